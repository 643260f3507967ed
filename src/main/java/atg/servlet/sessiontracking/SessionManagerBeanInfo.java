/*
 * Supplies JavaBeans introspection data for SessionManager: a bean descriptor, method descriptors,
 * property descriptors and event-set descriptors. Each is built on first request and cached in
 * static fields that every instance of this class shares. Each public getter checks its static
 * value for null, runs the matching generate method once, and returns the cached value on later
 * calls. The generate methods first call getSessionManagerBeanInfo, which loads the resource
 * bundle that all short descriptions come from. That call also returns one shared instance, which
 * is passed to the merge helpers inherited from GeneratedBeanInfo. Those helpers combine the
 * locally built map with superclass data into the final array, and each method and property
 * descriptor is built in its own try block, so one failure drops only that entry.
 */
package atg.servlet.sessiontracking;

import atg.beaninfo.GeneratedBeanInfo;

import java.beans.BeanDescriptor;
import java.beans.EventSetDescriptor;
import java.beans.MethodDescriptor;
import java.beans.ParameterDescriptor;
import java.beans.PropertyDescriptor;
import java.util.ResourceBundle;
import java.util.concurrent.ConcurrentHashMap;

/**
 * SessionManagerBeanInfo is generated from SessionManager
 *
 */
public class SessionManagerBeanInfo extends GeneratedBeanInfo {

	//---------------------------------------------------------------------------
	// static variables
	//---------------------------------------------------------------------------

   public static String beanInfoGeneratorVersion = "$Id$";
   /**
    * Single instance created on demand by getSessionManagerBeanInfo and handed to every merge
    * helper. It is separate from any instance an introspector builds through the public
    * constructor, but every cache below is static, so both instances read and write the same data.
    */
   static SessionManagerBeanInfo mBeanInfo;
   /**
    * Cached bean descriptor. Null means it has not been built yet, and getBeanDescriptor uses
    * exactly that test to decide whether to run generateBeanDescriptorData.
    */
   static BeanDescriptor beanDescriptor;
   /**
    * Cached event-set array. No event sets are built locally, so this is filled only by whatever
    * the superclass merge returns.
    */
   static EventSetDescriptor[] eventSetDescriptors;
   /**
    * Cached method descriptors, assigned at the end of generateMethodDescriptorData after the
    * local map has been merged with superclass data. A null value makes getMethodDescriptors
    * generate the array again.
    */
   static MethodDescriptor[] methodDescriptors;
   /**
    * Cached property descriptors, filled the same way as the method array and handed out by
    * getPropertyDescriptors.
    */
   static PropertyDescriptor[] propertyDescriptors;
   /**
    * Bundle that every short-description lookup reads directly. Only _initResourceBundle sets it,
    * so any code that calls getString on it must run after getSessionManagerBeanInfo; otherwise
    * the field is still null.
    */
   static ResourceBundle mResourceBundle;

   
	/** 
	 * Init the resource bundle for the bean. All resources come from the shared
	 * sessiontracking bean info resource bundle.
	 */ 
	private static synchronized ResourceBundle _initResourceBundle() { 
     	// The null check sits inside a synchronized static method, so concurrent callers cannot
     	// load the bundle twice. If getBundle throws MissingResourceException, the field stays
     	// null, the exception reaches the caller, and the next call tries the load again.
     	if (mResourceBundle == null) {
        	mResourceBundle = ResourceBundle.getBundle ("atg.servlet.sessiontracking.SessiontrackingBeanInfoResources");
		}
		// The caller in getSessionManagerBeanInfo discards this value and reads the static field
		// instead, so the assignment above is the part that matters.
		return mResourceBundle;
	}
   
