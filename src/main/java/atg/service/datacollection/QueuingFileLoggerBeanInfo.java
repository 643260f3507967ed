/*
 * Supplies JavaBeans introspection metadata for QueuingFileLogger: one bean descriptor plus arrays
 * of event-set, method and property descriptors. Each piece is built lazily, the first time its
 * public getter finds the matching static field null. Every generate method first fetches the
 * shared singleton, which also loads the resource bundle that supplies the short descriptions. It
 * then fills a ConcurrentHashMap with the descriptors declared here and passes that map, the class
 * and the singleton to an inherited merge call, whose result is stored in the static field. All
 * descriptor state is static, so every instance and every setter reads and writes the same arrays.
 */
package atg.service.datacollection;

import atg.beaninfo.GeneratedBeanInfo;

import java.beans.BeanDescriptor;
import java.beans.EventSetDescriptor;
import java.beans.MethodDescriptor;
import java.beans.ParameterDescriptor;
import java.beans.PropertyDescriptor;
import java.util.ResourceBundle;
import java.util.concurrent.ConcurrentHashMap;

/**
 * This is a generated <code>BeanInfo</code> class for <code>QueuingFileLogger</code>.
 * Descriptions are read from a resource bundle and the descriptors are merged
 * with those of the superclasses.
 */
public class QueuingFileLoggerBeanInfo extends GeneratedBeanInfo {

  /** Version identifier of the BeanInfo generator. */
  public static String beanInfoGeneratorVersion = "$Id$";

  /** This is set to the BeanInfo for this bean. */
  static QueuingFileLoggerBeanInfo mBeanInfo;

  /** The descriptor for the bean-represented class. */
  static BeanDescriptor beanDescriptor;

  /** The descriptors for the bean's events. */
  static EventSetDescriptor[] eventSetDescriptors;

  /** The descriptors for the bean's methods. */
  static MethodDescriptor[] methodDescriptors;

  /** The descriptors for the bean's properties. */
  static PropertyDescriptor[] propertyDescriptors;

  /** The resource bundle for this bean. */
  static ResourceBundle mResourceBundle;


  /** Synchronized initialization of the resource bundle. */
  private synchronized static ResourceBundle _initResourceBundle() {
    // The bundle is loaded at most once, because this null check runs under the class lock and
    // concurrent callers cannot each assign one. If getBundle throws, the field stays null and a
    // later call tries again.
    if (mResourceBundle == null) {
      // ResourceBundle.getBundle throws MissingResourceException when no bundle with this base
      // name exists. Nothing here or in the generate methods catches it before their try blocks,
      // so it reaches whoever called the public getter.
      mResourceBundle = ResourceBundle.getBundle("atg.service.datacollection.DatacollectionBeanInfoResources");
    }
    // The only caller in this class ignores this return value and reads mResourceBundle directly.
    return mResourceBundle;
  }


  /** Unsynchronized initialization for this BeanInfo. */
  private QueuingFileLoggerBeanInfo getQueuingFileLoggerBeanInfo() {
    // Called for its side effect. The generate methods read mResourceBundle directly inside their
    // try blocks, so without this call the field would be null. Each getString would then throw
    // NullPointerException, and the catch would drop every descriptor that carries a description.
    _initResourceBundle();
    // Check-then-create without a lock: two threads entering together may each build an instance,
    // and the later assignment wins. Because every descriptor field is static, either instance
    // reads and writes the same data.
    if (mBeanInfo == null) {
      // The singleton is a new instance, not necessarily the receiver of this call. Descriptors
      // set through it still land in the static fields that this instance reads.
      mBeanInfo = new QueuingFileLoggerBeanInfo();
    }
    // Every generate method uses this one object as the beanInfo argument to the inherited merge
    // calls.
    return mBeanInfo;
  }


  /** Unsynchronized initialization of the <code>BeanDescriptor</code>. */
  private void generateBeanDescriptorData() {
    // The singleton is what goes to the inherited call below, while the new descriptor is assigned
    // straight to the static field.
    QueuingFileLoggerBeanInfo beanInfo = getQueuingFileLoggerBeanInfo();

    // create the BeanDescriptor and set it to this class' descriptor
    beanDescriptor = new BeanDescriptor(atg.service.datacollection.QueuingFileLogger.class);
    // beanInfo is a plain QueuingFileLoggerBeanInfo, so this dispatches to the setter further down
    // and stores the same object in the same static field again.
    beanInfo.setBeanDescriptor(beanDescriptor);
    // Runs after the descriptor is stored, so beanInfo already carries this class's BeanDescriptor
    // when it is passed along. No result is assigned from this call.
    mergeSuperclassAttributeBeanInfos(atg.service.datacollection.QueuingFileLogger.class, beanInfo);
  }


