/*
 * Supplies JavaBeans introspection metadata for QueryEvent: a bean descriptor, event sets, method
 * descriptors for its accessors and toString, and property descriptors for resultIds, view,
 * namedQuery, startingIndex, endingIndex and queryString. Each public get*Descriptors method
 * builds its array on first use by calling the matching private generate* method. That method
 * fills a map and passes it, with QueryEvent.class, to an inherited merge method, and the returned
 * array is cached in a static field. Because the caches and the resource bundle are static, every
 * instance of the class shares one set of descriptors. Short descriptions come from a shared
 * resource bundle, which getQueryEventBeanInfo loads before any generator reads it.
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
 *   A Class that lists all the BeanInfo information for the class QueryEvent.
 *
 *
 */

public class QueryEventBeanInfo extends GeneratedBeanInfo
{

  //-------------------------------------
  /**
   * Stores the source code beanInfoGenerator version information
   */
  public static String beanInfoGeneratorVersion = "$Id$";

  //-------------------------------------
  /**
   * static reference to our BeanInfo
   */
  static QueryEventBeanInfo mBeanInfo;


  //-------------------------------------
  //  Bean Descriptors
  //-------------------------------------
  static BeanDescriptor beanDescriptor;
  /**
   * Like beanDescriptor, these caches are static, so a value stored through any instance's setter
   * is what every other instance's getter returns; null means not yet built, and the getter then
   * runs the generator.
   */
  static EventSetDescriptor[] eventSetDescriptors;
  static MethodDescriptor[] methodDescriptors;
  static PropertyDescriptor[] propertyDescriptors;
  //-------------------------------------
  /**
   * A static reference to a ResourceBundle.
   */
  static ResourceBundle mResourceBundle;

  //-------------------------------------
  // A synchronized lookup method used to get the resource bundle
  //-------------------------------------

  private static synchronized ResourceBundle _initResourceBundle ()
  {
    // The null check inside this synchronized method means getBundle runs once per class unless
    // the field is reset. ResourceBundle.getBundle throws MissingResourceException if the bundle
    // cannot be found, and because callers invoke this outside their try blocks, that exception
    // propagates out of the public getter.
    if ( mResourceBundle == null )
      mResourceBundle = ResourceBundle.getBundle ("atg.repository.RepositoryBeanInfoResources");
    // The only caller shown ignores this return value and reads mResourceBundle directly
    // afterwards.
    return mResourceBundle;
  }

  //-------------------------------------

  /**
   * Get the shared instance of QueryEventBeanInfo, creating it if needed.
   * @return the shared QueryEventBeanInfo for class QueryEvent.
   **/
  private QueryEventBeanInfo getQueryEventBeanInfo ()
  {
    // This must run before any generator reads mResourceBundle. Without it the getString calls
    // would throw NullPointerException, which the per-descriptor catch blocks would swallow,
    // leaving those descriptors out.
    _initResourceBundle ();
    // mBeanInfo is assigned only here, so the first call constructs a separate instance rather
    // than reusing this one; every descriptor field written through it is static, so the stored
    // descriptors are the same either way.
    if ( mBeanInfo == null )
      mBeanInfo = new QueryEventBeanInfo ();
    return mBeanInfo;
  }
  
  //---------------------------------------------------------------------------
  private void generateBeanDescriptorData ()
  {
    // Fetched first so the resource bundle is loaded, even though this generator reads no resource
    // strings.
    QueryEventBeanInfo bi = this.getQueryEventBeanInfo ();

    // The descriptor names only QueryEvent, with no customizer class. It is stored both by the
    // inline assignment and by setBeanDescriptor, which write the same static field, and only then
    // does the inherited merge step run for QueryEvent.class.
    BeanDescriptor bd = 
        new BeanDescriptor (QueryEvent.class);
    
    // add the bean descriptor to the BeanInfo
    bi.setBeanDescriptor (beanDescriptor = bd);

    // Merge in other Bean Infos here
    mergeSuperclassAttributeBeanInfos (QueryEvent.class, bi);
  }

