package atg.diff;

/**
 * A change to the value of an entry kept in a map.
 */
public class MapEntryChange implements Change
{
  /** The key of the entry */
  private Object mKey;

  /** The change of its value */
  private Change mValueChange;

  /**
   * Constructs the change pValueChange of the value under pKey.
   */
  public MapEntryChange(Object pKey, Change pValueChange)
  {
    mKey = pKey;
    mValueChange = pValueChange;
  }

  /** Returns the key of the entry. */
  public Object getKey()
  {
    return mKey;
  }

  /** Returns the change of the value. */
  public Change getValueChange()
  {
    return mValueChange;
  }

  /** Empty when the value change is. */
  public boolean isEmpty()
  {
    // Throws if the value change is null; the map finder builds this only from non-empty changes,
    // so its entries are never empty.
    return mValueChange.isEmpty();
  }

  public String toString()
  {
    return "~" + mKey + ": " + mValueChange;
  }
}
