package atg.servlet.minimal;

import atg.nucleus.logging.ApplicationLogging;
import atg.servlet.DynamoHttpServletRequest;
import atg.servlet.DynamoHttpServletResponse;
import atg.servlet.MimeTyper;
import atg.servlet.pagecompile.ReusableClassLoader;
import atg.servlet.pagecompile.taglib.TaglibManager;
import atg.vfs.VirtualFileSystem;

import java.io.File;
import java.io.IOException;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.UnavailableException;
import javax.servlet.http.HttpSession;
import javax.servlet.http.HttpSessionBindingEvent;

/**
 * Interface for a page compile web application
 */
public interface WebApplicationInterface
{
    /**
     * CLASS_VERSION is a source-control identifier string; nothing in the interface reads it.
     */
    public static final String CLASS_VERSION =
        "$Id: //product/DAS/version/11.1/Java/atg/servlet/minimal/WebApplicationInterface.java#2 $$Change: 878943 $"; //$NON-NLS-1$

    ////////////////////////////////////////////////////////////////////////////
    //
    // Application Events constants
    //
    ////////////////////////////////////////////////////////////////////////////
    public static final short CONTEXT_INITIALIZED = 0;
    /**
     * Lifecycle event codes are passed as the pEventType of handleServletContextLifecycleEvent.
     */
    public static final short CONTEXT_DESTROYED = 1;

    /**
     * Attribute event codes restart at 0, so a code means something only together with the handler
     * it is passed to.
     */
    public static final short CONTEXT_ATTRIBUTE_ADDED = 0;
    /**
     * CONTEXT_ATTRIBUTE_REPLACED has the same value as CONTEXT_DESTROYED; the two must never be
     * compared against each other's handler argument.
     */
    public static final short CONTEXT_ATTRIBUTE_REPLACED = 1;
    public static final short CONTEXT_ATTRIBUTE_REMOVED = 2;

    /**
     * Session lifecycle codes for handleHttpSessionLifecycleEvent; SESSION_SHUTDOWN is a third
     * state beside created and destroyed.
     */
    public static final short SESSION_CREATED = 0;
    public static final short SESSION_DESTROYED = 1;
    public static final short SESSION_SHUTDOWN = 2;

    /**
     * Session attribute codes for handleHttpSessionAttributeEvent; they share values with the
     * context attribute codes.
     */
    public static final short SESSION_ATTRIBUTE_ADDED = 0;
    public static final short SESSION_ATTRIBUTE_REPLACED = 1;
    public static final short SESSION_ATTRIBUTE_REMOVED = 2;

    /**
     * The logger set here is the one getLog returns to callers of this application.
     */
    public void setLog (ApplicationLogging pLog);
    public ApplicationLogging getLog ();

    /**
     * Return the File that contains the WAR directory (or copy of the war bundle)
     */
    public File getLocation();

    /**
     * Return the MinimalServletContainer that configured this page compile application.
     */
    public MinimalServletContainer getMinimalServletContainer();

    /**
     * Returns the File for the root of the JspBuildWorkingDir
     */
    public File getJspBuildWorkingDir ();

    /**
     * Returns the absolute path representing the root of the JspBuildWorkingDir
     */
    public String getJspBuildWorkingDirPath();

    /**
     * Returns the VirtualFileSystem representing the root of the JspBuildWorkingDir
     */
    public VirtualFileSystem getJspBuildWorkingDirFileSystem ();

    /**
     * Returns a String representing the Full Path to the build webapp/jsp dir
     */
    public String getJspBuildPath ();

    /**
     * Return the ServletContext that represents this Page Compile Application
     */
    public ServletContext getServletContext ();


    /**
     * Return the MimeTyper for this application
     */
    public MimeTyper getMimeTyper ();

    /**
     * Return the page class loader for this application
     */
    public ReusableClassLoader getPageClassLoader ();

    /**
     * Set the page class loader for this application
     */
    public void setPageClassLoader (ReusableClassLoader pClassLoader);

    /**
     * Return and instantiate if necessary the taglib manager for the given taglib descriptor.
     */
    public TaglibManager getTaglibManager (String pTaglibLoc)
        throws ServletException;

    /**
     * Return and instantiate if necessary the taglib manager for the given taglib descriptor.
     * @param pIsJar If true, then treat pTaglibLoc as a Jar.
     */
    public TaglibManager getTaglibManager (String pTaglibLoc, boolean pIsJar)
        throws ServletException;

    /**
     * Return the classloader for this application.
     */
    public ClassLoader getClassLoader();

