package atg.servlet.sessionsaver;

import atg.servlet.ServletUtil;
import atg.servlet.sessiontracking.SessionIdGenerator;

import java.net.InetAddress;

/**
 * Session id generator that, when session saving is enabled, adds the address and port
 * (or the id) of the dictionary server to the session id templates.
 *
 */
public class SavingSessionIdGenerator extends SessionIdGenerator {
    /* CLASS VERSION INFORMATION
    * originAndRevisionString= "$Id: //product/DAS/version/11.1/Java/atg/servlet/sessionsaver/SavingSessionIdGenerator.java#2 $$Change: 878943 $"
    */
      public static String CLASS_VERSION =
        "$Id: //product/DAS/version/11.1/Java/atg/servlet/sessionsaver/SavingSessionIdGenerator.java#2 $$Change: 878943 $";

  public SavingSessionIdGenerator() {
  }

  boolean mEnabled;
  /**
   * True if the session saving is enabled
   *
   */
  public boolean getEnabled() {
      // Saving counts as enabled only when the flag is set and the server is a Dynamo J2EE server.
      return mEnabled && ServletUtil.isDynamoJ2EEServer();
  }

  public void setEnabled(boolean pEnabled) {
      mEnabled = pEnabled;
  }

  /**
   * The InternetAddress of the dictionary server.
   *
   */
  InetAddress mDictionaryServerAddress;
  public InetAddress getDictionaryServerAddress() {return mDictionaryServerAddress;}
  public void        setDictionaryServerAddress(InetAddress pDictionaryServerAddress) {mDictionaryServerAddress = pDictionaryServerAddress;}

  /**
   * The port of the dictionary server.
   *
   */
  int mDictionaryServerPort;
  public int getDictionaryServerPort() {return mDictionaryServerPort;}
  public void setDictionaryServerPort(int pDictionaryServerPort) {mDictionaryServerPort = pDictionaryServerPort;}

  /**
   * The default is six zero bytes, matching the six bytes copied into the template at offset 14.
   */
  byte[] mDictionaryServerId = new byte[6];

  /**
   * The byte[] that holds the addr:port information of the current dictionary server.
   *
   */
  public void setDictionaryServerId(byte[] pDictionaryServerId) {mDictionaryServerId = pDictionaryServerId;}
  public byte[] getDictionaryServerId() {return mDictionaryServerId;}


  boolean mUseDictionaryServerId;

  /**
   * Set to true if the dictionary server id should be used when creating a session id
   * template. If false, the address and port of the dictionary server will be used.
   *
   * @param pUseDictionaryServerId the boolean
   */
  public void setUseDictionaryServerId(boolean pUseDictionaryServerId) {mUseDictionaryServerId = pUseDictionaryServerId;}
  public boolean isUseDictionaryServerId() {return mUseDictionaryServerId;}


  /**
   * Returns the base template for session ids.
   *
   * @param pAddr the byte[] holding the session id's address
   * @param pPort the int representing the port
   *
   * @return a byte[]
   *
   */
  @Override
  protected byte[] getSessionIdTemplate(byte[] pAddr, int pPort) {
      // Each enabled branch returns a 20-byte template that appends the dictionary server after
      // this server's own 6 bytes; only the disabled path yields 14 bytes.
      if (getEnabled()) {
          if (isUseDictionaryServerId()) {
              byte[] backupId = getDictionaryServerId();
              return getSessionIdTemplate(pAddr, pPort, backupId);
          }
              // Only the first four bytes of the address are copied into the template, so an IPv6
              // address would be truncated.
              byte[] backupAddrBytes = getDictionaryServerAddress().getAddress();
              int backupPort = getDictionaryServerPort();
              return getSessionIdTemplate(pAddr, pPort, backupAddrBytes, backupPort);
      }
      // Without session saving the template is 14 bytes: bytes 0-7 are left zero, 8-11 hold the
      // IPv4 address and 12-13 the port, high byte first; e.g. port 8080 gives 0x1F, 0x90.
      byte[] templ = new byte[14];
      int pos = 8;
      System.arraycopy(pAddr, 0, templ, pos, 4);
        pos += 4;
        templ[pos++] = (byte) ((pPort >> 8) & 255);
      templ[pos++] = (byte) (pPort & 255);
      return templ;
  }

