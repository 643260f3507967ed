/*
 * Supplies JavaBeans introspection metadata for ContentRepositoryView: a bean descriptor, one log
 * event set, method descriptors for its getters, setters, query and logging methods, and property
 * descriptors for six properties. Each public getter builds its descriptor data on first use
 * through a matching generate method. That method loads the shared resource bundle, resolves
 * methods by name and parameter type names through methodReferenceFor, and collects descriptors in
 * a ConcurrentHashMap. It hands that map to a mergeSuperclass helper and caches the returned array
 * in a static field. Because every cache is static, all instances see the same arrays, and a
 * setter called on any instance replaces them for all. Of the features declared here, only
 * getLogListeners and the logListeners property are left visible and carry localized short
 * descriptions.
 */
package atg.repository.content;

import atg.beaninfo.GeneratedBeanInfo;
import atg.nucleus.logging.LogListener;

import java.beans.BeanDescriptor;
import java.beans.EventSetDescriptor;
import java.beans.MethodDescriptor;
import java.beans.ParameterDescriptor;
import java.beans.PropertyDescriptor;
import java.util.ResourceBundle;
import java.util.concurrent.ConcurrentHashMap;

/**
 * GeneratedBeanInfo supplies the helpers used throughout: methodReferenceFor, methodSignature and
 * the mergeSuperclass family, each called here with ContentRepositoryView.class and the shared
 * instance.
 */
public class ContentRepositoryViewBeanInfo extends GeneratedBeanInfo {

    //---------------------------------------------------------------------------------
	// Constants
	//---------------------------------------------------------------------------------
    public static String beanInfoGeneratorVersion = "$Id$";
    
    /**
     * Shared instance passed to setBeanDescriptor and to every mergeSuperclass helper. It is
     * created on the first generate call, not at class load, and is a separate object from the
     * instance whose getter triggered that first generation.
     */
    static ContentRepositoryViewBeanInfo mBeanInfo;
    /**
     * These four caches are static, and null means not yet built. Each getter regenerates while
     * its field is null, so the data belongs to the class rather than to any one instance.
     */
    static BeanDescriptor beanDescriptor;
    static EventSetDescriptor[] eventSetDescriptors;
    /**
     * Holds the method descriptors for all seven executeQuery overloads side by side, because the
     * map they come from is keyed by signature rather than by name.
     */
    static MethodDescriptor[] methodDescriptors;
    static PropertyDescriptor[] propertyDescriptors;
    /**
     * Loaded once by _initResourceBundle. The generate methods read this field directly, not
     * through the loader, so it must be non-null before their first getString call;
     * getContentRepositoryViewBeanInfo ensures this by calling the loader first.
     */
    static java.util.ResourceBundle mResourceBundle;

    /**
     * Synchronized on the class with a null check, so concurrent first calls load the bundle only
     * once. ResourceBundle.getBundle throws MissingResourceException when no bundle with that base
     * name exists. Because the call sits outside every try block, that exception reaches whoever
     * called the descriptor getter.
     */
    private static synchronized java.util.ResourceBundle _initResourceBundle() {
        if (mResourceBundle == null) {
            // Called with only a base name, getBundle resolves against the JVM default locale, so
            // the short descriptions follow that locale.
            mResourceBundle = ResourceBundle.getBundle("atg.repository.content.ContentBeanInfoResources");
        }
        
        return mResourceBundle;
    }

    //---------------------------------------------------------------------------------
	// Utility Methods
	//---------------------------------------------------------------------------------
    private ContentRepositoryViewBeanInfo getContentRepositoryViewBeanInfo() {
        // Loading the bundle here, at the top of every generate method, keeps mResourceBundle
        // non-null for the later getString calls. Without it each getString would throw
        // NullPointerException, the surrounding catch would print it, and that descriptor would be
        // dropped.
        _initResourceBundle();
        // Creates the shared instance only once; later calls from any instance return that same
        // object.
        if (mBeanInfo == null) mBeanInfo = new ContentRepositoryViewBeanInfo();
        return mBeanInfo;
    }

    private void generateBeanDescriptorData() {
        ContentRepositoryViewBeanInfo mContentRepositoryViewBeanInfo = getContentRepositoryViewBeanInfo();
            // The single-argument BeanDescriptor constructor names ContentRepositoryView as the
            // bean class and registers no customizer.
            beanDescriptor = new BeanDescriptor(atg.repository.content.ContentRepositoryView.class);
            // The setter writes the same static field that was just assigned, so both lines leave
            // beanDescriptor holding this one object.
            mContentRepositoryViewBeanInfo.setBeanDescriptor(beanDescriptor);
        
        // Runs only after the descriptor is stored in the static field. Any lookup the helper
        // makes through the shared instance's getBeanDescriptor therefore finds it, instead of
        // re-entering this method.
        mergeSuperclassAttributeBeanInfos(atg.repository.content.ContentRepositoryView.class,mContentRepositoryViewBeanInfo);
}

