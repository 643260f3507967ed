package atg.service.util;

import atg.nucleus.GenericService;
import atg.nucleus.Nucleus;

import java.sql.Timestamp;
import java.util.Date;

/**
 * Gives the properties of a CurrentDate component found by its Nucleus path
 * (by default /atg/dynamo/service/CurrentDate), so that a component of
 * another scope or module can show the one current date of the server.
 */
public class CurrentDateWrapper
  extends GenericService
{
  String mCurrentDatePath = "/atg/dynamo/service/CurrentDate";
  /** Sets the Nucleus path of the CurrentDate component */
  public void setCurrentDatePath(String pCurrentDatePath)
  {
    mCurrentDatePath = pCurrentDatePath;
    // Dropping the cached component makes the next access resolve the new path.
    mInternalCurrentDate = null;
  }
  public String getCurrentDatePath() { return mCurrentDatePath; }

  CurrentDate mInternalCurrentDate;
  /** Sets the CurrentDate to use instead of the one at currentDatePath */
  public void setInternalCurrentDate(CurrentDate pCurrentDate) { mInternalCurrentDate = pCurrentDate; }

  /** Returns the CurrentDate in use, resolving currentDatePath the first time */
  public CurrentDate getInternalCurrentDate()
  {
    if (mInternalCurrentDate == null) {
      // The global Nucleus is used when this component has none of its own.
      Nucleus n = (getNucleus() != null) ? getNucleus() : Nucleus.getGlobalNucleus();
      Object o = (n == null) ? null : n.resolveName(getCurrentDatePath());
      // Nothing is cached on failure, so every property access throws until a CurrentDate exists
      // at the path, and each call tries again.
      if (!(o instanceof CurrentDate))
        throw new IllegalStateException("No CurrentDate component at " + getCurrentDatePath());
      // From here on the component is reused. Setting currentDatePath or internalCurrentDate
      // replaces it.
      mInternalCurrentDate = (CurrentDate) o;
    }
    return mInternalCurrentDate;
  }

  /**
   * The setters change the shared CurrentDate, so every component using it sees the new fixed time
   * or setting.
   */
  public void setTime(long pTime) { getInternalCurrentDate().setTime(pTime); }
  public void setTimeAsDate(Date pDate) { getInternalCurrentDate().setTimeAsDate(pDate); }
  public void setMinimizeDateConstruction(boolean pValue) { getInternalCurrentDate().setMinimizeDateConstruction(pValue); }

  public long getTime() { return getInternalCurrentDate().getTime(); }
  public Date getTimeAsDate() { return getInternalCurrentDate().getTimeAsDate(); }
  public Timestamp getTimeAsTimestamp() { return getInternalCurrentDate().getTimeAsTimestamp(); }
  public String getEpochTime() { return getInternalCurrentDate().getEpochTime(); }
  public boolean isMinimizeDateConstruction() { return getInternalCurrentDate().isMinimizeDateConstruction(); }
  public int getYear() { return getInternalCurrentDate().getYear(); }
  public int getMonth() { return getInternalCurrentDate().getMonth(); }
  public int getDate() { return getInternalCurrentDate().getDate(); }
  public int getDayOfWeek() { return getInternalCurrentDate().getDayOfWeek(); }
  public int getDayOfWeekInMonth() { return getInternalCurrentDate().getDayOfWeekInMonth(); }
  public int getWeekOfMonth() { return getInternalCurrentDate().getWeekOfMonth(); }
  public int getHour() { return getInternalCurrentDate().getHour(); }
  public int getMinute() { return getInternalCurrentDate().getMinute(); }
  public int getSecond() { return getInternalCurrentDate().getSecond(); }
  public String getMonthName() { return getInternalCurrentDate().getMonthName(); }
  public String getShortMonthName() { return getInternalCurrentDate().getShortMonthName(); }
  public String getDayOfWeekName() { return getInternalCurrentDate().getDayOfWeekName(); }
  public String getShortDayOfWeekName() { return getInternalCurrentDate().getShortDayOfWeekName(); }
  /**
   * The dates come from the CurrentDate and may be the kept, shared objects when
   * minimizeDateConstruction is on.
   */
  public Date getDateAsDate() { return getInternalCurrentDate().getDateAsDate(); }
  public Date getHourAsDate() { return getInternalCurrentDate().getHourAsDate(); }
  public Date getMinuteAsDate() { return getInternalCurrentDate().getMinuteAsDate(); }
  public Date getSecondAsDate() { return getInternalCurrentDate().getSecondAsDate(); }
  public long getNextDate() { return getInternalCurrentDate().getNextDate(); }
  public long getNextHour() { return getInternalCurrentDate().getNextHour(); }
  public long getNextMinute() { return getInternalCurrentDate().getNextMinute(); }
  public long getNextSecond() { return getInternalCurrentDate().getNextSecond(); }
}
