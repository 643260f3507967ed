package atg.servlet.jsp;

import java.io.IOException;

/**
 * The JspException a tag throws when writing its output failed: it wraps the
 * IOException so the container sees the original cause.
 */
public class IOContainerJspException extends ContainerJspException
{
  public static String CLASS_VERSION =
    "$Id$";

  public IOContainerJspException(String pMessage, IOException pException) {
    // A null message takes the IOException's own message. The message stays null only if that one
    // is null too.
    super(pMessage == null && pException != null ? pException.getMessage() : pMessage, pException);
  }

  /** The IOException this exception wraps. */
  public IOException getSourceException() { return (IOException)getRootCause(); }
}
