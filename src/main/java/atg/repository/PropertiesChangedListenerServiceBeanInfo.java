/*
 * Supplies JavaBeans introspection metadata for PropertiesChangedListenerService: a bean
 * descriptor, event sets, fourteen method descriptors and six property descriptors. Each public
 * getter builds its data on first call through a private generate method and caches the result in
 * a static field, so every instance shares one set of descriptors. A generate method first gets a
 * shared singleton instance, a step that also loads the resource bundle. It then fills a
 * ConcurrentHashMap with this class's own descriptors and passes the map to the matching
 * superclass merge call, whose result becomes the cached value. A descriptor that fails to build
 * is printed to standard error and left out, and the remaining descriptors are still produced.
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
 * Every descriptor this class builds is marked non-expert and hidden, and every property is
 * neither bound nor constrained and has no editor class.
 */
public class PropertiesChangedListenerServiceBeanInfo extends GeneratedBeanInfo
{
  public static String beanInfoGeneratorVersion = "$Id$";

  /**
   * Shared instance passed to the merge calls and to setBeanDescriptor; it is created on first use
   * by getPropertiesChangedListenerServiceBeanInfo.
   */
  static PropertiesChangedListenerServiceBeanInfo mBeanInfo;
  /**
   * These four caches are static, so they are shared by all instances; a null value means the data
   * has not been generated yet, and each getter regenerates its data whenever it finds null.
   */
  static BeanDescriptor beanDescriptor;
  static EventSetDescriptor[] eventSetDescriptors;
  static MethodDescriptor[] methodDescriptors;
  static PropertyDescriptor[] propertyDescriptors;
  /**
   * Loaded at most once by _initResourceBundle and read directly by the generate methods, which
   * depend on it being set before any getString call.
   */
  static ResourceBundle mResourceBundle;

  /**
   * Synchronized with a null check, so concurrent first calls assign the bundle only once.
   * ResourceBundle.getBundle throws MissingResourceException if the bundle cannot be found, and
   * nothing here catches it.
   */
  private static synchronized ResourceBundle _initResourceBundle()
  {
    if (mResourceBundle == null) {
      mResourceBundle = ResourceBundle.getBundle("atg.repository.RepositoryBeanInfoResources");
    }
    return mResourceBundle;
  }

  /**
   * Every generate method calls this first, and that is what guarantees mResourceBundle is loaded
   * before its getString calls; skipping it would leave the bundle null on a first call.
   */
  private PropertiesChangedListenerServiceBeanInfo getPropertiesChangedListenerServiceBeanInfo()
  {
    _initResourceBundle();
    if (mBeanInfo == null)
      mBeanInfo = new PropertiesChangedListenerServiceBeanInfo();
    return mBeanInfo;
  }

  /**
   * Runs only when getBeanDescriptor finds no cached descriptor.
   */
  private void generateBeanDescriptorData()
  {
    PropertiesChangedListenerServiceBeanInfo beanInfo = getPropertiesChangedListenerServiceBeanInfo();
    // beanDescriptor is assigned here, before the short-description lookup. If that lookup throws,
    // later getBeanDescriptor calls find a non-null descriptor and return it without a short
    // description and without the superclass merge.
    beanDescriptor = new BeanDescriptor(PropertiesChangedListenerService.class);
    beanDescriptor.setExpert(false);
    beanDescriptor.setHidden(false);
    // getString throws MissingResourceException when the key is absent; unlike the descriptor
    // blocks further down, no try surrounds this call.
    beanDescriptor.setShortDescription(mResourceBundle.getString("PropertiesChangedListenerService.shortDescription"));
    // Writes the same static field again through the shared instance.
    beanInfo.setBeanDescriptor(beanDescriptor);

    // The merge runs only after the descriptor is in place, and it receives this class and the
    // shared instance.
    mergeSuperclassAttributeBeanInfos(PropertiesChangedListenerService.class, beanInfo);
  }
  /**
   * No entries of this class's own are put in the map, so the cached event sets come only from
   * what the superclass merge call returns.
   */
  private void generateEventSetDescriptorData() {
    PropertiesChangedListenerServiceBeanInfo beanInfo = 
      getPropertiesChangedListenerServiceBeanInfo();
    ConcurrentHashMap map = 
      new ConcurrentHashMap();

    eventSetDescriptors = 
      mergeSuperclassEventSetBeanInfos(PropertiesChangedListenerService.class, 
      beanInfo, 
      map);
  }

