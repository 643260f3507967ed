/*
 * Provides a base for bean-info classes that store their descriptors through abstract setters and
 * merge them with what the superclass's bean info reports. The merge helpers fetch the superclass
 * bean info through BeanUtils and key entries by name, or by method signature. This class's
 * entries replace the superclass's, and the combined array is either stored through the setters or
 * returned. methodReferenceFor and createPropertyDescriptor turn type and accessor names into
 * reflection objects, loading classes through the bean class's own loader. getIcon fills a
 * per-instance cache from bean descriptor attributes or from gif resources named after this class
 * and its superclasses, and main prints the introspected descriptors of named classes.
 */
package atg.beaninfo;

import atg.core.util.BeanUtils;
import atg.service.dynamo.LangLicense;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.EventSetDescriptor;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.MethodDescriptor;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.ResourceBundle;

/**
  * Subclasses of this class are generated to describe bean information
 */
public abstract class GeneratedBeanInfo extends java.beans.SimpleBeanInfo {
	public static String CLASS_VERSION = "$Id: //road/devtools/version/11.1/Java/atg/beaninfo/GeneratedBeanInfo.java#2 $$Change: 878942 $";

  /**
    * Appends the given descriptors to the existing method descriptors.
    */
  public void addMethodDescriptors(MethodDescriptor[] newDescriptors) {
    // Reads the current array from the subclass getter. When there is none, the new array is
    // stored as is; otherwise a fresh array holds the old entries followed by the new ones. For
    // example, 3 existing plus 2 new gives 5, with the new ones at indices 3 and 4. newDescriptors
    // must be non-null once descriptors exist, since its length is read.
    MethodDescriptor[] methodDescriptors = getMethodDescriptors();
    if(methodDescriptors == null) {
      setMethodDescriptors(newDescriptors);
    }
    else {
      int i, index;
      MethodDescriptor[] mergedTable = new MethodDescriptor[methodDescriptors.length + newDescriptors.length];
      index = 0;
      for(i = 0; i < methodDescriptors.length; i++)
        mergedTable[index++] = methodDescriptors[i];
      for(i = 0; i < newDescriptors.length; i++)
        mergedTable[index++] = newDescriptors[i];
      setMethodDescriptors(mergedTable);
    }
  }

  /**
    * Appends the given descriptors to the existing property descriptors.
    */
  public void addPropertyDescriptors(PropertyDescriptor[] newDescriptors) {
    int i, index;
    // Same append as for method descriptors. No check is made for a property name already present,
    // so a duplicate name yields two entries.
    PropertyDescriptor[] properties = getPropertyDescriptors();
    if(properties == null)
      setPropertyDescriptors(newDescriptors);
    else {
      PropertyDescriptor[] mergedTable = new PropertyDescriptor[properties.length + newDescriptors.length];
      index = 0;
      for(i = 0; i < properties.length; i++)
        mergedTable[index++] = properties[i];
      for(i = 0; i < newDescriptors.length; i++)
        mergedTable[index++] = newDescriptors[i];
      setPropertyDescriptors(mergedTable);
    }
  }

  /**
   * Appends event set descriptors the same way as the property and method variants, keeping the
   * existing entries first.
   */
  public void addEventSetDescriptors(EventSetDescriptor[] newDescriptors) {
    int i, index;
    EventSetDescriptor[] eventSetDescriptors = getEventSetDescriptors();
    if(eventSetDescriptors == null)
      setEventSetDescriptors(newDescriptors);
    else {
      EventSetDescriptor[] mergedTable = new EventSetDescriptor[eventSetDescriptors.length + newDescriptors.length];
      index = 0;
      for(i = 0; i < eventSetDescriptors.length; i++)
        mergedTable[index++] = eventSetDescriptors[i];
      for(i = 0; i < newDescriptors.length; i++)
        mergedTable[index++] = newDescriptors[i];
      setEventSetDescriptors(mergedTable);
    }
  }

