package atg.eai.framework.routing;

import atg.eai.framework.EAIInputChannel;
import atg.nucleus.GenericService;

/**
 * A routing manager whose routes are Nucleus components, listed in its
 * incomingRoutes and outgoingRoutes properties (the route wizards add the
 * routes they make there).
 */
public class ComponentRoutingManager extends GenericService
  implements EAIRoutingManager
{
  /**
   * Empty arrays let lookups and name lists work before the routes are configured.
   */
  EAIIncomingRoute[] mIncomingRoutes = new EAIIncomingRoute[0];
  EAIOutgoingRoute[] mOutgoingRoutes = new EAIOutgoingRoute[0];

  /** Set once registerInputChannels was called: routes set later are registered as they come. */
  boolean mRegistering;

  public void setIncomingRoutes(EAIIncomingRoute[] pRoutes) {
    // Null is replaced by an empty array so find and names never see null.
    mIncomingRoutes = pRoutes == null ? new EAIIncomingRoute[0] : pRoutes;
    // Once registration has begun, every route in the new array is registered, including routes
    // registered before.
    if (mRegistering)
      registerInputChannels();
  }

  public EAIIncomingRoute[] getIncomingRoutes() {
    return mIncomingRoutes;
  }

  public void setOutgoingRoutes(EAIOutgoingRoute[] pRoutes) {
    mOutgoingRoutes = pRoutes == null ? new EAIOutgoingRoute[0] : pRoutes;
  }

  public EAIOutgoingRoute[] getOutgoingRoutes() {
    return mOutgoingRoutes;
  }

  /** The route of the name in the array, or null. */
  static EAIRoute find(EAIRoute[] pRoutes, String pName, boolean pByJmsType) {
    // If several routes share a name or JMS type, the first one in the array wins.
    for (EAIRoute route : pRoutes) {
      String key = pByJmsType ? route.getJmsType() : route.getName();
      // Routes with a null key never match, so a null name finds nothing.
      if (key != null && key.equals(pName))
        return route;
    }
    return null;
  }

  static String[] names(EAIRoute[] pRoutes) {
    String[] names = new String[pRoutes.length];
    // The array holds a null for any route without a name.
    for (int i = 0; i < names.length; i++)
      names[i] = pRoutes[i].getName();
    return names;
  }

  public EAIIncomingRoute getIncomingRoute(String pName) {
    return (EAIIncomingRoute)find(mIncomingRoutes, pName, false);
  }

  public EAIOutgoingRoute getOutgoingRoute(String pName) {
    return (EAIOutgoingRoute)find(mOutgoingRoutes, pName, false);
  }

  public EAIIncomingRoute getIncomingRouteForJMSType(String pJmsType) {
    return (EAIIncomingRoute)find(mIncomingRoutes, pJmsType, true);
  }

  public EAIOutgoingRoute getOutgoingRouteForJMSType(String pJmsType) {
    return (EAIOutgoingRoute)find(mOutgoingRoutes, pJmsType, true);
  }

  public String[] getIncomingRouteNames() {
    return names(mIncomingRoutes);
  }

  public String[] getOutgoingRouteNames() {
    return names(mOutgoingRoutes);
  }

  /**
   * Registers the input channel of each incoming route under the route's
   * name, and of each route set from now on (a route's channel may refer back
   * to the adapter that asks for this while the routes are being configured).
   */
  public void registerInputChannels() {
    // The flag is set first so routes set while registering, by a channel that refers back here,
    // are registered as well.
    mRegistering = true;
    for (EAIIncomingRoute route : mIncomingRoutes) {
      // A route whose channel is null or not an input channel is logged and skipped rather than
      // stopping the loop.
      if (route.getChannel() instanceof EAIInputChannel)
        ((EAIInputChannel)route.getChannel()).register(route.getName());
      else if (isLoggingError())
        logError("Incoming route " + route.getName() + " has no input channel");
    }
  }
}
