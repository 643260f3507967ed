package atg.servlet;

import atg.applauncher.AppLauncher;
import atg.applauncher.AppModuleInterface;
import atg.applauncher.AppModuleManager;
import atg.core.exception.BadValueException;
import atg.core.exception.StackTraceUtils;
import atg.core.io.FileUtils;
import atg.core.net.URLParts;
import atg.core.net.URLUtils;
import atg.core.util.BeanUtils;
import atg.core.util.StringUtils;
import atg.core.util.ThreadLocalRegistries;
import atg.core.util.ThreadLocalValueCopier;
import atg.core.util.UnsynchronizedHashtable;
import atg.droplet.DropletDescriptor;
import atg.droplet.DropletEventServlet;
import atg.droplet.DropletImports;
import atg.naming.NameContext;
import atg.naming.NameResolver;
import atg.nucleus.DynamoEnv;
import atg.nucleus.Nucleus;
import atg.nucleus.PropertyEditors;
import atg.nucleus.ServiceException;
import atg.nucleus.WindowScopeSession;
import atg.nucleus.naming.ParameterName;
import atg.nucleus.servlet.DictionaryServletConfig;
import atg.repository.RepositoryItem;
import atg.service.dynamo.AppServerConfig;
import atg.service.resourcepool.JNDIInitialContextPool;
import atg.servlet.jsp.IOContainerJspException;
import atg.servlet.jsp.JspIncludeAttributeRecorder;
import atg.servlet.jsp.WebPools;
import atg.servlet.minimal.J2EEContainerBase;
import atg.servlet.minimal.J2EEContainerBaseSingleton;
import atg.servlet.minimal.WebApplicationInterface;
import atg.servlet.pagecompile.PageCompileServlet;
import atg.servlet.pagecompile.taglib.TagManager;
import atg.servlet.pagecompile.taglib.TagWrapper;
import atg.servlet.pagecompile.taglib.TaglibManager;
import atg.servlet.security.param.ParameterValidator;
import atg.servlet.sessiontracking.DynamoSessionManager;
import atg.servlet.sessiontracking.SessionData;
import atg.servlet.sessiontracking.SessionManager;

import java.beans.BeanInfo;
import java.beans.Beans;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.PropertyEditor;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.text.MessageFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.Dictionary;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Properties;
import java.util.TimeZone;
import java.util.Vector;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.servlet.RequestDispatcher;
import javax.servlet.Servlet;
import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletRequestWrapper;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpServletResponseWrapper;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.HttpJspPage;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.BodyContent;
import javax.servlet.jsp.tagext.Tag;
import javax.transaction.UserTransaction;

//---------------------------------------------------------------------------

/**
 *  ServletUtil is a set of static utility methods.
 */

public class ServletUtil  {
    public static String CLASS_VERSION =
        "$Id: //product/DAS/version/11.1/Java/atg/servlet/ServletUtil.java#5 $$Change: 884492 $";

    //---------------------------------------------------------------------

    public static String JNDI_PATH_REQUEST = "java:dynamo/Request";
    public static String JNDI_PATH_RESPONSE = "java:dynamo/Response";
    public static String JNDI_PATH_PROFILE = "java:dynamo/Profile";
    public static ParameterName IMPORTS_NAME = ParameterName.getParameterName("_imports");
    public static ParameterName FORM_NAME = ParameterName.getParameterName("_form");
    /** The name used to get a Locale specification */
    public static final ParameterName LOCALE_PARAM = ParameterName.getParameterName("locale");

    public static final String NO_FLUSH_RESPONSE_CONTEXT_ATTR = "atg.taglib.dspjsp.NoFlushResponse";

    // The following constant is deprecated and no longer used.
    @Deprecated
    public static final String USE_XML_PARAM_DELIMITER = "atg.taglib.dspjsp.UseXmlResponseDelimiter";

    public static final String DEFAULT_CHARACTER_ENCODING = "ISO-8859-1";

    static HashMap sValidCharacterEncodingsMap = new HashMap();

    static J2EEContainerBase sJ2EEContainerBase = null;
    public static boolean sDynamoAppServer = true;
    public static boolean sDynamoAppServerSet = false;
    public static JobRegistry sJobRegistry = null;
    public static String JOB_REGISTRY_PATH =
        "/atg/dynamo/service/ServletJobRegistry";
    public static String GENERIC_SESSION_MANAGER_PATH =
        "/atg/dynamo/servlet/sessiontracking/GenericSessionManager";
    public static String APPSERVER_CONFIG_NUCLEUS_PATH = "/atg/dynamo/service/AppServerConfig";
    public static String DYNAMO_SESSION_MANAGER_PATH = "/atg/dynamo/servlet/sessiontracking/SessionManager";
    public static String DYNAMO_INITIAL_CONTEXT_POOL_PATH = "/atg/dynamo/servlet/InitialContextPool";

    // Attribute name under which the parent session id is stored on requests and sessions.
    static String PARENT_SESSION_ID_ATTR = "atg.parent.session.id";

    /**
     * The name assigned in the session to reference into a NameContext
     **/
    public static String SESSION_NAME_CONTEXT_NAME = "atg.dynamo.SessionNameContext";

   /**
    * Attribute indicating that the session has been restored.
    **/
    public static String SESSION_RESTORED_MARKER = "atg.dynamo.SessionRestoredMarker";

    /**
     * Attribute indicating that the session may need another restore session.
     **/
    public static String SESSION_NEEDS_RESTORE = "atg.dynamo.sessionNeedsRestore";

    /**
     * Attribute name that stores the request uri before a forward.
     **/
    public static final String PRE_FORWARD_URI_ATTR = "atg.dynamo.PreForwardURI";

    /**
     * Attribute name that stores the request uri with query string before a forward.
     **/
    public static final String PRE_FORWARD_URI_WITH_QUERY_STRING_ATTR =
        "atg.dynamo.PreForwardURIWithQueryString";

    /**
     * Attribute name that stores the request uri after a forward.
     **/
    public static final String POST_FORWARD_URI_ATTR = "atg.dynamo.PostForwardURI";

    /**
     * Attribute name that stores the request context path before a forward.
     **/
    public static final String PRE_FORWARD_CONTEXT_PATH_ATTR = "atg.dynamo.PreForwardContextPath";

    /** IBM websphere classes **/
    public static final String IBM_MANAGED_SERVER_CLASS = "com.ibm.ejs.sm.server.ManagedServer";

    /** ATG run-time properties **/
    public static final String APPSERVER_NAME = "atg.dynamo.appserver";

    /** Request attribute holding the registered PostRequestProcessors **/
    public static String POST_REQUEST_PROCESSORS_NAME = "atg.dynamo.PostRequestProcessors";
    /** Request attribute holding the job ids of the registered PostRequestProcessors **/
    public static String POST_REQUEST_JOB_IDS = "atg.dynamo.PostRequestJobIds";
    public static String POST_REQUEST_PROCESSOR_OWNER = "atg.dynamo.PostRequestProcessorOwner.";

    public static String CONTEXT_PATHS = "atg.dynamo.contextPaths";

    public static String PAGE_FILTER_CHAIN_ATTRIBUTE = "atg.dynamo.PageFilterChain";
    public static final String PAGE_FILTER_ENABLED = "atg.PageFilter.enabled";

    public static final String DROPLET_EVENT_SERVLET_NAME = "/atg/dynamo/servlet/pagecompile/DropletEventServlet";
    public static final String DAF_DROPLET_EVENT_SERVLET_NAME = "/atg/dynamo/servlet/pagecompile/DAFDropletEventServlet";

    public static final String WINDOW_SESSION_NAME = "/atg/dynamo/servlet/windowscope/WindowScopeSession";

    public static final String HOST_SERVLET_CONTEXT_ATTR = "HOST_SERVLET_CONTEXT_ATTR";

    /** The request attributes of an include (servlet 2.2 names; the servlet 2.5 API has no constants for them) */
    static final String INCLUDE_REQUEST_URI = "javax.servlet.include.request_uri";
    static final String INCLUDE_CONTEXT_PATH = "javax.servlet.include.context_path";
    static final String INCLUDE_SERVLET_PATH = "javax.servlet.include.servlet_path";
    static final String INCLUDE_PATH_INFO = "javax.servlet.include.path_info";
    static final String INCLUDE_QUERY_STRING = "javax.servlet.include.query_string";
    static final String INCLUDE_PATH_TRANSLATED = "javax.servlet.include.path_translated";

    /**
     * Whether cookies should be created HttpOnly.
     */
     private static boolean sCreateHttpOnlyCookies;

    static DropletEventServlet sDropletEventServlet;
    static DropletEventServlet sDAFDropletEventServlet;


    static volatile ServletUtilService sServletUtilService = new ServletUtilService();

    static final String SERVLET_UTIL_SERVICE_PATH = "/atg/dynamo/servlet/ServletUtil";

    /** Deprecated logging flags; logging goes through the ServletUtilService **/
    @Deprecated
    public static boolean mLoggingDebug = false;
    @Deprecated
    public static boolean mLoggingError = false;

    /**
     * Markers for the hosting application server type.
     */
    static boolean sIsWebSphere, sIsWebLogic, sIsJboss5, sIsJboss6;


    /**
     * Cached InitialContext pool from Nucleus.
     */
    static JNDIInitialContextPool sNucleusInitalContextPool;

    /**
     * Marker variable to determine if we already looked up the service
     */
    static boolean sHasLookedUpInitialContextPool;

    /**
     * Classpath string to be used on a JBoss5 appserver.
     */
    static String sJboss5PageComplileClasspath = "";

    /**
     * Classpath string to be used on a JBoss6 appserver.
     */
    static String sJboss6PageComplileClasspath = "";

    public static void setCreateHttpOnlyCookies(boolean pCreateHttpOnlyCookies)
    {
        sCreateHttpOnlyCookies = pCreateHttpOnlyCookies;
    }

    public static boolean isCreateHttpOnlyCookies()
    {
        return sCreateHttpOnlyCookies;
    }

    public static Object lookupInInitialContext(String pName)
        throws NamingException
    {
        synchronized (ServletUtil.class) {
            // The lookup is tried once and remembered, so a missing pool is not resolved again on
            // every call. If the global Nucleus did not exist yet, the lookup is tried again on
            // the next call.
            if (sNucleusInitalContextPool == null && !sHasLookedUpInitialContextPool) {
                Nucleus globalNucleus = Nucleus.getGlobalNucleus();
                if (globalNucleus != null) {
                    sNucleusInitalContextPool =
                        (JNDIInitialContextPool) globalNucleus.resolveName(DYNAMO_INITIAL_CONTEXT_POOL_PATH);
                    sHasLookedUpInitialContextPool = true;
                }
            }
        }

        // if we are either not running in an ATGServer, or, we are running in
        // an ATG server but component isn't there
        if (sNucleusInitalContextPool == null)
            return new InitialContext().lookup(pName);
        return sNucleusInitalContextPool.lookupUsingPool("atg.servlet.ServletUtil", pName);
    }

    /**
     * Retrieves the websphere servername from the websphere ManagedServer
     * object, if the application server is a websphere application server.
     *
     * If the application server is not a websphere application server,
     * null is returned. No exception is thrown.
     *
     * @return the name of the server within which this code is running,
     *  if websphere, null if not
     */
    public static String getWebsphereServerName () {
        final String GET_NAME_METHOD = "getName";
        final String GET_INSTANCE_METHOD = "getInstance";
        String name = null;

        try {
            // The class is loaded by name through the context loader, so nothing here depends on
            // WebSphere classes at compile time.
            ClassLoader cl = Thread.currentThread().getContextClassLoader();                
            Class managedServer = cl.loadClass(IBM_MANAGED_SERVER_CLASS);
            Method newInstance = managedServer.getMethod(GET_INSTANCE_METHOD);
            Object ms = newInstance.invoke(null);

            Class msClass = ms.getClass();
            Method getName = msClass.getMethod(GET_NAME_METHOD);
            name = (String)getName.invoke(ms);
        } 
        catch (ClassNotFoundException cnfe) { } 
        catch (Throwable e) { }

        return name;
    }

    /**
    * Utility method to get the classpath for the appserver 
    * jsps ( required for pagecompiling )
    */
    public static String getJspClasspath(ServletContext pContext) {
        String additionalClasspath=null;
        // Dynamo servers need no extra classpath, so null is returned before any server check.
        if(isDynamoJ2EEServer()) return null;
        if(isWebLogic()) {
            
          try{
            additionalClasspath=getWeblogicJspClasspath();
          }catch(Exception e) {
             if(isLoggingError())
               error("Cannot determine weblogic classpath"
                + " for pagecompiling:" + e.getMessage());
          }
        }else if (isWebSphere()) {
          try{
            additionalClasspath=getWebSphereJspClasspath();
          }catch(Exception e) {
            if(isLoggingError())
              error("Cannot determine WebSphere classpath"
                + " for pagecompiling: " + e.getMessage());
          }
        }else if (isJBoss()){
        	try{
        		additionalClasspath=getJBossJspClasspath();
        	}catch (Exception e){
        		 if(isLoggingError())
        		    error("Cannot determine JBoss classpath"
        		        + " for pagecompiling: "+e);
        	}
        }else /* unknown appserver */ {
          if(isLoggingError())
            error("Cannot determine classpath"
                + " for pagecompiling on unknown appserver.");
        }
        return additionalClasspath;
    }

    /**
    * Utility method to get the weblogic classpath for the appserver
    * jsps ( required for pagecompiling ). This code is only
    * called if we are weblogic
    */
    public static String getWeblogicJspClasspath() 
      throws NoSuchMethodException
        , SecurityException
        , IllegalAccessException
        , IllegalArgumentException
        , InvocationTargetException
    {
      // Looked up by reflection; this throws if the context classloader
      // has no getClassPath method.
      Object classloader=Thread.currentThread().getContextClassLoader();
      Method getClasspathMethod=classloader.getClass().getMethod("getClassPath");
      // The loader must offer a public no-argument getClassPath, or a reflection exception is
      // thrown to the caller.
      Object objClasspath=getClasspathMethod.invoke(classloader);
      if (objClasspath !=null){
        return objClasspath.toString();
      }
      else {
          return null;
      }
    }
    
    /**
     * Utility method to get the WebSphere classpath for the appserver JSPs (required for pagecompiling)
     */
    public static String getWebSphereJspClasspath() 
      throws NoSuchMethodException
        , SecurityException
        , IllegalAccessException
        , IllegalArgumentException
        , InvocationTargetException                                    
    {
      Object classloader=Thread.currentThread().getContextClassLoader();
      Method getClasspathMethod=classloader.getClass().getMethod("getClassPath");
      Object objClasspath=getClasspathMethod.invoke(classloader);
      if (objClasspath !=null){
        return objClasspath.toString();
      }
      else {
          return null;
      }
    }
    
    /**
     * Get JBoss JSP classpath
     */
    public static String getJBossJspClasspath() 
      throws ClassNotFoundException
           , NoSuchFieldException
           , NoSuchMethodException
           , SecurityException
           , IllegalAccessException
           , IllegalArgumentException
           , InstantiationException
           , InvocationTargetException   
    {
    
      DynamoHttpServletRequest curReq = getCurrentRequest();

      ServletContext sc=null;
      if (curReq!=null){
        // The host servlet context saved on the request is preferred. The Nucleus class loader is
        // used only when the request lacks it.
        sc = (ServletContext)curReq.getAttribute(HOST_SERVLET_CONTEXT_ATTR);
        if(sc != null) return getJBossJspClasspath(sc);
      }

      ClassLoader classloader = Nucleus.getClassLoader();


      Method getMethod = classloader.getClass().getMethod("getAllURLs");
      URL[] classpathURLs = (URL[])getMethod.invoke(classloader);
      if(classpathURLs == null) return null;

      String classpath = "";

      for(URL url: classpathURLs) {
        classpath += url.toString() + File.pathSeparatorChar;              
      }

      // This drops the trailing separator. An empty URL array returns "" from substring(0, -1),
      // which throws.
      return classpath.substring(0, classpath.length() - 1);
    }    

    /**
     * Get JBoss JSP classpath from a given servletContext, using reflection.
     * @param sc the ServletContext to get classpath from.
     * @return the classpath from the ServletContext.
     */
    public static String getJBossJspClasspath(ServletContext sc)
        throws IllegalStateException,
               ClassNotFoundException,
               InstantiationException,
               IllegalAccessException,
               NoSuchFieldException,
               SecurityException,
               IllegalArgumentException
    {
      if(sc == null) {
        throw new IllegalStateException("hosting appserver's ServletContext was not available from the current request."
            + " If this was an ATG Admin request check web.xml for a servlet entry of type atg.nucleus.servlet.NucleusProxyServlet. "
            + " If this was a  non-admin request for for a .jhtml check the filter configuration for "
            + " an entry of class atg.filter.dspjsp.PageFilter");
      }
      Class jasperConstants = Class.forName("org.apache.jasper.Constants");
      // The constant is read from an instance of the JSP engine's constants class, and its value
      // names the servlet context attribute that holds the classpath.
      Object constants = jasperConstants.newInstance();
      Field f = jasperConstants.getField("SERVLET_CLASSPATH");

      return (String)sc.getAttribute((String)f.get(constants));
    }

    /**
     * Gets JBoss 5 JSP classpath from the roots of this class's classloader, using reflection.
     *
     * @param sc the ServletContext; must not be null.
     * @return the sorted classpath.
     */
    public static String getJBoss5JspClasspath(ServletContext sc)
        throws IllegalStateException,
               IllegalAccessException,
               NoSuchFieldException,
               NoSuchMethodException,
               InvocationTargetException
    {
        if (sc == null) {
            throw new IllegalStateException("hosting appserver's ServletContext was not available from the current request."
                    + " If this was an ATG Admin request check web.xml for a servlet entry of type atg.nucleus.servlet.NucleusProxyServlet. "
                    + " If this was a  non-admin request for for a .jhtml check the filter configuration for "
                    + " an entry of class atg.filter.dspjsp.PageFilter");
        }

        StringBuilder sb = new StringBuilder();

        // get the policy so we can get the roots
        Object classLoader = ServletUtil.class.getClassLoader();
        // These private fields of the server's class loader are reached through setAccessible. A
        // different loader type fails with NoSuchFieldException.
        Field policyField = classLoader.getClass().getDeclaredField("policy");
        policyField.setAccessible(true);
        Object policy = policyField.get(classLoader);
        Field rootsField = policy.getClass().getDeclaredField("roots");
        rootsField.setAccessible(true);
        Object rootsObject = rootsField.get(policy);
        // roots should be an array. If so then continue to get the list of URLs
        if (rootsObject instanceof Object[]) {
            Object[] roots = (Object[]) rootsObject;
            List<String> urls = new ArrayList<String>();
            for (int i = 0; i < roots.length; i++) {
                Object root = roots[i];
                Field handlerField = root.getClass().getDeclaredField("handler");
                handlerField.setAccessible(true);
                Object handler = handlerField.get(root);
                Method nameMethod = handler.getClass().getMethod("getName");
                String name = (String) nameMethod.invoke(handler);
                // Blank names and .ear roots are skipped, so only module roots get onto the
                // classpath.
                if(StringUtils.extractStringIfBlank(name, null) != null && !name.endsWith(".ear")) {
                    Method urlMethod = handler.getClass().getMethod("toURL");
                    URL url = (URL) urlMethod.invoke(handler); // url for root
                    urls.add(url.getPath());
                }
            }
            //sort the list
            Collections.sort(urls);
            for (int i = 0; i < urls.size(); i++) {
                sb.append(urls.get(i) + File.pathSeparator);
            }
        }
        return sb.toString();
    }