  /** Unsynchronized initialization of the <code>EventSetDescriptor[]</code>. */
  private void generateEventSetDescriptorData() {
    // Fetched first so that the bundle and the singleton exist before the merge call receives
    // beanInfo.
    QueuingFileLoggerBeanInfo beanInfo = getQueuingFileLoggerBeanInfo();
    // Left empty because no event sets are declared for this class here. The stored array
    // therefore comes entirely from what the merge call returns for the class and beanInfo.
    ConcurrentHashMap hashtable = new ConcurrentHashMap();

    // call to generate the subclass descriptors and merge them in with the superclasses
    eventSetDescriptors =
      mergeSuperclassEventSetBeanInfos(atg.service.datacollection.QueuingFileLogger.class, beanInfo, hashtable);
  }


  /** Unsynchronized initialization of the <code>MethodDescriptor[]</code>. */
  private void generateMethodDescriptorData() {
    // Must come before the try blocks, since it triggers the bundle load that every
    // mResourceBundle.getString below depends on.
    QueuingFileLoggerBeanInfo beanInfo = getQueuingFileLoggerBeanInfo();
    // Create a hashtable to hold the subclass descriptors
    ConcurrentHashMap hashtable = new ConcurrentHashMap();

    // generate a method descriptor for this -
    // atg.service.datacollection.QueuingFileLogger.setFlushSchedule(atg.service.scheduler.Schedule)
    try {
      // Create the parameter descriptors
      ParameterDescriptor paramDescriptor = null;
      // Parameter descriptors are matched to the method's parameters by position in the array, so
      // this single entry describes the one Schedule argument.
      paramDescriptor = new ParameterDescriptor();
      paramDescriptor.setName("pFlushSchedule");
      // getString throws MissingResourceException for an absent key. The catch then drops the
      // whole method descriptor, not just its text, because the put at the end of the block never
      // runs.
      paramDescriptor.setShortDescription(mResourceBundle.getString("QueuingFileLogger.setFlushSchedule.param0.shortDescription"));

      // methodReferenceFor gets the class, the method name and the parameter type names as
      // strings. This constructor requires a java.lang.reflect.Method, and any Throwable raised
      // while it is resolved is caught below.
      MethodDescriptor methodDescriptor = new MethodDescriptor(
          methodReferenceFor(atg.service.datacollection.QueuingFileLogger.class, "setFlushSchedule", new String[]{"atg.service.scheduler.Schedule"}, null),
          new ParameterDescriptor[] { paramDescriptor });
      // Setters are marked neither expert nor hidden, so tools show them together with the bundle
      // description set just after. The matching getters below are hidden instead.
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(false);
      methodDescriptor.setShortDescription(mResourceBundle.getString("QueuingFileLogger.setFlushSchedule.shortDescription"));
      // The key is whatever methodSignature derives from the resolved Method, and a later put with
      // an equal key replaces this entry. ConcurrentHashMap rejects null keys and values with
      // NullPointerException, which the catch also absorbs.
      hashtable.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    } catch (Throwable t) {
      // Catching Throwable keeps one unresolvable method or missing key from stopping the
      // remaining blocks. The failure shows only on standard error, and the descriptor is missing
      // from the result.
      System.err.println("Error adding method descriptor atg.service.datacollection.QueuingFileLogger.setFlushSchedule:");
      t.printStackTrace();
    }

    // generate a method descriptor for this -
    // atg.service.datacollection.QueuingFileLogger.getFlushSchedule()
    try {
      // Called with null parameter types for this no-argument getter and with the single-argument
      // MethodDescriptor constructor, so no parameter descriptors are attached.
      MethodDescriptor methodDescriptor = new MethodDescriptor(
          methodReferenceFor(atg.service.datacollection.QueuingFileLogger.class, "getFlushSchedule", null, null));
      methodDescriptor.setExpert(false);
      // Hidden getters carry no short description, so no bundle lookup can fail for them. Blocks
      // like this one are still added even when the bundle lacks every key.
      methodDescriptor.setHidden(true);
      // Getter and setter resolve to different Method objects, so they occupy separate map entries
      // even though they share a property.
      hashtable.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.service.datacollection.QueuingFileLogger.getFlushSchedule:");
      t.printStackTrace();
    }

    // generate a method descriptor for this -
    // atg.service.datacollection.QueuingFileLogger.setFlushJobName(java.lang.String)
    try {
      // Create the parameter descriptors
      ParameterDescriptor paramDescriptor = null;
      paramDescriptor = new ParameterDescriptor();
      paramDescriptor.setName("pFlushJobName");
      // Both this parameter description and the method description below must exist in the bundle.
      // Missing either one discards setFlushJobName from the map.
      paramDescriptor.setShortDescription(mResourceBundle.getString("QueuingFileLogger.setFlushJobName.param0.shortDescription"));

      MethodDescriptor methodDescriptor = new MethodDescriptor(
          methodReferenceFor(atg.service.datacollection.QueuingFileLogger.class, "setFlushJobName", new String[]{"java.lang.String"}, null),
          new ParameterDescriptor[] { paramDescriptor });
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(false);
      // The bundle key follows the pattern class name, method name, then shortDescription, with
      // param0 inserted for the first parameter, as in the line above.
      methodDescriptor.setShortDescription(mResourceBundle.getString("QueuingFileLogger.setFlushJobName.shortDescription"));
      hashtable.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.service.datacollection.QueuingFileLogger.setFlushJobName:");
      t.printStackTrace();
    }

    // generate a method descriptor for this -
    // atg.service.datacollection.QueuingFileLogger.getFlushJobName()
    try {
      MethodDescriptor methodDescriptor = new MethodDescriptor(
          methodReferenceFor(atg.service.datacollection.QueuingFileLogger.class, "getFlushJobName", null, null));
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      hashtable.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.service.datacollection.QueuingFileLogger.getFlushJobName:");
      t.printStackTrace();
    }

    // generate a method descriptor for this -
    // atg.service.datacollection.QueuingFileLogger.setFlushJobDescription(java.lang.String)
    try {
      // Create the parameter descriptors
      ParameterDescriptor paramDescriptor = null;
      paramDescriptor = new ParameterDescriptor();
      // Only a name is set on this parameter, so no param0 key is needed. The method description
      // is still read below, so a missing method key drops the descriptor anyway.
      paramDescriptor.setName("pFlushJobDescription");
      // There is no description for this parameter
      MethodDescriptor methodDescriptor = new MethodDescriptor(
          methodReferenceFor(atg.service.datacollection.QueuingFileLogger.class, "setFlushJobDescription", new String[]{"java.lang.String"}, null),
          new ParameterDescriptor[] { paramDescriptor });
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(false);
      methodDescriptor.setShortDescription(mResourceBundle.getString("QueuingFileLogger.setFlushJobDescription.shortDescription"));
      hashtable.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.service.datacollection.QueuingFileLogger.setFlushJobDescription:");
      t.printStackTrace();
    }

    // generate a method descriptor for this -
    // atg.service.datacollection.QueuingFileLogger.getFlushJobDescription()
    try {
      MethodDescriptor methodDescriptor = new MethodDescriptor(
          methodReferenceFor(atg.service.datacollection.QueuingFileLogger.class, "getFlushJobDescription", null, null));
      methodDescriptor.setExpert(false);
      // Hidden like the other paired getters; the flushJobDescription property descriptor later
      // names this same method as its read method.
      methodDescriptor.setHidden(true);
      hashtable.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.service.datacollection.QueuingFileLogger.getFlushJobDescription:");
      t.printStackTrace();
    }

    // generate a method descriptor for this -
    // atg.service.datacollection.QueuingFileLogger.getDataItemCount()
    try {
      // getDataItemCount has no setter in this list, and unlike every other getter here it is left
      // visible and described. It is therefore the only getter a tool would show among these
      // methods.
      MethodDescriptor methodDescriptor = new MethodDescriptor(
          methodReferenceFor(atg.service.datacollection.QueuingFileLogger.class, "getDataItemCount", null, null));
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(false);
      // This lookup is the one point where this visible getter's block can fail on a missing key.
      methodDescriptor.setShortDescription(mResourceBundle.getString("QueuingFileLogger.getDataItemCount.shortDescription"));
      hashtable.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.service.datacollection.QueuingFileLogger.getDataItemCount:");
      t.printStackTrace();
    }

    // generate a method descriptor for this -
    // atg.service.datacollection.QueuingFileLogger.setDataItemThreshold(int)
    try {
      // Create the parameter descriptors
      ParameterDescriptor paramDescriptor = null;
      paramDescriptor = new ParameterDescriptor();
      paramDescriptor.setName("pDataItemThreshold");
      paramDescriptor.setShortDescription(mResourceBundle.getString("QueuingFileLogger.setDataItemThreshold.param0.shortDescription"));

      // The primitive parameter type is spelled "int", the same spelling used for this property's
      // setter and getter types in the property section.
      MethodDescriptor methodDescriptor = new MethodDescriptor(
          methodReferenceFor(atg.service.datacollection.QueuingFileLogger.class, "setDataItemThreshold", new String[]{"int"}, null),
          new ParameterDescriptor[] { paramDescriptor });
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(false);
      // Two bundle keys are read in this block, param0 above and this one, and both must exist for
      // setDataItemThreshold to be added.
      methodDescriptor.setShortDescription(mResourceBundle.getString("QueuingFileLogger.setDataItemThreshold.shortDescription"));
      hashtable.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.service.datacollection.QueuingFileLogger.setDataItemThreshold:");
      t.printStackTrace();
    }

    // generate a method descriptor for this -
    // atg.service.datacollection.QueuingFileLogger.getDataItemThreshold()
    try {
      MethodDescriptor methodDescriptor = new MethodDescriptor(
          methodReferenceFor(atg.service.datacollection.QueuingFileLogger.class, "getDataItemThreshold", null, null));
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      hashtable.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.service.datacollection.QueuingFileLogger.getDataItemThreshold:");
      t.printStackTrace();
    }

    // generate a method descriptor for this -
    // atg.service.datacollection.QueuingFileLogger.setBufferSize(int)
    try {
      // Create the parameter descriptors
      ParameterDescriptor paramDescriptor = null;
      paramDescriptor = new ParameterDescriptor();
      paramDescriptor.setName("pBufferSize");
      // Same pattern as setDataItemThreshold: one int parameter, with a description for the
      // parameter and one for the method.
      paramDescriptor.setShortDescription(mResourceBundle.getString("QueuingFileLogger.setBufferSize.param0.shortDescription"));

      MethodDescriptor methodDescriptor = new MethodDescriptor(
          methodReferenceFor(atg.service.datacollection.QueuingFileLogger.class, "setBufferSize", new String[]{"int"}, null),
          new ParameterDescriptor[] { paramDescriptor });
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(false);
      methodDescriptor.setShortDescription(mResourceBundle.getString("QueuingFileLogger.setBufferSize.shortDescription"));
      hashtable.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.service.datacollection.QueuingFileLogger.setBufferSize:");
      t.printStackTrace();
    }

    // generate a method descriptor for this -
    // atg.service.datacollection.QueuingFileLogger.getBufferSize()
    try {
      MethodDescriptor methodDescriptor = new MethodDescriptor(
          methodReferenceFor(atg.service.datacollection.QueuingFileLogger.class, "getBufferSize", null, null));
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      hashtable.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.service.datacollection.QueuingFileLogger.getBufferSize:");
      t.printStackTrace();
    }

    // generate a method descriptor for this -
    // atg.service.datacollection.QueuingFileLogger.setBatchSize(int)
    try {
      // Create the parameter descriptors
      ParameterDescriptor paramDescriptor = null;
      paramDescriptor = new ParameterDescriptor();
      paramDescriptor.setName("pBatchSize");
      // Missing this key removes setBatchSize from the method map only; the batchSize property
      // descriptor is built separately and reads its own key.
      paramDescriptor.setShortDescription(mResourceBundle.getString("QueuingFileLogger.setBatchSize.param0.shortDescription"));

      MethodDescriptor methodDescriptor = new MethodDescriptor(
          methodReferenceFor(atg.service.datacollection.QueuingFileLogger.class, "setBatchSize", new String[]{"int"}, null),
          new ParameterDescriptor[] { paramDescriptor });
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(false);
      methodDescriptor.setShortDescription(mResourceBundle.getString("QueuingFileLogger.setBatchSize.shortDescription"));
      hashtable.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.service.datacollection.QueuingFileLogger.setBatchSize:");
      t.printStackTrace();
    }

    // generate a method descriptor for this -
    // atg.service.datacollection.QueuingFileLogger.getBatchSize()
    try {
      MethodDescriptor methodDescriptor = new MethodDescriptor(
          methodReferenceFor(atg.service.datacollection.QueuingFileLogger.class, "getBatchSize", null, null));
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      hashtable.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.service.datacollection.QueuingFileLogger.getBatchSize:");
      t.printStackTrace();
    }

    // generate a method descriptor for this -
    // atg.service.datacollection.QueuingFileLogger.setBlocking(boolean)
    try {
      // Create the parameter descriptors
      ParameterDescriptor paramDescriptor = null;
      paramDescriptor = new ParameterDescriptor();
      paramDescriptor.setName("pBlocking");
      paramDescriptor.setShortDescription(mResourceBundle.getString("QueuingFileLogger.setBlocking.param0.shortDescription"));

      // The parameter type is the primitive name "boolean". The getter that pairs with this setter
      // is isBlocking, not getBlocking.
      MethodDescriptor methodDescriptor = new MethodDescriptor(
          methodReferenceFor(atg.service.datacollection.QueuingFileLogger.class, "setBlocking", new String[]{"boolean"}, null),
          new ParameterDescriptor[] { paramDescriptor });
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(false);
      methodDescriptor.setShortDescription(mResourceBundle.getString("QueuingFileLogger.setBlocking.shortDescription"));
      hashtable.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.service.datacollection.QueuingFileLogger.setBlocking:");
      t.printStackTrace();
    }

    // generate a method descriptor for this -
    // atg.service.datacollection.QueuingFileLogger.isBlocking()
    try {
      // The getter uses the is-prefix and is looked up by exactly that name; the blocking property
      // descriptor names the same method as its read method.
      MethodDescriptor methodDescriptor = new MethodDescriptor(
          methodReferenceFor(atg.service.datacollection.QueuingFileLogger.class, "isBlocking", null, null));
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      hashtable.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.service.datacollection.QueuingFileLogger.isBlocking:");
      t.printStackTrace();
    }

    // generate a method descriptor for this -
    // atg.service.datacollection.QueuingFileLogger.logEvent(atg.nucleus.logging.LogEvent)
    try {
      // Create the parameter descriptors
      ParameterDescriptor paramDescriptor = null;
      // Like every block from here through performScheduledTask, logEvent is marked hidden and has
      // no method description, so only its presence in the map matters to tools.
      paramDescriptor = new ParameterDescriptor();
      paramDescriptor.setName("pLogEvent");
      // There is no description for this parameter
      MethodDescriptor methodDescriptor = new MethodDescriptor(
          methodReferenceFor(atg.service.datacollection.QueuingFileLogger.class, "logEvent", new String[]{"atg.nucleus.logging.LogEvent"}, null),
          new ParameterDescriptor[] { paramDescriptor });
      methodDescriptor.setExpert(false);
      // Hidden set to true marks the method, under the JavaBeans flag, as meant for tool use only
      // and not for display to people.
      methodDescriptor.setHidden(true);
      hashtable.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.service.datacollection.QueuingFileLogger.logEvent:");
      t.printStackTrace();
    }

    // generate a method descriptor for this -
    // atg.service.datacollection.QueuingFileLogger.addDataItem(java.lang.Object)
    try {
      // Create the parameter descriptors
      ParameterDescriptor paramDescriptor = null;
      paramDescriptor = new ParameterDescriptor();
      paramDescriptor.setName("pDataItem");
      // Even though the method is hidden, this parameter description is still looked up. A missing
      // key here drops the whole addDataItem entry.
      paramDescriptor.setShortDescription(mResourceBundle.getString("QueuingFileLogger.addDataItem.param0.shortDescription"));

      MethodDescriptor methodDescriptor = new MethodDescriptor(
          methodReferenceFor(atg.service.datacollection.QueuingFileLogger.class, "addDataItem", new String[]{"java.lang.Object"}, null),
          new ParameterDescriptor[] { paramDescriptor });
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      hashtable.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.service.datacollection.QueuingFileLogger.addDataItem:");
      t.printStackTrace();
    }

    // generate a method descriptor for this -
    // atg.service.datacollection.QueuingFileLogger.flushBuffer()
    try {
      MethodDescriptor methodDescriptor = new MethodDescriptor(
          methodReferenceFor(atg.service.datacollection.QueuingFileLogger.class, "flushBuffer", null, null));
      // No bundle key is read in this block, so only a failure to resolve flushBuffer can keep it
      // out of the map.
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      hashtable.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.service.datacollection.QueuingFileLogger.flushBuffer:");
      t.printStackTrace();
    }

    // generate a method descriptor for this -
    // atg.service.datacollection.QueuingFileLogger.appendField(atg.service.datacollection.FormatField,java.lang.Object,java.lang.StringBuffer)
    try {
      // Create the parameter descriptors
      ParameterDescriptor paramDescriptor = null;
      paramDescriptor = new ParameterDescriptor();
      paramDescriptor.setName("pFormatField");
      // All three getString calls in this block must succeed for the entry to be added. For
      // example, a missing param1 key discards the descriptors for all three parameters along with
      // the method.
      paramDescriptor.setShortDescription(mResourceBundle.getString("QueuingFileLogger.appendField.param0.shortDescription"));

      ParameterDescriptor paramDescriptor1 = null;
      paramDescriptor1 = new ParameterDescriptor();
      paramDescriptor1.setName("pDataItem");
      paramDescriptor1.setShortDescription(mResourceBundle.getString("QueuingFileLogger.appendField.param1.shortDescription"));

      ParameterDescriptor paramDescriptor2 = null;
      paramDescriptor2 = new ParameterDescriptor();
      paramDescriptor2.setName("pBuffer");
      // param2 describes the StringBuffer argument, the third of the three type names passed to
      // methodReferenceFor below.
      paramDescriptor2.setShortDescription(mResourceBundle.getString("QueuingFileLogger.appendField.param2.shortDescription"));

      // The descriptor array lists FormatField, Object and StringBuffer in the same order as the
      // type-name array. Swapping an entry in either list would attach names and descriptions to
      // the wrong arguments.
      MethodDescriptor methodDescriptor = new MethodDescriptor(
          methodReferenceFor(atg.service.datacollection.QueuingFileLogger.class, "appendField", new String[]{"atg.service.datacollection.FormatField","java.lang.Object","java.lang.StringBuffer"}, null),
          new ParameterDescriptor[] { paramDescriptor, paramDescriptor1, paramDescriptor2 });
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      hashtable.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.service.datacollection.QueuingFileLogger.appendField:");
      t.printStackTrace();
    }

    // generate a method descriptor for this -
    // atg.service.datacollection.QueuingFileLogger.doStartService()
    try {
      // The start and stop lifecycle methods are registered but hidden, so they appear in the
      // merged method list without being offered for display.
      MethodDescriptor methodDescriptor = new MethodDescriptor(
          methodReferenceFor(atg.service.datacollection.QueuingFileLogger.class, "doStartService", null, null));
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      hashtable.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.service.datacollection.QueuingFileLogger.doStartService:");
      t.printStackTrace();
    }

    // generate a method descriptor for this -
    // atg.service.datacollection.QueuingFileLogger.doStopService()
    try {
      MethodDescriptor methodDescriptor = new MethodDescriptor(
          methodReferenceFor(atg.service.datacollection.QueuingFileLogger.class, "doStopService", null, null));
      // Built the same way as doStartService: no parameters, no description, hidden.
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      hashtable.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.service.datacollection.QueuingFileLogger.doStopService:");
      t.printStackTrace();
    }

    // generate a method descriptor for this -
    // atg.service.datacollection.QueuingFileLogger.performScheduledTask(atg.service.scheduler.Scheduler,atg.service.scheduler.ScheduledJob)
    try {
      // Create the parameter descriptors
      ParameterDescriptor paramDescriptor = null;
      // Both scheduler callback parameters get names only, so no bundle key is read anywhere in
      // this block.
      paramDescriptor = new ParameterDescriptor();
      paramDescriptor.setName("pScheduler");
      // There is no description for this parameter
      ParameterDescriptor paramDescriptor1 = null;
      paramDescriptor1 = new ParameterDescriptor();
      paramDescriptor1.setName("pJob");
      // There is no description for this parameter
      MethodDescriptor methodDescriptor = new MethodDescriptor(
          methodReferenceFor(atg.service.datacollection.QueuingFileLogger.class, "performScheduledTask", new String[]{"atg.service.scheduler.Scheduler","atg.service.scheduler.ScheduledJob"}, null),
          new ParameterDescriptor[] { paramDescriptor, paramDescriptor1 });
      // The two parameter descriptors follow the order Scheduler then ScheduledJob, matching the
      // type names given to methodReferenceFor.
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      hashtable.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.service.datacollection.QueuingFileLogger.performScheduledTask:");
      t.printStackTrace();
    }


    // call to generate the subclass descriptors and merge them in with the superclasses
    methodDescriptors =
      mergeSuperclassMethodBeanInfos(atg.service.datacollection.QueuingFileLogger.class, beanInfo, hashtable);
  }

