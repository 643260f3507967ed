package atg.beans;

import java.beans.IntrospectionException;
import java.beans.PropertyEditor;
import java.util.ArrayList;
import java.util.Dictionary;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Static access to the properties of beans, ordinary or dynamic. Each
 * bean is handled by the {@link DynamicPropertyMapper} registered for its
 * class, or else for its nearest superclass or interface; a Map's
 * properties are its entries (keys are property names), and any other
 * object is handled as a Java bean through its accessor methods.
 * <p>
 * Dotted names ("address.zipCode") walk through nested beans with the
 * getSubPropertyValue and setSubPropertyValue methods.
 */
public class DynamicBeans
{
  /** The mappers registered by class */
  static Map<Class,DynamicPropertyMapper> sRegisteredMappers =
    new ConcurrentHashMap<Class,DynamicPropertyMapper>();

  /** The mapper found for each class looked up, registered or inherited */
  static Map<Class,DynamicPropertyMapper> sResolvedMappers =
    new ConcurrentHashMap<Class,DynamicPropertyMapper>();

  /** The mapper of ordinary Java beans */
  static final DynamicPropertyMapper sDefaultMapper = new BeanPropertyMapper();

  static {
    // Dictionary is a class, so Hashtable and Properties find its mapper in the superclass walk
    // before the Map interface is ever tried.
    sRegisteredMappers.put(Map.class, new MapPropertyMapper());
    sRegisteredMappers.put(Dictionary.class, new DictionaryPropertyMapper());
  }

  //-------------------------------------
  /**
   * Registers the mapper that handles beans of the given class and of its
   * subclasses (unless a subclass has a mapper of its own).
   */
  public static void registerPropertyMapper(Class pClass, DynamicPropertyMapper pMapper)
  {
    sRegisteredMappers.put(pClass, pMapper);
    // Any resolved entry may have inherited a mapper that the new registration now shadows, so the
    // whole cache is dropped, not just pClass.
    sResolvedMappers.clear();
  }

  //-------------------------------------
  /**
   * Returns the mapper for beans of the given class: the one registered
   * for the class, else for its nearest superclass, else for one of its
   * interfaces (searched from the class up), else the Java beans mapper.
   */
  public static DynamicPropertyMapper getPropertyMapper(Class pClass)
  {
    // Two threads may resolve the same class at once. Both compute and store the same mapper.
    DynamicPropertyMapper mapper = sResolvedMappers.get(pClass);
    if (mapper == null) {
      mapper = findRegisteredMapper(pClass);
      if (mapper == null)
        mapper = sDefaultMapper;
      // ConcurrentHashMap cannot hold null, so the default mapper is stored instead. Unregistered
      // classes then skip the search on later lookups.
      sResolvedMappers.put(pClass, mapper);
    }
    return mapper;
  }

  //-------------------------------------
  /**
   * Returns the registered mapper nearest to the given class, or null.
   */
  static DynamicPropertyMapper findRegisteredMapper(Class pClass)
  {
    // Superclasses come first. A mapper registered on any superclass wins over one on an
    // interface, even one the class implements directly.
    for (Class c = pClass; c != null; c = c.getSuperclass()) {
      DynamicPropertyMapper mapper = sRegisteredMappers.get(c);
      if (mapper != null)
        return mapper;
    }
    // breadth first through the interfaces, nearest first
    List<Class> interfaces = new ArrayList<Class>();
    // Seeded with the direct interfaces of the class and of each superclass, nearest class first.
    // The loop below appends superinterfaces while walking the list, which makes the search
    // breadth first.
    for (Class c = pClass; c != null; c = c.getSuperclass())
      addInterfaces(c, interfaces);
    for (int i = 0; i < interfaces.size(); i++) {
      Class c = interfaces.get(i);
      DynamicPropertyMapper mapper = sRegisteredMappers.get(c);
      if (mapper != null)
        return mapper;
      addInterfaces(c, interfaces);
    }
    return null;
  }

  //-------------------------------------
  static void addInterfaces(Class pClass, List<Class> pList)
  {
    Class[] interfaces = pClass.getInterfaces();
    for (int i = 0; i < interfaces.length; i++) {
      // Skipping duplicates means an interface reached by two paths is checked once, and the walk
      // ends.
      if (!pList.contains(interfaces[i]))
        pList.add(interfaces[i]);
    }
  }

  //-------------------------------------
  /**
   * Returns true if beans of the given class are dynamic beans, that is,
   * if a mapper is registered for the class or one of its supertypes.
   */
  public static boolean isDynamicBean(Class pClass)
  {
    // This is an identity test against the shared default instance. Another BeanPropertyMapper
    // registered explicitly still counts as dynamic.
    return getPropertyMapper(pClass) != sDefaultMapper;
  }

