/*
 * Supplies JavaBeans introspection metadata for SwitchingDataSource: one bean descriptor, one
 * event set, 43 method descriptors and 21 property descriptors. Each public getter builds its
 * array on first use through a matching generate method, then returns the cached value on later
 * calls. Each generate method fills a ConcurrentHashMap with hand-listed descriptors, one try
 * block per entry, and hands the map plus a shared helper instance to an inherited merge whose
 * result is cached. The caches, the helper and the resource bundle for short descriptions are
 * static fields shared by every instance. Loading the bundle happens inside
 * getSwitchingDataSourceBeanInfo, so each generate method must call it before any getString.
 */
package atg.service.jdbc;

import atg.beaninfo.GeneratedBeanInfo;

import java.beans.BeanDescriptor;
import java.beans.EventSetDescriptor;
import java.beans.MethodDescriptor;
import java.beans.ParameterDescriptor;
import java.beans.PropertyDescriptor;
import java.util.ResourceBundle;
import java.util.concurrent.ConcurrentHashMap;

/**
 * All descriptor caches below are static, so every instance reads and writes one shared set. A
 * value stored through any setter replaces what every other instance's getter returns. A getter
 * regenerates only while its field is null.
 */
public class SwitchingDataSourceBeanInfo extends GeneratedBeanInfo {
    static public String beanInfoGeneratorVersion = "$Id$";

    /**
     * Builds the bean descriptor on the first call and returns the cached one afterwards. A
     * descriptor stored earlier through setBeanDescriptor is returned as is, and generation never
     * runs.
     */
    @Override
    public BeanDescriptor getBeanDescriptor() {
        if (beanDescriptor == null)
            generateBeanDescriptorData();
        return beanDescriptor;
    }

    /**
     * Writes the shared static field. Passing null makes the next getBeanDescriptor call rebuild
     * the descriptor through generateBeanDescriptorData.
     */
    @Override
    public void setBeanDescriptor(BeanDescriptor value) {
        beanDescriptor = value;
    }

    /**
     * The array comes from generateEventSetDescriptorData, which contributes a single event set
     * and lets the superclass merge shape the final array. Later calls reuse the cached array
     * until a setter clears it.
     */
    @Override
    public EventSetDescriptor[] getEventSetDescriptors() {
        if (eventSetDescriptors == null)
            generateEventSetDescriptorData();
        return eventSetDescriptors;
    }

    /**
     * Replaces the shared event set array for all instances. Null forces regeneration on the next
     * get.
     */
    @Override
    public void setEventSetDescriptors(EventSetDescriptor[] value) {
        eventSetDescriptors = value;
    }

    /**
     * The first call runs the long generateMethodDescriptorData pass. Every later call returns
     * that same cached array, so changes made to its elements are seen by all callers.
     */
    @Override
    public MethodDescriptor[] getMethodDescriptors() {
        if (methodDescriptors == null)
            generateMethodDescriptorData();
        return methodDescriptors;
    }

    /**
     * Overwrites the shared method descriptor cache. Null lets the next getMethodDescriptors call
     * rebuild it from the hand-listed entries.
     */
    @Override
    public void setMethodDescriptors(MethodDescriptor[] value) {
        methodDescriptors = value;
    }

    /**
     * Lazily builds the property array through generatePropertyDescriptorData and caches it in the
     * static field shared by all instances.
     */
    @Override
    public PropertyDescriptor[] getPropertyDescriptors() {
        if (propertyDescriptors == null)
            generatePropertyDescriptorData();
        return propertyDescriptors;
    }

    /**
     * Overwrites the shared property descriptor cache. Null triggers a rebuild on the next get.
     */
    @Override
    public void setPropertyDescriptors(PropertyDescriptor[] value) {
        propertyDescriptors = value;
    }

    /**
     * Loads the bundle holding the short-description strings the first time it is needed and
     * caches it. Being a synchronized static method, it locks on the class, so concurrent first
     * callers load it only once. ResourceBundle.getBundle throws MissingResourceException when no
     * bundle with that base name exists; the field then stays null, and the next call tries again.
     */
    private static synchronized ResourceBundle _initResourceBundle() {
        if (mResourceBundle == null)
            mResourceBundle = ResourceBundle.getBundle ("atg.service.jdbc.JdbcBeanInfoResources");
        return mResourceBundle;
    }


    /**
     * Every generate method calls this first. Besides creating the shared helper, it guarantees
     * that mResourceBundle is loaded before any getString call in those methods. A missing bundle
     * throws here, outside the per-descriptor try blocks, so the calling getter fails outright
     * rather than returning partial results. The helper is a separate instance, created once and
     * reused, and sees the same static caches.
     */
    private SwitchingDataSourceBeanInfo getSwitchingDataSourceBeanInfo() {
        _initResourceBundle();
        if (mBeanInfo == null)
            mBeanInfo = new SwitchingDataSourceBeanInfo();
        return mBeanInfo;
    }

    /**
     * Creates a BeanDescriptor for SwitchingDataSource with no customizer class, stores it in the
     * shared field, then calls the inherited attribute merge. The merge's return value is not
     * used, so any effect it has must come through the helper or the shared fields.
     */
    private void generateBeanDescriptorData() {
        SwitchingDataSourceBeanInfo mbi = getSwitchingDataSourceBeanInfo();
        beanDescriptor = new BeanDescriptor(SwitchingDataSource.class);
        // The helper's setter writes the same static field that the line above assigned. Both
        // instances therefore already see the new descriptor before the merge runs.
        mbi.setBeanDescriptor(beanDescriptor);
        mergeSuperclassAttributeBeanInfos(SwitchingDataSource.class, mbi);
    }

    /**
     * Collects the single event set declared for SwitchingDataSource into a map keyed by event set
     * name. The map then goes to the inherited merge, whose result becomes the cached array.
     */
    private void generateEventSetDescriptorData() {
        SwitchingDataSourceBeanInfo mbi = getSwitchingDataSourceBeanInfo();
        ConcurrentHashMap<String,EventSetDescriptor> eventSetMap = new ConcurrentHashMap<String,EventSetDescriptor>();
        try {
            // The empty String array means no listener methods are described, only the add and
            // remove registration methods. The JDK constructor looks those two methods up on
            // SwitchingDataSource and throws IntrospectionException if either is absent. The catch
            // below reports that and leaves the map empty.
            EventSetDescriptor esd = new EventSetDescriptor (atg.service.jdbc.SwitchingDataSource.class, "switchingDataSourceEvent", atg.service.jdbc.SwitchingDataSourceEventListener.class, new String[]{}, "addSwitchingDataSourceEventListener", "removeSwitchingDataSourceEventListener");
            esd.setExpert (false);
            // The event set is marked hidden and not expert, which tells bean tools not to list it
            // for ordinary users.
            esd.setHidden(true);
            eventSetMap.put(esd.getName(), esd);
        } catch (Throwable t) {
            System.err.println("Error adding event descriptor atg.service.jdbc.SwitchingDataSource.switchingDataSourceEvent:");
            t.printStackTrace();
        }
        // Whatever the merge returns becomes the shared cache. If the block above failed, the
        // merge receives an empty map.
        eventSetDescriptors = mergeSuperclassEventSetBeanInfos(SwitchingDataSource.class, mbi, eventSetMap);
    }

