/*
 * Supplies JavaBeans introspection metadata for ContentIndex: a bean descriptor, event set
 * descriptors, method descriptors and property descriptors. Each public getter checks its static
 * field and, when it is null, runs the matching generate method. That method fetches the shared
 * instance through getContentIndexBeanInfo, builds descriptors into a map, and passes the map with
 * ContentIndex.class to a merge helper inherited from GeneratedBeanInfo, storing what comes back.
 * All descriptor fields are static, so every instance sees the same arrays, and a setter called on
 * any instance changes them for all. getContentIndexBeanInfo loads the resource bundle before any
 * generate step reads localized descriptions from it.
 */
package atg.repository.content;

import atg.beaninfo.GeneratedBeanInfo;

import java.beans.BeanDescriptor;
import java.beans.EventSetDescriptor;
import java.beans.MethodDescriptor;
import java.beans.ParameterDescriptor;
import java.beans.PropertyDescriptor;
import java.util.ResourceBundle;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Bean info for {@link ContentIndex}. The descriptors are built lazily and
 * kept in static fields shared by all instances.
 */

public class ContentIndexBeanInfo extends GeneratedBeanInfo {

	public static String beanInfoGeneratorVersion = "$Id$";

	/*
	 * Shared instance returned by getContentIndexBeanInfo.
	 */
	static ContentIndexBeanInfo mBeanInfo;

	/*
	 * The bean descriptor
	 */
	static BeanDescriptor beanDescriptor;

	/*
	 * The event set descriptors
	 */
	static EventSetDescriptor[] eventSetDescriptors;

	/*
	 * The method descriptors
	 */
	static MethodDescriptor[] methodDescriptors;

	/*
	 * The property descriptors
	 */
	static PropertyDescriptor[] propertyDescriptors;

	/*
	 * Resource bundle used for looking up localized descriptions.
	 */
	static ResourceBundle mResourceBundle;

	/**
	 * Initialize the resource bundle used for looking up localized
	 * descriptions.
	 * 
	 * @return a ResourceBundle for this BeanInfo
	 */
	private static synchronized ResourceBundle _initResourceBundle() {
		// The bundle is loaded once and then served from the static field. The method is static
		// synchronized and locks on the class, so two threads arriving together don't both run
		// getBundle.
		if (mResourceBundle == null) {
			// getBundle throws MissingResourceException when no bundle with this base name is
			// found. Nothing up the call chain catches it, so it escapes whichever getter
			// triggered generation, and the field stays null so the next call tries again.
			mResourceBundle = ResourceBundle
					.getBundle("atg.repository.content.ContentBeanInfoResources");
		}
		return mResourceBundle;
	}

	/**
	 * Initializes the resource bundle and returns the shared instance of this
	 * class, creating it on first use.
	 * 
	 * @return the shared ContentIndexBeanInfo
	 */
	private ContentIndexBeanInfo getContentIndexBeanInfo() {
		// Runs first so that mResourceBundle is set before generateMethodDescriptorData reads it
		// for the getItemByPath, getItemsByPath, getFolderByPath and getFoldersByPath parameters,
		// which use the field directly.
		_initResourceBundle();
		// The shared instance is built on the first call and reused afterwards. It is usually a
		// different object from the one whose getter started generation, but since every
		// descriptor field is static, calls on either one change the same values.
		if (mBeanInfo == null) {
			mBeanInfo = new ContentIndexBeanInfo();
		}
		return mBeanInfo;
	}

	/**
	 * 
	 * Do nothing constructor.
	 */
	public ContentIndexBeanInfo() {
	}

