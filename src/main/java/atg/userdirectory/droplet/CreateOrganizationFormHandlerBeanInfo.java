/*
 * Describes CreateOrganizationFormHandler to JavaBeans introspection. It builds four kinds of
 * descriptor: bean, event-set, method and property, with display text taken from a shared resource
 * bundle. Each public getter checks a static cache field and, while it is null, calls a generate
 * method. That method first fetches the shared bean info instance, which also loads the bundle,
 * then builds descriptors one by one into a local map and hands the map and the handler class to
 * an inherited merge helper whose result fills the cache. All caches are static, so every instance
 * returns the same arrays, and each setter replaces a cache for all instances. An entry whose
 * lookup or resource text fails is printed to standard error and left out, while the remaining
 * entries are still built.
 */
package atg.userdirectory.droplet;

import atg.beaninfo.GeneratedBeanInfo;

import java.beans.BeanDescriptor;
import java.beans.EventSetDescriptor;
import java.beans.MethodDescriptor;
import java.beans.ParameterDescriptor;
import java.beans.PropertyDescriptor;
import java.util.ResourceBundle;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Extends GeneratedBeanInfo and calls its inherited helpers, methodReferenceFor, methodSignature
 * and the mergeSuperclass methods. This class supplies the per-member data they work on: method
 * names, parameter type names, hidden and expert flags, parameter names and resource keys.
 */
