/*
 * Builds and caches the JavaBeans introspection metadata for AccessControlFormHandler: a bean
 * descriptor, method descriptors, property descriptors and event-set descriptors. Each public
 * getter checks a static cache field and, when it is null, runs the matching generate method.
 * Those methods create descriptors one at a time into a local ConcurrentHashMap and pass the map
 * to a superclass merge helper, whose result becomes the cached array. Localized text comes from
 * one resource bundle, which getAccessControlFormHandlerBeanInfo loads before any generator reads
 * it. Each method and property descriptor is built in its own try/catch, so one failure is printed
 * to standard error and only that entry is left out.
 */
package atg.service.dynamo;

import atg.beaninfo.GeneratedBeanInfo;

import java.beans.BeanDescriptor;
import java.beans.EventSetDescriptor;
import java.beans.MethodDescriptor;
import java.beans.ParameterDescriptor;
import java.beans.PropertyDescriptor;
import java.util.ResourceBundle;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Every cache below is a static field, so all instances of this BeanInfo share one set of
 * descriptors. The instance setters near the end therefore overwrite that shared set rather than
 * any per-instance state. methodReferenceFor, methodSignature and the mergeSuperclass helpers are
 * inherited from GeneratedBeanInfo.
 */
public class AccessControlFormHandlerBeanInfo extends GeneratedBeanInfo 
{
    /**
     * Public and static, so it can be read without an instance. Its only assignment is in the
     * static initializer below, which runs once when the class is initialized.
     */
    public static String beanInfoGeneratorVersion;
  
    /**
     * Shared instance passed to setBeanDescriptor and to every mergeSuperclass helper call.
     * getAccessControlFormHandlerBeanInfo creates it on first demand. After that, every later
     * generator run reuses it, even when the generator runs on a different instance of this class.
     */
    static AccessControlFormHandlerBeanInfo mBeanInfo;
  
    /**
     * Null means not built yet, and getBeanDescriptor builds it on the first call. Once it is
     * non-null, whether set by the generator or by setBeanDescriptor, it is returned as is and
     * never rebuilt.
     */
    static BeanDescriptor beanDescriptor;
    /**
     * Any event sets in this array come from the merge step, because the generator hands the merge
     * helper an empty map of its own entries.
     */
    static EventSetDescriptor[] eventSetDescriptors;
    /**
     * Filled from methodInfoMap after all per-method blocks have run. A method whose block threw
     * is absent from this array, but the entries from the other blocks are still present.
     */
    static MethodDescriptor[] methodDescriptors;
    /**
     * Filled from propertyInfoMap, which is keyed by property name. A property whose descriptor
     * could not be built is simply missing from the cached array.
     */
    static PropertyDescriptor[] propertyDescriptors;

    static {
        // Runs once during class initialization, before any static method or getter of this class
        // can be called.
        beanInfoGeneratorVersion = "$Id$";
    }

    /**
     * Loads the bundle on the first call and returns the cached bundle on later calls. Because the
     * method is static synchronized, concurrent first callers lock on the class and only one of
     * them runs getBundle; the others then see the field already set. If no bundle with that base
     * name exists, ResourceBundle.getBundle throws MissingResourceException. In that case the
     * field stays null and the exception propagates to whichever generator asked for it.
     */
    private static synchronized ResourceBundle _initResourceBundle() 
    {
        // The null test runs while the class lock is held, so the check and the assignment below
        // cannot interleave across threads.
        if (mResourceBundle == null) {
            // The one-argument getBundle uses the JVM default locale. All short descriptions built
            // from this bundle therefore follow that default locale, not the locale of any request
            // the handler later serves.
            mResourceBundle = ResourceBundle.getBundle("atg.service.dynamo.DynamoBeanInfoResources");
        }
        return mResourceBundle;
    }

    /**
     * Declared after the method that assigns it, which Java allows for static fields used inside
     * method bodies. Every generator calls mResourceBundle.getString on this field directly, so it
     * must be non-null before any descriptor text is looked up.
     */
    static ResourceBundle mResourceBundle;

    /**
     * Instance method that returns the shared static instance, which need not be this object.
     * Every generate method calls it first, so the bundle is loaded and the shared instance exists
     * before any descriptor is built or merged.
     */
    private AccessControlFormHandlerBeanInfo getAccessControlFormHandlerBeanInfo() 
    {
        // Called for its side effect only, and its return value is ignored. Once it returns,
        // mResourceBundle is set, and the generators depend on that because they read the field
        // without any null check.
        _initResourceBundle();
        // The first caller creates the instance. Later callers, including every later generator
        // run, get the same object back.
        if (mBeanInfo == null) {
            mBeanInfo = new AccessControlFormHandlerBeanInfo();
        }
        return mBeanInfo;
    }

    //-------- BeanDescriptor Data Generation ---------
    private void generateBeanDescriptorData()
    {
        // Fetching the shared instance first also loads the resource bundle that the
        // short-description lookup below reads. The instance is needed again at the end as the
        // target of setBeanDescriptor and of the merge.
        AccessControlFormHandlerBeanInfo bInfo = getAccessControlFormHandlerBeanInfo();
        // The static field is assigned before the bundle lookups. If a lookup below throws, the
        // field is already non-null, so a later getBeanDescriptor call returns this partly filled
        // descriptor without running the generator again.
        beanDescriptor = new BeanDescriptor(atg.service.dynamo.AccessControlFormHandler.class);
        // Not expert and not hidden, so builder tools list the component in their normal view
        // instead of an advanced one.
        beanDescriptor.setExpert(false);
        beanDescriptor.setHidden(false);

        // Locale dependent information

        String shortDesc = null;
        // Unlike the method and property blocks, this lookup has no try/catch. A missing key makes
        // getString throw MissingResourceException, which leaves this method and getBeanDescriptor
        // before the category values, the icon or the merge are applied.
        shortDesc = mResourceBundle.getString("AccessControlFormHandler.shortDescription");
        // Sets the text tools show for the whole component. This is the only bean-level value
        // taken from the bundle apart from the icon name below.
        beanDescriptor.setShortDescription(shortDesc);

        //  Generate value for functionalComponentCategory
        beanDescriptor.setValue("functionalComponentCategory","Form Handlers");

        //  Generate value for featureComponentCategory
        beanDescriptor.setValue("featureComponentCategory","e-pub");

        //  Generate value for icon
        String bigIconFileName = mResourceBundle.getString("AccessControlFormHandler.icon");
        // Stores whatever string the bundle holds under the icon key as a named attribute, next to
        // the two category attributes set just above. FeatureDescriptor.setValue keeps these under
        // their names, and tools read them back with getValue.
        beanDescriptor.setValue("icon", bigIconFileName);   

        // Merge in inherited attribute values super.
        bInfo.setBeanDescriptor(beanDescriptor);
        // Before this call, setBeanDescriptor is called through bInfo, which writes the same
        // static field assigned earlier. The merge helper then receives the handler class and the
        // shared instance that now holds this descriptor.
        mergeSuperclassAttributeBeanInfos(atg.service.dynamo.AccessControlFormHandler.class, bInfo);
    }

    //-------- EventSetDescriptor Data Generation ---------
    private void generateEventSetDescriptorData()
    {
        // The same start-up call as in the other generators. It loads the bundle even though no
        // text is read here, and it provides the shared instance the merge needs.
        AccessControlFormHandlerBeanInfo bInfo = getAccessControlFormHandlerBeanInfo();
        // Left empty because this class declares no event sets of its own. Whatever array the
        // merge helper returns for this empty map becomes eventSetDescriptors, and that array may
        // be empty.
        ConcurrentHashMap esdMap = new ConcurrentHashMap();

        // Merge EventSetDescriptors w/ superclass.
        eventSetDescriptors = mergeSuperclassEventSetBeanInfos(atg.service.dynamo.AccessControlFormHandler.class, bInfo, esdMap);
    }

