package atg.adapter.gsa;

import atg.beaninfo.GeneratedBeanInfo;

import java.beans.BeanDescriptor;
import java.beans.EventSetDescriptor;
import java.beans.MethodDescriptor;
import java.beans.ParameterDescriptor;
import java.beans.PropertyDescriptor;
import java.util.ResourceBundle;
import java.util.concurrent.ConcurrentHashMap;

/**
 * This class provides design-time information about ItemCacheLocal to an IDE.
*/


public class ItemCacheLocalBeanInfo extends GeneratedBeanInfo {

  /** This contain the name of the BeanInfoGenerator & the information
    * used to generate this *BeanInfo class. */
  public static String beanInfoGeneratorVersion= "$Id$";

  
  /** The BeanInfo. */
  static ItemCacheLocalBeanInfo mBeanInfo;
  /** The resource bundle. */
  static ResourceBundle         mResourceBundle;


  /**
  * <p>
  * Return/create the ResourceBundle containing the descriptions
  * of the various properties descriptors declared in the BeanInfo.
  * <p>
  * @return the ResourceBundle.
  */
  private synchronized static ResourceBundle _initResourceBundle (
  )
  {
    // If the ResourceBundle is already cached, just return the cached value.
    if (mResourceBundle != null) return mResourceBundle;
  
    // Get the corresponding ResourceBundle.
    mResourceBundle = ResourceBundle.getBundle (
      "atg.adapter.gsa.GsaBeanInfoResources");
  
    // Return the ResourceBundle.
    return mResourceBundle;
  }


  /**
  * <p>
  * Return/create the BeanInfo corresponding to this class,
  * and cache it locally for further use.
  * <p>
  * @return the BeanInfo.
  */
  private ItemCacheLocalBeanInfo getItemCacheLocalBeanInfo ( )
  {
    // Make sure the ResourceBundle is
    // available to access the description fields.
    _initResourceBundle ( );

    // If the BeanInfo is already cached, just return the cached value.
    if (mBeanInfo != null) return mBeanInfo;

    // Create the new BeanInfo.
    mBeanInfo = new ItemCacheLocalBeanInfo ( );

    // Return the corresponding BeanInfo.
    return mBeanInfo;
  }


  /** The BeanDescriptor of ItemCacheLocal. */
  static BeanDescriptor beanDescriptor;


  /**
  * <p>
  * Construct the BeanDescriptor descriptor associated
  * to this BeanInfo.
  * <p>
  */
  private void generateBeanDescriptorData (
  )
  {
    // This call also loads the shared resource bundle that the later generate methods read through
    // mResourceBundle.
    ItemCacheLocalBeanInfo beanInfo = getItemCacheLocalBeanInfo ( );

    // Create the BeanDescriptor for the current class.
    beanDescriptor = new BeanDescriptor (atg.adapter.gsa.ItemCacheLocal.class);

    // Add the BeanDescriptor to the BeanInfo cache.
    beanInfo.setBeanDescriptor (beanDescriptor);
    
    // And merge with the potential superclass BeanInfo descriptor.
    mergeSuperclassAttributeBeanInfos(atg.adapter.gsa.ItemCacheLocal.class, beanInfo);
  }


  /** The EventSetDescriptors of ItemCacheLocal. */
  static EventSetDescriptor[] eventSetDescriptors;


  /**
  * <p>
  * Construct the EventSetDescriptor array descriptor associated
  * to this BeanInfo.
  * <p>
  */
  private void generateEventSetDescriptorData (
  )
  {
    // No event sets are declared here, so the result comes only from merging with the superclass
    // descriptors.
    ItemCacheLocalBeanInfo beanInfo = getItemCacheLocalBeanInfo ( );

    // Prepare the descriptor list. 
    ConcurrentHashMap eventSetDescriptorMap = new ConcurrentHashMap ( );

    // Merge with the potential superclass BeanInfo descriptor.
    eventSetDescriptors = mergeSuperclassEventSetBeanInfos(atg.adapter.gsa.ItemCacheLocal.class, beanInfo, eventSetDescriptorMap);
  }


  /** The MethodDescriptors of ItemCacheLocal. */
  static MethodDescriptor[] methodDescriptors;


