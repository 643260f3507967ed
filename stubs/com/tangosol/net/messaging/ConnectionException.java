// STAND-IN for the Coherence API (outside code that cannot be had here): only the
// members the tree calls, working in one JVM (caches are shared by name within it).
package com.tangosol.net.messaging;

/** The cluster cannot be reached */
public class ConnectionException extends RuntimeException
{
  public ConnectionException(String pMessage) { super(pMessage); }
}