  //---------------------------------------------------------------------------
  private void generateEventSetDescriptorData ()
  {
    QueryEventBeanInfo bi = this.getQueryEventBeanInfo ();

    // No event sets are declared for QueryEvent itself, so the map handed to the merge step stays
    // empty and the resulting array is whatever mergeSuperclassEventSetBeanInfos returns.
    ConcurrentHashMap esdMap = new ConcurrentHashMap ();

    
    // Merge in other EventSet Descriptors
    eventSetDescriptors = 
        mergeSuperclassEventSetBeanInfos 
            (QueryEvent.class, bi, esdMap);
  }

  //---------------------------------------------------------------------------
  private void generateMethodDescriptorData ()
  {
    QueryEventBeanInfo bi = this.getQueryEventBeanInfo ();
    // One variable is reused by every block below. Each block assigns it before the put, so a
    // block that fails early never re-puts the previous block's descriptor.
    MethodDescriptor md = null;
    // Keys are method signatures, so overloads with different parameter types get separate
    // entries, while a repeated signature replaces the earlier entry.
    ConcurrentHashMap mdMap = new ConcurrentHashMap ();

    //---------- md0
    try {

      // The parameter descriptor is built first because the two-argument MethodDescriptor
      // constructor takes the finished array of parameter descriptors.
      ParameterDescriptor lParams0 = new ParameterDescriptor ();
      lParams0.setName ("pView");
      // Keys follow the pattern Class.method.paramN.shortDescription. A missing key makes
      // getString throw MissingResourceException, and the catch below then prints it and skips
      // this whole descriptor.
      lParams0.setShortDescription (
          mResourceBundle
            .getString ("QueryEvent.setView.param0.shortDescription"));

      // methodReferenceFor receives the parameter type names as strings and null for the return
      // type; if it cannot resolve setView(RepositoryView), the exception falls into the catch and
      // no setView entry is added.
      md = new MethodDescriptor 
               (methodReferenceFor (
                   QueryEvent.class, 
                   "setView",
                   new String[] {
                   "atg.repository.RepositoryView"
                   }, null
                 ),
                 new ParameterDescriptor[] {
                   lParams0
                 });
      md.setExpert (false);
      // Setters that carry a short description are marked visible; each matching getter below is
      // marked hidden.
      md.setHidden (false);

      md.setShortDescription (
          mResourceBundle
            .getString ("QueryEvent.setView.shortDescription"));

      // The key is derived from the resolved Method rather than from the name string, so it
      // reflects the parameter types actually found on QueryEvent.
      mdMap.put (methodSignature (md.getMethod()), md);
      
    } catch (Throwable t) {
      // Catching Throwable keeps one bad entry from aborting the rest: the remaining blocks still
      // run and the merge still executes, just without this method.
      System.err.println ("Error adding method descriptor atg.repository.QueryEvent.setView:");
      t.printStackTrace ();
    }
    //---------- md1
    try {

      // Getters take no parameters, so this uses the one-argument MethodDescriptor constructor
      // with no parameter descriptors.
      md = new MethodDescriptor 
               (methodReferenceFor (
                   QueryEvent.class, 
                   "getView",
                   null, null
                 ));
      md.setExpert (false);
      md.setHidden (true);

      mdMap.put (methodSignature (md.getMethod()), md);
      
    } catch (Throwable t) {
      System.err.println ("Error adding method descriptor atg.repository.QueryEvent.getView:");
      t.printStackTrace ();
    }
    //---------- md2
    try {

      // Same pattern as setView, here for setQueryString(java.lang.String), with its own pair of
      // resource keys.
      ParameterDescriptor lParams0 = new ParameterDescriptor ();
      lParams0.setName ("pQueryString");
      lParams0.setShortDescription (
          mResourceBundle
            .getString ("QueryEvent.setQueryString.param0.shortDescription"));

      md = new MethodDescriptor 
               (methodReferenceFor (
                   QueryEvent.class, 
                   "setQueryString",
                   new String[] {
                   "java.lang.String"
                   }, null
                 ),
                 new ParameterDescriptor[] {
                   lParams0
                 });
      md.setExpert (false);
      md.setHidden (false);

      md.setShortDescription (
          mResourceBundle
            .getString ("QueryEvent.setQueryString.shortDescription"));

      mdMap.put (methodSignature (md.getMethod()), md);
      
    } catch (Throwable t) {
      System.err.println ("Error adding method descriptor atg.repository.QueryEvent.setQueryString:");
      t.printStackTrace ();
    }
    //---------- md3
    try {

      md = new MethodDescriptor 
               (methodReferenceFor (
                   QueryEvent.class, 
                   "getQueryString",
                   null, null
                 ));
      md.setExpert (false);
      md.setHidden (true);

      mdMap.put (methodSignature (md.getMethod()), md);
      
    } catch (Throwable t) {
      System.err.println ("Error adding method descriptor atg.repository.QueryEvent.getQueryString:");
      t.printStackTrace ();
    }
    //---------- md4
    try {

      ParameterDescriptor lParams0 = new ParameterDescriptor ();
      // Neither the parameter nor the method gets a description lookup here, so this block cannot
      // fail on a missing resource key.
      lParams0.setName ("pNamedQuery");

      md = new MethodDescriptor 
               (methodReferenceFor (
                   QueryEvent.class, 
                   "setNamedQuery",
                   new String[] {
                   "boolean"
                   }, null
                 ),
                 new ParameterDescriptor[] {
                   lParams0
                 });
      md.setExpert (false);
      // Unlike the other setters, setNamedQuery is hidden, matching the hidden namedQuery property
      // further down.
      md.setHidden (true);

      mdMap.put (methodSignature (md.getMethod()), md);
      
    } catch (Throwable t) {
      System.err.println ("Error adding method descriptor atg.repository.QueryEvent.setNamedQuery:");
      t.printStackTrace ();
    }
    //---------- md5
    try {

      // The boolean read method is looked up under the exact name isNamedQuery, so a method called
      // getNamedQuery would not match this entry.
      md = new MethodDescriptor 
               (methodReferenceFor (
                   QueryEvent.class, 
                   "isNamedQuery",
                   null, null
                 ));
      md.setExpert (false);
      md.setHidden (true);

      mdMap.put (methodSignature (md.getMethod()), md);
      
    } catch (Throwable t) {
      System.err.println ("Error adding method descriptor atg.repository.QueryEvent.isNamedQuery:");
      t.printStackTrace ();
    }
    //---------- md6
    try {

      ParameterDescriptor lParams0 = new ParameterDescriptor ();
      // The parameter type is passed as the primitive name "int", not "java.lang.Integer", so only
      // setStartingIndex(int) matches.
      lParams0.setName ("pStartingIndex");
      lParams0.setShortDescription (
          mResourceBundle
            .getString ("QueryEvent.setStartingIndex.param0.shortDescription"));

      md = new MethodDescriptor 
               (methodReferenceFor (
                   QueryEvent.class, 
                   "setStartingIndex",
                   new String[] {
                   "int"
                   }, null
                 ),
                 new ParameterDescriptor[] {
                   lParams0
                 });
      md.setExpert (false);
      md.setHidden (false);

      md.setShortDescription (
          mResourceBundle
            .getString ("QueryEvent.setStartingIndex.shortDescription"));

      mdMap.put (methodSignature (md.getMethod()), md);
      
    } catch (Throwable t) {
      System.err.println ("Error adding method descriptor atg.repository.QueryEvent.setStartingIndex:");
      t.printStackTrace ();
    }
    //---------- md7
    try {

      md = new MethodDescriptor 
               (methodReferenceFor (
                   QueryEvent.class, 
                   "getStartingIndex",
                   null, null
                 ));
      md.setExpert (false);
      md.setHidden (true);

      mdMap.put (methodSignature (md.getMethod()), md);
      
    } catch (Throwable t) {
      System.err.println ("Error adding method descriptor atg.repository.QueryEvent.getStartingIndex:");
      t.printStackTrace ();
    }
    //---------- md8
    try {

      // Mirrors the startingIndex block: an int parameter, a parameter description and a method
      // description, each from its own resource key.
      ParameterDescriptor lParams0 = new ParameterDescriptor ();
      lParams0.setName ("pEndingIndex");
      lParams0.setShortDescription (
          mResourceBundle
            .getString ("QueryEvent.setEndingIndex.param0.shortDescription"));

      md = new MethodDescriptor 
               (methodReferenceFor (
                   QueryEvent.class, 
                   "setEndingIndex",
                   new String[] {
                   "int"
                   }, null
                 ),
                 new ParameterDescriptor[] {
                   lParams0
                 });
      md.setExpert (false);
      md.setHidden (false);

      md.setShortDescription (
          mResourceBundle
            .getString ("QueryEvent.setEndingIndex.shortDescription"));

      mdMap.put (methodSignature (md.getMethod()), md);
      
    } catch (Throwable t) {
      System.err.println ("Error adding method descriptor atg.repository.QueryEvent.setEndingIndex:");
      t.printStackTrace ();
    }
    //---------- md9
    try {

      md = new MethodDescriptor 
               (methodReferenceFor (
                   QueryEvent.class, 
                   "getEndingIndex",
                   null, null
                 ));
      md.setExpert (false);
      md.setHidden (true);

      mdMap.put (methodSignature (md.getMethod()), md);
      
    } catch (Throwable t) {
      System.err.println ("Error adding method descriptor atg.repository.QueryEvent.getEndingIndex:");
      t.printStackTrace ();
    }
    //---------- md10
    try {

      ParameterDescriptor lParams0 = new ParameterDescriptor ();
      lParams0.setName ("pResultIds");
      lParams0.setShortDescription (
          mResourceBundle
            .getString ("QueryEvent.setResultIds.param0.shortDescription"));

      // The array parameter type is written in source form, "java.lang.String[]", as the name of
      // the type to look up.
      md = new MethodDescriptor 
               (methodReferenceFor (
                   QueryEvent.class, 
                   "setResultIds",
                   new String[] {
                   "java.lang.String[]"
                   }, null
                 ),
                 new ParameterDescriptor[] {
                   lParams0
                 });
      md.setExpert (false);
      md.setHidden (false);

      md.setShortDescription (
          mResourceBundle
            .getString ("QueryEvent.setResultIds.shortDescription"));

      mdMap.put (methodSignature (md.getMethod()), md);
      
    } catch (Throwable t) {
      System.err.println ("Error adding method descriptor atg.repository.QueryEvent.setResultIds:");
      t.printStackTrace ();
    }
    //---------- md11
    try {

      md = new MethodDescriptor 
               (methodReferenceFor (
                   QueryEvent.class, 
                   "getResultIds",
                   null, null
                 ));
      md.setExpert (false);
      md.setHidden (true);

      mdMap.put (methodSignature (md.getMethod()), md);
      
    } catch (Throwable t) {
      System.err.println ("Error adding method descriptor atg.repository.QueryEvent.getResultIds:");
      t.printStackTrace ();
    }
    //---------- md12
    try {

      // toString gets a descriptor of its own, marked hidden and with no description.
      md = new MethodDescriptor 
               (methodReferenceFor (
                   QueryEvent.class, 
                   "toString",
                   null, null
                 ));
      md.setExpert (false);
      md.setHidden (true);

      mdMap.put (methodSignature (md.getMethod()), md);
      
    } catch (Throwable t) {
      System.err.println ("Error adding method descriptor atg.repository.QueryEvent.toString:");
      t.printStackTrace ();
    }

    // Merge in other Method Infos here
    methodDescriptors = 
        mergeSuperclassMethodBeanInfos (
            QueryEvent.class, bi, mdMap);
            
  }

