/*
 * Supplies JavaBeans introspection data for QueryOptions: a bean descriptor, method descriptors,
 * property descriptors and event set descriptors. Each public getter checks its static field and,
 * when that field is null, runs the matching generate method. That method builds descriptors into
 * a ConcurrentHashMap, hands the map to an inherited merge call, and stores the result in the
 * static field. Every descriptor field is static, so a value generated or set through one instance
 * is what every instance returns. The generate methods read the lazily loaded resource bundle for
 * short descriptions, so each one first calls getQueryOptionsBeanInfo, which loads the bundle
 * before any getString call runs. A descriptor whose construction throws is reported on standard
 * error and left out, while the remaining descriptors are still built and merged.
 */
package atg.repository;

import atg.beaninfo.GeneratedBeanInfo;

import java.beans.BeanDescriptor;
import java.beans.EventSetDescriptor;
import java.beans.MethodDescriptor;
import java.beans.ParameterDescriptor;
import java.beans.PropertyDescriptor;
import java.util.ResourceBundle;
import java.util.concurrent.ConcurrentHashMap;

//
// Generated BeanInfo for QueryOptions
//
public class QueryOptionsBeanInfo extends GeneratedBeanInfo
{
  /**
   * The version of this beaninfo generator.  It is generated into every beaninfo.
   */
  public static String beanInfoGeneratorVersion = "$Id$";

  /**
   * The bean info from which all data is returned.
   */
  static QueryOptionsBeanInfo mBeanInfo;

  /**
   * Standard (non-indexed) property descriptor data.
   */
  static PropertyDescriptor[] propertyDescriptors;

  /**
   * Method descriptor data.
   */
  static MethodDescriptor[] methodDescriptors;

  /**
   * Event set descriptor data.
   */
  static EventSetDescriptor[] eventSetDescriptors;

  /**
   * The bean descriptor data.
   */
  static BeanDescriptor beanDescriptor;

  /**
   * The ResourceBundle holding the descriptor descriptions.
   */
  static ResourceBundle mResourceBundle;

  /**
   * This method will (on demand) instantiate the proper ResourceBundle.
   */
  private static synchronized ResourceBundle _initResourceBundle()
  {
    // see if we've already made the ResourceBundle
    if (mResourceBundle == null ) {
      // make new resource bundle - this bundle is used by this BeanInfo
      mResourceBundle = ResourceBundle.getBundle( "atg.repository.RepositoryBeanInfoResources" );
    } // end of if we've not made the resource bundle
    // Later calls return the cached bundle without another lookup. If the bundle cannot be found,
    // getBundle throws MissingResourceException here. That happens outside the per-descriptor try
    // blocks, so the exception propagates out of whichever generate method called this.
    return mResourceBundle;
  } // end of method _initResourceBundle()

  /**
   * Get the BeanInfo class for QueryOptions.
   */
  private QueryOptionsBeanInfo getQueryOptionsBeanInfo()
  {
    // This call is needed for its side effect. The generate methods read mResourceBundle directly,
    // so it must be loaded before their first getString. Otherwise that lookup would dereference a
    // null field, and the catch block would silently drop the descriptor.
    _initResourceBundle();

    // auto-create beaninfo
    if (mBeanInfo == null ) mBeanInfo = new QueryOptionsBeanInfo();

    // The shared instance is created on the first call and reused afterwards. It may be a
    // different object from this, but every descriptor field is static, so configuring either
    // object has the same effect.
    return mBeanInfo;
  } // end of method getQueryOptionsBeanInfo()

  /**
   * Generate the BeanDescriptor property associated with the beaninfo for QueryOptions.
   */
  private void generateBeanDescriptorData() {
    // get the beaninfo for class QueryOptions
    final QueryOptionsBeanInfo queryOptionsBeanInfo = getQueryOptionsBeanInfo();

    // create and store the bean descriptor
    queryOptionsBeanInfo.setBeanDescriptor(beanDescriptor = new BeanDescriptor( QueryOptions.class ));

    // make sure to check any superclass beaninfo property overrides.
    mergeSuperclassAttributeBeanInfos( QueryOptions.class, queryOptionsBeanInfo );
  } // end of generateBeanDescriptorData()

  /**
   * Generate the event set descriptors associated with the beaninfo for QueryOptions.
   */
  private void generateEventSetDescriptorData()
  {
    // get the beaninfo for class QueryOptions
    final QueryOptionsBeanInfo queryOptionsBeanInfo = getQueryOptionsBeanInfo();

    // QueryOptions declares no event sets of its own
    final ConcurrentHashMap eventSetDescriptorMap = new ConcurrentHashMap();


    // merge superclass event descriptors 
    eventSetDescriptors = mergeSuperclassEventSetBeanInfos( QueryOptions.class, queryOptionsBeanInfo, eventSetDescriptorMap );
  }// end of generateEventSetDescriptorData()

