// STAND-IN for the Coherence API (outside code that cannot be had here): only the
// members the tree calls, working in one JVM (caches are shared by name within it).
package com.tangosol.io.pof;

import java.io.IOException;

/** Serializes objects of one class to and from POF */
public interface PofSerializer
{
  void serialize(PofWriter pOut, Object pObject) throws IOException;
  Object deserialize(PofReader pIn) throws IOException;
}
