/*
 * Builds, on first request, the JavaBeans introspection data for ItemLink: a bean descriptor, its
 * event sets, 17 method descriptors and 6 property descriptors. Each public getter checks a static
 * cache field and, when it is null, runs the matching generate method. That method fetches the
 * shared ItemLinkBeanInfo and the resource bundle, then fills a ConcurrentHashMap with hand-built
 * descriptors. It passes the map and ItemLink.class to an inherited merge helper, and the returned
 * array becomes the cached result. All caches are static, so every instance reads and writes the
 * same arrays, and a failure while building any single entry drops only that entry.
 */
package atg.adapter.composite;

import atg.beaninfo.GeneratedBeanInfo;

import java.beans.BeanDescriptor;
import java.beans.EventSetDescriptor;
import java.beans.MethodDescriptor;
import java.beans.ParameterDescriptor;
import java.beans.PropertyDescriptor;
import java.util.ResourceBundle;
import java.util.concurrent.ConcurrentHashMap;

public class ItemLinkBeanInfo extends GeneratedBeanInfo {

    public static String beanInfoGeneratorVersion = "$Id$";
    
    /**
     * Shared instance created lazily by getItemLinkBeanInfo; the generate methods pass it to the
     * inherited merge helpers, and the bean descriptor is also set on it.
     */
    static ItemLinkBeanInfo mBeanInfo;
    /**
     * Cached introspection results, one field per BeanInfo category; null means not built yet, and
     * the matching getter builds it on its next call.
     */
    static BeanDescriptor beanDescriptor;
    static EventSetDescriptor[] eventSetDescriptors;
    static MethodDescriptor[] methodDescriptors;
    static PropertyDescriptor[] propertyDescriptors;
    /**
     * Loaded once by _initResourceBundle. The method and property builders read description
     * strings from it directly, so it must be non-null before they run.
     */
    static ResourceBundle mResourceBundle;

    // ---------------------------------------------------------------
    // initialization
    
    private static synchronized ResourceBundle _initResourceBundle() {
        // The method is synchronized on the class, so concurrent first callers load the bundle
        // once; every later call returns the cached bundle.
        if (mResourceBundle == null) {
            // getBundle throws MissingResourceException if no bundle with this base name can be
            // found; no try block encloses this call in the generate methods, so that exception
            // reaches the caller of the public getter.
            mResourceBundle = ResourceBundle.getBundle(
                "atg.adapter.composite.CompositeBeanInfoResources");
        }

        return mResourceBundle;
    }

    private ItemLinkBeanInfo getItemLinkBeanInfo() {
        // Runs first so that mResourceBundle is loaded before any generate method reads
        // descriptions from it; without it each getString call would throw NullPointerException,
        // be caught per entry, and every entry that reads a description would be dropped.
        _initResourceBundle();

        // Creates the shared instance on the first call and returns that same instance on every
        // call after it.
        if (mBeanInfo == null) {
            mBeanInfo = new ItemLinkBeanInfo();
        }

        return mBeanInfo;
    }

    // ---------------------------------------------------------------
    // BeanDescriptor

    private void generateBeanDescriptorData() {
	// Also loads the resource bundle as a side effect, although the bean descriptor itself reads
	// no description from it.
	ItemLinkBeanInfo itemLinkBeanInfo = getItemLinkBeanInfo();
        // The new descriptor goes into the static field here, and the setter on the next line
        // writes that same static field again through the shared instance.
        beanDescriptor = new BeanDescriptor(ItemLink.class);
        itemLinkBeanInfo.setBeanDescriptor(beanDescriptor);
        // The superclass attribute merge receives ItemLink.class and the shared instance, which by
        // now holds the new descriptor.
        mergeSuperclassAttributeBeanInfos(ItemLink.class, itemLinkBeanInfo);
    }
    
    // ---------------------------------------------------------------
    // EventSetDescriptors

    private void generateEventSetDescriptorData() {
	ItemLinkBeanInfo itemLinkBeanInfo = getItemLinkBeanInfo();
	// No event sets are declared for ItemLink itself, so this map stays empty and the result comes
	// only from the superclass merge.
	ConcurrentHashMap map = new ConcurrentHashMap();
        eventSetDescriptors = mergeSuperclassEventSetBeanInfos(ItemLink.class, itemLinkBeanInfo, map);
    } // of generateEventSetDescriptorData()


