/*
 * Describes the Scheduler component to JavaBeans introspection through a bean descriptor, event
 * sets, method descriptors and property descriptors. Each kind is built lazily by a generate
 * method the first time its public getter finds the matching static field null. Every generate
 * method first calls getSchedulerBeanInfo, which loads the resource bundle and creates one shared
 * instance; only after that can the bundle lookups run. Each method or property block resolves a
 * Scheduler member, sets its flags and puts it in a ConcurrentHashMap. The map then goes to a
 * superclass merge call, and the returned array is cached in a static field that every instance
 * shares.
 */
package atg.service.scheduler;

import atg.beaninfo.GeneratedBeanInfo;

import java.beans.BeanDescriptor;
import java.beans.EventSetDescriptor;
import java.beans.MethodDescriptor;
import java.beans.ParameterDescriptor;
import java.beans.PropertyDescriptor;
import java.util.ResourceBundle;
import java.util.concurrent.ConcurrentHashMap;

/**
 * All descriptor state lives in static fields, so every instance answers from the same cached
 * arrays. A setter called on any one instance changes what all instances return. Nothing is built
 * until one of the four public getters finds its field null.
 */
public class SchedulerBeanInfo
  extends GeneratedBeanInfo
{

  public static String beanInfoGeneratorVersion = "$Id$";
  /**
   * The single shared instance created by getSchedulerBeanInfo. It is passed to every merge call
   * and to setBeanDescriptor. It need not be the instance whose getter started the build, since
   * descriptors end up in static fields either way.
   */
  static SchedulerBeanInfo mBeanInfo;
  /**
   * Null until getBeanDescriptor first runs. generateBeanDescriptorData assigns it before its
   * bundle lookups, and setBeanDescriptor on any instance can replace it.
   */
  static BeanDescriptor beanDescriptor;
  /**
   * Holds exactly what mergeSuperclassEventSetBeanInfos returned. If that call returns null, the
   * field stays null and the next getEventSetDescriptors call runs the whole build again.
   */
  static EventSetDescriptor[] eventSetDescriptors;
  /**
   * Holds exactly what mergeSuperclassMethodBeanInfos returned. A null return leaves the field
   * null, so every later getMethodDescriptors call would rebuild all thirty method blocks.
   */
  static MethodDescriptor[] methodDescriptors;
  /**
   * Holds exactly what mergeSuperclassPropertyBeanInfos returned. As with the other arrays, a null
   * return means the property build repeats on the next getPropertyDescriptors call.
   */
  static PropertyDescriptor[] propertyDescriptors;
  /**
   * Loaded once by _initResourceBundle and read directly by the generate methods for descriptions
   * and the icon. It is null until getSchedulerBeanInfo has run at least once, which is why each
   * generate method calls that first.
   */
  static ResourceBundle mResourceBundle;

  /**
   * Static and synchronized on the class, so concurrent first calls load the bundle at most once.
   * ResourceBundle.getBundle throws MissingResourceException when no bundle of that base name can
   * be found. In that case the field stays null and the next call tries again.
   */
  private static synchronized ResourceBundle _initResourceBundle()
  {
    if (mResourceBundle == null)
     mResourceBundle = ResourceBundle.getBundle("atg.service.scheduler.SchedulerBeanInfoResources");

    // The only caller ignores this return value and later code reads the static field instead.
    // Changing what is returned here therefore has no effect on the descriptor builds.
    return mResourceBundle;
  }

  /**
   * Returns one shared instance no matter which instance calls it. It loads the bundle first,
   * which is what lets each generate method use mResourceBundle without its own null check. A
   * MissingResourceException from that load propagates out before any descriptor is touched.
   */
  private SchedulerBeanInfo getSchedulerBeanInfo()
  {
    _initResourceBundle();
    // The first call creates the shared instance and later calls return that same object. Because
    // every descriptor field is static, values set through it land in the same fields this and
    // every other instance read.
    if (mBeanInfo == null)
     mBeanInfo = new SchedulerBeanInfo();

    return mBeanInfo;
  }

  /**
   * Builds the class-level descriptor for Scheduler. Unlike the method and property builders, none
   * of these steps sits inside a try block. A missing bundle key therefore throws
   * MissingResourceException out of getBeanDescriptor to its caller.
   */
  private void generateBeanDescriptorData()
  {
  // Called for its side effect of loading mResourceBundle, which the getString calls below
  // dereference. The local variable is used only for the setter call and the merge call at the
  // end.
  SchedulerBeanInfo beanInfo = getSchedulerBeanInfo();
    // From this assignment on, the static field is non-null, so getBeanDescriptor returns this
    // object on later calls without running this method again.
    beanDescriptor = new BeanDescriptor(atg.service.scheduler.Scheduler.class);
    // Neither expert nor hidden, so tools that filter on these flags list the component itself in
    // their normal views.
    beanDescriptor.setExpert(false);
    beanDescriptor.setHidden(false);
    // The key Scheduler.shortDescription must exist in the bundle. ResourceBundle.getString throws
    // MissingResourceException for an absent key rather than returning null.
    beanDescriptor.setShortDescription(
      mResourceBundle.getString("Scheduler.shortDescription"));
    // setValue stores named attributes on the FeatureDescriptor as name/value pairs that tools can
    // query with getValue. These two calls file the component under the fixed category strings
    // Services and Scheduling.
    beanDescriptor.setValue("functionalComponentCategory",
    "Services");
    beanDescriptor.setValue("featureComponentCategory",
    "Scheduling");
    // The icon attribute is read from the bundle as a string under the key Scheduler.icon, so it
    // can change without touching this code. A missing key throws here, after the description has
    // already been set.
    beanDescriptor.setValue("icon", mResourceBundle.getString("Scheduler.icon"));
    // Writes the same object into the same static field through the shared instance's setter.
    // Because the field is static, this repeats the assignment above rather than storing a second
    // copy.
    beanInfo.setBeanDescriptor(beanDescriptor);
    // Runs last, with the Scheduler class and the shared instance whose descriptor is already set.
    // Any read the merge call makes through that instance therefore sees the descriptor built
    // above.
    mergeSuperclassAttributeBeanInfos(atg.service.scheduler.Scheduler.class, beanInfo);
  }

  /**
   * Declares no event sets of its own. The map stays empty, so eventSetDescriptors is filled only
   * by whatever the merge call returns for Scheduler.
   */
  private void generateEventSetDescriptorData()
  {
    SchedulerBeanInfo beanInfo = getSchedulerBeanInfo();
    // Passed to the merge call untouched; no block in this method adds an entry to it.
    ConcurrentHashMap eventMap = new ConcurrentHashMap();
      eventSetDescriptors = mergeSuperclassEventSetBeanInfos(atg.service.scheduler.Scheduler.class, beanInfo, eventMap);
      }

      /**
       * Builds one MethodDescriptor for each of thirty Scheduler methods, each in its own try so a
       * failure drops only that descriptor. Nine stay visible: setTransAttribute,
       * getUnscheduledJobs, addScheduledJob, removeScheduledJob, the four count getters and
       * getNextTimeFormatted. The other twenty-one are hidden. The filled map is merged and cached
       * at the end.
       */
      private void generateMethodDescriptorData()
      {
      // Must run before the first block so that mResourceBundle is loaded for the description
      // lookups in the visible blocks further down.
      SchedulerBeanInfo beanInfo = getSchedulerBeanInfo();
      // Keyed by methodSignature of each resolved Method. ConcurrentHashMap throws
      // NullPointerException on a null key or value, and the enclosing catch turns that into a
      // skipped entry. A second put under an equal key replaces the first, and the map does not
      // keep insertion order.
      ConcurrentHashMap methodMap = new ConcurrentHashMap();
      
          // A no-argument getter: the parameter-type array and the last argument to
          // methodReferenceFor are both null. No ParameterDescriptor array is passed, so the
          // descriptor carries only the Method.
          try {
          MethodDescriptor m_atg_service_scheduler_Scheduler_getLastDelayStartTime = 
          new MethodDescriptor(methodReferenceFor(atg.service.scheduler.Scheduler.class, "getLastDelayStartTime", null, null));
          // Every block sets expert to false. Blocks differ only in the hidden flag and in whether
          // a description is looked up.
          m_atg_service_scheduler_Scheduler_getLastDelayStartTime.setExpert(false);
          {
            // Hidden, like the lastDelayStartTime property built later from this same getter and
            // its setter. Tools that honour the flag show neither the method nor the property.
            m_atg_service_scheduler_Scheduler_getLastDelayStartTime.setHidden(true);
          }
          // Reached only when every earlier step succeeded, since any Throwable jumps to the
          // catch. The map therefore never receives a half-configured descriptor.
          methodMap.put(methodSignature(m_atg_service_scheduler_Scheduler_getLastDelayStartTime.getMethod()),
                        m_atg_service_scheduler_Scheduler_getLastDelayStartTime);
          } catch (Throwable _attrException) {
            {
              // Catching Throwable covers IntrospectionException, runtime exceptions such as
              // MissingResourceException and NullPointerException, and errors such as linkage
              // failures. The printed name says which descriptor will be absent from
              // methodDescriptors.
              System.err.println("Error adding method descriptor atg.service.scheduler.Scheduler.getLastDelayStartTime:");
              // After the trace is printed, control falls through to the next block, so one bad
              // method never stops the rest of the build.
              _attrException.printStackTrace();
            }
          }
   
          // Setter blocks add a ParameterDescriptor so the single argument carries a name. The
          // parameter type is passed to methodReferenceFor as the string long, a primitive keyword
          // rather than a class name.
          try {
            // The array passed to MethodDescriptor holds one ParameterDescriptor per argument, in
            // argument order. The name is the only attribute set on it, so its description falls
            // back to that name.
            ParameterDescriptor p00 = new ParameterDescriptor();
            p00.setName("pLastDelayStartTime");
            MethodDescriptor m_atg_service_scheduler_Scheduler_setLastDelayStartTime = 
            new MethodDescriptor(methodReferenceFor(atg.service.scheduler.Scheduler.class, "setLastDelayStartTime", new String[] {"long"}, null),
                                 new ParameterDescriptor[] {p00});
            m_atg_service_scheduler_Scheduler_setLastDelayStartTime.setExpert(false);
            {
              // Hidden, matching its getter above. The write side of lastDelayStartTime is hidden
              // both as a method here and as a property later.
              m_atg_service_scheduler_Scheduler_setLastDelayStartTime.setHidden(true);
            }
            // The setter is keyed by its own signature, so it sits beside the getter in the map
            // rather than replacing it.
            methodMap.put(methodSignature(m_atg_service_scheduler_Scheduler_setLastDelayStartTime.getMethod()),
                          m_atg_service_scheduler_Scheduler_setLastDelayStartTime);
            } catch (Throwable _attrException) {
              {
                // Reports failure for this setter alone. The getter block above may still have
                // succeeded, leaving only half of the pair in the result.
                System.err.println("Error adding method descriptor atg.service.scheduler.Scheduler.setLastDelayStartTime:");
                _attrException.printStackTrace();
              }
            }
     
            // A hidden no-argument getter that forms a read/write pair with setLastDelayEndTime
            // below. The same two methods are resolved again later to build the lastDelayEndTime
            // property.
            try {
            MethodDescriptor m_atg_service_scheduler_Scheduler_getLastDelayEndTime = 
            new MethodDescriptor(methodReferenceFor(atg.service.scheduler.Scheduler.class, "getLastDelayEndTime", null, null));
            m_atg_service_scheduler_Scheduler_getLastDelayEndTime.setExpert(false);
            {
              // The hidden flag applies only to this MethodDescriptor. The property descriptor
              // built from the same getter sets its own flag separately.
              m_atg_service_scheduler_Scheduler_getLastDelayEndTime.setHidden(true);
            }
            methodMap.put(methodSignature(m_atg_service_scheduler_Scheduler_getLastDelayEndTime.getMethod()),
                          m_atg_service_scheduler_Scheduler_getLastDelayEndTime);
            } catch (Throwable _attrException) {
              {
                System.err.println("Error adding method descriptor atg.service.scheduler.Scheduler.getLastDelayEndTime:");
                _attrException.printStackTrace();
              }
            }
     
              // One-argument setter whose parameter type is the primitive long. The
              // ParameterDescriptor is a fresh local p00 in each block, so reusing that name
              // across blocks shares nothing.
              try {
                ParameterDescriptor p00 = new ParameterDescriptor();
                p00.setName("pLastDelayEndTime");
                MethodDescriptor m_atg_service_scheduler_Scheduler_setLastDelayEndTime = 
                new MethodDescriptor(methodReferenceFor(atg.service.scheduler.Scheduler.class, "setLastDelayEndTime", new String[] {"long"}, null),
                                     new ParameterDescriptor[] {p00});
                m_atg_service_scheduler_Scheduler_setLastDelayEndTime.setExpert(false);
                {
                  m_atg_service_scheduler_Scheduler_setLastDelayEndTime.setHidden(true);
                }
                methodMap.put(methodSignature(m_atg_service_scheduler_Scheduler_setLastDelayEndTime.getMethod()),
                              m_atg_service_scheduler_Scheduler_setLastDelayEndTime);
                } catch (Throwable _attrException) {
                  {
                    System.err.println("Error adding method descriptor atg.service.scheduler.Scheduler.setLastDelayEndTime:");
                    _attrException.printStackTrace();
                  }
                }
         
                // A hidden getter for lastDelayAmount. The matching property block later names
                // long as its expected return type, while this method block passes null.
                try {
                MethodDescriptor m_atg_service_scheduler_Scheduler_getLastDelayAmount = 
                new MethodDescriptor(methodReferenceFor(atg.service.scheduler.Scheduler.class, "getLastDelayAmount", null, null));
                m_atg_service_scheduler_Scheduler_getLastDelayAmount.setExpert(false);
                {
                  m_atg_service_scheduler_Scheduler_getLastDelayAmount.setHidden(true);
                }
                methodMap.put(methodSignature(m_atg_service_scheduler_Scheduler_getLastDelayAmount.getMethod()),
                              m_atg_service_scheduler_Scheduler_getLastDelayAmount);
                } catch (Throwable _attrException) {
                  {
                    System.err.println("Error adding method descriptor atg.service.scheduler.Scheduler.getLastDelayAmount:");
                    _attrException.printStackTrace();
                  }
                }
         
                  // Hidden setter for lastDelayAmount taking a long. Together with its getter it
                  // backs the read/write property lastDelayAmount.
                  try {
                    ParameterDescriptor p00 = new ParameterDescriptor();
                    p00.setName("pLastDelayAmount");
                    MethodDescriptor m_atg_service_scheduler_Scheduler_setLastDelayAmount = 
                    new MethodDescriptor(methodReferenceFor(atg.service.scheduler.Scheduler.class, "setLastDelayAmount", new String[] {"long"}, null),
                                         new ParameterDescriptor[] {p00});
                    m_atg_service_scheduler_Scheduler_setLastDelayAmount.setExpert(false);
                    {
                      m_atg_service_scheduler_Scheduler_setLastDelayAmount.setHidden(true);
                    }
                    methodMap.put(methodSignature(m_atg_service_scheduler_Scheduler_setLastDelayAmount.getMethod()),
                                  m_atg_service_scheduler_Scheduler_setLastDelayAmount);
                    } catch (Throwable _attrException) {
                      {
                        System.err.println("Error adding method descriptor atg.service.scheduler.Scheduler.setLastDelayAmount:");
                        _attrException.printStackTrace();
                      }
                    }
             
                    // Getter for the transaction manager. No return type is named here; the
                    // transactionManager property block later passes
                    // javax.transaction.TransactionManager as the expected type.
                    try {
                    MethodDescriptor m_atg_service_scheduler_Scheduler_getTransactionManager = 
                    new MethodDescriptor(methodReferenceFor(atg.service.scheduler.Scheduler.class, "getTransactionManager", null, null));
                    m_atg_service_scheduler_Scheduler_getTransactionManager.setExpert(false);
                    {
                      m_atg_service_scheduler_Scheduler_getTransactionManager.setHidden(true);
                    }
                    methodMap.put(methodSignature(m_atg_service_scheduler_Scheduler_getTransactionManager.getMethod()),
                                  m_atg_service_scheduler_Scheduler_getTransactionManager);
                    } catch (Throwable _attrException) {
                      {
                        System.err.println("Error adding method descriptor atg.service.scheduler.Scheduler.getTransactionManager:");
                        _attrException.printStackTrace();
                      }
                    }
             
                      // The parameter type is given as the fully qualified interface name
                      // javax.transaction.TransactionManager, not as a primitive keyword like the
                      // delay setters. Its ParameterDescriptor is named pTransactionManager.
                      try {
                        ParameterDescriptor p00 = new ParameterDescriptor();
                        p00.setName("pTransactionManager");
                        MethodDescriptor m_atg_service_scheduler_Scheduler_setTransactionManager = 
                        new MethodDescriptor(methodReferenceFor(atg.service.scheduler.Scheduler.class, "setTransactionManager", new String[] {"javax.transaction.TransactionManager"}, null),
                                             new ParameterDescriptor[] {p00});
                        m_atg_service_scheduler_Scheduler_setTransactionManager.setExpert(false);
                        {
                          m_atg_service_scheduler_Scheduler_setTransactionManager.setHidden(true);
                        }
                        methodMap.put(methodSignature(m_atg_service_scheduler_Scheduler_setTransactionManager.getMethod()),
                                      m_atg_service_scheduler_Scheduler_setTransactionManager);
                        } catch (Throwable _attrException) {
                          {
                            System.err.println("Error adding method descriptor atg.service.scheduler.Scheduler.setTransactionManager:");
                            _attrException.printStackTrace();
                          }
                        }
                 
                        // A boolean reader that uses the get prefix rather than is. The
                        // transactionsEnabled property block passes this method explicitly, so the
                        // prefix does not change how that property is built.
                        try {
                        MethodDescriptor m_atg_service_scheduler_Scheduler_getTransactionsEnabled = 
                        new MethodDescriptor(methodReferenceFor(atg.service.scheduler.Scheduler.class, "getTransactionsEnabled", null, null));
                        m_atg_service_scheduler_Scheduler_getTransactionsEnabled.setExpert(false);
                        {
                          m_atg_service_scheduler_Scheduler_getTransactionsEnabled.setHidden(true);
                        }
                        methodMap.put(methodSignature(m_atg_service_scheduler_Scheduler_getTransactionsEnabled.getMethod()),
                                      m_atg_service_scheduler_Scheduler_getTransactionsEnabled);
                        } catch (Throwable _attrException) {
                          {
                            System.err.println("Error adding method descriptor atg.service.scheduler.Scheduler.getTransactionsEnabled:");
                            _attrException.printStackTrace();
                          }
                        }
                 
                          // Hidden setter taking a primitive boolean, given as the string boolean.
                          // It pairs with getTransactionsEnabled above.
                          try {
                            ParameterDescriptor p00 = new ParameterDescriptor();
                            p00.setName("pTransactionsEnabled");
                            MethodDescriptor m_atg_service_scheduler_Scheduler_setTransactionsEnabled = 
                            new MethodDescriptor(methodReferenceFor(atg.service.scheduler.Scheduler.class, "setTransactionsEnabled", new String[] {"boolean"}, null),
                                                 new ParameterDescriptor[] {p00});
                            m_atg_service_scheduler_Scheduler_setTransactionsEnabled.setExpert(false);
                            {
                              m_atg_service_scheduler_Scheduler_setTransactionsEnabled.setHidden(true);
                            }
                            methodMap.put(methodSignature(m_atg_service_scheduler_Scheduler_setTransactionsEnabled.getMethod()),
                                          m_atg_service_scheduler_Scheduler_setTransactionsEnabled);
                            } catch (Throwable _attrException) {
                              {
                                System.err.println("Error adding method descriptor atg.service.scheduler.Scheduler.setTransactionsEnabled:");
                                _attrException.printStackTrace();
                              }
                            }
                     
                            // Hidden as a method even though the transAttribute property built
                            // later is visible. Method and property visibility are set
                            // independently, so a tool can show the property while not listing
                            // this getter as an operation.
                            try {
                            MethodDescriptor m_atg_service_scheduler_Scheduler_getTransAttribute = 
                            new MethodDescriptor(methodReferenceFor(atg.service.scheduler.Scheduler.class, "getTransAttribute", null, null));
                            m_atg_service_scheduler_Scheduler_getTransAttribute.setExpert(false);
                            {
                              m_atg_service_scheduler_Scheduler_getTransAttribute.setHidden(true);
                            }
                            methodMap.put(methodSignature(m_atg_service_scheduler_Scheduler_getTransAttribute.getMethod()),
                                          m_atg_service_scheduler_Scheduler_getTransAttribute);
                            } catch (Throwable _attrException) {
                              {
                                System.err.println("Error adding method descriptor atg.service.scheduler.Scheduler.getTransAttribute:");
                                _attrException.printStackTrace();
                              }
                            }
                     
                              // The only setter left visible, and it carries a description.
                              // Because the description lookup sits inside the try, a missing key
                              // Scheduler.setTransAttribute.shortDescription drops the whole
                              // descriptor rather than leaving it without text.
                              try {
                                ParameterDescriptor p00 = new ParameterDescriptor();
                                p00.setName("pTransAttribute");
                                MethodDescriptor m_atg_service_scheduler_Scheduler_setTransAttribute = 
                                new MethodDescriptor(methodReferenceFor(atg.service.scheduler.Scheduler.class, "setTransAttribute", new String[] {"java.lang.String"}, null),
                                                     new ParameterDescriptor[] {p00});
                                m_atg_service_scheduler_Scheduler_setTransAttribute.setExpert(false);
                                {
                                  // Visible and described, unlike the hidden getTransAttribute
                                  // above; tools honouring the flags list only this side of the
                                  // pair as an operation.
                                  m_atg_service_scheduler_Scheduler_setTransAttribute.setHidden(false);
                                  m_atg_service_scheduler_Scheduler_setTransAttribute.setShortDescription(
                                    mResourceBundle.getString("Scheduler.setTransAttribute.shortDescription"));
                                }
                                methodMap.put(methodSignature(m_atg_service_scheduler_Scheduler_setTransAttribute.getMethod()),
                                              m_atg_service_scheduler_Scheduler_setTransAttribute);
                                } catch (Throwable _attrException) {
                                  {
                                    System.err.println("Error adding method descriptor atg.service.scheduler.Scheduler.setTransAttribute:");
                                    _attrException.printStackTrace();
                                  }
                                }
                         
                                // No setter block for this name exists in this class. The
                                // transAttributeCode property later is built read-only from this
                                // getter alone.
                                try {
                                MethodDescriptor m_atg_service_scheduler_Scheduler_getTransAttributeCode = 
                                new MethodDescriptor(methodReferenceFor(atg.service.scheduler.Scheduler.class, "getTransAttributeCode", null, null));
                                m_atg_service_scheduler_Scheduler_getTransAttributeCode.setExpert(false);
                                {
                                  m_atg_service_scheduler_Scheduler_getTransAttributeCode.setHidden(true);
                                }
                                methodMap.put(methodSignature(m_atg_service_scheduler_Scheduler_getTransAttributeCode.getMethod()),
                                              m_atg_service_scheduler_Scheduler_getTransAttributeCode);
                                } catch (Throwable _attrException) {
                                  {
                                    System.err.println("Error adding method descriptor atg.service.scheduler.Scheduler.getTransAttributeCode:");
                                    _attrException.printStackTrace();
                                  }
                                }
                         
                                // Resolved by its is-prefixed name; no
                                // getPerformanceMonitorEnabled is referenced anywhere here. The
                                // property block for performanceMonitorEnabled uses this same
                                // method as its reader.
                                try {
                                MethodDescriptor m_atg_service_scheduler_Scheduler_isPerformanceMonitorEnabled = 
                                new MethodDescriptor(methodReferenceFor(atg.service.scheduler.Scheduler.class, "isPerformanceMonitorEnabled", null, null));
                                m_atg_service_scheduler_Scheduler_isPerformanceMonitorEnabled.setExpert(false);
                                {
                                  m_atg_service_scheduler_Scheduler_isPerformanceMonitorEnabled.setHidden(true);
                                }
                                methodMap.put(methodSignature(m_atg_service_scheduler_Scheduler_isPerformanceMonitorEnabled.getMethod()),
                                              m_atg_service_scheduler_Scheduler_isPerformanceMonitorEnabled);
                                } catch (Throwable _attrException) {
                                  {
                                    System.err.println("Error adding method descriptor atg.service.scheduler.Scheduler.isPerformanceMonitorEnabled:");
                                    _attrException.printStackTrace();
                                  }
                                }
                         
                                  // Hidden setter taking a primitive boolean, paired with
                                  // isPerformanceMonitorEnabled above.
                                  try {
                                    ParameterDescriptor p00 = new ParameterDescriptor();
                                    p00.setName("pPerformanceMonitorEnabled");
                                    MethodDescriptor m_atg_service_scheduler_Scheduler_setPerformanceMonitorEnabled = 
                                    new MethodDescriptor(methodReferenceFor(atg.service.scheduler.Scheduler.class, "setPerformanceMonitorEnabled", new String[] {"boolean"}, null),
                                                         new ParameterDescriptor[] {p00});
                                    m_atg_service_scheduler_Scheduler_setPerformanceMonitorEnabled.setExpert(false);
                                    {
                                      m_atg_service_scheduler_Scheduler_setPerformanceMonitorEnabled.setHidden(true);
                                    }
                                    methodMap.put(methodSignature(m_atg_service_scheduler_Scheduler_setPerformanceMonitorEnabled.getMethod()),
                                                  m_atg_service_scheduler_Scheduler_setPerformanceMonitorEnabled);
                                    } catch (Throwable _attrException) {
                                      {
                                        System.err.println("Error adding method descriptor atg.service.scheduler.Scheduler.setPerformanceMonitorEnabled:");
                                        _attrException.printStackTrace();
                                      }
                                    }
                             
                                    // Hidden no-argument getter for the operation name. The
                                    // performanceMonitorOpName property later expects
                                    // java.lang.String from it.
                                    try {
                                    MethodDescriptor m_atg_service_scheduler_Scheduler_getPerformanceMonitorOpName = 
                                    new MethodDescriptor(methodReferenceFor(atg.service.scheduler.Scheduler.class, "getPerformanceMonitorOpName", null, null));
                                    m_atg_service_scheduler_Scheduler_getPerformanceMonitorOpName.setExpert(false);
                                    {
                                      m_atg_service_scheduler_Scheduler_getPerformanceMonitorOpName.setHidden(true);
                                    }
                                    methodMap.put(methodSignature(m_atg_service_scheduler_Scheduler_getPerformanceMonitorOpName.getMethod()),
                                                  m_atg_service_scheduler_Scheduler_getPerformanceMonitorOpName);
                                    } catch (Throwable _attrException) {
                                      {
                                        System.err.println("Error adding method descriptor atg.service.scheduler.Scheduler.getPerformanceMonitorOpName:");
                                        _attrException.printStackTrace();
                                      }
                                    }
                             
                                      // The parameter type is given as java.lang.String. Its
                                      // ParameterDescriptor is named pPerformanceMonitorOpName,
                                      // and the method is hidden like its getter.
                                      try {
                                        ParameterDescriptor p00 = new ParameterDescriptor();
                                        p00.setName("pPerformanceMonitorOpName");
                                        MethodDescriptor m_atg_service_scheduler_Scheduler_setPerformanceMonitorOpName = 
                                        new MethodDescriptor(methodReferenceFor(atg.service.scheduler.Scheduler.class, "setPerformanceMonitorOpName", new String[] {"java.lang.String"}, null),
                                                             new ParameterDescriptor[] {p00});
                                        m_atg_service_scheduler_Scheduler_setPerformanceMonitorOpName.setExpert(false);
                                        {
                                          m_atg_service_scheduler_Scheduler_setPerformanceMonitorOpName.setHidden(true);
                                        }
                                        methodMap.put(methodSignature(m_atg_service_scheduler_Scheduler_setPerformanceMonitorOpName.getMethod()),
                                                      m_atg_service_scheduler_Scheduler_setPerformanceMonitorOpName);
                                        } catch (Throwable _attrException) {
                                          {
                                            System.err.println("Error adding method descriptor atg.service.scheduler.Scheduler.setPerformanceMonitorOpName:");
                                            _attrException.printStackTrace();
                                          }
                                        }
                                 
                                        // Visible but, unlike every other visible block, sets no
                                        // short description. FeatureDescriptor falls back from
                                        // short description to display name to the plain name, so
                                        // tools show getUnscheduledJobs as its own description.
                                        try {
                                        MethodDescriptor m_atg_service_scheduler_Scheduler_getUnscheduledJobs = 
                                        new MethodDescriptor(methodReferenceFor(atg.service.scheduler.Scheduler.class, "getUnscheduledJobs", null, null));
                                        m_atg_service_scheduler_Scheduler_getUnscheduledJobs.setExpert(false);
                                        {
                                          m_atg_service_scheduler_Scheduler_getUnscheduledJobs.setHidden(false);
                                        }
                                        methodMap.put(methodSignature(m_atg_service_scheduler_Scheduler_getUnscheduledJobs.getMethod()),
                                                      m_atg_service_scheduler_Scheduler_getUnscheduledJobs);
                                        } catch (Throwable _attrException) {
                                          {
                                            System.err.println("Error adding method descriptor atg.service.scheduler.Scheduler.getUnscheduledJobs:");
                                            _attrException.printStackTrace();
                                          }
                                        }
                                 
                                          // Visible one-argument method whose parameter type
                                          // string names ScheduledJob by its full package path.
                                          // Its description comes from
                                          // Scheduler.addScheduledJob.shortDescription inside the
                                          // try, so a missing key drops the descriptor.
                                          try {
                                            ParameterDescriptor p00 = new ParameterDescriptor();
                                            p00.setName("pJob");
                                            MethodDescriptor m_atg_service_scheduler_Scheduler_addScheduledJob = 
                                            new MethodDescriptor(methodReferenceFor(atg.service.scheduler.Scheduler.class, "addScheduledJob", new String[] {"atg.service.scheduler.ScheduledJob"}, null),
                                                                 new ParameterDescriptor[] {p00});
                                            m_atg_service_scheduler_Scheduler_addScheduledJob.setExpert(false);
                                            {
                                              m_atg_service_scheduler_Scheduler_addScheduledJob.setHidden(false);
                                              m_atg_service_scheduler_Scheduler_addScheduledJob.setShortDescription(
                                                mResourceBundle.getString("Scheduler.addScheduledJob.shortDescription"));
                                            }
                                            methodMap.put(methodSignature(m_atg_service_scheduler_Scheduler_addScheduledJob.getMethod()),
                                                          m_atg_service_scheduler_Scheduler_addScheduledJob);
                                            } catch (Throwable _attrException) {
                                              {
                                                System.err.println("Error adding method descriptor atg.service.scheduler.Scheduler.addScheduledJob:");
                                                _attrException.printStackTrace();
                                              }
                                            }
                                     
                                              // Takes a primitive int parameter named pJobId and
                                              // stays hidden. removeScheduledJob below uses the
                                              // same parameter name and type but is made visible,
                                              // so the flags here are per method, not per
                                              // parameter.
                                              try {
                                                ParameterDescriptor p00 = new ParameterDescriptor();
                                                p00.setName("pJobId");
                                                MethodDescriptor m_atg_service_scheduler_Scheduler_findScheduledJob = 
                                                new MethodDescriptor(methodReferenceFor(atg.service.scheduler.Scheduler.class, "findScheduledJob", new String[] {"int"}, null),
                                                                     new ParameterDescriptor[] {p00});
                                                m_atg_service_scheduler_Scheduler_findScheduledJob.setExpert(false);
                                                {
                                                  m_atg_service_scheduler_Scheduler_findScheduledJob.setHidden(true);
                                                }
                                                methodMap.put(methodSignature(m_atg_service_scheduler_Scheduler_findScheduledJob.getMethod()),
                                                              m_atg_service_scheduler_Scheduler_findScheduledJob);
                                                } catch (Throwable _attrException) {
                                                  {
                                                    System.err.println("Error adding method descriptor atg.service.scheduler.Scheduler.findScheduledJob:");
                                                    _attrException.printStackTrace();
                                                  }
                                                }
                                         
                                                  // Visible int-argument method described by
                                                  // Scheduler.removeScheduledJob.shortDescription. Its
                                                  // key in the map differs from findScheduledJob
                                                  // because the method names differ, so neither
                                                  // replaces the other.
                                                  try {
                                                    ParameterDescriptor p00 = new ParameterDescriptor();
                                                    p00.setName("pJobId");
                                                    MethodDescriptor m_atg_service_scheduler_Scheduler_removeScheduledJob = 
                                                    new MethodDescriptor(methodReferenceFor(atg.service.scheduler.Scheduler.class, "removeScheduledJob", new String[] {"int"}, null),
                                                                         new ParameterDescriptor[] {p00});
                                                    m_atg_service_scheduler_Scheduler_removeScheduledJob.setExpert(false);
                                                    {
                                                      m_atg_service_scheduler_Scheduler_removeScheduledJob.setHidden(false);
                                                      m_atg_service_scheduler_Scheduler_removeScheduledJob.setShortDescription(
                                                        mResourceBundle.getString("Scheduler.removeScheduledJob.shortDescription"));
                                                    }
                                                    methodMap.put(methodSignature(m_atg_service_scheduler_Scheduler_removeScheduledJob.getMethod()),
                                                                  m_atg_service_scheduler_Scheduler_removeScheduledJob);
                                                    } catch (Throwable _attrException) {
                                                      {
                                                        System.err.println("Error adding method descriptor atg.service.scheduler.Scheduler.removeScheduledJob:");
                                                        _attrException.printStackTrace();
                                                      }
                                                    }
                                             
                                                    // Visible and described by the key
                                                    // Scheduler.getJobOccurrenceCount.shortDescription.
                                                    // The jobOccurrenceCount property later uses a
                                                    // different key,
                                                    // Scheduler.jobOccurrenceCount.shortDescription, so
                                                    // both keys must exist for both descriptors to
                                                    // appear.
                                                    try {
                                                    MethodDescriptor m_atg_service_scheduler_Scheduler_getJobOccurrenceCount = 
                                                    new MethodDescriptor(methodReferenceFor(atg.service.scheduler.Scheduler.class, "getJobOccurrenceCount", null, null));
                                                    m_atg_service_scheduler_Scheduler_getJobOccurrenceCount.setExpert(false);
                                                    {
                                                      m_atg_service_scheduler_Scheduler_getJobOccurrenceCount.setHidden(false);
                                                      m_atg_service_scheduler_Scheduler_getJobOccurrenceCount.setShortDescription(
                                                        mResourceBundle.getString("Scheduler.getJobOccurrenceCount.shortDescription"));
                                                    }
                                                    methodMap.put(methodSignature(m_atg_service_scheduler_Scheduler_getJobOccurrenceCount.getMethod()),
                                                                  m_atg_service_scheduler_Scheduler_getJobOccurrenceCount);
                                                    } catch (Throwable _attrException) {
                                                      {
                                                        System.err.println("Error adding method descriptor atg.service.scheduler.Scheduler.getJobOccurrenceCount:");
                                                        _attrException.printStackTrace();
                                                      }
                                                    }
                                             
                                                      // Visible count getter. Its method key
                                                      // Scheduler.getScheduledJobCount.shortDescription is
                                                      // separate from the property key
                                                      // Scheduler.scheduledJobCount.shortDescription used
                                                      // later.
                                                      try {
                                                      MethodDescriptor m_atg_service_scheduler_Scheduler_getScheduledJobCount = 
                                                      new MethodDescriptor(methodReferenceFor(atg.service.scheduler.Scheduler.class, "getScheduledJobCount", null, null));
                                                      m_atg_service_scheduler_Scheduler_getScheduledJobCount.setExpert(false);
                                                      {
                                                        m_atg_service_scheduler_Scheduler_getScheduledJobCount.setHidden(false);
                                                        m_atg_service_scheduler_Scheduler_getScheduledJobCount.setShortDescription(
                                                          mResourceBundle.getString("Scheduler.getScheduledJobCount.shortDescription"));
                                                      }
                                                      methodMap.put(methodSignature(m_atg_service_scheduler_Scheduler_getScheduledJobCount.getMethod()),
                                                                    m_atg_service_scheduler_Scheduler_getScheduledJobCount);
                                                      } catch (Throwable _attrException) {
                                                        {
                                                          System.err.println("Error adding method descriptor atg.service.scheduler.Scheduler.getScheduledJobCount:");
                                                          _attrException.printStackTrace();
                                                        }
                                                      }
                                               
                                                        // Visible count getter described through
                                                        // Scheduler.getUnscheduledJobCount.shortDescription.
                                                        // The unscheduledJobCount property later is built
                                                        // from this same getter with its own key.
                                                        try {
                                                        MethodDescriptor m_atg_service_scheduler_Scheduler_getUnscheduledJobCount = 
                                                        new MethodDescriptor(methodReferenceFor(atg.service.scheduler.Scheduler.class, "getUnscheduledJobCount", null, null));
                                                        m_atg_service_scheduler_Scheduler_getUnscheduledJobCount.setExpert(false);
                                                        {
                                                          m_atg_service_scheduler_Scheduler_getUnscheduledJobCount.setHidden(false);
                                                          m_atg_service_scheduler_Scheduler_getUnscheduledJobCount.setShortDescription(
                                                            mResourceBundle.getString("Scheduler.getUnscheduledJobCount.shortDescription"));
                                                        }
                                                        methodMap.put(methodSignature(m_atg_service_scheduler_Scheduler_getUnscheduledJobCount.getMethod()),
                                                                      m_atg_service_scheduler_Scheduler_getUnscheduledJobCount);
                                                        } catch (Throwable _attrException) {
                                                          {
                                                            System.err.println("Error adding method descriptor atg.service.scheduler.Scheduler.getUnscheduledJobCount:");
                                                            _attrException.printStackTrace();
                                                          }
                                                        }
                                                 
                                                          // The last of the four visible count getters. The
                                                          // same getter also backs the read-only jobCount
                                                          // property built later.
                                                          try {
                                                          MethodDescriptor m_atg_service_scheduler_Scheduler_getJobCount = 
                                                          new MethodDescriptor(methodReferenceFor(atg.service.scheduler.Scheduler.class, "getJobCount", null, null));
                                                          m_atg_service_scheduler_Scheduler_getJobCount.setExpert(false);
                                                          {
                                                            m_atg_service_scheduler_Scheduler_getJobCount.setHidden(false);
                                                            m_atg_service_scheduler_Scheduler_getJobCount.setShortDescription(
                                                              mResourceBundle.getString("Scheduler.getJobCount.shortDescription"));
                                                          }
                                                          methodMap.put(methodSignature(m_atg_service_scheduler_Scheduler_getJobCount.getMethod()),
                                                                        m_atg_service_scheduler_Scheduler_getJobCount);
                                                          } catch (Throwable _attrException) {
                                                            {
                                                              System.err.println("Error adding method descriptor atg.service.scheduler.Scheduler.getJobCount:");
                                                              _attrException.printStackTrace();
                                                            }
                                                          }
                                                   
                                                            // Hidden, while getNextTimeFormatted below is
                                                            // visible. Tools honouring the flags therefore show
                                                            // the formatted string form and not the raw long.
                                                            try {
                                                            MethodDescriptor m_atg_service_scheduler_Scheduler_getNextTime = 
                                                            new MethodDescriptor(methodReferenceFor(atg.service.scheduler.Scheduler.class, "getNextTime", null, null));
                                                            m_atg_service_scheduler_Scheduler_getNextTime.setExpert(false);
                                                            {
                                                              m_atg_service_scheduler_Scheduler_getNextTime.setHidden(true);
                                                            }
                                                            methodMap.put(methodSignature(m_atg_service_scheduler_Scheduler_getNextTime.getMethod()),
                                                                          m_atg_service_scheduler_Scheduler_getNextTime);
                                                            } catch (Throwable _attrException) {
                                                              {
                                                                System.err.println("Error adding method descriptor atg.service.scheduler.Scheduler.getNextTime:");
                                                                _attrException.printStackTrace();
                                                              }
                                                            }
                                                     
                                                              // Visible and described. Its property counterpart
                                                              // nextTimeFormatted is built later as read-only with
                                                              // java.lang.String named as the return type.
                                                              try {
                                                              MethodDescriptor m_atg_service_scheduler_Scheduler_getNextTimeFormatted = 
                                                              new MethodDescriptor(methodReferenceFor(atg.service.scheduler.Scheduler.class, "getNextTimeFormatted", null, null));
                                                              m_atg_service_scheduler_Scheduler_getNextTimeFormatted.setExpert(false);
                                                              {
                                                                m_atg_service_scheduler_Scheduler_getNextTimeFormatted.setHidden(false);
                                                                m_atg_service_scheduler_Scheduler_getNextTimeFormatted.setShortDescription(
                                                                  mResourceBundle.getString("Scheduler.getNextTimeFormatted.shortDescription"));
                                                              }
                                                              methodMap.put(methodSignature(m_atg_service_scheduler_Scheduler_getNextTimeFormatted.getMethod()),
                                                                            m_atg_service_scheduler_Scheduler_getNextTimeFormatted);
                                                              } catch (Throwable _attrException) {
                                                                {
                                                                  System.err.println("Error adding method descriptor atg.service.scheduler.Scheduler.getNextTimeFormatted:");
                                                                  _attrException.printStackTrace();
                                                                }
                                                              }
                                                       
                                                                // Exposed as a hidden no-argument method. No
                                                                // property block refers to it, so it appears only
                                                                // among the method descriptors.
                                                                try {
                                                                MethodDescriptor m_atg_service_scheduler_Scheduler_doStartService = 
                                                                new MethodDescriptor(methodReferenceFor(atg.service.scheduler.Scheduler.class, "doStartService", null, null));
                                                                m_atg_service_scheduler_Scheduler_doStartService.setExpert(false);
                                                                {
                                                                  m_atg_service_scheduler_Scheduler_doStartService.setHidden(true);
                                                                }
                                                                methodMap.put(methodSignature(m_atg_service_scheduler_Scheduler_doStartService.getMethod()),
                                                                              m_atg_service_scheduler_Scheduler_doStartService);
                                                                } catch (Throwable _attrException) {
                                                                  {
                                                                    System.err.println("Error adding method descriptor atg.service.scheduler.Scheduler.doStartService:");
                                                                    _attrException.printStackTrace();
                                                                  }
                                                                }
                                                         
                                                                  // Hidden no-argument method, with the same handling
                                                                  // as doStartService above and no property
                                                                  // counterpart.
                                                                  try {
                                                                  MethodDescriptor m_atg_service_scheduler_Scheduler_doStopService = 
                                                                  new MethodDescriptor(methodReferenceFor(atg.service.scheduler.Scheduler.class, "doStopService", null, null));
                                                                  m_atg_service_scheduler_Scheduler_doStopService.setExpert(false);
                                                                  {
                                                                    m_atg_service_scheduler_Scheduler_doStopService.setHidden(true);
                                                                  }
                                                                  methodMap.put(methodSignature(m_atg_service_scheduler_Scheduler_doStopService.getMethod()),
                                                                                m_atg_service_scheduler_Scheduler_doStopService);
                                                                  } catch (Throwable _attrException) {
                                                                    {
                                                                      System.err.println("Error adding method descriptor atg.service.scheduler.Scheduler.doStopService:");
                                                                      _attrException.printStackTrace();
                                                                    }
                                                                  }
                                                           
                                                                    // Takes a java.lang.String parameter named
                                                                    // pTransAttribute, the same name the
                                                                    // setTransAttribute parameter uses. Parameter names
                                                                    // belong to each descriptor, so the repetition
                                                                    // causes no clash.
                                                                    try {
                                                                      ParameterDescriptor p00 = new ParameterDescriptor();
                                                                      p00.setName("pTransAttribute");
                                                                      MethodDescriptor m_atg_service_scheduler_Scheduler_parseTransAttribute = 
                                                                      new MethodDescriptor(methodReferenceFor(atg.service.scheduler.Scheduler.class, "parseTransAttribute", new String[] {"java.lang.String"}, null),
                                                                                           new ParameterDescriptor[] {p00});
                                                                      m_atg_service_scheduler_Scheduler_parseTransAttribute.setExpert(false);
                                                                      {
                                                                        m_atg_service_scheduler_Scheduler_parseTransAttribute.setHidden(true);
                                                                      }
                                                                      methodMap.put(methodSignature(m_atg_service_scheduler_Scheduler_parseTransAttribute.getMethod()),
                                                                                    m_atg_service_scheduler_Scheduler_parseTransAttribute);
                                                                      } catch (Throwable _attrException) {
                                                                        {
                                                                          System.err.println("Error adding method descriptor atg.service.scheduler.Scheduler.parseTransAttribute:");
                                                                          _attrException.printStackTrace();
                                                                        }
                                                                      }
                                                               // Runs after every block, whether or not some
                                                               // failed, so methodDescriptors is assigned even when
                                                               // errors were printed above. The cached array is
                                                               // whatever the merge produces from Scheduler, the
                                                               // shared instance and this map.
                                                               methodDescriptors = mergeSuperclassMethodBeanInfos(
                                                                 atg.service.scheduler.Scheduler.class, beanInfo, methodMap);
                                                            }
                                                            /**
                                                             * Builds sixteen PropertyDescriptors, each from an
                                                             * explicit read method and either a write method or
                                                             * null; a null write method makes the property
                                                             * read-only. Seven stay visible and nine are hidden.
                                                             * Map keys are property names, so two blocks with
                                                             * the same name would leave only the later one.
                                                             */
                                                            private void generatePropertyDescriptorData()
                                                            {
                                                              // Loads the bundle before the first visible property
                                                              // needs its description, as in the method builder.
                                                              SchedulerBeanInfo beanInfo = getSchedulerBeanInfo();
                                                              // Keyed by getName of each descriptor, which is the
                                                              // name string passed as the constructor's first
                                                              // argument.
                                                              ConcurrentHashMap propertyMap = new ConcurrentHashMap();
                                                              
                                                                  // A read-only int property: the write method is
                                                                  // null. The last argument to methodReferenceFor here
                                                                  // names the expected return type, int, where the
                                                                  // method blocks passed null.
                                                                  try {
                                                                    PropertyDescriptor p_unscheduledJobCount = 
                                                                    new PropertyDescriptor("unscheduledJobCount", methodReferenceFor(atg.service.scheduler.Scheduler.class, "getUnscheduledJobCount", null, "int"), null);
                                                                        // Not bound, so tools should not expect
                                                                        // PropertyChangeEvents from this property.
                                                                        p_unscheduledJobCount.setBound(false);
                                                                        // Not constrained, so no VetoableChangeListener is
                                                                        // consulted before the value changes.
                                                                        p_unscheduledJobCount.setConstrained(false);
                                                                        // A null editor class makes createPropertyEditor
                                                                        // return null, which leaves the choice of editor for
                                                                        // int to the tool.
                                                                        p_unscheduledJobCount.setPropertyEditorClass(null);
                                                                        p_unscheduledJobCount.setExpert(false);
                                                                        {
                                                                          p_unscheduledJobCount.setHidden(false);
                                                                          // The property key
                                                                          // Scheduler.unscheduledJobCount.shortDescription
                                                                          // differs from the method key used for
                                                                          // getUnscheduledJobCount. A missing key here drops
                                                                          // only this property.
                                                                          p_unscheduledJobCount.setShortDescription(
                                                                            mResourceBundle.getString("Scheduler.unscheduledJobCount.shortDescription"));
                                                                        }
                                                                        // Reached only after every setter above succeeded;
                                                                        // any Throwable skips the put, so the property is
                                                                        // absent rather than partly configured.
                                                                        propertyMap.put(p_unscheduledJobCount.getName(), p_unscheduledJobCount);
                                                                    } catch (Throwable _attrException) {
                                                                      {
                                                                        System.err.println("Error adding property descriptor atg.service.scheduler.Scheduler.unscheduledJobCount:");
                                                                        _attrException.printStackTrace();
                                                                      }
                                                                    }
                                                             
                                                                    // A read/write property built from both accessors.
                                                                    // The PropertyDescriptor constructor checks that the
                                                                    // reader takes no arguments, the writer takes one,
                                                                    // and their types agree, throwing
                                                                    // IntrospectionException on a mismatch that the
                                                                    // catch reports.
                                                                    try {
                                                                      PropertyDescriptor p_transactionManager = 
                                                                      new PropertyDescriptor("transactionManager", methodReferenceFor(atg.service.scheduler.Scheduler.class, "getTransactionManager", null, "javax.transaction.TransactionManager"), methodReferenceFor(atg.service.scheduler.Scheduler.class, "setTransactionManager", new String[] {"javax.transaction.TransactionManager"}, "void"));
                                                                      p_transactionManager.setBound(false);
                                                                      p_transactionManager.setConstrained(false);
                                                                      p_transactionManager.setPropertyEditorClass(null);
                                                                      p_transactionManager.setExpert(false);
                                                                      {
                                                                        // Hidden, as are both accessor methods in the method
                                                                        // builder. Nothing about the transaction manager is
                                                                        // visible to tools that honour the flag.
                                                                        p_transactionManager.setHidden(true);
                                                                      }
                                                                      propertyMap.put(p_transactionManager.getName(), p_transactionManager);
                                                                      } catch (Throwable _attrException) {
                                                                        {
                                                                          System.err.println("Error adding property descriptor atg.service.scheduler.Scheduler.transactionManager:");
                                                                          _attrException.printStackTrace();
                                                                        }
                                                                      }
                                                               
                                                                      // Read/write long property from getLastDelayAmount
                                                                      // and setLastDelayAmount; the setter lookup names
                                                                      // void as its return type.
                                                                      try {
                                                                        PropertyDescriptor p_lastDelayAmount = 
                                                                        new PropertyDescriptor("lastDelayAmount", methodReferenceFor(atg.service.scheduler.Scheduler.class, "getLastDelayAmount", null, "long"), methodReferenceFor(atg.service.scheduler.Scheduler.class, "setLastDelayAmount", new String[] {"long"}, "void"));
                                                                        p_lastDelayAmount.setBound(false);
                                                                        p_lastDelayAmount.setConstrained(false);
                                                                        p_lastDelayAmount.setPropertyEditorClass(null);
                                                                        p_lastDelayAmount.setExpert(false);
                                                                        {
                                                                          p_lastDelayAmount.setHidden(true);
                                                                        }
                                                                        propertyMap.put(p_lastDelayAmount.getName(), p_lastDelayAmount);
                                                                        } catch (Throwable _attrException) {
                                                                          {
                                                                            System.err.println("Error adding property descriptor atg.service.scheduler.Scheduler.lastDelayAmount:");
                                                                            _attrException.printStackTrace();
                                                                          }
                                                                        }
                                                                 
                                                                        // Read-only hidden long property from getNextTime.
                                                                        // Its formatted counterpart nextTimeFormatted is
                                                                        // visible.
                                                                        try {
                                                                          PropertyDescriptor p_nextTime = 
                                                                          new PropertyDescriptor("nextTime", methodReferenceFor(atg.service.scheduler.Scheduler.class, "getNextTime", null, "long"), null);
                                                                          p_nextTime.setBound(false);
                                                                          p_nextTime.setConstrained(false);
                                                                          p_nextTime.setPropertyEditorClass(null);
                                                                          p_nextTime.setExpert(false);
                                                                          {
                                                                            p_nextTime.setHidden(true);
                                                                          }
                                                                          propertyMap.put(p_nextTime.getName(), p_nextTime);
                                                                          } catch (Throwable _attrException) {
                                                                            {
                                                                              System.err.println("Error adding property descriptor atg.service.scheduler.Scheduler.nextTime:");
                                                                              _attrException.printStackTrace();
                                                                            }
                                                                          }
                                                                   
                                                                          // Read-only visible int property described by
                                                                          // Scheduler.jobOccurrenceCount.shortDescription. The
                                                                          // getter method itself is also visible, under a
                                                                          // different description key.
                                                                          try {
                                                                            PropertyDescriptor p_jobOccurrenceCount = 
                                                                            new PropertyDescriptor("jobOccurrenceCount", methodReferenceFor(atg.service.scheduler.Scheduler.class, "getJobOccurrenceCount", null, "int"), null);
                                                                                p_jobOccurrenceCount.setBound(false);
                                                                                p_jobOccurrenceCount.setConstrained(false);
                                                                                p_jobOccurrenceCount.setPropertyEditorClass(null);
                                                                                p_jobOccurrenceCount.setExpert(false);
                                                                                {
                                                                                  p_jobOccurrenceCount.setHidden(false);
                                                                                  p_jobOccurrenceCount.setShortDescription(
                                                                                    mResourceBundle.getString("Scheduler.jobOccurrenceCount.shortDescription"));
                                                                                }
                                                                                propertyMap.put(p_jobOccurrenceCount.getName(), p_jobOccurrenceCount);
                                                                            } catch (Throwable _attrException) {
                                                                              {
                                                                                System.err.println("Error adding property descriptor atg.service.scheduler.Scheduler.jobOccurrenceCount:");
                                                                                _attrException.printStackTrace();
                                                                              }
                                                                            }
                                                                     
                                                                            // Read-only visible int property from
                                                                            // getScheduledJobCount, with no write method.
                                                                            try {
                                                                              PropertyDescriptor p_scheduledJobCount = 
                                                                              new PropertyDescriptor("scheduledJobCount", methodReferenceFor(atg.service.scheduler.Scheduler.class, "getScheduledJobCount", null, "int"), null);
                                                                                  p_scheduledJobCount.setBound(false);
                                                                                  p_scheduledJobCount.setConstrained(false);
                                                                                  p_scheduledJobCount.setPropertyEditorClass(null);
                                                                                  p_scheduledJobCount.setExpert(false);
                                                                                  {
                                                                                    p_scheduledJobCount.setHidden(false);
                                                                                    p_scheduledJobCount.setShortDescription(
                                                                                      mResourceBundle.getString("Scheduler.scheduledJobCount.shortDescription"));
                                                                                  }
                                                                                  propertyMap.put(p_scheduledJobCount.getName(), p_scheduledJobCount);
                                                                              } catch (Throwable _attrException) {
                                                                                {
                                                                                  System.err.println("Error adding property descriptor atg.service.scheduler.Scheduler.scheduledJobCount:");
                                                                                  _attrException.printStackTrace();
                                                                                }
                                                                              }
                                                                       
                                                                              // Uses the is-prefixed reader
                                                                              // isPerformanceMonitorEnabled, with boolean named as
                                                                              // its return type. Because both accessors are passed
                                                                              // explicitly, the constructor does not search for a
                                                                              // get-prefixed reader.
                                                                              try {
                                                                                PropertyDescriptor p_performanceMonitorEnabled = 
                                                                                new PropertyDescriptor("performanceMonitorEnabled", methodReferenceFor(atg.service.scheduler.Scheduler.class, "isPerformanceMonitorEnabled", null, "boolean"), methodReferenceFor(atg.service.scheduler.Scheduler.class, "setPerformanceMonitorEnabled", new String[] {"boolean"}, "void"));
                                                                                p_performanceMonitorEnabled.setBound(false);
                                                                                p_performanceMonitorEnabled.setConstrained(false);
                                                                                p_performanceMonitorEnabled.setPropertyEditorClass(null);
                                                                                p_performanceMonitorEnabled.setExpert(false);
                                                                                {
                                                                                  p_performanceMonitorEnabled.setHidden(true);
                                                                                }
                                                                                propertyMap.put(p_performanceMonitorEnabled.getName(), p_performanceMonitorEnabled);
                                                                                } catch (Throwable _attrException) {
                                                                                  {
                                                                                    System.err.println("Error adding property descriptor atg.service.scheduler.Scheduler.performanceMonitorEnabled:");
                                                                                    _attrException.printStackTrace();
                                                                                  }
                                                                                }
                                                                         
                                                                                // Read-only visible property whose reader returns
                                                                                // java.lang.String. It has no write method, so tools
                                                                                // can display the value but not set it.
                                                                                try {
                                                                                  PropertyDescriptor p_nextTimeFormatted = 
                                                                                  new PropertyDescriptor("nextTimeFormatted", methodReferenceFor(atg.service.scheduler.Scheduler.class, "getNextTimeFormatted", null, "java.lang.String"), null);
                                                                                  p_nextTimeFormatted.setBound(false);
                                                                                  p_nextTimeFormatted.setConstrained(false);
                                                                                  p_nextTimeFormatted.setPropertyEditorClass(null);
                                                                                  p_nextTimeFormatted.setExpert(false);
                                                                                  {
                                                                                    p_nextTimeFormatted.setHidden(false);
                                                                                    p_nextTimeFormatted.setShortDescription(
                                                                                      mResourceBundle.getString("Scheduler.nextTimeFormatted.shortDescription"));
                                                                                  }
                                                                                  propertyMap.put(p_nextTimeFormatted.getName(), p_nextTimeFormatted);
                                                                                  } catch (Throwable _attrException) {
                                                                                    {
                                                                                      System.err.println("Error adding property descriptor atg.service.scheduler.Scheduler.nextTimeFormatted:");
                                                                                      _attrException.printStackTrace();
                                                                                    }
                                                                                  }
                                                                           
                                                                                  // Read-only visible int property from getJobCount,
                                                                                  // described by Scheduler.jobCount.shortDescription.
                                                                                  try {
                                                                                    PropertyDescriptor p_jobCount = 
                                                                                    new PropertyDescriptor("jobCount", methodReferenceFor(atg.service.scheduler.Scheduler.class, "getJobCount", null, "int"), null);
                                                                                        p_jobCount.setBound(false);
                                                                                        p_jobCount.setConstrained(false);
                                                                                        p_jobCount.setPropertyEditorClass(null);
                                                                                        p_jobCount.setExpert(false);
                                                                                        {
                                                                                          p_jobCount.setHidden(false);
                                                                                          p_jobCount.setShortDescription(
                                                                                            mResourceBundle.getString("Scheduler.jobCount.shortDescription"));
                                                                                        }
                                                                                        propertyMap.put(p_jobCount.getName(), p_jobCount);
                                                                                    } catch (Throwable _attrException) {
                                                                                      {
                                                                                        System.err.println("Error adding property descriptor atg.service.scheduler.Scheduler.jobCount:");
                                                                                        _attrException.printStackTrace();
                                                                                      }
                                                                                    }
                                                                             
                                                                                    // Read/write hidden long property whose reader and
                                                                                    // writer both appear among the hidden method
                                                                                    // descriptors above.
                                                                                    try {
                                                                                      PropertyDescriptor p_lastDelayEndTime = 
                                                                                      new PropertyDescriptor("lastDelayEndTime", methodReferenceFor(atg.service.scheduler.Scheduler.class, "getLastDelayEndTime", null, "long"), methodReferenceFor(atg.service.scheduler.Scheduler.class, "setLastDelayEndTime", new String[] {"long"}, "void"));
                                                                                      p_lastDelayEndTime.setBound(false);
                                                                                      p_lastDelayEndTime.setConstrained(false);
                                                                                      p_lastDelayEndTime.setPropertyEditorClass(null);
                                                                                      p_lastDelayEndTime.setExpert(false);
                                                                                      {
                                                                                        p_lastDelayEndTime.setHidden(true);
                                                                                      }
                                                                                      propertyMap.put(p_lastDelayEndTime.getName(), p_lastDelayEndTime);
                                                                                      } catch (Throwable _attrException) {
                                                                                        {
                                                                                          System.err.println("Error adding property descriptor atg.service.scheduler.Scheduler.lastDelayEndTime:");
                                                                                          _attrException.printStackTrace();
                                                                                        }
                                                                                      }
                                                                               
                                                                                      // The only read/write property left visible,
                                                                                      // described by
                                                                                      // Scheduler.transAttribute.shortDescription. Its
                                                                                      // reader is hidden as a method while its writer is
                                                                                      // visible, but this descriptor's flag governs only
                                                                                      // the property.
                                                                                      try {
                                                                                      PropertyDescriptor p_transAttribute = 
                                                                                      new PropertyDescriptor("transAttribute", methodReferenceFor(atg.service.scheduler.Scheduler.class, "getTransAttribute", null, "java.lang.String"), methodReferenceFor(atg.service.scheduler.Scheduler.class, "setTransAttribute", new String[] {"java.lang.String"}, "void"));
                                                                                          p_transAttribute.setBound(false);
                                                                                          p_transAttribute.setConstrained(false);
                                                                                          p_transAttribute.setPropertyEditorClass(null);
                                                                                          p_transAttribute.setExpert(false);
                                                                                          {
                                                                                            p_transAttribute.setHidden(false);
                                                                                            p_transAttribute.setShortDescription(
                                                                                              mResourceBundle.getString("Scheduler.transAttribute.shortDescription"));
                                                                                          }
                                                                                          propertyMap.put(p_transAttribute.getName(), p_transAttribute);
                                                                                          } catch (Throwable _attrException) {
                                                                                            {
                                                                                              System.err.println("Error adding property descriptor atg.service.scheduler.Scheduler.transAttribute:");
                                                                                              _attrException.printStackTrace();
                                                                                            }
                                                                                          }
                                                                                   
                                                                                          // Read/write hidden long property from
                                                                                          // getLastDelayStartTime and setLastDelayStartTime.
                                                                                          try {
                                                                                          PropertyDescriptor p_lastDelayStartTime = 
                                                                                          new PropertyDescriptor("lastDelayStartTime", methodReferenceFor(atg.service.scheduler.Scheduler.class, "getLastDelayStartTime", null, "long"), methodReferenceFor(atg.service.scheduler.Scheduler.class, "setLastDelayStartTime", new String[] {"long"}, "void"));
                                                                                              p_lastDelayStartTime.setBound(false);
                                                                                              p_lastDelayStartTime.setConstrained(false);
                                                                                              p_lastDelayStartTime.setPropertyEditorClass(null);
                                                                                              p_lastDelayStartTime.setExpert(false);
                                                                                              {
                                                                                                p_lastDelayStartTime.setHidden(true);
                                                                                              }
                                                                                              propertyMap.put(p_lastDelayStartTime.getName(), p_lastDelayStartTime);
                                                                                              } catch (Throwable _attrException) {
                                                                                                {
                                                                                                  System.err.println("Error adding property descriptor atg.service.scheduler.Scheduler.lastDelayStartTime:");
                                                                                                  _attrException.printStackTrace();
                                                                                                }
                                                                                              }
                                                                                       
                                                                                              // Read/write hidden boolean property whose reader
                                                                                              // uses the get prefix. The explicit Method arguments
                                                                                              // let the constructor accept it as the reader.
                                                                                              try {
                                                                                              PropertyDescriptor p_transactionsEnabled = 
                                                                                              new PropertyDescriptor("transactionsEnabled", methodReferenceFor(atg.service.scheduler.Scheduler.class, "getTransactionsEnabled", null, "boolean"), methodReferenceFor(atg.service.scheduler.Scheduler.class, "setTransactionsEnabled", new String[] {"boolean"}, "void"));
                                                                                                  p_transactionsEnabled.setBound(false);
                                                                                                  p_transactionsEnabled.setConstrained(false);
                                                                                                  p_transactionsEnabled.setPropertyEditorClass(null);
                                                                                                  p_transactionsEnabled.setExpert(false);
                                                                                                  {
                                                                                                    p_transactionsEnabled.setHidden(true);
                                                                                                  }
                                                                                                  propertyMap.put(p_transactionsEnabled.getName(), p_transactionsEnabled);
                                                                                                  } catch (Throwable _attrException) {
                                                                                                    {
                                                                                                      System.err.println("Error adding property descriptor atg.service.scheduler.Scheduler.transactionsEnabled:");
                                                                                                      _attrException.printStackTrace();
                                                                                                    }
                                                                                                  }
                                                                                           
                                                                                                  // Read/write hidden String property from
                                                                                                  // getPerformanceMonitorOpName and
                                                                                                  // setPerformanceMonitorOpName.
                                                                                                  try {
                                                                                                  PropertyDescriptor p_performanceMonitorOpName = 
                                                                                                  new PropertyDescriptor("performanceMonitorOpName", methodReferenceFor(atg.service.scheduler.Scheduler.class, "getPerformanceMonitorOpName", null, "java.lang.String"), methodReferenceFor(atg.service.scheduler.Scheduler.class, "setPerformanceMonitorOpName", new String[] {"java.lang.String"}, "void"));
                                                                                                      p_performanceMonitorOpName.setBound(false);
                                                                                                      p_performanceMonitorOpName.setConstrained(false);
                                                                                                      p_performanceMonitorOpName.setPropertyEditorClass(null);
                                                                                                      p_performanceMonitorOpName.setExpert(false);
                                                                                                      {
                                                                                                        p_performanceMonitorOpName.setHidden(true);
                                                                                                      }
                                                                                                      propertyMap.put(p_performanceMonitorOpName.getName(), p_performanceMonitorOpName);
                                                                                                      } catch (Throwable _attrException) {
                                                                                                        {
                                                                                                          System.err.println("Error adding property descriptor atg.service.scheduler.Scheduler.performanceMonitorOpName:");
                                                                                                          _attrException.printStackTrace();
                                                                                                        }
                                                                                                      }
                                                                                               
                                                                                                      // Read-only visible property whose reader returns an
                                                                                                      // array of ScheduledJob. It is built as a plain
                                                                                                      // PropertyDescriptor, not an
                                                                                                      // IndexedPropertyDescriptor, so tools see the whole
                                                                                                      // array as one value.
                                                                                                      try {
                                                                                                      PropertyDescriptor p_unscheduledJobs = 
                                                                                                      new PropertyDescriptor("unscheduledJobs", methodReferenceFor(atg.service.scheduler.Scheduler.class, "getUnscheduledJobs", null, "atg.service.scheduler.ScheduledJob[]"), null);
                                                                                                          p_unscheduledJobs.setBound(false);
                                                                                                          p_unscheduledJobs.setConstrained(false);
                                                                                                          p_unscheduledJobs.setPropertyEditorClass(null);
                                                                                                          p_unscheduledJobs.setExpert(false);
                                                                                                          {
                                                                                                            // Visible without a description, like its getter
                                                                                                            // method, so its short description falls back to the
                                                                                                            // property name unscheduledJobs.
                                                                                                            p_unscheduledJobs.setHidden(false);
                                                                                                          }
                                                                                                          propertyMap.put(p_unscheduledJobs.getName(), p_unscheduledJobs);
                                                                                                          } catch (Throwable _attrException) {
                                                                                                            {
                                                                                                              System.err.println("Error adding property descriptor atg.service.scheduler.Scheduler.unscheduledJobs:");
                                                                                                              _attrException.printStackTrace();
                                                                                                            }
                                                                                                          }
                                                                                                   
                                                                                                          // Read-only hidden int property from
                                                                                                          // getTransAttributeCode; no setter exists for this
                                                                                                          // name among the blocks above.
                                                                                                          try {
                                                                                                          PropertyDescriptor p_transAttributeCode = 
                                                                                                          new PropertyDescriptor("transAttributeCode", methodReferenceFor(atg.service.scheduler.Scheduler.class, "getTransAttributeCode", null, "int"), null);
                                                                                                              p_transAttributeCode.setBound(false);
                                                                                                              p_transAttributeCode.setConstrained(false);
                                                                                                              p_transAttributeCode.setPropertyEditorClass(null);
                                                                                                              p_transAttributeCode.setExpert(false);
                                                                                                              {
                                                                                                                p_transAttributeCode.setHidden(true);
                                                                                                              }
                                                                                                              propertyMap.put(p_transAttributeCode.getName(), p_transAttributeCode);
                                                                                                              } catch (Throwable _attrException) {
                                                                                                                {
                                                                                                                  System.err.println("Error adding property descriptor atg.service.scheduler.Scheduler.transAttributeCode:");
                                                                                                                  _attrException.printStackTrace();
                                                                                                                }
                                                                                                              }
                                                                                                       // Assigned after every property block has run, with
                                                                                                       // the Scheduler class, the shared instance and the
                                                                                                       // filled map. Failed blocks are simply missing from
                                                                                                       // the result.
                                                                                                       propertyDescriptors = mergeSuperclassPropertyBeanInfos(
                                                                                                         atg.service.scheduler.Scheduler.class, beanInfo, propertyMap);
                                                                                                      }
                                                                                                      /**
                                                                                                       * Builds on first use only. While the field stays
                                                                                                       * null, every call runs generateBeanDescriptorData
                                                                                                       * again, along with any exception that throws.
                                                                                                       */
                                                                                                      public BeanDescriptor getBeanDescriptor() {
                                                                                                        if (beanDescriptor == null)
                                                                                                         generateBeanDescriptorData();

                                                                                                        return beanDescriptor;
                                                                                                      }

                                                                                                      /**
                                                                                                       * Replaces the descriptor for all instances because
                                                                                                       * the field is static. Passing null makes the next
                                                                                                       * getBeanDescriptor rebuild it.
                                                                                                       */
                                                                                                      public void setBeanDescriptor(BeanDescriptor bd) {
                                                                                                        beanDescriptor = bd;
                                                                                                      }

                                                                                                      /**
                                                                                                       * Lazily builds the event sets, which come only from
                                                                                                       * the merge call since Scheduler declares none here.
                                                                                                       */
                                                                                                      public EventSetDescriptor[] getEventSetDescriptors() {
                                                                                                        if (eventSetDescriptors == null)
                                                                                                         generateEventSetDescriptorData();

                                                                                                        return eventSetDescriptors;
                                                                                                      }

                                                                                                      /**
                                                                                                       * Overwrites the shared array for every instance.
                                                                                                       * Passing null forces a rebuild on the next
                                                                                                       * getEventSetDescriptors call.
                                                                                                       */
                                                                                                      public void setEventSetDescriptors(EventSetDescriptor[] ed) {
                                                                                                        eventSetDescriptors = ed;
                                                                                                      }

                                                                                                      /**
                                                                                                       * Runs the thirty method blocks on the first call
                                                                                                       * and on any call while the cached array is null.
                                                                                                       */
                                                                                                      public MethodDescriptor[] getMethodDescriptors() {
                                                                                                        if (methodDescriptors == null)
                                                                                                         generateMethodDescriptorData();

                                                                                                        return methodDescriptors;
                                                                                                      }

                                                                                                      /**
                                                                                                       * Overwrites the shared method array for all
                                                                                                       * instances. Null forces all thirty method blocks to
                                                                                                       * run again on the next get.
                                                                                                       */
                                                                                                      public void setMethodDescriptors(MethodDescriptor[] md) {
                                                                                                        methodDescriptors = md;
                                                                                                      }

                                                                                                      /**
                                                                                                       * Runs the sixteen property blocks on the first call
                                                                                                       * and on any call while the cached array is null.
                                                                                                       */
                                                                                                      public PropertyDescriptor[] getPropertyDescriptors() {
                                                                                                        if (propertyDescriptors == null)
                                                                                                         generatePropertyDescriptorData();

                                                                                                        return propertyDescriptors;
                                                                                                      }

                                                                                                      /**
                                                                                                       * Overwrites the shared property array for all
                                                                                                       * instances. Null forces all sixteen property blocks
                                                                                                       * to run again on the next get.
                                                                                                       */
                                                                                                      public void setPropertyDescriptors(PropertyDescriptor[] pd) {
                                                                                                        propertyDescriptors = pd;
                                                                                                      }

                                                                                                    }