    //-------- MethodDescriptor Data Generation ---------
    private void generateMethodDescriptorData()
    {
        // Shared instance that is passed to mergeSuperclassMethodBeanInfos once every block below
        // has run.
        AccessControlFormHandlerBeanInfo bInfo = getAccessControlFormHandlerBeanInfo();
        // Filled by the blocks below in order, keyed by methodSignature of each resolved Method. A
        // repeated key replaces the earlier entry, because put overwrites. After the last block,
        // the map goes to mergeSuperclassMethodBeanInfos and the result is cached in
        // methodDescriptors. ConcurrentHashMap rejects null keys and values, so a null signature
        // would throw inside its block and be reported like any other failure.
        ConcurrentHashMap methodInfoMap = new ConcurrentHashMap();

        // /atg/service/dynamo/AccessControlFormHandler.setAccessRightsToUpdate(...)
        try {
            // Parameter descriptors for /atg/service/dynamo/AccessControlFormHandler.setAccessRightsToUpdate(...)
            ParameterDescriptor setAccessRightsToUpdate_desc0 = new ParameterDescriptor();
            // The name is display data set by hand. It is what tools show for the single
            // AccessRight[] argument of this setter, and it is not read from the compiled method.
            setAccessRightsToUpdate_desc0.setName("pAccessRightsToUpdate");

            // Consolidated method descriptor for setAccessRightsToUpdate(...)
            MethodDescriptor setAccessRightsToUpdate_descriptor = new MethodDescriptor(
                   methodReferenceFor(atg.service.dynamo.AccessControlFormHandler.class, "setAccessRightsToUpdate", new String[]{"atg.security.AccessRight[]"}, null), new ParameterDescriptor[]{
		       setAccessRightsToUpdate_desc0});
            // Every method block in this generator sets expert to false. Hidden is true here and
            // in all but one block, so tools leave these accessors out of their method lists.
            setAccessRightsToUpdate_descriptor.setExpert(false);
            setAccessRightsToUpdate_descriptor.setHidden(true);
            // The key is derived from the resolved Method, not from the name string. Overloads
            // sharing a name therefore get separate entries as long as methodSignature tells their
            // parameter lists apart.
            methodInfoMap.put(methodSignature(setAccessRightsToUpdate_descriptor.getMethod()), setAccessRightsToUpdate_descriptor);
        } catch (Throwable e) {
            // report any problems processing the method descriptor
            System.err.println("Error adding method descriptor "
                                + "atg.service.dynamo.AccessControlFormHandler.setAccessRightsToUpdate:");
            // Catching Throwable means even Errors raised while resolving the method are reported
            // and then swallowed. The generator moves on to the next block, and this method simply
            // has no descriptor in the final array.
            e.printStackTrace();
        }

        // /atg/service/dynamo/AccessControlFormHandler.getAccessRightsToUpdate(...)
        try {
            // Consolidated method descriptor for getAccessRightsToUpdate(...)
            MethodDescriptor getAccessRightsToUpdate_descriptor = new MethodDescriptor(
                   methodReferenceFor(atg.service.dynamo.AccessControlFormHandler.class, "getAccessRightsToUpdate", null, null));
            // A no-argument getter. The MethodDescriptor is built without a ParameterDescriptor
            // array, and null is passed in place of parameter type names, as in every
            // zero-argument block of this generator.
            getAccessRightsToUpdate_descriptor.setExpert(false);
            // Hidden as a method. The same getter is also the read method of the
            // accessRightsToUpdate property built in the property generator.
            getAccessRightsToUpdate_descriptor.setHidden(true);
            methodInfoMap.put(methodSignature(getAccessRightsToUpdate_descriptor.getMethod()), getAccessRightsToUpdate_descriptor);
        } catch (Throwable e) {
            // report any problems processing the method descriptor
            System.err.println("Error adding method descriptor "
                                + "atg.service.dynamo.AccessControlFormHandler.getAccessRightsToUpdate:");
            e.printStackTrace();
        }

        // /atg/service/dynamo/AccessControlFormHandler.setSuccessURL(...)
        try {
            // Parameter descriptors for /atg/service/dynamo/AccessControlFormHandler.setSuccessURL(...)
            String short_desc = null;
            // short_desc is reused for every lookup in this block, and each getString result
            // overwrites the previous one.
            ParameterDescriptor setSuccessURL_desc0 = new ParameterDescriptor();
            setSuccessURL_desc0.setName("pSuccessURL");
            // Bundle keys follow the pattern class name, method name, paramN, shortDescription,
            // with N counting from zero in parameter order. getString does not return null for a
            // missing key; it throws MissingResourceException and control goes to the catch. The
            // whole setSuccessURL descriptor is then dropped, not just its description.
            short_desc = mResourceBundle.getString("AccessControlFormHandler.setSuccessURL.param0.shortDescription");
            if (short_desc != null) {
                setSuccessURL_desc0.setShortDescription(short_desc);
            }

            // Consolidated method descriptor for setSuccessURL(...)
            MethodDescriptor setSuccessURL_descriptor = new MethodDescriptor(
                   methodReferenceFor(atg.service.dynamo.AccessControlFormHandler.class, "setSuccessURL", new String[]{"java.lang.String"}, null), new ParameterDescriptor[]{
		       setSuccessURL_desc0});
            // Hidden like the other URL accessors. The same getter and setter are combined again
            // in the property generator as the read-write successURL property.
            setSuccessURL_descriptor.setExpert(false);
            setSuccessURL_descriptor.setHidden(true);
            methodInfoMap.put(methodSignature(setSuccessURL_descriptor.getMethod()), setSuccessURL_descriptor);
        } catch (Throwable e) {
            // report any problems processing the method descriptor
            System.err.println("Error adding method descriptor "
                                + "atg.service.dynamo.AccessControlFormHandler.setSuccessURL:");
            e.printStackTrace();
        }

        // /atg/service/dynamo/AccessControlFormHandler.getSuccessURL(...)
        try {
            // Consolidated method descriptor for getSuccessURL(...)
            MethodDescriptor getSuccessURL_descriptor = new MethodDescriptor(
                   methodReferenceFor(atg.service.dynamo.AccessControlFormHandler.class, "getSuccessURL", null, null));
            // getSuccessURL and setSuccessURL appear here as plain methods and again as the
            // successURL property, so tools can see them in both lists.
            getSuccessURL_descriptor.setExpert(false);
            getSuccessURL_descriptor.setHidden(true);
            methodInfoMap.put(methodSignature(getSuccessURL_descriptor.getMethod()), getSuccessURL_descriptor);
        } catch (Throwable e) {
            // report any problems processing the method descriptor
            System.err.println("Error adding method descriptor "
                                + "atg.service.dynamo.AccessControlFormHandler.getSuccessURL:");
            e.printStackTrace();
        }

        // /atg/service/dynamo/AccessControlFormHandler.setFailureURL(...)
        try {
            // Parameter descriptors for /atg/service/dynamo/AccessControlFormHandler.setFailureURL(...)
            String short_desc = null;
            // Mirrors the success-URL setter block, with its own bundle key for the one parameter.
            ParameterDescriptor setFailureURL_desc0 = new ParameterDescriptor();
            setFailureURL_desc0.setName("pFailureURL");
            // Example: if AccessControlFormHandler.setFailureURL.param0.shortDescription is
            // absent, getString throws at this step. The catch prints the setFailureURL error line
            // and stack trace, and the final array lacks setFailureURL. setSuccessURL and
            // getFailureURL, built in their own blocks, are still present.
            short_desc = mResourceBundle.getString("AccessControlFormHandler.setFailureURL.param0.shortDescription");
            if (short_desc != null) {
                setFailureURL_desc0.setShortDescription(short_desc);
            }

            // Consolidated method descriptor for setFailureURL(...)
            MethodDescriptor setFailureURL_descriptor = new MethodDescriptor(
                   methodReferenceFor(atg.service.dynamo.AccessControlFormHandler.class, "setFailureURL", new String[]{"java.lang.String"}, null), new ParameterDescriptor[]{
		       setFailureURL_desc0});
            setFailureURL_descriptor.setExpert(false);
            setFailureURL_descriptor.setHidden(true);
            // Each block puts its entry last. A failure at any earlier step, whether a lookup, the
            // method resolution or the descriptor constructor, leaves the map without an entry for
            // this method.
            methodInfoMap.put(methodSignature(setFailureURL_descriptor.getMethod()), setFailureURL_descriptor);
        } catch (Throwable e) {
            // report any problems processing the method descriptor
            System.err.println("Error adding method descriptor "
                                + "atg.service.dynamo.AccessControlFormHandler.setFailureURL:");
            e.printStackTrace();
        }

        // /atg/service/dynamo/AccessControlFormHandler.getFailureURL(...)
        try {
            // Consolidated method descriptor for getFailureURL(...)
            MethodDescriptor getFailureURL_descriptor = new MethodDescriptor(
                   methodReferenceFor(atg.service.dynamo.AccessControlFormHandler.class, "getFailureURL", null, null));
            // Failure-URL getter, hidden. It takes no arguments, so no parameter descriptors are
            // built.
            getFailureURL_descriptor.setExpert(false);
            getFailureURL_descriptor.setHidden(true);
            methodInfoMap.put(methodSignature(getFailureURL_descriptor.getMethod()), getFailureURL_descriptor);
        } catch (Throwable e) {
            // report any problems processing the method descriptor
            System.err.println("Error adding method descriptor "
                                + "atg.service.dynamo.AccessControlFormHandler.getFailureURL:");
            e.printStackTrace();
        }

        // /atg/service/dynamo/AccessControlFormHandler.getAllowRemovingSelf(...)
        try {
            // Consolidated method descriptor for getAllowRemovingSelf(...)
            MethodDescriptor getAllowRemovingSelf_descriptor = new MethodDescriptor(
                   methodReferenceFor(atg.service.dynamo.AccessControlFormHandler.class, "getAllowRemovingSelf", null, null));
            // This boolean getter uses the get prefix, unlike isUseRequestLocale and
            // isUseUnsecured. The property generator names it explicitly as the read method of
            // allowRemovingSelf, so no prefix convention has to be inferred.
            getAllowRemovingSelf_descriptor.setExpert(false);
            getAllowRemovingSelf_descriptor.setHidden(true);
            methodInfoMap.put(methodSignature(getAllowRemovingSelf_descriptor.getMethod()), getAllowRemovingSelf_descriptor);
        } catch (Throwable e) {
            // report any problems processing the method descriptor
            System.err.println("Error adding method descriptor "
                                + "atg.service.dynamo.AccessControlFormHandler.getAllowRemovingSelf:");
            e.printStackTrace();
        }

        // /atg/service/dynamo/AccessControlFormHandler.setAllowRemovingSelf(...)
        try {
            // Parameter descriptors for /atg/service/dynamo/AccessControlFormHandler.setAllowRemovingSelf(...)
            ParameterDescriptor setAllowRemovingSelf_desc0 = new ParameterDescriptor();
            // The parameter type is given as the primitive name boolean, not java.lang.Boolean, so
            // the lookup asks for a setter that takes the primitive.
            setAllowRemovingSelf_desc0.setName("pAllowRemovingSelf");

            // Consolidated method descriptor for setAllowRemovingSelf(...)
            MethodDescriptor setAllowRemovingSelf_descriptor = new MethodDescriptor(
                   methodReferenceFor(atg.service.dynamo.AccessControlFormHandler.class, "setAllowRemovingSelf", new String[]{"boolean"}, null), new ParameterDescriptor[]{
		       setAllowRemovingSelf_desc0});
            // Hidden like its getter. The two are paired only in the property block for
            // allowRemovingSelf further down.
            setAllowRemovingSelf_descriptor.setExpert(false);
            setAllowRemovingSelf_descriptor.setHidden(true);
            methodInfoMap.put(methodSignature(setAllowRemovingSelf_descriptor.getMethod()), setAllowRemovingSelf_descriptor);
        } catch (Throwable e) {
            // report any problems processing the method descriptor
            System.err.println("Error adding method descriptor "
                                + "atg.service.dynamo.AccessControlFormHandler.setAllowRemovingSelf:");
            e.printStackTrace();
        }

        // /atg/service/dynamo/AccessControlFormHandler.setUseRequestLocale(...)
        try {
            // Parameter descriptors for /atg/service/dynamo/AccessControlFormHandler.setUseRequestLocale(...)
            String short_desc = null;
            // Unlike most setters here, this one gets a description for its parameter and a second
            // description for the method itself, both from the bundle.
            ParameterDescriptor setUseRequestLocale_desc0 = new ParameterDescriptor();
            setUseRequestLocale_desc0.setName("pUseRequestLocale");
            short_desc = mResourceBundle.getString("AccessControlFormHandler.setUseRequestLocale.param0.shortDescription");
            if (short_desc != null) {
                setUseRequestLocale_desc0.setShortDescription(short_desc);
            }

            // Consolidated method descriptor for setUseRequestLocale(...)
            MethodDescriptor setUseRequestLocale_descriptor = new MethodDescriptor(
                   methodReferenceFor(atg.service.dynamo.AccessControlFormHandler.class, "setUseRequestLocale", new String[]{"boolean"}, null), new ParameterDescriptor[]{
		       setUseRequestLocale_desc0});
            setUseRequestLocale_descriptor.setExpert(false);
            // The only method descriptor in this generator marked visible, so tools show
            // setUseRequestLocale in their method lists. The useRequestLocale property built later
            // is likewise left visible.
            setUseRequestLocale_descriptor.setHidden(false);
            // Second lookup in this block. short_desc now holds the method's own description; the
            // parameter descriptor keeps the text it was given before. A missing key here still
            // throws, which discards the whole descriptor, including the parameter description
            // already applied.
            short_desc = mResourceBundle.getString("AccessControlFormHandler.setUseRequestLocale.shortDescription");
            if (short_desc != null) {
                setUseRequestLocale_descriptor.setShortDescription(short_desc);
            }
            methodInfoMap.put(methodSignature(setUseRequestLocale_descriptor.getMethod()), setUseRequestLocale_descriptor);
        } catch (Throwable e) {
            // report any problems processing the method descriptor
            System.err.println("Error adding method descriptor "
                                + "atg.service.dynamo.AccessControlFormHandler.setUseRequestLocale:");
            e.printStackTrace();
        }

        // /atg/service/dynamo/AccessControlFormHandler.isUseRequestLocale(...)
        try {
            // Consolidated method descriptor for isUseRequestLocale(...)
            MethodDescriptor isUseRequestLocale_descriptor = new MethodDescriptor(
                   methodReferenceFor(atg.service.dynamo.AccessControlFormHandler.class, "isUseRequestLocale", null, null));
            // The is-prefixed getter for useRequestLocale. It stays hidden as a method even though
            // the useRequestLocale property built from it is visible.
            isUseRequestLocale_descriptor.setExpert(false);
            isUseRequestLocale_descriptor.setHidden(true);
            methodInfoMap.put(methodSignature(isUseRequestLocale_descriptor.getMethod()), isUseRequestLocale_descriptor);
        } catch (Throwable e) {
            // report any problems processing the method descriptor
            System.err.println("Error adding method descriptor "
                                + "atg.service.dynamo.AccessControlFormHandler.isUseRequestLocale:");
            e.printStackTrace();
        }

        // /atg/service/dynamo/AccessControlFormHandler.getUserAuthority(...)
        try {
            // Consolidated method descriptor for getUserAuthority(...)
            MethodDescriptor getUserAuthority_descriptor = new MethodDescriptor(
                   methodReferenceFor(atg.service.dynamo.AccessControlFormHandler.class, "getUserAuthority", null, null));
            // Getter for the user authority. The matching property uses
            // atg.userdirectory.UserDirectoryUserAuthority as its return type name.
            getUserAuthority_descriptor.setExpert(false);
            getUserAuthority_descriptor.setHidden(true);
            methodInfoMap.put(methodSignature(getUserAuthority_descriptor.getMethod()), getUserAuthority_descriptor);
        } catch (Throwable e) {
            // report any problems processing the method descriptor
            System.err.println("Error adding method descriptor "
                                + "atg.service.dynamo.AccessControlFormHandler.getUserAuthority:");
            e.printStackTrace();
        }

        // /atg/service/dynamo/AccessControlFormHandler.setUserAuthority(...)
        try {
            // Parameter descriptors for /atg/service/dynamo/AccessControlFormHandler.setUserAuthority(...)
            ParameterDescriptor setUserAuthority_desc0 = new ParameterDescriptor();
            // The parameter type is written as the fully qualified name
            // atg.userdirectory.UserDirectoryUserAuthority, the same string form used for every
            // class-typed parameter in this generator.
            setUserAuthority_desc0.setName("pUserAuthority");

            // Consolidated method descriptor for setUserAuthority(...)
            MethodDescriptor setUserAuthority_descriptor = new MethodDescriptor(
                   methodReferenceFor(atg.service.dynamo.AccessControlFormHandler.class, "setUserAuthority", new String[]{"atg.userdirectory.UserDirectoryUserAuthority"}, null), new ParameterDescriptor[]{
		       setUserAuthority_desc0});
            setUserAuthority_descriptor.setExpert(false);
            setUserAuthority_descriptor.setHidden(true);
            methodInfoMap.put(methodSignature(setUserAuthority_descriptor.getMethod()), setUserAuthority_descriptor);
        } catch (Throwable e) {
            // report any problems processing the method descriptor
            System.err.println("Error adding method descriptor "
                                + "atg.service.dynamo.AccessControlFormHandler.setUserAuthority:");
            e.printStackTrace();
        }

        // /atg/service/dynamo/AccessControlFormHandler.setRepository(...)
        try {
            // Parameter descriptors for /atg/service/dynamo/AccessControlFormHandler.setRepository(...)
            ParameterDescriptor setRepository_desc0 = new ParameterDescriptor();
            // Display name for the Repository argument, used exactly as written. Nothing in this
            // block compares it with the declared parameter name.
            setRepository_desc0.setName("pRespository");

            // Consolidated method descriptor for setRepository(...)
            MethodDescriptor setRepository_descriptor = new MethodDescriptor(
                   methodReferenceFor(atg.service.dynamo.AccessControlFormHandler.class, "setRepository", new String[]{"atg.repository.Repository"}, null), new ParameterDescriptor[]{
		       setRepository_desc0});
            // The parameter type string is atg.repository.Repository, the same type the repository
            // property uses for both its getter and its setter.
            setRepository_descriptor.setExpert(false);
            setRepository_descriptor.setHidden(true);
            methodInfoMap.put(methodSignature(setRepository_descriptor.getMethod()), setRepository_descriptor);
        } catch (Throwable e) {
            // report any problems processing the method descriptor
            System.err.println("Error adding method descriptor "
                                + "atg.service.dynamo.AccessControlFormHandler.setRepository:");
            e.printStackTrace();
        }

        // /atg/service/dynamo/AccessControlFormHandler.getRepository(...)
        try {
            // Consolidated method descriptor for getRepository(...)
            MethodDescriptor getRepository_descriptor = new MethodDescriptor(
                   methodReferenceFor(atg.service.dynamo.AccessControlFormHandler.class, "getRepository", null, null));
            getRepository_descriptor.setExpert(false);
            getRepository_descriptor.setHidden(true);
            methodInfoMap.put(methodSignature(getRepository_descriptor.getMethod()), getRepository_descriptor);
        } catch (Throwable e) {
            // report any problems processing the method descriptor
            System.err.println("Error adding method descriptor "
                                + "atg.service.dynamo.AccessControlFormHandler.getRepository:");
            e.printStackTrace();
        }

        // /atg/service/dynamo/AccessControlFormHandler.getSecuredObjectID(...)
        try {
            // Consolidated method descriptor for getSecuredObjectID(...)
            MethodDescriptor getSecuredObjectID_descriptor = new MethodDescriptor(
                   methodReferenceFor(atg.service.dynamo.AccessControlFormHandler.class, "getSecuredObjectID", null, null));
            // The getter and setter for the secured object ID are registered in consecutive
            // blocks. Each block is independent, so reordering them would not change which entries
            // end up in the map.
            getSecuredObjectID_descriptor.setExpert(false);
            getSecuredObjectID_descriptor.setHidden(true);
            methodInfoMap.put(methodSignature(getSecuredObjectID_descriptor.getMethod()), getSecuredObjectID_descriptor);
        } catch (Throwable e) {
            // report any problems processing the method descriptor
            System.err.println("Error adding method descriptor "
                                + "atg.service.dynamo.AccessControlFormHandler.getSecuredObjectID:");
            e.printStackTrace();
        }

        // /atg/service/dynamo/AccessControlFormHandler.setSecuredObjectID(...)
        try {
            // Parameter descriptors for /atg/service/dynamo/AccessControlFormHandler.setSecuredObjectID(...)
            ParameterDescriptor setSecuredObjectID_desc0 = new ParameterDescriptor();
            setSecuredObjectID_desc0.setName("pSecuredObjectID");

            // Consolidated method descriptor for setSecuredObjectID(...)
            MethodDescriptor setSecuredObjectID_descriptor = new MethodDescriptor(
                   methodReferenceFor(atg.service.dynamo.AccessControlFormHandler.class, "setSecuredObjectID", new String[]{"java.lang.String"}, null), new ParameterDescriptor[]{
		       setSecuredObjectID_desc0});
            setSecuredObjectID_descriptor.setExpert(false);
            setSecuredObjectID_descriptor.setHidden(true);
            methodInfoMap.put(methodSignature(setSecuredObjectID_descriptor.getMethod()), setSecuredObjectID_descriptor);
        } catch (Throwable e) {
            // report any problems processing the method descriptor
            System.err.println("Error adding method descriptor "
                                + "atg.service.dynamo.AccessControlFormHandler.setSecuredObjectID:");
            e.printStackTrace();
        }

        // /atg/service/dynamo/AccessControlFormHandler.getSecuredObjectType(...)
        try {
            // Consolidated method descriptor for getSecuredObjectType(...)
            MethodDescriptor getSecuredObjectType_descriptor = new MethodDescriptor(
                   methodReferenceFor(atg.service.dynamo.AccessControlFormHandler.class, "getSecuredObjectType", null, null));
            // No-argument String getter for the secured object type. Its setter follows in the
            // next block.
            getSecuredObjectType_descriptor.setExpert(false);
            getSecuredObjectType_descriptor.setHidden(true);
            methodInfoMap.put(methodSignature(getSecuredObjectType_descriptor.getMethod()), getSecuredObjectType_descriptor);
        } catch (Throwable e) {
            // report any problems processing the method descriptor
            System.err.println("Error adding method descriptor "
                                + "atg.service.dynamo.AccessControlFormHandler.getSecuredObjectType:");
            e.printStackTrace();
        }

        // /atg/service/dynamo/AccessControlFormHandler.setSecuredObjectType(...)
        try {
            // Parameter descriptors for /atg/service/dynamo/AccessControlFormHandler.setSecuredObjectType(...)
            ParameterDescriptor setSecuredObjectType_desc0 = new ParameterDescriptor();
            // Same String-typed setter pattern as setSecuredObjectID. securedObjectType also
            // becomes a read-write property in the property generator.
            setSecuredObjectType_desc0.setName("pSecuredObjectType");

            // Consolidated method descriptor for setSecuredObjectType(...)
            MethodDescriptor setSecuredObjectType_descriptor = new MethodDescriptor(
                   methodReferenceFor(atg.service.dynamo.AccessControlFormHandler.class, "setSecuredObjectType", new String[]{"java.lang.String"}, null), new ParameterDescriptor[]{
		       setSecuredObjectType_desc0});
            setSecuredObjectType_descriptor.setExpert(false);
            setSecuredObjectType_descriptor.setHidden(true);
            methodInfoMap.put(methodSignature(setSecuredObjectType_descriptor.getMethod()), setSecuredObjectType_descriptor);
        } catch (Throwable e) {
            // report any problems processing the method descriptor
            System.err.println("Error adding method descriptor "
                                + "atg.service.dynamo.AccessControlFormHandler.setSecuredObjectType:");
            e.printStackTrace();
        }

        // /atg/service/dynamo/AccessControlFormHandler.getPersonaIDs(...)
        try {
            // Consolidated method descriptor for getPersonaIDs(...)
            MethodDescriptor getPersonaIDs_descriptor = new MethodDescriptor(
                   methodReferenceFor(atg.service.dynamo.AccessControlFormHandler.class, "getPersonaIDs", null, null));
            // First of two getPersonaIDs overloads. This one takes no arguments and is also the
            // read method of the personaIDs property below.
            getPersonaIDs_descriptor.setExpert(false);
            getPersonaIDs_descriptor.setHidden(true);
            methodInfoMap.put(methodSignature(getPersonaIDs_descriptor.getMethod()), getPersonaIDs_descriptor);
        } catch (Throwable e) {
            // report any problems processing the method descriptor
            System.err.println("Error adding method descriptor "
                                + "atg.service.dynamo.AccessControlFormHandler.getPersonaIDs:");
            e.printStackTrace();
        }

        // /atg/service/dynamo/AccessControlFormHandler.setPersonaIDs(...)
        try {
            // Parameter descriptors for /atg/service/dynamo/AccessControlFormHandler.setPersonaIDs(...)
            ParameterDescriptor setPersonaIDs_desc0 = new ParameterDescriptor();
            // Array form of the setter, taking java.lang.String[]. A second, indexed setPersonaIDs
            // overload is registered a few blocks later.
            setPersonaIDs_desc0.setName("pPersonaIDs");

            // Consolidated method descriptor for setPersonaIDs(...)
            MethodDescriptor setPersonaIDs_descriptor = new MethodDescriptor(
                   methodReferenceFor(atg.service.dynamo.AccessControlFormHandler.class, "setPersonaIDs", new String[]{"java.lang.String[]"}, null), new ParameterDescriptor[]{
		       setPersonaIDs_desc0});
            setPersonaIDs_descriptor.setExpert(false);
            setPersonaIDs_descriptor.setHidden(true);
            methodInfoMap.put(methodSignature(setPersonaIDs_descriptor.getMethod()), setPersonaIDs_descriptor);
        } catch (Throwable e) {
            // report any problems processing the method descriptor
            System.err.println("Error adding method descriptor "
                                + "atg.service.dynamo.AccessControlFormHandler.setPersonaIDs:");
            e.printStackTrace();
        }

        // /atg/service/dynamo/AccessControlFormHandler.getPersonaIDs(...)
        try {
            // Parameter descriptors for /atg/service/dynamo/AccessControlFormHandler.getPersonaIDs(...)
            ParameterDescriptor getPersonaIDs_desc0 = new ParameterDescriptor();
            // Indexed getter overload taking one int. Its local names repeat those of the earlier
            // getPersonaIDs block, which compiles because each try block is its own scope. It
            // becomes a separate map entry only if methodSignature gives the int overload a
            // different key from the no-argument one; otherwise this put replaces that entry.
            getPersonaIDs_desc0.setName("index");

            // Consolidated method descriptor for getPersonaIDs(...)
            MethodDescriptor getPersonaIDs_descriptor = new MethodDescriptor(
                   methodReferenceFor(atg.service.dynamo.AccessControlFormHandler.class, "getPersonaIDs", new String[]{"int"}, null), new ParameterDescriptor[]{
		       getPersonaIDs_desc0});
            // Hidden like the no-argument form. Tools that list indexed access see it only through
            // this method entry, not through the personaIDs property.
            getPersonaIDs_descriptor.setExpert(false);
            getPersonaIDs_descriptor.setHidden(true);
            methodInfoMap.put(methodSignature(getPersonaIDs_descriptor.getMethod()), getPersonaIDs_descriptor);
        } catch (Throwable e) {
            // report any problems processing the method descriptor
            System.err.println("Error adding method descriptor "
                                + "atg.service.dynamo.AccessControlFormHandler.getPersonaIDs:");
            e.printStackTrace();
        }

        // /atg/service/dynamo/AccessControlFormHandler.setPersonaIDs(...)
        try {
            // Parameter descriptors for /atg/service/dynamo/AccessControlFormHandler.setPersonaIDs(...)
            ParameterDescriptor setPersonaIDs_desc0 = new ParameterDescriptor();
            // Indexed setter with the index first and the persona ID second. The
            // ParameterDescriptor array below lists them in the same order, so each name lines up
            // with its argument position.
            setPersonaIDs_desc0.setName("index");
            ParameterDescriptor setPersonaIDs_desc1 = new ParameterDescriptor();
            setPersonaIDs_desc1.setName("pPersonaID");

            // Consolidated method descriptor for setPersonaIDs(...)
            MethodDescriptor setPersonaIDs_descriptor = new MethodDescriptor(
                   methodReferenceFor(atg.service.dynamo.AccessControlFormHandler.class, "setPersonaIDs", new String[]{"int","java.lang.String"}, null), new ParameterDescriptor[]{
		       setPersonaIDs_desc0,
		       setPersonaIDs_desc1});
            // Two parameter descriptors here, against one for the array setter, which matches the
            // int and String type list passed to methodReferenceFor.
            setPersonaIDs_descriptor.setExpert(false);
            setPersonaIDs_descriptor.setHidden(true);
            methodInfoMap.put(methodSignature(setPersonaIDs_descriptor.getMethod()), setPersonaIDs_descriptor);
        } catch (Throwable e) {
            // report any problems processing the method descriptor
            System.err.println("Error adding method descriptor "
                                + "atg.service.dynamo.AccessControlFormHandler.setPersonaIDs:");
            e.printStackTrace();
        }

        // /atg/service/dynamo/AccessControlFormHandler.getRightToPersonaIDToSingleRight(...)
        try {
            // Consolidated method descriptor for getRightToPersonaIDToSingleRight(...)
            MethodDescriptor getRightToPersonaIDToSingleRight_descriptor = new MethodDescriptor(
                   methodReferenceFor(atg.service.dynamo.AccessControlFormHandler.class, "getRightToPersonaIDToSingleRight", null, null));
            // Getter only: no setter is registered under this name, and the
            // rightToPersonaIDToSingleRight property below is built with a null write method.
            getRightToPersonaIDToSingleRight_descriptor.setExpert(false);
            getRightToPersonaIDToSingleRight_descriptor.setHidden(true);
            methodInfoMap.put(methodSignature(getRightToPersonaIDToSingleRight_descriptor.getMethod()), getRightToPersonaIDToSingleRight_descriptor);
        } catch (Throwable e) {
            // report any problems processing the method descriptor
            System.err.println("Error adding method descriptor "
                                + "atg.service.dynamo.AccessControlFormHandler.getRightToPersonaIDToSingleRight:");
            e.printStackTrace();
        }

        // /atg/service/dynamo/AccessControlFormHandler.getSecuredObjectTypeToItemDescriptorNameMap(...)
        try {
            // Consolidated method descriptor for getSecuredObjectTypeToItemDescriptorNameMap(...)
            MethodDescriptor getSecuredObjectTypeToItemDescriptorNameMap_descriptor = new MethodDescriptor(
                   methodReferenceFor(atg.service.dynamo.AccessControlFormHandler.class, "getSecuredObjectTypeToItemDescriptorNameMap", null, null));
            getSecuredObjectTypeToItemDescriptorNameMap_descriptor.setExpert(false);
            // Hidden like every accessor of the securedObjectTypeToItemDescriptorNameMap pair. The
            // property generator pairs it with the setter in the next block.
            getSecuredObjectTypeToItemDescriptorNameMap_descriptor.setHidden(true);
            methodInfoMap.put(methodSignature(getSecuredObjectTypeToItemDescriptorNameMap_descriptor.getMethod()), getSecuredObjectTypeToItemDescriptorNameMap_descriptor);
        } catch (Throwable e) {
            // report any problems processing the method descriptor
            System.err.println("Error adding method descriptor "
                                + "atg.service.dynamo.AccessControlFormHandler.getSecuredObjectTypeToItemDescriptorNameMap:");
            e.printStackTrace();
        }

        // /atg/service/dynamo/AccessControlFormHandler.setSecuredObjectTypeToItemDescriptorNameMap(...)
        try {
            // Parameter descriptors for /atg/service/dynamo/AccessControlFormHandler.setSecuredObjectTypeToItemDescriptorNameMap(...)
            ParameterDescriptor setSecuredObjectTypeToItemDescriptorNameMap_desc0 = new ParameterDescriptor();
            // The Map parameter is looked up by the raw interface name java.util.Map. Generic type
            // arguments never appear in these type strings.
            setSecuredObjectTypeToItemDescriptorNameMap_desc0.setName("pSecuredObjectTypeToItemDescriptorNameMap");

            // Consolidated method descriptor for setSecuredObjectTypeToItemDescriptorNameMap(...)
            MethodDescriptor setSecuredObjectTypeToItemDescriptorNameMap_descriptor = new MethodDescriptor(
                   methodReferenceFor(atg.service.dynamo.AccessControlFormHandler.class, "setSecuredObjectTypeToItemDescriptorNameMap", new String[]{"java.util.Map"}, null), new ParameterDescriptor[]{
		       setSecuredObjectTypeToItemDescriptorNameMap_desc0});
            setSecuredObjectTypeToItemDescriptorNameMap_descriptor.setExpert(false);
            setSecuredObjectTypeToItemDescriptorNameMap_descriptor.setHidden(true);
            methodInfoMap.put(methodSignature(setSecuredObjectTypeToItemDescriptorNameMap_descriptor.getMethod()), setSecuredObjectTypeToItemDescriptorNameMap_descriptor);
        } catch (Throwable e) {
            // report any problems processing the method descriptor
            System.err.println("Error adding method descriptor "
                                + "atg.service.dynamo.AccessControlFormHandler.setSecuredObjectTypeToItemDescriptorNameMap:");
            e.printStackTrace();
        }

        // /atg/service/dynamo/AccessControlFormHandler.getDefaultRightNames(...)
        try {
            // Consolidated method descriptor for getDefaultRightNames(...)
            MethodDescriptor getDefaultRightNames_descriptor = new MethodDescriptor(
                   methodReferenceFor(atg.service.dynamo.AccessControlFormHandler.class, "getDefaultRightNames", null, null));
            getDefaultRightNames_descriptor.setExpert(false);
            getDefaultRightNames_descriptor.setHidden(true);
            methodInfoMap.put(methodSignature(getDefaultRightNames_descriptor.getMethod()), getDefaultRightNames_descriptor);
        } catch (Throwable e) {
            // report any problems processing the method descriptor
            System.err.println("Error adding method descriptor "
                                + "atg.service.dynamo.AccessControlFormHandler.getDefaultRightNames:");
            e.printStackTrace();
        }

        // /atg/service/dynamo/AccessControlFormHandler.setDefaultRightNames(...)
        try {
            // Parameter descriptors for /atg/service/dynamo/AccessControlFormHandler.setDefaultRightNames(...)
            ParameterDescriptor setDefaultRightNames_desc0 = new ParameterDescriptor();
            // String[] is written in source form, the same way AccessRight[] is written for the
            // access-rights setter.
            setDefaultRightNames_desc0.setName("pDefaultRightNames");

            // Consolidated method descriptor for setDefaultRightNames(...)
            MethodDescriptor setDefaultRightNames_descriptor = new MethodDescriptor(
                   methodReferenceFor(atg.service.dynamo.AccessControlFormHandler.class, "setDefaultRightNames", new String[]{"java.lang.String[]"}, null), new ParameterDescriptor[]{
		       setDefaultRightNames_desc0});
            // Hidden like the getter. The defaultRightNames property below uses String[] for both
            // its return type and its parameter type.
            setDefaultRightNames_descriptor.setExpert(false);
            setDefaultRightNames_descriptor.setHidden(true);
            methodInfoMap.put(methodSignature(setDefaultRightNames_descriptor.getMethod()), setDefaultRightNames_descriptor);
        } catch (Throwable e) {
            // report any problems processing the method descriptor
            System.err.println("Error adding method descriptor "
                                + "atg.service.dynamo.AccessControlFormHandler.setDefaultRightNames:");
            e.printStackTrace();
        }

        // /atg/service/dynamo/AccessControlFormHandler.getAssignDefaultRightsOnAdd(...)
        try {
            // Consolidated method descriptor for getAssignDefaultRightsOnAdd(...)
            MethodDescriptor getAssignDefaultRightsOnAdd_descriptor = new MethodDescriptor(
                   methodReferenceFor(atg.service.dynamo.AccessControlFormHandler.class, "getAssignDefaultRightsOnAdd", null, null));
            // No-argument boolean getter, again with the get prefix. It becomes the read method of
            // assignDefaultRightsOnAdd.
            getAssignDefaultRightsOnAdd_descriptor.setExpert(false);
            getAssignDefaultRightsOnAdd_descriptor.setHidden(true);
            methodInfoMap.put(methodSignature(getAssignDefaultRightsOnAdd_descriptor.getMethod()), getAssignDefaultRightsOnAdd_descriptor);
        } catch (Throwable e) {
            // report any problems processing the method descriptor
            System.err.println("Error adding method descriptor "
                                + "atg.service.dynamo.AccessControlFormHandler.getAssignDefaultRightsOnAdd:");
            e.printStackTrace();
        }

        // /atg/service/dynamo/AccessControlFormHandler.setAssignDefaultRightsOnAdd(...)
        try {
            // Parameter descriptors for /atg/service/dynamo/AccessControlFormHandler.setAssignDefaultRightsOnAdd(...)
            ParameterDescriptor setAssignDefaultRightsOnAdd_desc0 = new ParameterDescriptor();
            // Another primitive boolean setter, paired below with getAssignDefaultRightsOnAdd as
            // the assignDefaultRightsOnAdd property.
            setAssignDefaultRightsOnAdd_desc0.setName("pAssignDefaultRightsOnAdd");

            // Consolidated method descriptor for setAssignDefaultRightsOnAdd(...)
            MethodDescriptor setAssignDefaultRightsOnAdd_descriptor = new MethodDescriptor(
                   methodReferenceFor(atg.service.dynamo.AccessControlFormHandler.class, "setAssignDefaultRightsOnAdd", new String[]{"boolean"}, null), new ParameterDescriptor[]{
		       setAssignDefaultRightsOnAdd_desc0});
            setAssignDefaultRightsOnAdd_descriptor.setExpert(false);
            setAssignDefaultRightsOnAdd_descriptor.setHidden(true);
            methodInfoMap.put(methodSignature(setAssignDefaultRightsOnAdd_descriptor.getMethod()), setAssignDefaultRightsOnAdd_descriptor);
        } catch (Throwable e) {
            // report any problems processing the method descriptor
            System.err.println("Error adding method descriptor "
                                + "atg.service.dynamo.AccessControlFormHandler.setAssignDefaultRightsOnAdd:");
            e.printStackTrace();
        }

        // /atg/service/dynamo/AccessControlFormHandler.getDisallowRemovingFromSelfRights(...)
        try {
            // Consolidated method descriptor for getDisallowRemovingFromSelfRights(...)
            MethodDescriptor getDisallowRemovingFromSelfRights_descriptor = new MethodDescriptor(
                   methodReferenceFor(atg.service.dynamo.AccessControlFormHandler.class, "getDisallowRemovingFromSelfRights", null, null));
            // Getter returning String[]. Hidden, like its setter in the next block.
            getDisallowRemovingFromSelfRights_descriptor.setExpert(false);
            getDisallowRemovingFromSelfRights_descriptor.setHidden(true);
            methodInfoMap.put(methodSignature(getDisallowRemovingFromSelfRights_descriptor.getMethod()), getDisallowRemovingFromSelfRights_descriptor);
        } catch (Throwable e) {
            // report any problems processing the method descriptor
            System.err.println("Error adding method descriptor "
                                + "atg.service.dynamo.AccessControlFormHandler.getDisallowRemovingFromSelfRights:");
            e.printStackTrace();
        }

        // /atg/service/dynamo/AccessControlFormHandler.setDisallowRemovingFromSelfRights(...)
        try {
            // Parameter descriptors for /atg/service/dynamo/AccessControlFormHandler.setDisallowRemovingFromSelfRights(...)
            ParameterDescriptor setDisallowRemovingFromSelfRights_desc0 = new ParameterDescriptor();
            // Takes a String[] like setDefaultRightNames. The property below exposes the pair as
            // disallowRemovingFromSelfRights, with String[] on both sides.
            setDisallowRemovingFromSelfRights_desc0.setName("pDisallowRemovingFromSelfRights");

            // Consolidated method descriptor for setDisallowRemovingFromSelfRights(...)
            MethodDescriptor setDisallowRemovingFromSelfRights_descriptor = new MethodDescriptor(
                   methodReferenceFor(atg.service.dynamo.AccessControlFormHandler.class, "setDisallowRemovingFromSelfRights", new String[]{"java.lang.String[]"}, null), new ParameterDescriptor[]{
		       setDisallowRemovingFromSelfRights_desc0});
            setDisallowRemovingFromSelfRights_descriptor.setExpert(false);
            setDisallowRemovingFromSelfRights_descriptor.setHidden(true);
            methodInfoMap.put(methodSignature(setDisallowRemovingFromSelfRights_descriptor.getMethod()), setDisallowRemovingFromSelfRights_descriptor);
        } catch (Throwable e) {
            // report any problems processing the method descriptor
            System.err.println("Error adding method descriptor "
                                + "atg.service.dynamo.AccessControlFormHandler.setDisallowRemovingFromSelfRights:");
            e.printStackTrace();
        }

        // /atg/service/dynamo/AccessControlFormHandler.setUseUnsecured(...)
        try {
            // Parameter descriptors for /atg/service/dynamo/AccessControlFormHandler.setUseUnsecured(...)
            ParameterDescriptor setUseUnsecured_desc0 = new ParameterDescriptor();
            // Boolean setter whose getter, isUseUnsecured, follows in the next block. The two are
            // tied together only in the property generator.
            setUseUnsecured_desc0.setName("pUseUnsecured");

            // Consolidated method descriptor for setUseUnsecured(...)
            MethodDescriptor setUseUnsecured_descriptor = new MethodDescriptor(
                   methodReferenceFor(atg.service.dynamo.AccessControlFormHandler.class, "setUseUnsecured", new String[]{"boolean"}, null), new ParameterDescriptor[]{
		       setUseUnsecured_desc0});
            setUseUnsecured_descriptor.setExpert(false);
            setUseUnsecured_descriptor.setHidden(true);
            methodInfoMap.put(methodSignature(setUseUnsecured_descriptor.getMethod()), setUseUnsecured_descriptor);
        } catch (Throwable e) {
            // report any problems processing the method descriptor
            System.err.println("Error adding method descriptor "
                                + "atg.service.dynamo.AccessControlFormHandler.setUseUnsecured:");
            e.printStackTrace();
        }

        // /atg/service/dynamo/AccessControlFormHandler.isUseUnsecured(...)
        try {
            // Consolidated method descriptor for isUseUnsecured(...)
            MethodDescriptor isUseUnsecured_descriptor = new MethodDescriptor(
                   methodReferenceFor(atg.service.dynamo.AccessControlFormHandler.class, "isUseUnsecured", null, null));
            // Second is-prefixed getter in this generator. Like isUseRequestLocale, it is named
            // explicitly when its property is built.
            isUseUnsecured_descriptor.setExpert(false);
            isUseUnsecured_descriptor.setHidden(true);
            methodInfoMap.put(methodSignature(isUseUnsecured_descriptor.getMethod()), isUseUnsecured_descriptor);
        } catch (Throwable e) {
            // report any problems processing the method descriptor
            System.err.println("Error adding method descriptor "
                                + "atg.service.dynamo.AccessControlFormHandler.isUseUnsecured:");
            e.printStackTrace();
        }

        // /atg/service/dynamo/AccessControlFormHandler.getSecuredObject(...)
        try {
            // Consolidated method descriptor for getSecuredObject(...)
            MethodDescriptor getSecuredObject_descriptor = new MethodDescriptor(
                   methodReferenceFor(atg.service.dynamo.AccessControlFormHandler.class, "getSecuredObject", null, null));
            // Getter for the secured object. Its return type, atg.security.SecuredObject, is
            // stated in the property block and not here.
            getSecuredObject_descriptor.setExpert(false);
            getSecuredObject_descriptor.setHidden(true);
            methodInfoMap.put(methodSignature(getSecuredObject_descriptor.getMethod()), getSecuredObject_descriptor);
        } catch (Throwable e) {
            // report any problems processing the method descriptor
            System.err.println("Error adding method descriptor "
                                + "atg.service.dynamo.AccessControlFormHandler.getSecuredObject:");
            e.printStackTrace();
        }

        // /atg/service/dynamo/AccessControlFormHandler.setSecuredObject(...)
        try {
            // Parameter descriptors for /atg/service/dynamo/AccessControlFormHandler.setSecuredObject(...)
            ParameterDescriptor setSecuredObject_desc0 = new ParameterDescriptor();
            // Parameter type is atg.security.SecuredObject. The same type string is the return
            // type of the getter in the securedObject property.
            setSecuredObject_desc0.setName("pSecuredObject");

            // Consolidated method descriptor for setSecuredObject(...)
            MethodDescriptor setSecuredObject_descriptor = new MethodDescriptor(
                   methodReferenceFor(atg.service.dynamo.AccessControlFormHandler.class, "setSecuredObject", new String[]{"atg.security.SecuredObject"}, null), new ParameterDescriptor[]{
		       setSecuredObject_desc0});
            setSecuredObject_descriptor.setExpert(false);
            setSecuredObject_descriptor.setHidden(true);
            methodInfoMap.put(methodSignature(setSecuredObject_descriptor.getMethod()), setSecuredObject_descriptor);
        } catch (Throwable e) {
            // report any problems processing the method descriptor
            System.err.println("Error adding method descriptor "
                                + "atg.service.dynamo.AccessControlFormHandler.setSecuredObject:");
            e.printStackTrace();
        }

        // /atg/service/dynamo/AccessControlFormHandler.getRemovePersona(...)
        try {
            // Consolidated method descriptor for getRemovePersona(...)
            MethodDescriptor getRemovePersona_descriptor = new MethodDescriptor(
                   methodReferenceFor(atg.service.dynamo.AccessControlFormHandler.class, "getRemovePersona", null, null));
            // String getter for the persona marked for removal. It is the read method of the
            // removePersona property.
            getRemovePersona_descriptor.setExpert(false);
            getRemovePersona_descriptor.setHidden(true);
            methodInfoMap.put(methodSignature(getRemovePersona_descriptor.getMethod()), getRemovePersona_descriptor);
        } catch (Throwable e) {
            // report any problems processing the method descriptor
            System.err.println("Error adding method descriptor "
                                + "atg.service.dynamo.AccessControlFormHandler.getRemovePersona:");
            e.printStackTrace();
        }

        // /atg/service/dynamo/AccessControlFormHandler.setRemovePersona(...)
        try {
            // Parameter descriptors for /atg/service/dynamo/AccessControlFormHandler.setRemovePersona(...)
            ParameterDescriptor setRemovePersona_desc0 = new ParameterDescriptor();
            // Single String setter. The handler also has a removePersona method taking a request
            // and response, registered later under a different parameter list.
            setRemovePersona_desc0.setName("pRemovePersona");

            // Consolidated method descriptor for setRemovePersona(...)
            MethodDescriptor setRemovePersona_descriptor = new MethodDescriptor(
                   methodReferenceFor(atg.service.dynamo.AccessControlFormHandler.class, "setRemovePersona", new String[]{"java.lang.String"}, null), new ParameterDescriptor[]{
		       setRemovePersona_desc0});
            // Hidden. The removePersona property below pairs this setter with getRemovePersona,
            // not with the request-handling method of the same base name.
            setRemovePersona_descriptor.setExpert(false);
            setRemovePersona_descriptor.setHidden(true);
            methodInfoMap.put(methodSignature(setRemovePersona_descriptor.getMethod()), setRemovePersona_descriptor);
        } catch (Throwable e) {
            // report any problems processing the method descriptor
            System.err.println("Error adding method descriptor "
                                + "atg.service.dynamo.AccessControlFormHandler.setRemovePersona:");
            e.printStackTrace();
        }

        // /atg/service/dynamo/AccessControlFormHandler.setUpdateACLRedirect(...)
        try {
            // Parameter descriptors for /atg/service/dynamo/AccessControlFormHandler.setUpdateACLRedirect(...)
            ParameterDescriptor setUpdateACLRedirect_desc0 = new ParameterDescriptor();
            // Setter for the redirect string. handleUpdateACLRedirect, further down, is a separate
            // method that takes a request and response.
            setUpdateACLRedirect_desc0.setName("pUpdateACLRedirect");

            // Consolidated method descriptor for setUpdateACLRedirect(...)
            MethodDescriptor setUpdateACLRedirect_descriptor = new MethodDescriptor(
                   methodReferenceFor(atg.service.dynamo.AccessControlFormHandler.class, "setUpdateACLRedirect", new String[]{"java.lang.String"}, null), new ParameterDescriptor[]{
		       setUpdateACLRedirect_desc0});
            setUpdateACLRedirect_descriptor.setExpert(false);
            setUpdateACLRedirect_descriptor.setHidden(true);
            methodInfoMap.put(methodSignature(setUpdateACLRedirect_descriptor.getMethod()), setUpdateACLRedirect_descriptor);
        } catch (Throwable e) {
            // report any problems processing the method descriptor
            System.err.println("Error adding method descriptor "
                                + "atg.service.dynamo.AccessControlFormHandler.setUpdateACLRedirect:");
            e.printStackTrace();
        }

        // /atg/service/dynamo/AccessControlFormHandler.getUpdateACLRedirect(...)
        try {
            // Consolidated method descriptor for getUpdateACLRedirect(...)
            MethodDescriptor getUpdateACLRedirect_descriptor = new MethodDescriptor(
                   methodReferenceFor(atg.service.dynamo.AccessControlFormHandler.class, "getUpdateACLRedirect", null, null));
            // Getter half of the updateACLRedirect pair. Both halves are named explicitly in the
            // property generator.
            getUpdateACLRedirect_descriptor.setExpert(false);
            getUpdateACLRedirect_descriptor.setHidden(true);
            methodInfoMap.put(methodSignature(getUpdateACLRedirect_descriptor.getMethod()), getUpdateACLRedirect_descriptor);
        } catch (Throwable e) {
            // report any problems processing the method descriptor
            System.err.println("Error adding method descriptor "
                                + "atg.service.dynamo.AccessControlFormHandler.getUpdateACLRedirect:");
            e.printStackTrace();
        }

        // /atg/service/dynamo/AccessControlFormHandler.getPersonae(...)
        try {
            // Consolidated method descriptor for getPersonae(...)
            MethodDescriptor getPersonae_descriptor = new MethodDescriptor(
                   methodReferenceFor(atg.service.dynamo.AccessControlFormHandler.class, "getPersonae", null, null));
            // No setter exists for personae, so the property built from this getter is read-only.
            getPersonae_descriptor.setExpert(false);
            getPersonae_descriptor.setHidden(true);
            methodInfoMap.put(methodSignature(getPersonae_descriptor.getMethod()), getPersonae_descriptor);
        } catch (Throwable e) {
            // report any problems processing the method descriptor
            System.err.println("Error adding method descriptor "
                                + "atg.service.dynamo.AccessControlFormHandler.getPersonae:");
            e.printStackTrace();
        }

        // /atg/service/dynamo/AccessControlFormHandler.handleUpdateACL(...)
        try {
            // Parameter descriptors for /atg/service/dynamo/AccessControlFormHandler.handleUpdateACL(...)
            String short_desc = null;
            // First of the request-and-response handler blocks. These blocks describe both
            // parameters from the bundle, one lookup per parameter.
            ParameterDescriptor handleUpdateACL_desc0 = new ParameterDescriptor();
            handleUpdateACL_desc0.setName("pRequest");
            // The param0 key describes the request. If it is missing, the exception is thrown
            // before the response descriptor is even created.
            short_desc = mResourceBundle.getString("AccessControlFormHandler.handleUpdateACL.param0.shortDescription");
            if (short_desc != null) {
                handleUpdateACL_desc0.setShortDescription(short_desc);
            }
            ParameterDescriptor handleUpdateACL_desc1 = new ParameterDescriptor();
            handleUpdateACL_desc1.setName("pResponse");
            // The param1 key describes the response. This lookup overwrites short_desc after the
            // request's description has already been applied.
            short_desc = mResourceBundle.getString("AccessControlFormHandler.handleUpdateACL.param1.shortDescription");
            if (short_desc != null) {
                handleUpdateACL_desc1.setShortDescription(short_desc);
            }

            // Consolidated method descriptor for handleUpdateACL(...)
            MethodDescriptor handleUpdateACL_descriptor = new MethodDescriptor(
                   methodReferenceFor(atg.service.dynamo.AccessControlFormHandler.class, "handleUpdateACL", new String[]{"atg.servlet.DynamoHttpServletRequest","atg.servlet.DynamoHttpServletResponse"}, null), new ParameterDescriptor[]{
		       handleUpdateACL_desc0,
		       handleUpdateACL_desc1});
            // The two parameter descriptors have been applied, and flags are set only after the
            // MethodDescriptor exists. The handler stays hidden even though both its parameters
            // carry descriptions.
            handleUpdateACL_descriptor.setExpert(false);
            handleUpdateACL_descriptor.setHidden(true);
            methodInfoMap.put(methodSignature(handleUpdateACL_descriptor.getMethod()), handleUpdateACL_descriptor);
        } catch (Throwable e) {
            // report any problems processing the method descriptor
            System.err.println("Error adding method descriptor "
                                + "atg.service.dynamo.AccessControlFormHandler.handleUpdateACL:");
            e.printStackTrace();
        }

        // /atg/service/dynamo/AccessControlFormHandler.handleUpdateACLRedirect(...)
        try {
            // Parameter descriptors for /atg/service/dynamo/AccessControlFormHandler.handleUpdateACLRedirect(...)
            String short_desc = null;
            // Redirecting variant of the ACL update handler. It has the same two-parameter shape
            // and the same param0 and param1 key pattern, under its own method name.
            ParameterDescriptor handleUpdateACLRedirect_desc0 = new ParameterDescriptor();
            handleUpdateACLRedirect_desc0.setName("pRequest");
            short_desc = mResourceBundle.getString("AccessControlFormHandler.handleUpdateACLRedirect.param0.shortDescription");
            if (short_desc != null) {
                handleUpdateACLRedirect_desc0.setShortDescription(short_desc);
            }
            ParameterDescriptor handleUpdateACLRedirect_desc1 = new ParameterDescriptor();
            handleUpdateACLRedirect_desc1.setName("pResponse");
            short_desc = mResourceBundle.getString("AccessControlFormHandler.handleUpdateACLRedirect.param1.shortDescription");
            if (short_desc != null) {
                handleUpdateACLRedirect_desc1.setShortDescription(short_desc);
            }

            // Consolidated method descriptor for handleUpdateACLRedirect(...)
            MethodDescriptor handleUpdateACLRedirect_descriptor = new MethodDescriptor(
                   methodReferenceFor(atg.service.dynamo.AccessControlFormHandler.class, "handleUpdateACLRedirect", new String[]{"atg.servlet.DynamoHttpServletRequest","atg.servlet.DynamoHttpServletResponse"}, null), new ParameterDescriptor[]{
		       handleUpdateACLRedirect_desc0,
		       handleUpdateACLRedirect_desc1});
            // Hidden like handleUpdateACL. Both are registered under separate signatures, so each
            // reaches the map independently.
            handleUpdateACLRedirect_descriptor.setExpert(false);
            handleUpdateACLRedirect_descriptor.setHidden(true);
            methodInfoMap.put(methodSignature(handleUpdateACLRedirect_descriptor.getMethod()), handleUpdateACLRedirect_descriptor);
        } catch (Throwable e) {
            // report any problems processing the method descriptor
            System.err.println("Error adding method descriptor "
                                + "atg.service.dynamo.AccessControlFormHandler.handleUpdateACLRedirect:");
            e.printStackTrace();
        }

        // /atg/service/dynamo/AccessControlFormHandler.preUpdateACL(...)
        try {
            // Parameter descriptors for /atg/service/dynamo/AccessControlFormHandler.preUpdateACL(...)
            String short_desc = null;
            // preUpdateACL and postUpdateACL share the request-and-response signature of the
            // handler, as do the pre and post blocks for the persona groups below. Each is a
            // separate hidden entry.
            ParameterDescriptor preUpdateACL_desc0 = new ParameterDescriptor();
            preUpdateACL_desc0.setName("pRequest");
            short_desc = mResourceBundle.getString("AccessControlFormHandler.preUpdateACL.param0.shortDescription");
            if (short_desc != null) {
                preUpdateACL_desc0.setShortDescription(short_desc);
            }
            ParameterDescriptor preUpdateACL_desc1 = new ParameterDescriptor();
            preUpdateACL_desc1.setName("pResponse");
            short_desc = mResourceBundle.getString("AccessControlFormHandler.preUpdateACL.param1.shortDescription");
            if (short_desc != null) {
                preUpdateACL_desc1.setShortDescription(short_desc);
            }

            // Consolidated method descriptor for preUpdateACL(...)
            MethodDescriptor preUpdateACL_descriptor = new MethodDescriptor(
                   methodReferenceFor(atg.service.dynamo.AccessControlFormHandler.class, "preUpdateACL", new String[]{"atg.servlet.DynamoHttpServletRequest","atg.servlet.DynamoHttpServletResponse"}, null), new ParameterDescriptor[]{
		       preUpdateACL_desc0,
		       preUpdateACL_desc1});
            // The keys for preUpdateACL are built from its own method name, so its descriptions
            // can differ from the handler's even though the parameter names are the same.
            preUpdateACL_descriptor.setExpert(false);
            preUpdateACL_descriptor.setHidden(true);
            methodInfoMap.put(methodSignature(preUpdateACL_descriptor.getMethod()), preUpdateACL_descriptor);
        } catch (Throwable e) {
            // report any problems processing the method descriptor
            System.err.println("Error adding method descriptor "
                                + "atg.service.dynamo.AccessControlFormHandler.preUpdateACL:");
            e.printStackTrace();
        }

        // /atg/service/dynamo/AccessControlFormHandler.postUpdateACL(...)
        try {
            // Parameter descriptors for /atg/service/dynamo/AccessControlFormHandler.postUpdateACL(...)
            String short_desc = null;
            // Same pattern as preUpdateACL, using the postUpdateACL keys.
            ParameterDescriptor postUpdateACL_desc0 = new ParameterDescriptor();
            postUpdateACL_desc0.setName("pRequest");
            short_desc = mResourceBundle.getString("AccessControlFormHandler.postUpdateACL.param0.shortDescription");
            if (short_desc != null) {
                postUpdateACL_desc0.setShortDescription(short_desc);
            }
            ParameterDescriptor postUpdateACL_desc1 = new ParameterDescriptor();
            postUpdateACL_desc1.setName("pResponse");
            short_desc = mResourceBundle.getString("AccessControlFormHandler.postUpdateACL.param1.shortDescription");
            if (short_desc != null) {
                postUpdateACL_desc1.setShortDescription(short_desc);
            }

            // Consolidated method descriptor for postUpdateACL(...)
            MethodDescriptor postUpdateACL_descriptor = new MethodDescriptor(
                   methodReferenceFor(atg.service.dynamo.AccessControlFormHandler.class, "postUpdateACL", new String[]{"atg.servlet.DynamoHttpServletRequest","atg.servlet.DynamoHttpServletResponse"}, null), new ParameterDescriptor[]{
		       postUpdateACL_desc0,
		       postUpdateACL_desc1});
            // Last of the update-ACL group. After it, the map holds up to four entries for
            // handleUpdateACL, handleUpdateACLRedirect, preUpdateACL and postUpdateACL, fewer if
            // any lookup threw.
            postUpdateACL_descriptor.setExpert(false);
            postUpdateACL_descriptor.setHidden(true);
            methodInfoMap.put(methodSignature(postUpdateACL_descriptor.getMethod()), postUpdateACL_descriptor);
        } catch (Throwable e) {
            // report any problems processing the method descriptor
            System.err.println("Error adding method descriptor "
                                + "atg.service.dynamo.AccessControlFormHandler.postUpdateACL:");
            e.printStackTrace();
        }

        // /atg/service/dynamo/AccessControlFormHandler.handleAddPersonae(...)
        try {
            // Parameter descriptors for /atg/service/dynamo/AccessControlFormHandler.handleAddPersonae(...)
            String short_desc = null;
            // Start of the add-personae group: handler, worker, pre and post. The four blocks have
            // identical shapes and differ only in method name and bundle keys.
            ParameterDescriptor handleAddPersonae_desc0 = new ParameterDescriptor();
            handleAddPersonae_desc0.setName("pRequest");
            short_desc = mResourceBundle.getString("AccessControlFormHandler.handleAddPersonae.param0.shortDescription");
            if (short_desc != null) {
                handleAddPersonae_desc0.setShortDescription(short_desc);
            }
            ParameterDescriptor handleAddPersonae_desc1 = new ParameterDescriptor();
            handleAddPersonae_desc1.setName("pResponse");
            short_desc = mResourceBundle.getString("AccessControlFormHandler.handleAddPersonae.param1.shortDescription");
            if (short_desc != null) {
                handleAddPersonae_desc1.setShortDescription(short_desc);
            }

            // Consolidated method descriptor for handleAddPersonae(...)
            MethodDescriptor handleAddPersonae_descriptor = new MethodDescriptor(
                   methodReferenceFor(atg.service.dynamo.AccessControlFormHandler.class, "handleAddPersonae", new String[]{"atg.servlet.DynamoHttpServletRequest","atg.servlet.DynamoHttpServletResponse"}, null), new ParameterDescriptor[]{
		       handleAddPersonae_desc0,
		       handleAddPersonae_desc1});
            // Hidden like every handler here. A failure in this block does not stop the worker,
            // pre and post blocks that follow.
            handleAddPersonae_descriptor.setExpert(false);
            handleAddPersonae_descriptor.setHidden(true);
            methodInfoMap.put(methodSignature(handleAddPersonae_descriptor.getMethod()), handleAddPersonae_descriptor);
        } catch (Throwable e) {
            // report any problems processing the method descriptor
            System.err.println("Error adding method descriptor "
                                + "atg.service.dynamo.AccessControlFormHandler.handleAddPersonae:");
            e.printStackTrace();
        }

        // /atg/service/dynamo/AccessControlFormHandler.addPersonae(...)
        try {
            // Parameter descriptors for /atg/service/dynamo/AccessControlFormHandler.addPersonae(...)
            String short_desc = null;
            // Worker method for adding personae. Its bundle keys use addPersonae, not
            // handleAddPersonae, so the two need separate entries in the bundle.
            ParameterDescriptor addPersonae_desc0 = new ParameterDescriptor();
            addPersonae_desc0.setName("pRequest");
            short_desc = mResourceBundle.getString("AccessControlFormHandler.addPersonae.param0.shortDescription");
            if (short_desc != null) {
                addPersonae_desc0.setShortDescription(short_desc);
            }
            ParameterDescriptor addPersonae_desc1 = new ParameterDescriptor();
            addPersonae_desc1.setName("pResponse");
            short_desc = mResourceBundle.getString("AccessControlFormHandler.addPersonae.param1.shortDescription");
            if (short_desc != null) {
                addPersonae_desc1.setShortDescription(short_desc);
            }

            // Consolidated method descriptor for addPersonae(...)
            MethodDescriptor addPersonae_descriptor = new MethodDescriptor(
                   methodReferenceFor(atg.service.dynamo.AccessControlFormHandler.class, "addPersonae", new String[]{"atg.servlet.DynamoHttpServletRequest","atg.servlet.DynamoHttpServletResponse"}, null), new ParameterDescriptor[]{
		       addPersonae_desc0,
		       addPersonae_desc1});
            // Same flags as the handler, so tools treat the worker and the handler alike.
            addPersonae_descriptor.setExpert(false);
            addPersonae_descriptor.setHidden(true);
            methodInfoMap.put(methodSignature(addPersonae_descriptor.getMethod()), addPersonae_descriptor);
        } catch (Throwable e) {
            // report any problems processing the method descriptor
            System.err.println("Error adding method descriptor "
                                + "atg.service.dynamo.AccessControlFormHandler.addPersonae:");
            e.printStackTrace();
        }

        // /atg/service/dynamo/AccessControlFormHandler.preAddPersonae(...)
        try {
            // Parameter descriptors for /atg/service/dynamo/AccessControlFormHandler.preAddPersonae(...)
            String short_desc = null;
            // Pre hook for adding personae. Its keys use the preAddPersonae method name.
            ParameterDescriptor preAddPersonae_desc0 = new ParameterDescriptor();
            preAddPersonae_desc0.setName("pRequest");
            short_desc = mResourceBundle.getString("AccessControlFormHandler.preAddPersonae.param0.shortDescription");
            if (short_desc != null) {
                preAddPersonae_desc0.setShortDescription(short_desc);
            }
            ParameterDescriptor preAddPersonae_desc1 = new ParameterDescriptor();
            preAddPersonae_desc1.setName("pResponse");
            short_desc = mResourceBundle.getString("AccessControlFormHandler.preAddPersonae.param1.shortDescription");
            if (short_desc != null) {
                preAddPersonae_desc1.setShortDescription(short_desc);
            }

            // Consolidated method descriptor for preAddPersonae(...)
            MethodDescriptor preAddPersonae_descriptor = new MethodDescriptor(
                   methodReferenceFor(atg.service.dynamo.AccessControlFormHandler.class, "preAddPersonae", new String[]{"atg.servlet.DynamoHttpServletRequest","atg.servlet.DynamoHttpServletResponse"}, null), new ParameterDescriptor[]{
		       preAddPersonae_desc0,
		       preAddPersonae_desc1});
            // Hidden. The pre hook reaches the map independently of the handler and worker blocks
            // above it.
            preAddPersonae_descriptor.setExpert(false);
            preAddPersonae_descriptor.setHidden(true);
            methodInfoMap.put(methodSignature(preAddPersonae_descriptor.getMethod()), preAddPersonae_descriptor);
        } catch (Throwable e) {
            // report any problems processing the method descriptor
            System.err.println("Error adding method descriptor "
                                + "atg.service.dynamo.AccessControlFormHandler.preAddPersonae:");
            e.printStackTrace();
        }

        // /atg/service/dynamo/AccessControlFormHandler.postAddPersonae(...)
        try {
            // Parameter descriptors for /atg/service/dynamo/AccessControlFormHandler.postAddPersonae(...)
            String short_desc = null;
            // Post hook for adding personae, the last block of the add group.
            ParameterDescriptor postAddPersonae_desc0 = new ParameterDescriptor();
            postAddPersonae_desc0.setName("pRequest");
            short_desc = mResourceBundle.getString("AccessControlFormHandler.postAddPersonae.param0.shortDescription");
            if (short_desc != null) {
                postAddPersonae_desc0.setShortDescription(short_desc);
            }
            ParameterDescriptor postAddPersonae_desc1 = new ParameterDescriptor();
            postAddPersonae_desc1.setName("pResponse");
            short_desc = mResourceBundle.getString("AccessControlFormHandler.postAddPersonae.param1.shortDescription");
            if (short_desc != null) {
                postAddPersonae_desc1.setShortDescription(short_desc);
            }

            // Consolidated method descriptor for postAddPersonae(...)
            MethodDescriptor postAddPersonae_descriptor = new MethodDescriptor(
                   methodReferenceFor(atg.service.dynamo.AccessControlFormHandler.class, "postAddPersonae", new String[]{"atg.servlet.DynamoHttpServletRequest","atg.servlet.DynamoHttpServletResponse"}, null), new ParameterDescriptor[]{
		       postAddPersonae_desc0,
		       postAddPersonae_desc1});
            // Example: if only the param1 key for postAddPersonae were missing, this block would
            // throw during the response lookup, before these flags are set, and postAddPersonae
            // would be absent. The other three add-group entries would be unaffected.
            postAddPersonae_descriptor.setExpert(false);
            postAddPersonae_descriptor.setHidden(true);
            methodInfoMap.put(methodSignature(postAddPersonae_descriptor.getMethod()), postAddPersonae_descriptor);
        } catch (Throwable e) {
            // report any problems processing the method descriptor
            System.err.println("Error adding method descriptor "
                                + "atg.service.dynamo.AccessControlFormHandler.postAddPersonae:");
            e.printStackTrace();
        }

        // /atg/service/dynamo/AccessControlFormHandler.handleRemovePersonae(...)
        try {
            // Parameter descriptors for /atg/service/dynamo/AccessControlFormHandler.handleRemovePersonae(...)
            String short_desc = null;
            // Plural remove-personae group, with handler, worker, pre and post. It uses the same
            // two parameter descriptors as the add group.
            ParameterDescriptor handleRemovePersonae_desc0 = new ParameterDescriptor();
            handleRemovePersonae_desc0.setName("pRequest");
            short_desc = mResourceBundle.getString("AccessControlFormHandler.handleRemovePersonae.param0.shortDescription");
            if (short_desc != null) {
                handleRemovePersonae_desc0.setShortDescription(short_desc);
            }
            ParameterDescriptor handleRemovePersonae_desc1 = new ParameterDescriptor();
            handleRemovePersonae_desc1.setName("pResponse");
            short_desc = mResourceBundle.getString("AccessControlFormHandler.handleRemovePersonae.param1.shortDescription");
            if (short_desc != null) {
                handleRemovePersonae_desc1.setShortDescription(short_desc);
            }

            // Consolidated method descriptor for handleRemovePersonae(...)
            MethodDescriptor handleRemovePersonae_descriptor = new MethodDescriptor(
                   methodReferenceFor(atg.service.dynamo.AccessControlFormHandler.class, "handleRemovePersonae", new String[]{"atg.servlet.DynamoHttpServletRequest","atg.servlet.DynamoHttpServletResponse"}, null), new ParameterDescriptor[]{
		       handleRemovePersonae_desc0,
		       handleRemovePersonae_desc1});
            handleRemovePersonae_descriptor.setExpert(false);
            handleRemovePersonae_descriptor.setHidden(true);
            methodInfoMap.put(methodSignature(handleRemovePersonae_descriptor.getMethod()), handleRemovePersonae_descriptor);
        } catch (Throwable e) {
            // report any problems processing the method descriptor
            System.err.println("Error adding method descriptor "
                                + "atg.service.dynamo.AccessControlFormHandler.handleRemovePersonae:");
            e.printStackTrace();
        }

        // /atg/service/dynamo/AccessControlFormHandler.removePersonae(...)
        try {
            // Parameter descriptors for /atg/service/dynamo/AccessControlFormHandler.removePersonae(...)
            String short_desc = null;
            // Worker method for removing several personae. Its keys use the removePersonae name.
            ParameterDescriptor removePersonae_desc0 = new ParameterDescriptor();
            removePersonae_desc0.setName("pRequest");
            short_desc = mResourceBundle.getString("AccessControlFormHandler.removePersonae.param0.shortDescription");
            if (short_desc != null) {
                removePersonae_desc0.setShortDescription(short_desc);
            }
            ParameterDescriptor removePersonae_desc1 = new ParameterDescriptor();
            removePersonae_desc1.setName("pResponse");
            short_desc = mResourceBundle.getString("AccessControlFormHandler.removePersonae.param1.shortDescription");
            if (short_desc != null) {
                removePersonae_desc1.setShortDescription(short_desc);
            }

            // Consolidated method descriptor for removePersonae(...)
            MethodDescriptor removePersonae_descriptor = new MethodDescriptor(
                   methodReferenceFor(atg.service.dynamo.AccessControlFormHandler.class, "removePersonae", new String[]{"atg.servlet.DynamoHttpServletRequest","atg.servlet.DynamoHttpServletResponse"}, null), new ParameterDescriptor[]{
		       removePersonae_desc0,
		       removePersonae_desc1});
            removePersonae_descriptor.setExpert(false);
            removePersonae_descriptor.setHidden(true);
            methodInfoMap.put(methodSignature(removePersonae_descriptor.getMethod()), removePersonae_descriptor);
        } catch (Throwable e) {
            // report any problems processing the method descriptor
            System.err.println("Error adding method descriptor "
                                + "atg.service.dynamo.AccessControlFormHandler.removePersonae:");
            e.printStackTrace();
        }

        // /atg/service/dynamo/AccessControlFormHandler.preRemovePersonae(...)
        try {
            // Parameter descriptors for /atg/service/dynamo/AccessControlFormHandler.preRemovePersonae(...)
            String short_desc = null;
            // Pre hook for the plural remove, under its own keys.
            ParameterDescriptor preRemovePersonae_desc0 = new ParameterDescriptor();
            preRemovePersonae_desc0.setName("pRequest");
            short_desc = mResourceBundle.getString("AccessControlFormHandler.preRemovePersonae.param0.shortDescription");
            if (short_desc != null) {
                preRemovePersonae_desc0.setShortDescription(short_desc);
            }
            ParameterDescriptor preRemovePersonae_desc1 = new ParameterDescriptor();
            preRemovePersonae_desc1.setName("pResponse");
            short_desc = mResourceBundle.getString("AccessControlFormHandler.preRemovePersonae.param1.shortDescription");
            if (short_desc != null) {
                preRemovePersonae_desc1.setShortDescription(short_desc);
            }

            // Consolidated method descriptor for preRemovePersonae(...)
            MethodDescriptor preRemovePersonae_descriptor = new MethodDescriptor(
                   methodReferenceFor(atg.service.dynamo.AccessControlFormHandler.class, "preRemovePersonae", new String[]{"atg.servlet.DynamoHttpServletRequest","atg.servlet.DynamoHttpServletResponse"}, null), new ParameterDescriptor[]{
		       preRemovePersonae_desc0,
		       preRemovePersonae_desc1});
            preRemovePersonae_descriptor.setExpert(false);
            preRemovePersonae_descriptor.setHidden(true);
            methodInfoMap.put(methodSignature(preRemovePersonae_descriptor.getMethod()), preRemovePersonae_descriptor);
        } catch (Throwable e) {
            // report any problems processing the method descriptor
            System.err.println("Error adding method descriptor "
                                + "atg.service.dynamo.AccessControlFormHandler.preRemovePersonae:");
            e.printStackTrace();
        }

        // /atg/service/dynamo/AccessControlFormHandler.postRemovePersonae(...)
        try {
            // Parameter descriptors for /atg/service/dynamo/AccessControlFormHandler.postRemovePersonae(...)
            String short_desc = null;
            // Post hook for the plural remove, closing that group of four.
            ParameterDescriptor postRemovePersonae_desc0 = new ParameterDescriptor();
            postRemovePersonae_desc0.setName("pRequest");
            short_desc = mResourceBundle.getString("AccessControlFormHandler.postRemovePersonae.param0.shortDescription");
            if (short_desc != null) {
                postRemovePersonae_desc0.setShortDescription(short_desc);
            }
            ParameterDescriptor postRemovePersonae_desc1 = new ParameterDescriptor();
            postRemovePersonae_desc1.setName("pResponse");
            short_desc = mResourceBundle.getString("AccessControlFormHandler.postRemovePersonae.param1.shortDescription");
            if (short_desc != null) {
                postRemovePersonae_desc1.setShortDescription(short_desc);
            }

            // Consolidated method descriptor for postRemovePersonae(...)
            MethodDescriptor postRemovePersonae_descriptor = new MethodDescriptor(
                   methodReferenceFor(atg.service.dynamo.AccessControlFormHandler.class, "postRemovePersonae", new String[]{"atg.servlet.DynamoHttpServletRequest","atg.servlet.DynamoHttpServletResponse"}, null), new ParameterDescriptor[]{
		       postRemovePersonae_desc0,
		       postRemovePersonae_desc1});
            postRemovePersonae_descriptor.setExpert(false);
            postRemovePersonae_descriptor.setHidden(true);
            methodInfoMap.put(methodSignature(postRemovePersonae_descriptor.getMethod()), postRemovePersonae_descriptor);
        } catch (Throwable e) {
            // report any problems processing the method descriptor
            System.err.println("Error adding method descriptor "
                                + "atg.service.dynamo.AccessControlFormHandler.postRemovePersonae:");
            e.printStackTrace();
        }

        // /atg/service/dynamo/AccessControlFormHandler.handleRemovePersona(...)
        try {
            // Parameter descriptors for /atg/service/dynamo/AccessControlFormHandler.handleRemovePersona(...)
            String short_desc = null;
            // Singular remove-persona group. It follows the same four-block pattern as the plural
            // group, but its bundle keys use the singular method names, so the two groups never
            // share a description.
            ParameterDescriptor handleRemovePersona_desc0 = new ParameterDescriptor();
            handleRemovePersona_desc0.setName("pRequest");
            short_desc = mResourceBundle.getString("AccessControlFormHandler.handleRemovePersona.param0.shortDescription");
            if (short_desc != null) {
                handleRemovePersona_desc0.setShortDescription(short_desc);
            }
            ParameterDescriptor handleRemovePersona_desc1 = new ParameterDescriptor();
            handleRemovePersona_desc1.setName("pResponse");
            short_desc = mResourceBundle.getString("AccessControlFormHandler.handleRemovePersona.param1.shortDescription");
            if (short_desc != null) {
                handleRemovePersona_desc1.setShortDescription(short_desc);
            }

            // Consolidated method descriptor for handleRemovePersona(...)
            MethodDescriptor handleRemovePersona_descriptor = new MethodDescriptor(
                   methodReferenceFor(atg.service.dynamo.AccessControlFormHandler.class, "handleRemovePersona", new String[]{"atg.servlet.DynamoHttpServletRequest","atg.servlet.DynamoHttpServletResponse"}, null), new ParameterDescriptor[]{
		       handleRemovePersona_desc0,
		       handleRemovePersona_desc1});
            handleRemovePersona_descriptor.setExpert(false);
            handleRemovePersona_descriptor.setHidden(true);
            methodInfoMap.put(methodSignature(handleRemovePersona_descriptor.getMethod()), handleRemovePersona_descriptor);
        } catch (Throwable e) {
            // report any problems processing the method descriptor
            System.err.println("Error adding method descriptor "
                                + "atg.service.dynamo.AccessControlFormHandler.handleRemovePersona:");
            e.printStackTrace();
        }

        // /atg/service/dynamo/AccessControlFormHandler.removePersona(...)
        try {
            // Parameter descriptors for /atg/service/dynamo/AccessControlFormHandler.removePersona(...)
            String short_desc = null;
            // Worker method removePersona, taking a request and response. It is distinct from
            // setRemovePersona and getRemovePersona, which deal with the persona string.
            ParameterDescriptor removePersona_desc0 = new ParameterDescriptor();
            removePersona_desc0.setName("pRequest");
            short_desc = mResourceBundle.getString("AccessControlFormHandler.removePersona.param0.shortDescription");
            if (short_desc != null) {
                removePersona_desc0.setShortDescription(short_desc);
            }
            ParameterDescriptor removePersona_desc1 = new ParameterDescriptor();
            removePersona_desc1.setName("pResponse");
            short_desc = mResourceBundle.getString("AccessControlFormHandler.removePersona.param1.shortDescription");
            if (short_desc != null) {
                removePersona_desc1.setShortDescription(short_desc);
            }

            // Consolidated method descriptor for removePersona(...)
            MethodDescriptor removePersona_descriptor = new MethodDescriptor(
                   methodReferenceFor(atg.service.dynamo.AccessControlFormHandler.class, "removePersona", new String[]{"atg.servlet.DynamoHttpServletRequest","atg.servlet.DynamoHttpServletResponse"}, null), new ParameterDescriptor[]{
		       removePersona_desc0,
		       removePersona_desc1});
            removePersona_descriptor.setExpert(false);
            removePersona_descriptor.setHidden(true);
            methodInfoMap.put(methodSignature(removePersona_descriptor.getMethod()), removePersona_descriptor);
        } catch (Throwable e) {
            // report any problems processing the method descriptor
            System.err.println("Error adding method descriptor "
                                + "atg.service.dynamo.AccessControlFormHandler.removePersona:");
            e.printStackTrace();
        }

        // /atg/service/dynamo/AccessControlFormHandler.preRemovePersona(...)
        try {
            // Parameter descriptors for /atg/service/dynamo/AccessControlFormHandler.preRemovePersona(...)
            String short_desc = null;
            // Pre hook for the singular remove. Its keys use preRemovePersona, not the plural
            // preRemovePersonae.
            ParameterDescriptor preRemovePersona_desc0 = new ParameterDescriptor();
            preRemovePersona_desc0.setName("pRequest");
            short_desc = mResourceBundle.getString("AccessControlFormHandler.preRemovePersona.param0.shortDescription");
            if (short_desc != null) {
                preRemovePersona_desc0.setShortDescription(short_desc);
            }
            ParameterDescriptor preRemovePersona_desc1 = new ParameterDescriptor();
            preRemovePersona_desc1.setName("pResponse");
            short_desc = mResourceBundle.getString("AccessControlFormHandler.preRemovePersona.param1.shortDescription");
            if (short_desc != null) {
                preRemovePersona_desc1.setShortDescription(short_desc);
            }

            // Consolidated method descriptor for preRemovePersona(...)
            MethodDescriptor preRemovePersona_descriptor = new MethodDescriptor(
                   methodReferenceFor(atg.service.dynamo.AccessControlFormHandler.class, "preRemovePersona", new String[]{"atg.servlet.DynamoHttpServletRequest","atg.servlet.DynamoHttpServletResponse"}, null), new ParameterDescriptor[]{
		       preRemovePersona_desc0,
		       preRemovePersona_desc1});
            preRemovePersona_descriptor.setExpert(false);
            preRemovePersona_descriptor.setHidden(true);
            methodInfoMap.put(methodSignature(preRemovePersona_descriptor.getMethod()), preRemovePersona_descriptor);
        } catch (Throwable e) {
            // report any problems processing the method descriptor
            System.err.println("Error adding method descriptor "
                                + "atg.service.dynamo.AccessControlFormHandler.preRemovePersona:");
            e.printStackTrace();
        }

        // /atg/service/dynamo/AccessControlFormHandler.postRemovePersona(...)
        try {
            // Parameter descriptors for /atg/service/dynamo/AccessControlFormHandler.postRemovePersona(...)
            String short_desc = null;
            // Post hook for the singular remove, the last of the persona handler blocks.
            ParameterDescriptor postRemovePersona_desc0 = new ParameterDescriptor();
            postRemovePersona_desc0.setName("pRequest");
            short_desc = mResourceBundle.getString("AccessControlFormHandler.postRemovePersona.param0.shortDescription");
            if (short_desc != null) {
                postRemovePersona_desc0.setShortDescription(short_desc);
            }
            ParameterDescriptor postRemovePersona_desc1 = new ParameterDescriptor();
            postRemovePersona_desc1.setName("pResponse");
            short_desc = mResourceBundle.getString("AccessControlFormHandler.postRemovePersona.param1.shortDescription");
            if (short_desc != null) {
                postRemovePersona_desc1.setShortDescription(short_desc);
            }

            // Consolidated method descriptor for postRemovePersona(...)
            MethodDescriptor postRemovePersona_descriptor = new MethodDescriptor(
                   methodReferenceFor(atg.service.dynamo.AccessControlFormHandler.class, "postRemovePersona", new String[]{"atg.servlet.DynamoHttpServletRequest","atg.servlet.DynamoHttpServletResponse"}, null), new ParameterDescriptor[]{
		       postRemovePersona_desc0,
		       postRemovePersona_desc1});
            postRemovePersona_descriptor.setExpert(false);
            postRemovePersona_descriptor.setHidden(true);
            methodInfoMap.put(methodSignature(postRemovePersona_descriptor.getMethod()), postRemovePersona_descriptor);
        } catch (Throwable e) {
            // report any problems processing the method descriptor
            System.err.println("Error adding method descriptor "
                                + "atg.service.dynamo.AccessControlFormHandler.postRemovePersona:");
            e.printStackTrace();
        }

        // /atg/service/dynamo/AccessControlFormHandler.processException(...)
        try {
            // Parameter descriptors for /atg/service/dynamo/AccessControlFormHandler.processException(...)
            ParameterDescriptor processException_desc0 = new ParameterDescriptor();
            // First of three processException overloads: exception, message ID, request and
            // response. None of the three reads the bundle, so their descriptors carry only
            // parameter names.
            processException_desc0.setName("pException");
            ParameterDescriptor processException_desc1 = new ParameterDescriptor();
            processException_desc1.setName("pMsgId");
            ParameterDescriptor processException_desc2 = new ParameterDescriptor();
            processException_desc2.setName("pRequest");
            ParameterDescriptor processException_desc3 = new ParameterDescriptor();
            processException_desc3.setName("pResponse");

            // Consolidated method descriptor for processException(...)
            MethodDescriptor processException_descriptor = new MethodDescriptor(
                   methodReferenceFor(atg.service.dynamo.AccessControlFormHandler.class, "processException", new String[]{"java.lang.Exception","java.lang.String","atg.servlet.DynamoHttpServletRequest","atg.servlet.DynamoHttpServletResponse"}, null), new ParameterDescriptor[]{
		       processException_desc0,
		       processException_desc1,
		       processException_desc2,
		       processException_desc3});
            // With no bundle lookups, this block can fail only while resolving the method or
            // building the descriptor or its key.
            processException_descriptor.setExpert(false);
            processException_descriptor.setHidden(true);
            methodInfoMap.put(methodSignature(processException_descriptor.getMethod()), processException_descriptor);
        } catch (Throwable e) {
            // report any problems processing the method descriptor
            System.err.println("Error adding method descriptor "
                                + "atg.service.dynamo.AccessControlFormHandler.processException:");
            e.printStackTrace();
        }

        // /atg/service/dynamo/AccessControlFormHandler.processException(...)
        try {
            // Parameter descriptors for /atg/service/dynamo/AccessControlFormHandler.processException(...)
            ParameterDescriptor processException_desc0 = new ParameterDescriptor();
            // Three-argument overload without the exception: message ID, request and response. The
            // parameter descriptor array has three entries to match.
            processException_desc0.setName("pMsgId");
            ParameterDescriptor processException_desc1 = new ParameterDescriptor();
            processException_desc1.setName("pRequest");
            ParameterDescriptor processException_desc2 = new ParameterDescriptor();
            processException_desc2.setName("pResponse");

            // Consolidated method descriptor for processException(...)
            MethodDescriptor processException_descriptor = new MethodDescriptor(
                   methodReferenceFor(atg.service.dynamo.AccessControlFormHandler.class, "processException", new String[]{"java.lang.String","atg.servlet.DynamoHttpServletRequest","atg.servlet.DynamoHttpServletResponse"}, null), new ParameterDescriptor[]{
		       processException_desc0,
		       processException_desc1,
		       processException_desc2});
            processException_descriptor.setExpert(false);
            processException_descriptor.setHidden(true);
            methodInfoMap.put(methodSignature(processException_descriptor.getMethod()), processException_descriptor);
        } catch (Throwable e) {
            // report any problems processing the method descriptor
            System.err.println("Error adding method descriptor "
                                + "atg.service.dynamo.AccessControlFormHandler.processException:");
            e.printStackTrace();
        }

        // /atg/service/dynamo/AccessControlFormHandler.processException(...)
        try {
            // Parameter descriptors for /atg/service/dynamo/AccessControlFormHandler.processException(...)
            ParameterDescriptor processException_desc0 = new ParameterDescriptor();
            // Five-argument overload: the four-argument list plus a trailing Object named pParam.
            // The type list passed to methodReferenceFor ends in java.lang.Object for that extra
            // argument.
            processException_desc0.setName("pException");
            ParameterDescriptor processException_desc1 = new ParameterDescriptor();
            processException_desc1.setName("pMsgId");
            ParameterDescriptor processException_desc2 = new ParameterDescriptor();
            processException_desc2.setName("pRequest");
            ParameterDescriptor processException_desc3 = new ParameterDescriptor();
            processException_desc3.setName("pResponse");
            ParameterDescriptor processException_desc4 = new ParameterDescriptor();
            processException_desc4.setName("pParam");

            // Consolidated method descriptor for processException(...)
            MethodDescriptor processException_descriptor = new MethodDescriptor(
                   methodReferenceFor(atg.service.dynamo.AccessControlFormHandler.class, "processException", new String[]{"java.lang.Exception","java.lang.String","atg.servlet.DynamoHttpServletRequest","atg.servlet.DynamoHttpServletResponse","java.lang.Object"}, null), new ParameterDescriptor[]{
		       processException_desc0,
		       processException_desc1,
		       processException_desc2,
		       processException_desc3,
		       processException_desc4});
            // Hidden, as are the other two overloads. Whether all three survive as separate
            // entries depends on methodSignature producing a distinct key for each parameter list.
            processException_descriptor.setExpert(false);
            processException_descriptor.setHidden(true);
            methodInfoMap.put(methodSignature(processException_descriptor.getMethod()), processException_descriptor);
        } catch (Throwable e) {
            // report any problems processing the method descriptor
            System.err.println("Error adding method descriptor "
                                + "atg.service.dynamo.AccessControlFormHandler.processException:");
            e.printStackTrace();
        }

        // /atg/service/dynamo/AccessControlFormHandler.getUserLocale(...)
        try {
            // Parameter descriptors for /atg/service/dynamo/AccessControlFormHandler.getUserLocale(...)
            ParameterDescriptor getUserLocale_desc0 = new ParameterDescriptor();
            // Takes the request and a primitive boolean. It has no bundle descriptions, unlike
            // getFormat and the format overloads that follow.
            getUserLocale_desc0.setName("pRequest");
            ParameterDescriptor getUserLocale_desc1 = new ParameterDescriptor();
            getUserLocale_desc1.setName("pIsUseRequestLocale");

            // Consolidated method descriptor for getUserLocale(...)
            MethodDescriptor getUserLocale_descriptor = new MethodDescriptor(
                   methodReferenceFor(atg.service.dynamo.AccessControlFormHandler.class, "getUserLocale", new String[]{"atg.servlet.DynamoHttpServletRequest","boolean"}, null), new ParameterDescriptor[]{
		       getUserLocale_desc0,
		       getUserLocale_desc1});
            // Hidden. This method takes two arguments, so the names pRequest and
            // pIsUseRequestLocale are the only text tools get.
            getUserLocale_descriptor.setExpert(false);
            getUserLocale_descriptor.setHidden(true);
            methodInfoMap.put(methodSignature(getUserLocale_descriptor.getMethod()), getUserLocale_descriptor);
        } catch (Throwable e) {
            // report any problems processing the method descriptor
            System.err.println("Error adding method descriptor "
                                + "atg.service.dynamo.AccessControlFormHandler.getUserLocale:");
            e.printStackTrace();
        }

        // /atg/service/dynamo/AccessControlFormHandler.getFormat(...)
        try {
            // Parameter descriptors for /atg/service/dynamo/AccessControlFormHandler.getFormat(...)
            String short_desc = null;
            // getFormat uses keys built from the plain method name because it has a single
            // signature. The format overloads below need keys that also name their parameters.
            ParameterDescriptor getFormat_desc0 = new ParameterDescriptor();
            getFormat_desc0.setName("pKey");
            short_desc = mResourceBundle.getString("AccessControlFormHandler.getFormat.param0.shortDescription");
            if (short_desc != null) {
                getFormat_desc0.setShortDescription(short_desc);
            }
            ParameterDescriptor getFormat_desc1 = new ParameterDescriptor();
            getFormat_desc1.setName("pLocale");
            short_desc = mResourceBundle.getString("AccessControlFormHandler.getFormat.param1.shortDescription");
            if (short_desc != null) {
                getFormat_desc1.setShortDescription(short_desc);
            }

            // Consolidated method descriptor for getFormat(...)
            MethodDescriptor getFormat_descriptor = new MethodDescriptor(
                   methodReferenceFor(atg.service.dynamo.AccessControlFormHandler.class, "getFormat", new String[]{"java.lang.String","java.util.Locale"}, null), new ParameterDescriptor[]{
		       getFormat_desc0,
		       getFormat_desc1});
            // Hidden. It is described per parameter but has no method-level description, unlike
            // setUseRequestLocale.
            getFormat_descriptor.setExpert(false);
            getFormat_descriptor.setHidden(true);
            methodInfoMap.put(methodSignature(getFormat_descriptor.getMethod()), getFormat_descriptor);
        } catch (Throwable e) {
            // report any problems processing the method descriptor
            System.err.println("Error adding method descriptor "
                                + "atg.service.dynamo.AccessControlFormHandler.getFormat:");
            e.printStackTrace();
        }

        // /atg/service/dynamo/AccessControlFormHandler.format(...)
        try {
            // Parameter descriptors for /atg/service/dynamo/AccessControlFormHandler.format(...)
            String short_desc = null;
            ParameterDescriptor format_desc0 = new ParameterDescriptor();
            format_desc0.setName("pKey");
            // The three format overloads share one name, so their bundle keys embed the parameter
            // list to keep each overload's descriptions apart. For example, this overload's first
            // key ends in format(pKey,pLocale).param0.shortDescription, while the Object
            // overload's ends in format(pKey,pParam,pLocale).param0.shortDescription.
            short_desc = mResourceBundle.getString("AccessControlFormHandler.format(pKey,pLocale).param0.shortDescription");
            if (short_desc != null) {
                format_desc0.setShortDescription(short_desc);
            }
            ParameterDescriptor format_desc1 = new ParameterDescriptor();
            format_desc1.setName("pLocale");
            short_desc = mResourceBundle.getString("AccessControlFormHandler.format(pKey,pLocale).param1.shortDescription");
            if (short_desc != null) {
                format_desc1.setShortDescription(short_desc);
            }

            // Consolidated method descriptor for format(...)
            MethodDescriptor format_descriptor = new MethodDescriptor(
                   methodReferenceFor(atg.service.dynamo.AccessControlFormHandler.class, "format", new String[]{"java.lang.String","java.util.Locale"}, null), new ParameterDescriptor[]{
		       format_desc0,
		       format_desc1});
            // Two-parameter format. Its key and locale types match getFormat, but the two are
            // registered under different method names.
            format_descriptor.setExpert(false);
            format_descriptor.setHidden(true);
            methodInfoMap.put(methodSignature(format_descriptor.getMethod()), format_descriptor);
        } catch (Throwable e) {
            // report any problems processing the method descriptor
            System.err.println("Error adding method descriptor "
                                + "atg.service.dynamo.AccessControlFormHandler.format:");
            e.printStackTrace();
        }

        // /atg/service/dynamo/AccessControlFormHandler.format(...)
        try {
            // Parameter descriptors for /atg/service/dynamo/AccessControlFormHandler.format(...)
            String short_desc = null;
            ParameterDescriptor format_desc0 = new ParameterDescriptor();
            format_desc0.setName("pKey");
            // Middle overload taking a key, a single Object and a locale. The type list String,
            // Object, Locale is what separates it from the Object[] overload next.
            short_desc = mResourceBundle.getString("AccessControlFormHandler.format(pKey,pParam,pLocale).param0.shortDescription");
            if (short_desc != null) {
                format_desc0.setShortDescription(short_desc);
            }
            ParameterDescriptor format_desc1 = new ParameterDescriptor();
            format_desc1.setName("pParam");
            short_desc = mResourceBundle.getString("AccessControlFormHandler.format(pKey,pParam,pLocale).param1.shortDescription");
            if (short_desc != null) {
                format_desc1.setShortDescription(short_desc);
            }
            ParameterDescriptor format_desc2 = new ParameterDescriptor();
            format_desc2.setName("pLocale");
            short_desc = mResourceBundle.getString("AccessControlFormHandler.format(pKey,pParam,pLocale).param2.shortDescription");
            if (short_desc != null) {
                format_desc2.setShortDescription(short_desc);
            }

            // Consolidated method descriptor for format(...)
            MethodDescriptor format_descriptor = new MethodDescriptor(
                   methodReferenceFor(atg.service.dynamo.AccessControlFormHandler.class, "format", new String[]{"java.lang.String","java.lang.Object","java.util.Locale"}, null), new ParameterDescriptor[]{
		       format_desc0,
		       format_desc1,
		       format_desc2});
            // Three parameter descriptors, whose order and count match the three type names passed
            // to methodReferenceFor.
            format_descriptor.setExpert(false);
            format_descriptor.setHidden(true);
            methodInfoMap.put(methodSignature(format_descriptor.getMethod()), format_descriptor);
        } catch (Throwable e) {
            // report any problems processing the method descriptor
            System.err.println("Error adding method descriptor "
                                + "atg.service.dynamo.AccessControlFormHandler.format:");
            e.printStackTrace();
        }

        // /atg/service/dynamo/AccessControlFormHandler.format(...)
        try {
            // Parameter descriptors for /atg/service/dynamo/AccessControlFormHandler.format(...)
            String short_desc = null;
            ParameterDescriptor format_desc0 = new ParameterDescriptor();
            format_desc0.setName("pKey");
            // Array overload with java.lang.Object[] in the middle position. Its keys use pParams,
            // plural, matching the parameter name set just below.
            short_desc = mResourceBundle.getString("AccessControlFormHandler.format(pKey,pParams,pLocale).param0.shortDescription");
            if (short_desc != null) {
                format_desc0.setShortDescription(short_desc);
            }
            ParameterDescriptor format_desc1 = new ParameterDescriptor();
            format_desc1.setName("pParams");
            short_desc = mResourceBundle.getString("AccessControlFormHandler.format(pKey,pParams,pLocale).param1.shortDescription");
            if (short_desc != null) {
                format_desc1.setShortDescription(short_desc);
            }
            ParameterDescriptor format_desc2 = new ParameterDescriptor();
            format_desc2.setName("pLocale");
            short_desc = mResourceBundle.getString("AccessControlFormHandler.format(pKey,pParams,pLocale).param2.shortDescription");
            if (short_desc != null) {
                format_desc2.setShortDescription(short_desc);
            }

            // Consolidated method descriptor for format(...)
            MethodDescriptor format_descriptor = new MethodDescriptor(
                   methodReferenceFor(atg.service.dynamo.AccessControlFormHandler.class, "format", new String[]{"java.lang.String","java.lang.Object[]","java.util.Locale"}, null), new ParameterDescriptor[]{
		       format_desc0,
		       format_desc1,
		       format_desc2});
            // Last format overload, hidden like the other two.
            format_descriptor.setExpert(false);
            format_descriptor.setHidden(true);
            methodInfoMap.put(methodSignature(format_descriptor.getMethod()), format_descriptor);
        } catch (Throwable e) {
            // report any problems processing the method descriptor
            System.err.println("Error adding method descriptor "
                                + "atg.service.dynamo.AccessControlFormHandler.format:");
            e.printStackTrace();
        }

        // /atg/service/dynamo/AccessControlFormHandler.getString(...)
        try {
            // Parameter descriptors for /atg/service/dynamo/AccessControlFormHandler.getString(...)
            String short_desc = null;
            ParameterDescriptor getString_desc0 = new ParameterDescriptor();
            getString_desc0.setName("pKey");
            // These lookups use ResourceBundle.getString on the descriptor bundle. The method
            // being described is the handler's own getString, which takes a key and a locale.
            short_desc = mResourceBundle.getString("AccessControlFormHandler.getString.param0.shortDescription");
            if (short_desc != null) {
                getString_desc0.setShortDescription(short_desc);
            }
            ParameterDescriptor getString_desc1 = new ParameterDescriptor();
            getString_desc1.setName("pLocale");
            short_desc = mResourceBundle.getString("AccessControlFormHandler.getString.param1.shortDescription");
            if (short_desc != null) {
                getString_desc1.setShortDescription(short_desc);
            }

            // Consolidated method descriptor for getString(...)
            MethodDescriptor getString_descriptor = new MethodDescriptor(
                   methodReferenceFor(atg.service.dynamo.AccessControlFormHandler.class, "getString", new String[]{"java.lang.String","java.util.Locale"}, null), new ParameterDescriptor[]{
		       getString_desc0,
		       getString_desc1});
            // Hidden. This key-and-locale pair has the same parameter names as getFormat and the
            // two-argument format.
            getString_descriptor.setExpert(false);
            getString_descriptor.setHidden(true);
            methodInfoMap.put(methodSignature(getString_descriptor.getMethod()), getString_descriptor);
        } catch (Throwable e) {
            // report any problems processing the method descriptor
            System.err.println("Error adding method descriptor "
                                + "atg.service.dynamo.AccessControlFormHandler.getString:");
            e.printStackTrace();
        }

        // /atg/service/dynamo/AccessControlFormHandler.getResourceBundle(...)
        try {
            // Parameter descriptors for /atg/service/dynamo/AccessControlFormHandler.getResourceBundle(...)
            String short_desc = null;
            ParameterDescriptor getResourceBundle_desc0 = new ParameterDescriptor();
            getResourceBundle_desc0.setName("pLocale");
            // Single Locale parameter. This describes the handler's getResourceBundle, whereas
            // mResourceBundle in this class holds only the descriptor texts.
            short_desc = mResourceBundle.getString("AccessControlFormHandler.getResourceBundle.param0.shortDescription");
            if (short_desc != null) {
                getResourceBundle_desc0.setShortDescription(short_desc);
            }

            // Consolidated method descriptor for getResourceBundle(...)
            MethodDescriptor getResourceBundle_descriptor = new MethodDescriptor(
                   methodReferenceFor(atg.service.dynamo.AccessControlFormHandler.class, "getResourceBundle", new String[]{"java.util.Locale"}, null), new ParameterDescriptor[]{
		       getResourceBundle_desc0});
            // Last method block. The map, with whatever entries survived, is then merged with
            // superclass method data and cached.
            getResourceBundle_descriptor.setExpert(false);
            getResourceBundle_descriptor.setHidden(true);
            methodInfoMap.put(methodSignature(getResourceBundle_descriptor.getMethod()), getResourceBundle_descriptor);
        } catch (Throwable e) {
            // report any problems processing the method descriptor
            System.err.println("Error adding method descriptor "
                                + "atg.service.dynamo.AccessControlFormHandler.getResourceBundle:");
            e.printStackTrace();
        }

        // Merge in inherited method methodDescriptors
        methodDescriptors = mergeSuperclassMethodBeanInfos(atg.service.dynamo.AccessControlFormHandler.class, bInfo, methodInfoMap);
    }

