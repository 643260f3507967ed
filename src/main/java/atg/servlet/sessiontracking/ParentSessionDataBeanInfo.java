/*
 * Builds the JavaBeans introspection metadata for atg.servlet.sessiontracking.ParentSessionData on
 * first demand and caches it in static fields. Each public getter checks its cache and, when it is
 * null, calls the matching generate method. That method first fetches the shared singleton
 * instance, which also loads the resource bundle, then builds descriptors for the members listed
 * here into a ConcurrentHashMap. It passes that map to an inherited merge helper, whose result
 * becomes the cached array. Because the caches are static, every instance of this class returns
 * the same arrays; of the methods here only the bundle loader is synchronized.
 */
package atg.servlet.sessiontracking;

import java.beans.BeanDescriptor;
import java.beans.EventSetDescriptor;
import java.beans.MethodDescriptor;
import java.beans.ParameterDescriptor;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Method;
import java.util.concurrent.ConcurrentHashMap;

/**
 * BeanInfo for ParentSessionData that relies on inherited helpers from GeneratedBeanInfo
 * (methodReferenceFor, methodSignature and the mergeSuperclass methods) to resolve reflective
 * Method objects and to combine local descriptors with inherited ones.
 */
public class ParentSessionDataBeanInfo extends atg.beaninfo.GeneratedBeanInfo  {

    public static String beanInfoGeneratorVersion = "$Id$";

    /**
     * Singleton created by getParentSessionDataBeanInfo; the generate methods register their data
     * on it rather than on whichever instance the caller is using.
     */
    static ParentSessionDataBeanInfo mBeanInfo;
    /**
     * Static cache behind getBeanDescriptor: null means not yet generated, and setting it back to
     * null through the setter makes the next getter call rebuild it.
     */
    static BeanDescriptor beanDescriptor;
    static EventSetDescriptor[] eventSetDescriptors;
    /**
     * Static cache behind getMethodDescriptors, holding the merged array returned by
     * mergeSuperclassMethodBeanInfos.
     */
    static MethodDescriptor[] methodDescriptors;
    /**
     * Static cache behind getPropertyDescriptors, holding the merged array returned by
     * mergeSuperclassPropertyBeanInfos.
     */
    static PropertyDescriptor[] propertyDescriptors;


    /**
     * Localized short descriptions for the visible method and property;
     * generateMethodDescriptorData and generatePropertyDescriptorData read it directly, so it must
     * be loaded before either runs.
     */
    static java.util.ResourceBundle mResourceBundle;
    /**
     * Synchronized so that concurrent first callers do not each look up the bundle; later calls
     * return the loaded bundle without looking it up again.
     */
    private static synchronized java.util.ResourceBundle _initResourceBundle() 
    {
        // If the named bundle cannot be found, getBundle throws MissingResourceException, which is
        // not caught here and so propagates out of whichever descriptor getter triggered the load.
        if (mResourceBundle == null) {
            mResourceBundle = java.util.ResourceBundle.getBundle("atg.servlet.sessiontracking.SessiontrackingBeanInfoResources");
        }
            
        return mResourceBundle;
    }

    /**
     * Loads the resource bundle before returning the singleton; the generate methods depend on
     * this ordering, because they call it first and only then read mResourceBundle.
     */
    private ParentSessionDataBeanInfo getParentSessionDataBeanInfo()
    {
        _initResourceBundle();
        // Lazy creation without locking: if two threads pass this check together, the one that
        // writes last wins, and each generate call registers data on whichever instance it
        // received.
        if (mBeanInfo==null)
            mBeanInfo=new ParentSessionDataBeanInfo();
        return mBeanInfo;
    }

    /**
     * Creates a plain BeanDescriptor for ParentSessionData, with no customizer class and no
     * description, then lets the inherited code fold in superclass attributes.
     */
    private void generateBeanDescriptorData () {
        ParentSessionDataBeanInfo beanInfoInstance=getParentSessionDataBeanInfo();
        // Writes the static cache directly; the setBeanDescriptor call on the next line writes the
        // same static field again with the same object.
        beanDescriptor = new BeanDescriptor (atg.servlet.sessiontracking.ParentSessionData.class);
        beanInfoInstance.setBeanDescriptor (beanDescriptor);

        // Merge any superclass BeanAttributeBeanInfo
        mergeSuperclassAttributeBeanInfos (atg.servlet.sessiontracking.ParentSessionData.class, beanInfoInstance);
    }

