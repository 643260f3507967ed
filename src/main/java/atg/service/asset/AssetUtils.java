package atg.service.asset;

import atg.beans.DynamicBeanDescriptor;
import atg.nucleus.Nucleus;
import atg.repository.RepositoryItemDescriptor;

/**
 * Static helpers for assets.
 */
public class AssetUtils
{
  /** The Nucleus path of the asset resolver */
  public static final String ASSET_RESOLVER_PATH = "/atg/dynamo/service/AssetResolver";

  /**
   * Created lazily under the class lock and shared by every caller that finds no Nucleus
   * component.
   */
  static AssetResolver sDefaultResolver;

  /**
   * Returns the asset resolver: the component at {@link #ASSET_RESOLVER_PATH}
   * in the global Nucleus if there is one, else a shared
   * {@link RepositoryAssetResolver} that finds repositories through the
   * registries of the "atgrep:" context.
   */
  public static AssetResolver getAssetResolver()
  {
    // Nucleus is consulted on each call, so a resolver registered later replaces the default from
    // then on.
    Nucleus nucleus = Nucleus.getGlobalNucleus();
    if (nucleus != null) {
      Object resolver = nucleus.resolveName(ASSET_RESOLVER_PATH);
      // A component at the path that is not an AssetResolver is ignored, and the default is used
      // instead.
      if (resolver instanceof AssetResolver)
        return (AssetResolver)resolver;
    }
    synchronized (AssetUtils.class) {
      if (sDefaultResolver == null)
        sDefaultResolver = new RepositoryAssetResolver();
      return sDefaultResolver;
    }
  }

  /**
   * Returns the display name of an item descriptor, or its name if it has
   * no display name.
   */
  public static String getRepositoryItemDescriptorDisplayName(RepositoryItemDescriptor pDescriptor)
  {
    DynamicBeanDescriptor bd = pDescriptor.getBeanDescriptor();
    String name = (bd == null) ? null : bd.getDisplayName();
    // An empty display name is treated like a missing one.
    return (name == null || name.length() == 0) ? pDescriptor.getItemDescriptorName() : name;
  }
}
