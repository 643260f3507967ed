/*
 * Supplies JavaBeans introspection metadata for GSAWeakItemCache: a bean descriptor, event sets,
 * method descriptors and read-only property descriptors, each built on first request and cached in
 * a static field. Each public getter checks its static field and, when it is null, runs the
 * matching generate method. That method first fetches the shared singleton through
 * getGSAWeakItemCacheBeanInfo, so the resource bundle is loaded before any description is read.
 * The method and property generators fill a scratch map with locally declared descriptors and hand
 * it to a superclass merge helper, whose result becomes the cached array.
 */
package atg.adapter.gsa;

import atg.beaninfo.GeneratedBeanInfo;

import java.beans.BeanDescriptor;
import java.beans.EventSetDescriptor;
import java.beans.MethodDescriptor;
import java.beans.ParameterDescriptor;
import java.beans.PropertyDescriptor;
import java.util.ResourceBundle;
import java.util.concurrent.ConcurrentHashMap;

public class GSAWeakItemCacheBeanInfo extends GeneratedBeanInfo {
	public static String beanInfoGeneratorVersion = "$Id$";

	/**
	 * Single shared instance, passed to the merge helpers and to setBeanDescriptor, and created
	 * lazily by getGSAWeakItemCacheBeanInfo. Every descriptor field is static, so this instance
	 * and any other instance read and write the same cached data.
	 */
	static GSAWeakItemCacheBeanInfo mBeanInfo;
	/**
	 * Cached results, where null means not yet generated. Each public getter runs its generator
	 * whenever its field is still null.
	 */
	static BeanDescriptor beanDescriptor;
	/**
	 * Built from the superclass merge alone, since no event sets are declared locally.
	 */
	static EventSetDescriptor[] eventSetDescriptors;
	static MethodDescriptor[] methodDescriptors;
	static PropertyDescriptor[] propertyDescriptors;

	/**
	 * Localized descriptions, loaded once by _initResourceBundle. Every getString call in the
	 * generators depends on this being non-null when they run.
	 */
	static ResourceBundle mResourceBundle;

	/**
	 * Loads the bundle on the first call and returns the cached one afterwards. It is
	 * synchronized, so the null check and the assignment happen as one step. If the bundle cannot
	 * be found, ResourceBundle.getBundle throws MissingResourceException and the field stays null.
	 */
	private static synchronized ResourceBundle _initResourceBundle() {
		if (mResourceBundle == null) {
			mResourceBundle =
				ResourceBundle.getBundle("atg.adapter.gsa.GsaBeanInfoResources");
		}
		return mResourceBundle;
	}

	/**
	 * Loads the resource bundle before anything else, which is what makes mResourceBundle usable
	 * in every generator that calls this first. It returns the lazily created shared instance
	 * rather than this, so all generators pass the same object to the merge helpers.
	 */
	private GSAWeakItemCacheBeanInfo getGSAWeakItemCacheBeanInfo() {
		_initResourceBundle();
		if (mBeanInfo == null) {
			mBeanInfo = new GSAWeakItemCacheBeanInfo();
		}
		return mBeanInfo;
	}

	private void generateBeanDescriptorData() {
		GSAWeakItemCacheBeanInfo beanInfo = getGSAWeakItemCacheBeanInfo();
		beanDescriptor = new BeanDescriptor(GSAWeakItemCache.class);
		// The assignment above and this setter call write the same static field, so both leave it
		// holding the new descriptor.
		beanInfo.setBeanDescriptor(beanDescriptor);

		// Superclass attribute data is merged into the singleton only after its descriptor is in
		// place. The helper receives the described class, not this BeanInfo class.
		mergeSuperclassAttributeBeanInfos(GSAWeakItemCache.class, beanInfo);
	}

	private void generateEventSetDescriptorData() {
		GSAWeakItemCacheBeanInfo beanInfo = getGSAWeakItemCacheBeanInfo();
		// Stays empty because no event sets are declared here, so the merged array holds only what
		// the helper gathers for the superclasses.
		ConcurrentHashMap scratchMap = new ConcurrentHashMap();
		eventSetDescriptors = mergeSuperclassEventSetBeanInfos(GSAWeakItemCache.class, beanInfo, scratchMap);
	}