    /**
     * Gets JBoss 6 JSP classpath, using reflection.
     *
     * @param sc the ServletContext; must not be null.
     * @return the sorted classpath.
     */
    public static String getJBoss6JspClasspath(ServletContext sc)
            throws IllegalStateException,
            IllegalAccessException,
            NoSuchFieldException,
            NoSuchMethodException,
            InvocationTargetException
            {
        if (sc == null) {
            throw new IllegalStateException("hosting appserver's ServletContext was not available from the current request."
                    + " If this was an ATG Admin request check web.xml for a servlet entry of type atg.nucleus.servlet.NucleusProxyServlet. "
                    + " If this was a  non-admin request for for a .jhtml check the filter configuration for "
                    + " an entry of class atg.filter.dspjsp.PageFilter");
        }

        StringBuilder sb = new StringBuilder();

        sb.append(getJboss6PageCompileClasspathString(true));

        return sb.toString();

            }


    /**
     * Returns JBoss5 classpath string.
     *
     * @return JBoss5 classpath string.
     */
    public static String getJBoss5PageCompileClasspath(){
        return sJboss5PageComplileClasspath;
    }

    /**
     * Returns JBoss6 classpath string.
     *
     * @return JBoss6 classpath string.
     */
    public static String getJBoss6PageCompileClasspath() {
        return sJboss6PageComplileClasspath;
    }

    /**
     * Sets JBoss 5.x classpath for page compilation.
     *
     * @param sc        the servlet context.
     * @param pLauncher The ATG launcher for the current environment.
     */
    public static void setJBoss5PageCompileClasspath(ServletContext sc, AppLauncher pLauncher)
            throws IllegalStateException,
            IllegalAccessException,
            NoSuchFieldException,
            NoSuchMethodException,
            InvocationTargetException
            {
        if (sc == null) {
            throw new IllegalStateException("ServletContext is null.");
        }

        if (pLauncher == null) {
            throw new IllegalStateException("AppLauncher is null.");
        }

        // get the launcher class path including home/locallib
        String[] paths = getCleanClassPathArrayWithLocallib(pLauncher);
        StringBuilder sb = new StringBuilder();
        if (paths != null) {
            for (String path : paths) {
                sb.append(path);
                sb.append(File.pathSeparator);
            }
        }

        // get the policy so we can get the roots
        Object classLoader = ServletException.class.getClassLoader();
        Field policyField = classLoader.getClass().getDeclaredField("policy");
        policyField.setAccessible(true);
        Object policy = policyField.get(classLoader);
        Field rootsField = policy.getClass().getDeclaredField("roots");
        rootsField.setAccessible(true);
        Object rootsObject = rootsField.get(policy);
        // roots should be an array. If so then continue to get the list of URLs
        if (rootsObject instanceof Object[]) {
            Object[] roots = (Object[]) rootsObject;
            List<String> urls = new ArrayList<String>();
            for (int i = 0; i < roots.length; i++) {
                Object root = roots[i];
                Field handlerField = root.getClass().getDeclaredField("handler");
                handlerField.setAccessible(true);
                Object handler = handlerField.get(root);
                Method nameMethod = handler.getClass().getMethod("getName");
                String name = (String) nameMethod.invoke(handler);
                if(StringUtils.extractStringIfBlank(name, null) != null && !name.endsWith(".ear")) {
                    Method urlMethod = handler.getClass().getMethod("toURL");
                    URL url = (URL) urlMethod.invoke(handler); // url for root
                    urls.add(url.getPath());
                }
            }

            // Unlike getJBoss5JspClasspath, the roots are appended unsorted, after the launcher
            // paths.
            for (int i = 0; i < urls.size(); i++) {
                sb.append(urls.get(i) + File.pathSeparator);
            }
        }
        // The result is kept for getJBoss5PageCompileClasspath, and each later call replaces it.
        sJboss5PageComplileClasspath = sb.toString();
            }

    /**
     * Sets JBoss 6.x classpath for page compilation.
     *
     * @param sc        the servlet context.
     * @param pLauncher The ATG launcher for the current environment.
     */
    public static void setJBoss6PageCompileClasspath(ServletContext sc, AppLauncher pLauncher)
      throws IllegalStateException,
          IllegalAccessException,
          NoSuchFieldException,
          NoSuchMethodException,
          InvocationTargetException
    {
      if (sc == null) {
        throw new IllegalStateException("ServletContext is null.");
      }

      if (pLauncher == null) {
        throw new IllegalStateException("AppLauncher is null.");
      }

      // get the launcher class path including home/locallib
      String[] paths = getCleanClassPathArrayWithLocallib(pLauncher);
      StringBuilder sb = new StringBuilder();
      if (paths != null) {
        for (String path : paths) {
          sb.append(path);
          sb.append(File.pathSeparator);
        }
      }
      sb.append(getJboss6PageCompileClasspathString(false));
      sJboss6PageComplileClasspath = sb.toString();
    }

    private static String getJboss6PageCompileClasspathString(boolean pSort) throws IllegalStateException,
            IllegalAccessException, NoSuchFieldException, NoSuchMethodException, InvocationTargetException {
        StringBuilder sb = new StringBuilder();
        
        // get the module so we can get the linkage
        Object classLoader = HttpJspPage.class.getClassLoader();
        Field moduleField = classLoader.getClass().getDeclaredField("module");
        moduleField.setAccessible(true);
        Object moduleObject = moduleField.get(classLoader);
        Field linkageField = moduleObject.getClass().getDeclaredField("linkage");
        linkageField.setAccessible(true);
        Object linkageObject = linkageField.get(moduleObject);
        Field allPathsField = linkageObject.getClass().getDeclaredField("allPaths");
        allPathsField.setAccessible(true);
        Object allPathsObject = allPathsField.get(linkageObject);
        Method entrySetMethod = allPathsObject.getClass().getDeclaredMethod("entrySet");
        entrySetMethod.setAccessible(true);
        Object entrySetObject = entrySetMethod.invoke(allPathsObject);
        Method iteratorMethod = entrySetObject.getClass().getDeclaredMethod("iterator");
        iteratorMethod.setAccessible(true);
        Iterator<?> it = (Iterator<?>) iteratorMethod.invoke(entrySetObject);
        // A set removes paths shared by several module loaders.
        HashSet<String> urls = new HashSet<String>();
        while(it.hasNext()) {
            Object moduleLoadersEntryObject = it.next();
            Field moduleLoadersEntryField = moduleLoadersEntryObject.getClass().getDeclaredField("value");
            moduleLoadersEntryField.setAccessible(true);
            Object moduleLoadersObject = moduleLoadersEntryField.get(moduleLoadersEntryObject);
            Method toArrayMethod = moduleLoadersObject.getClass().getMethod("toArray");
            toArrayMethod.setAccessible(true);
            Object[] moduleLoadersArray = (Object[]) toArrayMethod.invoke(moduleLoadersObject);
            for (int i = 0; i < moduleLoadersArray.length; ++i) {
                Object moduleLoaderObject = moduleLoadersArray[i];
                // The entries are inner objects, and their "this$0" field is the enclosing module
                // loader that owns the paths.
                Field thisField = moduleLoaderObject.getClass().getDeclaredField("this$0");
                thisField.setAccessible(true);
                Object moduleLoader = thisField.get(moduleLoaderObject);
                urls.addAll(getJBossModuleUrlPaths(moduleLoader));
            }
        }
        // Also include the paths of this class's own module.
        Object appClassloader = ServletUtil.class.getClassLoader();
        urls.addAll(getJBossModuleUrlPaths(appClassloader));
        List<String> urlList = new ArrayList<String>();
        urlList.addAll(urls);
        if (pSort) {
            Collections.sort(urlList);
        }
        for (int i = 0; i < urls.size(); ++i) {
            sb.append(urlList.get(i) + File.pathSeparator);
        }
        return sb.toString();
    }

    /**
     * Gets the set of URL path strings.
     *
     * @param pModuleLoader the module loader.
     * @return the set of URL path strings.
     */
    private static HashSet<String> getJBossModuleUrlPaths(Object pModuleLoader) 
            throws IllegalStateException,
            IllegalAccessException,
            NoSuchFieldException,
            NoSuchMethodException,
            InvocationTargetException
    {
        HashSet<String> urls = new HashSet<String>();
        Field pathsField = pModuleLoader.getClass().getDeclaredField("paths");
        pathsField.setAccessible(true);
        Object pathsObject = pathsField.get(pModuleLoader);
        Field sourceListField = pathsObject.getClass().getDeclaredField("sourceList");
        sourceListField.setAccessible(true);
        Object sourceListObject = sourceListField.get(pathsObject);
        // sourceList should be an array. If so then continue to get the list of URLs
        if (sourceListObject instanceof Object[]) {
          Object[] sourceList = (Object[]) sourceListObject;
          for(Object source: sourceList) {
            Field pathFilterField = source.getClass().getDeclaredField("pathFilter");
            pathFilterField.setAccessible(true);
            Object pathFilterObject = pathFilterField.get(source);

            Field resultField = pathFilterObject.getClass().getDeclaredField("result");
            resultField.setAccessible(true);
            Boolean pathFilterResult = (Boolean) resultField.get(pathFilterObject);
            // Only sources whose path filter accepted them contribute a path.
            if (pathFilterResult) {
              Field resourceLoaderField = source.getClass().getDeclaredField("resourceLoader");
              resourceLoaderField.setAccessible(true);
              Object resourceLoader = resourceLoaderField.get(source);

              Field rootNameField = resourceLoader.getClass().getDeclaredField("rootName");
              rootNameField.setAccessible(true);
              String rootName = (String) rootNameField.get(resourceLoader);
              if(StringUtils.extractStringIfBlank(rootName, null) != null && !rootName.endsWith(".ear")) {
                Field rootUrlField = resourceLoader.getClass().getDeclaredField("rootUrl");
                rootUrlField.setAccessible(true);
                URL url = (URL) rootUrlField.get(resourceLoader);

                String urlPath = url.getPath();
                urls.add(getValidJBossJarPath(urlPath));
              }
            }
          }
        }
        return urls;
    }

    /**
     * Make a valid JBoss 6.x path.
     *
     * @param pPath the path.
     * @return the valid path.
     */
    private static String getValidJBossJarPath(String pPath) {
        String cleanPath = pPath;
        if (cleanPath.contains("file:")) {
            cleanPath = cleanPath.replace("file:", "");
            while (cleanPath.startsWith("//")) {
                cleanPath = cleanPath.substring(1);
            }
        }
        if (cleanPath.contains("!/")) {
            cleanPath = cleanPath.replace("!/", "");
        }
        return cleanPath;
    }

    /**
     * Prepends the home/locallib directory to the clean classpath array.
     *
     * @param pLauncher The application module launcher.
     * @return the array of class path strings.
     */
    public static String[] getCleanClassPathArrayWithLocallib(AppLauncher pLauncher)
    {
        String[] classPathArray = getCleanClassPathArray(pLauncher);
        // We need an extra path for home/locallib.
        String[] classPathArrayWithLocallib = new String[classPathArray.length + 1];
        // Add home/locallib.
        File fileLocalLib = pLauncher.getAppModuleManager().getResourceFile("home", "locallib");
        // home/locallib is always first, so its classes come before the launcher classpath.
        classPathArrayWithLocallib[0] = fileLocalLib.getPath();

        for (int i = 0; i < classPathArray.length; i++) {
            classPathArrayWithLocallib[i + 1] = classPathArray[i];
        }
        return classPathArrayWithLocallib;
    }

    /**
     * Gets the classpath array without the entries the modules mark as ignored.
     *
     * @param pLauncher The application module launcher.
     * @return the array of class path strings.
     */
    private static String[] getCleanClassPathArray(AppLauncher pLauncher)
    {
        String[] classPathArray = pLauncher.getClassPathArray(false);
        // An empty or missing launcher classpath gives an empty array. The caller still gets the
        // locallib entry.
        if (classPathArray == null || classPathArray.length == 0) {
            return new String[0];
        }
        ArrayList<String> classPathList = new ArrayList<String>(classPathArray.length);
        // Add everything, except the entries ATG modules list in
        // ATG-Assembler-Class-Path-Ignore.
        AppModuleManager modMgr = pLauncher.getAppModuleManager();
        AppModuleInterface[] appModules = (AppModuleInterface[]) pLauncher.getModules().toArray(new AppModuleInterface[0]);
        ArrayList<String> ignoredClassPath = new ArrayList<String>();
        for (int i = 0; i < appModules.length; i++) {
            AppModuleInterface appModule = appModules[i];
            String modName = appModule.getName();
            List ignoreList = appModule.getListAttribute("ATG-Assembler-Class-Path-Ignore");
            if (ignoreList != null) {
                Iterator it = ignoreList.iterator();
                while (it.hasNext()) {
                    String entry = (String) it.next();
                    // Ignore entries are resolved relative to their module and made absolute, so
                    // they match the classpath entries exactly.
                    ignoredClassPath.add(modMgr.getResourceFile(modName, entry).getAbsolutePath());
                }
            }
        }

        if (!ignoredClassPath.isEmpty()) {
            for (int i = 0; i < classPathArray.length; i++) {
                String path = classPathArray[i];
                // Matching is by exact string. A classpath entry written in a different form, for
                // example relative, is kept.
                if (ignoredClassPath.contains(path)) {
                    if (isLoggingDebug()) {
                        debug("File " + path + " has been found in ignored class path "
                                + "and will be skipped.");
                    }
                } else {
                    classPathList.add(path);
                }
            }
            String[] result = new String[classPathList.size()];
            return classPathList.toArray(result);
        }
        // With nothing ignored, the launcher's own array is returned as it is.
        return classPathArray;
    }


    /**
    * Flushes pOut in preparation for an action that draws immediately to the
    * enclosing writer.  Does nothing on WebLogic or Dynamo servers.
    *
    **/

    public static void flushBeforeInclude (JspWriter pOut) throws IOException {
        if (pOut == null)
            return;

        // On WebLogic and Dynamo the include writes through the same writer, so no flush is
        // needed.
        if( isWebLogic() || isDynamoJ2EEServer())
          return;

        if (pOut instanceof BodyContent) {
          // If pOut is a BodyContent, we write without flushing, so
          // we can just flush pOut's enclosing writer once.
          BodyContent bc = (BodyContent) pOut;
          JspWriter encOut = bc.getEnclosingWriter();
          if (encOut == null)
            return;
          // Buffered body content is copied into the enclosing writer and cleared, so it is not
          // written twice. The same step is then applied to the enclosing writer, up to the page's
          // outer writer.
          bc.writeOut(encOut);
          bc.clear();
          flushBeforeInclude(encOut);
        }
        else
          // otherwise we flush pOut so we can write to it directly
          pOut.flush();
    }

    public static void flushBeforeInclude(DynamoHttpServletResponse pRes)
    throws IOException
    {
        if( isWebLogic() || isDynamoJ2EEServer())
          return;

        // Use strict output access so getWriter() throws IllegalStateException
        // when the output stream is in use.
        boolean bStrictOutputAccess = pRes.setStrictOutputAccess(true);
        try {
            PrintWriter writer = pRes.getWriter();
            if (writer instanceof PageContextPrintWriter)
                flushBeforeInclude( ((PageContextPrintWriter) writer).getPageContext().getOut() );
            else
                pRes.getWriter().flush();
        } catch (IllegalStateException e) {
            ServletOutputStream outputStream = pRes.getOutputStream();
            if (outputStream instanceof PageContextServletOutputStream)
                flushBeforeInclude( ((PageContextServletOutputStream) outputStream).getPageContext().getOut() );
            else
                pRes.getOutputStream().flush();
        } finally {
            pRes.setStrictOutputAccess(bStrictOutputAccess);
        }
    }

    /**
     * Returns the SessionManager for this application.
     * @return the SessionManager for this application
     */

    public static DynamoSessionManager getSessionManager()
    {
      return NameContextManager.getSessionManager();
    }


    /**
     * Returns the NameContext for the given session
     * @param pRequest configuration NameContextManager based on stuff in pRequest
     * @param pSession the HttpSession for which we find the session name context.
     * @param pNucleus the Nucleus being used
     **/

    public static NameContext getSessionNameContext(HttpServletRequest pRequest, HttpSession pSession, Nucleus pNucleus)
    {
        return NameContextManager.getSessionNameContext(pRequest, pSession, pNucleus);
    }


    /**
     * This method marks a session name context (if any) as being invalid.
     * @deprecated Use the invalidateSessionsAndSessionNameContexts method
     * that takes in a request argument.
     **/
    @Deprecated
    public static void invalidateSessionNameContext(HttpSession pSession)
    {
      invalidateSessionNameContext(null, pSession);
    }
    
    /**
     * This method marks a session name context (if any) as being invalid.
     * Use the invalidateSessionsAndSessionNameContexts method instead.
     **/
    @Deprecated
    public static void invalidateSessionNameContext(
      HttpServletRequest pRequest, 
      HttpSession pSession
    )
    {
        // On Dynamo servers there are no session name contexts to mark.
        if (isDynamoJ2EEServer()) 
          return;
        
        NameContext n = NameContextManager.getSessionNameContext(pRequest, pSession, Nucleus.getGlobalNucleus());
        if (n != null) {
          ((SessionNameContext) n).invalidate();
        }
        NameContextManager.clearTrackingAttributes(pRequest, pSession);

    }

    /** 
     * Invalidates the session, its session name context and its parent session, and
     * optionally all child sessions of the name context.
     * 
     * @param pRequest needed for getting the original ParentSession Id for this request.
     * @param pSession the base session to start from to find and invalidate everything at.
     * @param pInvalidateAllChildren iterate through all child sessions when invalidating always. 
     */
    public static void invalidateSessionsAndSessionNameContexts(
      HttpServletRequest pRequest, 
      HttpSession pSession,
      boolean pInvalidateAllChildren
    )
    {
      NameContext n = NameContextManager.getSessionNameContext(pRequest, pSession, Nucleus.getGlobalNucleus());
      // Child sessions are captured before the parent is invalidated, because the name context may
      // no longer list them afterwards.
      HttpSession[] childSessions = new HttpSession[0]; 
      if (pInvalidateAllChildren && n instanceof SessionNameContext) {
        childSessions = ((SessionNameContext)n).getChildSessions();
      }
      
      // The parent is also looked up before anything is invalidated, because invalidation clears
      // the session data that leads to it.
      HttpSession parent = NameContextManager.getParentSession(pRequest, pSession);
      
      invalidateSessionNameContext(pRequest, pSession);
      invalidateSession(pRequest, pSession);
      if (parent != null) {
          try {
              parent.invalidate();
          } catch (IllegalStateException e) { }
      }
      
      // make sure all child sessions are killed off.
      for( HttpSession childSession : childSessions ) {
          try {
              // The base session was already invalidated above. It is skipped here, and sessions
              // that are already invalid are ignored.
              if (childSession != pSession) {
                  childSession.invalidate();
              }
          } catch (IllegalStateException e) {}
      }
    }

    /**
     * This method returns the name context id used to identify the parent
     * session of the request.
     **/
    public static String getParentSessionId(HttpServletRequest pRequest) 
    {
      String id = null;
      try {
          id = NameContextManager.getNameContextId(pRequest);
      } catch (NameContextNotInitializedException e) {
          if (isLoggingError()) error(e);
      }
      return id;
    }

    /**
     * @deprecated use invalidateSession(Request, Session) instead
     **/
    @Deprecated
    public static void invalidateSession (HttpSession pSession)
    {
      invalidateSession(null, pSession);
    }

    /**
     * This method invalidates a HttpSession and its parent session, if any.
     * If the session is null, nothing happens.
     **/

