package atg.core.io;

import atg.core.util.MiniRegex;

import java.io.File;
import java.io.FilenameFilter;

//----------------------------------------------------------------------------
// class RegexFilenameFilter
//----------------------------------------------------------------------------

/***
 *
 * An implementation of the {@link java.io.FilenameFilter} interface that
 * uses regular expressions to match file names using the {@link atg.core.util.MiniRegex}
 * class. Optionally directories that do not match the regular expression pattern
 * may be accepted.
 *
 *
 ****/

public class RegexFilenameFilter
  implements FilenameFilter
{

  //-------------------------------------
  /** Class version string **/
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/core/io/RegexFilenameFilter.java#2 $$Change: 878943 $";
  //-------------------------------------

  //-------------------------------------
  /**
   * Property: loggingDebug
   */
  boolean mLoggingDebug;

  /**
   * Set LoggingDebug property.
   * @param pLoggingDebug - Whether to log debug messages.
   */
  public void setLoggingDebug (boolean pLoggingDebug) { mLoggingDebug = pLoggingDebug; }

  /**
   * Get LoggingDebug property.
   * @return boolean - true if we're logging debug messages, false otherwise.
   */
  public boolean isLoggingDebug() { return mLoggingDebug; }
  //-------------------------------------

  //-------------------------------------
  // property acceptDirectories
  //-------------------------------------
  // private instance data for acceptDirectories property
  boolean mAcceptDirectories = true;

  /**
   * Set the acceptDirectories property.
   * @beaninfo defaultValue: true
   * @param pAcceptDirectories - whether to accept directories that do not match the expression
   */
  public void setAcceptDirectories(boolean pAcceptDirectories) { mAcceptDirectories = pAcceptDirectories; }

  /**
   * Returns the acceptDirectories property
   */
  public boolean isAcceptDirectories() { return mAcceptDirectories; }
  //-------------------------------------

  //-------------------------------------
  // property expression
  //-------------------------------------
  // private instance data for expression property
  String mExpression;

  /**
   * Set the pattern used to match file names.
   */
  public void setExpression(String pExpression)
  {
    // The raw expression is kept even when it is null, so getExpression and toString stay in step
    // with the compiled pattern.
    mExpression = pExpression;
    if (mExpression != null) {
      // The pattern is compiled once here rather than on every accept call, so a malformed
      // expression surfaces from the setter or constructor.
      mRegex = new MiniRegex(mExpression);
    }
    else {
      // Clearing the compiled pattern switches the filter to accept-everything mode in accept.
      mRegex = null;
    }
  }

  /** Returns the pattern used to match file names. */
  public String getExpression() { return mExpression; }
  //-------------------------------------

  //-------------------------------------
  MiniRegex mRegex = null;
  //-------------------------------------

  //---------------------------------------------------------------------------
  // constructors
  //---------------------------------------------------------------------------

  //-------------------------------------
  /**
   * Default constructor
   */
  public RegexFilenameFilter () {}
  //-------------------------------------

  //-------------------------------------
  /**
   * Constructs a filter with the given pattern.
   */
  public RegexFilenameFilter (String pExpression)
  {
    // Routed through the setter so the compiled pattern is built exactly as it would be by a later
    // setExpression call.
    setExpression(pExpression);
  }
  //-------------------------------------

  //---------------------------------------------------------------------------
  //---------------------------------------------------------------------------
  // method : accept(File dir, String name)
  //---------------------------------------------------------------------------
  //---------------------------------------------------------------------------

  //-------------------------------------
  /**
   * Tests if a specified file should be included in a file list.
   *
   * @param   pDirectory the directory in which the file was found.
   * @param   pName the name of the file.
   * @return  <code>true</code> if and only if the name should be
   * included in the file list; <code>false</code> otherwise
   */
  public boolean accept (File pDirectory, String pName)
  {
    // With no expression set, every name passes, including non-directories, regardless of
    // acceptDirectories.
    if (mRegex == null) return true;

    // The pattern is tested against the bare name only; the directory path never takes part in the
    // match.
    boolean rtnValue = mRegex.matches(pName);
    if (isLoggingDebug()) System.out.println(toString() + ": checking " + pName + "=" + rtnValue);

    // If we match the pattern, return true.
    if (rtnValue) return true;
    // If we accept directories, check whether this is a directory and return true.
    if (isAcceptDirectories())
    {
      // Only names that failed the pattern reach this filesystem check, so matching names never
      // cost a disk lookup.
      File possibleDirectory = new File(pDirectory, pName);
      // A name that does not exist on disk yields false here, so it is rejected like any other
      // non-matching file.
      if (possibleDirectory.isDirectory())
      {
        if (isLoggingDebug()) System.out.println(toString() + ": " + pName + " is a directory return true");
        return true;
      }
    }
    // otherwise return false
    return false;

  }

  //---------------------------------------------------------------------------
  //---------------------------------------------------------------------------
  // method : toString()
  //---------------------------------------------------------------------------
  //---------------------------------------------------------------------------

  //-------------------------------------
  public String toString()
  {
    // Keyed on the compiled pattern rather than the string; the two are always set together by
    // setExpression.
    if (mRegex != null) return "FilenameFilter[" + mExpression + "]";
    else return "FilenameFilter[null]";
  }
  //-------------------------------------

}
