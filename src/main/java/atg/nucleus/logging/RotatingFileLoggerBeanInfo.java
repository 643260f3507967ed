/*
 * Supplies JavaBeans introspection data for RotatingFileLogger: a bean descriptor, its event sets,
 * selected methods and five properties. Each item carries expert and hidden flags, and most carry
 * short descriptions read from the LoggingBeanInfoResources bundle. Each public getter builds its
 * array on first call through a generate method. That method fetches the shared singleton, fills a
 * ConcurrentHashMap with descriptors, and hands the map to an inherited merge helper whose result
 * becomes the cached value. The descriptor caches, the bundle and the singleton are all static, so
 * every instance reads and writes the same data, and the setters replace that class-wide state.
 */
package atg.nucleus.logging;

import atg.beaninfo.GeneratedBeanInfo;

import java.beans.BeanDescriptor;
import java.beans.EventSetDescriptor;
import java.beans.MethodDescriptor;
import java.beans.ParameterDescriptor;
import java.beans.PropertyDescriptor;
import java.util.ResourceBundle;
import java.util.concurrent.ConcurrentHashMap;

public class RotatingFileLoggerBeanInfo extends GeneratedBeanInfo {
	public static String beanInfoGeneratorVersion = "$Id$";

	/**
	 * Single shared instance, created on demand by getRotatingFileLoggerBeanInfo. The generate
	 * methods pass it to the merge helpers, and the bean-descriptor pass also sets its descriptor
	 * on it.
	 */
	static RotatingFileLoggerBeanInfo mBeanInfo;

	/**
	 * Static caches in which null means not yet built, which is what each public getter tests
	 * before generating. Because they are static, a value stored through any instance is seen by
	 * all of them.
	 */
	static BeanDescriptor beanDescriptor;
	static EventSetDescriptor[] eventSetDescriptors;
	static MethodDescriptor[] methodDescriptors;
	static PropertyDescriptor[] propertyDescriptors;
	static ResourceBundle mResourceBundle;

	/**
	 * Loads the bundle once and returns the cached one afterwards. Being static synchronized, it
	 * locks on the class, so two first callers cannot both load it. ResourceBundle.getBundle
	 * throws MissingResourceException if the bundle cannot be found.
	 */
	private static synchronized ResourceBundle _initResourceBundle() {
		if (mResourceBundle == null) {
			mResourceBundle = ResourceBundle
					.getBundle("atg.nucleus.logging.LoggingBeanInfoResources");
		}

		return mResourceBundle;
	}

	/**
	 * Loads the bundle before anything else, because every generate method reads mResourceBundle
	 * directly right after calling this. Then returns the static singleton, creating it on first
	 * use.
	 */
	private RotatingFileLoggerBeanInfo getRotatingFileLoggerBeanInfo() {
		_initResourceBundle();
		if (mBeanInfo == null) {
			mBeanInfo = new RotatingFileLoggerBeanInfo();
		}

		return mBeanInfo;
	}

	private void generateBeanDescriptorData() {
		RotatingFileLoggerBeanInfo rotatingFileLoggerBeanInfo = getRotatingFileLoggerBeanInfo();
		// The descriptor goes into the static field first. The later setBeanDescriptor call on the
		// singleton writes that same static field, so both steps leave one shared descriptor.
		beanDescriptor = new BeanDescriptor(RotatingFileLogger.class);

		beanDescriptor.setExpert(false);
		beanDescriptor.setHidden(false);

		// A missing key makes getString throw MissingResourceException, which nothing here
		// catches, so it leaves getBeanDescriptor. The field was already assigned, so later calls
		// return that descriptor without regenerating it.
		beanDescriptor
				.setShortDescription(mResourceBundle
						.getString("RotatingFileLogger.shortDescription"));

		rotatingFileLoggerBeanInfo.setBeanDescriptor(beanDescriptor);
		// Passes RotatingFileLogger.class and the singleton to the inherited helper; what it
		// merges from superclass bean infos is decided there.
		mergeSuperclassAttributeBeanInfos(RotatingFileLogger.class,
				rotatingFileLoggerBeanInfo);
	}

