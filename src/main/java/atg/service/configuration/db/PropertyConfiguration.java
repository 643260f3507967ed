package atg.service.configuration.db;

import atg.repository.MutableRepositoryItem;
import atg.repository.RepositoryItem;
import atg.service.configuration.db.config.ComponentTemplate;
import atg.service.configuration.db.config.PropertyTemplate;

import java.util.Date;

/**
 * One configured property of a component configuration, held in a
 * <code>propertyConfig</code> repository item: its name in the template,
 * the bean property it sets, the component path it is written to, the
 * operator and the value.
 */
public class PropertyConfiguration {

  public static final String ITEM_TYPE = "propertyConfig";
  public static final String PROPNAME_NAME = "name";
  public static final String PROPNAME_PROPERTY_NAME = "propertyName";
  public static final String PROPNAME_PATH = "path";
  public static final String PROPNAME_OPERATOR = "operator";
  public static final String PROPNAME_PROPERTY_VALUE = "propertyValue";
  public static final String PROPNAME_LAST_MODIFIED = "lastModified";
  public static final String PROPNAME_COMPONENT_CONFIGURATION = "componentConfiguration";

  /**
   * Getters read the item on every call; nothing is cached here.
   */
  RepositoryItem mRepositoryItem;
  ComponentConfiguration mComponentConfiguration;

  /**
   * @param pItem the propertyConfig item
   * @param pComponentConfiguration the configuration it belongs to
   */
  public PropertyConfiguration(RepositoryItem pItem, ComponentConfiguration pComponentConfiguration) {
    mRepositoryItem = pItem;
    mComponentConfiguration = pComponentConfiguration;
  }

  /** @return the propertyConfig item */
  public RepositoryItem getRepositoryItem() {
    return mRepositoryItem;
  }

  /** @return the configuration this belongs to */
  public ComponentConfiguration getComponentConfiguration() {
    return mComponentConfiguration;
  }

  /**
   * Every setter casts the item. On an item that is not a MutableRepositoryItem, each setter
   * throws ClassCastException while the getters still work.
   */
  private void set(String pName, Object pValue) {
    ((MutableRepositoryItem)mRepositoryItem).setPropertyValue(pName, pValue);
  }

  /** @return the property name in the template */
  public String getName() {
    // The getters cast the stored values to String or Date. A value of another type throws
    // ClassCastException.
    return (String)mRepositoryItem.getPropertyValue(PROPNAME_NAME);
  }

  /** @param pName the property name in the template */
  public void setName(String pName) {
    set(PROPNAME_NAME, pName);
  }

  /** @return the bean property set */
  public String getPropertyName() {
    return (String)mRepositoryItem.getPropertyValue(PROPNAME_PROPERTY_NAME);
  }

  /** @param pPropertyName the bean property set */
  public void setPropertyName(String pPropertyName) {
    set(PROPNAME_PROPERTY_NAME, pPropertyName);
  }

  /** @return the Nucleus path of the component the property is written to */
  public String getPath() {
    return (String)mRepositoryItem.getPropertyValue(PROPNAME_PATH);
  }

  /** @param pPath the Nucleus path of the component the property is written to */
  public void setPath(String pPath) {
    set(PROPNAME_PATH, pPath);
  }

  /** @return the operator */
  public String getOperator() {
    return (String)mRepositoryItem.getPropertyValue(PROPNAME_OPERATOR);
  }

  /** @param pOperator the operator */
  public void setOperator(String pOperator) {
    set(PROPNAME_OPERATOR, pOperator);
  }

  /** @return the value */
  public String getPropertyValue() {
    return (String)mRepositoryItem.getPropertyValue(PROPNAME_PROPERTY_VALUE);
  }

  /** @param pValue the value */
  public void setPropertyValue(String pValue) {
    set(PROPNAME_PROPERTY_VALUE, pValue);
  }

  /** @return when this was last changed */
  public Date getLastModified() {
    return (Date)mRepositoryItem.getPropertyValue(PROPNAME_LAST_MODIFIED);
  }

  /** @param pDate when this was last changed */
  public void setLastModified(Date pDate) {
    set(PROPNAME_LAST_MODIFIED, pDate);
  }

  /** @return the template of this property, or null if the template has none by its name */
  public PropertyTemplate getPropertyTemplate() {
    // Looked up through the owning configuration on each call. Null if that configuration has no
    // template or the name is unset.
    ComponentTemplate tmpl = mComponentConfiguration.getComponentTemplate();
    String name = getName();
    return (tmpl == null || name == null) ? null : tmpl.getPropertyTemplateByName(name);
  }

  @Override
  public boolean equals(Object pOther) {
    // Equality rests on the repository item alone, so wrappers of the same item with different
    // owning configurations are equal. hashCode follows the same rule.
    return pOther instanceof PropertyConfiguration
      && mRepositoryItem.equals(((PropertyConfiguration)pOther).mRepositoryItem);
  }

  @Override
  public int hashCode() {
    return mRepositoryItem.hashCode();
  }

  @Override
  public String toString() {
    // The raw operator is used, so a stored null shows as "null" rather than =. A name maxSize,
    // operator = and value 10 give "maxSize=10".
    return getName() + getOperator() + getPropertyValue();
  }
}
