package atg.versionmanager.messaging;

import atg.versionmanager.VersionManagerURI;

/**
 * A message that represents a Checkout.
 */
public class CheckoutMessage extends AbstractVMMessage implements java.io.Serializable {
  //-------------------------------------
  /** class version string */
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/versionmanager/messaging/CheckoutMessage.java#2 $$Change: 878943 $";

  //---------------------------------------------
  /**
   * Type
   */
  private static final String TYPE = "atg.versionmanager.messaging.Checkout";

  //---------------------------------------------
  /**
   * Constructor.
   */
  public CheckoutMessage(VersionManagerURI vmURI, VersionManagerURI assetVersionURI, VersionManagerURI devLineURI) {
    // All state is held by AbstractVMMessage; this class only fixes the type.
    super(vmURI, assetVersionURI, devLineURI);
  }

  //-------------------------------------
  /**
   * Returns the type of this VMMessage.
   */
  public String getType() {
    // This string becomes the JMS type and is the key MessageForwardFilter looks up in its port
    // table.
    return TYPE;
  }

} // end of class
