package atg.servlet.pipeline;

import atg.core.util.StringUtils;
import atg.nucleus.ServiceAdminServlet;
import atg.nucleus.ServiceException;
import atg.servlet.DynamoHttpServletRequest;
import atg.servlet.DynamoHttpServletResponse;

import java.io.IOException;
import java.util.Vector;

import javax.servlet.Servlet;
import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * This servlet partitions incoming requests based on their URL prefixes.
 *
 * Configuring the partitions:
 * There are three parallel property fields that configure the request partitioning:
 * <dl>
 * <dt>URLPrefixes
 * <dd>lists the URL prefixes that should belong to each partition; in a
 * config file, these are specified like this:
 * <pre>
 * URLPrefixes+=     /<i>app</i>/<i>module</i>
 * URLPrefixes+=     /<i>app</i>/<i>module</i>/forums:/<i>app</i>/<i>module</i>/chat
 * </pre>
 * <dt>requestLimits
 * <dd>lists the number of requests in each partition.  In a config file,
 * the numbers in requestLimits must line up with the URL prefixes, like so:
 * <pre>
 * requestLimits=20
 * requestLimits=15
 * </pre>
 * <dt>errorMessages
 * <dd>lists each partition's error response.  In a config file,
 * the errorMessages must line up with the URL prefixes, like so:
 * <pre>
 * errorMessages=&lt;h1&gt;Request denied&lt;/h1&gt;
 * errorMessages=&lt;h1&gt;Chatters go away&lt;/h1&gt;
 * </pre>
 * </dl>
 *
 * Note that the configuration properties are in three separate parallel
 * arrays.
 *
 * The URLPrefixes config property uses ':' as a delimiter between the
 * prefixes of one partition.
 *
 * No request may belong to more than one partition.  A request is assigned
 * to the first partition, in configuration order, that has a matching prefix.
 */
public class RequestPartitionerServlet extends InsertableServletImpl{

  /**
   * Each partition caps how many requests may run through it at once. Requests that match no
   * prefix are passed on without any limit.
   */
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/servlet/pipeline/RequestPartitionerServlet.java#2 $"+
    "$Change: 878943 $";
  
	String[] mURLPrefixes;
	public String[] getURLPrefixes() { return mURLPrefixes; }
	public void setURLPrefixes(String[] pURLPrefixes) {
		mURLPrefixes = pURLPrefixes;
	}
  
	int[] mRequestLimits;
	public int[] getRequestLimits() { return mRequestLimits; }
	public void setRequestLimits(int[] pRequestLimits) {
		mRequestLimits = pRequestLimits;
	}

	String[] mErrorMessages;
	public String[] getErrorMessages() { return mErrorMessages; }
	public void setErrorMessages(String[] pErrorMessages) {
		mErrorMessages = pErrorMessages;
	}

	int mRequestCount = 0;
	public int getRequestCount() { return mRequestCount; }
	public void incrementRequestCount() {
		synchronized (mStatisticsSynchronizer) {
    		mRequestCount ++;
    	}
	}
  
	int mPartitionedRequestCount = 0;
	public int getPartitionedRequestCount() { return mPartitionedRequestCount; }
	public void incrementPartitionedRequestCount() {
		synchronized (mStatisticsSynchronizer) {
			mPartitionedRequestCount ++;
		}
	}
  
	int mUnpartitionedRequestCount = 0;
	public int getUnpartitionedRequestCount() { return mUnpartitionedRequestCount; }
	public void incrementUnpartitionedRequestCount() {
		synchronized (mStatisticsSynchronizer) {
			mUnpartitionedRequestCount ++;
		}
	}
  
	int mRejectedRequestCount = 0;
	public int getRejectedRequestCount() { return mRejectedRequestCount; }
	public void incrementRejectedRequestCount() {
		synchronized (mStatisticsSynchronizer) {
			mRejectedRequestCount ++;
		}
	}

	RequestPartition[] mRequestPartitions;

	// Let's use the same object for all statistics so that we get a consistent set
	Object mStatisticsSynchronizer = new Object();
  
	/**
	 * Linear scan in configuration order. The first partition with a matching prefix wins, so a
	 * broad prefix listed early shadows narrower ones listed later.
	 */
	RequestPartition findRequestPartition(String pServletPath) {
		for (int i = 0; mRequestPartitions != null && i < mRequestPartitions.length; i++) {
			if (mRequestPartitions[i].isMatchingPartition(pServletPath)) {
				return mRequestPartitions[i];
			}
		}
		return null;
	} 

