// STAND-IN for the Coherence API (outside code that cannot be had here): only the
// members the tree calls, working in one JVM (caches are shared by name within it).
package com.tangosol.io.pof;

import java.io.IOException;
import java.util.Map;

/** Writes the indexed fields of an object */
public interface PofWriter
{
  void writeString(int pIndex, String pValue) throws IOException;
  void writeBoolean(int pIndex, boolean pValue) throws IOException;
  void writeMap(int pIndex, Map pMap, Class pKeyClass) throws IOException;
  void writeRemainder(Object pRemainder) throws IOException;
}
