package atg.core.util;

import atg.core.exception.ItemNotFoundException;

import java.beans.BeanInfo;
import java.beans.EventSetDescriptor;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.io.IOException;
import java.io.InputStream;
import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * <p>This class is a utility class that provides bean related utility methods.
 * 
 */
public class BeanUtils
{
  //-----------------------------------
  /**
   * Class version string
   */
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/core/util/BeanUtils.java#2 $$Change: 878943 $";

  //-------------------------------------
  // Properties
  //-------------------------------------
  
  /**
   * Cache of Property Descriptors.
   */
  static Map<Class, Map> sPropertyDescriptors =
    new ConcurrentHashMap<Class, Map>();

  /**
   * Cache of Event Set Descriptors.
   */
  static Map<Class, Map> sEventSetDescriptors =
    new ConcurrentHashMap<Class, Map>();

  /**
   * A value kept in lookup hash to denote null
   */
  final static Object NULL_OBJECT = new Object();
  
  //-----------------------------------
  /** 
   * Returns a PropertyDescriptor for the given property
   *   
   * @param pClass     The class to get the property descriptor from
   * @param pPropertyName The name of the property to obtain the property
   *        descriptor for 
   *   
   * @return The PropertyDescriptor of the specified property
   * 
   * @throws IntrospectionException when there is a failure on introspection of the class
   */
  public static PropertyDescriptor getPropertyDescriptor(Class pClass, String pPropertyName)
    throws IntrospectionException
  {
    // Get this from our local cache.
    Map cache = sPropertyDescriptors.get(pClass);
    // The per-class map is created lazily with double-checked locking on the class object, so two
    // threads racing on a new class end up sharing one map instead of each installing its own.
    if(cache == null)
    {
      synchronized(pClass)
      {
        cache = sPropertyDescriptors.get(pClass);
        if(cache == null)
        {
          cache = new ConcurrentHashMap<String, PropertyDescriptor>();
          sPropertyDescriptors.put(pClass, cache);
        }
      }
    }
    // A miss is cached as NULL_OBJECT rather than left absent, because the map cannot hold a null
    // value; a null here therefore always means the name has not been looked up yet.
    Object objDescriptor = cache.get(pPropertyName);
    if(objDescriptor == null)
    {
      // The name is read again under the per-class map's lock so only one thread introspects a
      // given class for a missing name; later callers take the cached result without locking.
      synchronized(cache)
      {
        objDescriptor = cache.get(pPropertyName);
        if(objDescriptor == null)
        {
          BeanInfo info = getBeanInfo(pClass);
          PropertyDescriptor descriptors[] = info.getPropertyDescriptors();
    
          int i = 0;
          for (i = 0; i < descriptors.length; i++){
            // Names are matched ignoring case, so "FirstName" and "firstName" share one
            // descriptor, but each spelling gets its own cache entry.
            if (descriptors[i].getName().equalsIgnoreCase(pPropertyName)){
              objDescriptor = descriptors[i];
              cache.put(pPropertyName, objDescriptor);
              break;
            }
          }
          // The Introspector can't deal with multi-parent interface definitions.  The
          // work around is to call it on each interface individually.  We want to
          // cover the case when the property is on a multi-parent interface
          if (objDescriptor == null && pClass.isInterface()) {
            // Only the direct superinterfaces are searched, one level deep; a property declared
            // two interfaces up is not found. If several parents declare the name, the last match
            // wins because the break only leaves the inner loop.
            Class[] interfaces = pClass.getInterfaces();
            if (interfaces != null) {
              for (int j = 0; j < interfaces.length; j++) {
                info = getBeanInfo(interfaces[j]);
                descriptors = info.getPropertyDescriptors();
                for (i = 0; i < descriptors.length; i++){
                  if (descriptors[i].getName().equalsIgnoreCase(pPropertyName)){
                    objDescriptor = descriptors[i];
                    cache.put(pPropertyName, objDescriptor);
                    break;
                  }
                }
              }
            }
          }          
          if(objDescriptor == null)
          {
            // The miss is recorded so that later lookups of the same name skip introspection and
            // return null at once.
            cache.put(pPropertyName, NULL_OBJECT);
            return null;
          }
        }
      }
    }
    if(objDescriptor == NULL_OBJECT)
      return null;

    return (PropertyDescriptor) objDescriptor;
  }

