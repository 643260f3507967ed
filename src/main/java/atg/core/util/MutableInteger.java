package atg.core.util;

/**
 * An int holder whose value can change, for counters kept in maps.
 */
public class MutableInteger
{
  public static String CLASS_VERSION = "$Id$";

  /**
   * A plain field with no synchronization; threads sharing one must lock around updates.
   */
  int mValue;

  public MutableInteger(int pValue)
  {
    mValue = pValue;
  }

  public int intValue()
  {
    return mValue;
  }

  public void setValue(int pValue)
  {
    mValue = pValue;
  }

  public String toString()
  {
    return String.valueOf(mValue);
  }
}
