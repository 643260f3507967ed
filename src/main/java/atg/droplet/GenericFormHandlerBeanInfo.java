/*
 * Describes the GenericFormHandler bean to java.beans introspection by building its bean,
 * event-set, method and property descriptors on first request. Each descriptor carries expert and
 * hidden flags, and the visible ones also get short descriptions from the
 * atg.droplet.DropletBeanInfoResources bundle. Each public getter checks a static cache and, if it
 * is null, calls a private generate method. That method fills a map and hands it, with the class
 * and one shared instance, to an inherited merge helper, and the result becomes the cached value.
 * The bundle must be loaded before any description is read, so each generate method first calls
 * the shared-instance accessor.
 */
package atg.droplet;

import atg.beaninfo.GeneratedBeanInfo;

import java.beans.BeanDescriptor;
import java.beans.EventSetDescriptor;
import java.beans.MethodDescriptor;
import java.beans.ParameterDescriptor;
import java.beans.PropertyDescriptor;
import java.util.ResourceBundle;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Holds no per-instance state: every descriptor field is static and the overridden setters write
 * those statics, so a value stored through any instance is what every later getter call returns.
 * That includes the shared instance the generate methods pass to the merge helpers.
 */
public class GenericFormHandlerBeanInfo extends GeneratedBeanInfo {
  public static String beanInfoGeneratorVersion = "$Id$";

  /** Bean info member variables **/
  static GenericFormHandlerBeanInfo mBeanInfo;
  /**
   * Cached bean descriptor, null until getBeanDescriptor first builds it. setBeanDescriptor
   * replaces it, so storing null there makes the next getBeanDescriptor call build it again.
   */
  static BeanDescriptor beanDescriptor;
  /**
   * Cached event-set descriptors, filled from the merge helper's result on the first
   * getEventSetDescriptors call that finds this null.
   */
  static EventSetDescriptor[] eventSetDescriptors;
  /**
   * Cached method descriptors; the map handed to the merge helper holds at most 36 entries, one
   * per block in generateMethodDescriptorData that completes without throwing.
   */
  static MethodDescriptor[] methodDescriptors;
  /**
   * Cached property descriptors; the map handed to the merge helper holds at most 14 entries, one
   * per property block that completes.
   */
  static PropertyDescriptor[] propertyDescriptors;
  /**
   * Loaded once by _initResourceBundle and then read directly by the generate methods through
   * getString, which throws MissingResourceException for a key the bundle does not contain.
   */
  static ResourceBundle mResourceBundle;

  /**
   * Initialize the ResourceBundle
   */
  private static synchronized ResourceBundle _initResourceBundle() {
    // Synchronized on the class, so concurrent first callers load the bundle only once. If
    // getBundle throws MissingResourceException because no bundle of that base name exists, the
    // field stays null and the exception reaches the caller, so a later call tries the load again.
    if (mResourceBundle == null)
      mResourceBundle = ResourceBundle.getBundle("atg.droplet.DropletBeanInfoResources");
    return mResourceBundle;
  }

  /**
   * Methods to instantiate the objects which are used above
   */
  private GenericFormHandlerBeanInfo getGenericFormHandlerBeanInfo() {
    /* Initialize the resourceBundle */
    _initResourceBundle();
    // Creates the shared instance on first use and returns that same instance afterwards. The
    // bundle call above runs on every invocation but loads only once, and it guarantees that
    // mResourceBundle is non-null before any generate method calls getString.
    if (mBeanInfo == null) mBeanInfo = new GenericFormHandlerBeanInfo();
    return mBeanInfo;
  }

  /**
   * Methods to generate initial bean descriptors if properties are null
   */
  private void generateBeanDescriptorData() {
    /* Initialize the BeanInfos */
    GenericFormHandlerBeanInfo genericFormHandlerBeanInfo = getGenericFormHandlerBeanInfo();
    // Assigned to the static field before the bundle lookups below. This method has no try/catch,
    // so a missing key propagates MissingResourceException to the caller of getBeanDescriptor,
    // unlike the per-entry catches in the other generate methods.
    beanDescriptor = new BeanDescriptor(GenericFormHandler.class);
    // Neither expert nor hidden, so bean tools list the component itself in their normal view.
    beanDescriptor.setExpert(false);
    beanDescriptor.setHidden(false);
    beanDescriptor.setShortDescription(mResourceBundle.getString("GenericFormHandler.shortDescription"));
    // Tools read these attributes back through getValue by key. Only the icon comes from the
    // bundle; both category values are fixed here.
    beanDescriptor.setValue("functionalComponentCategory", "Form Handlers");
    beanDescriptor.setValue("featureComponentCategory", "");
    beanDescriptor.setValue("icon", mResourceBundle.getString("GenericFormHandler.icon"));
    // The shared instance's setter writes the same static field, so this re-stores the descriptor
    // just assigned. Doing it before the merge call means the instance passed there already
    // reports this descriptor.
    genericFormHandlerBeanInfo.setBeanDescriptor(beanDescriptor);
    // Nothing is taken from this call's result. getBeanDescriptor returns whatever the static
    // field holds once this method finishes.
    mergeSuperclassAttributeBeanInfos(GenericFormHandler.class, genericFormHandlerBeanInfo);
  }

  /**
   * Declares no event sets of its own: the map passed to the merge helper stays empty, so the
   * cached array is exactly what the helper returns for this class, the shared instance and that
   * empty map.
   */
  private void generateEventSetDescriptorData() {
    /* Initialize the BeanInfos */
    GenericFormHandlerBeanInfo genericFormHandlerBeanInfo = getGenericFormHandlerBeanInfo();
    // Left empty on purpose; no block here adds an event set, unlike the method and property maps.
    ConcurrentHashMap eventSetHashTable = new ConcurrentHashMap();
    eventSetDescriptors =
        mergeSuperclassEventSetBeanInfos(GenericFormHandler.class, genericFormHandlerBeanInfo, eventSetHashTable);
  }

