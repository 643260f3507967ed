/*
 * Builds and caches JavaBeans introspection metadata for RepositoryPropertyDescriptor: a bean
 * descriptor, event set descriptors, method descriptors and property descriptors. Each public
 * getter checks a static cache and, when it is still null, runs the matching generate method,
 * which first obtains a shared singleton instance of this class and the lazily loaded resource
 * bundle of localized descriptions. The method and property generators build one descriptor per
 * try block, mark it hidden or visible, attach localized short descriptions to the visible ones,
 * and collect the results in a map. They then pass that map to an inherited superclass merge
 * helper and cache the array it returns. Because every cache is static, all instances of this
 * class hand out the same arrays, and the public setters replace them for every instance at once.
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

/**
 * This class is a wrapper that defines a variety of bean information for the
 * RepositoryPropertyDescriptor class.  The class will create its own
 * bean descriptor, property descriptors and method descriptors.
 *
 **/
public class RepositoryPropertyDescriptorBeanInfo extends GeneratedBeanInfo {
  public static String beanInfoGeneratorVersion = "$Id$";

  /**
   * Singleton instance of this class, created on first use by
   * getRepositoryPropertyDescriptorBeanInfo; every generate method works through it, whichever
   * instance the caller actually invoked.
   */
  static RepositoryPropertyDescriptorBeanInfo mBeanInfo;
  /**
   * The four descriptor caches are static, so they are shared by every instance; a null value
   * means "not generated yet" and is what makes the matching public getter run its generate
   * method.
   */
  static BeanDescriptor beanDescriptor;
  static EventSetDescriptor[] eventSetDescriptors;
  static MethodDescriptor[] methodDescriptors;
  static PropertyDescriptor[] propertyDescriptors;

  /**
   * Localized description bundle shared by all generate methods; it is read directly as a field,
   * so it must be loaded through _initResourceBundle before any getString call.
   */
  static ResourceBundle mResourceBundle;

  /**
   * This will lazily instantiate the resource bundle that contains the
   * localized labels for the bean descriptor, the property descriptors and the
   * method descriptors.
   *
   * @return Resource bundle
   *
   **/
  private static synchronized ResourceBundle _initResourceBundle () {
    // The method is synchronized, so two threads entering together cannot both see null here and
    // load the bundle twice; later calls return the cached bundle without another lookup.
    if ( mResourceBundle == null ) {
      // ResourceBundle.getBundle resolves this base name for the default locale and throws
      // MissingResourceException if no bundle is found; nothing here catches it, so the exception
      // reaches whichever public getter started generation.
      mResourceBundle = ResourceBundle.getBundle( "atg.repository.RepositoryBeanInfoResources" );
    }

    return mResourceBundle;
  }

  /**
   * This will lazily instantiate the bean info object that manages the
   * initialization of this bean info wrapper class.
   *
   * @return Bean info object
   *
   **/
  private RepositoryPropertyDescriptorBeanInfo getRepositoryPropertyDescriptorBeanInfo () {
    // Called first so that mResourceBundle is non-null before any generate method reaches a
    // getString call on the field; without it, the first localized description would throw
    // NullPointerException, and the surrounding catch would silently drop that descriptor.
    _initResourceBundle();

    // Creates the singleton on the first call and returns the same object afterwards, so all
    // generate methods register their results against one shared instance.
    if ( null == mBeanInfo ) {
      mBeanInfo = new RepositoryPropertyDescriptorBeanInfo();
    }

    return mBeanInfo;
  } // end of private method getRepositoryPropertyDescriptorBeanInfo

  /**
   * This will create the bean descriptor for this class.
   *
   **/
  private void generateBeanDescriptorData () {
    // This local variable shadows the static field of the same name, but both refer to the
    // singleton returned by the helper.
    RepositoryPropertyDescriptorBeanInfo mBeanInfo = getRepositoryPropertyDescriptorBeanInfo();

    // BeanDescriptor built from the class alone, so it carries no customizer class; it is cached
    // in the static field before the merge step reads anything from the singleton.
    beanDescriptor = new BeanDescriptor( RepositoryPropertyDescriptor.class );
    // Because beanDescriptor is static, this setter writes the same field that was just assigned;
    // the call routes the value through the overridable setter on the singleton.
    mBeanInfo.setBeanDescriptor( beanDescriptor );

    // The merge helper runs only after the bean descriptor is in place, so it sees this class's
    // own descriptor rather than null.
    mergeSuperclassAttributeBeanInfos( RepositoryPropertyDescriptor.class, mBeanInfo );
  } // end of private method generateBeanDescriptorData

  /**
   * This will initialize the event set descriptors for the class.
   *
   **/
  private void generateEventSetDescriptorData () {
    // Same singleton lookup as in the other generators, which also guarantees the resource bundle
    // is loaded.
    RepositoryPropertyDescriptorBeanInfo mBeanInfo = getRepositoryPropertyDescriptorBeanInfo();
    // No event sets are declared here, so the map stays empty and the cached array is whatever the
    // merge helper builds from the class and its superclasses.
    ConcurrentHashMap map = new ConcurrentHashMap();
    // Whatever array the helper returns is cached as is; if it returns null, the next call to
    // getEventSetDescriptors runs this method again.
    eventSetDescriptors = mergeSuperclassEventSetBeanInfos( RepositoryPropertyDescriptor.class, mBeanInfo, map );
  } // end of private method generateEventSetDescriptorData   