  //-------------------------------------
  /**
   * Returns the DynamicBeanInfo describing the given bean.
   */
  public static DynamicBeanInfo getBeanInfo(Object pBean)
    throws IntrospectionException
  {
    if (pBean == null)
      throw new IntrospectionException("Cannot get the bean info of a null bean");
    return getPropertyMapper(pBean.getClass()).getBeanInfo(pBean);
  }

  //-------------------------------------
  /**
   * Returns the descriptor of the named property of the given bean, or
   * null if the bean has no such property.
   */
  public static DynamicPropertyDescriptor getPropertyDescriptor(Object pBean, String pPropertyName)
    throws IntrospectionException
  {
    DynamicBeanInfo info = getBeanInfo(pBean);
    DynamicPropertyDescriptor pd = info.getPropertyDescriptor(pPropertyName);
    // Only the Java beans mapper gets the first-letter case retry. Map and Dictionary keys must
    // match exactly.
    if (pd == null && getPropertyMapper(pBean.getClass()) == sDefaultMapper)
      pd = BeanPropertyMapper.findDescriptor(info, pPropertyName);
    return pd;
  }

  //-------------------------------------
  /**
   * Gets the value of the named property of the given bean.
   *
   * @exception PropertyNotFoundException if the bean is null or has no
   * such readable property
   */
  public static Object getPropertyValue(Object pBean, String pPropertyName)
    throws PropertyNotFoundException
  {
    if (pBean == null)
      throw new PropertyNotFoundException("Cannot get property \"" + pPropertyName +
                                          "\" of a null bean");
    return getPropertyMapper(pBean.getClass()).getPropertyValue(pBean, pPropertyName);
  }

  //-------------------------------------
  /**
   * Sets the value of the named property of the given bean.
   *
   * @exception PropertyNotFoundException if the bean is null or has no
   * such writable property
   */
  public static void setPropertyValue(Object pBean, String pPropertyName, Object pValue)
    throws PropertyNotFoundException
  {
    if (pBean == null)
      throw new PropertyNotFoundException("Cannot set property \"" + pPropertyName +
                                          "\" of a null bean");
    getPropertyMapper(pBean.getClass()).setPropertyValue(pBean, pPropertyName, pValue);
  }

  //-------------------------------------
  /**
   * Gets the value of a dotted property path such as "address.zipCode":
   * each name but the last is read from the bean before it. Returns null
   * as soon as a value on the path is null.
   */
  public static Object getSubPropertyValue(Object pBean, String pPropertyPath)
    throws PropertyNotFoundException
  {
    Object value = pBean;
    int start = 0;
    while (true) {
      // "a.b.c" reads a from the bean, then b from that value, then c. An empty segment, as in
      // "a..b", is looked up as the name "".
      int dot = pPropertyPath.indexOf('.', start);
      String name = (dot == -1) ? pPropertyPath.substring(start) : pPropertyPath.substring(start, dot);
      value = getPropertyValue(value, name);
      // A null partway along ends the walk with null instead of failing. A missing property still
      // throws.
      if (dot == -1 || value == null)
        return value;
      start = dot + 1;
    }
  }

  //-------------------------------------
  /**
   * Sets the value of a dotted property path such as "address.zipCode":
   * the bean at "address" is read and its "zipCode" set.
   *
   * @exception PropertyNotFoundException if a property is missing, or a
   * value before the last name of the path is null
   */
  public static void setSubPropertyValue(Object pBean, String pPropertyPath, Object pValue)
    throws PropertyNotFoundException
  {
    Object bean = pBean;
    String name = pPropertyPath;
    // The path is split at the last dot. For "a.b.c", the value of "a.b" is read and its "c" is
    // set.
    int dot = pPropertyPath.lastIndexOf('.');
    if (dot != -1) {
      String path = pPropertyPath.substring(0, dot);
      name = pPropertyPath.substring(dot + 1);
      bean = getSubPropertyValue(pBean, path);
      // getSubPropertyValue returns null for a null at any level of the prefix, so this one check
      // covers them all.
      if (bean == null)
        throw new PropertyNotFoundException("Null value for property \"" + path +
                                            "\" of bean " + pBean +
                                            ", while setting property \"" + name + "\"");
    }
    setPropertyValue(bean, name, pValue);
  }

