/*
 * Supplies JavaBeans introspection metadata for MultiRootNameResolver: bean, event-set, method and
 * property descriptors are built lazily on first request and cached in static fields shared by
 * every instance of this class. Each public getter checks its static cache and, when it is null,
 * runs the matching generate method. That method fetches the shared instance, which also loads the
 * resource bundle. It then builds the local descriptors and merges them with superclass
 * descriptors through the GeneratedBeanInfo helpers. Each descriptor is built in its own try
 * block, so one failure is printed to standard error and skipped while the others are still built.
 */
package atg.nucleus;

import atg.beaninfo.GeneratedBeanInfo;

import java.beans.BeanDescriptor;
import java.beans.EventSetDescriptor;
import java.beans.MethodDescriptor;
import java.beans.ParameterDescriptor;
import java.beans.PropertyDescriptor;
import java.util.ResourceBundle;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Extends GeneratedBeanInfo, which supplies the methodReferenceFor, methodSignature and
 * mergeSuperclass helpers used by every generate method below.
 */
public class MultiRootNameResolverBeanInfo extends GeneratedBeanInfo

{
  public static String beanInfoGeneratorVersion =
    "$Id$";

  /**
   * Single shared instance created on demand; the generate methods set descriptors on it and pass
   * it to the superclass merge helpers.
   */
  static MultiRootNameResolverBeanInfo mBeanInfo;
  /**
   * Static descriptor caches; null means "not built yet", so each getter rebuilds its array
   * whenever the field is null, including after a setter stores null.
   */
  static BeanDescriptor beanDescriptor;
  static EventSetDescriptor[] eventSetDescriptors;
  static MethodDescriptor[] methodDescriptors;
  static PropertyDescriptor[] propertyDescriptors;
  /**
   * Bundle holding the short descriptions; the generate methods read it through this field
   * directly, so it must be loaded before any of them run.
   */
  static ResourceBundle mResourceBundle;

  /**
   * Synchronized so that concurrent first callers load the bundle only once; later calls return
   * the cached bundle without reloading it.
   */
  private static synchronized ResourceBundle _initResourceBundle() {
    if (mResourceBundle == null) {
      mResourceBundle =
        ResourceBundle.getBundle("atg.nucleus.NucleusBeanInfoResources");
    }

    return mResourceBundle;
  }