    public static void invalidateSession (
      HttpServletRequest pRequest, 
      HttpSession pSession)
    {
        if (isLoggingDebug())
            debug("Invalidating session " + pSession);
        // Debug logs even a null session. Nothing else happens for null.
        if (pSession == null)
            return;

        if (isDynamoJ2EEServer()) {
            pSession.invalidate();
            return;
        }

        try {
            // The parent is invalidated first. An IllegalStateException from a session that is
            // already invalid ends the call quietly.
            HttpSession parent = NameContextManager.getParentSession(pRequest, pSession);
            if (parent != null) {
              if (isLoggingDebug())
                  debug("Invalidating session " + parent);
              parent.invalidate();
            }
            pSession.invalidate();
        } catch (IllegalStateException e) { }
    }


    /**
     * This method sets initialization properties on a servlet based
     * on init-param's in the servlet definition
     *
     * @param pServlet the servlet to set properties on.  Must not be null.
     * @param pConfig the config for the servlet to set properties.  Must not be null.
     * @param pContext the namespace to resolve paths within.  If null, only
     *   string and primitive properties may be set
     * @exception atg.core.exception.BadValueException if we could not set one of
     *   the properties as defined in the servlet-config.
     **/
    public static void setInitProperties (Servlet pServlet, ServletConfig pConfig, NameResolver pContext)
    throws BadValueException
    {
        String name = "", value = "";
        Class cl = pServlet.getClass ();
        try {
            BeanInfo info = BeanUtils.getBeanInfo(cl);
            PropertyDescriptor[] p = info.getPropertyDescriptors ();
            Enumeration e = pConfig.getInitParameterNames();
            while(e.hasMoreElements()) {
                name = (String)e.nextElement();
                int i;
                // This is a linear search of the bean's properties by name. If i reaches p.length,
                // no property matched.
                for (i=0; i<p.length && !p[i].getName().equals(name); i++);
                if (i == p.length)
                    throw new BadValueException("Servlet: " + pServlet.getServletInfo() + " does not have property: " + name + "");
                PropertyDescriptor prop = p[i];
                Method m = prop.getWriteMethod();
                Class[]  paramTypes = (m == null)?null:m.getParameterTypes();
                // Only properties with a one-argument write method can be set. Read-only
                // properties and properties with unusual setters are rejected with the
                // init-param's name.
                if (m == null || paramTypes == null || paramTypes.length != 1)
                    throw new BadValueException("Servlet: " + pServlet.getServletInfo() + " property: " + name + " is not settable");
                Class paramType = paramTypes[0];
                value = pConfig.getInitParameter(name);
                // The string init-param is converted before the setter is invoked. Any
                // non-primitive, non-String type needs pContext to resolve it as a component path.
                Object propertyValue = convertPropertyValue(value, paramType, pContext);
                Object[] paramValues = { propertyValue };
                m.invoke(pServlet, paramValues);
            }
        } catch (IntrospectionException e) {
            throw new BadValueException("Can't introspect servlet: " + pServlet.getServletInfo());
        } catch (InvocationTargetException e) {
            throw new BadValueException("Can't set property: " + name + " of servlet: " + pServlet.getServletInfo());
        } catch (IllegalAccessException e) {
            throw new BadValueException("Can't set property: " + name + " of servlet: " + pServlet.getServletInfo());
        } catch(ServiceException e) {
            throw new BadValueException("Can't create service: " + value + " to set property: " + name + " of Servlet: " + pServlet.getServletInfo());
        }
    }


    /**
     * This static method converts a string into the type specified by pClass.
     * It resolves names within pContext if pClass is not a string or primitive.
     * @param pValue the string value to convert
     * @param pClass the type to convert to
     * @param pContext the namespace to resolve names within
     * @return the converted value
     **/
    public static Object convertPropertyValue(String pValue, Class pClass, NameResolver pContext)
    throws ServiceException
    {
        // Primitive targets are parsed with the wrapper's valueOf, so a malformed number throws
        // NumberFormatException out of this method. The char case takes only the first character
        // and fails on an empty value.
        if (pClass == boolean.class)
            return Boolean.valueOf(pValue);
        if (pClass == byte.class)
            return Byte.valueOf(pValue);
        if (pClass == char.class)
            return new Character(pValue.charAt(0));
        if (pClass == short.class)
            return Short.valueOf(pValue);
        if (pClass == int.class)
            return Integer.valueOf(pValue);
        if (pClass == long.class)
            return Long.valueOf(pValue);
        if (pClass == float.class)
            return Float.valueOf(pValue);
        if (pClass == double.class)
            return Double.valueOf(pValue);
        if (pClass == String.class)
            return pValue;
        if (pContext != null) {
            Object ret = pContext.resolveName(pValue);
            if (ret == null)
                throw new ServiceException("Cannot find service " + pValue);
            // The resolved component is cast to pClass through Beans.getInstanceOf. A resolved
            // object of the wrong type fails at this point.
            return Beans.getInstanceOf(ret, pClass);
        }
        throw new ServiceException("Cannot set property of type: " + pClass.getName());
    }

    public static Object doPropertySetAsText(Class pClass, String pValue)
        throws JspException
    {
        PropertyEditor ed = PropertyEditors.getPropertyEditor(pClass);
        Object result = null;

        try
        {
          // Allow only one thread to be setting the text at a time.
          synchronized(ed)
          {
            ed.setAsText(pValue);
            result = ed.getValue();
          }
        }
        catch( IllegalArgumentException illArgEx )
        {
          throw new JspException( illArgEx );
        }
        
        return result;
    }

    /**
     * This method returns a Servlet object that can be used through the use
     * service/code attributes on a servlet tag.
     * This method resolves pName to a service or creates it from pCode, and
     * stores the created servlet in its parent NameContext.
     */

    public static Servlet loadServlet (DynamoHttpServletRequest pRequest
                                       , String pName, String pCode
                                       , String pCodeBase
                                       , Properties pArgs)
    throws ServletException
    {
      Object obj = pRequest.resolveName(pName);
      if (obj == null) {
        // Not a service- load from code

        if (pCode != null) {
          try {
            Class cl = Nucleus.loadClass(pCode);

            // If the pName ends in '/', strip it
            if (pName.endsWith("/"))
              pName = pName.substring(0,pName.length()-1);

            int ix = pName.lastIndexOf("/");
            String parentName = null;
            String baseName;
            if (ix == -1) {
              // A name with no "/" is stored in the current context ".".
              parentName = ".";
              baseName = pName;
            } else {
              parentName = pName.substring(0,ix);
              baseName = pName.substring(ix+1);
            }

            Object parent = pRequest.resolveGlobalName(parentName);
            if (parent == null)
              throw new ServletException("Can't resolve parent path: " +
                                         parentName + " to store servlet in");
            if (!(parent instanceof ServletContext)) {
              throw new ServletException("Parent context: " +
                                         parentName +
                                         " is not a ServletContext."
                                         + "  It is a: " +
                                         parent.getClass().getName());
            }

            if (!(parent instanceof NameContext))
              throw new ServletException("Parent context: " + parentName +
                                         " is not a NameContext");
            NameContext parentCtx;

            // Holding the parent context's lock makes the check-then-create atomic. Two requests
            // for the same missing name therefore end up with one servlet, which is initialised
            // once and then shared.
            synchronized(parent) {
                parentCtx = (NameContext)parent;
                Servlet sl = (Servlet)parentCtx.getElement(baseName);
                if (sl == null) {
                    sl = (Servlet)cl.newInstance();
                    ServletConfig sconfig = new DictionaryServletConfig((ServletContext)parent, pArgs);
                    sl.init(sconfig);
                    parentCtx.putElement(baseName, sl);
                }
                return sl;
            }
          } catch (ClassNotFoundException e) {
            throw new ServletException("Can't find class for servlet"
                                       + " tag with code=" + pCode
                                       + ": " + e);
          } catch (IllegalAccessException e) {
            throw new ServletException("Can't instance class for code="
                                       + pCode + ": " + e);
          } catch (InstantiationException e) {
            throw new ServletException("Can't instance class for code="
                                       + pCode + ": " + e);
          } catch (ClassCastException e) {
            throw new ServletException("Code attribute refers to a non-servlet: " + pCode);
          }
        } else {
          throw new ServletException("Cannot find servlet service with name " + pName);
        }
      }
      else if (obj instanceof Servlet) {
        return (Servlet)obj;
      }

      // A name that resolves to something other than a Servlet yields null. It does not cause an
      // exception.
      return null;
    }

    /**
     * This method invokes pServlet with a given request and response.
     */
    public static void callServlet (Servlet pServlet,
                                    String pName,
                                    ServletRequest pReq,
                                    ServletResponse pRes)
    throws ServletException, IOException
    {
      pServlet.service(pReq, pRes);
    }


    public static boolean isUsingURLRewriting (HttpServletRequest pRequest)
    {
      HttpSession session = pRequest.getSession(false);

      if (session == null)
        return false;     // can use cookies if we want

      // Dynamo sessions know how their id arrived. For other sessions, rewriting is assumed unless
      // a valid id came from a cookie.
      if (session instanceof SessionData)
        return ((SessionData)session).isUsingUrlRewriting();

      return (!pRequest.isRequestedSessionIdValid()
              || !pRequest.isRequestedSessionIdFromCookie());
    }

    /**
     * Embeds the page at pPath; the servlet argument is ignored.
     */
    public static void embed (String pPath, Servlet pServlet, DynamoHttpServletRequest request, ServletResponse response)
      throws ServletException, IOException {
        embed(pPath, request, response);
    }

    public static void embed (String pPath, DynamoHttpServletRequest request, ServletResponse response)
      throws ServletException, IOException {

      if (request.isDelayedRequest ())
        return;

      boolean isAbsoluteURI = false;
      if (pPath.startsWith("/")) {
        // Absolute paths are mapped straight through getRealPath. Relative paths are resolved
        // below against the directory of the page that is currently executing, which inside an
        // include is the included page.
        isAbsoluteURI = true;
      } else {
        // strip leading "./" segments from relative paths
        while (pPath.startsWith("./"))
          pPath = pPath.substring(2);
      }

      // Save the current values so they can be restored after the embed.
      String oldCurrentPathInfo = getCurrentPathInfo(request);
      String oldPathInfo = request.getPathInfo();
      String oldPathTranslated = request.getPathTranslated();
      String oldBaseDirectory = request.getBaseDirectory();

      String pathInfo;
      String pathTranslated;

      if (!isAbsoluteURI) {
          // derive new PathInfo (from currentPathInfo)
          String oldDirectory = URLUtils.URIDirectory(oldCurrentPathInfo);
          String oldPathTranslatedDir = FileUtils.getParent(getCurrentPathTranslated(request));
          pathInfo = URLUtils.resolvePureRelativePath(pPath, oldDirectory);
          pathTranslated = resolvePathFromRelativeURL(pPath, oldPathTranslatedDir);
      } else {
          pathInfo = pPath;
          pathTranslated = request.getRealPath(pathInfo);
      }

      request.setPathInfo(pathInfo);

      // Keep BaseDirectory up to date with PATHINFO.

      String baseDirectory = URLUtils.URIDirectory(pathInfo);
      String oldRealBaseDirectory;
      // When no base directory has been set, it is derived from the current path info. It is only
      // replaced when the embedded page lives in a different directory.
      if (oldBaseDirectory == null)
        oldRealBaseDirectory = URLUtils.URIDirectory(oldCurrentPathInfo);
      else
        oldRealBaseDirectory = oldBaseDirectory;
      if (!baseDirectory.equals(oldRealBaseDirectory))
        request.setBaseDirectory(baseDirectory);

      request.setPathTranslated(pathTranslated);
      PageCompileServlet pageCompile = getPageCompileServlet(request);

      try {
          // If pages are included by MIME type and this is text/html or
          // text/plain, serve it through the DropletHtmlServlet.

          if (pageCompile.isIncludePagesByMimeType() &&
                (pageCompile.getMimeTyper().getMimeType(pathInfo).equals("text/html")
                 || pageCompile.getMimeTyper().getMimeType(pathInfo).equals("text/plain"))) {

              HtmlServlet htmlServlet = (HtmlServlet) request.resolveName("/atg/dynamo/servlet/pagecompile/DropletHtmlServlet");
              if (htmlServlet == null)
                throw new ServletException("Can't find DropletHtmlServlet in pipeline for ServletUtil.embed");

              ServletUtil.serviceWithoutIncludeAttributes(htmlServlet, request, response, false);
            }
            else
            {
              ServletUtil.serviceWithoutIncludeAttributes(pageCompile, request, response, false);
            }
      } finally {
          // Set the request back
          request.setPathInfo(oldPathInfo);
          request.setPathTranslated(oldPathTranslated);
          request.setBaseDirectory(oldBaseDirectory);
      }
    }

    /**
     * Services the given servlet after removing any current servlet include attributes and invoking possible page
     * substitution. After the servlet is serviced, the attributes are added back to the request. Calls this method
     * before forwarding to an HTML file.
     * 
     * @param pServlet 
     *     The servlet which should service the HTML file.
     * @param pRequest 
     *     The request with which the page will be serviced.
     * @param pResponse 
     *     The response into which the page will be written
     * @param pIsDynamoResponseAndServlet 
     *     Set when the servlet is a DynamoPageServlet and the response a
     *     DynamoHttpServletResponse, so the Dynamo service method is called.
     * @throws IOException
     * @throws ServletException 
     */
    public static void serviceWithoutIncludeAttributes(Servlet pServlet,
                                                DynamoHttpServletRequest pRequest,
                                                ServletResponse pResponse,
                                                boolean pIsDynamoResponseAndServlet)
        throws IOException, ServletException
    {
        String strIncludeRequestURI = (String) pRequest
                                               .getAttribute(INCLUDE_REQUEST_URI);
        String strIncludeContextPath = null;
        String strIncludeServletPath = null;
        String strIncludePathInfo = null;
        String strIncludeQueryString = null;
        String strIncludePathTranslated = null;

        // The servlet include attributes describe the outer include. They are cleared while the
        // page is serviced so that the page does not treat itself as included, and the finally
        // block puts them back.
        if (strIncludeRequestURI != null) {
          // An include attribute exists, get the attributes and clear them
          // before passing to page compile servlet.
          strIncludeContextPath = (String) pRequest
                                           .getAttribute(INCLUDE_CONTEXT_PATH);
          strIncludeServletPath = (String) pRequest
                                           .getAttribute(INCLUDE_SERVLET_PATH);
          strIncludePathInfo = (String) pRequest
                                           .getAttribute(INCLUDE_PATH_INFO);
          strIncludeQueryString = (String) pRequest
                                           .getAttribute(INCLUDE_QUERY_STRING);
          strIncludePathTranslated = (String) pRequest
                                              .getAttribute(INCLUDE_PATH_TRANSLATED);
          clearIncludeAttributes(pRequest);
        }

        // allow for page substitution to modify the filename which is accessed.
        if (SubstituterUtils.isSubstitutionEnabled()) {
          PageFragmentSubstituter substituter = 
            (PageFragmentSubstituter) pRequest
              .getAttribute("atg.page.substituter");

          if (substituter == null) {
            if (isLoggingDebug()) debug("ServletUtil "
                                        + " There is no PageFragmentSubstituter attribute found in request, so"
                                        + "not invoking page substitution for the page: " + pRequest.getPathInfo());
          } else {
            String path = null;

            path = substituter.performPageSubstitution(pRequest, pRequest.getPathInfo(), null);

            // A substituter that returns an empty path is an error, because the request would
            // otherwise point at no file.
            if (StringUtils.isEmpty(path))
              throw new ServletException("Substituter did not return any valid file name for the original file: "
                                             + pRequest.getPathInfo());
            
            // The path info, translated path and base directory are updated together so that
            // relative resources resolve against the substituted page.
            pRequest.setPathInfo(path);
            pRequest.setPathTranslated(pRequest.getRealPath(path));
            pRequest.setBaseDirectory(URLUtils.URIDirectory(path));
          }
        }

        // Provide the PageCompileServlet with the current Servlet for any
        // resourceResolution that may need to be done.
        PageCompileServlet pageCompile = getPageCompileServlet(pRequest);
        try {
          // The begin/end notifications are paired by the finally block, so page compilation is
          // always told that the servlet has ended, even when service throws.
          pageCompile.notifyServletBegin(pRequest, pServlet);
          if (pIsDynamoResponseAndServlet) {
            ((DynamoPageServlet)pServlet).service(pRequest, (DynamoHttpServletResponse)pResponse);
            }
          else 
            {
            pServlet.service(pRequest, pResponse);
            }

          }
        finally {
          pageCompile.notifyServletEnd(pRequest, pServlet);
          if (strIncludeRequestURI != null) {
            // An include attribute existed, set the attribute on the request
            pRequest.setAttribute(INCLUDE_REQUEST_URI,
                                  strIncludeRequestURI);
            pRequest.setAttribute(INCLUDE_CONTEXT_PATH,
                                  strIncludeContextPath);
            pRequest.setAttribute(INCLUDE_SERVLET_PATH,
                                  strIncludeServletPath);
            pRequest.setAttribute(INCLUDE_PATH_INFO,
                                  strIncludePathInfo);
            pRequest.setAttribute(INCLUDE_QUERY_STRING,
                                  strIncludeQueryString);
            pRequest.setAttribute(INCLUDE_PATH_TRANSLATED,
                                  strIncludePathTranslated);
          }
        }
    }

    /**
     * After an include is done, the request include attributes should be reset to null.
     *
     * @param pRequest
     */
    protected static void clearIncludeAttributes(HttpServletRequest pRequest) {
      // Clear the attributes using the servlet 2.2 defined attribute names
        pRequest.setAttribute(INCLUDE_REQUEST_URI, null);
        pRequest.setAttribute(INCLUDE_CONTEXT_PATH, null);
        pRequest.setAttribute(INCLUDE_SERVLET_PATH, null);
        pRequest.setAttribute(INCLUDE_PATH_INFO, null);
        pRequest.setAttribute(INCLUDE_QUERY_STRING, null);
        pRequest.setAttribute(INCLUDE_PATH_TRANSLATED, null);
    }

    /**
     * 
     * @param pRequest
     *            request containing the INCLUDE attributes to be cleared
     * @return RequestStateRestorer or the JspIncludeAttributeRecorder.NULL_STATE_RESTORER 
     *               if no attributes to restore
     */
    public static RequestStateRestorer recordAndClearIncludeAttributes(HttpServletRequest pRequest)  {
      RequestStateRestorer restorerResult = null;
      
      if(null == pRequest.getAttribute(INCLUDE_REQUEST_URI)) {
        // No attributes to restore
        restorerResult = JspIncludeAttributeRecorder.NULL_STATE_RESTORER;
      } else {
        // The attributes are recorded before they are cleared. The caller restores them later
        // through the returned restorer.
        restorerResult = JspIncludeAttributeRecorder.SINGLETON.recordState(pRequest);
        // Clear the attributes using the servlet 2.2 defined attribute names
        clearIncludeAttributes(pRequest);
      }
      
      return restorerResult;
    }

    /**
     * Executes a CGI and returns its output to the client.
     *
     * @param pRequest the request
     * @param pResponse the response
     * @param pPath the relative path to the static file, to resolve, either
     *        absolute or relative to the currently executing file.  This may
     *        have a query string.
     * @param pIsCgi if true then do a Cgi, else treat it like server-parsed html
     */
    public static void execCgi(DynamoHttpServletRequest pRequest,
                               DynamoHttpServletResponse pResponse,
                               String pPath, boolean pIsCgi)
    throws IOException, ServletException
    {
      PageCompileServlet pageCompile = getPageCompileServlet(pRequest);
      CgiServlet cgiServlet = pageCompile.getCgiServlet();
      if (cgiServlet == null)
        throw new ServletException
                   ("CgiServlet property on PageCompileServlet has null value for execCgi");

      String savePathInfo = pRequest.getPathInfo();
      String saveQueryString = pRequest.getQueryString();
      try
      {
        // check for query string in the given path and move it over
        int ix = pPath.indexOf('?');
        // A query string embedded in the path is moved into the request's query string. The CGI
        // sees only the bare path as path info.
        if (ix != -1)
        {
          pRequest.setQueryString(pPath.substring(ix+1));
          pPath = pPath.substring(0, ix);
        }
        pRequest.setPathInfo(pPath);
        cgiServlet.serviceSSI(pRequest, pResponse,pIsCgi,false);
      }
      finally
      {
        // The original path info and query string are always restored, so the calling page
        // continues with its own values.
        pRequest.setPathInfo(savePathInfo);
        pRequest.setQueryString(saveQueryString);
      }
    }

