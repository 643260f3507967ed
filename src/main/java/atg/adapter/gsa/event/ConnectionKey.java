package atg.adapter.gsa.event;

/**
 * The key of an outbound connection: host and port.
 */
class ConnectionKey
{
  String mHost;
  int mPort;

  ConnectionKey(String pHost, int pPort)
  {
    mHost = pHost;
    mPort = pPort;
  }

  public boolean equals(Object pOther)
  {
    if (!(pOther instanceof ConnectionKey)) return false;
    ConnectionKey k = (ConnectionKey) pOther;
    // The host is compared null-safely. equals and hashCode use the same fields, so keys can be
    // used in hash maps.
    return mPort == k.mPort && (mHost == null ? k.mHost == null : mHost.equals(k.mHost));
  }

  public int hashCode()
  {
    return ((mHost == null) ? 0 : mHost.hashCode()) * 31 + mPort;
  }

  public String toString() { return mHost + ":" + mPort; }
}
