/*
 * Supplies JavaBeans introspection data for ResourceObject: a bean descriptor, event set
 * descriptors, method descriptors and property descriptors. Each public getter checks a static
 * cache field and, on the first call, runs a private generate method that builds its descriptors
 * into a ConcurrentHashMap, each inside its own try block. That map goes to an inherited merge
 * helper together with a lazily created shared instance, and the array the helper returns becomes
 * the cached value. getResourceObjectBeanInfo loads the resource bundle before any descriptor text
 * is read. Because all of this state is static, a setter called on one instance changes what every
 * instance returns.
 */
package atg.service.resourcepool;

import atg.beaninfo.GeneratedBeanInfo;

import java.beans.BeanDescriptor;
import java.beans.EventSetDescriptor;
import java.beans.MethodDescriptor;
import java.beans.ParameterDescriptor;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Method;
import java.util.ResourceBundle;
import java.util.concurrent.ConcurrentHashMap;

/**
 * methodReferenceFor, methodSignature and the mergeSuperclass helpers are inherited from
 * GeneratedBeanInfo. Every descriptor here is built against ResourceObject.class, whichever
 * instance of this class is asked.
 */
public class ResourceObjectBeanInfo extends GeneratedBeanInfo {
	public static String beanInfoGeneratorVersion = "$Id$";
	/**
	 * This shared instance is passed to every merge helper as the target bean info. It is created
	 * by the first generate call and reused after that, so all instances of this class pass the
	 * same object.
	 */
	static ResourceObjectBeanInfo mBeanInfo;
	/**
	 * These four caches stay null until the matching getter first runs its generate method. Being
	 * static, a value generated or set through one instance is seen through all of them.
	 */
	static BeanDescriptor beanDescriptor;
	static EventSetDescriptor[] eventSetDescriptors;
	static MethodDescriptor[] methodDescriptors;
	static PropertyDescriptor[] propertyDescriptors;
	/**
	 * The bundle is loaded once by _initResourceBundle. The generate methods then read this field
	 * without a null check, so it must be set before any descriptor text is looked up.
	 */
	static ResourceBundle mResourceBundle;

	/**
	 * The method is synchronized on the class, so concurrent first calls load the bundle only
	 * once. If getBundle cannot find the bundle, it throws MissingResourceException before the
	 * assignment, which leaves the field null so a later call tries again.
	 */
	private static synchronized ResourceBundle _initResourceBundle() {
		if (mResourceBundle == null)
		{
			mResourceBundle = ResourceBundle.getBundle("atg.service.resourcepool.ResourcepoolBeanInfoResources");
		}    
		return mResourceBundle;
	}

	private ResourceObjectBeanInfo getResourceObjectBeanInfo()
	{
		// Each generate method calls this helper first and only then reads mResourceBundle
		// directly. Without this call, the first getString on a descriptor with text would run
		// against a null bundle.
		_initResourceBundle();  // make sure resource bundle is initialized
		// The shared instance is created lazily. The object this method runs on is not the one
		// returned unless it was the one stored.
		if (mBeanInfo == null)
		{
			mBeanInfo = new ResourceObjectBeanInfo();
		}
		return mBeanInfo;
	}

	/**
	 * A MissingResourceException from a missing bundle is not caught on this path, so it reaches
	 * whoever called getBeanDescriptor.
	 */
	private void generateBeanDescriptorData() {
		ResourceObjectBeanInfo beanInfo = getResourceObjectBeanInfo();
		beanDescriptor = new BeanDescriptor(ResourceObject.class);
		// beanDescriptor is static, so this stores the same descriptor into the same field a
		// second time, through the shared instance. The merge that follows works on that instance.
		beanInfo.setBeanDescriptor(beanDescriptor);

		mergeSuperclassAttributeBeanInfos(ResourceObject.class, beanInfo);
	}

	private void generateEventSetDescriptorData() {
		ResourceObjectBeanInfo beanInfo = getResourceObjectBeanInfo();
		// No event sets are declared locally, so the helper gets an empty map and its result alone
		// becomes the cached array.
		ConcurrentHashMap localEventSetDescs = new ConcurrentHashMap();

		eventSetDescriptors = mergeSuperclassEventSetBeanInfos(ResourceObject.class, beanInfo, localEventSetDescs);
	}