  //---------------------------------------------------------------------------
  private void generatePropertyDescriptorData ()
  {
    // Called for its side effect of loading the bundle before the getString calls below.
    QueryEventBeanInfo bi = this.getQueryEventBeanInfo ();

    PropertyDescriptor pd = null;
    // Property descriptors are keyed by property name, so each of the six names below occupies one
    // entry, and a later put under the same name would replace it.
    ConcurrentHashMap pdMap = new ConcurrentHashMap ();

    //---------- pd0
    try {
      // The three-argument PropertyDescriptor constructor throws IntrospectionException when the
      // read and write methods disagree on type. Here both use String[], so the getter's return
      // type and the setter's single parameter must match for the entry to be added.
      pd = new PropertyDescriptor ("resultIds", 
              methodReferenceFor (QueryEvent.class, "getResultIds", null, "java.lang.String[]"),
              methodReferenceFor (QueryEvent.class, "setResultIds", new String[] {"java.lang.String[]"}, "void"));
      // Neither bound nor constrained: the descriptor declares no PropertyChangeEvent or veto
      // behavior for this property.
      pd.setBound (false);
      pd.setConstrained (false);
      // A null editor class leaves editor lookup to the default java.beans mechanism,
      // PropertyEditorManager, which works from the property type.
      pd.setPropertyEditorClass (null);
      pd.setExpert (false);
      pd.setHidden (false);
      pd.setShortDescription (
        mResourceBundle
          .getString ("QueryEvent.resultIds.shortDescription"));

      // ConcurrentHashMap keeps no insertion order, so the order of these blocks does not carry
      // into the map.
      pdMap.put (pd.getName(), pd);
    } catch (Throwable t) {
      System.err.println ("Error adding property descriptor atg.repository.QueryEvent.resultIds:");
      t.printStackTrace ();
    }
    //---------- pd1
    try {
      pd = new PropertyDescriptor ("view", 
              methodReferenceFor (QueryEvent.class, "getView", null, "atg.repository.RepositoryView"),
              methodReferenceFor (QueryEvent.class, "setView", new String[] {"atg.repository.RepositoryView"}, "void"));
      pd.setBound (false);
      pd.setConstrained (false);
      pd.setPropertyEditorClass (null);
      pd.setExpert (false);
      pd.setHidden (false);
      pd.setShortDescription (
        mResourceBundle
          .getString ("QueryEvent.view.shortDescription"));

      pdMap.put (pd.getName(), pd);
    } catch (Throwable t) {
      System.err.println ("Error adding property descriptor atg.repository.QueryEvent.view:");
      t.printStackTrace ();
    }
    //---------- pd2
    try {
      // namedQuery reads through isNamedQuery and is hidden with no description, like its setter
      // above.
      pd = new PropertyDescriptor ("namedQuery", 
              methodReferenceFor (QueryEvent.class, "isNamedQuery", null, "boolean"),
              methodReferenceFor (QueryEvent.class, "setNamedQuery", new String[] {"boolean"}, "void"));
      pd.setBound (false);
      pd.setConstrained (false);
      pd.setPropertyEditorClass (null);
      pd.setExpert (false);
      pd.setHidden (true);

      pdMap.put (pd.getName(), pd);
    } catch (Throwable t) {
      System.err.println ("Error adding property descriptor atg.repository.QueryEvent.namedQuery:");
      t.printStackTrace ();
    }
    //---------- pd3
    try {
      // Unlike the method descriptors above, which pass null, these lookups pass return type
      // names: "int" for the getter and "void" for the setter.
      pd = new PropertyDescriptor ("startingIndex", 
              methodReferenceFor (QueryEvent.class, "getStartingIndex", null, "int"),
              methodReferenceFor (QueryEvent.class, "setStartingIndex", new String[] {"int"}, "void"));
      pd.setBound (false);
      pd.setConstrained (false);
      pd.setPropertyEditorClass (null);
      pd.setExpert (false);
      pd.setHidden (false);
      pd.setShortDescription (
        mResourceBundle
          .getString ("QueryEvent.startingIndex.shortDescription"));

      pdMap.put (pd.getName(), pd);
    } catch (Throwable t) {
      System.err.println ("Error adding property descriptor atg.repository.QueryEvent.startingIndex:");
      t.printStackTrace ();
    }
    //---------- pd4
    try {
      pd = new PropertyDescriptor ("endingIndex", 
              methodReferenceFor (QueryEvent.class, "getEndingIndex", null, "int"),
              methodReferenceFor (QueryEvent.class, "setEndingIndex", new String[] {"int"}, "void"));
      pd.setBound (false);
      pd.setConstrained (false);
      pd.setPropertyEditorClass (null);
      pd.setExpert (false);
      pd.setHidden (false);
      pd.setShortDescription (
        mResourceBundle
          .getString ("QueryEvent.endingIndex.shortDescription"));

      pdMap.put (pd.getName(), pd);
    } catch (Throwable t) {
      System.err.println ("Error adding property descriptor atg.repository.QueryEvent.endingIndex:");
      t.printStackTrace ();
    }
    //---------- pd5
    try {
      // queryString pairs getQueryString returning java.lang.String with
      // setQueryString(java.lang.String), so both sides agree on String.
      pd = new PropertyDescriptor ("queryString", 
              methodReferenceFor (QueryEvent.class, "getQueryString", null, "java.lang.String"),
              methodReferenceFor (QueryEvent.class, "setQueryString", new String[] {"java.lang.String"}, "void"));
      pd.setBound (false);
      pd.setConstrained (false);
      pd.setPropertyEditorClass (null);
      pd.setExpert (false);
      pd.setHidden (false);
      pd.setShortDescription (
        mResourceBundle
          .getString ("QueryEvent.queryString.shortDescription"));

      pdMap.put (pd.getName(), pd);
    } catch (Throwable t) {
      System.err.println ("Error adding property descriptor atg.repository.QueryEvent.queryString:");
      t.printStackTrace ();
    }

    // Merge in other PropertyInfos here

    propertyDescriptors = 
        mergeSuperclassPropertyBeanInfos (
            QueryEvent.class, bi, pdMap);

  }