	/**
	 * 
	 * Builds the BeanDescriptor for ContentIndex and merges the superclass
	 * attributes into it.
	 */
	private void generateBeanDescriptorData() {

		// Fetching the shared instance here also loads the resource bundle as a side effect.
		ContentIndexBeanInfo contentIndexBeanInfo = getContentIndexBeanInfo();
		// setBeanDescriptor on the next step writes this same static field, so the assignment and
		// the call leave one descriptor object in place.
		beanDescriptor = new BeanDescriptor(
				atg.repository.content.ContentIndex.class);
		contentIndexBeanInfo.setBeanDescriptor(beanDescriptor);

		// Whatever beanDescriptor holds after this merge returns is what getBeanDescriptor hands
		// out. If it were left null, the next getBeanDescriptor call would run this method again.
		mergeSuperclassAttributeBeanInfos(
				atg.repository.content.ContentIndex.class,
				contentIndexBeanInfo);

	}

	/**
	 * 
	 * Builds the EventSet descriptors for ContentIndex from those of its
	 * superclasses.
	 */
	private void generateEventSetDescriptorData() {

		// Fetched both to load the bundle and to pass to the merge helper below.
		ContentIndexBeanInfo contentIndexBeanInfo = getContentIndexBeanInfo();

		// No event sets are declared locally, so the map starts and stays empty, and the stored
		// array is whatever the merge helper returns for ContentIndex.
		ConcurrentHashMap esdMap = new ConcurrentHashMap();
		// A null return here would make getEventSetDescriptors return null and rerun this method
		// on its next call, because its lazy check tests for null.
		eventSetDescriptors = mergeSuperclassEventSetBeanInfos(
				atg.repository.content.ContentIndex.class,
				contentIndexBeanInfo, esdMap);

	}