	/**
	 * Builds one MethodDescriptor for each of the 20 ResourceObject accessors plus reset, 21
	 * entries in all. Each sits in its own try block, so a missing method or a missing resource
	 * key prints a stack trace and skips only that entry while the rest still get built.
	 */
	private void generateMethodDescriptorData()
	{
		ResourceObjectBeanInfo beanInfo = getResourceObjectBeanInfo();
		ConcurrentHashMap localMethodDescs = new ConcurrentHashMap();

		try {
			// Each setter entry carries exactly one ParameterDescriptor, whose name matches the
			// setter's single argument.
			ParameterDescriptor[] parameterDescrips = new ParameterDescriptor[1];
			ParameterDescriptor parameter0 = new ParameterDescriptor();
			parameterDescrips[0] = parameter0;
			parameter0.setName("pResource");
			// getString throws MissingResourceException for an unknown key. The catch below then
			// drops this whole method descriptor, not just its parameter text.
			parameter0.setShortDescription(mResourceBundle.getString("ResourceObject.setResource.param0.shortDescription"));
			// The parameter type is given as a class-name string, java.lang.Object here. The
			// fourth argument is null for every method entry, while property entries pass a type
			// name there.
			Method referent = methodReferenceFor(ResourceObject.class, "setResource", new String[] { "java.lang.Object" }, null); 

			MethodDescriptor methodDescrip = new MethodDescriptor(referent, parameterDescrips);
			methodDescrip.setExpert(false);
			// Hidden entries get no method-level text. Only the timeCreated, checkoutCount and
			// owningThread accessors further down are left visible, six entries in all.
			methodDescrip.setHidden(true);
			// The key comes from the Method actually resolved, not from the requested name. If two
			// entries ever resolved to the same signature, the later put would replace the earlier
			// one.
			localMethodDescs.put(methodSignature(methodDescrip.getMethod()), methodDescrip);
		}
		catch (Throwable t) {
			System.err.println("Error adding method descriptor atg.service.resourcepool.ResourceObject.setResource:");
			t.printStackTrace();
		}

		try {
			// Getter entries pass null for the parameter types and use the single-argument
			// MethodDescriptor constructor, so they carry no parameter descriptors and need no
			// bundle key while hidden.
			Method referent = methodReferenceFor(ResourceObject.class, "getResource", null, null); 
			MethodDescriptor methodDescrip = new MethodDescriptor(referent);
			methodDescrip.setExpert(false);
			methodDescrip.setHidden(true);
			localMethodDescs.put(methodSignature(methodDescrip.getMethod()), methodDescrip);
		}
		catch (Throwable t) {
			System.err.println("Error adding method descriptor atg.service.resourcepool.ResourceObject.getResource:");
			t.printStackTrace();
		}

		try {
			ParameterDescriptor[] parameterDescrips = new ParameterDescriptor[1];
			ParameterDescriptor parameter0 = new ParameterDescriptor();
			parameterDescrips[0] = parameter0;
			parameter0.setName("pParentName");
			parameter0.setShortDescription(mResourceBundle.getString("ResourceObject.setParentName.param0.shortDescription"));
			Method referent = methodReferenceFor(ResourceObject.class, "setParentName", new String[] { "java.lang.String" }, null); 

			MethodDescriptor methodDescrip = new MethodDescriptor(referent, parameterDescrips);
			methodDescrip.setExpert(false);
			methodDescrip.setHidden(true);
			localMethodDescs.put(methodSignature(methodDescrip.getMethod()), methodDescrip);
		}
		catch (Throwable t) {
			System.err.println("Error adding method descriptor atg.service.resourcepool.ResourceObject.setParentName:");
			t.printStackTrace();
		}

		try {
			Method referent = methodReferenceFor(ResourceObject.class, "getParentName", null, null); 
			MethodDescriptor methodDescrip = new MethodDescriptor(referent);
			methodDescrip.setExpert(false);
			methodDescrip.setHidden(true);
			localMethodDescs.put(methodSignature(methodDescrip.getMethod()), methodDescrip);
		}
		catch (Throwable t) {
			System.err.println("Error adding method descriptor atg.service.resourcepool.ResourceObject.getParentName:");
			t.printStackTrace();
		}

		try {
			ParameterDescriptor[] parameterDescrips = new ParameterDescriptor[1];
			ParameterDescriptor parameter0 = new ParameterDescriptor();
			parameterDescrips[0] = parameter0;
			parameter0.setName("pPoolLocation");
			// This parameter is named but has no short description, so no bundle key is involved.
			// setIsCheckedOut and setIsValid follow the same pattern. A primitive type is named by
			// its keyword, here int.
			Method referent = methodReferenceFor(ResourceObject.class, "setPoolLocation", new String[] { "int" }, null); 

			MethodDescriptor methodDescrip = new MethodDescriptor(referent, parameterDescrips);
			methodDescrip.setExpert(false);
			methodDescrip.setHidden(true);
			localMethodDescs.put(methodSignature(methodDescrip.getMethod()), methodDescrip);
		}
		catch (Throwable t) {
			System.err.println("Error adding method descriptor atg.service.resourcepool.ResourceObject.setPoolLocation:");
			t.printStackTrace();
		}

		try {
			Method referent = methodReferenceFor(ResourceObject.class, "getPoolLocation", null, null); 
			MethodDescriptor methodDescrip = new MethodDescriptor(referent);
			methodDescrip.setExpert(false);
			methodDescrip.setHidden(true);
			localMethodDescs.put(methodSignature(methodDescrip.getMethod()), methodDescrip);
		}
		catch (Throwable t) {
			System.err.println("Error adding method descriptor atg.service.resourcepool.ResourceObject.getPoolLocation:");
			t.printStackTrace();
		}

		try {
			ParameterDescriptor[] parameterDescrips = new ParameterDescriptor[1];
			ParameterDescriptor parameter0 = new ParameterDescriptor();
			parameterDescrips[0] = parameter0;
			parameter0.setName("pCheckOutTag");
			parameter0.setShortDescription(mResourceBundle.getString("ResourceObject.setCheckOutTag.param0.shortDescription"));
			// Both setCheckOutTag and setParentName take java.lang.String, so the two lookups
			// differ only in method name.
			Method referent = methodReferenceFor(ResourceObject.class, "setCheckOutTag", new String[] { "java.lang.String" }, null); 

			MethodDescriptor methodDescrip = new MethodDescriptor(referent, parameterDescrips);
			methodDescrip.setExpert(false);
			methodDescrip.setHidden(true);
			localMethodDescs.put(methodSignature(methodDescrip.getMethod()), methodDescrip);
		}
		catch (Throwable t) {
			System.err.println("Error adding method descriptor atg.service.resourcepool.ResourceObject.setCheckOutTag:");
			t.printStackTrace();
		}

		try {
			Method referent = methodReferenceFor(ResourceObject.class, "getCheckOutTag", null, null); 
			MethodDescriptor methodDescrip = new MethodDescriptor(referent);
			methodDescrip.setExpert(false);
			methodDescrip.setHidden(true);
			localMethodDescs.put(methodSignature(methodDescrip.getMethod()), methodDescrip);
		}
		catch (Throwable t) {
			System.err.println("Error adding method descriptor atg.service.resourcepool.ResourceObject.getCheckOutTag:");
			t.printStackTrace();
		}

		try {
			ParameterDescriptor[] parameterDescrips = new ParameterDescriptor[1];
			ParameterDescriptor parameter0 = new ParameterDescriptor();
			parameterDescrips[0] = parameter0;
			parameter0.setName("pTime");
			parameter0.setShortDescription(mResourceBundle.getString("ResourceObject.setTimeCheckedOut.param0.shortDescription"));
			// The parameter type is the primitive long, not java.lang.Long. The string has to
			// match the setter's declared parameter type for the lookup to find it.
			Method referent = methodReferenceFor(ResourceObject.class, "setTimeCheckedOut", new String[] { "long" }, null); 

			MethodDescriptor methodDescrip = new MethodDescriptor(referent, parameterDescrips);
			methodDescrip.setExpert(false);
			methodDescrip.setHidden(true);
			localMethodDescs.put(methodSignature(methodDescrip.getMethod()), methodDescrip);
		}
		catch (Throwable t) {
			System.err.println("Error adding method descriptor atg.service.resourcepool.ResourceObject.setTimeCheckedOut:");
			t.printStackTrace();
		}

		try {
			Method referent = methodReferenceFor(ResourceObject.class, "getTimeCheckedOut", null, null); 
			MethodDescriptor methodDescrip = new MethodDescriptor(referent);
			methodDescrip.setExpert(false);
			methodDescrip.setHidden(true);
			localMethodDescs.put(methodSignature(methodDescrip.getMethod()), methodDescrip);
		}
		catch (Throwable t) {
			System.err.println("Error adding method descriptor atg.service.resourcepool.ResourceObject.getTimeCheckedOut:");
			t.printStackTrace();
		}

		try {
			ParameterDescriptor[] parameterDescrips = new ParameterDescriptor[1];
			ParameterDescriptor parameter0 = new ParameterDescriptor();
			parameterDescrips[0] = parameter0;
			parameter0.setName("pIsCheckedOut");
			// Named with the boolean keyword, like setIsValid below.
			Method referent = methodReferenceFor(ResourceObject.class, "setIsCheckedOut", new String[] { "boolean" }, null); 

			MethodDescriptor methodDescrip = new MethodDescriptor(referent, parameterDescrips);
			methodDescrip.setExpert(false);
			methodDescrip.setHidden(true);
			localMethodDescs.put(methodSignature(methodDescrip.getMethod()), methodDescrip);
		}
		catch (Throwable t) {
			System.err.println("Error adding method descriptor atg.service.resourcepool.ResourceObject.setIsCheckedOut:");
			t.printStackTrace();
		}

		try {
			Method referent = methodReferenceFor(ResourceObject.class, "getIsCheckedOut", null, null); 
			MethodDescriptor methodDescrip = new MethodDescriptor(referent);
			methodDescrip.setExpert(false);
			methodDescrip.setHidden(true);
			localMethodDescs.put(methodSignature(methodDescrip.getMethod()), methodDescrip);
		}
		catch (Throwable t) {
			System.err.println("Error adding method descriptor atg.service.resourcepool.ResourceObject.getIsCheckedOut:");
			t.printStackTrace();
		}

		try {
			ParameterDescriptor[] parameterDescrips = new ParameterDescriptor[1];
			ParameterDescriptor parameter0 = new ParameterDescriptor();
			parameterDescrips[0] = parameter0;
			parameter0.setName("pIsValid");
			Method referent = methodReferenceFor(ResourceObject.class, "setIsValid", new String[] { "boolean" }, null); 

			MethodDescriptor methodDescrip = new MethodDescriptor(referent, parameterDescrips);
			methodDescrip.setExpert(false);
			methodDescrip.setHidden(true);
			localMethodDescs.put(methodSignature(methodDescrip.getMethod()), methodDescrip);
		}
		catch (Throwable t) {
			System.err.println("Error adding method descriptor atg.service.resourcepool.ResourceObject.setIsValid:");
			t.printStackTrace();
		}

		try {
			Method referent = methodReferenceFor(ResourceObject.class, "getIsValid", null, null); 
			MethodDescriptor methodDescrip = new MethodDescriptor(referent);
			methodDescrip.setExpert(false);
			methodDescrip.setHidden(true);
			localMethodDescs.put(methodSignature(methodDescrip.getMethod()), methodDescrip);
		}
		catch (Throwable t) {
			System.err.println("Error adding method descriptor atg.service.resourcepool.ResourceObject.getIsValid:");
			t.printStackTrace();
		}

		try {
			ParameterDescriptor[] parameterDescrips = new ParameterDescriptor[1];
			ParameterDescriptor parameter0 = new ParameterDescriptor();
			parameterDescrips[0] = parameter0;
			parameter0.setName("pTimeCreated");
			parameter0.setShortDescription(mResourceBundle.getString("ResourceObject.setTimeCreated.param0.shortDescription"));
			Method referent = methodReferenceFor(ResourceObject.class, "setTimeCreated", new String[] { "long" }, null); 

			MethodDescriptor methodDescrip = new MethodDescriptor(referent, parameterDescrips);
			methodDescrip.setExpert(false);
			// This is the first visible entry. It needs two bundle keys, the parameter text and
			// ResourceObject.setTimeCreated.shortDescription, and the whole descriptor is lost if
			// either key is absent.
			methodDescrip.setHidden(false);
			methodDescrip.setShortDescription(mResourceBundle.getString("ResourceObject.setTimeCreated.shortDescription"));
			localMethodDescs.put(methodSignature(methodDescrip.getMethod()), methodDescrip);
		}
		catch (Throwable t) {
			System.err.println("Error adding method descriptor atg.service.resourcepool.ResourceObject.setTimeCreated:");
			t.printStackTrace();
		}

		try {
			Method referent = methodReferenceFor(ResourceObject.class, "getTimeCreated", null, null); 
			MethodDescriptor methodDescrip = new MethodDescriptor(referent);
			methodDescrip.setExpert(false);
			methodDescrip.setHidden(false);
			// A visible getter needs only this method-level key, since it has no parameters.
			methodDescrip.setShortDescription(mResourceBundle.getString("ResourceObject.getTimeCreated.shortDescription"));
			localMethodDescs.put(methodSignature(methodDescrip.getMethod()), methodDescrip);
		}
		catch (Throwable t) {
			System.err.println("Error adding method descriptor atg.service.resourcepool.ResourceObject.getTimeCreated:");
			t.printStackTrace();
		}

		try {
			ParameterDescriptor[] parameterDescrips = new ParameterDescriptor[1];
			ParameterDescriptor parameter0 = new ParameterDescriptor();
			parameterDescrips[0] = parameter0;
			parameter0.setName("pCheckoutCount");
			parameter0.setShortDescription(mResourceBundle.getString("ResourceObject.setCheckoutCount.param0.shortDescription"));
			Method referent = methodReferenceFor(ResourceObject.class, "setCheckoutCount", new String[] { "int" }, null); 

			MethodDescriptor methodDescrip = new MethodDescriptor(referent, parameterDescrips);
			methodDescrip.setExpert(false);
			methodDescrip.setHidden(false);
			// The checkoutCount pair repeats the visible pattern with int in place of long.
			methodDescrip.setShortDescription(mResourceBundle.getString("ResourceObject.setCheckoutCount.shortDescription"));
			localMethodDescs.put(methodSignature(methodDescrip.getMethod()), methodDescrip);
		}
		catch (Throwable t) {
			System.err.println("Error adding method descriptor atg.service.resourcepool.ResourceObject.setCheckoutCount:");
			t.printStackTrace();
		}

		try {
			Method referent = methodReferenceFor(ResourceObject.class, "getCheckoutCount", null, null); 
			MethodDescriptor methodDescrip = new MethodDescriptor(referent);
			methodDescrip.setExpert(false);
			methodDescrip.setHidden(false);
			methodDescrip.setShortDescription(mResourceBundle.getString("ResourceObject.getCheckoutCount.shortDescription"));
			localMethodDescs.put(methodSignature(methodDescrip.getMethod()), methodDescrip);
		}
		catch (Throwable t) {
			System.err.println("Error adding method descriptor atg.service.resourcepool.ResourceObject.getCheckoutCount:");
			t.printStackTrace();
		}

		try {
			ParameterDescriptor[] parameterDescrips = new ParameterDescriptor[1];
			ParameterDescriptor parameter0 = new ParameterDescriptor();
			parameterDescrips[0] = parameter0;
			parameter0.setName("pOwningThread");
			parameter0.setShortDescription(mResourceBundle.getString("ResourceObject.setOwningThread.param0.shortDescription"));
			// The parameter type is java.lang.Thread, the same type the owningThread property
			// below uses for its getter and setter.
			Method referent = methodReferenceFor(ResourceObject.class, "setOwningThread", new String[] { "java.lang.Thread" }, null); 

			MethodDescriptor methodDescrip = new MethodDescriptor(referent, parameterDescrips);
			methodDescrip.setExpert(false);
			methodDescrip.setHidden(false);
			methodDescrip.setShortDescription(mResourceBundle.getString("ResourceObject.setOwningThread.shortDescription"));
			localMethodDescs.put(methodSignature(methodDescrip.getMethod()), methodDescrip);
		}
		catch (Throwable t) {
			System.err.println("Error adding method descriptor atg.service.resourcepool.ResourceObject.setOwningThread:");
			t.printStackTrace();
		}

		try {
			Method referent = methodReferenceFor(ResourceObject.class, "getOwningThread", null, null); 
			MethodDescriptor methodDescrip = new MethodDescriptor(referent);
			methodDescrip.setExpert(false);
			methodDescrip.setHidden(false);
			// This is the last of the six visible method entries. The remaining reset entry goes
			// back to hidden.
			methodDescrip.setShortDescription(mResourceBundle.getString("ResourceObject.getOwningThread.shortDescription"));
			localMethodDescs.put(methodSignature(methodDescrip.getMethod()), methodDescrip);
		}
		catch (Throwable t) {
			System.err.println("Error adding method descriptor atg.service.resourcepool.ResourceObject.getOwningThread:");
			t.printStackTrace();
		}

		try {
			// reset takes no arguments and has no paired setter or property, so it appears only
			// among the method descriptors, hidden.
			Method referent = methodReferenceFor(ResourceObject.class, "reset", null, null); 
			MethodDescriptor methodDescrip = new MethodDescriptor(referent);
			methodDescrip.setExpert(false);
			methodDescrip.setHidden(true);
			localMethodDescs.put(methodSignature(methodDescrip.getMethod()), methodDescrip);
		}
		catch (Throwable t) {
			System.err.println("Error adding method descriptor atg.service.resourcepool.ResourceObject.reset:");
			t.printStackTrace();
		}


		// The helper receives the class, the shared instance and up to 21 local entries, fewer if
		// any block failed. For example, if the setPoolLocation lookup threw, it would receive 20.
		// Whatever array the helper returns becomes the cached methodDescriptors.
		methodDescriptors = mergeSuperclassMethodBeanInfos(ResourceObject.class, beanInfo, localMethodDescs);
	}

