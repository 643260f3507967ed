/*
 * Describes atg.dtm.TransactionManagerImpl to the JavaBeans introspection machinery by building
 * the bean, event-set, method and property descriptors that java.beans.Introspector picks up for a
 * class with a matching BeanInfo name. Each public getter checks its static field and, when that
 * field is null, runs the matching generate method. That method fetches a shared cached instance
 * and the localized resource bundle, builds one descriptor per member inside its own try block,
 * keys them in a ConcurrentHashMap, and hands the map to a GeneratedBeanInfo merge helper whose
 * result becomes the cached array. The arrays, the bundle and the cached instance are all static,
 * so every instance sees the same values and the public setters replace them for all instances.
 * Every descriptor is marked hidden except the debugTracesForRollbacks property and its setter,
 * which carry descriptions from the bundle.
 */
package atg.dtm;

import atg.beaninfo.GeneratedBeanInfo;

import java.beans.BeanDescriptor;
import java.beans.EventSetDescriptor;
import java.beans.MethodDescriptor;
import java.beans.ParameterDescriptor;
import java.beans.PropertyDescriptor;
import java.util.ResourceBundle;
import java.util.concurrent.ConcurrentHashMap;

/**
 * <code>BeanInfo</code> class for
 * <code>atg.dtm.TransactionManagerImpl</code>.
 *
**/
public class TransactionManagerImplBeanInfo extends GeneratedBeanInfo {

  /**
   * Holds the <code>$Id$</code> tag.
   * 
  **/
  public static String beanInfoGeneratorVersion = "$Id$";

  /**
   * <code>mBeanInfo</code> is the cached instance of
   * <code>atg.dtm.TransactionManagerImplBeanInfo</code>.
   * 
  **/
  static TransactionManagerImplBeanInfo mBeanInfo;

  /**
   * <code>beanDescriptor</code> is the <code>BeanDescriptor</code> for
   * <code>atg.dtm.TransactionManagerImpl</code>, returned by the
   * <code>getBeanDescriptor</code> method.
   * 
  **/
  static BeanDescriptor beanDescriptor;

  /**
   * <code>eventSetDescriptors</code> is the array of
   * <code>EventSetDescriptor</code>s for
   * <code>atg.dtm.TransactionManagerImpl</code>, returned by the
   * <code>getEventSetDescriptors</code> method.
   * 
  **/
  static EventSetDescriptor[] eventSetDescriptors;

  /**
   * <code>methodDescriptors</code> is the array of
   * <code>MethodDescriptor</code>s for
   * <code>atg.dtm.TransactionManagerImpl</code>, returned by the
   * <code>getMethodDescriptors</code> method.
   * 
  **/
  static MethodDescriptor[] methodDescriptors;

  /**
   * <code>propertyDescriptors</code> is the array of
   * <code>PropertyDescriptor</code>s for
   * <code>atg.dtm.TransactionManagerImpl</code>, returned by the
   * <code>getPropertyDescriptors</code> method.
   * 
  **/
  static PropertyDescriptor[] propertyDescriptors;

  /**
   * <code>mResourceBundle</code> is the <code>ResourceBundle</code> for
   * localized strings used in this BeanInfo.
   * 
  **/
  static ResourceBundle mResourceBundle;

  /**
   * <code>_initResourceBundle</code> is a helper method which is called by the
   * <code>getTransactionManagerImplBeanInfo</code> method.  It ensures that the
   * <code>mResourceBundle</code> data member has been initialized before any
   * attempt is made to use the resource bundle.
   * 
   * @return currently cached <code>ResourceBundle</code>
   * 
  **/
  private static synchronized ResourceBundle _initResourceBundle() {
    // The null check makes the bundle load at most once per class. Because the method is static
    // synchronized, two threads arriving together queue on the class lock, and the second one
    // finds the bundle the first has stored.
    if (mResourceBundle == null) {
      // getBundle resolves this base name against the default locale and throws
      // MissingResourceException if no such bundle exists. Every generate method reaches this call
      // before its first try block, so that exception leaves the generate method and the public
      // getter before any descriptor is built.
      mResourceBundle = ResourceBundle.getBundle(
        "atg.dtm.DtmBeanInfoResources");
    }

    // Callers in this class ignore the returned bundle and read mResourceBundle directly
    // afterwards, so the assignment above is the part they depend on.
    return mResourceBundle;
  }

  /**
   * <code>getTransactionManagerImplBeanInfo</code> is a helper method which is
   * called by each of the <code>generate</code>X<code>Data</code> methods.  It
   * ensures that a cached <code>BeanInfo</code> exists, and also that the
   * <code>mResourceBundle</code> data member has been initialized before any
   * attempt is made to use the resource bundle.
   * 
   * @return currently cached <code>BeanInfo</code>
   * 
  **/
  private TransactionManagerImplBeanInfo getTransactionManagerImplBeanInfo() {
    // Loading the bundle first lets the generate methods call mResourceBundle.getString directly
    // inside their try blocks. If the field were still null, getString would throw
    // NullPointerException there, the catch would swallow it, and the affected descriptor would be
    // dropped without any other sign.
    _initResourceBundle();
    
    // The cached instance is created on the first call from any generate method and reused
    // afterwards. The generate methods pass this instance, rather than the receiver they run on,
    // to setBeanDescriptor and to every merge helper.
    if (mBeanInfo == null) {
      // Constructing the instance builds no descriptors, because generation happens only when a
      // getter finds its static field null. The new object shares those static fields with every
      // other instance.
      mBeanInfo = new TransactionManagerImplBeanInfo();
    }

    return mBeanInfo;
  }

  /**
   * <code>generateBeanDescriptorData</code> is the <code>BeanDescriptor</code>
   * generator, which initializes the <code>beanDescriptor</code> to an instance
   * of <code>BeanDescriptor</code> for the bean class and merges the
   * superclass attributes into it.  This method is called by
   * <code>getBeanDescriptor</code> if <code>beanDescriptor</code> is
   * <code>null</code>.
   * 
   * @see atg.dtm.TransactionManagerImpl
  **/
  private void generateBeanDescriptorData() {
    // This call comes first for its side effects as well as its result: it makes sure the bundle
    // is loaded and supplies the shared instance used for the store and the merge below.
    TransactionManagerImplBeanInfo beanInfo = getTransactionManagerImplBeanInfo();
    
    // Only the bean class is given, so the descriptor names no customizer class, and its display
    // name defaults to the simple class name, TransactionManagerImpl.
    beanDescriptor = new BeanDescriptor(
      atg.dtm.TransactionManagerImpl.class);

    // setBeanDescriptor writes the same static field that was just assigned. After this line,
    // getBeanDescriptor on any instance finds the field non-null and returns it without generating
    // again, including while the merge below is running.
    beanInfo.setBeanDescriptor(beanDescriptor);
    
    // The merge works on the shared cached instance, whose descriptor is the static one stored
    // above, so any superclass attributes it adds land on the descriptor that getBeanDescriptor
    // hands out.
    GeneratedBeanInfo.mergeSuperclassAttributeBeanInfos(
      atg.dtm.TransactionManagerImpl.class,
      beanInfo);
  }

  /**
   * <code>generateEventSetDescriptorData</code> is the
   * <code>EventSetDescriptor</code>s generator.  Each
   * <code>EventSetDescriptor</code> is put into a
   * <code>ConcurrentHashMap</code> keyed by its name, and the map is merged
   * with the superclass event sets to produce <code>eventSetDescriptors</code>.
   * 
   * This method is called by <code>getEventSetDescriptors</code> if
   * <code>eventSetDescriptors</code> is <code>null</code>.
   * 
   * @see java.beans.EventSetDescriptor
   * @see java.util.concurrent.ConcurrentHashMap
   * @see atg.dtm.TransactionManagerImpl
  **/
  private void generateEventSetDescriptorData() {
    // Besides returning the shared instance, this call loads the bundle. The event set below reads
    // no bundle keys, but the call keeps every generate method starting from the same state.
    TransactionManagerImplBeanInfo beanInfo = getTransactionManagerImplBeanInfo();
  
    // The map is keyed by event-set name, so a second descriptor with an equal name would replace
    // the first before the merge. The raw type places no limit on the key and value types the
    // merge helper receives.
    ConcurrentHashMap eventSetHashMap = new ConcurrentHashMap();
    EventSetDescriptor eventSetDescriptor;
  
    // initialize event descriptor for atg.dtm.TransactionManagerListener
    try {
      // The event set is named transactionManager and uses TransactionManagerListener as its
      // listener type. The empty listener-method array means no individual callbacks are
      // described. The constructor still resolves addTransactionManagerListener and
      // removeTransactionManagerListener on the bean class as one-argument methods, and throws
      // IntrospectionException if either cannot be found.
      eventSetDescriptor = new EventSetDescriptor(
        atg.dtm.TransactionManagerImpl.class,
        "transactionManager",
        atg.dtm.TransactionManagerListener.class,
        new String[] {},
        "addTransactionManagerListener",
        "removeTransactionManagerListener");

      // Not expert means tools that split ordinary and advanced features would show this event set
      // as ordinary if it were not also hidden.
      eventSetDescriptor.setExpert(false);
      // Hidden marks the event set, in FeatureDescriptor terms, as meant for tool use only, so
      // property sheets that honour the flag leave it out. getEventSetDescriptors still returns
      // it.
      eventSetDescriptor.setHidden(true);

      // The key is the name passed to the constructor, transactionManager, which is the only
      // event-set entry this map ever receives.
      eventSetHashMap.put(eventSetDescriptor.getName(), eventSetDescriptor);
    } catch (Throwable t) {
      // Catching Throwable keeps each descriptor separate. A failure, such as an add or remove
      // method that cannot be resolved, is printed to standard error with its stack trace, and
      // generation continues with the merge.
      System.err.println("Error adding event descriptor atg.dtm.TransactionManagerImpl.transactionManager:");
      t.printStackTrace();
    }
  

    // Whatever the merge returns becomes the static array that getEventSetDescriptors returns to
    // every instance from now on. If the try block above failed, the map passed in is empty.
    eventSetDescriptors = GeneratedBeanInfo.mergeSuperclassEventSetBeanInfos(
      atg.dtm.TransactionManagerImpl.class,
      beanInfo,
      eventSetHashMap);
  }

