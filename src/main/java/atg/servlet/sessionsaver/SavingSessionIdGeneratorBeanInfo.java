/*
 * Supplies JavaBeans introspection metadata for SavingSessionIdGenerator: its bean descriptor,
 * method descriptors, property descriptors and event sets, each merged with what the inherited
 * GeneratedBeanInfo helpers gather from superclasses. Each public getter builds its array on first
 * use, only while the matching static field is null, so every instance shares one cached result
 * per kind. Every generate method first calls getSavingSessionIdGeneratorBeanInfo, which loads the
 * resource bundle for short descriptions and creates the shared instance passed to the merge
 * helpers. A descriptor that fails to build is printed to standard error and left out, while the
 * rest are still merged.
 */
package atg.servlet.sessionsaver;

import atg.beaninfo.GeneratedBeanInfo;

import java.beans.BeanDescriptor;
import java.beans.EventSetDescriptor;
import java.beans.MethodDescriptor;
import java.beans.ParameterDescriptor;
import java.beans.PropertyDescriptor;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.concurrent.ConcurrentHashMap;

public class SavingSessionIdGeneratorBeanInfo extends GeneratedBeanInfo {
	public static String beanInfoGeneratorVersion = "$Id$";
	/**
	 * Shared instance handed to the merge helpers and to setBeanDescriptor; created on the first
	 * generate call and reused by later ones.
	 */
	static SavingSessionIdGeneratorBeanInfo mBeanInfo;
	/**
	 * These four caches are static, with null meaning not yet built: each getter regenerates while
	 * its field is null, and each setter writes straight into it, so a value set through any
	 * instance is seen by all.
	 */
	static BeanDescriptor beanDescriptor;
	static EventSetDescriptor[] eventSetDescriptors;
	static MethodDescriptor[] methodDescriptors;
	static PropertyDescriptor[] propertyDescriptors;
	/**
	 * Null until _initResourceBundle runs; the generate methods read this field directly, so it
	 * must be loaded before their first getString call.
	 */
	static ResourceBundle mResourceBundle;
	
	/**
	 * Synchronized so that concurrent first callers load the bundle once, and later calls return
	 * the cached bundle. If the bundle is not found, ResourceBundle.getBundle throws
	 * MissingResourceException, which reaches the generate method that called in, since its call
	 * here sits outside any try block.
	 */
	private static synchronized ResourceBundle _initResourceBundle() {
		if (mResourceBundle == null) {
			mResourceBundle = ResourceBundle.getBundle("atg.servlet.sessionsaver.SessionsaverBeanInfoResources");
		}
		return mResourceBundle;
	}
	
	private SavingSessionIdGeneratorBeanInfo getSavingSessionIdGeneratorBeanInfo() {
		// Loading the bundle first is what makes mResourceBundle non-null by the time the generate
		// methods call getString on it.
		_initResourceBundle();
		if (mBeanInfo == null) {
			mBeanInfo = new SavingSessionIdGeneratorBeanInfo();
		}
		return mBeanInfo;
	}
	
	private void generateBeanDescriptorData() {
		SavingSessionIdGeneratorBeanInfo savingsessionidgeneratorbeaninfo = getSavingSessionIdGeneratorBeanInfo();
		
		// The descriptor for SavingSessionIdGenerator itself is stored through setBeanDescriptor,
		// which writes the static field, before the superclass attributes are merged into the
		// shared instance.
		beanDescriptor = new BeanDescriptor(SavingSessionIdGenerator.class);
		savingsessionidgeneratorbeaninfo.setBeanDescriptor(beanDescriptor);
		
		mergeSuperclassAttributeBeanInfos(SavingSessionIdGenerator.class, savingsessionidgeneratorbeaninfo);
	}
	
