package atg.servlet;

/**
 * Tells the MIME type of a file from its name.
 */
public interface MimeTyper
{
  /**
   * As an interface field it is implicitly static and final.
   */
  public static String CLASS_VERSION =
    "$Id$";

  /**
   * Returns the MIME type of the named file, or null if unknown.
   */
  public String getMimeType(String pFileName);
}
