// STAND-IN for the Coherence API (outside code that cannot be had here): only the
// members the tree calls, working in one JVM (caches are shared by name within it).
package com.tangosol.io.pof;

import java.io.IOException;
import java.util.Map;

/** Reads the indexed fields of a serialized object */
public interface PofReader
{
  String readString(int pIndex) throws IOException;
  boolean readBoolean(int pIndex) throws IOException;
  Map readMap(int pIndex, Map pMap) throws IOException;
  void readRemainder() throws IOException;
}
