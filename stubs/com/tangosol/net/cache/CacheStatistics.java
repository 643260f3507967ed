// STAND-IN for the Coherence API (outside code that cannot be had here): only the
// members the tree calls, working in one JVM (caches are shared by name within it).
package com.tangosol.net.cache;

/** Hit and miss counts of a cache */
public interface CacheStatistics
{
  long getCacheHits();
  long getCacheMisses();
  void resetHitStatistics();
}
