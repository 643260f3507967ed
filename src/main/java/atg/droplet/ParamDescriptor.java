package atg.droplet;

import java.io.Serializable;

/**
 * Describes one parameter of a droplet (a servlet bean used in a page): its
 * name, what it is for, its type, whether it may be left out, whether it is
 * set by the droplet while it renders (a local parameter), and the parameters
 * that are set for an open parameter when it is rendered.
 */
public class ParamDescriptor implements Serializable
{
  private final String mName;
  private final String mDescription;
  private final Class mType;
  private final boolean mOptional;
  private final boolean mLocal;
  /**
   * The array is stored as passed, so later changes the caller makes to it show through
   * getSubParams.
   */
  private final ParamDescriptor[] mSubParams;

  public ParamDescriptor(String pName, String pDescription, Class pType,
                         boolean pOptional, boolean pLocal) {
    this(pName, pDescription, pType, pOptional, pLocal, null);
  }

  public ParamDescriptor(String pName, String pDescription, Class pType,
                         boolean pOptional, boolean pLocal, ParamDescriptor[] pSubParams) {
    mName = pName;
    mDescription = pDescription;
    mType = pType;
    mOptional = pOptional;
    mLocal = pLocal;
    mSubParams = pSubParams;
  }

  public String getName() { return mName; }
  public String getDescription() { return mDescription; }
  public Class getType() { return mType; }
  public boolean isOptional() { return mOptional; }
  public boolean isLocal() { return mLocal; }

  /** The parameters set while this open parameter is rendered, or null. */
  public ParamDescriptor[] getSubParams() { return mSubParams; }

  public String toString() {
    // For example, name "count", type Integer and optional gives "count(java.lang.Integer,
    // optional)". A null type shows as "?".
    return mName + "(" + (mType == null ? "?" : mType.getName()) + (mOptional ? ", optional" : "") + ")";
  }
}