  /**
   * Generate the method descriptors associated with the beaninfo for QueryOptions.
   */
  private void generateMethodDescriptorData()
  {
    // get the beaninfo for class QueryOptions
    final QueryOptionsBeanInfo queryOptionsBeanInfo = getQueryOptionsBeanInfo();

    // make hash to collect all introspected method descriptors
    final ConcurrentHashMap methodDescriptorMap = new ConcurrentHashMap();

    // Method descriptor for public void atg.repository.QueryOptions.setStartingIndex ( int pStartingIndex )
    try {
      // Only the parameter name is set here. The three visible setters further down also attach a
      // short description to their parameter; the hidden ones do not.
      final ParameterDescriptor parameterDescriptor0 = new ParameterDescriptor();
      parameterDescriptor0.setName( "pStartingIndex" );

      // The String array names each parameter type as written in the signature, here "int". The
      // last argument is null, whereas the property descriptors below pass the accessor's return
      // type name in that position.
      final MethodDescriptor methodDescriptor = new MethodDescriptor(
          methodReferenceFor( QueryOptions.class, "setStartingIndex", new String[] { "int" }, null ),
           new ParameterDescriptor[] {parameterDescriptor0}
      );
      // No method in this class is marked expert. The hidden flag alone decides which methods are
      // offered to tools.
      methodDescriptor.setExpert( false );
      // Hidden marks the method as not meant for human-facing tools. Only setUncachedItems,
      // setDoNotCacheQuery and setIgnoreDuplicates are left visible in this method; every other
      // descriptor is hidden.
      methodDescriptor.setHidden( true );
      // The key is the signature of the resolved Method, so a second descriptor for the same
      // method would replace the first. ConcurrentHashMap throws NullPointerException for a null
      // key or value, and the catch below would turn that into a skipped entry.
      methodDescriptorMap.put( methodSignature( methodDescriptor.getMethod() ), methodDescriptor );
    } catch( Throwable t ) {
      // Catching Throwable means any failure drops only this one descriptor, whether it is a
      // method that cannot be resolved, a bad parameter list or a missing bundle key. Execution
      // moves on to the next block, and the superclass merge still runs on whatever was collected.
      System.err.println( "Error adding method descriptor atg.repository.QueryOptions.setStartingIndex:" );
      // The stack trace is the only record of the failure. Callers see the merged array without
      // this method and get no exception.
      t.printStackTrace();
    }

    // Method descriptor for public int atg.repository.QueryOptions.getStartingIndex (  )
    try {
      // A no-argument accessor passes null instead of a type-name array and uses the
      // MethodDescriptor constructor without ParameterDescriptor entries.
      final MethodDescriptor methodDescriptor = new MethodDescriptor(
          methodReferenceFor( QueryOptions.class, "getStartingIndex", null, null )
      );
      methodDescriptor.setExpert( false );
      methodDescriptor.setHidden( true );
      methodDescriptorMap.put( methodSignature( methodDescriptor.getMethod() ), methodDescriptor );
    } catch( Throwable t ) {
      System.err.println( "Error adding method descriptor atg.repository.QueryOptions.getStartingIndex:" );
      t.printStackTrace();
    }

    // Method descriptor for public void atg.repository.QueryOptions.setEndingIndex ( int pEndingIndex )
    try {
      // This follows the setStartingIndex pattern: one named int parameter and no description.
      final ParameterDescriptor parameterDescriptor0 = new ParameterDescriptor();
      parameterDescriptor0.setName( "pEndingIndex" );

      // The parameter type "int" must match the declared setEndingIndex signature. If it does not,
      // resolution fails in this block and the method is left out of the list.
      final MethodDescriptor methodDescriptor = new MethodDescriptor(
          methodReferenceFor( QueryOptions.class, "setEndingIndex", new String[] { "int" }, null ),
           new ParameterDescriptor[] {parameterDescriptor0}
      );
      methodDescriptor.setExpert( false );
      methodDescriptor.setHidden( true );
      methodDescriptorMap.put( methodSignature( methodDescriptor.getMethod() ), methodDescriptor );
    } catch( Throwable t ) {
      System.err.println( "Error adding method descriptor atg.repository.QueryOptions.setEndingIndex:" );
      t.printStackTrace();
    }

    // Method descriptor for public int atg.repository.QueryOptions.getEndingIndex (  )
    try {
      // The getter is described separately from the property descriptor for endingIndex below. It
      // appears both in the method list and as the read accessor of that property.
      final MethodDescriptor methodDescriptor = new MethodDescriptor(
          methodReferenceFor( QueryOptions.class, "getEndingIndex", null, null )
      );
      methodDescriptor.setExpert( false );
      methodDescriptor.setHidden( true );
      methodDescriptorMap.put( methodSignature( methodDescriptor.getMethod() ), methodDescriptor );
    } catch( Throwable t ) {
      System.err.println( "Error adding method descriptor atg.repository.QueryOptions.getEndingIndex:" );
      t.printStackTrace();
    }

    // Method descriptor for public void atg.repository.QueryOptions.setNthIndex ( int pNthIndex )
    try {
      final ParameterDescriptor parameterDescriptor0 = new ParameterDescriptor();
      parameterDescriptor0.setName( "pNthIndex" );

      // setNthIndex has the same shape as the other int index setters and is likewise hidden.
      final MethodDescriptor methodDescriptor = new MethodDescriptor(
          methodReferenceFor( QueryOptions.class, "setNthIndex", new String[] { "int" }, null ),
           new ParameterDescriptor[] {parameterDescriptor0}
      );
      methodDescriptor.setExpert( false );
      methodDescriptor.setHidden( true );
      methodDescriptorMap.put( methodSignature( methodDescriptor.getMethod() ), methodDescriptor );
    } catch( Throwable t ) {
      System.err.println( "Error adding method descriptor atg.repository.QueryOptions.setNthIndex:" );
      t.printStackTrace();
    }

    // Method descriptor for public int atg.repository.QueryOptions.getNthIndex (  )
    try {
      final MethodDescriptor methodDescriptor = new MethodDescriptor(
          methodReferenceFor( QueryOptions.class, "getNthIndex", null, null )
      );
      methodDescriptor.setExpert( false );
      methodDescriptor.setHidden( true );
      methodDescriptorMap.put( methodSignature( methodDescriptor.getMethod() ), methodDescriptor );
    } catch( Throwable t ) {
      System.err.println( "Error adding method descriptor atg.repository.QueryOptions.getNthIndex:" );
      t.printStackTrace();
    }

    // Method descriptor for public void atg.repository.QueryOptions.setSortDirectives ( atg.repository.SortDirectives pSortDirectives )
    try {
      // The parameter name is recorded as written in the setter's signature.
      final ParameterDescriptor parameterDescriptor0 = new ParameterDescriptor();
      parameterDescriptor0.setName( "pSortDirectives" );

      // A class-typed parameter is named by its fully qualified name,
      // atg.repository.SortDirectives, rather than by a primitive keyword.
      final MethodDescriptor methodDescriptor = new MethodDescriptor(
          methodReferenceFor( QueryOptions.class, "setSortDirectives", new String[] { "atg.repository.SortDirectives" }, null ),
           new ParameterDescriptor[] {parameterDescriptor0}
      );
      methodDescriptor.setExpert( false );
      methodDescriptor.setHidden( true );
      methodDescriptorMap.put( methodSignature( methodDescriptor.getMethod() ), methodDescriptor );
    } catch( Throwable t ) {
      System.err.println( "Error adding method descriptor atg.repository.QueryOptions.setSortDirectives:" );
      t.printStackTrace();
    }

    // Method descriptor for public atg.repository.SortDirectives atg.repository.QueryOptions.getSortDirectives (  )
    try {
      // The return type is not passed here, as with every method descriptor in this method. Only
      // property descriptors pass it.
      final MethodDescriptor methodDescriptor = new MethodDescriptor(
          methodReferenceFor( QueryOptions.class, "getSortDirectives", null, null )
      );
      methodDescriptor.setExpert( false );
      methodDescriptor.setHidden( true );
      methodDescriptorMap.put( methodSignature( methodDescriptor.getMethod() ), methodDescriptor );
    } catch( Throwable t ) {
      System.err.println( "Error adding method descriptor atg.repository.QueryOptions.getSortDirectives:" );
      t.printStackTrace();
    }

    // Method descriptor for public void atg.repository.QueryOptions.addPrecachedPropertyName ( String pPrecachedPropertyName )
    try {
      final ParameterDescriptor parameterDescriptor0 = new ParameterDescriptor();
      parameterDescriptor0.setName( "pPrecachedPropertyName" );

      // addPrecachedPropertyName gets a method descriptor only. No property descriptor below
      // refers to it, so it is reachable through the method list but not as a property.
      final MethodDescriptor methodDescriptor = new MethodDescriptor(
          methodReferenceFor( QueryOptions.class, "addPrecachedPropertyName", new String[] { "java.lang.String" }, null ),
           new ParameterDescriptor[] {parameterDescriptor0}
      );
      methodDescriptor.setExpert( false );
      methodDescriptor.setHidden( true );
      methodDescriptorMap.put( methodSignature( methodDescriptor.getMethod() ), methodDescriptor );
    } catch( Throwable t ) {
      System.err.println( "Error adding method descriptor atg.repository.QueryOptions.addPrecachedPropertyName:" );
      t.printStackTrace();
    }

    // Method descriptor for public void atg.repository.QueryOptions.setPrecachedPropertyNames ( String[] pPrecachedPropertyNames )
    try {
      final ParameterDescriptor parameterDescriptor0 = new ParameterDescriptor();
      parameterDescriptor0.setName( "pPrecachedPropertyNames" );

      // An array parameter type is written with the bracket suffix, "java.lang.String[]". The same
      // spelling is used for the precachedPropertyNames property below.
      final MethodDescriptor methodDescriptor = new MethodDescriptor(
          methodReferenceFor( QueryOptions.class, "setPrecachedPropertyNames", new String[] { "java.lang.String[]" }, null ),
           new ParameterDescriptor[] {parameterDescriptor0}
      );
      methodDescriptor.setExpert( false );
      methodDescriptor.setHidden( true );
      methodDescriptorMap.put( methodSignature( methodDescriptor.getMethod() ), methodDescriptor );
    } catch( Throwable t ) {
      System.err.println( "Error adding method descriptor atg.repository.QueryOptions.setPrecachedPropertyNames:" );
      t.printStackTrace();
    }

    // Method descriptor for public String[] atg.repository.QueryOptions.getPrecachedPropertyNames (  )
    try {
      final MethodDescriptor methodDescriptor = new MethodDescriptor(
          methodReferenceFor( QueryOptions.class, "getPrecachedPropertyNames", null, null )
      );
      methodDescriptor.setExpert( false );
      methodDescriptor.setHidden( true );
      methodDescriptorMap.put( methodSignature( methodDescriptor.getMethod() ), methodDescriptor );
    } catch( Throwable t ) {
      System.err.println( "Error adding method descriptor atg.repository.QueryOptions.getPrecachedPropertyNames:" );
      t.printStackTrace();
    }

    // Method descriptor for public void atg.repository.QueryOptions.setUncachedItems ( boolean pUncachedItems )
    try {
      final ParameterDescriptor parameterDescriptor0 = new ParameterDescriptor();
      parameterDescriptor0.setName( "pUncachedItems" );
      // getString throws MissingResourceException when the key is absent. Because this happens
      // before the put, a missing key drops the whole setUncachedItems descriptor, not just its
      // description.
      parameterDescriptor0.setShortDescription( mResourceBundle.getString("QueryOptions.setUncachedItems.param0.shortDescription") );

      // setUncachedItems is built after its parameter description succeeds. Any failure up to the
      // put leaves the method out entirely.
      final MethodDescriptor methodDescriptor = new MethodDescriptor(
          methodReferenceFor( QueryOptions.class, "setUncachedItems", new String[] { "boolean" }, null ),
           new ParameterDescriptor[] {parameterDescriptor0}
      );
      methodDescriptor.setExpert( false );
      // This setter stays visible while its getter, getUncachedItems, is hidden. Tools listing
      // visible methods therefore see the setter with its description and not the getter.
      methodDescriptor.setHidden( false );
      // Bundle keys follow the form "QueryOptions.<method>.shortDescription". The first
      // parameter's description uses an extra ".param0" segment, as on the parameter above.
      methodDescriptor.setShortDescription( mResourceBundle.getString("QueryOptions.setUncachedItems.shortDescription") );
      methodDescriptorMap.put( methodSignature( methodDescriptor.getMethod() ), methodDescriptor );
    } catch( Throwable t ) {
      System.err.println( "Error adding method descriptor atg.repository.QueryOptions.setUncachedItems:" );
      t.printStackTrace();
    }

    // Method descriptor for public boolean atg.repository.QueryOptions.getUncachedItems (  )
    try {
      // The getter is hidden here even though the uncachedItems property below is visible.
      final MethodDescriptor methodDescriptor = new MethodDescriptor(
          methodReferenceFor( QueryOptions.class, "getUncachedItems", null, null )
      );
      methodDescriptor.setExpert( false );
      methodDescriptor.setHidden( true );
      methodDescriptorMap.put( methodSignature( methodDescriptor.getMethod() ), methodDescriptor );
    } catch( Throwable t ) {
      System.err.println( "Error adding method descriptor atg.repository.QueryOptions.getUncachedItems:" );
      t.printStackTrace();
    }

    // Method descriptor for public boolean atg.repository.QueryOptions.isUncachedItemsSet (  )
    try {
      // isUncachedItemsSet is listed as a hidden method. The uncachedItemsSet property below also
      // uses it as its only accessor.
      final MethodDescriptor methodDescriptor = new MethodDescriptor(
          methodReferenceFor( QueryOptions.class, "isUncachedItemsSet", null, null )
      );
      methodDescriptor.setExpert( false );
      methodDescriptor.setHidden( true );
      methodDescriptorMap.put( methodSignature( methodDescriptor.getMethod() ), methodDescriptor );
    } catch( Throwable t ) {
      System.err.println( "Error adding method descriptor atg.repository.QueryOptions.isUncachedItemsSet:" );
      t.printStackTrace();
    }

    // Method descriptor for public void atg.repository.QueryOptions.setDoNotCacheQuery ( boolean pDoNotCacheQuery )
    try {
      final ParameterDescriptor parameterDescriptor0 = new ParameterDescriptor();
      parameterDescriptor0.setName( "pDoNotCacheQuery" );
      // The ".param0" key names the first and only parameter of setDoNotCacheQuery.
      parameterDescriptor0.setShortDescription( mResourceBundle.getString("QueryOptions.setDoNotCacheQuery.param0.shortDescription") );

      final MethodDescriptor methodDescriptor = new MethodDescriptor(
          methodReferenceFor( QueryOptions.class, "setDoNotCacheQuery", new String[] { "boolean" }, null ),
           new ParameterDescriptor[] {parameterDescriptor0}
      );
      methodDescriptor.setExpert( false );
      methodDescriptor.setHidden( false );
      // The method's own description is looked up after the descriptor is built. A missing key
      // here discards the already-built descriptor before it reaches the map.
      methodDescriptor.setShortDescription( mResourceBundle.getString("QueryOptions.setDoNotCacheQuery.shortDescription") );
      methodDescriptorMap.put( methodSignature( methodDescriptor.getMethod() ), methodDescriptor );
    } catch( Throwable t ) {
      System.err.println( "Error adding method descriptor atg.repository.QueryOptions.setDoNotCacheQuery:" );
      t.printStackTrace();
    }

    // Method descriptor for public boolean atg.repository.QueryOptions.getDoNotCacheQuery (  )
    try {
      // Like the other boolean getters, this one is hidden as a method while its property stays
      // visible.
      final MethodDescriptor methodDescriptor = new MethodDescriptor(
          methodReferenceFor( QueryOptions.class, "getDoNotCacheQuery", null, null )
      );
      methodDescriptor.setExpert( false );
      methodDescriptor.setHidden( true );
      methodDescriptorMap.put( methodSignature( methodDescriptor.getMethod() ), methodDescriptor );
    } catch( Throwable t ) {
      System.err.println( "Error adding method descriptor atg.repository.QueryOptions.getDoNotCacheQuery:" );
      t.printStackTrace();
    }

    // Method descriptor for public void atg.repository.QueryOptions.setIgnoreDuplicates ( boolean pIgnoreDuplicates )
    try {
      final ParameterDescriptor parameterDescriptor0 = new ParameterDescriptor();
      parameterDescriptor0.setName( "pIgnoreDuplicates" );
      // This is the third of the three setters that carry a parameter description. It uses the
      // same key shape as the other two.
      parameterDescriptor0.setShortDescription( mResourceBundle.getString("QueryOptions.setIgnoreDuplicates.param0.shortDescription") );

      final MethodDescriptor methodDescriptor = new MethodDescriptor(
          methodReferenceFor( QueryOptions.class, "setIgnoreDuplicates", new String[] { "boolean" }, null ),
           new ParameterDescriptor[] {parameterDescriptor0}
      );
      methodDescriptor.setExpert( false );
      methodDescriptor.setHidden( false );
      // This is the last visible method in the list. The remaining descriptors in this method are
      // all hidden.
      methodDescriptor.setShortDescription( mResourceBundle.getString("QueryOptions.setIgnoreDuplicates.shortDescription") );
      methodDescriptorMap.put( methodSignature( methodDescriptor.getMethod() ), methodDescriptor );
    } catch( Throwable t ) {
      System.err.println( "Error adding method descriptor atg.repository.QueryOptions.setIgnoreDuplicates:" );
      t.printStackTrace();
    }

    // Method descriptor for public boolean atg.repository.QueryOptions.getIgnoreDuplicates (  )
    try {
      // The getter resolves with a null parameter list. It is also used as the read accessor of
      // the ignoreDuplicates property below.
      final MethodDescriptor methodDescriptor = new MethodDescriptor(
          methodReferenceFor( QueryOptions.class, "getIgnoreDuplicates", null, null )
      );
      methodDescriptor.setExpert( false );
      methodDescriptor.setHidden( true );
      methodDescriptorMap.put( methodSignature( methodDescriptor.getMethod() ), methodDescriptor );
    } catch( Throwable t ) {
      System.err.println( "Error adding method descriptor atg.repository.QueryOptions.getIgnoreDuplicates:" );
      t.printStackTrace();
    }

    // Method descriptor for public Object atg.repository.QueryOptions.clone (  )
    try {
      // clone is resolved on QueryOptions with no parameters and hidden, so the merged method list
      // includes it without offering it to tools.
      final MethodDescriptor methodDescriptor = new MethodDescriptor(
          methodReferenceFor( QueryOptions.class, "clone", null, null )
      );
      methodDescriptor.setExpert( false );
      methodDescriptor.setHidden( true );
      methodDescriptorMap.put( methodSignature( methodDescriptor.getMethod() ), methodDescriptor );
    } catch( Throwable t ) {
      System.err.println( "Error adding method descriptor atg.repository.QueryOptions.clone:" );
      t.printStackTrace();
    }

    // Method descriptor for public String atg.repository.QueryOptions.toString (  )
    try {
      // toString is resolved the same way as clone and is also hidden.
      final MethodDescriptor methodDescriptor = new MethodDescriptor(
          methodReferenceFor( QueryOptions.class, "toString", null, null )
      );
      methodDescriptor.setExpert( false );
      methodDescriptor.setHidden( true );
      methodDescriptorMap.put( methodSignature( methodDescriptor.getMethod() ), methodDescriptor );
    } catch( Throwable t ) {
      System.err.println( "Error adding method descriptor atg.repository.QueryOptions.toString:" );
      t.printStackTrace();
    }

    // merge superclass method descriptors
    methodDescriptors = mergeSuperclassMethodBeanInfos( QueryOptions.class, queryOptionsBeanInfo, methodDescriptorMap );
  } // end of generateMethodDescriptorData()

