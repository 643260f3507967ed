package atg.versionmanager.messaging;

import atg.versionmanager.VersionManagerURI;

/**
 * A message that represents a Checkin.
 */
public class CheckinMessage extends AbstractVMMessage implements java.io.Serializable {

  //---------------------------------------------
  /**
   * Type
   */
  private static final String TYPE = "atg.versionmanager.messaging.Checkin";

  //---------------------------------------------
  /**
   * Constructor.
   */
  public CheckinMessage(VersionManagerURI vmURI, VersionManagerURI assetVersionURI, VersionManagerURI devLineURI) {
    // All state is held by AbstractVMMessage; this class only fixes the type.
    super(vmURI, assetVersionURI, devLineURI);
  }

  //-------------------------------------
  /**
   * Returns the type of this VMMessage.
   */
  public String getType() {
    // This string is used as the JMS type when sending and must match the key in a forwarding
    // filter's messageTypes.
    return TYPE;
  }

} // end of class
