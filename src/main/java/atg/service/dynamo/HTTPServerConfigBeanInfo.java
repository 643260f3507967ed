/*
 * Describes the HTTPServerConfig bean to java.beans introspection by building its bean, event-set,
 * method and property descriptors on demand. Each set is merged with what the GeneratedBeanInfo
 * helpers return for the superclasses. Each of the four public getters checks a static cache. On
 * the first call, or after a setter stored null, the getter runs the matching generate method,
 * which fills a ConcurrentHashMap and passes it to a mergeSuperclass helper whose result becomes
 * the cached array. Every generate method first calls getHTTPServerConfigBeanInfo, which loads the
 * shared resource bundle before any descriptor reads a short description from it. Each method and
 * property descriptor is built in its own try block, so a failure is printed to standard error and
 * only that entry is left out.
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
 * An introspector that allows customized
 * information about atg.service.dynamo.HTTPServerConfig's properties,
 * methods and events to be returned.
 *
 **/

public class HTTPServerConfigBeanInfo extends GeneratedBeanInfo {
    public static String beanInfoGeneratorVersion =
            "$Id$";

    /**
     * Shared instance handed to the superclass merge helpers. getHTTPServerConfigBeanInfo creates
     * it lazily, and because it is static it is one object for all instances of this class,
     * whichever instance the introspector happens to call.
     */
    static HTTPServerConfigBeanInfo mBeanInfo;
    /**
     * The four descriptor caches are static, so every instance returns and replaces the same
     * arrays. A null value means the cache is not yet built and makes the matching getter rebuild
     * it, so passing null to a setter forces regeneration on the next get.
     */
    static BeanDescriptor beanDescriptor;
    /**
     * Holds only what the superclass merge returns, because no event sets are declared for
     * HTTPServerConfig itself in this class.
     */
    static EventSetDescriptor[] eventSetDescriptors;
    /**
     * Built from up to 23 entries declared here plus whatever the superclass merge adds. It has
     * fewer of this class's own entries if any of their try blocks fail.
     */
    static MethodDescriptor[] methodDescriptors;
    /**
     * Built from up to twelve properties declared here, merged with the superclass properties.
     */
    static PropertyDescriptor[] propertyDescriptors;
    /**
     * Loaded once from atg.service.dynamo.DynamoBeanInfoResources. The generate methods then read
     * it directly for the short descriptions of isWindows, windows and the removeDynamoLoadManaged
     * parameters.
     */
    static ResourceBundle mResourceBundle;

    /**
     * Synchronized so that concurrent first calls load the bundle only once; later calls return
     * the cached bundle without a lookup. ResourceBundle.getBundle throws MissingResourceException
     * when no bundle with that base name is found. Every caller reaches this through
     * getHTTPServerConfigBeanInfo outside its try blocks, so that exception leaves the public
     * getter that started the build.
     */
    private static synchronized ResourceBundle _initResourceBundle() {
        if (mResourceBundle == null) {
            // Uses the default locale, so descriptions come from a locale-specific variant of the
            // bundle when one exists and otherwise fall back to the base bundle.
            mResourceBundle = ResourceBundle.getBundle("atg.service.dynamo.DynamoBeanInfoResources");
        }
        return mResourceBundle;
    }

    /**
     * Return a single instance of this class.
     *
     * @return an instance of this BeanInfo class
     */

    private HTTPServerConfigBeanInfo getHTTPServerConfigBeanInfo() {
        // The bundle is loaded here, before the instance check, because the generate methods call
        // this first and then read mResourceBundle directly. Without this step mResourceBundle
        // would still be null, each getString would throw a NullPointerException, and the catch
        // blocks would drop each such descriptor with a printed stack trace.
        _initResourceBundle();
        // Creates the shared instance on first use. It can be a different object from this, but it
        // reads and writes the same static caches, so the merge helpers and the getters see the
        // same state.
        if (mBeanInfo == null) {
            mBeanInfo = new HTTPServerConfigBeanInfo();
        }
        return mBeanInfo;
    }

    /**
     * Create a BeanDescriptor for the bean represented by this BeanInfo and merge in the attribute
     * information of its superclasses.
     */

    private void generateBeanDescriptorData() {
        // Also ensures that the bundle is loaded. The shared instance, not this, is what gets the
        // descriptor and what the merge helper below receives.
        HTTPServerConfigBeanInfo _mBeanInfo = getHTTPServerConfigBeanInfo();
        // A BeanDescriptor built from the class alone takes its name from the simple class name,
        // HTTPServerConfig, and has no customizer.
        beanDescriptor = new BeanDescriptor(HTTPServerConfig.class);
        // setBeanDescriptor writes the static field just assigned, so it stores the same object
        // again. It runs before the merge, so the shared instance already carries the descriptor
        // when the helper receives it.
        _mBeanInfo.setBeanDescriptor(beanDescriptor);

        // Superclass attribute data is merged only after this class's own descriptor is in place.
        // The getter then returns the static beanDescriptor, so any replacement made through
        // setBeanDescriptor during the merge is what callers see.
        mergeSuperclassAttributeBeanInfos(HTTPServerConfig.class, _mBeanInfo);
    }

