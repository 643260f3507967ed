/*
 * Supplies JavaBeans introspection metadata for PerformanceData: a bean descriptor, event sets, up
 * to 14 method descriptors and up to 10 read-only property descriptors, with their text read from
 * a resource bundle. Each public getter checks a static cache and, when that cache is null, runs
 * the matching generate method. That method builds descriptors into a map keyed by method
 * signature or property name, then passes the map and a lazily created shared instance to an
 * inherited merge helper, whose result fills the cache. The caches are static, so all instances
 * and all setters share one set of results. The bundle must be loaded before a generate method
 * reads it, which getPerformanceDataBeanInfo ensures.
 */
package atg.service.perfmonitor;

import atg.beaninfo.GeneratedBeanInfo;

import java.beans.BeanDescriptor;
import java.beans.EventSetDescriptor;
import java.beans.MethodDescriptor;
import java.beans.ParameterDescriptor;
import java.beans.PropertyDescriptor;
import java.util.ResourceBundle;
import java.util.concurrent.ConcurrentHashMap;

public class PerformanceDataBeanInfo extends GeneratedBeanInfo {
	public static String beanInfoGeneratorVersion = "$Id$";

	/**
	 * Shared instance created on first use; every generate method passes it, not this, to the
	 * inherited merge helpers and to setBeanDescriptor.
	 */
	static PerformanceDataBeanInfo mBeanInfo;
	/**
	 * Static caches, null until the matching getter first runs its generate method; the setters
	 * also write here, so a value set through any instance is seen by all of them.
	 */
	static BeanDescriptor beanDescriptor;
	static EventSetDescriptor[] eventSetDescriptors;
	static MethodDescriptor[] methodDescriptors;
	static PropertyDescriptor[] propertyDescriptors;
	/**
	 * Loaded once by _initResourceBundle; the generate methods call getString on this field
	 * directly, so it must be non-null before they do.
	 */
	static ResourceBundle mResourceBundle;

  /**
   * Synchronized on the class, so concurrent first calls load the bundle only once; if getBundle
   * throws MissingResourceException the field stays null and the next call tries again.
   */
  private static synchronized ResourceBundle _initResourceBundle()
  {
    if (mResourceBundle == null)
      mResourceBundle = ResourceBundle.getBundle(
        "atg.service.perfmonitor.PerfmonitorBeanInfoResources");
    return mResourceBundle;
  }

  /**
   * Loads the bundle first, which is what allows every generate method to use mResourceBundle
   * right after calling this. The null check on mBeanInfo is not synchronized, unlike the bundle
   * load.
   */
  private PerformanceDataBeanInfo getPerformanceDataBeanInfo()
  {
    _initResourceBundle();
    if (mBeanInfo == null)
      mBeanInfo = new PerformanceDataBeanInfo();
    return mBeanInfo;
  }

  /**
   * Has no try/catch, unlike the other generators, so a MissingResourceException from either
   * getString call reaches the caller of getBeanDescriptor.
   */
  private void generateBeanDescriptorData()
  {
		// Called first for its side effect of loading the bundle used by the getString calls
		// below; without it those calls could hit a null field.
		PerformanceDataBeanInfo bp = getPerformanceDataBeanInfo();
		beanDescriptor = new BeanDescriptor(atg.service.perfmonitor.PerformanceData.class);
		beanDescriptor.setExpert(false);
		beanDescriptor.setHidden(false);
		beanDescriptor.setShortDescription(mResourceBundle.getString("PerformanceData.shortDescription"));
		
		// Named attributes stored through FeatureDescriptor.setValue; they are fixed strings,
		// while the icon below comes from the bundle.
		beanDescriptor.setValue("functionalComponentCategory", "Services");
		beanDescriptor.setValue("featureComponentCategory", "Monitoring");
		
		beanDescriptor.setValue("icon", mResourceBundle.getString("PerformanceData.icon"));

		// Hands the descriptor to the shared instance before merging superclass attributes into
		// that same instance; the setter writes the same static field assigned above.
		bp.setBeanDescriptor(beanDescriptor);
    mergeSuperclassAttributeBeanInfos(atg.service.perfmonitor.PerformanceData.class, bp);
  }

