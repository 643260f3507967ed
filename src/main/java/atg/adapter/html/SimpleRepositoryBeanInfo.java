/*
 * Supplies JavaBeans introspection metadata for SimpleRepository: a bean descriptor, method
 * descriptors and property descriptors, plus whatever event set descriptors the inherited merge
 * step returns. Every descriptor lives in a static field, so all instances share one set, and each
 * getter builds its part lazily the first time it finds that field null. Each builder first calls
 * getSimpleRepositoryBeanInfo, which loads the resource bundle supplying the short descriptions,
 * then fills a ConcurrentHashMap of descriptors and hands it, with the singleton, to an inherited
 * mergeSuperclass call whose result is stored. The setters overwrite the shared fields directly,
 * which decides whether a later getter rebuilds.
 */
package atg.adapter.html;

import atg.beaninfo.GeneratedBeanInfo;

import java.beans.BeanDescriptor;
import java.beans.EventSetDescriptor;
import java.beans.MethodDescriptor;
import java.beans.ParameterDescriptor;
import java.beans.PropertyDescriptor;
import java.util.ResourceBundle;
import java.util.concurrent.ConcurrentHashMap;

/**
 * <p>This BeanInfo provides descriptor information on properties for bean <code>class atg.adapter.html.SimpleRepository</code>.
 */

public class SimpleRepositoryBeanInfo extends GeneratedBeanInfo {      
  /**
   * The BeanInfo generator version: $Id$
   */
  public static String beanInfoGeneratorVersion = "$Id$";

  /**
   * BeanInfo singleton.
   */
  static SimpleRepositoryBeanInfo mBeanInfo;

  /**
   * Descriptors initialized by the autogenerator.
   */
      
  static BeanDescriptor beanDescriptor;
      
  /**
   * Shared by every instance; null until getEventSetDescriptors builds it or
   * setEventSetDescriptors assigns it.
   */
  static EventSetDescriptor eventSetDescriptors[];
      
  /**
   * Built by generateMethodDescriptorData from a table keyed by method signature; a null value
   * here makes the next getMethodDescriptors call rebuild it.
   */
  static MethodDescriptor methodDescriptors[];
                 
  /**
   * Built by generatePropertyDescriptorData from a table keyed by property name; stays null until
   * the first getPropertyDescriptors call or an explicit set.
   */
  static PropertyDescriptor propertyDescriptors[];

  /**
   * resource bundle
   */
  static ResourceBundle mResourceBundle;
    
  /**
   * Initializes <code>mResourceBundle</code> static variable.
   */
  private static synchronized ResourceBundle _initResourceBundle() {
    // Synchronized on the class, so concurrent first callers load the bundle once; later calls
    // just return the cached instance.
    if (mResourceBundle == null) {
      // ResourceBundle.getBundle throws MissingResourceException if no bundle with this base name
      // is found; the generate methods call this outside their per-descriptor try blocks, so such
      // a failure propagates out of the getter that triggered the build.
      mResourceBundle = ResourceBundle.getBundle("atg.adapter.html.HtmlBeanInfoResources");
    }
    // Returns the shared bundle, but getSimpleRepositoryBeanInfo ignores the result and the
    // builders read mResourceBundle directly.
    return mResourceBundle;
  }
    


  /**
   * Returns BeanInfo singleton instance.
   */
  private SimpleRepositoryBeanInfo getSimpleRepositoryBeanInfo() {
    // If not already initialized
    _initResourceBundle();
    // The first call creates the instance that later calls return; it need not be the object this
    // method was called on, but because every descriptor field is static, writes made through it
    // land in the same shared state.
    if (mBeanInfo == null) {
      mBeanInfo = new SimpleRepositoryBeanInfo();
    }
    return mBeanInfo;
  }

      

