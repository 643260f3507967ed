package atg.droplet;

import atg.servlet.DynamoHttpServletRequest;
import atg.servlet.DynamoHttpServletResponse;
import atg.servlet.DynamoServlet;

import java.io.IOException;

import javax.servlet.ServletException;

/**
 * Base of the context-affecting droplets. When the page's droplet tag has
 * already called beforeContent (it leaves the result in the request attribute
 * {@link #BEFORE_CONTENT_RESULT_ATTRIBUTE} and calls afterContent itself),
 * service only renders the body; called any other way, service brackets the
 * body with beforeContent and afterContent itself.
 */
public abstract class ContextAffectingDropletImpl extends DynamoServlet
  implements ContextAffectingDroplet
{
  /** The request attribute in which the droplet tag keeps beforeContent's result */
  public static final String BEFORE_CONTENT_RESULT_ATTRIBUTE =
    "atg.taglib.dspjsp.DropletTag.beforeContentResult";

  /**
   * Renders the body within the context.
   *
   * @param pBeforeContentResult what beforeContent returned
   */
  public abstract void doService(DynamoHttpServletRequest pRequest, DynamoHttpServletResponse pResponse,
                                 Object pBeforeContentResult)
    throws ServletException, IOException;

  @Override
  public void service(DynamoHttpServletRequest pRequest, DynamoHttpServletResponse pResponse)
    throws ServletException, IOException
  {
    Object before = pRequest.getAttribute(BEFORE_CONTENT_RESULT_ATTRIBUTE);
    // A set attribute means the droplet tag has already run beforeContent and will run
    // afterContent, so running them here would set the context up twice.
    if (before != null) {
      doService(pRequest, pResponse, before);
      return;
    }
    // If beforeContent throws, afterContent is not called.
    before = beforeContent(pRequest, pResponse);
    // The flag starts true so that anything doService throws, Errors too, reaches afterContent as
    // a failure; it turns false only on a normal return.
    boolean threw = true;
    try {
      doService(pRequest, pResponse, before);
      threw = false;
    }
    finally {
      afterContent(pRequest, pResponse, before, threw);
    }
  }
}