  /**
   * Registers the methods exposed to tools. Each block resolves one method of GenericFormHandler
   * by name and fully qualified parameter type names, names its parameters, sets the expert and
   * hidden flags and stores the descriptor under its signature. The merge helper's result from the
   * filled map becomes the cache.
   */
  private void generateMethodDescriptorData() {
    /* Initialize the BeanInfos */
    GenericFormHandlerBeanInfo genericFormHandlerBeanInfo = getGenericFormHandlerBeanInfo();
    // Keyed by methodSignature of the resolved Method, so two blocks resolving the same method
    // would leave only the later descriptor. ConcurrentHashMap rejects a null key or value with
    // NullPointerException, which the enclosing catch would print.
    ConcurrentHashMap methodHashTable = new ConcurrentHashMap();

    // Create method definitions for the exposed methods
    try {
      // Parameter descriptors are listed in declaration order and line up with the type-name array
      // passed to methodReferenceFor: two names for two types here, request then response.
      ParameterDescriptor firstParameter = new ParameterDescriptor();
      firstParameter.setName("request");
      ParameterDescriptor secondParameter = new ParameterDescriptor();
      secondParameter.setName("response");
      // In every method block the fourth argument to methodReferenceFor is null, whereas the
      // property blocks further down pass the expected return type name in that position.
      MethodDescriptor methodDescriptor =
          new MethodDescriptor(
              methodReferenceFor(
                  GenericFormHandler.class,
                  "beforeSet",
                  new String[] { "atg.servlet.DynamoHttpServletRequest", "atg.servlet.DynamoHttpServletResponse" },
                  null),
              new ParameterDescriptor[] { firstParameter, secondParameter });
      methodDescriptor.setExpert(false);
      // Hidden method descriptors here carry no short description. Only the visible ones below
      // read a description from the bundle.
      methodDescriptor.setHidden(true);
      methodHashTable.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    } catch (Throwable t) {
      // Catching Throwable per block confines a failure to this one descriptor. An unresolvable
      // method, a missing bundle key or a constructor error prints this name and the stack trace,
      // and the remaining blocks still run.
      System.err.println("Error adding method descriptor atg.droplet.GenericFormHandler.beforeSet:");
      t.printStackTrace();
    }
    try {
      ParameterDescriptor firstParameter = new ParameterDescriptor();
      firstParameter.setName("request");
      ParameterDescriptor secondParameter = new ParameterDescriptor();
      secondParameter.setName("response");
      MethodDescriptor methodDescriptor =
          new MethodDescriptor(
              methodReferenceFor(
                  GenericFormHandler.class,
                  "afterSet",
                  new String[] { "atg.servlet.DynamoHttpServletRequest", "atg.servlet.DynamoHttpServletResponse" },
                  null),
              new ParameterDescriptor[] { firstParameter, secondParameter });
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      methodHashTable.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.droplet.GenericFormHandler.afterSet:");
      t.printStackTrace();
    }
    try {
      ParameterDescriptor firstParameter = new ParameterDescriptor();
      // The exception argument comes first, ahead of request and response, matching the three type
      // names passed below in the same order.
      firstParameter.setName("exception");
      ParameterDescriptor secondParameter = new ParameterDescriptor();
      secondParameter.setName("request");
      ParameterDescriptor thirdParameter = new ParameterDescriptor();
      thirdParameter.setName("response");
      MethodDescriptor methodDescriptor =
          new MethodDescriptor(
              methodReferenceFor(
                  GenericFormHandler.class,
                  "handleFormException",
                  new String[] {
                      "atg.droplet.DropletFormException",
                      "atg.servlet.DynamoHttpServletRequest",
                      "atg.servlet.DynamoHttpServletResponse" },
                  null),
              new ParameterDescriptor[] { firstParameter, secondParameter, thirdParameter });
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      methodHashTable.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.droplet.GenericFormHandler.handleFormException:");
      t.printStackTrace();
    }
    try {
      ParameterDescriptor firstParameter = new ParameterDescriptor();
      firstParameter.setName("exception");
      ParameterDescriptor secondParameter = new ParameterDescriptor();
      secondParameter.setName("request");
      ParameterDescriptor thirdParameter = new ParameterDescriptor();
      thirdParameter.setName("response");
      // Same shape as the handleFormException block, but the first type is java.lang.Throwable.
      // Both descriptors survive in the map because their signatures differ by name.
      MethodDescriptor methodDescriptor =
          new MethodDescriptor(
              methodReferenceFor(
                  GenericFormHandler.class,
                  "handleUncheckedFormException",
                  new String[] {
                      "java.lang.Throwable", "atg.servlet.DynamoHttpServletRequest", "atg.servlet.DynamoHttpServletResponse" },
                  null),
              new ParameterDescriptor[] { firstParameter, secondParameter, thirdParameter });
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      methodHashTable.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.droplet.GenericFormHandler.handleUncheckedFormException:");
      t.printStackTrace();
    }
    try {
      ParameterDescriptor firstParameter = new ParameterDescriptor();
      firstParameter.setName("pSendMessages");
      // A primitive parameter type is written as its keyword, "boolean", and not as the wrapper
      // class name.
      MethodDescriptor methodDescriptor =
          new MethodDescriptor(
              methodReferenceFor(GenericFormHandler.class, "setSendMessages", new String[] { "boolean" }, null),
              new ParameterDescriptor[] { firstParameter });
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(false);
      // Visible descriptors read their description from the key
      // GenericFormHandler.<method>.shortDescription. If that key is missing,
      // MissingResourceException drops the whole descriptor through the catch below.
      methodDescriptor.setShortDescription(mResourceBundle.getString("GenericFormHandler.setSendMessages.shortDescription"));
      methodHashTable.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.droplet.GenericFormHandler.setSendMessages:");
      t.printStackTrace();
    }
    try {
      // A no-argument method passes null for the parameter type names and uses the single-argument
      // MethodDescriptor constructor, so no ParameterDescriptor array is given.
      MethodDescriptor methodDescriptor =
          new MethodDescriptor(methodReferenceFor(GenericFormHandler.class, "getSendMessages", null, null));
      methodDescriptor.setExpert(false);
      // The getter is hidden while its setter above is visible. The same split repeats for
      // messageSource, formName, messageType, messagePort, restorableForm, checkForValidSession
      // and cancelURL.
      methodDescriptor.setHidden(true);
      methodHashTable.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.droplet.GenericFormHandler.getSendMessages:");
      t.printStackTrace();
    }
    try {
      ParameterDescriptor firstParameter = new ParameterDescriptor();
      firstParameter.setName("pMessageSource");
      MethodDescriptor methodDescriptor =
          new MethodDescriptor(
              methodReferenceFor(GenericFormHandler.class, "setMessageSource", new String[] { "atg.nucleus.dms.DASMessageSource" }, null),
              new ParameterDescriptor[] { firstParameter });
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(false);
      methodDescriptor.setShortDescription(mResourceBundle.getString("GenericFormHandler.setMessageSource.shortDescription"));
      methodHashTable.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.droplet.GenericFormHandler.setMessageSource:");
      t.printStackTrace();
    }
    try {
      MethodDescriptor methodDescriptor =
          new MethodDescriptor(methodReferenceFor(GenericFormHandler.class, "getMessageSource", null, null));
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      methodHashTable.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.droplet.GenericFormHandler.getMessageSource:");
      t.printStackTrace();
    }
    try {
      ParameterDescriptor firstParameter = new ParameterDescriptor();
      firstParameter.setName("pFormName");
      MethodDescriptor methodDescriptor =
          new MethodDescriptor(
              methodReferenceFor(GenericFormHandler.class, "setFormName", new String[] { "java.lang.String" }, null),
              new ParameterDescriptor[] { firstParameter });
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(false);
      methodDescriptor.setShortDescription(mResourceBundle.getString("GenericFormHandler.setFormName.shortDescription"));
      methodHashTable.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.droplet.GenericFormHandler.setFormName:");
      t.printStackTrace();
    }
    try {
      MethodDescriptor methodDescriptor =
          new MethodDescriptor(methodReferenceFor(GenericFormHandler.class, "getFormName", null, null));
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      methodHashTable.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.droplet.GenericFormHandler.getFormName:");
      t.printStackTrace();
    }
    try {
      ParameterDescriptor firstParameter = new ParameterDescriptor();
      firstParameter.setName("pMessageType");
      MethodDescriptor methodDescriptor =
          new MethodDescriptor(
              methodReferenceFor(GenericFormHandler.class, "setMessageType", new String[] { "java.lang.String" }, null),
              new ParameterDescriptor[] { firstParameter });
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(false);
      methodDescriptor.setShortDescription(mResourceBundle.getString("GenericFormHandler.setMessageType.shortDescription"));
      methodHashTable.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.droplet.GenericFormHandler.setMessageType:");
      t.printStackTrace();
    }
    try {
      MethodDescriptor methodDescriptor =
          new MethodDescriptor(methodReferenceFor(GenericFormHandler.class, "getMessageType", null, null));
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      methodHashTable.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.droplet.GenericFormHandler.getMessageType:");
      t.printStackTrace();
    }
    try {
      ParameterDescriptor firstParameter = new ParameterDescriptor();
      firstParameter.setName("pMessagePort");
      MethodDescriptor methodDescriptor =
          new MethodDescriptor(
              methodReferenceFor(GenericFormHandler.class, "setMessagePort", new String[] { "java.lang.String" }, null),
              new ParameterDescriptor[] { firstParameter });
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(false);
      methodDescriptor.setShortDescription(mResourceBundle.getString("GenericFormHandler.setMessagePort.shortDescription"));
      methodHashTable.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.droplet.GenericFormHandler.setMessagePort:");
      t.printStackTrace();
    }
    try {
      MethodDescriptor methodDescriptor =
          new MethodDescriptor(methodReferenceFor(GenericFormHandler.class, "getMessagePort", null, null));
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      methodHashTable.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.droplet.GenericFormHandler.getMessagePort:");
      t.printStackTrace();
    }
    try {
      ParameterDescriptor firstParameter = new ParameterDescriptor();
      firstParameter.setName("pUseForwards");
      MethodDescriptor methodDescriptor =
          new MethodDescriptor(
              methodReferenceFor(GenericFormHandler.class, "setUseForwards", new String[] { "boolean" }, null),
              new ParameterDescriptor[] { firstParameter });
      methodDescriptor.setExpert(false);
      // Both methods of the useForwards pair are hidden, as are both deferForwardsAndRedirects
      // methods below, and none of the four reads a description.
      methodDescriptor.setHidden(true);
      methodHashTable.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.droplet.GenericFormHandler.setUseForwards:");
      t.printStackTrace();
    }
    try {
      MethodDescriptor methodDescriptor =
          new MethodDescriptor(methodReferenceFor(GenericFormHandler.class, "isUseForwards", null, null));
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      methodHashTable.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.droplet.GenericFormHandler.isUseForwards:");
      t.printStackTrace();
    }
    try {
      ParameterDescriptor firstParameter = new ParameterDescriptor();
      firstParameter.setName("pDeferForwardsAndRedirects");
      MethodDescriptor methodDescriptor =
          new MethodDescriptor(
              methodReferenceFor(GenericFormHandler.class, "setDeferForwardsAndRedirects", new String[] { "boolean" }, null),
              new ParameterDescriptor[] { firstParameter });
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      methodHashTable.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.droplet.GenericFormHandler.setDeferForwardsAndRedirects:");
      t.printStackTrace();
    }
    try {
      MethodDescriptor methodDescriptor =
          new MethodDescriptor(methodReferenceFor(GenericFormHandler.class, "isDeferForwardsAndRedirects", null, null));
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      methodHashTable.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.droplet.GenericFormHandler.isDeferForwardsAndRedirects:");
      t.printStackTrace();
    }
    // Parameters are named pRequest and pResponse here, while beforeSet and afterSet use request
    // and response for the same two types; each block names its parameters independently.
    try {
      ParameterDescriptor firstParameter = new ParameterDescriptor();
      firstParameter.setName("pRequest");
      ParameterDescriptor secondParameter = new ParameterDescriptor();
      secondParameter.setName("pResponse");
      MethodDescriptor methodDescriptor =
          new MethodDescriptor(
              methodReferenceFor(
                  GenericFormHandler.class,
                  "createFormSubmissionMessage",
                  new String[] { "atg.servlet.DynamoHttpServletRequest", "atg.servlet.DynamoHttpServletResponse" },
                  null),
              new ParameterDescriptor[] { firstParameter, secondParameter });
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      methodHashTable.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.droplet.GenericFormHandler.createFormSubmissionMessage:");
      t.printStackTrace();
    }
    try {
      // Exposed as a visible method, and the same getter also backs the read-only formError
      // property built in generatePropertyDescriptorData.
      MethodDescriptor methodDescriptor =
          new MethodDescriptor(methodReferenceFor(GenericFormHandler.class, "getFormError", null, null));
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(false);
      methodDescriptor.setShortDescription(mResourceBundle.getString("GenericFormHandler.getFormError.shortDescription"));
      methodHashTable.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.droplet.GenericFormHandler.getFormError:");
      t.printStackTrace();
    }
    try {
      MethodDescriptor methodDescriptor =
          new MethodDescriptor(methodReferenceFor(GenericFormHandler.class, "getFormExceptions", null, null));
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(false);
      methodDescriptor.setShortDescription(mResourceBundle.getString("GenericFormHandler.getFormExceptions.shortDescription"));
      methodHashTable.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.droplet.GenericFormHandler.getFormExceptions:");
      t.printStackTrace();
    }
    try {
      MethodDescriptor methodDescriptor =
          new MethodDescriptor(methodReferenceFor(GenericFormHandler.class, "hasUncheckedFormExceptions", null, null));
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(false);
      methodDescriptor.setShortDescription(mResourceBundle.getString("GenericFormHandler.hasUncheckedFormExceptions.shortDescription"));
      methodHashTable.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.droplet.GenericFormHandler.hasUncheckedFormExceptions:");
      t.printStackTrace();
    }
    try {
      MethodDescriptor methodDescriptor =
          new MethodDescriptor(methodReferenceFor(GenericFormHandler.class, "getUncheckedFormExceptions", null, null));
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(false);
      methodDescriptor.setShortDescription(mResourceBundle.getString("GenericFormHandler.getUncheckedFormExceptions.shortDescription"));
      methodHashTable.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.droplet.GenericFormHandler.getUncheckedFormExceptions:");
      t.printStackTrace();
    }
    try {
      ParameterDescriptor firstParameter = new ParameterDescriptor();
      firstParameter.setName("pRestorableForm");
      // Parameter descriptions use the key GenericFormHandler.<method>.param<N>.shortDescription,
      // with N counted from zero. pRestorableForm is the only parameter, so its key ends in
      // param0.
      firstParameter.setShortDescription(mResourceBundle.getString("GenericFormHandler.setRestorableForm.param0.shortDescription"));
      MethodDescriptor methodDescriptor =
          new MethodDescriptor(
              methodReferenceFor(GenericFormHandler.class, "setRestorableForm", new String[] { "boolean" }, null),
              new ParameterDescriptor[] { firstParameter });
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(false);
      methodDescriptor.setShortDescription(mResourceBundle.getString("GenericFormHandler.setRestorableForm.shortDescription"));
      methodHashTable.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.droplet.GenericFormHandler.setRestorableForm:");
      t.printStackTrace();
    }
    try {
      MethodDescriptor methodDescriptor =
          new MethodDescriptor(methodReferenceFor(GenericFormHandler.class, "isRestorableForm", null, null));
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      methodHashTable.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.droplet.GenericFormHandler.isRestorableForm:");
      t.printStackTrace();
    }
    try {
      ParameterDescriptor firstParameter = new ParameterDescriptor();
      firstParameter.setName("pCheckForValidSession");
      firstParameter.setShortDescription(
          mResourceBundle.getString("GenericFormHandler.setCheckForValidSession.param0.shortDescription"));
      MethodDescriptor methodDescriptor =
          new MethodDescriptor(
              methodReferenceFor(GenericFormHandler.class, "setCheckForValidSession", new String[] { "boolean" }, null),
              new ParameterDescriptor[] { firstParameter });
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(false);
      methodDescriptor.setShortDescription(mResourceBundle.getString("GenericFormHandler.setCheckForValidSession.shortDescription"));
      methodHashTable.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.droplet.GenericFormHandler.setCheckForValidSession:");
      t.printStackTrace();
    }
    try {
      MethodDescriptor methodDescriptor =
          new MethodDescriptor(methodReferenceFor(GenericFormHandler.class, "getCheckForValidSession", null, null));
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      methodHashTable.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.droplet.GenericFormHandler.getCheckForValidSession:");
      t.printStackTrace();
    }
    try {
      ParameterDescriptor firstParameter = new ParameterDescriptor();
      firstParameter.setName("pRequest");
      // Named like a boolean getter, but it takes a request argument, so it cannot serve as a
      // property read method. It appears only here, as a hidden method.
      MethodDescriptor methodDescriptor =
          new MethodDescriptor(
              methodReferenceFor(GenericFormHandler.class, "isValidSession", new String[] { "atg.servlet.DynamoHttpServletRequest" }, null),
              new ParameterDescriptor[] { firstParameter });
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      methodHashTable.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.droplet.GenericFormHandler.isValidSession:");
      t.printStackTrace();
    }
    try {
      ParameterDescriptor firstParameter = new ParameterDescriptor();
      // addFormException takes the atg.droplet.DropletException type, while
      // addUncheckedFormException below takes java.lang.Throwable. The two are kept apart under
      // their own signatures.
      firstParameter.setName("exc");
      MethodDescriptor methodDescriptor =
          new MethodDescriptor(
              methodReferenceFor(GenericFormHandler.class, "addFormException", new String[] { "atg.droplet.DropletException" }, null),
              new ParameterDescriptor[] { firstParameter });
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      methodHashTable.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.droplet.GenericFormHandler.addFormException:");
      t.printStackTrace();
    }
    try {
      ParameterDescriptor firstParameter = new ParameterDescriptor();
      firstParameter.setName("exc");
      MethodDescriptor methodDescriptor =
          new MethodDescriptor(
              methodReferenceFor(GenericFormHandler.class, "addUncheckedFormException", new String[] { "java.lang.Throwable" }, null),
              new ParameterDescriptor[] { firstParameter });
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      methodHashTable.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.droplet.GenericFormHandler.addUncheckedFormException:");
      t.printStackTrace();
    }
    try {
      MethodDescriptor methodDescriptor =
          new MethodDescriptor(methodReferenceFor(GenericFormHandler.class, "resetFormExceptions", null, null));
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(false);
      methodDescriptor.setShortDescription(mResourceBundle.getString("GenericFormHandler.resetFormExceptions.shortDescription"));
      methodHashTable.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.droplet.GenericFormHandler.resetFormExceptions:");
      t.printStackTrace();
    }
    try {
      MethodDescriptor methodDescriptor =
          new MethodDescriptor(methodReferenceFor(GenericFormHandler.class, "getPropertyExceptions", null, null));
      // The only method descriptor flagged expert. It matches the expert propertyExceptions
      // property below, so tools that separate expert features show both only in their expert
      // view.
      methodDescriptor.setExpert(true);
      methodDescriptor.setHidden(false);
      methodDescriptor.setShortDescription(mResourceBundle.getString("GenericFormHandler.getPropertyExceptions.shortDescription"));
      methodHashTable.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.droplet.GenericFormHandler.getPropertyExceptions:");
      t.printStackTrace();
    }
    try {
      ParameterDescriptor firstParameter = new ParameterDescriptor();
      firstParameter.setName("pCancelURL");
      MethodDescriptor methodDescriptor =
          new MethodDescriptor(
              methodReferenceFor(GenericFormHandler.class, "setCancelURL", new String[] { "java.lang.String" }, null),
              new ParameterDescriptor[] { firstParameter });
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(false);
      // The cancelURL setter is visible and described, while its getter below is hidden; both
      // become the write and read halves of the cancelURL property.
      methodDescriptor.setShortDescription(mResourceBundle.getString("GenericFormHandler.setCancelURL.shortDescription"));
      methodHashTable.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.droplet.GenericFormHandler.setCancelURL:");
      t.printStackTrace();
    }
    try {
      MethodDescriptor methodDescriptor =
          new MethodDescriptor(methodReferenceFor(GenericFormHandler.class, "getCancelURL", null, null));
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      methodHashTable.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.droplet.GenericFormHandler.getCancelURL:");
      t.printStackTrace();
    }
    // handleCancel takes the same request and response pair as beforeSet and afterSet, and like
    // them it is hidden and has no description.
    try {
      ParameterDescriptor firstParameter = new ParameterDescriptor();
      firstParameter.setName("pRequest");
      ParameterDescriptor secondParameter = new ParameterDescriptor();
      secondParameter.setName("pResponse");
      MethodDescriptor methodDescriptor =
          new MethodDescriptor(
              methodReferenceFor(
                  GenericFormHandler.class,
                  "handleCancel",
                  new String[] { "atg.servlet.DynamoHttpServletRequest", "atg.servlet.DynamoHttpServletResponse" },
                  null),
              new ParameterDescriptor[] { firstParameter, secondParameter });
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      methodHashTable.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.droplet.GenericFormHandler.handleCancel:");
      t.printStackTrace();
    }
    try {
      ParameterDescriptor firstParameter = new ParameterDescriptor();
      firstParameter.setName("pSuccessURL");
      ParameterDescriptor secondParameter = new ParameterDescriptor();
      secondParameter.setName("pFailureURL");
      ParameterDescriptor thirdParameter = new ParameterDescriptor();
      thirdParameter.setName("pRequest");
      // Only the last two of the four parameters get descriptions, keyed by zero-based position:
      // pRequest is third, so it uses param2, and pResponse is fourth, so it uses param3.
      thirdParameter.setShortDescription(
          mResourceBundle.getString("GenericFormHandler.checkFormRedirect.param2.shortDescription"));
      ParameterDescriptor fourthParameter = new ParameterDescriptor();
      fourthParameter.setName("pResponse");
      fourthParameter.setShortDescription(
          mResourceBundle.getString("GenericFormHandler.checkFormRedirect.param3.shortDescription"));
      MethodDescriptor methodDescriptor =
          new MethodDescriptor(
              methodReferenceFor(
                  GenericFormHandler.class,
                  "checkFormRedirect",
                  new String[] {
                      "java.lang.String",
                      "java.lang.String",
                      "atg.servlet.DynamoHttpServletRequest",
                      "atg.servlet.DynamoHttpServletResponse" },
                  null),
              new ParameterDescriptor[] { firstParameter, secondParameter, thirdParameter, fourthParameter });
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      methodHashTable.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.droplet.GenericFormHandler.checkFormRedirect:");
      t.printStackTrace();
    }
    // Runs after every block, whether or not some failed, so the cache holds only the descriptors
    // that were built. A failed entry is not retried on later calls once methodDescriptors is
    // non-null.
    methodDescriptors = mergeSuperclassMethodBeanInfos(GenericFormHandler.class, genericFormHandlerBeanInfo, methodHashTable);
  }

