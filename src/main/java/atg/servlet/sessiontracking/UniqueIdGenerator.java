package atg.servlet.sessiontracking;

/**
 * Makes identifiers that no other call returns (with overwhelming
 * likelihood), the raw material of session ids.
 */
public interface UniqueIdGenerator
{
  public static String CLASS_VERSION =
    "$Id$";

  /**
   * Returns a new identifier.
   */
  public byte[] generateId();
}
