/*
 * Builds and caches the JavaBeans metadata (bean, event-set, method and property descriptors) that
 * introspection reports for atg.adapter.gsa.EnumPropertyDescriptor. Each public getter checks its
 * static cache field and, if it is null, runs a generate step that fills the field. The method and
 * property steps put one descriptor per member into a map, then pass the map to a superclass merge
 * helper whose result becomes the cached array. All caches and the text bundle are static, so
 * every instance reads and writes the same descriptors. The resource bundle must be loaded before
 * any descriptor text is looked up, and each generate step does this by fetching the shared
 * instance first.
 */
package atg.adapter.gsa;

import atg.beaninfo.GeneratedBeanInfo;

import java.beans.BeanDescriptor;
import java.beans.EventSetDescriptor;
import java.beans.MethodDescriptor;
import java.beans.ParameterDescriptor;
import java.beans.PropertyDescriptor;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Extends GeneratedBeanInfo, which supplies methodReferenceFor, methodSignature and the
 * mergeSuperclass helpers used below. All of its own state is held in static fields, so the
 * getters and setters act the same whichever instance calls them.
 */
public class EnumPropertyDescriptorBeanInfo extends GeneratedBeanInfo
{
  /**
   * This is a version string for beaninfo representation
   */
  public static String beanInfoGeneratorVersion = "$Id$";

  /**
   * Shared instance, created the first time getEnumPropertyDescriptorBeanInfo runs. The generate
   * steps pass it to the merge helpers and call setBeanDescriptor on it. Because the setters only
   * write static fields, calling them on this instance or on any other has the same effect.
   */
  static EnumPropertyDescriptorBeanInfo mBeanInfo = null;

  /**
   * Lazy caches, one for each kind of descriptor. Null means not yet built, so the matching getter
   * builds it on its next call. Each setter writes straight into one of these fields, so any
   * instance can replace the data or clear it to force a rebuild.
   */
  static BeanDescriptor beanDescriptor = null;
  static EventSetDescriptor[] eventSetDescriptors = null;
  static MethodDescriptor[] methodDescriptors = null;
  static PropertyDescriptor[] propertyDescriptors = null;
  /**
   * Bundle that supplies the short-description text for the few descriptors that carry one. It
   * stays null until _initResourceBundle runs, and the lookups in the generate steps read this
   * field directly, so that load must come first.
   */
  static ResourceBundle mResourceBundle = null;

  /**
   * Loads the bundle once, under the class lock, then returns the same object on every later call.
   * ResourceBundle.getBundle throws MissingResourceException if no bundle with this base name can
   * be found, and that exception passes to whoever called this method.
   */
  private static synchronized ResourceBundle _initResourceBundle()
  {
    if (mResourceBundle == null) {
      mResourceBundle = ResourceBundle.getBundle("atg.adapter.gsa.GsaBeanInfoResources");
    }
    return mResourceBundle;
  }

  /**
   * Loads the bundle as a side effect before returning the shared instance. Every generate step
   * calls this first, which is why the bundle is ready before the getString lookups that follow.
   */
  private EnumPropertyDescriptorBeanInfo getEnumPropertyDescriptorBeanInfo() {
    _initResourceBundle();
    // Creates the shared instance only on first use. It need not be the instance whose getter was
    // called, but since the state is static the result is the same.
    if (mBeanInfo == null) {
      mBeanInfo = new EnumPropertyDescriptorBeanInfo();
    }
    return mBeanInfo;
  }

  /**
   * Builds the bean descriptor for EnumPropertyDescriptor and hands it, with the shared instance,
   * to mergeSuperclassAttributeBeanInfos.
   */
  private void generateBeanDescriptorData ()
  {
    EnumPropertyDescriptorBeanInfo enumPropertyDescriptorBeanInfo = getEnumPropertyDescriptorBeanInfo();
    
    // The static field is set here, before the merge runs. So getBeanDescriptor sees a non-null
    // value afterwards even if the merge changes nothing.
    beanDescriptor = new BeanDescriptor(atg.adapter.gsa.EnumPropertyDescriptor.class);
    // setBeanDescriptor writes the same static field again with the same object. The call leaves
    // the stored descriptor unchanged.
    enumPropertyDescriptorBeanInfo.setBeanDescriptor (beanDescriptor);
    mergeSuperclassAttributeBeanInfos(atg.adapter.gsa.EnumPropertyDescriptor.class, enumPropertyDescriptorBeanInfo);
  }

  /**
   * Builds the event-set descriptors without declaring any local event sets. The array stored is
   * whatever mergeSuperclassEventSetBeanInfos returns for an empty map.
   */
  private void generateEventSetDescriptorData () 
  {
    EnumPropertyDescriptorBeanInfo enumPropertyDescriptorBeanInfo = getEnumPropertyDescriptorBeanInfo();
    // Left empty on purpose: nothing is added before the merge, so every event set in the result
    // comes from the helper.
    Map eventSets = new ConcurrentHashMap();

    // If the helper returns null, the field stays null, and getEventSetDescriptors runs this step
    // again on every call.
    eventSetDescriptors = mergeSuperclassEventSetBeanInfos(atg.adapter.gsa.EnumPropertyDescriptor.class, enumPropertyDescriptorBeanInfo, eventSets);
  }