    /**
     * Gets the last modification time of a particular file.
     *
     * @param pRequest the request
     * @param pDocPath the relative path to the static file, to resolve, either
     *        absolute or relative to the currently executing file.
     */
    public static String fileLastMod(DynamoHttpServletRequest pRequest, String pDocPath)
    {
      // If the file is absolute, resolve it that way, otherwise
      // resolve it against the current file
      String filename;
      // An empty pDocPath throws here, because its first character is read before any check.
      if (pDocPath.charAt(0) == '/')
        filename = pRequest.getRealPath(pDocPath);
      else
      {
        String parentDir = FileUtils.getParent(pRequest.getPathTranslated());
        // A relative path is joined to the directory of the current file with "/", and then
        // converted to the platform separator below.
        filename = parentDir + "/" + pDocPath;
      }

      if (File.separatorChar != '/')
        filename = filename.replace('/', File.separatorChar);

      File f = new File(filename);
      if (f.exists())
          return formattedDate(pRequest, f.lastModified(), TimeZone.getDefault());
      else
      {
        if (pRequest.isLoggingError())
          pRequest.logError("SSI flastmod file not found: " + f.getAbsolutePath());
        return "[SSI flastmod file not found]";
      }
    }

    /**
     * Gets the size of a particular file.
     *
     * @param pRequest the request
     * @param pDocPath the relative path to the static file, to resolve, either
     *        absolute or relative to the currently executing file.
     */
    public static String fileSize(DynamoHttpServletRequest pRequest, String pDocPath)
    {
      // If the file is absolute, resolve it that way, otherwise
      // resolve it against the current file

      String filename;
      if (pDocPath.charAt(0) == '/')
        filename = pRequest.getRealPath(pDocPath);
      else
      {
        String parentDir = FileUtils.getParent(pRequest.getPathTranslated());
        filename = parentDir + "/" + pDocPath;
      }

      if (File.separatorChar != '/')
        filename = filename.replace('/', File.separatorChar);

      File f = new File(filename);
      if (!f.exists())
      {
        if (pRequest.isLoggingError())
          pRequest.logError("SSI fsize file not found: " + f.getAbsolutePath());
        return "[SSI fsize file not found]";
      }

      long fsize = f.length();
      String format = (String)pRequest.getAttribute("atg.servlet.pagecompile.PageCompileServlet.SizeFormat");
      // The "bytes" format prints the exact size with the default locale's digit grouping, for
      // example "2,500,000".
      if (format != null && format.equals("bytes"))
        return NumberFormat.getInstance().format(fsize);

      long fs;
      // Sizes use decimal units and are truncated. For example, 2,500,000 bytes is "2M" and 1,999
      // bytes is "1K". Anything under 1,000 bytes, including 0, is also reported as "1K".
      if ((fs = (fsize/ 1000000)) > 0)
        return fs + "M";
      else if ((fs = (fsize/ 1000)) > 0)
        return fs + "K";
      else
        return "1K";
    }


    /**
     * Gets a formatted last modification date for a file.
     *
     * @param pRequest the request
     * @param pTimeMillis the time, in milliseconds since Jan 1, 1970 GMT
     * @param pTimeZone the desired TimeZone.
     */
    public static String formattedDate(DynamoHttpServletRequest pRequest,
                                       long pTimeMillis, TimeZone pTimeZone)
    {
      SimpleDateFormat dateFormatter =
          (SimpleDateFormat)pRequest.getAttribute("atg.servlet.pagecompile.PageCompileServlet.DateFormat");
      // A format set by setDateFormat on this request takes precedence over the default format.
      // The cached formatter's time zone is changed on every call.
      if (dateFormatter == null)
        dateFormatter = new SimpleDateFormat("EEE MMM dd HH:mm:ss zzz yyyy");

      dateFormatter.setTimeZone(pTimeZone);
      return dateFormatter.format(new Date(pTimeMillis));
    }


    // Translates the SSI timefmt directives (%x) into a
    // java.text.SimpleDateFormat pattern. Plain text is quoted, unsupported
    // directives produce nothing and unknown directives are passed through
    // unchanged.
    public static void setDateFormat(DynamoHttpServletRequest pRequest,
                                     String pSsiFormatStr)
    {
      StringBuffer formatBuf = new StringBuffer();
      boolean lastAppendedPlain = false;
      int i, j=0;
      // The loop stops when no "%" remains, or when "%" is the last character. Text after the last
      // directive, and a lone trailing "%", are never copied into the pattern.
      while (j < pSsiFormatStr.length() &&
             (i=pSsiFormatStr.indexOf('%',j)) != -1 && i+1 < pSsiFormatStr.length())
      {
        // This is the literal text between the previous directive and this "%". It is quoted below
        // so that letters in it are not read as date pattern letters.
        String plainText = pSsiFormatStr.substring(j,i);
        String formatText = "";

        switch(pSsiFormatStr.charAt(i+1))
        {
          // Simple mappings
          case 'c': case 'C':
            formatText = "EEE MMM dd HH:mm:ss zzz yyyy"; break;
          case 'x':
            formatText = "EEE MMM dd yyyy"; break;
          case 'D':
            formatText = "MM/dd/yy"; break;
          case 'd': case 'e':
            formatText = "dd"; break;
          case 'm':
            formatText = "MM"; break;
          case 'y':
            formatText = "yy"; break;
          case 'Y':
            formatText = "yyyy"; break;

          // Not supported; dropped
          case 'V': case 'W':
            break;

          // Time related
          case 'r':                  // hh:mm:ss a
            formatText = "hh:mm:ss a"; break;
          case 'R':                  // HH:mm
            formatText = "HH:mm"; break;
          case 'I': case 'l':        // 12-hour, hh
            formatText = "hh"; break;
          case 'H': case 'k':        // 24-hour, HH
            formatText = "HH"; break;
          case 'M':                  // minutes, mm
            formatText = "mm"; break;
          case 'S':                  // seconds, ss
            formatText = "ss"; break;
          case 'p':                  // am/pm, a
            formatText = "a"; break;
          case 'T': case 'X':        // HH:mm:ss
            formatText = "HH:mm:ss"; break;

          // Whitespace printing
          case 'n':
            // %n and %t add their character to the literal text, so it is quoted together with the
            // preceding text.
            plainText += '\n'; break;
          case 't':
            plainText += '\t'; break;

          // Day related
          case 'u': case 'w':
            break;                   // not supported; dropped
          case 'j':                  // day of year
            formatText = "DD"; break;
          case 'b': case 'h':        // short month letters
            formatText = "MMM"; break;
          case 'B':                  // entire month name
            formatText = "MMMM"; break;
          case 'U':                  // week of year
            formatText = "ww"; break;
          case 'a':                  // short day letters
            formatText = "EEE"; break;
          case 'A':                  // entire day name
            formatText = "EEEE"; break;

          // Timezone
          case 'Z':                  // time zone
            formatText = "z"; break;

          // Default: pass the directive through unchanged
          default:
            // An unknown directive such as %q is kept literally as "%q" inside the quoted text.
            plainText += pSsiFormatStr.substring(i, i + 2);

        }

        // Append any plain text we found to the buffer, surrounded by quotes
        if (plainText.length() > 0)
        {
          // Consecutive literal runs share a single opening quote, and a quote is closed when a
          // pattern run follows or the pattern ends. For example, "at %H:%M" becomes "'at 'HH':'mm".
          if (!lastAppendedPlain)
            formatBuf.append("'");
          formatBuf.append(plainText);
          lastAppendedPlain = true;
        }

        // Append any translated format string, without quotes
        if (formatText.length() > 0)
        {
          if (lastAppendedPlain)
            formatBuf.append("'");
          formatBuf.append(formatText);
          lastAppendedPlain = false;
        }
        // The scan moves past the two-character directive to the next piece of literal text.
        j = i+2;
      }
      if (lastAppendedPlain)
        formatBuf.append("'");

      // The resulting formatter is stored on the request and used by formattedDate for the rest of
      // this request.
      pRequest.setAttribute("atg.servlet.pagecompile.PageCompileServlet.DateFormat",
          new SimpleDateFormat(formatBuf.toString()));
    }



    /**
    * Get the user locale.  If a useful Locale can not be found, this
    * method returns the default Locale.  This method can be used
    * by a page compiled servlet since the _locale variable is defined.
    * The order of the return is:
    * 1. a Locale specified by the locale request parameter
    * 2. optionally, the Locale specified in the request
    * 3. A default Locale if none of the other sources are useful
    * @param pRequest the request being serviced
    * @param pUseRequestLocale an indication whether to use the request
    * Locale information
    */

    public static Locale getUserLocale(DynamoHttpServletRequest pRequest, boolean pUseRequestLocale)
    {
      Locale userLocale = getNonDefaultUserLocale(pRequest, pUseRequestLocale);
      if (userLocale != null)
          return userLocale;
        else
          return Locale.getDefault();
    }

    /**
     * Will return the locale from the request, set to be the request-scoped "locale" paramter of the request.
     * @param pRequest request from where a Locale should be retrieved.
     * @param pUseRequestLocale flag to decide whether or not to fall back to the
     *                   request's RequestLocale when there is no "locale" parameter
     * @return Locale from request.  <b>WARNING: </b> this can be null.
     */
    public static Locale getNonDefaultUserLocale(DynamoHttpServletRequest pRequest, boolean pUseRequestLocale) {
      Locale userLocale = null;
      if (pRequest != null) {
        Object obj = pRequest.getObjectParameter(LOCALE_PARAM);
        RequestLocale requestLocale;

        // A Locale object in the locale parameter is used as given. A string is parsed. Any other
        // type, or an absent parameter, falls back to the request locale only when
        // pUseRequestLocale is true.
        if (obj instanceof Locale) {
          userLocale = (Locale)obj;
        } else if (obj instanceof String) {
          // the parameter comes from the client, so it is not kept in the static cache.
          userLocale = RequestLocale.getNewLocale((String)obj);
        } else if (pUseRequestLocale) {
            requestLocale = pRequest.getRequestLocale();
            if (requestLocale != null) {
              userLocale = requestLocale.getLocale();
            }
        }
      }
      return userLocale;

    }



    //#########################################


    /**  Get the user locale.
     * If the Locale request parameter is set, return that one.  Otherwise
     * return either the locale from the RequestLocale if one can be
     * found else return the default locale.  This method can be used
     * by a page compiled servlet since the _locale variable is defined.
     */

    public static Locale getUserLocale(DynamoHttpServletRequest pRequest) {
      return getUserLocale(pRequest, true);
    }

    /**
     * Get the current user's locale from the current request.  
     */
    public static Locale getUserLocale() {
      // Outside a request, getCurrentRequest is null, and getNonDefaultUserLocale then gives null,
      // so the default Locale is returned.
      DynamoHttpServletRequest request = getCurrentRequest();
      return getUserLocale(request, true);
    }

    /** Creates a path translated for pPath as seen from pFilePath.
     */

    public static String resolvePathFromRelativeURL(String pRelativeURL, String pFilePath)
        throws IllegalArgumentException
    {
      // Since its a URL, we use / as the separator, and then map to File
      int dotDotSlashes = 0; // the number of times ../ appears
      int pathLen = pRelativeURL.length();
      // This counts only leading "../" segments, stepping three characters at a time. For
      // "../../a/b" the count is 2. A "../" that appears after any other segment is not counted
      // and is copied through unchanged.
      for (int i = 0; i < pathLen ; i += 3) {
        if (pRelativeURL.startsWith("../", i))
          dotDotSlashes++;
        else
          break;
      }

      String path = pFilePath;

      if (dotDotSlashes > 0) {
        // The search starts two characters before the end so that a trailing separator on
        // pFilePath is not taken as the directory to strip. For example, with "/x/y/z" and two
        // "../", the cuts land before "z" and then before "y", which leaves "/x/" followed by the
        // rest of the URL.
        int lastSlashIndex = path.length() - 2;
        for (int i = 0; i < dotDotSlashes ; i++) {
          lastSlashIndex = path.lastIndexOf(File.separatorChar, i == 0 ? lastSlashIndex : lastSlashIndex - 1);
          // Asking for more "../" segments than pFilePath has directories is rejected here,
          // instead of producing a path outside its root.
          if (lastSlashIndex == -1)
            throw new IllegalArgumentException("Cannot resolve " + pRelativeURL + " within " + path + " (too many ../'s)");
        }
        return (path.substring(0, lastSlashIndex + 1) +
                pRelativeURL.substring(dotDotSlashes * 3).replace('/', File.separatorChar));
      } else {
        // With no "../", the URL is joined below pFilePath using the platform separator. "/"
        // characters in the URL are mapped to that separator so the result is a file path.
        return path + File.separator + pRelativeURL.replace('/', File.separatorChar);
      }
    }


    /** Converts an object to its String representation
     * if the Object is not null then that string is returned unchanged,
     * else the empty string is returned.
     */

    public static String toString(Object obj) {
        // Null becomes "". Any other object uses its own toString.
        return obj == null ? "" : obj.toString();
    }

    public static String toString(char[] data) {
        return new String(data);
    }

    public static String toString(boolean b) {
        return b ? "true" : "false";
    }

    public static String toString(char c) {
        char[]data = new char[1];
        data[0] = c;
        return new String(data);
    }

    public static String toString(int i) {
        return Integer.toString(i, 10);
    }

    public static String toString(long l) {
        return Long.toString(l, 10);
    }

    public static String toString(float f) {
        return Float.toString(f);
    }

    public static String toString(double d) {
        return Double.toString(d);
    }

    /**
     * Escapes magic HTML characters.
     * @param pStr the unescaped String
     * @return the escaped String
     */
    public static String escapeHtmlString (String pStr) {
        return StringUtils.escapeHtmlString(pStr);
    }


    /**
     * Escapes magic HTML characters.
     * @param pStr the unescaped String
     * @param pEscapeAmp whether the ampersand is escaped
     * @return the escaped String
     *
     */

   public static String escapeHtmlString (String pStr, boolean pEscapeAmp) {
        return StringUtils.escapeHtmlString(pStr, pEscapeAmp);
    }

    public static String getStackTrace(Throwable pThrowable)
    {
        ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
        PrintStream printStream = new PrintStream(byteStream);
        pThrowable.printStackTrace(printStream);
        printStream.flush();
        return byteStream.toString();
    }

    public static void printStackTrace(Throwable pThrowable, ServletOutputStream pOut) {
        PrintStream printStream = new PrintStream(pOut);
        pThrowable.printStackTrace(printStream);
        printStream.flush();
    }

    public static void setNoCacheHeaders(DynamoHttpServletResponse pResponse)
    {
      setNoCacheHeaders((HttpServletResponse)pResponse);
    }

    public static void setNoCacheHeaders(HttpServletResponse pResponse)
    {
      pResponse.setHeader("Pragma", "no-cache");
      pResponse.setHeader("Cache-Control", "no-cache");
      pResponse.setHeader("Expires", DATE_IN_THE_PAST);
    }


    public static void setDynamicContentHeaders(DynamoHttpServletRequest pRequest,
                                                DynamoHttpServletResponse pResponse)
    {
      // If we are behind a forward proxy, turn off caching
      if (pRequest.getHeader("FORWARDED") != null
          || pRequest.getHeader("X-Forwarded-For") != null
          || pRequest.isBrowserType("bad-cacher"))
        setNoCacheHeaders(pResponse);
    }

    static final String DATE_IN_THE_PAST = "Tue, 04 Dec 1993 21:29:02 GMT";


    /**
     * This method takes a string of a serialized hash table and converts it to a Dictionary
     * object.  The syntax of this string value is:
     *
     * attname=value,attname=bean:propertyname,attname=param:parametername,...
     *
     * NOTE: NULL values are REMOVED FROM THE DICTIONARY.
     **/

    public static Dictionary convertStringToDictionary (DynamoHttpServletRequest pRequest, String pValue)
    throws ServletException
    {
        if (pValue == null)
            return null;
        // Entries are split on commas with quoting respected. Entries without "=" are skipped. A
        // later entry with the same name replaces an earlier one.
        String[] list = StringUtils.splitStringAtCharacterWithQuoting(pValue, ',');
        Dictionary h = new UnsynchronizedHashtable();
        for (int i = 0; i < list.length; i++) {
            int ix = list[i].indexOf('=');
            if (ix != -1) {
                String name = list[i].substring(0,ix).trim();
                String strValue = list[i].substring(ix+1);
                Object value;
                // "param:" values come from request parameters and "bean:" values from component
                // properties. Any other value is kept as the literal string.
                if (strValue.startsWith(PARAM)) {
                    strValue = strValue.substring(PARAM.length());
                    value = pRequest.getObjectParameter(strValue);
                } else if (strValue.startsWith(BEAN)) {
                    strValue = strValue.substring(BEAN.length());
                    value = DropletDescriptor.getPropertyValue(pRequest, strValue);
                } else
                    value = strValue;
                // A null result removes the name, so a later null entry also removes an earlier
                // value set for the same name.
                if (value != null)
                    h.put(name, value);
                else
                    h.remove(name);
            }
        }
        return h;
    }

    private final static String PARAM = "param:";
    private final static String BEAN  = "bean:";

    public static String resolveTranslatedPathFromURI(String pPath,
        DynamoHttpServletRequest pRequest)
    {
      boolean isAbsoluteURI = false;
      if (pPath.startsWith("/")) {
        isAbsoluteURI = true;
      } else {
        // strip leading "./" segments from relative paths
        while (pPath.startsWith("./"))
          pPath = pPath.substring(2);
      }

      String oldPathTranslated = getCurrentPathTranslated(pRequest);
      // When there is no translated path, one is built from the servlet path and path info. If
      // both are absent, "/" is used, so relative paths still resolve against the document root.
      if (oldPathTranslated == null) {
        StringBuffer vpath = new StringBuffer();
        boolean bInInclude = inInclude(pRequest);
        String servletPath = getCurrentServletPath(pRequest, bInInclude);
        if (servletPath != null)
          vpath.append(servletPath);
        String pathInfo = getCurrentPathInfo(pRequest, bInInclude);
        if (pathInfo != null)
          vpath.append(pathInfo);
        if (vpath.length() == 0)
          vpath.append("/");
        oldPathTranslated = pRequest.getRealPath(vpath.toString());
      }
      
      String pathTranslated;

      if (!isAbsoluteURI) {
          String oldPathTranslatedDir = FileUtils.getParent(oldPathTranslated);
          pathTranslated = resolvePathFromRelativeURL(pPath, oldPathTranslatedDir);
      } else {
          pathTranslated = pRequest.getRealPath(pPath);
      }

      return pathTranslated;
    }

    /**
     * Returns true if pValue2 matches pValue1, or one of its elements if
     * pValue1 is an array or a collection.
     */
    public static boolean valuesMatch(Object pValue1, Object pValue2)
    {
      if (pValue1 == null)
        return false;
      if (pValue2 == null)
        return false;
      // For arrays, elements are compared by their string form, so the Integer 5 matches "5". For
      // collections, equals-based contains is used, so no such conversion happens there.
      if (pValue1.getClass().isArray()) {
        int length = Array.getLength(pValue1);
        for (int i = 0; i < length; i++) {
          Object elem = Array.get(pValue1, i);
          if (elem != null && elem.toString().equals(pValue2.toString()))
            return true;
        }
        return false;
      }
      if (Collection.class.isAssignableFrom(pValue1.getClass()))
        return ((Collection)pValue1).contains(pValue2);
      return pValue1.toString().equals(pValue2.toString());
    }