   /**
   * Generates the required bean info descriptor information.
   */
  private void generateBeanDescriptorData(){

     // Called first so the bundle is loaded; without it the mResourceBundle.getString calls below
     // would dereference null on a cold start.
     SimpleRepositoryBeanInfo pbi = getSimpleRepositoryBeanInfo();

      // Generate bean descriptor information.
      beanDescriptor = new BeanDescriptor( SimpleRepository.class );
     // Neither expert nor hidden, so tools that filter on these flags show the component in their
     // ordinary view.
     beanDescriptor.setExpert( false );
     beanDescriptor.setHidden( false );
     // ResourceBundle.getString throws MissingResourceException for an absent key and nothing here
     // catches it; the field was already assigned above, so later getBeanDescriptor calls return
     // that partly configured descriptor rather than regenerating.
     beanDescriptor.setShortDescription( mResourceBundle.getString( "SimpleRepository.shortDescription" ) );
     // Named attributes stored with setValue can be read back through getValue by any tool
     // inspecting the descriptor; both category strings are fixed here, while the icon value comes
     // from the bundle.
     beanDescriptor.setValue( "functionalComponentCategory", "Repositories" );
     beanDescriptor.setValue( "featureComponentCategory", "" );
     beanDescriptor.setValue( "icon", mResourceBundle.getString( "SimpleRepository.icon" ) );
      // Routes the descriptor through setBeanDescriptor on the singleton; since that setter writes
      // the static field, the value matches what was assigned above, and the superclass merge that
      // follows receives the class and the singleton.
      pbi.setBeanDescriptor( beanDescriptor );

      // Merge display and hidden attributes from superclass instances.
      mergeSuperclassAttributeBeanInfos(
          SimpleRepository.class,
          pbi );

  }
  
  /**
   * Generates the required bean info event set descriptors.
   */

  private void generateEventSetDescriptorData(){

      // No event set descriptors are added to this table, so eventSetDescriptors holds exactly
      // what mergeSuperclassEventSetBeanInfos returns for SimpleRepository, the singleton and the
      // empty map; if that result is null, each getEventSetDescriptors call runs this method
      // again.
      SimpleRepositoryBeanInfo pbi = getSimpleRepositoryBeanInfo();

      // create table in which child descriptors override ancestor descriptors
      ConcurrentHashMap lDescriptorTable = new ConcurrentHashMap<>();

      // Generate event set descriptor information.
      // Merge display and hidden attributes from superclass instances.
      eventSetDescriptors =
          mergeSuperclassEventSetBeanInfos(
              SimpleRepository.class,
              pbi,
              lDescriptorTable );
       
  }

