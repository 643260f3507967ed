/*
 * Supplies JavaBeans introspection data for XAOnlyMonitoredConnection, building each kind of
 * descriptor lazily on the first getter call and caching it in a static field, so every instance
 * of this class shares one set of results. Each generate method fills a map with this class's own
 * entries and then passes it, together with a shared instance of this class, to a
 * GeneratedBeanInfo merge helper that adds the superclass's entries. The methods setAutoCommit,
 * commit, rollback and close, and the autoCommit property, are described here and all marked
 * hidden. The static setters replace a cache for all instances, and setting one to null makes the
 * next getter call regenerate it.
 */
package atg.service.jdbc;

import atg.beaninfo.GeneratedBeanInfo;

import java.beans.BeanDescriptor;
import java.beans.EventSetDescriptor;
import java.beans.MethodDescriptor;
import java.beans.ParameterDescriptor;
import java.beans.PropertyDescriptor;
import java.util.ResourceBundle;
import java.util.concurrent.ConcurrentHashMap;

//--------------------------------------------------------------------------
// Beaninfo for atg.service.jdbc.XAOnlyMonitoredConnection
//
//

/**
 * This class is an auto-generated BeanInfo class for the atg.service.jdbc.XAOnlyMonitoredConnection
 * class.
 **/ 

public class XAOnlyMonitoredConnectionBeanInfo extends GeneratedBeanInfo
{
  //--------------------------------------------------
  //  Initial Version Constant
  //--------------------------------------------------

  public static String beanInfoGeneratorVersion = "$Id$"; 
  

  //--------------------------------------------------
  //  Resource Bundle
  //--------------------------------------------------

  private static synchronized ResourceBundle _initResourceBundle()
  {
    // Being static and synchronized, this check and load run under the class lock, so concurrent
    // first calls load the bundle only once; later calls return the cached bundle.
    if (mResourceBundle == null) {
      mResourceBundle = 
        ResourceBundle.getBundle("atg.service.jdbc.JdbcBeanInfoResources");
    }

    return mResourceBundle;
  }


  //--------------------------------------------------
  //  Shared BeanInfo Instance
  //--------------------------------------------------

  private XAOnlyMonitoredConnectionBeanInfo getXAOnlyMonitoredConnectionBeanInfo() 
  {
    // The bundle is loaded before any descriptor is generated, because every generate method
    // passes through here first.
    _initResourceBundle();
    // The shared instance is created on first use and reused afterwards; it is the object the
    // merge helpers receive, not necessarily the instance whose getter was called.
    if (mBeanInfo == null) 
      { 
        mBeanInfo = new XAOnlyMonitoredConnectionBeanInfo();
      }
    return mBeanInfo;
  }

  static XAOnlyMonitoredConnectionBeanInfo mBeanInfo;
  static ResourceBundle mResourceBundle;

  
  //--------------------------------------------------
  //  Bean Descriptor
  //--------------------------------------------------

  private void generateBeanDescriptorData()
  {
    /* Generate BeanDescriptor, merging in the superclass
     * attributes.
     */

    XAOnlyMonitoredConnectionBeanInfo xaOnlyMonitoredConnectionBeanInfo =
        getXAOnlyMonitoredConnectionBeanInfo();
    // The descriptor names the described class, XAOnlyMonitoredConnection, not this BeanInfo
    // class.
    beanDescriptor = new BeanDescriptor(atg.service.jdbc.XAOnlyMonitoredConnection.class);
    beanDescriptor.setExpert(false);
    beanDescriptor.setHidden(false);
    // setBeanDescriptor writes the same static field assigned above, so the shared instance and
    // every other instance see this descriptor.
    xaOnlyMonitoredConnectionBeanInfo.setBeanDescriptor(beanDescriptor);
    // The merge runs after the descriptor is stored, so the helper works on the shared instance's
    // descriptor for this class.
    mergeSuperclassAttributeBeanInfos(atg.service.jdbc.XAOnlyMonitoredConnection.class, xaOnlyMonitoredConnectionBeanInfo);
  }

  /**
   * A null value means the descriptor has not been generated yet, or was reset by the setter.
   */
  static BeanDescriptor beanDescriptor;