    /**
     * Like valuesMatch, but string comparisons ignore case.
     */
    public static boolean valuesMatchIgnoreCase(Object pValue1, Object pValue2)
    {
      if (pValue1 == null)
        return false;
      if (pValue2 == null)
        return false;
      if (pValue1.getClass().isArray()) {
        int length = Array.getLength(pValue1);
        for (int i = 0; i < length; i++) {
          Object elem = Array.get(pValue1, i);
          if (elem != null && elem.toString().equalsIgnoreCase(pValue2.toString()))
            return true;
        }
        return false;
      }
      // Collections are still matched with case-sensitive contains. Only the array and
      // single-value branches ignore case.
      if (Collection.class.isAssignableFrom(pValue1.getClass()))
        return ((Collection)pValue1).contains(pValue2);
      return pValue1.toString().equalsIgnoreCase(pValue2.toString());
    }

    public static Object getPropertyValue(ServletRequest pRequest, String pPropertyPath)
      throws ServletException
    {
      return getPropertyValue(getDynamoRequest(pRequest), pPropertyPath);
    }

    public static Object getPropertyValue(DynamoHttpServletRequest pRequest, String pPropertyPath)
      throws ServletException
    {
      // relative paths are completed using the current imports
      if (!pPropertyPath.startsWith("/")) {
        DropletImports imports = (DropletImports)pRequest.getObjectParameter(IMPORTS_NAME);
        if (imports != null)
          pPropertyPath = imports.getCompletePath(pPropertyPath);
      }
      return DropletDescriptor.getPropertyValue(pRequest, pPropertyPath);
    }

    public static boolean setPropertyValue(ServletRequest pReq, ServletResponse pRes,
                                           String pPropertyPath, Object pValue)
      throws ServletException, IOException
    {
      DynamoHttpServletRequest dreq = getDynamoRequest(pReq);
      return setPropertyValue(dreq, dreq.getResponse(), pPropertyPath, pValue);
    }

    public static boolean setPropertyValue(DynamoHttpServletRequest pReq, DynamoHttpServletResponse pRes,
                                           String pPropertyPath, Object pValue)
      throws ServletException, IOException
    {
      // relative paths are completed using the current imports
      if (!pPropertyPath.startsWith("/")) {
        DropletImports imports = (DropletImports)pReq.getObjectParameter(IMPORTS_NAME);
        if (imports != null)
          pPropertyPath = imports.getCompletePath(pPropertyPath);
      }
      return DropletDescriptor.setPropertyValue(pReq, pRes, pPropertyPath, pValue);
    }

    public static String getRequestURI(ServletRequest pReq)
    {
      DynamoHttpServletRequest dreq = getDynamoRequest(pReq);
      return dreq.getRequestURI();
    }

    public static String escapeURLString(String pStr)
    {
      // Null stays null. Other strings are escaped by URLUtils into a buffer sized to the input
      // length.
      if (pStr == null)
        return null;
      int len = pStr.length();
      StringBuffer sb = new StringBuffer(len);
      URLUtils.escapeAndAppendUrlString(sb, pStr);
      return sb.toString();
    }

    /**
     * Gets the base directory of pNewURI, resolved against the request's
     * current base directory.
     */
    public static String getNewBaseDirectory(DynamoHttpServletRequest pRequest,
                                             ServletContext pServletContext,
                                             String pNewURI)
    {
      boolean isAbsoluteURI = false;
      if (pNewURI.startsWith("/")) {
        isAbsoluteURI = true;
      } else {
        while (pNewURI.startsWith("./"))
          pNewURI = pNewURI.substring(2);
      }

      String strBaseDirectory = pRequest.getBaseDirectory();
      if (strBaseDirectory == null)
        strBaseDirectory = URLUtils.URIDirectory(pRequest.getPathInfo());

      String pathInfo;
      if (isAbsoluteURI)
        pathInfo = pNewURI;
      else
        pathInfo = URLUtils.resolvePureRelativePath(pNewURI, strBaseDirectory);

      if (pathInfo == null)
        return null;

      // This test can never succeed, because lastIndexOf is always less than the string's length.
      // The method always falls through to return the directory of pathInfo.
      if (strBaseDirectory != null && pathInfo.startsWith(strBaseDirectory)) {
        int idxLastSlash = strBaseDirectory.lastIndexOf("/");
        if (idxLastSlash != 0 && idxLastSlash == strBaseDirectory.length())
          return null;
      }

      return URLUtils.URIDirectory(pathInfo);
    }

    static Dictionary sTagManagers = new Hashtable();
    
    public static TagManager getTagManager(DynamoHttpServletRequest pRequest, String pTagLibURI, String pResovledTagLibURI, String pTagName, int pLineNumber) throws ServletException {
      TagManager result = null;
      // The resolved taglib URI takes precedence. The raw URI is used only when no resolved form
      // was given.
      if (pResovledTagLibURI != null) {
        result = getTagManager(pRequest, pResovledTagLibURI, pTagName,
                               pLineNumber);
      }
      else {
        result = getTagManager(pRequest, pTagLibURI, pTagName, pLineNumber);
      }
      return result;
}
    
    public static TagManager getTagManager(DynamoHttpServletRequest pRequest, String pTagLibURI, String pTagName, int pLineNumber)
      throws ServletException
    {
      WebApplicationInterface webapp = pRequest.getWebApplication();
      TagManager tagmanResult = null;
      TaglibManager tlman = null;
      
      // A web application may override a taglib, except for the standard JSP tags, which always
      // come from the shared pools.
      if(null != webapp && !"/atg/servlet/pagecompile/taglib/standard/JspTags.tld".equals(pTagLibURI)) {
        // See if the webapp has an override
        // Do not allow jsp tags to have overrides
        tlman = webapp.getTaglibManager(pTagLibURI);
      }
      
      if (null == tlman) {
         
          tlman = WebPools.getWebPools().getTaglibManager(pTagLibURI);
      }
      if (tlman != null) {
        try {
          tagmanResult = tlman.getTagManager(pTagName);
        }
        catch (JspException e) {
          // The tag manager's JspException is wrapped so that the failing taglib URI is reported
          // along with it.
          throw new ContainerServletException(pTagLibURI, e);
        }
      }

      return tagmanResult;
    }


    /**
     * Gets the request uri for the current request.  Note that if we are
     * included, then its the request uri reflected in the attribuet
     * include/request_uri, otherwise it's the result of getRequestURI().
     * @param pRequest the current request
     * @return the request uri
     */
    public static String getCurrentRequestURI (HttpServletRequest pRequest)
    {
      String strResult = (String)pRequest.getAttribute(INCLUDE_REQUEST_URI);
      if (strResult == null)
        strResult = pRequest.getRequestURI();
      return strResult;
    }


    /**
     * Gets the context path for the current request.  Note that if we are
     * included, then its the context path reflected in the attribuet
     * include/context_path, otherwise it's the result of getContextPath().
     * @param pRequest the current request
     * @return the context path
     */
    public static String getCurrentContextPath(HttpServletRequest pRequest) {
        return getCurrentContextPath(pRequest, inInclude(pRequest));
    }

    public static String getCurrentContextPath(HttpServletRequest pRequest, boolean pInInclude) {
      String strResult;
      if (!pInInclude)
        strResult = pRequest.getContextPath();
      else
        strResult = (String)pRequest.getAttribute(INCLUDE_CONTEXT_PATH);
      return strResult;
    }

    /**
     * Gets the ServletContext for the current request.  
     * These may differ from page to page when in a common shared session. 
     * @param pRequest the current request
     * @return the ServletContext for the page driving the current request.
     */
    public static ServletContext getCurrentServletContext(HttpServletRequest pRequest) {
        // getSession() with no argument may create a session, so this lookup can start a new
        // session as a side effect.
        if (pRequest == null || pRequest.getSession() == null)
            return null;
        return pRequest.getSession().getServletContext();
    }

    /**
     * Gets the servlet context name.
     * See #getCurrentServletContext(HttpServletRequest) for details.
     * @param pRequest
     * @return
     *    null if there is no servlet context for the current request.  
     *    Otherwise the servlet context name will be returned.
     */
    public static String getCurrentServletContextName(HttpServletRequest pRequest) {
        if (pRequest == null)
            return null;
        ServletContext ctx = getCurrentServletContext(pRequest);
        if (ctx != null)
            return ctx.getServletContextName();
        return null;    
    }

    /**
     * Gets the servlet path for the current request.  Note that if we are
     * included, then its the servlet path reflected in the attribuet
     * include/servlet_path, otherwise it's the result of getServletPath().
     * @param pRequest the current request
     * @return the servlet path
     */
    public static String getCurrentServletPath(HttpServletRequest pRequest)
    {
        return getCurrentServletPath(pRequest, inInclude(pRequest));
    }

    public static String getCurrentServletPath(HttpServletRequest pRequest, boolean pInInclude) {
      String strResult;
      if (!pInInclude) {
        strResult = pRequest.getServletPath();
      } else {
        strResult = (String)pRequest.getAttribute(INCLUDE_SERVLET_PATH);
      }
      return strResult;
    }
    
    /**
     * Gets the path info path for the current request.  Note that if we are
     * included, then its the path info reflected in the attribute
     * include/path_info. 
     * @param pRequest the current request
     * @return the path info
     */

    public static String getCurrentPathInfo (HttpServletRequest pRequest)
    {
        return getCurrentPathInfo(pRequest, inInclude(pRequest));
    }

    public static String getCurrentPathInfo (HttpServletRequest pRequest, boolean pInInclude) {
      String strResult;
      if (!pInInclude) {
        strResult = pRequest.getPathInfo();
      } else {
        strResult = (String)pRequest.getAttribute(INCLUDE_PATH_INFO);
      }

      return strResult;
    }

    /**
     * Gets the query string for the current request.  Note that if we are
     * included, then its the query string reflected in the attribute
     * include/query_string, otherwise it's the result of getQueryString().
     * @param pRequest the current request
     * @return the query String
     */

    public static String getCurrentQueryString (HttpServletRequest pRequest) {
        return getCurrentQueryString(pRequest, inInclude(pRequest));
    }

    public static String getCurrentQueryString (HttpServletRequest pRequest, boolean pInInclude) {
      String strResult;
      if (!pInInclude)
        strResult = pRequest.getQueryString();
      else
        strResult = (String)pRequest.getAttribute(INCLUDE_QUERY_STRING);
      return strResult;
    }

    public static String getCurrentPathTranslated (HttpServletRequest pRequest) {
        return getCurrentPathTranslated(pRequest, inInclude(pRequest));
    }

    public static String getLiteralCurrentPathTranslated (HttpServletRequest pRequest,
                                           boolean pInInclude) {
      String strResult;
      if (!pInInclude)
        strResult  = pRequest.getPathTranslated();
      else
        strResult  = (String)pRequest.getAttribute(INCLUDE_PATH_TRANSLATED);

      return strResult;
    }


    public static String getCurrentPathTranslated (HttpServletRequest pRequest,
                                           boolean pInInclude) {
      String pathTranslated =
          getLiteralCurrentPathTranslated(pRequest, pInInclude);

      // When no translated path is available, it is rebuilt from the servlet path and path info.
      // If both are empty the result is "/", and that value is not mapped through getRealPath.
      if (pathTranslated == null) {
        // construct it from the servlet path and pathInfo
        StringBuffer vpath = new StringBuffer();
        String servletPath = getCurrentServletPath(pRequest, pInInclude);
        if (servletPath != null)
          vpath.append(servletPath);
        String pathInfo = getCurrentPathInfo(pRequest, pInInclude);
        if (pathInfo != null)
          vpath.append(pathInfo);
        if (vpath.length() == 0)
          pathTranslated = "/";
        else
          pathTranslated = pRequest.getRealPath(vpath.toString());
      }

      return pathTranslated;
    }

    /**
     * Gets the request URI value corresponding to the specified URL relative
     * to the current request. Note that query parameters are removed from the
     * return value if they're present in the parameter value.
     * @param pRequest the current request
     * @param pURL a URL that may contain references to path variables
     * and relative path components
     * @return the request URI value corresponding to the specified URL.
     */
    public static String getRequestURI(HttpServletRequest pRequest, String pURL) {
      return getRequestURI(pRequest, pURL, true);
    }

    /**
     * Gets the request URI value corresponding to the specified URL relative
     * to the current request.
     * @param pRequest the current request
     * @param pURL a URL that may contain references to path variables
     * and relative path components
     * @param pStripQueryParams "true" if query parameters should be removed
     * from the return value, "false" if they should be included.
     * @return the request URI value corresponding to the specified URL.
     */
    public static String getRequestURI(HttpServletRequest pRequest,
                                       String pURL, boolean pStripQueryParams)
    {
      DynamoHttpServletRequest dreq = getDynamoRequest(pRequest);
      return getRequestURI(dreq, pURL, pStripQueryParams);
    }

    public static String getRequestURI(DynamoHttpServletRequest pRequest,
                                       String pURL)
    {
      return getRequestURI(pRequest, pURL, true);
    }

    public static String getRequestURI(DynamoHttpServletRequest pRequest,
                                       String pURL, boolean pStripQueryParams)
    {
      if (pURL == null)
        return null;

      pURL = pURL.trim();

      // Remove query params if we're supposed to
      if (pStripQueryParams) {
        int index = pURL.indexOf('?');
        if (index != -1)
          pURL = pURL.substring(0, index);
      }

      // Deal with the convoluted case of just passing in "." or "./".
      if (pURL.equals(".") || pURL.equals("./")) {
        String dir = pRequest.getBaseDirectory();
        if (dir == null)
          dir = URLUtils.URIDirectory(getCurrentRequestURI(pRequest));
        pURL = URLUtils.resolvePureRelativePath(pURL, dir);
        pURL = URLUtils.removeRelativePaths(pURL);
      }

      while (pURL.startsWith("./"))
        pURL = pURL.substring(pURL.indexOf("./")+2);

      // Removing a trailing "." turns "a/." into "a/".
      if (pURL.endsWith("."))
        pURL = pURL.substring(0, pURL.lastIndexOf('.'));

      // Deal with this in the middle of a URL
      int index;
      // Each "/./" is collapsed to "/". For example, "/x/./y" becomes "/x/y".
      while ((index = pURL.indexOf("/./")) >= 0) {
        pURL = pURL.substring(0, index) + pURL.substring(index+2);
      }

      if (URLUtils.isRelative(pURL)) {
        if (! pURL.startsWith("/")) {
          // This one only supports relative in the current directory
          try {
            String dir = pRequest.getBaseDirectory();
            if (dir == null)
              dir = URLUtils.URIDirectory(getCurrentRequestURI(pRequest));
            pURL = URLUtils.resolvePureRelativePath(pURL, dir);
            pURL = URLUtils.removeRelativePaths(pURL);
          } catch (IllegalArgumentException e) {
            // leave the illegal URI in place.
            return pURL;
          }
        } else {
          try {
            pURL = URLUtils.removeRelativePaths(pURL);
          } catch (IllegalArgumentException e) {
            // leave the illegal URI in place.
            return pURL;
          }
        }
      } else {
        // For a full URL only the file part is kept, so scheme, host and port are dropped.
        URLParts urlparts = new URLParts(pURL);
        pURL = urlparts.getFile();
      }

      return pURL;
    }

    /**
     * Gets the full request URL value corresponding to the specified URL relative
     * to the current request, including query parameters. This includes the
     * scheme, destination hostname and port number.
     *
     * @param pRequest the current request
     * @param pURI a URI refering to the request
     * @return the URL which refers to the specified URI
     */
    public static String getRequestURL(HttpServletRequest pRequest, String pURI)
    {
      String uri = getRequestURI(pRequest, pURI, false);
      if(uri == null)
        return null;

      StringBuffer url = new StringBuffer();
      String scheme = pRequest.getScheme();
      int port = pRequest.getServerPort();


      url.append(scheme);
      url.append("://");
      // add [ ] around IPv6 addresses
      url.append(URLUtils.getAddressForUrl(pRequest.getServerName()));

      // The default ports 80 and 443 are left out of the URL. Any other port is written
      // explicitly.
      if ((scheme.equals("http") && port != 80) ||
          (scheme.equals("https") && port != 443)) {
        url.append(':');
        url.append(pRequest.getServerPort());
      }
      url.append(uri);
      return url.toString();
    }


    private static ThreadLocal<ServletThreadContext> sThreadLocal;

    private static InheritableThreadLocal sInheritableThreadLocal;
    
    static {
      // register the per-request thread context; the inheritable thread
      // local holds the original thread priority of a request thread.
      sThreadLocal = new ThreadLocal<ServletThreadContext>();
      // Registering with the request registry lets the context be copied to worker threads through
      // the value copier below.
      ThreadLocalRegistries.REQUEST_REGISTRY.registerThreadLocal(sThreadLocal, new ServletThreadContextValueCopier());
      sInheritableThreadLocal =
          new InheritableThreadLocal() {
            // Child threads do not inherit the value.
            protected Object childValue(Object pParentValue) {
              return null;
            }
         };
    }

    public static ServletThreadContext getServletThreadContextToRestore() {
      // This stores a copy, not the live context, so later changes on this thread do not alter the
      // saved value. A null or empty context is stored as null.
      return new ServletThreadContextValueCopier().copyValueForStorage(sThreadLocal.get());
    }

    public static void restoreServletThreadContext(ServletThreadContext pRestore) {
      sThreadLocal.set(pRestore);
    }

    public static class ServletThreadContextValueCopier implements ThreadLocalValueCopier<ServletThreadContext> {
      public ServletThreadContext copyValueForStorage(ServletThreadContext pParentValue) {
        if (pParentValue == null || pParentValue.isEmpty()) {
          return null;
        }
        // copyFrom fills a fresh context. The parent's object is never shared between threads.
        ServletThreadContext stc = new ServletThreadContext();
        stc.copyFrom(pParentValue);
        return stc;
      }  
    }
    
    static ServletThreadContext getServletThreadContext(boolean pCreate) {
      ServletThreadContext stc = sThreadLocal.get();
      // The per-thread context is only created when a caller is about to store something in it.
      // Readers pass false so that a plain lookup never allocates.
      if (stc == null && pCreate) {
        stc = new ServletThreadContext();
        sThreadLocal.set(stc);
      }
      return stc;
    }
    
    public static void setStartRequestThreadPriority() {
      Integer originalPriority = (Integer)sInheritableThreadLocal.get();
      // On the first request on a thread, the thread's current priority is remembered. On later
      // requests the priority is reset to that remembered value, which undoes the drop applied at
      // the end of the previous request.
      if(originalPriority==null){       
        originalPriority = new Integer(Thread.currentThread().getPriority());
        sInheritableThreadLocal.set(originalPriority);
      } else {        
        Thread.currentThread().setPriority(originalPriority.intValue());
      }    
    }
    
    public static void setEndRequestThreadPriority() {
      Integer originalPriority = (Integer)sInheritableThreadLocal.get();
      // After a request the thread runs one step below the priority it had originally. Nothing
      // happens if no start was ever recorded on this thread.
      if(originalPriority!=null) Thread.currentThread().setPriority(originalPriority.intValue() - 1);    
    }

    /**
     * Gets the current request that the servlet container is using.
     * This is the "real" request that comes from the web server.
     * @return the real DynamoHttpServletRequest, or null if currently not
     * servicing a request.
     */
    public static DynamoHttpServletRequest getCurrentRequest() {
      // The container base is looked up lazily and cached. When none exists, the request, response
      // and profile are kept in this class's own thread-local context instead. The same fallback
      // is repeated in every current-request, response and profile accessor.
      if (sJ2EEContainerBase == null) 
        sJ2EEContainerBase = J2EEContainerBaseSingleton.getJ2EEContainerBase();
      if (sJ2EEContainerBase == null) {
          ServletThreadContext stc = getServletThreadContext(false);
          if (stc == null) {
              return null;
          }
          return stc.getRequest();
      }
      return sJ2EEContainerBase.getCurrentRequest();
    }