  /**
   * Builds the 14 bean properties. Each block resolves a read method and, for ten of them, a write
   * method, then sets the flags. formExceptions, propertyExceptions, formError and
   * uncheckedFormExceptions pass null as the write method, which java.beans treats as read-only.
   */
  private void generatePropertyDescriptorData() {
    /* Initialize the BeanInfos */
    GenericFormHandlerBeanInfo genericFormHandlerBeanInfo = getGenericFormHandlerBeanInfo();
    // Keyed by property name, so a later block with the same name would replace an earlier one.
    ConcurrentHashMap propertyHashTable = new ConcurrentHashMap();

    // Create bean descriptors for the properties of the component
    try {
      // Here methodReferenceFor also receives the expected return type name, java.util.Vector for
      // this getter, while setter references pass "void".
      PropertyDescriptor propertyDescriptor =
          new PropertyDescriptor(
              "formExceptions", methodReferenceFor(GenericFormHandler.class, "getFormExceptions", null, "java.util.Vector"), null);
      // Every property here is neither bound nor constrained, so tools should expect no
      // PropertyChangeEvent and no veto from the bean. With no editor class set, a tool falls back
      // to its own editor lookup for the property type.
      propertyDescriptor.setBound(false);
      propertyDescriptor.setConstrained(false);
      propertyDescriptor.setPropertyEditorClass(null);
      propertyDescriptor.setExpert(false);
      propertyDescriptor.setHidden(false);
      propertyDescriptor.setShortDescription(mResourceBundle.getString("GenericFormHandler.formExceptions.shortDescription"));
      propertyHashTable.put(propertyDescriptor.getName(), propertyDescriptor);
    } catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.droplet.GenericFormHandler.formExceptions:");
      t.printStackTrace();
    }
    try {
      // PropertyDescriptor's constructor throws IntrospectionException when the read and write
      // methods disagree on the property type, here java.lang.String. That drops the property
      // through the catch below.
      PropertyDescriptor propertyDescriptor =
          new PropertyDescriptor(
              "messagePort",
              methodReferenceFor(GenericFormHandler.class, "getMessagePort", null, "java.lang.String"),
              methodReferenceFor(GenericFormHandler.class, "setMessagePort", new String[] { "java.lang.String" }, "void"));
      propertyDescriptor.setBound(false);
      propertyDescriptor.setConstrained(false);
      propertyDescriptor.setPropertyEditorClass(null);
      propertyDescriptor.setExpert(false);
      propertyDescriptor.setHidden(false);
      // Property descriptions use the key GenericFormHandler.<property>.shortDescription, separate
      // from the method keys even when the same accessor is described under both.
      propertyDescriptor.setShortDescription(mResourceBundle.getString("GenericFormHandler.messagePort.shortDescription"));
      propertyHashTable.put(propertyDescriptor.getName(), propertyDescriptor);
    } catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.droplet.GenericFormHandler.messagePort:");
      t.printStackTrace();
    }
    try {
      PropertyDescriptor propertyDescriptor =
          new PropertyDescriptor(
              "cancelURL",
              methodReferenceFor(GenericFormHandler.class, "getCancelURL", null, "java.lang.String"),
              methodReferenceFor(GenericFormHandler.class, "setCancelURL", new String[] { "java.lang.String" }, "void"));
      propertyDescriptor.setBound(false);
      propertyDescriptor.setConstrained(false);
      propertyDescriptor.setPropertyEditorClass(null);
      propertyDescriptor.setExpert(false);
      propertyDescriptor.setHidden(false);
      propertyDescriptor.setShortDescription(mResourceBundle.getString("GenericFormHandler.cancelURL.shortDescription"));
      propertyHashTable.put(propertyDescriptor.getName(), propertyDescriptor);
    } catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.droplet.GenericFormHandler.cancelURL:");
      t.printStackTrace();
    }
    try {
      PropertyDescriptor propertyDescriptor =
          new PropertyDescriptor(
              "useForwards",
              methodReferenceFor(GenericFormHandler.class, "isUseForwards", null, "boolean"),
              methodReferenceFor(GenericFormHandler.class, "setUseForwards", new String[] { "boolean" }, "void"));
      propertyDescriptor.setBound(false);
      propertyDescriptor.setConstrained(false);
      propertyDescriptor.setPropertyEditorClass(null);
      propertyDescriptor.setExpert(false);
      // Hidden and without a description, like deferForwardsAndRedirects below, matching the
      // hidden flags on both of their accessor methods.
      propertyDescriptor.setHidden(true);
      propertyHashTable.put(propertyDescriptor.getName(), propertyDescriptor);
    } catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.droplet.GenericFormHandler.useForwards:");
      t.printStackTrace();
    }
    try {
      PropertyDescriptor propertyDescriptor =
          new PropertyDescriptor(
              "deferForwardsAndRedirects",
              methodReferenceFor(GenericFormHandler.class, "isDeferForwardsAndRedirects", null, "boolean"),
              methodReferenceFor(GenericFormHandler.class, "setDeferForwardsAndRedirects", new String[] { "boolean" }, "void"));
      propertyDescriptor.setBound(false);
      propertyDescriptor.setConstrained(false);
      propertyDescriptor.setPropertyEditorClass(null);
      propertyDescriptor.setExpert(false);
      propertyDescriptor.setHidden(true);
      propertyHashTable.put(propertyDescriptor.getName(), propertyDescriptor);
    } catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.droplet.GenericFormHandler.deferForwardsAndRedirects:");
      t.printStackTrace();
    }
    try {
      PropertyDescriptor propertyDescriptor =
          new PropertyDescriptor(
              "messageSource",
              methodReferenceFor(GenericFormHandler.class, "getMessageSource", null, "atg.nucleus.dms.DASMessageSource"),
              methodReferenceFor(GenericFormHandler.class, "setMessageSource", new String[] { "atg.nucleus.dms.DASMessageSource" }, "void"));
      propertyDescriptor.setBound(false);
      propertyDescriptor.setConstrained(false);
      propertyDescriptor.setPropertyEditorClass(null);
      propertyDescriptor.setExpert(false);
      propertyDescriptor.setHidden(false);
      propertyDescriptor.setShortDescription(mResourceBundle.getString("GenericFormHandler.messageSource.shortDescription"));
      propertyHashTable.put(propertyDescriptor.getName(), propertyDescriptor);
    } catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.droplet.GenericFormHandler.messageSource:");
      t.printStackTrace();
    }
    try {
      // Read-only and, below, expert; the getter's expected return type is java.util.Dictionary.
      PropertyDescriptor propertyDescriptor =
          new PropertyDescriptor(
              "propertyExceptions",
              methodReferenceFor(GenericFormHandler.class, "getPropertyExceptions", null, "java.util.Dictionary"),
              null);
      propertyDescriptor.setBound(false);
      propertyDescriptor.setConstrained(false);
      propertyDescriptor.setPropertyEditorClass(null);
      propertyDescriptor.setExpert(true);
      propertyDescriptor.setHidden(false);
      propertyDescriptor.setShortDescription(mResourceBundle.getString("GenericFormHandler.propertyExceptions.shortDescription"));
      propertyHashTable.put(propertyDescriptor.getName(), propertyDescriptor);
    } catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.droplet.GenericFormHandler.propertyExceptions:");
      t.printStackTrace();
    }
    try {
      PropertyDescriptor propertyDescriptor =
          new PropertyDescriptor(
              "messageType",
              methodReferenceFor(GenericFormHandler.class, "getMessageType", null, "java.lang.String"),
              methodReferenceFor(GenericFormHandler.class, "setMessageType", new String[] { "java.lang.String" }, "void"));
      propertyDescriptor.setBound(false);
      propertyDescriptor.setConstrained(false);
      propertyDescriptor.setPropertyEditorClass(null);
      propertyDescriptor.setExpert(false);
      propertyDescriptor.setHidden(false);
      propertyDescriptor.setShortDescription(mResourceBundle.getString("GenericFormHandler.messageType.shortDescription"));
      propertyHashTable.put(propertyDescriptor.getName(), propertyDescriptor);
    } catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.droplet.GenericFormHandler.messageType:");
      t.printStackTrace();
    }
    try {
      PropertyDescriptor propertyDescriptor =
          new PropertyDescriptor(
              "checkForValidSession",
              methodReferenceFor(GenericFormHandler.class, "getCheckForValidSession", null, "boolean"),
              methodReferenceFor(GenericFormHandler.class, "setCheckForValidSession", new String[] { "boolean" }, "void"));
      propertyDescriptor.setBound(false);
      propertyDescriptor.setConstrained(false);
      propertyDescriptor.setPropertyEditorClass(null);
      propertyDescriptor.setExpert(false);
      propertyDescriptor.setHidden(false);
      propertyDescriptor.setShortDescription(mResourceBundle.getString("GenericFormHandler.checkForValidSession.shortDescription"));
      propertyHashTable.put(propertyDescriptor.getName(), propertyDescriptor);
    } catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.droplet.GenericFormHandler.checkForValidSession:");
      t.printStackTrace();
    }
    try {
      // Read through the is-prefixed accessor, with the setter taking a primitive boolean as in
      // the method block for setRestorableForm.
      PropertyDescriptor propertyDescriptor =
          new PropertyDescriptor(
              "restorableForm",
              methodReferenceFor(GenericFormHandler.class, "isRestorableForm", null, "boolean"),
              methodReferenceFor(GenericFormHandler.class, "setRestorableForm", new String[] { "boolean" }, "void"));
      propertyDescriptor.setBound(false);
      propertyDescriptor.setConstrained(false);
      propertyDescriptor.setPropertyEditorClass(null);
      propertyDescriptor.setExpert(false);
      propertyDescriptor.setHidden(false);
      propertyDescriptor.setShortDescription(mResourceBundle.getString("GenericFormHandler.restorableForm.shortDescription"));
      propertyHashTable.put(propertyDescriptor.getName(), propertyDescriptor);
    } catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.droplet.GenericFormHandler.restorableForm:");
      t.printStackTrace();
    }
    try {
      PropertyDescriptor propertyDescriptor =
          new PropertyDescriptor("formError", methodReferenceFor(GenericFormHandler.class, "getFormError", null, "boolean"), null);
      propertyDescriptor.setBound(false);
      propertyDescriptor.setConstrained(false);
      propertyDescriptor.setPropertyEditorClass(null);
      propertyDescriptor.setExpert(false);
      propertyDescriptor.setHidden(false);
      propertyDescriptor.setShortDescription(mResourceBundle.getString("GenericFormHandler.formError.shortDescription"));
      propertyHashTable.put(propertyDescriptor.getName(), propertyDescriptor);
    } catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.droplet.GenericFormHandler.formError:");
      t.printStackTrace();
    }
    try {
      PropertyDescriptor propertyDescriptor =
          new PropertyDescriptor(
              "formName",
              methodReferenceFor(GenericFormHandler.class, "getFormName", null, "java.lang.String"),
              methodReferenceFor(GenericFormHandler.class, "setFormName", new String[] { "java.lang.String" }, "void"));
      propertyDescriptor.setBound(false);
      propertyDescriptor.setConstrained(false);
      propertyDescriptor.setPropertyEditorClass(null);
      propertyDescriptor.setExpert(false);
      propertyDescriptor.setHidden(false);
      propertyDescriptor.setShortDescription(mResourceBundle.getString("GenericFormHandler.formName.shortDescription"));
      propertyHashTable.put(propertyDescriptor.getName(), propertyDescriptor);
    } catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.droplet.GenericFormHandler.formName:");
      t.printStackTrace();
    }
    try {
      PropertyDescriptor propertyDescriptor =
          new PropertyDescriptor(
              "sendMessages",
              methodReferenceFor(GenericFormHandler.class, "getSendMessages", null, "boolean"),
              methodReferenceFor(GenericFormHandler.class, "setSendMessages", new String[] { "boolean" }, "void"));
      propertyDescriptor.setBound(false);
      propertyDescriptor.setConstrained(false);
      propertyDescriptor.setPropertyEditorClass(null);
      propertyDescriptor.setExpert(false);
      propertyDescriptor.setHidden(false);
      propertyDescriptor.setShortDescription(mResourceBundle.getString("GenericFormHandler.sendMessages.shortDescription"));
      propertyHashTable.put(propertyDescriptor.getName(), propertyDescriptor);
    } catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.droplet.GenericFormHandler.sendMessages:");
      t.printStackTrace();
    }
    try {
      // Read-only; its getter's expected type is java.util.List, while formExceptions expects
      // java.util.Vector.
      PropertyDescriptor propertyDescriptor =
          new PropertyDescriptor(
              "uncheckedFormExceptions",
              methodReferenceFor(GenericFormHandler.class, "getUncheckedFormExceptions", null, "java.util.List"),
              null);
      propertyDescriptor.setBound(false);
      propertyDescriptor.setConstrained(false);
      propertyDescriptor.setPropertyEditorClass(null);
      propertyDescriptor.setExpert(false);
      propertyDescriptor.setHidden(false);
      propertyDescriptor.setShortDescription(mResourceBundle.getString("GenericFormHandler.uncheckedFormExceptions.shortDescription"));
      propertyHashTable.put(propertyDescriptor.getName(), propertyDescriptor);
    } catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.droplet.GenericFormHandler.uncheckedFormExceptions:");
      t.printStackTrace();
    }
    // Same merge step as for methods. A property that failed to build is left out, and once
    // propertyDescriptors is non-null it is not retried.
    propertyDescriptors =
        mergeSuperclassPropertyBeanInfos(GenericFormHandler.class, genericFormHandlerBeanInfo, propertyHashTable);
  }

  /**
   * Methods to override the GeneratedBeanInfo methods
   */
  @Override
  public BeanDescriptor getBeanDescriptor() {
    // Lazy: the first call builds the descriptor and later calls return the cached static without
    // touching the bundle.
    if (beanDescriptor == null) generateBeanDescriptorData();
    return beanDescriptor;
  }

  /**
   * Writes the static field rather than an instance field, so a value set through any instance
   * replaces the cached descriptor for all of them. Passing null makes the next getBeanDescriptor
   * rebuild it.
   */
  @Override
  public void setBeanDescriptor(BeanDescriptor beanDescriptor) {
    GenericFormHandlerBeanInfo.beanDescriptor = beanDescriptor;
  }

  @Override
  public EventSetDescriptor[] getEventSetDescriptors() {
    // Builds the event sets only while the cache is null. Storing an empty array through the
    // setter keeps it and prevents any rebuild.
    if (eventSetDescriptors == null) generateEventSetDescriptorData();
    return eventSetDescriptors;
  }

  /**
   * Shared static storage, as with setBeanDescriptor: null causes a rebuild on the next get, and
   * any other array is returned as given.
   */
  @Override
  public void setEventSetDescriptors(EventSetDescriptor[] eventSetDescriptors) {
    GenericFormHandlerBeanInfo.eventSetDescriptors = eventSetDescriptors;
  }

  @Override
  public MethodDescriptor[] getMethodDescriptors() {
    // The first call resolves up to 36 methods and runs the merge, and later calls return that
    // same cached array.
    if (methodDescriptors == null) generateMethodDescriptorData();
    return methodDescriptors;
  }

  /**
   * Replaces the cached method descriptors for every instance; a null value makes the next
   * getMethodDescriptors run all 36 blocks again.
   */
  @Override
  public void setMethodDescriptors(MethodDescriptor[] methodDescriptors) {
    GenericFormHandlerBeanInfo.methodDescriptors = methodDescriptors;
  }

  @Override
  public PropertyDescriptor[] getPropertyDescriptors() {
    // The first call resolves the 14 properties and runs the merge, and later calls return that
    // same cached array.
    if (propertyDescriptors == null) generatePropertyDescriptorData();
    return propertyDescriptors;
  }

  /**
   * Replaces the cached property descriptors for every instance; a null value makes the next
   * getPropertyDescriptors rebuild them from the bundle and accessors.
   */
  @Override
  public void setPropertyDescriptors(PropertyDescriptor[] propertyDescriptors) {
    GenericFormHandlerBeanInfo.propertyDescriptors = propertyDescriptors;
  }
} /* GenericFormHandlerBeanInfo */
