package atg.nucleus;

import atg.beaninfo.GeneratedBeanInfo;

import java.beans.BeanDescriptor;
import java.beans.EventSetDescriptor;
import java.beans.MethodDescriptor;
import java.beans.ParameterDescriptor;
import java.beans.PropertyDescriptor;
import java.util.ResourceBundle;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Generated BeanInfo class for ThreadDumper.
 *
 * @see atg.nucleus.ThreadDumper
 * @version BeanInfoGenerator version: $Id$
 *
 **/

public class ThreadDumperBeanInfo extends GeneratedBeanInfo
  {
  /**
   * <CODE>beanInfoGeneratorVersion</CODE> contains a version string for ThreadDumperBeanInfo.java.
   * as well as all source files generated from it.
   **/
  public static String beanInfoGeneratorVersion = "$Id$";

  /**
   * BeanInfo class for this class.
   **/
  static ThreadDumperBeanInfo mBeanInfo;
  /**
   * BeanDescriptor for the ThreadDumper class.
   **/
  static BeanDescriptor beanDescriptor;
  /**
   * Array of EventSetDescriptors for the ThreadDumper class.
   * @see atg.nucleus.ThreadDumperBeanInfo#generateEventSetDescriptorData
   **/
  static EventSetDescriptor[] eventSetDescriptors;
  /**
   * Array of MethodDescriptors for the ThreadDumper class.
   * @see atg.nucleus.ThreadDumperBeanInfo#generateMethodDescriptorData
   **/
  static MethodDescriptor[] methodDescriptors;
  /**
   * Array of PropertyDescriptors for the ThreadDumper class.
   * @see atg.nucleus.ThreadDumperBeanInfo#generatePropertyDescriptorData
   **/
  static PropertyDescriptor[] propertyDescriptors;
  /**
   * ResourceBundle for message localization.
   **/
  static ResourceBundle mResourceBundle;

  /**
   * Load the resource bundle containing localized descriptors.
   * @return the ResourceBundle.
   **/
  private static synchronized ResourceBundle _initResourceBundle ()
    {
    // If we don't already have a ResourceBundle, get one...
    if ( mResourceBundle == null )
      {
      // ResourceBundle.getBundle throws MissingResourceException rather than returning null, so a
      // failed lookup leaves mResourceBundle null and the next call tries again.
      mResourceBundle = ResourceBundle.getBundle
        ("atg.nucleus.NucleusBeanInfoResources");
      } // End: if ( mResourceBundle == null )

    return mResourceBundle;
    }

  /**
   * @return A static ThreadDumperBeanInfo instance (singleton).
   **/
  private ThreadDumperBeanInfo getThreadDumperBeanInfo ()
    {
    // Every generate method calls this first, which loads mResourceBundle before they read it
    // directly with getString.
    _initResourceBundle();

    // mBeanInfo is static, so every ThreadDumperBeanInfo shares one instance for building
    // descriptors.
    if ( mBeanInfo == null )
      {
      ThreadDumperBeanInfo beanInfo = new ThreadDumperBeanInfo();
      mBeanInfo = beanInfo;
      } // End: if ( mBeanInfo == null )

    return mBeanInfo;
    }

  /**
   * Generates BeanDescriptor.
   **/
  private void generateBeanDescriptorData ()
    {
    ThreadDumperBeanInfo beanInfo = getThreadDumperBeanInfo();
    beanDescriptor = new BeanDescriptor (ThreadDumper.class);
    beanDescriptor.setExpert(false);
    beanDescriptor.setHidden(false);
    beanDescriptor.setShortDescription(mResourceBundle.getString
      ("ThreadDumper.shortDescription"));

    // beanDescriptor is static, so this call writes the same field assigned above; it also hands
    // the descriptor to the instance passed to the superclass merge that follows.
    beanInfo.setBeanDescriptor(beanDescriptor);

    // merge in descriptors for any superclasses so we don't lose 
    // any custom BeanInfo properties.
    mergeSuperclassAttributeBeanInfos( ThreadDumper.class, beanInfo );
    } // end of generateBeanDescriptorData method

  /**
   * Generates EventSetDescriptor array.
   **/
  private void generateEventSetDescriptorData ()
    {
    ThreadDumperBeanInfo beanInfo = getThreadDumperBeanInfo();
    ConcurrentHashMap eventMap = new ConcurrentHashMap();
    // ThreadDumper declares no events here, so the empty map means the result comes only from the
    // superclass merge.
    eventSetDescriptors = mergeSuperclassEventSetBeanInfos( ThreadDumper.class, beanInfo, eventMap );

    } // end of generateEventSetDescriptorData method

  /**
   * Generates MethodDescriptor Array.
   **/
  private void generateMethodDescriptorData ()
    {
    ThreadDumperBeanInfo beanInfo = getThreadDumperBeanInfo();

    // Keys are method signatures, so two descriptors for the same signature keep only the last one
    // put.
    ConcurrentHashMap methodMap = new ConcurrentHashMap();
    // Method Descriptors
    try
      {
      // Each descriptor is built in its own try block. A missing method or a missing resource key
      // (MissingResourceException) drops only that descriptor and prints a trace to stderr. The
      // remaining descriptors are still built.
      MethodDescriptor isLibLoadedMethod = 
        new MethodDescriptor 
          (methodReferenceFor
            (ThreadDumper.class, "isLibLoaded", null, null));
      isLibLoadedMethod.setExpert(false);
      isLibLoadedMethod.setHidden(false);
      isLibLoadedMethod.setShortDescription(mResourceBundle.getString
        ("ThreadDumper.isLibLoaded.shortDescription"));
      methodMap.put (methodSignature(isLibLoadedMethod.getMethod()),
        isLibLoadedMethod);
      }
    catch ( Throwable t )
      {
      System.err.println ("Error adding method descriptor atg.nucleus.ThreadDumper.isLibLoaded:");
      t.printStackTrace();
      } // catch

    try
      {
      MethodDescriptor loadLibraryMethod = 
        new MethodDescriptor 
          (methodReferenceFor
            (ThreadDumper.class, "loadLibrary", null, null));
      loadLibraryMethod.setExpert(false);
      // Hidden descriptors here set no short description, so they need no resource key and cannot
      // fail for lack of one.
      loadLibraryMethod.setHidden(true);
      methodMap.put (methodSignature(loadLibraryMethod.getMethod()),
        loadLibraryMethod);
      }
    catch ( Throwable t )
      {
      System.err.println ("Error adding method descriptor atg.nucleus.ThreadDumper.loadLibrary:");
      t.printStackTrace();
      } // catch

    try
      {
      MethodDescriptor getLibNameMethod = 
        new MethodDescriptor 
          (methodReferenceFor
            (ThreadDumper.class, "getLibName", null, null));
      getLibNameMethod.setExpert(false);
      getLibNameMethod.setHidden(false);
      getLibNameMethod.setShortDescription(mResourceBundle.getString
        ("ThreadDumper.getLibName.shortDescription"));
      methodMap.put (methodSignature(getLibNameMethod.getMethod()),
        getLibNameMethod);
      }
    catch ( Throwable t )
      {
      System.err.println ("Error adding method descriptor atg.nucleus.ThreadDumper.getLibName:");
      t.printStackTrace();
      } // catch

    try
      {
      MethodDescriptor dumpStacksAndMonitorsMethod = 
        new MethodDescriptor 
          (methodReferenceFor
            (ThreadDumper.class, "dumpStacksAndMonitors", null, null));
      dumpStacksAndMonitorsMethod.setExpert(false);
      dumpStacksAndMonitorsMethod.setHidden(true);
      methodMap.put (methodSignature(dumpStacksAndMonitorsMethod.getMethod()),
        dumpStacksAndMonitorsMethod);
      }
    catch ( Throwable t )
      {
      System.err.println ("Error adding method descriptor atg.nucleus.ThreadDumper.dumpStacksAndMonitors:");
      t.printStackTrace();
      } // catch

    try
      {
      MethodDescriptor dumpThreadStacksMethod = 
        new MethodDescriptor 
          (methodReferenceFor
            (ThreadDumper.class, "dumpThreadStacks", null, null));
      dumpThreadStacksMethod.setExpert(false);
      dumpThreadStacksMethod.setHidden(true);
      methodMap.put (methodSignature(dumpThreadStacksMethod.getMethod()),
        dumpThreadStacksMethod);
      }
    catch ( Throwable t )
      {
      System.err.println ("Error adding method descriptor atg.nucleus.ThreadDumper.dumpThreadStacks:");
      t.printStackTrace();
      } // catch

    try
      {
      MethodDescriptor dumpMonitorsMethod = 
        new MethodDescriptor 
          (methodReferenceFor
            (ThreadDumper.class, "dumpMonitors", null, null));
      dumpMonitorsMethod.setExpert(false);
      dumpMonitorsMethod.setHidden(true);
      methodMap.put (methodSignature(dumpMonitorsMethod.getMethod()),
        dumpMonitorsMethod);
      }
    catch ( Throwable t )
      {
      System.err.println ("Error adding method descriptor atg.nucleus.ThreadDumper.dumpMonitors:");
      t.printStackTrace();
      } // catch

    try
      {
      // Setup any inter-Descriptor dependencies...
      String[] methodParamTypes = {
        "java.lang.String[]"             };
      // One ParameterDescriptor for each entry in methodParamTypes, matched by position. main
      // takes a single String[], named argv here.
      ParameterDescriptor[] mainParamDesc = new ParameterDescriptor[1];
      mainParamDesc[0] = new ParameterDescriptor();
      mainParamDesc[0].setName("argv");

      MethodDescriptor mainMethod = 
        new MethodDescriptor 
          (methodReferenceFor
            (ThreadDumper.class, "main", methodParamTypes, null), mainParamDesc);
      mainMethod.setExpert(false);
      mainMethod.setHidden(true);
      methodMap.put (methodSignature(mainMethod.getMethod()),
        mainMethod);
      }
    catch ( Throwable t )
      {
      System.err.println ("Error adding method descriptor atg.nucleus.ThreadDumper.main:");
      t.printStackTrace();
      } // catch

    // Descriptors from superclasses are merged with this map. If every try block above failed, the
    // result rests on the superclasses alone.
    methodDescriptors = mergeSuperclassMethodBeanInfos( ThreadDumper.class,
        beanInfo, methodMap );

    } // end of generateMethodDescriptorData method

  /**
   * Generates PropertyDescriptor Array.
   **/
  private void generatePropertyDescriptorData ()
    {
    ThreadDumperBeanInfo beanInfo = getThreadDumperBeanInfo();

    ConcurrentHashMap propertyMap = new ConcurrentHashMap();
        // Property Descriptors
    try
      {
      // The write method is null, so libName is read-only; setting it through this descriptor is
      // not possible.
      PropertyDescriptor libNameProp =
        new PropertyDescriptor
        ("libName",
          methodReferenceFor(ThreadDumper.class, "getLibName", null, "java.lang.String"),
          null);
      // Add values for simple properties...
      libNameProp.setBound(false);
      libNameProp.setConstrained(false);
      libNameProp.setPropertyEditorClass(null);
      // Add the descriptor...
      libNameProp.setExpert(false);
      libNameProp.setHidden(false);
      libNameProp.setShortDescription(mResourceBundle.getString
        ("ThreadDumper.libName.shortDescription"));
      // Keys are property names, so a later descriptor with the same name replaces an earlier one.
      propertyMap.put (libNameProp.getName(), libNameProp);
      } // end of try
    catch ( Throwable t)
      {
      System.err.println ("Error adding property descriptor atg.nucleus.ThreadDumper.libName:");
      t.printStackTrace();
      } // end of catch

    try
      {
      // A boolean property read through an "is" getter. Like libName it has no write method.
      PropertyDescriptor libLoadedProp =
        new PropertyDescriptor
        ("libLoaded",
          methodReferenceFor(ThreadDumper.class, "isLibLoaded", null, "boolean"),
          null);
      // Add values for simple properties...
      libLoadedProp.setBound(false);
      libLoadedProp.setConstrained(false);
      libLoadedProp.setPropertyEditorClass(null);
      // Add the descriptor...
      libLoadedProp.setExpert(false);
      libLoadedProp.setHidden(false);
      libLoadedProp.setShortDescription(mResourceBundle.getString
        ("ThreadDumper.libLoaded.shortDescription"));
      propertyMap.put (libLoadedProp.getName(), libLoadedProp);
      } // end of try
    catch ( Throwable t)
      {
      System.err.println ("Error adding property descriptor atg.nucleus.ThreadDumper.libLoaded:");
      t.printStackTrace();
      } // end of catch


    // An empty propertyMap still goes through the merge, so superclass properties appear even if
    // both descriptors above failed.
    propertyDescriptors = mergeSuperclassPropertyBeanInfos( ThreadDumper.class,
        beanInfo, propertyMap);

    } // end of generatePropertyDescriptorData method

  
  /**
   * Returns BeanDescriptor; creating it if necessary.
   **/
  public BeanDescriptor getBeanDescriptor ()
    {
    // A null field means not yet generated. Passing null to setBeanDescriptor makes the next call
    // regenerate it.
    if ( beanDescriptor == null )
      {
      generateBeanDescriptorData();
      }

    return beanDescriptor;
    } // End of getBeanDescriptor method.

  /**
   * Sets BeanDescriptor.
   * @param pBeanDescriptor BeanDescriptor to be set.
   **/
  public void setBeanDescriptor (BeanDescriptor pBeanDescriptor)
    {
    // The field is static, so this replaces the descriptor seen by every ThreadDumperBeanInfo
    // instance.
    beanDescriptor = pBeanDescriptor;
    } // End of setBeanDescriptor method.

  /**
   * Returns an array of EventSetDescriptor; creating it if necessary.
   * Generates EventSetDescriptors if they haven't been generated already.
   **/
  public EventSetDescriptor[] getEventSetDescriptors ()
    {
    // If the merge yields null, each call regenerates the event descriptors.
    if ( eventSetDescriptors == null )
      {
      generateEventSetDescriptorData();
      }

    return eventSetDescriptors;
    } // End of getEventSetDescriptors method.

  /**
   * Sets array of EventSetDescriptor.
   * @param pEventSetDescriptors EventSetDescriptors to be set.
   **/
  public void setEventSetDescriptors (EventSetDescriptor[] pEventSetDescriptors)
    {
    // Static field; the value is shared by all instances.
    eventSetDescriptors = pEventSetDescriptors;
    } // End of setEventSetDescriptors method.

  /**
   * Returns an array of MethodDescriptor; creating it if necessary.
   * Generates MethodDescriptors if they haven't been generated already.
   **/
  public MethodDescriptor[] getMethodDescriptors ()
    {
    if ( methodDescriptors == null )
      {
      generateMethodDescriptorData();
      }

    return methodDescriptors;
    } // End of getMethodDescriptors method.

  /**
   * Sets array of MethodDescriptor.
   * @param pMethodDescriptors MethodDescriptors to be set.
   **/
  public void setMethodDescriptors (MethodDescriptor[] pMethodDescriptors)
    {
    // Static field; the value is shared by all instances. Null forces regeneration on the next
    // get.
    methodDescriptors = pMethodDescriptors;
    } // End of setMethodDescriptors method.
  /**
   * Returns an array of PropertyDescriptor; creating it if necessary.
   **/
  public PropertyDescriptor[] getPropertyDescriptors ()
    {
    if ( propertyDescriptors == null )
      {
      generatePropertyDescriptorData();
      }

    return propertyDescriptors;
    } // End of getPropertyDescriptors method.

  /**
   * Sets an array of PropertyDescriptor.
   * @param pPropertyDescriptors an array of PropertyDescriptors.
   **/
  public void setPropertyDescriptors (PropertyDescriptor[] pPropertyDescriptors)
    {
    // Static field; the value is shared by all instances. Null forces regeneration on the next
    // get.
    propertyDescriptors = pPropertyDescriptors;
    } // End of setPropertyDescriptors method.
  } // End of ThreadDumperBeanInfo class.
// End of file.
