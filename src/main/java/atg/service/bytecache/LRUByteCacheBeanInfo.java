/*
 * Builds JavaBeans introspection data for LRUByteCache: one bean descriptor, event set
 * descriptors, 16 method descriptors and 9 property descriptors, with texts looked up in a
 * resource bundle. Each public getter checks its static slot and runs the matching generate method
 * only while that slot is null, so the work happens on first request and the result is shared by
 * every instance. Each generate method first calls getLRUByteCacheBeanInfo, which loads the
 * resource bundle before any getString call. It then collects local descriptors in a map and hands
 * that map to an inherited merge helper together with the cache class. A descriptor whose
 * construction throws is printed to standard error and left out, and the rest are still built.
 */
package atg.service.bytecache;

import atg.beaninfo.GeneratedBeanInfo;

import java.beans.BeanDescriptor;
import java.beans.EventSetDescriptor;
import java.beans.MethodDescriptor;
import java.beans.ParameterDescriptor;
import java.beans.PropertyDescriptor;
import java.util.ResourceBundle;
import java.util.concurrent.ConcurrentHashMap;

/** 
 * Bean info class for LRUByteCache.
 * 
 * 
 * @see atg.service.bytecache.LRUByteCache
 */
public class LRUByteCacheBeanInfo extends GeneratedBeanInfo {
	// Version string
	public static String beanInfoGeneratorVersion = "$" + "Id$";

	// Shared bean info instance
	static LRUByteCacheBeanInfo mBeanInfo = null;

	// Static slots to store the generated descriptors in
	static BeanDescriptor beanDescriptor;
	/**
	 * Static, so it is shared by all instances; it stays null until getEventSetDescriptors first
	 * generates it or a setter assigns it.
	 */
	static EventSetDescriptor eventSetDescriptors[];
	/**
	 * Null until getMethodDescriptors runs generateMethodDescriptorData; assigning null through
	 * the setter makes the next get rebuild it.
	 */
	static MethodDescriptor methodDescriptors[];
	/**
	 * Null until getPropertyDescriptors runs generatePropertyDescriptorData; it holds the merged
	 * local and inherited properties.
	 */
	static PropertyDescriptor propertyDescriptors[];

	// The resource bundle for the bean
	static ResourceBundle mResourceBundle = null;
	/**
	 * Loads the bundle at most once, because it is synchronized on the class and only loads while
	 * the field is null. If getBundle throws MissingResourceException, the field stays null and
	 * the next call tries again.
	 */
	private static synchronized ResourceBundle _initResourceBundle() {
		if (mResourceBundle == null) {
			// Every shortDescription lookup in this class reads from this bundle, so each of those
			// lookups depends on this call having succeeded first.
			mResourceBundle = ResourceBundle.getBundle("atg.service.bytecache.BytecacheBeanInfoResources");
		}
		return mResourceBundle;
	}

	/**
	 * Every generate method calls this first, which guarantees mResourceBundle is loaded before it
	 * reads strings. It returns one shared instance that the merge helpers receive, rather than
	 * the instance the getter was called on.
	 */
	private LRUByteCacheBeanInfo getLRUByteCacheBeanInfo() {
		_initResourceBundle();
		// This null check is outside any lock. The first call creates the shared instance, and
		// later calls reuse it.
		if (mBeanInfo == null) {
			mBeanInfo = new LRUByteCacheBeanInfo();
		}
		return mBeanInfo;
	}

	/**
	 * Builds the bean-level descriptor for LRUByteCache and then passes that class and the shared
	 * instance to the inherited attribute merge.
	 */
	private void generateBeanDescriptorData() {
		LRUByteCacheBeanInfo thisBeanInfo = getLRUByteCacheBeanInfo();
		beanDescriptor = new BeanDescriptor(atg.service.bytecache.LRUByteCache.class);
		// Boolean.valueOf(x).booleanValue() simply yields x, so the bean is marked neither expert
		// nor hidden.
		beanDescriptor.setExpert(Boolean.valueOf(false).booleanValue());
		beanDescriptor.setHidden(Boolean.valueOf(false).booleanValue());
		beanDescriptor.setShortDescription(mResourceBundle.getString("LRUByteCache.shortDescription"));
		// setValue stores named attributes on the descriptor that tools can read back with
		// getValue under the same key; here the functional category is recorded as "Caching".
		beanDescriptor.setValue("functionalComponentCategory", "Caching");
		beanDescriptor.setValue("featureComponentCategory", "");
		// setBeanDescriptor writes the same static slot that was assigned above, so the shared
		// instance and this one see the same object.
		thisBeanInfo.setBeanDescriptor(beanDescriptor);
		// This runs after the slot is filled, so the merge helper receives an instance whose bean
		// descriptor is already set.
		mergeSuperclassAttributeBeanInfos(atg.service.bytecache.LRUByteCache.class, thisBeanInfo);
	}