    /**
     * This method returns the global session of the current request, which is
     * the parent session if there is one.
     * @param create create a session
     */

    public static HttpSession getGlobalSession(boolean create)
    {
        DynamoHttpServletRequest req = getCurrentRequest();
        if (req == null)        // may be null if outside of a servlet request
            return null;
        HttpSessionRequest sreq = req.getSessionRequest(create);
        if (sreq == null)
            return null;
        HttpSession session = sreq.getSession();
        if (session != null) {
          // Use the parent session if there is one
          HttpSession parent = NameContextManager.getParentSession(req, session);
          if (parent != null)
            session = parent;
        }
        return session;
    }

    public static DynamoHttpServletRequest setCurrentRequest(
        DynamoHttpServletRequest pRequest 
    )
    {
      if (sJ2EEContainerBase == null) 
        sJ2EEContainerBase = J2EEContainerBaseSingleton.getJ2EEContainerBase();
      if (sJ2EEContainerBase == null) {
          ServletThreadContext stc = getServletThreadContext(true);
          // setRequest returns whatever it returns for the previous value, so callers can put it
          // back after a nested request.
          return stc.setRequest(pRequest);
      }
      return sJ2EEContainerBase.setCurrentRequest(pRequest);
    }

    /**
     * Logs a warning about a current request that was set but never unset.
     * NOTE: THIS WILL NOT CORRECT ANY LEAKED REQUEST.
     */
    public static void reportLeakedCurrentRequest() {
      ServletThreadContext stc = getServletThreadContext(false);
      // A stack trace is only available when request tracking was on when the request was set.
      // Otherwise the message below asks for tracking to be turned on.
      if (stc != null && stc.mLastRequestSetException !=null && isLoggingWarning()) {
        warning("Detected currentRequest leak. Stack trace follows:");
        warning(stc.mLastRequestSetException);
        warning(new Exception("Problem detected here:"));
      }
      if (!getService().isTrackSetCurrentRequest() && isLoggingWarning()) {
          warning("Detected currentRequest leak." +
                  " Set trackSetCurrentRequest to true to debug this issue.");
      } 
    }
    
    /**
     * Gets the current response that the servlet container is using.
     * @return the real DynamoHttpServletReponse
     */
    public static DynamoHttpServletResponse getCurrentResponse() 
    {
      
      if (sJ2EEContainerBase == null) 
        sJ2EEContainerBase = J2EEContainerBaseSingleton.getJ2EEContainerBase();
      if (sJ2EEContainerBase == null) {
          ServletThreadContext stc = getServletThreadContext(false);
          if (stc == null) {
              return null;
          }
          return stc.getResponse();
      }
      return sJ2EEContainerBase.getCurrentResponse();
    }

    public static DynamoHttpServletResponse setCurrentResponse(
        DynamoHttpServletResponse pResponse
    ) 
    {
      if (sJ2EEContainerBase == null) 
        sJ2EEContainerBase = J2EEContainerBaseSingleton.getJ2EEContainerBase();
      if (sJ2EEContainerBase == null) {
          ServletThreadContext stc = getServletThreadContext(true);
          return stc.setResponse(pResponse);
      }
      return sJ2EEContainerBase.setCurrentResponse(pResponse);
    }

    public static RepositoryItem getCurrentUserProfile() {
      if (sJ2EEContainerBase == null) 
        sJ2EEContainerBase = J2EEContainerBaseSingleton.getJ2EEContainerBase();
      if (sJ2EEContainerBase == null) {
          ServletThreadContext stc = getServletThreadContext(false);
          if (stc == null) {
              return null;
          }
          return stc.getUserProfile();
      }
      return sJ2EEContainerBase.getCurrentUserProfile();
    }

    public static RepositoryItem setCurrentUserProfile(RepositoryItem pItem) {
      if (sJ2EEContainerBase == null) 
        sJ2EEContainerBase = J2EEContainerBaseSingleton.getJ2EEContainerBase();
      if (sJ2EEContainerBase == null) {
          ServletThreadContext stc = getServletThreadContext(true);
          return stc.setUserProfile(pItem);
      }
      return sJ2EEContainerBase.setCurrentUserProfile(pItem);      
    }

    /**
     * Sets the current HttpServletRequest for SessionConfNumManager int
     * NON-pipeline servlets.
     * @hide
     */
    public static HttpServletRequest setSessionConfNumCacheRequest(HttpServletRequest pSessionConfNumCacheRequest) 
    {
        ServletThreadContext stc = getServletThreadContext(true);
        return stc.setSessionConfNumCacheRequest(pSessionConfNumCacheRequest);
    }

    /**
     * Gets the current HttpServletRequest for SessionConfNumManager int
     * NON-pipeline servlets.
     * @hide
     */
    public static HttpServletRequest getSessionConfNumCacheRequest() 
    {
        ServletThreadContext stc = getServletThreadContext(false);
        if (stc == null) {
            return null;
        }
        return stc.getSessionConfNumCacheRequest();
    }

    /**
     * Finds the DynamoHttpServletResponse for the given response, unwrapping
     * wrappers or using the Dynamo request stored on pRequest.
     */
    public static DynamoHttpServletResponse getDynamoResponse(ServletRequest pRequest, ServletResponse pResponse)
    {
      // Response wrappers are peeled off until a Dynamo response is found. Otherwise the Dynamo
      // response is taken from the request attribute and pointed at pResponse.
      if (pResponse instanceof DynamoHttpServletResponse)
        return (DynamoHttpServletResponse)pResponse;
      if (pResponse instanceof HttpServletResponseWrapper)
        return getDynamoResponse(pRequest, ((HttpServletResponseWrapper)pResponse).getResponse());

      DynamoHttpServletRequest reqFromAttr = (DynamoHttpServletRequest)pRequest.getAttribute("atg.servlet.request");
      DynamoHttpServletResponse response = null;
      if (reqFromAttr != null) {
        response = reqFromAttr.getResponse();
        // swapResponse makes the Dynamo response wrap the caller's response. Output then goes to
        // whatever the container passed in.
        if (response != null && response.getResponse() != pResponse)
          response.swapResponse((HttpServletResponse)pResponse);
      }
      return response;
    }

    /**
     * Gets the DynamoHttpServletRequest for the given request, running the
     * start request servlet of pContext if none exists yet.
     */
    public static DynamoHttpServletRequest getDynamoRequest(ServletContext pContext,
                                                            ServletRequest pRequest,
                                                            ServletResponse pResponse)
      throws IOException, ServletException
    {
      if (pRequest instanceof DynamoHttpServletRequest)
        return (DynamoHttpServletRequest)pRequest;

      DynamoHttpServletRequest dreq = (DynamoHttpServletRequest)pRequest.getAttribute("atg.servlet.request");
      if (dreq == null) {
        Servlet s = (Servlet)pContext.getAttribute("atg.servlet.startRequestServlet");
        if (s != null) {
          // doCleanup stays true only if service throws. In that case the queued post-request
          // processors are run here, because the normal end of the request will not run them.
          boolean doCleanup = true;
          try {
            s.service(pRequest, pResponse);
            doCleanup = false;
          } finally {
            // run the post request processors if the start request servlet failed
            if (doCleanup) {
              dreq = (DynamoHttpServletRequest)pRequest.getAttribute("atg.servlet.request");
              if (dreq != null)
                processPostRequestProcessors(dreq, dreq.getResponse());
            }
          }
        }
      } else {
        updateRequestResponse(pRequest, pResponse);
      }
      return (DynamoHttpServletRequest)pRequest.getAttribute("atg.servlet.request");
    }

    /**
     * Makes the Dynamo request and response stored on pRequest wrap the given
     * request and response.
     */
    public static void updateRequestResponse(ServletRequest pRequest, ServletResponse pResponse)
    {
      if (pRequest == null || pResponse == null)
        return;

      DynamoHttpServletRequest dreq = (DynamoHttpServletRequest)pRequest.getAttribute("atg.servlet.request");
      if (dreq == null)
        return;
      // The stored Dynamo request and response are pointed at the wrappers that the container is
      // currently using, for example after an include or forward.
      if (dreq.getRequest() != pRequest && dreq != pRequest)
        dreq.swapRequest((HttpServletRequest)pRequest);
      DynamoHttpServletResponse dres = dreq.getResponse();
      if (dres != null && dres.getResponse() != pResponse)
        dres.swapResponse((HttpServletResponse)pResponse);
    }

    /**
     * Finds the DynamoHttpServletRequest for the given request, unwrapping
     * wrappers or using the request attribute.
     */
    public static DynamoHttpServletRequest getDynamoRequest(ServletRequest pRequest)
    {
      if (pRequest instanceof DynamoHttpServletRequest)
        return (DynamoHttpServletRequest)pRequest;

      if (pRequest instanceof HttpServletRequestWrapper) {
        DynamoHttpServletRequest reqFromAttr = null;
        reqFromAttr = getDynamoRequest(((HttpServletRequestWrapper)pRequest).getRequest());
        if (reqFromAttr == null)
          reqFromAttr = (DynamoHttpServletRequest)pRequest.getAttribute("atg.servlet.request");
        // On non-Dynamo servers the Dynamo request is pointed at the outermost wrapper that was
        // given, so attributes and parameters go through that wrapper.
        if (!isDynamoJ2EEServer() && reqFromAttr != null && reqFromAttr.getRequest() != pRequest)
          reqFromAttr.swapRequest((HttpServletRequest)pRequest);
        return reqFromAttr;
      }

      DynamoHttpServletRequest reqFromAttr = (DynamoHttpServletRequest)pRequest.getAttribute("atg.servlet.request");
      if (reqFromAttr != null && reqFromAttr.getRequest() != pRequest)
        reqFromAttr.swapRequest((HttpServletRequest)pRequest);
      return reqFromAttr;
    }

    /**
     * Registers a PostRequestProcessor for the request. In the Dynamo pipeline
     * the processor runs immediately (unless in an include); otherwise it is
     * queued once per job id and run by processPostRequestProcessors.
     */
    public static void addPostRequestProcessor(DynamoHttpServletRequest pRequest,
                                               DynamoHttpServletResponse pResponse,
                                               PostRequestProcessor pProcessor,
                                               String pOwnerName)
      throws ServletException, IOException
    {
      // The job registry is resolved once and cached for all requests.
      if (sJobRegistry == null)
        sJobRegistry = (JobRegistry)pRequest.resolveName(JOB_REGISTRY_PATH);

      if (sJobRegistry == null) {
        if (isLoggingError())
          error("ServletUtil cannot resolve a Job Registry at " + JOB_REGISTRY_PATH
                + " Cannot register a postRequestProcessor for component " + pOwnerName + ".");
        return;
      }

      if (pOwnerName == null && isLoggingError())
        error("ServletUtil.addPostRequestProcessor() requires a non null owner name.");

      // Processors are keyed by the job id when the registry has one, and otherwise by the owner
      // name. Each key runs at most once per request.
      Object jobId = sJobRegistry.getJobId(pOwnerName);
      if (jobId == null)
        jobId = pOwnerName;

      if (isLoggingDebug())
        debug(" addPostRequestProcessor " + System.currentTimeMillis() + " Owner=" + jobId
              + " Request hashCode=" + pRequest.hashCode() + " Thread=" + Thread.currentThread().getName()
              + " DynamoPipeline?=" + pRequest.isDynamoPipeline());

      // The per-job marker attribute blocks a second registration for the same job during one
      // request.
      if (pRequest.getAttribute(POST_REQUEST_PROCESSOR_OWNER + jobId) != null) {
        if (isLoggingDebug())
          debug(" An attempt has been made to call the post request processor for job " + jobId
                + " more than once during the request url " + pRequest.getRequestURI());
        return;
      }

      // In the Dynamo pipeline the processor runs immediately, and it is skipped inside an
      // include. Only outside the pipeline is it queued for processPostRequestProcessors.
      if (pRequest.isDynamoPipeline()) {
        if (pRequest.getAttribute(INCLUDE_REQUEST_URI) == null)
          pProcessor.afterRequest(pRequest, pResponse);
      } else {
        List processors = (List)pRequest.getAttribute(POST_REQUEST_PROCESSORS_NAME);
        List jobIds = (List)pRequest.getAttribute(POST_REQUEST_JOB_IDS);
        // The processor and job-id lists are parallel lists, and index i in one matches index i in
        // the other. They are created together and added to together.
        if (processors == null) {
          processors = new ArrayList();
          jobIds = new ArrayList();
          pRequest.setAttribute(POST_REQUEST_PROCESSORS_NAME, processors);
          pRequest.setAttribute(POST_REQUEST_JOB_IDS, jobIds);
        }
        processors.add(pProcessor);
        jobIds.add(jobId);
        pRequest.setAttribute(POST_REQUEST_PROCESSOR_OWNER + jobId, "registered");
      }
    }

    /**
     * Runs the PostRequestProcessors queued on the request.
     */
    public static void processPostRequestProcessors(DynamoHttpServletRequest pRequest,
                                                    DynamoHttpServletResponse pResponse)
    {
      if (isDynamoJ2EEServer())
        return;

      List l = (List)pRequest.getAttribute(POST_REQUEST_PROCESSORS_NAME);
      if (l != null) {
        List jobIds = (List)pRequest.getAttribute(POST_REQUEST_JOB_IDS);
        for (int i = 0; i < l.size(); i++) {
          PostRequestProcessor p = (PostRequestProcessor)l.get(i);
          String jobId = (String)jobIds.get(i);
          // A failing processor is logged and does not stop the ones after it. Its marker is still
          // removed, so the job can register again.
          try {
            p.afterRequest(pRequest, pResponse);
          } catch (Exception exc) {
            try {
              if (pRequest.isLoggingError())
                pRequest.logError(exc);
            } catch (Exception e) {}
          }
          pRequest.removeAttribute(POST_REQUEST_PROCESSOR_OWNER + jobId);
        }
        // The job-id list attribute is not removed here, but it is rebuilt together with the
        // processor list the next time one is registered.
        pRequest.removeAttribute(POST_REQUEST_PROCESSORS_NAME);
      }
    }

    /**
     * Prepends the current context path and servlet path to pPath.
     */
    public static String getRequestURIFromPathInfo(HttpServletRequest pRequest, String pPath)
    {
      String cp = getCurrentContextPath(pRequest);
      String sp = getCurrentServletPath(pRequest);
      // Without a context path or a servlet path, pPath is already the URI.
      if (cp == null && sp == null)
        return pPath;
      StringBuffer sb = new StringBuffer();
      if (cp != null)
        sb.append(cp);
      if (sp != null)
        sb.append(sp);
      sb.append(pPath);
      return sb.toString();
    }

    /**
     * Encodes pValue with pEncoding and maps each byte to a char.
     */
    public static String convertToNativeString(String pValue, String pEncoding)
    {
      if (pValue == null)
        return null;
      byte[] array;
      try {
        array = pValue.getBytes(pEncoding);
      } catch (UnsupportedEncodingException exc) {
        // If the JVM does not know the encoding, the value is returned unchanged rather than
        // failing.
        return pValue;
      }
      // This deprecated String constructor takes the low eight bits of each byte as a char with a
      // high byte of 0. For example, UTF-8 "é" (bytes C3 A9) becomes the two chars U+00C3 and
      // U+00A9.
      return new String(array, 0, 0, array.length);
    }

    private static void checkIfDynamoAppServerSet(String pMethodName)
    {
      if (!sDynamoAppServerSet) {
        Nucleus n = Nucleus.getGlobalNucleus();
        if (n != null)
          n.logWarning("An attempt has been made to use ServletUtil." + pMethodName + "()"
                       + " before this property has been set.");
      }
    }

    public static boolean isDynamoJ2EEServer()
    {
      AppServerConfig c = getAppServerConfig();
      // Configuration from AppServerConfig takes precedence. The static flag is used only before
      // Nucleus can supply it.
      if (c != null)
        return c.isDynamo();
      return sDynamoAppServer;
    }

    public static String getContentCharset(String mimeType)
    {
      return getContentCharset(mimeType, DEFAULT_CHARACTER_ENCODING);
    }

    /**
     * Gets the charset parameter of a content type, or pDefault if there is none.
     */
    public static String getContentCharset(String mimeType, String pDefault)
    {
      String retval = pDefault;
      int index = 0;
      if (mimeType == null)
        return retval;

      // Each pass cuts everything up to and including the next semicolon, so the loop visits the
      // parameters in order. The test is "> 0", not "!= -1", so a semicolon in the very first
      // position ends the scan and the default is kept. A later charset parameter overwrites an
      // earlier one, so the last one wins.
      while ((index = mimeType.indexOf(';')) > 0) {
        String attribute = null;
        mimeType = mimeType.substring(index + 1);
        index = mimeType.indexOf('=');
        if (index != -1)
          attribute = mimeType.substring(0, index).trim().toLowerCase();
        if (!"charset".equals(attribute))
          continue;

        retval = mimeType.substring(index + 1);
        if ((index = retval.indexOf(';')) > 0)
          retval = retval.substring(0, index);
        retval = retval.trim();
        // A quoted value such as "\"UTF-8\"" is unwrapped to UTF-8. The do/while skips quotes that
        // are preceded by a backslash, so an escaped quote inside the value does not end it.
        if (retval.charAt(0) == '"') {
          // find the closing quote, skipping escaped quotes
          index = 0;
          do {
            index = retval.indexOf('"', index + 1);
          } while (index > 0 && retval.charAt(index - 1) == '\\');
          if (index > 0) {
            retval = retval.substring(1, index);
            continue;
          }
          // When the opening quote has no matching close, the value falls back to ISO-8859-1
          // rather than to pDefault.
          retval = "ISO-8859-1";
          continue;
        }
        // A trailing parenthesised comment is dropped, so "utf-8 (note)" becomes "utf-8". The
        // comparison below is case sensitive, so only the exact lower-case "us-ascii" is mapped to
        // ASCII.
        if ((index = retval.indexOf('(')) > 0)
          retval = retval.substring(0, index).trim();
      }
      if (retval != null && "us-ascii".equals(retval))
        retval = "ASCII";
      return retval;
    }

    public static boolean isPageFilterEnabled(DynamoHttpServletRequest pRequest)
    {
      // The page filter is enabled when the attribute is present, whatever its value.
      return pRequest.getAttribute(PAGE_FILTER_ENABLED) != null;
    }

    public static synchronized void setIsDynamoAppserver(boolean pDynamoAppServer)
    {
      sDynamoAppServer = pDynamoAppServer;
      sDynamoAppServerSet = true;
      // The server type is read from the atg.dynamo.appserver system property. On non-Dynamo
      // servers only websphere and weblogic set flags here.
      String strAppServer = DynamoEnv.getProperty(APPSERVER_NAME);
      if (pDynamoAppServer) {
        if (strAppServer != null && !strAppServer.equals("dynamo") && isLoggingError())
          error("System property atg.dynamo.appserver should be dynamo but it is " + strAppServer);
      } else if ("websphere".equals(strAppServer)) {
        sIsWebSphere = true;
      } else if ("weblogic".equals(strAppServer)) {
        sIsWebLogic = true;
      }
    }

    public static AppServerConfig getAppServerConfig()
    {
      // A null result is not cached, so the component is resolved again on each call until it
      // exists.
      if (sAppServerConfig == null) {
        Nucleus n = Nucleus.getGlobalNucleus();
        if (n == null)
          return sAppServerConfig;
        sAppServerConfig = (AppServerConfig)n.resolveName(APPSERVER_CONFIG_NUCLEUS_PATH);
      }
      return sAppServerConfig;
    }

