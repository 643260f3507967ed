/*
 * Supplies JavaBeans introspection metadata for EmailLogger: one bean descriptor, one "email"
 * event set, 24 method descriptors and 9 property descriptors, each flagged as expert or hidden
 * and most given a localized short description. Each BeanInfo getter builds its array on first
 * use, then serves it from a static field, so every instance shares one set of results. The
 * builder methods first fetch the shared instance through getEmailLoggerBeanInfo, which also loads
 * the resource bundle that the later getString calls read. Each descriptor is built in its own try
 * block and collected in a map, and the map is then combined with superclass data by the inherited
 * merge helpers.
 */
package atg.nucleus.logging;

import atg.beaninfo.GeneratedBeanInfo;

import java.beans.BeanDescriptor;
import java.beans.EventSetDescriptor;
import java.beans.MethodDescriptor;
import java.beans.ParameterDescriptor;
import java.beans.PropertyDescriptor;
import java.util.ResourceBundle;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Getters and setters work on static fields rather than instance fields, so a value set through
 * any instance is what every other instance returns.
 */
public class EmailLoggerBeanInfo
extends GeneratedBeanInfo
{
   public static String beanInfoGeneratorVersion = "$Id$";
  
  /**
   * Shared instance created on first need by getEmailLoggerBeanInfo; it may be a different object
   * from the one whose getter triggered generation.
   */
  static EmailLoggerBeanInfo mBeanInfo;
  /**
   * Descriptor caches shared by all instances; null means the matching generate method has not yet
   * run, or a caller cleared the field through a setter.
   */
  static BeanDescriptor beanDescriptor;
  static EventSetDescriptor[] eventSetDescriptors;
  static MethodDescriptor[] methodDescriptors;
  static PropertyDescriptor[] propertyDescriptors;
  /**
   * Holds the bundle loaded once by _initResourceBundle; every setShortDescription call below
   * reads its text from here.
   */
  static ResourceBundle mResourceBundle;
  
  
  /**
   * Loads the bundle on the first call and returns the cached one on later calls; being
   * synchronized, overlapping first calls cannot interleave the null check and the assignment.
   */
  private static synchronized ResourceBundle _initResourceBundle()
   {
    if (mResourceBundle == null)
      {
        // ResourceBundle.getBundle throws MissingResourceException when no bundle of this name is
        // found; that exception is not caught here or in the callers.
        mResourceBundle = ResourceBundle.getBundle("atg.nucleus.logging.LoggingBeanInfoResources");
      }
    return mResourceBundle;
  }
  
  
  /**
   * Returns the shared instance and, as a side effect, makes sure mResourceBundle is loaded. Each
   * generate method calls it first, so the getString calls after it never see a null bundle.
   */
  private EmailLoggerBeanInfo getEmailLoggerBeanInfo()
    {
    _initResourceBundle();
    if (mBeanInfo == null)
      {
      mBeanInfo = new EmailLoggerBeanInfo();
      }
    return mBeanInfo;
   }
  
  
  /**
   * Unlike the other three builders, this one stores nothing itself: bi.setBeanDescriptor writes
   * the static beanDescriptor field, and getBeanDescriptor returns that field afterwards.
   */
  private void generateBeanDescriptorData()
    {
    // This call must come before the getString below, because it is what loads mResourceBundle; if
    // the order were swapped, the first call would dereference a null bundle.
    EmailLoggerBeanInfo bi = getEmailLoggerBeanInfo();
  
    BeanDescriptor bd = new BeanDescriptor(atg.nucleus.logging.EmailLogger.class);
    bd.setExpert(false);
    bd.setHidden(false);
      // No try block surrounds this lookup, so a missing key propagates out of getBeanDescriptor
      // instead of being printed and skipped as in the other builders.
      bd.setShortDescription(mResourceBundle.getString("EmailLogger.shortDescription"));
    bi.setBeanDescriptor(bd);
    // Superclass merging runs after the descriptor is set on bi, so the merge sees this class's
    // own descriptor already in place.
    mergeSuperclassAttributeBeanInfos(atg.nucleus.logging.EmailLogger.class, bi);
    }  
  
  
  /**
   * Builds the event sets. A failure while creating the "email" descriptor is printed and skipped,
   * and the merge still runs with an empty map, so the array then holds only what the superclass
   * merge contributes.
   */
  private void generateEventSetDescriptorData()
  {
    EmailLoggerBeanInfo bi = getEmailLoggerBeanInfo();
    // Keyed by descriptor name, so a second entry with the same name would replace the first.
    ConcurrentHashMap map = new ConcurrentHashMap();
    try
      {
      // The empty array means no listener method names are declared for this event set; only the
      // add and remove registration methods are named.
      EventSetDescriptor ed = new EventSetDescriptor(
          atg.nucleus.logging.EmailLogger.class,
          "email",
          atg.service.email.EmailListener.class,
          new String[0],
          "addEmailListener",
          "removeEmailListener"
          );
      ed.setExpert(false);
      ed.setHidden(false);
      ed.setShortDescription(mResourceBundle.getString("EmailLogger.email.shortDescription"));
      map.put(ed.getName(), ed);
      } 
      catch(Throwable t)
        {
        // Errors are reported on stderr and not rethrown, so introspection goes on with whatever
        // descriptors did build.
        System.err.println("Error adding event descriptor atg.nucleus.logging.EmailLogger.email:");
        t.printStackTrace();
        }
    // Stored straight into the static cache; getEventSetDescriptors returns this array from now
    // on.
    eventSetDescriptors = mergeSuperclassEventSetBeanInfos(atg.nucleus.logging.EmailLogger.class, bi, map);
  }  
  
  
  /**
   * Builds one descriptor per exposed method. Each has its own try block, so a method that cannot
   * be resolved, or a missing bundle key, drops only that entry while the others are still added.
   */
  private void generateMethodDescriptorData()
  {
    EmailLoggerBeanInfo bi = getEmailLoggerBeanInfo();
    // Keyed by methodSignature of the resolved Method, so overloads with different parameter types
    // get separate entries, and a repeated signature overwrites the earlier one.
    ConcurrentHashMap map = new ConcurrentHashMap();
    try
      {
      // The null type arguments select a no-argument lookup. getScheduler is the only method here
      // marked expert, which matches the expert flag on the scheduler property below.
      MethodDescriptor md = new MethodDescriptor(methodReferenceFor(atg.nucleus.logging.EmailLogger.class, "getScheduler", null, null));
      md.setExpert(true);
      md.setHidden(false);
      md.setShortDescription(mResourceBundle.getString("EmailLogger.getScheduler.shortDescription"));
      map.put(methodSignature(md.getMethod()), md);
      }
      catch(Throwable t)
        {
        System.err.println("Error adding method descriptor atg.nucleus.logging.EmailLogger.getScheduler:");
        t.printStackTrace();
        }
    try
      {
      // Parameter descriptors carry only a name; their order in the array must match the parameter
      // types passed to methodReferenceFor.
      ParameterDescriptor pd0 = new ParameterDescriptor();
      pd0.setName("pScheduler");
      MethodDescriptor md = new MethodDescriptor(methodReferenceFor(atg.nucleus.logging.EmailLogger.class, "setScheduler", new String[] { "atg.service.scheduler.Scheduler" }, null),
          new ParameterDescriptor[] {
          pd0,
          }
          );
      md.setExpert(false);
      // Setters, along with the lifecycle and logEvent methods, are hidden and get no short
      // description, so the bundle needs shortDescription keys only for the visible methods. The
      // setters are still reachable through the property descriptors below.
      md.setHidden(true);
      
      map.put(methodSignature(md.getMethod()), md);
      }
      catch(Throwable t)
        {
        System.err.println("Error adding method descriptor atg.nucleus.logging.EmailLogger.setScheduler:");
        t.printStackTrace();
        }
    try
      {
      MethodDescriptor md = new MethodDescriptor(methodReferenceFor(atg.nucleus.logging.EmailLogger.class, "getSchedule", null, null));
      md.setExpert(false);
      md.setHidden(false);
      md.setShortDescription(mResourceBundle.getString("EmailLogger.getSchedule.shortDescription"));
      map.put(methodSignature(md.getMethod()), md);
      }
      catch(Throwable t)
        {
        System.err.println("Error adding method descriptor atg.nucleus.logging.EmailLogger.getSchedule:");
        t.printStackTrace();
        }
    try
      {
      ParameterDescriptor pd0 = new ParameterDescriptor();
      pd0.setName("pSchedule");
      MethodDescriptor md = new MethodDescriptor(methodReferenceFor(atg.nucleus.logging.EmailLogger.class, "setSchedule", new String[] { "atg.service.scheduler.Schedule" }, null),
          new ParameterDescriptor[] {
          pd0,
          }
          );
      md.setExpert(false);
      md.setHidden(true);
      
      map.put(methodSignature(md.getMethod()), md);
      }
      catch(Throwable t)
        {
        System.err.println("Error adding method descriptor atg.nucleus.logging.EmailLogger.setSchedule:");
        t.printStackTrace();
        }
    try
      {
      MethodDescriptor md = new MethodDescriptor(methodReferenceFor(atg.nucleus.logging.EmailLogger.class, "getDefaultRecipients", null, null));
      md.setExpert(false);
      md.setHidden(false);
      md.setShortDescription(mResourceBundle.getString("EmailLogger.getDefaultRecipients.shortDescription"));
      map.put(methodSignature(md.getMethod()), md);
      }
      catch(Throwable t)
        {
        System.err.println("Error adding method descriptor atg.nucleus.logging.EmailLogger.getDefaultRecipients:");
        t.printStackTrace();
        }
    try
      {
      ParameterDescriptor pd0 = new ParameterDescriptor();
      pd0.setName("pRecipients");
      // Array parameter types are given in source form, such as "java.lang.String[]", as is the
      // primitive "int" used for setLogEventThreshold.
      MethodDescriptor md = new MethodDescriptor(methodReferenceFor(atg.nucleus.logging.EmailLogger.class, "setDefaultRecipients", new String[] { "java.lang.String[]" }, null),
          new ParameterDescriptor[] {
          pd0,
          }
          );
      md.setExpert(false);
      md.setHidden(true);
      
      map.put(methodSignature(md.getMethod()), md);
      }
      catch(Throwable t)
        {
        System.err.println("Error adding method descriptor atg.nucleus.logging.EmailLogger.setDefaultRecipients:");
        t.printStackTrace();
        }
    try
      {
      MethodDescriptor md = new MethodDescriptor(methodReferenceFor(atg.nucleus.logging.EmailLogger.class, "getDefaultFrom", null, null));
      md.setExpert(false);
      md.setHidden(false);
      md.setShortDescription(mResourceBundle.getString("EmailLogger.getDefaultFrom.shortDescription"));
      map.put(methodSignature(md.getMethod()), md);
      }
      catch(Throwable t)
        {
        System.err.println("Error adding method descriptor atg.nucleus.logging.EmailLogger.getDefaultFrom:");
        t.printStackTrace();
        }
    try
      {
      ParameterDescriptor pd0 = new ParameterDescriptor();
      pd0.setName("pFrom");
      MethodDescriptor md = new MethodDescriptor(methodReferenceFor(atg.nucleus.logging.EmailLogger.class, "setDefaultFrom", new String[] { "java.lang.String" }, null),
          new ParameterDescriptor[] {
          pd0,
          }
          );
      md.setExpert(false);
      md.setHidden(true);
      
      map.put(methodSignature(md.getMethod()), md);
      }
      catch(Throwable t)
        {
        System.err.println("Error adding method descriptor atg.nucleus.logging.EmailLogger.setDefaultFrom:");
        t.printStackTrace();
        }
    try
      {
      MethodDescriptor md = new MethodDescriptor(methodReferenceFor(atg.nucleus.logging.EmailLogger.class, "getDefaultSubject", null, null));
      md.setExpert(false);
      md.setHidden(false);
      md.setShortDescription(mResourceBundle.getString("EmailLogger.getDefaultSubject.shortDescription"));
      map.put(methodSignature(md.getMethod()), md);
      }
      catch(Throwable t)
        {
        System.err.println("Error adding method descriptor atg.nucleus.logging.EmailLogger.getDefaultSubject:");
        t.printStackTrace();
        }
    try
      {
      ParameterDescriptor pd0 = new ParameterDescriptor();
      pd0.setName("pSubject");
      MethodDescriptor md = new MethodDescriptor(methodReferenceFor(atg.nucleus.logging.EmailLogger.class, "setDefaultSubject", new String[] { "java.lang.String" }, null),
          new ParameterDescriptor[] {
          pd0,
          }
          );
      md.setExpert(false);
      md.setHidden(true);
      
      map.put(methodSignature(md.getMethod()), md);
      }
      catch(Throwable t)
        {
        System.err.println("Error adding method descriptor atg.nucleus.logging.EmailLogger.setDefaultSubject:");
        t.printStackTrace();
        }
    try
      {
      MethodDescriptor md = new MethodDescriptor(methodReferenceFor(atg.nucleus.logging.EmailLogger.class, "getDefaultExtraHeaders", null, null));
      md.setExpert(false);
      md.setHidden(false);
      md.setShortDescription(mResourceBundle.getString("EmailLogger.getDefaultExtraHeaders.shortDescription"));
      map.put(methodSignature(md.getMethod()), md);
      }
      catch(Throwable t)
        {
        System.err.println("Error adding method descriptor atg.nucleus.logging.EmailLogger.getDefaultExtraHeaders:");
        t.printStackTrace();
        }
    try
      {
      ParameterDescriptor pd0 = new ParameterDescriptor();
      pd0.setName("pExtraHeaders");
      MethodDescriptor md = new MethodDescriptor(methodReferenceFor(atg.nucleus.logging.EmailLogger.class, "setDefaultExtraHeaders", new String[] { "java.lang.String[]" }, null),
          new ParameterDescriptor[] {
          pd0,
          }
          );
      md.setExpert(false);
      md.setHidden(true);
      
      map.put(methodSignature(md.getMethod()), md);
      }
      catch(Throwable t)
        {
        System.err.println("Error adding method descriptor atg.nucleus.logging.EmailLogger.setDefaultExtraHeaders:");
        t.printStackTrace();
        }
    try
      {
      MethodDescriptor md = new MethodDescriptor(methodReferenceFor(atg.nucleus.logging.EmailLogger.class, "getDefaultBody", null, null));
      md.setExpert(false);
      md.setHidden(false);
      md.setShortDescription(mResourceBundle.getString("EmailLogger.getDefaultBody.shortDescription"));
      map.put(methodSignature(md.getMethod()), md);
      }
      catch(Throwable t)
        {
        System.err.println("Error adding method descriptor atg.nucleus.logging.EmailLogger.getDefaultBody:");
        t.printStackTrace();
        }
    try
      {
      ParameterDescriptor pd0 = new ParameterDescriptor();
      pd0.setName("pBody");
      MethodDescriptor md = new MethodDescriptor(methodReferenceFor(atg.nucleus.logging.EmailLogger.class, "setDefaultBody", new String[] { "java.lang.String" }, null),
          new ParameterDescriptor[] {
          pd0,
          }
          );
      md.setExpert(false);
      md.setHidden(true);
      
      map.put(methodSignature(md.getMethod()), md);
      }
      catch(Throwable t)
        {
        System.err.println("Error adding method descriptor atg.nucleus.logging.EmailLogger.setDefaultBody:");
        t.printStackTrace();
        }
    try
      {
      MethodDescriptor md = new MethodDescriptor(methodReferenceFor(atg.nucleus.logging.EmailLogger.class, "getLogEventThreshold", null, null));
      md.setExpert(false);
      md.setHidden(false);
      md.setShortDescription(mResourceBundle.getString("EmailLogger.getLogEventThreshold.shortDescription"));
      map.put(methodSignature(md.getMethod()), md);
      }
      catch(Throwable t)
        {
        System.err.println("Error adding method descriptor atg.nucleus.logging.EmailLogger.getLogEventThreshold:");
        t.printStackTrace();
        }
    try
      {
      ParameterDescriptor pd0 = new ParameterDescriptor();
      pd0.setName("pNum");
      MethodDescriptor md = new MethodDescriptor(methodReferenceFor(atg.nucleus.logging.EmailLogger.class, "setLogEventThreshold", new String[] { "int" }, null),
          new ParameterDescriptor[] {
          pd0,
          }
          );
      md.setExpert(false);
      md.setHidden(true);
      
      map.put(methodSignature(md.getMethod()), md);
      }
      catch(Throwable t)
        {
        System.err.println("Error adding method descriptor atg.nucleus.logging.EmailLogger.setLogEventThreshold:");
        t.printStackTrace();
        }
    try
      {
      ParameterDescriptor pd0 = new ParameterDescriptor();
      pd0.setName("pListener");
      // addEmailListener stays visible with its own description, while removeEmailListener below
      // is hidden; both names also appear in the email event set descriptor.
      MethodDescriptor md = new MethodDescriptor(methodReferenceFor(atg.nucleus.logging.EmailLogger.class, "addEmailListener", new String[] { "atg.service.email.EmailListener" }, null),
          new ParameterDescriptor[] {
          pd0,
          }
          );
      md.setExpert(false);
      md.setHidden(false);
      md.setShortDescription(mResourceBundle.getString("EmailLogger.addEmailListener.shortDescription"));
      map.put(methodSignature(md.getMethod()), md);
      }
      catch(Throwable t)
        {
        System.err.println("Error adding method descriptor atg.nucleus.logging.EmailLogger.addEmailListener:");
        t.printStackTrace();
        }
    try
      {
      ParameterDescriptor pd0 = new ParameterDescriptor();
      pd0.setName("pListener");
      MethodDescriptor md = new MethodDescriptor(methodReferenceFor(atg.nucleus.logging.EmailLogger.class, "removeEmailListener", new String[] { "atg.service.email.EmailListener" }, null),
          new ParameterDescriptor[] {
          pd0,
          }
          );
      md.setExpert(false);
      md.setHidden(true);
      
      map.put(methodSignature(md.getMethod()), md);
      }
      catch(Throwable t)
        {
        System.err.println("Error adding method descriptor atg.nucleus.logging.EmailLogger.removeEmailListener:");
        t.printStackTrace();
        }
    try
      {
      MethodDescriptor md = new MethodDescriptor(methodReferenceFor(atg.nucleus.logging.EmailLogger.class, "getEmailListenerCount", null, null));
      md.setExpert(false);
      md.setHidden(false);
      md.setShortDescription(mResourceBundle.getString("EmailLogger.getEmailListenerCount.shortDescription"));
      map.put(methodSignature(md.getMethod()), md);
      }
      catch(Throwable t)
        {
        System.err.println("Error adding method descriptor atg.nucleus.logging.EmailLogger.getEmailListenerCount:");
        t.printStackTrace();
        }
    try
      {
      // Service start and stop hooks are listed but hidden; they take no parameters and have no
      // description key.
      MethodDescriptor md = new MethodDescriptor(methodReferenceFor(atg.nucleus.logging.EmailLogger.class, "doStartService", null, null));
      md.setExpert(false);
      md.setHidden(true);
      map.put(methodSignature(md.getMethod()), md);
      }
      catch(Throwable t)
        {
        System.err.println("Error adding method descriptor atg.nucleus.logging.EmailLogger.doStartService:");
        t.printStackTrace();
        }
    try
      {
      MethodDescriptor md = new MethodDescriptor(methodReferenceFor(atg.nucleus.logging.EmailLogger.class, "doStopService", null, null));
      md.setExpert(false);
      md.setHidden(true);
      map.put(methodSignature(md.getMethod()), md);
      }
      catch(Throwable t)
        {
        System.err.println("Error adding method descriptor atg.nucleus.logging.EmailLogger.doStopService:");
        t.printStackTrace();
        }
    try
      {
      ParameterDescriptor pd0 = new ParameterDescriptor();
      pd0.setName("pScheduler");
      ParameterDescriptor pd1 = new ParameterDescriptor();
      pd1.setName("pJob");
      // Two parameter descriptors in declaration order: pScheduler matches the Scheduler type and
      // pJob matches ScheduledJob.
      MethodDescriptor md = new MethodDescriptor(methodReferenceFor(atg.nucleus.logging.EmailLogger.class, "performScheduledTask", new String[] { "atg.service.scheduler.Scheduler","atg.service.scheduler.ScheduledJob" }, null),
          new ParameterDescriptor[] {
          pd0,
          pd1,
          }
          );
      md.setExpert(false);
      md.setHidden(true);
      map.put(methodSignature(md.getMethod()), md);
      }
      catch(Throwable t)
        {
        System.err.println("Error adding method descriptor atg.nucleus.logging.EmailLogger.performScheduledTask:");
        t.printStackTrace();
        }
    try
      {
      // flushLogEventQueue is the only public no-argument action here left visible with a
      // description; the other visible methods are getters or addEmailListener.
      MethodDescriptor md = new MethodDescriptor(methodReferenceFor(atg.nucleus.logging.EmailLogger.class, "flushLogEventQueue", null, null));
      md.setExpert(false);
      md.setHidden(false);
      md.setShortDescription(mResourceBundle.getString("EmailLogger.flushLogEventQueue.shortDescription"));
      map.put(methodSignature(md.getMethod()), md);
      }
      catch(Throwable t)
        {
        System.err.println("Error adding method descriptor atg.nucleus.logging.EmailLogger.flushLogEventQueue:");
        t.printStackTrace();
        }
    try
      {
      ParameterDescriptor pd0 = new ParameterDescriptor();
      pd0.setName("pLogEvent");
      // The only parameter in this builder given its own description, read from the key
      // EmailLogger.logEvent.param0.shortDescription.
      pd0.setShortDescription(mResourceBundle.getString("EmailLogger.logEvent.param0.shortDescription"));
      MethodDescriptor md = new MethodDescriptor(methodReferenceFor(atg.nucleus.logging.EmailLogger.class, "logEvent", new String[] { "atg.nucleus.logging.LogEvent" }, null),
          new ParameterDescriptor[] {
          pd0,
          }
          );
      md.setExpert(false);
      md.setHidden(true);
      
      map.put(methodSignature(md.getMethod()), md);
      }
      catch(Throwable t)
        {
        System.err.println("Error adding method descriptor atg.nucleus.logging.EmailLogger.logEvent:");
        t.printStackTrace();
        }
    // The merged array replaces the cache; each of the 24 entries that failed above is simply
    // absent from it.
    methodDescriptors = mergeSuperclassMethodBeanInfos(atg.nucleus.logging.EmailLogger.class, bi, map);
  }  
  
  
  /**
   * Builds the 9 property descriptors, keyed by property name. Each pairs a getter and setter
   * resolved by name, parameter types and return type, which are given here, unlike in the method
   * descriptors.
   */
  private void generatePropertyDescriptorData()
  {
    EmailLoggerBeanInfo bi = getEmailLoggerBeanInfo();
    ConcurrentHashMap map = new ConcurrentHashMap();
    try
    
      {
      // The property name passed here must match the map key, since getName returns it and put
      // uses it.
      PropertyDescriptor pd = new PropertyDescriptor(
          "defaultSubject",
          methodReferenceFor(atg.nucleus.logging.EmailLogger.class, "getDefaultSubject", null, "java.lang.String"),
          methodReferenceFor(atg.nucleus.logging.EmailLogger.class, "setDefaultSubject", new String[] { "java.lang.String" }, "void")
          );
      // Bound and constrained are false, so tools do not expect property-change or vetoable-change
      // support for these properties.
      pd.setBound(false);
      pd.setConstrained(false);
      // A null editor class leaves the editor choice to the default lookup of the introspecting
      // tool.
      pd.setPropertyEditorClass(null);
      pd.setExpert(false);
      pd.setHidden(false);
      pd.setShortDescription(mResourceBundle.getString("EmailLogger.defaultSubject.shortDescription"));
      map.put(pd.getName(), pd);
      } 
      catch(Throwable t)
        {
        System.err.println("Error adding property descriptor atg.nucleus.logging.EmailLogger.defaultSubject:");
        t.printStackTrace();
        }
    try
    
      {
      PropertyDescriptor pd = new PropertyDescriptor(
          "defaultRecipients",
          methodReferenceFor(atg.nucleus.logging.EmailLogger.class, "getDefaultRecipients", null, "java.lang.String[]"),
          methodReferenceFor(atg.nucleus.logging.EmailLogger.class, "setDefaultRecipients", new String[] { "java.lang.String[]" }, "void")
          );
      pd.setBound(false);
      pd.setConstrained(false);
      pd.setPropertyEditorClass(null);
      pd.setExpert(false);
      pd.setHidden(false);
      pd.setShortDescription(mResourceBundle.getString("EmailLogger.defaultRecipients.shortDescription"));
      map.put(pd.getName(), pd);
      } 
      catch(Throwable t)
        {
        System.err.println("Error adding property descriptor atg.nucleus.logging.EmailLogger.defaultRecipients:");
        t.printStackTrace();
        }
    try
    
      {
      PropertyDescriptor pd = new PropertyDescriptor(
          "defaultBody",
          methodReferenceFor(atg.nucleus.logging.EmailLogger.class, "getDefaultBody", null, "java.lang.String"),
          methodReferenceFor(atg.nucleus.logging.EmailLogger.class, "setDefaultBody", new String[] { "java.lang.String" }, "void")
          );
      pd.setBound(false);
      pd.setConstrained(false);
      pd.setPropertyEditorClass(null);
      pd.setExpert(false);
      pd.setHidden(false);
      pd.setShortDescription(mResourceBundle.getString("EmailLogger.defaultBody.shortDescription"));
      map.put(pd.getName(), pd);
      } 
      catch(Throwable t)
        {
        System.err.println("Error adding property descriptor atg.nucleus.logging.EmailLogger.defaultBody:");
        t.printStackTrace();
        }
    try
    
      {
      PropertyDescriptor pd = new PropertyDescriptor(
          "logEventThreshold",
          methodReferenceFor(atg.nucleus.logging.EmailLogger.class, "getLogEventThreshold", null, "int"),
          methodReferenceFor(atg.nucleus.logging.EmailLogger.class, "setLogEventThreshold", new String[] { "int" }, "void")
          );
      pd.setBound(false);
      pd.setConstrained(false);
      pd.setPropertyEditorClass(null);
      pd.setExpert(false);
      pd.setHidden(false);
      pd.setShortDescription(mResourceBundle.getString("EmailLogger.logEventThreshold.shortDescription"));
      map.put(pd.getName(), pd);
      } 
      catch(Throwable t)
        {
        System.err.println("Error adding property descriptor atg.nucleus.logging.EmailLogger.logEventThreshold:");
        t.printStackTrace();
        }
    try
    
      {
      PropertyDescriptor pd = new PropertyDescriptor(
          "scheduler",
          methodReferenceFor(atg.nucleus.logging.EmailLogger.class, "getScheduler", null, "atg.service.scheduler.Scheduler"),
          methodReferenceFor(atg.nucleus.logging.EmailLogger.class, "setScheduler", new String[] { "atg.service.scheduler.Scheduler" }, "void")
          );
      pd.setBound(false);
      pd.setConstrained(false);
      pd.setPropertyEditorClass(null);
      // scheduler is the only property marked expert; all the others are plain visible properties.
      pd.setExpert(true);
      pd.setHidden(false);
      pd.setShortDescription(mResourceBundle.getString("EmailLogger.scheduler.shortDescription"));
      map.put(pd.getName(), pd);
      } 
      catch(Throwable t)
        {
        System.err.println("Error adding property descriptor atg.nucleus.logging.EmailLogger.scheduler:");
        t.printStackTrace();
        }
    try
    
      {
      PropertyDescriptor pd = new PropertyDescriptor(
          "schedule",
          methodReferenceFor(atg.nucleus.logging.EmailLogger.class, "getSchedule", null, "atg.service.scheduler.Schedule"),
          methodReferenceFor(atg.nucleus.logging.EmailLogger.class, "setSchedule", new String[] { "atg.service.scheduler.Schedule" }, "void")
          );
      pd.setBound(false);
      pd.setConstrained(false);
      pd.setPropertyEditorClass(null);
      pd.setExpert(false);
      pd.setHidden(false);
      pd.setShortDescription(mResourceBundle.getString("EmailLogger.schedule.shortDescription"));
      map.put(pd.getName(), pd);
      } 
      catch(Throwable t)
        {
        System.err.println("Error adding property descriptor atg.nucleus.logging.EmailLogger.schedule:");
        t.printStackTrace();
        }
    try
    
      {
      PropertyDescriptor pd = new PropertyDescriptor(
          "defaultFrom",
          methodReferenceFor(atg.nucleus.logging.EmailLogger.class, "getDefaultFrom", null, "java.lang.String"),
          methodReferenceFor(atg.nucleus.logging.EmailLogger.class, "setDefaultFrom", new String[] { "java.lang.String" }, "void")
          );
      pd.setBound(false);
      pd.setConstrained(false);
      pd.setPropertyEditorClass(null);
      pd.setExpert(false);
      pd.setHidden(false);
      pd.setShortDescription(mResourceBundle.getString("EmailLogger.defaultFrom.shortDescription"));
      map.put(pd.getName(), pd);
      } 
      catch(Throwable t)
        {
        System.err.println("Error adding property descriptor atg.nucleus.logging.EmailLogger.defaultFrom:");
        t.printStackTrace();
        }
    try
    
      {
      PropertyDescriptor pd = new PropertyDescriptor(
          "defaultExtraHeaders",
          methodReferenceFor(atg.nucleus.logging.EmailLogger.class, "getDefaultExtraHeaders", null, "java.lang.String[]"),
          methodReferenceFor(atg.nucleus.logging.EmailLogger.class, "setDefaultExtraHeaders", new String[] { "java.lang.String[]" }, "void")
          );
      pd.setBound(false);
      pd.setConstrained(false);
      pd.setPropertyEditorClass(null);
      pd.setExpert(false);
      pd.setHidden(false);
      pd.setShortDescription(mResourceBundle.getString("EmailLogger.defaultExtraHeaders.shortDescription"));
      map.put(pd.getName(), pd);
      } 
      catch(Throwable t)
        {
        System.err.println("Error adding property descriptor atg.nucleus.logging.EmailLogger.defaultExtraHeaders:");
        t.printStackTrace();
        }
    try
    
      {
      // The null write method makes emailListenerCount read-only; it exposes only
      // getEmailListenerCount.
      PropertyDescriptor pd = new PropertyDescriptor(
          "emailListenerCount",
          methodReferenceFor(atg.nucleus.logging.EmailLogger.class, "getEmailListenerCount", null, "int"), null
          );
      pd.setBound(false);
      pd.setConstrained(false);
      pd.setPropertyEditorClass(null);
      pd.setExpert(false);
      pd.setHidden(false);
      pd.setShortDescription(mResourceBundle.getString("EmailLogger.emailListenerCount.shortDescription"));
      map.put(pd.getName(), pd);
      } 
      catch(Throwable t)
        {
        System.err.println("Error adding property descriptor atg.nucleus.logging.EmailLogger.emailListenerCount:");
        t.printStackTrace();
        }
    // After the merge, superclass properties appear in the same array as the 9 defined here.
    propertyDescriptors = mergeSuperclassPropertyBeanInfos(atg.nucleus.logging.EmailLogger.class, bi, map);
  }  
  
  
  /* (non-Javadoc)
   * @see java.beans.BeanInfo#getBeanDescriptor()
   */
  @Override
  public BeanDescriptor getBeanDescriptor()
    {
    // Lazy generation: the first call builds the descriptor, and later calls return the cached
    // static value. For example, a first call finds null, runs generateBeanDescriptorData, whose
    // bi.setBeanDescriptor fills the field, and then returns it.
    if (beanDescriptor == null)
      {
      generateBeanDescriptorData();
      }
    return beanDescriptor;
    }
  
  
  /**
   * Writes the shared static field; generateBeanDescriptorData depends on this write, so storing
   * the value anywhere else would make getBeanDescriptor return null.
   */
  @Override
  public void setBeanDescriptor(BeanDescriptor pBeanDescriptor)
    {
    beanDescriptor = pBeanDescriptor;
  }
  
  
  /* (non-Javadoc)
   * @see java.beans.BeanInfo#getEventSetDescriptors()
   */
  @Override
  public EventSetDescriptor[] getEventSetDescriptors()
    {
    // Same lazy pattern: an empty or failed build still leaves a non-null merged array, so
    // regeneration happens only if a caller sets the field back to null.
    if (eventSetDescriptors == null)
      {
      generateEventSetDescriptorData();
      }
    return eventSetDescriptors;
    }
  
  
  @Override
  public void setEventSetDescriptors(EventSetDescriptor[] pEventSetDescriptors)
    {
    // Replaces the cached event sets for every instance; passing null makes the next getter call
    // rebuild them.
    eventSetDescriptors = pEventSetDescriptors;
    }
  
  
  /* (non-Javadoc)
   * @see java.beans.BeanInfo#getMethodDescriptors()
   */
  @Override
  public MethodDescriptor[] getMethodDescriptors()
    {
    // Built on first call from the 24 entries above plus superclass methods, then cached.
    if (methodDescriptors == null)
      {
      generateMethodDescriptorData();
      }
    return methodDescriptors;
    }
  
  
  @Override
  public void setMethodDescriptors(MethodDescriptor[] pMethodDescriptors)
    {
    // Overwrites the shared method cache; null triggers a rebuild on the next getMethodDescriptors
    // call.
    methodDescriptors = pMethodDescriptors;
    }
  
  
  /* (non-Javadoc)
   * @see java.beans.BeanInfo#getPropertyDescriptors()
   */
  @Override
  public PropertyDescriptor[] getPropertyDescriptors()
    {
    // Built on first call from the 9 property entries above plus superclass properties, then
    // cached.
    if (propertyDescriptors == null)
      {
      generatePropertyDescriptorData();
      }
    return propertyDescriptors;
    }
  
  
  @Override
  public void setPropertyDescriptors(PropertyDescriptor[] pPropertyDescriptors)
    {
    // Overwrites the shared property cache for all instances; null forces
    // generatePropertyDescriptorData to run again on the next read.
    propertyDescriptors = pPropertyDescriptors;
    }
  
  }  /*  END OF BEANINFO CLASS  */
