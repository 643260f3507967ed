package atg.service.jmdns;

import atg.nucleus.GenericService;
import atg.nucleus.ServiceException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.jmdns.JmDNS;
import javax.jmdns.ServiceEvent;
import javax.jmdns.ServiceListener;
import javax.servlet.Servlet;

/**
 * This implementation keeps a knownServices map (a LinkedHashMap) of the services
 * seen on the network, keyed by service name. The value is the service's info
 * (server name, ip address, port, url and so on), or null while it is not yet resolved.
 */
public class ClusterListenerImpl extends GenericService implements ClusterListener {
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/service/jmdns/ClusterListenerImpl.java#2 $$Change: 878943 $";

  /**
   * Shared zero-length array returned when no listeners are registered, and passed to toArray so
   * the result has the listener element type.
   */
  static CompletedServiceInfoListener EMPTY_LISTENER_ARRAY[] = {
  };

  /**
   * Synchronized map keeps discovery order; a name maps to null until its ServiceInfo is resolved.
   * Iteration over views must hold the map's lock.
   */
  Map<String, ServiceInfoable> mKnownServices = Collections.synchronizedMap(new LinkedHashMap<String, ServiceInfoable>());
  /**
   * Guarded by its own monitor; callers get a snapshot array so listeners can be added or removed
   * while events fire.
   */
  ArrayList<CompletedServiceInfoListener> mListeners = new ArrayList<CompletedServiceInfoListener>();

  boolean mEnabled = true;

  /**
   * Sets whether the service listener is registered when this service starts.
   */
  public void setEnabled(boolean pEnabled) {
    mEnabled = pEnabled;
  }

  /**
   * @return boolean if mEnabled
   */
  public boolean isEnabled() {
    return mEnabled;
  }

  JmDNS mJmDNS;

  /**
   * @param pJmDNS the JmDNS instance to listen on
   */
  public void setJmDNS(JmDNS pJmDNS) {
    mJmDNS = pJmDNS;
  }

  /**
   * @return mJmDNS
   */
  public JmDNS getJmDNS() {
    return mJmDNS;
  }

  String mJmdnsServicePath;

  /**
   * Sets the path of the JmdnsService whose JmDNS instance is used at startup
   * if none is provided via setJmDNS.
   *
   * @param pJmdnsServiceName
   */
  public void setJmdnsServicePath(String pJmdnsServiceName) {
    mJmdnsServicePath = pJmdnsServiceName;
  }

  /**
   * @return mJmdnsServicePath
   */
  public String getJmdnsServicePath() {
    return mJmdnsServicePath;
  }

  /**
   * @return array of ServiceInfoable objects 
   */
  public ServiceInfoable[] getKnownServiceInfoArray() {
    // Locks the map so the values view is not changed by a JmDNS event thread while it is copied.
    synchronized (mKnownServices) {
      ServiceInfoable[] infos = mKnownServices.values().toArray(new ServiceInfoable[0]);
      // the list may contain null entries
      ArrayList<ServiceInfoable> culledList = new ArrayList<ServiceInfoable>(infos.length);
      // Drops unresolved entries, so the result can be shorter than getNumKnownServices().
      for (int i = 0; i < infos.length; i++) {
        if (infos[i] == null) {
          continue;
        }
        culledList.add(infos[i]);
      }
      return culledList.toArray(new ServiceInfoable[0]);
    }
  }

  String mType = "_http._tcp.atg.";

  /**
   * Set the service type the ServiceListenerImpl is registered for.
   * The type represents the name of the subsystem and the protocol in use.
   * [default value=_http._tcp.atg.]
   */
  public void setType(String pType) {
    mType = pType;
  }

  /**
   * @return the service type listened for
   */
  public String getType() {
    return mType;
  }

  /**
   * @return String array
   */
  public String[] getKnownServiceNamesArray() {
    return getKnownServiceNames().toArray(new String[0]);
  }

  /**
   * @return list
   */
  public List<String> getKnownServiceNames() {
    synchronized (mKnownServices) {
      // Returns a copy taken under the lock, so callers can iterate without locking; names of
      // unresolved services are included.
      return new ArrayList<String>( mKnownServices.keySet() );
    }
  }

  
  /**
   * @return list
   */
  public List<ServiceInfoable> getKnownServiceInfos() {
    synchronized (mKnownServices) {
      // Copy may contain null entries for services not yet resolved.
      return new ArrayList<ServiceInfoable>( mKnownServices.values() );
    }
  }

  
  /**
  * @return size of the map
  */
  public int getNumKnownServices() {
    // Counts unresolved services too.
    return mKnownServices.size();
  }

  /**
   * Receives JmDNS events for getType() on JmDNS threads and mirrors them into mKnownServices.
   */
  class ServiceListenerImpl implements ServiceListener {

