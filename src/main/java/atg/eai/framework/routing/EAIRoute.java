package atg.eai.framework.routing;

import atg.eai.framework.EAIChannel;
import atg.eai.framework.EAIFilter;
import atg.eai.framework.EAIMap;

/**
 * A route of the integration framework: its name, the JMS type of the
 * messages that take it, the channel at its outer end, and the filters and
 * maps a message passes through. Routes are made by a routing manager (from
 * a repository) or configured as Nucleus components.
 */
public class EAIRoute
{
  String mName;
  String mJmsType;
  EAIChannel mChannel;
  /**
   * Filters and maps may be null, and hasFilters and hasMaps treat null the same as an empty
   * array.
   */
  EAIFilter[] mFilters;
  EAIMap[] mMaps;

  public void setName(String pName) {
    mName = pName;
  }

  public String getName() {
    return mName;
  }

  /** The JMS type of the messages of this route, or null for the default. */
  public void setJmsType(String pJmsType) {
    mJmsType = pJmsType;
  }

  public String getJmsType() {
    return mJmsType;
  }

  public void setChannel(EAIChannel pChannel) {
    mChannel = pChannel;
  }

  public EAIChannel getChannel() {
    return mChannel;
  }

  public void setFilters(EAIFilter[] pFilters) {
    mFilters = pFilters;
  }

  public EAIFilter[] getFilters() {
    return mFilters;
  }

  /** True if the route has at least one filter. */
  public boolean hasFilters() {
    return mFilters != null && mFilters.length > 0;
  }

  public void setMaps(EAIMap[] pMaps) {
    mMaps = pMaps;
  }

  public EAIMap[] getMaps() {
    return mMaps;
  }

  /** True if the route has at least one map. */
  public boolean hasMaps() {
    return mMaps != null && mMaps.length > 0;
  }

  public String toString() {
    // This uses the runtime class, for example
    // "atg.eai.framework.routing.EAIIncomingRoute:orders".
    return getClass().getName() + ":" + mName;
  }
}
