/*
 * Builds and caches the JavaBeans introspection metadata for VMSystem. The metadata is a bean
 * descriptor, method descriptors for five VMSystem methods, two read-only long properties and the
 * event sets. Each getter checks its static field and, if it is null, runs the matching generate
 * method, which builds entries and stores the merged result back in that field. Descriptor text
 * comes from a resource bundle loaded once and shared by all generate methods. Since every cache
 * is static, all instances share one set of descriptors, and any setter replaces it for all of
 * them.
 */
package atg.nucleus;

import atg.beaninfo.GeneratedBeanInfo;

import java.beans.BeanDescriptor;
import java.beans.EventSetDescriptor;
import java.beans.MethodDescriptor;
import java.beans.PropertyDescriptor;
import java.util.ResourceBundle;
import java.util.concurrent.ConcurrentHashMap;

//-----------------------------------------------------------------------------

public class VMSystemBeanInfo
  extends GeneratedBeanInfo
{
  //---------------------------------------------------------------------------

  public static String beanInfoGeneratorVersion =
    "$Id$";

  //---------------------------------------------------------------------------
  // Global data members for storing introspection data
  //---------------------------------------------------------------------------

  static VMSystemBeanInfo mBeanInfo;

  /**
   * Static caches shared by every instance; a null value means that kind of descriptor has not
   * been generated yet, and the matching getter will build it.
   */
  static BeanDescriptor beanDescriptor;
  static EventSetDescriptor[] eventSetDescriptors;
  static MethodDescriptor[] methodDescriptors;
  static PropertyDescriptor[] propertyDescriptors;

  /**
   * Loaded by _initResourceBundle; the generate methods read this field directly, so they depend
   * on getVMSystemBeanInfo having run first to fill it.
   */
  static ResourceBundle mResourceBundle;

  //---------------------------------------------------------------------------
  // Methods to initialize data members
  //---------------------------------------------------------------------------

  private static synchronized ResourceBundle _initResourceBundle ()
  {
    // Synchronized, so concurrent first calls load the bundle only once; later calls return the
    // cached bundle.
    if (mResourceBundle == null)
    {
      mResourceBundle = ResourceBundle.getBundle ("atg.nucleus.NucleusBeanInfoResources");
    }
    return mResourceBundle;
  }

  /**
   * Returns the shared instance that receives the generated descriptors, creating it on first
   * call; this may be a different object from the one whose getter triggered generation.
   */
  private VMSystemBeanInfo getVMSystemBeanInfo ()
  {
    // Called only for its side effect of filling mResourceBundle before any getString call below.
    _initResourceBundle ();

    if (mBeanInfo == null)
    {
      mBeanInfo = new VMSystemBeanInfo ();
    }
    return mBeanInfo;
  }

  private void generateBeanDescriptorData ()
  {
    VMSystemBeanInfo vmSystemBeanInfo = getVMSystemBeanInfo ();

    beanDescriptor = new BeanDescriptor (VMSystem.class);
    beanDescriptor.setExpert (false);
    beanDescriptor.setHidden (false);
    // A missing key throws out of getBeanDescriptor, because this method has no catch.
    beanDescriptor.setShortDescription (mResourceBundle.getString ("VMSystem.shortDescription"));
    beanDescriptor.setValue ("functionalComponentCategory", "Services");
    beanDescriptor.setValue ("featureComponentCategory", "System");
    
    beanDescriptor.setValue ("icon", mResourceBundle.getString ("VMSystem.icon"));
    
    // setBeanDescriptor writes the same static field just assigned, so this only hands the
    // descriptor to the shared instance before the superclass merge.
    vmSystemBeanInfo.setBeanDescriptor (beanDescriptor);
    mergeSuperclassAttributeBeanInfos (VMSystem.class, vmSystemBeanInfo);
  }

  private void generateEventSetDescriptorData ()
  {
    VMSystemBeanInfo vmSystemBeanInfo = getVMSystemBeanInfo ();

    ConcurrentHashMap map = new ConcurrentHashMap ();
    // No events are declared here, so the empty map means the result comes entirely from the merge
    // helper.
    eventSetDescriptors = mergeSuperclassEventSetBeanInfos (VMSystem.class, vmSystemBeanInfo, map);
  }

  private void generateMethodDescriptorData ()
  {
    VMSystemBeanInfo vmSystemBeanInfo = getVMSystemBeanInfo ();

    // Collects this class's method descriptors keyed by methodSignature; an entry for the same
    // signature would overwrite an earlier one.
    ConcurrentHashMap map = new ConcurrentHashMap ();

    // Each descriptor sits in its own try, so a lookup failure or a missing bundle key for one
    // method is printed to stderr and skipped while the other methods are still added.
    try
    {
      MethodDescriptor descriptor = new MethodDescriptor
        (methodReferenceFor (VMSystem.class, "getFreeMemory", null, null));

      descriptor.setExpert (false);
      descriptor.setHidden (false);
      descriptor.setShortDescription (mResourceBundle.getString ("VMSystem.getFreeMemory.shortDescription"));
      map.put (methodSignature (descriptor.getMethod ()), descriptor);
    }
    catch (Throwable error)
    {
      System.err.println ("Error adding method descriptor atg.nucleus.VMSystem.getFreeMemory:");
      error.printStackTrace ();
    }

    try
    {
      MethodDescriptor descriptor = new MethodDescriptor
        (methodReferenceFor (VMSystem.class, "getTotalMemory", null, null));

      descriptor.setExpert (false);
      descriptor.setHidden (false);
      descriptor.setShortDescription (mResourceBundle.getString ("VMSystem.getTotalMemory.shortDescription"));
      map.put (methodSignature (descriptor.getMethod ()), descriptor);
    }
    catch (Throwable error)
    {
      System.err.println ("Error adding method descriptor atg.nucleus.VMSystem.getTotalMemory:");
      error.printStackTrace ();
    }

    try
    {
      MethodDescriptor descriptor = new MethodDescriptor
        (methodReferenceFor (VMSystem.class, "gc", null, null));

      descriptor.setExpert (false);
      descriptor.setHidden (false);
      descriptor.setShortDescription (mResourceBundle.getString ("VMSystem.gc.shortDescription"));
      map.put (methodSignature (descriptor.getMethod ()), descriptor);
    }
    catch (Throwable error)
    {
      System.err.println ("Error adding method descriptor atg.nucleus.VMSystem.gc:");
      error.printStackTrace ();
    }

    try
    {
      MethodDescriptor descriptor = new MethodDescriptor
        (methodReferenceFor (VMSystem.class, "runFinalization", null, null));

      descriptor.setExpert (false);
      descriptor.setHidden (false);
      descriptor.setShortDescription (mResourceBundle.getString ("VMSystem.runFinalization.shortDescription"));
      map.put (methodSignature (descriptor.getMethod ()), descriptor);
    }
    catch (Throwable error)
    {
      System.err.println ("Error adding method descriptor atg.nucleus.VMSystem.runFinalization:");
      error.printStackTrace ();
    }

    try
    {
      // stopVM is listed with the same non-expert, non-hidden flags as the read-only memory
      // methods.
      MethodDescriptor descriptor = new MethodDescriptor
        (methodReferenceFor (VMSystem.class, "stopVM", null, null));

      descriptor.setExpert (false);
      descriptor.setHidden (false);
      descriptor.setShortDescription (mResourceBundle.getString ("VMSystem.stopVM.shortDescription"));
      map.put (methodSignature (descriptor.getMethod ()), descriptor);
    }
    catch (Throwable error)
    {
      System.err.println ("Error adding method descriptor atg.nucleus.VMSystem.stopVM:");
      error.printStackTrace ();
    }

    // The merged array replaces the cache; if every try above failed, only what the merge helper
    // supplies is left.
    methodDescriptors = mergeSuperclassMethodBeanInfos (VMSystem.class, vmSystemBeanInfo, map);
  }

  private void generatePropertyDescriptorData ()
  {
    VMSystemBeanInfo vmSystemBeanInfo = getVMSystemBeanInfo ();

    // Keyed by property name, so a second descriptor with the same name would replace the first.
    ConcurrentHashMap map = new ConcurrentHashMap ();

    try
    {
      PropertyDescriptor descriptor;

      // The write method is passed as null, so totalMemory is read-only; "long" names the getter's
      // expected return type.
      descriptor = new PropertyDescriptor ("totalMemory",
        methodReferenceFor (VMSystem.class, "getTotalMemory", null, "long"), null);
      descriptor.setBound (false);
      descriptor.setConstrained (false);
      // A null editor class leaves editor choice to the normal PropertyEditorManager lookup.
      descriptor.setPropertyEditorClass (null);
      descriptor.setExpert (false);
      descriptor.setHidden (false);
      descriptor.setShortDescription (mResourceBundle.getString ("VMSystem.totalMemory.shortDescription"));

      map.put (descriptor.getName (), descriptor);
    }
    catch (Throwable error)
    {
      System.err.println ("Error adding property descriptor atg.nucleus.VMSystem.totalMemory:");
      error.printStackTrace ();
    }

    try
    {
      PropertyDescriptor descriptor;

      // Built the same way as totalMemory: getFreeMemory is the read method and there is no
      // setter.
      descriptor = new PropertyDescriptor ("freeMemory",
        methodReferenceFor (VMSystem.class, "getFreeMemory", null, "long"), null);
      descriptor.setBound (false);
      descriptor.setConstrained (false);
      descriptor.setPropertyEditorClass (null);
      descriptor.setExpert (false);
      descriptor.setHidden (false);
      descriptor.setShortDescription (mResourceBundle.getString ("VMSystem.freeMemory.shortDescription"));

      map.put (descriptor.getName (), descriptor);
    }
    catch (Throwable error)
    {
      System.err.println ("Error adding property descriptor atg.nucleus.VMSystem.freeMemory:");
      error.printStackTrace ();
    }

    // The property cache ends up holding whatever the merge helper returns for VMSystem.class and
    // the two-entry map.
    propertyDescriptors = mergeSuperclassPropertyBeanInfos (VMSystem.class, vmSystemBeanInfo, map);
  }

  //---------------------------------------------------------------------------
  // Methods to get data
  //---------------------------------------------------------------------------

  /** @return Returns the BeanDescriptor for this class or its superclasses (if any). */
  public BeanDescriptor getBeanDescriptor ()
  {
    // Generation runs on the first call, and again after a setter stores null.
    if (beanDescriptor == null)
    {
      generateBeanDescriptorData ();
    }
    return beanDescriptor;
  }

  /** Sets the BeanDescriptor for this class. */
  public void setBeanDescriptor (BeanDescriptor in_beanDescriptor)
  {
    // Static field, so this replaces the descriptor that every instance returns.
    beanDescriptor = in_beanDescriptor;
  }

  /** @return Returns the EventSetDescriptor array for this class or its superclasses (if any). */
  public EventSetDescriptor[] getEventSetDescriptors ()
  {
    if (eventSetDescriptors == null)
    {
      // Generated once; later calls reuse the cached array until a setter changes it.
      generateEventSetDescriptorData ();
    }
    return eventSetDescriptors;
  }

  /** Sets the EventSetDescriptor array for this class. */
  public void setEventSetDescriptors (EventSetDescriptor[] in_eventSetDescriptors)
  {
    eventSetDescriptors = in_eventSetDescriptors;
  }

  /** @return Returns the MethodDescriptor array for this class or its superclasses (if any). */
  public MethodDescriptor[] getMethodDescriptors ()
  {
    if (methodDescriptors == null)
    {
      // Builds all five method descriptors on the first call, so a failure in one is printed once,
      // not on every call.
      generateMethodDescriptorData ();
    }
    return methodDescriptors;
  }

  /** Sets the MethodDescriptor array for this class. */
  public void setMethodDescriptors (MethodDescriptor[] in_methodDescriptors)
  {
    // Affects every instance, and a null argument forces regeneration on the next
    // getMethodDescriptors call.
    methodDescriptors = in_methodDescriptors;
  }

  /** @return Returns the PropertyDescriptor array for this class or its superclasses (if any). */
  public PropertyDescriptor[] getPropertyDescriptors ()
  {
    if (propertyDescriptors == null)
    {
      // Builds both property descriptors on the first call; a property that failed is simply
      // missing from the cached array afterwards.
      generatePropertyDescriptorData ();
    }
    return propertyDescriptors;
  }

  /** Sets the PropertyDescriptor array for this class. */
  public void setPropertyDescriptors (PropertyDescriptor[] in_propertyDescriptors)
  {
    // Shared across instances like the other setters, and null here triggers regeneration.
    propertyDescriptors = in_propertyDescriptors;
  }

  //---------------------------------------------------------------------------

} // end of class