  /**
   * Create a new instance of a dataReplicationId session id template.
   *
   * @param pDrpId the drp id of this server
   *
   * @return a byte[]
   *
   */
    @Override
    protected byte[] getDrpIdSessionIdTemplate(byte[] pDrpId) {
	if (getEnabled()) {
	    if (isUseDictionaryServerId()) {
		byte[] backupId = getDictionaryServerId();
		return getDrpIdSessionIdTemplate(pDrpId, backupId);
	    }
	    byte[] backupAddrBytes = getDictionaryServerAddress().getAddress();
	    int backupPort = getDictionaryServerPort();
	    return getDrpIdSessionIdTemplate(pDrpId, backupAddrBytes, backupPort);
	}
	byte[] templ = new byte[14];
        // The drp id must hold at least 6 bytes; exactly 6 are copied to offsets 8-13.
        System.arraycopy(pDrpId, 0, templ, 8, 6);
	return templ;
    }

    /**
     * Create a new instance of a dataReplicationId session id template.
     *
     * @param pDrpId the drp id the server
     * @param pBackupId the id of the backup server
     *
     * @return a byte[]
     *
     */
      protected byte[] getDrpIdSessionIdTemplate(byte[] pDrpId, byte[] pBackupId) {
	  byte[] templ = new byte[20];
      System.arraycopy(pDrpId, 0, templ, 8, 6);
      // Bytes 14-19 hold the backup id, so the id must hold at least 6 bytes.
      System.arraycopy(pBackupId, 0, templ, 14, 6);
	  return templ;
      }

    /**
     * The Template used to generate new Session IDs.
     *
     * @param pDrpId the drp id the server
     * @param pBackupAddr the ip address of the backup server
     * @param pBackupPort the port of the backup server
     *
     */
    protected byte[] getDrpIdSessionIdTemplate(byte[] pDrpId, byte[] pBackupAddr, int pBackupPort) {
	byte[] templ = new byte[20];
        int pos = 14;
        System.arraycopy(pDrpId, 0, templ, 8, 6);
        // Backup address goes to 14-17 and its port to 18-19, high byte first, mirroring the
        // layout at 8-13.
        System.arraycopy(pBackupAddr, 0, templ, pos, 4);
	pos += 4;
	    templ[pos++] = (byte) ((pBackupPort >> 8) & 255);
	templ[pos++] = (byte) (pBackupPort & 255);
	return templ;
    }

  /**
   * Create a new instance of a session id template holding this server's address and port
   * followed by the backup server's address and port.
   *
   * @param pAddr the byte [] holding the session identifiers address.
   * @param pPort the port that should be included.
   * @param pBackupAddr the ip address of the backup server
   * @param pBackupPort the port of the backup server
   *
   * @return byte[]
   *
   */
    protected byte[] getSessionIdTemplate(byte[] pAddr, int pPort, byte[] pBackupAddr, int pBackupPort) {
	byte[] templ = new byte[20];
        int pos = 8;
        System.arraycopy(pAddr, 0, templ, pos, 4);
	pos += 4;
        templ[pos++] = (byte) ((pPort >> 8) & 255);
	templ[pos++] = (byte) (pPort & 255);
        // The backup address and port follow directly at 14-19 in the same 4+2 byte form as this
        // server's.
        System.arraycopy(pBackupAddr, 0, templ, pos, 4);
	pos += 4;
	    templ[pos++] = (byte) ((pBackupPort >> 8) & 255);
	templ[pos++] = (byte) (pBackupPort & 255);
	return templ;
    }

    /**
     * Create a new instance of a session id template holding this server's address and port
     * followed by the backup server's id.
     *
     * @param pAddr the byte [] holding the session identifiers address.
     * @param pPort the port that should be included.
     * @param pBackupId the id of the backup server
     *
     * @return byte[]
     *
     */
      protected byte[] getSessionIdTemplate(byte[] pAddr, int pPort, byte[] pBackupId) {
	  byte[] templ = new byte[20];
      int pos = 8;
      System.arraycopy(pAddr, 0, templ, pos, 4);
	pos += 4;
      templ[pos++] = (byte) ((pPort >> 8) & 255);
      templ[pos++] = (byte) (pPort & 255);
      // The backup id fills 14-19 in place of a backup address and port.
      System.arraycopy(pBackupId, 0, templ, pos, 6);
      return templ;
      }
}
