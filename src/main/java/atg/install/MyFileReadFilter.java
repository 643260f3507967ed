package atg.install;

/**
 * Keeps only the listed registry sections of an exported file, in order; once a section is
 * matched, later matches start from that index, so a section earlier in smKeys is skipped if it
 * appears after a later one.
 */
class MyFileReadFilter implements FileReadFilter
{
  boolean mAccepting = false;
  boolean mDone = false;
  public static final String smBase =
    "[HKEY_LOCAL_MACHINE\\SYSTEM\\CurrentControlSet\\Services";
  public static final String smISAPIModule = smBase + "\\EventLog\\Dynamo3 ISAPI Module]";
  public static final String smMimeMap = smBase + "\\InetInfo\\Parameters\\MimeMap]";
  public static final String smW3SVCParameters = smBase + "\\W3SVC\\Parameters]";
  public static final String smDynamoRoots = smBase + "\\W3SVC\\Parameters\\Dynamo Roots]";
  public static final String smVirtualRoots = smBase + "\\W3SVC\\Parameters\\Virtual Roots]";
  public static final String[] smKeys = { smISAPIModule, smMimeMap,
					  smW3SVCParameters, smDynamoRoots,
					  smVirtualRoots };
  private int mKey = 0;

  @Override
  public void init()
  {
    mKey = 0;
    mAccepting = false;
    mDone = false;
  }

  /**
   * @return a boolean indicating whether or not to write the line
   * A line equal to one of smKeys starts an accepted section and
   *  returns true.
   * Return true for all lines of an accepted section, up to and
   *  including the first empty line after it.
   * Lines outside an accepted section return false.
   */
  @Override
  public boolean accept(String pLine)
  {
    // The header line itself returns true because mAccepting is set before the final return.
    if (mAccepting == false && pLine.startsWith(smBase))
    {
      for (int i = mKey; i < smKeys.length; i++)
      {
	if (pLine.equals(smKeys[i]))
	{
	  mKey = i;
	  mAccepting = true;
	}
      }
    }
    else if (mAccepting == true && pLine.length() == 0)
    {
      mAccepting = false;
      // Reports done only after the section for the last key has closed with an empty line.
      mDone = (mKey == smKeys.length - 1);
      return true;
    }
    return mAccepting;
  }

  @Override
  public boolean isDone()
  {
    return mDone;
  }
}
