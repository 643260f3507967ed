package atg.eai.framework.routing;

import atg.eai.framework.EAIRenderer;

/**
 * A route that sends data out: mapped, rendered through the filters, then
 * written to an output channel.
 */
public class EAIOutgoingRoute extends EAIRoute
{
  /**
   * This is null until a renderer is set.
   */
  EAIRenderer mRenderer;

  public void setRenderer(EAIRenderer pRenderer) {
    mRenderer = pRenderer;
  }

  public EAIRenderer getRenderer() {
    return mRenderer;
  }
}
