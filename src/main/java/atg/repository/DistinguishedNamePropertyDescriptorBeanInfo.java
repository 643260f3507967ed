/*
 * Builds the java.beans metadata for DistinguishedNamePropertyDescriptor on demand: its bean,
 * event set, method and property descriptors. Each public getter checks a static cache and, when
 * that cache is null, runs the matching generate method. That method loads the resource bundle and
 * the shared instance first, then fills a ConcurrentHashMap with the descriptors declared here. It
 * passes the map and the bean class to an inherited merge helper, whose result becomes the cache.
 * The caches are static, so every instance sees the same arrays and each setter replaces them for
 * all instances.
 */
package atg.repository;

import atg.beaninfo.GeneratedBeanInfo;

import java.beans.BeanDescriptor;
import java.beans.EventSetDescriptor;
import java.beans.MethodDescriptor;
import java.beans.ParameterDescriptor;
import java.beans.PropertyDescriptor;
import java.util.ResourceBundle;
import java.util.concurrent.ConcurrentHashMap;

/**
 * GENERATED CLASS for the atg.repository.DistinguishedNamePropertyDescriptor component.
 */
public class DistinguishedNamePropertyDescriptorBeanInfo extends GeneratedBeanInfo {
	
  public static String beanInfoGeneratorVersion = "$Id$";

  /**
   * Created lazily by getDistinguishedNamePropertyDescriptorBeanInfo, and every generate method
   * registers descriptors on it rather than on the instance whose getter triggered generation.
   * Because it is static, one object serves the whole class.
   */
  static DistinguishedNamePropertyDescriptorBeanInfo mBeanInfo;
  /**
   * The four descriptor caches start null and are filled only by the generate methods. A null
   * value is exactly what makes the matching getter rebuild, so setting one back to null through
   * its setter forces regeneration on the next read.
   */
  static BeanDescriptor beanDescriptor;
  static EventSetDescriptor[] eventSetDescriptors;
  static MethodDescriptor[] methodDescriptors;
  static PropertyDescriptor[] propertyDescriptors;
  /**
   * The generate methods read short descriptions straight from this field with getString, so it
   * must already be loaded by then. Each generate method ensures this by calling
   * getDistinguishedNamePropertyDescriptorBeanInfo before any lookup.
   */
  static ResourceBundle mResourceBundle;
  
  /**
   * Synchronized on the class, so concurrent first callers load the bundle once and later callers
   * get the cached one. If the bundle cannot be found, getBundle throws MissingResourceException.
   * Nothing here or in the callers catches it, so it reaches whoever called the public getter.
   */
  private static synchronized ResourceBundle _initResourceBundle() {
	if (mResourceBundle == null) 
	  mResourceBundle = ResourceBundle.getBundle("atg.repository.RepositoryBeanInfoResources");
	return mResourceBundle;
  }
  
  /**
   * Loads the bundle as a side effect and ignores the returned reference; later code reads the
   * static field instead. It then returns the shared instance, creating it on first use. The
   * result is that static object, not this, so descriptors set through it always land in the
   * class-wide caches.
   */
  private DistinguishedNamePropertyDescriptorBeanInfo getDistinguishedNamePropertyDescriptorBeanInfo() {
	_initResourceBundle();  
	if (mBeanInfo == null) mBeanInfo = new DistinguishedNamePropertyDescriptorBeanInfo();
	return mBeanInfo;	
  }
    
  /**
   * Uses the single-argument BeanDescriptor constructor, so the bean gets a descriptor with no
   * customizer class.
   */
  private void generateBeanDescriptorData() {
	DistinguishedNamePropertyDescriptorBeanInfo bi = (DistinguishedNamePropertyDescriptorBeanInfo) getDistinguishedNamePropertyDescriptorBeanInfo();
	// Stored in the static field before the merge call below, so the descriptor already exists
	// when the helper receives bi. If the helper reads it back through bi.getBeanDescriptor, the
	// cache is non-null and generation does not recurse. The setter on the next line writes the
	// same static field again.
	beanDescriptor = new BeanDescriptor(DistinguishedNamePropertyDescriptor.class);
	bi.setBeanDescriptor(beanDescriptor);
	// Receives the bean class together with the shared instance that now holds the freshly built
	// descriptor.
	mergeSuperclassAttributeBeanInfos(DistinguishedNamePropertyDescriptor.class, bi);
  }

  /**
   * Declares no event sets of its own. The map handed on is empty, so the cached array is whatever
   * the merge helper returns for the bean class, cast to EventSetDescriptor[].
   */
  private void generateEventSetDescriptorData() {
	DistinguishedNamePropertyDescriptorBeanInfo bi = (DistinguishedNamePropertyDescriptorBeanInfo) getDistinguishedNamePropertyDescriptorBeanInfo();
	ConcurrentHashMap map = new ConcurrentHashMap();
	eventSetDescriptors = (EventSetDescriptor[]) mergeSuperclassEventSetBeanInfos(DistinguishedNamePropertyDescriptor.class, bi, map);
  }

