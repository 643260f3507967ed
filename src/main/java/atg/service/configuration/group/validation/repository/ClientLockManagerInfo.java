package atg.service.configuration.group.validation.repository;

import atg.service.configuration.group.validation.ClientProperty;
import atg.service.configuration.group.validation.ValidationClient;

import java.util.Map;

/**
 * Holds what one client reported about one client lock manager component, so managers seen on
 * different clients can be compared for whether they reach the same lock server.
 */
public class ClientLockManagerInfo
  extends ComponentInfo
{
  //-------------------------------------
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/service/configuration/group/validation/repository/ClientLockManagerInfo.java#2 $$Change: 878943 $";

  
  /**
   * The {@link atg.service.configuration.group.validation.ValidationClient} whose DAS property cache this came from.
   **/
  ValidationClient mClient;


  /**
   * The absoluteName property value 
   **/
  String mAbsoluteName;
  
  /** 
   * The ClientProperty for mAbsoluteName
   **/
  ClientProperty mAbsoluteNameProperty;
  
  /**
   * The host name of the server that this client is connected to; 
   * null if not connected to a server.
   **/
  String mHostName;
  
  /**
   * The host address of the server that this client is connected to;
   * null if not connected to a server.
   **/
  String mHostAddress;
  
  /** 
   * The server port of the server that this client is connected to.
   **/
  int mPort;
  
  /** 
   * True if the client lock manager is configured to use a lock server.
   **/
  boolean mUseLockServer;
  

  //---------------------------------------------------------------------
  public String getHostName ()
  {
    return (mHostName);
  }

  
  //---------------------------------------------------------------------
  public String getHostAddress ()
  {
    return (mHostAddress);
  }

  
  //---------------------------------------------------------------------
  public int getPort ()
  {
    return (mPort);
  }

  
  //---------------------------------------------------------------------
  public boolean isUseLockServer ()
  {
    return (mUseLockServer);
  }


  //---------------------------------------------------------------------
  public String getAbsoluteName ()
  {
    return (mAbsoluteName);
  }

  
  //---------------------------------------------------------------------
  public ValidationClient getClient()
  {
    return (mClient);
  }

  
  //---------------------------------------------------------------------
  /** 
   * Returns a short string representing the location of this ClientLockManager.
   **/
  public String getLocation ()
  {
    // Throws NullPointerException if called before loadFromProperties has set the client.
    return getAbsoluteName() + " on " + getClient().getShortName();
  }
  
  
  //---------------------------------------------------------------------
  @Override
  public void loadFromProperties (ValidationClient pClient,
                                  String pBasePath,
                                  Map<String, ClientProperty> pPathToProperty)
  {
    // Every property is read relative to pBasePath, so a base of "/x/Lock" looks up
    // "/x/Lock.serverSocketPort" and the other keys beside it.
    mClient = pClient;
    
    String strClientPath = pBasePath;

    mAbsoluteNameProperty = pPathToProperty.get(strClientPath + ".absoluteName");
    
    String strAbsolute = getPropertyValue (mAbsoluteNameProperty);
    String strPort = getPropertyValue (pPathToProperty, strClientPath + ".serverSocketPort");
    String strHost = getPropertyValue (pPathToProperty, strClientPath + ".serverSocketInetAddress.hostName");
    String strAddress = getPropertyValue (pPathToProperty, strClientPath + ".serverSocketInetAddress.hostAddress");
    String strUseLockServer = getPropertyValue (pPathToProperty, strClientPath + ".useLockServer");
    
    mAbsoluteName = strAbsolute;
    mHostName = strHost;
    mHostAddress = strAddress;
    // A missing port property gives null here, in which case the port is left at 0
    // rather than parsed.
    mPort = (strPort == null) ? 0 : Integer.parseInt (strPort);
    // Only the exact lowercase string "true" enables the lock server; null, "TRUE" or any other
    // value leaves it false.
    mUseLockServer = "true".equals (strUseLockServer);
  }

  
  //---------------------------------------------------------------------
  /**
   * Returns true if the other ClientLockManagerInfo objects shares the
   * same lock manager as this one.
   **/
  public boolean sharesInfoWith (ClientLockManagerInfo pOther)
  {
    // Null from the explanation method is the sole signal of sharing, so that method must never
    // return null for a non-shared pair.
    return (null == getWhyDoesNotShareInfoWith (pOther));
  }

  
  //---------------------------------------------------------------------
  /** 
   * Returns a string describing why this ClientLockManagerInfo does not share its
   * client lock manager with <var>pOther</var>.  Returns null if they do share it.
   **/
  public String getWhyDoesNotShareInfoWith (ClientLockManagerInfo pOther)
  {
    //
    // First off, if we're the same client lock manager, we're definitely sharing it.
    // (We don't normally compare a client's lock manager with itself, but it's possible
    // that some other client might be using it (in which case we do want to compare),
    // and that the same client exists on multiple servers with the same path on each one.)
    //
    if (getClient().equals (pOther.getClient()) && getAbsoluteName().equals (pOther.getAbsoluteName()))
      return null;
    
    //
    // Next, we don't share if we have useLockServer != true.
    //
    if (! isUseLockServer())
      return " because client lock manager " + getLocation() + " is not using using a server (useLockServer is false). ";
    
    // Both sides are checked, so the result does not depend on which manager is this and which is
    // pOther.
    if (! pOther.isUseLockServer())
      return " because client lock manager " + pOther.getLocation() + " is not using using a server (useLockServer is false). ";
    
    //
    // Next, if the lock server port vary, we don't share any lock server.
    //
    if (getPort() != pOther.getPort())
      return " because client lock manager " + getLocation() + " and client lock manager " + pOther.getLocation() + " are using different server ports (" + getPort() + " != " + pOther.getPort() + ")";
    
    //
    // Now it gets challenging in a way. :-)  The strings themselves may be different as
    // resolved on the clients, but they in fact use the same resolved value.  For example,
    // some machines may be .put ("localhost", "127.0.0.1") and some may
    // .put ("localhost", "192.168.10.10").  The first should match the second's address.
    //
    String strThisAddress = getHostAddress();
    // Addresses are compared rather than host names, because the same name can resolve to
    // different addresses on different clients.
    String strOtherAddress = pOther.getHostAddress();
    
    //
    // First, if either address is null, then we can't verify that we're using the same
    // lock server.
    //
    if (strThisAddress == null)
      return " because client lock manager " + getLocation() + " is not currently connected to a lock manager server. ";
    
    // An unknown address on either side counts as not sharing, because a match cannot be shown.
    if (strOtherAddress == null)
      return " because client lock manager " + pOther.getLocation() + " is not currently connected to a lock manager server. ";
    
    //
    // Is this address one we can match to our client's host address?  If so, 
    // we should use that instead.  This interprets 127.0.0.1 and ::1 to mean
    // "the client".  We can't check against localhost since that information was
    // not available on the server and is not associated with the connection.
    //
    if (isLoopbackAddress (strThisAddress))
      strThisAddress = getClient().getHostAddress();
    
    if (isLoopbackAddress (strOtherAddress))
      strOtherAddress = pOther.getClient().getHostAddress();
    
    //
    // Now they're the same if the address strings match.
    //
    if (strThisAddress.equals (strOtherAddress))
      return null;
    
    //
    // OK, we tried, but they point to different servers.
    //
    return " because client lock manager " + getLocation() + " and client lock manager " + pOther.getLocation() + " are using different lock manager servers (" + strThisAddress + " != " + strOtherAddress + ")";
  }

  
  //---------------------------------------------------------------------
  /** 
   * Returns true if this address maps to the special loopback-to-myself
   * address (127.0.0.1, ::1).
   **/
  public boolean isLoopbackAddress (String pAddress)
  {
    //
    // 127.0.0.1?
    //
    if ("127.0.0.1".equals (pAddress))
      return true;
    
    //
    // Must be IPv6-style then:
    //
    if ("::1".equals (pAddress))
      return true;
    
    //
    // Not the special address
    //
    return false;
  }
  
  
  //---------------------------------------------------------------------
  @Override
  public String toString()
  {
    // The client is left out of this text, so two managers on different clients can print the same
    // way.
    StringBuilder strbuf = new StringBuilder(getClass().getName());
    strbuf.append("[");
    
    strbuf.append ("absoluteName=").append (mAbsoluteName);
    strbuf.append (", hostName=").append (mHostName);
    strbuf.append (", hostAddress=").append (mHostAddress);
    strbuf.append (", useLockServer=").append (mUseLockServer);
    strbuf.append (", port=").append (mPort);
    
    strbuf.append("]");
    return strbuf.toString();
  }
  
}
