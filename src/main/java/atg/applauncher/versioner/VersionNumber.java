package atg.applauncher.versioner;

import atg.applauncher.AppLauncherException;

import java.util.StringTokenizer;

/**
 * A version of an install unit: up to four numbers, major.minor.micro.patch,
 * missing numbers being 0 (so "10.2" equals "10.2.0.0").
 */
public class VersionNumber implements Comparable
{
  public static String CLASS_VERSION =
    "$Id$";

  /** The four numbers */
  final int[] mNumbers = new int[4];

  //-------------------------------------
  public VersionNumber (int pMajor, int pMinor, int pMicro, int pPatch)
  {
    mNumbers[0] = pMajor;
    mNumbers[1] = pMinor;
    mNumbers[2] = pMicro;
    mNumbers[3] = pPatch;
  }

  /**
   * Parses a version such as "10.2" or "11.1.0.3".
   *
   * @throws AppLauncherException if it is not one to four dot-separated numbers
   */
  public VersionNumber (String pVersion)
    throws AppLauncherException
  {
    // StringTokenizer drops empty tokens, so "10..2" reads as 10.2. A blank string gives no tokens
    // and is rejected. A null pVersion throws NullPointerException here.
    StringTokenizer tok = new StringTokenizer(pVersion.trim(), ".");
    int count = tok.countTokens();
    if (count < 1 || count > 4)
      throw new AppLauncherException("Bad version number \"" + pVersion + "\"");
    for (int i = 0; i < count; i++) {
      try {
        // A number too large for an int makes parseInt throw, which is reported as a bad version.
        mNumbers[i] = Integer.parseInt(tok.nextToken());
      }
      catch (NumberFormatException e) {
        throw new AppLauncherException("Bad version number \"" + pVersion + "\"");
      }
      if (mNumbers[i] < 0)
        throw new AppLauncherException("Bad version number \"" + pVersion + "\"");
    }
  }

  //-------------------------------------
  /**
   * Returns true if an install unit of this version can stand in for the
   * version pRequested: same major and minor numbers, and not older.
   */
  public boolean isCompatibleWith (VersionNumber pRequested)
  {
    // Example: 10.2.1 can stand in for a request of 10.2, since 10.2 is 10.2.0.0. Neither 10.3 nor
    // 10.1.9 can.
    return mNumbers[0] == pRequested.mNumbers[0] && mNumbers[1] == pRequested.mNumbers[1] &&
      compareTo(pRequested) >= 0;
  }

  public int compareTo (Object pOther)
  {
    // Any argument that is not a VersionNumber throws ClassCastException.
    VersionNumber other = (VersionNumber) pOther;
    for (int i = 0; i < mNumbers.length; i++)
      if (mNumbers[i] != other.mNumbers[i])
        return mNumbers[i] < other.mNumbers[i] ? -1 : 1;
    return 0;
  }

  @Override
  public boolean equals (Object pOther)
  {
    return (pOther instanceof VersionNumber) && compareTo(pOther) == 0;
  }

  @Override
  public int hashCode ()
  {
    // Every number takes part, which keeps hashCode consistent with equals.
    return ((mNumbers[0] * 31 + mNumbers[1]) * 31 + mNumbers[2]) * 31 + mNumbers[3];
  }

  /** Returns the version without trailing zero numbers beyond the minor one, e.g. "10.2" */
  @Override
  public String toString ()
  {
    int last = 3;
    while (last > 1 && mNumbers[last] == 0)
      last--;
    StringBuilder b = new StringBuilder();
    for (int i = 0; i <= last; i++) {
      if (i > 0)
        b.append('.');
      b.append(mNumbers[i]);
    }
    return b.toString();
  }
}