  @Deprecated
  protected static PropertyDescriptor createPropertyDescriptor(String propertyName, Class myClass, String getterName, String setterName)
    throws IntrospectionException
  {
    // The default descriptor uses this class's own accessors, and a null getter or setter name
    // makes it write-only or read-only. The superclass lookup runs only when one of the two names
    // is null.
    PropertyDescriptor defaultDescriptor = new PropertyDescriptor(propertyName, myClass, getterName, setterName);
    if (getterName != null && setterName != null) {
      return defaultDescriptor;
    }
    BeanInfo superBeanInfo;
    try {
      // Any introspection failure on the superclass falls back to the one-sided default
      // descriptor.
      superBeanInfo = BeanUtils.getBeanInfo(myClass.getSuperclass());
    } catch (IntrospectionException e) {
      return defaultDescriptor;
    }
    PropertyDescriptor[] superDescriptors = superBeanInfo.getPropertyDescriptors();
    if (superDescriptors != null) {
      for (int i = 0; i < superDescriptors.length; i++) {
        // The first superclass property with the same name supplies the missing accessor. With
        // getterName null and setterName "setColor", a superclass property "color" read by
        // getColor gives a descriptor with getColor and this class's setColor. If no name matches,
        // the default is returned.
        if (superDescriptors[i].getName().equals(propertyName)) {
          if (getterName == null) {
            return new PropertyDescriptor(propertyName, superDescriptors[i].getReadMethod(), defaultDescriptor.getWriteMethod());
          } else {  // setterName must be null
            return new PropertyDescriptor(propertyName, defaultDescriptor.getReadMethod(), superDescriptors[i].getWriteMethod());
          }
        }
      }
    }
    return defaultDescriptor;
  }

  /**
   * Maps primitive type names, void and one-dimensional primitive arrays to their Class objects,
   * since a class loader cannot find these by name.
   */
  private static Hashtable scalarTypes = new Hashtable(10);

  static {
    scalarTypes.put("void", void.class);
    scalarTypes.put("boolean", boolean.class);
    scalarTypes.put("byte", byte.class);
    scalarTypes.put("char", char.class);
    scalarTypes.put("int", int.class);
    scalarTypes.put("long", long.class);
    scalarTypes.put("float", float.class);
    scalarTypes.put("double", double.class);

    scalarTypes.put("boolean[]", boolean[].class);
    scalarTypes.put("byte[]", byte[].class);
    scalarTypes.put("char[]", char[].class);
    scalarTypes.put("int[]", int[].class);
    scalarTypes.put("long[]", long[].class);
    scalarTypes.put("float[]", float[].class);
    scalarTypes.put("double[]", double[].class);
  }

  /**
   * Resolves a type name written as in source. Primitive names come from the table, and an object
   * array such as "java.lang.String[]" has its bracket at index 16, so it becomes
   * "[Ljava.lang.String;". The referrer's loader is tried first so that types visible only to it
   * resolve. On failure, or when that loader is null, Class.forName decides and throws
   * ClassNotFoundException if the type is still not found.
   */
  private static Class getClass(String typeName, Class referrerClass) throws ClassNotFoundException {
    Class retClass = (Class) scalarTypes.get(typeName);
    if (retClass != null) {
      return retClass;
    }
    int arrayIndex = typeName.lastIndexOf("[");
    if (arrayIndex > 0) {
      // Turn "Foo[]" into the "[LFoo;" form used for loading array classes
      typeName = "[L" + typeName.substring(0, arrayIndex) + ";";
    }
    ClassLoader loader = referrerClass.getClassLoader();
    if (loader != null) {
      try {
        return loader.loadClass(typeName);
      } catch (ClassNotFoundException e) {
        // fall through, maybe the parent classloader can handle it
      }
    }
    return Class.forName(typeName);
  }

  /**
   * Bundle set by setResourceBundleName; null makes getResourceString return null for every name.
   */
  private ResourceBundle resourceBundle;

  protected void setResourceBundleName(String bundleName) {
    if (bundleName != null) {
      try {
        // The bundle is loaded for the locale LangLicense reports. Any failure, including a
        // missing bundle, leaves the field null instead of propagating.
        resourceBundle = ResourceBundle.getBundle(bundleName, LangLicense.getLicensedDefault());
      } catch (Throwable t) {
        resourceBundle = null;
      }
    } else {
      resourceBundle = null;
    }
  }