  @Override
  public BeanDescriptor getBeanDescriptor()
  {
    // Generation runs only while the cache is null; after that the stored descriptor is returned
    // unchanged.
    if (beanDescriptor == null)
        generateBeanDescriptorData();
    return beanDescriptor;
  }

  @Override
  public void setBeanDescriptor(BeanDescriptor beanDescriptor)
  {
    // The assignment targets the static field, so it changes the result for all instances of this
    // BeanInfo.
    XAOnlyMonitoredConnectionBeanInfo.beanDescriptor = beanDescriptor;
  }

  
  //--------------------------------------------------
  //  Event Set Descriptors
  //--------------------------------------------------

  private void generateEventSetDescriptorData()
  {
    // No events of its own; merge in those of the superclass.
    XAOnlyMonitoredConnectionBeanInfo xaOnlyMonitoredConnectionBeanInfo =
        getXAOnlyMonitoredConnectionBeanInfo();
      
    // The map stays empty because the class declares no events of its own, so the merged array
    // holds only the superclass's event sets.
    ConcurrentHashMap eventHash = new ConcurrentHashMap();
    eventSetDescriptors =
      mergeSuperclassEventSetBeanInfos(atg.service.jdbc.XAOnlyMonitoredConnection.class,
                     xaOnlyMonitoredConnectionBeanInfo, eventHash);
  }

  static EventSetDescriptor[] eventSetDescriptors;

  @Override
  public EventSetDescriptor[] getEventSetDescriptors()
  {
    if (eventSetDescriptors == null)
        generateEventSetDescriptorData();
    return eventSetDescriptors;
  }

  @Override
  public void setEventSetDescriptors(EventSetDescriptor[] eventSetDescriptors)
  {
    XAOnlyMonitoredConnectionBeanInfo.eventSetDescriptors = eventSetDescriptors;
  }

  
  //--------------------------------------------------
  //  Method Descriptors
  //--------------------------------------------------

  private void generateMethodDescriptorData()
  {
    /* Generate method descriptors for this class's methods, then
     * merge in those of the superclass.
     */
    
    XAOnlyMonitoredConnectionBeanInfo xaOnlyMonitoredConnectionBeanInfo = getXAOnlyMonitoredConnectionBeanInfo();
    // Entries are keyed by the method's signature string, so a second descriptor with the same
    // signature would replace the first.
    ConcurrentHashMap methodHash = new ConcurrentHashMap();

    // Each descriptor is built in its own try block, so if one method cannot be resolved the error
    // is printed to stderr and that entry is skipped, while the remaining descriptors are still
    // added.
    try {
      // Generate the setAutoCommit MethodDescriptor
      ParameterDescriptor pvalueDescriptor = new ParameterDescriptor();
      pvalueDescriptor.setName("pValue");
      MethodDescriptor setautocommitMD = 
        new MethodDescriptor(methodReferenceFor(atg.service.jdbc.XAOnlyMonitoredConnection.class, "setAutoCommit", new String[] { "boolean" }, null),
                             new ParameterDescriptor[] {pvalueDescriptor});
      setautocommitMD.setExpert(false);
      // Hidden marks the override as excluded from ordinary tool display, the same as commit,
      // rollback and close below.
      setautocommitMD.setHidden(true);
      methodHash.put(methodSignature(setautocommitMD.getMethod()), setautocommitMD);
    } catch (Throwable e) {
      System.err.println("Error adding method descriptor " + "atg.service.jdbc.XAOnlyMonitoredConnection" + ".setAutoCommit:");
      e.printStackTrace();
    }

    try {
      // Generate the commit MethodDescriptor
      MethodDescriptor commitMD = 
        new MethodDescriptor(methodReferenceFor(atg.service.jdbc.XAOnlyMonitoredConnection.class, "commit", null, null));
      commitMD.setExpert(false);
      commitMD.setHidden(true);
      methodHash.put(methodSignature(commitMD.getMethod()), commitMD);
    } catch (Throwable e) {
      System.err.println("Error adding method descriptor " + "atg.service.jdbc.XAOnlyMonitoredConnection" + ".commit:");
      e.printStackTrace();
    }

    try {
      // Generate the rollback MethodDescriptor
      MethodDescriptor rollbackMD = 
        new MethodDescriptor(methodReferenceFor(atg.service.jdbc.XAOnlyMonitoredConnection.class, "rollback", null, null));
      rollbackMD.setExpert(false);
      rollbackMD.setHidden(true);
      methodHash.put(methodSignature(rollbackMD.getMethod()), rollbackMD);
    } catch (Throwable e) {
      System.err.println("Error adding method descriptor " + "atg.service.jdbc.XAOnlyMonitoredConnection" + ".rollback:");
      e.printStackTrace();
    }

    try {
      // Generate the close MethodDescriptor
      MethodDescriptor closeMD = 
        new MethodDescriptor(methodReferenceFor(atg.service.jdbc.XAOnlyMonitoredConnection.class, "close", null, null));
      closeMD.setExpert(false);
      closeMD.setHidden(true);
      methodHash.put(methodSignature(closeMD.getMethod()), closeMD);
    } catch (Throwable e) {
      System.err.println("Error adding method descriptor " + "atg.service.jdbc.XAOnlyMonitoredConnection" + ".close:");
      e.printStackTrace();
    }

    // This class's four method entries are handed to the merge helper together with the
    // superclass's methods; the result becomes the cached array.
    methodDescriptors = 
      mergeSuperclassMethodBeanInfos(atg.service.jdbc.XAOnlyMonitoredConnection.class, xaOnlyMonitoredConnectionBeanInfo, methodHash);
  }