    public static boolean isWebLogic()
    {
      AppServerConfig c = getAppServerConfig();
      if (c != null)
        return c.isWeblogic();
      // Using the static flags before setIsDynamoAppserver has run only logs a warning.
      checkIfDynamoAppServerSet("isWebLogic");
      return sIsWebLogic;
    }

    public static boolean isGenericJ2EEServer()
    {
      AppServerConfig c = getAppServerConfig();
      if (c != null)
        return c.isGeneric();
      return false;
    }

    public static boolean isJBoss()
    {
      AppServerConfig c = getAppServerConfig();
      if (c != null)
        return c.isJBoss();
      return false;
    }

    public static synchronized void setIsJBoss5(boolean pIsJboss5)
    {
      sIsJboss5 = pIsJboss5;
    }

    public static boolean isJBoss5()
    {
      return sIsJboss5;
    }

    public static synchronized void setIsJBoss6(boolean pIsJboss6)
    {
      sIsJboss6 = pIsJboss6;
    }

    public static boolean isJBoss6()
    {
      return sIsJboss6;
    }

    public static boolean isWebSphere()
    {
      AppServerConfig c = getAppServerConfig();
      if (c != null)
        return c.isWebsphere();
      checkIfDynamoAppServerSet("isWebSphere");
      return sIsWebSphere;
    }

    private static boolean isLoggingDebug()
    {
      return getService().isLoggingDebug();
    }

    private static void debug(Object pStatement)
    {
      if (pStatement == null)
        getService().logDebug("null");
      getService().logDebug(pStatement.toString());
    }

    private static boolean isLoggingError()
    {
      return getService().isLoggingError();
    }

    private static void error(Object pStatement)
    {
      if (pStatement == null)
        getService().logError("null");
      getService().logError(pStatement.toString());
    }

    private static void error(Throwable pThrowable)
    {
      getService().logError(pThrowable);
    }

    private static boolean isLoggingWarning()
    {
      return getService().isLoggingWarning();
    }

    private static void warning(Object pStatement)
    {
      if (pStatement == null)
        getService().logWarning("null");
      getService().logWarning(pStatement.toString());
    }

    private static void warning(Throwable pException)
    {
      getService().logWarning(pException);
    }

    public static boolean inInclude(ServletRequest pRequest)
    {
      boolean isInInclude = false;
      // A request counts as included when the include request_uri attribute is present.
      if (null != pRequest.getAttribute(INCLUDE_REQUEST_URI))
        isInInclude = true;
      return isInInclude;
    }

    public static RequestDispatcher getLocalRequestDispatcher(HttpServletRequest pRequest, String pPath)
    {
      return getRequestDispatcher(pRequest, null, pPath);
    }

    /**
     * Gets a RequestDispatcher for pPath, resolved against the current page
     * if relative, in the web application of pContextPath if given.
     */
    public static RequestDispatcher getRequestDispatcher(HttpServletRequest pRequest,
                                                         String pContextPath, String pPath)
    {
      // A given context path or a leading "/" means the path is not resolved against the current
      // page.
      boolean isAbsolute = pContextPath != null || pPath.startsWith("/");
      String page = pPath;
      if (!isAbsolute) {
        boolean bInInclude = inInclude(pRequest);
        String curServletPath = getCurrentServletPath(pRequest, bInInclude);
        String curPathInfo = getCurrentPathInfo(pRequest, bInInclude);
        String curRelURI;
        if (curServletPath == null)
          curRelURI = curPathInfo;
        else
          curRelURI = curServletPath + curPathInfo;
        curRelURI = URLUtils.URIDirectory(curRelURI);
        page = URLUtils.resolvePureRelativePath(page, curRelURI);
      }

      if (pContextPath == null)
        return pRequest.getRequestDispatcher(page);

      // Another web application is looked up through Nucleus. An unknown context path yields null.
      ServletContext context = Nucleus.getGlobalNucleus().getContext(pContextPath);
      if (context == null)
        return null;
      return context.getRequestDispatcher(page);
    }

    /**
     * Includes using the requests wrapped by the Dynamo request, and restores
     * them on the Dynamo request and response afterwards.
     */
    public static void invokeInclude(RequestDispatcher pDispatcher, ServletRequest pRequest,
                                     ServletResponse pResponse)
      throws IOException, ServletException
    {
      HttpServletRequest request = null;
      HttpServletResponse response = null;
      DynamoHttpServletRequest dreq = (DynamoHttpServletRequest)pRequest.getAttribute("atg.servlet.request");
      if (dreq != null) {
        // The include goes to the requests that the Dynamo objects wrap, and the Dynamo objects
        // are pointed back at them afterwards. If there is no Dynamo request, the include gets
        // the caller's request and response.
        request = dreq.getRequest();
        response = dreq.getResponse().getResponse();
      }
      try {
        pDispatcher.include(request != null ? request : pRequest,
                            request != null ? (ServletResponse)response : pResponse);
      } finally {
        if (request != null) {
          dreq.swapRequest(request);
          dreq.getResponse().swapResponse(response);
        }
      }
    }

    public static void invokeNoFlushInclude(RequestDispatcher pDispatcher, ServletRequest pRequest,
                                            ServletResponse pResponse)
      throws IOException, ServletException
    {
      pDispatcher.include(pRequest, pResponse);
      // After the include, the stored Dynamo request and response are aimed back at the caller's
      // objects.
      updateRequestResponse(pRequest, pResponse);
    }

    public static String makeURIAbsoluteURL(String pLocation, DynamoHttpServletRequest pRequest)
    {
      String strURI = makeURIAbsolute(pLocation, pRequest, pRequest.getEncodeContextPathMode(),
                                      pRequest.getEncodeServletPath());
      return prependSchemeAndHost(pRequest, strURI);
    }

    public static String makeURIAbsoluteURL(String pLocation, HttpServletRequest pRequest,
                                            int pEncodeContextPathMode, boolean pEncodeServletPath)
    {
      String strURI = makeURIAbsolute(pLocation, pRequest, pEncodeContextPathMode, pEncodeServletPath);
      return prependSchemeAndHost(pRequest, strURI);
    }

    /**
     * Prepends scheme, host and port to pURI, taking host and port from the
     * Host header when it matches the server port.
     */
    public static String prependSchemeAndHost(HttpServletRequest pRequest, String pURI)
    {
      String strHostHeader = getHostHeader(pRequest);
      int iPort = pRequest.getServerPort();
      String strHost = pRequest.getServerName();
      if (strHostHeader != null) {
        // The separator depends on the host form. For an IPv6 literal such as "[::1]:8080" it is
        // two characters, and the host keeps its closing bracket.
        String portSeparator = URLUtils.getAddressPortNumberSeparator(strHostHeader);
        int idxColon = strHostHeader.indexOf(portSeparator);
        if (-1 == idxColon) {
          strHost = strHostHeader;
        } else {
          // When the separator is two characters, one character is kept, which is the closing
          // bracket of an IPv6 host.
          strHost = strHostHeader.substring(0, idxColon + (portSeparator.length() == 1 ? 0 : 1));
          String strPort = strHostHeader.substring(idxColon + (portSeparator.length() == 1 ? 1 : 2));
          // A port in the Host header replaces the server port. getHostHeader has already rejected
          // a header whose port differs from the server port.
          iPort = Integer.parseInt(strPort);
        }
      }
      return prependSchemeAndHost(pRequest.getScheme(), strHost, iPort, pURI);
    }

    public static String prependSchemeAndHost(String pScheme, String pHost, int pPort, String pURI)
    {
      String host = pHost;
      StringBuffer strbuf = new StringBuffer();
      strbuf.append(pScheme);
      strbuf.append("://");
      strbuf.append(URLUtils.getAddressForUrl(host));
      // The default ports 80 and 443 are left out. Any other scheme always gets its port written
      // out.
      if ((pPort != 80 && pScheme.equals("http")) || (pPort != 443 && pScheme.equals("https"))) {
        strbuf.append(':');
        strbuf.append(pPort);
      }
      strbuf.append(pURI);
      return strbuf.toString();
    }

    public static String makeURIAbsolute(String pLocation, DynamoHttpServletRequest pRequest)
    {
      return makeURIAbsolute(pLocation, pRequest, pRequest.getEncodeContextPathMode(),
                             pRequest.getEncodeServletPath());
    }

    /**
     * Makes a relative location absolute, prefixing the context path and
     * servlet path as selected by pEncodeContextPathMode and pEncodeServletPath.
     */
    public static String makeURIAbsolute(String pLocation, HttpServletRequest pRequest,
                                         int pEncodeContextPathMode, boolean pEncodeServletPath)
    {
      if (URLUtils.isRelative(pLocation)) {
        boolean bInInclude = inInclude(pRequest);
        // A relative location resolves against the current page and always gets the servlet path.
        // An absolute location gets the context path only when pEncodeContextPathMode is not 0.
        boolean bLocationIsRelative = !pLocation.startsWith("/");
        StringBuffer prefix = null;

        if (bLocationIsRelative) {
          // The context path from before a forward takes precedence, so links point at the
          // application that the client requested.
          String preForwardContextPath = (String)pRequest.getAttribute(PRE_FORWARD_CONTEXT_PATH_ATTR);
          String cp = null;
          if (preForwardContextPath != null)
            cp = preForwardContextPath;
          else
            cp = getCurrentContextPath(pRequest, bInInclude);
          if (cp != null && cp.length() > 0) {
            prefix = new StringBuffer(pLocation.length() + 32);
            prefix.append(cp);
          }
          pEncodeServletPath = true;
        } else if (pEncodeContextPathMode != 0) {
          String preForwardContextPath = (String)pRequest.getAttribute(PRE_FORWARD_CONTEXT_PATH_ATTR);
          String cp = null;
          if (preForwardContextPath != null)
            cp = preForwardContextPath;
          else
            cp = getCurrentContextPath(pRequest, bInInclude);
          if (cp != null && cp.length() > 0) {
            // In mode 2, a location that already starts with the context path is not prefixed
            // again, and it also gets no servlet path.
            if (pEncodeContextPathMode == 2 && pLocation.startsWith(cp)) {
              pEncodeServletPath = false;
            } else {
              prefix = new StringBuffer(pLocation.length() + 32);
              prefix.append(cp);
            }
          } else if (pEncodeContextPathMode == 2 && pEncodeServletPath) {
            String sp = getCurrentServletPath(pRequest, bInInclude);
            if (sp != null && sp.length() > 0 && pLocation.startsWith(sp))
              pEncodeServletPath = false;
          }
        }

        if (pEncodeServletPath) {
          String sp = getCurrentServletPath(pRequest, bInInclude);
          if (sp != null && sp.length() > 0) {
            // The buffer is created lazily, so a location that gets no prefix stays as it is.
            if (prefix == null)
              prefix = new StringBuffer(pLocation.length() + 32);
            prefix.append(sp);
          }
        }

        if (bLocationIsRelative) {
          String pi = getCurrentPathInfo(pRequest, bInInclude);
          String currentURI;
          if (prefix == null) {
            currentURI = pi;
          } else {
            if (pi != null)
              prefix.append(pi);
            currentURI = prefix.toString();
          }
          String uriDirectory = URLUtils.URIDirectory(currentURI);
          // A page with no directory resolves relative locations against "/".
          if (uriDirectory == null)
            uriDirectory = "/";
          pLocation = URLUtils.resolvePureRelativePath(pLocation, uriDirectory);
        } else if (prefix != null) {
          prefix.append(pLocation);
          pLocation = prefix.toString();
        }
      }
      return pLocation;
    }

    /**
     * Returns the Host header, or null if it names a port other than the
     * server port.
     */
    public static String getHostHeader(HttpServletRequest pRequest)
    {
      String hostHeader = pRequest.getHeader("HOST");
      if (hostHeader != null) {
        String portSeparator = URLUtils.getAddressPortNumberSeparator(hostHeader);
        int ix = hostHeader.indexOf(portSeparator);
        if (ix != -1) {
          String portStr = hostHeader.substring(ix + (portSeparator.length() == 1 ? 1 : 2));
          // A Host header with an explicit port that differs from the server port is discarded,
          // and callers then use the server name and port instead.
          if (!portStr.equalsIgnoreCase(String.valueOf(pRequest.getServerPort())))
            hostHeader = null;
        }
      }
      return hostHeader;
    }

    /**
     * Turns a relative redirect path into an absolute URL, optionally
     * encoding the session id.
     */
    public static String processRedirectURL(String pPath, DynamoHttpServletRequest pRequest,
                                            boolean pEncodeSessionId)
    {
      // Absolute URLs are returned unchanged. Only relative paths are made absolute and,
      // optionally, given the session id.
      if (!URLUtils.isRelative(pPath))
        return pPath;

      StringBuffer url = new StringBuffer();
      String scheme = pRequest.getScheme();
      int port = pRequest.getServerPort();
      String urlPath = pRequest.getRequestURI();
      String hostHeader = getHostHeader(pRequest);

      url.append(scheme);
      url.append("://");
      if (hostHeader == null) {
        url.append(URLUtils.getAddressForUrl(pRequest.getServerName()));
        if ((scheme.equals("http") && port != 80) ||
            (scheme.equals("https") && port != 443)) {
          url.append(':');
          url.append(pRequest.getServerPort());
        }
      } else {
        url.append(hostHeader);
      }

      if (pPath.startsWith("/")) {
        url.append(pPath);
      } else {
        // A relative redirect resolves against the directory of the request URI. For example,
        // "b.jsp" from "/app/x/a.jsp" becomes "/app/x/b.jsp".
        int lastSlash = urlPath.lastIndexOf('/');
        if (lastSlash == -1) {
          url.append('/');
          url.append(pPath);
        } else {
          url.append(urlPath.substring(0, lastSlash));
          url.append('/');
          url.append(pPath);
        }
      }
      pPath = url.toString();

      // The session id is encoded only when URL rewriting is in use or there is no Host header,
      // and never when the URL already has one.
      if (pEncodeSessionId && (hostHeader == null || isUsingURLRewriting(pRequest))) {
        HttpSessionRequest sreq = pRequest.getSessionRequest(false);
        if (sreq != null && pPath.indexOf(SessionManager.URL_SESSIONID_SPECIFIER) == -1)
          pPath = sreq.encodeRedirectURL(pPath);
      }
      return pPath;
    }

    public static boolean isEquivalentCharset(String pOldCharset, String pNewCharset)
    {
      // ISO-8859-1, ASCII and US-ASCII are treated as interchangeable. A charset equal to itself
      // returns false here.
      if (pOldCharset.equals("ISO-8859-1"))
        return pNewCharset.equals("ASCII") || pNewCharset.equals("US-ASCII");
      if (pOldCharset.equals("ASCII"))
        return pNewCharset.equals("ISO-8859-1") || pNewCharset.equals("US-ASCII");
      if (pOldCharset.equals("US-ASCII"))
        return pNewCharset.equals("ASCII") || pNewCharset.equals("ISO-8859-1");
      return false;
    }

    public static boolean checkIsSingleByteEncoding(String pEncoding)
    {
      // The names are matched exactly, case included. checkIsSingleByteEncodingIgnoringCase
      // ignores case.
      if (!"ISO-8859-1".equals(pEncoding) && !"ASCII".equals(pEncoding) && !"US-ASCII".equals(pEncoding))
        return false;
      return true;
    }

    public static boolean checkIsSingleByteEncodingIgnoringCase(String pEncoding)
    {
      if (!"ISO-8859-1".equalsIgnoreCase(pEncoding) && !"ASCII".equalsIgnoreCase(pEncoding)
          && !"US-ASCII".equalsIgnoreCase(pEncoding))
        return false;
      return true;
    }

    /**
     * Returns true if pEncoding is a supported character encoding.
     * Unsupported encodings are remembered.
     */
    public static boolean checkIsValidCharacterEncoding(String pEncoding)
    {
      if (pEncoding == null)
        return false;

      Boolean bInTable = Boolean.FALSE;
      // The map is a plain HashMap read and written without a lock. A race only repeats the probe,
      // because every writer stores the same result for the same name.
      if ((bInTable = (Boolean)sValidCharacterEncodingsMap.get(pEncoding)) == null) {
        try {
          // Building a reader over an empty stream is enough to test whether the JVM supports the
          // encoding. No bytes are decoded.
          new InputStreamReader(new ByteArrayInputStream(new byte[0]), pEncoding);
          bInTable = Boolean.TRUE;
        } catch (UnsupportedEncodingException uee) {
          // Only unsupported encodings are cached as FALSE. A supported encoding is tested again
          // on every call because TRUE is not stored on that path.
          sValidCharacterEncodingsMap.put(pEncoding, Boolean.FALSE);
          bInTable = Boolean.FALSE;
        } catch (NullPointerException npe) {
          sValidCharacterEncodingsMap.put(pEncoding, Boolean.TRUE);
          bInTable = Boolean.TRUE;
        }
      }
      return bInTable;
    }

    /**
     * Splits a comma separated header value into its values, added to pDest
     * if given. If-Modified-Since is never split.
     */
    public static Object valuesForMultiValuedHeader(String pHeaderName, String pHeaderValue, Vector pDest)
    {
      if (isLoggingDebug())
        debug("servletUtil.valuesForMultiValuedHeader checking header value: " + pHeaderValue);

      // If-Modified-Since is never split, because its date value contains a comma.
      if (pHeaderValue.indexOf(',') != -1 && !pHeaderName.equalsIgnoreCase("If-Modified-Since")) {
        if (isLoggingDebug())
          debug("header value _is_ multi valued:");
        // Split values are appended to pDest when it is given, so repeated headers collect into
        // one Vector.
        Vector valVec = pDest == null ? new Vector() : pDest;
        String[] vals = StringUtils.splitStringAtCharacterWithQuoting(pHeaderValue, ',');
        for (int i = 0; i < vals.length; i++) {
          if (isLoggingDebug())
            debug("  - value: " + vals[i]);
          String cleanVal = vals[i].trim();
          // Empty items between commas are dropped.
          if (cleanVal.length() > 0)
            valVec.add(cleanVal);
        }
        return valVec;
      }

      if (isLoggingDebug())
        debug("header value is not multi valued (or is If-Modified-Since)");
      if (pDest == null)
        return pHeaderValue;
      pDest.add(pHeaderValue);
      return pDest;
    }




    /**
     * The AppServerConfig component describes the application server this
     * application runs in.
     **/
    static AppServerConfig sAppServerConfig = null;

    /* the Transaction URLs for WebSphere, Weblogic, and ATG
       WebSphere Transactions       : java:comp/UserTransaction
       Weblogic Transactions    : java:comp/UserTransaction
    */

    static UserTransaction sUserTransactionObject = null;
    static String sUserTransactionURL = "java:comp/UserTransaction";
    static String sDynamoUserTransactionURL = "dynamo:/atg/dynamo/transaction/UserTransaction";
    static boolean sUseExternalTransactionManager = false;

    /**
     * Sets the UserTransaction URL
     *
     **/

    public static void setUserTransactionURL (String pURL)
    {
      sUserTransactionURL = pURL;
    }

    /**
     * Gets the UserTransaction URL that will be/is used
     * to get the transaction.
     *
     * This is configuration setting for the getUserTransaction operation
     * on the ServletUtil.
     *
     **/

    public static String getUserTransactionURL ()
    {
      return sUserTransactionURL;
    }

    /**
     * Sets the UserTransaction use external flag.
     **/

     public static void setUseExternalTransactionManager(boolean pUseExternalTransactionManager)
     {
       sUseExternalTransactionManager = pUseExternalTransactionManager;
     }

    /**
     * Gets the UserTransaction use external flag.
     **/

     public static boolean getUseExternalTransactionManager()
     {
       return sUseExternalTransactionManager;
     }

    public static InitialContext sWorkingInitialContext = null;