	/**
	 * 
	 * Builds the Method descriptors for ContentIndex and merges in those of
	 * its superclasses. A descriptor that can't be built is reported and
	 * skipped.
	 */
	private void generateMethodDescriptorData() {

		// Runs outside every try block, so a failure to load the resource bundle escapes this
		// method instead of being reported per descriptor like the failures below.
		ContentIndexBeanInfo contentIndexBeanInfo = getContentIndexBeanInfo();

		// Keyed by methodSignature of each descriptor's Method. Each block below puts one entry,
		// and the whole map goes to the merge helper at the end; a put under an equal key would
		// replace the earlier descriptor.
		ConcurrentHashMap mdMap = new ConcurrentHashMap();

		// Each descriptor is built in its own try that catches Throwable. Anything thrown by
		// methodReferenceFor, a descriptor constructor or a bundle lookup prints a message and
		// stack trace to standard error, and only that entry is left out; the remaining blocks
		// still run.
		try {
			// ParameterDescriptors are matched to parameters by position, not by name, so the
			// array order must follow the order of the type names passed to methodReferenceFor.
			ParameterDescriptor methodParam0Descriptor = new ParameterDescriptor();
			methodParam0Descriptor
					.setName("pOrderedComparator");
			MethodDescriptor methodDescriptor = new MethodDescriptor(
					methodReferenceFor(
							atg.repository.content.ContentIndex.class,
							"setOrderedComparator",
							new String[] { "com.objectspace.jgl.BinaryPredicate" },
							null),
					new ParameterDescriptor[] { methodParam0Descriptor });
			// setOrderedComparator is the only method descriptor here that is marked expert and
			// left visible. Every other method in this method is hidden and not expert.
			methodDescriptor.setExpert(true);
			methodDescriptor.setHidden(false);
			// getMethod returns the Method the descriptor was built from, so the key is taken from
			// the resolved method itself.
			mdMap.put(methodSignature(methodDescriptor.getMethod()),
					methodDescriptor);
		} catch (Throwable t) {
			System.err
					.println("Error adding method descriptor atg.repository.content.ContentIndex.setOrderedComparator:");
			t.printStackTrace();
		}
		try {
			// No parameter types are given and the one-argument MethodDescriptor constructor is
			// used, so this descriptor carries no ParameterDescriptor entries.
			MethodDescriptor methodDescriptor = new MethodDescriptor(
					methodReferenceFor(
							atg.repository.content.ContentIndex.class,
							"getOrderedComparator",
							null,
							null));
			methodDescriptor.setExpert(false);
			// Hidden descriptors are still stored and returned; the flag only marks them for tools
			// that honour it.
			methodDescriptor.setHidden(true);
			mdMap.put(methodSignature(methodDescriptor.getMethod()),
					methodDescriptor);
		} catch (Throwable t) {
			System.err
					.println("Error adding method descriptor atg.repository.content.ContentIndex.getOrderedComparator:");
			t.printStackTrace();
		}
		try {
			// getNumberOfItems also backs the read-only numberOfItems property built in
			// generatePropertyDescriptorData.
			MethodDescriptor methodDescriptor = new MethodDescriptor(
					methodReferenceFor(
							atg.repository.content.ContentIndex.class,
							"getNumberOfItems",
							null,
							null));
			methodDescriptor.setExpert(false);
			methodDescriptor.setHidden(true);
			mdMap.put(methodSignature(methodDescriptor.getMethod()),
					methodDescriptor);
		} catch (Throwable t) {
			System.err
					.println("Error adding method descriptor atg.repository.content.ContentIndex.getNumberOfItems:");
			t.printStackTrace();
		}
		try {
			// This is the no-argument getItems. The overload taking String[] is added in its own
			// block further down, and the two print the same name if they fail.
			MethodDescriptor methodDescriptor = new MethodDescriptor(
					methodReferenceFor(
							atg.repository.content.ContentIndex.class,
							"getItems",
							null,
							null));
			methodDescriptor.setExpert(false);
			methodDescriptor.setHidden(true);
			mdMap.put(methodSignature(methodDescriptor.getMethod()),
					methodDescriptor);
		} catch (Throwable t) {
			System.err
					.println("Error adding method descriptor atg.repository.content.ContentIndex.getItems:");
			t.printStackTrace();
		}
		try {
			// Only a name is set for pId. Of all the parameters here, only those of the four
			// path-based lookups get a short description from the bundle.
			ParameterDescriptor methodParam0Descriptor = new ParameterDescriptor();
			methodParam0Descriptor
					.setName("pId");
			MethodDescriptor methodDescriptor = new MethodDescriptor(
					methodReferenceFor(
							atg.repository.content.ContentIndex.class,
							"getItem",
							new String[] { "java.lang.String" },
							null),
					new ParameterDescriptor[] { methodParam0Descriptor });
			methodDescriptor.setExpert(false);
			methodDescriptor.setHidden(true);
			mdMap.put(methodSignature(methodDescriptor.getMethod()),
					methodDescriptor);
		} catch (Throwable t) {
			System.err
					.println("Error adding method descriptor atg.repository.content.ContentIndex.getItem:");
			t.printStackTrace();
		}
		try {
			ParameterDescriptor methodParam0Descriptor = new ParameterDescriptor();
			methodParam0Descriptor
					.setName("pIds");
			// The array type is written as java.lang.String[] in source form; methodReferenceFor
			// receives it as that text.
			MethodDescriptor methodDescriptor = new MethodDescriptor(
					methodReferenceFor(
							atg.repository.content.ContentIndex.class,
							"getItems",
							new String[] { "java.lang.String[]" },
							null),
					new ParameterDescriptor[] { methodParam0Descriptor });
			methodDescriptor.setExpert(false);
			methodDescriptor.setHidden(true);
			mdMap.put(methodSignature(methodDescriptor.getMethod()),
					methodDescriptor);
		} catch (Throwable t) {
			System.err
					.println("Error adding method descriptor atg.repository.content.ContentIndex.getItems:");
			t.printStackTrace();
		}
		try {
			ParameterDescriptor methodParam0Descriptor = new ParameterDescriptor();
			methodParam0Descriptor
					.setName("pPath");
			// Keys follow the pattern ContentIndex.<method>.param<index>.shortDescription.
			// getString throws MissingResourceException for an absent key, and the catch below
			// turns that into a printed error and a skipped getItemByPath descriptor.
			methodParam0Descriptor
					.setShortDescription(mResourceBundle
							.getString("ContentIndex.getItemByPath.param0.shortDescription"));
			MethodDescriptor methodDescriptor = new MethodDescriptor(
					methodReferenceFor(
							atg.repository.content.ContentIndex.class,
							"getItemByPath",
							new String[] { "java.lang.String" },
							null),
					new ParameterDescriptor[] { methodParam0Descriptor });
			methodDescriptor.setExpert(false);
			methodDescriptor.setHidden(true);
			mdMap.put(methodSignature(methodDescriptor.getMethod()),
					methodDescriptor);
		} catch (Throwable t) {
			System.err
					.println("Error adding method descriptor atg.repository.content.ContentIndex.getItemByPath:");
			t.printStackTrace();
		}
		try {
			ParameterDescriptor methodParam0Descriptor = new ParameterDescriptor();
			methodParam0Descriptor
					.setName("pPaths");
			// The key is read before the MethodDescriptor is built, so a missing getItemsByPath
			// key drops this descriptor even when the method itself could be resolved.
			methodParam0Descriptor
					.setShortDescription(mResourceBundle
							.getString("ContentIndex.getItemsByPath.param0.shortDescription"));
			MethodDescriptor methodDescriptor = new MethodDescriptor(
					methodReferenceFor(
							atg.repository.content.ContentIndex.class,
							"getItemsByPath",
							new String[] { "java.lang.String[]" },
							null),
					new ParameterDescriptor[] { methodParam0Descriptor });
			methodDescriptor.setExpert(false);
			methodDescriptor.setHidden(true);
			mdMap.put(methodSignature(methodDescriptor.getMethod()),
					methodDescriptor);
		} catch (Throwable t) {
			System.err
					.println("Error adding method descriptor atg.repository.content.ContentIndex.getItemsByPath:");
			t.printStackTrace();
		}
		try {
			ParameterDescriptor methodParam0Descriptor = new ParameterDescriptor();
			methodParam0Descriptor
					.setName("pId");
			// getFolder mirrors getItem: one String parameter named pId, hidden and not expert.
			MethodDescriptor methodDescriptor = new MethodDescriptor(
					methodReferenceFor(
							atg.repository.content.ContentIndex.class,
							"getFolder",
							new String[] { "java.lang.String" },
							null),
					new ParameterDescriptor[] { methodParam0Descriptor });
			methodDescriptor.setExpert(false);
			methodDescriptor.setHidden(true);
			mdMap.put(methodSignature(methodDescriptor.getMethod()),
					methodDescriptor);
		} catch (Throwable t) {
			System.err
					.println("Error adding method descriptor atg.repository.content.ContentIndex.getFolder:");
			t.printStackTrace();
		}
		try {
			ParameterDescriptor methodParam0Descriptor = new ParameterDescriptor();
			methodParam0Descriptor
					.setName("pIds");
			// getFolders mirrors the String[] getItems overload, taking an array of ids.
			MethodDescriptor methodDescriptor = new MethodDescriptor(
					methodReferenceFor(
							atg.repository.content.ContentIndex.class,
							"getFolders",
							new String[] { "java.lang.String[]" },
							null),
					new ParameterDescriptor[] { methodParam0Descriptor });
			methodDescriptor.setExpert(false);
			methodDescriptor.setHidden(true);
			mdMap.put(methodSignature(methodDescriptor.getMethod()),
					methodDescriptor);
		} catch (Throwable t) {
			System.err
					.println("Error adding method descriptor atg.repository.content.ContentIndex.getFolders:");
			t.printStackTrace();
		}
		try {
			ParameterDescriptor methodParam0Descriptor = new ParameterDescriptor();
			methodParam0Descriptor
					.setName("pPath");
			// Same key pattern as the item lookups, with the getFolderByPath method name and
			// param0.
			methodParam0Descriptor
					.setShortDescription(mResourceBundle
							.getString("ContentIndex.getFolderByPath.param0.shortDescription"));
			MethodDescriptor methodDescriptor = new MethodDescriptor(
					methodReferenceFor(
							atg.repository.content.ContentIndex.class,
							"getFolderByPath",
							new String[] { "java.lang.String" },
							null),
					new ParameterDescriptor[] { methodParam0Descriptor });
			methodDescriptor.setExpert(false);
			methodDescriptor.setHidden(true);
			mdMap.put(methodSignature(methodDescriptor.getMethod()),
					methodDescriptor);
		} catch (Throwable t) {
			System.err
					.println("Error adding method descriptor atg.repository.content.ContentIndex.getFolderByPath:");
			t.printStackTrace();
		}
		try {
			ParameterDescriptor methodParam0Descriptor = new ParameterDescriptor();
			methodParam0Descriptor
					.setName("pPaths");
			methodParam0Descriptor
					.setShortDescription(mResourceBundle
							.getString("ContentIndex.getFoldersByPath.param0.shortDescription"));
			// getFoldersByPath is the last of the four descriptors that need the bundle to be
			// loaded.
			MethodDescriptor methodDescriptor = new MethodDescriptor(
					methodReferenceFor(
							atg.repository.content.ContentIndex.class,
							"getFoldersByPath",
							new String[] { "java.lang.String[]" },
							null),
					new ParameterDescriptor[] { methodParam0Descriptor });
			methodDescriptor.setExpert(false);
			methodDescriptor.setHidden(true);
			mdMap.put(methodSignature(methodDescriptor.getMethod()),
					methodDescriptor);
		} catch (Throwable t) {
			System.err
					.println("Error adding method descriptor atg.repository.content.ContentIndex.getFoldersByPath:");
			t.printStackTrace();
		}
		try {
			ParameterDescriptor methodParam0Descriptor = new ParameterDescriptor();
			methodParam0Descriptor
					.setName("pPropertyName");
			// Takes one String parameter, pPropertyName; unlike getPropertyValueMap below, it
			// takes no Dictionary argument.
			MethodDescriptor methodDescriptor = new MethodDescriptor(
					methodReferenceFor(
							atg.repository.content.ContentIndex.class,
							"getPropertyValuesMap",
							new String[] { "java.lang.String" },
							null),
					new ParameterDescriptor[] { methodParam0Descriptor });
			methodDescriptor.setExpert(false);
			methodDescriptor.setHidden(true);
			mdMap.put(methodSignature(methodDescriptor.getMethod()),
					methodDescriptor);
		} catch (Throwable t) {
			System.err
					.println("Error adding method descriptor atg.repository.content.ContentIndex.getPropertyValuesMap:");
			t.printStackTrace();
		}
		try {
			ParameterDescriptor methodParam0Descriptor = new ParameterDescriptor();
			methodParam0Descriptor
					.setName("pPropertyMap");
			ParameterDescriptor methodParam1Descriptor = new ParameterDescriptor();
			methodParam1Descriptor
					.setName("pPropertyName");
			// Two parameters, Dictionary then String. The ParameterDescriptor array lists
			// pPropertyMap and pPropertyName in that same order.
			MethodDescriptor methodDescriptor = new MethodDescriptor(
					methodReferenceFor(
							atg.repository.content.ContentIndex.class,
							"getPropertyValueMap",
							new String[] { "java.util.Dictionary",
									"java.lang.String" },
							null),
					new ParameterDescriptor[] { methodParam0Descriptor,
							methodParam1Descriptor });
			methodDescriptor.setExpert(false);
			methodDescriptor.setHidden(true);
			mdMap.put(methodSignature(methodDescriptor.getMethod()),
					methodDescriptor);
		} catch (Throwable t) {
			System.err
					.println("Error adding method descriptor atg.repository.content.ContentIndex.getPropertyValueMap:");
			t.printStackTrace();
		}
		try {
			ParameterDescriptor methodParam0Descriptor = new ParameterDescriptor();
			methodParam0Descriptor
					.setName("pPropertyMap");
			ParameterDescriptor methodParam1Descriptor = new ParameterDescriptor();
			methodParam1Descriptor
					.setName("pPropertyName");
			ParameterDescriptor methodParam2Descriptor = new ParameterDescriptor();
			methodParam2Descriptor
					.setName("pPropertyValueMap");
			// Resolution names three types: Dictionary, String and com.objectspace.jgl.OrderedMap.
			// If resolution throws, the catch drops only this descriptor.
			MethodDescriptor methodDescriptor = new MethodDescriptor(
					methodReferenceFor(
							atg.repository.content.ContentIndex.class,
							"setPropertyValueMap",
							new String[] { "java.util.Dictionary",
									"java.lang.String",
									"com.objectspace.jgl.OrderedMap" },
							null),
					new ParameterDescriptor[] { methodParam0Descriptor,
							methodParam1Descriptor, methodParam2Descriptor });
			methodDescriptor.setExpert(false);
			methodDescriptor.setHidden(true);
			mdMap.put(methodSignature(methodDescriptor.getMethod()),
					methodDescriptor);
		} catch (Throwable t) {
			System.err
					.println("Error adding method descriptor atg.repository.content.ContentIndex.setPropertyValueMap:");
			t.printStackTrace();
		}
		try {
			ParameterDescriptor methodParam0Descriptor = new ParameterDescriptor();
			methodParam0Descriptor
					.setName("pId");
			// generateName takes one String parameter, pId, and is registered hidden like the
			// lookup methods.
			MethodDescriptor methodDescriptor = new MethodDescriptor(
					methodReferenceFor(
							atg.repository.content.ContentIndex.class,
							"generateName",
							new String[] { "java.lang.String" },
							null),
					new ParameterDescriptor[] { methodParam0Descriptor });
			methodDescriptor.setExpert(false);
			methodDescriptor.setHidden(true);
			mdMap.put(methodSignature(methodDescriptor.getMethod()),
					methodDescriptor);
		} catch (Throwable t) {
			System.err
					.println("Error adding method descriptor atg.repository.content.ContentIndex.generateName:");
			t.printStackTrace();
		}
		try {
			ParameterDescriptor methodParam0Descriptor = new ParameterDescriptor();
			methodParam0Descriptor
					.setName("pPath");
			// The method name is passed exactly as spelled here and has to match the name declared
			// on ContentIndex for the reflective lookup to find it.
			MethodDescriptor methodDescriptor = new MethodDescriptor(
					methodReferenceFor(
							atg.repository.content.ContentIndex.class,
							"generateAncesterFolderIds",
							new String[] { "java.lang.String" },
							null),
					new ParameterDescriptor[] { methodParam0Descriptor });
			methodDescriptor.setExpert(false);
			methodDescriptor.setHidden(true);
			mdMap.put(methodSignature(methodDescriptor.getMethod()),
					methodDescriptor);
		} catch (Throwable t) {
			System.err
					.println("Error adding method descriptor atg.repository.content.ContentIndex.generateAncesterFolderIds:");
			t.printStackTrace();
		}
		try {
			ParameterDescriptor methodParam0Descriptor = new ParameterDescriptor();
			methodParam0Descriptor
					.setName("pPath");
			// Same single pPath parameter as generateAncesterFolderIds. The two methods are
			// registered as separate entries.
			MethodDescriptor methodDescriptor = new MethodDescriptor(
					methodReferenceFor(
							atg.repository.content.ContentIndex.class,
							"generateAncesterFolderPaths",
							new String[] { "java.lang.String" },
							null),
					new ParameterDescriptor[] { methodParam0Descriptor });
			methodDescriptor.setExpert(false);
			methodDescriptor.setHidden(true);
			mdMap.put(methodSignature(methodDescriptor.getMethod()),
					methodDescriptor);
		} catch (Throwable t) {
			System.err
					.println("Error adding method descriptor atg.repository.content.ContentIndex.generateAncesterFolderPaths:");
			t.printStackTrace();
		}

		// The map holds every descriptor that built without throwing: up to eighteen entries when
		// all blocks succeed and their keys differ. It goes to the merge helper with
		// ContentIndex.class and the shared instance, and the returned array becomes the static
		// field read by getMethodDescriptors.
		methodDescriptors = mergeSuperclassMethodBeanInfos(
				atg.repository.content.ContentIndex.class,
				contentIndexBeanInfo, mdMap);

	}