  /**
   * This will create the method descriptors for the class.  A method
   * descriptor is used to set additional properties for a method implemented
   * by the class being wrapped by this bean info class.
   *
   **/
  private void generateMethodDescriptorData () {
    // Fetching the singleton also loads the resource bundle, which the blocks below read directly
    // through mResourceBundle.
    RepositoryPropertyDescriptorBeanInfo mBeanInfo = getRepositoryPropertyDescriptorBeanInfo();
    // Collects this class's own method descriptors keyed by method signature, so overloaded
    // methods with the same name get separate entries; a second put with the same signature
    // replaces the earlier descriptor. ConcurrentHashMap rejects null keys and values, so a null
    // signature would throw inside the try and drop only that entry.
    ConcurrentHashMap map = new ConcurrentHashMap();

    // Each descriptor sits in its own try block, so a failure in one (missing method, missing
    // resource key, rejected descriptor) is printed and skipped while the rest of the map is still
    // built.
    try {
      // The parameter descriptor array has one slot per parameter of the target method and is
      // given in declaration order; here setQueryable(boolean) has a single parameter.
      ParameterDescriptor params[] = new ParameterDescriptor[1];

      params[0] = new ParameterDescriptor();
      params[0].setName( "pQueryable" );

      // methodReferenceFor receives the class, the method name, the parameter type names as
      // strings (null for no parameters) and, in this method, null as the last argument; the
      // property generator passes the return type name in that position instead.
      MethodDescriptor tempMethod = new MethodDescriptor( methodReferenceFor( RepositoryPropertyDescriptor.class, "setQueryable", new String[] { "boolean" }, null ), params );

      // Expert false with hidden true keeps the method out of the normal view of tools that honour
      // the FeatureDescriptor flags; hidden entries get no localized description.
      tempMethod.setExpert( false ); tempMethod.setHidden( true );
      // The key is derived from the resolved Method, so the descriptor is stored only if the
      // method reference was found and the MethodDescriptor was built.
      map.put( methodSignature( tempMethod.getMethod() ), tempMethod );
    }
    catch ( Throwable exc ) {
      System.err.println( "Error adding method descriptor atg.repository.RepositoryPropertyDescriptor.setQueryable:" );
      exc.printStackTrace();
    }

    try {
      // A null parameter type list selects the no-argument isQueryable, and the one-argument
      // MethodDescriptor constructor is used because there are no parameters to describe.
      MethodDescriptor tempMethod = new MethodDescriptor( methodReferenceFor( RepositoryPropertyDescriptor.class, "isQueryable", null, null ) );

      tempMethod.setExpert( false ); tempMethod.setHidden( true );
      map.put( methodSignature( tempMethod.getMethod() ), tempMethod );
    }
    catch ( Throwable exc ) {
      System.err.println( "Error adding method descriptor atg.repository.RepositoryPropertyDescriptor.isQueryable:" );
      exc.printStackTrace();
    }

    try {
      ParameterDescriptor params[] = new ParameterDescriptor[1];

      params[0] = new ParameterDescriptor();
      params[0].setName( "pCacheable" );

      // Same one-parameter pattern as setQueryable; only the method name and parameter name
      // differ.
      MethodDescriptor tempMethod = new MethodDescriptor( methodReferenceFor( RepositoryPropertyDescriptor.class, "setCacheable", new String[] { "boolean" }, null ), params );

      tempMethod.setExpert( false ); tempMethod.setHidden( true );
      map.put( methodSignature( tempMethod.getMethod() ), tempMethod );
    }
    catch ( Throwable exc ) {
      System.err.println( "Error adding method descriptor atg.repository.RepositoryPropertyDescriptor.setCacheable:" );
      exc.printStackTrace();
    }

    try {
      // No-argument getter registered hidden, mirroring isQueryable.
      MethodDescriptor tempMethod = new MethodDescriptor( methodReferenceFor( RepositoryPropertyDescriptor.class, "isCacheable", null, null ) );

      tempMethod.setExpert( false ); tempMethod.setHidden( true );
      map.put( methodSignature( tempMethod.getMethod() ), tempMethod );
    }
    catch ( Throwable exc ) {
      System.err.println( "Error adding method descriptor atg.repository.RepositoryPropertyDescriptor.isCacheable:" );
      exc.printStackTrace();
    }

    // First entry that is shown to tools: both the parameter and the method get localized
    // descriptions.
    try {
      ParameterDescriptor params[] = new ParameterDescriptor[1];

      params[0] = new ParameterDescriptor();
      params[0].setName( "pVersionable" );
      // getString throws MissingResourceException when the key is absent; that lands in the catch
      // below and drops the whole setVersionable descriptor, not just its description.
      params[0].setShortDescription( mResourceBundle.getString( "RepositoryPropertyDescriptor.setVersionable.param0.shortDescription" ) );

      MethodDescriptor tempMethod = new MethodDescriptor( methodReferenceFor( RepositoryPropertyDescriptor.class, "setVersionable", new String[] { "boolean" }, null ), params );

      // Hidden false makes this setter visible, and the description set next follows the key
      // pattern "RepositoryPropertyDescriptor.<method>.shortDescription".
      tempMethod.setExpert( false ); tempMethod.setHidden( false );
      tempMethod.setShortDescription( mResourceBundle.getString( "RepositoryPropertyDescriptor.setVersionable.shortDescription" ) );
      map.put( methodSignature( tempMethod.getMethod() ), tempMethod );
    }
    catch ( Throwable exc ) {
      System.err.println( "Error adding method descriptor atg.repository.RepositoryPropertyDescriptor.setVersionable:" );
      exc.printStackTrace();
    }

    try {
      // The getter of the versionable pair stays hidden while its setter is visible; the
      // versionable property descriptor below is the visible view of the pair.
      MethodDescriptor tempMethod = new MethodDescriptor( methodReferenceFor( RepositoryPropertyDescriptor.class, "isVersionable", null, null ) );

      tempMethod.setExpert( false ); tempMethod.setHidden( true );
      map.put( methodSignature( tempMethod.getMethod() ), tempMethod );
    }
    catch ( Throwable exc ) {
      System.err.println( "Error adding method descriptor atg.repository.RepositoryPropertyDescriptor.isVersionable:" );
      exc.printStackTrace();
    }

    try {
      ParameterDescriptor params[] = new ParameterDescriptor[1];

      params[0] = new ParameterDescriptor();
      params[0].setName( "pDefaultValue" );

      // The parameter type is given as "java.lang.Object", so only the setDefaultValue overload
      // taking Object is resolved; an overload with another parameter type would not match.
      MethodDescriptor tempMethod = new MethodDescriptor( methodReferenceFor( RepositoryPropertyDescriptor.class, "setDefaultValue", new String[] { "java.lang.Object" }, null ), params );

      tempMethod.setExpert( false ); tempMethod.setHidden( true );
      map.put( methodSignature( tempMethod.getMethod() ), tempMethod );
    }
    catch ( Throwable exc ) {
      System.err.println( "Error adding method descriptor atg.repository.RepositoryPropertyDescriptor.setDefaultValue:" );
      exc.printStackTrace();
    }

    try {
      // Plain no-argument getter registered hidden, the counterpart of the setDefaultValue entry
      // above.
      MethodDescriptor tempMethod = new MethodDescriptor( methodReferenceFor( RepositoryPropertyDescriptor.class, "getDefaultValue", null, null ) );

      tempMethod.setExpert( false ); tempMethod.setHidden( true );
      map.put( methodSignature( tempMethod.getMethod() ), tempMethod );
    }
    catch ( Throwable exc ) {
      System.err.println( "Error adding method descriptor atg.repository.RepositoryPropertyDescriptor.getDefaultValue:" );
      exc.printStackTrace();
    }

    try {
      // Registered hidden; the matching read-only property unmodifiableDefaultValue is built in
      // the property generator.
      MethodDescriptor tempMethod = new MethodDescriptor( methodReferenceFor( RepositoryPropertyDescriptor.class, "getUnmodifiableDefaultValue", null, null ) );

      tempMethod.setExpert( false ); tempMethod.setHidden( true );
      map.put( methodSignature( tempMethod.getMethod() ), tempMethod );
    }
    catch ( Throwable exc ) {
      System.err.println( "Error adding method descriptor atg.repository.RepositoryPropertyDescriptor.getUnmodifiableDefaultValue:" );
      exc.printStackTrace();
    }

    try {
      ParameterDescriptor params[] = new ParameterDescriptor[1];

      params[0] = new ParameterDescriptor();
      params[0].setName( "pIdProperty" );
      params[0].setShortDescription( mResourceBundle.getString( "RepositoryPropertyDescriptor.setIdProperty.param0.shortDescription" ) );

      // Same visible pattern as setVersionable: parameter description keyed with ".param0." and
      // method description keyed by the method name.
      MethodDescriptor tempMethod = new MethodDescriptor( methodReferenceFor( RepositoryPropertyDescriptor.class, "setIdProperty", new String[] { "boolean" }, null ), params );

      tempMethod.setExpert( false ); tempMethod.setHidden( false );
      tempMethod.setShortDescription( mResourceBundle.getString( "RepositoryPropertyDescriptor.setIdProperty.shortDescription" ) );
      map.put( methodSignature( tempMethod.getMethod() ), tempMethod );
    }
    catch ( Throwable exc ) {
      System.err.println( "Error adding method descriptor atg.repository.RepositoryPropertyDescriptor.setIdProperty:" );
      exc.printStackTrace();
    }

    try {
      // Hidden getter for the idProperty pair; the visible view again comes from the property
      // descriptor.
      MethodDescriptor tempMethod = new MethodDescriptor( methodReferenceFor( RepositoryPropertyDescriptor.class, "isIdProperty", null, null ) );

      tempMethod.setExpert( false ); tempMethod.setHidden( true );
      map.put( methodSignature( tempMethod.getMethod() ), tempMethod );
    }
    catch ( Throwable exc ) {
      System.err.println( "Error adding method descriptor atg.repository.RepositoryPropertyDescriptor.isIdProperty:" );
      exc.printStackTrace();
    }

    try {
      // Unlike most getters here, isDerived is visible and carries its own localized description.
      MethodDescriptor tempMethod = new MethodDescriptor( methodReferenceFor( RepositoryPropertyDescriptor.class, "isDerived", null, null ) );

      tempMethod.setExpert( false ); tempMethod.setHidden( false );
      tempMethod.setShortDescription( mResourceBundle.getString( "RepositoryPropertyDescriptor.isDerived.shortDescription" ) );
      map.put( methodSignature( tempMethod.getMethod() ), tempMethod );
    }
    catch ( Throwable exc ) {
      System.err.println( "Error adding method descriptor atg.repository.RepositoryPropertyDescriptor.isDerived:" );
      exc.printStackTrace();
    }

    try {
      // Visible getter with a localized description, as for isDerived.
      MethodDescriptor tempMethod = new MethodDescriptor( methodReferenceFor( RepositoryPropertyDescriptor.class, "isPersistent", null, null ) );

      tempMethod.setExpert( false ); tempMethod.setHidden( false );
      tempMethod.setShortDescription( mResourceBundle.getString( "RepositoryPropertyDescriptor.isPersistent.shortDescription" ) );
      map.put( methodSignature( tempMethod.getMethod() ), tempMethod );
    }
    catch ( Throwable exc ) {
      System.err.println( "Error adding method descriptor atg.repository.RepositoryPropertyDescriptor.isPersistent:" );
      exc.printStackTrace();
    }

    try {
      // setSecureLogging stays hidden, yet its parameter still loads a localized description, so a
      // missing key for that parameter drops this hidden entry too.
      ParameterDescriptor params[] = new ParameterDescriptor[1];

      params[0] = new ParameterDescriptor();
      params[0].setName( "pSecureLogging" );
      params[0].setShortDescription( mResourceBundle.getString( "RepositoryPropertyDescriptor.setSecureLogging.param0.shortDescription" ) );

      // Resolves setSecureLogging(boolean); the boolean type name matches the primitive parameter
      // type.
      MethodDescriptor tempMethod = new MethodDescriptor( methodReferenceFor( RepositoryPropertyDescriptor.class, "setSecureLogging", new String[] { "boolean" }, null ), params );

      tempMethod.setExpert( false ); tempMethod.setHidden( true );
      map.put( methodSignature( tempMethod.getMethod() ), tempMethod );
    }
    catch ( Throwable exc ) {
      System.err.println( "Error adding method descriptor atg.repository.RepositoryPropertyDescriptor.setSecureLogging:" );
      exc.printStackTrace();
    }

    try {
      // getSecureLogging and isSecureLogging are both registered as visible methods; the
      // secureLogging property below uses getSecureLogging as its read method.
      MethodDescriptor tempMethod = new MethodDescriptor( methodReferenceFor( RepositoryPropertyDescriptor.class, "getSecureLogging", null, null ) );

      tempMethod.setExpert( false ); tempMethod.setHidden( false );
      tempMethod.setShortDescription( mResourceBundle.getString( "RepositoryPropertyDescriptor.getSecureLogging.shortDescription" ) );
      map.put( methodSignature( tempMethod.getMethod() ), tempMethod );
    }
    catch ( Throwable exc ) {
      System.err.println( "Error adding method descriptor atg.repository.RepositoryPropertyDescriptor.getSecureLogging:" );
      exc.printStackTrace();
    }

    try {
      // Second visible getter for secure logging; each signature is its own map key, so it does
      // not replace the getSecureLogging entry.
      MethodDescriptor tempMethod = new MethodDescriptor( methodReferenceFor( RepositoryPropertyDescriptor.class, "isSecureLogging", null, null ) );

      tempMethod.setExpert( false ); tempMethod.setHidden( false );
      tempMethod.setShortDescription( mResourceBundle.getString( "RepositoryPropertyDescriptor.isSecureLogging.shortDescription" ) );
      map.put( methodSignature( tempMethod.getMethod() ), tempMethod );
    }
    catch ( Throwable exc ) {
      System.err.println( "Error adding method descriptor atg.repository.RepositoryPropertyDescriptor.isSecureLogging:" );
      exc.printStackTrace();
    }

    try {
      // Hidden getter; the secureLoggingFormatter property pairs it with the setter below.
      MethodDescriptor tempMethod = new MethodDescriptor( methodReferenceFor( RepositoryPropertyDescriptor.class, "getSecureLoggingFormatter", null, null ) );

      tempMethod.setExpert( false ); tempMethod.setHidden( true );
      map.put( methodSignature( tempMethod.getMethod() ), tempMethod );
    }
    catch ( Throwable exc ) {
      System.err.println( "Error adding method descriptor atg.repository.RepositoryPropertyDescriptor.getSecureLoggingFormatter:" );
      exc.printStackTrace();
    }

    try {
      ParameterDescriptor params[] = new ParameterDescriptor[1];

      params[0] = new ParameterDescriptor();
      params[0].setName( "pSecureLoggingFormatter" );
      params[0].setShortDescription( mResourceBundle.getString( "RepositoryPropertyDescriptor.setSecureLoggingFormatter.param0.shortDescription" ) );

      // Parameter types are given as fully qualified class names, here
      // atg.repository.SecureLoggingFormatter.
      MethodDescriptor tempMethod = new MethodDescriptor( methodReferenceFor( RepositoryPropertyDescriptor.class, "setSecureLoggingFormatter", new String[] { "atg.repository.SecureLoggingFormatter" }, null ), params );

      tempMethod.setExpert( false ); tempMethod.setHidden( true );
      map.put( methodSignature( tempMethod.getMethod() ), tempMethod );
    }
    catch ( Throwable exc ) {
      System.err.println( "Error adding method descriptor atg.repository.RepositoryPropertyDescriptor.setSecureLoggingFormatter:" );
      exc.printStackTrace();
    }

    try {
      ParameterDescriptor params[] = new ParameterDescriptor[1];

      params[0] = new ParameterDescriptor();
      params[0].setName( "pPropertyValue" );

      // isValidValue takes an Object and is hidden; it has no matching property descriptor because
      // it takes an argument.
      MethodDescriptor tempMethod = new MethodDescriptor( methodReferenceFor( RepositoryPropertyDescriptor.class, "isValidValue", new String[] { "java.lang.Object" }, null ), params );

      tempMethod.setExpert( false ); tempMethod.setHidden( true );
      map.put( methodSignature( tempMethod.getMethod() ), tempMethod );
    }
    catch ( Throwable exc ) {
      System.err.println( "Error adding method descriptor atg.repository.RepositoryPropertyDescriptor.isValidValue:" );
      exc.printStackTrace();
    }

    try {
      ParameterDescriptor params[] = new ParameterDescriptor[1];

      params[0] = new ParameterDescriptor();
      params[0].setName( "pIgnoreNullValue" );

      // setIgnoreNullValue has no parameter description but is visible with a method description,
      // so only the method-level key has to exist in the bundle.
      MethodDescriptor tempMethod = new MethodDescriptor( methodReferenceFor( RepositoryPropertyDescriptor.class, "setIgnoreNullValue", new String[] { "boolean" }, null ), params );

      tempMethod.setExpert( false ); tempMethod.setHidden( false );
      tempMethod.setShortDescription( mResourceBundle.getString( "RepositoryPropertyDescriptor.setIgnoreNullValue.shortDescription" ) );
      map.put( methodSignature( tempMethod.getMethod() ), tempMethod );
    }
    catch ( Throwable exc ) {
      System.err.println( "Error adding method descriptor atg.repository.RepositoryPropertyDescriptor.setIgnoreNullValue:" );
      exc.printStackTrace();
    }

    try {
      // Hidden getter; the ignoreNullValue property descriptor exposes the pair visibly.
      MethodDescriptor tempMethod = new MethodDescriptor( methodReferenceFor( RepositoryPropertyDescriptor.class, "isIgnoreNullValue", null, null ) );

      tempMethod.setExpert( false ); tempMethod.setHidden( true );
      map.put( methodSignature( tempMethod.getMethod() ), tempMethod );
    }
    catch ( Throwable exc ) {
      System.err.println( "Error adding method descriptor atg.repository.RepositoryPropertyDescriptor.isIgnoreNullValue:" );
      exc.printStackTrace();
    }

    try {
      ParameterDescriptor params[] = new ParameterDescriptor[1];

      params[0] = new ParameterDescriptor();
      params[0].setName( "pDefaultValueString" );
      params[0].setShortDescription( mResourceBundle.getString( "RepositoryPropertyDescriptor.setDefaultValueString.param0.shortDescription" ) );

      // Resolves the String overload of setDefaultValueString; its parameter and method
      // descriptions must both exist in the bundle for the entry to be added.
      MethodDescriptor tempMethod = new MethodDescriptor( methodReferenceFor( RepositoryPropertyDescriptor.class, "setDefaultValueString", new String[] { "java.lang.String" }, null ), params );

      tempMethod.setExpert( false ); tempMethod.setHidden( false );
      tempMethod.setShortDescription( mResourceBundle.getString( "RepositoryPropertyDescriptor.setDefaultValueString.shortDescription" ) );
      map.put( methodSignature( tempMethod.getMethod() ), tempMethod );
    }
    catch ( Throwable exc ) {
      System.err.println( "Error adding method descriptor atg.repository.RepositoryPropertyDescriptor.setDefaultValueString:" );
      exc.printStackTrace();
    }

    try {
      // Hidden getter for the defaultValueString pair.
      MethodDescriptor tempMethod = new MethodDescriptor( methodReferenceFor( RepositoryPropertyDescriptor.class, "getDefaultValueString", null, null ) );

      tempMethod.setExpert( false ); tempMethod.setHidden( true );
      map.put( methodSignature( tempMethod.getMethod() ), tempMethod );
    }
    catch ( Throwable exc ) {
      System.err.println( "Error adding method descriptor atg.repository.RepositoryPropertyDescriptor.getDefaultValueString:" );
      exc.printStackTrace();
    }

    try {
      // Hidden getter; the property generator exposes it as the read-only collectionOrMap
      // property.
      MethodDescriptor tempMethod = new MethodDescriptor( methodReferenceFor( RepositoryPropertyDescriptor.class, "isCollectionOrMap", null, null ) );

      tempMethod.setExpert( false ); tempMethod.setHidden( true );
      map.put( methodSignature( tempMethod.getMethod() ), tempMethod );
    }
    catch ( Throwable exc ) {
      System.err.println( "Error adding method descriptor atg.repository.RepositoryPropertyDescriptor.isCollectionOrMap:" );
      exc.printStackTrace();
    }

    try {
      ParameterDescriptor params[] = new ParameterDescriptor[1];

      params[0] = new ParameterDescriptor();
      params[0].setName( "pPropertyType" );

      // The parameter type is java.lang.Class; in the property generator the same setter forms the
      // write-only propertyType property.
      MethodDescriptor tempMethod = new MethodDescriptor( methodReferenceFor( RepositoryPropertyDescriptor.class, "setPropertyType", new String[] { "java.lang.Class" }, null ), params );

      tempMethod.setExpert( false ); tempMethod.setHidden( true );
      map.put( methodSignature( tempMethod.getMethod() ), tempMethod );
    }
    catch ( Throwable exc ) {
      System.err.println( "Error adding method descriptor atg.repository.RepositoryPropertyDescriptor.setPropertyType:" );
      exc.printStackTrace();
    }

    try {
      ParameterDescriptor params[] = new ParameterDescriptor[1];

      params[0] = new ParameterDescriptor();
      params[0].setName( "pCascadeInsert" );
      params[0].setShortDescription( mResourceBundle.getString( "RepositoryPropertyDescriptor.setCascadeInsert.param0.shortDescription" ) );

      // The three cascade setters (insert, update, delete) share this visible, fully described
      // pattern; each getter counterpart is hidden.
      MethodDescriptor tempMethod = new MethodDescriptor( methodReferenceFor( RepositoryPropertyDescriptor.class, "setCascadeInsert", new String[] { "boolean" }, null ), params );

      tempMethod.setExpert( false ); tempMethod.setHidden( false );
      tempMethod.setShortDescription( mResourceBundle.getString( "RepositoryPropertyDescriptor.setCascadeInsert.shortDescription" ) );
      map.put( methodSignature( tempMethod.getMethod() ), tempMethod );
    }
    catch ( Throwable exc ) {
      System.err.println( "Error adding method descriptor atg.repository.RepositoryPropertyDescriptor.setCascadeInsert:" );
      exc.printStackTrace();
    }

    try {
      // Hidden getter named with "get" although it pairs with a boolean setter; the property
      // generator links the two explicitly.
      MethodDescriptor tempMethod = new MethodDescriptor( methodReferenceFor( RepositoryPropertyDescriptor.class, "getCascadeInsert", null, null ) );

      tempMethod.setExpert( false ); tempMethod.setHidden( true );
      map.put( methodSignature( tempMethod.getMethod() ), tempMethod );
    }
    catch ( Throwable exc ) {
      System.err.println( "Error adding method descriptor atg.repository.RepositoryPropertyDescriptor.getCascadeInsert:" );
      exc.printStackTrace();
    }

    try {
      ParameterDescriptor params[] = new ParameterDescriptor[1];

      params[0] = new ParameterDescriptor();
      params[0].setName( "pCascadeUpdate" );
      params[0].setShortDescription( mResourceBundle.getString( "RepositoryPropertyDescriptor.setCascadeUpdate.param0.shortDescription" ) );

      // Same pattern as setCascadeInsert for update cascading.
      MethodDescriptor tempMethod = new MethodDescriptor( methodReferenceFor( RepositoryPropertyDescriptor.class, "setCascadeUpdate", new String[] { "boolean" }, null ), params );

      tempMethod.setExpert( false ); tempMethod.setHidden( false );
      tempMethod.setShortDescription( mResourceBundle.getString( "RepositoryPropertyDescriptor.setCascadeUpdate.shortDescription" ) );
      map.put( methodSignature( tempMethod.getMethod() ), tempMethod );
    }
    catch ( Throwable exc ) {
      System.err.println( "Error adding method descriptor atg.repository.RepositoryPropertyDescriptor.setCascadeUpdate:" );
      exc.printStackTrace();
    }

    try {
      // Hidden getter for the cascadeUpdate pair.
      MethodDescriptor tempMethod = new MethodDescriptor( methodReferenceFor( RepositoryPropertyDescriptor.class, "getCascadeUpdate", null, null ) );

      tempMethod.setExpert( false ); tempMethod.setHidden( true );
      map.put( methodSignature( tempMethod.getMethod() ), tempMethod );
    }
    catch ( Throwable exc ) {
      System.err.println( "Error adding method descriptor atg.repository.RepositoryPropertyDescriptor.getCascadeUpdate:" );
      exc.printStackTrace();
    }

    try {
      ParameterDescriptor params[] = new ParameterDescriptor[1];

      params[0] = new ParameterDescriptor();
      params[0].setName( "pCascadeDelete" );
      params[0].setShortDescription( mResourceBundle.getString( "RepositoryPropertyDescriptor.setCascadeDelete.param0.shortDescription" ) );

      // Same pattern as setCascadeInsert for delete cascading.
      MethodDescriptor tempMethod = new MethodDescriptor( methodReferenceFor( RepositoryPropertyDescriptor.class, "setCascadeDelete", new String[] { "boolean" }, null ), params );

      tempMethod.setExpert( false ); tempMethod.setHidden( false );
      tempMethod.setShortDescription( mResourceBundle.getString( "RepositoryPropertyDescriptor.setCascadeDelete.shortDescription" ) );
      map.put( methodSignature( tempMethod.getMethod() ), tempMethod );
    }
    catch ( Throwable exc ) {
      System.err.println( "Error adding method descriptor atg.repository.RepositoryPropertyDescriptor.setCascadeDelete:" );
      exc.printStackTrace();
    }

    try {
      // Hidden getter for the cascadeDelete pair.
      MethodDescriptor tempMethod = new MethodDescriptor( methodReferenceFor( RepositoryPropertyDescriptor.class, "getCascadeDelete", null, null ) );

      tempMethod.setExpert( false ); tempMethod.setHidden( true );
      map.put( methodSignature( tempMethod.getMethod() ), tempMethod );
    }
    catch ( Throwable exc ) {
      System.err.println( "Error adding method descriptor atg.repository.RepositoryPropertyDescriptor.getCascadeDelete:" );
      exc.printStackTrace();
    }

    try {
      ParameterDescriptor params[] = new ParameterDescriptor[1];

      params[0] = new ParameterDescriptor();
      params[0].setName( "pItemDescriptor" );
      params[0].setShortDescription( mResourceBundle.getString( "RepositoryPropertyDescriptor.setItemDescriptor.param0.shortDescription" ) );

      // The parameter type atg.repository.RepositoryItemDescriptor must match the setter's
      // declared type exactly for the method reference to be found.
      MethodDescriptor tempMethod = new MethodDescriptor( methodReferenceFor( RepositoryPropertyDescriptor.class, "setItemDescriptor", new String[] { "atg.repository.RepositoryItemDescriptor" }, null ), params );

      tempMethod.setExpert( false ); tempMethod.setHidden( false );
      tempMethod.setShortDescription( mResourceBundle.getString( "RepositoryPropertyDescriptor.setItemDescriptor.shortDescription" ) );
      map.put( methodSignature( tempMethod.getMethod() ), tempMethod );
    }
    catch ( Throwable exc ) {
      System.err.println( "Error adding method descriptor atg.repository.RepositoryPropertyDescriptor.setItemDescriptor:" );
      exc.printStackTrace();
    }

    try {
      // Unlike most getters, getItemDescriptor is visible with its own description.
      MethodDescriptor tempMethod = new MethodDescriptor( methodReferenceFor( RepositoryPropertyDescriptor.class, "getItemDescriptor", null, null ) );

      tempMethod.setExpert( false ); tempMethod.setHidden( false );
      tempMethod.setShortDescription( mResourceBundle.getString( "RepositoryPropertyDescriptor.getItemDescriptor.shortDescription" ) );
      map.put( methodSignature( tempMethod.getMethod() ), tempMethod );
    }
    catch ( Throwable exc ) {
      System.err.println( "Error adding method descriptor atg.repository.RepositoryPropertyDescriptor.getItemDescriptor:" );
      exc.printStackTrace();
    }

    try {
      ParameterDescriptor params[] = new ParameterDescriptor[1];

      params[0] = new ParameterDescriptor();
      params[0].setName( "pPropertyItemDescriptor" );
      params[0].setShortDescription( mResourceBundle.getString( "RepositoryPropertyDescriptor.setPropertyItemDescriptor.param0.shortDescription" ) );

      // Visible setter taking a RepositoryItemDescriptor, as for setItemDescriptor.
      MethodDescriptor tempMethod = new MethodDescriptor( methodReferenceFor( RepositoryPropertyDescriptor.class, "setPropertyItemDescriptor", new String[] { "atg.repository.RepositoryItemDescriptor" }, null ), params );

      tempMethod.setExpert( false ); tempMethod.setHidden( false );
      tempMethod.setShortDescription( mResourceBundle.getString( "RepositoryPropertyDescriptor.setPropertyItemDescriptor.shortDescription" ) );
      map.put( methodSignature( tempMethod.getMethod() ), tempMethod );
    }
    catch ( Throwable exc ) {
      System.err.println( "Error adding method descriptor atg.repository.RepositoryPropertyDescriptor.setPropertyItemDescriptor:" );
      exc.printStackTrace();
    }

    try {
      // Hidden getter for the propertyItemDescriptor pair.
      MethodDescriptor tempMethod = new MethodDescriptor( methodReferenceFor( RepositoryPropertyDescriptor.class, "getPropertyItemDescriptor", null, null ) );

      tempMethod.setExpert( false ); tempMethod.setHidden( true );
      map.put( methodSignature( tempMethod.getMethod() ), tempMethod );
    }
    catch ( Throwable exc ) {
      System.err.println( "Error adding method descriptor atg.repository.RepositoryPropertyDescriptor.getPropertyItemDescriptor:" );
      exc.printStackTrace();
    }

    try {
      // Hidden no-argument getter; also exposed as a read-only property typed
      // atg.beans.DynamicBeanInfo.
      MethodDescriptor tempMethod = new MethodDescriptor( methodReferenceFor( RepositoryPropertyDescriptor.class, "getPropertyBeanInfo", null, null ) );

      tempMethod.setExpert( false ); tempMethod.setHidden( true );
      map.put( methodSignature( tempMethod.getMethod() ), tempMethod );
    }
    catch ( Throwable exc ) {
      System.err.println( "Error adding method descriptor atg.repository.RepositoryPropertyDescriptor.getPropertyBeanInfo:" );
      exc.printStackTrace();
    }

    try {
      // Hidden no-argument getter; also exposed as a read-only property typed
      // atg.beans.DynamicBeanInfo.
      MethodDescriptor tempMethod = new MethodDescriptor( methodReferenceFor( RepositoryPropertyDescriptor.class, "getComponentPropertyBeanInfo", null, null ) );

      tempMethod.setExpert( false ); tempMethod.setHidden( true );
      map.put( methodSignature( tempMethod.getMethod() ), tempMethod );
    }
    catch ( Throwable exc ) {
      System.err.println( "Error adding method descriptor atg.repository.RepositoryPropertyDescriptor.getComponentPropertyBeanInfo:" );
      exc.printStackTrace();
    }

    try {
      ParameterDescriptor params[] = new ParameterDescriptor[1];

      params[0] = new ParameterDescriptor();
      params[0].setName( "pComponentItemDescriptor" );
      params[0].setShortDescription( mResourceBundle.getString( "RepositoryPropertyDescriptor.setComponentItemDescriptor.param0.shortDescription" ) );

      // Visible setter taking a RepositoryItemDescriptor, following the setItemDescriptor pattern.
      MethodDescriptor tempMethod = new MethodDescriptor( methodReferenceFor( RepositoryPropertyDescriptor.class, "setComponentItemDescriptor", new String[] { "atg.repository.RepositoryItemDescriptor" }, null ), params );

      tempMethod.setExpert( false ); tempMethod.setHidden( false );
      tempMethod.setShortDescription( mResourceBundle.getString( "RepositoryPropertyDescriptor.setComponentItemDescriptor.shortDescription" ) );
      map.put( methodSignature( tempMethod.getMethod() ), tempMethod );
    }
    catch ( Throwable exc ) {
      System.err.println( "Error adding method descriptor atg.repository.RepositoryPropertyDescriptor.setComponentItemDescriptor:" );
      exc.printStackTrace();
    }

    try {
      // Hidden getter for the componentItemDescriptor pair.
      MethodDescriptor tempMethod = new MethodDescriptor( methodReferenceFor( RepositoryPropertyDescriptor.class, "getComponentItemDescriptor", null, null ) );

      tempMethod.setExpert( false ); tempMethod.setHidden( true );
      map.put( methodSignature( tempMethod.getMethod() ), tempMethod );
    }
    catch ( Throwable exc ) {
      System.err.println( "Error adding method descriptor atg.repository.RepositoryPropertyDescriptor.getComponentItemDescriptor:" );
      exc.printStackTrace();
    }

    try {
      // Two-parameter methods need a two-slot array whose order matches the declared parameters:
      // for getPropertyValue(RepositoryItemImpl, Object), slot 0 is named pItem and slot 1 pValue.
      ParameterDescriptor params[] = new ParameterDescriptor[2];

      params[0] = new ParameterDescriptor();
      params[0].setName( "pItem" );

      params[1] = new ParameterDescriptor();
      params[1].setName( "pValue" );

      // The type list has two names in the same order as the parameter descriptors; a mismatch in
      // count or order would fail to resolve or mislabel the parameters.
      MethodDescriptor tempMethod = new MethodDescriptor( methodReferenceFor( RepositoryPropertyDescriptor.class, "getPropertyValue", new String[] { "atg.repository.RepositoryItemImpl", "java.lang.Object" }, null ), params );

      tempMethod.setExpert( false ); tempMethod.setHidden( true );
      map.put( methodSignature( tempMethod.getMethod() ), tempMethod );
    }
    catch ( Throwable exc ) {
      System.err.println( "Error adding method descriptor atg.repository.RepositoryPropertyDescriptor.getPropertyValue:" );
      exc.printStackTrace();
    }

    try {
      // Same two-parameter layout as getPropertyValue, applied to setPropertyValue.
      ParameterDescriptor params[] = new ParameterDescriptor[2];

      params[0] = new ParameterDescriptor();
      params[0].setName( "pItem" );

      params[1] = new ParameterDescriptor();
      params[1].setName( "pValue" );

      MethodDescriptor tempMethod = new MethodDescriptor( methodReferenceFor( RepositoryPropertyDescriptor.class, "setPropertyValue", new String[] { "atg.repository.RepositoryItemImpl", "java.lang.Object" }, null ), params );

      tempMethod.setExpert( false ); tempMethod.setHidden( true );
      map.put( methodSignature( tempMethod.getMethod() ), tempMethod );
    }
    catch ( Throwable exc ) {
      System.err.println( "Error adding method descriptor atg.repository.RepositoryPropertyDescriptor.setPropertyValue:" );
      exc.printStackTrace();
    }

    try {
      // Hidden getter; exposed as the read-only typeName property.
      MethodDescriptor tempMethod = new MethodDescriptor( methodReferenceFor( RepositoryPropertyDescriptor.class, "getTypeName", null, null ) );

      tempMethod.setExpert( false ); tempMethod.setHidden( true );
      map.put( methodSignature( tempMethod.getMethod() ), tempMethod );
    }
    catch ( Throwable exc ) {
      System.err.println( "Error adding method descriptor atg.repository.RepositoryPropertyDescriptor.getTypeName:" );
      exc.printStackTrace();
    }

    try {
      // Hidden getter returning an array; exposed as the read-only enumeratedValues property.
      MethodDescriptor tempMethod = new MethodDescriptor( methodReferenceFor( RepositoryPropertyDescriptor.class, "getEnumeratedValues", null, null ) );

      tempMethod.setExpert( false ); tempMethod.setHidden( true );
      map.put( methodSignature( tempMethod.getMethod() ), tempMethod );
    }
    catch ( Throwable exc ) {
      System.err.println( "Error adding method descriptor atg.repository.RepositoryPropertyDescriptor.getEnumeratedValues:" );
      exc.printStackTrace();
    }

    try {
      ParameterDescriptor params[] = new ParameterDescriptor[1];

      params[0] = new ParameterDescriptor();
      params[0].setName( "pType" );

      // Hidden method taking a String type name; it has no property counterpart because it takes
      // an argument.
      MethodDescriptor tempMethod = new MethodDescriptor( methodReferenceFor( RepositoryPropertyDescriptor.class, "createPropertyDescriptorFromType", new String[] { "java.lang.String" }, null ), params );

      tempMethod.setExpert( false ); tempMethod.setHidden( true );
      map.put( methodSignature( tempMethod.getMethod() ), tempMethod );
    }
    catch ( Throwable exc ) {
      System.err.println( "Error adding method descriptor atg.repository.RepositoryPropertyDescriptor.createPropertyDescriptorFromType:" );
      exc.printStackTrace();
    }

    try {
      // Two-slot array for registerPropertyDescriptorClass(String, Class): slot 0 is pType and
      // slot 1 is pClass.
      ParameterDescriptor params[] = new ParameterDescriptor[2];

      params[0] = new ParameterDescriptor();
      params[0].setName( "pType" );

      params[1] = new ParameterDescriptor();
      params[1].setName( "pClass" );

      MethodDescriptor tempMethod = new MethodDescriptor( methodReferenceFor( RepositoryPropertyDescriptor.class, "registerPropertyDescriptorClass", new String[] { "java.lang.String", "java.lang.Class" }, null ), params );

      tempMethod.setExpert( false ); tempMethod.setHidden( true );
      map.put( methodSignature( tempMethod.getMethod() ), tempMethod );
    }
    catch ( Throwable exc ) {
      System.err.println( "Error adding method descriptor atg.repository.RepositoryPropertyDescriptor.registerPropertyDescriptorClass:" );
      exc.printStackTrace();
    }

    try {
      // With a null type list this resolves the no-argument clone; it is registered hidden like
      // the other Object-style methods.
      MethodDescriptor tempMethod = new MethodDescriptor( methodReferenceFor( RepositoryPropertyDescriptor.class, "clone", null, null ) );

      tempMethod.setExpert( false ); tempMethod.setHidden( true );
      map.put( methodSignature( tempMethod.getMethod() ), tempMethod );
    }
    catch ( Throwable exc ) {
      System.err.println( "Error adding method descriptor atg.repository.RepositoryPropertyDescriptor.clone:" );
      exc.printStackTrace();
    }

    try {
      // Hidden getter; exposed as the read-only multiValued property.
      MethodDescriptor tempMethod = new MethodDescriptor( methodReferenceFor( RepositoryPropertyDescriptor.class, "isMultiValued", null, null ) );

      tempMethod.setExpert( false ); tempMethod.setHidden( true );
      map.put( methodSignature( tempMethod.getMethod() ), tempMethod );
    }
    catch ( Throwable exc ) {
      System.err.println( "Error adding method descriptor atg.repository.RepositoryPropertyDescriptor.isMultiValued:" );
      exc.printStackTrace();
    }

    try {
      // Visible setter with both parameter and method descriptions, so both keys must exist in the
      // bundle.
      ParameterDescriptor params[] = new ParameterDescriptor[1];

      params[0] = new ParameterDescriptor();
      params[0].setName( "pLoggingDebug" );
      params[0].setShortDescription( mResourceBundle.getString( "RepositoryPropertyDescriptor.setLoggingDebug.param0.shortDescription" ) );

      MethodDescriptor tempMethod = new MethodDescriptor( methodReferenceFor( RepositoryPropertyDescriptor.class, "setLoggingDebug", new String[] { "boolean" }, null ), params );

      tempMethod.setExpert( false ); tempMethod.setHidden( false );
      tempMethod.setShortDescription( mResourceBundle.getString( "RepositoryPropertyDescriptor.setLoggingDebug.shortDescription" ) );
      map.put( methodSignature( tempMethod.getMethod() ), tempMethod );
    }
    catch ( Throwable exc ) {
      System.err.println( "Error adding method descriptor atg.repository.RepositoryPropertyDescriptor.setLoggingDebug:" );
      exc.printStackTrace();
    }

    try {
      // Hidden getter for the loggingDebug pair.
      MethodDescriptor tempMethod = new MethodDescriptor( methodReferenceFor( RepositoryPropertyDescriptor.class, "isLoggingDebug", null, null ) );

      tempMethod.setExpert( false ); tempMethod.setHidden( true );
      map.put( methodSignature( tempMethod.getMethod() ), tempMethod );
    }
    catch ( Throwable exc ) {
      System.err.println( "Error adding method descriptor atg.repository.RepositoryPropertyDescriptor.isLoggingDebug:" );
      exc.printStackTrace();
    }

    try {
      // Hidden getter; a read-only localizedResourceBundle property is built from it below.
      MethodDescriptor tempMethod = new MethodDescriptor( methodReferenceFor( RepositoryPropertyDescriptor.class, "getLocalizedResourceBundle", null, null ) );

      tempMethod.setExpert( false ); tempMethod.setHidden( true );
      map.put( methodSignature( tempMethod.getMethod() ), tempMethod );
    }
    catch ( Throwable exc ) {
      System.err.println( "Error adding method descriptor atg.repository.RepositoryPropertyDescriptor.getLocalizedResourceBundle:" );
      exc.printStackTrace();
    }

    try {
      // Hidden getter; exposed as the read-only resourceBundle property.
      MethodDescriptor tempMethod = new MethodDescriptor( methodReferenceFor( RepositoryPropertyDescriptor.class, "getResourceBundle", null, null ) );

      tempMethod.setExpert( false ); tempMethod.setHidden( true );
      map.put( methodSignature( tempMethod.getMethod() ), tempMethod );
    }
    catch ( Throwable exc ) {
      System.err.println( "Error adding method descriptor atg.repository.RepositoryPropertyDescriptor.getResourceBundle:" );
      exc.printStackTrace();
    }

    try {
      // Hidden getter paired with setResourceBundleName in the resourceBundleName property.
      MethodDescriptor tempMethod = new MethodDescriptor( methodReferenceFor( RepositoryPropertyDescriptor.class, "getResourceBundleName", null, null ) );

      tempMethod.setExpert( false ); tempMethod.setHidden( true );
      map.put( methodSignature( tempMethod.getMethod() ), tempMethod );
    }
    catch ( Throwable exc ) {
      System.err.println( "Error adding method descriptor atg.repository.RepositoryPropertyDescriptor.getResourceBundleName:" );
      exc.printStackTrace();
    }

    try {
      ParameterDescriptor params[] = new ParameterDescriptor[1];

      params[0] = new ParameterDescriptor();
      params[0].setName( "pResourceBundleName" );

      // Hidden setter taking a String bundle name, with no localized text.
      MethodDescriptor tempMethod = new MethodDescriptor( methodReferenceFor( RepositoryPropertyDescriptor.class, "setResourceBundleName", new String[] { "java.lang.String" }, null ), params );

      tempMethod.setExpert( false ); tempMethod.setHidden( true );
      map.put( methodSignature( tempMethod.getMethod() ), tempMethod );
    }
    catch ( Throwable exc ) {
      System.err.println( "Error adding method descriptor atg.repository.RepositoryPropertyDescriptor.setResourceBundleName:" );
      exc.printStackTrace();
    }

    try {
      // Two-slot array for setValue(String, Object): slot 0 is pAttributeName and slot 1 is
      // pValue.
      ParameterDescriptor params[] = new ParameterDescriptor[2];

      params[0] = new ParameterDescriptor();
      params[0].setName( "pAttributeName" );

      params[1] = new ParameterDescriptor();
      params[1].setName( "pValue" );

      MethodDescriptor tempMethod = new MethodDescriptor( methodReferenceFor( RepositoryPropertyDescriptor.class, "setValue", new String[] { "java.lang.String", "java.lang.Object" }, null ), params );

      tempMethod.setExpert( false ); tempMethod.setHidden( true );
      map.put( methodSignature( tempMethod.getMethod() ), tempMethod );
    }
    catch ( Throwable exc ) {
      System.err.println( "Error adding method descriptor atg.repository.RepositoryPropertyDescriptor.setValue:" );
      exc.printStackTrace();
    }

    try {
      // Hidden, but its parameter description is still loaded from the bundle, so that key must
      // exist for the entry to be kept.
      ParameterDescriptor params[] = new ParameterDescriptor[1];

      params[0] = new ParameterDescriptor();
      params[0].setName( "pOther" );
      params[0].setShortDescription( mResourceBundle.getString( "RepositoryPropertyDescriptor.isAssignableFrom.param0.shortDescription" ) );

      // The parameter type is this same descriptor class,
      // atg.repository.RepositoryPropertyDescriptor.
      MethodDescriptor tempMethod = new MethodDescriptor( methodReferenceFor( RepositoryPropertyDescriptor.class, "isAssignableFrom", new String[] { "atg.repository.RepositoryPropertyDescriptor" }, null ), params );

      tempMethod.setExpert( false ); tempMethod.setHidden( true );
      map.put( methodSignature( tempMethod.getMethod() ), tempMethod );
    }
    catch ( Throwable exc ) {
      System.err.println( "Error adding method descriptor atg.repository.RepositoryPropertyDescriptor.isAssignableFrom:" );
      exc.printStackTrace();
    }

    try {
      // Hidden no-argument toString, resolved the same way as clone.
      MethodDescriptor tempMethod = new MethodDescriptor( methodReferenceFor( RepositoryPropertyDescriptor.class, "toString", null, null ) );

      tempMethod.setExpert( false ); tempMethod.setHidden( true );
      map.put( methodSignature( tempMethod.getMethod() ), tempMethod );
    }
    catch ( Throwable exc ) {
      System.err.println( "Error adding method descriptor atg.repository.RepositoryPropertyDescriptor.toString:" );
      exc.printStackTrace();
    }

    // Only entries whose try block completed are in the map; the merge helper gets the class, the
    // singleton and the map, and its returned array becomes the shared cache.
    methodDescriptors = mergeSuperclassMethodBeanInfos( RepositoryPropertyDescriptor.class, mBeanInfo, map );
  } // end of private method generateMethodDescriptorData   

