package atg.diff;

/**
 * A change that replaces the source value as a whole by the target value.
 */
public class Replacement implements Change
{
  /** The value replaced */
  private Object mSource;

  /** The value put in its place */
  private Object mTarget;

  /**
   * Constructs the replacement of pSource by pTarget.
   */
  public Replacement(Object pSource, Object pTarget)
  {
    mSource = pSource;
    // Either value may be null, as when null is replaced by a value.
    mTarget = pTarget;
  }

  /** Returns the value replaced. */
  public Object getSource()
  {
    return mSource;
  }

  /** Returns the value put in its place. */
  public Object getTarget()
  {
    return mTarget;
  }

  /** A replacement is never empty. */
  public boolean isEmpty()
  {
    // Never empty, even for equal values; a finder builds one only after deciding the two differ.
    return false;
  }

  public String toString()
  {
    return "replace " + mSource + " with " + mTarget;
  }
}
