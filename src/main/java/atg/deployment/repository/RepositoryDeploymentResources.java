package atg.deployment.repository;

import atg.core.util.ResourceUtils;

import java.util.ResourceBundle;

/**
 * The messages of the repository part of deployment, from the bundle
 * atg.deployment.repository.RepositoryDeploymentResources.
 */
public class RepositoryDeploymentResources
{
  public static final String BUNDLE_NAME = "atg.deployment.repository.RepositoryDeploymentResources";

  public static final ResourceBundle RESOURCE_BUNDLE = ResourceUtils.getBundle(BUNDLE_NAME);

  /** Returns the text of pKey */
  public static String getString(String pKey)
  {
    // Throws MissingResourceException for an unknown key. Unlike MessageUtils, there is no
    // fallback to the key.
    return RESOURCE_BUNDLE.getString(pKey);
  }
}
