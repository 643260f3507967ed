package atg.servlet;

/**
 * Tells whether page substitution is on: if it is, includes and embeds
 * pass the page name through the PageFragmentSubstituter that the
 * request holds (attribute "atg.page.substituter").
 */
public class SubstituterUtils
{
  public static String CLASS_VERSION =
    "$Id$";

  /**
   * Static and volatile: a change made by one thread is seen by all request threads without
   * locking.
   */
  static volatile boolean sSubstitutionEnabled;

  /** Returns true if page substitution is on. */
  public static boolean isSubstitutionEnabled() {
    return sSubstitutionEnabled;
  }

  /** Turns page substitution on or off. */
  public static void setSubstitutionEnabled(boolean pEnabled) {
    sSubstitutionEnabled = pEnabled;
  }
}