	/**
	 * Builds one MethodDescriptor per listed GSAWeakItemCache method, each in its own try block,
	 * so a failure drops only that entry. For example, a missing bundle key makes getString throw
	 * before put runs. The stack trace is printed, and the next block still runs.
	 */
	private void generateMethodDescriptorData() {
		// Must run before any mResourceBundle.getString below. Otherwise the bundle could still be
		// null, and every described entry would fail with a NullPointerException caught by its
		// Throwable handler.
		GSAWeakItemCacheBeanInfo beanInfo = getGSAWeakItemCacheBeanInfo();
		ConcurrentHashMap scratchMap = new ConcurrentHashMap();
		MethodDescriptor methodDescriptor;

		//
		// method getItemDescriptor
		//
		try {
			// The null third argument selects the no-argument method. The fourth argument is null
			// here and is filled with a return type name only in the property generator.
			methodDescriptor = new MethodDescriptor(methodReferenceFor(GSAWeakItemCache.class, "getItemDescriptor", null, null));
			methodDescriptor.setExpert(false);
			methodDescriptor.setHidden(false);
			// Visible methods carry a localized description. The hidden ones below skip the
			// lookup, so they need no bundle key.
			methodDescriptor.setShortDescription(mResourceBundle.getString(
				"GSAWeakItemCache.getItemDescriptor.shortDescription"));
			// Keys by full method signature rather than by name, so overloads such as the two
			// storeItem variants get separate entries instead of one replacing the other.
			scratchMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
		} catch (Throwable t) {
			System.err.println(
				"Error adding method descriptor atg.adapter.gsa.GSAWeakItemCache.getItemDescriptor:");
			t.printStackTrace();
		}

		//
		// method getStorePropertyValues
		//
		try {
			methodDescriptor = new MethodDescriptor(methodReferenceFor(GSAWeakItemCache.class, "getStorePropertyValues", null, null));
			methodDescriptor.setExpert(false);
			methodDescriptor.setHidden(false);
			methodDescriptor.setShortDescription(mResourceBundle.getString(
				"GSAWeakItemCache.getStorePropertyValues.shortDescription"));
			scratchMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
		} catch (Throwable t) {
			System.err.println(
				"Error adding method descriptor atg.adapter.gsa.GSAWeakItemCache.getStorePropertyValues:");
			t.printStackTrace();
		}

		//
		// method getEntrySubCount
		//
		try {
			methodDescriptor = new MethodDescriptor(methodReferenceFor(GSAWeakItemCache.class, "getEntrySubCount", null, null));
			methodDescriptor.setExpert(false);
			// Hidden sub-count accessors are still registered; only the hidden flag sets them
			// apart from visible getters such as getHitSubCount.
			methodDescriptor.setHidden(true);
			scratchMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
		} catch (Throwable t) {
			System.err.println(
				"Error adding method descriptor atg.adapter.gsa.GSAWeakItemCache.getEntrySubCount:");
			t.printStackTrace();
		}

		//
		// method getAccessSubCount
		//
		try {
			methodDescriptor = new MethodDescriptor(methodReferenceFor(GSAWeakItemCache.class, "getAccessSubCount", null, null));
			methodDescriptor.setExpert(false);
			methodDescriptor.setHidden(true);
			scratchMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
		} catch (Throwable t) {
			System.err.println(
				"Error adding method descriptor atg.adapter.gsa.GSAWeakItemCache.getAccessSubCount:");
			t.printStackTrace();
		}

		//
		// method resetHitSubCount
		//
		try {
			// Reset methods are all marked hidden, while their matching getters stay visible with
			// descriptions.
			methodDescriptor = new MethodDescriptor(methodReferenceFor(GSAWeakItemCache.class, "resetHitSubCount", null, null));
			methodDescriptor.setExpert(false);
			methodDescriptor.setHidden(true);
			scratchMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
		} catch (Throwable t) {
			System.err.println(
				"Error adding method descriptor atg.adapter.gsa.GSAWeakItemCache.resetHitSubCount:");
			t.printStackTrace();
		}

		//
		// method getHitSubCount
		//
		try {
			methodDescriptor = new MethodDescriptor(methodReferenceFor(GSAWeakItemCache.class, "getHitSubCount", null, null));
			methodDescriptor.setExpert(false);
			methodDescriptor.setHidden(false);
			methodDescriptor.setShortDescription(mResourceBundle.getString(
				"GSAWeakItemCache.getHitSubCount.shortDescription"));
			scratchMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
		} catch (Throwable t) {
			System.err.println(
				"Error adding method descriptor atg.adapter.gsa.GSAWeakItemCache.getHitSubCount:");
			t.printStackTrace();
		}

		//
		// method getMissSubCount
		//
		try {
			methodDescriptor = new MethodDescriptor(methodReferenceFor(GSAWeakItemCache.class, "getMissSubCount", null, null));
			methodDescriptor.setExpert(false);
			methodDescriptor.setHidden(false);
			methodDescriptor.setShortDescription(mResourceBundle.getString(
				"GSAWeakItemCache.getMissSubCount.shortDescription"));
			scratchMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
		} catch (Throwable t) {
			System.err.println(
				"Error adding method descriptor atg.adapter.gsa.GSAWeakItemCache.getMissSubCount:");
			t.printStackTrace();
		}

		//
		// method resetWeakAllNullCulls
		//
		try {
			// Hidden like the other reset methods; getWeakAllNullCulls just below is its visible
			// counterpart.
			methodDescriptor = new MethodDescriptor(methodReferenceFor(GSAWeakItemCache.class, "resetWeakAllNullCulls", null, null));
			methodDescriptor.setExpert(false);
			methodDescriptor.setHidden(true);
			scratchMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
		} catch (Throwable t) {
			System.err.println(
				"Error adding method descriptor atg.adapter.gsa.GSAWeakItemCache.resetWeakAllNullCulls:");
			t.printStackTrace();
		}

		//
		// method getWeakAllNullCulls
		//
		try {
			methodDescriptor = new MethodDescriptor(methodReferenceFor(GSAWeakItemCache.class, "getWeakAllNullCulls", null, null));
			methodDescriptor.setExpert(false);
			methodDescriptor.setHidden(false);
			methodDescriptor.setShortDescription(mResourceBundle.getString(
				"GSAWeakItemCache.getWeakAllNullCulls.shortDescription"));
			scratchMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
		} catch (Throwable t) {
			System.err.println(
				"Error adding method descriptor atg.adapter.gsa.GSAWeakItemCache.getWeakAllNullCulls:");
			t.printStackTrace();
		}

		//
		// method resetWeakTotalNullItemsCulled
		//
		try {
			methodDescriptor = new MethodDescriptor(methodReferenceFor(GSAWeakItemCache.class, "resetWeakTotalNullItemsCulled", null, null));
			methodDescriptor.setExpert(false);
			methodDescriptor.setHidden(true);
			scratchMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
		} catch (Throwable t) {
			System.err.println(
				"Error adding method descriptor atg.adapter.gsa.GSAWeakItemCache.resetWeakTotalNullItemsCulled:");
			t.printStackTrace();
		}

		//
		// method getWeakTotalNullItemsCulled
		//
		try {
			methodDescriptor = new MethodDescriptor(methodReferenceFor(GSAWeakItemCache.class, "getWeakTotalNullItemsCulled", null, null));
			methodDescriptor.setExpert(false);
			methodDescriptor.setHidden(false);
			methodDescriptor.setShortDescription(mResourceBundle.getString(
				"GSAWeakItemCache.getWeakTotalNullItemsCulled.shortDescription"));
			scratchMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
		} catch (Throwable t) {
			System.err.println(
				"Error adding method descriptor atg.adapter.gsa.GSAWeakItemCache.getWeakTotalNullItemsCulled:");
			t.printStackTrace();
		}

		//
		// method resetWeakMaxNullItemsCulled
		//
		try {
			methodDescriptor = new MethodDescriptor(methodReferenceFor(GSAWeakItemCache.class, "resetWeakMaxNullItemsCulled", null, null));
			methodDescriptor.setExpert(false);
			methodDescriptor.setHidden(true);
			scratchMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
		} catch (Throwable t) {
			System.err.println(
				"Error adding method descriptor atg.adapter.gsa.GSAWeakItemCache.resetWeakMaxNullItemsCulled:");
			t.printStackTrace();
		}

		//
		// method getWeakMaxNullItemsCulled
		//
		try {
			methodDescriptor = new MethodDescriptor(methodReferenceFor(GSAWeakItemCache.class, "getWeakMaxNullItemsCulled", null, null));
			methodDescriptor.setExpert(false);
			methodDescriptor.setHidden(false);
			methodDescriptor.setShortDescription(mResourceBundle.getString(
				"GSAWeakItemCache.getWeakMaxNullItemsCulled.shortDescription"));
			scratchMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
		} catch (Throwable t) {
			System.err.println(
				"Error adding method descriptor atg.adapter.gsa.GSAWeakItemCache.getWeakMaxNullItemsCulled:");
			t.printStackTrace();
		}

		//
		// method storeItem
		//
		try {
			// The parameter array length matches the argument count of the referenced overload,
			// here one GSAItem.
			ParameterDescriptor[] parameterDescriptors = new ParameterDescriptor[1];
			ParameterDescriptor parameterDescriptor = new ParameterDescriptor();
			parameterDescriptor.setName("pItem");
			parameterDescriptor.setShortDescription(mResourceBundle.getString(
				"GSAWeakItemCache.storeItem(pItem).param0.shortDescription"));
			parameterDescriptors[0] = parameterDescriptor;

			// Parameter types are named as strings. The single-element array picks
			// storeItem(GSAItem), which is distinct from the two-argument overload below.
			methodDescriptor = new MethodDescriptor(methodReferenceFor(GSAWeakItemCache.class, "storeItem", 
				new String[]{"atg.adapter.gsa.GSAItem"}, null), parameterDescriptors);
			methodDescriptor.setExpert(false);
			methodDescriptor.setHidden(true);
			scratchMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
		} catch (Throwable t) {
			System.err.println(
				"Error adding method descriptor atg.adapter.gsa.GSAWeakItemCache.storeItem:");
			t.printStackTrace();
		}

		//
		// method storeItem
		//
		try {
			// Two slots for storeItem(GSAItem, boolean), of which only the first parameter gets a
			// description.
			ParameterDescriptor[] parameterDescriptors = new ParameterDescriptor[2];
			ParameterDescriptor parameterDescriptor;

			parameterDescriptor = new ParameterDescriptor();
			parameterDescriptor.setName("pItem");
			parameterDescriptor.setShortDescription(mResourceBundle.getString(
				"GSAWeakItemCache.storeItem(pItem,pRemoveProperties).param0.shortDescription"));
			parameterDescriptors[0] = parameterDescriptor;

			parameterDescriptor = new ParameterDescriptor();
			parameterDescriptor.setName("pRemoveProperties");
			// pRemoveProperties has a name but no description, so it needs no bundle key.
			parameterDescriptors[1] = parameterDescriptor;

			// Primitive parameter types are named by their keyword, as with "boolean" here.
			methodDescriptor = new MethodDescriptor(methodReferenceFor(GSAWeakItemCache.class, "storeItem", 
				new String[]{"atg.adapter.gsa.GSAItem", "boolean"}, null), parameterDescriptors);
			methodDescriptor.setExpert(false);
			methodDescriptor.setHidden(true);
			scratchMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
		} catch (Throwable t) {
			System.err.println(
				"Error adding method descriptor atg.adapter.gsa.GSAWeakItemCache.storeItem:");
			t.printStackTrace();
		}

		//
		// method getItem
		//
		try {
			// Neither getItem parameter has a description, so this block reads nothing from the
			// bundle.
			ParameterDescriptor[] parameterDescriptors = new ParameterDescriptor[2];
			ParameterDescriptor parameterDescriptor;

			parameterDescriptor = new ParameterDescriptor();
			parameterDescriptor.setName("pId");
			parameterDescriptors[0] = parameterDescriptor;

			parameterDescriptor = new ParameterDescriptor();
			parameterDescriptor.setName("pRecacheItem");
			parameterDescriptors[1] = parameterDescriptor;

			methodDescriptor = new MethodDescriptor(methodReferenceFor(GSAWeakItemCache.class, "getItem", 
				new String[]{"java.lang.String", "boolean"}, null), parameterDescriptors);
			methodDescriptor.setExpert(false);
			methodDescriptor.setHidden(true);
			scratchMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
		} catch (Throwable t) {
			System.err.println(
				"Error adding method descriptor atg.adapter.gsa.GSAWeakItemCache.getItem:");
			t.printStackTrace();
		}

		//
		// method invalidateInternal
		//
		try {
			ParameterDescriptor[] parameterDescriptors = new ParameterDescriptor[1];
			ParameterDescriptor parameterDescriptor;

			parameterDescriptor = new ParameterDescriptor();
			parameterDescriptor.setName("pWeakItemCache");
			parameterDescriptors[0] = parameterDescriptor;

			// The single parameter's type is GSAWeakItemCache itself.
			methodDescriptor = new MethodDescriptor(methodReferenceFor(GSAWeakItemCache.class, "invalidateInternal", 
				new String[]{"atg.adapter.gsa.GSAWeakItemCache"}, null), parameterDescriptors);
			methodDescriptor.setExpert(false);
			methodDescriptor.setHidden(true);
			scratchMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
		} catch (Throwable t) {
			System.err.println(
				"Error adding method descriptor atg.adapter.gsa.GSAWeakItemCache.invalidateInternal:");
			t.printStackTrace();
		}

		//
		// method resetStatistics
		//
		try {
			// resetStatistics and dump take no arguments and are hidden, so neither needs a bundle
			// key.
			methodDescriptor = new MethodDescriptor(methodReferenceFor(GSAWeakItemCache.class, "resetStatistics", null, null));
			methodDescriptor.setExpert(false);
			methodDescriptor.setHidden(true);
			scratchMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
		} catch (Throwable t) {
			System.err.println(
				"Error adding method descriptor atg.adapter.gsa.GSAWeakItemCache.resetStatistics:");
			t.printStackTrace();
		}

		//
		// method dump
		//
		try {
			// Last locally declared method. Whatever was put into scratchMap up to here is what
			// the merge below receives.
			methodDescriptor = new MethodDescriptor(methodReferenceFor(GSAWeakItemCache.class, "dump", null, null));
			methodDescriptor.setExpert(false);
			methodDescriptor.setHidden(true);
			scratchMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
		} catch (Throwable t) {
			System.err.println(
				"Error adding method descriptor atg.adapter.gsa.GSAWeakItemCache.dump:");
			t.printStackTrace();
		}

		// Only the merged result is cached; scratchMap is local and discarded once this returns.
		methodDescriptors = mergeSuperclassMethodBeanInfos(GSAWeakItemCache.class, beanInfo, scratchMap);
	}

