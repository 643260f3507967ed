package atg.webservice.filter;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;

//--------------------------------------------------------------------------------
/**
 * Servlet filter that sets the SOAP factory system properties from the
 * filter's init parameters, and forces the JDK-internal SAAJ factories
 * on IBM JVMs.
 */
//--------------------------------------------------------------------------------
public class SOAPFactoriesFilter
implements Filter
{
  //---------------------------------------------------------------------------
  // Constants
  //---------------------------------------------------------------------------

  /**
   * Class version string
   */
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/webservice/filter/SOAPFactoriesFilter.java#2 $$Change: 878943 $";

  // message factory parameter name
  public static final String MESSAGE_FACTORY_NAME = "javax.xml.soap.MessageFactory";  
  // message factory value
  public static final String MESSAGE_FACTORY_IMPL_CLASS_NAME = "com.sun.xml.messaging.saaj.soap.ver1_1.SOAPMessageFactory1_1Impl";
  
  // service factory parameter name
  public static final String SERVICE_FACTORY_NAME = "javax.xml.rpc.ServiceFactory"; 
  // service factory value
  public static final String SERVICE_FACTORY_IMPL_CLASS_NAME = "";  
  
  // meta factory param name
  public static final String META_FACTORY_NAME = "javax.xml.soap.MetaFactory";
  // meta factory value
  public static final String META_FACTORY_IMPL_CLASS_NAME = "com.sun.xml.messaging.saaj.soap.SAAJMetaFactoryImpl";
  
  // java.vendor
  public static final String JAVA_VENDOR_SYSTEM_PROPERTY = "java.vendor";
  // IBM vendor name
  public static final String IBM_VENDOR_NAME = "IBM Corporation";
      
  // SOAP factory parameter name
  public static final String SOAP_FACTORY_NAME = "javax.xml.soap.SOAPFactory";
  // SOAP connection factory parameter name
  public static final String SOAP_CONNECTION_FACTORY_NAME = "javax.xml.soap.SOAPConnectionFactory";
  
  /**
   * These four replace any configured or default SAAJ factories whenever the JVM vendor is exactly
   * "IBM Corporation"; the meta factory name is the same as the non-IBM default.
   */
  public static final String IBM_MESSAGE_FACTORY_IMPL_CLASS_NAME = "com.sun.xml.internal.messaging.saaj.soap.ver1_1.SOAPMessageFactory1_1Impl";
  public static final String IBM_SOAP_FACTORY_IMPL_CLASS_NAME = "com.sun.xml.internal.messaging.saaj.soap.ver1_1.SOAPFactory1_1Impl";
  public static final String IBM_SOAP_CONNECTION_FACTORY_NAME = "com.sun.xml.internal.messaging.saaj.client.p2p.HttpSOAPConnectionFactory";
  public static final String IBM_META_FACTORY_IMPL_CLASS_NAME = "com.sun.xml.messaging.saaj.soap.SAAJMetaFactoryImpl";
  
  
  //---------------------------------------------------------------------------
  // local config
  //---------------------------------------------------------------------------
    
  // filter config
  FilterConfig mFactoryFilterConfig = null;

 
  //---------------------------------------------------------------------------
  // Methods
  //---------------------------------------------------------------------------
  //---------------------------------------------------------------------------
  /**
   * Initialize the filter, storing its config.
   */
  //---------------------------------------------------------------------------
  public void init(FilterConfig pConfig) throws ServletException
  {
    mFactoryFilterConfig = pConfig;
  }
  
  
  /**
   * Returns the MessageFactory init parameter, or null when the filter is not yet initialized or
   * the parameter is absent.
   */
  public String getMessageFactory() {
    String messageFactory = null;
    if (mFactoryFilterConfig != null)
      if ((messageFactory = mFactoryFilterConfig.getInitParameter(MESSAGE_FACTORY_NAME)) != null)
        return messageFactory;
  
    return null;
  }
  
  
  /**
   * Returns the ServiceFactory init parameter, or null when the filter is not yet initialized or
   * the parameter is absent.
   */
  public String getServiceFactory() {
    String serviceFactory = null;
    if (mFactoryFilterConfig != null)
      if ((serviceFactory = mFactoryFilterConfig.getInitParameter(SERVICE_FACTORY_NAME)) != null)
        return serviceFactory;
      
    return null;
  } 
  
  
  /**
   * Returns the MetaFactory init parameter, or null when the filter is not yet initialized or the
   * parameter is absent.
   */
  public String getMetaFactory() {
    String metaFactory = null;
    if (mFactoryFilterConfig != null)
      if ((metaFactory = mFactoryFilterConfig.getInitParameter(META_FACTORY_NAME)) != null)
        return metaFactory;
      
    return null; 
  }
  
  
  //  ---------------------------------------------------------------------------
  /**
   * Terminate the filter. 
   **/
  //  ---------------------------------------------------------------------------
  public void destroy()
  {
  }

  
  //---------------------------------------------------------------------------
  /**
   * Sets the SOAP factory system properties, then passes the request on.
   * 
   */
  //---------------------------------------------------------------------------
  public void doFilter (ServletRequest pHttpServletRequest,
                        ServletResponse pHttpServletResponse,
                        FilterChain pFilterChain) throws IOException, ServletException
  {    
    
    
    // System properties are JVM-wide, so every request rewrites them for all applications in the
    // same JVM, not just this one.
    String messageFactory = System.getProperty(MESSAGE_FACTORY_NAME);
    String metaFactory = System.getProperty(META_FACTORY_NAME);
    // SERVICE_FACTORY_IMPL_CLASS_NAME is empty, so the service factory guard below is false only
    // when the property is set to an empty string.
    String serviceFactory = System.getProperty(SERVICE_FACTORY_NAME);
    
    // set the specified message factory only if there is no default one.
    if (!MESSAGE_FACTORY_IMPL_CLASS_NAME.equals(messageFactory) && getMessageFactory() != null)
      System.setProperty(MESSAGE_FACTORY_NAME, getMessageFactory());
    
    // set the specified meta factory only if there is no default one.
    if (!META_FACTORY_IMPL_CLASS_NAME.equals(metaFactory) && getMetaFactory() != null)
      System.setProperty(META_FACTORY_NAME, getMetaFactory());
    
    // set the specified service factory only if there is no default one.
    if (!SERVICE_FACTORY_IMPL_CLASS_NAME.equals(serviceFactory) && getServiceFactory() != null)   
      System.setProperty(SERVICE_FACTORY_NAME, getServiceFactory());    
      
    // Runs after the init-parameter block, so on IBM JVMs the message and meta factory values set
    // above are always overwritten. A missing java.vendor property would throw
    // NullPointerException here.
    if(System.getProperty(JAVA_VENDOR_SYSTEM_PROPERTY).equals(IBM_VENDOR_NAME)){
      // on IBM JVMs, always use the JDK-internal SAAJ factories.
      System.setProperty(MESSAGE_FACTORY_NAME, IBM_MESSAGE_FACTORY_IMPL_CLASS_NAME);
      System.setProperty(SOAP_FACTORY_NAME, IBM_SOAP_FACTORY_IMPL_CLASS_NAME);
      System.setProperty(SOAP_CONNECTION_FACTORY_NAME, IBM_SOAP_CONNECTION_FACTORY_NAME);
      System.setProperty(META_FACTORY_NAME, IBM_META_FACTORY_IMPL_CLASS_NAME);  
    }
    // go on
    pFilterChain.doFilter(pHttpServletRequest, pHttpServletResponse);    
  }
}
