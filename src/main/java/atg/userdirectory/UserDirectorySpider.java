package atg.userdirectory;

import atg.nucleus.GenericService;
import atg.nucleus.ServiceException;
import atg.service.scheduler.Schedulable;
import atg.service.scheduler.Schedule;
import atg.service.scheduler.ScheduledJob;
import atg.service.scheduler.Scheduler;

import java.util.Collection;
import java.util.Iterator;

/**
 * This component walks the org tree in a user directory.
 **/
public class UserDirectorySpider extends GenericService implements Schedulable {
  //-------------------------------------
  /** Class version string */

  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/userdirectory/UserDirectorySpider.java#2 $$Change: 878943 $";

  /**
   * Constructor.
   **/
  public UserDirectorySpider () {
  }

  //---------------------------------------------------------------
  Scheduler mScheduler;

  public void setScheduler (Scheduler pScheduler) {
    mScheduler = pScheduler;
  }

  public Scheduler getScheduler () {
    return (mScheduler);
  }

  //---------------------------------------------------------------
  Schedule mSchedule;

  public void setSchedule (Schedule pSchedule) {
    mSchedule = pSchedule;
  }

  public Schedule getSchedule () {
    return (mSchedule);
  }

  //---------------------------------------------------------------
  UserDirectory mUserDirectory;

  public void setUserDirectory (UserDirectory pUserDirectory) {
    mUserDirectory = pUserDirectory;
  }

  public UserDirectory getUserDirectory () {
    return (mUserDirectory);
  }

  //---------------------------------------------------------------
  /**
   * Walk the user directory's organization tree
   **/
  public void walkOrgUserTree () {
    Organization rootOrg = getUserDirectory ().getRootOrganization ();

    if (isLoggingDebug () && rootOrg != null)
      logDebug ("starting walk with root organizaiton: " + rootOrg.getName());

    // A null root organization gives an empty walk, not an error.
    walkOrgUserTree (rootOrg);
  }

  /**
   * recursively walk the user directory's organization tree
   **/
  public void walkOrgUserTree (Organization pCurrentOrg) {
    // walk the current organization
    if (pCurrentOrg != null) {
      if (isLoggingDebug ())
        logDebug ("walking organization and user tree for org: " + pCurrentOrg.getName());

      // find child users

      Collection childUsers = pCurrentOrg.getChildUsers ();

      // Users are only listed in the debug log. Nothing about them is changed.
      if (childUsers != null && childUsers.size () > 0) {
        if (isLoggingDebug ()) {
          logDebug ("child users of org: " + pCurrentOrg.getName ());

          Iterator it = childUsers.iterator ();

          while (it.hasNext () ) {
            User user = (User) it.next ();
            logDebug ("child user : " + user.getName ());
          }
        }
      }

      // walk child organizations
      Collection childOrgs = pCurrentOrg.getChildOrganizations ();

      if (childOrgs != null && childOrgs.size () > 0) {
        if (isLoggingDebug ())
          logDebug ("child orgs of org: " + pCurrentOrg.getName ());

        Iterator it = childOrgs.iterator ();

        while (it.hasNext () ) {
          Organization org = (Organization) it.next ();
          if (isLoggingDebug ())
            logDebug ("child org : " + org.getName ());

          // Each child organization is walked recursively, depth first. A cycle in the
          // organization tree would recurse without end, and very deep trees can overflow the
          // stack.
          walkOrgUserTree (org);
        }
      }
    }
  }

  //-------------------------------------------------------------------------
  // Schedulable implementation

  //-------------------------------------
  int mScheduledJobId;

  /**
   * This method is called by the service framework to perform a scheduled
   * task.
   *
   * @param pScheduler A reference to our scheduler.
   * @param pJob A reference to the ScheduledJob instance
   * that caused this method to be called.
   */
  public void performScheduledTask (Scheduler pScheduler, ScheduledJob pJob) {
    walkOrgUserTree ();
  }

  /**
   * Called by the service framework when this service is started.  This
   * method schedules the Job that periodically calls performScheduledTask.
   *
   * @exception ServiceException if the service fails to start
   */
  public void doStartService () throws ServiceException {
    // The job is registered under the name from the component's constants. The job description and
    // this component's absolute name are passed along with it.
    ScheduledJob job = new ScheduledJob (
      UserDirectorySpiderConstants.USER_DIRECTORY_SPIDER_JOB_NAME,
      UserDirectorySpiderConstants.USER_DIRECTORY_SPIDER_JOB_DESCRIPTION,
      getAbsoluteName (),
      getSchedule (),
      this, 3
    );

    // Add the job to the scheduler
    mScheduledJobId = getScheduler ().addScheduledJob (job);
  }

  /**
   * Called by the service framework when this service is stopped.  This
   * method removes the Job that was added when this service was started.
   *
   * @exception ServiceException if the service fails to stop
   */
  public void doStopService () throws ServiceException {
    // This uses the id saved at startup. If the service never added a job, mScheduledJobId is
    // still its default of 0.
    getScheduler ().removeScheduledJob (mScheduledJobId);
  }

}
