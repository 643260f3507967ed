package atg.diff;

import java.util.Collections;
import java.util.List;

/**
 * The changes found between two composite objects (sequences, maps, sets,
 * beans), one change per differing part, gathered in one change.
 */
public class MergedChangeList implements Change
{
  /** The changes, in the order they were found */
  private List mChanges;

  /**
   * Constructs the change made of the given changes.
   */
  public MergedChangeList(List pChanges)
  {
    // A null list acts as empty, so isEmpty never throws. The list itself is stored, so later
    // edits to it show here.
    mChanges = (pChanges == null) ? Collections.EMPTY_LIST : pChanges;
  }

  /** Returns the changes, in the order they were found. */
  public List getChanges()
  {
    return mChanges;
  }

  /** Empty when it holds no change. */
  public boolean isEmpty()
  {
    return mChanges.isEmpty();
  }

  public String toString()
  {
    return mChanges.toString();
  }
}