  /** Unsynchronized initialization of the <code>PropertyDescriptor[]</code>. */
  private void generatePropertyDescriptorData() {
    // Fetched before any try block so that mResourceBundle is loaded; each property block reads it
    // directly.
    QueuingFileLoggerBeanInfo beanInfo = getQueuingFileLoggerBeanInfo();
    // Create a hashtable to hold the subclass descriptors
    ConcurrentHashMap hashtable = new ConcurrentHashMap();

    // generate a property descriptor for this -
    // atg.service.datacollection.QueuingFileLogger.flushSchedule
    try {
      // The read and write Methods are supplied directly, with an expected return type as the
      // fourth argument, for example "atg.service.scheduler.Schedule" for the getter and "void"
      // for the setter. The JavaBeans constructor throws IntrospectionException if the two
      // methods' types disagree, and the catch reports that.
      PropertyDescriptor descriptor =
      new PropertyDescriptor(
        "flushSchedule", 
        methodReferenceFor(atg.service.datacollection.QueuingFileLogger.class, "getFlushSchedule", null, "atg.service.scheduler.Schedule"),
        methodReferenceFor(atg.service.datacollection.QueuingFileLogger.class, "setFlushSchedule", new String[] { "atg.service.scheduler.Schedule" }, "void"));
      // Unbound and unconstrained, so these descriptors declare no change or veto notifications.
      descriptor.setBound(false);
      descriptor.setConstrained(false);
      // A null editor class leaves editor selection to the default PropertyEditorManager lookup
      // for the property type.
      descriptor.setPropertyEditorClass(null);
      descriptor.setExpert(false);
      descriptor.setHidden(false);
      // Every property block in this method sets a short description, so each of the eight needs
      // its bundle key, and a missing key drops only that property.
      descriptor.setShortDescription(mResourceBundle.getString(
        "QueuingFileLogger.flushSchedule.shortDescription"));
      // Keyed by property name, for example "flushSchedule"; a later put under the same name
      // replaces the earlier one. The map keeps no insertion order, so the order of these blocks
      // carries no meaning in it.
      hashtable.put(descriptor.getName(), descriptor);
    } catch (Throwable t) {
      System.err.println(
        "Error adding property descriptor " +
          "atg.service.datacollection.QueuingFileLogger.flushSchedule:");
      t.printStackTrace();
    }

    // generate a property descriptor for this -
    // atg.service.datacollection.QueuingFileLogger.batchSize
    try {
      // The batchSize type is "int" on both sides, so the read and write types agree for the
      // constructor's type check.
      PropertyDescriptor descriptor =
      new PropertyDescriptor(
        "batchSize", 
        methodReferenceFor(atg.service.datacollection.QueuingFileLogger.class, "getBatchSize", null, "int"),
        methodReferenceFor(atg.service.datacollection.QueuingFileLogger.class, "setBatchSize", new String[] { "int" }, "void"));
      descriptor.setBound(false);
      descriptor.setConstrained(false);
      descriptor.setPropertyEditorClass(null);
      descriptor.setExpert(false);
      descriptor.setHidden(false);
      descriptor.setShortDescription(mResourceBundle.getString(
        "QueuingFileLogger.batchSize.shortDescription"));
      hashtable.put(descriptor.getName(), descriptor);
    } catch (Throwable t) {
      System.err.println(
        "Error adding property descriptor " +
          "atg.service.datacollection.QueuingFileLogger.batchSize:");
      t.printStackTrace();
    }

    // generate a property descriptor for this -
    // atg.service.datacollection.QueuingFileLogger.flushJobName
    try {
      // flushJobName pairs a String getter with a String setter, and both type names are given
      // fully qualified as "java.lang.String".
      PropertyDescriptor descriptor =
      new PropertyDescriptor(
        "flushJobName", 
        methodReferenceFor(atg.service.datacollection.QueuingFileLogger.class, "getFlushJobName", null, "java.lang.String"),
        methodReferenceFor(atg.service.datacollection.QueuingFileLogger.class, "setFlushJobName", new String[] { "java.lang.String" }, "void"));
      descriptor.setBound(false);
      descriptor.setConstrained(false);
      descriptor.setPropertyEditorClass(null);
      descriptor.setExpert(false);
      descriptor.setHidden(false);
      descriptor.setShortDescription(mResourceBundle.getString(
        "QueuingFileLogger.flushJobName.shortDescription"));
      hashtable.put(descriptor.getName(), descriptor);
    } catch (Throwable t) {
      System.err.println(
        "Error adding property descriptor " +
          "atg.service.datacollection.QueuingFileLogger.flushJobName:");
      t.printStackTrace();
    }

    // generate a property descriptor for this -
    // atg.service.datacollection.QueuingFileLogger.blocking
    try {
      // The read method is isBlocking, returning "boolean", which is the pairing the JavaBeans
      // pattern expects for boolean properties.
      PropertyDescriptor descriptor =
      new PropertyDescriptor(
        "blocking", 
        methodReferenceFor(atg.service.datacollection.QueuingFileLogger.class, "isBlocking", null, "boolean"),
        methodReferenceFor(atg.service.datacollection.QueuingFileLogger.class, "setBlocking", new String[] { "boolean" }, "void"));
      descriptor.setBound(false);
      descriptor.setConstrained(false);
      descriptor.setPropertyEditorClass(null);
      descriptor.setExpert(false);
      descriptor.setHidden(false);
      descriptor.setShortDescription(mResourceBundle.getString(
        "QueuingFileLogger.blocking.shortDescription"));
      hashtable.put(descriptor.getName(), descriptor);
    } catch (Throwable t) {
      System.err.println(
        "Error adding property descriptor " +
          "atg.service.datacollection.QueuingFileLogger.blocking:");
      t.printStackTrace();
    }

    // generate a property descriptor for this -
    // atg.service.datacollection.QueuingFileLogger.dataItemCount
    try {
      // A null write method makes dataItemCount read-only, matching the method section, which has
      // no setDataItemCount.
      PropertyDescriptor descriptor =
      new PropertyDescriptor(
        "dataItemCount", 
        methodReferenceFor(atg.service.datacollection.QueuingFileLogger.class, "getDataItemCount", null, "int"),
        null);
      descriptor.setBound(false);
      descriptor.setConstrained(false);
      descriptor.setPropertyEditorClass(null);
      descriptor.setExpert(false);
      descriptor.setHidden(false);
      descriptor.setShortDescription(mResourceBundle.getString(
        "QueuingFileLogger.dataItemCount.shortDescription"));
      // This property stays visible even though its getter method descriptor is the only visible
      // getter, so it shows up in both places.
      hashtable.put(descriptor.getName(), descriptor);
    } catch (Throwable t) {
      System.err.println(
        "Error adding property descriptor " +
          "atg.service.datacollection.QueuingFileLogger.dataItemCount:");
      t.printStackTrace();
    }

    // generate a property descriptor for this -
    // atg.service.datacollection.QueuingFileLogger.dataItemThreshold
    try {
      // An int property with both accessors; its setter's method descriptor above is visible,
      // while its getter's is hidden.
      PropertyDescriptor descriptor =
      new PropertyDescriptor(
        "dataItemThreshold", 
        methodReferenceFor(atg.service.datacollection.QueuingFileLogger.class, "getDataItemThreshold", null, "int"),
        methodReferenceFor(atg.service.datacollection.QueuingFileLogger.class, "setDataItemThreshold", new String[] { "int" }, "void"));
      descriptor.setBound(false);
      descriptor.setConstrained(false);
      descriptor.setPropertyEditorClass(null);
      descriptor.setExpert(false);
      descriptor.setHidden(false);
      descriptor.setShortDescription(mResourceBundle.getString(
        "QueuingFileLogger.dataItemThreshold.shortDescription"));
      hashtable.put(descriptor.getName(), descriptor);
    } catch (Throwable t) {
      System.err.println(
        "Error adding property descriptor " +
          "atg.service.datacollection.QueuingFileLogger.dataItemThreshold:");
      t.printStackTrace();
    }

    // generate a property descriptor for this -
    // atg.service.datacollection.QueuingFileLogger.flushJobDescription
    try {
      // flushJobDescription gets a property-level description even though its setter's parameter
      // has no bundle text.
      PropertyDescriptor descriptor =
      new PropertyDescriptor(
        "flushJobDescription", 
        methodReferenceFor(atg.service.datacollection.QueuingFileLogger.class, "getFlushJobDescription", null, "java.lang.String"),
        methodReferenceFor(atg.service.datacollection.QueuingFileLogger.class, "setFlushJobDescription", new String[] { "java.lang.String" }, "void"));
      descriptor.setBound(false);
      descriptor.setConstrained(false);
      descriptor.setPropertyEditorClass(null);
      descriptor.setExpert(false);
      descriptor.setHidden(false);
      descriptor.setShortDescription(mResourceBundle.getString(
        "QueuingFileLogger.flushJobDescription.shortDescription"));
      hashtable.put(descriptor.getName(), descriptor);
    } catch (Throwable t) {
      System.err.println(
        "Error adding property descriptor " +
          "atg.service.datacollection.QueuingFileLogger.flushJobDescription:");
      t.printStackTrace();
    }

    // generate a property descriptor for this -
    // atg.service.datacollection.QueuingFileLogger.bufferSize
    try {
      // This is the last of the eight property blocks; after it the map holds up to eight entries,
      // fewer if any block failed.
      PropertyDescriptor descriptor =
      new PropertyDescriptor(
        "bufferSize", 
        methodReferenceFor(atg.service.datacollection.QueuingFileLogger.class, "getBufferSize", null, "int"),
        methodReferenceFor(atg.service.datacollection.QueuingFileLogger.class, "setBufferSize", new String[] { "int" }, "void"));
      descriptor.setBound(false);
      descriptor.setConstrained(false);
      descriptor.setPropertyEditorClass(null);
      descriptor.setExpert(false);
      descriptor.setHidden(false);
      descriptor.setShortDescription(mResourceBundle.getString(
        "QueuingFileLogger.bufferSize.shortDescription"));
      hashtable.put(descriptor.getName(), descriptor);
    } catch (Throwable t) {
      System.err.println(
        "Error adding property descriptor " +
          "atg.service.datacollection.QueuingFileLogger.bufferSize:");
      t.printStackTrace();
    }

    // call to generate the subclass descriptors and merge them in with the superclasses
    propertyDescriptors =
      mergeSuperclassPropertyBeanInfos(atg.service.datacollection.QueuingFileLogger.class, beanInfo, hashtable);
  }