    /**
     * Build the EventSetDescriptors, merged with those of the superclasses.
     * The data will be returned by getEventSetDescriptors().
     */

    private void generateEventSetDescriptorData() {

        // Needed for its side effects: it loads the bundle and supplies the shared instance for
        // the merge.
        HTTPServerConfigBeanInfo _mBeanInfo = getHTTPServerConfigBeanInfo();

        // this map is used internally to store the event set descriptors in this BeanInfo class	
        // and all of its ancestor classes store them in the same map.
        ConcurrentHashMap eventSetDescriptorTable = new ConcurrentHashMap();
        // The table is passed in empty, so the resulting array is whatever the helper builds from
        // HTTPServerConfig's superclasses.
        eventSetDescriptors = mergeSuperclassEventSetBeanInfos(HTTPServerConfig.class, _mBeanInfo,
                eventSetDescriptorTable);
    }

    /**
     * Build the MethodDescriptors, merged with those of the superclasses.
     * The data will be returned by getMethodDescriptors().
     */

    private void generateMethodDescriptorData() {

        // This call sits outside the try blocks. A missing resource bundle therefore aborts the
        // whole method and leaves methodDescriptors null, so the next getMethodDescriptors call
        // tries again.
        HTTPServerConfigBeanInfo _mBeanInfo = getHTTPServerConfigBeanInfo();

        // this map is used internally to store the method descriptors in this BeanInfo class	
        // and all of its ancestor classes store them in the same map.
        ConcurrentHashMap methodDescriptorTable = new ConcurrentHashMap();

        // Each descriptor gets its own try block that catches Throwable. An error while building
        // one entry is printed and skipped, and the remaining entries are still built and merged.
        try {
            // ParameterDescriptor supplies only a display name here. The parameter's type comes
            // from the String array given to methodReferenceFor, and the ParameterDescriptor array
            // must list the parameters in that same position order.
            ParameterDescriptor md0p1 = new ParameterDescriptor();
            md0p1.setName("port");
            // The method is looked up by name plus parameter type names written as strings, with
            // "int" for the primitive. The getters below pass null where there are no parameters,
            // and every method descriptor here passes null as the last argument.
            MethodDescriptor md_0 = new MethodDescriptor(methodReferenceFor(HTTPServerConfig.class,
                    "setCmPacketServerPort", new String[]{"int"}, null), new ParameterDescriptor[]{md0p1});
            md_0.setExpert(false);
            // Every method entry in this builder is non-expert and hidden except isWindows.
            // Builder tools that list visible methods therefore show only that one from this
            // class.
            md_0.setHidden(true);

            // Keyed by methodSignature of the reflected Method rather than by bare name, because
            // removeDynamoLoadManaged is added three times below with different parameter lists.
            // ConcurrentHashMap replaces the entry under an equal key and throws on a null key or
            // value. That throw is caught below, so the entry is skipped.
            methodDescriptorTable.put(methodSignature(md_0.getMethod()), md_0);
        } catch (Throwable t) {
            // The message names the class and the method so that the stack trace printed next can
            // be matched to the entry that is missing. Execution then continues with the next
            // descriptor.
            System.err.println("Error adding method descriptor atg.service.dynamo.HTTPServerConfig." +
                    "setCmPacketServerPort:");
            t.printStackTrace();
        }

        // Getters use the one-argument MethodDescriptor constructor because there is no parameter
        // to name.
        try {
            MethodDescriptor md_1 = new MethodDescriptor(methodReferenceFor(HTTPServerConfig.class,
                    "getCmPacketServerPort", null, null));
            md_1.setExpert(false);
            md_1.setHidden(true);

            methodDescriptorTable.put(methodSignature(md_1.getMethod()), md_1);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.service.dynamo.HTTPServerConfig." +
                    "getCmPacketServerPort:");
            t.printStackTrace();
        }

