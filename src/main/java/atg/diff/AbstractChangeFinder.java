package atg.diff;

/**
 * Base of change finders: the two-argument difference differences nested
 * values with this finder itself.
 */
public abstract class AbstractChangeFinder implements ChangeFinder
{
  /**
   * Returns difference(pSource, pTarget, this).
   */
  public Change difference(Object pSource, Object pTarget)
  {
    // Passing this as the nested finder means values nested in the objects are differenced by this
    // finder as well.
    return difference(pSource, pTarget, this);
  }
}
