package atg.servlet.jsp;

import java.io.IOException;

/**
 * The JspException a tag throws when writing its output failed: it wraps the
 * IOException so the container sees the original cause.
 */
public class IOContainerJspException extends ContainerJspException
{
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/servlet/jsp/IOContainerJspException.java#1 $";

  public IOContainerJspException(String pMessage, IOException pException) {
    super(pMessage == null && pException != null ? pException.getMessage() : pMessage, pException);
  }

}
