/*
 * Supplies JavaBeans introspection metadata for RequestLocale: a bean descriptor, method
 * descriptors, property descriptors and event-set descriptors, each built on first request and
 * then cached in a static field. Each public getter checks its static field for null and, if
 * empty, runs the matching generate method. Each generate method starts by calling
 * getRequestLocaleBeanInfo, which loads a shared resource bundle of short descriptions and creates
 * a shared singleton instance. The generate methods collect this class's own descriptors into a
 * ConcurrentHashMap and pass it, with the singleton, to inherited mergeSuperclass helpers, whose
 * result is stored as the cached value. Because all cached state is static, the setters on any
 * instance replace what every instance returns.
 */
package atg.servlet;

import atg.beaninfo.GeneratedBeanInfo;

import java.beans.BeanDescriptor;
import java.beans.EventSetDescriptor;
import java.beans.MethodDescriptor;
import java.beans.ParameterDescriptor;
import java.beans.PropertyDescriptor;
import java.util.ResourceBundle;
import java.util.concurrent.ConcurrentHashMap;

public class RequestLocaleBeanInfo extends GeneratedBeanInfo {
	/**
	 * Bundle of short-description texts, loaded once by _initResourceBundle and then read directly
	 * by every generate method. It stays null until the first getRequestLocaleBeanInfo call, so no
	 * getString call may run before that method has been called.
	 */
	static ResourceBundle mResourceBundle;

	/**
	 * Shared instance handed to the superclass merge helpers. It is created lazily by
	 * getRequestLocaleBeanInfo, not by the constructor, so any other instance of this class is a
	 * different object that still shares the static descriptor fields below.
	 */
	static RequestLocaleBeanInfo mBeanInfo;

	/**
	 * Cached descriptors, one field per kind, shared by every instance because they are static.
	 * Null means not yet built: the public getters regenerate on null, so passing null to a setter
	 * forces a fresh build on the next get.
	 */
	static BeanDescriptor beanDescriptor;
	static EventSetDescriptor[] eventSetDescriptors;
	/**
	 * Before merging, this class's own entries are keyed by method signature, so two overloads
	 * with one name stay as separate entries.
	 */
	static MethodDescriptor[] methodDescriptors;
	/**
	 * Before merging, this class's own entries are keyed by property name, so a later descriptor
	 * with the same name replaces an earlier one in the map.
	 */
	static PropertyDescriptor[] propertyDescriptors;

	/**
	 * Public, static and not final, so any code can reassign it; no method in this class reads it.
	 */
	public static String beanInfoGeneratorVersion = "$Id$";

	/**
	 * Loads the bundle at most once per successful load. The synchronized static modifier locks on
	 * the class object, so two threads racing here see the first assignment and getBundle runs a
	 * single time. If getBundle throws MissingResourceException, the field stays null, the
	 * exception propagates to the caller, and the next call tries again.
	 */
	private static synchronized ResourceBundle _initResourceBundle() {
		if (mResourceBundle != null)
			return mResourceBundle;
		// ResourceBundle resolves this base name against the default locale, so the short
		// descriptions come from the localized variant of the bundle that the JVM selects, with
		// the base bundle as fallback.
		mResourceBundle = ResourceBundle.getBundle("atg.servlet.ServletBeanInfoResources");
		return mResourceBundle;
	}

	/**
	 * Ensures the bundle is loaded, then returns the shared instance, creating it on first use.
	 * Every generate method calls this first. Its side effect of loading mResourceBundle is what
	 * lets those methods call getString on the field directly afterwards.
	 */
	private RequestLocaleBeanInfo getRequestLocaleBeanInfo() {
		_initResourceBundle();

		// The instance is created once and then reused, so every generate method merges into the
		// same object. The values it receives through the setters land in the same static fields
		// that this class reads.
		if (mBeanInfo == null)
			mBeanInfo = new RequestLocaleBeanInfo();
		return mBeanInfo;
	}

	/**
	 * Builds the top-level descriptor for RequestLocale and stores it in the static field. It then
	 * lets the superclass helper merge attributes from RequestLocale's superclasses into the
	 * singleton.
	 */
	private void generateBeanDescriptorData() {
		// Called first for its side effect of loading mResourceBundle, which the short-description
		// lookup below needs. Without this call the first getString would run against a null
		// field.
		RequestLocaleBeanInfo requestLocaleBeanInfo = getRequestLocaleBeanInfo();

		// Assigned to the static field before the description lookup, so if getString throws
		// below, the field is already non-null. Later calls to getBeanDescriptor then return this
		// descriptor without running the generator again.
		beanDescriptor = new BeanDescriptor(RequestLocale.class);
		beanDescriptor.setExpert(false);
		beanDescriptor.setHidden(false);
		// No try block surrounds this lookup. A missing key makes getString throw
		// MissingResourceException, which leaves this method and propagates out of
		// getBeanDescriptor to its caller.
		beanDescriptor.setShortDescription(mResourceBundle.getString("RequestLocale.shortDescription"));

		// Writes the same object back into the static field through the instance setter, so the
		// singleton and the class refer to one descriptor.
		requestLocaleBeanInfo.setBeanDescriptor(beanDescriptor);
		// Runs only after the descriptor has been stored, so the merge works with the finished
		// descriptor already on the singleton.
		mergeSuperclassAttributeBeanInfos(RequestLocale.class, requestLocaleBeanInfo);
	}

	/**
	 * No event sets of RequestLocale are listed here, so the map starts empty. The cached array is
	 * whatever the superclass merge returns for RequestLocale and the singleton.
	 */
	private void generateEventSetDescriptorData() {
		RequestLocaleBeanInfo requestLocaleBeanInfo = getRequestLocaleBeanInfo();
		// An empty map is still passed, because the merge helper takes this class's own entries as
		// its third argument.
		ConcurrentHashMap descriptorMap = new ConcurrentHashMap();
		eventSetDescriptors = mergeSuperclassEventSetBeanInfos(RequestLocale.class, requestLocaleBeanInfo, descriptorMap);
	}

