// STAND-IN for the Coherence API (outside code that cannot be had here): only the
// members the tree calls, working in one JVM (caches are shared by name within it).
package com.tangosol.net;

import com.tangosol.util.Filter;
import com.tangosol.util.MapListener;

import java.util.Collection;
import java.util.Map;

/** A named map shared by every user of the same name; listeners hear its changes */
public interface NamedCache extends Map
{
  /** Returns the entries of the keys present among pKeys */
  Map getAll(Collection pKeys);

  /** Adds pListener for the events pFilter accepts (pLite: events carry no values) */
  void addMapListener(MapListener pListener, Filter pFilter, boolean pLite);

  /** Removes a listener added with pFilter */
  void removeMapListener(MapListener pListener, Filter pFilter);
}