    /**
     * Describes the single log event set. The descriptor goes into a name-keyed map, which the
     * merge helper turns into the cached array.
     */
    private void generateEventSetDescriptorData() {
        ContentRepositoryViewBeanInfo mContentRepositoryViewBeanInfo = getContentRepositoryViewBeanInfo();
        // Raw map keyed by descriptor name. ConcurrentHashMap rejects null keys and values, so a
        // put with either would throw inside the try and skip that descriptor.
        ConcurrentHashMap mEventSetDescriptors = new ConcurrentHashMap();
        EventSetDescriptor mEventSetDescriptor;      
        
        // log
        try {
            // The empty array gives the event set no listener methods. The add and remove method
            // names are looked up by reflection on ContentRepositoryView; if either is absent, the
            // constructor throws IntrospectionException, which lands in the catch below.
            mEventSetDescriptor = new EventSetDescriptor(atg.repository.content.ContentRepositoryView.class, "log", LogListener.class, new String[0], "addLogListener", "removeLogListener");
            mEventSetDescriptor.setExpert(false);
            // Hidden marks the event set as tool-only, so builders that honor the flag leave it
            // out of their listings.
            mEventSetDescriptor.setHidden(true);
                        
            mEventSetDescriptors.put(mEventSetDescriptor.getName(), mEventSetDescriptor);
        } catch (Throwable t) {
            // Every Throwable, Errors included, is printed and swallowed. The map then lacks the
            // log entry, but the merge still runs, so the getter returns an array without it
            // rather than failing.
            System.err.println("Error adding event descriptor atg.repository.content.ContentRepositoryView.log:"); t.printStackTrace();
        }
        
        
        // The cast expects the helper to return an EventSetDescriptor array. Assigning the static
        // field here is what stops getEventSetDescriptors from regenerating on its next call.
        eventSetDescriptors = (EventSetDescriptor[])mergeSuperclassEventSetBeanInfos(atg.repository.content.ContentRepositoryView.class,mContentRepositoryViewBeanInfo,mEventSetDescriptors);
}

