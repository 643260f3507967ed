package atg.core.util;

import java.util.HashMap;

/**
 * A map from int keys to objects.
 */
public class IntHashtable
{
  public static String CLASS_VERSION = "$Id$";

  HashMap<Integer, Object> mMap = new HashMap<Integer, Object>();

  /** Maps the key to the value; returns the previous value or null. */
  public Object put(int pKey, Object pValue)
  {
    // Lookup is by Integer equality, so put and get need not share one Integer instance.
    return mMap.put(NumberTable.getInteger(pKey), pValue);
  }

  /** Returns the value of the key, or null. */
  public Object get(int pKey)
  {
    return mMap.get(NumberTable.getInteger(pKey));
  }
}
