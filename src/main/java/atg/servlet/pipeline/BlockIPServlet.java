package atg.servlet.pipeline;

import atg.nucleus.Nucleus;
import atg.service.BlockIPService;
import atg.service.scheduler.Schedulable;
import atg.service.scheduler.Schedule;
import atg.service.scheduler.ScheduledJob;
import atg.service.scheduler.Scheduler;
import atg.servlet.DynamoHttpServletRequest;
import atg.servlet.DynamoHttpServletResponse;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.ResourceBundle;

import javax.servlet.Servlet;
import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

//-----------------------------------------------------------------------
/**
 * <p>This servlet defines a list of IP addresses, establishing a "block list."  Once the
 * servlet is placed on a servlet pipeline, attempts by IP addresses on the list to access the
 * system result in denied access errors. The "graceful" method for handling this
 * error is defined with a redirect-type URL that's a property of this class.
 *
 * <P>Addresses on the list are there until the servlet restarts OR until the user
 * explicitly unblocks the address. Block requests include an optional "reason" string (so
 * you have a record explaining why the IP address has been blocked).
 *
 * <P>Optionally, an address may be marked to be automatically unblocked after a certain
 * number of seconds have elapsed.
 * 
 * <P>This class uses the scheduler to clean out expired IPs from the block list.
 */