	//-------------------------------------
	// lifecycle methods
	//-------------------------------------

  /**
	 * Parse the configured URL prefixes and request limits and error messages and
	 * set up our array of RequestPartitions.
	 */
	public void doStartService() throws ServiceException {
		// If any of the three arrays is null, no partitions are built and every request goes
		// through unpartitioned. When their lengths differ, the extra entries in the longer arrays
		// are ignored. For example, 3 prefixes, 2 limits and 3 messages give 2 partitions.
		super.doStartService ();

		Vector v = new Vector();
		if (mURLPrefixes != null && mRequestLimits != null && mErrorMessages != null) {
			for (int i = 0; i < mURLPrefixes.length && i < mRequestLimits.length && i < mErrorMessages.length; i++) {
				String urlPrefixesCombined = mURLPrefixes[i];
				// A single entry such as "/a/forums:/a/chat" becomes two prefixes that share one
				// limit and one error message.
				String[] urlPrefixes = StringUtils.splitStringAtCharacter(urlPrefixesCombined, ':');
				RequestPartition rp = new RequestPartition(urlPrefixes, urlPrefixesCombined,
															mRequestLimits[i], mErrorMessages[i]);
				v.addElement(rp);
			}
		}
		RequestPartition[] rps = new RequestPartition[v.size()];
		v.copyInto(rps);
		// The array is built fully before it is assigned, so service() sees either the old
		// partitions or the new set, never a half-built array.
		mRequestPartitions = rps;
	}

	//-------------------------------------
	// service methods
	//-------------------------------------
	/**
	 * Check to see if the request can be assigned to a partition.  If not, then
	 * pass the request through without applying any throttle constraints.
	 */
	public void service(DynamoHttpServletRequest pRequest, DynamoHttpServletResponse pResponse)
					throws IOException, ServletException {
		// Matching uses the path info, not the full URI, so configured prefixes must be relative
		// to this servlet's mapping.
		String pathInfo = pRequest.getPathInfo ();
		if (isLoggingDebug()) logDebug("Received request for " + pathInfo );
		incrementRequestCount();

		RequestPartition rp = findRequestPartition(pathInfo);
		if (rp != null) {
			if (rp.reserveRequest()) {
				incrementPartitionedRequestCount();
				try {
					// The release sits in finally, so an exception thrown downstream still frees
					// the slot. Without it the partition would stay full and reject every later
					// request.
					passRequest(pRequest, pResponse);
				}
				finally {
					rp.unreserveRequest();
				}
			}
			else {
				// The rejected request is answered here and not passed on. No status code is set,
				// so the client gets the default status along with the configured message body.
				incrementRejectedRequestCount();
				// Use whatever error message was configured for the partition.
				pResponse.setContentType ("text/html");
				ServletOutputStream out = pResponse.getOutputStream ();
				out.println(rp.getErrorMessage());
				if (isLoggingError()) {
					logError("Unable to handle request " + pathInfo + ": "
								+ "all " + rp.getRequestLimit()
								+ " threads for partition " + rp.getURLPrefixesCombined()
								+ " are in use");
				}
			}
		}
		else {
			incrementUnpartitionedRequestCount();
			passRequest(pRequest, pResponse);
		}
	}

	//-------------------------------------
	// admin methods
	//-------------------------------------