  /**
   * Retrieve a named string resource from this beaninfo's resource bundle.
   * @param name the name (e.g. "description") of the string resource requested
   * @return the string, or null if there is no resource bundle
   */
  protected String getResourceString(String name) {
    if (resourceBundle != null) {
      // ResourceBundle.getString throws MissingResourceException when the bundle exists but lacks
      // the key, so null comes back only when there is no bundle.
      return resourceBundle.getString(name);
    } else {
      return null;
    }
  }

  @Deprecated
  protected static Method methodReferenceFor(
    Class onClass, String methodName, String[] paramTypes) throws ClassNotFoundException {
    // A null return type means the return type is not compared.
    return methodReferenceFor(onClass, methodName, paramTypes, null);
  }

  /**
   * Every parameter type, and the return type if given, is resolved before the search, so an
   * unknown type name throws ClassNotFoundException even when no method would match. getMethods
   * covers public methods only, inherited ones included. A candidate must match the name, the
   * return class when one is given, and each parameter class by identity in order. For example
   * ("setName", {"java.lang.String"}, "void") matches setName(String) returning void. The first
   * match in getMethods order is returned, or null if there is none.
   */
  protected static Method methodReferenceFor(Class onClass, String methodName, String[] paramTypes, String returnType) throws ClassNotFoundException {
    Method[] methods;
    int i, j;
    int paramCount = (paramTypes == null) ? 0 : paramTypes.length;
    Class[] paramClasses = new Class[paramCount];
    for (i = 0; i < paramCount; i++) {
      paramClasses[i] = getClass(paramTypes[i], onClass);
    }
    Class returnClass;
    if (returnType == null) {
      returnClass = null;
    } else {
      returnClass = getClass(returnType, onClass);
    }
    methods = onClass.getMethods();
    if (methods != null) {
      for (i = 0; i < methods.length; i ++) {
        Method method = methods[i];
        if (methodName.equals(method.getName())) {
          if (returnClass != null && returnClass != method.getReturnType()) {
            continue;
          }
          Class[] methodParamClasses = method.getParameterTypes();
          int methodParamCount = (methodParamClasses == null) ? 0 : methodParamClasses.length;
          if (paramCount == methodParamCount) {
            for (j = 0; j < paramCount; j++) {
              if (paramClasses[j] != methodParamClasses[j]) {
                break;
              }
            }
            // j reaches paramCount only if the loop ran without a break, which also covers methods
            // with no parameters.
            if (j >= paramCount) { // match!!!
              return method;
            }
          }
        }
      }
    }
    return null;
  }

  /**
   * For each standard icon kind, the bean descriptor attribute names to consult in order, from the
   * most specific down to the generic "icon".
   */
  private static Hashtable iconAttributes = new Hashtable();

  static {
    iconAttributes.put(new Integer(SimpleBeanInfo.ICON_MONO_16x16), new String[] { "icon16m", "icon16", "icon" });
    iconAttributes.put(new Integer(SimpleBeanInfo.ICON_COLOR_16x16), new String[] { "icon16c", "icon16", "icon" });
    iconAttributes.put(new Integer(SimpleBeanInfo.ICON_MONO_32x32), new String[] { "icon32m", "icon32", "icon" });
    iconAttributes.put(new Integer(SimpleBeanInfo.ICON_COLOR_32x32), new String[] { "icon32c", "icon32", "icon" });
  }

  /**
   * Used when getIcon is asked for a kind that has no entry in the table.
   */
  private static String[] defaultIconAttributes = { "icon" };

  /**
   * Tries name plus each suffix in order through SimpleBeanInfo.loadImage and returns the first
   * image that loads, or null.
   */
  private Image lookForImage(String name, String[] suffixes) {
    Image image;
    for (int i = 0; i < suffixes.length; i++) {
      image = loadImage(name + suffixes[i]);
      if (image != null) {
        return image;
      }
    }
    return null;
  }

  /**
   * Per-instance cache from icon kind to the loaded Image, or to this object as a marker that the
   * search already failed. It is created on the first getIcon call.
   */
  private Hashtable icons;

