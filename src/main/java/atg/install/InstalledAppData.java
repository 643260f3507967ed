package atg.install;

/**
 * One installed application in the list of installed applications: its name, the date it was
 * installed and whether it was installed exploded.
 */
class InstalledAppData
{
  String mName;
  String mDate;
  /**
   * Kept as text, as given.
   */
  String mExploded;

  InstalledAppData(String pName, String pDate, String pExploded)
  {
    mName = pName;
    mDate = pDate;
    mExploded = pExploded;
  }
}