  /**
   * Returns the bean descriptor.
   *
   * @return the <code>BeanDescriptor</code> for this bean-represented class.
   */
  @Override
  public BeanDescriptor getBeanDescriptor() {
    // Lazy and unsynchronized. The first call generates and stores the descriptor, concurrent
    // first calls may each generate with the last store winning, and after setBeanDescriptor(null)
    // the next call rebuilds it.
    if (beanDescriptor == null) {
      generateBeanDescriptorData();
    }
    return beanDescriptor;
  }

  /**
   * Sets the bean descriptor.
   *
   * @param pBeanDescriptor the bean descriptor
   */
  @Override
  public void setBeanDescriptor(BeanDescriptor pBeanDescriptor) {
    // Writes the static field through the class name, so the value is shared by every instance,
    // including the singleton used during generation.
    QueuingFileLoggerBeanInfo.beanDescriptor = pBeanDescriptor;
  }


  /**
   * Returns the event set descriptors.
   *
   * @return the <code>EventSetDescriptor</code>s for this bean's events.
   */
  @Override
  public EventSetDescriptor[] getEventSetDescriptors() {
    // Only null triggers a build. An empty array returned by the merge is not null, so a
    // zero-length result is cached and returned without being regenerated.
    if (eventSetDescriptors == null) {
      generateEventSetDescriptorData();
    }
    return eventSetDescriptors;
  }

