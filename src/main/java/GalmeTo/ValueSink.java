/*
 * Output interface with six write methods taking text, ints, byte arrays and a flag. Its writeText
 * has the same signature as the one in ResultListener.
 */
package GalmeTo;

public interface ValueSink {
  void writeText(String text);

  void writeBinaryFlag(byte[] arg1, String arg2, String arg3, String arg4, boolean arg5);

  void writeBinaryRange(byte[] arg1, String arg2, String arg3, String arg4, int arg5, int arg6);

  void writeIntText(int arg1, String arg2);

  void writeNamedInts(String arg1, int arg2, String arg3, int arg4);

  void writeIntTextPair(int arg1, String arg2, String arg3);
}