    // ---------------------------------------------------------------
    // MethodDescriptors

    private void generateMethodDescriptorData() { 
        
	// Called before any entry is built, so the bundle read by the getString calls below is already
	// loaded.
	ItemLinkBeanInfo itemLinkBeanInfo = getItemLinkBeanInfo();
	// Keyed by methodSignature of each reflected Method, so two entries with the same signature
	// would leave only the one put last.
	ConcurrentHashMap map = new ConcurrentHashMap();

	// Each method entry has its own try block: a missing method, a missing bundle key or any other
	// Throwable prints a message and a stack trace to stderr and skips only that entry, while the
	// remaining entries still reach the map.
	try // method: setSortPropertyIndex(int) 
	{
	    // One ParameterDescriptor per parameter, in declaration order; setSortPropertyIndex takes
	    // a single int, so the array has one slot.
	    ParameterDescriptor[] paramDescriptors = 
	        new ParameterDescriptor[ 1 ];
		
	    ParameterDescriptor param = null;
	    param = new ParameterDescriptor();
	    param.setName("pSortPropertyIndex");
	    // getString throws MissingResourceException when this key is absent; the catch below then
	    // drops the whole method entry, not only its parameter description.
	    param.setShortDescription(mResourceBundle.getString("ItemLink.setSortPropertyIndex.param0.shortDescription"));
	    paramDescriptors[0]= param;

	    // methodReferenceFor takes the class, the method name and the parameter type names as
	    // strings, here "int"; its fourth argument is null in every method entry and a return type
	    // name in every property entry.
	    MethodDescriptor descriptor =
	        new MethodDescriptor( 
	            methodReferenceFor(ItemLink.class, 
	                "setSortPropertyIndex",
		        new String[] {
		            "int",
		        },
	                null),
	            paramDescriptors );
	    descriptor.setExpert(false);
	    // Of the 17 method entries only getSortPropertyIndex, getPrimaryPropertyDescriptors and
	    // getContributingPropertyDescriptors are not hidden, and those three getters are the only
	    // entries that read a method-level short description.
	    descriptor.setHidden(true);
	    
	    // The put comes after every setting has succeeded, so an entry that throws partway never
	    // reaches the map.
	    map.put(methodSignature(descriptor.getMethod()), descriptor );
	} catch(Throwable Thr) {
	    // The message carries the fully qualified method name so that the stderr output can be
	    // matched to the entry that failed.
	    System.err.println("Error adding method descriptor atg.adapter.composite.ItemLink.setSortPropertyIndex:");
	    Thr.printStackTrace();
	} // of setSortPropertyIndex-method MethodDescriptor

	try // method: getSortPropertyIndex() 
	{
	    MethodDescriptor descriptor =
	        new MethodDescriptor( 
	            methodReferenceFor(ItemLink.class, 
	                "getSortPropertyIndex",
		        null,
	                null));
	    descriptor.setExpert(false);
	    descriptor.setHidden(false);
	    // A key missing from the bundle fails here, after the flags are set, and the whole getter
	    // entry is dropped because the put below is skipped.
	    descriptor.setShortDescription(mResourceBundle.getString("ItemLink.getSortPropertyIndex.shortDescription"));	    

	    map.put(methodSignature(descriptor.getMethod()), descriptor );
	} catch(Throwable Thr) {
	    System.err.println("Error adding method descriptor atg.adapter.composite.ItemLink.getSortPropertyIndex:");
	    Thr.printStackTrace();
	} // of getSortPropertyIndex-method MethodDescriptor

	try // method: setPrimaryItemDescriptor(atg.repository.RepositoryItemDescriptor) 
	{
	    ParameterDescriptor[] paramDescriptors = 
	        new ParameterDescriptor[ 1 ];
		
	    ParameterDescriptor param = null;
	    param = new ParameterDescriptor();
	    param.setName("pPrimaryItemDescriptor");
	    // This parameter gets a name but no short description, so it needs no bundle key;
	    // setContributingItemDescriptor and getLinkedContributingProperties are built the same
	    // way.
	    paramDescriptors[0]= param;

	    MethodDescriptor descriptor =
	        new MethodDescriptor( 
	            methodReferenceFor(ItemLink.class, 
	                "setPrimaryItemDescriptor",
		        new String[] {
		            "atg.repository.RepositoryItemDescriptor",
		        },
	                null),
	            paramDescriptors );
	    descriptor.setExpert(false);
	    descriptor.setHidden(true);
	    
	    map.put(methodSignature(descriptor.getMethod()), descriptor );
	} catch(Throwable Thr) {
	    System.err.println("Error adding method descriptor atg.adapter.composite.ItemLink.setPrimaryItemDescriptor:");
	    Thr.printStackTrace();
	} // of setPrimaryItemDescriptor-method MethodDescriptor

	// The getter for primaryItemDescriptor is hidden and has no description, so this entry reads
	// nothing from the bundle.
	try // method: getPrimaryItemDescriptor() 
	{
	    MethodDescriptor descriptor =
	        new MethodDescriptor( 
	            methodReferenceFor(ItemLink.class, 
	                "getPrimaryItemDescriptor",
		        null,
	                null));
	    descriptor.setExpert(false);
	    descriptor.setHidden(true);
	    
	    map.put(methodSignature(descriptor.getMethod()), descriptor );
	} catch(Throwable Thr) {
	    System.err.println("Error adding method descriptor atg.adapter.composite.ItemLink.getPrimaryItemDescriptor:");
	    Thr.printStackTrace();
	} // of getPrimaryItemDescriptor-method MethodDescriptor

	try // method: setContributingItemDescriptor(atg.repository.RepositoryItemDescriptor) 
	{
	    ParameterDescriptor[] paramDescriptors = 
	        new ParameterDescriptor[ 1 ];
		
	    ParameterDescriptor param = null;
	    param = new ParameterDescriptor();
	    param.setName("pContributingItemDescriptor");
	    paramDescriptors[0]= param;

	    MethodDescriptor descriptor =
	        new MethodDescriptor( 
	            methodReferenceFor(ItemLink.class, 
	                "setContributingItemDescriptor",
		        new String[] {
		            "atg.repository.RepositoryItemDescriptor",
		        },
	                null),
	            paramDescriptors );
	    descriptor.setExpert(false);
	    descriptor.setHidden(true);
	    
	    map.put(methodSignature(descriptor.getMethod()), descriptor );
	} catch(Throwable Thr) {
	    System.err.println("Error adding method descriptor atg.adapter.composite.ItemLink.setContributingItemDescriptor:");
	    Thr.printStackTrace();
	} // of setContributingItemDescriptor-method MethodDescriptor

	try // method: getContributingItemDescriptor() 
	{
	    MethodDescriptor descriptor =
	        new MethodDescriptor( 
	            methodReferenceFor(ItemLink.class, 
	                "getContributingItemDescriptor",
		        null,
	                null));
	    descriptor.setExpert(false);
	    descriptor.setHidden(true);
	    
	    map.put(methodSignature(descriptor.getMethod()), descriptor );
	} catch(Throwable Thr) {
	    System.err.println("Error adding method descriptor atg.adapter.composite.ItemLink.getContributingItemDescriptor:");
	    Thr.printStackTrace();
	} // of getContributingItemDescriptor-method MethodDescriptor

	// Array parameters are named with a trailing [] on the element type, as in
	// "atg.repository.RepositoryPropertyDescriptor[]".
	try // method: setPrimaryPropertyDescriptors(atg.repository.RepositoryPropertyDescriptor[]) 
	{
	    ParameterDescriptor[] paramDescriptors = 
	        new ParameterDescriptor[ 1 ];
		
	    ParameterDescriptor param = null;
	    param = new ParameterDescriptor();
	    param.setName("pPrimaryPropertyDescriptors");
	    param.setShortDescription(mResourceBundle.getString("ItemLink.setPrimaryPropertyDescriptors.param0.shortDescription"));
	    paramDescriptors[0]= param;

	    MethodDescriptor descriptor =
	        new MethodDescriptor( 
	            methodReferenceFor(ItemLink.class, 
	                "setPrimaryPropertyDescriptors",
		        new String[] {
		            "atg.repository.RepositoryPropertyDescriptor[]",
		        },
	                null),
	            paramDescriptors );
	    descriptor.setExpert(false);
	    descriptor.setHidden(true);
	    
	    map.put(methodSignature(descriptor.getMethod()), descriptor );
	} catch(Throwable Thr) {
	    System.err.println("Error adding method descriptor atg.adapter.composite.ItemLink.setPrimaryPropertyDescriptors:");
	    Thr.printStackTrace();
	} // of setPrimaryPropertyDescriptors-method MethodDescriptor

	try // method: getPrimaryPropertyDescriptors() 
	{
	    MethodDescriptor descriptor =
	        new MethodDescriptor( 
	            methodReferenceFor(ItemLink.class, 
	                "getPrimaryPropertyDescriptors",
		        null,
	                null));
	    descriptor.setExpert(false);
	    // This getter is one of the three visible method entries; its setter above stays hidden.
	    descriptor.setHidden(false);
	    descriptor.setShortDescription(mResourceBundle.getString("ItemLink.getPrimaryPropertyDescriptors.shortDescription"));	    

	    map.put(methodSignature(descriptor.getMethod()), descriptor );
	} catch(Throwable Thr) {
	    System.err.println("Error adding method descriptor atg.adapter.composite.ItemLink.getPrimaryPropertyDescriptors:");
	    Thr.printStackTrace();
	} // of getPrimaryPropertyDescriptors-method MethodDescriptor

	try // method: setContributingPropertyDescriptors(atg.repository.RepositoryPropertyDescriptor[]) 
	{
	    ParameterDescriptor[] paramDescriptors = 
	        new ParameterDescriptor[ 1 ];
		
	    ParameterDescriptor param = null;
	    param = new ParameterDescriptor();
	    param.setName("pContributingPropertyDescriptors");
	    param.setShortDescription(mResourceBundle.getString("ItemLink.setContributingPropertyDescriptors.param0.shortDescription"));
	    paramDescriptors[0]= param;

	    MethodDescriptor descriptor =
	        new MethodDescriptor( 
	            methodReferenceFor(ItemLink.class, 
	                "setContributingPropertyDescriptors",
		        new String[] {
		            "atg.repository.RepositoryPropertyDescriptor[]",
		        },
	                null),
	            paramDescriptors );
	    descriptor.setExpert(false);
	    descriptor.setHidden(true);
	    

	    map.put(methodSignature(descriptor.getMethod()), descriptor );
	} catch(Throwable Thr) {
	    System.err.println("Error adding method descriptor atg.adapter.composite.ItemLink.setContributingPropertyDescriptors:");
	    Thr.printStackTrace();
	} // of setContributingPropertyDescriptors-method MethodDescriptor

	try // method: getContributingPropertyDescriptors() 
	{
	    MethodDescriptor descriptor =
	        new MethodDescriptor( 
	            methodReferenceFor(ItemLink.class, 
	                "getContributingPropertyDescriptors",
		        null,
	                null));
	    descriptor.setExpert(false);
	    descriptor.setHidden(false);
	    descriptor.setShortDescription(mResourceBundle.getString("ItemLink.getContributingPropertyDescriptors.shortDescription"));	    

	    map.put(methodSignature(descriptor.getMethod()), descriptor );
	} catch(Throwable Thr) {
	    System.err.println("Error adding method descriptor atg.adapter.composite.ItemLink.getContributingPropertyDescriptors:");
	    Thr.printStackTrace();
	} // of getContributingPropertyDescriptors-method MethodDescriptor

	// The linkType setter and getter are both hidden, and the linkType property below is hidden as
	// well.
	try // method: setLinkType(int) 
	{
	    ParameterDescriptor[] paramDescriptors = 
	        new ParameterDescriptor[ 1 ];
		
	    ParameterDescriptor param = null;
	    param = new ParameterDescriptor();
	    param.setName("pLinkType");
	    param.setShortDescription(mResourceBundle.getString("ItemLink.setLinkType.param0.shortDescription"));
	    paramDescriptors[0]= param;

	    MethodDescriptor descriptor =
	        new MethodDescriptor( 
	            methodReferenceFor(ItemLink.class, 
	                "setLinkType",
		        new String[] {
		            "int",
		        },
	                null),
	            paramDescriptors );
	    descriptor.setExpert(false);
	    descriptor.setHidden(true);
	    

	    map.put(methodSignature(descriptor.getMethod()), descriptor );
	} catch(Throwable Thr) {
	    System.err.println("Error adding method descriptor atg.adapter.composite.ItemLink.setLinkType:");
	    Thr.printStackTrace();
	} // of setLinkType-method MethodDescriptor

	try // method: getLinkType() 
	{
	    MethodDescriptor descriptor =
	        new MethodDescriptor( 
	            methodReferenceFor(ItemLink.class, 
	                "getLinkType",
		        null,
	                null));
	    descriptor.setExpert(false);
	    descriptor.setHidden(true);
	    

	    map.put(methodSignature(descriptor.getMethod()), descriptor );
	} catch(Throwable Thr) {
	    System.err.println("Error adding method descriptor atg.adapter.composite.ItemLink.getLinkType:");
	    Thr.printStackTrace();
	} // of getLinkType-method MethodDescriptor

	// toString, equals and hashCode get entries for ItemLink too, all three marked hidden; only
	// equals has a parameter, and that parameter has a bundle description.
	try // method: toString() 
	{
	    MethodDescriptor descriptor =
	        new MethodDescriptor( 
	            methodReferenceFor(ItemLink.class, 
	                "toString",
		        null,
	                null));
	    descriptor.setExpert(false);
	    descriptor.setHidden(true);
	    

	    map.put(methodSignature(descriptor.getMethod()), descriptor );
	} catch(Throwable Thr) {
	    System.err.println("Error adding method descriptor atg.adapter.composite.ItemLink.toString:");
	    Thr.printStackTrace();
	} // of toString-method MethodDescriptor

	try // method: equals(java.lang.Object) 
	{
	    ParameterDescriptor[] paramDescriptors = 
	        new ParameterDescriptor[ 1 ];
		
	    ParameterDescriptor param = null;
	    param = new ParameterDescriptor();
	    param.setName("pObject");
	    param.setShortDescription(mResourceBundle.getString("ItemLink.equals.param0.shortDescription"));
	    paramDescriptors[0]= param;

	    MethodDescriptor descriptor =
	        new MethodDescriptor( 
	            methodReferenceFor(ItemLink.class, 
	                "equals",
		        new String[] {
		            "java.lang.Object",
		        },
	                null),
	            paramDescriptors );
	    descriptor.setExpert(false);
	    descriptor.setHidden(true);
	    

	    map.put(methodSignature(descriptor.getMethod()), descriptor );
	} catch(Throwable Thr) {
	    System.err.println("Error adding method descriptor atg.adapter.composite.ItemLink.equals:");
	    Thr.printStackTrace();
	} // of equals-method MethodDescriptor

	// isItemLinkProperty and getLinkedContributingProperties each take one
	// RepositoryPropertyDescriptor named pDesc, and both are hidden.
	try // method: isItemLinkProperty(atg.repository.RepositoryPropertyDescriptor) 
	{
	    ParameterDescriptor[] paramDescriptors = 
	        new ParameterDescriptor[ 1 ];
		
	    ParameterDescriptor param = null;
	    param = new ParameterDescriptor();
	    param.setName("pDesc");
	    param.setShortDescription(mResourceBundle.getString("ItemLink.isItemLinkProperty.param0.shortDescription"));
	    paramDescriptors[0]= param;

	    MethodDescriptor descriptor =
	        new MethodDescriptor( 
	            methodReferenceFor(ItemLink.class, 
	                "isItemLinkProperty",
		        new String[] {
		            "atg.repository.RepositoryPropertyDescriptor",
		        },
	                null),
	            paramDescriptors );
	    descriptor.setExpert(false);
	    descriptor.setHidden(true);
	    

	    map.put(methodSignature(descriptor.getMethod()), descriptor );
	} catch(Throwable Thr) {
	    System.err.println("Error adding method descriptor atg.adapter.composite.ItemLink.isItemLinkProperty:");
	    Thr.printStackTrace();
	} // of isItemLinkProperty-method MethodDescriptor

	try // method: getLinkedContributingProperties(atg.repository.RepositoryPropertyDescriptor) 
	{
	    ParameterDescriptor[] paramDescriptors = 
	        new ParameterDescriptor[ 1 ];
		
	    ParameterDescriptor param = null;
	    param = new ParameterDescriptor();
	    param.setName("pDesc");
	    // No short description is set here, unlike the pDesc parameter of isItemLinkProperty.
	    paramDescriptors[0]= param;

	    MethodDescriptor descriptor =
	        new MethodDescriptor( 
	            methodReferenceFor(ItemLink.class, 
	                "getLinkedContributingProperties",
		        new String[] {
		            "atg.repository.RepositoryPropertyDescriptor",
		        },
	                null),
	            paramDescriptors );
	    descriptor.setExpert(false);
	    descriptor.setHidden(true);
	    

	    map.put(methodSignature(descriptor.getMethod()), descriptor );
	} catch(Throwable Thr) {
	    System.err.println("Error adding method descriptor atg.adapter.composite.ItemLink.getLinkedContributingProperties:");
	    Thr.printStackTrace();
	} // of getLinkedContributingProperties-method MethodDescriptor

	try // method: hashCode() 
	{
	    MethodDescriptor descriptor =
	        new MethodDescriptor( 
	            methodReferenceFor(ItemLink.class, 
	                "hashCode",
		        null,
	                null));
	    descriptor.setExpert(false);
	    descriptor.setHidden(true);
	    

	    map.put(methodSignature(descriptor.getMethod()), descriptor );
	} catch(Throwable Thr) {
	    System.err.println("Error adding method descriptor atg.adapter.composite.ItemLink.hashCode:");
	    Thr.printStackTrace();
	} // of hashCode-method MethodDescriptor

	// The hand-built map is merged with superclass method data and the returned array is cached,
	// so an entry that failed above stays absent until methodDescriptors is set back to null.
	methodDescriptors = mergeSuperclassMethodBeanInfos(ItemLink.class, itemLinkBeanInfo, map);
    } // of generateMethodDescriptorData()


