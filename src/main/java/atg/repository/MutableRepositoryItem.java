package atg.repository;

/**
 * A repository item whose property values can be changed.
 */
public interface MutableRepositoryItem extends RepositoryItem
{
  /**
   * Interface fields are implicitly public, static and final, so this cannot be reassigned.
   */
  public static String CLASS_VERSION =
    "$Id$";

  /** Sets the value of the named property */
  public void setPropertyValue(String pPropertyName, Object pPropertyValue);
}
