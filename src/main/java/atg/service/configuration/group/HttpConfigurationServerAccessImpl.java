package atg.service.configuration.group;

import atg.core.io.FileUtils;
import atg.core.net.URLUtils;
import atg.core.util.Base64;
import atg.nucleus.ClassLoaderService;
import atg.nucleus.GenericService;
import atg.nucleus.ServiceException;
import atg.servlet.ServletUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.auth.AuthScope;
import org.apache.http.auth.UsernamePasswordCredentials;
import org.apache.http.client.CredentialsProvider;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.cookie.DateUtils;
import org.apache.http.message.BasicHeader;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

/**
 * This is a group on configuration server access protocol used by the ConfigurationGroupMaintenanceProvider
 * to discover the avaialble servers and functionality.
 * Handles communicating with servers running the HttpCommandFiler.
 * <p>
 * Major known enhancements that could be done for this class:
 * <UL>
 * <LI>Create a way to configure CredentialsProve for reuse.
 * <LI>Remember the authentication credentials for reuse.
 * <LI>Remember additional cookie information for reuse.
 * <LI>Make support for httpClient authentication sub-class pluggable
 *    to allow for additional security providers.
 * </UL>
 * @beaninfo
 *     description: This is a group on configuration server access protocol used by the
 *       ConfigurationGroupMaintenanceProvider to discover the available servers and 
 *       functionality.  Handles communication with servers running the HttpCommandServlet.
 * @version $Header: //product/DAS/version/11.1/Java/atg/service/configuration/group/HttpConfigurationServerAccessImpl.java#2 $
 *
  **/
