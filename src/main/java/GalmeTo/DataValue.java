package GalmeTo;

import java.sql.Timestamp;
import java.sql.Types;
import java.util.Locale;

// The `DataValue` class encapsulates a value, including its name and type.
public class DataValue {

  // The DATE_FORMAT String variable is static private.  This string is the default for what will be returned when getting
  // the formatted value for date/time types.  This current default is typical SQL style formatting.
  private static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

  // The HEX_DIGITS char variable is static private.  This array is used for hex-encoding data.
  private static final char[] HEX_DIGITS = { 0x30, 0x31, 0x32, 0x33, 0x34, 0x35, 0x36, 0x37, 0x38, 0x39, 0x61, 0x62, 0x63, 0x64, 0x65, 0x66 };
  /**
   * These TYPE_ codes are separate from the java.sql.Types codes that readBytes compares the type
   * against.
   */
  public static final int TYPE_NONE = 0;

  public static final int TYPE_STRING = 1;

  public static final int TYPE_NUMBER = 2;

  public static final int TYPE_BINARY = 3;

  // The empty value: no name and a null value.
  public static final DataValue Empty = new DataValue("", null);
  private String name;

  // The `type` int variable is private.  It is the type of the `DataValue`.
  private int type;

  // The precision int variable is private.  It is the precision (number of digits) for decimal and
  // numeric types.
  private int precision;

  /**
   * The value may be a String, DateTime, Date, Timestamp, InputStream, byte array, boxed number or
   * any other object; formatObject decides the output by its runtime class.
   */
  private Object value;
  // The `format` String variable is private.  It is the format to use when returning the formatted value.
  private String format = null;

  // The length int variable is private.  It is the length of the data still to be read from a stream value.
  private int length;

  // The signed boolean variable is private.  When it is false, negative integer values are formatted as unsigned.
  private boolean signed;

  // Constructs a new DataValue with the specified name and value.
  public DataValue(String varName, Object theValue) {
    this(varName, Types.VARCHAR, 0, theValue);
  }

  /**
   * Precision defaults to 0, and negative integers keep their sign.
   */
  public DataValue(String varName, int varType, Object theValue) {
    this(varName, varType, 0, theValue);
  }

  public DataValue(String varName, int varType, int varPrecision, Object theValue) {
    this(varName, varType, varPrecision, theValue, true);
  }

  /**
   * With signedNumbers false, negative Byte, Short, Integer and Long values are formatted as
   * unsigned.
   */
  public DataValue(String varName, int varType, int varPrecision, Object theValue, boolean signedNumbers) {
    name = varName;
    type = varType;
    precision = varPrecision;
    value = theValue;
    signed = signedNumbers;
  }

  // Constructs a DataValue whose value is read from the given stream, limited to len bytes.
  public DataValue(String varName, int varType, int varPrecision, java.io.InputStream instream, int len) {
    name = varName;
    type = varType;
    precision = varPrecision;
    value = instream;
    length = len;
    signed = true;
  }

  // Gets the name of this DataValue.
  public String getName() {
    return name;
  }

  // Sets the name of this DataValue.
  public void setName(String varName) {
    name = varName;
  }

  // Gets the type of this DataValue.
  public int getType() {
    return this.type;
  }

  // Sets the type of this DataValue.
  public void setType(int varType) {
    type = varType;
  }

  // Gets the precision of this DataValue.
  public int getPrecision() {
    return this.precision;
  }

  public boolean isNullable() {
    return signed;
  }

  // Gets the value of this DataValue.
  public Object getValue() {
    return value;
  }

  // Sets the value of this DataValue.
  public void setValue(Object theValue) {
    value = theValue;
  }
  // Sets the precision of this DataValue.
  public void setPrecision(int varPrecision) {
    precision = varPrecision;
  }


  // Sets the format to use when getting the formatted value.  This is only used with data types that are formatted, such as
  // date/time types.
  public void setFormat(String value) {
    format = value;
  }

  // Gets this value encoded as a String using the US locale.  If the type of this value is
  // a date/time type, uses the format set with the `setFormat` method, if any.
  public String getFormattedValue() {
    return formatValue(Locale.US);
  }

  // Gets this value encoded as a String.  If the type of this value is
  // a date/time type, uses the format set with the `setFormat` method, if any.
  public String formatValue(Locale locale) {
    // A null value gives null here, while formatObject would give an empty string.
    if (value == null)
     return null;

    // Strings come back as they are, so a format set with setFormat never applies to them.
    if (value instanceof String)
      return (String)value;

    return DataValue.formatObject(value, locale, format != null ? format : DATE_FORMAT, signed);
  }