  //-----------------------------------
  /** 
   * Returns an PropertyDescriptor for the given property
   *   
   * @param pClass     The class to get the property descriptor from
   * @param pPropertyName The full name of the property (possibly an inner name)
   *        to obtain the property descriptor for
   *   
   * @return The PropertyDescriptor of the specified property
   * 
   * @throws IntrospectionException when there is a failure on introspection of the class
   */
  public static PropertyDescriptor getSubPropertyDescriptor (Class pClass, 
                                                               String pPropertyName)
    throws IntrospectionException
  {
    String strFullName = pPropertyName;
    // Dotted paths share the per-class map with plain names, keyed by the full string such as
    // "address.zipCode", so a plain lookup can also return a cached path entry.
    Map cache = sPropertyDescriptors.get(pClass);
    if(cache == null)
    {
      synchronized(pClass)
      {
        cache = sPropertyDescriptors.get(pClass);
        if(cache == null)
        {
          cache = new ConcurrentHashMap<String, PropertyDescriptor>();
          sPropertyDescriptors.put(pClass, cache);
        }
      }
    }
    Object objDescriptor = cache.get(strFullName);
    
    if(objDescriptor != null)
    {
      if(objDescriptor == NULL_OBJECT)
        return null;
      
      return (PropertyDescriptor) objDescriptor;
    }
    int ix;
    Class clazz = pClass;
    PropertyDescriptor   pdesc = null;
  
    // Each pass takes the part before the first dot and moves on to the declared type of the
    // property found. For "address.zipCode" on X this finds "address" on X, then "zipCode" on that
    // property's type. The loop stops early once a part is not found.
    do {
      ix = pPropertyName.indexOf('.');
      String name;
    
      if (ix == -1) {
        name = pPropertyName;
      } else {
        name = pPropertyName.substring(0, ix);
        pPropertyName = pPropertyName.substring(ix + 1);
      }
      pdesc = getPropertyDescriptor(clazz, name);      
      if (pdesc == null) {
              clazz = null; 
      } else {
        // The declared type is used, not the runtime type of any value, so a property that exists
        // only on a subclass is not found here.
        clazz = pdesc.getPropertyType();
      }
    } while ((clazz != null) && (ix != -1));
    
    // The result is cached under the full path held in strFullName, because pPropertyName was cut
    // down while walking the path.
    if (pdesc == null){
      cache.put(strFullName, NULL_OBJECT);
    }
    else{
      cache.put(strFullName, pdesc);
    }
    return pdesc;
  }

  //-----------------------------------
  /** 
   * Returns the value of the named property for the given object.  
   *   
   * @param pBean the object to get the property value from
   * @param pPropertyName the name of the property to retrieve 
   * 
   * @return  the value of the property in the pBean object
   * 
   * @throws ItemNotFoundException when no property for the particular object is determined.
   */
  public static Object getPropertyValue(Object pBean, String pPropertyName)
    throws ItemNotFoundException
  {
    try{
      // Lookup uses the runtime class of the bean; a null bean throws NullPointerException from
      // here, not ItemNotFoundException.
      PropertyDescriptor pd = getPropertyDescriptor(pBean.getClass(), pPropertyName);
      if (pd == null){
        throw new ItemNotFoundException("Can't find property named: " + pPropertyName + 
                                        " in class: " + pBean.getClass().getName());
      }
      Method m = pd.getReadMethod();

      if (m == null){
        throw new ItemNotFoundException("can't find property " + pPropertyName + " in class " + pBean.getClass().getName());
      }
      return m.invoke(pBean);
    } 
    catch (IllegalAccessException iae) {
      throw new ItemNotFoundException("can't access property " + pPropertyName + " in class " + pBean.getClass());
    }
    catch (InvocationTargetException ite){
      // Unchecked exceptions and errors thrown by the getter are passed on unchanged; only checked
      // ones are turned into ItemNotFoundException.
      if (ite.getTargetException() instanceof RuntimeException) throw (RuntimeException)ite.getTargetException();
      if (ite.getTargetException() instanceof Error) throw (Error)ite.getTargetException();
      throw new ItemNotFoundException("can't access property " + pPropertyName + " in class " + pBean.getClass());
    }
    catch (IntrospectionException ie){
      throw new ItemNotFoundException("can't introspect class: " + pBean.getClass());
    }
  }