    /**
     * Records the added service in mKnownServices, wrapped as ServiceInfoWrapper if its
     * ServiceInfo is known. If it is not, the ServiceInfo is requested from JmDNS.
     */
    public void serviceAdded(ServiceEvent pEvent) {
      if (isLoggingDebug()) {
        logDebug("Service added   : " + pEvent.getName() + "." + pEvent.getType() + ": " + pEvent.getInfo());
      }
      ServiceInfoWrapper wrapper =null;
        if (pEvent.getInfo() != null) {
            wrapper = new ServiceInfoWrapper(pEvent.getInfo());
        }
        // A null value marks the name as seen but unresolved; an earlier resolved entry for the
        // same name is overwritten.
        mKnownServices.put(pEvent.getName(), wrapper);
        if (pEvent.getInfo() == null) {
        // Resolution arrives later through serviceResolved; getJmDNS() must be non-null here,
        // which holds because the listener is only registered on a non-null instance.
        getJmDNS().requestServiceInfo(getType(), pEvent.getName(), 0);
    }
  }

    /**
     * After getting ServiceName from ServiceEvent, ServiceInfo will be removed from mKnownServices
     * NOTE: CompletedServiceInfoListener.serviceRemoved is only called if an entry existed for the service.
     */
    public void serviceRemoved(ServiceEvent pEvent) {
      if (isLoggingDebug()) {
        logDebug("Service removed : " + pEvent.getName() + "." + pEvent.getType());
      }
      // Get and remove are separate calls, so a concurrent put between them is lost without
      // notification.
      ServiceInfoable infoExisting = mKnownServices.get(pEvent.getName());
      mKnownServices.remove(pEvent.getName());
      // Unresolved services were never announced to listeners, so their removal is not announced
      // either.
      if (infoExisting == null) {
        // nothing to fire for listeners
        return;
      }
      CompletedServiceInfoListener listeners[] = getCompletedServiceInfoListeners();
      for (int i = 0; i < listeners.length; i++) {
        listeners[i].serviceRemoved(infoExisting);
      }
}
        /**
         * Add the resolved service in mKnownServices as ServiceInfoWrapper, Call CompletedServiceInfoListener.serviceResolved()
         */
    public void serviceResolved(ServiceEvent pEvent) {
      if (isLoggingDebug()) {
        logDebug("Resolved  : " + pEvent.getName() + "." + pEvent.getType() + ": " + pEvent.getInfo());
      }
      ServiceInfoWrapper wrapper =null;
          if (pEvent.getInfo() != null) {
              wrapper = new ServiceInfoWrapper(pEvent.getInfo());
          }
          // If the event carries no info, the entry stays null and listeners receive a null
          // wrapper.
          mKnownServices.put(pEvent.getName(), wrapper);
          CompletedServiceInfoListener listeners[] = getCompletedServiceInfoListeners();
      for (int i = 0; i < listeners.length; i++) {
        listeners[i].serviceResolved(wrapper);
      }
    }
  }

  /**
   * Creates a ServiceListener
   * Adds this listener to jmDNS
   */
  public void doStartService() throws ServiceException {
    if (isEnabled()) {
      // An explicitly set JmDNS takes precedence over the path; when neither resolves, no listener
      // is registered and the map stays empty.
      if (getJmDNS() == null && getJmdnsServicePath() != null) {
        JmdnsService js = (JmdnsService) resolveName(getJmdnsServicePath());
        if (js == null) {
          if (isLoggingWarning()) {
            logWarning("Failed to resolve path " + getJmdnsServicePath());
          }
        }
        else {
          setJmDNS(js.getJmDNS());
        }
      }
      if (getJmDNS() != null) {
        // A new inner listener is registered on each start, so restarting without removal can
        // deliver each event twice.
        getJmDNS().addServiceListener(getType(), new ServiceListenerImpl());
      }
    }
  }

  /**
   * Add a listener for completed service informations.
   */
  public void addCompletedServiceInfoListener(CompletedServiceInfoListener pListener) {
    synchronized (mListeners) {
      // Duplicates are allowed, and such a listener is notified once per registration.
      mListeners.add(pListener);
    }
  }

  /**
   * Remove a listener for completed service informations.
   */
  public void removeCompletedServiceInfoListener(CompletedServiceInfoListener pListener) {
    synchronized (mListeners) {
      mListeners.remove(pListener);
    }
  }

  /**
   * Get the current list of listeners.
   */
  public CompletedServiceInfoListener[] getCompletedServiceInfoListeners() {
    synchronized (mListeners) {
      if (mListeners.size() == 0) {
        return EMPTY_LISTENER_ARRAY;
      }
      // Snapshot taken under the lock; callers iterate it without holding mListeners.
      return mListeners.toArray(EMPTY_LISTENER_ARRAY);
    }
  }

  /**
   * Creates a ClusterListenerAdminServlet
   */
  public Servlet createAdminServlet() {
    return new ClusterListenerAdminServlet(this, getNucleus());
  }

}

/* class ClusterListenerImpl */