  /**
   * Registers the methods of DistinguishedNamePropertyDescriptor, one try block each, in a map
   * keyed by the string that methodSignature builds from the resolved Method. Keying on the Method
   * rather than its bare name lets same-named methods such as the two derivePropertyValue forms
   * have separate entries. The four getPropertyOrigin forms and both setPropertyValue forms are
   * handled the same way.
   */
  private void generateMethodDescriptorData() {
	DistinguishedNamePropertyDescriptorBeanInfo bi = (DistinguishedNamePropertyDescriptorBeanInfo) getDistinguishedNamePropertyDescriptorBeanInfo();
	ConcurrentHashMap map = new ConcurrentHashMap();
    // Shared by every block and reassigned at the start of each. A block that throws before
    // map.put therefore adds nothing to the map.
    MethodDescriptor desc;

	// Any failure in a block, whether the reflective lookup or the descriptor construction, lands
	// in its catch. The catch prints the method name and stack trace to standard error and
	// execution moves on, so one bad entry never stops the rest from being registered.
	try {  
	  desc = new MethodDescriptor(methodReferenceFor(atg.repository.DistinguishedNamePropertyDescriptor.class, "isQueryable", null, null));
	  desc.setExpert(false);
	  // Hidden marks the method as internal for tools reading this BeanInfo. Every method entry is
	  // hidden except getFeatureDescriptor and getPropertyDescriptor, which are the only two given
	  // a short description of their own.
	  desc.setHidden(true);
	  // The key comes from desc.getMethod(), the Method actually resolved above. It therefore
	  // reflects the declared parameter types, not the descriptive parameter names.
	  map.put(methodSignature(desc.getMethod()), desc);
	}
	catch(Throwable t) {
	  System.err.println("Error adding method descriptor atg.repository.DistinguishedNamePropertyDescriptor.isQueryable:");
	  t.printStackTrace();
	}

	try {  
	  desc = new MethodDescriptor(methodReferenceFor(atg.repository.DistinguishedNamePropertyDescriptor.class, "isWritable", null, null));
	  desc.setExpert(false);
	  desc.setHidden(true);
	  map.put(methodSignature(desc.getMethod()), desc);
	}
	catch(Throwable t) {
	  System.err.println("Error adding method descriptor atg.repository.DistinguishedNamePropertyDescriptor.isWritable:");
	  t.printStackTrace();
	}

	try {  
	  desc = new MethodDescriptor(methodReferenceFor(atg.repository.DistinguishedNamePropertyDescriptor.class, "getTypeName", null, null));
	  desc.setExpert(false);
	  desc.setHidden(true);
	  map.put(methodSignature(desc.getMethod()), desc);
	}
	catch(Throwable t) {
	  System.err.println("Error adding method descriptor atg.repository.DistinguishedNamePropertyDescriptor.getTypeName:");
	  t.printStackTrace();
	}

	try {  
	  desc = new MethodDescriptor(methodReferenceFor(atg.repository.DistinguishedNamePropertyDescriptor.class, "getPropertyType", null, null));
	  desc.setExpert(false);
	  desc.setHidden(true);
	  map.put(methodSignature(desc.getMethod()), desc);
	}
	catch(Throwable t) {
	  System.err.println("Error adding method descriptor atg.repository.DistinguishedNamePropertyDescriptor.getPropertyType:");
	  t.printStackTrace();
	}

	try {
	  // Names set on ParameterDescriptors are metadata only. They correspond to the method's
	  // parameters by their position in the array given to the MethodDescriptor constructor, so
	  // param0 must describe the first declared parameter.
	  ParameterDescriptor param0 = new ParameterDescriptor();
	  param0.setName("pItem");
	  ParameterDescriptor param1 = new ParameterDescriptor();
	  param1.setName("pValue");	  
	  // Parameter types are passed as fully qualified class names in declaration order. This
	  // RepositoryItemImpl form of setPropertyValue and the Object form in the pBean block further
	  // down are registered as separate entries.
	  desc = new MethodDescriptor(methodReferenceFor(atg.repository.DistinguishedNamePropertyDescriptor.class, "setPropertyValue", new String[] { "atg.repository.RepositoryItemImpl", "java.lang.Object" }, null), new ParameterDescriptor[] { param0, param1 });
	  desc.setExpert(false);
	  desc.setHidden(true);
	  map.put(methodSignature(desc.getMethod()), desc);
	}
	catch(Throwable t) {
	  System.err.println("Error adding method descriptor atg.repository.DistinguishedNamePropertyDescriptor.setPropertyValue:");
	  t.printStackTrace();
	}

	try {
	  ParameterDescriptor param0 = new ParameterDescriptor();
	  param0.setName("pItem");
	  ParameterDescriptor param1 = new ParameterDescriptor();
	  param1.setName("pValue");	  
	  // Its parameter types and names are listed in the same order, item first and value second,
	  // so the pair of ParameterDescriptors lines up with the string array.
	  desc = new MethodDescriptor(methodReferenceFor(atg.repository.DistinguishedNamePropertyDescriptor.class, "getPropertyValue", new String[] { "atg.repository.RepositoryItemImpl", "java.lang.Object" }, null), new ParameterDescriptor[] { param0, param1 });
	  desc.setExpert(false);
	  desc.setHidden(true);
	  map.put(methodSignature(desc.getMethod()), desc);
	}
	catch(Throwable t) {
	  System.err.println("Error adding method descriptor atg.repository.DistinguishedNamePropertyDescriptor.getPropertyValue:");
	  t.printStackTrace();
	}

	try {
	  ParameterDescriptor param0 = new ParameterDescriptor();
	  param0.setName("pAttributeName");
	  ParameterDescriptor param1 = new ParameterDescriptor();
	  param1.setName("pValue");	  
	  // No parameter in this block carries a short description, so the block reads nothing from
	  // the bundle. It cannot be dropped for a missing key, only for a failed method lookup.
	  desc = new MethodDescriptor(methodReferenceFor(atg.repository.DistinguishedNamePropertyDescriptor.class, "setValue", new String[] { "java.lang.String", "java.lang.Object" }, null), new ParameterDescriptor[] { param0, param1 });
	  desc.setExpert(false);
	  desc.setHidden(true);
	  map.put(methodSignature(desc.getMethod()), desc);
	}
	catch(Throwable t) {
	  System.err.println("Error adding method descriptor atg.repository.DistinguishedNamePropertyDescriptor.setValue:");
	  t.printStackTrace();
	}

	try {
	  ParameterDescriptor param0 = new ParameterDescriptor();
	  param0.setName("pClass");
	  // This same setter is also used as the write method of the propertyType property descriptor.
	  // Both maps therefore refer to it, one as a hidden method and one as a hidden property
	  // accessor.
	  desc = new MethodDescriptor(methodReferenceFor(atg.repository.DistinguishedNamePropertyDescriptor.class, "setPropertyType", new String[] { "java.lang.Class" }, null), new ParameterDescriptor[] { param0 });
	  desc.setExpert(false);
	  desc.setHidden(true);
	  map.put(methodSignature(desc.getMethod()), desc);
	}
	catch(Throwable t) {
	  System.err.println("Error adding method descriptor atg.repository.DistinguishedNamePropertyDescriptor.setPropertyType:");
	  t.printStackTrace();
	}

	try {  
	  // One of the two visible methods, so tools that filter out hidden features will still list
	  // it.
	  desc = new MethodDescriptor(methodReferenceFor(atg.repository.DistinguishedNamePropertyDescriptor.class, "getFeatureDescriptor", null, null));
	  desc.setExpert(false);
	  desc.setHidden(false);
	  // Bundle keys follow the pattern class name, method name, then field. If the key is missing,
	  // getString throws MissingResourceException into this block's catch, and the whole method
	  // descriptor is dropped, not just its text.
	  desc.setShortDescription(mResourceBundle.getString("DistinguishedNamePropertyDescriptor.getFeatureDescriptor.shortDescription"));
	  map.put(methodSignature(desc.getMethod()), desc);
	}
	catch(Throwable t) {
	  System.err.println("Error adding method descriptor atg.repository.DistinguishedNamePropertyDescriptor.getFeatureDescriptor:");
	  t.printStackTrace();
	}

	try {
	  ParameterDescriptor param0 = new ParameterDescriptor();
	  param0.setName("pPropertyDescriptor");
	  // Here the parameter has a description while the method itself stays hidden. A missing key
	  // for the parameter text still drops the entire setPropertyDescriptor entry.
	  param0.setShortDescription(mResourceBundle.getString("DistinguishedNamePropertyDescriptor.setPropertyDescriptor.param0.shortDescription"));
	  desc = new MethodDescriptor(methodReferenceFor(atg.repository.DistinguishedNamePropertyDescriptor.class, "setPropertyDescriptor", new String[] { "atg.repository.dp.DerivedPropertyDescriptor" }, null), new ParameterDescriptor[] { param0 });
	  desc.setExpert(false);
	  desc.setHidden(true);
	  map.put(methodSignature(desc.getMethod()), desc);
	}
	catch(Throwable t) {
	  System.err.println("Error adding method descriptor atg.repository.DistinguishedNamePropertyDescriptor.setPropertyDescriptor:");
	  t.printStackTrace();
	}

	try {  
	  // The second visible method. Its read-write pair, setPropertyDescriptor, is hidden in the
	  // method map, but the two are joined again as the visible propertyDescriptor property below.
	  desc = new MethodDescriptor(methodReferenceFor(atg.repository.DistinguishedNamePropertyDescriptor.class, "getPropertyDescriptor", null, null));
	  desc.setExpert(false);
	  desc.setHidden(false);
	  desc.setShortDescription(mResourceBundle.getString("DistinguishedNamePropertyDescriptor.getPropertyDescriptor.shortDescription"));
	  map.put(methodSignature(desc.getMethod()), desc);
	}
	catch(Throwable t) {
	  System.err.println("Error adding method descriptor atg.repository.DistinguishedNamePropertyDescriptor.getPropertyDescriptor:");
	  t.printStackTrace();
	}

	try {  
	  // Registered without ParameterDescriptors, using the one-argument MethodDescriptor
	  // constructor, like the other accessors that take no named parameters.
	  desc = new MethodDescriptor(methodReferenceFor(atg.repository.DistinguishedNamePropertyDescriptor.class, "validate", null, null));
	  desc.setExpert(false);
	  desc.setHidden(true);
	  map.put(methodSignature(desc.getMethod()), desc);
	}
	catch(Throwable t) {
	  System.err.println("Error adding method descriptor atg.repository.DistinguishedNamePropertyDescriptor.validate:");
	  t.printStackTrace();
	}

	try {
	  ParameterDescriptor param0 = new ParameterDescriptor();
	  param0.setName("pItem");
	  // Bundle keys tell overloads apart by listing the parameter names in parentheses. Here it is
	  // derivePropertyValue(pItem); the next block uses derivePropertyValue(pBean). Without this,
	  // the two entries would share one key and one text.
	  param0.setShortDescription(mResourceBundle.getString("DistinguishedNamePropertyDescriptor.derivePropertyValue(pItem).param0.shortDescription"));
	  desc = new MethodDescriptor(methodReferenceFor(atg.repository.DistinguishedNamePropertyDescriptor.class, "derivePropertyValue", new String[] { "atg.repository.RepositoryItemImpl" }, null), new ParameterDescriptor[] { param0 });
	  desc.setExpert(false);
	  desc.setHidden(true);
	  map.put(methodSignature(desc.getMethod()), desc);
	}
	catch(Throwable t) {
	  System.err.println("Error adding method descriptor atg.repository.DistinguishedNamePropertyDescriptor.derivePropertyValue:");
	  t.printStackTrace();
	}

	try {
	  ParameterDescriptor param0 = new ParameterDescriptor();
	  param0.setName("pBean");
	  param0.setShortDescription(mResourceBundle.getString("DistinguishedNamePropertyDescriptor.derivePropertyValue(pBean).param0.shortDescription"));
	  // Same method name, but it takes an Object. Its signature key differs from the
	  // RepositoryItemImpl form above, so map.put adds a second entry instead of overwriting the
	  // first.
	  desc = new MethodDescriptor(methodReferenceFor(atg.repository.DistinguishedNamePropertyDescriptor.class, "derivePropertyValue", new String[] { "java.lang.Object" }, null), new ParameterDescriptor[] { param0 });
	  desc.setExpert(false);
	  desc.setHidden(true);
	  map.put(methodSignature(desc.getMethod()), desc);
	}
	catch(Throwable t) {
	  System.err.println("Error adding method descriptor atg.repository.DistinguishedNamePropertyDescriptor.derivePropertyValue:");
	  t.printStackTrace();
	}

	try {
	  ParameterDescriptor param0 = new ParameterDescriptor();
	  param0.setName("pBean");
	  ParameterDescriptor param1 = new ParameterDescriptor();
	  param1.setName("pValue");	  
	  // The Object, Object form of setPropertyValue, paired with the RepositoryItemImpl form
	  // registered earlier. The message in its catch is identical to that block's, so the stack
	  // trace is what tells the two failures apart.
	  desc = new MethodDescriptor(methodReferenceFor(atg.repository.DistinguishedNamePropertyDescriptor.class, "setPropertyValue", new String[] { "java.lang.Object", "java.lang.Object" }, null), new ParameterDescriptor[] { param0, param1 });
	  desc.setExpert(false);
	  desc.setHidden(true);
	  map.put(methodSignature(desc.getMethod()), desc);
	}
	catch(Throwable t) {
	  System.err.println("Error adding method descriptor atg.repository.DistinguishedNamePropertyDescriptor.setPropertyValue:");
	  t.printStackTrace();
	}

	try {
	  ParameterDescriptor param0 = new ParameterDescriptor();
	  param0.setName("pItem");
	  param0.setShortDescription(mResourceBundle.getString("DistinguishedNamePropertyDescriptor.getPropertyOrigin(pItem).param0.shortDescription"));
	  // This is the first of four getPropertyOrigin overloads. They differ in taking an item or a
	  // bean, and in whether a trailing boolean is present. Each overload gets its own
	  // parenthesised bundle keys, built from its parameter names.
	  desc = new MethodDescriptor(methodReferenceFor(atg.repository.DistinguishedNamePropertyDescriptor.class, "getPropertyOrigin", new String[] { "atg.repository.RepositoryItemImpl" }, null), new ParameterDescriptor[] { param0 });
	  desc.setExpert(false);
	  desc.setHidden(true);
	  map.put(methodSignature(desc.getMethod()), desc);
	}
	catch(Throwable t) {
	  System.err.println("Error adding method descriptor atg.repository.DistinguishedNamePropertyDescriptor.getPropertyOrigin:");
	  t.printStackTrace();
	}

	try {
	  ParameterDescriptor param0 = new ParameterDescriptor();
	  param0.setName("pBean");
	  param0.setShortDescription(mResourceBundle.getString("DistinguishedNamePropertyDescriptor.getPropertyOrigin(pBean).param0.shortDescription"));
	  desc = new MethodDescriptor(methodReferenceFor(atg.repository.DistinguishedNamePropertyDescriptor.class, "getPropertyOrigin", new String[] { "java.lang.Object" }, null), new ParameterDescriptor[] { param0 });
	  desc.setExpert(false);
	  desc.setHidden(true);
	  map.put(methodSignature(desc.getMethod()), desc);
	}
	catch(Throwable t) {
	  System.err.println("Error adding method descriptor atg.repository.DistinguishedNamePropertyDescriptor.getPropertyOrigin:");
	  t.printStackTrace();
	}

	try {
	  ParameterDescriptor param0 = new ParameterDescriptor();
	  param0.setName("pItem");
	  // Key for the first parameter of the two-argument item form. Here the parenthesised list
	  // carries both names, getPropertyOrigin(pItem,pConsiderOverrideProperty), so it does not
	  // clash with the one-argument getPropertyOrigin(pItem) key above.
	  param0.setShortDescription(mResourceBundle.getString("DistinguishedNamePropertyDescriptor.getPropertyOrigin(pItem,pConsiderOverrideProperty).param0.shortDescription"));
	  ParameterDescriptor param1 = new ParameterDescriptor();
	  param1.setName("pConsiderOverrideProperty");
	  param1.setShortDescription(mResourceBundle.getString("DistinguishedNamePropertyDescriptor.getPropertyOrigin(pItem,pConsiderOverrideProperty).param1.shortDescription"));	  
	  // A primitive parameter type is written as its keyword, boolean, next to the fully qualified
	  // class name of the item parameter.
	  desc = new MethodDescriptor(methodReferenceFor(atg.repository.DistinguishedNamePropertyDescriptor.class, "getPropertyOrigin", new String[] { "atg.repository.RepositoryItemImpl", "boolean" }, null), new ParameterDescriptor[] { param0, param1 });
	  desc.setExpert(false);
	  desc.setHidden(true);
	  map.put(methodSignature(desc.getMethod()), desc);
	}
	catch(Throwable t) {
	  System.err.println("Error adding method descriptor atg.repository.DistinguishedNamePropertyDescriptor.getPropertyOrigin:");
	  t.printStackTrace();
	}

	try {
	  ParameterDescriptor param0 = new ParameterDescriptor();
	  param0.setName("pBean");
	  param0.setShortDescription(mResourceBundle.getString("DistinguishedNamePropertyDescriptor.getPropertyOrigin(pBean,pConsiderOverrideProperty).param0.shortDescription"));
	  ParameterDescriptor param1 = new ParameterDescriptor();
	  param1.setName("pConsiderOverrideProperty");
	  param1.setShortDescription(mResourceBundle.getString("DistinguishedNamePropertyDescriptor.getPropertyOrigin(pBean,pConsiderOverrideProperty).param1.shortDescription"));	  
	  // The Object-and-boolean overload completes the set of four. Each overload resolves to a
	  // distinct Method, so all four can coexist in the map.
	  desc = new MethodDescriptor(methodReferenceFor(atg.repository.DistinguishedNamePropertyDescriptor.class, "getPropertyOrigin", new String[] { "java.lang.Object", "boolean" }, null), new ParameterDescriptor[] { param0, param1 });
	  desc.setExpert(false);
	  desc.setHidden(true);
	  map.put(methodSignature(desc.getMethod()), desc);
	}
	catch(Throwable t) {
	  System.err.println("Error adding method descriptor atg.repository.DistinguishedNamePropertyDescriptor.getPropertyOrigin:");
	  t.printStackTrace();
	}

	try {
	  ParameterDescriptor param0 = new ParameterDescriptor();
	  param0.setName("pOtherExpression");
	  param0.setShortDescription(mResourceBundle.getString("DistinguishedNamePropertyDescriptor.createComparisonQuery.param0.shortDescription"));
	  ParameterDescriptor param1 = new ParameterDescriptor();
	  param1.setName("pOperator");
	  param1.setShortDescription(mResourceBundle.getString("DistinguishedNamePropertyDescriptor.createComparisonQuery.param1.shortDescription"));
	  ParameterDescriptor param2 = new ParameterDescriptor();
	  param2.setName("pDerivedPropertyOnLeft");
	  param2.setShortDescription(mResourceBundle.getString("DistinguishedNamePropertyDescriptor.createComparisonQuery.param2.shortDescription"));
	  ParameterDescriptor param3 = new ParameterDescriptor();
	  // Of the seven parameters, only pCountDerivedProperty has no short description. No bundle
	  // key is needed for param3, and the keys jump from param2 to param4.
	  param3.setName("pCountDerivedProperty");	  
	  ParameterDescriptor param4 = new ParameterDescriptor();
	  param4.setName("pBuilder");
	  param4.setShortDescription(mResourceBundle.getString("DistinguishedNamePropertyDescriptor.createComparisonQuery.param4.shortDescription"));
	  ParameterDescriptor param5 = new ParameterDescriptor();
	  param5.setName("pParentProperty");
	  param5.setShortDescription(mResourceBundle.getString("DistinguishedNamePropertyDescriptor.createComparisonQuery.param5.shortDescription"));
	  ParameterDescriptor param6 = new ParameterDescriptor();
	  param6.setName("pChildPropertyList");
	  param6.setShortDescription(mResourceBundle.getString("DistinguishedNamePropertyDescriptor.createComparisonQuery.param6.shortDescription"));	  
	  // Seven type names are paired, in order, with seven ParameterDescriptors. The int operator
	  // and the two booleans sit between the leading expression and the trailing builder, parent
	  // property and child list.
	  desc = new MethodDescriptor(methodReferenceFor(atg.repository.DistinguishedNamePropertyDescriptor.class, "createComparisonQuery", new String[] { "atg.repository.query.QueryExpressionImpl", "int", "boolean", "boolean", "atg.repository.QueryBuilder", "atg.repository.query.PropertyQueryExpression", "java.util.List" }, null), new ParameterDescriptor[] { param0, param1, param2, param3, param4, param5, param6 });
	  desc.setExpert(false);
	  desc.setHidden(true);
	  map.put(methodSignature(desc.getMethod()), desc);
	}
	catch(Throwable t) {
	  System.err.println("Error adding method descriptor atg.repository.DistinguishedNamePropertyDescriptor.createComparisonQuery:");
	  t.printStackTrace();
	}

	try {
	  ParameterDescriptor param0 = new ParameterDescriptor();
	  // pCollectionExpression has no description. This method's bundle keys therefore start at
	  // param1 rather than param0.
	  param0.setName("pCollectionExpression");
	  ParameterDescriptor param1 = new ParameterDescriptor();
	  param1.setName("pDerivedPropertyOnLeft");
	  param1.setShortDescription(mResourceBundle.getString("DistinguishedNamePropertyDescriptor.createIncludesQuery.param1.shortDescription"));
	  ParameterDescriptor param2 = new ParameterDescriptor();
	  param2.setName("pBuilder");
	  param2.setShortDescription(mResourceBundle.getString("DistinguishedNamePropertyDescriptor.createIncludesQuery.param2.shortDescription"));
	  ParameterDescriptor param3 = new ParameterDescriptor();
	  param3.setName("pParentProperty");
	  param3.setShortDescription(mResourceBundle.getString("DistinguishedNamePropertyDescriptor.createIncludesQuery.param3.shortDescription"));
	  ParameterDescriptor param4 = new ParameterDescriptor();
	  param4.setName("pChildPropertyList");
	  param4.setShortDescription(mResourceBundle.getString("DistinguishedNamePropertyDescriptor.createIncludesQuery.param4.shortDescription"));	  
	  // createIncludesAnyQuery and createIncludesAllQuery, which follow, use this same five-type
	  // list. They differ only in the method name and the bundle key prefix.
	  desc = new MethodDescriptor(methodReferenceFor(atg.repository.DistinguishedNamePropertyDescriptor.class, "createIncludesQuery", new String[] { "atg.repository.query.QueryExpressionImpl", "boolean", "atg.repository.QueryBuilder", "atg.repository.query.PropertyQueryExpression", "java.util.List" }, null), new ParameterDescriptor[] { param0, param1, param2, param3, param4 });
	  desc.setExpert(false);
	  desc.setHidden(true);
	  map.put(methodSignature(desc.getMethod()), desc);
	}
	catch(Throwable t) {
	  System.err.println("Error adding method descriptor atg.repository.DistinguishedNamePropertyDescriptor.createIncludesQuery:");
	  t.printStackTrace();
	}

	try {
	  ParameterDescriptor param0 = new ParameterDescriptor();
	  param0.setName("pOtherExpression");
	  param0.setShortDescription(mResourceBundle.getString("DistinguishedNamePropertyDescriptor.createIncludesAnyQuery.param0.shortDescription"));
	  ParameterDescriptor param1 = new ParameterDescriptor();
	  param1.setName("pDerivedPropertyOnLeft");
	  param1.setShortDescription(mResourceBundle.getString("DistinguishedNamePropertyDescriptor.createIncludesAnyQuery.param1.shortDescription"));
	  ParameterDescriptor param2 = new ParameterDescriptor();
	  param2.setName("pBuilder");
	  param2.setShortDescription(mResourceBundle.getString("DistinguishedNamePropertyDescriptor.createIncludesAnyQuery.param2.shortDescription"));
	  ParameterDescriptor param3 = new ParameterDescriptor();
	  param3.setName("pParentProperty");
	  param3.setShortDescription(mResourceBundle.getString("DistinguishedNamePropertyDescriptor.createIncludesAnyQuery.param3.shortDescription"));
	  ParameterDescriptor param4 = new ParameterDescriptor();
	  param4.setName("pChildPropertyList");
	  param4.setShortDescription(mResourceBundle.getString("DistinguishedNamePropertyDescriptor.createIncludesAnyQuery.param4.shortDescription"));	  
	  desc = new MethodDescriptor(methodReferenceFor(atg.repository.DistinguishedNamePropertyDescriptor.class, "createIncludesAnyQuery", new String[] { "atg.repository.query.QueryExpressionImpl", "boolean", "atg.repository.QueryBuilder", "atg.repository.query.PropertyQueryExpression", "java.util.List" }, null), new ParameterDescriptor[] { param0, param1, param2, param3, param4 });
	  desc.setExpert(false);
	  desc.setHidden(true);
	  map.put(methodSignature(desc.getMethod()), desc);
	}
	catch(Throwable t) {
	  System.err.println("Error adding method descriptor atg.repository.DistinguishedNamePropertyDescriptor.createIncludesAnyQuery:");
	  t.printStackTrace();
	}

	try {
	  ParameterDescriptor param0 = new ParameterDescriptor();
	  param0.setName("pOtherExpression");
	  param0.setShortDescription(mResourceBundle.getString("DistinguishedNamePropertyDescriptor.createIncludesAllQuery.param0.shortDescription"));
	  ParameterDescriptor param1 = new ParameterDescriptor();
	  param1.setName("pDerivedPropertyOnLeft");
	  param1.setShortDescription(mResourceBundle.getString("DistinguishedNamePropertyDescriptor.createIncludesAllQuery.param1.shortDescription"));
	  ParameterDescriptor param2 = new ParameterDescriptor();
	  param2.setName("pBuilder");
	  param2.setShortDescription(mResourceBundle.getString("DistinguishedNamePropertyDescriptor.createIncludesAllQuery.param2.shortDescription"));
	  ParameterDescriptor param3 = new ParameterDescriptor();
	  param3.setName("pParentProperty");
	  param3.setShortDescription(mResourceBundle.getString("DistinguishedNamePropertyDescriptor.createIncludesAllQuery.param3.shortDescription"));
	  ParameterDescriptor param4 = new ParameterDescriptor();
	  param4.setName("pChildPropertyList");
	  param4.setShortDescription(mResourceBundle.getString("DistinguishedNamePropertyDescriptor.createIncludesAllQuery.param4.shortDescription"));	  
	  desc = new MethodDescriptor(methodReferenceFor(atg.repository.DistinguishedNamePropertyDescriptor.class, "createIncludesAllQuery", new String[] { "atg.repository.query.QueryExpressionImpl", "boolean", "atg.repository.QueryBuilder", "atg.repository.query.PropertyQueryExpression", "java.util.List" }, null), new ParameterDescriptor[] { param0, param1, param2, param3, param4 });
	  desc.setExpert(false);
	  desc.setHidden(true);
	  map.put(methodSignature(desc.getMethod()), desc);
	}
	catch(Throwable t) {
	  System.err.println("Error adding method descriptor atg.repository.DistinguishedNamePropertyDescriptor.createIncludesAllQuery:");
	  t.printStackTrace();
	}

	try {
	  ParameterDescriptor param0 = new ParameterDescriptor();
	  // pQuery has no description, so createIncludesItemQuery keys start at param1. Its first type
	  // is atg.repository.Query rather than the QueryExpressionImpl used by the comparison-style
	  // methods.
	  param0.setName("pQuery");
	  ParameterDescriptor param1 = new ParameterDescriptor();
	  param1.setName("pBuilder");
	  param1.setShortDescription(mResourceBundle.getString("DistinguishedNamePropertyDescriptor.createIncludesItemQuery.param1.shortDescription"));
	  ParameterDescriptor param2 = new ParameterDescriptor();
	  param2.setName("pParentProperty");
	  param2.setShortDescription(mResourceBundle.getString("DistinguishedNamePropertyDescriptor.createIncludesItemQuery.param2.shortDescription"));
	  ParameterDescriptor param3 = new ParameterDescriptor();
	  param3.setName("pChildPropertyList");
	  param3.setShortDescription(mResourceBundle.getString("DistinguishedNamePropertyDescriptor.createIncludesItemQuery.param3.shortDescription"));	  
	  desc = new MethodDescriptor(methodReferenceFor(atg.repository.DistinguishedNamePropertyDescriptor.class, "createIncludesItemQuery", new String[] { "atg.repository.Query", "atg.repository.QueryBuilder", "atg.repository.query.PropertyQueryExpression", "java.util.List" }, null), new ParameterDescriptor[] { param0, param1, param2, param3 });
	  desc.setExpert(false);
	  desc.setHidden(true);
	  map.put(methodSignature(desc.getMethod()), desc);
	}
	catch(Throwable t) {
	  System.err.println("Error adding method descriptor atg.repository.DistinguishedNamePropertyDescriptor.createIncludesItemQuery:");
	  t.printStackTrace();
	}

	try {
	  ParameterDescriptor param0 = new ParameterDescriptor();
	  param0.setName("pQuery");
	  param0.setShortDescription(mResourceBundle.getString("DistinguishedNamePropertyDescriptor.createReferencedByQuery.param0.shortDescription"));
	  ParameterDescriptor param1 = new ParameterDescriptor();
	  param1.setName("pBuilder");
	  param1.setShortDescription(mResourceBundle.getString("DistinguishedNamePropertyDescriptor.createReferencedByQuery.param1.shortDescription"));
	  ParameterDescriptor param2 = new ParameterDescriptor();
	  param2.setName("pProperty");
	  param2.setShortDescription(mResourceBundle.getString("DistinguishedNamePropertyDescriptor.createReferencedByQuery.param2.shortDescription"));	  
	  // Unlike the other create…Query entries, it takes a single RepositoryPropertyDescriptor
	  // instead of the parent property and child list pair. It has three parameters in total.
	  desc = new MethodDescriptor(methodReferenceFor(atg.repository.DistinguishedNamePropertyDescriptor.class, "createReferencedByQuery", new String[] { "atg.repository.Query", "atg.repository.QueryBuilder", "atg.repository.RepositoryPropertyDescriptor" }, null), new ParameterDescriptor[] { param0, param1, param2 });
	  desc.setExpert(false);
	  desc.setHidden(true);
	  map.put(methodSignature(desc.getMethod()), desc);
	}
	catch(Throwable t) {
	  System.err.println("Error adding method descriptor atg.repository.DistinguishedNamePropertyDescriptor.createReferencedByQuery:");
	  t.printStackTrace();
	}

	try {
	  ParameterDescriptor param0 = new ParameterDescriptor();
	  param0.setName("pOtherExpression");
	  param0.setShortDescription(mResourceBundle.getString("DistinguishedNamePropertyDescriptor.createPatternMatchQuery.param0.shortDescription"));
	  ParameterDescriptor param1 = new ParameterDescriptor();
	  param1.setName("pMatchingOperation");
	  param1.setShortDescription(mResourceBundle.getString("DistinguishedNamePropertyDescriptor.createPatternMatchQuery.param1.shortDescription"));
	  ParameterDescriptor param2 = new ParameterDescriptor();
	  param2.setName("pIgnoreCase");
	  param2.setShortDescription(mResourceBundle.getString("DistinguishedNamePropertyDescriptor.createPatternMatchQuery.param2.shortDescription"));
	  ParameterDescriptor param3 = new ParameterDescriptor();
	  param3.setName("pDerivedPropertyOnLeft");
	  param3.setShortDescription(mResourceBundle.getString("DistinguishedNamePropertyDescriptor.createPatternMatchQuery.param3.shortDescription"));
	  ParameterDescriptor param4 = new ParameterDescriptor();
	  param4.setName("pBuilder");
	  param4.setShortDescription(mResourceBundle.getString("DistinguishedNamePropertyDescriptor.createPatternMatchQuery.param4.shortDescription"));
	  ParameterDescriptor param5 = new ParameterDescriptor();
	  param5.setName("pParentProperty");
	  param5.setShortDescription(mResourceBundle.getString("DistinguishedNamePropertyDescriptor.createPatternMatchQuery.param5.shortDescription"));
	  ParameterDescriptor param6 = new ParameterDescriptor();
	  param6.setName("pChildPropertyList");
	  param6.setShortDescription(mResourceBundle.getString("DistinguishedNamePropertyDescriptor.createPatternMatchQuery.param6.shortDescription"));	  
	  // Same seven-slot shape as createComparisonQuery. Here the int is the matching operation and
	  // an ignore-case flag takes the first boolean position, so the bundle has keys for all seven
	  // parameters.
	  desc = new MethodDescriptor(methodReferenceFor(atg.repository.DistinguishedNamePropertyDescriptor.class, "createPatternMatchQuery", new String[] { "atg.repository.query.QueryExpressionImpl", "int", "boolean", "boolean", "atg.repository.QueryBuilder", "atg.repository.query.PropertyQueryExpression", "java.util.List" }, null), new ParameterDescriptor[] { param0, param1, param2, param3, param4, param5, param6 });
	  desc.setExpert(false);
	  desc.setHidden(true);
	  map.put(methodSignature(desc.getMethod()), desc);
	}
	catch(Throwable t) {
	  System.err.println("Error adding method descriptor atg.repository.DistinguishedNamePropertyDescriptor.createPatternMatchQuery:");
	  t.printStackTrace();
	}

	try {
	  ParameterDescriptor param0 = new ParameterDescriptor();
	  param0.setName("pPattern");
	  param0.setShortDescription(mResourceBundle.getString("DistinguishedNamePropertyDescriptor.createTextSearchQuery.param0.shortDescription"));
	  ParameterDescriptor param1 = new ParameterDescriptor();
	  param1.setName("pFormat");
	  param1.setShortDescription(mResourceBundle.getString("DistinguishedNamePropertyDescriptor.createTextSearchQuery.param1.shortDescription"));
	  ParameterDescriptor param2 = new ParameterDescriptor();
	  param2.setName("pMinScore");
	  param2.setShortDescription(mResourceBundle.getString("DistinguishedNamePropertyDescriptor.createTextSearchQuery.param2.shortDescription"));
	  ParameterDescriptor param3 = new ParameterDescriptor();
	  param3.setName("pBuilder");
	  param3.setShortDescription(mResourceBundle.getString("DistinguishedNamePropertyDescriptor.createTextSearchQuery.param3.shortDescription"));
	  ParameterDescriptor param4 = new ParameterDescriptor();
	  param4.setName("pParentProperty");
	  param4.setShortDescription(mResourceBundle.getString("DistinguishedNamePropertyDescriptor.createTextSearchQuery.param4.shortDescription"));
	  ParameterDescriptor param5 = new ParameterDescriptor();
	  param5.setName("pChildPropertyList");
	  param5.setShortDescription(mResourceBundle.getString("DistinguishedNamePropertyDescriptor.createTextSearchQuery.param5.shortDescription"));	  
	  // The first three parameter types are all QueryExpressionImpl: pattern, format and minimum
	  // score, in that order. Reordering the ParameterDescriptors would misattribute the names,
	  // because nothing checks them against the types.
	  desc = new MethodDescriptor(methodReferenceFor(atg.repository.DistinguishedNamePropertyDescriptor.class, "createTextSearchQuery", new String[] { "atg.repository.query.QueryExpressionImpl", "atg.repository.query.QueryExpressionImpl", "atg.repository.query.QueryExpressionImpl", "atg.repository.QueryBuilder", "atg.repository.query.PropertyQueryExpression", "java.util.List" }, null), new ParameterDescriptor[] { param0, param1, param2, param3, param4, param5 });
	  desc.setExpert(false);
	  desc.setHidden(true);
	  map.put(methodSignature(desc.getMethod()), desc);
	}
	catch(Throwable t) {
	  System.err.println("Error adding method descriptor atg.repository.DistinguishedNamePropertyDescriptor.createTextSearchQuery:");
	  t.printStackTrace();
	}

	try {
	  ParameterDescriptor param0 = new ParameterDescriptor();
	  param0.setName("pBuilder");
	  param0.setShortDescription(mResourceBundle.getString("DistinguishedNamePropertyDescriptor.createIsNullQuery.param0.shortDescription"));
	  ParameterDescriptor param1 = new ParameterDescriptor();
	  param1.setName("pParentProperty");
	  param1.setShortDescription(mResourceBundle.getString("DistinguishedNamePropertyDescriptor.createIsNullQuery.param1.shortDescription"));
	  ParameterDescriptor param2 = new ParameterDescriptor();
	  param2.setName("pChildPropertyList");
	  param2.setShortDescription(mResourceBundle.getString("DistinguishedNamePropertyDescriptor.createIsNullQuery.param2.shortDescription"));	  
	  // The shortest query method: just the builder, parent property and child property list, each
	  // with its own bundle key from param0 to param2.
	  desc = new MethodDescriptor(methodReferenceFor(atg.repository.DistinguishedNamePropertyDescriptor.class, "createIsNullQuery", new String[] { "atg.repository.QueryBuilder", "atg.repository.query.PropertyQueryExpression", "java.util.List" }, null), new ParameterDescriptor[] { param0, param1, param2 });
	  desc.setExpert(false);
	  desc.setHidden(true);
	  map.put(methodSignature(desc.getMethod()), desc);
	}
	catch(Throwable t) {
	  System.err.println("Error adding method descriptor atg.repository.DistinguishedNamePropertyDescriptor.createIsNullQuery:");
	  t.printStackTrace();
	}

	// Hands the collected map and the bean class to the merge helper, then casts the result to
	// MethodDescriptor[] and caches it. If every block above failed, the map is empty and the
	// cached array holds only what the merge contributes.
	methodDescriptors = (MethodDescriptor[]) mergeSuperclassMethodBeanInfos(DistinguishedNamePropertyDescriptor.class, bi, map);
  }

