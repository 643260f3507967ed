package atg.droplet;

import atg.servlet.DynamoHttpServletRequest;
import atg.servlet.DynamoHttpServletResponse;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.servlet.ServletException;

/**
 * A form handler that edits a date field by field: a form sets year,
 * month, day, hours, minutes and seconds (hours 1-12 with amPm when
 * usingAmPm is set; months 1-12 unless usingZeroBasedMonth), and the
 * submit button (handleSubmit) checks the date, which must exist and lie
 * between earliestAcceptableDate and latestAcceptableDate, and sets it on
 * the property named by datePropertyPathName, e.g.
 * /atg/userprofiling/Profile.dateOfBirth.
 */
public class DateEditor extends GenericFormHandler
{
  /** The bundle of the error messages */
  public static final String RESOURCE_BUNDLE_NAME = "atg.droplet.DropletResources";
  /** The value of amPm for afternoon hours */
  public static final String PM = "PM";
  public static final String AM = "AM";

  /**
   * Month and day default to 1, so setting only the year gives January 1st at midnight.
   */
  int mYear, mMonth = 1, mDay = 1, mHours, mMinutes, mSeconds;
  boolean mDateSet;
  boolean mPm;
  String mDatePropertyPathName;
  Date mEarliestAcceptableDate, mLatestAcceptableDate;
  boolean mUsingZeroBasedMonth, mUsingAmPm;

  public void setDatePropertyPathName(String pPath) { mDatePropertyPathName = pPath; }
  /** The component property the edited date is set on */
  public String getDatePropertyPathName() { return mDatePropertyPathName; }

  /**
   * Any field setter marks the date as set, even with a value of 0.
   */
  public void setYear(int pYear) { mYear = pYear; mDateSet = true; }
  public int getYear() { return mYear; }
  public void setMonth(int pMonth) { mMonth = pMonth; mDateSet = true; }
  public int getMonth() { return mMonth; }
  public void setDay(int pDay) { mDay = pDay; mDateSet = true; }
  public int getDay() { return mDay; }
  public void setHours(int pHours) { mHours = pHours; mDateSet = true; }
  public int getHours() { return mHours; }
  public void setMinutes(int pMinutes) { mMinutes = pMinutes; mDateSet = true; }
  public int getMinutes() { return mMinutes; }
  public void setSeconds(int pSeconds) { mSeconds = pSeconds; mDateSet = true; }
  public int getSeconds() { return mSeconds; }

  public void setUsingZeroBasedMonth(boolean pZero) { mUsingZeroBasedMonth = pZero; }
  public boolean isUsingZeroBasedMonth() { return mUsingZeroBasedMonth; }
  public void setUsingAmPm(boolean pAmPm) { mUsingAmPm = pAmPm; }
  public boolean isUsingAmPm() { return mUsingAmPm; }

  /** Sets "AM" or "PM" (any case) */
  public void setAmPm(String pAmPm) { mPm = pAmPm != null && PM.equalsIgnoreCase(pAmPm.trim()); }
  public String getAmPm() { return mPm ? PM : AM; }
  public void setPm(boolean pPm) { mPm = pPm; }
  public boolean isPM() { return mPm; }

  public void setEarliestAcceptableDate(Date pDate) { mEarliestAcceptableDate = pDate; }
  public Date getEarliestAcceptableDate() { return mEarliestAcceptableDate; }
  public void setLatestAcceptableDate(Date pDate) { mLatestAcceptableDate = pDate; }
  public Date getLatestAcceptableDate() { return mLatestAcceptableDate; }

  /** Returns true once a date or one of its fields was set */
  public boolean getIsDateSet() { return mDateSet; }

  /** Sets all fields from the date */
  public void setDate(Date pDate) {
    if (pDate == null) {
      mDateSet = false;
      return;
    }
    Calendar c = new GregorianCalendar();
    c.setTime(pDate);
    mYear = c.get(Calendar.YEAR);
    // Calendar months run 0-11. March is stored as 3, or as 2 with usingZeroBasedMonth.
    mMonth = c.get(Calendar.MONTH) + (mUsingZeroBasedMonth ? 0 : 1);
    mDay = c.get(Calendar.DAY_OF_MONTH);
    int h = c.get(Calendar.HOUR_OF_DAY);
    mPm = h >= 12;
    // With usingAmPm, hour 0 becomes 12 AM, 12 becomes 12 PM and 13 becomes 1 PM.
    mHours = mUsingAmPm ? (h % 12 == 0 ? 12 : h % 12) : h;
    mMinutes = c.get(Calendar.MINUTE);
    mSeconds = c.get(Calendar.SECOND);
    mDateSet = true;
  }

