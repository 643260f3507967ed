/*
 * Builds the JavaBeans introspection metadata for RequestServerMonitor: a bean descriptor,
 * event-set descriptors, method descriptors and property descriptors, each built lazily the first
 * time its public getter finds the matching static field null. Every generate method starts by
 * calling getRequestServerMonitorBeanInfo, which loads the shared resource bundle and the shared
 * instance, so later short-description lookups in that method have a bundle to read. Method and
 * property descriptors for this class go into a map, and that map, the bean class and the shared
 * instance are handed to a merge helper inherited from GeneratedBeanInfo. The helper's result
 * becomes the cached array. Each descriptor is built in its own try block, so one failure is
 * printed to standard error and only that entry is left out.
 */
package atg.server.tcp;

import atg.beaninfo.GeneratedBeanInfo;

import java.beans.BeanDescriptor;
import java.beans.EventSetDescriptor;
import java.beans.MethodDescriptor;
import java.beans.ParameterDescriptor;
import java.beans.PropertyDescriptor;
import java.util.ResourceBundle;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Extends GeneratedBeanInfo, which supplies methodReferenceFor, methodSignature and the
 * mergeSuperclass helpers used below; the code here only chooses which members of
 * RequestServerMonitor to describe and how to flag them (hidden or visible, described or not).
 */
public class RequestServerMonitorBeanInfo extends GeneratedBeanInfo {
   /**
    * Public and static, so other code can read it without an instance; it is assigned in the
    * static initializer at the end of the class and not read anywhere in this class.
    */
   public static String beanInfoGeneratorVersion;
   /**
    * Shared instance handed out by getRequestServerMonitorBeanInfo; within this class it is
    * assigned only once, so every generate method passes the same object to the merge helpers
    * whichever instance started the work.
    */
   static RequestServerMonitorBeanInfo mBeanInfo;
   /**
    * Cached bean descriptor shared by all instances; null means not yet built, and
    * getBeanDescriptor rebuilds it whenever it finds null, including after
    * setBeanDescriptor(null).
    */
   static BeanDescriptor beanDescriptor;
   /**
    * Cached event-set descriptors; RequestServerMonitor gets no event sets of its own here, so
    * whatever this holds comes from the superclass merge.
    */
   static EventSetDescriptor[] eventSetDescriptors;
   /**
    * Cached method descriptors: the entries built in generateMethodDescriptorData merged with
    * inherited ones.
    */
   static MethodDescriptor[] methodDescriptors;
   /**
    * Cached property descriptors: the getter/setter pairs built in generatePropertyDescriptorData
    * merged with inherited ones.
    */
   static PropertyDescriptor[] propertyDescriptors;
   /**
    * Bundle holding every short description used below; the generate methods read this field
    * directly rather than through _initResourceBundle, so it must already be loaded before their
    * first getString call.
    */
   static ResourceBundle mResourceBundle;

   /**
    * Synchronized on the class, so two threads arriving together load the bundle at most once;
    * later calls return the cached bundle without another lookup.
    */
   private static synchronized ResourceBundle _initResourceBundle() {
      if(mResourceBundle == null) {
         // ResourceBundle.getBundle throws MissingResourceException when no bundle of this base
         // name is found; nothing here catches it, and since the generate methods call this
         // outside their try blocks, that exception leaves the public getter that started the
         // work.
         mResourceBundle = ResourceBundle.getBundle("atg.server.tcp.TcpBeanInfoResources");
      }

      return mResourceBundle;
   }

   /**
    * Returns the shared instance rather than this, so descriptors built through any instance end
    * up in the same static state; the bundle is loaded first because every caller reads
    * mResourceBundle soon after.
    */
   private RequestServerMonitorBeanInfo getRequestServerMonitorBeanInfo() {
      _initResourceBundle();
      // Created only when no shared instance exists yet; once set, every later call returns that
      // same object.
      if(mBeanInfo == null) {
         mBeanInfo = new RequestServerMonitorBeanInfo();
      }

      return mBeanInfo;
   }

   /**
    * Builds the top-level descriptor from the bean class alone, with no customizer class, then
    * passes RequestServerMonitor and the shared instance to the superclass attribute merge.
    */
   private void generateBeanDescriptorData() {
      RequestServerMonitorBeanInfo beanInfo = this.getRequestServerMonitorBeanInfo();
      beanDescriptor = new BeanDescriptor(RequestServerMonitor.class);
      // Writes the same static field that the line above already set, because setBeanDescriptor
      // stores into RequestServerMonitorBeanInfo.beanDescriptor; the result is one descriptor, not
      // two.
      beanInfo.setBeanDescriptor(beanDescriptor);
      // Called only after the descriptor is stored, so the shared instance already holds it when
      // the merge helper receives that instance.
      mergeSuperclassAttributeBeanInfos(RequestServerMonitor.class, beanInfo);
   }

   /**
    * The map passed in is left empty, so RequestServerMonitor contributes no event sets itself and
    * the stored array is whatever the merge returns for its superclasses.
    */
   private void generateEventSetDescriptorData() {
      RequestServerMonitorBeanInfo beanInfo = this.getRequestServerMonitorBeanInfo();
      ConcurrentHashMap sedMapCurrentClass = new ConcurrentHashMap();
      eventSetDescriptors = mergeSuperclassEventSetBeanInfos(RequestServerMonitor.class, beanInfo, sedMapCurrentClass);
   }