  public Image getIcon(int type) {
    Integer typeKey = new Integer(type);
    // A cached entry that is not an Image is the failure marker, so the search is not repeated and
    // null is returned at once.
    if (icons != null && icons.containsKey(typeKey)) {
      Object o = icons.get(typeKey);
      if (o instanceof Image) {
        return (Image) o;
      } else {
        return null;
      }
    } else if (icons == null) {
      icons = new Hashtable();
    }
    BeanDescriptor beanDescriptor = getBeanDescriptor();
    String name;
    Image image;

    // First source: descriptor attributes whose values name an image resource. A named resource
    // that does not load prints a warning, and the next attribute is tried.
    if (beanDescriptor != null) {
      String[] attributes = (String[]) iconAttributes.get(typeKey);
      if (attributes == null) {
        attributes = defaultIconAttributes;
      }
      for (int i = 0; i < attributes.length; i++) {
        name = (String) beanDescriptor.getValue(attributes[i]);
        if (name != null) {
          image = loadImage(name);
          if (image != null) {
            icons.put(typeKey, image);
            return image;
          } else {
            System.out.println("Warning: " + getClass().getName() + " is unable to load icon " + name);
          }
        }
      }
    }

    // Second source: resources named after this class. loadImage resolves the simple class name
    // relative to this class's package. For a class Foo asked for ICON_COLOR_16x16, the tries are
    // Foo-16c.gif, Foo-16.gif, then Foo.gif.
    String suffixes[] = (String[]) iconSuffixes.get(typeKey);
    if (suffixes == null) {
      suffixes = defaultIconSuffixes;
    }
    Class clazz = getClass();
    name = clazz.getName();
    int index = name.lastIndexOf('.');
    if (index > 0) {
      name = name.substring(index + 1);
    }
    image = lookForImage(name, suffixes);
    if (image != null) {
      icons.put(typeKey, image);
      return image;
    }
    // Third source: each superclass of this bean-info class in turn, using an absolute path built
    // from its full name, such as /atg/beaninfo/GeneratedBeanInfo-16c.gif.
    clazz = clazz.getSuperclass();
    while (clazz != null) {
      name = clazz.getName();
      image = lookForImage("/" + name.replace('.', '/'), suffixes);
      if (image != null) {
        icons.put(typeKey, image);
        return image;
      }
      clazz = clazz.getSuperclass();
    }

    icons.put(typeKey, this); // avoids checking again next time
    return null;
  }

  /**
   * File suffixes per icon kind, tried in this order by lookForImage.
   */
  private static Hashtable iconSuffixes = new Hashtable();

  static {
    iconSuffixes.put(new Integer(SimpleBeanInfo.ICON_MONO_16x16), new String[] { "-16m.gif", "-16.gif", ".gif" });
    iconSuffixes.put(new Integer(SimpleBeanInfo.ICON_COLOR_16x16), new String[] { "-16c.gif", "-16.gif", ".gif" });
    iconSuffixes.put(new Integer(SimpleBeanInfo.ICON_MONO_32x32), new String[] { "-32m.gif", "-32.gif", ".gif" });
    iconSuffixes.put(new Integer(SimpleBeanInfo.ICON_COLOR_32x32), new String[] { "-32c.gif", "-32.gif", ".gif" });
  }

  private static String defaultIconSuffixes[] = { ".gif" };

  /**
   * Subclasses hold the descriptors these setters receive. The add and merge helpers read them
   * back through the BeanInfo getters, so the getters must return what was last set.
   */
  public abstract void setBeanDescriptor(BeanDescriptor beanDescriptor);
  public abstract void setEventSetDescriptors(EventSetDescriptor[] descriptors);
  public abstract void setMethodDescriptors(MethodDescriptor[] descriptors);
  public abstract void setPropertyDescriptors(PropertyDescriptor[] descriptors);


  @Deprecated
  protected static void mergeSuperclassBeanInfos(Class clazz, GeneratedBeanInfo beanInfo) {
    // The four merges run in sequence on the same bean info. Each fetches the superclass bean info
    // on its own and replaces one kind of descriptor.
    mergeSuperclassAttributeBeanInfos(clazz, beanInfo);
    mergeSuperclassEventSetBeanInfos(clazz, beanInfo);
    mergeSuperclassPropertyBeanInfos(clazz, beanInfo);
    mergeSuperclassMethodBeanInfos(clazz, beanInfo);
  }