	/**
	 * 
	 * Builds the Property descriptors for ContentIndex and merges in those of
	 * its superclasses. A descriptor that can't be built is reported and
	 * skipped.
	 */
	private void generatePropertyDescriptorData() {

		// Fetched for the bundle side effect and for the merge call below, as in the other
		// generate methods.
		ContentIndexBeanInfo contentIndexBeanInfo = getContentIndexBeanInfo();

		// Keyed by property name, so each name appears once; putting the same name twice would
		// keep only the last descriptor.
		ConcurrentHashMap pdMap = new ConcurrentHashMap();

		try {
			// The write method is null, so numberOfItems is read-only. The fourth argument to
			// methodReferenceFor names int as the getter's type.
			PropertyDescriptor propertyDescriptor = new PropertyDescriptor(
					"numberOfItems",
					methodReferenceFor(
							atg.repository.content.ContentIndex.class,
							"getNumberOfItems",
							null,
							"int"),
					null);
			propertyDescriptor.setBound(false);
			propertyDescriptor.setConstrained(false);
			// A null editor class means this descriptor names no property editor of its own.
			propertyDescriptor.setPropertyEditorClass(null);
			propertyDescriptor.setExpert(false);
			// Hidden and not expert, matching the hidden getNumberOfItems method descriptor.
			propertyDescriptor.setHidden(true);
			pdMap.put(propertyDescriptor.getName(), propertyDescriptor);
		} catch (Throwable t) {
			System.err
					.println("Error adding property descriptor atg.repository.content.ContentIndex.numberOfItems:");
			t.printStackTrace();
		}

		try {
			// items is read-only as well, built from the no-argument getItems with
			// RepositoryItem[] named as its type.
			PropertyDescriptor propertyDescriptor = new PropertyDescriptor(
					"items",
					methodReferenceFor(
							atg.repository.content.ContentIndex.class,
							"getItems",
							null,
							"atg.repository.RepositoryItem[]"),
					null);
			propertyDescriptor.setBound(false);
			propertyDescriptor.setConstrained(false);
			propertyDescriptor.setPropertyEditorClass(null);
			propertyDescriptor.setExpert(false);
			propertyDescriptor.setHidden(true);
			pdMap.put(propertyDescriptor.getName(), propertyDescriptor);
		} catch (Throwable t) {
			System.err
					.println("Error adding property descriptor atg.repository.content.ContentIndex.items:");
			t.printStackTrace();
		}

		try {
			// orderedComparator is the only property here with both a getter and a setter, so it
			// is read-write. The setter is resolved with one BinaryPredicate parameter and void
			// named as its type.
			PropertyDescriptor propertyDescriptor = new PropertyDescriptor(
					"orderedComparator",
					methodReferenceFor(
							atg.repository.content.ContentIndex.class,
							"getOrderedComparator",
							null,
							"com.objectspace.jgl.BinaryPredicate"),
					methodReferenceFor(
							atg.repository.content.ContentIndex.class,
							"setOrderedComparator",
							new String[] { "com.objectspace.jgl.BinaryPredicate" },
							"void"));
			propertyDescriptor.setBound(false);
			propertyDescriptor.setConstrained(false);
			propertyDescriptor.setPropertyEditorClass(null);
			// These flags match the setOrderedComparator method descriptor: expert and visible.
			// The getOrderedComparator method descriptor on its own stays hidden.
			propertyDescriptor.setExpert(true);
			propertyDescriptor.setHidden(false);
			pdMap.put(propertyDescriptor.getName(), propertyDescriptor);
		} catch (Throwable t) {
			System.err
					.println("Error adding property descriptor atg.repository.content.ContentIndex.orderedComparator:");
			t.printStackTrace();
		}

		// As with methods, the descriptors that were built successfully are merged, and the result
		// becomes the static array returned by getPropertyDescriptors.
		propertyDescriptors = mergeSuperclassPropertyBeanInfos(
				atg.repository.content.ContentIndex.class,
				contentIndexBeanInfo, pdMap);

	}