    // ---------------------------------------------------------------
    // PropertyDescriptors

    private void generatePropertyDescriptorData() { 
        
	// Fetching the shared instance here also loads the bundle before the property descriptions are
	// read.
	ItemLinkBeanInfo itemLinkBeanInfo = getItemLinkBeanInfo();
	// Keyed by property name, unlike the method map, which is keyed by signature.
	ConcurrentHashMap map = new ConcurrentHashMap();


	// Each property entry pairs a getter and a setter by name: the getter lookup passes no
	// parameter types and its return type name, while the setter lookup passes its one parameter
	// type and "void".
	try // property: primaryItemDescriptor
	{
	    // The PropertyDescriptor constructor is given the two reflected methods; if either lookup
	    // or the constructor throws, the catch below skips this property only.
	    PropertyDescriptor descriptor =
	        new PropertyDescriptor( "primaryItemDescriptor",
			methodReferenceFor(ItemLink.class, 
				"getPrimaryItemDescriptor", 
				null,
				"atg.repository.RepositoryItemDescriptor" ),
	                        methodReferenceFor(ItemLink.class, 
				"setPrimaryItemDescriptor", 
		                new String[] { 
				        "atg.repository.RepositoryItemDescriptor",
				},
		                "void" ));

	    // Every property here is neither bound nor constrained and gets no custom property editor.
	    descriptor.setBound(false);
	    descriptor.setConstrained(false);
	    descriptor.setPropertyEditorClass(null);
	    descriptor.setExpert(false);
	    // primaryItemDescriptor, contributingItemDescriptor and linkType are hidden; the other
	    // three properties are visible and read a short description from the bundle.
	    descriptor.setHidden(true);
	    
		    
	    // Stored under its own name, so the entry built for "primaryItemDescriptor" is found under
	    // that exact string in the map.
	    map.put(descriptor.getName(), descriptor );
	} catch(Throwable Thr) {
	    System.err.println("Error adding property descriptor atg.adapter.composite.ItemLink.primaryItemDescriptor:");
	    Thr.printStackTrace();
	} // of primaryItemDescriptor-property PropertyDescriptor

	try // property: contributingItemDescriptor
	{
	    PropertyDescriptor descriptor =
	        new PropertyDescriptor( "contributingItemDescriptor",
			methodReferenceFor(ItemLink.class, 
				"getContributingItemDescriptor", 
				null,
				"atg.repository.RepositoryItemDescriptor" ),
	                        methodReferenceFor(ItemLink.class, 
				"setContributingItemDescriptor", 
		                new String[] { 
				        "atg.repository.RepositoryItemDescriptor",
				},
		                "void" ));

	    descriptor.setBound(false);
	    descriptor.setConstrained(false);
	    descriptor.setPropertyEditorClass(null);
	    descriptor.setExpert(false);
	    descriptor.setHidden(true);
	    
		    
	    map.put(descriptor.getName(), descriptor );
	} catch(Throwable Thr) {
	    System.err.println("Error adding property descriptor atg.adapter.composite.ItemLink.contributingItemDescriptor:");
	    Thr.printStackTrace();
	} // of contributingItemDescriptor-property PropertyDescriptor

	// This property's setter method entry is hidden while the property itself is visible; method
	// and property flags are set separately.
	try // property: primaryPropertyDescriptors
	{
	    PropertyDescriptor descriptor =
	        new PropertyDescriptor( "primaryPropertyDescriptors",
			methodReferenceFor(ItemLink.class, 
				"getPrimaryPropertyDescriptors", 
				null,
				"atg.repository.RepositoryPropertyDescriptor[]" ),
	                        methodReferenceFor(ItemLink.class, 
				"setPrimaryPropertyDescriptors", 
		                new String[] { 
				        "atg.repository.RepositoryPropertyDescriptor[]",
				},
		                "void" ));

	    descriptor.setBound(false);
	    descriptor.setConstrained(false);
	    descriptor.setPropertyEditorClass(null);
	    descriptor.setExpert(false);
	    descriptor.setHidden(false);
	    // A missing key here throws after the flags are set, and the property is then left out
	    // entirely.
	    descriptor.setShortDescription(mResourceBundle.getString("ItemLink.primaryPropertyDescriptors.shortDescription"));
	    
		    
	    map.put(descriptor.getName(), descriptor );
	} catch(Throwable Thr) {
	    System.err.println("Error adding property descriptor atg.adapter.composite.ItemLink.primaryPropertyDescriptors:");
	    Thr.printStackTrace();
	} // of primaryPropertyDescriptors-property PropertyDescriptor

	try // property: contributingPropertyDescriptors
	{
	    PropertyDescriptor descriptor =
	        new PropertyDescriptor( "contributingPropertyDescriptors",
			methodReferenceFor(ItemLink.class, 
				"getContributingPropertyDescriptors", 
				null,
				"atg.repository.RepositoryPropertyDescriptor[]" ),
	                        methodReferenceFor(ItemLink.class, 
				"setContributingPropertyDescriptors", 
		                new String[] { 
				        "atg.repository.RepositoryPropertyDescriptor[]",
				},
		                "void" ));

	    descriptor.setBound(false);
	    descriptor.setConstrained(false);
	    descriptor.setPropertyEditorClass(null);
	    descriptor.setExpert(false);
	    descriptor.setHidden(false);
	    descriptor.setShortDescription(mResourceBundle.getString("ItemLink.contributingPropertyDescriptors.shortDescription"));
	    
		    
	    map.put(descriptor.getName(), descriptor );
	} catch(Throwable Thr) {
	    System.err.println("Error adding property descriptor atg.adapter.composite.ItemLink.contributingPropertyDescriptors:");
	    Thr.printStackTrace();
	} // of contributingPropertyDescriptors-property PropertyDescriptor

	// sortPropertyIndex is one of the three visible properties, even though setSortPropertyIndex
	// is hidden among the method entries above.
	try // property: sortPropertyIndex
	{
	    // The int type is given as the string "int" for both the getter return type and the setter
	    // parameter.
	    PropertyDescriptor descriptor =
	        new PropertyDescriptor( "sortPropertyIndex",
			methodReferenceFor(ItemLink.class, 
				"getSortPropertyIndex", 
				null,
				"int" ),
	                        methodReferenceFor(ItemLink.class, 
				"setSortPropertyIndex", 
		                new String[] { 
				        "int",
				},
		                "void" ));

	    descriptor.setBound(false);
	    descriptor.setConstrained(false);
	    descriptor.setPropertyEditorClass(null);
	    descriptor.setExpert(false);
	    descriptor.setHidden(false);
	    descriptor.setShortDescription(mResourceBundle.getString("ItemLink.sortPropertyIndex.shortDescription"));
	    
		    
	    map.put(descriptor.getName(), descriptor );
	} catch(Throwable Thr) {
	    System.err.println("Error adding property descriptor atg.adapter.composite.ItemLink.sortPropertyIndex:");
	    Thr.printStackTrace();
	} // of sortPropertyIndex-property PropertyDescriptor

	// linkType is hidden here as well as in both of its method entries, so it reads no bundle
	// description.
	try // property: linkType
	{
	    PropertyDescriptor descriptor =
	        new PropertyDescriptor( "linkType",
			methodReferenceFor(ItemLink.class, 
				"getLinkType", 
				null,
				"int" ),
	                        methodReferenceFor(ItemLink.class, 
				"setLinkType", 
		                new String[] { 
				        "int",
				},
		                "void" ));

	    descriptor.setBound(false);
	    descriptor.setConstrained(false);
	    descriptor.setPropertyEditorClass(null);
	    descriptor.setExpert(false);
	    descriptor.setHidden(true);
	    
		    
	    map.put(descriptor.getName(), descriptor );
	} catch(Throwable Thr) {
	    System.err.println("Error adding property descriptor atg.adapter.composite.ItemLink.linkType:");
	    Thr.printStackTrace();
	} // of linkType-property PropertyDescriptor

	// Same merge-and-cache step as for methods, with property names as the map keys.
	propertyDescriptors = mergeSuperclassPropertyBeanInfos(ItemLink.class, itemLinkBeanInfo, map);
    } //  of generatePropertyDescriptorData()