  /**
   * Attributes are gathered from the superclass descriptor first, then this one, so on a clash
   * this class's value wins. A null bean descriptor on either side contributes no attributes.
   */
  protected static void mergeSuperclassAttributeBeanInfos(Class clazz, GeneratedBeanInfo beanInfo) {
    int i;
    // A class with no superclass, such as Object, a primitive or an interface, has nothing to
    // merge.
    if (clazz.getSuperclass() == null) {
      return;
    }
    BeanInfo[] beaninfos;
    beaninfos = new BeanInfo[2];
    try {
      beaninfos[0] = BeanUtils.getBeanInfo(clazz.getSuperclass());
    } catch (IntrospectionException e) {
      return;
    }
    beaninfos[1] = beanInfo;

    Hashtable attributes = new Hashtable();
    for (i = 0; i < beaninfos.length; i++) {
      BeanDescriptor bd = beaninfos[i].getBeanDescriptor();
      if (bd == null) {
        continue;
      }
      Enumeration attribEnum = bd.attributeNames();
      while (attribEnum.hasMoreElements()) {
        String attribName = (String) attribEnum.nextElement();
        attributes.put(attribName, bd.getValue(attribName));
      }
    }
    // A bean descriptor is created only when there is at least one attribute to store, so a bean
    // info with no attributes on either side keeps a null descriptor.
    if (attributes.size() > 0) {
      BeanDescriptor beanDescriptor = beanInfo.getBeanDescriptor();
      if (beanDescriptor == null) {
        beanDescriptor = new BeanDescriptor(clazz);
        beanInfo.setBeanDescriptor(beanDescriptor);
      }
      Enumeration keys = attributes.keys();
      while (keys.hasMoreElements()) {
        String attribName = (String) keys.nextElement();
        beanDescriptor.setValue(attribName, attributes.get(attribName));
      }
    }
  }

  /**
   * Event sets are keyed by name, superclass first and then this bean info, so a same-named set
   * here replaces the superclass one. The result follows Hashtable enumeration order, not the
   * order of either source. If there is no superclass or its introspection fails, the descriptors
   * are left unchanged.
   */
  protected static void mergeSuperclassEventSetBeanInfos(Class clazz, GeneratedBeanInfo beanInfo) {
    int i, j;
    if (clazz.getSuperclass() == null) {
      return;
    }
    BeanInfo[] beaninfos;
    beaninfos = new BeanInfo[2];
    try {
      beaninfos[0] = BeanUtils.getBeanInfo(clazz.getSuperclass());
    } catch (IntrospectionException e) {
      return;
    }
    beaninfos[1] = beanInfo;

    Hashtable eventSets = new Hashtable();
    for (i = 0; i < beaninfos.length; i++) {
      EventSetDescriptor[] esds = beaninfos[i].getEventSetDescriptors();
      if (esds != null) {
        for (j = 0; j < esds.length; j++) {
          eventSets.put(esds[j].getName(), esds[j]);
        }
      }
    }
    EventSetDescriptor[] eventSetDescriptors;
    eventSetDescriptors = new EventSetDescriptor[eventSets.size()];
    Enumeration e = eventSets.elements();
    i = 0;
    while (e.hasMoreElements()) {
      eventSetDescriptors[i] = (EventSetDescriptor) e.nextElement();
      i++;
    }
    beanInfo.setEventSetDescriptors(eventSetDescriptors);
  }

