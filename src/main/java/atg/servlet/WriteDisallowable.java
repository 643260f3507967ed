package atg.servlet;

/**
 * An output (writer or stream) that can be told to refuse writes, e.g.
 * after the page it belongs to has been forwarded away from.
 */
public interface WriteDisallowable
{
  /**
   * Interface fields are implicitly public, static and final.
   */
  public static String CLASS_VERSION =
    "$Id$";

  /**
   * While true, the output methods throw instead of writing.
   */
  public void setDisallowingWrites(boolean pDisallowingWrites);
}
