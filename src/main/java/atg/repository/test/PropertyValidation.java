package atg.repository.test;

import atg.adapter.secure.GenericSecuredRepositoryItem;
import atg.repository.MutableRepository;
import atg.repository.RepositoryException;
import atg.repository.RepositoryItem;
import atg.repository.RepositoryItemDescriptor;
import atg.repository.RepositoryPropertyDescriptor;

import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;

/**
 * Instances of this class are used to validate whether or not a
 * specify property of a RepositoryItem is valid.  This includes
 * validation of the property value as well as the property
 * descriptor.  
 * <P>
 *
 */
public class PropertyValidation implements Validation, Constants {
    public static String CLASS_VERSION =
	"$Id: //product/DAS/version/11.1/Java/atg/repository/test/PropertyValidation.java#2 $$Change: 878943 $";


    /**
     * An expected value equal to this marker skips the value comparison, while the count check
     * still runs first.
     */
    public static final String NO_VALUE_CHECK = "__NO_VALUE_CHECK__";

    //-------------------------------------
    // member variables
    //-------------------------------------

    String mPropertyName;
    Integer mCount;
    Object mValue;
    boolean mOrdered = true;
    boolean mMatchAll = true;
    boolean mStringMatch = false;

    PropertyDescriptorValidation mDescriptor = null;

    //-------------------------------------
    // Constructors
    //-------------------------------------

    /**
     * Create a new PropertyValidation.  
     *
     * The string value will be converted to the proper type.  Values are matched as strings.
     *
     * @param pProperty The name of the property
     * @param pValue The string representation of the property's value
     */
    public PropertyValidation(String pProperty, String pValue) throws ValidationException {
	if (pProperty == null || pProperty.trim().length() == 0)
	    throw new ValidationException("Property name not specified.");
	
	mPropertyName = pProperty.trim();
	mValue = pValue;
	mCount = null;
	mOrdered = true;
	mMatchAll = true;
	// This constructor always matches the value as a string, whatever the property type.
	mStringMatch = true;

	// create a new PropertyDescriptorValidation, setting the should exist to TRUE.  This should have all the other
	// attributes should be null.
	mDescriptor = new PropertyDescriptorValidation(mPropertyName);

    }

    /**
     * Create a new PropertyValidation.  
     *
     * Property value can be either simple or complex, meaning objects, repository items, arrays, lists, maps and sets.
     *
     * Also see static RepositoryItemUtils methods for more help with complex property type matching.
     *
     * @param pProperty The name of the property
     * @param pValue The value of the property
     * @param pStringMatch whether the value of this property is matched as a string
     * @throws ValidationException if pProperty is null or has no string length
     */
    public PropertyValidation(String pProperty, Object pValue, boolean pStringMatch) throws ValidationException {
	if (pProperty == null || pProperty.trim().length() == 0)
	    throw new ValidationException("Property name not specified.");
	
	mPropertyName = pProperty.trim();
	mValue = pValue;
	mCount = null;
	mOrdered = true;
	mMatchAll = true;
	mStringMatch = pStringMatch;

	// create a new PropertyDescriptorValidation, setting the should exist to TRUE.  This should have all the other
	// attributes should be null.
	mDescriptor = new PropertyDescriptorValidation(mPropertyName);

    }

    /**
     * Create a new PropertyValidation.
     *
     * Property value can be either simple or complex, meaning objects, repository items, arrays, lists, maps and sets.
     *
     * Also see static RepositoryItemUtils methods for more help with complex property type matching.
     *
     * @param pProperty The name of the property
     * @param pValue The value of the property
     * @param pStringMatch whether the value of this property is matched as a string
     * @param pCount the expected number of values of the property, or null to skip the count check
     * @param pOrdered if the value is a List or array, then specify whether the order should be checked.
     * @param pMatchAll if the value is a List, array or Map, then specify whether all elements should be checked.
     * @throws ValidationException if pProperty is null or has no string length
     */
    public PropertyValidation(String pProperty, Object pValue, boolean pStringMatch, Integer pCount, boolean pOrdered, boolean pMatchAll) throws ValidationException {
	if (pProperty == null || pProperty.trim().length() == 0)
	    throw new ValidationException("Property name not specified.");
	
	mPropertyName = pProperty.trim();
	mCount = pCount;
	mValue = pValue;
	mOrdered = pOrdered;
	mMatchAll = pMatchAll;
	mStringMatch = pStringMatch;

	// create a new PropertyDescriptorValidation, setting the should exist to TRUE.  This should have all the other
	// attributes should be null.
	mDescriptor = new PropertyDescriptorValidation(mPropertyName);
    }

    
    //-------------------------------------
    // Property: propertyName
    //-------------------------------------
    