   /**
    * Describes the public methods of RequestServerMonitor in fixed blocks: each block resolves one
    * method by name and parameter type names, names its parameters, flags it, and stores it under
    * its signature. Every entry is marked non-expert; visible entries always take a short
    * description from the bundle and hidden entries never carry one. mResourceBundle is usable in
    * the blocks because the first line loads it.
    */
   private void generateMethodDescriptorData() {
      RequestServerMonitorBeanInfo beanInfo = this.getRequestServerMonitorBeanInfo();
      // Keyed by methodSignature of the resolved Method, so if two blocks resolved the same method
      // only the later descriptor would survive; the map is raw and holds MethodDescriptor values.
      ConcurrentHashMap mapCurrentClass = new ConcurrentHashMap();

      // Both locals are reassigned at the start of each block that uses them, so no block reads a
      // descriptor left over from an earlier one.
      MethodDescriptor methodDescriptor;
      MethodDescriptor setterDescriptor;
      // Catching Throwable means any failure in a block — a method not present on
      // RequestServerMonitor, a parameter type name that does not resolve, a missing bundle key —
      // prints a message and stack trace and skips only this entry; the following blocks still
      // run.
      try {
         ParameterDescriptor parameterDescriptor = new ParameterDescriptor();
         // This name is what tools show for the single argument; the ParameterDescriptor array
         // must have one entry per name in the type array passed to methodReferenceFor, here one
         // each.
         parameterDescriptor.setName("pServers");
         // Parameter types are fully qualified names, with arrays written as
         // "atg.server.tcp.RequestServer[]"; the last argument, the return type, is null in every
         // method descriptor here, whereas the property descriptors spell it out as "void" or the
         // getter's type.
         setterDescriptor = new MethodDescriptor(methodReferenceFor(RequestServerMonitor.class, "setRequestServers", new String[]{"atg.server.tcp.RequestServer[]"}, null), new ParameterDescriptor[]{parameterDescriptor});
         setterDescriptor.setExpert(false);
         // Hidden keeps the method out of ordinary tool listings; both halves of requestServers
         // are hidden, in line with the hidden requestServers property further down.
         setterDescriptor.setHidden(true);
         // The put comes last in every block, so a failure anywhere above leaves nothing for this
         // method in the map.
         mapCurrentClass.put(methodSignature(setterDescriptor.getMethod()), setterDescriptor);
      } catch (Throwable e) {
         System.err.println("Error adding method descriptor atg.server.tcp.RequestServerMonitor.setRequestServers:");
         e.printStackTrace();
      }

      try {
         // Getters pass null as the parameter-type argument, meaning a method with no arguments,
         // and so need no ParameterDescriptor array.
         methodDescriptor = new MethodDescriptor(methodReferenceFor(RequestServerMonitor.class, "getRequestServers", null, null));
         methodDescriptor.setExpert(false);
         methodDescriptor.setHidden(true);
         mapCurrentClass.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
      } catch (Throwable e) {
         System.err.println("Error adding method descriptor atg.server.tcp.RequestServerMonitor.getRequestServers:");
         e.printStackTrace();
      }

      try {
         // The scheduler getter and setter are hidden, as is the scheduler property built later
         // from the same two methods.
         methodDescriptor = new MethodDescriptor(methodReferenceFor(RequestServerMonitor.class, "getScheduler", null, null));
         methodDescriptor.setExpert(false);
         methodDescriptor.setHidden(true);
         mapCurrentClass.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
      } catch (Throwable e) {
         System.err.println("Error adding method descriptor atg.server.tcp.RequestServerMonitor.getScheduler:");
         e.printStackTrace();
      }

      try {
         ParameterDescriptor pScheduler = new ParameterDescriptor();
         pScheduler.setName("pScheduler");
         // Resolves setScheduler(atg.service.scheduler.Scheduler); if RequestServerMonitor
         // declared it with another parameter type, the lookup fails and only this entry is
         // dropped.
         methodDescriptor = new MethodDescriptor(methodReferenceFor(RequestServerMonitor.class, "setScheduler", new String[]{"atg.service.scheduler.Scheduler"}, null), new ParameterDescriptor[]{pScheduler});
         methodDescriptor.setExpert(false);
         methodDescriptor.setHidden(true);
         mapCurrentClass.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
      } catch (Throwable e) {
         System.err.println("Error adding method descriptor atg.server.tcp.RequestServerMonitor.setScheduler:");
         e.printStackTrace();
      }

      try {
         // getMonitorSchedule and setMonitorSchedule stay hidden and have no bundle text, unlike
         // the sampling-schedule pair which is partly visible.
         methodDescriptor = new MethodDescriptor(methodReferenceFor(RequestServerMonitor.class, "getMonitorSchedule", null, null));
         methodDescriptor.setExpert(false);
         methodDescriptor.setHidden(true);
         mapCurrentClass.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
      } catch (Throwable e) {
         System.err.println("Error adding method descriptor atg.server.tcp.RequestServerMonitor.getMonitorSchedule:");
         e.printStackTrace();
      }

      try {
         ParameterDescriptor pMonitorSchedule = new ParameterDescriptor();
         pMonitorSchedule.setName("pMonitorSchedule");
         // Takes atg.service.scheduler.Schedule, the same type as setSamplingSchedule; the two are
         // told apart by name only.
         methodDescriptor = new MethodDescriptor(methodReferenceFor(RequestServerMonitor.class, "setMonitorSchedule", new String[]{"atg.service.scheduler.Schedule"}, null), new ParameterDescriptor[]{pMonitorSchedule});
         methodDescriptor.setExpert(false);
         methodDescriptor.setHidden(true);
         mapCurrentClass.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
      } catch (Throwable e) {
         System.err.println("Error adding method descriptor atg.server.tcp.RequestServerMonitor.setMonitorSchedule:");
         e.printStackTrace();
      }

      try {
         // monitorThreadMethod is an int-valued pair, hidden as method and as property.
         methodDescriptor = new MethodDescriptor(methodReferenceFor(RequestServerMonitor.class, "getMonitorThreadMethod", null, null));
         methodDescriptor.setExpert(false);
         methodDescriptor.setHidden(true);
         mapCurrentClass.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
      } catch (Throwable e) {
         System.err.println("Error adding method descriptor atg.server.tcp.RequestServerMonitor.getMonitorThreadMethod:");
         e.printStackTrace();
      }

      try {
         ParameterDescriptor pMonitorThreadMethod = new ParameterDescriptor();
         pMonitorThreadMethod.setName("pMonitorThreadMethod");
         // Primitive parameter types are given by their Java keyword, here "int"; "long", "double"
         // and "boolean" are used the same way in later blocks.
         methodDescriptor = new MethodDescriptor(methodReferenceFor(RequestServerMonitor.class, "setMonitorThreadMethod", new String[]{"int"}, null), new ParameterDescriptor[]{pMonitorThreadMethod});
         methodDescriptor.setExpert(false);
         methodDescriptor.setHidden(true);
         mapCurrentClass.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
      } catch (Throwable e) {
         System.err.println("Error adding method descriptor atg.server.tcp.RequestServerMonitor.setMonitorThreadMethod:");
         e.printStackTrace();
      }

      // First visible method: setWarnActiveHandlerCount is shown to tools while its getter in the
      // next block is hidden, and that pairing of visible setter and hidden getter repeats for
      // most of the threshold settings below.
      try {
         ParameterDescriptor parameterDescriptor = new ParameterDescriptor();
         parameterDescriptor.setName("pCount");
         setterDescriptor = new MethodDescriptor(methodReferenceFor(RequestServerMonitor.class, "setWarnActiveHandlerCount", new String[]{"int"}, null), new ParameterDescriptor[]{parameterDescriptor});
         setterDescriptor.setExpert(false);
         setterDescriptor.setHidden(false);
         // getString throws MissingResourceException when the key is absent; since the put follows
         // this line, a missing key drops the whole descriptor instead of adding one without a
         // description.
         setterDescriptor.setShortDescription(mResourceBundle.getString("RequestServerMonitor.setWarnActiveHandlerCount.shortDescription"));
         mapCurrentClass.put(methodSignature(setterDescriptor.getMethod()), setterDescriptor);
      } catch (Throwable e) {
         System.err.println("Error adding method descriptor atg.server.tcp.RequestServerMonitor.setWarnActiveHandlerCount:");
         e.printStackTrace();
      }

      try {
         // Hidden getter for the same int threshold; the value stays reachable to tools through
         // the visible warnActiveHandlerCount property.
         methodDescriptor = new MethodDescriptor(methodReferenceFor(RequestServerMonitor.class, "getWarnActiveHandlerCount", null, null));
         methodDescriptor.setExpert(false);
         methodDescriptor.setHidden(true);
         mapCurrentClass.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
      } catch (Throwable e) {
         System.err.println("Error adding method descriptor atg.server.tcp.RequestServerMonitor.getWarnActiveHandlerCount:");
         e.printStackTrace();
      }

      // Unlike setWarnActiveHandlerCount, this setter also describes its argument, using a key
      // ending in ".param0.shortDescription" where param0 is the first parameter.
      try {
         ParameterDescriptor parameterDescriptor = new ParameterDescriptor();
         parameterDescriptor.setName("pErrorActiveHandlerCount");
         // Read before the method is resolved, so a missing parameter key ends the block before
         // methodReferenceFor is called and nothing is stored for setErrorActiveHandlerCount.
         parameterDescriptor.setShortDescription(mResourceBundle.getString("RequestServerMonitor.setErrorActiveHandlerCount.param0.shortDescription"));
         setterDescriptor = new MethodDescriptor(methodReferenceFor(RequestServerMonitor.class, "setErrorActiveHandlerCount", new String[]{"int"}, null), new ParameterDescriptor[]{parameterDescriptor});
         setterDescriptor.setExpert(false);
         setterDescriptor.setHidden(false);
         setterDescriptor.setShortDescription(mResourceBundle.getString("RequestServerMonitor.setErrorActiveHandlerCount.shortDescription"));
         mapCurrentClass.put(methodSignature(setterDescriptor.getMethod()), setterDescriptor);
      } catch (Throwable e) {
         System.err.println("Error adding method descriptor atg.server.tcp.RequestServerMonitor.setErrorActiveHandlerCount:");
         e.printStackTrace();
      }

      try {
         // Hidden getter paired with the visible setter above.
         methodDescriptor = new MethodDescriptor(methodReferenceFor(RequestServerMonitor.class, "getErrorActiveHandlerCount", null, null));
         methodDescriptor.setExpert(false);
         methodDescriptor.setHidden(true);
         mapCurrentClass.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
      } catch (Throwable e) {
         System.err.println("Error adding method descriptor atg.server.tcp.RequestServerMonitor.getErrorActiveHandlerCount:");
         e.printStackTrace();
      }

      // warnZombieHandlerCount differs from the other warn/error thresholds: its setter and getter
      // are both hidden with no description, and its property is hidden too.
      try {
         ParameterDescriptor parameterDescriptor = new ParameterDescriptor();
         parameterDescriptor.setName("pCount");
         setterDescriptor = new MethodDescriptor(methodReferenceFor(RequestServerMonitor.class, "setWarnZombieHandlerCount", new String[]{"int"}, null), new ParameterDescriptor[]{parameterDescriptor});
         setterDescriptor.setExpert(false);
         setterDescriptor.setHidden(true);
         mapCurrentClass.put(methodSignature(setterDescriptor.getMethod()), setterDescriptor);
      } catch (Throwable e) {
         System.err.println("Error adding method descriptor atg.server.tcp.RequestServerMonitor.setWarnZombieHandlerCount:");
         e.printStackTrace();
      }

      try {
         // Hidden like its setter, so neither half of warnZombieHandlerCount shows in method
         // listings.
         methodDescriptor = new MethodDescriptor(methodReferenceFor(RequestServerMonitor.class, "getWarnZombieHandlerCount", null, null));
         methodDescriptor.setExpert(false);
         methodDescriptor.setHidden(true);
         mapCurrentClass.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
      } catch (Throwable e) {
         System.err.println("Error adding method descriptor atg.server.tcp.RequestServerMonitor.getWarnZombieHandlerCount:");
         e.printStackTrace();
      }

      // The error zombie threshold is visible and, like setErrorActiveHandlerCount, describes both
      // the method and its single parameter.
      try {
         ParameterDescriptor parameterDescriptor = new ParameterDescriptor();
         parameterDescriptor.setName("pErrorZombieHandlerCount");
         parameterDescriptor.setShortDescription(mResourceBundle.getString("RequestServerMonitor.setErrorZombieHandlerCount.param0.shortDescription"));
         setterDescriptor = new MethodDescriptor(methodReferenceFor(RequestServerMonitor.class, "setErrorZombieHandlerCount", new String[]{"int"}, null), new ParameterDescriptor[]{parameterDescriptor});
         setterDescriptor.setExpert(false);
         setterDescriptor.setHidden(false);
         setterDescriptor.setShortDescription(mResourceBundle.getString("RequestServerMonitor.setErrorZombieHandlerCount.shortDescription"));
         mapCurrentClass.put(methodSignature(setterDescriptor.getMethod()), setterDescriptor);
      } catch (Throwable e) {
         System.err.println("Error adding method descriptor atg.server.tcp.RequestServerMonitor.setErrorZombieHandlerCount:");
         e.printStackTrace();
      }

      try {
         // Hidden getter for the visible errorZombieHandlerCount setter.
         methodDescriptor = new MethodDescriptor(methodReferenceFor(RequestServerMonitor.class, "getErrorZombieHandlerCount", null, null));
         methodDescriptor.setExpert(false);
         methodDescriptor.setHidden(true);
         mapCurrentClass.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
      } catch (Throwable e) {
         System.err.println("Error adding method descriptor atg.server.tcp.RequestServerMonitor.getErrorZombieHandlerCount:");
         e.printStackTrace();
      }

      // First long-valued setter; the parameter is named "pTime" and the type string "long" must
      // match the declared primitive exactly, since boxed Long would be a different method.
      try {
         ParameterDescriptor parameterDescriptor = new ParameterDescriptor();
         parameterDescriptor.setName("pTime");
         setterDescriptor = new MethodDescriptor(methodReferenceFor(RequestServerMonitor.class, "setWarnHandlingMilliseconds", new String[]{"long"}, null), new ParameterDescriptor[]{parameterDescriptor});
         setterDescriptor.setExpert(false);
         setterDescriptor.setHidden(false);
         setterDescriptor.setShortDescription(mResourceBundle.getString("RequestServerMonitor.setWarnHandlingMilliseconds.shortDescription"));
         mapCurrentClass.put(methodSignature(setterDescriptor.getMethod()), setterDescriptor);
      } catch (Throwable e) {
         System.err.println("Error adding method descriptor atg.server.tcp.RequestServerMonitor.setWarnHandlingMilliseconds:");
         e.printStackTrace();
      }

      try {
         // Hidden getter for warnHandlingMilliseconds.
         methodDescriptor = new MethodDescriptor(methodReferenceFor(RequestServerMonitor.class, "getWarnHandlingMilliseconds", null, null));
         methodDescriptor.setExpert(false);
         methodDescriptor.setHidden(true);
         mapCurrentClass.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
      } catch (Throwable e) {
         System.err.println("Error adding method descriptor atg.server.tcp.RequestServerMonitor.getWarnHandlingMilliseconds:");
         e.printStackTrace();
      }

      // Same shape as the warn-handling setter: long argument named "pTime", visible, with its own
      // bundle key.
      try {
         ParameterDescriptor parameterDescriptor = new ParameterDescriptor();
         parameterDescriptor.setName("pTime");
         setterDescriptor = new MethodDescriptor(methodReferenceFor(RequestServerMonitor.class, "setStopHandlingMilliseconds", new String[]{"long"}, null), new ParameterDescriptor[]{parameterDescriptor});
         setterDescriptor.setExpert(false);
         setterDescriptor.setHidden(false);
         setterDescriptor.setShortDescription(mResourceBundle.getString("RequestServerMonitor.setStopHandlingMilliseconds.shortDescription"));
         mapCurrentClass.put(methodSignature(setterDescriptor.getMethod()), setterDescriptor);
      } catch (Throwable e) {
         System.err.println("Error adding method descriptor atg.server.tcp.RequestServerMonitor.setStopHandlingMilliseconds:");
         e.printStackTrace();
      }

      try {
         // Hidden getter for stopHandlingMilliseconds.
         methodDescriptor = new MethodDescriptor(methodReferenceFor(RequestServerMonitor.class, "getStopHandlingMilliseconds", null, null));
         methodDescriptor.setExpert(false);
         methodDescriptor.setHidden(true);
         mapCurrentClass.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
      } catch (Throwable e) {
         System.err.println("Error adding method descriptor atg.server.tcp.RequestServerMonitor.getStopHandlingMilliseconds:");
         e.printStackTrace();
      }

      // Visible int setter for the upper handler-count bound; the paired lower bound follows two
      // blocks later with the same "pCount" parameter name.
      try {
         ParameterDescriptor parameterDescriptor = new ParameterDescriptor();
         parameterDescriptor.setName("pCount");
         setterDescriptor = new MethodDescriptor(methodReferenceFor(RequestServerMonitor.class, "setOverloadedMaxHandlerCount", new String[]{"int"}, null), new ParameterDescriptor[]{parameterDescriptor});
         setterDescriptor.setExpert(false);
         setterDescriptor.setHidden(false);
         setterDescriptor.setShortDescription(mResourceBundle.getString("RequestServerMonitor.setOverloadedMaxHandlerCount.shortDescription"));
         mapCurrentClass.put(methodSignature(setterDescriptor.getMethod()), setterDescriptor);
      } catch (Throwable e) {
         System.err.println("Error adding method descriptor atg.server.tcp.RequestServerMonitor.setOverloadedMaxHandlerCount:");
         e.printStackTrace();
      }

      try {
         // Hidden getter for overloadedMaxHandlerCount.
         methodDescriptor = new MethodDescriptor(methodReferenceFor(RequestServerMonitor.class, "getOverloadedMaxHandlerCount", null, null));
         methodDescriptor.setExpert(false);
         methodDescriptor.setHidden(true);
         mapCurrentClass.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
      } catch (Throwable e) {
         System.err.println("Error adding method descriptor atg.server.tcp.RequestServerMonitor.getOverloadedMaxHandlerCount:");
         e.printStackTrace();
      }

      // Visible int setter for the lower handler-count bound; its bundle key differs from the max
      // variant only in Min versus Max.
      try {
         ParameterDescriptor parameterDescriptor = new ParameterDescriptor();
         parameterDescriptor.setName("pCount");
         setterDescriptor = new MethodDescriptor(methodReferenceFor(RequestServerMonitor.class, "setOverloadedMinHandlerCount", new String[]{"int"}, null), new ParameterDescriptor[]{parameterDescriptor});
         setterDescriptor.setExpert(false);
         setterDescriptor.setHidden(false);
         setterDescriptor.setShortDescription(mResourceBundle.getString("RequestServerMonitor.setOverloadedMinHandlerCount.shortDescription"));
         mapCurrentClass.put(methodSignature(setterDescriptor.getMethod()), setterDescriptor);
      } catch (Throwable e) {
         System.err.println("Error adding method descriptor atg.server.tcp.RequestServerMonitor.setOverloadedMinHandlerCount:");
         e.printStackTrace();
      }

      try {
         // Hidden getter for overloadedMinHandlerCount.
         methodDescriptor = new MethodDescriptor(methodReferenceFor(RequestServerMonitor.class, "getOverloadedMinHandlerCount", null, null));
         methodDescriptor.setExpert(false);
         methodDescriptor.setHidden(true);
         mapCurrentClass.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
      } catch (Throwable e) {
         System.err.println("Error adding method descriptor atg.server.tcp.RequestServerMonitor.getOverloadedMinHandlerCount:");
         e.printStackTrace();
      }

      // Third long-valued "pTime" setter, visible with its own description.
      try {
         ParameterDescriptor parameterDescriptor = new ParameterDescriptor();
         parameterDescriptor.setName("pTime");
         setterDescriptor = new MethodDescriptor(methodReferenceFor(RequestServerMonitor.class, "setOverloadedStopMilliseconds", new String[]{"long"}, null), new ParameterDescriptor[]{parameterDescriptor});
         setterDescriptor.setExpert(false);
         setterDescriptor.setHidden(false);
         setterDescriptor.setShortDescription(mResourceBundle.getString("RequestServerMonitor.setOverloadedStopMilliseconds.shortDescription"));
         mapCurrentClass.put(methodSignature(setterDescriptor.getMethod()), setterDescriptor);
      } catch (Throwable e) {
         System.err.println("Error adding method descriptor atg.server.tcp.RequestServerMonitor.setOverloadedStopMilliseconds:");
         e.printStackTrace();
      }

      try {
         // Hidden getter for overloadedStopMilliseconds.
         methodDescriptor = new MethodDescriptor(methodReferenceFor(RequestServerMonitor.class, "getOverloadedStopMilliseconds", null, null));
         methodDescriptor.setExpert(false);
         methodDescriptor.setHidden(true);
         mapCurrentClass.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
      } catch (Throwable e) {
         System.err.println("Error adding method descriptor atg.server.tcp.RequestServerMonitor.getOverloadedStopMilliseconds:");
         e.printStackTrace();
      }

      // The only double-valued setter here; its argument is named "pPercentage" and the type
      // string is "double".
      try {
         ParameterDescriptor parameterDescriptor = new ParameterDescriptor();
         parameterDescriptor.setName("pPercentage");
         setterDescriptor = new MethodDescriptor(methodReferenceFor(RequestServerMonitor.class, "setWarnMemoryPercentage", new String[]{"double"}, null), new ParameterDescriptor[]{parameterDescriptor});
         setterDescriptor.setExpert(false);
         setterDescriptor.setHidden(false);
         setterDescriptor.setShortDescription(mResourceBundle.getString("RequestServerMonitor.setWarnMemoryPercentage.shortDescription"));
         mapCurrentClass.put(methodSignature(setterDescriptor.getMethod()), setterDescriptor);
      } catch (Throwable e) {
         System.err.println("Error adding method descriptor atg.server.tcp.RequestServerMonitor.setWarnMemoryPercentage:");
         e.printStackTrace();
      }

      try {
         // Hidden getter for warnMemoryPercentage.
         methodDescriptor = new MethodDescriptor(methodReferenceFor(RequestServerMonitor.class, "getWarnMemoryPercentage", null, null));
         methodDescriptor.setExpert(false);
         methodDescriptor.setHidden(true);
         mapCurrentClass.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
      } catch (Throwable e) {
         System.err.println("Error adding method descriptor atg.server.tcp.RequestServerMonitor.getWarnMemoryPercentage:");
         e.printStackTrace();
      }

      // Reverses the usual pattern: the sampling-schedule getter is the visible, described half,
      // and the setter in the next block is hidden.
      try {
         methodDescriptor = new MethodDescriptor(methodReferenceFor(RequestServerMonitor.class, "getSamplingSchedule", null, null));
         methodDescriptor.setExpert(false);
         methodDescriptor.setHidden(false);
         // Method-level key; the samplingSchedule property uses a separate key, so the two
         // descriptions can differ.
         methodDescriptor.setShortDescription(mResourceBundle.getString("RequestServerMonitor.getSamplingSchedule.shortDescription"));
         mapCurrentClass.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
      } catch (Throwable e) {
         System.err.println("Error adding method descriptor atg.server.tcp.RequestServerMonitor.getSamplingSchedule:");
         e.printStackTrace();
      }

      try {
         ParameterDescriptor pSamplingSchedule = new ParameterDescriptor();
         pSamplingSchedule.setName("pSamplingSchedule");
         // Hidden setter taking a Schedule; tools still reach the value through the visible
         // samplingSchedule property.
         methodDescriptor = new MethodDescriptor(methodReferenceFor(RequestServerMonitor.class, "setSamplingSchedule", new String[]{"atg.service.scheduler.Schedule"}, null), new ParameterDescriptor[]{pSamplingSchedule});
         methodDescriptor.setExpert(false);
         methodDescriptor.setHidden(true);
         mapCurrentClass.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
      } catch (Throwable e) {
         System.err.println("Error adding method descriptor atg.server.tcp.RequestServerMonitor.setSamplingSchedule:");
         e.printStackTrace();
      }

      // Visible setter taking a String array; like the error-count setters it also describes its
      // one parameter.
      try {
         ParameterDescriptor parameterDescriptor = new ParameterDescriptor();
         parameterDescriptor.setName("pResourcePoolPaths");
         parameterDescriptor.setShortDescription(mResourceBundle.getString("RequestServerMonitor.setResourcePoolPaths.param0.shortDescription"));
         // The array type is written "java.lang.String[]", the same notation used for the
         // RequestServer and ResourcePool arrays.
         setterDescriptor = new MethodDescriptor(methodReferenceFor(RequestServerMonitor.class, "setResourcePoolPaths", new String[]{"java.lang.String[]"}, null), new ParameterDescriptor[]{parameterDescriptor});
         setterDescriptor.setExpert(false);
         setterDescriptor.setHidden(false);
         setterDescriptor.setShortDescription(mResourceBundle.getString("RequestServerMonitor.setResourcePoolPaths.shortDescription"));
         mapCurrentClass.put(methodSignature(setterDescriptor.getMethod()), setterDescriptor);
      } catch (Throwable e) {
         System.err.println("Error adding method descriptor atg.server.tcp.RequestServerMonitor.setResourcePoolPaths:");
         e.printStackTrace();
      }

      try {
         // Hidden getter for resourcePoolPaths.
         methodDescriptor = new MethodDescriptor(methodReferenceFor(RequestServerMonitor.class, "getResourcePoolPaths", null, null));
         methodDescriptor.setExpert(false);
         methodDescriptor.setHidden(true);
         mapCurrentClass.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
      } catch (Throwable e) {
         System.err.println("Error adding method descriptor atg.server.tcp.RequestServerMonitor.getResourcePoolPaths:");
         e.printStackTrace();
      }

      // Pools given directly as ResourcePool objects are hidden in both directions, whereas the
      // path strings above are visible.
      try {
         ParameterDescriptor parameterDescriptor = new ParameterDescriptor();
         parameterDescriptor.setName("pResourcePools");
         setterDescriptor = new MethodDescriptor(methodReferenceFor(RequestServerMonitor.class, "setResourcePools", new String[]{"atg.service.resourcepool.ResourcePool[]"}, null), new ParameterDescriptor[]{parameterDescriptor});
         setterDescriptor.setExpert(false);
         setterDescriptor.setHidden(true);
         mapCurrentClass.put(methodSignature(setterDescriptor.getMethod()), setterDescriptor);
      } catch (Throwable e) {
         System.err.println("Error adding method descriptor atg.server.tcp.RequestServerMonitor.setResourcePools:");
         e.printStackTrace();
      }

      try {
         // Hidden getter for resourcePools.
         methodDescriptor = new MethodDescriptor(methodReferenceFor(RequestServerMonitor.class, "getResourcePools", null, null));
         methodDescriptor.setExpert(false);
         methodDescriptor.setHidden(true);
         mapCurrentClass.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
      } catch (Throwable e) {
         System.err.println("Error adding method descriptor atg.server.tcp.RequestServerMonitor.getResourcePools:");
         e.printStackTrace();
      }

      // Visible int setter with both method and parameter descriptions, the last described setter
      // in this list.
      try {
         ParameterDescriptor parameterDescriptor = new ParameterDescriptor();
         parameterDescriptor.setName("pErrorResourcesCheckedOutCount");
         parameterDescriptor.setShortDescription(mResourceBundle.getString("RequestServerMonitor.setErrorResourcesCheckedOutCount.param0.shortDescription"));
         setterDescriptor = new MethodDescriptor(methodReferenceFor(RequestServerMonitor.class, "setErrorResourcesCheckedOutCount", new String[]{"int"}, null), new ParameterDescriptor[]{parameterDescriptor});
         setterDescriptor.setExpert(false);
         setterDescriptor.setHidden(false);
         setterDescriptor.setShortDescription(mResourceBundle.getString("RequestServerMonitor.setErrorResourcesCheckedOutCount.shortDescription"));
         mapCurrentClass.put(methodSignature(setterDescriptor.getMethod()), setterDescriptor);
      } catch (Throwable e) {
         System.err.println("Error adding method descriptor atg.server.tcp.RequestServerMonitor.setErrorResourcesCheckedOutCount:");
         e.printStackTrace();
      }

      try {
         // Hidden getter for errorResourcesCheckedOutCount.
         methodDescriptor = new MethodDescriptor(methodReferenceFor(RequestServerMonitor.class, "getErrorResourcesCheckedOutCount", null, null));
         methodDescriptor.setExpert(false);
         methodDescriptor.setHidden(true);
         mapCurrentClass.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
      } catch (Throwable e) {
         System.err.println("Error adding method descriptor atg.server.tcp.RequestServerMonitor.getErrorResourcesCheckedOutCount:");
         e.printStackTrace();
      }

      // The session manager pair is hidden and has no description, matching the hidden
      // sessionManager property.
      try {
         ParameterDescriptor parameterDescriptor = new ParameterDescriptor();
         parameterDescriptor.setName("pSessionManager");
         setterDescriptor = new MethodDescriptor(methodReferenceFor(RequestServerMonitor.class, "setSessionManager", new String[]{"atg.servlet.sessiontracking.SessionManager"}, null), new ParameterDescriptor[]{parameterDescriptor});
         setterDescriptor.setExpert(false);
         setterDescriptor.setHidden(true);
         mapCurrentClass.put(methodSignature(setterDescriptor.getMethod()), setterDescriptor);
      } catch (Throwable e) {
         System.err.println("Error adding method descriptor atg.server.tcp.RequestServerMonitor.setSessionManager:");
         e.printStackTrace();
      }

      try {
         // Hidden getter for sessionManager.
         methodDescriptor = new MethodDescriptor(methodReferenceFor(RequestServerMonitor.class, "getSessionManager", null, null));
         methodDescriptor.setExpert(false);
         methodDescriptor.setHidden(true);
         mapCurrentClass.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
      } catch (Throwable e) {
         System.err.println("Error adding method descriptor atg.server.tcp.RequestServerMonitor.getSessionManager:");
         e.printStackTrace();
      }

      // boolean setter; its getter in the next block is looked up as getGcOnSample, and the
      // gcOnSample property below names that getter explicitly rather than relying on an "is"
      // prefix.
      try {
         ParameterDescriptor parameterDescriptor = new ParameterDescriptor();
         parameterDescriptor.setName("pGcOnSample");
         setterDescriptor = new MethodDescriptor(methodReferenceFor(RequestServerMonitor.class, "setGcOnSample", new String[]{"boolean"}, null), new ParameterDescriptor[]{parameterDescriptor});
         setterDescriptor.setExpert(false);
         setterDescriptor.setHidden(true);
         mapCurrentClass.put(methodSignature(setterDescriptor.getMethod()), setterDescriptor);
      } catch (Throwable e) {
         System.err.println("Error adding method descriptor atg.server.tcp.RequestServerMonitor.setGcOnSample:");
         e.printStackTrace();
      }

      try {
         // Hidden getter returning the boolean gcOnSample flag.
         methodDescriptor = new MethodDescriptor(methodReferenceFor(RequestServerMonitor.class, "getGcOnSample", null, null));
         methodDescriptor.setExpert(false);
         methodDescriptor.setHidden(true);
         mapCurrentClass.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
      } catch (Throwable e) {
         System.err.println("Error adding method descriptor atg.server.tcp.RequestServerMonitor.getGcOnSample:");
         e.printStackTrace();
      }

      // Hidden boolean setter for enabled; its getter is likewise named getEnabled and is found by
      // that exact name.
      try {
         ParameterDescriptor parameterDescriptor = new ParameterDescriptor();
         parameterDescriptor.setName("pEnabled");
         setterDescriptor = new MethodDescriptor(methodReferenceFor(RequestServerMonitor.class, "setEnabled", new String[]{"boolean"}, null), new ParameterDescriptor[]{parameterDescriptor});
         setterDescriptor.setExpert(false);
         setterDescriptor.setHidden(true);
         mapCurrentClass.put(methodSignature(setterDescriptor.getMethod()), setterDescriptor);
      } catch (Throwable e) {
         System.err.println("Error adding method descriptor atg.server.tcp.RequestServerMonitor.setEnabled:");
         e.printStackTrace();
      }

      try {
         // Hidden getter for enabled.
         methodDescriptor = new MethodDescriptor(methodReferenceFor(RequestServerMonitor.class, "getEnabled", null, null));
         methodDescriptor.setExpert(false);
         methodDescriptor.setHidden(true);
         mapCurrentClass.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
      } catch (Throwable e) {
         System.err.println("Error adding method descriptor atg.server.tcp.RequestServerMonitor.getEnabled:");
         e.printStackTrace();
      }

      try {
         // A no-argument method with no getter or setter pairing; it is described only as a
         // method, hidden.
         methodDescriptor = new MethodDescriptor(methodReferenceFor(RequestServerMonitor.class, "doStartService", null, null));
         methodDescriptor.setExpert(false);
         methodDescriptor.setHidden(true);
         mapCurrentClass.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
      } catch (Throwable e) {
         System.err.println("Error adding method descriptor atg.server.tcp.RequestServerMonitor.doStartService:");
         e.printStackTrace();
      }

      try {
         // The matching no-argument stop method, hidden in the same way.
         methodDescriptor = new MethodDescriptor(methodReferenceFor(RequestServerMonitor.class, "doStopService", null, null));
         methodDescriptor.setExpert(false);
         methodDescriptor.setHidden(true);
         mapCurrentClass.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
      } catch (Throwable e) {
         System.err.println("Error adding method descriptor atg.server.tcp.RequestServerMonitor.doStopService:");
         e.printStackTrace();
      }

      // The only entry with two parameters: the ParameterDescriptor array is ordered to match the
      // type names, Scheduler first and ScheduledJob second.
      try {
         ParameterDescriptor pScheduler1 = new ParameterDescriptor();
         // Named "pScheduler", the same display name as the setScheduler parameter; the Java local
         // differs only because both names are used in one scope here.
         pScheduler1.setName("pScheduler");
         ParameterDescriptor pJob = new ParameterDescriptor();
         pJob.setName("pJob");
         methodDescriptor = new MethodDescriptor(methodReferenceFor(RequestServerMonitor.class, "performScheduledTask", new String[]{"atg.service.scheduler.Scheduler", "atg.service.scheduler.ScheduledJob"}, null), new ParameterDescriptor[]{pScheduler1, pJob});
         methodDescriptor.setExpert(false);
         methodDescriptor.setHidden(true);
         mapCurrentClass.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
      } catch (Throwable e) {
         System.err.println("Error adding method descriptor atg.server.tcp.RequestServerMonitor.performScheduledTask:");
         e.printStackTrace();
      }

      // The merged array becomes the cache; if every block above had failed, the map would be
      // empty and the array would hold only what the merge adds from superclasses.
      methodDescriptors = mergeSuperclassMethodBeanInfos(RequestServerMonitor.class, beanInfo, mapCurrentClass);
   }