  /**
   * <code>generateMethodDescriptorData</code> is the
   * <code>MethodDescriptor</code>s generator.  Each
   * <code>MethodDescriptor</code> is put into a <code>ConcurrentHashMap</code>
   * keyed by the signature of its method, and the map is merged with the
   * superclass methods to produce <code>methodDescriptors</code>.
   * 
   * This method is called by <code>getMethodDescriptors</code> if
   * <code>methodDescriptors</code> is <code>null</code>.
   * 
   * @see java.beans.MethodDescriptor
   * @see java.beans.ParameterDescriptor
   * @see java.util.concurrent.ConcurrentHashMap
   * @see atg.dtm.TransactionManagerImpl
  **/
  private void generateMethodDescriptorData() {
    // As in the other generate methods, this call loads the bundle as well. The
    // setDebugTracesForRollbacks, performScheduledTask and boolean dumpAllTransactions entries
    // below read descriptions from it inside their try blocks.
    TransactionManagerImplBeanInfo beanInfo = getTransactionManagerImplBeanInfo();
  
    // Keys come from methodSignature instead of from method names. This is what lets both
    // dumpAllTransactions overloads, the no-argument one and the one taking a boolean, stay in the
    // map. Keyed by name, the second put would overwrite the first.
    ConcurrentHashMap methodHashMap = new ConcurrentHashMap();
    MethodDescriptor methodDescriptor;
    // One parameterDescriptor variable is reassigned by each one-argument entry. Entries for
    // methods with more parameters declare parameterDescriptor2 and parameterDescriptor3 locally
    // inside their own try blocks.
    ParameterDescriptor parameterDescriptor;
  
    // initialize method descriptor for atg.dtm.TransactionManagerImpl.getTimeout
    try {
      // methodReferenceFor receives the bean class, the method name, and the parameter type names,
      // which are null for a method such as getTimeout that takes no arguments. The fourth
      // argument is null throughout the method section. The property section passes a type name in
      // that position instead.
      methodDescriptor = new MethodDescriptor(
        GeneratedBeanInfo.methodReferenceFor(
          atg.dtm.TransactionManagerImpl.class,
          "getTimeout",
          null,
          null));
  
      // The pair setExpert(false) and setHidden(true) repeats for every method here except
      // setDebugTracesForRollbacks. Each such method is listed as an ordinary feature but flagged
      // for tool use only.
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      // The key is computed from the resolved Method, so this put runs only after reflection has
      // succeeded. If resolving getTimeout throws, nothing enters the map for it, and the merged
      // array simply lacks that method.
      methodHashMap.put(
        GeneratedBeanInfo.methodSignature(methodDescriptor.getMethod()),
        methodDescriptor);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.dtm.TransactionManagerImpl.getTimeout:");
      t.printStackTrace();
    }
  
    // initialize method descriptor for atg.dtm.TransactionManagerImpl.setTimeout
    try {
      // The parameter descriptor adds only a display name to the single long argument. Its
      // position in the array passed to the constructor below is what ties it to that argument.
      parameterDescriptor = new ParameterDescriptor();
      parameterDescriptor.setName("pTimeout");
      
      // The type name "long" selects setTimeout(long). The ParameterDescriptor array has to match
      // the resolved method's parameters in count and order, and here both hold one element.
      methodDescriptor = new MethodDescriptor(
        GeneratedBeanInfo.methodReferenceFor(
          atg.dtm.TransactionManagerImpl.class,
          "setTimeout",
          new String[] { "long", },
          null),
          new ParameterDescriptor[] { parameterDescriptor, });
  
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      methodHashMap.put(
        GeneratedBeanInfo.methodSignature(methodDescriptor.getMethod()),
        methodDescriptor);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.dtm.TransactionManagerImpl.setTimeout:");
      t.printStackTrace();
    }
  
    // initialize method descriptor for atg.dtm.TransactionManagerImpl.getTransactionCount
    try {
      // getTransactionCount returns int, as the transactionCount property records further down.
      // The other counters described in this method return long.
      methodDescriptor = new MethodDescriptor(
        GeneratedBeanInfo.methodReferenceFor(
          atg.dtm.TransactionManagerImpl.class,
          "getTransactionCount",
          null,
          null));
  
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      methodHashMap.put(
        GeneratedBeanInfo.methodSignature(methodDescriptor.getMethod()),
        methodDescriptor);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.dtm.TransactionManagerImpl.getTransactionCount:");
      t.printStackTrace();
    }
  
    // initialize method descriptor for atg.dtm.TransactionManagerImpl.getCreationTime
    try {
      // creationTime has only this reader. The property section builds it read-only with a null
      // setter.
      methodDescriptor = new MethodDescriptor(
        GeneratedBeanInfo.methodReferenceFor(
          atg.dtm.TransactionManagerImpl.class,
          "getCreationTime",
          null,
          null));
  
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      methodHashMap.put(
        GeneratedBeanInfo.methodSignature(methodDescriptor.getMethod()),
        methodDescriptor);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.dtm.TransactionManagerImpl.getCreationTime:");
      t.printStackTrace();
    }
  
    // initialize method descriptor for atg.dtm.TransactionManagerImpl.getTransactionIdHeader
    try {
      // This getter returns byte[], as the transactionIdHeader property records below. No setter
      // descriptor exists for it in either section.
      methodDescriptor = new MethodDescriptor(
        GeneratedBeanInfo.methodReferenceFor(
          atg.dtm.TransactionManagerImpl.class,
          "getTransactionIdHeader",
          null,
          null));
  
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      methodHashMap.put(
        GeneratedBeanInfo.methodSignature(methodDescriptor.getMethod()),
        methodDescriptor);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.dtm.TransactionManagerImpl.getTransactionIdHeader:");
      t.printStackTrace();
    }
  
    // initialize method descriptor for atg.dtm.TransactionManagerImpl.getTransactionIdCounter
    try {
      // getTransactionIdCounter also backs the read-only transactionIdCounter property below, so
      // the same method is reachable through a method descriptor and a property descriptor.
      methodDescriptor = new MethodDescriptor(
        GeneratedBeanInfo.methodReferenceFor(
          atg.dtm.TransactionManagerImpl.class,
          "getTransactionIdCounter",
          null,
          null));
  
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      methodHashMap.put(
        GeneratedBeanInfo.methodSignature(methodDescriptor.getMethod()),
        methodDescriptor);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.dtm.TransactionManagerImpl.getTransactionIdCounter:");
      t.printStackTrace();
    }
  
    // initialize method descriptor for atg.dtm.TransactionManagerImpl.getThreadTimeoutCheckScheduler
    try {
      // The scheduler, schedule and schedule-string accessors come in getter and setter pairs.
      // Each pair is also described as a read-write property in the property section, so every one
      // of these methods appears twice in this BeanInfo.
      methodDescriptor = new MethodDescriptor(
        GeneratedBeanInfo.methodReferenceFor(
          atg.dtm.TransactionManagerImpl.class,
          "getThreadTimeoutCheckScheduler",
          null,
          null));
  
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      methodHashMap.put(
        GeneratedBeanInfo.methodSignature(methodDescriptor.getMethod()),
        methodDescriptor);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.dtm.TransactionManagerImpl.getThreadTimeoutCheckScheduler:");
      t.printStackTrace();
    }
  
    // initialize method descriptor for atg.dtm.TransactionManagerImpl.setThreadTimeoutCheckScheduler
    try {
      parameterDescriptor = new ParameterDescriptor();
      parameterDescriptor.setName("pThreadTimeoutCheckScheduler");
      
      // Non-primitive parameter types are written as fully qualified names, here
      // atg.service.scheduler.Scheduler. Every non-primitive type name in this method follows that
      // form.
      methodDescriptor = new MethodDescriptor(
        GeneratedBeanInfo.methodReferenceFor(
          atg.dtm.TransactionManagerImpl.class,
          "setThreadTimeoutCheckScheduler",
          new String[] { "atg.service.scheduler.Scheduler", },
          null),
          new ParameterDescriptor[] { parameterDescriptor, });
  
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      methodHashMap.put(
        GeneratedBeanInfo.methodSignature(methodDescriptor.getMethod()),
        methodDescriptor);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.dtm.TransactionManagerImpl.setThreadTimeoutCheckScheduler:");
      t.printStackTrace();
    }
  
    // initialize method descriptor for atg.dtm.TransactionManagerImpl.getThreadTimeoutCheckSchedule
    try {
      methodDescriptor = new MethodDescriptor(
        GeneratedBeanInfo.methodReferenceFor(
          atg.dtm.TransactionManagerImpl.class,
          "getThreadTimeoutCheckSchedule",
          null,
          null));
  
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      methodHashMap.put(
        GeneratedBeanInfo.methodSignature(methodDescriptor.getMethod()),
        methodDescriptor);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.dtm.TransactionManagerImpl.getThreadTimeoutCheckSchedule:");
      t.printStackTrace();
    }
  
    // initialize method descriptor for atg.dtm.TransactionManagerImpl.setThreadTimeoutCheckSchedule
    try {
      parameterDescriptor = new ParameterDescriptor();
      parameterDescriptor.setName("pThreadTimeoutCheckSchedule");
      
      // Schedule and Scheduler differ by one letter, and the two setters take different types.
      // Naming the wrong one here would resolve no method, and the catch would drop this
      // descriptor.
      methodDescriptor = new MethodDescriptor(
        GeneratedBeanInfo.methodReferenceFor(
          atg.dtm.TransactionManagerImpl.class,
          "setThreadTimeoutCheckSchedule",
          new String[] { "atg.service.scheduler.Schedule", },
          null),
          new ParameterDescriptor[] { parameterDescriptor, });
  
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      methodHashMap.put(
        GeneratedBeanInfo.methodSignature(methodDescriptor.getMethod()),
        methodDescriptor);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.dtm.TransactionManagerImpl.setThreadTimeoutCheckSchedule:");
      t.printStackTrace();
    }
  
    // initialize method descriptor for atg.dtm.TransactionManagerImpl.getThreadTimeoutCheckScheduleString
    try {
      methodDescriptor = new MethodDescriptor(
        GeneratedBeanInfo.methodReferenceFor(
          atg.dtm.TransactionManagerImpl.class,
          "getThreadTimeoutCheckScheduleString",
          null,
          null));
  
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      methodHashMap.put(
        GeneratedBeanInfo.methodSignature(methodDescriptor.getMethod()),
        methodDescriptor);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.dtm.TransactionManagerImpl.getThreadTimeoutCheckScheduleString:");
      t.printStackTrace();
    }
  
    // initialize method descriptor for atg.dtm.TransactionManagerImpl.setThreadTimeoutCheckScheduleString
    try {
      parameterDescriptor = new ParameterDescriptor();
      parameterDescriptor.setName("pThreadTimeoutCheckScheduleString");
      
      // This is the String-typed twin of the Schedule setter. Its parameter type is spelled
      // java.lang.String rather than String, like every other reference type here.
      methodDescriptor = new MethodDescriptor(
        GeneratedBeanInfo.methodReferenceFor(
          atg.dtm.TransactionManagerImpl.class,
          "setThreadTimeoutCheckScheduleString",
          new String[] { "java.lang.String", },
          null),
          new ParameterDescriptor[] { parameterDescriptor, });
  
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      methodHashMap.put(
        GeneratedBeanInfo.methodSignature(methodDescriptor.getMethod()),
        methodDescriptor);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.dtm.TransactionManagerImpl.setThreadTimeoutCheckScheduleString:");
      t.printStackTrace();
    }
  
    // initialize method descriptor for atg.dtm.TransactionManagerImpl.getTransactionBeginCount
    try {
      // Each counter has a no-argument getter and a no-argument increment method. Only the getters
      // are also described as properties in the property section; the increment methods appear
      // nowhere else.
      methodDescriptor = new MethodDescriptor(
        GeneratedBeanInfo.methodReferenceFor(
          atg.dtm.TransactionManagerImpl.class,
          "getTransactionBeginCount",
          null,
          null));
  
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      methodHashMap.put(
        GeneratedBeanInfo.methodSignature(methodDescriptor.getMethod()),
        methodDescriptor);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.dtm.TransactionManagerImpl.getTransactionBeginCount:");
      t.printStackTrace();
    }
  
    // initialize method descriptor for atg.dtm.TransactionManagerImpl.incrementTransactionBeginCount
    try {
      // incrementTransactionBeginCount takes no arguments, so both the type-name array and the
      // parameter descriptors are omitted. The descriptor is built from the resolved Method alone.
      methodDescriptor = new MethodDescriptor(
        GeneratedBeanInfo.methodReferenceFor(
          atg.dtm.TransactionManagerImpl.class,
          "incrementTransactionBeginCount",
          null,
          null));
  
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      methodHashMap.put(
        GeneratedBeanInfo.methodSignature(methodDescriptor.getMethod()),
        methodDescriptor);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.dtm.TransactionManagerImpl.incrementTransactionBeginCount:");
      t.printStackTrace();
    }
  
    // initialize method descriptor for atg.dtm.TransactionManagerImpl.getTransactionCommitCount
    try {
      // The commit counter follows the same getter-and-increment pattern as the begin counter
      // above, and its getter also backs the read-only transactionCommitCount property.
      methodDescriptor = new MethodDescriptor(
        GeneratedBeanInfo.methodReferenceFor(
          atg.dtm.TransactionManagerImpl.class,
          "getTransactionCommitCount",
          null,
          null));
  
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      methodHashMap.put(
        GeneratedBeanInfo.methodSignature(methodDescriptor.getMethod()),
        methodDescriptor);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.dtm.TransactionManagerImpl.getTransactionCommitCount:");
      t.printStackTrace();
    }
  
    // initialize method descriptor for atg.dtm.TransactionManagerImpl.incrementTransactionCommitCount
    try {
      methodDescriptor = new MethodDescriptor(
        GeneratedBeanInfo.methodReferenceFor(
          atg.dtm.TransactionManagerImpl.class,
          "incrementTransactionCommitCount",
          null,
          null));
  
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      methodHashMap.put(
        GeneratedBeanInfo.methodSignature(methodDescriptor.getMethod()),
        methodDescriptor);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.dtm.TransactionManagerImpl.incrementTransactionCommitCount:");
      t.printStackTrace();
    }
  
    // initialize method descriptor for atg.dtm.TransactionManagerImpl.getTransactionRollbackCount
    try {
      // The rollback counter's getter backs the read-only transactionRollbackCount property, while
      // incrementTransactionRollbackCount below stays a hidden method only.
      methodDescriptor = new MethodDescriptor(
        GeneratedBeanInfo.methodReferenceFor(
          atg.dtm.TransactionManagerImpl.class,
          "getTransactionRollbackCount",
          null,
          null));
  
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      methodHashMap.put(
        GeneratedBeanInfo.methodSignature(methodDescriptor.getMethod()),
        methodDescriptor);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.dtm.TransactionManagerImpl.getTransactionRollbackCount:");
      t.printStackTrace();
    }
  
    // initialize method descriptor for atg.dtm.TransactionManagerImpl.incrementTransactionRollbackCount
    try {
      methodDescriptor = new MethodDescriptor(
        GeneratedBeanInfo.methodReferenceFor(
          atg.dtm.TransactionManagerImpl.class,
          "incrementTransactionRollbackCount",
          null,
          null));
  
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      methodHashMap.put(
        GeneratedBeanInfo.methodSignature(methodDescriptor.getMethod()),
        methodDescriptor);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.dtm.TransactionManagerImpl.incrementTransactionRollbackCount:");
      t.printStackTrace();
    }
  
    // initialize method descriptor for atg.dtm.TransactionManagerImpl.getTransactionSuspendCount
    try {
      // The suspend and resume counters repeat the pattern once more. Each getter is mirrored by a
      // read-only long property, and each increment method is described only here.
      methodDescriptor = new MethodDescriptor(
        GeneratedBeanInfo.methodReferenceFor(
          atg.dtm.TransactionManagerImpl.class,
          "getTransactionSuspendCount",
          null,
          null));
  
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      methodHashMap.put(
        GeneratedBeanInfo.methodSignature(methodDescriptor.getMethod()),
        methodDescriptor);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.dtm.TransactionManagerImpl.getTransactionSuspendCount:");
      t.printStackTrace();
    }
  
    // initialize method descriptor for atg.dtm.TransactionManagerImpl.incrementTransactionSuspendCount
    try {
      methodDescriptor = new MethodDescriptor(
        GeneratedBeanInfo.methodReferenceFor(
          atg.dtm.TransactionManagerImpl.class,
          "incrementTransactionSuspendCount",
          null,
          null));
  
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      methodHashMap.put(
        GeneratedBeanInfo.methodSignature(methodDescriptor.getMethod()),
        methodDescriptor);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.dtm.TransactionManagerImpl.incrementTransactionSuspendCount:");
      t.printStackTrace();
    }
  
    // initialize method descriptor for atg.dtm.TransactionManagerImpl.getTransactionResumeCount
    try {
      methodDescriptor = new MethodDescriptor(
        GeneratedBeanInfo.methodReferenceFor(
          atg.dtm.TransactionManagerImpl.class,
          "getTransactionResumeCount",
          null,
          null));
  
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      methodHashMap.put(
        GeneratedBeanInfo.methodSignature(methodDescriptor.getMethod()),
        methodDescriptor);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.dtm.TransactionManagerImpl.getTransactionResumeCount:");
      t.printStackTrace();
    }
  
    // initialize method descriptor for atg.dtm.TransactionManagerImpl.incrementTransactionResumeCount
    try {
      // This is the last increment method. Like the others, its signature key is distinct because
      // the method names differ, even though every one of them takes no arguments.
      methodDescriptor = new MethodDescriptor(
        GeneratedBeanInfo.methodReferenceFor(
          atg.dtm.TransactionManagerImpl.class,
          "incrementTransactionResumeCount",
          null,
          null));
  
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      methodHashMap.put(
        GeneratedBeanInfo.methodSignature(methodDescriptor.getMethod()),
        methodDescriptor);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.dtm.TransactionManagerImpl.incrementTransactionResumeCount:");
      t.printStackTrace();
    }
  
    // initialize method descriptor for atg.dtm.TransactionManagerImpl.setDebugTracesForRollbacks
    try {
      parameterDescriptor = new ParameterDescriptor();
      // The parameter name pDebugTracesForRollbacks is what tools show for the boolean argument.
      // The short description on the next line comes from the bundle.
      parameterDescriptor.setName("pDebugTracesForRollbacks");
      // If the bundle has no such key, getString throws MissingResourceException. The catch then
      // drops the whole setter descriptor, not just this description.
      parameterDescriptor.setShortDescription(mResourceBundle.getString(
        "TransactionManagerImpl.setDebugTracesForRollbacks.param0.shortDescription"));

      methodDescriptor = new MethodDescriptor(
        GeneratedBeanInfo.methodReferenceFor(
          atg.dtm.TransactionManagerImpl.class,
          "setDebugTracesForRollbacks",
          new String[] { "boolean", },
          null),
          new ParameterDescriptor[] { parameterDescriptor, });
  
      methodDescriptor.setExpert(false);
      // setDebugTracesForRollbacks is the only method descriptor here that is not hidden. Tools
      // that honour the flag therefore show this operation together with its described parameter.
      methodDescriptor.setHidden(false);
  
      // The method description is read after the method has been resolved. A key that cannot be
      // found in the bundle still prevents the put below, because the exception leaves the try
      // block first.
      methodDescriptor.setShortDescription(mResourceBundle.getString(
        "TransactionManagerImpl.setDebugTracesForRollbacks.shortDescription"));
        methodHashMap.put(
        GeneratedBeanInfo.methodSignature(methodDescriptor.getMethod()),
        methodDescriptor);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.dtm.TransactionManagerImpl.setDebugTracesForRollbacks:");
      t.printStackTrace();
    }
  
    // initialize method descriptor for atg.dtm.TransactionManagerImpl.getDebugTracesForRollbacks
    try {
      // The getter stays hidden as a method while the debugTracesForRollbacks property built later
      // is visible. Tools that honour the flag therefore reach the value through the property, not
      // through this operation.
      methodDescriptor = new MethodDescriptor(
        GeneratedBeanInfo.methodReferenceFor(
          atg.dtm.TransactionManagerImpl.class,
          "getDebugTracesForRollbacks",
          null,
          null));
  
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      methodHashMap.put(
        GeneratedBeanInfo.methodSignature(methodDescriptor.getMethod()),
        methodDescriptor);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.dtm.TransactionManagerImpl.getDebugTracesForRollbacks:");
      t.printStackTrace();
    }
  
    // initialize method descriptor for atg.dtm.TransactionManagerImpl.setTrackCreationStackTraces
    try {
      // This flag's boolean reader is named isTrackCreationStackTraces rather than
      // getTrackCreationStackTraces. The property section names that reader explicitly instead of
      // relying on a naming pattern.
      parameterDescriptor = new ParameterDescriptor();
      parameterDescriptor.setName("pTrackCreationStackTraces");
      
      methodDescriptor = new MethodDescriptor(
        GeneratedBeanInfo.methodReferenceFor(
          atg.dtm.TransactionManagerImpl.class,
          "setTrackCreationStackTraces",
          new String[] { "boolean", },
          null),
          new ParameterDescriptor[] { parameterDescriptor, });
  
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      methodHashMap.put(
        GeneratedBeanInfo.methodSignature(methodDescriptor.getMethod()),
        methodDescriptor);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.dtm.TransactionManagerImpl.setTrackCreationStackTraces:");
      t.printStackTrace();
    }
  
    // initialize method descriptor for atg.dtm.TransactionManagerImpl.isTrackCreationStackTraces
    try {
      methodDescriptor = new MethodDescriptor(
        GeneratedBeanInfo.methodReferenceFor(
          atg.dtm.TransactionManagerImpl.class,
          "isTrackCreationStackTraces",
          null,
          null));
  
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      methodHashMap.put(
        GeneratedBeanInfo.methodSignature(methodDescriptor.getMethod()),
        methodDescriptor);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.dtm.TransactionManagerImpl.isTrackCreationStackTraces:");
      t.printStackTrace();
    }
  
    // initialize method descriptor for atg.dtm.TransactionManagerImpl.setTransactionManagerListeners
    try {
      parameterDescriptor = new ParameterDescriptor();
      parameterDescriptor.setName("pTransactionManagerListeners");
      
      // The type name atg.dtm.TransactionManagerListener[] uses bracket notation for the array
      // parameter. The same string appears as the read type of the transactionManagerListeners
      // property.
      methodDescriptor = new MethodDescriptor(
        GeneratedBeanInfo.methodReferenceFor(
          atg.dtm.TransactionManagerImpl.class,
          "setTransactionManagerListeners",
          new String[] { "atg.dtm.TransactionManagerListener[]", },
          null),
          new ParameterDescriptor[] { parameterDescriptor, });
  
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      methodHashMap.put(
        GeneratedBeanInfo.methodSignature(methodDescriptor.getMethod()),
        methodDescriptor);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.dtm.TransactionManagerImpl.setTransactionManagerListeners:");
      t.printStackTrace();
    }
  
    // initialize method descriptor for atg.dtm.TransactionManagerImpl.getTransactionManagerListeners
    try {
      methodDescriptor = new MethodDescriptor(
        GeneratedBeanInfo.methodReferenceFor(
          atg.dtm.TransactionManagerImpl.class,
          "getTransactionManagerListeners",
          null,
          null));
  
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      methodHashMap.put(
        GeneratedBeanInfo.methodSignature(methodDescriptor.getMethod()),
        methodDescriptor);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.dtm.TransactionManagerImpl.getTransactionManagerListeners:");
      t.printStackTrace();
    }
  
    // initialize method descriptor for atg.dtm.TransactionManagerImpl.addTransactionManagerListener
    try {
      parameterDescriptor = new ParameterDescriptor();
      parameterDescriptor.setName("pListener");
      
      // addTransactionManagerListener is described twice: here as a hidden method, and as the add
      // method of the transactionManager event set built in the event-set generator.
      methodDescriptor = new MethodDescriptor(
        GeneratedBeanInfo.methodReferenceFor(
          atg.dtm.TransactionManagerImpl.class,
          "addTransactionManagerListener",
          new String[] { "atg.dtm.TransactionManagerListener", },
          null),
          new ParameterDescriptor[] { parameterDescriptor, });
  
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      methodHashMap.put(
        GeneratedBeanInfo.methodSignature(methodDescriptor.getMethod()),
        methodDescriptor);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.dtm.TransactionManagerImpl.addTransactionManagerListener:");
      t.printStackTrace();
    }
  
    // initialize method descriptor for atg.dtm.TransactionManagerImpl.removeTransactionManagerListener
    try {
      parameterDescriptor = new ParameterDescriptor();
      parameterDescriptor.setName("pListener");
      
      // The parameter type and name match the add method above, but the method names differ, so
      // methodSignature produces a separate key and neither entry replaces the other.
      methodDescriptor = new MethodDescriptor(
        GeneratedBeanInfo.methodReferenceFor(
          atg.dtm.TransactionManagerImpl.class,
          "removeTransactionManagerListener",
          new String[] { "atg.dtm.TransactionManagerListener", },
          null),
          new ParameterDescriptor[] { parameterDescriptor, });
  
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      methodHashMap.put(
        GeneratedBeanInfo.methodSignature(methodDescriptor.getMethod()),
        methodDescriptor);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.dtm.TransactionManagerImpl.removeTransactionManagerListener:");
      t.printStackTrace();
    }
  
    // initialize method descriptor for atg.dtm.TransactionManagerImpl.writeLongToByteArray
    try {
      // writeLongToByteArray takes long, byte[] and int, so three parameter descriptors are built.
      // Their array order, pValue, pArray and pIndex, has to follow the order of the type names.
      parameterDescriptor = new ParameterDescriptor();
      parameterDescriptor.setName("pValue");
      
      ParameterDescriptor parameterDescriptor2 = new ParameterDescriptor();
      parameterDescriptor2.setName("pArray");
      
      ParameterDescriptor parameterDescriptor3 = new ParameterDescriptor();
      parameterDescriptor3.setName("pIndex");
      
      // With three type names, the lookup resolves only the overload whose parameters are long,
      // byte[] and int in that order. The descriptor array below must list exactly three entries.
      methodDescriptor = new MethodDescriptor(
        GeneratedBeanInfo.methodReferenceFor(
          atg.dtm.TransactionManagerImpl.class,
          "writeLongToByteArray",
          new String[] { "long", "byte[]", "int", },
          null),
          new ParameterDescriptor[] { parameterDescriptor, parameterDescriptor2, parameterDescriptor3, });
  
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      methodHashMap.put(
        GeneratedBeanInfo.methodSignature(methodDescriptor.getMethod()),
        methodDescriptor);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.dtm.TransactionManagerImpl.writeLongToByteArray:");
      t.printStackTrace();
    }
  
    // initialize method descriptor for atg.dtm.TransactionManagerImpl.begin
    try {
      // begin, commit, getStatus, getTransaction, resume, rollback, setRollbackOnly,
      // setTransactionTimeout and suspend match the method names of
      // javax.transaction.TransactionManager. Here they are described as ordinary hidden methods.
      methodDescriptor = new MethodDescriptor(
        GeneratedBeanInfo.methodReferenceFor(
          atg.dtm.TransactionManagerImpl.class,
          "begin",
          null,
          null));
  
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      methodHashMap.put(
        GeneratedBeanInfo.methodSignature(methodDescriptor.getMethod()),
        methodDescriptor);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.dtm.TransactionManagerImpl.begin:");
      t.printStackTrace();
    }
  
    // initialize method descriptor for atg.dtm.TransactionManagerImpl.commit
    try {
      methodDescriptor = new MethodDescriptor(
        GeneratedBeanInfo.methodReferenceFor(
          atg.dtm.TransactionManagerImpl.class,
          "commit",
          null,
          null));
  
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      methodHashMap.put(
        GeneratedBeanInfo.methodSignature(methodDescriptor.getMethod()),
        methodDescriptor);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.dtm.TransactionManagerImpl.commit:");
      t.printStackTrace();
    }
  
    // initialize method descriptor for atg.dtm.TransactionManagerImpl.getStatus
    try {
      // getStatus returns int and also backs the read-only status property, so tools that list
      // properties would see the same value under that name.
      methodDescriptor = new MethodDescriptor(
        GeneratedBeanInfo.methodReferenceFor(
          atg.dtm.TransactionManagerImpl.class,
          "getStatus",
          null,
          null));
  
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      methodHashMap.put(
        GeneratedBeanInfo.methodSignature(methodDescriptor.getMethod()),
        methodDescriptor);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.dtm.TransactionManagerImpl.getStatus:");
      t.printStackTrace();
    }
  
    // initialize method descriptor for atg.dtm.TransactionManagerImpl.getTransaction
    try {
      methodDescriptor = new MethodDescriptor(
        GeneratedBeanInfo.methodReferenceFor(
          atg.dtm.TransactionManagerImpl.class,
          "getTransaction",
          null,
          null));
  
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      methodHashMap.put(
        GeneratedBeanInfo.methodSignature(methodDescriptor.getMethod()),
        methodDescriptor);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.dtm.TransactionManagerImpl.getTransaction:");
      t.printStackTrace();
    }
  
    // initialize method descriptor for atg.dtm.TransactionManagerImpl.resume
    try {
      parameterDescriptor = new ParameterDescriptor();
      parameterDescriptor.setName("pTransaction");
      
      // resume takes a javax.transaction.Transaction, the same type the read-only transaction
      // property reports for getTransaction.
      methodDescriptor = new MethodDescriptor(
        GeneratedBeanInfo.methodReferenceFor(
          atg.dtm.TransactionManagerImpl.class,
          "resume",
          new String[] { "javax.transaction.Transaction", },
          null),
          new ParameterDescriptor[] { parameterDescriptor, });
  
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      methodHashMap.put(
        GeneratedBeanInfo.methodSignature(methodDescriptor.getMethod()),
        methodDescriptor);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.dtm.TransactionManagerImpl.resume:");
      t.printStackTrace();
    }
  
    // initialize method descriptor for atg.dtm.TransactionManagerImpl.rollback
    try {
      methodDescriptor = new MethodDescriptor(
        GeneratedBeanInfo.methodReferenceFor(
          atg.dtm.TransactionManagerImpl.class,
          "rollback",
          null,
          null));
  
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      methodHashMap.put(
        GeneratedBeanInfo.methodSignature(methodDescriptor.getMethod()),
        methodDescriptor);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.dtm.TransactionManagerImpl.rollback:");
      t.printStackTrace();
    }
  
    // initialize method descriptor for atg.dtm.TransactionManagerImpl.setRollbackOnly
    try {
      methodDescriptor = new MethodDescriptor(
        GeneratedBeanInfo.methodReferenceFor(
          atg.dtm.TransactionManagerImpl.class,
          "setRollbackOnly",
          null,
          null));
  
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      methodHashMap.put(
        GeneratedBeanInfo.methodSignature(methodDescriptor.getMethod()),
        methodDescriptor);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.dtm.TransactionManagerImpl.setRollbackOnly:");
      t.printStackTrace();
    }
  
    // initialize method descriptor for atg.dtm.TransactionManagerImpl.setTransactionTimeout
    try {
      // setTransactionTimeout has no matching getter among these entries. The transactionTimeout
      // property is therefore built write-only, with a null read method.
      parameterDescriptor = new ParameterDescriptor();
      parameterDescriptor.setName("pSeconds");
      
      methodDescriptor = new MethodDescriptor(
        GeneratedBeanInfo.methodReferenceFor(
          atg.dtm.TransactionManagerImpl.class,
          "setTransactionTimeout",
          new String[] { "int", },
          null),
          new ParameterDescriptor[] { parameterDescriptor, });
  
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      methodHashMap.put(
        GeneratedBeanInfo.methodSignature(methodDescriptor.getMethod()),
        methodDescriptor);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.dtm.TransactionManagerImpl.setTransactionTimeout:");
      t.printStackTrace();
    }
  
    // initialize method descriptor for atg.dtm.TransactionManagerImpl.suspend
    try {
      methodDescriptor = new MethodDescriptor(
        GeneratedBeanInfo.methodReferenceFor(
          atg.dtm.TransactionManagerImpl.class,
          "suspend",
          null,
          null));
  
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      methodHashMap.put(
        GeneratedBeanInfo.methodSignature(methodDescriptor.getMethod()),
        methodDescriptor);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.dtm.TransactionManagerImpl.suspend:");
      t.printStackTrace();
    }
  
    // initialize method descriptor for atg.dtm.TransactionManagerImpl.performScheduledTask
    try {
      parameterDescriptor = new ParameterDescriptor();
      parameterDescriptor.setName("pScheduler");
      // Both parameter descriptions for performScheduledTask come from the bundle. A key that
      // cannot be found for either one drops the whole descriptor, even though the method itself
      // stays hidden.
      parameterDescriptor.setShortDescription(mResourceBundle.getString(
        "TransactionManagerImpl.performScheduledTask.param0.shortDescription"));

      ParameterDescriptor parameterDescriptor2 = new ParameterDescriptor();
      parameterDescriptor2.setName("pJob");
      parameterDescriptor2.setShortDescription(mResourceBundle.getString(
        "TransactionManagerImpl.performScheduledTask.param1.shortDescription"));

      // The two type names, Scheduler followed by ScheduledJob, select the two-argument overload.
      // pScheduler and pJob are listed in the same order so that each name lands on the right
      // parameter.
      methodDescriptor = new MethodDescriptor(
        GeneratedBeanInfo.methodReferenceFor(
          atg.dtm.TransactionManagerImpl.class,
          "performScheduledTask",
          new String[] { "atg.service.scheduler.Scheduler", "atg.service.scheduler.ScheduledJob", },
          null),
          new ParameterDescriptor[] { parameterDescriptor, parameterDescriptor2, });
  
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      methodHashMap.put(
        GeneratedBeanInfo.methodSignature(methodDescriptor.getMethod()),
        methodDescriptor);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.dtm.TransactionManagerImpl.performScheduledTask:");
      t.printStackTrace();
    }
  
    // initialize method descriptor for atg.dtm.TransactionManagerImpl.doStartService
    try {
      // doStartService and doStopService take no arguments and are described like any other hidden
      // method. No property or event set here refers to them.
      methodDescriptor = new MethodDescriptor(
        GeneratedBeanInfo.methodReferenceFor(
          atg.dtm.TransactionManagerImpl.class,
          "doStartService",
          null,
          null));
  
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      methodHashMap.put(
        GeneratedBeanInfo.methodSignature(methodDescriptor.getMethod()),
        methodDescriptor);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.dtm.TransactionManagerImpl.doStartService:");
      t.printStackTrace();
    }
  
    // initialize method descriptor for atg.dtm.TransactionManagerImpl.doStopService
    try {
      methodDescriptor = new MethodDescriptor(
        GeneratedBeanInfo.methodReferenceFor(
          atg.dtm.TransactionManagerImpl.class,
          "doStopService",
          null,
          null));
  
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      methodHashMap.put(
        GeneratedBeanInfo.methodSignature(methodDescriptor.getMethod()),
        methodDescriptor);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.dtm.TransactionManagerImpl.doStopService:");
      t.printStackTrace();
    }
  
    // initialize method descriptor for atg.dtm.TransactionManagerImpl.dumpAllTransactions
    try {
      // This is the no-argument dumpAllTransactions overload. The boolean overload near the end of
      // this method gets its own map key because its signature differs.
      methodDescriptor = new MethodDescriptor(
        GeneratedBeanInfo.methodReferenceFor(
          atg.dtm.TransactionManagerImpl.class,
          "dumpAllTransactions",
          null,
          null));
  
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      methodHashMap.put(
        GeneratedBeanInfo.methodSignature(methodDescriptor.getMethod()),
        methodDescriptor);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.dtm.TransactionManagerImpl.dumpAllTransactions:");
      t.printStackTrace();
    }
  
    // initialize method descriptor for atg.dtm.TransactionManagerImpl.dumpAllTransactionsWithStackTraces
    try {
      // dumpAllTransactionsWithStackTraces is a separately named method, so its key differs from
      // both dumpAllTransactions overloads.
      methodDescriptor = new MethodDescriptor(
        GeneratedBeanInfo.methodReferenceFor(
          atg.dtm.TransactionManagerImpl.class,
          "dumpAllTransactionsWithStackTraces",
          null,
          null));
  
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      methodHashMap.put(
        GeneratedBeanInfo.methodSignature(methodDescriptor.getMethod()),
        methodDescriptor);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.dtm.TransactionManagerImpl.dumpAllTransactionsWithStackTraces:");
      t.printStackTrace();
    }
  
    // initialize method descriptor for atg.dtm.TransactionManagerImpl.dumpAllTransactions
    try {
      parameterDescriptor = new ParameterDescriptor();
      parameterDescriptor.setName("pDumpStackTraces");
      // The bundle key embeds the parameter name in parentheses, which keeps it apart from any key
      // for the no-argument overload of the same method.
      parameterDescriptor.setShortDescription(mResourceBundle.getString(
        "TransactionManagerImpl.dumpAllTransactions(pDumpStackTraces).param0.shortDescription"));

      // The type name "boolean" picks the one-argument dumpAllTransactions. Both overloads share a
      // name, so only the type-name array separates their lookups.
      methodDescriptor = new MethodDescriptor(
        GeneratedBeanInfo.methodReferenceFor(
          atg.dtm.TransactionManagerImpl.class,
          "dumpAllTransactions",
          new String[] { "boolean", },
          null),
          new ParameterDescriptor[] { parameterDescriptor, });
  
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      methodHashMap.put(
        GeneratedBeanInfo.methodSignature(methodDescriptor.getMethod()),
        methodDescriptor);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.dtm.TransactionManagerImpl.dumpAllTransactions:");
      t.printStackTrace();
    }
  
  
    // The merge result becomes the static methodDescriptors array. Entries whose try blocks failed
    // are simply absent from the map handed in.
    methodDescriptors = GeneratedBeanInfo.mergeSuperclassMethodBeanInfos(
      atg.dtm.TransactionManagerImpl.class,
      beanInfo,
      methodHashMap);
  }