    /**
     * No event sets are declared for ParentSessionData itself, so the map passed to the merge
     * helper is empty and the cached array comes entirely from that helper.
     */
    private void generateEventSetDescriptorData () {
        ParentSessionDataBeanInfo beanInfoInstance=getParentSessionDataBeanInfo();
        // Raw ConcurrentHashMap, keyed the same way as in the other generate methods, so the merge
        // helper can receive one uniform map type.
        ConcurrentHashMap localHashTable=new ConcurrentHashMap();

        // Merge eventSetDescriptors with those in super classes
        EventSetDescriptor [] eventSetDescriptors = mergeSuperclassEventSetBeanInfos(atg.servlet.sessiontracking.ParentSessionData.class, beanInfoInstance, localHashTable);
        // The local variable shadows the static field of the same name, so the assignment through
        // this is what actually fills the cache.
        this.eventSetDescriptors = eventSetDescriptors;
    }

    /**
     * Registers one descriptor for each listed ParentSessionData method, each in its own try
     * block. A lookup or bundle failure in one block is printed to standard error and only that
     * method is dropped, while the remaining blocks still run. The map is keyed by
     * methodSignature, so overloads stay separate: notifySessionInvalidated(SessionData) and
     * notifySessionInvalidated(SessionData, boolean) each keep an entry, as do the two
     * reportSessionDataError variants.
     */
    private void generateMethodDescriptorData () {
        ParentSessionDataBeanInfo beanInfoInstance=getParentSessionDataBeanInfo();
        // Collects this class's own method descriptors before they are merged with inherited ones.
        ConcurrentHashMap localHashTable=new ConcurrentHashMap();

        // Parameter types are given as fully qualified name strings, and the fourth argument is
        // null, whereas the property lookups pass a type name such as "boolean" there.
        try { // atg.servlet.sessiontracking.ParentSessionData.notifySessionSwappedOut(SessionData)
            ParameterDescriptor pSession = new ParameterDescriptor();
            pSession.setName ("pSession");
            MethodDescriptor md = null;
            Method m = methodReferenceFor (atg.servlet.sessiontracking.ParentSessionData.class, "notifySessionSwappedOut",
                new String[] {"atg.servlet.sessiontracking.SessionData",}, null);
            md = new MethodDescriptor (m, new ParameterDescriptor[]{pSession,
            });
            md.setExpert (false);
            // Marked hidden, like most entries here; only invalidate and getMaxInactiveInterval
            // are left visible.
            md.setHidden (true);

            // Keyed by signature rather than by name, so a later put for the same name but
            // different parameters adds a new entry instead of replacing this one.
            localHashTable.put(methodSignature(md.getMethod()), md);
        } catch (Throwable t) {
            System.err.println ("Error adding method descriptor atg.servlet.sessiontracking.ParentSessionData.notifySessionSwappedOut:");
            t.printStackTrace ();
        }

        try { // atg.servlet.sessiontracking.ParentSessionData.notifySessionSwappedIn(SessionData)
            ParameterDescriptor pSession = new ParameterDescriptor();
            pSession.setName ("pSession");
            MethodDescriptor md = null;
            Method m = methodReferenceFor (atg.servlet.sessiontracking.ParentSessionData.class, "notifySessionSwappedIn",
                new String[] {"atg.servlet.sessiontracking.SessionData",}, null);
            md = new MethodDescriptor (m, new ParameterDescriptor[]{pSession,
            });
            md.setExpert (false);
            md.setHidden (true);

            localHashTable.put(methodSignature(md.getMethod()), md);
        } catch (Throwable t) {
            System.err.println ("Error adding method descriptor atg.servlet.sessiontracking.ParentSessionData.notifySessionSwappedIn:");
            t.printStackTrace ();
        }

        // A no-argument method, so the single-argument MethodDescriptor constructor is used and no
        // ParameterDescriptor names are attached.
        try { // atg.servlet.sessiontracking.ParentSessionData.invalidate()
            MethodDescriptor md = null;
            Method m = methodReferenceFor (atg.servlet.sessiontracking.ParentSessionData.class, "invalidate",
                null, null);
            md = new MethodDescriptor (m);
            md.setExpert (false);
            md.setHidden (false);
            // One of two methods left visible, so it is the only non-expert method given a
            // localized short description; if the key is missing from the bundle, getString throws
            // and the catch below drops this descriptor.
            md.setShortDescription (mResourceBundle.getString("ParentSessionData.invalidate.shortDescription"));

            localHashTable.put(methodSignature(md.getMethod()), md);
        } catch (Throwable t) {
            System.err.println ("Error adding method descriptor atg.servlet.sessiontracking.ParentSessionData.invalidate:");
            t.printStackTrace ();
        }

        // First of two notifySessionInvalidated overloads; the one-argument signature gives it a
        // map key distinct from the two-argument version registered next.
        try { // atg.servlet.sessiontracking.ParentSessionData.notifySessionInvalidated(SessionData)
            ParameterDescriptor pSession = new ParameterDescriptor();
            pSession.setName ("pSession");
            MethodDescriptor md = null;
            Method m = methodReferenceFor (atg.servlet.sessiontracking.ParentSessionData.class, "notifySessionInvalidated",
                new String[] {"atg.servlet.sessiontracking.SessionData",}, null);
            md = new MethodDescriptor (m, new ParameterDescriptor[]{pSession,
            });
            md.setExpert (false);
            md.setHidden (true);

            localHashTable.put(methodSignature(md.getMethod()), md);
        } catch (Throwable t) {
            System.err.println ("Error adding method descriptor atg.servlet.sessiontracking.ParentSessionData.notifySessionInvalidated:");
            t.printStackTrace ();
        }

        // Two-argument overload with a primitive boolean parameter, named by the plain string
        // "boolean" in the type list.
        try { // atg.servlet.sessiontracking.ParentSessionData.notifySessionInvalidated(SessionData, boolean)
            ParameterDescriptor pSession = new ParameterDescriptor();
            pSession.setName ("pSession");
            ParameterDescriptor pInvalidateContainer = new ParameterDescriptor();
            pInvalidateContainer.setName ("pInvalidateContainer");
            MethodDescriptor md = null;
            Method m = methodReferenceFor (atg.servlet.sessiontracking.ParentSessionData.class, "notifySessionInvalidated",
                new String[] {"atg.servlet.sessiontracking.SessionData", "boolean",}, null);
            md = new MethodDescriptor (m, new ParameterDescriptor[]{pSession,
                pInvalidateContainer,
            });
            md.setExpert (false);
            md.setHidden (true);

            localHashTable.put(methodSignature(md.getMethod()), md);
        } catch (Throwable t) {
            System.err.println ("Error adding method descriptor atg.servlet.sessiontracking.ParentSessionData.notifySessionInvalidated:");
            t.printStackTrace ();
        }

        try { // atg.servlet.sessiontracking.ParentSessionData.notifySessionAccessed(SessionData)
            ParameterDescriptor pSession = new ParameterDescriptor();
            pSession.setName ("pSession");
            MethodDescriptor md = null;
            Method m = methodReferenceFor (atg.servlet.sessiontracking.ParentSessionData.class, "notifySessionAccessed",
                new String[] {"atg.servlet.sessiontracking.SessionData",}, null);
            md = new MethodDescriptor (m, new ParameterDescriptor[]{pSession,
            });
            md.setExpert (false);
            md.setHidden (true);

            localHashTable.put(methodSignature(md.getMethod()), md);
        } catch (Throwable t) {
            System.err.println ("Error adding method descriptor atg.servlet.sessiontracking.ParentSessionData.notifySessionAccessed:");
            t.printStackTrace ();
        }

        // No-argument method, hidden from tools like the other notify methods.
        try { // atg.servlet.sessiontracking.ParentSessionData.notifyAllSessionsUnbound()
            MethodDescriptor md = null;
            Method m = methodReferenceFor (atg.servlet.sessiontracking.ParentSessionData.class, "notifyAllSessionsUnbound",
                null, null);
            md = new MethodDescriptor (m);
            md.setExpert (false);
            md.setHidden (true);

            localHashTable.put(methodSignature(md.getMethod()), md);
        } catch (Throwable t) {
            System.err.println ("Error adding method descriptor atg.servlet.sessiontracking.ParentSessionData.notifyAllSessionsUnbound:");
            t.printStackTrace ();
        }

        try { // atg.servlet.sessiontracking.ParentSessionData.sessionBound(SessionData)
            ParameterDescriptor pSession = new ParameterDescriptor();
            pSession.setName ("pSession");
            MethodDescriptor md = null;
            Method m = methodReferenceFor (atg.servlet.sessiontracking.ParentSessionData.class, "sessionBound",
                new String[] {"atg.servlet.sessiontracking.SessionData",}, null);
            md = new MethodDescriptor (m, new ParameterDescriptor[]{pSession,
            });
            md.setExpert (false);
            md.setHidden (true);

            localHashTable.put(methodSignature(md.getMethod()), md);
        } catch (Throwable t) {
            System.err.println ("Error adding method descriptor atg.servlet.sessiontracking.ParentSessionData.sessionBound:");
            t.printStackTrace ();
        }

        try { // atg.servlet.sessiontracking.ParentSessionData.sessionUnbound(SessionData)
            ParameterDescriptor pSession = new ParameterDescriptor();
            pSession.setName ("pSession");
            MethodDescriptor md = null;
            Method m = methodReferenceFor (atg.servlet.sessiontracking.ParentSessionData.class, "sessionUnbound",
                new String[] {"atg.servlet.sessiontracking.SessionData",}, null);
            md = new MethodDescriptor (m, new ParameterDescriptor[]{pSession,
            });
            md.setExpert (false);
            md.setHidden (true);

            localHashTable.put(methodSignature(md.getMethod()), md);
        } catch (Throwable t) {
            System.err.println ("Error adding method descriptor atg.servlet.sessiontracking.ParentSessionData.sessionUnbound:");
            t.printStackTrace ();
        }

        // Also resolved again in generatePropertyDescriptorData as the getter of the usingURL
        // property, so a failure to find it affects both lists.
        try { // atg.servlet.sessiontracking.ParentSessionData.isUsingURL()
            MethodDescriptor md = null;
            Method m = methodReferenceFor (atg.servlet.sessiontracking.ParentSessionData.class, "isUsingURL",
                null, null);
            md = new MethodDescriptor (m);
            md.setExpert (false);
            md.setHidden (true);

            localHashTable.put(methodSignature(md.getMethod()), md);
        } catch (Throwable t) {
            System.err.println ("Error adding method descriptor atg.servlet.sessiontracking.ParentSessionData.isUsingURL:");
            t.printStackTrace ();
        }

        // Same method name as the next block; the Throwable parameter type gives it its own
        // signature key.
        try { // atg.servlet.sessiontracking.ParentSessionData.reportSessionDataError(SessionData, Throwable)
            ParameterDescriptor pSessionData = new ParameterDescriptor();
            pSessionData.setName ("pSessionData");
            ParameterDescriptor pThrowable = new ParameterDescriptor();
            pThrowable.setName ("pThrowable");
            MethodDescriptor md = null;
            Method m = methodReferenceFor (atg.servlet.sessiontracking.ParentSessionData.class, "reportSessionDataError",
                new String[] {"atg.servlet.sessiontracking.SessionData", "java.lang.Throwable",}, null);
            md = new MethodDescriptor (m, new ParameterDescriptor[]{pSessionData,
                pThrowable,
            });
            md.setExpert (false);
            md.setHidden (true);

            localHashTable.put(methodSignature(md.getMethod()), md);
        } catch (Throwable t) {
            System.err.println ("Error adding method descriptor atg.servlet.sessiontracking.ParentSessionData.reportSessionDataError:");
            t.printStackTrace ();
        }

        // String variant of reportSessionDataError, registered under a separate signature key from
        // the Throwable variant.
        try { // atg.servlet.sessiontracking.ParentSessionData.reportSessionDataError(SessionData, String)
            ParameterDescriptor pSessionData = new ParameterDescriptor();
            pSessionData.setName ("pSessionData");
            ParameterDescriptor pError = new ParameterDescriptor();
            pError.setName ("pError");
            MethodDescriptor md = null;
            Method m = methodReferenceFor (atg.servlet.sessiontracking.ParentSessionData.class, "reportSessionDataError",
                new String[] {"atg.servlet.sessiontracking.SessionData", "java.lang.String",}, null);
            md = new MethodDescriptor (m, new ParameterDescriptor[]{pSessionData,
                pError,
            });
            md.setExpert (false);
            md.setHidden (true);

            localHashTable.put(methodSignature(md.getMethod()), md);
        } catch (Throwable t) {
            System.err.println ("Error adding method descriptor atg.servlet.sessiontracking.ParentSessionData.reportSessionDataError:");
            t.printStackTrace ();
        }

        // Indexed by a web application name string; it has a matching setChildSession method, but
        // no property descriptor is built for this pair.
        try { // atg.servlet.sessiontracking.ParentSessionData.getChildSession(String)
            ParameterDescriptor pWebApplicationName = new ParameterDescriptor();
            pWebApplicationName.setName ("pWebApplicationName");
            MethodDescriptor md = null;
            Method m = methodReferenceFor (atg.servlet.sessiontracking.ParentSessionData.class, "getChildSession",
                new String[] {"java.lang.String",}, null);
            md = new MethodDescriptor (m, new ParameterDescriptor[]{pWebApplicationName,
            });
            md.setExpert (false);
            md.setHidden (true);

            localHashTable.put(methodSignature(md.getMethod()), md);
        } catch (Throwable t) {
            System.err.println ("Error adding method descriptor atg.servlet.sessiontracking.ParentSessionData.getChildSession:");
            t.printStackTrace ();
        }

        // Parameter descriptors must be listed in declaration order, name first and session
        // second, to match the String and SessionData types passed to the lookup.
        try { // atg.servlet.sessiontracking.ParentSessionData.setChildSession(String, SessionData)
            ParameterDescriptor pWebApplicationName = new ParameterDescriptor();
            pWebApplicationName.setName ("pWebApplicationName");
            ParameterDescriptor pSession = new ParameterDescriptor();
            pSession.setName ("pSession");
            MethodDescriptor md = null;
            Method m = methodReferenceFor (atg.servlet.sessiontracking.ParentSessionData.class, "setChildSession",
                new String[] {"java.lang.String", "atg.servlet.sessiontracking.SessionData",}, null);
            md = new MethodDescriptor (m, new ParameterDescriptor[]{pWebApplicationName,
                pSession,
            });
            md.setExpert (false);
            md.setHidden (true);

            localHashTable.put(methodSignature(md.getMethod()), md);
        } catch (Throwable t) {
            System.err.println ("Error adding method descriptor atg.servlet.sessiontracking.ParentSessionData.setChildSession:");
            t.printStackTrace ();
        }

        try { // atg.servlet.sessiontracking.ParentSessionData.getChildSessions()
            MethodDescriptor md = null;
            Method m = methodReferenceFor (atg.servlet.sessiontracking.ParentSessionData.class, "getChildSessions",
                null, null);
            md = new MethodDescriptor (m);
            md.setExpert (false);
            md.setHidden (true);

            localHashTable.put(methodSignature(md.getMethod()), md);
        } catch (Throwable t) {
            System.err.println ("Error adding method descriptor atg.servlet.sessiontracking.ParentSessionData.getChildSessions:");
            t.printStackTrace ();
        }

        try { // atg.servlet.sessiontracking.ParentSessionData.getDistributableChildSessions()
            MethodDescriptor md = null;
            Method m = methodReferenceFor (atg.servlet.sessiontracking.ParentSessionData.class, "getDistributableChildSessions",
                null, null);
            md = new MethodDescriptor (m);
            md.setExpert (false);
            md.setHidden (true);

            localHashTable.put(methodSignature(md.getMethod()), md);
        } catch (Throwable t) {
            System.err.println ("Error adding method descriptor atg.servlet.sessiontracking.ParentSessionData.getDistributableChildSessions:");
            t.printStackTrace ();
        }

        // The parameter type is java.util.Hashtable, which must match exactly; the same method is
        // reused below as the setter of the distributableChildSessions property.
        try { // atg.servlet.sessiontracking.ParentSessionData.setDistributableChildSessions(Hashtable)
            ParameterDescriptor pChildSessions = new ParameterDescriptor();
            pChildSessions.setName ("pChildSessions");
            MethodDescriptor md = null;
            Method m = methodReferenceFor (atg.servlet.sessiontracking.ParentSessionData.class, "setDistributableChildSessions",
                new String[] {"java.util.Hashtable",}, null);
            md = new MethodDescriptor (m, new ParameterDescriptor[]{pChildSessions,
            });
            md.setExpert (false);
            md.setHidden (true);

            localHashTable.put(methodSignature(md.getMethod()), md);
        } catch (Throwable t) {
            System.err.println ("Error adding method descriptor atg.servlet.sessiontracking.ParentSessionData.setDistributableChildSessions:");
            t.printStackTrace ();
        }

        // Single String parameter named pSessionId; like the other lookup helpers here it is
        // hidden.
        try { // atg.servlet.sessiontracking.ParentSessionData.getSession(String)
            ParameterDescriptor pSessionId = new ParameterDescriptor();
            pSessionId.setName ("pSessionId");
            MethodDescriptor md = null;
            Method m = methodReferenceFor (atg.servlet.sessiontracking.ParentSessionData.class, "getSession",
                new String[] {"java.lang.String",}, null);
            md = new MethodDescriptor (m, new ParameterDescriptor[]{pSessionId,
            });
            md.setExpert (false);
            md.setHidden (true);

            localHashTable.put(methodSignature(md.getMethod()), md);
        } catch (Throwable t) {
            System.err.println ("Error adding method descriptor atg.servlet.sessiontracking.ParentSessionData.getSession:");
            t.printStackTrace ();
        }

        try { // atg.servlet.sessiontracking.ParentSessionData.getIds()
            MethodDescriptor md = null;
            Method m = methodReferenceFor (atg.servlet.sessiontracking.ParentSessionData.class, "getIds",
                null, null);
            md = new MethodDescriptor (m);
            md.setExpert (false);
            md.setHidden (true);

            localHashTable.put(methodSignature(md.getMethod()), md);
        } catch (Throwable t) {
            System.err.println ("Error adding method descriptor atg.servlet.sessiontracking.ParentSessionData.getIds:");
            t.printStackTrace ();
        }

        // The only method marked expert, so property-sheet tools that honour the flag show it only
        // in an expert view.
        try { // atg.servlet.sessiontracking.ParentSessionData.getMaxInactiveInterval()
            MethodDescriptor md = null;
            Method m = methodReferenceFor (atg.servlet.sessiontracking.ParentSessionData.class, "getMaxInactiveInterval",
                null, null);
            md = new MethodDescriptor (m);
            md.setExpert (true);
            md.setHidden (false);
            // Uses a separate bundle key from the maxInactiveInterval property description, so the
            // two texts can differ.
            md.setShortDescription (mResourceBundle.getString("ParentSessionData.getMaxInactiveInterval.shortDescription"));

            localHashTable.put(methodSignature(md.getMethod()), md);
        } catch (Throwable t) {
            System.err.println ("Error adding method descriptor atg.servlet.sessiontracking.ParentSessionData.getMaxInactiveInterval:");
            t.printStackTrace ();
        }

        // Last method registered; the merged array assigned below holds whatever entries survived
        // the try blocks plus the inherited ones.
        try { // atg.servlet.sessiontracking.ParentSessionData.sessionRestored()
            MethodDescriptor md = null;
            Method m = methodReferenceFor (atg.servlet.sessiontracking.ParentSessionData.class, "sessionRestored",
                null, null);
            md = new MethodDescriptor (m);
            md.setExpert (false);
            md.setHidden (true);

            localHashTable.put(methodSignature(md.getMethod()), md);
        } catch (Throwable t) {
            System.err.println ("Error adding method descriptor atg.servlet.sessiontracking.ParentSessionData.sessionRestored:");
            t.printStackTrace ();
        }

        // Merge methodDescriptors with those in super classes
        MethodDescriptor [] methodDescriptors = mergeSuperclassMethodBeanInfos(atg.servlet.sessiontracking.ParentSessionData.class, beanInfoInstance, localHashTable);
        // Static assignment through this, after the merge, so callers never see a partially filled
        // method array.
        this.methodDescriptors = methodDescriptors;
    }

