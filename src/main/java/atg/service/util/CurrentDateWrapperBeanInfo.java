/*
 * Supplies JavaBeans introspection metadata for CurrentDateWrapper: a bean descriptor, event sets,
 * method descriptors and property descriptors. Each is built by its getter on first request and
 * then kept in a static field shared by every instance of this class. Each generator first calls
 * getCurrentDateWrapperBeanInfo, which loads the resource bundle and creates one cached instance.
 * That instance is handed to the inherited mergeSuperclass helpers along with a map of the
 * descriptors built here. Visible members get short descriptions from the bundle, hidden ones get
 * none, and a descriptor that fails to build is reported on standard error and left out while the
 * others are still built.
 */
package atg.service.util;

import atg.beaninfo.GeneratedBeanInfo;

import java.beans.BeanDescriptor;
import java.beans.EventSetDescriptor;
import java.beans.MethodDescriptor;
import java.beans.ParameterDescriptor;
import java.beans.PropertyDescriptor;
import java.util.ResourceBundle;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Depends on inherited helpers from GeneratedBeanInfo: methodReferenceFor, methodSignature and the
 * four mergeSuperclass...BeanInfos methods. Their results go straight into the static caches
 * below, so this class only decides which members are described, which are hidden and which bundle
 * keys supply their text.
 */