  /**
   * This will create the property descriptors for the class.  A property
   * descriptor is used to set additional properties for a property implemented
   * by the class being wrapped by this bean info class.
   *
   **/
  private void generatePropertyDescriptorData () {
    // Fetching the singleton also guarantees the bundle is loaded before the getString calls
    // below.
    RepositoryPropertyDescriptorBeanInfo mBeanInfo = getRepositoryPropertyDescriptorBeanInfo();
    // Property descriptors are keyed by property name, so a second descriptor with the same name
    // would replace the first; the merge helper receives this map as this class's own properties.
    ConcurrentHashMap map = new ConcurrentHashMap();

    try {
      // A read-only property: the write method is null, which java.beans.PropertyDescriptor
      // accepts as long as the read method is valid.
      PropertyDescriptor tempProperty = new PropertyDescriptor(
        "localizedResourceBundle",
        methodReferenceFor( RepositoryPropertyDescriptor.class, "getLocalizedResourceBundle", null, "java.util.ResourceBundle" ),
        null
      );

      // Not bound or constrained means tools should not expect change events or vetoes, and a null
      // editor class leaves editor lookup to the normal JavaBeans rules.
      tempProperty.setBound( false ); tempProperty.setConstrained( false ); tempProperty.setPropertyEditorClass( null ); tempProperty.setExpert( false ); tempProperty.setHidden( true );
      // The name comes back from the descriptor itself, so the key is always the string passed to
      // the constructor.
      map.put( tempProperty.getName(), tempProperty );
    }
    catch ( Throwable exc ) {
      System.err.println( "Error adding property descriptor atg.repository.RepositoryPropertyDescriptor.localizedResourceBundle:" );
      exc.printStackTrace();
    }

    try {
      // A read/write pair: the PropertyDescriptor constructor checks that the getter returns the
      // setter's parameter type, here boolean for both, and throws IntrospectionException
      // otherwise, which drops the property.
      PropertyDescriptor tempProperty = new PropertyDescriptor(
        "versionable",
        methodReferenceFor( RepositoryPropertyDescriptor.class, "isVersionable", null, "boolean" ),
        methodReferenceFor( RepositoryPropertyDescriptor.class, "setVersionable", new String[] { "boolean" }, "void" )
      );

      tempProperty.setBound( false ); tempProperty.setConstrained( false ); tempProperty.setPropertyEditorClass( null ); tempProperty.setExpert( false ); tempProperty.setHidden( false );
      // Property descriptions use the key pattern
      // "RepositoryPropertyDescriptor.<property>.shortDescription", separate from the method keys.
      tempProperty.setShortDescription( mResourceBundle.getString( "RepositoryPropertyDescriptor.versionable.shortDescription" ) );
      map.put( tempProperty.getName(), tempProperty );
    }
    catch ( Throwable exc ) {
      System.err.println( "Error adding property descriptor atg.repository.RepositoryPropertyDescriptor.versionable:" );
      exc.printStackTrace();
    }

    try {
      // The read method is getCascadeDelete rather than isCascadeDelete; because the Method
      // objects are passed in directly, the naming convention is not enforced, and only the types
      // must agree.
      PropertyDescriptor tempProperty = new PropertyDescriptor(
        "cascadeDelete",
        methodReferenceFor( RepositoryPropertyDescriptor.class, "getCascadeDelete", null, "boolean" ),
        methodReferenceFor( RepositoryPropertyDescriptor.class, "setCascadeDelete", new String[] { "boolean" }, "void" )
      );

      tempProperty.setBound( false ); tempProperty.setConstrained( false ); tempProperty.setPropertyEditorClass( null ); tempProperty.setExpert( false ); tempProperty.setHidden( false );
      tempProperty.setShortDescription( mResourceBundle.getString( "RepositoryPropertyDescriptor.cascadeDelete.shortDescription" ) );
      map.put( tempProperty.getName(), tempProperty );
    }
    catch ( Throwable exc ) {
      System.err.println( "Error adding property descriptor atg.repository.RepositoryPropertyDescriptor.cascadeDelete:" );
      exc.printStackTrace();
    }

    try {
      // Read-only boolean property taken from isCollectionOrMap; it has no setter and stays
      // hidden.
      PropertyDescriptor tempProperty = new PropertyDescriptor(
        "collectionOrMap",
        methodReferenceFor( RepositoryPropertyDescriptor.class, "isCollectionOrMap", null, "boolean" ),
        null
      );

      tempProperty.setBound( false ); tempProperty.setConstrained( false ); tempProperty.setPropertyEditorClass( null ); tempProperty.setExpert( false ); tempProperty.setHidden( true );
      map.put( tempProperty.getName(), tempProperty );
    }
    catch ( Throwable exc ) {
      System.err.println( "Error adding property descriptor atg.repository.RepositoryPropertyDescriptor.collectionOrMap:" );
      exc.printStackTrace();
    }

    try {
      // Read-only Object-typed property derived from getUnmodifiableDefaultValue, kept hidden.
      PropertyDescriptor tempProperty = new PropertyDescriptor(
        "unmodifiableDefaultValue",
        methodReferenceFor( RepositoryPropertyDescriptor.class, "getUnmodifiableDefaultValue", null, "java.lang.Object" ),
        null
      );

      tempProperty.setBound( false ); tempProperty.setConstrained( false ); tempProperty.setPropertyEditorClass( null ); tempProperty.setExpert( false ); tempProperty.setHidden( true );
      map.put( tempProperty.getName(), tempProperty );
    }
    catch ( Throwable exc ) {
      System.err.println( "Error adding property descriptor atg.repository.RepositoryPropertyDescriptor.unmodifiableDefaultValue:" );
      exc.printStackTrace();
    }

    try {
      // Read/write boolean pair kept hidden, matching the hidden method entries for isQueryable
      // and setQueryable.
      PropertyDescriptor tempProperty = new PropertyDescriptor(
        "queryable",
        methodReferenceFor( RepositoryPropertyDescriptor.class, "isQueryable", null, "boolean" ),
        methodReferenceFor( RepositoryPropertyDescriptor.class, "setQueryable", new String[] { "boolean" }, "void" )
      );

      tempProperty.setBound( false ); tempProperty.setConstrained( false ); tempProperty.setPropertyEditorClass( null ); tempProperty.setExpert( false ); tempProperty.setHidden( true );
      map.put( tempProperty.getName(), tempProperty );
    }
    catch ( Throwable exc ) {
      System.err.println( "Error adding property descriptor atg.repository.RepositoryPropertyDescriptor.queryable:" );
      exc.printStackTrace();
    }

    try {
      // Visible read/write pair with a localized description; the setter is also visible in the
      // method list.
      PropertyDescriptor tempProperty = new PropertyDescriptor(
        "ignoreNullValue",
        methodReferenceFor( RepositoryPropertyDescriptor.class, "isIgnoreNullValue", null, "boolean" ),
        methodReferenceFor( RepositoryPropertyDescriptor.class, "setIgnoreNullValue", new String[] { "boolean" }, "void" )
      );

      tempProperty.setBound( false ); tempProperty.setConstrained( false ); tempProperty.setPropertyEditorClass( null ); tempProperty.setExpert( false ); tempProperty.setHidden( false );
      tempProperty.setShortDescription( mResourceBundle.getString( "RepositoryPropertyDescriptor.ignoreNullValue.shortDescription" ) );
      map.put( tempProperty.getName(), tempProperty );
    }
    catch ( Throwable exc ) {
      System.err.println( "Error adding property descriptor atg.repository.RepositoryPropertyDescriptor.ignoreNullValue:" );
      exc.printStackTrace();
    }

    try {
      // Visible boolean pair; as with all visible properties, a missing description key drops the
      // entire property.
      PropertyDescriptor tempProperty = new PropertyDescriptor(
        "loggingDebug",
        methodReferenceFor( RepositoryPropertyDescriptor.class, "isLoggingDebug", null, "boolean" ),
        methodReferenceFor( RepositoryPropertyDescriptor.class, "setLoggingDebug", new String[] { "boolean" }, "void" )
      );

      tempProperty.setBound( false ); tempProperty.setConstrained( false ); tempProperty.setPropertyEditorClass( null ); tempProperty.setExpert( false ); tempProperty.setHidden( false );
      tempProperty.setShortDescription( mResourceBundle.getString( "RepositoryPropertyDescriptor.loggingDebug.shortDescription" ) );
      map.put( tempProperty.getName(), tempProperty );
    }
    catch ( Throwable exc ) {
      System.err.println( "Error adding property descriptor atg.repository.RepositoryPropertyDescriptor.loggingDebug:" );
      exc.printStackTrace();
    }

    try {
      // Read/write pair typed RepositoryItemDescriptor; the getter's return type and the setter's
      // parameter type must be the same class for the constructor to accept them.
      PropertyDescriptor tempProperty = new PropertyDescriptor(
        "propertyItemDescriptor",
        methodReferenceFor( RepositoryPropertyDescriptor.class, "getPropertyItemDescriptor", null, "atg.repository.RepositoryItemDescriptor" ),
        methodReferenceFor( RepositoryPropertyDescriptor.class, "setPropertyItemDescriptor", new String[] { "atg.repository.RepositoryItemDescriptor" }, "void" )
      );

      tempProperty.setBound( false ); tempProperty.setConstrained( false ); tempProperty.setPropertyEditorClass( null ); tempProperty.setExpert( false ); tempProperty.setHidden( false );
      tempProperty.setShortDescription( mResourceBundle.getString( "RepositoryPropertyDescriptor.propertyItemDescriptor.shortDescription" ) );
      map.put( tempProperty.getName(), tempProperty );
    }
    catch ( Throwable exc ) {
      System.err.println( "Error adding property descriptor atg.repository.RepositoryPropertyDescriptor.propertyItemDescriptor:" );
      exc.printStackTrace();
    }

    try {
      // Boolean pair with a "get" getter, built the same way as cascadeDelete.
      PropertyDescriptor tempProperty = new PropertyDescriptor(
        "cascadeInsert",
        methodReferenceFor( RepositoryPropertyDescriptor.class, "getCascadeInsert", null, "boolean" ),
        methodReferenceFor( RepositoryPropertyDescriptor.class, "setCascadeInsert", new String[] { "boolean" }, "void" )
      );

      tempProperty.setBound( false ); tempProperty.setConstrained( false ); tempProperty.setPropertyEditorClass( null ); tempProperty.setExpert( false ); tempProperty.setHidden( false );
      tempProperty.setShortDescription( mResourceBundle.getString( "RepositoryPropertyDescriptor.cascadeInsert.shortDescription" ) );
      map.put( tempProperty.getName(), tempProperty );
    }
    catch ( Throwable exc ) {
      System.err.println( "Error adding property descriptor atg.repository.RepositoryPropertyDescriptor.cascadeInsert:" );
      exc.printStackTrace();
    }

    try {
      // Read-only property whose type is given as "atg.beans.DynamicBeanInfo"; hidden, so it needs
      // no bundle key.
      PropertyDescriptor tempProperty = new PropertyDescriptor(
        "componentPropertyBeanInfo",
        methodReferenceFor( RepositoryPropertyDescriptor.class, "getComponentPropertyBeanInfo", null, "atg.beans.DynamicBeanInfo" ),
        null
      );

      tempProperty.setBound( false ); tempProperty.setConstrained( false ); tempProperty.setPropertyEditorClass( null ); tempProperty.setExpert( false ); tempProperty.setHidden( true );
      map.put( tempProperty.getName(), tempProperty );
    }
    catch ( Throwable exc ) {
      System.err.println( "Error adding property descriptor atg.repository.RepositoryPropertyDescriptor.componentPropertyBeanInfo:" );
      exc.printStackTrace();
    }

    try {
      // Visible boolean pair; the visible setter and hidden getter method entries above are
      // independent of this property-level flag.
      PropertyDescriptor tempProperty = new PropertyDescriptor(
        "idProperty",
        methodReferenceFor( RepositoryPropertyDescriptor.class, "isIdProperty", null, "boolean" ),
        methodReferenceFor( RepositoryPropertyDescriptor.class, "setIdProperty", new String[] { "boolean" }, "void" )
      );

      tempProperty.setBound( false ); tempProperty.setConstrained( false ); tempProperty.setPropertyEditorClass( null ); tempProperty.setExpert( false ); tempProperty.setHidden( false );
      tempProperty.setShortDescription( mResourceBundle.getString( "RepositoryPropertyDescriptor.idProperty.shortDescription" ) );
      map.put( tempProperty.getName(), tempProperty );
    }
    catch ( Throwable exc ) {
      System.err.println( "Error adding property descriptor atg.repository.RepositoryPropertyDescriptor.idProperty:" );
      exc.printStackTrace();
    }

    try {
      // Read-only String property, hidden.
      PropertyDescriptor tempProperty = new PropertyDescriptor(
        "typeName",
        methodReferenceFor( RepositoryPropertyDescriptor.class, "getTypeName", null, "java.lang.String" ),
        null
      );

      tempProperty.setBound( false ); tempProperty.setConstrained( false ); tempProperty.setPropertyEditorClass( null ); tempProperty.setExpert( false ); tempProperty.setHidden( true );
      map.put( tempProperty.getName(), tempProperty );
    }
    catch ( Throwable exc ) {
      System.err.println( "Error adding property descriptor atg.repository.RepositoryPropertyDescriptor.typeName:" );
      exc.printStackTrace();
    }

    try {
      // Uses getSecureLogging, not isSecureLogging, as the read method; both are registered
      // methods, but only this one backs the property.
      PropertyDescriptor tempProperty = new PropertyDescriptor(
        "secureLogging",
        methodReferenceFor( RepositoryPropertyDescriptor.class, "getSecureLogging", null, "boolean" ),
        methodReferenceFor( RepositoryPropertyDescriptor.class, "setSecureLogging", new String[] { "boolean" }, "void" )
      );

      tempProperty.setBound( false ); tempProperty.setConstrained( false ); tempProperty.setPropertyEditorClass( null ); tempProperty.setExpert( false ); tempProperty.setHidden( false );
      tempProperty.setShortDescription( mResourceBundle.getString( "RepositoryPropertyDescriptor.secureLogging.shortDescription" ) );
      map.put( tempProperty.getName(), tempProperty );
    }
    catch ( Throwable exc ) {
      System.err.println( "Error adding property descriptor atg.repository.RepositoryPropertyDescriptor.secureLogging:" );
      exc.printStackTrace();
    }

    try {
      // Visible read/write pair typed RepositoryItemDescriptor.
      PropertyDescriptor tempProperty = new PropertyDescriptor(
        "itemDescriptor",
        methodReferenceFor( RepositoryPropertyDescriptor.class, "getItemDescriptor", null, "atg.repository.RepositoryItemDescriptor" ),
        methodReferenceFor( RepositoryPropertyDescriptor.class, "setItemDescriptor", new String[] { "atg.repository.RepositoryItemDescriptor" }, "void" )
      );

      tempProperty.setBound( false ); tempProperty.setConstrained( false ); tempProperty.setPropertyEditorClass( null ); tempProperty.setExpert( false ); tempProperty.setHidden( false );
      tempProperty.setShortDescription( mResourceBundle.getString( "RepositoryPropertyDescriptor.itemDescriptor.shortDescription" ) );
      map.put( tempProperty.getName(), tempProperty );
    }
    catch ( Throwable exc ) {
      System.err.println( "Error adding property descriptor atg.repository.RepositoryPropertyDescriptor.itemDescriptor:" );
      exc.printStackTrace();
    }

    try {
      // Array return types are named with brackets, here "java.lang.String[]", so the property
      // type is a String array.
      PropertyDescriptor tempProperty = new PropertyDescriptor(
        "enumeratedValues",
        methodReferenceFor( RepositoryPropertyDescriptor.class, "getEnumeratedValues", null, "java.lang.String[]" ),
        null
      );

      tempProperty.setBound( false ); tempProperty.setConstrained( false ); tempProperty.setPropertyEditorClass( null ); tempProperty.setExpert( false ); tempProperty.setHidden( true );
      map.put( tempProperty.getName(), tempProperty );
    }
    catch ( Throwable exc ) {
      System.err.println( "Error adding property descriptor atg.repository.RepositoryPropertyDescriptor.enumeratedValues:" );
      exc.printStackTrace();
    }

    try {
      // Read-only hidden property typed DynamicBeanInfo, parallel to componentPropertyBeanInfo.
      PropertyDescriptor tempProperty = new PropertyDescriptor(
        "propertyBeanInfo",
        methodReferenceFor( RepositoryPropertyDescriptor.class, "getPropertyBeanInfo", null, "atg.beans.DynamicBeanInfo" ),
        null
      );

      tempProperty.setBound( false ); tempProperty.setConstrained( false ); tempProperty.setPropertyEditorClass( null ); tempProperty.setExpert( false ); tempProperty.setHidden( true );
      map.put( tempProperty.getName(), tempProperty );
    }
    catch ( Throwable exc ) {
      System.err.println( "Error adding property descriptor atg.repository.RepositoryPropertyDescriptor.propertyBeanInfo:" );
      exc.printStackTrace();
    }

    try {
      // Read-only hidden property; localizedResourceBundle above is a separate property backed by
      // a different getter.
      PropertyDescriptor tempProperty = new PropertyDescriptor(
        "resourceBundle",
        methodReferenceFor( RepositoryPropertyDescriptor.class, "getResourceBundle", null, "java.util.ResourceBundle" ),
        null
      );

      tempProperty.setBound( false ); tempProperty.setConstrained( false ); tempProperty.setPropertyEditorClass( null ); tempProperty.setExpert( false ); tempProperty.setHidden( true );
      map.put( tempProperty.getName(), tempProperty );
    }
    catch ( Throwable exc ) {
      System.err.println( "Error adding property descriptor atg.repository.RepositoryPropertyDescriptor.resourceBundle:" );
      exc.printStackTrace();
    }

    try {
      // Boolean pair with a "get" getter, built the same way as cascadeDelete.
      PropertyDescriptor tempProperty = new PropertyDescriptor(
        "cascadeUpdate",
        methodReferenceFor( RepositoryPropertyDescriptor.class, "getCascadeUpdate", null, "boolean" ),
        methodReferenceFor( RepositoryPropertyDescriptor.class, "setCascadeUpdate", new String[] { "boolean" }, "void" )
      );

      tempProperty.setBound( false ); tempProperty.setConstrained( false ); tempProperty.setPropertyEditorClass( null ); tempProperty.setExpert( false ); tempProperty.setHidden( false );
      tempProperty.setShortDescription( mResourceBundle.getString( "RepositoryPropertyDescriptor.cascadeUpdate.shortDescription" ) );
      map.put( tempProperty.getName(), tempProperty );
    }
    catch ( Throwable exc ) {
      System.err.println( "Error adding property descriptor atg.repository.RepositoryPropertyDescriptor.cascadeUpdate:" );
      exc.printStackTrace();
    }

    try {
      // Read/write pair typed Object, kept hidden; the visible way to supply a default is
      // defaultValueString.
      PropertyDescriptor tempProperty = new PropertyDescriptor(
        "defaultValue",
        methodReferenceFor( RepositoryPropertyDescriptor.class, "getDefaultValue", null, "java.lang.Object" ),
        methodReferenceFor( RepositoryPropertyDescriptor.class, "setDefaultValue", new String[] { "java.lang.Object" }, "void" )
      );

      tempProperty.setBound( false ); tempProperty.setConstrained( false ); tempProperty.setPropertyEditorClass( null ); tempProperty.setExpert( false ); tempProperty.setHidden( true );
      map.put( tempProperty.getName(), tempProperty );
    }
    catch ( Throwable exc ) {
      System.err.println( "Error adding property descriptor atg.repository.RepositoryPropertyDescriptor.defaultValue:" );
      exc.printStackTrace();
    }

    try {
      // Hidden read/write pair whose type is atg.repository.SecureLoggingFormatter on both sides.
      PropertyDescriptor tempProperty = new PropertyDescriptor(
        "secureLoggingFormatter",
        methodReferenceFor( RepositoryPropertyDescriptor.class, "getSecureLoggingFormatter", null, "atg.repository.SecureLoggingFormatter" ),
        methodReferenceFor( RepositoryPropertyDescriptor.class, "setSecureLoggingFormatter", new String[] { "atg.repository.SecureLoggingFormatter" }, "void" )
      );

      tempProperty.setBound( false ); tempProperty.setConstrained( false ); tempProperty.setPropertyEditorClass( null ); tempProperty.setExpert( false ); tempProperty.setHidden( true );
      map.put( tempProperty.getName(), tempProperty );
    }
    catch ( Throwable exc ) {
      System.err.println( "Error adding property descriptor atg.repository.RepositoryPropertyDescriptor.secureLoggingFormatter:" );
      exc.printStackTrace();
    }

    try {
      // Write-only property: the read method is null, so the property type comes from the setter's
      // single Class parameter.
      PropertyDescriptor tempProperty = new PropertyDescriptor(
        "propertyType",
        null,
        methodReferenceFor( RepositoryPropertyDescriptor.class, "setPropertyType", new String[] { "java.lang.Class" }, "void" )
      );

      tempProperty.setBound( false ); tempProperty.setConstrained( false ); tempProperty.setPropertyEditorClass( null ); tempProperty.setExpert( false ); tempProperty.setHidden( true );
      map.put( tempProperty.getName(), tempProperty );
    }
    catch ( Throwable exc ) {
      System.err.println( "Error adding property descriptor atg.repository.RepositoryPropertyDescriptor.propertyType:" );
      exc.printStackTrace();
    }

    try {
      // Read-only boolean property, hidden.
      PropertyDescriptor tempProperty = new PropertyDescriptor(
        "multiValued",
        methodReferenceFor( RepositoryPropertyDescriptor.class, "isMultiValued", null, "boolean" ),
        null
      );

      tempProperty.setBound( false ); tempProperty.setConstrained( false ); tempProperty.setPropertyEditorClass( null ); tempProperty.setExpert( false ); tempProperty.setHidden( true );
      map.put( tempProperty.getName(), tempProperty );
    }
    catch ( Throwable exc ) {
      System.err.println( "Error adding property descriptor atg.repository.RepositoryPropertyDescriptor.multiValued:" );
      exc.printStackTrace();
    }

    try {
      // Visible read/write pair typed RepositoryItemDescriptor.
      PropertyDescriptor tempProperty = new PropertyDescriptor(
        "componentItemDescriptor",
        methodReferenceFor( RepositoryPropertyDescriptor.class, "getComponentItemDescriptor", null, "atg.repository.RepositoryItemDescriptor" ),
        methodReferenceFor( RepositoryPropertyDescriptor.class, "setComponentItemDescriptor", new String[] { "atg.repository.RepositoryItemDescriptor" }, "void" )
      );

      tempProperty.setBound( false ); tempProperty.setConstrained( false ); tempProperty.setPropertyEditorClass( null ); tempProperty.setExpert( false ); tempProperty.setHidden( false );
      tempProperty.setShortDescription( mResourceBundle.getString( "RepositoryPropertyDescriptor.componentItemDescriptor.shortDescription" ) );
      map.put( tempProperty.getName(), tempProperty );
    }
    catch ( Throwable exc ) {
      System.err.println( "Error adding property descriptor atg.repository.RepositoryPropertyDescriptor.componentItemDescriptor:" );
      exc.printStackTrace();
    }

    try {
      // Visible String pair; the setter's visibility in the method list and this property's
      // visibility are set separately.
      PropertyDescriptor tempProperty = new PropertyDescriptor(
        "defaultValueString",
        methodReferenceFor( RepositoryPropertyDescriptor.class, "getDefaultValueString", null, "java.lang.String" ),
        methodReferenceFor( RepositoryPropertyDescriptor.class, "setDefaultValueString", new String[] { "java.lang.String" }, "void" )
      );

      tempProperty.setBound( false ); tempProperty.setConstrained( false ); tempProperty.setPropertyEditorClass( null ); tempProperty.setExpert( false ); tempProperty.setHidden( false );
      tempProperty.setShortDescription( mResourceBundle.getString( "RepositoryPropertyDescriptor.defaultValueString.shortDescription" ) );
      map.put( tempProperty.getName(), tempProperty );
    }
    catch ( Throwable exc ) {
      System.err.println( "Error adding property descriptor atg.repository.RepositoryPropertyDescriptor.defaultValueString:" );
      exc.printStackTrace();
    }

    try {
      // The write method setPersistent is resolved only here; if it cannot be found, the catch
      // below drops the whole persistent property, including its readable side.
      PropertyDescriptor tempProperty = new PropertyDescriptor(
        "persistent",
        methodReferenceFor( RepositoryPropertyDescriptor.class, "isPersistent", null, "boolean" ),
        methodReferenceFor( RepositoryPropertyDescriptor.class, "setPersistent", new String[] { "boolean" }, "void" )
      );

      tempProperty.setBound( false ); tempProperty.setConstrained( false ); tempProperty.setPropertyEditorClass( null ); tempProperty.setExpert( false ); tempProperty.setHidden( false );
      tempProperty.setShortDescription( mResourceBundle.getString( "RepositoryPropertyDescriptor.persistent.shortDescription" ) );
      map.put( tempProperty.getName(), tempProperty );
    }
    catch ( Throwable exc ) {
      System.err.println( "Error adding property descriptor atg.repository.RepositoryPropertyDescriptor.persistent:" );
      exc.printStackTrace();
    }

    try {
      // Hidden String pair for the bundle name.
      PropertyDescriptor tempProperty = new PropertyDescriptor(
        "resourceBundleName",
        methodReferenceFor( RepositoryPropertyDescriptor.class, "getResourceBundleName", null, "java.lang.String" ),
        methodReferenceFor( RepositoryPropertyDescriptor.class, "setResourceBundleName", new String[] { "java.lang.String" }, "void" )
      );

      tempProperty.setBound( false ); tempProperty.setConstrained( false ); tempProperty.setPropertyEditorClass( null ); tempProperty.setExpert( false ); tempProperty.setHidden( true );
      map.put( tempProperty.getName(), tempProperty );
    }
    catch ( Throwable exc ) {
      System.err.println( "Error adding property descriptor atg.repository.RepositoryPropertyDescriptor.resourceBundleName:" );
      exc.printStackTrace();
    }

    try {
      // Visible boolean pair whose write method setDerived is resolved only here, as with
      // persistent.
      PropertyDescriptor tempProperty = new PropertyDescriptor(
        "derived",
        methodReferenceFor( RepositoryPropertyDescriptor.class, "isDerived", null, "boolean" ),
        methodReferenceFor( RepositoryPropertyDescriptor.class, "setDerived", new String[] { "boolean" }, "void" )
      );

      tempProperty.setBound( false ); tempProperty.setConstrained( false ); tempProperty.setPropertyEditorClass( null ); tempProperty.setExpert( false ); tempProperty.setHidden( false );
      tempProperty.setShortDescription( mResourceBundle.getString( "RepositoryPropertyDescriptor.derived.shortDescription" ) );
      map.put( tempProperty.getName(), tempProperty );
    }
    catch ( Throwable exc ) {
      System.err.println( "Error adding property descriptor atg.repository.RepositoryPropertyDescriptor.derived:" );
      exc.printStackTrace();
    }

    try {
      // Hidden boolean pair, matching the hidden isCacheable and setCacheable method entries.
      PropertyDescriptor tempProperty = new PropertyDescriptor(
        "cacheable",
        methodReferenceFor( RepositoryPropertyDescriptor.class, "isCacheable", null, "boolean" ),
        methodReferenceFor( RepositoryPropertyDescriptor.class, "setCacheable", new String[] { "boolean" }, "void" )
      );

      tempProperty.setBound( false ); tempProperty.setConstrained( false ); tempProperty.setPropertyEditorClass( null ); tempProperty.setExpert( false ); tempProperty.setHidden( true );
      map.put( tempProperty.getName(), tempProperty );
    }
    catch ( Throwable exc ) {
      System.err.println( "Error adding property descriptor atg.repository.RepositoryPropertyDescriptor.cacheable:" );
      exc.printStackTrace();
    }

    // The map contains only properties whose try block completed; the merge result becomes the
    // static cache shared by all instances.
    propertyDescriptors = mergeSuperclassPropertyBeanInfos( RepositoryPropertyDescriptor.class, mBeanInfo, map );
  } // end of private method generatePropertyDescriptorData           