  /**
   * Sets the event set descriptors.
   *
   * @param pEventSetDescriptors the event set descriptors
   */
  @Override
  public void setEventSetDescriptors(EventSetDescriptor[] pEventSetDescriptors) {
    // A static write: replacing the array changes what every instance's getter returns, and
    // passing null forces the next getEventSetDescriptors call to regenerate.
    QueuingFileLoggerBeanInfo.eventSetDescriptors = pEventSetDescriptors;
  }


  /**
   * Returns the method descriptors.
   *
   * @return the <code>MethodDescriptor</code>s for this bean's methods.
   */
  @Override
  public MethodDescriptor[] getMethodDescriptors() {
    // The first call runs the 22 method blocks and the merge. Later calls return the cached array
    // itself, so a caller that changes its elements changes what every later caller sees.
    if (methodDescriptors == null) {
      generateMethodDescriptorData();
    }
    return methodDescriptors;
  }

  /**
   * Sets the method descriptors.
   *
   * @param pMethodDescriptors the method descriptors
   */
  @Override
  public void setMethodDescriptors(MethodDescriptor[] pMethodDescriptors) {
    // Setting a non-null array here before the first get means generateMethodDescriptorData never
    // runs, so none of the blocks above are used.
    QueuingFileLoggerBeanInfo.methodDescriptors = pMethodDescriptors;
  }


  /**
   * Returns the property descriptors.
   *
   * @return the <code>PropertyDescriptor</code>s for this bean's properties.
   */
  @Override
  public PropertyDescriptor[] getPropertyDescriptors() {
    // Builds the eight property blocks only while the static array is null. If loading the bundle
    // throws, the array stays null and the next call tries again.
    if (propertyDescriptors == null) {
      generatePropertyDescriptorData();
    }
    return propertyDescriptors;
  }

  /**
   * Sets the property descriptors.
   *
   * @param pPropertyDescriptors the property descriptors
   */
  @Override
  public void setPropertyDescriptors(PropertyDescriptor[] pPropertyDescriptors) {
    // Setting null here and then calling getPropertyDescriptors rebuilds all eight descriptors and
    // runs the merge again.
    QueuingFileLoggerBeanInfo.propertyDescriptors = pPropertyDescriptors;
  }

}
