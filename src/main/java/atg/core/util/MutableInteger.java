package atg.core.util;

/**
 * An int holder whose value can change, for counters kept in maps.
 */
public class MutableInteger
{
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/core/util/MutableInteger.java#2 $$Change: 878943 $";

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