  /**
   * Loads the resource bundle before returning the shared instance, so every generate method can
   * safely call mResourceBundle.getString right after calling this.
   */
  private MultiRootNameResolverBeanInfo getMultiRootNameResolverBeanInfo () {
    _initResourceBundle();
    // Lazily creates the shared instance on first use; later calls return the same object.
    if (mBeanInfo == null) {
      mBeanInfo = new MultiRootNameResolverBeanInfo();
    }
    return mBeanInfo;
  }        

/**
 * Builds a BeanDescriptor for MultiRootNameResolver, caches it statically, attaches it to the
 * shared instance and then folds in superclass attributes.
 */
private void generateBeanDescriptorData() {
  MultiRootNameResolverBeanInfo multiRootNameResolverBeanInfo =
    getMultiRootNameResolverBeanInfo();
  beanDescriptor = new BeanDescriptor(MultiRootNameResolver.class);
  // setBeanDescriptor writes the same static field, so this call and the assignment above leave
  // beanDescriptor holding the new descriptor.
  multiRootNameResolverBeanInfo.setBeanDescriptor(beanDescriptor);
  mergeSuperclassAttributeBeanInfos(MultiRootNameResolver.class,
                                    multiRootNameResolverBeanInfo);
} // beanDescriptor setup completed.

/**
 * No events are declared locally, so the event-set descriptors come entirely from the superclass
 * merge.
 */
private void generateEventSetDescriptorData () {
  MultiRootNameResolverBeanInfo multiRootNameResolverBeanInfo =
    getMultiRootNameResolverBeanInfo();
  // Left empty on purpose: it is the set of local event descriptors handed to the merge, and there
  // are none.
  ConcurrentHashMap implicitEventNames = new ConcurrentHashMap();

  // The merge result is cast to an EventSetDescriptor array and cached statically for
  // getEventSetDescriptors.
  eventSetDescriptors = (EventSetDescriptor[]) mergeSuperclassEventSetBeanInfos(MultiRootNameResolver.class, multiRootNameResolverBeanInfo, implicitEventNames);
} // eventSetDescriptors setup completed.

/**
 * Builds one MethodDescriptor per listed MultiRootNameResolver method, each in its own try block,
 * and then merges them with superclass method descriptors.
 */
private void generateMethodDescriptorData () {
  MultiRootNameResolverBeanInfo multiRootNameResolverBeanInfo =
    getMultiRootNameResolverBeanInfo();
  MethodDescriptor d;
  // Keyed by methodSignature rather than name, so the two resolveName overloads (ComponentName and
  // String) land under distinct keys instead of overwriting each other.
  ConcurrentHashMap implicitMethodNames = new ConcurrentHashMap();
  try {
    // Parameter descriptors give the argument name and, for visible methods, a description read
    // from the bundle under "MultiRootNameResolver.<method>.param0.shortDescription".
    ParameterDescriptor param0 = new ParameterDescriptor();
    param0.setName("pServiceName");
    param0.setShortDescription(mResourceBundle.getString("MultiRootNameResolver.setServiceName.param0.shortDescription"));
    // methodReferenceFor takes the class, the method name, the parameter type names and a return
    // type name; a null parameter array looks up a no-argument method, as for getServiceName.
    d = new MethodDescriptor(methodReferenceFor(MultiRootNameResolver.class,"setServiceName",new String [] {"java.lang.String"},null), new ParameterDescriptor[] {param0});
    d.setExpert(false);
    // Only setServiceName and setCurrentComponentsScopeIndex are marked visible among the method
    // descriptors; every other method here is hidden.
    d.setHidden(false);
    d.setShortDescription(mResourceBundle.getString("MultiRootNameResolver.setServiceName.shortDescription"));
    implicitMethodNames.put(methodSignature(d.getMethod()), d);
  } catch (Throwable ex) {
    System.err.println("Error adding method descriptor atg.nucleus.MultiRootNameResolver.setServiceName:");
    ex.printStackTrace();
  }
  try {
    d = new MethodDescriptor (methodReferenceFor
      (MultiRootNameResolver.class, "getServiceName", null, null));
    d.setExpert(false);
    d.setHidden(true);
    implicitMethodNames.put(methodSignature(d.getMethod()), d);
  } catch (Throwable ex) {
    System.err.println("Error adding method descriptor atg.nucleus.MultiRootNameResolver.getServiceName:");
    ex.printStackTrace();
  }
  try {
    ParameterDescriptor param0 = new ParameterDescriptor();
    param0.setName("pScopeIndex");
    param0.setShortDescription(mResourceBundle.getString("MultiRootNameResolver.setCurrentComponentsScopeIndex.param0.shortDescription"));
    d = new MethodDescriptor(methodReferenceFor(MultiRootNameResolver.class,"setCurrentComponentsScopeIndex",new String [] {"int"},null), new ParameterDescriptor[] {param0});
    d.setExpert(false);
    d.setHidden(false);
    d.setShortDescription(mResourceBundle.getString("MultiRootNameResolver.setCurrentComponentsScopeIndex.shortDescription"));
    implicitMethodNames.put(methodSignature(d.getMethod()), d);
  } catch (Throwable ex) {
    System.err.println("Error adding method descriptor atg.nucleus.MultiRootNameResolver.setCurrentComponentsScopeIndex:");
    ex.printStackTrace();
  }
  try {
    d = new MethodDescriptor (methodReferenceFor
      (MultiRootNameResolver.class, "getCurrentComponentsScopeIndex", null, null));
    d.setExpert(false);
    d.setHidden(true);
    implicitMethodNames.put(methodSignature(d.getMethod()), d);
  } catch (Throwable ex) {
    System.err.println("Error adding method descriptor atg.nucleus.MultiRootNameResolver.getCurrentComponentsScopeIndex:");
    ex.printStackTrace();
  }
  try {
    ParameterDescriptor param0 = new ParameterDescriptor();
    // No short description is read for this parameter, so a missing bundle key cannot affect this
    // entry.
    param0.setName("pParentComponentsEffectiveScopeIndex");
    d = new MethodDescriptor(methodReferenceFor(MultiRootNameResolver.class,"setParentComponentsEffectiveScopeIndex",new String [] {"int"},null), new ParameterDescriptor[] {param0});
    d.setExpert(false);
    d.setHidden(true);
    implicitMethodNames.put(methodSignature(d.getMethod()), d);
  } catch (Throwable ex) {
    System.err.println("Error adding method descriptor atg.nucleus.MultiRootNameResolver.setParentComponentsEffectiveScopeIndex:");
    ex.printStackTrace();
  }
  try {
    d = new MethodDescriptor (methodReferenceFor
      (MultiRootNameResolver.class, "getCurrentComponentsEffectiveScopeIndex", null, null));
    d.setExpert(false);
    d.setHidden(true);
    implicitMethodNames.put(methodSignature(d.getMethod()), d);
  } catch (Throwable ex) {
    System.err.println("Error adding method descriptor atg.nucleus.MultiRootNameResolver.getCurrentComponentsEffectiveScopeIndex:");
    ex.printStackTrace();
  }
  try {
    ParameterDescriptor param0 = new ParameterDescriptor();
    param0.setName("pIndex");
    ParameterDescriptor param1 = new ParameterDescriptor();
    param1.setName("pNameContext");
    // Two-argument lookup: the parameter type names must match the declared order (int, then
    // NameContext) for methodReferenceFor to find the method.
    d = new MethodDescriptor(methodReferenceFor(MultiRootNameResolver.class,"setNameContext",new String [] {"int","atg.naming.NameContext"},null), new ParameterDescriptor[] {param0,param1});
    d.setExpert(false);
    d.setHidden(true);
    implicitMethodNames.put(methodSignature(d.getMethod()), d);
  } catch (Throwable ex) {
    System.err.println("Error adding method descriptor atg.nucleus.MultiRootNameResolver.setNameContext:");
    ex.printStackTrace();
  }
  try {
    ParameterDescriptor param0 = new ParameterDescriptor();
    param0.setName("pIndex");
    d = new MethodDescriptor(methodReferenceFor(MultiRootNameResolver.class,"getNameContext",new String [] {"int"},null), new ParameterDescriptor[] {param0});
    d.setExpert(false);
    d.setHidden(true);
    implicitMethodNames.put(methodSignature(d.getMethod()), d);
  } catch (Throwable ex) {
    System.err.println("Error adding method descriptor atg.nucleus.MultiRootNameResolver.getNameContext:");
    ex.printStackTrace();
  }
  try {
    ParameterDescriptor param0 = new ParameterDescriptor();
    param0.setName("pIndex");
    ParameterDescriptor param1 = new ParameterDescriptor();
    param1.setName("pNameContext");
    d = new MethodDescriptor(methodReferenceFor(MultiRootNameResolver.class,"setRootNameContext",new String [] {"int","atg.naming.NameContext"},null), new ParameterDescriptor[] {param0,param1});
    d.setExpert(false);
    d.setHidden(true);
    implicitMethodNames.put(methodSignature(d.getMethod()), d);
  } catch (Throwable ex) {
    System.err.println("Error adding method descriptor atg.nucleus.MultiRootNameResolver.setRootNameContext:");
    ex.printStackTrace();
  }
  try {
    ParameterDescriptor param0 = new ParameterDescriptor();
    param0.setName("pIndex");
    d = new MethodDescriptor(methodReferenceFor(MultiRootNameResolver.class,"getRootNameContext",new String [] {"int"},null), new ParameterDescriptor[] {param0});
    d.setExpert(false);
    d.setHidden(true);
    implicitMethodNames.put(methodSignature(d.getMethod()), d);
  } catch (Throwable ex) {
    System.err.println("Error adding method descriptor atg.nucleus.MultiRootNameResolver.getRootNameContext:");
    ex.printStackTrace();
  }
  try {
    ParameterDescriptor param0 = new ParameterDescriptor();
    param0.setName("pName");
    // First of two resolveName overloads; each is looked up by its own parameter type and stored
    // under its own signature key.
    d = new MethodDescriptor(methodReferenceFor(MultiRootNameResolver.class,"resolveName",new String [] {"atg.nucleus.naming.ComponentName"},null), new ParameterDescriptor[] {param0});
    d.setExpert(false);
    d.setHidden(true);
    implicitMethodNames.put(methodSignature(d.getMethod()), d);
  } catch (Throwable ex) {
    System.err.println("Error adding method descriptor atg.nucleus.MultiRootNameResolver.resolveName:");
    ex.printStackTrace();
  }
  try {
    ParameterDescriptor param0 = new ParameterDescriptor();
    param0.setName("pName");
    d = new MethodDescriptor(methodReferenceFor(MultiRootNameResolver.class,"resolveName",new String [] {"java.lang.String"},null), new ParameterDescriptor[] {param0});
    d.setExpert(false);
    d.setHidden(true);
    implicitMethodNames.put(methodSignature(d.getMethod()), d);
  } catch (Throwable ex) {
    System.err.println("Error adding method descriptor atg.nucleus.MultiRootNameResolver.resolveName:");
    ex.printStackTrace();
  }
  try {
    ParameterDescriptor param0 = new ParameterDescriptor();
    param0.setName("pConfigurator");
    param0.setShortDescription(mResourceBundle.getString("MultiRootNameResolver.setConfigurator.param0.shortDescription"));
    // The parameter type is given as the fully qualified interface name,
    // atg.nucleus.MultiRootServiceConfigurator, matching the setter's declared argument.
    d = new MethodDescriptor(methodReferenceFor(MultiRootNameResolver.class,"setConfigurator",new String [] {"atg.nucleus.MultiRootServiceConfigurator"},null), new ParameterDescriptor[] {param0});
    d.setExpert(false);
    d.setHidden(true);
    implicitMethodNames.put(methodSignature(d.getMethod()), d);
  } catch (Throwable ex) {
    System.err.println("Error adding method descriptor atg.nucleus.MultiRootNameResolver.setConfigurator:");
    ex.printStackTrace();
  }
  try {
    ParameterDescriptor param0 = new ParameterDescriptor();
    param0.setName("pContext");
    d = new MethodDescriptor(methodReferenceFor(MultiRootNameResolver.class,"getParentScopeManager",new String [] {"atg.naming.NameContext"},null), new ParameterDescriptor[] {param0});
    d.setExpert(false);
    d.setHidden(true);
    implicitMethodNames.put(methodSignature(d.getMethod()), d);
  } catch (Throwable ex) {
    System.err.println("Error adding method descriptor atg.nucleus.MultiRootNameResolver.getParentScopeManager:");
    ex.printStackTrace();
  }
  try {
    ParameterDescriptor param0 = new ParameterDescriptor();
    param0.setName("pBuffer");
    d = new MethodDescriptor(methodReferenceFor(MultiRootNameResolver.class,"appendStateProperties",new String [] {"java.lang.StringBuilder"},null), new ParameterDescriptor[] {param0});
    d.setExpert(false);
    d.setHidden(true);
    implicitMethodNames.put(methodSignature(d.getMethod()), d);
  } catch (Throwable ex) {
    System.err.println("Error adding method descriptor atg.nucleus.MultiRootNameResolver.appendStateProperties:");
    ex.printStackTrace();
  }

  // Combines the locally built descriptors with those of the superclass and caches the resulting
  // array for getMethodDescriptors.
  methodDescriptors =
    (MethodDescriptor[])
    mergeSuperclassMethodBeanInfos(MultiRootNameResolver.class, multiRootNameResolverBeanInfo,
                                   implicitMethodNames);
} // methodDescriptors setup completed.

/**
 * Builds property descriptors from getter and setter pairs; a null read or write method marks the
 * property as write-only or read-only.
 */
private void generatePropertyDescriptorData () {
  MultiRootNameResolverBeanInfo multiRootNameResolverBeanInfo =
    getMultiRootNameResolverBeanInfo();
  PropertyDescriptor d;
  ConcurrentHashMap implicitPropertyNames = new ConcurrentHashMap();
  try {
    // Read-only property: only the getter is supplied and the write method is null.
    d = new PropertyDescriptor
    ("currentComponentsEffectiveScopeIndex", methodReferenceFor
    (MultiRootNameResolver.class, "getCurrentComponentsEffectiveScopeIndex", null, "int"), null);
    d.setBound(false);
    d.setConstrained(false);
    d.setPropertyEditorClass(null);
    d.setExpert(false);
    d.setHidden(true);
    implicitPropertyNames.put(d.getName(), d);
  } catch (Throwable ex) {
    System.err.println("Error adding property descriptor atg.nucleus.MultiRootNameResolver.currentComponentsEffectiveScopeIndex:");
    ex.printStackTrace();
  }
  try {
    // Write-only property: the read method is null and only setConfigurator is given.
    d = new PropertyDescriptor
    ("configurator", null, methodReferenceFor
    (MultiRootNameResolver.class, "setConfigurator", new String[] {"atg.nucleus.MultiRootServiceConfigurator"}, "void"));
    d.setBound(false);
    d.setConstrained(false);
    d.setPropertyEditorClass(null);
    d.setExpert(false);
    d.setHidden(true);
    implicitPropertyNames.put(d.getName(), d);
  } catch (Throwable ex) {
    System.err.println("Error adding property descriptor atg.nucleus.MultiRootNameResolver.configurator:");
    ex.printStackTrace();
  }
  try {
    d = new PropertyDescriptor
    ("parentComponentsEffectiveScopeIndex", null, methodReferenceFor
    (MultiRootNameResolver.class, "setParentComponentsEffectiveScopeIndex", new String[] {"int"}, "void"));
    d.setBound(false);
    d.setConstrained(false);
    d.setPropertyEditorClass(null);
    d.setExpert(false);
    d.setHidden(true);
    implicitPropertyNames.put(d.getName(), d);
  } catch (Throwable ex) {
    System.err.println("Error adding property descriptor atg.nucleus.MultiRootNameResolver.parentComponentsEffectiveScopeIndex:");
    ex.printStackTrace();
  }
  try {
    // Read-write property with both accessors; one of two properties left visible, with its
    // description taken from the bundle.
    d = new PropertyDescriptor
    ("serviceName", methodReferenceFor
    (MultiRootNameResolver.class, "getServiceName", null, "java.lang.String"), methodReferenceFor
    (MultiRootNameResolver.class, "setServiceName", new String[] {"java.lang.String"}, "void"));
    // Not bound and not constrained, so the descriptor declares no change events or veto checks
    // for this property.
    d.setBound(false);
    d.setConstrained(false);
    d.setPropertyEditorClass(null);
    d.setExpert(false);
    d.setHidden(false);
    d.setShortDescription(mResourceBundle.getString("MultiRootNameResolver.serviceName.shortDescription"));
    implicitPropertyNames.put(d.getName(), d);
  } catch (Throwable ex) {
    System.err.println("Error adding property descriptor atg.nucleus.MultiRootNameResolver.serviceName:");
    ex.printStackTrace();
  }
  try {
    d = new PropertyDescriptor
    ("currentComponentsScopeIndex", methodReferenceFor
    (MultiRootNameResolver.class, "getCurrentComponentsScopeIndex", null, "int"), methodReferenceFor
    (MultiRootNameResolver.class, "setCurrentComponentsScopeIndex", new String[] {"int"}, "void"));
    d.setBound(false);
    d.setConstrained(false);
    d.setPropertyEditorClass(null);
    d.setExpert(false);
    d.setHidden(false);
    d.setShortDescription(mResourceBundle.getString("MultiRootNameResolver.currentComponentsScopeIndex.shortDescription"));
    implicitPropertyNames.put(d.getName(), d);
  } catch (Throwable ex) {
    System.err.println("Error adding property descriptor atg.nucleus.MultiRootNameResolver.currentComponentsScopeIndex:");
    ex.printStackTrace();
  }

  // Map entries are keyed by property name, so the merge can match each local descriptor against
  // the superclass property of the same name.
  propertyDescriptors =
    (PropertyDescriptor[])
    mergeSuperclassPropertyBeanInfos(MultiRootNameResolver.class,
                                 multiRootNameResolverBeanInfo,
                                 implicitPropertyNames);
} // propertyDescriptors setup completed.