	/**
	 * Returns the shared instance that is used as the target of setBeanDescriptor and passed to
	 * every merge helper, and loads the bundle as a side effect. Each generate method calls it
	 * before doing anything else, which keeps the bundle in place before the first description
	 * lookup.
	 */
	private SessionManagerBeanInfo getSessionManagerBeanInfo()
	{
	        // The load is done here, before any descriptor is built, because every generate method
	        // reads mResourceBundle right after this call. Without it the field would be null, and
	        // each descriptor that sets a description would fail at its getString call.
	        _initResourceBundle();
		// The first call creates the instance and later calls return the same one. That is why the
		// merge helpers see the same object no matter which generate method runs first.
		if(mBeanInfo == null)
			mBeanInfo = new SessionManagerBeanInfo();
		return mBeanInfo;
	}
   /**
    * Builds the bean-level descriptor for SessionManager and stores it in the static cache. It
    * runs only while that cache is null, and getBeanDescriptor is what triggers it.
    */
   private void generateBeanDescriptorData()
   {
	// Fetched first for its side effect of loading the bundle that the short-description lookup
	// below needs. The same instance also becomes the target of setBeanDescriptor and the argument
	// to the merge.
	SessionManagerBeanInfo bi = getSessionManagerBeanInfo();
	// Assigned straight to the static field, so getBeanDescriptor can see this object as soon as
	// this line runs.
	beanDescriptor = new BeanDescriptor (atg.servlet.sessiontracking.SessionManager.class);

	// Neither expert nor hidden, so bean tools that filter on these JavaBeans flags list
	// SessionManager in their normal view.
	beanDescriptor.setExpert (false);
	beanDescriptor.setHidden (false);
	// The key follows the SessionManager.<feature>.shortDescription pattern used throughout this
	// class. This lookup is not inside a try block, so a missing key raises
	// MissingResourceException out of getBeanDescriptor.
	beanDescriptor.setShortDescription(mResourceBundle.getString("SessionManager.shortDescription"));
	// Values stored with setValue are read back with getValue under the same key string. Renaming
	// either key therefore breaks any reader that still asks for the old name.
	beanDescriptor.setValue ("functionalComponentCategory", "Request Management");
	// This key is stored with a value rather than left out, so getValue returns a String for it
	// instead of null.
	beanDescriptor.setValue("featureComponentCategory", "");

        // Writes the same static field that was already set above, this time through the shared
        // instance. The merge that follows is given that same instance.
        bi.setBeanDescriptor(beanDescriptor);
	// merge local and superclass beaninfo
	mergeSuperclassAttributeBeanInfos(atg.servlet.sessiontracking.SessionManager.class, bi);
   }
   /**
    * Builds the event-set array purely from the superclass merge. The local map stays empty
    * because no event sets are declared for SessionManager in this class.
    */
   private void generateEventSetDescriptorData()
   {
        SessionManagerBeanInfo bi = getSessionManagerBeanInfo();
	// Passed to the merge empty, so only inherited event sets can appear in the result. If the
	// merge returns null, getEventSetDescriptors will call this method again each time it is
	// asked.
	ConcurrentHashMap eventSetDescriptorMap = new ConcurrentHashMap();

	// merge local and superclass beaninfo
	eventSetDescriptors = mergeSuperclassEventSetBeanInfos(atg.servlet.sessiontracking.SessionManager.class, bi, eventSetDescriptorMap);

   }
   /**
    * Builds one MethodDescriptor per listed SessionManager method, collects them in a map keyed by
    * methodSignature, and merges that map with superclass data into methodDescriptors. Visible
    * methods get a short description from the bundle. Hidden ones get none, though a few hidden
    * ones still describe their parameters. Any Throwable inside a block, including a missing
    * bundle key, prints a message and drops that method, so a mistyped key removes the whole
    * descriptor and not only its text.
    */
   private void generateMethodDescriptorData()
   {
        // Obtained before any lookup so that mResourceBundle is loaded; the same instance is
        // passed to the merge at the end.
        SessionManagerBeanInfo bi = getSessionManagerBeanInfo();
	// Keyed by methodSignature of the resolved Method, so overloads such as the three getSession
	// variants get separate entries as long as that signature distinguishes their parameter lists.
	ConcurrentHashMap methodDescriptorMap = new ConcurrentHashMap();
	// parameter names and descriptions are set on the descriptors held by each method descriptor
	try {
	    // A null parameter-type list is what this class passes for every no-argument method. The
	    // constructor without a ParameterDescriptor array is used because there are no parameters
	    // to name.
	    MethodDescriptor methodDescriptor = new MethodDescriptor(methodReferenceFor(atg.servlet.sessiontracking.SessionManager.class, "getLocalHost", null, null));
		methodDescriptor.setExpert(false);
		methodDescriptor.setHidden(false);
	// Visible methods carry a short description; the key here is the method name between the
	// SessionManager prefix and the shortDescription suffix.
	methodDescriptor.setShortDescription(mResourceBundle.getString("SessionManager.getLocalHost.shortDescription")); 
	    // The put comes after every setter call, so the map only ever holds fully configured
	    // descriptors.
	    methodDescriptorMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
	} catch (Throwable t) {
		// The message and stack trace go to standard error, and building continues with the next
		// block, so a single broken method never stops the whole array from being produced.
		System.err.println("Error adding method descriptor atg.servlet.sessiontracking.SessionManager.getLocalHost:");
		t.printStackTrace();
	}
	try {
	    // The ParameterDescriptor array needs one entry per type name. Here that is one String
	    // type and one descriptor, which index 0 below fills in.
	    MethodDescriptor methodDescriptor = new MethodDescriptor(methodReferenceFor(atg.servlet.sessiontracking.SessionManager.class, "setSiteHttpServerName", new String[] {"java.lang.String"}, null), new ParameterDescriptor[] { new ParameterDescriptor() }); 
	    ParameterDescriptor[] methodParamaterDescriptors = methodDescriptor.getParameterDescriptors();
	    // Parameter names given here are what bean tools show instead of generic argument labels.
	    methodParamaterDescriptors[0].setName("pSiteHttpServerName");
	// This parameter also gets its own description under the param0 key, because this setter is
	// exposed as a visible method.
	methodParamaterDescriptors[0].setShortDescription(mResourceBundle.getString("SessionManager.setSiteHttpServerName.param0.shortDescription"));
		methodDescriptor.setExpert(false);
		methodDescriptor.setHidden(false);
	// Unlike most setters in this class, setSiteHttpServerName is visible while its getter below
	// is hidden. The siteHttpServerName property descriptor is visible either way.
	methodDescriptor.setShortDescription(mResourceBundle.getString("SessionManager.setSiteHttpServerName.shortDescription")); 
	    methodDescriptorMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
	} catch (Throwable t) {
		System.err.println("Error adding method descriptor atg.servlet.sessiontracking.SessionManager.setSiteHttpServerName:");
		t.printStackTrace();
	}
	try {
	    // Hidden and without a description. Tools can still reach the value through the visible
	    // siteHttpServerName property, whose reader is this same method.
	    MethodDescriptor methodDescriptor = new MethodDescriptor(methodReferenceFor(atg.servlet.sessiontracking.SessionManager.class, "getSiteHttpServerName", null, null));
		methodDescriptor.setExpert(false);
		methodDescriptor.setHidden(true);
	    methodDescriptorMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
	} catch (Throwable t) {
		System.err.println("Error adding method descriptor atg.servlet.sessiontracking.SessionManager.getSiteHttpServerName:");
		t.printStackTrace();
	}
	try {
	    // One String parameter, named pError. As a hidden method it gets no method description and
	    // no parameter description.
	    MethodDescriptor methodDescriptor = new MethodDescriptor(methodReferenceFor(atg.servlet.sessiontracking.SessionManager.class, "logError", new String[] {"java.lang.String"}, null), new ParameterDescriptor[] { new ParameterDescriptor() }); 
	    ParameterDescriptor[] methodParamaterDescriptors = methodDescriptor.getParameterDescriptors();
	    methodParamaterDescriptors[0].setName("pError");
		methodDescriptor.setExpert(false);
		methodDescriptor.setHidden(true);
	    methodDescriptorMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
	} catch (Throwable t) {
		System.err.println("Error adding method descriptor atg.servlet.sessiontracking.SessionManager.logError:");
		t.printStackTrace();
	}
	try {
	    // First of two reportSessionDataError overloads, told apart by their second type name:
	    // Throwable here and String in the next block. Each gets its own map entry and its own
	    // name for the second parameter.
	    MethodDescriptor methodDescriptor = new MethodDescriptor(methodReferenceFor(atg.servlet.sessiontracking.SessionManager.class, "reportSessionDataError", new String[] {"atg.servlet.sessiontracking.SessionData", "java.lang.Throwable"}, null), new ParameterDescriptor[] { new ParameterDescriptor(), new ParameterDescriptor() }); 
	    ParameterDescriptor[] methodParamaterDescriptors = methodDescriptor.getParameterDescriptors();
	    methodParamaterDescriptors[0].setName("pSessionData");
	    // Index 1 exists only because two ParameterDescriptors were passed above. Adding a
	    // parameter type without adding a descriptor would make an index like this fail, and the
	    // catch would drop the method.
	    methodParamaterDescriptors[1].setName("pThrowable");
		methodDescriptor.setExpert(false);
		methodDescriptor.setHidden(true);
	    methodDescriptorMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
	} catch (Throwable t) {
		System.err.println("Error adding method descriptor atg.servlet.sessiontracking.SessionManager.reportSessionDataError:");
		t.printStackTrace();
	}
	try {
	    // Second overload, whose String second parameter is named pError. Both overloads print the
	    // same text in their catch blocks, so the log message alone does not say which of the two
	    // failed.
	    MethodDescriptor methodDescriptor = new MethodDescriptor(methodReferenceFor(atg.servlet.sessiontracking.SessionManager.class, "reportSessionDataError", new String[] {"atg.servlet.sessiontracking.SessionData", "java.lang.String"}, null), new ParameterDescriptor[] { new ParameterDescriptor(), new ParameterDescriptor() }); 
	    ParameterDescriptor[] methodParamaterDescriptors = methodDescriptor.getParameterDescriptors();
	    methodParamaterDescriptors[0].setName("pSessionData");
	    methodParamaterDescriptors[1].setName("pError");
		methodDescriptor.setExpert(false);
		methodDescriptor.setHidden(true);
	    methodDescriptorMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
	} catch (Throwable t) {
		System.err.println("Error adding method descriptor atg.servlet.sessiontracking.SessionManager.reportSessionDataError:");
		t.printStackTrace();
	}
	try {
	    // Setter for the sessionIdGenerator property. Both this method and that property are
	    // hidden, and neither carries a description.
	    MethodDescriptor methodDescriptor = new MethodDescriptor(methodReferenceFor(atg.servlet.sessiontracking.SessionManager.class, "setSessionIdGenerator", new String[] {"atg.servlet.sessiontracking.SessionIdGenerator"}, null), new ParameterDescriptor[] { new ParameterDescriptor() }); 
	    ParameterDescriptor[] methodParamaterDescriptors = methodDescriptor.getParameterDescriptors();
	    methodParamaterDescriptors[0].setName("pSessionIdGenerator");
		methodDescriptor.setExpert(false);
		methodDescriptor.setHidden(true);
	    methodDescriptorMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
	} catch (Throwable t) {
		System.err.println("Error adding method descriptor atg.servlet.sessiontracking.SessionManager.setSessionIdGenerator:");
		t.printStackTrace();
	}
	try {
	    // Reader for the same hidden property. No return-type name is given to the lookup here,
	    // while the property descriptor names the SessionIdGenerator type for it.
	    MethodDescriptor methodDescriptor = new MethodDescriptor(methodReferenceFor(atg.servlet.sessiontracking.SessionManager.class, "getSessionIdGenerator", null, null));
		methodDescriptor.setExpert(false);
		methodDescriptor.setHidden(true);
	    methodDescriptorMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
	} catch (Throwable t) {
		System.err.println("Error adding method descriptor atg.servlet.sessiontracking.SessionManager.getSessionIdGenerator:");
		t.printStackTrace();
	}
	try {
	    // generateSessionId takes no arguments, is hidden, and is not used as a reader or writer
	    // by any property descriptor below.
	    MethodDescriptor methodDescriptor = new MethodDescriptor(methodReferenceFor(atg.servlet.sessiontracking.SessionManager.class, "generateSessionId", null, null));
		methodDescriptor.setExpert(false);
		methodDescriptor.setHidden(true);
	    methodDescriptorMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
	} catch (Throwable t) {
		System.err.println("Error adding method descriptor atg.servlet.sessiontracking.SessionManager.generateSessionId:");
		t.printStackTrace();
	}
	try {
	    // createNewSession with one String parameter named pSessionId. A no-argument overload with
	    // the same name is registered further down as a separate map entry.
	    MethodDescriptor methodDescriptor = new MethodDescriptor(methodReferenceFor(atg.servlet.sessiontracking.SessionManager.class, "createNewSession", new String[] {"java.lang.String"}, null), new ParameterDescriptor[] { new ParameterDescriptor() }); 
	    ParameterDescriptor[] methodParamaterDescriptors = methodDescriptor.getParameterDescriptors();
	    methodParamaterDescriptors[0].setName("pSessionId");
		methodDescriptor.setExpert(false);
		methodDescriptor.setHidden(true);
	    methodDescriptorMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
	} catch (Throwable t) {
		System.err.println("Error adding method descriptor atg.servlet.sessiontracking.SessionManager.createNewSession:");
		t.printStackTrace();
	}
	try {
	    // accessSessionData takes one String, named pSessionId like the id parameters of
	    // createNewSession and of the getSession(String) overload.
	    MethodDescriptor methodDescriptor = new MethodDescriptor(methodReferenceFor(atg.servlet.sessiontracking.SessionManager.class, "accessSessionData", new String[] {"java.lang.String"}, null), new ParameterDescriptor[] { new ParameterDescriptor() }); 
	    ParameterDescriptor[] methodParamaterDescriptors = methodDescriptor.getParameterDescriptors();
	    methodParamaterDescriptors[0].setName("pSessionId");
		methodDescriptor.setExpert(false);
		methodDescriptor.setHidden(true);
	    methodDescriptorMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
	} catch (Throwable t) {
		System.err.println("Error adding method descriptor atg.servlet.sessiontracking.SessionManager.accessSessionData:");
		t.printStackTrace();
	}
	try {
	    // Setter for observeWebAppTimeouts. The type name is the primitive spelled "boolean", the
	    // same spelling every primitive parameter in this class uses.
	    MethodDescriptor methodDescriptor = new MethodDescriptor(methodReferenceFor(atg.servlet.sessiontracking.SessionManager.class, "setObserveWebAppTimeouts", new String[] {"boolean"}, null), new ParameterDescriptor[] { new ParameterDescriptor() }); 
	    ParameterDescriptor[] methodParamaterDescriptors = methodDescriptor.getParameterDescriptors();
	    methodParamaterDescriptors[0].setName("pObserveWebAppTimeouts");
		methodDescriptor.setExpert(false);
		methodDescriptor.setHidden(true);
	    methodDescriptorMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
	} catch (Throwable t) {
		System.err.println("Error adding method descriptor atg.servlet.sessiontracking.SessionManager.setObserveWebAppTimeouts:");
		t.printStackTrace();
	}
	try {
	    // Boolean reader with the is prefix. The observeWebAppTimeouts property built from this
	    // method and the setter above is also hidden.
	    MethodDescriptor methodDescriptor = new MethodDescriptor(methodReferenceFor(atg.servlet.sessiontracking.SessionManager.class, "isObserveWebAppTimeouts", null, null));
		methodDescriptor.setExpert(false);
		methodDescriptor.setHidden(true);
	    methodDescriptorMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
	} catch (Throwable t) {
		System.err.println("Error adding method descriptor atg.servlet.sessiontracking.SessionManager.isObserveWebAppTimeouts:");
		t.printStackTrace();
	}
	try {
	    // performInvalidation is a visible no-argument operation with its own description. No
	    // property descriptor refers to it.
	    MethodDescriptor methodDescriptor = new MethodDescriptor(methodReferenceFor(atg.servlet.sessiontracking.SessionManager.class, "performInvalidation", null, null));
		methodDescriptor.setExpert(false);
		methodDescriptor.setHidden(false);
	// Its bundle key follows the method name, like the other visible operations.
	methodDescriptor.setShortDescription(mResourceBundle.getString("SessionManager.performInvalidation.shortDescription")); 
	    methodDescriptorMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
	} catch (Throwable t) {
		System.err.println("Error adding method descriptor atg.servlet.sessiontracking.SessionManager.performInvalidation:");
		t.printStackTrace();
	}
	try {
	    // The notifySession methods in this and the next three blocks each take one SessionData
	    // named pSession and are hidden. They are registered one by one, so removing a block
	    // removes only that method.
	    MethodDescriptor methodDescriptor = new MethodDescriptor(methodReferenceFor(atg.servlet.sessiontracking.SessionManager.class, "notifySessionSwappedOut", new String[] {"atg.servlet.sessiontracking.SessionData"}, null), new ParameterDescriptor[] { new ParameterDescriptor() }); 
	    ParameterDescriptor[] methodParamaterDescriptors = methodDescriptor.getParameterDescriptors();
	    methodParamaterDescriptors[0].setName("pSession");
		methodDescriptor.setExpert(false);
		methodDescriptor.setHidden(true);
	    methodDescriptorMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
	} catch (Throwable t) {
		System.err.println("Error adding method descriptor atg.servlet.sessiontracking.SessionManager.notifySessionSwappedOut:");
		t.printStackTrace();
	}
	try {
	    // Same parameter type and name as notifySessionSwappedOut above; only the method name
	    // differs.
	    MethodDescriptor methodDescriptor = new MethodDescriptor(methodReferenceFor(atg.servlet.sessiontracking.SessionManager.class, "notifySessionSwappedIn", new String[] {"atg.servlet.sessiontracking.SessionData"}, null), new ParameterDescriptor[] { new ParameterDescriptor() }); 
	    ParameterDescriptor[] methodParamaterDescriptors = methodDescriptor.getParameterDescriptors();
	    methodParamaterDescriptors[0].setName("pSession");
		methodDescriptor.setExpert(false);
		methodDescriptor.setHidden(true);
	    methodDescriptorMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
	} catch (Throwable t) {
		System.err.println("Error adding method descriptor atg.servlet.sessiontracking.SessionManager.notifySessionSwappedIn:");
		t.printStackTrace();
	}
	try {
	    // Same single SessionData parameter, hidden, with no description.
	    MethodDescriptor methodDescriptor = new MethodDescriptor(methodReferenceFor(atg.servlet.sessiontracking.SessionManager.class, "notifySessionInvalidated", new String[] {"atg.servlet.sessiontracking.SessionData"}, null), new ParameterDescriptor[] { new ParameterDescriptor() }); 
	    ParameterDescriptor[] methodParamaterDescriptors = methodDescriptor.getParameterDescriptors();
	    methodParamaterDescriptors[0].setName("pSession");
		methodDescriptor.setExpert(false);
		methodDescriptor.setHidden(true);
	    methodDescriptorMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
	} catch (Throwable t) {
		System.err.println("Error adding method descriptor atg.servlet.sessiontracking.SessionManager.notifySessionInvalidated:");
		t.printStackTrace();
	}
	try {
	    // Last of the four notifySession entries, configured the same way as the three before it.
	    MethodDescriptor methodDescriptor = new MethodDescriptor(methodReferenceFor(atg.servlet.sessiontracking.SessionManager.class, "notifySessionAccessed", new String[] {"atg.servlet.sessiontracking.SessionData"}, null), new ParameterDescriptor[] { new ParameterDescriptor() }); 
	    ParameterDescriptor[] methodParamaterDescriptors = methodDescriptor.getParameterDescriptors();
	    methodParamaterDescriptors[0].setName("pSession");
		methodDescriptor.setExpert(false);
		methodDescriptor.setHidden(true);
	    methodDescriptorMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
	} catch (Throwable t) {
		System.err.println("Error adding method descriptor atg.servlet.sessiontracking.SessionManager.notifySessionAccessed:");
		t.printStackTrace();
	}
	try {
	    // notifyAllSessionsUnbound takes no parameters, so the plain constructor without a
	    // ParameterDescriptor array is used.
	    MethodDescriptor methodDescriptor = new MethodDescriptor(methodReferenceFor(atg.servlet.sessiontracking.SessionManager.class, "notifyAllSessionsUnbound", null, null));
		methodDescriptor.setExpert(false);
		methodDescriptor.setHidden(true);
	    methodDescriptorMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
	} catch (Throwable t) {
		System.err.println("Error adding method descriptor atg.servlet.sessiontracking.SessionManager.notifyAllSessionsUnbound:");
		t.printStackTrace();
	}
	try {
	    // sessionBound and sessionUnbound share the SessionData parameter type and the pSession
	    // name with the notify methods above.
	    MethodDescriptor methodDescriptor = new MethodDescriptor(methodReferenceFor(atg.servlet.sessiontracking.SessionManager.class, "sessionBound", new String[] {"atg.servlet.sessiontracking.SessionData"}, null), new ParameterDescriptor[] { new ParameterDescriptor() }); 
	    ParameterDescriptor[] methodParamaterDescriptors = methodDescriptor.getParameterDescriptors();
	    methodParamaterDescriptors[0].setName("pSession");
		methodDescriptor.setExpert(false);
		methodDescriptor.setHidden(true);
	    methodDescriptorMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
	} catch (Throwable t) {
		System.err.println("Error adding method descriptor atg.servlet.sessiontracking.SessionManager.sessionBound:");
		t.printStackTrace();
	}
	try {
	    // Counterpart of sessionBound, configured identically apart from the method name.
	    MethodDescriptor methodDescriptor = new MethodDescriptor(methodReferenceFor(atg.servlet.sessiontracking.SessionManager.class, "sessionUnbound", new String[] {"atg.servlet.sessiontracking.SessionData"}, null), new ParameterDescriptor[] { new ParameterDescriptor() }); 
	    ParameterDescriptor[] methodParamaterDescriptors = methodDescriptor.getParameterDescriptors();
	    methodParamaterDescriptors[0].setName("pSession");
		methodDescriptor.setExpert(false);
		methodDescriptor.setHidden(true);
	    methodDescriptorMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
	} catch (Throwable t) {
		System.err.println("Error adding method descriptor atg.servlet.sessiontracking.SessionManager.sessionUnbound:");
		t.printStackTrace();
	}
	try {
	    // Visible reader for sessionInvalidationTime. Its setter below is hidden, so tools show
	    // the value through this method and through the visible property of the same name.
	    MethodDescriptor methodDescriptor = new MethodDescriptor(methodReferenceFor(atg.servlet.sessiontracking.SessionManager.class, "getSessionInvalidationTime", null, null));
		methodDescriptor.setExpert(false);
		methodDescriptor.setHidden(false);
	methodDescriptor.setShortDescription(mResourceBundle.getString("SessionManager.getSessionInvalidationTime.shortDescription")); 
	    methodDescriptorMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
	} catch (Throwable t) {
		System.err.println("Error adding method descriptor atg.servlet.sessiontracking.SessionManager.getSessionInvalidationTime:");
		t.printStackTrace();
	}
	try {
	    // The type name "long" has to match the setter's primitive parameter. The property
	    // descriptor later passes the same name both as the reader's return type and as the
	    // writer's parameter.
	    MethodDescriptor methodDescriptor = new MethodDescriptor(methodReferenceFor(atg.servlet.sessiontracking.SessionManager.class, "setSessionInvalidationTime", new String[] {"long"}, null), new ParameterDescriptor[] { new ParameterDescriptor() }); 
	    ParameterDescriptor[] methodParamaterDescriptors = methodDescriptor.getParameterDescriptors();
	    methodParamaterDescriptors[0].setName("pSessionInvalidationTime");
		methodDescriptor.setExpert(false);
		methodDescriptor.setHidden(true);
	    methodDescriptorMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
	} catch (Throwable t) {
		System.err.println("Error adding method descriptor atg.servlet.sessiontracking.SessionManager.setSessionInvalidationTime:");
		t.printStackTrace();
	}
	try {
	    // Millisecond form of the global inactive interval, returning long. This method and its
	    // property are both hidden.
	    MethodDescriptor methodDescriptor = new MethodDescriptor(methodReferenceFor(atg.servlet.sessiontracking.SessionManager.class, "getGlobalMaxInactiveIntervalMillis", null, null));
		methodDescriptor.setExpert(false);
		methodDescriptor.setHidden(true);
	    methodDescriptorMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
	} catch (Throwable t) {
		System.err.println("Error adding method descriptor atg.servlet.sessiontracking.SessionManager.getGlobalMaxInactiveIntervalMillis:");
		t.printStackTrace();
	}
	try {
	    // Seconds form of the same interval. Its property declares an int return type, unlike the
	    // long of the millisecond form, and both are hidden.
	    MethodDescriptor methodDescriptor = new MethodDescriptor(methodReferenceFor(atg.servlet.sessiontracking.SessionManager.class, "getGlobalMaxInactiveIntervalSeconds", null, null));
		methodDescriptor.setExpert(false);
		methodDescriptor.setHidden(true);
	    methodDescriptorMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
	} catch (Throwable t) {
		System.err.println("Error adding method descriptor atg.servlet.sessiontracking.SessionManager.getGlobalMaxInactiveIntervalSeconds:");
		t.printStackTrace();
	}
	try {
	    // Visible reader for sessionTrackingActive, with a description; the setter in the next
	    // block is hidden.
	    MethodDescriptor methodDescriptor = new MethodDescriptor(methodReferenceFor(atg.servlet.sessiontracking.SessionManager.class, "isSessionTrackingActive", null, null));
		methodDescriptor.setExpert(false);
		methodDescriptor.setHidden(false);
	methodDescriptor.setShortDescription(mResourceBundle.getString("SessionManager.isSessionTrackingActive.shortDescription")); 
	    methodDescriptorMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
	} catch (Throwable t) {
		System.err.println("Error adding method descriptor atg.servlet.sessiontracking.SessionManager.isSessionTrackingActive:");
		t.printStackTrace();
	}
	try {
	    // The setter takes a primitive boolean named pSessionTrackingActive and, as a hidden
	    // method, gets no description.
	    MethodDescriptor methodDescriptor = new MethodDescriptor(methodReferenceFor(atg.servlet.sessiontracking.SessionManager.class, "setSessionTrackingActive", new String[] {"boolean"}, null), new ParameterDescriptor[] { new ParameterDescriptor() }); 
	    ParameterDescriptor[] methodParamaterDescriptors = methodDescriptor.getParameterDescriptors();
	    methodParamaterDescriptors[0].setName("pSessionTrackingActive");
		methodDescriptor.setExpert(false);
		methodDescriptor.setHidden(true);
	    methodDescriptorMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
	} catch (Throwable t) {
		System.err.println("Error adding method descriptor atg.servlet.sessiontracking.SessionManager.setSessionTrackingActive:");
		t.printStackTrace();
	}
	try {
	    // Visible reader for usingCookies. The matching property descriptor uses this method and
	    // the hidden setter below as its reader and writer.
	    MethodDescriptor methodDescriptor = new MethodDescriptor(methodReferenceFor(atg.servlet.sessiontracking.SessionManager.class, "isUsingCookies", null, null));
		methodDescriptor.setExpert(false);
		methodDescriptor.setHidden(false);
	methodDescriptor.setShortDescription(mResourceBundle.getString("SessionManager.isUsingCookies.shortDescription")); 
	    methodDescriptorMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
	} catch (Throwable t) {
		System.err.println("Error adding method descriptor atg.servlet.sessiontracking.SessionManager.isUsingCookies:");
		t.printStackTrace();
	}
	try {
	    // Hidden setter with one boolean parameter named pUsingCookies.
	    MethodDescriptor methodDescriptor = new MethodDescriptor(methodReferenceFor(atg.servlet.sessiontracking.SessionManager.class, "setUsingCookies", new String[] {"boolean"}, null), new ParameterDescriptor[] { new ParameterDescriptor() }); 
	    ParameterDescriptor[] methodParamaterDescriptors = methodDescriptor.getParameterDescriptors();
	    methodParamaterDescriptors[0].setName("pUsingCookies");
		methodDescriptor.setExpert(false);
		methodDescriptor.setHidden(true);
	    methodDescriptorMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
	} catch (Throwable t) {
		System.err.println("Error adding method descriptor atg.servlet.sessiontracking.SessionManager.setUsingCookies:");
		t.printStackTrace();
	}
	try {
	    // setRemoveSessionCookieOnInvalidate is visible and describes its parameter under the
	    // param0 key, while its getter in the next block is hidden. That is the reverse of most
	    // getter and setter pairs in this class.
	    MethodDescriptor methodDescriptor = new MethodDescriptor(methodReferenceFor(atg.servlet.sessiontracking.SessionManager.class, "setRemoveSessionCookieOnInvalidate", new String[] {"boolean"}, null), new ParameterDescriptor[] { new ParameterDescriptor() }); 
	    ParameterDescriptor[] methodParamaterDescriptors = methodDescriptor.getParameterDescriptors();
	    methodParamaterDescriptors[0].setName("pRemoveSessionCookieOnInvalidate");
	methodParamaterDescriptors[0].setShortDescription(mResourceBundle.getString("SessionManager.setRemoveSessionCookieOnInvalidate.param0.shortDescription"));
		methodDescriptor.setExpert(false);
		methodDescriptor.setHidden(false);
	methodDescriptor.setShortDescription(mResourceBundle.getString("SessionManager.setRemoveSessionCookieOnInvalidate.shortDescription")); 
	    methodDescriptorMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
	} catch (Throwable t) {
		System.err.println("Error adding method descriptor atg.servlet.sessiontracking.SessionManager.setRemoveSessionCookieOnInvalidate:");
		t.printStackTrace();
	}
	try {
	    // The reader uses the get prefix although the property descriptor declares a boolean
	    // return. The descriptor names this method explicitly, so no prefix convention is applied
	    // when the two are paired.
	    MethodDescriptor methodDescriptor = new MethodDescriptor(methodReferenceFor(atg.servlet.sessiontracking.SessionManager.class, "getRemoveSessionCookieOnInvalidate", null, null));
		methodDescriptor.setExpert(false);
		methodDescriptor.setHidden(true);
	    methodDescriptorMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
	} catch (Throwable t) {
		System.err.println("Error adding method descriptor atg.servlet.sessiontracking.SessionManager.getRemoveSessionCookieOnInvalidate:");
		t.printStackTrace();
	}
	try {
	    // Visible boolean reader for usingURL with a description.
	    MethodDescriptor methodDescriptor = new MethodDescriptor(methodReferenceFor(atg.servlet.sessiontracking.SessionManager.class, "isUsingURL", null, null));
		methodDescriptor.setExpert(false);
		methodDescriptor.setHidden(false);
	methodDescriptor.setShortDescription(mResourceBundle.getString("SessionManager.isUsingURL.shortDescription")); 
	    methodDescriptorMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
	} catch (Throwable t) {
		System.err.println("Error adding method descriptor atg.servlet.sessiontracking.SessionManager.isUsingURL:");
		t.printStackTrace();
	}
	try {
	    // Hidden setter with one boolean parameter named pUsingURL.
	    MethodDescriptor methodDescriptor = new MethodDescriptor(methodReferenceFor(atg.servlet.sessiontracking.SessionManager.class, "setUsingURL", new String[] {"boolean"}, null), new ParameterDescriptor[] { new ParameterDescriptor() }); 
	    ParameterDescriptor[] methodParamaterDescriptors = methodDescriptor.getParameterDescriptors();
	    methodParamaterDescriptors[0].setName("pUsingURL");
		methodDescriptor.setExpert(false);
		methodDescriptor.setHidden(true);
	    methodDescriptorMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
	} catch (Throwable t) {
		System.err.println("Error adding method descriptor atg.servlet.sessiontracking.SessionManager.setUsingURL:");
		t.printStackTrace();
	}
	try {
	    // Visible reader; the property built from it is named with a capital first letter,
	    // URLProtocolSwitchRewritingActive, and its bundle key uses that same spelling.
	    MethodDescriptor methodDescriptor = new MethodDescriptor(methodReferenceFor(atg.servlet.sessiontracking.SessionManager.class, "isURLProtocolSwitchRewritingActive", null, null));
		methodDescriptor.setExpert(false);
		methodDescriptor.setHidden(false);
	methodDescriptor.setShortDescription(mResourceBundle.getString("SessionManager.isURLProtocolSwitchRewritingActive.shortDescription")); 
	    methodDescriptorMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
	} catch (Throwable t) {
		System.err.println("Error adding method descriptor atg.servlet.sessiontracking.SessionManager.isURLProtocolSwitchRewritingActive:");
		t.printStackTrace();
	}
	try {
	    // Hidden setter for the same flag, with one boolean parameter.
	    MethodDescriptor methodDescriptor = new MethodDescriptor(methodReferenceFor(atg.servlet.sessiontracking.SessionManager.class, "setURLProtocolSwitchRewritingActive", new String[] {"boolean"}, null), new ParameterDescriptor[] { new ParameterDescriptor() }); 
	    ParameterDescriptor[] methodParamaterDescriptors = methodDescriptor.getParameterDescriptors();
	    methodParamaterDescriptors[0].setName("pURLProtocolSwitchRewritingActive");
		methodDescriptor.setExpert(false);
		methodDescriptor.setHidden(true);
	    methodDescriptorMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
	} catch (Throwable t) {
		System.err.println("Error adding method descriptor atg.servlet.sessiontracking.SessionManager.setURLProtocolSwitchRewritingActive:");
		t.printStackTrace();
	}
	try {
	    // The no-argument getSessionCookieName. Its bundle key includes an empty argument list,
	    // getSessionCookieName(), which keeps it apart from the key of the request overload below.
	    // Only this overload is used as the reader of the sessionCookieName property.
	    MethodDescriptor methodDescriptor = new MethodDescriptor(methodReferenceFor(atg.servlet.sessiontracking.SessionManager.class, "getSessionCookieName", null, null));
		methodDescriptor.setExpert(false);
		methodDescriptor.setHidden(false);
	methodDescriptor.setShortDescription(mResourceBundle.getString("SessionManager.getSessionCookieName().shortDescription")); 
	    methodDescriptorMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
	} catch (Throwable t) {
		System.err.println("Error adding method descriptor atg.servlet.sessiontracking.SessionManager.getSessionCookieName:");
		t.printStackTrace();
	}
	try {
	    // Overload taking an HttpServletRequest named pRequest. Its method and parameter keys
	    // carry (pRequest) so their texts differ from the no-argument form, and both overloads are
	    // visible.
	    MethodDescriptor methodDescriptor = new MethodDescriptor(methodReferenceFor(atg.servlet.sessiontracking.SessionManager.class, "getSessionCookieName", new String[] {"javax.servlet.http.HttpServletRequest"}, null), new ParameterDescriptor[] { new ParameterDescriptor() }); 
	    ParameterDescriptor[] methodParamaterDescriptors = methodDescriptor.getParameterDescriptors();
	    methodParamaterDescriptors[0].setName("pRequest");
	methodParamaterDescriptors[0].setShortDescription(mResourceBundle.getString("SessionManager.getSessionCookieName(pRequest).param0.shortDescription"));
		methodDescriptor.setExpert(false);
		methodDescriptor.setHidden(false);
	methodDescriptor.setShortDescription(mResourceBundle.getString("SessionManager.getSessionCookieName(pRequest).shortDescription")); 
	    methodDescriptorMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
	} catch (Throwable t) {
		System.err.println("Error adding method descriptor atg.servlet.sessiontracking.SessionManager.getSessionCookieName:");
		t.printStackTrace();
	}
	try {
	    // Visible reader for sessionCookieComment; the setter in the next block is hidden.
	    MethodDescriptor methodDescriptor = new MethodDescriptor(methodReferenceFor(atg.servlet.sessiontracking.SessionManager.class, "getSessionCookieComment", null, null));
		methodDescriptor.setExpert(false);
		methodDescriptor.setHidden(false);
	methodDescriptor.setShortDescription(mResourceBundle.getString("SessionManager.getSessionCookieComment.shortDescription")); 
	    methodDescriptorMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
	} catch (Throwable t) {
		System.err.println("Error adding method descriptor atg.servlet.sessiontracking.SessionManager.getSessionCookieComment:");
		t.printStackTrace();
	}
	try {
	    // Hidden setter taking one String named pSessionCookieComment.
	    MethodDescriptor methodDescriptor = new MethodDescriptor(methodReferenceFor(atg.servlet.sessiontracking.SessionManager.class, "setSessionCookieComment", new String[] {"java.lang.String"}, null), new ParameterDescriptor[] { new ParameterDescriptor() }); 
	    ParameterDescriptor[] methodParamaterDescriptors = methodDescriptor.getParameterDescriptors();
	    methodParamaterDescriptors[0].setName("pSessionCookieComment");
		methodDescriptor.setExpert(false);
		methodDescriptor.setHidden(true);
	    methodDescriptorMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
	} catch (Throwable t) {
		System.err.println("Error adding method descriptor atg.servlet.sessiontracking.SessionManager.setSessionCookieComment:");
		t.printStackTrace();
	}
	try {
	    // Visible reader for sessionCookieDomain with its own description.
	    MethodDescriptor methodDescriptor = new MethodDescriptor(methodReferenceFor(atg.servlet.sessiontracking.SessionManager.class, "getSessionCookieDomain", null, null));
		methodDescriptor.setExpert(false);
		methodDescriptor.setHidden(false);
	methodDescriptor.setShortDescription(mResourceBundle.getString("SessionManager.getSessionCookieDomain.shortDescription")); 
	    methodDescriptorMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
	} catch (Throwable t) {
		System.err.println("Error adding method descriptor atg.servlet.sessiontracking.SessionManager.getSessionCookieDomain:");
		t.printStackTrace();
	}
	try {
	    // Hidden String setter for the cookie domain.
	    MethodDescriptor methodDescriptor = new MethodDescriptor(methodReferenceFor(atg.servlet.sessiontracking.SessionManager.class, "setSessionCookieDomain", new String[] {"java.lang.String"}, null), new ParameterDescriptor[] { new ParameterDescriptor() }); 
	    ParameterDescriptor[] methodParamaterDescriptors = methodDescriptor.getParameterDescriptors();
	    methodParamaterDescriptors[0].setName("pSessionCookieDomain");
		methodDescriptor.setExpert(false);
		methodDescriptor.setHidden(true);
	    methodDescriptorMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
	} catch (Throwable t) {
		System.err.println("Error adding method descriptor atg.servlet.sessiontracking.SessionManager.setSessionCookieDomain:");
		t.printStackTrace();
	}
	try {
	    // Visible int reader. The sessionCookieMaxAge property pairs it with the int setter below,
	    // and a type mismatch between the two would make the PropertyDescriptor constructor reject
	    // the pair.
	    MethodDescriptor methodDescriptor = new MethodDescriptor(methodReferenceFor(atg.servlet.sessiontracking.SessionManager.class, "getSessionCookieMaxAge", null, null));
		methodDescriptor.setExpert(false);
		methodDescriptor.setHidden(false);
	methodDescriptor.setShortDescription(mResourceBundle.getString("SessionManager.getSessionCookieMaxAge.shortDescription")); 
	    methodDescriptorMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
	} catch (Throwable t) {
		System.err.println("Error adding method descriptor atg.servlet.sessiontracking.SessionManager.getSessionCookieMaxAge:");
		t.printStackTrace();
	}
	try {
	    // The type name "int" matches the reader's return type given later in the property block.
	    MethodDescriptor methodDescriptor = new MethodDescriptor(methodReferenceFor(atg.servlet.sessiontracking.SessionManager.class, "setSessionCookieMaxAge", new String[] {"int"}, null), new ParameterDescriptor[] { new ParameterDescriptor() }); 
	    ParameterDescriptor[] methodParamaterDescriptors = methodDescriptor.getParameterDescriptors();
	    methodParamaterDescriptors[0].setName("pSessionCookieMaxAge");
		methodDescriptor.setExpert(false);
		methodDescriptor.setHidden(true);
	    methodDescriptorMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
	} catch (Throwable t) {
		System.err.println("Error adding method descriptor atg.servlet.sessiontracking.SessionManager.setSessionCookieMaxAge:");
		t.printStackTrace();
	}
	try {
	    // Visible reader for sessionCookiePath.
	    MethodDescriptor methodDescriptor = new MethodDescriptor(methodReferenceFor(atg.servlet.sessiontracking.SessionManager.class, "getSessionCookiePath", null, null));
		methodDescriptor.setExpert(false);
		methodDescriptor.setHidden(false);
	methodDescriptor.setShortDescription(mResourceBundle.getString("SessionManager.getSessionCookiePath.shortDescription")); 
	    methodDescriptorMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
	} catch (Throwable t) {
		System.err.println("Error adding method descriptor atg.servlet.sessiontracking.SessionManager.getSessionCookiePath:");
		t.printStackTrace();
	}
	try {
	    // Hidden String setter for the cookie path.
	    MethodDescriptor methodDescriptor = new MethodDescriptor(methodReferenceFor(atg.servlet.sessiontracking.SessionManager.class, "setSessionCookiePath", new String[] {"java.lang.String"}, null), new ParameterDescriptor[] { new ParameterDescriptor() }); 
	    ParameterDescriptor[] methodParamaterDescriptors = methodDescriptor.getParameterDescriptors();
	    methodParamaterDescriptors[0].setName("pSessionCookiePath");
		methodDescriptor.setExpert(false);
		methodDescriptor.setHidden(true);
	    methodDescriptorMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
	} catch (Throwable t) {
		System.err.println("Error adding method descriptor atg.servlet.sessiontracking.SessionManager.setSessionCookiePath:");
		t.printStackTrace();
	}
	try {
	    // The reader uses the get prefix for a boolean value, which is allowed here because the
	    // property descriptor names it explicitly.
	    MethodDescriptor methodDescriptor = new MethodDescriptor(methodReferenceFor(atg.servlet.sessiontracking.SessionManager.class, "getSessionCookieSecure", null, null));
		methodDescriptor.setExpert(false);
		methodDescriptor.setHidden(false);
	methodDescriptor.setShortDescription(mResourceBundle.getString("SessionManager.getSessionCookieSecure.shortDescription")); 
	    methodDescriptorMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
	} catch (Throwable t) {
		System.err.println("Error adding method descriptor atg.servlet.sessiontracking.SessionManager.getSessionCookieSecure:");
		t.printStackTrace();
	}
	try {
	    // Hidden boolean setter named pSessionCookieSecure.
	    MethodDescriptor methodDescriptor = new MethodDescriptor(methodReferenceFor(atg.servlet.sessiontracking.SessionManager.class, "setSessionCookieSecure", new String[] {"boolean"}, null), new ParameterDescriptor[] { new ParameterDescriptor() }); 
	    ParameterDescriptor[] methodParamaterDescriptors = methodDescriptor.getParameterDescriptors();
	    methodParamaterDescriptors[0].setName("pSessionCookieSecure");
		methodDescriptor.setExpert(false);
		methodDescriptor.setHidden(true);
	    methodDescriptorMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
	} catch (Throwable t) {
		System.err.println("Error adding method descriptor atg.servlet.sessiontracking.SessionManager.setSessionCookieSecure:");
		t.printStackTrace();
	}
	try {
	    // Visible is-prefixed reader for resendCookie.
	    MethodDescriptor methodDescriptor = new MethodDescriptor(methodReferenceFor(atg.servlet.sessiontracking.SessionManager.class, "isResendCookie", null, null));
		methodDescriptor.setExpert(false);
		methodDescriptor.setHidden(false);
	methodDescriptor.setShortDescription(mResourceBundle.getString("SessionManager.isResendCookie.shortDescription")); 
	    methodDescriptorMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
	} catch (Throwable t) {
		System.err.println("Error adding method descriptor atg.servlet.sessiontracking.SessionManager.isResendCookie:");
		t.printStackTrace();
	}
	try {
	    // Hidden boolean setter named pResendCookie.
	    MethodDescriptor methodDescriptor = new MethodDescriptor(methodReferenceFor(atg.servlet.sessiontracking.SessionManager.class, "setResendCookie", new String[] {"boolean"}, null), new ParameterDescriptor[] { new ParameterDescriptor() }); 
	    ParameterDescriptor[] methodParamaterDescriptors = methodDescriptor.getParameterDescriptors();
	    methodParamaterDescriptors[0].setName("pResendCookie");
		methodDescriptor.setExpert(false);
		methodDescriptor.setHidden(true);
	    methodDescriptorMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
	} catch (Throwable t) {
		System.err.println("Error adding method descriptor atg.servlet.sessiontracking.SessionManager.setResendCookie:");
		t.printStackTrace();
	}
	try {
	    // Visible int reader for sessionIdPort.
	    MethodDescriptor methodDescriptor = new MethodDescriptor(methodReferenceFor(atg.servlet.sessiontracking.SessionManager.class, "getSessionIdPort", null, null));
		methodDescriptor.setExpert(false);
		methodDescriptor.setHidden(false);
	methodDescriptor.setShortDescription(mResourceBundle.getString("SessionManager.getSessionIdPort.shortDescription")); 
	    methodDescriptorMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
	} catch (Throwable t) {
		System.err.println("Error adding method descriptor atg.servlet.sessiontracking.SessionManager.getSessionIdPort:");
		t.printStackTrace();
	}
	try {
	    // Hidden setter taking an int named pSessionIdPort.
	    MethodDescriptor methodDescriptor = new MethodDescriptor(methodReferenceFor(atg.servlet.sessiontracking.SessionManager.class, "setSessionIdPort", new String[] {"int"}, null), new ParameterDescriptor[] { new ParameterDescriptor() }); 
	    ParameterDescriptor[] methodParamaterDescriptors = methodDescriptor.getParameterDescriptors();
	    methodParamaterDescriptors[0].setName("pSessionIdPort");
		methodDescriptor.setExpert(false);
		methodDescriptor.setHidden(true);
	    methodDescriptorMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
	} catch (Throwable t) {
		System.err.println("Error adding method descriptor atg.servlet.sessiontracking.SessionManager.setSessionIdPort:");
		t.printStackTrace();
	}
	try {
	    // Visible reader for sessionIdAddress; its property gives java.net.InetAddress as the
	    // type.
	    MethodDescriptor methodDescriptor = new MethodDescriptor(methodReferenceFor(atg.servlet.sessiontracking.SessionManager.class, "getSessionIdAddress", null, null));
		methodDescriptor.setExpert(false);
		methodDescriptor.setHidden(false);
	methodDescriptor.setShortDescription(mResourceBundle.getString("SessionManager.getSessionIdAddress.shortDescription")); 
	    methodDescriptorMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
	} catch (Throwable t) {
		System.err.println("Error adding method descriptor atg.servlet.sessiontracking.SessionManager.getSessionIdAddress:");
		t.printStackTrace();
	}
	try {
	    // The parameter type is given by its fully qualified name, java.net.InetAddress, as every
	    // object parameter in this class is.
	    MethodDescriptor methodDescriptor = new MethodDescriptor(methodReferenceFor(atg.servlet.sessiontracking.SessionManager.class, "setSessionIdAddress", new String[] {"java.net.InetAddress"}, null), new ParameterDescriptor[] { new ParameterDescriptor() }); 
	    ParameterDescriptor[] methodParamaterDescriptors = methodDescriptor.getParameterDescriptors();
	    methodParamaterDescriptors[0].setName("pSessionIdAddress");
		methodDescriptor.setExpert(false);
		methodDescriptor.setHidden(true);
	    methodDescriptorMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
	} catch (Throwable t) {
		System.err.println("Error adding method descriptor atg.servlet.sessiontracking.SessionManager.setSessionIdAddress:");
		t.printStackTrace();
	}
	try {
	    // Visible reader with no setter registered. Its property below is read-only, with a null
	    // writer.
	    MethodDescriptor methodDescriptor = new MethodDescriptor(methodReferenceFor(atg.servlet.sessiontracking.SessionManager.class, "getSessionURLName", null, null));
		methodDescriptor.setExpert(false);
		methodDescriptor.setHidden(false);
	methodDescriptor.setShortDescription(mResourceBundle.getString("SessionManager.getSessionURLName.shortDescription")); 
	    methodDescriptorMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
	} catch (Throwable t) {
		System.err.println("Error adding method descriptor atg.servlet.sessiontracking.SessionManager.getSessionURLName:");
		t.printStackTrace();
	}
	try {
	    // setNoURLBrowserTypes takes a String array, spelled "java.lang.String[]" in the type-name
	    // list. It is visible and has a method description, but its pTypes parameter has no
	    // description of its own.
	    MethodDescriptor methodDescriptor = new MethodDescriptor(methodReferenceFor(atg.servlet.sessiontracking.SessionManager.class, "setNoURLBrowserTypes", new String[] {"java.lang.String[]"}, null), new ParameterDescriptor[] { new ParameterDescriptor() }); 
	    ParameterDescriptor[] methodParamaterDescriptors = methodDescriptor.getParameterDescriptors();
	    methodParamaterDescriptors[0].setName("pTypes");
		methodDescriptor.setExpert(false);
		methodDescriptor.setHidden(false);
	methodDescriptor.setShortDescription(mResourceBundle.getString("SessionManager.setNoURLBrowserTypes.shortDescription")); 
	    methodDescriptorMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
	} catch (Throwable t) {
		System.err.println("Error adding method descriptor atg.servlet.sessiontracking.SessionManager.setNoURLBrowserTypes:");
		t.printStackTrace();
	}
	try {
	    // Hidden getter for the same array, while the noURLBrowserTypes property built from this
	    // pair is visible.
	    MethodDescriptor methodDescriptor = new MethodDescriptor(methodReferenceFor(atg.servlet.sessiontracking.SessionManager.class, "getNoURLBrowserTypes", null, null));
		methodDescriptor.setExpert(false);
		methodDescriptor.setHidden(true);
	    methodDescriptorMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
	} catch (Throwable t) {
		System.err.println("Error adding method descriptor atg.servlet.sessiontracking.SessionManager.getNoURLBrowserTypes:");
		t.printStackTrace();
	}
	try {
	    // The count readers in this and the following blocks are visible, take no arguments, and
	    // each serves as the reader of a read-only property below.
	    MethodDescriptor methodDescriptor = new MethodDescriptor(methodReferenceFor(atg.servlet.sessiontracking.SessionManager.class, "getValidSessionCount", null, null));
		methodDescriptor.setExpert(false);
		methodDescriptor.setHidden(false);
	methodDescriptor.setShortDescription(mResourceBundle.getString("SessionManager.getValidSessionCount.shortDescription")); 
	    methodDescriptorMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
	} catch (Throwable t) {
		System.err.println("Error adding method descriptor atg.servlet.sessiontracking.SessionManager.getValidSessionCount:");
		t.printStackTrace();
	}
	try {
	    // Visible count reader, described under its method-name key.
	    MethodDescriptor methodDescriptor = new MethodDescriptor(methodReferenceFor(atg.servlet.sessiontracking.SessionManager.class, "getResidentSessionCount", null, null));
		methodDescriptor.setExpert(false);
		methodDescriptor.setHidden(false);
	methodDescriptor.setShortDescription(mResourceBundle.getString("SessionManager.getResidentSessionCount.shortDescription")); 
	    methodDescriptorMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
	} catch (Throwable t) {
		System.err.println("Error adding method descriptor atg.servlet.sessiontracking.SessionManager.getResidentSessionCount:");
		t.printStackTrace();
	}
	try {
	    // Configured like the two count readers before it.
	    MethodDescriptor methodDescriptor = new MethodDescriptor(methodReferenceFor(atg.servlet.sessiontracking.SessionManager.class, "getSwappedSessionCount", null, null));
		methodDescriptor.setExpert(false);
		methodDescriptor.setHidden(false);
	methodDescriptor.setShortDescription(mResourceBundle.getString("SessionManager.getSwappedSessionCount.shortDescription")); 
	    methodDescriptorMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
	} catch (Throwable t) {
		System.err.println("Error adding method descriptor atg.servlet.sessiontracking.SessionManager.getSwappedSessionCount:");
		t.printStackTrace();
	}
	try {
	    // Visible count reader; its property also has a description of its own.
	    MethodDescriptor methodDescriptor = new MethodDescriptor(methodReferenceFor(atg.servlet.sessiontracking.SessionManager.class, "getCreatedSessionCount", null, null));
		methodDescriptor.setExpert(false);
		methodDescriptor.setHidden(false);
	methodDescriptor.setShortDescription(mResourceBundle.getString("SessionManager.getCreatedSessionCount.shortDescription")); 
	    methodDescriptorMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
	} catch (Throwable t) {
		System.err.println("Error adding method descriptor atg.servlet.sessiontracking.SessionManager.getCreatedSessionCount:");
		t.printStackTrace();
	}
	try {
	    // Visible count reader whose property is read-only.
	    MethodDescriptor methodDescriptor = new MethodDescriptor(methodReferenceFor(atg.servlet.sessiontracking.SessionManager.class, "getInvalidatedSessionCount", null, null));
		methodDescriptor.setExpert(false);
		methodDescriptor.setHidden(false);
	methodDescriptor.setShortDescription(mResourceBundle.getString("SessionManager.getInvalidatedSessionCount.shortDescription")); 
	    methodDescriptorMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
	} catch (Throwable t) {
		System.err.println("Error adding method descriptor atg.servlet.sessiontracking.SessionManager.getInvalidatedSessionCount:");
		t.printStackTrace();
	}
	try {
	    // Visible count reader, also the reader of the sessionAccessCount property.
	    MethodDescriptor methodDescriptor = new MethodDescriptor(methodReferenceFor(atg.servlet.sessiontracking.SessionManager.class, "getSessionAccessCount", null, null));
		methodDescriptor.setExpert(false);
		methodDescriptor.setHidden(false);
	methodDescriptor.setShortDescription(mResourceBundle.getString("SessionManager.getSessionAccessCount.shortDescription")); 
	    methodDescriptorMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
	} catch (Throwable t) {
		System.err.println("Error adding method descriptor atg.servlet.sessiontracking.SessionManager.getSessionAccessCount:");
		t.printStackTrace();
	}
	try {
	    // Last of the visible count readers.
	    MethodDescriptor methodDescriptor = new MethodDescriptor(methodReferenceFor(atg.servlet.sessiontracking.SessionManager.class, "getCreatedExtendedSessionCount", null, null));
		methodDescriptor.setExpert(false);
		methodDescriptor.setHidden(false);
	methodDescriptor.setShortDescription(mResourceBundle.getString("SessionManager.getCreatedExtendedSessionCount.shortDescription")); 
	    methodDescriptorMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
	} catch (Throwable t) {
		System.err.println("Error adding method descriptor atg.servlet.sessiontracking.SessionManager.getCreatedExtendedSessionCount:");
		t.printStackTrace();
	}
	try {
	    // Hidden no-argument method; no property descriptor refers to it.
	    MethodDescriptor methodDescriptor = new MethodDescriptor(methodReferenceFor(atg.servlet.sessiontracking.SessionManager.class, "listValidSessions", null, null));
		methodDescriptor.setExpert(false);
		methodDescriptor.setHidden(true);
	    methodDescriptorMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
	} catch (Throwable t) {
		System.err.println("Error adding method descriptor atg.servlet.sessiontracking.SessionManager.listValidSessions:");
		t.printStackTrace();
	}
	try {
	    // Configured the same way as listValidSessions above.
	    MethodDescriptor methodDescriptor = new MethodDescriptor(methodReferenceFor(atg.servlet.sessiontracking.SessionManager.class, "listResidentSessions", null, null));
		methodDescriptor.setExpert(false);
		methodDescriptor.setHidden(true);
	    methodDescriptorMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
	} catch (Throwable t) {
		System.err.println("Error adding method descriptor atg.servlet.sessiontracking.SessionManager.listResidentSessions:");
		t.printStackTrace();
	}
	try {
	    // Three-argument getSession. The parameter types are listed by fully qualified name with
	    // the primitive boolean last, and the three descriptors are named in the same order.
	    MethodDescriptor methodDescriptor = new MethodDescriptor(methodReferenceFor(atg.servlet.sessiontracking.SessionManager.class, "getSession", new String[] {"atg.servlet.sessiontracking.ParentSessionData", "atg.servlet.minimal.WebApplicationInterface", "boolean"}, null), new ParameterDescriptor[] { new ParameterDescriptor(), new ParameterDescriptor(), new ParameterDescriptor() }); 
	    ParameterDescriptor[] methodParamaterDescriptors = methodDescriptor.getParameterDescriptors();
	    methodParamaterDescriptors[0].setName("pParent");
	    methodParamaterDescriptors[1].setName("pWebApp");
	    methodParamaterDescriptors[2].setName("pCreate");
		methodDescriptor.setExpert(false);
		methodDescriptor.setHidden(true);
	    methodDescriptorMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
	} catch (Throwable t) {
		System.err.println("Error adding method descriptor atg.servlet.sessiontracking.SessionManager.getSession:");
		t.printStackTrace();
	}
	try {
	    // removeWebAppSessions takes one WebApplicationInterface, the same type passed as the
	    // second argument of the three-argument getSession.
	    MethodDescriptor methodDescriptor = new MethodDescriptor(methodReferenceFor(atg.servlet.sessiontracking.SessionManager.class, "removeWebAppSessions", new String[] {"atg.servlet.minimal.WebApplicationInterface"}, null), new ParameterDescriptor[] { new ParameterDescriptor() }); 
	    ParameterDescriptor[] methodParamaterDescriptors = methodDescriptor.getParameterDescriptors();
	    methodParamaterDescriptors[0].setName("pWebApplication");
		methodDescriptor.setExpert(false);
		methodDescriptor.setHidden(true);
	    methodDescriptorMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
	} catch (Throwable t) {
		System.err.println("Error adding method descriptor atg.servlet.sessiontracking.SessionManager.removeWebAppSessions:");
		t.printStackTrace();
	}
	try {
	    // getSession(Object), an overload that shares the pSessionId parameter name with the
	    // String overload further down. The map keeps the two apart only through methodSignature.
	    MethodDescriptor methodDescriptor = new MethodDescriptor(methodReferenceFor(atg.servlet.sessiontracking.SessionManager.class, "getSession", new String[] {"java.lang.Object"}, null), new ParameterDescriptor[] { new ParameterDescriptor() }); 
	    ParameterDescriptor[] methodParamaterDescriptors = methodDescriptor.getParameterDescriptors();
	    methodParamaterDescriptors[0].setName("pSessionId");
		methodDescriptor.setExpert(false);
		methodDescriptor.setHidden(true);
	    methodDescriptorMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
	} catch (Throwable t) {
		System.err.println("Error adding method descriptor atg.servlet.sessiontracking.SessionManager.getSession:");
		t.printStackTrace();
	}
	try {
	    // getIds is hidden; it is also the reader of the hidden ids property, whose type is
	    // java.util.Enumeration.
	    MethodDescriptor methodDescriptor = new MethodDescriptor(methodReferenceFor(atg.servlet.sessiontracking.SessionManager.class, "getIds", null, null));
		methodDescriptor.setExpert(false);
		methodDescriptor.setHidden(true);
	    methodDescriptorMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
	} catch (Throwable t) {
		System.err.println("Error adding method descriptor atg.servlet.sessiontracking.SessionManager.getIds:");
		t.printStackTrace();
	}
	try {
	    // serviceSessionRequest is hidden, yet each of its three parameters gets a description
	    // under the param0 to param2 keys. Each key index has to match the array index being set.
	    MethodDescriptor methodDescriptor = new MethodDescriptor(methodReferenceFor(atg.servlet.sessiontracking.SessionManager.class, "serviceSessionRequest", new String[] {"javax.servlet.http.HttpServletRequest", "javax.servlet.http.HttpServletResponse", "boolean"}, null), new ParameterDescriptor[] { new ParameterDescriptor(), new ParameterDescriptor(), new ParameterDescriptor() }); 
	    ParameterDescriptor[] methodParamaterDescriptors = methodDescriptor.getParameterDescriptors();
	    methodParamaterDescriptors[0].setName("pRequest");
	methodParamaterDescriptors[0].setShortDescription(mResourceBundle.getString("SessionManager.serviceSessionRequest.param0.shortDescription"));
	    methodParamaterDescriptors[1].setName("pResponse");
	methodParamaterDescriptors[1].setShortDescription(mResourceBundle.getString("SessionManager.serviceSessionRequest.param1.shortDescription"));
	    methodParamaterDescriptors[2].setName("pCreate");
	methodParamaterDescriptors[2].setShortDescription(mResourceBundle.getString("SessionManager.serviceSessionRequest.param2.shortDescription"));
		methodDescriptor.setExpert(false);
		methodDescriptor.setHidden(true);
	    methodDescriptorMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
	} catch (Throwable t) {
		System.err.println("Error adding method descriptor atg.servlet.sessiontracking.SessionManager.serviceSessionRequest:");
		t.printStackTrace();
	}
	try {
	    // getSession(String), the third overload with this name; its descriptor is hidden and has
	    // no description.
	    MethodDescriptor methodDescriptor = new MethodDescriptor(methodReferenceFor(atg.servlet.sessiontracking.SessionManager.class, "getSession", new String[] {"java.lang.String"}, null), new ParameterDescriptor[] { new ParameterDescriptor() }); 
	    ParameterDescriptor[] methodParamaterDescriptors = methodDescriptor.getParameterDescriptors();
	    methodParamaterDescriptors[0].setName("pSessionId");
		methodDescriptor.setExpert(false);
		methodDescriptor.setHidden(true);
	    methodDescriptorMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
	} catch (Throwable t) {
		System.err.println("Error adding method descriptor atg.servlet.sessiontracking.SessionManager.getSession:");
		t.printStackTrace();
	}
	try {
	    // No-argument createNewSession. Its entry sits alongside the String overload registered
	    // earlier.
	    MethodDescriptor methodDescriptor = new MethodDescriptor(methodReferenceFor(atg.servlet.sessiontracking.SessionManager.class, "createNewSession", null, null));
		methodDescriptor.setExpert(false);
		methodDescriptor.setHidden(true);
	    methodDescriptorMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
	} catch (Throwable t) {
		System.err.println("Error adding method descriptor atg.servlet.sessiontracking.SessionManager.createNewSession:");
		t.printStackTrace();
	}
	try {
	    // removeURLArgument with one String parameter named pValue, hidden.
	    MethodDescriptor methodDescriptor = new MethodDescriptor(methodReferenceFor(atg.servlet.sessiontracking.SessionManager.class, "removeURLArgument", new String[] {"java.lang.String"}, null), new ParameterDescriptor[] { new ParameterDescriptor() }); 
	    ParameterDescriptor[] methodParamaterDescriptors = methodDescriptor.getParameterDescriptors();
	    methodParamaterDescriptors[0].setName("pValue");
		methodDescriptor.setExpert(false);
		methodDescriptor.setHidden(true);
	    methodDescriptorMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
	} catch (Throwable t) {
		System.err.println("Error adding method descriptor atg.servlet.sessiontracking.SessionManager.removeURLArgument:");
		t.printStackTrace();
	}
	try {
	    // extractCookieSessionId takes the request, the response and a SessionRequestBuilder,
	    // named in that order.
	    MethodDescriptor methodDescriptor = new MethodDescriptor(methodReferenceFor(atg.servlet.sessiontracking.SessionManager.class, "extractCookieSessionId", new String[] {"javax.servlet.http.HttpServletRequest", "javax.servlet.http.HttpServletResponse", "atg.servlet.sessiontracking.SessionRequestBuilder"}, null), new ParameterDescriptor[] { new ParameterDescriptor(), new ParameterDescriptor(), new ParameterDescriptor() }); 
	    ParameterDescriptor[] methodParamaterDescriptors = methodDescriptor.getParameterDescriptors();
	    methodParamaterDescriptors[0].setName("pRequest");
	    methodParamaterDescriptors[1].setName("pResponse");
	    methodParamaterDescriptors[2].setName("pSessionRequest");
		methodDescriptor.setExpert(false);
		methodDescriptor.setHidden(true);
	    methodDescriptorMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
	} catch (Throwable t) {
		System.err.println("Error adding method descriptor atg.servlet.sessiontracking.SessionManager.extractCookieSessionId:");
		t.printStackTrace();
	}
	try {
	    // The String session id comes first and the response second, and the names are set in that
	    // same order.
	    MethodDescriptor methodDescriptor = new MethodDescriptor(methodReferenceFor(atg.servlet.sessiontracking.SessionManager.class, "sendSessionIdAsCookie", new String[] {"java.lang.String", "javax.servlet.http.HttpServletResponse"}, null), new ParameterDescriptor[] { new ParameterDescriptor(), new ParameterDescriptor() }); 
	    ParameterDescriptor[] methodParamaterDescriptors = methodDescriptor.getParameterDescriptors();
	    methodParamaterDescriptors[0].setName("pSessionId");
	    methodParamaterDescriptors[1].setName("pResponse");
		methodDescriptor.setExpert(false);
		methodDescriptor.setHidden(true);
	    methodDescriptorMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
	} catch (Throwable t) {
		System.err.println("Error adding method descriptor atg.servlet.sessiontracking.SessionManager.sendSessionIdAsCookie:");
		t.printStackTrace();
	}
	try {
	    // extractURLSessionId takes the request and a SessionRequestBuilder; unlike the cookie
	    // variant, no response is passed.
	    MethodDescriptor methodDescriptor = new MethodDescriptor(methodReferenceFor(atg.servlet.sessiontracking.SessionManager.class, "extractURLSessionId", new String[] {"javax.servlet.http.HttpServletRequest", "atg.servlet.sessiontracking.SessionRequestBuilder"}, null), new ParameterDescriptor[] { new ParameterDescriptor(), new ParameterDescriptor() }); 
	    ParameterDescriptor[] methodParamaterDescriptors = methodDescriptor.getParameterDescriptors();
	    methodParamaterDescriptors[0].setName("pRequest");
	    methodParamaterDescriptors[1].setName("pSessionRequest");
		methodDescriptor.setExpert(false);
		methodDescriptor.setHidden(true);
	    methodDescriptorMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
	} catch (Throwable t) {
		System.err.println("Error adding method descriptor atg.servlet.sessiontracking.SessionManager.extractURLSessionId:");
		t.printStackTrace();
	}
	try {
	    // analyzeSessionRequest has four parameters, all described under param0 to param3. A
	    // fourth descriptor is passed so that index 3 exists.
	    MethodDescriptor methodDescriptor = new MethodDescriptor(methodReferenceFor(atg.servlet.sessiontracking.SessionManager.class, "analyzeSessionRequest", new String[] {"javax.servlet.http.HttpServletRequest", "javax.servlet.http.HttpServletResponse", "atg.servlet.sessiontracking.SessionRequestBuilder", "boolean"}, null), new ParameterDescriptor[] { new ParameterDescriptor(), new ParameterDescriptor(), new ParameterDescriptor(), new ParameterDescriptor() }); 
	    ParameterDescriptor[] methodParamaterDescriptors = methodDescriptor.getParameterDescriptors();
	    methodParamaterDescriptors[0].setName("pRequest");
	methodParamaterDescriptors[0].setShortDescription(mResourceBundle.getString("SessionManager.analyzeSessionRequest.param0.shortDescription"));
	    methodParamaterDescriptors[1].setName("pResponse");
	methodParamaterDescriptors[1].setShortDescription(mResourceBundle.getString("SessionManager.analyzeSessionRequest.param1.shortDescription"));
	    methodParamaterDescriptors[2].setName("pSessionRequest");
	methodParamaterDescriptors[2].setShortDescription(mResourceBundle.getString("SessionManager.analyzeSessionRequest.param2.shortDescription"));
	    methodParamaterDescriptors[3].setName("pCreate");
	methodParamaterDescriptors[3].setShortDescription(mResourceBundle.getString("SessionManager.analyzeSessionRequest.param3.shortDescription"));
		methodDescriptor.setExpert(false);
		methodDescriptor.setHidden(true);
	    methodDescriptorMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
	} catch (Throwable t) {
		System.err.println("Error adding method descriptor atg.servlet.sessiontracking.SessionManager.analyzeSessionRequest:");
		t.printStackTrace();
	}
	try {
	    // shouldEncodeURL is hidden but describes both of its parameters.
	    MethodDescriptor methodDescriptor = new MethodDescriptor(methodReferenceFor(atg.servlet.sessiontracking.SessionManager.class, "shouldEncodeURL", new String[] {"java.lang.String", "javax.servlet.http.HttpServletRequest"}, null), new ParameterDescriptor[] { new ParameterDescriptor(), new ParameterDescriptor() }); 
	    ParameterDescriptor[] methodParamaterDescriptors = methodDescriptor.getParameterDescriptors();
	    methodParamaterDescriptors[0].setName("pURL");
	methodParamaterDescriptors[0].setShortDescription(mResourceBundle.getString("SessionManager.shouldEncodeURL.param0.shortDescription"));
	    methodParamaterDescriptors[1].setName("pRequest");
	methodParamaterDescriptors[1].setShortDescription(mResourceBundle.getString("SessionManager.shouldEncodeURL.param1.shortDescription"));
		methodDescriptor.setExpert(false);
		methodDescriptor.setHidden(true);
	    methodDescriptorMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
	} catch (Throwable t) {
		System.err.println("Error adding method descriptor atg.servlet.sessiontracking.SessionManager.shouldEncodeURL:");
		t.printStackTrace();
	}
	try {
	    // shouldEncodeRedirectURL has the same parameter types and names as shouldEncodeURL, but
	    // no parameter descriptions.
	    MethodDescriptor methodDescriptor = new MethodDescriptor(methodReferenceFor(atg.servlet.sessiontracking.SessionManager.class, "shouldEncodeRedirectURL", new String[] {"java.lang.String", "javax.servlet.http.HttpServletRequest"}, null), new ParameterDescriptor[] { new ParameterDescriptor(), new ParameterDescriptor() }); 
	    ParameterDescriptor[] methodParamaterDescriptors = methodDescriptor.getParameterDescriptors();
	    methodParamaterDescriptors[0].setName("pURL");
	    methodParamaterDescriptors[1].setName("pRequest");
		methodDescriptor.setExpert(false);
		methodDescriptor.setHidden(true);
	    methodDescriptorMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
	} catch (Throwable t) {
		System.err.println("Error adding method descriptor atg.servlet.sessiontracking.SessionManager.shouldEncodeRedirectURL:");
		t.printStackTrace();
	}
	try {
	    // One String parameter named pURL, hidden.
	    MethodDescriptor methodDescriptor = new MethodDescriptor(methodReferenceFor(atg.servlet.sessiontracking.SessionManager.class, "isRelativeURL", new String[] {"java.lang.String"}, null), new ParameterDescriptor[] { new ParameterDescriptor() }); 
	    ParameterDescriptor[] methodParamaterDescriptors = methodDescriptor.getParameterDescriptors();
	    methodParamaterDescriptors[0].setName("pURL");
		methodDescriptor.setExpert(false);
		methodDescriptor.setHidden(true);
	    methodDescriptorMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
	} catch (Throwable t) {
		System.err.println("Error adding method descriptor atg.servlet.sessiontracking.SessionManager.isRelativeURL:");
		t.printStackTrace();
	}
	try {
	    // Configured the same way as isRelativeURL.
	    MethodDescriptor methodDescriptor = new MethodDescriptor(methodReferenceFor(atg.servlet.sessiontracking.SessionManager.class, "isSharedSessionOutlink", new String[] {"java.lang.String"}, null), new ParameterDescriptor[] { new ParameterDescriptor() }); 
	    ParameterDescriptor[] methodParamaterDescriptors = methodDescriptor.getParameterDescriptors();
	    methodParamaterDescriptors[0].setName("pURL");
		methodDescriptor.setExpert(false);
		methodDescriptor.setHidden(true);
	    methodDescriptorMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
	} catch (Throwable t) {
		System.err.println("Error adding method descriptor atg.servlet.sessiontracking.SessionManager.isSharedSessionOutlink:");
		t.printStackTrace();
	}
	try {
	    // Two parameters, the URL string and the request, in that order.
	    MethodDescriptor methodDescriptor = new MethodDescriptor(methodReferenceFor(atg.servlet.sessiontracking.SessionManager.class, "isProtocolSwitch", new String[] {"java.lang.String", "javax.servlet.http.HttpServletRequest"}, null), new ParameterDescriptor[] { new ParameterDescriptor(), new ParameterDescriptor() }); 
	    ParameterDescriptor[] methodParamaterDescriptors = methodDescriptor.getParameterDescriptors();
	    methodParamaterDescriptors[0].setName("pURL");
	    methodParamaterDescriptors[1].setName("pRequest");
		methodDescriptor.setExpert(false);
		methodDescriptor.setHidden(true);
	    methodDescriptorMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
	} catch (Throwable t) {
		System.err.println("Error adding method descriptor atg.servlet.sessiontracking.SessionManager.isProtocolSwitch:");
		t.printStackTrace();
	}
	try {
	    // Same parameter list as isProtocolSwitch; it is the last method block before the merge.
	    MethodDescriptor methodDescriptor = new MethodDescriptor(methodReferenceFor(atg.servlet.sessiontracking.SessionManager.class, "isSameHost", new String[] {"java.lang.String", "javax.servlet.http.HttpServletRequest"}, null), new ParameterDescriptor[] { new ParameterDescriptor(), new ParameterDescriptor() }); 
	    ParameterDescriptor[] methodParamaterDescriptors = methodDescriptor.getParameterDescriptors();
	    methodParamaterDescriptors[0].setName("pURL");
	    methodParamaterDescriptors[1].setName("pRequest");
		methodDescriptor.setExpert(false);
		methodDescriptor.setHidden(true);
	    methodDescriptorMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
	} catch (Throwable t) {
		System.err.println("Error adding method descriptor atg.servlet.sessiontracking.SessionManager.isSameHost:");
		t.printStackTrace();
	}
	// merge local and superclass beaninfo
	methodDescriptors = mergeSuperclassMethodBeanInfos(atg.servlet.sessiontracking.SessionManager.class, bi, methodDescriptorMap);

   }
   /**
    * Builds one PropertyDescriptor per listed SessionManager property, each in its own try block,
    * collects them in a map keyed by property name, and merges the map with superclass data into
    * propertyDescriptors. Each property is given its reader and, when writable, its writer, both
    * resolved by methodReferenceFor with an explicit return-type name. Hidden properties get no
    * short description, and visible ones read theirs from the bundle.
    */
   private void generatePropertyDescriptorData()
   {
        // Obtained first so mResourceBundle is loaded before the description lookups; it is also
        // passed to the final merge.
        SessionManagerBeanInfo bi = getSessionManagerBeanInfo();
	// Keyed by property name, so two blocks using the same name would leave only the later
	// descriptor in the map.
	ConcurrentHashMap propertyDescriptorMap = new ConcurrentHashMap();
	try {
	    // The constructor that takes two Methods checks that the reader and writer agree on type
	    // and throws IntrospectionException if they do not; the catch then skips this property.
	    PropertyDescriptor propertyDescriptor = new PropertyDescriptor("removeSessionCookieOnInvalidate",
			methodReferenceFor(atg.servlet.sessiontracking.SessionManager.class, "getRemoveSessionCookieOnInvalidate",
null,
"boolean"),
			methodReferenceFor(atg.servlet.sessiontracking.SessionManager.class, "setRemoveSessionCookieOnInvalidate",
new String[] {"boolean"},
"void"));
		// Declared neither bound nor constrained, so tools do not expect property-change or veto
		// events for it.
		propertyDescriptor.setBound(false);
		propertyDescriptor.setConstrained(false);
	propertyDescriptor.setExpert(false);
	propertyDescriptor.setHidden(false);
	propertyDescriptor.setShortDescription(mResourceBundle.getString("SessionManager.removeSessionCookieOnInvalidate.shortDescription"));
		// No editor class is named, so no custom editor is attached to this descriptor.
		propertyDescriptor.setPropertyEditorClass(null);
	// Keyed by the name stored in the descriptor, which is the string passed to the constructor
	// above.
	propertyDescriptorMap.put(propertyDescriptor.getName(), propertyDescriptor);
	} catch (Throwable t) {
		System.err.println("Error adding property descriptor atg.servlet.sessiontracking.SessionManager.removeSessionCookieOnInvalidate:");
		t.printStackTrace();
	}
	try {
	    // Read-only property: the writer argument is null, so the descriptor carries a reader
	    // only.
	    PropertyDescriptor propertyDescriptor = new PropertyDescriptor("invalidatedSessionCount",
			methodReferenceFor(atg.servlet.sessiontracking.SessionManager.class, "getInvalidatedSessionCount",
null,
"int"),
			null);
		propertyDescriptor.setBound(false);
		propertyDescriptor.setConstrained(false);
	propertyDescriptor.setExpert(false);
	propertyDescriptor.setHidden(false);
	propertyDescriptor.setShortDescription(mResourceBundle.getString("SessionManager.invalidatedSessionCount.shortDescription"));
		propertyDescriptor.setPropertyEditorClass(null);
	propertyDescriptorMap.put(propertyDescriptor.getName(), propertyDescriptor);
	} catch (Throwable t) {
		System.err.println("Error adding property descriptor atg.servlet.sessiontracking.SessionManager.invalidatedSessionCount:");
		t.printStackTrace();
	}
	try {
	    // The name is passed with a capital first letter and is used as given for both the map key
	    // and the bundle key.
	    PropertyDescriptor propertyDescriptor = new PropertyDescriptor("URLProtocolSwitchRewritingActive",
			methodReferenceFor(atg.servlet.sessiontracking.SessionManager.class, "isURLProtocolSwitchRewritingActive",
null,
"boolean"),
			methodReferenceFor(atg.servlet.sessiontracking.SessionManager.class, "setURLProtocolSwitchRewritingActive",
new String[] {"boolean"},
"void"));
		propertyDescriptor.setBound(false);
		propertyDescriptor.setConstrained(false);
	propertyDescriptor.setExpert(false);
	propertyDescriptor.setHidden(false);
	propertyDescriptor.setShortDescription(mResourceBundle.getString("SessionManager.URLProtocolSwitchRewritingActive.shortDescription"));
		propertyDescriptor.setPropertyEditorClass(null);
	propertyDescriptorMap.put(propertyDescriptor.getName(), propertyDescriptor);
	} catch (Throwable t) {
		System.err.println("Error adding property descriptor atg.servlet.sessiontracking.SessionManager.URLProtocolSwitchRewritingActive:");
		t.printStackTrace();
	}
	try {
	    // Reader and writer are both declared with "long", matching the method descriptors
	    // registered earlier.
	    PropertyDescriptor propertyDescriptor = new PropertyDescriptor("sessionInvalidationTime",
			methodReferenceFor(atg.servlet.sessiontracking.SessionManager.class, "getSessionInvalidationTime",
null,
"long"),
			methodReferenceFor(atg.servlet.sessiontracking.SessionManager.class, "setSessionInvalidationTime",
new String[] {"long"},
"void"));
		propertyDescriptor.setBound(false);
		propertyDescriptor.setConstrained(false);
	propertyDescriptor.setExpert(false);
	propertyDescriptor.setHidden(false);
	propertyDescriptor.setShortDescription(mResourceBundle.getString("SessionManager.sessionInvalidationTime.shortDescription"));
		propertyDescriptor.setPropertyEditorClass(null);
	propertyDescriptorMap.put(propertyDescriptor.getName(), propertyDescriptor);
	} catch (Throwable t) {
		System.err.println("Error adding property descriptor atg.servlet.sessiontracking.SessionManager.sessionInvalidationTime:");
		t.printStackTrace();
	}
	try {
	    // Both accessor methods are hidden in the method list, and this property is hidden as
	    // well.
	    PropertyDescriptor propertyDescriptor = new PropertyDescriptor("observeWebAppTimeouts",
			methodReferenceFor(atg.servlet.sessiontracking.SessionManager.class, "isObserveWebAppTimeouts",
null,
"boolean"),
			methodReferenceFor(atg.servlet.sessiontracking.SessionManager.class, "setObserveWebAppTimeouts",
new String[] {"boolean"},
"void"));
		propertyDescriptor.setBound(false);
		propertyDescriptor.setConstrained(false);
	propertyDescriptor.setExpert(false);
	// Hidden properties in this method skip the description lookup entirely, so they do not depend
	// on any bundle key.
	propertyDescriptor.setHidden(true);
		propertyDescriptor.setPropertyEditorClass(null);
	propertyDescriptorMap.put(propertyDescriptor.getName(), propertyDescriptor);
	} catch (Throwable t) {
		System.err.println("Error adding property descriptor atg.servlet.sessiontracking.SessionManager.observeWebAppTimeouts:");
		t.printStackTrace();
	}
	try {
	    // Read-only int property built on a visible count reader.
	    PropertyDescriptor propertyDescriptor = new PropertyDescriptor("createdSessionCount",
			methodReferenceFor(atg.servlet.sessiontracking.SessionManager.class, "getCreatedSessionCount",
null,
"int"),
			null);
		propertyDescriptor.setBound(false);
		propertyDescriptor.setConstrained(false);
	propertyDescriptor.setExpert(false);
	propertyDescriptor.setHidden(false);
	propertyDescriptor.setShortDescription(mResourceBundle.getString("SessionManager.createdSessionCount.shortDescription"));
		propertyDescriptor.setPropertyEditorClass(null);
	propertyDescriptorMap.put(propertyDescriptor.getName(), propertyDescriptor);
	} catch (Throwable t) {
		System.err.println("Error adding property descriptor atg.servlet.sessiontracking.SessionManager.createdSessionCount:");
		t.printStackTrace();
	}
	try {
	    // Read-only String property, since no setter for the session URL name is registered.
	    PropertyDescriptor propertyDescriptor = new PropertyDescriptor("sessionURLName",
			methodReferenceFor(atg.servlet.sessiontracking.SessionManager.class, "getSessionURLName",
null,
"java.lang.String"),
			null);
		propertyDescriptor.setBound(false);
		propertyDescriptor.setConstrained(false);
	propertyDescriptor.setExpert(false);
	propertyDescriptor.setHidden(false);
	propertyDescriptor.setShortDescription(mResourceBundle.getString("SessionManager.sessionURLName.shortDescription"));
		propertyDescriptor.setPropertyEditorClass(null);
	propertyDescriptorMap.put(propertyDescriptor.getName(), propertyDescriptor);
	} catch (Throwable t) {
		System.err.println("Error adding property descriptor atg.servlet.sessiontracking.SessionManager.sessionURLName:");
		t.printStackTrace();
	}
	try {
	    // Read-only long property. The millisecond and second forms are separate properties with
	    // different declared types.
	    PropertyDescriptor propertyDescriptor = new PropertyDescriptor("globalMaxInactiveIntervalMillis",
			methodReferenceFor(atg.servlet.sessiontracking.SessionManager.class, "getGlobalMaxInactiveIntervalMillis",
null,
"long"),
			null);
		propertyDescriptor.setBound(false);
		propertyDescriptor.setConstrained(false);
	propertyDescriptor.setExpert(false);
	// Hidden, like the method that backs it.
	propertyDescriptor.setHidden(true);
		propertyDescriptor.setPropertyEditorClass(null);
	propertyDescriptorMap.put(propertyDescriptor.getName(), propertyDescriptor);
	} catch (Throwable t) {
		System.err.println("Error adding property descriptor atg.servlet.sessiontracking.SessionManager.globalMaxInactiveIntervalMillis:");
		t.printStackTrace();
	}
	try {
	    // Both accessors are declared with "int"; changing only one of the two type names would
	    // make the pair fail the constructor's type check.
	    PropertyDescriptor propertyDescriptor = new PropertyDescriptor("sessionCookieMaxAge",
			methodReferenceFor(atg.servlet.sessiontracking.SessionManager.class, "getSessionCookieMaxAge",
null,
"int"),
			methodReferenceFor(atg.servlet.sessiontracking.SessionManager.class, "setSessionCookieMaxAge",
new String[] {"int"},
"void"));
		propertyDescriptor.setBound(false);
		propertyDescriptor.setConstrained(false);
	propertyDescriptor.setExpert(false);
	propertyDescriptor.setHidden(false);
	propertyDescriptor.setShortDescription(mResourceBundle.getString("SessionManager.sessionCookieMaxAge.shortDescription"));
		propertyDescriptor.setPropertyEditorClass(null);
	propertyDescriptorMap.put(propertyDescriptor.getName(), propertyDescriptor);
	} catch (Throwable t) {
		System.err.println("Error adding property descriptor atg.servlet.sessiontracking.SessionManager.sessionCookieMaxAge:");
		t.printStackTrace();
	}
	try {
	    // String property with a visible reader and a hidden setter in the method list; the
	    // property itself is visible.
	    PropertyDescriptor propertyDescriptor = new PropertyDescriptor("sessionCookieDomain",
			methodReferenceFor(atg.servlet.sessiontracking.SessionManager.class, "getSessionCookieDomain",
null,
"java.lang.String"),
			methodReferenceFor(atg.servlet.sessiontracking.SessionManager.class, "setSessionCookieDomain",
new String[] {"java.lang.String"},
"void"));
		propertyDescriptor.setBound(false);
		propertyDescriptor.setConstrained(false);
	propertyDescriptor.setExpert(false);
	propertyDescriptor.setHidden(false);
	propertyDescriptor.setShortDescription(mResourceBundle.getString("SessionManager.sessionCookieDomain.shortDescription"));
		propertyDescriptor.setPropertyEditorClass(null);
	propertyDescriptorMap.put(propertyDescriptor.getName(), propertyDescriptor);
	} catch (Throwable t) {
		System.err.println("Error adding property descriptor atg.servlet.sessiontracking.SessionManager.sessionCookieDomain:");
		t.printStackTrace();
	}
	try {
	    // Visible property even though its reader is hidden in the method list and its setter is
	    // visible, so method visibility and property visibility are set independently.
	    PropertyDescriptor propertyDescriptor = new PropertyDescriptor("siteHttpServerName",
			methodReferenceFor(atg.servlet.sessiontracking.SessionManager.class, "getSiteHttpServerName",
null,
"java.lang.String"),
			methodReferenceFor(atg.servlet.sessiontracking.SessionManager.class, "setSiteHttpServerName",
new String[] {"java.lang.String"},
"void"));
		propertyDescriptor.setBound(false);
		propertyDescriptor.setConstrained(false);
	propertyDescriptor.setExpert(false);
	propertyDescriptor.setHidden(false);
	propertyDescriptor.setShortDescription(mResourceBundle.getString("SessionManager.siteHttpServerName.shortDescription"));
		propertyDescriptor.setPropertyEditorClass(null);
	propertyDescriptorMap.put(propertyDescriptor.getName(), propertyDescriptor);
	} catch (Throwable t) {
		System.err.println("Error adding property descriptor atg.servlet.sessiontracking.SessionManager.siteHttpServerName:");
		t.printStackTrace();
	}
	try {
	    // Read-only int property built on a visible count reader.
	    PropertyDescriptor propertyDescriptor = new PropertyDescriptor("swappedSessionCount",
			methodReferenceFor(atg.servlet.sessiontracking.SessionManager.class, "getSwappedSessionCount",
null,
"int"),
			null);
		propertyDescriptor.setBound(false);
		propertyDescriptor.setConstrained(false);
	propertyDescriptor.setExpert(false);
	propertyDescriptor.setHidden(false);
	propertyDescriptor.setShortDescription(mResourceBundle.getString("SessionManager.swappedSessionCount.shortDescription"));
		propertyDescriptor.setPropertyEditorClass(null);
	propertyDescriptorMap.put(propertyDescriptor.getName(), propertyDescriptor);
	} catch (Throwable t) {
		System.err.println("Error adding property descriptor atg.servlet.sessiontracking.SessionManager.swappedSessionCount:");
		t.printStackTrace();
	}
	try {
	    // String property pairing the comment reader and setter registered earlier.
	    PropertyDescriptor propertyDescriptor = new PropertyDescriptor("sessionCookieComment",
			methodReferenceFor(atg.servlet.sessiontracking.SessionManager.class, "getSessionCookieComment",
null,
"java.lang.String"),
			methodReferenceFor(atg.servlet.sessiontracking.SessionManager.class, "setSessionCookieComment",
new String[] {"java.lang.String"},
"void"));
		propertyDescriptor.setBound(false);
		propertyDescriptor.setConstrained(false);
	propertyDescriptor.setExpert(false);
	propertyDescriptor.setHidden(false);
	propertyDescriptor.setShortDescription(mResourceBundle.getString("SessionManager.sessionCookieComment.shortDescription"));
		propertyDescriptor.setPropertyEditorClass(null);
	propertyDescriptorMap.put(propertyDescriptor.getName(), propertyDescriptor);
	} catch (Throwable t) {
		System.err.println("Error adding property descriptor atg.servlet.sessiontracking.SessionManager.sessionCookieComment:");
		t.printStackTrace();
	}
	try {
	    // String property pairing the cookie path reader and setter.
	    PropertyDescriptor propertyDescriptor = new PropertyDescriptor("sessionCookiePath",
			methodReferenceFor(atg.servlet.sessiontracking.SessionManager.class, "getSessionCookiePath",
null,
"java.lang.String"),
			methodReferenceFor(atg.servlet.sessiontracking.SessionManager.class, "setSessionCookiePath",
new String[] {"java.lang.String"},
"void"));
		propertyDescriptor.setBound(false);
		propertyDescriptor.setConstrained(false);
	propertyDescriptor.setExpert(false);
	propertyDescriptor.setHidden(false);
	propertyDescriptor.setShortDescription(mResourceBundle.getString("SessionManager.sessionCookiePath.shortDescription"));
		propertyDescriptor.setPropertyEditorClass(null);
	propertyDescriptorMap.put(propertyDescriptor.getName(), propertyDescriptor);
	} catch (Throwable t) {
		System.err.println("Error adding property descriptor atg.servlet.sessiontracking.SessionManager.sessionCookiePath:");
		t.printStackTrace();
	}
	try {
	    // Read-only int property with its own description key.
	    PropertyDescriptor propertyDescriptor = new PropertyDescriptor("sessionAccessCount",
			methodReferenceFor(atg.servlet.sessiontracking.SessionManager.class, "getSessionAccessCount",
null,
"int"),
			null);
		propertyDescriptor.setBound(false);
		propertyDescriptor.setConstrained(false);
	propertyDescriptor.setExpert(false);
	propertyDescriptor.setHidden(false);
	propertyDescriptor.setShortDescription(mResourceBundle.getString("SessionManager.sessionAccessCount.shortDescription"));
		propertyDescriptor.setPropertyEditorClass(null);
	propertyDescriptorMap.put(propertyDescriptor.getName(), propertyDescriptor);
	} catch (Throwable t) {
		System.err.println("Error adding property descriptor atg.servlet.sessiontracking.SessionManager.sessionAccessCount:");
		t.printStackTrace();
	}
	try {
	    // Read-only int property; its type name differs from the long of the millisecond form.
	    PropertyDescriptor propertyDescriptor = new PropertyDescriptor("globalMaxInactiveIntervalSeconds",
			methodReferenceFor(atg.servlet.sessiontracking.SessionManager.class, "getGlobalMaxInactiveIntervalSeconds",
null,
"int"),
			null);
		propertyDescriptor.setBound(false);
		propertyDescriptor.setConstrained(false);
	propertyDescriptor.setExpert(false);
	// Hidden with no description, matching its hidden reader.
	propertyDescriptor.setHidden(true);
		propertyDescriptor.setPropertyEditorClass(null);
	propertyDescriptorMap.put(propertyDescriptor.getName(), propertyDescriptor);
	} catch (Throwable t) {
		System.err.println("Error adding property descriptor atg.servlet.sessiontracking.SessionManager.globalMaxInactiveIntervalSeconds:");
		t.printStackTrace();
	}
	try {
	    // Boolean property whose reader uses the is prefix.
	    PropertyDescriptor propertyDescriptor = new PropertyDescriptor("usingCookies",
			methodReferenceFor(atg.servlet.sessiontracking.SessionManager.class, "isUsingCookies",
null,
"boolean"),
			methodReferenceFor(atg.servlet.sessiontracking.SessionManager.class, "setUsingCookies",
new String[] {"boolean"},
"void"));
		propertyDescriptor.setBound(false);
		propertyDescriptor.setConstrained(false);
	propertyDescriptor.setExpert(false);
	propertyDescriptor.setHidden(false);
	propertyDescriptor.setShortDescription(mResourceBundle.getString("SessionManager.usingCookies.shortDescription"));
		propertyDescriptor.setPropertyEditorClass(null);
	propertyDescriptorMap.put(propertyDescriptor.getName(), propertyDescriptor);
	} catch (Throwable t) {
		System.err.println("Error adding property descriptor atg.servlet.sessiontracking.SessionManager.usingCookies:");
		t.printStackTrace();
	}
	try {
	    // Array-typed property; the reader's return type and the writer's parameter use the same
	    // "java.lang.String[]" spelling.
	    PropertyDescriptor propertyDescriptor = new PropertyDescriptor("noURLBrowserTypes",
			methodReferenceFor(atg.servlet.sessiontracking.SessionManager.class, "getNoURLBrowserTypes",
null,
"java.lang.String[]"),
			methodReferenceFor(atg.servlet.sessiontracking.SessionManager.class, "setNoURLBrowserTypes",
new String[] {"java.lang.String[]"},
"void"));
		propertyDescriptor.setBound(false);
		propertyDescriptor.setConstrained(false);
	propertyDescriptor.setExpert(false);
	propertyDescriptor.setHidden(false);
	propertyDescriptor.setShortDescription(mResourceBundle.getString("SessionManager.noURLBrowserTypes.shortDescription"));
		propertyDescriptor.setPropertyEditorClass(null);
	propertyDescriptorMap.put(propertyDescriptor.getName(), propertyDescriptor);
	} catch (Throwable t) {
		System.err.println("Error adding property descriptor atg.servlet.sessiontracking.SessionManager.noURLBrowserTypes:");
		t.printStackTrace();
	}
	try {
	    // Read-only property whose declared type is java.util.Enumeration.
	    PropertyDescriptor propertyDescriptor = new PropertyDescriptor("ids",
			methodReferenceFor(atg.servlet.sessiontracking.SessionManager.class, "getIds",
null,
"java.util.Enumeration"),
			null);
		propertyDescriptor.setBound(false);
		propertyDescriptor.setConstrained(false);
	propertyDescriptor.setExpert(false);
	// Hidden, like the getIds method descriptor.
	propertyDescriptor.setHidden(true);
		propertyDescriptor.setPropertyEditorClass(null);
	propertyDescriptorMap.put(propertyDescriptor.getName(), propertyDescriptor);
	} catch (Throwable t) {
		System.err.println("Error adding property descriptor atg.servlet.sessiontracking.SessionManager.ids:");
		t.printStackTrace();
	}
	try {
	    // Both accessors are named with the fully qualified SessionIdGenerator type.
	    PropertyDescriptor propertyDescriptor = new PropertyDescriptor("sessionIdGenerator",
			methodReferenceFor(atg.servlet.sessiontracking.SessionManager.class, "getSessionIdGenerator",
null,
"atg.servlet.sessiontracking.SessionIdGenerator"),
			methodReferenceFor(atg.servlet.sessiontracking.SessionManager.class, "setSessionIdGenerator",
new String[] {"atg.servlet.sessiontracking.SessionIdGenerator"},
"void"));
		propertyDescriptor.setBound(false);
		propertyDescriptor.setConstrained(false);
	propertyDescriptor.setExpert(false);
	// Hidden with no description, as is each of its two accessor methods.
	propertyDescriptor.setHidden(true);
		propertyDescriptor.setPropertyEditorClass(null);
	propertyDescriptorMap.put(propertyDescriptor.getName(), propertyDescriptor);
	} catch (Throwable t) {
		System.err.println("Error adding property descriptor atg.servlet.sessiontracking.SessionManager.sessionIdGenerator:");
		t.printStackTrace();
	}
	try {
	    // Read-only int property backed by a visible count reader.
	    PropertyDescriptor propertyDescriptor = new PropertyDescriptor("validSessionCount",
			methodReferenceFor(atg.servlet.sessiontracking.SessionManager.class, "getValidSessionCount",
null,
"int"),
			null);
		propertyDescriptor.setBound(false);
		propertyDescriptor.setConstrained(false);
	propertyDescriptor.setExpert(false);
	propertyDescriptor.setHidden(false);
	propertyDescriptor.setShortDescription(mResourceBundle.getString("SessionManager.validSessionCount.shortDescription"));
		propertyDescriptor.setPropertyEditorClass(null);
	propertyDescriptorMap.put(propertyDescriptor.getName(), propertyDescriptor);
	} catch (Throwable t) {
		System.err.println("Error adding property descriptor atg.servlet.sessiontracking.SessionManager.validSessionCount:");
		t.printStackTrace();
	}
	try {
	    // Read-only property typed java.net.InetAddress; no setter for it is registered.
	    PropertyDescriptor propertyDescriptor = new PropertyDescriptor("localHost",
			methodReferenceFor(atg.servlet.sessiontracking.SessionManager.class, "getLocalHost",
null,
"java.net.InetAddress"),
			null);
		propertyDescriptor.setBound(false);
		propertyDescriptor.setConstrained(false);
	propertyDescriptor.setExpert(false);
	propertyDescriptor.setHidden(false);
	propertyDescriptor.setShortDescription(mResourceBundle.getString("SessionManager.localHost.shortDescription"));
		propertyDescriptor.setPropertyEditorClass(null);
	propertyDescriptorMap.put(propertyDescriptor.getName(), propertyDescriptor);
	} catch (Throwable t) {
		System.err.println("Error adding property descriptor atg.servlet.sessiontracking.SessionManager.localHost:");
		t.printStackTrace();
	}
	try {
	    // Read-only int property.
	    PropertyDescriptor propertyDescriptor = new PropertyDescriptor("residentSessionCount",
			methodReferenceFor(atg.servlet.sessiontracking.SessionManager.class, "getResidentSessionCount",
null,
"int"),
			null);
		propertyDescriptor.setBound(false);
		propertyDescriptor.setConstrained(false);
	propertyDescriptor.setExpert(false);
	propertyDescriptor.setHidden(false);
	propertyDescriptor.setShortDescription(mResourceBundle.getString("SessionManager.residentSessionCount.shortDescription"));
		propertyDescriptor.setPropertyEditorClass(null);
	propertyDescriptorMap.put(propertyDescriptor.getName(), propertyDescriptor);
	} catch (Throwable t) {
		System.err.println("Error adding property descriptor atg.servlet.sessiontracking.SessionManager.residentSessionCount:");
		t.printStackTrace();
	}
	try {
	    // Only the no-argument getSessionCookieName is used here; the overload taking a request
	    // cannot serve as a property reader because a property reader takes no arguments.
	    PropertyDescriptor propertyDescriptor = new PropertyDescriptor("sessionCookieName",
			methodReferenceFor(atg.servlet.sessiontracking.SessionManager.class, "getSessionCookieName",
null,
"java.lang.String"),
			null);
		propertyDescriptor.setBound(false);
		propertyDescriptor.setConstrained(false);
	propertyDescriptor.setExpert(false);
	propertyDescriptor.setHidden(false);
	propertyDescriptor.setShortDescription(mResourceBundle.getString("SessionManager.sessionCookieName.shortDescription"));
		propertyDescriptor.setPropertyEditorClass(null);
	propertyDescriptorMap.put(propertyDescriptor.getName(), propertyDescriptor);
	} catch (Throwable t) {
		System.err.println("Error adding property descriptor atg.servlet.sessiontracking.SessionManager.sessionCookieName:");
		t.printStackTrace();
	}
	try {
	    // int property pairing the sessionIdPort reader and setter.
	    PropertyDescriptor propertyDescriptor = new PropertyDescriptor("sessionIdPort",
			methodReferenceFor(atg.servlet.sessiontracking.SessionManager.class, "getSessionIdPort",
null,
"int"),
			methodReferenceFor(atg.servlet.sessiontracking.SessionManager.class, "setSessionIdPort",
new String[] {"int"},
"void"));
		propertyDescriptor.setBound(false);
		propertyDescriptor.setConstrained(false);
	propertyDescriptor.setExpert(false);
	propertyDescriptor.setHidden(false);
	propertyDescriptor.setShortDescription(mResourceBundle.getString("SessionManager.sessionIdPort.shortDescription"));
		propertyDescriptor.setPropertyEditorClass(null);
	propertyDescriptorMap.put(propertyDescriptor.getName(), propertyDescriptor);
	} catch (Throwable t) {
		System.err.println("Error adding property descriptor atg.servlet.sessiontracking.SessionManager.sessionIdPort:");
		t.printStackTrace();
	}
	try {
	    // Both accessors use the fully qualified java.net.InetAddress type name.
	    PropertyDescriptor propertyDescriptor = new PropertyDescriptor("sessionIdAddress",
			methodReferenceFor(atg.servlet.sessiontracking.SessionManager.class, "getSessionIdAddress",
null,
"java.net.InetAddress"),
			methodReferenceFor(atg.servlet.sessiontracking.SessionManager.class, "setSessionIdAddress",
new String[] {"java.net.InetAddress"},
"void"));
		propertyDescriptor.setBound(false);
		propertyDescriptor.setConstrained(false);
	propertyDescriptor.setExpert(false);
	propertyDescriptor.setHidden(false);
	propertyDescriptor.setShortDescription(mResourceBundle.getString("SessionManager.sessionIdAddress.shortDescription"));
		propertyDescriptor.setPropertyEditorClass(null);
	propertyDescriptorMap.put(propertyDescriptor.getName(), propertyDescriptor);
	} catch (Throwable t) {
		System.err.println("Error adding property descriptor atg.servlet.sessiontracking.SessionManager.sessionIdAddress:");
		t.printStackTrace();
	}
	try {
	    // Read-only int property, the last of the count properties.
	    PropertyDescriptor propertyDescriptor = new PropertyDescriptor("createdExtendedSessionCount",
			methodReferenceFor(atg.servlet.sessiontracking.SessionManager.class, "getCreatedExtendedSessionCount",
null,
"int"),
			null);
		propertyDescriptor.setBound(false);
		propertyDescriptor.setConstrained(false);
	propertyDescriptor.setExpert(false);
	propertyDescriptor.setHidden(false);
	propertyDescriptor.setShortDescription(mResourceBundle.getString("SessionManager.createdExtendedSessionCount.shortDescription"));
		propertyDescriptor.setPropertyEditorClass(null);
	propertyDescriptorMap.put(propertyDescriptor.getName(), propertyDescriptor);
	} catch (Throwable t) {
		System.err.println("Error adding property descriptor atg.servlet.sessiontracking.SessionManager.createdExtendedSessionCount:");
		t.printStackTrace();
	}
	try {
	    // Boolean property whose reader uses the get prefix, which the explicit method pairing
	    // allows.
	    PropertyDescriptor propertyDescriptor = new PropertyDescriptor("sessionCookieSecure",
			methodReferenceFor(atg.servlet.sessiontracking.SessionManager.class, "getSessionCookieSecure",
null,
"boolean"),
			methodReferenceFor(atg.servlet.sessiontracking.SessionManager.class, "setSessionCookieSecure",
new String[] {"boolean"},
"void"));
		propertyDescriptor.setBound(false);
		propertyDescriptor.setConstrained(false);
	propertyDescriptor.setExpert(false);
	propertyDescriptor.setHidden(false);
	propertyDescriptor.setShortDescription(mResourceBundle.getString("SessionManager.sessionCookieSecure.shortDescription"));
		propertyDescriptor.setPropertyEditorClass(null);
	propertyDescriptorMap.put(propertyDescriptor.getName(), propertyDescriptor);
	} catch (Throwable t) {
		System.err.println("Error adding property descriptor atg.servlet.sessiontracking.SessionManager.sessionCookieSecure:");
		t.printStackTrace();
	}
	try {
	    // Boolean property with an is-prefixed reader and a setter named pUsingURL.
	    PropertyDescriptor propertyDescriptor = new PropertyDescriptor("usingURL",
			methodReferenceFor(atg.servlet.sessiontracking.SessionManager.class, "isUsingURL",
null,
"boolean"),
			methodReferenceFor(atg.servlet.sessiontracking.SessionManager.class, "setUsingURL",
new String[] {"boolean"},
"void"));
		propertyDescriptor.setBound(false);
		propertyDescriptor.setConstrained(false);
	propertyDescriptor.setExpert(false);
	propertyDescriptor.setHidden(false);
	propertyDescriptor.setShortDescription(mResourceBundle.getString("SessionManager.usingURL.shortDescription"));
		propertyDescriptor.setPropertyEditorClass(null);
	propertyDescriptorMap.put(propertyDescriptor.getName(), propertyDescriptor);
	} catch (Throwable t) {
		System.err.println("Error adding property descriptor atg.servlet.sessiontracking.SessionManager.usingURL:");
		t.printStackTrace();
	}
	try {
	    // Boolean property pairing isResendCookie with setResendCookie.
	    PropertyDescriptor propertyDescriptor = new PropertyDescriptor("resendCookie",
			methodReferenceFor(atg.servlet.sessiontracking.SessionManager.class, "isResendCookie",
null,
"boolean"),
			methodReferenceFor(atg.servlet.sessiontracking.SessionManager.class, "setResendCookie",
new String[] {"boolean"},
"void"));
		propertyDescriptor.setBound(false);
		propertyDescriptor.setConstrained(false);
	propertyDescriptor.setExpert(false);
	propertyDescriptor.setHidden(false);
	propertyDescriptor.setShortDescription(mResourceBundle.getString("SessionManager.resendCookie.shortDescription"));
		propertyDescriptor.setPropertyEditorClass(null);
	propertyDescriptorMap.put(propertyDescriptor.getName(), propertyDescriptor);
	} catch (Throwable t) {
		System.err.println("Error adding property descriptor atg.servlet.sessiontracking.SessionManager.resendCookie:");
		t.printStackTrace();
	}
	try {
	    // Last property block; the merge below runs whether or not the earlier blocks succeeded.
	    PropertyDescriptor propertyDescriptor = new PropertyDescriptor("sessionTrackingActive",
			methodReferenceFor(atg.servlet.sessiontracking.SessionManager.class, "isSessionTrackingActive",
null,
"boolean"),
			methodReferenceFor(atg.servlet.sessiontracking.SessionManager.class, "setSessionTrackingActive",
new String[] {"boolean"},
"void"));
		propertyDescriptor.setBound(false);
		propertyDescriptor.setConstrained(false);
	propertyDescriptor.setExpert(false);
	propertyDescriptor.setHidden(false);
	propertyDescriptor.setShortDescription(mResourceBundle.getString("SessionManager.sessionTrackingActive.shortDescription"));
		propertyDescriptor.setPropertyEditorClass(null);
	propertyDescriptorMap.put(propertyDescriptor.getName(), propertyDescriptor);
	} catch (Throwable t) {
		System.err.println("Error adding property descriptor atg.servlet.sessiontracking.SessionManager.sessionTrackingActive:");
		t.printStackTrace();
	}
	// merge local and superclass beaninfo
	propertyDescriptors = mergeSuperclassPropertyBeanInfos(atg.servlet.sessiontracking.SessionManager.class, bi, propertyDescriptorMap);

   }

