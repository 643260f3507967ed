package atg.servlet.sessionsaver;

/**
 * The session component that a session saver restores first when a
 * session fails over (the component at its federationComponentPath): it
 * is told once all of its saved properties are set again.
 */
public interface Federation
{
  /**
   * Implicitly final, as is every field of an interface.
   */
  public static String CLASS_VERSION =
    "$Id$";

  /** Called after the component's saved properties were restored. */
  public void sessionRestored();
}