  @Override
  public BeanDescriptor getBeanDescriptor() { 
    // Lazy initialization: the descriptor is generated only on the first call, or again after a
    // setter has stored null.
    if (beanDescriptor == null) {
      generateBeanDescriptorData();
    }
    return beanDescriptor; 
  }

  @Override
  public void setBeanDescriptor(BeanDescriptor beanDescriptor) {
    // Writes the static field, so the new descriptor is seen by every instance of this class, not
    // just the receiver.
    MultiRootNameResolverBeanInfo.beanDescriptor = beanDescriptor;
  }

  @Override
  public EventSetDescriptor[] getEventSetDescriptors()  {
    if (eventSetDescriptors == null) {
      generateEventSetDescriptorData();
    }
    return eventSetDescriptors; 
  }

  @Override
  public void setEventSetDescriptors(EventSetDescriptor[] eventSetDescriptors) {
    MultiRootNameResolverBeanInfo.eventSetDescriptors = eventSetDescriptors;
  }

  @Override
  public MethodDescriptor[] getMethodDescriptors() { 
    // When the cache is empty, the full method list is rebuilt, including fresh reads from the
    // resource bundle.
    if (methodDescriptors == null) {
      generateMethodDescriptorData();
    }
    return methodDescriptors; 
  }

  @Override
  public void setMethodDescriptors(MethodDescriptor[] methodDescriptors) {
    MultiRootNameResolverBeanInfo.methodDescriptors = methodDescriptors;
  }

  @Override
  public PropertyDescriptor[] getPropertyDescriptors()  {
    if (propertyDescriptors == null) {
      generatePropertyDescriptorData();
    }
    return propertyDescriptors; 
  }

  @Override
  public void setPropertyDescriptors(PropertyDescriptor[] propertyDescriptors) {
    // Replaces the shared cache; getPropertyDescriptors returns this array unchanged until it is
    // set to null again.
    MultiRootNameResolverBeanInfo.propertyDescriptors = propertyDescriptors;
  }

} // end of MultiRootNameResolverBeanInfo class
