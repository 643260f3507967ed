/*
 * Supplies JavaBeans introspection metadata for SessionSaverServlet: a bean descriptor, event
 * sets, method descriptors and property descriptors for tools that read BeanInfo. Each of the four
 * public getters builds its array on the first call through a private generate method and caches
 * it in a static field, so every instance of this class shares one set of descriptors. Each
 * generator first calls getSessionSaverServletBeanInfo, which loads the resource bundle used for
 * localized short descriptions and returns one shared instance. It then fills a map one descriptor
 * at a time, each in its own try block, and passes the map to an inherited merge helper whose
 * result is cached. Most methods and properties are flagged hidden, and only a few are left
 * visible with localized text.
 */
package atg.servlet.sessionsaver;

import atg.beaninfo.GeneratedBeanInfo;

import java.beans.BeanDescriptor;
import java.beans.EventSetDescriptor;
import java.beans.MethodDescriptor;
import java.beans.ParameterDescriptor;
import java.beans.PropertyDescriptor;
import java.util.ResourceBundle;
import java.util.concurrent.ConcurrentHashMap;

/**
 * All descriptor state lives in static fields, so instances differ only as receivers of calls. The
 * generate methods pass one stored instance to the setter and merge calls, while the public
 * getters may be invoked on any instance, including one a tool created itself through the public
 * constructor.
 */
public class SessionSaverServletBeanInfo extends GeneratedBeanInfo {
	
	/**
	 * Only runs the superclass constructor; nothing in this class is built here, so descriptor
	 * construction waits until one of the public getters runs.
	 */
	public SessionSaverServletBeanInfo() {
		super();
	}


	/**
	 * Shared instance created on the first call to getSessionSaverServletBeanInfo and passed to
	 * every merge call and to setBeanDescriptor. Once set, no code in this class replaces it.
	 */
	static SessionSaverServletBeanInfo mBeanInfo = null;
	/**
	 * Cached descriptor arrays, null until the matching generator runs. A null value is the only
	 * signal a getter uses to decide whether to build, so a public setter given null makes the
	 * next get rebuild from scratch, while a non-null value is returned as is without building.
	 */
	static BeanDescriptor beanDescriptor = null;
	/**
	 * Filled only from the merge helper's return value, because this class registers no event sets
	 * of its own.
	 */
	static EventSetDescriptor[] eventSetDescriptors = null;
	/**
	 * Holds the merged method descriptors; entries whose try block failed during generation are
	 * absent rather than null.
	 */
	static MethodDescriptor[] methodDescriptors = null;
	/**
	 * Holds the merged property descriptors. Read-only properties are still present here, with a
	 * null write method.
	 */
	static PropertyDescriptor[] propertyDescriptors = null;
	public static String beanInfoGeneratorVersion = "$Id$";

	/**
	* Resource bundle containing localized strings.
	**/
	static ResourceBundle mResourceBundle = null;
	/**
	 * Loads the bundle on the first call and returns the cached one afterwards. Being static
	 * synchronized, it holds the class lock, so concurrent first callers load it only once.
	 * ResourceBundle.getBundle throws MissingResourceException when no bundle with that base name
	 * is found; the field then stays null and the next call tries again.
	 */
	static private synchronized ResourceBundle _initResourceBundle() {
		// The null test is the only guard. Once a bundle is stored it is kept for the life of the
		// class, so a change of default locale after loading does not change any description text.
		if (mResourceBundle == null) {
			// The one-argument getBundle uses the default locale at the time of this first call to
			// pick the localized variant.
			mResourceBundle = ResourceBundle.getBundle ("atg.servlet.sessionsaver.SessionsaverBeanInfoResources");
		}
		// Callers in this class ignore the return value and read the static field directly, so the
		// side effect of filling mResourceBundle is what matters.
		return mResourceBundle;
	}


	/**
	 * Makes sure the bundle is loaded before returning the shared instance, which every generator
	 * needs because they read mResourceBundle directly. This call sits outside the generators' try
	 * blocks, so a missing bundle propagates out of the public getter instead of being printed and
	 * skipped. The instance is created on the first call and reused after that.
	 */
	private SessionSaverServletBeanInfo getSessionSaverServletBeanInfo() {
		// Must run before any getString call below. Without it mResourceBundle could still be
		// null, and every descriptor with a short description would fail with a
		// NullPointerException inside its try block and be left out of the map.
		_initResourceBundle();
		// Lazily creates the shared instance through the public constructor; because all
		// descriptor fields are static, which instance is stored makes no difference to the data
		// the getters return.
		if (mBeanInfo == null) {
			mBeanInfo = new SessionSaverServletBeanInfo();
		}
		return mBeanInfo;
	}


	/**
	 * Builds the bean descriptor naming SessionSaverServlet as the bean class, stores it, then
	 * passes the class and the shared instance to the inherited attribute merge helper. The store
	 * comes before the merge, so the static field already holds the new descriptor when the helper
	 * runs.
	 */
	private void generateBeanDescriptorData() {
		SessionSaverServletBeanInfo sessionSaverServletBeanInfo = getSessionSaverServletBeanInfo();
		// The descriptor carries only the bean class; no customizer class is given, and any
		// further attributes come from the merge step.
		beanDescriptor = new BeanDescriptor(atg.servlet.sessionsaver.SessionSaverServlet.class);
		// Because setBeanDescriptor writes the same static field, this leaves beanDescriptor
		// unchanged, but a subclass overriding setBeanDescriptor would receive the new descriptor
		// here.
		sessionSaverServletBeanInfo.setBeanDescriptor(beanDescriptor);
		mergeSuperclassAttributeBeanInfos(atg.servlet.sessionsaver.SessionSaverServlet.class, sessionSaverServletBeanInfo);
	}


	/**
	 * No event sets are declared here, so an empty map goes to the merge helper and the cached
	 * array is whatever that helper returns for the servlet class. If the helper returns null, the
	 * field stays null and each later getEventSetDescriptors call runs this method again.
	 */
	private void generateEventSetDescriptorData() {
		SessionSaverServletBeanInfo sessionSaverServletBeanInfo = getSessionSaverServletBeanInfo();
		ConcurrentHashMap map = new ConcurrentHashMap();
		eventSetDescriptors = mergeSuperclassEventSetBeanInfos(atg.servlet.sessionsaver.SessionSaverServlet.class, sessionSaverServletBeanInfo, map);
	}