    /**
     * Returns the property name to validate
     *
     * @return the name of the property
     */
    public String getPropertyName() {
	return mPropertyName;
    }

    /**
     * Returns the value expected for this property.
     *
     * @return Object representation of the expected property value
     */
    public Object getExpectedValue() {
	return mValue;
    }

    
    /**
     * Returns the PropertyDescriptorValidation that defines this property.
     *
     * @return the PropertyDescriptorValidation that defines the property
     */
    public PropertyDescriptorValidation getDescriptor() {				
	return mDescriptor;
    }
        
    //-------------------------------------
    // methods
    //-------------------------------------

    /**
     * Validate this property by checking the value
     *
     * @param pObj the object to validate, i.e. a RepositoryItem
     * @throws ValidationException if the property is invalid or validation fails
     */    
    public void validate(Object pObj) throws ValidationException, RepositoryException
    {
	// verify that we have either a repository item or a repository item descriptor
	if (pObj == null || 
	    !((pObj instanceof RepositoryItem) || 
	      (pObj instanceof RepositoryItemDescriptor)))
	    throw new ValidationException("Specified Object is not a RepositoryItem or RepositoryItemDescriptor: " + pObj);		

	// The _ACL_ and _OWNER_ names are not ordinary properties; on a secured item, validation
	// passes when the value can be read and a security failure is rethrown as a
	// RepositoryException.
	if (getPropertyName() != null && 
	    getPropertyName().equals("_ACL_") && 
	    (pObj instanceof GenericSecuredRepositoryItem)) 
	    {
		try {
			((GenericSecuredRepositoryItem)pObj).getAccessControlList();
		    return;
		} catch (atg.security.SecurityException e) {
		    throw new RepositoryException(e);
		}
	    }

	if (getPropertyName() != null && 
	    getPropertyName().equals("_OWNER_") && 
	    (pObj instanceof GenericSecuredRepositoryItem)) 
	    {
		try {
		    ((GenericSecuredRepositoryItem)pObj).getOwner();
		    return;
			} catch (atg.security.SecurityException e) {
		    throw new RepositoryException(e);
		}
	    }
    
        
	// validate the property descriptor
	getDescriptor().validate(pObj);
	
	// not fully set up to validate property values for item descriptor.  Not sure
	// this is even possible.
	if (!(pObj instanceof RepositoryItem))
	    return;
 	
	// convert the expected property value to the correct type
	RepositoryItem repitem = (RepositoryItem)pObj;
	// A null, Map, Collection or array expected value is used as is; any other value is passed
	// through toString and converted.
	Object expected = getExpectedValue();
	Object testValue = (expected == null || expected instanceof Map || expected instanceof Collection || expected instanceof Object[]) ? expected :
	    GenericRepositoryAction.convertStringToValue((MutableRepository)repitem.getRepository(), 
									repitem.getItemDescriptor().getItemDescriptorName(),
									getPropertyName(),
									expected.toString());
	
	RepositoryItem item = (RepositoryItem)pObj;
	
	try {
	    
	    // if they set the count, test this
	    if (mCount != null) {
		// The count is compared before the NO_VALUE_CHECK marker is considered, so a count can be
		// validated without a value.
		int act_cnt = RepositoryItemUtils.getPropertyValueCount(item, getPropertyName());
		if (act_cnt != mCount.intValue()) {
		    throw new ValidationException("Expected value count, " + mCount.intValue() + ", does not match actual count, " + act_cnt + ", for property " + getPropertyName()); 
		}
	    }
	    
	    if (testValue != null && testValue.equals(NO_VALUE_CHECK)) {
		return;
	    }
	    
	    if (mStringMatch) {
		if (testValue != null && (RepositoryItemUtils.getPropertyDescriptor(item, getPropertyName()) != null) && 
		    RepositoryItemUtils.getPropertyDescriptor(item, getPropertyName()).isMultiValued()) {
		   // A string expected value is split by commas: into key=value pairs when the actual
		   // value is a Map, otherwise into an array.
		   Object val = testValue;
		    try {
			// might not be a map; the cast fails and the value is matched as an array
			Map m = (Map)RepositoryItemUtils.getPropertyValue(item, getPropertyName());
			// The Map cast above only serves as a type test; when it fails, the catch matches the
			// value as an array instead.
			if (val instanceof String) val = toMap((String)testValue);
			RepositoryItemUtils.isPropertyMatch(item, getPropertyName(), (Map)val, mStringMatch, mMatchAll);

		    } catch (ClassCastException cce) {
			if (val instanceof String) val = toArray((String)testValue); 
			else if (val instanceof Collection) val = ((Collection)val).toArray();
			RepositoryItemUtils.isPropertyMatch(item, getPropertyName(), (Object[])val, mStringMatch, mMatchAll, mOrdered);
		    }
		} else {
		    RepositoryItemUtils.isPropertyMatch(item, getPropertyName(), testValue, mStringMatch);
		}
	    } else {
		// A null expected value matches an empty multi-valued property without further checks.
		if ((RepositoryItemUtils.getPropertyDescriptor(item, getPropertyName()).isMultiValued() ) && (testValue == null)) {
		    Object propval = RepositoryItemUtils.getPropertyValue(item, getPropertyName());
		    if (((propval instanceof Collection) && ((Collection)propval).size() == 0) ||
			((propval instanceof Map) && ((Map)propval).size() == 0) ||
			((propval instanceof Object[]) && ((Object[])propval).length == 0))
			return;
		}
		RepositoryPropertyDescriptor pd = 
		    (RepositoryPropertyDescriptor)RepositoryItemUtils.getPropertyDescriptor(item, getPropertyName());
		if (RepositoryItemUtils.getPropertyDescriptor(item, getPropertyName()) != null) {
		    if (testValue instanceof Map) {
			RepositoryItemUtils.isPropertyMatch(item, getPropertyName(), (Map)testValue, mStringMatch, mMatchAll);
		    } else if (testValue instanceof Object[]) {
			RepositoryItemUtils.isPropertyMatch(item, getPropertyName(), (Object[])testValue, mStringMatch, mMatchAll, mOrdered);			
		    } else if (!pd.isCollectionOrMap() && pd.isMultiValued() && testValue != null && !(testValue instanceof Collection)) {
			RepositoryItemUtils.isPropertyMatch(item, getPropertyName(), (Object[])testValue, mStringMatch, mMatchAll, mOrdered);			
		    } else if (testValue instanceof List) {
			RepositoryItemUtils.isPropertyMatch(item, getPropertyName(), (List)testValue, mStringMatch, mMatchAll, mOrdered);
		    } else if (testValue instanceof Set) {
			RepositoryItemUtils.isPropertyMatch(item, getPropertyName(), (Set)testValue, mStringMatch, mMatchAll);
		    } else {
			RepositoryItemUtils.isPropertyMatch(item, getPropertyName(), testValue, mStringMatch);
		    }

		} else {
		    // With no property descriptor, the unconverted expected value is compared.
		    RepositoryItemUtils.isPropertyMatch(item, getPropertyName(), getExpectedValue(), mStringMatch);
		}
	    }
	    
		} catch (ValidationException e) {
	    // Any mismatch is rethrown with the item type and repository id prefixed so the failing
	    // item can be found.
	    throw new ValidationException("Property validation for property " + getPropertyName() + " on item " + 
					  item.getItemDescriptor().getItemDescriptorName() + ":" + item.getRepositoryId() +
					  " failed. " + e.getMessage());
	}
    }