	/**
	 * No local event sets are declared, so the result comes entirely from what the merge helper
	 * returns for an empty map.
	 */
	private void generateEventSetDescriptorData() {
		LRUByteCacheBeanInfo thisBeanInfo = getLRUByteCacheBeanInfo();
		// The map is empty here but must be non-null, because it is passed to the merge helper.
		ConcurrentHashMap localBuffer = new ConcurrentHashMap();
		// No local event set descriptors for this bean
		// Merge any inherited event set descriptors
		eventSetDescriptors = mergeSuperclassEventSetBeanInfos(atg.service.bytecache.LRUByteCache.class, thisBeanInfo, localBuffer);
	}

	/**
	 * Builds one MethodDescriptor per exposed method of LRUByteCache, 16 in all. Each one sits in
	 * its own try block so that a failed lookup skips only that method. The results are keyed by
	 * method signature and then merged with inherited descriptors.
	 */
	private void generateMethodDescriptorData() {
		LRUByteCacheBeanInfo thisBeanInfo = getLRUByteCacheBeanInfo();
		// Keys are the strings methodSignature derives from each reflected Method, so a second
		// descriptor for the same signature would replace the first.
		ConcurrentHashMap localBuffer = new ConcurrentHashMap();
		// Create method descriptors for the usual suspects
		try {
			// The array length must match the parameter count of the described method, here a
			// single String key.
			ParameterDescriptor pArgs[] = new ParameterDescriptor[1];

			ParameterDescriptor paramPKey = new ParameterDescriptor();
			paramPKey.setName("pKey");
			// getString throws MissingResourceException when the key is absent. Because the catch
			// below covers this whole block, a missing key drops the getEntry descriptor entirely.
			paramPKey.setShortDescription(mResourceBundle.getString("LRUByteCache.getEntry.param0.shortDescription"));
			pArgs[0] = paramPKey;

			MethodDescriptor md;
			// methodReferenceFor receives the class, the method name, the parameter type names and
			// a return type name (null here). Its result supplies the Method for the descriptor,
			// and if it throws, the catch skips this entry.
			md = new MethodDescriptor(methodReferenceFor(
					atg.service.bytecache.LRUByteCache.class,
					"getEntry",
					new String[] {
						"java.lang.String"
					},
						null), pArgs);
			md.setExpert(Boolean.valueOf(false).booleanValue());
			// getEntry is marked hidden, and only visible method descriptors in this class are
			// given a short description.
			md.setHidden(Boolean.valueOf(true).booleanValue());
			// md.getMethod() is the same Method resolved above, so the key matches the signature
			// that was looked up.
			localBuffer.put(methodSignature(md.getMethod()), md);
		} catch (Throwable tx) {
			// The error goes only to standard error and the stack trace, and the method carries on
			// with the next descriptor.
			System.err.println("Error adding method descriptor atg.service.bytecache.LRUByteCache.getEntry:");
			tx.printStackTrace();
		}

		// Create method descriptors for the usual suspects
		try {
			// putEntry takes two parameters, a String key and a ByteCacheEntry, so there are two
			// slots.
			ParameterDescriptor pArgs[] = new ParameterDescriptor[2];

			ParameterDescriptor paramPKey = new ParameterDescriptor();
			paramPKey.setName("pKey");
			paramPKey.setShortDescription(mResourceBundle.getString("LRUByteCache.putEntry.param0.shortDescription"));
			pArgs[0] = paramPKey;

			ParameterDescriptor paramPEntry = new ParameterDescriptor();
			paramPEntry.setName("pEntry");
			// pEntry is given no short description, unlike pKey, so the only bundle lookup in this
			// block is for the key parameter.
			pArgs[1] = paramPEntry;

			MethodDescriptor md;
			// The parameter type names must match the declared signature exactly, for example
			// "atg.service.bytecache.ByteCacheEntry" rather than a simple name, for the lookup to
			// resolve.
			md = new MethodDescriptor(methodReferenceFor(
					atg.service.bytecache.LRUByteCache.class,
					"putEntry",
					new String[] {
						"java.lang.String",
						"atg.service.bytecache.ByteCacheEntry"
					},
						null), pArgs);
			md.setExpert(Boolean.valueOf(false).booleanValue());
			// Hidden, like getEntry, so the access methods are kept out of the visible method
			// list.
			md.setHidden(Boolean.valueOf(true).booleanValue());
			localBuffer.put(methodSignature(md.getMethod()), md);
		} catch (Throwable tx) {
			System.err.println("Error adding method descriptor atg.service.bytecache.LRUByteCache.putEntry:");
			tx.printStackTrace();
		}

		// Create method descriptors for the usual suspects
		try {
			// flush takes no arguments, so null is passed for the parameter type names and the
			// two-argument MethodDescriptor constructor is used without parameter descriptors.
			MethodDescriptor md;
			md = new MethodDescriptor(methodReferenceFor(
					atg.service.bytecache.LRUByteCache.class,
					"flush",
					null,
					null));
			md.setExpert(Boolean.valueOf(false).booleanValue());
			// flush is one of the visible methods and therefore gets a short description below.
			md.setHidden(Boolean.valueOf(false).booleanValue());
			md.setShortDescription(mResourceBundle.getString("LRUByteCache.flush.shortDescription"));
			localBuffer.put(methodSignature(md.getMethod()), md);
		} catch (Throwable tx) {
			System.err.println("Error adding method descriptor atg.service.bytecache.LRUByteCache.flush:");
			tx.printStackTrace();
		}

		// Create method descriptors for the usual suspects
		try {
			// performScheduledTask takes a Scheduler and a ScheduledJob, and both parameters are
			// described from the bundle.
			ParameterDescriptor pArgs[] = new ParameterDescriptor[2];

			ParameterDescriptor paramPScheduler = new ParameterDescriptor();
			paramPScheduler.setName("pScheduler");
			paramPScheduler.setShortDescription(mResourceBundle.getString("LRUByteCache.performScheduledTask.param0.shortDescription"));
			pArgs[0] = paramPScheduler;

			ParameterDescriptor paramPJob = new ParameterDescriptor();
			paramPJob.setName("pJob");
			paramPJob.setShortDescription(mResourceBundle.getString("LRUByteCache.performScheduledTask.param1.shortDescription"));
			pArgs[1] = paramPJob;

			MethodDescriptor md;
			// This descriptor is hidden, but it still needs both parameter keys present in the
			// bundle, otherwise it is skipped.
			md = new MethodDescriptor(methodReferenceFor(
					atg.service.bytecache.LRUByteCache.class,
					"performScheduledTask",
					new String[] {
						"atg.service.scheduler.Scheduler",
						"atg.service.scheduler.ScheduledJob"
					},
						null), pArgs);
			md.setExpert(Boolean.valueOf(false).booleanValue());
			md.setHidden(Boolean.valueOf(true).booleanValue());
			localBuffer.put(methodSignature(md.getMethod()), md);
		} catch (Throwable tx) {
			System.err.println("Error adding method descriptor atg.service.bytecache.LRUByteCache.performScheduledTask:");
			tx.printStackTrace();
		}

		// Create method descriptors for the usual suspects
		try {
			// One int parameter. It gets a name but no bundle text, so only the method-level short
			// description below can cause a missing-key failure.
			ParameterDescriptor pArgs[] = new ParameterDescriptor[1];

			ParameterDescriptor paramPTotalSize = new ParameterDescriptor();
			paramPTotalSize.setName("pTotalSize");
			pArgs[0] = paramPTotalSize;

			MethodDescriptor md;
			// The "int" type name selects the primitive overload of setTotalSize.
			md = new MethodDescriptor(methodReferenceFor(
					atg.service.bytecache.LRUByteCache.class,
					"setTotalSize",
					new String[] {
						"int"
					},
						null), pArgs);
			md.setExpert(Boolean.valueOf(false).booleanValue());
			md.setHidden(Boolean.valueOf(false).booleanValue());
			md.setShortDescription(mResourceBundle.getString("LRUByteCache.setTotalSize.shortDescription"));
			localBuffer.put(methodSignature(md.getMethod()), md);
		} catch (Throwable tx) {
			System.err.println("Error adding method descriptor atg.service.bytecache.LRUByteCache.setTotalSize:");
			tx.printStackTrace();
		}

		// Create method descriptors for the usual suspects
		try {
			MethodDescriptor md;
			// This getter is hidden as a method; the totalSize property below exposes it as the
			// read accessor.
			md = new MethodDescriptor(methodReferenceFor(
					atg.service.bytecache.LRUByteCache.class,
					"getTotalSize",
					null,
					null));
			md.setExpert(Boolean.valueOf(false).booleanValue());
			// Hidden, so no short description is fetched for getTotalSize.
			md.setHidden(Boolean.valueOf(true).booleanValue());
			localBuffer.put(methodSignature(md.getMethod()), md);
		} catch (Throwable tx) {
			System.err.println("Error adding method descriptor atg.service.bytecache.LRUByteCache.getTotalSize:");
			tx.printStackTrace();
		}

		// Create method descriptors for the usual suspects
		try {
			// setExpiration takes a primitive long, named pExpiration with no bundle text.
			ParameterDescriptor pArgs[] = new ParameterDescriptor[1];

			ParameterDescriptor paramPExpiration = new ParameterDescriptor();
			paramPExpiration.setName("pExpiration");
			pArgs[0] = paramPExpiration;

			MethodDescriptor md;
			// "long" must name the primitive type here; a boxed Long overload would not match.
			md = new MethodDescriptor(methodReferenceFor(
					atg.service.bytecache.LRUByteCache.class,
					"setExpiration",
					new String[] {
						"long"
					},
						null), pArgs);
			md.setExpert(Boolean.valueOf(false).booleanValue());
			md.setHidden(Boolean.valueOf(false).booleanValue());
			md.setShortDescription(mResourceBundle.getString("LRUByteCache.setExpiration.shortDescription"));
			localBuffer.put(methodSignature(md.getMethod()), md);
		} catch (Throwable tx) {
			System.err.println("Error adding method descriptor atg.service.bytecache.LRUByteCache.setExpiration:");
			tx.printStackTrace();
		}

		// Create method descriptors for the usual suspects
		try {
			// Hidden like getTotalSize; the expiration property below pairs it with setExpiration.
			MethodDescriptor md;
			md = new MethodDescriptor(methodReferenceFor(
					atg.service.bytecache.LRUByteCache.class,
					"getExpiration",
					null,
					null));
			md.setExpert(Boolean.valueOf(false).booleanValue());
			md.setHidden(Boolean.valueOf(true).booleanValue());
			localBuffer.put(methodSignature(md.getMethod()), md);
		} catch (Throwable tx) {
			System.err.println("Error adding method descriptor atg.service.bytecache.LRUByteCache.getExpiration:");
			tx.printStackTrace();
		}

		// Create method descriptors for the usual suspects
		try {
			// getUsedSize and the statistics getters that follow are all visible and no-argument,
			// and each has a bundle key of the form LRUByteCache.<method>.shortDescription.
			MethodDescriptor md;
			md = new MethodDescriptor(methodReferenceFor(
					atg.service.bytecache.LRUByteCache.class,
					"getUsedSize",
					null,
					null));
			md.setExpert(Boolean.valueOf(false).booleanValue());
			md.setHidden(Boolean.valueOf(false).booleanValue());
			md.setShortDescription(mResourceBundle.getString("LRUByteCache.getUsedSize.shortDescription"));
			localBuffer.put(methodSignature(md.getMethod()), md);
		} catch (Throwable tx) {
			System.err.println("Error adding method descriptor atg.service.bytecache.LRUByteCache.getUsedSize:");
			tx.printStackTrace();
		}

		// Create method descriptors for the usual suspects
		try {
			// Visible no-argument getter; a missing bundle key here skips only this descriptor.
			MethodDescriptor md;
			md = new MethodDescriptor(methodReferenceFor(
					atg.service.bytecache.LRUByteCache.class,
					"getAvailableSize",
					null,
					null));
			md.setExpert(Boolean.valueOf(false).booleanValue());
			md.setHidden(Boolean.valueOf(false).booleanValue());
			md.setShortDescription(mResourceBundle.getString("LRUByteCache.getAvailableSize.shortDescription"));
			localBuffer.put(methodSignature(md.getMethod()), md);
		} catch (Throwable tx) {
			System.err.println("Error adding method descriptor atg.service.bytecache.LRUByteCache.getAvailableSize:");
			tx.printStackTrace();
		}

		// Create method descriptors for the usual suspects
		try {
			// Visible getter that is also exposed below as the read-only entriesCount property.
			MethodDescriptor md;
			md = new MethodDescriptor(methodReferenceFor(
					atg.service.bytecache.LRUByteCache.class,
					"getEntriesCount",
					null,
					null));
			md.setExpert(Boolean.valueOf(false).booleanValue());
			md.setHidden(Boolean.valueOf(false).booleanValue());
			md.setShortDescription(mResourceBundle.getString("LRUByteCache.getEntriesCount.shortDescription"));
			localBuffer.put(methodSignature(md.getMethod()), md);
		} catch (Throwable tx) {
			System.err.println("Error adding method descriptor atg.service.bytecache.LRUByteCache.getEntriesCount:");
			tx.printStackTrace();
		}

		// Create method descriptors for the usual suspects
		try {
			// Hit count getter; it is paired with the miss count and ratio getters that follow.
			MethodDescriptor md;
			md = new MethodDescriptor(methodReferenceFor(
					atg.service.bytecache.LRUByteCache.class,
					"getCacheHitCount",
					null,
					null));
			md.setExpert(Boolean.valueOf(false).booleanValue());
			md.setHidden(Boolean.valueOf(false).booleanValue());
			md.setShortDescription(mResourceBundle.getString("LRUByteCache.getCacheHitCount.shortDescription"));
			localBuffer.put(methodSignature(md.getMethod()), md);
		} catch (Throwable tx) {
			System.err.println("Error adding method descriptor atg.service.bytecache.LRUByteCache.getCacheHitCount:");
			tx.printStackTrace();
		}

		// Create method descriptors for the usual suspects
		try {
			// Miss count getter; it appears both as a method descriptor and as the cacheMissCount
			// property.
			MethodDescriptor md;
			md = new MethodDescriptor(methodReferenceFor(
					atg.service.bytecache.LRUByteCache.class,
					"getCacheMissCount",
					null,
					null));
			md.setExpert(Boolean.valueOf(false).booleanValue());
			md.setHidden(Boolean.valueOf(false).booleanValue());
			md.setShortDescription(mResourceBundle.getString("LRUByteCache.getCacheMissCount.shortDescription"));
			localBuffer.put(methodSignature(md.getMethod()), md);
		} catch (Throwable tx) {
			System.err.println("Error adding method descriptor atg.service.bytecache.LRUByteCache.getCacheMissCount:");
			tx.printStackTrace();
		}

		// Create method descriptors for the usual suspects
		try {
			// Hit ratio getter. Its property descriptor below declares the return type "float",
			// unlike the int counters.
			MethodDescriptor md;
			md = new MethodDescriptor(methodReferenceFor(
					atg.service.bytecache.LRUByteCache.class,
					"getCacheHitRatio",
					null,
					null));
			md.setExpert(Boolean.valueOf(false).booleanValue());
			md.setHidden(Boolean.valueOf(false).booleanValue());
			md.setShortDescription(mResourceBundle.getString("LRUByteCache.getCacheHitRatio.shortDescription"));
			localBuffer.put(methodSignature(md.getMethod()), md);
		} catch (Throwable tx) {
			System.err.println("Error adding method descriptor atg.service.bytecache.LRUByteCache.getCacheHitRatio:");
			tx.printStackTrace();
		}

		// Create method descriptors for the usual suspects
		try {
			// Oversize request counter getter, also exposed as a read-only property.
			MethodDescriptor md;
			md = new MethodDescriptor(methodReferenceFor(
					atg.service.bytecache.LRUByteCache.class,
					"getOversizeRequestCount",
					null,
					null));
			md.setExpert(Boolean.valueOf(false).booleanValue());
			md.setHidden(Boolean.valueOf(false).booleanValue());
			md.setShortDescription(mResourceBundle.getString("LRUByteCache.getOversizeRequestCount.shortDescription"));
			localBuffer.put(methodSignature(md.getMethod()), md);
		} catch (Throwable tx) {
			System.err.println("Error adding method descriptor atg.service.bytecache.LRUByteCache.getOversizeRequestCount:");
			tx.printStackTrace();
		}

		// Create method descriptors for the usual suspects
		try {
			// doStartService is hidden and takes no arguments. It is the last local method
			// descriptor before the merge with inherited ones.
			MethodDescriptor md;
			md = new MethodDescriptor(methodReferenceFor(
					atg.service.bytecache.LRUByteCache.class,
					"doStartService",
					null,
					null));
			md.setExpert(Boolean.valueOf(false).booleanValue());
			// Hidden, so no bundle lookup happens and this block can fail only on the method
			// lookup.
			md.setHidden(Boolean.valueOf(true).booleanValue());
			localBuffer.put(methodSignature(md.getMethod()), md);
		} catch (Throwable tx) {
			System.err.println("Error adding method descriptor atg.service.bytecache.LRUByteCache.doStartService:");
			tx.printStackTrace();
		}

		// Merge any inherited method descriptors
		methodDescriptors = mergeSuperclassMethodBeanInfos(atg.service.bytecache.LRUByteCache.class, thisBeanInfo, localBuffer);
	}