	/**
	 * No-argument constructor that the standard JavaBeans Introspector uses to instantiate a
	 * BeanInfo. It does no work, because all data is built lazily by the getters.
	 */
	public SessionManagerBeanInfo() {
	}

   /**
    * On a first call the static field is null, so generateBeanDescriptorData runs and assigns it.
    * Any later call on any instance returns that same object without rebuilding it.
    */
   public BeanDescriptor getBeanDescriptor() {
	   if(beanDescriptor == null)
		   generateBeanDescriptorData();
      	// The field is static, so the value returned here is the one shared by the merge helpers
      	// and by every instance.
      	return beanDescriptor;
   }

   /**
    * Replaces the shared static descriptor for every instance. Passing null makes the next
    * getBeanDescriptor build it again.
    */
   public void setBeanDescriptor(BeanDescriptor pBeanDescriptor) {
      beanDescriptor = pBeanDescriptor;
   }
	   /**
	    * Same lazy pattern as getBeanDescriptor: a null cache triggers
	    * generateEventSetDescriptorData, and its result is returned from then on.
	    */
	   public EventSetDescriptor[] getEventSetDescriptors() {
		   if(eventSetDescriptors == null)
			   generateEventSetDescriptorData();
	      return eventSetDescriptors;
	   }

	   /**
	    * Overwrites the shared event-set cache; null forces regeneration on the next get.
	    */
	   public void setEventSetDescriptors(EventSetDescriptor[] pEventSetDescriptors) {
	      eventSetDescriptors = pEventSetDescriptors;
	   }
   /**
    * On a first call the null cache runs generateMethodDescriptorData, which builds every method
    * block and merges them. Later calls return the stored array directly.
    */
   public MethodDescriptor[] getMethodDescriptors() {
	   if(methodDescriptors == null)
		   generateMethodDescriptorData();
      	return methodDescriptors;
   }

   /**
    * Replaces the shared method array for all instances; a null value sends the next get back
    * through generation.
    */
   public void setMethodDescriptors(MethodDescriptor[] pMethodDescriptors) {
      methodDescriptors = pMethodDescriptors;
   }
   /**
    * On a first call the null cache runs generatePropertyDescriptorData. Later calls return the
    * merged array it stored.
    */
   public PropertyDescriptor[] getPropertyDescriptors() {
	   if(propertyDescriptors == null)
		   generatePropertyDescriptorData();
      return propertyDescriptors;
   }

   /**
    * Overwrites the shared property cache; null makes the next getPropertyDescriptors rebuild it.
    */
   public void setPropertyDescriptors(PropertyDescriptor[] pPropertyDescriptors) {
      propertyDescriptors = pPropertyDescriptors;
   }
}
