package atg.taglib.dspjsp;

/**
 * One step a droplet took while it was serviced with a RequestWrapper, to be
 * replayed while the droplet tag renders its body: 1 sets a parameter to a
 * value, 2 removes a parameter, 3 (and 4) render the named open parameter.
 */
public class DropletAction
{
  /** Set the parameter getName() to getValue(). */
  public static final int SET_PARAMETER = 1;
  /** Remove the parameter getName(). */
  public static final int REMOVE_PARAMETER = 2;
  /** Render the open parameter getName(). */
  public static final int SERVICE_OPARAM = 3;

  /**
   * The type is not checked. Values other than 1, 2 and 3 are kept as given.
   */
  int mType;
  String mName;
  Object mValue;

  public DropletAction(int pType, String pName)
  {
    this(pType, pName, null);
  }

  public DropletAction(int pType, String pName, Object pValue)
  {
    mType = pType;
    mName = pName;
    mValue = pValue;
  }

  /** The kind of step (1, 2, 3 or 4). */
  public int getType() { return mType; }

  /** The parameter or open parameter name. */
  public String getName() { return mName; }

  /** The value a parameter is set to (type 1), else null. */
  public Object getValue() { return mValue; }

  public String toString()
  {
    // The value shows only for type 1, e.g. "DropletAction[1 count=5]" or "DropletAction[2
    // count]".
    return "DropletAction[" + mType + " " + mName + (mType == SET_PARAMETER ? "=" + mValue : "") + "]";
  }
}
