/*
 * Describes the Configuration component to the JavaBeans introspection API, supplying a bean
 * descriptor, method descriptors, property descriptors and event sets, with display text read from
 * a resource bundle. Each public getter checks a static cache field and, when it is null, runs the
 * matching generate method. That method builds descriptors in a local map and hands them, with the
 * Configuration class and a shared singleton, to an inherited merge helper whose result fills the
 * cache. All instances share the static caches. The bundle must be loaded before any getString
 * call, which is why each generate method starts by fetching the singleton.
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

public class ConfigurationBeanInfo extends GeneratedBeanInfo {
	public static String beanInfoGeneratorVersion = "$Id$";

	/**
	 * Single shared instance, created on first use by getConfigurationBeanInfo and passed to every
	 * merge helper as the target bean info.
	 */
	static ConfigurationBeanInfo mBeanInfo;
	/**
	 * Lazily filled caches shared by all instances: null means not built yet, so the matching
	 * getter regenerates whenever it finds null here.
	 */
	static BeanDescriptor beanDescriptor;
	static EventSetDescriptor[] eventSetDescriptors;
	static MethodDescriptor[] methodDescriptors;
	static PropertyDescriptor[] propertyDescriptors;
	/**
	 * Loaded once by _initResourceBundle and read directly by the generate methods, so it stays
	 * null until one of them has called getConfigurationBeanInfo.
	 */
	static ResourceBundle mResourceBundle;

	/**
	 * Synchronized so that concurrent first calls load the bundle only once, and later calls
	 * return the cached bundle. If the named bundle cannot be found, ResourceBundle.getBundle
	 * throws MissingResourceException, which no try block around these calls catches, so it
	 * reaches the public getter's caller.
	 */
	private static synchronized ResourceBundle _initResourceBundle() {
		if (mResourceBundle == null) {
			mResourceBundle = ResourceBundle.getBundle("atg.service.dynamo.DynamoBeanInfoResources");
		}

		return mResourceBundle;
	}

	/**
	 * Loads the bundle first, because every caller reads mResourceBundle right afterwards. It then
	 * returns the singleton, creating it on the first call.
	 */
	private ConfigurationBeanInfo getConfigurationBeanInfo() {
		_initResourceBundle();

		if(mBeanInfo == null) {
			mBeanInfo = new ConfigurationBeanInfo();
		}

		return mBeanInfo;
	}

	/**
	 * Builds a visible, non-expert descriptor for Configuration with a short description and an
	 * icon from the bundle, plus two category attributes, the feature category being an empty
	 * string.
	 */
	private void generateBeanDescriptorData() {
		ConfigurationBeanInfo beanInfo = getConfigurationBeanInfo();

		beanDescriptor = new BeanDescriptor(atg.service.dynamo.Configuration.class);
		beanDescriptor.setExpert(false);
		beanDescriptor.setHidden(false);
		// A missing key makes getString throw MissingResourceException, which is not caught here.
		// Because beanDescriptor was already assigned, a later getBeanDescriptor call returns that
		// partly filled descriptor instead of rebuilding it.
		beanDescriptor.setShortDescription(mResourceBundle.getString("Configuration.shortDescription"));
		beanDescriptor.setValue("functionalComponentCategory", "Configuration");
		beanDescriptor.setValue("featureComponentCategory", "");
		beanDescriptor.setValue("icon", mResourceBundle.getString("Configuration.icon"));

		// Writes through the singleton's setter, which assigns the same static field, so the
		// singleton holds the descriptor before the merge step runs.
		beanInfo.setBeanDescriptor(beanDescriptor);

		// Runs only after the descriptor is stored, so the merge helper receives a singleton that
		// already carries it.
		mergeSuperclassAttributeBeanInfos(atg.service.dynamo.Configuration.class, beanInfo);
	}

	private void generateEventSetDescriptorData() {
		ConfigurationBeanInfo beanInfo = getConfigurationBeanInfo();
		// Configuration adds no event sets of its own, so this map stays empty and the cached
		// array is whatever the merge helper returns for the class.
		ConcurrentHashMap<String, EventSetDescriptor> localMap =
			new ConcurrentHashMap<String, EventSetDescriptor>();


		eventSetDescriptors = mergeSuperclassEventSetBeanInfos(atg.service.dynamo.Configuration.class, beanInfo, localMap);
	}

	/**
	 * Builds one descriptor for each of the 14 listed Configuration methods, keyed by
	 * methodSignature of the reflected Method, so a second entry with the same signature would
	 * replace the first. Each entry sits in its own try block that catches Throwable. A missing
	 * method or bundle key prints to standard error and drops only that descriptor, and the rest
	 * still load.
	 */
	private void generateMethodDescriptorData() {
		ConfigurationBeanInfo beanInfo = getConfigurationBeanInfo();
		ConcurrentHashMap<String, MethodDescriptor> localMap =
			new ConcurrentHashMap<String, MethodDescriptor>();

		// getVersion()
		try {
			// Of the methods listed, only getVersion, getBuildNumber and doStartService stay
			// unhidden, and only those three look up a method description in the bundle.
			MethodDescriptor mDesc = new MethodDescriptor(
				methodReferenceFor(atg.service.dynamo.Configuration.class, "getVersion", null, null));
			mDesc.setExpert(false);
			mDesc.setHidden(false);
			mDesc.setShortDescription(mResourceBundle.getString("Configuration.getVersion.shortDescription"));
			localMap.put(methodSignature(mDesc.getMethod()), mDesc);
		}
		catch(Throwable t) {
			System.err.println("Error adding method descriptor atg.service.dynamo.Configuration.getVersion:");
			t.printStackTrace();
		}
	

		// getBuildNumber()
		try {
			MethodDescriptor mDesc = new MethodDescriptor(
				methodReferenceFor(atg.service.dynamo.Configuration.class, "getBuildNumber", null, null));
			mDesc.setExpert(false);
			mDesc.setHidden(false);
			mDesc.setShortDescription(mResourceBundle.getString("Configuration.getBuildNumber.shortDescription"));
			localMap.put(methodSignature(mDesc.getMethod()), mDesc);
		}
		catch(Throwable t) {
			System.err.println("Error adding method descriptor atg.service.dynamo.Configuration.getBuildNumber:");
			t.printStackTrace();
		}
	

		// setVersion(String)
		try {
			// A parameter descriptor here carries only the parameter name. Its position in the
			// array must match the type names passed to methodReferenceFor, one entry each here.
			ParameterDescriptor pd0 = new ParameterDescriptor();
			pd0.setName("pVersion");

			MethodDescriptor mDesc = new MethodDescriptor(
				methodReferenceFor(atg.service.dynamo.Configuration.class, "setVersion", new String[] {"java.lang.String"}, null),
				new ParameterDescriptor[] {pd0});
			mDesc.setExpert(false);
			// Hidden methods get no bundle description, so for most of them no key lookup can
			// fail.
			mDesc.setHidden(true);
			localMap.put(methodSignature(mDesc.getMethod()), mDesc);
		}
		catch(Throwable t) {
			System.err.println("Error adding method descriptor atg.service.dynamo.Configuration.setVersion:");
			t.printStackTrace();
		}
	

		// setCheckForBadSDK(boolean)
		try {
			ParameterDescriptor pd0 = new ParameterDescriptor();
			pd0.setName("pCheckForBadSDK");

			MethodDescriptor mDesc = new MethodDescriptor(
				methodReferenceFor(atg.service.dynamo.Configuration.class, "setCheckForBadSDK", new String[] {"boolean"}, null),
				new ParameterDescriptor[] {pd0});
			mDesc.setExpert(false);
			mDesc.setHidden(true);
			localMap.put(methodSignature(mDesc.getMethod()), mDesc);
		}
		catch(Throwable t) {
			System.err.println("Error adding method descriptor atg.service.dynamo.Configuration.setCheckForBadSDK:");
			t.printStackTrace();
		}
	

		// getCheckForBadSDK()
		try {
			MethodDescriptor mDesc = new MethodDescriptor(
				methodReferenceFor(atg.service.dynamo.Configuration.class, "getCheckForBadSDK", null, null));
			mDesc.setExpert(false);
			mDesc.setHidden(true);
			localMap.put(methodSignature(mDesc.getMethod()), mDesc);
		}
		catch(Throwable t) {
			System.err.println("Error adding method descriptor atg.service.dynamo.Configuration.getCheckForBadSDK:");
			t.printStackTrace();
		}
	

		// setMinimumVMVersions(Properties)
		try {
			ParameterDescriptor pd0 = new ParameterDescriptor();
			pd0.setName("pMinimumVMVersions");

			MethodDescriptor mDesc = new MethodDescriptor(
				methodReferenceFor(atg.service.dynamo.Configuration.class, "setMinimumVMVersions", new String[] {"java.util.Properties"}, null),
				new ParameterDescriptor[] {pd0});
			mDesc.setExpert(false);
			mDesc.setHidden(true);
			localMap.put(methodSignature(mDesc.getMethod()), mDesc);
		}
		catch(Throwable t) {
			System.err.println("Error adding method descriptor atg.service.dynamo.Configuration.setMinimumVMVersions:");
			t.printStackTrace();
		}
	

		// getMinimumVMVersions()
		try {
			MethodDescriptor mDesc = new MethodDescriptor(
				methodReferenceFor(atg.service.dynamo.Configuration.class, "getMinimumVMVersions", null, null));
			mDesc.setExpert(false);
			mDesc.setHidden(true);
			localMap.put(methodSignature(mDesc.getMethod()), mDesc);
		}
		catch(Throwable t) {
			System.err.println("Error adding method descriptor atg.service.dynamo.Configuration.getMinimumVMVersions:");
			t.printStackTrace();
		}
	

		// setRmiOverSSLEnabled(boolean)
		try {
			ParameterDescriptor pd0 = new ParameterDescriptor();
			pd0.setName("pRmiOverSSLEnabled");

			MethodDescriptor mDesc = new MethodDescriptor(
				methodReferenceFor(atg.service.dynamo.Configuration.class, "setRmiOverSSLEnabled", new String[] {"boolean"}, null),
				new ParameterDescriptor[] {pd0});
			mDesc.setExpert(false);
			mDesc.setHidden(true);
			localMap.put(methodSignature(mDesc.getMethod()), mDesc);
		}
		catch(Throwable t) {
			System.err.println("Error adding method descriptor atg.service.dynamo.Configuration.setRmiOverSSLEnabled:");
			t.printStackTrace();
		}
	

		// isRmiOverSSLEnabled()
		try {
			MethodDescriptor mDesc = new MethodDescriptor(
				methodReferenceFor(atg.service.dynamo.Configuration.class, "isRmiOverSSLEnabled", null, null));
			mDesc.setExpert(false);
			mDesc.setHidden(true);
			localMap.put(methodSignature(mDesc.getMethod()), mDesc);
		}
		catch(Throwable t) {
			System.err.println("Error adding method descriptor atg.service.dynamo.Configuration.isRmiOverSSLEnabled:");
			t.printStackTrace();
		}
	

		// isXssFiltering()
		try {
			MethodDescriptor mDesc = new MethodDescriptor(
				methodReferenceFor(atg.service.dynamo.Configuration.class, "isXssFiltering", null, null));
			mDesc.setExpert(false);
			mDesc.setHidden(true);
			localMap.put(methodSignature(mDesc.getMethod()), mDesc);
		}
		catch(Throwable t) {
			System.err.println("Error adding method descriptor atg.service.dynamo.Configuration.isXssFiltering:");
			t.printStackTrace();
		}
	

		// setXssFiltering(boolean)
		try {
			ParameterDescriptor pd0 = new ParameterDescriptor();
			pd0.setName("pXssFiltering");
			// The one hidden entry that reads bundle text, for its parameter. A missing key here
			// drops the whole setXssFiltering descriptor.
			pd0.setShortDescription(mResourceBundle.getString("Configuration.setXssFiltering.param0.shortDescription"));

			MethodDescriptor mDesc = new MethodDescriptor(
				methodReferenceFor(atg.service.dynamo.Configuration.class, "setXssFiltering", new String[] {"boolean"}, null),
				new ParameterDescriptor[] {pd0});
			mDesc.setExpert(false);
			mDesc.setHidden(true);
			localMap.put(methodSignature(mDesc.getMethod()), mDesc);
		}
		catch(Throwable t) {
			System.err.println("Error adding method descriptor atg.service.dynamo.Configuration.setXssFiltering:");
			t.printStackTrace();
		}
	

		// doStartService()
		try {
			MethodDescriptor mDesc = new MethodDescriptor(
				methodReferenceFor(atg.service.dynamo.Configuration.class, "doStartService", null, null));
			mDesc.setExpert(false);
			mDesc.setHidden(false);
			mDesc.setShortDescription(mResourceBundle.getString("Configuration.doStartService.shortDescription"));
			localMap.put(methodSignature(mDesc.getMethod()), mDesc);
		}
		catch(Throwable t) {
			System.err.println("Error adding method descriptor atg.service.dynamo.Configuration.doStartService:");
			t.printStackTrace();
		}
	

		// convertInetAddressToIPAddress(InetAddress)
		try {
			ParameterDescriptor pd0 = new ParameterDescriptor();
			pd0.setName("pAddress");

			MethodDescriptor mDesc = new MethodDescriptor(
				methodReferenceFor(atg.service.dynamo.Configuration.class, "convertInetAddressToIPAddress", new String[] {"java.net.InetAddress"}, null),
				new ParameterDescriptor[] {pd0});
			mDesc.setExpert(false);
			mDesc.setHidden(true);
			localMap.put(methodSignature(mDesc.getMethod()), mDesc);
		}
		catch(Throwable t) {
			System.err.println("Error adding method descriptor atg.service.dynamo.Configuration.convertInetAddressToIPAddress:");
			t.printStackTrace();
		}
	

		// main(String[])
		try {
			ParameterDescriptor pd0 = new ParameterDescriptor();
			pd0.setName("pArgs");

			// Parameter types are named as strings, including the array form java.lang.String[]
			// for main.
			MethodDescriptor mDesc = new MethodDescriptor(
				methodReferenceFor(atg.service.dynamo.Configuration.class, "main", new String[] {"java.lang.String[]"}, null),
				new ParameterDescriptor[] {pd0});
			mDesc.setExpert(false);
			mDesc.setHidden(true);
			localMap.put(methodSignature(mDesc.getMethod()), mDesc);
		}
		catch(Throwable t) {
			System.err.println("Error adding method descriptor atg.service.dynamo.Configuration.main:");
			t.printStackTrace();
		}
	

		// The merged result, not localMap alone, becomes the cache. Descriptors whose try block
		// failed above are not in the local map handed to the merge.
		methodDescriptors = mergeSuperclassMethodBeanInfos(atg.service.dynamo.Configuration.class, beanInfo, localMap);

	}

	/**
	 * Six properties, each keyed by its name. Read and write methods are found through
	 * methodReferenceFor with a fourth argument naming the accessor's type. Any failure is printed
	 * and skipped, the same as in the method section.
	 */
	private void generatePropertyDescriptorData() {
		ConfigurationBeanInfo beanInfo = getConfigurationBeanInfo();
		ConcurrentHashMap<String, PropertyDescriptor> localMap =
			new ConcurrentHashMap<String, PropertyDescriptor>();

		// property xssFiltering
		try {
			// The boolean getters use the is prefix here and for rmiOverSSLEnabled but get for
			// checkForBadSDK. JavaBeans accepts both forms for a boolean read method.
			PropertyDescriptor pDescriptor = new PropertyDescriptor("xssFiltering",
				methodReferenceFor(atg.service.dynamo.Configuration.class, "isXssFiltering", null, "boolean"),
				methodReferenceFor(atg.service.dynamo.Configuration.class, "setXssFiltering", new String[] {"boolean"}, "void"));
			// Not bound or constrained, so tools do not expect change-listener support. A null
			// editor class leaves editor choice to the default PropertyEditorManager lookup.
			pDescriptor.setBound(false);
			pDescriptor.setConstrained(false);
			pDescriptor.setPropertyEditorClass(null);
			pDescriptor.setExpert(false);
			pDescriptor.setHidden(true);
			localMap.put(pDescriptor.getName(), pDescriptor);
		}
		catch(Throwable t) {
			System.err.println("Error adding property descriptor atg.service.dynamo.Configuration.xssFiltering:");
			t.printStackTrace();
		}
	

		// property buildNumber
		try {
			// The write method is null, which makes buildNumber read-only. PropertyDescriptor
			// accepts this as long as the read method is present.
			PropertyDescriptor pDescriptor = new PropertyDescriptor("buildNumber",
				methodReferenceFor(atg.service.dynamo.Configuration.class, "getBuildNumber", null, "java.lang.String"),
			null);
			pDescriptor.setBound(false);
			pDescriptor.setConstrained(false);
			pDescriptor.setPropertyEditorClass(null);
			pDescriptor.setExpert(false);
			pDescriptor.setHidden(false);
			// Only buildNumber and version are visible, and only they read a property description
			// from the bundle.
			pDescriptor.setShortDescription(mResourceBundle.getString("Configuration.buildNumber.shortDescription"));
			localMap.put(pDescriptor.getName(), pDescriptor);
		}
		catch(Throwable t) {
			System.err.println("Error adding property descriptor atg.service.dynamo.Configuration.buildNumber:");
			t.printStackTrace();
		}
	

		// property version
		try {
			PropertyDescriptor pDescriptor = new PropertyDescriptor("version",
				methodReferenceFor(atg.service.dynamo.Configuration.class, "getVersion", null, "java.lang.String"),
				methodReferenceFor(atg.service.dynamo.Configuration.class, "setVersion", new String[] {"java.lang.String"}, "void"));
			pDescriptor.setBound(false);
			pDescriptor.setConstrained(false);
			pDescriptor.setPropertyEditorClass(null);
			pDescriptor.setExpert(false);
			pDescriptor.setHidden(false);
			pDescriptor.setShortDescription(mResourceBundle.getString("Configuration.version.shortDescription"));
			localMap.put(pDescriptor.getName(), pDescriptor);
		}
		catch(Throwable t) {
			System.err.println("Error adding property descriptor atg.service.dynamo.Configuration.version:");
			t.printStackTrace();
		}
	

		// property minimumVMVersions
		try {
			PropertyDescriptor pDescriptor = new PropertyDescriptor("minimumVMVersions",
				methodReferenceFor(atg.service.dynamo.Configuration.class, "getMinimumVMVersions", null, "java.util.Properties"),
				methodReferenceFor(atg.service.dynamo.Configuration.class, "setMinimumVMVersions", new String[] {"java.util.Properties"}, "void"));
			pDescriptor.setBound(false);
			pDescriptor.setConstrained(false);
			pDescriptor.setPropertyEditorClass(null);
			pDescriptor.setExpert(false);
			pDescriptor.setHidden(true);
			localMap.put(pDescriptor.getName(), pDescriptor);
		}
		catch(Throwable t) {
			System.err.println("Error adding property descriptor atg.service.dynamo.Configuration.minimumVMVersions:");
			t.printStackTrace();
		}
	

		// property checkForBadSDK
		try {
			PropertyDescriptor pDescriptor = new PropertyDescriptor("checkForBadSDK",
				methodReferenceFor(atg.service.dynamo.Configuration.class, "getCheckForBadSDK", null, "boolean"),
				methodReferenceFor(atg.service.dynamo.Configuration.class, "setCheckForBadSDK", new String[] {"boolean"}, "void"));
			pDescriptor.setBound(false);
			pDescriptor.setConstrained(false);
			pDescriptor.setPropertyEditorClass(null);
			pDescriptor.setExpert(false);
			pDescriptor.setHidden(true);
			localMap.put(pDescriptor.getName(), pDescriptor);
		}
		catch(Throwable t) {
			System.err.println("Error adding property descriptor atg.service.dynamo.Configuration.checkForBadSDK:");
			t.printStackTrace();
		}
	

		// property rmiOverSSLEnabled
		try {
			PropertyDescriptor pDescriptor = new PropertyDescriptor("rmiOverSSLEnabled",
				methodReferenceFor(atg.service.dynamo.Configuration.class, "isRmiOverSSLEnabled", null, "boolean"),
				methodReferenceFor(atg.service.dynamo.Configuration.class, "setRmiOverSSLEnabled", new String[] {"boolean"}, "void"));
			pDescriptor.setBound(false);
			pDescriptor.setConstrained(false);
			pDescriptor.setPropertyEditorClass(null);
			pDescriptor.setExpert(false);
			pDescriptor.setHidden(true);
			localMap.put(pDescriptor.getName(), pDescriptor);
		}
		catch(Throwable t) {
			System.err.println("Error adding property descriptor atg.service.dynamo.Configuration.rmiOverSSLEnabled:");
			t.printStackTrace();
		}
	

		// Like the other caches, this one is assigned only after every entry has been tried, so a
		// property that failed to build is simply missing from the array.
		propertyDescriptors = mergeSuperclassPropertyBeanInfos(atg.service.dynamo.Configuration.class, beanInfo, localMap);

	}


	/**
	 * Builds on the first call, or after the cache was set to null. The cache is static, so every
	 * instance returns the same descriptor.
	 */
	public BeanDescriptor getBeanDescriptor() {
		if(beanDescriptor == null) { generateBeanDescriptorData(); }
		return beanDescriptor;
	}

	/**
	 * Replaces the shared descriptor for all instances. Passing null makes the next
	 * getBeanDescriptor call rebuild it.
	 */
	public void setBeanDescriptor(BeanDescriptor pb) {
		beanDescriptor = pb;
	}

	/**
	 * Returns whatever the merge produced, because Configuration contributes no event sets
	 * locally.
	 */
	public EventSetDescriptor[] getEventSetDescriptors() {
		if(eventSetDescriptors == null) { generateEventSetDescriptorData(); }
		return eventSetDescriptors;
	}

	/**
	 * Shared across instances. Setting null forces the event-set merge to run again on the next
	 * get.
	 */
	public void setEventSetDescriptors(EventSetDescriptor[] pesd) {
		eventSetDescriptors = pesd;
	}

	/**
	 * The first call triggers all 14 reflective lookups, and later calls return the cached array
	 * until it is reset.
	 */
	public MethodDescriptor[] getMethodDescriptors() {
		if(methodDescriptors == null) { generateMethodDescriptorData(); }
		return methodDescriptors;
	}

	/**
	 * Overrides the cached method descriptors for every instance. Null triggers regeneration on
	 * the next get.
	 */
	public void setMethodDescriptors(MethodDescriptor[] pmd) {
		methodDescriptors = pmd;
	}

	/**
	 * Builds the six local property descriptors plus whatever the merge adds, once, then serves
	 * the cached array.
	 */
	public PropertyDescriptor[] getPropertyDescriptors() {
		if(propertyDescriptors == null) { generatePropertyDescriptorData(); }
		return propertyDescriptors;
	}

	/**
	 * Overrides the shared property array. Null causes a rebuild on the next
	 * getPropertyDescriptors call.
	 */
	public void setPropertyDescriptors(PropertyDescriptor[] ppd) {
		propertyDescriptors = ppd;
	}

}