	/**
	 * Builds ten PropertyDescriptors, each from a getter and setter pair on ResourceObject, keyed
	 * by property name. As with the methods, a failure in one block prints to standard error and
	 * leaves only that property out.
	 */
	private void generatePropertyDescriptorData() {
		ResourceObjectBeanInfo beanInfo = getResourceObjectBeanInfo();
		ConcurrentHashMap localPropertyDescs = new ConcurrentHashMap();

		try {
			// The property name is passed explicitly rather than derived from the accessor names.
			// Here the fourth argument carries a type name, int for the getter and void for the
			// setter, where the method entries passed null.
			PropertyDescriptor propertyDescrip = new PropertyDescriptor("poolLocation", 
				methodReferenceFor(ResourceObject.class, "getPoolLocation", null, "int"),
				methodReferenceFor(ResourceObject.class, "setPoolLocation", new String[] { "int" }, "void"));
			// No property here is bound or constrained, and none has a custom editor class. Every
			// block sets these three values the same way.
			propertyDescrip.setBound(false);
			propertyDescrip.setConstrained(false);
			propertyDescrip.setPropertyEditorClass(null);

			propertyDescrip.setExpert(false);
			propertyDescrip.setHidden(true);
			// The key is the descriptor's own name, poolLocation here. Two blocks that used the
			// same name would leave only the later descriptor.
			localPropertyDescs.put(propertyDescrip.getName(), propertyDescrip);
		}
		catch (Throwable t) 
		{
			System.err.println("Error adding property descriptor atg.service.resourcepool.ResourceObject.poolLocation:");
			t.printStackTrace();
		}

		try {
			// This boolean property is read through getIsCheckedOut rather than an is-prefixed
			// getter. The explicit name isCheckedOut is what introspection clients see.
			PropertyDescriptor propertyDescrip = new PropertyDescriptor("isCheckedOut", 
				methodReferenceFor(ResourceObject.class, "getIsCheckedOut", null, "boolean"),
				methodReferenceFor(ResourceObject.class, "setIsCheckedOut", new String[] { "boolean" }, "void"));
			propertyDescrip.setBound(false);
			propertyDescrip.setConstrained(false);
			propertyDescrip.setPropertyEditorClass(null);

			propertyDescrip.setExpert(false);
			propertyDescrip.setHidden(true);
			localPropertyDescs.put(propertyDescrip.getName(), propertyDescrip);
		}
		catch (Throwable t) 
		{
			System.err.println("Error adding property descriptor atg.service.resourcepool.ResourceObject.isCheckedOut:");
			t.printStackTrace();
		}

		try {
			PropertyDescriptor propertyDescrip = new PropertyDescriptor("parentName", 
				methodReferenceFor(ResourceObject.class, "getParentName", null, "java.lang.String"),
				methodReferenceFor(ResourceObject.class, "setParentName", new String[] { "java.lang.String" }, "void"));
			propertyDescrip.setBound(false);
			propertyDescrip.setConstrained(false);
			propertyDescrip.setPropertyEditorClass(null);

			propertyDescrip.setExpert(false);
			propertyDescrip.setHidden(true);
			localPropertyDescs.put(propertyDescrip.getName(), propertyDescrip);
		}
		catch (Throwable t) 
		{
			System.err.println("Error adding property descriptor atg.service.resourcepool.ResourceObject.parentName:");
			t.printStackTrace();
		}

		try {
			// Both accessors use java.lang.Object, matching the setResource method entry above.
			PropertyDescriptor propertyDescrip = new PropertyDescriptor("resource", 
				methodReferenceFor(ResourceObject.class, "getResource", null, "java.lang.Object"),
				methodReferenceFor(ResourceObject.class, "setResource", new String[] { "java.lang.Object" }, "void"));
			propertyDescrip.setBound(false);
			propertyDescrip.setConstrained(false);
			propertyDescrip.setPropertyEditorClass(null);

			propertyDescrip.setExpert(false);
			propertyDescrip.setHidden(true);
			localPropertyDescs.put(propertyDescrip.getName(), propertyDescrip);
		}
		catch (Throwable t) 
		{
			System.err.println("Error adding property descriptor atg.service.resourcepool.ResourceObject.resource:");
			t.printStackTrace();
		}

		try {
			// owningThread is one of three visible properties, with timeCreated and checkoutCount.
			// The other seven are hidden and carry no description.
			PropertyDescriptor propertyDescrip = new PropertyDescriptor("owningThread", 
				methodReferenceFor(ResourceObject.class, "getOwningThread", null, "java.lang.Thread"),
				methodReferenceFor(ResourceObject.class, "setOwningThread", new String[] { "java.lang.Thread" }, "void"));
			propertyDescrip.setBound(false);
			propertyDescrip.setConstrained(false);
			propertyDescrip.setPropertyEditorClass(null);

			propertyDescrip.setExpert(false);
			propertyDescrip.setHidden(false);
			// A missing key here throws inside the try, so the visible owningThread property would
			// be dropped entirely rather than shown without text.
			propertyDescrip.setShortDescription(mResourceBundle.getString("ResourceObject.owningThread.shortDescription"));
			localPropertyDescs.put(propertyDescrip.getName(), propertyDescrip);
		}
		catch (Throwable t) 
		{
			System.err.println("Error adding property descriptor atg.service.resourcepool.ResourceObject.owningThread:");
			t.printStackTrace();
		}

		try {
			PropertyDescriptor propertyDescrip = new PropertyDescriptor("checkOutTag", 
				methodReferenceFor(ResourceObject.class, "getCheckOutTag", null, "java.lang.String"),
				methodReferenceFor(ResourceObject.class, "setCheckOutTag", new String[] { "java.lang.String" }, "void"));
			propertyDescrip.setBound(false);
			propertyDescrip.setConstrained(false);
			propertyDescrip.setPropertyEditorClass(null);

			propertyDescrip.setExpert(false);
			propertyDescrip.setHidden(true);
			localPropertyDescs.put(propertyDescrip.getName(), propertyDescrip);
		}
		catch (Throwable t) 
		{
			System.err.println("Error adding property descriptor atg.service.resourcepool.ResourceObject.checkOutTag:");
			t.printStackTrace();
		}

		try {
			// Visible, and the property key ResourceObject.timeCreated.shortDescription is
			// separate from the two method-level keys used for its accessors.
			PropertyDescriptor propertyDescrip = new PropertyDescriptor("timeCreated", 
				methodReferenceFor(ResourceObject.class, "getTimeCreated", null, "long"),
				methodReferenceFor(ResourceObject.class, "setTimeCreated", new String[] { "long" }, "void"));
			propertyDescrip.setBound(false);
			propertyDescrip.setConstrained(false);
			propertyDescrip.setPropertyEditorClass(null);

			propertyDescrip.setExpert(false);
			propertyDescrip.setHidden(false);
			propertyDescrip.setShortDescription(mResourceBundle.getString("ResourceObject.timeCreated.shortDescription"));
			localPropertyDescs.put(propertyDescrip.getName(), propertyDescrip);
		}
		catch (Throwable t) 
		{
			System.err.println("Error adding property descriptor atg.service.resourcepool.ResourceObject.timeCreated:");
			t.printStackTrace();
		}

		try {
			// The accessors are typed long, like timeCreated, but this property stays hidden and
			// needs no bundle key.
			PropertyDescriptor propertyDescrip = new PropertyDescriptor("timeCheckedOut", 
				methodReferenceFor(ResourceObject.class, "getTimeCheckedOut", null, "long"),
				methodReferenceFor(ResourceObject.class, "setTimeCheckedOut", new String[] { "long" }, "void"));
			propertyDescrip.setBound(false);
			propertyDescrip.setConstrained(false);
			propertyDescrip.setPropertyEditorClass(null);

			propertyDescrip.setExpert(false);
			propertyDescrip.setHidden(true);
			localPropertyDescs.put(propertyDescrip.getName(), propertyDescrip);
		}
		catch (Throwable t) 
		{
			System.err.println("Error adding property descriptor atg.service.resourcepool.ResourceObject.timeCheckedOut:");
			t.printStackTrace();
		}

		try {
			PropertyDescriptor propertyDescrip = new PropertyDescriptor("isValid", 
				methodReferenceFor(ResourceObject.class, "getIsValid", null, "boolean"),
				methodReferenceFor(ResourceObject.class, "setIsValid", new String[] { "boolean" }, "void"));
			propertyDescrip.setBound(false);
			propertyDescrip.setConstrained(false);
			propertyDescrip.setPropertyEditorClass(null);

			propertyDescrip.setExpert(false);
			propertyDescrip.setHidden(true);
			localPropertyDescs.put(propertyDescrip.getName(), propertyDescrip);
		}
		catch (Throwable t) 
		{
			System.err.println("Error adding property descriptor atg.service.resourcepool.ResourceObject.isValid:");
			t.printStackTrace();
		}

		try {
			// The last visible property. Its text comes from its own key, not from the getter's or
			// setter's descriptions.
			PropertyDescriptor propertyDescrip = new PropertyDescriptor("checkoutCount", 
				methodReferenceFor(ResourceObject.class, "getCheckoutCount", null, "int"),
				methodReferenceFor(ResourceObject.class, "setCheckoutCount", new String[] { "int" }, "void"));
			propertyDescrip.setBound(false);
			propertyDescrip.setConstrained(false);
			propertyDescrip.setPropertyEditorClass(null);

			propertyDescrip.setExpert(false);
			propertyDescrip.setHidden(false);
			propertyDescrip.setShortDescription(mResourceBundle.getString("ResourceObject.checkoutCount.shortDescription"));
			localPropertyDescs.put(propertyDescrip.getName(), propertyDescrip);
		}
		catch (Throwable t) 
		{
			System.err.println("Error adding property descriptor atg.service.resourcepool.ResourceObject.checkoutCount:");
			t.printStackTrace();
		}


		// The helper receives at most ten local entries. For example, if the getIsValid lookup
		// threw, it would get nine, and its returned array becomes the cached propertyDescriptors.
		propertyDescriptors = mergeSuperclassPropertyBeanInfos(ResourceObject.class, beanInfo, localPropertyDescs);
	}

