package atg.core.util;

import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

/**
 * Properties whose keys enumerate in the order they were first put (for
 * a loaded file, the file's order).
 */
public class OrderedProperties extends Properties
{
  public static String CLASS_VERSION = "$Id$";

  static final long serialVersionUID = 1L;

  final Set<Object> mOrder = new LinkedHashSet<Object>();

  public synchronized Object put(Object pKey, Object pValue)
  {
    // A key keeps the position of its first put; putting it again does not move it.
    mOrder.add(pKey);
    return super.put(pKey, pValue);
  }

  public synchronized void putAll(Map<?, ?> pMap)
  {
    // Goes through put so that each key is recorded in order.
    for (Map.Entry<?, ?> tEntry : pMap.entrySet())
      put(tEntry.getKey(), tEntry.getValue());
  }

  public synchronized Object remove(Object pKey)
  {
    mOrder.remove(pKey);
    return super.remove(pKey);
  }

  public synchronized void clear()
  {
    mOrder.clear();
    super.clear();
  }

  public synchronized Enumeration<Object> keys()
  {
    Set<Object> tKeys = new LinkedHashSet<Object>(mOrder);
    // Keys that are in the table but not in mOrder still appear, after the ordered ones.
    tKeys.addAll(super.keySet());
    return Collections.enumeration(tKeys);
  }

  public Enumeration<?> propertyNames()
  {
    // Unlike Properties.propertyNames, this leaves out keys found only in the defaults.
    return keys();
  }
}
