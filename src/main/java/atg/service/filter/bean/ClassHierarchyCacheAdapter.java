package atg.service.filter.bean;

import atg.service.cache.CacheAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The CacheAdapter of the classHierarchyCache of a BeanFilterRegistryImpl:
 * for a class it gives the order in which registered filters are looked
 * for: the class, its superclasses, then the interfaces of each (breadth
 * first, each once).
 */
public class ClassHierarchyCacheAdapter
  implements CacheAdapter
{
  public Object getCacheElement(Object pKey)
  {
    List<Class> order = new ArrayList<Class>();
    // The class and each superclass come first, up to Object.
    for (Class c = (Class) pKey; c != null; c = c.getSuperclass()) order.add(c);
    for (int i = 0; i < order.size(); i++) {
      for (Class itf : order.get(i).getInterfaces())
        if (!order.contains(itf)) order.add(itf);
    }
    return order;
  }

  public Object[] getCacheElements(Object[] pKeys)
  {
    Object[] result = new Object[pKeys.length];
    for (int i = 0; i < pKeys.length; i++) result[i] = getCacheElement(pKeys[i]);
    return result;
  }

  /**
   * Each key counts as one.
   */
  public int getCacheKeySize(Object pKey) { return 1; }

  /**
   * The size is the number of classes in the order.
   */
  public int getCacheElementSize(Object pElement, Object pKey) { return ((List) pElement).size(); }

  /**
   * Nothing is held outside the list, so there is nothing to release.
   */
  public void removeCacheElement(Object pElement, Object pKey) {}
}