	private void generateEventSetDescriptorData() {
		SavingSessionIdGeneratorBeanInfo savingsessionidgeneratorbeaninfo = getSavingSessionIdGeneratorBeanInfo();
				
		// The class declares no event sets of its own, so this map stays empty and the array comes
		// only from mergeSuperclassEventSetBeanInfos.
		Map<String, EventSetDescriptor> methodToEventSetDescriptor = new ConcurrentHashMap<String, EventSetDescriptor>();
		
		eventSetDescriptors = mergeSuperclassEventSetBeanInfos(SavingSessionIdGenerator.class,
															   savingsessionidgeneratorbeaninfo,
															   methodToEventSetDescriptor);
	}
	
	/**
	 * Builds ten method descriptors, a getter and a setter for each of five properties, each in
	 * its own try block. A missing method or a missing bundle key therefore drops only that one
	 * descriptor, and the rest still reach the merge at the end.
	 */
	private void generateMethodDescriptorData() {
		SavingSessionIdGeneratorBeanInfo savingsessionidgeneratorbeaninfo = getSavingSessionIdGeneratorBeanInfo();
		MethodDescriptor methoddescriptor;
		// Keyed by the string methodSignature returns for the resolved Method; put replaces an
		// earlier entry with the same key, so duplicates keep only the later descriptor.
		Map<String, MethodDescriptor> methodToMethodDescriptor = new ConcurrentHashMap<String, MethodDescriptor>();
		ParameterDescriptor[] parameterDescriptors;
		ParameterDescriptor parameterDescriptor;
		
		try {
			// Getters are resolved with null parameter types and a null return type name. Visible
			// getters read a short description from the bundle under the key
			// SavingSessionIdGenerator.<method>.shortDescription.
			methoddescriptor = new MethodDescriptor(methodReferenceFor(SavingSessionIdGenerator.class,
					                                                   "getEnabled", null, null));
			methoddescriptor.setExpert(false);
			methoddescriptor.setHidden(false);
			// If this key is absent, getString throws MissingResourceException; the catch below
			// prints it, and no getEnabled descriptor is added at all.
			methoddescriptor.setShortDescription(mResourceBundle.getString("SavingSessionIdGenerator.getEnabled.shortDescription"));
			methodToMethodDescriptor.put(methodSignature(methoddescriptor.getMethod()), methoddescriptor);
		} catch (Throwable e) {
			System.err.println("Error adding method descriptor atg.servlet.sessionsaver.SavingSessionIdGenerator.getEnabled:");
			e.printStackTrace();
		}

		try {
			// Each setter descriptor carries one ParameterDescriptor that names the argument. The
			// parameter type goes to methodReferenceFor as a type name string, here boolean.
			parameterDescriptors = new ParameterDescriptor[1];

			parameterDescriptor = new ParameterDescriptor();
			parameterDescriptor.setName("pEnabled");
			parameterDescriptors[0] = parameterDescriptor;
			methoddescriptor = new MethodDescriptor(methodReferenceFor(SavingSessionIdGenerator.class,
					                                                   "setEnabled", new String[] { "boolean" }, null), parameterDescriptors);
			methoddescriptor.setExpert(false);
			// Setters are marked hidden and get no short description, so the getter is the visible
			// entry for each of these properties.
			methoddescriptor.setHidden(true);
			methodToMethodDescriptor.put(methodSignature(methoddescriptor.getMethod()), methoddescriptor);
		} catch(Throwable e) {
			System.err.println("Error adding method descriptor atg.servlet.sessionsaver.SavingSessionIdGenerator.setEnabled:");
			e.printStackTrace();
		}

		try {
			methoddescriptor = new MethodDescriptor(methodReferenceFor(SavingSessionIdGenerator.class,
					                                                   "getDictionaryServerAddress", null, null));
			methoddescriptor.setExpert(false);
			methoddescriptor.setHidden(false);
			methoddescriptor.setShortDescription(mResourceBundle.getString("SavingSessionIdGenerator.getDictionaryServerAddress.shortDescription"));
			methodToMethodDescriptor.put(methodSignature(methoddescriptor.getMethod()), methoddescriptor);
		} catch (Throwable e) {
			System.err.println("Error adding method descriptor atg.servlet.sessionsaver.SavingSessionIdGenerator.getDictionaryServerAddress:");
			e.printStackTrace();
		}

		try {
			parameterDescriptors = new ParameterDescriptor[1];

			parameterDescriptor = new ParameterDescriptor();
			parameterDescriptor.setName("pDictionaryServerAddress");
			parameterDescriptors[0] = parameterDescriptor;
			methoddescriptor = new MethodDescriptor(methodReferenceFor(SavingSessionIdGenerator.class,
					                                                   "setDictionaryServerAddress", new String[] { "java.net.InetAddress" }, null), parameterDescriptors);
			methoddescriptor.setExpert(false);
			methoddescriptor.setHidden(true);
			methodToMethodDescriptor.put(methodSignature(methoddescriptor.getMethod()), methoddescriptor);
		} catch(Throwable e) {
			System.err.println("Error adding method descriptor atg.servlet.sessionsaver.SavingSessionIdGenerator.setDictionaryServerAddress:");
			e.printStackTrace();
		}

		try {
			methoddescriptor = new MethodDescriptor(methodReferenceFor(SavingSessionIdGenerator.class,
					                                                   "getDictionaryServerPort", null, null));
			methoddescriptor.setExpert(false);
			methoddescriptor.setHidden(false);
			methoddescriptor.setShortDescription(mResourceBundle.getString("SavingSessionIdGenerator.getDictionaryServerPort.shortDescription"));
			methodToMethodDescriptor.put(methodSignature(methoddescriptor.getMethod()), methoddescriptor);
		} catch (Throwable e) {
			System.err.println("Error adding method descriptor atg.servlet.sessionsaver.SavingSessionIdGenerator.getDictionaryServerPort:");
			e.printStackTrace();
		}

		try {
			parameterDescriptors = new ParameterDescriptor[1];

			parameterDescriptor = new ParameterDescriptor();
			parameterDescriptor.setName("pDictionaryServerPort");
			parameterDescriptors[0] = parameterDescriptor;
			methoddescriptor = new MethodDescriptor(methodReferenceFor(SavingSessionIdGenerator.class,
					                                                   "setDictionaryServerPort", new String[] { "int" }, null), parameterDescriptors);
			methoddescriptor.setExpert(false);
			methoddescriptor.setHidden(true);
			methodToMethodDescriptor.put(methodSignature(methoddescriptor.getMethod()), methoddescriptor);
		} catch(Throwable e) {
			System.err.println("Error adding method descriptor atg.servlet.sessionsaver.SavingSessionIdGenerator.setDictionaryServerPort:");
			e.printStackTrace();
		}

		try {
			parameterDescriptors = new ParameterDescriptor[1];

			parameterDescriptor = new ParameterDescriptor();
			parameterDescriptor.setName("pDictionaryServerId");
			parameterDescriptors[0] = parameterDescriptor;
			// An array parameter type is written with brackets, as byte[].
			methoddescriptor = new MethodDescriptor(methodReferenceFor(SavingSessionIdGenerator.class,
					                                                   "setDictionaryServerId", new String[] { "byte[]" }, null), parameterDescriptors);
			methoddescriptor.setExpert(false);
			methoddescriptor.setHidden(true);
			methodToMethodDescriptor.put(methodSignature(methoddescriptor.getMethod()), methoddescriptor);
		} catch(Throwable e) {
			System.err.println("Error adding method descriptor atg.servlet.sessionsaver.SavingSessionIdGenerator.setDictionaryServerId:");
			e.printStackTrace();
		}

		try {
			methoddescriptor = new MethodDescriptor(methodReferenceFor(SavingSessionIdGenerator.class,
					                                                   "getDictionaryServerId", null, null));
			methoddescriptor.setExpert(false);
			// Unlike the getters above, getDictionaryServerId is hidden and does no bundle lookup,
			// matching its hidden dictionaryServerId property below.
			methoddescriptor.setHidden(true);
			methodToMethodDescriptor.put(methodSignature(methoddescriptor.getMethod()), methoddescriptor);
		} catch (Throwable e) {
			System.err.println("Error adding method descriptor atg.servlet.sessionsaver.SavingSessionIdGenerator.getDictionaryServerId:");
			e.printStackTrace();
		}

		try {
			parameterDescriptors = new ParameterDescriptor[1];

			parameterDescriptor = new ParameterDescriptor();
			parameterDescriptor.setName("pUseDictionaryServerId");
			parameterDescriptors[0] = parameterDescriptor;
			methoddescriptor = new MethodDescriptor(methodReferenceFor(SavingSessionIdGenerator.class,
					                                                   "setUseDictionaryServerId", new String[] { "boolean" }, null), parameterDescriptors);
			methoddescriptor.setExpert(false);
			methoddescriptor.setHidden(true);
			methodToMethodDescriptor.put(methodSignature(methoddescriptor.getMethod()), methoddescriptor);
		} catch(Throwable e) {
			System.err.println("Error adding method descriptor atg.servlet.sessionsaver.SavingSessionIdGenerator.setUseDictionaryServerId:");
			e.printStackTrace();
		}

		try {
			methoddescriptor = new MethodDescriptor(methodReferenceFor(SavingSessionIdGenerator.class,
					                                                   "isUseDictionaryServerId", null, null));
			methoddescriptor.setExpert(false);
			methoddescriptor.setHidden(true);
			methodToMethodDescriptor.put(methodSignature(methoddescriptor.getMethod()), methoddescriptor);
		} catch (Throwable e) {
			System.err.println("Error adding method descriptor atg.servlet.sessionsaver.SavingSessionIdGenerator.isUseDictionaryServerId:");
			e.printStackTrace();
		}

		// The merged array becomes the cached methodDescriptors. Because each try block swallows
		// its failure, it can lack some of this class's own methods without any exception reaching
		// the caller.
		methodDescriptors = mergeSuperclassMethodBeanInfos(SavingSessionIdGenerator.class,
														   savingsessionidgeneratorbeaninfo,
														   methodToMethodDescriptor);
	}
	
