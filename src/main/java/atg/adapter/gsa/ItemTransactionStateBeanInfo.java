/*
 * Describes ItemTransactionState to JavaBeans introspection through four caches: a bean
 * descriptor, event sets, methods and properties, each built on first request. Every public getter
 * checks its static cache and, when it is null, calls a private generate method. Each generate
 * method first obtains the shared instance through getItemTransactionStateBeanInfo, which also
 * loads the resource bundle that later getString calls read. Method and property entries are built
 * one per try block and collected in a ConcurrentHashMap, so a failing entry is printed and left
 * out. The map then goes, with the class and the shared instance, to a GeneratedBeanInfo merge
 * call whose result fills the cache.
 */
package atg.adapter.gsa;

import atg.beaninfo.GeneratedBeanInfo;

import java.beans.BeanDescriptor;
import java.beans.EventSetDescriptor;
import java.beans.MethodDescriptor;
import java.beans.ParameterDescriptor;
import java.beans.PropertyDescriptor;
import java.util.ResourceBundle;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Extends GeneratedBeanInfo, whose methodReferenceFor, methodSignature and mergeSuperclass helpers
 * every entry here relies on. All descriptor state sits in static fields, so every instance of
 * this class reads and writes the same caches, and the instance a caller holds and the one kept in
 * mBeanInfo return identical results.
 */
public class ItemTransactionStateBeanInfo extends GeneratedBeanInfo
{
 /**
  * Public and non-final, so any code can reassign it; nothing in this class reads it.
  */
 public static String beanInfoGeneratorVersion = "$Id$";
  /**
   * The single instance handed to the merge helpers and used to call setBeanDescriptor; it is
   * created lazily by getItemTransactionStateBeanInfo and never cleared.
   */
  static ItemTransactionStateBeanInfo mBeanInfo;
  /**
   * Cache for getBeanDescriptor, where null means not yet built; setting it back to null through
   * setBeanDescriptor makes the next getter call rebuild it.
   */
  static BeanDescriptor beanDescriptor;
  /**
   * Cache for the event-set list; it receives only what the superclass merge returns, since no
   * event sets are declared in this class.
   */
  static EventSetDescriptor[] eventSetDescriptors;
  /**
   * Cache for getMethodDescriptors, filled by generateMethodDescriptorData with the merged result
   * of the signature-keyed registry.
   */
  static MethodDescriptor[] methodDescriptors;
  /**
   * Cache for getPropertyDescriptors, filled with the merged result of the name-keyed property
   * registry.
   */
  static PropertyDescriptor[] propertyDescriptors;
  /**
   * Loaded once by _initResourceBundle and read directly by every getString call for short
   * descriptions, which is why each generate method must go through
   * getItemTransactionStateBeanInfo before building entries.
   */
  static ResourceBundle mResourceBundle;

  /**
   * Loads the bundle on the first call and returns the cached one afterwards; because the method
   * is static synchronized, concurrent first callers lock on the class, so getBundle runs once and
   * all callers get the same bundle.
   */
  private static synchronized ResourceBundle _initResourceBundle() {
    if (mResourceBundle == null) {
      // ResourceBundle.getBundle throws MissingResourceException when no bundle with this base
      // name can be found; nothing here catches it, so it propagates out of whichever public
      // getter started generation.
      mResourceBundle = ResourceBundle.getBundle("atg.adapter.gsa.GsaBeanInfoResources");
    }    return mResourceBundle;
  }

  /**
   * Returns the shared instance and creates it on first use. It is an instance method but returns
   * the static mBeanInfo, so the result may be a different object from this; because all
   * descriptor fields are static, that difference does not change what the getters return.
   */
  private ItemTransactionStateBeanInfo getItemTransactionStateBeanInfo() {
    // Loading the bundle here guarantees mResourceBundle is non-null before any getString call.
    // Without this step, the first short-description lookup would throw a NullPointerException,
    // and the catch would drop that entry with a printed stack trace.
    _initResourceBundle();
    if (mBeanInfo == null) {
      // Constructing an instance runs no generation, because the constructor is implicit and the
      // fields are static; generation happens only through the getters.
      mBeanInfo = new ItemTransactionStateBeanInfo();
    }    return mBeanInfo;
  }