  /**
   * <code>generatePropertyDescriptorData</code> is the
   * <code>PropertyDescriptor</code>s generator.  Each
   * <code>PropertyDescriptor</code> is built from its read/write methods and
   * put into a <code>ConcurrentHashMap</code> keyed by its name, and the map is
   * merged with the superclass properties to produce
   * <code>propertyDescriptors</code>.
   * 
   * This method is called by <code>getPropertyDescriptors</code> if
   * <code>propertyDescriptors</code> is <code>null</code>.
   * 
   * @see java.beans.PropertyDescriptor
   * @see java.util.concurrent.ConcurrentHashMap
   * @see atg.dtm.TransactionManagerImpl
  **/
  private void generatePropertyDescriptorData() {
    // This call also loads the bundle. The debugTracesForRollbacks property below reads its
    // description from mResourceBundle inside a try block.
    TransactionManagerImplBeanInfo beanInfo = getTransactionManagerImplBeanInfo();
  
    // Keys are property names, and each name is put once in this method, so no entry replaces
    // another before the merge.
    ConcurrentHashMap propertyHashMap = new ConcurrentHashMap();
    PropertyDescriptor propertyDescriptor;

    // initialize PropertyDescriptor for threadTimeoutCheckSchedule
    try {
      // PropertyDescriptor checks that the reader's return type and the writer's parameter type
      // agree, and throws IntrospectionException when they do not. Here both are
      // atg.service.scheduler.Schedule, and the fourth argument of each lookup matches the
      // accessor's return type, with "void" for the setter.
      propertyDescriptor = new PropertyDescriptor(
        "threadTimeoutCheckSchedule",
        GeneratedBeanInfo.methodReferenceFor(
          atg.dtm.TransactionManagerImpl.class,
          "getThreadTimeoutCheckSchedule",
          null,
          "atg.service.scheduler.Schedule"),
        GeneratedBeanInfo.methodReferenceFor(
          atg.dtm.TransactionManagerImpl.class,
          "setThreadTimeoutCheckSchedule",
          new String[] {"atg.service.scheduler.Schedule", },
          "void"));
      
      // Neither bound nor constrained, so the descriptor advertises no PropertyChangeEvent or
      // vetoable change for this property.
      propertyDescriptor.setBound(false);
      propertyDescriptor.setConstrained(false);
      // A null editor class leaves the choice of editor to the usual PropertyEditorManager lookup
      // by property type.
      propertyDescriptor.setPropertyEditorClass(null);
      
      propertyDescriptor.setExpert(false);
      propertyDescriptor.setHidden(true);
  
      propertyHashMap.put(propertyDescriptor.getName(), propertyDescriptor);
    } catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.dtm.TransactionManagerImpl.threadTimeoutCheckSchedule:");
      t.printStackTrace();
    }
  