  /**
   * Returns the date the fields make, or null if they make none (such as
   * February 30th) or none was set.
   */
  public Date getDate() {
    if (!mDateSet)
      return null;
    Calendar c = new GregorianCalendar();
    // Clearing first leaves the unset fields, such as milliseconds, at zero instead of the current
    // time's values.
    c.clear();
    // Without leniency, February 30th fails in getTime instead of rolling over to March.
    c.setLenient(false);
    int hours = mHours;
    if (mUsingAmPm) {
      // With usingAmPm, hours outside 1-12 make no date.
      if (hours < 1 || hours > 12)
        return null;
      // 12 AM gives 0, 12 PM gives 12, and 1 PM gives 13.
      hours = (hours % 12) + (mPm ? 12 : 0);
    }
    // The month and hour flags are read when this runs, so changing usingZeroBasedMonth or
    // usingAmPm after setDate shifts the fields' meaning.
    c.set(mYear, mMonth - (mUsingZeroBasedMonth ? 0 : 1), mDay, hours, mMinutes, mSeconds);
    try {
      return c.getTime();
    }
    catch (IllegalArgumentException exc) {
      return null;
    }
  }

  //-------------------------------------
  /**
   * Checks that the date exists and lies within the acceptable dates;
   * adds a form exception (with the message of pResourceBundle, or of the
   * bundle named pResourceBundleName) if not.
   * @return true if the date is acceptable
   */
  public boolean checkDate(Date pDate, String pResourceBundleName, ResourceBundle pResourceBundle) {
    ResourceBundle bundle = pResourceBundle;
    if (bundle == null)
      bundle = ResourceBundle.getBundle(pResourceBundleName == null ? RESOURCE_BUNDLE_NAME : pResourceBundleName);
    // Form exceptions carry the property path, or this component's date property when there is
    // none.
    String path = mDatePropertyPathName == null ? getAbsoluteName() + ".date" : mDatePropertyPathName;
    if (pDate == null) {
      addFormException(new DropletFormException(message(bundle, "invalidDate"), path, "invalidDate"));
      return false;
    }
    // Both bounds are inclusive: a date equal to either one is accepted. A null bound is no limit.
    if (mEarliestAcceptableDate != null && pDate.before(mEarliestAcceptableDate)) {
      addFormException(new DropletFormException(message(bundle, "dateTooEarly", pDate, mEarliestAcceptableDate),
                                                path, "dateTooEarly"));
      return false;
    }
    if (mLatestAcceptableDate != null && pDate.after(mLatestAcceptableDate)) {
      addFormException(new DropletFormException(message(bundle, "dateTooLate", pDate, mLatestAcceptableDate),
                                                path, "dateTooLate"));
      return false;
    }
    return true;
  }

  static String message(ResourceBundle pBundle, String pKey, Object... pArgs) {
    try {
      return MessageFormat.format(pBundle.getString(pKey), pArgs);
    }
    catch (MissingResourceException exc) {
      // A missing key is shown as the message itself.
      return pKey;
    }
  }

  /**
   * The submit button: checks the date and sets it on datePropertyPathName.
   * @return true: the page renders, with form exceptions if the date was refused
   */
  public boolean handleSubmit(DynamoHttpServletRequest pRequest, DynamoHttpServletResponse pResponse)
    throws ServletException, IOException
  {
    Date date = getDate();
    if (!checkDate(date, RESOURCE_BUNDLE_NAME, null))
      return true;
    // Without a property path the date is checked but set nowhere.
    if (mDatePropertyPathName != null)
      DropletDescriptor.setPropertyValue(pRequest, pResponse, mDatePropertyPathName, date);
    return true;
  }

  /**
   * Builds the date of the arguments "year month day [hours minutes
   * seconds]" (months 1-12) and prints it, or the reason it is refused.
   */
  public static void main(String[] pArgs) {
    if (pArgs.length < 3) {
      System.err.println("usage: DateEditor year month day [hours minutes seconds]");
      System.exit(1);
    }
    DateEditor editor = new DateEditor();
    int[] f = new int[6];
    // Arguments past the sixth are ignored, and absent hours, minutes and seconds stay 0.
    // Non-numeric text throws NumberFormatException.
    for (int i = 0; i < pArgs.length && i < 6; i++)
      f[i] = Integer.parseInt(pArgs[i]);
    editor.setYear(f[0]);
    editor.setMonth(f[1]);
    editor.setDay(f[2]);
    // usingAmPm is off here, so hours run 0-23.
    editor.setHours(f[3]);
    editor.setMinutes(f[4]);
    editor.setSeconds(f[5]);
    Date d = editor.getDate();
    if (editor.checkDate(d, RESOURCE_BUNDLE_NAME, null))
      System.out.println(d);
    else {
      // A refusal exits with status 2, and a usage error with status 1.
      System.out.println(((DropletException)editor.getFormExceptions().get(0)).getMessage());
      System.exit(2);
    }
  }
}