   /**
    * Pairs each getter with its setter into a PropertyDescriptor and stores it under the property
    * name. Every property is unbound, unconstrained, non-expert and without a custom editor.
    * Visible properties always get a bundle description and hidden ones never do.
    */
   private void generatePropertyDescriptorData() {
      RequestServerMonitorBeanInfo beanInfo = this.getRequestServerMonitorBeanInfo();
      // Keyed by property name, so a second descriptor with the same name would replace the first.
      ConcurrentHashMap pdMapCurrentClass = new ConcurrentHashMap();

      PropertyDescriptor propertyDescriptor;
      try {
         // java.beans.PropertyDescriptor throws IntrospectionException when the getter and setter
         // types disagree, for example a getter returning Schedule with a setter taking int; the
         // catch then drops the property. Here both halves use atg.service.scheduler.Schedule and
         // the setter's return type is given as "void".
         propertyDescriptor = new PropertyDescriptor("samplingSchedule", methodReferenceFor(RequestServerMonitor.class, "getSamplingSchedule", null, "atg.service.scheduler.Schedule"), methodReferenceFor(RequestServerMonitor.class, "setSamplingSchedule", new String[]{"atg.service.scheduler.Schedule"}, "void"));
         // Unbound and unconstrained tell tools that changing this value fires no
         // PropertyChangeEvent and cannot be vetoed.
         propertyDescriptor.setBound(false);
         propertyDescriptor.setConstrained(false);
         // No editor class is set, so tools fall back to their own editor lookup for the property
         // type.
         propertyDescriptor.setPropertyEditorClass(null);
         propertyDescriptor.setExpert(false);
         propertyDescriptor.setHidden(false);
         // As in the method blocks, a missing key here throws before the put, and the property is
         // left out entirely.
         propertyDescriptor.setShortDescription(mResourceBundle.getString("RequestServerMonitor.samplingSchedule.shortDescription"));
         pdMapCurrentClass.put(propertyDescriptor.getName(), propertyDescriptor);
      } catch (Throwable e) {
         System.err.println("Error adding property descriptor atg.server.tcp.RequestServerMonitor.samplingSchedule:");
         e.printStackTrace();
      }

      try {
         // int property whose getter and setter are the same two methods described in
         // generateMethodDescriptorData; here it is visible with its own description.
         propertyDescriptor = new PropertyDescriptor("errorZombieHandlerCount", methodReferenceFor(RequestServerMonitor.class, "getErrorZombieHandlerCount", null, "int"), methodReferenceFor(RequestServerMonitor.class, "setErrorZombieHandlerCount", new String[]{"int"}, "void"));
         propertyDescriptor.setBound(false);
         propertyDescriptor.setConstrained(false);
         propertyDescriptor.setPropertyEditorClass(null);
         propertyDescriptor.setExpert(false);
         propertyDescriptor.setHidden(false);
         propertyDescriptor.setShortDescription(mResourceBundle.getString("RequestServerMonitor.errorZombieHandlerCount.shortDescription"));
         pdMapCurrentClass.put(propertyDescriptor.getName(), propertyDescriptor);
      } catch (Throwable e) {
         System.err.println("Error adding property descriptor atg.server.tcp.RequestServerMonitor.errorZombieHandlerCount:");
         e.printStackTrace();
      }

      try {
         // long property; the getter's return type "long" and the setter's parameter type "long"
         // must agree for the descriptor to be built.
         propertyDescriptor = new PropertyDescriptor("warnHandlingMilliseconds", methodReferenceFor(RequestServerMonitor.class, "getWarnHandlingMilliseconds", null, "long"), methodReferenceFor(RequestServerMonitor.class, "setWarnHandlingMilliseconds", new String[]{"long"}, "void"));
         propertyDescriptor.setBound(false);
         propertyDescriptor.setConstrained(false);
         propertyDescriptor.setPropertyEditorClass(null);
         propertyDescriptor.setExpert(false);
         propertyDescriptor.setHidden(false);
         propertyDescriptor.setShortDescription(mResourceBundle.getString("RequestServerMonitor.warnHandlingMilliseconds.shortDescription"));
         pdMapCurrentClass.put(propertyDescriptor.getName(), propertyDescriptor);
      } catch (Throwable e) {
         System.err.println("Error adding property descriptor atg.server.tcp.RequestServerMonitor.warnHandlingMilliseconds:");
         e.printStackTrace();
      }

      try {
         // Hidden property with no description, built from the hidden getScheduler and
         // setScheduler.
         propertyDescriptor = new PropertyDescriptor("scheduler", methodReferenceFor(RequestServerMonitor.class, "getScheduler", null, "atg.service.scheduler.Scheduler"), methodReferenceFor(RequestServerMonitor.class, "setScheduler", new String[]{"atg.service.scheduler.Scheduler"}, "void"));
         propertyDescriptor.setBound(false);
         propertyDescriptor.setConstrained(false);
         propertyDescriptor.setPropertyEditorClass(null);
         propertyDescriptor.setExpert(false);
         propertyDescriptor.setHidden(true);
         pdMapCurrentClass.put(propertyDescriptor.getName(), propertyDescriptor);
      } catch (Throwable e) {
         System.err.println("Error adding property descriptor atg.server.tcp.RequestServerMonitor.scheduler:");
         e.printStackTrace();
      }

      try {
         // Hidden property over the SessionManager pair; the full type name appears as both getter
         // return type and setter parameter.
         propertyDescriptor = new PropertyDescriptor("sessionManager", methodReferenceFor(RequestServerMonitor.class, "getSessionManager", null, "atg.servlet.sessiontracking.SessionManager"), methodReferenceFor(RequestServerMonitor.class, "setSessionManager", new String[]{"atg.servlet.sessiontracking.SessionManager"}, "void"));
         propertyDescriptor.setBound(false);
         propertyDescriptor.setConstrained(false);
         propertyDescriptor.setPropertyEditorClass(null);
         propertyDescriptor.setExpert(false);
         propertyDescriptor.setHidden(true);
         pdMapCurrentClass.put(propertyDescriptor.getName(), propertyDescriptor);
      } catch (Throwable e) {
         System.err.println("Error adding property descriptor atg.server.tcp.RequestServerMonitor.sessionManager:");
         e.printStackTrace();
      }

      try {
         // Visible long property for the stop-handling time.
         propertyDescriptor = new PropertyDescriptor("stopHandlingMilliseconds", methodReferenceFor(RequestServerMonitor.class, "getStopHandlingMilliseconds", null, "long"), methodReferenceFor(RequestServerMonitor.class, "setStopHandlingMilliseconds", new String[]{"long"}, "void"));
         propertyDescriptor.setBound(false);
         propertyDescriptor.setConstrained(false);
         propertyDescriptor.setPropertyEditorClass(null);
         propertyDescriptor.setExpert(false);
         propertyDescriptor.setHidden(false);
         propertyDescriptor.setShortDescription(mResourceBundle.getString("RequestServerMonitor.stopHandlingMilliseconds.shortDescription"));
         pdMapCurrentClass.put(propertyDescriptor.getName(), propertyDescriptor);
      } catch (Throwable e) {
         System.err.println("Error adding property descriptor atg.server.tcp.RequestServerMonitor.stopHandlingMilliseconds:");
         e.printStackTrace();
      }

      try {
         // Hidden int property over the hidden monitorThreadMethod pair.
         propertyDescriptor = new PropertyDescriptor("monitorThreadMethod", methodReferenceFor(RequestServerMonitor.class, "getMonitorThreadMethod", null, "int"), methodReferenceFor(RequestServerMonitor.class, "setMonitorThreadMethod", new String[]{"int"}, "void"));
         propertyDescriptor.setBound(false);
         propertyDescriptor.setConstrained(false);
         propertyDescriptor.setPropertyEditorClass(null);
         propertyDescriptor.setExpert(false);
         propertyDescriptor.setHidden(true);
         pdMapCurrentClass.put(propertyDescriptor.getName(), propertyDescriptor);
      } catch (Throwable e) {
         System.err.println("Error adding property descriptor atg.server.tcp.RequestServerMonitor.monitorThreadMethod:");
         e.printStackTrace();
      }

      try {
         // double property; "double" is used for both the getter return and the setter argument.
         propertyDescriptor = new PropertyDescriptor("warnMemoryPercentage", methodReferenceFor(RequestServerMonitor.class, "getWarnMemoryPercentage", null, "double"), methodReferenceFor(RequestServerMonitor.class, "setWarnMemoryPercentage", new String[]{"double"}, "void"));
         propertyDescriptor.setBound(false);
         propertyDescriptor.setConstrained(false);
         propertyDescriptor.setPropertyEditorClass(null);
         propertyDescriptor.setExpert(false);
         propertyDescriptor.setHidden(false);
         propertyDescriptor.setShortDescription(mResourceBundle.getString("RequestServerMonitor.warnMemoryPercentage.shortDescription"));
         pdMapCurrentClass.put(propertyDescriptor.getName(), propertyDescriptor);
      } catch (Throwable e) {
         System.err.println("Error adding property descriptor atg.server.tcp.RequestServerMonitor.warnMemoryPercentage:");
         e.printStackTrace();
      }

      try {
         // Visible int property with its own description, separate from the method-level and
         // parameter-level keys used earlier.
         propertyDescriptor = new PropertyDescriptor("errorResourcesCheckedOutCount", methodReferenceFor(RequestServerMonitor.class, "getErrorResourcesCheckedOutCount", null, "int"), methodReferenceFor(RequestServerMonitor.class, "setErrorResourcesCheckedOutCount", new String[]{"int"}, "void"));
         propertyDescriptor.setBound(false);
         propertyDescriptor.setConstrained(false);
         propertyDescriptor.setPropertyEditorClass(null);
         propertyDescriptor.setExpert(false);
         propertyDescriptor.setHidden(false);
         propertyDescriptor.setShortDescription(mResourceBundle.getString("RequestServerMonitor.errorResourcesCheckedOutCount.shortDescription"));
         pdMapCurrentClass.put(propertyDescriptor.getName(), propertyDescriptor);
      } catch (Throwable e) {
         System.err.println("Error adding property descriptor atg.server.tcp.RequestServerMonitor.errorResourcesCheckedOutCount:");
         e.printStackTrace();
      }

      try {
         // boolean property whose getter is named getEnabled; passing the getter explicitly means
         // the bean-naming rules are not needed to find it.
         propertyDescriptor = new PropertyDescriptor("enabled", methodReferenceFor(RequestServerMonitor.class, "getEnabled", null, "boolean"), methodReferenceFor(RequestServerMonitor.class, "setEnabled", new String[]{"boolean"}, "void"));
         propertyDescriptor.setBound(false);
         propertyDescriptor.setConstrained(false);
         propertyDescriptor.setPropertyEditorClass(null);
         propertyDescriptor.setExpert(false);
         propertyDescriptor.setHidden(true);
         pdMapCurrentClass.put(propertyDescriptor.getName(), propertyDescriptor);
      } catch (Throwable e) {
         System.err.println("Error adding property descriptor atg.server.tcp.RequestServerMonitor.enabled:");
         e.printStackTrace();
      }

      try {
         // Hidden Schedule-valued property, kept apart from samplingSchedule by name only.
         propertyDescriptor = new PropertyDescriptor("monitorSchedule", methodReferenceFor(RequestServerMonitor.class, "getMonitorSchedule", null, "atg.service.scheduler.Schedule"), methodReferenceFor(RequestServerMonitor.class, "setMonitorSchedule", new String[]{"atg.service.scheduler.Schedule"}, "void"));
         propertyDescriptor.setBound(false);
         propertyDescriptor.setConstrained(false);
         propertyDescriptor.setPropertyEditorClass(null);
         propertyDescriptor.setExpert(false);
         propertyDescriptor.setHidden(true);
         pdMapCurrentClass.put(propertyDescriptor.getName(), propertyDescriptor);
      } catch (Throwable e) {
         System.err.println("Error adding property descriptor atg.server.tcp.RequestServerMonitor.monitorSchedule:");
         e.printStackTrace();
      }

      try {
         // Array-valued property; both halves use "atg.server.tcp.RequestServer[]", and it is
         // hidden.
         propertyDescriptor = new PropertyDescriptor("requestServers", methodReferenceFor(RequestServerMonitor.class, "getRequestServers", null, "atg.server.tcp.RequestServer[]"), methodReferenceFor(RequestServerMonitor.class, "setRequestServers", new String[]{"atg.server.tcp.RequestServer[]"}, "void"));
         propertyDescriptor.setBound(false);
         propertyDescriptor.setConstrained(false);
         propertyDescriptor.setPropertyEditorClass(null);
         propertyDescriptor.setExpert(false);
         propertyDescriptor.setHidden(true);
         pdMapCurrentClass.put(propertyDescriptor.getName(), propertyDescriptor);
      } catch (Throwable e) {
         System.err.println("Error adding property descriptor atg.server.tcp.RequestServerMonitor.requestServers:");
         e.printStackTrace();
      }

      try {
         // Visible int property over a hidden getter and a visible setter; the property's own
         // hidden flag is what decides its visibility as a property.
         propertyDescriptor = new PropertyDescriptor("warnActiveHandlerCount", methodReferenceFor(RequestServerMonitor.class, "getWarnActiveHandlerCount", null, "int"), methodReferenceFor(RequestServerMonitor.class, "setWarnActiveHandlerCount", new String[]{"int"}, "void"));
         propertyDescriptor.setBound(false);
         propertyDescriptor.setConstrained(false);
         propertyDescriptor.setPropertyEditorClass(null);
         propertyDescriptor.setExpert(false);
         propertyDescriptor.setHidden(false);
         propertyDescriptor.setShortDescription(mResourceBundle.getString("RequestServerMonitor.warnActiveHandlerCount.shortDescription"));
         pdMapCurrentClass.put(propertyDescriptor.getName(), propertyDescriptor);
      } catch (Throwable e) {
         System.err.println("Error adding property descriptor atg.server.tcp.RequestServerMonitor.warnActiveHandlerCount:");
         e.printStackTrace();
      }

      try {
         // Hidden int property with no description, matching its hidden getter and setter.
         propertyDescriptor = new PropertyDescriptor("warnZombieHandlerCount", methodReferenceFor(RequestServerMonitor.class, "getWarnZombieHandlerCount", null, "int"), methodReferenceFor(RequestServerMonitor.class, "setWarnZombieHandlerCount", new String[]{"int"}, "void"));
         propertyDescriptor.setBound(false);
         propertyDescriptor.setConstrained(false);
         propertyDescriptor.setPropertyEditorClass(null);
         propertyDescriptor.setExpert(false);
         propertyDescriptor.setHidden(true);
         pdMapCurrentClass.put(propertyDescriptor.getName(), propertyDescriptor);
      } catch (Throwable e) {
         System.err.println("Error adding property descriptor atg.server.tcp.RequestServerMonitor.warnZombieHandlerCount:");
         e.printStackTrace();
      }

      try {
         // Visible int property for the upper handler-count bound.
         propertyDescriptor = new PropertyDescriptor("overloadedMaxHandlerCount", methodReferenceFor(RequestServerMonitor.class, "getOverloadedMaxHandlerCount", null, "int"), methodReferenceFor(RequestServerMonitor.class, "setOverloadedMaxHandlerCount", new String[]{"int"}, "void"));
         propertyDescriptor.setBound(false);
         propertyDescriptor.setConstrained(false);
         propertyDescriptor.setPropertyEditorClass(null);
         propertyDescriptor.setExpert(false);
         propertyDescriptor.setHidden(false);
         propertyDescriptor.setShortDescription(mResourceBundle.getString("RequestServerMonitor.overloadedMaxHandlerCount.shortDescription"));
         pdMapCurrentClass.put(propertyDescriptor.getName(), propertyDescriptor);
      } catch (Throwable e) {
         System.err.println("Error adding property descriptor atg.server.tcp.RequestServerMonitor.overloadedMaxHandlerCount:");
         e.printStackTrace();
      }

      try {
         // Visible String-array property with a description.
         propertyDescriptor = new PropertyDescriptor("resourcePoolPaths", methodReferenceFor(RequestServerMonitor.class, "getResourcePoolPaths", null, "java.lang.String[]"), methodReferenceFor(RequestServerMonitor.class, "setResourcePoolPaths", new String[]{"java.lang.String[]"}, "void"));
         propertyDescriptor.setBound(false);
         propertyDescriptor.setConstrained(false);
         propertyDescriptor.setPropertyEditorClass(null);
         propertyDescriptor.setExpert(false);
         propertyDescriptor.setHidden(false);
         propertyDescriptor.setShortDescription(mResourceBundle.getString("RequestServerMonitor.resourcePoolPaths.shortDescription"));
         pdMapCurrentClass.put(propertyDescriptor.getName(), propertyDescriptor);
      } catch (Throwable e) {
         System.err.println("Error adding property descriptor atg.server.tcp.RequestServerMonitor.resourcePoolPaths:");
         e.printStackTrace();
      }

      try {
         // Hidden property over the ResourcePool array pair.
         propertyDescriptor = new PropertyDescriptor("resourcePools", methodReferenceFor(RequestServerMonitor.class, "getResourcePools", null, "atg.service.resourcepool.ResourcePool[]"), methodReferenceFor(RequestServerMonitor.class, "setResourcePools", new String[]{"atg.service.resourcepool.ResourcePool[]"}, "void"));
         propertyDescriptor.setBound(false);
         propertyDescriptor.setConstrained(false);
         propertyDescriptor.setPropertyEditorClass(null);
         propertyDescriptor.setExpert(false);
         propertyDescriptor.setHidden(true);
         pdMapCurrentClass.put(propertyDescriptor.getName(), propertyDescriptor);
      } catch (Throwable e) {
         System.err.println("Error adding property descriptor atg.server.tcp.RequestServerMonitor.resourcePools:");
         e.printStackTrace();
      }

      try {
         // Hidden boolean property using getGcOnSample as its read method.
         propertyDescriptor = new PropertyDescriptor("gcOnSample", methodReferenceFor(RequestServerMonitor.class, "getGcOnSample", null, "boolean"), methodReferenceFor(RequestServerMonitor.class, "setGcOnSample", new String[]{"boolean"}, "void"));
         propertyDescriptor.setBound(false);
         propertyDescriptor.setConstrained(false);
         propertyDescriptor.setPropertyEditorClass(null);
         propertyDescriptor.setExpert(false);
         propertyDescriptor.setHidden(true);
         pdMapCurrentClass.put(propertyDescriptor.getName(), propertyDescriptor);
      } catch (Throwable e) {
         System.err.println("Error adding property descriptor atg.server.tcp.RequestServerMonitor.gcOnSample:");
         e.printStackTrace();
      }

      try {
         // Visible long property for the overloaded stop time.
         propertyDescriptor = new PropertyDescriptor("overloadedStopMilliseconds", methodReferenceFor(RequestServerMonitor.class, "getOverloadedStopMilliseconds", null, "long"), methodReferenceFor(RequestServerMonitor.class, "setOverloadedStopMilliseconds", new String[]{"long"}, "void"));
         propertyDescriptor.setBound(false);
         propertyDescriptor.setConstrained(false);
         propertyDescriptor.setPropertyEditorClass(null);
         propertyDescriptor.setExpert(false);
         propertyDescriptor.setHidden(false);
         propertyDescriptor.setShortDescription(mResourceBundle.getString("RequestServerMonitor.overloadedStopMilliseconds.shortDescription"));
         pdMapCurrentClass.put(propertyDescriptor.getName(), propertyDescriptor);
      } catch (Throwable e) {
         System.err.println("Error adding property descriptor atg.server.tcp.RequestServerMonitor.overloadedStopMilliseconds:");
         e.printStackTrace();
      }

      try {
         // Visible int property for the lower handler-count bound.
         propertyDescriptor = new PropertyDescriptor("overloadedMinHandlerCount", methodReferenceFor(RequestServerMonitor.class, "getOverloadedMinHandlerCount", null, "int"), methodReferenceFor(RequestServerMonitor.class, "setOverloadedMinHandlerCount", new String[]{"int"}, "void"));
         propertyDescriptor.setBound(false);
         propertyDescriptor.setConstrained(false);
         propertyDescriptor.setPropertyEditorClass(null);
         propertyDescriptor.setExpert(false);
         propertyDescriptor.setHidden(false);
         propertyDescriptor.setShortDescription(mResourceBundle.getString("RequestServerMonitor.overloadedMinHandlerCount.shortDescription"));
         pdMapCurrentClass.put(propertyDescriptor.getName(), propertyDescriptor);
      } catch (Throwable e) {
         System.err.println("Error adding property descriptor atg.server.tcp.RequestServerMonitor.overloadedMinHandlerCount:");
         e.printStackTrace();
      }

      try {
         // Visible int property for the active-handler error threshold, the last entry before the
         // merge.
         propertyDescriptor = new PropertyDescriptor("errorActiveHandlerCount", methodReferenceFor(RequestServerMonitor.class, "getErrorActiveHandlerCount", null, "int"), methodReferenceFor(RequestServerMonitor.class, "setErrorActiveHandlerCount", new String[]{"int"}, "void"));
         propertyDescriptor.setBound(false);
         propertyDescriptor.setConstrained(false);
         propertyDescriptor.setPropertyEditorClass(null);
         propertyDescriptor.setExpert(false);
         propertyDescriptor.setHidden(false);
         propertyDescriptor.setShortDescription(mResourceBundle.getString("RequestServerMonitor.errorActiveHandlerCount.shortDescription"));
         pdMapCurrentClass.put(propertyDescriptor.getName(), propertyDescriptor);
      } catch (Throwable e) {
         System.err.println("Error adding property descriptor atg.server.tcp.RequestServerMonitor.errorActiveHandlerCount:");
         e.printStackTrace();
      }

      // Result of the merge becomes the cached array returned by getPropertyDescriptors.
      propertyDescriptors = mergeSuperclassPropertyBeanInfos(RequestServerMonitor.class, beanInfo, pdMapCurrentClass);
   }

