/*
 * Supplies JavaBeans introspection data for FolderCacheAdapter: a bean descriptor, event set
 * descriptors, method descriptors and property descriptors. Each public getter builds its array on
 * first call through a matching generate method and keeps it in a static field, so every instance
 * of this class returns the same arrays. Each generate method first fetches the shared instance,
 * which also loads the resource bundle that later supplies the short descriptions, then fills a
 * map of descriptors and hands that map to an inherited superclass-merge helper whose result
 * becomes the stored array.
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

//--------------------------------------------
/** 
 * This is a BeanInfo class.
 * @see atg.userdirectory.repository.FolderCacheAdapter
 */
//--------------------------------------------
@SuppressWarnings("all")
public class FolderCacheAdapterBeanInfo extends GeneratedBeanInfo
{
  static public String beanInfoGeneratorVersion = "$Id$";

  /**
   * Shared instance passed to every merge helper call; created on first use by
   * getFolderCacheAdapterBeanInfo and reused after that.
   */
  static FolderCacheAdapterBeanInfo mBeanInfo;
  /**
   * The four static descriptor caches below are null until their getter first runs; a null value
   * is what triggers generation, and any setter can replace or clear them for all instances.
   */
  static BeanDescriptor beanDescriptor;
  static EventSetDescriptor[] eventSetDescriptors;
  static MethodDescriptor[] methodDescriptors;
  static PropertyDescriptor[] propertyDescriptors;
 
  /**
   * Read directly by the generate methods, so it must be loaded before any getString call;
   * getFolderCacheAdapterBeanInfo guarantees that.
   */
  static ResourceBundle mResourceBundle;

  /**
   * Synchronized and static so that concurrent first callers share one lookup;
   * ResourceBundle.getBundle throws MissingResourceException if the named bundle cannot be found.
   */
  private static synchronized ResourceBundle _initResourceBundle() {
    if (mResourceBundle == null) {
      mResourceBundle = ResourceBundle.getBundle( "atg.userdirectory.repository.RepositoryBeanInfoResources" );
    }
    return mResourceBundle;
  }

  /**
   * Loads the bundle before returning the shared instance, which is why every generate method
   * calls this first, even where it only needs the instance.
   */
  private FolderCacheAdapterBeanInfo getFolderCacheAdapterBeanInfo() {
    _initResourceBundle();
    if (mBeanInfo == null) {
      mBeanInfo = new FolderCacheAdapterBeanInfo();
    }
    return mBeanInfo;
  } 


  //--------------------------------------------
  private void generateBeanDescriptorData() {
    FolderCacheAdapterBeanInfo folderCacheAdapterBeanInfo = getFolderCacheAdapterBeanInfo();
    // setBeanDescriptor writes this same static field, so the stored descriptor is this new one
    // either way.
    beanDescriptor = new BeanDescriptor( FolderCacheAdapter.class );
    folderCacheAdapterBeanInfo.setBeanDescriptor(beanDescriptor);

    // Folds superclass attribute data into the shared instance after its bean descriptor is in
    // place.
    mergeSuperclassAttributeBeanInfos( FolderCacheAdapter.class,
                                          folderCacheAdapterBeanInfo );

  }

  //--------------------------------------------
  private void generateEventSetDescriptorData() {
    FolderCacheAdapterBeanInfo folderCacheAdapterBeanInfo = getFolderCacheAdapterBeanInfo();
    // Stays empty because this class declares no event sets of its own; the resulting array comes
    // entirely from the superclass merge.
    ConcurrentHashMap events = new ConcurrentHashMap();
    // Merge in the proper event descriptors from any superclasses.
    eventSetDescriptors = mergeSuperclassEventSetBeanInfos( FolderCacheAdapter.class,
                                          folderCacheAdapterBeanInfo, events );
  }