	/**
	 * Registers one MethodDescriptor per listed servlet method in a map keyed by methodSignature,
	 * then merges with the superclass data and caches the result. Each entry has its own try block
	 * catching Throwable, so a method that cannot be resolved, a missing bundle key or any other
	 * failure prints the method name and a stack trace to standard error, and only that entry is
	 * lost; the remaining entries and the merge still run.
	 */
	private void generateMethodDescriptorData() {
		SessionSaverServletBeanInfo sessionSaverServletBeanInfo = getSessionSaverServletBeanInfo();
		// ConcurrentHashMap rejects null keys and values with a NullPointerException, so a null
		// signature would also be caught and drop that entry. Two entries with equal signatures
		// would leave only the later one in the map.
		ConcurrentHashMap map = new ConcurrentHashMap();
		// Because map.put is the last statement of every block, a failure at any earlier step
		// never leaves a half-configured descriptor in the map.
		try {
			// The ParameterDescriptor array is matched by position to the type names given to
			// methodReferenceFor, so its length and order must follow the parameter list; here one
			// name goes with one String[] parameter.
			ParameterDescriptor pParamdescriptors0 = new ParameterDescriptor();
			pParamdescriptors0.setName("pPassThruMimeTypes");
			// methodReferenceFor receives the declaring class, the method name, the parameter type
			// names as strings and a null fourth argument; the property blocks further down pass a
			// return type name in that fourth position instead.
			MethodDescriptor methodDescriptor = new MethodDescriptor(methodReferenceFor(atg.servlet.sessionsaver.SessionSaverServlet.class, "setPassThruMimeTypes", new String[] {
				"java.lang.String[]",
				}, null), new ParameterDescriptor[] {
				pParamdescriptors0,
				});
		// This is one of the few visible method entries: expert false, hidden false, and a
		// localized short description.
		methodDescriptor.setExpert(false);
		methodDescriptor.setHidden(false);
		// getString throws MissingResourceException when the key is absent. That lands in the
		// catch below and drops this entry even though the method itself resolved.
		methodDescriptor.setShortDescription(mResourceBundle.getString("SessionSaverServlet.setPassThruMimeTypes.shortDescription"));
		map.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
		} catch (Throwable thr) {
			// The message names the method but not the cause; the cause is only in the stack trace
			// printed next.
			System.err.println("Error adding method descriptor atg.servlet.sessionsaver.SessionSaverServlet.setPassThruMimeTypes:");
			thr.printStackTrace();
		}
		// No-argument methods pass null for the parameter types and use the MethodDescriptor
		// constructor without ParameterDescriptors. The getter is hidden while its setter above is
		// visible; method-level flags are set per method and are independent of the
		// passThruMimeTypes property descriptor built later, which is visible.
		try {
			MethodDescriptor methodDescriptor = new MethodDescriptor(methodReferenceFor(atg.servlet.sessionsaver.SessionSaverServlet.class, "getPassThruMimeTypes", null, null));
		methodDescriptor.setExpert(false);
		methodDescriptor.setHidden(true);
		map.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
		} catch (Throwable thr) {
			System.err.println("Error adding method descriptor atg.servlet.sessionsaver.SessionSaverServlet.getPassThruMimeTypes:");
			thr.printStackTrace();
		}
		// Array parameter types are written with the [] suffix, as java.lang.Class[] here, and
		// paired with the single name pImmutableClassTypesArray.
		try {
			ParameterDescriptor pParamdescriptors1 = new ParameterDescriptor();
			pParamdescriptors1.setName("pImmutableClassTypesArray");
			MethodDescriptor methodDescriptor = new MethodDescriptor(methodReferenceFor(atg.servlet.sessionsaver.SessionSaverServlet.class, "setImmutableClassTypesArray", new String[] {
				"java.lang.Class[]",
				}, null), new ParameterDescriptor[] {
				pParamdescriptors1,
				});
		methodDescriptor.setExpert(false);
		methodDescriptor.setHidden(true);
		map.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
		} catch (Throwable thr) {
			System.err.println("Error adding method descriptor atg.servlet.sessionsaver.SessionSaverServlet.setImmutableClassTypesArray:");
			thr.printStackTrace();
		}
		// Getter for the Class[] form; the immutableClassTypesArray property later joins it with
		// the setter above.
		try {
			MethodDescriptor methodDescriptor = new MethodDescriptor(methodReferenceFor(atg.servlet.sessionsaver.SessionSaverServlet.class, "getImmutableClassTypesArray", null, null));
		methodDescriptor.setExpert(false);
		methodDescriptor.setHidden(true);
		map.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
		} catch (Throwable thr) {
			System.err.println("Error adding method descriptor atg.servlet.sessionsaver.SessionSaverServlet.getImmutableClassTypesArray:");
			thr.printStackTrace();
		}
		// This getter has no setter in the list. The immutableClassTypes property later uses it
		// alone, which makes that property read-only and typed java.util.Set.
		try {
			MethodDescriptor methodDescriptor = new MethodDescriptor(methodReferenceFor(atg.servlet.sessionsaver.SessionSaverServlet.class, "getImmutableClassTypes", null, null));
		methodDescriptor.setExpert(false);
		methodDescriptor.setHidden(true);
		map.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
		} catch (Throwable thr) {
			System.err.println("Error adding method descriptor atg.servlet.sessionsaver.SessionSaverServlet.getImmutableClassTypes:");
			thr.printStackTrace();
		}
		// getEnabled and getEnabledOnDAF are plain hidden methods here. In the property list,
		// enabled pairs getEnabled with setEnabled, while enabledOnDAF has only its getter.
		try {
			MethodDescriptor methodDescriptor = new MethodDescriptor(methodReferenceFor(atg.servlet.sessionsaver.SessionSaverServlet.class, "getEnabled", null, null));
		methodDescriptor.setExpert(false);
		methodDescriptor.setHidden(true);
		map.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
		} catch (Throwable thr) {
			System.err.println("Error adding method descriptor atg.servlet.sessionsaver.SessionSaverServlet.getEnabled:");
			thr.printStackTrace();
		}
		try {
			MethodDescriptor methodDescriptor = new MethodDescriptor(methodReferenceFor(atg.servlet.sessionsaver.SessionSaverServlet.class, "getEnabledOnDAF", null, null));
		methodDescriptor.setExpert(false);
		methodDescriptor.setHidden(true);
		map.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
		} catch (Throwable thr) {
			System.err.println("Error adding method descriptor atg.servlet.sessionsaver.SessionSaverServlet.getEnabledOnDAF:");
			thr.printStackTrace();
		}
		// Primitive parameter types are given by their keyword, boolean here, not by a wrapper
		// class name.
		try {
			ParameterDescriptor pParamdescriptors4 = new ParameterDescriptor();
			pParamdescriptors4.setName("pEnabled");
			MethodDescriptor methodDescriptor = new MethodDescriptor(methodReferenceFor(atg.servlet.sessionsaver.SessionSaverServlet.class, "setEnabled", new String[] {
				"boolean",
				}, null), new ParameterDescriptor[] {
				pParamdescriptors4,
				});
		methodDescriptor.setExpert(false);
		methodDescriptor.setHidden(true);
		map.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
		} catch (Throwable thr) {
			System.err.println("Error adding method descriptor atg.servlet.sessionsaver.SessionSaverServlet.setEnabled:");
			thr.printStackTrace();
		}
		// Visible is-prefixed accessor for the boolean federationEnabled property, which is also
		// visible later, while setFederationEnabled below is hidden.
		try {
			MethodDescriptor methodDescriptor = new MethodDescriptor(methodReferenceFor(atg.servlet.sessionsaver.SessionSaverServlet.class, "isFederationEnabled", null, null));
		methodDescriptor.setExpert(false);
		methodDescriptor.setHidden(false);
		map.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
		} catch (Throwable thr) {
			System.err.println("Error adding method descriptor atg.servlet.sessionsaver.SessionSaverServlet.isFederationEnabled:");
			thr.printStackTrace();
		}
		// Hidden setter taking a boolean, named pFederationEnabled; it becomes the write method of
		// the federationEnabled property.
		try {
			ParameterDescriptor pParamdescriptors6 = new ParameterDescriptor();
			pParamdescriptors6.setName("pFederationEnabled");
			MethodDescriptor methodDescriptor = new MethodDescriptor(methodReferenceFor(atg.servlet.sessionsaver.SessionSaverServlet.class, "setFederationEnabled", new String[] {
				"boolean",
				}, null), new ParameterDescriptor[] {
				pParamdescriptors6,
				});
		methodDescriptor.setExpert(false);
		methodDescriptor.setHidden(true);
		map.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
		} catch (Throwable thr) {
			System.err.println("Error adding method descriptor atg.servlet.sessionsaver.SessionSaverServlet.setFederationEnabled:");
			thr.printStackTrace();
		}
		// Like the federation accessor, this getter is visible and its setter hidden, matching a
		// visible localFailoverForFederationEnabled property.
		try {
			MethodDescriptor methodDescriptor = new MethodDescriptor(methodReferenceFor(atg.servlet.sessionsaver.SessionSaverServlet.class, "isLocalFailoverForFederationEnabled", null, null));
		methodDescriptor.setExpert(false);
		methodDescriptor.setHidden(false);
		map.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
		} catch (Throwable thr) {
			System.err.println("Error adding method descriptor atg.servlet.sessionsaver.SessionSaverServlet.isLocalFailoverForFederationEnabled:");
			thr.printStackTrace();
		}
		try {
			ParameterDescriptor pParamdescriptors8 = new ParameterDescriptor();
			pParamdescriptors8.setName("pLocalFailoverForFederationEnabled");
			MethodDescriptor methodDescriptor = new MethodDescriptor(methodReferenceFor(atg.servlet.sessionsaver.SessionSaverServlet.class, "setLocalFailoverForFederationEnabled", new String[] {
				"boolean",
				}, null), new ParameterDescriptor[] {
				pParamdescriptors8,
				});
		methodDescriptor.setExpert(false);
		methodDescriptor.setHidden(true);
		map.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
		} catch (Throwable thr) {
			System.err.println("Error adding method descriptor atg.servlet.sessionsaver.SessionSaverServlet.setLocalFailoverForFederationEnabled:");
			thr.printStackTrace();
		}
		// Visible getter for the String[] peer list; the peerDynamos property is visible too, and
		// setPeerDynamos just below is hidden.
		try {
			MethodDescriptor methodDescriptor = new MethodDescriptor(methodReferenceFor(atg.servlet.sessionsaver.SessionSaverServlet.class, "getPeerDynamos", null, null));
		methodDescriptor.setExpert(false);
		methodDescriptor.setHidden(false);
		map.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
		} catch (Throwable thr) {
			System.err.println("Error adding method descriptor atg.servlet.sessionsaver.SessionSaverServlet.getPeerDynamos:");
			thr.printStackTrace();
		}
		try {
			ParameterDescriptor pParamdescriptors10 = new ParameterDescriptor();
			pParamdescriptors10.setName("pPeerDynamos");
			MethodDescriptor methodDescriptor = new MethodDescriptor(methodReferenceFor(atg.servlet.sessionsaver.SessionSaverServlet.class, "setPeerDynamos", new String[] {
				"java.lang.String[]",
				}, null), new ParameterDescriptor[] {
				pParamdescriptors10,
				});
		methodDescriptor.setExpert(false);
		methodDescriptor.setHidden(true);
		map.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
		} catch (Throwable thr) {
			System.err.println("Error adding method descriptor atg.servlet.sessionsaver.SessionSaverServlet.setPeerDynamos:");
			thr.printStackTrace();
		}
		// The address and port accessors that follow are each registered as a hidden getter and
		// then a hidden setter, and the property list later joins each pair into one property.
		try {
			MethodDescriptor methodDescriptor = new MethodDescriptor(methodReferenceFor(atg.servlet.sessionsaver.SessionSaverServlet.class, "getAllDynamoAddresses", null, null));
		methodDescriptor.setExpert(false);
		methodDescriptor.setHidden(true);
		map.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
		} catch (Throwable thr) {
			System.err.println("Error adding method descriptor atg.servlet.sessionsaver.SessionSaverServlet.getAllDynamoAddresses:");
			thr.printStackTrace();
		}
		try {
			ParameterDescriptor pParamdescriptors12 = new ParameterDescriptor();
			pParamdescriptors12.setName("pAllDynamoAddresses");
			MethodDescriptor methodDescriptor = new MethodDescriptor(methodReferenceFor(atg.servlet.sessionsaver.SessionSaverServlet.class, "setAllDynamoAddresses", new String[] {
				"java.lang.String[]",
				}, null), new ParameterDescriptor[] {
				pParamdescriptors12,
				});
		methodDescriptor.setExpert(false);
		methodDescriptor.setHidden(true);
		map.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
		} catch (Throwable thr) {
			System.err.println("Error adding method descriptor atg.servlet.sessionsaver.SessionSaverServlet.setAllDynamoAddresses:");
			thr.printStackTrace();
		}
		try {
			MethodDescriptor methodDescriptor = new MethodDescriptor(methodReferenceFor(atg.servlet.sessionsaver.SessionSaverServlet.class, "getAllDynamoPorts", null, null));
		methodDescriptor.setExpert(false);
		methodDescriptor.setHidden(true);
		map.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
		} catch (Throwable thr) {
			System.err.println("Error adding method descriptor atg.servlet.sessionsaver.SessionSaverServlet.getAllDynamoPorts:");
			thr.printStackTrace();
		}
		// Takes int[], a primitive array, unlike the String[] address setter above. The two arrays
		// become separate properties, and nothing here links their lengths.
		try {
			ParameterDescriptor pParamdescriptors14 = new ParameterDescriptor();
			pParamdescriptors14.setName("pAllDynamoPorts");
			MethodDescriptor methodDescriptor = new MethodDescriptor(methodReferenceFor(atg.servlet.sessionsaver.SessionSaverServlet.class, "setAllDynamoPorts", new String[] {
				"int[]",
				}, null), new ParameterDescriptor[] {
				pParamdescriptors14,
				});
		methodDescriptor.setExpert(false);
		methodDescriptor.setHidden(true);
		map.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
		} catch (Throwable thr) {
			System.err.println("Error adding method descriptor atg.servlet.sessionsaver.SessionSaverServlet.setAllDynamoPorts:");
			thr.printStackTrace();
		}
		try {
			MethodDescriptor methodDescriptor = new MethodDescriptor(methodReferenceFor(atg.servlet.sessionsaver.SessionSaverServlet.class, "getFailoverClientAddresses", null, null));
		methodDescriptor.setExpert(false);
		methodDescriptor.setHidden(true);
		map.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
		} catch (Throwable thr) {
			System.err.println("Error adding method descriptor atg.servlet.sessionsaver.SessionSaverServlet.getFailoverClientAddresses:");
			thr.printStackTrace();
		}
		// Same String[] pattern as the peer and address setters; the parameter name
		// pFailoverClientAddresses carries no description.
		try {
			ParameterDescriptor pParamdescriptors16 = new ParameterDescriptor();
			pParamdescriptors16.setName("pFailoverClientAddresses");
			MethodDescriptor methodDescriptor = new MethodDescriptor(methodReferenceFor(atg.servlet.sessionsaver.SessionSaverServlet.class, "setFailoverClientAddresses", new String[] {
				"java.lang.String[]",
				}, null), new ParameterDescriptor[] {
				pParamdescriptors16,
				});
		methodDescriptor.setExpert(false);
		methodDescriptor.setHidden(true);
		map.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
		} catch (Throwable thr) {
			System.err.println("Error adding method descriptor atg.servlet.sessionsaver.SessionSaverServlet.setFailoverClientAddresses:");
			thr.printStackTrace();
		}
		try {
			MethodDescriptor methodDescriptor = new MethodDescriptor(methodReferenceFor(atg.servlet.sessionsaver.SessionSaverServlet.class, "getFailoverClientPorts", null, null));
		methodDescriptor.setExpert(false);
		methodDescriptor.setHidden(true);
		map.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
		} catch (Throwable thr) {
			System.err.println("Error adding method descriptor atg.servlet.sessionsaver.SessionSaverServlet.getFailoverClientPorts:");
			thr.printStackTrace();
		}
		// The int[] companion of the failover client addresses, registered the same way as
		// setAllDynamoPorts.
		try {
			ParameterDescriptor pParamdescriptors18 = new ParameterDescriptor();
			pParamdescriptors18.setName("pFailoverClientPorts");
			MethodDescriptor methodDescriptor = new MethodDescriptor(methodReferenceFor(atg.servlet.sessionsaver.SessionSaverServlet.class, "setFailoverClientPorts", new String[] {
				"int[]",
				}, null), new ParameterDescriptor[] {
				pParamdescriptors18,
				});
		methodDescriptor.setExpert(false);
		methodDescriptor.setHidden(true);
		map.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
		} catch (Throwable thr) {
			System.err.println("Error adding method descriptor atg.servlet.sessionsaver.SessionSaverServlet.setFailoverClientPorts:");
			thr.printStackTrace();
		}
		// getPropertyList and setPropertyList become the hidden read-write propertyList property
		// typed String[].
		try {
			MethodDescriptor methodDescriptor = new MethodDescriptor(methodReferenceFor(atg.servlet.sessionsaver.SessionSaverServlet.class, "getPropertyList", null, null));
		methodDescriptor.setExpert(false);
		methodDescriptor.setHidden(true);
		map.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
		} catch (Throwable thr) {
			System.err.println("Error adding method descriptor atg.servlet.sessionsaver.SessionSaverServlet.getPropertyList:");
			thr.printStackTrace();
		}
		try {
			ParameterDescriptor pParamdescriptors20 = new ParameterDescriptor();
			pParamdescriptors20.setName("pPropertyList");
			MethodDescriptor methodDescriptor = new MethodDescriptor(methodReferenceFor(atg.servlet.sessionsaver.SessionSaverServlet.class, "setPropertyList", new String[] {
				"java.lang.String[]",
				}, null), new ParameterDescriptor[] {
				pParamdescriptors20,
				});
		methodDescriptor.setExpert(false);
		methodDescriptor.setHidden(true);
		map.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
		} catch (Throwable thr) {
			System.err.println("Error adding method descriptor atg.servlet.sessionsaver.SessionSaverServlet.setPropertyList:");
			thr.printStackTrace();
		}
		// Visible getter for the federation component path string; its setter below is hidden, but
		// the property built later is visible.
		try {
			MethodDescriptor methodDescriptor = new MethodDescriptor(methodReferenceFor(atg.servlet.sessionsaver.SessionSaverServlet.class, "getFederationComponentPath", null, null));
		methodDescriptor.setExpert(false);
		methodDescriptor.setHidden(false);
		map.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
		} catch (Throwable thr) {
			System.err.println("Error adding method descriptor atg.servlet.sessionsaver.SessionSaverServlet.getFederationComponentPath:");
			thr.printStackTrace();
		}
		try {
			ParameterDescriptor pParamdescriptors22 = new ParameterDescriptor();
			pParamdescriptors22.setName("pFederationComponentPath");
			MethodDescriptor methodDescriptor = new MethodDescriptor(methodReferenceFor(atg.servlet.sessionsaver.SessionSaverServlet.class, "setFederationComponentPath", new String[] {
				"java.lang.String",
				}, null), new ParameterDescriptor[] {
				pParamdescriptors22,
				});
		methodDescriptor.setExpert(false);
		methodDescriptor.setHidden(true);
		map.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
		} catch (Throwable thr) {
			System.err.println("Error adding method descriptor atg.servlet.sessionsaver.SessionSaverServlet.setFederationComponentPath:");
			thr.printStackTrace();
		}
		// Visible getter; the matching sessionManager property is also visible.
		try {
			MethodDescriptor methodDescriptor = new MethodDescriptor(methodReferenceFor(atg.servlet.sessionsaver.SessionSaverServlet.class, "getSessionManager", null, null));
		methodDescriptor.setExpert(false);
		methodDescriptor.setHidden(false);
		map.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
		} catch (Throwable thr) {
			System.err.println("Error adding method descriptor atg.servlet.sessionsaver.SessionSaverServlet.getSessionManager:");
			thr.printStackTrace();
		}
		try {
			ParameterDescriptor pParamdescriptors24 = new ParameterDescriptor();
			pParamdescriptors24.setName("pSessionManager");
			// Reference types are named by their fully qualified class name, here
			// atg.servlet.sessiontracking.SessionManagerService, and the same name appears as the
			// property type later.
			MethodDescriptor methodDescriptor = new MethodDescriptor(methodReferenceFor(atg.servlet.sessionsaver.SessionSaverServlet.class, "setSessionManager", new String[] {
				"atg.servlet.sessiontracking.SessionManagerService",
				}, null), new ParameterDescriptor[] {
				pParamdescriptors24,
				});
		methodDescriptor.setExpert(false);
		methodDescriptor.setHidden(true);
		map.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
		} catch (Throwable thr) {
			System.err.println("Error adding method descriptor atg.servlet.sessionsaver.SessionSaverServlet.setSessionManager:");
			thr.printStackTrace();
		}
		// The session id address is handled as a String, while the dictionary server and client
		// addresses further down use java.net.InetAddress.
		try {
			MethodDescriptor methodDescriptor = new MethodDescriptor(methodReferenceFor(atg.servlet.sessionsaver.SessionSaverServlet.class, "getSessionIdAddress", null, null));
		methodDescriptor.setExpert(false);
		methodDescriptor.setHidden(true);
		map.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
		} catch (Throwable thr) {
			System.err.println("Error adding method descriptor atg.servlet.sessionsaver.SessionSaverServlet.getSessionIdAddress:");
			thr.printStackTrace();
		}
		try {
			ParameterDescriptor pParamdescriptors26 = new ParameterDescriptor();
			pParamdescriptors26.setName("pSessionIdAddress");
			MethodDescriptor methodDescriptor = new MethodDescriptor(methodReferenceFor(atg.servlet.sessionsaver.SessionSaverServlet.class, "setSessionIdAddress", new String[] {
				"java.lang.String",
				}, null), new ParameterDescriptor[] {
				pParamdescriptors26,
				});
		methodDescriptor.setExpert(false);
		methodDescriptor.setHidden(true);
		map.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
		} catch (Throwable thr) {
			System.err.println("Error adding method descriptor atg.servlet.sessionsaver.SessionSaverServlet.setSessionIdAddress:");
			thr.printStackTrace();
		}
		// The session id port uses a single int, unlike the int[] port arrays above.
		try {
			MethodDescriptor methodDescriptor = new MethodDescriptor(methodReferenceFor(atg.servlet.sessionsaver.SessionSaverServlet.class, "getSessionIdPort", null, null));
		methodDescriptor.setExpert(false);
		methodDescriptor.setHidden(true);
		map.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
		} catch (Throwable thr) {
			System.err.println("Error adding method descriptor atg.servlet.sessionsaver.SessionSaverServlet.getSessionIdPort:");
			thr.printStackTrace();
		}
		try {
			ParameterDescriptor pParamdescriptors28 = new ParameterDescriptor();
			pParamdescriptors28.setName("pSessionIdPort");
			MethodDescriptor methodDescriptor = new MethodDescriptor(methodReferenceFor(atg.servlet.sessionsaver.SessionSaverServlet.class, "setSessionIdPort", new String[] {
				"int",
				}, null), new ParameterDescriptor[] {
				pParamdescriptors28,
				});
		methodDescriptor.setExpert(false);
		methodDescriptor.setHidden(true);
		map.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
		} catch (Throwable thr) {
			System.err.println("Error adding method descriptor atg.servlet.sessionsaver.SessionSaverServlet.setSessionIdPort:");
			thr.printStackTrace();
		}
		// getSessionSaverName and setSessionSaverName become the hidden String property
		// sessionSaverName at the end of the property list.
		try {
			MethodDescriptor methodDescriptor = new MethodDescriptor(methodReferenceFor(atg.servlet.sessionsaver.SessionSaverServlet.class, "getSessionSaverName", null, null));
		methodDescriptor.setExpert(false);
		methodDescriptor.setHidden(true);
		map.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
		} catch (Throwable thr) {
			System.err.println("Error adding method descriptor atg.servlet.sessionsaver.SessionSaverServlet.getSessionSaverName:");
			thr.printStackTrace();
		}
		try {
			ParameterDescriptor pParamdescriptors30 = new ParameterDescriptor();
			pParamdescriptors30.setName("pSessionSaverName");
			MethodDescriptor methodDescriptor = new MethodDescriptor(methodReferenceFor(atg.servlet.sessionsaver.SessionSaverServlet.class, "setSessionSaverName", new String[] {
				"java.lang.String",
				}, null), new ParameterDescriptor[] {
				pParamdescriptors30,
				});
		methodDescriptor.setExpert(false);
		methodDescriptor.setHidden(true);
		map.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
		} catch (Throwable thr) {
			System.err.println("Error adding method descriptor atg.servlet.sessionsaver.SessionSaverServlet.setSessionSaverName:");
			thr.printStackTrace();
		}
		// Returns an InetAddress, and the setter below takes java.net.InetAddress, so the property
		// built from them is typed InetAddress.
		try {
			MethodDescriptor methodDescriptor = new MethodDescriptor(methodReferenceFor(atg.servlet.sessionsaver.SessionSaverServlet.class, "getDictionaryServerAddress", null, null));
		methodDescriptor.setExpert(false);
		methodDescriptor.setHidden(true);
		map.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
		} catch (Throwable thr) {
			System.err.println("Error adding method descriptor atg.servlet.sessionsaver.SessionSaverServlet.getDictionaryServerAddress:");
			thr.printStackTrace();
		}
		try {
			ParameterDescriptor pParamdescriptors32 = new ParameterDescriptor();
			pParamdescriptors32.setName("pDictionaryServerAddress");
			MethodDescriptor methodDescriptor = new MethodDescriptor(methodReferenceFor(atg.servlet.sessionsaver.SessionSaverServlet.class, "setDictionaryServerAddress", new String[] {
				"java.net.InetAddress",
				}, null), new ParameterDescriptor[] {
				pParamdescriptors32,
				});
		methodDescriptor.setExpert(false);
		methodDescriptor.setHidden(true);
		map.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
		} catch (Throwable thr) {
			System.err.println("Error adding method descriptor atg.servlet.sessionsaver.SessionSaverServlet.setDictionaryServerAddress:");
			thr.printStackTrace();
		}
		// Single int port paired with the dictionary server address above; hidden like the
		// address.
		try {
			MethodDescriptor methodDescriptor = new MethodDescriptor(methodReferenceFor(atg.servlet.sessionsaver.SessionSaverServlet.class, "getDictionaryServerPort", null, null));
		methodDescriptor.setExpert(false);
		methodDescriptor.setHidden(true);
		map.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
		} catch (Throwable thr) {
			System.err.println("Error adding method descriptor atg.servlet.sessionsaver.SessionSaverServlet.getDictionaryServerPort:");
			thr.printStackTrace();
		}
		try {
			ParameterDescriptor pParamdescriptors34 = new ParameterDescriptor();
			pParamdescriptors34.setName("pDictionaryServerPort");
			MethodDescriptor methodDescriptor = new MethodDescriptor(methodReferenceFor(atg.servlet.sessionsaver.SessionSaverServlet.class, "setDictionaryServerPort", new String[] {
				"int",
				}, null), new ParameterDescriptor[] {
				pParamdescriptors34,
				});
		methodDescriptor.setExpert(false);
		methodDescriptor.setHidden(true);
		map.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
		} catch (Throwable thr) {
			System.err.println("Error adding method descriptor atg.servlet.sessionsaver.SessionSaverServlet.setDictionaryServerPort:");
			thr.printStackTrace();
		}
		// getSocketFactory and setSocketFactory use javax.net.SocketFactory and form the hidden
		// socketFactory property.
		try {
			MethodDescriptor methodDescriptor = new MethodDescriptor(methodReferenceFor(atg.servlet.sessionsaver.SessionSaverServlet.class, "getSocketFactory", null, null));
		methodDescriptor.setExpert(false);
		methodDescriptor.setHidden(true);
		map.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
		} catch (Throwable thr) {
			System.err.println("Error adding method descriptor atg.servlet.sessionsaver.SessionSaverServlet.getSocketFactory:");
			thr.printStackTrace();
		}
		try {
			ParameterDescriptor pParamdescriptors36 = new ParameterDescriptor();
			pParamdescriptors36.setName("pSocketFactory");
			MethodDescriptor methodDescriptor = new MethodDescriptor(methodReferenceFor(atg.servlet.sessionsaver.SessionSaverServlet.class, "setSocketFactory", new String[] {
				"javax.net.SocketFactory",
				}, null), new ParameterDescriptor[] {
				pParamdescriptors36,
				});
		methodDescriptor.setExpert(false);
		methodDescriptor.setHidden(true);
		map.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
		} catch (Throwable thr) {
			System.err.println("Error adding method descriptor atg.servlet.sessionsaver.SessionSaverServlet.setSocketFactory:");
			thr.printStackTrace();
		}
		// Here the setter is listed before its getter. Listing order affects only insertion order,
		// and a ConcurrentHashMap keeps no order anyway, so the merged array does not depend on
		// it.
		try {
			ParameterDescriptor pParamdescriptors37 = new ParameterDescriptor();
			pParamdescriptors37.setName("pUseDictionaryIds");
			MethodDescriptor methodDescriptor = new MethodDescriptor(methodReferenceFor(atg.servlet.sessionsaver.SessionSaverServlet.class, "setUseDictionaryIds", new String[] {
				"boolean",
				}, null), new ParameterDescriptor[] {
				pParamdescriptors37,
				});
		methodDescriptor.setExpert(false);
		methodDescriptor.setHidden(true);
		map.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
		} catch (Throwable thr) {
			System.err.println("Error adding method descriptor atg.servlet.sessionsaver.SessionSaverServlet.setUseDictionaryIds:");
			thr.printStackTrace();
		}
		// Visible getter with a localized description. The property-level description for
		// useDictionaryIds is read from a different key later, so the two texts can differ.
		try {
			MethodDescriptor methodDescriptor = new MethodDescriptor(methodReferenceFor(atg.servlet.sessionsaver.SessionSaverServlet.class, "isUseDictionaryIds", null, null));
		methodDescriptor.setExpert(false);
		methodDescriptor.setHidden(false);
		methodDescriptor.setShortDescription(mResourceBundle.getString("SessionSaverServlet.isUseDictionaryIds.shortDescription"));
		map.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
		} catch (Throwable thr) {
			System.err.println("Error adding method descriptor atg.servlet.sessionsaver.SessionSaverServlet.isUseDictionaryIds:");
			thr.printStackTrace();
		}
		// Takes a java.util.Properties value and is hidden, while the getter below is visible with
		// its own description.
		try {
			ParameterDescriptor pParamdescriptors39 = new ParameterDescriptor();
			pParamdescriptors39.setName("pDictionaryServerIds");
			MethodDescriptor methodDescriptor = new MethodDescriptor(methodReferenceFor(atg.servlet.sessionsaver.SessionSaverServlet.class, "setDictionaryServerIds", new String[] {
				"java.util.Properties",
				}, null), new ParameterDescriptor[] {
				pParamdescriptors39,
				});
		methodDescriptor.setExpert(false);
		methodDescriptor.setHidden(true);
		map.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
		} catch (Throwable thr) {
			System.err.println("Error adding method descriptor atg.servlet.sessionsaver.SessionSaverServlet.setDictionaryServerIds:");
			thr.printStackTrace();
		}
		// Visible getter, typed java.util.Properties by the property entry later.
		try {
			MethodDescriptor methodDescriptor = new MethodDescriptor(methodReferenceFor(atg.servlet.sessionsaver.SessionSaverServlet.class, "getDictionaryServerIds", null, null));
		methodDescriptor.setExpert(false);
		methodDescriptor.setHidden(false);
		methodDescriptor.setShortDescription(mResourceBundle.getString("SessionSaverServlet.getDictionaryServerIds.shortDescription"));
		map.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
		} catch (Throwable thr) {
			System.err.println("Error adding method descriptor atg.servlet.sessionsaver.SessionSaverServlet.getDictionaryServerIds:");
			thr.printStackTrace();
		}
		// The is-getter and the setter below become the read-write dictionaryServerUnavailable
		// boolean property, both hidden.
		try {
			MethodDescriptor methodDescriptor = new MethodDescriptor(methodReferenceFor(atg.servlet.sessionsaver.SessionSaverServlet.class, "isDictionaryServerUnavailable", null, null));
		methodDescriptor.setExpert(false);
		methodDescriptor.setHidden(true);
		map.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
		} catch (Throwable thr) {
			System.err.println("Error adding method descriptor atg.servlet.sessionsaver.SessionSaverServlet.isDictionaryServerUnavailable:");
			thr.printStackTrace();
		}
		try {
			ParameterDescriptor pParamdescriptors42 = new ParameterDescriptor();
			pParamdescriptors42.setName("pDictionaryServerUnavailable");
			MethodDescriptor methodDescriptor = new MethodDescriptor(methodReferenceFor(atg.servlet.sessionsaver.SessionSaverServlet.class, "setDictionaryServerUnavailable", new String[] {
				"boolean",
				}, null), new ParameterDescriptor[] {
				pParamdescriptors42,
				});
		methodDescriptor.setExpert(false);
		methodDescriptor.setHidden(true);
		map.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
		} catch (Throwable thr) {
			System.err.println("Error adding method descriptor atg.servlet.sessionsaver.SessionSaverServlet.setDictionaryServerUnavailable:");
			thr.printStackTrace();
		}
		// Has no setter here; the dictionaryServerStatus property later uses it alone as a
		// read-only int.
		try {
			MethodDescriptor methodDescriptor = new MethodDescriptor(methodReferenceFor(atg.servlet.sessionsaver.SessionSaverServlet.class, "getDictionaryServerStatus", null, null));
		methodDescriptor.setExpert(false);
		methodDescriptor.setHidden(true);
		map.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
		} catch (Throwable thr) {
			System.err.println("Error adding method descriptor atg.servlet.sessionsaver.SessionSaverServlet.getDictionaryServerStatus:");
			thr.printStackTrace();
		}
		// The dictionary client address and port pairs mirror the server pairs, with InetAddress
		// and int types.
		try {
			MethodDescriptor methodDescriptor = new MethodDescriptor(methodReferenceFor(atg.servlet.sessionsaver.SessionSaverServlet.class, "getDictionaryClientAddress", null, null));
		methodDescriptor.setExpert(false);
		methodDescriptor.setHidden(true);
		map.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
		} catch (Throwable thr) {
			System.err.println("Error adding method descriptor atg.servlet.sessionsaver.SessionSaverServlet.getDictionaryClientAddress:");
			thr.printStackTrace();
		}
		try {
			ParameterDescriptor pParamdescriptors45 = new ParameterDescriptor();
			pParamdescriptors45.setName("pDictionaryClientAddress");
			MethodDescriptor methodDescriptor = new MethodDescriptor(methodReferenceFor(atg.servlet.sessionsaver.SessionSaverServlet.class, "setDictionaryClientAddress", new String[] {
				"java.net.InetAddress",
				}, null), new ParameterDescriptor[] {
				pParamdescriptors45,
				});
		methodDescriptor.setExpert(false);
		methodDescriptor.setHidden(true);
		map.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
		} catch (Throwable thr) {
			System.err.println("Error adding method descriptor atg.servlet.sessionsaver.SessionSaverServlet.setDictionaryClientAddress:");
			thr.printStackTrace();
		}
		try {
			MethodDescriptor methodDescriptor = new MethodDescriptor(methodReferenceFor(atg.servlet.sessionsaver.SessionSaverServlet.class, "getDictionaryClientPort", null, null));
		methodDescriptor.setExpert(false);
		methodDescriptor.setHidden(true);
		map.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
		} catch (Throwable thr) {
			System.err.println("Error adding method descriptor atg.servlet.sessionsaver.SessionSaverServlet.getDictionaryClientPort:");
			thr.printStackTrace();
		}
		try {
			ParameterDescriptor pParamdescriptors47 = new ParameterDescriptor();
			pParamdescriptors47.setName("pDictionaryClientPort");
			MethodDescriptor methodDescriptor = new MethodDescriptor(methodReferenceFor(atg.servlet.sessionsaver.SessionSaverServlet.class, "setDictionaryClientPort", new String[] {
				"int",
				}, null), new ParameterDescriptor[] {
				pParamdescriptors47,
				});
		methodDescriptor.setExpert(false);
		methodDescriptor.setHidden(true);
		map.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
		} catch (Throwable thr) {
			System.err.println("Error adding method descriptor atg.servlet.sessionsaver.SessionSaverServlet.setDictionaryClientPort:");
			thr.printStackTrace();
		}
		// Read-only status method; dictionaryClientConnected later gets no write method.
		try {
			MethodDescriptor methodDescriptor = new MethodDescriptor(methodReferenceFor(atg.servlet.sessionsaver.SessionSaverServlet.class, "isDictionaryClientConnected", null, null));
		methodDescriptor.setExpert(false);
		methodDescriptor.setHidden(true);
		map.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
		} catch (Throwable thr) {
			System.err.println("Error adding method descriptor atg.servlet.sessionsaver.SessionSaverServlet.isDictionaryClientConnected:");
			thr.printStackTrace();
		}
		// The connect timeout and retry time pairs below use long for both the getter's return
		// type and the setter's parameter, which the property descriptors later require to agree.
		try {
			MethodDescriptor methodDescriptor = new MethodDescriptor(methodReferenceFor(atg.servlet.sessionsaver.SessionSaverServlet.class, "getDictionaryClientConnectTimeout", null, null));
		methodDescriptor.setExpert(false);
		methodDescriptor.setHidden(true);
		map.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
		} catch (Throwable thr) {
			System.err.println("Error adding method descriptor atg.servlet.sessionsaver.SessionSaverServlet.getDictionaryClientConnectTimeout:");
			thr.printStackTrace();
		}
		try {
			ParameterDescriptor pParamdescriptors50 = new ParameterDescriptor();
			pParamdescriptors50.setName("pDictionaryClientConnectTimeout");
			MethodDescriptor methodDescriptor = new MethodDescriptor(methodReferenceFor(atg.servlet.sessionsaver.SessionSaverServlet.class, "setDictionaryClientConnectTimeout", new String[] {
				"long",
				}, null), new ParameterDescriptor[] {
				pParamdescriptors50,
				});
		methodDescriptor.setExpert(false);
		methodDescriptor.setHidden(true);
		map.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
		} catch (Throwable thr) {
			System.err.println("Error adding method descriptor atg.servlet.sessionsaver.SessionSaverServlet.setDictionaryClientConnectTimeout:");
			thr.printStackTrace();
		}
		try {
			MethodDescriptor methodDescriptor = new MethodDescriptor(methodReferenceFor(atg.servlet.sessionsaver.SessionSaverServlet.class, "getDictionaryClientRetryTime", null, null));
		methodDescriptor.setExpert(false);
		methodDescriptor.setHidden(true);
		map.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
		} catch (Throwable thr) {
			System.err.println("Error adding method descriptor atg.servlet.sessionsaver.SessionSaverServlet.getDictionaryClientRetryTime:");
			thr.printStackTrace();
		}
		try {
			ParameterDescriptor pParamdescriptors52 = new ParameterDescriptor();
			pParamdescriptors52.setName("pDictionaryClientRetryTime");
			MethodDescriptor methodDescriptor = new MethodDescriptor(methodReferenceFor(atg.servlet.sessionsaver.SessionSaverServlet.class, "setDictionaryClientRetryTime", new String[] {
				"long",
				}, null), new ParameterDescriptor[] {
				pParamdescriptors52,
				});
		methodDescriptor.setExpert(false);
		methodDescriptor.setHidden(true);
		map.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
		} catch (Throwable thr) {
			System.err.println("Error adding method descriptor atg.servlet.sessionsaver.SessionSaverServlet.setDictionaryClientRetryTime:");
			thr.printStackTrace();
		}
		// sessionPingTime uses the same long getter and setter pattern as the two timing values
		// above.
		try {
			MethodDescriptor methodDescriptor = new MethodDescriptor(methodReferenceFor(atg.servlet.sessionsaver.SessionSaverServlet.class, "getSessionPingTime", null, null));
		methodDescriptor.setExpert(false);
		methodDescriptor.setHidden(true);
		map.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
		} catch (Throwable thr) {
			System.err.println("Error adding method descriptor atg.servlet.sessionsaver.SessionSaverServlet.getSessionPingTime:");
			thr.printStackTrace();
		}
		try {
			ParameterDescriptor pParamdescriptors54 = new ParameterDescriptor();
			pParamdescriptors54.setName("pSessionPingTime");
			MethodDescriptor methodDescriptor = new MethodDescriptor(methodReferenceFor(atg.servlet.sessionsaver.SessionSaverServlet.class, "setSessionPingTime", new String[] {
				"long",
				}, null), new ParameterDescriptor[] {
				pParamdescriptors54,
				});
		methodDescriptor.setExpert(false);
		methodDescriptor.setHidden(true);
		map.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
		} catch (Throwable thr) {
			System.err.println("Error adding method descriptor atg.servlet.sessionsaver.SessionSaverServlet.setSessionPingTime:");
			thr.printStackTrace();
		}
		// The scheduler and ping schedule pairs use atg.service.scheduler.Scheduler and
		// atg.service.scheduler.Schedule, the same types named again in the property list.
		try {
			MethodDescriptor methodDescriptor = new MethodDescriptor(methodReferenceFor(atg.servlet.sessionsaver.SessionSaverServlet.class, "getScheduler", null, null));
		methodDescriptor.setExpert(false);
		methodDescriptor.setHidden(true);
		map.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
		} catch (Throwable thr) {
			System.err.println("Error adding method descriptor atg.servlet.sessionsaver.SessionSaverServlet.getScheduler:");
			thr.printStackTrace();
		}
		try {
			ParameterDescriptor pParamdescriptors56 = new ParameterDescriptor();
			pParamdescriptors56.setName("pScheduler");
			MethodDescriptor methodDescriptor = new MethodDescriptor(methodReferenceFor(atg.servlet.sessionsaver.SessionSaverServlet.class, "setScheduler", new String[] {
				"atg.service.scheduler.Scheduler",
				}, null), new ParameterDescriptor[] {
				pParamdescriptors56,
				});
		methodDescriptor.setExpert(false);
		methodDescriptor.setHidden(true);
		map.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
		} catch (Throwable thr) {
			System.err.println("Error adding method descriptor atg.servlet.sessionsaver.SessionSaverServlet.setScheduler:");
			thr.printStackTrace();
		}
		try {
			MethodDescriptor methodDescriptor = new MethodDescriptor(methodReferenceFor(atg.servlet.sessionsaver.SessionSaverServlet.class, "getPingSchedule", null, null));
		methodDescriptor.setExpert(false);
		methodDescriptor.setHidden(true);
		map.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
		} catch (Throwable thr) {
			System.err.println("Error adding method descriptor atg.servlet.sessionsaver.SessionSaverServlet.getPingSchedule:");
			thr.printStackTrace();
		}
		try {
			ParameterDescriptor pParamdescriptors58 = new ParameterDescriptor();
			pParamdescriptors58.setName("pPingSchedule");
			MethodDescriptor methodDescriptor = new MethodDescriptor(methodReferenceFor(atg.servlet.sessionsaver.SessionSaverServlet.class, "setPingSchedule", new String[] {
				"atg.service.scheduler.Schedule",
				}, null), new ParameterDescriptor[] {
				pParamdescriptors58,
				});
		methodDescriptor.setExpert(false);
		methodDescriptor.setHidden(true);
		map.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
		} catch (Throwable thr) {
			System.err.println("Error adding method descriptor atg.servlet.sessionsaver.SessionSaverServlet.setPingSchedule:");
			thr.printStackTrace();
		}
		// Getter for an InetAddress[] list. The setter below takes the same array type, so
		// allowedRestorationAddresses becomes a read-write array property.
		try {
			MethodDescriptor methodDescriptor = new MethodDescriptor(methodReferenceFor(atg.servlet.sessionsaver.SessionSaverServlet.class, "getAllowedRestorationAddresses", null, null));
		methodDescriptor.setExpert(false);
		methodDescriptor.setHidden(true);
		map.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
		} catch (Throwable thr) {
			System.err.println("Error adding method descriptor atg.servlet.sessionsaver.SessionSaverServlet.getAllowedRestorationAddresses:");
			thr.printStackTrace();
		}
		try {
			ParameterDescriptor pParamdescriptors60 = new ParameterDescriptor();
			pParamdescriptors60.setName("pAllowedRestorationAddresses");
			MethodDescriptor methodDescriptor = new MethodDescriptor(methodReferenceFor(atg.servlet.sessionsaver.SessionSaverServlet.class, "setAllowedRestorationAddresses", new String[] {
				"java.net.InetAddress[]",
				}, null), new ParameterDescriptor[] {
				pParamdescriptors60,
				});
		methodDescriptor.setExpert(false);
		methodDescriptor.setHidden(true);
		map.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
		} catch (Throwable thr) {
			System.err.println("Error adding method descriptor atg.servlet.sessionsaver.SessionSaverServlet.setAllowedRestorationAddresses:");
			thr.printStackTrace();
		}
		// Only entry in this method with descriptions at both levels: the parameter gets a short
		// description from a param0 key before the method gets its own. Either missing key drops
		// the whole entry, because both reads happen in the same try block before the put.
		try {
			ParameterDescriptor pParamdescriptors61 = new ParameterDescriptor();
			pParamdescriptors61.setName("pCreateComponents");
			pParamdescriptors61.setShortDescription(mResourceBundle.getString("SessionSaverServlet.setCreateComponents.param0.shortDescription"));
			MethodDescriptor methodDescriptor = new MethodDescriptor(methodReferenceFor(atg.servlet.sessionsaver.SessionSaverServlet.class, "setCreateComponents", new String[] {
				"boolean",
				}, null), new ParameterDescriptor[] {
				pParamdescriptors61,
				});
		methodDescriptor.setExpert(false);
		methodDescriptor.setHidden(false);
		methodDescriptor.setShortDescription(mResourceBundle.getString("SessionSaverServlet.setCreateComponents.shortDescription"));
		map.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
		} catch (Throwable thr) {
			System.err.println("Error adding method descriptor atg.servlet.sessionsaver.SessionSaverServlet.setCreateComponents:");
			thr.printStackTrace();
		}
		// Hidden getter even though the setter above and the createComponents property built later
		// are visible.
		try {
			MethodDescriptor methodDescriptor = new MethodDescriptor(methodReferenceFor(atg.servlet.sessionsaver.SessionSaverServlet.class, "getCreateComponents", null, null));
		methodDescriptor.setExpert(false);
		methodDescriptor.setHidden(true);
		map.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
		} catch (Throwable thr) {
			System.err.println("Error adding method descriptor atg.servlet.sessionsaver.SessionSaverServlet.getCreateComponents:");
			thr.printStackTrace();
		}
		// Read-only counter; the restoredSessionCount property later has no write method.
		try {
			MethodDescriptor methodDescriptor = new MethodDescriptor(methodReferenceFor(atg.servlet.sessionsaver.SessionSaverServlet.class, "getRestoredSessionCount", null, null));
		methodDescriptor.setExpert(false);
		methodDescriptor.setHidden(true);
		map.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
		} catch (Throwable thr) {
			System.err.println("Error adding method descriptor atg.servlet.sessionsaver.SessionSaverServlet.getRestoredSessionCount:");
			thr.printStackTrace();
		}
		// First of two getSavedComponents overloads, taking a DynamoHttpServletRequest and a
		// boolean. Both survive only if methodSignature yields distinct keys for different
		// parameter lists; with equal keys the one-argument form below would replace this one in
		// the map.
		try {
			ParameterDescriptor pParamdescriptors64 = new ParameterDescriptor();
			pParamdescriptors64.setName("pRequest");
			ParameterDescriptor pParamdescriptors65 = new ParameterDescriptor();
			pParamdescriptors65.setName("pCreate");
			MethodDescriptor methodDescriptor = new MethodDescriptor(methodReferenceFor(atg.servlet.sessionsaver.SessionSaverServlet.class, "getSavedComponents", new String[] {
				"atg.servlet.DynamoHttpServletRequest",
				"boolean",
				}, null), new ParameterDescriptor[] {
				pParamdescriptors64,
				pParamdescriptors65,
				});
		methodDescriptor.setExpert(false);
		methodDescriptor.setHidden(true);
		map.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
		} catch (Throwable thr) {
			System.err.println("Error adding method descriptor atg.servlet.sessionsaver.SessionSaverServlet.getSavedComponents:");
			thr.printStackTrace();
		}
		// One-argument overload, with its own ParameterDescriptor even though the name pRequest
		// matches the one above; each entry builds new parameter descriptors rather than sharing
		// them.
		try {
			ParameterDescriptor pParamdescriptors66 = new ParameterDescriptor();
			pParamdescriptors66.setName("pRequest");
			MethodDescriptor methodDescriptor = new MethodDescriptor(methodReferenceFor(atg.servlet.sessionsaver.SessionSaverServlet.class, "getSavedComponents", new String[] {
				"atg.servlet.DynamoHttpServletRequest",
				}, null), new ParameterDescriptor[] {
				pParamdescriptors66,
				});
		methodDescriptor.setExpert(false);
		methodDescriptor.setHidden(true);
		map.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
		} catch (Throwable thr) {
			System.err.println("Error adding method descriptor atg.servlet.sessionsaver.SessionSaverServlet.getSavedComponents:");
			thr.printStackTrace();
		}
		// Four parameters, with names listed in the same order as the types: request, saver,
		// session id string and a boolean flag. Reordering one list without the other would attach
		// names to the wrong parameters.
		try {
			ParameterDescriptor pParamdescriptors67 = new ParameterDescriptor();
			pParamdescriptors67.setName("pRequest");
			ParameterDescriptor pParamdescriptors68 = new ParameterDescriptor();
			pParamdescriptors68.setName("pSaver");
			ParameterDescriptor pParamdescriptors69 = new ParameterDescriptor();
			pParamdescriptors69.setName("pSessionId");
			ParameterDescriptor pParamdescriptors70 = new ParameterDescriptor();
			pParamdescriptors70.setName("pConfirmationRequired");
			MethodDescriptor methodDescriptor = new MethodDescriptor(methodReferenceFor(atg.servlet.sessionsaver.SessionSaverServlet.class, "putBindings", new String[] {
				"atg.servlet.DynamoHttpServletRequest",
				"atg.servlet.sessionsaver.SessionSaver",
				"java.lang.String",
				"boolean",
				}, null), new ParameterDescriptor[] {
				pParamdescriptors67,
				pParamdescriptors68,
				pParamdescriptors69,
				pParamdescriptors70,
				});
		methodDescriptor.setExpert(false);
		methodDescriptor.setHidden(true);
		map.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
		} catch (Throwable thr) {
			System.err.println("Error adding method descriptor atg.servlet.sessionsaver.SessionSaverServlet.putBindings:");
			thr.printStackTrace();
		}
		// Single String parameter; it is a plain hidden method and belongs to no property.
		try {
			ParameterDescriptor pParamdescriptors71 = new ParameterDescriptor();
			pParamdescriptors71.setName("pSessionId");
			MethodDescriptor methodDescriptor = new MethodDescriptor(methodReferenceFor(atg.servlet.sessionsaver.SessionSaverServlet.class, "removeSession", new String[] {
				"java.lang.String",
				}, null), new ParameterDescriptor[] {
				pParamdescriptors71,
				});
		methodDescriptor.setExpert(false);
		methodDescriptor.setHidden(true);
		map.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
		} catch (Throwable thr) {
			System.err.println("Error adding method descriptor atg.servlet.sessionsaver.SessionSaverServlet.removeSession:");
			thr.printStackTrace();
		}
		// getDictionaryServerDownTime, markDictionaryServerDown and markDictionaryServerUp each
		// take one String named pHostname and are registered as hidden methods, not properties,
		// because they take an argument.
		try {
			ParameterDescriptor pParamdescriptors72 = new ParameterDescriptor();
			pParamdescriptors72.setName("pHostname");
			MethodDescriptor methodDescriptor = new MethodDescriptor(methodReferenceFor(atg.servlet.sessionsaver.SessionSaverServlet.class, "getDictionaryServerDownTime", new String[] {
				"java.lang.String",
				}, null), new ParameterDescriptor[] {
				pParamdescriptors72,
				});
		methodDescriptor.setExpert(false);
		methodDescriptor.setHidden(true);
		map.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
		} catch (Throwable thr) {
			System.err.println("Error adding method descriptor atg.servlet.sessionsaver.SessionSaverServlet.getDictionaryServerDownTime:");
			thr.printStackTrace();
		}
		try {
			ParameterDescriptor pParamdescriptors73 = new ParameterDescriptor();
			pParamdescriptors73.setName("pHostname");
			MethodDescriptor methodDescriptor = new MethodDescriptor(methodReferenceFor(atg.servlet.sessionsaver.SessionSaverServlet.class, "markDictionaryServerDown", new String[] {
				"java.lang.String",
				}, null), new ParameterDescriptor[] {
				pParamdescriptors73,
				});
		methodDescriptor.setExpert(false);
		methodDescriptor.setHidden(true);
		map.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
		} catch (Throwable thr) {
			System.err.println("Error adding method descriptor atg.servlet.sessionsaver.SessionSaverServlet.markDictionaryServerDown:");
			thr.printStackTrace();
		}
		try {
			ParameterDescriptor pParamdescriptors74 = new ParameterDescriptor();
			pParamdescriptors74.setName("pHostname");
			MethodDescriptor methodDescriptor = new MethodDescriptor(methodReferenceFor(atg.servlet.sessionsaver.SessionSaverServlet.class, "markDictionaryServerUp", new String[] {
				"java.lang.String",
				}, null), new ParameterDescriptor[] {
				pParamdescriptors74,
				});
		methodDescriptor.setExpert(false);
		methodDescriptor.setHidden(true);
		map.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
		} catch (Throwable thr) {
			System.err.println("Error adding method descriptor atg.servlet.sessionsaver.SessionSaverServlet.markDictionaryServerUp:");
			thr.printStackTrace();
		}
		// Two-parameter helper taking a byte[] and an int start position; the port variant below
		// has the same parameter list under a different method name, so their entries do not
		// collide.
		try {
			ParameterDescriptor pParamdescriptors75 = new ParameterDescriptor();
			pParamdescriptors75.setName("pBytes");
			ParameterDescriptor pParamdescriptors76 = new ParameterDescriptor();
			pParamdescriptors76.setName("pStartPosition");
			MethodDescriptor methodDescriptor = new MethodDescriptor(methodReferenceFor(atg.servlet.sessionsaver.SessionSaverServlet.class, "pseudoHostAddressFromBytes", new String[] {
				"byte[]",
				"int",
				}, null), new ParameterDescriptor[] {
				pParamdescriptors75,
				pParamdescriptors76,
				});
		methodDescriptor.setExpert(false);
		methodDescriptor.setHidden(true);
		map.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
		} catch (Throwable thr) {
			System.err.println("Error adding method descriptor atg.servlet.sessionsaver.SessionSaverServlet.pseudoHostAddressFromBytes:");
			thr.printStackTrace();
		}
		try {
			ParameterDescriptor pParamdescriptors77 = new ParameterDescriptor();
			pParamdescriptors77.setName("pBytes");
			ParameterDescriptor pParamdescriptors78 = new ParameterDescriptor();
			pParamdescriptors78.setName("pStartPosition");
			MethodDescriptor methodDescriptor = new MethodDescriptor(methodReferenceFor(atg.servlet.sessionsaver.SessionSaverServlet.class, "pseudoHostPortFromBytes", new String[] {
				"byte[]",
				"int",
				}, null), new ParameterDescriptor[] {
				pParamdescriptors77,
				pParamdescriptors78,
				});
		methodDescriptor.setExpert(false);
		methodDescriptor.setHidden(true);
		map.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
		} catch (Throwable thr) {
			System.err.println("Error adding method descriptor atg.servlet.sessionsaver.SessionSaverServlet.pseudoHostPortFromBytes:");
			thr.printStackTrace();
		}
		// The written byte, connection attempt, successful attempt and queue size counters are
		// hidden no-argument getters and become read-only int properties later.
		try {
			MethodDescriptor methodDescriptor = new MethodDescriptor(methodReferenceFor(atg.servlet.sessionsaver.SessionSaverServlet.class, "getWrittenByteCount", null, null));
		methodDescriptor.setExpert(false);
		methodDescriptor.setHidden(true);
		map.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
		} catch (Throwable thr) {
			System.err.println("Error adding method descriptor atg.servlet.sessionsaver.SessionSaverServlet.getWrittenByteCount:");
			thr.printStackTrace();
		}
		try {
			MethodDescriptor methodDescriptor = new MethodDescriptor(methodReferenceFor(atg.servlet.sessionsaver.SessionSaverServlet.class, "getConnectionAttemptCount", null, null));
		methodDescriptor.setExpert(false);
		methodDescriptor.setHidden(true);
		map.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
		} catch (Throwable thr) {
			System.err.println("Error adding method descriptor atg.servlet.sessionsaver.SessionSaverServlet.getConnectionAttemptCount:");
			thr.printStackTrace();
		}
		try {
			MethodDescriptor methodDescriptor = new MethodDescriptor(methodReferenceFor(atg.servlet.sessionsaver.SessionSaverServlet.class, "getSuccessfulConnectionAttemptCount", null, null));
		methodDescriptor.setExpert(false);
		methodDescriptor.setHidden(true);
		map.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
		} catch (Throwable thr) {
			System.err.println("Error adding method descriptor atg.servlet.sessionsaver.SessionSaverServlet.getSuccessfulConnectionAttemptCount:");
			thr.printStackTrace();
		}
		try {
			MethodDescriptor methodDescriptor = new MethodDescriptor(methodReferenceFor(atg.servlet.sessionsaver.SessionSaverServlet.class, "getQueueSize", null, null));
		methodDescriptor.setExpert(false);
		methodDescriptor.setHidden(true);
		map.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
		} catch (Throwable thr) {
			System.err.println("Error adding method descriptor atg.servlet.sessionsaver.SessionSaverServlet.getQueueSize:");
			thr.printStackTrace();
		}
		// Takes only the request and is hidden; like the other request-taking methods it is not a
		// property accessor.
		try {
			ParameterDescriptor pParamdescriptors84 = new ParameterDescriptor();
			pParamdescriptors84.setName("pRequest");
			MethodDescriptor methodDescriptor = new MethodDescriptor(methodReferenceFor(atg.servlet.sessionsaver.SessionSaverServlet.class, "passThrough", new String[] {
				"atg.servlet.DynamoHttpServletRequest",
				}, null), new ParameterDescriptor[] {
				pParamdescriptors84,
				});
		methodDescriptor.setExpert(false);
		methodDescriptor.setHidden(true);
		map.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
		} catch (Throwable thr) {
			System.err.println("Error adding method descriptor atg.servlet.sessionsaver.SessionSaverServlet.passThrough:");
			thr.printStackTrace();
		}
		// Request and response parameters, named in that order to match the two type names.
		try {
			ParameterDescriptor pParamdescriptors85 = new ParameterDescriptor();
			pParamdescriptors85.setName("pRequest");
			ParameterDescriptor pParamdescriptors86 = new ParameterDescriptor();
			pParamdescriptors86.setName("pResponse");
			MethodDescriptor methodDescriptor = new MethodDescriptor(methodReferenceFor(atg.servlet.sessionsaver.SessionSaverServlet.class, "service", new String[] {
				"atg.servlet.DynamoHttpServletRequest",
				"atg.servlet.DynamoHttpServletResponse",
				}, null), new ParameterDescriptor[] {
				pParamdescriptors85,
				pParamdescriptors86,
				});
		methodDescriptor.setExpert(false);
		methodDescriptor.setHidden(true);
		map.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
		} catch (Throwable thr) {
			System.err.println("Error adding method descriptor atg.servlet.sessionsaver.SessionSaverServlet.service:");
			thr.printStackTrace();
		}
		// doStartService and doStopService take no arguments and are registered as hidden methods
		// only.
		try {
			MethodDescriptor methodDescriptor = new MethodDescriptor(methodReferenceFor(atg.servlet.sessionsaver.SessionSaverServlet.class, "doStartService", null, null));
		methodDescriptor.setExpert(false);
		methodDescriptor.setHidden(true);
		map.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
		} catch (Throwable thr) {
			System.err.println("Error adding method descriptor atg.servlet.sessionsaver.SessionSaverServlet.doStartService:");
			thr.printStackTrace();
		}
		try {
			MethodDescriptor methodDescriptor = new MethodDescriptor(methodReferenceFor(atg.servlet.sessionsaver.SessionSaverServlet.class, "doStopService", null, null));
		methodDescriptor.setExpert(false);
		methodDescriptor.setHidden(true);
		map.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
		} catch (Throwable thr) {
			System.err.println("Error adding method descriptor atg.servlet.sessionsaver.SessionSaverServlet.doStopService:");
			thr.printStackTrace();
		}
		// Both parameters carry descriptions read from positional keys: pScheduler from the param0
		// key and pJob from the param1 key. Swapping the parameter order would require swapping
		// the keys too.
		try {
			ParameterDescriptor pParamdescriptors87 = new ParameterDescriptor();
			pParamdescriptors87.setName("pScheduler");
			pParamdescriptors87.setShortDescription(mResourceBundle.getString("SessionSaverServlet.performScheduledTask.param0.shortDescription"));
			ParameterDescriptor pParamdescriptors88 = new ParameterDescriptor();
			pParamdescriptors88.setName("pJob");
			pParamdescriptors88.setShortDescription(mResourceBundle.getString("SessionSaverServlet.performScheduledTask.param1.shortDescription"));
			MethodDescriptor methodDescriptor = new MethodDescriptor(methodReferenceFor(atg.servlet.sessionsaver.SessionSaverServlet.class, "performScheduledTask", new String[] {
				"atg.service.scheduler.Scheduler",
				"atg.service.scheduler.ScheduledJob",
				}, null), new ParameterDescriptor[] {
				pParamdescriptors87,
				pParamdescriptors88,
				});
		methodDescriptor.setExpert(false);
		methodDescriptor.setHidden(true);
		map.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
		} catch (Throwable thr) {
			System.err.println("Error adding method descriptor atg.servlet.sessionsaver.SessionSaverServlet.performScheduledTask:");
			thr.printStackTrace();
		}
		// Assigned once every entry has been attempted; entries that failed are simply absent from
		// the map passed in. If the helper returns null, the next getMethodDescriptors call
		// repeats the whole build.
		methodDescriptors = mergeSuperclassMethodBeanInfos(atg.servlet.sessionsaver.SessionSaverServlet.class, sessionSaverServletBeanInfo, map);
	}


