package atg.core.util;

import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashSet;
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
    mOrder.add(pKey);
    return super.put(pKey, pValue);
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
    return Collections.enumeration(new LinkedHashSet<Object>(mOrder));
  }

  public Enumeration<?> propertyNames()
  {
    return keys();
  }
}