public class CreateOrganizationFormHandlerBeanInfo
  extends GeneratedBeanInfo
{
  public static String beanInfoGeneratorVersion = "$Id$";
  /**
   * The shared instance handed out by getCreateOrganizationFormHandlerBeanInfo. Every generate
   * method stores its results on this object and passes it to the merge helpers, whichever
   * instance the public getter was called on.
   */
  static CreateOrganizationFormHandlerBeanInfo mBeanInfo;
  /**
   * Cache behind getBeanDescriptor. It is static, so one value serves every instance, and null
   * means not yet built.
   */
  static BeanDescriptor beanDescriptor;
  /**
   * Cache behind getEventSetDescriptors. It stays null until that getter first runs, and setting
   * it back to null makes the next call rebuild it.
   */
  static EventSetDescriptor[] eventSetDescriptors;
  /**
   * Cache behind getMethodDescriptors. It holds the merge result of up to 36 entries for the
   * handler's own methods and whatever the superclass merge adds.
   */
  static MethodDescriptor[] methodDescriptors;
  /**
   * Cache behind getPropertyDescriptors. Its local source map is keyed by property name, while the
   * method map is keyed by signature, so two entries sharing a name can only coexist among
   * methods.
   */
  static PropertyDescriptor[] propertyDescriptors;
  /**
   * Source of every short description and of the icon value. It is null until _initResourceBundle
   * first loads it, and the generate methods read it directly.
   */
  static ResourceBundle mResourceBundle;
  
  /**
   * Loads the bundle at most once and returns it. The method is synchronized on the class, so
   * concurrent first callers cannot both call getBundle. If the bundle is not found, getBundle
   * throws MissingResourceException, the field stays null and the next call tries again.
   */
  private static synchronized ResourceBundle _initResourceBundle()
  {
    if (mResourceBundle == null) {
      // Resolved for the JVM default locale at the moment of first load. The result is cached, so
      // a later change of default locale does not change the descriptions already handed out.
      mResourceBundle = ResourceBundle.getBundle("atg.userdirectory.droplet.DropletBeanInfoResources");
    }
    return mResourceBundle;
  }
  
  /**
   * Returns the single shared bean info, creating it on first call. It loads the bundle before
   * anything else because every generate method calls this first and then reads mResourceBundle
   * with no null check. Without that call, the getString calls on a first run would meet a null
   * field.
   */
  private CreateOrganizationFormHandlerBeanInfo getCreateOrganizationFormHandlerBeanInfo()
  {
    _initResourceBundle();
    if (mBeanInfo == null) {
      mBeanInfo = new CreateOrganizationFormHandlerBeanInfo();
    }
    return mBeanInfo;
  }
  
  /**
   * Builds the bean-level descriptor: target class, visibility flags, localized short description
   * and three named attributes. It then stores the descriptor on the shared instance and lastly
   * hands the class and that instance to the inherited attribute merge.
   */
  private void generateBeanDescriptorData()
  {
    // Fetched first, so the bundle is already loaded when the getString calls below run.
    CreateOrganizationFormHandlerBeanInfo beanInfo = getCreateOrganizationFormHandlerBeanInfo();
    // Assigned to the static field before it is configured. This method has no try/catch, so a
    // missing bundle key below is thrown to the caller of getBeanDescriptor, and by then the field
    // already holds the partly configured descriptor.
    beanDescriptor = new BeanDescriptor(atg.userdirectory.droplet.CreateOrganizationFormHandler.class);
    
    // Neither expert nor hidden, so tools that filter on these flags list the bean in their
    // default view.
    beanDescriptor.setExpert(false);
    beanDescriptor.setHidden(false);
    beanDescriptor.setShortDescription(mResourceBundle.getString("CreateOrganizationFormHandler.shortDescription"));
    
    // Named attributes are attached with FeatureDescriptor.setValue. Both category values are
    // literal strings, so they do not change with locale.
    beanDescriptor.setValue("functionalComponentCategory", "Form Handlers");
    beanDescriptor.setValue("featureComponentCategory", "");
    // Only the icon attribute comes from the bundle, so it is the one bean-level attribute that
    // can vary with the loaded locale.
    beanDescriptor.setValue("icon", mResourceBundle.getString("CreateOrganizationFormHandler.icon"));
    
    // setBeanDescriptor writes the same static field, so this stores the value again on the shared
    // instance before the merge runs.
    beanInfo.setBeanDescriptor(beanDescriptor);
    // Runs last, so the merge is handed a bean info whose descriptor is already in place.
    mergeSuperclassAttributeBeanInfos(atg.userdirectory.droplet.CreateOrganizationFormHandler.class, beanInfo);
  }
  
  /**
   * Declares no event sets of its own. The map stays empty, so the cache receives exactly what
   * mergeSuperclassEventSetBeanInfos returns for the handler class and an empty map.
   */
  private void generateEventSetDescriptorData() {
    CreateOrganizationFormHandlerBeanInfo beanInfo = getCreateOrganizationFormHandlerBeanInfo();
    
    // A new map on each call; nothing is put into it here.
    ConcurrentHashMap map = new ConcurrentHashMap();
    
    eventSetDescriptors = mergeSuperclassEventSetBeanInfos(atg.userdirectory.droplet.CreateOrganizationFormHandler.class, beanInfo, map);
  }
  
  /**
   * Builds one MethodDescriptor per listed handler method into a map keyed by methodSignature.
   * Each entry sits in its own try block, so a lookup failure or a missing bundle key drops only
   * that entry. For example, if the bundle lacked
   * CreateOrganizationFormHandler.setUserLocale.shortDescription, getString would throw, the catch
   * would print the method name and stack trace, and the remaining entries would still be added.
   * Every getter and the four request or resource methods are hidden; the visible entries are the
   * fourteen setters other than setOrganization and setUserId.
   */
  private void generateMethodDescriptorData()
  {
    CreateOrganizationFormHandlerBeanInfo beanInfo = getCreateOrganizationFormHandlerBeanInfo();
    
    ConcurrentHashMap map = new ConcurrentHashMap();
    try {
      // A null parameter-type array selects the no-argument getter. The final argument is null in
      // every method entry here, while the property builder passes a type name in that position.
      MethodDescriptor descriptor = new MethodDescriptor(methodReferenceFor(atg.userdirectory.droplet.CreateOrganizationFormHandler.class, "getOrganization", null, null));
      descriptor.setExpert(false);
      // Hidden, as is every getter in this method.
      descriptor.setHidden(true);
      
      // Keyed by the resolved method's signature, so methods sharing a name but differing in
      // parameter types get separate keys. Catching Throwable means even an Error during lookup is
      // printed and skipped instead of ending the whole build.
      map.put(methodSignature(descriptor.getMethod()), descriptor); } catch (Throwable e) { System.err.println("Error adding method descriptor atg.userdirectory.droplet.CreateOrganizationFormHandler.getOrganization:");
      e.printStackTrace();
    }
    try {
      // Single-argument setters get only a parameter name, with no parameter description, unlike
      // the two-argument methods further down.
      ParameterDescriptor parameter = new ParameterDescriptor();
      parameter.setName("pOrganization");
      
      // Parameter types are given as fully qualified class-name strings, so the compiler does not
      // check them. They have to match the handler's declaration for this entry to be built.
      MethodDescriptor descriptor = new MethodDescriptor(methodReferenceFor(atg.userdirectory.droplet.CreateOrganizationFormHandler.class, "setOrganization", new String[] { "atg.userdirectory.Organization" }, null), new ParameterDescriptor[] { parameter });
      descriptor.setExpert(false);
      // Hidden together with the organization property below, so neither the accessors nor the
      // property appear in default tool views.
      descriptor.setHidden(true);
      
      map.put(methodSignature(descriptor.getMethod()), descriptor); } catch (Throwable e) { System.err.println("Error adding method descriptor atg.userdirectory.droplet.CreateOrganizationFormHandler.setOrganization:");
      e.printStackTrace();
    }
    try {
      // Like getOrganization, this getter is hidden, and its setter is one of the only two hidden
      // setters.
      MethodDescriptor descriptor = new MethodDescriptor(methodReferenceFor(atg.userdirectory.droplet.CreateOrganizationFormHandler.class, "getUserId", null, null));
      descriptor.setExpert(false);
      descriptor.setHidden(true);
      
      map.put(methodSignature(descriptor.getMethod()), descriptor); } catch (Throwable e) { System.err.println("Error adding method descriptor atg.userdirectory.droplet.CreateOrganizationFormHandler.getUserId:");
      e.printStackTrace();
    }
    try {
      ParameterDescriptor parameter = new ParameterDescriptor();
      // The parameter name is metadata for tools only; the method is found by its type strings,
      // not by this name.
      parameter.setName("pUserId");
      
      MethodDescriptor descriptor = new MethodDescriptor(methodReferenceFor(atg.userdirectory.droplet.CreateOrganizationFormHandler.class, "setUserId", new String[] { "java.lang.String" }, null), new ParameterDescriptor[] { parameter });
      descriptor.setExpert(false);
      // Hidden; apart from setOrganization, every other setter in this method is visible.
      descriptor.setHidden(true);
      
      map.put(methodSignature(descriptor.getMethod()), descriptor); } catch (Throwable e) { System.err.println("Error adding method descriptor atg.userdirectory.droplet.CreateOrganizationFormHandler.setUserId:");
      e.printStackTrace();
    }
    try {
      // Boolean getters are looked up by their is-prefixed name, both here and in the
      // createRelativeRoles property descriptor.
      MethodDescriptor descriptor = new MethodDescriptor(methodReferenceFor(atg.userdirectory.droplet.CreateOrganizationFormHandler.class, "isCreateRelativeRoles", null, null));
      descriptor.setExpert(false);
      descriptor.setHidden(true);
      
      map.put(methodSignature(descriptor.getMethod()), descriptor); } catch (Throwable e) { System.err.println("Error adding method descriptor atg.userdirectory.droplet.CreateOrganizationFormHandler.isCreateRelativeRoles:");
      e.printStackTrace();
    }
    try {
      ParameterDescriptor parameter = new ParameterDescriptor();
      parameter.setName("pCreateRelativeRoles");
      
      // Primitive parameter types are written by keyword, boolean, rather than as a wrapper class
      // name.
      MethodDescriptor descriptor = new MethodDescriptor(methodReferenceFor(atg.userdirectory.droplet.CreateOrganizationFormHandler.class, "setCreateRelativeRoles", new String[] { "boolean" }, null), new ParameterDescriptor[] { parameter });
      descriptor.setExpert(false);
      // Visible setters in this method normally carry a localized description.
      descriptor.setHidden(false);
      // Keys follow CreateOrganizationFormHandler.<method>.shortDescription. If this key is
      // missing, getString throws and this setter's entry is dropped.
      descriptor.setShortDescription(mResourceBundle.getString("CreateOrganizationFormHandler.setCreateRelativeRoles.shortDescription"));
      
      map.put(methodSignature(descriptor.getMethod()), descriptor); } catch (Throwable e) { System.err.println("Error adding method descriptor atg.userdirectory.droplet.CreateOrganizationFormHandler.setCreateRelativeRoles:");
      e.printStackTrace();
    }
    try {
      MethodDescriptor descriptor = new MethodDescriptor(methodReferenceFor(atg.userdirectory.droplet.CreateOrganizationFormHandler.class, "isAssignRelativeRoles", null, null));
      descriptor.setExpert(false);
      descriptor.setHidden(true);
      
      map.put(methodSignature(descriptor.getMethod()), descriptor); } catch (Throwable e) { System.err.println("Error adding method descriptor atg.userdirectory.droplet.CreateOrganizationFormHandler.isAssignRelativeRoles:");
      e.printStackTrace();
    }
    try {
      ParameterDescriptor parameter = new ParameterDescriptor();
      parameter.setName("pAssignRelativeRoles");
      
      // Same shape as setCreateRelativeRoles: each boolean flag pairs a hidden is-getter with a
      // visible, described setter.
      MethodDescriptor descriptor = new MethodDescriptor(methodReferenceFor(atg.userdirectory.droplet.CreateOrganizationFormHandler.class, "setAssignRelativeRoles", new String[] { "boolean" }, null), new ParameterDescriptor[] { parameter });
      descriptor.setExpert(false);
      descriptor.setHidden(false);
      descriptor.setShortDescription(mResourceBundle.getString("CreateOrganizationFormHandler.setAssignRelativeRoles.shortDescription"));
      
      map.put(methodSignature(descriptor.getMethod()), descriptor); } catch (Throwable e) { System.err.println("Error adding method descriptor atg.userdirectory.droplet.CreateOrganizationFormHandler.setAssignRelativeRoles:");
      e.printStackTrace();
    }
    try {
      // Array-valued getters take no parameters either, so null is passed for their types just as
      // for the scalar getters.
      MethodDescriptor descriptor = new MethodDescriptor(methodReferenceFor(atg.userdirectory.droplet.CreateOrganizationFormHandler.class, "getAssignableFunctionNames", null, null));
      descriptor.setExpert(false);
      descriptor.setHidden(true);
      
      map.put(methodSignature(descriptor.getMethod()), descriptor); } catch (Throwable e) { System.err.println("Error adding method descriptor atg.userdirectory.droplet.CreateOrganizationFormHandler.getAssignableFunctionNames:");
      e.printStackTrace();
    }
    try {
      ParameterDescriptor parameter = new ParameterDescriptor();
      parameter.setName("pAssignableFunctionNames");
      
      // Array parameter types are written as source-style text, java.lang.String[].
      MethodDescriptor descriptor = new MethodDescriptor(methodReferenceFor(atg.userdirectory.droplet.CreateOrganizationFormHandler.class, "setAssignableFunctionNames", new String[] { "java.lang.String[]" }, null), new ParameterDescriptor[] { parameter });
      descriptor.setExpert(false);
      descriptor.setHidden(false);
      descriptor.setShortDescription(mResourceBundle.getString("CreateOrganizationFormHandler.setAssignableFunctionNames.shortDescription"));
      
      map.put(methodSignature(descriptor.getMethod()), descriptor); } catch (Throwable e) { System.err.println("Error adding method descriptor atg.userdirectory.droplet.CreateOrganizationFormHandler.setAssignableFunctionNames:");
      e.printStackTrace();
    }
    try {
      MethodDescriptor descriptor = new MethodDescriptor(methodReferenceFor(atg.userdirectory.droplet.CreateOrganizationFormHandler.class, "getFunctionNames", null, null));
      descriptor.setExpert(false);
      descriptor.setHidden(true);
      
      map.put(methodSignature(descriptor.getMethod()), descriptor); } catch (Throwable e) { System.err.println("Error adding method descriptor atg.userdirectory.droplet.CreateOrganizationFormHandler.getFunctionNames:");
      e.printStackTrace();
    }
    try {
      ParameterDescriptor parameter = new ParameterDescriptor();
      parameter.setName("pFunctionNames");
      
      // Separate from assignableFunctionNames. The two array properties have distinct accessors
      // and distinct bundle keys, so one can fail without affecting the other.
      MethodDescriptor descriptor = new MethodDescriptor(methodReferenceFor(atg.userdirectory.droplet.CreateOrganizationFormHandler.class, "setFunctionNames", new String[] { "java.lang.String[]" }, null), new ParameterDescriptor[] { parameter });
      descriptor.setExpert(false);
      descriptor.setHidden(false);
      descriptor.setShortDescription(mResourceBundle.getString("CreateOrganizationFormHandler.setFunctionNames.shortDescription"));
      
      map.put(methodSignature(descriptor.getMethod()), descriptor); } catch (Throwable e) { System.err.println("Error adding method descriptor atg.userdirectory.droplet.CreateOrganizationFormHandler.setFunctionNames:");
      e.printStackTrace();
    }
    try {
      MethodDescriptor descriptor = new MethodDescriptor(methodReferenceFor(atg.userdirectory.droplet.CreateOrganizationFormHandler.class, "isOrgNameRequired", null, null));
      descriptor.setExpert(false);
      descriptor.setHidden(true);
      
      map.put(methodSignature(descriptor.getMethod()), descriptor); } catch (Throwable e) { System.err.println("Error adding method descriptor atg.userdirectory.droplet.CreateOrganizationFormHandler.isOrgNameRequired:");
      e.printStackTrace();
    }
    try {
      ParameterDescriptor parameter = new ParameterDescriptor();
      parameter.setName("pOrgNameRequired");
      
      // This and the next two boolean setters repeat the hidden-getter, visible-described-setter
      // split.
      MethodDescriptor descriptor = new MethodDescriptor(methodReferenceFor(atg.userdirectory.droplet.CreateOrganizationFormHandler.class, "setOrgNameRequired", new String[] { "boolean" }, null), new ParameterDescriptor[] { parameter });
      descriptor.setExpert(false);
      descriptor.setHidden(false);
      descriptor.setShortDescription(mResourceBundle.getString("CreateOrganizationFormHandler.setOrgNameRequired.shortDescription"));
      
      map.put(methodSignature(descriptor.getMethod()), descriptor); } catch (Throwable e) { System.err.println("Error adding method descriptor atg.userdirectory.droplet.CreateOrganizationFormHandler.setOrgNameRequired:");
      e.printStackTrace();
    }
    try {
      MethodDescriptor descriptor = new MethodDescriptor(methodReferenceFor(atg.userdirectory.droplet.CreateOrganizationFormHandler.class, "isOrgDescriptionRequired", null, null));
      descriptor.setExpert(false);
      descriptor.setHidden(true);
      
      map.put(methodSignature(descriptor.getMethod()), descriptor); } catch (Throwable e) { System.err.println("Error adding method descriptor atg.userdirectory.droplet.CreateOrganizationFormHandler.isOrgDescriptionRequired:");
      e.printStackTrace();
    }
    try {
      ParameterDescriptor parameter = new ParameterDescriptor();
      parameter.setName("pOrgDescriptionRequired");
      
      MethodDescriptor descriptor = new MethodDescriptor(methodReferenceFor(atg.userdirectory.droplet.CreateOrganizationFormHandler.class, "setOrgDescriptionRequired", new String[] { "boolean" }, null), new ParameterDescriptor[] { parameter });
      descriptor.setExpert(false);
      descriptor.setHidden(false);
      descriptor.setShortDescription(mResourceBundle.getString("CreateOrganizationFormHandler.setOrgDescriptionRequired.shortDescription"));
      
      map.put(methodSignature(descriptor.getMethod()), descriptor); } catch (Throwable e) { System.err.println("Error adding method descriptor atg.userdirectory.droplet.CreateOrganizationFormHandler.setOrgDescriptionRequired:");
      e.printStackTrace();
    }
    try {
      MethodDescriptor descriptor = new MethodDescriptor(methodReferenceFor(atg.userdirectory.droplet.CreateOrganizationFormHandler.class, "isParentOrgRequired", null, null));
      descriptor.setExpert(false);
      descriptor.setHidden(true);
      
      map.put(methodSignature(descriptor.getMethod()), descriptor); } catch (Throwable e) { System.err.println("Error adding method descriptor atg.userdirectory.droplet.CreateOrganizationFormHandler.isParentOrgRequired:");
      e.printStackTrace();
    }
    try {
      ParameterDescriptor parameter = new ParameterDescriptor();
      parameter.setName("pParentOrgRequired");
      
      MethodDescriptor descriptor = new MethodDescriptor(methodReferenceFor(atg.userdirectory.droplet.CreateOrganizationFormHandler.class, "setParentOrgRequired", new String[] { "boolean" }, null), new ParameterDescriptor[] { parameter });
      descriptor.setExpert(false);
      descriptor.setHidden(false);
      descriptor.setShortDescription(mResourceBundle.getString("CreateOrganizationFormHandler.setParentOrgRequired.shortDescription"));
      
      map.put(methodSignature(descriptor.getMethod()), descriptor); } catch (Throwable e) { System.err.println("Error adding method descriptor atg.userdirectory.droplet.CreateOrganizationFormHandler.setParentOrgRequired:");
      e.printStackTrace();
    }
    try {
      // userLocale is handled as a String, not a java.util.Locale, as both the setter's type
      // string and the property's result type below show.
      MethodDescriptor descriptor = new MethodDescriptor(methodReferenceFor(atg.userdirectory.droplet.CreateOrganizationFormHandler.class, "getUserLocale", null, null));
      descriptor.setExpert(false);
      descriptor.setHidden(true);
      
      map.put(methodSignature(descriptor.getMethod()), descriptor); } catch (Throwable e) { System.err.println("Error adding method descriptor atg.userdirectory.droplet.CreateOrganizationFormHandler.getUserLocale:");
      e.printStackTrace();
    }
    try {
      ParameterDescriptor parameter = new ParameterDescriptor();
      parameter.setName("pUserLocale");
      
      MethodDescriptor descriptor = new MethodDescriptor(methodReferenceFor(atg.userdirectory.droplet.CreateOrganizationFormHandler.class, "setUserLocale", new String[] { "java.lang.String" }, null), new ParameterDescriptor[] { parameter });
      descriptor.setExpert(false);
      descriptor.setHidden(false);
      descriptor.setShortDescription(mResourceBundle.getString("CreateOrganizationFormHandler.setUserLocale.shortDescription"));
      
      map.put(methodSignature(descriptor.getMethod()), descriptor); } catch (Throwable e) { System.err.println("Error adding method descriptor atg.userdirectory.droplet.CreateOrganizationFormHandler.setUserLocale:");
      e.printStackTrace();
    }
    try {
      MethodDescriptor descriptor = new MethodDescriptor(methodReferenceFor(atg.userdirectory.droplet.CreateOrganizationFormHandler.class, "getCreateOrganizationSuccessURL", null, null));
      descriptor.setExpert(false);
      descriptor.setHidden(true);
      
      map.put(methodSignature(descriptor.getMethod()), descriptor); } catch (Throwable e) { System.err.println("Error adding method descriptor atg.userdirectory.droplet.CreateOrganizationFormHandler.getCreateOrganizationSuccessURL:");
      e.printStackTrace();
    }
    try {
      ParameterDescriptor parameter = new ParameterDescriptor();
      parameter.setName("pCreateOrganizationSuccessURL");
      
      // Visible, but no short description is set. Because the bundle is never consulted, a missing
      // key cannot drop this entry.
      MethodDescriptor descriptor = new MethodDescriptor(methodReferenceFor(atg.userdirectory.droplet.CreateOrganizationFormHandler.class, "setCreateOrganizationSuccessURL", new String[] { "java.lang.String" }, null), new ParameterDescriptor[] { parameter });
      descriptor.setExpert(false);
      descriptor.setHidden(false);
      
      map.put(methodSignature(descriptor.getMethod()), descriptor); } catch (Throwable e) { System.err.println("Error adding method descriptor atg.userdirectory.droplet.CreateOrganizationFormHandler.setCreateOrganizationSuccessURL:");
      e.printStackTrace();
    }
    try {
      MethodDescriptor descriptor = new MethodDescriptor(methodReferenceFor(atg.userdirectory.droplet.CreateOrganizationFormHandler.class, "getCreateOrganizationErrorURL", null, null));
      descriptor.setExpert(false);
      descriptor.setHidden(true);
      
      map.put(methodSignature(descriptor.getMethod()), descriptor); } catch (Throwable e) { System.err.println("Error adding method descriptor atg.userdirectory.droplet.CreateOrganizationFormHandler.getCreateOrganizationErrorURL:");
      e.printStackTrace();
    }
    try {
      ParameterDescriptor parameter = new ParameterDescriptor();
      parameter.setName("pCreateOrganizationErrorURL");
      
      MethodDescriptor descriptor = new MethodDescriptor(methodReferenceFor(atg.userdirectory.droplet.CreateOrganizationFormHandler.class, "setCreateOrganizationErrorURL", new String[] { "java.lang.String" }, null), new ParameterDescriptor[] { parameter });
      descriptor.setExpert(false);
      descriptor.setHidden(false);
      // Unlike the success URL setter, this entry reads a description key, so it depends on that
      // key being present.
      descriptor.setShortDescription(mResourceBundle.getString("CreateOrganizationFormHandler.setCreateOrganizationErrorURL.shortDescription"));
      
      map.put(methodSignature(descriptor.getMethod()), descriptor); } catch (Throwable e) { System.err.println("Error adding method descriptor atg.userdirectory.droplet.CreateOrganizationFormHandler.setCreateOrganizationErrorURL:");
      e.printStackTrace();
    }
    try {
      MethodDescriptor descriptor = new MethodDescriptor(methodReferenceFor(atg.userdirectory.droplet.CreateOrganizationFormHandler.class, "getOrganizationName", null, null));
      descriptor.setExpert(false);
      descriptor.setHidden(true);
      
      map.put(methodSignature(descriptor.getMethod()), descriptor); } catch (Throwable e) { System.err.println("Error adding method descriptor atg.userdirectory.droplet.CreateOrganizationFormHandler.getOrganizationName:");
      e.printStackTrace();
    }
    try {
      ParameterDescriptor parameter = new ParameterDescriptor();
      parameter.setName("pOrganizationName");
      
      // Also visible without a short description, like setCreateOrganizationSuccessURL, so this
      // entry does not depend on the bundle.
      MethodDescriptor descriptor = new MethodDescriptor(methodReferenceFor(atg.userdirectory.droplet.CreateOrganizationFormHandler.class, "setOrganizationName", new String[] { "java.lang.String" }, null), new ParameterDescriptor[] { parameter });
      descriptor.setExpert(false);
      descriptor.setHidden(false);
      
      map.put(methodSignature(descriptor.getMethod()), descriptor); } catch (Throwable e) { System.err.println("Error adding method descriptor atg.userdirectory.droplet.CreateOrganizationFormHandler.setOrganizationName:");
      e.printStackTrace();
    }
    try {
      MethodDescriptor descriptor = new MethodDescriptor(methodReferenceFor(atg.userdirectory.droplet.CreateOrganizationFormHandler.class, "getOrganizationDescription", null, null));
      descriptor.setExpert(false);
      descriptor.setHidden(true);
      
      map.put(methodSignature(descriptor.getMethod()), descriptor); } catch (Throwable e) { System.err.println("Error adding method descriptor atg.userdirectory.droplet.CreateOrganizationFormHandler.getOrganizationDescription:");
      e.printStackTrace();
    }
    try {
      ParameterDescriptor parameter = new ParameterDescriptor();
      parameter.setName("pOrganizationDescription");
      
      MethodDescriptor descriptor = new MethodDescriptor(methodReferenceFor(atg.userdirectory.droplet.CreateOrganizationFormHandler.class, "setOrganizationDescription", new String[] { "java.lang.String" }, null), new ParameterDescriptor[] { parameter });
      descriptor.setExpert(false);
      descriptor.setHidden(false);
      descriptor.setShortDescription(mResourceBundle.getString("CreateOrganizationFormHandler.setOrganizationDescription.shortDescription"));
      
      map.put(methodSignature(descriptor.getMethod()), descriptor); } catch (Throwable e) { System.err.println("Error adding method descriptor atg.userdirectory.droplet.CreateOrganizationFormHandler.setOrganizationDescription:");
      e.printStackTrace();
    }
    try {
      MethodDescriptor descriptor = new MethodDescriptor(methodReferenceFor(atg.userdirectory.droplet.CreateOrganizationFormHandler.class, "getParentOrganizationId", null, null));
      descriptor.setExpert(false);
      descriptor.setHidden(true);
      
      map.put(methodSignature(descriptor.getMethod()), descriptor); } catch (Throwable e) { System.err.println("Error adding method descriptor atg.userdirectory.droplet.CreateOrganizationFormHandler.getParentOrganizationId:");
      e.printStackTrace();
    }
    try {
      ParameterDescriptor parameter = new ParameterDescriptor();
      parameter.setName("pParentOrganizationId");
      
      // Takes an identifier string, while an Organization object is set only through the hidden
      // setOrganization.
      MethodDescriptor descriptor = new MethodDescriptor(methodReferenceFor(atg.userdirectory.droplet.CreateOrganizationFormHandler.class, "setParentOrganizationId", new String[] { "java.lang.String" }, null), new ParameterDescriptor[] { parameter });
      descriptor.setExpert(false);
      descriptor.setHidden(false);
      descriptor.setShortDescription(mResourceBundle.getString("CreateOrganizationFormHandler.setParentOrganizationId.shortDescription"));
      
      map.put(methodSignature(descriptor.getMethod()), descriptor); } catch (Throwable e) { System.err.println("Error adding method descriptor atg.userdirectory.droplet.CreateOrganizationFormHandler.setParentOrganizationId:");
      e.printStackTrace();
    }
    try {
      MethodDescriptor descriptor = new MethodDescriptor(methodReferenceFor(atg.userdirectory.droplet.CreateOrganizationFormHandler.class, "getRepositoryUserDirectory", null, null));
      descriptor.setExpert(false);
      descriptor.setHidden(true);
      
      map.put(methodSignature(descriptor.getMethod()), descriptor); } catch (Throwable e) { System.err.println("Error adding method descriptor atg.userdirectory.droplet.CreateOrganizationFormHandler.getRepositoryUserDirectory:");
      e.printStackTrace();
    }
    try {
      ParameterDescriptor parameter = new ParameterDescriptor();
      parameter.setName("pRepositoryUserDirectory");
      
      // The parameter type comes from the atg.userdirectory.repository package and is named only
      // inside this string.
      MethodDescriptor descriptor = new MethodDescriptor(methodReferenceFor(atg.userdirectory.droplet.CreateOrganizationFormHandler.class, "setRepositoryUserDirectory", new String[] { "atg.userdirectory.repository.RepositoryUserDirectory" }, null), new ParameterDescriptor[] { parameter });
      descriptor.setExpert(false);
      descriptor.setHidden(false);
      descriptor.setShortDescription(mResourceBundle.getString("CreateOrganizationFormHandler.setRepositoryUserDirectory.shortDescription"));
      
      map.put(methodSignature(descriptor.getMethod()), descriptor); } catch (Throwable e) { System.err.println("Error adding method descriptor atg.userdirectory.droplet.CreateOrganizationFormHandler.setRepositoryUserDirectory:");
      e.printStackTrace();
    }
    try {
      // Two-argument methods describe each parameter from keys ending in param0 and param1. The
      // ParameterDescriptor array must list them in the same order as the type strings passed to
      // methodReferenceFor.
      ParameterDescriptor parameter0 = new ParameterDescriptor();
      parameter0.setName("pRequest");
      parameter0.setShortDescription(mResourceBundle.getString("CreateOrganizationFormHandler.preCreateOrganization.param0.shortDescription"));
      
      ParameterDescriptor parameter1 = new ParameterDescriptor();
      parameter1.setName("pResponse");
      parameter1.setShortDescription(mResourceBundle.getString("CreateOrganizationFormHandler.preCreateOrganization.param1.shortDescription"));
      
      // Both parameter types are named by string: DynamoHttpServletRequest first, then
      // DynamoHttpServletResponse.
      MethodDescriptor descriptor = new MethodDescriptor(methodReferenceFor(atg.userdirectory.droplet.CreateOrganizationFormHandler.class, "preCreateOrganization", new String[] { "atg.servlet.DynamoHttpServletRequest", "atg.servlet.DynamoHttpServletResponse" }, null), new ParameterDescriptor[] { parameter0, parameter1 });
      descriptor.setExpert(false);
      // Hidden even though its parameters carry descriptions; the hidden flag only affects how
      // tools list the method, not whether the descriptor is built.
      descriptor.setHidden(true);
      
      map.put(methodSignature(descriptor.getMethod()), descriptor); } catch (Throwable e) { System.err.println("Error adding method descriptor atg.userdirectory.droplet.CreateOrganizationFormHandler.preCreateOrganization:");
      e.printStackTrace();
    }
    try {
      ParameterDescriptor parameter0 = new ParameterDescriptor();
      parameter0.setName("pRequest");
      parameter0.setShortDescription(mResourceBundle.getString("CreateOrganizationFormHandler.postCreateOrganization.param0.shortDescription"));
      
      ParameterDescriptor parameter1 = new ParameterDescriptor();
      parameter1.setName("pResponse");
      parameter1.setShortDescription(mResourceBundle.getString("CreateOrganizationFormHandler.postCreateOrganization.param1.shortDescription"));
      
      // Same shape as preCreateOrganization but with its own bundle keys, so a missing
      // postCreateOrganization key leaves the pre entry intact.
      MethodDescriptor descriptor = new MethodDescriptor(methodReferenceFor(atg.userdirectory.droplet.CreateOrganizationFormHandler.class, "postCreateOrganization", new String[] { "atg.servlet.DynamoHttpServletRequest", "atg.servlet.DynamoHttpServletResponse" }, null), new ParameterDescriptor[] { parameter0, parameter1 });
      descriptor.setExpert(false);
      descriptor.setHidden(true);
      
      map.put(methodSignature(descriptor.getMethod()), descriptor); } catch (Throwable e) { System.err.println("Error adding method descriptor atg.userdirectory.droplet.CreateOrganizationFormHandler.postCreateOrganization:");
      e.printStackTrace();
    }
    try {
      ParameterDescriptor parameter0 = new ParameterDescriptor();
      parameter0.setName("pRequest");
      parameter0.setShortDescription(mResourceBundle.getString("CreateOrganizationFormHandler.handleCreateOrganization.param0.shortDescription"));
      
      ParameterDescriptor parameter1 = new ParameterDescriptor();
      parameter1.setName("pResponse");
      parameter1.setShortDescription(mResourceBundle.getString("CreateOrganizationFormHandler.handleCreateOrganization.param1.shortDescription"));
      
      // Also hidden. All three request-taking methods share the same request and response
      // signature and parameter names.
      MethodDescriptor descriptor = new MethodDescriptor(methodReferenceFor(atg.userdirectory.droplet.CreateOrganizationFormHandler.class, "handleCreateOrganization", new String[] { "atg.servlet.DynamoHttpServletRequest", "atg.servlet.DynamoHttpServletResponse" }, null), new ParameterDescriptor[] { parameter0, parameter1 });
      descriptor.setExpert(false);
      descriptor.setHidden(true);
      
      map.put(methodSignature(descriptor.getMethod()), descriptor); } catch (Throwable e) { System.err.println("Error adding method descriptor atg.userdirectory.droplet.CreateOrganizationFormHandler.handleCreateOrganization:");
      e.printStackTrace();
    }
    try {
      ParameterDescriptor parameter0 = new ParameterDescriptor();
      parameter0.setName("pResourceName");
      parameter0.setShortDescription(mResourceBundle.getString("CreateOrganizationFormHandler.getStringResource.param0.shortDescription"));
      
      ParameterDescriptor parameter1 = new ParameterDescriptor();
      parameter1.setName("pLocale");
      parameter1.setShortDescription(mResourceBundle.getString("CreateOrganizationFormHandler.getStringResource.param1.shortDescription"));
      
      // Looked up with a String and a java.util.Locale. Its parameter descriptions come from the
      // getStringResource param0 and param1 keys.
      MethodDescriptor descriptor = new MethodDescriptor(methodReferenceFor(atg.userdirectory.droplet.CreateOrganizationFormHandler.class, "getStringResource", new String[] { "java.lang.String", "java.util.Locale" }, null), new ParameterDescriptor[] { parameter0, parameter1 });
      descriptor.setExpert(false);
      descriptor.setHidden(true);
      
      map.put(methodSignature(descriptor.getMethod()), descriptor); } catch (Throwable e) { System.err.println("Error adding method descriptor atg.userdirectory.droplet.CreateOrganizationFormHandler.getStringResource:");
      e.printStackTrace();
    }
    // Entries that survived are handed to the merge helper with the class and the shared instance.
    // The returned array, not the map, becomes the cache, and the map is not kept.
    methodDescriptors = mergeSuperclassMethodBeanInfos(atg.userdirectory.droplet.CreateOrganizationFormHandler.class, beanInfo, map);
  }
  
  /**
   * Builds a PropertyDescriptor for each of the 16 handler properties from an explicit read and
   * write method pair, keyed by name, then merges with superclass properties. The java.beans
   * constructor checks both methods together, so a pair whose types disagree raises
   * IntrospectionException. The catch turns that into a printed, skipped entry.
   */
  private void generatePropertyDescriptorData()
  {
    CreateOrganizationFormHandlerBeanInfo beanInfo = getCreateOrganizationFormHandlerBeanInfo();
    
    ConcurrentHashMap map = new ConcurrentHashMap();
    try {
      // Each lookup's last argument names the accessor's result type: java.lang.String[] for the
      // getter and void for the setter.
      PropertyDescriptor descriptor = new PropertyDescriptor("assignableFunctionNames", methodReferenceFor(atg.userdirectory.droplet.CreateOrganizationFormHandler.class, "getAssignableFunctionNames", null, "java.lang.String[]"), methodReferenceFor(atg.userdirectory.droplet.CreateOrganizationFormHandler.class, "setAssignableFunctionNames", new String[] { "java.lang.String[]" }, "void"));
      // Neither bound nor constrained, so no PropertyChange or VetoableChange events are
      // advertised for this property.
      descriptor.setBound(false);
      descriptor.setConstrained(false);
      
      // No editor class is named, so createPropertyEditor on this descriptor yields null and any
      // editor has to come from lookup by property type.
      descriptor.setPropertyEditorClass(null);
      
      descriptor.setExpert(false);
      descriptor.setHidden(false);
      // Property keys omit a method name,
      // CreateOrganizationFormHandler.<property>.shortDescription, so they are separate from the
      // setter keys above.
      descriptor.setShortDescription(mResourceBundle.getString("CreateOrganizationFormHandler.assignableFunctionNames.shortDescription"));
      
      // Keyed by name, so another descriptor put under the same name would replace this one.
      map.put(descriptor.getName(), descriptor); } catch (Throwable e) { System.err.println("Error adding property descriptor atg.userdirectory.droplet.CreateOrganizationFormHandler.assignableFunctionNames:");
      e.printStackTrace();
    }
    try {
      // Typed as atg.userdirectory.Organization for both accessors. It is hidden and sets no
      // description, so it never reads the bundle.
      PropertyDescriptor descriptor = new PropertyDescriptor("organization", methodReferenceFor(atg.userdirectory.droplet.CreateOrganizationFormHandler.class, "getOrganization", null, "atg.userdirectory.Organization"), methodReferenceFor(atg.userdirectory.droplet.CreateOrganizationFormHandler.class, "setOrganization", new String[] { "atg.userdirectory.Organization" }, "void"));
      descriptor.setBound(false);
      descriptor.setConstrained(false);
      
      descriptor.setPropertyEditorClass(null);
      
      descriptor.setExpert(false);
      descriptor.setHidden(true);
      
      map.put(descriptor.getName(), descriptor); } catch (Throwable e) { System.err.println("Error adding property descriptor atg.userdirectory.droplet.CreateOrganizationFormHandler.organization:");
      e.printStackTrace();
    }
    try {
      // The read method is the is-form with result type boolean, matching the boolean parameter of
      // the setter.
      PropertyDescriptor descriptor = new PropertyDescriptor("orgNameRequired", methodReferenceFor(atg.userdirectory.droplet.CreateOrganizationFormHandler.class, "isOrgNameRequired", null, "boolean"), methodReferenceFor(atg.userdirectory.droplet.CreateOrganizationFormHandler.class, "setOrgNameRequired", new String[] { "boolean" }, "void"));
      descriptor.setBound(false);
      descriptor.setConstrained(false);
      
      descriptor.setPropertyEditorClass(null);
      
      descriptor.setExpert(false);
      descriptor.setHidden(false);
      descriptor.setShortDescription(mResourceBundle.getString("CreateOrganizationFormHandler.orgNameRequired.shortDescription"));
      
      map.put(descriptor.getName(), descriptor); } catch (Throwable e) { System.err.println("Error adding property descriptor atg.userdirectory.droplet.CreateOrganizationFormHandler.orgNameRequired:");
      e.printStackTrace();
    }
    try {
      PropertyDescriptor descriptor = new PropertyDescriptor("createRelativeRoles", methodReferenceFor(atg.userdirectory.droplet.CreateOrganizationFormHandler.class, "isCreateRelativeRoles", null, "boolean"), methodReferenceFor(atg.userdirectory.droplet.CreateOrganizationFormHandler.class, "setCreateRelativeRoles", new String[] { "boolean" }, "void"));
      descriptor.setBound(false);
      descriptor.setConstrained(false);
      
      descriptor.setPropertyEditorClass(null);
      
      descriptor.setExpert(false);
      descriptor.setHidden(false);
      descriptor.setShortDescription(mResourceBundle.getString("CreateOrganizationFormHandler.createRelativeRoles.shortDescription"));
      
      map.put(descriptor.getName(), descriptor); } catch (Throwable e) { System.err.println("Error adding property descriptor atg.userdirectory.droplet.CreateOrganizationFormHandler.createRelativeRoles:");
      e.printStackTrace();
    }
    try {
      PropertyDescriptor descriptor = new PropertyDescriptor("functionNames", methodReferenceFor(atg.userdirectory.droplet.CreateOrganizationFormHandler.class, "getFunctionNames", null, "java.lang.String[]"), methodReferenceFor(atg.userdirectory.droplet.CreateOrganizationFormHandler.class, "setFunctionNames", new String[] { "java.lang.String[]" }, "void"));
      descriptor.setBound(false);
      descriptor.setConstrained(false);
      
      descriptor.setPropertyEditorClass(null);
      
      descriptor.setExpert(false);
      descriptor.setHidden(false);
      descriptor.setShortDescription(mResourceBundle.getString("CreateOrganizationFormHandler.functionNames.shortDescription"));
      
      map.put(descriptor.getName(), descriptor); } catch (Throwable e) { System.err.println("Error adding property descriptor atg.userdirectory.droplet.CreateOrganizationFormHandler.functionNames:");
      e.printStackTrace();
    }
    try {
      // The error URL property is described, while its success counterpart below is not.
      PropertyDescriptor descriptor = new PropertyDescriptor("createOrganizationErrorURL", methodReferenceFor(atg.userdirectory.droplet.CreateOrganizationFormHandler.class, "getCreateOrganizationErrorURL", null, "java.lang.String"), methodReferenceFor(atg.userdirectory.droplet.CreateOrganizationFormHandler.class, "setCreateOrganizationErrorURL", new String[] { "java.lang.String" }, "void"));
      descriptor.setBound(false);
      descriptor.setConstrained(false);
      
      descriptor.setPropertyEditorClass(null);
      
      descriptor.setExpert(false);
      descriptor.setHidden(false);
      descriptor.setShortDescription(mResourceBundle.getString("CreateOrganizationFormHandler.createOrganizationErrorURL.shortDescription"));
      
      map.put(descriptor.getName(), descriptor); } catch (Throwable e) { System.err.println("Error adding property descriptor atg.userdirectory.droplet.CreateOrganizationFormHandler.createOrganizationErrorURL:");
      e.printStackTrace();
    }
    try {
      // Visible but undescribed, matching its setter entry, so this property is built even without
      // any bundle key for it.
      PropertyDescriptor descriptor = new PropertyDescriptor("createOrganizationSuccessURL", methodReferenceFor(atg.userdirectory.droplet.CreateOrganizationFormHandler.class, "getCreateOrganizationSuccessURL", null, "java.lang.String"), methodReferenceFor(atg.userdirectory.droplet.CreateOrganizationFormHandler.class, "setCreateOrganizationSuccessURL", new String[] { "java.lang.String" }, "void"));
      descriptor.setBound(false);
      descriptor.setConstrained(false);
      
      descriptor.setPropertyEditorClass(null);
      
      descriptor.setExpert(false);
      descriptor.setHidden(false);
      
      map.put(descriptor.getName(), descriptor); } catch (Throwable e) { System.err.println("Error adding property descriptor atg.userdirectory.droplet.CreateOrganizationFormHandler.createOrganizationSuccessURL:");
      e.printStackTrace();
    }
    try {
      PropertyDescriptor descriptor = new PropertyDescriptor("parentOrgRequired", methodReferenceFor(atg.userdirectory.droplet.CreateOrganizationFormHandler.class, "isParentOrgRequired", null, "boolean"), methodReferenceFor(atg.userdirectory.droplet.CreateOrganizationFormHandler.class, "setParentOrgRequired", new String[] { "boolean" }, "void"));
      descriptor.setBound(false);
      descriptor.setConstrained(false);
      
      descriptor.setPropertyEditorClass(null);
      
      descriptor.setExpert(false);
      descriptor.setHidden(false);
      descriptor.setShortDescription(mResourceBundle.getString("CreateOrganizationFormHandler.parentOrgRequired.shortDescription"));
      
      map.put(descriptor.getName(), descriptor); } catch (Throwable e) { System.err.println("Error adding property descriptor atg.userdirectory.droplet.CreateOrganizationFormHandler.parentOrgRequired:");
      e.printStackTrace();
    }
    try {
      PropertyDescriptor descriptor = new PropertyDescriptor("userLocale", methodReferenceFor(atg.userdirectory.droplet.CreateOrganizationFormHandler.class, "getUserLocale", null, "java.lang.String"), methodReferenceFor(atg.userdirectory.droplet.CreateOrganizationFormHandler.class, "setUserLocale", new String[] { "java.lang.String" }, "void"));
      descriptor.setBound(false);
      descriptor.setConstrained(false);
      
      descriptor.setPropertyEditorClass(null);
      
      descriptor.setExpert(false);
      descriptor.setHidden(false);
      descriptor.setShortDescription(mResourceBundle.getString("CreateOrganizationFormHandler.userLocale.shortDescription"));
      
      map.put(descriptor.getName(), descriptor); } catch (Throwable e) { System.err.println("Error adding property descriptor atg.userdirectory.droplet.CreateOrganizationFormHandler.userLocale:");
      e.printStackTrace();
    }
    try {
      // Hidden like organization, and it sets no description, so it is also independent of the
      // bundle.
      PropertyDescriptor descriptor = new PropertyDescriptor("userId", methodReferenceFor(atg.userdirectory.droplet.CreateOrganizationFormHandler.class, "getUserId", null, "java.lang.String"), methodReferenceFor(atg.userdirectory.droplet.CreateOrganizationFormHandler.class, "setUserId", new String[] { "java.lang.String" }, "void"));
      descriptor.setBound(false);
      descriptor.setConstrained(false);
      
      descriptor.setPropertyEditorClass(null);
      
      descriptor.setExpert(false);
      descriptor.setHidden(true);
      
      map.put(descriptor.getName(), descriptor); } catch (Throwable e) { System.err.println("Error adding property descriptor atg.userdirectory.droplet.CreateOrganizationFormHandler.userId:");
      e.printStackTrace();
    }
    try {
      // The one visible property whose type is an object from another package; it also carries a
      // description.
      PropertyDescriptor descriptor = new PropertyDescriptor("repositoryUserDirectory", methodReferenceFor(atg.userdirectory.droplet.CreateOrganizationFormHandler.class, "getRepositoryUserDirectory", null, "atg.userdirectory.repository.RepositoryUserDirectory"), methodReferenceFor(atg.userdirectory.droplet.CreateOrganizationFormHandler.class, "setRepositoryUserDirectory", new String[] { "atg.userdirectory.repository.RepositoryUserDirectory" }, "void"));
      descriptor.setBound(false);
      descriptor.setConstrained(false);
      
      descriptor.setPropertyEditorClass(null);
      
      descriptor.setExpert(false);
      descriptor.setHidden(false);
      descriptor.setShortDescription(mResourceBundle.getString("CreateOrganizationFormHandler.repositoryUserDirectory.shortDescription"));
      
      map.put(descriptor.getName(), descriptor); } catch (Throwable e) { System.err.println("Error adding property descriptor atg.userdirectory.droplet.CreateOrganizationFormHandler.repositoryUserDirectory:");
      e.printStackTrace();
    }
    try {
      PropertyDescriptor descriptor = new PropertyDescriptor("orgDescriptionRequired", methodReferenceFor(atg.userdirectory.droplet.CreateOrganizationFormHandler.class, "isOrgDescriptionRequired", null, "boolean"), methodReferenceFor(atg.userdirectory.droplet.CreateOrganizationFormHandler.class, "setOrgDescriptionRequired", new String[] { "boolean" }, "void"));
      descriptor.setBound(false);
      descriptor.setConstrained(false);
      
      descriptor.setPropertyEditorClass(null);
      
      descriptor.setExpert(false);
      descriptor.setHidden(false);
      descriptor.setShortDescription(mResourceBundle.getString("CreateOrganizationFormHandler.orgDescriptionRequired.shortDescription"));
      
      map.put(descriptor.getName(), descriptor); } catch (Throwable e) { System.err.println("Error adding property descriptor atg.userdirectory.droplet.CreateOrganizationFormHandler.orgDescriptionRequired:");
      e.printStackTrace();
    }
    try {
      // Like createOrganizationSuccessURL, this property is visible but has no short description.
      PropertyDescriptor descriptor = new PropertyDescriptor("organizationName", methodReferenceFor(atg.userdirectory.droplet.CreateOrganizationFormHandler.class, "getOrganizationName", null, "java.lang.String"), methodReferenceFor(atg.userdirectory.droplet.CreateOrganizationFormHandler.class, "setOrganizationName", new String[] { "java.lang.String" }, "void"));
      descriptor.setBound(false);
      descriptor.setConstrained(false);
      
      descriptor.setPropertyEditorClass(null);
      
      descriptor.setExpert(false);
      descriptor.setHidden(false);
      
      map.put(descriptor.getName(), descriptor); } catch (Throwable e) { System.err.println("Error adding property descriptor atg.userdirectory.droplet.CreateOrganizationFormHandler.organizationName:");
      e.printStackTrace();
    }
    try {
      PropertyDescriptor descriptor = new PropertyDescriptor("assignRelativeRoles", methodReferenceFor(atg.userdirectory.droplet.CreateOrganizationFormHandler.class, "isAssignRelativeRoles", null, "boolean"), methodReferenceFor(atg.userdirectory.droplet.CreateOrganizationFormHandler.class, "setAssignRelativeRoles", new String[] { "boolean" }, "void"));
      descriptor.setBound(false);
      descriptor.setConstrained(false);
      
      descriptor.setPropertyEditorClass(null);
      
      descriptor.setExpert(false);
      descriptor.setHidden(false);
      descriptor.setShortDescription(mResourceBundle.getString("CreateOrganizationFormHandler.assignRelativeRoles.shortDescription"));
      
      map.put(descriptor.getName(), descriptor); } catch (Throwable e) { System.err.println("Error adding property descriptor atg.userdirectory.droplet.CreateOrganizationFormHandler.assignRelativeRoles:");
      e.printStackTrace();
    }
    try {
      PropertyDescriptor descriptor = new PropertyDescriptor("organizationDescription", methodReferenceFor(atg.userdirectory.droplet.CreateOrganizationFormHandler.class, "getOrganizationDescription", null, "java.lang.String"), methodReferenceFor(atg.userdirectory.droplet.CreateOrganizationFormHandler.class, "setOrganizationDescription", new String[] { "java.lang.String" }, "void"));
      descriptor.setBound(false);
      descriptor.setConstrained(false);
      
      descriptor.setPropertyEditorClass(null);
      
      descriptor.setExpert(false);
      descriptor.setHidden(false);
      descriptor.setShortDescription(mResourceBundle.getString("CreateOrganizationFormHandler.organizationDescription.shortDescription"));
      
      map.put(descriptor.getName(), descriptor); } catch (Throwable e) { System.err.println("Error adding property descriptor atg.userdirectory.droplet.CreateOrganizationFormHandler.organizationDescription:");
      e.printStackTrace();
    }
    try {
      PropertyDescriptor descriptor = new PropertyDescriptor("parentOrganizationId", methodReferenceFor(atg.userdirectory.droplet.CreateOrganizationFormHandler.class, "getParentOrganizationId", null, "java.lang.String"), methodReferenceFor(atg.userdirectory.droplet.CreateOrganizationFormHandler.class, "setParentOrganizationId", new String[] { "java.lang.String" }, "void"));
      descriptor.setBound(false);
      descriptor.setConstrained(false);
      
      descriptor.setPropertyEditorClass(null);
      
      descriptor.setExpert(false);
      descriptor.setHidden(false);
      descriptor.setShortDescription(mResourceBundle.getString("CreateOrganizationFormHandler.parentOrganizationId.shortDescription"));
      
      map.put(descriptor.getName(), descriptor); } catch (Throwable e) { System.err.println("Error adding property descriptor atg.userdirectory.droplet.CreateOrganizationFormHandler.parentOrganizationId:");
      e.printStackTrace();
    }
    // The merge result fills the static cache; the name-keyed map is not kept.
    propertyDescriptors = mergeSuperclassPropertyBeanInfos(atg.userdirectory.droplet.CreateOrganizationFormHandler.class, beanInfo, map);
  }
  
  /**
   * Returns the cached bean descriptor, building it on first call. After that every instance gets
   * the same object.
   */
  public BeanDescriptor getBeanDescriptor()
  {
    if (beanDescriptor == null)
      generateBeanDescriptorData();
    return beanDescriptor;
  }
  
  /**
   * Replaces the shared value for all instances. Passing null makes the next getBeanDescriptor
   * rebuild it.
   */
  public void setBeanDescriptor(BeanDescriptor descriptor) {
    beanDescriptor = descriptor;
  }
  
  /**
   * Event sets come only from the superclass merge, which runs while the cache is null.
   */
  public EventSetDescriptor[] getEventSetDescriptors() {
    if (eventSetDescriptors == null) {
      generateEventSetDescriptorData();
    }
    return eventSetDescriptors;
  }
  
  /**
   * Overrides the merged result for every instance; null forces regeneration on the next read.
   */
  public void setEventSetDescriptors(EventSetDescriptor[] descriptors) {
    eventSetDescriptors = descriptors;
  }
  
  /**
   * The first call builds every method entry and reads the bundle; later calls return the cached
   * array without doing either.
   */
  public MethodDescriptor[] getMethodDescriptors() {
    if (methodDescriptors == null) {
      generateMethodDescriptorData();
    }
    return methodDescriptors;
  }
  
  /**
   * Shared replacement; setting null makes the next getMethodDescriptors rerun all 36 lookups.
   */
  public void setMethodDescriptors(MethodDescriptor[] descriptors) {
    methodDescriptors = descriptors;
  }
  
  /**
   * Builds on first call; if every entry failed, the cache holds only what the superclass merge
   * returned.
   */
  public PropertyDescriptor[] getPropertyDescriptors() {
    if (propertyDescriptors == null) {
      generatePropertyDescriptorData();
    }
    return propertyDescriptors;
  }
  
  /**
   * Replaces the property cache for all instances; null triggers a rebuild on the next read.
   */
  public void setPropertyDescriptors(PropertyDescriptor[] descriptors)
  {
    propertyDescriptors = descriptors;
  }
}
