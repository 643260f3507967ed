package atg.deployment;

import atg.core.util.ResourceUtils;

import java.util.ResourceBundle;

/**
 * The messages of the deployment engine, from the bundle
 * atg.deployment.DeploymentResources.
 */
public class DeploymentResources
{
  public static final String BUNDLE_NAME = "atg.deployment.DeploymentResources";

  /**
   * Loaded once, when the class is first used, and shared by every caller.
   */
  public static final ResourceBundle RESOURCE_BUNDLE = ResourceUtils.getBundle(BUNDLE_NAME);

  /** Returns the text of pKey */
  public static String getString(String pKey)
  {
    // An unknown key throws MissingResourceException rather than returning null.
    return RESOURCE_BUNDLE.getString(pKey);
  }
}
