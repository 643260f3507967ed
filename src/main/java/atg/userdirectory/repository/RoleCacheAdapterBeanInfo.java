/*
 * Supplies JavaBeans introspection data for RoleCacheAdapter: its bean descriptor, its event sets,
 * descriptors for eight of its methods and its userDirectory property. Each public getter checks a
 * static field and, on first use, runs a generate method that builds the descriptors and merges
 * them with the superclass's through GeneratedBeanInfo helpers. Every generate method first calls
 * getRoleCacheAdapterBeanInfo, which loads the resource bundle the short descriptions are read
 * from. Each method or property descriptor is built in its own try block, so a failure is printed
 * to standard error and only that entry is left out.
 */
package atg.userdirectory.repository;

import atg.beaninfo.GeneratedBeanInfo;

import java.beans.BeanDescriptor;
import java.beans.EventSetDescriptor;
import java.beans.MethodDescriptor;
import java.beans.ParameterDescriptor;
import java.beans.PropertyDescriptor;
import java.util.ResourceBundle;
import java.util.concurrent.ConcurrentHashMap;

//-------------------------------------
/**
 * Generated BeanInfo class for atg.userdirectory.repository.RoleCacheAdapter
 * 
 */
public class RoleCacheAdapterBeanInfo
extends GeneratedBeanInfo
{
  
  public static String beanInfoGeneratorVersion =
    "$Id$";


  //---------------------------------------------------------------------------
  // Data members
  static BeanDescriptor beanDescriptor;
  /**
   * Cached descriptor arrays, null until their getter first runs a generate method; because they
   * are static, every instance of this class returns the same arrays.
   */
  static EventSetDescriptor[] eventSetDescriptors;
  static MethodDescriptor[] methodDescriptors;
  static PropertyDescriptor[] propertyDescriptors;
  /**
   * Created on first use by getRoleCacheAdapterBeanInfo; generateBeanDescriptorData attaches the
   * bean descriptor to it and it is passed to each merge helper.
   */
  static RoleCacheAdapterBeanInfo mBeanInfo = null;
  /**
   * Null until _initResourceBundle runs; each getString call in the generate methods dereferences
   * it, so it must be loaded before descriptors are built.
   */
  static ResourceBundle mResourceBundle = null;
  
  //---------------------------------------------------------------------------
  // Static methods
  //---------------------------------------------------------------------------

  /**
   * Loads the resource bundle if it has not been loaded yet.
   */

  private static synchronized ResourceBundle _initResourceBundle() 
  {
    // The method is synchronized, so concurrent first calls load the bundle once; if the bundle
    // cannot be found, ResourceBundle.getBundle throws MissingResourceException, which reaches the
    // caller uncaught.
    if (mResourceBundle == null)
      mResourceBundle = ResourceBundle.getBundle(
                          "atg.userdirectory.repository.RepositoryBeanInfoResources");
    return mResourceBundle;
  }

  
  /**
   * Returns the shared RoleCacheAdapterBeanInfo instance, loading the
   * resource bundle first.
   */

  private RoleCacheAdapterBeanInfo getRoleCacheAdapterBeanInfo()  
  {
    // Loading the bundle here guarantees mResourceBundle is non-null before any generate method
    // reads a description from it.
    _initResourceBundle();
    // Only the first call constructs an instance; later calls return the same one, so all generate
    // methods work against a single object.
    if( mBeanInfo == null ) mBeanInfo = new RoleCacheAdapterBeanInfo();
    return mBeanInfo;
  }

  /** Bean Descriptor information generator. */
  private void generateBeanDescriptorData()
  {
    // Get the shared RoleCacheAdapterBeanInfo instance.
    RoleCacheAdapterBeanInfo beanInfo = getRoleCacheAdapterBeanInfo();

    // setBeanDescriptor on the shared instance writes this same static field, so the assignment
    // and the following call leave it holding the same descriptor.
    beanDescriptor = new BeanDescriptor(atg.userdirectory.repository.RoleCacheAdapter.class);
    beanInfo.setBeanDescriptor(beanDescriptor);
    // Merges attribute information declared for the superclasses into the shared instance after
    // its own descriptor is set.
    mergeSuperclassAttributeBeanInfos(atg.userdirectory.repository.RoleCacheAdapter.class, beanInfo);
  } // end of generateBeanDescriptorData()


  /** EventSet Descriptor information generator. */
  private void generateEventSetDescriptorData()
  {
    // Get the shared RoleCacheAdapterBeanInfo instance.
    RoleCacheAdapterBeanInfo beanInfo = getRoleCacheAdapterBeanInfo();

    // Left empty because this class declares no event sets of its own; the result comes entirely
    // from what the merge collects from superclasses.
    ConcurrentHashMap esdList = new ConcurrentHashMap();

    eventSetDescriptors = mergeSuperclassEventSetBeanInfos(atg.userdirectory.repository.RoleCacheAdapter.class, beanInfo, esdList);
  } // end of generateEventSetDescriptorData()


  /** MethodDescriptor information generator. */
  private void generateMethodDescriptorData()
  {
    // Get the shared RoleCacheAdapterBeanInfo instance.
    RoleCacheAdapterBeanInfo beanInfo = getRoleCacheAdapterBeanInfo();

    // Keyed by method signature, so two descriptors for one signature would leave only the later;
    // the map is merged with the superclass's method descriptors at the end.
    ConcurrentHashMap mdMap = new ConcurrentHashMap();

    // Each descriptor gets its own try block: if the method cannot be resolved or a resource key
    // is missing, that entry is skipped and the later ones are still added.
    try {
      ParameterDescriptor setUserDirectory0ParamDescriptor = new ParameterDescriptor();
      setUserDirectory0ParamDescriptor.setName("pUserDirectory");
      // A missing key here throws MissingResourceException, which the Throwable catch below
      // handles by dropping the whole setUserDirectory descriptor.
      setUserDirectory0ParamDescriptor.setShortDescription(mResourceBundle.getString("RoleCacheAdapter.setUserDirectory.param0.shortDescription"));      
      // Looks the method up by name and fully qualified parameter type names; the trailing null
      // passes no return type name, unlike the property lookups further down.
      MethodDescriptor setUserDirectory0MethodDescriptor = new MethodDescriptor(methodReferenceFor(atg.userdirectory.repository.RoleCacheAdapter.class,
                                                        "setUserDirectory",
                                                        new String[] {
                                                         "atg.userdirectory.repository.RepositoryUserDirectoryImpl" }, null),
                                                        new ParameterDescriptor[] {
                                                            setUserDirectory0ParamDescriptor
                                                          });
      setUserDirectory0MethodDescriptor.setExpert(false);
      setUserDirectory0MethodDescriptor.setHidden(false);
      setUserDirectory0MethodDescriptor.setShortDescription(mResourceBundle.getString("RoleCacheAdapter.setUserDirectory.shortDescription"));
      // The map key is derived from the resolved Method, so the entry matches the method actually
      // found rather than the name written above.
      mdMap.put(methodSignature(setUserDirectory0MethodDescriptor.getMethod()), setUserDirectory0MethodDescriptor);

    }
    catch (Throwable th) {
      System.err.println("Error adding method descriptor atg.userdirectory.repository.RoleCacheAdapter.setUserDirectory:");
      th.printStackTrace();
    }
    try {
      // A null parameter type list resolves the no-argument getter, so no ParameterDescriptor
      // array is supplied.
      MethodDescriptor getUserDirectory1MethodDescriptor = new MethodDescriptor(methodReferenceFor(atg.userdirectory.repository.RoleCacheAdapter.class,
                                                        "getUserDirectory",
                                                        null, null));
      getUserDirectory1MethodDescriptor.setExpert(false);
      getUserDirectory1MethodDescriptor.setHidden(false);
      getUserDirectory1MethodDescriptor.setShortDescription(mResourceBundle.getString("RoleCacheAdapter.getUserDirectory.shortDescription"));
      mdMap.put(methodSignature(getUserDirectory1MethodDescriptor.getMethod()), getUserDirectory1MethodDescriptor);

    }
    catch (Throwable th) {
      System.err.println("Error adding method descriptor atg.userdirectory.repository.RoleCacheAdapter.getUserDirectory:");
      th.printStackTrace();
    }
    try {
      ParameterDescriptor getCacheElement2ParamDescriptor = new ParameterDescriptor();
      getCacheElement2ParamDescriptor.setName("key");
      // Only the parameter name is given; no short description is read from the bundle for this
      // method or for the other hidden methods below.
      MethodDescriptor getCacheElement2MethodDescriptor = new MethodDescriptor(methodReferenceFor(atg.userdirectory.repository.RoleCacheAdapter.class,
                                                        "getCacheElement",
                                                        new String[] {
                                                         "java.lang.Object" }, null),
                                                        new ParameterDescriptor[] {
                                                            getCacheElement2ParamDescriptor
                                                          });
      getCacheElement2MethodDescriptor.setExpert(false);
      // The cache-access methods are marked hidden, while the userDirectory accessors above stay
      // visible to bean tools.
      getCacheElement2MethodDescriptor.setHidden(true);
      mdMap.put(methodSignature(getCacheElement2MethodDescriptor.getMethod()), getCacheElement2MethodDescriptor);

    }
    catch (Throwable th) {
      System.err.println("Error adding method descriptor atg.userdirectory.repository.RoleCacheAdapter.getCacheElement:");
      th.printStackTrace();
    }
    try {
      ParameterDescriptor getCacheElements3ParamDescriptor = new ParameterDescriptor();
      getCacheElements3ParamDescriptor.setName("keys");
      // The parameter type is written in source form with brackets to resolve the overload that
      // takes an Object array.
      MethodDescriptor getCacheElements3MethodDescriptor = new MethodDescriptor(methodReferenceFor(atg.userdirectory.repository.RoleCacheAdapter.class,
                                                        "getCacheElements",
                                                        new String[] {
                                                         "java.lang.Object[]" }, null),
                                                        new ParameterDescriptor[] {
                                                            getCacheElements3ParamDescriptor
                                                          });
      getCacheElements3MethodDescriptor.setExpert(false);
      getCacheElements3MethodDescriptor.setHidden(true);
      mdMap.put(methodSignature(getCacheElements3MethodDescriptor.getMethod()), getCacheElements3MethodDescriptor);

    }
    catch (Throwable th) {
      System.err.println("Error adding method descriptor atg.userdirectory.repository.RoleCacheAdapter.getCacheElements:");
      th.printStackTrace();
    }
    try {
      ParameterDescriptor getCacheKeySize4ParamDescriptor = new ParameterDescriptor();
      getCacheKeySize4ParamDescriptor.setName("key");
      MethodDescriptor getCacheKeySize4MethodDescriptor = new MethodDescriptor(methodReferenceFor(atg.userdirectory.repository.RoleCacheAdapter.class,
                                                        "getCacheKeySize",
                                                        new String[] {
                                                         "java.lang.Object" }, null),
                                                        new ParameterDescriptor[] {
                                                            getCacheKeySize4ParamDescriptor
                                                          });
      getCacheKeySize4MethodDescriptor.setExpert(false);
      getCacheKeySize4MethodDescriptor.setHidden(true);
      mdMap.put(methodSignature(getCacheKeySize4MethodDescriptor.getMethod()), getCacheKeySize4MethodDescriptor);

    }
    catch (Throwable th) {
      System.err.println("Error adding method descriptor atg.userdirectory.repository.RoleCacheAdapter.getCacheKeySize:");
      th.printStackTrace();
    }
    try {
      ParameterDescriptor getCacheElementSize5ParamDescriptor = new ParameterDescriptor();
      getCacheElementSize5ParamDescriptor.setName("element");
      ParameterDescriptor getCacheElementSize5ParamDescriptor1 = new ParameterDescriptor();
      getCacheElementSize5ParamDescriptor1.setName("key");
      // The two ParameterDescriptors must stay in the same order as the type names: "element"
      // describes the first Object argument and "key" the second.
      MethodDescriptor getCacheElementSize5MethodDescriptor = new MethodDescriptor(methodReferenceFor(atg.userdirectory.repository.RoleCacheAdapter.class,
                                                        "getCacheElementSize",
                                                        new String[] {
                                                         "java.lang.Object",
                                                         "java.lang.Object" }, null),
                                                        new ParameterDescriptor[] {
                                                            getCacheElementSize5ParamDescriptor,
                                                            getCacheElementSize5ParamDescriptor1
                                                          });
      getCacheElementSize5MethodDescriptor.setExpert(false);
      getCacheElementSize5MethodDescriptor.setHidden(true);
      mdMap.put(methodSignature(getCacheElementSize5MethodDescriptor.getMethod()), getCacheElementSize5MethodDescriptor);

    }
    catch (Throwable th) {
      System.err.println("Error adding method descriptor atg.userdirectory.repository.RoleCacheAdapter.getCacheElementSize:");
      th.printStackTrace();
    }
    try {
      ParameterDescriptor removeCacheElement6ParamDescriptor = new ParameterDescriptor();
      removeCacheElement6ParamDescriptor.setName("element");
      ParameterDescriptor removeCacheElement6ParamDescriptor1 = new ParameterDescriptor();
      removeCacheElement6ParamDescriptor1.setName("key");
      // Same two-argument shape as getCacheElementSize: "element" then "key", both typed Object.
      MethodDescriptor removeCacheElement6MethodDescriptor = new MethodDescriptor(methodReferenceFor(atg.userdirectory.repository.RoleCacheAdapter.class,
                                                        "removeCacheElement",
                                                        new String[] {
                                                         "java.lang.Object",
                                                         "java.lang.Object" }, null),
                                                        new ParameterDescriptor[] {
                                                            removeCacheElement6ParamDescriptor,
                                                            removeCacheElement6ParamDescriptor1
                                                          });
      removeCacheElement6MethodDescriptor.setExpert(false);
      removeCacheElement6MethodDescriptor.setHidden(true);
      mdMap.put(methodSignature(removeCacheElement6MethodDescriptor.getMethod()), removeCacheElement6MethodDescriptor);

    }
    catch (Throwable th) {
      System.err.println("Error adding method descriptor atg.userdirectory.repository.RoleCacheAdapter.removeCacheElement:");
      th.printStackTrace();
    }
    try {
      // Resolved with no parameters and hidden like the cache methods.
      MethodDescriptor doStartService7MethodDescriptor = new MethodDescriptor(methodReferenceFor(atg.userdirectory.repository.RoleCacheAdapter.class,
                                                        "doStartService",
                                                        null, null));
      doStartService7MethodDescriptor.setExpert(false);
      doStartService7MethodDescriptor.setHidden(true);
      mdMap.put(methodSignature(doStartService7MethodDescriptor.getMethod()), doStartService7MethodDescriptor);

    }
    catch (Throwable th) {
      System.err.println("Error adding method descriptor atg.userdirectory.repository.RoleCacheAdapter.doStartService:");
      th.printStackTrace();
    }

    // Combines the map built above with the superclass's descriptors; entries that failed above
    // are simply absent from the resulting array.
    methodDescriptors =
      mergeSuperclassMethodBeanInfos(
        atg.userdirectory.repository.RoleCacheAdapter.class, beanInfo, mdMap);
  } // end of generateMethodDescriptorData()

  /** PropertyDescriptor information generator. */
  private void generatePropertyDescriptorData()
  {
    // Get the shared RoleCacheAdapterBeanInfo instance.
    RoleCacheAdapterBeanInfo beanInfo = getRoleCacheAdapterBeanInfo();

    // Keyed by property name, unlike the method map, which is keyed by signature.
    ConcurrentHashMap pdMap = new ConcurrentHashMap();

    try {
      // Read method getUserDirectory is matched with return type RepositoryUserDirectoryImpl and
      // write method setUserDirectory with that parameter type and void; if the pair does not form
      // a valid property, the PropertyDescriptor constructor throws IntrospectionException, which
      // the catch below reports.
      PropertyDescriptor userDirectory0PropertyDescriptor = new PropertyDescriptor(
                                                    "userDirectory",
                                                    methodReferenceFor(atg.userdirectory.repository.RoleCacheAdapter.class,
                                                        "getUserDirectory",
                                                        null, "atg.userdirectory.repository.RepositoryUserDirectoryImpl"),
                                                    methodReferenceFor(atg.userdirectory.repository.RoleCacheAdapter.class,
                                                        "setUserDirectory",
                                                        new String[] { 
                                                        "atg.userdirectory.repository.RepositoryUserDirectoryImpl" }, 
                                                        "void"));
      // Not bound or constrained, so tools expect no property change or veto events for
      // userDirectory.
      userDirectory0PropertyDescriptor.setBound(false);
      userDirectory0PropertyDescriptor.setConstrained(false);
      // A null editor class leaves bean tools to find an editor for the property type in the usual
      // way.
      userDirectory0PropertyDescriptor.setPropertyEditorClass(null);
      userDirectory0PropertyDescriptor.setExpert(false);
      userDirectory0PropertyDescriptor.setHidden(false);
      userDirectory0PropertyDescriptor.setShortDescription(mResourceBundle.getString("RoleCacheAdapter.userDirectory.shortDescription"));

      // getName returns "userDirectory", the name passed to the constructor, so that is the map
      // key.
      pdMap.put(userDirectory0PropertyDescriptor.getName(), userDirectory0PropertyDescriptor);
    }
    catch (Throwable th) {
      System.err.println("Error adding property descriptor atg.userdirectory.repository.RoleCacheAdapter.userDirectory:");
      th.printStackTrace();
    }

    // Returns the merged array of this class's entry plus those inherited from superclasses.
    propertyDescriptors =
        mergeSuperclassPropertyBeanInfos(
          atg.userdirectory.repository.RoleCacheAdapter.class, beanInfo, pdMap);

  } // end of generatePropertyDescriptorData()
  
  //---------------------------------------------------------------------------

  /** Get the BeanDescriptor information. */
  public BeanDescriptor getBeanDescriptor()
  {
    // Generates on the first call only; later calls return the cached static array, even from a
    // different instance.
    if (beanDescriptor == null) {
      generateBeanDescriptorData();
    }
    return beanDescriptor;
  }

  /** Set the BeanDescriptor information. */
  public void setBeanDescriptor(BeanDescriptor bd)
  {
    // Writes the static field, so the new descriptor is seen by every instance;
    // generateBeanDescriptorData also calls this on the shared instance.
    beanDescriptor = bd;
  }

  //---------------------------------------------------------------------------

  /** Get the EventSetDescriptor information. */
  public EventSetDescriptor[] getEventSetDescriptors()
  {
    // An empty result from the merge is an array, not null, so generation runs only once unless
    // the field is reset to null.
    if (eventSetDescriptors == null) {
      generateEventSetDescriptorData();
    }
    return eventSetDescriptors;
  }

  /** Set the EventSetDescriptor information. */
  public void setEventSetDescriptors(EventSetDescriptor[] esd)
  {
    // Replaces the shared array for all instances; passing null makes the next getter call
    // regenerate it.
    eventSetDescriptors = esd;
  }

  //---------------------------------------------------------------------------

  /** Get the MethodDescriptor information. */
  public MethodDescriptor[] getMethodDescriptors()
  {
    // Triggers generateMethodDescriptorData, which loads the resource bundle before reading any
    // description.
    if (methodDescriptors == null) {
      generateMethodDescriptorData();
    }
    return methodDescriptors;
  }

  /** Set the MethodDescriptor information. */
  public void setMethodDescriptors(MethodDescriptor[] md)
  {
    // Overrides the generated method descriptors for all instances; a null value causes
    // regeneration on the next get.
    methodDescriptors = md;
  }

  //---------------------------------------------------------------------------

  /** Get the PropertyDescriptor information. */
  public PropertyDescriptor[] getPropertyDescriptors()
  {
    // First call builds the userDirectory descriptor and merges inherited ones; the result is
    // cached statically.
    if (propertyDescriptors == null) {
      generatePropertyDescriptorData();
    }
    return propertyDescriptors;
  }

  /** Set the PropertyDescriptor information. */
  public void setPropertyDescriptors(PropertyDescriptor[] pd)
  {
    // Replaces the cached property array shared by all instances; null makes the next getter
    // rebuild it.
    propertyDescriptors = pd;
  }

} // end of RoleCacheAdapterBeanInfo class