  /**
   * Map form: myEventSets holds this class's event sets by name and overrides superclass entries
   * with the same key. The merged array is returned instead of stored, and with no superclass the
   * map's own values are returned.
   */
  protected static EventSetDescriptor[] mergeSuperclassEventSetBeanInfos(Class clazz, GeneratedBeanInfo beanInfo, Map myEventSets) {
    Map eventSet = null;
    Class superClass = clazz.getSuperclass();

    if (superClass != null) {
      // A NullPointerException or IntrospectionException is swallowed, leaving whatever was
      // gathered before it. Because the map is created before getBeanInfo, a failing superclass
      // introspection yields an empty array.
      try {
        eventSet = new HashMap();
        BeanInfo superBeanInfo = BeanUtils.getBeanInfo(superClass);

        if (superBeanInfo != null) {
          // Load super bean info
          EventSetDescriptor[] esds = superBeanInfo.getEventSetDescriptors();
          if (esds != null) {
            for (int i = 0; i < esds.length; i++) {
              eventSet.put(esds[i].getName(), esds[i]);
            }
          }
        }

        Iterator it = myEventSets.entrySet().iterator();
        while (it.hasNext()) {
          Map.Entry entry = (Map.Entry) it.next();
          EventSetDescriptor newValue = (EventSetDescriptor) entry.getValue();
          EventSetDescriptor previousValue = (EventSetDescriptor) eventSet.put(entry.getKey(), newValue);
        }
      } catch (NullPointerException npe) {
      } catch (IntrospectionException ie) {
      }
    } else {
      eventSet = myEventSets;
    }

    Collection vals = eventSet.values();

    return (EventSetDescriptor[]) vals.toArray(new EventSetDescriptor[vals.size()]);
  }

  /**
   * Properties are keyed by name, superclass first. When an entry of this bean info replaces one
   * with the same name, its missing read or write method is copied from the replaced descriptor,
   * changing that PropertyDescriptor in place. For example, if the superclass has "name" with
   * getName and setName and this class declares "name" with only getName, the merged entry gains
   * setName.
   */
  protected static void mergeSuperclassPropertyBeanInfos(Class clazz, GeneratedBeanInfo beanInfo) {
    int i, j;
    if (clazz.getSuperclass() == null) {
      return;
    }
    BeanInfo[] beaninfos;
    beaninfos = new BeanInfo[2];
    try {
      beaninfos[0] = BeanUtils.getBeanInfo(clazz.getSuperclass());
    } catch (IntrospectionException e) {
      return;
    }
    beaninfos[1] = beanInfo;

    HashMap properties = new HashMap();
    for (i = 0; i < beaninfos.length; i++) {
      PropertyDescriptor[] pds = beaninfos[i].getPropertyDescriptors();
      if (pds != null) {
        PropertyDescriptor previousValue = null;
        for (j = 0; j < pds.length; j++) {
          previousValue = (PropertyDescriptor) properties.put(pds[j].getName(), pds[j]);

          // If any accessor is not defined then see if super has it
          // (check is relatively cheap) and insert the getter/setter present
          if(previousValue != null) {
            // setReadMethod and setWriteMethod throw IntrospectionException when the borrowed
            // accessor's type does not fit. The exception is ignored, and a failed read-method
            // copy also skips the write-method copy.
            try {
             if(pds[j].getReadMethod() == null) {
              pds[j].setReadMethod(previousValue.getReadMethod());
             }
             if(pds[j].getWriteMethod() == null) {
              pds[j].setWriteMethod(previousValue.getWriteMethod());
             }
            } // catch if one or other is not set
            catch(IntrospectionException ie) {
            }
          }
        }
      }
    }
    // The array follows HashMap iteration order, not declaration order.
    PropertyDescriptor[] propertyDescriptors = new PropertyDescriptor[properties.size()];
    Iterator i2 = properties.values().iterator();
    i = 0;
    while (i2.hasNext()) {
      propertyDescriptors[i] = (PropertyDescriptor) i2.next();
      i++;
    }
    beanInfo.setPropertyDescriptors(propertyDescriptors);
  }