    /**
     * Builds property descriptors keyed by property name. Four of the five are read-only because a
     * null setter is passed; only distributableChildSessions gets a write method. Each property
     * sits in its own try block, so a missing accessor drops only that property.
     */
    private void generatePropertyDescriptorData () {
        ParentSessionDataBeanInfo beanInfoInstance=getParentSessionDataBeanInfo();
        ConcurrentHashMap localHashTable=new ConcurrentHashMap();

        // The property name is given explicitly rather than derived from the getter, and
        // isUsingURL is looked up with return type "boolean".
        try { // atg.servlet.sessiontracking.ParentSessionData.usingURL
            Method getter = null;
            PropertyDescriptor pd = null;
            getter = methodReferenceFor(atg.servlet.sessiontracking.ParentSessionData.class, "isUsingURL", null, "boolean");
            // A null write method makes the descriptor read-only; PropertyDescriptor checks that
            // the getter takes no arguments and throws IntrospectionException otherwise, which the
            // catch reports.
            pd = new PropertyDescriptor("usingURL", getter, null);
            pd.setBound (false);
            pd.setConstrained (false);
            pd.setPropertyEditorClass (null);
            pd.setExpert (false);
            pd.setHidden (true);
            localHashTable.put (pd.getName(), pd);
        } catch (Throwable t) {
            System.err.println ("Error adding property descriptor atg.servlet.sessiontracking.ParentSessionData.usingURL:");
            t.printStackTrace ();
        }


        // The only property left visible; it is marked expert like its getter in the method list.
        try { // atg.servlet.sessiontracking.ParentSessionData.maxInactiveInterval
            Method getter = null;
            PropertyDescriptor pd = null;
            getter = methodReferenceFor(atg.servlet.sessiontracking.ParentSessionData.class, "getMaxInactiveInterval", null, "int");
            pd = new PropertyDescriptor("maxInactiveInterval", getter, null);
            pd.setBound (false);
            pd.setConstrained (false);
            pd.setPropertyEditorClass (null);
            pd.setExpert (true);
            pd.setHidden (false);
            // Property-level description key, separate from the method-level key used in
            // generateMethodDescriptorData.
            pd.setShortDescription (mResourceBundle.getString("ParentSessionData.maxInactiveInterval.shortDescription"));
            localHashTable.put (pd.getName(), pd);
        } catch (Throwable t) {
            System.err.println ("Error adding property descriptor atg.servlet.sessiontracking.ParentSessionData.maxInactiveInterval:");
            t.printStackTrace ();
        }


        // Only the Hashtable getter is registered, so childSessions appears read-only even though
        // a two-argument setChildSession exists.
        try { // atg.servlet.sessiontracking.ParentSessionData.childSessions
            Method getter = null;
            PropertyDescriptor pd = null;
            getter = methodReferenceFor(atg.servlet.sessiontracking.ParentSessionData.class, "getChildSessions", null, "java.util.Hashtable");
            pd = new PropertyDescriptor("childSessions", getter, null);
            pd.setBound (false);
            pd.setConstrained (false);
            pd.setPropertyEditorClass (null);
            pd.setExpert (false);
            pd.setHidden (true);
            localHashTable.put (pd.getName(), pd);
        } catch (Throwable t) {
            System.err.println ("Error adding property descriptor atg.servlet.sessiontracking.ParentSessionData.childSessions:");
            t.printStackTrace ();
        }


        // Expected return type is java.util.Enumeration, passed as a fully qualified string.
        try { // atg.servlet.sessiontracking.ParentSessionData.ids
            Method getter = null;
            PropertyDescriptor pd = null;
            getter = methodReferenceFor(atg.servlet.sessiontracking.ParentSessionData.class, "getIds", null, "java.util.Enumeration");
            pd = new PropertyDescriptor("ids", getter, null);
            pd.setBound (false);
            pd.setConstrained (false);
            pd.setPropertyEditorClass (null);
            pd.setExpert (false);
            pd.setHidden (true);
            localHashTable.put (pd.getName(), pd);
        } catch (Throwable t) {
            System.err.println ("Error adding property descriptor atg.servlet.sessiontracking.ParentSessionData.ids:");
            t.printStackTrace ();
        }


        // The only read-write property: both accessors must resolve, or the whole descriptor is
        // dropped.
        try { // atg.servlet.sessiontracking.ParentSessionData.distributableChildSessions
            Method getter = null;
            Method setter = null;
            PropertyDescriptor pd = null;
            getter = methodReferenceFor(atg.servlet.sessiontracking.ParentSessionData.class, "getDistributableChildSessions", null, "java.util.Hashtable");
            // The return type is "void" and the single parameter is java.util.Hashtable, matching
            // the getter's return type.
            setter = methodReferenceFor(atg.servlet.sessiontracking.ParentSessionData.class, "setDistributableChildSessions", new String[] {"java.util.Hashtable"}, "void");
            // PropertyDescriptor requires the getter's return type and the setter's parameter type
            // to agree; both are Hashtable here.
            pd = new PropertyDescriptor("distributableChildSessions", getter, setter);
            pd.setBound (false);
            pd.setConstrained (false);
            pd.setPropertyEditorClass (null);
            pd.setExpert (false);
            pd.setHidden (true);
            localHashTable.put (pd.getName(), pd);
        } catch (Throwable t) {
            System.err.println ("Error adding property descriptor atg.servlet.sessiontracking.ParentSessionData.distributableChildSessions:");
            t.printStackTrace ();
        }


        // Merge propertyDescriptors with those in super classes
        PropertyDescriptor [] propertyDescriptors = mergeSuperclassPropertyBeanInfos(atg.servlet.sessiontracking.ParentSessionData.class, beanInfoInstance, localHashTable);
        // The merged array replaces the static cache, so all instances share the same property
        // array from now on.
        this.propertyDescriptors = propertyDescriptors;
    }

