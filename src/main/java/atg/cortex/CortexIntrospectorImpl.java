package atg.cortex;

import java.util.Dictionary;
import java.util.Hashtable;

/**
 * This is a non-service implementation of a Cortex introspector. 
 * Given a Class it will find a Cortex object for it.
 *
 * <P>The lookup happens in three steps. First the cache is checked.
 * Then, if the supplied class is a CortexFactory, it is instantiated and
 * the object returned by its createCortex method is used. Otherwise we
 * look for a class named <I>YourClass</I><B>Cortex</B>, and if we find one
 * that is a Cortex, we instantiate it and return the result. Found Cortex
 * objects are cached.
 *
 * @see atg.cortex.Cortex
 */

public class CortexIntrospectorImpl
  implements CortexIntrospector
{
  // Class version string
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/cortex/CortexIntrospectorImpl.java#2 $$Change: 878943 $";

  /**
   * This property tracks the cache.
   **/

  Dictionary mCache = new Hashtable();
  /**
   * Returns the Dictionary representing the Cache of Cortex objects.
   **/
  public Dictionary getCache() {
    return mCache;
  }
  /**
   * Adds the Cortex object to the cache.
   **/
  protected void addToCache(Class pClass, Cortex pCortex) {
    mCache.put(pClass, pCortex);
  }

  Cortex getFromCache(Class pClass) {
    return (Cortex) mCache.get(pClass);
  }

  /**
   * A class that is itself a CortexFactory is instantiated through its public no-argument
   * constructor. Its result is cached unless it is null, since Hashtable.put does not accept a
   * null value.
   */
  Cortex getFromCortexFactory(Class pClass) {
    if (CortexFactory.class.isAssignableFrom(pClass)) {
      try {
        // Exceptions thrown by the constructor or by createCortex are not caught and propagate to
        // getCortex.
        CortexFactory cf = (CortexFactory) pClass.newInstance();
        Cortex c = cf.createCortex();
        if (c != null) addToCache(pClass, c);
        return c;
      } catch (IllegalAccessException exc) {
        // not instantiable; no Cortex
      } catch (InstantiationException exc) {
        // not instantiable; no Cortex
      }
    }
    return null;
  }
  
  Cortex getFromNamedCortexClass(Class pClass) {
    Class cl;

    try {
      // The name is derived from the class, so for example a.b.Foo is looked up as a.b.FooCortex
      // using this class's own loader.
      cl = Class.forName(pClass.getName() + "Cortex");
    } catch (ClassNotFoundException exc) {
      return null;
    }
    // A matching class that is not a Cortex is ignored rather than raising an error.
    if (!Cortex.class.isAssignableFrom(cl)) {
      return null;
    }
    try {
      Cortex c = (Cortex) cl.newInstance();
      addToCache(pClass, c);
      return c;
    } catch (java.lang.IllegalAccessException exc) {
      // not instantiable; no Cortex
    } catch (java.lang.InstantiationException exc) {
      // not instantiable; no Cortex
    }
    return null;
  }
  
  /**
   * Returns a Cortex object for the passed-in class. Returns null if no
   * Cortex object can be created for this class.
   *
   * @param pClass the Class object for which to create a Cortex
   **/
  public synchronized Cortex getCortex(Class pClass) {
    Cortex ret = null;

    // The order matters. A registered or cached entry always wins, then the factory is tried, then
    // the named class. The method is synchronized so that concurrent misses do not build
    // duplicates.
    if (ret==null) ret = getFromCache(pClass);
    if (ret==null) ret = getFromCortexFactory(pClass);
    if (ret==null) ret = getFromNamedCortexClass(pClass);
    return ret;
  }

  /**
   * Registers a Cortex object for a particular class. This is needed to
   * cover cases where a particular implementation wants to use a different
   * Cortex than would be returned by getCortex for a given Java class.
   **/
  public synchronized void registerCortex(Class pClass, Cortex pCortex) {
    // Registering again replaces the entry. A later getCortex then returns this object even if a
    // factory exists.
    mCache.put(pClass, pCortex);
  }
}