  /**
  * <p>
  * Construct the MethodDescriptor array descriptor associated
  * to this BeanInfo.
  * <p>
  */
  private void generateMethodDescriptorData (
  )
  {
    // The resource bundle is read after getItemCacheLocalBeanInfo has run, because that call is
    // what fills it in.
    ItemCacheLocalBeanInfo beanInfo = getItemCacheLocalBeanInfo ( );

    // Get the description ResourceBundle. 
    ResourceBundle resourceBundle = mResourceBundle;

    // Create the MethodDescriptor array for the current 
    // class with all the supplied information.
    ConcurrentHashMap methodDescriptorMap = new ConcurrentHashMap ( );
    MethodDescriptor methodDescriptor;
    ParameterDescriptor [] parameterDescriptors;
    // Generate the MethodDescriptor for setLocalItemCache.
    try { 
      // The name given to each parameter descriptor must line up by position with the type list
      // passed to methodReferenceFor.
      parameterDescriptors = new ParameterDescriptor [1];
      parameterDescriptors [0] = new ParameterDescriptor ();
      parameterDescriptors [0].setName ("pLocalItemCache");
      // Each method is looked up by name and exact parameter type names; if the lookup fails, the
      // catch skips only that descriptor.
      methodDescriptor = new MethodDescriptor (methodReferenceFor(atg.adapter.gsa.ItemCacheLocal.class, "setLocalItemCache",new String[] {"atg.adapter.gsa.GSALocalItemCache"}, null), parameterDescriptors);
      methodDescriptor.setExpert (false);
      methodDescriptor.setHidden (true);
      // Descriptors are keyed by method signature, so overloads stay separate, and a later put
      // with the same signature replaces the earlier one.
      methodDescriptorMap.put (
        methodSignature (methodDescriptor.getMethod ( )),
        methodDescriptor
      );
    } catch (Throwable _t) {
      // A failure is only printed and the loop goes on, so a missing descriptor just drops one
      // entry from the bean info.
      System.err.println (
        "Error adding method descriptor atg.adapter.gsa.ItemCacheLocal.setLocalItemCache:");
      _t.printStackTrace ( );
    }    
    // Generate the MethodDescriptor for getLocalItemCache.
    try { 
      methodDescriptor = new MethodDescriptor (methodReferenceFor(atg.adapter.gsa.ItemCacheLocal.class, "getLocalItemCache",null, null));
      methodDescriptor.setExpert (false);
      methodDescriptor.setHidden (true);
      methodDescriptorMap.put (
        methodSignature (methodDescriptor.getMethod ( )),
        methodDescriptor
      );
    } catch (Throwable _t) {
      System.err.println (
        "Error adding method descriptor atg.adapter.gsa.ItemCacheLocal.getLocalItemCache:");
      _t.printStackTrace ( );
    }    
    // Generate the MethodDescriptor for setExternalItemCache.
    try { 
      parameterDescriptors = new ParameterDescriptor [1];
      parameterDescriptors [0] = new ParameterDescriptor ();
      parameterDescriptors [0].setName ("pExternalItemCache");
      methodDescriptor = new MethodDescriptor (methodReferenceFor(atg.adapter.gsa.ItemCacheLocal.class, "setExternalItemCache",new String[] {"atg.adapter.gsa.GSAExternalItemCache"}, null), parameterDescriptors);
      methodDescriptor.setExpert (false);
      methodDescriptor.setHidden (true);
      methodDescriptorMap.put (
        methodSignature (methodDescriptor.getMethod ( )),
        methodDescriptor
      );
    } catch (Throwable _t) {
      System.err.println (
        "Error adding method descriptor atg.adapter.gsa.ItemCacheLocal.setExternalItemCache:");
      _t.printStackTrace ( );
    }    
    // Generate the MethodDescriptor for getItemCacheSize.
    try { 
      methodDescriptor = new MethodDescriptor (methodReferenceFor(atg.adapter.gsa.ItemCacheLocal.class, "getItemCacheSize",null, null));
      methodDescriptor.setExpert (false);
      methodDescriptor.setHidden (true);
      methodDescriptorMap.put (
        methodSignature (methodDescriptor.getMethod ( )),
        methodDescriptor
      );
    } catch (Throwable _t) {
      System.err.println (
        "Error adding method descriptor atg.adapter.gsa.ItemCacheLocal.getItemCacheSize:");
      _t.printStackTrace ( );
    }    
    // Generate the MethodDescriptor for getEntryCount.
    try { 
      methodDescriptor = new MethodDescriptor (methodReferenceFor(atg.adapter.gsa.ItemCacheLocal.class, "getEntryCount",null, null));
      methodDescriptor.setExpert (false);
      methodDescriptor.setHidden (true);
      methodDescriptorMap.put (
        methodSignature (methodDescriptor.getMethod ( )),
        methodDescriptor
      );
    } catch (Throwable _t) {
      System.err.println (
        "Error adding method descriptor atg.adapter.gsa.ItemCacheLocal.getEntryCount:");
      _t.printStackTrace ( );
    }    
    // Generate the MethodDescriptor for putItemHook.
    try { 
      parameterDescriptors = new ParameterDescriptor [3];
      parameterDescriptors [0] = new ParameterDescriptor ();
      parameterDescriptors [0].setName ("pId");
      // If the bundle has no such key, getString throws, and the whole putItemHook descriptor is
      // lost, not only its description.
      parameterDescriptors [0].setShortDescription (
        resourceBundle.getString ("ItemCacheLocal.putItemHook.param0.shortDescription"));
      parameterDescriptors [1] = new ParameterDescriptor ();
      parameterDescriptors [1].setName ("pItem");
      parameterDescriptors [1].setShortDescription (
        resourceBundle.getString ("ItemCacheLocal.putItemHook.param1.shortDescription"));
      parameterDescriptors [2] = new ParameterDescriptor ();
      parameterDescriptors [2].setName ("pItemPreviouslyInCache");
      // The Boolean is listed as java.lang.Boolean, matching the boxed type in the method's
      // signature.
      methodDescriptor = new MethodDescriptor (methodReferenceFor(atg.adapter.gsa.ItemCacheLocal.class, "putItemHook",new String[] {"java.lang.String", "atg.adapter.gsa.GSAItem", "java.lang.Boolean"}, null), parameterDescriptors);
      methodDescriptor.setExpert (false);
      methodDescriptor.setHidden (true);
      methodDescriptorMap.put (
        methodSignature (methodDescriptor.getMethod ( )),
        methodDescriptor
      );
    } catch (Throwable _t) {
      System.err.println (
        "Error adding method descriptor atg.adapter.gsa.ItemCacheLocal.putItemHook:");
      _t.printStackTrace ( );
    }    
    // Generate the MethodDescriptor for invalidateHook.
    try { 
      parameterDescriptors = new ParameterDescriptor [1];
      parameterDescriptors [0] = new ParameterDescriptor ();
      parameterDescriptors [0].setName ("pUseWeakCache");
      // A primitive parameter is named by its keyword, here "boolean", rather than by a class
      // name.
      methodDescriptor = new MethodDescriptor (methodReferenceFor(atg.adapter.gsa.ItemCacheLocal.class, "invalidateHook",new String[] {"boolean"}, null), parameterDescriptors);
      methodDescriptor.setExpert (false);
      methodDescriptor.setHidden (true);
      methodDescriptorMap.put (
        methodSignature (methodDescriptor.getMethod ( )),
        methodDescriptor
      );
    } catch (Throwable _t) {
      System.err.println (
        "Error adding method descriptor atg.adapter.gsa.ItemCacheLocal.invalidateHook:");
      _t.printStackTrace ( );
    }    
    // Generate the MethodDescriptor for removeItemHook.
    try { 
      parameterDescriptors = new ParameterDescriptor [2];
      parameterDescriptors [0] = new ParameterDescriptor ();
      parameterDescriptors [0].setName ("pItem");
      parameterDescriptors [0].setShortDescription (
        resourceBundle.getString ("ItemCacheLocal.removeItemHook.param0.shortDescription"));
      parameterDescriptors [1] = new ParameterDescriptor ();
      parameterDescriptors [1].setName ("pPutInWeakCache");
      methodDescriptor = new MethodDescriptor (methodReferenceFor(atg.adapter.gsa.ItemCacheLocal.class, "removeItemHook",new String[] {"atg.adapter.gsa.GSAItem", "boolean"}, null), parameterDescriptors);
      methodDescriptor.setExpert (false);
      methodDescriptor.setHidden (true);
      methodDescriptorMap.put (
        methodSignature (methodDescriptor.getMethod ( )),
        methodDescriptor
      );
    } catch (Throwable _t) {
      System.err.println (
        "Error adding method descriptor atg.adapter.gsa.ItemCacheLocal.removeItemHook:");
      _t.printStackTrace ( );
    }    
    // Generate the MethodDescriptor for getAllItems.
    try { 
      methodDescriptor = new MethodDescriptor (methodReferenceFor(atg.adapter.gsa.ItemCacheLocal.class, "getAllItems",null, null));
      methodDescriptor.setExpert (false);
      methodDescriptor.setHidden (true);
      methodDescriptorMap.put (
        methodSignature (methodDescriptor.getMethod ( )),
        methodDescriptor
      );
    } catch (Throwable _t) {
      System.err.println (
        "Error adding method descriptor atg.adapter.gsa.ItemCacheLocal.getAllItems:");
      _t.printStackTrace ( );
    }    
    // Generate the MethodDescriptor for getItemIds.
    try { 
      methodDescriptor = new MethodDescriptor (methodReferenceFor(atg.adapter.gsa.ItemCacheLocal.class, "getItemIds",null, null));
      methodDescriptor.setExpert (false);
      methodDescriptor.setHidden (true);
      methodDescriptorMap.put (
        methodSignature (methodDescriptor.getMethod ( )),
        methodDescriptor
      );
    } catch (Throwable _t) {
      System.err.println (
        "Error adding method descriptor atg.adapter.gsa.ItemCacheLocal.getItemIds:");
      _t.printStackTrace ( );
    }    

    // Merge with the potential superclass BeanInfo descriptor.
    methodDescriptors = mergeSuperclassMethodBeanInfos(atg.adapter.gsa.ItemCacheLocal.class, beanInfo, methodDescriptorMap);
  } 