public class CurrentDateWrapperBeanInfo
extends GeneratedBeanInfo {
    public static String beanInfoGeneratorVersion = "$Id$";
    /**
     * The one instance handed to every merge helper as its target. It is created lazily by
     * getCurrentDateWrapperBeanInfo and is distinct from whatever instance the introspector
     * happens to call the getters on.
     */
    static CurrentDateWrapperBeanInfo mBeanInfo = null;
    /**
     * Null means not generated yet. getBeanDescriptor tests exactly this, so storing null through
     * setBeanDescriptor makes the next get rebuild the descriptor from scratch.
     */
    static BeanDescriptor beanDescriptor = null;
    /**
     * Filled from the superclass merge only, since this class adds no event sets of its own. If
     * the merge returns null, the field stays null and every call to getEventSetDescriptors runs
     * the generator again.
     */
    static EventSetDescriptor[] eventSetDescriptors = null;
    /**
     * Holds the merged array built by generateMethodDescriptorData. It is shared by all instances,
     * so a setMethodDescriptors call on any instance changes what every instance returns.
     */
    static MethodDescriptor[] methodDescriptors = null;
    /**
     * Holds the merged array built by generatePropertyDescriptorData. Like the other caches, it is
     * rebuilt only while it is null.
     */
    static PropertyDescriptor[] propertyDescriptors = null;
    /**
     * Loaded once by _initResourceBundle. Every getString call in the generators reads this field
     * directly, so it must be non-null before any descriptor with a short description is built.
     */
    static ResourceBundle mResourceBundle = null;

    /**
     * The check and the assignment run under the class lock, so concurrent first callers load the
     * bundle only once. A missing bundle makes getBundle throw MissingResourceException, which is
     * not caught here. It escapes through the generator and the public getter that triggered it,
     * because the call sits outside the per-descriptor try blocks.
     */
    private static synchronized ResourceBundle _initResourceBundle() {
        // Once the field is set it is never reassigned here, so later calls just return the cached
        // bundle.
        if (mResourceBundle == null) {
            mResourceBundle = ResourceBundle.getBundle("atg.service.util.UtilBeanInfoResources");
        }
        return mResourceBundle;
    }

    /**
     * Ensures the two preconditions of every generator: the bundle is loaded and the shared target
     * instance exists. Each generate method calls it first; if that call were dropped,
     * mResourceBundle could still be null and every getString would throw NullPointerException.
     * Each of those would be swallowed by its catch, leaving the affected descriptors out of the
     * result.
     */
    private CurrentDateWrapperBeanInfo getCurrentDateWrapperBeanInfo() {
        // the descriptor generators read their descriptions from this bundle
        CurrentDateWrapperBeanInfo._initResourceBundle();
        // Created on first use and reused afterwards, so all four generators merge into the same
        // object.
        if (mBeanInfo == null) {
            mBeanInfo = new CurrentDateWrapperBeanInfo();
        }
        return mBeanInfo;
    }

    /**
     * Builds the bean-level descriptor and lets the superclass helper merge inherited attributes
     * into the shared instance.
     */
    private void generateBeanDescriptorData() {
        CurrentDateWrapperBeanInfo descriptorData = this.getCurrentDateWrapperBeanInfo();
        // The static is assigned before the merge runs, so code reached from the merge that calls
        // getBeanDescriptor sees a non-null value instead of re-entering this generator.
        beanDescriptor = new BeanDescriptor(CurrentDateWrapper.class);
        // setBeanDescriptor is overridden below to write the same static field, so this stores the
        // object just created a second time rather than keeping a separate per-instance copy.
        descriptorData.setBeanDescriptor(beanDescriptor);
        // The helper's result is not used; any attributes it merges must land on descriptorData or
        // on the already cached beanDescriptor.
        this.mergeSuperclassAttributeBeanInfos(CurrentDateWrapper.class, descriptorData);
    }

    /**
     * Contributes no event sets of its own: the map passed to the merge is empty, so the cached
     * array is whatever the superclass helper returns.
     */
    private void generateEventSetDescriptorData() {
        CurrentDateWrapperBeanInfo eventDescriptorData = this.getCurrentDateWrapperBeanInfo();
        // Keyed by event set name only by convention of the helper; nothing is put into it here,
        // and a ConcurrentHashMap would reject null keys or values if anything were.
        ConcurrentHashMap<String, EventSetDescriptor> eventMap = new ConcurrentHashMap<String, EventSetDescriptor>();
        // A null return leaves the cache null, so getEventSetDescriptors would call this generator
        // again on every request.
        eventSetDescriptors = this.mergeSuperclassEventSetBeanInfos(CurrentDateWrapper.class, eventDescriptorData, eventMap);
    }

    /**
     * Describes the accessors of CurrentDateWrapper one by one, each in its own try block. For
     * example, if the bundle lacks "CurrentDateWrapper.getYear.shortDescription", only getYear is
     * reported and omitted, and the remaining methods still reach the map. Hidden entries carry no
     * short description; visible ones read "CurrentDateWrapper.<method>.shortDescription".
     */
    private void generateMethodDescriptorData() {
        CurrentDateWrapperBeanInfo methodDescriptorData = this.getCurrentDateWrapperBeanInfo();
        // Keyed by methodSignature of the reflected method, so two descriptors for the same
        // signature cannot both survive: a later put replaces the earlier one. The map is then
        // handed to the superclass merge.
        ConcurrentHashMap<String, MethodDescriptor> methodMap = new ConcurrentHashMap<String, MethodDescriptor>();
        try {
            // Parameter descriptors are built only for the setters; getters are described without
            // them.
            ParameterDescriptor param0 = new ParameterDescriptor();
            param0.setName("pCurrentDatePath");
            // The parameter key has the form
            // "CurrentDateWrapper.<method>.param0.shortDescription". A missing key throws
            // MissingResourceException before the MethodDescriptor exists, so the whole
            // setCurrentDatePath entry is dropped, not just the parameter text.
            param0.setShortDescription(mResourceBundle.getString("CurrentDateWrapper.setCurrentDatePath.param0.shortDescription"));
            // Parameter types are passed as type names in string form and the return type as null.
            // The one-element ParameterDescriptor array lines up with the single String parameter.
            MethodDescriptor md = new MethodDescriptor(this.methodReferenceFor(CurrentDateWrapper.class, "setCurrentDatePath", new String[]{"java.lang.String"}, null), new ParameterDescriptor[]{param0});
            md.setExpert(false);
            // Hidden entries are meant to stay out of normal tool listings; this setter's property
            // at 480 is hidden as well.
            md.setHidden(true);
            // A null signature would make ConcurrentHashMap.put throw NullPointerException, which
            // the catch below reports like any other failure.
            methodMap.put(this.methodSignature(md.getMethod()), md);
        }
        catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.service.util.CurrentDateWrapper.setCurrentDatePath:");
            t.printStackTrace();
        }
        try {
            // A null parameter-type array is used for every no-argument accessor, and no
            // ParameterDescriptor array is passed.
            MethodDescriptor md = new MethodDescriptor(this.methodReferenceFor(CurrentDateWrapper.class, "getCurrentDatePath", null, null));
            md.setExpert(false);
            md.setHidden(true);
            methodMap.put(this.methodSignature(md.getMethod()), md);
        }
        catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.service.util.CurrentDateWrapper.getCurrentDatePath:");
            t.printStackTrace();
        }
        try {
            // Same shape as the setCurrentDatePath entry: a named parameter whose description
            // comes from a param0 key in the bundle.
            ParameterDescriptor param0 = new ParameterDescriptor();
            param0.setName("pInternalCurrentDate");
            param0.setShortDescription(mResourceBundle.getString("CurrentDateWrapper.setInternalCurrentDate.param0.shortDescription"));
            // The parameter type is named by its fully qualified class name, matching the type
            // used for the internalCurrentDate property at 782.
            MethodDescriptor md = new MethodDescriptor(this.methodReferenceFor(CurrentDateWrapper.class, "setInternalCurrentDate", new String[]{"atg.service.util.CurrentDate"}, null), new ParameterDescriptor[]{param0});
            md.setExpert(false);
            md.setHidden(true);
            methodMap.put(this.methodSignature(md.getMethod()), md);
        }
        catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.service.util.CurrentDateWrapper.setInternalCurrentDate:");
            t.printStackTrace();
        }
        try {
            MethodDescriptor md = new MethodDescriptor(this.methodReferenceFor(CurrentDateWrapper.class, "getInternalCurrentDate", null, null));
            md.setExpert(false);
            md.setHidden(true);
            methodMap.put(this.methodSignature(md.getMethod()), md);
        }
        catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.service.util.CurrentDateWrapper.getInternalCurrentDate:");
            t.printStackTrace();
        }
        try {
            // Unlike the two setters above, this parameter gets a name but no short description,
            // so no bundle key is needed for it.
            ParameterDescriptor param0 = new ParameterDescriptor();
            param0.setName("pMinimizeDateConstruction");
            // Primitive parameter types are written by their keyword, here "boolean", rather than
            // as a class name.
            MethodDescriptor md = new MethodDescriptor(this.methodReferenceFor(CurrentDateWrapper.class, "setMinimizeDateConstruction", new String[]{"boolean"}, null), new ParameterDescriptor[]{param0});
            md.setExpert(false);
            md.setHidden(true);
            methodMap.put(this.methodSignature(md.getMethod()), md);
        }
        catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.service.util.CurrentDateWrapper.setMinimizeDateConstruction:");
            t.printStackTrace();
        }
        try {
            // The boolean getter uses the "is" prefix, which is also the read method paired with
            // setMinimizeDateConstruction in the property at 686.
            MethodDescriptor md = new MethodDescriptor(this.methodReferenceFor(CurrentDateWrapper.class, "isMinimizeDateConstruction", null, null));
            md.setExpert(false);
            md.setHidden(true);
            methodMap.put(this.methodSignature(md.getMethod()), md);
        }
        catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.service.util.CurrentDateWrapper.isMinimizeDateConstruction:");
            t.printStackTrace();
        }
        try {
            // The next-date, next-hour, next-minute and next-second accessors are all hidden and
            // described without bundle text. Their matching properties at 576, 699, 425 and 563
            // are hidden too, so the two lists stay consistent.
            MethodDescriptor md = new MethodDescriptor(this.methodReferenceFor(CurrentDateWrapper.class, "getNextDate", null, null));
            md.setExpert(false);
            md.setHidden(true);
            methodMap.put(this.methodSignature(md.getMethod()), md);
        }
        catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.service.util.CurrentDateWrapper.getNextDate:");
            t.printStackTrace();
        }
        try {
            MethodDescriptor md = new MethodDescriptor(this.methodReferenceFor(CurrentDateWrapper.class, "getNextHour", null, null));
            md.setExpert(false);
            md.setHidden(true);
            methodMap.put(this.methodSignature(md.getMethod()), md);
        }
        catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.service.util.CurrentDateWrapper.getNextHour:");
            t.printStackTrace();
        }
        try {
            MethodDescriptor md = new MethodDescriptor(this.methodReferenceFor(CurrentDateWrapper.class, "getNextMinute", null, null));
            md.setExpert(false);
            md.setHidden(true);
            methodMap.put(this.methodSignature(md.getMethod()), md);
        }
        catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.service.util.CurrentDateWrapper.getNextMinute:");
            t.printStackTrace();
        }
        try {
            MethodDescriptor md = new MethodDescriptor(this.methodReferenceFor(CurrentDateWrapper.class, "getNextSecond", null, null));
            md.setExpert(false);
            md.setHidden(true);
            methodMap.put(this.methodSignature(md.getMethod()), md);
        }
        catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.service.util.CurrentDateWrapper.getNextSecond:");
            t.printStackTrace();
        }
        // getTime is one of the visible methods: setHidden(false) is paired with a short
        // description read from "CurrentDateWrapper.getTime.shortDescription".
        try {
            MethodDescriptor md = new MethodDescriptor(this.methodReferenceFor(CurrentDateWrapper.class, "getTime", null, null));
            md.setExpert(false);
            md.setHidden(false);
            // The description is set after the flags but before the put, so a missing key drops
            // the already-built descriptor.
            md.setShortDescription(mResourceBundle.getString("CurrentDateWrapper.getTime.shortDescription"));
            methodMap.put(this.methodSignature(md.getMethod()), md);
        }
        catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.service.util.CurrentDateWrapper.getTime:");
            t.printStackTrace();
        }
        try {
            ParameterDescriptor param0 = new ParameterDescriptor();
            param0.setName("pTime");
            // setTime takes a primitive long, written as "long". It is hidden as a method but is
            // the write half of the visible time property at 535.
            MethodDescriptor md = new MethodDescriptor(this.methodReferenceFor(CurrentDateWrapper.class, "setTime", new String[]{"long"}, null), new ParameterDescriptor[]{param0});
            md.setExpert(false);
            md.setHidden(true);
            methodMap.put(this.methodSignature(md.getMethod()), md);
        }
        catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.service.util.CurrentDateWrapper.setTime:");
            t.printStackTrace();
        }
        try {
            // getTimeAsDate is visible, while its counterpart setTimeAsDate at 212 is hidden.
            // Method visibility here does not have to match the visibility of the property they
            // form at 507.
            MethodDescriptor md = new MethodDescriptor(this.methodReferenceFor(CurrentDateWrapper.class, "getTimeAsDate", null, null));
            md.setExpert(false);
            md.setHidden(false);
            md.setShortDescription(mResourceBundle.getString("CurrentDateWrapper.getTimeAsDate.shortDescription"));
            methodMap.put(this.methodSignature(md.getMethod()), md);
        }
        catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.service.util.CurrentDateWrapper.getTimeAsDate:");
            t.printStackTrace();
        }
        try {
            // Returns a timestamp form of the time. Its property at 603 names the return type as
            // "java.sql.Timestamp".
            MethodDescriptor md = new MethodDescriptor(this.methodReferenceFor(CurrentDateWrapper.class, "getTimeAsTimestamp", null, null));
            md.setExpert(false);
            md.setHidden(false);
            md.setShortDescription(mResourceBundle.getString("CurrentDateWrapper.getTimeAsTimestamp.shortDescription"));
            methodMap.put(this.methodSignature(md.getMethod()), md);
        }
        catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.service.util.CurrentDateWrapper.getTimeAsTimestamp:");
            t.printStackTrace();
        }
        try {
            ParameterDescriptor param0 = new ParameterDescriptor();
            param0.setName("pDate");
            // The Date parameter is named by its qualified class name, "java.util.Date", matching
            // the write method of the timeAsDate property.
            MethodDescriptor md = new MethodDescriptor(this.methodReferenceFor(CurrentDateWrapper.class, "setTimeAsDate", new String[]{"java.util.Date"}, null), new ParameterDescriptor[]{param0});
            md.setExpert(false);
            md.setHidden(true);
            methodMap.put(this.methodSignature(md.getMethod()), md);
        }
        catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.service.util.CurrentDateWrapper.setTimeAsDate:");
            t.printStackTrace();
        }
        try {
            // From here through getWeekOfMonth, every calendar-field accessor is visible and
            // described. Each one follows the same key pattern, e.g. getMonth reads
            // "CurrentDateWrapper.getMonth.shortDescription".
            MethodDescriptor md = new MethodDescriptor(this.methodReferenceFor(CurrentDateWrapper.class, "getYear", null, null));
            md.setExpert(false);
            md.setHidden(false);
            md.setShortDescription(mResourceBundle.getString("CurrentDateWrapper.getYear.shortDescription"));
            methodMap.put(this.methodSignature(md.getMethod()), md);
        }
        catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.service.util.CurrentDateWrapper.getYear:");
            t.printStackTrace();
        }
        try {
            MethodDescriptor md = new MethodDescriptor(this.methodReferenceFor(CurrentDateWrapper.class, "getMonth", null, null));
            md.setExpert(false);
            md.setHidden(false);
            md.setShortDescription(mResourceBundle.getString("CurrentDateWrapper.getMonth.shortDescription"));
            methodMap.put(this.methodSignature(md.getMethod()), md);
        }
        catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.service.util.CurrentDateWrapper.getMonth:");
            t.printStackTrace();
        }
        try {
            // Month names come in a full and a short form, each with its own bundle key; a missing
            // key removes only that one method.
            MethodDescriptor md = new MethodDescriptor(this.methodReferenceFor(CurrentDateWrapper.class, "getMonthName", null, null));
            md.setExpert(false);
            md.setHidden(false);
            md.setShortDescription(mResourceBundle.getString("CurrentDateWrapper.getMonthName.shortDescription"));
            methodMap.put(this.methodSignature(md.getMethod()), md);
        }
        catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.service.util.CurrentDateWrapper.getMonthName:");
            t.printStackTrace();
        }
        try {
            MethodDescriptor md = new MethodDescriptor(this.methodReferenceFor(CurrentDateWrapper.class, "getShortMonthName", null, null));
            md.setExpert(false);
            md.setHidden(false);
            md.setShortDescription(mResourceBundle.getString("CurrentDateWrapper.getShortMonthName.shortDescription"));
            methodMap.put(this.methodSignature(md.getMethod()), md);
        }
        catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.service.util.CurrentDateWrapper.getShortMonthName:");
            t.printStackTrace();
        }
        try {
            // getDate and getDateAsDate are separate entries with separate keys. The first is
            // declared as an int property at 740, the second as a Date property at 712.
            MethodDescriptor md = new MethodDescriptor(this.methodReferenceFor(CurrentDateWrapper.class, "getDate", null, null));
            md.setExpert(false);
            md.setHidden(false);
            md.setShortDescription(mResourceBundle.getString("CurrentDateWrapper.getDate.shortDescription"));
            methodMap.put(this.methodSignature(md.getMethod()), md);
        }
        catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.service.util.CurrentDateWrapper.getDate:");
            t.printStackTrace();
        }
        try {
            MethodDescriptor md = new MethodDescriptor(this.methodReferenceFor(CurrentDateWrapper.class, "getDateAsDate", null, null));
            md.setExpert(false);
            md.setHidden(false);
            md.setShortDescription(mResourceBundle.getString("CurrentDateWrapper.getDateAsDate.shortDescription"));
            methodMap.put(this.methodSignature(md.getMethod()), md);
        }
        catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.service.util.CurrentDateWrapper.getDateAsDate:");
            t.printStackTrace();
        }
        try {
            // The hour, minute and second accessors come in pairs, a plain value and an AsDate
            // variant, and each of the six has its own description key.
            MethodDescriptor md = new MethodDescriptor(this.methodReferenceFor(CurrentDateWrapper.class, "getHour", null, null));
            md.setExpert(false);
            md.setHidden(false);
            md.setShortDescription(mResourceBundle.getString("CurrentDateWrapper.getHour.shortDescription"));
            methodMap.put(this.methodSignature(md.getMethod()), md);
        }
        catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.service.util.CurrentDateWrapper.getHour:");
            t.printStackTrace();
        }
        try {
            MethodDescriptor md = new MethodDescriptor(this.methodReferenceFor(CurrentDateWrapper.class, "getHourAsDate", null, null));
            md.setExpert(false);
            md.setHidden(false);
            md.setShortDescription(mResourceBundle.getString("CurrentDateWrapper.getHourAsDate.shortDescription"));
            methodMap.put(this.methodSignature(md.getMethod()), md);
        }
        catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.service.util.CurrentDateWrapper.getHourAsDate:");
            t.printStackTrace();
        }
        try {
            MethodDescriptor md = new MethodDescriptor(this.methodReferenceFor(CurrentDateWrapper.class, "getMinute", null, null));
            md.setExpert(false);
            md.setHidden(false);
            md.setShortDescription(mResourceBundle.getString("CurrentDateWrapper.getMinute.shortDescription"));
            methodMap.put(this.methodSignature(md.getMethod()), md);
        }
        catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.service.util.CurrentDateWrapper.getMinute:");
            t.printStackTrace();
        }
        try {
            MethodDescriptor md = new MethodDescriptor(this.methodReferenceFor(CurrentDateWrapper.class, "getMinuteAsDate", null, null));
            md.setExpert(false);
            md.setHidden(false);
            md.setShortDescription(mResourceBundle.getString("CurrentDateWrapper.getMinuteAsDate.shortDescription"));
            methodMap.put(this.methodSignature(md.getMethod()), md);
        }
        catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.service.util.CurrentDateWrapper.getMinuteAsDate:");
            t.printStackTrace();
        }
        try {
            MethodDescriptor md = new MethodDescriptor(this.methodReferenceFor(CurrentDateWrapper.class, "getSecond", null, null));
            md.setExpert(false);
            md.setHidden(false);
            md.setShortDescription(mResourceBundle.getString("CurrentDateWrapper.getSecond.shortDescription"));
            methodMap.put(this.methodSignature(md.getMethod()), md);
        }
        catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.service.util.CurrentDateWrapper.getSecond:");
            t.printStackTrace();
        }
        try {
            MethodDescriptor md = new MethodDescriptor(this.methodReferenceFor(CurrentDateWrapper.class, "getSecondAsDate", null, null));
            md.setExpert(false);
            md.setHidden(false);
            md.setShortDescription(mResourceBundle.getString("CurrentDateWrapper.getSecondAsDate.shortDescription"));
            methodMap.put(this.methodSignature(md.getMethod()), md);
        }
        catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.service.util.CurrentDateWrapper.getSecondAsDate:");
            t.printStackTrace();
        }
        try {
            // Three day-of-week forms follow, a number, a full name and a short name, each visible
            // and keyed by its own method name.
            MethodDescriptor md = new MethodDescriptor(this.methodReferenceFor(CurrentDateWrapper.class, "getDayOfWeek", null, null));
            md.setExpert(false);
            md.setHidden(false);
            md.setShortDescription(mResourceBundle.getString("CurrentDateWrapper.getDayOfWeek.shortDescription"));
            methodMap.put(this.methodSignature(md.getMethod()), md);
        }
        catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.service.util.CurrentDateWrapper.getDayOfWeek:");
            t.printStackTrace();
        }
        try {
            MethodDescriptor md = new MethodDescriptor(this.methodReferenceFor(CurrentDateWrapper.class, "getDayOfWeekName", null, null));
            md.setExpert(false);
            md.setHidden(false);
            md.setShortDescription(mResourceBundle.getString("CurrentDateWrapper.getDayOfWeekName.shortDescription"));
            methodMap.put(this.methodSignature(md.getMethod()), md);
        }
        catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.service.util.CurrentDateWrapper.getDayOfWeekName:");
            t.printStackTrace();
        }
        try {
            MethodDescriptor md = new MethodDescriptor(this.methodReferenceFor(CurrentDateWrapper.class, "getShortDayOfWeekName", null, null));
            md.setExpert(false);
            md.setHidden(false);
            md.setShortDescription(mResourceBundle.getString("CurrentDateWrapper.getShortDayOfWeekName.shortDescription"));
            methodMap.put(this.methodSignature(md.getMethod()), md);
        }
        catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.service.util.CurrentDateWrapper.getShortDayOfWeekName:");
            t.printStackTrace();
        }
        try {
            // getDayOfWeekInMonth and getWeekOfMonth are distinct accessors with distinct keys,
            // declared as int properties at 493 and 452.
            MethodDescriptor md = new MethodDescriptor(this.methodReferenceFor(CurrentDateWrapper.class, "getDayOfWeekInMonth", null, null));
            md.setExpert(false);
            md.setHidden(false);
            md.setShortDescription(mResourceBundle.getString("CurrentDateWrapper.getDayOfWeekInMonth.shortDescription"));
            methodMap.put(this.methodSignature(md.getMethod()), md);
        }
        catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.service.util.CurrentDateWrapper.getDayOfWeekInMonth:");
            t.printStackTrace();
        }
        try {
            MethodDescriptor md = new MethodDescriptor(this.methodReferenceFor(CurrentDateWrapper.class, "getWeekOfMonth", null, null));
            md.setExpert(false);
            md.setHidden(false);
            md.setShortDescription(mResourceBundle.getString("CurrentDateWrapper.getWeekOfMonth.shortDescription"));
            methodMap.put(this.methodSignature(md.getMethod()), md);
        }
        catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.service.util.CurrentDateWrapper.getWeekOfMonth:");
            t.printStackTrace();
        }
        try {
            // The last method entry is hidden and has no description. Its property at 659 declares
            // the return type as "java.lang.String".
            MethodDescriptor md = new MethodDescriptor(this.methodReferenceFor(CurrentDateWrapper.class, "getEpochTime", null, null));
            md.setExpert(false);
            md.setHidden(true);
            methodMap.put(this.methodSignature(md.getMethod()), md);
        }
        catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.service.util.CurrentDateWrapper.getEpochTime:");
            t.printStackTrace();
        }
        // Only the descriptors that survived their try blocks are in methodMap. The merged result
        // replaces the cache even if other threads or setters stored something else in the
        // meantime.
        methodDescriptors = this.mergeSuperclassMethodBeanInfos(CurrentDateWrapper.class, methodDescriptorData, methodMap);
    }

    /**
     * Declares the bean properties. Most are read-only, built with a null write method; five pair
     * a getter with a setter: currentDatePath, timeAsDate, time, minimizeDateConstruction and
     * internalCurrentDate. Visible properties take their description from
     * "CurrentDateWrapper.<property>.shortDescription", keyed by property name rather than method
     * name.
     */
    private void generatePropertyDescriptorData() {
        CurrentDateWrapperBeanInfo propertyDescriptorData = this.getCurrentDateWrapperBeanInfo();
        // Keyed by property name, so each name can appear once; a second put under the same name
        // would replace the first.
        ConcurrentHashMap<String, PropertyDescriptor> propertyMap = new ConcurrentHashMap<String, PropertyDescriptor>();
        try {
            // Unlike the method entries, the property references pass the expected return type,
            // here "long". The null third argument makes the property read-only.
            PropertyDescriptor pd = new PropertyDescriptor("nextMinute", this.methodReferenceFor(CurrentDateWrapper.class, "getNextMinute", null, "long"), null);
            // Not bound and not constrained, so tools are told the bean fires no change or veto
            // events for this property.
            pd.setBound(false);
            pd.setConstrained(false);
            // A null editor class leaves editor selection to the normal PropertyEditorManager
            // lookup.
            pd.setPropertyEditorClass(null);
            pd.setExpert(false);
            pd.setHidden(true);
            propertyMap.put(pd.getName(), pd);
        }
        catch (Throwable t) {
            System.err.println("Error adding property descriptor atg.service.util.CurrentDateWrapper.nextMinute:");
            t.printStackTrace();
        }
        try {
            PropertyDescriptor pd = new PropertyDescriptor("shortMonthName", this.methodReferenceFor(CurrentDateWrapper.class, "getShortMonthName", null, "java.lang.String"), null);
            pd.setBound(false);
            pd.setConstrained(false);
            pd.setPropertyEditorClass(null);
            pd.setExpert(false);
            pd.setHidden(false);
            // Property keys differ from method keys: this one is
            // "CurrentDateWrapper.shortMonthName.shortDescription", while the method at 258 uses
            // "CurrentDateWrapper.getShortMonthName.shortDescription". The bundle needs both.
            pd.setShortDescription(mResourceBundle.getString("CurrentDateWrapper.shortMonthName.shortDescription"));
            propertyMap.put(pd.getName(), pd);
        }
        catch (Throwable t) {
            System.err.println("Error adding property descriptor atg.service.util.CurrentDateWrapper.shortMonthName:");
            t.printStackTrace();
        }
        try {
            // Declared with return type "int"; the int-valued calendar properties below follow the
            // same pattern.
            PropertyDescriptor pd = new PropertyDescriptor("weekOfMonth", this.methodReferenceFor(CurrentDateWrapper.class, "getWeekOfMonth", null, "int"), null);
            pd.setBound(false);
            pd.setConstrained(false);
            pd.setPropertyEditorClass(null);
            pd.setExpert(false);
            pd.setHidden(false);
            pd.setShortDescription(mResourceBundle.getString("CurrentDateWrapper.weekOfMonth.shortDescription"));
            propertyMap.put(pd.getName(), pd);
        }
        catch (Throwable t) {
            System.err.println("Error adding property descriptor atg.service.util.CurrentDateWrapper.weekOfMonth:");
            t.printStackTrace();
        }
        try {
            PropertyDescriptor pd = new PropertyDescriptor("shortDayOfWeekName", this.methodReferenceFor(CurrentDateWrapper.class, "getShortDayOfWeekName", null, "java.lang.String"), null);
            pd.setBound(false);
            pd.setConstrained(false);
            pd.setPropertyEditorClass(null);
            pd.setExpert(false);
            pd.setHidden(false);
            pd.setShortDescription(mResourceBundle.getString("CurrentDateWrapper.shortDayOfWeekName.shortDescription"));
            propertyMap.put(pd.getName(), pd);
        }
        catch (Throwable t) {
            System.err.println("Error adding property descriptor atg.service.util.CurrentDateWrapper.shortDayOfWeekName:");
            t.printStackTrace();
        }
        try {
            // A read-write pair: the getter returns "java.lang.String" and the setter takes the
            // same type and returns "void". PropertyDescriptor throws IntrospectionException if
            // the two types disagree, and the catch then drops the property.
            PropertyDescriptor pd = new PropertyDescriptor("currentDatePath", this.methodReferenceFor(CurrentDateWrapper.class, "getCurrentDatePath", null, "java.lang.String"), this.methodReferenceFor(CurrentDateWrapper.class, "setCurrentDatePath", new String[]{"java.lang.String"}, "void"));
            pd.setBound(false);
            pd.setConstrained(false);
            pd.setPropertyEditorClass(null);
            pd.setExpert(false);
            // Hidden with no description, matching its hidden getter and setter method entries.
            pd.setHidden(true);
            propertyMap.put(pd.getName(), pd);
        }
        catch (Throwable t) {
            System.err.println("Error adding property descriptor atg.service.util.CurrentDateWrapper.currentDatePath:");
            t.printStackTrace();
        }
        try {
            PropertyDescriptor pd = new PropertyDescriptor("dayOfWeekInMonth", this.methodReferenceFor(CurrentDateWrapper.class, "getDayOfWeekInMonth", null, "int"), null);
            pd.setBound(false);
            pd.setConstrained(false);
            pd.setPropertyEditorClass(null);
            pd.setExpert(false);
            pd.setHidden(false);
            pd.setShortDescription(mResourceBundle.getString("CurrentDateWrapper.dayOfWeekInMonth.shortDescription"));
            propertyMap.put(pd.getName(), pd);
        }
        catch (Throwable t) {
            System.err.println("Error adding property descriptor atg.service.util.CurrentDateWrapper.dayOfWeekInMonth:");
            t.printStackTrace();
        }
        try {
            // A visible read-write property of type java.util.Date. Both method references must
            // resolve, or the whole property is reported and omitted.
            PropertyDescriptor pd = new PropertyDescriptor("timeAsDate", this.methodReferenceFor(CurrentDateWrapper.class, "getTimeAsDate", null, "java.util.Date"), this.methodReferenceFor(CurrentDateWrapper.class, "setTimeAsDate", new String[]{"java.util.Date"}, "void"));
            pd.setBound(false);
            pd.setConstrained(false);
            pd.setPropertyEditorClass(null);
            pd.setExpert(false);
            pd.setHidden(false);
            pd.setShortDescription(mResourceBundle.getString("CurrentDateWrapper.timeAsDate.shortDescription"));
            propertyMap.put(pd.getName(), pd);
        }
        catch (Throwable t) {
            System.err.println("Error adding property descriptor atg.service.util.CurrentDateWrapper.timeAsDate:");
            t.printStackTrace();
        }
        try {
            PropertyDescriptor pd = new PropertyDescriptor("hour", this.methodReferenceFor(CurrentDateWrapper.class, "getHour", null, "int"), null);
            pd.setBound(false);
            pd.setConstrained(false);
            pd.setPropertyEditorClass(null);
            pd.setExpert(false);
            pd.setHidden(false);
            pd.setShortDescription(mResourceBundle.getString("CurrentDateWrapper.hour.shortDescription"));
            propertyMap.put(pd.getName(), pd);
        }
        catch (Throwable t) {
            System.err.println("Error adding property descriptor atg.service.util.CurrentDateWrapper.hour:");
            t.printStackTrace();
        }
        try {
            // The time property pairs getTime, which returns "long", with setTime, which takes
            // "long". A type change on either side of CurrentDateWrapper would make this
            // constructor fail.
            PropertyDescriptor pd = new PropertyDescriptor("time", this.methodReferenceFor(CurrentDateWrapper.class, "getTime", null, "long"), this.methodReferenceFor(CurrentDateWrapper.class, "setTime", new String[]{"long"}, "void"));
            pd.setBound(false);
            pd.setConstrained(false);
            pd.setPropertyEditorClass(null);
            pd.setExpert(false);
            pd.setHidden(false);
            pd.setShortDescription(mResourceBundle.getString("CurrentDateWrapper.time.shortDescription"));
            propertyMap.put(pd.getName(), pd);
        }
        catch (Throwable t) {
            System.err.println("Error adding property descriptor atg.service.util.CurrentDateWrapper.time:");
            t.printStackTrace();
        }
        try {
            PropertyDescriptor pd = new PropertyDescriptor("hourAsDate", this.methodReferenceFor(CurrentDateWrapper.class, "getHourAsDate", null, "java.util.Date"), null);
            pd.setBound(false);
            pd.setConstrained(false);
            pd.setPropertyEditorClass(null);
            pd.setExpert(false);
            pd.setHidden(false);
            pd.setShortDescription(mResourceBundle.getString("CurrentDateWrapper.hourAsDate.shortDescription"));
            propertyMap.put(pd.getName(), pd);
        }
        catch (Throwable t) {
            System.err.println("Error adding property descriptor atg.service.util.CurrentDateWrapper.hourAsDate:");
            t.printStackTrace();
        }
        try {
            // The next-value properties are all read-only and hidden, and they are declared with
            // "long" as their type.
            PropertyDescriptor pd = new PropertyDescriptor("nextSecond", this.methodReferenceFor(CurrentDateWrapper.class, "getNextSecond", null, "long"), null);
            pd.setBound(false);
            pd.setConstrained(false);
            pd.setPropertyEditorClass(null);
            pd.setExpert(false);
            pd.setHidden(true);
            propertyMap.put(pd.getName(), pd);
        }
        catch (Throwable t) {
            System.err.println("Error adding property descriptor atg.service.util.CurrentDateWrapper.nextSecond:");
            t.printStackTrace();
        }
        try {
            PropertyDescriptor pd = new PropertyDescriptor("nextDate", this.methodReferenceFor(CurrentDateWrapper.class, "getNextDate", null, "long"), null);
            pd.setBound(false);
            pd.setConstrained(false);
            pd.setPropertyEditorClass(null);
            pd.setExpert(false);
            pd.setHidden(true);
            propertyMap.put(pd.getName(), pd);
        }
        catch (Throwable t) {
            System.err.println("Error adding property descriptor atg.service.util.CurrentDateWrapper.nextDate:");
            t.printStackTrace();
        }
        try {
            PropertyDescriptor pd = new PropertyDescriptor("monthName", this.methodReferenceFor(CurrentDateWrapper.class, "getMonthName", null, "java.lang.String"), null);
            pd.setBound(false);
            pd.setConstrained(false);
            pd.setPropertyEditorClass(null);
            pd.setExpert(false);
            pd.setHidden(false);
            pd.setShortDescription(mResourceBundle.getString("CurrentDateWrapper.monthName.shortDescription"));
            propertyMap.put(pd.getName(), pd);
        }
        catch (Throwable t) {
            System.err.println("Error adding property descriptor atg.service.util.CurrentDateWrapper.monthName:");
            t.printStackTrace();
        }
        try {
            // The only property typed as java.sql.Timestamp. It is read-only because no timestamp
            // setter is referenced.
            PropertyDescriptor pd = new PropertyDescriptor("timeAsTimestamp", this.methodReferenceFor(CurrentDateWrapper.class, "getTimeAsTimestamp", null, "java.sql.Timestamp"), null);
            pd.setBound(false);
            pd.setConstrained(false);
            pd.setPropertyEditorClass(null);
            pd.setExpert(false);
            pd.setHidden(false);
            pd.setShortDescription(mResourceBundle.getString("CurrentDateWrapper.timeAsTimestamp.shortDescription"));
            propertyMap.put(pd.getName(), pd);
        }
        catch (Throwable t) {
            System.err.println("Error adding property descriptor atg.service.util.CurrentDateWrapper.timeAsTimestamp:");
            t.printStackTrace();
        }
        try {
            PropertyDescriptor pd = new PropertyDescriptor("minuteAsDate", this.methodReferenceFor(CurrentDateWrapper.class, "getMinuteAsDate", null, "java.util.Date"), null);
            pd.setBound(false);
            pd.setConstrained(false);
            pd.setPropertyEditorClass(null);
            pd.setExpert(false);
            pd.setHidden(false);
            pd.setShortDescription(mResourceBundle.getString("CurrentDateWrapper.minuteAsDate.shortDescription"));
            propertyMap.put(pd.getName(), pd);
        }
        catch (Throwable t) {
            System.err.println("Error adding property descriptor atg.service.util.CurrentDateWrapper.minuteAsDate:");
            t.printStackTrace();
        }
        try {
            // The int-valued calendar properties year, minute, dayOfWeek, date, second and month
            // are all read-only, visible and described.
            PropertyDescriptor pd = new PropertyDescriptor("year", this.methodReferenceFor(CurrentDateWrapper.class, "getYear", null, "int"), null);
            pd.setBound(false);
            pd.setConstrained(false);
            pd.setPropertyEditorClass(null);
            pd.setExpert(false);
            pd.setHidden(false);
            pd.setShortDescription(mResourceBundle.getString("CurrentDateWrapper.year.shortDescription"));
            propertyMap.put(pd.getName(), pd);
        }
        catch (Throwable t) {
            System.err.println("Error adding property descriptor atg.service.util.CurrentDateWrapper.year:");
            t.printStackTrace();
        }
        try {
            PropertyDescriptor pd = new PropertyDescriptor("minute", this.methodReferenceFor(CurrentDateWrapper.class, "getMinute", null, "int"), null);
            pd.setBound(false);
            pd.setConstrained(false);
            pd.setPropertyEditorClass(null);
            pd.setExpert(false);
            pd.setHidden(false);
            pd.setShortDescription(mResourceBundle.getString("CurrentDateWrapper.minute.shortDescription"));
            propertyMap.put(pd.getName(), pd);
        }
        catch (Throwable t) {
            System.err.println("Error adding property descriptor atg.service.util.CurrentDateWrapper.minute:");
            t.printStackTrace();
        }
        try {
            // Declared with return type "java.lang.String", hidden, and not given a description.
            PropertyDescriptor pd = new PropertyDescriptor("epochTime", this.methodReferenceFor(CurrentDateWrapper.class, "getEpochTime", null, "java.lang.String"), null);
            pd.setBound(false);
            pd.setConstrained(false);
            pd.setPropertyEditorClass(null);
            pd.setExpert(false);
            pd.setHidden(true);
            propertyMap.put(pd.getName(), pd);
        }
        catch (Throwable t) {
            System.err.println("Error adding property descriptor atg.service.util.CurrentDateWrapper.epochTime:");
            t.printStackTrace();
        }
        try {
            PropertyDescriptor pd = new PropertyDescriptor("dayOfWeek", this.methodReferenceFor(CurrentDateWrapper.class, "getDayOfWeek", null, "int"), null);
            pd.setBound(false);
            pd.setConstrained(false);
            pd.setPropertyEditorClass(null);
            pd.setExpert(false);
            pd.setHidden(false);
            pd.setShortDescription(mResourceBundle.getString("CurrentDateWrapper.dayOfWeek.shortDescription"));
            propertyMap.put(pd.getName(), pd);
        }
        catch (Throwable t) {
            System.err.println("Error adding property descriptor atg.service.util.CurrentDateWrapper.dayOfWeek:");
            t.printStackTrace();
        }
        try {
            // A boolean property read through an "is" getter and written through a setter. Both
            // halves are named explicitly, so no getter-name convention has to be guessed.
            PropertyDescriptor pd = new PropertyDescriptor("minimizeDateConstruction", this.methodReferenceFor(CurrentDateWrapper.class, "isMinimizeDateConstruction", null, "boolean"), this.methodReferenceFor(CurrentDateWrapper.class, "setMinimizeDateConstruction", new String[]{"boolean"}, "void"));
            pd.setBound(false);
            pd.setConstrained(false);
            pd.setPropertyEditorClass(null);
            pd.setExpert(false);
            pd.setHidden(true);
            propertyMap.put(pd.getName(), pd);
        }
        catch (Throwable t) {
            System.err.println("Error adding property descriptor atg.service.util.CurrentDateWrapper.minimizeDateConstruction:");
            t.printStackTrace();
        }
        try {
            PropertyDescriptor pd = new PropertyDescriptor("nextHour", this.methodReferenceFor(CurrentDateWrapper.class, "getNextHour", null, "long"), null);
            pd.setBound(false);
            pd.setConstrained(false);
            pd.setPropertyEditorClass(null);
            pd.setExpert(false);
            pd.setHidden(true);
            propertyMap.put(pd.getName(), pd);
        }
        catch (Throwable t) {
            System.err.println("Error adding property descriptor atg.service.util.CurrentDateWrapper.nextHour:");
            t.printStackTrace();
        }
        try {
            PropertyDescriptor pd = new PropertyDescriptor("dateAsDate", this.methodReferenceFor(CurrentDateWrapper.class, "getDateAsDate", null, "java.util.Date"), null);
            pd.setBound(false);
            pd.setConstrained(false);
            pd.setPropertyEditorClass(null);
            pd.setExpert(false);
            pd.setHidden(false);
            pd.setShortDescription(mResourceBundle.getString("CurrentDateWrapper.dateAsDate.shortDescription"));
            propertyMap.put(pd.getName(), pd);
        }
        catch (Throwable t) {
            System.err.println("Error adding property descriptor atg.service.util.CurrentDateWrapper.dateAsDate:");
            t.printStackTrace();
        }
        try {
            PropertyDescriptor pd = new PropertyDescriptor("secondAsDate", this.methodReferenceFor(CurrentDateWrapper.class, "getSecondAsDate", null, "java.util.Date"), null);
            pd.setBound(false);
            pd.setConstrained(false);
            pd.setPropertyEditorClass(null);
            pd.setExpert(false);
            pd.setHidden(false);
            pd.setShortDescription(mResourceBundle.getString("CurrentDateWrapper.secondAsDate.shortDescription"));
            propertyMap.put(pd.getName(), pd);
        }
        catch (Throwable t) {
            System.err.println("Error adding property descriptor atg.service.util.CurrentDateWrapper.secondAsDate:");
            t.printStackTrace();
        }
        try {
            PropertyDescriptor pd = new PropertyDescriptor("date", this.methodReferenceFor(CurrentDateWrapper.class, "getDate", null, "int"), null);
            pd.setBound(false);
            pd.setConstrained(false);
            pd.setPropertyEditorClass(null);
            pd.setExpert(false);
            pd.setHidden(false);
            pd.setShortDescription(mResourceBundle.getString("CurrentDateWrapper.date.shortDescription"));
            propertyMap.put(pd.getName(), pd);
        }
        catch (Throwable t) {
            System.err.println("Error adding property descriptor atg.service.util.CurrentDateWrapper.date:");
            t.printStackTrace();
        }
        try {
            PropertyDescriptor pd = new PropertyDescriptor("second", this.methodReferenceFor(CurrentDateWrapper.class, "getSecond", null, "int"), null);
            pd.setBound(false);
            pd.setConstrained(false);
            pd.setPropertyEditorClass(null);
            pd.setExpert(false);
            pd.setHidden(false);
            pd.setShortDescription(mResourceBundle.getString("CurrentDateWrapper.second.shortDescription"));
            propertyMap.put(pd.getName(), pd);
        }
        catch (Throwable t) {
            System.err.println("Error adding property descriptor atg.service.util.CurrentDateWrapper.second:");
            t.printStackTrace();
        }
        try {
            PropertyDescriptor pd = new PropertyDescriptor("month", this.methodReferenceFor(CurrentDateWrapper.class, "getMonth", null, "int"), null);
            pd.setBound(false);
            pd.setConstrained(false);
            pd.setPropertyEditorClass(null);
            pd.setExpert(false);
            pd.setHidden(false);
            pd.setShortDescription(mResourceBundle.getString("CurrentDateWrapper.month.shortDescription"));
            propertyMap.put(pd.getName(), pd);
        }
        catch (Throwable t) {
            System.err.println("Error adding property descriptor atg.service.util.CurrentDateWrapper.month:");
            t.printStackTrace();
        }
        try {
            // The property type is the framework class atg.service.util.CurrentDate, used by both
            // the getter's return type and the setter's parameter.
            PropertyDescriptor pd = new PropertyDescriptor("internalCurrentDate", this.methodReferenceFor(CurrentDateWrapper.class, "getInternalCurrentDate", null, "atg.service.util.CurrentDate"), this.methodReferenceFor(CurrentDateWrapper.class, "setInternalCurrentDate", new String[]{"atg.service.util.CurrentDate"}, "void"));
            pd.setBound(false);
            pd.setConstrained(false);
            pd.setPropertyEditorClass(null);
            pd.setExpert(false);
            pd.setHidden(true);
            propertyMap.put(pd.getName(), pd);
        }
        catch (Throwable t) {
            System.err.println("Error adding property descriptor atg.service.util.CurrentDateWrapper.internalCurrentDate:");
            t.printStackTrace();
        }
        try {
            PropertyDescriptor pd = new PropertyDescriptor("dayOfWeekName", this.methodReferenceFor(CurrentDateWrapper.class, "getDayOfWeekName", null, "java.lang.String"), null);
            pd.setBound(false);
            pd.setConstrained(false);
            pd.setPropertyEditorClass(null);
            pd.setExpert(false);
            pd.setHidden(false);
            pd.setShortDescription(mResourceBundle.getString("CurrentDateWrapper.dayOfWeekName.shortDescription"));
            propertyMap.put(pd.getName(), pd);
        }
        catch (Throwable t) {
            System.err.println("Error adding property descriptor atg.service.util.CurrentDateWrapper.dayOfWeekName:");
            t.printStackTrace();
        }
        // Merges the surviving local properties with inherited ones and caches the result for all
        // instances.
        propertyDescriptors = this.mergeSuperclassPropertyBeanInfos(CurrentDateWrapper.class, propertyDescriptorData, propertyMap);
    }

    @Override
    public BeanDescriptor getBeanDescriptor() {
        // Lazily generated. The first call builds and caches the descriptor; later calls return
        // the same object until setBeanDescriptor stores a different value.
        if (beanDescriptor == null) {
            this.generateBeanDescriptorData();
        }
        return beanDescriptor;
    }
    @Override
    public void setBeanDescriptor(BeanDescriptor beanDescriptor) {
        // Writes the static field, not an instance field, so the value is visible through every
        // instance; passing null causes regeneration on the next get.
        CurrentDateWrapperBeanInfo.beanDescriptor = beanDescriptor;
    }
    @Override
    public EventSetDescriptor[] getEventSetDescriptors() {
        // Regenerates whenever the cache is null, including after the merge itself returned null.
        if (eventSetDescriptors == null) {
            this.generateEventSetDescriptorData();
        }
        return eventSetDescriptors;
    }
    @Override
    public void setEventSetDescriptors(EventSetDescriptor[] eventSetDescriptors) {
        // Shared across instances like the other caches; the array is stored as given.
        CurrentDateWrapperBeanInfo.eventSetDescriptors = eventSetDescriptors;
    }
    @Override
    public MethodDescriptor[] getMethodDescriptors() {
        // The first call resolves every listed accessor; failures are printed once per build, and
        // the surviving array is returned until replaced.
        if (methodDescriptors == null) {
            this.generateMethodDescriptorData();
        }
        return methodDescriptors;
    }
    @Override
    public void setMethodDescriptors(MethodDescriptor[] methodDescriptors) {
        // A caller-supplied array replaces the generated one for all instances, and
        // getMethodDescriptors returns it unchanged.
        CurrentDateWrapperBeanInfo.methodDescriptors = methodDescriptors;
    }
    @Override
    public PropertyDescriptor[] getPropertyDescriptors() {
        // Builds on the first request only; a later setPropertyDescriptors(null) makes the next
        // call rebuild and re-read the bundle-backed descriptions.
        if (propertyDescriptors == null) {
            this.generatePropertyDescriptorData();
        }
        return propertyDescriptors;
    }
    @Override
    public void setPropertyDescriptors(PropertyDescriptor[] propertyDescriptors) {
        // Stores into the shared static, so this overrides the generated properties for every
        // instance of this class.
        CurrentDateWrapperBeanInfo.propertyDescriptors = propertyDescriptors;
    }
}