  /**
   * Static, so one array serves every instance; null triggers regeneration on the next getter
   * call.
   */
  static MethodDescriptor[] methodDescriptors;

  @Override
  public MethodDescriptor[] getMethodDescriptors()
  {
    if (methodDescriptors == null) 
      generateMethodDescriptorData();
    return methodDescriptors;
  }
  
  @Override
  public void setMethodDescriptors(MethodDescriptor[] methodDescriptors)
  {
    XAOnlyMonitoredConnectionBeanInfo.methodDescriptors = methodDescriptors;
  }

  
  //--------------------------------------------------
  //  Property Descriptors
  //--------------------------------------------------

  private void generatePropertyDescriptorData()
  {
    /* Generate property descriptors for this class's properties, then
     * merge in those of the superclass.
     */
    XAOnlyMonitoredConnectionBeanInfo xaOnlyMonitoredConnectionBeanInfo = getXAOnlyMonitoredConnectionBeanInfo();
    
    // Property entries are keyed by property name, here "autoCommit".
    ConcurrentHashMap propertyHash = new ConcurrentHashMap();

    try {
      // Generate the autoCommit property
      // PropertyDescriptor generation
      PropertyDescriptor autoCommitPD  = 
        new PropertyDescriptor("autoCommit", null,
                               methodReferenceFor(atg.service.jdbc.XAOnlyMonitoredConnection.class, "setAutoCommit", new String[] { "boolean" }, "void"));

      autoCommitPD.setBound(false);
      autoCommitPD.setConstrained(false);
      autoCommitPD.setPropertyEditorClass(null);
      autoCommitPD.setExpert(false);
      autoCommitPD.setHidden(true);

      // If the write method cannot be found, the PropertyDescriptor constructor throws before this
      // put, and the catch below leaves autoCommit out.
      propertyHash.put(autoCommitPD.getName(),  autoCommitPD);
    } catch (Throwable e) {
      System.err.println("Error adding property descriptor " + "atg.service.jdbc.XAOnlyMonitoredConnection" + ".autoCommit:");
      e.printStackTrace();
    }

    
    // The merged result, this class's entry plus the superclass's properties, is cached in the
    // static array.
    propertyDescriptors = 
      mergeSuperclassPropertyBeanInfos(atg.service.jdbc.XAOnlyMonitoredConnection.class, xaOnlyMonitoredConnectionBeanInfo, propertyHash);
  }
  
  static PropertyDescriptor[] propertyDescriptors;

  @Override
  public PropertyDescriptor[] getPropertyDescriptors()
  {
    // Lazy generation works here just as for the other descriptor getters, keyed on a null cache.
    if (propertyDescriptors == null)
      generatePropertyDescriptorData();
    return propertyDescriptors;
  }
  
  @Override
  public void setPropertyDescriptors(PropertyDescriptor[] propertyDescriptors)
  {
    // The assignment replaces the shared static array for all instances; passing null forces a
    // rebuild on the next getPropertyDescriptors call.
    XAOnlyMonitoredConnectionBeanInfo.propertyDescriptors = propertyDescriptors;
  }
}
