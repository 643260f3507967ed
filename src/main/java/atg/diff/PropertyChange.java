package atg.diff;

/**
 * A change to the value of a named property of a bean.
 */
public class PropertyChange implements Change
{
  /** The change of the value */
  private Change mChange;

  /** The name of the property */
  private String mPropertyName;

  /**
   * Constructs the change pChange of the property pPropertyName.
   */
  public PropertyChange(Change pChange, String pPropertyName)
  {
    // The change comes before the name in the arguments.
    mChange = pChange;
    mPropertyName = pPropertyName;
  }

  /** Returns the change of the value. */
  public Change getChange()
  {
    return mChange;
  }

  /** Returns the name of the property. */
  public String getPropertyName()
  {
    return mPropertyName;
  }

  /** Empty when the value change is. */
  public boolean isEmpty()
  {
    // Throws if the change is null; the property finder builds this only from non-empty changes.
    return mChange.isEmpty();
  }

  public String toString()
  {
    return mPropertyName + ": " + mChange;
  }
}