	protected Servlet createAdminServlet() {
		class AdminServlet extends ServiceAdminServlet {
			public AdminServlet(Object pService) {
				super(pService, RequestPartitionerServlet.this.getNucleus());
			}

			protected void printAdmin(HttpServletRequest pRequest, HttpServletResponse pResponse, ServletOutputStream pOut)
						throws ServletException, IOException {

  				pOut.println("<h3>Request Partitions</h3>");
				pOut.println("<table border>"); 
				pOut.print("<tr>");
				pOut.print("<th>URLPrefix</th>");
				pOut.print("<th>requestLimit</th>");
				pOut.print("<th>currentRequestCount</th>");
				pOut.print("<th>requestCount</th>");
				pOut.print("<th>acceptCount</th>");
				pOut.print("<th>rejectCount</th>");
				pOut.print("<th>maxCurrentRequestCount</th>");
				pOut.println("</tr>");

				for (int i = 0; mRequestPartitions != null && i < mRequestPartitions.length; i++) {
					RequestPartition rp = mRequestPartitions[i];
					pOut.print("<tr>");
					pOut.print("<td>" + rp.getURLPrefixesCombined() + "</td>");
					pOut.print("<td>" + rp.getRequestLimit() + "</td>");
					pOut.print("<td>" + rp.getCurrentRequestCount() + "</td>");
					pOut.print("<td>" + rp.getRequestCount() + "</td>");
					pOut.print("<td>" + rp.getAcceptCount() + "</td>");
					pOut.print("<td>" + rp.getRejectCount() + "</td>");
					pOut.print("<td>" + rp.getMaxCurrentRequestCount() + "</td>");
					pOut.println("</tr>");
				}
				pOut.println("</table>");

				pOut.println("<h3>Overall Statistics</h3>");
				pOut.println("<table border>"); 
  				pOut.println("<tr><td><b>requestCount</b></td><td>" + getRequestCount() + "</td></tr>");
  				pOut.println("<tr><td><b>partitionedRequestCount</b></td><td>" + getPartitionedRequestCount() + "</td></tr>");
  				pOut.println("<tr><td><b>unpartitionedRequestCount</b></td><td>" + getUnpartitionedRequestCount() + "</td></tr>");
  				pOut.println("<tr><td><b>rejectedRequestCount</b></td><td>" + getRejectedRequestCount () + "</td></tr>");
				pOut.println("</table>");

			}
		}
	
		return new AdminServlet(this);
	}

	//-------------------------------------
	// RequestPartition inner class
	//-------------------------------------

	static public class RequestPartition{

		String mURLPrefixesCombined; // received from config file
		public String getURLPrefixesCombined() { return mURLPrefixesCombined; }

		String[] mURLPrefixes; // split version of mURLPrefixesCombined
		public String[] getURLPrefixes() { return mURLPrefixes; }

		int mRequestLimit;
		public int getRequestLimit() { return mRequestLimit; }

		String mErrorMessage;
		public String getErrorMessage() { return mErrorMessage; }

		/**
		 * Guarded by this object's monitor in reserveRequest and unreserveRequest. The getters
		 * read these counters without the lock, so admin values can be slightly stale.
		 */
		int mCurrentRequestCount = 0;
		public int getCurrentRequestCount() { return mCurrentRequestCount; }

		int mRequestCount = 0;
		public int getRequestCount() { return mRequestCount; }

		int mAcceptCount = 0;
		public int getAcceptCount() { return mAcceptCount; }

		int mRejectCount = 0;
		public int getRejectCount() { return mRejectCount; }

		int mMaxCurrentRequestCount = 0;
		public int getMaxCurrentRequestCount() { return mMaxCurrentRequestCount; }

		public RequestPartition(String[] pURLPrefixes, String pURLPrefixesCombined,
									int pRequestLimit, String pErrorMessage) {
			mURLPrefixes = pURLPrefixes;
			mURLPrefixesCombined = pURLPrefixesCombined;
			mRequestLimit = pRequestLimit;
			mErrorMessage = pErrorMessage;
		}

		public boolean isMatchingPartition(String pURL) {
			if (pURL == null) return false;
			for (int i = 0; mURLPrefixes != null && i < mURLPrefixes.length; i ++) {
				// An empty prefix matches every non-null path. Matching is a plain string prefix
				// test, so "/app/mod" also matches "/app/module2".
				if (pURL.startsWith(mURLPrefixes[i])) {
					return true;
				}
			}

			return false;
		}

		/**
			* This is called to attempt to reserve a request.  This call
			* returns immediately; false means the partition is at its limit.
			*/
		public synchronized boolean reserveRequest() {
			mRequestCount ++;

			// A limit of zero or less rejects every request in this partition. Every call counts
			// in mRequestCount, whether it is accepted or rejected.
			if (mCurrentRequestCount >= mRequestLimit) {
				mRejectCount ++;
				return false;
			}

			// Successfully reserved a slot.
			mAcceptCount ++;
			mCurrentRequestCount++;
			if (mCurrentRequestCount > mMaxCurrentRequestCount) {
				mMaxCurrentRequestCount = mCurrentRequestCount;
			}
			return true;
		}

	  
		public synchronized void unreserveRequest() {
			mCurrentRequestCount --;
			// The count is clamped at zero so that an unreserve with no matching reserve cannot
			// push it negative and let extra requests through.
			if  (mCurrentRequestCount < 0) {
				mCurrentRequestCount = 0;
			}
		}
	}

}
