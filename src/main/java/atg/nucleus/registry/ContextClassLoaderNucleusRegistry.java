package atg.nucleus.registry;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * A NucleusRegistry keyed by the context class loader of the calling thread,
 * so each application (class loader) sees its own Nucleus.
 */
public class ContextClassLoaderNucleusRegistry implements NucleusRegistry {
  /**
   * Weak keys let an entry go once nothing else holds its class loader.
   */
  final Map<Object, Object> mNuclei = new WeakHashMap<Object, Object>();

  public Object getKey() {
    return Thread.currentThread().getContextClassLoader();
  }

  public synchronized Object get(Object pKey) {
    return pKey == null ? null : mNuclei.get(pKey);
  }

  public synchronized void put(Object pKey, Object pNucleus) {
    // A null key is ignored, so a thread with no context class loader never has a Nucleus.
    if (pKey != null)
      mNuclei.put(pKey, pNucleus);
  }

  public synchronized void remove(Object pKey) {
    mNuclei.remove(pKey);
  }
}
