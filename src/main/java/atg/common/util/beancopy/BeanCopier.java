/*
 * Deep-copies a JavaBean graph, optionally into a different bean class, by reading each property
 * from the source and writing a recursively copied value into a newly constructed destination.
 * deepCopyBeanInstance walks bean properties. deepCopyProperty decides for each value whether to
 * share it, pass it to a SpecializedBeanCopier from the CopyOptions, or rebuild it as a
 * collection, map, array or nested bean, and the two methods call each other until only leaf
 * values remain. An IntHashtable passed down every call records each source object against its
 * copy, so a source reached twice, including through a cycle, ends up as one copy. CopyOptions
 * carries the settings for one copy: which class's properties drive the loop, skipped names and
 * the copier map.
 */
package atg.common.util.beancopy;

import atg.core.exception.ItemNotFoundException;
import atg.core.util.BeanUtils;
import atg.core.util.IntHashtable;

import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Array;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * <p> <code>BeanCopier</code> - class to copy a bean (java JavaBean) instance
 * recursively from one JavaBean class to another,
 *
 */

public class BeanCopier
{
  //-------------------------------------
  /**
   * The version id for this class
   */

  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/common/util/beancopy/BeanCopier.java#2 $$Change: 878943 $";


  static final boolean kDebug = false;
  /**
   * Shared instance used by the static deepCopyBean helpers and testCopy; BeanCopier has no
   * instance fields, so all state for a copy lives in the CopyOptions and the identity table
   * passed in.
   */
  public static BeanCopier SINGLETON = new BeanCopier();
  public static final Class[] PRIMITIVE_CLASSES = new Class[] {
    Character.class,
    Boolean.class, 
    Integer.class, 
    Byte.class, 
    Short.class,
    Long.class,
    Float.class, 
    Double.class
  };


  /**
   * Matches by exact class with ==, which is enough because every listed wrapper class is final;
   * returns false for String and for primitive Class objects such as int.class.
   */
  public static boolean isWrapperClass( Class pClass)
  {
    for (int i=0; i<PRIMITIVE_CLASSES.length; ++i) {
      if (pClass == PRIMITIVE_CLASSES[i])
        return true;
    }
    return false;
  }
  
  public static Object deepCopyBean (Object pSource, Class pDestClass, boolean pRequireAllPropertiesInCopy)
    throws ItemNotFoundException
  {
    // Only the all-properties flag is set; the skip set stays null and the copier map is the
    // shared default, so URL values still get the URL copier.
    CopyOptions copyOptions = new CopyOptions();
    copyOptions.setRequireAllProperties(pRequireAllPropertiesInCopy);
    
    return SINGLETON.deepCopyBeanInstance(pSource, pDestClass, copyOptions);
  }

