/*
 * Describes the JavaBeans metadata of SortArray (its bean, event sets, methods and properties) to
 * introspection. Each getter checks a static cache and, on first use, runs the matching generate
 * method. That method builds descriptors into a map and passes it to a superclass merge together
 * with SortArray's class, then stores the result in the static field. Every generate method first
 * goes through getSortArrayBeanInfo, which loads the resource bundle, so that the later getString
 * calls find it set. Nearly every descriptor is hidden. Only setMapEntry and the mapEntry property
 * are visible, and they carry localized short descriptions.
 */
package atg.service.util;

import atg.beaninfo.GeneratedBeanInfo;

import java.beans.BeanDescriptor;
import java.beans.EventSetDescriptor;
import java.beans.MethodDescriptor;
import java.beans.ParameterDescriptor;
import java.beans.PropertyDescriptor;
import java.util.ResourceBundle;
import java.util.concurrent.ConcurrentHashMap;

/**
 * All descriptor caches are static, so every instance of this class shares one set of results for
 * SortArray.
 */
public class SortArrayBeanInfo
  extends GeneratedBeanInfo
{
  /**
   * Public static string that is never read inside this class.
   */
  public static String beanInfoGeneratorVersion = "$Id$";
  /**
   * Shared instance that getSortArrayBeanInfo creates lazily and hands to the setters and merge
   * helpers, in place of whichever instance made the call.
   */
  static SortArrayBeanInfo mBeanInfo;
  /**
   * Each of these caches stays null until its getter first runs generation, or until its setter
   * stores a value; storing null makes the next get regenerate.
   */
  static BeanDescriptor beanDescriptor;
  static EventSetDescriptor[] eventSetDescriptors;
  static MethodDescriptor[] methodDescriptors;
  static PropertyDescriptor[] propertyDescriptors;
  /**
   * Set only by _initResourceBundle; the generate methods rely on getSortArrayBeanInfo having
   * called it before they read short descriptions.
   */
  static ResourceBundle mResourceBundle;

  /**
   * Synchronized and null-checked, so the bundle is looked up once and later calls return the
   * cached reference. If the bundle cannot be found, ResourceBundle.getBundle throws and the field
   * stays null.
   */
  private static synchronized ResourceBundle _initResourceBundle() {
    if (mResourceBundle == null) {
      mResourceBundle = ResourceBundle.getBundle("atg.service.util.UtilBeanInfoResources");
    }
    return mResourceBundle;
  }

  /**
   * Loads the resource bundle before anything else, because the method and property generators
   * call mResourceBundle.getString directly. The check-then-create on mBeanInfo is not
   * synchronized, unlike the bundle load.
   */
  private SortArrayBeanInfo getSortArrayBeanInfo()
  {
    _initResourceBundle();
    if (mBeanInfo == null) {
      mBeanInfo = new SortArrayBeanInfo();
    }
    return mBeanInfo;
  }

  /**
   * The descriptor is stored twice by effect: once in the static field, and again through
   * setBeanDescriptor on the shared instance, which writes the same static field.
   */
  private void generateBeanDescriptorData()
  {
    SortArrayBeanInfo sortArrayBeanInfo = getSortArrayBeanInfo();
    beanDescriptor = new BeanDescriptor(atg.service.util.SortArray.class);
    sortArrayBeanInfo.setBeanDescriptor(beanDescriptor);
    // Lets the superclass helper fold inherited attribute data into the shared instance after the
    // bean descriptor is set on it.
    mergeSuperclassAttributeBeanInfos(atg.service.util.SortArray.class, sortArrayBeanInfo);
  }

  /**
   * SortArray declares no event sets of its own here, so the empty map means the result comes
   * entirely from the superclass merge.
   */
  private void generateEventSetDescriptorData()
  {
    SortArrayBeanInfo sortArrayBeanInfo = getSortArrayBeanInfo();
    ConcurrentHashMap eventSetDescriptorsMap = new ConcurrentHashMap();
    eventSetDescriptors = mergeSuperclassEventSetBeanInfos(atg.service.util.SortArray.class, sortArrayBeanInfo, eventSetDescriptorsMap);
  }

  /**
   * Builds one descriptor for each of the eleven listed SortArray methods. Each sits in its own
   * try block catching Throwable, so a method that cannot be resolved only prints a message and
   * stack trace to standard error and is left out of the map, while the rest still get added.
   */
  private void generateMethodDescriptorData()
  {
    SortArrayBeanInfo sortArrayBeanInfo = getSortArrayBeanInfo();
    ConcurrentHashMap methodDescriptorsMap = new ConcurrentHashMap();
    // Add method descriptors to the ConcurrentHashMap with keys
    // representing the method signatures
    try { // MethodDescriptor for atg.service.util.SortArray.getInputArray()
      // A null parameter-type array means the no-argument overload is looked up; the final null
      // leaves the return type unconstrained for method descriptors.
      MethodDescriptor getInputArrayDesc = new MethodDescriptor(methodReferenceFor(atg.service.util.SortArray.class,"getInputArray",null,null));
      getInputArrayDesc.setExpert(false);
      getInputArrayDesc.setHidden(true);
      // The map key comes from the resolved Method's signature, so overloads with different
      // parameter types get separate entries; a repeated signature would replace the earlier
      // descriptor.
      methodDescriptorsMap.put(methodSignature(getInputArrayDesc.getMethod()), getInputArrayDesc);
    } catch (Throwable ex) { System.err.println("Error adding method descriptor atg.service.util.SortArray.getInputArray:");
      ex.printStackTrace(); }
    try { // MethodDescriptor for atg.service.util.SortArray.setInputArray(java.lang.Object[])
      ParameterDescriptor setInputArrayParamDesc0 = new ParameterDescriptor();
      setInputArrayParamDesc0.setName("pInputArray");
      // The ParameterDescriptor supplies only a display name; the name array must line up
      // one-to-one with the type-name array.
      MethodDescriptor setInputArrayDesc = new MethodDescriptor(methodReferenceFor(atg.service.util.SortArray.class,"setInputArray",new String[]{"java.lang.Object[]"},null),new ParameterDescriptor[]{setInputArrayParamDesc0});
      setInputArrayDesc.setExpert(false);
      setInputArrayDesc.setHidden(true);
      methodDescriptorsMap.put(methodSignature(setInputArrayDesc.getMethod()), setInputArrayDesc);
    } catch (Throwable ex) { System.err.println("Error adding method descriptor atg.service.util.SortArray.setInputArray:");
      ex.printStackTrace(); }
    try { // MethodDescriptor for atg.service.util.SortArray.getOutputArray()
      MethodDescriptor getOutputArrayDesc = new MethodDescriptor(methodReferenceFor(atg.service.util.SortArray.class,"getOutputArray",null,null));
      getOutputArrayDesc.setExpert(false);
      getOutputArrayDesc.setHidden(true);
      methodDescriptorsMap.put(methodSignature(getOutputArrayDesc.getMethod()), getOutputArrayDesc);
    } catch (Throwable ex) { System.err.println("Error adding method descriptor atg.service.util.SortArray.getOutputArray:");
      ex.printStackTrace(); }
    try { // MethodDescriptor for atg.service.util.SortArray.setSortDirections(java.lang.String)
      ParameterDescriptor setSortDirectionsParamDesc0 = new ParameterDescriptor();
      setSortDirectionsParamDesc0.setName("pSortDirections");
      MethodDescriptor setSortDirectionsDesc = new MethodDescriptor(methodReferenceFor(atg.service.util.SortArray.class,"setSortDirections",new String[]{"java.lang.String"},null),new ParameterDescriptor[]{setSortDirectionsParamDesc0});
      setSortDirectionsDesc.setExpert(false);
      setSortDirectionsDesc.setHidden(true);
      methodDescriptorsMap.put(methodSignature(setSortDirectionsDesc.getMethod()), setSortDirectionsDesc);
    } catch (Throwable ex) { System.err.println("Error adding method descriptor atg.service.util.SortArray.setSortDirections:");
      ex.printStackTrace(); }
    try { // MethodDescriptor for atg.service.util.SortArray.getSortProperties()
      MethodDescriptor getSortPropertiesDesc = new MethodDescriptor(methodReferenceFor(atg.service.util.SortArray.class,"getSortProperties",null,null));
      getSortPropertiesDesc.setExpert(false);
      getSortPropertiesDesc.setHidden(true);
      methodDescriptorsMap.put(methodSignature(getSortPropertiesDesc.getMethod()), getSortPropertiesDesc);
    } catch (Throwable ex) { System.err.println("Error adding method descriptor atg.service.util.SortArray.getSortProperties:");
      ex.printStackTrace(); }
    try { // MethodDescriptor for atg.service.util.SortArray.setSortProperties(java.lang.String[])
      ParameterDescriptor setSortPropertiesParamDesc0 = new ParameterDescriptor();
      setSortPropertiesParamDesc0.setName("pSortProperties");
      MethodDescriptor setSortPropertiesDesc = new MethodDescriptor(methodReferenceFor(atg.service.util.SortArray.class,"setSortProperties",new String[]{"java.lang.String[]"},null),new ParameterDescriptor[]{setSortPropertiesParamDesc0});
      setSortPropertiesDesc.setExpert(false);
      setSortPropertiesDesc.setHidden(true);
      methodDescriptorsMap.put(methodSignature(setSortPropertiesDesc.getMethod()), setSortPropertiesDesc);
    } catch (Throwable ex) { System.err.println("Error adding method descriptor atg.service.util.SortArray.setSortProperties:");
      ex.printStackTrace(); }
    try { // MethodDescriptor for atg.service.util.SortArray.getLocale()
      MethodDescriptor getLocaleDesc = new MethodDescriptor(methodReferenceFor(atg.service.util.SortArray.class,"getLocale",null,null));
      getLocaleDesc.setExpert(false);
      getLocaleDesc.setHidden(true);
      methodDescriptorsMap.put(methodSignature(getLocaleDesc.getMethod()), getLocaleDesc);
    } catch (Throwable ex) { System.err.println("Error adding method descriptor atg.service.util.SortArray.getLocale:");
      ex.printStackTrace(); }
    try { // MethodDescriptor for atg.service.util.SortArray.setLocale(java.util.Locale)
      ParameterDescriptor setLocaleParamDesc0 = new ParameterDescriptor();
      setLocaleParamDesc0.setName("pLocale");
      MethodDescriptor setLocaleDesc = new MethodDescriptor(methodReferenceFor(atg.service.util.SortArray.class,"setLocale",new String[]{"java.util.Locale"},null),new ParameterDescriptor[]{setLocaleParamDesc0});
      setLocaleDesc.setExpert(false);
      setLocaleDesc.setHidden(true);
      methodDescriptorsMap.put(methodSignature(setLocaleDesc.getMethod()), setLocaleDesc);
    } catch (Throwable ex) { System.err.println("Error adding method descriptor atg.service.util.SortArray.setLocale:");
      ex.printStackTrace(); }
    // The one visible method descriptor; both it and its parameter take short descriptions from
    // the bundle. A missing key throws MissingResourceException, which the catch below turns into
    // a skipped entry.
    try { // MethodDescriptor for atg.service.util.SortArray.setMapEntry(boolean)
      ParameterDescriptor setMapEntryParamDesc0 = new ParameterDescriptor();
      setMapEntryParamDesc0.setName("pMapEntry");
      setMapEntryParamDesc0.setShortDescription(mResourceBundle.getString("SortArray.setMapEntry.param0.shortDescription"));
      MethodDescriptor setMapEntryDesc = new MethodDescriptor(methodReferenceFor(atg.service.util.SortArray.class,"setMapEntry",new String[]{"boolean"},null),new ParameterDescriptor[]{setMapEntryParamDesc0});
      setMapEntryDesc.setExpert(false);
      setMapEntryDesc.setHidden(false);
      setMapEntryDesc.setShortDescription(mResourceBundle.getString("SortArray.setMapEntry.shortDescription"));
      methodDescriptorsMap.put(methodSignature(setMapEntryDesc.getMethod()), setMapEntryDesc);
    } catch (Throwable ex) { System.err.println("Error adding method descriptor atg.service.util.SortArray.setMapEntry:");
      ex.printStackTrace(); }
    try { // MethodDescriptor for atg.service.util.SortArray.isMapEntry()
      MethodDescriptor isMapEntryDesc = new MethodDescriptor(methodReferenceFor(atg.service.util.SortArray.class,"isMapEntry",null,null));
      isMapEntryDesc.setExpert(false);
      isMapEntryDesc.setHidden(true);
      methodDescriptorsMap.put(methodSignature(isMapEntryDesc.getMethod()), isMapEntryDesc);
    } catch (Throwable ex) { System.err.println("Error adding method descriptor atg.service.util.SortArray.isMapEntry:");
      ex.printStackTrace(); }
    // Two ParameterDescriptors in the same order as the two Object type names, so pObject1 and
    // pObject2 describe the first and second arguments.
    try { // MethodDescriptor for atg.service.util.SortArray.order(java.lang.Object, java.lang.Object)
      ParameterDescriptor orderParamDesc0 = new ParameterDescriptor();
      orderParamDesc0.setName("pObject1");
      ParameterDescriptor orderParamDesc1 = new ParameterDescriptor();
      orderParamDesc1.setName("pObject2");
      MethodDescriptor orderDesc = new MethodDescriptor(methodReferenceFor(atg.service.util.SortArray.class,"order",new String[]{"java.lang.Object", "java.lang.Object"},null),new ParameterDescriptor[]{orderParamDesc0, orderParamDesc1});
      orderDesc.setExpert(false);
      orderDesc.setHidden(true);
      methodDescriptorsMap.put(methodSignature(orderDesc.getMethod()), orderDesc);
    } catch (Throwable ex) { System.err.println("Error adding method descriptor atg.service.util.SortArray.order:");
      ex.printStackTrace(); }
    // Whatever survived the try blocks is merged with inherited method descriptors and cached. If
    // every lookup failed, only the superclass contribution remains.
    methodDescriptors = mergeSuperclassMethodBeanInfos(atg.service.util.SortArray.class, sortArrayBeanInfo, methodDescriptorsMap);
  }

  /**
   * Builds descriptors for six properties, keyed by property name, so a later put under the same
   * name would replace an earlier one. Map order is not insertion order, so the order in which
   * entries are built here does not carry over.
   */
  private void generatePropertyDescriptorData()
  {
    SortArrayBeanInfo sortArrayBeanInfo = getSortArrayBeanInfo();

    ConcurrentHashMap propertyDescriptorsMap = new ConcurrentHashMap();
    // Add property descriptors to the ConcurrentHashMap with keys
    // representing the property names.
    try { // Property descriptor:  locale
      // A property descriptor pairs a read and a write Method; the last argument names the
      // expected return type of each accessor, such as java.util.Locale for getLocale and void for
      // setLocale.
      PropertyDescriptor localeDesc = new PropertyDescriptor("locale",methodReferenceFor(atg.service.util.SortArray.class,"getLocale",null,"java.util.Locale"),methodReferenceFor(atg.service.util.SortArray.class,"setLocale",new String[]{"java.util.Locale"},"void"));
      localeDesc.setBound(false);
      localeDesc.setConstrained(false);
      // A null editor class leaves property-editor lookup to the standard JavaBeans mechanism.
      localeDesc.setPropertyEditorClass(null);
      localeDesc.setExpert(false);
      localeDesc.setHidden(true);
      propertyDescriptorsMap.put(localeDesc.getName(), localeDesc);
    } catch (Throwable ex) { System.err.println("Error adding property descriptor atg.service.util.SortArray.locale:");
      ex.printStackTrace(); }
    try { // Property descriptor:  sortDirections
      // The null read method makes sortDirections write-only: it can be set through
      // setSortDirections, but introspection offers no getter for it.
      PropertyDescriptor sortDirectionsDesc = new PropertyDescriptor("sortDirections",null,methodReferenceFor(atg.service.util.SortArray.class,"setSortDirections",new String[]{"java.lang.String"},"void"));
      sortDirectionsDesc.setBound(false);
      sortDirectionsDesc.setConstrained(false);
      sortDirectionsDesc.setPropertyEditorClass(null);
      sortDirectionsDesc.setExpert(false);
      sortDirectionsDesc.setHidden(true);
      propertyDescriptorsMap.put(sortDirectionsDesc.getName(), sortDirectionsDesc);
    } catch (Throwable ex) { System.err.println("Error adding property descriptor atg.service.util.SortArray.sortDirections:");
      ex.printStackTrace(); }
    try { // Property descriptor:  inputArray
      PropertyDescriptor inputArrayDesc = new PropertyDescriptor("inputArray",methodReferenceFor(atg.service.util.SortArray.class,"getInputArray",null,"java.lang.Object[]"),methodReferenceFor(atg.service.util.SortArray.class,"setInputArray",new String[]{"java.lang.Object[]"},"void"));
      inputArrayDesc.setBound(false);
      inputArrayDesc.setConstrained(false);
      inputArrayDesc.setPropertyEditorClass(null);
      inputArrayDesc.setExpert(false);
      inputArrayDesc.setHidden(true);
      propertyDescriptorsMap.put(inputArrayDesc.getName(), inputArrayDesc);
    } catch (Throwable ex) { System.err.println("Error adding property descriptor atg.service.util.SortArray.inputArray:");
      ex.printStackTrace(); }
    try { // Property descriptor:  mapEntry
      // A boolean property uses isMapEntry as its reader, matching the JavaBeans naming for
      // boolean getters.
      PropertyDescriptor mapEntryDesc = new PropertyDescriptor("mapEntry",methodReferenceFor(atg.service.util.SortArray.class,"isMapEntry",null,"boolean"),methodReferenceFor(atg.service.util.SortArray.class,"setMapEntry",new String[]{"boolean"},"void"));
      mapEntryDesc.setBound(false);
      mapEntryDesc.setConstrained(false);
      mapEntryDesc.setPropertyEditorClass(null);
      mapEntryDesc.setExpert(false);
      // mapEntry is the only property left visible, and the only one whose short description is
      // read from the bundle.
      mapEntryDesc.setHidden(false);
      mapEntryDesc.setShortDescription(mResourceBundle.getString("SortArray.mapEntry.shortDescription"));
      propertyDescriptorsMap.put(mapEntryDesc.getName(), mapEntryDesc);
    } catch (Throwable ex) { System.err.println("Error adding property descriptor atg.service.util.SortArray.mapEntry:");
      ex.printStackTrace(); }
    try { // Property descriptor:  outputArray
      // The null write method makes outputArray read-only; it is exposed only through
      // getOutputArray.
      PropertyDescriptor outputArrayDesc = new PropertyDescriptor("outputArray",methodReferenceFor(atg.service.util.SortArray.class,"getOutputArray",null,"java.lang.Object[]"),null);
      outputArrayDesc.setBound(false);
      outputArrayDesc.setConstrained(false);
      outputArrayDesc.setPropertyEditorClass(null);
      outputArrayDesc.setExpert(false);
      outputArrayDesc.setHidden(true);
      propertyDescriptorsMap.put(outputArrayDesc.getName(), outputArrayDesc);
    } catch (Throwable ex) { System.err.println("Error adding property descriptor atg.service.util.SortArray.outputArray:");
      ex.printStackTrace(); }
    try { // Property descriptor:  sortProperties
      PropertyDescriptor sortPropertiesDesc = new PropertyDescriptor("sortProperties",methodReferenceFor(atg.service.util.SortArray.class,"getSortProperties",null,"java.lang.String[]"),methodReferenceFor(atg.service.util.SortArray.class,"setSortProperties",new String[]{"java.lang.String[]"},"void"));
      sortPropertiesDesc.setBound(false);
      sortPropertiesDesc.setConstrained(false);
      sortPropertiesDesc.setPropertyEditorClass(null);
      sortPropertiesDesc.setExpert(false);
      sortPropertiesDesc.setHidden(true);
      propertyDescriptorsMap.put(sortPropertiesDesc.getName(), sortPropertiesDesc);
    } catch (Throwable ex) { System.err.println("Error adding property descriptor atg.service.util.SortArray.sortProperties:");
      ex.printStackTrace(); }
    // Merges the collected properties with those inherited by SortArray and caches the array that
    // getPropertyDescriptors returns.
    propertyDescriptors = mergeSuperclassPropertyBeanInfos(atg.service.util.SortArray.class, sortArrayBeanInfo, propertyDescriptorsMap);
  }

  /**
   * Generates on the first call only; later calls return the cached static descriptor until a
   * setter replaces it.
   */
  @Override
  public BeanDescriptor getBeanDescriptor()
  {
    if (beanDescriptor == null)
    {
      generateBeanDescriptorData();
    }
    return beanDescriptor;
  }

  /**
   * Overwrites the shared static field, so the new value is seen by every instance, not just this
   * one.
   */
  @Override
  public void setBeanDescriptor(BeanDescriptor beanDesc)
  {
    beanDescriptor = beanDesc;
  }

  /**
   * Returns what the superclass merge produced for SortArray, generating it on first use.
   */
  @Override
  public EventSetDescriptor[] getEventSetDescriptors()
  {
    if (eventSetDescriptors == null)
    {
      generateEventSetDescriptorData();
    }
    return eventSetDescriptors;
  }

  @Override
  public void setEventSetDescriptors(EventSetDescriptor[] eventSetDesc)
  {
    eventSetDescriptors = eventSetDesc;
  }

  /**
   * Lazily builds and caches the merged method descriptors; a null from the merge would trigger
   * regeneration on the next call.
   */
  @Override
  public MethodDescriptor[] getMethodDescriptors()
  {
    if (methodDescriptors == null)
    {
      generateMethodDescriptorData();
    }
    return methodDescriptors;
  }

  @Override
  public void setMethodDescriptors(MethodDescriptor[] methodDesc)
  {
    methodDescriptors = methodDesc;
  }

  /**
   * Same lazy pattern as the other getters: generate once, then return the cached merged array.
   */
  @Override
  public PropertyDescriptor[] getPropertyDescriptors()
  {
    if (propertyDescriptors == null)
    {
      generatePropertyDescriptorData();
    }
    return propertyDescriptors;
  }

  /**
   * Replaces the cached properties for every instance; passing null forces the next
   * getPropertyDescriptors call to rebuild them.
   */
  @Override
  public void setPropertyDescriptors(PropertyDescriptor[] propertyDesc)
  {
    propertyDescriptors = propertyDesc;
  }
}