  /** The PropertyDescriptors of ItemCacheLocal. */
  static PropertyDescriptor[] propertyDescriptors;


  /**
  * <p>
  * Construct the PropertyDescriptor array descriptor associated
  * to this BeanInfo.
  * <p>
  */
  private void generatePropertyDescriptorData (
  )
  {
    ItemCacheLocalBeanInfo beanInfo = getItemCacheLocalBeanInfo ( );

    // Get the description ResourceBundle. 
    ResourceBundle resourceBundle = mResourceBundle;

    // Create the PropertyDescriptor array for the current 
    // class with all the supplied information.
    ConcurrentHashMap propertyDescriptorMap = new ConcurrentHashMap ( );
    PropertyDescriptor propertyDescriptor;

        // Create the PropertyDescriptor for itemIds.
    try {
      // A null write method makes itemIds a read-only property.
      propertyDescriptor = new PropertyDescriptor ("itemIds", methodReferenceFor(atg.adapter.gsa.ItemCacheLocal.class, "getItemIds",null, "java.util.List"), null);
      propertyDescriptor.setBound (false);
      propertyDescriptor.setConstrained (false);
      propertyDescriptor.setPropertyEditorClass (null);
      propertyDescriptor.setExpert (false);
      propertyDescriptor.setHidden (true);
      propertyDescriptorMap.put (propertyDescriptor.getName(), propertyDescriptor);
    } catch (Throwable _t) {
      System.err.println (
        "Error adding property descriptor atg.adapter.gsa.ItemCacheLocal.itemIds:");
      _t.printStackTrace ( );
    }
        // Create the PropertyDescriptor for itemCacheSize.
    try {
      // setItemCacheSize is package-private, so this lookup depends on methodReferenceFor being
      // able to find methods that are not public.
      propertyDescriptor = new PropertyDescriptor ("itemCacheSize", methodReferenceFor(atg.adapter.gsa.ItemCacheLocal.class, "getItemCacheSize",null, "int"), methodReferenceFor(atg.adapter.gsa.ItemCacheLocal.class, "setItemCacheSize",new String[] {"int"}, "void"));
      propertyDescriptor.setBound (false);
      propertyDescriptor.setConstrained (false);
      propertyDescriptor.setPropertyEditorClass (null);
      propertyDescriptor.setExpert (false);
      // This is the only property left visible to tools; all the others are hidden.
      propertyDescriptor.setHidden (false);
      // This is the only property description read from the bundle, so a missing key drops the
      // itemCacheSize property entirely.
      propertyDescriptor.setShortDescription (resourceBundle.getString 
          ("ItemCacheLocal.itemCacheSize.shortDescription"));
      propertyDescriptorMap.put (propertyDescriptor.getName(), propertyDescriptor);
    } catch (Throwable _t) {
      System.err.println (
        "Error adding property descriptor atg.adapter.gsa.ItemCacheLocal.itemCacheSize:");
      _t.printStackTrace ( );
    }
        // Create the PropertyDescriptor for localItemCache.
    try {
      propertyDescriptor = new PropertyDescriptor ("localItemCache", methodReferenceFor(atg.adapter.gsa.ItemCacheLocal.class, "getLocalItemCache",null, "atg.adapter.gsa.GSALocalItemCache"), methodReferenceFor(atg.adapter.gsa.ItemCacheLocal.class, "setLocalItemCache",new String[] {"atg.adapter.gsa.GSALocalItemCache"}, "void"));
      propertyDescriptor.setBound (false);
      propertyDescriptor.setConstrained (false);
      propertyDescriptor.setPropertyEditorClass (null);
      propertyDescriptor.setExpert (false);
      propertyDescriptor.setHidden (true);
      propertyDescriptorMap.put (propertyDescriptor.getName(), propertyDescriptor);
    } catch (Throwable _t) {
      System.err.println (
        "Error adding property descriptor atg.adapter.gsa.ItemCacheLocal.localItemCache:");
      _t.printStackTrace ( );
    }
        // Create the PropertyDescriptor for entryCount.
    try {
      propertyDescriptor = new PropertyDescriptor ("entryCount", methodReferenceFor(atg.adapter.gsa.ItemCacheLocal.class, "getEntryCount",null, "int"), null);
      propertyDescriptor.setBound (false);
      propertyDescriptor.setConstrained (false);
      propertyDescriptor.setPropertyEditorClass (null);
      propertyDescriptor.setExpert (false);
      propertyDescriptor.setHidden (true);
      propertyDescriptorMap.put (propertyDescriptor.getName(), propertyDescriptor);
    } catch (Throwable _t) {
      System.err.println (
        "Error adding property descriptor atg.adapter.gsa.ItemCacheLocal.entryCount:");
      _t.printStackTrace ( );
    }
        // Create the PropertyDescriptor for externalItemCache.
    try {
      // A null read method makes externalItemCache write-only, matching a setter that always
      // throws.
      propertyDescriptor = new PropertyDescriptor ("externalItemCache", null, methodReferenceFor(atg.adapter.gsa.ItemCacheLocal.class, "setExternalItemCache",new String[] {"atg.adapter.gsa.GSAExternalItemCache"}, "void"));
      propertyDescriptor.setBound (false);
      propertyDescriptor.setConstrained (false);
      propertyDescriptor.setPropertyEditorClass (null);
      propertyDescriptor.setExpert (false);
      propertyDescriptor.setHidden (true);
      propertyDescriptorMap.put (propertyDescriptor.getName(), propertyDescriptor);
    } catch (Throwable _t) {
      System.err.println (
        "Error adding property descriptor atg.adapter.gsa.ItemCacheLocal.externalItemCache:");
      _t.printStackTrace ( );
    }
        // Create the PropertyDescriptor for allItems.
    try {
      propertyDescriptor = new PropertyDescriptor ("allItems", methodReferenceFor(atg.adapter.gsa.ItemCacheLocal.class, "getAllItems",null, "java.util.Map"), null);
      propertyDescriptor.setBound (false);
      propertyDescriptor.setConstrained (false);
      propertyDescriptor.setPropertyEditorClass (null);
      propertyDescriptor.setExpert (false);
      propertyDescriptor.setHidden (true);
      propertyDescriptorMap.put (propertyDescriptor.getName(), propertyDescriptor);
    } catch (Throwable _t) {
      System.err.println (
        "Error adding property descriptor atg.adapter.gsa.ItemCacheLocal.allItems:");
      _t.printStackTrace ( );
    }

    // Merge with the potential superclass BeanInfo descriptor.
    propertyDescriptors = mergeSuperclassPropertyBeanInfos(atg.adapter.gsa.ItemCacheLocal.class, beanInfo, propertyDescriptorMap);
  } 


