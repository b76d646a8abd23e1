package GalmeTo;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Collections;
import java.util.TreeSet;

/**
 * Machine facts the licence check uses.
 */
public final class NativeLicense {
  private NativeLicense() {
  }

  /**
   * Gets the node id of this machine: 16 upper-case hex digits of a SHA-256 digest over the host
   * name and the hardware addresses of its network interfaces, so it stays the same across runs.
   */
  public static String LIC_GETNODEID() {
    try {
      TreeSet<String> parts = new TreeSet<>();
      for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
        byte[] mac = ni.getHardwareAddress();
        if (mac != null && mac.length > 0) {
          parts.add(java.util.HexFormat.of().formatHex(mac));
        }
      }
      String host = InetAddress.getLocalHost().getHostName();
      byte[] digest = MessageDigest.getInstance("SHA-256").digest((host + "|" + String.join(",", parts)).getBytes(StandardCharsets.UTF_8));
      return java.util.HexFormat.of().withUpperCase().formatHex(digest, 0, 8);
    } catch (Exception e) {
      return null;
    }
  }
}
