package atg.nucleus;

import atg.naming.NameResolver;
import atg.service.dynamo.LangLicense;

import java.text.MessageFormat;
import java.util.Properties;
import java.util.ResourceBundle;

/**
 * Implements ConfigurationProperty so you don't have to. The only method that
 * you need to implement is getValue() .
 */

public abstract class ConfigurationPropertyImpl implements ConfigurationProperty {
  static final long serialVersionUID = -1340114929600824654L;

    public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/nucleus/ConfigurationPropertyImpl.java#2 $$Change: 878943 $";

  static ResourceBundle sResourceBundle = null;

  /** For ConfigurationProperty implementations */
  static String getResource (String pResource, Object[] pArgs) {
    // Unsynchronized lazy load. Concurrent first callers may each load the bundle, which is
    // harmless since the result is the same.
    if (sResourceBundle == null)
      sResourceBundle =
	ResourceBundle.getBundle("atg.nucleus.NucleusResources",
				 LangLicense.getLicensedDefault());

    // It's a global, lazily loaded ResourceBundle; loading is not synchronized.

    if (sResourceBundle != null) {
      // A null pArgs returns the raw bundle string with no MessageFormat processing, so quotes and
      // braces stay literal.
      if (pArgs == null)
	return sResourceBundle.getString(pResource);
      else
	return MessageFormat.format(sResourceBundle.getString(pResource), pArgs);
    }
    else
      return pResource;
  }



  //--------------------------------------------------------------------------------
  /**
   * Default implementation that simply calls <CODE>pProperties.put(pPropertyName,
   * toString())</CODE>. Override to provide a more useful implementation.
   */
  public void addToProperties (Properties pProperties, String pPropertyName) {
    pProperties.put(pPropertyName, toString());
  }




  /**
 * Tests whether the other object is equal to this one: it must be of the
 * same class and have the same toString() value.
 * 
 * @param other
 *          The object to test for equality
 */
  @Override
  public boolean equals(Object other) {
    if (other == null) {
      return false;
    }

    // An exact class match is required, so subclasses never compare equal. This keeps equals
    // symmetric.
    if (other.getClass() != this.getClass()) {
      return false;
    }

    return (toString().equals(other.toString()));
  }

  /**
   * Returns the hash code value for the object.
   */
  @Override
  public int hashCode() {
    // Consistent with equals, since both depend only on toString().
    return toString().hashCode();
  }

  /**
   * Checks the resolver to see if the provided component should be filtered out.
   * Only Nucleus name resolvers can filter components.
   */
  public boolean isFilteredComponent(String pComponentName, NameResolver pResolver) {
    if (pResolver instanceof NucleusNameResolver) {
      // Any other resolver type never filters anything.
      return ((NucleusNameResolver) pResolver).isFilteredComponent(pComponentName);
    }
    return false;
  }
}
