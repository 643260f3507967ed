// Stand-in for com.sun.net.ssl.internal.ssl.Provider (gone from JDK 17): a provider that hands on to the JDK's SunJSSE.
package com.sun.net.ssl.internal.ssl;

/**
 * A JSSE provider named like the JDK's own. Security.addProvider leaves it
 * out while the JDK's SunJSSE is installed, so the JDK's provider serves all
 * SSL requests.
 */
public final class Provider extends java.security.Provider
{
  public Provider()
  {
    // Declares no services, unlike the former JDK class, which itself provided the SSL
    // implementations.
    super("SunJSSE", "17", "Stand-in that hands on to the JDK's SunJSSE provider");
  }
}
