package atg.droplet;

import atg.servlet.DynamoHttpServletRequest;
import atg.servlet.DynamoHttpServletResponse;

import javax.servlet.ServletException;

/**
 * A droplet that sets up a context (a transaction, say) around the rendering of
 * its body. The page calls {@link #beforeContent} before the body and
 * {@link #afterContent} after it, even when the body threw.
 */
public interface ContextAffectingDroplet
{
  /**
   * Sets up the context.
   *
   * @return the state that afterContent needs; never null
   */
  public Object beforeContent(DynamoHttpServletRequest pRequest, DynamoHttpServletResponse pResponse)
    throws ServletException;

  /**
   * Tears the context down.
   *
   * @param pBeforeContentResult what beforeContent returned
   * @param pThrewException true if rendering the body threw
   */
  public void afterContent(DynamoHttpServletRequest pRequest, DynamoHttpServletResponse pResponse,
                           Object pBeforeContentResult, boolean pThrewException)
    throws ServletException;
}
