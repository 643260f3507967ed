// STAND-IN for the Coherence API (outside code that cannot be had here): only the
// members the tree calls, working in one JVM (caches are shared by name within it).
package com.tangosol.net;

import com.tangosol.net.cache.NearCache;

import java.util.HashMap;
import java.util.Map;

/** Hands out the named caches; one cache per name in the JVM */
public class CacheFactory
{
  static final Map<String, NamedCache> sCaches = new HashMap<String, NamedCache>();

  /** Returns the cache named pName, made on first use */
  public static synchronized NamedCache getCache(String pName)
  {
    NamedCache c = sCaches.get(pName);
    if (c == null) {
      c = new NearCache(pName);
      sCaches.put(pName, c);
    }
    return c;
  }
}