	private void generateEventSetDescriptorData() {
		RotatingFileLoggerBeanInfo rotatingFileLoggerBeanInfo = getRotatingFileLoggerBeanInfo();
		// Stays empty, since no event sets are declared for RotatingFileLogger here, so the result
		// comes only from the superclass merge.
		ConcurrentHashMap map = new ConcurrentHashMap();
		eventSetDescriptors = mergeSuperclassEventSetBeanInfos(
				RotatingFileLogger.class, rotatingFileLoggerBeanInfo, map);
	}

	private void generateMethodDescriptorData() {
		RotatingFileLoggerBeanInfo rotatingFileLoggerBeanInfo = getRotatingFileLoggerBeanInfo();
		// Keyed by methodSignature of the resolved Method. Overloads with different parameter
		// lists therefore get separate entries, and a repeated signature would replace the earlier
		// descriptor.
		ConcurrentHashMap map = new ConcurrentHashMap();
		// Each descriptor is built in its own try block. A failure such as an unresolvable method
		// or a missing resource key is printed to System.err and skips only that entry, leaving
		// the rest to be added.
		try {
			// methodReferenceFor receives the class, the method name, the parameter type names
			// (null for the getters) and a return type name, which is null throughout this method
			// pass.
			MethodDescriptor descriptor = new MethodDescriptor(
					methodReferenceFor(RotatingFileLogger.class,
							"getScheduler", null, null));

			// Marked expert but not hidden, so the scheduler getter is flagged for expert views
			// rather than ordinary ones.
			descriptor.setExpert(true);
			descriptor.setHidden(false);

			descriptor
					.setShortDescription(mResourceBundle
							.getString("RotatingFileLogger.getScheduler.shortDescription"));

			map.put(methodSignature(descriptor.getMethod()), descriptor);
		} catch (Throwable t) {
			System.err
					.println("Error adding method descriptor atg.nucleus.logging.RotatingFileLogger.getScheduler:");
			t.printStackTrace();
		}
		try {
			// One ParameterDescriptor that names the argument. Its position in the array must
			// match the method's parameter order, here the single Scheduler argument.
			ParameterDescriptor parameterDescriptors[] = new ParameterDescriptor[1];
			ParameterDescriptor pd0 = new ParameterDescriptor();
			pd0.setName("pScheduler");
			parameterDescriptors[0] = pd0;

			MethodDescriptor descriptor = new MethodDescriptor(
					methodReferenceFor(RotatingFileLogger.class,
							"setScheduler", new String[] { "atg.service.scheduler.Scheduler" },
							null), parameterDescriptors);

			descriptor.setExpert(false);
			// Setters are hidden and carry no short description, so no bundle lookup can drop
			// them. The property descriptors built later also reference these setters as write
			// methods.
			descriptor.setHidden(true);

			map.put(methodSignature(descriptor.getMethod()), descriptor);
		} catch (Throwable t) {
			System.err
					.println("Error adding method descriptor atg.nucleus.logging.RotatingFileLogger.setScheduler:");
			t.printStackTrace();
		}
		try {
			MethodDescriptor descriptor = new MethodDescriptor(
					methodReferenceFor(RotatingFileLogger.class,
							"getSchedule", null, null));

			descriptor.setExpert(false);
			descriptor.setHidden(false);

			descriptor
					.setShortDescription(mResourceBundle
							.getString("RotatingFileLogger.getSchedule.shortDescription"));

			map.put(methodSignature(descriptor.getMethod()), descriptor);
		} catch (Throwable t) {
			System.err
					.println("Error adding method descriptor atg.nucleus.logging.RotatingFileLogger.getSchedule:");
			t.printStackTrace();
		}
		try {
			ParameterDescriptor parameterDescriptors[] = new ParameterDescriptor[1];
			ParameterDescriptor pd0 = new ParameterDescriptor();
			pd0.setName("pSchedule");
			parameterDescriptors[0] = pd0;

			MethodDescriptor descriptor = new MethodDescriptor(
					methodReferenceFor(RotatingFileLogger.class,
							"setSchedule", new String[] { "atg.service.scheduler.Schedule" },
							null), parameterDescriptors);

			descriptor.setExpert(false);
			descriptor.setHidden(true);

			map.put(methodSignature(descriptor.getMethod()), descriptor);
		} catch (Throwable t) {
			System.err
					.println("Error adding method descriptor atg.nucleus.logging.RotatingFileLogger.setSchedule:");
			t.printStackTrace();
		}
		// This getter and the other plain getters below are neither expert nor hidden, so they
		// appear in ordinary views.
		try {
			MethodDescriptor descriptor = new MethodDescriptor(
					methodReferenceFor(RotatingFileLogger.class,
							"getLogArchivePath", null, null));

			descriptor.setExpert(false);
			descriptor.setHidden(false);

			descriptor
					.setShortDescription(mResourceBundle
							.getString("RotatingFileLogger.getLogArchivePath.shortDescription"));

			map.put(methodSignature(descriptor.getMethod()), descriptor);
		} catch (Throwable t) {
			System.err
					.println("Error adding method descriptor atg.nucleus.logging.RotatingFileLogger.getLogArchivePath:");
			t.printStackTrace();
		}
		try {
			ParameterDescriptor parameterDescriptors[] = new ParameterDescriptor[1];
			ParameterDescriptor pd0 = new ParameterDescriptor();
			pd0.setName("pLogArchivePath");
			parameterDescriptors[0] = pd0;

			MethodDescriptor descriptor = new MethodDescriptor(
					methodReferenceFor(RotatingFileLogger.class,
							"setLogArchivePath", new String[] { "java.io.File" }, null),
					parameterDescriptors);

			descriptor.setExpert(false);
			descriptor.setHidden(true);

			map.put(methodSignature(descriptor.getMethod()), descriptor);
		} catch (Throwable t) {
			System.err
					.println("Error adding method descriptor atg.nucleus.logging.RotatingFileLogger.setLogArchivePath:");
			t.printStackTrace();
		}
		try {
			MethodDescriptor descriptor = new MethodDescriptor(
					methodReferenceFor(RotatingFileLogger.class,
							"getMaximumArchiveCount", null, null));

			descriptor.setExpert(false);
			descriptor.setHidden(false);

			descriptor
					.setShortDescription(mResourceBundle
							.getString("RotatingFileLogger.getMaximumArchiveCount.shortDescription"));

			map.put(methodSignature(descriptor.getMethod()), descriptor);
		} catch (Throwable t) {
			System.err
					.println("Error adding method descriptor atg.nucleus.logging.RotatingFileLogger.getMaximumArchiveCount:");
			t.printStackTrace();
		}
		try {
			ParameterDescriptor parameterDescriptors[] = new ParameterDescriptor[1];
			ParameterDescriptor pd0 = new ParameterDescriptor();
			pd0.setName("pMaximumArchiveCount");
			parameterDescriptors[0] = pd0;

			// Primitive parameter types are named by keyword, as int here and boolean below, and
			// class types by fully qualified name.
			MethodDescriptor descriptor = new MethodDescriptor(
					methodReferenceFor(RotatingFileLogger.class,
							"setMaximumArchiveCount", new String[] { "int" }, null),
					parameterDescriptors);

			descriptor.setExpert(false);
			descriptor.setHidden(true);

			map.put(methodSignature(descriptor.getMethod()), descriptor);
		} catch (Throwable t) {
			System.err
					.println("Error adding method descriptor atg.nucleus.logging.RotatingFileLogger.setMaximumArchiveCount:");
			t.printStackTrace();
		}
		// The boolean getter uses the is prefix, the same method the archiveCompressed property
		// descriptor uses as its read method.
		try {
			MethodDescriptor descriptor = new MethodDescriptor(
					methodReferenceFor(RotatingFileLogger.class,
							"isArchiveCompressed", null, null));

			descriptor.setExpert(false);
			descriptor.setHidden(false);

			descriptor
					.setShortDescription(mResourceBundle
							.getString("RotatingFileLogger.isArchiveCompressed.shortDescription"));

			map.put(methodSignature(descriptor.getMethod()), descriptor);
		} catch (Throwable t) {
			System.err
					.println("Error adding method descriptor atg.nucleus.logging.RotatingFileLogger.isArchiveCompressed:");
			t.printStackTrace();
		}
		try {
			ParameterDescriptor parameterDescriptors[] = new ParameterDescriptor[1];
			ParameterDescriptor pd0 = new ParameterDescriptor();
			pd0.setName("pArchiveCompressed");
			parameterDescriptors[0] = pd0;

			MethodDescriptor descriptor = new MethodDescriptor(
					methodReferenceFor(RotatingFileLogger.class,
							"setArchiveCompressed", new String[] { "boolean" },
							null), parameterDescriptors);

			descriptor.setExpert(false);
			descriptor.setHidden(true);

			map.put(methodSignature(descriptor.getMethod()), descriptor);
		} catch (Throwable t) {
			System.err
					.println("Error adding method descriptor atg.nucleus.logging.RotatingFileLogger.setArchiveCompressed:");
			t.printStackTrace();
		}
		// The service start and stop hooks are hidden and have no description lookup.
		try {
			MethodDescriptor descriptor = new MethodDescriptor(
					methodReferenceFor(RotatingFileLogger.class,
							"doStartService", null, null));

			descriptor.setExpert(false);
			descriptor.setHidden(true);

			map.put(methodSignature(descriptor.getMethod()), descriptor);
		} catch (Throwable t) {
			System.err
					.println("Error adding method descriptor atg.nucleus.logging.RotatingFileLogger.doStartService:");
			t.printStackTrace();
		}
		try {
			MethodDescriptor descriptor = new MethodDescriptor(
					methodReferenceFor(RotatingFileLogger.class,
							"doStopService", null, null));

			descriptor.setExpert(false);
			descriptor.setHidden(true);

			map.put(methodSignature(descriptor.getMethod()), descriptor);
		} catch (Throwable t) {
			System.err
					.println("Error adding method descriptor atg.nucleus.logging.RotatingFileLogger.doStopService:");
			t.printStackTrace();
		}
		try {
			// Two parameters, in the order Scheduler then ScheduledJob, matching the type names
			// passed below. Each reads its own description key, so one missing key drops the whole
			// performScheduledTask entry.
			ParameterDescriptor parameterDescriptors[] = new ParameterDescriptor[2];
			ParameterDescriptor pd0 = new ParameterDescriptor();
			pd0.setName("pScheduler");
			pd0.setShortDescription(mResourceBundle
					.getString("RotatingFileLogger.performScheduledTask.param0.shortDescription"));
			parameterDescriptors[0] = pd0;
			ParameterDescriptor pd1 = new ParameterDescriptor();
			pd1.setName("pJob");
			pd1.setShortDescription(mResourceBundle
					.getString("RotatingFileLogger.performScheduledTask.param1.shortDescription"));
			parameterDescriptors[1] = pd1;

			MethodDescriptor descriptor = new MethodDescriptor(
					methodReferenceFor(
							RotatingFileLogger.class,
							"performScheduledTask",
							new String[] { "atg.service.scheduler.Scheduler",
									"atg.service.scheduler.ScheduledJob" }, null),
					parameterDescriptors);

			descriptor.setExpert(false);
			descriptor.setHidden(true);

			map.put(methodSignature(descriptor.getMethod()), descriptor);
		} catch (Throwable t) {
			System.err
					.println("Error adding method descriptor atg.nucleus.logging.RotatingFileLogger.performScheduledTask:");
			t.printStackTrace();
		}
		// rotateLogs is the only rotate action that is neither expert nor hidden; the uncompressed
		// and compressed variants below are both marked expert.
		try {
			MethodDescriptor descriptor = new MethodDescriptor(
					methodReferenceFor(RotatingFileLogger.class,
							"rotateLogs", null, null));

			descriptor.setExpert(false);
			descriptor.setHidden(false);

			descriptor
					.setShortDescription(mResourceBundle
							.getString("RotatingFileLogger.rotateLogs.shortDescription"));

			map.put(methodSignature(descriptor.getMethod()), descriptor);
		} catch (Throwable t) {
			System.err
					.println("Error adding method descriptor atg.nucleus.logging.RotatingFileLogger.rotateLogs:");
			t.printStackTrace();
		}
		try {
			MethodDescriptor descriptor = new MethodDescriptor(
					methodReferenceFor(RotatingFileLogger.class,
							"rotateUncompressedLogs", null, null));

			descriptor.setExpert(true);
			descriptor.setHidden(false);

			descriptor
					.setShortDescription(mResourceBundle
							.getString("RotatingFileLogger.rotateUncompressedLogs.shortDescription"));

			map.put(methodSignature(descriptor.getMethod()), descriptor);
		} catch (Throwable t) {
			System.err
					.println("Error adding method descriptor atg.nucleus.logging.RotatingFileLogger.rotateUncompressedLogs:");
			t.printStackTrace();
		}
		try {
			MethodDescriptor descriptor = new MethodDescriptor(
					methodReferenceFor(RotatingFileLogger.class,
							"rotateCompressedLogs", null, null));

			descriptor.setExpert(true);
			descriptor.setHidden(false);

			descriptor
					.setShortDescription(mResourceBundle
							.getString("RotatingFileLogger.rotateCompressedLogs.shortDescription"));

			map.put(methodSignature(descriptor.getMethod()), descriptor);
		} catch (Throwable t) {
			System.err
					.println("Error adding method descriptor atg.nucleus.logging.RotatingFileLogger.rotateCompressedLogs:");
			t.printStackTrace();
		}
		// Runs after every try block, so the merge receives whatever entries succeeded, or an
		// empty map if all failed. Its return value becomes the cached array.
		methodDescriptors = mergeSuperclassMethodBeanInfos(
				RotatingFileLogger.class, rotatingFileLoggerBeanInfo, map);
	}

