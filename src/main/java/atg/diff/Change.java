package atg.diff;

/**
 * A difference between two objects, as found by a {@link ChangeFinder}.
 * A change may be empty, meaning the two objects compared alike.
 */
public interface Change
{
  /**
   * Returns true if this change records no difference.
   */
  public boolean isEmpty();
}
