/*
 * Describes StaticTransactionManagerWrapper to JavaBeans introspection by building its bean, event
 * set, method and property descriptors the first time each is asked for. Each public getter checks
 * a static cache and, when it is null, runs the matching generate method. That method fetches the
 * shared instance, which also loads the resource bundle, and fills a ConcurrentHashMap with this
 * class's own descriptors. It then caches whatever the superclass merge call returns for that map.
 * Because every cache is static, all instances return the same arrays, and a setter replaces them
 * for all instances at once. A failure while building one descriptor is printed and skipped rather
 * than thrown.
 */
package atg.dtm;

import atg.beaninfo.GeneratedBeanInfo;

import java.beans.BeanDescriptor;
import java.beans.EventSetDescriptor;
import java.beans.MethodDescriptor;
import java.beans.ParameterDescriptor;
import java.beans.PropertyDescriptor;
import java.util.ResourceBundle;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The BeanInfo class for the StaticTransactionManagerWrapper.
 * See atg.beaninfo.GeneratedBeanInfo for the details
 **/

public class
StaticTransactionManagerWrapperBeanInfo 
extends GeneratedBeanInfo
{
  /**
   * Class and version variables
   **/
  public static String beanInfoGeneratorVersion = 
    "$Id$";
  
  /**
   * Shared instance that every generate method passes to the superclass merge calls; it is created
   * on first use by getStaticTransactionManagerWrapperBeanInfo and never replaced afterwards.
   */
  static StaticTransactionManagerWrapperBeanInfo mBeanInfo;
  /**
   * Static descriptor caches: null means not yet built, so each getter treats null as the signal
   * to regenerate, and calling a setter with null forces a rebuild on the next get.
   */
  static BeanDescriptor beanDescriptor;
  static EventSetDescriptor[] eventSetDescriptors;
  static MethodDescriptor[] methodDescriptors;
  static PropertyDescriptor[] propertyDescriptors;
  /**
   * Supplies the localized short descriptions; it must be loaded before any generate method calls
   * getString on it, and getStaticTransactionManagerWrapperBeanInfo sees to that.
   */
  static ResourceBundle mResourceBundle;

  /**
   * Synchronized on the class so that concurrent first callers load the bundle only once; later
   * calls return the cached bundle, and ResourceBundle.getBundle throws MissingResourceException
   * if the bundle cannot be found.
   */
  private static synchronized ResourceBundle
  _initResourceBundle()
  {
    if (mResourceBundle == null) {
      mResourceBundle = ResourceBundle.getBundle("atg.dtm.DtmBeanInfoResources");
    }
  
    return mResourceBundle;
  }

  /**
   * Get the shared BeanInfo instance for this Bean
   **/
  private StaticTransactionManagerWrapperBeanInfo
  getStaticTransactionManagerWrapperBeanInfo ()
  {
    // Called for its side effect, because the generate methods read mResourceBundle directly
    // rather than through _initResourceBundle.
    _initResourceBundle();
    // Created on the first call and reused after that, so it may be a different object from the
    // instance this method is called on.
    if (mBeanInfo == null)
      mBeanInfo = new StaticTransactionManagerWrapperBeanInfo ();

    return mBeanInfo;
  }

  /**
   * Build the BeanDescriptor for this Bean
   **/
  private void
  generateBeanDescriptorData ()
  {
    // This local name shadows the static field but refers to the same shared instance.
    StaticTransactionManagerWrapperBeanInfo mBeanInfo = getStaticTransactionManagerWrapperBeanInfo ();
    beanDescriptor = new BeanDescriptor (atg.dtm.StaticTransactionManagerWrapper.class);
    // Stores the descriptor on the shared instance, whose setBeanDescriptor writes the same static
    // field that was just assigned.
    mBeanInfo.setBeanDescriptor (beanDescriptor);
    // Runs after the descriptor has been stored, so the merge works on an instance that already
    // holds it.
    mergeSuperclassAttributeBeanInfos (atg.dtm.StaticTransactionManagerWrapper.class, 
    mBeanInfo);
  }

  /**
   * Build the EventSet Descriptors for this Bean
   **/
  private void
  generateEventSetDescriptorData ()
  {
    StaticTransactionManagerWrapperBeanInfo mBeanInfo = getStaticTransactionManagerWrapperBeanInfo ();
    // event set descriptors
    ConcurrentHashMap eventSetDescriptorHash = new ConcurrentHashMap ();
    // The map is left empty, so the resulting array holds only what the superclass merge supplies
    // for this class.
    eventSetDescriptors = mergeSuperclassEventSetBeanInfos (atg.dtm.StaticTransactionManagerWrapper.class, 
      mBeanInfo, eventSetDescriptorHash);
  }

  /**
   * Build the MethodDescriptions for this Bean
   **/
  private void
  generateMethodDescriptorData ()
  {
    StaticTransactionManagerWrapperBeanInfo mBeanInfo = getStaticTransactionManagerWrapperBeanInfo ();
    // method descriptors

    ConcurrentHashMap methodDescriptorHash = new ConcurrentHashMap ();
    // Each method descriptor is built in its own try block, so any Throwable while building one
    // drops only that descriptor and the remaining ones are still added.
    try
    {
      MethodDescriptor descriptor = 
         new MethodDescriptor (methodReferenceFor (atg.dtm.StaticTransactionManagerWrapper.class, 
         "getTransactionManager", null, null));

      // Setting hidden is the JavaBeans hint that tools should not show the method; of the seven
      // methods described here, only setUseManagerMethods is left visible.
      descriptor.setExpert (false);
      descriptor.setHidden (true);
      // The map is keyed by methodSignature, so a later descriptor with the same signature would
      // replace an earlier one.
      methodDescriptorHash.put (methodSignature (descriptor.getMethod()), descriptor);
    }
    catch (Throwable t)
    {
        // The error is only reported on standard error, and the method is then simply absent from
        // the merged array.
        System.err.println ("Error adding method descriptor atg.dtm.StaticTransactionManagerWrapper.getTransactionManager:");
        t.printStackTrace ();
    }

    
    try
    {
      MethodDescriptor descriptor = 
         new MethodDescriptor (methodReferenceFor (atg.dtm.StaticTransactionManagerWrapper.class, 
         "getStaticTransactionManager", null, null));

      descriptor.setExpert (false);
      descriptor.setHidden (true);
      methodDescriptorHash.put (methodSignature (descriptor.getMethod()), descriptor);
    }
    catch (Throwable t)
    {
        System.err.println ("Error adding method descriptor atg.dtm.StaticTransactionManagerWrapper.getStaticTransactionManager:");
        t.printStackTrace ();
    }

    
    try
    {
      // The parameter descriptor supplies only the parameter's name; its type comes from the array
      // of type names passed to methodReferenceFor, here the fully qualified TransactionManager
      // interface.
      ParameterDescriptor[] parameterDescriptors = new ParameterDescriptor[1];
      ParameterDescriptor parameterDescriptor0 = new ParameterDescriptor  ();
      parameterDescriptor0.setName ("pTransactionManager");
      parameterDescriptors[0] = parameterDescriptor0;

      MethodDescriptor descriptor = 
         new MethodDescriptor (methodReferenceFor (atg.dtm.StaticTransactionManagerWrapper.class, 
         "setStaticTransactionManager", new String[] {
          "javax.transaction.TransactionManager"
        }, null), parameterDescriptors);

      descriptor.setExpert (false);
      descriptor.setHidden (true);
      methodDescriptorHash.put (methodSignature (descriptor.getMethod()), descriptor);
    }
    catch (Throwable t)
    {
        System.err.println ("Error adding method descriptor atg.dtm.StaticTransactionManagerWrapper.setStaticTransactionManager:");
        t.printStackTrace ();
    }

    
    try
    {
      ParameterDescriptor[] parameterDescriptors = new ParameterDescriptor[1];
      ParameterDescriptor parameterDescriptor0 = new ParameterDescriptor  ();
      parameterDescriptor0.setName ("pUseManagerMethods");
      // getString throws MissingResourceException for an absent key, and the catch below then
      // drops the whole setUseManagerMethods descriptor, not just its description.
      parameterDescriptor0.setShortDescription (mResourceBundle.getString ("StaticTransactionManagerWrapper.setUseManagerMethods.param0.shortDescription"));
      parameterDescriptors[0] = parameterDescriptor0;

      // The primitive parameter type is written as boolean, matching
      // setUseManagerMethods(boolean).
      MethodDescriptor descriptor = 
         new MethodDescriptor (methodReferenceFor (atg.dtm.StaticTransactionManagerWrapper.class, 
         "setUseManagerMethods", new String[] {
          "boolean"
        }, null), parameterDescriptors);

      descriptor.setExpert (false);
      // This is the only visible method, and it gets a localized short description for the flag
      // that StaticTransactionWrapper checks before committing or rolling back.
      descriptor.setHidden (false);
      descriptor.setShortDescription (mResourceBundle.getString ("StaticTransactionManagerWrapper.setUseManagerMethods.shortDescription"));
      methodDescriptorHash.put (methodSignature (descriptor.getMethod()), descriptor);
    }
    catch (Throwable t)
    {
        System.err.println ("Error adding method descriptor atg.dtm.StaticTransactionManagerWrapper.setUseManagerMethods:");
        t.printStackTrace ();
    }

    
    try
    {
      MethodDescriptor descriptor = 
         new MethodDescriptor (methodReferenceFor (atg.dtm.StaticTransactionManagerWrapper.class, 
         "getUseManagerMethods", null, null));

      descriptor.setExpert (false);
      descriptor.setHidden (true);
      methodDescriptorHash.put (methodSignature (descriptor.getMethod()), descriptor);
    }
    catch (Throwable t)
    {
        System.err.println ("Error adding method descriptor atg.dtm.StaticTransactionManagerWrapper.getUseManagerMethods:");
        t.printStackTrace ();
    }

    
    try
    {
      MethodDescriptor descriptor = 
         new MethodDescriptor (methodReferenceFor (atg.dtm.StaticTransactionManagerWrapper.class, 
         "getTransaction", null, null));

      descriptor.setExpert (false);
      descriptor.setHidden (true);
      methodDescriptorHash.put (methodSignature (descriptor.getMethod()), descriptor);
    }
    catch (Throwable t)
    {
        System.err.println ("Error adding method descriptor atg.dtm.StaticTransactionManagerWrapper.getTransaction:");
        t.printStackTrace ();
    }

    
    try
    {
      MethodDescriptor descriptor = 
         new MethodDescriptor (methodReferenceFor (atg.dtm.StaticTransactionManagerWrapper.class, 
         "suspend", null, null));

      descriptor.setExpert (false);
      descriptor.setHidden (true);
      methodDescriptorHash.put (methodSignature (descriptor.getMethod()), descriptor);
    }
    catch (Throwable t)
    {
        System.err.println ("Error adding method descriptor atg.dtm.StaticTransactionManagerWrapper.suspend:");
        t.printStackTrace ();
    }

    // The merge result, not the local map, becomes the cached array, so this method runs again
    // only if methodDescriptors is reset to null.
    methodDescriptors = mergeSuperclassMethodBeanInfos (atg.dtm.StaticTransactionManagerWrapper.class, 
      mBeanInfo, methodDescriptorHash);
  }

  /**
   * Build the Proprty Descriptors for this Bean
   **/
  private void
  generatePropertyDescriptorData()
  {
    StaticTransactionManagerWrapperBeanInfo mBeanInfo = getStaticTransactionManagerWrapperBeanInfo ();

    // This map is keyed by property name rather than by signature, so a duplicate name would
    // replace the earlier entry.
    ConcurrentHashMap propertyDescriptorHash = new ConcurrentHashMap ();
    try
    {
      // Read/write property backed by getUseManagerMethods and setUseManagerMethods; it is the
      // only property left visible and the only one with a localized description.
      PropertyDescriptor descriptor = 
        new PropertyDescriptor ("useManagerMethods",
          methodReferenceFor (atg.dtm.StaticTransactionManagerWrapper.class, 
            "getUseManagerMethods", null, "boolean"),
          methodReferenceFor (atg.dtm.StaticTransactionManagerWrapper.class, 
            "setUseManagerMethods", new String[] {"boolean"}, "void"));

      descriptor.setBound (false);
      descriptor.setConstrained (false);
      descriptor.setPropertyEditorClass (null);
      descriptor.setExpert (false);
      descriptor.setHidden (false);
      // A missing key here discards the whole useManagerMethods property through the catch below.
      descriptor.setShortDescription (mResourceBundle.getString ("StaticTransactionManagerWrapper.useManagerMethods.shortDescription"));
      propertyDescriptorHash.put (descriptor.getName(), descriptor);
    }
    catch (Throwable t)
    {
        System.err.println ("Error adding property descriptor atg.dtm.StaticTransactionManagerWrapper.useManagerMethods:");
        t.printStackTrace ();
    }   
   
    try
    {
      // Read-only because the write method is null; the wrapped manager is set instead through the
      // static staticTransactionManager property.
      PropertyDescriptor descriptor = 
        new PropertyDescriptor ("transactionManager",
          methodReferenceFor (atg.dtm.StaticTransactionManagerWrapper.class, 
            "getTransactionManager", null, "javax.transaction.TransactionManager"),
          null);

      descriptor.setBound (false);
      descriptor.setConstrained (false);
      descriptor.setPropertyEditorClass (null);
      descriptor.setExpert (false);
      descriptor.setHidden (true);
      propertyDescriptorHash.put (descriptor.getName(), descriptor);
    }
    catch (Throwable t)
    {
        System.err.println ("Error adding property descriptor atg.dtm.StaticTransactionManagerWrapper.transactionManager:");
        t.printStackTrace ();
    }   
   
    try
    {
      // Read-only and hidden; getTransaction returns null when the current thread has no
      // transaction and a new StaticTransactionWrapper otherwise, so the value depends on the
      // calling thread.
      PropertyDescriptor descriptor = 
        new PropertyDescriptor ("transaction",
          methodReferenceFor (atg.dtm.StaticTransactionManagerWrapper.class, 
            "getTransaction", null, "javax.transaction.Transaction"),
          null);

      descriptor.setBound (false);
      descriptor.setConstrained (false);
      descriptor.setPropertyEditorClass (null);
      descriptor.setExpert (false);
      descriptor.setHidden (true);
      propertyDescriptorHash.put (descriptor.getName(), descriptor);
    }
    catch (Throwable t)
    {
        System.err.println ("Error adding property descriptor atg.dtm.StaticTransactionManagerWrapper.transaction:");
        t.printStackTrace ();
    }   
   
    try
    {
      // Read/write through the static accessors, so setting this property on any instance changes
      // the manager seen by every StaticTransactionManagerWrapper.
      PropertyDescriptor descriptor = 
        new PropertyDescriptor ("staticTransactionManager",
          methodReferenceFor (atg.dtm.StaticTransactionManagerWrapper.class, 
            "getStaticTransactionManager", null, "javax.transaction.TransactionManager"),
          methodReferenceFor (atg.dtm.StaticTransactionManagerWrapper.class, 
            "setStaticTransactionManager", new String[] {"javax.transaction.TransactionManager"}, "void"));

      descriptor.setBound (false);
      descriptor.setConstrained (false);
      descriptor.setPropertyEditorClass (null);
      descriptor.setExpert (false);
      descriptor.setHidden (true);
      propertyDescriptorHash.put (descriptor.getName(), descriptor);
    }
    catch (Throwable t)
    {
        System.err.println ("Error adding property descriptor atg.dtm.StaticTransactionManagerWrapper.staticTransactionManager:");
        t.printStackTrace ();
    }   
   
    // The same merge step as for methods, applied here to the property map.
    propertyDescriptors = mergeSuperclassPropertyBeanInfos (atg.dtm.StaticTransactionManagerWrapper.class, 
      mBeanInfo, propertyDescriptorHash);
  }

  /*
   * Description: Returns a bean descriptor object with the default 
   *  information about the StaticTransactionManagerWrapper.
   * @returns a bean descriptor object with the default information about 
   *  the StaticTransactionManagerWrapper.
   * @see java.beans.BeanInfo#getBeanDescriptor
   * @see java.beans.BeanDescriptor
   */
  public BeanDescriptor
  getBeanDescriptor ()
  {
    // The descriptor is built on the first call, and later calls return the static descriptor
    // without rebuilding it.
    if (beanDescriptor == null)
      generateBeanDescriptorData ();

    return beanDescriptor;
  }

  /*
   * Description: Sets a bean descriptor object with the default 
   *  information about the StaticTransactionManagerWrapper.
   * @see java.beans.BeanInfo#getBeanDescriptor
   * @see java.beans.BeanDescriptor
   */
  public void
  setBeanDescriptor (BeanDescriptor pBeanDescriptor)
  {
    // Writes the static field, so every instance sees the change; passing null makes the next
    // getBeanDescriptor rebuild it.
    beanDescriptor = pBeanDescriptor;
  }

  /*
   * Description: Get all the events received by this bean. 
   * @returns an array of EventSetDescriptors properties for events 
   *   received by this bean.
   * @see java.beans.BeanInfo#getEventSetDescriptors
   * @see java.beans.EventSetDescriptor
   */

  public EventSetDescriptor[]
  getEventSetDescriptors ()
  {
    // Builds the event sets on the first call, or after a null was set.
    if (eventSetDescriptors == null)
      generateEventSetDescriptorData ();
    
    return eventSetDescriptors;
  }

  /*
   * Description: Sets all the events of this bean. 
   * @see java.beans.BeanInfo#getEventSetDescriptors
   * @see java.beans.EventSetDescriptor
   */
  public void
  setEventSetDescriptors (EventSetDescriptor[] pEventSetDescriptors)
  {
    // Replaces the shared array for all instances.
    eventSetDescriptors = pEventSetDescriptors;
  }

  /*
   * Description: This method returns an array of MethodDescriptors that 
   *  describe the methods support by this bean, building them on first use.
   * @returns An array of MethodDescriptors describing the methods implemented 
   *  by this bean.
   * @see java.beans.BeanInfo#getMethodDescriptors
   * @see java.beans.MethodDescriptor
   */
  public MethodDescriptor[]
  getMethodDescriptors ()
  {
    // Builds the method descriptors on the first call, or after a null was set.
    if (methodDescriptors == null)
      generateMethodDescriptorData ();

    return methodDescriptors;
  }

  /*
   * Description: Sets an array of MethodDescriptors that describe the 
   *  methods supported by this bean. 
   * @see java.beans.BeanInfo#getMethodDescriptors
   * @see java.beans.MethodDescriptor
   */
  public void
  setMethodDescriptors (MethodDescriptor[] pMethodDescriptors)
  {
    // Replaces the shared array for all instances.
    methodDescriptors = pMethodDescriptors;
  }

  /*
   * Description: This method finds and combines all the Property Descriptors 
   *  defined within a Bean.
   * @returns an array of PropertyDescriptors describing the editable 
   *  properties.
   * @see java.beans.BeanInfo#getPropertyDescriptors
   * @see java.beans.PropertyDescriptor
   */
  public PropertyDescriptor[]
  getPropertyDescriptors ()
  {
    // Builds the property descriptors on the first call, or after a null was set.
    if (propertyDescriptors == null)
      generatePropertyDescriptorData ();
    
    return propertyDescriptors;
  }

  /**
   * Description: Sets an array of PropertyDescriptors describing the editable 
   *  properties of the bean.
   * @see java.beans.BeanInfo#getPropertyDescriptors
   * @see java.beans.PropertyDescriptor
   */
  public void
  setPropertyDescriptors (PropertyDescriptor[] pPropertyDescriptors)
  {
    // Replaces the shared array for all instances.
    propertyDescriptors = pPropertyDescriptors;
  }
}