  @Override
  public Object clone() {
    // The value reference is shared with the copy, so both copies read the same stream.
    return new DataValue(name, type, precision, value, signed);
  }

  private static int readStream(java.io.InputStream src, byte [] buffer, int pos, int len) throws Exception {
    return src.read(buffer, pos, len);
  }

  private static String formatObject(Object value, Locale locale, String dateTimeFormat, boolean signed) {
    if (value == null)
      return "";
    // DateTime is checked before java.util.Date so that it uses its own format method.
    if (value instanceof DateTime)
	    return ((DateTime)value).format(dateTimeFormat);

    if (value instanceof java.util.Date || value instanceof Timestamp)
      return new java.text.SimpleDateFormat(dateTimeFormat).format(value);

    // Hex-encoding reads the stream to its end, so later readBytes calls find it consumed. If
    // reading throws, the error is passed on wrapped.
    if (value instanceof java.io.InputStream) {
      try {
			  return hexEncodeStream((java.io.InputStream)value);
		  } catch (Exception exc) {
			  throw new WrappedRuntimeException(exc);
		  }
    }
  
    if (value instanceof byte[]){
      return hexEncodeBytes((byte[])value);
    }

    // Unsigned examples: Byte -1 gives 255, Short -2 gives 65534, and Integer -1 gives the Long
    // 4294967295.
    if (!signed) {
      if (value instanceof Byte && ((Byte)value).byteValue() < 0) {
        value = ((Byte)value).byteValue() & 0xff;
      } else if (value instanceof Short && ((Short)value).shortValue() < 0) {
        value = ((Short)value).shortValue() & 0xffff;
  	  } else if (value instanceof Integer && ((Integer)value).intValue() < 0) {
          value = ((Integer)value).intValue() & 0x00000000ffffffffl;
      } else if (value instanceof Long && 
      		  (Long)value < 0) {
          // The sum of value, Long.MAX_VALUE and 1 stays in long range because value is negative.
          // Adding Long.MAX_VALUE + 1 again gives value + 2^64, so -1 becomes
          // "18446744073709551615". The result is a String.
          value = (java.math.BigInteger.valueOf(
      		       ((Long)value).longValue() + 
                   java.lang.Long.MAX_VALUE + 
                   1).add(
      	           java.math.BigInteger.valueOf(
                        java.lang.Long.MAX_VALUE)
       			   .add(java.math.BigInteger.valueOf(1)))).toString();
      }
    }
    return value.toString();
  }

  // Hex encodes the given input stream.
  private static String hexEncodeStream(java.io.InputStream src) throws Exception {
    StringBuilder dest=new StringBuilder();
    byte [] b=new byte[1024];
    int read=0;
    while (true) {
      // Reading stops on the first read that returns 0 or less, not only on -1.
      read=src.read(b,0,b.length);
      if (read > 0) {
        for (int c=0;c < read;c++) {
          // Each byte gives two characters, high nibble first, so 3 bytes become 6 characters.
          dest.append(HEX_DIGITS[(b[c] & 0xF0) >> 4]);
          dest.append(HEX_DIGITS[b[c] & 0x0F]);
        }
      }
      else
       break;
    }
    return dest.toString();
  }

  private static String hexEncodeBytes(byte[] data) {
    // A null array gives an empty string.
    if (data==null)
     return "";
    StringBuilder dest = new StringBuilder();
    for (int i = 0; i < data.length; ++i) {
      dest.append(HEX_DIGITS[(data[i] & 0xF0) >> 4]);
      dest.append(HEX_DIGITS[data[i] & 0x0F]);
    }
    return dest.toString();
  }

  /*
  Reads up to length bytes into the buffer when the value is a stream of a binary
  type. Returns -1 when the value is not such a stream.
  */
  public int readBytes(byte[] buffer, int start, int length) throws Exception {
    int len = -1;

    // Only the binary java.sql.Types codes combined with a stream value are read. Every other case
    // returns -1.
    if ((type == Types.LONGVARBINARY || type == Types.VARBINARY || type == Types.BINARY) && (value instanceof java.io.InputStream)) {
      java.io.InputStream instream = (java.io.InputStream) value;
      if (this.length >= 0) {
        // The read is capped by the remaining length. With 100 bytes left and 1024 asked for, at
        // most 100 are read.
        len = Math.min(length, this.length);
        len = readStream(instream, buffer, start, len);
        this.length = this.length - len;
      }
      else
        len = readStream(instream, buffer, start, length);  // no remaining length is tracked
    }

    return len;
  }
}