	private void generatePropertyDescriptorData() {
		RotatingFileLoggerBeanInfo rotatingFileLoggerBeanInfo = getRotatingFileLoggerBeanInfo();
		// Keyed by property name, so each of the five properties appears once, and a second put
		// under the same name would replace the first.
		ConcurrentHashMap map = new ConcurrentHashMap();
		try {
			// Unlike the method pass, the getter reference gets its return type name and the
			// setter gets void. The PropertyDescriptor constructor throws IntrospectionException
			// if the read and write methods disagree on type, and the catch below reports that.
			PropertyDescriptor descriptor = new PropertyDescriptor(
					"maximumArchiveCount", methodReferenceFor(RotatingFileLogger.class,
							"getMaximumArchiveCount", null, "int"),
					methodReferenceFor(RotatingFileLogger.class,
							"setMaximumArchiveCount", new String[] { "int" }, "void"));

			descriptor.setBound(false);
			descriptor.setConstrained(false);
			// With no custom editor class set here, tools fall back to looking up an editor for
			// the property type.
			descriptor.setPropertyEditorClass(null);
			descriptor.setExpert(false);
			descriptor.setHidden(false);

			descriptor
					.setShortDescription(mResourceBundle
							.getString("RotatingFileLogger.maximumArchiveCount.shortDescription"));

			map.put(descriptor.getName(), descriptor);
		} catch (Throwable t) {
			System.err
					.println("Error adding property descriptor atg.nucleus.logging.RotatingFileLogger.maximumArchiveCount:");
			t.printStackTrace();
		}
		try {
			PropertyDescriptor descriptor = new PropertyDescriptor(
					"logArchivePath", methodReferenceFor(RotatingFileLogger.class,
							"getLogArchivePath", null, "java.io.File"),
					methodReferenceFor(RotatingFileLogger.class,
							"setLogArchivePath", new String[] { "java.io.File" }, "void"));

			descriptor.setBound(false);
			descriptor.setConstrained(false);
			descriptor.setPropertyEditorClass(null);
			descriptor.setExpert(false);
			descriptor.setHidden(false);

			descriptor
					.setShortDescription(mResourceBundle
							.getString("RotatingFileLogger.logArchivePath.shortDescription"));

			map.put(descriptor.getName(), descriptor);
		} catch (Throwable t) {
			System.err
					.println("Error adding property descriptor atg.nucleus.logging.RotatingFileLogger.logArchivePath:");
			t.printStackTrace();
		}
		try {
			PropertyDescriptor descriptor = new PropertyDescriptor(
					"scheduler", methodReferenceFor(RotatingFileLogger.class,
							"getScheduler", null,
							"atg.service.scheduler.Scheduler"),
					methodReferenceFor(RotatingFileLogger.class,
							"setScheduler", new String[]{"atg.service.scheduler.Scheduler"}, "void"));

			descriptor.setBound(false);
			descriptor.setConstrained(false);
			descriptor.setPropertyEditorClass(null);
			// scheduler is the only expert property, matching the expert flag on its getter's
			// method descriptor.
			descriptor.setExpert(true);
			descriptor.setHidden(false);

			descriptor
					.setShortDescription(mResourceBundle
							.getString("RotatingFileLogger.scheduler.shortDescription"));

			map.put(descriptor.getName(), descriptor);
		} catch (Throwable t) {
			System.err
					.println("Error adding property descriptor atg.nucleus.logging.RotatingFileLogger.scheduler:");
			t.printStackTrace();
		}
		try {
			PropertyDescriptor descriptor = new PropertyDescriptor(
					"archiveCompressed", methodReferenceFor(RotatingFileLogger.class,
							"isArchiveCompressed", null, "boolean"),
					methodReferenceFor(RotatingFileLogger.class,
							"setArchiveCompressed", new String[] { "boolean" }, "void"));

			descriptor.setBound(false);
			descriptor.setConstrained(false);
			descriptor.setPropertyEditorClass(null);
			descriptor.setExpert(false);
			descriptor.setHidden(false);

			descriptor
					.setShortDescription(mResourceBundle
							.getString("RotatingFileLogger.archiveCompressed.shortDescription"));

			map.put(descriptor.getName(), descriptor);
		} catch (Throwable t) {
			System.err
					.println("Error adding property descriptor atg.nucleus.logging.RotatingFileLogger.archiveCompressed:");
			t.printStackTrace();
		}
		try {
			PropertyDescriptor descriptor = new PropertyDescriptor(
					"schedule", methodReferenceFor(RotatingFileLogger.class,
							"getSchedule", null,
							"atg.service.scheduler.Schedule"),
					methodReferenceFor(RotatingFileLogger.class,
							"setSchedule", new String[]{"atg.service.scheduler.Schedule"}, "void"));

			descriptor.setBound(false);
			descriptor.setConstrained(false);
			descriptor.setPropertyEditorClass(null);
			descriptor.setExpert(false);
			descriptor.setHidden(false);

			descriptor
					.setShortDescription(mResourceBundle
							.getString("RotatingFileLogger.schedule.shortDescription"));

			map.put(descriptor.getName(), descriptor);
		} catch (Throwable t) {
			System.err
					.println("Error adding property descriptor atg.nucleus.logging.RotatingFileLogger.schedule:");
			t.printStackTrace();
		}
		// As with methods, the merge receives only the properties that were built without error.
		propertyDescriptors = mergeSuperclassPropertyBeanInfos(
				RotatingFileLogger.class, rotatingFileLoggerBeanInfo, map);
	}