  //--------------------------------------------
  private void generateMethodDescriptorData() {
    FolderCacheAdapterBeanInfo folderCacheAdapterBeanInfo = getFolderCacheAdapterBeanInfo();
    // Keyed by methodSignature of the reflected method, so a second descriptor for the same
    // signature would replace the first rather than add a duplicate.
    ConcurrentHashMap methods = new ConcurrentHashMap();
    // Reused by every block below; each block assigns a fresh array and fresh descriptors before
    // use, so no block sees another's parameters.
    ParameterDescriptor pds[];
    ParameterDescriptor p;

    /** Add the MethodDescriptor for setUserDirectory
     */
    try
    {
      // Each descriptor lives in its own try block catching Throwable, so a missing resource key
      // or an unresolvable method skips only that one descriptor and the rest still build.
      pds = new ParameterDescriptor[1];
      p = new ParameterDescriptor();
      p.setName( "pUserDirectory" );
      // A missing key here throws MissingResourceException, which the catch below turns into a
      // printed error and the omission of this method descriptor.
      p.setShortDescription( mResourceBundle.getString( "FolderCacheAdapter.setUserDirectory.param0.shortDescription" ) );
      pds[ 0 ] = p;
      // The type names array lists parameter types in declared order and must match the real
      // signature, otherwise the method cannot be resolved and the catch below runs.
      MethodDescriptor md = 
        new MethodDescriptor( methodReferenceFor( FolderCacheAdapter.class,"setUserDirectory", new String[] { "atg.userdirectory.repository.RepositoryUserDirectoryImpl" }, null), pds );
      // Not expert and not hidden, so builder tools show this accessor in their normal view, as
      // they do the other three property accessors.
      md.setExpert( false );
      md.setHidden( false );
      md.setShortDescription( mResourceBundle.getString( "FolderCacheAdapter.setUserDirectory.shortDescription" ));
      methods.put(methodSignature( md.getMethod() ), md );
    }
    catch (Throwable t)
    {
      // The message names the failed method so a stderr reader can tell which descriptor is absent
      // from the final array.
      System.err.println( "Error adding method descriptor "+
                          "atg.userdirectory.repository.FolderCacheAdapter.setUserDirectory:" );
      t.printStackTrace();
    }


    /** Add the MethodDescriptor for getUserDirectory
     */
    try
    {
      // Null parameter types resolve a no-argument method, and without a ParameterDescriptor array
      // the two-argument MethodDescriptor constructor is used.
      MethodDescriptor md = 
        new MethodDescriptor( methodReferenceFor( FolderCacheAdapter.class,"getUserDirectory", null, null));
      md.setExpert( false );
      md.setHidden( false );
      md.setShortDescription( mResourceBundle.getString( "FolderCacheAdapter.getUserDirectory.shortDescription" ));
      methods.put(methodSignature( md.getMethod() ), md );
    }
    catch (Throwable t)
    {
      System.err.println( "Error adding method descriptor "+
                          "atg.userdirectory.repository.FolderCacheAdapter.getUserDirectory:" );
      t.printStackTrace();
    }


    /** Add the MethodDescriptor for setTestCacheKey
     */
    try
    {
      pds = new ParameterDescriptor[1];
      p = new ParameterDescriptor();
      p.setName( "pTestCacheKey" );
      // The key pattern is class name, method name, parameter index, then shortDescription; a
      // description for a new parameter needs a matching bundle entry.
      p.setShortDescription( mResourceBundle.getString( "FolderCacheAdapter.setTestCacheKey.param0.shortDescription" ) );
      pds[ 0 ] = p;
      MethodDescriptor md = 
        new MethodDescriptor( methodReferenceFor( FolderCacheAdapter.class,"setTestCacheKey", new String[] { "java.lang.String" }, null), pds );
      md.setExpert( false );
      md.setHidden( false );
      md.setShortDescription( mResourceBundle.getString( "FolderCacheAdapter.setTestCacheKey.shortDescription" ));
      methods.put(methodSignature( md.getMethod() ), md );
    }
    catch (Throwable t)
    {
      System.err.println( "Error adding method descriptor "+
                          "atg.userdirectory.repository.FolderCacheAdapter.setTestCacheKey:" );
      t.printStackTrace();
    }


    /** Add the MethodDescriptor for getTestCacheKey
     */
    try
    {
      MethodDescriptor md = 
        new MethodDescriptor( methodReferenceFor( FolderCacheAdapter.class,"getTestCacheKey", null, null));
      md.setExpert( false );
      md.setHidden( false );
      md.setShortDescription( mResourceBundle.getString( "FolderCacheAdapter.getTestCacheKey.shortDescription" ));
      methods.put(methodSignature( md.getMethod() ), md );
    }
    catch (Throwable t)
    {
      System.err.println( "Error adding method descriptor "+
                          "atg.userdirectory.repository.FolderCacheAdapter.getTestCacheKey:" );
      t.printStackTrace();
    }


    /** Add the MethodDescriptor for getCacheElement
     */
    try
    {
      pds = new ParameterDescriptor[1];
      p = new ParameterDescriptor();
      // No short description is read for this parameter or method, so this block does not depend
      // on bundle keys.
      p.setName( "key" );
      pds[ 0 ] = p;
      MethodDescriptor md = 
        new MethodDescriptor( methodReferenceFor( FolderCacheAdapter.class,"getCacheElement", new String[] { "java.lang.Object" }, null), pds );
      md.setExpert( false );
      // Hidden, like every cache-adapter, lifecycle and test method below, while only the four
      // property accessors are left visible.
      md.setHidden( true );
      methods.put(methodSignature( md.getMethod() ), md );
    }
    catch (Throwable t)
    {
      System.err.println( "Error adding method descriptor "+
                          "atg.userdirectory.repository.FolderCacheAdapter.getCacheElement:" );
      t.printStackTrace();
    }


    /** Add the MethodDescriptor for getCacheElements
     */
    try
    {
      pds = new ParameterDescriptor[1];
      p = new ParameterDescriptor();
      p.setName( "keys" );
      pds[ 0 ] = p;
      MethodDescriptor md = 
        new MethodDescriptor( methodReferenceFor( FolderCacheAdapter.class,"getCacheElements", new String[] { "java.lang.Object[]" }, null), pds );
      md.setExpert( false );
      md.setHidden( true );
      methods.put(methodSignature( md.getMethod() ), md );
    }
    catch (Throwable t)
    {
      System.err.println( "Error adding method descriptor "+
                          "atg.userdirectory.repository.FolderCacheAdapter.getCacheElements:" );
      t.printStackTrace();
    }


    /** Add the MethodDescriptor for getCacheKeySize
     */
    try
    {
      pds = new ParameterDescriptor[1];
      p = new ParameterDescriptor();
      p.setName( "key" );
      pds[ 0 ] = p;
      MethodDescriptor md = 
        new MethodDescriptor( methodReferenceFor( FolderCacheAdapter.class,"getCacheKeySize", new String[] { "java.lang.Object" }, null), pds );
      md.setExpert( false );
      md.setHidden( true );
      methods.put(methodSignature( md.getMethod() ), md );
    }
    catch (Throwable t)
    {
      System.err.println( "Error adding method descriptor "+
                          "atg.userdirectory.repository.FolderCacheAdapter.getCacheKeySize:" );
      t.printStackTrace();
    }


    /** Add the MethodDescriptor for getCacheElementSize
     */
    try
    {
      // Two descriptors in declared order: index 0 for the element argument, index 1 for the key,
      // matching the type names array passed to methodReferenceFor.
      pds = new ParameterDescriptor[2];
      p = new ParameterDescriptor();
      p.setName( "element" );
      pds[ 0 ] = p;
      p = new ParameterDescriptor();
      p.setName( "key" );
      pds[ 1 ] = p;
      MethodDescriptor md = 
        new MethodDescriptor( methodReferenceFor( FolderCacheAdapter.class,"getCacheElementSize", new String[] { "java.lang.Object", "java.lang.Object" }, null), pds );
      md.setExpert( false );
      md.setHidden( true );
      methods.put(methodSignature( md.getMethod() ), md );
    }
    catch (Throwable t)
    {
      System.err.println( "Error adding method descriptor "+
                          "atg.userdirectory.repository.FolderCacheAdapter.getCacheElementSize:" );
      t.printStackTrace();
    }


    /** Add the MethodDescriptor for removeCacheElement
     */
    try
    {
      pds = new ParameterDescriptor[2];
      p = new ParameterDescriptor();
      p.setName( "element" );
      pds[ 0 ] = p;
      p = new ParameterDescriptor();
      p.setName( "key" );
      pds[ 1 ] = p;
      MethodDescriptor md = 
        new MethodDescriptor( methodReferenceFor( FolderCacheAdapter.class,"removeCacheElement", new String[] { "java.lang.Object", "java.lang.Object" }, null), pds );
      md.setExpert( false );
      md.setHidden( true );
      methods.put(methodSignature( md.getMethod() ), md );
    }
    catch (Throwable t)
    {
      System.err.println( "Error adding method descriptor "+
                          "atg.userdirectory.repository.FolderCacheAdapter.removeCacheElement:" );
      t.printStackTrace();
    }


    /** Add the MethodDescriptor for doStartService
     */
    try
    {
      // Registered with null parameter types, so it resolves the no-argument start method, and is
      // marked hidden.
      MethodDescriptor md = 
        new MethodDescriptor( methodReferenceFor( FolderCacheAdapter.class,"doStartService", null, null));
      md.setExpert( false );
      md.setHidden( true );
      methods.put(methodSignature( md.getMethod() ), md );
    }
    catch (Throwable t)
    {
      System.err.println( "Error adding method descriptor "+
                          "atg.userdirectory.repository.FolderCacheAdapter.doStartService:" );
      t.printStackTrace();
    }


    /** Add the MethodDescriptor for test
     */
    try
    {
      // The test method is registered hidden, so tools keep it out of the normal view.
      MethodDescriptor md = 
        new MethodDescriptor( methodReferenceFor( FolderCacheAdapter.class,"test", null, null));
      md.setExpert( false );
      md.setHidden( true );
      methods.put(methodSignature( md.getMethod() ), md );
    }
    catch (Throwable t)
    {
      System.err.println( "Error adding method descriptor "+
                          "atg.userdirectory.repository.FolderCacheAdapter.test:" );
      t.printStackTrace();
    }


    // Merge in the proper method descriptors from any superclasses.
    methodDescriptors = mergeSuperclassMethodBeanInfos( FolderCacheAdapter.class,
                                          folderCacheAdapterBeanInfo, methods );
  }

