package atg.eai.framework.routing;

import atg.eai.framework.EAIException;

/**
 * Knows the routes of the integration framework, by name and by JMS type,
 * and registers the input channels of the incoming routes.
 */
public interface EAIRoutingManager
{
  /** Returns the incoming route of the name, or null. */
  public EAIIncomingRoute getIncomingRoute(String pName) throws EAIException;

  /** Returns the outgoing route of the name, or null. */
  public EAIOutgoingRoute getOutgoingRoute(String pName) throws EAIException;

  /** Returns an incoming route of the JMS type, or null. */
  public EAIIncomingRoute getIncomingRouteForJMSType(String pJmsType) throws EAIException;

  /** Returns an outgoing route of the JMS type, or null. */
  public EAIOutgoingRoute getOutgoingRouteForJMSType(String pJmsType) throws EAIException;

  /** Returns the names of the incoming routes. */
  public String[] getIncomingRouteNames();

  /** Returns the names of the outgoing routes. */
  public String[] getOutgoingRouteNames();

  /** Registers the input channel of each incoming route under the route's name. */
  public void registerInputChannels();
}