  /**
   * No event sets are declared locally, so the map stays empty and the result comes from the merge
   * helper alone.
   */
  private void generateEventSetDescriptorData()
  {
		PerformanceDataBeanInfo bp = getPerformanceDataBeanInfo();
		ConcurrentHashMap esdmap = new ConcurrentHashMap();

		// The cast assumes the helper returns an EventSetDescriptor array; any other array type
		// throws ClassCastException here.
		eventSetDescriptors = 
			(EventSetDescriptor[]) mergeSuperclassEventSetBeanInfos(atg.service.perfmonitor.PerformanceData.class, bp, esdmap);
  }

	/**
	 * Each method gets its own try block, so a failure (unknown method, missing bundle key) is
	 * printed to standard error and only that descriptor is left out; the others are still built
	 * and merged.
	 */
	private void generateMethodDescriptorData()
	{
		PerformanceDataBeanInfo bp = getPerformanceDataBeanInfo();
		ConcurrentHashMap msdmap = new ConcurrentHashMap();
		// Reused by each block; only a descriptor built without error reaches the map.
		MethodDescriptor m;

		// adding method descriptor: atg.service.perfmonitor.PerformanceData.increaseTotalExecutionTime (long)
		try {
			       		// Gives the single parameter its display name and description; the array
			       		// passed below must line up with the parameter list, here one entry for
			       		// the one long argument.
			       		ParameterDescriptor p0 = new ParameterDescriptor();
			       		p0.setName("pTime");
			      	p0.setShortDescription(mResourceBundle.getString("PerformanceData.increaseTotalExecutionTime.param0.shortDescription"));


			// The type names given as strings choose which overload is looked up; the
			// method-descriptor blocks pass null as the last argument, while the property blocks
			// pass the getter's type there.
			m = new MethodDescriptor(methodReferenceFor(atg.service.perfmonitor.PerformanceData.class, "increaseTotalExecutionTime", 
								new String[] { "long" },
								null), 
					new ParameterDescriptor[] { p0 });
			m.setExpert(false);
			// Mutating methods such as this one are marked hidden, while the read-only getters
			// further down are visible and carry short descriptions.
			m.setHidden(true);
			// Keyed by the reflected method's signature, so a second descriptor for the same
			// method would replace the first rather than add to the map.
			msdmap.put(methodSignature(m.getMethod()), m);
		
		} catch (Throwable e) {
			System.err.println("Error adding method descriptor atg.service.perfmonitor.PerformanceData.increaseTotalExecutionTime:");
			e.printStackTrace();
		}

		// adding method descriptor: atg.service.perfmonitor.PerformanceData.increaseTotalMemoryRequired (double)
		try {
			       		ParameterDescriptor p0 = new ParameterDescriptor();
			       		p0.setName("pMemory");
			      	p0.setShortDescription(mResourceBundle.getString("PerformanceData.increaseTotalMemoryRequired.param0.shortDescription"));


			// Same pattern as above, with the parameter type given as double to match the memory
			// figure it accepts.
			m = new MethodDescriptor(methodReferenceFor(atg.service.perfmonitor.PerformanceData.class, "increaseTotalMemoryRequired", 
								new String[] { "double" },
								null), 
					new ParameterDescriptor[] { p0 });
			m.setExpert(false);
			m.setHidden(true);
			msdmap.put(methodSignature(m.getMethod()), m);
		
		} catch (Throwable e) {
			System.err.println("Error adding method descriptor atg.service.perfmonitor.PerformanceData.increaseTotalMemoryRequired:");
			e.printStackTrace();
		}

		// adding method descriptor: atg.service.perfmonitor.PerformanceData.reset ()
		try {
			// Null parameter types look up the no-argument form, and with no ParameterDescriptor
			// array the plain MethodDescriptor constructor is used.
			m = new MethodDescriptor(methodReferenceFor(atg.service.perfmonitor.PerformanceData.class, "reset", 
								null,
								null));
			m.setExpert(false);
			m.setHidden(true);
			msdmap.put(methodSignature(m.getMethod()), m);
		
		} catch (Throwable e) {
			System.err.println("Error adding method descriptor atg.service.perfmonitor.PerformanceData.reset:");
			e.printStackTrace();
		}

		// adding method descriptor: atg.service.perfmonitor.PerformanceData.resetMemoryData ()
		try {
			// Like reset, this no-argument method is registered but hidden.
			m = new MethodDescriptor(methodReferenceFor(atg.service.perfmonitor.PerformanceData.class, "resetMemoryData", 
								null,
								null));
			m.setExpert(false);
			m.setHidden(true);
			msdmap.put(methodSignature(m.getMethod()), m);
		
		} catch (Throwable e) {
			System.err.println("Error adding method descriptor atg.service.perfmonitor.PerformanceData.resetMemoryData:");
			e.printStackTrace();
		}

		// adding method descriptor: atg.service.perfmonitor.PerformanceData.getMinimumExecutionTime () long 
		try {
			// Getter blocks from here on differ only in name and bundle key: not hidden, not
			// expert, and described from the bundle entry named after the method.
			m = new MethodDescriptor(methodReferenceFor(atg.service.perfmonitor.PerformanceData.class, "getMinimumExecutionTime", 
								null,
								null));
			m.setExpert(false);
			m.setHidden(false);
			// A missing key throws here after the descriptor was built, so the catch below drops
			// this method entirely rather than adding it without a description.
			m.setShortDescription(mResourceBundle.getString("PerformanceData.getMinimumExecutionTime.shortDescription"));
				msdmap.put(methodSignature(m.getMethod()), m);
		
		} catch (Throwable e) {
			System.err.println("Error adding method descriptor atg.service.perfmonitor.PerformanceData.getMinimumExecutionTime:");
			e.printStackTrace();
		}

		// adding method descriptor: atg.service.perfmonitor.PerformanceData.getMaximumExecutionTime () long 
		try {
			m = new MethodDescriptor(methodReferenceFor(atg.service.perfmonitor.PerformanceData.class, "getMaximumExecutionTime", 
								null,
								null));
			m.setExpert(false);
			m.setHidden(false);
			m.setShortDescription(mResourceBundle.getString("PerformanceData.getMaximumExecutionTime.shortDescription"));
				msdmap.put(methodSignature(m.getMethod()), m);
		
		} catch (Throwable e) {
			System.err.println("Error adding method descriptor atg.service.perfmonitor.PerformanceData.getMaximumExecutionTime:");
			e.printStackTrace();
		}

		// adding method descriptor: atg.service.perfmonitor.PerformanceData.getTotalNumberOfExecutions () long 
		try {
			m = new MethodDescriptor(methodReferenceFor(atg.service.perfmonitor.PerformanceData.class, "getTotalNumberOfExecutions", 
								null,
								null));
			m.setExpert(false);
			m.setHidden(false);
			m.setShortDescription(mResourceBundle.getString("PerformanceData.getTotalNumberOfExecutions.shortDescription"));
				msdmap.put(methodSignature(m.getMethod()), m);
		
		} catch (Throwable e) {
			System.err.println("Error adding method descriptor atg.service.perfmonitor.PerformanceData.getTotalNumberOfExecutions:");
			e.printStackTrace();
		}

		// adding method descriptor: atg.service.perfmonitor.PerformanceData.getTotalExecutionTime () long 
		try {
			m = new MethodDescriptor(methodReferenceFor(atg.service.perfmonitor.PerformanceData.class, "getTotalExecutionTime", 
								null,
								null));
			m.setExpert(false);
			m.setHidden(false);
			m.setShortDescription(mResourceBundle.getString("PerformanceData.getTotalExecutionTime.shortDescription"));
				msdmap.put(methodSignature(m.getMethod()), m);
		
		} catch (Throwable e) {
			System.err.println("Error adding method descriptor atg.service.perfmonitor.PerformanceData.getTotalExecutionTime:");
			e.printStackTrace();
		}

		// adding method descriptor: atg.service.perfmonitor.PerformanceData.getAverageExecutionTime () long 
		try {
			m = new MethodDescriptor(methodReferenceFor(atg.service.perfmonitor.PerformanceData.class, "getAverageExecutionTime", 
								null,
								null));
			m.setExpert(false);
			m.setHidden(false);
			m.setShortDescription(mResourceBundle.getString("PerformanceData.getAverageExecutionTime.shortDescription"));
				msdmap.put(methodSignature(m.getMethod()), m);
		
		} catch (Throwable e) {
			System.err.println("Error adding method descriptor atg.service.perfmonitor.PerformanceData.getAverageExecutionTime:");
			e.printStackTrace();
		}

		// adding method descriptor: atg.service.perfmonitor.PerformanceData.getMemTotalNumberOfExecutions () long 
		try {
			// This getter is described separately from getTotalNumberOfExecutions above; both
			// appear as methods and again as properties below.
			m = new MethodDescriptor(methodReferenceFor(atg.service.perfmonitor.PerformanceData.class, "getMemTotalNumberOfExecutions", 
								null,
								null));
			m.setExpert(false);
			m.setHidden(false);
			m.setShortDescription(mResourceBundle.getString("PerformanceData.getMemTotalNumberOfExecutions.shortDescription"));
				msdmap.put(methodSignature(m.getMethod()), m);
		
		} catch (Throwable e) {
			System.err.println("Error adding method descriptor atg.service.perfmonitor.PerformanceData.getMemTotalNumberOfExecutions:");
			e.printStackTrace();
		}

		// adding method descriptor: atg.service.perfmonitor.PerformanceData.getMinimumMemoryRequired () double 
		try {
			// Memory getters use the same pattern; their double type only matters in the property
			// blocks, where it is passed to the lookup.
			m = new MethodDescriptor(methodReferenceFor(atg.service.perfmonitor.PerformanceData.class, "getMinimumMemoryRequired", 
								null,
								null));
			m.setExpert(false);
			m.setHidden(false);
			m.setShortDescription(mResourceBundle.getString("PerformanceData.getMinimumMemoryRequired.shortDescription"));
				msdmap.put(methodSignature(m.getMethod()), m);
		
		} catch (Throwable e) {
			System.err.println("Error adding method descriptor atg.service.perfmonitor.PerformanceData.getMinimumMemoryRequired:");
			e.printStackTrace();
		}

		// adding method descriptor: atg.service.perfmonitor.PerformanceData.getMaximumMemoryRequired () double 
		try {
			m = new MethodDescriptor(methodReferenceFor(atg.service.perfmonitor.PerformanceData.class, "getMaximumMemoryRequired", 
								null,
								null));
			m.setExpert(false);
			m.setHidden(false);
			m.setShortDescription(mResourceBundle.getString("PerformanceData.getMaximumMemoryRequired.shortDescription"));
				msdmap.put(methodSignature(m.getMethod()), m);
		
		} catch (Throwable e) {
			System.err.println("Error adding method descriptor atg.service.perfmonitor.PerformanceData.getMaximumMemoryRequired:");
			e.printStackTrace();
		}

		// adding method descriptor: atg.service.perfmonitor.PerformanceData.getTotalMemoryRequired () double 
		try {
			m = new MethodDescriptor(methodReferenceFor(atg.service.perfmonitor.PerformanceData.class, "getTotalMemoryRequired", 
								null,
								null));
			m.setExpert(false);
			m.setHidden(false);
			m.setShortDescription(mResourceBundle.getString("PerformanceData.getTotalMemoryRequired.shortDescription"));
				msdmap.put(methodSignature(m.getMethod()), m);
		
		} catch (Throwable e) {
			System.err.println("Error adding method descriptor atg.service.perfmonitor.PerformanceData.getTotalMemoryRequired:");
			e.printStackTrace();
		}

		// adding method descriptor: atg.service.perfmonitor.PerformanceData.getAverageMemoryRequired () double 
		try {
			// Last local method block; after it the map holds one entry per block that succeeded,
			// at most 14.
			m = new MethodDescriptor(methodReferenceFor(atg.service.perfmonitor.PerformanceData.class, "getAverageMemoryRequired", 
								null,
								null));
			m.setExpert(false);
			m.setHidden(false);
			m.setShortDescription(mResourceBundle.getString("PerformanceData.getAverageMemoryRequired.shortDescription"));
				msdmap.put(methodSignature(m.getMethod()), m);
		
		} catch (Throwable e) {
			System.err.println("Error adding method descriptor atg.service.perfmonitor.PerformanceData.getAverageMemoryRequired:");
			e.printStackTrace();
		}

		// Combines the local map with what the helper gathers for PerformanceData on the shared
		// instance; the cast assumes it returns a MethodDescriptor array.
		methodDescriptors = (MethodDescriptor[]) mergeSuperclassMethodBeanInfos(atg.service.perfmonitor.PerformanceData.class, bp, msdmap);
	}
	
