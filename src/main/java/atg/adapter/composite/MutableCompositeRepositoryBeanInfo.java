/*
 * Supplies JavaBeans introspection metadata for MutableCompositeRepository: its own property,
 * storeTransientItems, and its own method descriptors. Descriptions for these come from a resource
 * bundle, and the results are merged with what the superclasses declare. Each public getter fills
 * a static cache on its first call by running the matching generate method. That method builds
 * this class's own descriptors into a map and hands it to an inherited merge helper. Because the
 * caches and the shared instance are static, every instance returns the same arrays, and any
 * setter changes them for all instances.
 */
package atg.adapter.composite;

import atg.beaninfo.GeneratedBeanInfo;

import java.beans.BeanDescriptor;
import java.beans.EventSetDescriptor;
import java.beans.MethodDescriptor;
import java.beans.ParameterDescriptor;
import java.beans.PropertyDescriptor;
import java.util.ResourceBundle;
import java.util.concurrent.ConcurrentHashMap;

/**
  *
  * This class provides the generated BeanInfo for the MutableCompositeRepository class.
  * The Property, Event Set, and Method BeanInfos are merged with the BeanInfos from the superclass(es).
  *
  **/
public class MutableCompositeRepositoryBeanInfo 
     extends GeneratedBeanInfo {

  public static String beanInfoGeneratorVersion = "$Id$";

  /**
   * Single shared instance handed to the inherited merge helpers. It is created on first use by
   * getMutableCompositeRepositoryBeanInfo and never reset.
   */
  static MutableCompositeRepositoryBeanInfo mBeanInfo = null;

  /**
   * Static cache behind getBeanDescriptor. As with the other descriptor caches below, null means
   * not yet generated, so the next getter call rebuilds it.
   */
  static BeanDescriptor beanDescriptor = null;

  static EventSetDescriptor [] eventSetDescriptors = null;

  static MethodDescriptor [] methodDescriptors = null;

  static PropertyDescriptor [] propertyDescriptors = null;

  /**
   * Holds the bundle that every description lookup in the generate methods reads from; it is null
   * until _initResourceBundle runs.
   */
  static ResourceBundle mResourceBundle;

  /**
   * Synchronized so concurrent first callers load the bundle only once. Later calls return the
   * cached bundle. If the bundle cannot be found, getBundle throws, and the field stays null.
   */
  private static synchronized ResourceBundle _initResourceBundle () {
    if (mResourceBundle == null) {
      mResourceBundle = ResourceBundle.getBundle ("atg.adapter.composite.CompositeBeanInfoResources");
    }
    return mResourceBundle;
  }

  /**
   * Every generate method calls this first, and the loaded bundle is its real precondition.
   * Without the bundle, each mResourceBundle.getString call below would fail and its descriptor
   * would be skipped by the surrounding catch.
   */
  private MutableCompositeRepositoryBeanInfo getMutableCompositeRepositoryBeanInfo () {
    _initResourceBundle ();
    // Lazily creates the shared instance. Descriptors merged into it are the ones the inherited
    // helpers see, whichever instance triggered generation.
    if (mBeanInfo == null) mBeanInfo = new MutableCompositeRepositoryBeanInfo ();
    return mBeanInfo;
  }

  /**
   * Runs on the first getBeanDescriptor call. It records a descriptor naming
   * MutableCompositeRepository as the bean class, then merges superclass attribute data into the
   * shared instance.
   */
  private void generateBeanDescriptorData () {
    MutableCompositeRepositoryBeanInfo beanInfo = getMutableCompositeRepositoryBeanInfo ();
    // The field is static, so assigning through this or through beanInfo on the next step writes
    // the same cache.
    this.beanDescriptor = new BeanDescriptor ( MutableCompositeRepository.class );

    beanInfo.setBeanDescriptor ( beanDescriptor );

    mergeSuperclassAttributeBeanInfos ( MutableCompositeRepository.class, beanInfo );
  }

  /**
   * Declares no events of its own: the map stays empty, so the resulting array comes entirely from
   * the superclass merge.
   */
  private void generateEventSetDescriptorData () {
    MutableCompositeRepositoryBeanInfo beanInfo = getMutableCompositeRepositoryBeanInfo ();
    ConcurrentHashMap nativeEventsMap = new ConcurrentHashMap ();

    this.eventSetDescriptors = mergeSuperclassEventSetBeanInfos ( MutableCompositeRepository.class, beanInfo, nativeEventsMap );
  }

  /**
   * Builds one descriptor per exposed method, keyed by method signature, then merges them with the
   * superclass method descriptors. Each block has its own try/catch. A method that cannot be
   * resolved, or a bundle key that is missing, only prints an error to standard error. That method
   * is left out and the remaining blocks still run.
   */
  private void generateMethodDescriptorData () {
    MutableCompositeRepositoryBeanInfo beanInfo = getMutableCompositeRepositoryBeanInfo ();
    ConcurrentHashMap nativeMethodsMap = new ConcurrentHashMap ();

      try {
        MethodDescriptor methodDescriptor;

        ParameterDescriptor parameterDescriptor0 = new ParameterDescriptor();
        parameterDescriptor0.setName("pStoreTransientItems");
	// Parameter descriptors carry the Java parameter name and a localized description. The bundle
	// key combines the method name, the parameter index and shortDescription.
	parameterDescriptor0.setShortDescription( mResourceBundle.getString( "MutableCompositeRepository.setStoreTransientItems.param0.shortDescription" ) );

        // The parameter type names are given as strings; a null array, as in the blocks for
        // getStoreTransientItems and doStartService, stands for a method with no arguments.
        methodDescriptor = new MethodDescriptor( 
            methodReferenceFor( MutableCompositeRepository.class, 
               "setStoreTransientItems", new String[] { "boolean" }, null ),
            new ParameterDescriptor[] {
                 parameterDescriptor0
                 }
         );

        // setStoreTransientItems and the storeTransientItems property are the only entries here
        // with hidden false; every other method below is marked hidden.
        methodDescriptor.setExpert( false );
        methodDescriptor.setHidden( false );
        methodDescriptor.setShortDescription(mResourceBundle.getString( "MutableCompositeRepository.setStoreTransientItems.shortDescription" ) );

        // Keying by signature rather than name keeps overloads apart. The two addItem variants,
        // for example, take (MutableRepositoryItem) and (RepositoryItem, String), so they land in
        // separate entries, whereas a repeated signature would replace the earlier entry.
        nativeMethodsMap.put ( methodSignature ( methodDescriptor.getMethod() ), methodDescriptor );
      } catch ( Throwable th ) {
        System.err.println ( "Error adding method descriptor atg.adapter.composite.MutableCompositeRepository.setStoreTransientItems:" );
        th.printStackTrace();
      }

      try {
        MethodDescriptor methodDescriptor;

        // No parameter descriptors and no short description are set for this getter, so it carries
        // only the hidden flag.
        methodDescriptor = new MethodDescriptor( 
            methodReferenceFor( MutableCompositeRepository.class, 
               "getStoreTransientItems", null, null )
         );

        methodDescriptor.setExpert( false );
        methodDescriptor.setHidden( true );

        nativeMethodsMap.put ( methodSignature ( methodDescriptor.getMethod() ), methodDescriptor );
      } catch ( Throwable th ) {
        System.err.println ( "Error adding method descriptor atg.adapter.composite.MutableCompositeRepository.getStoreTransientItems:" );
        th.printStackTrace();
      }

      // getItem has a single overload here, so its bundle keys use the bare method name, unlike
      // the overloaded methods below, whose keys include the parameter list.
      try {
        MethodDescriptor methodDescriptor;

        ParameterDescriptor parameterDescriptor0 = new ParameterDescriptor();
        parameterDescriptor0.setName("pId");
	parameterDescriptor0.setShortDescription( mResourceBundle.getString( "MutableCompositeRepository.getItem.param0.shortDescription" ) );

        ParameterDescriptor parameterDescriptor1 = new ParameterDescriptor();
        parameterDescriptor1.setName("pItemDescriptor");
	parameterDescriptor1.setShortDescription( mResourceBundle.getString( "MutableCompositeRepository.getItem.param1.shortDescription" ) );

        methodDescriptor = new MethodDescriptor( 
            methodReferenceFor( MutableCompositeRepository.class, 
               "getItem", new String[] { "java.lang.String", "java.lang.String" }, null ),
            new ParameterDescriptor[] {
                 parameterDescriptor0,  parameterDescriptor1
                 }
         );

        methodDescriptor.setExpert( false );
        methodDescriptor.setHidden( true );

        nativeMethodsMap.put ( methodSignature ( methodDescriptor.getMethod() ), methodDescriptor );
      } catch ( Throwable th ) {
        System.err.println ( "Error adding method descriptor atg.adapter.composite.MutableCompositeRepository.getItem:" );
        th.printStackTrace();
      }

      try {
        MethodDescriptor methodDescriptor;

        ParameterDescriptor parameterDescriptor0 = new ParameterDescriptor();
        parameterDescriptor0.setName("pItem");
	// The key embeds the parameter list, as in addItem(pItem), so that this overload and
	// addItem(pItem,pItemDescriptorName) can carry different text for the same parameter index.
	parameterDescriptor0.setShortDescription( mResourceBundle.getString( "MutableCompositeRepository.addItem(pItem).param0.shortDescription" ) );

        methodDescriptor = new MethodDescriptor( 
            methodReferenceFor( MutableCompositeRepository.class, 
               "addItem", new String[] { "atg.repository.MutableRepositoryItem" }, null ),
            new ParameterDescriptor[] {
                 parameterDescriptor0
                 }
         );

        methodDescriptor.setExpert( false );
        methodDescriptor.setHidden( true );

        nativeMethodsMap.put ( methodSignature ( methodDescriptor.getMethod() ), methodDescriptor );
      } catch ( Throwable th ) {
        System.err.println ( "Error adding method descriptor atg.adapter.composite.MutableCompositeRepository.addItem:" );
        th.printStackTrace();
      }

      try {
        MethodDescriptor methodDescriptor;

        ParameterDescriptor parameterDescriptor0 = new ParameterDescriptor();
        parameterDescriptor0.setName("pItem");
	parameterDescriptor0.setShortDescription( mResourceBundle.getString( "MutableCompositeRepository.addItem(pItem,pItemDescriptorName).param0.shortDescription" ) );

        ParameterDescriptor parameterDescriptor1 = new ParameterDescriptor();
        parameterDescriptor1.setName("pItemDescriptorName");
	parameterDescriptor1.setShortDescription( mResourceBundle.getString( "MutableCompositeRepository.addItem(pItem,pItemDescriptorName).param1.shortDescription" ) );

        // The first parameter type here is RepositoryItem, not MutableRepositoryItem as in the
        // single-argument overload. The exact type names must match the declared method for the
        // lookup to succeed.
        methodDescriptor = new MethodDescriptor( 
            methodReferenceFor( MutableCompositeRepository.class, 
               "addItem", new String[] { "atg.repository.RepositoryItem", "java.lang.String" }, null ),
            new ParameterDescriptor[] {
                 parameterDescriptor0,  parameterDescriptor1
                 }
         );

        methodDescriptor.setExpert( false );
        methodDescriptor.setHidden( true );

        nativeMethodsMap.put ( methodSignature ( methodDescriptor.getMethod() ), methodDescriptor );
      } catch ( Throwable th ) {
        System.err.println ( "Error adding method descriptor atg.adapter.composite.MutableCompositeRepository.addItem:" );
        th.printStackTrace();
      }

      // createItem comes in a name-only form and an id-plus-name form. Each gets its own signature
      // key and its own bundle keys.
      try {
        MethodDescriptor methodDescriptor;

        ParameterDescriptor parameterDescriptor0 = new ParameterDescriptor();
        parameterDescriptor0.setName("pItemDescriptorName");
	parameterDescriptor0.setShortDescription( mResourceBundle.getString( "MutableCompositeRepository.createItem(pItemDescriptorName).param0.shortDescription" ) );

        methodDescriptor = new MethodDescriptor( 
            methodReferenceFor( MutableCompositeRepository.class, 
               "createItem", new String[] { "java.lang.String" }, null ),
            new ParameterDescriptor[] {
                 parameterDescriptor0
                 }
         );

        methodDescriptor.setExpert( false );
        methodDescriptor.setHidden( true );

        nativeMethodsMap.put ( methodSignature ( methodDescriptor.getMethod() ), methodDescriptor );
      } catch ( Throwable th ) {
        System.err.println ( "Error adding method descriptor atg.adapter.composite.MutableCompositeRepository.createItem:" );
        th.printStackTrace();
      }

      try {
        MethodDescriptor methodDescriptor;

        ParameterDescriptor parameterDescriptor0 = new ParameterDescriptor();
        parameterDescriptor0.setName("pId");
	parameterDescriptor0.setShortDescription( mResourceBundle.getString( "MutableCompositeRepository.createItem(pId,pItemDescriptorName).param0.shortDescription" ) );

        ParameterDescriptor parameterDescriptor1 = new ParameterDescriptor();
        parameterDescriptor1.setName("pItemDescriptorName");
	parameterDescriptor1.setShortDescription( mResourceBundle.getString( "MutableCompositeRepository.createItem(pId,pItemDescriptorName).param1.shortDescription" ) );

        methodDescriptor = new MethodDescriptor( 
            methodReferenceFor( MutableCompositeRepository.class, 
               "createItem", new String[] { "java.lang.String", "java.lang.String" }, null ),
            new ParameterDescriptor[] {
                 parameterDescriptor0,  parameterDescriptor1
                 }
         );

        methodDescriptor.setExpert( false );
        methodDescriptor.setHidden( true );

        nativeMethodsMap.put ( methodSignature ( methodDescriptor.getMethod() ), methodDescriptor );
      } catch ( Throwable th ) {
        System.err.println ( "Error adding method descriptor atg.adapter.composite.MutableCompositeRepository.createItem:" );
        th.printStackTrace();
      }

      // getItemForUpdate follows the same pattern: a one-argument form taking pId and a
      // two-argument form that adds pItemDescriptorName.
      try {
        MethodDescriptor methodDescriptor;

        ParameterDescriptor parameterDescriptor0 = new ParameterDescriptor();
        parameterDescriptor0.setName("pId");
	parameterDescriptor0.setShortDescription( mResourceBundle.getString( "MutableCompositeRepository.getItemForUpdate(pId).param0.shortDescription" ) );

        methodDescriptor = new MethodDescriptor( 
            methodReferenceFor( MutableCompositeRepository.class, 
               "getItemForUpdate", new String[] { "java.lang.String" }, null ),
            new ParameterDescriptor[] {
                 parameterDescriptor0
                 }
         );

        methodDescriptor.setExpert( false );
        methodDescriptor.setHidden( true );

        nativeMethodsMap.put ( methodSignature ( methodDescriptor.getMethod() ), methodDescriptor );
      } catch ( Throwable th ) {
        System.err.println ( "Error adding method descriptor atg.adapter.composite.MutableCompositeRepository.getItemForUpdate:" );
        th.printStackTrace();
      }

      try {
        MethodDescriptor methodDescriptor;

        ParameterDescriptor parameterDescriptor0 = new ParameterDescriptor();
        parameterDescriptor0.setName("pId");
	parameterDescriptor0.setShortDescription( mResourceBundle.getString( "MutableCompositeRepository.getItemForUpdate(pId,pItemDescriptorName).param0.shortDescription" ) );

        ParameterDescriptor parameterDescriptor1 = new ParameterDescriptor();
        parameterDescriptor1.setName("pItemDescriptorName");
	parameterDescriptor1.setShortDescription( mResourceBundle.getString( "MutableCompositeRepository.getItemForUpdate(pId,pItemDescriptorName).param1.shortDescription" ) );

        methodDescriptor = new MethodDescriptor( 
            methodReferenceFor( MutableCompositeRepository.class, 
               "getItemForUpdate", new String[] { "java.lang.String", "java.lang.String" }, null ),
            new ParameterDescriptor[] {
                 parameterDescriptor0,  parameterDescriptor1
                 }
         );

        methodDescriptor.setExpert( false );
        methodDescriptor.setHidden( true );

        nativeMethodsMap.put ( methodSignature ( methodDescriptor.getMethod() ), methodDescriptor );
      } catch ( Throwable th ) {
        System.err.println ( "Error adding method descriptor atg.adapter.composite.MutableCompositeRepository.getItemForUpdate:" );
        th.printStackTrace();
      }

      try {
        MethodDescriptor methodDescriptor;

        ParameterDescriptor parameterDescriptor0 = new ParameterDescriptor();
        parameterDescriptor0.setName("pIds");
	parameterDescriptor0.setShortDescription( mResourceBundle.getString( "MutableCompositeRepository.getItemsForUpdate(pIds).param0.shortDescription" ) );

        // Array parameter types are written with brackets, as in java.lang.String[], in this
        // type-name list.
        methodDescriptor = new MethodDescriptor( 
            methodReferenceFor( MutableCompositeRepository.class, 
               "getItemsForUpdate", new String[] { "java.lang.String[]" }, null ),
            new ParameterDescriptor[] {
                 parameterDescriptor0
                 }
         );

        methodDescriptor.setExpert( false );
        methodDescriptor.setHidden( true );

        nativeMethodsMap.put ( methodSignature ( methodDescriptor.getMethod() ), methodDescriptor );
      } catch ( Throwable th ) {
        System.err.println ( "Error adding method descriptor atg.adapter.composite.MutableCompositeRepository.getItemsForUpdate:" );
        th.printStackTrace();
      }

      try {
        MethodDescriptor methodDescriptor;

        ParameterDescriptor parameterDescriptor0 = new ParameterDescriptor();
        parameterDescriptor0.setName("pIds");
	parameterDescriptor0.setShortDescription( mResourceBundle.getString( "MutableCompositeRepository.getItemsForUpdate(pIds,pItemDescriptorName).param0.shortDescription" ) );

        ParameterDescriptor parameterDescriptor1 = new ParameterDescriptor();
        parameterDescriptor1.setName("pItemDescriptorName");
	parameterDescriptor1.setShortDescription( mResourceBundle.getString( "MutableCompositeRepository.getItemsForUpdate(pIds,pItemDescriptorName).param1.shortDescription" ) );

        methodDescriptor = new MethodDescriptor( 
            methodReferenceFor( MutableCompositeRepository.class, 
               "getItemsForUpdate", new String[] { "java.lang.String[]", "java.lang.String" }, null ),
            new ParameterDescriptor[] {
                 parameterDescriptor0,  parameterDescriptor1
                 }
         );

        methodDescriptor.setExpert( false );
        methodDescriptor.setHidden( true );

        nativeMethodsMap.put ( methodSignature ( methodDescriptor.getMethod() ), methodDescriptor );
      } catch ( Throwable th ) {
        System.err.println ( "Error adding method descriptor atg.adapter.composite.MutableCompositeRepository.getItemsForUpdate:" );
        th.printStackTrace();
      }

      // removeItem is registered in both its id-only and its id-plus-descriptor-name forms. Both
      // are hidden.
      try {
        MethodDescriptor methodDescriptor;

        ParameterDescriptor parameterDescriptor0 = new ParameterDescriptor();
        parameterDescriptor0.setName("pId");
	parameterDescriptor0.setShortDescription( mResourceBundle.getString( "MutableCompositeRepository.removeItem(pId).param0.shortDescription" ) );

        methodDescriptor = new MethodDescriptor( 
            methodReferenceFor( MutableCompositeRepository.class, 
               "removeItem", new String[] { "java.lang.String" }, null ),
            new ParameterDescriptor[] {
                 parameterDescriptor0
                 }
         );

        methodDescriptor.setExpert( false );
        methodDescriptor.setHidden( true );

        nativeMethodsMap.put ( methodSignature ( methodDescriptor.getMethod() ), methodDescriptor );
      } catch ( Throwable th ) {
        System.err.println ( "Error adding method descriptor atg.adapter.composite.MutableCompositeRepository.removeItem:" );
        th.printStackTrace();
      }

      try {
        MethodDescriptor methodDescriptor;

        ParameterDescriptor parameterDescriptor0 = new ParameterDescriptor();
        parameterDescriptor0.setName("pId");
	parameterDescriptor0.setShortDescription( mResourceBundle.getString( "MutableCompositeRepository.removeItem(pId,pItemDescriptorName).param0.shortDescription" ) );

        ParameterDescriptor parameterDescriptor1 = new ParameterDescriptor();
        parameterDescriptor1.setName("pItemDescriptorName");
	parameterDescriptor1.setShortDescription( mResourceBundle.getString( "MutableCompositeRepository.removeItem(pId,pItemDescriptorName).param1.shortDescription" ) );

        methodDescriptor = new MethodDescriptor( 
            methodReferenceFor( MutableCompositeRepository.class, 
               "removeItem", new String[] { "java.lang.String", "java.lang.String" }, null ),
            new ParameterDescriptor[] {
                 parameterDescriptor0,  parameterDescriptor1
                 }
         );

        methodDescriptor.setExpert( false );
        methodDescriptor.setHidden( true );

        nativeMethodsMap.put ( methodSignature ( methodDescriptor.getMethod() ), methodDescriptor );
      } catch ( Throwable th ) {
        System.err.println ( "Error adding method descriptor atg.adapter.composite.MutableCompositeRepository.removeItem:" );
        th.printStackTrace();
      }

      // updateItem is registered only for the MutableRepositoryItem argument type.
      try {
        MethodDescriptor methodDescriptor;

        ParameterDescriptor parameterDescriptor0 = new ParameterDescriptor();
        parameterDescriptor0.setName("pItem");
	parameterDescriptor0.setShortDescription( mResourceBundle.getString( "MutableCompositeRepository.updateItem.param0.shortDescription" ) );

        methodDescriptor = new MethodDescriptor( 
            methodReferenceFor( MutableCompositeRepository.class, 
               "updateItem", new String[] { "atg.repository.MutableRepositoryItem" }, null ),
            new ParameterDescriptor[] {
                 parameterDescriptor0
                 }
         );

        methodDescriptor.setExpert( false );
        methodDescriptor.setHidden( true );

        nativeMethodsMap.put ( methodSignature ( methodDescriptor.getMethod() ), methodDescriptor );
      } catch ( Throwable th ) {
        System.err.println ( "Error adding method descriptor atg.adapter.composite.MutableCompositeRepository.updateItem:" );
        th.printStackTrace();
      }

      // doStartService takes no arguments and gets no description, only the hidden flag.
      try {
        MethodDescriptor methodDescriptor;

        methodDescriptor = new MethodDescriptor( 
            methodReferenceFor( MutableCompositeRepository.class, 
               "doStartService", null, null )
         );

        methodDescriptor.setExpert( false );
        methodDescriptor.setHidden( true );

        nativeMethodsMap.put ( methodSignature ( methodDescriptor.getMethod() ), methodDescriptor );
      } catch ( Throwable th ) {
        System.err.println ( "Error adding method descriptor atg.adapter.composite.MutableCompositeRepository.doStartService:" );
        th.printStackTrace();
      }

    // Whatever the merge returns becomes the shared cache. Methods that failed above are simply
    // absent from the map passed in.
    this.methodDescriptors = mergeSuperclassMethodBeanInfos ( MutableCompositeRepository.class, beanInfo, 
                                                              nativeMethodsMap );
  }

  /**
   * Builds the single native property from its explicit getter and setter, then merges it with the
   * superclass property descriptors, keyed by property name.
   */
  private void generatePropertyDescriptorData () {
    MutableCompositeRepositoryBeanInfo beanInfo = getMutableCompositeRepositoryBeanInfo ();
    ConcurrentHashMap nativePropertiesMap = new ConcurrentHashMap ();

      try {
        // Both accessors are resolved explicitly by name and parameter types, with the return type
        // names boolean and void passed alongside. If either cannot be resolved, the constructor
        // is never reached and the catch reports the property instead.
        PropertyDescriptor propertyDescriptor = new PropertyDescriptor ( 
          "storeTransientItems", 
          methodReferenceFor ( MutableCompositeRepository.class, "getStoreTransientItems", null, "boolean" ),
          methodReferenceFor ( MutableCompositeRepository.class, "setStoreTransientItems", new String[] {
                 "boolean" }, "void" ) );

        // Declared unbound and unconstrained, with no custom editor.
        propertyDescriptor.setBound ( false );
        propertyDescriptor.setConstrained ( false );
        propertyDescriptor.setPropertyEditorClass( null);
        propertyDescriptor.setExpert( false );
        propertyDescriptor.setHidden( false );
	propertyDescriptor.setShortDescription(mResourceBundle.getString( "MutableCompositeRepository.storeTransientItems.shortDescription" ));

      // Keyed by property name, so a superclass property with the same name meets this entry
      // during the merge.
      nativePropertiesMap.put ( propertyDescriptor.getName(), propertyDescriptor );

      } catch ( Throwable th ) {
        // A failure here leaves the native map empty, and the merged result then holds only
        // superclass properties.
        System.err.println ( "Error adding property descriptor atg.adapter.composite.MutableCompositeRepository.storeTransientItems:" );
        th.printStackTrace();
      }

    // The merged array becomes the shared static cache returned by getPropertyDescriptors.
    this.propertyDescriptors = mergeSuperclassPropertyBeanInfos ( MutableCompositeRepository.class, beanInfo, nativePropertiesMap );
  }

  /**
   * Generates on first call, then returns the cached descriptor. Concurrent first calls may each
   * run generation, and the last assignment wins.
   */
  public BeanDescriptor getBeanDescriptor () {
    if ( this.beanDescriptor == null ) {
      generateBeanDescriptorData();
    }
    return this.beanDescriptor;
  }

  /**
   * Writes the static cache, so the new descriptor is seen by every instance. Passing null makes
   * the next getBeanDescriptor call regenerate it.
   */
  public void setBeanDescriptor (BeanDescriptor pBeanDescriptor) {
    this.beanDescriptor = pBeanDescriptor;
  }

  /**
   * Lazily built from superclass event sets only, since this class adds none of its own.
   */
  public EventSetDescriptor [] getEventSetDescriptors () {
    if ( this.eventSetDescriptors == null ) {
      generateEventSetDescriptorData();
    }
    return this.eventSetDescriptors;
  }

  /**
   * Replaces the shared event set cache for all instances; null forces regeneration on the next
   * get.
   */
  public void setEventSetDescriptors (EventSetDescriptor [] pEventSetDescriptors) {
    this.eventSetDescriptors = pEventSetDescriptors;
  }

  /**
   * The first call resolves and merges every method descriptor. Later calls return the same array,
   * so callers that modify it affect every other caller.
   */
  public MethodDescriptor [] getMethodDescriptors () {
    if ( this.methodDescriptors == null ) {
      generateMethodDescriptorData();
    }
    return this.methodDescriptors;
  }

  /**
   * Replaces the shared method cache for all instances; null forces regeneration on the next get.
   */
  public void setMethodDescriptors (MethodDescriptor [] pMethodDescriptors) {
    this.methodDescriptors = pMethodDescriptors;
  }

  /**
   * The first call builds storeTransientItems and merges it with the superclass properties. Later
   * calls return the cached array.
   */
  public PropertyDescriptor [] getPropertyDescriptors () {
    if ( this.propertyDescriptors == null ) {
      generatePropertyDescriptorData();
    }
    return this.propertyDescriptors;
  }

  /**
   * Replaces the shared property cache for all instances; null forces regeneration on the next
   * get.
   */
  public void setPropertyDescriptors (PropertyDescriptor [] pPropertyDescriptors) {
    this.propertyDescriptors = pPropertyDescriptors;
  }

}
