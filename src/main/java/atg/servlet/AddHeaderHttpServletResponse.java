package atg.servlet;

/**
 * A response that can add a value to a header that already has one
 * (the servlet 2.2 addHeader family), for responses of servers that are
 * not servlet containers.
 */
public interface AddHeaderHttpServletResponse
{
  /**
   * As an interface field this is implicitly public, static and final.
   */
  public static String CLASS_VERSION =
    "$Id$";

  /**
   * Adds another value to the header rather than replacing the ones it has.
   */
  public void addHeader(String pName, String pValue);

  public void addIntHeader(String pName, int pValue);

  /**
   * pValue is a time in milliseconds, as in the servlet API's addDateHeader.
   */
  public void addDateHeader(String pName, long pValue);
}
