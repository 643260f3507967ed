package atg.diff;

/**
 * An entry added to a map.
 */
public class MapEntryAddition implements Change
{
  /** The key of the entry */
  private Object mKey;

  /** The value of the entry */
  private Object mValue;

  /**
   * Constructs the change of the entry pKey=pValue.
   */
  public MapEntryAddition(Object pKey, Object pValue)
  {
    mKey = pKey;
    mValue = pValue;
  }

  /** Returns the key of the entry. */
  public Object getKey()
  {
    return mKey;
  }

  /** Returns the value of the entry. */
  public Object getValue()
  {
    return mValue;
  }

  /** An entry added to a map is never empty. */
  public boolean isEmpty()
  {
    return false;
  }

  public String toString()
  {
    // The plus marks an addition; deletions use minus and value changes tilde, so a merged list
    // reads like a diff.
    return "+" + mKey + "=" + mValue;
  }
}
