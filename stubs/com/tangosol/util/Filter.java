// STAND-IN for the Coherence API (outside code that cannot be had here): only the
// members the tree calls, working in one JVM (caches are shared by name within it).
package com.tangosol.util;

/** Selects objects (here: map events) */
public interface Filter
{
  boolean evaluate(Object pObject);
}