  /**
  * <p>
  * Return the default BeanDescriptor corresponding
  * to the ItemCacheLocal class, from the ItemCacheLocalBeanInfo.
  * <p>
  * @return the BeanDescriptor for this class.
  */
  public BeanDescriptor getBeanDescriptor ( )
  {
    // The descriptor is built lazily and is not synchronized, so two threads may build it at once;
    // the last one written wins.
    if (beanDescriptor == null)
      generateBeanDescriptorData  ( );
    return beanDescriptor;
  }


  /**
  * <p>
  * Set the default BeanDescriptor corresponding
  * to the ItemCacheLocal class.
  * <p>
  * @param beanDescriptor the BeanDescriptor to use.
   */
  public void setBeanDescriptor (
    BeanDescriptor beanDescriptor
  ) 
  {
    // This assigns a static field, so it changes the descriptor seen by every instance of this
    // BeanInfo.
    ItemCacheLocalBeanInfo.beanDescriptor = beanDescriptor;
  }


  /**
  * <p>
  * Return the default array of EventSetDescriptor objects
  * corresponding to the ItemCacheLocal class, from the ItemCacheLocalBeanInfo.
  * <p>
  * @return the EventSetDescriptors for this class.
  */
  public EventSetDescriptor[] getEventSetDescriptors ( )
  {
    if (eventSetDescriptors == null)
      generateEventSetDescriptorData ( );
    return eventSetDescriptors;
  }