  /**
   * Builds the bean descriptor for ItemTransactionState, stores it on the shared instance, then
   * passes the class and instance to the superclass attribute merge; getBeanDescriptor calls it
   * when the cache is null.
   */
  private void generateBeanDescriptorData() {
    ItemTransactionStateBeanInfo itemTransactionStateBeanInfo = getItemTransactionStateBeanInfo();
    // Wraps the class only; no display name or description is set on the descriptor in this
    // method.
    beanDescriptor = new BeanDescriptor(ItemTransactionState.class);
    // Because beanDescriptor is static, this setter writes the same field that was just assigned;
    // the call still goes through the shared instance, so the following merge sees the descriptor
    // set.
    itemTransactionStateBeanInfo.setBeanDescriptor(beanDescriptor);
  // Runs after the descriptor exists, so the merge has a target; its return value is not kept.
  mergeSuperclassAttributeBeanInfos(ItemTransactionState.class, itemTransactionStateBeanInfo);
  }
  /**
   * Declares no event sets of its own: it passes an empty registry to the merge, so the resulting
   * array holds only what that merge supplies.
   */
  private void generateEventSetDescriptorData() {
    // Called even though no bundle text is read here, so that the shared instance exists before it
    // is handed to the merge.
    ItemTransactionStateBeanInfo itemTransactionStateBeanInfo = getItemTransactionStateBeanInfo();
    // A fresh map on each call, so regeneration after a setter reset starts from nothing.
    ConcurrentHashMap eventSetRegistry = new ConcurrentHashMap();
    eventSetDescriptors = mergeSuperclassEventSetBeanInfos(ItemTransactionState.class, itemTransactionStateBeanInfo, eventSetRegistry);
      }
  /**
   * Builds one MethodDescriptor for each of 36 ItemTransactionState methods, each in its own try
   * block, and collects them keyed by methodSignature of the resolved Method. After all blocks
   * run, the registry goes to mergeSuperclassMethodBeanInfos, and the merged array becomes the
   * cache. A failure in one block, such as a method that cannot be resolved or a missing bundle
   * key, prints a message and a stack trace and skips only that entry.
   */
  private void generateMethodDescriptorData() {
    ItemTransactionStateBeanInfo itemTransactionStateBeanInfo = getItemTransactionStateBeanInfo();
    // Keyed by the signature of each Method, so two entries that produce the same key keep only
    // the later one; the map is local and is discarded after the merge.
    ConcurrentHashMap methodSignatureRegistry = new ConcurrentHashMap();

      // Reused across all blocks, and each block assigns fresh values before use; the put is the
      // last step of a block, so a block that fails partway cannot put a half-built descriptor
      // into the registry.
      MethodDescriptor methodDescriptor;
      ParameterDescriptor methodParameters[];

        try {
          // methodReferenceFor receives the class, the method name, the parameter type names (null
          // for a no-argument method) and, in these method entries, null as the last argument
          // where the property entries pass a return-type name. Its result goes straight into the
          // MethodDescriptor constructor, which takes a java.lang.reflect.Method.
          methodDescriptor = new MethodDescriptor(
                methodReferenceFor(
                  ItemTransactionState.class,
                  "getVersion",
                  null,
                  null));
            // Every method entry in this class sets expert to false; only the hidden flag varies
            // between entries.
            methodDescriptor.setExpert(false);
            // No-argument getters such as this one are hidden in the method list, while the
            // matching version property stays visible in the property list. A tool that suppresses
            // hidden features therefore shows the value as a property rather than as a method.
            methodDescriptor.setHidden(true);
          // Added only after the descriptor is fully configured, so an exception earlier in the
          // block leaves this method out of the registry entirely.
          methodSignatureRegistry.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
        } catch (Throwable ex) {
          System.err.println("Error adding method descriptor atg.adapter.gsa.ItemTransactionState.getVersion:");
          ex.printStackTrace();
        } 

        // Setter entries carry a ParameterDescriptor whose name and short description are set
        // before the MethodDescriptor is built.
        try {
          ParameterDescriptor methodParam = null;
          // The array length must equal the number of type names passed to methodReferenceFor,
          // here one for int, and the order must match, so element i describes parameter i.
          methodParameters = new ParameterDescriptor[1];
          methodParam = new ParameterDescriptor();
          methodParam.setName("pVersion");
          // getString throws MissingResourceException for an absent key; the catch below then
          // drops the whole setVersion entry, not just its description.
          methodParam.setShortDescription(
            mResourceBundle.getString(
              "ItemTransactionState.setVersion.param0.shortDescription"));
            methodParameters[0] = methodParam;

          methodDescriptor = new MethodDescriptor(
                methodReferenceFor(
                  ItemTransactionState.class,
                  "setVersion",
                  new String[]{"int" },
                  null),
                methodParameters);
            methodDescriptor.setExpert(false);
            // Visible setters such as this one get a short description from the bundle, unlike
            // their hidden getters.
            methodDescriptor.setHidden(false);
            // The method-level key differs from the parameter key only by the param0 segment; both
            // keys must exist, or the entry is lost.
            methodDescriptor.setShortDescription(
                  mResourceBundle.getString(
              "ItemTransactionState.setVersion.shortDescription"));
          methodSignatureRegistry.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
        } catch (Throwable ex) {
          System.err.println("Error adding method descriptor atg.adapter.gsa.ItemTransactionState.setVersion:");
          ex.printStackTrace();
        } 

        try {
          ParameterDescriptor methodParam = null;
          methodParameters = new ParameterDescriptor[1];
          methodParam = new ParameterDescriptor();
          methodParam.setName("pPendingChanges");
          methodParam.setShortDescription(
            mResourceBundle.getString(
              "ItemTransactionState.setPendingChanges.param0.shortDescription"));
            methodParameters[0] = methodParam;

          // The type name must match the declared parameter type exactly: HashMap here, whereas
          // the current-properties setters below take java.util.Map. The property entries repeat
          // these same names.
          methodDescriptor = new MethodDescriptor(
                methodReferenceFor(
                  ItemTransactionState.class,
                  "setPendingChanges",
                  new String[]{"java.util.HashMap" },
                  null),
                methodParameters);
            methodDescriptor.setExpert(false);
            methodDescriptor.setHidden(false);
            methodDescriptor.setShortDescription(
                  mResourceBundle.getString(
              "ItemTransactionState.setPendingChanges.shortDescription"));
          methodSignatureRegistry.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
        } catch (Throwable ex) {
          System.err.println("Error adding method descriptor atg.adapter.gsa.ItemTransactionState.setPendingChanges:");
          ex.printStackTrace();
        } 

        try {
          methodDescriptor = new MethodDescriptor(
                methodReferenceFor(
                  ItemTransactionState.class,
                  "getPendingChanges",
                  null,
                  null));
            methodDescriptor.setExpert(false);
            methodDescriptor.setHidden(true);
          methodSignatureRegistry.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
        } catch (Throwable ex) {
          System.err.println("Error adding method descriptor atg.adapter.gsa.ItemTransactionState.getPendingChanges:");
          ex.printStackTrace();
        } 

        try {
          ParameterDescriptor methodParam = null;
          methodParameters = new ParameterDescriptor[1];
          methodParam = new ParameterDescriptor();
          methodParam.setName("pUpdatedChanges");
          methodParam.setShortDescription(
            mResourceBundle.getString(
              "ItemTransactionState.setUpdatedChanges.param0.shortDescription"));
            methodParameters[0] = methodParam;

          methodDescriptor = new MethodDescriptor(
                methodReferenceFor(
                  ItemTransactionState.class,
                  "setUpdatedChanges",
                  new String[]{"java.util.HashMap" },
                  null),
                methodParameters);
            methodDescriptor.setExpert(false);
            methodDescriptor.setHidden(false);
            methodDescriptor.setShortDescription(
                  mResourceBundle.getString(
              "ItemTransactionState.setUpdatedChanges.shortDescription"));
          methodSignatureRegistry.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
        } catch (Throwable ex) {
          System.err.println("Error adding method descriptor atg.adapter.gsa.ItemTransactionState.setUpdatedChanges:");
          ex.printStackTrace();
        } 

        try {
          methodDescriptor = new MethodDescriptor(
                methodReferenceFor(
                  ItemTransactionState.class,
                  "getUpdatedChanges",
                  null,
                  null));
            methodDescriptor.setExpert(false);
            methodDescriptor.setHidden(true);
          methodSignatureRegistry.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
        } catch (Throwable ex) {
          System.err.println("Error adding method descriptor atg.adapter.gsa.ItemTransactionState.getUpdatedChanges:");
          ex.printStackTrace();
        } 

        // Declared with java.util.Map, so the type name here is the interface and not HashMap,
        // unlike the pending-changes and updated-changes setters.
        try {
          ParameterDescriptor methodParam = null;
          methodParameters = new ParameterDescriptor[1];
          methodParam = new ParameterDescriptor();
          methodParam.setName("pCurrentProperties");
          methodParam.setShortDescription(
            mResourceBundle.getString(
              "ItemTransactionState.setCurrentProperties.param0.shortDescription"));
            methodParameters[0] = methodParam;

          methodDescriptor = new MethodDescriptor(
                methodReferenceFor(
                  ItemTransactionState.class,
                  "setCurrentProperties",
                  new String[]{"java.util.Map" },
                  null),
                methodParameters);
            methodDescriptor.setExpert(false);
            methodDescriptor.setHidden(false);
            methodDescriptor.setShortDescription(
                  mResourceBundle.getString(
              "ItemTransactionState.setCurrentProperties.shortDescription"));
          methodSignatureRegistry.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
        } catch (Throwable ex) {
          System.err.println("Error adding method descriptor atg.adapter.gsa.ItemTransactionState.setCurrentProperties:");
          ex.printStackTrace();
        } 

        try {
          methodDescriptor = new MethodDescriptor(
                methodReferenceFor(
                  ItemTransactionState.class,
                  "getCurrentProperties",
                  null,
                  null));
            methodDescriptor.setExpert(false);
            methodDescriptor.setHidden(true);
          methodSignatureRegistry.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
        } catch (Throwable ex) {
          System.err.println("Error adding method descriptor atg.adapter.gsa.ItemTransactionState.getCurrentProperties:");
          ex.printStackTrace();
        } 

        try {
          ParameterDescriptor methodParam = null;
          methodParameters = new ParameterDescriptor[1];
          methodParam = new ParameterDescriptor();
          methodParam.setName("pUncacheableCurrentProperties");
          methodParam.setShortDescription(
            mResourceBundle.getString(
              "ItemTransactionState.setUncacheableCurrentProperties.param0.shortDescription"));
            methodParameters[0] = methodParam;

          methodDescriptor = new MethodDescriptor(
                methodReferenceFor(
                  ItemTransactionState.class,
                  "setUncacheableCurrentProperties",
                  new String[]{"java.util.Map" },
                  null),
                methodParameters);
            methodDescriptor.setExpert(false);
            methodDescriptor.setHidden(false);
            methodDescriptor.setShortDescription(
                  mResourceBundle.getString(
              "ItemTransactionState.setUncacheableCurrentProperties.shortDescription"));
          methodSignatureRegistry.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
        } catch (Throwable ex) {
          System.err.println("Error adding method descriptor atg.adapter.gsa.ItemTransactionState.setUncacheableCurrentProperties:");
          ex.printStackTrace();
        } 

        try {
          methodDescriptor = new MethodDescriptor(
                methodReferenceFor(
                  ItemTransactionState.class,
                  "getUncacheableCurrentProperties",
                  null,
                  null));
            methodDescriptor.setExpert(false);
            methodDescriptor.setHidden(true);
          methodSignatureRegistry.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
        } catch (Throwable ex) {
          System.err.println("Error adding method descriptor atg.adapter.gsa.ItemTransactionState.getUncacheableCurrentProperties:");
          ex.printStackTrace();
        } 

        // setRemoved, setAdded and setTransient follow the same boolean-setter pattern, each with
        // bundle keys built from its own name.
        try {
          ParameterDescriptor methodParam = null;
          methodParameters = new ParameterDescriptor[1];
          methodParam = new ParameterDescriptor();
          methodParam.setName("pRemoved");
          methodParam.setShortDescription(
            mResourceBundle.getString(
              "ItemTransactionState.setRemoved.param0.shortDescription"));
            methodParameters[0] = methodParam;

          methodDescriptor = new MethodDescriptor(
                methodReferenceFor(
                  ItemTransactionState.class,
                  "setRemoved",
                  new String[]{"boolean" },
                  null),
                methodParameters);
            methodDescriptor.setExpert(false);
            methodDescriptor.setHidden(false);
            methodDescriptor.setShortDescription(
                  mResourceBundle.getString(
              "ItemTransactionState.setRemoved.shortDescription"));
          methodSignatureRegistry.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
        } catch (Throwable ex) {
          System.err.println("Error adding method descriptor atg.adapter.gsa.ItemTransactionState.setRemoved:");
          ex.printStackTrace();
        } 

        try {
          methodDescriptor = new MethodDescriptor(
                methodReferenceFor(
                  ItemTransactionState.class,
                  "isRemoved",
                  null,
                  null));
            methodDescriptor.setExpert(false);
            methodDescriptor.setHidden(true);
          methodSignatureRegistry.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
        } catch (Throwable ex) {
          System.err.println("Error adding method descriptor atg.adapter.gsa.ItemTransactionState.isRemoved:");
          ex.printStackTrace();
        } 

        try {
          ParameterDescriptor methodParam = null;
          methodParameters = new ParameterDescriptor[1];
          methodParam = new ParameterDescriptor();
          methodParam.setName("pAdded");
          methodParam.setShortDescription(
            mResourceBundle.getString(
              "ItemTransactionState.setAdded.param0.shortDescription"));
            methodParameters[0] = methodParam;

          methodDescriptor = new MethodDescriptor(
                methodReferenceFor(
                  ItemTransactionState.class,
                  "setAdded",
                  new String[]{"boolean" },
                  null),
                methodParameters);
            methodDescriptor.setExpert(false);
            methodDescriptor.setHidden(false);
            methodDescriptor.setShortDescription(
                  mResourceBundle.getString(
              "ItemTransactionState.setAdded.shortDescription"));
          methodSignatureRegistry.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
        } catch (Throwable ex) {
          System.err.println("Error adding method descriptor atg.adapter.gsa.ItemTransactionState.setAdded:");
          ex.printStackTrace();
        } 

        try {
          methodDescriptor = new MethodDescriptor(
                methodReferenceFor(
                  ItemTransactionState.class,
                  "isAdded",
                  null,
                  null));
            methodDescriptor.setExpert(false);
            methodDescriptor.setHidden(true);
          methodSignatureRegistry.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
        } catch (Throwable ex) {
          System.err.println("Error adding method descriptor atg.adapter.gsa.ItemTransactionState.isAdded:");
          ex.printStackTrace();
        } 

        // isModified has no setter entry in this method, and its property entry further down is
        // read-only.
        try {
          methodDescriptor = new MethodDescriptor(
                methodReferenceFor(
                  ItemTransactionState.class,
                  "isModified",
                  null,
                  null));
            methodDescriptor.setExpert(false);
            methodDescriptor.setHidden(true);
          methodSignatureRegistry.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
        } catch (Throwable ex) {
          System.err.println("Error adding method descriptor atg.adapter.gsa.ItemTransactionState.isModified:");
          ex.printStackTrace();
        } 

        // Like isModified, isAccessed appears only as a hidden getter.
        try {
          methodDescriptor = new MethodDescriptor(
                methodReferenceFor(
                  ItemTransactionState.class,
                  "isAccessed",
                  null,
                  null));
            methodDescriptor.setExpert(false);
            methodDescriptor.setHidden(true);
          methodSignatureRegistry.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
        } catch (Throwable ex) {
          System.err.println("Error adding method descriptor atg.adapter.gsa.ItemTransactionState.isAccessed:");
          ex.printStackTrace();
        } 

        try {
          ParameterDescriptor methodParam = null;
          methodParameters = new ParameterDescriptor[1];
          methodParam = new ParameterDescriptor();
          methodParam.setName("pTransient");
          methodParam.setShortDescription(
            mResourceBundle.getString(
              "ItemTransactionState.setTransient.param0.shortDescription"));
            methodParameters[0] = methodParam;

          methodDescriptor = new MethodDescriptor(
                methodReferenceFor(
                  ItemTransactionState.class,
                  "setTransient",
                  new String[]{"boolean" },
                  null),
                methodParameters);
            methodDescriptor.setExpert(false);
            methodDescriptor.setHidden(false);
            methodDescriptor.setShortDescription(
                  mResourceBundle.getString(
              "ItemTransactionState.setTransient.shortDescription"));
          methodSignatureRegistry.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
        } catch (Throwable ex) {
          System.err.println("Error adding method descriptor atg.adapter.gsa.ItemTransactionState.setTransient:");
          ex.printStackTrace();
        } 

        try {
          methodDescriptor = new MethodDescriptor(
                methodReferenceFor(
                  ItemTransactionState.class,
                  "isTransient",
                  null,
                  null));
            methodDescriptor.setExpert(false);
            methodDescriptor.setHidden(true);
          methodSignatureRegistry.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
        } catch (Throwable ex) {
          System.err.println("Error adding method descriptor atg.adapter.gsa.ItemTransactionState.isTransient:");
          ex.printStackTrace();
        } 

        // The parameter type is the item descriptor class named in full; if that class cannot be
        // loaded or the method signature differs, only this entry is reported and skipped.
        try {
          ParameterDescriptor methodParam = null;
          methodParameters = new ParameterDescriptor[1];
          methodParam = new ParameterDescriptor();
          methodParam.setName("pItemDescriptor");
          methodParam.setShortDescription(
            mResourceBundle.getString(
              "ItemTransactionState.setItemDescriptor.param0.shortDescription"));
            methodParameters[0] = methodParam;

          methodDescriptor = new MethodDescriptor(
                methodReferenceFor(
                  ItemTransactionState.class,
                  "setItemDescriptor",
                  new String[]{"atg.adapter.gsa.GSAItemDescriptor" },
                  null),
                methodParameters);
            methodDescriptor.setExpert(false);
            methodDescriptor.setHidden(false);
            methodDescriptor.setShortDescription(
                  mResourceBundle.getString(
              "ItemTransactionState.setItemDescriptor.shortDescription"));
          methodSignatureRegistry.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
        } catch (Throwable ex) {
          System.err.println("Error adding method descriptor atg.adapter.gsa.ItemTransactionState.setItemDescriptor:");
          ex.printStackTrace();
        } 

        try {
          methodDescriptor = new MethodDescriptor(
                methodReferenceFor(
                  ItemTransactionState.class,
                  "getItemDescriptor",
                  null,
                  null));
            methodDescriptor.setExpert(false);
            methodDescriptor.setHidden(true);
          methodSignatureRegistry.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
        } catch (Throwable ex) {
          System.err.println("Error adding method descriptor atg.adapter.gsa.ItemTransactionState.getItemDescriptor:");
          ex.printStackTrace();
        } 

        // setMethodCalled differs from the other setters: its parameter has a name but no short
        // description, and the method is hidden, so it needs no bundle key.
        try {
          ParameterDescriptor methodParam = null;
          methodParameters = new ParameterDescriptor[1];
          methodParam = new ParameterDescriptor();
          // The parameter name is set without any bundle lookup, so a missing key cannot remove
          // this entry.
          methodParam.setName("pMethodCalled");
            methodParameters[0] = methodParam;

          methodDescriptor = new MethodDescriptor(
                methodReferenceFor(
                  ItemTransactionState.class,
                  "setMethodCalled",
                  new String[]{"boolean" },
                  null),
                methodParameters);
            methodDescriptor.setExpert(false);
            methodDescriptor.setHidden(true);
          methodSignatureRegistry.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
        } catch (Throwable ex) {
          System.err.println("Error adding method descriptor atg.adapter.gsa.ItemTransactionState.setMethodCalled:");
          ex.printStackTrace();
        } 

        try {
          methodDescriptor = new MethodDescriptor(
                methodReferenceFor(
                  ItemTransactionState.class,
                  "getMethodCalled",
                  null,
                  null));
            methodDescriptor.setExpert(false);
            methodDescriptor.setHidden(true);
          methodSignatureRegistry.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
        } catch (Throwable ex) {
          System.err.println("Error adding method descriptor atg.adapter.gsa.ItemTransactionState.getMethodCalled:");
          ex.printStackTrace();
        } 

        // The operational entries from here through getCreatedItem are all hidden and read no
        // bundle text, so only a failed method lookup or constructor call can remove them.
        try {
          ParameterDescriptor methodParam = null;
          methodParameters = new ParameterDescriptor[1];
          methodParam = new ParameterDescriptor();
          methodParam.setName("pDesc");
            methodParameters[0] = methodParam;

          methodDescriptor = new MethodDescriptor(
                methodReferenceFor(
                  ItemTransactionState.class,
                  "getPropertyValue",
                  new String[]{"atg.repository.RepositoryPropertyDescriptor" },
                  null),
                methodParameters);
            methodDescriptor.setExpert(false);
            methodDescriptor.setHidden(true);
          methodSignatureRegistry.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
        } catch (Throwable ex) {
          System.err.println("Error adding method descriptor atg.adapter.gsa.ItemTransactionState.getPropertyValue:");
          ex.printStackTrace();
        } 

        try {
          ParameterDescriptor methodParam = null;
          methodParameters = new ParameterDescriptor[1];
          methodParam = new ParameterDescriptor();
          methodParam.setName("pDesc");
            methodParameters[0] = methodParam;

          methodDescriptor = new MethodDescriptor(
                methodReferenceFor(
                  ItemTransactionState.class,
                  "getOldPropertyValue",
                  new String[]{"atg.repository.RepositoryPropertyDescriptor" },
                  null),
                methodParameters);
            methodDescriptor.setExpert(false);
            methodDescriptor.setHidden(true);
          methodSignatureRegistry.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
        } catch (Throwable ex) {
          System.err.println("Error adding method descriptor atg.adapter.gsa.ItemTransactionState.getOldPropertyValue:");
          ex.printStackTrace();
        } 

        // Three parameters: the array is sized 3 and filled in the same order as the three type
        // names passed below, that is, property descriptor, value object and boolean flag.
        try {
          ParameterDescriptor methodParam = null;
          methodParameters = new ParameterDescriptor[3];
          methodParam = new ParameterDescriptor();
          methodParam.setName("pDesc");
            methodParameters[0] = methodParam;
          methodParam = new ParameterDescriptor();
          methodParam.setName("pValue");
            methodParameters[1] = methodParam;
          methodParam = new ParameterDescriptor();
          methodParam.setName("pAdd");
            methodParameters[2] = methodParam;

          methodDescriptor = new MethodDescriptor(
                methodReferenceFor(
                  ItemTransactionState.class,
                  "modifyUpdatedSingleValue",
                  new String[]{"atg.repository.RepositoryPropertyDescriptor", "java.lang.Object", "boolean" },
                  null),
                methodParameters);
            methodDescriptor.setExpert(false);
            methodDescriptor.setHidden(true);
          methodSignatureRegistry.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
        } catch (Throwable ex) {
          System.err.println("Error adding method descriptor atg.adapter.gsa.ItemTransactionState.modifyUpdatedSingleValue:");
          ex.printStackTrace();
        } 

        try {
          ParameterDescriptor methodParam = null;
          methodParameters = new ParameterDescriptor[1];
          methodParam = new ParameterDescriptor();
          methodParam.setName("pDesc");
            methodParameters[0] = methodParam;

          methodDescriptor = new MethodDescriptor(
                methodReferenceFor(
                  ItemTransactionState.class,
                  "getCurrentCachedPropertyValue",
                  new String[]{"atg.repository.RepositoryPropertyDescriptor" },
                  null),
                methodParameters);
            methodDescriptor.setExpert(false);
            methodDescriptor.setHidden(true);
          methodSignatureRegistry.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
        } catch (Throwable ex) {
          System.err.println("Error adding method descriptor atg.adapter.gsa.ItemTransactionState.getCurrentCachedPropertyValue:");
          ex.printStackTrace();
        } 

        try {
          ParameterDescriptor methodParam = null;
          methodParameters = new ParameterDescriptor[1];
          methodParam = new ParameterDescriptor();
          methodParam.setName("pDesc");
            methodParameters[0] = methodParam;

          methodDescriptor = new MethodDescriptor(
                methodReferenceFor(
                  ItemTransactionState.class,
                  "getCachedPropertyValue",
                  new String[]{"atg.repository.RepositoryPropertyDescriptor" },
                  null),
                methodParameters);
            methodDescriptor.setExpert(false);
            methodDescriptor.setHidden(true);
          methodSignatureRegistry.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
        } catch (Throwable ex) {
          System.err.println("Error adding method descriptor atg.adapter.gsa.ItemTransactionState.getCachedPropertyValue:");
          ex.printStackTrace();
        } 

        // acquireReadLock and the no-argument releaseReadLock are listed as separate hidden
        // entries; this code only describes them and never calls them.
        try {
          methodDescriptor = new MethodDescriptor(
                methodReferenceFor(
                  ItemTransactionState.class,
                  "acquireReadLock",
                  null,
                  null));
            methodDescriptor.setExpert(false);
            methodDescriptor.setHidden(true);
          methodSignatureRegistry.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
        } catch (Throwable ex) {
          System.err.println("Error adding method descriptor atg.adapter.gsa.ItemTransactionState.acquireReadLock:");
          ex.printStackTrace();
        } 

        try {
          methodDescriptor = new MethodDescriptor(
                methodReferenceFor(
                  ItemTransactionState.class,
                  "releaseReadLock",
                  null,
                  null));
            methodDescriptor.setExpert(false);
            methodDescriptor.setHidden(true);
          methodSignatureRegistry.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
        } catch (Throwable ex) {
          System.err.println("Error adding method descriptor atg.adapter.gsa.ItemTransactionState.releaseReadLock:");
          ex.printStackTrace();
        } 

        // The second releaseReadLock entry, for the boolean overload; its type-name list is what
        // lets methodReferenceFor resolve it separately from the no-argument one.
        try {
          ParameterDescriptor methodParam = null;
          methodParameters = new ParameterDescriptor[1];
          methodParam = new ParameterDescriptor();
          methodParam.setName("pForceKeep");
            methodParameters[0] = methodParam;

          methodDescriptor = new MethodDescriptor(
                methodReferenceFor(
                  ItemTransactionState.class,
                  "releaseReadLock",
                  new String[]{"boolean" },
                  null),
                methodParameters);
            methodDescriptor.setExpert(false);
            methodDescriptor.setHidden(true);
          // The two releaseReadLock entries differ only in their parameter lists; if
          // methodSignature gave both the same key, this put would replace the earlier entry.
          methodSignatureRegistry.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
        } catch (Throwable ex) {
          System.err.println("Error adding method descriptor atg.adapter.gsa.ItemTransactionState.releaseReadLock:");
          ex.printStackTrace();
        } 

        // Two parameters, the property descriptor and then the value, in the order of the type
        // names below.
        try {
          ParameterDescriptor methodParam = null;
          methodParameters = new ParameterDescriptor[2];
          methodParam = new ParameterDescriptor();
          methodParam.setName("pDesc");
            methodParameters[0] = methodParam;
          methodParam = new ParameterDescriptor();
          methodParam.setName("pValue");
            methodParameters[1] = methodParam;

          methodDescriptor = new MethodDescriptor(
                methodReferenceFor(
                  ItemTransactionState.class,
                  "setPropertyValue",
                  new String[]{"atg.repository.RepositoryPropertyDescriptor", "java.lang.Object" },
                  null),
                methodParameters);
            methodDescriptor.setExpert(false);
            methodDescriptor.setHidden(true);
          methodSignatureRegistry.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
        } catch (Throwable ex) {
          System.err.println("Error adding method descriptor atg.adapter.gsa.ItemTransactionState.setPropertyValue:");
          ex.printStackTrace();
        } 

        // updateCurrentPropertiesPre and createItem take no arguments, so they use the
        // one-argument MethodDescriptor constructor with no ParameterDescriptor array.
        try {
          methodDescriptor = new MethodDescriptor(
                methodReferenceFor(
                  ItemTransactionState.class,
                  "updateCurrentPropertiesPre",
                  null,
                  null));
            methodDescriptor.setExpert(false);
            methodDescriptor.setHidden(true);
          methodSignatureRegistry.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
        } catch (Throwable ex) {
          System.err.println("Error adding method descriptor atg.adapter.gsa.ItemTransactionState.updateCurrentPropertiesPre:");
          ex.printStackTrace();
        } 

        try {
          methodDescriptor = new MethodDescriptor(
                methodReferenceFor(
                  ItemTransactionState.class,
                  "createItem",
                  null,
                  null));
            methodDescriptor.setExpert(false);
            methodDescriptor.setHidden(true);
          methodSignatureRegistry.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
        } catch (Throwable ex) {
          System.err.println("Error adding method descriptor atg.adapter.gsa.ItemTransactionState.createItem:");
          ex.printStackTrace();
        } 

        try {
          ParameterDescriptor methodParam = null;
          methodParameters = new ParameterDescriptor[2];
          methodParam = new ParameterDescriptor();
          methodParam.setName("pDesc");
            methodParameters[0] = methodParam;
          methodParam = new ParameterDescriptor();
          methodParam.setName("pId");
            methodParameters[1] = methodParam;

          // Mixes the item descriptor class and java.lang.String in one type list; a mismatch in
          // either name makes the lookup fail for this entry only.
          methodDescriptor = new MethodDescriptor(
                methodReferenceFor(
                  ItemTransactionState.class,
                  "getCreatedItem",
                  new String[]{"atg.adapter.gsa.GSAItemDescriptor", "java.lang.String" },
                  null),
                methodParameters);
            methodDescriptor.setExpert(false);
            methodDescriptor.setHidden(true);
          methodSignatureRegistry.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
        } catch (Throwable ex) {
          System.err.println("Error adding method descriptor atg.adapter.gsa.ItemTransactionState.getCreatedItem:");
          ex.printStackTrace();
        } 

        // addItem and updateItem attach a parameter description from the bundle even though the
        // methods are hidden and have no method-level description, so a missing param0 key still
        // removes them.
        try {
          ParameterDescriptor methodParam = null;
          methodParameters = new ParameterDescriptor[1];
          methodParam = new ParameterDescriptor();
          methodParam.setName("pTransient");
          methodParam.setShortDescription(
            mResourceBundle.getString(
              "ItemTransactionState.addItem.param0.shortDescription"));
            methodParameters[0] = methodParam;

          methodDescriptor = new MethodDescriptor(
                methodReferenceFor(
                  ItemTransactionState.class,
                  "addItem",
                  new String[]{"boolean" },
                  null),
                methodParameters);
            methodDescriptor.setExpert(false);
            methodDescriptor.setHidden(true);
          methodSignatureRegistry.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
        } catch (Throwable ex) {
          System.err.println("Error adding method descriptor atg.adapter.gsa.ItemTransactionState.addItem:");
          ex.printStackTrace();
        } 

        try {
          ParameterDescriptor methodParam = null;
          methodParameters = new ParameterDescriptor[1];
          methodParam = new ParameterDescriptor();
          methodParam.setName("pTransient");
          methodParam.setShortDescription(
            mResourceBundle.getString(
              "ItemTransactionState.updateItem.param0.shortDescription"));
            methodParameters[0] = methodParam;

          methodDescriptor = new MethodDescriptor(
                methodReferenceFor(
                  ItemTransactionState.class,
                  "updateItem",
                  new String[]{"boolean" },
                  null),
                methodParameters);
            methodDescriptor.setExpert(false);
            methodDescriptor.setHidden(true);
          methodSignatureRegistry.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
        } catch (Throwable ex) {
          System.err.println("Error adding method descriptor atg.adapter.gsa.ItemTransactionState.updateItem:");
          ex.printStackTrace();
        } 
    // Runs once, after all 36 blocks, so the merged array reflects whichever entries succeeded;
    // for example, if the setVersion description key were missing, the registry would reach the
    // merge with 35 entries.
    methodDescriptors = mergeSuperclassMethodBeanInfos(ItemTransactionState.class, itemTransactionStateBeanInfo, methodSignatureRegistry);
      }
  /**
   * Builds twelve property descriptors, each from a getter and, where one exists, a setter. They
   * are keyed by property name and then merged with superclass property bean infos into the cache.
   * The blocks run in the listed order, but a ConcurrentHashMap keeps no insertion order, so
   * nothing in this method fixes the order of the final array.
   */
  private void generatePropertyDescriptorData() {
    ItemTransactionStateBeanInfo itemTransactionStateBeanInfo = getItemTransactionStateBeanInfo();
    // Keyed by getName, so a second descriptor with the same name would replace the first.
    ConcurrentHashMap propertyRegistry = new ConcurrentHashMap();

        try {

          // The JavaBeans constructor checks that the getter takes no arguments and returns a
          // value and that getter and setter agree on type, and throws IntrospectionException
          // otherwise. Here the getter's Map return must match the setter's Map parameter.
          PropertyDescriptor propertyDescriptor = new PropertyDescriptor(
            "uncacheableCurrentProperties",
                  methodReferenceFor(
                  ItemTransactionState.class,
                  "getUncacheableCurrentProperties",
                  null,
                  "java.util.Map"),
                  methodReferenceFor(
                  ItemTransactionState.class,
                  "setUncacheableCurrentProperties",
                  new String[]{"java.util.Map" },
                  "void"));
          // Neither bound nor constrained, so the descriptor advertises no property-change or
          // vetoable-change events for this property.
          propertyDescriptor.setBound(false);
          propertyDescriptor.setConstrained(false);
          // A null editor class means no custom property editor is named for this property.
          propertyDescriptor.setPropertyEditorClass(null);
            propertyDescriptor.setExpert(false);
            // Visible properties get a short description; the hidden ones further down skip the
            // bundle.
            propertyDescriptor.setHidden(false);
          propertyDescriptor.setShortDescription(
            mResourceBundle.getString(
              "ItemTransactionState.uncacheableCurrentProperties.shortDescription"));
            propertyRegistry.put(propertyDescriptor.getName(), propertyDescriptor);
        } catch (Throwable ex) {
          // The message names the property, so a console reader can tell which of the twelve
          // entries was dropped.
          System.err.println("Error adding property descriptor atg.adapter.gsa.ItemTransactionState.uncacheableCurrentProperties:");
          ex.printStackTrace();
        }

        try {

          PropertyDescriptor propertyDescriptor = new PropertyDescriptor(
            "currentProperties",
                  methodReferenceFor(
                  ItemTransactionState.class,
                  "getCurrentProperties",
                  null,
                  "java.util.Map"),
                  methodReferenceFor(
                  ItemTransactionState.class,
                  "setCurrentProperties",
                  new String[]{"java.util.Map" },
                  "void"));
          propertyDescriptor.setBound(false);
          propertyDescriptor.setConstrained(false);
          propertyDescriptor.setPropertyEditorClass(null);
            propertyDescriptor.setExpert(false);
            propertyDescriptor.setHidden(false);
          propertyDescriptor.setShortDescription(
            mResourceBundle.getString(
              "ItemTransactionState.currentProperties.shortDescription"));
            propertyRegistry.put(propertyDescriptor.getName(), propertyDescriptor);
        } catch (Throwable ex) {
          System.err.println("Error adding property descriptor atg.adapter.gsa.ItemTransactionState.currentProperties:");
          ex.printStackTrace();
        }

        try {

          // The property name transient is a Java keyword, but here it is only a string;
          // isTransient and setTransient supply the boolean accessors.
          PropertyDescriptor propertyDescriptor = new PropertyDescriptor(
            "transient",
                  methodReferenceFor(
                  ItemTransactionState.class,
                  "isTransient",
                  null,
                  "boolean"),
                  methodReferenceFor(
                  ItemTransactionState.class,
                  "setTransient",
                  new String[]{"boolean" },
                  "void"));
          propertyDescriptor.setBound(false);
          propertyDescriptor.setConstrained(false);
          propertyDescriptor.setPropertyEditorClass(null);
            propertyDescriptor.setExpert(false);
            propertyDescriptor.setHidden(false);
          propertyDescriptor.setShortDescription(
            mResourceBundle.getString(
              "ItemTransactionState.transient.shortDescription"));
            propertyRegistry.put(propertyDescriptor.getName(), propertyDescriptor);
        } catch (Throwable ex) {
          System.err.println("Error adding property descriptor atg.adapter.gsa.ItemTransactionState.transient:");
          ex.printStackTrace();
        }

        try {

          // getPendingChanges returns HashMap, so both the return type name and the parameter type
          // name say java.util.HashMap, which lets the constructor's type check pass.
          PropertyDescriptor propertyDescriptor = new PropertyDescriptor(
            "pendingChanges",
                  methodReferenceFor(
                  ItemTransactionState.class,
                  "getPendingChanges",
                  null,
                  "java.util.HashMap"),
                  methodReferenceFor(
                  ItemTransactionState.class,
                  "setPendingChanges",
                  new String[]{"java.util.HashMap" },
                  "void"));
          propertyDescriptor.setBound(false);
          propertyDescriptor.setConstrained(false);
          propertyDescriptor.setPropertyEditorClass(null);
            propertyDescriptor.setExpert(false);
            propertyDescriptor.setHidden(false);
          propertyDescriptor.setShortDescription(
            mResourceBundle.getString(
              "ItemTransactionState.pendingChanges.shortDescription"));
            propertyRegistry.put(propertyDescriptor.getName(), propertyDescriptor);
        } catch (Throwable ex) {
          System.err.println("Error adding property descriptor atg.adapter.gsa.ItemTransactionState.pendingChanges:");
          ex.printStackTrace();
        }

        try {

          // The null write method makes accessed a read-only property; the constructor accepts a
          // getter on its own.
          PropertyDescriptor propertyDescriptor = new PropertyDescriptor(
            "accessed",
                  methodReferenceFor(
                  ItemTransactionState.class,
                  "isAccessed",
                  null,
                  "boolean"),
                  null);
          propertyDescriptor.setBound(false);
          propertyDescriptor.setConstrained(false);
          propertyDescriptor.setPropertyEditorClass(null);
            propertyDescriptor.setExpert(false);
            // Hidden and without a short description, so this entry reads no bundle key, and only
            // a failed getter lookup or constructor check can remove it.
            propertyDescriptor.setHidden(true);
            propertyRegistry.put(propertyDescriptor.getName(), propertyDescriptor);
        } catch (Throwable ex) {
          System.err.println("Error adding property descriptor atg.adapter.gsa.ItemTransactionState.accessed:");
          ex.printStackTrace();
        }

        try {

          PropertyDescriptor propertyDescriptor = new PropertyDescriptor(
            "removed",
                  methodReferenceFor(
                  ItemTransactionState.class,
                  "isRemoved",
                  null,
                  "boolean"),
                  methodReferenceFor(
                  ItemTransactionState.class,
                  "setRemoved",
                  new String[]{"boolean" },
                  "void"));
          propertyDescriptor.setBound(false);
          propertyDescriptor.setConstrained(false);
          propertyDescriptor.setPropertyEditorClass(null);
            propertyDescriptor.setExpert(false);
            propertyDescriptor.setHidden(false);
          propertyDescriptor.setShortDescription(
            mResourceBundle.getString(
              "ItemTransactionState.removed.shortDescription"));
            propertyRegistry.put(propertyDescriptor.getName(), propertyDescriptor);
        } catch (Throwable ex) {
          System.err.println("Error adding property descriptor atg.adapter.gsa.ItemTransactionState.removed:");
          ex.printStackTrace();
        }

        try {

          // Uses an int getter and an int setter; the version property is visible even though its
          // getVersion method entry is hidden.
          PropertyDescriptor propertyDescriptor = new PropertyDescriptor(
            "version",
                  methodReferenceFor(
                  ItemTransactionState.class,
                  "getVersion",
                  null,
                  "int"),
                  methodReferenceFor(
                  ItemTransactionState.class,
                  "setVersion",
                  new String[]{"int" },
                  "void"));
          propertyDescriptor.setBound(false);
          propertyDescriptor.setConstrained(false);
          propertyDescriptor.setPropertyEditorClass(null);
            propertyDescriptor.setExpert(false);
            propertyDescriptor.setHidden(false);
          propertyDescriptor.setShortDescription(
            mResourceBundle.getString(
              "ItemTransactionState.version.shortDescription"));
            propertyRegistry.put(propertyDescriptor.getName(), propertyDescriptor);
        } catch (Throwable ex) {
          System.err.println("Error adding property descriptor atg.adapter.gsa.ItemTransactionState.version:");
          ex.printStackTrace();
        }

        try {

          PropertyDescriptor propertyDescriptor = new PropertyDescriptor(
            "added",
                  methodReferenceFor(
                  ItemTransactionState.class,
                  "isAdded",
                  null,
                  "boolean"),
                  methodReferenceFor(
                  ItemTransactionState.class,
                  "setAdded",
                  new String[]{"boolean" },
                  "void"));
          propertyDescriptor.setBound(false);
          propertyDescriptor.setConstrained(false);
          propertyDescriptor.setPropertyEditorClass(null);
            propertyDescriptor.setExpert(false);
            propertyDescriptor.setHidden(false);
          propertyDescriptor.setShortDescription(
            mResourceBundle.getString(
              "ItemTransactionState.added.shortDescription"));
            propertyRegistry.put(propertyDescriptor.getName(), propertyDescriptor);
        } catch (Throwable ex) {
          System.err.println("Error adding property descriptor atg.adapter.gsa.ItemTransactionState.added:");
          ex.printStackTrace();
        }

        try {

          // The item descriptor class appears as both the getter's return type and the setter's
          // parameter type, which the constructor's type check requires.
          PropertyDescriptor propertyDescriptor = new PropertyDescriptor(
            "itemDescriptor",
                  methodReferenceFor(
                  ItemTransactionState.class,
                  "getItemDescriptor",
                  null,
                  "atg.adapter.gsa.GSAItemDescriptor"),
                  methodReferenceFor(
                  ItemTransactionState.class,
                  "setItemDescriptor",
                  new String[]{"atg.adapter.gsa.GSAItemDescriptor" },
                  "void"));
          propertyDescriptor.setBound(false);
          propertyDescriptor.setConstrained(false);
          propertyDescriptor.setPropertyEditorClass(null);
            propertyDescriptor.setExpert(false);
            propertyDescriptor.setHidden(false);
          propertyDescriptor.setShortDescription(
            mResourceBundle.getString(
              "ItemTransactionState.itemDescriptor.shortDescription"));
            propertyRegistry.put(propertyDescriptor.getName(), propertyDescriptor);
        } catch (Throwable ex) {
          System.err.println("Error adding property descriptor atg.adapter.gsa.ItemTransactionState.itemDescriptor:");
          ex.printStackTrace();
        }

        try {

          PropertyDescriptor propertyDescriptor = new PropertyDescriptor(
            "updatedChanges",
                  methodReferenceFor(
                  ItemTransactionState.class,
                  "getUpdatedChanges",
                  null,
                  "java.util.HashMap"),
                  methodReferenceFor(
                  ItemTransactionState.class,
                  "setUpdatedChanges",
                  new String[]{"java.util.HashMap" },
                  "void"));
          propertyDescriptor.setBound(false);
          propertyDescriptor.setConstrained(false);
          propertyDescriptor.setPropertyEditorClass(null);
            propertyDescriptor.setExpert(false);
            propertyDescriptor.setHidden(false);
          propertyDescriptor.setShortDescription(
            mResourceBundle.getString(
              "ItemTransactionState.updatedChanges.shortDescription"));
            propertyRegistry.put(propertyDescriptor.getName(), propertyDescriptor);
        } catch (Throwable ex) {
          System.err.println("Error adding property descriptor atg.adapter.gsa.ItemTransactionState.updatedChanges:");
          ex.printStackTrace();
        }

        try {

          // Read-only and hidden like accessed, built from isModified alone.
          PropertyDescriptor propertyDescriptor = new PropertyDescriptor(
            "modified",
                  methodReferenceFor(
                  ItemTransactionState.class,
                  "isModified",
                  null,
                  "boolean"),
                  null);
          propertyDescriptor.setBound(false);
          propertyDescriptor.setConstrained(false);
          propertyDescriptor.setPropertyEditorClass(null);
            propertyDescriptor.setExpert(false);
            propertyDescriptor.setHidden(true);
            propertyRegistry.put(propertyDescriptor.getName(), propertyDescriptor);
        } catch (Throwable ex) {
          System.err.println("Error adding property descriptor atg.adapter.gsa.ItemTransactionState.modified:");
          ex.printStackTrace();
        }

        try {

          // methodCalled has both accessors but is hidden. Its getter is named getMethodCalled
          // even though it returns boolean; the constructor accepts this because the read method
          // is passed explicitly rather than found by naming rules.
          PropertyDescriptor propertyDescriptor = new PropertyDescriptor(
            "methodCalled",
                  methodReferenceFor(
                  ItemTransactionState.class,
                  "getMethodCalled",
                  null,
                  "boolean"),
                  methodReferenceFor(
                  ItemTransactionState.class,
                  "setMethodCalled",
                  new String[]{"boolean" },
                  "void"));
          propertyDescriptor.setBound(false);
          propertyDescriptor.setConstrained(false);
          propertyDescriptor.setPropertyEditorClass(null);
            propertyDescriptor.setExpert(false);
            // Hiding this property matches the hidden setMethodCalled and getMethodCalled method
            // entries above.
            propertyDescriptor.setHidden(true);
            propertyRegistry.put(propertyDescriptor.getName(), propertyDescriptor);
        } catch (Throwable ex) {
          System.err.println("Error adding property descriptor atg.adapter.gsa.ItemTransactionState.methodCalled:");
          ex.printStackTrace();
        }
      // If one of the twelve blocks fails, for example because the currentProperties description
      // key is absent, the registry reaches the merge with eleven entries and currentProperties is
      // missing from the result.
      propertyDescriptors = mergeSuperclassPropertyBeanInfos(ItemTransactionState.class, itemTransactionStateBeanInfo, propertyRegistry);
        }

