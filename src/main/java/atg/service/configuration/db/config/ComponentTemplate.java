package atg.service.configuration.db.config;

import java.util.ArrayList;
import java.util.List;

/**
 * A kind of component that can be configured in the database: its class,
 * the content written at the top of its generated .properties file, its
 * creation parameters and the properties a configuration may set.
 */
public class ComponentTemplate {

  String mName;
  String mClassName;
  String mContent;
  /**
   * False unless the definition file sets it.
   */
  boolean mAllowAdditionalProperties;
  /**
   * The lists are mutable and returned as they are. The tag processor fills them through the
   * getters.
   */
  List<CreationParameter> mCreationParameters = new ArrayList<CreationParameter>();
  List<PropertyTemplate> mPropertyTemplates = new ArrayList<PropertyTemplate>();

  /** @param pName the template name */
  public ComponentTemplate(String pName) {
    mName = pName;
  }

  /** @return the template name */
  public String getName() {
    return mName;
  }

  /** @return the component class, or null */
  public String getClassName() {
    return mClassName;
  }

  /** @param pClassName the component class */
  public void setClassName(String pClassName) {
    mClassName = pClassName;
  }

  /** @return the .properties text put first in each configuration, with ${parameters}; or null */
  public String getContent() {
    return mContent;
  }

  /** @param pContent the .properties text put first in each configuration */
  public void setContent(String pContent) {
    mContent = pContent;
  }

  /** @return whether properties not named by a property template may be set */
  public boolean isAllowAdditionalProperties() {
    return mAllowAdditionalProperties;
  }

  /** @param pAllow whether properties not named by a property template may be set */
  public void setAllowAdditionalProperties(boolean pAllow) {
    mAllowAdditionalProperties = pAllow;
  }

  /** @return the creation parameters */
  public List<CreationParameter> getCreationParameters() {
    return mCreationParameters;
  }

  /** @return the property templates */
  public List<PropertyTemplate> getPropertyTemplates() {
    return mPropertyTemplates;
  }

  /**
   * @param pName a property name in the template
   * @return its property template, or null
   */
  public PropertyTemplate getPropertyTemplateByName(String pName) {
    // Matches the template name, not the bean property name. Among duplicate names the first in
    // file order wins.
    for (PropertyTemplate propTmpl : mPropertyTemplates) {
      // Names from the parser are never null, since getAttribute gives "" for an absent attribute.
      if (propTmpl.getName().equals(pName)) {
        return propTmpl;
      }
    }
    return null;
  }

  @Override
  public String toString() {
    return "ComponentTemplate[" + mName + "]";
  }
}