    //-------- PropertyDescriptor Data Generation ---------
    private void generatePropertyDescriptorData()
    {
        // The same shared instance the other generators use. The property map below is passed with
        // it to mergeSuperclassPropertyBeanInfos, and the result is cached in propertyDescriptors.
        AccessControlFormHandlerBeanInfo bInfo = getAccessControlFormHandlerBeanInfo();
        // Keyed by property name, so a second descriptor with the same name would replace the
        // first. Each block puts its descriptor only after every setter call on it has succeeded.
        ConcurrentHashMap propertyInfoMap = new ConcurrentHashMap();

        // property atg.service.dynamo.AccessControlFormHandler.allowRemovingSelf ...
        try {
            // Property descriptor for allowRemovingSelf ...
            PropertyDescriptor allowRemovingSelf_descriptor = new PropertyDescriptor("allowRemovingSelf",
                   methodReferenceFor(atg.service.dynamo.AccessControlFormHandler.class, "getAllowRemovingSelf", null, "boolean"),
		   methodReferenceFor(atg.service.dynamo.AccessControlFormHandler.class, "setAllowRemovingSelf", new String[]{"boolean"}, "void")
            );
            // Set remaining values in allowRemovingSelf_descriptor
            allowRemovingSelf_descriptor.setBound(false);
            // The PropertyDescriptor above is built from explicit read and write methods. In this
            // generator, methodReferenceFor also receives the return type name, boolean for the
            // getter and void for the setter, where the method generator passed null. java.beans
            // throws IntrospectionException if the two methods disagree on the property type, and
            // the catch reports that. Not constrained, so no veto step is declared.
            allowRemovingSelf_descriptor.setConstrained(false);
            // A null editor class leaves tools to find a PropertyEditor by the property's type.
            allowRemovingSelf_descriptor.setPropertyEditorClass(null);
            allowRemovingSelf_descriptor.setExpert(false);
            // Hidden, as are all properties here except useRequestLocale.
            allowRemovingSelf_descriptor.setHidden(true);
            propertyInfoMap.put(allowRemovingSelf_descriptor.getName(), allowRemovingSelf_descriptor);
        } catch (Throwable e) {
            // Report any problems with the allowRemovingSelf property
            System.err.println("Error adding property descriptor atg.service.dynamo.AccessControlFormHandler.allowRemovingSelf:");
            e.printStackTrace();
        }

        // property atg.service.dynamo.AccessControlFormHandler.personae ...
        try {
            // Property descriptor for personae ...
            PropertyDescriptor personae_descriptor = new PropertyDescriptor("personae",
                   methodReferenceFor(atg.service.dynamo.AccessControlFormHandler.class, "getPersonae", null, "java.util.Collection"),
		   null
            );
            // Set remaining values in personae_descriptor
            personae_descriptor.setBound(false);
            // Built with a null write method, which java.beans accepts and which makes personae
            // read-only. The getter's return type name is java.util.Collection.
            personae_descriptor.setConstrained(false);
            personae_descriptor.setPropertyEditorClass(null);
            personae_descriptor.setExpert(false);
            personae_descriptor.setHidden(true);
            propertyInfoMap.put(personae_descriptor.getName(), personae_descriptor);
        } catch (Throwable e) {
            // Report any problems with the personae property
            System.err.println("Error adding property descriptor atg.service.dynamo.AccessControlFormHandler.personae:");
            e.printStackTrace();
        }

        // property atg.service.dynamo.AccessControlFormHandler.successURL ...
        try {
            // Property descriptor for successURL ...
            PropertyDescriptor successURL_descriptor = new PropertyDescriptor("successURL",
                   methodReferenceFor(atg.service.dynamo.AccessControlFormHandler.class, "getSuccessURL", null, "java.lang.String"),
		   methodReferenceFor(atg.service.dynamo.AccessControlFormHandler.class, "setSuccessURL", new String[]{"java.lang.String"}, "void")
            );
            // Set remaining values in successURL_descriptor
            successURL_descriptor.setBound(false);
            // Both accessors are given, a getter returning java.lang.String and a setter taking
            // one with a void return, so successURL is read-write.
            successURL_descriptor.setConstrained(false);
            successURL_descriptor.setPropertyEditorClass(null);
            successURL_descriptor.setExpert(false);
            successURL_descriptor.setHidden(true);
            propertyInfoMap.put(successURL_descriptor.getName(), successURL_descriptor);
        } catch (Throwable e) {
            // Report any problems with the successURL property
            System.err.println("Error adding property descriptor atg.service.dynamo.AccessControlFormHandler.successURL:");
            e.printStackTrace();
        }

        // property atg.service.dynamo.AccessControlFormHandler.securedObjectType ...
        try {
            // Property descriptor for securedObjectType ...
            PropertyDescriptor securedObjectType_descriptor = new PropertyDescriptor("securedObjectType",
                   methodReferenceFor(atg.service.dynamo.AccessControlFormHandler.class, "getSecuredObjectType", null, "java.lang.String"),
		   methodReferenceFor(atg.service.dynamo.AccessControlFormHandler.class, "setSecuredObjectType", new String[]{"java.lang.String"}, "void")
            );
            // Set remaining values in securedObjectType_descriptor
            securedObjectType_descriptor.setBound(false);
            // Same String read-write shape as successURL, for the secured object type.
            securedObjectType_descriptor.setConstrained(false);
            securedObjectType_descriptor.setPropertyEditorClass(null);
            securedObjectType_descriptor.setExpert(false);
            securedObjectType_descriptor.setHidden(true);
            propertyInfoMap.put(securedObjectType_descriptor.getName(), securedObjectType_descriptor);
        } catch (Throwable e) {
            // Report any problems with the securedObjectType property
            System.err.println("Error adding property descriptor atg.service.dynamo.AccessControlFormHandler.securedObjectType:");
            e.printStackTrace();
        }

        // property atg.service.dynamo.AccessControlFormHandler.securedObjectTypeToItemDescriptorNameMap ...
        try {
            // Property descriptor for securedObjectTypeToItemDescriptorNameMap ...
            PropertyDescriptor securedObjectTypeToItemDescriptorNameMap_descriptor = new PropertyDescriptor("securedObjectTypeToItemDescriptorNameMap",
                   methodReferenceFor(atg.service.dynamo.AccessControlFormHandler.class, "getSecuredObjectTypeToItemDescriptorNameMap", null, "java.util.Map"),
		   methodReferenceFor(atg.service.dynamo.AccessControlFormHandler.class, "setSecuredObjectTypeToItemDescriptorNameMap", new String[]{"java.util.Map"}, "void")
            );
            // Set remaining values in securedObjectTypeToItemDescriptorNameMap_descriptor
            securedObjectTypeToItemDescriptorNameMap_descriptor.setBound(false);
            // Map-typed read-write property. The return type string and the setter parameter
            // string are both the raw java.util.Map.
            securedObjectTypeToItemDescriptorNameMap_descriptor.setConstrained(false);
            securedObjectTypeToItemDescriptorNameMap_descriptor.setPropertyEditorClass(null);
            securedObjectTypeToItemDescriptorNameMap_descriptor.setExpert(false);
            securedObjectTypeToItemDescriptorNameMap_descriptor.setHidden(true);
            propertyInfoMap.put(securedObjectTypeToItemDescriptorNameMap_descriptor.getName(), securedObjectTypeToItemDescriptorNameMap_descriptor);
        } catch (Throwable e) {
            // Report any problems with the securedObjectTypeToItemDescriptorNameMap property
            System.err.println("Error adding property descriptor atg.service.dynamo.AccessControlFormHandler.securedObjectTypeToItemDescriptorNameMap:");
            e.printStackTrace();
        }

        // property atg.service.dynamo.AccessControlFormHandler.accessRightsToUpdate ...
        try {
            // Property descriptor for accessRightsToUpdate ...
            PropertyDescriptor accessRightsToUpdate_descriptor = new PropertyDescriptor("accessRightsToUpdate",
                   methodReferenceFor(atg.service.dynamo.AccessControlFormHandler.class, "getAccessRightsToUpdate", null, "atg.security.AccessRight[]"),
		   methodReferenceFor(atg.service.dynamo.AccessControlFormHandler.class, "setAccessRightsToUpdate", new String[]{"atg.security.AccessRight[]"}, "void")
            );
            // Set remaining values in accessRightsToUpdate_descriptor
            accessRightsToUpdate_descriptor.setBound(false);
            // The getter returns and the setter takes AccessRight[]. This is a plain array
            // property, not an IndexedPropertyDescriptor, because no indexed accessors are named
            // here.
            accessRightsToUpdate_descriptor.setConstrained(false);
            accessRightsToUpdate_descriptor.setPropertyEditorClass(null);
            accessRightsToUpdate_descriptor.setExpert(false);
            accessRightsToUpdate_descriptor.setHidden(true);
            propertyInfoMap.put(accessRightsToUpdate_descriptor.getName(), accessRightsToUpdate_descriptor);
        } catch (Throwable e) {
            // Report any problems with the accessRightsToUpdate property
            System.err.println("Error adding property descriptor atg.service.dynamo.AccessControlFormHandler.accessRightsToUpdate:");
            e.printStackTrace();
        }

        // property atg.service.dynamo.AccessControlFormHandler.assignDefaultRightsOnAdd ...
        try {
            // Property descriptor for assignDefaultRightsOnAdd ...
            PropertyDescriptor assignDefaultRightsOnAdd_descriptor = new PropertyDescriptor("assignDefaultRightsOnAdd",
                   methodReferenceFor(atg.service.dynamo.AccessControlFormHandler.class, "getAssignDefaultRightsOnAdd", null, "boolean"),
		   methodReferenceFor(atg.service.dynamo.AccessControlFormHandler.class, "setAssignDefaultRightsOnAdd", new String[]{"boolean"}, "void")
            );
            // Set remaining values in assignDefaultRightsOnAdd_descriptor
            assignDefaultRightsOnAdd_descriptor.setBound(false);
            // Boolean read-write property using the get-prefixed getter named explicitly above.
            assignDefaultRightsOnAdd_descriptor.setConstrained(false);
            assignDefaultRightsOnAdd_descriptor.setPropertyEditorClass(null);
            assignDefaultRightsOnAdd_descriptor.setExpert(false);
            assignDefaultRightsOnAdd_descriptor.setHidden(true);
            propertyInfoMap.put(assignDefaultRightsOnAdd_descriptor.getName(), assignDefaultRightsOnAdd_descriptor);
        } catch (Throwable e) {
            // Report any problems with the assignDefaultRightsOnAdd property
            System.err.println("Error adding property descriptor atg.service.dynamo.AccessControlFormHandler.assignDefaultRightsOnAdd:");
            e.printStackTrace();
        }

        // property atg.service.dynamo.AccessControlFormHandler.useRequestLocale ...
        try {
            // Locale dependent information
            String useRequestLocale_locale_desc = null;

            // Property descriptor for useRequestLocale ...
            PropertyDescriptor useRequestLocale_descriptor = new PropertyDescriptor("useRequestLocale",
                   methodReferenceFor(atg.service.dynamo.AccessControlFormHandler.class, "isUseRequestLocale", null, "boolean"),
		   methodReferenceFor(atg.service.dynamo.AccessControlFormHandler.class, "setUseRequestLocale", new String[]{"boolean"}, "void")
            );
            // Set remaining values in useRequestLocale_descriptor
            useRequestLocale_descriptor.setBound(false);
            // Unlike the other properties, the getter here has the is prefix. Because the read
            // method is passed explicitly, no naming convention is needed to find it.
            useRequestLocale_descriptor.setConstrained(false);
            useRequestLocale_descriptor.setPropertyEditorClass(null);
            useRequestLocale_descriptor.setExpert(false);
            // Visible, matching the visible setUseRequestLocale method descriptor. Tools show it
            // with the description read below.
            useRequestLocale_descriptor.setHidden(false);
            // A missing key throws here, after the flags are set but before the put, so the
            // property is dropped from the map entirely.
            useRequestLocale_locale_desc = mResourceBundle.getString("AccessControlFormHandler.useRequestLocale.shortDescription");
            if (useRequestLocale_locale_desc != null)
                useRequestLocale_descriptor.setShortDescription(useRequestLocale_locale_desc);
            propertyInfoMap.put(useRequestLocale_descriptor.getName(), useRequestLocale_descriptor);
        } catch (Throwable e) {
            // Report any problems with the useRequestLocale property
            System.err.println("Error adding property descriptor atg.service.dynamo.AccessControlFormHandler.useRequestLocale:");
            e.printStackTrace();
        }

        // property atg.service.dynamo.AccessControlFormHandler.failureURL ...
        try {
            // Property descriptor for failureURL ...
            PropertyDescriptor failureURL_descriptor = new PropertyDescriptor("failureURL",
                   methodReferenceFor(atg.service.dynamo.AccessControlFormHandler.class, "getFailureURL", null, "java.lang.String"),
		   methodReferenceFor(atg.service.dynamo.AccessControlFormHandler.class, "setFailureURL", new String[]{"java.lang.String"}, "void")
            );
            // Set remaining values in failureURL_descriptor
            failureURL_descriptor.setBound(false);
            // Read-write String property for the failure URL, mirroring successURL.
            failureURL_descriptor.setConstrained(false);
            failureURL_descriptor.setPropertyEditorClass(null);
            failureURL_descriptor.setExpert(false);
            failureURL_descriptor.setHidden(true);
            propertyInfoMap.put(failureURL_descriptor.getName(), failureURL_descriptor);
        } catch (Throwable e) {
            // Report any problems with the failureURL property
            System.err.println("Error adding property descriptor atg.service.dynamo.AccessControlFormHandler.failureURL:");
            e.printStackTrace();
        }

        // property atg.service.dynamo.AccessControlFormHandler.rightToPersonaIDToSingleRight ...
        try {
            // Property descriptor for rightToPersonaIDToSingleRight ...
            PropertyDescriptor rightToPersonaIDToSingleRight_descriptor = new PropertyDescriptor("rightToPersonaIDToSingleRight",
                   methodReferenceFor(atg.service.dynamo.AccessControlFormHandler.class, "getRightToPersonaIDToSingleRight", null, "java.util.Map"),
		   null
            );
            // Set remaining values in rightToPersonaIDToSingleRight_descriptor
            rightToPersonaIDToSingleRight_descriptor.setBound(false);
            // Read-only like personae: the write method is null and the getter returns
            // java.util.Map.
            rightToPersonaIDToSingleRight_descriptor.setConstrained(false);
            rightToPersonaIDToSingleRight_descriptor.setPropertyEditorClass(null);
            rightToPersonaIDToSingleRight_descriptor.setExpert(false);
            rightToPersonaIDToSingleRight_descriptor.setHidden(true);
            propertyInfoMap.put(rightToPersonaIDToSingleRight_descriptor.getName(), rightToPersonaIDToSingleRight_descriptor);
        } catch (Throwable e) {
            // Report any problems with the rightToPersonaIDToSingleRight property
            System.err.println("Error adding property descriptor atg.service.dynamo.AccessControlFormHandler.rightToPersonaIDToSingleRight:");
            e.printStackTrace();
        }

        // property atg.service.dynamo.AccessControlFormHandler.defaultRightNames ...
        try {
            // Property descriptor for defaultRightNames ...
            PropertyDescriptor defaultRightNames_descriptor = new PropertyDescriptor("defaultRightNames",
                   methodReferenceFor(atg.service.dynamo.AccessControlFormHandler.class, "getDefaultRightNames", null, "java.lang.String[]"),
		   methodReferenceFor(atg.service.dynamo.AccessControlFormHandler.class, "setDefaultRightNames", new String[]{"java.lang.String[]"}, "void")
            );
            // Set remaining values in defaultRightNames_descriptor
            defaultRightNames_descriptor.setBound(false);
            // String[] on both sides, named explicitly, so tools treat it as a whole-array
            // property.
            defaultRightNames_descriptor.setConstrained(false);
            defaultRightNames_descriptor.setPropertyEditorClass(null);
            defaultRightNames_descriptor.setExpert(false);
            defaultRightNames_descriptor.setHidden(true);
            propertyInfoMap.put(defaultRightNames_descriptor.getName(), defaultRightNames_descriptor);
        } catch (Throwable e) {
            // Report any problems with the defaultRightNames property
            System.err.println("Error adding property descriptor atg.service.dynamo.AccessControlFormHandler.defaultRightNames:");
            e.printStackTrace();
        }

        // property atg.service.dynamo.AccessControlFormHandler.securedObjectID ...
        try {
            // Property descriptor for securedObjectID ...
            PropertyDescriptor securedObjectID_descriptor = new PropertyDescriptor("securedObjectID",
                   methodReferenceFor(atg.service.dynamo.AccessControlFormHandler.class, "getSecuredObjectID", null, "java.lang.String"),
		   methodReferenceFor(atg.service.dynamo.AccessControlFormHandler.class, "setSecuredObjectID", new String[]{"java.lang.String"}, "void")
            );
            // Set remaining values in securedObjectID_descriptor
            securedObjectID_descriptor.setBound(false);
            // Read-write String property for the secured object ID.
            securedObjectID_descriptor.setConstrained(false);
            securedObjectID_descriptor.setPropertyEditorClass(null);
            securedObjectID_descriptor.setExpert(false);
            securedObjectID_descriptor.setHidden(true);
            propertyInfoMap.put(securedObjectID_descriptor.getName(), securedObjectID_descriptor);
        } catch (Throwable e) {
            // Report any problems with the securedObjectID property
            System.err.println("Error adding property descriptor atg.service.dynamo.AccessControlFormHandler.securedObjectID:");
            e.printStackTrace();
        }

        // property atg.service.dynamo.AccessControlFormHandler.removePersona ...
        try {
            // Property descriptor for removePersona ...
            PropertyDescriptor removePersona_descriptor = new PropertyDescriptor("removePersona",
                   methodReferenceFor(atg.service.dynamo.AccessControlFormHandler.class, "getRemovePersona", null, "java.lang.String"),
		   methodReferenceFor(atg.service.dynamo.AccessControlFormHandler.class, "setRemovePersona", new String[]{"java.lang.String"}, "void")
            );
            // Set remaining values in removePersona_descriptor
            removePersona_descriptor.setBound(false);
            // This property pairs the String getter and setter for removePersona. The
            // request-handling removePersona method is not involved, because the accessors are
            // named explicitly.
            removePersona_descriptor.setConstrained(false);
            removePersona_descriptor.setPropertyEditorClass(null);
            removePersona_descriptor.setExpert(false);
            removePersona_descriptor.setHidden(true);
            propertyInfoMap.put(removePersona_descriptor.getName(), removePersona_descriptor);
        } catch (Throwable e) {
            // Report any problems with the removePersona property
            System.err.println("Error adding property descriptor atg.service.dynamo.AccessControlFormHandler.removePersona:");
            e.printStackTrace();
        }

        // property atg.service.dynamo.AccessControlFormHandler.disallowRemovingFromSelfRights ...
        try {
            // Property descriptor for disallowRemovingFromSelfRights ...
            PropertyDescriptor disallowRemovingFromSelfRights_descriptor = new PropertyDescriptor("disallowRemovingFromSelfRights",
                   methodReferenceFor(atg.service.dynamo.AccessControlFormHandler.class, "getDisallowRemovingFromSelfRights", null, "java.lang.String[]"),
		   methodReferenceFor(atg.service.dynamo.AccessControlFormHandler.class, "setDisallowRemovingFromSelfRights", new String[]{"java.lang.String[]"}, "void")
            );
            // Set remaining values in disallowRemovingFromSelfRights_descriptor
            disallowRemovingFromSelfRights_descriptor.setBound(false);
            // Another whole-array String[] property, built the same way as defaultRightNames.
            disallowRemovingFromSelfRights_descriptor.setConstrained(false);
            disallowRemovingFromSelfRights_descriptor.setPropertyEditorClass(null);
            disallowRemovingFromSelfRights_descriptor.setExpert(false);
            disallowRemovingFromSelfRights_descriptor.setHidden(true);
            propertyInfoMap.put(disallowRemovingFromSelfRights_descriptor.getName(), disallowRemovingFromSelfRights_descriptor);
        } catch (Throwable e) {
            // Report any problems with the disallowRemovingFromSelfRights property
            System.err.println("Error adding property descriptor atg.service.dynamo.AccessControlFormHandler.disallowRemovingFromSelfRights:");
            e.printStackTrace();
        }

        // property atg.service.dynamo.AccessControlFormHandler.repository ...
        try {
            // Property descriptor for repository ...
            PropertyDescriptor repository_descriptor = new PropertyDescriptor("repository",
                   methodReferenceFor(atg.service.dynamo.AccessControlFormHandler.class, "getRepository", null, "atg.repository.Repository"),
		   methodReferenceFor(atg.service.dynamo.AccessControlFormHandler.class, "setRepository", new String[]{"atg.repository.Repository"}, "void")
            );
            // Set remaining values in repository_descriptor
            repository_descriptor.setBound(false);
            // Repository-typed property. The type string atg.repository.Repository is the same for
            // the getter's return and the setter's parameter.
            repository_descriptor.setConstrained(false);
            repository_descriptor.setPropertyEditorClass(null);
            repository_descriptor.setExpert(false);
            repository_descriptor.setHidden(true);
            propertyInfoMap.put(repository_descriptor.getName(), repository_descriptor);
        } catch (Throwable e) {
            // Report any problems with the repository property
            System.err.println("Error adding property descriptor atg.service.dynamo.AccessControlFormHandler.repository:");
            e.printStackTrace();
        }

        // property atg.service.dynamo.AccessControlFormHandler.updateACLRedirect ...
        try {
            // Property descriptor for updateACLRedirect ...
            PropertyDescriptor updateACLRedirect_descriptor = new PropertyDescriptor("updateACLRedirect",
                   methodReferenceFor(atg.service.dynamo.AccessControlFormHandler.class, "getUpdateACLRedirect", null, "java.lang.String"),
		   methodReferenceFor(atg.service.dynamo.AccessControlFormHandler.class, "setUpdateACLRedirect", new String[]{"java.lang.String"}, "void")
            );
            // Set remaining values in updateACLRedirect_descriptor
            updateACLRedirect_descriptor.setBound(false);
            // Read-write String property for the redirect value used by the update handler.
            updateACLRedirect_descriptor.setConstrained(false);
            updateACLRedirect_descriptor.setPropertyEditorClass(null);
            updateACLRedirect_descriptor.setExpert(false);
            updateACLRedirect_descriptor.setHidden(true);
            propertyInfoMap.put(updateACLRedirect_descriptor.getName(), updateACLRedirect_descriptor);
        } catch (Throwable e) {
            // Report any problems with the updateACLRedirect property
            System.err.println("Error adding property descriptor atg.service.dynamo.AccessControlFormHandler.updateACLRedirect:");
            e.printStackTrace();
        }

        // property atg.service.dynamo.AccessControlFormHandler.personaIDs ...
        try {
            // Property descriptor for personaIDs ...
            PropertyDescriptor personaIDs_descriptor = new PropertyDescriptor("personaIDs",
                   methodReferenceFor(atg.service.dynamo.AccessControlFormHandler.class, "getPersonaIDs", null, "java.lang.String[]"),
		   methodReferenceFor(atg.service.dynamo.AccessControlFormHandler.class, "setPersonaIDs", new String[]{"java.lang.String[]"}, "void")
            );
            // Set remaining values in personaIDs_descriptor
            personaIDs_descriptor.setBound(false);
            // Uses the no-argument getPersonaIDs and the String[] setPersonaIDs. The indexed int
            // overloads registered as methods are not part of this property.
            personaIDs_descriptor.setConstrained(false);
            personaIDs_descriptor.setPropertyEditorClass(null);
            personaIDs_descriptor.setExpert(false);
            personaIDs_descriptor.setHidden(true);
            propertyInfoMap.put(personaIDs_descriptor.getName(), personaIDs_descriptor);
        } catch (Throwable e) {
            // Report any problems with the personaIDs property
            System.err.println("Error adding property descriptor atg.service.dynamo.AccessControlFormHandler.personaIDs:");
            e.printStackTrace();
        }

        // property atg.service.dynamo.AccessControlFormHandler.useUnsecured ...
        try {
            // Property descriptor for useUnsecured ...
            PropertyDescriptor useUnsecured_descriptor = new PropertyDescriptor("useUnsecured",
                   methodReferenceFor(atg.service.dynamo.AccessControlFormHandler.class, "isUseUnsecured", null, "boolean"),
		   methodReferenceFor(atg.service.dynamo.AccessControlFormHandler.class, "setUseUnsecured", new String[]{"boolean"}, "void")
            );
            // Set remaining values in useUnsecured_descriptor
            useUnsecured_descriptor.setBound(false);
            // Second is-prefixed boolean property, paired with setUseUnsecured.
            useUnsecured_descriptor.setConstrained(false);
            useUnsecured_descriptor.setPropertyEditorClass(null);
            useUnsecured_descriptor.setExpert(false);
            useUnsecured_descriptor.setHidden(true);
            propertyInfoMap.put(useUnsecured_descriptor.getName(), useUnsecured_descriptor);
        } catch (Throwable e) {
            // Report any problems with the useUnsecured property
            System.err.println("Error adding property descriptor atg.service.dynamo.AccessControlFormHandler.useUnsecured:");
            e.printStackTrace();
        }

        // property atg.service.dynamo.AccessControlFormHandler.securedObject ...
        try {
            // Property descriptor for securedObject ...
            PropertyDescriptor securedObject_descriptor = new PropertyDescriptor("securedObject",
                   methodReferenceFor(atg.service.dynamo.AccessControlFormHandler.class, "getSecuredObject", null, "atg.security.SecuredObject"),
		   methodReferenceFor(atg.service.dynamo.AccessControlFormHandler.class, "setSecuredObject", new String[]{"atg.security.SecuredObject"}, "void")
            );
            // Set remaining values in securedObject_descriptor
            securedObject_descriptor.setBound(false);
            // SecuredObject-typed read-write property. It is hidden like its two accessor method
            // entries.
            securedObject_descriptor.setConstrained(false);
            securedObject_descriptor.setPropertyEditorClass(null);
            securedObject_descriptor.setExpert(false);
            securedObject_descriptor.setHidden(true);
            propertyInfoMap.put(securedObject_descriptor.getName(), securedObject_descriptor);
        } catch (Throwable e) {
            // Report any problems with the securedObject property
            System.err.println("Error adding property descriptor atg.service.dynamo.AccessControlFormHandler.securedObject:");
            e.printStackTrace();
        }

        // property atg.service.dynamo.AccessControlFormHandler.userAuthority ...
        try {
            // Property descriptor for userAuthority ...
            PropertyDescriptor userAuthority_descriptor = new PropertyDescriptor("userAuthority",
                   methodReferenceFor(atg.service.dynamo.AccessControlFormHandler.class, "getUserAuthority", null, "atg.userdirectory.UserDirectoryUserAuthority"),
		   methodReferenceFor(atg.service.dynamo.AccessControlFormHandler.class, "setUserAuthority", new String[]{"atg.userdirectory.UserDirectoryUserAuthority"}, "void")
            );
            // Set remaining values in userAuthority_descriptor
            userAuthority_descriptor.setBound(false);
            // Last property block. After it, the map goes to the merge helper together with the
            // handler class and the shared instance.
            userAuthority_descriptor.setConstrained(false);
            userAuthority_descriptor.setPropertyEditorClass(null);
            userAuthority_descriptor.setExpert(false);
            userAuthority_descriptor.setHidden(true);
            propertyInfoMap.put(userAuthority_descriptor.getName(), userAuthority_descriptor);
        } catch (Throwable e) {
            // Report any problems with the userAuthority property
            System.err.println("Error adding property descriptor atg.service.dynamo.AccessControlFormHandler.userAuthority:");
            e.printStackTrace();
        }

        // Merge in super class propertyDescriptors
        propertyDescriptors = mergeSuperclassPropertyBeanInfos(atg.service.dynamo.AccessControlFormHandler.class, bInfo, propertyInfoMap);
    }

