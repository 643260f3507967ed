package atg.nucleus;

import java.util.EventObject;

/**
 * Tells ConfigurationListeners that the configuration of a component was
 * updated or deleted.
 */
public class ConfigurationEvent extends EventObject {
  static final long serialVersionUID = 1L;

  /** The configuration was updated */
  public static final int UPDATED = 0;

  /** The configuration was deleted */
  public static final int DELETED = 1;

  /**
   * The type is not checked against UPDATED and DELETED, so any other int is kept as given.
   */
  int mType;
  String mPath;
  boolean mFromDeployment;

  /**
   * @param pSource the sender
   * @param pType UPDATED or DELETED
   * @param pPath the component path ("/atg/dynamo/Foo")
   */
  public ConfigurationEvent(Object pSource, int pType, String pPath) {
    // A change reported through this constructor counts as not made by a deployment.
    this(pSource, pType, pPath, false);
  }

  /**
   * @param pFromDeployment true if a deployment made the change
   */
  public ConfigurationEvent(Object pSource, int pType, String pPath, boolean pFromDeployment) {
    super(pSource);
    mType = pType;
    mPath = pPath;
    mFromDeployment = pFromDeployment;
  }

  /** Returns UPDATED or DELETED. */
  public int getType() {
    return mType;
  }

  /** Returns the component path. */
  public String getPath() {
    return mPath;
  }

  /** Returns true if a deployment made the change. */
  public boolean getFromDeployment() {
    return mFromDeployment;
  }
}
