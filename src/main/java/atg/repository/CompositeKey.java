package atg.repository;

/**
 * The id of an item whose id is made of several values (one per id
 * column).
 */
public interface CompositeKey extends Comparable
{
  /**
   * Interface fields are implicitly public, static and final, so this cannot be reassigned.
   */
  public static String CLASS_VERSION =
    "$Id$";

  /** Returns the values of the id, in order */
  public Object[] getValues();

  /** Returns the number of values of the id */
  public int getValueCount();
}
