// STAND-IN for the Coherence API (outside code that cannot be had here): only the
// members the tree calls, working in one JVM (caches are shared by name within it).
package com.tangosol.util;

/** Hears the changes of a cache */
public interface MapListener extends java.util.EventListener
{
  void entryInserted(MapEvent pEvent);
  void entryUpdated(MapEvent pEvent);
  void entryDeleted(MapEvent pEvent);
}
