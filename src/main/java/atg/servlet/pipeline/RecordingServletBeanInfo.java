/*
 * Supplies JavaBeans introspection metadata for RecordingServlet. It describes the bean itself
 * with category and icon attributes, its accessors plus service and clearStatistics as methods,
 * and its settings and read-only status values as properties; event sets come only from the
 * superclass merge. Each public getter builds its part on first call and caches it in a static
 * field, so every instance of this class returns the same arrays. The generators fetch the shared
 * instance first, which also loads the resource bundle holding the short descriptions and icon,
 * and only then call mResourceBundle.getString. Each method or property entry is built in its own
 * try block, so one failed lookup is printed to standard error and left out, while the rest still
 * go through the inherited superclass merge.
 */
package atg.servlet.pipeline;

import atg.beaninfo.GeneratedBeanInfo;

import java.beans.BeanDescriptor;
import java.beans.EventSetDescriptor;
import java.beans.MethodDescriptor;
import java.beans.ParameterDescriptor;
import java.beans.PropertyDescriptor;
import java.util.ResourceBundle;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Extends the generated bean info base to reuse its method lookup, signature and superclass merge
 * helpers.
 */
public class RecordingServletBeanInfo
  extends GeneratedBeanInfo
{
  public static String beanInfoGeneratorVersion = "$Id$";
  
  /**
   * Shared instance that the generators attach descriptors to. It is created on first need by
   * getRecordingServletBeanInfo, not by constructing this class.
   */
  static RecordingServletBeanInfo mBeanInfo;
  /**
   * Cached generator results, where null means not yet built. Each public getter regenerates its
   * part whenever its field is null, including after a setter has stored null.
   */
  static BeanDescriptor beanDescriptor;
  static EventSetDescriptor[] eventSetDescriptors;
  static MethodDescriptor[] methodDescriptors;
  static PropertyDescriptor[] propertyDescriptors;
  /**
   * Bundle for short descriptions and the icon. It stays null until _initResourceBundle runs, so
   * generators read it only after calling getRecordingServletBeanInfo.
   */
  static ResourceBundle mResourceBundle;
  
  /**
   * Loads the bundle once. Being synchronized, concurrent first callers assign it only once. If
   * the bundle cannot be found, ResourceBundle.getBundle throws MissingResourceException, which no
   * caller here catches, so it propagates out of the public getter that started generation.
   */
  private static synchronized ResourceBundle _initResourceBundle()
  {
    if (mResourceBundle == null) {
      mResourceBundle = ResourceBundle.getBundle("atg.servlet.pipeline.PipelineBeanInfoResources");
    }
    return mResourceBundle;
  }
  
  /**
   * Makes sure the bundle is loaded, then returns the shared instance, creating it on first call.
   * Every generator calls this first, and that ordering is what keeps the later direct
   * mResourceBundle reads from seeing null.
   */
  private RecordingServletBeanInfo getRecordingServletBeanInfo()
  {
    _initResourceBundle();
    if (mBeanInfo == null) {
      mBeanInfo = new RecordingServletBeanInfo();
    }
    return mBeanInfo;
  }
  
  private void generateBeanDescriptorData()
  {
    RecordingServletBeanInfo beanInfo = getRecordingServletBeanInfo();
    
    // With expert and hidden both false, the servlet shows in ordinary, non-expert views.
    beanDescriptor = new BeanDescriptor(RecordingServlet.class);
    beanDescriptor.setExpert(false);
    beanDescriptor.setHidden(false);
    // This getString sits outside any try block, so a missing key throws MissingResourceException
    // straight out of getBeanDescriptor.
    beanDescriptor.setShortDescription(mResourceBundle.getString("RecordingServlet.shortDescription"));
    // Named attributes stored on the descriptor for tools that read them. The icon value is taken
    // from the bundle rather than written into the code.
    beanDescriptor.setValue("functionalComponentCategory", "Services");
    beanDescriptor.setValue("featureComponentCategory", "Pipeline");
    beanDescriptor.setValue("icon", mResourceBundle.getString("RecordingServlet.icon"));
    beanInfo.setBeanDescriptor(beanDescriptor);
    // Hands the class and the shared instance to the inherited helper, which merges in attribute
    // bean infos from RecordingServlet's superclasses.
    mergeSuperclassAttributeBeanInfos(RecordingServlet.class, beanInfo);
  }
  
  private void generateEventSetDescriptorData()
  {
    RecordingServletBeanInfo beanInfo = getRecordingServletBeanInfo();
    // RecordingServlet contributes no event sets of its own, so this map stays empty and the
    // stored array is whatever the superclass merge returns.
    ConcurrentHashMap<String, EventSetDescriptor> unordered = new ConcurrentHashMap();
    
    eventSetDescriptors = mergeSuperclassEventSetBeanInfos(RecordingServlet.class, beanInfo, unordered);
  }
  
  private void generateMethodDescriptorData()
  {
    RecordingServletBeanInfo beanInfo = getRecordingServletBeanInfo();
    // Keyed by method signature, so two entries with the same signature would replace each other.
    // The map keeps no insertion order, so the order of the blocks below is not carried into it.
    ConcurrentHashMap<String, MethodDescriptor> unordered = new ConcurrentHashMap();
    try
    {
      // A null parameter type array selects the no-argument getter. The return type is left null
      // here, unlike the property lookups further down.
      MethodDescriptor md = new MethodDescriptor(methodReferenceFor(RecordingServlet.class, "getRecordFile", null, null));
      
      md.setExpert(false);
      md.setHidden(false);
      // getString throws MissingResourceException for an absent key, and the catch below then
      // drops only this descriptor instead of ending the whole list.
      md.setShortDescription(mResourceBundle.getString("RecordingServlet.getRecordFile.shortDescription"));
      unordered.put(methodSignature(md.getMethod()), md);
    }
    catch (Throwable th)
    {
      // Catching Throwable turns any lookup, constructor or bundle failure into a printed trace,
      // and the method is simply absent from the result.
      System.err.println("Error adding method descriptor atg.servlet.pipeline.RecordingServlet.getRecordFile:");
      th.printStackTrace();
    }
    try
    {
      ParameterDescriptor setRecordFilePD0 = new ParameterDescriptor();
      
      // The name set here labels the single File argument in the descriptor.
      setRecordFilePD0.setName("pFile");
      // Gives the parameter types as class names, so the lookup picks setRecordFile taking a
      // java.io.File.
      MethodDescriptor md = new MethodDescriptor(methodReferenceFor(RecordingServlet.class, "setRecordFile", new String[] { "java.io.File" }, null), new ParameterDescriptor[] { setRecordFilePD0 });
      

      md.setExpert(false);
      // Setters are hidden and get no short description. The matching read/write property
      // descriptors below expose them instead.
      md.setHidden(true);
      unordered.put(methodSignature(md.getMethod()), md);
    }
    catch (Throwable th)
    {
      System.err.println("Error adding method descriptor atg.servlet.pipeline.RecordingServlet.setRecordFile:");
      th.printStackTrace();
    }
    try
    {
      MethodDescriptor md = new MethodDescriptor(methodReferenceFor(RecordingServlet.class, "getTestFilesDirectory", null, null));
      
      md.setExpert(false);
      md.setHidden(false);
      md.setShortDescription(mResourceBundle.getString("RecordingServlet.getTestFilesDirectory.shortDescription"));
      unordered.put(methodSignature(md.getMethod()), md);
    }
    catch (Throwable th)
    {
      System.err.println("Error adding method descriptor atg.servlet.pipeline.RecordingServlet.getTestFilesDirectory:");
      th.printStackTrace();
    }
    try
    {
      ParameterDescriptor setTestFilesDirectoryPD0 = new ParameterDescriptor();
      
      setTestFilesDirectoryPD0.setName("pDir");
      MethodDescriptor md = new MethodDescriptor(methodReferenceFor(RecordingServlet.class, "setTestFilesDirectory", new String[] { "java.io.File" }, null), new ParameterDescriptor[] { setTestFilesDirectoryPD0 });
      

      md.setExpert(false);
      md.setHidden(true);
      unordered.put(methodSignature(md.getMethod()), md);
    }
    catch (Throwable th)
    {
      System.err.println("Error adding method descriptor atg.servlet.pipeline.RecordingServlet.setTestFilesDirectory:");
      th.printStackTrace();
    }
    try
    {
      MethodDescriptor md = new MethodDescriptor(methodReferenceFor(RecordingServlet.class, "getRecording", null, null));
      
      md.setExpert(false);
      md.setHidden(false);
      md.setShortDescription(mResourceBundle.getString("RecordingServlet.getRecording.shortDescription"));
      unordered.put(methodSignature(md.getMethod()), md);
    }
    catch (Throwable th)
    {
      System.err.println("Error adding method descriptor atg.servlet.pipeline.RecordingServlet.getRecording:");
      th.printStackTrace();
    }
    try
    {
      ParameterDescriptor setRecordingPD0 = new ParameterDescriptor();
      
      setRecordingPD0.setName("pRecording");
      // The primitive is named boolean, which is a different type from java.lang.Boolean.
      MethodDescriptor md = new MethodDescriptor(methodReferenceFor(RecordingServlet.class, "setRecording", new String[] { "boolean" }, null), new ParameterDescriptor[] { setRecordingPD0 });
      

      md.setExpert(false);
      md.setHidden(true);
      unordered.put(methodSignature(md.getMethod()), md);
    }
    catch (Throwable th)
    {
      System.err.println("Error adding method descriptor atg.servlet.pipeline.RecordingServlet.setRecording:");
      th.printStackTrace();
    }
    try
    {
      MethodDescriptor md = new MethodDescriptor(methodReferenceFor(RecordingServlet.class, "getSavingResponses", null, null));
      
      md.setExpert(false);
      md.setHidden(false);
      md.setShortDescription(mResourceBundle.getString("RecordingServlet.getSavingResponses.shortDescription"));
      unordered.put(methodSignature(md.getMethod()), md);
    }
    catch (Throwable th)
    {
      System.err.println("Error adding method descriptor atg.servlet.pipeline.RecordingServlet.getSavingResponses:");
      th.printStackTrace();
    }
    try
    {
      ParameterDescriptor setSavingResponsesPD0 = new ParameterDescriptor();
      
      setSavingResponsesPD0.setName("pSavingResponses");
      MethodDescriptor md = new MethodDescriptor(methodReferenceFor(RecordingServlet.class, "setSavingResponses", new String[] { "boolean" }, null), new ParameterDescriptor[] { setSavingResponsesPD0 });
      

      md.setExpert(false);
      md.setHidden(true);
      unordered.put(methodSignature(md.getMethod()), md);
    }
    catch (Throwable th)
    {
      System.err.println("Error adding method descriptor atg.servlet.pipeline.RecordingServlet.setSavingResponses:");
      th.printStackTrace();
    }
    try
    {
      MethodDescriptor md = new MethodDescriptor(methodReferenceFor(RecordingServlet.class, "getKeepingStatistics", null, null));
      
      md.setExpert(false);
      md.setHidden(false);
      md.setShortDescription(mResourceBundle.getString("RecordingServlet.getKeepingStatistics.shortDescription"));
      unordered.put(methodSignature(md.getMethod()), md);
    }
    catch (Throwable th)
    {
      System.err.println("Error adding method descriptor atg.servlet.pipeline.RecordingServlet.getKeepingStatistics:");
      th.printStackTrace();
    }
    try
    {
      ParameterDescriptor setKeepingStatisticsPD0 = new ParameterDescriptor();
      
      setKeepingStatisticsPD0.setName("pKeepingStatistics");
      MethodDescriptor md = new MethodDescriptor(methodReferenceFor(RecordingServlet.class, "setKeepingStatistics", new String[] { "boolean" }, null), new ParameterDescriptor[] { setKeepingStatisticsPD0 });
      

      md.setExpert(false);
      md.setHidden(true);
      unordered.put(methodSignature(md.getMethod()), md);
    }
    catch (Throwable th)
    {
      System.err.println("Error adding method descriptor atg.servlet.pipeline.RecordingServlet.setKeepingStatistics:");
      th.printStackTrace();
    }
    try
    {
      // Unlike the visible getters above, getStatistics is hidden and has no description. The
      // statistics property below is hidden as well.
      MethodDescriptor md = new MethodDescriptor(methodReferenceFor(RecordingServlet.class, "getStatistics", null, null));
      
      md.setExpert(false);
      md.setHidden(true);
      unordered.put(methodSignature(md.getMethod()), md);
    }
    catch (Throwable th)
    {
      System.err.println("Error adding method descriptor atg.servlet.pipeline.RecordingServlet.getStatistics:");
      th.printStackTrace();
    }
    try
    {
      // The setter appears before its getter here. That order has no effect, because both go into
      // the unordered map.
      ParameterDescriptor setTracingMemoryPD0 = new ParameterDescriptor();
      
      setTracingMemoryPD0.setName("pTracingMemory");
      MethodDescriptor md = new MethodDescriptor(methodReferenceFor(RecordingServlet.class, "setTracingMemory", new String[] { "boolean" }, null), new ParameterDescriptor[] { setTracingMemoryPD0 });
      

      md.setExpert(false);
      md.setHidden(true);
      unordered.put(methodSignature(md.getMethod()), md);
    }
    catch (Throwable th)
    {
      System.err.println("Error adding method descriptor atg.servlet.pipeline.RecordingServlet.setTracingMemory:");
      th.printStackTrace();
    }
    try
    {
      MethodDescriptor md = new MethodDescriptor(methodReferenceFor(RecordingServlet.class, "getTracingMemory", null, null));
      
      md.setExpert(false);
      md.setHidden(false);
      md.setShortDescription(mResourceBundle.getString("RecordingServlet.getTracingMemory.shortDescription"));
      unordered.put(methodSignature(md.getMethod()), md);
    }
    catch (Throwable th)
    {
      System.err.println("Error adding method descriptor atg.servlet.pipeline.RecordingServlet.getTracingMemory:");
      th.printStackTrace();
    }
    try
    {
      // A status getter with no matching setter entry. It is hidden here and again as a read-only
      // property.
      MethodDescriptor md = new MethodDescriptor(methodReferenceFor(RecordingServlet.class, "getNumActiveRequests", null, null));
      

      md.setExpert(false);
      md.setHidden(true);
      unordered.put(methodSignature(md.getMethod()), md);
    }
    catch (Throwable th)
    {
      System.err.println("Error adding method descriptor atg.servlet.pipeline.RecordingServlet.getNumActiveRequests:");
      th.printStackTrace();
    }
    try
    {
      // Also hidden, like getNumActiveRequests, and likewise exposed below only as a hidden
      // read-only property.
      MethodDescriptor md = new MethodDescriptor(methodReferenceFor(RecordingServlet.class, "getTracingNow", null, null));
      

      md.setExpert(false);
      md.setHidden(true);
      unordered.put(methodSignature(md.getMethod()), md);
    }
    catch (Throwable th)
    {
      System.err.println("Error adding method descriptor atg.servlet.pipeline.RecordingServlet.getTracingNow:");
      th.printStackTrace();
    }
    try
    {
      ParameterDescriptor servicePD0 = new ParameterDescriptor();
      
      // The two names are given in the same order as the parameter types listed below: pRequest
      // for the request and pResponse for the response.
      servicePD0.setName("pRequest");
      
      ParameterDescriptor servicePD1 = new ParameterDescriptor();
      
      servicePD1.setName("pResponse");
      // The only two-argument entry. The Dynamo request and response types are listed in the order
      // the service method declares them.
      MethodDescriptor md = new MethodDescriptor(methodReferenceFor(RecordingServlet.class, "service", new String[] { "atg.servlet.DynamoHttpServletRequest", "atg.servlet.DynamoHttpServletResponse" }, null), new ParameterDescriptor[] { servicePD0, servicePD1 });
      


      md.setExpert(false);
      // service is hidden and gets no short description, so tools do not offer it as a callable
      // operation.
      md.setHidden(true);
      unordered.put(methodSignature(md.getMethod()), md);
    }
    catch (Throwable th)
    {
      System.err.println("Error adding method descriptor atg.servlet.pipeline.RecordingServlet.service:");
      th.printStackTrace();
    }
    try
    {
      // clearStatistics is the only visible entry that is not an accessor, and it gets its own
      // description.
      MethodDescriptor md = new MethodDescriptor(methodReferenceFor(RecordingServlet.class, "clearStatistics", null, null));
      
      md.setExpert(false);
      md.setHidden(false);
      md.setShortDescription(mResourceBundle.getString("RecordingServlet.clearStatistics.shortDescription"));
      unordered.put(methodSignature(md.getMethod()), md);
    }
    catch (Throwable th)
    {
      System.err.println("Error adding method descriptor atg.servlet.pipeline.RecordingServlet.clearStatistics:");
      th.printStackTrace();
    }
    // Merges whatever was added above with the superclass method descriptors and stores the
    // result. Even if every block failed, the array still comes from merging an empty map.
    methodDescriptors = mergeSuperclassMethodBeanInfos(RecordingServlet.class, beanInfo, unordered);
  }
  
  private void generatePropertyDescriptorData()
  {
    RecordingServletBeanInfo beanInfo = getRecordingServletBeanInfo();
    // Keyed by property name, so a later put with the same name replaces the earlier one.
    ConcurrentHashMap<String, PropertyDescriptor> unordered = new ConcurrentHashMap();
    try
    {
      // The getter is looked up with return type boolean and the setter with void; together they
      // fix the property type. PropertyDescriptor throws IntrospectionException if the two do not
      // agree, and the catch then reports it.
      PropertyDescriptor pd = new PropertyDescriptor("recording", methodReferenceFor(RecordingServlet.class, "getRecording", null, "boolean"), methodReferenceFor(RecordingServlet.class, "setRecording", new String[] { "boolean" }, "void"));
      

      // Not bound, not constrained and with no custom editor class, so tools expect no change
      // events or vetoes and fall back to their usual editor lookup for the property type.
      pd.setBound(false);
      pd.setConstrained(false);
      pd.setPropertyEditorClass(null);
      pd.setExpert(false);
      pd.setHidden(false);
      pd.setShortDescription(mResourceBundle.getString("RecordingServlet.recording.shortDescription"));
      unordered.put(pd.getName(), pd);
    }
    catch (Throwable th)
    {
      System.err.println("Error adding property descriptor atg.servlet.pipeline.RecordingServlet.recording:");
      th.printStackTrace();
    }
    try
    {
      // A null write method makes this property read-only. java.util.Dictionary is the return type
      // the lookup expects from getStatistics.
      PropertyDescriptor pd = new PropertyDescriptor("statistics", methodReferenceFor(RecordingServlet.class, "getStatistics", null, "java.util.Dictionary"), null);
      


      pd.setBound(false);
      pd.setConstrained(false);
      pd.setPropertyEditorClass(null);
      pd.setExpert(false);
      pd.setHidden(true);
      unordered.put(pd.getName(), pd);
    }
    catch (Throwable th)
    {
      System.err.println("Error adding property descriptor atg.servlet.pipeline.RecordingServlet.statistics:");
      th.printStackTrace();
    }
    try
    {
      // Read-only and hidden, like statistics and numActiveRequests.
      PropertyDescriptor pd = new PropertyDescriptor("tracingNow", methodReferenceFor(RecordingServlet.class, "getTracingNow", null, "boolean"), null);
      


      pd.setBound(false);
      pd.setConstrained(false);
      pd.setPropertyEditorClass(null);
      pd.setExpert(false);
      pd.setHidden(true);
      unordered.put(pd.getName(), pd);
    }
    catch (Throwable th)
    {
      System.err.println("Error adding property descriptor atg.servlet.pipeline.RecordingServlet.tracingNow:");
      th.printStackTrace();
    }
    try
    {
      // The lookup expects an int return type, so the property type is int.
      PropertyDescriptor pd = new PropertyDescriptor("numActiveRequests", methodReferenceFor(RecordingServlet.class, "getNumActiveRequests", null, "int"), null);
      


      pd.setBound(false);
      pd.setConstrained(false);
      pd.setPropertyEditorClass(null);
      pd.setExpert(false);
      pd.setHidden(true);
      unordered.put(pd.getName(), pd);
    }
    catch (Throwable th)
    {
      System.err.println("Error adding property descriptor atg.servlet.pipeline.RecordingServlet.numActiveRequests:");
      th.printStackTrace();
    }
    try
    {
      // A visible read/write property backed by the File getter and setter, with its own short
      // description.
      PropertyDescriptor pd = new PropertyDescriptor("testFilesDirectory", methodReferenceFor(RecordingServlet.class, "getTestFilesDirectory", null, "java.io.File"), methodReferenceFor(RecordingServlet.class, "setTestFilesDirectory", new String[] { "java.io.File" }, "void"));
      


      pd.setBound(false);
      pd.setConstrained(false);
      pd.setPropertyEditorClass(null);
      pd.setExpert(false);
      pd.setHidden(false);
      pd.setShortDescription(mResourceBundle.getString("RecordingServlet.testFilesDirectory.shortDescription"));
      unordered.put(pd.getName(), pd);
    }
    catch (Throwable th)
    {
      System.err.println("Error adding property descriptor atg.servlet.pipeline.RecordingServlet.testFilesDirectory:");
      th.printStackTrace();
    }
    try
    {
      // Another visible boolean read/write pair. Its setter method descriptor is hidden above, so
      // tools reach it through this property.
      PropertyDescriptor pd = new PropertyDescriptor("savingResponses", methodReferenceFor(RecordingServlet.class, "getSavingResponses", null, "boolean"), methodReferenceFor(RecordingServlet.class, "setSavingResponses", new String[] { "boolean" }, "void"));
      


      pd.setBound(false);
      pd.setConstrained(false);
      pd.setPropertyEditorClass(null);
      pd.setExpert(false);
      pd.setHidden(false);
      pd.setShortDescription(mResourceBundle.getString("RecordingServlet.savingResponses.shortDescription"));
      unordered.put(pd.getName(), pd);
    }
    catch (Throwable th)
    {
      System.err.println("Error adding property descriptor atg.servlet.pipeline.RecordingServlet.savingResponses:");
      th.printStackTrace();
    }
    try
    {
      PropertyDescriptor pd = new PropertyDescriptor("keepingStatistics", methodReferenceFor(RecordingServlet.class, "getKeepingStatistics", null, "boolean"), methodReferenceFor(RecordingServlet.class, "setKeepingStatistics", new String[] { "boolean" }, "void"));
      


      pd.setBound(false);
      pd.setConstrained(false);
      pd.setPropertyEditorClass(null);
      pd.setExpert(false);
      pd.setHidden(false);
      pd.setShortDescription(mResourceBundle.getString("RecordingServlet.keepingStatistics.shortDescription"));
      unordered.put(pd.getName(), pd);
    }
    catch (Throwable th)
    {
      System.err.println("Error adding property descriptor atg.servlet.pipeline.RecordingServlet.keepingStatistics:");
      th.printStackTrace();
    }
    try
    {
      // getTracingMemory and setTracingMemory pair up here even though their method descriptors
      // above were built in the opposite order.
      PropertyDescriptor pd = new PropertyDescriptor("tracingMemory", methodReferenceFor(RecordingServlet.class, "getTracingMemory", null, "boolean"), methodReferenceFor(RecordingServlet.class, "setTracingMemory", new String[] { "boolean" }, "void"));
      


      pd.setBound(false);
      pd.setConstrained(false);
      pd.setPropertyEditorClass(null);
      pd.setExpert(false);
      pd.setHidden(false);
      pd.setShortDescription(mResourceBundle.getString("RecordingServlet.tracingMemory.shortDescription"));
      unordered.put(pd.getName(), pd);
    }
    catch (Throwable th)
    {
      System.err.println("Error adding property descriptor atg.servlet.pipeline.RecordingServlet.tracingMemory:");
      th.printStackTrace();
    }
    try
    {
      // A read/write File property. Its setter, like the others, is hidden as a method and exposed
      // only through this descriptor.
      PropertyDescriptor pd = new PropertyDescriptor("recordFile", methodReferenceFor(RecordingServlet.class, "getRecordFile", null, "java.io.File"), methodReferenceFor(RecordingServlet.class, "setRecordFile", new String[] { "java.io.File" }, "void"));
      


      pd.setBound(false);
      pd.setConstrained(false);
      pd.setPropertyEditorClass(null);
      pd.setExpert(false);
      pd.setHidden(false);
      pd.setShortDescription(mResourceBundle.getString("RecordingServlet.recordFile.shortDescription"));
      unordered.put(pd.getName(), pd);
    }
    catch (Throwable th)
    {
      System.err.println("Error adding property descriptor atg.servlet.pipeline.RecordingServlet.recordFile:");
      th.printStackTrace();
    }
    // Stores the merged array in the shared static field, so every instance of this class sees it
    // on later calls.
    propertyDescriptors = mergeSuperclassPropertyBeanInfos(RecordingServlet.class, beanInfo, unordered);
  }
  
  /**
   * Builds the descriptor on the first call and returns the cached one afterwards. Because the
   * field is static, all instances share the result.
   */
  public BeanDescriptor getBeanDescriptor()
  {
    if (beanDescriptor == null) {
      generateBeanDescriptorData();
    }
    return beanDescriptor;
  }
  
  /**
   * Writes the shared static field, so the value replaces what every instance returns. Passing
   * null makes the next getBeanDescriptor rebuild it.
   */
  public void setBeanDescriptor(BeanDescriptor pBeanDescriptor)
  {
    beanDescriptor = pBeanDescriptor;
  }
  
  /**
   * With no event sets of its own, the result depends only on the superclass merge run on first
   * call.
   */
  public EventSetDescriptor[] getEventSetDescriptors()
  {
    if (eventSetDescriptors == null) {
      generateEventSetDescriptorData();
    }
    return eventSetDescriptors;
  }
  
  /**
   * Replaces the shared array for all instances. A null value triggers regeneration on the next
   * get.
   */
  public void setEventSetDescriptors(EventSetDescriptor[] pEventSetDescriptors)
  {
    eventSetDescriptors = pEventSetDescriptors;
  }
  
  /**
   * On first call, builds the method descriptors through the try blocks and the superclass merge,
   * then returns the cached array.
   */
  public MethodDescriptor[] getMethodDescriptors()
  {
    if (methodDescriptors == null) {
      generateMethodDescriptorData();
    }
    return methodDescriptors;
  }
  
  /**
   * Overwrites the shared method array. A null value makes the next get rebuild it from the
   * lookups above.
   */
  public void setMethodDescriptors(MethodDescriptor[] pMethodDescriptors)
  {
    methodDescriptors = pMethodDescriptors;
  }
  
  /**
   * On first call, builds the property descriptors and merges them with superclass properties,
   * then returns the cached array.
   */
  public PropertyDescriptor[] getPropertyDescriptors()
  {
    if (propertyDescriptors == null) {
      generatePropertyDescriptorData();
    }
    return propertyDescriptors;
  }
  
  /**
   * Overwrites the shared property array for all instances. A null value forces a rebuild on the
   * next get.
   */
  public void setPropertyDescriptors(PropertyDescriptor[] pPropertyDescriptors)
  {
    propertyDescriptors = pPropertyDescriptors;
  }
}