	/**
	 * Builds five property descriptors, each from an explicit getter and setter, then merges them
	 * with superclass properties. Failures are handled per property, as in the method descriptors.
	 */
	private void generatePropertyDescriptorData() {
		SavingSessionIdGeneratorBeanInfo savingsessionidgeneratorbeaninfo = getSavingSessionIdGeneratorBeanInfo();
		PropertyDescriptor propertyDescriptor;
		Map<String, PropertyDescriptor> nameToPropertyDescriptor = new ConcurrentHashMap<String, PropertyDescriptor>();
		
		try {
			// Here methodReferenceFor also gets the expected return type name: byte[] for the
			// getter and void for the setter. The PropertyDescriptor constructor throws
			// IntrospectionException if the getter's return type and the setter's parameter type
			// do not agree, and the catch then drops this property.
			propertyDescriptor = new PropertyDescriptor("dictionaryServerId",
					                                    methodReferenceFor(SavingSessionIdGenerator.class,
					                                    		           "getDictionaryServerId", null, "byte[]"),
					                                    methodReferenceFor(SavingSessionIdGenerator.class,
					                                    		           "setDictionaryServerId", new String[] { "byte[]" }, "void"));
			// Neither bound nor constrained, so no change or veto events are declared for the
			// property; a null editor class sets no custom property editor.
			propertyDescriptor.setBound(false);
			propertyDescriptor.setConstrained(false);
			propertyDescriptor.setPropertyEditorClass(null);
			propertyDescriptor.setExpert(false);
			propertyDescriptor.setHidden(true);
			// Keyed by property name, so a later descriptor with the same name would replace this
			// one.
			nameToPropertyDescriptor.put(propertyDescriptor.getName(), propertyDescriptor);
		} catch (Throwable e) {
			System.err.println("Error adding property descriptor atg.servlet.sessionsaver.SavingSessionIdGenerator.dictionaryServerId:");
			e.printStackTrace();
		}

		try {
			propertyDescriptor = new PropertyDescriptor("enabled",
														methodReferenceFor(SavingSessionIdGenerator.class,
																	       "getEnabled", null, "boolean"),
														methodReferenceFor(SavingSessionIdGenerator.class,
																           "setEnabled", new String[] { "boolean" }, "void"));
			propertyDescriptor.setBound(false);
			propertyDescriptor.setConstrained(false);
			propertyDescriptor.setPropertyEditorClass(null);
			propertyDescriptor.setExpert(false);
			propertyDescriptor.setHidden(false);
			// Only the three visible properties (enabled, dictionaryServerPort and
			// dictionaryServerAddress) read a short description from the bundle, under
			// SavingSessionIdGenerator.<property>.shortDescription.
			propertyDescriptor.setShortDescription(mResourceBundle.getString("SavingSessionIdGenerator.enabled.shortDescription"));
			nameToPropertyDescriptor.put(propertyDescriptor.getName(), propertyDescriptor);
		} catch (Throwable e) {
			System.err.println("Error adding property descriptor atg.servlet.sessionsaver.SavingSessionIdGenerator.enabled:");
			e.printStackTrace();
		}

		try {
			propertyDescriptor = new PropertyDescriptor("dictionaryServerPort",
														methodReferenceFor(SavingSessionIdGenerator.class,
																	       "getDictionaryServerPort", null, "int"),
														methodReferenceFor(SavingSessionIdGenerator.class,
																	       "setDictionaryServerPort", new String[] { "int" }, "void"));
			propertyDescriptor.setBound(false);
			propertyDescriptor.setConstrained(false);
			propertyDescriptor.setPropertyEditorClass(null);
			propertyDescriptor.setExpert(false);
			propertyDescriptor.setHidden(false);
			propertyDescriptor.setShortDescription(mResourceBundle.getString("SavingSessionIdGenerator.dictionaryServerPort.shortDescription"));
			nameToPropertyDescriptor.put(propertyDescriptor.getName(), propertyDescriptor);
		} catch (Throwable e) {
			System.err.println("Error adding property descriptor atg.servlet.sessionsaver.SavingSessionIdGenerator.dictionaryServerPort:");
			e.printStackTrace();
		}

		try {
			// For a boolean property, PropertyDescriptor accepts an is-prefixed read method such
			// as isUseDictionaryServerId.
			propertyDescriptor = new PropertyDescriptor("useDictionaryServerId",
					                                    methodReferenceFor(SavingSessionIdGenerator.class,
					                                    		           "isUseDictionaryServerId", null, "boolean"),
					                                    methodReferenceFor(SavingSessionIdGenerator.class,
					                                    		           "setUseDictionaryServerId", new String[] { "boolean" }, "void"));
			propertyDescriptor.setBound(false);
			propertyDescriptor.setConstrained(false);
			propertyDescriptor.setPropertyEditorClass(null);
			propertyDescriptor.setExpert(false);
			propertyDescriptor.setHidden(true);
			nameToPropertyDescriptor.put(propertyDescriptor.getName(), propertyDescriptor);
		} catch (Throwable e) {
			System.err.println("Error adding property descriptor atg.servlet.sessionsaver.SavingSessionIdGenerator.useDictionaryServerId:");
			e.printStackTrace();
		}

		try {
			propertyDescriptor = new PropertyDescriptor("dictionaryServerAddress",
					                                    methodReferenceFor(SavingSessionIdGenerator.class,
					                                    		           "getDictionaryServerAddress", null, "java.net.InetAddress"),
					                                    methodReferenceFor(SavingSessionIdGenerator.class,
					                                    		           "setDictionaryServerAddress", new String[] { "java.net.InetAddress" }, "void"));
			propertyDescriptor.setBound(false);
			propertyDescriptor.setConstrained(false);
			propertyDescriptor.setPropertyEditorClass(null);
			propertyDescriptor.setExpert(false);
			propertyDescriptor.setHidden(false);
			propertyDescriptor.setShortDescription(mResourceBundle.getString("SavingSessionIdGenerator.dictionaryServerAddress.shortDescription"));
			nameToPropertyDescriptor.put(propertyDescriptor.getName(), propertyDescriptor);
		} catch (Throwable e) {
			System.err.println("Error adding property descriptor atg.servlet.sessionsaver.SavingSessionIdGenerator.dictionaryServerAddress:");
			e.printStackTrace();
		}
				
		// The merged array replaces the static cache, which is what the getter returns from then
		// on.
		propertyDescriptors = mergeSuperclassPropertyBeanInfos(SavingSessionIdGenerator.class,
															   savingsessionidgeneratorbeaninfo,
															   nameToPropertyDescriptor);
	}
	
