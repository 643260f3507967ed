package atg.service.dynamo;

import atg.droplet.GenericFormHandler;
import atg.service.scheduler.Scheduler;
import atg.servlet.DynamoHttpServletRequest;
import atg.servlet.DynamoHttpServletResponse;

import java.io.IOException;
import java.util.Arrays;

import javax.servlet.ServletException;

/**
 * This is a support bean for the DAS administration interface that provides
 * an interface to the scheduler service.
 **/

public class SchedulerAdminFormHandler
  extends GenericFormHandler {
  //-------------------------------------
  /** Class version string **/
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/service/dynamo/SchedulerAdminFormHandler.java#2 $$Change: 878943 $";


  //-------------------------------------
  /**
   * Sets the id's of the jobs to operate on, given an array of ints.
   */
  public void setJobIDs(int[] pJobIDs) {
    // The array is stored as passed, so later changes to it by the caller are seen here; the count
    // is fixed now and is not updated with them.
    mJobIDs = pJobIDs;
    if(pJobIDs != null)
      mNumOfJobIDs = mJobIDs.length;
    else
      mNumOfJobIDs = 0;
  }

  //-------------------------------------
  /**
   * Sets the id's of the jobs to operate on, given an array of Strings.
   * Each String must be a text representation of a valid <code>int</code>.
   * Any invalid IDs in the array are logged and skipped; valid ones are
   * packed at the front of the new array.
   */
  public void setJobIDs(String[] pJobIDs) {
    if(isLoggingDebug()) {
      if(pJobIDs != null)
        logDebug("setJobIDs: " + Arrays.asList(pJobIDs));
      else
        logDebug("setJobIDs: null");
    }
    if(pJobIDs == null) {
      //replace any previously set array with a null value
      mJobIDs = null;
      mNumOfJobIDs = 0;
      return;
    }
    //allocate array of correct size
    mJobIDs = new int[pJobIDs.length];
    // Only the first mNumOfJobIDs entries are meaningful, because the array keeps the full input
    // length while invalid entries are skipped.
    mNumOfJobIDs = 0;
    for(int ii = 0 ; ii < pJobIDs.length; ii++) {
      try {
        // A bad entry does not advance mNumOfJobIDs, so the next valid ID overwrites its slot; for
        // input {"3","x","7"} the array is {3,7,0} with a count of 2.
        mJobIDs[mNumOfJobIDs] = Integer.parseInt(pJobIDs[ii]);
        mNumOfJobIDs++;
      } catch(NumberFormatException exc) {
        logWarning("skipping invalid job ID \"" + pJobIDs[ii] + "\"");
      }
    } //end for()
  } //end setJobIDs(String[])

  //-------------------------------------
  /** Returns the current list of IDs being operated on. **/
  public int[] getJobIDs() { 
    return mJobIDs; 
  }
  
  /**
   * Starts empty rather than null so getJobIDs has an array before any setter runs; clearJobIDs
   * and a null setter leave it null afterwards.
   */
  private int[] mJobIDs = new int[0];
  private int mNumOfJobIDs;

  //-------------------------------------
  // Clear the JobIDs
  // ------------------------------------
  private void clearJobIDs() {
    mJobIDs = null;
    mNumOfJobIDs = 0;
  } //end clearJobIDs()

  //-------------------------------------
  /** Set the scheduler we're handling requests for. **/
  public void setScheduler(Scheduler pScheduler) { 
    mScheduler = pScheduler; 
  }

  /** Return the scheduler we're handling requests for. **/
  public Scheduler getScheduler() { 
    return mScheduler; 
  }

  private Scheduler mScheduler;

  //-------------------------------------
  /** Where to go on successful form handling. **/
  public void setSuccessURL(String pSuccessURL) { 
    mSuccessURL = pSuccessURL; 
  }

  /** Return the URL that this form handler redirects to on success. **/
  public String getSuccessURL() { 
    return mSuccessURL; 
  }

  private String mSuccessURL;

  //-------------------------------------
  /** 
   * Removes the selected jobs from the scheduler, then redirects to the
   * success URL.
   **/
  public boolean handleRemove( DynamoHttpServletRequest pRequest, DynamoHttpServletResponse pResponse) 
       throws ServletException, IOException {
    int ii;
    int[] ids;
    ids = getJobIDs();
    // Loops to mNumOfJobIDs rather than ids.length, so unused trailing slots left by skipped
    // strings are never removed as job 0.
    for(ii = 0; ii < mNumOfJobIDs; ii++) {
      int id = ids[ii];
      if(isLoggingDebug())
        logDebug("removing job " + ids[ii]);
      mScheduler.removeScheduledJob(id);
    }
    // Clears the IDs after use so a later submit without new IDs removes nothing.
    clearJobIDs();
    return checkFormRedirect(getSuccessURL(), null, pRequest, pResponse);
  } //end handleRemove()
} //end SchedulerAdminFormHandler
