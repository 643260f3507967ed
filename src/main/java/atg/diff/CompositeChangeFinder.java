package atg.diff;

/**
 * A change finder that asks each of its finders in turn and returns the
 * first change found. When no finder handles the two objects they are
 * compared whole: alike objects give an empty change, others a
 * {@link Replacement}. So a composite never returns null.
 */
public class CompositeChangeFinder extends AbstractChangeFinder
{
  /** The finders, asked in order */
  private ChangeFinder[] mFinders;

  /**
   * Constructs a composite of the given finders, asked in array order.
   */
  public CompositeChangeFinder(ChangeFinder[] pFinders)
  {
    // A null array acts as no finders, so every pair gets only the whole-object comparison.
    mFinders = (pFinders == null) ? new ChangeFinder[0] : pFinders;
  }

  /** Returns the finders, in the order they are asked. */
  public ChangeFinder[] getFinders()
  {
    return mFinders;
  }

  /**
   * Returns the first change one of the finders finds, nested values
   * being differenced with pChangeFinder; else an empty change for alike
   * objects or a replacement.
   */
  public Change difference(Object pSource, Object pTarget, ChangeFinder pChangeFinder)
  {
    // The same reference, including two nulls, is alike without asking any finder.
    if (pSource == pTarget)
      return Changes.EMPTY_CHANGE;
    for (int i = 0; i < mFinders.length; i++) {
      Change change = mFinders[i].difference(pSource, pTarget, pChangeFinder);
      if (change != null)
        return change;
    }
    // Checked only after the finders, so their finer changes win; a null source with a non-null
    // target becomes a replacement.
    if (pSource != null && pSource.equals(pTarget))
      return Changes.EMPTY_CHANGE;
    return new Replacement(pSource, pTarget);
  }
}
