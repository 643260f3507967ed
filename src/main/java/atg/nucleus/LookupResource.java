package atg.nucleus;

import atg.service.dynamo.LangLicense;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Finds the Nucleus resource bundle (for the licensed default locale) for
 * code that runs before any Nucleus exists.
 */
public class LookupResource {
  static final String MY_RESOURCES = "atg.nucleus.NucleusResources";

  ResourceBundle mResources;

  public LookupResource() {
  }

  /**
   * Returns the Nucleus resource bundle.
   * @exception MissingResourceException if it cannot be found
   */
  public ResourceBundle getResources() {
    // Loaded on first use and then cached. The method is not synchronized, so concurrent first
    // calls may each load the bundle, and the last assignment stays.
    if (mResources == null)
      mResources = ResourceBundle.getBundle(MY_RESOURCES, LangLicense.getLicensedDefault());
    return mResources;
  }
}