	/**
	 * Builds one PropertyDescriptor per servlet property from an explicitly named getter and,
	 * where one exists, a setter, keyed in the map by property name. A null write method makes the
	 * property read-only. The PropertyDescriptor constructor throws IntrospectionException when
	 * the getter and setter types disagree, for example a long getter with an int setter; like any
	 * failure here, that is printed and only that property is skipped.
	 */
	private void generatePropertyDescriptorData() {
		SessionSaverServletBeanInfo sessionSaverServletBeanInfo = getSessionSaverServletBeanInfo();
		ConcurrentHashMap map = new ConcurrentHashMap();
		try {
			// The fourth methodReferenceFor argument here names the expected return type: long for
			// the getter and void for the setter taking long.
			PropertyDescriptor desc = new PropertyDescriptor("dictionaryClientRetryTime", methodReferenceFor(atg.servlet.sessionsaver.SessionSaverServlet.class, "getDictionaryClientRetryTime", null, "long"), methodReferenceFor(atg.servlet.sessionsaver.SessionSaverServlet.class, "setDictionaryClientRetryTime", new String[] {
				"long",
				}, "void"));
			// Not bound means tools should not expect PropertyChangeEvents for it, and not
			// constrained means no vetoable change step; every property in this method uses the
			// same two settings.
			desc.setBound(false);
			desc.setConstrained(false);
		// A null editor class leaves the choice of editor to the consuming tool, usually a lookup
		// by property type. The expert flag is set on the same line.
		desc.setPropertyEditorClass(null);		desc.setExpert(false);
		// Hidden marks the property as meant for tool use rather than for people browsing
		// properties; only the properties set to false later are shown.
		desc.setHidden(true);
		// Keyed by descriptor name, so a second descriptor with the same name would replace the
		// first.
		map.put(desc.getName(), desc);
		} catch (Throwable thr) {
			System.err.println("Error adding property descriptor atg.servlet.sessionsaver.SessionSaverServlet.dictionaryClientRetryTime:");
			thr.printStackTrace();
		}
		try {
			// Read-only because the write method is null; its type is java.util.Set, while the
			// Class[] form immutableClassTypesArray near the end is a separate read-write
			// property.
			PropertyDescriptor desc = new PropertyDescriptor("immutableClassTypes", methodReferenceFor(atg.servlet.sessionsaver.SessionSaverServlet.class, "getImmutableClassTypes", null, "java.util.Set"), null);
			desc.setBound(false);
			desc.setConstrained(false);
		desc.setPropertyEditorClass(null);		desc.setExpert(false);
		desc.setHidden(true);
		map.put(desc.getName(), desc);
		} catch (Throwable thr) {
			System.err.println("Error adding property descriptor atg.servlet.sessionsaver.SessionSaverServlet.immutableClassTypes:");
			thr.printStackTrace();
		}
		try {
			// Read-only int counter built from the getter alone.
			PropertyDescriptor desc = new PropertyDescriptor("restoredSessionCount", methodReferenceFor(atg.servlet.sessionsaver.SessionSaverServlet.class, "getRestoredSessionCount", null, "int"), null);
			desc.setBound(false);
			desc.setConstrained(false);
		desc.setPropertyEditorClass(null);		desc.setExpert(false);
		desc.setHidden(true);
		map.put(desc.getName(), desc);
		} catch (Throwable thr) {
			System.err.println("Error adding property descriptor atg.servlet.sessionsaver.SessionSaverServlet.restoredSessionCount:");
			thr.printStackTrace();
		}
		try {
			// Read-write property typed atg.service.scheduler.Scheduler, with the setter declared
			// as returning void.
			PropertyDescriptor desc = new PropertyDescriptor("scheduler", methodReferenceFor(atg.servlet.sessionsaver.SessionSaverServlet.class, "getScheduler", null, "atg.service.scheduler.Scheduler"), methodReferenceFor(atg.servlet.sessionsaver.SessionSaverServlet.class, "setScheduler", new String[] {
				"atg.service.scheduler.Scheduler",
				}, "void"));
			desc.setBound(false);
			desc.setConstrained(false);
		desc.setPropertyEditorClass(null);		desc.setExpert(false);
		desc.setHidden(true);
		map.put(desc.getName(), desc);
		} catch (Throwable thr) {
			System.err.println("Error adding property descriptor atg.servlet.sessionsaver.SessionSaverServlet.scheduler:");
			thr.printStackTrace();
		}
		try {
			// The getter is named explicitly, so the is-prefix needs no naming convention check;
			// both methods use boolean.
			PropertyDescriptor desc = new PropertyDescriptor("dictionaryServerUnavailable", methodReferenceFor(atg.servlet.sessionsaver.SessionSaverServlet.class, "isDictionaryServerUnavailable", null, "boolean"), methodReferenceFor(atg.servlet.sessionsaver.SessionSaverServlet.class, "setDictionaryServerUnavailable", new String[] {
				"boolean",
				}, "void"));
			desc.setBound(false);
			desc.setConstrained(false);
		desc.setPropertyEditorClass(null);		desc.setExpert(false);
		desc.setHidden(true);
		map.put(desc.getName(), desc);
		} catch (Throwable thr) {
			System.err.println("Error adding property descriptor atg.servlet.sessionsaver.SessionSaverServlet.dictionaryServerUnavailable:");
			thr.printStackTrace();
		}
		try {
			// Visible read-write String[] property; the type name is repeated for the getter's
			// return type and the setter's parameter.
			PropertyDescriptor desc = new PropertyDescriptor("peerDynamos", methodReferenceFor(atg.servlet.sessionsaver.SessionSaverServlet.class, "getPeerDynamos", null, "java.lang.String[]"), methodReferenceFor(atg.servlet.sessionsaver.SessionSaverServlet.class, "setPeerDynamos", new String[] {
				"java.lang.String[]",
				}, "void"));
			desc.setBound(false);
			desc.setConstrained(false);
		desc.setPropertyEditorClass(null);		desc.setExpert(false);
		desc.setHidden(false);
		map.put(desc.getName(), desc);
		} catch (Throwable thr) {
			System.err.println("Error adding property descriptor atg.servlet.sessionsaver.SessionSaverServlet.peerDynamos:");
			thr.printStackTrace();
		}
		try {
			PropertyDescriptor desc = new PropertyDescriptor("propertyList", methodReferenceFor(atg.servlet.sessionsaver.SessionSaverServlet.class, "getPropertyList", null, "java.lang.String[]"), methodReferenceFor(atg.servlet.sessionsaver.SessionSaverServlet.class, "setPropertyList", new String[] {
				"java.lang.String[]",
				}, "void"));
			desc.setBound(false);
			desc.setConstrained(false);
		desc.setPropertyEditorClass(null);		desc.setExpert(false);
		desc.setHidden(true);
		map.put(desc.getName(), desc);
		} catch (Throwable thr) {
			System.err.println("Error adding property descriptor atg.servlet.sessionsaver.SessionSaverServlet.propertyList:");
			thr.printStackTrace();
		}
		try {
			// long getter and setter, hidden like the other timing values.
			PropertyDescriptor desc = new PropertyDescriptor("sessionPingTime", methodReferenceFor(atg.servlet.sessionsaver.SessionSaverServlet.class, "getSessionPingTime", null, "long"), methodReferenceFor(atg.servlet.sessionsaver.SessionSaverServlet.class, "setSessionPingTime", new String[] {
				"long",
				}, "void"));
			desc.setBound(false);
			desc.setConstrained(false);
		desc.setPropertyEditorClass(null);		desc.setExpert(false);
		desc.setHidden(true);
		map.put(desc.getName(), desc);
		} catch (Throwable thr) {
			System.err.println("Error adding property descriptor atg.servlet.sessionsaver.SessionSaverServlet.sessionPingTime:");
			thr.printStackTrace();
		}
		try {
			// A boolean property read through getEnabled rather than an is-prefixed method.
			// Passing the Method objects directly lets the descriptor accept that name.
			PropertyDescriptor desc = new PropertyDescriptor("enabled", methodReferenceFor(atg.servlet.sessionsaver.SessionSaverServlet.class, "getEnabled", null, "boolean"), methodReferenceFor(atg.servlet.sessionsaver.SessionSaverServlet.class, "setEnabled", new String[] {
				"boolean",
				}, "void"));
			desc.setBound(false);
			desc.setConstrained(false);
		desc.setPropertyEditorClass(null);		desc.setExpert(false);
		desc.setHidden(true);
		map.put(desc.getName(), desc);
		} catch (Throwable thr) {
			System.err.println("Error adding property descriptor atg.servlet.sessionsaver.SessionSaverServlet.enabled:");
			thr.printStackTrace();
		}
		try {
			// Visible boolean property, matching the visible getter registered among the methods.
			PropertyDescriptor desc = new PropertyDescriptor("localFailoverForFederationEnabled", methodReferenceFor(atg.servlet.sessionsaver.SessionSaverServlet.class, "isLocalFailoverForFederationEnabled", null, "boolean"), methodReferenceFor(atg.servlet.sessionsaver.SessionSaverServlet.class, "setLocalFailoverForFederationEnabled", new String[] {
				"boolean",
				}, "void"));
			desc.setBound(false);
			desc.setConstrained(false);
		desc.setPropertyEditorClass(null);		desc.setExpert(false);
		desc.setHidden(false);
		map.put(desc.getName(), desc);
		} catch (Throwable thr) {
			System.err.println("Error adding property descriptor atg.servlet.sessionsaver.SessionSaverServlet.localFailoverForFederationEnabled:");
			thr.printStackTrace();
		}
		try {
			PropertyDescriptor desc = new PropertyDescriptor("failoverClientAddresses", methodReferenceFor(atg.servlet.sessionsaver.SessionSaverServlet.class, "getFailoverClientAddresses", null, "java.lang.String[]"), methodReferenceFor(atg.servlet.sessionsaver.SessionSaverServlet.class, "setFailoverClientAddresses", new String[] {
				"java.lang.String[]",
				}, "void"));
			desc.setBound(false);
			desc.setConstrained(false);
		desc.setPropertyEditorClass(null);		desc.setExpert(false);
		desc.setHidden(true);
		map.put(desc.getName(), desc);
		} catch (Throwable thr) {
			System.err.println("Error adding property descriptor atg.servlet.sessionsaver.SessionSaverServlet.failoverClientAddresses:");
			thr.printStackTrace();
		}
		try {
			// Read-only int built from getQueueSize alone.
			PropertyDescriptor desc = new PropertyDescriptor("queueSize", methodReferenceFor(atg.servlet.sessionsaver.SessionSaverServlet.class, "getQueueSize", null, "int"), null);
			desc.setBound(false);
			desc.setConstrained(false);
		desc.setPropertyEditorClass(null);		desc.setExpert(false);
		desc.setHidden(true);
		map.put(desc.getName(), desc);
		} catch (Throwable thr) {
			System.err.println("Error adding property descriptor atg.servlet.sessionsaver.SessionSaverServlet.queueSize:");
			thr.printStackTrace();
		}
		try {
			// Visible String property, although setFederationComponentPath was registered as a
			// hidden method.
			PropertyDescriptor desc = new PropertyDescriptor("federationComponentPath", methodReferenceFor(atg.servlet.sessionsaver.SessionSaverServlet.class, "getFederationComponentPath", null, "java.lang.String"), methodReferenceFor(atg.servlet.sessionsaver.SessionSaverServlet.class, "setFederationComponentPath", new String[] {
				"java.lang.String",
				}, "void"));
			desc.setBound(false);
			desc.setConstrained(false);
		desc.setPropertyEditorClass(null);		desc.setExpert(false);
		desc.setHidden(false);
		map.put(desc.getName(), desc);
		} catch (Throwable thr) {
			System.err.println("Error adding property descriptor atg.servlet.sessionsaver.SessionSaverServlet.federationComponentPath:");
			thr.printStackTrace();
		}
		try {
			// Read-only boolean; no setter is passed.
			PropertyDescriptor desc = new PropertyDescriptor("dictionaryClientConnected", methodReferenceFor(atg.servlet.sessionsaver.SessionSaverServlet.class, "isDictionaryClientConnected", null, "boolean"), null);
			desc.setBound(false);
			desc.setConstrained(false);
		desc.setPropertyEditorClass(null);		desc.setExpert(false);
		desc.setHidden(true);
		map.put(desc.getName(), desc);
		} catch (Throwable thr) {
			System.err.println("Error adding property descriptor atg.servlet.sessionsaver.SessionSaverServlet.dictionaryClientConnected:");
			thr.printStackTrace();
		}
		try {
			PropertyDescriptor desc = new PropertyDescriptor("sessionIdAddress", methodReferenceFor(atg.servlet.sessionsaver.SessionSaverServlet.class, "getSessionIdAddress", null, "java.lang.String"), methodReferenceFor(atg.servlet.sessionsaver.SessionSaverServlet.class, "setSessionIdAddress", new String[] {
				"java.lang.String",
				}, "void"));
			desc.setBound(false);
			desc.setConstrained(false);
		desc.setPropertyEditorClass(null);		desc.setExpert(false);
		desc.setHidden(true);
		map.put(desc.getName(), desc);
		} catch (Throwable thr) {
			System.err.println("Error adding property descriptor atg.servlet.sessionsaver.SessionSaverServlet.sessionIdAddress:");
			thr.printStackTrace();
		}
		try {
			// Read-only boolean served by getEnabledOnDAF, unlike enabled above, which also has a
			// setter.
			PropertyDescriptor desc = new PropertyDescriptor("enabledOnDAF", methodReferenceFor(atg.servlet.sessionsaver.SessionSaverServlet.class, "getEnabledOnDAF", null, "boolean"), null);
			desc.setBound(false);
			desc.setConstrained(false);
		desc.setPropertyEditorClass(null);		desc.setExpert(false);
		desc.setHidden(true);
		map.put(desc.getName(), desc);
		} catch (Throwable thr) {
			System.err.println("Error adding property descriptor atg.servlet.sessionsaver.SessionSaverServlet.enabledOnDAF:");
			thr.printStackTrace();
		}
		try {
			// Hidden read-write property typed javax.net.SocketFactory.
			PropertyDescriptor desc = new PropertyDescriptor("socketFactory", methodReferenceFor(atg.servlet.sessionsaver.SessionSaverServlet.class, "getSocketFactory", null, "javax.net.SocketFactory"), methodReferenceFor(atg.servlet.sessionsaver.SessionSaverServlet.class, "setSocketFactory", new String[] {
				"javax.net.SocketFactory",
				}, "void"));
			desc.setBound(false);
			desc.setConstrained(false);
		desc.setPropertyEditorClass(null);		desc.setExpert(false);
		desc.setHidden(true);
		map.put(desc.getName(), desc);
		} catch (Throwable thr) {
			System.err.println("Error adding property descriptor atg.servlet.sessionsaver.SessionSaverServlet.socketFactory:");
			thr.printStackTrace();
		}
		try {
			// Visible property typed atg.servlet.sessiontracking.SessionManagerService.
			PropertyDescriptor desc = new PropertyDescriptor("sessionManager", methodReferenceFor(atg.servlet.sessionsaver.SessionSaverServlet.class, "getSessionManager", null, "atg.servlet.sessiontracking.SessionManagerService"), methodReferenceFor(atg.servlet.sessionsaver.SessionSaverServlet.class, "setSessionManager", new String[] {
				"atg.servlet.sessiontracking.SessionManagerService",
				}, "void"));
			desc.setBound(false);
			desc.setConstrained(false);
		desc.setPropertyEditorClass(null);		desc.setExpert(false);
		desc.setHidden(false);
		map.put(desc.getName(), desc);
		} catch (Throwable thr) {
			System.err.println("Error adding property descriptor atg.servlet.sessionsaver.SessionSaverServlet.sessionManager:");
			thr.printStackTrace();
		}
		try {
			// The client port and server port below are separate hidden int properties.
			PropertyDescriptor desc = new PropertyDescriptor("dictionaryClientPort", methodReferenceFor(atg.servlet.sessionsaver.SessionSaverServlet.class, "getDictionaryClientPort", null, "int"), methodReferenceFor(atg.servlet.sessionsaver.SessionSaverServlet.class, "setDictionaryClientPort", new String[] {
				"int",
				}, "void"));
			desc.setBound(false);
			desc.setConstrained(false);
		desc.setPropertyEditorClass(null);		desc.setExpert(false);
		desc.setHidden(true);
		map.put(desc.getName(), desc);
		} catch (Throwable thr) {
			System.err.println("Error adding property descriptor atg.servlet.sessionsaver.SessionSaverServlet.dictionaryClientPort:");
			thr.printStackTrace();
		}
		try {
			PropertyDescriptor desc = new PropertyDescriptor("dictionaryServerPort", methodReferenceFor(atg.servlet.sessionsaver.SessionSaverServlet.class, "getDictionaryServerPort", null, "int"), methodReferenceFor(atg.servlet.sessionsaver.SessionSaverServlet.class, "setDictionaryServerPort", new String[] {
				"int",
				}, "void"));
			desc.setBound(false);
			desc.setConstrained(false);
		desc.setPropertyEditorClass(null);		desc.setExpert(false);
		desc.setHidden(true);
		map.put(desc.getName(), desc);
		} catch (Throwable thr) {
			System.err.println("Error adding property descriptor atg.servlet.sessionsaver.SessionSaverServlet.dictionaryServerPort:");
			thr.printStackTrace();
		}
		try {
			// Hidden read-write InetAddress[] property.
			PropertyDescriptor desc = new PropertyDescriptor("allowedRestorationAddresses", methodReferenceFor(atg.servlet.sessionsaver.SessionSaverServlet.class, "getAllowedRestorationAddresses", null, "java.net.InetAddress[]"), methodReferenceFor(atg.servlet.sessionsaver.SessionSaverServlet.class, "setAllowedRestorationAddresses", new String[] {
				"java.net.InetAddress[]",
				}, "void"));
			desc.setBound(false);
			desc.setConstrained(false);
		desc.setPropertyEditorClass(null);		desc.setExpert(false);
		desc.setHidden(true);
		map.put(desc.getName(), desc);
		} catch (Throwable thr) {
			System.err.println("Error adding property descriptor atg.servlet.sessionsaver.SessionSaverServlet.allowedRestorationAddresses:");
			thr.printStackTrace();
		}
		try {
			// Visible String[] property; the short description comes from a property-level key
			// distinct from the method-level key used for setPassThruMimeTypes.
			PropertyDescriptor desc = new PropertyDescriptor("passThruMimeTypes", methodReferenceFor(atg.servlet.sessionsaver.SessionSaverServlet.class, "getPassThruMimeTypes", null, "java.lang.String[]"), methodReferenceFor(atg.servlet.sessionsaver.SessionSaverServlet.class, "setPassThruMimeTypes", new String[] {
				"java.lang.String[]",
				}, "void"));
			desc.setBound(false);
			desc.setConstrained(false);
		desc.setPropertyEditorClass(null);		desc.setExpert(false);
		desc.setHidden(false);
		// A missing key throws MissingResourceException here, after the flags are set but before
		// the put, so the property would be absent from the map entirely.
		desc.setShortDescription(mResourceBundle.getString("SessionSaverServlet.passThruMimeTypes.shortDescription"));
		map.put(desc.getName(), desc);
		} catch (Throwable thr) {
			System.err.println("Error adding property descriptor atg.servlet.sessionsaver.SessionSaverServlet.passThruMimeTypes:");
			thr.printStackTrace();
		}
		try {
			// Hidden read-write int property; the address it goes with is a separate String
			// property.
			PropertyDescriptor desc = new PropertyDescriptor("sessionIdPort", methodReferenceFor(atg.servlet.sessionsaver.SessionSaverServlet.class, "getSessionIdPort", null, "int"), methodReferenceFor(atg.servlet.sessionsaver.SessionSaverServlet.class, "setSessionIdPort", new String[] {
				"int",
				}, "void"));
			desc.setBound(false);
			desc.setConstrained(false);
		desc.setPropertyEditorClass(null);		desc.setExpert(false);
		desc.setHidden(true);
		map.put(desc.getName(), desc);
		} catch (Throwable thr) {
			System.err.println("Error adding property descriptor atg.servlet.sessionsaver.SessionSaverServlet.sessionIdPort:");
			thr.printStackTrace();
		}
		try {
			// Read-only int built from the status getter alone.
			PropertyDescriptor desc = new PropertyDescriptor("dictionaryServerStatus", methodReferenceFor(atg.servlet.sessionsaver.SessionSaverServlet.class, "getDictionaryServerStatus", null, "int"), null);
			desc.setBound(false);
			desc.setConstrained(false);
		desc.setPropertyEditorClass(null);		desc.setExpert(false);
		desc.setHidden(true);
		map.put(desc.getName(), desc);
		} catch (Throwable thr) {
			System.err.println("Error adding property descriptor atg.servlet.sessionsaver.SessionSaverServlet.dictionaryServerStatus:");
			thr.printStackTrace();
		}
		try {
			// Read-only counter; the total connectionAttemptCount is the next separate property.
			PropertyDescriptor desc = new PropertyDescriptor("successfulConnectionAttemptCount", methodReferenceFor(atg.servlet.sessionsaver.SessionSaverServlet.class, "getSuccessfulConnectionAttemptCount", null, "int"), null);
			desc.setBound(false);
			desc.setConstrained(false);
		desc.setPropertyEditorClass(null);		desc.setExpert(false);
		desc.setHidden(true);
		map.put(desc.getName(), desc);
		} catch (Throwable thr) {
			System.err.println("Error adding property descriptor atg.servlet.sessionsaver.SessionSaverServlet.successfulConnectionAttemptCount:");
			thr.printStackTrace();
		}
		try {
			// Read-only int from getConnectionAttemptCount.
			PropertyDescriptor desc = new PropertyDescriptor("connectionAttemptCount", methodReferenceFor(atg.servlet.sessionsaver.SessionSaverServlet.class, "getConnectionAttemptCount", null, "int"), null);
			desc.setBound(false);
			desc.setConstrained(false);
		desc.setPropertyEditorClass(null);		desc.setExpert(false);
		desc.setHidden(true);
		map.put(desc.getName(), desc);
		} catch (Throwable thr) {
			System.err.println("Error adding property descriptor atg.servlet.sessionsaver.SessionSaverServlet.connectionAttemptCount:");
			thr.printStackTrace();
		}
		try {
			// long getter and setter for the connect timeout, hidden.
			PropertyDescriptor desc = new PropertyDescriptor("dictionaryClientConnectTimeout", methodReferenceFor(atg.servlet.sessionsaver.SessionSaverServlet.class, "getDictionaryClientConnectTimeout", null, "long"), methodReferenceFor(atg.servlet.sessionsaver.SessionSaverServlet.class, "setDictionaryClientConnectTimeout", new String[] {
				"long",
				}, "void"));
			desc.setBound(false);
			desc.setConstrained(false);
		desc.setPropertyEditorClass(null);		desc.setExpert(false);
		desc.setHidden(true);
		map.put(desc.getName(), desc);
		} catch (Throwable thr) {
			System.err.println("Error adding property descriptor atg.servlet.sessionsaver.SessionSaverServlet.dictionaryClientConnectTimeout:");
			thr.printStackTrace();
		}
		try {
			// Read-write property typed atg.service.scheduler.Schedule.
			PropertyDescriptor desc = new PropertyDescriptor("pingSchedule", methodReferenceFor(atg.servlet.sessionsaver.SessionSaverServlet.class, "getPingSchedule", null, "atg.service.scheduler.Schedule"), methodReferenceFor(atg.servlet.sessionsaver.SessionSaverServlet.class, "setPingSchedule", new String[] {
				"atg.service.scheduler.Schedule",
				}, "void"));
			desc.setBound(false);
			desc.setConstrained(false);
		desc.setPropertyEditorClass(null);		desc.setExpert(false);
		desc.setHidden(true);
		map.put(desc.getName(), desc);
		} catch (Throwable thr) {
			System.err.println("Error adding property descriptor atg.servlet.sessionsaver.SessionSaverServlet.pingSchedule:");
			thr.printStackTrace();
		}
		try {
			// Read-write int[] property; the address array it goes with is the String[]
			// allDynamoAddresses property further down.
			PropertyDescriptor desc = new PropertyDescriptor("allDynamoPorts", methodReferenceFor(atg.servlet.sessionsaver.SessionSaverServlet.class, "getAllDynamoPorts", null, "int[]"), methodReferenceFor(atg.servlet.sessionsaver.SessionSaverServlet.class, "setAllDynamoPorts", new String[] {
				"int[]",
				}, "void"));
			desc.setBound(false);
			desc.setConstrained(false);
		desc.setPropertyEditorClass(null);		desc.setExpert(false);
		desc.setHidden(true);
		map.put(desc.getName(), desc);
		} catch (Throwable thr) {
			System.err.println("Error adding property descriptor atg.servlet.sessionsaver.SessionSaverServlet.allDynamoPorts:");
			thr.printStackTrace();
		}
		try {
			// Read-write InetAddress property, hidden.
			PropertyDescriptor desc = new PropertyDescriptor("dictionaryServerAddress", methodReferenceFor(atg.servlet.sessionsaver.SessionSaverServlet.class, "getDictionaryServerAddress", null, "java.net.InetAddress"), methodReferenceFor(atg.servlet.sessionsaver.SessionSaverServlet.class, "setDictionaryServerAddress", new String[] {
				"java.net.InetAddress",
				}, "void"));
			desc.setBound(false);
			desc.setConstrained(false);
		desc.setPropertyEditorClass(null);		desc.setExpert(false);
		desc.setHidden(true);
		map.put(desc.getName(), desc);
		} catch (Throwable thr) {
			System.err.println("Error adding property descriptor atg.servlet.sessionsaver.SessionSaverServlet.dictionaryServerAddress:");
			thr.printStackTrace();
		}
		try {
			// Visible boolean property read through isUseDictionaryIds; its localized description
			// uses a property-level key.
			PropertyDescriptor desc = new PropertyDescriptor("useDictionaryIds", methodReferenceFor(atg.servlet.sessionsaver.SessionSaverServlet.class, "isUseDictionaryIds", null, "boolean"), methodReferenceFor(atg.servlet.sessionsaver.SessionSaverServlet.class, "setUseDictionaryIds", new String[] {
				"boolean",
				}, "void"));
			desc.setBound(false);
			desc.setConstrained(false);
		desc.setPropertyEditorClass(null);		desc.setExpert(false);
		desc.setHidden(false);
		desc.setShortDescription(mResourceBundle.getString("SessionSaverServlet.useDictionaryIds.shortDescription"));
		map.put(desc.getName(), desc);
		} catch (Throwable thr) {
			System.err.println("Error adding property descriptor atg.servlet.sessionsaver.SessionSaverServlet.useDictionaryIds:");
			thr.printStackTrace();
		}
		try {
			// Visible boolean property read through the visible isFederationEnabled.
			PropertyDescriptor desc = new PropertyDescriptor("federationEnabled", methodReferenceFor(atg.servlet.sessionsaver.SessionSaverServlet.class, "isFederationEnabled", null, "boolean"), methodReferenceFor(atg.servlet.sessionsaver.SessionSaverServlet.class, "setFederationEnabled", new String[] {
				"boolean",
				}, "void"));
			desc.setBound(false);
			desc.setConstrained(false);
		desc.setPropertyEditorClass(null);		desc.setExpert(false);
		desc.setHidden(false);
		map.put(desc.getName(), desc);
		} catch (Throwable thr) {
			System.err.println("Error adding property descriptor atg.servlet.sessionsaver.SessionSaverServlet.federationEnabled:");
			thr.printStackTrace();
		}
		try {
			// Hidden read-write InetAddress property for the client address.
			PropertyDescriptor desc = new PropertyDescriptor("dictionaryClientAddress", methodReferenceFor(atg.servlet.sessionsaver.SessionSaverServlet.class, "getDictionaryClientAddress", null, "java.net.InetAddress"), methodReferenceFor(atg.servlet.sessionsaver.SessionSaverServlet.class, "setDictionaryClientAddress", new String[] {
				"java.net.InetAddress",
				}, "void"));
			desc.setBound(false);
			desc.setConstrained(false);
		desc.setPropertyEditorClass(null);		desc.setExpert(false);
		desc.setHidden(true);
		map.put(desc.getName(), desc);
		} catch (Throwable thr) {
			System.err.println("Error adding property descriptor atg.servlet.sessionsaver.SessionSaverServlet.dictionaryClientAddress:");
			thr.printStackTrace();
		}
		try {
			// Hidden String[] property; the matching ports are the allDynamoPorts property above.
			PropertyDescriptor desc = new PropertyDescriptor("allDynamoAddresses", methodReferenceFor(atg.servlet.sessionsaver.SessionSaverServlet.class, "getAllDynamoAddresses", null, "java.lang.String[]"), methodReferenceFor(atg.servlet.sessionsaver.SessionSaverServlet.class, "setAllDynamoAddresses", new String[] {
				"java.lang.String[]",
				}, "void"));
			desc.setBound(false);
			desc.setConstrained(false);
		desc.setPropertyEditorClass(null);		desc.setExpert(false);
		desc.setHidden(true);
		map.put(desc.getName(), desc);
		} catch (Throwable thr) {
			System.err.println("Error adding property descriptor atg.servlet.sessionsaver.SessionSaverServlet.allDynamoAddresses:");
			thr.printStackTrace();
		}
		try {
			// Hidden int[] property; the matching addresses are the failoverClientAddresses
			// property above.
			PropertyDescriptor desc = new PropertyDescriptor("failoverClientPorts", methodReferenceFor(atg.servlet.sessionsaver.SessionSaverServlet.class, "getFailoverClientPorts", null, "int[]"), methodReferenceFor(atg.servlet.sessionsaver.SessionSaverServlet.class, "setFailoverClientPorts", new String[] {
				"int[]",
				}, "void"));
			desc.setBound(false);
			desc.setConstrained(false);
		desc.setPropertyEditorClass(null);		desc.setExpert(false);
		desc.setHidden(true);
		map.put(desc.getName(), desc);
		} catch (Throwable thr) {
			System.err.println("Error adding property descriptor atg.servlet.sessionsaver.SessionSaverServlet.failoverClientPorts:");
			thr.printStackTrace();
		}
		try {
			// Visible read-write property typed java.util.Properties, with a localized
			// description.
			PropertyDescriptor desc = new PropertyDescriptor("dictionaryServerIds", methodReferenceFor(atg.servlet.sessionsaver.SessionSaverServlet.class, "getDictionaryServerIds", null, "java.util.Properties"), methodReferenceFor(atg.servlet.sessionsaver.SessionSaverServlet.class, "setDictionaryServerIds", new String[] {
				"java.util.Properties",
				}, "void"));
			desc.setBound(false);
			desc.setConstrained(false);
		desc.setPropertyEditorClass(null);		desc.setExpert(false);
		desc.setHidden(false);
		desc.setShortDescription(mResourceBundle.getString("SessionSaverServlet.dictionaryServerIds.shortDescription"));
		map.put(desc.getName(), desc);
		} catch (Throwable thr) {
			System.err.println("Error adding property descriptor atg.servlet.sessionsaver.SessionSaverServlet.dictionaryServerIds:");
			thr.printStackTrace();
		}
		try {
			// Visible boolean property read through getCreateComponents, which is itself hidden at
			// method level, with its own description key.
			PropertyDescriptor desc = new PropertyDescriptor("createComponents", methodReferenceFor(atg.servlet.sessionsaver.SessionSaverServlet.class, "getCreateComponents", null, "boolean"), methodReferenceFor(atg.servlet.sessionsaver.SessionSaverServlet.class, "setCreateComponents", new String[] {
				"boolean",
				}, "void"));
			desc.setBound(false);
			desc.setConstrained(false);
		desc.setPropertyEditorClass(null);		desc.setExpert(false);
		desc.setHidden(false);
		desc.setShortDescription(mResourceBundle.getString("SessionSaverServlet.createComponents.shortDescription"));
		map.put(desc.getName(), desc);
		} catch (Throwable thr) {
			System.err.println("Error adding property descriptor atg.servlet.sessionsaver.SessionSaverServlet.createComponents:");
			thr.printStackTrace();
		}
		try {
			// Read-only int counter.
			PropertyDescriptor desc = new PropertyDescriptor("writtenByteCount", methodReferenceFor(atg.servlet.sessionsaver.SessionSaverServlet.class, "getWrittenByteCount", null, "int"), null);
			desc.setBound(false);
			desc.setConstrained(false);
		desc.setPropertyEditorClass(null);		desc.setExpert(false);
		desc.setHidden(true);
		map.put(desc.getName(), desc);
		} catch (Throwable thr) {
			System.err.println("Error adding property descriptor atg.servlet.sessionsaver.SessionSaverServlet.writtenByteCount:");
			thr.printStackTrace();
		}
		try {
			// Read-write Class[] property; the Set-typed immutableClassTypes property above has
			// only a getter.
			PropertyDescriptor desc = new PropertyDescriptor("immutableClassTypesArray", methodReferenceFor(atg.servlet.sessionsaver.SessionSaverServlet.class, "getImmutableClassTypesArray", null, "java.lang.Class[]"), methodReferenceFor(atg.servlet.sessionsaver.SessionSaverServlet.class, "setImmutableClassTypesArray", new String[] {
				"java.lang.Class[]",
				}, "void"));
			desc.setBound(false);
			desc.setConstrained(false);
		desc.setPropertyEditorClass(null);		desc.setExpert(false);
		desc.setHidden(true);
		map.put(desc.getName(), desc);
		} catch (Throwable thr) {
			System.err.println("Error adding property descriptor atg.servlet.sessionsaver.SessionSaverServlet.immutableClassTypesArray:");
			thr.printStackTrace();
		}
		try {
			// Hidden read-write String property; it is the last entry before the merge.
			PropertyDescriptor desc = new PropertyDescriptor("sessionSaverName", methodReferenceFor(atg.servlet.sessionsaver.SessionSaverServlet.class, "getSessionSaverName", null, "java.lang.String"), methodReferenceFor(atg.servlet.sessionsaver.SessionSaverServlet.class, "setSessionSaverName", new String[] {
				"java.lang.String",
				}, "void"));
			desc.setBound(false);
			desc.setConstrained(false);
		desc.setPropertyEditorClass(null);		desc.setExpert(false);
		desc.setHidden(true);
		map.put(desc.getName(), desc);
		} catch (Throwable thr) {
			System.err.println("Error adding property descriptor atg.servlet.sessionsaver.SessionSaverServlet.sessionSaverName:");
			thr.printStackTrace();
		}
		// Assigned once every property has been attempted; a null return from the helper would
		// make the next getPropertyDescriptors call rebuild everything.
		propertyDescriptors = mergeSuperclassPropertyBeanInfos(atg.servlet.sessionsaver.SessionSaverServlet.class, sessionSaverServletBeanInfo, map);
	}