  /**
   * Runs only when getMethodDescriptors finds no cached array; each of the fourteen blocks below
   * builds one hidden descriptor and adds it to the map.
   */
  private void generateMethodDescriptorData() {
    PropertiesChangedListenerServiceBeanInfo beanInfo = 
      getPropertiesChangedListenerServiceBeanInfo();
    ConcurrentHashMap map = 
      new ConcurrentHashMap();
    // Each descriptor gets its own try, so a method that cannot be resolved drops only its own
    // entry and the blocks after it still run.
    try {
      ParameterDescriptor[] parameterDescriptors = new ParameterDescriptor[1];
      parameterDescriptors[0] = new ParameterDescriptor();
      parameterDescriptors[0].setName("pSourceRepositoryPathToItemDecriptorNames");

      // methodReferenceFor is given the class, the method name and the parameter type names; here,
      // and in every method descriptor, the last argument is null, whereas the property
      // descriptors pass a return type name there.
      MethodDescriptor methodDescriptor = new MethodDescriptor(methodReferenceFor(PropertiesChangedListenerService.class, "setSourceRepositoryPathToItemDecriptorNames", new String[] { "java.util.Map" }, null), 
        parameterDescriptors);

      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      // The map is keyed by the method's signature, so two descriptors with the same signature
      // would keep only the last one put.
      map.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    } catch (Throwable e) {
      System.err.println("Error adding method descriptor atg.repository.PropertiesChangedListenerService.setSourceRepositoryPathToItemDecriptorNames:");
      e.printStackTrace();
    }
    try {
      MethodDescriptor methodDescriptor = new MethodDescriptor(methodReferenceFor(PropertiesChangedListenerService.class, "getSourceRepositoryPathToItemDecriptorNames", null, null));

      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      map.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    } catch (Throwable e) {
      System.err.println("Error adding method descriptor atg.repository.PropertiesChangedListenerService.getSourceRepositoryPathToItemDecriptorNames:");
      e.printStackTrace();
    }
    try {
      ParameterDescriptor[] parameterDescriptors = new ParameterDescriptor[1];
      parameterDescriptors[0] = new ParameterDescriptor();
      parameterDescriptors[0].setName("pSourceRepositoryPathToItemDescriptorNames");

      // This Descriptor spelling is a different method name from the Decriptor spelling above, so
      // both get their own signature and their own map entry.
      MethodDescriptor methodDescriptor = new MethodDescriptor(methodReferenceFor(PropertiesChangedListenerService.class, "setSourceRepositoryPathToItemDescriptorNames", new String[] { "java.util.Map" }, null), 
        parameterDescriptors);

      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      map.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    } catch (Throwable e) {
      System.err.println("Error adding method descriptor atg.repository.PropertiesChangedListenerService.setSourceRepositoryPathToItemDescriptorNames:");
      e.printStackTrace();
    }
    try {
      MethodDescriptor methodDescriptor = new MethodDescriptor(methodReferenceFor(PropertiesChangedListenerService.class, "getSourceRepositoryPathToItemDescriptorNames", null, null));

      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      map.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    } catch (Throwable e) {
      System.err.println("Error adding method descriptor atg.repository.PropertiesChangedListenerService.getSourceRepositoryPathToItemDescriptorNames:");
      e.printStackTrace();
    }
    try {
      ParameterDescriptor[] parameterDescriptors = new ParameterDescriptor[1];
      parameterDescriptors[0] = new ParameterDescriptor();
      parameterDescriptors[0].setName("pItemDescriptorToPropertyNames");

      MethodDescriptor methodDescriptor = new MethodDescriptor(methodReferenceFor(PropertiesChangedListenerService.class, "setItemDescriptorToPropertyNames", new String[] { "java.util.Map" }, null), 
        parameterDescriptors);

      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      map.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    } catch (Throwable e) {
      System.err.println("Error adding method descriptor atg.repository.PropertiesChangedListenerService.setItemDescriptorToPropertyNames:");
      e.printStackTrace();
    }
    try {
      MethodDescriptor methodDescriptor = new MethodDescriptor(methodReferenceFor(PropertiesChangedListenerService.class, "getItemDescriptorToPropertyNames", null, null));

      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      map.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    } catch (Throwable e) {
      System.err.println("Error adding method descriptor atg.repository.PropertiesChangedListenerService.getItemDescriptorToPropertyNames:");
      e.printStackTrace();
    }
    try {
      ParameterDescriptor[] parameterDescriptors = new ParameterDescriptor[1];
      parameterDescriptors[0] = new ParameterDescriptor();
      parameterDescriptors[0].setName("pEnabled");
      // This is the only parameter that takes a short description from the bundle. If the key is
      // missing, the exception is caught below and the whole setEnabled descriptor is dropped.
      parameterDescriptors[0].setShortDescription(mResourceBundle.getString("PropertiesChangedListenerService.setEnabled.param0.shortDescription"));

      // The primitive parameter type is named as "boolean", and the getter half of this pair is
      // isEnabled, not getEnabled.
      MethodDescriptor methodDescriptor = new MethodDescriptor(methodReferenceFor(PropertiesChangedListenerService.class, "setEnabled", new String[] { "boolean" }, null), 
        parameterDescriptors);

      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      map.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    } catch (Throwable e) {
      System.err.println("Error adding method descriptor atg.repository.PropertiesChangedListenerService.setEnabled:");
      e.printStackTrace();
    }
    try {
      MethodDescriptor methodDescriptor = new MethodDescriptor(methodReferenceFor(PropertiesChangedListenerService.class, "isEnabled", null, null));

      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      map.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    } catch (Throwable e) {
      System.err.println("Error adding method descriptor atg.repository.PropertiesChangedListenerService.isEnabled:");
      e.printStackTrace();
    }
    try {
      MethodDescriptor methodDescriptor = new MethodDescriptor(methodReferenceFor(PropertiesChangedListenerService.class, "getExcludedEventTypes", null, null));

      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      map.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    } catch (Throwable e) {
      System.err.println("Error adding method descriptor atg.repository.PropertiesChangedListenerService.getExcludedEventTypes:");
      e.printStackTrace();
    }
    try {
      ParameterDescriptor[] parameterDescriptors = new ParameterDescriptor[1];
      parameterDescriptors[0] = new ParameterDescriptor();
      parameterDescriptors[0].setName("pExcludedEventTypes");

      // The array parameter type is written in source form as "java.lang.String[]".
      MethodDescriptor methodDescriptor = new MethodDescriptor(methodReferenceFor(PropertiesChangedListenerService.class, "setExcludedEventTypes", new String[] { "java.lang.String[]" }, null), 
        parameterDescriptors);

      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      map.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    } catch (Throwable e) {
      System.err.println("Error adding method descriptor atg.repository.PropertiesChangedListenerService.setExcludedEventTypes:");
      e.printStackTrace();
    }
    try {
      ParameterDescriptor[] parameterDescriptors = new ParameterDescriptor[1];
      parameterDescriptors[0] = new ParameterDescriptor();
      parameterDescriptors[0].setName("pRepositoryMapper");

      MethodDescriptor methodDescriptor = new MethodDescriptor(methodReferenceFor(PropertiesChangedListenerService.class, "setRepositoryMapper", new String[] { "atg.repository.RepositoryMapper" }, null), 
        parameterDescriptors);

      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      map.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    } catch (Throwable e) {
      System.err.println("Error adding method descriptor atg.repository.PropertiesChangedListenerService.setRepositoryMapper:");
      e.printStackTrace();
    }
    try {
      MethodDescriptor methodDescriptor = new MethodDescriptor(methodReferenceFor(PropertiesChangedListenerService.class, "getRepositoryMapper", null, null));

      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      map.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    } catch (Throwable e) {
      System.err.println("Error adding method descriptor atg.repository.PropertiesChangedListenerService.getRepositoryMapper:");
      e.printStackTrace();
    }
    try {
      // doStartService and doStopService are looked up with no parameter types.
      MethodDescriptor methodDescriptor = new MethodDescriptor(methodReferenceFor(PropertiesChangedListenerService.class, "doStartService", null, null));

      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      map.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    } catch (Throwable e) {
      System.err.println("Error adding method descriptor atg.repository.PropertiesChangedListenerService.doStartService:");
      e.printStackTrace();
    }
    try {
      MethodDescriptor methodDescriptor = new MethodDescriptor(methodReferenceFor(PropertiesChangedListenerService.class, "doStopService", null, null));

      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      map.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    } catch (Throwable e) {
      System.err.println("Error adding method descriptor atg.repository.PropertiesChangedListenerService.doStopService:");
      e.printStackTrace();
    }
    try {
      ParameterDescriptor[] parameterDescriptors = new ParameterDescriptor[1];
      parameterDescriptors[0] = new ParameterDescriptor();
      parameterDescriptors[0].setName("pEvent");

      // The single parameter is a PropertiesChangedEvent, named pEvent in the descriptor.
      MethodDescriptor methodDescriptor = new MethodDescriptor(methodReferenceFor(PropertiesChangedListenerService.class, "propertiesChanged", new String[] { "atg.repository.PropertiesChangedEvent" }, null), 
        parameterDescriptors);

      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      map.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    } catch (Throwable e) {
      System.err.println("Error adding method descriptor atg.repository.PropertiesChangedListenerService.propertiesChanged:");
      e.printStackTrace();
    }

    // The map of this class's own descriptors is merged with the superclass descriptors, and the
    // result is cached for all instances.
    methodDescriptors = 
      mergeSuperclassMethodBeanInfos(PropertiesChangedListenerService.class, 
      beanInfo, 
      map);
  }