	/**
	 * Builds one descriptor per statistic, each in its own try block so one failure skips only
	 * that property; the result is again merged through the shared instance.
	 */
	private void generatePropertyDescriptorData()
	{
		PerformanceDataBeanInfo bp = getPerformanceDataBeanInfo();
		ConcurrentHashMap psdmap = new ConcurrentHashMap();
		PropertyDescriptor p;

		// adding property descriptor atg.service.perfmonitor.PerformanceData.averageExecutionTime
		try {
      		// Null as the write method makes the property read-only; the getter is looked up with
      		// no parameters and the type string long.
      		p = new PropertyDescriptor("averageExecutionTime",
												methodReferenceFor(atg.service.perfmonitor.PerformanceData.class, "getAverageExecutionTime", 
													null, 
													"long"),
												null);	
			// Not bound or constrained, so tools expect no change events or vetoes for this
			// property.
			p.setBound(false);
			p.setConstrained(false);
			// A null editor class leaves editor choice to the normal PropertyEditor lookup for the
			// property type.
			p.setPropertyEditorClass(null);
			p.setExpert(false);
			p.setHidden(false);
			p.setShortDescription(mResourceBundle.getString("PerformanceData.averageExecutionTime.shortDescription"));
				// Keyed by property name, so each name appears once; a later descriptor under the
				// same name would replace the earlier one.
				psdmap.put(p.getName(), p);
		} catch (Throwable e) {
			System.err.println("Error adding property descriptor atg.service.perfmonitor.PerformanceData.averageExecutionTime:");
			e.printStackTrace();
		}

		// adding property descriptor atg.service.perfmonitor.PerformanceData.memTotalNumberOfExecutions
		try {
      		// Same read-only pattern for the execution count of the memory statistics.
      		p = new PropertyDescriptor("memTotalNumberOfExecutions",
												methodReferenceFor(atg.service.perfmonitor.PerformanceData.class, "getMemTotalNumberOfExecutions", 
													null, 
													"long"),
												null);	
			p.setBound(false);
			p.setConstrained(false);
			p.setPropertyEditorClass(null);
			p.setExpert(false);
			p.setHidden(false);
			p.setShortDescription(mResourceBundle.getString("PerformanceData.memTotalNumberOfExecutions.shortDescription"));
				psdmap.put(p.getName(), p);
		} catch (Throwable e) {
			System.err.println("Error adding property descriptor atg.service.perfmonitor.PerformanceData.memTotalNumberOfExecutions:");
			e.printStackTrace();
		}

		// adding property descriptor atg.service.perfmonitor.PerformanceData.totalNumberOfExecutions
		try {
      		p = new PropertyDescriptor("totalNumberOfExecutions",
												methodReferenceFor(atg.service.perfmonitor.PerformanceData.class, "getTotalNumberOfExecutions", 
													null, 
													"long"),
												null);	
			p.setBound(false);
			p.setConstrained(false);
			p.setPropertyEditorClass(null);
			p.setExpert(false);
			p.setHidden(false);
			p.setShortDescription(mResourceBundle.getString("PerformanceData.totalNumberOfExecutions.shortDescription"));
				psdmap.put(p.getName(), p);
		} catch (Throwable e) {
			System.err.println("Error adding property descriptor atg.service.perfmonitor.PerformanceData.totalNumberOfExecutions:");
			e.printStackTrace();
		}

		// adding property descriptor atg.service.perfmonitor.PerformanceData.totalMemoryRequired
		try {
      		// Memory properties pass double as the type string, matching their getters, while
      		// timing and count properties pass long.
      		p = new PropertyDescriptor("totalMemoryRequired",
												methodReferenceFor(atg.service.perfmonitor.PerformanceData.class, "getTotalMemoryRequired", 
													null, 
													"double"),
												null);	
			p.setBound(false);
			p.setConstrained(false);
			p.setPropertyEditorClass(null);
			p.setExpert(false);
			p.setHidden(false);
			p.setShortDescription(mResourceBundle.getString("PerformanceData.totalMemoryRequired.shortDescription"));
				psdmap.put(p.getName(), p);
		} catch (Throwable e) {
			System.err.println("Error adding property descriptor atg.service.perfmonitor.PerformanceData.totalMemoryRequired:");
			e.printStackTrace();
		}

		// adding property descriptor atg.service.perfmonitor.PerformanceData.maximumExecutionTime
		try {
      		p = new PropertyDescriptor("maximumExecutionTime",
												methodReferenceFor(atg.service.perfmonitor.PerformanceData.class, "getMaximumExecutionTime", 
													null, 
													"long"),
												null);	
			p.setBound(false);
			p.setConstrained(false);
			p.setPropertyEditorClass(null);
			p.setExpert(false);
			p.setHidden(false);
			p.setShortDescription(mResourceBundle.getString("PerformanceData.maximumExecutionTime.shortDescription"));
				psdmap.put(p.getName(), p);
		} catch (Throwable e) {
			System.err.println("Error adding property descriptor atg.service.perfmonitor.PerformanceData.maximumExecutionTime:");
			e.printStackTrace();
		}

		// adding property descriptor atg.service.perfmonitor.PerformanceData.totalExecutionTime
		try {
      		p = new PropertyDescriptor("totalExecutionTime",
												methodReferenceFor(atg.service.perfmonitor.PerformanceData.class, "getTotalExecutionTime", 
													null, 
													"long"),
												null);	
			p.setBound(false);
			p.setConstrained(false);
			p.setPropertyEditorClass(null);
			p.setExpert(false);
			p.setHidden(false);
			p.setShortDescription(mResourceBundle.getString("PerformanceData.totalExecutionTime.shortDescription"));
				psdmap.put(p.getName(), p);
		} catch (Throwable e) {
			System.err.println("Error adding property descriptor atg.service.perfmonitor.PerformanceData.totalExecutionTime:");
			e.printStackTrace();
		}

		// adding property descriptor atg.service.perfmonitor.PerformanceData.minimumMemoryRequired
		try {
      		// A failure in this block, such as a missing getter, is printed and skipped, leaving
      		// the other properties in place.
      		p = new PropertyDescriptor("minimumMemoryRequired",
												methodReferenceFor(atg.service.perfmonitor.PerformanceData.class, "getMinimumMemoryRequired", 
													null, 
													"double"),
												null);	
			p.setBound(false);
			p.setConstrained(false);
			p.setPropertyEditorClass(null);
			p.setExpert(false);
			p.setHidden(false);
			p.setShortDescription(mResourceBundle.getString("PerformanceData.minimumMemoryRequired.shortDescription"));
				psdmap.put(p.getName(), p);
		} catch (Throwable e) {
			System.err.println("Error adding property descriptor atg.service.perfmonitor.PerformanceData.minimumMemoryRequired:");
			e.printStackTrace();
		}

		// adding property descriptor atg.service.perfmonitor.PerformanceData.maximumMemoryRequired
		try {
      		p = new PropertyDescriptor("maximumMemoryRequired",
												methodReferenceFor(atg.service.perfmonitor.PerformanceData.class, "getMaximumMemoryRequired", 
													null, 
													"double"),
												null);	
			p.setBound(false);
			p.setConstrained(false);
			p.setPropertyEditorClass(null);
			p.setExpert(false);
			p.setHidden(false);
			p.setShortDescription(mResourceBundle.getString("PerformanceData.maximumMemoryRequired.shortDescription"));
				psdmap.put(p.getName(), p);
		} catch (Throwable e) {
			System.err.println("Error adding property descriptor atg.service.perfmonitor.PerformanceData.maximumMemoryRequired:");
			e.printStackTrace();
		}

		// adding property descriptor atg.service.perfmonitor.PerformanceData.minimumExecutionTime
		try {
      		// Blocks are not in alphabetical or getter order; map keys, not insertion order,
      		// decide what the merge sees.
      		p = new PropertyDescriptor("minimumExecutionTime",
												methodReferenceFor(atg.service.perfmonitor.PerformanceData.class, "getMinimumExecutionTime", 
													null, 
													"long"),
												null);	
			p.setBound(false);
			p.setConstrained(false);
			p.setPropertyEditorClass(null);
			p.setExpert(false);
			p.setHidden(false);
			p.setShortDescription(mResourceBundle.getString("PerformanceData.minimumExecutionTime.shortDescription"));
				psdmap.put(p.getName(), p);
		} catch (Throwable e) {
			System.err.println("Error adding property descriptor atg.service.perfmonitor.PerformanceData.minimumExecutionTime:");
			e.printStackTrace();
		}

		// adding property descriptor atg.service.perfmonitor.PerformanceData.averageMemoryRequired
		try {
      		// Last local property; at most 10 entries reach the merge below.
      		p = new PropertyDescriptor("averageMemoryRequired",
												methodReferenceFor(atg.service.perfmonitor.PerformanceData.class, "getAverageMemoryRequired", 
													null, 
													"double"),
												null);	
			p.setBound(false);
			p.setConstrained(false);
			p.setPropertyEditorClass(null);
			p.setExpert(false);
			p.setHidden(false);
			p.setShortDescription(mResourceBundle.getString("PerformanceData.averageMemoryRequired.shortDescription"));
				psdmap.put(p.getName(), p);
		} catch (Throwable e) {
			System.err.println("Error adding property descriptor atg.service.perfmonitor.PerformanceData.averageMemoryRequired:");
			e.printStackTrace();
		}

	    // The cast assumes the merge helper returns a PropertyDescriptor array; the result is
	    // cached in the static field for all later calls.
	    propertyDescriptors = (PropertyDescriptor[]) mergeSuperclassPropertyBeanInfos(atg.service.perfmonitor.PerformanceData.class, bp, psdmap);
	}
	