  /**
   * Registers six properties in a map keyed by property name, so a second descriptor with the same
   * name would replace the first. Four are read-only because null is passed as the write method:
   * queryable, typeName, writable and featureDescriptor. Only propertyDescriptor and propertyType
   * get both a getter and a setter.
   */
  private void generatePropertyDescriptorData() {
	DistinguishedNamePropertyDescriptorBeanInfo bi = (DistinguishedNamePropertyDescriptorBeanInfo) getDistinguishedNamePropertyDescriptorBeanInfo();
	ConcurrentHashMap map = new ConcurrentHashMap();
    // Reassigned in each block, as with desc above. A block that throws before map.put contributes
    // no property.
    PropertyDescriptor prop;

	try {
	  // The java.beans PropertyDescriptor constructor checks the accessors against each other and
	  // the name. For example, a getter with parameters or a void return type makes it throw
	  // IntrospectionException. That exception lands in the catch below, and the property is left
	  // out of the map.
	  prop = new PropertyDescriptor("queryable", methodReferenceFor(atg.repository.DistinguishedNamePropertyDescriptor.class, "isQueryable", null, "boolean"), null);
	  // Neither bound nor constrained, so tools should not expect PropertyChangeEvent or veto
	  // notifications when the property changes.
	  prop.setBound(false);
	  prop.setConstrained(false);
	  // A null editor class leaves the choice of editor to the usual PropertyEditorManager lookup
	  // by property type.
	  prop.setPropertyEditorClass(null);
	  prop.setExpert(false);
	  prop.setHidden(true);
	  // Keyed by the name given to the constructor, for example "queryable", not by the accessor
	  // signature used in the method map.
	  map.put(prop.getName(), prop);
	}
	catch(Throwable t) {
	  System.err.println("Error adding property descriptor atg.repository.DistinguishedNamePropertyDescriptor.queryable:");
	  t.printStackTrace();
	}

	try {
	  prop = new PropertyDescriptor("typeName", methodReferenceFor(atg.repository.DistinguishedNamePropertyDescriptor.class, "getTypeName", null, "java.lang.String"), null);
	  prop.setBound(false);
	  prop.setConstrained(false);
	  prop.setPropertyEditorClass(null);
	  prop.setExpert(false);
	  prop.setHidden(true);
	  map.put(prop.getName(), prop);
	}
	catch(Throwable t) {
	  System.err.println("Error adding property descriptor atg.repository.DistinguishedNamePropertyDescriptor.typeName:");
	  t.printStackTrace();
	}

	try {
	  // Read-write property. The getter returns DerivedPropertyDescriptor and the setter takes the
	  // same type; the PropertyDescriptor constructor requires these to agree.
	  prop = new PropertyDescriptor("propertyDescriptor", methodReferenceFor(atg.repository.DistinguishedNamePropertyDescriptor.class, "getPropertyDescriptor", null, "atg.repository.dp.DerivedPropertyDescriptor"), methodReferenceFor(atg.repository.DistinguishedNamePropertyDescriptor.class, "setPropertyDescriptor", new String[] { "atg.repository.dp.DerivedPropertyDescriptor" }, "void"));
	  prop.setBound(false);
	  prop.setConstrained(false);
	  prop.setPropertyEditorClass(null);
	  prop.setExpert(false);
	  // Visible, like getPropertyDescriptor in the method map. Its short description comes from
	  // its own bundle key, separate from the one used for the method.
	  prop.setHidden(false);
	  prop.setShortDescription(mResourceBundle.getString("DistinguishedNamePropertyDescriptor.propertyDescriptor.shortDescription"));	  
	  map.put(prop.getName(), prop);
	}
	catch(Throwable t) {
	  System.err.println("Error adding property descriptor atg.repository.DistinguishedNamePropertyDescriptor.propertyDescriptor:");
	  t.printStackTrace();
	}

	try {
	  // Also read-write, through getPropertyType and setPropertyType with Class on both sides, but
	  // hidden from tools.
	  prop = new PropertyDescriptor("propertyType", methodReferenceFor(atg.repository.DistinguishedNamePropertyDescriptor.class, "getPropertyType", null, "java.lang.Class"), methodReferenceFor(atg.repository.DistinguishedNamePropertyDescriptor.class, "setPropertyType", new String[] { "java.lang.Class" }, "void"));
	  prop.setBound(false);
	  prop.setConstrained(false);
	  prop.setPropertyEditorClass(null);
	  prop.setExpert(false);
	  prop.setHidden(true);
	  map.put(prop.getName(), prop);
	}
	catch(Throwable t) {
	  System.err.println("Error adding property descriptor atg.repository.DistinguishedNamePropertyDescriptor.propertyType:");
	  t.printStackTrace();
	}

	try {
	  // Read-only and hidden, built from isWritable. The boolean return type is what the
	  // constructor accepts for an is-prefixed getter.
	  prop = new PropertyDescriptor("writable", methodReferenceFor(atg.repository.DistinguishedNamePropertyDescriptor.class, "isWritable", null, "boolean"), null);
	  prop.setBound(false);
	  prop.setConstrained(false);
	  prop.setPropertyEditorClass(null);
	  prop.setExpert(false);
	  prop.setHidden(true);
	  map.put(prop.getName(), prop);
	}
	catch(Throwable t) {
	  System.err.println("Error adding property descriptor atg.repository.DistinguishedNamePropertyDescriptor.writable:");
	  t.printStackTrace();
	}

	try {
	  // Visible, read-only and typed as java.beans.FeatureDescriptor. A missing description key
	  // drops the whole property through the catch, just as with the methods.
	  prop = new PropertyDescriptor("featureDescriptor", methodReferenceFor(atg.repository.DistinguishedNamePropertyDescriptor.class, "getFeatureDescriptor", null, "java.beans.FeatureDescriptor"), null);
	  prop.setBound(false);
	  prop.setConstrained(false);
	  prop.setPropertyEditorClass(null);
	  prop.setExpert(false);
	  prop.setHidden(false);
	  prop.setShortDescription(mResourceBundle.getString("DistinguishedNamePropertyDescriptor.featureDescriptor.shortDescription"));	  
	  map.put(prop.getName(), prop);
	}
	catch(Throwable t) {
	  System.err.println("Error adding property descriptor atg.repository.DistinguishedNamePropertyDescriptor.featureDescriptor:");
	  t.printStackTrace();
	}

	// Merges the property map with the bean class and caches the cast array. With all six blocks
	// succeeding, the merge starts from six local entries.
	propertyDescriptors = (PropertyDescriptor[]) mergeSuperclassPropertyBeanInfos(DistinguishedNamePropertyDescriptor.class, bi, map);
  }
  