  /**
   * Builds one MethodDescriptor for each of 32 declared methods, keys each one by the signature of
   * its resolved java.lang.reflect.Method, and merges the map with the superclass data. Each
   * method sits in its own try block, so a failure loses only that descriptor. For example, if one
   * lookup throws, 31 entries reach the merge and the error is printed to System.err.
   */
  private void generateMethodDescriptorData ()
  {
    EnumPropertyDescriptorBeanInfo enumPropertyDescriptorBeanInfo = getEnumPropertyDescriptorBeanInfo();
    // ConcurrentHashMap rejects null keys and values, so a null signature would throw inside the
    // try block and drop only that one entry. The map keeps no insertion order.
    Map methods = new ConcurrentHashMap();

    // Each block follows the same steps. methodReferenceFor resolves the method from its name and
    // the fully qualified names of its parameter types. Parameter names are set on
    // ParameterDescriptor objects, given in the same order as those types. The descriptor is
    // marked non-expert and, in most blocks, hidden.
    try {
      ParameterDescriptor isValidValue_paramDesc0 = new ParameterDescriptor();
      // The type list new String[] {"java.lang.Object"} must match the declared parameter types
      // exactly for the lookup to succeed; the null last argument gives no return-type name. A
      // type mismatch throws, and the catch below only prints it.
      MethodDescriptor isValidValue_methodDesc = 
        new MethodDescriptor (methodReferenceFor(atg.adapter.gsa.EnumPropertyDescriptor.class,
                                                 "isValidValue", new String[] {
                                                   "java.lang.Object" }, null),
                              new ParameterDescriptor[] {isValidValue_paramDesc0 });

      isValidValue_paramDesc0.setName("pPropertyValue");
      isValidValue_methodDesc.setExpert (false);
      isValidValue_methodDesc.setHidden (true);
      // The key is built from the resolved Method rather than from the name in the string. A later
      // put with an equal key replaces the earlier descriptor.
      methods.put(methodSignature(isValidValue_methodDesc.getMethod()), isValidValue_methodDesc);
    }
    catch (Throwable t) {
      System.err.println ("Error adding method descriptor atg.adapter.gsa.EnumPropertyDescriptor.isValidValue:");
      t.printStackTrace();
    }

    try {
      ParameterDescriptor isValidMultiValue_paramDesc0 = new ParameterDescriptor();
      MethodDescriptor isValidMultiValue_methodDesc = 
        new MethodDescriptor (methodReferenceFor(atg.adapter.gsa.EnumPropertyDescriptor.class,
                                                 "isValidMultiValue", new String[] {
                                                   "java.lang.Object" }, null),
                              new ParameterDescriptor[] {isValidMultiValue_paramDesc0 });

      isValidMultiValue_paramDesc0.setName("pPropertyValue");
      isValidMultiValue_methodDesc.setExpert (false);
      isValidMultiValue_methodDesc.setHidden (true);
      methods.put(methodSignature(isValidMultiValue_methodDesc.getMethod()), isValidMultiValue_methodDesc);
    }
    catch (Throwable t) {
      System.err.println ("Error adding method descriptor atg.adapter.gsa.EnumPropertyDescriptor.isValidMultiValue:");
      t.printStackTrace();
    }

    // Here the parameter type is java.util.Map, and the List and Set checks below use their own
    // interface types. Each name must match the declared signature for methodReferenceFor to find
    // the method.
    try {
      ParameterDescriptor isValidMapValue_paramDesc0 = new ParameterDescriptor();
      MethodDescriptor isValidMapValue_methodDesc = 
        new MethodDescriptor (methodReferenceFor(atg.adapter.gsa.EnumPropertyDescriptor.class,
                                                 "isValidMapValue", new String[] {
                                                   "java.util.Map" }, null),
                              new ParameterDescriptor[] {isValidMapValue_paramDesc0 });

      isValidMapValue_paramDesc0.setName("pPropertyValue");
      isValidMapValue_methodDesc.setExpert (false);
      isValidMapValue_methodDesc.setHidden (true);
      methods.put(methodSignature(isValidMapValue_methodDesc.getMethod()), isValidMapValue_methodDesc);
    }
    catch (Throwable t) {
      System.err.println ("Error adding method descriptor atg.adapter.gsa.EnumPropertyDescriptor.isValidMapValue:");
      t.printStackTrace();
    }

    try {
      ParameterDescriptor isValidListValue_paramDesc0 = new ParameterDescriptor();
      MethodDescriptor isValidListValue_methodDesc = 
        new MethodDescriptor (methodReferenceFor(atg.adapter.gsa.EnumPropertyDescriptor.class,
                                                 "isValidListValue", new String[] {
                                                   "java.util.List" }, null),
                              new ParameterDescriptor[] {isValidListValue_paramDesc0 });

      isValidListValue_paramDesc0.setName("pPropertyValue");
      isValidListValue_methodDesc.setExpert (false);
      isValidListValue_methodDesc.setHidden (true);
      methods.put(methodSignature(isValidListValue_methodDesc.getMethod()), isValidListValue_methodDesc);
    }
    catch (Throwable t) {
      System.err.println ("Error adding method descriptor atg.adapter.gsa.EnumPropertyDescriptor.isValidListValue:");
      t.printStackTrace();
    }

    try {
      ParameterDescriptor isValidSetValue_paramDesc0 = new ParameterDescriptor();
      MethodDescriptor isValidSetValue_methodDesc = 
        new MethodDescriptor (methodReferenceFor(atg.adapter.gsa.EnumPropertyDescriptor.class,
                                                 "isValidSetValue", new String[] {
                                                   "java.util.Set" }, null),
                              new ParameterDescriptor[] {isValidSetValue_paramDesc0 });

      isValidSetValue_paramDesc0.setName("pPropertyValue");
      isValidSetValue_methodDesc.setExpert (false);
      isValidSetValue_methodDesc.setHidden (true);
      methods.put(methodSignature(isValidSetValue_methodDesc.getMethod()), isValidSetValue_methodDesc);
    }
    catch (Throwable t) {
      System.err.println ("Error adding method descriptor atg.adapter.gsa.EnumPropertyDescriptor.isValidSetValue:");
      t.printStackTrace();
    }

    // The array and enumeration checks take java.lang.Object, like the single-value and
    // multi-value checks, so only the method names tell these four lookups apart.
    try {
      ParameterDescriptor isValidArrayValue_paramDesc0 = new ParameterDescriptor();
      MethodDescriptor isValidArrayValue_methodDesc = 
        new MethodDescriptor (methodReferenceFor(atg.adapter.gsa.EnumPropertyDescriptor.class,
                                                 "isValidArrayValue", new String[] {
                                                   "java.lang.Object" }, null),
                              new ParameterDescriptor[] {isValidArrayValue_paramDesc0 });

      isValidArrayValue_paramDesc0.setName("pPropertyValue");
      isValidArrayValue_methodDesc.setExpert (false);
      isValidArrayValue_methodDesc.setHidden (true);
      methods.put(methodSignature(isValidArrayValue_methodDesc.getMethod()), isValidArrayValue_methodDesc);
    }
    catch (Throwable t) {
      System.err.println ("Error adding method descriptor atg.adapter.gsa.EnumPropertyDescriptor.isValidArrayValue:");
      t.printStackTrace();
    }

    try {
      ParameterDescriptor isValidEnumerationValue_paramDesc0 = new ParameterDescriptor();
      MethodDescriptor isValidEnumerationValue_methodDesc = 
        new MethodDescriptor (methodReferenceFor(atg.adapter.gsa.EnumPropertyDescriptor.class,
                                                 "isValidEnumerationValue", new String[] {
                                                   "java.lang.Object" }, null),
                              new ParameterDescriptor[] {isValidEnumerationValue_paramDesc0 });

      isValidEnumerationValue_paramDesc0.setName("pPropertyValue");
      isValidEnumerationValue_methodDesc.setExpert (false);
      isValidEnumerationValue_methodDesc.setHidden (true);
      methods.put(methodSignature(isValidEnumerationValue_methodDesc.getMethod()), isValidEnumerationValue_methodDesc);
    }
    catch (Throwable t) {
      System.err.println ("Error adding method descriptor atg.adapter.gsa.EnumPropertyDescriptor.isValidEnumerationValue:");
      t.printStackTrace();
    }

    // This method is also used as the write-only accessor for the defaultValueString property
    // built further down, so its parameter type must match in both places.
    try {
      ParameterDescriptor setDefaultValueString_paramDesc0 = new ParameterDescriptor();
      MethodDescriptor setDefaultValueString_methodDesc = 
        new MethodDescriptor (methodReferenceFor(atg.adapter.gsa.EnumPropertyDescriptor.class,
                                                 "setDefaultValueString", new String[] {
                                                   "java.lang.String" }, null),
                              new ParameterDescriptor[] {setDefaultValueString_paramDesc0 });

      setDefaultValueString_paramDesc0.setName("pDefaultValueString");
      setDefaultValueString_methodDesc.setExpert (false);
      setDefaultValueString_methodDesc.setHidden (true);
      methods.put(methodSignature(setDefaultValueString_methodDesc.getMethod()), setDefaultValueString_methodDesc);
    }
    catch (Throwable t) {
      System.err.println ("Error adding method descriptor atg.adapter.gsa.EnumPropertyDescriptor.setDefaultValueString:");
      t.printStackTrace();
    }

    // No-argument method: a null type list is passed and the MethodDescriptor is built without
    // ParameterDescriptors. The same pattern is used for each getter below.
    try {
      MethodDescriptor getPropertyType_methodDesc = 
        new MethodDescriptor (methodReferenceFor(atg.adapter.gsa.EnumPropertyDescriptor.class,
                                                 "getPropertyType", null, null));

      getPropertyType_methodDesc.setExpert (false);
      getPropertyType_methodDesc.setHidden (true);
      methods.put(methodSignature(getPropertyType_methodDesc.getMethod()), getPropertyType_methodDesc);
    }
    catch (Throwable t) {
      System.err.println ("Error adding method descriptor atg.adapter.gsa.EnumPropertyDescriptor.getPropertyType:");
      t.printStackTrace();
    }

    try {
      ParameterDescriptor isCollectionClass_paramDesc0 = new ParameterDescriptor();
      MethodDescriptor isCollectionClass_methodDesc = 
        new MethodDescriptor (methodReferenceFor(atg.adapter.gsa.EnumPropertyDescriptor.class,
                                                 "isCollectionClass", new String[] {
                                                   "java.lang.Class" }, null),
                              new ParameterDescriptor[] {isCollectionClass_paramDesc0 });

      isCollectionClass_paramDesc0.setName("pClass");
      isCollectionClass_methodDesc.setExpert (false);
      isCollectionClass_methodDesc.setHidden (true);
      methods.put(methodSignature(isCollectionClass_methodDesc.getMethod()), isCollectionClass_methodDesc);
    }
    catch (Throwable t) {
      System.err.println ("Error adding method descriptor atg.adapter.gsa.EnumPropertyDescriptor.isCollectionClass:");
      t.printStackTrace();
    }

    try {
      ParameterDescriptor convertValueToCode_paramDesc0 = new ParameterDescriptor();
      MethodDescriptor convertValueToCode_methodDesc = 
        new MethodDescriptor (methodReferenceFor(atg.adapter.gsa.EnumPropertyDescriptor.class,
                                                 "convertValueToCode", new String[] {
                                                   "java.lang.Object" }, null),
                              new ParameterDescriptor[] {convertValueToCode_paramDesc0 });

      convertValueToCode_paramDesc0.setName("pValue");
      convertValueToCode_methodDesc.setExpert (false);
      convertValueToCode_methodDesc.setHidden (true);
      methods.put(methodSignature(convertValueToCode_methodDesc.getMethod()), convertValueToCode_methodDesc);
    }
    catch (Throwable t) {
      System.err.println ("Error adding method descriptor atg.adapter.gsa.EnumPropertyDescriptor.convertValueToCode:");
      t.printStackTrace();
    }

    // The parameter type is the boxed java.lang.Integer, not int, so a method declared with a
    // primitive int would not match this lookup.
    try {
      ParameterDescriptor convertCodeToValue_paramDesc0 = new ParameterDescriptor();
      MethodDescriptor convertCodeToValue_methodDesc = 
        new MethodDescriptor (methodReferenceFor(atg.adapter.gsa.EnumPropertyDescriptor.class,
                                                 "convertCodeToValue", new String[] {
                                                   "java.lang.Integer" }, null),
                              new ParameterDescriptor[] {convertCodeToValue_paramDesc0 });

      convertCodeToValue_paramDesc0.setName("pCode");
      convertCodeToValue_methodDesc.setExpert (false);
      convertCodeToValue_methodDesc.setHidden (true);
      methods.put(methodSignature(convertCodeToValue_methodDesc.getMethod()), convertCodeToValue_methodDesc);
    }
    catch (Throwable t) {
      System.err.println ("Error adding method descriptor atg.adapter.gsa.EnumPropertyDescriptor.convertCodeToValue:");
      t.printStackTrace();
    }

    try {
      MethodDescriptor getComponentPropertyType_methodDesc = 
        new MethodDescriptor (methodReferenceFor(atg.adapter.gsa.EnumPropertyDescriptor.class,
                                                 "getComponentPropertyType", null, null));

      getComponentPropertyType_methodDesc.setExpert (false);
      getComponentPropertyType_methodDesc.setHidden (true);
      methods.put(methodSignature(getComponentPropertyType_methodDesc.getMethod()), getComponentPropertyType_methodDesc);
    }
    catch (Throwable t) {
      System.err.println ("Error adding method descriptor atg.adapter.gsa.EnumPropertyDescriptor.getComponentPropertyType:");
      t.printStackTrace();
    }

    // Three parameters, typed String, int and String. The three ParameterDescriptors are given in
    // that order, and the names set below must follow it, so pValue, pCode and pResource line up
    // with positions 0, 1 and 2.
    try {
      ParameterDescriptor addEnumeratedOption_paramDesc0 = new ParameterDescriptor();
      ParameterDescriptor addEnumeratedOption_paramDesc1 = new ParameterDescriptor();
      ParameterDescriptor addEnumeratedOption_paramDesc2 = new ParameterDescriptor();
      MethodDescriptor addEnumeratedOption_methodDesc = 
        new MethodDescriptor (methodReferenceFor(atg.adapter.gsa.EnumPropertyDescriptor.class,
                                                 "addEnumeratedOption", new String[] {
                                                   "java.lang.String",
                                                   "int",
                                                   "java.lang.String" }, null),
                              new ParameterDescriptor[] {addEnumeratedOption_paramDesc0, addEnumeratedOption_paramDesc1, addEnumeratedOption_paramDesc2 });

      addEnumeratedOption_paramDesc0.setName("pValue");
      addEnumeratedOption_paramDesc1.setName("pCode");
      addEnumeratedOption_paramDesc2.setName("pResource");
      addEnumeratedOption_methodDesc.setExpert (false);
      addEnumeratedOption_methodDesc.setHidden (true);
      methods.put(methodSignature(addEnumeratedOption_methodDesc.getMethod()), addEnumeratedOption_methodDesc);
    }
    catch (Throwable t) {
      System.err.println ("Error adding method descriptor atg.adapter.gsa.EnumPropertyDescriptor.addEnumeratedOption:");
      t.printStackTrace();
    }

    try {
      MethodDescriptor getEnumeratedValues_methodDesc = 
        new MethodDescriptor (methodReferenceFor(atg.adapter.gsa.EnumPropertyDescriptor.class,
                                                 "getEnumeratedValues", null, null));

      getEnumeratedValues_methodDesc.setExpert (false);
      getEnumeratedValues_methodDesc.setHidden (true);
      methods.put(methodSignature(getEnumeratedValues_methodDesc.getMethod()), getEnumeratedValues_methodDesc);
    }
    catch (Throwable t) {
      System.err.println ("Error adding method descriptor atg.adapter.gsa.EnumPropertyDescriptor.getEnumeratedValues:");
      t.printStackTrace();
    }

    try {
      MethodDescriptor getEnumeratedCodes_methodDesc = 
        new MethodDescriptor (methodReferenceFor(atg.adapter.gsa.EnumPropertyDescriptor.class,
                                                 "getEnumeratedCodes", null, null));

      getEnumeratedCodes_methodDesc.setExpert (false);
      getEnumeratedCodes_methodDesc.setHidden (true);
      methods.put(methodSignature(getEnumeratedCodes_methodDesc.getMethod()), getEnumeratedCodes_methodDesc);
    }
    catch (Throwable t) {
      System.err.println ("Error adding method descriptor atg.adapter.gsa.EnumPropertyDescriptor.getEnumeratedCodes:");
      t.printStackTrace();
    }

    try {
      MethodDescriptor getEnumeratedResources_methodDesc = 
        new MethodDescriptor (methodReferenceFor(atg.adapter.gsa.EnumPropertyDescriptor.class,
                                                 "getEnumeratedResources", null, null));

      getEnumeratedResources_methodDesc.setExpert (false);
      getEnumeratedResources_methodDesc.setHidden (true);
      methods.put(methodSignature(getEnumeratedResources_methodDesc.getMethod()), getEnumeratedResources_methodDesc);
    }
    catch (Throwable t) {
      System.err.println ("Error adding method descriptor atg.adapter.gsa.EnumPropertyDescriptor.getEnumeratedResources:");
      t.printStackTrace();
    }

    try {
      MethodDescriptor getEnumeratedOptions_methodDesc = 
        new MethodDescriptor (methodReferenceFor(atg.adapter.gsa.EnumPropertyDescriptor.class,
                                                 "getEnumeratedOptions", null, null));

      getEnumeratedOptions_methodDesc.setExpert (false);
      getEnumeratedOptions_methodDesc.setHidden (true);
      methods.put(methodSignature(getEnumeratedOptions_methodDesc.getMethod()), getEnumeratedOptions_methodDesc);
    }
    catch (Throwable t) {
      System.err.println ("Error adding method descriptor atg.adapter.gsa.EnumPropertyDescriptor.getEnumeratedOptions:");
      t.printStackTrace();
    }

    try {
      MethodDescriptor createPropertyEditor_methodDesc = 
        new MethodDescriptor (methodReferenceFor(atg.adapter.gsa.EnumPropertyDescriptor.class,
                                                 "createPropertyEditor", null, null));

      createPropertyEditor_methodDesc.setExpert (false);
      createPropertyEditor_methodDesc.setHidden (true);
      methods.put(methodSignature(createPropertyEditor_methodDesc.getMethod()), createPropertyEditor_methodDesc);
    }
    catch (Throwable t) {
      System.err.println ("Error adding method descriptor atg.adapter.gsa.EnumPropertyDescriptor.createPropertyEditor:");
      t.printStackTrace();
    }

    try {
      ParameterDescriptor createLocalePropertyEditor_paramDesc0 = new ParameterDescriptor();
      MethodDescriptor createLocalePropertyEditor_methodDesc = 
        new MethodDescriptor (methodReferenceFor(atg.adapter.gsa.EnumPropertyDescriptor.class,
                                                 "createLocalePropertyEditor", new String[] {
                                                   "java.util.Locale" }, null),
                              new ParameterDescriptor[] {createLocalePropertyEditor_paramDesc0 });

      createLocalePropertyEditor_paramDesc0.setName("pLocale");
      createLocalePropertyEditor_methodDesc.setExpert (false);
      createLocalePropertyEditor_methodDesc.setHidden (true);
      methods.put(methodSignature(createLocalePropertyEditor_methodDesc.getMethod()), createLocalePropertyEditor_methodDesc);
    }
    catch (Throwable t) {
      System.err.println ("Error adding method descriptor atg.adapter.gsa.EnumPropertyDescriptor.createLocalePropertyEditor:");
      t.printStackTrace();
    }

    try {
      MethodDescriptor getLocalizedEnumeratedValues_methodDesc = 
        new MethodDescriptor (methodReferenceFor(atg.adapter.gsa.EnumPropertyDescriptor.class,
                                                 "getLocalizedEnumeratedValues", null, null));

      getLocalizedEnumeratedValues_methodDesc.setExpert (false);
      getLocalizedEnumeratedValues_methodDesc.setHidden (true);
      methods.put(methodSignature(getLocalizedEnumeratedValues_methodDesc.getMethod()), getLocalizedEnumeratedValues_methodDesc);
    }
    catch (Throwable t) {
      System.err.println ("Error adding method descriptor atg.adapter.gsa.EnumPropertyDescriptor.getLocalizedEnumeratedValues:");
      t.printStackTrace();
    }

    // The first of four getLocalizedValue overloads: (RepositoryItem), (RepositoryItem, Locale),
    // (String) and (String, Locale). Each is resolved by its own type list. Each one reaches the
    // map only if its signature key differs from the others.
    try {
      ParameterDescriptor getLocalizedValue_paramDesc0 = new ParameterDescriptor();
      MethodDescriptor getLocalizedValue_methodDesc = 
        new MethodDescriptor (methodReferenceFor(atg.adapter.gsa.EnumPropertyDescriptor.class,
                                                 "getLocalizedValue", new String[] {
                                                   "atg.repository.RepositoryItem" }, null),
                              new ParameterDescriptor[] {getLocalizedValue_paramDesc0 });

      getLocalizedValue_paramDesc0.setName("pItem");
      getLocalizedValue_methodDesc.setExpert (false);
      getLocalizedValue_methodDesc.setHidden (true);
      methods.put(methodSignature(getLocalizedValue_methodDesc.getMethod()), getLocalizedValue_methodDesc);
    }
    catch (Throwable t) {
      System.err.println ("Error adding method descriptor atg.adapter.gsa.EnumPropertyDescriptor.getLocalizedValue:");
      t.printStackTrace();
    }

    // Two-parameter overload. The names pItem and pLocale are set on the descriptors in the same
    // order as the type list above.
    try {
      ParameterDescriptor getLocalizedValue_paramDesc0 = new ParameterDescriptor();
      ParameterDescriptor getLocalizedValue_paramDesc1 = new ParameterDescriptor();
      MethodDescriptor getLocalizedValue_methodDesc = 
        new MethodDescriptor (methodReferenceFor(atg.adapter.gsa.EnumPropertyDescriptor.class,
                                                 "getLocalizedValue", new String[] {
                                                   "atg.repository.RepositoryItem",
                                                   "java.util.Locale" }, null),
                              new ParameterDescriptor[] {getLocalizedValue_paramDesc0, getLocalizedValue_paramDesc1 });

      getLocalizedValue_paramDesc0.setName("pItem");
      getLocalizedValue_paramDesc1.setName("pLocale");
      getLocalizedValue_methodDesc.setExpert (false);
      getLocalizedValue_methodDesc.setHidden (true);
      methods.put(methodSignature(getLocalizedValue_methodDesc.getMethod()), getLocalizedValue_methodDesc);
    }
    catch (Throwable t) {
      System.err.println ("Error adding method descriptor atg.adapter.gsa.EnumPropertyDescriptor.getLocalizedValue:");
      t.printStackTrace();
    }

    // This overload takes the raw value as a String, so its single parameter is named pValue
    // rather than pItem.
    try {
      ParameterDescriptor getLocalizedValue_paramDesc0 = new ParameterDescriptor();
      MethodDescriptor getLocalizedValue_methodDesc = 
        new MethodDescriptor (methodReferenceFor(atg.adapter.gsa.EnumPropertyDescriptor.class,
                                                 "getLocalizedValue", new String[] {
                                                   "java.lang.String" }, null),
                              new ParameterDescriptor[] {getLocalizedValue_paramDesc0 });

      getLocalizedValue_paramDesc0.setName("pValue");
      getLocalizedValue_methodDesc.setExpert (false);
      getLocalizedValue_methodDesc.setHidden (true);
      methods.put(methodSignature(getLocalizedValue_methodDesc.getMethod()), getLocalizedValue_methodDesc);
    }
    catch (Throwable t) {
      System.err.println ("Error adding method descriptor atg.adapter.gsa.EnumPropertyDescriptor.getLocalizedValue:");
      t.printStackTrace();
    }

    // Last overload, taking a String and a Locale. All four blocks print the same error text, so a
    // printed failure alone does not show which overload was lost.
    try {
      ParameterDescriptor getLocalizedValue_paramDesc0 = new ParameterDescriptor();
      ParameterDescriptor getLocalizedValue_paramDesc1 = new ParameterDescriptor();
      MethodDescriptor getLocalizedValue_methodDesc = 
        new MethodDescriptor (methodReferenceFor(atg.adapter.gsa.EnumPropertyDescriptor.class,
                                                 "getLocalizedValue", new String[] {
                                                   "java.lang.String",
                                                   "java.util.Locale" }, null),
                              new ParameterDescriptor[] {getLocalizedValue_paramDesc0, getLocalizedValue_paramDesc1 });

      getLocalizedValue_paramDesc0.setName("pValue");
      getLocalizedValue_paramDesc1.setName("pLocale");
      getLocalizedValue_methodDesc.setExpert (false);
      getLocalizedValue_methodDesc.setHidden (true);
      methods.put(methodSignature(getLocalizedValue_methodDesc.getMethod()), getLocalizedValue_methodDesc);
    }
    catch (Throwable t) {
      System.err.println ("Error adding method descriptor atg.adapter.gsa.EnumPropertyDescriptor.getLocalizedValue:");
      t.printStackTrace();
    }

    try {
      MethodDescriptor createDBPropertyEditor_methodDesc = 
        new MethodDescriptor (methodReferenceFor(atg.adapter.gsa.EnumPropertyDescriptor.class,
                                                 "createDBPropertyEditor", null, null));

      createDBPropertyEditor_methodDesc.setExpert (false);
      createDBPropertyEditor_methodDesc.setHidden (true);
      methods.put(methodSignature(createDBPropertyEditor_methodDesc.getMethod()), createDBPropertyEditor_methodDesc);
    }
    catch (Throwable t) {
      System.err.println ("Error adding method descriptor atg.adapter.gsa.EnumPropertyDescriptor.createDBPropertyEditor:");
      t.printStackTrace();
    }

    try {
      ParameterDescriptor rawToReal_paramDesc0 = new ParameterDescriptor();
      MethodDescriptor rawToReal_methodDesc = 
        new MethodDescriptor (methodReferenceFor(atg.adapter.gsa.EnumPropertyDescriptor.class,
                                                 "rawToReal", new String[] {
                                                   "java.lang.Object" }, null),
                              new ParameterDescriptor[] {rawToReal_paramDesc0 });

      rawToReal_paramDesc0.setName("pRawValue");
      // Reads the static bundle directly, which works only because
      // getEnumPropertyDescriptorBeanInfo loaded it at the start of this method. A missing key
      // throws MissingResourceException, which the catch below turns into a printed error and a
      // missing descriptor.
      rawToReal_paramDesc0.setShortDescription(mResourceBundle.getString("EnumPropertyDescriptor.rawToReal.param0.shortDescription"));
      rawToReal_methodDesc.setExpert (false);
      rawToReal_methodDesc.setHidden (true);
      methods.put(methodSignature(rawToReal_methodDesc.getMethod()), rawToReal_methodDesc);
    }
    catch (Throwable t) {
      System.err.println ("Error adding method descriptor atg.adapter.gsa.EnumPropertyDescriptor.rawToReal:");
      t.printStackTrace();
    }

    try {
      ParameterDescriptor realToRaw_paramDesc0 = new ParameterDescriptor();
      MethodDescriptor realToRaw_methodDesc = 
        new MethodDescriptor (methodReferenceFor(atg.adapter.gsa.EnumPropertyDescriptor.class,
                                                 "realToRaw", new String[] {
                                                   "java.lang.Object" }, null),
                              new ParameterDescriptor[] {realToRaw_paramDesc0 });

      realToRaw_paramDesc0.setName("pRealValue");
      realToRaw_paramDesc0.setShortDescription(mResourceBundle.getString("EnumPropertyDescriptor.realToRaw.param0.shortDescription"));
      realToRaw_methodDesc.setExpert (false);
      realToRaw_methodDesc.setHidden (true);
      methods.put(methodSignature(realToRaw_methodDesc.getMethod()), realToRaw_methodDesc);
    }
    catch (Throwable t) {
      System.err.println ("Error adding method descriptor atg.adapter.gsa.EnumPropertyDescriptor.realToRaw:");
      t.printStackTrace();
    }

    // Along with getResultSetGetters, one of only two method descriptors here that stay visible
    // and carry a short description from the bundle; the other 30 are marked hidden.
    try {
      ParameterDescriptor setUseCodeForValue_paramDesc0 = new ParameterDescriptor();
      MethodDescriptor setUseCodeForValue_methodDesc = 
        new MethodDescriptor (methodReferenceFor(atg.adapter.gsa.EnumPropertyDescriptor.class,
                                                 "setUseCodeForValue", new String[] {
                                                   "boolean" }, null),
                              new ParameterDescriptor[] {setUseCodeForValue_paramDesc0 });

      setUseCodeForValue_paramDesc0.setName("pUseCodeForValue");
      setUseCodeForValue_paramDesc0.setShortDescription(mResourceBundle.getString("EnumPropertyDescriptor.setUseCodeForValue.param0.shortDescription"));
      setUseCodeForValue_methodDesc.setExpert (false);
      // Not hidden, so tools that filter out hidden methods still list this setter. Its
      // description comes from the key EnumPropertyDescriptor.setUseCodeForValue.shortDescription.
      setUseCodeForValue_methodDesc.setHidden (false);
      // A separate key from the parameter description on the line before. Both must exist in the
      // bundle, or the whole descriptor is dropped.
      setUseCodeForValue_methodDesc.setShortDescription(mResourceBundle.getString("EnumPropertyDescriptor.setUseCodeForValue.shortDescription"));
      methods.put(methodSignature(setUseCodeForValue_methodDesc.getMethod()), setUseCodeForValue_methodDesc);
    }
    catch (Throwable t) {
      System.err.println ("Error adding method descriptor atg.adapter.gsa.EnumPropertyDescriptor.setUseCodeForValue:");
      t.printStackTrace();
    }

    try {
      MethodDescriptor getUseCodeForValue_methodDesc = 
        new MethodDescriptor (methodReferenceFor(atg.adapter.gsa.EnumPropertyDescriptor.class,
                                                 "getUseCodeForValue", null, null));

      getUseCodeForValue_methodDesc.setExpert (false);
      getUseCodeForValue_methodDesc.setHidden (true);
      methods.put(methodSignature(getUseCodeForValue_methodDesc.getMethod()), getUseCodeForValue_methodDesc);
    }
    catch (Throwable t) {
      System.err.println ("Error adding method descriptor atg.adapter.gsa.EnumPropertyDescriptor.getUseCodeForValue:");
      t.printStackTrace();
    }

    try {
      ParameterDescriptor setValue_paramDesc0 = new ParameterDescriptor();
      ParameterDescriptor setValue_paramDesc1 = new ParameterDescriptor();
      MethodDescriptor setValue_methodDesc = 
        new MethodDescriptor (methodReferenceFor(atg.adapter.gsa.EnumPropertyDescriptor.class,
                                                 "setValue", new String[] {
                                                   "java.lang.String",
                                                   "java.lang.Object" }, null),
                              new ParameterDescriptor[] {setValue_paramDesc0, setValue_paramDesc1 });

      setValue_paramDesc0.setName("pAttributeName");
      setValue_paramDesc1.setName("pValue");
      setValue_methodDesc.setExpert (false);
      setValue_methodDesc.setHidden (true);
      methods.put(methodSignature(setValue_methodDesc.getMethod()), setValue_methodDesc);
    }
    catch (Throwable t) {
      System.err.println ("Error adding method descriptor atg.adapter.gsa.EnumPropertyDescriptor.setValue:");
      t.printStackTrace();
    }

    // No-argument getter that stays visible, matching the visible resultSetGetters property
    // declared below.
    try {
      MethodDescriptor getResultSetGetters_methodDesc = 
        new MethodDescriptor (methodReferenceFor(atg.adapter.gsa.EnumPropertyDescriptor.class,
                                                 "getResultSetGetters", null, null));

      getResultSetGetters_methodDesc.setExpert (false);
      getResultSetGetters_methodDesc.setHidden (false);
      getResultSetGetters_methodDesc.setShortDescription(mResourceBundle.getString("EnumPropertyDescriptor.getResultSetGetters.shortDescription"));
      methods.put(methodSignature(getResultSetGetters_methodDesc.getMethod()), getResultSetGetters_methodDesc);
    }
    catch (Throwable t) {
      System.err.println ("Error adding method descriptor atg.adapter.gsa.EnumPropertyDescriptor.getResultSetGetters:");
      t.printStackTrace();
    }

    // The merge combines the map with data for the superclass (based on its name), and its result
    // becomes the cached array. If the result is null, getMethodDescriptors rebuilds on every
    // call.
    methodDescriptors = mergeSuperclassMethodBeanInfos(atg.adapter.gsa.EnumPropertyDescriptor.class, enumPropertyDescriptorBeanInfo, methods);
  }
  