	/**
	 * Registers RequestLocale methods in a fixed order into a map keyed by signature, then merges
	 * that map with superclass methods. Getters are visible and carry a short description from the
	 * bundle. Setters and the lifecycle and helper methods are hidden and have no description,
	 * except setLocale and setLocaleString, which are visible and described.
	 */
	private void generateMethodDescriptorData() {
		RequestLocaleBeanInfo requestLocaleBeanInfo = getRequestLocaleBeanInfo();
		// ConcurrentHashMap rejects null keys and values, so a null signature makes put throw
		// NullPointerException. That happens inside the try, so the entry is skipped like any
		// other failure.
		ConcurrentHashMap descriptorMap = new ConcurrentHashMap();

		// Every block below follows this pattern: look up the Method by name and by parameter type
		// names, wrap it in a MethodDescriptor, set its flags, and put it in the map under its
		// signature. Catching Throwable confines a missing method, a missing bundle key or any
		// other error to this one entry. That entry is then printed to standard error and left out
		// of the merged result.
		try {
			// A null parameter-type array selects the form of the method that takes no arguments.
			MethodDescriptor methodDescriptor = new MethodDescriptor(methodReferenceFor(RequestLocale.class, "getOriginatingRequest", null, null));
			methodDescriptor.setExpert(false);
			methodDescriptor.setHidden(false);
			methodDescriptor.setShortDescription(mResourceBundle.getString("RequestLocale.getOriginatingRequest.shortDescription"));
			// Keying by signature rather than by name keeps overloaded methods apart. A second put
			// with an equal signature would replace this entry.
			descriptorMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
		} catch (Throwable e) {
			System.err.println("Error adding method descriptor atg.servlet.RequestLocale.getOriginatingRequest:");
			e.printStackTrace();
		}

		try {
			// The ParameterDescriptor only supplies a display name. The method itself is found by
			// the type names in the string array, not by this name.
			ParameterDescriptor pValueParamDesc = new ParameterDescriptor();
			pValueParamDesc.setName("pValue");

			// Parameter types are given as fully qualified class names in source syntax. If their
			// number or types do not match a declared method, the lookup fails and the catch skips
			// this setter.
			MethodDescriptor methodDescriptor = new MethodDescriptor(methodReferenceFor(RequestLocale.class, "setOriginatingRequest",
				new String[] {"atg.servlet.DynamoHttpServletRequest"}, null),
				new ParameterDescriptor[] {pValueParamDesc});
			methodDescriptor.setExpert(false);
			// Hidden setters get no short description, so they need no bundle key, and a missing
			// key cannot drop them from the map.
			methodDescriptor.setHidden(true);
			descriptorMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
		} catch (Throwable e) {
			System.err.println("Error adding method descriptor atg.servlet.RequestLocale.setOriginatingRequest:");
			e.printStackTrace();
		}

		try {
			MethodDescriptor methodDescriptor = new MethodDescriptor(methodReferenceFor(RequestLocale.class, "getDetectHTTPHeaderChanges", null, null));
			methodDescriptor.setExpert(false);
			methodDescriptor.setHidden(false);
			methodDescriptor.setShortDescription(mResourceBundle.getString("RequestLocale.getDetectHTTPHeaderChanges.shortDescription"));
			descriptorMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
		} catch (Throwable e) {
			System.err.println("Error adding method descriptor atg.servlet.RequestLocale.getDetectHTTPHeaderChanges:");
			e.printStackTrace();
		}

		try {
			ParameterDescriptor pValueParamDesc = new ParameterDescriptor();
			pValueParamDesc.setName("pValue");

			// The primitive parameter is named by its keyword, boolean, not by a wrapper class
			// name.
			MethodDescriptor methodDescriptor = new MethodDescriptor(methodReferenceFor(RequestLocale.class, "setDetectHTTPHeaderChanges",
				new String[] {"boolean"}, null),
				new ParameterDescriptor[] {pValueParamDesc});
			methodDescriptor.setExpert(false);
			methodDescriptor.setHidden(true);
			descriptorMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
		} catch (Throwable e) {
			System.err.println("Error adding method descriptor atg.servlet.RequestLocale.setDetectHTTPHeaderChanges:");
			e.printStackTrace();
		}

		try {
			// The Locale getter and the String name getter for the override are registered as two
			// separate entries. The property blocks below likewise expose overrideRequestLocale
			// and overrideRequestLocaleName as two properties.
			MethodDescriptor methodDescriptor = new MethodDescriptor(methodReferenceFor(RequestLocale.class, "getOverrideRequestLocale", null, null));
			methodDescriptor.setExpert(false);
			methodDescriptor.setHidden(false);
			methodDescriptor.setShortDescription(mResourceBundle.getString("RequestLocale.getOverrideRequestLocale.shortDescription"));
			descriptorMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
		} catch (Throwable e) {
			System.err.println("Error adding method descriptor atg.servlet.RequestLocale.getOverrideRequestLocale:");
			e.printStackTrace();
		}

		try {
			MethodDescriptor methodDescriptor = new MethodDescriptor(methodReferenceFor(RequestLocale.class, "getOverrideRequestLocaleName", null, null));
			methodDescriptor.setExpert(false);
			methodDescriptor.setHidden(false);
			methodDescriptor.setShortDescription(mResourceBundle.getString("RequestLocale.getOverrideRequestLocaleName.shortDescription"));
			descriptorMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
		} catch (Throwable e) {
			System.err.println("Error adding method descriptor atg.servlet.RequestLocale.getOverrideRequestLocaleName:");
			e.printStackTrace();
		}

		try {
			ParameterDescriptor pValueParamDesc = new ParameterDescriptor();
			pValueParamDesc.setName("pValue");

			MethodDescriptor methodDescriptor = new MethodDescriptor(methodReferenceFor(RequestLocale.class, "setOverrideRequestLocaleName",
				new String[] {"java.lang.String"}, null),
				new ParameterDescriptor[] {pValueParamDesc});
			methodDescriptor.setExpert(false);
			methodDescriptor.setHidden(true);
			descriptorMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
		} catch (Throwable e) {
			System.err.println("Error adding method descriptor atg.servlet.RequestLocale.setOverrideRequestLocaleName:");
			e.printStackTrace();
		}

		try {
			MethodDescriptor methodDescriptor = new MethodDescriptor(methodReferenceFor(RequestLocale.class, "getDefaultRequestLocale", null, null));
			methodDescriptor.setExpert(false);
			methodDescriptor.setHidden(false);
			methodDescriptor.setShortDescription(mResourceBundle.getString("RequestLocale.getDefaultRequestLocale.shortDescription"));
			descriptorMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
		} catch (Throwable e) {
			System.err.println("Error adding method descriptor atg.servlet.RequestLocale.getDefaultRequestLocale:");
			e.printStackTrace();
		}

		try {
			MethodDescriptor methodDescriptor = new MethodDescriptor(methodReferenceFor(RequestLocale.class, "getDefaultRequestLocaleName", null, null));
			methodDescriptor.setExpert(false);
			methodDescriptor.setHidden(false);
			methodDescriptor.setShortDescription(mResourceBundle.getString("RequestLocale.getDefaultRequestLocaleName.shortDescription"));
			descriptorMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
		} catch (Throwable e) {
			System.err.println("Error adding method descriptor atg.servlet.RequestLocale.getDefaultRequestLocaleName:");
			e.printStackTrace();
		}

		try {
			ParameterDescriptor pValueParamDesc = new ParameterDescriptor();
			pValueParamDesc.setName("pValue");

			MethodDescriptor methodDescriptor = new MethodDescriptor(methodReferenceFor(RequestLocale.class, "setDefaultRequestLocaleName",
				new String[] {"java.lang.String"}, null),
				new ParameterDescriptor[] {pValueParamDesc});
			methodDescriptor.setExpert(false);
			methodDescriptor.setHidden(true);
			descriptorMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
		} catch (Throwable e) {
			System.err.println("Error adding method descriptor atg.servlet.RequestLocale.setDefaultRequestLocaleName:");
			e.printStackTrace();
		}

		try {
			// The Locale-array getter and the String-array name getter are separate methods with
			// different signatures, so both keep their own map entries.
			MethodDescriptor methodDescriptor = new MethodDescriptor(methodReferenceFor(RequestLocale.class, "getValidLocales", null, null));
			methodDescriptor.setExpert(false);
			methodDescriptor.setHidden(false);
			methodDescriptor.setShortDescription(mResourceBundle.getString("RequestLocale.getValidLocales.shortDescription"));
			descriptorMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
		} catch (Throwable e) {
			System.err.println("Error adding method descriptor atg.servlet.RequestLocale.getValidLocales:");
			e.printStackTrace();
		}

		try {
			MethodDescriptor methodDescriptor = new MethodDescriptor(methodReferenceFor(RequestLocale.class, "getValidLocaleNames", null, null));
			methodDescriptor.setExpert(false);
			methodDescriptor.setHidden(false);
			methodDescriptor.setShortDescription(mResourceBundle.getString("RequestLocale.getValidLocaleNames.shortDescription"));
			descriptorMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
		} catch (Throwable e) {
			System.err.println("Error adding method descriptor atg.servlet.RequestLocale.getValidLocaleNames:");
			e.printStackTrace();
		}

		try {
			ParameterDescriptor pValueParamDesc = new ParameterDescriptor();
			pValueParamDesc.setName("pValue");

			// An array parameter is named with the source-style suffix, as in java.lang.String[].
			MethodDescriptor methodDescriptor = new MethodDescriptor(methodReferenceFor(RequestLocale.class, "setValidLocaleNames",
				new String[] {"java.lang.String[]"}, null),
				new ParameterDescriptor[] {pValueParamDesc});
			methodDescriptor.setExpert(false);
			methodDescriptor.setHidden(true);
			descriptorMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
		} catch (Throwable e) {
			System.err.println("Error adding method descriptor atg.servlet.RequestLocale.setValidLocaleNames:");
			e.printStackTrace();
		}

		try {
			// Each of the four accept getters below needs its own bundle key. Any key that is
			// missing drops only that getter.
			MethodDescriptor methodDescriptor = new MethodDescriptor(methodReferenceFor(RequestLocale.class, "getAcceptLanguage", null, null));
			methodDescriptor.setExpert(false);
			methodDescriptor.setHidden(false);
			methodDescriptor.setShortDescription(mResourceBundle.getString("RequestLocale.getAcceptLanguage.shortDescription"));
			descriptorMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
		} catch (Throwable e) {
			System.err.println("Error adding method descriptor atg.servlet.RequestLocale.getAcceptLanguage:");
			e.printStackTrace();
		}

		try {
			MethodDescriptor methodDescriptor = new MethodDescriptor(methodReferenceFor(RequestLocale.class, "getAcceptLanguageList", null, null));
			methodDescriptor.setExpert(false);
			methodDescriptor.setHidden(false);
			methodDescriptor.setShortDescription(mResourceBundle.getString("RequestLocale.getAcceptLanguageList.shortDescription"));
			descriptorMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
		} catch (Throwable e) {
			System.err.println("Error adding method descriptor atg.servlet.RequestLocale.getAcceptLanguageList:");
			e.printStackTrace();
		}

		try {
			MethodDescriptor methodDescriptor = new MethodDescriptor(methodReferenceFor(RequestLocale.class, "getAcceptCharset", null, null));
			methodDescriptor.setExpert(false);
			methodDescriptor.setHidden(false);
			methodDescriptor.setShortDescription(mResourceBundle.getString("RequestLocale.getAcceptCharset.shortDescription"));
			descriptorMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
		} catch (Throwable e) {
			System.err.println("Error adding method descriptor atg.servlet.RequestLocale.getAcceptCharset:");
			e.printStackTrace();
		}

		try {
			MethodDescriptor methodDescriptor = new MethodDescriptor(methodReferenceFor(RequestLocale.class, "getAcceptCharsetList", null, null));
			methodDescriptor.setExpert(false);
			methodDescriptor.setHidden(false);
			methodDescriptor.setShortDescription(mResourceBundle.getString("RequestLocale.getAcceptCharsetList.shortDescription"));
			descriptorMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
		} catch (Throwable e) {
			System.err.println("Error adding method descriptor atg.servlet.RequestLocale.getAcceptCharsetList:");
			e.printStackTrace();
		}

		try {
			MethodDescriptor methodDescriptor = new MethodDescriptor(methodReferenceFor(RequestLocale.class, "getLocale", null, null));
			methodDescriptor.setExpert(false);
			methodDescriptor.setHidden(false);
			methodDescriptor.setShortDescription(mResourceBundle.getString("RequestLocale.getLocale.shortDescription"));
			descriptorMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
		} catch (Throwable e) {
			System.err.println("Error adding method descriptor atg.servlet.RequestLocale.getLocale:");
			e.printStackTrace();
		}

		try {
			ParameterDescriptor pValueParamDesc = new ParameterDescriptor();
			pValueParamDesc.setName("pValue");

			// Unlike the other setters, setLocale is visible and described. A missing
			// RequestLocale.setLocale.shortDescription key would therefore drop this entry, which
			// a hidden setter cannot suffer.
			MethodDescriptor methodDescriptor = new MethodDescriptor(methodReferenceFor(RequestLocale.class, "setLocale",
				new String[] {"java.util.Locale"}, null),
				new ParameterDescriptor[] {pValueParamDesc});
			methodDescriptor.setExpert(false);
			methodDescriptor.setHidden(false);
			methodDescriptor.setShortDescription(mResourceBundle.getString("RequestLocale.setLocale.shortDescription"));
			descriptorMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
		} catch (Throwable e) {
			System.err.println("Error adding method descriptor atg.servlet.RequestLocale.setLocale:");
			e.printStackTrace();
		}

		try {
			MethodDescriptor methodDescriptor = new MethodDescriptor(methodReferenceFor(RequestLocale.class, "getLocaleString", null, null));
			methodDescriptor.setExpert(false);
			methodDescriptor.setHidden(false);
			methodDescriptor.setShortDescription(mResourceBundle.getString("RequestLocale.getLocaleString.shortDescription"));
			descriptorMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
		} catch (Throwable e) {
			System.err.println("Error adding method descriptor atg.servlet.RequestLocale.getLocaleString:");
			e.printStackTrace();
		}

		try {
			ParameterDescriptor pValueParamDesc = new ParameterDescriptor();
			pValueParamDesc.setName("pValue");

			// Same treatment as setLocale: visible and described, so this entry depends on its
			// bundle key being present.
			MethodDescriptor methodDescriptor = new MethodDescriptor(methodReferenceFor(RequestLocale.class, "setLocaleString",
				new String[] {"java.lang.String"}, null),
				new ParameterDescriptor[] {pValueParamDesc});
			methodDescriptor.setExpert(false);
			methodDescriptor.setHidden(false);
			methodDescriptor.setShortDescription(mResourceBundle.getString("RequestLocale.setLocaleString.shortDescription"));
			descriptorMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
		} catch (Throwable e) {
			System.err.println("Error adding method descriptor atg.servlet.RequestLocale.setLocaleString:");
			e.printStackTrace();
		}

		try {
			MethodDescriptor methodDescriptor = new MethodDescriptor(methodReferenceFor(RequestLocale.class, "getPreviousLocale", null, null));
			methodDescriptor.setExpert(false);
			methodDescriptor.setHidden(false);
			methodDescriptor.setShortDescription(mResourceBundle.getString("RequestLocale.getPreviousLocale.shortDescription"));
			descriptorMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
		} catch (Throwable e) {
			System.err.println("Error adding method descriptor atg.servlet.RequestLocale.getPreviousLocale:");
			e.printStackTrace();
		}

		try {
			MethodDescriptor methodDescriptor = new MethodDescriptor(methodReferenceFor(RequestLocale.class, "getPreviousLocaleString", null, null));
			methodDescriptor.setExpert(false);
			methodDescriptor.setHidden(false);
			methodDescriptor.setShortDescription(mResourceBundle.getString("RequestLocale.getPreviousLocaleString.shortDescription"));
			descriptorMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
		} catch (Throwable e) {
			System.err.println("Error adding method descriptor atg.servlet.RequestLocale.getPreviousLocaleString:");
			e.printStackTrace();
		}

		try {
			// From here down, the lifecycle, request-handling and lookup methods are registered
			// with the hidden flag set, and none of their blocks reads a bundle key.
			MethodDescriptor methodDescriptor = new MethodDescriptor(methodReferenceFor(RequestLocale.class, "doStartService", null, null));
			methodDescriptor.setExpert(false);
			methodDescriptor.setHidden(true);
			descriptorMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
		} catch (Throwable e) {
			System.err.println("Error adding method descriptor atg.servlet.RequestLocale.doStartService:");
			e.printStackTrace();
		}

		try {
			ParameterDescriptor pRequestParamDesc = new ParameterDescriptor();
			pRequestParamDesc.setName("pRequest");

			ParameterDescriptor pResponseParamDesc = new ParameterDescriptor();
			pResponseParamDesc.setName("pResponse");

			// Type names are listed in parameter order, request first and response second. The
			// ParameterDescriptor array follows the same order, so each name lines up with its
			// type.
			MethodDescriptor methodDescriptor = new MethodDescriptor(methodReferenceFor(RequestLocale.class, "handleRefresh",
				new String[] {"atg.servlet.DynamoHttpServletRequest", "atg.servlet.DynamoHttpServletResponse"}, null),
				new ParameterDescriptor[] {pRequestParamDesc, pResponseParamDesc});
			methodDescriptor.setExpert(false);
			methodDescriptor.setHidden(true);
			descriptorMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
		} catch (Throwable e) {
			System.err.println("Error adding method descriptor atg.servlet.RequestLocale.handleRefresh:");
			e.printStackTrace();
		}

		try {
			ParameterDescriptor pRequestParamDesc = new ParameterDescriptor();
			pRequestParamDesc.setName("pRequest");

			ParameterDescriptor pReqLocalParamDesc = new ParameterDescriptor();
			pReqLocalParamDesc.setName("pReqLocal");

			// The second parameter is typed as RequestLocale itself, so the described method
			// receives a RequestLocale alongside the request. The next three blocks use the same
			// two-parameter shape.
			MethodDescriptor methodDescriptor = new MethodDescriptor(methodReferenceFor(RequestLocale.class, "initializeRequestLocale",
				new String[] {"atg.servlet.DynamoHttpServletRequest", "atg.servlet.RequestLocale"}, null),
				new ParameterDescriptor[] {pRequestParamDesc, pReqLocalParamDesc});
			methodDescriptor.setExpert(false);
			methodDescriptor.setHidden(true);
			descriptorMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
		} catch (Throwable e) {
			System.err.println("Error adding method descriptor atg.servlet.RequestLocale.initializeRequestLocale:");
			e.printStackTrace();
		}

		try {
			ParameterDescriptor pRequestParamDesc = new ParameterDescriptor();
			pRequestParamDesc.setName("pRequest");

			ParameterDescriptor pReqLocalParamDesc = new ParameterDescriptor();
			pReqLocalParamDesc.setName("pReqLocal");

			MethodDescriptor methodDescriptor = new MethodDescriptor(methodReferenceFor(RequestLocale.class, "fillInHTTPInfo",
				new String[] {"atg.servlet.DynamoHttpServletRequest", "atg.servlet.RequestLocale"}, null),
				new ParameterDescriptor[] {pRequestParamDesc, pReqLocalParamDesc});
			methodDescriptor.setExpert(false);
			methodDescriptor.setHidden(true);
			descriptorMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
		} catch (Throwable e) {
			System.err.println("Error adding method descriptor atg.servlet.RequestLocale.fillInHTTPInfo:");
			e.printStackTrace();
		}

		try {
			ParameterDescriptor pRequestParamDesc = new ParameterDescriptor();
			pRequestParamDesc.setName("pRequest");

			ParameterDescriptor pReqLocalParamDesc = new ParameterDescriptor();
			pReqLocalParamDesc.setName("pReqLocal");

			MethodDescriptor methodDescriptor = new MethodDescriptor(methodReferenceFor(RequestLocale.class, "discernRequestLocale",
				new String[] {"atg.servlet.DynamoHttpServletRequest", "atg.servlet.RequestLocale"}, null),
				new ParameterDescriptor[] {pRequestParamDesc, pReqLocalParamDesc});
			methodDescriptor.setExpert(false);
			methodDescriptor.setHidden(true);
			descriptorMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
		} catch (Throwable e) {
			System.err.println("Error adding method descriptor atg.servlet.RequestLocale.discernRequestLocale:");
			e.printStackTrace();
		}

		try {
			ParameterDescriptor pRequestParamDesc = new ParameterDescriptor();
			pRequestParamDesc.setName("pRequest");

			ParameterDescriptor pReqLocalParamDesc = new ParameterDescriptor();
			pReqLocalParamDesc.setName("pReqLocal");

			MethodDescriptor methodDescriptor = new MethodDescriptor(methodReferenceFor(RequestLocale.class, "localeFromHTTPHeader",
				new String[] {"atg.servlet.DynamoHttpServletRequest", "atg.servlet.RequestLocale"}, null),
				new ParameterDescriptor[] {pRequestParamDesc, pReqLocalParamDesc});
			methodDescriptor.setExpert(false);
			methodDescriptor.setHidden(true);
			descriptorMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
		} catch (Throwable e) {
			System.err.println("Error adding method descriptor atg.servlet.RequestLocale.localeFromHTTPHeader:");
			e.printStackTrace();
		}

		try {
			ParameterDescriptor pLocaleIDStringParamDesc = new ParameterDescriptor();
			pLocaleIDStringParamDesc.setName("pLocaleIDString");

			// getCachedLocale and getNewLocale below share one String parameter shape. Because
			// their names differ, their signatures differ, and both entries survive in the map.
			MethodDescriptor methodDescriptor = new MethodDescriptor(methodReferenceFor(RequestLocale.class, "getCachedLocale",
				new String[] {"java.lang.String"},null),
				new ParameterDescriptor[] {pLocaleIDStringParamDesc});
			methodDescriptor.setExpert(false);
			methodDescriptor.setHidden(true);
			descriptorMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
		} catch (Throwable e) {
			System.err.println("Error adding method descriptor atg.servlet.RequestLocale.getCachedLocale:");
			e.printStackTrace();
		}

		try {
			ParameterDescriptor pLocaleIDStringParamDesc = new ParameterDescriptor();
			pLocaleIDStringParamDesc.setName("pLocaleIDString");

			MethodDescriptor methodDescriptor = new MethodDescriptor(methodReferenceFor(RequestLocale.class, "getNewLocale",
				new String[] {"java.lang.String"},null),
				new ParameterDescriptor[] {pLocaleIDStringParamDesc});
			methodDescriptor.setExpert(false);
			methodDescriptor.setHidden(true);
			descriptorMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
		} catch (Throwable e) {
			System.err.println("Error adding method descriptor atg.servlet.RequestLocale.getNewLocale:");
			e.printStackTrace();
		}

		try {
			// The display-name and display-language getters are hidden here as methods.
			// generatePropertyDescriptorData registers them again as hidden read-only properties.
			MethodDescriptor methodDescriptor = new MethodDescriptor(methodReferenceFor(RequestLocale.class, "getDisplayName", null, null));
			methodDescriptor.setExpert(false);
			methodDescriptor.setHidden(true);
			descriptorMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
		} catch (Throwable e) {
			System.err.println("Error adding method descriptor atg.servlet.RequestLocale.getDisplayName:");
			e.printStackTrace();
		}

		try {
			MethodDescriptor methodDescriptor = new MethodDescriptor(methodReferenceFor(RequestLocale.class, "getCapitalizedDisplayName", null, null));
			methodDescriptor.setExpert(false);
			methodDescriptor.setHidden(true);
			descriptorMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
		} catch (Throwable e) {
			System.err.println("Error adding method descriptor atg.servlet.RequestLocale.getCapitalizedDisplayName:");
			e.printStackTrace();
		}

		try {
			MethodDescriptor methodDescriptor = new MethodDescriptor(methodReferenceFor(RequestLocale.class, "getDisplayLanguage", null, null));
			methodDescriptor.setExpert(false);
			methodDescriptor.setHidden(true);
			descriptorMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
		} catch (Throwable e) {
			System.err.println("Error adding method descriptor atg.servlet.RequestLocale.getDisplayLanguage:");
			e.printStackTrace();
		}

		try {
			MethodDescriptor methodDescriptor = new MethodDescriptor(methodReferenceFor(RequestLocale.class, "getCapitalizedDisplayLanguage", null, null));
			methodDescriptor.setExpert(false);
			methodDescriptor.setHidden(true);
			descriptorMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
		} catch (Throwable e) {
			System.err.println("Error adding method descriptor atg.servlet.RequestLocale.getCapitalizedDisplayLanguage:");
			e.printStackTrace();
		}

		// The merge result becomes the cached array. Entries whose try block failed are simply
		// absent, so the array can hold fewer of RequestLocale's own methods than there are blocks
		// above, and no error reaches the caller.
		methodDescriptors = mergeSuperclassMethodBeanInfos(RequestLocale.class, requestLocaleBeanInfo, descriptorMap);
	}