  /**
   * Generate the property descriptors associated with the beaninfo for QueryOptions.
   */
  private void generatePropertyDescriptorData()
  {
    // get the beaninfo for class QueryOptions
    final QueryOptionsBeanInfo queryOptionsBeanInfo = getQueryOptionsBeanInfo();

    // make hash to collect all introspected properties
    final ConcurrentHashMap propertyDescriptorMap = new ConcurrentHashMap();

    // Property descriptor for public int atg.repository.QueryOptions.getStartingIndex ()
    try {
      // The read and write Methods are paired here, with the return type passed: "int" for the
      // getter and "void" for the setter. java.beans.PropertyDescriptor throws
      // IntrospectionException if the two accessors' types disagree. The catch would then leave
      // startingIndex out of the map.
      final PropertyDescriptor propertyDescriptor = new PropertyDescriptor(
          "startingIndex",
          methodReferenceFor( QueryOptions.class, "getStartingIndex", null, "int" ),
          methodReferenceFor( QueryOptions.class, "setStartingIndex", new String[] { "int" }, "void" )
      );
      // Unbound and unconstrained means the descriptor claims neither PropertyChangeEvent firing
      // nor vetoable changes on set.
      propertyDescriptor.setBound( false );
      propertyDescriptor.setConstrained( false );
      // No explicit editor class is given, so tools fall back to their default editor lookup for
      // the int type.
      propertyDescriptor.setPropertyEditorClass( null );
      propertyDescriptor.setExpert( false );
      // Every property is non-expert. Hidden is the only flag that differs between properties.
      propertyDescriptor.setHidden( true );
      // The map is keyed by property name, so a repeated name would overwrite the earlier entry.
      // The order in which these blocks run does not decide the order in the merged array.
      propertyDescriptorMap.put( propertyDescriptor.getName(), propertyDescriptor );
    } catch( Throwable t ) {
      System.err.println( "Error adding property descriptor atg.repository.QueryOptions.startingIndex:" );
      t.printStackTrace();
    }

    // Property descriptor for public boolean atg.repository.QueryOptions.getIgnoreDuplicates ()
    try {
      // ignoreDuplicates pairs a boolean getter using the get prefix with its setter. Both are
      // referenced by name, not found by is/get naming rules.
      final PropertyDescriptor propertyDescriptor = new PropertyDescriptor(
          "ignoreDuplicates",
          methodReferenceFor( QueryOptions.class, "getIgnoreDuplicates", null, "boolean" ),
          methodReferenceFor( QueryOptions.class, "setIgnoreDuplicates", new String[] { "boolean" }, "void" )
      );
      propertyDescriptor.setBound( false );
      propertyDescriptor.setConstrained( false );
      propertyDescriptor.setPropertyEditorClass( null );
      propertyDescriptor.setExpert( false );
      // ignoreDuplicates, uncachedItems and doNotCacheQuery are the only properties left visible,
      // and each carries a description from the bundle.
      propertyDescriptor.setHidden( false );
      // Property keys use the property name, "QueryOptions.ignoreDuplicates.shortDescription",
      // rather than the method name used by method descriptors.
      propertyDescriptor.setShortDescription( mResourceBundle.getString("QueryOptions.ignoreDuplicates.shortDescription") );
      propertyDescriptorMap.put( propertyDescriptor.getName(), propertyDescriptor );
    } catch( Throwable t ) {
      System.err.println( "Error adding property descriptor atg.repository.QueryOptions.ignoreDuplicates:" );
      t.printStackTrace();
    }

    // Property descriptor for public boolean atg.repository.QueryOptions.getUncachedItems ()
    try {
      // uncachedItems uses getUncachedItems as its reader. The separate isUncachedItemsSet method
      // is exposed on its own as uncachedItemsSet further down.
      final PropertyDescriptor propertyDescriptor = new PropertyDescriptor(
          "uncachedItems",
          methodReferenceFor( QueryOptions.class, "getUncachedItems", null, "boolean" ),
          methodReferenceFor( QueryOptions.class, "setUncachedItems", new String[] { "boolean" }, "void" )
      );
      propertyDescriptor.setBound( false );
      propertyDescriptor.setConstrained( false );
      propertyDescriptor.setPropertyEditorClass( null );
      propertyDescriptor.setExpert( false );
      propertyDescriptor.setHidden( false );
      // A missing key throws before the put, dropping the uncachedItems property while the other
      // properties are still added.
      propertyDescriptor.setShortDescription( mResourceBundle.getString("QueryOptions.uncachedItems.shortDescription") );
      propertyDescriptorMap.put( propertyDescriptor.getName(), propertyDescriptor );
    } catch( Throwable t ) {
      System.err.println( "Error adding property descriptor atg.repository.QueryOptions.uncachedItems:" );
      t.printStackTrace();
    }

    // Property descriptor for public int atg.repository.QueryOptions.getNthIndex ()
    try {
      // nthIndex has the same int getter/setter shape as startingIndex and endingIndex, and all
      // three are hidden.
      final PropertyDescriptor propertyDescriptor = new PropertyDescriptor(
          "nthIndex",
          methodReferenceFor( QueryOptions.class, "getNthIndex", null, "int" ),
          methodReferenceFor( QueryOptions.class, "setNthIndex", new String[] { "int" }, "void" )
      );
      propertyDescriptor.setBound( false );
      propertyDescriptor.setConstrained( false );
      propertyDescriptor.setPropertyEditorClass( null );
      propertyDescriptor.setExpert( false );
      propertyDescriptor.setHidden( true );
      propertyDescriptorMap.put( propertyDescriptor.getName(), propertyDescriptor );
    } catch( Throwable t ) {
      System.err.println( "Error adding property descriptor atg.repository.QueryOptions.nthIndex:" );
      t.printStackTrace();
    }

    // Property descriptor for public boolean atg.repository.QueryOptions.getDoNotCacheQuery ()
    try {
      // The property name is spelled "doNotCacheQuery" to match the accessor names after their
      // get/set prefix.
      final PropertyDescriptor propertyDescriptor = new PropertyDescriptor(
          "doNotCacheQuery",
          methodReferenceFor( QueryOptions.class, "getDoNotCacheQuery", null, "boolean" ),
          methodReferenceFor( QueryOptions.class, "setDoNotCacheQuery", new String[] { "boolean" }, "void" )
      );
      propertyDescriptor.setBound( false );
      propertyDescriptor.setConstrained( false );
      propertyDescriptor.setPropertyEditorClass( null );
      propertyDescriptor.setExpert( false );
      propertyDescriptor.setHidden( false );
      propertyDescriptor.setShortDescription( mResourceBundle.getString("QueryOptions.doNotCacheQuery.shortDescription") );
      propertyDescriptorMap.put( propertyDescriptor.getName(), propertyDescriptor );
    } catch( Throwable t ) {
      System.err.println( "Error adding property descriptor atg.repository.QueryOptions.doNotCacheQuery:" );
      t.printStackTrace();
    }

    // Property descriptor for public atg.repository.SortDirectives atg.repository.QueryOptions.getSortDirectives ()
    try {
      // The getter's return type is given as the fully qualified class name so the resolved reader
      // matches the SortDirectives setter.
      final PropertyDescriptor propertyDescriptor = new PropertyDescriptor(
          "sortDirectives",
          methodReferenceFor( QueryOptions.class, "getSortDirectives", null, "atg.repository.SortDirectives" ),
          methodReferenceFor( QueryOptions.class, "setSortDirectives", new String[] { "atg.repository.SortDirectives" }, "void" )
      );
      propertyDescriptor.setBound( false );
      propertyDescriptor.setConstrained( false );
      propertyDescriptor.setPropertyEditorClass( null );
      propertyDescriptor.setExpert( false );
      propertyDescriptor.setHidden( true );
      propertyDescriptorMap.put( propertyDescriptor.getName(), propertyDescriptor );
    } catch( Throwable t ) {
      System.err.println( "Error adding property descriptor atg.repository.QueryOptions.sortDirectives:" );
      t.printStackTrace();
    }

    // Property descriptor for public int atg.repository.QueryOptions.getEndingIndex ()
    try {
      // endingIndex is built the same way as startingIndex. It is hidden like the other index
      // properties.
      final PropertyDescriptor propertyDescriptor = new PropertyDescriptor(
          "endingIndex",
          methodReferenceFor( QueryOptions.class, "getEndingIndex", null, "int" ),
          methodReferenceFor( QueryOptions.class, "setEndingIndex", new String[] { "int" }, "void" )
      );
      propertyDescriptor.setBound( false );
      propertyDescriptor.setConstrained( false );
      propertyDescriptor.setPropertyEditorClass( null );
      propertyDescriptor.setExpert( false );
      propertyDescriptor.setHidden( true );
      propertyDescriptorMap.put( propertyDescriptor.getName(), propertyDescriptor );
    } catch( Throwable t ) {
      System.err.println( "Error adding property descriptor atg.repository.QueryOptions.endingIndex:" );
      t.printStackTrace();
    }

    // Property descriptor for public boolean atg.repository.QueryOptions.isUncachedItemsSet ()
    try {
      // Passing null as the write method makes uncachedItemsSet read-only. PropertyDescriptor
      // accepts null for either accessor as long as the one given is valid.
      final PropertyDescriptor propertyDescriptor = new PropertyDescriptor(
          "uncachedItemsSet",
          methodReferenceFor( QueryOptions.class, "isUncachedItemsSet", null, "boolean" ),
          null
      );
      propertyDescriptor.setBound( false );
      propertyDescriptor.setConstrained( false );
      propertyDescriptor.setPropertyEditorClass( null );
      propertyDescriptor.setExpert( false );
      propertyDescriptor.setHidden( true );
      propertyDescriptorMap.put( propertyDescriptor.getName(), propertyDescriptor );
    } catch( Throwable t ) {
      System.err.println( "Error adding property descriptor atg.repository.QueryOptions.uncachedItemsSet:" );
      t.printStackTrace();
    }

    // Property descriptor for public String[] atg.repository.QueryOptions.getPrecachedPropertyNames ()
    try {
      // The array type name is passed both as the getter's return type and as the setter's
      // parameter type. The two must agree for the descriptor to be created.
      final PropertyDescriptor propertyDescriptor = new PropertyDescriptor(
          "precachedPropertyNames",
          methodReferenceFor( QueryOptions.class, "getPrecachedPropertyNames", null, "java.lang.String[]" ),
          methodReferenceFor( QueryOptions.class, "setPrecachedPropertyNames", new String[] { "java.lang.String[]" }, "void" )
      );
      propertyDescriptor.setBound( false );
      propertyDescriptor.setConstrained( false );
      propertyDescriptor.setPropertyEditorClass( null );
      propertyDescriptor.setExpert( false );
      // precachedPropertyNames is hidden. addPrecachedPropertyName, listed among the methods, is
      // not tied to this property.
      propertyDescriptor.setHidden( true );
      propertyDescriptorMap.put( propertyDescriptor.getName(), propertyDescriptor );
    } catch( Throwable t ) {
      System.err.println( "Error adding property descriptor atg.repository.QueryOptions.precachedPropertyNames:" );
      t.printStackTrace();
    }

    // merge superclass property descriptors
    propertyDescriptors = mergeSuperclassPropertyBeanInfos( QueryOptions.class, queryOptionsBeanInfo, propertyDescriptorMap );
  } // end of method generatePropertyDescriptorData()

