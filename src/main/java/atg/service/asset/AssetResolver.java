package atg.service.asset;

/**
 * Turns an asset URI into the asset it names.
 */
public interface AssetResolver
{
  /**
   * Resolves an asset URI.
   * @param pURI the URI, e.g. "atgasset:/repositoryName/itemDescriptorName/id"
   * @return the wrapped asset, or null if the URI names no existing asset
   * @exception AssetResolverException if the URI is malformed or the asset store fails
   */
  public AssetWrapper resolveAsset(String pURI)
    throws AssetResolverException;
}