  /**
   * Builds the descriptor only on the first call, then returns the cached static value to every
   * instance.
   */
  public BeanDescriptor getBeanDescriptor()
  {
    if (beanDescriptor == null)
      generateBeanDescriptorData();
    return beanDescriptor;
  }

  /**
   * Writes the static field, so the value replaces the cached descriptor for all instances;
   * setting null makes the next getter call rebuild it.
   */
  public void setBeanDescriptor(BeanDescriptor beanDescriptor)
  {
    this.beanDescriptor = beanDescriptor;
  }

  /**
   * Lazily fills the shared event set cache through the merge helper.
   */
  public EventSetDescriptor[] getEventSetDescriptors()
  {
    if (eventSetDescriptors == null)
      generateEventSetDescriptorData();
    return eventSetDescriptors;
  }

  public void setEventSetDescriptors(EventSetDescriptor[] eventSetDescriptors)
  {
    this.eventSetDescriptors = eventSetDescriptors;
  }

  /**
   * First call builds and merges the method descriptors; later calls return the same cached array.
   */
  public MethodDescriptor[] getMethodDescriptors()
  {
    if (methodDescriptors == null)
      generateMethodDescriptorData();
    return methodDescriptors;
  }

  /**
   * Replaces the shared array for all instances; null forces a rebuild on the next
   * getMethodDescriptors call.
   */
  public void setMethodDescriptors(MethodDescriptor[] methodDescriptors)
  {
    this.methodDescriptors = methodDescriptors;
  }

  /**
   * First call builds and merges the property descriptors; later calls return the cached array
   * without rereading the bundle.
   */
  public PropertyDescriptor[] getPropertyDescriptors()
  {
    if (propertyDescriptors == null)
      generatePropertyDescriptorData();
    return propertyDescriptors;
  }

  /**
   * Writes the static cache shared by all instances; passing null makes the next getter call run
   * generatePropertyDescriptorData again.
   */
  public void setPropertyDescriptors(PropertyDescriptor[] propertyDescriptors)
  {
    this.propertyDescriptors = propertyDescriptors;
  }
}