//-----------------------------------------------------------------------
public class BlockIPServlet extends PipelineableServletImpl
  implements BlockIPService, Schedulable
{
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/servlet/pipeline/BlockIPServlet.java#2 $$Change: 878943 $";

  /**
   * Loaded when the class initializes. If the bundle or any key below is missing, class loading
   * fails.
   */
  private static final ResourceBundle sResources = ResourceBundle.getBundle(
    "atg.servlet.pipeline.BlockIPServletResources");


  static final String ADMIN_BLOCK = sResources.getString("adminBlock");
  static final String ADMIN_BLOCK_IP = sResources.getString("adminBlockIP");
  static final String ADMIN_BLOCKED_IP_HEADER =
    sResources.getString("adminBlockedIPHeader");
  static final String ADMIN_BLOCKED_IP_TABLE_HEADER =
    sResources.getString("adminBlockedIPTableHeader");
  static final String ADMIN_NO_BLOCKED_IPS =
    sResources.getString("adminNoBlockedIPs");
  static final String ADMIN_NO_EXPIRATION =
    sResources.getString("adminNoExpiration");
  static final String ADMIN_NO_REASON = sResources.getString("adminNoReason");
  static final String ADMIN_UNBLOCK_IP = sResources.getString("adminUnblockIP");
  static final String ADMIN_WHY_BLOCKED = sResources.getString("adminWhyBlocked");
  /**
   * The message strings come from the bundle and are MessageFormat patterns filled in with {0},
   * {1} and so on.
   */
  private static final String DEBUG_BLOCKING_REQUEST = sResources.getString("debugBlockingRequest");
  static final String IP_BLOCK_INFO = sResources.getString("ipBlockInfo");
  private static final String LOG_BLOCKING = sResources.getString("logBlocking");
  private static final String LOG_UNBLOCKING = sResources.getString("logUnblocking");
  private static final String NO_BLOCKED_IPS = sResources.getString("noBlockedIPs");

  //---------------------------------------------------------------------
  //---------------------------------------------------------------------
  /**
   * This internal class encapsulates information about a blocked IP.
   */
  //---------------------------------------------------------------------
  static class BlockedIP
  {
    private String mIP;
    private String mWhy;
    private long mEstablished;
    /**
     * Absolute time in milliseconds at which the block ends. A value of 0 means the block never
     * ends.
     */
    private long mExpires;

    //-----------------------------------
    /**
     * Constructor: called by the servlet when an IP has been blocked.
     */
    //-----------------------------------
    BlockedIP(String pIP, String pWhy, long pExpires)
    {
      mIP = pIP;
      mWhy = pWhy;
      // Records when the block was set. Re-blocking the same IP creates a new object and so resets
      // this time.
      mEstablished = System.currentTimeMillis();
      mExpires = pExpires;
    }

    //-----------------------------------
    /**
     * Returns the time when this address is supposed to be unblocked (or
     * zero if it is never unblocked).
     */
    //-----------------------------------
    public long getExpiration()
    {
      return mExpires;
    }

    //-----------------------------------
    /**
     * Returns the IP for this object.
     */
    //-----------------------------------
    public String getIP()
    {
      return mIP;
    }

    //-----------------------------------
    /**
     * Returns the reason this IP was blocked, or null if none was given.
     */
    //-----------------------------------
    public String getWhy()
    {
      return mWhy;
    }

    //-----------------------------------
    /**
     * Prints out a BlockedIP, for administration diagnostics.
     */
    //-----------------------------------
    public String toString()
    {
      // When mExpires is 0 this prints the epoch date, not "never". Only the admin table treats 0
      // specially.
      return MessageFormat.format(IP_BLOCK_INFO,
                                  mIP.toString(),
                                  mWhy,
                                  new Date(mEstablished).toString(),
                                  new Date(mExpires).toString());
    }
  }

  //---------------------------------------------------------------------
  //---------------------------------------------------------------------
/**
 * This admin servlet adds functionality to the default admin servlet, letting
 * the user examine blocked addresses as well as block new addresses or unblock
 * existing addresses.
 */
//---------------------------------------------------------------------
  class BlockIPAdminServlet extends PipelineableServletAdminServlet
  {
    BlockIPAdminServlet(PipelineableServlet pService, Nucleus pNucleus)
    {
      super(pService, pNucleus);
    }

    //-----------------------------------
    /**
     * Escapes HTML special characters in a value written into the admin page.
     */
    //-----------------------------------
    private String escapeHtml(String pValue)
    {
      // Null passes straight through, so callers that need a placeholder must supply it
      // themselves.
      if (pValue == null)
        return null;
      StringBuilder sb = new StringBuilder(pValue.length());
      for (int i = 0; i < pValue.length(); i++)
      {
        char c = pValue.charAt(i);
        switch (c)
        {
          case '<': sb.append("&lt;"); break;
          case '>': sb.append("&gt;"); break;
          case '&': sb.append("&amp;"); break;
          case '"': sb.append("&quot;"); break;
          // The single quote is escaped too, so values stay safe inside either kind of attribute
          // quote.
          case '\'': sb.append("&#39;"); break;
          default: sb.append(c);
        }
      }
      return sb.toString();
    }

    //-----------------------------------
    protected void printAdmin(HttpServletRequest pRequest,
                              HttpServletResponse pResponse,
                              ServletOutputStream pOut)
      throws IOException, ServletException
    {
    // The entries are copied under the map lock first, so the HTML is written without holding the
    // lock while blocking and unblocking go on.
    ArrayList blockedIPList;
    Iterator blockedIPIter;

      // Get the list of blocked IPs.
      synchronized(mBlockedIPs)
      {
        // Iterating a synchronized map's views needs the map's own monitor; a single method call
        // is not enough.
        blockedIPList = new ArrayList(mBlockedIPs.size());
        for (blockedIPIter = mBlockedIPs.values().iterator();
             blockedIPIter.hasNext(); )
        {
          blockedIPList.add(blockedIPIter.next());
        }
      }

      // Both the unblock links and the block form post back to this same service path.
      String serviceName = formatServiceName(pRequest.getPathInfo(), pRequest);

      // Output the list of blocked IPs, if any.  Each one has a link, allowing
      // it to be unblocked.
      if (blockedIPList.size() == 0)
        pOut.println(ADMIN_NO_BLOCKED_IPS);
      else
      {
        // The outer loop runs at most once, because the inner while loop uses up the same
        // iterator. The header and table are printed a single time.
        for (blockedIPIter = blockedIPList.iterator();
             blockedIPIter.hasNext(); )
        {
          pOut.println(ADMIN_BLOCKED_IP_HEADER);
          pOut.println("<table border=1>");
          pOut.println(ADMIN_BLOCKED_IP_TABLE_HEADER);

          // This loop prints details about all of the blocked IP addresses.
          while (blockedIPIter.hasNext())
          {
            BlockedIP blockedIP = (BlockedIP) blockedIPIter.next();

            pOut.print("<tr><td>&nbsp;");
            // IPs are escaped both as text and inside the href, since they may come from a request
            // parameter.
            pOut.print(escapeHtml(blockedIP.getIP()));
            pOut.print("&nbsp;</td><td>&nbsp;");
            String why = blockedIP.getWhy();
            if (why == null)
              why = ADMIN_NO_REASON;
            else
              why = escapeHtml(why);
            pOut.print(why);

            pOut.print("&nbsp;</td><td>&nbsp;");
            long expires = blockedIP.getExpiration();
            // A value of 0 is the "never expires" marker; any other value is an absolute time in
            // milliseconds.
            if (expires == 0)
              pOut.print(ADMIN_NO_EXPIRATION);
            else
              pOut.print(new Date(expires).toString());

            pOut.print("&nbsp;</td><td>");
            pOut.print("<a href=\"");
            pOut.print(serviceName);
            pOut.print("?unblockIP=");
            pOut.print(escapeHtml(blockedIP.getIP()));
            pOut.print("\">");
            pOut.print(ADMIN_UNBLOCK_IP);
            pOut.println("</a></td></tr>");
          }
          pOut.println("</table><p>");
        }
      }

      // Print out HTML that allows a "block" request.
      pOut.print("<form action=\"");
      pOut.print(serviceName);
      pOut.print("\" method=\"GET\">");
      pOut.println(ADMIN_BLOCK_IP);
      pOut.println("<input name=\"blockIP\">");
      pOut.println(ADMIN_WHY_BLOCKED);
      pOut.println("<input name=\"why\">");
      pOut.print("<input type=\"submit\" name=\"blockIPInvocation\" value=\"");
      pOut.print(ADMIN_BLOCK);
      pOut.println("\">");
      pOut.println("</form>");

      // Have the parent class print out the rest of the administration.
      super.printAdmin(pRequest, pResponse, pOut);
    }

    //-----------------------------------
    /**
     * The adminservice method processes any "block" or "unblock" requests.
     */
    //-----------------------------------
    public void service(HttpServletRequest pRequest, HttpServletResponse pResponse)
      throws ServletException, IOException
    {
      // A block request is handled before an unblock request. If both name the same IP in one
      // request, the IP ends up unblocked.
      String newIP = pRequest.getParameter("blockIP");
      if (newIP != null)
      {
        String why = pRequest.getParameter("why");
        // An empty reason is treated like no reason, so the table shows the "no reason" text.
        if ((why == null) || (why.length() == 0))
          blockIP(newIP);
        else
          blockIP(newIP, why);
      }
      String oldIP = pRequest.getParameter("unblockIP");
      if (oldIP != null)
        unblockIP(oldIP);

      // Runs after the state changes, so the page that is rendered already shows the result.
      super.service(pRequest, pResponse);
    }
  }

  //---------------------------------------------------------------------
  // properties
  //---------------------------------------------------------------------

  private String mBlockedIPRedirectURL;
  /**
   * This is a synchronized wrapper. Single get, put and remove calls are atomic, but any iteration
   * must lock on this map.
   */
  Map mBlockedIPs = Collections.synchronizedMap(new HashMap());

  /** Enables/disables this servlet */
  private boolean mEnabled = true;

  //---------------------------------------------------------------------
  /**
   * Returns an array of string describing all of the blocked IPs.
   */
  //---------------------------------------------------------------------
  public String[] getBlockedIPInfo()
  {
    synchronized(mBlockedIPs)
    {
      ArrayList list = new ArrayList(mBlockedIPs.size());

      for(Iterator blockedIPIter = mBlockedIPs.values().iterator();
          blockedIPIter.hasNext(); )
      {
        BlockedIP blockedIP = (BlockedIP) blockedIPIter.next();

        list.add(blockedIP.toString());
      }

      // The array is built inside the lock, so it is one consistent snapshot.
      return (String[]) list.toArray(new String[list.size()]);
    }
  }

  /**
   * <p>Specifies a URL to redirect to when an IP is blocked. If no URL
   * is specified, a 403 (forbidden) error is sent instead.
   */
  public String getBlockedIPRedirectURL() {
    return mBlockedIPRedirectURL;
  }

  /**
   * <p>Specifies a URL to redirect to when an IP is blocked. If no URL
   * is specified, a 403 (forbidden) error is sent instead.
   */
  public void setBlockedIPRedirectURL(String pURL) {
    mBlockedIPRedirectURL = pURL;
  }

  /**
   * <p>Used to initialize the blocked IP list. Note that only the IP
   * (not the reason for blocking or the expiration date) is maintained
   * in this list.
   */
  public String[] getBlockedIPs()
  {
    // The cast works because getBlockedIPCollection always returns an ArrayList. If that method
    // returns another Collection type, this cast breaks.
    ArrayList l = (ArrayList) getBlockedIPCollection();
    return (String []) l.toArray(new String[l.size()]);
  }
  
  public void setBlockedIPs(String [] pIPs) {
    // A null array is ignored. Each IP is blocked with no end time and no reason, and duplicates
    // just replace the earlier entry.
    if (pIPs == null)
      return;
    
    for (int i = 0; i < pIPs.length; i++)
      blockIP(pIPs[i]);
  }

  //---------------------------------------------------------------------
  /**
   * This property flag enables/disables this servlet.
   */
  public boolean isEnabled()
  {
    return mEnabled;
  }

  //---------------------------------------------------------------------
  /**
   * This property flag enables/disables this servlet.
   */
  public void setEnabled(boolean pEnabled)
  {
    mEnabled = pEnabled;
  }

  //-----------------------------------------------------
  /**
   * Property: Scheduler
   * This is the scheduler that runs the cleanup job that looks for expired IP's
   */
  //-----------------------------------------------------
  private Scheduler mScheduler;
  public Scheduler getScheduler() { return mScheduler; }
  public void setScheduler(Scheduler pScheduler) {
    mScheduler = pScheduler;
  }

  //-----------------------------------------------------
  /**
   * Property: CleanupSchedule
   */
  //-----------------------------------------------------
  private Schedule mCleanupSchedule;
  public Schedule getCleanupSchedule() { return mCleanupSchedule; }
  public void setCleanupSchedule(Schedule pSchedule) {
    mCleanupSchedule = pSchedule;
  }

  /**
   * Set in init and used in destroy to remove the same job.
   */
  private int mJobId;
    
  //---------------------------------------------------------------------
  // methods
  //---------------------------------------------------------------------

  public void clean() {
    // A block expires once its end time is strictly earlier than now, the same boundary service
    // uses. Entries with end time 0 are never collected.
    long now = System.currentTimeMillis();
    ArrayList unblockList;
    
    // Assemble a list of blocked IPs that have
    // expired & then unblock them (can't do that
    // in the looping method because it creates concurrent
    // modification issues).
    synchronized(mBlockedIPs)
    {
      unblockList = new ArrayList(mBlockedIPs.size());

      for (Iterator blockedIPIter = mBlockedIPs.values().iterator();
           blockedIPIter.hasNext(); )
      {
        BlockedIP blockedIP = (BlockedIP) blockedIPIter.next();
        long expiration = blockedIP.getExpiration();
        if ((expiration != 0) && (expiration < now))
          unblockList.add(blockedIP.getIP());
      }
    }

    // The unblocks run outside the lock; each remove is atomic on its own. A re-block that happens
    // in between can be removed by this loop.
    for (Iterator unblockIter = unblockList.iterator();
         unblockIter.hasNext(); )
    {
      unblockIP((String) unblockIter.next());
    }
  }
  
  //---------------------------------------------------------------------
  /**
   * Redirects a blocked client to the blocked IP redirect URL, or sends
   * a 403 error if none is set. This can be overridden by subclasses if
   * they want more control.
   */
  //---------------------------------------------------------------------
  public void handleBlockedIP(HttpServletRequest pRequest, HttpServletResponse pResponse)
    throws IOException
  {
    // A redirect is sent when a URL is set; otherwise the response is a 403.
    if (mBlockedIPRedirectURL != null)
      pResponse.sendRedirect(mBlockedIPRedirectURL);
    else
      pResponse.sendError(HttpServletResponse.SC_FORBIDDEN);
  }

  //---------------------------------------------------------------------
  // servlet life-cycle
  //---------------------------------------------------------------------

  protected Servlet createAdminServlet()
  {
    return new BlockIPAdminServlet(this, getNucleus());
  }

  //-----------------------------------
    /**
     * Registers the scheduled job that cleans out expired blocked IPs.
     */
  //-----------------------------------
  public void init(ServletConfig pConfig)
    throws ServletException
  {
    // Build the scheduled job
    ScheduledJob cleanupJob = new ScheduledJob("BlockIPServlet","Cleanup",
                                               getAbsoluteName(),
                                               mCleanupSchedule, this,
                                               1);
    // The scheduler and cleanup schedule must be set before init, because mScheduler is used here
    // directly.
    mJobId = mScheduler.addScheduledJob(cleanupJob);    
  }

  //-----------------------------------
  /**
   * Remove the scheduled job
   */
  //-----------------------------------
  public void destroy()
  {
    // Uses the job id saved in init. This relies on init having run first.
    mScheduler.removeScheduledJob(mJobId);
  }


  
  //---------------------------------------------------------------------
  /**
   * Handles requests from blocked IPs; all other requests are passed on
   * down the pipeline.
   */
  //---------------------------------------------------------------------
  public void service (DynamoHttpServletRequest pRequest,
                       DynamoHttpServletResponse pResponse)
    throws IOException, ServletException
  {
  String clientIP;
  BlockedIP blockedIP;


    // First, check to see if we are enabled.  If not, just
    // let everything through.
    if (!mEnabled)
    {
      super.service(pRequest, pResponse);
      return;
    }

    // Next, grab the IP address of the client that made the request.
    clientIP = pRequest.getRemoteAddr();

    // Now grab this clientIP's "BlockedIP" object. If non-null and not
    // expired, the request is handled as a blocked one.
    long now = System.currentTimeMillis();
    // Lookup is by exact string match on getRemoteAddr, so a different textual form of the same
    // address will not match.
    if ((blockedIP = (BlockedIP) mBlockedIPs.get(clientIP)) != null)
    {
      long expiration = blockedIP.getExpiration();
      // An end time equal to now still counts as blocked. For example, with end time 1000 and now
      // 1000 the request is refused.
      if ((expiration == 0) || (expiration >= now)) {
        // Blocked IP that hasn't expired yet

        if (isLoggingDebug()) {
          logDebug(MessageFormat.format(DEBUG_BLOCKING_REQUEST, clientIP));
        }

        // Returns without calling super.service, so the rest of the pipeline never sees a blocked
        // request.
        handleBlockedIP(pRequest, pResponse);
        return;
      }

      // the block time has expired -- unblock the IP
      unblockIP (clientIP);
    }

    // It's not blocked, so just continue the regular request processing.
    super.service(pRequest, pResponse);
  }

  //---------------------------------------------------------------------
  // methods
  //---------------------------------------------------------------------

  //-------------------------------------
  /** Blocks a particular IP. No expiration date is assumed.  No reason is
   * specified as reason for blocking.
   */
  //-------------------------------------
  public void blockIP(String pIP)
  {
    blockIP(pIP, 0, null);
  }

  //-------------------------------------
  /** Blocks a particular IP, specifying a reason. No expiration date is
   * assumed.
   */
  //-------------------------------------
  public void blockIP(String pIP, String pWhy)
  {
    blockIP(pIP, 0, pWhy);
  }

  //-------------------------------------
  /** Blocks a particular IP, but specifying an expiration date. No reason is
   * specified.
   */
  //-------------------------------------
  public void blockIP(String pIP, int pForSecs)
  {
    blockIP(pIP, pForSecs, null);
  }

  //-------------------------------------
  /**
   * Blocks a particular IP for a set number of seconds while specifying a
   * reason. If no number of seconds is specified (or zero seconds is
   * specified), then the IP will be blocked indefinitely.
   */
  //-------------------------------------
  public void blockIP(String pIP, int pForSecs, String pWhy)
  {
    // The multiplication is done in long so large second counts cannot overflow int. For example,
    // 90 s at now=1,000,000 gives 1,090,000 ms. Zero or negative seconds give 0, which means block
    // indefinitely.
    long expires =
      ((pForSecs > 0)
       ? System.currentTimeMillis() + pForSecs * 1000L
       : 0);
    if (isLoggingInfo())
      logInfo(MessageFormat.format(LOG_BLOCKING, pIP, pWhy, new Date(expires).toString()));
    // Putting the same IP again replaces its reason, expiry and established time.
    mBlockedIPs.put(pIP, new BlockedIP(pIP, pWhy, expires));
  }

  //-------------------------------------
  /**
   * Unblocks a particular IP.
   */
  //-------------------------------------
  public void unblockIP(String pIP)
  {
    mBlockedIPs.remove(pIP);
    // Logged even when the IP was not in the list; this log call is not guarded by isLoggingInfo.
    logInfo(MessageFormat.format(LOG_UNBLOCKING, pIP));
  }

  //-------------------------------------
  /**
   * Returns "true" if the given IP is in the block list.
   */
  //-------------------------------------
  public boolean isBlockedIP(String pIP)
  {
    // Returns true for an expired entry until service or clean removes it.
    return mBlockedIPs.get(pIP) != null;
  }

  //-------------------------------------
  /**
   * Returns a Collection of the currently blocked IPs.
   */
  //-------------------------------------
  public Collection getBlockedIPCollection()
  {
    // The size is only a capacity hint read before the lock, so it may be stale; the copy itself
    // happens under the lock.
    ArrayList blockedIPList = new ArrayList(mBlockedIPs.size());
    synchronized(mBlockedIPs)
    {
      for (Iterator blockedIPIter = mBlockedIPs.keySet().iterator();
           blockedIPIter.hasNext(); )
      {
        blockedIPList.add(blockedIPIter.next());
      }
    }
    return blockedIPList;
  }

  //-------------------------------------
  /**
   * Returns the reason why this IP is blocked. If this IP isn't blocked,
   * then null is returned.
   */
  //-------------------------------------
  public String whyBlocked(String pIP)
  {
    BlockedIP blockedIP = (BlockedIP) mBlockedIPs.get(pIP);
    if (blockedIP == null)
      return null;
    return blockedIP.getWhy();
  }

  public void performScheduledTask(Scheduler pScheduler,
                                   ScheduledJob pJob) {
    // Called by the scheduler on the cleanup schedule, on the scheduler's thread.
    clean();
  }
}
