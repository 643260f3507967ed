package atg.nucleus;

import atg.core.util.BeanUtils;
import atg.naming.NameResolver;
import java.beans.BeanInfo;
import java.beans.EventSetDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The ConfigurationState of a bean class, from its BeanInfo.
 */
public class SimpleConfigurationState implements ConfigurationState {
  Class mComponentClass;
  /**
   * LinkedHashMaps keep insertion order. Descriptors list in introspection order, and
   * configureBean sets properties in the order they were first set. Setting a name again replaces
   * its value but keeps its place.
   */
  Map<String, PropertyDescriptor> mPropertyDescriptors = new LinkedHashMap<String, PropertyDescriptor>();
  Map<String, EventSetDescriptor> mEventSetDescriptors = new LinkedHashMap<String, EventSetDescriptor>();
  Map<String, ConfigurationProperty> mProperties = new LinkedHashMap<String, ConfigurationProperty>();
  Map<String, ConfigurationProperty> mEventListeners = new LinkedHashMap<String, ConfigurationProperty>();
  String mScope;

  /**
   * Constructs the state of the given class.
   * @exception IntrospectionException if the class cannot be introspected
   */
  public SimpleConfigurationState(Class pComponentClass) throws IntrospectionException {
    mComponentClass = pComponentClass;
    BeanInfo info = BeanUtils.getBeanInfo(pComponentClass);
    PropertyDescriptor[] pds = info.getPropertyDescriptors();
    // A BeanInfo may return null for either array, which is treated as empty.
    if (pds != null)
      for (PropertyDescriptor pd : pds)
        mPropertyDescriptors.put(pd.getName(), pd);
    EventSetDescriptor[] esds = info.getEventSetDescriptors();
    if (esds != null)
      for (EventSetDescriptor esd : esds)
        mEventSetDescriptors.put(esd.getName(), esd);
  }

  public Class getComponentClass() {
    return mComponentClass;
  }

  public Enumeration listPropertyNames() {
    return Collections.enumeration(mPropertyDescriptors.keySet());
  }

  public PropertyDescriptor getPropertyDescriptor(String pName) {
    return mPropertyDescriptors.get(pName);
  }

  public Enumeration listEventSetNames() {
    return Collections.enumeration(mEventSetDescriptors.keySet());
  }

  public EventSetDescriptor getEventSetDescriptor(String pName) {
    return mEventSetDescriptors.get(pName);
  }

  public void setProperty(String pName, ConfigurationProperty pProperty) {
    mProperties.put(pName, pProperty);
  }

  public ConfigurationProperty getProperty(String pName) {
    return mProperties.get(pName);
  }

  public void setEventListeners(String pEventName, ConfigurationProperty pListeners) {
    mEventListeners.put(pEventName, pListeners);
  }

  public ConfigurationProperty getEventListeners(String pEventName) {
    return mEventListeners.get(pEventName);
  }

  public void setScope(String pScope) {
    mScope = pScope;
  }

  public String getScope() {
    return mScope;
  }

  /**
   * Every property and listener set is tried even after a failure, and all failures are thrown
   * together at the end. Properties are set before listeners are added, so a dotted event name can
   * reach a sub-property configured here.
   */
  public void configureBean(Object pBean, NameResolver pResolver) throws ConfigurationException {
    ConfigurationException failures = null;
    for (Map.Entry<String, ConfigurationProperty> entry : mProperties.entrySet()) {
      try {
        setPropertyValue(pBean, entry.getKey(), entry.getValue().getValue(pResolver));
      }
      catch (ConfigurationException exc) {
        // setPropertyValue always names the property, so only failures from getValue reach here
        // unnamed.
        if (exc.getPropertyName() == null)
          exc.setPropertyName(entry.getKey());
        // when only some references could be resolved, the partial value is still set
        if (exc instanceof IncompleteConfigurationException &&
            ((IncompleteConfigurationException) exc).getIncompleteValue() != null) {
          try {
            // A failure here is dropped because exc already records this property.
            setPropertyValue(pBean, entry.getKey(), ((IncompleteConfigurationException) exc).getIncompleteValue());
          }
          catch (ConfigurationException exc2) {
            // the failure below is reported
          }
        }
        failures = addFailure(failures, exc);
      }
    }
    for (Map.Entry<String, ConfigurationProperty> entry : mEventListeners.entrySet()) {
      try {
        addEventListeners(pBean, entry.getKey(), entry.getValue().getValue(pResolver));
      }
      catch (ConfigurationException exc) {
        if (exc.getPropertyName() == null)
          exc.setPropertyName(entry.getKey() + "Listeners");
        failures = addFailure(failures, exc);
      }
    }
    if (failures != null)
      throw failures;
  }

