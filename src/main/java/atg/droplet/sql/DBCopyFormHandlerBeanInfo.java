/*
 * Supplies JavaBeans introspection metadata for DBCopyFormHandler: a bean descriptor, method
 * descriptors, property descriptors and event-set descriptors, each with short descriptions looked
 * up in a shared resource bundle. Each public getter checks a static cache field. On the first
 * call that finds it null, the getter runs a matching generate method, which builds entries one by
 * one and hands them, with the handled class, to an inherited merge helper. All instances share
 * the static cache fields and the lazily loaded bundle. Every generate method first calls the
 * singleton accessor, because that call loads the bundle the later getString calls read.
 */
package atg.droplet.sql;

import atg.beaninfo.GeneratedBeanInfo;

import java.beans.BeanDescriptor;
import java.beans.EventSetDescriptor;
import java.beans.MethodDescriptor;
import java.beans.ParameterDescriptor;
import java.beans.PropertyDescriptor;
import java.util.ResourceBundle;
import java.util.concurrent.ConcurrentHashMap;

/*
 * This is generated code.
 */
public class DBCopyFormHandlerBeanInfo extends GeneratedBeanInfo {
	public static String beanInfoGeneratorVersion=
		"$Id$"
		;

	/**
	 * The single instance handed to the inherited merge helpers. The accessor below creates it on
	 * first use, and nothing else in this class assigns it.
	 */
	static DBCopyFormHandlerBeanInfo mBeanInfo = null;
	/**
	 * These descriptor caches, like the two lines below, are static, so every instance sees the
	 * same values. Null means not yet built, and the public getters treat null as the signal to
	 * generate.
	 */
	static BeanDescriptor beanDescriptor = null;
	static EventSetDescriptor[] eventSetDescriptors = null;
	static MethodDescriptor[] methodDescriptors = null;
	static PropertyDescriptor[] propertyDescriptors = null;
	/**
	 * Every getString call in the generate methods reads this field directly, so it must be set
	 * before any of them runs.
	 */
	static ResourceBundle mResourceBundle;

