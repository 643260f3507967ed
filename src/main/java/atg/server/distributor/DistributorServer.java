/*
 * Wraps a distributor receiver as a service that can be started and stopped. The enabled flag,
 * port, cache directory and allowed-sender list are set first; doStartService then checks them,
 * builds the receiver from them and starts it, and doStopService closes it. Both lifecycle methods
 * are synchronized on the instance, so a start and a stop cannot interleave. A disabled service
 * creates no receiver, and stopping with no receiver does nothing.
 */
package atg.server.distributor;

import atg.core.util.ResourceUtils;
import atg.distributor.DistributorReceiver;
import atg.nucleus.GenericService;
import atg.nucleus.ServiceException;

import java.io.File;
import java.util.ResourceBundle;

/**
 * This class provides the TCP server side for the distributor service.
 */

public class DistributorServer 
  extends GenericService
{
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/server/distributor/DistributorServer.java#2 $$Change: 878943 $";

  static final String sResourceBundleName =
    "atg.distributor.MessageResources";

  static final ResourceBundle sResourceBundle = 
    ResourceUtils.getBundle (sResourceBundleName);

  //-------------------------------------
  //------------- properties
  //-------------------------------------

  /** Whether the server is enabled */
  boolean mEnabled;
  public void setEnabled (boolean pEnabled) { mEnabled = pEnabled; }
  public boolean isEnabled () { return mEnabled; }

  /** TCP port number to listen on */
  int mPort;
  public void setPort (int pPort) { mPort = pPort; }
  public int getPort () { return mPort; }

  /** Directory to cache files in */
  File mCacheDirectory;
  public void setCacheDirectory (File pCacheDirectory) {
    mCacheDirectory = pCacheDirectory;
  }
  public File getCacheDirectory () {return mCacheDirectory;}

  /**
    * A list of hosts that are allowed to send files.  Defaults
    * to null.
    */
  String[] mAllowedSenders;
  public void setAllowedSenders (String[] pAllowedSenders) {
    mAllowedSenders = pAllowedSenders;
  }
  public String[] getAllowedSenders () {return mAllowedSenders;}

  /** Actual server implementation class */
  DistributorReceiver mServer;
  void setServer (DistributorReceiver pServer) { mServer = pServer; }
  DistributorReceiver getServer () { return mServer; }

  //-------------------------------------
  //------------- methods
  //-------------------------------------

  public synchronized void doStartService ()
    throws ServiceException
    {
      // Returning here leaves mServer unset, so a later doStopService finds nothing to close.
      if (!isEnabled()) return;

      // Validate port number
      int port = getPort ();
      // Only 1 through 65535 pass. A port of 0 or 70000 gives the InvalidTCPPort message, with the
      // port as its one argument, and the start fails.
      if ((port < 1) || (port > 65535)){
	Object[] args = new Object [1];
	args [0] = Integer.toString (port);
	String msg = ResourceUtils.getMsgResource ("InvalidTCPPort",
						   sResourceBundleName,
						   sResourceBundle,
						   args);

	if (isLoggingError()){
	  logError(msg);
	}
        throw new ServiceException (msg);
      }
      
      // Check that the cache directory exists
      File cacheDir = getCacheDirectory ();
      if ((cacheDir == null) || (!cacheDir.exists ())){
	// A null directory passes null as the message argument instead of calling getPath on it.
	Object[] args = { (cacheDir == null) ? null : cacheDir.getPath() };
	String msg = ResourceUtils.getMsgResource ("InvalidCacheDir",
						   sResourceBundleName,
						   sResourceBundle,
						   args);
	
	if (isLoggingError()){
	  logError(msg);
	}
        throw new ServiceException (msg);
      }

      // Get senders
      String[] allowedSenders = getAllowedSenders ();
      // A missing sender list only logs a warning and startup goes on; setAllowedSenders is then
      // skipped below.
      if (allowedSenders == null){
	String msg = ResourceUtils.getMsgResource ("NoAllowedSenders",
						   sResourceBundleName,
						   sResourceBundle);
	if (isLoggingWarning()){
	  logWarning(msg);
	}
      }
      
      // Create server
      mServer = new DistributorReceiver (port, cacheDir, this);
      if (allowedSenders != null){
	mServer.setAllowedSenders (allowedSenders);
      }
      // Copies this service's current logging levels onto the new receiver.
      mServer.setLoggingError (isLoggingError ());
      mServer.setLoggingWarning (isLoggingWarning ());
      mServer.setLoggingInfo (isLoggingInfo ());
      mServer.setLoggingDebug (isLoggingDebug ());
      
      mServer.start ();
    }

  /**
   * Stops the receiver started by doStartService, which frees its port.
   */
  public synchronized void doStopService ()
    throws ServiceException
    {
      // Clearing the field makes a repeated stop do nothing and lets a later start build a fresh
      // receiver.
      if (mServer != null) {
        mServer.close ();
        mServer = null;
      }
    }
}
