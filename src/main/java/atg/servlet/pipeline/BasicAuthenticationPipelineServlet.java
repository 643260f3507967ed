package atg.servlet.pipeline;

import atg.nucleus.ServiceException;
import atg.nucleus.dms.AuthenticationMessageTrigger;
import atg.nucleus.ServiceMap;
import atg.servlet.DynamoHttpServletRequest;
import atg.servlet.DynamoHttpServletResponse;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletResponse;

/**
 * A pipeline servlet that lets only authenticated users through, by HTTP
 * basic authentication: the user id and password of the Authorization
 * header are checked by the authenticator (the one that
 * pathAuthenticatorMap gives for the longest matching path prefix, else
 * the default one). A request without valid credentials gets 401 with
 * the WWW-Authenticate header of the realm.
 *
 * @beaninfo
 *   description: Requires HTTP basic authentication
 */
public class BasicAuthenticationPipelineServlet extends PipelineableServletImpl
{
  public static String CLASS_VERSION =
    "$Id$";

  String mRealm = "Dynamo";
  Authenticator mAuthenticator;
  AuthenticationMessageTrigger mAuthenticationMessageTrigger;
  ServiceMap mPathAuthenticatorMap;
  boolean mEnabled = true;
  boolean mLogSuccessfulAuthentications;
  boolean mLogFailedAuthentications = true;
  String mUnauthorizedMessage = "<html><head><title>Unauthorized</title></head><body><h1>Unauthorized</h1>" +
    "<p>A valid user name and password are needed for this page.</p></body></html>";
  /**
   * Final so that the lock of this servlet always guards the same list; every access goes through
   * a synchronized method.
   */
  final List<String> mNoWarnIfNonexistantLoginNames = new ArrayList<String>();

  //-------------------------------------
  // properties

  public void setRealm(String pRealm) { mRealm = pRealm; }
  public String getRealm() { return mRealm; }
  /** The value of the WWW-Authenticate header of a 401 answer */
  public String getAuthenticateHeaderValue() {
    // With the default realm this gives: Basic realm="Dynamo".
    return "Basic realm=\"" + mRealm + "\"";
  }
  public void setAuthenticator(Authenticator pAuthenticator) { mAuthenticator = pAuthenticator; }
  public Authenticator getAuthenticator() { return mAuthenticator; }
  /** The authentication message trigger (a hidden property of the BeanInfo); only held */
  public void setAuthenticationMessageTrigger(AuthenticationMessageTrigger pTrigger) { mAuthenticationMessageTrigger = pTrigger; }
  public AuthenticationMessageTrigger getAuthenticationMessageTrigger() { return mAuthenticationMessageTrigger; }
  /** Path prefixes mapped to the Authenticators that guard them */
  public void setPathAuthenticatorMap(ServiceMap pMap) { mPathAuthenticatorMap = pMap; }
  public ServiceMap getPathAuthenticatorMap() { return mPathAuthenticatorMap; }
  public void setEnabled(boolean pEnabled) { mEnabled = pEnabled; }
  public boolean getEnabled() { return mEnabled; }
  public void setLogSuccessfulAuthentications(boolean pLog) { mLogSuccessfulAuthentications = pLog; }
  public boolean getLogSuccessfulAuthentications() { return mLogSuccessfulAuthentications; }
  public void setLogFailedAuthentications(boolean pLog) { mLogFailedAuthentications = pLog; }
  public boolean getLogFailedAuthentications() { return mLogFailedAuthentications; }
  /** The page a 401 answer shows */
  public void setUnauthorizedMessage(String pMessage) { mUnauthorizedMessage = pMessage; }
  public String getUnauthorizedMessage() { return mUnauthorizedMessage; }

  /** Login names whose failed logins are not logged as warnings */
  public synchronized void setNoWarnIfNonexistantLoginNames(String[] pNames) {
    // A null array leaves the list empty.
    mNoWarnIfNonexistantLoginNames.clear();
    if (pNames != null)
      for (String n : pNames)
        mNoWarnIfNonexistantLoginNames.add(n);
  }
  public synchronized String[] getNoWarnIfNonexistantLoginNames() {
    return mNoWarnIfNonexistantLoginNames.toArray(new String[mNoWarnIfNonexistantLoginNames.size()]);
  }
  /**
   * Null names and names already listed are not added, so the list holds no duplicates.
   */
  public synchronized void addNoWarnIfNonExistantLoginName(String pName) {
    if (pName != null && !mNoWarnIfNonexistantLoginNames.contains(pName))
      mNoWarnIfNonexistantLoginNames.add(pName);
  }
  public synchronized void removeNoWarnIfNonExistantLoginName(String pName) {
    mNoWarnIfNonexistantLoginNames.remove(pName);
  }