  //-----------------------------------
  /** 
   * Returns the value of the named property for the given object.  For example 
   * if the given object, pBean, has a property address (which is a Contact object)
   * and this contact object has a property zipCode then calling getSubPropertyValue
   * (X, "address.zipCode") will return the zip code.  
   *   
   * @param pBean the object to get the property value from
   * @param pPropertyName the full name of the property to retrieve 
   * 
   * @return  the value of the property in the pBean object
   * 
   * @throws ItemNotFoundException when no property of the particular object is determined.
   */
  public static Object getSubPropertyValue(Object pBean, String pPropertyName)
    throws ItemNotFoundException
  {
    Object obj = pBean;
    
    int ix;
    // Each step reads a value and moves into it. A null value in the middle stops the walk and
    // returns null instead of failing, so null can mean either that the value is null or that
    // something earlier in the path was null.
    do {
      ix = pPropertyName.indexOf('.');
      String name;
    
      if (ix == -1) {
        name = pPropertyName;
      } else {
        name = pPropertyName.substring(0, ix);
        pPropertyName = pPropertyName.substring(ix + 1);
      }
      obj = getPropertyValue(obj,name);
    } while ((obj != null) && (ix != -1));
    return obj;
  }

  //-----------------------------------
  /** 
   * set the named property to the given value
   *   
   * @param pBean the object to set the property value in
   * @param pPropertyName the name of the property to set
   * @param pValue the value of the property
   * 
   * @throws ItemNotFoundException when no property for the particular object is determined.
   */
  public static void setPropertyValue(Object pBean, String pPropertyName, Object pValue)
    throws ItemNotFoundException
  {
    try{
      PropertyDescriptor pd = getPropertyDescriptor(pBean.getClass(), pPropertyName);
      if (pd == null){
        throw new ItemNotFoundException("Can't set property named: " + pPropertyName + 
                                        " in class: " + pBean.getClass().getName());
      }
      Method m = pd.getWriteMethod();
      if (m == null){
        throw new ItemNotFoundException("can't find property " + pPropertyName + " in class " + pBean.getClass().getName());
      }
      // The value is passed as it is with no conversion, so a primitive setter given null or a
      // value of the wrong type fails inside invoke.
      Object[] args = new Object[1];
      args[0] = pValue;
      m.invoke(pBean, args);
      return;
    } 
    catch (IllegalAccessException iae){
      throw new ItemNotFoundException("can't set property " + pPropertyName + " in class " + pBean.getClass());
    } 
    catch (InvocationTargetException ite){
      // Unchecked exceptions and errors from the setter pass through unchanged, just as in
      // getPropertyValue.
      if (ite.getTargetException() instanceof RuntimeException) throw (RuntimeException)ite.getTargetException();
      if (ite.getTargetException() instanceof Error) throw (Error)ite.getTargetException();
      throw new ItemNotFoundException("can't set property " + pPropertyName + " in class " + pBean.getClass());
    } 
    catch (IntrospectionException ie){
      throw new ItemNotFoundException("can't introspect class: " + pBean.getClass());
    }
  }

