package atg.servlet;

import atg.versionmanager.AssetVersion;
import atg.versionmanager.VersionManager;
import atg.versionmanager.VersionManagerURI;
import atg.versionmanager.exceptions.VersionException;
import atg.vfs.VirtualFile;

import java.io.IOException;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/****************************************************************
 * This servlet streams an uploaded file as the result of a
 * a query.
 *<br> 
 * A relative vfile path is input as either: <br> 
 * (1) An HTTP request parameter. 
 * (2) An argument passed to the service method of this servlet.
 *
 * <p>
 * 
 * Any static page may invoke it with something like:<br>
 *<pre>
 * servletPath/_internal/return_mime_type?uri=cwc:/_base/test/test.jpg
 *</pre>.
 *
 * <p>
 * 
 *<b>&lt;servlet-mapping&gt;</b> in web.xml must be used in the following
 * manner:<br> 
 *<pre>
 * &lt;servlet-mapping&gt;
 * &lt;servlet-name&gt;DynamoServlet&lt;/servlet-name&gt;
 * &lt;url-pattern&gt;<b>&lt_internal/return_mime_type</b>&lt;/url-pattern&gt;
 * &lt;/servlet-mapping&gt;
 *</pre>
 * <p>
 *
 * The servlet path in the servlet mapping is arbitrary. 
 *
 * <p>
 *
 * A more concrete example using the Forum:<br>
 * <br>
 * http://myhost/myct/cc/_internal/return_mime_type?uri=cwc:/home/forum/www/forum/mfs/attach_1017982277.eg
 * <br><br>
 * <em>myhost</em> is the location of the atg server.<br>
 * <em>myct</em> is the context path in the context map.<br>
 * <em>cc</em> is the arbitrary servlet path in the servlet mapping found in the forum's web.xml.<br>
 * <em>_internal/return_mime_type</em> is the url pattern in the servlet mapping found in the forum's web.xml.<br>
 *
 * <p>
 *
 * An example servlet mapping that comes with the forum looks like this;<br>
 *
 * <pre>
 *
 * &lt;servlet-mapping&gt;
 * &lt;servlet-name&gt;cc&lt;/servlet-name&gt;
 * &lt;url-pattern&gt;/_internal/return_mime_type&lt;/url-pattern&gt;
 * &lt;/servlet-mapping&gt;
 * </pre>
 *
 * with the following component:<br>
 * (for a standalone file containing a simple image.)
 *
 * <pre>
 *
 * &lt;servlet&gt;
 *  &lt;servlet-name&gt;cc&lt;/servlet-name&gt;
 *  &lt;servlet-class&gt;atg.servlet.UriVirtualFileServlet&lt;/servlet-class&gt;
 * &lt;/servlet&gt;
 * 
 * </pre>
 * <p>
 * Optional Arguments:.
 *
 * <dl>
 * <dt>uri</dt>
 *  <dd>Specifies a uri used to locate a version-managed file to stream. This is passed in as an http parameter to the web server.</dd>
 * </dl>
 *
 *
 ****************************************************************/