public class HttpConfigurationServerAccessImpl extends GenericService
  implements ConfigurationServerAccess
{
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/service/configuration/group/HttpConfigurationServerAccessImpl.java#2 $$Change: 878943 $";


  //-------------------------------------
  // Session cookies keyed by "host:port"
  private Map<String, Cookie[]>
    mAddressAndPortToCookies = Collections.synchronizedMap
     (new HashMap<String, Cookie[]>());


  //--------------------------------------
  // properties
  //--------------------------------------
  //--------------------------------------
  // property: PreferHttps
  private boolean mPreferHttps;

  /**
   * Sets whether to prefer using https over http.
   * @param pPreferHttps if true, prefer using https over http (default is false)
   * @beaninfo
   *     description: Sets whether to prefer using https over http.
   **/
  public void setPreferHttps(boolean pPreferHttps) { mPreferHttps = pPreferHttps; }

  /**
   * Gets whether to prefer using https over http.
   * @return if true, prefer using https over http
   **/
  public boolean isPreferHttps() { return mPreferHttps; }

  //---------------------------------------------------------------------
  // property: Timeout
  private int mTimeout = 15000;
  /**
   * @param pTimeout - maximum number of milliseconds to wait for a response.
   *                 (15 second default)
   * @beaninfo
   *     description: maximum number of milliseconds to wait for a response.
   */
  public void setTimeout(int pTimeout) { mTimeout = pTimeout; }

  /**
   *  gets the timeout
   **/
  public int getTimeout() { return mTimeout; }

  //---------------------------------------------------------------------
  /** Path used when contacting the servers to communicate.
   **/
  private String  mServerStateServletPath = "/dyn/admin/group/ServerStateServlet";

  public void setServerStateServletPath(String pServerStateServletPath)
  { mServerStateServletPath = pServerStateServletPath; }

  public String getServerStateServletPath() { return mServerStateServletPath; }


  //---------------------------------------------------------------------
  /** Path used when contacting the servers to get client configuration jar.
   **/
  private String  mConfigJarDownloadPath = "/dyn/admin/group/ConfigurationJarServlet";

  public void setConfigJarDownloadPath(String pConfigJarDownloadPath)
  { mConfigJarDownloadPath = pConfigJarDownloadPath; }

  public String getConfigJarDownloadPath() { return mConfigJarDownloadPath; }


  //---------------------------------------------------------------------
  /** Path used to add a server as a backup server.
   **/
  private String  mAddAsBackupServerPath = "/dyn/admin/group/AddAsBackupServerServlet";

  public void setAddAsBackupServerPath(String pAddAsBackupServerPath)
  { mAddAsBackupServerPath = pAddAsBackupServerPath; }

  public String getAddAsBackupServerPath() { return mAddAsBackupServerPath; }


  //---------------------------------------------------------------------
  /** Path used when a configuration server will cause the master server to be relinquished.
   **/
  private String  mRelinquishMasterServerPath = "/dyn/admin/group/RelinquishMasterServlet";

  public void setRelinquishMasterServerPath(String pRelinquishMasterServerPath)
  { mRelinquishMasterServerPath = pRelinquishMasterServerPath; }

  public String getRelinquishMasterServerPath() { return mRelinquishMasterServerPath; }


  //---------------------------------------------------------------------
  /** Path used when a configuration server asks to become the master server.
   **/
  String  mBecomeMasterServerPath = "/dyn/admin/group/BecomeMasterServlet";

  public void setBecomeMasterServerPath(String pBecomeMasterServerPath)
  { mBecomeMasterServerPath = pBecomeMasterServerPath; }

  public String getBecomeMasterServerPath() { return mBecomeMasterServerPath; }


  //---------------------------------------------------------------------
  /** Path used when a configuration server will cause the service to attempt to sent the provided
   * validation key-value pairs to the server.
   **/
  private String  mSubmitValidationPropertiesServletPath = "/dyn/admin/group/SubmitValidationPropertiesServlet";

  public void setSubmitValidationPropertiesServletPath(String pSubmitValidationPropertiesServletPath)
  { mSubmitValidationPropertiesServletPath = pSubmitValidationPropertiesServletPath; }

  public String getSubmitValidationPropertiesServletPath() { return mSubmitValidationPropertiesServletPath; }


  //---------------------------------------------------------------------
  /** Administrator username to user when performing actions.
   **/
  private String  mAdminUsername = "admin";

  public void setAdminUsername(String pAdminUsername)
  { mAdminUsername = pAdminUsername; }

  public String getAdminUsername() { return mAdminUsername; }


  //---------------------------------------------------------------------
  /** Administrator password to user when performing actions.
   **/
  private String  mAdminPassword = null;

  public void setAdminPassword(String pAdminPassword)
  { mAdminPassword = pAdminPassword; }

  public String getAdminPassword() { return mAdminPassword; }


  //---------------------------------------------------------------------
  /** Administrator username to user when WebLogic is the underlying server.
   **/
  String  mWeblogicAdminUsername = "weblogic";

  public void setWeblogicAdminUsername(String pWeblogicAdminUsername)
  { mWeblogicAdminUsername = pWeblogicAdminUsername; }

  public String getWeblogicAdminUsername() { return mWeblogicAdminUsername; }


  //---------------------------------------------------------------------
  /** Administrator password to user when WebLogic is the underlying server.
   **/
  String  mWeblogicAdminPassword = null;

  public void setWeblogicAdminPassword(String pWeblogicAdminPassword)
  { mWeblogicAdminPassword = pWeblogicAdminPassword; }

  public String getWeblogicAdminPassword() { return mWeblogicAdminPassword; }


  //---------------------------------------------------------------------
  /** 
   * Whether to send the basic authentication information along with
   * the initial request via the DynamoAdminAuthFilter in addition to
   * waiting to get a challenge.  This sends the credential information
   * with every request but doesn't consume an additional http request.
   * Defaults to true on non-WebLogic web servers.
   **/
  boolean  mUsingPreemptiveAuthentication = !ServletUtil.isWebLogic();

  /**
   * The default is fixed when the instance is built: true unless running under WebLogic.
   * mSendWeblogicAuth gets the opposite default.
   */
  public void setUsingPreemptiveAuthentication(boolean pUsingPreemptiveAuthentication)
  { mUsingPreemptiveAuthentication = pUsingPreemptiveAuthentication; }

  public boolean isUsingPreemptiveAuthentication() { return mUsingPreemptiveAuthentication; }


  //---------------------------------------------------------------------
  /** 
   * Whether to send the weblogic basic authentication information along with
   * the initial request via the DynamoAdminAuthFilter in addition to
   * waiting to get a challenge.  This sends the credential information
   * with every request but doesn't consume an additional http request.
   * Defaults to true on WebLogic web servers.
   **/
  boolean  mSendWeblogicAuth = ServletUtil.isWebLogic();

  public void setSendWeblogicAuth(boolean pSendWeblogicAuth)
  { mSendWeblogicAuth = pSendWeblogicAuth; }

  public boolean isSendWeblogicAuth() { return mSendWeblogicAuth; }


  //------------------------------------
  //------------------------------------
  //------------------------------------
  @Override
  public ServerAtgInstance getServerAtgInstance
    (ServerContactInfo pContactInfo, AtgInstance pThisCaller)
    throws IOException
  {
    // Null when the server answers with a non-200 status or times out.
    return (ServerAtgInstance)invokeConfigurationServlet
      (pContactInfo, pThisCaller, getServerStateServletPath(), null);
  }

  //------------------------------------
  @Override
  public ServerAtgInstance submitClientValidationProperties
    (ServerContactInfo pContactInfo, AtgInstance pThisCaller,
     Properties pValidationProperties)
    throws IOException
  {
    Properties propsAdditional = new Properties();
    // The validation properties are flattened into one value. That value is then nested inside the
    // single "properties" form parameter together with the caller's own properties.
    if (pValidationProperties != null) {
      propsAdditional.put("validationProperties",
        AtgInstance.propertiesToString(pValidationProperties));
    }
    return (ServerAtgInstance)invokeConfigurationServlet
      (pContactInfo, pThisCaller, getSubmitValidationPropertiesServletPath(),
       propsAdditional);
  }

  //------------------------------------
  @Override
  public ServerAtgInstance addAsBackupServer
    (ServerContactInfo pContactInfo, ServerAtgInstance pThisCaller)
    throws IOException
  {
    return (ServerAtgInstance)invokeConfigurationServlet
      (pContactInfo, pThisCaller, getAddAsBackupServerPath(), null);
  }

  //------------------------------------
  @Override
  public ServerAtgInstance relinquishMasterServer
    (ServerContactInfo pContactInfo, ServerAtgInstance pThisCaller)
    throws IOException
  {
    return (ServerAtgInstance)invokeConfigurationServlet
      (pContactInfo, pThisCaller, getRelinquishMasterServerPath(), null);
  }

  //------------------------------------
  @Override
  public ServerAtgInstance becomeMasterServer
    (ServerContactInfo pContactInfo, ServerAtgInstance pThisCaller)
    throws IOException
  {
    // Null when the server refuses or cannot be reached.
    ServerAtgInstance server = (ServerAtgInstance)invokeConfigurationServlet
      (pContactInfo, pThisCaller, getBecomeMasterServerPath(), null);

    return server;
  }

  //------------------------------------
  //------------------------------------
  //------------------------------------
  protected AtgInstance invokeConfigurationServlet
    (ServerContactInfo pContactInfo, AtgInstance pThisCaller,
     String pServletPath, Properties pBaseProperties) throws IOException
  {

    if (isLoggingDebug())
      logDebug("invokeConfigurationServlet(" + pContactInfo + ", "
                + pThisCaller + ", " + pServletPath + ")");

    // A new client is created for each call. Session cookies carry over between calls only through
    // mAddressAndPortToCookies.
    DefaultHttpClient client = new DefaultHttpClient();

    Properties propsPost = new Properties();
    // Caller properties are written after the base properties, so a caller key replaces a base key
    // of the same name.
    if (pBaseProperties != null) propsPost.putAll(pBaseProperties);
    if (pThisCaller != null) {
      pThisCaller.saveToProperties
        (pThisCaller.getInstanceAsCallerPrefix(), propsPost, false);
    }

    SubPostMethod post = createPostForPath(pContactInfo, pServletPath);
    ArrayList<NameValuePair> postParams = new ArrayList<NameValuePair>();
    // TODO Add more useful default versions incase the reply doesn't make any sense.
    postParams.add(new BasicNameValuePair("action", "login"));
    // The "properties" parameter is omitted when there is nothing to send. "action=login" is
    // always sent.
    if (propsPost.size() != 0) {
      postParams.add(new BasicNameValuePair("properties",
       AtgInstance.propertiesToString(propsPost)));
    }
    post.setEntity(new UrlEncodedFormEntity(postParams));
    // Cookies saved from an earlier successful call to the same host and port are added before
    // executing, so the server can treat this request as already logged in.
    addSessionCookies(client, post);
    try {
      if (isLoggingDebug())
        logDebug("Executing " + post.getURI());
      HttpResponse httpResponse = post.executeMethod(client);

      int status = httpResponse.getStatusLine().getStatusCode();
      if (isLoggingDebug()) {
        String strResponse = httpResponse.getStatusLine().toString();
        logDebug(status + "\n" + strResponse);
      }

      InputStream istream = httpResponse.getEntity().getContent();
      // Any non-200 status yields null and stores no cookies. The connection is released in the
      // finally block.
      if (status != 200){
        return null;
      } else {
        // Getting a successful state allows future transactions on this.
        // Allow the next transaction to perform as if a login has already been completed.
        saveStateAfterSuccess(client, post);
        
        // This is an odd path.  The values returned by the sanity checks
        // are returned as properties about the caller (like the properties of the
        // getProperties(prefix) method.  We are going to use this object
        // to return this info.
        Properties props = new Properties();
        // The body is read in Properties format, key=value per line.
        props.load(istream);
        istream.close();

        if (isLoggingDebug())
          logDebug("props=" + props);

        if (props == null) return null;
        
        // Use getResponseValue() to handle any errors expressed in the response.
        // The result property currently isn't used for anything. 
        getResponseValue(props);

        // Reached only when the response has no errorMessage. getResponseValue throws IOException
        // otherwise, and that exception propagates to the caller.
        ServerAtgInstance server = new ServerAtgInstance("this", props);
        server.setAccessType(AccessTypeEnum.HTTP_HTTPS);
        server.setLastContact(System.currentTimeMillis());
        return server;
      }

    } catch (SocketTimeoutException e) {
      // A read timeout gives the same null as a non-200 answer. Other IOExceptions propagate.
      if (isLoggingWarning())
        logWarning("Timeout connecting to " + post.getURI());
      if (isLoggingDebug()) logDebug(e);
      return null;

    } finally {
      // Runs on every path, including the early returns, so the connection is released.
      post.releaseConnection();
    }
  } // end of invokeConfigurationServlet()


  //------------------------------------
  @Override
  public File downloadConfigJar
    (ServerContactInfo pContactInfo, AtgInstance pThisCaller) throws IOException
  {

    if (isLoggingDebug())
      logDebug("downloadConfigJar(" + pContactInfo + ", "
                + pThisCaller + ")");

    DefaultHttpClient client = new DefaultHttpClient();

    Properties propsPost = new Properties();
    if (pThisCaller != null) {
      pThisCaller.saveToProperties
        (pThisCaller.getInstanceAsCallerPrefix(), propsPost, false);
    }

    SubPostMethod post = createPostForPath(pContactInfo, getConfigJarDownloadPath());
    ArrayList<NameValuePair> postParams = new ArrayList<NameValuePair>();
    // TODO Add more useful default versions in case the reply doesn't make any sense.
    postParams.add(new BasicNameValuePair("action", "login"));
    if (propsPost.size() != 0) {
      postParams.add(new BasicNameValuePair("properties",
        AtgInstance.propertiesToString(propsPost)));
    }
    post.setEntity(new UrlEncodedFormEntity(postParams));
    addSessionCookies(client, post);

    // The header is set before executing, so the jar request carries credentials even when
    // preemptive authentication is off. executeMethod replaces it only when one of its own flags
    // applies.
    if (isSendWeblogicAuth() && getWeblogicAdminUsername() != null)
    {
      String strAuth = getWeblogicAdminUsername() + ":" + getWeblogicAdminPassword();
      strAuth = Base64.encodeToString(strAuth);
      String strHeaderValue = "Basic " + strAuth;
      post.addCustomRequestHeader("Authorization", strHeaderValue);
    } else {
      String strAuth = getAdminUsername() + ":" + getAdminPassword();
      strAuth = Base64.encodeToString(strAuth);
      String strHeaderValue = "Basic " + strAuth;
      post.addCustomRequestHeader("Authorization", strHeaderValue);
    }

    try {
      if (isLoggingDebug())
        logDebug("Executing " + post.getURI());

          HttpResponse httpResponse = post.executeMethod(client);

          int status = httpResponse.getStatusLine().getStatusCode();

          Header authHeader = httpResponse.getFirstHeader("WWW-Authenticate");
          // It's worth slowing down just a tad here to get the right header for trouble-shooting.
          String strAuthHeader = null;
          if (authHeader != null) {
            strAuthHeader = authHeader.getValue();
            if (strAuthHeader != null) strAuthHeader = strAuthHeader.trim();
            System.out.println("authHeader = " + authHeader.getValue() + ", status = " + status);
          }

          if (status == HttpStatus.SC_UNAUTHORIZED && isSendWeblogicAuth())
          {
          if ("Basic realm=\"WebLogic Server\"".equals(strAuthHeader))
          {
            // Repost once more after a WebLogic authorization challenge.
            httpResponse = post.executeMethod(client);

            status = httpResponse.getStatusLine().getStatusCode();

            authHeader = httpResponse.getFirstHeader("WWW-Authenticate");
            // It's worth slowing down just a tad here to get the right header for trouble-shooting.
            strAuthHeader = null;
            if (authHeader != null) {
              strAuthHeader = authHeader.getValue();
              if (strAuthHeader != null) strAuthHeader = strAuthHeader.trim();
              System.out.println("authHeader2 = " + authHeader.getValue() + ", status = " + status);
            }
          }
        }
      

          if (isLoggingDebug()) {
            logDebug("status = " + status);
          }

      // A 404 means the server offers no jar and yields null. Any other non-200 status is an
      // error.
      if (status == HttpStatus.SC_NOT_FOUND) {
        return null;
      }
      if (status != 200) {
        throw new IOException("Received status " + status + " from " + post.getURI());
      }

      // Getting a successful state allows future transactions on this.
      // Allow the next transaction to perform as if a login has already been completed.
      saveStateAfterSuccess(client, post);

      InputStream istrm = null;
      OutputStream ostrm = null;
      // The file is created only after a 200. It is never deleted here, so the caller owns it. If
      // the copy throws, the partly written file stays on disk and the exception propagates.
      File fileTemp = File.createTempFile("clientconf-", ".jar");
      try {

        istrm = httpResponse.getEntity().getContent();

        ostrm = new FileOutputStream(fileTemp);
        FileUtils.copyInputToOutput(istrm, ostrm, true, 2048);

        // Carry the server's Last-Modified time over to the downloaded file.
        Header header = httpResponse.getFirstHeader("Last-Modified");
        if (header != null && header.getValue() != null)
        {
          try 
          {
            // A missing or unparsable Last-Modified header is only logged. The file then keeps the
            // time it was written.
            Date dateFound = DateUtils.parseDate(header.getValue());
            if (dateFound != null)
            {
              fileTemp.setLastModified(dateFound.getTime());
            }
          } catch (Exception e) {
            if (isLoggingDebug())
              logDebug(e);
          }
        }

      } finally {
        // Close failures are ignored so that an exception from the copy is the one that
        // propagates.
        if (istrm != null)
          try { istrm.close(); } catch (IOException ex) { }
        if (ostrm != null)
          try { ostrm.close(); } catch (IOException ex) { }
      }

      return fileTemp;

    } catch (SocketTimeoutException e) {
      if (isLoggingWarning())
        logWarning("Timeout connecting to " + post.getURI());
      if (isLoggingDebug()) logDebug(e);
      return null;

    } finally {
      post.releaseConnection();
    }
  } // end of downloadConfigJar()


  //------------------------------------
  protected void addCredentialsToClient
    (DefaultHttpClient pClient, ServerContactInfo pContactInfo)
  {
    CredentialsProvider credsProvider = pClient.getCredentialsProvider();
    // The scope matches any host and any scheme on the given port, but only the "Dynamo Admin
    // Server" realm. A port of 0 means there is no such listener, so it is skipped.
    if (pContactInfo.getHttpPort() != 0)
    {
      credsProvider.setCredentials
        (new AuthScope(null, pContactInfo.getHttpPort(),
                       "Dynamo Admin Server", null),
         new UsernamePasswordCredentials(getAdminUsername(), getAdminPassword()));
    }
    if (pContactInfo.getHttpsPort() != 0)
    {
      credsProvider.setCredentials
        (new AuthScope(null, pContactInfo.getHttpsPort(),
                       "Dynamo Admin Server", null),
         new UsernamePasswordCredentials(getAdminUsername(), getAdminPassword()));
    }
    pClient.getParams().setParameter("http.auth.credentials-provider", credsProvider);
  }

  /**
   * Creates a post method for the given servlet path on the contacted server,
   * using https when preferred and available, otherwise http.
   * @param pContactInfo The contact information of the server.
   * @param pServletPath The path of the servlet/JSP to send data to.
   **/
  //------------------------------------
  protected SubPostMethod createPostForPath
    (ServerContactInfo pContactInfo, String pServletPath)
  {
    SubPostMethod post;

    // Adjust the host address for use in a URL.
    String hostAddress = URLUtils.getAddressForUrl(pContactInfo.getHostAddress());

    // https is used only when it is preferred and a positive https port is known. Otherwise the
    // http port is used, even when https is preferred.
    if (isPreferHttps() && pContactInfo.getHttpsPort() > 0) {
      post = new SubPostMethod
        ("https://" + hostAddress + ":" + pContactInfo.getHttpsPort() + pServletPath);

    } else if (pContactInfo.getHttpPort() != 0) {
      post = new SubPostMethod
        ("http://" + hostAddress + ":" + pContactInfo.getHttpPort() + pServletPath);

    } else {
      // Unchecked, so this is not caught by the IOException handling of the callers.
      throw new IllegalArgumentException("Could not find valid http port for " + pContactInfo);
    }

    return post;
  }


  //------------------------------------
  /**
   * Finds out if the ATG response status indicates a problem.
   * If it does, throws an exception.  Otherwise returns the
   * result value.
   **/
  public String getResponseValue ( Properties pProperties ) throws IOException
  {
    // Any errorMessage key, even an empty one, turns a 200 response into an IOException.
    String strErrorValue = pProperties.getProperty("errorMessage");
    if (strErrorValue != null) {
      throw new IOException(strErrorValue);
    }

    return pProperties.getProperty("resultValue");
  }


  //-------------------------------------------------------------
  public void addSessionCookies(DefaultHttpClient pClient, HttpPost pMethod)
  {
    // Use the browser-compatible cookie policy.
    pClient.getParams().setParameter("http.protocol.cookie-policy", "compatibility");

    //----------
    try {
      // The key must be built the same way as in saveStateAfterSuccess. Any failure is only
      // logged, and the request goes on without cookies.
      String strHost = pMethod.getURI().getHost();
      int iPort = pMethod.getURI().getPort();
      Cookie[] cookies = getCookiesForHostAndPort(strHost, iPort);

      if (cookies != null) {
        for (int i=0; i<cookies.length; i++)
        {
          pClient.getCookieStore().addCookie(cookies[i]);
        }
      }
    } catch (Exception ex) {
      if (isLoggingError()) logError(ex);
    }
  }

  // Cookie retrieval by host and port
  //-------------------------------------------------------------
  protected Cookie[]
    getCookiesForHostAndPort(String pHost, int pPort)
  {
    String strKey = pHost + ":" + pPort;
    return mAddressAndPortToCookies.get(strKey);
  }

  //-------------------------------------------------------------
  // Cookie storage by host and port
  protected void
    setCookiesForHostAndPort(String pHost, int pPort, Cookie[] pCookies)
  {
    // Replaces the whole array for that key rather than merging with it.
    mAddressAndPortToCookies.put(pHost + ":" + pPort, pCookies);
  }

  //-------------------------------------------------------------
  protected void saveStateAfterSuccess(DefaultHttpClient pClient, HttpPost pMethod)
  {
    try {
      String strHost = pMethod.getURI().getHost();
      int iPort = pMethod.getURI().getPort();
      List<Cookie> cookies = pClient.getCookieStore().getCookies();
      if (cookies != null) {
        // A new array holding all cookies in the client store at this moment, including those sent
        // in from the map. Later changes to the client do not affect it.
        Cookie[] cookieArray = cookies.toArray(new Cookie[cookies.size()]);

        setCookiesForHostAndPort(strHost, iPort, cookieArray);
      }
    } catch (Exception ex) {
      if (isLoggingError()) logError(ex);
    }
  }


  // Some test and flushing patterns
  //------------------------------------------------------------------------
  public Map<String, Cookie[]> getAddressAndPortToCookies() { return mAddressAndPortToCookies; }
  /**
   * After flushing, the next request to each server must authenticate again.
   */
  public void flushAddressAndPortToCookies() { mAddressAndPortToCookies.clear(); }

  //------------------------------------
  //------------------------------------
  // This is a convenience subclass of the standard HttpPost class
  // to provide a couple of methods that can be used in syntactically
  // faster ways.
  public class SubPostMethod extends HttpPost
  {
    /**
     * Remembered so the Authorization header can be removed by identity when credentials change.
     */
    Header mHeaderCurrentAuth;

    /**
     * Inner, not static, because executeMethod reads the credential and timeout settings of the
     * enclosing service.
     */
    public SubPostMethod(String pURL) {  super(pURL); }


    //------------------------------------
    public void addCustomRequestHeader(String pName, String pValue) {

      // Only one Authorization header is kept, so a later call replaces the earlier one. All other
      // headers accumulate.
      if (pName.equalsIgnoreCase("Authorization"))
      {
        if (mHeaderCurrentAuth != null) {
          headergroup.removeHeader(mHeaderCurrentAuth);
          mHeaderCurrentAuth = null;
        }
        mHeaderCurrentAuth = new BasicHeader(pName, pValue);
        headergroup.addHeader(mHeaderCurrentAuth);
      } else {
        headergroup.addHeader(new BasicHeader(pName, pValue));
      }
    }


    //------------------------------------
    public void setBasicAuth(String pUserName, String pPassword)
    {
      if (mHeaderCurrentAuth != null) {
        headergroup.removeHeader(mHeaderCurrentAuth);
        mHeaderCurrentAuth = null;
      }

      // A null user name removes any Authorization header, and the next request goes without
      // credentials. A null password is still concatenated, giving "admin:null" before encoding.
      if (pUserName != null) {
        String strAuth = pUserName + ":" + pPassword;
        strAuth = Base64.encodeToString(strAuth);
        String strHeaderValue = "Basic " + strAuth;
        addCustomRequestHeader("Authorization", strHeaderValue);
      }
    }


    //------------------------------------
    public HttpResponse executeMethod(DefaultHttpClient pClient) throws IOException
    {
      // WebLogic credentials take precedence over preemptive admin credentials. When neither flag
      // applies, any Authorization header already on the request is left as it is.
      // downloadConfigJar relies on that.
      if (isSendWeblogicAuth() && getWeblogicAdminUsername() != null) {
        setBasicAuth(getWeblogicAdminUsername(), getWeblogicAdminPassword());
      } else if (isUsingPreemptiveAuthentication()) {
        setBasicAuth(getAdminUsername(), getAdminPassword());
      }

      // This is the socket read timeout in milliseconds, applied to every execute including
      // reposts. It does not bound how long connecting takes.
      pClient.getParams().setIntParameter("http.socket.timeout", getTimeout());
      HttpResponse pResponse = pClient.execute(this);

      int status = pResponse.getStatusLine().getStatusCode();
      Header authHeader = pResponse.getFirstHeader("WWW-Authenticate");
      int tries = 0;
      // Reposts only while the answer is 401 with a WWW-Authenticate header. authHeader is read
      // once from the first response, so every repost answers the realm of that first challenge. A
      // 401 with no such header is handed back to the caller unchanged.
      while (status == HttpStatus.SC_UNAUTHORIZED && authHeader != null)
      {
        // It's worth slowing down just a tad here to get the right header for trouble-shooting.
        String strAuthHeader = null;
        strAuthHeader = authHeader.getValue();
        if (strAuthHeader != null) strAuthHeader = strAuthHeader.trim();

        if ("Basic realm=\"WebLogic Server\"".equals(strAuthHeader))
        {
          setBasicAuth(getWeblogicAdminUsername(), getWeblogicAdminPassword());

        } else if ("Basic realm=\"Dynamo Admin Server\"".equals(strAuthHeader)) {
          setBasicAuth(getAdminUsername(), getAdminPassword());

        } else {
          if (isLoggingWarning())
            logWarning("Unknown authorization request: " + strAuthHeader);
          // Make this call as simple as possible and fail.
          setBasicAuth(null, null);
        }

        // With the check before the repost, the first request plus four reposts are sent: tries
        // goes 0, 1, 2, 3, 4, and the fifth 401 throws instead of posting again.
        if (tries > 3) {
          throw new IOException("Failed to provide authorization for " + strAuthHeader);
        }
        // Eat the unneeded response body before reposting.
        EntityUtils.consumeQuietly(pResponse.getEntity());

        // The same request object is sent again with its replaced Authorization header. This works
        // because the UrlEncodedFormEntity body can be written more than once.
        pResponse = pClient.execute(this);
        status = pResponse.getStatusLine().getStatusCode();

        tries++;
      }

      return pResponse;
    }
  } // end of SubPostMethod class definition


  //-------------------------------------
  /**
   *  Registers this service to be shut down before the ClassLoaderService.
   **/
  @Override
  public void doStartService() throws ServiceException {

    // Registered before super.doStartService so this service is shut down ahead of the
    // ClassLoaderService.
    ClassLoaderService.registerForShutdownBeforeClassLoaderService(this);

    super.doStartService();
  }

} // end of HttpConfigurationServerAccessImpl class
