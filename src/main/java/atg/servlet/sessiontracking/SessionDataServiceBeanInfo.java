/*
 * Supplies JavaBeans introspection data for SessionDataService: one bean descriptor, one event
 * set, a list of method descriptors and six read-only property descriptors. Each carries expert
 * and hidden flags, and the visible ones carry short descriptions from a resource bundle. Each
 * public getter builds its array on first call through a matching generate method. That method
 * fetches the shared singleton, which also loads the bundle, fills a map of descriptors and passes
 * it to an inherited merge step. All descriptor state is static, so every instance returns the
 * same arrays. A failure while building one method, property or event entry is printed to standard
 * error, and only that entry is left out.
 */
package atg.servlet.sessiontracking;

import java.beans.BeanDescriptor;
import java.beans.EventSetDescriptor;
import java.beans.MethodDescriptor;
import java.beans.ParameterDescriptor;
import java.beans.PropertyDescriptor;
import java.util.ResourceBundle;
import java.util.concurrent.ConcurrentHashMap;

public class
SessionDataServiceBeanInfo
  extends atg.beaninfo.GeneratedBeanInfo
{
  public static String beanInfoGeneratorVersion = "$Id$";

  /**
   * Singleton created on first use by getSessionDataServiceBeanInfo. It is the object passed to
   * every merge call. The descriptor arrays live in the static fields below, not on this instance.
   */
  static SessionDataServiceBeanInfo mBeanInfo;
  /**
   * Cached results of the generate methods. A null value means the data has not been built yet,
   * and that is what makes the matching getter build it.
   */
  static BeanDescriptor beanDescriptor;
  static EventSetDescriptor[] eventSetDescriptors;
  static MethodDescriptor[] methodDescriptors;
  static PropertyDescriptor[] propertyDescriptors;

  /**
   * Localized text for descriptions and the icon. The generate methods read this field directly,
   * so it must be loaded before any getString call runs.
   */
  static ResourceBundle mResourceBundle;

  /**
   * Loads the bundle on the first call and returns the cached one afterwards. Because the method
   * is static synchronized, concurrent first callers are serialized and the bundle is assigned
   * once. If the bundle is missing, ResourceBundle.getBundle throws MissingResourceException, the
   * field stays null, and a later call tries again.
   */
  private static synchronized ResourceBundle _initResourceBundle() {
    if (mResourceBundle == null)
      mResourceBundle = ResourceBundle.getBundle("atg.servlet.sessiontracking.SessiontrackingBeanInfoResources");
    return mResourceBundle;
  }

  /**
   * Returns the shared instance, creating it on the first call, and loads the resource bundle as a
   * side effect. Each generate method must call this before anything else. Without it, the
   * getString calls that follow would dereference a null bundle and throw NullPointerException.
   */
  private SessionDataServiceBeanInfo getSessionDataServiceBeanInfo() {
    /* Localize Strings */
    _initResourceBundle();
    /* Initialize the beanInfo Singleton */
    if (mBeanInfo == null)
      mBeanInfo = new SessionDataServiceBeanInfo();
    return mBeanInfo;
    
  }

  /**
   * Builds the bean-level descriptor: not expert, not hidden, with a localized short description,
   * two category attributes and an icon attribute. Unlike the other generate methods there is no
   * try block. A missing bundle key therefore escapes from getBeanDescriptor as
   * MissingResourceException. By then beanDescriptor already holds the new, partly filled object,
   * so later calls return it without rebuilding.
   */
  private void 
  generateBeanDescriptorData() {
    // Fetched first so that mResourceBundle is loaded before the getString calls below.
    SessionDataServiceBeanInfo beanInfo = getSessionDataServiceBeanInfo();
    beanDescriptor = new BeanDescriptor(atg.servlet.sessiontracking.SessionDataService.class);
    beanDescriptor.setExpert(false);
    beanDescriptor.setHidden(false);
    // Needs the key SessionDataService.shortDescription in the bundle.
    beanDescriptor.setShortDescription
      (mResourceBundle.getString("SessionDataService.shortDescription"));
    // The two category values are literal strings, not localized. They are stored as named
    // attributes and can be read back through getValue with the same keys.
    beanDescriptor.setValue("functionalComponentCategory", "Services");
    beanDescriptor.setValue("featureComponentCategory", "Session");
    // The icon attribute comes from the bundle, so a missing SessionDataService.icon key fails the
    // whole bean descriptor build, as described above.
    beanDescriptor.setValue("icon", 
                             mResourceBundle.getString("SessionDataService.icon"));
    // setBeanDescriptor writes the same static field that was assigned above, so after this call
    // beanDescriptor still refers to the object just built.
    beanInfo.setBeanDescriptor (beanDescriptor);
    // Runs after the descriptor is fully configured, so the merge sees the finished flags,
    // description and attributes.
    mergeSuperclassAttributeBeanInfos(atg.servlet.sessiontracking.SessionDataService.class, beanInfo);
  }

  /**
   * Describes the single event set, nameContextBinding. Its listeners are
   * NameContextBindingListener objects, registered and unregistered through the two methods named
   * here. The listener-method name array is empty, so the descriptor lists no individual listener
   * callbacks.
   */
  private void 
  generateEventSetDescriptorData() {
    SessionDataServiceBeanInfo beanInfo = getSessionDataServiceBeanInfo();
    // Keyed by event set name. ConcurrentHashMap rejects null keys and values, and a second put
    // under the same name replaces the first entry.
    ConcurrentHashMap descriptors = new ConcurrentHashMap();
    try {
      // The EventSetDescriptor constructor looks up the named add and remove methods on
      // SessionDataService by reflection. If either cannot be found it throws
      // IntrospectionException, which lands in the catch below.
      EventSetDescriptor eventSetDesc = 
        new EventSetDescriptor
          (atg.servlet.sessiontracking.SessionDataService.class,
           "nameContextBinding",
           atg.naming.NameContextBindingListener.class, 
           new String[] {},
           "addNameContextBindingListener", "removeNameContextBindingListener");
      // The event set is expert but visible, and it needs the nameContextBinding.shortDescription
      // key. If that key is missing, the whole event set is dropped, not just its text.
      eventSetDesc.setExpert(true);
      eventSetDesc.setHidden(false);
      eventSetDesc.setShortDescription
        (mResourceBundle.getString("SessionDataService.nameContextBinding.shortDescription"));
      descriptors.put(eventSetDesc.getName(), eventSetDesc);
    } catch (Throwable x) {
      System.err.println("Error adding event descriptor atg.servlet.sessiontracking.SessionDataService.nameContextBinding:");
      x.printStackTrace();
    }    
    // The merge still runs when the single entry failed and the map is empty. A failed entry
    // therefore never prevents eventSetDescriptors from being assigned.
    eventSetDescriptors =
      mergeSuperclassEventSetBeanInfos(atg.servlet.sessiontracking.SessionDataService.class, beanInfo, descriptors);
  }

  /**
   * Builds one MethodDescriptor per listed SessionDataService method, each in its own try block,
   * so a failed lookup or missing bundle key drops only that method. Hidden entries never request
   * a method short description, so they need no bundle key for the method. Of the visible entries,
   * all except getNameContext and getName are marked expert. The map is keyed by methodSignature
   * of the resolved Method, so a later entry with an equal key replaces an earlier one.
   */
  private void 
  generateMethodDescriptorData() {
    SessionDataServiceBeanInfo beanInfo = getSessionDataServiceBeanInfo();
    ConcurrentHashMap descriptors = new ConcurrentHashMap();
    try {
      // A null parameter-type array asks for the no-argument doStartService. The fourth argument
      // is null in every method entry, whereas the property entries pass a type name in that
      // position.
      MethodDescriptor methodDesc = 
        new MethodDescriptor(methodReferenceFor(atg.servlet.sessiontracking.SessionDataService.class,
                                                "doStartService",
                                                null,
                                                null));
      methodDesc.setExpert(false);
      methodDesc.setHidden(true);
      // Any throwable from resolving the method, building its descriptor or computing its key
      // reaches the catch below. The catch prints the qualified method name and a stack trace to
      // standard error, then moves on to the next entry.
      descriptors.put(methodSignature(methodDesc.getMethod()), methodDesc);
    } catch (Throwable x) {
      System.err.println("Error adding method descriptor atg.servlet.sessiontracking.SessionDataService.doStartService:");
      x.printStackTrace();
    }
  // Independent of the block above: a doStartService failure does not stop this lookup.
  try {
      MethodDescriptor methodDesc = 
        new MethodDescriptor(methodReferenceFor(atg.servlet.sessiontracking.SessionDataService.class,
                                                "doStopService",
                                                null,
                                                null));
      methodDesc.setExpert(false);
      methodDesc.setHidden(true);
      descriptors.put(methodSignature(methodDesc.getMethod()), methodDesc);
    } catch (Throwable x) {
      System.err.println("Error adding method descriptor atg.servlet.sessiontracking.SessionDataService.doStopService:");
      x.printStackTrace();
    }
  // startService is hidden, yet it is the only method entry whose parameter gets a localized
  // description. The key ends in param0, matching index 0 of the params array, so a missing key
  // drops the whole startService entry.
  try {
      ParameterDescriptor params[] = null;
      ParameterDescriptor param;
      params = new ParameterDescriptor[1];
      param = new ParameterDescriptor();
      param.setName("pEvent");
      param.setShortDescription
        (mResourceBundle.getString("SessionDataService.startService.param0.shortDescription"));
      params[0] = param;
      // Parameter types are given as fully qualified class names. params[i] describes the i-th
      // declared parameter, so both arrays must list parameters in the same order.
      MethodDescriptor methodDesc = 
        new MethodDescriptor(methodReferenceFor(atg.servlet.sessiontracking.SessionDataService.class,
                                                "startService",
                                                new String[] { 
     "atg.nucleus.ServiceEvent"
                                                },
                                                null),
                             params);
      methodDesc.setExpert(false);
      methodDesc.setHidden(true);
      descriptors.put(methodSignature(methodDesc.getMethod()), methodDesc);
    } catch (Throwable x) {
      System.err.println("Error adding method descriptor atg.servlet.sessiontracking.SessionDataService.startService:");
      x.printStackTrace();
    }
  try {
      MethodDescriptor methodDesc = 
        new MethodDescriptor(methodReferenceFor(atg.servlet.sessiontracking.SessionDataService.class,
                                                "stopService",
                                                null,
                                                null));
      methodDesc.setExpert(true);
      methodDesc.setHidden(false);
      // A visible entry needs its shortDescription key. If getString throws
      // MissingResourceException, the entire stopService descriptor is discarded, not just its
      // text.
      methodDesc.setShortDescription
        (mResourceBundle.getString("SessionDataService.stopService.shortDescription"));
      descriptors.put(methodSignature(methodDesc.getMethod()), methodDesc);
    } catch (Throwable x) {
      System.err.println("Error adding method descriptor atg.servlet.sessiontracking.SessionDataService.stopService:");
      x.printStackTrace();
    }
  try {
      MethodDescriptor methodDesc = 
        new MethodDescriptor(methodReferenceFor(atg.servlet.sessiontracking.SessionDataService.class,
                                                "getNucleus",
                                                null,
                                                null));
      methodDesc.setExpert(true);
      methodDesc.setHidden(false);
      methodDesc.setShortDescription
        (mResourceBundle.getString("SessionDataService.getNucleus.shortDescription"));
      descriptors.put(methodSignature(methodDesc.getMethod()), methodDesc);
    } catch (Throwable x) {
      System.err.println("Error adding method descriptor atg.servlet.sessiontracking.SessionDataService.getNucleus:");
      x.printStackTrace();
    }
  try {
      MethodDescriptor methodDesc = 
        new MethodDescriptor(methodReferenceFor(atg.servlet.sessiontracking.SessionDataService.class,
                                                "getServiceConfiguration",
                                                null,
                                                null));
      methodDesc.setExpert(true);
      methodDesc.setHidden(false);
      methodDesc.setShortDescription
        (mResourceBundle.getString("SessionDataService.getServiceConfiguration.shortDescription"));
      descriptors.put(methodSignature(methodDesc.getMethod()), methodDesc);
    } catch (Throwable x) {
      System.err.println("Error adding method descriptor atg.servlet.sessiontracking.SessionDataService.getServiceConfiguration:");
      x.printStackTrace();
    }
  try {
      MethodDescriptor methodDesc = 
        new MethodDescriptor(methodReferenceFor(atg.servlet.sessiontracking.SessionDataService.class,
                                                "isRunning",
                                                null,
                                                null));
      methodDesc.setExpert(true);
      methodDesc.setHidden(false);
      methodDesc.setShortDescription
        (mResourceBundle.getString("SessionDataService.isRunning.shortDescription"));
      descriptors.put(methodSignature(methodDesc.getMethod()), methodDesc);
    } catch (Throwable x) {
      System.err.println("Error adding method descriptor atg.servlet.sessiontracking.SessionDataService.isRunning:");
      x.printStackTrace();
    }
  // The add and remove listener methods take a NameContextBindingListener, and their names match
  // those given to the event set descriptor above. Their single parameter carries a name but no
  // description.
  try {
      ParameterDescriptor params[] = null;
      ParameterDescriptor param;
      params = new ParameterDescriptor[1];
      param = new ParameterDescriptor();
      param.setName("pListener");
      params[0] = param;
      MethodDescriptor methodDesc = 
        new MethodDescriptor(methodReferenceFor(atg.servlet.sessiontracking.SessionDataService.class,
                                                "addNameContextBindingListener",
                                                new String[] { 
     "atg.naming.NameContextBindingListener"
                                                },
                                                null),
                             params);
      methodDesc.setExpert(true);
      methodDesc.setHidden(false);
      methodDesc.setShortDescription
        (mResourceBundle.getString("SessionDataService.addNameContextBindingListener.shortDescription"));
      descriptors.put(methodSignature(methodDesc.getMethod()), methodDesc);
    } catch (Throwable x) {
      System.err.println("Error adding method descriptor atg.servlet.sessiontracking.SessionDataService.addNameContextBindingListener:");
      x.printStackTrace();
    }
  try {
      ParameterDescriptor params[] = null;
      ParameterDescriptor param;
      params = new ParameterDescriptor[1];
      param = new ParameterDescriptor();
      param.setName("pListener");
      params[0] = param;
      MethodDescriptor methodDesc = 
        new MethodDescriptor(methodReferenceFor(atg.servlet.sessiontracking.SessionDataService.class,
                                                "removeNameContextBindingListener",
                                                new String[] { 
     "atg.naming.NameContextBindingListener"
                                                },
                                                null),
                             params);
      methodDesc.setExpert(true);
      methodDesc.setHidden(false);
      methodDesc.setShortDescription
        (mResourceBundle.getString("SessionDataService.removeNameContextBindingListener.shortDescription"));
      descriptors.put(methodSignature(methodDesc.getMethod()), methodDesc);
    } catch (Throwable x) {
      System.err.println("Error adding method descriptor atg.servlet.sessiontracking.SessionDataService.removeNameContextBindingListener:");
      x.printStackTrace();
    }
  try {
      ParameterDescriptor params[] = null;
      ParameterDescriptor param;
      params = new ParameterDescriptor[1];
      param = new ParameterDescriptor();
      param.setName("pEvent");
      params[0] = param;
      // The binding callbacks take a NameContextBindingEvent. They are hidden, so no bundle lookup
      // happens for them.
      MethodDescriptor methodDesc = 
        new MethodDescriptor(methodReferenceFor(atg.servlet.sessiontracking.SessionDataService.class,
                                                "nameContextElementBound",
                                                new String[] { 
     "atg.naming.NameContextBindingEvent"
                                                },
                                                null),
                             params);
      methodDesc.setExpert(false);
      methodDesc.setHidden(true);
      descriptors.put(methodSignature(methodDesc.getMethod()), methodDesc);
    } catch (Throwable x) {
      System.err.println("Error adding method descriptor atg.servlet.sessiontracking.SessionDataService.nameContextElementBound:");
      x.printStackTrace();
    }
  try {
      ParameterDescriptor params[] = null;
      ParameterDescriptor param;
      params = new ParameterDescriptor[1];
      param = new ParameterDescriptor();
      param.setName("pEvent");
      params[0] = param;
      MethodDescriptor methodDesc = 
        new MethodDescriptor(methodReferenceFor(atg.servlet.sessiontracking.SessionDataService.class,
                                                "nameContextElementUnbound",
                                                new String[] { 
     "atg.naming.NameContextBindingEvent"
                                                },
                                                null),
                             params);
      methodDesc.setExpert(false);
      methodDesc.setHidden(true);
      descriptors.put(methodSignature(methodDesc.getMethod()), methodDesc);
    } catch (Throwable x) {
      System.err.println("Error adding method descriptor atg.servlet.sessiontracking.SessionDataService.nameContextElementUnbound:");
      x.printStackTrace();
    }
  try {
      MethodDescriptor methodDesc = 
        new MethodDescriptor(methodReferenceFor(atg.servlet.sessiontracking.SessionDataService.class,
                                                "getNameContext",
                                                null,
                                                null));
      methodDesc.setExpert(false);
      methodDesc.setHidden(false);
      methodDesc.setShortDescription
        (mResourceBundle.getString("SessionDataService.getNameContext.shortDescription"));
      descriptors.put(methodSignature(methodDesc.getMethod()), methodDesc);
    } catch (Throwable x) {
      System.err.println("Error adding method descriptor atg.servlet.sessiontracking.SessionDataService.getNameContext:");
      x.printStackTrace();
    }
  try {
      MethodDescriptor methodDesc = 
        new MethodDescriptor(methodReferenceFor(atg.servlet.sessiontracking.SessionDataService.class,
                                                "getName",
                                                null,
                                                null));
      methodDesc.setExpert(false);
      methodDesc.setHidden(false);
      methodDesc.setShortDescription
        (mResourceBundle.getString("SessionDataService.getName.shortDescription"));
      descriptors.put(methodSignature(methodDesc.getMethod()), methodDesc);
    } catch (Throwable x) {
      System.err.println("Error adding method descriptor atg.servlet.sessiontracking.SessionDataService.getName:");
      x.printStackTrace();
    }
  // The element-access methods getElement, removeElement and isElementBound each take one String
  // parameter, named pName in every entry.
  try {
      ParameterDescriptor params[] = null;
      ParameterDescriptor param;
      params = new ParameterDescriptor[1];
      param = new ParameterDescriptor();
      param.setName("pName");
      params[0] = param;
      MethodDescriptor methodDesc = 
        new MethodDescriptor(methodReferenceFor(atg.servlet.sessiontracking.SessionDataService.class,
                                                "getElement",
                                                new String[] { 
     "java.lang.String"
                                                },
                                                null),
                             params);
      methodDesc.setExpert(false);
      methodDesc.setHidden(true);
      descriptors.put(methodSignature(methodDesc.getMethod()), methodDesc);
    } catch (Throwable x) {
      System.err.println("Error adding method descriptor atg.servlet.sessiontracking.SessionDataService.getElement:");
      x.printStackTrace();
    }
  // putElement is the only two-parameter entry. The type array is String then Object, and params
  // holds pName at index 0 and pElement at index 1, index for index.
  try {
      ParameterDescriptor params[] = null;
      ParameterDescriptor param;
      params = new ParameterDescriptor[2];
      param = new ParameterDescriptor();
      param.setName("pName");
      params[0] = param;
      param = new ParameterDescriptor();
      param.setName("pElement");
      params[1] = param;
      MethodDescriptor methodDesc = 
        new MethodDescriptor(methodReferenceFor(atg.servlet.sessiontracking.SessionDataService.class,
                                                "putElement",
                                                new String[] { 
     "java.lang.String",
     "java.lang.Object"
                                                },
                                                null),
                             params);
      methodDesc.setExpert(false);
      methodDesc.setHidden(true);
      descriptors.put(methodSignature(methodDesc.getMethod()), methodDesc);
    } catch (Throwable x) {
      System.err.println("Error adding method descriptor atg.servlet.sessiontracking.SessionDataService.putElement:");
      x.printStackTrace();
    }
  try {
      ParameterDescriptor params[] = null;
      ParameterDescriptor param;
      params = new ParameterDescriptor[1];
      param = new ParameterDescriptor();
      param.setName("pName");
      params[0] = param;
      MethodDescriptor methodDesc = 
        new MethodDescriptor(methodReferenceFor(atg.servlet.sessiontracking.SessionDataService.class,
                                                "removeElement",
                                                new String[] { 
     "java.lang.String"
                                                },
                                                null),
                             params);
      methodDesc.setExpert(false);
      methodDesc.setHidden(true);
      descriptors.put(methodSignature(methodDesc.getMethod()), methodDesc);
    } catch (Throwable x) {
      System.err.println("Error adding method descriptor atg.servlet.sessiontracking.SessionDataService.removeElement:");
      x.printStackTrace();
    }
  try {
      ParameterDescriptor params[] = null;
      ParameterDescriptor param;
      params = new ParameterDescriptor[1];
      param = new ParameterDescriptor();
      param.setName("pName");
      params[0] = param;
      MethodDescriptor methodDesc = 
        new MethodDescriptor(methodReferenceFor(atg.servlet.sessiontracking.SessionDataService.class,
                                                "isElementBound",
                                                new String[] { 
     "java.lang.String"
                                                },
                                                null),
                             params);
      methodDesc.setExpert(false);
      methodDesc.setHidden(true);
      descriptors.put(methodSignature(methodDesc.getMethod()), methodDesc);
    } catch (Throwable x) {
      System.err.println("Error adding method descriptor atg.servlet.sessiontracking.SessionDataService.isElementBound:");
      x.printStackTrace();
    }
  // listElementNames and listElements are looked up with no parameters and are hidden.
  try {
      MethodDescriptor methodDesc = 
        new MethodDescriptor(methodReferenceFor(atg.servlet.sessiontracking.SessionDataService.class,
                                                "listElementNames",
                                                null,
                                                null));
      methodDesc.setExpert(false);
      methodDesc.setHidden(true);
      descriptors.put(methodSignature(methodDesc.getMethod()), methodDesc);
    } catch (Throwable x) {
      System.err.println("Error adding method descriptor atg.servlet.sessiontracking.SessionDataService.listElementNames:");
      x.printStackTrace();
    }
  try {
      MethodDescriptor methodDesc = 
        new MethodDescriptor(methodReferenceFor(atg.servlet.sessiontracking.SessionDataService.class,
                                                "listElements",
                                                null,
                                                null));
      methodDesc.setExpert(false);
      methodDesc.setHidden(true);
      descriptors.put(methodSignature(methodDesc.getMethod()), methodDesc);
    } catch (Throwable x) {
      System.err.println("Error adding method descriptor atg.servlet.sessiontracking.SessionDataService.listElements:");
      x.printStackTrace();
    }
  try {
      ParameterDescriptor params[] = null;
      ParameterDescriptor param;
      params = new ParameterDescriptor[1];
      param = new ParameterDescriptor();
      param.setName("pContext");
      params[0] = param;
      // The session callbacks are resolved against the servlet API type HttpSessionContext, so the
      // lookup fails if the method on SessionDataService declares a different parameter type.
      MethodDescriptor methodDesc = 
        new MethodDescriptor(methodReferenceFor(atg.servlet.sessiontracking.SessionDataService.class,
                                                "sessionBound",
                                                new String[] { 
     "javax.servlet.http.HttpSessionContext"
                                                },
                                                null),
                             params);
      methodDesc.setExpert(false);
      methodDesc.setHidden(true);
      descriptors.put(methodSignature(methodDesc.getMethod()), methodDesc);
    } catch (Throwable x) {
      System.err.println("Error adding method descriptor atg.servlet.sessiontracking.SessionDataService.sessionBound:");
      x.printStackTrace();
    }
  try {
      ParameterDescriptor params[] = null;
      ParameterDescriptor param;
      params = new ParameterDescriptor[1];
      param = new ParameterDescriptor();
      param.setName("pContext");
      params[0] = param;
      MethodDescriptor methodDesc = 
        new MethodDescriptor(methodReferenceFor(atg.servlet.sessiontracking.SessionDataService.class,
                                                "sessionUnbound",
                                                new String[] { 
     "javax.servlet.http.HttpSessionContext"
                                                },
                                                null),
                             params);
      methodDesc.setExpert(false);
      methodDesc.setHidden(true);
      descriptors.put(methodSignature(methodDesc.getMethod()), methodDesc);
    } catch (Throwable x) {
      System.err.println("Error adding method descriptor atg.servlet.sessiontracking.SessionDataService.sessionUnbound:");
      x.printStackTrace();
    }
  try {
      MethodDescriptor methodDesc = 
        new MethodDescriptor(methodReferenceFor(atg.servlet.sessiontracking.SessionDataService.class,
                                                "getAdminServlet",
                                                null,
                                                null));
      methodDesc.setExpert(false);
      methodDesc.setHidden(true);
      descriptors.put(methodSignature(methodDesc.getMethod()), methodDesc);
    } catch (Throwable x) {
      System.err.println("Error adding method descriptor atg.servlet.sessiontracking.SessionDataService.getAdminServlet:");
      x.printStackTrace();
    }
  // The parameter type is written as the primitive name boolean, not java.lang.Boolean, so it must
  // match a primitive parameter.
  try {
      ParameterDescriptor params[] = null;
      ParameterDescriptor param;
      params = new ParameterDescriptor[1];
      param = new ParameterDescriptor();
      param.setName("pUseRequestedSessionIdIfNeeded");
      params[0] = param;
      MethodDescriptor methodDesc = 
        new MethodDescriptor(methodReferenceFor(atg.servlet.sessiontracking.SessionDataService.class,
                                                "getSessionConfirmationNumber",
                                                new String[] { 
     "boolean"
                                                },
                                                null),
                             params);
      methodDesc.setExpert(false);
      methodDesc.setHidden(true);
      descriptors.put(methodSignature(methodDesc.getMethod()), methodDesc);
    } catch (Throwable x) {
      System.err.println("Error adding method descriptor atg.servlet.sessiontracking.SessionDataService.getSessionConfirmationNumber:");
      x.printStackTrace();
    }
  // A second sessionUnbound entry, this one taking a SessionData instead of an HttpSessionContext.
  // It stays as a separate map entry only if methodSignature yields different keys for the two
  // overloads; otherwise it replaces the earlier one. Its error message text is the same as the
  // earlier one, so the log alone does not tell which overload failed.
  try {
      ParameterDescriptor params[] = null;
      ParameterDescriptor param;
      params = new ParameterDescriptor[1];
      param = new ParameterDescriptor();
      param.setName("pSession");
      params[0] = param;
      MethodDescriptor methodDesc = 
        new MethodDescriptor(methodReferenceFor(atg.servlet.sessiontracking.SessionDataService.class,
                                                "sessionUnbound",
                                                new String[] { 
     "atg.servlet.sessiontracking.SessionData"
                                                },
                                                null),
                             params);
      methodDesc.setExpert(false);
      methodDesc.setHidden(true);
      descriptors.put(methodSignature(methodDesc.getMethod()), methodDesc);
    } catch (Throwable x) {
      System.err.println("Error adding method descriptor atg.servlet.sessiontracking.SessionDataService.sessionUnbound:");
      x.printStackTrace();
    }
    // As with event sets, the merge runs on whatever entries survived, so methodDescriptors is
    // assigned even when some lookups failed.
    methodDescriptors = mergeSuperclassMethodBeanInfos(atg.servlet.sessiontracking.SessionDataService.class,
                                                        beanInfo, descriptors);
  }

  /**
   * Builds six property descriptors: adminServlet, running, serviceConfiguration, name,
   * nameContext and nucleus. Each passes a getter reference and null as the write method, so every
   * property here is read-only. None is bound or constrained, and none names an editor class. The
   * map is keyed by property name, so the six names give six distinct entries.
   */
  private void 
  generatePropertyDescriptorData() {
    SessionDataServiceBeanInfo beanInfo = getSessionDataServiceBeanInfo();
    ConcurrentHashMap descriptors = new ConcurrentHashMap();
    try {
      // The property name and getter are given separately. For example, running is read through
      // isRunning with type boolean, and adminServlet through getAdminServlet with type
      // javax.servlet.Servlet.
      PropertyDescriptor propDesc = 
        new PropertyDescriptor("adminServlet", 
                               methodReferenceFor(atg.servlet.sessiontracking.SessionDataService.class,
                                                  "getAdminServlet",
                                               null,
                                               "javax.servlet.Servlet"),
                               null
                               );
      propDesc.setBound(false);
      propDesc.setConstrained(false);
      // A null editor class leaves tools to use the usual java.beans editor lookup for the
      // property type.
      propDesc.setPropertyEditorClass(null);
      propDesc.setExpert(false);
      // adminServlet is the only hidden property, and it is the one property that looks up no
      // description.
      propDesc.setHidden(true);
      descriptors.put(propDesc.getName(), propDesc);
    } catch (Throwable x) {
      System.err.println("Error adding property descriptor atg.servlet.sessiontracking.SessionDataService.adminServlet:");
      x.printStackTrace();
    }
  try {
      PropertyDescriptor propDesc = 
        new PropertyDescriptor("running", 
                               methodReferenceFor(atg.servlet.sessiontracking.SessionDataService.class,
                                                  "isRunning",
                                               null,
                                               "boolean"),
                               null
                               );
      propDesc.setBound(false);
      propDesc.setConstrained(false);
      propDesc.setPropertyEditorClass(null);
      // running, serviceConfiguration and nucleus are marked expert. name and nameContext are not.
      propDesc.setExpert(true);
      propDesc.setHidden(false);
      propDesc.setShortDescription
        (mResourceBundle.getString("SessionDataService.running.shortDescription"));
      descriptors.put(propDesc.getName(), propDesc);
    } catch (Throwable x) {
      System.err.println("Error adding property descriptor atg.servlet.sessiontracking.SessionDataService.running:");
      x.printStackTrace();
    }
  try {
      PropertyDescriptor propDesc = 
        new PropertyDescriptor("serviceConfiguration", 
                               methodReferenceFor(atg.servlet.sessiontracking.SessionDataService.class,
                                                  "getServiceConfiguration",
                                               null,
                                               "atg.nucleus.Configuration"),
                               null
                               );
      propDesc.setBound(false);
      propDesc.setConstrained(false);
      propDesc.setPropertyEditorClass(null);
      propDesc.setExpert(true);
      propDesc.setHidden(false);
      propDesc.setShortDescription
        (mResourceBundle.getString("SessionDataService.serviceConfiguration.shortDescription"));
      descriptors.put(propDesc.getName(), propDesc);
    } catch (Throwable x) {
      System.err.println("Error adding property descriptor atg.servlet.sessiontracking.SessionDataService.serviceConfiguration:");
      x.printStackTrace();
    }
  try {
      PropertyDescriptor propDesc = 
        new PropertyDescriptor("name", 
                               methodReferenceFor(atg.servlet.sessiontracking.SessionDataService.class,
                                                  "getName",
                                               null,
                                               "java.lang.String"),
                               null
                               );
      propDesc.setBound(false);
      propDesc.setConstrained(false);
      propDesc.setPropertyEditorClass(null);
      propDesc.setExpert(false);
      propDesc.setHidden(false);
      propDesc.setShortDescription
        (mResourceBundle.getString("SessionDataService.name.shortDescription"));
      descriptors.put(propDesc.getName(), propDesc);
    } catch (Throwable x) {
      System.err.println("Error adding property descriptor atg.servlet.sessiontracking.SessionDataService.name:");
      x.printStackTrace();
    }
  try {
      PropertyDescriptor propDesc = 
        new PropertyDescriptor("nameContext", 
                               methodReferenceFor(atg.servlet.sessiontracking.SessionDataService.class,
                                                  "getNameContext",
                                               null,
                                               "atg.naming.NameContext"),
                               null
                               );
      propDesc.setBound(false);
      propDesc.setConstrained(false);
      propDesc.setPropertyEditorClass(null);
      propDesc.setExpert(false);
      propDesc.setHidden(false);
      propDesc.setShortDescription
        (mResourceBundle.getString("SessionDataService.nameContext.shortDescription"));
      descriptors.put(propDesc.getName(), propDesc);
    } catch (Throwable x) {
      System.err.println("Error adding property descriptor atg.servlet.sessiontracking.SessionDataService.nameContext:");
      x.printStackTrace();
    }
  try {
      PropertyDescriptor propDesc = 
        new PropertyDescriptor("nucleus", 
                               methodReferenceFor(atg.servlet.sessiontracking.SessionDataService.class,
                                                  "getNucleus",
                                               null,
                                               "atg.nucleus.Nucleus"),
                               null
                               );
      propDesc.setBound(false);
      propDesc.setConstrained(false);
      propDesc.setPropertyEditorClass(null);
      propDesc.setExpert(true);
      propDesc.setHidden(false);
      propDesc.setShortDescription
        (mResourceBundle.getString("SessionDataService.nucleus.shortDescription"));
      descriptors.put(propDesc.getName(), propDesc);
    } catch (Throwable x) {
      System.err.println("Error adding property descriptor atg.servlet.sessiontracking.SessionDataService.nucleus:");
      x.printStackTrace();
    }
    // The merge receives the surviving property entries, and its result becomes the cached array
    // returned by getPropertyDescriptors.
    propertyDescriptors =
      mergeSuperclassPropertyBeanInfos(atg.servlet.sessiontracking.SessionDataService.class, beanInfo, descriptors);
  }

  /**
   * Lazy getter: the first call, or the first call after setBeanDescriptor(null), builds the
   * descriptor, and later calls return the cached static value.
   */
  public BeanDescriptor getBeanDescriptor() {
    if (beanDescriptor == null) {
      generateBeanDescriptorData();
    }
    return beanDescriptor;
  }

  /**
   * Writes the static field, so every instance sees the change. Passing null makes the next
   * getBeanDescriptor rebuild from the bundle.
   */
  public void setBeanDescriptor(BeanDescriptor newBeanDescriptor) {
    beanDescriptor = newBeanDescriptor;
  }

  /**
   * Builds the event set array on first use, then returns the same cached array on each later
   * call.
   */
  public EventSetDescriptor[] getEventSetDescriptors() {
    if (eventSetDescriptors == null) {
      generateEventSetDescriptorData();
    }
    return eventSetDescriptors;
  }

  /**
   * Replaces the shared array for all instances. A null argument causes a rebuild on the next
   * getEventSetDescriptors call.
   */
  public void setEventSetDescriptors(EventSetDescriptor[] newEventSetDescriptors) {
    eventSetDescriptors = newEventSetDescriptors;
  }

  /**
   * Builds the method array on first use. That build makes one reflective lookup for each listed
   * method, and all later calls return the cached result.
   */
  public MethodDescriptor[] getMethodDescriptors() {
    if (methodDescriptors == null) {
      generateMethodDescriptorData();
    }
    return methodDescriptors;
  }

  /**
   * Replaces the shared method array. A null argument causes all the lookups to run again on the
   * next get.
   */
  public void setMethodDescriptors(MethodDescriptor[] newMethodDescriptors) {
    methodDescriptors = newMethodDescriptors;
  }

  /**
   * Builds the property array on first use and returns the cached array afterwards.
   */
  public PropertyDescriptor[] getPropertyDescriptors() {
    if (propertyDescriptors == null) {
      generatePropertyDescriptorData();
    }
    return propertyDescriptors;
  }

  /**
   * Replaces the shared property array for every instance. Passing null forces
   * generatePropertyDescriptorData to run again on the next get.
   */
  public void setPropertyDescriptors(PropertyDescriptor[] newPropertyDescriptors) {
    propertyDescriptors = newPropertyDescriptors;
  }

}
