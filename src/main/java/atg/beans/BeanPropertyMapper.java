package atg.beans;

import java.beans.IntrospectionException;
import java.beans.Introspector;

/**
 * The DynamicPropertyMapper of ordinary Java beans: properties are those
 * the JavaBeans Introspector finds (or a BeanInfo names), read and written
 * through their accessor methods. A property name may be given with its
 * first letter in either case ("MonKey" finds the property of
 * getMonKey/setMonKey).
 */
public class BeanPropertyMapper
  implements DynamicPropertyMapper
{
  /** Resolves the bean info of classes, with a cache */
  static final BeanClassTyper sTyper = new BeanClassTyper();

  /** The class whose properties this mapper knows without an instance */
  Class mBeanClass;

  //-------------------------------------
  /**
   * Constructs a BeanPropertyMapper for beans of any class.
   */
  public BeanPropertyMapper()
  {
    // Only isBeanProperty uses this class. Getting and setting go by each bean's own class, so a
    // mapper for Object serves beans of any class.
    this(Object.class);
  }

  //-------------------------------------
  /**
   * Constructs a BeanPropertyMapper for beans of the given class.
   */
  public BeanPropertyMapper(Class pBeanClass)
  {
    mBeanClass = pBeanClass;
  }

  //-------------------------------------
  /**
   * Returns the class this mapper was made for.
   */
  public Class getBeanClass()
  {
    return mBeanClass;
  }

  //-------------------------------------
  /**
   * Returns true if the class this mapper was made for has a property of
   * the given name.
   */
  public boolean isBeanProperty(String pPropertyName)
  {
    try {
      // An introspection failure is answered as "no such property" rather than thrown.
      return findDescriptor(getClassBeanInfo(mBeanClass), pPropertyName) != null;
    }
    catch (IntrospectionException exc) {
      return false;
    }
  }

  //-------------------------------------
  /**
   * Gets the value of the named property of the given bean.
   */
  public Object getPropertyValue(Object pBean, String pPropertyName)
    throws PropertyNotFoundException
  {
    DynamicPropertyDescriptor pd = getDescriptor(pBean, pPropertyName);
    // Checked here so the message names the bean's class. Without a read method, the descriptor
    // would hand the call back to DynamicBeans, which sends an ordinary bean back to this mapper.
    if (pd.getReadMethod() == null)
      throw new PropertyNotFoundException("Property \"" + pPropertyName +
                                          "\" of class " + pBean.getClass().getName() +
                                          " is not readable");
    return pd.getPropertyValue(pBean);
  }

  //-------------------------------------
  /**
   * Sets the value of the named property of the given bean. The value is
   * passed as it is, with no conversion.
   */
  public void setPropertyValue(Object pBean, String pPropertyName, Object pValue)
    throws PropertyNotFoundException
  {
    DynamicPropertyDescriptor pd = getDescriptor(pBean, pPropertyName);
    if (pd.getWriteMethod() == null)
      throw new PropertyNotFoundException("Property \"" + pPropertyName +
                                          "\" of class " + pBean.getClass().getName() +
                                          " is not writable");
    pd.setPropertyValue(pBean, pValue);
  }

  //-------------------------------------
  /**
   * Returns the bean info of the class of the given bean.
   */
  public DynamicBeanInfo getBeanInfo(Object pBean)
    throws IntrospectionException
  {
    return getClassBeanInfo(pBean.getClass());
  }

  //-------------------------------------
  /**
   * Returns the (cached) bean info of the given class.
   */
  static DynamicBeanInfo getClassBeanInfo(Class pClass)
    throws IntrospectionException
  {
    return sTyper.getBeanInfoFromType(pClass);
  }

  //-------------------------------------
  /**
   * Finds the descriptor of the named property in the bean info, trying
   * the name as given, then with its first letter in lower case, then in
   * upper case. Returns null if there is none.
   */
  static DynamicPropertyDescriptor findDescriptor(DynamicBeanInfo pInfo, String pPropertyName)
  {
    // Both null and empty mean no property. The empty check also keeps charAt(0) below from
    // failing.
    if (pPropertyName == null || pPropertyName.length() == 0)
      return null;
    DynamicPropertyDescriptor pd = pInfo.getPropertyDescriptor(pPropertyName);
    // The exact name is tried first. Decapitalize turns "MonKey" into "monKey", but leaves names
    // whose first two letters are upper case, such as "URL", as they are.
    if (pd == null)
      pd = pInfo.getPropertyDescriptor(Introspector.decapitalize(pPropertyName));
    // This catches properties whose name the Introspector kept capitalized: "uRL" finds "URL".
    if (pd == null)
      pd = pInfo.getPropertyDescriptor(Character.toUpperCase(pPropertyName.charAt(0)) +
                                       pPropertyName.substring(1));
    return pd;
  }

  //-------------------------------------
  /**
   * Returns the descriptor of the named property of the bean.
   *
   * @exception PropertyNotFoundException if the bean is null or has no
   * such property
   */
  DynamicPropertyDescriptor getDescriptor(Object pBean, String pPropertyName)
    throws PropertyNotFoundException
  {
    if (pBean == null)
      throw new PropertyNotFoundException("Cannot get property \"" + pPropertyName +
                                          "\" of a null bean");
    DynamicPropertyDescriptor pd;
    try {
      // The bean's own class is used, not mBeanClass, so properties declared in subclasses are
      // found.
      pd = findDescriptor(getClassBeanInfo(pBean.getClass()), pPropertyName);
    }
    catch (IntrospectionException exc) {
      // Reported as a missing property so that callers handle a single exception type.
      throw new PropertyNotFoundException("Cannot introspect class " +
                                          pBean.getClass().getName() + ": " + exc, exc);
    }
    if (pd == null)
      throw new PropertyNotFoundException("Class " + pBean.getClass().getName() +
                                          " has no property \"" + pPropertyName + "\"");
    return pd;
  }
}