  //--------------------------------------------
  //--------------------------------------------
  private void generatePropertyDescriptorData() {
    FolderCacheAdapterBeanInfo folderCacheAdapterBeanInfo = getFolderCacheAdapterBeanInfo();
    // Keyed by property name, so each property appears once no matter how many blocks add it.
    ConcurrentHashMap properties = new ConcurrentHashMap();

    /** Add the PropertyDescriptor for testCacheKey
     */
    try
    {
      // Built from explicit getter and setter references with their return types, here
      // java.lang.String for the getter and void for the setter, instead of relying on name-based
      // lookup.
      PropertyDescriptor pd =
        new PropertyDescriptor( "testCacheKey", 
          methodReferenceFor( FolderCacheAdapter.class,"getTestCacheKey", null, "java.lang.String"), 
           methodReferenceFor( FolderCacheAdapter.class,"setTestCacheKey", new String[] { "java.lang.String" }, "void")  );
      // Neither bound nor constrained, and with a null editor class, so tools fall back to their
      // default editor for a String.
      pd.setBound( false );
      pd.setConstrained( false );
      pd.setPropertyEditorClass( null );
      pd.setExpert( false );
      pd.setHidden( false );
      pd.setShortDescription( mResourceBundle.getString( "FolderCacheAdapter.testCacheKey.shortDescription" ));
      properties.put( pd.getName(), pd );
    }
    catch (Throwable t)
    {
      System.err.println( "Error adding property descriptor "+
                          "atg.userdirectory.repository.FolderCacheAdapter.testCacheKey:" );
      t.printStackTrace();
    }


    /** Add the PropertyDescriptor for userDirectory
     */
    try
    {
      // Typed as RepositoryUserDirectoryImpl on both accessors; if either reference fails to
      // resolve, the catch below drops this property.
      PropertyDescriptor pd =
        new PropertyDescriptor( "userDirectory", 
          methodReferenceFor( FolderCacheAdapter.class,"getUserDirectory", null, "atg.userdirectory.repository.RepositoryUserDirectoryImpl"), 
           methodReferenceFor( FolderCacheAdapter.class,"setUserDirectory", new String[] { "atg.userdirectory.repository.RepositoryUserDirectoryImpl" }, "void")  );
      pd.setBound( false );
      pd.setConstrained( false );
      pd.setPropertyEditorClass( null );
      pd.setExpert( false );
      pd.setHidden( false );
      pd.setShortDescription( mResourceBundle.getString( "FolderCacheAdapter.userDirectory.shortDescription" ));
      properties.put( pd.getName(), pd );
    }
    catch (Throwable t)
    {
      System.err.println( "Error adding property descriptor "+
                          "atg.userdirectory.repository.FolderCacheAdapter.userDirectory:" );
      t.printStackTrace();
    }


    // Superclass properties are merged with the two declared here to form the final cached array.
    propertyDescriptors = mergeSuperclassPropertyBeanInfos( FolderCacheAdapter.class,
                                          folderCacheAdapterBeanInfo, properties );
  }

