package atg.diff;

/**
 * Finds the changes that turn a source object into a target object.
 */
public interface ChangeFinder
{
  /**
   * Returns the change from pSource to pTarget, or null if this finder
   * does not handle objects of these kinds.
   */
  public Change difference(Object pSource, Object pTarget);

  /**
   * Returns the change from pSource to pTarget, or null if this finder
   * does not handle objects of these kinds. Values nested inside the two
   * objects (elements, entries, properties) are differenced with
   * pChangeFinder.
   */
  public Change difference(Object pSource, Object pTarget, ChangeFinder pChangeFinder);
}