public class UriVirtualFileServlet
  extends GenericVirtualFileServletBase
{
  //-------------------------------------
  /** Class version string */
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/servlet/UriVirtualFileServlet.java#2 $$Change: 878943 $";


  //-------------------------------------
  // Constants
  // The name of the default input parameter that contains the URI for a versioned asset.
  public static final String QUERYPARAMETER_PATH = "uri";
  
  //-------------------------------------
  // Properties
  VersionManager mVersionManager;

  public void setVersionManager(VersionManager pVersionManager) {
    mVersionManager = pVersionManager;
  }
  public VersionManager getVersionManager() {
    return mVersionManager;
  }
  
  // The name of the parameter where the uri to a versioned asset is placed.
  String mUriQueryParameter = QUERYPARAMETER_PATH;
  /**
   * <p>
   * A property which holds the name of the query parameter passed into the request to obtain the
   * <code>uri</code> of a versioned asset. By default, the parameter name is <i>uri</i>
   * <p>
   * 
   * @param pUriQueryParameter uri query parameter name.
   */
  public void setUriQueryParameter(String pUriQueryParameter) {
    // The name is looked up on every request, so a change applies to the next request.
    mUriQueryParameter = pUriQueryParameter;
  }
  /**
   * <p>
   * A property which holds the name of the query parameter passed into the request to obtain the
   * <code>uir</code> of a versioned asset. By default, the parameter name is <i>uri</i>
   * 
   * <p>
   * 
   * @return uri query parameter name.
   */
  public String getUriQueryParameter() {
    return mUriQueryParameter;
  }

  //---------------------------------------------------------------------------
  // Methods

  //---------------------------------------------------------------------------
  /**
   * This is called when the servlet is installed on the servlet engine
   * and warns if no version manager has been configured.
   *
   * @exception Throws ServletException
   */
  public void startService(ServletConfig pServletConfig)
    throws ServletException
  {
    // The superclass starts first. A missing version manager only produces a warning, so startup
    // continues.
    super.startService(pServletConfig);
    
    if (getVersionManager() == null && isLoggingWarning())
      logWarning("no version manager has been configured");

  }

  //---------------------------------------------------------------------------

  protected String getVirtualFileUri(HttpServletRequest pHttpServletRequest, 
								 HttpServletResponse pHttpServletResponse)
    throws IOException, ServletException
  {
	String uri = null;
	
	// This returns null when the parameter is absent, and the caller then writes nothing.
	uri = pHttpServletRequest.getParameter(getUriQueryParameter());
    
    return uri;
  }
  
  //---------------------------------------------------------------------------

  protected VirtualFile getVirtualFile(HttpServletRequest pHttpServletRequest, 
                                       HttpServletResponse pHttpServletResponse, 
									   String pUri)
    throws IOException, ServletException
  {
    // This is checked per request, because startService only warns and lets the servlet start
    // without a version manager.
    if (getVersionManager() == null) throw new ServletException("No version manager configured.");
	if ( isLoggingDebug() ) logDebug("Trying to resolve uri:" + pUri);
	// When getURI returns null, no asset lookup is made and null is returned.
	VersionManagerURI vmu = VersionManagerURI.getURI(pUri, getVersionManager());
	VirtualFile vf = null;
	try {
		if (vmu != null) {
			// An asset with no version also yields null rather than an exception.
			AssetVersion av = getVersionManager().getAssetVersion(vmu);
			if (av != null) {
				vf = av.getVirtualFile();
			}
		}
		return vf;
	}
	catch (VersionException e) {
		// The VersionException is wrapped together with the uri, so the failure names the asset
		// that was requested.
		throw new ContainerServletException(pUri, e);
	}
  }

  //---------------------------------------------------------------------------
  // This is passed in a uri and messes with the HTTP response to give 
  // the browser the correct stuff
  void handleService(HttpServletRequest pHttpServletRequest, 
				     HttpServletResponse pHttpServletResponse,
				     String pPath)
    throws IOException, ServletException
  {
    // A null file writes nothing to the response and sets no error status here.
    VirtualFile vf = getVirtualFile(pHttpServletRequest, pHttpServletResponse, pPath);
    if(isLoggingDebug()) {
      logDebug("vfile: " + vf);
    }
    // This delegates to the overload that takes a VirtualFile, which is where the response is
    // produced.
    if(vf != null) {
      handleService(pHttpServletRequest, pHttpServletResponse, vf);
    }
  }

  //---------------------------------------------------------------------------

  // This implements the abtract method to look for the path in the
  // servlet request
  void handleService(HttpServletRequest pHttpServletRequest, 
					 HttpServletResponse pHttpServletResponse)
    throws IOException, ServletException
  {
    // This is the entry point. A missing uri parameter ends the request without output.
    String uri = getVirtualFileUri(pHttpServletRequest, pHttpServletResponse);
	if(isLoggingDebug()) {
      logDebug("uri: " + uri);
    }
    if(uri != null) {
      handleService(pHttpServletRequest, pHttpServletResponse, uri);
    }
  }

}