  /**
   * Gets the bean descriptor
   */
  public BeanDescriptor getBeanDescriptor() {
    // Generation runs only while the cache is null, so after the first call the same stored
    // descriptor is returned to every caller.
    if (beanDescriptor == null) {
      generateBeanDescriptorData();
    }
    return( beanDescriptor );
  }

  /**
   * Sets the bean descriptor
   */
  public void setBeanDescriptor( BeanDescriptor pBeanDescriptor ) {
    // Overwrites the shared static cache; passing null makes the next getBeanDescriptor call
    // rebuild it.
    beanDescriptor = pBeanDescriptor;
  }


  /**
   * Gets the event set descriptors
   */
  public EventSetDescriptor[] getEventSetDescriptors() {
    // Generated once, then served from the static cache on later calls.
    if (eventSetDescriptors == null) {
      generateEventSetDescriptorData();
    }
    return( eventSetDescriptors );
  }

  /**
   * Sets the event set descriptors
   */
  public void setEventSetDescriptors(EventSetDescriptor[] pEventSetDescriptors) {
    // Replaces the array every instance returns; null forces regeneration on the next get.
    eventSetDescriptors = pEventSetDescriptors;
  }


  /**
   * Gets the method descriptors
   */
  public MethodDescriptor[] getMethodDescriptors() {
    // The first call builds all eleven method descriptors declared above plus any merged from
    // superclasses.
    if (methodDescriptors == null) {
      generateMethodDescriptorData();
    }
    return( methodDescriptors );
  }

  /**
   * Sets the method descriptors
   */
  public void setMethodDescriptors(MethodDescriptor[] pMethodDescriptors) {
    // Replaces the shared method array; null makes the next getMethodDescriptors call rebuild it.
    methodDescriptors = pMethodDescriptors;
  }


  /**
   * Gets the property descriptors
   */
  public PropertyDescriptor[] getPropertyDescriptors() {
    // Generated lazily like the other descriptor arrays, on the first request only.
    if (propertyDescriptors == null) {
      generatePropertyDescriptorData();
    }
    return( propertyDescriptors );
  }

  /**
   * Sets the property descriptors
   */
  public void setPropertyDescriptors(PropertyDescriptor[] pPropertyDescriptors) {
    // Replaces the shared property array; null makes the next getPropertyDescriptors call rebuild
    // it.
    propertyDescriptors = pPropertyDescriptors;
  }


}