	/**
	 * Returns the shared bean descriptor, generating it on first use.
	 * 
	 * @return beanDescriptor a BeanDescriptor for this bean info
	 */
	@Override
	public BeanDescriptor getBeanDescriptor() {
		// Generation runs whenever the field is null, whether it was never built or was reset by
		// setBeanDescriptor(null).
		if (beanDescriptor == null) {
			generateBeanDescriptorData();
		}
		return beanDescriptor;
	}

	/**
	 * Sets the shared bean descriptor for this bean info.
	 * 
	 * @param pDescr
	 *            an updated BeanDescriptor for this bean info
	 */
	@Override
	public void setBeanDescriptor(BeanDescriptor pDescr) {
		// Writes the static field, so every instance's getBeanDescriptor returns the new value,
		// and no generation runs while it is non-null.
		beanDescriptor = pDescr;
	}

	/**
	 * Returns the shared event set descriptors, generating them on first use.
	 * 
	 * @return an array of EventSetDescriptor for this bean info.
	 */
	@Override
	public EventSetDescriptor[] getEventSetDescriptors() {
		// The first call builds the array; later calls return the same static array object.
		if (eventSetDescriptors == null) {
			generateEventSetDescriptorData();
		}
		return eventSetDescriptors;
	}

	/**
	 * Sets the shared event set descriptors for this bean info.
	 * 
	 * @param pDescrs
	 *            an array of updated EventSetDescriptor for this bean info.
	 */
	@Override
	public void setEventSetDescriptors(EventSetDescriptor[] pDescrs) {
		// Passing null here makes the next getEventSetDescriptors call rebuild from the merge
		// helper.
		eventSetDescriptors = pDescrs;
	}

