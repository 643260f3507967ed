package atg.service.asset;

/**
 * An asset found by an {@link AssetResolver}, together with the URI it
 * was resolved from. The asset itself is a repository item or any other
 * object a resolver hands out.
 */
public class AssetWrapper
{
  /**
   * Set once by the constructor; there are no setters.
   */
  String mURI;
  Object mAsset;

  /**
   * Wraps an asset.
   * @param pURI the URI the asset was resolved from
   * @param pAsset the asset
   */
  public AssetWrapper(String pURI, Object pAsset)
  {
    mURI = pURI;
    mAsset = pAsset;
  }

  /** Returns the URI the asset was resolved from */
  public String getURI()
  {
    return mURI;
  }

  /** Returns the asset */
  public Object getAsset()
  {
    return mAsset;
  }

  public String toString()
  {
    // Both parts are printed through string concatenation, so a null URI or asset shows as "null".
    return "AssetWrapper[" + mURI + " -> " + mAsset + "]";
  }
}
