package atg.servlet.sessionsaver;

import atg.servlet.DynamoHttpServletRequest;
import atg.servlet.DynamoHttpServletResponse;
import atg.servlet.NameContextManager;
import atg.servlet.ServletUtil;
import atg.servlet.pipeline.InsertableServletImpl;
import atg.servlet.sessiontracking.GenericSessionManager;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpSession;

//
// This servlet checks the session to see if it is pending failover.
// If it is, we call the restoreSessionData() method on the session manager.
// This servlet should occur in the servlet pipeline BEFORE any servlet that does
// a getSession().
//
public
class SessionRestorerServlet
  extends InsertableServletImpl
{
  //-------------------------------------
  /** Class version string **/

  public static final String CLASS_VERSION = 
    "$Id: //product/DAS/version/11.1/Java/atg/servlet/sessionsaver/SessionRestorerServlet.java#2 $$Change: 878943 $";

  //-------------------------------------
  // member variables
  //-------------------------------------
  private String mSessionSaverName;
  private boolean mEnabled;
  private String[] mPassThruMimeTypes;

  //-------------------------------------
  public SessionRestorerServlet()
  {
  } // SessionRestorerServlet

  //-------------------------------------
  // method: service
  //-------------------------------------
  /**
   * This method takes the request and response objects that are created
   * to represent the request being serviced by the Dynamo Web server and
   * processes this request.
   **/
  @Override
  public void service(DynamoHttpServletRequest pRequest,
                      DynamoHttpServletResponse pResponse)
    throws IOException, ServletException
  {
    // When disabled, neither the mime type check nor the restore runs, and the request is simply
    // passed along below.
    if (mEnabled) {
      // Implement MimeType specific 'pass through comportment' for this servlet
      // When pRequest.getMimeType() returns one of these MimeTypes this particular
      // servlet just does nothing and forwards 'request/response'
      if (passThrough(pRequest)) {
        if (isLoggingDebug())
          logDebug("Skipping Backup/Restore code, MimeType " +
                   pRequest.getMimeType() + 
                   " found in passThruMimeTypes list");
        // The request is still forwarded on the pass-through path, so the early return only skips
        // the restore, never the rest of the pipeline.
        passRequest(pRequest, pResponse);
        return; // Done servicing this request
      } // if
     
      // This runs before the request goes down the pipeline, so later servlets that call
      // getSession() see restored session contents.
      doRestoreIfNeeded(pRequest);
    } // if
    // always pass the request along...
    passRequest(pRequest,pResponse);

  } // service

  //-------------------------------------
  protected void doRestoreIfNeeded(DynamoHttpServletRequest pRequest)
  {
    // The enabled flag is checked again because this method is protected and may be called from
    // outside service(). No restore is attempted when ServletUtil reports a Dynamo J2EE server.
    if (mEnabled && !ServletUtil.isDynamoJ2EEServer()) {
      // The session saver is resolved by its nucleus name before the session is fetched, and the
      // returned object is not kept.
      pRequest.resolveName(getSessionSaverName());
      // getSession() with no argument may create a session, so a request with no session ends up
      // with one here.
      HttpSession session = pRequest.getSession();
      // we synchronize on the session while we check to see if we're a pending
      // failover session (from the session saver). IF we are, we'd better be
      // synchronized before we go restore the data, too.
      synchronized (session) {
        // The pending-failover check and the restore share one lock on the session. Two concurrent
        // requests on the same failed-over session therefore cannot both see it as pending and
        // restore it twice. The name context is reset before restoreSessionData runs.
        if (NameContextManager.isPendingFailoverSession(session)) {
          // reset the name context to whatever its serialized value was
          NameContextManager.resetAfterFailover(session);
          // then restore the session contents
          ((GenericSessionManager)ServletUtil.getSessionManager()).restoreSessionData(pRequest);
        }
      } // synchronized session
    } // if
    
  } // doRestoreIfNeeded
  
  //-------------------------------------
  // method: passThrough
  //-------------------------------------
  /**
   * This method checks to see if this particular request 
   * should be passed through without attempting to do a restore.
   * @param - pRequest - Request with contentType that we will compare against
   * passThruMimeTypes array.  This determines whether we forward request/response
   * without doing restore.
   * @return true - pRequest.getMimeType() is found in the passThruMimeTypes array
   * @return false - pRequest.getMimeType() is <b>NOT</b> found in the 
   * passThruMimeTypes array, so attempt the restore
   **/
  public boolean passThrough(DynamoHttpServletRequest pRequest) {
    // A null list means no mime type passes through, so every request is considered for restore.
    if (mPassThruMimeTypes != null) {
      String mimeType = pRequest.getMimeType();
      // A request with no mime type never matches and is considered for restore.
      if (mimeType != null) {
        for (int i = 0; i < mPassThruMimeTypes.length; i++) {
          // Matching is exact and case-sensitive: "text/html" does not match "TEXT/HTML", and
          // parameters after the type are not stripped.
          if (mimeType.equals(mPassThruMimeTypes[i])) {
            return true; // Don't attempt restore - forward req/resp
          } // if
        } // for
      } // if
    } // if
    // An empty list also ends here, so every request is considered for restore.
    return(false); // Attempt restore
  } // passThrough
    
  //-------------------------------------
  // method: getSessionSaverName
  //-------------------------------------
  /**
   * RETURN SessionSaverName is the nucleus name that uniquely references the session saver
   * servlet
   **/
  public String getSessionSaverName()
  {
    return mSessionSaverName;
  } // getSessionSaverName

  //-------------------------------------
  // method: setSessionSaverName
  //-------------------------------------
  public void setSessionSaverName(String pSessionSaverName)
  {
    mSessionSaverName = pSessionSaverName;
  } // setSessionSaverName
  //-------------------------------------
  // method: isEnabled
  //-------------------------------------
  /**
   * RETURN TRUE IF THIS SERVLET IS ENABLED
   **/
  public boolean isEnabled()
  {
    return mEnabled;
  } // isEnabled

  //-------------------------------------
  // method: setEnabled
  //-------------------------------------
  public void setEnabled(boolean enabled)
  {
    mEnabled = enabled;
  } // setEnabled

  //-------------------------------------
  // method: getPassThruMimeTypes
  //-------------------------------------
  public String[] getPassThruMimeTypes()
  {
    return mPassThruMimeTypes;
  } // getPassThruMimeTypes

  //-------------------------------------
  // method: setPassThruMimeTypes
  //-------------------------------------
  public void setPassThruMimeTypes(String[] passThruMimeTypes)
  {
    // The array is stored as given, not copied, so later changes to its elements by the caller
    // affect which mime types pass through.
    mPassThruMimeTypes = passThruMimeTypes;
  } // setPassThruMimeTypes
} // SessionRestorerServlet
