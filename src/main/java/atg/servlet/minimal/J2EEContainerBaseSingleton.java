package atg.servlet.minimal;

/**
 * Holds the J2EEContainerBase of this VM, if the host registered one.
 * Under a servlet container that registers none, ServletUtil keeps the
 * current request itself.
 */
public class J2EEContainerBaseSingleton
{
  public static String CLASS_VERSION =
    "$Id$";

  /**
   * Volatile, so a registration made by one thread is seen by request threads without locking. A
   * later registration replaces the former one.
   */
  static volatile J2EEContainerBase sContainerBase;

  /** Returns the registered container, or null. */
  public static J2EEContainerBase getJ2EEContainerBase() {
    return sContainerBase;
  }

  /** Registers the container of this VM (null to remove it). */
  public static void setJ2EEContainerBase(J2EEContainerBase pContainerBase) {
    sContainerBase = pContainerBase;
  }
}
