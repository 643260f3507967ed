package atg.servlet;

import javax.servlet.ServletRequest;

/**
 * Puts back request state (such as the include attributes) that was
 * recorded and cleared before a nested dispatch.
 */
public interface RequestStateRestorer
{
  /**
   * Interface fields are implicitly public, static and final, so this value cannot be reassigned.
   */
  public static String CLASS_VERSION =
    "$Id$";

  /** Restores the recorded state into the request. */
  public void restoreState(ServletRequest pRequest);
}
