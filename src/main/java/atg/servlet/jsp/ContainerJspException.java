package atg.servlet.jsp;

import javax.servlet.jsp.JspException;

/**
 * A JspException that carries the exception that caused it, so a tag can
 * hand a servlet or IO failure on to the JSP container.
 */
public class ContainerJspException extends JspException
{
  public static String CLASS_VERSION =
    "$Id$";

  public ContainerJspException(String pMessage) {
    super(pMessage);
  }

  public ContainerJspException(Throwable pRootCause) {
    // The root cause's toString is the message; a null cause gives a null message.
    super(pRootCause == null ? null : pRootCause.toString(), pRootCause);
  }

  public ContainerJspException(String pMessage, Throwable pRootCause) {
    super(pMessage, pRootCause);
  }
}