	/**
	 * Builds 9 property descriptors. Seven are read-only because their write method is null, and
	 * two, totalSize and expiration, have both a getter and a setter. Each block fails on its own,
	 * and the map is then merged with inherited properties.
	 */
	private void generatePropertyDescriptorData() {
		LRUByteCacheBeanInfo thisBeanInfo = getLRUByteCacheBeanInfo();
		// Keyed by property name, so two descriptors with the same name would leave only the later
		// one.
		ConcurrentHashMap localBuffer = new ConcurrentHashMap();
		try {
			PropertyDescriptor pd;
			// Passing null as the write method to PropertyDescriptor yields a read-only property.
			// The return type "int" is passed so that the getter is resolved with that result
			// type.
			pd = new PropertyDescriptor("entriesCount", methodReferenceFor(atg.service.bytecache.LRUByteCache.class, "getEntriesCount", null, "int"), null);
			pd.setBound(Boolean.valueOf(false).booleanValue());
			pd.setConstrained(Boolean.valueOf(false).booleanValue());
			// A null editor class leaves editor choice to the default PropertyEditorManager
			// lookup.
			pd.setPropertyEditorClass(null);
			pd.setExpert(Boolean.valueOf(false).booleanValue());
			pd.setHidden(Boolean.valueOf(false).booleanValue());
			// The key follows the pattern LRUByteCache.<property>.shortDescription; if it is
			// missing, the whole entriesCount property is dropped.
			pd.setShortDescription(mResourceBundle.getString("LRUByteCache.entriesCount.shortDescription"));
			// pd.getName() returns "entriesCount", the name given to the constructor, which
			// becomes the map key.
			localBuffer.put(pd.getName(), pd);
		}
		catch (Throwable tx) {
			// Like the method blocks, this reports to standard error and continues with the next
			// property.
			System.err.println("Error adding property descriptor atg.service.bytecache.LRUByteCache.entriesCount:");
			tx.printStackTrace();
		}
		try {
			PropertyDescriptor pd;
			pd = new PropertyDescriptor("cacheHitCount", methodReferenceFor(atg.service.bytecache.LRUByteCache.class, "getCacheHitCount", null, "int"), null);
			pd.setBound(Boolean.valueOf(false).booleanValue());
			pd.setConstrained(Boolean.valueOf(false).booleanValue());
			pd.setPropertyEditorClass(null);
			pd.setExpert(Boolean.valueOf(false).booleanValue());
			pd.setHidden(Boolean.valueOf(false).booleanValue());
			pd.setShortDescription(mResourceBundle.getString("LRUByteCache.cacheHitCount.shortDescription"));
			localBuffer.put(pd.getName(), pd);
		}
		catch (Throwable tx) {
			System.err.println("Error adding property descriptor atg.service.bytecache.LRUByteCache.cacheHitCount:");
			tx.printStackTrace();
		}
		try {
			PropertyDescriptor pd;
			// Read-only int property; only getAvailableSize is supplied.
			pd = new PropertyDescriptor("availableSize", methodReferenceFor(atg.service.bytecache.LRUByteCache.class, "getAvailableSize", null, "int"), null);
			pd.setBound(Boolean.valueOf(false).booleanValue());
			pd.setConstrained(Boolean.valueOf(false).booleanValue());
			pd.setPropertyEditorClass(null);
			pd.setExpert(Boolean.valueOf(false).booleanValue());
			pd.setHidden(Boolean.valueOf(false).booleanValue());
			pd.setShortDescription(mResourceBundle.getString("LRUByteCache.availableSize.shortDescription"));
			localBuffer.put(pd.getName(), pd);
		}
		catch (Throwable tx) {
			System.err.println("Error adding property descriptor atg.service.bytecache.LRUByteCache.availableSize:");
			tx.printStackTrace();
		}
		try {
			PropertyDescriptor pd;
			// The only property declared with the "float" return type. The name must match
			// getCacheHitRatio's actual result type for the lookup to succeed.
			pd = new PropertyDescriptor("cacheHitRatio", methodReferenceFor(atg.service.bytecache.LRUByteCache.class, "getCacheHitRatio", null, "float"), null);
			pd.setBound(Boolean.valueOf(false).booleanValue());
			pd.setConstrained(Boolean.valueOf(false).booleanValue());
			pd.setPropertyEditorClass(null);
			pd.setExpert(Boolean.valueOf(false).booleanValue());
			pd.setHidden(Boolean.valueOf(false).booleanValue());
			pd.setShortDescription(mResourceBundle.getString("LRUByteCache.cacheHitRatio.shortDescription"));
			localBuffer.put(pd.getName(), pd);
		}
		catch (Throwable tx) {
			System.err.println("Error adding property descriptor atg.service.bytecache.LRUByteCache.cacheHitRatio:");
			tx.printStackTrace();
		}
		try {
			PropertyDescriptor pd;
			pd = new PropertyDescriptor("cacheMissCount", methodReferenceFor(atg.service.bytecache.LRUByteCache.class, "getCacheMissCount", null, "int"), null);
			pd.setBound(Boolean.valueOf(false).booleanValue());
			pd.setConstrained(Boolean.valueOf(false).booleanValue());
			pd.setPropertyEditorClass(null);
			pd.setExpert(Boolean.valueOf(false).booleanValue());
			pd.setHidden(Boolean.valueOf(false).booleanValue());
			pd.setShortDescription(mResourceBundle.getString("LRUByteCache.cacheMissCount.shortDescription"));
			localBuffer.put(pd.getName(), pd);
		}
		catch (Throwable tx) {
			System.err.println("Error adding property descriptor atg.service.bytecache.LRUByteCache.cacheMissCount:");
			tx.printStackTrace();
		}
		try {
			PropertyDescriptor pd;
			pd = new PropertyDescriptor("oversizeRequestCount", methodReferenceFor(atg.service.bytecache.LRUByteCache.class, "getOversizeRequestCount", null, "int"), null);
			pd.setBound(Boolean.valueOf(false).booleanValue());
			pd.setConstrained(Boolean.valueOf(false).booleanValue());
			pd.setPropertyEditorClass(null);
			pd.setExpert(Boolean.valueOf(false).booleanValue());
			pd.setHidden(Boolean.valueOf(false).booleanValue());
			pd.setShortDescription(mResourceBundle.getString("LRUByteCache.oversizeRequestCount.shortDescription"));
			localBuffer.put(pd.getName(), pd);
		}
		catch (Throwable tx) {
			System.err.println("Error adding property descriptor atg.service.bytecache.LRUByteCache.oversizeRequestCount:");
			tx.printStackTrace();
		}
		try {
			PropertyDescriptor pd;
			// totalSize is read/write: getTotalSize returns int and setTotalSize takes int and
			// returns void. PropertyDescriptor requires the getter and setter types to agree,
			// otherwise it throws IntrospectionException and this property is skipped.
			pd = new PropertyDescriptor("totalSize", methodReferenceFor(atg.service.bytecache.LRUByteCache.class, "getTotalSize", null, "int"), methodReferenceFor(atg.service.bytecache.LRUByteCache.class, "setTotalSize", new String[]{"int"}, "void"));
			pd.setBound(Boolean.valueOf(false).booleanValue());
			pd.setConstrained(Boolean.valueOf(false).booleanValue());
			pd.setPropertyEditorClass(null);
			pd.setExpert(Boolean.valueOf(false).booleanValue());
			pd.setHidden(Boolean.valueOf(false).booleanValue());
			pd.setShortDescription(mResourceBundle.getString("LRUByteCache.totalSize.shortDescription"));
			localBuffer.put(pd.getName(), pd);
		}
		catch (Throwable tx) {
			System.err.println("Error adding property descriptor atg.service.bytecache.LRUByteCache.totalSize:");
			tx.printStackTrace();
		}
		try {
			PropertyDescriptor pd;
			// Read-only int property backed by getUsedSize.
			pd = new PropertyDescriptor("usedSize", methodReferenceFor(atg.service.bytecache.LRUByteCache.class, "getUsedSize", null, "int"), null);
			pd.setBound(Boolean.valueOf(false).booleanValue());
			pd.setConstrained(Boolean.valueOf(false).booleanValue());
			pd.setPropertyEditorClass(null);
			pd.setExpert(Boolean.valueOf(false).booleanValue());
			pd.setHidden(Boolean.valueOf(false).booleanValue());
			pd.setShortDescription(mResourceBundle.getString("LRUByteCache.usedSize.shortDescription"));
			localBuffer.put(pd.getName(), pd);
		}
		catch (Throwable tx) {
			System.err.println("Error adding property descriptor atg.service.bytecache.LRUByteCache.usedSize:");
			tx.printStackTrace();
		}
		try {
			PropertyDescriptor pd;
			// expiration is the second read/write property, with both accessors using the
			// primitive long. The getter and setter it references are the ones marked hidden as
			// method descriptors above.
			pd = new PropertyDescriptor("expiration", methodReferenceFor(atg.service.bytecache.LRUByteCache.class, "getExpiration", null, "long"), methodReferenceFor(atg.service.bytecache.LRUByteCache.class, "setExpiration", new String[]{"long"}, "void"));
			pd.setBound(Boolean.valueOf(false).booleanValue());
			pd.setConstrained(Boolean.valueOf(false).booleanValue());
			pd.setPropertyEditorClass(null);
			pd.setExpert(Boolean.valueOf(false).booleanValue());
			pd.setHidden(Boolean.valueOf(false).booleanValue());
			pd.setShortDescription(mResourceBundle.getString("LRUByteCache.expiration.shortDescription"));
			localBuffer.put(pd.getName(), pd);
		}
		catch (Throwable tx) {
			System.err.println("Error adding property descriptor atg.service.bytecache.LRUByteCache.expiration:");
			tx.printStackTrace();
		}

		// Merge any inherited property descriptors
		propertyDescriptors = mergeSuperclassPropertyBeanInfos(atg.service.bytecache.LRUByteCache.class, thisBeanInfo, localBuffer);
	}

