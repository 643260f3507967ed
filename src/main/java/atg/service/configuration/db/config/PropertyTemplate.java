package atg.service.configuration.db.config;

/**
 * A property a component template lets be configured: its name in the
 * template, the bean property it sets, optionally the component it sets it
 * on (path) and the class to check values against, whether it is required,
 * its initial value and the default operator (=, += or -=).
 */
public class PropertyTemplate {

  /**
   * The key getPropertyTemplateByName matches on.
   */
  String mName;
  String mPropertyName;
  String mPath;
  String mClassName;
  boolean mRequired;
  /**
   * Null means no initial value, which differs from an empty one.
   */
  String mInitialValue;
  /**
   * Used only if setDefaultOperator is never called. The tag processor always calls it with the
   * attribute's value.
   */
  String mDefaultOperator = "=";

  /** @param pName the name of the property in the template */
  public PropertyTemplate(String pName) {
    mName = pName;
  }

  /** @return the name of the property in the template */
  public String getName() {
    return mName;
  }

  /** @return the bean property set; the template name if not given */
  public String getPropertyName() {
    // Never null while the name is not. For example, template "price" with no property-name sets
    // bean property "price".
    return mPropertyName != null ? mPropertyName : mName;
  }

  /** @param pPropertyName the bean property set */
  public void setPropertyName(String pPropertyName) {
    mPropertyName = pPropertyName;
  }

  /** @return the Nucleus path of the component the property is set on, or null for the configured one */
  public String getPath() {
    return mPath;
  }

  /** @param pPath the Nucleus path of the component the property is set on */
  public void setPath(String pPath) {
    mPath = pPath;
  }

  /** @return the class values are checked against, or null */
  public String getClassName() {
    return mClassName;
  }

  /** @param pClassName the class values are checked against */
  public void setClassName(String pClassName) {
    mClassName = pClassName;
  }

  /** @return whether a configuration must give a value */
  public boolean isRequired() {
    return mRequired;
  }

  /** @param pRequired whether a configuration must give a value */
  public void setRequired(boolean pRequired) {
    mRequired = pRequired;
  }

  /** @return the value used when none is given, or null */
  public String getInitialValue() {
    return mInitialValue;
  }

  /** @param pInitialValue the value used when none is given */
  public void setInitialValue(String pInitialValue) {
    mInitialValue = pInitialValue;
  }

  /** @return the operator used when none is given */
  public String getDefaultOperator() {
    return mDefaultOperator;
  }

  /** @param pDefaultOperator the operator used when none is given */
  public void setDefaultOperator(String pDefaultOperator) {
    mDefaultOperator = pDefaultOperator;
  }

  @Override
  public String toString() {
    return "PropertyTemplate[" + mName + "]";
  }
}
