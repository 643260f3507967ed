package atg.diff.merge;

/**
 * An element of a patch list: an element of a list with the action a
 * change makes on it (kept, added, removed, or updated).
 */
public class PatchItem
{
  /**
   * The actions on an element of a patch list.
   */
  public enum Action
  {
    /** Kept as it is */
    NOOP,
    /** Added */
    ADD,
    /** Removed */
    REMOVE,
    /** Updated in place */
    UPDATE
  }

  /** The action */
  private Action mAction;

  /** The element */
  private Object mItem;

  /**
   * Constructs the patch item of pItem with the action pAction.
   */
  public PatchItem(Action pAction, Object pItem)
  {
    // The item never changes after construction; only the action can be replaced through
    // setAction.
    mAction = pAction;
    mItem = pItem;
  }

  /** Returns the element. */
  public Object getItem()
  {
    return mItem;
  }

  /** Sets the action. */
  public void setAction(Action pAction)
  {
    mAction = pAction;
  }

  /** True if the element is kept as it is. */
  public boolean isUnchanged()
  {
    // With a null action, all four tests are false.
    return mAction == Action.NOOP;
  }

  /** True if the element is added. */
  public boolean isAdd()
  {
    return mAction == Action.ADD;
  }

  /** True if the element is removed. */
  public boolean isRemove()
  {
    return mAction == Action.REMOVE;
  }

  /** True if the element is updated in place. */
  public boolean isUpdate()
  {
    return mAction == Action.UPDATE;
  }

  public String toString()
  {
    // For example, "ADD:x".
    return mAction + ":" + mItem;
  }
}
