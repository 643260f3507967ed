package atg.diff.merge;

/**
 * The result of a three-way merge: the elements (or entries) added,
 * changed, removed, reordered and left unchanged. Each is held in the
 * form the merge handler gives it (a list, a map or an array); a merge
 * handler that has no such group leaves it null.
 */
public class MergeResult
{
  /**
   * The groups are typed Object because a handler gives a list, a map or an array. Callers cast
   * them to the form their handler made. Null means the handler has no such group, which is not
   * the same as an empty group.
   */
  private Object mAdded;
  private Object mChanged;
  private Object mRemoved;
  private Object mReordered;
  private Object mUnchanged;

  /** Sets the elements added. */
  public void setAdded(Object pAdded)
  {
    mAdded = pAdded;
  }

  /** Returns the elements added. */
  public Object getAdded()
  {
    return mAdded;
  }

  /** Sets the entries changed. */
  public void setChanged(Object pChanged)
  {
    mChanged = pChanged;
  }

  /** Returns the entries changed. */
  public Object getChanged()
  {
    return mChanged;
  }

  /** Sets the elements removed. */
  public void setRemoved(Object pRemoved)
  {
    mRemoved = pRemoved;
  }

  /** Returns the elements removed. */
  public Object getRemoved()
  {
    return mRemoved;
  }

  /** Sets the elements reordered. */
  public void setReordered(Object pReordered)
  {
    mReordered = pReordered;
  }

  /** Returns the elements reordered. */
  public Object getReordered()
  {
    return mReordered;
  }

  /** Sets the elements left unchanged. */
  public void setUnchanged(Object pUnchanged)
  {
    mUnchanged = pUnchanged;
  }

  /** Returns the elements left unchanged. */
  public Object getUnchanged()
  {
    return mUnchanged;
  }
}