	/**
	 * Returns the cached descriptor, building it on the first call or after it has been set back
	 * to null.
	 */
	public BeanDescriptor getBeanDescriptor() {
		if (beanDescriptor == null) {
			generateBeanDescriptorData();
		}
		return beanDescriptor;
	}

	/**
	 * Writes the static field through this, so the new descriptor replaces the one seen by every
	 * instance; passing null makes the next getBeanDescriptor rebuild it.
	 */
	public void setBeanDescriptor(BeanDescriptor beanDescriptor) {
		this.beanDescriptor = beanDescriptor;
	}

	/**
	 * Same lazy pattern; the generated array holds only what the superclass merge supplies.
	 */
	public EventSetDescriptor[] getEventSetDescriptors() {
		if (eventSetDescriptors == null) {
			generateEventSetDescriptorData();
		}

		return eventSetDescriptors;
	}

	/**
	 * Static write: affects every instance, and null triggers regeneration on the next get.
	 */
	public void setEventSetDescriptors(EventSetDescriptor[] eventSetDescriptors) {
		this.eventSetDescriptors = eventSetDescriptors;
	}

	/**
	 * Built on first call from the method map, then served from the static cache.
	 */
	public MethodDescriptor[] getMethodDescriptors() {
		if (methodDescriptors == null) {
			generateMethodDescriptorData();
		}

		return methodDescriptors;
	}

	/**
	 * Replaces the class-wide method array; null forces the next getter call to regenerate it.
	 */
	public void setMethodDescriptors(MethodDescriptor[] methodDescriptors) {
		this.methodDescriptors = methodDescriptors;
	}

	/**
	 * Built on first call from the property map, then served from the static cache.
	 */
	public PropertyDescriptor[] getPropertyDescriptors() {
		if (propertyDescriptors == null) {
			generatePropertyDescriptorData();
		}

		return propertyDescriptors;
	}

	/**
	 * Replaces the class-wide property array; null forces the next getter call to regenerate it.
	 */
	public void setPropertyDescriptors(
			PropertyDescriptor[] propertyDescriptors) {
		this.propertyDescriptors = propertyDescriptors;
	}
}