  //=============================================================================
  // Bean Descriptor Accessors

  //-------------------------------------
  /**
   * return the BeanDescriptor for this BeanInfo
   **/
  public BeanDescriptor getBeanDescriptor () 
  {
    // The first call builds and caches the descriptor, and later calls return the cached static
    // value. The check is not synchronized, so concurrent first calls may each run the generator,
    // and the last assignment is kept.
    if (beanDescriptor == null) 
      generateBeanDescriptorData ();
    // Returns the static field that generateBeanDescriptorData assigned.
    return beanDescriptor;
  }
  //-------------------------------------
  /**
   * Store the BeanDescriptor associated with this BeanInfo
   **/
  public void setBeanDescriptor (BeanDescriptor pBeanDescriptor)
  {
    // Writes the shared static field, so it affects getBeanDescriptor on every instance; storing
    // null makes the next getBeanDescriptor call rebuild it.
    beanDescriptor = pBeanDescriptor;
  }


  //=============================================================================
  // EventSet Descriptor Accessors

  //-------------------------------------
  /**
   * return the EventSetDescriptors for this BeanInfo
   **/
  public EventSetDescriptor[] getEventSetDescriptors()
  {
    // If the merge step returns null, the field stays null and every call runs
    // generateEventSetDescriptorData again.
    if (eventSetDescriptors == null) 
      generateEventSetDescriptorData ();
    return eventSetDescriptors;
  }
  //-------------------------------------
  /**
   * Store the EventSetDescriptors associated with this BeanInfo
   **/
  public void setEventSetDescriptors (EventSetDescriptor[] pEventSetDescriptors)
  {
    // Storing null here clears the shared cache, so the next getter call regenerates the array.
    eventSetDescriptors = pEventSetDescriptors;
  }

