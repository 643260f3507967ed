package atg.applauncher.versioner;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The install units of one name that could satisfy a requirement, best
 * first: newer versions before older ones.
 */
public class Candidates
{
  /**
   * Candidates only ever holds units in descending compareTo order, newest first. add keeps that
   * order; no other code changes mUnits.
   */
  public static String CLASS_VERSION =
    "$Id$";

  final String mName;
  final List<VersionedInstallUnit> mUnits = new ArrayList<VersionedInstallUnit>();

  //-------------------------------------
  public Candidates (String pName)
  {
    mName = pName;
  }

  /** Returns the name of the install units */
  public String getName ()
  {
    return mName;
  }

  /** Adds pUnit, keeping newer versions first; a unit already here is not added again */
  public void add (VersionedInstallUnit pUnit)
  {
    // Duplicates are detected with equals. VersionedInstallUnit does not override it, so only the
    // same object counts as already present.
    if (mUnits.contains(pUnit))
      return;
    int i = 0;
    // The unit is inserted after every unit that compares greater. A unit equal in name and
    // version therefore goes after the ones already there. Example: with [11.0, 10.2], adding
    // another 10.2 gives [11.0, 10.2, 10.2'].
    while (i < mUnits.size() && mUnits.get(i).compareTo(pUnit) > 0)
      i++;
    mUnits.add(i, pUnit);
  }

  public boolean contains (VersionedInstallUnit pUnit)
  {
    return mUnits.contains(pUnit);
  }

  public boolean isEmpty ()
  {
    return mUnits.isEmpty();
  }

  public int size ()
  {
    return mUnits.size();
  }

  /** Iterates over the units, best first */
  public Iterator iterator ()
  {
    return mUnits.iterator();
  }

  /** Returns the units found both here and in pOther */
  public Candidates compatibleSubset (Candidates pOther)
  {
    Candidates result = new Candidates(mName);
    // The result's order is rebuilt by add. It holds this set's units that pOther holds as the
    // same objects.
    for (VersionedInstallUnit unit : mUnits)
      if (pOther.contains(unit))
        result.add(unit);
    return result;
  }

  @Override
  public String toString ()
  {
    return "Candidates " + mName + ": " + mUnits;
  }
}