  //-----------------------------------
  /** 
   * Set the value of the property on the given object.  For example 
   * if the given object, pBean, has a property address (which is a Contact object)
   * and this contact object has a property zipCode then calling setSubPropertyValue
   * (X, "address.zipCode", something) will set the zipcode on address.  
   *   
   * @param pBean the object to set the property value in
   * @param pPropertyName the full name of the property to set
   * @param pValue the value of the property
   * 
   * @throws ItemNotFoundException  when no property of the particular object is determined.
   * @throws NullPointerException	when more than the last property is null
   */
  public static void setSubPropertyValue(Object pBean, String pPropertyName, Object pValue)
    throws ItemNotFoundException, NullPointerException
  {
    Object subBean = pBean; 
    String name = pPropertyName;
    // Only the last part of the path is set; everything before the last dot is read with
    // getSubPropertyValue. For "a.b.c" the bean at "a.b" is read and its "c" is set.
    int ix = pPropertyName.lastIndexOf('.');
    if (ix != -1){
        String path = pPropertyName.substring(0, ix);
        name = pPropertyName.substring(ix + 1);
        subBean = getSubPropertyValue(pBean, path);
        // getSubPropertyValue returns null when any part of the path is null, so this reports the
        // whole path and not which part was null.
        if (subBean == null)
          throw new NullPointerException("Null value for property " + path + " of bean: " + pBean + ".  Trying to set property " + name);
    }
    setPropertyValue(subBean, name,pValue);
  }

  
  //-----------------------------------
  /**
   * Return a BeanInfo object for the given class using the following algorithm.
   * 
   * First try looking for an explicit BeanInfo class of the form
   * <bean class>BeanInfo, if that fails or the result is incomplete, call
   * Introspector.getBeanInfo(pClass).  The result is cached per class.
   */
  public static BeanInfo getBeanInfo (Class pClass)
    throws IntrospectionException
  {
    // Concurrent callers may both build a BeanInfo for the same class; the last put wins, which is
    // harmless because the results are equivalent.
    BeanInfo beanInfo = sBeanInfoCache.get(pClass);
    if (beanInfo != null)    
      return beanInfo;
    
    String name = pClass.getName() + "BeanInfo";
    // Any failure to load or create a class named "<class>BeanInfo" is ignored and falls back to
    // the Introspector.
    try {
      beanInfo = (BeanInfo)instantiate(pClass, name);
    } 
    catch (Exception lastEx) {
    }
      
    // An explicit BeanInfo is used only if it has no additional BeanInfo and all four descriptor
    // kinds are non-null; otherwise the Introspector result replaces it.
    if (beanInfo == null ||
        beanInfo.getAdditionalBeanInfo() != null ||
        beanInfo.getBeanDescriptor() == null ||
        beanInfo.getEventSetDescriptors() == null ||
        beanInfo.getPropertyDescriptors() == null ||
        beanInfo.getMethodDescriptors() == null) {
      beanInfo = Introspector.getBeanInfo(pClass);
    }
    
    sBeanInfoCache.put(pClass, beanInfo);
    
    return beanInfo;
  }


  static java.util.concurrent.ConcurrentHashMap<Class,BeanInfo> sBeanInfoCache = 
    new java.util.concurrent.ConcurrentHashMap<Class,BeanInfo>();
  
  /**
   * Tries the loader of pSibling first and falls back to Class.forName, so a BeanInfo placed
   * beside the bean in a child loader is found. Errors from the first attempt are dropped; only
   * the fallback's exceptions reach the caller.
   */
  static Object instantiate (Class pSibling, String pClassName)
    throws InstantiationException, IllegalAccessException, ClassNotFoundException
  {
    // First check with the classloader of the sibling class.
    ClassLoader loader = pSibling.getClassLoader();
    if (loader != null){
      try {
        Class cls = loader.loadClass(pClassName);
        return cls.newInstance();
      } catch (Exception ex) {
      }
    }
    // Bootstrap classes have a null loader and go straight here.
    Class cls = Class.forName(pClassName);
    return cls.newInstance();
  }