  /**
   * The following method returns the bean's descriptor.
   */
  public BeanDescriptor getBeanDescriptor()
  {
    // On the first call, the descriptor is built and stored through generateBeanDescriptorData.
    // After setBeanDescriptor(null), the next call rebuilds it the same way.
    if( beanDescriptor == null ) generateBeanDescriptorData();

    // The same static descriptor is returned to every instance until it is replaced through the
    // setter.
    return beanDescriptor;
  } // end of getBeanDescriptor

  /**
   * The following method sets the bean's descriptor.
   */
  public void setBeanDescriptor(BeanDescriptor pBeanDescriptor)
  {
    // This writes the static field, changing what every instance returns.
    // generateBeanDescriptorData also routes its new descriptor through here, together with its
    // own assignment.
    QueryOptionsBeanInfo.beanDescriptor = pBeanDescriptor;
  } // end of setBeanDescriptor

  /**
   * The following method returns the bean's event descriptors.
   */
  public EventSetDescriptor[] getEventSetDescriptors()
  {
    // QueryOptions contributes no event sets, so the array comes entirely from the superclass
    // merge over an empty map.
    if( eventSetDescriptors == null ) generateEventSetDescriptorData();

    // The result is whatever the merge returned, stored statically. Later calls skip generation
    // unless the field is reset to null.
    return eventSetDescriptors;
  } // end of getEventSetDescriptors