	/**
	 * Builds a PropertyDescriptor for each RequestLocale property, keyed by property name, then
	 * merges the map with superclass properties. Passing null as the write method makes a property
	 * read-only. The display-name and display-language properties are read-only and hidden; every
	 * other property here is visible with a short description from the bundle.
	 */
	private void generatePropertyDescriptorData() {
		RequestLocaleBeanInfo requestLocaleBeanInfo = getRequestLocaleBeanInfo();
		ConcurrentHashMap descriptorMap = new ConcurrentHashMap();

		// Every block follows this pattern: resolve the getter, and the setter where there is one,
		// by name and type names; build the descriptor; clear bound and constrained; and set no
		// custom editor. The trailing type-name argument matches each accessor's return type, with
		// void for setters, while the method blocks pass null there. Throwable is caught, so one
		// bad property is printed and skipped.
		try {
			PropertyDescriptor propertyDescriptor = new PropertyDescriptor("displayLanguage",
				methodReferenceFor(RequestLocale.class, "getDisplayLanguage", null, "java.lang.String"),
				null);
			// Neither bound nor constrained, so the descriptor tells tools that no property-change
			// or vetoable-change events are fired for it.
			propertyDescriptor.setBound(false);
			propertyDescriptor.setConstrained(false);
			// A null editor class leaves the choice of editor to the standard lookup by property
			// type.
			propertyDescriptor.setPropertyEditorClass(null);
			propertyDescriptor.setExpert(false);
			propertyDescriptor.setHidden(true);
			// The key is the property name, so another descriptor with the same name would
			// overwrite this one.
			descriptorMap.put(propertyDescriptor.getName(),propertyDescriptor);
		} catch (Throwable e) {
			System.err.println("Error adding property descriptor atg.servlet.RequestLocale.displayLanguage:");
			e.printStackTrace();
		}

		try {
			// Array-valued and read-only, so the property type is String[] and there is no write
			// method.
			PropertyDescriptor propertyDescriptor = new PropertyDescriptor("acceptLanguageList",
				methodReferenceFor(RequestLocale.class, "getAcceptLanguageList", null, "java.lang.String[]"),
				null);
			propertyDescriptor.setBound(false);
			propertyDescriptor.setConstrained(false);
			propertyDescriptor.setPropertyEditorClass(null);
			propertyDescriptor.setExpert(false);
			propertyDescriptor.setHidden(false);
			propertyDescriptor.setShortDescription(mResourceBundle.getString("RequestLocale.acceptLanguageList.shortDescription"));
			descriptorMap.put(propertyDescriptor.getName(),propertyDescriptor);
		} catch (Throwable e) {
			System.err.println("Error adding property descriptor atg.servlet.RequestLocale.acceptLanguageList:");
			e.printStackTrace();
		}

		try {
			// Read-write property. The PropertyDescriptor constructor checks that the setter's
			// parameter type matches the getter's return type and throws IntrospectionException on
			// a mismatch, which the catch turns into a skipped entry.
			PropertyDescriptor propertyDescriptor = new PropertyDescriptor("acceptCharset",
				methodReferenceFor(RequestLocale.class, "getAcceptCharset", null, "java.lang.String"),
				methodReferenceFor(RequestLocale.class, "setAcceptCharset", new String[] {"java.lang.String"}, "void")
			);
			propertyDescriptor.setBound(false);
			propertyDescriptor.setConstrained(false);
			propertyDescriptor.setPropertyEditorClass(null);
			propertyDescriptor.setExpert(false);
			propertyDescriptor.setHidden(false);
			propertyDescriptor.setShortDescription(mResourceBundle.getString("RequestLocale.acceptCharset.shortDescription"));
			descriptorMap.put(propertyDescriptor.getName(),propertyDescriptor);
		} catch (Throwable e) {
			System.err.println("Error adding property descriptor atg.servlet.RequestLocale.acceptCharset:");
			e.printStackTrace();
		}

		try {
			PropertyDescriptor propertyDescriptor = new PropertyDescriptor("displayName",
				methodReferenceFor(RequestLocale.class, "getDisplayName", null, "java.lang.String"),
				null);
			propertyDescriptor.setBound(false);
			propertyDescriptor.setConstrained(false);
			propertyDescriptor.setPropertyEditorClass(null);
			propertyDescriptor.setExpert(false);
			propertyDescriptor.setHidden(true);
			descriptorMap.put(propertyDescriptor.getName(),propertyDescriptor);
		} catch (Throwable e) {
			System.err.println("Error adding property descriptor atg.servlet.RequestLocale.displayName:");
			e.printStackTrace();
		}

		try {
			PropertyDescriptor propertyDescriptor = new PropertyDescriptor("capitalizedDisplayName",
				methodReferenceFor(RequestLocale.class, "getCapitalizedDisplayName", null, "java.lang.String"),
				null);
			propertyDescriptor.setBound(false);
			propertyDescriptor.setConstrained(false);
			propertyDescriptor.setPropertyEditorClass(null);
			propertyDescriptor.setExpert(false);
			propertyDescriptor.setHidden(true);
			descriptorMap.put(propertyDescriptor.getName(),propertyDescriptor);
		} catch (Throwable e) {
			System.err.println("Error adding property descriptor atg.servlet.RequestLocale.capitalizedDisplayName:");
			e.printStackTrace();
		}

		try {
			// Only a getter is given, so defaultRequestLocale is read-only.
			// defaultRequestLocaleName below is writable, and the Locale and its name are separate
			// properties.
			PropertyDescriptor propertyDescriptor = new PropertyDescriptor("defaultRequestLocale",
				methodReferenceFor(RequestLocale.class, "getDefaultRequestLocale", null, "java.util.Locale"),
				null);
			propertyDescriptor.setBound(false);
			propertyDescriptor.setConstrained(false);
			propertyDescriptor.setPropertyEditorClass(null);
			propertyDescriptor.setExpert(false);
			propertyDescriptor.setHidden(false);
			propertyDescriptor.setShortDescription(mResourceBundle.getString("RequestLocale.defaultRequestLocale.shortDescription"));
			descriptorMap.put(propertyDescriptor.getName(),propertyDescriptor);
		} catch (Throwable e) {
			System.err.println("Error adding property descriptor atg.servlet.RequestLocale.defaultRequestLocale:");
			e.printStackTrace();
		}

		try {
			PropertyDescriptor propertyDescriptor = new PropertyDescriptor("previousLocaleString",
				methodReferenceFor(RequestLocale.class, "getPreviousLocaleString", null, "java.lang.String"),
				null);
			propertyDescriptor.setBound(false);
			propertyDescriptor.setConstrained(false);
			propertyDescriptor.setPropertyEditorClass(null);
			propertyDescriptor.setExpert(false);
			propertyDescriptor.setHidden(false);
			propertyDescriptor.setShortDescription(mResourceBundle.getString("RequestLocale.previousLocaleString.shortDescription"));
			descriptorMap.put(propertyDescriptor.getName(),propertyDescriptor);
		} catch (Throwable e) {
			System.err.println("Error adding property descriptor atg.servlet.RequestLocale.previousLocaleString:");
			e.printStackTrace();
		}

		try {
			PropertyDescriptor propertyDescriptor = new PropertyDescriptor("capitalizedDisplayLanguage",
				methodReferenceFor(RequestLocale.class, "getCapitalizedDisplayLanguage", null, "java.lang.String"),
				null);
			propertyDescriptor.setBound(false);
			propertyDescriptor.setConstrained(false);
			propertyDescriptor.setPropertyEditorClass(null);
			propertyDescriptor.setExpert(false);
			propertyDescriptor.setHidden(true);
			descriptorMap.put(propertyDescriptor.getName(),propertyDescriptor);
		} catch (Throwable e) {
			System.err.println("Error adding property descriptor atg.servlet.RequestLocale.capitalizedDisplayLanguage:");
			e.printStackTrace();
		}

		try {
			// Read-write like acceptCharset. Both accessors use String, so the constructor's type
			// check passes when both methods resolve.
			PropertyDescriptor propertyDescriptor = new PropertyDescriptor("acceptLanguage",
				methodReferenceFor(RequestLocale.class, "getAcceptLanguage", null, "java.lang.String"),
				methodReferenceFor(RequestLocale.class, "setAcceptLanguage", new String[] {"java.lang.String"}, "void")
			);
			propertyDescriptor.setBound(false);
			propertyDescriptor.setConstrained(false);
			propertyDescriptor.setPropertyEditorClass(null);
			propertyDescriptor.setExpert(false);
			propertyDescriptor.setHidden(false);
			propertyDescriptor.setShortDescription(mResourceBundle.getString("RequestLocale.acceptLanguage.shortDescription"));
			descriptorMap.put(propertyDescriptor.getName(),propertyDescriptor);
		} catch (Throwable e) {
			System.err.println("Error adding property descriptor atg.servlet.RequestLocale.acceptLanguage:");
			e.printStackTrace();
		}

		try {
			PropertyDescriptor propertyDescriptor = new PropertyDescriptor("overrideRequestLocale",
				methodReferenceFor(RequestLocale.class, "getOverrideRequestLocale", null, "java.util.Locale"),
				null);
			propertyDescriptor.setBound(false);
			propertyDescriptor.setConstrained(false);
			propertyDescriptor.setPropertyEditorClass(null);
			propertyDescriptor.setExpert(false);
			propertyDescriptor.setHidden(false);
			propertyDescriptor.setShortDescription(mResourceBundle.getString("RequestLocale.overrideRequestLocale.shortDescription"));
			descriptorMap.put(propertyDescriptor.getName(),propertyDescriptor);
		} catch (Throwable e) {
			System.err.println("Error adding property descriptor atg.servlet.RequestLocale.overrideRequestLocale:");
			e.printStackTrace();
		}

		try {
			// Boolean property whose getter uses the get prefix. Because the read method is passed
			// in explicitly, no lookup for an is-prefixed accessor takes place.
			PropertyDescriptor propertyDescriptor = new PropertyDescriptor("detectHTTPHeaderChanges",
				methodReferenceFor(RequestLocale.class, "getDetectHTTPHeaderChanges", null, "boolean"),
				methodReferenceFor(RequestLocale.class, "setDetectHTTPHeaderChanges", new String[] {"boolean"}, "void")
			);
			propertyDescriptor.setBound(false);
			propertyDescriptor.setConstrained(false);
			propertyDescriptor.setPropertyEditorClass(null);
			propertyDescriptor.setExpert(false);
			propertyDescriptor.setHidden(false);
			propertyDescriptor.setShortDescription(mResourceBundle.getString("RequestLocale.detectHTTPHeaderChanges.shortDescription"));
			descriptorMap.put(propertyDescriptor.getName(),propertyDescriptor);
		} catch (Throwable e) {
			System.err.println("Error adding property descriptor atg.servlet.RequestLocale.detectHTTPHeaderChanges:");
			e.printStackTrace();
		}

		try {
			PropertyDescriptor propertyDescriptor = new PropertyDescriptor("acceptCharsetList",
				methodReferenceFor(RequestLocale.class, "getAcceptCharsetList", null, "java.lang.String[]"),
				null);
			propertyDescriptor.setBound(false);
			propertyDescriptor.setConstrained(false);
			propertyDescriptor.setPropertyEditorClass(null);
			propertyDescriptor.setExpert(false);
			propertyDescriptor.setHidden(false);
			propertyDescriptor.setShortDescription(mResourceBundle.getString("RequestLocale.acceptCharsetList.shortDescription"));
			descriptorMap.put(propertyDescriptor.getName(),propertyDescriptor);
		} catch (Throwable e) {
			System.err.println("Error adding property descriptor atg.servlet.RequestLocale.acceptCharsetList:");
			e.printStackTrace();
		}

		try {
			// Both accessors must use java.util.Locale for the constructor's type check to pass.
			PropertyDescriptor propertyDescriptor = new PropertyDescriptor("locale",
				methodReferenceFor(RequestLocale.class, "getLocale", null, "java.util.Locale"),
				methodReferenceFor(RequestLocale.class, "setLocale", new String[] {"java.util.Locale"}, "void")
			);
			propertyDescriptor.setBound(false);
			propertyDescriptor.setConstrained(false);
			propertyDescriptor.setPropertyEditorClass(null);
			propertyDescriptor.setExpert(false);
			propertyDescriptor.setHidden(false);
			propertyDescriptor.setShortDescription(mResourceBundle.getString("RequestLocale.locale.shortDescription"));
			descriptorMap.put(propertyDescriptor.getName(),propertyDescriptor);
		} catch (Throwable e) {
			System.err.println("Error adding property descriptor atg.servlet.RequestLocale.locale:");
			e.printStackTrace();
		}

		try {
			PropertyDescriptor propertyDescriptor = new PropertyDescriptor("defaultRequestLocaleName",
				methodReferenceFor(RequestLocale.class, "getDefaultRequestLocaleName", null, "java.lang.String"),
				methodReferenceFor(RequestLocale.class, "setDefaultRequestLocaleName", new String[] {"java.lang.String"}, "void")
			);
			propertyDescriptor.setBound(false);
			propertyDescriptor.setConstrained(false);
			propertyDescriptor.setPropertyEditorClass(null);
			propertyDescriptor.setExpert(false);
			propertyDescriptor.setHidden(false);
			propertyDescriptor.setShortDescription(mResourceBundle.getString("RequestLocale.defaultRequestLocaleName.shortDescription"));
			descriptorMap.put(propertyDescriptor.getName(),propertyDescriptor);
		} catch (Throwable e) {
			System.err.println("Error adding property descriptor atg.servlet.RequestLocale.defaultRequestLocaleName:");
			e.printStackTrace();
		}

		try {
			PropertyDescriptor propertyDescriptor = new PropertyDescriptor("localeString",
				methodReferenceFor(RequestLocale.class, "getLocaleString", null, "java.lang.String"),
				methodReferenceFor(RequestLocale.class, "setLocaleString", new String[] {"java.lang.String"}, "void")
			);
			propertyDescriptor.setBound(false);
			propertyDescriptor.setConstrained(false);
			propertyDescriptor.setPropertyEditorClass(null);
			propertyDescriptor.setExpert(false);
			propertyDescriptor.setHidden(false);
			propertyDescriptor.setShortDescription(mResourceBundle.getString("RequestLocale.localeString.shortDescription"));
			descriptorMap.put(propertyDescriptor.getName(),propertyDescriptor);
		} catch (Throwable e) {
			System.err.println("Error adding property descriptor atg.servlet.RequestLocale.localeString:");
			e.printStackTrace();
		}

		try {
			// Both accessors use String[], the same array type the method blocks registered for
			// these names.
			PropertyDescriptor propertyDescriptor = new PropertyDescriptor("validLocaleNames",
				methodReferenceFor(RequestLocale.class, "getValidLocaleNames", null, "java.lang.String[]"),
				methodReferenceFor(RequestLocale.class, "setValidLocaleNames", new String[] {"java.lang.String[]"}, "void")
			);
			propertyDescriptor.setBound(false);
			propertyDescriptor.setConstrained(false);
			propertyDescriptor.setPropertyEditorClass(null);
			propertyDescriptor.setExpert(false);
			propertyDescriptor.setHidden(false);
			propertyDescriptor.setShortDescription(mResourceBundle.getString("RequestLocale.validLocaleNames.shortDescription"));
			descriptorMap.put(propertyDescriptor.getName(),propertyDescriptor);
		} catch (Throwable e) {
			System.err.println("Error adding property descriptor atg.servlet.RequestLocale.validLocaleNames:");
			e.printStackTrace();
		}

		try {
			// Visible and described here as a property, while its setter is hidden as a bare
			// method above. Property descriptors and method descriptors each carry their own
			// flags.
			PropertyDescriptor propertyDescriptor = new PropertyDescriptor("originatingRequest",
				methodReferenceFor(RequestLocale.class, "getOriginatingRequest", null, "atg.servlet.DynamoHttpServletRequest"),
				methodReferenceFor(RequestLocale.class, "setOriginatingRequest", new String[] {"atg.servlet.DynamoHttpServletRequest"}, "void")
			);
			propertyDescriptor.setBound(false);
			propertyDescriptor.setConstrained(false);
			propertyDescriptor.setPropertyEditorClass(null);
			propertyDescriptor.setExpert(false);
			propertyDescriptor.setHidden(false);
			propertyDescriptor.setShortDescription(mResourceBundle.getString("RequestLocale.originatingRequest.shortDescription"));
			descriptorMap.put(propertyDescriptor.getName(),propertyDescriptor);
		} catch (Throwable e) {
			System.err.println("Error adding property descriptor atg.servlet.RequestLocale.originatingRequest:");
			e.printStackTrace();
		}

		try {
			PropertyDescriptor propertyDescriptor = new PropertyDescriptor("overrideRequestLocaleName",
				methodReferenceFor(RequestLocale.class, "getOverrideRequestLocaleName", null, "java.lang.String"),
				methodReferenceFor(RequestLocale.class, "setOverrideRequestLocaleName", new String[] {"java.lang.String"}, "void")
			);
			propertyDescriptor.setBound(false);
			propertyDescriptor.setConstrained(false);
			propertyDescriptor.setPropertyEditorClass(null);
			propertyDescriptor.setExpert(false);
			propertyDescriptor.setHidden(false);
			propertyDescriptor.setShortDescription(mResourceBundle.getString("RequestLocale.overrideRequestLocaleName.shortDescription"));
			descriptorMap.put(propertyDescriptor.getName(),propertyDescriptor);
		} catch (Throwable e) {
			System.err.println("Error adding property descriptor atg.servlet.RequestLocale.overrideRequestLocaleName:");
			e.printStackTrace();
		}

		try {
			// Read-only: this file registers no setter for either previous-locale property, only
			// getters.
			PropertyDescriptor propertyDescriptor = new PropertyDescriptor("previousLocale",
				methodReferenceFor(RequestLocale.class, "getPreviousLocale", null, "java.util.Locale"),
				null);
			propertyDescriptor.setBound(false);
			propertyDescriptor.setConstrained(false);
			propertyDescriptor.setPropertyEditorClass(null);
			propertyDescriptor.setExpert(false);
			propertyDescriptor.setHidden(false);
			propertyDescriptor.setShortDescription(mResourceBundle.getString("RequestLocale.previousLocale.shortDescription"));
			descriptorMap.put(propertyDescriptor.getName(),propertyDescriptor);
		} catch (Throwable e) {
			System.err.println("Error adding property descriptor atg.servlet.RequestLocale.previousLocale:");
			e.printStackTrace();
		}

		try {
			// Read-only, with a Locale array as its type, unlike the writable String-array
			// validLocaleNames property.
			PropertyDescriptor propertyDescriptor = new PropertyDescriptor("validLocales",
				methodReferenceFor(RequestLocale.class, "getValidLocales", null, "java.util.Locale[]"),
				null);
			propertyDescriptor.setBound(false);
			propertyDescriptor.setConstrained(false);
			propertyDescriptor.setPropertyEditorClass(null);
			propertyDescriptor.setExpert(false);
			propertyDescriptor.setHidden(false);
			propertyDescriptor.setShortDescription(mResourceBundle.getString("RequestLocale.validLocales.shortDescription"));
			descriptorMap.put(propertyDescriptor.getName(),propertyDescriptor);
		} catch (Throwable e) {
			System.err.println("Error adding property descriptor atg.servlet.RequestLocale.validLocales:");
			e.printStackTrace();
		}

		// The merged array becomes the value that getPropertyDescriptors returns from now on. As
		// with methods, failed entries are simply absent from it.
		propertyDescriptors = mergeSuperclassPropertyBeanInfos(RequestLocale.class, requestLocaleBeanInfo, descriptorMap);
	}