  //----------------------------------------
  /**
   * Return the wrapper class for a type.  If it is not a primitive type
   * then just the input class itself is returned.
   */
  public static Class getWrapperType (Class pClass)
  {
    // Void.TYPE is primitive but not listed, so void comes back unchanged.
    if (pClass.isPrimitive()) {
      if (pClass == Character.TYPE) {
        return Character.class;
      } else if (pClass == Boolean.TYPE) {
        return Boolean.class;
      } else if (pClass == Integer.TYPE) {
        return Integer.class;
      }
      else if (pClass == Byte.TYPE) {
        return Byte.class;
      }
      else if (pClass == Short.TYPE) {
        return Short.class;
      }
      else if (pClass == Long.TYPE) {
        return Long.class;
      }
      else if (pClass == Float.TYPE) {
        return Float.class;
      }
      else if (pClass == Double.TYPE) {
        return Double.class;
      }
    }
    return pClass;
  }    

  /*
   * Determine whether a serialized (.ser) file exists for the bean.
   * A null loader means the system resource loader is used.
   * 
   * @param pLoader class loader
   * @param pBeanName bean name
   *
   * @returns  true if a serialized file for the bean was found
   */
  public static boolean beanHasSerFile(ClassLoader pLoader, String pBeanName) {
    // A dotted bean name becomes a resource path: "a.b.Bean" looks for "a/b/Bean.ser".
    String serName = pBeanName.replace('.', '/').concat(".ser");
    if( pLoader == null ) {
      return (ClassLoader.getSystemResource(serName) != null );
    } else {
      InputStream stream = null;
      boolean isNotNull = false;
      // Any failure opening the resource counts as no file. The stream is opened only to test that
      // it exists and is always closed.
      try{
        stream = pLoader.getResourceAsStream(serName);
        isNotNull =  (stream != null );
      }catch( Exception ioe ){
      }finally{
        try {
          if( stream != null ) {
            stream.close();
          }
        } catch ( IOException ioe ) {
          // expected
        }
      }
      return isNotNull;
    }
  }
  
  
  //-----------------------------------
  /** 
   * Returns an EventSetDescriptor for the given event set
   *   
   * @param pClass - the class from to get event set descriptors from
   * @param pPropertyName - the name of the event set
   *   
   * @throws IntrospectionException when there is a failure on introspection of the class
   * 
   * @return the EventSetDescriptor on the property for this class 
   */
  public static EventSetDescriptor getEventSetDescriptor(Class pClass, String pPropertyName)
    throws IntrospectionException
  {
    // Get this from our local cache.
    Map cache = sEventSetDescriptors.get(pClass);
    if(cache == null)
    {
      synchronized(pClass)
      {
        cache = sEventSetDescriptors.get(pClass);
        if(cache == null)
        {
          // The per-class map uses the same lazy double-checked creation as the property cache,
          // but it is kept in a separate static map so event names and property names cannot
          // collide.
          cache = new ConcurrentHashMap<String, PropertyDescriptor>();
          sEventSetDescriptors.put(pClass, cache);
        }
      }
    }
    Object objDescriptor = cache.get(pPropertyName);
    if(objDescriptor == null)
    {
      synchronized(cache)
      {
        objDescriptor = cache.get(pPropertyName);
        if(objDescriptor == null)
        {
          BeanInfo info = getBeanInfo(pClass);
          EventSetDescriptor descriptors[] = info.getEventSetDescriptors();
    
          int i = 0;
          for (i = 0; i < descriptors.length; i++){
            if (descriptors[i].getName().equalsIgnoreCase(pPropertyName)){
              objDescriptor = descriptors[i];
              cache.put(pPropertyName, objDescriptor);
              break;
            }
          }
          // The Introspector can't deal with multi-parent interface definitions.  The
          // work around is to call it on each interface individually.  We want to
          // cover the case when the property is on a multi-parent interface
          if (objDescriptor == null && pClass.isInterface()) {
            // As with properties, only direct superinterfaces are searched, and the last match
            // wins.
            Class[] interfaces = pClass.getInterfaces();
            if (interfaces != null) {
              for (int j = 0; j < interfaces.length; j++) {
                info = getBeanInfo(interfaces[j]);
                descriptors = info.getEventSetDescriptors();
                for (i = 0; i < descriptors.length; i++){
                  if (descriptors[i].getName().equalsIgnoreCase(pPropertyName)){
                    objDescriptor = descriptors[i];
                    cache.put(pPropertyName, objDescriptor);
                    break;
                  }
                }
              }
            }
          }          
          if(objDescriptor == null)
          {
            cache.put(pPropertyName, NULL_OBJECT);
            return null;
          }
        }
      }
    }
    if(objDescriptor == NULL_OBJECT)
      return null;

    return (EventSetDescriptor) objDescriptor;
  }

