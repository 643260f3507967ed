package atg.eai.framework.routing;

import atg.eai.framework.EAIParser;

/**
 * A route that brings data in: read from an input channel, parsed, then
 * mapped.
 */
public class EAIIncomingRoute extends EAIRoute
{
  /**
   * This is null until a parser is set.
   */
  EAIParser mParser;

  public void setParser(EAIParser pParser) {
    mParser = pParser;
  }

  public EAIParser getParser() {
    return mParser;
  }
}
