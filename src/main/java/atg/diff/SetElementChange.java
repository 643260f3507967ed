package atg.diff;

/**
 * An element added to or removed from a set.
 */
public class SetElementChange implements Change
{
  /** The element */
  private Object mElement;

  /** True if the element was added, false if removed */
  private boolean mAddition;

  /**
   * Constructs the addition (pAddition true) or removal of pElement.
   */
  public SetElementChange(Object pElement, boolean pAddition)
  {
    mElement = pElement;
    mAddition = pAddition;
  }

  /** Returns the element added or removed. */
  public Object getElement()
  {
    return mElement;
  }

  /** Returns true if the element was added, false if it was removed. */
  public boolean isAddition()
  {
    return mAddition;
  }

  /** An element change is never empty. */
  public boolean isEmpty()
  {
    // Each change holds one element, so it always changes something.
    return false;
  }

  public String toString()
  {
    // For example, "+x" for an addition and "-x" for a removal.
    return (mAddition ? "+" : "-") + mElement;
  }
}