    // -----------------------------------------
    // BeanInfo method section
    // -----------------------------------------
    public BeanDescriptor getBeanDescriptor()
    {
        // Lazy build: the generator runs only while the static field is null. Because the field is
        // static, the first call on any instance builds the descriptor for all instances.
        if (beanDescriptor == null) {
            generateBeanDescriptorData();
        }
        return beanDescriptor;
    }
    /**
     * Writes the shared static field, so every instance sees the new value and getBeanDescriptor
     * stops generating. Passing null makes the next getBeanDescriptor call regenerate. The bean
     * generator itself calls this through the shared instance.
     */
    public void setBeanDescriptor(BeanDescriptor beanDesc)
    {
        beanDescriptor = beanDesc;
        return;
    }

    /**
     * Same lazy pattern as getBeanDescriptor, applied to the event-set array.
     */
    public EventSetDescriptor[] getEventSetDescriptors()
    {
        if (eventSetDescriptors == null)  {
            generateEventSetDescriptorData();
        }
        return eventSetDescriptors;
    }
    /**
     * this.eventSetDescriptors resolves to the static field, so the write is shared across
     * instances. The parameter shadows the field, which is why the this qualifier is needed.
     */
    public void setEventSetDescriptors(EventSetDescriptor[] eventSetDescriptors)
    {
        this.eventSetDescriptors = eventSetDescriptors;
    }

    /**
     * Builds the method array on the first call. Every later call returns the same cached array
     * object.
     */
    public MethodDescriptor[] getMethodDescriptors() 
    {
        if (methodDescriptors == null) {
            generateMethodDescriptorData();
        }
        return methodDescriptors;
    }
    /**
     * As with the other setters, a non-null array stops generation, and null forces generation on
     * the next get.
     */
    public void setMethodDescriptors(MethodDescriptor[] methodDescriptors)
    {
        this.methodDescriptors = methodDescriptors;
    }

    /**
     * The property array is built once, on demand. A property whose block failed stays absent
     * unless the array is rebuilt after setPropertyDescriptors(null).
     */
    public PropertyDescriptor[] getPropertyDescriptors()
    {
        if (propertyDescriptors == null) {
            generatePropertyDescriptorData();
        }
        return propertyDescriptors;
    }
    /**
     * Writes the static property cache through the this qualifier, because the parameter has the
     * same name.
     */
    public void setPropertyDescriptors(PropertyDescriptor[] propertyDescriptors)
    {
        this.propertyDescriptors = propertyDescriptors;
    }


}