  /**
  * <p>
  * Set the default array of EventSetDescriptor objects
  * corresponding to the ItemCacheLocal class.
  * <p>
  * @param eventSetDescriptors the EventSetDescriptors to use.
   */
  public void setEventSetDescriptors (
    EventSetDescriptor[] eventSetDescriptors
  ) 
  {
    ItemCacheLocalBeanInfo.eventSetDescriptors = eventSetDescriptors;
  }


  /**
  * <p>
  * Return the default array of MethodDescriptor objects
  * describing the methods available in the ItemCacheLocal class.
  * <p>
  * @return the MethodDescriptors for this class.
  */
  public MethodDescriptor[] getMethodDescriptors ( )
  { 
    // A descriptor array set through setMethodDescriptors stops the generation here until it is
    // set back to null.
    if (methodDescriptors == null)
      generateMethodDescriptorData  ( );
    return methodDescriptors;
  }


  /**
  * <p>
  * Set the default array of MethodDescriptor objects
  * corresponding to the ItemCacheLocal class.
  * <p>
  * @param methodDescriptors the MethodDescriptors to use.
   */
  public void setMethodDescriptors (
    MethodDescriptor[] methodDescriptors
  ) 
  {
    ItemCacheLocalBeanInfo.methodDescriptors = methodDescriptors;
  }


  /**
  * <p>
  * Return the default array of PropertyDescriptor objects
  * describing the properties available in the ItemCacheLocal class.
  * <p>
  * @return the PropertyDescriptors for this class.
  */
  public PropertyDescriptor[] getPropertyDescriptors ( )
  { 
    if (propertyDescriptors == null) 
      generatePropertyDescriptorData ( );
    return propertyDescriptors;
  }


  /**
  * <p>
  * Set the default array of PropertyDescriptor objects
  * corresponding to the ItemCacheLocal class.
  * <p>
  * @param propertyDescriptors the PropertyDescriptors to use.
   */
  public void setPropertyDescriptors (
    PropertyDescriptor[] propertyDescriptors
  ) 
  {
    ItemCacheLocalBeanInfo.propertyDescriptors = propertyDescriptors;
  }

}
