package atg.webservice;

import atg.core.io.FileUtils;
import atg.core.reflect.MethodSignature;
import atg.core.reflect.MethodUtils;
import atg.core.reflect.SignatureComparators;
import atg.nucleus.GenericService;
import atg.nucleus.Nucleus;
import atg.nucleus.ServiceAdminServlet;
import atg.servlet.ServletUtil;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.Servlet;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * This component keeps track of all registered web services, displays their status, and allows them
 * to be enabled and disabled from the Nucleus admin pages.
 *
 * Only webservices which satisfy the following requirements will be visible in the Nucleus admin:
 *
 * <ul>
 *   <li>The WebService is registered in a WebService deployment descriptor(web-services.xml).
 *   <li>The WebService is registered at startup by an instance of WebServiceRegistrar declared as a load-on-startup servlet in the web.xml.
 * </ul>
 */
public class WebServiceRegistry
  extends GenericService
{
  //---------------------------------------
  /** Class version string */
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/webservice/WebServiceRegistry.java#2 $$Change: 878943 $";

  //-----------------------------------
  /// Property: EnableNucleusWebServicesByDefault

  /**
   * Whether Nucleus-based webservices should be enabled by default.
   * Nucleus-based webservices are ones that extend atg.webservice.ManagedComponentProperties.
   * If true, these services will be initially enabled.  If false, they will
   * not.  The default is true.
   */
  boolean mEnableNucleusWebServicesByDefault = true;

  /**
   * Set EnableNucleusWebServicesByDefault.
   * Note that this method will only affect webservices after they register.
   **/
  public void setEnableNucleusWebServicesByDefault(boolean pEnableNucleusWebServicesByDefault)
  {
    // This affects only services added after the change, plus the fallback value returned for
    // unmatched implementations.
    mEnableNucleusWebServicesByDefault = pEnableNucleusWebServicesByDefault;
  }

  /**
   * Return EnableNucleusWebServicesByDefault.
   * Note that web services registered after a change in this value
   * will be impacted.
   */
  public boolean getEnableNucleusWebServicesByDefault()
  {
    return mEnableNucleusWebServicesByDefault;
  }

  //-----------------------------------
  /// Property: WebServiceTools

  /** Consolidates web service-related functionality */
  private WebServiceTools mWebServiceTools = null;

  /** Set WebServiceTools */
  public void setWebServiceTools(WebServiceTools pWebServiceTools) { mWebServiceTools = pWebServiceTools; }

  /** Return WebServiceTools */
  public WebServiceTools getWebServiceTools() { return mWebServiceTools; }

  //----------------------------------------
  /** Array used when a web application has no registered web services. */
  static final WebServiceInfo[] EMPTY_WEB_SERVICE_INFO_ARRAY = new WebServiceInfo[0];

  /** Array used when no web application information has been registered. */
  static final WebAppWebServicesInfo[] EMPTY_WEB_APP_WEB_SERVICES_INFO_ARRAY =
    new WebAppWebServicesInfo[0];

  //----------------------------------------
  /**
   * Maps ServletContext instances to WebAppWebServicesInfo instances.  Accesses to
   * these members should be synchronized.
   */
  Map mServletContextToWebAppWebServicesInfo = new HashMap();

  /**
   * Contains all registered WebAppWebService instances.  Accesses to
   * these members should be synchronized.
   */
  ArrayList mListWebAppWebServicesInfo = new ArrayList();

  /**
   * Returns the WebAppWebServicesInfo instance containg information about the
   * specified web application's webservices.  The WebAppWebServicesInfo
   * instance will be added to the WebServiceRegistry if it doesn't already
   * exist.
   */
  public synchronized WebAppWebServicesInfo getWebServicesInfoForWebApp(ServletContext pServletContext)
  {
    // The map and the list are kept in step: each info is added to both here and removed from both
    // in removeWebAppWebServiceInfo. The map gives lookup by context, and the list keeps
    // registration order for display.
    WebAppWebServicesInfo wswaFound =
      (WebAppWebServicesInfo)mServletContextToWebAppWebServicesInfo.get(
        pServletContext
      );
      
    if (wswaFound == null) {
      wswaFound = new WebAppWebServicesInfo(pServletContext);

      mServletContextToWebAppWebServicesInfo.put(
        pServletContext,
        wswaFound
      );

      mListWebAppWebServicesInfo.add(wswaFound);
    }
    
    return(wswaFound);
  }

  /**
   * Called when a ManagedComponentProperties-based web service starts.  It
   * returns true if the implementation's "Enabled" field is true.  Note that
   * defined fields are case sensitive (static variables named "sEnabled" will
   * be detected but variables named "SEnabled" will not be detected).  If a
   * web service does not respect the state of "Enabled" then it should not use
   * ManagedComponentProperties.
   *
   * @param pServletContext web application
   * @param pImplClass web service implementation class
   */
  public synchronized boolean registerAtStartUp(ServletContext pServletContext, Class pImplClass)
  {
    WebAppWebServicesInfo wswApp = getWebServicesInfoForWebApp(pServletContext);

    // Find the unstarted web service whose interface this implementation class implements.
    // Specify true to disregard already-started web services.
    
    WebServiceInfo service = wswApp.findWebServiceInfoFromImpl(pImplClass, true);

    // No unstarted service matched, so the search is retried over all services, including ones
    // already started. This method is synchronized, so the registry lock is held during the 100 ms
    // sleep and other registry callers block for that time. An interrupt during the sleep is
    // caught, and the search goes on.
    if (service == null) {
      try {
        // Wait briefly before searching again.

        Thread.currentThread().sleep(100L);
      }
      catch (InterruptedException iexc) {
      }
      
      // Search again using all web service implementations.

      service = wswApp.findWebServiceInfoFromImpl(pImplClass, false);
    }

    if (service == null) {
      if (isLoggingWarning()) {
        logWarning("No registered web service found for implementation " + pImplClass);
      }
      // With no matching service there is no per-service state, so the implementation gets the
      // current registry-wide default.
      return(mEnableNucleusWebServicesByDefault);
    }

    // The implementation class is set first because setImplClass resolves the static fields that
    // setEnabled later writes. The returned value is mEnabled, which the implementation is
    // expected to apply to itself.
    service.setImplClass(pImplClass);
    service.setStarted(true);
    
    return(service.isEnabled());
  }
  
  /**
   * Returns an array of WebAppWebServiceInfo containing all the registered
   * web applications.
   */
  public synchronized WebAppWebServicesInfo[] getWebAppWebServicesInfos()
  {
    // An empty registry returns the shared zero-length array instead of allocating a new one.
    int size = mListWebAppWebServicesInfo.size();

    if (size == 0) {
      return(EMPTY_WEB_APP_WEB_SERVICES_INFO_ARRAY);
    }
    
    WebAppWebServicesInfo[] apps = new WebAppWebServicesInfo[size];

    // The caller gets a copy, so it can iterate without holding the registry lock.
    mListWebAppWebServicesInfo.toArray(apps);

    return(apps);
  }


  /**
   * Removes the WebAppWebService instances associated with the specified
   * ServletContext instance.
   *
   * @param pServletContext servlet context to remove
   */
  public synchronized void removeWebAppWebServiceInfo(ServletContext pServletContext)
  {
    WebAppWebServicesInfo wswaFound =
      (WebAppWebServicesInfo)mServletContextToWebAppWebServicesInfo.remove(
          pServletContext
          );

    if (wswaFound == null) {
      if (isLoggingWarning()) {
        logWarning("Failed to fine WebAppWebServicesInfo associated with " + pServletContext);
      }
    }
    else {
      // The list removes by equals, which this class does not override, so the same instance found
      // in the map is removed.
      mListWebAppWebServicesInfo.remove(wswaFound);
    }
  }

  /**
   * Returns the WebAppWebServicesInfo instance corresponding to a WebApplication's
   * internal ID or null if no such instance exists.  The internal ID is not
   * persistent; it is used to identify a web application in an HTTP request.
   */
  synchronized WebAppWebServicesInfo getWebAppWebServiceInfoWithInternalId(int pId)
  {
    // A linear scan is enough because ids are unique and the list holds one entry per web
    // application.
    int len = mListWebAppWebServicesInfo.size();
    
    for (int i = 0; i < len; i++) {
      WebAppWebServicesInfo app =
        (WebAppWebServicesInfo)mListWebAppWebServicesInfo.get(i);
    
      if (pId == app.getId()) {
        return(app);
      }
    }

    return(null);
  }
  
  //----------------------------------------------
  /**
   * The next available "internal" ID.
   *
   * @see getWebAppWebServiceInfoWithInternalId
   */
  static int sNextId = 0;

  //----------------------------------------------

  /*
   * Creates the admin servlet for this component.
   */
  public Servlet createAdminServlet()
  {
    return new AdminServlet (this, getNucleus());
  }

  //=============================================
  //=============================================
  /**
   * Administration servlet for this component.
   */
  
  class AdminServlet
    extends ServiceAdminServlet
  {
    //-----------------------------------------------------------
    /** Constructor */
    AdminServlet(Object pService, Nucleus pNucleus)
    {
      super(pService, pNucleus);
    }

    // ========================================================
    // methods
    // ========================================================
    /**
     * Print out the admin page
     */
    protected void printAdmin(HttpServletRequest pRequest,
                              HttpServletResponse pResponse,
                              ServletOutputStream pOutputStream)
      throws IOException, ServletException
    {
      // Any help parameter, even an empty one, shows the help page.
      boolean bHelp = pRequest.getParameter("help") != null;
      if (bHelp) {
        printHelp(pRequest, pResponse, pOutputStream);
      }
      else {
        printWSForm(pRequest, pResponse, pOutputStream);
      }
    }

    //===========================================
    // Listing pages
    
    /**
     * Applies any requested enable/disable action, then outputs either the
     * details of one web application or the list of web applications.
     */
    protected void printWSForm(HttpServletRequest pRequest,
                               HttpServletResponse pResponse,
                               ServletOutputStream pOutputStream)
      throws IOException
    {
      String strActionParam = pRequest.getParameter("wsAction");

      // The action is applied before anything is rendered, so the page that follows shows the new
      // state. The toggle links also carry wsDetails=true, so after a toggle the same details page
      // is drawn again.
      if ("off".equals(strActionParam) || "on".equals(strActionParam)) {
        // A missing or non-numeric idApp or idService makes parseInt throw NumberFormatException,
        // which this method does not catch.
        int idApp = Integer.parseInt(pRequest.getParameter("idApp"));
        int idService = Integer.parseInt(pRequest.getParameter("idService"));
        boolean bEnable = "on".equals(strActionParam);

        // Get the specified web application and turn the web service on or off.
        
        WebAppWebServicesInfo appInfo = getWebAppWebServiceInfoWithInternalId(idApp);

        WebServiceInfo info = null;
        
        // Ids that no longer match an application or service are ignored without any message.
        if (appInfo != null) {
          info = appInfo.getWebServiceInfoWithInternalId(idService);

          // Impacts Nucleus-based web services.  All others are essentially read-only

          if (info != null) {
            info.setEnabled(bEnable);
          }
        }
      }
      
      // Only the exact value "true" selects the details view.
      boolean bDetails = "true".equals(pRequest.getParameter("wsDetails"));
      
      if (bDetails) {
        // If idApp names no registered application, appInfo is null and is passed on as is.
        int idApp = Integer.parseInt(pRequest.getParameter("idApp"));
        WebAppWebServicesInfo appInfo = getWebAppWebServiceInfoWithInternalId(idApp);

        printWebServicesDetails(pRequest, pResponse, pOutputStream, appInfo);
        return;
      }
      String url = formatServiceName(pRequest.getPathInfo(), pRequest);
      pOutputStream.println("<p>");
      pOutputStream.println("<table cellspacing=\"1\" border=\"1\">");
      pOutputStream.println("<tr>");
      pOutputStream.println("<td bgcolor=\"#800000\" colspan=\"2\">");
      pOutputStream.println("<font color=\"white\"><b>WebServices</b></font><i><a href=" + url + "?help=true> (limitations)</a></i>");
      pOutputStream.println("</td>");
      pOutputStream.println("</tr>");
      WebAppWebServicesInfo[] wswApps = getWebAppWebServicesInfos();
      String strURI = pRequest.getRequestURI();
      if (wswApps.length == 0) {
        pOutputStream.println("<tr><td colspan==\"2\">(none)</td></tr>");
      }
      boolean bAnyStarted = false;
      
      // Iterate through and create WebApp rows.
      
      for (int i = 0; i < wswApps.length; i++) {
        WebAppWebServicesInfo wswAppCur = wswApps[i];
        pOutputStream.println("<tr>");
        pOutputStream.println("<td bgcolor=\"#CCCCCC\" colspan=2>");
        pOutputStream.println("WebApp: /" +
                              wswAppCur.getServletContext().getServletContextName() +
                              "(<a href=\"" + strURI  + "?idApp=" + wswAppCur.getId() + "&wsDetails=true\">details</a>)"
                              );
        pOutputStream.println("</td>");
        pOutputStream.println("</tr>");
      }
      pOutputStream.println("</table>");
      if (bAnyStarted) {
        pOutputStream.println("<font size=-2>*=Instance running and adminable</font><BR>");
      }
    }
  
    /**
     * Print information about a web application's web services.  An admin user
     * can alter the existence of a service by turning it on and off but all
     * other information is fixed.
     */
    protected void printWebServicesDetails(HttpServletRequest pRequest,
                                           HttpServletResponse pResponse,
                                           ServletOutputStream pOutputStream,
                                           WebAppWebServicesInfo pServicesInfo)
      throws IOException
    {
      
      // pServicesInfo must not be null; its id is read before anything is printed.
      String url = formatServiceName(pRequest.getPathInfo(), pRequest);
      String queryParamsAppBase = "?idApp=" + pServicesInfo.getId() + 
                                  "&wsDetails=true";
      String strShowFile = pRequest.getParameter("wsShowFile");
      String strShowWsdl = pRequest.getParameter("wsdlFile");
      pOutputStream.println("<P>");
      if (strShowFile != null) {
        // A back link to the details page appears only while a file is being shown.
        pOutputStream.print("<a href=\"" + url + queryParamsAppBase + "\">back<a> | ");
      }
      pOutputStream.println("<a href=\"" + url + "\">show all<a><P>");

      if ("web".equals(strShowFile)) {
        String strContent =
          getEscapedContentFromServletContext(
            pServicesInfo.getServletContext(),
            "/WEB-INF/web.xml"
          );

        if (strContent != null) {
          pOutputStream.println("<h4>/WEB-INF/web.xml</h4><P>");
          pOutputStream.println("<PRE>");
          pOutputStream.println(strContent);
          pOutputStream.println("</PRE>");
        }
      }
      // A WSDL file is shown only when its name has no ".." segment.
      if ("wsdl".equals(strShowFile) && strShowWsdl != null &&
          isPathWithinBase(strShowWsdl)) {
        String strContent =
                getEscapedContentFromServletContext(
                  pServicesInfo.getServletContext(),
                  "/WEB-INF/" + strShowWsdl + ".wsdl"
                  );

        if (strContent != null) {
          // The file name comes from the request, so it is escaped before output.
          pOutputStream.println("<h4>" + ServletUtil.escapeHtmlString(strShowWsdl)  + "</h4><P>");
          pOutputStream.println("<PRE>");
          pOutputStream.println(strContent);
          pOutputStream.println("</PRE>");
        }
      }
      
      // Emit web application information.
      
      pOutputStream.println("<table cellspacing=\"1\" border=\"1\">");
      pOutputStream.println("<tr>");
      pOutputStream.println("<td bgcolor=\"#800000\" colspan=\"2\">");
      pOutputStream.println("<font color=\"white\"><b>Web Application Web Service Information</b></font></a></i>");
      pOutputStream.println("</td>");
      pOutputStream.println("</tr>");
      pOutputStream.println("<tr><th>Name</th><th>Value</th></tr>");
      pOutputStream.println("<tr><td>ServletContext Name</td><td>" + pServicesInfo.getServletContext().getServletContextName() + "</td></tr>");
      pOutputStream.println("</td></tr>");
      pOutputStream.println("<tr><td>web.xml URL</td><td>");
      pOutputStream.println("<a href=\"" + url + queryParamsAppBase + "&wsShowFile=web" + "\">web.xml</a>");
      pOutputStream.println("</td></tr>");
      pOutputStream.println("</table>");
      pOutputStream.println("<P>");

      WebServiceInfo[] services = pServicesInfo.getWebServiceInfos();
      pOutputStream.println("<table cellspacing=\"1\" border=\"1\">");
      pOutputStream.println("<tr>");
      pOutputStream.println("<td bgcolor=\"#800000\" colspan=\"6\">");
      pOutputStream.println("<font color=\"white\"><b>WebServices within this Web Application</b></font>");
      pOutputStream.println("</td>");
      pOutputStream.println("</tr>");
      pOutputStream.println("<tr><th>Name</th><th>URI Pattern(s)</th><th>WSDL</th><th>Security functional<br>name</th><th>Instance Running<BR>and Registered</th><th>Enabled</th></tr>");
      for (int i = 0; i < services.length; i++) {
        WebServiceInfo service = services[i];
        String queryParamsBase = queryParamsAppBase + "&idService=" + service.getId();

        pOutputStream.println("<tr>");
        pOutputStream.println("<td>" + service.getDisplayName() + "</td>");
        pOutputStream.println("<td>" + getStringForArray(service.getURIs()) + "</td>");
        String wsdlFile = service.getWsdlFile();
        // The link parameter is the WSDL name with everything up to the first '/' and the
        // 5-character ".wsdl" suffix removed. For example, "WEB-INF/Foo.wsdl" has its slash at 7,
        // so substring(8, 16 - 5) gives "Foo". With no slash, indexOf gives -1 and the start is 0.
        // The name must end in ".wsdl", or the trimmed text is wrong or substring throws.
        int slashindex = wsdlFile.indexOf("/");
        int length = wsdlFile.length();
        wsdlFile = wsdlFile.substring(slashindex +1, length-5); //takes out .wsdl extension
        pOutputStream.println("<td><a href=\"" + url + queryParamsAppBase + "&wsShowFile=wsdl&wsdlFile="+wsdlFile+"\">" + service.getWsdlFile() + "</a>" 
		    		+ "</td>");
        pOutputStream.println("<td>");

        String functionalName = null;
        
        try {
          if (service.mFunctionalNameField != null) {
            // The field is static, so it is read with a null target. When the field is missing or
            // unreadable, "NA" is shown.
            functionalName = (String)service.mFunctionalNameField.get(null);
          }
        }
        catch (IllegalAccessException exc) {
        }

        if (functionalName == null) {
          functionalName = "NA";
        }
        
        pOutputStream.println(functionalName);
        pOutputStream.println("</td>");
        
        // This column is true once registerAtStartUp has matched an implementation to this
        // service.
        pOutputStream.println("<td>" + service.isStarted() + "</td>");
        boolean isEnabled = service.isEnabled();
        pOutputStream.println("<td>");
        if (isEnabled) {
          pOutputStream.print("<b>On</b>/");
          pOutputStream.println("<a href=\"" + url + queryParamsBase + "&wsAction=off\">Off</a>");
        }
        else {
          pOutputStream.println("<a href=\"" + url + queryParamsBase + "&wsAction=on\">On</a>/");
          pOutputStream.print("<b>Off</b>");
        }
        pOutputStream.println("</td>");
        pOutputStream.println("</tr>");

        String nucleusPath = null;
        String method = null;
        
        try {
          if (service.mNucleusPath != null) {
            nucleusPath = (String)service.mNucleusPath.get(null);
          }
          if (service.mServiceName != null) {
            method = (String)service.mServiceName.get(null);
          }                   
          // The Nucleus path row is printed only when both values are present.
          if (nucleusPath != null && method != null) {
            pOutputStream.println("<tr><td></td><td colspan=5>" +
                            nucleusPath + "." + method +
                            "</td></tr>");
          }
        }
        catch (IllegalAccessException exc) {
        }
      }
      pOutputStream.println("</table>");
    }

    /**
     * Returns false if the given relative path contains a parent-directory
     * segment, which would lead out of the folder it is resolved against.
     */
    private boolean isPathWithinBase(String pRelativePath)
    {
      // Both '/' and '\' count as separators, so ".." is caught with either. Only a segment that
      // is exactly ".." is rejected: "a/../b" gives false, while "a..b" gives true.
      String[] segments = pRelativePath.split("[/\\\\]");
      for (int i = 0; i < segments.length; i++) {
        if ("..".equals(segments[i])) {
          return false;
        }
      }
      return true;
    }

    /**
     * Outputs the help page describing the limitations of this admin.
     */
    protected void printHelp(HttpServletRequest pRequest,
                             HttpServletResponse pResponse,
                             ServletOutputStream pOutputStream)
      throws IOException
    {
      pOutputStream.println("<p>");
      String url = formatServiceName(pRequest.getPathInfo(), pRequest);
      pOutputStream.println("<a href=\"" + url + "\">back</a><P>");
      pOutputStream.println("<h3>Limitations</h3>");
      pOutputStream.println("The WebServiceRegistry attempts to provide a list");
      pOutputStream.println("of the available web services running in each web application.");
      pOutputStream.println("It also allows users to enable and disable Nucleus-based WebServices.<P>");
      pOutputStream.println("In order to be administrable through this interface, a WebService must:");
      pOutputStream.println("<UL>");
      pOutputStream.println("  <LI>Reside in a web application which has atg.webservice.WebServiceRegistrar declared as a load-on-startup Servlet.");
      pOutputStream.println("  <LI>Reside in a web application which has a web services deployment descriptor, from which the web services were generated..");
      pOutputStream.println("  <LI>Have an implementation class that extends atg.webservice.ManagedComponentProperties, and calls register() when init() is invoked.");
      pOutputStream.println("  <LI>Respect the setting of the sEnabled member variable.");
      pOutputStream.println("</UL>");
      pOutputStream.println("Web services that do not meet the above requirements may be visible in the WebService admin, but enabling or disabling them will have no effect.");
    }
  }

  //=========================================
  
  //------------------------------------
  // Static methods

  static String getStringForArray(String[] pArray)
  {
    // A null or empty array both print as "(none)". For example, {"/a", "/b"} becomes "/a, /b".
    if (pArray == null || pArray.length == 0) {
      return("(none)");
    }
    
    StringBuffer strbuf = new StringBuffer();
    int len = pArray.length;
    for (int i = 0; i < len; i++) {
      if (i != 0) {
        strbuf.append(", ");
      }

      strbuf.append(pArray[i]);
    }

    return(strbuf.toString());
  }

  /**
   * Returns the next available internal 'ID', used to identify a web
   * application or web service in admin requests.
   */
  static synchronized int getNextId()
  {
    // One counter serves both web applications and web services, so every id is unique across both
    // kinds. The static synchronized lock keeps concurrent constructors from getting the same
    // value.
    int id = sNextId++;
    return(id);
  }

  String getEscapedContentFromServletContext(ServletContext pServletContext, String pURI)
    throws IOException
  {
    // getResourceAsStream returns null for a missing resource, and the caller then prints nothing.
    InputStream istrm = pServletContext.getResourceAsStream(pURI);

    if (istrm == null) {
      return(null);
    }

    try {
      String strRead = FileUtils.readInputString(istrm, null);

      // The content is HTML-escaped so the XML shows as text inside the PRE block.
      return(ServletUtil.escapeHtmlString(strRead));
    }
    finally {
      // The stream is closed even if reading or escaping throws.
      istrm.close();
    }
  }

  static String getClassNameOrNA(Class pClass)
  {
    if (pClass == null) {
      return("Not available");
    }

    return(pClass.getName());
  }
  
  //-----------------------------------
  // Utility class

  /**
   * Contains information about all the web services within a web application.
   * The web services registry contains an ArrayList of these objects.
   */
  public class WebAppWebServicesInfo
  {
    //---------------------------------
    //---------------------------------
    /** ServletContext instance associated with the web application */ 
    ServletContext mServletContext;

    /** URL of the web.xml file */
    URL mWebXmlUrl;

    int mId;

    /** Web services contained within the web application. */
    ArrayList mWebServicesInfos = new ArrayList();
    
    //---------------------------------

    /**
     * Creates a new WebAppWebServicesInfo instance for the given web application.
     */
    WebAppWebServicesInfo(ServletContext pServletContext)
    {
      // The id is the only handle admin requests use to find this application.
      mId = WebServiceRegistry.getNextId();

      // Set the ServletContext which is the key to this web application.

      mServletContext = pServletContext;
      
      // Get the location of the web.xml file.
      
      try {
        // This is null when the web application has no web.xml or its URL is malformed.
        mWebXmlUrl = pServletContext.getResource("/WEB-INF/web.xml");
      }
      catch (MalformedURLException exc) {
      }
    }

    /**
     * This locks this web application's info, not the registry.
     */
    synchronized WebServiceInfo getWebServiceInfoWithInternalId(int pId)
    {
      int len = mWebServicesInfos.size();
      
      for (int i = 0; i < len; i++) {
        WebServiceInfo info = (WebServiceInfo)mWebServicesInfos.get(i);
    
        if (pId == info.getId()) {
          return(info);
        }
      }
      return(null);
    }
    
    //---------------------------------
    /**
     * Return the object used as a key within WebServiceRegistry.
     */
    ServletContext getServletContext()
    {
      return(mServletContext);
    }

    //---------------------------------
    /**
     * Return the URL to the web.xml file.
     */
    URL getWebXmlUrl()
    {
      return(mWebXmlUrl);
    }

    //---------------------------------
    /**
     * Return the ID associated with this web application.
     */
    int getId()
    {
      return(mId);
    }
    
    //---------------------------------
    /**
     * Add the specified service to the web application.
     */
    public synchronized void addWebService(String pDescriptionName, Class pClassInterface,
                                           String[] pURIs, String pWSDescription,
                                              String pWSDL)
    {
      // The inner class reads the registry's current default here. A service's initial enablement
      // is therefore fixed when it is added, and later changes to the default do not touch it.
      WebServiceInfo infoNew = new WebServiceInfo(pDescriptionName,
                                                                pClassInterface,
                                                                pURIs, 
                                                                mEnableNucleusWebServicesByDefault,
                                                                pWSDescription, pWSDL);
      mWebServicesInfos.add(infoNew);
    }

    //---------------------------------
    /**
     * Finds the web service info whose interface is implemented by the given class.
     *
     * @param pImplClass implementation class
     * @param pFindUnstartedOnly true to only match against web services which haven't started
     * @return the web services whose interface is implemented by the specified class, or null
     * if none can be found.
     */
    WebServiceInfo findWebServiceInfoFromImpl(Class pImplClass, boolean pFindUnstartedOnly)
    {
      // Iterating over a snapshot means an addWebService that runs at the same time cannot disturb
      // the loop. This method itself takes no lock on this object.
      WebServiceInfo[] services = getWebServiceInfos();
      MethodSignature[] sigsClass = null;
      
      for (int i = 0; i < services.length; i++) {
        WebServiceInfo serviceCur = services[i];

        // Skipping started services means that when several implementation classes match the same
        // interface, each one binds to a different unstarted entry. The first unstarted match, in
        // registration order, wins.
        if (pFindUnstartedOnly && serviceCur.isStarted()) {
          continue;
        }
        
        // Lazily get the implementation class' signatures.
        
        if (sigsClass == null) {
          // Signatures are computed once per call, and only if some service is a candidate. If
          // every service is started, no reflection is done.
          sigsClass = MethodUtils.getMethodSignatures(pImplClass);
        }

        if (serviceCur.implementsInterface(sigsClass)) {
          return(serviceCur);
        }
      }

      return(null);
    }

    //---------------------------------
    /**
     * Return information about all the web services within the web application.
     */
    public synchronized WebServiceInfo[] getWebServiceInfos()
    {
      int size = mWebServicesInfos.size();

      if (size == 0) {
        return(EMPTY_WEB_SERVICE_INFO_ARRAY);
      }

      WebServiceInfo[] wsInfos = new WebServiceInfo[size];
      mWebServicesInfos.toArray(wsInfos);

      return(wsInfos);
    }

    //---------------------------------
    // Object methods
    //---------------------------------

    /**
     * Returns string representation for debugging.
     */
    public String toString()
    {
      StringBuffer strbuf = new StringBuffer();

      strbuf.append("WebService(servletContext=").append(mServletContext);
      strbuf.append(",webXmlUrl=").append(mWebXmlUrl);
      
      WebServiceInfo[] webServiceInfos = getWebServiceInfos();
      
      if (webServiceInfos.length > 0) {
        for (int i = 0; i < webServiceInfos.length; i++) {
          if (i != 0) {
            strbuf.append(",");
          }
          strbuf.append("webService").append(i).append("=");
          strbuf.append(webServiceInfos[i]);
        }
      }
      strbuf.append(")");
      return(strbuf.toString());
    }
  }

  /**
   * Contains information about a single web service within a web application.
   */
  class WebServiceInfo
  {
    String mDisplayName;
    String mWsdlFile;
    String mDescription;
    String[] mURIs;
    boolean mEnabled;
    Class mClassInterface;
    MethodSignature[] mMethodSignatures;
    // null if impl class hasn't been set.  ManagedComponentProperties-based
    // classes contain static state that can be enabled and disabled.
    Class mImplClass;
    // True if the web service has started.
    boolean mStarted;
    // Internal ID, not persistent.
    int mId;
    
    // Managed component fields

    // null if impl class hasn't been set or it lacks an sEnabled field.
    Field mEnabledField;

    Field mFunctionalNameField;
    Field mRegisteredField;
    Field mServiceName;
    Field mNucleusPath;
    
    WebServiceInfo(String pDisplayName, Class pClassInterface, String[] pURIs, boolean pEnabled,
                   String pDescription, String pWSDL)
    {
      mId = WebServiceRegistry.getNextId();      

      mDisplayName = pDisplayName;
      mClassInterface = pClassInterface;
      mURIs = pURIs;
      mEnabled = pEnabled;
      mDescription = pDescription;
      mWsdlFile = pWSDL;
    }

    public int getId()
    {
      return(mId);
    }
    
    public String getDisplayName()
    {
      return(mDisplayName);
    }

    String getDescription()
    {
      return(mDescription);
    }

    String getWsdlFile()
    {
      return(mWsdlFile);
    }
    
    public String[] getURIs()
    {
      return(mURIs);
    }

    void setEnabled(boolean pEnabled)
    {
      // mEnabled changes even when the implementation has no sEnabled field. The admin page then
      // shows the new state although the running service is unaffected.
      mEnabled = pEnabled;

      // If the implementation class has been set and it has an
      // "sEnabled" field, then set it.
      
      if (mImplClass != null) {
        if (mEnabledField == null) {
          if (isLoggingWarning()) {
            logWarning("Cannot enabled/disable " + getDisplayName() + " " +
                       "since it lacks an sEnabled field.");
          }
        }
        else {
          try {
            // The null target means sEnabled must be a static field.
            mEnabledField.setBoolean(null, pEnabled);
          }
          catch (IllegalArgumentException exc) {
            logError(exc);
          }
          catch (IllegalAccessException exc) {
            logError(exc);
          }
        }
      }
    }

    boolean isEnabled()
    {
      return(mEnabled);
    }

    boolean isStarted()
    {
      return(mStarted);
    }

    void setStarted(boolean pStarted)
    {
      mStarted = pStarted;
    }
    
    public Class getImplClass()
    {
      return(mImplClass);
    }

    public void setImplClass(Class pImplClass)
    {
      mImplClass = pImplClass;

      // Get references to the public static managed component fields, if they exist.
      // The fields will be found in ManagedComponentProperties-based classes.
      
      if (pImplClass != null) {
        try {
          // The lookups run in this order, and getField finds only public fields, matched
          // case-sensitively. The first missing field throws, so the later lookups are skipped.
          // Those fields keep whatever an earlier call set, or null on the first call.
          mEnabledField = pImplClass.getField("sEnabled");
          mFunctionalNameField = pImplClass.getField("sFunctionalName");
          mRegisteredField = pImplClass.getField("sRegistered");
          mServiceName = pImplClass.getField("sServiceName");
          mNucleusPath = pImplClass.getField("sNucleusPath");          
        }
        catch (NoSuchFieldException exc) {
          // No message necessary; the class is not a managed component.
        }
        catch (SecurityException exc) {
          // After a SecurityException, the fields not yet looked up are likewise left as they
          // were.
          if (isLoggingWarning()) {
            logWarning("sEnabled", exc);
          }
        }
      }
    }

    public boolean implementsInterface(MethodSignature[] pSigs)
    {
      // A service with no known interface never matches an implementation.
      if (mClassInterface == null) {
        return(false);
      }

      MethodSignature[] sigs = getInterfaceSignatures();
      
      // This is a shortcut: a class with fewer signatures than the interface cannot contain all of
      // them.
      if (pSigs.length < sigs.length) {
        return(false);
      }

      // Every interface signature must be found among the given signatures.
      
      for (int i = 0; i < sigs.length; i++) {
        // Arrays.binarySearch only gives a defined result when pSigs is sorted by this same
        // comparator. The implementation signatures passed in must therefore already be in
        // MethodSignatureComparator order.
        int idxFound = Arrays.binarySearch(pSigs, sigs[i],
                                           SignatureComparators.MethodSignatureComparator.SINGLETON);
                                           
        if (idxFound < 0) {
          return(false);
        }
      }

      return(true);
    }

    Class getInterface()
    {
      return(mClassInterface);
    }

    MethodSignature[] getInterfaceSignatures()
    {
      // The signatures are computed on first use and cached afterward. They stay null when there
      // is no interface.
      if (mMethodSignatures == null && mClassInterface != null) {
        mMethodSignatures = MethodUtils.getMethodSignatures(mClassInterface);
      }
      return(mMethodSignatures);
    }
  }
}
