/*
 * Exposes the visits that SessionHistoryServlet records for one session. A caller sets the servlet
 * and a session id, then calls getSessionHistory, which looks the id up in the servlet's Hashtable
 * of SessionEntry objects and returns that entry's Vector of VisitEntry items.
 */
package atg.servlet.sessionhistory;

import atg.nucleus.GenericService;

import java.util.Vector;

/**
 * a simple session history handler
 * 
 **/

public class SessionHistoryHandler extends GenericService
  {
  //---------------------------------------------------------------------

  public static String CLASS_VERSION =
     "$Id: //product/DAS/version/11.1/Java/atg/servlet/sessionhistory/SessionHistoryHandler.java#2 $$Change: 878943 $";

  SessionHistoryServlet mSessionHistoryServlet;
  String mSessionId;
  
  /**
   * Starts as an empty Vector, so getSessionHistory never returns null; it is replaced only when a
   * lookup finds an entry.
   */
  Vector mSessionHistory = new Vector();
  
  
  //-------------------------------------------------------------------------

  /**
   * get the HttpSession Id
   **/
  public String getSessionId() 
    {
      return (mSessionId);
    }

  /** 
   * sets the session id 
   **/
  public void setSessionId (String pSessionId) 
    { 
      mSessionId = pSessionId;
    }
  
  //-------------------------------------------------------------------------
  /**
   * get the session history servlet
   **/
  public SessionHistoryServlet getSessionHistoryServlet()
    { 
      return (mSessionHistoryServlet);
    }

  /** 
   * set the session history servlet 
   **/
  public void setSessionHistoryServlet (SessionHistoryServlet pSessionHistoryServlet) 
    { 
      mSessionHistoryServlet = pSessionHistoryServlet;
    }

  //-------------------------------------------------------------------------
  /**
   * retrieves a vector of VisitEntry from mSessionHistoryServlet
   **/
  public Vector getSessionHistory()
    {
    String sid = getSessionId();
    // With no session id the lookup is skipped and the Vector already held is returned. A non-null
    // id needs the servlet to be set first, because shs is used without a null check.
    if (sid != null)
      {
      if (isLoggingDebug())
        logDebug("get SessionHistory for sessionID : " + sid);

      SessionHistoryServlet shs = getSessionHistoryServlet();
      SessionEntry entry = (SessionEntry)shs.getHistory().get(sid);
      if (entry != null)
        {
        // Keeps the entry's own Vector rather than a copy, so visits the servlet appends later
        // show through it.
        mSessionHistory = entry.getVisitEntries();
        }
      }
    return (mSessionHistory);
    }

  //-------------------------------------------------------------------------
  /**
   * utility method for testing an empty string
   **/
  public boolean isEmpty (String pStr)
    {
    // Whitespace-only input counts as empty: "  " trims to length 0 and gives true.
    return ((pStr == null) || (pStr.trim().length() == 0));
    }
  
  //-------------------------------------------------------------------------
  } // End of class SessionHistoryHandler
