package atg.versionmanager.messaging;

import atg.versionmanager.VersionManagerURI;

/**
 * Base class for version manager messages such as CheckoutMessage and
 * CheckinMessage.
 */
public abstract class AbstractVMMessage implements VMMessage, java.io.Serializable {
  //-------------------------------------
  /** class version string */
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/versionmanager/messaging/AbstractVMMessage.java#2 $$Change: 878943 $";

  //-------------------------------------
  // property: Source
  protected String m_source;
  //-------------------------------------
  // property: ID
  protected String m_id;
  //-------------------------------------
  // property: UserID
  protected String m_userId;
  //-------------------------------------
  // property: OriginalSource
  protected String m_originalSource;
  //-------------------------------------
  // property: OriginalID
  protected String m_originalId;
  //-------------------------------------
  // property: OriginalUserID
  protected String m_originalUserId;

  // VersionManager, DevelopmentLine and AssetVersion URIs
  //-------------------------------------
  // property: AssetVersionURI
  protected VersionManagerURI m_assetVersionURI;
  //-------------------------------------
  // property: VersionManagerURI
  protected VersionManagerURI m_versionManagerURI;
  //-------------------------------------
  // property: DevelopmentLineURI
  protected VersionManagerURI m_developmentLineURI;

  //-------------------------------------
  /**
   * Constructor.
   */
  public AbstractVMMessage(VersionManagerURI vmURI,
                           VersionManagerURI assetVersionURI,
                           VersionManagerURI devLineURI) {
    // Only the three URIs are set here; source, IDs and user IDs stay null until their setters
    // run.
    m_versionManagerURI = vmURI;
    m_assetVersionURI = assetVersionURI;
    m_developmentLineURI = devLineURI;
  }

  //-------------------------------------
  /**
   * Returns the source of this message.
   */
  public String getSource() {
    // Senders overwrite this on every hop, so it names the last component that sent the message.
    return m_source;
  }

  //-------------------------------------
  /**
   * Sets the source of this message.
   */
  public void setSource(String pSource) {
    m_source = pSource;
  }

  //-------------------------------------
  /**
   * Returns the id of this message.
   */
  public String getID() {
    // Overwritten on each send; may be null when no ID generator is configured.
    return m_id;
  }

  //-------------------------------------
  /**
   * Set the ID of this message.
   */
  public void setID(String id) {
    m_id = id;
  }

  //-------------------------------------
  /**
   * Get the user ID of this message.
   */
  public String getUserID() {
    return m_userId;
  }

  //-------------------------------------
  /**
   * Set the user ID of the this message.
   */
  public void setUserID(String userId) {
    m_userId = userId;
  }

  //-------------------------------------
  /**
   * Get the original source for this message.
   */
  public String getOriginalSource() {
    // Filled by MessageSender from the source in place just before it replaces it.
    return m_originalSource;
  }

  //-------------------------------------
  /**
   * Set the original source of the this message.
   */
  public void setOriginalSource(String originalSource) {
    // The original fields have setters only on this class, not on VMMessage, so callers need this
    // type to set them.
    m_originalSource = originalSource;
  }

  //-------------------------------------
  /**
   * Get the original ID of this message.
   */
  public String getOriginalID() {
    // Holds the ID the message had before MessageSender gave it a new one.
    return m_originalId;
  }

  //-------------------------------------
  /**
   * Set the original ID of the this message.
   */
  public void setOriginalID(String originalId) {
    m_originalId = originalId;
  }

  //-------------------------------------
  /**
   * Get the original user ID of this message.
   */
  public String getOriginalUserID() {
    // Nothing shown here sets this; it stays null unless a caller sets it.
    return m_originalUserId;
  }

  //-------------------------------------
  /**
   * Set the original user ID of the this message.
   */
  public void setOriginalUserID(String originalUserId) {
    m_originalUserId = originalUserId;
  }

  //-------------------------------------
  /**
   * Get the version manager URI of this message.
   */
  public VersionManagerURI getVersionManagerURI() {
    // The three URI properties have no setters and are fixed by the constructor.
    return m_versionManagerURI;
  }

  //-------------------------------------
  /**
   * Get the development line URI of this message.
   */
  public VersionManagerURI getDevelopmentLineURI() {
    return m_developmentLineURI;
  }

  //-------------------------------------
  /**
   * Get the asset version URI of this message.
   */
  public VersionManagerURI getAssetVersionURI() {
    return m_assetVersionURI;
  }

} // end of class