  /**
   * As a part of the initialization of this bean info class, the
   * bean descriptor for the wrapped class is lazily initialized.
   *
   * @return BeanDescriptor for the current nucleus component class
   *
   **/
  @Override
  public BeanDescriptor getBeanDescriptor () {
    // Generation runs only while the cache is null; after that the same static descriptor is
    // returned to every caller and every instance.
    if ( null == beanDescriptor ) {
      generateBeanDescriptorData();
    }

    return beanDescriptor;
  }

  /**
   * This class will maintain the bean descriptor for this class.  This is
   * a class object, which is shared across all instances.
   *
   * @param pBeanDescriptor Descriptor object
   *
   **/
  @Override
  public void setBeanDescriptor ( BeanDescriptor pBeanDescriptor ) {
    // Writes the static field, so the new descriptor is seen by every instance;
    // generateBeanDescriptorData also assigns through this setter on the singleton. Passing null
    // makes the next getBeanDescriptor call rebuild it.
    beanDescriptor = pBeanDescriptor;
  }

  /**
   * As a part of the initialization of this bean info class, the
   * event set descriptors for the class is lazily initialized.
   *
   * @return EventSetDescriptor array for the current nucleus component class
   *
   **/
  @Override
  public EventSetDescriptor[] getEventSetDescriptors () {
    // Lazy trigger for the event sets; if the merge helper returns null, every call repeats the
    // generation.
    if ( null == eventSetDescriptors ) {
      generateEventSetDescriptorData();
    }

    return eventSetDescriptors;
  }