	/**
	 * Builds read-only property descriptors, each with a getter and a null write method, so no
	 * setter is exposed. This map is keyed by property name, so two entries with the same name
	 * would keep only the later one.
	 */
	private void generatePropertyDescriptorData() {
		GSAWeakItemCacheBeanInfo beanInfo = getGSAWeakItemCacheBeanInfo();
		ConcurrentHashMap scratchMap = new ConcurrentHashMap();
		PropertyDescriptor propertyDescriptor;

		//
		// property storePropertyValues
		//
		try {
			propertyDescriptor = new PropertyDescriptor("storePropertyValues",
					methodReferenceFor(GSAWeakItemCache.class, "getStorePropertyValues", null, "boolean"), null);
			propertyDescriptor.setBound(false);
			propertyDescriptor.setConstrained(false);
			// A null editor class leaves the editor to the default JavaBeans lookup by property
			// type.
			propertyDescriptor.setPropertyEditorClass(null);
			propertyDescriptor.setExpert(false);
			propertyDescriptor.setHidden(false);
			propertyDescriptor.setShortDescription(mResourceBundle.getString(
					"GSAWeakItemCache.storePropertyValues.shortDescription"));
			scratchMap.put(propertyDescriptor.getName(), propertyDescriptor);
		} catch (Throwable t) {
			System.err.println(
				"Error adding property descriptor atg.adapter.gsa.GSAWeakItemCache.storePropertyValues:");
			t.printStackTrace();
		}

		//
		// property weakAllNullCulls
		//
		try {
			propertyDescriptor = new PropertyDescriptor("weakAllNullCulls",
					methodReferenceFor(GSAWeakItemCache.class, "getWeakAllNullCulls", null, "int"), null);
			propertyDescriptor.setBound(false);
			propertyDescriptor.setConstrained(false);
			propertyDescriptor.setPropertyEditorClass(null);
			propertyDescriptor.setExpert(false);
			propertyDescriptor.setHidden(false);
			propertyDescriptor.setShortDescription(mResourceBundle.getString(
					"GSAWeakItemCache.weakAllNullCulls.shortDescription"));
			scratchMap.put(propertyDescriptor.getName(), propertyDescriptor);
		} catch (Throwable t) {
			System.err.println(
				"Error adding property descriptor atg.adapter.gsa.GSAWeakItemCache.weakAllNullCulls:");
			t.printStackTrace();
		}

		//
		// property weakTotalNullItemsCulled
		//
		try {
			propertyDescriptor = new PropertyDescriptor("weakTotalNullItemsCulled",
					methodReferenceFor(GSAWeakItemCache.class, "getWeakTotalNullItemsCulled", null, "int"), null);
			propertyDescriptor.setBound(false);
			propertyDescriptor.setConstrained(false);
			propertyDescriptor.setPropertyEditorClass(null);
			propertyDescriptor.setExpert(false);
			propertyDescriptor.setHidden(false);
			propertyDescriptor.setShortDescription(mResourceBundle.getString(
					"GSAWeakItemCache.weakTotalNullItemsCulled.shortDescription"));
			scratchMap.put(propertyDescriptor.getName(), propertyDescriptor);
		} catch (Throwable t) {
			System.err.println(
				"Error adding property descriptor atg.adapter.gsa.GSAWeakItemCache.weakTotalNullItemsCulled:");
			t.printStackTrace();
		}

		//
		// property weakMaxNullItemsCulled
		//
		try {
			propertyDescriptor = new PropertyDescriptor("weakMaxNullItemsCulled",
					methodReferenceFor(GSAWeakItemCache.class, "getWeakMaxNullItemsCulled", null, "int"), null);
			propertyDescriptor.setBound(false);
			propertyDescriptor.setConstrained(false);
			propertyDescriptor.setPropertyEditorClass(null);
			propertyDescriptor.setExpert(false);
			propertyDescriptor.setHidden(false);
			propertyDescriptor.setShortDescription(mResourceBundle.getString(
					"GSAWeakItemCache.weakMaxNullItemsCulled.shortDescription"));
			scratchMap.put(propertyDescriptor.getName(), propertyDescriptor);
		} catch (Throwable t) {
			System.err.println(
				"Error adding property descriptor atg.adapter.gsa.GSAWeakItemCache.weakMaxNullItemsCulled:");
			t.printStackTrace();
		}

		//
		// property itemDescriptor
		//
		try {
			// The only property whose type is a class rather than a primitive, given by its fully
			// qualified name.
			propertyDescriptor = new PropertyDescriptor("itemDescriptor",
					methodReferenceFor(GSAWeakItemCache.class, "getItemDescriptor", null, "atg.adapter.gsa.GSAItemDescriptor"), null);
			propertyDescriptor.setBound(false);
			propertyDescriptor.setConstrained(false);
			propertyDescriptor.setPropertyEditorClass(null);
			propertyDescriptor.setExpert(false);
			propertyDescriptor.setHidden(false);
			propertyDescriptor.setShortDescription(mResourceBundle.getString(
					"GSAWeakItemCache.itemDescriptor.shortDescription"));
			scratchMap.put(propertyDescriptor.getName(), propertyDescriptor);
		} catch (Throwable t) {
			System.err.println(
				"Error adding property descriptor atg.adapter.gsa.GSAWeakItemCache.itemDescriptor:");
			t.printStackTrace();
		}

		//
		// property accessSubCount
		//
		try {
			propertyDescriptor = new PropertyDescriptor("accessSubCount",
					methodReferenceFor(GSAWeakItemCache.class, "getAccessSubCount", null, "int"), null);
			propertyDescriptor.setBound(false);
			propertyDescriptor.setConstrained(false);
			propertyDescriptor.setPropertyEditorClass(null);
			propertyDescriptor.setExpert(false);
			// Hidden properties, like this one and entrySubCount, get no description and therefore
			// need no bundle key.
			propertyDescriptor.setHidden(true);
			scratchMap.put(propertyDescriptor.getName(), propertyDescriptor);
		} catch (Throwable t) {
			System.err.println(
				"Error adding property descriptor atg.adapter.gsa.GSAWeakItemCache.accessSubCount:");
			t.printStackTrace();
		}

		//
		// property entrySubCount
		//
		try {
			propertyDescriptor = new PropertyDescriptor("entrySubCount",
					methodReferenceFor(GSAWeakItemCache.class, "getEntrySubCount", null, "int"), null);
			propertyDescriptor.setBound(false);
			propertyDescriptor.setConstrained(false);
			propertyDescriptor.setPropertyEditorClass(null);
			propertyDescriptor.setExpert(false);
			propertyDescriptor.setHidden(true);
			scratchMap.put(propertyDescriptor.getName(), propertyDescriptor);
		} catch (Throwable t) {
			System.err.println(
				"Error adding property descriptor atg.adapter.gsa.GSAWeakItemCache.entrySubCount:");
			t.printStackTrace();
		}

		//
		// property hitSubCount
		//
		try {
			propertyDescriptor = new PropertyDescriptor("hitSubCount",
					methodReferenceFor(GSAWeakItemCache.class, "getHitSubCount", null, "int"), null);
			propertyDescriptor.setBound(false);
			propertyDescriptor.setConstrained(false);
			propertyDescriptor.setPropertyEditorClass(null);
			propertyDescriptor.setExpert(false);
			propertyDescriptor.setHidden(false);
			propertyDescriptor.setShortDescription(mResourceBundle.getString(
					"GSAWeakItemCache.hitSubCount.shortDescription"));
			scratchMap.put(propertyDescriptor.getName(), propertyDescriptor);
		} catch (Throwable t) {
			System.err.println(
				"Error adding property descriptor atg.adapter.gsa.GSAWeakItemCache.hitSubCount:");
			t.printStackTrace();
		}

		//
		// property missSubCount
		//
		try {
			propertyDescriptor = new PropertyDescriptor("missSubCount",
					methodReferenceFor(GSAWeakItemCache.class, "getMissSubCount", null, "int"), null);
			propertyDescriptor.setBound(false);
			propertyDescriptor.setConstrained(false);
			propertyDescriptor.setPropertyEditorClass(null);
			propertyDescriptor.setExpert(false);
			propertyDescriptor.setHidden(false);
			propertyDescriptor.setShortDescription(mResourceBundle.getString(
					"GSAWeakItemCache.missSubCount.shortDescription"));
			scratchMap.put(propertyDescriptor.getName(), propertyDescriptor);
		} catch (Throwable t) {
			System.err.println(
				"Error adding property descriptor atg.adapter.gsa.GSAWeakItemCache.missSubCount:");
			t.printStackTrace();
		}

		// Same merge pattern as the method generator, but the map here is keyed by name instead of
		// signature.
		propertyDescriptors = mergeSuperclassPropertyBeanInfos(GSAWeakItemCache.class, beanInfo, scratchMap);
	}

