package atg.service.actor;

import atg.beans.DynamicBeans;

import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.util.AbstractMap;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * A ModelBean over any object: the readable properties of the bean
 * (except class), then the additional properties put into it, which also
 * hide bean properties of the same name.
 */
public class ModelBeanImpl
  extends AbstractMap<String, Object>
  implements ModelBean
{
  Object mSource;
  Map<String, Object> mAdditionalProperties = new LinkedHashMap<String, Object>();
  Map<AttributeKey, Object> mAttributes = new HashMap<AttributeKey, Object>();

  public ModelBeanImpl(Object pSource)
  {
    mSource = pSource;
  }

  public Object getSource() { return mSource; }
  public Map<String, Object> getAdditionalProperties() { return mAdditionalProperties; }

  public void setAttribute(AttributeKey pAttributeKey, Object pValue) { mAttributes.put(pAttributeKey, pValue); }
  public Object getAttribute(AttributeKey pAttributeKey) { return mAttributes.get(pAttributeKey); }

  public Object get(Object pKey)
  {
    // Additional properties are checked first and hide bean properties; containsKey lets even a
    // null added value hide one.
    if (mAdditionalProperties.containsKey(pKey)) return mAdditionalProperties.get(pKey);
    if (mSource == null || !(pKey instanceof String)) return null;
    try {
      // A property that can't be read, or does not exist, gives null.
      return DynamicBeans.getPropertyValue(mSource, (String) pKey);
    }
    catch (Exception exc) {
      return null;
    }
  }

  /** Sets an additional property */
  public Object put(String pKey, Object pValue)
  {
    // put never writes to the bean; it only adds or replaces an additional property.
    return mAdditionalProperties.put(pKey, pValue);
  }

  /** The bean properties and the additional properties, read now */
  public Set<Map.Entry<String, Object>> entrySet()
  {
    // A new map is built on each call, so changes to the returned set don't reach the model.
    Map<String, Object> all = new LinkedHashMap<String, Object>();
    // Strings, numbers and booleans are not expanded into their getter properties.
    if (mSource != null && !(mSource instanceof String || mSource instanceof Number || mSource instanceof Boolean)) {
      PropertyDescriptor[] pds;
      try {
        // Stopping at Object leaves out the class property.
        pds = Introspector.getBeanInfo(mSource.getClass(), Object.class).getPropertyDescriptors();
      }
      catch (java.beans.IntrospectionException exc) {
        pds = new PropertyDescriptor[0];
      }
      for (PropertyDescriptor pd : pds) {
        if (pd.getReadMethod() == null) continue;
        try {
          all.put(pd.getName(), pd.getReadMethod().invoke(mSource));
        }
        catch (Exception exc) {
          // a property whose getter fails is left out
        }
      }
    }
    // Additional properties are added last, so they replace bean values of the same name while the
    // bean's properties keep the earlier positions.
    all.putAll(mAdditionalProperties);
    return all.entrySet();
  }
}