    /**
     * Every block below follows one pattern. It builds ParameterDescriptors in parameter order,
     * resolves the Method by name and parameter type names, sets expert and hidden flags, and puts
     * the descriptor under its signature. A failure inside a block drops only that method.
     */
    private void generateMethodDescriptorData() {
        ContentRepositoryViewBeanInfo mContentRepositoryViewBeanInfo = getContentRepositoryViewBeanInfo();
        ConcurrentHashMap mMethodDescriptors = new ConcurrentHashMap();
        MethodDescriptor mMethodDescriptor;
        ParameterDescriptor mParams[];
        // These four slots and mParams are reused across blocks. Each block allocates fresh
        // descriptors and a fresh array before use, so nothing from an earlier block carries into
        // a later one.
        ParameterDescriptor mParam0, mParam1, mParam2, mParam3;
        
        // setContentRepository
        try {
            // One ParameterDescriptor per formal parameter. The array index must line up with the
            // position of the matching type name passed to methodReferenceFor.
            mParams = new ParameterDescriptor[1];
            mParam0 = new ParameterDescriptor();
            mParam0.setName("pContentRepository");
            mParams[0] = mParam0;
            // Parameter types are given as strings, so the compiler never checks them against
            // ContentRepositoryView; a mismatch can show up only when this code runs.
            mMethodDescriptor = new MethodDescriptor(methodReferenceFor(atg.repository.content.ContentRepositoryView.class,"setContentRepository",new String[]{"atg.repository.content.ContentRepositoryService"}, null),mParams); 
            mMethodDescriptor.setExpert(false);
            mMethodDescriptor.setHidden(true);
            
            // Unlike the property map, which is keyed by descriptor name, this key comes from
            // methodSignature of the resolved Method. A put whose key is already present replaces
            // the earlier descriptor.
            mMethodDescriptors.put(methodSignature(mMethodDescriptor.getMethod()),mMethodDescriptor);
        } catch (Throwable t) {
            // The label names the class and method, then the stack trace follows. The remaining
            // blocks still run.
            System.err.println("Error adding method descriptor atg.repository.content.ContentRepositoryView.setContentRepository:"); t.printStackTrace();
        }
        
        // getContentRepository
        try {
            // No-argument methods pass null as the type list and use the MethodDescriptor
            // constructor that takes no parameter descriptors.
            mMethodDescriptor = new MethodDescriptor(methodReferenceFor(atg.repository.content.ContentRepositoryView.class,"getContentRepository",null, null)); 
            mMethodDescriptor.setExpert(false);
            mMethodDescriptor.setHidden(true);
            
            mMethodDescriptors.put(methodSignature(mMethodDescriptor.getMethod()),mMethodDescriptor);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.repository.content.ContentRepositoryView.getContentRepository:"); t.printStackTrace();
        }
        
        // setViewName
        try {
            mParams = new ParameterDescriptor[1];
            mParam0 = new ParameterDescriptor();
            mParam0.setName("pViewName");
            mParams[0] = mParam0;
            mMethodDescriptor = new MethodDescriptor(methodReferenceFor(atg.repository.content.ContentRepositoryView.class,"setViewName",new String[]{"java.lang.String"}, null),mParams); 
            mMethodDescriptor.setExpert(false);
            mMethodDescriptor.setHidden(true);
            
            mMethodDescriptors.put(methodSignature(mMethodDescriptor.getMethod()),mMethodDescriptor);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.repository.content.ContentRepositoryView.setViewName:"); t.printStackTrace();
        }
        
        // getViewName
        try {
            mMethodDescriptor = new MethodDescriptor(methodReferenceFor(atg.repository.content.ContentRepositoryView.class,"getViewName",null, null)); 
            mMethodDescriptor.setExpert(false);
            mMethodDescriptor.setHidden(true);
            
            mMethodDescriptors.put(methodSignature(mMethodDescriptor.getMethod()),mMethodDescriptor);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.repository.content.ContentRepositoryView.getViewName:"); t.printStackTrace();
        }
        
        // getItemDescriptor
        try {
            // No matching setter is described, which fits the read-only itemDescriptor property
            // built further down.
            mMethodDescriptor = new MethodDescriptor(methodReferenceFor(atg.repository.content.ContentRepositoryView.class,"getItemDescriptor",null, null)); 
            mMethodDescriptor.setExpert(false);
            mMethodDescriptor.setHidden(true);
            
            mMethodDescriptors.put(methodSignature(mMethodDescriptor.getMethod()),mMethodDescriptor);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.repository.content.ContentRepositoryView.getItemDescriptor:"); t.printStackTrace();
        }
        
        // setQueryBuilder
        try {
            mParams = new ParameterDescriptor[1];
            mParam0 = new ParameterDescriptor();
            mParam0.setName("pQueryBuilder");
            mParams[0] = mParam0;
            // The QueryBuilder type name and the pQueryBuilder parameter descriptor must stay in
            // step. If the lookup fails, the property block for queryBuilder has its own separate
            // lookup and can still succeed.
            mMethodDescriptor = new MethodDescriptor(methodReferenceFor(atg.repository.content.ContentRepositoryView.class,"setQueryBuilder",new String[]{"atg.repository.QueryBuilder"}, null),mParams); 
            mMethodDescriptor.setExpert(false);
            mMethodDescriptor.setHidden(true);
            
            mMethodDescriptors.put(methodSignature(mMethodDescriptor.getMethod()),mMethodDescriptor);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.repository.content.ContentRepositoryView.setQueryBuilder:"); t.printStackTrace();
        }
        
        // getQueryBuilder
        try {
            mMethodDescriptor = new MethodDescriptor(methodReferenceFor(atg.repository.content.ContentRepositoryView.class,"getQueryBuilder",null, null)); 
            mMethodDescriptor.setExpert(false);
            mMethodDescriptor.setHidden(true);
            
            mMethodDescriptors.put(methodSignature(mMethodDescriptor.getMethod()),mMethodDescriptor);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.repository.content.ContentRepositoryView.getQueryBuilder:"); t.printStackTrace();
        }
        
        // executeQuery
        try {
            // First of seven executeQuery overloads. Each bundle key embeds that overload's
            // parameter names, here just pQuery, so parameters that share a name across overloads
            // still read separate entries.
            mParams = new ParameterDescriptor[1];
            mParam0 = new ParameterDescriptor();
            mParam0.setName("pQuery");
            // getString throws MissingResourceException for an absent key. The catch then drops
            // this overload's entire method descriptor, not just the one description.
            mParam0.setShortDescription(mResourceBundle.getString("ContentRepositoryView.executeQuery(pQuery).param0.shortDescription"));
            mParams[0] = mParam0;
            mMethodDescriptor = new MethodDescriptor(methodReferenceFor(atg.repository.content.ContentRepositoryView.class,"executeQuery",new String[]{"atg.repository.Query"}, null),mParams); 
            mMethodDescriptor.setExpert(false);
            mMethodDescriptor.setHidden(true);
            
            mMethodDescriptors.put(methodSignature(mMethodDescriptor.getMethod()),mMethodDescriptor);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.repository.content.ContentRepositoryView.executeQuery:"); t.printStackTrace();
        }
        
        // executeQuery
        try {
            mParams = new ParameterDescriptor[2];
            mParam0 = new ParameterDescriptor();
            mParam0.setName("pQuery");
            mParam0.setShortDescription(mResourceBundle.getString("ContentRepositoryView.executeQuery(pQuery,pSortDirectives).param0.shortDescription"));
            mParam1 = new ParameterDescriptor();
            mParam1.setName("pSortDirectives");
            mParam1.setShortDescription(mResourceBundle.getString("ContentRepositoryView.executeQuery(pQuery,pSortDirectives).param1.shortDescription"));
            mParams[0] = mParam0;
            mParams[1] = mParam1;
            // The type array, Query then SortDirectives, must follow the declared parameter order.
            // It is the only thing that separates this overload from the other two-argument ones.
            mMethodDescriptor = new MethodDescriptor(methodReferenceFor(atg.repository.content.ContentRepositoryView.class,"executeQuery",new String[]{"atg.repository.Query","atg.repository.SortDirectives"}, null),mParams); 
            mMethodDescriptor.setExpert(false);
            mMethodDescriptor.setHidden(true);
            
            mMethodDescriptors.put(methodSignature(mMethodDescriptor.getMethod()),mMethodDescriptor);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.repository.content.ContentRepositoryView.executeQuery:"); t.printStackTrace();
        }
        
        // executeQuery
        try {
            mParams = new ParameterDescriptor[2];
            mParam0 = new ParameterDescriptor();
            mParam0.setName("pQuery");
            mParam0.setShortDescription(mResourceBundle.getString("ContentRepositoryView.executeQuery(pQuery,pStartingIndex).param0.shortDescription"));
            mParam1 = new ParameterDescriptor();
            mParam1.setName("pStartingIndex");
            mParam1.setShortDescription(mResourceBundle.getString("ContentRepositoryView.executeQuery(pQuery,pStartingIndex).param1.shortDescription"));
            mParams[0] = mParam0;
            mParams[1] = mParam1;
            // "int" names the primitive type. This overload has the same arity as the previous one
            // and differs only in its second type, int in place of SortDirectives.
            mMethodDescriptor = new MethodDescriptor(methodReferenceFor(atg.repository.content.ContentRepositoryView.class,"executeQuery",new String[]{"atg.repository.Query","int"}, null),mParams); 
            mMethodDescriptor.setExpert(false);
            mMethodDescriptor.setHidden(true);
            
            mMethodDescriptors.put(methodSignature(mMethodDescriptor.getMethod()),mMethodDescriptor);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.repository.content.ContentRepositoryView.executeQuery:"); t.printStackTrace();
        }
        
        // executeQuery
        try {
            mParams = new ParameterDescriptor[3];
            mParam0 = new ParameterDescriptor();
            mParam0.setName("pQuery");
            mParam0.setShortDescription(mResourceBundle.getString("ContentRepositoryView.executeQuery(pQuery,pStartingIndex,pSortDirectives).param0.shortDescription"));
            mParam1 = new ParameterDescriptor();
            mParam1.setName("pStartingIndex");
            mParam1.setShortDescription(mResourceBundle.getString("ContentRepositoryView.executeQuery(pQuery,pStartingIndex,pSortDirectives).param1.shortDescription"));
            mParam2 = new ParameterDescriptor();
            mParam2.setName("pSortDirectives");
            mParam2.setShortDescription(mResourceBundle.getString("ContentRepositoryView.executeQuery(pQuery,pStartingIndex,pSortDirectives).param2.shortDescription"));
            mParams[0] = mParam0;
            mParams[1] = mParam1;
            mParams[2] = mParam2;
            // Three parameters: Query, the int start index and SortDirectives. The next block has
            // the same arity but takes two ints.
            mMethodDescriptor = new MethodDescriptor(methodReferenceFor(atg.repository.content.ContentRepositoryView.class,"executeQuery",new String[]{"atg.repository.Query","int","atg.repository.SortDirectives"}, null),mParams); 
            mMethodDescriptor.setExpert(false);
            mMethodDescriptor.setHidden(true);
            
            mMethodDescriptors.put(methodSignature(mMethodDescriptor.getMethod()),mMethodDescriptor);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.repository.content.ContentRepositoryView.executeQuery:"); t.printStackTrace();
        }
        
        // executeQuery
        try {
            mParams = new ParameterDescriptor[3];
            mParam0 = new ParameterDescriptor();
            mParam0.setName("pQuery");
            mParam0.setShortDescription(mResourceBundle.getString("ContentRepositoryView.executeQuery(pQuery,pStartingIndex,pEndingIndex).param0.shortDescription"));
            mParam1 = new ParameterDescriptor();
            mParam1.setName("pStartingIndex");
            mParam1.setShortDescription(mResourceBundle.getString("ContentRepositoryView.executeQuery(pQuery,pStartingIndex,pEndingIndex).param1.shortDescription"));
            mParam2 = new ParameterDescriptor();
            mParam2.setName("pEndingIndex");
            mParam2.setShortDescription(mResourceBundle.getString("ContentRepositoryView.executeQuery(pQuery,pStartingIndex,pEndingIndex).param2.shortDescription"));
            mParams[0] = mParam0;
            mParams[1] = mParam1;
            mParams[2] = mParam2;
            // Same arity as the previous overload, with a second int in place of SortDirectives.
            // The bundle key switches to pEndingIndex, so the two overloads keep separate
            // descriptions.
            mMethodDescriptor = new MethodDescriptor(methodReferenceFor(atg.repository.content.ContentRepositoryView.class,"executeQuery",new String[]{"atg.repository.Query","int","int"}, null),mParams); 
            mMethodDescriptor.setExpert(false);
            mMethodDescriptor.setHidden(true);
            
            mMethodDescriptors.put(methodSignature(mMethodDescriptor.getMethod()),mMethodDescriptor);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.repository.content.ContentRepositoryView.executeQuery:"); t.printStackTrace();
        }
        
        // executeQuery
        try {
            mParams = new ParameterDescriptor[4];
            mParam0 = new ParameterDescriptor();
            mParam0.setName("pQuery");
            mParam0.setShortDescription(mResourceBundle.getString("ContentRepositoryView.executeQuery(pQuery,pStartingIndex,pEndingIndex,pSortDirectives).param0.shortDescription"));
            mParam1 = new ParameterDescriptor();
            mParam1.setName("pStartingIndex");
            mParam1.setShortDescription(mResourceBundle.getString("ContentRepositoryView.executeQuery(pQuery,pStartingIndex,pEndingIndex,pSortDirectives).param1.shortDescription"));
            mParam2 = new ParameterDescriptor();
            mParam2.setName("pEndingIndex");
            mParam2.setShortDescription(mResourceBundle.getString("ContentRepositoryView.executeQuery(pQuery,pStartingIndex,pEndingIndex,pSortDirectives).param2.shortDescription"));
            mParam3 = new ParameterDescriptor();
            mParam3.setName("pSortDirectives");
            mParam3.setShortDescription(mResourceBundle.getString("ContentRepositoryView.executeQuery(pQuery,pStartingIndex,pEndingIndex,pSortDirectives).param3.shortDescription"));
            mParams[0] = mParam0;
            mParams[1] = mParam1;
            mParams[2] = mParam2;
            mParams[3] = mParam3;
            // The widest overload, taking Query, two ints and SortDirectives; its four
            // ParameterDescriptors fill indexes 0 through 3 in that order.
            mMethodDescriptor = new MethodDescriptor(methodReferenceFor(atg.repository.content.ContentRepositoryView.class,"executeQuery",new String[]{"atg.repository.Query","int","int","atg.repository.SortDirectives"}, null),mParams); 
            mMethodDescriptor.setExpert(false);
            mMethodDescriptor.setHidden(true);
            
            mMethodDescriptors.put(methodSignature(mMethodDescriptor.getMethod()),mMethodDescriptor);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.repository.content.ContentRepositoryView.executeQuery:"); t.printStackTrace();
        }
        
        // executeQuery
        try {
            mParams = new ParameterDescriptor[2];
            mParam0 = new ParameterDescriptor();
            mParam0.setName("pQuery");
            mParam0.setShortDescription(mResourceBundle.getString("ContentRepositoryView.executeQuery(pQuery,pQueryOptions).param0.shortDescription"));
            mParam1 = new ParameterDescriptor();
            mParam1.setName("pQueryOptions");
            mParam1.setShortDescription(mResourceBundle.getString("ContentRepositoryView.executeQuery(pQuery,pQueryOptions).param1.shortDescription"));
            mParams[0] = mParam0;
            mParams[1] = mParam1;
            // The only overload that takes a QueryOptions. Its key names pQueryOptions, so it
            // shares no description entries with the index or sort overloads.
            mMethodDescriptor = new MethodDescriptor(methodReferenceFor(atg.repository.content.ContentRepositoryView.class,"executeQuery",new String[]{"atg.repository.Query","atg.repository.QueryOptions"}, null),mParams); 
            mMethodDescriptor.setExpert(false);
            mMethodDescriptor.setHidden(true);
            
            mMethodDescriptors.put(methodSignature(mMethodDescriptor.getMethod()),mMethodDescriptor);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.repository.content.ContentRepositoryView.executeQuery:"); t.printStackTrace();
        }
        
        // executeCountQuery
        try {
            mParams = new ParameterDescriptor[1];
            mParam0 = new ParameterDescriptor();
            mParam0.setName("pQuery");
            // executeCountQuery and performQuery have only one overload each here, so their bundle
            // keys use the bare method name without a parameter list.
            mParam0.setShortDescription(mResourceBundle.getString("ContentRepositoryView.executeCountQuery.param0.shortDescription"));
            mParams[0] = mParam0;
            mMethodDescriptor = new MethodDescriptor(methodReferenceFor(atg.repository.content.ContentRepositoryView.class,"executeCountQuery",new String[]{"atg.repository.Query"}, null),mParams); 
            mMethodDescriptor.setExpert(false);
            mMethodDescriptor.setHidden(true);
            
            mMethodDescriptors.put(methodSignature(mMethodDescriptor.getMethod()),mMethodDescriptor);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.repository.content.ContentRepositoryView.executeCountQuery:"); t.printStackTrace();
        }
        
        // performQuery
        try {
            mParams = new ParameterDescriptor[4];
            mParam0 = new ParameterDescriptor();
            mParam0.setName("pQuery");
            mParam0.setShortDescription(mResourceBundle.getString("ContentRepositoryView.performQuery.param0.shortDescription"));
            mParam1 = new ParameterDescriptor();
            mParam1.setName("pStartingIndex");
            mParam1.setShortDescription(mResourceBundle.getString("ContentRepositoryView.performQuery.param1.shortDescription"));
            mParam2 = new ParameterDescriptor();
            mParam2.setName("pEndingIndex");
            mParam2.setShortDescription(mResourceBundle.getString("ContentRepositoryView.performQuery.param2.shortDescription"));
            mParam3 = new ParameterDescriptor();
            mParam3.setName("pSortDirectives");
            mParam3.setShortDescription(mResourceBundle.getString("ContentRepositoryView.performQuery.param3.shortDescription"));
            mParams[0] = mParam0;
            mParams[1] = mParam1;
            mParams[2] = mParam2;
            mParams[3] = mParam3;
            // Takes the same four parameter types as the widest executeQuery overload, but under
            // its own name and with its own bundle keys.
            mMethodDescriptor = new MethodDescriptor(methodReferenceFor(atg.repository.content.ContentRepositoryView.class,"performQuery",new String[]{"atg.repository.Query","int","int","atg.repository.SortDirectives"}, null),mParams); 
            mMethodDescriptor.setExpert(false);
            mMethodDescriptor.setHidden(true);
            
            mMethodDescriptors.put(methodSignature(mMethodDescriptor.getMethod()),mMethodDescriptor);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.repository.content.ContentRepositoryView.performQuery:"); t.printStackTrace();
        }
        
        // addLogListener
        try {
            mParams = new ParameterDescriptor[1];
            mParam0 = new ParameterDescriptor();
            mParam0.setName("pListener");
            mParams[0] = mParam0;
            // addLogListener and removeLogListener are also the methods the log event set resolves
            // by name. They therefore appear twice, once here as method descriptors and once
            // inside the event descriptor.
            mMethodDescriptor = new MethodDescriptor(methodReferenceFor(atg.repository.content.ContentRepositoryView.class,"addLogListener",new String[]{"atg.nucleus.logging.LogListener"}, null),mParams); 
            mMethodDescriptor.setExpert(false);
            mMethodDescriptor.setHidden(true);
            
            mMethodDescriptors.put(methodSignature(mMethodDescriptor.getMethod()),mMethodDescriptor);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.repository.content.ContentRepositoryView.addLogListener:"); t.printStackTrace();
        }
        
        // removeLogListener
        try {
            mParams = new ParameterDescriptor[1];
            mParam0 = new ParameterDescriptor();
            mParam0.setName("pListener");
            mParams[0] = mParam0;
            mMethodDescriptor = new MethodDescriptor(methodReferenceFor(atg.repository.content.ContentRepositoryView.class,"removeLogListener",new String[]{"atg.nucleus.logging.LogListener"}, null),mParams); 
            mMethodDescriptor.setExpert(false);
            mMethodDescriptor.setHidden(true);
            
            mMethodDescriptors.put(methodSignature(mMethodDescriptor.getMethod()),mMethodDescriptor);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.repository.content.ContentRepositoryView.removeLogListener:"); t.printStackTrace();
        }
        
        // getLogListenerCount
        try {
            // Also serves as the read method of the read-only logListenerCount property below.
            mMethodDescriptor = new MethodDescriptor(methodReferenceFor(atg.repository.content.ContentRepositoryView.class,"getLogListenerCount",null, null)); 
            mMethodDescriptor.setExpert(false);
            mMethodDescriptor.setHidden(true);
            
            mMethodDescriptors.put(methodSignature(mMethodDescriptor.getMethod()),mMethodDescriptor);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.repository.content.ContentRepositoryView.getLogListenerCount:"); t.printStackTrace();
        }
        
        // getLogListeners
        try {
            mMethodDescriptor = new MethodDescriptor(methodReferenceFor(atg.repository.content.ContentRepositoryView.class,"getLogListeners",null, null)); 
            mMethodDescriptor.setExpert(false);
            // Alone among the method descriptors in this map, getLogListeners is left visible and
            // given a localized short description, matching the visible logListeners property.
            mMethodDescriptor.setHidden(false);
            mMethodDescriptor.setShortDescription(mResourceBundle.getString("ContentRepositoryView.getLogListeners.shortDescription"));
            
            mMethodDescriptors.put(methodSignature(mMethodDescriptor.getMethod()),mMethodDescriptor);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.repository.content.ContentRepositoryView.getLogListeners:"); t.printStackTrace();
        }
        
        // setLogListeners
        try {
            mParams = new ParameterDescriptor[1];
            mParam0 = new ParameterDescriptor();
            mParam0.setName("pListeners");
            mParams[0] = mParam0;
            // The array parameter type is written as the element class name followed by brackets,
            // the same form used when the logListeners property resolves this setter.
            mMethodDescriptor = new MethodDescriptor(methodReferenceFor(atg.repository.content.ContentRepositoryView.class,"setLogListeners",new String[]{"atg.nucleus.logging.LogListener[]"}, null),mParams); 
            mMethodDescriptor.setExpert(false);
            mMethodDescriptor.setHidden(true);
            
            mMethodDescriptors.put(methodSignature(mMethodDescriptor.getMethod()),mMethodDescriptor);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.repository.content.ContentRepositoryView.setLogListeners:"); t.printStackTrace();
        }
        
        // sendLogEvent
        try {
            mParams = new ParameterDescriptor[1];
            mParam0 = new ParameterDescriptor();
            mParam0.setName("pLogEvent");
            mParams[0] = mParam0;
            // The last method descriptor. Once this block ends, whether it succeeded or not, the
            // map holds every descriptor that built without error.
            mMethodDescriptor = new MethodDescriptor(methodReferenceFor(atg.repository.content.ContentRepositoryView.class,"sendLogEvent",new String[]{"atg.nucleus.logging.LogEvent"}, null),mParams); 
            mMethodDescriptor.setExpert(false);
            mMethodDescriptor.setHidden(true);
            
            mMethodDescriptors.put(methodSignature(mMethodDescriptor.getMethod()),mMethodDescriptor);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.repository.content.ContentRepositoryView.sendLogEvent:"); t.printStackTrace();
        }
        
        // Storing the merged array in the static field ends regeneration. If any block above
        // failed, the cached array simply lacks that method, and later calls never retry.
        methodDescriptors = (MethodDescriptor[])mergeSuperclassMethodBeanInfos(atg.repository.content.ContentRepositoryView.class,mContentRepositoryViewBeanInfo,mMethodDescriptors);
}