  /**
   * The first failure's message becomes the summary message. Every failure, the first included, is
   * added as a parent exception.
   */
  static ConfigurationException addFailure(ConfigurationException pFailures, ConfigurationException pExc) {
    if (pFailures == null) {
      pFailures = new ConfigurationException(pExc.getMessage());
    }
    pFailures.addParentException(pExc);
    return pFailures;
  }

  void setPropertyValue(Object pBean, String pName, Object pValue) throws ConfigurationException {
    try {
      // A dotted name such as "a.b" is set on the bean's sub-property and skips this class's
      // descriptors.
      if (pName.indexOf('.') >= 0) {
        BeanUtils.setSubPropertyValue(pBean, pName, pValue);
        return;
      }
      PropertyDescriptor pd = mPropertyDescriptors.get(pName);
      Method m = pd == null ? null : pd.getWriteMethod();
      if (m == null)
        throw new ConfigurationException("no setter for property " + pName);
      // Invoking a primitive setter with null would throw, so a null value leaves the field as it
      // is.
      if (pValue == null && m.getParameterTypes()[0].isPrimitive())
        return;
      m.invoke(pBean, new Object[] { pValue });
    }
    catch (ConfigurationException exc) {
      exc.setPropertyName(pName);
      throw exc;
    }
    catch (InvocationTargetException exc) {
      // The message is the setter's own exception, not the reflective wrapper.
      ConfigurationException ce = new ConfigurationException(exc.getTargetException().toString(), exc);
      ce.setPropertyName(pName);
      throw ce;
    }
    catch (Exception exc) {
      ConfigurationException ce = new ConfigurationException(exc.toString(), exc);
      ce.setPropertyName(pName);
      throw ce;
    }
  }

  void addEventListeners(Object pBean, String pEventName, Object pListeners) throws ConfigurationException {
    EventSetDescriptor esd = mEventSetDescriptors.get(pEventName);
    Method m = null;
    try {
      // The add method is looked up before the null check, so an unknown event name fails even
      // with no listeners. A null sub-descriptor throws here and becomes a ConfigurationException.
      m = esd != null ? esd.getAddListenerMethod()
        : BeanUtils.getSubEventSetDescriptor(mComponentClass, pEventName).getAddListenerMethod();
    }
    catch (Exception exc) {
      throw new ConfigurationException(exc.toString(), exc);
    }
    if (pListeners == null)
      return;
    Object target = pBean;
    int ix = pEventName.lastIndexOf('.');
    try {
      // For "a.b.c", the add method runs on the value of sub-property "a.b".
      if (ix >= 0)
        target = BeanUtils.getSubPropertyValue(pBean, pEventName.substring(0, ix));
      // pListeners must be an array. Anything else throws and is reported. Null elements are
      // skipped.
      int len = java.lang.reflect.Array.getLength(pListeners);
      for (int i = 0; i < len; i++) {
        Object listener = java.lang.reflect.Array.get(pListeners, i);
        if (listener != null)
          m.invoke(target, new Object[] { listener });
      }
    }
    catch (InvocationTargetException exc) {
      throw new ConfigurationException(exc.getTargetException().toString(), exc);
    }
    catch (Exception exc) {
      throw new ConfigurationException(exc.toString(), exc);
    }
  }
}
