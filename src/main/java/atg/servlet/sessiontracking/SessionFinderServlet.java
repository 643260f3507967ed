package atg.servlet.sessiontracking;

import atg.servlet.pipeline.PipelineableServletImpl;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Pipeline servlet that lets the SessionManager attach the session to
 * HTTP requests before passing them on.
 */
public class SessionFinderServlet
extends PipelineableServletImpl
{
	public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/servlet/sessiontracking/SessionFinderServlet.java#2 $$Change: 878943 $";    

	//---------------------------------------------------------------------------
	// Member variables
	//---------------------------------------------------------------------------

	/**
	 * The SessionManager used to find the session
	 */
	SessionManager mSessionManager;

	//---------------------------------------------------------------------------
	// Methods
	//---------------------------------------------------------------------------

	/**
	 * Get the SessionManager
	 */
	public SessionManager getSessionManager ()
	{
		return mSessionManager;
	}

	/**
	 * Set the SessionManager
	 */
	public void setSessionManager (SessionManager pSessionManager)
	{
		mSessionManager = pSessionManager;
	}

	/**
	 *
	 * Service method for the servlet. HTTP requests are handled by the
	 * HTTP service method; other requests are passed on unchanged.
	 */
	public void service(ServletRequest pRequest, 
			ServletResponse pResponse)
	throws IOException, ServletException
			{
		// Start time is taken before dispatch so the finally block reports the handled request
		// even when the servlet throws.
		long startTime= getRequestStartTime();
		
		try
		{
			// Non-HTTP requests have no session to find and are passed on unchanged.
			if((pRequest instanceof HttpServletRequest) && (pResponse instanceof HttpServletResponse))
				service((HttpServletRequest)pRequest, (HttpServletResponse)pResponse);
			else
				passRequest(pRequest, pResponse);
		}
		finally
		{
			notifyHandledRequest(startTime);
		}
			}

	/**
	 *
	 * Service method for HTTP requests. If a SessionManager is set, the
	 * request it returns is passed on; otherwise the original request is.
	 */
	public void service(HttpServletRequest pRequest,
			HttpServletResponse pResponse)
	throws IOException, ServletException
			{
		// Without a manager the pipeline still runs, just with no session attached.
		if (mSessionManager == null) {
			passRequest(pRequest, pResponse);
		}
		else {
			// Let the session manager handle the session for this request
			// and pass on the request it returns.
			HttpServletRequest req = mSessionManager.
					serviceSessionRequest(pRequest, pResponse, true);
			passRequest(req, pResponse);
		}
			}
}
