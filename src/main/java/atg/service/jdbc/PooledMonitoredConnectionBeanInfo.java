package atg.service.jdbc;

import atg.beaninfo.GeneratedBeanInfo;

import java.beans.BeanDescriptor;
import java.beans.EventSetDescriptor;
import java.beans.MethodDescriptor;
import java.beans.ParameterDescriptor;
import java.beans.PropertyDescriptor;
import java.util.ResourceBundle;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The BeanInfo class represents a JavaBeans introspectable BeanInfo for a particular
 * Java Bean component.
 *
 **/

public class PooledMonitoredConnectionBeanInfo
  extends GeneratedBeanInfo
{

  //-------------------------------------
  /**
   * Class version string
   */
  public static String beanInfoGeneratorVersion = "$Id$";

  //-------------------------------------
  /**
   * Singleton BeanInfo instance field for this class
   */
  static PooledMonitoredConnectionBeanInfo mBeanInfo = null;

  //-------------------------------------
  // Static fields for all of the BeanInfo information that
  // gets returned from the member methods

  /**
   * BeanDescriptor field
   */
  static BeanDescriptor beanDescriptor = null;


  /**
   * EventSetDescriptor array field
   */
  static EventSetDescriptor [] eventSetDescriptors = null;


  /**
   * MethodDescriptor array field
   */
  static MethodDescriptor [] methodDescriptors = null;

  /**
   * PropertyDescriptor array field
   */
  static PropertyDescriptor [] propertyDescriptors = null;

  //-------------------------------------
  /**
   * Reference to the ResourceBundle for the resource file that
   * corresponds to this class.
   */
  static ResourceBundle mResourceBundle = null;

  //-------------------------------------

  /**
   * Returns the localizable ResourceBundle for this BeanInfo.
   */  
  private static synchronized ResourceBundle _initResourceBundle() {
    // Init resource bundle
    if (mResourceBundle == null) {
      // The shared BeanInfo resources of the atg.service.jdbc package
      //  are used rather than a bundle named after this class.
      mResourceBundle = ResourceBundle.getBundle("atg.service.jdbc.JdbcBeanInfoResources");
    }
    // The bundle is loaded once and cached in a static field; synchronization keeps concurrent
    // callers from loading it twice.
    return mResourceBundle;
  }
  
  //-------------------------------------
  // Private Methods:

  /** Returns the singleton BeanInfo instance, creating it if necessary
   */
  private PooledMonitoredConnectionBeanInfo getPooledMonitoredConnectionBeanInfo() {
    // Ensures the shared bundle is loaded before any descriptor is built.
    _initResourceBundle();

    // This lazy creation is not synchronized, so concurrent first calls may each build an
    // instance; the last one assigned is kept.
    if (mBeanInfo == null) {
      mBeanInfo = new PooledMonitoredConnectionBeanInfo();
    }
    return mBeanInfo;
  }
  
  /**
   * Generates the BeanDescriptor member for BeanInfo instances.
   */
  private void generateBeanDescriptorData() {
    // Descriptors are registered on the singleton instance, not on this instance, so every caller
    // shares one set.
    PooledMonitoredConnectionBeanInfo pBeanInfo = getPooledMonitoredConnectionBeanInfo();

    // Stored in the static field so that later calls to getBeanDescriptor return it without
    // rebuilding.
    beanDescriptor = new BeanDescriptor(atg.service.jdbc.PooledMonitoredConnection.class);

    // Set the bean descriptor fields
    beanDescriptor.setExpert(false);
    // Only the bean itself stays visible; the transactional methods are hidden individually below.
    beanDescriptor.setHidden(false);

    // Merge our Property and Method BeanDescriptor information
    //  with the one for our base class
    pBeanInfo.setBeanDescriptor(beanDescriptor);
    // Runs after setBeanDescriptor so the merge sees this class's descriptor when combining it
    // with the superclass data.
    mergeSuperclassAttributeBeanInfos
      ( PooledMonitoredConnection.class, pBeanInfo );

  }

  //-------------------------------------

  /**
   * Generates the EventSetDescriptor member for BeanInfo instances.
   */
  private void generateEventSetDescriptorData() {
    // This class declares no events of its own, so the result comes entirely from the superclass.
    PooledMonitoredConnectionBeanInfo pBeanInfo = getPooledMonitoredConnectionBeanInfo();

    // Create an empty map of EventSetDescriptors
    ConcurrentHashMap eventSetMap = new ConcurrentHashMap();

    // Merge our EventSetDescriptor information
    //  with the one for our base class
    eventSetDescriptors = mergeSuperclassEventSetBeanInfos(PooledMonitoredConnection.class, pBeanInfo, eventSetMap);
  }

  //-------------------------------------

  /**
   * Generates the MethodDescriptor member for BeanInfo instances.
   */
  private void generateMethodDescriptorData() {
    // All four overridden methods are registered here and marked hidden, so bean tools do not
    // offer them.
    PooledMonitoredConnectionBeanInfo pBeanInfo = getPooledMonitoredConnectionBeanInfo();

    // Create a map of MethodDescriptors
    ConcurrentHashMap methodMap = new ConcurrentHashMap();

    // Method 1
    // almost all of the new methods to handle transactional
    // methods will be turned off.
    try {
      // One parameter descriptor, matching setAutoCommit(boolean).
      ParameterDescriptor [] pds = new ParameterDescriptor[1];
      ParameterDescriptor parameter;
      parameter = new ParameterDescriptor();
      // The name matches the parameter name in PooledMonitoredConnection.setAutoCommit.
      parameter.setName("pValue");
      pds[0] = parameter;

      // Create the method descriptor
      java.lang.reflect.Method method =
        methodReferenceFor(PooledMonitoredConnection.class, "setAutoCommit", new String[] {"boolean"}, null);
      // A null method from a failed lookup ends up in the catch below, so only this entry is
      // skipped.
      MethodDescriptor md = new MethodDescriptor(method, pds);

      // set the method descriptor fields
      md.setExpert(false);
      // Hidden because calling it while enlisted throws; callers should use the JTA methods
      // instead.
      md.setHidden(true);

      // Add or replace this method descriptor
      methodMap.put(methodSignature(md.getMethod()), md);
    } catch ( Throwable t ) {
      // Bury this exception
      System.err.println("Error adding method descriptor atg.service.jdbc.PooledMonitoredConnection.setAutoCommit:");
      // The error is printed and descriptor building goes on, so one missing method does not stop
      // introspection.
      t.printStackTrace();
    }

    // Method 2
    // almost all of the new methods to handle transactional
    // methods will be turned off.
    try {
      // commit takes no parameters, so no parameter descriptors are given.
      ParameterDescriptor [] pds = null;

      // Create the method descriptor
      java.lang.reflect.Method method =
        methodReferenceFor(PooledMonitoredConnection.class, "commit", null, null);
      // Keyed by signature, this entry replaces the superclass commit entry when the maps are
      // merged.
      MethodDescriptor md = new MethodDescriptor(method, pds);

      // set the method descriptor fields
      md.setExpert(false);
      // Hidden for the same JTA reason as setAutoCommit.
      md.setHidden(true);

      // Add or replace this method descriptor
      methodMap.put(methodSignature(md.getMethod()), md);
    } catch ( Throwable t ) {
      // Bury this exception
      System.err.println("Error adding method descriptor atg.service.jdbc.PooledMonitoredConnection.commit:");
      // Printed and skipped, like the other entries.
      t.printStackTrace();
    }

    // Method 3
    // almost all of the new methods to handle transactional
    // methods will be turned off.
    try {
      // rollback takes no parameters.
      ParameterDescriptor [] pds = null;

      // Create the method descriptor
      java.lang.reflect.Method method =
        methodReferenceFor(PooledMonitoredConnection.class, "rollback", null, null);
      // Keyed by signature, this entry replaces the superclass rollback entry when the maps are
      // merged.
      MethodDescriptor md = new MethodDescriptor(method, pds);

      // set the method descriptor fields
      md.setExpert(false);
      // Hidden for the same JTA reason as setAutoCommit.
      md.setHidden(true);

      // Add or replace this method descriptor
      methodMap.put(methodSignature(md.getMethod()), md);
    } catch ( Throwable t ) {
      // Bury this exception
      System.err.println("Error adding method descriptor atg.service.jdbc.PooledMonitoredConnection.rollback:");
      // Printed and skipped, like the other entries.
      t.printStackTrace();
    }

    // Method 4
    // almost all of the new methods to handle transactional
    // methods will be turned off.
    try {
      // close takes no parameters.
      ParameterDescriptor [] pds = null;

      // Create the method descriptor
      java.lang.reflect.Method method =
        methodReferenceFor(PooledMonitoredConnection.class, "close", null, null);
      // Keyed by signature, this entry replaces the superclass close entry when the maps are
      // merged.
      MethodDescriptor md = new MethodDescriptor(method, pds);

      // set the method descriptor fields
      md.setExpert(false);
      // Hidden so that tools do not close a pooled connection directly.
      md.setHidden(true);

      // Add or replace this method descriptor
      methodMap.put(methodSignature(md.getMethod()), md);
    } catch ( Throwable t ) {
      // Bury this exception
      System.err.println("Error adding method descriptor atg.service.jdbc.PooledMonitoredConnection.close:");
      // Printed and skipped, like the other entries.
      t.printStackTrace();
    }

    // Now, merge them with the MethodDescriptors
    //  of the superclass
    methodDescriptors = mergeSuperclassMethodBeanInfos(PooledMonitoredConnection.class, pBeanInfo, methodMap);
  }

  //-------------------------------------

  /**
   * Generates the PropertyDescriptor member for BeanInfo instances.
   */
  private void generatePropertyDescriptorData() {
    // The property descriptors are also attached to the shared singleton.
    PooledMonitoredConnectionBeanInfo pBeanInfo = getPooledMonitoredConnectionBeanInfo();

    // Create a map of PropertyDescriptors
    ConcurrentHashMap pdMap = new ConcurrentHashMap();

    // Property 1
    //  autoCommit is write-only and hidden.
    try {
      // Create the property descriptor
      PropertyDescriptor pd = new PropertyDescriptor("autoCommit",
        null,
        methodReferenceFor(PooledMonitoredConnection.class, "setAutoCommit", new String[] {"boolean"}, "void"));

      // Set the property descriptor fields
      pd.setBound(false);
      // The getter is null, so the property is write-only, with no change events and no vetoing.
      pd.setConstrained(false);
      // No editor is supplied, because the property is hidden.
      pd.setPropertyEditorClass(null);
      // Hidden and write-only, so autoCommit is not shown as an editable property.
      pd.setExpert(false);
      // Hidden to match the hidden setAutoCommit method descriptor.
      pd.setHidden(true);

      // Add or replace this property descriptor
      pdMap.put(pd.getName(), pd);
    } catch ( Throwable t ) {
      // Bury this exception
      System.err.println("Error adding property descriptor atg.service.jdbc.PooledMonitoredConnection.autoCommit:");
      // A failure here leaves autoCommit to whatever the superclass merge supplies.
      t.printStackTrace();
    }

    // Now, merge them with the PropertyDescriptors
    //  of the superclass
    propertyDescriptors = mergeSuperclassPropertyBeanInfos(PooledMonitoredConnection.class, pBeanInfo, pdMap);
  }


  //-------------------------------------
  // Public Methods:

  //-------------------------------------

  /**
   * Return a BeanDescriptor describing the bean itself.
   *
   * @return A BeanDescriptor, or null if no information is provided.
   */
  public BeanDescriptor getBeanDescriptor() {
    // Initialize the BeanDescriptor field if necessary
    if (beanDescriptor == null) {
      // Data is built only while the field is null; a value set through setBeanDescriptor
      // suppresses generation.
      generateBeanDescriptorData();
    }
    // May still be null if the merge or generation left it unset.
    return beanDescriptor;
  }

  /**
   * Sets the BeanDescriptor corresponding to the bean for this BeanInfo.
   *
   * @param pBeanDescriptor A BeanDescriptor
   */
  public void setBeanDescriptor( BeanDescriptor pBeanDescriptor) {
    // This writes a static field, so the change applies to every instance of this BeanInfo.
    beanDescriptor = pBeanDescriptor;  
  }
  
  //-------------------------------------

  /**
   * Gets the bean's EventSetDescriptors.
   *
   * @return An array of EventSetDescriptors describing the kinds of
   * events fired by this bean, or null if no information is provided.
   */
  public EventSetDescriptor [] getEventSetDescriptors() {
    // Initialize the EventSetDescriptor field if necessary
    if (eventSetDescriptors == null) {
      // The static field caches the result for every instance after the first call.
      generateEventSetDescriptorData();
    }
    // A value given through the setter is returned as is, without merging.
    return eventSetDescriptors;
  }

  /**
   * Set the EventSetDescriptor field for this BeanInfo object.
   * Note that calling this method will prevent any calculation of
   * the EventSetDescriptor field by generateEventSetDescriptorData.
   *
   * @param pEventSetDescriptors An array of EventSetDescriptor objects.
   */
  public void setEventSetDescriptors
    ( EventSetDescriptor [] pEventSetDescriptors) {
    // This writes a static field, so the change applies to every instance.
    eventSetDescriptors = pEventSetDescriptors;
  }
  
  //-------------------------------------

  /**
   * Gets the bean's MethodDescriptors.
   *
   * @return An array of MethodDescriptors describing the methods
   * implemented by this bean, or null if no information is provided.
   */
  public MethodDescriptor [] getMethodDescriptors() {
    // Initialize the MethodDescriptor field if necessary
    if (methodDescriptors == null) {
      // Generated once and cached in a static field.
      generateMethodDescriptorData();
    }
    // The array is returned as is, so callers can change the shared cache.
    return methodDescriptors;
  }

  /**
   * Set the MethodDescriptor field for this BeanInfo object.
   * Note that calling this method will prevent any calculation of
   * the MethodDescriptor field by generateMethodDescriptorData.
   *
   * @param pMethodDescriptors An array of MethodDescriptor objects.
   */
  public void setMethodDescriptors
    ( MethodDescriptor [] pMethodDescriptors ) {
    // This writes a static field, so the change applies to every instance.
    methodDescriptors = pMethodDescriptors;
  }

  //-------------------------------------

  /**
   * A bean may have a number of properties which can be
   * read/written. This method returns an array of the bean's
   * PropertyDescriptors.
   *
   * @return An array of PropertyDescriptors describing the editable
   * properties supported by this bean. May return null if the
   * information should be obtained by automatic analysis.
   * <p>
   * If a property is indexed, then its entry in the result array will
   * belong to the IndexedPropertyDescriptor subclass of
   * PropertyDescriptor. A client of getPropertyDescriptors can use
   * "instanceof" to check if a given PropertyDescriptor is an
   * IndexedPropertyDescriptor.
   */
  public PropertyDescriptor [] getPropertyDescriptors() {
    // Initialize the PropertyDescriptor field if necessary
    if (propertyDescriptors == null) {
      // Generated once and cached in a static field.
      generatePropertyDescriptorData();
    }
    // The array is returned as is, so callers can change the shared cache.
    return propertyDescriptors;
  }
  
  //-------------------------------------

  /**
   * Set the PropertyDescriptor field for this BeanInfo object.
   * Note that calling this method will prevent any calculation of
   * the PropertyDescriptor field by generatePropertyDescriptorData.
   *
   * @param pPropertyDescriptors An array of PropertyDescriptor objects.
   */
  public void setPropertyDescriptors
    ( PropertyDescriptor [] pPropertyDescriptors) {
    // This writes a static field, so the change applies to every instance.
    propertyDescriptors = pPropertyDescriptors;
  }
  


}
