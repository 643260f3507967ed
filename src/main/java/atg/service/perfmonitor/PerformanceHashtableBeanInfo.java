/*
 * Builds the JavaBeans descriptors for PerformanceHashtable: its bean descriptor, event sets,
 * methods and properties. Each public getter checks a static cache field and, when it is null,
 * runs the matching generate method. That method first calls getPerformanceHashtableBeanInfo,
 * which loads the shared resource bundle and the shared instance. It then puts this class's own
 * descriptors in a ConcurrentHashMap and hands the map and the shared instance to a
 * GeneratedBeanInfo merge method, whose result becomes the cache. All caches are static, so every
 * instance shares them, and a setter on one instance changes what all the others return.
 */
package atg.service.perfmonitor;

import atg.beaninfo.GeneratedBeanInfo;

import java.beans.BeanDescriptor;
import java.beans.EventSetDescriptor;
import java.beans.MethodDescriptor;
import java.beans.ParameterDescriptor;
import java.beans.PropertyDescriptor;
import java.util.ResourceBundle;
import java.util.concurrent.ConcurrentHashMap;

/**
 * BeanInfo for {@link PerformanceHashtable}.
 */
public class PerformanceHashtableBeanInfo
  extends GeneratedBeanInfo
{

  public static String beanInfoGeneratorVersion = "$Id$";

  /**
   * Shared instance, created lazily by getPerformanceHashtableBeanInfo. The generate methods pass
   * it, not this, to setBeanDescriptor and the merge calls, so the descriptors always attach to
   * one object, whichever instance started the generation.
   */
  static PerformanceHashtableBeanInfo mBeanInfo;
  /**
   * Cache for the bean descriptor. Like the three arrays below it is static, so all instances
   * share it. Null means "not built yet", and the matching getter builds it on its next call.
   */
  static BeanDescriptor beanDescriptor;
  /**
   * Stays null until getEventSetDescriptors first runs. It then holds whatever the superclass
   * merge returns, because this class adds no event sets of its own.
   */
  static EventSetDescriptor[] eventSetDescriptors;
  /**
   * Filled by generateMethodDescriptorData from the merge result. It can also be replaced
   * wholesale through setMethodDescriptors.
   */
  static MethodDescriptor[] methodDescriptors;
  /**
   * Filled by generatePropertyDescriptorData from the merge result. getPropertyDescriptors returns
   * this same array on every later call.
   */
  static PropertyDescriptor[] propertyDescriptors;
  /**
   * Loaded once by _initResourceBundle. The generate methods call getString on it directly, so it
   * must be non-null before any of their descriptor code runs; that is why each one starts with
   * getPerformanceHashtableBeanInfo.
   */
  static ResourceBundle mResourceBundle;

  //---------------------------------------------------------------------------

  private static synchronized ResourceBundle _initResourceBundle(){
    // The method is static synchronized, so concurrent first callers lock on the class and the
    // bundle is looked up only once. Later calls just return the cached bundle.
    if (mResourceBundle == null) {
      // ResourceBundle.getBundle throws MissingResourceException when no bundle with this base
      // name exists for the default locale or its fallbacks. The field then stays null, and the
      // exception goes back to the caller.
      mResourceBundle = ResourceBundle.getBundle("atg.service.perfmonitor.PerfmonitorBeanInfoResources");
    }
    return mResourceBundle;
  }

  //---------------------------------------------------------------------------

  private PerformanceHashtableBeanInfo getPerformanceHashtableBeanInfo()
  {
    // Called only for its side effect of making sure mResourceBundle is loaded before the generate
    // method that called here reads strings from it. Its return value is ignored.
    _initResourceBundle();

    // This check is not synchronized, unlike the bundle loader. The constructor shown below only
    // calls super(), so creating the instance here does not itself start any descriptor
    // generation.
    if (mBeanInfo == null) {
      mBeanInfo = new PerformanceHashtableBeanInfo();
    }
    return mBeanInfo;
  }

  //---------------------------------------------------------------------------

  private void generateBeanDescriptorData()
  {
    // Besides fetching the shared instance, this call loads the resource bundle that the getString
    // calls below depend on.
    PerformanceHashtableBeanInfo theBeanInfo = getPerformanceHashtableBeanInfo();

    // The new descriptor goes straight into the static cache field, before its flags and values
    // are set.
    beanDescriptor = new BeanDescriptor(PerformanceHashtable.class);
    beanDescriptor.setExpert(false);
    beanDescriptor.setHidden(false);
    // No try block surrounds these steps. A missing key therefore throws MissingResourceException
    // out of getBeanDescriptor instead of being printed and skipped, as the method and property
    // entries are.
    beanDescriptor.setShortDescription(mResourceBundle.getString("PerformanceHashtable.shortDescription"));
    // setValue stores named attributes on the descriptor as plain key/value pairs, and code can
    // read them back with getValue using the same key strings. The icon value is whatever string
    // the bundle holds under its key.
    beanDescriptor.setValue("functionalComponentCategory","Services");
    beanDescriptor.setValue("featureComponentCategory","Monitoring");
    beanDescriptor.setValue("icon",mResourceBundle.getString("PerformanceHashtable.icon"));


    // Assigns the same static field again, this time through the shared instance. The merge that
    // follows receives that shared instance, so it sees the descriptor just built.
    theBeanInfo.setBeanDescriptor(beanDescriptor);

    // Combine the attributes of the superclass's BeanInfo.
    mergeSuperclassAttributeBeanInfos(PerformanceHashtable.class, theBeanInfo);

  }

  //---------------------------------------------------------------------------

  private void generateEventSetDescriptorData()
  {

    // Only the shared instance is needed here. The bundle it also loads is not read in this
    // method.
    PerformanceHashtableBeanInfo theBeanInfo = getPerformanceHashtableBeanInfo();

    // A temporary map for this class's EventSetDescriptors.
    ConcurrentHashMap temp_esd = new ConcurrentHashMap();

    // Nothing is put into temp_esd, so the cached event set array is exactly what the merge
    // returns for PerformanceHashtable with an empty map of its own.
    eventSetDescriptors = mergeSuperclassEventSetBeanInfos(PerformanceHashtable.class, theBeanInfo, temp_esd);

  }

  //---------------------------------------------------------------------------

  private void generateMethodDescriptorData()
  {

    // Loads the bundle that the parameter and method short descriptions below read from. It must
    // run before the first try block.
    PerformanceHashtableBeanInfo theBeanInfo = getPerformanceHashtableBeanInfo();

    // A temporary map for this class's own MethodDescriptors (keyed by method signature).
    ConcurrentHashMap temp_md = new ConcurrentHashMap();

    // md and pd are reused by every block. Each block assigns them fresh before use, so a block
    // that throws leaves nothing that a later block would pick up.
    MethodDescriptor md;
    ParameterDescriptor pd;

    // Here are the method descriptors defined for this bean.

    // increaseTotalExecutionTime
    try {
      // Each try block registers one method. The catch takes any Throwable, such as a missing
      // bundle key or a NullPointerException from ConcurrentHashMap on a null key or value. It
      // prints the error and continues, so only that one method is missing from temp_md.
      pd = new ParameterDescriptor();
      pd.setName("pTime");
      // Only increaseTotalExecutionTime and increaseTotalMemoryRequired give their parameter a
      // short description. Every other ParameterDescriptor here sets only a name.
      pd.setShortDescription(mResourceBundle.getString("PerformanceHashtable.increaseTotalExecutionTime.param0.shortDescription"));      
      // The parameter types are passed as type-name strings, here the primitive long. The fourth
      // argument is null throughout this method, while the property section passes a return type
      // string in that position.
      md = new MethodDescriptor(methodReferenceFor(PerformanceHashtable.class, "increaseTotalExecutionTime", new String[] {"long"}, null), new ParameterDescriptor[] { pd });

      // After the flags are set, the descriptor is stored under methodSignature of its Method. A
      // later put with an equal signature would replace the earlier entry rather than add a second
      // one.
      md.setExpert(false);
      // Hidden marks a feature as meant for tools, not for people. In this method every descriptor
      // is hidden except getPerformanceTotals.
      md.setHidden(true);
      // Add this MethodDescriptor to our map...
      temp_md.put(methodSignature(md.getMethod()),md);
    }
    catch (Throwable t) {
      System.err.println("Error adding method descriptor "+
                         "atg.service.perfmonitor.PerformanceHashtable.increaseTotalExecutionTime"+
                         ":");
      t.printStackTrace();
    }
    // increaseTotalMemoryRequired
    try {
      // This block has the same shape as the one above, but with the parameter name pMemory and
      // the type double.
      pd = new ParameterDescriptor();
      pd.setName("pMemory");
      pd.setShortDescription(mResourceBundle.getString("PerformanceHashtable.increaseTotalMemoryRequired.param0.shortDescription"));
      // Here the parameter is declared as double, whereas increaseTotalExecutionTime above
      // declared long. The ParameterDescriptor array has one entry, matching the single type
      // string.
      md = new MethodDescriptor(methodReferenceFor(PerformanceHashtable.class, "increaseTotalMemoryRequired", new String[] {"double"}, null), new ParameterDescriptor[] { pd });

      md.setExpert(false);
      md.setHidden(true);
      // Add this MethodDescriptor to our map...
      temp_md.put(methodSignature(md.getMethod()),md);
    }
    catch (Throwable t) {
      System.err.println("Error adding method descriptor "+
                         "atg.service.perfmonitor.PerformanceHashtable.increaseTotalMemoryRequired"+
                         ":");
      t.printStackTrace();
    }
    // reset
    try {
      // Methods with no parameters pass null for the type list and use the MethodDescriptor
      // constructor that takes no ParameterDescriptor array.
      md = new MethodDescriptor(methodReferenceFor(PerformanceHashtable.class, "reset", null, null));

      md.setExpert(false);
      md.setHidden(true);
      // Add this MethodDescriptor to our map...
      temp_md.put(methodSignature(md.getMethod()),md);
    }
    catch (Throwable t) {
      System.err.println("Error adding method descriptor "+
                         "atg.service.perfmonitor.PerformanceHashtable.reset"+
                         ":");
      t.printStackTrace();
    }
    // resetMemoryData
    try {
      // Also a parameterless hidden method. Its block is independent of reset, so if either lookup
      // throws, the other is still registered.
      md = new MethodDescriptor(methodReferenceFor(PerformanceHashtable.class, "resetMemoryData", null, null));

      md.setExpert(false);
      md.setHidden(true);
      // Add this MethodDescriptor to our map...
      temp_md.put(methodSignature(md.getMethod()),md);
    }
    catch (Throwable t) {
      System.err.println("Error adding method descriptor "+
                         "atg.service.perfmonitor.PerformanceHashtable.resetMemoryData"+
                         ":");
      t.printStackTrace();
    }
    // getPerformanceTotals
    try {
      // getPerformanceTotals is the only visible method in this section. The performanceTotals
      // property registered later is likewise the only visible property.
      md = new MethodDescriptor(methodReferenceFor(PerformanceHashtable.class, "getPerformanceTotals", null, null));

      md.setExpert(false);
      md.setHidden(false);
      // This getString is inside the try block. If the key is missing, getPerformanceTotals is
      // left out of temp_md and the error is printed, instead of the whole generation failing.
      md.setShortDescription(mResourceBundle.getString("PerformanceHashtable.getPerformanceTotals.shortDescription"));
      // Add this MethodDescriptor to our map...
      temp_md.put(methodSignature(md.getMethod()),md);
    }
    catch (Throwable t) {
      System.err.println("Error adding method descriptor "+
                         "atg.service.perfmonitor.PerformanceHashtable.getPerformanceTotals"+
                         ":");
      t.printStackTrace();
    }
    // setName
    try {
      // setName is registered here as a method, and again in the property section as the write
      // method of the name property.
      pd = new ParameterDescriptor();
      pd.setName("pName");
      // The parameter type is the fully qualified java.lang.String, not the simple name String, in
      // every block that takes a string.
      md = new MethodDescriptor(methodReferenceFor(PerformanceHashtable.class, "setName", new String[] {"java.lang.String"}, null), new ParameterDescriptor[] { pd });

      md.setExpert(false);
      md.setHidden(true);
      // Add this MethodDescriptor to our map...
      temp_md.put(methodSignature(md.getMethod()),md);
    }
    catch (Throwable t) {
      System.err.println("Error adding method descriptor "+
                         "atg.service.perfmonitor.PerformanceHashtable.setName"+
                         ":");
      t.printStackTrace();
    }
    // getName
    try {
      // getName is hidden as a method too. The name property later pairs it with setName.
      md = new MethodDescriptor(methodReferenceFor(PerformanceHashtable.class, "getName", null, null));

      md.setExpert(false);
      md.setHidden(true);
      // Add this MethodDescriptor to our map...
      temp_md.put(methodSignature(md.getMethod()),md);
    }
    catch (Throwable t) {
      System.err.println("Error adding method descriptor "+
                         "atg.service.perfmonitor.PerformanceHashtable.getName"+
                         ":");
      t.printStackTrace();
    }
    // setNameContext
    try {
      // setNameContext takes an atg.naming.NameContext, and its descriptor names the parameter
      // pNameContext.
      pd = new ParameterDescriptor();
      pd.setName("pNameContext");
      // setNameContext and getNameContext appear here as hidden methods and also below as the
      // read/write pair of the nameContext property.
      md = new MethodDescriptor(methodReferenceFor(PerformanceHashtable.class, "setNameContext", new String[] {"atg.naming.NameContext"}, null), new ParameterDescriptor[] { pd });

      md.setExpert(false);
      md.setHidden(true);
      // Add this MethodDescriptor to our map...
      temp_md.put(methodSignature(md.getMethod()),md);
    }
    catch (Throwable t) {
      System.err.println("Error adding method descriptor "+
                         "atg.service.perfmonitor.PerformanceHashtable.setNameContext"+
                         ":");
      t.printStackTrace();
    }
    // getNameContext
    try {
      // Parameterless getter. It reuses md from the previous block, but that is harmless because
      // md is reassigned before use.
      md = new MethodDescriptor(methodReferenceFor(PerformanceHashtable.class, "getNameContext", null, null));

      md.setExpert(false);
      md.setHidden(true);
      // Add this MethodDescriptor to our map...
      temp_md.put(methodSignature(md.getMethod()),md);
    }
    catch (Throwable t) {
      System.err.println("Error adding method descriptor "+
                         "atg.service.perfmonitor.PerformanceHashtable.getNameContext"+
                         ":");
      t.printStackTrace();
    }
    // get
    try {
      // From here, the map-style methods get, put, putIfAbsent and remove are each registered as
      // hidden methods.
      pd = new ParameterDescriptor();
      pd.setName("pKey");
      // get is registered with a java.lang.Object key, while remove below is registered with a
      // java.lang.String key. Each type list has to match the one PerformanceHashtable declares.
      md = new MethodDescriptor(methodReferenceFor(PerformanceHashtable.class, "get", new String[] {"java.lang.Object"}, null), new ParameterDescriptor[] { pd });

      md.setExpert(false);
      md.setHidden(true);
      // Add this MethodDescriptor to our map...
      temp_md.put(methodSignature(md.getMethod()),md);
    }
    catch (Throwable t) {
      System.err.println("Error adding method descriptor "+
                         "atg.service.perfmonitor.PerformanceHashtable.get"+
                         ":");
      t.printStackTrace();
    }
    // put
    try {
      // put takes two parameters, so this block builds a second ParameterDescriptor and passes
      // both in the declared order, key then value.
      pd = new ParameterDescriptor();
      pd.setName("key");
      // pdValue is local to the try block, so the putIfAbsent block below declares its own
      // variable of the same name.
      ParameterDescriptor pdValue = new ParameterDescriptor();
      pdValue.setName("value");
      // The value type is atg.service.perfmonitor.PerformanceData, the same type the
      // performanceTotals property below returns.
      md = new MethodDescriptor(methodReferenceFor(PerformanceHashtable.class, "put", new String[] {"java.lang.String","atg.service.perfmonitor.PerformanceData"}, null), new ParameterDescriptor[] { pd, pdValue });

      md.setExpert(false);
      md.setHidden(true);
      // Add this MethodDescriptor to our map...
      temp_md.put(methodSignature(md.getMethod()),md);
    }
    catch (Throwable t) {
      System.err.println("Error adding method descriptor "+
                         "atg.service.perfmonitor.PerformanceHashtable.put"+
                         ":");
      t.printStackTrace();
    }
    // putIfAbsent
    try {
      pd = new ParameterDescriptor();
      pd.setName("key");
      ParameterDescriptor pdValue = new ParameterDescriptor();
      pdValue.setName("value");
      // It has the same parameter list as put, but its signature key differs by method name, so
      // both entries coexist in temp_md.
      md = new MethodDescriptor(methodReferenceFor(PerformanceHashtable.class, "putIfAbsent", new String[] {"java.lang.String","atg.service.perfmonitor.PerformanceData"}, null), new ParameterDescriptor[] { pd, pdValue });

      md.setExpert(false);
      md.setHidden(true);
      // Add this MethodDescriptor to our map...
      temp_md.put(methodSignature(md.getMethod()),md);
    }
    catch (Throwable t) {
      System.err.println("Error adding method descriptor "+
                         "atg.service.perfmonitor.PerformanceHashtable.putIfAbsent"+
                         ":");
      t.printStackTrace();
    }
    // remove
    try {
      // remove has one String parameter named key. Only this single-argument form is registered.
      pd = new ParameterDescriptor();
      pd.setName("key");
      md = new MethodDescriptor(methodReferenceFor(PerformanceHashtable.class, "remove", new String[] {"java.lang.String"}, null), new ParameterDescriptor[] { pd });

      md.setExpert(false);
      md.setHidden(true);
      // Add this MethodDescriptor to our map...
      temp_md.put(methodSignature(md.getMethod()),md);
    }
    catch (Throwable t) {
      System.err.println("Error adding method descriptor "+
                         "atg.service.perfmonitor.PerformanceHashtable.remove"+
                         ":");
      t.printStackTrace();
    }
    // getElement
    try {
      // getElement, putElement, removeElement and isElementBound each identify the element by a
      // String parameter named pName.
      pd = new ParameterDescriptor();
      pd.setName("pName");
      md = new MethodDescriptor(methodReferenceFor(PerformanceHashtable.class, "getElement", new String[] {"java.lang.String"}, null), new ParameterDescriptor[] { pd });

      md.setExpert(false);
      md.setHidden(true);
      // Add this MethodDescriptor to our map...
      temp_md.put(methodSignature(md.getMethod()),md);
    }
    catch (Throwable t) {
      System.err.println("Error adding method descriptor "+
                         "atg.service.perfmonitor.PerformanceHashtable.getElement"+
                         ":");
      t.printStackTrace();
    }
    // putElement
    try {
      pd = new ParameterDescriptor();
      pd.setName("pName");
      ParameterDescriptor pdElement = new ParameterDescriptor();
      pdElement.setName("pElement");
      // putElement types the element as java.lang.Object. The two ParameterDescriptors follow the
      // same order as the two type strings.
      md = new MethodDescriptor(methodReferenceFor(PerformanceHashtable.class, "putElement", new String[] {"java.lang.String", "java.lang.Object"}, null),
                                new ParameterDescriptor[] { pd, pdElement });

      md.setExpert(false);
      md.setHidden(true);
      // Add this MethodDescriptor to our map...
      temp_md.put(methodSignature(md.getMethod()),md);
    }
    catch (Throwable t) {
      System.err.println("Error adding method descriptor "+
                         "atg.service.perfmonitor.PerformanceHashtable.putElement"+
                         ":");
      t.printStackTrace();
    }
    // removeElement
    try {
      pd = new ParameterDescriptor();
      pd.setName("pName");
      // removeElement has the same single String parameter as getElement and is hidden like it.
      md = new MethodDescriptor(methodReferenceFor(PerformanceHashtable.class, "removeElement", new String[] {"java.lang.String"}, null), new ParameterDescriptor[] { pd });

      md.setExpert(false);
      md.setHidden(true);
      // Add this MethodDescriptor to our map...
      temp_md.put(methodSignature(md.getMethod()),md);
    }
    catch (Throwable t) {
      System.err.println("Error adding method descriptor "+
                         "atg.service.perfmonitor.PerformanceHashtable.removeElement"+
                         ":");
      t.printStackTrace();
    }
    // isElementBound
    try {
      pd = new ParameterDescriptor();
      pd.setName("pName");
      // isElementBound is a hidden method with one String parameter. It is not also exposed as a
      // property.
      md = new MethodDescriptor(methodReferenceFor(PerformanceHashtable.class, "isElementBound", new String[] {"java.lang.String"}, null), new ParameterDescriptor[] { pd });

      md.setExpert(false);
      md.setHidden(true);
      // Add this MethodDescriptor to our map...
      temp_md.put(methodSignature(md.getMethod()),md);
    }
    catch (Throwable t) {
      System.err.println("Error adding method descriptor "+
                         "atg.service.perfmonitor.PerformanceHashtable.isElementBound"+
                         ":");
      t.printStackTrace();
    }
    // listElementNames
    try {
      // listElementNames and listElements take no parameters, so they pass null for the type list.
      md = new MethodDescriptor(methodReferenceFor(PerformanceHashtable.class, "listElementNames", null, null));

      md.setExpert(false);
      md.setHidden(true);
      // Add this MethodDescriptor to our map...
      temp_md.put(methodSignature(md.getMethod()),md);
    }
    catch (Throwable t) {
      System.err.println("Error adding method descriptor "+
                         "atg.service.perfmonitor.PerformanceHashtable.listElementNames"+
                         ":");
      t.printStackTrace();
    }
    // listElements
    try {
      md = new MethodDescriptor(methodReferenceFor(PerformanceHashtable.class, "listElements", null, null));

      md.setExpert(false);
      md.setHidden(true);
      // Add this MethodDescriptor to our map...
      temp_md.put(methodSignature(md.getMethod()),md);
    }
    catch (Throwable t) {
      System.err.println("Error adding method descriptor "+
                         "atg.service.perfmonitor.PerformanceHashtable.listElements"+
                         ":");
      t.printStackTrace();
    }
    // getMinimumExecutionTime
    try {
      // The statistics getters from here on are registered as hidden methods, and again below as
      // read-only properties built from the same getters.
      md = new MethodDescriptor(methodReferenceFor(PerformanceHashtable.class, "getMinimumExecutionTime", null, null));

      md.setExpert(false);
      md.setHidden(true);
      // Add this MethodDescriptor to our map...
      temp_md.put(methodSignature(md.getMethod()),md);
    }
    catch (Throwable t) {
      System.err.println("Error adding method descriptor "+
                         "atg.service.perfmonitor.PerformanceHashtable.getMinimumExecutionTime"+
                         ":");
      t.printStackTrace();
    }
    // getMaximumExecutionTime
    try {
      md = new MethodDescriptor(methodReferenceFor(PerformanceHashtable.class, "getMaximumExecutionTime", null, null));

      md.setExpert(false);
      md.setHidden(true);
      // Add this MethodDescriptor to our map...
      temp_md.put(methodSignature(md.getMethod()),md);
    }
    catch (Throwable t) {
      System.err.println("Error adding method descriptor "+
                         "atg.service.perfmonitor.PerformanceHashtable.getMaximumExecutionTime"+
                         ":");
      t.printStackTrace();
    }
    // getTotalNumberOfExecutions
    try {
      // getTotalNumberOfExecutions is registered separately from getMemTotalNumberOfExecutions
      // further down. The two have separate signatures and separate map entries.
      md = new MethodDescriptor(methodReferenceFor(PerformanceHashtable.class, "getTotalNumberOfExecutions", null, null));

      md.setExpert(false);
      md.setHidden(true);
      // Add this MethodDescriptor to our map...
      temp_md.put(methodSignature(md.getMethod()),md);
    }
    catch (Throwable t) {
      System.err.println("Error adding method descriptor "+
                         "atg.service.perfmonitor.PerformanceHashtable.getTotalNumberOfExecutions"+
                         ":");
      t.printStackTrace();
    }
    // getTotalExecutionTime
    try {
      md = new MethodDescriptor(methodReferenceFor(PerformanceHashtable.class, "getTotalExecutionTime", null, null));

      md.setExpert(false);
      md.setHidden(true);
      // Add this MethodDescriptor to our map...
      temp_md.put(methodSignature(md.getMethod()),md);
    }
    catch (Throwable t) {
      System.err.println("Error adding method descriptor "+
                         "atg.service.perfmonitor.PerformanceHashtable.getTotalExecutionTime"+
                         ":");
      t.printStackTrace();
    }
    // getAverageExecutionTime
    try {
      md = new MethodDescriptor(methodReferenceFor(PerformanceHashtable.class, "getAverageExecutionTime", null, null));

      md.setExpert(false);
      md.setHidden(true);
      // Add this MethodDescriptor to our map...
      temp_md.put(methodSignature(md.getMethod()),md);
    }
    catch (Throwable t) {
      System.err.println("Error adding method descriptor "+
                         "atg.service.perfmonitor.PerformanceHashtable.getAverageExecutionTime"+
                         ":");
      t.printStackTrace();
    }
    // getMemTotalNumberOfExecutions
    try {
      // Note the Mem prefix. This getter is distinct from getTotalNumberOfExecutions and backs the
      // memTotalNumberOfExecutions property.
      md = new MethodDescriptor(methodReferenceFor(PerformanceHashtable.class, "getMemTotalNumberOfExecutions", null, null));

      md.setExpert(false);
      md.setHidden(true);
      // Add this MethodDescriptor to our map...
      temp_md.put(methodSignature(md.getMethod()),md);
    }
    catch (Throwable t) {
      System.err.println("Error adding method descriptor "+
                         "atg.service.perfmonitor.PerformanceHashtable.getMemTotalNumberOfExecutions"+
                         ":");
      t.printStackTrace();
    }
    // getMinimumMemoryRequired
    try {
      // The four memory getters follow. Like the execution-time getters, each one is parameterless
      // and hidden.
      md = new MethodDescriptor(methodReferenceFor(PerformanceHashtable.class, "getMinimumMemoryRequired", null, null));

      md.setExpert(false);
      md.setHidden(true);
      // Add this MethodDescriptor to our map...
      temp_md.put(methodSignature(md.getMethod()),md);
    }
    catch (Throwable t) {
      System.err.println("Error adding method descriptor "+
                         "atg.service.perfmonitor.PerformanceHashtable.getMinimumMemoryRequired"+
                         ":");
      t.printStackTrace();
    }
    // getMaximumMemoryRequired
    try {
      md = new MethodDescriptor(methodReferenceFor(PerformanceHashtable.class, "getMaximumMemoryRequired", null, null));

      md.setExpert(false);
      md.setHidden(true);
      // Add this MethodDescriptor to our map...
      temp_md.put(methodSignature(md.getMethod()),md);
    }
    catch (Throwable t) {
      System.err.println("Error adding method descriptor "+
                         "atg.service.perfmonitor.PerformanceHashtable.getMaximumMemoryRequired"+
                         ":");
      t.printStackTrace();
    }
    // getTotalMemoryRequired
    try {
      md = new MethodDescriptor(methodReferenceFor(PerformanceHashtable.class, "getTotalMemoryRequired", null, null));

      md.setExpert(false);
      md.setHidden(true);
      // Add this MethodDescriptor to our map...
      temp_md.put(methodSignature(md.getMethod()),md);
    }
    catch (Throwable t) {
      System.err.println("Error adding method descriptor "+
                         "atg.service.perfmonitor.PerformanceHashtable.getTotalMemoryRequired"+
                         ":");
      t.printStackTrace();
    }
    // getAverageMemoryRequired
    try {
      md = new MethodDescriptor(methodReferenceFor(PerformanceHashtable.class, "getAverageMemoryRequired", null, null));

      md.setExpert(false);
      md.setHidden(true);
      // Add this MethodDescriptor to our map...
      temp_md.put(methodSignature(md.getMethod()),md);
    }
    catch (Throwable t) {
      System.err.println("Error adding method descriptor "+
                         "atg.service.perfmonitor.PerformanceHashtable.getAverageMemoryRequired"+
                         ":");
      t.printStackTrace();
    }
    // nameContextElementBound
    try {
      // nameContextElementBound and nameContextElementUnbound both take an
      // atg.naming.NameContextBindingEvent. Each names its parameter pEvent.
      pd = new ParameterDescriptor();
      pd.setName("pEvent");
      md = new MethodDescriptor(methodReferenceFor(PerformanceHashtable.class, "nameContextElementBound", new String[] {"atg.naming.NameContextBindingEvent"}, null), new ParameterDescriptor[] { pd });

      md.setExpert(false);
      md.setHidden(true);
      // Add this MethodDescriptor to our map...
      temp_md.put(methodSignature(md.getMethod()),md);
    }
    catch (Throwable t) {
      System.err.println("Error adding method descriptor "+
                         "atg.service.perfmonitor.PerformanceHashtable.nameContextElementBound"+
                         ":");
      t.printStackTrace();
    }
    // nameContextElementUnbound
    try {
      pd = new ParameterDescriptor();
      pd.setName("pEvent");
      // The last block before the merge. A failure here still lets the merge run with every entry
      // registered above.
      md = new MethodDescriptor(methodReferenceFor(PerformanceHashtable.class, "nameContextElementUnbound", new String[] {"atg.naming.NameContextBindingEvent"}, null), new ParameterDescriptor[] { pd });

      md.setExpert(false);
      md.setHidden(true);
      // Add this MethodDescriptor to our map...
      temp_md.put(methodSignature(md.getMethod()),md);
    }
    catch (Throwable t) {
          // Like every catch in this method, it prints the fully qualified method name and a stack
          // trace to standard error rather than rethrowing.
          System.err.println("Error adding method descriptor "+
                         "atg.service.perfmonitor.PerformanceHashtable.nameContextElementUnbound"+
                         ":");
      t.printStackTrace();
    }


    // temp_md holds only the blocks that completed. getMethodDescriptors returns the array the
    // merge returns, not the map itself.
    methodDescriptors = mergeSuperclassMethodBeanInfos(PerformanceHashtable.class, theBeanInfo, temp_md);

  }

  //---------------------------------------------------------------------------

  private void generatePropertyDescriptorData()
  {

    // Loads the bundle that the performanceTotals short description reads further down.
    PerformanceHashtableBeanInfo theBeanInfo = getPerformanceHashtableBeanInfo();

    // A temporary map for this class's own PropertyDescriptors (keyed by property name).
    ConcurrentHashMap temp_pd = new ConcurrentHashMap();

    // Here pd is a PropertyDescriptor, not the ParameterDescriptor of the method section. It is
    // reassigned in each block.
    PropertyDescriptor pd;

    // MemTotalNumberOfExecutions
    try {

      // Passing null as the write method makes the property read-only. The string given to
      // methodReferenceFor after the null type list is the getter's return type, long here. The
      // PropertyDescriptor constructor throws IntrospectionException on an invalid accessor, and
      // the catch reports and skips it.
      pd = new PropertyDescriptor("memTotalNumberOfExecutions",
                                  methodReferenceFor(PerformanceHashtable.class, "getMemTotalNumberOfExecutions", null, "long"),
                                  null);

      // A PropertyDescriptor is already unbound, unconstrained and without a custom editor by
      // default. These calls state those defaults explicitly, and each block below repeats them.
      pd.setBound(false);
      pd.setConstrained(false);
      pd.setPropertyEditorClass(null);
      pd.setExpert(false);
      // All properties are hidden except performanceTotals.
      pd.setHidden(true);

      // Entries are keyed by property name, so if two blocks built the same name, only the later
      // descriptor would remain.
      temp_pd.put(pd.getName(),pd);
    }
    catch (Throwable t) {
      System.err.println("Error adding property descriptor "+
                         "atg.service.perfmonitor.PerformanceHashtable.memTotalNumberOfExecutions"+
                         ":");
      t.printStackTrace();
    }
    // AverageExecutionTime
    try {

      // Execution-time and execution-count properties use long return types.
      pd = new PropertyDescriptor("averageExecutionTime",
                                  methodReferenceFor(PerformanceHashtable.class, "getAverageExecutionTime", null, "long"),
                                  null);

      pd.setBound(false);
      pd.setConstrained(false);
      pd.setPropertyEditorClass(null);
      pd.setExpert(false);
      pd.setHidden(true);

      temp_pd.put(pd.getName(),pd);
    }
    catch (Throwable t) {
      System.err.println("Error adding property descriptor "+
                         "atg.service.perfmonitor.PerformanceHashtable.averageExecutionTime"+
                         ":");
      t.printStackTrace();
    }
    // TotalNumberOfExecutions
    try {

      // totalNumberOfExecutions is read-only like the other statistics, with its getter typed
      // long.
      pd = new PropertyDescriptor("totalNumberOfExecutions",
                                  methodReferenceFor(PerformanceHashtable.class, "getTotalNumberOfExecutions", null, "long"),
                                  null);

      pd.setBound(false);
      pd.setConstrained(false);
      pd.setPropertyEditorClass(null);
      pd.setExpert(false);
      pd.setHidden(true);

      temp_pd.put(pd.getName(),pd);
    }
    catch (Throwable t) {
      System.err.println("Error adding property descriptor "+
                         "atg.service.perfmonitor.PerformanceHashtable.totalNumberOfExecutions"+
                         ":");
      t.printStackTrace();
    }
    // name
    try {

      // name is one of only two read/write properties here. The PropertyDescriptor constructor
      // checks that the getter's String return type matches setName's String parameter and throws
      // IntrospectionException if they disagree. The catch then reports the error and skips the
      // property.
      pd = new PropertyDescriptor("name",
                                  methodReferenceFor(PerformanceHashtable.class, "getName", null, "java.lang.String"),
                                  methodReferenceFor(PerformanceHashtable.class, "setName", new String[] {"java.lang.String"}, "void"));

      pd.setBound(false);
      pd.setConstrained(false);
      pd.setPropertyEditorClass(null);
      pd.setExpert(false);
      pd.setHidden(true);

      temp_pd.put(pd.getName(),pd);
    }
    catch (Throwable t) {
      System.err.println("Error adding property descriptor "+
                         "atg.service.perfmonitor.PerformanceHashtable.name"+
                         ":");
      t.printStackTrace();
    }
    // TotalMemoryRequired
    try {

      // Memory properties use double, whereas execution-time and count properties use long. Each
      // return type string has to agree with its getter.
      pd = new PropertyDescriptor("totalMemoryRequired",
                                  methodReferenceFor(PerformanceHashtable.class, "getTotalMemoryRequired", null, "double"),
                                  null);

      pd.setBound(false);
      pd.setConstrained(false);
      pd.setPropertyEditorClass(null);
      pd.setExpert(false);
      pd.setHidden(true);

      temp_pd.put(pd.getName(),pd);
    }
    catch (Throwable t) {
      System.err.println("Error adding property descriptor "+
                         "atg.service.perfmonitor.PerformanceHashtable.totalMemoryRequired"+
                         ":");
      t.printStackTrace();
    }
    // MaximumExecutionTime
    try {

      // maximumExecutionTime is read-only and long, matching the hidden method descriptor
      // registered earlier.
      pd = new PropertyDescriptor("maximumExecutionTime",
                                  methodReferenceFor(PerformanceHashtable.class, "getMaximumExecutionTime", null, "long"),
                                  null);

      pd.setBound(false);
      pd.setConstrained(false);
      pd.setPropertyEditorClass(null);
      pd.setExpert(false);
      pd.setHidden(true);

      temp_pd.put(pd.getName(),pd);
    }
    catch (Throwable t) {
      System.err.println("Error adding property descriptor "+
                         "atg.service.perfmonitor.PerformanceHashtable.maximumExecutionTime"+
                         ":");
      t.printStackTrace();
    }
    // TotalExecutionTime
    try {

      pd = new PropertyDescriptor("totalExecutionTime",
                                  methodReferenceFor(PerformanceHashtable.class, "getTotalExecutionTime", null, "long"),
                                  null);

      pd.setBound(false);
      pd.setConstrained(false);
      pd.setPropertyEditorClass(null);
      pd.setExpert(false);
      pd.setHidden(true);

      temp_pd.put(pd.getName(),pd);
    }
    catch (Throwable t) {
      System.err.println("Error adding property descriptor "+
                         "atg.service.perfmonitor.PerformanceHashtable.totalExecutionTime"+
                         ":");
      t.printStackTrace();
    }
    // MinimumMemoryRequired
    try {

      // minimumMemoryRequired is read-only and double, like the other memory figures.
      pd = new PropertyDescriptor("minimumMemoryRequired",
                                  methodReferenceFor(PerformanceHashtable.class, "getMinimumMemoryRequired", null, "double"),
                                  null);

      pd.setBound(false);
      pd.setConstrained(false);
      pd.setPropertyEditorClass(null);
      pd.setExpert(false);
      pd.setHidden(true);

      temp_pd.put(pd.getName(),pd);
    }
    catch (Throwable t) {
      System.err.println("Error adding property descriptor "+
                         "atg.service.perfmonitor.PerformanceHashtable.minimumMemoryRequired"+
                         ":");
      t.printStackTrace();
    }
    // MaximumMemoryRequired
    try {

      pd = new PropertyDescriptor("maximumMemoryRequired",
                                  methodReferenceFor(PerformanceHashtable.class, "getMaximumMemoryRequired", null, "double"),
                                  null);

      pd.setBound(false);
      pd.setConstrained(false);
      pd.setPropertyEditorClass(null);
      pd.setExpert(false);
      pd.setHidden(true);

      temp_pd.put(pd.getName(),pd);
    }
    catch (Throwable t) {
      System.err.println("Error adding property descriptor "+
                         "atg.service.perfmonitor.PerformanceHashtable.maximumMemoryRequired"+
                         ":");
      t.printStackTrace();
    }
    // MinimumExecutionTime
    try {

      pd = new PropertyDescriptor("minimumExecutionTime",
                                  methodReferenceFor(PerformanceHashtable.class, "getMinimumExecutionTime", null, "long"),
                                  null);

      pd.setBound(false);
      pd.setConstrained(false);
      pd.setPropertyEditorClass(null);
      pd.setExpert(false);
      pd.setHidden(true);

      temp_pd.put(pd.getName(),pd);
    }
    catch (Throwable t) {
      System.err.println("Error adding property descriptor "+
                         "atg.service.perfmonitor.PerformanceHashtable.minimumExecutionTime"+
                         ":");
      t.printStackTrace();
    }
    // AverageMemoryRequired
    try {

      // averageMemoryRequired is the last of the memory statistics. It is a read-only double.
      pd = new PropertyDescriptor("averageMemoryRequired",
                                  methodReferenceFor(PerformanceHashtable.class, "getAverageMemoryRequired", null, "double"),
                                  null);

      pd.setBound(false);
      pd.setConstrained(false);
      pd.setPropertyEditorClass(null);
      pd.setExpert(false);
      pd.setHidden(true);

      temp_pd.put(pd.getName(),pd);
    }
    catch (Throwable t) {
      System.err.println("Error adding property descriptor "+
                         "atg.service.perfmonitor.PerformanceHashtable.averageMemoryRequired"+
                         ":");
      t.printStackTrace();
    }
    // NameContext
    try {

      // The second read/write property, typed atg.naming.NameContext on both the getter and the
      // setter.
      pd = new PropertyDescriptor("nameContext",
                                  methodReferenceFor(PerformanceHashtable.class, "getNameContext", null, "atg.naming.NameContext"),
                                  methodReferenceFor(PerformanceHashtable.class, "setNameContext", new String[] {"atg.naming.NameContext"}, "void"));

      pd.setBound(false);
      pd.setConstrained(false);
      pd.setPropertyEditorClass(null);
      pd.setExpert(false);
      pd.setHidden(true);

      temp_pd.put(pd.getName(),pd);
    }
    catch (Throwable t) {
      System.err.println("Error adding property descriptor "+
                         "atg.service.perfmonitor.PerformanceHashtable.nameContext"+
                         ":");
      t.printStackTrace();
    }
    // performanceTotals
    try {

      // performanceTotals returns a PerformanceData object. It is the only property left visible.
      pd = new PropertyDescriptor("performanceTotals",
                                  methodReferenceFor(PerformanceHashtable.class, "getPerformanceTotals", null, "atg.service.perfmonitor.PerformanceData"),
                                  null);

      pd.setBound(false);
      pd.setConstrained(false);
      pd.setPropertyEditorClass(null);
      pd.setExpert(false);
      pd.setHidden(false);
      // The short description is read inside the try block, so a missing key drops only this
      // property.
      pd.setShortDescription(mResourceBundle.getString("PerformanceHashtable.performanceTotals.shortDescription"));

      temp_pd.put(pd.getName(),pd);
    }
    catch (Throwable t) {
      System.err.println("Error adding property descriptor "+
                         "atg.service.perfmonitor.PerformanceHashtable.performanceTotals"+
                         ":");
      t.printStackTrace();
    }


    // The merge receives the shared instance and the properties collected above. Its returned
    // array is what getPropertyDescriptors returns from now on.
    propertyDescriptors = mergeSuperclassPropertyBeanInfos(PerformanceHashtable.class, theBeanInfo, temp_pd);

  }

  //---------------------------------------------------------------------------

  public PerformanceHashtableBeanInfo()
  {
    // The constructor does nothing beyond super(). Descriptors are built lazily by the getters,
    // not at construction.
    super();
  }

  //---------------------------------------------------------------------------

  /**
   * @beaninfo
   * element: The Bean Descriptor for this bean.
   */
  public BeanDescriptor getBeanDescriptor()
  {
    // Generation runs on the first call, or again after setBeanDescriptor has stored null. In both
    // cases the static field is filled, then returned.
    if (beanDescriptor == null)
        generateBeanDescriptorData();
    return beanDescriptor;

  }

  //---------------------------------------------------------------------------

  public void setBeanDescriptor(BeanDescriptor pBeanDescriptor)
  {
    // Replaces the shared static value for every instance. Passing null makes the next
    // getBeanDescriptor call rebuild it.
    beanDescriptor = pBeanDescriptor;
  }
  
  //---------------------------------------------------------------------------

  /**
   * @beaninfo
   * element: The EventSet descriptors for this bean.
   */
  public EventSetDescriptor[] getEventSetDescriptors()
  {
    // Built on first use. Any later call returns the same shared array.
    if (eventSetDescriptors == null)
        generateEventSetDescriptorData();
    return eventSetDescriptors;
  }

  //---------------------------------------------------------------------------

  public void setEventSetDescriptors (EventSetDescriptor[] new_value)
  {
    // Overwrites the shared event set cache. A null value makes the next getter call run the merge
    // again.
    eventSetDescriptors = new_value;
  }

  //---------------------------------------------------------------------------

  /**
   * @beaninfo
   * element: The MethodDescriptors for this bean.
   */
  public MethodDescriptor[] getMethodDescriptors()
  {
    // Lazily runs the method generation, including every per-method try block, only while the
    // cache is null.
    if (methodDescriptors == null)
        generateMethodDescriptorData();
    return methodDescriptors;
  }

  //---------------------------------------------------------------------------

  public void setMethodDescriptors (MethodDescriptor[] new_value)
  {
    // Replaces the method descriptors seen by every instance. Setting null forces regeneration on
    // the next getMethodDescriptors call.
    methodDescriptors = new_value;
  }

  //---------------------------------------------------------------------------

  /**
   * @beaninfo
   * element: The PropertyDescriptors for this bean.
   */
  public PropertyDescriptor[] getPropertyDescriptors()
  {
    // Lazily builds the property descriptors the first time they are requested. Later calls return
    // the cached array.
    if (propertyDescriptors == null)
        generatePropertyDescriptorData();
    return propertyDescriptors;
  }

  //---------------------------------------------------------------------------

  public void setPropertyDescriptors (PropertyDescriptor[] new_value)
  {
    // Replaces the shared property cache. Null here causes generatePropertyDescriptorData to run
    // again on the next getter call.
    propertyDescriptors = new_value;
  }

  

}
