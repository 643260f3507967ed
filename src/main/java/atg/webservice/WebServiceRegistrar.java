package atg.webservice;

import atg.core.util.DOMUtils;
import atg.servlet.ContainerServletException;
import atg.xml.descriptors.webservice.PortComponentType;
import atg.xml.descriptors.webservice.ServiceImplBeanType;
import atg.xml.descriptors.webservice.WebserviceDescriptionType;
import atg.xml.descriptors.webservice.Webservices;
import atg.xml.jaxb.JaxbInvoker;
import atg.xml.tools.DefaultXMLToolsFactory;
import atg.xml.tools.XMLToolsFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.servlet.Servlet;
import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.xml.bind.JAXBException;
import javax.xml.parsers.DocumentBuilder;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Servlet that reads the web application's webservices descriptor
 * (typically /WEB-INF/webservices.xml) and registers the declared
 * webservices with the local Nucleus' WebServiceRegistry (see
 * dynamo:/atg/webservice/WebServiceRegistry).
 */
public class WebServiceRegistrar
  implements Servlet
{
  //-------------------------------------
  // constants
  //-------------------------------------
  
  /**
   * Class version string
   */
  public static String CLASS_VERSION = 
  "$Id: //product/DAS/version/11.1/Java/atg/webservice/WebServiceRegistrar.java#2 $$Change: 878943 $";
  
  /**
   * Path to the Dynamo Nucleus' webservice registry.
   */
  public static final String WEB_APP_REGISTRY_JNDI_NAME =
    "dynamo:/atg/webservice/WebServiceRegistry";

  /**
   * Path to the Dynamo Nucleus' JaxbDescriptorsService
   */
  public static final String JAXB_INVOKER_JNDI_NAME =
  "dynamo:/atg/dynamo/service/xml/jaxb/JaxbDescriptorsService";

  /**
   * Shared empty array used for a servlet link that has no url-pattern mappings, so addWebService
   * never receives null URIs.
   */
  static final String[] EMPTY_STRING_ARRAY = new String[0];
  
  /**
   * Shared factory for XML parsing tools.
   *
   * @see #getXMLToolsFactory
   */
  static XMLToolsFactory sXMLToolsFactory;

  //-------------------------------------
  // member variables
  //-------------------------------------
  
  /**
   * Servlet configuration passed to init.
   */
  ServletConfig mServletConfig;

  /**
   * Cached reference to the WebService registry.
   */
  WebServiceRegistry mWebServiceRegistry;

  /**
   * Looked up through JNDI the first time getJaxbInvoker is called, then cached for this servlet
   * instance.
   */
  JaxbInvoker mJaxbInvoker;

  //-------------------------------------
  // constructors
  //-------------------------------------

  /**
   * Construct a new instance.
   */
  public WebServiceRegistrar()
  {
  }

  //-------------------------------------
  // member methods
  //-------------------------------------

  public void init(ServletConfig pServletConfig)
    throws ServletException
  {
    mServletConfig = pServletConfig;

    ServletContext context = pServletConfig.getServletContext();

    // getWebServiceRegistry throws when the JNDI lookup fails, so this null check only handles a
    // lookup that returns null.
    WebServiceRegistry registry = getWebServiceRegistry();
    if(registry == null) {
      context.log("Warning: Unable to resolve WebServiceRegistry, " +
        "will not be able to registry Nucleus WebServices.");
      return;
    }

    Webservices webservices =
      loadWebservicesXml(context);
    // A web app with no webservices descriptor registers nothing and is not treated as an error.
    if(webservices == null)
      return;

    // web.xml must be present. A missing web.xml fails init with a ServletException, even when
    // webservices are declared.
    Map mapSerlvetNamesToServletMappings =
      loadServletNameToServletMappings(context);


    List listDescriptions = webservices.getWebserviceDescription();
    int lenDescriptions = listDescriptions.size();

    WebServiceRegistry.WebAppWebServicesInfo wawsInfo = null;
    
    for(int i = 0; i < lenDescriptions; i++) {
      WebserviceDescriptionType desc = (WebserviceDescriptionType)listDescriptions.get(i);

      String strName = desc.getWebserviceDescriptionName();
      String strWsdl = desc.getWsdlFile().getValue();
      List listPorts = desc.getPortComponent();

      int lenPorts = listPorts.size();
      for(int j = 0; j < lenPorts; j++) {
        PortComponentType portCmpn =
          (PortComponentType)listPorts.get(j);

        String strPortCmpnName =
          portCmpn.getPortComponentName();
        String strPortInterfaceEndpoint =
          portCmpn.getServiceEndpointInterface().getValue();

        ServiceImplBeanType implBean =
          portCmpn.getServiceImplBean();

        String strServletLink = implBean.getServletLink();
        // Only port components backed by a servlet-link get registered, and EJB-backed
        // implementations are skipped.
        if(strServletLink != null) {
          ArrayList listCurURIs = (ArrayList)mapSerlvetNamesToServletMappings.get(strServletLink);
          String[] rgstrURIs = EMPTY_STRING_ARRAY;
          if(listCurURIs != null) {
            rgstrURIs = new String[listCurURIs.size()];
            listCurURIs.toArray(rgstrURIs);
          }

          // Fetched the first time a servlet-linked port is seen, so a web app with none never
          // creates an info entry.
          if(wawsInfo == null)
            wawsInfo = registry.getWebServicesInfoForWebApp(context);

          // Find the endpoint interface class and register the webservice.
          Class classInterface = null;
          // The context class loader is tried first so that classes in the web app are found, and
          // the system loader is the fallback.
          try {
            classInterface =
              Thread.currentThread().
              getContextClassLoader().
              loadClass(strPortInterfaceEndpoint);
          }
          catch(ClassNotFoundException exc1) {
            try {
              classInterface =
                ClassLoader.getSystemClassLoader().
                loadClass(strPortInterfaceEndpoint);
            }
            catch(ClassNotFoundException exc2) {
              registry.logError( "Could not find class for '" +
                strPortInterfaceEndpoint + "'");
            }
          }

          // If neither loader finds the interface, the error is logged and the service is still
          // registered with a null class.
          wawsInfo.addWebService(strPortCmpnName,
            classInterface,
            rgstrURIs,
            strName, strWsdl);
        }
      }
    }
  }

  /*
   * The following three methods (loadWebservicesXml) allow for
   * processing a file, stream or servlet context.  The file and
   * servlet context variants just obtain an InputStream and pass it
   * to the method that parses from the InputStream.
   */
  Webservices
  loadWebservicesXml(File pFile)
    throws ServletException, JAXBException, IOException
  {
    // A close failure is rethrown only when parsing also failed. After a successful parse, the
    // result is kept and the close error is ignored.
    FileInputStream istrm = new FileInputStream(pFile);
    boolean bSuccess = false;
    Webservices services = null;

    try {
      services = loadWebservicesXml(istrm);
      bSuccess = true;
    }
    finally {
      try {
        istrm.close();
      }
      catch (java.io.IOException ioexc) {
        if (!bSuccess)
          throw ioexc;
      } // end of finally
    }

    return services;
  }

  Webservices
  loadWebservicesXml(InputStream pInputStream)
    throws ServletException
  {
    try {
      return (Webservices)
        getJaxbInvoker().unmarshalObject
        ("atg.xml.descriptors.webservice", pInputStream);
    }
    catch(JAXBException exc) {
      // A JAXB failure is wrapped so that every variant can report it as a ServletException.
      throw new ServletException(exc);
    }
  }

  Webservices
  loadWebservicesXml(ServletContext pContext)
    throws ServletException
  {
    /*
     * Locate the web services configuration descriptor, which
     * is typically webservices.xml.  Its name comes from
     * WebServiceTools.getWebServicesDDFileName(); if that gives us
     * something other than webservices.xml and the file is missing,
     * we'll use webservices.xml instead.
     */
    WebServiceRegistry registry = getWebServiceRegistry();
    String webServiceDD = registry.getWebServiceTools().getWebServicesDDFileName();

    // Lookup order is the configured DD name first, then webservices.xml only if the configured
    // name is different. If neither is found, the method returns null.
    String ddPath = "/WEB-INF/" + webServiceDD;
    InputStream istrm = pContext.getResourceAsStream(ddPath);
    Webservices webservices = null;
    if(istrm == null) {
      if(registry.isLoggingDebug()) {
        registry.logDebug("Registrar could not find " + ddPath);
      }

      if(!webServiceDD.equals("webservices.xml")) {
        if(registry.isLoggingDebug())
          registry.logDebug( "Look for webservices.xml instead.");

        ddPath = "/WEB-INF/webservices.xml";
        istrm = pContext.getResourceAsStream(ddPath);

        if(istrm == null) {
          if(registry.isLoggingDebug())
            registry.logDebug( "Could not find webservices.xml either");
          return null;
        }
      }
      else {
        return null;
      }
    }

    /*
     * Filter illegal characters that WebSphere includes in webservices.xml.
     */
    istrm = new FilterBadIbmCharInputStream(istrm);

    try {
      webservices = loadWebservicesXml(istrm);
    }
    finally {
      try {
        istrm.close();
      }
      catch (java.io.IOException ioexc) {
        // If parsing already threw, this close exception replaces the original parse error.
        throw(new ContainerServletException(ddPath, ioexc));
      } // end of finally
    }

    return webservices;
  }

  /*
   * This method reads the XML file - typically "/WEB-INF/web.xml" and
   * produces a Map in which the entries have a key that is the servlet
   * name and a value that is an ArrayList of Strings that represent all of
   * the URI mappings for the servlet.
   *
   * The following three methods (loadServletNameToServletMappings) allow for
   * processing a file, stream or servlet context.  The file and
   * servlet context variants just obtain an InputStream and pass it
   * to the method that parses from the InputStream.
   */
  Map
  loadServletNameToServletMappings(ServletContext pContext)
    throws ServletException
  {
    Map mapSerlvetNamesToServletMappings = null;

    InputStream istrm = pContext.getResourceAsStream("/WEB-INF/web.xml");

    if(istrm == null) {
      // This exception is thrown before the try block, so there is no stream to close.
      throw new ServletException( "" + this +
        " unable to access /WEB-INF/web.xml");
    }

    try {
      mapSerlvetNamesToServletMappings =
        loadServletNameToServletMappings(istrm);
    }
    catch (java.io.IOException ioexc) {
      throw(new ContainerServletException("/WEB-INF/web.xml", ioexc));
    }
    catch (org.xml.sax.SAXException sxexc) {
      throw(new ContainerServletException("/WEB-INF/web.xml", sxexc));
    }
    finally {
      try {
        istrm.close();
      }
      catch (java.io.IOException ioexc) {
        // Here too a close failure thrown from finally hides an earlier parse exception.
        throw(new ContainerServletException("/WEB-INF/web.xml", ioexc));
      } // end of finally
    }
    return mapSerlvetNamesToServletMappings;

  }

  Map
  loadServletNameToServletMappings(File pFile)
    throws SAXException, IOException
  {
    FileInputStream istrm = new FileInputStream(pFile);
    boolean bSuccess = false;
    Map mapResult = null;

    try {
      mapResult = loadServletNameToServletMappings(istrm);
      bSuccess = true;
    }
    finally {
      try {
        istrm.close();
      }
      catch (java.io.IOException ioexc) {
        if (!bSuccess)
          throw ioexc;
      } // end of finally
    }

    return mapResult;
  }

  Map
  loadServletNameToServletMappings(InputStream pInputStream)
    throws SAXException, IOException
  {
    DocumentBuilder docBuilder = getXMLToolsFactory().createDocumentBuilder();
    Map mapReturn = new HashMap();

    // The whole web.xml is parsed into a DOM, so its size is limited only by memory.
    Document doc = docBuilder.parse(pInputStream);

    NodeList nlist = doc.getElementsByTagName("servlet");
    int len = nlist.getLength();

    /*
     * First iterate over the "servlet" elements, extracting only the
     * name of the servlet and placing an empty ArrayList as the value.
     * We'll map the actual mappings in the second loop.
     */
    for(int i = 0; i < len; i++) {
      Element curServlet = (Element)nlist.item(i);
      String strServletName = DOMUtils.getChildElementValue(curServlet, "servlet-name");
      if(strServletName != null) {
        mapReturn.put(strServletName.trim(), new ArrayList());
      }
    }

    nlist = doc.getElementsByTagName("servlet-mapping");
    len = nlist.getLength();
    for(int i = 0; i < len; i++) {
      Element curServletMapping = (Element)nlist.item(i);
      String strServletName  =
        DOMUtils.getChildElementValue(curServletMapping, "servlet-name");
      String strUrlPattern = DOMUtils.getChildElementValue(curServletMapping, "url-pattern");

      if(strServletName != null) {
        ArrayList alistFound = (ArrayList)mapReturn.get(strServletName.trim());

        // A mapping that names an undeclared servlet still gets an entry, with a warning printed
        // to stderr.
        if(alistFound == null) {
          System.err.println("Warning: Found mapping for unknown servlet '" +
            strServletName + "'");
          alistFound = new ArrayList();
          mapReturn.put(strServletName.trim(), alistFound);
        }
        // Only explicitly specified url-patterns are recorded.
        if(strUrlPattern != null) {
          // A repeated url-pattern is added again, so duplicates stay in the list.
          alistFound.add(strUrlPattern.trim());
        }
      }
    }

    return mapReturn;
  }

  public ServletConfig getServletConfig()
  {
    return (mServletConfig);
  }

  public String getServletInfo()
  {
    return toString();
  }

  public void destroy()
  {
    // Unregisters this web app's services. A lookup failure here is ignored so that destroy always
    // finishes.
    try {
      WebServiceRegistry registry = getWebServiceRegistry();
      registry.removeWebAppWebServiceInfo( getServletConfig().
        getServletContext());
    }
    catch(ServletException exc) {
    }
  }

  /**
   * This servlet exists only for its init and destroy side effects, so requests produce no
   * response.
   */
  public void service(ServletRequest pRequest, ServletResponse pResponse)
  {
  }

  /**
   * Synchronized so that threads calling this at the same time share one factory instance.
   */
  static synchronized XMLToolsFactory getXMLToolsFactory()
  {
    if(sXMLToolsFactory == null) {
      sXMLToolsFactory = DefaultXMLToolsFactory.getInstance();
    }

    return sXMLToolsFactory;
  }

  /**
   * Return a reference to the Nucleus' webservice registry.
   */
  public WebServiceRegistry getWebServiceRegistry()
    throws ServletException
  {
    // This lazy lookup is not synchronized. It relies on the container calling init and destroy on
    // a single thread.
    if(mWebServiceRegistry == null) {
      try {
        mWebServiceRegistry =
          (WebServiceRegistry)
          new javax.naming.InitialContext().
          lookup(WEB_APP_REGISTRY_JNDI_NAME);
      }
      catch(NamingException exc) {
        throw(new ContainerServletException
          (WEB_APP_REGISTRY_JNDI_NAME, exc));
      }
    }

    return mWebServiceRegistry;
  }

  public JaxbInvoker getJaxbInvoker()
    throws ServletException
  {
    if(mJaxbInvoker == null) {
      try {
        mJaxbInvoker =
          (JaxbInvoker)
          new javax.naming.InitialContext().
          lookup(JAXB_INVOKER_JNDI_NAME);
      }
      catch(NamingException exc) {
        throw(new ContainerServletException
          (JAXB_INVOKER_JNDI_NAME, exc));
      }
    }

    return mJaxbInvoker;
  }

  /**
   * Parses each given file, as web.xml or as a webservices descriptor,
   * and prints the result.
   */
  public static void
  main(String[] pArgs)
    throws ServletException, JAXBException, IOException,
    SAXException
  {
    for(int i = 0; i < pArgs.length; i++) {
      if(pArgs[i].endsWith("web.xml")) {
        Map mapResult = new WebServiceRegistrar().loadServletNameToServletMappings(new File(pArgs[i]));
        System.out.println("" + pArgs[i] +
          "mapResult = " + mapResult);
      } else {
        Webservices services =
          new WebServiceRegistrar().loadWebservicesXml(new File(pArgs[i]));
        System.out.println("" + pArgs[i] + "services = " + services);
      }
    }
  }
  
}
