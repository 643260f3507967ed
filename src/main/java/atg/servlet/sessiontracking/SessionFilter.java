package atg.servlet.sessiontracking;

import atg.servlet.DynamoHttpServletRequest;
import atg.servlet.DynamoHttpServletResponse;
import atg.servlet.HttpSessionRequest;

import java.io.IOException;

import javax.servlet.ServletException;

/**
 * Interface for SessionFilter objects, which decide whether a new
 * session may be created for a request.
 */
public interface SessionFilter {

  /**
   * Veto point consulted before a new session is created for a request.
   */
  public final static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/servlet/sessiontracking/SessionFilter.java#2 $$Change: 878943 $";
  /**
   * Method to be implemented by components that need to tell the session
   * manager if a new session should be allowed to be created.
   * Returns false if a session should not be created.
   *
   * @param pRequest the DynamoHttpServletRequest to use
   * @param pResponse the DynamoHttpServletResponse to use
   * @param pSessionRequest the HttpSessionRequest object to fill out if session should be requested
   * @param pSessionManager the SessionManager to call if we need a host scope
   *
   * @exception java.io.IOException if an I/O error occurs
   * @exception javax.servlet.ServletException if a servlet exception occurs
   */
  boolean allowCreateSession(DynamoHttpServletRequest pRequest,
			     DynamoHttpServletResponse pResponse,
			     HttpSessionRequest pSessionRequest,
			     SessionManager pSessionManager)
    throws IOException, ServletException;
  
}