  /**
   * Builds ten PropertyDescriptors through java.beans' (name, read method, write method)
   * constructor, keys them by property name and merges them with the superclass data. Eight are
   * read-only, useCodeForValue is read-write and defaultValueString is write-only.
   */
  private void generatePropertyDescriptorData ()
  {
    EnumPropertyDescriptorBeanInfo enumPropertyDescriptorBeanInfo = getEnumPropertyDescriptorBeanInfo();
    // Keyed by getName(), so the key is the first string passed to the constructor, for example
    // "propertyType".
    Map properties = new ConcurrentHashMap();
    
    // For read methods, methodReferenceFor is given the return type name (here java.lang.Class),
    // and the write method is null, which makes the property read-only. The PropertyDescriptor
    // constructor throws IntrospectionException if the read and write methods do not fit each
    // other, and the catch below only prints it.
    try {
      // Every block here clears bound and constrained and sets the property editor class to null.
      // With no class set, the java.beans lookup finds an editor from the property type.
      PropertyDescriptor propertyType_propDesc = 
        new PropertyDescriptor ("propertyType",
                                methodReferenceFor (atg.adapter.gsa.EnumPropertyDescriptor.class, "getPropertyType", null, "java.lang.Class"),
                                null);

      propertyType_propDesc.setBound (false);
      propertyType_propDesc.setConstrained (false);
      propertyType_propDesc.setPropertyEditorClass (null);
      propertyType_propDesc.setExpert (false);
      propertyType_propDesc.setHidden (true);
      properties.put(propertyType_propDesc.getName(), propertyType_propDesc);
    }
    catch (Throwable t) {
      System.err.println ("Error adding property descriptor atg.adapter.gsa.EnumPropertyDescriptor.propertyType:");
      t.printStackTrace();
    }

    // Array return types are given in source form, here java.lang.String[], and methodReferenceFor
    // must resolve them to match the getter's real return type.
    try {
      PropertyDescriptor enumeratedResources_propDesc = 
        new PropertyDescriptor ("enumeratedResources",
                                methodReferenceFor (atg.adapter.gsa.EnumPropertyDescriptor.class, "getEnumeratedResources", null, "java.lang.String[]"),
                                null);

      enumeratedResources_propDesc.setBound (false);
      enumeratedResources_propDesc.setConstrained (false);
      enumeratedResources_propDesc.setPropertyEditorClass (null);
      enumeratedResources_propDesc.setExpert (false);
      enumeratedResources_propDesc.setHidden (true);
      properties.put(enumeratedResources_propDesc.getName(), enumeratedResources_propDesc);
    }
    catch (Throwable t) {
      System.err.println ("Error adding property descriptor atg.adapter.gsa.EnumPropertyDescriptor.enumeratedResources:");
      t.printStackTrace();
    }

    // Visible property with a bundle description. Its return type,
    // atg.core.jdbc.ResultSetGetter[], must match the getter named in the visible method
    // descriptor above.
    try {
      PropertyDescriptor resultSetGetters_propDesc = 
        new PropertyDescriptor ("resultSetGetters",
                                methodReferenceFor (atg.adapter.gsa.EnumPropertyDescriptor.class, "getResultSetGetters", null, "atg.core.jdbc.ResultSetGetter[]"),
                                null);

      resultSetGetters_propDesc.setBound (false);
      resultSetGetters_propDesc.setConstrained (false);
      resultSetGetters_propDesc.setPropertyEditorClass (null);
      resultSetGetters_propDesc.setExpert (false);
      resultSetGetters_propDesc.setHidden (false);
      // Property descriptions use their own keys, separate from the method-description keys. A
      // missing key drops only this property.
      resultSetGetters_propDesc.setShortDescription(mResourceBundle.getString("EnumPropertyDescriptor.resultSetGetters.shortDescription"));
      properties.put(resultSetGetters_propDesc.getName(), resultSetGetters_propDesc);
    }
    catch (Throwable t) {
      System.err.println ("Error adding property descriptor atg.adapter.gsa.EnumPropertyDescriptor.resultSetGetters:");
      t.printStackTrace();
    }

    try {
      PropertyDescriptor componentPropertyType_propDesc = 
        new PropertyDescriptor ("componentPropertyType",
                                methodReferenceFor (atg.adapter.gsa.EnumPropertyDescriptor.class, "getComponentPropertyType", null, "java.lang.Class"),
                                null);

      componentPropertyType_propDesc.setBound (false);
      componentPropertyType_propDesc.setConstrained (false);
      componentPropertyType_propDesc.setPropertyEditorClass (null);
      componentPropertyType_propDesc.setExpert (false);
      componentPropertyType_propDesc.setHidden (true);
      properties.put(componentPropertyType_propDesc.getName(), componentPropertyType_propDesc);
    }
    catch (Throwable t) {
      System.err.println ("Error adding property descriptor atg.adapter.gsa.EnumPropertyDescriptor.componentPropertyType:");
      t.printStackTrace();
    }

    // A nested type is named in binary form, with $ between the outer and inner class, as
    // Class.forName expects. The dotted source form would not name the same class there.
    try {
      PropertyDescriptor enumeratedOptions_propDesc = 
        new PropertyDescriptor ("enumeratedOptions",
                                methodReferenceFor (atg.adapter.gsa.EnumPropertyDescriptor.class, "getEnumeratedOptions", null, "atg.adapter.gsa.EnumPropertyDescriptor$EnumeratedOption[]"),
                                null);

      enumeratedOptions_propDesc.setBound (false);
      enumeratedOptions_propDesc.setConstrained (false);
      enumeratedOptions_propDesc.setPropertyEditorClass (null);
      enumeratedOptions_propDesc.setExpert (false);
      enumeratedOptions_propDesc.setHidden (true);
      properties.put(enumeratedOptions_propDesc.getName(), enumeratedOptions_propDesc);
    }
    catch (Throwable t) {
      System.err.println ("Error adding property descriptor atg.adapter.gsa.EnumPropertyDescriptor.enumeratedOptions:");
      t.printStackTrace();
    }

    // The return type is the boxed java.lang.Integer[], unlike addEnumeratedOption, which takes a
    // primitive int code.
    try {
      PropertyDescriptor enumeratedCodes_propDesc = 
        new PropertyDescriptor ("enumeratedCodes",
                                methodReferenceFor (atg.adapter.gsa.EnumPropertyDescriptor.class, "getEnumeratedCodes", null, "java.lang.Integer[]"),
                                null);

      enumeratedCodes_propDesc.setBound (false);
      enumeratedCodes_propDesc.setConstrained (false);
      enumeratedCodes_propDesc.setPropertyEditorClass (null);
      enumeratedCodes_propDesc.setExpert (false);
      enumeratedCodes_propDesc.setHidden (true);
      properties.put(enumeratedCodes_propDesc.getName(), enumeratedCodes_propDesc);
    }
    catch (Throwable t) {
      System.err.println ("Error adding property descriptor atg.adapter.gsa.EnumPropertyDescriptor.enumeratedCodes:");
      t.printStackTrace();
    }

    try {
      PropertyDescriptor enumeratedValues_propDesc = 
        new PropertyDescriptor ("enumeratedValues",
                                methodReferenceFor (atg.adapter.gsa.EnumPropertyDescriptor.class, "getEnumeratedValues", null, "java.lang.String[]"),
                                null);

      enumeratedValues_propDesc.setBound (false);
      enumeratedValues_propDesc.setConstrained (false);
      enumeratedValues_propDesc.setPropertyEditorClass (null);
      enumeratedValues_propDesc.setExpert (false);
      enumeratedValues_propDesc.setHidden (true);
      properties.put(enumeratedValues_propDesc.getName(), enumeratedValues_propDesc);
    }
    catch (Throwable t) {
      System.err.println ("Error adding property descriptor atg.adapter.gsa.EnumPropertyDescriptor.enumeratedValues:");
      t.printStackTrace();
    }

    // The only property here with both a read method and a write method. The getter returns
    // boolean and the setter takes boolean and returns void, and the two types must agree for
    // PropertyDescriptor to accept them.
    try {
      PropertyDescriptor useCodeForValue_propDesc = 
        new PropertyDescriptor ("useCodeForValue",
                                methodReferenceFor (atg.adapter.gsa.EnumPropertyDescriptor.class, "getUseCodeForValue", null, "boolean"),
                                methodReferenceFor (atg.adapter.gsa.EnumPropertyDescriptor.class, "setUseCodeForValue", new String[] {
                                                   "boolean" }, "void"));

      useCodeForValue_propDesc.setBound (false);
      useCodeForValue_propDesc.setConstrained (false);
      useCodeForValue_propDesc.setPropertyEditorClass (null);
      useCodeForValue_propDesc.setExpert (false);
      useCodeForValue_propDesc.setHidden (false);
      useCodeForValue_propDesc.setShortDescription(mResourceBundle.getString("EnumPropertyDescriptor.useCodeForValue.shortDescription"));
      properties.put(useCodeForValue_propDesc.getName(), useCodeForValue_propDesc);
    }
    catch (Throwable t) {
      System.err.println ("Error adding property descriptor atg.adapter.gsa.EnumPropertyDescriptor.useCodeForValue:");
      t.printStackTrace();
    }

    try {
      PropertyDescriptor localizedEnumeratedValues_propDesc = 
        new PropertyDescriptor ("localizedEnumeratedValues",
                                methodReferenceFor (atg.adapter.gsa.EnumPropertyDescriptor.class, "getLocalizedEnumeratedValues", null, "java.lang.String[]"),
                                null);

      localizedEnumeratedValues_propDesc.setBound (false);
      localizedEnumeratedValues_propDesc.setConstrained (false);
      localizedEnumeratedValues_propDesc.setPropertyEditorClass (null);
      localizedEnumeratedValues_propDesc.setExpert (false);
      localizedEnumeratedValues_propDesc.setHidden (true);
      properties.put(localizedEnumeratedValues_propDesc.getName(), localizedEnumeratedValues_propDesc);
    }
    catch (Throwable t) {
      System.err.println ("Error adding property descriptor atg.adapter.gsa.EnumPropertyDescriptor.localizedEnumeratedValues:");
      t.printStackTrace();
    }

    // A null read method and a setter only make this property write-only. The setter must have the
    // same signature as the setDefaultValueString method descriptor above.
    try {
      PropertyDescriptor defaultValueString_propDesc = 
        new PropertyDescriptor ("defaultValueString",
                                null,
                                methodReferenceFor (atg.adapter.gsa.EnumPropertyDescriptor.class, "setDefaultValueString", new String[] {
                                                   "java.lang.String" }, "void"));

      defaultValueString_propDesc.setBound (false);
      defaultValueString_propDesc.setConstrained (false);
      defaultValueString_propDesc.setPropertyEditorClass (null);
      defaultValueString_propDesc.setExpert (false);
      defaultValueString_propDesc.setHidden (true);
      properties.put(defaultValueString_propDesc.getName(), defaultValueString_propDesc);
    }
    catch (Throwable t) {
      System.err.println ("Error adding property descriptor atg.adapter.gsa.EnumPropertyDescriptor.defaultValueString:");
      t.printStackTrace();
    }

    // Same merge pattern as for methods, keyed by property name. If two entries had the same name,
    // the later put would replace the earlier one before the merge.
    propertyDescriptors = mergeSuperclassPropertyBeanInfos(atg.adapter.gsa.EnumPropertyDescriptor.class, enumPropertyDescriptorBeanInfo, properties);
  }

