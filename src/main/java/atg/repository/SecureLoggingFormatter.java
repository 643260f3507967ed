package atg.repository;

/**
 * Turns the value of a property marked for secure logging into the text
 * logs show for it, so the value itself does not appear in logs.
 */
public interface SecureLoggingFormatter
{
  /**
   * Interface fields are implicitly public, static and final, even without the modifiers.
   */
  public static String CLASS_VERSION = "$Id$";

  /** Returns the text logged for pValue */
  public String formatForSecureLogging(Object pValue);
}