    // ---------------------------------------------------------------
    // BeanInfo methods

    public BeanDescriptor getBeanDescriptor() {
        // The first call on any instance builds the static descriptor; every later call returns
        // the cached one until it is set back to null.
        if (beanDescriptor == null) {
            generateBeanDescriptorData();
        }
        return beanDescriptor;
    }

    public void setBeanDescriptor(BeanDescriptor beanDescriptor) {
        // Assigns the static field through this, so the value is shared by all instances; passing
        // null makes the next getBeanDescriptor call build it again.
        this.beanDescriptor = beanDescriptor;
    }

    public EventSetDescriptor[] getEventSetDescriptors() {
        // Built once by the superclass merge, because no event sets are added locally.
        if (eventSetDescriptors == null) {
            generateEventSetDescriptorData();
        }
        return eventSetDescriptors;
    }

    public void setEventSetDescriptors(EventSetDescriptor[] eventSetDescriptors) {
        // Writes the shared static array; null here makes the next getter call rebuild it from the
        // superclass merge.
        this.eventSetDescriptors = eventSetDescriptors;
    }

    public MethodDescriptor[] getMethodDescriptors() {
        // A null cache runs the full method build, which logs and skips any entry that fails.
        if (methodDescriptors == null) {
            generateMethodDescriptorData();
        }
        return methodDescriptors;
    }

    public void setMethodDescriptors(MethodDescriptor[] methodDescriptors) {
        // Replaces the shared array for every instance; null makes the next getMethodDescriptors
        // call rebuild all 17 local entries and merge them again.
        this.methodDescriptors = methodDescriptors;
    }

    public PropertyDescriptor[] getPropertyDescriptors() {
        // A null cache runs the full property build, with the same per-entry failure handling as
        // the method build.
        if (propertyDescriptors == null) {
            generatePropertyDescriptorData();
        }
        return propertyDescriptors;
    }

    public void setPropertyDescriptors(PropertyDescriptor[] propertyDescriptors) {
        // Replaces the shared property array for every instance; null makes the next
        // getPropertyDescriptors call rebuild it.
        this.propertyDescriptors = propertyDescriptors;
    }

} // of ItemLinkBeanInfo
