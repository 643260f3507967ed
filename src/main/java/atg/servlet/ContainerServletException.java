package atg.servlet;

import javax.servlet.ServletException;

/**
 * A ServletException that tells which resource (a URI, a JNDI name, a
 * file) failed, and carries the exception that made it fail.
 */
public class ContainerServletException extends ServletException
{
  public static String CLASS_VERSION =
    "$Id$";

  /** The resource that failed */
  String mResource;

  public ContainerServletException(String pResource, Throwable pRootCause) {
    // The message reads "resource: cause". The cause goes to ServletException, so getRootCause
    // returns it.
    super(pResource + ": " + pRootCause, pRootCause);
    mResource = pResource;
  }

  /**
   * In this form, getResource returns null.
   */
  public ContainerServletException(String pMessage) {
    super(pMessage);
  }

  /** Returns the resource that failed. */
  public String getResource() {
    return mResource;
  }
}