    /**
     * Builds one PropertyDescriptor per property, pairing a getter with an optional setter. The
     * map is keyed by property name, so a second descriptor with the same name would replace the
     * first.
     */
    private void generatePropertyDescriptorData() {
        ContentRepositoryViewBeanInfo mContentRepositoryViewBeanInfo = getContentRepositoryViewBeanInfo();
        ConcurrentHashMap mPropertyDescriptors = new ConcurrentHashMap();
        PropertyDescriptor mPropertyDescriptor;
                
        // logListeners
        try {
            // This constructor checks the read and write Methods against each other. It throws
            // IntrospectionException when the getter's return type and the setter's parameter type
            // disagree, and the catch turns that into a dropped property.
            mPropertyDescriptor = new PropertyDescriptor("logListeners",methodReferenceFor(atg.repository.content.ContentRepositoryView.class,"getLogListeners",null,"atg.nucleus.logging.LogListener[]"),methodReferenceFor(atg.repository.content.ContentRepositoryView.class,"setLogListeners",new String[]{"atg.nucleus.logging.LogListener[]"},"void")); 
            // Neither bound nor constrained, so tools should not expect PropertyChange or
            // VetoableChange events for this property.
            mPropertyDescriptor.setBound(false);
            mPropertyDescriptor.setConstrained(false);
            // A null editor class means the descriptor names no editor of its own, leaving any
            // editor choice to the tool, typically through PropertyEditorManager.
            mPropertyDescriptor.setPropertyEditorClass(null);
            mPropertyDescriptor.setExpert(false);
            // logListeners is the only property built here that stays visible and carries a short
            // description; the other five are hidden.
            mPropertyDescriptor.setHidden(false);
            mPropertyDescriptor.setShortDescription(mResourceBundle.getString("ContentRepositoryView.logListeners.shortDescription"));
            
            mPropertyDescriptors.put(mPropertyDescriptor.getName(),mPropertyDescriptor);
        } catch (Throwable t) {
            System.err.println("Error adding property descriptor atg.repository.content.ContentRepositoryView.logListeners:"); t.printStackTrace();
        }
        
        // itemDescriptor
        try {
            // A null write method makes itemDescriptor read-only, consistent with the absence of
            // any setItemDescriptor method descriptor above.
            mPropertyDescriptor = new PropertyDescriptor("itemDescriptor",methodReferenceFor(atg.repository.content.ContentRepositoryView.class,"getItemDescriptor",null,"atg.repository.RepositoryItemDescriptor"),null); 
            mPropertyDescriptor.setBound(false);
            mPropertyDescriptor.setConstrained(false);
            mPropertyDescriptor.setPropertyEditorClass(null);
            mPropertyDescriptor.setExpert(false);
            mPropertyDescriptor.setHidden(true);
            
            mPropertyDescriptors.put(mPropertyDescriptor.getName(),mPropertyDescriptor);
        } catch (Throwable t) {
            System.err.println("Error adding property descriptor atg.repository.content.ContentRepositoryView.itemDescriptor:"); t.printStackTrace();
        }
        
        // contentRepository
        try {
            // The read method's declared return type and the write method's parameter type are
            // both ContentRepositoryService, which the constructor checks for agreement.
            mPropertyDescriptor = new PropertyDescriptor("contentRepository",methodReferenceFor(atg.repository.content.ContentRepositoryView.class,"getContentRepository",null,"atg.repository.content.ContentRepositoryService"),methodReferenceFor(atg.repository.content.ContentRepositoryView.class,"setContentRepository",new String[]{"atg.repository.content.ContentRepositoryService"},"void")); 
            mPropertyDescriptor.setBound(false);
            mPropertyDescriptor.setConstrained(false);
            mPropertyDescriptor.setPropertyEditorClass(null);
            mPropertyDescriptor.setExpert(false);
            mPropertyDescriptor.setHidden(true);
            
            mPropertyDescriptors.put(mPropertyDescriptor.getName(),mPropertyDescriptor);
        } catch (Throwable t) {
            System.err.println("Error adding property descriptor atg.repository.content.ContentRepositoryView.contentRepository:"); t.printStackTrace();
        }
        
        // logListenerCount
        try {
            // Read-only int property with no setter. Its getter is the same getLogListenerCount
            // that also got a hidden method descriptor.
            mPropertyDescriptor = new PropertyDescriptor("logListenerCount",methodReferenceFor(atg.repository.content.ContentRepositoryView.class,"getLogListenerCount",null,"int"),null); 
            mPropertyDescriptor.setBound(false);
            mPropertyDescriptor.setConstrained(false);
            mPropertyDescriptor.setPropertyEditorClass(null);
            mPropertyDescriptor.setExpert(false);
            mPropertyDescriptor.setHidden(true);
            
            mPropertyDescriptors.put(mPropertyDescriptor.getName(),mPropertyDescriptor);
        } catch (Throwable t) {
            System.err.println("Error adding property descriptor atg.repository.content.ContentRepositoryView.logListenerCount:"); t.printStackTrace();
        }
        
        // queryBuilder
        try {
            mPropertyDescriptor = new PropertyDescriptor("queryBuilder",methodReferenceFor(atg.repository.content.ContentRepositoryView.class,"getQueryBuilder",null,"atg.repository.QueryBuilder"),methodReferenceFor(atg.repository.content.ContentRepositoryView.class,"setQueryBuilder",new String[]{"atg.repository.QueryBuilder"},"void")); 
            mPropertyDescriptor.setBound(false);
            mPropertyDescriptor.setConstrained(false);
            mPropertyDescriptor.setPropertyEditorClass(null);
            mPropertyDescriptor.setExpert(false);
            mPropertyDescriptor.setHidden(true);
            
            mPropertyDescriptors.put(mPropertyDescriptor.getName(),mPropertyDescriptor);
        } catch (Throwable t) {
            System.err.println("Error adding property descriptor atg.repository.content.ContentRepositoryView.queryBuilder:"); t.printStackTrace();
        }
        
        // viewName
        try {
            // Both accessors use java.lang.String, so the type names here must match those in the
            // setViewName and getViewName method blocks.
            mPropertyDescriptor = new PropertyDescriptor("viewName",methodReferenceFor(atg.repository.content.ContentRepositoryView.class,"getViewName",null,"java.lang.String"),methodReferenceFor(atg.repository.content.ContentRepositoryView.class,"setViewName",new String[]{"java.lang.String"},"void")); 
            mPropertyDescriptor.setBound(false);
            mPropertyDescriptor.setConstrained(false);
            mPropertyDescriptor.setPropertyEditorClass(null);
            mPropertyDescriptor.setExpert(false);
            mPropertyDescriptor.setHidden(true);
            
            mPropertyDescriptors.put(mPropertyDescriptor.getName(),mPropertyDescriptor);
        } catch (Throwable t) {
            System.err.println("Error adding property descriptor atg.repository.content.ContentRepositoryView.viewName:"); t.printStackTrace();
        }
        
        // The cast expects a PropertyDescriptor array. Once assigned, getPropertyDescriptors stops
        // calling this method, even if some properties were dropped by the catches above.
        propertyDescriptors = (PropertyDescriptor[])mergeSuperclassPropertyBeanInfos(atg.repository.content.ContentRepositoryView.class,mContentRepositoryViewBeanInfo,mPropertyDescriptors);
}
    