	/**
	 * Synchronized on the class, so two threads cannot both pass the null check and load the
	 * bundle at the same time.
	 */
	private static synchronized ResourceBundle _initResourceBundle() {
		if (mResourceBundle == null) {
			// Looked up for the default locale. If no bundle with this base name can be found,
			// getBundle throws MissingResourceException, the field stays null, and the next call
			// tries again.
			mResourceBundle = ResourceBundle.getBundle("atg.droplet.sql.SqlBeanInfoResources");
		}
		return mResourceBundle;
	}
	/**
	 * The generate methods call this for both effects: the bundle is ready before their first
	 * getString, and the merge helpers receive the same object each time.
	 */
	private DBCopyFormHandlerBeanInfo getDBCopyFormHandlerBeanInfo() {
		_initResourceBundle();
		// Built with the no-argument constructor on first use; it may be a different object from
		// the instance whose getter triggered generation.
		if (mBeanInfo == null)
			mBeanInfo = new DBCopyFormHandlerBeanInfo();
		return mBeanInfo;
	}
	/**
	 * Builds the bean-level descriptor without any try/catch, so a missing bundle key here
	 * propagates out of getBeanDescriptor instead of being printed and skipped.
	 */
	private void generateBeanDescriptorData() {
		DBCopyFormHandlerBeanInfo _dbcopyformhandlerbeaninfo =
			getDBCopyFormHandlerBeanInfo();
				// Assigns the static field directly, so the setBeanDescriptor call below stores
				// the same reference again. The descriptor describes DBCopyFormHandler, not this
				// BeanInfo class.
				beanDescriptor =
					new BeanDescriptor(DBCopyFormHandler.class);
				beanDescriptor.setExpert(false);
				beanDescriptor.setHidden(false);
				// Keys follow the pattern DBCopyFormHandler.<feature>.shortDescription, and the
				// icon entry below comes from the same bundle.
				beanDescriptor.setShortDescription(mResourceBundle.getString("DBCopyFormHandler.shortDescription"));
				// Values stored with setValue are named attributes that tools reading the
				// descriptor can query by name; only the two category names and the icon name are
				// set here.
				beanDescriptor.setValue("functionalComponentCategory", "Form Handlers");
				beanDescriptor.setValue("featureComponentCategory", "");
				beanDescriptor.setValue("icon", mResourceBundle.getString("DBCopyFormHandler.icon"));
		_dbcopyformhandlerbeaninfo.setBeanDescriptor(beanDescriptor);
		// Receives the handled class and the shared instance, and runs only after the descriptor
		// has been stored on that instance.
		mergeSuperclassAttributeBeanInfos(atg.droplet.sql.DBCopyFormHandler.class, _dbcopyformhandlerbeaninfo);
	}
	/**
	 * No event sets are declared for the handler itself. The merge helper receives an empty map,
	 * and whatever it returns becomes the cached array.
	 */
	private void generateEventSetDescriptorData() {
		DBCopyFormHandlerBeanInfo _dbcopyformhandlerbeaninfo =
			getDBCopyFormHandlerBeanInfo();
		ConcurrentHashMap hash = new ConcurrentHashMap();
		eventSetDescriptors =
					mergeSuperclassEventSetBeanInfos(atg.droplet.sql.DBCopyFormHandler.class, _dbcopyformhandlerbeaninfo, hash);
	}
	/**
	 * Registers twenty method descriptors, one per try block, each keyed in a map that the merge
	 * helper combines with superclass data. Each block stands alone: if anything inside it throws,
	 * the Throwable is printed to standard error and only that entry is skipped. Example: if the
	 * getStatus block failed, the map would reach the merge with 19 entries instead of 20.
	 */
	private void generateMethodDescriptorData() {
		DBCopyFormHandlerBeanInfo _dbcopyformhandlerbeaninfo =
			getDBCopyFormHandlerBeanInfo();
		// Two descriptors with the same signature key would keep only the later one.
		// ConcurrentHashMap throws on a null key or value, and the surrounding catch would report
		// that too.
		ConcurrentHashMap hash = new ConcurrentHashMap();
		// Reused by every block. Each block assigns it before the put, so a failed block never
		// stores the previous block's descriptor.
		MethodDescriptor descriptor = null;
		// Each block creates its own ParameterDescriptor objects, so a name set for one method
		// does not carry into the next. param1 is used only by handleCopy, which takes two
		// arguments.
		ParameterDescriptor param0 = null;
		ParameterDescriptor param1 = null;
		try {
			param0 = new ParameterDescriptor();
			param0.setName("pDBCopier");
			// Setter lookups pass the parameter type names as strings and null in the last
			// argument, where the property code below passes a return type name.
			descriptor = new MethodDescriptor(methodReferenceFor(atg.droplet.sql.DBCopyFormHandler.class,
				"setDBCopier", new String[] {
					 "atg.adapter.gsa.DBCopier" }, null),
				new ParameterDescriptor[] {
					param0 });
			descriptor.setExpert(false);
			// Setters and handleCopy are marked hidden in the method list, while getters stay
			// visible. The properties built later are not hidden, and their descriptors still hold
			// these setters as write methods.
			descriptor.setHidden(true);
			hash.put(methodSignature(descriptor.getMethod()), descriptor);
		} 
		catch(Throwable t) { 
			// The message names the class and method, so the stack trace that follows can be tied
			// to the dropped entry; processing continues with the next block.
			System.err.println("Error adding method descriptor atg.droplet.sql.DBCopyFormHandler.setDBCopier:");
			t.printStackTrace();
		}
		try {
			descriptor = new MethodDescriptor(methodReferenceFor(atg.droplet.sql.DBCopyFormHandler.class,
				"getDBCopier", null, null));
			descriptor.setExpert(false);
			// Getters carry a short description from the bundle and setters get none. A missing
			// key throws MissingResourceException after the method was resolved, and the entry is
			// dropped like any other failure.
			descriptor.setHidden(false);
			descriptor.setShortDescription(mResourceBundle.getString("DBCopyFormHandler.getDBCopier.shortDescription"));
			hash.put(methodSignature(descriptor.getMethod()), descriptor);
		} 
		catch(Throwable t) { 
			System.err.println("Error adding method descriptor atg.droplet.sql.DBCopyFormHandler.getDBCopier:");
			t.printStackTrace();
		}
		try {
			param0 = new ParameterDescriptor();
			param0.setName("pSourceServer");
			descriptor = new MethodDescriptor(methodReferenceFor(atg.droplet.sql.DBCopyFormHandler.class,
				"setSourceServer", new String[] {
					 "java.lang.String" }, null),
				new ParameterDescriptor[] {
					param0 });
			descriptor.setExpert(false);
			descriptor.setHidden(true);
			hash.put(methodSignature(descriptor.getMethod()), descriptor);
		} 
		catch(Throwable t) { 
			System.err.println("Error adding method descriptor atg.droplet.sql.DBCopyFormHandler.setSourceServer:");
			t.printStackTrace();
		}
		try {
			descriptor = new MethodDescriptor(methodReferenceFor(atg.droplet.sql.DBCopyFormHandler.class,
				"getSourceServer", null, null));
			descriptor.setExpert(false);
			descriptor.setHidden(false);
			descriptor.setShortDescription(mResourceBundle.getString("DBCopyFormHandler.getSourceServer.shortDescription"));
			hash.put(methodSignature(descriptor.getMethod()), descriptor);
		} 
		catch(Throwable t) { 
			System.err.println("Error adding method descriptor atg.droplet.sql.DBCopyFormHandler.getSourceServer:");
			t.printStackTrace();
		}
		try {
			param0 = new ParameterDescriptor();
			param0.setName("pSourceUser");
			descriptor = new MethodDescriptor(methodReferenceFor(atg.droplet.sql.DBCopyFormHandler.class,
				"setSourceUser", new String[] {
					 "java.lang.String" }, null),
				new ParameterDescriptor[] {
					param0 });
			descriptor.setExpert(false);
			descriptor.setHidden(true);
			hash.put(methodSignature(descriptor.getMethod()), descriptor);
		} 
		catch(Throwable t) { 
			System.err.println("Error adding method descriptor atg.droplet.sql.DBCopyFormHandler.setSourceUser:");
			t.printStackTrace();
		}
		try {
			descriptor = new MethodDescriptor(methodReferenceFor(atg.droplet.sql.DBCopyFormHandler.class,
				"getSourceUser", null, null));
			descriptor.setExpert(false);
			descriptor.setHidden(false);
			descriptor.setShortDescription(mResourceBundle.getString("DBCopyFormHandler.getSourceUser.shortDescription"));
			hash.put(methodSignature(descriptor.getMethod()), descriptor);
		} 
		catch(Throwable t) { 
			System.err.println("Error adding method descriptor atg.droplet.sql.DBCopyFormHandler.getSourceUser:");
			t.printStackTrace();
		}
		try {
			param0 = new ParameterDescriptor();
			param0.setName("pSourcePassword");
			descriptor = new MethodDescriptor(methodReferenceFor(atg.droplet.sql.DBCopyFormHandler.class,
				"setSourcePassword", new String[] {
					 "java.lang.String" }, null),
				new ParameterDescriptor[] {
					param0 });
			descriptor.setExpert(false);
			descriptor.setHidden(true);
			hash.put(methodSignature(descriptor.getMethod()), descriptor);
		} 
		catch(Throwable t) { 
			System.err.println("Error adding method descriptor atg.droplet.sql.DBCopyFormHandler.setSourcePassword:");
			t.printStackTrace();
		}
		try {
			descriptor = new MethodDescriptor(methodReferenceFor(atg.droplet.sql.DBCopyFormHandler.class,
				"getSourcePassword", null, null));
			descriptor.setExpert(false);
			descriptor.setHidden(false);
			descriptor.setShortDescription(mResourceBundle.getString("DBCopyFormHandler.getSourcePassword.shortDescription"));
			hash.put(methodSignature(descriptor.getMethod()), descriptor);
		} 
		catch(Throwable t) { 
			System.err.println("Error adding method descriptor atg.droplet.sql.DBCopyFormHandler.getSourcePassword:");
			t.printStackTrace();
		}
		try {
			param0 = new ParameterDescriptor();
			param0.setName("pDestinationServer");
			descriptor = new MethodDescriptor(methodReferenceFor(atg.droplet.sql.DBCopyFormHandler.class,
				"setDestinationServer", new String[] {
					 "java.lang.String" }, null),
				new ParameterDescriptor[] {
					param0 });
			descriptor.setExpert(false);
			descriptor.setHidden(true);
			hash.put(methodSignature(descriptor.getMethod()), descriptor);
		} 
		catch(Throwable t) { 
			System.err.println("Error adding method descriptor atg.droplet.sql.DBCopyFormHandler.setDestinationServer:");
			t.printStackTrace();
		}
		try {
			descriptor = new MethodDescriptor(methodReferenceFor(atg.droplet.sql.DBCopyFormHandler.class,
				"getDestinationServer", null, null));
			descriptor.setExpert(false);
			descriptor.setHidden(false);
			descriptor.setShortDescription(mResourceBundle.getString("DBCopyFormHandler.getDestinationServer.shortDescription"));
			hash.put(methodSignature(descriptor.getMethod()), descriptor);
		} 
		catch(Throwable t) { 
			System.err.println("Error adding method descriptor atg.droplet.sql.DBCopyFormHandler.getDestinationServer:");
			t.printStackTrace();
		}
		try {
			param0 = new ParameterDescriptor();
			param0.setName("pDestinationUser");
			descriptor = new MethodDescriptor(methodReferenceFor(atg.droplet.sql.DBCopyFormHandler.class,
				"setDestinationUser", new String[] {
					 "java.lang.String" }, null),
				new ParameterDescriptor[] {
					param0 });
			descriptor.setExpert(false);
			descriptor.setHidden(true);
			hash.put(methodSignature(descriptor.getMethod()), descriptor);
		} 
		catch(Throwable t) { 
			System.err.println("Error adding method descriptor atg.droplet.sql.DBCopyFormHandler.setDestinationUser:");
			t.printStackTrace();
		}
		try {
			descriptor = new MethodDescriptor(methodReferenceFor(atg.droplet.sql.DBCopyFormHandler.class,
				"getDestinationUser", null, null));
			descriptor.setExpert(false);
			descriptor.setHidden(false);
			descriptor.setShortDescription(mResourceBundle.getString("DBCopyFormHandler.getDestinationUser.shortDescription"));
			hash.put(methodSignature(descriptor.getMethod()), descriptor);
		} 
		catch(Throwable t) { 
			System.err.println("Error adding method descriptor atg.droplet.sql.DBCopyFormHandler.getDestinationUser:");
			t.printStackTrace();
		}
		try {
			param0 = new ParameterDescriptor();
			param0.setName("pDestinationPassword");
			descriptor = new MethodDescriptor(methodReferenceFor(atg.droplet.sql.DBCopyFormHandler.class,
				"setDestinationPassword", new String[] {
					 "java.lang.String" }, null),
				new ParameterDescriptor[] {
					param0 });
			descriptor.setExpert(false);
			descriptor.setHidden(true);
			hash.put(methodSignature(descriptor.getMethod()), descriptor);
		} 
		catch(Throwable t) { 
			System.err.println("Error adding method descriptor atg.droplet.sql.DBCopyFormHandler.setDestinationPassword:");
			t.printStackTrace();
		}
		try {
			descriptor = new MethodDescriptor(methodReferenceFor(atg.droplet.sql.DBCopyFormHandler.class,
				"getDestinationPassword", null, null));
			descriptor.setExpert(false);
			descriptor.setHidden(false);
			descriptor.setShortDescription(mResourceBundle.getString("DBCopyFormHandler.getDestinationPassword.shortDescription"));
			hash.put(methodSignature(descriptor.getMethod()), descriptor);
		} 
		catch(Throwable t) { 
			System.err.println("Error adding method descriptor atg.droplet.sql.DBCopyFormHandler.getDestinationPassword:");
			t.printStackTrace();
		}
		// getStatus has no setter in this list, which matches the read-only status property built
		// below.
		try {
			descriptor = new MethodDescriptor(methodReferenceFor(atg.droplet.sql.DBCopyFormHandler.class,
				"getStatus", null, null));
			descriptor.setExpert(false);
			descriptor.setHidden(false);
			descriptor.setShortDescription(mResourceBundle.getString("DBCopyFormHandler.getStatus.shortDescription"));
			hash.put(methodSignature(descriptor.getMethod()), descriptor);
		} 
		catch(Throwable t) { 
			System.err.println("Error adding method descriptor atg.droplet.sql.DBCopyFormHandler.getStatus:");
			t.printStackTrace();
		}
		try {
			param0 = new ParameterDescriptor();
			param0.setName("pSuccessURL");
			descriptor = new MethodDescriptor(methodReferenceFor(atg.droplet.sql.DBCopyFormHandler.class,
				"setSuccessURL", new String[] {
					 "java.lang.String" }, null),
				new ParameterDescriptor[] {
					param0 });
			descriptor.setExpert(false);
			descriptor.setHidden(true);
			hash.put(methodSignature(descriptor.getMethod()), descriptor);
		} 
		catch(Throwable t) { 
			System.err.println("Error adding method descriptor atg.droplet.sql.DBCopyFormHandler.setSuccessURL:");
			t.printStackTrace();
		}
		try {
			descriptor = new MethodDescriptor(methodReferenceFor(atg.droplet.sql.DBCopyFormHandler.class,
				"getSuccessURL", null, null));
			descriptor.setExpert(false);
			descriptor.setHidden(false);
			descriptor.setShortDescription(mResourceBundle.getString("DBCopyFormHandler.getSuccessURL.shortDescription"));
			hash.put(methodSignature(descriptor.getMethod()), descriptor);
		} 
		catch(Throwable t) { 
			System.err.println("Error adding method descriptor atg.droplet.sql.DBCopyFormHandler.getSuccessURL:");
			t.printStackTrace();
		}
		try {
			param0 = new ParameterDescriptor();
			param0.setName("pErrorURL");
			descriptor = new MethodDescriptor(methodReferenceFor(atg.droplet.sql.DBCopyFormHandler.class,
				"setErrorURL", new String[] {
					 "java.lang.String" }, null),
				new ParameterDescriptor[] {
					param0 });
			descriptor.setExpert(false);
			descriptor.setHidden(true);
			hash.put(methodSignature(descriptor.getMethod()), descriptor);
		} 
		catch(Throwable t) { 
			System.err.println("Error adding method descriptor atg.droplet.sql.DBCopyFormHandler.setErrorURL:");
			t.printStackTrace();
		}
		try {
			descriptor = new MethodDescriptor(methodReferenceFor(atg.droplet.sql.DBCopyFormHandler.class,
				"getErrorURL", null, null));
			descriptor.setExpert(false);
			descriptor.setHidden(false);
			descriptor.setShortDescription(mResourceBundle.getString("DBCopyFormHandler.getErrorURL.shortDescription"));
			hash.put(methodSignature(descriptor.getMethod()), descriptor);
		} 
		catch(Throwable t) { 
			System.err.println("Error adding method descriptor atg.droplet.sql.DBCopyFormHandler.getErrorURL:");
			t.printStackTrace();
		}
		// Unlike the other methods, handleCopy's request and response parameters carry their own
		// short descriptions, read from the handleCopy.param0 and handleCopy.param1 keys.
		try {
			param0 = new ParameterDescriptor();
			param0.setName("pRequest");
			param0.setShortDescription(mResourceBundle.getString("DBCopyFormHandler.handleCopy.param0.shortDescription"));
			param1 = new ParameterDescriptor();
			param1.setName("pResponse");
			param1.setShortDescription(mResourceBundle.getString("DBCopyFormHandler.handleCopy.param1.shortDescription"));
			descriptor = new MethodDescriptor(methodReferenceFor(atg.droplet.sql.DBCopyFormHandler.class,
				"handleCopy", new String[] {
					 "atg.servlet.DynamoHttpServletRequest", "atg.servlet.DynamoHttpServletResponse" }, null),
				new ParameterDescriptor[] {
					param0, param1 });
			descriptor.setExpert(false);
			descriptor.setHidden(true);
			hash.put(methodSignature(descriptor.getMethod()), descriptor);
		} 
		catch(Throwable t) { 
			System.err.println("Error adding method descriptor atg.droplet.sql.DBCopyFormHandler.handleCopy:");
			t.printStackTrace();
		}
		// Combines the collected entries with superclass method data and caches the result in the
		// static field that getMethodDescriptors checks.
		methodDescriptors =
					mergeSuperclassMethodBeanInfos(atg.droplet.sql.DBCopyFormHandler.class, _dbcopyformhandlerbeaninfo, hash);
	}
	/**
	 * Builds ten property descriptors keyed by property name, each in its own try block, so one
	 * failure drops only that property. Most pair a getter and a setter resolved with explicit
	 * type names; for example, getSourceServer returning java.lang.String pairs with
	 * setSourceServer taking java.lang.String and returning void. status is the one property with
	 * a getter only.
	 */
	private void generatePropertyDescriptorData() {
		DBCopyFormHandlerBeanInfo _dbcopyformhandlerbeaninfo =
			getDBCopyFormHandlerBeanInfo();
		ConcurrentHashMap hash = new ConcurrentHashMap();
		PropertyDescriptor descriptor = null;
		// Read and write methods are resolved here with their return type names, unlike the method
		// descriptors above, which pass null in that place.
		try {
			descriptor = new PropertyDescriptor("destinationUser",
				methodReferenceFor(atg.droplet.sql.DBCopyFormHandler.class,
					"getDestinationUser", null, "java.lang.String"),
				methodReferenceFor(atg.droplet.sql.DBCopyFormHandler.class,
					"setDestinationUser", new String[] {
						 "java.lang.String" }, "void"));
			descriptor.setBound(false);
			descriptor.setConstrained(false);
			// Not bound, not constrained and with no editor class set, so no property change
			// events are declared, and tools fall back to the standard editor lookup for the
			// property type.
			descriptor.setPropertyEditorClass(null);
			descriptor.setExpert(false);
			descriptor.setHidden(false);
			descriptor.setShortDescription(mResourceBundle.getString("DBCopyFormHandler.destinationUser.shortDescription"));
			// Keyed by the descriptor's own name, so a second descriptor with the same name would
			// replace the first.
			hash.put(descriptor.getName(), descriptor);
		} 
		catch(Throwable t) { 
			System.err.println("Error adding property descriptor atg.droplet.sql.DBCopyFormHandler.destinationUser:");
			t.printStackTrace();
		}
		try {
			descriptor = new PropertyDescriptor("successURL",
				methodReferenceFor(atg.droplet.sql.DBCopyFormHandler.class,
					"getSuccessURL", null, "java.lang.String"),
				methodReferenceFor(atg.droplet.sql.DBCopyFormHandler.class,
					"setSuccessURL", new String[] {
						 "java.lang.String" }, "void"));
			descriptor.setBound(false);
			descriptor.setConstrained(false);
			descriptor.setPropertyEditorClass(null);
			descriptor.setExpert(false);
			descriptor.setHidden(false);
			descriptor.setShortDescription(mResourceBundle.getString("DBCopyFormHandler.successURL.shortDescription"));
			hash.put(descriptor.getName(), descriptor);
		} 
		catch(Throwable t) { 
			System.err.println("Error adding property descriptor atg.droplet.sql.DBCopyFormHandler.successURL:");
			t.printStackTrace();
		}
		try {
			// Under the standard PropertyDescriptor rules, a null write method makes status a
			// read-only property of type int.
			descriptor = new PropertyDescriptor("status",
				methodReferenceFor(atg.droplet.sql.DBCopyFormHandler.class,
					"getStatus", null, "int"), null);
			descriptor.setBound(false);
			descriptor.setConstrained(false);
			descriptor.setPropertyEditorClass(null);
			descriptor.setExpert(false);
			descriptor.setHidden(false);
			descriptor.setShortDescription(mResourceBundle.getString("DBCopyFormHandler.status.shortDescription"));
			hash.put(descriptor.getName(), descriptor);
		} 
		catch(Throwable t) { 
			System.err.println("Error adding property descriptor atg.droplet.sql.DBCopyFormHandler.status:");
			t.printStackTrace();
		}
		try {
			descriptor = new PropertyDescriptor("sourceUser",
				methodReferenceFor(atg.droplet.sql.DBCopyFormHandler.class,
					"getSourceUser", null, "java.lang.String"),
				methodReferenceFor(atg.droplet.sql.DBCopyFormHandler.class,
					"setSourceUser", new String[] {
						 "java.lang.String" }, "void"));
			descriptor.setBound(false);
			descriptor.setConstrained(false);
			descriptor.setPropertyEditorClass(null);
			descriptor.setExpert(false);
			descriptor.setHidden(false);
			descriptor.setShortDescription(mResourceBundle.getString("DBCopyFormHandler.sourceUser.shortDescription"));
			hash.put(descriptor.getName(), descriptor);
		} 
		catch(Throwable t) { 
			System.err.println("Error adding property descriptor atg.droplet.sql.DBCopyFormHandler.sourceUser:");
			t.printStackTrace();
		}
		try {
			descriptor = new PropertyDescriptor("destinationPassword",
				methodReferenceFor(atg.droplet.sql.DBCopyFormHandler.class,
					"getDestinationPassword", null, "java.lang.String"),
				methodReferenceFor(atg.droplet.sql.DBCopyFormHandler.class,
					"setDestinationPassword", new String[] {
						 "java.lang.String" }, "void"));
			descriptor.setBound(false);
			descriptor.setConstrained(false);
			descriptor.setPropertyEditorClass(null);
			descriptor.setExpert(false);
			descriptor.setHidden(false);
			descriptor.setShortDescription(mResourceBundle.getString("DBCopyFormHandler.destinationPassword.shortDescription"));
			hash.put(descriptor.getName(), descriptor);
		} 
		catch(Throwable t) { 
			System.err.println("Error adding property descriptor atg.droplet.sql.DBCopyFormHandler.destinationPassword:");
			t.printStackTrace();
		}
		try {
			descriptor = new PropertyDescriptor("destinationServer",
				methodReferenceFor(atg.droplet.sql.DBCopyFormHandler.class,
					"getDestinationServer", null, "java.lang.String"),
				methodReferenceFor(atg.droplet.sql.DBCopyFormHandler.class,
					"setDestinationServer", new String[] {
						 "java.lang.String" }, "void"));
			descriptor.setBound(false);
			descriptor.setConstrained(false);
			descriptor.setPropertyEditorClass(null);
			descriptor.setExpert(false);
			descriptor.setHidden(false);
			descriptor.setShortDescription(mResourceBundle.getString("DBCopyFormHandler.destinationServer.shortDescription"));
			hash.put(descriptor.getName(), descriptor);
		} 
		catch(Throwable t) { 
			System.err.println("Error adding property descriptor atg.droplet.sql.DBCopyFormHandler.destinationServer:");
			t.printStackTrace();
		}
		try {
			descriptor = new PropertyDescriptor("sourceServer",
				methodReferenceFor(atg.droplet.sql.DBCopyFormHandler.class,
					"getSourceServer", null, "java.lang.String"),
				methodReferenceFor(atg.droplet.sql.DBCopyFormHandler.class,
					"setSourceServer", new String[] {
						 "java.lang.String" }, "void"));
			descriptor.setBound(false);
			descriptor.setConstrained(false);
			descriptor.setPropertyEditorClass(null);
			descriptor.setExpert(false);
			descriptor.setHidden(false);
			descriptor.setShortDescription(mResourceBundle.getString("DBCopyFormHandler.sourceServer.shortDescription"));
			hash.put(descriptor.getName(), descriptor);
		} 
		catch(Throwable t) { 
			System.err.println("Error adding property descriptor atg.droplet.sql.DBCopyFormHandler.sourceServer:");
			t.printStackTrace();
		}
		try {
			descriptor = new PropertyDescriptor("sourcePassword",
				methodReferenceFor(atg.droplet.sql.DBCopyFormHandler.class,
					"getSourcePassword", null, "java.lang.String"),
				methodReferenceFor(atg.droplet.sql.DBCopyFormHandler.class,
					"setSourcePassword", new String[] {
						 "java.lang.String" }, "void"));
			descriptor.setBound(false);
			descriptor.setConstrained(false);
			descriptor.setPropertyEditorClass(null);
			descriptor.setExpert(false);
			descriptor.setHidden(false);
			descriptor.setShortDescription(mResourceBundle.getString("DBCopyFormHandler.sourcePassword.shortDescription"));
			hash.put(descriptor.getName(), descriptor);
		} 
		catch(Throwable t) { 
			System.err.println("Error adding property descriptor atg.droplet.sql.DBCopyFormHandler.sourcePassword:");
			t.printStackTrace();
		}
		try {
			descriptor = new PropertyDescriptor("errorURL",
				methodReferenceFor(atg.droplet.sql.DBCopyFormHandler.class,
					"getErrorURL", null, "java.lang.String"),
				methodReferenceFor(atg.droplet.sql.DBCopyFormHandler.class,
					"setErrorURL", new String[] {
						 "java.lang.String" }, "void"));
			descriptor.setBound(false);
			descriptor.setConstrained(false);
			descriptor.setPropertyEditorClass(null);
			descriptor.setExpert(false);
			descriptor.setHidden(false);
			descriptor.setShortDescription(mResourceBundle.getString("DBCopyFormHandler.errorURL.shortDescription"));
			hash.put(descriptor.getName(), descriptor);
		} 
		catch(Throwable t) { 
			System.err.println("Error adding property descriptor atg.droplet.sql.DBCopyFormHandler.errorURL:");
			t.printStackTrace();
		}
		try {
			// The name is given explicitly as DBCopier, so it keeps its capitals as written rather
			// than being derived from the getter name. Both accessors use the DBCopier type rather
			// than String.
			descriptor = new PropertyDescriptor("DBCopier",
				methodReferenceFor(atg.droplet.sql.DBCopyFormHandler.class,
					"getDBCopier", null, "atg.adapter.gsa.DBCopier"),
				methodReferenceFor(atg.droplet.sql.DBCopyFormHandler.class,
					"setDBCopier", new String[] {
						 "atg.adapter.gsa.DBCopier" }, "void"));
			descriptor.setBound(false);
			descriptor.setConstrained(false);
			descriptor.setPropertyEditorClass(null);
			descriptor.setExpert(false);
			descriptor.setHidden(false);
			descriptor.setShortDescription(mResourceBundle.getString("DBCopyFormHandler.DBCopier.shortDescription"));
			hash.put(descriptor.getName(), descriptor);
		} 
		catch(Throwable t) { 
			System.err.println("Error adding property descriptor atg.droplet.sql.DBCopyFormHandler.DBCopier:");
			t.printStackTrace();
		}
		// Merged with superclass property data and cached; later getPropertyDescriptors calls
		// return this array.
		propertyDescriptors =
					mergeSuperclassPropertyBeanInfos(atg.droplet.sql.DBCopyFormHandler.class, _dbcopyformhandlerbeaninfo, hash);
	}
	/**
	 * Builds the descriptor on the first call that finds the static field null. Later calls return
	 * the cached object without touching the bundle again.
	 */
	public BeanDescriptor getBeanDescriptor() {
		if (beanDescriptor == null)
			generateBeanDescriptorData();
		return beanDescriptor;
	}
	/**
	 * Writes a static field through the instance, so the value replaces the cache for every
	 * instance. generateBeanDescriptorData calls this on the shared instance with the object it
	 * just built.
	 */
	public void setBeanDescriptor(BeanDescriptor beanDescriptor) {
		this.beanDescriptor = beanDescriptor;
	}
	/**
	 * The array from the empty-map merge is built once and returned on later calls, as long as it
	 * is not null.
	 */
	public EventSetDescriptor[] getEventSetDescriptors() {
		if (eventSetDescriptors == null)
			generateEventSetDescriptorData();
		return eventSetDescriptors;
	}
	/**
	 * Replaces the shared event-set cache; passing null makes the next getter call rebuild it.
	 */
	public void setEventSetDescriptors(EventSetDescriptor[] eventSetDescriptors) {
		this.eventSetDescriptors = eventSetDescriptors;
	}
	/**
	 * The first call resolves every listed handler method and reads its bundle keys; later calls
	 * return the cached array.
	 */
	public MethodDescriptor[] getMethodDescriptors() {
		if (methodDescriptors == null)
			generateMethodDescriptorData();
		return methodDescriptors;
	}
	/**
	 * Replaces the shared cache, so later getMethodDescriptors calls return this array and skip
	 * generation unless null was passed.
	 */
	public void setMethodDescriptors(MethodDescriptor[] methodDescriptors) {
		this.methodDescriptors = methodDescriptors;
	}
	/**
	 * Same lazy pattern as the other getters, with the array built by
	 * generatePropertyDescriptorData.
	 */
	public PropertyDescriptor[] getPropertyDescriptors() {
		if (propertyDescriptors == null)
			generatePropertyDescriptorData();
		return propertyDescriptors;
	}
	/**
	 * Passing null clears the shared cache, so the next getPropertyDescriptors call rebuilds it.
	 */
	public void setPropertyDescriptors(PropertyDescriptor[] propertyDescriptors) {
		this.propertyDescriptors = propertyDescriptors;
	}
}