    private Map toMap(String pVals) {
	Map m = new HashMap();
	// StringTokenizer skips empty tokens, so "a=1,,b=2" yields two entries and a later duplicate
	// key overwrites an earlier one.
	StringTokenizer st = new StringTokenizer(pVals, ",");
	while (st.hasMoreTokens()) {

	    String v = st.nextToken();
	    
	    // Only the first equals sign splits key from value, so "a=b=c" gives key "a" and value
	    // "b=c"; the value __NULL__ stands for null.
	    int idx = v.indexOf("=");
	    if (idx == -1) throw new java.lang.IllegalArgumentException("Invalid Map declaration format, '" + pVals + 
								   "'. Key '" + v + "' has no value.  For an " +
								   "empty String use 'X='; " + 
								   " for null use 'X=" + "__NULL__" + 
								   "'.");
	    String key = v.substring(0, idx);
	    String val = v.substring(idx + 1);
	    if (val.equals("__NULL__")) val = null;
	    m.put(key, val);
	}

	return m;
    }

    private String[] toArray(String pVals) {
	List vals = new LinkedList();
	StringTokenizer st = new StringTokenizer(pVals, ",");
	while (st.hasMoreTokens()) {
	    String val = st.nextToken();
	    // The token __NULL__ becomes a null element; empty tokens are skipped, so an empty input
	    // gives an empty array.
	    if (val.equals("__NULL__")) val = null;
	    vals.add(val);
	}

	return (String[])vals.toArray(new String[vals.size()]);
    }


}