  /**
   * Generates the required bean info method descriptors.
   */
  private void generateMethodDescriptorData(){

      // Collects method descriptors keyed by methodSignature of each resolved Method;
      // ConcurrentHashMap.put replaces any value already under a key, so a later entry with an
      // equal signature wins.
      SimpleRepositoryBeanInfo pbi = getSimpleRepositoryBeanInfo();

      // create table in which child descriptors override ancestor descriptors
      ConcurrentHashMap lDescriptorTable = new ConcurrentHashMap<>();
     
      // Generate method descriptor information.
      // perform setIdGenerator method configuration.
      try {
        
        // Each block has its own try that catches Throwable, so a failed lookup or absent bundle
        // key only drops this one descriptor, prints a message and stack trace to standard error,
        // and lets the remaining blocks run.
        ParameterDescriptor mp_0 = new ParameterDescriptor();
        mp_0.setName("pIdGenerator");
        // The parameter description comes from a per-method, per-position bundle key; param0 is
        // the first argument.
        mp_0.setShortDescription( mResourceBundle.getString( "SimpleRepository.setIdGenerator.param0.shortDescription" ) );

        // methodReferenceFor receives the class, method name and parameter type names as strings;
        // the return type argument is null for every method entry, whereas the property section
        // passes one.
        MethodDescriptor lMethodDescriptor = new MethodDescriptor(
          methodReferenceFor( SimpleRepository.class, "setIdGenerator", new String[] { "atg.service.idgen.IdGenerator" }, null ),
          new ParameterDescriptor[] { mp_0 });
        lMethodDescriptor.setExpert( false );
        // Setters and the item-mutation methods below are marked hidden, while plain getters such
        // as getIdGenerator stay visible.
        lMethodDescriptor.setHidden( true );
      
        // Keyed by signature rather than name, so overloads such as the two getItemForUpdate forms
        // get separate slots as long as methodSignature distinguishes their parameter lists.
        lDescriptorTable.put( methodSignature( lMethodDescriptor.getMethod   () ), lMethodDescriptor );

      } catch (Throwable e) { System.err.println("Error adding method descriptor atg.adapter.html.SimpleRepository.setIdGenerator:"); e.printStackTrace(); }
     
      // perform getIdGenerator method configuration.
      try {
        
        // No-argument methods pass no ParameterDescriptor array, so this uses the single-argument
        // MethodDescriptor constructor.
        MethodDescriptor lMethodDescriptor = new MethodDescriptor(
          methodReferenceFor( SimpleRepository.class, "getIdGenerator", null, null ));
        lMethodDescriptor.setExpert( false );
        lMethodDescriptor.setHidden( false );
        // Getters get a method-level short description, whereas the setters here only describe
        // their parameter.
        lMethodDescriptor.setShortDescription( mResourceBundle.getString( "SimpleRepository.getIdGenerator.shortDescription" ) );
      
        lDescriptorTable.put( methodSignature( lMethodDescriptor.getMethod   () ), lMethodDescriptor );

      } catch (Throwable e) { System.err.println("Error adding method descriptor atg.adapter.html.SimpleRepository.getIdGenerator:"); e.printStackTrace(); }
     
      // perform getDefaultIdGenerator method configuration.
      try {
        
        // Same pattern as getIdGenerator: a visible, no-argument accessor with its own description
        // key.
        MethodDescriptor lMethodDescriptor = new MethodDescriptor(
          methodReferenceFor( SimpleRepository.class, "getDefaultIdGenerator", null, null ));
        lMethodDescriptor.setExpert( false );
        lMethodDescriptor.setHidden( false );
        lMethodDescriptor.setShortDescription( mResourceBundle.getString( "SimpleRepository.getDefaultIdGenerator.shortDescription" ) );
      
        lDescriptorTable.put( methodSignature( lMethodDescriptor.getMethod   () ), lMethodDescriptor );

      } catch (Throwable e) { System.err.println("Error adding method descriptor atg.adapter.html.SimpleRepository.getDefaultIdGenerator:"); e.printStackTrace(); }
     
      // perform setDefaultFileExtension method configuration.
      try {
        
        // Parameter names here are literal strings, so they must be kept in step with
        // SimpleRepository if its method signatures change.
        ParameterDescriptor mp_0 = new ParameterDescriptor();
        mp_0.setName("pDefaultFileExtension");
        mp_0.setShortDescription( mResourceBundle.getString( "SimpleRepository.setDefaultFileExtension.param0.shortDescription" ) );

        MethodDescriptor lMethodDescriptor = new MethodDescriptor(
          methodReferenceFor( SimpleRepository.class, "setDefaultFileExtension", new String[] { "java.lang.String" }, null ),
          new ParameterDescriptor[] { mp_0 });
        lMethodDescriptor.setExpert( false );
        // Hidden like the other setter, although the matching getter stays visible.
        lMethodDescriptor.setHidden( true );
      
        lDescriptorTable.put( methodSignature( lMethodDescriptor.getMethod   () ), lMethodDescriptor );

      } catch (Throwable e) { System.err.println("Error adding method descriptor atg.adapter.html.SimpleRepository.setDefaultFileExtension:"); e.printStackTrace(); }
     
      // perform getDefaultFileExtension method configuration.
      try {
        
        MethodDescriptor lMethodDescriptor = new MethodDescriptor(
          methodReferenceFor( SimpleRepository.class, "getDefaultFileExtension", null, null ));
        lMethodDescriptor.setExpert( false );
        lMethodDescriptor.setHidden( false );
        lMethodDescriptor.setShortDescription( mResourceBundle.getString( "SimpleRepository.getDefaultFileExtension.shortDescription" ) );
      
        lDescriptorTable.put( methodSignature( lMethodDescriptor.getMethod   () ), lMethodDescriptor );

      } catch (Throwable e) { System.err.println("Error adding method descriptor atg.adapter.html.SimpleRepository.getDefaultFileExtension:"); e.printStackTrace(); }
     
      // perform getItemForUpdate method configuration.
      try {
        
        // This parameter gets a name but no short description, so no bundle key is read for it and
        // an absent key cannot drop this entry.
        ParameterDescriptor mp_0 = new ParameterDescriptor();
        mp_0.setName("pId");

        // The one-String overload; the two-String form below is a separate entry.
        MethodDescriptor lMethodDescriptor = new MethodDescriptor(
          methodReferenceFor( SimpleRepository.class, "getItemForUpdate", new String[] { "java.lang.String" }, null ),
          new ParameterDescriptor[] { mp_0 });
        lMethodDescriptor.setExpert( false );
        lMethodDescriptor.setHidden( true );
      
        lDescriptorTable.put( methodSignature( lMethodDescriptor.getMethod   () ), lMethodDescriptor );

      } catch (Throwable e) { System.err.println("Error adding method descriptor atg.adapter.html.SimpleRepository.getItemForUpdate:"); e.printStackTrace(); }
     
      // perform getItemForUpdate method configuration.
      try {
        
        // Two parameters, listed in the same order as the type names passed to methodReferenceFor;
        // the ParameterDescriptor array must match that order position by position.
        ParameterDescriptor mp_0 = new ParameterDescriptor();
        mp_0.setName("pId");
        ParameterDescriptor mp_1 = new ParameterDescriptor();
        mp_1.setName("pDescriptorName");

        MethodDescriptor lMethodDescriptor = new MethodDescriptor(
          methodReferenceFor( SimpleRepository.class, "getItemForUpdate", new String[] { "java.lang.String", "java.lang.String" }, null ),
          new ParameterDescriptor[] { mp_0, mp_1 });
        lMethodDescriptor.setExpert( false );
        lMethodDescriptor.setHidden( true );
      
        lDescriptorTable.put( methodSignature( lMethodDescriptor.getMethod   () ), lMethodDescriptor );

      } catch (Throwable e) { System.err.println("Error adding method descriptor atg.adapter.html.SimpleRepository.getItemForUpdate:"); e.printStackTrace(); }
     
      // perform getItemsForUpdate method configuration.
      try {
        
        // The type name "java.lang.String[]" denotes an array parameter and is passed as a string
        // just like the scalar types.
        ParameterDescriptor mp_0 = new ParameterDescriptor();
        mp_0.setName("pIds");

        MethodDescriptor lMethodDescriptor = new MethodDescriptor(
          methodReferenceFor( SimpleRepository.class, "getItemsForUpdate", new String[] { "java.lang.String[]" }, null ),
          new ParameterDescriptor[] { mp_0 });
        lMethodDescriptor.setExpert( false );
        lMethodDescriptor.setHidden( true );
      
        lDescriptorTable.put( methodSignature( lMethodDescriptor.getMethod   () ), lMethodDescriptor );

      } catch (Throwable e) { System.err.println("Error adding method descriptor atg.adapter.html.SimpleRepository.getItemsForUpdate:"); e.printStackTrace(); }
     
      // perform getItemsForUpdate method configuration.
      try {
        
        // An id array followed by a descriptor name, mirroring the single-id getItemForUpdate pair
        // above.
        ParameterDescriptor mp_0 = new ParameterDescriptor();
        mp_0.setName("pIds");
        ParameterDescriptor mp_1 = new ParameterDescriptor();
        mp_1.setName("pDescriptorName");

        MethodDescriptor lMethodDescriptor = new MethodDescriptor(
          methodReferenceFor( SimpleRepository.class, "getItemsForUpdate", new String[] { "java.lang.String[]", "java.lang.String" }, null ),
          new ParameterDescriptor[] { mp_0, mp_1 });
        lMethodDescriptor.setExpert( false );
        lMethodDescriptor.setHidden( true );
      
        lDescriptorTable.put( methodSignature( lMethodDescriptor.getMethod   () ), lMethodDescriptor );

      } catch (Throwable e) { System.err.println("Error adding method descriptor atg.adapter.html.SimpleRepository.getItemsForUpdate:"); e.printStackTrace(); }
     
      // perform createItem method configuration.
      try {
        
        // Bundle keys for the overloaded createItem include the parameter list in parentheses, so
        // each overload reads its own descriptions.
        ParameterDescriptor mp_0 = new ParameterDescriptor();
        mp_0.setName("pDescriptorName");
        mp_0.setShortDescription( mResourceBundle.getString( "SimpleRepository.createItem(pDescriptorName).param0.shortDescription" ) );

        MethodDescriptor lMethodDescriptor = new MethodDescriptor(
          methodReferenceFor( SimpleRepository.class, "createItem", new String[] { "java.lang.String" }, null ),
          new ParameterDescriptor[] { mp_0 });
        lMethodDescriptor.setExpert( false );
        lMethodDescriptor.setHidden( true );
      
        lDescriptorTable.put( methodSignature( lMethodDescriptor.getMethod   () ), lMethodDescriptor );

      } catch (Throwable e) { System.err.println("Error adding method descriptor atg.adapter.html.SimpleRepository.createItem:"); e.printStackTrace(); }
     
      // perform createItem method configuration.
      try {
        
        // The key prefix "createItem(pId,pDescriptorName)" with param0 and param1 describes the
        // first and second arguments respectively.
        ParameterDescriptor mp_0 = new ParameterDescriptor();
        mp_0.setName("pId");
        mp_0.setShortDescription( mResourceBundle.getString( "SimpleRepository.createItem(pId,pDescriptorName).param0.shortDescription" ) );
        ParameterDescriptor mp_1 = new ParameterDescriptor();
        mp_1.setName("pDescriptorName");
        mp_1.setShortDescription( mResourceBundle.getString( "SimpleRepository.createItem(pId,pDescriptorName).param1.shortDescription" ) );

        MethodDescriptor lMethodDescriptor = new MethodDescriptor(
          methodReferenceFor( SimpleRepository.class, "createItem", new String[] { "java.lang.String", "java.lang.String" }, null ),
          new ParameterDescriptor[] { mp_0, mp_1 });
        lMethodDescriptor.setExpert( false );
        lMethodDescriptor.setHidden( true );
      
        lDescriptorTable.put( methodSignature( lMethodDescriptor.getMethod   () ), lMethodDescriptor );

      } catch (Throwable e) { System.err.println("Error adding method descriptor atg.adapter.html.SimpleRepository.createItem:"); e.printStackTrace(); }
     
      // perform addItem method configuration.
      try {
        
        // The two addItem overloads differ in parameter types: this one takes a RepositoryItem
        // plus a descriptor name, the next a single MutableRepositoryItem.
        ParameterDescriptor mp_0 = new ParameterDescriptor();
        mp_0.setName("pItem");
        mp_0.setShortDescription( mResourceBundle.getString( "SimpleRepository.addItem(pItem,pDescriptorName).param0.shortDescription" ) );
        ParameterDescriptor mp_1 = new ParameterDescriptor();
        mp_1.setName("pDescriptorName");
        mp_1.setShortDescription( mResourceBundle.getString( "SimpleRepository.addItem(pItem,pDescriptorName).param1.shortDescription" ) );

        MethodDescriptor lMethodDescriptor = new MethodDescriptor(
          methodReferenceFor( SimpleRepository.class, "addItem", new String[] { "atg.repository.RepositoryItem", "java.lang.String" }, null ),
          new ParameterDescriptor[] { mp_0, mp_1 });
        lMethodDescriptor.setExpert( false );
        lMethodDescriptor.setHidden( true );
      
        lDescriptorTable.put( methodSignature( lMethodDescriptor.getMethod   () ), lMethodDescriptor );

      } catch (Throwable e) { System.err.println("Error adding method descriptor atg.adapter.html.SimpleRepository.addItem:"); e.printStackTrace(); }
     
      // perform addItem method configuration.
      try {
        
        ParameterDescriptor mp_0 = new ParameterDescriptor();
        mp_0.setName("pItem");
        mp_0.setShortDescription( mResourceBundle.getString( "SimpleRepository.addItem(pItem).param0.shortDescription" ) );

        // Resolved by the exact type name "atg.repository.MutableRepositoryItem"; if resolving it
        // throws, the catch below skips only this entry.
        MethodDescriptor lMethodDescriptor = new MethodDescriptor(
          methodReferenceFor( SimpleRepository.class, "addItem", new String[] { "atg.repository.MutableRepositoryItem" }, null ),
          new ParameterDescriptor[] { mp_0 });
        lMethodDescriptor.setExpert( false );
        lMethodDescriptor.setHidden( true );
      
        lDescriptorTable.put( methodSignature( lMethodDescriptor.getMethod   () ), lMethodDescriptor );

      } catch (Throwable e) { System.err.println("Error adding method descriptor atg.adapter.html.SimpleRepository.addItem:"); e.printStackTrace(); }
     
      // perform updateItem method configuration.
      try {
        
        // updateItem has a single form here, so its bundle key carries no parameter list in
        // parentheses.
        ParameterDescriptor mp_0 = new ParameterDescriptor();
        mp_0.setName("pItem");
        mp_0.setShortDescription( mResourceBundle.getString( "SimpleRepository.updateItem.param0.shortDescription" ) );

        MethodDescriptor lMethodDescriptor = new MethodDescriptor(
          methodReferenceFor( SimpleRepository.class, "updateItem", new String[] { "atg.repository.MutableRepositoryItem" }, null ),
          new ParameterDescriptor[] { mp_0 });
        lMethodDescriptor.setExpert( false );
        lMethodDescriptor.setHidden( true );
      
        lDescriptorTable.put( methodSignature( lMethodDescriptor.getMethod   () ), lMethodDescriptor );

      } catch (Throwable e) { System.err.println("Error adding method descriptor atg.adapter.html.SimpleRepository.updateItem:"); e.printStackTrace(); }
     
      // perform removeItem method configuration.
      try {
        
        // Like getItemForUpdate, the removeItem parameters carry names only, with no descriptions.
        ParameterDescriptor mp_0 = new ParameterDescriptor();
        mp_0.setName("pId");

        MethodDescriptor lMethodDescriptor = new MethodDescriptor(
          methodReferenceFor( SimpleRepository.class, "removeItem", new String[] { "java.lang.String" }, null ),
          new ParameterDescriptor[] { mp_0 });
        lMethodDescriptor.setExpert( false );
        lMethodDescriptor.setHidden( true );
      
        lDescriptorTable.put( methodSignature( lMethodDescriptor.getMethod   () ), lMethodDescriptor );

      } catch (Throwable e) { System.err.println("Error adding method descriptor atg.adapter.html.SimpleRepository.removeItem:"); e.printStackTrace(); }
     
      // perform removeItem method configuration.
      try {
        
        ParameterDescriptor mp_0 = new ParameterDescriptor();
        mp_0.setName("pId");
        ParameterDescriptor mp_1 = new ParameterDescriptor();
        mp_1.setName("pDescriptorName");

        MethodDescriptor lMethodDescriptor = new MethodDescriptor(
          methodReferenceFor( SimpleRepository.class, "removeItem", new String[] { "java.lang.String", "java.lang.String" }, null ),
          new ParameterDescriptor[] { mp_0, mp_1 });
        lMethodDescriptor.setExpert( false );
        lMethodDescriptor.setHidden( true );
      
        // Last entry; the filled table then goes to mergeSuperclassMethodBeanInfos with the class
        // and singleton, and the array it returns becomes methodDescriptors.
        lDescriptorTable.put( methodSignature( lMethodDescriptor.getMethod   () ), lMethodDescriptor );

      } catch (Throwable e) { System.err.println("Error adding method descriptor atg.adapter.html.SimpleRepository.removeItem:"); e.printStackTrace(); }
     

      // Merge display and hidden attributes from superclass instances.
      methodDescriptors =
          mergeSuperclassMethodBeanInfos(
              SimpleRepository.class,
              pbi,
              lDescriptorTable );
       
  }
  
 
  /**
   * Generates the required bean info property descriptors.
   */
  private void generatePropertyDescriptorData(){

      // Property table keyed by property name, so each name holds one descriptor; the three
      // entries below use distinct names.
      SimpleRepositoryBeanInfo pbi = getSimpleRepositoryBeanInfo();

      // create table in which child descriptors override ancestor descriptors
      ConcurrentHashMap lDescriptorTable = new ConcurrentHashMap<>();

      // Generate property descriptor information.
      // perform defaultFileExtension property configuration.
      try {
        
        // Uses the PropertyDescriptor constructor that takes a read method and a write method,
        // each resolved by name, parameter type names and return type name: "java.lang.String" for
        // the getter and "void" for the setter.
        PropertyDescriptor lPropertyDescriptor = new PropertyDescriptor(
          "defaultFileExtension",
          methodReferenceFor( SimpleRepository.class, "getDefaultFileExtension", null, "java.lang.String" ),
          methodReferenceFor( SimpleRepository.class, "setDefaultFileExtension", new String[] { "java.lang.String" }, "void" ));
        // Neither bound nor constrained, so tools will not expect property change or vetoable
        // change events for it.
        lPropertyDescriptor.setBound( false );
        lPropertyDescriptor.setConstrained( false );
      
        // A null editor class leaves the choice of property editor to the tool's usual lookup.
        lPropertyDescriptor.setPropertyEditorClass( null );
      
        lPropertyDescriptor.setExpert( false );
        lPropertyDescriptor.setHidden( false );
      
        // An absent key makes getString throw; the catch below absorbs it and only this property
        // is dropped.
        lPropertyDescriptor.setShortDescription( mResourceBundle.getString( "SimpleRepository.defaultFileExtension.shortDescription" ) );
      
      
        // Keyed by getName(), which returns the "defaultFileExtension" passed to the constructor.
        lDescriptorTable.put( lPropertyDescriptor.getName(), lPropertyDescriptor );

      } catch (Throwable e) { System.err.println("Error adding property descriptor atg.adapter.html.SimpleRepository.defaultFileExtension:"); e.printStackTrace(); }
     
      // perform defaultIdGenerator property configuration.
      try {
        
        // Only a getter is given; the null write method makes defaultIdGenerator read-only to
        // introspecting tools, unlike idGenerator below, which has both accessors.
        PropertyDescriptor lPropertyDescriptor = new PropertyDescriptor(
          "defaultIdGenerator",
          methodReferenceFor( SimpleRepository.class, "getDefaultIdGenerator", null, "atg.service.idgen.IdGenerator" ),
          null);
        lPropertyDescriptor.setBound( false );
        lPropertyDescriptor.setConstrained( false );
      
        lPropertyDescriptor.setPropertyEditorClass( null );
      
        lPropertyDescriptor.setExpert( false );
        lPropertyDescriptor.setHidden( false );
      
        lPropertyDescriptor.setShortDescription( mResourceBundle.getString( "SimpleRepository.defaultIdGenerator.shortDescription" ) );
      
      
        lDescriptorTable.put( lPropertyDescriptor.getName(), lPropertyDescriptor );

      } catch (Throwable e) { System.err.println("Error adding property descriptor atg.adapter.html.SimpleRepository.defaultIdGenerator:"); e.printStackTrace(); }
     
      // perform idGenerator property configuration.
      try {
        
        // A read-write property whose getter and setter are both resolved against the IdGenerator
        // type name.
        PropertyDescriptor lPropertyDescriptor = new PropertyDescriptor(
          "idGenerator",
          methodReferenceFor( SimpleRepository.class, "getIdGenerator", null, "atg.service.idgen.IdGenerator" ),
          methodReferenceFor( SimpleRepository.class, "setIdGenerator", new String[] { "atg.service.idgen.IdGenerator" }, "void" ));
        lPropertyDescriptor.setBound( false );
        lPropertyDescriptor.setConstrained( false );
      
        lPropertyDescriptor.setPropertyEditorClass( null );
      
        lPropertyDescriptor.setExpert( false );
        lPropertyDescriptor.setHidden( false );
      
        lPropertyDescriptor.setShortDescription( mResourceBundle.getString( "SimpleRepository.idGenerator.shortDescription" ) );
      
      
        // After this last put, the table goes to mergeSuperclassPropertyBeanInfos with the class
        // and singleton, and the returned array is stored in propertyDescriptors.
        lDescriptorTable.put( lPropertyDescriptor.getName(), lPropertyDescriptor );

      } catch (Throwable e) { System.err.println("Error adding property descriptor atg.adapter.html.SimpleRepository.idGenerator:"); e.printStackTrace(); }
     

      // Merge display and hidden attributes from superclass instances.
      propertyDescriptors =
          mergeSuperclassPropertyBeanInfos(
              SimpleRepository.class,
              pbi,
              lDescriptorTable );
       
  }
  
            
  /**
  * Returns the BeanDescriptor of this BeanInfo object.
  */
  @Override
public BeanDescriptor getBeanDescriptor(){
      
    // Only a null field triggers generation, so a descriptor installed earlier through
    // setBeanDescriptor is returned without being rebuilt.
    if ( beanDescriptor == null )
      generateBeanDescriptorData();
    return beanDescriptor;
  }
    