    /**
     * Registers method descriptors one per try block, so a failed lookup or a missing resource key
     * drops only that entry. Six of them are visible: setDataSources, getDataSources,
     * setInitialDataSourceName, getInitialDataSourceName, getRepository and
     * getSwitchingDataSourceName. Only those six carry a method short description. All others are
     * hidden, and every entry is marked non-expert.
     */
    private void generateMethodDescriptorData() {
        // Keep this call first. It loads mResourceBundle, which the getString calls below read
        // directly. Without it, the first getString would throw NullPointerException whenever
        // nothing else had loaded the bundle, and each affected descriptor would be lost to its
        // catch block.
        SwitchingDataSourceBeanInfo mbi = getSwitchingDataSourceBeanInfo();
        // Keys come from the resolved Method rather than the bare name. A key built from the name
        // alone would let the three prepareNextDataSource overloads and the two prepareSwitch
        // overloads overwrite one another.
        ConcurrentHashMap<String,MethodDescriptor> methodMap =  new ConcurrentHashMap<String,MethodDescriptor>();
        
        try {
            // methodReferenceFor receives the class, the method name, a parameter-type name list
            // and a fourth value that is null in every method descriptor block. Here the list is
            // null. The Method it returns is wrapped by MethodDescriptor.
            MethodDescriptor md = new MethodDescriptor(methodReferenceFor(SwitchingDataSource.class, "getCurrentDataSource", null, null));
            md.setExpert(false);
            md.setHidden(true);
            // The key is derived from the Method the descriptor actually holds. It therefore
            // reflects what methodReferenceFor resolved, not the name string passed in.
            methodMap.put(methodSignature(md.getMethod()), md);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.service.jdbc.SwitchingDataSource.getCurrentDataSource:");
            t.printStackTrace();
        }
        
        try {
            MethodDescriptor md = new MethodDescriptor(methodReferenceFor(SwitchingDataSource.class, "getCurrentDataSourceName", null, null));
            md.setExpert(false);
            md.setHidden(true);
            methodMap.put(methodSignature(md.getMethod()), md);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.service.jdbc.SwitchingDataSource.getCurrentDataSourceName:");
            t.printStackTrace();
        }
        
        try {
            // ParameterDescriptors match parameters by position. Index 0 describes the single
            // ServiceMap argument, so the array length must equal the parameter count.
            ParameterDescriptor[] parameterDescriptors = new ParameterDescriptor[1];
            ParameterDescriptor pd = new ParameterDescriptor();
            pd.setName("pDataSources");
            // getString throws MissingResourceException for an absent key. That throw happens
            // inside this try, so the whole setDataSources descriptor is dropped, not just its
            // description.
            pd.setShortDescription(mResourceBundle.getString("SwitchingDataSource.setDataSources.param0.shortDescription"));
            parameterDescriptors[0] = pd;

            // Parameter types are given as fully qualified name strings rather than Class objects,
            // and the parameter descriptors are attached to the MethodDescriptor when it is built.
            MethodDescriptor md = new MethodDescriptor(methodReferenceFor(SwitchingDataSource.class, "setDataSources", new String[]{"atg.nucleus.ServiceMap"}, null), parameterDescriptors);
            md.setExpert(false);
            // One of the six visible methods. It pairs with the visible getDataSources below and
            // with the read-write dataSources property.
            md.setHidden(false);
            md.setShortDescription(mResourceBundle.getString("SwitchingDataSource.setDataSources.shortDescription"));
            methodMap.put(methodSignature(md.getMethod()), md);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.service.jdbc.SwitchingDataSource.setDataSources:");
            t.printStackTrace();
        }
        
        try {
            // Visible getter with its own description key. It is also the read method of the
            // dataSources property below.
            MethodDescriptor md = new MethodDescriptor(methodReferenceFor(SwitchingDataSource.class, "getDataSources", null, null));
            md.setExpert(false);
            md.setHidden(false);
            md.setShortDescription(mResourceBundle.getString("SwitchingDataSource.getDataSources.shortDescription"));
            methodMap.put(methodSignature(md.getMethod()), md);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.service.jdbc.SwitchingDataSource.getDataSources:");
            t.printStackTrace();
        }
        
        // Same shape as setDataSources: one String parameter named pInitialDataSourceName, a
        // parameter description and a method description. Either key missing drops the entry.
        try {
            ParameterDescriptor[] parameterDescriptors = new ParameterDescriptor[1];
            ParameterDescriptor pd = new ParameterDescriptor();
            pd.setName("pInitialDataSourceName");
            pd.setShortDescription(mResourceBundle.getString("SwitchingDataSource.setInitialDataSourceName.param0.shortDescription"));
            parameterDescriptors[0] = pd;

            MethodDescriptor md = new MethodDescriptor(methodReferenceFor(SwitchingDataSource.class, "setInitialDataSourceName", new String[]{"java.lang.String"}, null), parameterDescriptors);
            md.setExpert(false);
            md.setHidden(false);
            md.setShortDescription(mResourceBundle.getString("SwitchingDataSource.setInitialDataSourceName.shortDescription"));
            methodMap.put(methodSignature(md.getMethod()), md);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.service.jdbc.SwitchingDataSource.setInitialDataSourceName:");
            t.printStackTrace();
        }
        
        try {
            // Visible read side of initialDataSourceName, paired with the setter above in the
            // property list.
            MethodDescriptor md = new MethodDescriptor(methodReferenceFor(SwitchingDataSource.class, "getInitialDataSourceName", null, null));
            md.setExpert(false);
            md.setHidden(false);
            md.setShortDescription(mResourceBundle.getString("SwitchingDataSource.getInitialDataSourceName.shortDescription"));
            methodMap.put(methodSignature(md.getMethod()), md);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.service.jdbc.SwitchingDataSource.getInitialDataSourceName:");
            t.printStackTrace();
        }
        
        try {
            // Hidden entries without a short description read no bundle key, so only a failed
            // method lookup can drop them.
            MethodDescriptor md = new MethodDescriptor(methodReferenceFor(SwitchingDataSource.class, "getNextDataSource", null, null));
            md.setExpert(false);
            md.setHidden(true);
            methodMap.put(methodSignature(md.getMethod()), md);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.service.jdbc.SwitchingDataSource.getNextDataSource:");
            t.printStackTrace();
        }
        
        try {
            MethodDescriptor md = new MethodDescriptor(methodReferenceFor(SwitchingDataSource.class, "getNextDataSourceName", null, null));
            md.setExpert(false);
            md.setHidden(true);
            methodMap.put(methodSignature(md.getMethod()), md);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.service.jdbc.SwitchingDataSource.getNextDataSourceName:");
            t.printStackTrace();
        }
        
        try {
            // The boolean accessor uses the is prefix. The selectiveCacheInvalidationEnabled
            // property below names the same method as its read method.
            MethodDescriptor md = new MethodDescriptor(methodReferenceFor(SwitchingDataSource.class, "isSelectiveCacheInvalidationEnabled", null, null));
            md.setExpert(false);
            md.setHidden(true);
            methodMap.put(methodSignature(md.getMethod()), md);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.service.jdbc.SwitchingDataSource.isSelectiveCacheInvalidationEnabled:");
            t.printStackTrace();
        }
        
        // The setter is hidden while getRepository is visible, yet its parameter still reads a
        // description key. A missing key would therefore drop this hidden entry too.
        try {
            ParameterDescriptor[] parameterDescriptors = new ParameterDescriptor[1];
            ParameterDescriptor pd = new ParameterDescriptor();
            pd.setName("pRepository");
            pd.setShortDescription(mResourceBundle.getString("SwitchingDataSource.setRepository.param0.shortDescription"));
            parameterDescriptors[0] = pd;

            MethodDescriptor md = new MethodDescriptor(methodReferenceFor(SwitchingDataSource.class, "setRepository", new String[]{"atg.repository.MutableRepository"}, null), parameterDescriptors);
            md.setExpert(false);
            md.setHidden(true);
            methodMap.put(methodSignature(md.getMethod()), md);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.service.jdbc.SwitchingDataSource.setRepository:");
            t.printStackTrace();
        }
        
        try {
            // Visible and described, unlike setRepository above. The method flags are independent
            // of the repository property's own flags.
            MethodDescriptor md = new MethodDescriptor(methodReferenceFor(SwitchingDataSource.class, "getRepository", null, null));
            md.setExpert(false);
            md.setHidden(false);
            md.setShortDescription(mResourceBundle.getString("SwitchingDataSource.getRepository.shortDescription"));
            methodMap.put(methodSignature(md.getMethod()), md);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.service.jdbc.SwitchingDataSource.getRepository:");
            t.printStackTrace();
        }
        
        // Like setRepository, this setter is hidden but still reads a parameter description key.
        // The matching getter below is visible.
        try {
            ParameterDescriptor[] parameterDescriptors = new ParameterDescriptor[1];
            ParameterDescriptor pd = new ParameterDescriptor();
            pd.setName("pSwitchingDataSourceName");
            pd.setShortDescription(mResourceBundle.getString("SwitchingDataSource.setSwitchingDataSourceName.param0.shortDescription"));
            parameterDescriptors[0] = pd;

            MethodDescriptor md = new MethodDescriptor(methodReferenceFor(SwitchingDataSource.class, "setSwitchingDataSourceName", new String[]{"java.lang.String"}, null), parameterDescriptors);
            md.setExpert(false);
            md.setHidden(true);
            methodMap.put(methodSignature(md.getMethod()), md);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.service.jdbc.SwitchingDataSource.setSwitchingDataSourceName:");
            t.printStackTrace();
        }
        
        try {
            // Visible getter, and the read method of the visible switchingDataSourceName property.
            MethodDescriptor md = new MethodDescriptor(methodReferenceFor(SwitchingDataSource.class, "getSwitchingDataSourceName", null, null));
            md.setExpert(false);
            md.setHidden(false);
            md.setShortDescription(mResourceBundle.getString("SwitchingDataSource.getSwitchingDataSourceName.shortDescription"));
            methodMap.put(methodSignature(md.getMethod()), md);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.service.jdbc.SwitchingDataSource.getSwitchingDataSourceName:");
            t.printStackTrace();
        }
        
        // The parameter gets a name but no description, so this block reads nothing from the
        // bundle.
        try {
            ParameterDescriptor[] parameterDescriptors = new ParameterDescriptor[1];
            ParameterDescriptor pd = new ParameterDescriptor();
            pd.setName("pAccessBeforeStart");
            parameterDescriptors[0] = pd;

            // Primitive parameter types are named by their keyword, here boolean, in the same
            // string list as class names.
            MethodDescriptor md = new MethodDescriptor(methodReferenceFor(SwitchingDataSource.class, "setAccessBeforeStart", new String[]{"boolean"}, null), parameterDescriptors);
            md.setExpert(false);
            md.setHidden(true);
            methodMap.put(methodSignature(md.getMethod()), md);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.service.jdbc.SwitchingDataSource.setAccessBeforeStart:");
            t.printStackTrace();
        }
        
        try {
            MethodDescriptor md = new MethodDescriptor(methodReferenceFor(SwitchingDataSource.class, "isAccessBeforeStart", null, null));
            md.setExpert(false);
            md.setHidden(true);
            methodMap.put(methodSignature(md.getMethod()), md);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.service.jdbc.SwitchingDataSource.isAccessBeforeStart:");
            t.printStackTrace();
        }
        
        // getPathForDataSource and the next method both take one String named pName, with separate
        // description keys per method.
        try {
            ParameterDescriptor[] parameterDescriptors = new ParameterDescriptor[1];
            ParameterDescriptor pd = new ParameterDescriptor();
            pd.setName("pName");
            pd.setShortDescription(mResourceBundle.getString("SwitchingDataSource.getPathForDataSource.param0.shortDescription"));
            parameterDescriptors[0] = pd;

            MethodDescriptor md = new MethodDescriptor(methodReferenceFor(SwitchingDataSource.class, "getPathForDataSource", new String[]{"java.lang.String"}, null), parameterDescriptors);
            md.setExpert(false);
            md.setHidden(true);
            methodMap.put(methodSignature(md.getMethod()), md);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.service.jdbc.SwitchingDataSource.getPathForDataSource:");
            t.printStackTrace();
        }
        
        try {
            ParameterDescriptor[] parameterDescriptors = new ParameterDescriptor[1];
            ParameterDescriptor pd = new ParameterDescriptor();
            pd.setName("pName");
            pd.setShortDescription(mResourceBundle.getString("SwitchingDataSource.getInfoForDataSource.param0.shortDescription"));
            parameterDescriptors[0] = pd;

            MethodDescriptor md = new MethodDescriptor(methodReferenceFor(SwitchingDataSource.class, "getInfoForDataSource", new String[]{"java.lang.String"}, null), parameterDescriptors);
            md.setExpert(false);
            md.setHidden(true);
            methodMap.put(methodSignature(md.getMethod()), md);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.service.jdbc.SwitchingDataSource.getInfoForDataSource:");
            t.printStackTrace();
        }
        
        // The parameter is named l and has no description. These add and remove methods are the
        // same registration methods named in the event set, listed again here as hidden methods.
        try {
            ParameterDescriptor[] parameterDescriptors = new ParameterDescriptor[1];
            ParameterDescriptor pd = new ParameterDescriptor();
            pd.setName("l");
            parameterDescriptors[0] = pd;

            MethodDescriptor md = new MethodDescriptor(methodReferenceFor(SwitchingDataSource.class, "addSwitchingDataSourceEventListener", new String[]{"atg.service.jdbc.SwitchingDataSourceEventListener"}, null), parameterDescriptors);
            md.setExpert(false);
            md.setHidden(true);
            methodMap.put(methodSignature(md.getMethod()), md);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.service.jdbc.SwitchingDataSource.addSwitchingDataSourceEventListener:");
            t.printStackTrace();
        }
        
        try {
            ParameterDescriptor[] parameterDescriptors = new ParameterDescriptor[1];
            ParameterDescriptor pd = new ParameterDescriptor();
            pd.setName("l");
            parameterDescriptors[0] = pd;

            MethodDescriptor md = new MethodDescriptor(methodReferenceFor(SwitchingDataSource.class, "removeSwitchingDataSourceEventListener", new String[]{"atg.service.jdbc.SwitchingDataSourceEventListener"}, null), parameterDescriptors);
            md.setExpert(false);
            md.setHidden(true);
            methodMap.put(methodSignature(md.getMethod()), md);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.service.jdbc.SwitchingDataSource.removeSwitchingDataSourceEventListener:");
            t.printStackTrace();
        }
        
        // Listener accessors are hidden. The array getter and the count getter also back two
        // hidden read-only properties below.
        try {
            MethodDescriptor md = new MethodDescriptor(methodReferenceFor(SwitchingDataSource.class, "getSwitchingDataSourceEventListeners", null, null));
            md.setExpert(false);
            md.setHidden(true);
            methodMap.put(methodSignature(md.getMethod()), md);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.service.jdbc.SwitchingDataSource.getSwitchingDataSourceEventListeners:");
            t.printStackTrace();
        }
        
        try {
            MethodDescriptor md = new MethodDescriptor(methodReferenceFor(SwitchingDataSource.class, "getSwitchingDataSourceEventListenerCount", null, null));
            md.setExpert(false);
            md.setHidden(true);
            methodMap.put(methodSignature(md.getMethod()), md);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.service.jdbc.SwitchingDataSource.getSwitchingDataSourceEventListenerCount:");
            t.printStackTrace();
        }
        
        // hasListener takes the same listener type as the add and remove methods but reads a
        // parameter description key.
        try {
            ParameterDescriptor[] parameterDescriptors = new ParameterDescriptor[1];
            ParameterDescriptor pd = new ParameterDescriptor();
            pd.setName("pListener");
            pd.setShortDescription(mResourceBundle.getString("SwitchingDataSource.hasListener.param0.shortDescription"));
            parameterDescriptors[0] = pd;

            MethodDescriptor md = new MethodDescriptor(methodReferenceFor(SwitchingDataSource.class, "hasListener", new String[]{"atg.service.jdbc.SwitchingDataSourceEventListener"}, null), parameterDescriptors);
            md.setExpert(false);
            md.setHidden(true);
            methodMap.put(methodSignature(md.getMethod()), md);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.service.jdbc.SwitchingDataSource.hasListener:");
            t.printStackTrace();
        }
        
        // First of three prepareNextDataSource overloads. Their bundle keys embed the parameter
        // names in parentheses so that each overload's descriptions stay distinct.
        try {
            ParameterDescriptor[] parameterDescriptors = new ParameterDescriptor[1];
            ParameterDescriptor pd = new ParameterDescriptor();
            pd.setName("pName");
            pd.setShortDescription(mResourceBundle.getString("SwitchingDataSource.prepareNextDataSource(pName).param0.shortDescription"));
            parameterDescriptors[0] = pd;

            MethodDescriptor md = new MethodDescriptor(methodReferenceFor(SwitchingDataSource.class, "prepareNextDataSource", new String[]{"java.lang.String"}, null), parameterDescriptors);
            md.setExpert(false);
            md.setHidden(true);
            methodMap.put(methodSignature(md.getMethod()), md);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.service.jdbc.SwitchingDataSource.prepareNextDataSource:");
            t.printStackTrace();
        }
        
        // The String and boolean overload reads no bundle keys. Its two parameter descriptors fill
        // index 0 for pName and index 1 for pRevert, in declaration order.
        try {
            ParameterDescriptor[] parameterDescriptors = new ParameterDescriptor[2];
            ParameterDescriptor pd0 = new ParameterDescriptor();
            pd0.setName("pName");
            
            ParameterDescriptor pd1 = new ParameterDescriptor();
            pd1.setName("pRevert");
            parameterDescriptors[0] = pd0;
            parameterDescriptors[1] = pd1;

            MethodDescriptor md = new MethodDescriptor(methodReferenceFor(SwitchingDataSource.class, "prepareNextDataSource", new String[]{"java.lang.String", "boolean"}, null), parameterDescriptors);
            md.setExpert(false);
            md.setHidden(true);
            methodMap.put(methodSignature(md.getMethod()), md);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.service.jdbc.SwitchingDataSource.prepareNextDataSource:");
            t.printStackTrace();
        }
        
        // The third overload takes a String and an array. Both parameter descriptions use keys
        // that name the full parameter list.
        try {
            ParameterDescriptor[] parameterDescriptors = new ParameterDescriptor[2];
            ParameterDescriptor pd0 = new ParameterDescriptor();
            pd0.setName("pName");
            pd0.setShortDescription(mResourceBundle.getString("SwitchingDataSource.prepareNextDataSource(pName,pSelectiveCacheInvalidationEvents).param0.shortDescription"));
            
            ParameterDescriptor pd1 = new ParameterDescriptor();
            pd1.setName("pSelectiveCacheInvalidationEvents");
            pd1.setShortDescription(mResourceBundle.getString("SwitchingDataSource.prepareNextDataSource(pName,pSelectiveCacheInvalidationEvents).param1.shortDescription"));
            parameterDescriptors[0] = pd0;
            parameterDescriptors[1] = pd1;

            // Array parameter types are written with a [] suffix on the element's qualified class
            // name.
            MethodDescriptor md = new MethodDescriptor(methodReferenceFor(SwitchingDataSource.class, "prepareNextDataSource", new String[]{"java.lang.String", "atg.adapter.gsa.SelectiveCacheInvalidationEvent[]"}, null), parameterDescriptors);
            md.setExpert(false);
            md.setHidden(true);
            methodMap.put(methodSignature(md.getMethod()), md);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.service.jdbc.SwitchingDataSource.prepareNextDataSource:");
            t.printStackTrace();
        }
        
        // performSwitch and doStartService are listed with a null parameter list, hidden and
        // without descriptions, so no bundle access can drop them.
        try {
            MethodDescriptor md = new MethodDescriptor(methodReferenceFor(SwitchingDataSource.class, "performSwitch", null, null));
            md.setExpert(false);
            md.setHidden(true);
            methodMap.put(methodSignature(md.getMethod()), md);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.service.jdbc.SwitchingDataSource.performSwitch:");
            t.printStackTrace();
        }
        
        try {
            MethodDescriptor md = new MethodDescriptor(methodReferenceFor(SwitchingDataSource.class, "doStartService", null, null));
            md.setExpert(false);
            md.setHidden(true);
            methodMap.put(methodSignature(md.getMethod()), md);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.service.jdbc.SwitchingDataSource.doStartService:");
            t.printStackTrace();
        }
        
        // The data store name and data store accessors that follow are all hidden method entries.
        // Each also serves as the read method of a hidden read-only property below.
        try {
            MethodDescriptor md = new MethodDescriptor(methodReferenceFor(SwitchingDataSource.class, "getDataStoreNames", null, null));
            md.setExpert(false);
            md.setHidden(true);
            methodMap.put(methodSignature(md.getMethod()), md);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.service.jdbc.SwitchingDataSource.getDataStoreNames:");
            t.printStackTrace();
        }
        
        try {
            MethodDescriptor md = new MethodDescriptor(methodReferenceFor(SwitchingDataSource.class, "getDataStores", null, null));
            md.setExpert(false);
            md.setHidden(true);
            methodMap.put(methodSignature(md.getMethod()), md);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.service.jdbc.SwitchingDataSource.getDataStores:");
            t.printStackTrace();
        }
        
        try {
            MethodDescriptor md = new MethodDescriptor(methodReferenceFor(SwitchingDataSource.class, "getLiveDataStoreName", null, null));
            md.setExpert(false);
            md.setHidden(true);
            methodMap.put(methodSignature(md.getMethod()), md);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.service.jdbc.SwitchingDataSource.getLiveDataStoreName:");
            t.printStackTrace();
        }
        
        try {
            MethodDescriptor md = new MethodDescriptor(methodReferenceFor(SwitchingDataSource.class, "getLiveDataStore", null, null));
            md.setExpert(false);
            md.setHidden(true);
            methodMap.put(methodSignature(md.getMethod()), md);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.service.jdbc.SwitchingDataSource.getLiveDataStore:");
            t.printStackTrace();
        }
        
        try {
            MethodDescriptor md = new MethodDescriptor(methodReferenceFor(SwitchingDataSource.class, "getStagingDataStoreName", null, null));
            md.setExpert(false);
            md.setHidden(true);
            methodMap.put(methodSignature(md.getMethod()), md);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.service.jdbc.SwitchingDataSource.getStagingDataStoreName:");
            t.printStackTrace();
        }
        
        try {
            MethodDescriptor md = new MethodDescriptor(methodReferenceFor(SwitchingDataSource.class, "getStagingDataStore", null, null));
            md.setExpert(false);
            md.setHidden(true);
            methodMap.put(methodSignature(md.getMethod()), md);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.service.jdbc.SwitchingDataSource.getStagingDataStore:");
            t.printStackTrace();
        }
        
        // Two prepareSwitch overloads follow: one looked up with a null parameter list, one with
        // an event array. Signature keys keep both in the map.
        try {
            MethodDescriptor md = new MethodDescriptor(methodReferenceFor(SwitchingDataSource.class, "prepareSwitch", null, null));
            md.setExpert(false);
            md.setHidden(true);
            methodMap.put(methodSignature(md.getMethod()), md);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.service.jdbc.SwitchingDataSource.prepareSwitch:");
            t.printStackTrace();
        }
        
        // Reuses the parenthesised key style of the overloaded prepareNextDataSource entries for
        // its single parameter description.
        try {
            ParameterDescriptor[] parameterDescriptors = new ParameterDescriptor[1];
            ParameterDescriptor pd = new ParameterDescriptor();
            pd.setName("pSelectiveCacheInvalidationEvents");
            pd.setShortDescription(mResourceBundle.getString("SwitchingDataSource.prepareSwitch(pSelectiveCacheInvalidationEvents).param0.shortDescription"));
            parameterDescriptors[0] = pd;

            MethodDescriptor md = new MethodDescriptor(methodReferenceFor(SwitchingDataSource.class, "prepareSwitch", new String[]{"atg.adapter.gsa.SelectiveCacheInvalidationEvent[]"}, null), parameterDescriptors);
            md.setExpert(false);
            md.setHidden(true);
            methodMap.put(methodSignature(md.getMethod()), md);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.service.jdbc.SwitchingDataSource.prepareSwitch:");
            t.printStackTrace();
        }
        
        // revertPrepareSwitch is hidden and reads no bundle key.
        try {
            MethodDescriptor md = new MethodDescriptor(methodReferenceFor(SwitchingDataSource.class, "revertPrepareSwitch", null, null));
            md.setExpert(false);
            md.setHidden(true);
            methodMap.put(methodSignature(md.getMethod()), md);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.service.jdbc.SwitchingDataSource.revertPrepareSwitch:");
            t.printStackTrace();
        }
        
        // The log writer and login timeout getter and setter pairs are each hidden, and each pair
        // also forms a hidden read-write property below.
        try {
            MethodDescriptor md = new MethodDescriptor(methodReferenceFor(SwitchingDataSource.class, "getLogWriter", null, null));
            md.setExpert(false);
            md.setHidden(true);
            methodMap.put(methodSignature(md.getMethod()), md);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.service.jdbc.SwitchingDataSource.getLogWriter:");
            t.printStackTrace();
        }
        
        try {
            ParameterDescriptor[] parameterDescriptors = new ParameterDescriptor[1];
            ParameterDescriptor pd = new ParameterDescriptor();
            pd.setName("pWriter");
            parameterDescriptors[0] = pd;

            MethodDescriptor md = new MethodDescriptor(methodReferenceFor(SwitchingDataSource.class, "setLogWriter", new String[]{"java.io.PrintWriter"}, null), parameterDescriptors);
            md.setExpert(false);
            md.setHidden(true);
            methodMap.put(methodSignature(md.getMethod()), md);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.service.jdbc.SwitchingDataSource.setLogWriter:");
            t.printStackTrace();
        }
        
        try {
            MethodDescriptor md = new MethodDescriptor(methodReferenceFor(SwitchingDataSource.class, "getLoginTimeout", null, null));
            md.setExpert(false);
            md.setHidden(true);
            methodMap.put(methodSignature(md.getMethod()), md);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.service.jdbc.SwitchingDataSource.getLoginTimeout:");
            t.printStackTrace();
        }
        
        // int is named as a primitive keyword. The parameter pSeconds carries no description.
        try {
            ParameterDescriptor[] parameterDescriptors = new ParameterDescriptor[1];
            ParameterDescriptor pd = new ParameterDescriptor();
            pd.setName("pSeconds");
            parameterDescriptors[0] = pd;

            MethodDescriptor md = new MethodDescriptor(methodReferenceFor(SwitchingDataSource.class, "setLoginTimeout", new String[]{"int"}, null), parameterDescriptors);
            md.setExpert(false);
            md.setHidden(true);
            methodMap.put(methodSignature(md.getMethod()), md);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.service.jdbc.SwitchingDataSource.setLoginTimeout:");
            t.printStackTrace();
        }
        
        // unwrap and isWrapperFor each take a java.lang.Class parameter named pInterface and read
        // a parameter description key.
        try {
            ParameterDescriptor[] parameterDescriptors = new ParameterDescriptor[1];
            ParameterDescriptor pd = new ParameterDescriptor();
            pd.setName("pInterface");
            pd.setShortDescription(mResourceBundle.getString("SwitchingDataSource.unwrap.param0.shortDescription"));
            parameterDescriptors[0] = pd;

            MethodDescriptor md = new MethodDescriptor(methodReferenceFor(SwitchingDataSource.class, "unwrap", new String[]{"java.lang.Class"}, null), parameterDescriptors);
            md.setExpert(false);
            md.setHidden(true);
            methodMap.put(methodSignature(md.getMethod()), md);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.service.jdbc.SwitchingDataSource.unwrap:");
            t.printStackTrace();
        }
        
        try {
            ParameterDescriptor[] parameterDescriptors = new ParameterDescriptor[1];
            ParameterDescriptor pd = new ParameterDescriptor();
            pd.setName("pInterface");
            pd.setShortDescription(mResourceBundle.getString("SwitchingDataSource.isWrapperFor.param0.shortDescription"));
            parameterDescriptors[0] = pd;

            MethodDescriptor md = new MethodDescriptor(methodReferenceFor(SwitchingDataSource.class, "isWrapperFor", new String[]{"java.lang.Class"}, null), parameterDescriptors);
            md.setExpert(false);
            md.setHidden(true);
            methodMap.put(methodSignature(md.getMethod()), md);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.service.jdbc.SwitchingDataSource.isWrapperFor:");
            t.printStackTrace();
        }
        
        // Last method entry. It is also the read method of the hidden parentLogger property.
        try {
            MethodDescriptor md = new MethodDescriptor(methodReferenceFor(SwitchingDataSource.class, "getParentLogger", null, null));
            md.setExpert(false);
            md.setHidden(true);
            methodMap.put(methodSignature(md.getMethod()), md);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.service.jdbc.SwitchingDataSource.getParentLogger:");
            t.printStackTrace();
        }
        // The merge result, built from this map and the helper, becomes the shared cache returned
        // by getMethodDescriptors.
        methodDescriptors = mergeSuperclassMethodBeanInfos(SwitchingDataSource.class, mbi, methodMap);
    }