  public void doStartService() throws ServiceException {
    // A disabled servlet may start without any authenticator, since service then passes every
    // request on.
    if (mEnabled && mAuthenticator == null && (mPathAuthenticatorMap == null || mPathAuthenticatorMap.isEmpty()))
      throw new ServiceException(getAbsoluteName() + ": no authenticator configured");
  }

  //-------------------------------------

  /**
   * Returns the authenticator for the request's path.
   */
  Authenticator authenticatorFor(DynamoHttpServletRequest pRequest) {
    // An empty map counts as none, and the default authenticator is used.
    if (mPathAuthenticatorMap != null && !mPathAuthenticatorMap.isEmpty()) {
      String path = pRequest.getRequestURI();
      String best = null;
      for (Object key : mPathAuthenticatorMap.keySet()) {
        String prefix = key.toString();
        // The longest prefix wins. With keys "/a" and "/a/b", the URI "/a/b/c" gets the one of
        // "/a/b". This is a plain string test, so "/ab" also matches "/a".
        if (path != null && path.startsWith(prefix) && (best == null || prefix.length() > best.length()))
          best = prefix;
      }
      // A mapped value that is not an Authenticator falls back to the default, which may be null.
      if (best != null && mPathAuthenticatorMap.get(best) instanceof Authenticator)
        return (Authenticator)mPathAuthenticatorMap.get(best);
    }
    return mAuthenticator;
  }

  /**
   * Passes an authenticated request on; answers any other with 401.
   */
  public void service(DynamoHttpServletRequest pRequest, DynamoHttpServletResponse pResponse)
    throws IOException, ServletException
  {
    // When disabled, the Authorization header is not read and no remote user is set.
    if (!mEnabled) {
      passRequest(pRequest, pResponse);
      return;
    }
    String user = null, password = null;
    String header = pRequest.getHeader("Authorization");
    // The scheme is compared case-insensitively; 6 is the length of "Basic ".
    if (header != null && header.regionMatches(true, 0, "Basic ", 0, 6)) {
      try {
        // "dTpw" decodes to "u:p", giving user "u" and password "p".
        String decoded = new String(Base64.getDecoder().decode(header.substring(6).trim()),
                                    StandardCharsets.ISO_8859_1);
        // The split is at the first colon, so a password may hold colons. A decoded value without
        // any colon gives no credentials.
        int colon = decoded.indexOf(':');
        if (colon >= 0) {
          user = decoded.substring(0, colon);
          password = decoded.substring(colon + 1);
        }
      }
      catch (IllegalArgumentException exc) {
        // not base64: no credentials
      }
    }
    Authenticator authenticator = authenticatorFor(pRequest);
    // Without an authenticator, every request gets 401.
    if (user != null && authenticator != null && authenticator.authenticate(user, password)) {
      if (mLogSuccessfulAuthentications && isLoggingInfo())
        logInfo("user " + user + " authenticated from " + pRequest.getRemoteAddr());
      // The user and auth type are set before passing on, so that later servlets see who logged
      // in.
      pRequest.setRemoteUser(user);
      pRequest.setAuthType("BASIC");
      passRequest(pRequest, pResponse);
      return;
    }
    // Requests without credentials are not logged. The name list is read through a copy, so the
    // lock is not held while logging.
    if (user != null && mLogFailedAuthentications && isLoggingWarning() &&
        !getNoWarnList().contains(user))
      logWarning("authentication failed for user " + user + " from " + pRequest.getRemoteAddr());
    // Status and headers are set before the body is written, since they cannot change once the
    // response is committed.
    pResponse.setStatus(HttpServletResponse.SC_UNAUTHORIZED);
    pResponse.setHeader("WWW-Authenticate", getAuthenticateHeaderValue());
    pResponse.setContentType("text/html");
    ServletOutputStream out = pResponse.getOutputStream();
    out.print(mUnauthorizedMessage);
    out.flush();
  }

  /**
   * The copy is made under the lock, so callers can read it while the list is being changed.
   */
  synchronized List<String> getNoWarnList() {
    return new ArrayList<String>(mNoWarnIfNonexistantLoginNames);
  }
}