  public static Object deepCopyBean (Object pSource, Class pDestClass, CopyOptions pCopyOptions)
    throws ItemNotFoundException
  {
    return SINGLETON.deepCopyBeanInstance(pSource, pDestClass, pCopyOptions);
  }
  
  
  public Object deepCopyBeanInstance (Object pSource, Class pDestClass, CopyOptions pCopyOptions)
    throws ItemNotFoundException
  {
    // Each top-level copy starts with an empty identity table, so an object shared between two
    // separate calls is copied once per call.
    return deepCopyBeanInstance (pSource, pDestClass, pCopyOptions, new IntHashtable());
  }
    
  
  protected Object deepCopyBeanInstance (Object pSource, Class pDestClass, CopyOptions pCopyOptions, IntHashtable pOldIdentityHashToNewMap)
    throws ItemNotFoundException
  {
    // Lookup is by System.identityHashCode, then by reference among the source objects that share
    // that identity hash.
    Object objPreviouslyCreatedNew = getNewFromOldIdentityHashToNewMap (pSource, pOldIdentityHashToNewMap);
    // This only hits on recursive calls, when this source was already reached through another
    // property or a cycle; the existing copy is returned without copying again.
    if (objPreviouslyCreatedNew != null)
      return objPreviouslyCreatedNew;
    
    boolean bOverridingClass = true;
    
    // A null options argument behaves like default CopyOptions: destination-class properties, no
    // skipped names, default copier map.
    if (pCopyOptions == null)
      pCopyOptions = new CopyOptions();
    
    // Without a destination class the copy has the source's own class, and bOverridingClass=false
    // makes every nested value keep its own class too.
    if (pDestClass == null) {
      bOverridingClass = false;
      pDestClass = pSource.getClass();
    }
    
    Object beanNew;
    
    try {
      // Needs an accessible no-argument constructor; interfaces, abstract classes and classes
      // without one end in ItemNotFoundException.
      beanNew = pDestClass.newInstance();
      // The new bean is registered before any property is copied, so a property leading back to
      // pSource resolves to this partly filled object instead of recursing forever.
      addToOldIdentityHashToNewMap (pSource, beanNew, pOldIdentityHashToNewMap);
    }
    catch (InstantiationException e) {
      throw new ItemNotFoundException ("could not find no-argument constructor for class " + pDestClass.getName() + " when copying instance of " + pSource.getClass() + " ");
    } 
    catch (IllegalAccessException e) {
      throw new ItemNotFoundException ("could not access no-argument constructor for class " + pDestClass.getName() + " when copying instance of " + pSource.getClass() + " ");
    }
    
    BeanInfo binfo;
    try {
      binfo = BeanUtils.getBeanInfo(pDestClass);
     }
    catch (IntrospectionException e) {
      throw new ItemNotFoundException ("could not access properties of class " + pDestClass.getName());
    }

    PropertyDescriptor[] pdescs;
    boolean bIteratingThroughSourceProps;
    
    // By default the destination's properties drive the loop, so source properties the destination
    // lacks are ignored; with requireAllProperties the source's properties drive it, and when
    // copying into another class a non-null value whose name the destination lacks fails in
    // getResultClassForProperty.
    if (pCopyOptions.isRequireAllProperties() == false) {
      pdescs = binfo.getPropertyDescriptors();
      bIteratingThroughSourceProps = false;
    }
    else {
      try {
        BeanInfo binfoSource = BeanUtils.getBeanInfo(pSource.getClass());
        pdescs = binfoSource.getPropertyDescriptors();        
        bIteratingThroughSourceProps = true;
      }
      catch (IntrospectionException e) {
        throw new ItemNotFoundException ("could not access properties of class " + pDestClass.getName());
      }
    }
      
    for (int i=0; i<pdescs.length; ++i)
    {
      PropertyDescriptor pdescCur = pdescs[i];
      String strPropName = pdescCur.getName();

      // Every object exposes the read-only class property through getClass, and it has no setter
      // to copy into.
      if ("class".equals(strPropName))
        continue;
        
      // Properties without a getter are skipped; in destination-driven mode this tests the
      // destination's getter, not the source's.
      if (pdescCur.getReadMethod() == null)
        continue;
        
      // Skipping is by name alone, so a listed name is skipped on nested beans at every depth, not
      // only on the top-level bean.
      if (pCopyOptions.shouldSkipProperty(pSource, strPropName))
        continue;

      Object objValue;
    
      // The read goes through the descriptor when it came from the source class and by name when
      // it came from the destination class; the write below does the opposite, so each side is
      // accessed through its own class.
      if (bIteratingThroughSourceProps)
        objValue = PropertyReader.invokeRead (pSource, pdescCur);
      else
        objValue = BeanUtils.getPropertyValue (pSource, strPropName);

      if (objValue != null) {
        // When copying into another class this is the destination property's declared type,
        // otherwise the value's runtime class; e.g. a source ArrayList written to a property typed
        // HashSet yields a new HashSet holding copies of the list's elements.
        Class classResultCur = pCopyOptions.getResultClassForProperty(
           pSource, pDestClass, strPropName, objValue,
           bOverridingClass);
           
        objValue = deepCopyProperty(
          objValue, 
          classResultCur,
          bOverridingClass,
          strPropName,
          pCopyOptions,
          pOldIdentityHashToNewMap
          );
      }
      
      if (bIteratingThroughSourceProps) 
        BeanUtils.setPropertyValue (beanNew, strPropName, objValue);
      else
        PropertyReader.invokeWrite (beanNew, pdescCur, objValue);
    }

    return beanNew;
  }

