package atg.adapter.gsa;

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
 * This class is an automatically generated BeanInfo class.
 **/
public class SQLSelectBeanInfo
extends GeneratedBeanInfo
{

  //-------------------------------------
  /**
   * The version of the BeanInfo generator
   **/
  public static String beanInfoGeneratorVersion = "$Id$";

  //---------------------------------------------------------------------------
  // Initialization of variables
  //---------------------------------------------------------------------------

  static SQLSelectBeanInfo mBeanInfo = null;
  
  /**
   * Descriptor arrays are static, so every instance of this BeanInfo shares them. Each stays null
   * until its getter first builds it, and a setter call replaces it for all instances.
   */
  static BeanDescriptor beanDescriptor = null;
  static EventSetDescriptor [] eventSetDescriptors = null;
  static MethodDescriptor [] methodDescriptors = null;
  static PropertyDescriptor [] propertyDescriptors = null;
  
  /**
   * Loaded once by _initResourceBundle. The descriptor builders read it directly, so it must be
   * loaded before any getString call.
   */
  static ResourceBundle mResourceBundle = null;

  //-------------------------------------
  /**
   * initializes our help related variables
   **/
  private static synchronized ResourceBundle _initResourceBundle() 
  {
    // The method is synchronized, so concurrent callers load the bundle only once. If the bundle
    // is missing, getBundle throws, and nothing here catches it.
    if( mResourceBundle == null ) {
      mResourceBundle = ResourceBundle.getBundle(
                                       "atg.adapter.gsa.GsaBeanInfoResources");
    }
    return mResourceBundle;
  }


  //---------------------------------------------------------------------------
  // Instance Creation
  //---------------------------------------------------------------------------
  
  //---------------------------------------------
  /**
   * Constructor
   **/
  public
  SQLSelectBeanInfo()
  {
  }
  
  //-------------------------------------
  /**
   * Returns the instance of our bean info.
   **/
  private SQLSelectBeanInfo getSQLSelectBeanInfo() {
    // Loads the bundle as a side effect, which the descriptor builders rely on before they call
    // mResourceBundle.getString.
    _initResourceBundle();
    // This check is not synchronized. Two threads racing here may each create an instance, and the
    // last one assigned is the one kept.
    if( mBeanInfo == null ) {
      mBeanInfo = new SQLSelectBeanInfo();
    }
    return mBeanInfo;
  }
  

  //---------------------------------------------------------------------------
  // Implementation Methods
  //---------------------------------------------------------------------------

  //-------------------------------------
  /**
   * This method merges the BeanDescriptor from our superclass,
   * and then adds the BeanDescriptor for this class (if any).
   **/
  private void generateBeanDescriptorData() {
    SQLSelectBeanInfo beanInfo = getSQLSelectBeanInfo();
    // Building the descriptor assigns the static field before the superclass attributes are merged
    // into it.
    beanDescriptor = new BeanDescriptor(atg.adapter.gsa.SQLSelect.class);
    beanInfo.setBeanDescriptor(beanDescriptor);
    // Superclass attribute descriptors are merged after the bean descriptor has been set on the
    // shared instance.
    mergeSuperclassAttributeBeanInfos(atg.adapter.gsa.SQLSelect.class,
                                 beanInfo);
  }

  //-------------------------------------
  /**
   * This method merges the EventSetDescriptors from our superclass,
   * and then adds the EventSetDescriptors for this class (if any).
   **/
  private void generateEventSetDescriptorData() {
    SQLSelectBeanInfo beanInfo = getSQLSelectBeanInfo();
    // No event sets are declared here, so the merge receives an empty map and the result comes
    // only from the superclass.
    ConcurrentHashMap unique = new ConcurrentHashMap();
    eventSetDescriptors = mergeSuperclassEventSetBeanInfos(
                                 atg.adapter.gsa.SQLSelect.class,
                                 beanInfo,
                                 unique);
  }

  //-------------------------------------
  /**
   * This method merges the MethodDescriptors from our superclass,
   * and then adds the MethodDescriptors for this class (if any).
   **/
  private void generateMethodDescriptorData() {
    SQLSelectBeanInfo beanInfo = getSQLSelectBeanInfo();
    // Keyed by method signature, so a subclass entry and an inherited entry for the same signature
    // collapse into one during the merge.
    ConcurrentHashMap unique = new ConcurrentHashMap();
    MethodDescriptor descriptor = null;
  
    //---------------------------------------------
    // There might be a problem extracting the descriptor from
    // the reflected method. If there is, we want to warn, but
    // keep going: if the descriptor for this particular method
    // does not get included in our MethodDescriptor list, then
    // too bad.
    
    try {
      descriptor = new MethodDescriptor(
                      methodReferenceFor(atg.adapter.gsa.SQLSelect.class,
                                         "getTable",
                                         null, null));
      descriptor.setExpert(false);
      descriptor.setHidden(false);

      //---------------------------------------------
      // Check to see if we have a resource bundle;
      // if we do, it is valid to ask for a description.
      descriptor.setShortDescription(
                     mResourceBundle.getString(
                            "SQLSelect.getTable.shortDescription"));

                     // The entry is added only after every setter has succeeded, so a failure part
                     // way through adds nothing.
                     unique.put(methodSignature(descriptor.getMethod()),
               descriptor);
    }
    catch( Throwable t ) {
  System.err.println("Error adding method descriptor atg.adapter.gsa.SQLSelect.getTable:");
  t.printStackTrace();
    }

    //---------------------------------------------
    // There might be a problem extracting the descriptor from
    // the reflected method. If there is, we want to warn, but
    // keep going: if the descriptor for this particular method
    // does not get included in our MethodDescriptor list, then
    // too bad.
    try {
      // addColumn takes one String argument. The parameter name and description are supplied here
      // because reflection does not supply them.
      ParameterDescriptor param = null;
      param = new ParameterDescriptor();
      param.setName("pColumn");
      param.setShortDescription(
                     mResourceBundle.getString(
                       "SQLSelect.addColumn.param0.shortDescription"));

      descriptor = new MethodDescriptor(
                      methodReferenceFor(
                                 atg.adapter.gsa.SQLSelect.class, 
                                 "addColumn",
                                 new String [] {
                                  "java.lang.String" }
                                 , null),
        new ParameterDescriptor[] { param });
      descriptor.setExpert(false);
      // Hidden, unlike getTable.
      descriptor.setHidden(true);

      unique.put(methodSignature(descriptor.getMethod()),
                 descriptor);
    }
    catch( Throwable t ) {
  System.err.println("Error adding method descriptor atg.adapter.gsa.SQLSelect.addColumn:");
  t.printStackTrace();
    }

    //---------------------------------------------
    // There might be a problem extracting the descriptor from
    // the reflected method. If there is, we want to warn, but
    // keep going: if the descriptor for this particular method
    // does not get included in our MethodDescriptor list, then
    // too bad.
    
    try {
      // generateSQL is looked up with no parameter types, and the descriptor is marked hidden. It
      // sets no short description, so no bundle key is needed for it.
      descriptor = new MethodDescriptor(
                      methodReferenceFor(atg.adapter.gsa.SQLSelect.class,
                                         "generateSQL",
                                         null, null));
      descriptor.setExpert(false);
      descriptor.setHidden(true);

                     unique.put(methodSignature(descriptor.getMethod()),
               descriptor);
    }
    catch( Throwable t ) {
  System.err.println("Error adding method descriptor atg.adapter.gsa.SQLSelect.generateSQL:");
  t.printStackTrace();
    }

    // Runs even if every try block above failed. The result then holds only the superclass method
    // descriptors.
    methodDescriptors = mergeSuperclassMethodBeanInfos(
                                 atg.adapter.gsa.SQLSelect.class,
                                 beanInfo,
                                 unique);
  }

  //-------------------------------------
  /**
   * This method merges the PropertyDescriptors from our superclass,
   * and then adds the PropertyDescriptors for this class (if any).
   **/
  private void generatePropertyDescriptorData() {
    SQLSelectBeanInfo beanInfo = getSQLSelectBeanInfo();
    ConcurrentHashMap unique = new ConcurrentHashMap();
    
    //---------------------------------------------
    // There might be a problem extracting the descriptor from
    // the reflected method. If there is, we want to warn, but
    // keep going: if the descriptor for this particular property
    // does not get included in our PropertyDescriptor list, then
    // too bad.
  
    try {
      // table is read-only. Its getter is getTable, which returns atg.adapter.gsa.Table, and the
      // setter is null.
      PropertyDescriptor descriptor = new PropertyDescriptor("table",
                methodReferenceFor(
                  atg.adapter.gsa.SQLSelect.class,
                  "getTable",
                  null,
                  "atg.adapter.gsa.Table"),
        null  // setter method
        );
  
      descriptor.setBound(false);
      descriptor.setConstrained(false);
      descriptor.setPropertyEditorClass(
        null);

      descriptor.setExpert(false);
      descriptor.setHidden(false);

      //---------------------------------------------
      // Check to see if we have a resource bundle;
      // if we do, it is valid to ask for a description.

      descriptor.setShortDescription(
                     mResourceBundle.getString(
                            "SQLSelect.table.shortDescription"));
      // Properties are keyed by name rather than signature, so a superclass property with the same
      // name collapses with this one during the merge.
      unique.put(descriptor.getName(), descriptor);
    }
    catch( Throwable t ) {
      System.err.println("Error adding property descriptor atg.adapter.gsa.SQLSelect.table:");
      t.printStackTrace();
    }

    propertyDescriptors = mergeSuperclassPropertyBeanInfos(
                                 atg.adapter.gsa.SQLSelect.class,
                                 beanInfo,
                                 unique);
  }

  //---------------------------------------------------------------------------
  // Component getter naming methods
  //---------------------------------------------------------------------------
  
  //-------------------------------------
  /**
   * Returns the BeanDescriptor
   **/
  public BeanDescriptor getBeanDescriptor() {
    // Lazy, unsynchronized initialization. Concurrent first calls may each build the descriptor,
    // and the last one assigned is kept.
    if(beanDescriptor == null) generateBeanDescriptorData();
    return beanDescriptor;
  }
  
  //-------------------------------------
  /**
   * Sets the BeanDescriptor
   **/
  public void setBeanDescriptor(BeanDescriptor pBeanDescriptor) {
    // Assigns the static field, so the change affects every instance of this BeanInfo.
    beanDescriptor = pBeanDescriptor;
  }
  
  //-------------------------------------
  /**
   * Returns the events EventSetDescriptors
   **/
  public EventSetDescriptor[] getEventSetDescriptors() {
    if( eventSetDescriptors == null ) {
      generateEventSetDescriptorData();
    }
    return eventSetDescriptors;
  }
  
  //-------------------------------------
  /**
   * Sets the events EventSetDescriptors
   **/
  public void setEventSetDescriptors(EventSetDescriptor[] pEventSetDescriptors) {
    eventSetDescriptors = pEventSetDescriptors;
  }
  
  //-------------------------------------
  /**
   * Returns the MethodDescriptors
   **/
  public MethodDescriptor[] getMethodDescriptors() {
    if( methodDescriptors == null ) {
      generateMethodDescriptorData();
    }
    return methodDescriptors;
  }
  
  //-------------------------------------
  /**
   * Sets the MethodDescriptors
   **/
  public void setMethodDescriptors(MethodDescriptor[] pMethodDescriptors) {
    methodDescriptors = pMethodDescriptors;
  }
  
  //-------------------------------------
  /**
   * Returns the PropertyDescriptors
   **/
  public PropertyDescriptor[] getPropertyDescriptors() {
    if( propertyDescriptors == null ) {
      generatePropertyDescriptorData();
    }
    return propertyDescriptors;
  }

  //-------------------------------------
  /**
   * Sets the PropertyDescriptors
   **/
  public void setPropertyDescriptors(PropertyDescriptor[] pPropertyDescriptors) {
    propertyDescriptors = pPropertyDescriptors;
  }

}