	/**
	 * Lazily builds on first call. Afterwards it returns the shared static descriptor, including
	 * any value installed through setBeanDescriptor.
	 */
	public BeanDescriptor getBeanDescriptor() {
		if (beanDescriptor == null) {
			generateBeanDescriptorData();
		}
		return beanDescriptor;
	}

	/**
	 * Writes the static slot, so the change is seen by every instance; a null value makes the next
	 * get regenerate.
	 */
	public void setBeanDescriptor(BeanDescriptor pValue) {
		beanDescriptor = pValue;
	}

	/**
	 * Generates on the first call while the slot is null; if the merge returns null, generation
	 * repeats on the next call.
	 */
	public EventSetDescriptor[] getEventSetDescriptors() {
		if (eventSetDescriptors == null) {
			generateEventSetDescriptorData();
		}
		return eventSetDescriptors;
	}

	/**
	 * Replaces the shared array for all instances; a non-null value stops generation from ever
	 * running.
	 */
	public void setEventSetDescriptors(EventSetDescriptor[] pValue) {
		eventSetDescriptors = pValue;
	}

	/**
	 * Returns the 16 local method descriptors, minus any that failed, merged with inherited ones.
	 * They are built once and then cached in the static slot.
	 */
	public MethodDescriptor[] getMethodDescriptors() {
		if (methodDescriptors == null) {
			generateMethodDescriptorData();
		}
		return methodDescriptors;
	}

	/**
	 * A non-null array set here is returned as is by the getter, skipping generation.
	 */
	public void setMethodDescriptors(MethodDescriptor[] pValue) {
		methodDescriptors = pValue;
	}

	/**
	 * Builds on first request the merged set of local properties, minus any that failed, and
	 * returns the same static array afterwards.
	 */
	public PropertyDescriptor[] getPropertyDescriptors() {
		if (propertyDescriptors == null) {
			generatePropertyDescriptorData();
		}
		return propertyDescriptors;
	}

	/**
	 * Writes the shared slot; setting null forces the next getPropertyDescriptors call to rebuild
	 * from reflection and the bundle.
	 */
	public void setPropertyDescriptors(PropertyDescriptor[] pValue) {
		propertyDescriptors = pValue;
	}

}