  /**
   * Does no descriptor work. Everything is deferred to the first call of each getter, which keeps
   * construction cheap when only some descriptor kinds are ever requested.
   */
  public DistinguishedNamePropertyDescriptorBeanInfo() { super(); }
  
  @Override
  public BeanDescriptor getBeanDescriptor() {
	// Checks the static field and generates on null. After the first call, every instance returns
	// the same BeanDescriptor object, so changes a caller makes to it are seen by all users.
	if (beanDescriptor == null) generateBeanDescriptorData();
    return beanDescriptor;
  }
    
  @Override
  public void setBeanDescriptor(BeanDescriptor pBeanDescriptor) { beanDescriptor = pBeanDescriptor; }

  @Override
  public EventSetDescriptor[] getEventSetDescriptors() {
	// Generated once, then returned as the same array reference on every call. Writing into that
	// array changes the cached contents for everyone.
	if (eventSetDescriptors == null) generateEventSetDescriptorData();
    return eventSetDescriptors;
  }

  @Override
  public void setEventSetDescriptors(EventSetDescriptor[] pEventSetDescriptors) { eventSetDescriptors = pEventSetDescriptors; }

  @Override
  public MethodDescriptor[] getMethodDescriptors() {
    // First call builds every method descriptor and may print errors for entries that fail. Later
    // calls skip generation and return the cached array without repeating those messages.
    if (methodDescriptors == null) generateMethodDescriptorData();
    return methodDescriptors;
  }

  @Override
  public void setMethodDescriptors(MethodDescriptor[] pMethodDescriptors) { methodDescriptors = pMethodDescriptors; }
  
  @Override
  public PropertyDescriptor[] getPropertyDescriptors() {
	// Same lazy pattern as above. The first call loads the bundle if needed and builds the six
	// properties, and later calls return the same cached array.
	if (propertyDescriptors == null) generatePropertyDescriptorData();
    return propertyDescriptors;
  }

  @Override
  public void setPropertyDescriptors(PropertyDescriptor[] pPropertyDescriptors) { propertyDescriptors = pPropertyDescriptors; }

}