  /**
   * Map form of the property merge: entries in myDescriptors override superclass entries by key
   * and borrow missing accessors from the entry they replace, as in the two-argument version. The
   * merged array is returned rather than stored.
   */
  protected static PropertyDescriptor[] mergeSuperclassPropertyBeanInfos(Class clazz, GeneratedBeanInfo beanInfo, Map myDescriptors) {
    Map properties = null;
    Class superClass = clazz.getSuperclass();

    if (superClass != null) {
      // A NullPointerException or IntrospectionException is swallowed, so the result holds the
      // entries gathered so far. An introspection failure on the superclass therefore returns an
      // empty array.
      try {
        properties = new HashMap();
        BeanInfo superBeanInfo = BeanUtils.getBeanInfo(superClass);

        if (superBeanInfo != null) {
          // Load super bean info
          PropertyDescriptor[] pds = superBeanInfo.getPropertyDescriptors();
          if (pds != null) {
            for (int i = 0; i < pds.length; i++) {
              properties.put(pds[i].getName(), pds[i]);
            }
          }
        }

        Iterator it = myDescriptors.entrySet().iterator();
        while (it.hasNext()) {
          Map.Entry entry = (Map.Entry) it.next();
          PropertyDescriptor newValue = (PropertyDescriptor) entry.getValue();
          PropertyDescriptor previousValue = (PropertyDescriptor) properties.put(entry.getKey(), newValue);

          // If any accessor is not defined then see if super has it
          // (check is relatively cheap) and insert the getter/setter present
          if(previousValue != null) {
            try {
              if(newValue.getReadMethod() == null) {
                newValue.setReadMethod(previousValue.getReadMethod());
              }
              if(newValue.getWriteMethod() == null) {
                newValue.setWriteMethod(previousValue.getWriteMethod());
              }
            } // catch if one or other is not set
            catch(IntrospectionException ie) {
            }
          }
        }
      } catch (NullPointerException npe) {
      } catch (IntrospectionException ie) {
      }
    } else {
      properties = myDescriptors;
    }

    Collection vals = properties.values();

    return (PropertyDescriptor[]) vals.toArray(new PropertyDescriptor[vals.size()]);
  }

  /**
   * Methods are keyed by methodSignature, so overloads stay separate. A method in this bean info
   * with the same name and parameter types replaces the superclass entry.
   */
  protected static void mergeSuperclassMethodBeanInfos(Class clazz, GeneratedBeanInfo beanInfo) {
    int i, j;
    if (clazz.getSuperclass() == null) {
      return;
    }
    BeanInfo[] beaninfos;
    beaninfos = new BeanInfo[2];
    try {
      beaninfos[0] = BeanUtils.getBeanInfo(clazz.getSuperclass());
    } catch (IntrospectionException e) {
      return;
    }
    beaninfos[1] = beanInfo;

    HashMap methods = new HashMap();
    for (i = 0; i < beaninfos.length; i++) {
      MethodDescriptor[] mds = beaninfos[i].getMethodDescriptors();
      if (mds != null) {
        for (j = 0; j < mds.length; j++) {
          methods.put(methodSignature(mds[j].getMethod()), mds[j]);
        }
      }
    }
    MethodDescriptor[] methodDescriptors = new MethodDescriptor[methods.size()];
    Iterator i2 = methods.values().iterator();
    i = 0;
    while (i2.hasNext()) {
      methodDescriptors[i] = (MethodDescriptor) i2.next();
      i++;
    }
    beanInfo.setMethodDescriptors(methodDescriptors);
  }

  /**
   * Map form of the method merge: an entry in myMethods replaces a superclass entry only when its
   * key equals that method's methodSignature string. The merged array is returned rather than
   * stored.
   */
  protected static MethodDescriptor[] mergeSuperclassMethodBeanInfos(Class clazz, GeneratedBeanInfo beanInfo, Map myMethods) {
    Map methods = null;
    Class superClass = clazz.getSuperclass();

    if (superClass != null) {
      // Exceptions are swallowed as in the other map merges, so an introspection failure on the
      // superclass returns an empty array.
      try {
        methods = new HashMap();
        BeanInfo superBeanInfo = BeanUtils.getBeanInfo(superClass);

        if (superBeanInfo != null) {
          // Load super bean info
          MethodDescriptor[] mds = superBeanInfo.getMethodDescriptors();
          if (mds != null) {
            for (int i = 0; i < mds.length; i++) {
              methods.put(methodSignature(mds[i].getMethod()), mds[i]);
            }
          }
        }

        Iterator it = myMethods.entrySet().iterator();
        while (it.hasNext()) {
          Map.Entry entry = (Map.Entry) it.next();
          MethodDescriptor newValue = (MethodDescriptor) entry.getValue();
          MethodDescriptor previousValue = (MethodDescriptor) methods.put(entry.getKey(), newValue);
        }
      } catch (NullPointerException npe) {
      } catch (IntrospectionException ie) {
      }
    } else {
      methods = myMethods;
    }

    Collection vals = methods.values();

    return (MethodDescriptor[]) vals.toArray(new MethodDescriptor[vals.size()]);
  }