    /**
     * Return the classpath for this application.
     */
    public String getClasspath();

    ////////////////////////////////////////////////////////////////////////////
    //
    // Pre-compile support
    //
    ////////////////////////////////////////////////////////////////////////////
    public void setPrecompiling (boolean pPrecompiling);
    /**
     * Paired with setPrecompiling; reports the flag last set there.
     */
    public boolean isPrecompiling();

    /**
     * Return true if this web application is distributable
     */
    public boolean isDistributable();

    /**
     * Returns the name of the WEB (war) file.
     */
    public String getWarfileName ();

    /**
     * An Integer rather than an int, so null can stand for no configured session timeout.
     */
    public Integer getSessionConfigTimeout();

    /**
     * Name of this web application, distinct from getJ2EEApplicationName used for environment
     * entries.
     */
    public String getWebApplicationName();

    ////////////////////////////////////////////////////////////////////////////
    //
    // Servlet 2.3
    //
    ////////////////////////////////////////////////////////////////////////////
    public String getContextPath();

    //SRV.3.4.2 J2EE environment entries are strings with the name
    //java:comp/env/application name
    public String getJ2EEApplicationName();

    /// End 2.3 Methods

    /**
     * Returns true if strict JSP mode is enabled
     */
    public boolean isStrictJSPMode();

    /**
     * Key under which this application's child session is kept.
     */
    public String getChildSessionKey();

    ////////////////////////////////////////////////////////////////////////////
    //
    // Main servlet process routines
    //
    ////////////////////////////////////////////////////////////////////////////

    public void dispatchServlet( MinimalServletWrapper pServlet,
                                 DynamoHttpServletRequest pRequest,
                                 DynamoHttpServletResponse pResponse )
      throws ServletException, IOException;

    /**
     * Overload for an instance wrapper; the choice between the two overloads is made by the static
     * type of pServlet.
     */
    public void dispatchServlet( MinimalServletInstanceWrapper pServlet,
                                 DynamoHttpServletRequest pRequest,
                                 DynamoHttpServletResponse pResponse )
      throws ServletException, IOException;

    /**
     * Dispatch the request.
     *
     * @exception IOException if an input or output error occurred.
     * @exception ServletException if the target servlet throws a
     *    ServletException.
     */
    public void dispatchRequest (
            DynamoHttpServletRequest pRequest,
            DynamoHttpServletResponse pResponse )
        throws ServletException, IOException;

    /**
     * Dispatch the request.  pParseQueryString tells whether the
     * query string should be parsed.
     *
     * @exception IOException if an input or output error occurred.
     * @exception ServletException if the target servlet throws a
     *    ServletException.
     */
    public void dispatchRequest (
            DynamoHttpServletRequest pRequest,
            DynamoHttpServletResponse pResponse,
            boolean pParseQueryString )
        throws ServletException, IOException;

    /**
     * Handles an UnavailableException
     */
    public void handleUnavailableException
        ( UnavailableException pException,
          DynamoHttpServletRequest pRequest,
          DynamoHttpServletResponse pResponse )
        throws IOException;

    /**
     * This method handles Servlet 2.3 Application Events
     */
    public void handleServletContextLifecycleEvent (ServletContext pServletContext,
                                                    short pEventType);

    /**
     * This method handles Servlet 2.3 Application Events
     */
    public void handleServletContextAttributeEvent (String pKey,
                                                    Object pValue,
                                                    short pEventType);
    /**
     * This method handles Servlet 2.3 Session Events
     */
    public void handleHttpSessionLifecycleEvent (HttpSession pSession,
                                                 short pEventType);
    /**
     * This method handles Servlet 2.3 Session Events
     */
    public void handleHttpSessionAttributeEvent (HttpSessionBindingEvent pEvent,
                                                 short pEventType);

    ////////////////////////////////////////////////////////////////////////////
    //
    // Error processing
    //
    ////////////////////////////////////////////////////////////////////////////


    /**
     * Handles a server error with the given message.
     *
     * @exception ServletException if the error servlet received a servlet
     *    error during processing
     * @exception IOException if the error servlet throws an IO error.
     */
    public void dispatchError( String pErrorMessage,
                               DynamoHttpServletRequest pRequest,
                               DynamoHttpServletResponse pResponse )
        throws ServletException, IOException;

    /**
     * This method handles an error of the given type
     */
    void dispatchError( int pErrorType,
                        String pErrorMessage,
                        DynamoHttpServletRequest pRequest,
                        DynamoHttpServletResponse pResponse )
        throws ServletException, IOException;

}
