// STAND-IN for the Coherence API (outside code that cannot be had here): only the
// members the tree calls, working in one JVM (caches are shared by name within it).
package com.tangosol.util;

import java.util.Map;

/** A change of one entry of a cache */
public class MapEvent extends java.util.EventObject
{
  public static final int ENTRY_INSERTED = 1;
  public static final int ENTRY_UPDATED = 2;
  public static final int ENTRY_DELETED = 3;

  final int mId;
  final Object mKey;

  public MapEvent(Map pMap, int pId, Object pKey)
  {
    super(pMap);
    mId = pId;
    mKey = pKey;
  }

  public int getId() { return mId; }
  public Object getKey() { return mKey; }
}
