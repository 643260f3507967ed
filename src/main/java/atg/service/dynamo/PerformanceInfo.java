/*
 * Reports server uptime and request statistics, reading live counters from the head pipeline
 * servlet and status flags from the session saver and configuration. It keeps two windows: totals
 * since the start time, and deltas since the last reset. setResetTime snapshots the handler's
 * request count and total handling time so the since-reset getters can subtract them. The rate,
 * latency and reset methods dereference dynamoHandler directly, and the status getters dereference
 * sessionSaver and dynamoConfig, so those must be set first.
 */
package atg.service.dynamo;

import atg.nucleus.GenericService;
import atg.server.loadmanagement.LoadDistStats;
import atg.server.loadmanagement.LoadManagerImpl;
import atg.servlet.DynamoHttpServletRequest;
import atg.servlet.DynamoHttpServletResponse;
import atg.servlet.pipeline.HeadPipelineServlet;
import atg.servlet.sessionsaver.SessionSaverServlet;
import atg.servlet.sessiontracking.SessionManagerService;

import java.io.IOException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class PerformanceInfo extends GenericService {

    public static String CLASS_VERSION =
        "$Id: //product/DAS/version/11.1/Java/atg/service/dynamo/PerformanceInfo.java#2 $$Change: 878943 $";

    //----------------------------------------
    // Properties
    //----------------------------------------

    //----------------------------------------

    public void doStartService() {
	// -1 means no start time was configured; only then is the Nucleus start time used, so an
	// explicitly set startTime takes precedence.
	if (mStartTime == -1) {
	    mStartTime = getNucleus().getStartTime();
	}
        // Starting the reset window at the start time with zero baselines makes the since-reset
        // figures equal the totals until the first reset, without touching the handler.
        mResetTime = mStartTime;
        mRequestHandlingTimeAtReset = 0;
        mRequestsProcessedAtReset = 0;
    }
    
    //----------------------------------------
    
    SessionManagerService mSessionMgr;

    public void setSessionMgr( SessionManagerService pSessionMgr )
      { mSessionMgr = pSessionMgr; }

    public SessionManagerService getSessionMgr()
      { return mSessionMgr; }

    //----------------------------------------
    
    HeadPipelineServlet mDynamoHandler;

    public void setDynamoHandler( HeadPipelineServlet pDynamoHandler )
      { mDynamoHandler = pDynamoHandler; }

    public HeadPipelineServlet getDynamoHandler()
      { return mDynamoHandler; }

    //----------------------------------------
    
    Configuration mDynamoConfig;

    public void setDynamoConfig( Configuration pDynamoConfig )
      { mDynamoConfig = pDynamoConfig; }

    public Configuration getDynamoConfig()
      { return mDynamoConfig; }

    //----------------------------------------

    SessionSaverServlet mSessionSaver;

    public void setSessionSaver( SessionSaverServlet pSessionSaver )
    { mSessionSaver = pSessionSaver; }

    public SessionSaverServlet getSessionSaver()
    { return mSessionSaver; }

    //----------------------------------------

    LoadManagerImpl mLoadManager;

    public void setLoadManager(LoadManagerImpl pLoadManager) {
      mLoadManager = pLoadManager;
    }

    public LoadManagerImpl getLoadManager() { return mLoadManager; }
    /**
     * Returns null when no load manager is configured.
     */
    public LoadDistStats getLdStats() {
      if (mLoadManager==null) return(null);
      return(mLoadManager.getLoadDistStats());
    }

    //----------------------------------------
    // Used for computing Elapsed Time
    //----------------------------------------

    long mStartTime = -1;

    public void setStartTime( long pStartTime )
      { mStartTime = pStartTime; }

    public long getStartTime()
      { return mStartTime; }

    //----------------------------------------

    public String getFormattedStartTime() {
        // A new SimpleDateFormat is built on each call, so no formatter instance, which is not
        // thread-safe, is shared; output uses the JVM default time zone.
        SimpleDateFormat dateFormatter = new SimpleDateFormat( "EEE MMM dd HH:mm:ss zzz yyyy" );
        dateFormatter.setTimeZone( TimeZone.getDefault() );
        return dateFormatter.format( new Date( mStartTime ) );
    }
    
    //----------------------------------------

    public long getElapsedTime()
      { return System.currentTimeMillis() - mStartTime; }

    //----------------------------------------
    
    public String getFormattedElapsedTime() {
        // Splits milliseconds into whole days, hours, minutes and seconds, omitting leading zero
        // units: 93,784,000 ms gives "1 days, 2 hrs, 3 mins, 4 secs" and 125,000 ms gives "2 mins,
        // 5 secs". Leftover milliseconds are truncated.
        long totalTime = getElapsedTime();
        long days = totalTime / (1000 * 60 * 60 * 24);
        totalTime = totalTime % (1000 * 60 * 60 * 24);
        long hours = totalTime / (1000 * 60 * 60);
        totalTime = totalTime % (1000 * 60 * 60);
        long minutes = totalTime / (1000 * 60);
        totalTime = totalTime % (1000 * 60);
        long seconds = totalTime / (1000);
        if (days != 0) {
            return days + " days, " + hours + " hrs, " + minutes + " mins, " + seconds + " secs";
        } else if (hours != 0) {
            return hours + " hrs, " + minutes + " mins, " + seconds + " secs";
        } else {
            return minutes + " mins, " + seconds + " secs";
        }        
    }

    //----------------------------------------

    public double getRpm() {
        // Requests per minute over the whole uptime: 1,200 requests after 600,000 ms gives 1200 /
        // 10.0 = 120.0. The division is floating point, so zero elapsed time yields an infinite or
        // NaN value rather than an exception.
        return mDynamoHandler.getHandledRequestCount() / (getElapsedTime() / 60000.0);
    }
    
    //----------------------------------------

    public String getFormattedRpm() {
        // One decimal place, so 120.0 prints as "120.0".
        DecimalFormat formatter = new DecimalFormat( "0.0" );
        return formatter.format( getRpm() );
    }
        
    //----------------------------------------

    public long getLatency() {
        // Lifetime average as computed by the handler; getLatencySinceReset gives the figure for
        // the current window.
        return mDynamoHandler.getAverageRequestHandlingTime();
    }
    
    //----------------------------------------

    long mResetTime;

    /**
     * Besides the time, records the handler's current request count and total handling time as
     * baselines that every since-reset getter subtracts.
     */
    public void setResetTime( long pResetTime )
    {
        mResetTime = pResetTime;
        mRequestHandlingTimeAtReset = mDynamoHandler.getTotalRequestHandlingTime();
        mRequestsProcessedAtReset = mDynamoHandler.getHandledRequestCount();
    }

    public long getResetTime()
      { return mResetTime; }

    //----------------------------------------

    public String getFormattedResetTime() {
        // Uses the same per-call formatter and default time zone as getFormattedStartTime.
        SimpleDateFormat dateFormatter = new SimpleDateFormat( "EEE MMM dd HH:mm:ss zzz yyyy" );
        dateFormatter.setTimeZone( TimeZone.getDefault() );
        return dateFormatter.format( new Date( mResetTime ) );
    }

    //----------------------------------------

    public long getElapsedTimeSinceReset()
      { return System.currentTimeMillis() - mResetTime; }

    //----------------------------------------
    
    public String getFormattedElapsedTimeSinceReset() {
        // Same breakdown as getFormattedElapsedTime, measured from the reset time.
        long totalTime = getElapsedTimeSinceReset();
        long days = totalTime / (1000 * 60 * 60 * 24);
        totalTime = totalTime % (1000 * 60 * 60 * 24);
        long hours = totalTime / (1000 * 60 * 60);
        totalTime = totalTime % (1000 * 60 * 60);
        long minutes = totalTime / (1000 * 60);
        totalTime = totalTime % (1000 * 60);
        long seconds = totalTime / (1000);
        if (days != 0) {
            return days + " days, " + hours + " hrs, " + minutes + " mins, " + seconds + " secs";
        } else if (hours != 0) {
            return hours + " hrs, " + minutes + " mins, " + seconds + " secs";
        } else {
            return minutes + " mins, " + seconds + " secs";
        }        
    }
    
    //----------------------------------------

    int mRequestsProcessedAtReset;
    long mRequestHandlingTimeAtReset;

    /**
     * Current handler count minus the baseline, for example 5,000 now minus 4,200 at reset gives
     * 800.
     */
    public int getRequestsProcessedSinceReset() {
        return mDynamoHandler.getHandledRequestCount() - mRequestsProcessedAtReset;
    }
    
    //----------------------------------------

    public double getRpmSinceReset() {
        // For example 800 requests over 240,000 ms since reset gives 800 / 4.0 = 200.0 per minute.
        return getRequestsProcessedSinceReset() / (getElapsedTimeSinceReset() / 60000.0);
    }
    
    //----------------------------------------

    public String getFormattedRpmSinceReset() {
        DecimalFormat formatter = new DecimalFormat( "0.0" );
        return formatter.format( getRpmSinceReset() );
    }

    //----------------------------------------

    public long getLatencySinceReset() {
        // Returns 0 when no request arrived since reset, which avoids a long division by zero
        // below.
        if (getRequestsProcessedSinceReset() == 0) return 0;
        
        // Added handling time over added requests, truncated by long division: (90,500 - 80,000) /
        // 800 = 13.
        return (mDynamoHandler.getTotalRequestHandlingTime() - mRequestHandlingTimeAtReset) /
          getRequestsProcessedSinceReset();
    }

    //----------------------------------------

    public boolean handleReset( DynamoHttpServletRequest pRequest, DynamoHttpServletResponse pResponse )
      
      throws IOException
    {
        // Restarts the window, then redirects to performance.jhtml and returns false since the
        // response has already been redirected.
        setResetTime( System.currentTimeMillis() );
        pResponse.sendLocalRedirect( "performance.jhtml", pRequest );
        return false;
    }

    public void reset() {
      // Restarts the window outside a form request, with the same baselines as handleReset.
      setResetTime( System.currentTimeMillis() );
    }

    //----------------------------------------

    boolean mFailoverServerResponding;

    public boolean isFailoverServerResponding() {
        // Asked of the session saver on each call; true when its dictionary server is not flagged
        // unavailable.
        return !mSessionSaver.isDictionaryServerUnavailable();
    }
    
    //----------------------------------------

    public boolean isHandlingRequests() {
        // True when either DRP or HTTP is enabled in the configuration.
        return mDynamoConfig.getDrpEnabled() || mDynamoConfig.getHttpEnabled();
    }
        
    //----------------------------------------

    public boolean isFailoverClient() {
        // Requires both DRP enabled in the configuration and the session saver enabled.
        return mDynamoConfig.getDrpEnabled() && mSessionSaver.getEnabled();
    }
        
    //----------------------------------------    
  
}
