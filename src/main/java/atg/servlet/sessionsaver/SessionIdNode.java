/*
 * Represents one session id split into parts: a counter start hash, a counter, and host and backup
 * addresses and ports. The string constructor unpacks a 5-bit-per-character id through sCharToByte
 * and sessionIdToBytes, then slices the bytes, while the six-argument constructor stores the parts
 * directly. Equality and hashCode both go through getSessionId.
 */
package atg.servlet.sessionsaver;

import java.io.IOException;
import java.io.Serializable;

import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class SessionIdNode implements Serializable
{
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/servlet/sessionsaver/SessionIdNode.java#2 $$Change: 878943 $";
  

  private String mCounterStartTimeHash;
  public String getCounterStartTimeHash() { return mCounterStartTimeHash; } 
  
  private String mCounter; public String getCounter() { return mCounter; }
  
  private String mHostIpAddress;
  public String getHostIpAddress() { return mHostIpAddress; }
  
  private int mHostPort; public int getHostPort() {
    return mHostPort;
  }
  
  private String mBackupIpAddress;
  public String getBackupIpAddress() { return mBackupIpAddress; }
  
  private int mBackupPort; public int getBackupPort() {
    return mBackupPort;
  }
  
  /**
   * Holds the original string for parsed nodes; otherwise getSessionId fills it lazily by
   * concatenating the fields. The two forms in general differ, and equality compares this value.
   */
  private String mSessionId;
  
  public String getSessionId() {
    if (mSessionId == null) {
      StringBuffer sb = new StringBuffer();
      sb.append(mCounterStartTimeHash);
      sb.append(mCounter);
      sb.append(mHostIpAddress);
      sb.append(mHostPort);
      sb.append(mBackupIpAddress);
      sb.append(mBackupPort);
      mSessionId = sb.toString();
    }
    return mSessionId;
  }
  
  public SessionIdNode() {}
  
  public SessionIdNode(String pHashCounterStartTime, String pCounter, String pHostIpAddress, int pHostPort, String pBackupIpAddress, int pBackupPort)
  {
    mCounterStartTimeHash = pHashCounterStartTime;
    mCounter = pCounter;
    mHostIpAddress = pHostIpAddress;
    mHostPort = pHostPort;
    mBackupIpAddress = pBackupIpAddress;
    mBackupPort = pBackupPort;
  }
  

  // Decoded layout: bytes 0-3 counter start time hash, 4-7 counter,
  // 8-11 host IP, 12-13 host port, 14-17 backup IP, 18-19 backup port.
  public SessionIdNode(String pSessionId)
    throws IllegalArgumentException
  {
    // Stored first so getSessionId returns the caller's string unchanged.
    mSessionId = pSessionId;
    byte[] sessionId = sessionIdToBytes(pSessionId);
    // Twenty bytes need 160 bits, which is at least 32 characters at 5 bits each; shorter ids are
    // rejected.
    if (sessionId.length < 20) {
      throw new IllegalArgumentException("Extended session id format is required");
    }
    // These 4-byte slices are decoded with the platform default charset, giving text rather than
    // numbers.
    mCounterStartTimeHash = new String(sessionId, 0, 4);
    mCounter = new String(sessionId, 4, 4);
    // Masking with 0xFF turns each signed byte into 0-255, so the byte -64 prints as 192.
    mHostIpAddress = ("" + (sessionId[8] & 0xFF & 0xFF) + "." + (sessionId[9] & 0xFF & 0xFF) + "." + (sessionId[10] & 0xFF & 0xFF) + "." + (sessionId[11] & 0xFF & 0xFF));
    
    // Big-endian 16-bit port: the bytes 0x1F and 0x90 give (31 << 8) | 144 = 8080.
    mHostPort = ((sessionId[12] & 0xFF) << 8 | sessionId[13] & 0xFF);
    mBackupIpAddress = ("" + (sessionId[14] & 0xFF & 0xFF) + "." + (sessionId[15] & 0xFF & 0xFF) + "." + (sessionId[16] & 0xFF & 0xFF) + "." + (sessionId[17] & 0xFF & 0xFF));
    
    mBackupPort = ((sessionId[18] & 0xFF) << 8 | sessionId[19] & 0xFF);
  }
  

  /**
   * Built once when the class loads and shared by all instances.
   */
  static byte[] sCharToByte = createCharToByte();
  
  // Maps 'A'-'Z' to 0-25 and '0'-'5' to 26-31.
  static byte[] createCharToByte() {
    // Characters not listed keep the default 0, the same value as 'A'; the table covers codes
    // 0-255 only.
    byte[] ret = new byte[256];
    for (int i = 65; i <= 90; i++) {
      ret[i] = ((byte)(i - 65));
    }
    for (int i = 48; i <= 53; i++) {
      ret[i] = ((byte)(i - 48 + 26));
    }
    return ret;
  }
  

  // Packs the 5-bit value of each character into consecutive bits.
  byte[] sessionIdToBytes(String pSessionId)
  {
    // A character with code 256 or above would index past the table, so it is rejected with
    // IllegalArgumentException.
    byte[] charBytes = new byte[pSessionId.length()];
    for (int i = 0; i < pSessionId.length(); i++) {
      char c = pSessionId.charAt(i);
      if (c >= sCharToByte.length) {
        throw new IllegalArgumentException("Invalid character in session id");
      }
      charBytes[i] = sCharToByte[c];
    }
    // n characters give 5n bits, never more than n bytes, so ret is large enough before trimming.
    byte[] ret = new byte[charBytes.length];
    int src = 0;
    int dest = 0;
    int destbit = 0;
    
    // Packs values most significant bit first, with destbit as the next free bit offset from the
    // top of ret[dest]. At destbit 0-3 the five bits fit after a shift of 3 - destbit. Otherwise
    // the high bits shift right by destbit - 3 into this byte, and the low bits shift left by 11 -
    // destbit into the next, where the cast drops the overflow. At destbit 6, the top 2 bits land
    // here, the low 3 land at the top of the next byte, and destbit becomes 3.
    while (src < charBytes.length) {
      byte val = charBytes[(src++)];
      if (destbit <= 3) {
        ret[dest] = ((byte)(ret[dest] | val << 3 - destbit));
      } else {
        ret[dest] = ((byte)(ret[dest] | val >> destbit - 3));
        ret[(dest + 1)] = ((byte)(ret[(dest + 1)] | val << 11 - destbit));
      }
      
      destbit += 5;
      if (destbit >= 8) {
        destbit -= 8;
        dest++;
      }
    }
    
    // A partly filled last byte still counts: 33 characters give 165 bits, so 20 full bytes plus 5
    // bits yield 21 bytes.
    if (destbit > 0) {
      dest++;
    }
    
    if (dest != ret.length) {
      byte[] tmp = new byte[dest];
      System.arraycopy(ret, 0, tmp, 0, dest);
      ret = tmp;
    }
    return ret;
  }
  
  private int mHashCode;
  
  private boolean mHashCodeSet = false;
  
  /**
   * Cached after the first call; no setter changes the id once the node is built, so the cached
   * value stays valid.
   */
  public int hashCode()
  {
    if (!mHashCodeSet) {
      mHashCode = getSessionId().hashCode();
      mHashCodeSet = true;
    }
    return mHashCode;
  }
  
  public boolean equals(Object object) {
    if (object == null)
      return false;
    if (this == object)
      return true;
    // Differing hashes reject quickly, before the type check and string comparison.
    if (object.hashCode() != hashCode()) {
      return false;
    }
    if (!(object instanceof SessionIdNode)) {
      return false;
    }
    SessionIdNode compareNode = (SessionIdNode)object;
    
    if (getSessionId().equals(compareNode.getSessionId())) {
      return true;
    }
    return false;
  }
  
  void p(String msg)
  {
    System.out.println("SessionIdNode: " + msg);
  }
  
  public String toString() {
    // Starts with an HTML line break, for display in HTML output.
    return "<br>" + super.toString() + " host=" + mHostIpAddress + ":" + mHostPort + ", session id: " + getSessionId();
  }
  
  /**
   * Writes the id as a heading, followed by an HTML table of host and backup address and port, to
   * pOut while holding this node's lock.
   */
  public synchronized void display(HttpServletRequest pRequest, HttpServletResponse pResponse, ServletOutputStream pOut)
    throws ServletException, IOException
  {
    pRequest.getParameter("op");
    pOut.println("<h2>" + getSessionId() + "</h2>");
    
    pOut.println("<table border>");
    
    pOut.println("<tr><td>Host Address</td><td>" + getHostIpAddress() + "</td></tr>");
    
    pOut.println("<tr><td>Host Port</td><td>" + getHostPort() + "</td></tr>");
    
    pOut.println("<tr><td>Backup Host Address</td><td>" + getBackupIpAddress() + "</td></tr>");
    
    pOut.println("<tr><td>Backup Host Port</td><td>" + getBackupPort() + "</td></tr>");
    
    pOut.println("</table>");
  }
}