  /**
   * Copies a single value: immutable values are returned as they are, collections,
   * maps and arrays are copied element by element, other objects are copied as beans.
   */
  Object deepCopyProperty (Object pSource, Class pResultClass, boolean pOverridingClass, String pPropertyName, CopyOptions pCopyOptions, IntHashtable pOldIdentityHashToNewMap)
    throws ItemNotFoundException
  {
    Object objResult;

    // null elements of collections, maps and arrays are copied as null
    if (pSource == null)
      return null;

    // Returns a copy already made for this exact source object; immutable leaf values are never
    // registered, so they always reach the sharing branch below.
    Object objPreviouslyCreatedNew = getNewFromOldIdentityHashToNewMap (pSource, pOldIdentityHashToNewMap);
    if (objPreviouslyCreatedNew != null)
      return objPreviouslyCreatedNew;

    // A null result class means the value keeps its own class, as happens for collection and map
    // elements.
    if (pResultClass == null)
      pResultClass = pSource.getClass();
      
    // Primitives, strings, wrapper values, Java enum constants and atg.core.util.Enum values are shared, not copied.
    if (pSource.getClass().isPrimitive() || (pSource instanceof String) || (pSource instanceof Enum) || (pSource instanceof atg.core.util.Enum) || isWrapperClass(pSource.getClass()))
      objResult = pSource;
      
    // Check if we have a copier instance for this class in the CopyOptions
    else if (pCopyOptions.getCopierMap() != null && null != pCopyOptions.getCopierMap().get(pSource.getClass())) 
    {
      // The copier map is keyed by exact runtime class, so a subclass of a registered class does
      // not get that copier; classes already shared by the check above never reach this branch.
      SpecializedBeanCopier copier = pCopyOptions.getCopierMap().get(pSource.getClass()); 
      objResult = copier.copyObject(pSource, pResultClass, pCopyOptions);
      // Specialized copies are registered only after they are made, unlike beans, collections,
      // maps and arrays, which are registered before their contents are copied.
      addToOldIdentityHashToNewMap (pSource, objResult, pOldIdentityHashToNewMap);
    }
      
    else if (pSource instanceof Collection) {
      // The result class must be a concrete Collection with a no-argument constructor; a
      // destination property declared as List or Collection fails at newInstance with
      // ItemNotFoundException.
      if (pResultClass == pSource.getClass() || Collection.class.isAssignableFrom(pResultClass)) {
        Collection collOrig = (Collection)pSource;

        Collection collNew;
        
        try {
          collNew = (Collection)pResultClass.newInstance();
          addToOldIdentityHashToNewMap (pSource, collNew, pOldIdentityHashToNewMap);
         }
        catch (InstantiationException e) {
          throw new ItemNotFoundException (e);
        }
        catch (IllegalAccessException e) {
          throw new ItemNotFoundException (e);
        }
        
        collOrig.size();
        Iterator iterOrig = collOrig.iterator();
        
        while (iterOrig.hasNext())
        {
          Object objSourceCur = iterOrig.next();
          
          // Elements are copied with a null result class, so each keeps its own runtime class;
          // even when overriding, a nested bean element is copied to its own class.
          collNew.add(deepCopyProperty (objSourceCur, null, pOverridingClass, pPropertyName, pCopyOptions, pOldIdentityHashToNewMap));
        }
        objResult = collNew;
      }
      else
        throw new ItemNotFoundException ("Destination property " + pResultClass.getName() + " is not a collection class, but souce class " + pSource.getClass() + " is.");
    }
    else if (pSource instanceof Collection) {
      if (pResultClass == pSource.getClass() || Collection.class.isAssignableFrom(pResultClass)) {
        Collection collOrig = (Collection)pSource;

        Collection collNew;
        
        try {
          collNew = (Collection)pResultClass.newInstance();
          addToOldIdentityHashToNewMap (pSource, collNew, pOldIdentityHashToNewMap);
         }
        catch (InstantiationException e) {
          throw new ItemNotFoundException (e);
        }
        catch (IllegalAccessException e) {
          throw new ItemNotFoundException (e);
        }
        
        collOrig.size();
        Iterator iterOrig = collOrig.iterator();
        
        while (iterOrig.hasNext())
        {
          Object objSourceCur = iterOrig.next();
          
          collNew.add(deepCopyProperty (objSourceCur, null, pOverridingClass, pPropertyName, pCopyOptions, pOldIdentityHashToNewMap));
        }
        objResult = collNew;
      }
      else
        throw new ItemNotFoundException ("Destination property " + pResultClass.getName() + " is not a collection class, but source class " + pSource.getClass() + " is.");
    }
      
    
    else if (pSource instanceof Map) {
      // Same rule as for collections: a concrete Map class is needed, e.g. a HashMap source
      // written to a TreeMap property builds a TreeMap, whose keys must then be comparable.
      if (pResultClass == pSource.getClass() || Map.class.isAssignableFrom(pResultClass)) { 
        Map mapOrig = (Map)pSource;

        Map mapNew;
        
        try {
          mapNew = (Map)pResultClass.newInstance();
          addToOldIdentityHashToNewMap (pSource, mapNew, pOldIdentityHashToNewMap);
        }
        catch (InstantiationException e) {
          throw new ItemNotFoundException (e);
        }
        catch (IllegalAccessException e) {
          throw new ItemNotFoundException (e);
        }
        
        mapOrig.size();
        Iterator iterOrig = mapOrig.entrySet().iterator();
        
        while (iterOrig.hasNext())
        {
          Map.Entry entry = (Map.Entry)iterOrig.next();
          Object objKey = entry.getKey();
          Object objValue = entry.getValue();

          // Keys are deep-copied like values, so a bean key becomes a new bean while String and
          // wrapper keys are shared.
          Object objKeyCopy = deepCopyProperty (objKey, null, pOverridingClass, pPropertyName, pCopyOptions, pOldIdentityHashToNewMap);
          Object objValueCopy = deepCopyProperty (objValue, null, pOverridingClass, pPropertyName, pCopyOptions, pOldIdentityHashToNewMap);
          
          mapNew.put(objKeyCopy, objValueCopy);
        }
        objResult = mapNew;
      }
      else { 
        throw new ItemNotFoundException ("Destination property " + pResultClass.getName() + " is not a map class, but source class " + pSource.getClass() + " is.");
      }
    }

    
    else if (pSource.getClass().isArray())
    {
      // The source's component type is kept unless the caller asked for a different array class,
      // whose component type then becomes the target element type.
      Class classComponent = pSource.getClass().getComponentType();

      if (pResultClass != pSource.getClass()) {
        if (pResultClass.isArray()) {
          classComponent = pResultClass.getComponentType();
        }
        else {
          throw new ItemNotFoundException ("Destination property " + pResultClass.getName() + " is not an array class");
        }
          
      }

      int len = Array.getLength (pSource);
      // For int[] {1,2,3,4} the component is int: Array.get boxes each element to Integer, the
      // wrapper check returns it unchanged, and Array.set unboxes it into the new int array.
      Object objArray = Array.newInstance (classComponent, len);
      addToOldIdentityHashToNewMap (pSource, objArray, pOldIdentityHashToNewMap);
      
      for (int i=0; i<len; ++i)
      {
        Object objSourceCur = Array.get (pSource, i);
        // Elements are copied towards the component type, so when overriding, bean elements become
        // instances of the destination array's component class.
        Array.set (objArray, i, deepCopyProperty (objSourceCur, classComponent, pOverridingClass, pPropertyName, pCopyOptions, pOldIdentityHashToNewMap));
      }

      objResult = objArray;
    }
    else {
      // Any other object is copied as a bean; the result class is passed on only when overriding,
      // otherwise the nested bean keeps its own class.
      objResult = deepCopyBeanInstance (pSource, pOverridingClass?pResultClass:null, pCopyOptions, pOldIdentityHashToNewMap);
    }
    
    return objResult;
  }
  
  
  //---------------------------------------------------------------------
  /**
   * Creates a default map of SpecializedBeanCopiers
   * 
   * Default SpecializedCopier classes supported are {@link java.net.URL}
   * @see #getDefaultCopierMap()
   */
  public static Map<Class, atg.common.util.beancopy.SpecializedBeanCopier> createDefaultCopierMap () {
    // Builds a new map on every call; getDefaultCopierMap caches one such map as the default for
    // CopyOptions.
    HashMap<Class, SpecializedBeanCopier> dictCopier = new HashMap<Class, SpecializedBeanCopier>();
    dictCopier.put (URL.class, new URLCopier());
    return dictCopier;
  }
  
  
  /**
   * Copies a URL by reparsing its external form, giving an equal but distinct URL object.
   */
  static class URLCopier implements SpecializedBeanCopier {
   
