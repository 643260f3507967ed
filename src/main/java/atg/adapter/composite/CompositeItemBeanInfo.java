/*
 * Supplies JavaBeans introspection data for CompositeItem: a bean descriptor, event set
 * descriptors, method descriptors with parameter names, and read-only property descriptors. Each
 * public getter checks a static cache and, when it is null, runs the matching generate method,
 * which fills the cache once for every instance. Each generate method first calls
 * getCompositeItemBeanInfo, which loads the resource bundle that the short descriptions are read
 * from and creates the shared instance that is passed to the superclass merge helpers. Every
 * descriptor is built in its own try block, so a missing method or resource key prints a stack
 * trace and drops only that entry. The setters overwrite the same static caches, so a value set
 * there is returned later without being regenerated.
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
 * BeanInfo for CompositeItem whose descriptor arrays live in static fields, so every instance of
 * this class reads and writes the same cached data.
 */
public class CompositeItemBeanInfo
  extends GeneratedBeanInfo
{
  static public String beanInfoGeneratorVersion = "$Id$";

  /**
   * Shared instance created on first use by getCompositeItemBeanInfo; the generate methods pass it
   * to the merge helpers and call setBeanDescriptor on it.
   */
  static CompositeItemBeanInfo mBeanInfo;

  /**
   * The four descriptor caches below stay null until their generate method runs; each public
   * getter tests for null to decide whether to build them, and each setter replaces them for all
   * instances.
   */
  static BeanDescriptor beanDescriptor;
  static EventSetDescriptor[] eventSetDescriptors;
  static MethodDescriptor[] methodDescriptors;
  static PropertyDescriptor[] propertyDescriptors;

  /**
   * Bundle holding every short description text looked up below; it stays null until
   * _initResourceBundle first runs.
   */
  static ResourceBundle 
    mResourceBundle = null;

  /**
   * Synchronized on the class, so concurrent first calls load the bundle only once; later calls
   * return the cached bundle. ResourceBundle.getBundle throws MissingResourceException if no
   * bundle with that base name can be found.
   */
  private synchronized static ResourceBundle _initResourceBundle() {
    if (mResourceBundle == null) {
    mResourceBundle = ResourceBundle.getBundle("atg.adapter.composite.CompositeBeanInfoResources");
    }
    return mResourceBundle;
  }

  // Loads the resource bundle and returns the shared bean info instance
  private CompositeItemBeanInfo getCompositeItemBeanInfo() {
    _initResourceBundle();
    // The shared instance is created once and reused; a later call returns the same object, so
    // descriptors set through it land in the same static fields.
    if (mBeanInfo == null) {
      mBeanInfo = new CompositeItemBeanInfo();
    } // end of if (mBeanInfo == null)
    
    return mBeanInfo;
  }

  private void generateBeanDescriptorData() {
    final CompositeItemBeanInfo descriptor = getCompositeItemBeanInfo();
    // Assigns the static field directly, and the setter on the next line writes the same static
    // field again through the shared instance, so both paths end with the same descriptor.
    beanDescriptor = new BeanDescriptor(CompositeItem.class);
    descriptor.setBeanDescriptor (beanDescriptor);
    // Merges in bean-level attributes from CompositeItem's superclasses, using the shared instance
    // as the target of the merge.
    mergeSuperclassAttributeBeanInfos (CompositeItem.class, descriptor);
}

private void generateEventSetDescriptorData() {
  final CompositeItemBeanInfo descriptor = getCompositeItemBeanInfo();
  // Left empty because this class declares no events of its own, so the resulting array comes
  // entirely from what the superclass merge supplies.
  final ConcurrentHashMap<String, EventSetDescriptor> eventSets = new ConcurrentHashMap<String, EventSetDescriptor>();
  eventSetDescriptors = mergeSuperclassEventSetBeanInfos (CompositeItem.class, descriptor, eventSets);
}

private void generateMethodDescriptorData() {
  final CompositeItemBeanInfo descriptor = getCompositeItemBeanInfo();
  // Keyed by methodSignature of the resolved Method rather than by name, so overloads such as the
  // two logError variants taking String and Throwable get separate entries; a put with an equal
  // key would replace the earlier descriptor.
  final ConcurrentHashMap<String, MethodDescriptor> methodMap = new ConcurrentHashMap<String, MethodDescriptor>();

  // Reused by every block below; each try assigns a new descriptor before using it, so a failed
  // block never leaves a half-built descriptor in the map.
  MethodDescriptor md = null;

  try {
    // methodReferenceFor takes the class, the method name, an array of parameter type names (null
    // for a no-argument method) and a fourth argument that every method descriptor here passes as
    // null.
    md = new MethodDescriptor (methodReferenceFor (CompositeItem.class, 
                                         "getItemDescriptor",
                                         null,
                                         null));
    md.setExpert (false);
    md.setHidden (false);
    // If the bundle has no such key, getString throws before the put on the next statement, so the
    // descriptor is built but never stored.
    md.setShortDescription (mResourceBundle.
                          getString("CompositeItem.getItemDescriptor.shortDescription"));
    methodMap.put (methodSignature (md.getMethod()), md);
  } 
  catch (Throwable t) {
    // Catching Throwable keeps one failing lookup from stopping the others; the error goes to
    // standard error and the next block still runs.
    System.err.println ("Error adding method descriptor " +
                        "atg.adapter.composite.CompositeItem.getItemDescriptor:");
    t.printStackTrace();
  } // end of catch (Throwable t)

  try {
    md = new MethodDescriptor (methodReferenceFor (CompositeItem.class, 
                                         "getItemDisplayName",
                                         null,
                                         null));
    md.setExpert (false);
    md.setHidden (false);
    md.setShortDescription (mResourceBundle.
                          getString("CompositeItem.getItemDisplayName.shortDescription"));
    methodMap.put (methodSignature (md.getMethod()), md);
  } 
  catch (Throwable t) {
    System.err.println ("Error adding method descriptor " +
                        "atg.adapter.composite.CompositeItem.getItemDisplayName:");
    t.printStackTrace();
  } // end of catch (Throwable t)

  try {
    md = new MethodDescriptor (methodReferenceFor (CompositeItem.class, 
                                         "getCurrentPrimaryItemDescriptor",
                                         null,
                                         null));
    md.setExpert (false);
    // Marked hidden and given no short description, so no bundle key is needed and a missing key
    // cannot drop this entry.
    md.setHidden (true);
    methodMap.put (methodSignature (md.getMethod()), md);
  } 
  catch (Throwable t) {
    System.err.println ("Error adding method descriptor " +
                        "atg.adapter.composite.CompositeItem.getCurrentPrimaryItemDescriptor:");
    t.printStackTrace();
  } // end of catch (Throwable t)

  try {
    md = new MethodDescriptor (methodReferenceFor (CompositeItem.class, 
                                         "getRepositoryId",
                                         null,
                                         null));
    md.setExpert (false);
    md.setHidden (false);
    md.setShortDescription (mResourceBundle.
                          getString("CompositeItem.getRepositoryId.shortDescription"));
    methodMap.put (methodSignature (md.getMethod()), md);
  } 
  catch (Throwable t) {
    System.err.println ("Error adding method descriptor " +
                        "atg.adapter.composite.CompositeItem.getRepositoryId:");
    t.printStackTrace();
  } // end of catch (Throwable t)

  try {
    md = new MethodDescriptor (methodReferenceFor (CompositeItem.class, 
                                         "getRepository",
                                         null,
                                         null));
    md.setExpert (false);
    // Visible methods (getItemDescriptor, getItemDisplayName, getRepositoryId, getRepository,
    // isTransient, isRemoved) each read a short description from the bundle; the remaining methods
    // below are hidden.
    md.setHidden (false);
    md.setShortDescription (mResourceBundle.
                          getString("CompositeItem.getRepository.shortDescription"));
    methodMap.put (methodSignature (md.getMethod()), md);
  } 
  catch (Throwable t) {
    System.err.println ("Error adding method descriptor " +
                        "atg.adapter.composite.CompositeItem.getRepository:");
    t.printStackTrace();
  } // end of catch (Throwable t)

  try {
    md = new MethodDescriptor (methodReferenceFor (CompositeItem.class, 
                                         "isTransient",
                                         null,
                                         null));
    md.setExpert (false);
    md.setHidden (false);
    md.setShortDescription (mResourceBundle.
                          getString("CompositeItem.isTransient.shortDescription"));
    methodMap.put (methodSignature (md.getMethod()), md);
  } 
  catch (Throwable t) {
    System.err.println ("Error adding method descriptor " +
                        "atg.adapter.composite.CompositeItem.isTransient:");
    t.printStackTrace();
  } // end of catch (Throwable t)

  try {
    md = new MethodDescriptor (methodReferenceFor (CompositeItem.class, 
                                         "isRemoved",
                                         null,
                                         null));
    md.setExpert (false);
    md.setHidden (false);
    md.setShortDescription (mResourceBundle.
                          getString("CompositeItem.isRemoved.shortDescription"));
    methodMap.put (methodSignature (md.getMethod()), md);
  } 
  catch (Throwable t) {
    System.err.println ("Error adding method descriptor " +
                        "atg.adapter.composite.CompositeItem.isRemoved:");
    t.printStackTrace();
  } // end of catch (Throwable t)

  try {
    ParameterDescriptor[] pds = null;
    // Parameter descriptors are built before the method is resolved; the names given here are only
    // metadata and are matched to the parameter type array by position.
    ParameterDescriptor pd = new ParameterDescriptor();
    pd.setName ("pPropertyName");
    pd.setShortDescription (mResourceBundle.
                            getString("CompositeItem.getPropertyValue.param0.shortDescription"));
    pds = new ParameterDescriptor[] {
      pd
    };

    // The parameter type is named as the string "java.lang.String" and resolved by
    // methodReferenceFor; this two-argument MethodDescriptor constructor attaches the parameter
    // descriptors.
    md = new MethodDescriptor (methodReferenceFor (CompositeItem.class, 
                                         "getPropertyValue",
                                         new String[]  {
                                         "java.lang.String"
                                         },
                                         null),
                               pds);
    md.setExpert (false);
    // Hidden although its parameter has a short description, so the bundle lookup above still has
    // to succeed for this entry to be stored.
    md.setHidden (true);
    methodMap.put (methodSignature (md.getMethod()), md);
  } 
  catch (Throwable t) {
    System.err.println ("Error adding method descriptor " +
                        "atg.adapter.composite.CompositeItem.getPropertyValue:");
    t.printStackTrace();
  } // end of catch (Throwable t)

  try {
    md = new MethodDescriptor (methodReferenceFor (CompositeItem.class, 
                                         "toString",
                                         null,
                                         null));
    md.setExpert (false);
    md.setHidden (true);
    methodMap.put (methodSignature (md.getMethod()), md);
  } 
  catch (Throwable t) {
    System.err.println ("Error adding method descriptor " +
                        "atg.adapter.composite.CompositeItem.toString:");
    t.printStackTrace();
  } // end of catch (Throwable t)

  try {
    ParameterDescriptor[] pds = null;
    // Declared first and assigned on the next statement, unlike the other blocks; the two
    // parameter descriptors here get names but no short descriptions, so this entry does not
    // depend on the bundle.
    ParameterDescriptor pd;

    pd = new ParameterDescriptor();
    pd.setName ("pDesc");
    
    ParameterDescriptor pd1 = new ParameterDescriptor();
    pd1.setName("pItem");
    
    // Order must follow the type array below: pDesc pairs with RepositoryItemDescriptor and pItem
    // pairs with RepositoryItem.
    pds = new ParameterDescriptor[] {
      pd ,
      pd1
    };

    // Both parameter types are given as fully qualified names, so a renamed or moved type makes
    // resolution throw and the catch below drops only this descriptor.
    md = new MethodDescriptor (methodReferenceFor (CompositeItem.class, 
        "addContributingItem",
        new String[]  {
        "atg.repository.RepositoryItemDescriptor" ,
        "atg.repository.RepositoryItem"
        },
        null),
        pds);
        md.setExpert (false);
        md.setHidden (true);
		methodMap.put (methodSignature (md.getMethod()), md);
	  } 
	 catch (Throwable t) {
    System.err.println ("Error adding method descriptor " +
                        "atg.adapter.composite.CompositeItem.addContributingItem:");
    t.printStackTrace();
  }
  
  try {
    // The four logging-level flags (error, debug, warning, info) are each registered as hidden
    // no-argument methods and again later as hidden boolean properties.
    md = new MethodDescriptor (methodReferenceFor (CompositeItem.class, 
                                         "isLoggingError",
                                         null,
                                         null));
    md.setExpert (false);
    md.setHidden (true);
    methodMap.put (methodSignature (md.getMethod()), md);
  } 
  catch (Throwable t) {
    System.err.println ("Error adding method descriptor " +
                        "atg.adapter.composite.CompositeItem.isLoggingError:");
    t.printStackTrace();
  } // end of catch (Throwable t)

  try {
    md = new MethodDescriptor (methodReferenceFor (CompositeItem.class, 
                                         "isLoggingDebug",
                                         null,
                                         null));
    md.setExpert (false);
    md.setHidden (true);
    methodMap.put (methodSignature (md.getMethod()), md);
  } 
  catch (Throwable t) {
    System.err.println ("Error adding method descriptor " +
                        "atg.adapter.composite.CompositeItem.isLoggingDebug:");
    t.printStackTrace();
  } // end of catch (Throwable t)

  try {
    md = new MethodDescriptor (methodReferenceFor (CompositeItem.class, 
                                         "isLoggingWarning",
                                         null,
                                         null));
    md.setExpert (false);
    md.setHidden (true);
    methodMap.put (methodSignature (md.getMethod()), md);
  } 
  catch (Throwable t) {
    System.err.println ("Error adding method descriptor " +
                        "atg.adapter.composite.CompositeItem.isLoggingWarning:");
    t.printStackTrace();
  } // end of catch (Throwable t)

  try {
    md = new MethodDescriptor (methodReferenceFor (CompositeItem.class, 
                                         "isLoggingInfo",
                                         null,
                                         null));
    md.setExpert (false);
    md.setHidden (true);
    methodMap.put (methodSignature (md.getMethod()), md);
  } 
  catch (Throwable t) {
    System.err.println ("Error adding method descriptor " +
                        "atg.adapter.composite.CompositeItem.isLoggingInfo:");
    t.printStackTrace();
  } // end of catch (Throwable t)

  try {
    ParameterDescriptor[] pds = null;
    ParameterDescriptor pd = new ParameterDescriptor();
    // logInfo, logWarning, logDebug and the String form of logError each take one parameter named
    // pMessage, with a separate bundle key per method.
    pd.setName ("pMessage");
    pd.setShortDescription (mResourceBundle.
                            getString("CompositeItem.logInfo.param0.shortDescription"));
    pds = new ParameterDescriptor[] {
      pd
    };

    md = new MethodDescriptor (methodReferenceFor (CompositeItem.class, 
                                         "logInfo",
                                         new String[]  {
                                         "java.lang.String"
                                         },
                                         null),
                               pds);
    md.setExpert (false);
    md.setHidden (true);
    methodMap.put (methodSignature (md.getMethod()), md);
  } 
  catch (Throwable t) {
    System.err.println ("Error adding method descriptor " +
                        "atg.adapter.composite.CompositeItem.logInfo:");
    t.printStackTrace();
  } // end of catch (Throwable t)

  try {
    ParameterDescriptor[] pds = null;
    ParameterDescriptor pd = new ParameterDescriptor();
    pd.setName ("pMessage");
    pd.setShortDescription (mResourceBundle.
                            getString("CompositeItem.logWarning.param0.shortDescription"));
    pds = new ParameterDescriptor[] {
      pd
    };

    md = new MethodDescriptor (methodReferenceFor (CompositeItem.class, 
                                         "logWarning",
                                         new String[]  {
                                         "java.lang.String"
                                         },
                                         null),
                               pds);
    md.setExpert (false);
    md.setHidden (true);
    methodMap.put (methodSignature (md.getMethod()), md);
  } 
  catch (Throwable t) {
    System.err.println ("Error adding method descriptor " +
                        "atg.adapter.composite.CompositeItem.logWarning:");
    t.printStackTrace();
  } // end of catch (Throwable t)

  try {
    ParameterDescriptor[] pds = null;
    ParameterDescriptor pd = new ParameterDescriptor();
    pd.setName ("pMessage");
    pd.setShortDescription (mResourceBundle.
                            getString("CompositeItem.logDebug.param0.shortDescription"));
    pds = new ParameterDescriptor[] {
      pd
    };

    md = new MethodDescriptor (methodReferenceFor (CompositeItem.class, 
                                         "logDebug",
                                         new String[]  {
                                         "java.lang.String"
                                         },
                                         null),
                               pds);
    md.setExpert (false);
    md.setHidden (true);
    methodMap.put (methodSignature (md.getMethod()), md);
  } 
  catch (Throwable t) {
    System.err.println ("Error adding method descriptor " +
                        "atg.adapter.composite.CompositeItem.logDebug:");
    t.printStackTrace();
  } // end of catch (Throwable t)

  try {
    ParameterDescriptor[] pds = null;
    ParameterDescriptor pd = new ParameterDescriptor();
    pd.setName ("pMessage");
    pd.setShortDescription (mResourceBundle.
                            getString("CompositeItem.logError(pMessage).param0.shortDescription"));
    pds = new ParameterDescriptor[] {
      pd
    };

    md = new MethodDescriptor (methodReferenceFor (CompositeItem.class, 
                                         "logError",
                                         new String[]  {
                                         "java.lang.String"
                                         },
                                         null),
                               pds);
    md.setExpert (false);
    md.setHidden (true);
    methodMap.put (methodSignature (md.getMethod()), md);
  } 
  catch (Throwable t) {
    System.err.println ("Error adding method descriptor " +
                        "atg.adapter.composite.CompositeItem.logError:");
    t.printStackTrace();
  } // end of catch (Throwable t)

  try {
    ParameterDescriptor[] pds = null;
    ParameterDescriptor pd = new ParameterDescriptor();
    pd.setName ("pThrowable");
    pd.setShortDescription (mResourceBundle.
                            getString("CompositeItem.logError(pThrowable).param0.shortDescription"));
    pds = new ParameterDescriptor[] {
      pd
    };

    // Same method name as the previous block but with java.lang.Throwable as the type, so
    // methodSignature yields a different key and both overloads are kept in the map.
    md = new MethodDescriptor (methodReferenceFor (CompositeItem.class, 
                                         "logError",
                                         new String[]  {
                                         "java.lang.Throwable"
                                         },
                                         null),
                               pds);
    md.setExpert (false);
    md.setHidden (true);
    methodMap.put (methodSignature (md.getMethod()), md);
  } 
  catch (Throwable t) {
    System.err.println ("Error adding method descriptor " +
                        "atg.adapter.composite.CompositeItem.logError:");
    t.printStackTrace();
  } // end of catch (Throwable t)

  try {
    ParameterDescriptor[] pds = null;
    ParameterDescriptor pd = new ParameterDescriptor();
    pd.setName ("pOtherObj");
    pd.setShortDescription (mResourceBundle.
                            getString("CompositeItem.equals.param0.shortDescription"));
    pds = new ParameterDescriptor[] {
      pd
    };

    // equals is resolved with java.lang.Object as its parameter type and registered as hidden
    // along with hashCode and toString.
    md = new MethodDescriptor (methodReferenceFor (CompositeItem.class, 
                                         "equals",
                                         new String[]  {
                                         "java.lang.Object"
                                         },
                                         null),
                               pds);
    md.setExpert (false);
    md.setHidden (true);
    methodMap.put (methodSignature (md.getMethod()), md);
  } 
  catch (Throwable t) {
    System.err.println ("Error adding method descriptor " +
                        "atg.adapter.composite.CompositeItem.equals:");
    t.printStackTrace();
  } // end of catch (Throwable t)

  try {
    md = new MethodDescriptor (methodReferenceFor (CompositeItem.class, 
                                         "hashCode",
                                         null,
                                         null));
    md.setExpert (false);
    md.setHidden (true);
    methodMap.put (methodSignature (md.getMethod()), md);
  } 
  catch (Throwable t) {
    System.err.println ("Error adding method descriptor " +
                        "atg.adapter.composite.CompositeItem.hashCode:");
    t.printStackTrace();
  } // end of catch (Throwable t)

  try {
    md = new MethodDescriptor (methodReferenceFor (CompositeItem.class, 
                                         "findOrGetAllContributingItems",
                                         null,
                                         null));
    md.setExpert (false);
    md.setHidden (true);
    methodMap.put (methodSignature (md.getMethod()), md);
  } 
  catch (Throwable t) {
    System.err.println ("Error adding method descriptor " +
                        "atg.adapter.composite.CompositeItem.findOrGetAllContributingItems:");
    t.printStackTrace();
  } // end of catch (Throwable t)

  try {
    md = new MethodDescriptor (methodReferenceFor (CompositeItem.class, 
                                         "printItem",
                                         null,
                                         null));
    md.setExpert (false);
    md.setHidden (true);
    methodMap.put (methodSignature (md.getMethod()), md);
  } 
  catch (Throwable t) {
    System.err.println ("Error adding method descriptor " +
                        "atg.adapter.composite.CompositeItem.printItem:");
    t.printStackTrace();
  } // end of catch (Throwable t)

  try {
    ParameterDescriptor[] pds = null;
    ParameterDescriptor pd = new ParameterDescriptor();
    pd.setName ("pMsg");
    pd.setShortDescription (mResourceBundle.
                            getString("CompositeItem.debug.param0.shortDescription"));
    // Second parameter of debug; the type array below pairs pMsg with java.lang.String and pLevel
    // with the primitive name int, in that order.
    ParameterDescriptor pd1 = new ParameterDescriptor();
    pd1.setName ("pLevel");
    pd1.setShortDescription (mResourceBundle.
                             getString("CompositeItem.debug.param1.shortDescription"));
    pds = new ParameterDescriptor[] {
      pd ,
      pd1
    };

    // "int" names a primitive parameter type, where the other blocks use qualified class names.
    md = new MethodDescriptor (methodReferenceFor (CompositeItem.class, 
                                         "debug",
                                         new String[]  {
                                         "java.lang.String" ,
                                         "int"
                                         },
                                         null),
                               pds);
    md.setExpert (false);
    md.setHidden (true);
    methodMap.put (methodSignature (md.getMethod()), md);
  } 
  catch (Throwable t) {
    System.err.println ("Error adding method descriptor " +
                        "atg.adapter.composite.CompositeItem.debug:");
    t.printStackTrace();
  } // end of catch (Throwable t)

  try {
    md = new MethodDescriptor (methodReferenceFor (CompositeItem.class, 
                                         "getContextMemberships",
                                         null,
                                         null));
    md.setExpert (false);
    md.setHidden (true);
    methodMap.put (methodSignature (md.getMethod()), md);
  } 
  catch (Throwable t) {
    System.err.println ("Error adding method descriptor " +
                        "atg.adapter.composite.CompositeItem.getContextMemberships:");
    t.printStackTrace();
  } // end of catch (Throwable t)


  // Hands the collected CompositeItem descriptors to the superclass merge together with the shared
  // instance and caches the resulting array; an entry whose block failed above is simply missing
  // from the map at this point.
  methodDescriptors = 
    mergeSuperclassMethodBeanInfos (CompositeItem.class, descriptor, methodMap);
}

private void generatePropertyDescriptorData() {
  final CompositeItemBeanInfo descriptor = getCompositeItemBeanInfo();
  // Keyed by property name; ConcurrentHashMap keeps no insertion order, so the order of the blocks
  // below does not set any order inside the map.
  final ConcurrentHashMap<String, PropertyDescriptor> propMap = new ConcurrentHashMap<String, PropertyDescriptor>();

  PropertyDescriptor pd = null;

  try {
    // Read-only property: the third constructor argument is the write method and is null, and here
    // methodReferenceFor gets the expected return type name as its fourth argument, "boolean" for
    // this getter.
    pd = new PropertyDescriptor ("loggingError", 
       methodReferenceFor(CompositeItem.class, 
                         "isLoggingError",
                         null,
                         "boolean"),
       null);
    // Every property below is neither bound nor constrained, and a null editor class means no
    // explicit property editor is set.
    pd.setBound (false);
    pd.setConstrained (false);
    pd.setPropertyEditorClass (null);
    pd.setExpert (false);
    // Hidden properties get no short description, so only the visible properties depend on bundle
    // keys.
    pd.setHidden (true);
    
    // The name passed to the constructor becomes the key, so two blocks using the same name would
    // leave only the later descriptor.
    propMap.put (pd.getName(), pd);
  } 
  catch (Throwable t) {
    System.err.println ("Error adding property descriptor " +
                        "atg.adapter.composite.CompositeItem.loggingError:");
    t.printStackTrace();
  } // end of catch (Throwable t)

  try {
    // Property name "transient" is paired with the getter isTransient, so the read method's name
    // does not have to match the property name literally.
    pd = new PropertyDescriptor ("transient", 
       methodReferenceFor(CompositeItem.class, 
                         "isTransient",
                         null,
                         "boolean"),
       null);
    pd.setBound (false);
    pd.setConstrained (false);
    pd.setPropertyEditorClass (null);
    pd.setExpert (false);
    pd.setHidden (false);
    pd.setShortDescription (mResourceBundle.
                            getString("CompositeItem.transient.shortDescription"));
    
    propMap.put (pd.getName(), pd);
  } 
  catch (Throwable t) {
    System.err.println ("Error adding property descriptor " +
                        "atg.adapter.composite.CompositeItem.transient:");
    t.printStackTrace();
  } // end of catch (Throwable t)

  try {
    // Returns a RepositoryItemDescriptor and is hidden, matching the hidden method descriptor
    // registered for the same getter.
    pd = new PropertyDescriptor ("currentPrimaryItemDescriptor", 
       methodReferenceFor(CompositeItem.class, 
                         "getCurrentPrimaryItemDescriptor",
                         null,
                         "atg.repository.RepositoryItemDescriptor"),
       null);
    pd.setBound (false);
    pd.setConstrained (false);
    pd.setPropertyEditorClass (null);
    pd.setExpert (false);
    pd.setHidden (true);
    
    propMap.put (pd.getName(), pd);
  } 
  catch (Throwable t) {
    System.err.println ("Error adding property descriptor " +
                        "atg.adapter.composite.CompositeItem.currentPrimaryItemDescriptor:");
    t.printStackTrace();
  } // end of catch (Throwable t)

  try {
    pd = new PropertyDescriptor ("repositoryId", 
       methodReferenceFor(CompositeItem.class, 
                         "getRepositoryId",
                         null,
                         "java.lang.String"),
       null);
    pd.setBound (false);
    pd.setConstrained (false);
    pd.setPropertyEditorClass (null);
    pd.setExpert (false);
    pd.setHidden (false);
    pd.setShortDescription (mResourceBundle.
                            getString("CompositeItem.repositoryId.shortDescription"));
    
    propMap.put (pd.getName(), pd);
  } 
  catch (Throwable t) {
    System.err.println ("Error adding property descriptor " +
                        "atg.adapter.composite.CompositeItem.repositoryId:");
    t.printStackTrace();
  } // end of catch (Throwable t)

  try {
    // Exposed with the return type java.util.Collection and hidden, like its method descriptor
    // above.
    pd = new PropertyDescriptor ("contextMemberships", 
       methodReferenceFor(CompositeItem.class, 
                         "getContextMemberships",
                         null,
                         "java.util.Collection"),
       null);
    pd.setBound (false);
    pd.setConstrained (false);
    pd.setPropertyEditorClass (null);
    pd.setExpert (false);
    pd.setHidden (true);
    
    propMap.put (pd.getName(), pd);
  } 
  catch (Throwable t) {
    System.err.println ("Error adding property descriptor " +
                        "atg.adapter.composite.CompositeItem.contextMemberships:");
    t.printStackTrace();
  } // end of catch (Throwable t)

  try {
    // itemDisplayName, removed, repository, repositoryId, itemDescriptor and transient are the
    // visible properties, and each needs a bundle key to be stored.
    pd = new PropertyDescriptor ("itemDisplayName", 
       methodReferenceFor(CompositeItem.class, 
                         "getItemDisplayName",
                         null,
                         "java.lang.String"),
       null);
    pd.setBound (false);
    pd.setConstrained (false);
    pd.setPropertyEditorClass (null);
    pd.setExpert (false);
    pd.setHidden (false);
    pd.setShortDescription (mResourceBundle.
                            getString("CompositeItem.itemDisplayName.shortDescription"));
    
    propMap.put (pd.getName(), pd);
  } 
  catch (Throwable t) {
    System.err.println ("Error adding property descriptor " +
                        "atg.adapter.composite.CompositeItem.itemDisplayName:");
    t.printStackTrace();
  } // end of catch (Throwable t)

  try {
    pd = new PropertyDescriptor ("removed", 
       methodReferenceFor(CompositeItem.class, 
                         "isRemoved",
                         null,
                         "boolean"),
       null);
    pd.setBound (false);
    pd.setConstrained (false);
    pd.setPropertyEditorClass (null);
    pd.setExpert (false);
    pd.setHidden (false);
    pd.setShortDescription (mResourceBundle.
                            getString("CompositeItem.removed.shortDescription"));
    
    propMap.put (pd.getName(), pd);
  } 
  catch (Throwable t) {
    System.err.println ("Error adding property descriptor " +
                        "atg.adapter.composite.CompositeItem.removed:");
    t.printStackTrace();
  } // end of catch (Throwable t)

  try {
    // Typed as atg.repository.Repository; if that name cannot be matched, the catch below prints
    // the error and the property is left out.
    pd = new PropertyDescriptor ("repository", 
       methodReferenceFor(CompositeItem.class, 
                         "getRepository",
                         null,
                         "atg.repository.Repository"),
       null);
    pd.setBound (false);
    pd.setConstrained (false);
    pd.setPropertyEditorClass (null);
    pd.setExpert (false);
    pd.setHidden (false);
    pd.setShortDescription (mResourceBundle.
                            getString("CompositeItem.repository.shortDescription"));
    
    propMap.put (pd.getName(), pd);
  } 
  catch (Throwable t) {
    System.err.println ("Error adding property descriptor " +
                        "atg.adapter.composite.CompositeItem.repository:");
    t.printStackTrace();
  } // end of catch (Throwable t)

  try {
    pd = new PropertyDescriptor ("loggingDebug", 
       methodReferenceFor(CompositeItem.class, 
                         "isLoggingDebug",
                         null,
                         "boolean"),
       null);
    pd.setBound (false);
    pd.setConstrained (false);
    pd.setPropertyEditorClass (null);
    pd.setExpert (false);
    pd.setHidden (true);
    
    propMap.put (pd.getName(), pd);
  } 
  catch (Throwable t) {
    System.err.println ("Error adding property descriptor " +
                        "atg.adapter.composite.CompositeItem.loggingDebug:");
    t.printStackTrace();
  } // end of catch (Throwable t)

  try {
    pd = new PropertyDescriptor ("loggingInfo", 
       methodReferenceFor(CompositeItem.class, 
                         "isLoggingInfo",
                         null,
                         "boolean"),
       null);
    pd.setBound (false);
    pd.setConstrained (false);
    pd.setPropertyEditorClass (null);
    pd.setExpert (false);
    pd.setHidden (true);
    
    propMap.put (pd.getName(), pd);
  } 
  catch (Throwable t) {
    System.err.println ("Error adding property descriptor " +
                        "atg.adapter.composite.CompositeItem.loggingInfo:");
    t.printStackTrace();
  } // end of catch (Throwable t)

  try {
    // Visible property backed by getItemDescriptor, whose method descriptor above is also visible.
    pd = new PropertyDescriptor ("itemDescriptor", 
       methodReferenceFor(CompositeItem.class, 
                         "getItemDescriptor",
                         null,
                         "atg.repository.RepositoryItemDescriptor"),
       null);
    pd.setBound (false);
    pd.setConstrained (false);
    pd.setPropertyEditorClass (null);
    pd.setExpert (false);
    pd.setHidden (false);
    pd.setShortDescription (mResourceBundle.
                            getString("CompositeItem.itemDescriptor.shortDescription"));
    
    propMap.put (pd.getName(), pd);
  } 
  catch (Throwable t) {
    System.err.println ("Error adding property descriptor " +
                        "atg.adapter.composite.CompositeItem.itemDescriptor:");
    t.printStackTrace();
  } // end of catch (Throwable t)

  try {
    pd = new PropertyDescriptor ("loggingWarning", 
       methodReferenceFor(CompositeItem.class, 
                         "isLoggingWarning",
                         null,
                         "boolean"),
       null);
    pd.setBound (false);
    pd.setConstrained (false);
    pd.setPropertyEditorClass (null);
    pd.setExpert (false);
    pd.setHidden (true);
    
    propMap.put (pd.getName(), pd);
  } 
  catch (Throwable t) {
    System.err.println ("Error adding property descriptor " +
                        "atg.adapter.composite.CompositeItem.loggingWarning:");
    t.printStackTrace();
  } // end of catch (Throwable t)


  // Merges these read-only descriptors with those from CompositeItem's superclasses and caches the
  // resulting array in the static field returned by getPropertyDescriptors.
  propertyDescriptors = 
    mergeSuperclassPropertyBeanInfos (CompositeItem.class, descriptor, propMap);
}

  /**
   * Returns the bean's <code>BeanDescriptor</code>, generating it
   * on first use.
   *
   * @see java.beans.BeanInfo#getBeanDescriptor()
   **/
  @Override
  public BeanDescriptor getBeanDescriptor() {
    // Builds the descriptor only while the static cache is null; once it has been built or set,
    // this returns the cached object.
    if (beanDescriptor == null)
      generateBeanDescriptorData();
    return beanDescriptor;
  } // end of method getBeanDescriptor()

  /**
   * Sets the bean's <code>BeanDescriptor</code> object to the
   * specified value.
   *
   * @see java.beans.BeanInfo#getBeanDescriptor()
   **/
  @Override
  public void setBeanDescriptor(BeanDescriptor beanDescriptor) {
    // Writes the static field, so the new descriptor is seen by every instance, and a null
    // argument makes the next getBeanDescriptor call build it again.
    CompositeItemBeanInfo.beanDescriptor = beanDescriptor;
  } // end of method setBeanDescriptor()

  /**
   * Returns an array of <code>EventSetDescriptor</code> objects,
   * generating them on first use.
   *
   * @see java.beans.BeanInfo#getEventSetDescriptors()
   **/
  @Override
  public EventSetDescriptor[] getEventSetDescriptors() {
    // The first call runs the merge with an empty map of this class's events; if the merge returns
    // null, later calls run it again.
    if (eventSetDescriptors == null)
      generateEventSetDescriptorData();
    return eventSetDescriptors;
  } // end of method getEventSetDescriptors()

  /**
   * Sets the bean's <code>EventSetDescriptor</code> objects to the
   * specified value.
   *
   * @see java.beans.BeanInfo#getEventSetDescriptors
   **/
  @Override
  public void setEventSetDescriptors(EventSetDescriptor[] eventSetDescriptors) {
    // Replaces the shared array for all instances; setting null causes the next getter call to
    // rebuild it from the superclass merge.
    CompositeItemBeanInfo.eventSetDescriptors = eventSetDescriptors;
  } // end of method setEventSetDescriptors()


  /**
   * Returns an array of <code>MethodDescriptor</code> objects,
   * generating them on first use.
   *
   * @see java.beans.BeanInfo#getMethodDescriptors()
   **/
  @Override
  public MethodDescriptor[] getMethodDescriptors() {
    // Building the methods goes through getCompositeItemBeanInfo first, so the bundle is loaded
    // before any short description is read.
    if (methodDescriptors == null)
      generateMethodDescriptorData();
    return methodDescriptors;
  } // end of method getMethodDescriptors()

  /**
   * Sets the bean's <code>MethodDescriptor</code> objects to the
   * specified value.
   *
   * @see java.beans.BeanInfo#getMethodDescriptors()
   **/
  @Override
  public void setMethodDescriptors(MethodDescriptor[] methodDescriptors) {
    // Replaces the shared array; the getter returns whatever is stored here without checking it
    // against CompositeItem's methods.
    CompositeItemBeanInfo.methodDescriptors = methodDescriptors;
  } // end of method setMethodDescriptors()

  /**
   * Returns an array of <code>PropertyDescriptor</code> objects,
   * generating them on first use.
   *
   * @see java.beans.BeanInfo#getPropertyDescriptors()
   **/
  @Override
  public PropertyDescriptor[] getPropertyDescriptors() {
    // Generates on the first call only; afterwards the cached array, including any entries dropped
    // by failed blocks, is returned unchanged.
    if (propertyDescriptors == null)
      generatePropertyDescriptorData();
    return propertyDescriptors;
  } // end of method getPropertyDescriptors()

  /**
   * Sets the bean's <code>PropertyDescriptor</code> objects to
   * the specified value.
   *
   * @see java.beans.BeanInfo#getPropertyDescriptors()
   **/
  @Override
  public void setPropertyDescriptors(PropertyDescriptor[] propertyDescriptors) {
    // Overwrites the shared cache for all instances; a null argument makes the next getter call
    // rebuild the properties from scratch.
    CompositeItemBeanInfo.propertyDescriptors = propertyDescriptors;
  } // end of method setPropertyDescriptors()
  
}