	/**
	 * Generates on the first call and returns the cached static descriptor afterwards.
	 */
	public BeanDescriptor getBeanDescriptor() {
		if (beanDescriptor == null) {
			generateBeanDescriptorData();
		}
		return beanDescriptor;
	}

	/**
	 * Overwrites the shared static field, so every instance sees the new value. The bean generator
	 * calls this on the singleton.
	 */
	public void setBeanDescriptor(BeanDescriptor pBeanDescriptor) {
		beanDescriptor = pBeanDescriptor;
	}

	public EventSetDescriptor[] getEventSetDescriptors() {
		if (eventSetDescriptors == null) {
			generateEventSetDescriptorData();
		}
		return eventSetDescriptors;
	}

	/**
	 * Passing null here makes the next getEventSetDescriptors call regenerate the array.
	 */
	public void setEventSetDescriptors(EventSetDescriptor[] pEventSetDescriptors) {
		eventSetDescriptors = pEventSetDescriptors;
	}

	/**
	 * The first call runs the full method generator. That generator may print stack traces for
	 * entries it could not build, but it still stores the merged array.
	 */
	public MethodDescriptor[] getMethodDescriptors() {
		if (methodDescriptors == null) {
			generateMethodDescriptorData();
		}
		return methodDescriptors;
	}

	public void setMethodDescriptors(MethodDescriptor[] pMethodDescriptors) {
		methodDescriptors = pMethodDescriptors;
	}

	/**
	 * Same lazy pattern as the other getters; the array comes from generatePropertyDescriptorData
	 * on first use.
	 */
	public PropertyDescriptor[] getPropertyDescriptors() {
		if (propertyDescriptors == null) {
			generatePropertyDescriptorData();
		}
		return propertyDescriptors;
	}

	/**
	 * Passing null forces regeneration on the next getPropertyDescriptors call.
	 */
	public void setPropertyDescriptors(PropertyDescriptor[] pPropertyDescriptors) {
		propertyDescriptors = pPropertyDescriptors;
	}

}