  //-------------------------------------
  /**
   * Sets the named property of the given bean from its text form, which
   * the property editor of the property's type converts.
   *
   * @exception PropertyNotFoundException if the bean has no such property
   * @exception IllegalArgumentException if the property type has no
   * editor or the editor does not accept the text
   */
  public static void setPropertyValueFromString(Object pBean, String pPropertyName, String pValue)
    throws PropertyNotFoundException
  {
    DynamicPropertyDescriptor pd;
    try {
      pd = getPropertyDescriptor(pBean, pPropertyName);
    }
    catch (IntrospectionException exc) {
      throw new PropertyNotFoundException("Cannot introspect bean " + pBean + ": " + exc, exc);
    }
    if (pd == null)
      throw new PropertyNotFoundException("Bean " + pBean + " has no property \"" +
                                          pPropertyName + "\"");
    Object value = pValue;
    Class type = pd.getPropertyType();
    // String and Object take the text as it is. An unknown (null) type also passes the text on
    // unconverted.
    if (type != null && type != String.class && type != Object.class) {
      PropertyEditor editor = pd.createPropertyEditor();
      if (editor == null)
        throw new IllegalArgumentException("No property editor for type " + type.getName() +
                                           " of property \"" + pPropertyName + "\"");
      editor.setAsText(pValue);
      value = editor.getValue();
    }
    // The descriptor's own spelling of the name is used, which may differ from pPropertyName in
    // the case of its first letter.
    setPropertyValue(pBean, pd.getName(), value);
  }

  //-------------------------------------
  /**
   * The mapper of Maps: a property is an entry, named by its key.
   */
  static class MapPropertyMapper
    implements DynamicPropertyMapper
  {
    public Object getPropertyValue(Object pBean, String pPropertyName)
    {
      // A missing key reads as null rather than throwing, so getSubPropertyValue stops there.
      return ((Map) pBean).get(pPropertyName);
    }

    public void setPropertyValue(Object pBean, String pPropertyName, Object pValue)
    {
      ((Map) pBean).put(pPropertyName, pValue);
    }

    /**
     * Describes the entries with String keys present now, each readable and
     * writable, typed by the class of its value (Object for null).
     */
    public DynamicBeanInfo getBeanInfo(Object pBean)
    {
      Map map = (Map) pBean;
      List<DynamicPropertyDescriptor> pds = new ArrayList<DynamicPropertyDescriptor>();
      for (Iterator it = map.entrySet().iterator(); it.hasNext(); ) {
        Map.Entry entry = (Map.Entry) it.next();
        // Entries with keys that are not Strings cannot be property names and are left out.
        if (entry.getKey() instanceof String) {
          Object value = entry.getValue();
          // The type comes from the value held now, and the info is built anew on each call. A
          // later put of another type is reflected only in later infos.
          pds.add(new DynamicPropertyDescriptor((String) entry.getKey(),
                                                (value == null) ? Object.class : value.getClass(),
                                                true, true));
        }
      }
      // Any Map counts as an instance, whatever keys it holds.
      return new SimpleDynamicBeanInfo(pds.toArray(new DynamicPropertyDescriptor[pds.size()])) {
          public boolean isInstance(Object pObj) {
            return pObj instanceof Map;
          }
        };
    }
  }

  //-------------------------------------
  /**
   * The mapper of Dictionaries (Hashtable and Properties included: a
   * superclass is found before the Map interface): a property is an entry,
   * named by its key; setting null removes the entry.
   */
  static class DictionaryPropertyMapper
    implements DynamicPropertyMapper
  {
    public Object getPropertyValue(Object pBean, String pPropertyName)
    {
      return ((Dictionary) pBean).get(pPropertyName);
    }

    public void setPropertyValue(Object pBean, String pPropertyName, Object pValue)
    {
      // Dictionary.put rejects a null value with NullPointerException, so null is taken to mean
      // removal.
      if (pValue == null)
        ((Dictionary) pBean).remove(pPropertyName);
      else
        ((Dictionary) pBean).put(pPropertyName, pValue);
    }

    /** Describes the entries with String keys present now, as MapPropertyMapper does */
    public DynamicBeanInfo getBeanInfo(Object pBean)
    {
      Dictionary dict = (Dictionary) pBean;
      List<DynamicPropertyDescriptor> pds = new ArrayList<DynamicPropertyDescriptor>();
      for (Enumeration keys = dict.keys(); keys.hasMoreElements(); ) {
        Object key = keys.nextElement();
        if (key instanceof String) {
          Object value = dict.get(key);
          pds.add(new DynamicPropertyDescriptor((String) key, (value == null) ? Object.class : value.getClass(),
                                                true, true));
        }
      }
      return new SimpleDynamicBeanInfo(pds.toArray(new DynamicPropertyDescriptor[pds.size()])) {
          public boolean isInstance(Object pObj) {
            return pObj instanceof Dictionary;
          }
        };
    }
  }
}