    public Object copyObject (Object pObject, Class pTargetClass, BeanCopier.CopyOptions pOptions)
       throws ItemNotFoundException {
   
      // URL is final, so only URL itself passes; when copying into another class, a URL held in a
      // destination property typed Object fails here with IllegalArgumentException.
      if (!URL.class.isAssignableFrom(pTargetClass)) {
        throw new IllegalArgumentException("URLCopier cannot copy to class: " + pTargetClass.getName());
      }
      
      URL urlSource = (URL) pObject;
      try {
        URL urlCopy = new URL (urlSource.toExternalForm());
        return urlCopy;
        
      }
      catch (MalformedURLException e) {
        
        throw new IllegalArgumentException ("Couldn't copy URL: " + e.toString());
      }
        
    }
  }
  
  
  
  /**
   * The table maps an identity hash to a list of {source, copy} pairs because different objects
   * can share a hash; pairs are compared by reference, and adding the same source again replaces
   * its copy.
   */
  protected void addToOldIdentityHashToNewMap (Object pOrig, Object pNew, IntHashtable pOldIdentityHashToNewMap)
  {
    int iHash = System.identityHashCode(pOrig);
    List listPairs = (List)pOldIdentityHashToNewMap.get(iHash);
    if (listPairs == null) {
      listPairs = new ArrayList();
      pOldIdentityHashToNewMap.put(iHash, listPairs);
    }
    for (int i=0; i<listPairs.size(); ++i) {
      Object[] pair = (Object[])listPairs.get(i);
      if (pair[0] == pOrig) {
        pair[1] = pNew;
        return;
      }
    }
    listPairs.add(new Object[] { pOrig, pNew });
  }
  