	/**
	 * Returns the cached bean descriptor and builds it on the first call. A bundle loading failure
	 * propagates from here, because the bundle is loaded outside any try block.
	 */
	public BeanDescriptor getBeanDescriptor() {
		if (beanDescriptor == null) {
			generateBeanDescriptorData();
		}
		return beanDescriptor;
	}


	/**
	 * Replaces the shared static descriptor for every instance; null makes the next
	 * getBeanDescriptor call rebuild it.
	 */
	public void setBeanDescriptor(BeanDescriptor beandescriptor) {
		beanDescriptor = beandescriptor;
	}


	/**
	 * Returns the cached event set array and builds it through the merge helper while the field is
	 * null.
	 */
	public EventSetDescriptor[] getEventSetDescriptors() {
		if (eventSetDescriptors == null) {
			generateEventSetDescriptorData();
		}
		return eventSetDescriptors;
	}


	/**
	 * Stores into the shared static array, so the value given is returned as is by
	 * getEventSetDescriptors on any instance.
	 */
	public void setEventSetDescriptors(EventSetDescriptor[] eventsetdescriptors) {
		eventSetDescriptors = eventsetdescriptors;
	}


	/**
	 * Returns the cached method descriptors and builds them on the first call. Later calls return
	 * the same array object, so a caller that changes its elements changes what every later caller
	 * sees.
	 */
	public MethodDescriptor[] getMethodDescriptors() {
		if (methodDescriptors == null) {
			generateMethodDescriptorData();
		}
		return methodDescriptors;
	}


	/**
	 * Overrides the generated method descriptors for all instances; null makes the next
	 * getMethodDescriptors call rebuild the full list.
	 */
	public void setMethodDescriptors(MethodDescriptor[] methoddescriptors) {
		methodDescriptors = methoddescriptors;
	}


	/**
	 * Returns the cached property descriptors and builds them on the first call; only a bundle
	 * loading failure can escape, because each property's failures are caught.
	 */
	public PropertyDescriptor[] getPropertyDescriptors() {
		if (propertyDescriptors == null) {
			generatePropertyDescriptorData();
		}
		return propertyDescriptors;
	}


	/**
	 * Replaces the shared property array for every instance; null makes the next
	 * getPropertyDescriptors call rebuild it.
	 */
	public void setPropertyDescriptors(PropertyDescriptor[] propertydescriptors) {
		propertyDescriptors = propertydescriptors;
	}


}