	/**
	 * Lazy: the first call builds the descriptor, and later calls return the cached static value
	 * without touching the bundle again.
	 */
	@Override
	public BeanDescriptor getBeanDescriptor() {
		if (beanDescriptor == null)
			generateBeanDescriptorData();
		return beanDescriptor;
	}

	/**
	 * Writes the static field through this, so every instance sees the new descriptor. Null makes
	 * the next getBeanDescriptor rebuild it.
	 */
	@Override
	public void setBeanDescriptor(BeanDescriptor beanDescriptor) {
		this.beanDescriptor = beanDescriptor;
	}

	/**
	 * Builds on first call and returns the cached array afterwards. The array consists only of
	 * what the superclass merge supplies.
	 */
	@Override
	public EventSetDescriptor[] getEventSetDescriptors() {
		if (eventSetDescriptors == null)
			generateEventSetDescriptorData();
		return eventSetDescriptors;
	}

	/**
	 * Replaces the shared array for every instance. Null triggers a rebuild on the next get.
	 */
	@Override
	public void setEventSetDescriptors(EventSetDescriptor[] eventSetDescriptors) {
		this.eventSetDescriptors = eventSetDescriptors;
	}

	/**
	 * Runs the long registration pass only once, while the field is null, and returns the cached
	 * array afterwards.
	 */
	@Override
	public MethodDescriptor[] getMethodDescriptors() {
		if (methodDescriptors == null)
			generateMethodDescriptorData();
		return methodDescriptors;
	}

	/**
	 * Replaces the shared array for every instance. Null triggers a rebuild on the next get.
	 */
	@Override
	public void setMethodDescriptors(MethodDescriptor[] methodDescriptors) {
		this.methodDescriptors = methodDescriptors;
	}

	/**
	 * Runs the registration pass only once, while the field is null, and returns the cached array
	 * afterwards.
	 */
	@Override
	public PropertyDescriptor[] getPropertyDescriptors() {
		if (propertyDescriptors == null)
			generatePropertyDescriptorData();
		return propertyDescriptors;
	}

	/**
	 * Replaces the shared array for every instance. Null triggers a rebuild on the next get.
	 */
	@Override
	public void setPropertyDescriptors(PropertyDescriptor[] propertyDescriptors) {
		this.propertyDescriptors = propertyDescriptors;
	}
}