  //-----------------------------------
  /** 
   * Returns an EventSetDescriptor for the given property set
   *   
   * @param pClass - the class from to get event set of sub property descriptors
   * @param pPropertyName the full name of the property (possibly an inner or chained name)
   * 
   * @return the EventSetDescriptor of the specified property
   * 
   * @throws IntrospectionException when there is a failure on introspection of the class or bean
   */
  public static EventSetDescriptor getSubEventSetDescriptor (Class pClass, 
                                                               String pPropertyName)
    throws IntrospectionException
  {
    String strFullName = pPropertyName;
    Map cache = sEventSetDescriptors.get(pClass);
    if(cache == null)
    {
      synchronized(pClass)
      {
        cache = sEventSetDescriptors.get(pClass);
        if(cache == null)
        {
          cache = new ConcurrentHashMap<String, EventSetDescriptor>();
          sEventSetDescriptors.put(pClass, cache);
        }
      }
    }
    Object objDescriptor = cache.get(strFullName);
    
    if(objDescriptor != null)
    {
      if(objDescriptor == NULL_OBJECT)
        return null;
      
      return (EventSetDescriptor) objDescriptor;
    }
    int ix;
    Class clazz = pClass;
    EventSetDescriptor   edesc = null;
  
    do {
      ix = pPropertyName.indexOf('.');
      String name;
    
      if (ix == -1) {
        name = pPropertyName;
      } else {
        name = pPropertyName.substring(0, ix);
        pPropertyName = pPropertyName.substring(ix + 1);
      }
      // The walk tries an event set first at each step. For a match it moves into the listener
      // type; otherwise it moves into the property's declared type. Only the final part must be an
      // event set for the result to be non-null.
      edesc = getEventSetDescriptor(clazz, name);      
      if (edesc == null) {
        PropertyDescriptor pdesc = getPropertyDescriptor(clazz, name);
      
        if (pdesc == null)
          clazz = null; 
        else
          clazz = pdesc.getPropertyType();
      }
      else {
        clazz = edesc.getListenerType();
      }
    } while ((clazz != null) && (ix != -1));
    
    if (edesc == null){
      cache.put(strFullName, NULL_OBJECT);
    }
    else{
      cache.put(strFullName, edesc);
    }
    return edesc;
  }  
  
  
  /**
   * Retrieves the Annotations of the read or write Method for the specified 
   * Bean's property.  NOTE:  this does not include Annotations found on the field.
   * 
   * @param pClass the bean class
   * @param pPropertyName the name of the property
   * @return the annotations found, or null if there are none
   * @throws IntrospectionException when there is a failure on introspection of the class
   */
  public static Set<Annotation> getAnnotations(Class pClass, String pPropertyName)
    throws IntrospectionException
  {
    if(pClass == null)
    {
      return null;
    }
    // Blank names return null without introspection. An empty result also gives null, never an
    // empty set, so callers check for null only.
    if(StringUtils.isBlank(pPropertyName))
    {
      return null;
    }
    Set<Annotation> annotations = new HashSet<Annotation>();
    PropertyDescriptor desc = getPropertyDescriptor(pClass, pPropertyName);
    if(desc != null)
    {
      Method readMethod = desc.getReadMethod();
      if(readMethod != null)
      {
        // Annotations are gathered into a set, so one instance present on both the getter and the
        // setter is counted once.
        annotations.addAll(Arrays.asList(readMethod.getAnnotations()));        
      }
      Method writeMethod = desc.getWriteMethod();
      if(writeMethod != null)
      {
        annotations.addAll(Arrays.asList(writeMethod.getAnnotations()));        
      }
    }
    
    if(annotations.size() == 0)
    {
      return null;
    }
    return annotations;
  }
  
