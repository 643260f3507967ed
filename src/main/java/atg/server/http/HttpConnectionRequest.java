package atg.server.http;

import atg.core.net.URLUtils;
import atg.core.util.ArrayEnumeration;
import atg.core.util.EmptyEnumeration;
import atg.core.util.SingleEnumeration;
import atg.core.util.StringUtils;
import atg.core.util.UnsynchronizedHashtable;
import atg.servlet.FileUploadController;
import atg.servlet.ParameterUtils;
import atg.servlet.ServletUtil;
import atg.servlet.UploadedFile;
import atg.servlet.pagecompile.PageEncodingTyper;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.Principal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.Dictionary;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Vector;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletInputStream;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;
import javax.servlet.http.HttpUtils;

//-------------------------------------
/**
 * Represents an HTTP connection request.
 */
public class HttpConnectionRequest
  implements HttpServletRequest, FileUploadController
{
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/server/http/HttpConnectionRequest.java#2 $$Change: 878943 $";

    //-------------------------------------
    // Static members
    //-------------------------------------

    static Object[] mAttributeNames = {
        "atg.servlet.DynamoHttpServletRequest.objectParameters",
        "javax.servlet.request.X509Certificate"
    };

    /**
     * When false (the default), query string parameters are read for every
     * request. When true, query string parameters are only read for GET
     * requests.
     */
    public static boolean sOldParamBehavior = false;

    //-------------------------------------
    // Member Variables
    //-------------------------------------

    HttpConnection mConnection;
    /**
     * Set once getParameters has run and cleared by reset, so the next request on this connection
     * parses afresh.
     */
    boolean mParametersCalculated;
    Dictionary mParameters;
    // Immutable view of the parameters.  This variable will be initialized
    // upon the first call to getParameterMap().
    Map mImmutableParameterMap;
    /**
     * Values are UploadedFile or UploadedFile[]; deleteUploadedFiles removes their temporary
     * files.
     */
    Dictionary mUploadedFiles;

    /** Request without parameters. */
    static Dictionary sBlankParameters = new UnsynchronizedHashtable();

    /**
     * Keys are upper case, and values are a String or a Vector of Strings.
     */
    UnsynchronizedHashtable mHeaders;
    boolean mHeadersCalculated;
    String mCharacterEncodingOverride;
    /**
     * Any non-null value, of any type, counts as enabled.
     */
    Object mFileUploadEnabled;

  // SSL request attributes
  private Object mCipherSuite;
  private Object mCipherKeySize;
  private Object mPeerCertificateChain;

  /**
   *
   **/
  public void setCipherSuite (Object pCipherSuite) {
    mCipherSuite = pCipherSuite;
  }

  /**
   *
   **/
  public Object getCipherSuite () {
    return mCipherSuite;
  }
  /**
   *
   **/
  public void setCipherKeySize (Object pCipherKeySize) {
    mCipherKeySize = pCipherKeySize;
  }

  /**
   *
   **/
  public Object getCipherKeySize () {
    return mCipherKeySize;
  }
  /**
   *
   **/
  public void setPeerCertificateChain (Object pPeerCertificateChain) {
    mPeerCertificateChain = pPeerCertificateChain;
  }

  /**
   *
   **/
  public Object getPeerCertificateChain () {
    return mPeerCertificateChain;
  }

  //-------------------------------------
  /**
   * @param pConnection the connection for this request.
   */
  public HttpConnectionRequest(HttpConnection pConnection) {
    // The connection and its mHttpServer must be non-null, since both are dereferenced here.
    mConnection = pConnection;
    setEncodingTyper (pConnection.mHttpServer.getEncodingTyper ());
  }


  //-------------------------------------
  /**
   * Reset for the next request, so that no references are held
   * past the life of the request.
   */
  void reset(){

    // Every cached per-request value is dropped so that the getters recompute for the next
    // request.
    mParametersCalculated = false;
    mParameters           = null;
    if (mHeaders != null)
      mHeaders.clear();

    mImmutableParameterMap = null;

    if (mHeaders != null)
      mHeaders.clear();
    
    mHeadersCalculated = false;

    // Among the SSL attributes only the certificate chain is cleared; the cipher suite, key size
    // and upload flag keep their values.
    setPeerCertificateChain(null);

    mCharacterEncodingOverride = null;

    // Temporary upload files are deleted here, so UploadedFile objects handed out for this request
    // must not be read after reset.
    deleteUploadedFiles();
  }

  //------------------------------------
  /**
   * Returns true if the "atg.file.upload" attribute has been set.
   **/
  public boolean isFileUploadEnabled () {
    return mFileUploadEnabled != null;
  }

  //------------------------------------
  /**
   * The default implementation returns the
   * file upload directory from the HttpServer,
   * if it has one.
   **/
  public File getUploadedFileDirectory () {
    return mConnection.mHttpServer.getUploadedFileDirectory();
  }

  //------------------------------------
  /**
   * The default implementation returns the
   * "always upload to file" property from the HttpServer,
   * if it has one.
   **/
  public boolean getAlwaysUploadToFile () {
    return mConnection.mHttpServer.getAlwaysUploadToFile();
  }

  //-------------------------------------
  /**
   *  Save the uploaded files so we can clean them up later.
   * @param pFiles the Dictionary of uploaded files.
   **/
  public void setUploadedFiles (Dictionary pFiles) {
    mUploadedFiles = pFiles;
  }

  //------------------------------------
  /**
   * Delete uploaded files b/c they are no longer
   * needed.
   **/
  void deleteUploadedFiles () {
    // Values of any other type are skipped. Dropping the reference afterwards makes a second call
    // a no-op.
    if (mUploadedFiles != null) {
      Enumeration e = mUploadedFiles.elements ();
      while (e.hasMoreElements ()) {
        Object nextElement = e.nextElement ();
        if (nextElement instanceof UploadedFile) {
          UploadedFile mfv = (UploadedFile) nextElement;
          mfv.deleteTemporaryFile ();
        }
        else if (nextElement instanceof UploadedFile[]) {
          UploadedFile files[] = (UploadedFile[]) nextElement;
          for (int i = 0; i < files.length; i++)
            files[i].deleteTemporaryFile ();
        }
      }
      mUploadedFiles = null;
    }
  }

  //-------------------------------------
  /**
   * Releases the reference to the connection.
   */
  void detach() {
    // After this, every method that delegates to the connection throws NullPointerException.
    mConnection = null;
  }


    //---------------------------------------------------------------------------
    /**
     * Returns this connection Request object's headers as
     * a Dictionary.
     * Parses the headers when this method is first called so that it
     * doesn't do this work for people who don't read the headers.
     */
    Dictionary getHeaders() {

	// The connection is asked for headers only on the first call. Later calls reuse the same
	// Dictionary until reset clears the flag.
	if (!mHeadersCalculated) {
	    mHeaders = mConnection.getHeaders();
	    mHeadersCalculated = true;
	    return mHeaders;
	}

	return mHeaders;
    }

	//---------------------------------------------------------------------
	/**
	* Get an enumeration of headers with a given name.
	**/
	
	public Enumeration getHeaders( String pName )
	{
		// Lookup ignores case because keys are stored upper case and the name is upper-cased here.
		// A single value comes back as a one-element enumeration, and a missing header as an empty
		// one.
		Object value = getHeaders().get (StringUtils.toUpperCase (pName));
		if (value == null)
		    return new EmptyEnumeration();
		
		if (value instanceof String)
		    return new SingleEnumeration (value);
		
		Vector values = (Vector) value;
		return (values.elements());
	}

  /**
   * @return true if the method for this request is POST.
   **/
  boolean hasPostParameters() {
    // Compared ignoring case, so "post" also counts.
    return getMethod().equalsIgnoreCase("POST");
  }

  /**
   * @return true if the method for this request is
   * GET.
   **/
  boolean hasGetParameters() {
    return getMethod().equalsIgnoreCase("GET");
  }

    //-------------------------------------
    /** 
     * If necessary, calculates the request parameters.
     */

    Dictionary getParameters () {
        // Only get query and post parameters once per request, as getting them can
        // be expensive and we don't expect them to change during the lifetime of
        // a given request.
        if (!mParametersCalculated) {
            // Set up the query parameters
            if (hasGetParameters() || (!sOldParamBehavior)) {
                // With the default flag the query string is read for every method, POST included.
                mParameters = getQueryParameters();
            }

            // If this request includes post parameters, merge them with
            // the parameters from the query arguments.
            if (hasPostParameters()) {
                // The POST dictionary stands alone only when the query string produced nothing.
                if (mParameters == null) {
                    mParameters = getPostParameters();
                }
                else {
                    Dictionary postParameters;
                    postParameters = getPostParameters ();
                    // query parameters override post parameters with the same name
                    if (postParameters != null) {
                        // Query values are copied into the POST dictionary, so a query parameter
                        // replaces a POST parameter of the same name. For example, ?a=1 with body
                        // a=2 yields a=1.
                        if (postParameters instanceof Map && mParameters instanceof Map)
                            ((Map)postParameters).putAll((Map)mParameters);
                        else {
                            Enumeration keys = mParameters.keys();
                            while (keys.hasMoreElements()) {
                                Object key = keys.nextElement();
                                postParameters.put(key, mParameters.get(key));
                            }
                        }
                        // The POST dictionary becomes the result. If getPostParameters returns
                        // null, the query parameters are kept unchanged.
                        mParameters = postParameters;
                    }
                }
            }

            // For performance reasons, avoid allocating a hashtable per request
            // when there are no parameters
            if (mParameters == null)
                mParameters = sBlankParameters;
        }

        // We are done getting parameters, mark it as such
        mParametersCalculated = true;
        // The result may be the shared sBlankParameters, common to all requests, so callers must
        // not put into it.
        return mParameters;
    }

    //-------------------------------------
    /**
     * Gets the parameters specified in the query string
     */

    Dictionary getQueryParameters () {
      // Returns null when there is no query string, when parsing rejects it, or after an
      // IOException is logged.
      Dictionary queryParameters = null;
      String queryString = getQueryString ();

      if (queryString != null) {
        try {
          queryParameters = URLUtils.parseQueryString (queryString);

          // When an encoding typer is set, its converted dictionary replaces the parsed one.
          if (mEncodingTyper != null)
            queryParameters =
              mEncodingTyper.convertQueryParameters (this, queryParameters);


        }
        catch (IllegalArgumentException exc) {
          // do nothing, this exception is thrown in the case of browser
          // generated bad query strings
        }
        catch (IOException exc) {
          mConnection.mHttpServer.logError (exc);
        }
      }

      return queryParameters;
    }

  //-------------------------------------
  /**
   * Returns request parameters specified in the POST.
   **/
  Dictionary getPostParameters () {
    // This object is passed both as the request and as the FileUploadController, so upload
    // settings come from the methods above.
    return ParameterUtils.getPostParameters
      (this, this, mEncodingTyper, mConnection.mHttpServer);
  }

  //------------------------------------
  /**
   * Returns the length, in bytes, of the request body and made
   * available by the input stream, or -1 if the length is not known.

   */
  public int getContentLength() {

    try {
      // A missing header gives -1 from getIntHeader. A non-numeric value, or one beyond int range,
      // gives -1 through the catch.
      return getIntHeader("content-length");
    } catch (NumberFormatException exc) {
      // The getIntHeader method throws a NumberFormatException if
      // the header value isn't a number.
      return -1;
    }
  }

  //---------------------------------------------------------------------
  /**
   * @return the type and subtype of the content of this request
   *
   **/
  public String getContentType() {
    return getHeader("content-type");
  }
  
    //---------------------------------------------------------------------
  /**
   * @return the protocol of this request
   *
   **/
  public String getProtocol() {
    return mConnection.getProtocol();
  }
  
    //---------------------------------------------------------------------

	public String getScheme() {
		// The scheme is a server-wide setting, not read from the request.
		return mConnection.getHttpServer().getScheme();
	}

    //---------------------------------------------------------------------
  /**
   * @return the server name of this request
   **/
  public String getServerName() {
    return mConnection.getServerName();
  }
  
    //---------------------------------------------------------------------
  /**
   * @return the server port that received the request of this request
   **/
  public int getServerPort() {
    return mConnection.getServerPort();
  }

    //---------------------------------------------------------------------
  /**
   * @return the IP address of the client/user that sent the request of this request
   **/
  public String getRemoteAddr() {
    return mConnection.getRemoteAddr();
  }

    //---------------------------------------------------------------------
  /**
   * @return the host name of the client/user that sent the request of this request
   **/
  public String getRemoteHost() {
    return mConnection.getRemoteHost();
  }

    //---------------------------------------------------------------------
  /**
   * Returns the servlet input stream to read binary data from.
   **/
  public ServletInputStream getInputStream() throws IOException {
    return mConnection.getServletInput();
  }

    //---------------------------------------------------------------------
  /**
   * Returns a Buffered Reader object associated with the
   * contents of this request object
   *
   **/
  public BufferedReader getReader () throws IOException {
      return mConnection.getReader();
  }

  //-------------------------------------
  /**
   * @return single request parameter pName
   *
   **/


  public String getParameter( String pName) {
    // A String[] gives its first element and an empty array gives null. Any other non-null value
    // gives its toString().
    String val = null;
    Dictionary parameters = getParameters();

    if ( parameters != null ) {
      Object obj = parameters.get( pName );

      if ( obj instanceof java.lang.String ) {
        val = (String)obj;
      } 
      else if ( obj instanceof java.lang.String[] && 
          ((String[])obj).length >= 1) {
        val = ((String[])obj)[0];
      }
      else if(obj != null) {
        val = obj.toString();
      }
    }

    return val ;
  }

  //-------------------------------------
  /**
  * Returns an array of Strings  containing all the values the given
  * request param has,
   *
   **/
  public String[] getParameterValues( String pName) {
    String[] retval = null;

    Dictionary parameters = getParameters();

    if ( parameters != null ) {
      Object obj = parameters.get( pName );

      if ( obj instanceof String) {
        retval = new String[1];
        retval[0] = (String) obj;
      } else if (obj instanceof String[] ) {
        // The array is returned as is, not copied, so changes by the caller show up in the
        // parameter dictionary.
        retval = (String[]) obj;
      } else if(obj != null) {
        retval = new String[] { obj.toString() };
      }
    }
    
    return retval ;
  }
  
  //-------------------------------------
  /**
   * @return a Map of parameters for the request, where
   * the keys are the parameters names and the values are an
   * array of Strings that contains all the values
   * the given request parameters has.
   **/
  public Map getParameterMap() {
      // Built once per request and discarded by reset; later changes to the parameter dictionary
      // are not reflected. Null values stay null rather than being wrapped. A non-String key
      // throws ClassCastException.
      if (mImmutableParameterMap == null) {
          Dictionary parameters = getParameters();
          Map map = new HashMap();
          Enumeration keys = parameters.keys();
          while(keys.hasMoreElements()) {
              String key = (String) keys.nextElement();
              Object value = parameters.get(key);
              if(value instanceof String[])
                  map.put(key, value);
              else if (value instanceof String) {
                  map.put(key,new String[]{(String)value});
              }
              else if (value == null) {
                  map.put(key,value);
              }
              else {
                  map.put(key, new String[] {value.toString()});
              }
          }
          // Only the map is unmodifiable. String[] values are the same arrays held in the
          // parameter dictionary.
          mImmutableParameterMap = Collections.unmodifiableMap (map);
      }
      return mImmutableParameterMap;
  }

  //-------------------------------------
  /**
   * @return an Enumeration of String objects containing the names of the parameters
   * contained in this request object
   *
   **/
  public Enumeration getParameterNames() {
    return getParameters().keys();
  }

  //-------------------------------------
  /**
   * @return the real path for this virtual path; always null.
   *
   **/
  public String getRealPath(String pPath) {
    return null;
  }
  
  
  //-------------------------------------
  /** 
  * Returns the value of the named attribute as an Object, or null if no attribute of the given name exists.  
  *	It also retrieves the SSL Attributes
  * Here is what the names mean
  *
  * atg.servlet.DynamoHttpServletRequest.objectParameters refers to returning the parameters as an object
  * 	not just a string
  * 	note that setting the attribute atg.servlet.DynamoHttpServletRequest.objectParameters is not supported
  *
  * javax.servlet.request.cipher_suite is the encryption algorithm
  * javax.servlet.request.key_size is the encryption key size
  * javax.servlet.request.X509Certificate is the Certificate chain
  * atg.file.upload is the file upload indicator
  **/

  public Object getAttribute(String pName) {
    // Returns the whole parameter dictionary, whose values need not be Strings.
    if ("atg.servlet.DynamoHttpServletRequest.objectParameters".equals (pName))
      return getParameters ();

    if ("javax.servlet.request.X509Certificate".equals (pName))
      return getPeerCertificateChain ();
    if ("javax.servlet.request.cipher_suite".equals (pName))
      return getCipherSuite ();
    if ("javax.servlet.request.key_size".equals (pName))
      return getCipherKeySize ();

    if ("atg.file.upload".equals (pName))
      return mFileUploadEnabled;
    
    return null;
  }
  
  //-------------------------------------
  /**
   * @return an Enumeration object containing the names of the attributes
   * contained in this request object
   *
   **/
  public Enumeration getAttributeNames() {
    // Only two names are listed. The cipher suite, key size and upload names can be read through
    // getAttribute but are not enumerated.
    return new ArrayEnumeration (mAttributeNames);
  }

  //-------------------------------------
  /**
   *  Sets an attribute on the request object
   *
   * This method includes support for SSL attributes which may be set here:
   *     javax.servlet.request.X509Certificate
   *     javax.servlet.request.cipher_suite
   *     javax.servlet.request.key_size
   * 
   **/
  public void setAttribute(String pName,Object pValue){
    // Names other than these four are ignored, so the object-parameters name cannot be set.
    if ("javax.servlet.request.X509Certificate".equals (pName))
      setPeerCertificateChain (pValue);
    else if ("javax.servlet.request.cipher_suite".equals (pName))
      setCipherSuite (pValue);
    else if ("javax.servlet.request.key_size".equals (pName))
      setCipherKeySize (pValue);
    else if ("atg.file.upload".equals (pName))
      mFileUploadEnabled = pValue;
  }
  
  //-------------------------------------
  public void removeAttribute (String pName) {
  }

  //-------------------------------------
  /**
   * @return a string for the HTTP method of this request
   *
   **/

  public String getMethod() {
    return mConnection.getMethod();
  }

  //-------------------------------------
  /**
   * @return the request URI
   *
   **/
  public String getRequestURI() {
    return mConnection.getRequestURI();
  }

  //-------------------------------------
  /**
   * Reconstructs the URL the client used to make the request.
   *
   * The URL returned will be a StringBuffer so that it can be
   *  modified by the user.
   *
   **/  
  public StringBuffer getRequestURL() {
      // Rebuilt from scheme, server name, port and URI on every call.
      return HttpUtils.getRequestURL(this);
  }
  
  //-------------------------------------
  /**
   * @return the servlet path
   *
   **/
  public String getServletPath() {
    return "";
  }

  //-------------------------------------
  /**
   * @return the extra path information for this request
   *
   **/
  public String getPathInfo() {
    return mConnection.getPathInfo();
  }

  //-------------------------------------
  /**
   * @return the real path for this request
   *
   **/
  public String getPathTranslated() {
    String path = getPathInfo();
    // getRealPath always returns null, so this is always null.
    return path != null ? getRealPath(path) : null;
  }
  
  
  //-------------------------------------
  /**
   * @return the context path; always the empty string.
   **/  
  
  public String getContextPath(){
    return "";
  }

  //-------------------------------------
  /**
   * @return the query string for this request
   *
   **/
  public String getQueryString() {

    return mConnection.getQueryArguments();
  }

  //-------------------------------------
  /**
   * @return the user making this request
   *
   **/
  public String getRemoteUser() {
    return getHeader("REMOTEUSER");
  }

  //-------------------------------------
  /**
   * @return the authorization type
   *
   **/
  public String getAuthType() {
    String authType = getHeader("AUTHTYPE");
    
    if (authType == null)
      return null;


    // An empty AUTHTYPE header is treated the same as an absent one.
    if (authType.equals (""))
      return null;
    
    return authType;
  }

  //-------------------------------------
  /**
   * @return the host used in this request.  If the connection
   * doesn't know about the host, we use the HOST header, 
   * and if we can't find that, we return null.
   **/
  public String getHost() {
    // The connection's own host takes precedence over the HOST header.
    String host = mConnection.getHost();

    if (host == null) {
      host = getHeader("HOST");
      if (host != null) {
        // If the value of the HOST 
        // header is all whitespace,
        // then the requested host
        // is null.
        StringUtils.normalizeWhitespace(host);
        StringUtils.removeCharacters(host, " ");
        
        if (host.length() == 0)
          return null;
      }
    }

    return host;
  }

  //-------------------------------------
  /**
   * @return true if the CONNECTION header is "close".
   **/
  public boolean getCloseConnection() {
    String connection = getHeader("CONNECTION");
    
    // The connection type will be the empty string
    // if it is actually set to whitespace.
    if (connection == null) return false;
    
    StringUtils.normalizeWhitespace(connection);
    StringUtils.removeCharacters(connection, " ");
    if (connection.length() == 0) return false;
    
    // Matching ignores case, so "Close" also counts.
    return connection.equalsIgnoreCase("close");
  }
  
  //---------------------------------------------------------------------

  /**
   * @return the request HTTP header information
   *
   **/
  public String getHeader(String pName) 
    {
      Object value = 
	getHeaders ().get (StringUtils.toUpperCase (pName));


      // For a Vector value only the first entry is returned.
      if (value instanceof Vector) {
	Vector values = (Vector) value;

	return (String) values.elementAt (0);
      } else {
	return (String) value;
      }
    } 
  
    //---------------------------------------------------------------------
  /**
   * @return an Enumeration containing the HTTP header names this request contains
   */
  public Enumeration getHeaderNames(){
    return getHeaders().keys();
  }

  //-------------------------------------
  /**
   * @return an int header
   *
   **/
  public int getIntHeader(java.lang.String pName){
    String str = getHeader (pName);
    if (str == null)
      return -1;

    // Throws NumberFormatException when the value is not a decimal int.
    return Integer.valueOf (str).intValue ();
  }
  
  //-------------------------------------
  private static String[] formatsStrings = { "EEE MMM d HH:mm:ss zzz yyyy", 
                                                "EEE, dd MMM yyyy HH:mm:ss zzz",
                                                "EEEEEE, dd-MMM-yy HH:mm:ss zzz",
                                                "EEE MMMM d HH:mm:ss yyyy" };

  /**
   * SimpleDateFormat is not thread-safe, so each request object keeps its own instances, created
   * on first use.
   */
  protected SimpleDateFormat formats[] = { null, null, null, null };

  /**
   * Returns the date & time of the header as a long value
   *
   * */
  public long getDateHeader (String pName) {
    String str = getHeader (pName);

    if (str == null)
      return -1l;

    // Formats are tried in order and the first that parses wins. Locale.US makes day and month
    // names parse as English.
    for (int i = 0; i < formatsStrings.length; i++) {
      // lazy format init
      if (formats[i] == null)
	formats[i] = new SimpleDateFormat (formatsStrings[i], Locale.US);
      try {	
	Date date = formats[i].parse (str);
	return date.getTime ();
      }

      catch (ParseException exc) {	
	// ignore, try next format
      }
    }
    // A header present but in none of the formats throws; an absent one has already returned -1.
    throw new IllegalArgumentException ();
  }

    //-------------------------------------
  /**
   * @return an empty array; cookies are not read from the request
   */
  public Cookie[] getCookies() {
    // A fresh zero-length array on each call, never null.
    Cookie[] cookies = new Cookie[0];
    return cookies;

  }

  //-------------------------------------
  /**
   * Sessions are not supported; always returns null.
   *
   * */
  
  public HttpSession getSession(boolean create) 
    {

      
      return null;
    }
  

 /**
   * Sessions are not supported; always returns null.
   *
   * */
  
  public HttpSession getSession() 
    {
      return null;
    }
  


  
  /**
   * Sessions are not supported; always returns null.
   *
   * */
  
  public String getRequestedSessionId() 
    {
      
      return null;
      
    }
  

  /**
   * Sessions are not supported; always returns false.
   *
   * */

  public boolean isRequestedSessionIdValid( ) 
  {
      
    return false;
  }
  

  /**
   * Was this session  from a cookie ?
   */ 
  
  public boolean isRequestedSessionIdFromCookie() 
    {
      return false;
    }
  


  /**
   * Was this session  from the URL ?  
   */ 
  //Both isRequestedSessionIdFromUrl and isRequestedSessionIdFromURL are available for backward compatibility.
  
   public boolean isRequestedSessionIdFromUrl() 
    {
      return false;
    }
  
  public boolean isRequestedSessionIdFromURL() 
    {
      return false;
    }

    //---------------------------------------------------------------------
    /** 
     * Returns the overriding character encoding if one was set, otherwise
     * the charset of the content type.
     */
    public String getCharacterEncoding ()
    {
      // An override from setCharacterEncoding takes precedence over the content-type charset.
      if (mCharacterEncodingOverride != null)
        return mCharacterEncodingOverride;
      
      String contentType = getContentType ();
      if (contentType == null)
        return null;
      return (ServletUtil.getContentCharset (contentType));
    }

    //---------------------------------------------------------------------
    /**
     * Set the character encoding. This can't be done after getReader
     * has been called.
     */
    
    public void setCharacterEncoding (String encoding)
      throws UnsupportedEncodingException 
    {
      try {
	// A reader that already exists means the override comes too late. An IOException from this
	// check is treated as if no reader existed.
	if (mConnection.getReader (false) != null)
	  throw new IllegalStateException ("setCharacterEncoding must be called before getReader() has been called");
      }
      catch (IOException ioexc) {
      } // catch exception, behave as if no reader
      mCharacterEncodingOverride = encoding;
    }

    protected PageEncodingTyper mEncodingTyper = null;
    public void setEncodingTyper (PageEncodingTyper pEncodingTyper) {
	mEncodingTyper = pEncodingTyper;
    }
    public PageEncodingTyper getEncodingTyper () {
	return mEncodingTyper;
    }
	
    /**
     * Roles are not supported; always returns false.
     */
    public boolean isUserInRole( String role ) {
	return false;
    }
    
    /**
     * Authentication is not supported; always returns null.
     */
    public Principal getUserPrincipal() {
	return null;
    }
    
    /**
     * Always returns null.
     */
    public Locale getLocale() {
      return null;
    }

    /**
     * Always returns false.
     */
    public boolean isSecure() {
      return false;
    }

    /**
     * Always returns null.
     */
    public Enumeration getLocales() {
	return null;
    }

    /**
     * Request dispatching is not supported; always returns null.
     */
    public RequestDispatcher getRequestDispatcher(String path){
      return null;
    }


	/**
	* Stub; always returns null.
	*/
	public String getLocalAddr()
        {
          return null;
        }
	/**
	* Stub; always returns null.
	*/
	public String getLocalName()
        {
          return null;
        }
	/**
	* Stub; always returns 0.
	*/
	public int getLocalPort()
        {
          return 0;
        }
	/**
	* Stub; always returns 0.
	*/
	public int getRemotePort()
        {
          return 0;
        }
			

} // end of class