   /**
    * Builds the descriptor on the first call and returns the cached one afterwards; since the
    * field is static, a call through any instance fills it for all.
    */
   public BeanDescriptor getBeanDescriptor() {
      if(beanDescriptor == null) {
         this.generateBeanDescriptorData();
      }

      return beanDescriptor;
   }

   /**
    * Writes the class-wide field, so the value is seen through every instance; passing null makes
    * the next getBeanDescriptor rebuild it.
    */
   public void setBeanDescriptor(BeanDescriptor beanDescriptor) {
      RequestServerMonitorBeanInfo.beanDescriptor = beanDescriptor;
   }

   /**
    * Returns the cached event sets, building them first when the field is null; a merge result of
    * null would make every later call rebuild.
    */
   public EventSetDescriptor[] getEventSetDescriptors() {
      if(eventSetDescriptors == null) {
         this.generateEventSetDescriptorData();
      }

      return eventSetDescriptors;
   }

   /**
    * Replaces the shared event-set array for all instances; null forces a rebuild on the next get.
    */
   public void setEventSetDescriptors(EventSetDescriptor[] eventSetDescriptors) {
      RequestServerMonitorBeanInfo.eventSetDescriptors = eventSetDescriptors;
   }

   /**
    * Returns the cached method descriptors, running the full set of lookups only when the field is
    * null.
    */
   public MethodDescriptor[] getMethodDescriptors() {
      if(methodDescriptors == null) {
         this.generateMethodDescriptorData();
      }

      return methodDescriptors;
   }

   /**
    * Replaces the shared method descriptors; setting null makes the next getMethodDescriptors
    * repeat every lookup and bundle read.
    */
   public void setMethodDescriptors(MethodDescriptor[] methodDescriptors) {
      RequestServerMonitorBeanInfo.methodDescriptors = methodDescriptors;
   }

   /**
    * Returns the cached property descriptors, building the getter/setter pairs first when the
    * field is null.
    */
   public PropertyDescriptor[] getPropertyDescriptors() {
      if(propertyDescriptors == null) {
         this.generatePropertyDescriptorData();
      }

      return propertyDescriptors;
   }

   /**
    * Replaces the shared property descriptors for every instance; null forces
    * generatePropertyDescriptorData to run again on the next get.
    */
   public void setPropertyDescriptors(PropertyDescriptor[] propertyDescriptors) {
      RequestServerMonitorBeanInfo.propertyDescriptors = propertyDescriptors;
   }

   static {
      // Runs once when the class is initialized, before any descriptor is built.
      beanInfoGeneratorVersion = "$Id$";
   }
}