	/**
	 * Returns the shared method descriptors, generating them on first use.
	 * 
	 * @return an array of MethodDescriptor for this bean info.
	 */
	@Override
	public MethodDescriptor[] getMethodDescriptors() {
		// Generation is the only step here that reads the resource bundle for descriptions, and it
		// loads the bundle first through getContentIndexBeanInfo.
		if (methodDescriptors == null) {
			generateMethodDescriptorData();
		}
		return methodDescriptors;
	}

	/**
	 * Sets the shared method descriptors for this bean info.
	 * 
	 * @param pDescrs
	 *            an array of updated MethodDescriptor for this bean info.
	 */
	@Override
	public void setMethodDescriptors(MethodDescriptor[] pDescrs) {
		// Replaces the array for all instances. A non-null value stops the lazy rebuild, so
		// descriptors set here are returned as given.
		methodDescriptors = pDescrs;
	}

	/**
	 * Returns the shared property descriptors, generating them on first use.
	 * 
	 * @return an array of PropertyDescriptor for this bean info.
	 */
	@Override
	public PropertyDescriptor[] getPropertyDescriptors() {
		// Generation runs on the first call or after a null was set, and it rebuilds all three
		// local property entries.
		if (propertyDescriptors == null) {
			generatePropertyDescriptorData();
		}
		return propertyDescriptors;
	}

	/**
	 * Sets the shared property descriptors for this bean info.
	 * 
	 * @param pDescrs
	 *            an array of updated PropertyDescriptor for this bean info.
	 */
	@Override
	public void setPropertyDescriptors(PropertyDescriptor[] pDescrs) {
		// Static assignment shared by all instances. Passing null makes the next
		// getPropertyDescriptors call regenerate.
		propertyDescriptors = pDescrs;
	}
}