  /**
   * Runs only when getPropertyDescriptors finds no cached array; each of the six blocks pairs a
   * getter and a setter under one property name.
   */
  private void generatePropertyDescriptorData() {
    PropertiesChangedListenerServiceBeanInfo beanInfo = 
      getPropertiesChangedListenerServiceBeanInfo();
    ConcurrentHashMap map = 
      new ConcurrentHashMap();
    try {
      // Worked pair: the property "repositoryMapper" uses getRepositoryMapper, whose return type
      // is given as atg.repository.RepositoryMapper, and setRepositoryMapper(RepositoryMapper),
      // whose return type is given as "void". The PropertyDescriptor constructor throws
      // IntrospectionException on a bad name or on methods that do not fit together, and the catch
      // below handles it.
      PropertyDescriptor propertyDescriptor = new PropertyDescriptor("repositoryMapper", methodReferenceFor(PropertiesChangedListenerService.class, "getRepositoryMapper", null, "atg.repository.RepositoryMapper"), methodReferenceFor(PropertiesChangedListenerService.class, "setRepositoryMapper", new String[] { "atg.repository.RepositoryMapper" }, "void"));

      propertyDescriptor.setBound(false);
      propertyDescriptor.setConstrained(false);

      // A null editor class leaves the property with no custom editor.
      propertyDescriptor.setPropertyEditorClass(null);
      propertyDescriptor.setExpert(false);
      propertyDescriptor.setHidden(true);
      // Properties are keyed by name, unlike methods, which are keyed by signature; a repeated
      // name would replace the earlier entry.
      map.put(propertyDescriptor.getName(), propertyDescriptor);
    } catch (Throwable e) {
      System.err.println("Error adding property descriptor atg.repository.PropertiesChangedListenerService.repositoryMapper:");
      e.printStackTrace();
    }
    try {
      PropertyDescriptor propertyDescriptor = new PropertyDescriptor("sourceRepositoryPathToItemDecriptorNames", methodReferenceFor(PropertiesChangedListenerService.class, "getSourceRepositoryPathToItemDecriptorNames", null, "java.util.Map"), methodReferenceFor(PropertiesChangedListenerService.class, "setSourceRepositoryPathToItemDecriptorNames", new String[] { "java.util.Map" }, "void"));

      propertyDescriptor.setBound(false);
      propertyDescriptor.setConstrained(false);

      propertyDescriptor.setPropertyEditorClass(null);
      propertyDescriptor.setExpert(false);
      propertyDescriptor.setHidden(true);
      map.put(propertyDescriptor.getName(), propertyDescriptor);
    } catch (Throwable e) {
      System.err.println("Error adding property descriptor atg.repository.PropertiesChangedListenerService.sourceRepositoryPathToItemDecriptorNames:");
      e.printStackTrace();
    }
    try {
      PropertyDescriptor propertyDescriptor = new PropertyDescriptor("itemDescriptorToPropertyNames", methodReferenceFor(PropertiesChangedListenerService.class, "getItemDescriptorToPropertyNames", null, "java.util.Map"), methodReferenceFor(PropertiesChangedListenerService.class, "setItemDescriptorToPropertyNames", new String[] { "java.util.Map" }, "void"));

      propertyDescriptor.setBound(false);
      propertyDescriptor.setConstrained(false);

      propertyDescriptor.setPropertyEditorClass(null);
      propertyDescriptor.setExpert(false);
      propertyDescriptor.setHidden(true);
      map.put(propertyDescriptor.getName(), propertyDescriptor);
    } catch (Throwable e) {
      System.err.println("Error adding property descriptor atg.repository.PropertiesChangedListenerService.itemDescriptorToPropertyNames:");
      e.printStackTrace();
    }
    try {
      // A boolean property whose getter uses the is prefix; the return type given here is
      // "boolean".
      PropertyDescriptor propertyDescriptor = new PropertyDescriptor("enabled", methodReferenceFor(PropertiesChangedListenerService.class, "isEnabled", null, "boolean"), methodReferenceFor(PropertiesChangedListenerService.class, "setEnabled", new String[] { "boolean" }, "void"));

      propertyDescriptor.setBound(false);
      propertyDescriptor.setConstrained(false);

      propertyDescriptor.setPropertyEditorClass(null);
      propertyDescriptor.setExpert(false);
      propertyDescriptor.setHidden(true);
      map.put(propertyDescriptor.getName(), propertyDescriptor);
    } catch (Throwable e) {
      System.err.println("Error adding property descriptor atg.repository.PropertiesChangedListenerService.enabled:");
      e.printStackTrace();
    }
    try {
      // Registered under the Descriptor spelling, which is a separate key from the Decriptor
      // property above, so both appear in the result.
      PropertyDescriptor propertyDescriptor = new PropertyDescriptor("sourceRepositoryPathToItemDescriptorNames", methodReferenceFor(PropertiesChangedListenerService.class, "getSourceRepositoryPathToItemDescriptorNames", null, "java.util.Map"), methodReferenceFor(PropertiesChangedListenerService.class, "setSourceRepositoryPathToItemDescriptorNames", new String[] { "java.util.Map" }, "void"));

      propertyDescriptor.setBound(false);
      propertyDescriptor.setConstrained(false);

      propertyDescriptor.setPropertyEditorClass(null);
      propertyDescriptor.setExpert(false);
      propertyDescriptor.setHidden(true);
      map.put(propertyDescriptor.getName(), propertyDescriptor);
    } catch (Throwable e) {
      System.err.println("Error adding property descriptor atg.repository.PropertiesChangedListenerService.sourceRepositoryPathToItemDescriptorNames:");
      e.printStackTrace();
    }
    try {
      // Both the getter's return type and the setter's parameter type are named
      // "java.lang.String[]".
      PropertyDescriptor propertyDescriptor = new PropertyDescriptor("excludedEventTypes", methodReferenceFor(PropertiesChangedListenerService.class, "getExcludedEventTypes", null, "java.lang.String[]"), methodReferenceFor(PropertiesChangedListenerService.class, "setExcludedEventTypes", new String[] { "java.lang.String[]" }, "void"));

      propertyDescriptor.setBound(false);
      propertyDescriptor.setConstrained(false);

      propertyDescriptor.setPropertyEditorClass(null);
      propertyDescriptor.setExpert(false);
      propertyDescriptor.setHidden(true);
      map.put(propertyDescriptor.getName(), propertyDescriptor);
    } catch (Throwable e) {
      System.err.println("Error adding property descriptor atg.repository.PropertiesChangedListenerService.excludedEventTypes:");
      e.printStackTrace();
    }

    // As with methods, the superclass merge produces the array that is cached and returned.
    propertyDescriptors = 
      mergeSuperclassPropertyBeanInfos(PropertiesChangedListenerService.class, 
      beanInfo, 
      map);
  }
  /**
   * The first call generates the data and later calls return the cached static value; there is no
   * locking, so concurrent first calls may each generate it.
   */
  public BeanDescriptor getBeanDescriptor() {
    if (beanDescriptor == null) {
      generateBeanDescriptorData();
    }
    return beanDescriptor;
  }
  /**
   * Replaces the shared static descriptor for every instance; passing null makes the next
   * getBeanDescriptor call regenerate it.
   */
  public void setBeanDescriptor(BeanDescriptor pBeanDescriptor) {
    beanDescriptor = pBeanDescriptor;
  }
  /**
   * Returns the cached event sets, generating them through the superclass merge when the cache is
   * null.
   */
  public EventSetDescriptor[] getEventSetDescriptors() {
    if (eventSetDescriptors == null) {
      generateEventSetDescriptorData();
    }
    return eventSetDescriptors;
  }
  /**
   * Overwrites the shared cache; a null argument forces regeneration on the next get.
   */
  public void setEventSetDescriptors(EventSetDescriptor[] pEventSetDescriptors) {
    eventSetDescriptors = pEventSetDescriptors;
  }
  /**
   * Builds the method descriptors only when the cache is null. Blocks that failed while building
   * leave no entry and are not retried later, because the cached array is then non-null.
   */
  public MethodDescriptor[] getMethodDescriptors() {
    if (methodDescriptors == null) {
      generateMethodDescriptorData();
    }

    return methodDescriptors;
  }
  /**
   * Replaces the shared method cache for all instances, including ones created later.
   */
  public void setMethodDescriptors(MethodDescriptor[] pMethodDescriptors) {
    methodDescriptors = pMethodDescriptors;
  }

  /**
   * Generates the property descriptors lazily; if a block fails, its property is missing from
   * every later result until the cache is reset with null.
   */
  public PropertyDescriptor[] getPropertyDescriptors()
  {
    if (propertyDescriptors == null) {
      generatePropertyDescriptorData();
    }
    return propertyDescriptors;
  }
  /**
   * Writes the shared static field; null resets it so the next get regenerates the descriptors.
   */
  public void setPropertyDescriptors(PropertyDescriptor[] pPropertyDescriptors) {
    propertyDescriptors = pPropertyDescriptors;
  }
}