  //=============================================================================
  // MethodDescriptor Accessors

  //-------------------------------------
  /**
   * return the MethodDescriptors for this BeanInfo
   **/
  public MethodDescriptor[] getMethodDescriptors()
  {
    // On the first call all thirteen method blocks and the merge run; a second call finds
    // methodDescriptors non-null and returns the same array without touching the bundle.
    if (methodDescriptors == null) 
      generateMethodDescriptorData ();
    // The cached array itself is returned, not a copy, so changes a caller makes to its elements
    // are seen by later callers.
    return methodDescriptors;
  }
  //-------------------------------------
  /**
   * Store the MethodDescriptors associated with this BeanInfo
   **/
  public void setMethodDescriptors (MethodDescriptor[] pMethodDescriptors)
  {
    // Replaces the shared array for every instance; null triggers regeneration on the next
    // getMethodDescriptors call.
    methodDescriptors = pMethodDescriptors;
  }
  //=============================================================================
  // PropertyDescriptor Accessors

  //-------------------------------------
  /**
   * return the PropertyDescriptors for this BeanInfo
   **/
  public PropertyDescriptor[] getPropertyDescriptors()
  {
    // For example, if QueryEvent.view.shortDescription were missing from the bundle, the view
    // block would print an error and the map handed to the merge would lack a view entry.
    if (propertyDescriptors == null) 
      generatePropertyDescriptorData ();
    return propertyDescriptors;
  }
  //-------------------------------------
  /**
   * Store the PropertyDescriptors associated with this BeanInfo
   **/
  public void setPropertyDescriptors (PropertyDescriptor[] pPropertyDescriptors)
  {
    // Replaces the shared property cache; null makes the next getPropertyDescriptors call
    // regenerate it.
    propertyDescriptors = pPropertyDescriptors;
  }
}