  /**
   * This class will maintain the event set descriptors for this class.
   *
   * @param pEventSetDescriptors Event set descriptors
   *
   **/
  @Override
  public void setEventSetDescriptors ( EventSetDescriptor[] pEventSetDescriptors ) {
    // Replaces the shared event set cache for all instances; null forces regeneration on the next
    // get.
    eventSetDescriptors = pEventSetDescriptors;
  }

  /**
   * As a part of the initialization of this bean info class, the
   * method descriptor for the wrapped class is lazily initialized.
   *
   * @return Method descriptor list for the current nucleus component class
   *
   **/
  @Override
  public MethodDescriptor[] getMethodDescriptors () {
    // Lazy trigger for the method descriptors; the first call pays for resolving every listed
    // method, and later calls return the cached array.
    if ( null == methodDescriptors ) {
      generateMethodDescriptorData();
    }

    return methodDescriptors;
  }

  /**
   * This class will maintain the method descriptors for this class.  This is
   * a class object, which is shared across all instances.
   *
   * @param pMethodDescriptors Descriptor array
   *
   **/
  @Override
  public void setMethodDescriptors ( MethodDescriptor[] pMethodDescriptors ) {
    // Replaces the shared method descriptor cache; because the field is static, a value set
    // through any instance is returned by all of them.
    methodDescriptors = pMethodDescriptors;
  }

  /**
   * As a part of the initialization of this bean info class, the
   * property descriptors for the wrapped class is lazily initialized.
   *
   * @return Property descriptor list for the current nucleus component class
   *
   **/
  @Override
  public PropertyDescriptor[] getPropertyDescriptors () {
    // Lazy trigger for the property descriptors; the first call builds the property map and merges
    // it.
    if ( null == propertyDescriptors ) {
      generatePropertyDescriptorData();
    }

    return propertyDescriptors;
  }

  /**
   * This class will maintain the property descriptors for this class.  This is
   * a class object, which is shared across all instances.
   *
   * @param pPropertyDescriptors Descriptor array
   *
   **/
  @Override
  public void setPropertyDescriptors ( PropertyDescriptor[] pPropertyDescriptors ) {
    // Replaces the shared property descriptor cache for all instances; setting null makes the next
    // getPropertyDescriptors call rebuild the array.
    propertyDescriptors = pPropertyDescriptors;
  }
} // end of class RepositoryPropertyDescriptorBeanInfo