  /**
   * Builds name(type,type) from Class.getName of each parameter, for example
   * setValue(java.lang.String,int). Array parameters appear in JVM form, such as [I. The return
   * type and declaring class are left out, so an override and the method it overrides give the
   * same string.
   */
  protected static String methodSignature(Method method) {
    StringBuffer sb = new StringBuffer(method.getName());
    sb.append('(');
    int i;
    Class[] paramTypes = method.getParameterTypes();
    if (paramTypes != null) {
      for (i = 0; i < paramTypes.length; i++) {
        if (i > 0) {
          sb.append(',');
        }
        sb.append(paramTypes[i].getName());
      }
    }
    sb.append(')');
    return sb.toString();
  }

  /**
   * Writes the bean-info class name and then each kind of descriptor to standard output for
   * inspection.
   */
  public static void printBeanInfo(BeanInfo bi) {
    System.out.println(bi.getClass().getName() + ":");
    printMethodDescriptors(bi.getMethodDescriptors());
    printPropertyDescriptors(bi.getPropertyDescriptors());
    printEventSetDescriptors(bi.getEventSetDescriptors());
    printAttributes(bi.getBeanDescriptor());
  }

  private static void printAttributes(BeanDescriptor bd) {
    // Prints "No attributes" when the descriptor is null or has no attribute names.
    Enumeration attributeNames = (bd == null) ? null : bd.attributeNames();
    if (attributeNames == null || ! attributeNames.hasMoreElements()) {
      System.out.println("No attributes");
    } else {
      System.out.println("Attributes: ");
      System.out.println("  " + attributeNames.nextElement());
    }
  }

  private static void printEventSetDescriptors(EventSetDescriptor[] esds) {
    if (esds == null || esds.length == 0) {
      System.out.println("No event sets");
    } else {
      System.out.println("Event sets:");
      for (int i = 0; i < esds.length; i++) {
        System.out.println(esds[i].getName());
      }
    }
  }

  private static void printMethodDescriptors(MethodDescriptor[] mds) {
    if (mds == null || mds.length == 0) {
      System.out.println("No methods");
    } else {
      System.out.println("Methods: ");
      for (int i = 0; i < mds.length; i++) {
        System.out.println("  " + methodSignature(mds[i].getMethod()));
      }
    }
  }

  private static void printPropertyDescriptors(PropertyDescriptor[] pds) {
    if (pds == null || pds.length == 0) {
      System.out.println("No properties");
    } else {
      System.out.println("Properties: ");
      for (int i = 0; i < pds.length; i++) {
        System.out.println("  " + pds[i].getName());
      }
    }
  }

  /**
   * Command-line entry: each argument names a class that is loaded by Class.forName and
   * introspected with the standard Introspector, which picks up a matching BeanInfo class when one
   * exists. A class that fails to load or introspect is reported on standard error and skipped.
   * Running with no arguments prints the usage and exits with status 1.
   */
  public static void main(String[] argv) {
    if (argv.length < 1) {
      System.err.println("Usage: atg.beaninfo.GeneratedBeanInfo className");
      System.exit(1);
    }
    for (int index = 0; index < argv.length; index++) {
      Class clazz;

      try {
        clazz = Class.forName(argv[index]);
      } catch (ClassNotFoundException e) {
        System.err.println(argv[index] + ": Class not found");
        continue;
      }

      BeanInfo bi;
      try {
        bi = Introspector.getBeanInfo(clazz);
      } catch (IntrospectionException e) {
        System.err.println(argv[index]
          + ": Unable to find (or create) BeanInfo");
        continue;
      }
      printBeanInfo(bi);
    }
  }
}