  /**
   * Lazy accessor: the first call builds and caches the descriptor, and later calls return the
   * shared static value. Because the cache is static, a descriptor set through any instance is
   * what every instance returns.
   */
  public BeanDescriptor getBeanDescriptor() {
    if (beanDescriptor == null) {
      generateBeanDescriptorData();
    }
    return beanDescriptor;
  }
  
  /**
   * Writes the shared static field. Passing null makes the next getBeanDescriptor call rebuild it.
   */
  public void setBeanDescriptor (BeanDescriptor b) {
    beanDescriptor = b;
  }

  /**
   * Returns the cached event-set array, building it on first use. It rebuilds whenever the field
   * is null, including after setEventSetDescriptors(null).
   */
  public EventSetDescriptor[] getEventSetDescriptors() {
    if (eventSetDescriptors == null) {
      generateEventSetDescriptorData();
    }
    return eventSetDescriptors;
  }
  
  public void setEventSetDescriptors (EventSetDescriptor[] e) {
    eventSetDescriptors = e;
  }

  /**
   * The first call runs all 32 method lookups, and later calls reuse the array. If generation left
   * the field null, each call repeats the lookups.
   */
  public MethodDescriptor[] getMethodDescriptors() {
    if (methodDescriptors == null) {
      generateMethodDescriptorData();
    }
    return methodDescriptors;
  }

  /**
   * Replaces the shared array for all instances. A non-null value stops
   * generateMethodDescriptorData from ever running, while null forces it to run on the next
   * getMethodDescriptors call.
   */
  public void setMethodDescriptors (MethodDescriptor[] m) {
    methodDescriptors = m;
  }

  /**
   * Builds the ten local property descriptors and merges them on first use, then returns the
   * cached array on later calls.
   */
  public PropertyDescriptor[] getPropertyDescriptors() {
    if (propertyDescriptors == null) {
      generatePropertyDescriptorData();
    }
    return propertyDescriptors;
  }

  /**
   * Writes the shared static property array. Setting null clears the cache, so the next
   * getPropertyDescriptors call builds it again.
   */
  public void setPropertyDescriptors (PropertyDescriptor[] p) {
    propertyDescriptors = p;
  }

}