  /**
   * Builds the descriptor on the first call and returns the static cache afterwards; because the
   * cache is static, the first call on any instance serves every later call on all instances.
   */
  public BeanDescriptor getBeanDescriptor()  {
    if (beanDescriptor == null) {
      generateBeanDescriptorData();
    }
    return beanDescriptor;
  }

  /**
   * Overwrites the shared static field: passing null forces the next getBeanDescriptor call to
   * regenerate, and passing a descriptor skips generation entirely.
   */
  public void setBeanDescriptor(BeanDescriptor pBeanDescriptor)  {
    beanDescriptor = pBeanDescriptor;
  }

  /**
   * If the merge ever returned null, this check would pass again, and generation would rerun on
   * every call.
   */
  public EventSetDescriptor[] getEventSetDescriptors()  {
    if (eventSetDescriptors == null) {
      generateEventSetDescriptorData();
    }
    return eventSetDescriptors;
  }

  /**
   * Replaces the shared event-set array for all instances; null makes the next getter rebuild it.
   */
  public void setEventSetDescriptors(EventSetDescriptor[] pEventSetDescriptors)  {
    eventSetDescriptors = pEventSetDescriptors;
  }

  /**
   * The first call runs all 36 method blocks, loading the bundle if needed; later calls return the
   * same array object, so any change a caller makes to its elements is seen by every other caller.
   */
  public MethodDescriptor[] getMethodDescriptors()  {
    if (methodDescriptors == null) {
      generateMethodDescriptorData();
    }
    return methodDescriptors;
  }

  /**
   * Replaces the shared method list for every instance; null makes the next getMethodDescriptors
   * call rebuild it from scratch.
   */
  public void setMethodDescriptors(MethodDescriptor[] pMethodDescriptors)  {
    methodDescriptors = pMethodDescriptors;
  }

  /**
   * Builds the property list lazily and then returns the one shared array, like the method getter.
   */
  public PropertyDescriptor[] getPropertyDescriptors()  {
    if (propertyDescriptors == null) {
      generatePropertyDescriptorData();
    }
    return propertyDescriptors;
  }

  /**
   * Same rule as the other setters: the value replaces the cache for all instances, and null
   * triggers regeneration on the next getPropertyDescriptors call.
   */
  public void setPropertyDescriptors(PropertyDescriptor[] pPropertyDescriptors)  {
    propertyDescriptors = pPropertyDescriptors;
  }
}