  /**
   * The following method sets the bean's event descriptors.
   */
  public void setEventSetDescriptors(EventSetDescriptor[] pEventSetDescriptors)
  {
    // Setting null makes the next getEventSetDescriptors call regenerate the array. Any other
    // value is returned as is from then on.
    QueryOptionsBeanInfo.eventSetDescriptors = pEventSetDescriptors;
  } // end of setEventSetDescriptors

  /**
   * The following method returns the bean's method descriptors.
   */
  public MethodDescriptor[] getMethodDescriptors()
  {
    // Generation resolves all the methods listed in generateMethodDescriptorData and merges
    // superclass entries. It runs only while the static array is null.
    if( methodDescriptors == null ) generateMethodDescriptorData();

    // Methods that failed to resolve are simply absent from this array. The caller receives no
    // error for them.
    return methodDescriptors;
  } // end of getMethodDescriptors

  /**
   * The following method sets the bean's method descriptors.
   */
  public void setMethodDescriptors(MethodDescriptor[] pMethodDescriptors)
  {
    // The replacement applies to all instances because the array is static.
    QueryOptionsBeanInfo.methodDescriptors = pMethodDescriptors;
  } // end of setMethodDescriptors

  /**
   * The following method returns the bean's property descriptors.
   */
  public PropertyDescriptor[] getPropertyDescriptors()
  {
    // The first call builds the property map and merges superclass properties into it. Later calls
    // return the stored array.
    if( propertyDescriptors == null ) generatePropertyDescriptorData();

    // Properties dropped by a failing block, such as one with a missing bundle key, are absent
    // here without any exception.
    return propertyDescriptors;
  } // end of getPropertyDescriptors

  /**
   * The following method sets the bean's property descriptors.
   */
  public void setPropertyDescriptors(PropertyDescriptor[] pPropertyDescriptors)
  {
    // Storing null forces regeneration on the next getPropertyDescriptors call. Storing an array
    // replaces the introspected result for every instance.
    QueryOptionsBeanInfo.propertyDescriptors = pPropertyDescriptors;
  } // end of setPropertyDescriptors

} // end of class QueryOptionsBeanInfo