  /**
   * Returns null when no pair holds this exact source reference, which callers treat as not yet
   * copied.
   */
  protected Object getNewFromOldIdentityHashToNewMap (Object pOrig, IntHashtable pOldIdentityHashToNewMap)
  {
    int iHash = System.identityHashCode(pOrig);
    List listPairs = (List)pOldIdentityHashToNewMap.get(iHash);
    if (listPairs == null)
      return null;
    for (int i=0; i<listPairs.size(); ++i) {
      Object[] pair = (Object[])listPairs.get(i);
      if (pair[0] == pOrig)
        return pair[1];
    }
    return null;
  }
  
  

  public static class CopyOptions {
    //-------------------------------------
    /**
     * The version id for this class
     */
    
    public static final String CLASS_VERSION =
      "$Id: //product/DAS/version/11.1/Java/atg/common/util/beancopy/BeanCopier.java#2 $$Change: 878943 $";
      

  
    /**
     * False by default, so the destination class's properties drive the copy.
     */
    boolean mRequireAllProperties;
    
    public void setRequireAllProperties (boolean pRequireAllProperties)
    { 
      mRequireAllProperties = pRequireAllProperties;
    }
  
    public boolean isRequireAllProperties()
    {
      return mRequireAllProperties;
    }
    
  
    /**
     * Map of SpecializedBeanCopiers keyed by the class to which they apply.
     * The default contains a single instance of SpecializedBeanCopier that handles
     * copying of {@link java.net.URL}
     */
    Map<Class, SpecializedBeanCopier> mCopierMap 
          = BeanCopier.getDefaultCopierMap();
          
