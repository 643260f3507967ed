/*
 * Collects InstalledAppData entries through addAppData and renders them in getView as a text table
 * whose name column is padded to the length found by findLongestName. An empty set yields a fixed
 * message instead of the table. Rows follow HashSet order, which is not fixed.
 */
package atg.install;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

class InstalledAppView
{
  Set mApps = new HashSet();

  String getView()
  {
    String view;
    StringBuffer buf = new StringBuffer(256);
    int longest = findLongestName(mApps);
    Iterator iter = mApps.iterator();
    InstalledAppData data;
    int num;
    boolean thereAreApps = false;
    int i;
    
    // Writes (longest - 4)/2 spaces, which is 3 when the longest name has 10 characters.
    for (num = 0; num < (longest - 4)/2; num++)
    {
      buf.append(" ");
    }
    buf.append("\n");
    buf.append("NAME");
    for (num = 0; num < (longest - 4)/2 ; num++)
    {
      buf.append(" ");
    }
    buf.append("    ");
    buf.append("DATE");
    for (num = 0; num < 24; num++)
    {
      buf.append(" ");
    }
    buf.append("EXPLODED");
    buf.append("\n");

    while (iter.hasNext())
    {
      thereAreApps = true;
      data = (InstalledAppData)iter.next();
      if (data.mName == null)
        continue;

      num = data.mName.length();

      buf.append(data.mName);
      // Adds longest + 2 - length spaces, plus one more below, so with a longest name of 10, names
      // of 6 and 10 characters both start the date at column 13.
      for (i = num; i <= longest+1; i++)
      {
        buf.append(" ");
      }
      buf.append(" ");
      buf.append(data.mDate);
      buf.append(" ");
      buf.append(data.mExploded);
      buf.append("\n");
    }
    if (thereAreApps == false)
    {
      view = "There are no ATG applications installed.";
    }
    else
    {
      view = buf.toString();
    }
    return view;
  }

  void addAppData(InstalledAppData pAppData)
  {
    mApps.add(pAppData);
  }

  int findLongestName(Set pSet)
  {
    int longest = 0;
    InstalledAppData data;
    Iterator iter = pSet.iterator();
    while (iter.hasNext())
    {
      data = (InstalledAppData)iter.next();
      // Entries with a null name are skipped, so an empty set or one with only unnamed entries
      // gives 0.
      if ((data.mName != null) && (data.mName.length() > longest))
        longest = data.mName.length();
    }
    return longest;
  }
}
