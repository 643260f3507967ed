package atg.core.util;

/**
 * The shared {@link ThreadLocalRegistry} instances.
 */
public class ThreadLocalRegistries
{
  public static String CLASS_VERSION = "$Id$";

  /**
   * The thread locals that belong to a request, whose values are
   * copied when the request's work moves to another thread
   */
  public static final ThreadLocalRegistry REQUEST_REGISTRY = new ThreadLocalRegistry();
}
