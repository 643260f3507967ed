/*
 * Holds a timestamp as separate calendar fields and converts it to and from java.util.Date, a
 * display string and a flattened field stream. Conversions go through the deprecated Date field
 * accessors, which count years from 1900 and months from 0, so each conversion shifts those two
 * fields. Fractions of a second are kept only here; every Date conversion drops them. The field
 * order used by flatten must match the read order in unflatten.
 */
package atg.common.access;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.Date;

/**
 * Holds the date and time fields of a timestamp.
 * 
 */
public class AccessDate
    implements java.io.Serializable, atg.core.io.Flattenable
{
  //-------------------------------------
  /** Class version string */
  public static final String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/common/access/AccessDate.java#2 $$Change: 878943 $";

  //-------------------------------------
  // Member variables
  //-------------------------------------
  static final long serialVersionUID = 8219331544276699304L;

  /**
   * Full calendar year, such as 2024, not an offset from 1900.
   */
  public int mYear;
  /**
   * Month counted from 1, so January is 1.
   */
  public int mMonth;
  public int mDay;
  public int mHour;
  public int mMinute;
  public int mSecond;
  public long mFraction; // in nanoseconds


  //-------------------------------------
  /**
   * Vacant Constructor
   */
  public AccessDate()
  {
    mYear = 0; mMonth = 0; mDay = 0;
    mHour = 0; mMinute = 0; mSecond = 0;
    mFraction = 0L;
  }

  //-------------------------------------
  /**
   * Construct from Date
   */
  public AccessDate(Date pDate)
  {
    // Date.getYear returns the year minus 1900, so a year-124 Date becomes 2024, and getMonth
    // counts from 0, so 0 becomes 1.
    mYear = pDate.getYear() + 1900;
    mMonth = pDate.getMonth() + 1;
    mDay = pDate.getDate();
    try
    {
      mHour = pDate.getHours();
      mMinute = pDate.getMinutes();
      mSecond = pDate.getSeconds(); // seconds
      // Date carries no sub-second value through these getters, so the fraction always starts at
      // zero.
      mFraction = 0; // nanos
    }
    catch (IllegalArgumentException exc)
    {
      // Only the time fields are reset here; the date fields already set are kept.
      mHour = 0;
      mMinute = 0;
      mSecond = 0;
      mFraction = 0L;
    }
  }

  //-------------------------------------
  /**
   * Constructor with Member Variables
   */
  public AccessDate(int pYear, int pMonth, int pDay,
      int pHour, int pMinute, int pSecond, long pFraction)
  {
    mYear = pYear; mMonth = pMonth; mDay = pDay;
    mHour = pHour; mMinute = pMinute; mSecond = pSecond;
    mFraction = pFraction;
  }

  //-------------------------------------
  /**
   * Print the timestamp
   */

  public String toString()
  {
    // The fraction is divided by one million to show milliseconds, so 250000000 nanoseconds prints
    // as 250, giving for example 3/7/2024 14:5:9:250 with no zero padding.
    String outString = new String(
        (mMonth + "/" + mDay + "/" + mYear + " " + mHour + ":" +
            mMinute + ":" + mSecond + ":" + mFraction / (1000 * 1000)));
    return outString;
  }

  //-------------------------------------
  /**
   * Return timestamp as java.util.Date
   */

  public Date toDate()
  {
    // Undoes the 1900 and 1-based offsets; the nanosecond fraction is dropped.
    return new Date(mYear - 1900, mMonth - 1, mDay, mHour, mMinute, mSecond);
  }

  //-------------------------------------
  /**
   * Store timestamp in the given java.util.Date and return it
   */

  public Date toDate(Date pDate)
  {
    // Setting the day to 1 first keeps later month changes from rolling over: a Date on the 31st
    // moved to February would otherwise spill into March before the real day is set.
    pDate.setDate(1);
    pDate.setYear(mYear - 1900);
    pDate.setMonth(mMonth - 1);
    pDate.setDate(mDay);
    pDate.setHours(mHour);
    pDate.setMinutes(mMinute);
    pDate.setSeconds(mSecond);
    return pDate;

  }

  //-------------------------------------
  /**
   * Compare 2 AccessDate objects
   */

  public int compareTo(AccessDate iDate)
  {
    // Compares fields from most to least significant, so the first field that differs decides the
    // result.
    if (mYear < iDate.mYear) return -1;
    if (mYear > iDate.mYear) return 1;
    if (mMonth < iDate.mMonth) return -1;
    if (mMonth > iDate.mMonth) return 1;
    if (mDay < iDate.mDay) return -1;
    if (mDay > iDate.mDay) return 1;
    if (mHour < iDate.mHour) return -1;
    if (mHour > iDate.mHour) return 1;
    if (mMinute < iDate.mMinute) return -1;
    if (mMinute > iDate.mMinute) return 1;
    if (mSecond < iDate.mSecond) return -1;
    if (mSecond > iDate.mSecond) return 1;
    if (mFraction < iDate.mFraction) return -1;
    if (mFraction > iDate.mFraction) return 1;

    return 0;
  }

  //-------------------------------------
  /**
   * Flatten in preparation for transmission.
   */
  public void flatten(DataOutput out)
      throws IOException
  {
    atg.core.io.Flatten.flatten(mYear, out);
    atg.core.io.Flatten.flatten(mMonth, out);
    atg.core.io.Flatten.flatten(mDay, out);
    atg.core.io.Flatten.flatten(mHour, out);
    atg.core.io.Flatten.flatten(mMinute, out);
    atg.core.io.Flatten.flatten(mSecond, out);
    atg.core.io.Flatten.flatten(mFraction, out);
  }

  //-------------------------------------
  /**
   * Reconstruct the instance after transmission
   */
  public void unflatten(DataInput in)
      throws IOException
  {
    // Fields must be read in the same order flatten wrote them; the casts expect ints to come back
    // as Integer and the fraction as Long.
    mYear = ((Integer) atg.core.io.Flatten.unflatten(in)).intValue();
    mMonth = ((Integer) atg.core.io.Flatten.unflatten(in)).intValue();
    mDay = ((Integer) atg.core.io.Flatten.unflatten(in)).intValue();
    mHour = ((Integer) atg.core.io.Flatten.unflatten(in)).intValue();
    mMinute = ((Integer) atg.core.io.Flatten.unflatten(in)).intValue();
    mSecond = ((Integer) atg.core.io.Flatten.unflatten(in)).intValue();
    mFraction = ((Long) atg.core.io.Flatten.unflatten(in)).longValue();
  }

  //-------------------------------------
  /// Prints the class version when called with -v
  public static void main(String pArgs[])
  {
    if (pArgs.length > 0 && pArgs[0].equals("-v"))
    {
      System.out.println(
          "");
      System.out.println(CLASS_VERSION);
      // Exits with status 1 after printing; without a leading -v it returns and does nothing.
      System.exit(1);
    }
  } // end of main

} // end of AccessDate class