    /**
     * Gets the UserTransaction object.
     */
    public static UserTransaction getUserTransaction()
    {
      try
      {

        // On WebSphere the transaction is looked up through a fresh InitialContext and cached.
        // Elsewhere, every call goes through the pooled lookup.
        if (isWebSphere())
        {
          
          // Reuse a previously found transaction
          if (sUserTransactionObject != null)
          {
            return sUserTransactionObject;
          }

          sUserTransactionObject =  (UserTransaction)new InitialContext().lookup(sUserTransactionURL);
          return sUserTransactionObject;
        }
        // else it is not websphere
        return (UserTransaction)lookupInInitialContext(sUserTransactionURL);
      }
      catch (NamingException exc)
      {
        // Reuse a previously found WebSphere transaction
        if (isWebSphere() && sUserTransactionObject != null)
        {
          return sUserTransactionObject;
        }

        try
        {
          // see if the transaction is linked in nucleus
          String strDynamoPrefix = "dynamo:";
          // The fallback first tries the Nucleus component named after "dynamo:". A JNDI lookup of
          // the full URL is tried only if that component is missing.
          if (sDynamoUserTransactionURL.startsWith(strDynamoPrefix)
              && Nucleus.getGlobalNucleus() != null)
          {
            String strPath = sDynamoUserTransactionURL.substring(strDynamoPrefix.length());
            UserTransaction ut2 = (UserTransaction)Nucleus.getGlobalNucleus().resolveName(strPath);

            if (ut2 != null)
              return ut2;
          }
          return (UserTransaction)lookupInInitialContext(sDynamoUserTransactionURL);
        }
        catch (NamingException e)
        {
          if (isLoggingError())
          {
            error("*** NamingException calling ServletUtil.getUserTransaction: " + exc);
            error(StackTraceUtils.getStackTrace(exc, -1, -1));
          }
        }
        // Every lookup path has failed. Callers must handle null.
        return null;
      }
    }

    //---------------------------------------------------------------------

    public static String getParamDelimiter(DynamoHttpServletRequest pReq) {

      // A per-request setting takes precedence. Otherwise the delimiter is chosen by the response
      // MIME type and defaults to "&".
      Boolean boolUseXmlParamDelimiter = pReq.isUseXmlParamDelimiter();
      if (boolUseXmlParamDelimiter != null) {
        // "&amp;" is used when XML-safe delimiters are requested.
        if (boolUseXmlParamDelimiter)
          return "&amp;";
        else
          return "&";
      }

      String paramDelimiter = null;
      try {
        PageCompileServlet pageCompile = getPageCompileServlet(pReq);
        String requestMimeType = pReq.getMimeType();
        paramDelimiter =
            (String) pageCompile.getMimeToParamDelimiters().get(requestMimeType);
      }
      catch (ServletException e) {
        if (isLoggingError())
          error(e);
      }
      if (paramDelimiter == null)
        paramDelimiter = "&";

      return paramDelimiter;
    }

    //---------------------------------------------------------------------

    public static void handleJspTagIOException (IOException pException)
    throws JspException {
      handleJspTagIOException(null, pException);
    }

    public static void handleJspTagIOException (String pMessage, IOException pException)
    throws JspException {
      // Only Dynamo and JBoss servers rethrow the IO exception
      if (!isDynamoJ2EEServer() && !isJBoss())
        return;

      throw new IOContainerJspException (pMessage, pException);
    }


  /** Method to check out a tag and save its wrapper.
    */
  public Tag checkOutTag(TagManager pTagManager, TagWrapper[] pWrappers, int pIndex, String pAttSet)
      throws IllegalAccessException, InstantiationException
  {
      pWrappers[pIndex] = pTagManager.checkOutTag(pAttSet);
      return pWrappers[pIndex].getTag();
  }

    /** Method to check out a tag and set and save the PageContext and parent.
      */

    public static Tag checkOutInitTag(TagManager pTagManager, TagWrapper[] pWrappers, int pIndex, String pAttSet, PageContext pPageContext, Tag pParentTag)
        throws IllegalAccessException, InstantiationException
    {
        pWrappers[pIndex] = pTagManager.checkOutTag(pAttSet);
        Tag tag = pWrappers[pIndex].getTag();
        tag.setPageContext(pPageContext);
        tag.setParent(pParentTag);
        return tag;
    }

    /** Method to init a tag and save the PageContext and parent.
      */

    public static Tag initTag(Tag pTag, Tag[] pTags, int pIndex, PageContext pPageContext, Tag pParentTag)
        throws IllegalAccessException, InstantiationException
    {
        pTags[pIndex] = pTag;
        pTag.setPageContext(pPageContext);
        pTag.setParent(pParentTag);
        return pTag;
    }


/**
 * Method to check-in a tag and nullify it.
 * doAfterBody status must be evaluated before checking in
 *
 */

    public static void checkInTag(TagWrapper[] pWrappers, int pIndex)
    {
        TagWrapper wrapper = pWrappers[pIndex];
        // The slot is cleared before check-in, so a failing check-in cannot leave the wrapper to
        // be checked in a second time.
        pWrappers[pIndex] = null;
        wrapper.checkIn();
    }

/**
 * release pTagIndex'th tag and nullify
 */

    public static void releaseTag(Tag[] pTags, int pIndex)
    {
      Tag tag = pTags[pIndex];
      // The slot is cleared before release, so cleanUpTags will not release the same tag again.
      pTags[pIndex] = null;
      tag.release();
    }

/** clean up all the tags, don't let failure on non-releasable entries block
 *  clean-up or release of tags.
 *
 *  @param pWrappers TagWrapper[]
 *  @return the first Throwable that occurred on checking in a tag, null
 *   otherwise.
 */
    public static Throwable cleanUpTags(TagWrapper[] pWrappers)
    {
        int len = pWrappers.length;
        Throwable e = null;
        // Every non-null wrapper is checked in even if earlier ones fail. Only the first failure
        // is returned.
        for (int i = 0; i < len; i++) {
            if (pWrappers[i] != null) {
                Throwable eNew = pWrappers[i].checkInLogException();
                if ((eNew != null) && (e==null))
                    e = eNew;
                pWrappers[i] = null;
            }
        }
        return e;
    }

/** clean up all the tags, don't let failure on non-releasable entries block
 *  clean-up or release of tags.
 *
 *  @param pTags Tag[]
 *  @return the first Throwable that occurred on releasing a tag, null
 *   otherwise.
 *    "Swallows" throwables (other than ThreadDeath) in order that
 *  all tags may be released.
 */
    public static Throwable cleanUpTags(Tag[] pTags)
    {
        int len = pTags.length;
        Throwable e = null;
        for (int i = 0; i < len; i++) {
            if (pTags[i] != null) {
                try {
                    pTags[i].release();
                } catch (ThreadDeath e2) {
                    throw e2;
                } catch (Throwable e2) {
                    if (e == null)
                        e = e2;
                }
                pTags[i] = null;
            }
        }
        return e;
    }

/**
 *  Pushes a body and returns a reference to the pushed body.
 */
   public static JspWriter pushBody(PageContext pPageContext, boolean[]  pBodyContentsPushed, int pIndex)
   {
      // A double push is only warned about. The body is pushed anyway and the flag is set.
      if (pBodyContentsPushed[pIndex]) {
          System.out.println("Warning: looks like " + pIndex + " was already pushed.");
      }
      pBodyContentsPushed[pIndex] = true;
      return pPageContext.pushBody();
   }

/**
 *  Pops a body and returns the now current writer.
 */
   public static JspWriter popBody(PageContext pPageContext, boolean[]  pBodyContentsPushed, int pIndex)
   {
      if (!pBodyContentsPushed[pIndex]) {
          System.out.println("Warning: doesn't look like " + pIndex + " was pushed;");
      }
      pBodyContentsPushed[pIndex] = false;
      return pPageContext.popBody();
   }

/**
 *  Pops all pushed bodies and returns the now current writer.
 */
   public static JspWriter popBodyContents(PageContext pPageContext, JspWriter pOut, boolean[] pBodyContentsPushed)
   {
       int len = pBodyContentsPushed.length;
       JspWriter writerResult = pOut;
       // Bodies are popped in index order, one popBody per set flag, and the last writer popped is
       // returned. With no flags set, pOut is returned.
       for (int i = 0; i < len; i++)
           if (pBodyContentsPushed[i]) {
               pBodyContentsPushed[i] = false;
               writerResult = pPageContext.popBody();
           }
       return writerResult;
   }

   /**
     * pop bodies from pFromIndex to pToIndex, inclusive.
     */
   public static JspWriter popBodyContents(PageContext pPageContext, JspWriter pOut, boolean[] pBodyContentsPushed, int pFromIndex, int pToIndex)
   {
       if (pFromIndex > pToIndex)
           throw new IllegalArgumentException("to must be >= from");
       JspWriter writerResult = pOut;
       for (int i = pFromIndex; i <= pToIndex; i++)
           if (pBodyContentsPushed[i]) {
               pBodyContentsPushed[i] = false;
               writerResult = pPageContext.popBody();
           }
       return writerResult;
   }


    // *******************************
    // General use methods
    // *******************************

    private static DropletEventServlet getDropletEventServlet(String pPath)
        throws ServletException
    {
        DropletEventServlet des = null;

        try {
            des = (DropletEventServlet)Nucleus.getGlobalNucleus().resolveName(pPath);
        } 
        catch (ClassCastException exc) {
            throw new ServletException (MessageFormat.format
                                        ("CANT_FIND_DROPLET_EVENT_SERVLET", pPath) + ": " + exc);
        }

        if (des == null) {
            throw new ServletException (MessageFormat.format ("CANT_FIND_DROPLET_EVENT_SERVLET", pPath));
        }

        return des;
    }

    /**
     * This method returns the DropletEventServlet that exists for a particular application.
     **/
    
    public static DropletEventServlet getDropletEventServlet()
        throws ServletException
    { 
        String desName = null;
        DropletEventServlet des = null;

        // outside the Dynamo pipeline on a non-Dynamo server use the DAFDropletEventServlet
        DynamoHttpServletRequest request = getCurrentRequest();
        // The DAF servlet is used outside the Dynamo pipeline on a non-Dynamo server. This needs a
        // current request on that path.
        if( isDynamoJ2EEServer() || request.isDynamoPipeline() ) {
            // Each servlet is resolved once and cached for the life of the class.
            if( sDropletEventServlet == null )
                sDropletEventServlet = getDropletEventServlet(DROPLET_EVENT_SERVLET_NAME);
            return sDropletEventServlet;
        } 
        
        if( sDAFDropletEventServlet == null )
            sDAFDropletEventServlet = getDropletEventServlet(DAF_DROPLET_EVENT_SERVLET_NAME);
        return sDAFDropletEventServlet;
    }

    public static WindowScopeSession getWindowSession() {
      return (WindowScopeSession)getCurrentRequest().resolveName(WINDOW_SESSION_NAME);
    }

    // Returns the PageCompileServlet for this request, caching it as a
    // request attribute
    static PageCompileServlet getPageCompileServlet(DynamoHttpServletRequest pRequest)
    throws ServletException
    {
      // The servlet is cached on the request, so repeated lookups during one request skip name
      // resolution. A missing servlet is never cached, and throws each time.
      PageCompileServlet pageCompile = (PageCompileServlet) pRequest.getAttribute("atg.servlet.pagecompile.PageCompileServlet");
      
      if (pageCompile == null) {
        pageCompile = (PageCompileServlet) pRequest.resolveName("/atg/dynamo/servlet/pagecompile/PageCompileServlet");
        if( pageCompile != null )
          pRequest.setAttribute("atg.servlet.pagecompile.PageCompileServlet", pageCompile);
      } 


      if( pageCompile == null )
          throw new ServletException ("Can't find PageCompileServlet in pipeline.");

      return pageCompile;
    }
    
    
    

    /**
     * Binds a ParentSessionId to the provided ServletRequest
     * @param pRequest ServletRequest to set the parent session id against
     * @param pParentSessionId parent session id to set
     **/
    public static void setParentSessionIdRequestAttribute(HttpServletRequest pRequest, 
                                                         String pParentSessionId) 
    {
      if (pParentSessionId == null) {
        // A null id removes the attribute rather than storing null.
        pRequest.removeAttribute(PARENT_SESSION_ID_ATTR);
      } else {
        pRequest.setAttribute(PARENT_SESSION_ID_ATTR, pParentSessionId);
      }
    }

    /**
     * Binds a ParentSessionId to the provided Servlet Session
     * @param pSession HttpSession associated with the parent session id
     * @param pParentSessionId parent session id to set
     **/
    public static void setParentSessionIdAttribute(HttpSession pSession, 
                                                   String pParentSessionId) 
    {
      if (pParentSessionId == null) {
        pSession.removeAttribute(PARENT_SESSION_ID_ATTR);
      } else {
        pSession.setAttribute(PARENT_SESSION_ID_ATTR, new ParentSessionIdHolder(pParentSessionId));
      }
    }

    /**
     * Retrieves the ParentSessionId for this ServletRequest
     * @param pRequest object to get ParentSessionId from
     * @return  ParentSessionId or null if none exists.
     **/
    public static String getParentSessionIdFromRequestAttribute(HttpServletRequest pRequest) 
    {
      // The request attribute holds the plain string. The session attribute holds a
      // ParentSessionIdHolder.
      return (String)pRequest.getAttribute(PARENT_SESSION_ID_ATTR);
    }

    /**
     * Retrieves the ParentSessionId attribute from the provided request or session, or
     * returns null if no such attribute exists.
     * @param pRequest Servlet Request object; may be null
     * @param pSession HttpSession to get parent session id from
     * @return parent session id attribute or null
     **/
    public static String getParentSessionIdFromAttribute(HttpServletRequest pRequest, 
                                                         HttpSession pSession) 
    {        
      return getParentSessionIdFromAttribute(pRequest, pSession, false);
    }    
    
    /**
     * Retrieves the ParentSessionId attribute from the provided request or session, or
     * returns null if no such attribute exists.
     * @param pRequest Servlet Request object
     * @param pSession HttpSession to get parent session id from
     * @param pCopyToRequest indicates if the parentsession id should be added to the request
     * @return parent session id attribute or null
     **/  
    public static String getParentSessionIdFromAttribute(
        HttpServletRequest pRequest, 
        HttpSession pSession, 
        boolean pCopyToRequest)
    {
      String strParentSessionId = null;
      if (pRequest != null) {
        // The request attribute takes precedence over the session copy.
        strParentSessionId = (String)pRequest.getAttribute(PARENT_SESSION_ID_ATTR);        
      }
      
      if (strParentSessionId == null && pSession != null) {
        strParentSessionId = getParentSessionIdFromAttribute(pSession);
        
        // The id found on the session is copied to the request only on request, so later lookups
        // in this request skip the session.
        if (pCopyToRequest && strParentSessionId != null && pRequest != null) {
          pRequest.setAttribute(PARENT_SESSION_ID_ATTR, strParentSessionId );
        }
      }
      return strParentSessionId;
    }    
    
    /**
     * Retrieves the ParentSessionId attribute from the provided session or
     * returns null if no such attribute exists.
     * @param pSession HttpSession to get parent session id from
     * @return parent session id attribute or null
     **/
    public static String getParentSessionIdFromAttribute(HttpSession pSession) 
    {
      if (pSession == null) return null;
      
      ParentSessionIdHolder holder = 
        (ParentSessionIdHolder)pSession.getAttribute(PARENT_SESSION_ID_ATTR);
      // A session without the attribute has no parent id.
      if (holder == null) return null;
      
      return holder.getParentSessionId();
    }
    
    /**
     * Object that can be used to store the ParentSessionId in a Servlet Session
     * attribute.
     **/ 
    static class ParentSessionIdHolder implements Serializable
    {
      // transient, so it is not serialized with the session
      transient String mParentSessionId;
      
      public ParentSessionIdHolder(String pParentSessionId) 
      {
        mParentSessionId = pParentSessionId;
      }
      public String getParentSessionId()
      {
        return mParentSessionId;
      }
      
      public String toString() {
        return getClass().getName() + "(" + mParentSessionId + ")";
      }
    }


    /**
     * @param pName  -- The cookie name
     * @param pValue -- The cookie value
     * @return ExtendedAttributesCookieImpl 
     */
    public static ExtendedAttributesCookie.ExtendedAttributesCookieImpl createCookie(String pName, String pValue)
    {
      ExtendedAttributesCookie.ExtendedAttributesCookieImpl cookie = null;
      cookie = new ExtendedAttributesCookie.ExtendedAttributesCookieImpl(pName, pValue);
      // The service decides per cookie name and value whether HttpOnly is added. The attribute has
      // no value.
      if (ServletUtil.getService().createHttpOnlyCookieFor(pName, pValue)) {
        cookie.getExtraAttributes().put ("HttpOnly", null);
      }
      return cookie;
    }
    
    
    /**
     * Get servlet util service.
     * 
     * @return servlet util service
     */
    public static ServletUtilService getService() {
      // The default service is replaced by the Nucleus component once one can be resolved. Until
      // then, each call tries the lookup again.
      if (!sServletUtilService.isCreatedByNucleus()) {
        Nucleus nucleus = Nucleus.getGlobalNucleus();
        if (nucleus != null) {
          ServletUtilService service=(ServletUtilService)nucleus.resolveName(SERVLET_UTIL_SERVICE_PATH);
          if (service != null) {
            sServletUtilService = service;
          }
        }
      }
      
      return sServletUtilService;
    }

    
    /**
     * Determine whether request should be forwarded.
     * @param pRequest request about which to make determination
     * @param pDefaultValue value to be returned if there is no explicit determination
     * @return true if this request should be forwarded, false if not
     */
    public static boolean isForwardRequest(DynamoHttpServletRequest pRequest, boolean pDefaultValue) {
      boolean bUseForwards = pDefaultValue;
      String strUseForwards = pRequest.getParameter("atg.formHandlerUseForwards");
      if (strUseForwards != null) {
        // Any value other than "true", in any case, turns forwarding off. Without the parameter,
        // pDefaultValue is used.
        if(strUseForwards.equalsIgnoreCase("true")) {
          bUseForwards=true;
        } else {
          bUseForwards=false;
        }
      }
      
      return bUseForwards;
    }
    
    
    public static void forwardRequest(DynamoHttpServletRequest pRequest, DynamoHttpServletResponse pResponse, String pPath) throws ServletException {
      try {
        RequestDispatcher rd = pRequest.getRequestDispatcher(pPath);
        Object request = pRequest;
        // unwrap until it's a plain request.
        while(request instanceof DynamoHttpServletRequest ) {
          request = ((DynamoHttpServletRequest) request).getRequest();
        }

        rd.forward((HttpServletRequest) request, pResponse);
      } catch (IOException e) {
        if (isLoggingError())
          error("Cannot forward request: " + e.getMessage());
        throw new ServletException(e);
      }
    }
    
    
    /**
     * Check if the specified value should be considered as suspicious.
     * 
     * @param pParamName - parameter name
     * @param pValue - parameter value
     * @return true if the value is suspicious; false otherwise
     */
    public static boolean isSuspiciousParamValue(String pParamName , String pValue) {
      boolean isSuspiciousParamValue = false;
      
      // get the parameter validator
      ParameterValidator parameterValidator = getService().getParameterValidator();
      // Without a configured validator, no value is treated as suspicious.
      if (parameterValidator != null) {
        // The single value is wrapped in an array because the validator checks a list of values
        // per parameter.
        isSuspiciousParamValue = parameterValidator.areParamValuesSuspicious(pParamName , new String[] { pValue });
      }
      
      return isSuspiciousParamValue;
    }
    
    
    /**
     * Check whether specified value should be filtered.
     * 
     * @return true if XSS filtering is needed; FALSE otherwise
     */
    public static boolean isXssFiltering() {
      return getService().isXssFiltering();
    }

} // end of class
