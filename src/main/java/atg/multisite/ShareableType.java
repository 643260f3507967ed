package atg.multisite;

/**
 * A kind of data (such as a shopping cart) that the sites of a site group
 * share.
 */
public interface ShareableType
{
  /**
   * In an interface this field is implicitly final, whatever its declaration says.
   */
  public static String CLASS_VERSION =
    "$Id$";

  /** Returns the id of the shareable type */
  public String getId();
}