  /**
   * Retrieves the Annotation of the read or write Method for the specified 
   * Bean's property if it exists.  NOTE:  this does not include Annotations found on the field.
   * 
   * @param pClass the bean class
   * @param pPropertyName the name of the property
   * @param pAnnotationClass the annotation type to look for
   * @return the annotation, or null if not found
   * @throws IntrospectionException when there is a failure on introspection of the class
   */
  public static Annotation getAnnotation(Class pClass, String pPropertyName, Class pAnnotationClass)
    throws IntrospectionException
  {
    if(pClass == null)
    {
      return null;
    }
    if(StringUtils.isBlank(pPropertyName))
    {
      return null;
    }
    if(pAnnotationClass == null)
    {
      return null;
    }
    Annotation annotation = null;
    PropertyDescriptor desc = getPropertyDescriptor(pClass, pPropertyName);
    if(desc != null)
    {
      // The getter's annotation takes precedence; the setter is checked only when the getter is
      // missing or not annotated.
      Method readMethod = desc.getReadMethod();
      if(readMethod != null)
      {
        annotation = readMethod.getAnnotation(pAnnotationClass);        
        if (annotation != null)
        {
          return annotation;
        }
      }
      Method writeMethod = desc.getWriteMethod();
      if(writeMethod != null)
      {
        annotation = writeMethod.getAnnotation(pAnnotationClass);        
      }
    }
    
    return annotation;
  }
  
  /**
   * Retrieves the first property for the given Bean with the specified annotation.
   * The annotation can be on the read or write Method of the property.  NOTE:  
   * this does not include Annotations found on the field. 
   * 
   * @param pClass the bean class
   * @param pAnnotationClass the annotation type to look for
   * @return the property name, or null if none is annotated
   * @throws IntrospectionException when there is a failure on introspection of the class
   */
  public static String getPropertyWithAnnotation(Class pClass, Class pAnnotationClass)
    throws IntrospectionException
  {
    if(pClass == null)
    {
      return null;
    }
    if(pAnnotationClass == null)
    {
      return null;
    }
    BeanInfo beanInfo = getBeanInfo(pClass);
    if(beanInfo != null)
    {
      PropertyDescriptor[] propDescriptors = beanInfo.getPropertyDescriptors();
      if(propDescriptors != null)
      {
        // Order follows the BeanInfo's descriptor array, so which property counts as "first"
        // depends on the order the introspection returns.
        for(PropertyDescriptor desc : propDescriptors)
        {          
          Annotation annotation = null;
          Method readMethod = desc.getReadMethod();
          if(readMethod != null)
          {
            annotation = readMethod.getAnnotation(pAnnotationClass);        
            if (annotation != null)
            {
              return desc.getName();
            }
          }
          Method writeMethod = desc.getWriteMethod();
          if(writeMethod != null)
          {
            annotation = writeMethod.getAnnotation(pAnnotationClass);        
            if (annotation != null)
            {
              return desc.getName();
            }
          }
        }
      }
    }
    
    return null;
  }
  