	@Override
	public BeanDescriptor getBeanDescriptor() {
		// Generation runs only while the static field is null, so a later setBeanDescriptor(null)
		// makes the next call rebuild the descriptor.
		if (beanDescriptor == null) {
			generateBeanDescriptorData();
		}
		return beanDescriptor;
	}
	
	@Override
	public void setBeanDescriptor(BeanDescriptor pBeanDescriptor) {
		// Writes the static field rather than per-instance state; generateBeanDescriptorData
		// relies on this when it calls this setter on the shared instance.
		SavingSessionIdGeneratorBeanInfo.beanDescriptor = pBeanDescriptor;
	}
	
	@Override
	public EventSetDescriptor[] getEventSetDescriptors() {
		// The first call builds the merged event sets; later calls return the cached array until a
		// setter replaces it.
		if (eventSetDescriptors == null) {
			generateEventSetDescriptorData();
		}
		return eventSetDescriptors;
	}
	
	@Override
	public void setEventSetDescriptors(EventSetDescriptor[] pEventSetDescriptors) {
		// Replaces the shared cache for every instance; passing null makes the next
		// getEventSetDescriptors call regenerate.
		SavingSessionIdGeneratorBeanInfo.eventSetDescriptors = pEventSetDescriptors;
	}
	
	@Override
	public MethodDescriptor[] getMethodDescriptors() {
		// Regenerates while the static cache is null, so the ten try blocks and the superclass
		// merge run again after setMethodDescriptors(null).
		if (methodDescriptors == null) {
			generateMethodDescriptorData();
		}
		return methodDescriptors;
	}
	
	@Override
	public void setMethodDescriptors(MethodDescriptor[] pMethodDescriptors) {
		// Assigns the same static cache that getMethodDescriptors reads, even without the
		// class-name qualifier the other setters use.
		methodDescriptors = pMethodDescriptors;
	}
		
	@Override
	public PropertyDescriptor[] getPropertyDescriptors() {
		// On the first call this runs generatePropertyDescriptorData, which also loads the
		// resource bundle if no earlier getter has done so.
		if (propertyDescriptors == null) {
			generatePropertyDescriptorData();
		}
		return propertyDescriptors;
	}
	
	@Override
	public void setPropertyDescriptors(PropertyDescriptor[] pPropertyDescriptors) {
		// Replaces the shared property cache, and a null value here causes a rebuild on the next
		// getPropertyDescriptors call.
		SavingSessionIdGeneratorBeanInfo.propertyDescriptors = pPropertyDescriptors;
	}	
}
