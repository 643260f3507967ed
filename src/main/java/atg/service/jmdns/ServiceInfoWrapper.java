/*
 * Adapts a JmDNS ServiceInfo to the ServiceInfoable interface by forwarding every accessor to the
 * wrapped instance, so equality, hashing and string form also follow it. Two wrappers are equal
 * exactly when their wrapped ServiceInfo objects are equal, which lets wrappers of the same
 * service match in maps and sets.
 */
package atg.service.jmdns;

import java.net.InetAddress;
import java.util.Enumeration;

import javax.jmdns.ServiceInfo;

/**
 * A wrapper for {@link javax.jmdns.ServiceInfo ServiceInfo}, with
 * an equals/hashCode calculation based on the wrapped ServiceInfo's.
 */
public class ServiceInfoWrapper implements ServiceInfoable {
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/service/jmdns/ServiceInfoWrapper.java#2 $$Change: 878943 $";

  // //////////////////////////////////////////////////
  //
  // Fields
  //
  // //////////////////////////////////////////////////
  ServiceInfo mInfo;

  // //////////////////////////////////////////////////
  //
  // Methods
  //
  // //////////////////////////////////////////////////
  /**
   * Instantiate this wrapper with a ServiceInfo
   */
  public ServiceInfoWrapper(ServiceInfo pServiceInfo) {
    // The info is held as given; with a null argument every accessor here would throw
    // NullPointerException.
    mInfo = pServiceInfo;
  }

  public String getType() {
    return mInfo.getType();
  }

  public String getName() {
    return mInfo.getName();
  }

  public String getQualifiedName() {
    return mInfo.getQualifiedName();
  }

  public String getServer() {
    return mInfo.getServer();
  }

  public String getHostAddress() {
    return mInfo.getHostAddress();
  }

  public InetAddress getAddress() {
    return mInfo.getAddress();
  }

  public InetAddress getInetAddress() {
    return mInfo.getInetAddress();
  }

  public int getPort() {
    return mInfo.getPort();
  }

  public String getURL() {
    return mInfo.getURL();
  }

  public byte[] getPropertyBytes(String pName) {
    return mInfo.getPropertyBytes(pName);
  }

  public String getPropertyString(String pName) {
    return mInfo.getPropertyString(pName);
  }

  /**
   * Delegates to the wrapped info so hashCode stays consistent with equals, which also compares
   * only the wrapped info.
   */
  public int hashCode() {
    return mInfo.hashCode();
  }

  public boolean equals(Object pObject) {
    ServiceInfo info = null;
    // Only another ServiceInfoWrapper can match; null and raw ServiceInfo objects give false.
    if (!(pObject instanceof ServiceInfoWrapper)) {
      return false;
    }
    else {
      return mInfo.equals(((ServiceInfoWrapper) pObject).mInfo);
    }
  }

  public String toString() {
    return mInfo.toString();
  }

  public Enumeration getPropertyNames() {
    return mInfo.getPropertyNames();
  }

}
