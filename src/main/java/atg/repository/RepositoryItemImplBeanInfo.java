/*
 * Supplies java.beans introspection data for RepositoryItemImpl: a bean descriptor, no event sets
 * of its own, twenty-seven method descriptors and nine property descriptors, each handed to an
 * inherited GeneratedBeanInfo merge helper before the result is cached. Every descriptor lives in
 * a static field and is built lazily the first time its getter finds that field null, so all
 * instances share one copy. Each generator first fetches a lazily created singleton instance, and
 * that call also loads the resource bundle the generators read short descriptions from.
 * Descriptors are built one per try block, so a method that cannot be resolved or a missing bundle
 * key drops only that entry and prints a stack trace to standard error.
 */
package atg.repository;

import atg.beaninfo.GeneratedBeanInfo;

/**
 * <p><BeanInfo> for class RepositoryItemImpl
 *
 */
public class RepositoryItemImplBeanInfo
  extends GeneratedBeanInfo
{
  public static String beanInfoGeneratorVersion = "$Id$";

  /**
   * Shared instance that every generator passes to the inherited merge helpers and to
   * setBeanDescriptor; this class assigns it only while it is still null, in
   * getRepositoryItemImplBeanInfo.
   */
  static RepositoryItemImplBeanInfo mBeanInfo = null;
  /**
   * Loaded by _initResourceBundle; the method and property generators call getString on it
   * directly, so it must be loaded before they read it, which their opening call to
   * getRepositoryItemImplBeanInfo ensures.
   */
  static java.util.ResourceBundle mResourceBundle = null;


  //-----------------------------------------------------------------------------------------------
  // Cached descriptor data, shared by all instances.

  static java.beans.BeanDescriptor beanDescriptor = null;
  /**
   * Each of these stays null until its getter first runs the matching generator; null is the only
   * signal to build, so storing null through a setter makes the next get rebuild that descriptor.
   */
  static java.beans.EventSetDescriptor[] eventSetDescriptors = null;
  static java.beans.MethodDescriptor[] methodDescriptors = null;
  static java.beans.PropertyDescriptor[] propertyDescriptors = null;
  //-----------------------------------------------------------------------------------------------

  /**
   * Class constructor
   */
  public RepositoryItemImplBeanInfo (  )
  {
  }


  //-----------------------------------------------------------------------------------------------

  /**
   * Returns the bundle of localizable resources.
   */
  private static synchronized java.util.ResourceBundle _initResourceBundle (  )
  {
    // Only the first call loads the bundle, and because the method is static synchronized, two
    // threads racing on that first call still load it once. If the bundle is not found, getBundle
    // throws MissingResourceException; the generators make this call outside their try blocks, so
    // that exception reaches whoever called the descriptor getter.
    if ( mResourceBundle == null ) {
      mResourceBundle = java.util.ResourceBundle.getBundle(
        "atg.repository.RepositoryBeanInfoResources" );
    }
    // Callers in this class ignore this return value and read mResourceBundle directly afterwards.
    return mResourceBundle;
  }


  //-----------------------------------------------------------------------------------------------

  /**
   * Returns a singleton instance of this BeanInfo.
   */
  private RepositoryItemImplBeanInfo getRepositoryItemImplBeanInfo (  )
  {
    // Runs before the singleton check, so the bundle is loaded even when the instance already
    // exists; the generators rely on mResourceBundle being set as soon as this method returns.
    _initResourceBundle (  );
    // Creates the instance on the first call only; every later call returns the same object, so
    // all generated data is applied to one shared instance rather than to whichever instance was
    // asked.
    if ( mBeanInfo == null ) {
      mBeanInfo = new RepositoryItemImplBeanInfo (  );
    }
    return mBeanInfo;
  }


  //-----------------------------------------------------------------------------------------------

  /**
   *  Generate the bean descriptor data.
   */
  private void generateBeanDescriptorData (  )
  {
    // thisClass is the shared instance, not necessarily this; both read and write the same static
    // fields, so either would see the result.
    RepositoryItemImplBeanInfo thisClass = getRepositoryItemImplBeanInfo (  );
    // Bean Descriptor
    beanDescriptor = new java.beans.BeanDescriptor( 
      atg.repository.RepositoryItemImpl.class );

    // Stores into the same static field just assigned above, so the value does not change; the
    // call routes the assignment through the public setter on the shared instance.
    thisClass.setBeanDescriptor( beanDescriptor );
    // The merge helper is called after the descriptor is stored, so it works on an instance that
    // already holds the bean descriptor for RepositoryItemImpl.
    mergeSuperclassAttributeBeanInfos( 
      atg.repository.RepositoryItemImpl.class, thisClass );
  }


  //-----------------------------------------------------------------------------------------------

  /**
   *  Generate the event set descriptor data.
   */
  private void generateEventSetDescriptorData (  )
  {
    RepositoryItemImplBeanInfo thisClass = getRepositoryItemImplBeanInfo (  );
    // Event Set Descriptors
    java.util.concurrent.ConcurrentHashMap events     = new java.util.concurrent.ConcurrentHashMap (  );

    // The event map is left empty because no event sets are declared here; the array cached is
    // whatever the inherited merge helper returns for the bean class, the shared instance and that
    // empty map.
    eventSetDescriptors = mergeSuperclassEventSetBeanInfos( 
      atg.repository.RepositoryItemImpl.class, thisClass, events );
  }


  //-----------------------------------------------------------------------------------------------

  /**
   *  Generate the method descriptor data.
   */
  private void generateMethodDescriptorData (  )
  {
    // Collects method descriptors into a concurrent map keyed by method signature; each descriptor
    // is built in its own try block so one failure leaves the rest intact.
    RepositoryItemImplBeanInfo thisClass     = getRepositoryItemImplBeanInfo (  );
    // Methods
    java.util.concurrent.ConcurrentHashMap methods    = new java.util.concurrent.ConcurrentHashMap (  );

    // methodReferenceFor receives the bean class, the method name, the parameter type names (null
    // for each no-argument method here) and null for the return type; the Method it resolves is
    // wrapped in a MethodDescriptor.
    try {
      // Method getRepositoryId
      java.beans.MethodDescriptor md = 
        new java.beans.MethodDescriptor ( methodReferenceFor( atg.repository.RepositoryItemImpl.class, 
                                                              "getRepositoryId",
                                                              null,
                                                              null ) );

      md.setExpert( false );
      // Hidden asks tools not to show the method to users; every method descriptor here is hidden
      // except setBeingCheckedOut and setWrappedItem, and none is marked expert.
      md.setHidden( true );

      // The key comes from the resolved Method rather than the plain name, so the overloaded
      // getPropertyValue, setPropertyValue and printItem entries stay separate as long as
      // methodSignature reflects parameter types; equal keys would make the later put replace the
      // earlier. ConcurrentHashMap rejects null keys and values, so a null signature throws here
      // and lands in the catch.
      methods.put( methodSignature( md.getMethod (  ) ), md );
    }
    catch ( Throwable exc ) {
      // The catch takes Throwable, so even an Error raised while resolving a class or method only
      // drops this one descriptor; the message names the method and the stack trace follows on
      // standard error.
      System.err.println( 
        "Error adding method descriptor atg.repository.RepositoryItemImpl.getRepositoryId:" );
      exc.printStackTrace (  );
    }

    try {
      // Method setRepositoryId
      java.beans.ParameterDescriptor params[]        = new java.beans.ParameterDescriptor[1];
      // The params array must line up with the type-name array passed below: one
      // ParameterDescriptor per parameter, in the same order, here a single String.
      params[0] = new java.beans.ParameterDescriptor (  );
      params[0].setName( "pId" );
      java.beans.MethodDescriptor md = 
        new java.beans.MethodDescriptor ( methodReferenceFor( atg.repository.RepositoryItemImpl.class, 
                                                              "setRepositoryId",
                                                              new String[] {"java.lang.String"},
                                                              null ), params );

      md.setExpert( false );
      md.setHidden( true );

      methods.put( methodSignature( md.getMethod (  ) ), md );
    }
    catch ( Throwable exc ) {
      System.err.println( 
        "Error adding method descriptor atg.repository.RepositoryItemImpl.setRepositoryId:" );
      exc.printStackTrace (  );
    }

    try {
      // Method isRemoved
      java.beans.MethodDescriptor md = 
        new java.beans.MethodDescriptor ( methodReferenceFor( atg.repository.RepositoryItemImpl.class, 
                                                              "isRemoved",
                                                              null,
                                                              null ) );

      md.setExpert( false );
      md.setHidden( true );

      methods.put( methodSignature( md.getMethod (  ) ), md );
    }
    catch ( Throwable exc ) {
      System.err.println( 
        "Error adding method descriptor atg.repository.RepositoryItemImpl.isRemoved:" );
      exc.printStackTrace (  );
    }

    try {
      // Method getPropertyValue
      java.beans.ParameterDescriptor params[]        = new java.beans.ParameterDescriptor[1];
      params[0] = new java.beans.ParameterDescriptor (  );
      params[0].setName( "pPropertyName" );
      // First of two getPropertyValue overloads; this one is resolved by its String parameter, the
      // other further down by a RepositoryPropertyDescriptor.
      java.beans.MethodDescriptor md = 
        new java.beans.MethodDescriptor ( methodReferenceFor( atg.repository.RepositoryItemImpl.class, 
                                                              "getPropertyValue",
                                                              new String[] {"java.lang.String"},
                                                              null ), params );

      md.setExpert( false );
      md.setHidden( true );

      methods.put( methodSignature( md.getMethod (  ) ), md );
    }
    catch ( Throwable exc ) {
      System.err.println( 
        "Error adding method descriptor atg.repository.RepositoryItemImpl.getPropertyValue:" );
      exc.printStackTrace (  );
    }

    try {
      // Method getOldPropertyValue
      java.beans.ParameterDescriptor params[]        = new java.beans.ParameterDescriptor[1];
      params[0] = new java.beans.ParameterDescriptor (  );
      params[0].setName( "pDesc" );
      // The parameter type is named by its fully qualified class name, as every type name in these
      // lookups is.
      java.beans.MethodDescriptor md = 
        new java.beans.MethodDescriptor ( methodReferenceFor( atg.repository.RepositoryItemImpl.class, 
                                                              "getOldPropertyValue",
                                                              new String[] {"atg.repository.RepositoryPropertyDescriptor"},
                                                              null ), params );

      md.setExpert( false );
      md.setHidden( true );

      methods.put( methodSignature( md.getMethod (  ) ), md );
    }
    catch ( Throwable exc ) {
      System.err.println( 
        "Error adding method descriptor atg.repository.RepositoryItemImpl.getOldPropertyValue:" );
      exc.printStackTrace (  );
    }

    try {
      // Method setPropertyValue
      java.beans.ParameterDescriptor params[]        = new java.beans.ParameterDescriptor[2];
      params[0] = new java.beans.ParameterDescriptor (  );
      params[0].setName( "pDesc" );
      params[1] = new java.beans.ParameterDescriptor (  );
      params[1].setName( "pValue" );
      // This setPropertyValue takes a RepositoryPropertyDescriptor and an Object; the overload
      // taking a String name appears later and is resolved separately by its own type names.
      java.beans.MethodDescriptor md = 
        new java.beans.MethodDescriptor ( methodReferenceFor( atg.repository.RepositoryItemImpl.class, 
                                                              "setPropertyValue",
                                                              new String[] {"atg.repository.RepositoryPropertyDescriptor","java.lang.Object"},
                                                              null ), params );

      md.setExpert( false );
      md.setHidden( true );

      methods.put( methodSignature( md.getMethod (  ) ), md );
    }
    catch ( Throwable exc ) {
      System.err.println( 
        "Error adding method descriptor atg.repository.RepositoryItemImpl.setPropertyValue:" );
      exc.printStackTrace (  );
    }

    try {
      // Method setPropertyValueInCache
      java.beans.ParameterDescriptor params[]        = new java.beans.ParameterDescriptor[2];
      params[0] = new java.beans.ParameterDescriptor (  );
      params[0].setName( "pDesc" );
      params[1] = new java.beans.ParameterDescriptor (  );
      params[1].setName( "pValue" );
      // Same two parameter types as the descriptor-based setPropertyValue, but a different method
      // name, so its key cannot collide with that entry.
      java.beans.MethodDescriptor md = 
        new java.beans.MethodDescriptor ( methodReferenceFor( atg.repository.RepositoryItemImpl.class, 
                                                              "setPropertyValueInCache",
                                                              new String[] {"atg.repository.RepositoryPropertyDescriptor","java.lang.Object"},
                                                              null ), params );

      md.setExpert( false );
      md.setHidden( true );

      methods.put( methodSignature( md.getMethod (  ) ), md );
    }
    catch ( Throwable exc ) {
      System.err.println( 
        "Error adding method descriptor atg.repository.RepositoryItemImpl.setPropertyValueInCache:" );
      exc.printStackTrace (  );
    }

    try {
      // Method removePropertyValueFromCache
      java.beans.ParameterDescriptor params[]        = new java.beans.ParameterDescriptor[1];
      params[0] = new java.beans.ParameterDescriptor (  );
      params[0].setName( "pDesc" );
      java.beans.MethodDescriptor md = 
        new java.beans.MethodDescriptor ( methodReferenceFor( atg.repository.RepositoryItemImpl.class, 
                                                              "removePropertyValueFromCache",
                                                              new String[] {"atg.repository.RepositoryPropertyDescriptor"},
                                                              null ), params );

      md.setExpert( false );
      md.setHidden( true );

      methods.put( methodSignature( md.getMethod (  ) ), md );
    }
    catch ( Throwable exc ) {
      System.err.println( 
        "Error adding method descriptor atg.repository.RepositoryItemImpl.removePropertyValueFromCache:" );
      exc.printStackTrace (  );
    }

    // Second setPropertyValue overload, resolved by String and Object so it maps to a different
    // Method than the descriptor-based one above.
    try {
      // Method setPropertyValue
      java.beans.ParameterDescriptor params[]        = new java.beans.ParameterDescriptor[2];
      params[0] = new java.beans.ParameterDescriptor (  );
      params[0].setName( "pPropertyName" );
      params[1] = new java.beans.ParameterDescriptor (  );
      params[1].setName( "pPropertyValue" );
      java.beans.MethodDescriptor md = 
        new java.beans.MethodDescriptor ( methodReferenceFor( atg.repository.RepositoryItemImpl.class, 
                                                              "setPropertyValue",
                                                              new String[] {"java.lang.String","java.lang.Object"},
                                                              null ), params );

      md.setExpert( false );
      md.setHidden( true );

      methods.put( methodSignature( md.getMethod (  ) ), md );
    }
    catch ( Throwable exc ) {
      System.err.println( 
        "Error adding method descriptor atg.repository.RepositoryItemImpl.setPropertyValue:" );
      exc.printStackTrace (  );
    }

    // Second getPropertyValue overload, distinguished from the String-based one only by its
    // RepositoryPropertyDescriptor parameter type.
    try {
      // Method getPropertyValue
      java.beans.ParameterDescriptor params[]        = new java.beans.ParameterDescriptor[1];
      params[0] = new java.beans.ParameterDescriptor (  );
      params[0].setName( "pDesc" );
      java.beans.MethodDescriptor md = 
        new java.beans.MethodDescriptor ( methodReferenceFor( atg.repository.RepositoryItemImpl.class, 
                                                              "getPropertyValue",
                                                              new String[] {"atg.repository.RepositoryPropertyDescriptor"},
                                                              null ), params );

      md.setExpert( false );
      md.setHidden( true );

      methods.put( methodSignature( md.getMethod (  ) ), md );
    }
    catch ( Throwable exc ) {
      System.err.println( 
        "Error adding method descriptor atg.repository.RepositoryItemImpl.getPropertyValue:" );
      exc.printStackTrace (  );
    }

    // The no-argument accessors from here on share one pattern: null parameter types, no
    // ParameterDescriptors and a hidden descriptor.
    try {
      // Method getRepository
      java.beans.MethodDescriptor md = 
        new java.beans.MethodDescriptor ( methodReferenceFor( atg.repository.RepositoryItemImpl.class, 
                                                              "getRepository",
                                                              null,
                                                              null ) );

      md.setExpert( false );
      md.setHidden( true );

      methods.put( methodSignature( md.getMethod (  ) ), md );
    }
    catch ( Throwable exc ) {
      System.err.println( 
        "Error adding method descriptor atg.repository.RepositoryItemImpl.getRepository:" );
      exc.printStackTrace (  );
    }

    try {
      // Method getItemDescriptor
      java.beans.MethodDescriptor md = 
        new java.beans.MethodDescriptor ( methodReferenceFor( atg.repository.RepositoryItemImpl.class, 
                                                              "getItemDescriptor",
                                                              null,
                                                              null ) );

      md.setExpert( false );
      md.setHidden( true );

      methods.put( methodSignature( md.getMethod (  ) ), md );
    }
    catch ( Throwable exc ) {
      System.err.println( 
        "Error adding method descriptor atg.repository.RepositoryItemImpl.getItemDescriptor:" );
      exc.printStackTrace (  );
    }

    try {
      // Method setItemDescriptor
      java.beans.ParameterDescriptor params[]        = new java.beans.ParameterDescriptor[1];
      params[0] = new java.beans.ParameterDescriptor (  );
      params[0].setName( "pItemDescriptor" );
      java.beans.MethodDescriptor md = 
        new java.beans.MethodDescriptor ( methodReferenceFor( atg.repository.RepositoryItemImpl.class, 
                                                              "setItemDescriptor",
                                                              new String[] {"atg.repository.RepositoryItemDescriptor"},
                                                              null ), params );

      md.setExpert( false );
      md.setHidden( true );

      methods.put( methodSignature( md.getMethod (  ) ), md );
    }
    catch ( Throwable exc ) {
      System.err.println( 
        "Error adding method descriptor atg.repository.RepositoryItemImpl.setItemDescriptor:" );
      exc.printStackTrace (  );
    }

    try {
      // Method getItemDisplayName
      java.beans.MethodDescriptor md = 
        new java.beans.MethodDescriptor ( methodReferenceFor( atg.repository.RepositoryItemImpl.class, 
                                                              "getItemDisplayName",
                                                              null,
                                                              null ) );

      md.setExpert( false );
      md.setHidden( true );

      methods.put( methodSignature( md.getMethod (  ) ), md );
    }
    catch ( Throwable exc ) {
      System.err.println( 
        "Error adding method descriptor atg.repository.RepositoryItemImpl.getItemDisplayName:" );
      exc.printStackTrace (  );
    }

    try {
      // Method isMutable
      java.beans.MethodDescriptor md = 
        new java.beans.MethodDescriptor ( methodReferenceFor( atg.repository.RepositoryItemImpl.class, 
                                                              "isMutable",
                                                              null,
                                                              null ) );

      md.setExpert( false );
      md.setHidden( true );

      methods.put( methodSignature( md.getMethod (  ) ), md );
    }
    catch ( Throwable exc ) {
      System.err.println( 
        "Error adding method descriptor atg.repository.RepositoryItemImpl.isMutable:" );
      exc.printStackTrace (  );
    }

    try {
      // Method isTransient
      java.beans.MethodDescriptor md = 
        new java.beans.MethodDescriptor ( methodReferenceFor( atg.repository.RepositoryItemImpl.class, 
                                                              "isTransient",
                                                              null,
                                                              null ) );

      md.setExpert( false );
      md.setHidden( true );

      methods.put( methodSignature( md.getMethod (  ) ), md );
    }
    catch ( Throwable exc ) {
      System.err.println( 
        "Error adding method descriptor atg.repository.RepositoryItemImpl.isTransient:" );
      exc.printStackTrace (  );
    }

    try {
      // Method compareTo
      java.beans.ParameterDescriptor params[]        = new java.beans.ParameterDescriptor[1];
      params[0] = new java.beans.ParameterDescriptor (  );
      params[0].setName( "pOther" );
      // Unlike most parameters this one gets a short description from the bundle; if the key is
      // missing, getString throws MissingResourceException before the Method is even resolved, and
      // the catch drops the whole compareTo descriptor.
      params[0].setShortDescription( 
        mResourceBundle.getString( "RepositoryItemImpl.compareTo.param0.shortDescription" ) );
      java.beans.MethodDescriptor md = 
        new java.beans.MethodDescriptor ( methodReferenceFor( atg.repository.RepositoryItemImpl.class, 
                                                              "compareTo",
                                                              new String[] {"java.lang.Object"},
                                                              null ), params );

      md.setExpert( false );
      md.setHidden( true );

      methods.put( methodSignature( md.getMethod (  ) ), md );
    }
    catch ( Throwable exc ) {
      System.err.println( 
        "Error adding method descriptor atg.repository.RepositoryItemImpl.compareTo:" );
      exc.printStackTrace (  );
    }

    try {
      // Method equals
      java.beans.ParameterDescriptor params[]        = new java.beans.ParameterDescriptor[1];
      params[0] = new java.beans.ParameterDescriptor (  );
      params[0].setName( "pObject" );
      // equals, hashCode and toString are listed here like the other methods and hidden in the
      // same way.
      java.beans.MethodDescriptor md = 
        new java.beans.MethodDescriptor ( methodReferenceFor( atg.repository.RepositoryItemImpl.class, 
                                                              "equals",
                                                              new String[] {"java.lang.Object"},
                                                              null ), params );

      md.setExpert( false );
      md.setHidden( true );

      methods.put( methodSignature( md.getMethod (  ) ), md );
    }
    catch ( Throwable exc ) {
      System.err.println( 
        "Error adding method descriptor atg.repository.RepositoryItemImpl.equals:" );
      exc.printStackTrace (  );
    }

    try {
      // Method hashCode
      java.beans.MethodDescriptor md = 
        new java.beans.MethodDescriptor ( methodReferenceFor( atg.repository.RepositoryItemImpl.class, 
                                                              "hashCode",
                                                              null,
                                                              null ) );

      md.setExpert( false );
      md.setHidden( true );

      methods.put( methodSignature( md.getMethod (  ) ), md );
    }
    catch ( Throwable exc ) {
      System.err.println( 
        "Error adding method descriptor atg.repository.RepositoryItemImpl.hashCode:" );
      exc.printStackTrace (  );
    }

    // First printItem overload, with no parameters; the two-parameter overload follows and gets a
    // distinct key from its Method.
    try {
      // Method printItem
      java.beans.MethodDescriptor md = 
        new java.beans.MethodDescriptor ( methodReferenceFor( atg.repository.RepositoryItemImpl.class, 
                                                              "printItem",
                                                              null,
                                                              null ) );

      md.setExpert( false );
      md.setHidden( true );

      methods.put( methodSignature( md.getMethod (  ) ), md );
    }
    catch ( Throwable exc ) {
      System.err.println( 
        "Error adding method descriptor atg.repository.RepositoryItemImpl.printItem:" );
      exc.printStackTrace (  );
    }

    try {
      // Method printItem
      java.beans.ParameterDescriptor params[]        = new java.beans.ParameterDescriptor[2];
      params[0] = new java.beans.ParameterDescriptor (  );
      params[0].setName( "pEscapeHtml" );
      // Both parameter descriptions are read before the Method is resolved, so a missing key for
      // either parameter drops this entire printItem descriptor.
      params[0].setShortDescription( 
        mResourceBundle.getString( 
          "RepositoryItemImpl.printItem(pEscapeHtml,pLinkGenerator).param0.shortDescription" ) );
      params[1] = new java.beans.ParameterDescriptor (  );
      params[1].setName( "pLinkGenerator" );
      params[1].setShortDescription( 
        mResourceBundle.getString( 
          "RepositoryItemImpl.printItem(pEscapeHtml,pLinkGenerator).param1.shortDescription" ) );
      // The nested LinkGenerator type is written in binary form with a dollar sign, and the
      // boolean parameter by its primitive name.
      java.beans.MethodDescriptor md = 
        new java.beans.MethodDescriptor ( methodReferenceFor( atg.repository.RepositoryItemImpl.class, 
                                                              "printItem",
                                                              new String[] {"boolean","atg.repository.RepositoryItemImpl$LinkGenerator"},
                                                              null ), params );

      md.setExpert( false );
      md.setHidden( true );

      methods.put( methodSignature( md.getMethod (  ) ), md );
    }
    catch ( Throwable exc ) {
      System.err.println( 
        "Error adding method descriptor atg.repository.RepositoryItemImpl.printItem:" );
      exc.printStackTrace (  );
    }

    try {
      // Method toString
      java.beans.MethodDescriptor md = 
        new java.beans.MethodDescriptor ( methodReferenceFor( atg.repository.RepositoryItemImpl.class, 
                                                              "toString",
                                                              null,
                                                              null ) );

      md.setExpert( false );
      md.setHidden( true );

      methods.put( methodSignature( md.getMethod (  ) ), md );
    }
    catch ( Throwable exc ) {
      System.err.println( 
        "Error adding method descriptor atg.repository.RepositoryItemImpl.toString:" );
      exc.printStackTrace (  );
    }

    try {
      // Method setBeingCheckedOut
      java.beans.ParameterDescriptor params[]        = new java.beans.ParameterDescriptor[1];
      params[0] = new java.beans.ParameterDescriptor (  );
      params[0].setName( "pBeingCheckedOut" );
      // The parameter description is read first; the method description is read only after the
      // Method has been resolved, and either lookup failing drops this descriptor.
      params[0].setShortDescription( 
        mResourceBundle.getString( "RepositoryItemImpl.setBeingCheckedOut.param0.shortDescription" ) );
      java.beans.MethodDescriptor md = 
        new java.beans.MethodDescriptor ( methodReferenceFor( atg.repository.RepositoryItemImpl.class, 
                                                              "setBeingCheckedOut",
                                                              new String[] {"boolean"},
                                                              null ), params );

      md.setExpert( false );
      // One of the only two method descriptors left visible, which is why it also gets its own
      // short description from the bundle.
      md.setHidden( false );
      md.setShortDescription( 
        mResourceBundle.getString( "RepositoryItemImpl.setBeingCheckedOut.shortDescription" ) );

      methods.put( methodSignature( md.getMethod (  ) ), md );
    }
    catch ( Throwable exc ) {
      System.err.println( 
        "Error adding method descriptor atg.repository.RepositoryItemImpl.setBeingCheckedOut:" );
      exc.printStackTrace (  );
    }

    try {
      // Method isBeingCheckedOut
      java.beans.MethodDescriptor md = 
        new java.beans.MethodDescriptor ( methodReferenceFor( atg.repository.RepositoryItemImpl.class, 
                                                              "isBeingCheckedOut",
                                                              null,
                                                              null ) );

      md.setExpert( false );
      md.setHidden( true );

      methods.put( methodSignature( md.getMethod (  ) ), md );
    }
    catch ( Throwable exc ) {
      System.err.println( 
        "Error adding method descriptor atg.repository.RepositoryItemImpl.isBeingCheckedOut:" );
      exc.printStackTrace (  );
    }

    try {
      // Method setWrappedItem
      java.beans.ParameterDescriptor params[]        = new java.beans.ParameterDescriptor[1];
      params[0] = new java.beans.ParameterDescriptor (  );
      params[0].setName( "pWrappedItem" );
      // Parameter and method descriptions come from two different bundle keys, both prefixed by
      // the class and method name.
      params[0].setShortDescription( 
        mResourceBundle.getString( "RepositoryItemImpl.setWrappedItem.param0.shortDescription" ) );
      java.beans.MethodDescriptor md = 
        new java.beans.MethodDescriptor ( methodReferenceFor( atg.repository.RepositoryItemImpl.class, 
                                                              "setWrappedItem",
                                                              new String[] {"atg.repository.RepositoryItemImpl"},
                                                              null ), params );

      md.setExpert( false );
      // The other visible method; like setBeingCheckedOut, its visibility matches the visible
      // property that uses it as a write method.
      md.setHidden( false );
      md.setShortDescription( 
        mResourceBundle.getString( "RepositoryItemImpl.setWrappedItem.shortDescription" ) );

      methods.put( methodSignature( md.getMethod (  ) ), md );
    }
    catch ( Throwable exc ) {
      System.err.println( 
        "Error adding method descriptor atg.repository.RepositoryItemImpl.setWrappedItem:" );
      exc.printStackTrace (  );
    }

    try {
      // Method getWrappedItem
      java.beans.MethodDescriptor md = 
        new java.beans.MethodDescriptor ( methodReferenceFor( atg.repository.RepositoryItemImpl.class, 
                                                              "getWrappedItem",
                                                              null,
                                                              null ) );

      md.setExpert( false );
      md.setHidden( true );

      methods.put( methodSignature( md.getMethod (  ) ), md );
    }
    catch ( Throwable exc ) {
      System.err.println( 
        "Error adding method descriptor atg.repository.RepositoryItemImpl.getWrappedItem:" );
      exc.printStackTrace (  );
    }

    try {
      // Method checkWrappedItemForLoops
      java.beans.ParameterDescriptor params[]        = new java.beans.ParameterDescriptor[1];
      params[0] = new java.beans.ParameterDescriptor (  );
      params[0].setName( "pWrappedItem" );
      // Takes a RepositoryItemImpl, the same parameter type as setWrappedItem, and is hidden.
      java.beans.MethodDescriptor md = 
        new java.beans.MethodDescriptor ( methodReferenceFor( atg.repository.RepositoryItemImpl.class, 
                                                              "checkWrappedItemForLoops",
                                                              new String[] {"atg.repository.RepositoryItemImpl"},
                                                              null ), params );

      md.setExpert( false );
      md.setHidden( true );

      methods.put( methodSignature( md.getMethod (  ) ), md );
    }
    catch ( Throwable exc ) {
      System.err.println( 
        "Error adding method descriptor atg.repository.RepositoryItemImpl.checkWrappedItemForLoops:" );
      exc.printStackTrace (  );
    }

    // Passes the collected map, the bean class and the shared instance to the inherited merge
    // helper and caches the array it returns in the static field; entries whose try block failed
    // are simply absent from the map passed in.
    methodDescriptors = mergeSuperclassMethodBeanInfos( 
      atg.repository.RepositoryItemImpl.class, thisClass, methods );
  }


  //-----------------------------------------------------------------------------------------------

  /**
   *  Generate the property descriptor data.
   */
  private void generatePropertyDescriptorData (  )
  {
    // Builds property descriptors into a concurrent map keyed by property name, each in its own
    // try block, before handing the map to the inherited merge helper.
    RepositoryItemImplBeanInfo thisClass      = getRepositoryItemImplBeanInfo (  );
    // Properties
    java.util.concurrent.ConcurrentHashMap properties = new java.util.concurrent.ConcurrentHashMap (  );

    try {
      // Property beingCheckedOut
      java.beans.PropertyDescriptor pd = 
        new java.beans.PropertyDescriptor ( "beingCheckedOut",
                                            methodReferenceFor( atg.repository.RepositoryItemImpl.class, 
                                                                "isBeingCheckedOut",
                                                                null,
                                                                "boolean" ),
                                            methodReferenceFor( atg.repository.RepositoryItemImpl.class, 
                                                                "setBeingCheckedOut",
                                                                new String[] {"boolean"},
                                                                "void" ) );

      // Not bound and not constrained, so tools should not expect PropertyChange or VetoableChange
      // events for this property.
      pd.setBound( false );
      pd.setConstrained( false );
      // A null editor class leaves editor lookup to the default java.beans mechanism.
      pd.setPropertyEditorClass( null );
      pd.setExpert( false );
      // Visible and described from the bundle; beingCheckedOut and wrappedItem are the only
      // visible properties, matching the two visible setter methods.
      pd.setHidden( false );
      pd.setShortDescription( 
        mResourceBundle.getString( "RepositoryItemImpl.beingCheckedOut.shortDescription" ) );

      // Keyed by the descriptor's own name, so a second descriptor with the same name would
      // replace the first.
      properties.put( pd.getName(), pd );
    }
    catch ( Throwable exc ) {
      System.err.println( 
        "Error adding property descriptor atg.repository.RepositoryItemImpl.beingCheckedOut:" );
      exc.printStackTrace (  );
    }

    try {
      // Property transient
      java.beans.PropertyDescriptor pd = 
        new java.beans.PropertyDescriptor ( "transient",
                                            methodReferenceFor( atg.repository.RepositoryItemImpl.class, 
                                                                "isTransient",
                                                                null,
                                                                "boolean" ),
                                            methodReferenceFor( atg.repository.RepositoryItemImpl.class, 
                                                                "setTransient",
                                                                new String[] {"boolean"},
                                                                "void" ) );

      pd.setBound( false );
      pd.setConstrained( false );
      pd.setPropertyEditorClass( null );
      pd.setExpert( false );
      pd.setHidden( true );

      properties.put( pd.getName(), pd );
    }
    catch ( Throwable exc ) {
      System.err.println( 
        "Error adding property descriptor atg.repository.RepositoryItemImpl.transient:" );
      exc.printStackTrace (  );
    }

    try {
      // Property repositoryId
      java.beans.PropertyDescriptor pd = 
        new java.beans.PropertyDescriptor ( "repositoryId",
                                            methodReferenceFor( atg.repository.RepositoryItemImpl.class, 
                                                                "getRepositoryId",
                                                                null,
                                                                "java.lang.String" ),
                                            methodReferenceFor( atg.repository.RepositoryItemImpl.class, 
                                                                "setRepositoryId",
                                                                new String[] {"java.lang.String"},
                                                                "void" ) );

      pd.setBound( false );
      pd.setConstrained( false );
      pd.setPropertyEditorClass( null );
      pd.setExpert( false );
      pd.setHidden( true );

      properties.put( pd.getName(), pd );
    }
    catch ( Throwable exc ) {
      System.err.println( 
        "Error adding property descriptor atg.repository.RepositoryItemImpl.repositoryId:" );
      exc.printStackTrace (  );
    }

    try {
      // Property itemDisplayName
      java.beans.PropertyDescriptor pd = 
        new java.beans.PropertyDescriptor ( "itemDisplayName",
                                            methodReferenceFor( atg.repository.RepositoryItemImpl.class, 
                                                                "getItemDisplayName",
                                                                null,
                                                                "java.lang.String" ),
                                            null );

      pd.setBound( false );
      pd.setConstrained( false );
      pd.setPropertyEditorClass( null );
      pd.setExpert( false );
      pd.setHidden( true );

      properties.put( pd.getName(), pd );
    }
    catch ( Throwable exc ) {
      System.err.println( 
        "Error adding property descriptor atg.repository.RepositoryItemImpl.itemDisplayName:" );
      exc.printStackTrace (  );
    }

    try {
      // Property removed
      java.beans.PropertyDescriptor pd = 
        new java.beans.PropertyDescriptor ( "removed",
                                            methodReferenceFor( atg.repository.RepositoryItemImpl.class, 
                                                                "isRemoved",
                                                                null,
                                                                "boolean" ),
                                            methodReferenceFor( atg.repository.RepositoryItemImpl.class, 
                                                                "setRemoved",
                                                                new String[] {"boolean"},
                                                                "void" ) );

      pd.setBound( false );
      pd.setConstrained( false );
      pd.setPropertyEditorClass( null );
      pd.setExpert( false );
      pd.setHidden( true );

      properties.put( pd.getName(), pd );
    }
    catch ( Throwable exc ) {
      System.err.println( "Error adding property descriptor atg.repository.RepositoryItemImpl.removed:" );
      exc.printStackTrace (  );
    }

    try {
      // Property repository
      java.beans.PropertyDescriptor pd = 
        new java.beans.PropertyDescriptor ( "repository",
                                            methodReferenceFor( atg.repository.RepositoryItemImpl.class, 
                                                                "getRepository",
                                                                null,
                                                                "atg.repository.Repository" ),
                                            null );

      pd.setBound( false );
      pd.setConstrained( false );
      pd.setPropertyEditorClass( null );
      pd.setExpert( false );
      pd.setHidden( true );

      properties.put( pd.getName(), pd );
    }
    catch ( Throwable exc ) {
      System.err.println( "Error adding property descriptor atg.repository.RepositoryItemImpl.repository:" );
      exc.printStackTrace (  );
    }

    try {
      // Property wrappedItem
      java.beans.PropertyDescriptor pd = 
        new java.beans.PropertyDescriptor ( "wrappedItem",
                                            methodReferenceFor( atg.repository.RepositoryItemImpl.class, 
                                                                "getWrappedItem",
                                                                null,
                                                                "atg.repository.RepositoryItemImpl" ),
                                            methodReferenceFor( atg.repository.RepositoryItemImpl.class, 
                                                                "setWrappedItem",
                                                                new String[] {"atg.repository.RepositoryItemImpl"},
                                                                "void" ) );

      pd.setBound( false );
      pd.setConstrained( false );
      pd.setPropertyEditorClass( null );
      pd.setExpert( false );
      // The second visible property, with a short description from its own bundle key; a missing
      // key drops it as a whole.
      pd.setHidden( false );
      pd.setShortDescription( 
        mResourceBundle.getString( "RepositoryItemImpl.wrappedItem.shortDescription" ) );

      properties.put( pd.getName(), pd );
    }
    catch ( Throwable exc ) {
      System.err.println( 
        "Error adding property descriptor atg.repository.RepositoryItemImpl.wrappedItem:" );
      exc.printStackTrace (  );
    }

    try {
      // Property itemDescriptor
      java.beans.PropertyDescriptor pd = 
        new java.beans.PropertyDescriptor ( "itemDescriptor",
                                            methodReferenceFor( atg.repository.RepositoryItemImpl.class, 
                                                                "getItemDescriptor",
                                                                null,
                                                                "atg.repository.RepositoryItemDescriptor" ),
                                            methodReferenceFor( atg.repository.RepositoryItemImpl.class, 
                                                                "setItemDescriptor",
                                                                new String[] {"atg.repository.RepositoryItemDescriptor"},
                                                                "void" ) );

      pd.setBound( false );
      pd.setConstrained( false );
      pd.setPropertyEditorClass( null );
      pd.setExpert( false );
      pd.setHidden( true );

      properties.put( pd.getName(), pd );
    }
    catch ( Throwable exc ) {
      System.err.println( 
        "Error adding property descriptor atg.repository.RepositoryItemImpl.itemDescriptor:" );
      exc.printStackTrace (  );
    }

    try {
      // Property mutable
      java.beans.PropertyDescriptor pd = 
        new java.beans.PropertyDescriptor ( "mutable",
                                            methodReferenceFor( atg.repository.RepositoryItemImpl.class, 
                                                                "isMutable",
                                                                null,
                                                                "boolean" ),
                                            null );

      pd.setBound( false );
      pd.setConstrained( false );
      pd.setPropertyEditorClass( null );
      pd.setExpert( false );
      pd.setHidden( true );

      properties.put( pd.getName(), pd );
    }
    catch ( Throwable exc ) {
      System.err.println( "Error adding property descriptor atg.repository.RepositoryItemImpl.mutable:" );
      exc.printStackTrace (  );
    }

    // Passes the property map, the bean class and the shared instance to the inherited merge
    // helper and caches the returned array.
    propertyDescriptors = mergeSuperclassPropertyBeanInfos( 
      atg.repository.RepositoryItemImpl.class, thisClass, properties );
  }


  //-----------------------------------------------------------------------------------------------

  /**
   *  Get the bean descriptor for this bean.  If one was not previously specified, it is
   *  generated and returned.
   */
  public java.beans.BeanDescriptor getBeanDescriptor (  )
  {
    // Null means not yet built, so the first call generates it; generateBeanDescriptorData stores
    // into the static field, so later calls on any instance return that cached descriptor.
    if ( beanDescriptor == null ) {
      generateBeanDescriptorData (  );
    }
    return beanDescriptor;
  }


  //-----------------------------------------------------------------------------------------------

  /**
   *  Set the bean descriptor for this bean.
   */
  public void setBeanDescriptor ( java.beans.BeanDescriptor beanDescriptor )
  {
    // Writes the static field through this, so the new value is seen by every instance; storing
    // null makes the next getBeanDescriptor call regenerate it.
    this.beanDescriptor = beanDescriptor;
  }


  //-----------------------------------------------------------------------------------------------

  /**
   *  Get the event set descriptors for this bean.  If none were previously specified, they are
   *  generated and returned.
   */
  public java.beans.EventSetDescriptor[] getEventSetDescriptors (  )
  {
    // The first call builds the event set array from the empty local map and the merge helper;
    // later calls return the cached array.
    if ( eventSetDescriptors == null ) {
      generateEventSetDescriptorData (  );
    }
    return eventSetDescriptors;
  }


  //-----------------------------------------------------------------------------------------------

  /**
   *  Set the event set descriptors for this bean.
   */
  public void setEventSetDescriptors ( java.beans.EventSetDescriptor[] eventSetDescriptors )
  {
    // Replaces the shared event set array for every instance; null triggers regeneration on the
    // next get.
    this.eventSetDescriptors = eventSetDescriptors;
  }


  //-----------------------------------------------------------------------------------------------

  /**
   *  Get the method descriptors for this bean.  If none were previously specified, they are
   *  generated and returned.
   */
  public java.beans.MethodDescriptor[] getMethodDescriptors (  )
  {
    // The first call builds all method descriptors and loads the bundle along the way; a failure
    // loading the bundle escapes from here, while a failure for a single method only leaves it out
    // of the result.
    if ( methodDescriptors == null ) {
      generateMethodDescriptorData (  );
    }
    return methodDescriptors;
  }


  //-----------------------------------------------------------------------------------------------

  /**
   *  Set the method descriptors for this bean.
   */
  public void setMethodDescriptors ( java.beans.MethodDescriptor[] methodDescriptors )
  {
    // Replaces the shared method array for every instance; null makes the next
    // getMethodDescriptors call rebuild it.
    this.methodDescriptors = methodDescriptors;
  }


  //-----------------------------------------------------------------------------------------------

  /**
   *  Get the property descriptors for this bean.  If none were previously specified, they are
   *  generated and returned.
   */
  public java.beans.PropertyDescriptor[] getPropertyDescriptors (  )
  {
    // The first call builds every property descriptor; properties whose construction failed are
    // missing from what is returned, and later calls return the cached array.
    if ( propertyDescriptors == null ) {
      generatePropertyDescriptorData (  );
    }
    return propertyDescriptors;
  }


  //-----------------------------------------------------------------------------------------------

  /**
   *  Set the property descriptors for this bean.
   */
  public void setPropertyDescriptors ( java.beans.PropertyDescriptor[] propertyDescriptors )
  {
    // Replaces the shared property array for every instance; storing null forces a rebuild on the
    // next getPropertyDescriptors call.
    this.propertyDescriptors = propertyDescriptors;
  }


}