    /**
     * Generates the descriptor only while the static cache is null; later calls return the same
     * object.
     */
    public BeanDescriptor getBeanDescriptor () {
        if (this.beanDescriptor == null)
            generateBeanDescriptorData();
        return this.beanDescriptor;
    }

    /**
     * Writes the shared static field, so the value is seen by every instance; passing null forces
     * regeneration on the next get.
     */
    public void setBeanDescriptor (BeanDescriptor beanDescriptor) {
        this.beanDescriptor = beanDescriptor;
    }

    /**
     * With nothing declared locally, the first call runs the merge helper on an empty map and
     * caches its result.
     */
    public EventSetDescriptor[] getEventSetDescriptors () {
        if (this.eventSetDescriptors == null)
            generateEventSetDescriptorData();
        return this.eventSetDescriptors;
    }

    public void setEventSetDescriptors (EventSetDescriptor [] eventSetDescriptors) {
        this.eventSetDescriptors = eventSetDescriptors;
    }


    /**
     * Runs generateMethodDescriptorData once, which itself triggers the resource bundle load.
     */
    public MethodDescriptor[] getMethodDescriptors () {
        if (this.methodDescriptors == null)
            generateMethodDescriptorData();
        return this.methodDescriptors;
    }

    /**
     * Replaces the cached method array for all instances; a non-null value stops regeneration from
     * ever running.
     */
    public void setMethodDescriptors (MethodDescriptor [] methodDescriptors) {
        this.methodDescriptors = methodDescriptors;
    }


    /**
     * Runs generatePropertyDescriptorData only while the static cache is null, returning the
     * cached array afterwards.
     */
    public PropertyDescriptor[] getPropertyDescriptors () {
        if (this.propertyDescriptors == null)
            generatePropertyDescriptorData();
        return this.propertyDescriptors;
    }

    /**
     * Shared static write, like the other setters; null makes the next getPropertyDescriptors call
     * rebuild from reflection.
     */
    public void setPropertyDescriptors (PropertyDescriptor [] propertyDescriptors) {
        this.propertyDescriptors = propertyDescriptors;
    }
}