  /**
   * Retrieves the set of properties for the given Bean with the specified annotation.
   * The annotation can be on the read or write Method of the property.  NOTE:  
   * this does not include Annotations found on the field.
   * 
   * @param pClass the bean class
   * @param pAnnotationClass the annotation type to look for
   * @return the property names, or null if none is annotated
   * @throws IntrospectionException when there is a failure on introspection of the class
   */
  public static Set<String> getPropertiesWithAnnotation(Class pClass, Class pAnnotationClass)
    throws IntrospectionException
  {
    if(pClass == null)
    {
      return null;
    }
    if(pAnnotationClass == null)
    {
      return null;
    }
    BeanInfo beanInfo = getBeanInfo(pClass);
    if(beanInfo != null)
    {
      PropertyDescriptor[] propDescriptors = beanInfo.getPropertyDescriptors();
      if(propDescriptors != null)
      {
        Set<String> properties = new HashSet<String>();
        for(PropertyDescriptor desc : propDescriptors)
        {          
          Annotation annotation = null;
          Method readMethod = desc.getReadMethod();
          if(readMethod != null)
          {
            annotation = readMethod.getAnnotation(pAnnotationClass);        
            if (annotation != null)
            {
              properties.add(desc.getName());
            }
          }
          Method writeMethod = desc.getWriteMethod();
          if(writeMethod != null)
          {
            annotation = writeMethod.getAnnotation(pAnnotationClass);        
            if (annotation != null)
            {
              properties.add(desc.getName());
            }
          }
        }
        // Returns null instead of an empty set when nothing is annotated.
        if(properties.size() > 0)
        {
          return properties;
        }
      }
    }
    
    return null;
  }


  //-------------------------------------
  /**
   * Null-safe equals comparison function.
   * @param pOne the first object to compare
   * @param pTwo the 2nd object to compare
   * @return true if the two objects are equals.
   */
  public static boolean nullSafeEquals(Object pOne, Object pTwo)
  {
    // Fast return for same object.
    if(pOne == pTwo)
      return true;
    
    // If one or other is null, they cannot be equal.
    if(pOne == null || pTwo == null)
      return false;
    
    // They both exist, and they are not the same object, so return value of dedicated equals.
    return pOne.equals(pTwo);
  }
  
  //-------------------------------------
  /**
   * Adds the hash code for a single object to an existing hashCode.
   * @param pObject the new object to add to hash.
   * @param pHashCode the existing hash code.
   * @return the new hashcode.
   */
  public static int addObjectToHashCode(Object pObject, int pHashCode)
  {
    int prime = 31;
    // Uses the usual 31-multiplier chaining, where null adds 0. Starting from 1 with hashes 5 then
    // 7 gives 31*1+5=36, then 31*36+7=1123. Overflow wraps silently, as int arithmetic does.
    pHashCode = prime * pHashCode + (pObject != null ? pObject.hashCode() : 0);
    return pHashCode;    
  }
  
  /**
   * Return the value, throwing an IllegalArgumentException if it is null.
   * @param pValue The value to return, guaranteed to be non-null
   * @return the value.
   */
  public static final <T> T notNull(T pValue)
  {
    if(pValue == null)
      throw new IllegalArgumentException();
    return pValue;
  }

  /**
   * Return the value, throwing an IllegalArgumentException if it is null.
   * This variant allows passing in the argument name for client diagnosis
   * @param pValue The value to return, guaranteed to be non-null
   * @param pArgumentName variable name used in constructing IllegalArgumentException
   * @return the value.
   */
  public static final <T> T notNull(T pValue, String pArgumentName)
  {
    if(pValue == null)
      throw new IllegalArgumentException(pArgumentName);
    return pValue;
  }

 

  /**
   * Capitalize the first letter of the given string, in English Locale.
   * Null, empty and strings containing only whitespace return the same string.
   * @param name   String to capitalize.
   * @return the string with its first letter in upper case.
   */
  public static String capitalize(String name) {
    // Null and empty strings come back as they are. A string that starts with whitespace comes
    // back unchanged in effect, since upper-casing a space has no effect.
    if (name == null || name.length() == 0) {
      return name;
    }
    // A fixed English locale keeps the result independent of the default locale.
    return name.substring(0, 1).toUpperCase(java.util.Locale.ENGLISH) + name.substring(1);
  }
  
}