	/**
	 * Generation happens only while the static field is null. Later calls return the cached
	 * descriptor without rebuilding.
	 */
	public BeanDescriptor getBeanDescriptor() {
		if (beanDescriptor == null) generateBeanDescriptorData();

		return beanDescriptor;
	}

	/**
	 * This writes the static field, so the value is seen through every instance. Passing null
	 * makes the next getBeanDescriptor call rebuild from ResourceObject.class.
	 */
	public void setBeanDescriptor(BeanDescriptor pBeanDescriptor) {
		this.beanDescriptor = pBeanDescriptor;
	}

	public EventSetDescriptor[] getEventSetDescriptors() {
		// The first call triggers the merge with an empty local map. After that the cached array
		// is returned as is.
		if (eventSetDescriptors == null) generateEventSetDescriptorData();

		return eventSetDescriptors;
	}

	/**
	 * A static write, as with the bean descriptor. Null here means the next getter call
	 * regenerates.
	 */
	public void setEventSetDescriptors(EventSetDescriptor[] pEventSetDescriptors) {
		this.eventSetDescriptors = pEventSetDescriptors;
	}

	public MethodDescriptor[] getMethodDescriptors() {
		// The 21 lookups and bundle reads run only on the first call, or again after the field has
		// been set back to null.
		if (methodDescriptors == null) generateMethodDescriptorData();

		return methodDescriptors;
	}

	/**
	 * Replaces the cached method array for all instances. Generation is skipped while this value
	 * is non-null.
	 */
	public void setMethodDescriptors(MethodDescriptor[] pMethodDescriptors) {
		this.methodDescriptors = pMethodDescriptors;
	}

	public PropertyDescriptor[] getPropertyDescriptors() {
		// Generates the ten property entries once. Later calls share the same array.
		if (propertyDescriptors == null) generatePropertyDescriptorData();

		return propertyDescriptors;
	}

	/**
	 * Writing null here forces getPropertyDescriptors to rebuild on its next call. Any other value
	 * is returned as given.
	 */
	public void setPropertyDescriptors(PropertyDescriptor[] pPropertyDescriptors) {
		this.propertyDescriptors = pPropertyDescriptors;
	}

}
