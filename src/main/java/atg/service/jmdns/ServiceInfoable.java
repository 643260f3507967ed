package atg.service.jmdns;

import java.net.InetAddress;
import java.util.Enumeration;

/**
 * The information of a discovered service.
 */
public interface ServiceInfoable {
  /**
   * Version identifier constant.
   */
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/service/jmdns/ServiceInfoable.java#2 $$Change: 878943 $";

  /**
   * returns the type associated with a serviceInfo
   */
  public String getType();

  /**
   * returns the servicename associated with a serviceInfo
   */
  public String getName();

  /** 
   * returns qualified name
   */
  public String getQualifiedName();

  /**
   * returns serverName
   */
  public String getServer();

  /**
   * returns  HostAddress
   */
  public String getHostAddress();

  /**
   * Read-only view of a resolved service, so listeners do not depend on the JmDNS ServiceInfo
   * class directly.
   */
  public InetAddress getAddress();

  public InetAddress getInetAddress();
  
  public int getPort();

  public String getURL();

  public byte[] getPropertyBytes(String pName);

  public String getPropertyString(String pName);

  public Enumeration getPropertyNames();
}