    // initialize PropertyDescriptor for transactionTimeout
    try {
      // A null read method makes transactionTimeout write-only, and its type int comes from the
      // setter's single parameter.
      propertyDescriptor = new PropertyDescriptor(
        "transactionTimeout",
        null,  // getter
        GeneratedBeanInfo.methodReferenceFor(
          atg.dtm.TransactionManagerImpl.class,
          "setTransactionTimeout",
          new String[] {"int", },
          "void"));
      
      propertyDescriptor.setBound(false);
      propertyDescriptor.setConstrained(false);
      propertyDescriptor.setPropertyEditorClass(null);
      
      propertyDescriptor.setExpert(false);
      propertyDescriptor.setHidden(true);
  
      propertyHashMap.put(propertyDescriptor.getName(), propertyDescriptor);
    } catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.dtm.TransactionManagerImpl.transactionTimeout:");
      t.printStackTrace();
    }
  

    // initialize PropertyDescriptor for transactionSuspendCount
    try {
      // A null write method makes this counter read-only, and its type long comes from the
      // getter's return type.
      propertyDescriptor = new PropertyDescriptor(
        "transactionSuspendCount",
        GeneratedBeanInfo.methodReferenceFor(
          atg.dtm.TransactionManagerImpl.class,
          "getTransactionSuspendCount",
          null,
          "long"),
        null);  // setter
      
      propertyDescriptor.setBound(false);
      propertyDescriptor.setConstrained(false);
      propertyDescriptor.setPropertyEditorClass(null);
      
      propertyDescriptor.setExpert(false);
      propertyDescriptor.setHidden(true);
  
      propertyHashMap.put(propertyDescriptor.getName(), propertyDescriptor);
    } catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.dtm.TransactionManagerImpl.transactionSuspendCount:");
      t.printStackTrace();
    }
  

    // initialize PropertyDescriptor for transactionResumeCount
    try {
      propertyDescriptor = new PropertyDescriptor(
        "transactionResumeCount",
        GeneratedBeanInfo.methodReferenceFor(
          atg.dtm.TransactionManagerImpl.class,
          "getTransactionResumeCount",
          null,
          "long"),
        null);  // setter
      
      propertyDescriptor.setBound(false);
      propertyDescriptor.setConstrained(false);
      propertyDescriptor.setPropertyEditorClass(null);
      
      propertyDescriptor.setExpert(false);
      propertyDescriptor.setHidden(true);
  
      propertyHashMap.put(propertyDescriptor.getName(), propertyDescriptor);
    } catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.dtm.TransactionManagerImpl.transactionResumeCount:");
      t.printStackTrace();
    }
  

    // initialize PropertyDescriptor for transactionIdCounter
    try {
      // transactionIdCounter is read-only like the counters. Its getter is also described as a
      // hidden method in the method section.
      propertyDescriptor = new PropertyDescriptor(
        "transactionIdCounter",
        GeneratedBeanInfo.methodReferenceFor(
          atg.dtm.TransactionManagerImpl.class,
          "getTransactionIdCounter",
          null,
          "long"),
        null);  // setter
      
      propertyDescriptor.setBound(false);
      propertyDescriptor.setConstrained(false);
      propertyDescriptor.setPropertyEditorClass(null);
      
      propertyDescriptor.setExpert(false);
      propertyDescriptor.setHidden(true);
  
      propertyHashMap.put(propertyDescriptor.getName(), propertyDescriptor);
    } catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.dtm.TransactionManagerImpl.transactionIdCounter:");
      t.printStackTrace();
    }
  

    // initialize PropertyDescriptor for transactionBeginCount
    try {
      propertyDescriptor = new PropertyDescriptor(
        "transactionBeginCount",
        GeneratedBeanInfo.methodReferenceFor(
          atg.dtm.TransactionManagerImpl.class,
          "getTransactionBeginCount",
          null,
          "long"),
        null);  // setter
      
      propertyDescriptor.setBound(false);
      propertyDescriptor.setConstrained(false);
      propertyDescriptor.setPropertyEditorClass(null);
      
      propertyDescriptor.setExpert(false);
      propertyDescriptor.setHidden(true);
  
      propertyHashMap.put(propertyDescriptor.getName(), propertyDescriptor);
    } catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.dtm.TransactionManagerImpl.transactionBeginCount:");
      t.printStackTrace();
    }
  

    // initialize PropertyDescriptor for transactionManagerListeners
    try {
      // Both the reader and the writer use the array type atg.dtm.TransactionManagerListener[], so
      // the type check passes and the property is read-write.
      propertyDescriptor = new PropertyDescriptor(
        "transactionManagerListeners",
        GeneratedBeanInfo.methodReferenceFor(
          atg.dtm.TransactionManagerImpl.class,
          "getTransactionManagerListeners",
          null,
          "atg.dtm.TransactionManagerListener[]"),
        GeneratedBeanInfo.methodReferenceFor(
          atg.dtm.TransactionManagerImpl.class,
          "setTransactionManagerListeners",
          new String[] {"atg.dtm.TransactionManagerListener[]", },
          "void"));
      
      propertyDescriptor.setBound(false);
      propertyDescriptor.setConstrained(false);
      propertyDescriptor.setPropertyEditorClass(null);
      
      propertyDescriptor.setExpert(false);
      propertyDescriptor.setHidden(true);
  
      propertyHashMap.put(propertyDescriptor.getName(), propertyDescriptor);
    } catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.dtm.TransactionManagerImpl.transactionManagerListeners:");
      t.printStackTrace();
    }
  

    // initialize PropertyDescriptor for timeout
    try {
      // getTimeout returns long and setTimeout takes long. A change to either side would break the
      // type check and drop the timeout property.
      propertyDescriptor = new PropertyDescriptor(
        "timeout",
        GeneratedBeanInfo.methodReferenceFor(
          atg.dtm.TransactionManagerImpl.class,
          "getTimeout",
          null,
          "long"),
        GeneratedBeanInfo.methodReferenceFor(
          atg.dtm.TransactionManagerImpl.class,
          "setTimeout",
          new String[] {"long", },
          "void"));
      
      propertyDescriptor.setBound(false);
      propertyDescriptor.setConstrained(false);
      propertyDescriptor.setPropertyEditorClass(null);
      
      propertyDescriptor.setExpert(false);
      propertyDescriptor.setHidden(true);
  
      propertyHashMap.put(propertyDescriptor.getName(), propertyDescriptor);
    } catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.dtm.TransactionManagerImpl.timeout:");
      t.printStackTrace();
    }
  

    // initialize PropertyDescriptor for transactionRollbackCount
    try {
      propertyDescriptor = new PropertyDescriptor(
        "transactionRollbackCount",
        GeneratedBeanInfo.methodReferenceFor(
          atg.dtm.TransactionManagerImpl.class,
          "getTransactionRollbackCount",
          null,
          "long"),
        null);  // setter
      
      propertyDescriptor.setBound(false);
      propertyDescriptor.setConstrained(false);
      propertyDescriptor.setPropertyEditorClass(null);
      
      propertyDescriptor.setExpert(false);
      propertyDescriptor.setHidden(true);
  
      propertyHashMap.put(propertyDescriptor.getName(), propertyDescriptor);
    } catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.dtm.TransactionManagerImpl.transactionRollbackCount:");
      t.printStackTrace();
    }
  

    // initialize PropertyDescriptor for creationTime
    try {
      propertyDescriptor = new PropertyDescriptor(
        "creationTime",
        GeneratedBeanInfo.methodReferenceFor(
          atg.dtm.TransactionManagerImpl.class,
          "getCreationTime",
          null,
          "long"),
        null);  // setter
      
      propertyDescriptor.setBound(false);
      propertyDescriptor.setConstrained(false);
      propertyDescriptor.setPropertyEditorClass(null);
      
      propertyDescriptor.setExpert(false);
      propertyDescriptor.setHidden(true);
  
      propertyHashMap.put(propertyDescriptor.getName(), propertyDescriptor);
    } catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.dtm.TransactionManagerImpl.creationTime:");
      t.printStackTrace();
    }
  

    // initialize PropertyDescriptor for threadTimeoutCheckScheduleString
    try {
      // The String form of the schedule is a separate read-write property from
      // threadTimeoutCheckSchedule, with its own getter and setter.
      propertyDescriptor = new PropertyDescriptor(
        "threadTimeoutCheckScheduleString",
        GeneratedBeanInfo.methodReferenceFor(
          atg.dtm.TransactionManagerImpl.class,
          "getThreadTimeoutCheckScheduleString",
          null,
          "java.lang.String"),
        GeneratedBeanInfo.methodReferenceFor(
          atg.dtm.TransactionManagerImpl.class,
          "setThreadTimeoutCheckScheduleString",
          new String[] {"java.lang.String", },
          "void"));
      
      propertyDescriptor.setBound(false);
      propertyDescriptor.setConstrained(false);
      propertyDescriptor.setPropertyEditorClass(null);
      
      propertyDescriptor.setExpert(false);
      propertyDescriptor.setHidden(true);
  
      propertyHashMap.put(propertyDescriptor.getName(), propertyDescriptor);
    } catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.dtm.TransactionManagerImpl.threadTimeoutCheckScheduleString:");
      t.printStackTrace();
    }
  

    // initialize PropertyDescriptor for status
    try {
      // status is read-only and typed int, following getStatus.
      propertyDescriptor = new PropertyDescriptor(
        "status",
        GeneratedBeanInfo.methodReferenceFor(
          atg.dtm.TransactionManagerImpl.class,
          "getStatus",
          null,
          "int"),
        null);  // setter
      
      propertyDescriptor.setBound(false);
      propertyDescriptor.setConstrained(false);
      propertyDescriptor.setPropertyEditorClass(null);
      
      propertyDescriptor.setExpert(false);
      propertyDescriptor.setHidden(true);
  
      propertyHashMap.put(propertyDescriptor.getName(), propertyDescriptor);
    } catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.dtm.TransactionManagerImpl.status:");
      t.printStackTrace();
    }
  

    // initialize PropertyDescriptor for debugTracesForRollbacks
    try {
      // The reader and writer are both boolean, so the type check passes and the property is
      // read-write.
      propertyDescriptor = new PropertyDescriptor(
        "debugTracesForRollbacks",
        GeneratedBeanInfo.methodReferenceFor(
          atg.dtm.TransactionManagerImpl.class,
          "getDebugTracesForRollbacks",
          null,
          "boolean"),
        GeneratedBeanInfo.methodReferenceFor(
          atg.dtm.TransactionManagerImpl.class,
          "setDebugTracesForRollbacks",
          new String[] {"boolean", },
          "void"));
      
      propertyDescriptor.setBound(false);
      propertyDescriptor.setConstrained(false);
      propertyDescriptor.setPropertyEditorClass(null);
      
      propertyDescriptor.setExpert(false);
      // debugTracesForRollbacks is the only property here that is not hidden, so tools that honour
      // the flag show it with its bundle description.
      propertyDescriptor.setHidden(false);

      // A key that cannot be found in the bundle throws before the put below, so the property
      // would vanish from the merged array even though both accessors resolved.
      propertyDescriptor.setShortDescription(mResourceBundle.getString(
        "TransactionManagerImpl.debugTracesForRollbacks.shortDescription"));

      propertyHashMap.put(propertyDescriptor.getName(), propertyDescriptor);
    } catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.dtm.TransactionManagerImpl.debugTracesForRollbacks:");
      t.printStackTrace();
    }
  

    // initialize PropertyDescriptor for trackCreationStackTraces
    try {
      // Naming isTrackCreationStackTraces explicitly as the reader makes the is prefix work;
      // PropertyDescriptor accepts it because the reader returns boolean.
      propertyDescriptor = new PropertyDescriptor(
        "trackCreationStackTraces",
        GeneratedBeanInfo.methodReferenceFor(
          atg.dtm.TransactionManagerImpl.class,
          "isTrackCreationStackTraces",
          null,
          "boolean"),
        GeneratedBeanInfo.methodReferenceFor(
          atg.dtm.TransactionManagerImpl.class,
          "setTrackCreationStackTraces",
          new String[] {"boolean", },
          "void"));
      
      propertyDescriptor.setBound(false);
      propertyDescriptor.setConstrained(false);
      propertyDescriptor.setPropertyEditorClass(null);
      
      propertyDescriptor.setExpert(false);
      propertyDescriptor.setHidden(true);
  
      propertyHashMap.put(propertyDescriptor.getName(), propertyDescriptor);
    } catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.dtm.TransactionManagerImpl.trackCreationStackTraces:");
      t.printStackTrace();
    }
  

    // initialize PropertyDescriptor for transaction
    try {
      // transaction is read-only and typed javax.transaction.Transaction, the same type that
      // resume accepts.
      propertyDescriptor = new PropertyDescriptor(
        "transaction",
        GeneratedBeanInfo.methodReferenceFor(
          atg.dtm.TransactionManagerImpl.class,
          "getTransaction",
          null,
          "javax.transaction.Transaction"),
        null);  // setter
      
      propertyDescriptor.setBound(false);
      propertyDescriptor.setConstrained(false);
      propertyDescriptor.setPropertyEditorClass(null);
      
      propertyDescriptor.setExpert(false);
      propertyDescriptor.setHidden(true);
  
      propertyHashMap.put(propertyDescriptor.getName(), propertyDescriptor);
    } catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.dtm.TransactionManagerImpl.transaction:");
      t.printStackTrace();
    }
  

    // initialize PropertyDescriptor for transactionCommitCount
    try {
      propertyDescriptor = new PropertyDescriptor(
        "transactionCommitCount",
        GeneratedBeanInfo.methodReferenceFor(
          atg.dtm.TransactionManagerImpl.class,
          "getTransactionCommitCount",
          null,
          "long"),
        null);  // setter
      
      propertyDescriptor.setBound(false);
      propertyDescriptor.setConstrained(false);
      propertyDescriptor.setPropertyEditorClass(null);
      
      propertyDescriptor.setExpert(false);
      propertyDescriptor.setHidden(true);
  
      propertyHashMap.put(propertyDescriptor.getName(), propertyDescriptor);
    } catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.dtm.TransactionManagerImpl.transactionCommitCount:");
      t.printStackTrace();
    }
  

    // initialize PropertyDescriptor for threadTimeoutCheckScheduler
    try {
      propertyDescriptor = new PropertyDescriptor(
        "threadTimeoutCheckScheduler",
        GeneratedBeanInfo.methodReferenceFor(
          atg.dtm.TransactionManagerImpl.class,
          "getThreadTimeoutCheckScheduler",
          null,
          "atg.service.scheduler.Scheduler"),
        GeneratedBeanInfo.methodReferenceFor(
          atg.dtm.TransactionManagerImpl.class,
          "setThreadTimeoutCheckScheduler",
          new String[] {"atg.service.scheduler.Scheduler", },
          "void"));
      
      propertyDescriptor.setBound(false);
      propertyDescriptor.setConstrained(false);
      propertyDescriptor.setPropertyEditorClass(null);
      
      propertyDescriptor.setExpert(false);
      propertyDescriptor.setHidden(true);
  
      propertyHashMap.put(propertyDescriptor.getName(), propertyDescriptor);
    } catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.dtm.TransactionManagerImpl.threadTimeoutCheckScheduler:");
      t.printStackTrace();
    }
  

    // initialize PropertyDescriptor for transactionIdHeader
    try {
      // transactionIdHeader is read-only with type byte[], matching the getter's return type.
      propertyDescriptor = new PropertyDescriptor(
        "transactionIdHeader",
        GeneratedBeanInfo.methodReferenceFor(
          atg.dtm.TransactionManagerImpl.class,
          "getTransactionIdHeader",
          null,
          "byte[]"),
        null);  // setter
      
      propertyDescriptor.setBound(false);
      propertyDescriptor.setConstrained(false);
      propertyDescriptor.setPropertyEditorClass(null);
      
      propertyDescriptor.setExpert(false);
      propertyDescriptor.setHidden(true);
  
      propertyHashMap.put(propertyDescriptor.getName(), propertyDescriptor);
    } catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.dtm.TransactionManagerImpl.transactionIdHeader:");
      t.printStackTrace();
    }
  

    // initialize PropertyDescriptor for transactionCount
    try {
      // transactionCount is typed int, unlike the long counters, which follows
      // getTransactionCount's return type.
      propertyDescriptor = new PropertyDescriptor(
        "transactionCount",
        GeneratedBeanInfo.methodReferenceFor(
          atg.dtm.TransactionManagerImpl.class,
          "getTransactionCount",
          null,
          "int"),
        null);  // setter
      
      propertyDescriptor.setBound(false);
      propertyDescriptor.setConstrained(false);
      propertyDescriptor.setPropertyEditorClass(null);
      
      propertyDescriptor.setExpert(false);
      propertyDescriptor.setHidden(true);
  
      propertyHashMap.put(propertyDescriptor.getName(), propertyDescriptor);
    } catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.dtm.TransactionManagerImpl.transactionCount:");
      t.printStackTrace();
    }
  

    // The merge result becomes the static propertyDescriptors array that getPropertyDescriptors
    // returns to every instance.
    propertyDescriptors = GeneratedBeanInfo.mergeSuperclassPropertyBeanInfos(
      atg.dtm.TransactionManagerImpl.class,
      beanInfo,
      propertyHashMap);
  }

  /**
   * <code>getBeanDescriptor</code> returns the <code>BeanDescriptor</code>
   * built by <code>generateBeanDescriptorData</code>, or the one stored with
   * <code>setBeanDescriptor(BeanDescriptor)</code>.
   * <p>
   * @return the <code>BeanDescriptor</code> for the corresponding class
   * <p>
   * @see atg.dtm.TransactionManagerImpl
   * 
  **/
  @Override
  public BeanDescriptor getBeanDescriptor() {
    // The check reads the static field, so the first call on any instance generates and later
    // calls on any instance return the same object. Storing null through setBeanDescriptor makes
    // the next call generate again.
    if (TransactionManagerImplBeanInfo.beanDescriptor == null) {
      generateBeanDescriptorData();
    }
    
    return beanDescriptor;
  }

  /**
   * <code>setBeanDescriptor</code> sets the <code>beanDescriptor</code> data
   * member.  Once set, <code>getBeanDescriptor</code> returns it without
   * calling <code>generateBeanDescriptorData</code>.
   * 
   * @param pBeanDescriptor the <code>BeanDescriptor</code> to store
   * 
   * @see atg.dtm.TransactionManagerImpl
   * 
  **/
  @Override
  public void setBeanDescriptor(BeanDescriptor pBeanDescriptor) {
    // This writes the shared static field, so the new descriptor applies to every instance.
    // generateBeanDescriptorData also routes its own result through this method.
    beanDescriptor = pBeanDescriptor;
  }

  /**
   * <code>getEventSetDescriptors</code> returns the array of
   * <code>EventSetDescriptor</code>s built by
   * <code>generateEventSetDescriptorData</code>, or the one stored with
   * <code>setEventSetDescriptors(EventSetDescriptor[])</code>.
   * <p>
   * @return the <code>EventSetDescriptor</code>s for the corresponding class
   * <p>
   * @see java.beans.EventSetDescriptor
   * @see atg.dtm.TransactionManagerImpl
   * 
  **/
  @Override
  public EventSetDescriptor[] getEventSetDescriptors() {
    // The field is static, so the event sets are generated once per class rather than per
    // instance. A null stored through setEventSetDescriptors causes regeneration on the next call.
    if (TransactionManagerImplBeanInfo.eventSetDescriptors == null) {
      generateEventSetDescriptorData();
    }
    
    return eventSetDescriptors;
  }

  /**
   * <code>setEventSetDescriptors</code> sets the
   * <code>eventSetDescriptors</code> data member.  Once set,
   * <code>getEventSetDescriptors</code> returns it without calling
   * <code>generateEventSetDescriptorData</code>.
   * 
   * @param pEventSetDescriptors
   * the <code>EventSetDescriptor</code>s to store
   * 
   * @see java.beans.EventSetDescriptor
   * @see atg.dtm.TransactionManagerImpl
   * 
  **/
  @Override
  public void setEventSetDescriptors(
    EventSetDescriptor[] pEventSetDescriptors) {
    // Replaces the shared array for every instance. Storing null here makes the next
    // getEventSetDescriptors call rebuild from scratch.
    eventSetDescriptors = pEventSetDescriptors;
  }

  /**
   * <code>getMethodDescriptors</code> returns the array of
   * <code>MethodDescriptor</code>s built by
   * <code>generateMethodDescriptorData</code>, or the one stored with
   * <code>setMethodDescriptors(MethodDescriptor[])</code>.
   * <p>
   * @return the <code>MethodDescriptor</code>s for the corresponding class
   * <p>
   * @see java.beans.MethodDescriptor
   * @see atg.dtm.TransactionManagerImpl
   * 
  **/
  @Override
  public MethodDescriptor[] getMethodDescriptors() {
    // The first call from any instance runs the method generator, which resolves each method
    // reflectively. Later calls return the cached array until a setter stores null.
    if (TransactionManagerImplBeanInfo.methodDescriptors == null) {
      generateMethodDescriptorData();
    }
    
    return methodDescriptors;
  }

  /**
   * <code>setMethodDescriptors</code> sets the <code>methodDescriptors</code>
   * data member.  Once set, <code>getMethodDescriptors</code> returns it
   * without calling <code>generateMethodDescriptorData</code>.
   * 
   * @param pMethodDescriptors
   * the <code>MethodDescriptor</code>s to store
   * 
   * @see java.beans.MethodDescriptor
   * @see atg.dtm.TransactionManagerImpl
   * 
  **/
  @Override
  public void setMethodDescriptors(MethodDescriptor[] pMethodDescriptors) {
    // Replaces the shared array for every instance. Storing null makes the next
    // getMethodDescriptors call run generateMethodDescriptorData again.
    methodDescriptors = pMethodDescriptors;
  }

  /**
   * <code>getPropertyDescriptors</code> returns the array of
   * <code>PropertyDescriptor</code>s built by
   * <code>generatePropertyDescriptorData</code>, or the one stored with
   * <code>setPropertyDescriptors(PropertyDescriptor[])</code>.
   * <p>
   * @return the <code>PropertyDescriptor</code>s for the corresponding class
   * <p>
   * @see java.beans.PropertyDescriptor
   * @see atg.dtm.TransactionManagerImpl
   * 
  **/
  @Override
  public PropertyDescriptor[] getPropertyDescriptors() {
    // The first call from any instance builds the property descriptors. Each one whose accessors
    // fail to resolve or agree is logged and left out of the array.
    if (TransactionManagerImplBeanInfo.propertyDescriptors == null) {
      generatePropertyDescriptorData();
    }
    
    return propertyDescriptors;
  }

  /**
   * <code>setPropertyDescriptors</code> sets the
   * <code>propertyDescriptors</code> data member.  Once set,
   * <code>getPropertyDescriptors</code> returns it without calling
   * <code>generatePropertyDescriptorData</code>.
   * 
   * @param pPropertyDescriptors
   * the <code>PropertyDescriptor</code>s to store
   * 
   * @see java.beans.PropertyDescriptor
   * @see atg.dtm.TransactionManagerImpl
   * 
  **/
  @Override
  public void setPropertyDescriptors(
    PropertyDescriptor[] pPropertyDescriptors) {
    // Replaces the shared array for every instance. Storing null forces regeneration on the next
    // getPropertyDescriptors call.
    propertyDescriptors = pPropertyDescriptors;
  }
}