    /**
     * Builds 21 property descriptors. Those given a null write method are read-only. Only
     * dataSources, switchingDataSourceName, initialDataSourceName and repository are visible with
     * a description; all others are hidden. Every property is unbound, unconstrained, non-expert
     * and has no editor class.
     */
    private void generatePropertyDescriptorData() {
        SwitchingDataSourceBeanInfo mbi = getSwitchingDataSourceBeanInfo();
        // Keyed by property name. All 21 names here differ, but a repeated name would keep only
        // the last descriptor put.
        ConcurrentHashMap<String,PropertyDescriptor> propertyMap =  new ConcurrentHashMap<String,PropertyDescriptor>();
        
        try {
            // In property blocks, the fourth methodReferenceFor argument carries the return type
            // name, String here for the getter. The write method is null, so the property is
            // read-only. The JDK constructor throws IntrospectionException for a read method that
            // takes arguments or returns void, and the catch reports that.
            PropertyDescriptor pd = new PropertyDescriptor("liveDataStoreName", methodReferenceFor(SwitchingDataSource.class, "getLiveDataStoreName", null, "java.lang.String"), null);
            // Not bound and not constrained means the descriptor declares no PropertyChangeEvent
            // or veto notifications. A null editor class sets no explicit editor for the property.
            pd.setBound(false);
            pd.setConstrained(false);
            pd.setPropertyEditorClass(null);
            pd.setExpert(false);
            pd.setHidden(true);
            propertyMap.put(pd.getName(), pd);
        } catch (Throwable t) {
            System.err.println("Error adding property descriptor atg.service.jdbc.SwitchingDataSource.liveDataStoreName:");
            t.printStackTrace();
        }
        
        try {
            // Read-only int property backed by the listener count getter. Primitive return types
            // are named by keyword.
            PropertyDescriptor pd = new PropertyDescriptor("switchingDataSourceEventListenerCount", methodReferenceFor(SwitchingDataSource.class, "getSwitchingDataSourceEventListenerCount", null, "int"), null);
            pd.setBound(false);
            pd.setConstrained(false);
            pd.setPropertyEditorClass(null);
            pd.setExpert(false);
            pd.setHidden(true);
            propertyMap.put(pd.getName(), pd);
        } catch (Throwable t) {
            System.err.println("Error adding property descriptor atg.service.jdbc.SwitchingDataSource.switchingDataSourceEventListenerCount:");
            t.printStackTrace();
        }
        
        try {
            PropertyDescriptor pd = new PropertyDescriptor("selectiveCacheInvalidationEnabled", methodReferenceFor(SwitchingDataSource.class, "isSelectiveCacheInvalidationEnabled", null, "boolean"), null);
            pd.setBound(false);
            pd.setConstrained(false);
            pd.setPropertyEditorClass(null);
            pd.setExpert(false);
            pd.setHidden(true);
            propertyMap.put(pd.getName(), pd);
        } catch (Throwable t) {
            System.err.println("Error adding property descriptor atg.service.jdbc.SwitchingDataSource.selectiveCacheInvalidationEnabled:");
            t.printStackTrace();
        }
        
        try {
            // stagingDataStore is typed java.lang.Object, like liveDataStore further down.
            PropertyDescriptor pd = new PropertyDescriptor("stagingDataStore", methodReferenceFor(SwitchingDataSource.class, "getStagingDataStore", null, "java.lang.Object"), null);
            pd.setBound(false);
            pd.setConstrained(false);
            pd.setPropertyEditorClass(null);
            pd.setExpert(false);
            pd.setHidden(true);
            propertyMap.put(pd.getName(), pd);
        } catch (Throwable t) {
            System.err.println("Error adding property descriptor atg.service.jdbc.SwitchingDataSource.stagingDataStore:");
            t.printStackTrace();
        }
        
        try {
            // For a read-write property, the JDK checks that the setter's single parameter type
            // matches the getter's return type, ServiceMap on both sides here. A mismatch throws
            // IntrospectionException and the property is skipped. The setter's return type is
            // given as void.
            PropertyDescriptor pd = new PropertyDescriptor("dataSources", methodReferenceFor(SwitchingDataSource.class, "getDataSources", null, "atg.nucleus.ServiceMap"), methodReferenceFor(SwitchingDataSource.class, "setDataSources", new String[]{"atg.nucleus.ServiceMap"}, "void"));
            pd.setBound(false);
            pd.setConstrained(false);
            pd.setPropertyEditorClass(null);
            pd.setExpert(false);
            pd.setHidden(false);
            // Visible property whose description key is separate from the method-level keys used
            // for getDataSources and setDataSources.
            pd.setShortDescription(mResourceBundle.getString("SwitchingDataSource.dataSources.shortDescription"));
            propertyMap.put(pd.getName(), pd);
        } catch (Throwable t) {
            System.err.println("Error adding property descriptor atg.service.jdbc.SwitchingDataSource.dataSources:");
            t.printStackTrace();
        }
        
        try {
            // Read-write but hidden. It pairs the int getter with the int setter, whose types must
            // agree for the constructor to succeed.
            PropertyDescriptor pd = new PropertyDescriptor("loginTimeout", methodReferenceFor(SwitchingDataSource.class, "getLoginTimeout", null, "int"), methodReferenceFor(SwitchingDataSource.class, "setLoginTimeout", new String[]{"int"}, "void"));
            pd.setBound(false);
            pd.setConstrained(false);
            pd.setPropertyEditorClass(null);
            pd.setExpert(false);
            pd.setHidden(true);
            propertyMap.put(pd.getName(), pd);
        } catch (Throwable t) {
            System.err.println("Error adding property descriptor atg.service.jdbc.SwitchingDataSource.loginTimeout:");
            t.printStackTrace();
        }
        
        try {
            // Visible read-write property, even though its setter's method descriptor above is
            // hidden; the two flags are set independently.
            PropertyDescriptor pd = new PropertyDescriptor("switchingDataSourceName", methodReferenceFor(SwitchingDataSource.class, "getSwitchingDataSourceName", null, "java.lang.String"), methodReferenceFor(SwitchingDataSource.class, "setSwitchingDataSourceName", new String[]{"java.lang.String"}, "void"));
            pd.setBound(false);
            pd.setConstrained(false);
            pd.setPropertyEditorClass(null);
            pd.setExpert(false);
            pd.setHidden(false);
            pd.setShortDescription(mResourceBundle.getString("SwitchingDataSource.switchingDataSourceName.shortDescription"));
            propertyMap.put(pd.getName(), pd);
        } catch (Throwable t) {
            System.err.println("Error adding property descriptor atg.service.jdbc.SwitchingDataSource.switchingDataSourceName:");
            t.printStackTrace();
        }
        
        try {
            // Array return types use the [] suffix, here Object[].
            PropertyDescriptor pd = new PropertyDescriptor("dataStores", methodReferenceFor(SwitchingDataSource.class, "getDataStores", null, "java.lang.Object[]"), null);
            pd.setBound(false);
            pd.setConstrained(false);
            pd.setPropertyEditorClass(null);
            pd.setExpert(false);
            pd.setHidden(true);
            propertyMap.put(pd.getName(), pd);
        } catch (Throwable t) {
            System.err.println("Error adding property descriptor atg.service.jdbc.SwitchingDataSource.dataStores:");
            t.printStackTrace();
        }
        
        try {
            PropertyDescriptor pd = new PropertyDescriptor("stagingDataStoreName", methodReferenceFor(SwitchingDataSource.class, "getStagingDataStoreName", null, "java.lang.String"), null);
            pd.setBound(false);
            pd.setConstrained(false);
            pd.setPropertyEditorClass(null);
            pd.setExpert(false);
            pd.setHidden(true);
            propertyMap.put(pd.getName(), pd);
        } catch (Throwable t) {
            System.err.println("Error adding property descriptor atg.service.jdbc.SwitchingDataSource.stagingDataStoreName:");
            t.printStackTrace();
        }
        
        try {
            // Hidden read-write property, with PrintWriter as both the getter's return type and
            // the setter's parameter type.
            PropertyDescriptor pd = new PropertyDescriptor("logWriter", methodReferenceFor(SwitchingDataSource.class, "getLogWriter", null, "java.io.PrintWriter"), methodReferenceFor(SwitchingDataSource.class, "setLogWriter", new String[]{"java.io.PrintWriter"}, "void"));
            pd.setBound(false);
            pd.setConstrained(false);
            pd.setPropertyEditorClass(null);
            pd.setExpert(false);
            pd.setHidden(true);
            propertyMap.put(pd.getName(), pd);
        } catch (Throwable t) {
            System.err.println("Error adding property descriptor atg.service.jdbc.SwitchingDataSource.logWriter:");
            t.printStackTrace();
        }
        
        try {
            // The read method uses the is prefix, which the JDK accepts for a boolean property.
            // The setter takes a boolean to match.
            PropertyDescriptor pd = new PropertyDescriptor("accessBeforeStart", methodReferenceFor(SwitchingDataSource.class, "isAccessBeforeStart", null, "boolean"), methodReferenceFor(SwitchingDataSource.class, "setAccessBeforeStart", new String[]{"boolean"}, "void"));
            pd.setBound(false);
            pd.setConstrained(false);
            pd.setPropertyEditorClass(null);
            pd.setExpert(false);
            pd.setHidden(true);
            propertyMap.put(pd.getName(), pd);
        } catch (Throwable t) {
            System.err.println("Error adding property descriptor atg.service.jdbc.SwitchingDataSource.accessBeforeStart:");
            t.printStackTrace();
        }
        
        try {
            // Visible read-write property backed by the two visible initialDataSourceName accessor
            // methods.
            PropertyDescriptor pd = new PropertyDescriptor("initialDataSourceName", methodReferenceFor(SwitchingDataSource.class, "getInitialDataSourceName", null, "java.lang.String"), methodReferenceFor(SwitchingDataSource.class, "setInitialDataSourceName", new String[]{"java.lang.String"}, "void"));
            pd.setBound(false);
            pd.setConstrained(false);
            pd.setPropertyEditorClass(null);
            pd.setExpert(false);
            pd.setHidden(false);
            pd.setShortDescription(mResourceBundle.getString("SwitchingDataSource.initialDataSourceName.shortDescription"));
            propertyMap.put(pd.getName(), pd);
        } catch (Throwable t) {
            System.err.println("Error adding property descriptor atg.service.jdbc.SwitchingDataSource.initialDataSourceName:");
            t.printStackTrace();
        }
        
        try {
            // Read-only property whose getter returns java.util.logging.Logger.
            PropertyDescriptor pd = new PropertyDescriptor("parentLogger", methodReferenceFor(SwitchingDataSource.class, "getParentLogger", null, "java.util.logging.Logger"), null);
            pd.setBound(false);
            pd.setConstrained(false);
            pd.setPropertyEditorClass(null);
            pd.setExpert(false);
            pd.setHidden(true);
            propertyMap.put(pd.getName(), pd);
        } catch (Throwable t) {
            System.err.println("Error adding property descriptor atg.service.jdbc.SwitchingDataSource.parentLogger:");
            t.printStackTrace();
        }
        
        try {
            // nextDataSourceName and nextDataSource are both hidden and read-only. The second
            // returns javax.sql.DataSource.
            PropertyDescriptor pd = new PropertyDescriptor("nextDataSourceName", methodReferenceFor(SwitchingDataSource.class, "getNextDataSourceName", null, "java.lang.String"), null);
            pd.setBound(false);
            pd.setConstrained(false);
            pd.setPropertyEditorClass(null);
            pd.setExpert(false);
            pd.setHidden(true);
            propertyMap.put(pd.getName(), pd);
        } catch (Throwable t) {
            System.err.println("Error adding property descriptor atg.service.jdbc.SwitchingDataSource.nextDataSourceName:");
            t.printStackTrace();
        }
        
        try {
            PropertyDescriptor pd = new PropertyDescriptor("nextDataSource", methodReferenceFor(SwitchingDataSource.class, "getNextDataSource", null, "javax.sql.DataSource"), null);
            pd.setBound(false);
            pd.setConstrained(false);
            pd.setPropertyEditorClass(null);
            pd.setExpert(false);
            pd.setHidden(true);
            propertyMap.put(pd.getName(), pd);
        } catch (Throwable t) {
            System.err.println("Error adding property descriptor atg.service.jdbc.SwitchingDataSource.nextDataSource:");
            t.printStackTrace();
        }
        
        try {
            // Read-only Object-typed counterpart of the liveDataStoreName property at the top of
            // this method.
            PropertyDescriptor pd = new PropertyDescriptor("liveDataStore", methodReferenceFor(SwitchingDataSource.class, "getLiveDataStore", null, "java.lang.Object"), null);
            pd.setBound(false);
            pd.setConstrained(false);
            pd.setPropertyEditorClass(null);
            pd.setExpert(false);
            pd.setHidden(true);
            propertyMap.put(pd.getName(), pd);
        } catch (Throwable t) {
            System.err.println("Error adding property descriptor atg.service.jdbc.SwitchingDataSource.liveDataStore:");
            t.printStackTrace();
        }
        
        try {
            // Visible read-write property, although the setRepository method descriptor is hidden;
            // flags on methods and on properties are independent.
            PropertyDescriptor pd = new PropertyDescriptor("repository", methodReferenceFor(SwitchingDataSource.class, "getRepository", null, "atg.repository.MutableRepository"), methodReferenceFor(SwitchingDataSource.class, "setRepository", new String[]{"atg.repository.MutableRepository"}, "void"));
            pd.setBound(false);
            pd.setConstrained(false);
            pd.setPropertyEditorClass(null);
            pd.setExpert(false);
            pd.setHidden(false);
            pd.setShortDescription(mResourceBundle.getString("SwitchingDataSource.repository.shortDescription"));
            propertyMap.put(pd.getName(), pd);
        } catch (Throwable t) {
            System.err.println("Error adding property descriptor atg.service.jdbc.SwitchingDataSource.repository:");
            t.printStackTrace();
        }
        
        try {
            // currentDataSource and currentDataSourceName are hidden and read-only, each backed by
            // a hidden getter registered above.
            PropertyDescriptor pd = new PropertyDescriptor("currentDataSource", methodReferenceFor(SwitchingDataSource.class, "getCurrentDataSource", null, "javax.sql.DataSource"), null);
            pd.setBound(false);
            pd.setConstrained(false);
            pd.setPropertyEditorClass(null);
            pd.setExpert(false);
            pd.setHidden(true);
            propertyMap.put(pd.getName(), pd);
        } catch (Throwable t) {
            System.err.println("Error adding property descriptor atg.service.jdbc.SwitchingDataSource.currentDataSource:");
            t.printStackTrace();
        }
        
        try {
            // The listener array type is named with a [] suffix on the listener interface's
            // qualified name.
            PropertyDescriptor pd = new PropertyDescriptor("switchingDataSourceEventListeners", methodReferenceFor(SwitchingDataSource.class, "getSwitchingDataSourceEventListeners", null, "atg.service.jdbc.SwitchingDataSourceEventListener[]"), null);
            pd.setBound(false);
            pd.setConstrained(false);
            pd.setPropertyEditorClass(null);
            pd.setExpert(false);
            pd.setHidden(true);
            propertyMap.put(pd.getName(), pd);
        } catch (Throwable t) {
            System.err.println("Error adding property descriptor atg.service.jdbc.SwitchingDataSource.switchingDataSourceEventListeners:");
            t.printStackTrace();
        }
        
        try {
            PropertyDescriptor pd = new PropertyDescriptor("currentDataSourceName", methodReferenceFor(SwitchingDataSource.class, "getCurrentDataSourceName", null, "java.lang.String"), null);
            pd.setBound(false);
            pd.setConstrained(false);
            pd.setPropertyEditorClass(null);
            pd.setExpert(false);
            pd.setHidden(true);
            propertyMap.put(pd.getName(), pd);
        } catch (Throwable t) {
            System.err.println("Error adding property descriptor atg.service.jdbc.SwitchingDataSource.currentDataSourceName:");
            t.printStackTrace();
        }
        
        try {
            // Last property: a read-only String[] backed by the hidden getDataStoreNames method.
            PropertyDescriptor pd = new PropertyDescriptor("dataStoreNames", methodReferenceFor(SwitchingDataSource.class, "getDataStoreNames", null, "java.lang.String[]"), null);
            pd.setBound(false);
            pd.setConstrained(false);
            pd.setPropertyEditorClass(null);
            pd.setExpert(false);
            pd.setHidden(true);
            propertyMap.put(pd.getName(), pd);
        } catch (Throwable t) {
            System.err.println("Error adding property descriptor atg.service.jdbc.SwitchingDataSource.dataStoreNames:");
            t.printStackTrace();
        }
        // The merge result, built from this map and the helper, becomes the shared property cache.
        propertyDescriptors = mergeSuperclassPropertyBeanInfos(SwitchingDataSource.class, mbi, propertyMap);
    }

    /**
     * Created once by getSwitchingDataSourceBeanInfo and passed to every inherited merge call.
     */
    static SwitchingDataSourceBeanInfo mBeanInfo;
    /**
     * Each of these four caches is filled lazily by its generate method and stays null until its
     * getter first runs.
     */
    static BeanDescriptor beanDescriptor;
    static EventSetDescriptor[] eventSetDescriptors;
    static MethodDescriptor[] methodDescriptors;
    static PropertyDescriptor[] propertyDescriptors;
    /**
     * Set only through _initResourceBundle and read directly by the getString calls in the
     * generate methods.
     */
    static ResourceBundle mResourceBundle;
}
