package atg.servlet.sessionhistory;

import java.util.Date;

/**
 * One visit of a session: the location asked for and when.
 */
public class VisitEntry
{
  public static String CLASS_VERSION =
    "$Id$";

  String mSessionId;
  String mLocation;
  long mTime;

  public void setSessionId(String pSessionId) { mSessionId = pSessionId; }
  public String getSessionId() { return mSessionId; }
  /** The location (request URI) visited */
  public void setLocation(String pLocation) { mLocation = pLocation; }
  public String getLocation() { return mLocation; }
  /** The time of the visit, in milliseconds */
  public void setTime(long pTime) { mTime = pTime; }
  public long getTime() { return mTime; }

  public String toString() {
    // A time never set prints as the start of the epoch. Date prints in the JVM's default time
    // zone.
    return mLocation + " at " + new Date(mTime);
  }
}