    /**
     * A replacement map drops the default URL copier unless it includes one; a null map turns off
     * specialized copiers entirely.
     */
    public void setCopierMap (Map<Class, SpecializedBeanCopier> pCopierMap)
    {
      mCopierMap = pCopierMap;
    }
    
    /**
     * Unless replaced, this returns the one default map shared by every CopyOptions, so a copier
     * added through it applies to all other default options too.
     */
    public Map<Class, SpecializedBeanCopier> getCopierMap() {
      return mCopierMap;
    }
    
    /** 
     * a Set of named properties to be skipped in the copy
     */
    Set mSkipProperties;
    
    /**
     * Set the Set of named properties to be skipped in the copy.
     */
    public void setSkipProperties ( Set pSkipProperties)
    {
      mSkipProperties = pSkipProperties;
    }
    
    public Set getSkipProperties() {
      return mSkipProperties;
    }
    
    /**
     * pSourceObject is not consulted; the decision depends only on the property name.
     */
    public boolean shouldSkipProperty (Object pSourceObject, String pPropertyName)
    {
      if (mSkipProperties == null)
        return false;
      
      if (mSkipProperties.contains (pPropertyName))
        return true;
  
      return false;
    }
    
  
    /**
     * With bOverridingClass false this returns the value's own class; otherwise the target bean
     * class must declare the property, or ItemNotFoundException is thrown.
     */
    public Class getResultClassForProperty(
         Object pParentBean, Class pTargetBeanClass,
         String pPropertyName, Object pSourcePropertyValue,
         boolean bOverridingClass) 
      throws ItemNotFoundException {
      
      if (!bOverridingClass)
        return pSourcePropertyValue.getClass();
      
      try {
        PropertyDescriptor pdesc = BeanUtils.getPropertyDescriptor(pTargetBeanClass, pPropertyName);
        if (null == pdesc)
          throw new IntrospectionException ("Could not find property " + pPropertyName);
        
        return pdesc.getPropertyType();
        
      }
      catch (IntrospectionException e) {
        throw new ItemNotFoundException ("could not access property " + pPropertyName + " of class " + pTargetBeanClass);
      }
    }
  }
  
  static Map<Class, SpecializedBeanCopier> sDefaultCopierMap;
  
  /**
   * Synchronized so that concurrent first calls create only one default map.
   */
  static synchronized Map<Class, SpecializedBeanCopier> getDefaultCopierMap ()
  {
    if (sDefaultCopierMap == null)
      sDefaultCopierMap = createDefaultCopierMap();
    
    return sDefaultCopierMap;
  }
  
  
  /**
   * Copies without overriding, so results keep their source classes, and prints the original and
   * the copy.
   */
  static void testCopy ( Object pOrig) 
    throws ItemNotFoundException
  {
    CopyOptions options = new CopyOptions();
    IntHashtable ihash = new IntHashtable();
    
    System.out.println ("Copying object " + pOrig);
    Object copy = SINGLETON.deepCopyProperty (pOrig, null, false, "unknown", options, ihash); 
    System.out.println ("Copied object  " + copy); 
  }
  
  static public void main (String[] pArgs) 
    throws ItemNotFoundException
  {
    testCopy ("Foo");
    
    testCopy (new Integer(1));

    List list = new ArrayList();
    list.add ("one");
    list.add (new Integer(2));
    
    testCopy (list);
    
    Map map = new HashMap();
    Object objMine = new Object();
    
    map.put ("1", "foo");
    map.put (new Integer(2), "bar");
    // The same Object under keys 3 and 4 exercises the identity table: whichever entry is copied
    // second reuses the first copy, so both keys map to one new Object.
    map.put (new Integer(3), objMine);
    map.put (new Integer(4), objMine);
    
    testCopy (map);
    
    int[] intArray = { 1, 2, 3, 4 };
    testCopy (intArray);

    String[] strArray = { "1", "2", "3", "4" };
    testCopy (strArray);
  }
}