    /**
     * Lazy: the first call builds and caches the descriptor, and later calls on any instance
     * return that cached object. For example, after setBeanDescriptor(null), the next call
     * rebuilds it from scratch.
     */
    public BeanDescriptor getBeanDescriptor() {
        if (beanDescriptor == null) generateBeanDescriptorData();
        return beanDescriptor;
    }
    
    /**
     * Writes the shared static field, so a descriptor set through one instance is the one every
     * instance returns. generateBeanDescriptorData also calls this, through the shared instance.
     */
    public void setBeanDescriptor(BeanDescriptor pBeanDescriptor) {
        beanDescriptor = pBeanDescriptor;
    }
    
    /**
     * The first call triggers generation. If the log event set failed to build, the cached array
     * lacks it for the life of the class, unless a setter later resets the field to null.
     */
    public EventSetDescriptor[] getEventSetDescriptors() {
        if (eventSetDescriptors == null) generateEventSetDescriptorData();
        return eventSetDescriptors;
    }
    
    /**
     * Replaces the shared array for every instance. Passing null makes the next
     * getEventSetDescriptors call rebuild it.
     */
    public void setEventSetDescriptors(EventSetDescriptor[] pEventSetDescriptors) {
        eventSetDescriptors = pEventSetDescriptors;
    }
    
    /**
     * Returns the shared cached array. For example, if one executeQuery block threw, the array
     * holds only the descriptors that built, and no retry happens because the field is no longer
     * null.
     */
    public MethodDescriptor[] getMethodDescriptors() {
        if (methodDescriptors == null) generateMethodDescriptorData();
        return methodDescriptors;
    }
    
    /**
     * Overwrites the shared static array. Passing null forces generateMethodDescriptorData to run
     * again on the next getMethodDescriptors call.
     */
    public void setMethodDescriptors(MethodDescriptor[] pMethodDescriptors) {
        methodDescriptors = pMethodDescriptors;
    }
    
    /**
     * Triggers generatePropertyDescriptorData only while the static field is null, then keeps
     * returning the same array.
     */
    public PropertyDescriptor[] getPropertyDescriptors() {
        if (propertyDescriptors == null) generatePropertyDescriptorData();
        return propertyDescriptors;
    }
    
    /**
     * Replaces the array seen by every instance. Passing null causes regeneration on the next
     * getPropertyDescriptors call.
     */
    public void setPropertyDescriptors(PropertyDescriptor[] pPropertyDescriptors) {
        propertyDescriptors = pPropertyDescriptors;
    }
}
