package atg.service.jmdns;

import atg.nucleus.ClassLoaderService;
import atg.nucleus.GenericService;
import atg.nucleus.ServiceException;

import java.io.IOException;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.SocketException;

import javax.jmdns.JmDNS;
import javax.jmdns.impl.JmDNSImpl;

/**
 * A Nucleus service which simply instantiates a JmDNS object.
 */
public class JmdnsService extends GenericService {

  /**
   * Version identifier constant.
   */
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/service/jmdns/JmdnsService.java#2 $$Change: 878943 $";

  // //////////////////////////////////////////////////
  //
  // Fields
  //
  // //////////////////////////////////////////////////
  JmDNS mJmDNS;

  /**
   * Looked up reflectively when the instance is a JmDNSImpl; remains null if creation failed or
   * the lookup threw.
   */
  Method mCloseMulticastMethod;

  // //////////////////////////////////////////////////
  //
  // Methods
  //
  // //////////////////////////////////////////////////
  /**
   * Get the JmDNS instance.
   */
  public synchronized JmDNS getJmDNS() {
    return mJmDNS;
  }

  InetAddress mInetAddress;

  /**
   * Addresses for use in a {@link JmDNS#create(InetAddress)}.
   */
  public void setInetAddress(InetAddress pInetAddress) {
    mInetAddress = pInetAddress;
  }

  /**
   * Addresses for use in a {@link JmDNS#create(InetAddress)}.
   */
  public InetAddress getInetAddress() {
    return mInetAddress;
  }

  // //////////////////////////////////////////////////
  //
  // Start/Stop methods
  //
  // //////////////////////////////////////////////////
  /**
   * Start JmDNS. This registers this service for shutdown before
   * the current ClassLoaderService stops.
   */
  public void doStartService() throws ServiceException {
    // Registered first so JmDNS is closed before the class loader service stops.
    ClassLoaderService.registerForShutdownBeforeClassLoaderService(this);
    startJmDns();
  }

  /**
   * Creation failures are logged rather than thrown, leaving mJmDNS unchanged; dependent services
   * must handle a null getJmDNS().
   */
  synchronized public void startJmDns() throws ServiceException {
    try {
      mJmDNS = createJmDNS();
    } catch (IOException f) {
      // Socket errors are expected on hosts without multicast, so only the message is logged
      // unless debug logging is on.
      if (f instanceof SocketException) {
        logError("Failed to start up JmDNS... continuing " +
                 "(set loggingDebug to true for full stack trace): " + f);
        if (isLoggingDebug()) {
          logDebug( f );
        }
      }
      else {
        logError("Failed to start up JmDNS... continuing: ", f);
      }
    }

    // look up the closeMulticastSocket() method of the JmDNS implementation
    if(mJmDNS instanceof JmDNSImpl) {
      JmDNSImpl impl = (JmDNSImpl) mJmDNS;
      try {
        mCloseMulticastMethod = impl.getClass().getDeclaredMethod("closeMulticastSocket");
      }
      catch (Throwable exc) {
        logError( exc );
      }
    }
  }


  /**
   * Stop JmDNS. This closes and releases the current JmDNS instance.
   */
  public void doStopService() {
    // Null check covers a failed start; clearing the field lets a later start create a fresh
    // instance.
    if (mJmDNS != null) {
      try {
        mJmDNS.close();
      }
      catch (java.io.IOException exc) {
        logError(exc);
      }
      mJmDNS = null;
    }
  }

  /**
   * Set up a JmDNS instance. Override this if you want an alternate or test
   * JmDNS instance. If getInetAddress() is not null, JmDNS is created by it.
   * Otherwise it's created with an empty JmDNS.create().
   *
   * @see JmDNS#create(InetAddress)
   * @see #setInetAddress(InetAddress)
   * @see #getInetAddress()
   * @return a JmDNS instance
   * @throws IOException
   */
  synchronized protected JmDNS createJmDNS() throws IOException {
    // Without an address, JmDNS chooses the local interface itself.
    if (getInetAddress() != null) {
      return JmDNS.create(getInetAddress());
    }
    else {
      return JmDNS.create();
    }
  }

}
