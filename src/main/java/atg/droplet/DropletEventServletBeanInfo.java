/*
 * Supplies JavaBeans introspection metadata for DropletEventServlet: a bean descriptor, event set
 * descriptors, method descriptors and property descriptors. Each public getter checks its static
 * cache field and, when it is null, runs the matching generate method. That method takes the
 * shared instance, which loads the resource bundle first, fills a ConcurrentHashMap with
 * descriptors for DropletEventServlet members, and stores the result of a superclass merge call
 * back into the static field. Each method and property descriptor is built in its own try block
 * that catches Throwable, so a member that cannot be described is reported on standard error and
 * left out while the rest still build. Every method and property descriptor built here is
 * non-expert and hidden, except the xmlMimeTypes getter and the xmlMimeTypes property, which stay
 * visible and carry a localized short description.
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
 * BeanInfo for DropletEventServlet. The descriptors are built lazily and
 * cached in static fields.
 */
public class DropletEventServletBeanInfo
  extends GeneratedBeanInfo
{
  public static String beanInfoGeneratorVersion = "$Id$";

  /**
   * Shared instance on which every generate method registers its descriptors. It is created on
   * first use by getDropletEventServletBeanInfo, so work started through any instance of this
   * class ends up attached to this one object.
   */
  static DropletEventServletBeanInfo mBeanInfo;

  /**
   * Cached results, one per descriptor kind, kept static so all instances share them. A null value
   * means not yet built: the matching public getter generates it on its next call, and storing
   * null through a public setter forces that rebuild.
   */
  static BeanDescriptor beanDescriptor;
  /**
   * Holds the array returned by mergeSuperclassEventSetBeanInfos; no event sets of
   * DropletEventServlet are declared in this class, so the content comes wholly from that call.
   */
  static EventSetDescriptor[] eventSetDescriptors;
  /**
   * Built from a map keyed by methodSignature of each resolved Method, so overloads such as the
   * two addForm and two addAnchor variants stay separate entries only when their keys differ.
   */
  static MethodDescriptor[] methodDescriptors;
  /**
   * Built from a map keyed by property name, so each name can contribute at most one descriptor to
   * the merge input.
   */
  static PropertyDescriptor[] propertyDescriptors;

  /**
   * Getter method for the resource bundle associated with this BeanInfo.
   * 
   * @return the resource bundle associated with this BeanInfo.
   */
  private static synchronized ResourceBundle _initResourceBundle() {
    // Loads the bundle only once; later calls find the field set and return it. Being static
    // synchronized, concurrent first calls serialize on the class object and only one getBundle
    // runs. If the bundle cannot be found, ResourceBundle.getBundle throws
    // MissingResourceException, the field stays null, and the exception leaves every caller, since
    // none of them catch it; the next call tries again.
    if (mResourceBundle == null) mResourceBundle = ResourceBundle.getBundle("atg.droplet.DropletBeanInfoResources");
    return mResourceBundle;
  }

  /**
   * Read directly by the method and property generators for short descriptions. It is non-null at
   * those reads only because each generator first calls getDropletEventServletBeanInfo, which runs
   * _initResourceBundle; reading it from a new code path without that call would risk a
   * NullPointerException.
   */
  static ResourceBundle mResourceBundle;

  /**
   * Getter for the BeanInfo for this Dynamo Module.
   * Also makes sure the resource bundle is loaded.
   * 
   * @return the BeanInfo for this Dynamo Module: DropletEventServletBeanInfo.
   */
  private DropletEventServletBeanInfo getDropletEventServletBeanInfo() {
    // Runs before the instance check, so the bundle is loaded even when mBeanInfo already exists;
    // the generators depend on this before they call mResourceBundle.getString.
    _initResourceBundle();
    // Creates the shared instance on the first call only; later calls return the same object no
    // matter which instance they are invoked on.
    if (mBeanInfo == null) mBeanInfo = new DropletEventServletBeanInfo();
    return mBeanInfo;
  }

  /**
   * This method is called to generate the data for beanDescriptor
   * for DropletEventServlet.
   */
  private void generateBeanDescriptorData() {
    // Uses the shared instance rather than this, so the descriptor is attached to mBeanInfo even
    // when the getter was called on another instance.
    DropletEventServletBeanInfo _bi = getDropletEventServletBeanInfo();
    // Stored in the static cache before the merge runs; getBeanDescriptor then returns whatever
    // this field holds once the method finishes.
    DropletEventServletBeanInfo.beanDescriptor = new BeanDescriptor(DropletEventServlet.class);

    // setBeanDescriptor writes the same static field, so this re-stores the descriptor just
    // created, this time through the shared instance that the merge call receives.
    _bi.setBeanDescriptor(beanDescriptor);

    // Combine attributes with any superclass beaninfo's attributes
    mergeSuperclassAttributeBeanInfos(DropletEventServlet.class, _bi);
  }

  /**
   * This method is called to generate the data for eventSetDescriptors
   * for DropletEventServlet.
   */
  private void generateEventSetDescriptorData() {
    // Called here for its side effects: loading the resource bundle and creating mBeanInfo before
    // the merge call receives it.
    DropletEventServletBeanInfo _bi = getDropletEventServletBeanInfo();
    // Left empty on purpose of the code as shown: nothing is put into it, so the merge call alone
    // decides which event sets end up cached.
    ConcurrentHashMap _eventsMap = new ConcurrentHashMap<>();
    // The cache is assigned only after the merge returns; if the merge throws, the field stays
    // null and the next getEventSetDescriptors call runs this method again.
    DropletEventServletBeanInfo.eventSetDescriptors =
      mergeSuperclassEventSetBeanInfos(DropletEventServlet.class, _bi, _eventsMap);
  }

  /**
   * This method is called to generate the data for methodDescriptors
   * for DropletEventServlet.
   */
  private void generateMethodDescriptorData() {
    // Must come first: it guarantees mResourceBundle is loaded before the getXmlMimeTypes,
    // addForm, removeForm and getPropertyPathsForForm entries call getString on it.
    DropletEventServletBeanInfo _bi = getDropletEventServletBeanInfo();
    // Collects descriptors keyed by the methodSignature of each resolved Method. ConcurrentHashMap
    // rejects null keys and values with a NullPointerException, which the surrounding try would
    // catch, dropping only that one entry.
    ConcurrentHashMap _methodsMap = new ConcurrentHashMap<>();

    // Each entry sits in its own try block, so one failure, such as a method that
    // methodReferenceFor cannot resolve or a missing bundle key, skips only that descriptor; the
    // catch prints a message and stack trace to standard error and generation moves on to the next
    // entry.
    try {
      // Property skipDynamoFormHandlerParam ( java.lang.String )
      ParameterDescriptor setSkipDynamoFormHandlerParam_0 = new ParameterDescriptor();
      // Only the name is set on this setter parameter; no short description is looked up, unlike
      // the parameters of the addForm, removeForm and getPropertyPathsForForm operations further
      // down.
      setSkipDynamoFormHandlerParam_0.setName("pSkip");

      // The String array lists parameter type names in declaration order, here a single
      // java.lang.String. The fourth argument to methodReferenceFor is null in every entry of this
      // method, while the property section passes a return type name there.
      MethodDescriptor setSkipDynamoFormHandlerParam =
        new MethodDescriptor(methodReferenceFor(DropletEventServlet.class, "setSkipDynamoFormHandlerParam",
                                                new String[] { "java.lang.String" }, null),
                             new ParameterDescriptor[] { setSkipDynamoFormHandlerParam_0 });
      setSkipDynamoFormHandlerParam.setExpert(false);
      // Hidden but not expert, as is every entry in this method except getXmlMimeTypes.
      setSkipDynamoFormHandlerParam.setHidden(true);

      // The key is derived from the Method held by the finished descriptor, not from the
      // descriptor's display name.
      _methodsMap.put(methodSignature(setSkipDynamoFormHandlerParam.getMethod()), setSkipDynamoFormHandlerParam);
    }
    catch (Throwable _t) {
      // Nothing is rethrown, so getMethodDescriptors still returns an array; a caller can only
      // notice this setter is missing by its absence from that array.
      System.err.println("Error adding method descriptor atg.droplet.DropletEventServlet.setSkipDynamoFormHandlerParam:");
      _t.printStackTrace();
    }

    // A no-argument accessor: null stands for the empty parameter list, and the descriptor is
    // built without any ParameterDescriptor array.
    try {
      // Property skipDynamoFormHandlerParam ( java.lang.String )
      MethodDescriptor getSkipDynamoFormHandlerParam =
        new MethodDescriptor(methodReferenceFor(DropletEventServlet.class, "getSkipDynamoFormHandlerParam",
                                                null, null));
      getSkipDynamoFormHandlerParam.setExpert(false);
      getSkipDynamoFormHandlerParam.setHidden(true);

      // Stored separately from the setter above; the two accessors of skipDynamoFormHandlerParam
      // are described as independent methods here and joined into a property only in the property
      // section.
      _methodsMap.put(methodSignature(getSkipDynamoFormHandlerParam.getMethod()), getSkipDynamoFormHandlerParam);
    }
    catch (Throwable _t) {
      // The message names the getter, so a failure here can be told apart in the log from a
      // failure of its setter.
      System.err.println("Error adding method descriptor atg.droplet.DropletEventServlet.getSkipDynamoFormHandlerParam:");
      _t.printStackTrace();
    }

    // Primitive parameter types are named by their keyword, here boolean, rather than by a wrapper
    // class name.
    try {
      // Property enforceSessionConfirmation ( boolean )
      ParameterDescriptor setEnforceSessionConfirmation_0 = new ParameterDescriptor();
      // The name pEnforceSessionConfirmation is only metadata for tools; it does not have to match
      // the parameter name used in the servlet's own source.
      setEnforceSessionConfirmation_0.setName("pEnforceSessionConfirmation");

      MethodDescriptor setEnforceSessionConfirmation =
        new MethodDescriptor(methodReferenceFor(DropletEventServlet.class, "setEnforceSessionConfirmation",
                                                new String[] { "boolean" }, null),
                             new ParameterDescriptor[] { setEnforceSessionConfirmation_0 });
      setEnforceSessionConfirmation.setExpert(false);
      setEnforceSessionConfirmation.setHidden(true);

      _methodsMap.put(methodSignature(setEnforceSessionConfirmation.getMethod()), setEnforceSessionConfirmation);
    }
    catch (Throwable _t) {
      System.err.println("Error adding method descriptor atg.droplet.DropletEventServlet.setEnforceSessionConfirmation:");
      _t.printStackTrace();
    }

    // The read side of enforceSessionConfirmation uses the is prefix; the property section later
    // refers to this same method name as the property's read method.
    try {
      // Property enforceSessionConfirmation ( boolean )
      MethodDescriptor isEnforceSessionConfirmation =
        new MethodDescriptor(methodReferenceFor(DropletEventServlet.class, "isEnforceSessionConfirmation",
                                                null, null));
      isEnforceSessionConfirmation.setExpert(false);
      isEnforceSessionConfirmation.setHidden(true);

      // Same keying rule as the setter; if resolution failed above, control jumps to the catch and
      // this put never runs, so no half-built descriptor enters the map.
      _methodsMap.put(methodSignature(isEnforceSessionConfirmation.getMethod()), isEnforceSessionConfirmation);
    }
    catch (Throwable _t) {
      System.err.println("Error adding method descriptor atg.droplet.DropletEventServlet.isEnforceSessionConfirmation:");
      _t.printStackTrace();
    }

    // Setter of the warnOnSessionConfirmationFailure flag, described with one boolean parameter in
    // the same way as enforceSessionConfirmation.
    try {
      // Property warnOnSessionConfirmationFailure ( boolean )
      ParameterDescriptor setWarnOnSessionConfirmationFailure_0 = new ParameterDescriptor();
      setWarnOnSessionConfirmationFailure_0.setName("pWarnOnSessionConfirmationFailure");

      MethodDescriptor setWarnOnSessionConfirmationFailure =
        new MethodDescriptor(methodReferenceFor(DropletEventServlet.class, "setWarnOnSessionConfirmationFailure",
                                                new String[] { "boolean" }, null),
                             new ParameterDescriptor[] { setWarnOnSessionConfirmationFailure_0 });
      setWarnOnSessionConfirmationFailure.setExpert(false);
      setWarnOnSessionConfirmationFailure.setHidden(true);

      _methodsMap.put(methodSignature(setWarnOnSessionConfirmationFailure.getMethod()), setWarnOnSessionConfirmationFailure);
    }
    catch (Throwable _t) {
      System.err.println("Error adding method descriptor atg.droplet.DropletEventServlet.setWarnOnSessionConfirmationFailure:");
      _t.printStackTrace();
    }

    // The is-prefixed read method of warnOnSessionConfirmationFailure, resolved with no
    // parameters.
    try {
      // Property warnOnSessionConfirmationFailure ( boolean )
      MethodDescriptor isWarnOnSessionConfirmationFailure =
        new MethodDescriptor(methodReferenceFor(DropletEventServlet.class, "isWarnOnSessionConfirmationFailure",
                                                null, null));
      isWarnOnSessionConfirmationFailure.setExpert(false);
      isWarnOnSessionConfirmationFailure.setHidden(true);

      _methodsMap.put(methodSignature(isWarnOnSessionConfirmationFailure.getMethod()), isWarnOnSessionConfirmationFailure);
    }
    catch (Throwable _t) {
      System.err.println("Error adding method descriptor atg.droplet.DropletEventServlet.isWarnOnSessionConfirmationFailure:");
      _t.printStackTrace();
    }

    // Array parameter types are written in source form with trailing brackets, here
    // java.lang.String[].
    try {
      // Property dynamoHandlerPrefixes ( java.lang.String[] )
      ParameterDescriptor setDynamoHandlerPrefixes_0 = new ParameterDescriptor();
      setDynamoHandlerPrefixes_0.setName("pDynamoHandlerPrefixes");

      MethodDescriptor setDynamoHandlerPrefixes =
        new MethodDescriptor(methodReferenceFor(DropletEventServlet.class, "setDynamoHandlerPrefixes",
                                                new String[] { "java.lang.String[]" }, null),
                             new ParameterDescriptor[] { setDynamoHandlerPrefixes_0 });
      setDynamoHandlerPrefixes.setExpert(false);
      setDynamoHandlerPrefixes.setHidden(true);

      _methodsMap.put(methodSignature(setDynamoHandlerPrefixes.getMethod()), setDynamoHandlerPrefixes);
    }
    catch (Throwable _t) {
      System.err.println("Error adding method descriptor atg.droplet.DropletEventServlet.setDynamoHandlerPrefixes:");
      _t.printStackTrace();
    }

    // The getter of dynamoHandlerPrefixes takes no arguments, so only the method name is needed to
    // resolve it.
    try {
      // Property dynamoHandlerPrefixes ( java.lang.String[] )
      MethodDescriptor getDynamoHandlerPrefixes =
        new MethodDescriptor(methodReferenceFor(DropletEventServlet.class, "getDynamoHandlerPrefixes",
                                                null, null));
      getDynamoHandlerPrefixes.setExpert(false);
      getDynamoHandlerPrefixes.setHidden(true);

      _methodsMap.put(methodSignature(getDynamoHandlerPrefixes.getMethod()), getDynamoHandlerPrefixes);
    }
    catch (Throwable _t) {
      System.err.println("Error adding method descriptor atg.droplet.DropletEventServlet.getDynamoHandlerPrefixes:");
      _t.printStackTrace();
    }

    // The formSecurity setter names its parameter pSecurity; the property name and parameter name
    // differ, and nothing here requires them to match.
    try {
      // Property formSecurity ( boolean )
      ParameterDescriptor setFormSecurity_0 = new ParameterDescriptor();
      setFormSecurity_0.setName("pSecurity");

      MethodDescriptor setFormSecurity =
        new MethodDescriptor(methodReferenceFor(DropletEventServlet.class, "setFormSecurity",
                                                new String[] { "boolean" }, null),
                             new ParameterDescriptor[] { setFormSecurity_0 });
      setFormSecurity.setExpert(false);
      setFormSecurity.setHidden(true);

      _methodsMap.put(methodSignature(setFormSecurity.getMethod()), setFormSecurity);
    }
    catch (Throwable _t) {
      System.err.println("Error adding method descriptor atg.droplet.DropletEventServlet.setFormSecurity:");
      _t.printStackTrace();
    }

    // The is-prefixed read method of formSecurity.
    try {
      // Property formSecurity ( boolean )
      MethodDescriptor isFormSecurity =
        new MethodDescriptor(methodReferenceFor(DropletEventServlet.class, "isFormSecurity",
                                                null, null));
      isFormSecurity.setExpert(false);
      isFormSecurity.setHidden(true);

      _methodsMap.put(methodSignature(isFormSecurity.getMethod()), isFormSecurity);
    }
    catch (Throwable _t) {
      System.err.println("Error adding method descriptor atg.droplet.DropletEventServlet.isFormSecurity:");
      _t.printStackTrace();
    }

    // The getter of xmlMimeTypes is the only method descriptor in this method left visible to
    // tools.
    try {
      // Property xmlMimeTypes ( java.lang.String[] )
      MethodDescriptor getXmlMimeTypes =
        new MethodDescriptor(methodReferenceFor(DropletEventServlet.class, "getXmlMimeTypes",
                                                null, null));
      getXmlMimeTypes.setExpert(false);
      // Visible, unlike the xmlMimeTypes setter below, which stays hidden.
      getXmlMimeTypes.setHidden(false);
      // Reads the localized description. A missing key makes getString throw
      // MissingResourceException, which the catch below handles by dropping this getter's
      // descriptor entirely rather than keeping it without a description.
      getXmlMimeTypes.setShortDescription(mResourceBundle.getString("DropletEventServlet.getXmlMimeTypes.shortDescription"));

      _methodsMap.put(methodSignature(getXmlMimeTypes.getMethod()), getXmlMimeTypes);
    }
    catch (Throwable _t) {
      System.err.println("Error adding method descriptor atg.droplet.DropletEventServlet.getXmlMimeTypes:");
      _t.printStackTrace();
    }

    // The xmlMimeTypes setter takes an array of String and is hidden; only its getter is visible.
    try {
      // Property xmlMimeTypes ( java.lang.String[] )
      ParameterDescriptor setXmlMimeTypes_0 = new ParameterDescriptor();
      setXmlMimeTypes_0.setName("pXmlMimeTypes");

      MethodDescriptor setXmlMimeTypes =
        new MethodDescriptor(methodReferenceFor(DropletEventServlet.class, "setXmlMimeTypes",
                                                new String[] { "java.lang.String[]" }, null),
                             new ParameterDescriptor[] { setXmlMimeTypes_0 });
      setXmlMimeTypes.setExpert(false);
      setXmlMimeTypes.setHidden(true);

      _methodsMap.put(methodSignature(setXmlMimeTypes.getMethod()), setXmlMimeTypes);
    }
    catch (Throwable _t) {
      System.err.println("Error adding method descriptor atg.droplet.DropletEventServlet.setXmlMimeTypes:");
      _t.printStackTrace();
    }

    // The handlerTypes setter names its single String array parameter pTypes.
    try {
      // Property handlerTypes ( java.lang.String[] )
      ParameterDescriptor setHandlerTypes_0 = new ParameterDescriptor();
      setHandlerTypes_0.setName("pTypes");

      MethodDescriptor setHandlerTypes =
        new MethodDescriptor(methodReferenceFor(DropletEventServlet.class, "setHandlerTypes",
                                                new String[] { "java.lang.String[]" }, null),
                             new ParameterDescriptor[] { setHandlerTypes_0 });
      setHandlerTypes.setExpert(false);
      setHandlerTypes.setHidden(true);

      _methodsMap.put(methodSignature(setHandlerTypes.getMethod()), setHandlerTypes);
    }
    catch (Throwable _t) {
      System.err.println("Error adding method descriptor atg.droplet.DropletEventServlet.setHandlerTypes:");
      _t.printStackTrace();
    }

    // Getter for handlerTypes, resolved with no parameters.
    try {
      // Property handlerTypes ( java.lang.String[] )
      MethodDescriptor getHandlerTypes =
        new MethodDescriptor(methodReferenceFor(DropletEventServlet.class, "getHandlerTypes",
                                                null, null));
      getHandlerTypes.setExpert(false);
      getHandlerTypes.setHidden(true);

      _methodsMap.put(methodSignature(getHandlerTypes.getMethod()), getHandlerTypes);
    }
    catch (Throwable _t) {
      System.err.println("Error adding method descriptor atg.droplet.DropletEventServlet.getHandlerTypes:");
      _t.printStackTrace();
    }

    // Parameter types outside java.lang are given by fully qualified class name, here
    // atg.servlet.pagecompile.taglib.TagNameEncoderService.
    try {
      // Property tagNameEncoderService ( atg.servlet.pagecompile.taglib.TagNameEncoderService )
      ParameterDescriptor setTagNameEncoderService_0 = new ParameterDescriptor();
      setTagNameEncoderService_0.setName("pTagNameEncoderService");

      MethodDescriptor setTagNameEncoderService =
        new MethodDescriptor(methodReferenceFor(DropletEventServlet.class, "setTagNameEncoderService",
                                                new String[] { "atg.servlet.pagecompile.taglib.TagNameEncoderService" }, null),
                             new ParameterDescriptor[] { setTagNameEncoderService_0 });
      setTagNameEncoderService.setExpert(false);
      setTagNameEncoderService.setHidden(true);

      _methodsMap.put(methodSignature(setTagNameEncoderService.getMethod()), setTagNameEncoderService);
    }
    catch (Throwable _t) {
      System.err.println("Error adding method descriptor atg.droplet.DropletEventServlet.setTagNameEncoderService:");
      _t.printStackTrace();
    }

    // Getter for the tag name encoder service; its return type is not passed here, since the
    // fourth argument stays null in this method.
    try {
      // Property tagNameEncoderService ( atg.servlet.pagecompile.taglib.TagNameEncoderService )
      MethodDescriptor getTagNameEncoderService =
        new MethodDescriptor(methodReferenceFor(DropletEventServlet.class, "getTagNameEncoderService",
                                                null, null));
      getTagNameEncoderService.setExpert(false);
      getTagNameEncoderService.setHidden(true);

      _methodsMap.put(methodSignature(getTagNameEncoderService.getMethod()), getTagNameEncoderService);
    }
    catch (Throwable _t) {
      System.err.println("Error adding method descriptor atg.droplet.DropletEventServlet.getTagNameEncoderService:");
      _t.printStackTrace();
    }

    // Setter of the deferForwardsAndRedirects flag, one boolean parameter.
    try {
      // Property deferForwardsAndRedirects ( boolean )
      ParameterDescriptor setDeferForwardsAndRedirects_0 = new ParameterDescriptor();
      setDeferForwardsAndRedirects_0.setName("pDeferForwardsAndRedirects");

      MethodDescriptor setDeferForwardsAndRedirects =
        new MethodDescriptor(methodReferenceFor(DropletEventServlet.class, "setDeferForwardsAndRedirects",
                                                new String[] { "boolean" }, null),
                             new ParameterDescriptor[] { setDeferForwardsAndRedirects_0 });
      setDeferForwardsAndRedirects.setExpert(false);
      setDeferForwardsAndRedirects.setHidden(true);

      _methodsMap.put(methodSignature(setDeferForwardsAndRedirects.getMethod()), setDeferForwardsAndRedirects);
    }
    catch (Throwable _t) {
      System.err.println("Error adding method descriptor atg.droplet.DropletEventServlet.setDeferForwardsAndRedirects:");
      _t.printStackTrace();
    }

    // The is-prefixed read method of deferForwardsAndRedirects.
    try {
      // Property deferForwardsAndRedirects ( boolean )
      MethodDescriptor isDeferForwardsAndRedirects =
        new MethodDescriptor(methodReferenceFor(DropletEventServlet.class, "isDeferForwardsAndRedirects",
                                                null, null));
      isDeferForwardsAndRedirects.setExpert(false);
      isDeferForwardsAndRedirects.setHidden(true);

      _methodsMap.put(methodSignature(isDeferForwardsAndRedirects.getMethod()), isDeferForwardsAndRedirects);
    }
    catch (Throwable _t) {
      System.err.println("Error adding method descriptor atg.droplet.DropletEventServlet.isDeferForwardsAndRedirects:");
      _t.printStackTrace();
    }

    // Setter whose parameter type is atg.droplet.DropletDescriptorManager, named by its fully
    // qualified class name.
    try {
      // Property globalDropletDescriptorManager ( atg.droplet.DropletDescriptorManager )
      ParameterDescriptor setGlobalDropletDescriptorManager_0 = new ParameterDescriptor();
      setGlobalDropletDescriptorManager_0.setName("pGlobalDropletDescriptorManager");

      MethodDescriptor setGlobalDropletDescriptorManager =
        new MethodDescriptor(methodReferenceFor(DropletEventServlet.class, "setGlobalDropletDescriptorManager",
                                                new String[] { "atg.droplet.DropletDescriptorManager" }, null),
                             new ParameterDescriptor[] { setGlobalDropletDescriptorManager_0 });
      setGlobalDropletDescriptorManager.setExpert(false);
      setGlobalDropletDescriptorManager.setHidden(true);

      _methodsMap.put(methodSignature(setGlobalDropletDescriptorManager.getMethod()), setGlobalDropletDescriptorManager);
    }
    catch (Throwable _t) {
      System.err.println("Error adding method descriptor atg.droplet.DropletEventServlet.setGlobalDropletDescriptorManager:");
      _t.printStackTrace();
    }

    // Getter for globalDropletDescriptorManager, resolved with no parameters.
    try {
      // Property globalDropletDescriptorManager ( atg.droplet.DropletDescriptorManager )
      MethodDescriptor getGlobalDropletDescriptorManager =
        new MethodDescriptor(methodReferenceFor(DropletEventServlet.class, "getGlobalDropletDescriptorManager",
                                                null, null));
      getGlobalDropletDescriptorManager.setExpert(false);
      getGlobalDropletDescriptorManager.setHidden(true);

      _methodsMap.put(methodSignature(getGlobalDropletDescriptorManager.getMethod()), getGlobalDropletDescriptorManager);
    }
    catch (Throwable _t) {
      System.err.println("Error adding method descriptor atg.droplet.DropletEventServlet.getGlobalDropletDescriptorManager:");
      _t.printStackTrace();
    }

    // Operations rather than property accessors follow from here; several of them give their
    // parameters localized short descriptions from the bundle.
    try {
      // Operation addForm
      ParameterDescriptor addForm_0 = new ParameterDescriptor();
      addForm_0.setName("pId");
      // The bundle key includes the parameter list, addForm(pId), so the one-argument and
      // two-argument overloads get separate description texts.
      addForm_0.setShortDescription(mResourceBundle.getString("DropletEventServlet.addForm(pId).param0.shortDescription"));

      MethodDescriptor addForm =
        new MethodDescriptor(methodReferenceFor(DropletEventServlet.class, "addForm",
                                                new String[] { "java.lang.String" }, null),
                             new ParameterDescriptor[] { addForm_0 });
      addForm.setExpert(false);
      addForm.setHidden(true);

      // Stored under the key of its own resolved Method; the two-argument overload below is stored
      // under the key of its Method, so both overloads are kept as long as those two keys differ.
      _methodsMap.put(methodSignature(addForm.getMethod()), addForm);
    }
    catch (Throwable _t) {
      System.err.println("Error adding method descriptor atg.droplet.DropletEventServlet.addForm:");
      _t.printStackTrace();
    }

    // The two-argument addForm overload, taking an id and a sync path.
    try {
      // Operation addForm
      ParameterDescriptor addForm_0 = new ParameterDescriptor();
      addForm_0.setName("pId");
      // Index suffixes param0 and param1 in the keys follow the parameter positions, so the
      // descriptions stay aligned with pId and pSyncPath.
      addForm_0.setShortDescription(mResourceBundle.getString("DropletEventServlet.addForm(pId,pSyncPath).param0.shortDescription"));
      ParameterDescriptor addForm_1 = new ParameterDescriptor();
      addForm_1.setName("pSyncPath");
      addForm_1.setShortDescription(mResourceBundle.getString("DropletEventServlet.addForm(pId,pSyncPath).param1.shortDescription"));

      // Two type names, matched by position with pId and pSyncPath in the ParameterDescriptor
      // array.
      MethodDescriptor addForm =
        new MethodDescriptor(methodReferenceFor(DropletEventServlet.class, "addForm",
                                                new String[] { "java.lang.String", "java.lang.String" }, null),
                             new ParameterDescriptor[] { addForm_0, addForm_1 });
      addForm.setExpert(false);
      addForm.setHidden(true);

      // ConcurrentHashMap.put replaces an existing value, so if both addForm overloads yielded the
      // same key this put would overwrite the one-argument entry.
      _methodsMap.put(methodSignature(addForm.getMethod()), addForm);
    }
    catch (Throwable _t) {
      // The message is identical to the one-argument overload's, so the printed stack trace is
      // what tells which addForm failed.
      System.err.println("Error adding method descriptor atg.droplet.DropletEventServlet.addForm:");
      _t.printStackTrace();
    }

    // The removeForm bundle key has no parameter list, only the parameter index, since a single
    // removeForm entry is described.
    try {
      // Operation removeForm
      ParameterDescriptor removeForm_0 = new ParameterDescriptor();
      removeForm_0.setName("pId");
      removeForm_0.setShortDescription(mResourceBundle.getString("DropletEventServlet.removeForm.param0.shortDescription"));

      MethodDescriptor removeForm =
        new MethodDescriptor(methodReferenceFor(DropletEventServlet.class, "removeForm",
                                                new String[] { "java.lang.String" }, null),
                             new ParameterDescriptor[] { removeForm_0 });
      removeForm.setExpert(false);
      removeForm.setHidden(true);

      _methodsMap.put(methodSignature(removeForm.getMethod()), removeForm);
    }
    catch (Throwable _t) {
      System.err.println("Error adding method descriptor atg.droplet.DropletEventServlet.removeForm:");
      _t.printStackTrace();
    }

    // getPropertyPathsForForm takes the form id and gets a localized description for it, like
    // addForm.
    try {
      // Operation getPropertyPathsForForm
      ParameterDescriptor getPropertyPathsForForm_0 = new ParameterDescriptor();
      getPropertyPathsForForm_0.setName("pId");
      getPropertyPathsForForm_0.setShortDescription(mResourceBundle.getString("DropletEventServlet.getPropertyPathsForForm.param0.shortDescription"));

      MethodDescriptor getPropertyPathsForForm =
        new MethodDescriptor(methodReferenceFor(DropletEventServlet.class, "getPropertyPathsForForm",
                                                new String[] { "java.lang.String" }, null),
                             new ParameterDescriptor[] { getPropertyPathsForForm_0 });
      getPropertyPathsForForm.setExpert(false);
      getPropertyPathsForForm.setHidden(true);

      _methodsMap.put(methodSignature(getPropertyPathsForForm.getMethod()), getPropertyPathsForForm);
    }
    catch (Throwable _t) {
      System.err.println("Error adding method descriptor atg.droplet.DropletEventServlet.getPropertyPathsForForm:");
      _t.printStackTrace();
    }

    // The four-argument addAnchor overload; its parameters carry names only, no descriptions.
    try {
      // Operation addAnchor
      ParameterDescriptor addAnchor_0 = new ParameterDescriptor();
      addAnchor_0.setName("pReq");

      ParameterDescriptor addAnchor_1 = new ParameterDescriptor();
      addAnchor_1.setName("pRes");

      ParameterDescriptor addAnchor_2 = new ParameterDescriptor();
      addAnchor_2.setName("pId");

      ParameterDescriptor addAnchor_3 = new ParameterDescriptor();
      addAnchor_3.setName("pPropertyPath");

      // Four type names, DynamoHttpServletRequest, DynamoHttpServletResponse and two Strings, in
      // the same order as the four ParameterDescriptors.
      MethodDescriptor addAnchor =
        new MethodDescriptor(methodReferenceFor(DropletEventServlet.class, "addAnchor",
                                                new String[] { "atg.servlet.DynamoHttpServletRequest", "atg.servlet.DynamoHttpServletResponse",
                                                               "java.lang.String", "java.lang.String" }, null),
                             new ParameterDescriptor[] { addAnchor_0, addAnchor_1, addAnchor_2, addAnchor_3 });
      addAnchor.setExpert(false);
      addAnchor.setHidden(true);

      _methodsMap.put(methodSignature(addAnchor.getMethod()), addAnchor);
    }
    catch (Throwable _t) {
      System.err.println("Error adding method descriptor atg.droplet.DropletEventServlet.addAnchor:");
      _t.printStackTrace();
    }

    // The six-argument addAnchor overload adds a converter and its arguments to the four
    // parameters above.
    try {
      // Operation addAnchor
      ParameterDescriptor addAnchor_0 = new ParameterDescriptor();
      addAnchor_0.setName("pReq");

      ParameterDescriptor addAnchor_1 = new ParameterDescriptor();
      addAnchor_1.setName("pRes");

      ParameterDescriptor addAnchor_2 = new ParameterDescriptor();
      addAnchor_2.setName("pId");

      ParameterDescriptor addAnchor_3 = new ParameterDescriptor();
      addAnchor_3.setName("pPropertyPath");

      ParameterDescriptor addAnchor_4 = new ParameterDescriptor();
      addAnchor_4.setName("pConverter");

      ParameterDescriptor addAnchor_5 = new ParameterDescriptor();
      addAnchor_5.setName("pConverterArgs");

      // The two arrays pair by position: index 4 matches pConverter with atg.droplet.TagConverter,
      // and index 5 matches pConverterArgs with java.util.Properties.
      MethodDescriptor addAnchor =
        new MethodDescriptor(methodReferenceFor(DropletEventServlet.class, "addAnchor",
                                                new String[] { "atg.servlet.DynamoHttpServletRequest", "atg.servlet.DynamoHttpServletResponse",
                                                               "java.lang.String", "java.lang.String",
                                                               "atg.droplet.TagConverter", "java.util.Properties" }, null),
                             new ParameterDescriptor[] { addAnchor_0, addAnchor_1, addAnchor_2, addAnchor_3, addAnchor_4, addAnchor_5 });
      addAnchor.setExpert(false);
      addAnchor.setHidden(true);

      // Stored under the six-argument Method's own key, separate from the four-argument entry
      // whenever those keys differ.
      _methodsMap.put(methodSignature(addAnchor.getMethod()), addAnchor);
    }
    catch (Throwable _t) {
      System.err.println("Error adding method descriptor atg.droplet.DropletEventServlet.addAnchor:");
      _t.printStackTrace();
    }

    // Three parameters: a DynamoHttpServletRequest followed by name and value Strings.
    try {
      // Operation addQueryParameter
      ParameterDescriptor addQueryParameter_0 = new ParameterDescriptor();
      addQueryParameter_0.setName("pRequest");

      ParameterDescriptor addQueryParameter_1 = new ParameterDescriptor();
      addQueryParameter_1.setName("pName");

      ParameterDescriptor addQueryParameter_2 = new ParameterDescriptor();
      addQueryParameter_2.setName("pValue");

      MethodDescriptor addQueryParameter =
        new MethodDescriptor(methodReferenceFor(DropletEventServlet.class, "addQueryParameter",
                                                new String[] { "atg.servlet.DynamoHttpServletRequest", "java.lang.String", "java.lang.String" }, null),
                             new ParameterDescriptor[] { addQueryParameter_0, addQueryParameter_1, addQueryParameter_2 });
      addQueryParameter.setExpert(false);
      addQueryParameter.setHidden(true);

      _methodsMap.put(methodSignature(addQueryParameter.getMethod()), addQueryParameter);
    }
    catch (Throwable _t) {
      System.err.println("Error adding method descriptor atg.droplet.DropletEventServlet.addQueryParameter:");
      _t.printStackTrace();
    }

    // Built with the single-argument MethodDescriptor constructor, so no parameter metadata is
    // attached.
    try {
      // Operation doStartService
      MethodDescriptor doStartService = new MethodDescriptor(methodReferenceFor(DropletEventServlet.class, "doStartService", null, null));
      doStartService.setExpert(false);
      doStartService.setHidden(true);

      _methodsMap.put(methodSignature(doStartService.getMethod()), doStartService);
    }
    catch (Throwable _t) {
      System.err.println("Error adding method descriptor atg.droplet.DropletEventServlet.doStartService:");
      _t.printStackTrace();
    }

    // Described the same way as doStartService: no parameters, hidden.
    try {
      // Operation doStopService
      MethodDescriptor doStopService = new MethodDescriptor(methodReferenceFor(DropletEventServlet.class, "doStopService", null, null));
      doStopService.setExpert(false);
      doStopService.setHidden(true);

      _methodsMap.put(methodSignature(doStopService.getMethod()), doStopService);
    }
    catch (Throwable _t) {
      System.err.println("Error adding method descriptor atg.droplet.DropletEventServlet.doStopService:");
      _t.printStackTrace();
    }

    // No-argument operation, resolved by name alone.
    try {
      // Operation hasAlternateHandlerTypes
      MethodDescriptor hasAlternateHandlerTypes =
        new MethodDescriptor(methodReferenceFor(DropletEventServlet.class, "hasAlternateHandlerTypes", null, null));
      hasAlternateHandlerTypes.setExpert(false);
      hasAlternateHandlerTypes.setHidden(true);

      _methodsMap.put(methodSignature(hasAlternateHandlerTypes.getMethod()), hasAlternateHandlerTypes);
    }
    catch (Throwable _t) {
      System.err.println("Error adding method descriptor atg.droplet.DropletEventServlet.hasAlternateHandlerTypes:");
      _t.printStackTrace();
    }

    // sendEvents takes a DynamoHttpServletRequest and DynamoHttpServletResponse pair, described as
    // pRequest and pResponse.
    try {
      // Operation sendEvents
      ParameterDescriptor sendEvents_0 = new ParameterDescriptor();
      sendEvents_0.setName("pRequest");

      ParameterDescriptor sendEvents_1 = new ParameterDescriptor();
      sendEvents_1.setName("pResponse");

      MethodDescriptor sendEvents =
        new MethodDescriptor(methodReferenceFor(DropletEventServlet.class, "sendEvents",
                                                new String[] { "atg.servlet.DynamoHttpServletRequest", "atg.servlet.DynamoHttpServletResponse" }, null),
                             new ParameterDescriptor[] { sendEvents_0, sendEvents_1 });
      sendEvents.setExpert(false);
      sendEvents.setHidden(true);

      _methodsMap.put(methodSignature(sendEvents.getMethod()), sendEvents);
    }
    catch (Throwable _t) {
      System.err.println("Error adding method descriptor atg.droplet.DropletEventServlet.sendEvents:");
      _t.printStackTrace();
    }

    // service uses the same request and response pair of types as sendEvents.
    try {
      // Operation service
      ParameterDescriptor service_0 = new ParameterDescriptor();
      service_0.setName("pRequest");

      ParameterDescriptor service_1 = new ParameterDescriptor();
      service_1.setName("pResponse");

      MethodDescriptor service =
        new MethodDescriptor(methodReferenceFor(DropletEventServlet.class, "service",
                                                new String[] { "atg.servlet.DynamoHttpServletRequest", "atg.servlet.DynamoHttpServletResponse" }, null),
                             new ParameterDescriptor[] { service_0, service_1 });
      service.setExpert(false);
      service.setHidden(true);

      _methodsMap.put(methodSignature(service.getMethod()), service);
    }
    catch (Throwable _t) {
      System.err.println("Error adding method descriptor atg.droplet.DropletEventServlet.service:");
      _t.printStackTrace();
    }

    // Another request and response operation; its parameter names match those of sendEvents and
    // service.
    try {
      // Operation invokeDropletAfterGets
      ParameterDescriptor invokeDropletAfterGets_0 = new ParameterDescriptor();
      invokeDropletAfterGets_0.setName("pRequest");

      ParameterDescriptor invokeDropletAfterGets_1 = new ParameterDescriptor();
      invokeDropletAfterGets_1.setName("pResponse");

      MethodDescriptor invokeDropletAfterGets =
        new MethodDescriptor(methodReferenceFor(DropletEventServlet.class, "invokeDropletAfterGets",
                                                new String[] { "atg.servlet.DynamoHttpServletRequest", "atg.servlet.DynamoHttpServletResponse" }, null),
                             new ParameterDescriptor[] { invokeDropletAfterGets_0, invokeDropletAfterGets_1 });
      invokeDropletAfterGets.setExpert(false);
      invokeDropletAfterGets.setHidden(true);

      _methodsMap.put(methodSignature(invokeDropletAfterGets.getMethod()), invokeDropletAfterGets);
    }
    catch (Throwable _t) {
      System.err.println("Error adding method descriptor atg.droplet.DropletEventServlet.invokeDropletAfterGets:");
      _t.printStackTrace();
    }

    // Same parameter shape as invokeDropletAfterGets, differing only in the method name resolved.
    try {
      // Operation invokeObjectAfterGets
      ParameterDescriptor invokeObjectAfterGets_0 = new ParameterDescriptor();
      invokeObjectAfterGets_0.setName("pRequest");

      ParameterDescriptor invokeObjectAfterGets_1 = new ParameterDescriptor();
      invokeObjectAfterGets_1.setName("pResponse");

      MethodDescriptor invokeObjectAfterGets =
        new MethodDescriptor(methodReferenceFor(DropletEventServlet.class, "invokeObjectAfterGets",
                                                new String[] { "atg.servlet.DynamoHttpServletRequest", "atg.servlet.DynamoHttpServletResponse" }, null),
                             new ParameterDescriptor[] { invokeObjectAfterGets_0, invokeObjectAfterGets_1 });
      invokeObjectAfterGets.setExpert(false);
      invokeObjectAfterGets.setHidden(true);

      _methodsMap.put(methodSignature(invokeObjectAfterGets.getMethod()), invokeObjectAfterGets);
    }
    catch (Throwable _t) {
      System.err.println("Error adding method descriptor atg.droplet.DropletEventServlet.invokeObjectAfterGets:");
      _t.printStackTrace();
    }

    // Setter of reportDropletExceptions, with its boolean parameter named pReport.
    try {
      // Property reportDropletExceptions ( boolean )
      ParameterDescriptor setReportDropletExceptions_0 = new ParameterDescriptor();
      setReportDropletExceptions_0.setName("pReport");

      MethodDescriptor setReportDropletExceptions =
        new MethodDescriptor(methodReferenceFor(DropletEventServlet.class, "setReportDropletExceptions",
                                                new String[] { "boolean" }, null),
                             new ParameterDescriptor[] { setReportDropletExceptions_0 });
      setReportDropletExceptions.setExpert(false);
      setReportDropletExceptions.setHidden(true);

      _methodsMap.put(methodSignature(setReportDropletExceptions.getMethod()), setReportDropletExceptions);
    }
    catch (Throwable _t) {
      System.err.println("Error adding method descriptor atg.droplet.DropletEventServlet.setReportDropletExceptions:");
      _t.printStackTrace();
    }

    // A boolean accessor with a get prefix; the property section passes it explicitly as the read
    // method, so the prefix does not stop it from being paired with the setter.
    try {
      // Property reportDropletExceptions ( boolean )
      MethodDescriptor getReportDropletExceptions =
        new MethodDescriptor(methodReferenceFor(DropletEventServlet.class, "getReportDropletExceptions",
                                                null, null));
      getReportDropletExceptions.setExpert(false);
      getReportDropletExceptions.setHidden(true);

      _methodsMap.put(methodSignature(getReportDropletExceptions.getMethod()), getReportDropletExceptions);
    }
    catch (Throwable _t) {
      System.err.println("Error adding method descriptor atg.droplet.DropletEventServlet.getReportDropletExceptions:");
      _t.printStackTrace();
    }

    // Takes javax.servlet.ServletRequest, the servlet API type, rather than the
    // DynamoHttpServletRequest used by the operations above.
    try {
      // Operation getAlternateFormParamTypes
      ParameterDescriptor getAlternateFormParamTypes_0 = new ParameterDescriptor();
      getAlternateFormParamTypes_0.setName("pRequest");

      MethodDescriptor getAlternateFormParamTypes =
        new MethodDescriptor(methodReferenceFor(DropletEventServlet.class, "getAlternateFormParamTypes",
                                                new String[] { "javax.servlet.ServletRequest" }, null),
                             new ParameterDescriptor[] { getAlternateFormParamTypes_0 });
      getAlternateFormParamTypes.setExpert(false);
      getAlternateFormParamTypes.setHidden(true);

      _methodsMap.put(methodSignature(getAlternateFormParamTypes.getMethod()), getAlternateFormParamTypes);
    }
    catch (Throwable _t) {
      System.err.println("Error adding method descriptor atg.droplet.DropletEventServlet.getAlternateFormParamTypes:");
      _t.printStackTrace();
    }

    // Three parameters: two java.lang.Object values followed by the ServletRequest.
    try {
      // Operation setAlternateFormParams
      ParameterDescriptor setAlternateFormParams_0 = new ParameterDescriptor();
      setAlternateFormParams_0.setName("pParamOne");

      ParameterDescriptor setAlternateFormParams_1 = new ParameterDescriptor();
      setAlternateFormParams_1.setName("pParamTwo");

      ParameterDescriptor setAlternateFormParams_2 = new ParameterDescriptor();
      setAlternateFormParams_2.setName("pRequest");

      MethodDescriptor setAlternateFormParams =
        new MethodDescriptor(methodReferenceFor(DropletEventServlet.class, "setAlternateFormParams",
                                                new String[] { "java.lang.Object", "java.lang.Object", "javax.servlet.ServletRequest" }, null),
                             new ParameterDescriptor[] { setAlternateFormParams_0, setAlternateFormParams_1, setAlternateFormParams_2 });
      setAlternateFormParams.setExpert(false);
      setAlternateFormParams.setHidden(true);

      _methodsMap.put(methodSignature(setAlternateFormParams.getMethod()), setAlternateFormParams);
    }
    catch (Throwable _t) {
      System.err.println("Error adding method descriptor atg.droplet.DropletEventServlet.setAlternateFormParams:");
      _t.printStackTrace();
    }

    // Reads back alternate form parameters for a given ServletRequest, one parameter.
    try {
      // Operation getAlternateFormParams
      ParameterDescriptor getAlternateFormParams_0 = new ParameterDescriptor();
      getAlternateFormParams_0.setName("pRequest");

      MethodDescriptor getAlternateFormParams =
        new MethodDescriptor(methodReferenceFor(DropletEventServlet.class, "getAlternateFormParams",
                                                new String[] { "javax.servlet.ServletRequest" }, null),
                             new ParameterDescriptor[] { getAlternateFormParams_0 });
      getAlternateFormParams.setExpert(false);
      getAlternateFormParams.setHidden(true);

      _methodsMap.put(methodSignature(getAlternateFormParams.getMethod()), getAlternateFormParams);
    }
    catch (Throwable _t) {
      System.err.println("Error adding method descriptor atg.droplet.DropletEventServlet.getAlternateFormParams:");
      _t.printStackTrace();
    }

    // Same layout as setAlternateFormParams but with java.lang.Class for the first two parameters,
    // so the two operations resolve to different methods.
    try {
      // Operation setAlternateFormParamTypes
      ParameterDescriptor setAlternateFormParamTypes_0 = new ParameterDescriptor();
      setAlternateFormParamTypes_0.setName("pParamOne");

      ParameterDescriptor setAlternateFormParamTypes_1 = new ParameterDescriptor();
      setAlternateFormParamTypes_1.setName("pParamTwo");

      ParameterDescriptor setAlternateFormParamTypes_2 = new ParameterDescriptor();
      setAlternateFormParamTypes_2.setName("pRequest");

      MethodDescriptor setAlternateFormParamTypes =
        new MethodDescriptor(methodReferenceFor(DropletEventServlet.class, "setAlternateFormParamTypes",
                                                new String[] { "java.lang.Class", "java.lang.Class", "javax.servlet.ServletRequest" }, null),
                             new ParameterDescriptor[] { setAlternateFormParamTypes_0, setAlternateFormParamTypes_1, setAlternateFormParamTypes_2 });
      setAlternateFormParamTypes.setExpert(false);
      setAlternateFormParamTypes.setHidden(true);

      _methodsMap.put(methodSignature(setAlternateFormParamTypes.getMethod()), setAlternateFormParamTypes);
    }
    catch (Throwable _t) {
      System.err.println("Error adding method descriptor atg.droplet.DropletEventServlet.setAlternateFormParamTypes:");
      _t.printStackTrace();
    }

    // Takes only the ServletRequest, described as pRequest.
    try {
      // Operation hasAlternateFormParamTypes
      ParameterDescriptor hasAlternateFormParamTypes_0 = new ParameterDescriptor();
      hasAlternateFormParamTypes_0.setName("pRequest");

      MethodDescriptor hasAlternateFormParamTypes =
        new MethodDescriptor(methodReferenceFor(DropletEventServlet.class, "hasAlternateFormParamTypes",
                                                new String[] { "javax.servlet.ServletRequest" }, null),
                             new ParameterDescriptor[] { hasAlternateFormParamTypes_0 });
      hasAlternateFormParamTypes.setExpert(false);
      hasAlternateFormParamTypes.setHidden(true);

      _methodsMap.put(methodSignature(hasAlternateFormParamTypes.getMethod()), hasAlternateFormParamTypes);
    }
    catch (Throwable _t) {
      System.err.println("Error adding method descriptor atg.droplet.DropletEventServlet.hasAlternateFormParamTypes:");
      _t.printStackTrace();
    }

    // A single String parameter named pArgs.
    try {
      // Operation requestMatchesDynamoPrefixes
      ParameterDescriptor requestMatchesDynamoPrefixes_0 = new ParameterDescriptor();
      requestMatchesDynamoPrefixes_0.setName("pArgs");

      MethodDescriptor requestMatchesDynamoPrefixes =
        new MethodDescriptor(methodReferenceFor(DropletEventServlet.class, "requestMatchesDynamoPrefixes",
                                                new String[] { "java.lang.String" }, null),
                             new ParameterDescriptor[] { requestMatchesDynamoPrefixes_0 });
      requestMatchesDynamoPrefixes.setExpert(false);
      requestMatchesDynamoPrefixes.setHidden(true);

      _methodsMap.put(methodSignature(requestMatchesDynamoPrefixes.getMethod()), requestMatchesDynamoPrefixes);
    }
    catch (Throwable _t) {
      System.err.println("Error adding method descriptor atg.droplet.DropletEventServlet.requestMatchesDynamoPrefixes:");
      _t.printStackTrace();
    }

    // Takes only a DynamoHttpServletRequest, described as pReq.
    try {
      // Operation validateSessionConfirmationNumber
      ParameterDescriptor validateSessionConfirmationNumber_0 = new ParameterDescriptor();
      validateSessionConfirmationNumber_0.setName("pReq");

      MethodDescriptor validateSessionConfirmationNumber =
        new MethodDescriptor(methodReferenceFor(DropletEventServlet.class, "validateSessionConfirmationNumber",
                                                new String[] { "atg.servlet.DynamoHttpServletRequest" }, null),
                             new ParameterDescriptor[] { validateSessionConfirmationNumber_0 });
      validateSessionConfirmationNumber.setExpert(false);
      validateSessionConfirmationNumber.setHidden(true);

      _methodsMap.put(methodSignature(validateSessionConfirmationNumber.getMethod()), validateSessionConfirmationNumber);
    }
    catch (Throwable _t) {
      System.err.println("Error adding method descriptor atg.droplet.DropletEventServlet.validateSessionConfirmationNumber:");
      _t.printStackTrace();
    }

    // Runs after every entry has been attempted, so the map holds whatever entries survived; the
    // cache is assigned only once the merge returns, and a throwing merge leaves it null for a
    // retry.
    DropletEventServletBeanInfo.methodDescriptors = mergeSuperclassMethodBeanInfos(DropletEventServlet.class, _bi, _methodsMap);
  }

  /**
   * This method is called to generate the data for propertyDescriptors
   * for DropletEventServlet.
   */
  private void generatePropertyDescriptorData() {
    // Loads the bundle needed for the xmlMimeTypes short description and yields the shared
    // instance passed to the merge.
    DropletEventServletBeanInfo _bi = getDropletEventServletBeanInfo();
    // Keyed by getName(), which returns the name passed to the PropertyDescriptor constructor.
    ConcurrentHashMap _propsMap = new ConcurrentHashMap<>();

    // Each property pairs a read and a write method, resolved by name, parameter type names and
    // return type name. The PropertyDescriptor constructor throws IntrospectionException when the
    // pair is inconsistent, for example when the getter's return type does not match the setter's
    // parameter, and the catch turns that into a skipped property.
    try {
      // Property enforceSessionConfirmation ( boolean )
      PropertyDescriptor enforceSessionConfirmation =
        new PropertyDescriptor("enforceSessionConfirmation",
                               methodReferenceFor(DropletEventServlet.class, "isEnforceSessionConfirmation",
                                                  null, "boolean"),
                               methodReferenceFor(DropletEventServlet.class, "setEnforceSessionConfirmation",
                                                  new String[] { "boolean" }, "void"));
      // Neither bound nor constrained, so tools are told that no PropertyChangeEvent or vetoable
      // change is fired when the value changes.
      enforceSessionConfirmation.setBound(false);
      enforceSessionConfirmation.setConstrained(false);
      // No explicit editor class; tools fall back to their usual editor lookup by property type.
      enforceSessionConfirmation.setPropertyEditorClass(null);
      enforceSessionConfirmation.setExpert(false);
      enforceSessionConfirmation.setHidden(true);
      // ConcurrentHashMap keeps no insertion order, so the order of these blocks is not reflected
      // in the map's iteration order.
      _propsMap.put(enforceSessionConfirmation.getName(), enforceSessionConfirmation);
    }
    catch (Throwable _t) {
      // Property failures use their own message prefix, separate from method descriptor failures,
      // so the two can be told apart in the log.
      System.err.println("Error adding property descriptor atg.droplet.DropletEventServlet.enforceSessionConfirmation:");
      _t.printStackTrace();
    }

    // The read method returns boolean and the write method takes boolean; these type names must
    // agree for the descriptor to be built.
    try {
      // Property deferForwardsAndRedirects ( boolean )
      PropertyDescriptor deferForwardsAndRedirects =
        new PropertyDescriptor("deferForwardsAndRedirects",
                               methodReferenceFor(DropletEventServlet.class, "isDeferForwardsAndRedirects",
                                                  null, "boolean"),
                               methodReferenceFor(DropletEventServlet.class, "setDeferForwardsAndRedirects",
                                                  new String[] { "boolean" }, "void"));
      deferForwardsAndRedirects.setBound(false);
      deferForwardsAndRedirects.setConstrained(false);
      deferForwardsAndRedirects.setPropertyEditorClass(null);
      deferForwardsAndRedirects.setExpert(false);
      deferForwardsAndRedirects.setHidden(true);
      _propsMap.put(deferForwardsAndRedirects.getName(), deferForwardsAndRedirects);
    }
    catch (Throwable _t) {
      System.err.println("Error adding property descriptor atg.droplet.DropletEventServlet.deferForwardsAndRedirects:");
      _t.printStackTrace();
    }

    // An array-typed property described with a plain PropertyDescriptor rather than an
    // IndexedPropertyDescriptor, so only whole-array get and set are exposed.
    try {
      // Property dynamoHandlerPrefixes ( java.lang.String[] )
      PropertyDescriptor dynamoHandlerPrefixes =
        new PropertyDescriptor("dynamoHandlerPrefixes",
                               methodReferenceFor(DropletEventServlet.class, "getDynamoHandlerPrefixes",
                                                  null, "java.lang.String[]"),
                               methodReferenceFor(DropletEventServlet.class, "setDynamoHandlerPrefixes",
                                                  new String[] { "java.lang.String[]" }, "void"));
      dynamoHandlerPrefixes.setBound(false);
      dynamoHandlerPrefixes.setConstrained(false);
      dynamoHandlerPrefixes.setPropertyEditorClass(null);
      dynamoHandlerPrefixes.setExpert(false);
      dynamoHandlerPrefixes.setHidden(true);
      _propsMap.put(dynamoHandlerPrefixes.getName(), dynamoHandlerPrefixes);
    }
    catch (Throwable _t) {
      System.err.println("Error adding property descriptor atg.droplet.DropletEventServlet.dynamoHandlerPrefixes:");
      _t.printStackTrace();
    }

    // The getter's return type and the setter's parameter type are both
    // atg.droplet.DropletDescriptorManager, which satisfies the constructor's type check.
    try {
      // Property globalDropletDescriptorManager ( atg.droplet.DropletDescriptorManager )
      PropertyDescriptor globalDropletDescriptorManager =
        new PropertyDescriptor("globalDropletDescriptorManager",
                               methodReferenceFor(DropletEventServlet.class, "getGlobalDropletDescriptorManager",
                                                  null, "atg.droplet.DropletDescriptorManager"),
                               methodReferenceFor(DropletEventServlet.class, "setGlobalDropletDescriptorManager",
                                                  new String[] { "atg.droplet.DropletDescriptorManager" }, "void"));
      globalDropletDescriptorManager.setBound(false);
      globalDropletDescriptorManager.setConstrained(false);
      globalDropletDescriptorManager.setPropertyEditorClass(null);
      globalDropletDescriptorManager.setExpert(false);
      globalDropletDescriptorManager.setHidden(true);
      _propsMap.put(globalDropletDescriptorManager.getName(), globalDropletDescriptorManager);
    }
    catch (Throwable _t) {
      System.err.println("Error adding property descriptor atg.droplet.DropletEventServlet.globalDropletDescriptorManager:");
      _t.printStackTrace();
    }

    // A String-valued property whose accessors use the get and set prefixes.
    try {
      // Property skipDynamoFormHandlerParam ( java.lang.String )
      PropertyDescriptor skipDynamoFormHandlerParam =
        new PropertyDescriptor("skipDynamoFormHandlerParam",
                               methodReferenceFor(DropletEventServlet.class, "getSkipDynamoFormHandlerParam",
                                                  null, "java.lang.String"),
                               methodReferenceFor(DropletEventServlet.class, "setSkipDynamoFormHandlerParam",
                                                  new String[] { "java.lang.String" }, "void"));
      skipDynamoFormHandlerParam.setBound(false);
      skipDynamoFormHandlerParam.setConstrained(false);
      skipDynamoFormHandlerParam.setPropertyEditorClass(null);
      skipDynamoFormHandlerParam.setExpert(false);
      skipDynamoFormHandlerParam.setHidden(true);
      _propsMap.put(skipDynamoFormHandlerParam.getName(), skipDynamoFormHandlerParam);
    }
    catch (Throwable _t) {
      System.err.println("Error adding property descriptor atg.droplet.DropletEventServlet.skipDynamoFormHandlerParam:");
      _t.printStackTrace();
    }

    // The return type and the setter parameter name the same taglib class, so the pair is
    // consistent.
    try {
      // Property tagNameEncoderService ( atg.servlet.pagecompile.taglib.TagNameEncoderService )
      PropertyDescriptor tagNameEncoderService =
        new PropertyDescriptor("tagNameEncoderService",
                               methodReferenceFor(DropletEventServlet.class, "getTagNameEncoderService",
                                                  null, "atg.servlet.pagecompile.taglib.TagNameEncoderService"),
                               methodReferenceFor(DropletEventServlet.class, "setTagNameEncoderService",
                                                  new String[] { "atg.servlet.pagecompile.taglib.TagNameEncoderService" }, "void"));
      tagNameEncoderService.setBound(false);
      tagNameEncoderService.setConstrained(false);
      tagNameEncoderService.setPropertyEditorClass(null);
      tagNameEncoderService.setExpert(false);
      tagNameEncoderService.setHidden(true);
      _propsMap.put(tagNameEncoderService.getName(), tagNameEncoderService);
    }
    catch (Throwable _t) {
      System.err.println("Error adding property descriptor atg.droplet.DropletEventServlet.tagNameEncoderService:");
      _t.printStackTrace();
    }

    // Boolean property with a get-prefixed read method; passing both methods explicitly lets the
    // constructor accept it without the is prefix.
    try {
      // Property reportDropletExceptions ( boolean )
      PropertyDescriptor reportDropletExceptions =
        new PropertyDescriptor("reportDropletExceptions",
                               methodReferenceFor(DropletEventServlet.class, "getReportDropletExceptions",
                                                  null, "boolean"),
                               methodReferenceFor(DropletEventServlet.class, "setReportDropletExceptions",
                                                  new String[] { "boolean" }, "void"));
      reportDropletExceptions.setBound(false);
      reportDropletExceptions.setConstrained(false);
      reportDropletExceptions.setPropertyEditorClass(null);
      reportDropletExceptions.setExpert(false);
      reportDropletExceptions.setHidden(true);
      _propsMap.put(reportDropletExceptions.getName(), reportDropletExceptions);
    }
    catch (Throwable _t) {
      System.err.println("Error adding property descriptor atg.droplet.DropletEventServlet.reportDropletExceptions:");
      _t.printStackTrace();
    }

    // Read through isFormSecurity and written through setFormSecurity; the setter's parameter name
    // pSecurity plays no part in pairing them.
    try {
      // Property formSecurity ( boolean )
      PropertyDescriptor formSecurity =
        new PropertyDescriptor("formSecurity",
                               methodReferenceFor(DropletEventServlet.class, "isFormSecurity",
                                                  null, "boolean"),
                               methodReferenceFor(DropletEventServlet.class, "setFormSecurity",
                                                  new String[] { "boolean" }, "void"));
      formSecurity.setBound(false);
      formSecurity.setConstrained(false);
      formSecurity.setPropertyEditorClass(null);
      formSecurity.setExpert(false);
      formSecurity.setHidden(true);
      _propsMap.put(formSecurity.getName(), formSecurity);
    }
    catch (Throwable _t) {
      System.err.println("Error adding property descriptor atg.droplet.DropletEventServlet.formSecurity:");
      _t.printStackTrace();
    }

    // Another String array property exposed only as a whole array.
    try {
      // Property handlerTypes ( java.lang.String[] )
      PropertyDescriptor handlerTypes =
        new PropertyDescriptor("handlerTypes",
                               methodReferenceFor(DropletEventServlet.class, "getHandlerTypes",
                                                  null, "java.lang.String[]"),
                               methodReferenceFor(DropletEventServlet.class, "setHandlerTypes",
                                                  new String[] { "java.lang.String[]" }, "void"));
      handlerTypes.setBound(false);
      handlerTypes.setConstrained(false);
      handlerTypes.setPropertyEditorClass(null);
      handlerTypes.setExpert(false);
      handlerTypes.setHidden(true);
      _propsMap.put(handlerTypes.getName(), handlerTypes);
    }
    catch (Throwable _t) {
      System.err.println("Error adding property descriptor atg.droplet.DropletEventServlet.handlerTypes:");
      _t.printStackTrace();
    }

    // The only property left visible to tools, and the only one given a short description.
    try {
      // Property xmlMimeTypes ( java.lang.String[] )
      PropertyDescriptor xmlMimeTypes =
        new PropertyDescriptor("xmlMimeTypes",
                               methodReferenceFor(DropletEventServlet.class, "getXmlMimeTypes",
                                                  null, "java.lang.String[]"),
                               methodReferenceFor(DropletEventServlet.class, "setXmlMimeTypes",
                                                  new String[] { "java.lang.String[]" }, "void"));
      xmlMimeTypes.setBound(false);
      xmlMimeTypes.setConstrained(false);
      xmlMimeTypes.setPropertyEditorClass(null);
      xmlMimeTypes.setExpert(false);
      xmlMimeTypes.setHidden(false);
      // A missing bundle key throws here, after the descriptor is built but before the put, so the
      // whole xmlMimeTypes property is dropped rather than kept without a description.
      xmlMimeTypes.setShortDescription(mResourceBundle.getString("DropletEventServlet.xmlMimeTypes.shortDescription"));
      _propsMap.put(xmlMimeTypes.getName(), xmlMimeTypes);
    }
    catch (Throwable _t) {
      System.err.println("Error adding property descriptor atg.droplet.DropletEventServlet.xmlMimeTypes:");
      _t.printStackTrace();
    }

    // Boolean property read through its is-prefixed method.
    try {
      // Property warnOnSessionConfirmationFailure ( boolean )
      PropertyDescriptor warnOnSessionConfirmationFailure =
        new PropertyDescriptor("warnOnSessionConfirmationFailure",
                               methodReferenceFor(DropletEventServlet.class, "isWarnOnSessionConfirmationFailure",
                                                  null, "boolean"),
                               methodReferenceFor(DropletEventServlet.class, "setWarnOnSessionConfirmationFailure",
                                                  new String[] { "boolean" }, "void"));
      warnOnSessionConfirmationFailure.setBound(false);
      warnOnSessionConfirmationFailure.setConstrained(false);
      warnOnSessionConfirmationFailure.setPropertyEditorClass(null);
      warnOnSessionConfirmationFailure.setExpert(false);
      warnOnSessionConfirmationFailure.setHidden(true);
      _propsMap.put(warnOnSessionConfirmationFailure.getName(), warnOnSessionConfirmationFailure);
    }
    catch (Throwable _t) {
      System.err.println("Error adding property descriptor atg.droplet.DropletEventServlet.warnOnSessionConfirmationFailure:");
      _t.printStackTrace();
    }

    // Assigned only after the merge returns, in the same way as the method cache.
    DropletEventServletBeanInfo.propertyDescriptors = mergeSuperclassPropertyBeanInfos(DropletEventServlet.class, _bi, _propsMap);
  }

  /**
   * Getter method returning the java.beans.BeanDescriptor for the Dynamo
   * Module represented by this BeanInfo.
   * 
   * @return the java.beans.BeanDescriptor for this Dynamo module.
   */
 
  public BeanDescriptor getBeanDescriptor() {
    // The first call finds null, runs generateBeanDescriptorData, which stores a new
    // BeanDescriptor, and returns it; a second call skips generation and returns that same object.
    if (DropletEventServletBeanInfo.beanDescriptor == null) generateBeanDescriptorData();
    return DropletEventServletBeanInfo.beanDescriptor;
  }

  /**
   * Setter method for the java.beans.BeanDescriptor for this Dynamo module.
   *
   * @param beanDescriptor The java.beans.BeanDescriptor for this module.
   */
  public void setBeanDescriptor( BeanDescriptor beanDescriptor ) {
    // this.beanDescriptor names the static field, so this replaces the descriptor seen by every
    // instance; storing null makes the next getBeanDescriptor call rebuild it.
    // generateBeanDescriptorData also calls this through the shared instance.
    this.beanDescriptor = beanDescriptor;
  }

  /**
     * Getter method returning the java.beans.EventSetDescriptor[] for the Dynamo 
     * Module represented by this BeanInfo.
     *
     * @return the EventSetDescriptors for this module.
     */
    
    public EventSetDescriptor[] getEventSetDescriptors(){ 
      // An empty array from the merge is not null, so it is cached and not rebuilt; only a null
      // merge result would cause regeneration on every call.
      if (DropletEventServletBeanInfo.eventSetDescriptors == null) generateEventSetDescriptorData();
      return DropletEventServletBeanInfo.eventSetDescriptors;
    }

  /**
   * Setter method for the java.beans.EventSetDescriptor[] for this Dynamo 
   * module.
   *
   * @param eventSetDescriptors The java.beans.EventSetDescriptors for this 
   *                            module.
   */
  public void setEventSetDescriptors( EventSetDescriptor[] eventSetDescriptors ) {
    // Writes the shared static field, replacing the event sets for every instance; null forces a
    // rebuild on the next get.
    this.eventSetDescriptors = eventSetDescriptors;
  }

  /**
   * Getter method returning the java.beans.MethodDescriptor[] for the Dynamo 
   * Module represented by this BeanInfo.
   *
   * @return the MethodDescriptors for this module.
   */
    
  public MethodDescriptor[] getMethodDescriptors(){ 
    // On the first call the field is null, so generateMethodDescriptorData loads the bundle,
    // creates mBeanInfo if needed, attempts each entry and stores the merged array; a second call
    // returns that array without touching the bundle or map again. The cached array itself is
    // returned, so a caller that changes its elements changes what later callers see.
    if (DropletEventServletBeanInfo.methodDescriptors == null) generateMethodDescriptorData();
    return DropletEventServletBeanInfo.methodDescriptors;
  }

  /**
   * Setter method for the java.beans.MethodDescriptor[] for this Dynamo 
   * module.
   *
   * @param methodDescriptors The java.beans.MethodDescriptors for this 
   *                            module.
   */
  public void setMethodDescriptors( MethodDescriptor[] methodDescriptors ) {
    // Replaces the cached method descriptors for every instance, since the field is static; null
    // makes the next getMethodDescriptors call regenerate them.
    this.methodDescriptors = methodDescriptors;
  }

  /**
   * Getter method returning the java.beans.PropertyDescriptors for the Dynamo 
   * Module represented by this BeanInfo.
   *
   * @return the PropertyDescriptors for this module.
   */
    
  public PropertyDescriptor[] getPropertyDescriptors(){ 
    // Same lazy pattern as getMethodDescriptors: build on the first null, then return the cached
    // array on each later call.
    if (DropletEventServletBeanInfo.propertyDescriptors == null) generatePropertyDescriptorData();
    return DropletEventServletBeanInfo.propertyDescriptors;
  }

  /**
   * Setter method for the java.beans.PropertyDescriptors for this Dynamo 
   * Module.
   *
   * @param propertyDescriptors The java.beans.PropertyDescriptors for this 
   *                            module.
   */
  public void setPropertyDescriptors( PropertyDescriptor[] propertyDescriptors ) {
    // Static assignment shared by all instances; passing null discards the cache so the next
    // getPropertyDescriptors call rebuilds it from DropletEventServlet.
    this.propertyDescriptors = propertyDescriptors;
  }

}