        try {
            ParameterDescriptor md2p3 = new ParameterDescriptor();
            md2p3.setName("page");
            MethodDescriptor md_2 = new MethodDescriptor(methodReferenceFor(HTTPServerConfig.class,
                    "setRedirectPage", new String[]{"java.lang.String"}, null), new ParameterDescriptor[]{md2p3});
            md_2.setExpert(false);
            md_2.setHidden(true);

            methodDescriptorTable.put(methodSignature(md_2.getMethod()), md_2);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.service.dynamo.HTTPServerConfig." +
                    "setRedirectPage:");
            t.printStackTrace();
        }

        try {
            MethodDescriptor md_3 = new MethodDescriptor(methodReferenceFor(HTTPServerConfig.class,
                    "getRedirectPage", null, null));
            md_3.setExpert(false);
            md_3.setHidden(true);

            methodDescriptorTable.put(methodSignature(md_3.getMethod()), md_3);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.service.dynamo.HTTPServerConfig." +
                    "getRedirectPage:");
            t.printStackTrace();
        }

        // setNewDynamoLoadManagerName and setNewDynamoLoadManagerPort, with their getters, also
        // back the read-write properties of the same names built below.
        try {
            ParameterDescriptor md4p5 = new ParameterDescriptor();
            md4p5.setName("name");
            MethodDescriptor md_4 = new MethodDescriptor(methodReferenceFor(HTTPServerConfig.class,
                    "setNewDynamoLoadManagerName", new String[]{"java.lang.String"}, null), new ParameterDescriptor[]{md4p5});
            md_4.setExpert(false);
            md_4.setHidden(true);

            methodDescriptorTable.put(methodSignature(md_4.getMethod()), md_4);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.service.dynamo.HTTPServerConfig." +
                    "setNewDynamoLoadManagerName:");
            t.printStackTrace();
        }

        try {
            MethodDescriptor md_5 = new MethodDescriptor(methodReferenceFor(HTTPServerConfig.class,
                    "getNewDynamoLoadManagerName", null, null));
            md_5.setExpert(false);
            md_5.setHidden(true);

            methodDescriptorTable.put(methodSignature(md_5.getMethod()), md_5);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.service.dynamo.HTTPServerConfig." +
                    "getNewDynamoLoadManagerName:");
            t.printStackTrace();
        }

        try {
            ParameterDescriptor md6p7 = new ParameterDescriptor();
            md6p7.setName("port");
            MethodDescriptor md_6 = new MethodDescriptor(methodReferenceFor(HTTPServerConfig.class,
                    "setNewDynamoLoadManagerPort", new String[]{"int"}, null), new ParameterDescriptor[]{md6p7});
            md_6.setExpert(false);
            md_6.setHidden(true);

            methodDescriptorTable.put(methodSignature(md_6.getMethod()), md_6);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.service.dynamo.HTTPServerConfig." +
                    "setNewDynamoLoadManagerPort:");
            t.printStackTrace();
        }

        try {
            MethodDescriptor md_7 = new MethodDescriptor(methodReferenceFor(HTTPServerConfig.class,
                    "getNewDynamoLoadManagerPort", null, null));
            md_7.setExpert(false);
            md_7.setHidden(true);

            methodDescriptorTable.put(methodSignature(md_7.getMethod()), md_7);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.service.dynamo.HTTPServerConfig." +
                    "getNewDynamoLoadManagerPort:");
            t.printStackTrace();
        }

        // getDynamoLoadManagers has no setter among these entries, which matches the read-only
        // dynamoLoadManagers property below.
        try {
            MethodDescriptor md_8 = new MethodDescriptor(methodReferenceFor(HTTPServerConfig.class,
                    "getDynamoLoadManagers", null, null));
            md_8.setExpert(false);
            md_8.setHidden(true);

            methodDescriptorTable.put(methodSignature(md_8.getMethod()), md_8);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.service.dynamo.HTTPServerConfig." +
                    "getDynamoLoadManagers:");
            t.printStackTrace();
        }

        // setRemoveLoadManaged takes its argument as a String named indexStr. There is no matching
        // getter, which is why the removeLoadManaged property further down is write-only.
        try {
            ParameterDescriptor md9p9 = new ParameterDescriptor();
            md9p9.setName("indexStr");
            MethodDescriptor md_9 = new MethodDescriptor(methodReferenceFor(HTTPServerConfig.class,
                    "setRemoveLoadManaged", new String[]{"java.lang.String"}, null), new ParameterDescriptor[]{md9p9});
            md_9.setExpert(false);
            md_9.setHidden(true);

            methodDescriptorTable.put(methodSignature(md_9.getMethod()), md_9);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.service.dynamo.HTTPServerConfig." +
                    "setRemoveLoadManaged:");
            t.printStackTrace();
        }

        // The parameter name ii is only a display label. Changing it alters what tools show, not
        // how the method is found.
        try {
            ParameterDescriptor md10p11 = new ParameterDescriptor();
            md10p11.setName("ii");
            MethodDescriptor md_10 = new MethodDescriptor(methodReferenceFor(HTTPServerConfig.class,
                    "setTextHtmlHandling", new String[]{"int"}, null), new ParameterDescriptor[]{md10p11});
            md_10.setExpert(false);
            md_10.setHidden(true);

            methodDescriptorTable.put(methodSignature(md_10.getMethod()), md_10);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.service.dynamo.HTTPServerConfig." +
                    "setTextHtmlHandling:");
            t.printStackTrace();
        }

        try {
            MethodDescriptor md_11 = new MethodDescriptor(methodReferenceFor(HTTPServerConfig.class,
                    "getTextHtmlHandling", null, null));
            md_11.setExpert(false);
            md_11.setHidden(true);

            methodDescriptorTable.put(methodSignature(md_11.getMethod()), md_11);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.service.dynamo.HTTPServerConfig." +
                    "getTextHtmlHandling:");
            t.printStackTrace();
        }

        // This boolean getter uses the is prefix, which java.beans accepts for boolean read
        // methods. The refAppsEnabled property below resolves this same method as its reader.
        try {
            MethodDescriptor md_12 = new MethodDescriptor(methodReferenceFor(HTTPServerConfig.class,
                    "isRefAppsEnabled", null, null));
            md_12.setExpert(false);
            md_12.setHidden(true);

            methodDescriptorTable.put(methodSignature(md_12.getMethod()), md_12);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.service.dynamo.HTTPServerConfig." +
                    "isRefAppsEnabled:");
            t.printStackTrace();
        }

        try {
            ParameterDescriptor md13p13 = new ParameterDescriptor();
            md13p13.setName("pEnabled");
            MethodDescriptor md_13 = new MethodDescriptor(methodReferenceFor(HTTPServerConfig.class,
                    "setRefAppsEnabled", new String[]{"boolean"}, null), new ParameterDescriptor[]{md13p13});
            md_13.setExpert(false);
            md_13.setHidden(true);

            methodDescriptorTable.put(methodSignature(md_13.getMethod()), md_13);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.service.dynamo.HTTPServerConfig." +
                    "setRefAppsEnabled:");
            t.printStackTrace();
        }

        // isWindows is the only method descriptor left visible and the only method with a short
        // description from the bundle.
        try {
            MethodDescriptor md_14 = new MethodDescriptor(methodReferenceFor(HTTPServerConfig.class,
                    "isWindows", null, null));
            md_14.setExpert(false);
            md_14.setHidden(false);
            // The key must exist in the bundle. A MissingResourceException from getString lands in
            // the catch below and drops the whole isWindows entry, not just its description.
            md_14.setShortDescription(mResourceBundle.getString(
                    "HTTPServerConfig.isWindows.shortDescription"));

            methodDescriptorTable.put(methodSignature(md_14.getMethod()), md_14);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.service.dynamo.HTTPServerConfig." +
                    "isWindows:");
            t.printStackTrace();
        }

        // setErrorMessage and getErrorMessage back the errorMessage property. isErrorMessageValid
        // backs a separate read-only errorMessageValid property.
        try {
            ParameterDescriptor md15p15 = new ParameterDescriptor();
            md15p15.setName("msg");
            MethodDescriptor md_15 = new MethodDescriptor(methodReferenceFor(HTTPServerConfig.class,
                    "setErrorMessage", new String[]{"java.lang.String"}, null), new ParameterDescriptor[]{md15p15});
            md_15.setExpert(false);
            md_15.setHidden(true);

            methodDescriptorTable.put(methodSignature(md_15.getMethod()), md_15);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.service.dynamo.HTTPServerConfig." +
                    "setErrorMessage:");
            t.printStackTrace();
        }

        try {
            MethodDescriptor md_16 = new MethodDescriptor(methodReferenceFor(HTTPServerConfig.class,
                    "getErrorMessage", null, null));
            md_16.setExpert(false);
            md_16.setHidden(true);

            methodDescriptorTable.put(methodSignature(md_16.getMethod()), md_16);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.service.dynamo.HTTPServerConfig." +
                    "getErrorMessage:");
            t.printStackTrace();
        }

        try {
            MethodDescriptor md_17 = new MethodDescriptor(methodReferenceFor(HTTPServerConfig.class,
                    "isErrorMessageValid", null, null));
            md_17.setExpert(false);
            md_17.setHidden(true);

            methodDescriptorTable.put(methodSignature(md_17.getMethod()), md_17);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.service.dynamo.HTTPServerConfig." +
                    "isErrorMessageValid:");
            t.printStackTrace();
        }

        // getDocRoot has no setter entry here, which matches the read-only docRoot property built
        // later.
        try {
            MethodDescriptor md_18 = new MethodDescriptor(methodReferenceFor(HTTPServerConfig.class,
                    "getDocRoot", null, null));
            md_18.setExpert(false);
            md_18.setHidden(true);

            methodDescriptorTable.put(methodSignature(md_18.getMethod()), md_18);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.service.dynamo.HTTPServerConfig." +
                    "getDocRoot:");
            t.printStackTrace();
        }

        // Two parameters, so two ParameterDescriptors in the same order as the request and
        // response type names in the lookup.
        try {
            ParameterDescriptor md19p19 = new ParameterDescriptor();
            md19p19.setName("request");
            ParameterDescriptor md19p20 = new ParameterDescriptor();
            md19p20.setName("response");
            MethodDescriptor md_19 = new MethodDescriptor(methodReferenceFor(HTTPServerConfig.class,
                    "handleAddLoadManaged", new String[]{"atg.servlet.DynamoHttpServletRequest", "atg.servlet.DynamoHttpServletResponse"}, null), new ParameterDescriptor[]{md19p19, md19p20});
            md_19.setExpert(false);
            md_19.setHidden(true);

            methodDescriptorTable.put(methodSignature(md_19.getMethod()), md_19);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.service.dynamo.HTTPServerConfig." +
                    "handleAddLoadManaged:");
            t.printStackTrace();
        }

        // This is the first of three removeDynamoLoadManaged overloads. Each overload's parameter
        // descriptions use a bundle key that embeds its parameter list, for example
        // removeDynamoLoadManaged(lm).param0, so each overload gets its own text.
        try {
            ParameterDescriptor md20p21 = new ParameterDescriptor();
            md20p21.setName("lm");
            // If this key is absent, only the LoadManager overload is dropped. The int overload
            // and the String-plus-int overload are built in separate try blocks and are
            // unaffected.
            md20p21.setShortDescription(mResourceBundle.getString(
                    "HTTPServerConfig.removeDynamoLoadManaged(lm).param0.shortDescription"));
            MethodDescriptor md_20 = new MethodDescriptor(methodReferenceFor(HTTPServerConfig.class,
                    "removeDynamoLoadManaged", new String[]{"atg.service.dynamo.LoadManager"}, null), new ParameterDescriptor[]{md20p21});
            md_20.setExpert(false);
            md_20.setHidden(true);

            methodDescriptorTable.put(methodSignature(md_20.getMethod()), md_20);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.service.dynamo.HTTPServerConfig." +
                    "removeDynamoLoadManaged:");
            t.printStackTrace();
        }

        // Same method name as the entry above. Only the int parameter type distinguishes it, both
        // in the lookup and in the signature key.
        try {
            ParameterDescriptor md21p23 = new ParameterDescriptor();
            md21p23.setName("index");
            md21p23.setShortDescription(mResourceBundle.getString(
                    "HTTPServerConfig.removeDynamoLoadManaged(index).param0.shortDescription"));
            MethodDescriptor md_21 = new MethodDescriptor(methodReferenceFor(HTTPServerConfig.class,
                    "removeDynamoLoadManaged", new String[]{"int"}, null), new ParameterDescriptor[]{md21p23});
            md_21.setExpert(false);
            md_21.setHidden(true);

            methodDescriptorTable.put(methodSignature(md_21.getMethod()), md_21);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.service.dynamo.HTTPServerConfig." +
                    "removeDynamoLoadManaged:");
            t.printStackTrace();
        }

        // The param0 and param1 keys follow parameter position, with name first and port second,
        // matching the type array "java.lang.String", "int".
        try {
            ParameterDescriptor md22p25 = new ParameterDescriptor();
            md22p25.setName("name");
            md22p25.setShortDescription(mResourceBundle.getString(
                    "HTTPServerConfig.removeDynamoLoadManaged(name,port).param0.shortDescription"));
            ParameterDescriptor md22p26 = new ParameterDescriptor();
            md22p26.setName("port");
            md22p26.setShortDescription(mResourceBundle.getString(
                    "HTTPServerConfig.removeDynamoLoadManaged(name,port).param1.shortDescription"));
            MethodDescriptor md_22 = new MethodDescriptor(methodReferenceFor(HTTPServerConfig.class,
                    "removeDynamoLoadManaged", new String[]{"java.lang.String", "int"}, null), new ParameterDescriptor[]{md22p25, md22p26});
            md_22.setExpert(false);
            md_22.setHidden(true);

            methodDescriptorTable.put(methodSignature(md_22.getMethod()), md_22);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.service.dynamo.HTTPServerConfig." +
                    "removeDynamoLoadManaged:");
            t.printStackTrace();
        }

        // Runs after all 23 attempts, whatever their outcome. The merged array replaces
        // methodDescriptors and is what getMethodDescriptors returns until a setter changes it.
        methodDescriptors = mergeSuperclassMethodBeanInfos(HTTPServerConfig.class, _mBeanInfo, methodDescriptorTable);
    }

    /**
     * Build the PropertyDescriptors, merged with those of the superclasses.
     * The data will be returned by getPropertyDescriptors().
     */

    private void generatePropertyDescriptorData() {

        // As in the method builder, this call sits outside every try block, so a missing bundle
        // leaves propertyDescriptors null and the next getter call tries again.
        HTTPServerConfigBeanInfo _mBeanInfo = getHTTPServerConfigBeanInfo();

        // this map is used internally to store the property descriptors in this BeanInfo class	
        // and all of its ancestor classes store them in the same map.
        ConcurrentHashMap propertyDescriptorTable = new ConcurrentHashMap();

        // Generate data for property cmPacketServerPort

        try {
            // The first argument becomes the table key through getName(). These lookups pass "int"
            // and "void" as the fourth argument, matching what the getter and setter return, where
            // the method descriptors passed null. java.beans throws IntrospectionException if the
            // getter's return type and the setter's parameter type disagree, and the catch below
            // turns that into a skipped property.
            PropertyDescriptor pd_cmPacketServerPort =
                    new PropertyDescriptor("cmPacketServerPort", methodReferenceFor(HTTPServerConfig.class, "getCmPacketServerPort", null, "int"), methodReferenceFor(HTTPServerConfig.class, "setCmPacketServerPort", new String[]{"int"}, "void"));

            // Neither bound nor constrained, so the descriptor does not advertise
            // PropertyChangeEvent or VetoableChangeEvent notifications when the value changes.
            pd_cmPacketServerPort.setBound(false);
            pd_cmPacketServerPort.setConstrained(false);
            // A null editor class leaves the choice of editor to the standard
            // PropertyEditorManager lookup for the property's type, here int.
            pd_cmPacketServerPort.setPropertyEditorClass(null);
            pd_cmPacketServerPort.setExpert(false);
            // Hidden, like every property built here except windows.
            pd_cmPacketServerPort.setHidden(true);

            // Keyed by property name. The twelve names used in this method are all distinct, so
            // none overwrites another.
            propertyDescriptorTable.put(pd_cmPacketServerPort.getName(), pd_cmPacketServerPort);
        } catch (Throwable t) {
            // problem constructing the property descriptor for cmPacketServerPort
            System.err.println("Error adding property descriptor atg.service.dynamo.HTTPServerConfig." +
                    "cmPacketServerPort:");
            t.printStackTrace();
        }

        // Generate data for property refAppsEnabled

        try {
            // Boolean property whose reader is isRefAppsEnabled. Its type is checked against the
            // setter's boolean parameter.
            PropertyDescriptor pd_refAppsEnabled =
                    new PropertyDescriptor("refAppsEnabled", methodReferenceFor(HTTPServerConfig.class, "isRefAppsEnabled", null, "boolean"), methodReferenceFor(HTTPServerConfig.class, "setRefAppsEnabled", new String[]{"boolean"}, "void"));

            pd_refAppsEnabled.setBound(false);
            pd_refAppsEnabled.setConstrained(false);
            pd_refAppsEnabled.setPropertyEditorClass(null);
            pd_refAppsEnabled.setExpert(false);
            pd_refAppsEnabled.setHidden(true);

            propertyDescriptorTable.put(pd_refAppsEnabled.getName(), pd_refAppsEnabled);
        } catch (Throwable t) {
            // problem constructing the property descriptor for refAppsEnabled
            System.err.println("Error adding property descriptor atg.service.dynamo.HTTPServerConfig." +
                    "refAppsEnabled:");
            t.printStackTrace();
        }

        // Generate data for property newDynamoLoadManagerName

        try {
            PropertyDescriptor pd_newDynamoLoadManagerName =
                    new PropertyDescriptor("newDynamoLoadManagerName", methodReferenceFor(HTTPServerConfig.class, "getNewDynamoLoadManagerName", null, "java.lang.String"), methodReferenceFor(HTTPServerConfig.class, "setNewDynamoLoadManagerName", new String[]{"java.lang.String"}, "void"));

            pd_newDynamoLoadManagerName.setBound(false);
            pd_newDynamoLoadManagerName.setConstrained(false);
            pd_newDynamoLoadManagerName.setPropertyEditorClass(null);
            pd_newDynamoLoadManagerName.setExpert(false);
            pd_newDynamoLoadManagerName.setHidden(true);

            propertyDescriptorTable.put(pd_newDynamoLoadManagerName.getName(), pd_newDynamoLoadManagerName);
        } catch (Throwable t) {
            // problem constructing the property descriptor for newDynamoLoadManagerName
            System.err.println("Error adding property descriptor atg.service.dynamo.HTTPServerConfig." +
                    "newDynamoLoadManagerName:");
            t.printStackTrace();
        }

        // Generate data for property dynamoLoadManagers

        try {
            // Read-only: the write method is null, so tools can display the property but not set
            // it. The getter's result type name given here is java.util.Vector.
            PropertyDescriptor pd_dynamoLoadManagers =
                    new PropertyDescriptor("dynamoLoadManagers", methodReferenceFor(HTTPServerConfig.class, "getDynamoLoadManagers", null, "java.util.Vector"), null);

            pd_dynamoLoadManagers.setBound(false);
            pd_dynamoLoadManagers.setConstrained(false);
            pd_dynamoLoadManagers.setPropertyEditorClass(null);
            pd_dynamoLoadManagers.setExpert(false);
            pd_dynamoLoadManagers.setHidden(true);

            propertyDescriptorTable.put(pd_dynamoLoadManagers.getName(), pd_dynamoLoadManagers);
        } catch (Throwable t) {
            // problem constructing the property descriptor for dynamoLoadManagers
            System.err.println("Error adding property descriptor atg.service.dynamo.HTTPServerConfig." +
                    "dynamoLoadManagers:");
            t.printStackTrace();
        }

        // Generate data for property errorMessageValid

        try {
            // Also read-only, built from the boolean is-getter alone. setErrorMessage belongs to
            // the separate errorMessage property.
            PropertyDescriptor pd_errorMessageValid =
                    new PropertyDescriptor("errorMessageValid", methodReferenceFor(HTTPServerConfig.class, "isErrorMessageValid", null, "boolean"), null);

            pd_errorMessageValid.setBound(false);
            pd_errorMessageValid.setConstrained(false);
            pd_errorMessageValid.setPropertyEditorClass(null);
            pd_errorMessageValid.setExpert(false);
            pd_errorMessageValid.setHidden(true);

            propertyDescriptorTable.put(pd_errorMessageValid.getName(), pd_errorMessageValid);
        } catch (Throwable t) {
            // problem constructing the property descriptor for errorMessageValid
            System.err.println("Error adding property descriptor atg.service.dynamo.HTTPServerConfig." +
                    "errorMessageValid:");
            t.printStackTrace();
        }

        // Generate data for property newDynamoLoadManagerPort

        try {
            PropertyDescriptor pd_newDynamoLoadManagerPort =
                    new PropertyDescriptor("newDynamoLoadManagerPort", methodReferenceFor(HTTPServerConfig.class, "getNewDynamoLoadManagerPort", null, "int"), methodReferenceFor(HTTPServerConfig.class, "setNewDynamoLoadManagerPort", new String[]{"int"}, "void"));

            pd_newDynamoLoadManagerPort.setBound(false);
            pd_newDynamoLoadManagerPort.setConstrained(false);
            pd_newDynamoLoadManagerPort.setPropertyEditorClass(null);
            pd_newDynamoLoadManagerPort.setExpert(false);
            pd_newDynamoLoadManagerPort.setHidden(true);

            propertyDescriptorTable.put(pd_newDynamoLoadManagerPort.getName(), pd_newDynamoLoadManagerPort);
        } catch (Throwable t) {
            // problem constructing the property descriptor for newDynamoLoadManagerPort
            System.err.println("Error adding property descriptor atg.service.dynamo.HTTPServerConfig." +
                    "newDynamoLoadManagerPort:");
            t.printStackTrace();
        }

        // Generate data for property textHtmlHandling

        try {
            // Pairs the int getter with the int setter whose parameter is labelled ii in the
            // method descriptors above.
            PropertyDescriptor pd_textHtmlHandling =
                    new PropertyDescriptor("textHtmlHandling", methodReferenceFor(HTTPServerConfig.class, "getTextHtmlHandling", null, "int"), methodReferenceFor(HTTPServerConfig.class, "setTextHtmlHandling", new String[]{"int"}, "void"));

            pd_textHtmlHandling.setBound(false);
            pd_textHtmlHandling.setConstrained(false);
            pd_textHtmlHandling.setPropertyEditorClass(null);
            pd_textHtmlHandling.setExpert(false);
            pd_textHtmlHandling.setHidden(true);

            propertyDescriptorTable.put(pd_textHtmlHandling.getName(), pd_textHtmlHandling);
        } catch (Throwable t) {
            // problem constructing the property descriptor for textHtmlHandling
            System.err.println("Error adding property descriptor atg.service.dynamo.HTTPServerConfig." +
                    "textHtmlHandling:");
            t.printStackTrace();
        }

        // Generate data for property errorMessage

        try {
            PropertyDescriptor pd_errorMessage =
                    new PropertyDescriptor("errorMessage", methodReferenceFor(HTTPServerConfig.class, "getErrorMessage", null, "java.lang.String"), methodReferenceFor(HTTPServerConfig.class, "setErrorMessage", new String[]{"java.lang.String"}, "void"));

            pd_errorMessage.setBound(false);
            pd_errorMessage.setConstrained(false);
            pd_errorMessage.setPropertyEditorClass(null);
            pd_errorMessage.setExpert(false);
            pd_errorMessage.setHidden(true);

            propertyDescriptorTable.put(pd_errorMessage.getName(), pd_errorMessage);
        } catch (Throwable t) {
            // problem constructing the property descriptor for errorMessage
            System.err.println("Error adding property descriptor atg.service.dynamo.HTTPServerConfig." +
                    "errorMessage:");
            t.printStackTrace();
        }

        // Generate data for property redirectPage

        try {
            PropertyDescriptor pd_redirectPage =
                    new PropertyDescriptor("redirectPage", methodReferenceFor(HTTPServerConfig.class, "getRedirectPage", null, "java.lang.String"), methodReferenceFor(HTTPServerConfig.class, "setRedirectPage", new String[]{"java.lang.String"}, "void"));

            pd_redirectPage.setBound(false);
            pd_redirectPage.setConstrained(false);
            pd_redirectPage.setPropertyEditorClass(null);
            pd_redirectPage.setExpert(false);
            pd_redirectPage.setHidden(true);

            propertyDescriptorTable.put(pd_redirectPage.getName(), pd_redirectPage);
        } catch (Throwable t) {
            // problem constructing the property descriptor for redirectPage
            System.err.println("Error adding property descriptor atg.service.dynamo.HTTPServerConfig." +
                    "redirectPage:");
            t.printStackTrace();
        }

        // Generate data for property docRoot

        try {
            // Read-only, built from getDocRoot alone.
            PropertyDescriptor pd_docRoot =
                    new PropertyDescriptor("docRoot", methodReferenceFor(HTTPServerConfig.class, "getDocRoot", null, "java.lang.String"), null);

            pd_docRoot.setBound(false);
            pd_docRoot.setConstrained(false);
            pd_docRoot.setPropertyEditorClass(null);
            pd_docRoot.setExpert(false);
            pd_docRoot.setHidden(true);

            propertyDescriptorTable.put(pd_docRoot.getName(), pd_docRoot);
        } catch (Throwable t) {
            // problem constructing the property descriptor for docRoot
            System.err.println("Error adding property descriptor atg.service.dynamo.HTTPServerConfig." +
                    "docRoot:");
            t.printStackTrace();
        }

        // Generate data for property removeLoadManaged

        try {
            // Write-only: the read method is null and the setter takes a String. With no reader,
            // java.beans takes the property type from the setter's single parameter, so it is
            // String.
            PropertyDescriptor pd_removeLoadManaged =
                    new PropertyDescriptor("removeLoadManaged", null, methodReferenceFor(HTTPServerConfig.class, "setRemoveLoadManaged", new String[]{"java.lang.String"}, "void"));

            pd_removeLoadManaged.setBound(false);
            pd_removeLoadManaged.setConstrained(false);
            pd_removeLoadManaged.setPropertyEditorClass(null);
            pd_removeLoadManaged.setExpert(false);
            pd_removeLoadManaged.setHidden(true);

            propertyDescriptorTable.put(pd_removeLoadManaged.getName(), pd_removeLoadManaged);
        } catch (Throwable t) {
            // problem constructing the property descriptor for removeLoadManaged
            System.err.println("Error adding property descriptor atg.service.dynamo.HTTPServerConfig." +
                    "removeLoadManaged:");
            t.printStackTrace();
        }

        // Generate data for property windows

        try {
            // Read-only boolean property built from isWindows alone.
            PropertyDescriptor pd_windows =
                    new PropertyDescriptor("windows", methodReferenceFor(HTTPServerConfig.class, "isWindows", null, "boolean"), null);

            pd_windows.setBound(false);
            pd_windows.setConstrained(false);
            pd_windows.setPropertyEditorClass(null);
            pd_windows.setExpert(false);
            // The only visible property, matching the visible isWindows method descriptor.
            pd_windows.setHidden(false);
            // Same rule as for isWindows: if this key is absent, the catch drops the whole windows
            // property, not only its description.
            pd_windows.setShortDescription(mResourceBundle.getString(
                    "HTTPServerConfig.windows.shortDescription"));

            propertyDescriptorTable.put(pd_windows.getName(), pd_windows);
        } catch (Throwable t) {
            // problem constructing the property descriptor for windows
            System.err.println("Error adding property descriptor atg.service.dynamo.HTTPServerConfig." +
                    "windows:");
            t.printStackTrace();
        }

        // Done generating all the property descriptors for this BeanInfo.
        // Merge in the property descriptors of the superclasses.
        propertyDescriptors = mergeSuperclassPropertyBeanInfos(HTTPServerConfig.class, _mBeanInfo, propertyDescriptorTable);

    }

    /**
     * Gets the BeanDescriptor for this BeanInfo class.
     *
     * @return the BeanDescriptor for this BeanInfo class
     */

    @Override
    public BeanDescriptor getBeanDescriptor() {

        // Lazy build: the first call, or a call after setBeanDescriptor(null), runs the generator.
        // Later calls return the cached static descriptor, including one stored by a setter on any
        // instance.
        if (beanDescriptor == null) {
            generateBeanDescriptorData();
        }

        return beanDescriptor;
    }

    /**
     * Sets the BeanDescriptor information for this BeanInfo class.
     *
     * @param bd the BeanDescriptor for this BeanInfo class
     */

    @Override
    public void setBeanDescriptor(BeanDescriptor bd) {
        // Writes the static cache shared by all instances. Any non-null value stops
        // generateBeanDescriptorData from running on later getBeanDescriptor calls.
        beanDescriptor = bd;
    }

    /**
     * Gets the EventSetDescriptors for this BeanInfo class.
     *
     * @return the EventSetDescriptors for this BeanInfo class
     */

    @Override
    public EventSetDescriptor[] getEventSetDescriptors() {

        // Same lazy pattern. With no event sets declared here, the result depends only on the
        // superclass merge.
        if (eventSetDescriptors == null) {
            generateEventSetDescriptorData();
        }

        return eventSetDescriptors;
    }

    /**
     * Sets the EventSetDescriptor information for this BeanInfo class.
     *
     * @param ev an array of EventSetDescriptor for this BeanInfo class
     */

    @Override
    public void setEventSetDescriptors(EventSetDescriptor[] ev) {
        // Stores the given array reference itself in the shared field. Passing null triggers a
        // rebuild on the next get.
        eventSetDescriptors = ev;
    }

    /**
     * Gets the MethodDescriptors for this BeanInfo class.
     *
     * @return the MethodDescriptors for this BeanInfo class
     */

    @Override
    public MethodDescriptor[] getMethodDescriptors() {

        // A rebuild repeats all 23 lookups and prints one error for each entry that fails again.
        if (methodDescriptors == null) {
            generateMethodDescriptorData();
        }

        return methodDescriptors;
    }

    /**
     * Sets the MethodDescriptor information for this BeanInfo class.
     *
     * @param m an array of MethodDescriptor for this BeanInfo class
     */

    @Override
    public void setMethodDescriptors(MethodDescriptor[] m) {
        // The stored array is returned as is from then on, until null is stored again.
        methodDescriptors = m;
    }

    /**
     * Gets the PropertyDescriptors for this BeanInfo class.
     *
     * @return the PropertyDescriptors for this BeanInfo class
     */

    @Override
    public PropertyDescriptor[] getPropertyDescriptors() {

        // Twelve of this class's own properties go into the merge, and any one that failed is
        // simply absent from the returned array.
        if (propertyDescriptors == null) {
            generatePropertyDescriptorData();
        }

        return propertyDescriptors;
    }

    /**
     * Sets the PropertyDescriptor information for this BeanInfo class.
     *
     * @param p an array of PropertyDescriptor for this BeanInfo class
     */

    @Override
    public void setPropertyDescriptors(PropertyDescriptor[] p) {
        // Replaces the shared static array, which changes what getPropertyDescriptors returns on
        // every instance.
        propertyDescriptors = p;
    }

}
