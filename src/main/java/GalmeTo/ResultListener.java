/*
 * Callback interface with fourteen write methods, each taking a different mix of ints, strings, a
 * long, byte arrays and flag arrays. Only argument types are fixed here. writeIntString,
 * writeIntStringB and writeIntStringC share the signature (int, String), so implementers tell them
 * apart by method name alone.
 */
package GalmeTo;

public interface ResultListener {
  void writeIntB(int arg1);

  void writeIntStringB(int arg1, String arg2);

  void writeText(String arg1);

  void writeStringFlags(String arg1, boolean[] arg2);

  void writeIntStringPair(int arg1, String arg2, String arg3);

  void writeIntString(int arg1, String arg2);

  void writeInt(int arg1);

  void writeIntStringC(int arg1, String arg2);

  void writeBinaryFlags(byte[] arg1, String arg2, String arg3, String arg4, boolean[] arg5);

  void writeStringPair(String arg1, String arg2);

  void writeFiveStringsFlag(String arg1, String arg2, String arg3, String arg4, String arg5, boolean arg6);

  void writeStringIntStringB(String arg1, int arg2, String arg3);

  void writeStringIntString(String arg1, int arg2, String arg3);

  void writeIntLongInt(int arg1, long arg2, int arg3);
}