  /**
   * Sets the BeanDescriptor of this BeanInfo object.
   */
  @Override
  public void setBeanDescriptor( BeanDescriptor pBeanDescriptor) {
    
    // Writes the static field, so every instance sees the new value; passing null makes the next
    // getBeanDescriptor regenerate.
    beanDescriptor = pBeanDescriptor;
      
  }

  /**
  * Returns the EventSetDescriptor of this BeanInfo object.
  */
  @Override
public EventSetDescriptor[] getEventSetDescriptors(){
      
    // Same null-triggered build; if the merge produced null, the build reruns on every call.
    if ( eventSetDescriptors == null )
      generateEventSetDescriptorData();
    return eventSetDescriptors;
        
  }
     
  /**
  * Sets the EventSetDescriptor of this BeanInfo object.
  */
  @Override
  public void setEventSetDescriptors( EventSetDescriptor[] pEventSetDescriptors ) {

    // Assigns the shared static array, affecting every instance's getter.
    eventSetDescriptors = pEventSetDescriptors;

  }      
      
  /**
   * Returns the MethodDescriptor of this BeanInfo object.
  */
  @Override
public MethodDescriptor[] getMethodDescriptors(){
      
    // The first call builds all entries and resolves every method reference; later calls return
    // the same stored array.
    if ( methodDescriptors == null )
      generateMethodDescriptorData();
    return methodDescriptors;
        
  }
  

     
  /**
   * Sets the MethodDescriptor of this BeanInfo object.
   */
  @Override
  public void setMethodDescriptors( MethodDescriptor[] pMethodDescriptors ) {

    // A non-null array set here means generateMethodDescriptorData is not run until the field is
    // set back to null.
    methodDescriptors = pMethodDescriptors;

  }
              
  /**
   * Returns the PropertyDescriptor of this BeanInfo object.
   */
  @Override
public PropertyDescriptor[] getPropertyDescriptors(){
      
    // Same null-triggered build as the other getters.
    if ( propertyDescriptors == null )
      generatePropertyDescriptorData();
      return propertyDescriptors;
        
  }
        
  /**
   * Sets the PropertyDescriptor of this BeanInfo object.
   */
  @Override
  public void setPropertyDescriptors( PropertyDescriptor[] pPropertyDescriptors ) {

    // Replaces the shared array; null forces a rebuild on the next getPropertyDescriptors call.
    propertyDescriptors = pPropertyDescriptors;

  }
}
