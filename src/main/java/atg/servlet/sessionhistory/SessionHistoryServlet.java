package atg.servlet.sessionhistory;

import atg.servlet.DynamoHttpServletRequest;
import atg.servlet.DynamoHttpServletResponse;
import atg.servlet.pipeline.InsertableServletImpl;

import java.io.IOException;
import java.util.Dictionary;
import java.util.Hashtable;

import javax.servlet.ServletException;
import javax.servlet.http.HttpSessionBindingEvent;
import javax.servlet.http.HttpSessionBindingListener;

/**
 * Dynamo servlet component to track an http session's history
 *
 * This servlet tracks the clickstream of a session. 
 * Each http session handled by this servlet keeps details (Location visited and time of the session request).
 *
 **/

public class SessionHistoryServlet extends InsertableServletImpl
  {
  //---------------------------------------------------------------------

  public static String CLASS_VERSION =
  "$Id: //product/DAS/version/11.1/Java/atg/servlet/sessionhistory/SessionHistoryServlet.java#2 $$Change: 878943 $";

  //---------------------------------------------------------------------
  
  /**
   * Dictionary holding sessionID, SessionEntry key value pairs.
   * A SessionEntry is created per session and holds details of this session.
   **/
  Dictionary mHistory = new Hashtable ();

  //---------------------------------------------------------------------
  /**
   * get the history Dictionary
   * @return Hashtable
   **/

  public synchronized Hashtable getHistory ()
    { 
      // The live table is returned, and the lock is held only for this call, so callers that
      // iterate it must handle concurrent puts by service.
      return ((Hashtable)mHistory); 
    }

  //---------------------------------------------------------------------

  /**
   * Process this HTTP servlet request/response pair.
   * Records the visited location for the request's session, then passes the request on.
   * @param pRequest HttpServletRequest encapsulating the request to the servlet
   * @param pResponse HttpServletResponse encapsulating the response from the servlet
   **/

  @Override
  public void service (DynamoHttpServletRequest pRequest, DynamoHttpServletResponse pResponse)
    throws IOException, ServletException
    {
      // The session id keys the history
      String sessionId = pRequest.getSessionRequest ().getSession ().getId();
      // The time is taken before any logging or locking, so it stays close to when the request
      // arrived.
      long time = System.currentTimeMillis();
      // Get the request path info
      String location = pRequest.getPathInfo();
      
      if (isLoggingDebug())
      logDebug ("SessionId : " + sessionId + " Location : " + location);
      
      // Don't do anything unless there is a valid sid 
      if ((sessionId == null) || (isEmpty(sessionId)))
        {
          if (isLoggingError())
            logError("missingSession");
          // Without a session id, the request is not passed to the next servlet in the pipeline.
          return; 
        }

      // don't do anything unless there is valid location
      if (!isEmpty(location))
        {
          VisitEntry visit = new VisitEntry();
          visit.setSessionId(sessionId);
          visit.setLocation(location);
          visit.setTime(time);
          
          // Synchronized on this, the same lock getHistory uses, so the lookup and create step
          // makes only one SessionEntry per session.
          synchronized(this)
            {
              SessionEntry se = (SessionEntry) mHistory.get(sessionId);
              if (se == null)
                {
                  se = new SessionEntry();
                  se.setSessionId(sessionId);
                  mHistory.put(sessionId, se);
                  // The entry goes when the session ends and unbinds this listener.
                  pRequest.getSession().setAttribute("atg.servlet.sessionhistory:" + System.identityHashCode(this),
                                                     new HttpSessionBindingListener() {
                      public void valueBound(HttpSessionBindingEvent pEvent) {}
                      public void valueUnbound(HttpSessionBindingEvent pEvent) {
                        synchronized(SessionHistoryServlet.this) { mHistory.remove(sessionId); }
                      }
                    });
                }
              se.addVisitEntry(visit);
            }
        }
      // Every request that has a session id reaches the next servlet, whether or not a visit was
      // recorded.
      super.service(pRequest, pResponse);
    }

  /**
   * A null or whitespace-only string counts as empty.
   */
  public boolean isEmpty (String pStr)
    {
      return ((pStr == null) || (pStr.trim().length() == 0));
    }

  //---------------------------------------------------------------------
  } // End of class SessionHistoryServlet
