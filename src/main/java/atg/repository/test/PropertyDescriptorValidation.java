package atg.repository.test;

import atg.repository.RepositoryException;
import atg.repository.RepositoryItem;
import atg.repository.RepositoryItemDescriptor;
import atg.repository.RepositoryPropertyDescriptor;

/**
 * This class is used to validate the attributes of a RepositoryPropertyDescriptor.
 * <p>
 *
 */
public class PropertyDescriptorValidation implements Validation {
    public static String CLASS_VERSION =
	"$Id: //product/DAS/version/11.1/Java/atg/repository/test/PropertyDescriptorValidation.java#2 $$Change: 878943 $";


    private String mName = null;    
    
    /**
     * Specifies whether exists is expected to be true, false or can be ignored (null).  
     * The pre-set value is TRUE
     */
    private Boolean mExists = null;

    /**
     * Specifies whether readable is expected to be true, false or ignored (null).
     * The default value is null
     */
    private Boolean mReadable = null;
    
    /**
     * Specifies whether writable is expected to be true, false or ignored (null).
     * The default value is null
     */
    private Boolean mWritable = null;

    /**
     * Specifies whether required is expected to be true, false or ignored (null).
     * The default value is null
     */
    private Boolean mRequired = null;

    /**
     * Specifies whether multivalued is expected to be true, false or ignored (null).
     * The default value is null
     */
    private Boolean mMultivalued = null;

    /**
     * Specifies whether cascade-delete is expected to be true, false or ignored (null).
     * The default value is null
     */
    private Boolean mCascadeDelete = null;

    /**
     * Specifies whether cascade-update is expected to be true, false or ignored (null).
     * The default value is null
     */
    private Boolean mCascadeUpdate = null;

    /**
     * Specifies whether cascade-insert is expected to be true, false or ignored (null).
     * The default value is null
     */
    private Boolean mCascadeInsert = null;

    /**
     * Specifies whether cache is expected to be true, false or ignored (null).
     * The default value is null
     */
    private Boolean mCacheable = null;

    /**
     * Specifies whether derived is expected to be true, false or ignored (null).
     * The default value is null
     */
    private Boolean mDerived = null;

    /**
     * Specifies whether collectionOrMap is expected to be true, false or ignored (null).
     * The default value is null
     */
    private Boolean mCollectionOrMap = null;

    /**
     * Specifies whether idProperty is expected to be true, false or ignored (null).
     * The default value is null
     */
    private Boolean mIdProperty = null;

    /**
     * Specifies whether queryable is expected to be true, false or ignored (null).
     * The default value is null
     */
    private Boolean mQueryable = null;

    /**
     * The expected default value string of the property.
     * The default value is null
     */
    private String mDefaultValue = null;

    /**
     * True if a def value is specified
     */
    private boolean mSpecifiedDefaultValue = false;




    
    /**
     * Create a new PropertyDescriptorValidation
     */
    public PropertyDescriptorValidation(String pName) 
    {
	mName = pName;
	// The constructor makes existence checked by default, so a descriptor validation fails on a
	// missing property unless shouldExist is later set to false or null.
	shouldExist(new Boolean(true));
    }
        
    //-------------------------------------
    // methods
    //-------------------------------------

    /**
     * Validates that the specified RepositoryPropertyDescriptor has
     * the properties as defined in this validation.
     *
     * @param pObj RepositoryItem or RepositoryItemDescriptor to validate
     */
    public void validate(Object pObj) throws ValidationException, RepositoryException
    {
	// verify that we have either a repository item or a repository item descriptor
	if (pObj == null || 
	    !((pObj instanceof RepositoryItem) || 
	      (pObj instanceof RepositoryItemDescriptor)))
	    throw new ValidationException("Specified Object is not a RepositoryItem or RepositoryItemDescriptor: " + pObj);		

	// ok, let's do the actual validation
	RepositoryItemDescriptor desc = null;

	// used different object types to get at the item descriptor
	if (pObj instanceof RepositoryItemDescriptor) {
	    // A descriptor passed directly is checked as-is; no item is needed to validate property
	    // metadata.
	    desc = (RepositoryItemDescriptor)pObj;
	}
	else if (pObj instanceof RepositoryItem) {
	    // For an item, the checks run against its item descriptor, so every item of the same type
	    // gives the same result.
	    desc = ((RepositoryItem)pObj).getItemDescriptor();
	}

	// now get the property descriptor
	RepositoryPropertyDescriptor pdesc = 
	    (RepositoryPropertyDescriptor)desc.getPropertyDescriptor(getName());

	// null may not be an error condition here, a test can test "shouldExist" set to false
	if (isShouldExist() != null) {
	    // Any non-TRUE value here means the property must be absent; when it is absent, validation
	    // stops before any attribute check.
	    if (!isShouldExist().equals(Boolean.TRUE)) {
		if (pdesc != null) {
		    throw new ValidationException("The property '" + getName() + "' exists, but is not expected to.");
		}
		else {
		    // should NOT exist and does not
		    return;
		}
	    }
	    else if (pdesc == null) {
		// Only reached when existence is expected; a missing property fails here instead of at the
		// attribute checks below.
		throw new ValidationException("The property '" + getName() + "' is expected to exist, but does not");
	    }
	}
	
	// When shouldExist is null and the property is missing, pdesc is null and this line throws a
	// NullPointerException instead of a ValidationException.
	checkProp(pdesc.isReadable(), isReadable(), "readable");
	checkProp(pdesc.isRequired(), isRequired(), "required");
	checkProp(pdesc.isWritable(), isWritable(), "writable");
	checkProp(pdesc.isMultiValued(), isMultiValued(), "multiValued");
	// Each flag is compared only when its expectation is non-null, so unset expectations never
	// fail.
	checkProp(pdesc.getCascadeDelete(), isCascadeDelete(), "cascadeDelete");
	checkProp(pdesc.getCascadeUpdate(), isCascadeUpdate(), "cascadeUpdate");
	checkProp(pdesc.getCascadeInsert(), isCascadeInsert(), "cascadeInsert");
	checkProp(pdesc.isCacheable(), isCacheable(), "cacheable");
	checkProp(pdesc.isDerived(), isDerived(), "derived");
	checkProp(pdesc.isCollectionOrMap(), isCollectionOrMap(), "collectionOrMap");
	checkProp(pdesc.isIdProperty(), isIdProperty(), "idProperty");
	checkProp(pdesc.isQueryable(), isQueryable(), "queryable");
	
	// The flag, not a null check, decides whether the default value is compared, so an explicit
	// expectation of null still requires the actual default string to be null.
	if (mSpecifiedDefaultValue) 
	    checkProp(pdesc.getDefaultValueString(), getDefaultValueString(), "defaultValueString");
    }

    //-------------------------------------
    // property: Name
    //-------------------------------------

    /**
     * Returns the name of the property which will be validated. This is 
     * defined by the constructor.
     *
     * @return the name of the property
     */
    public String getName() {		
	return mName;
    }

    //-------------------------------------
    // property: shouldExist
    //-------------------------------------

    /**
     * Returns whether this property is expected to exist.
     * The default value is true.
     *
     * @return true if property is expected to exist
     */
    public Boolean isShouldExist() {
	return mExists;
    }
 
    /**
     * Sets whether this property is expected to exist.
     * The default value is true.
     *
     * @param pExists whether this property is expected to exist
     */
    public void shouldExist(Boolean pExists) {
	mExists = pExists;
    }

    //-------------------------------------
    // property: isReadable
    //-------------------------------------

    /**
     * Returns whether this property is expected to be readable.
     * The default value is null, which means don't check isReadable
     *
     * @return true if property is expected to be readable, false if expected to be not readable, null if if we don't care.
     */
    public Boolean isReadable() {
	return mReadable;
    }

    /**
     * Sets whether this property is expected to be readable.
     * The default value is null, which means don't check isReadable
     *
     * @param pReadable whether this property is expected to be readable
     */
    public void setReadable(Boolean pReadable) {
	mReadable = pReadable;
    }

    //-------------------------------------
    // property: isWritable
    //-------------------------------------

    /**
     * Returns whether this property is expected to be writable.
     * The default value is null, which means don't check isWritable
     *
     * @return true if property is expected to be writable, false if expected to be not writable, null if if we don't care.
     */
    public Boolean isWritable() {
	return mWritable;
    }

    /**
     * Sets whether this property is expected to be writable.
     * The default value is null, which means don't check isWritable
     *
     * @param pWritable whether this property is expected to be writable
     */
    public void setWritable(Boolean pWritable) {
	mWritable = pWritable;
    }

    //-------------------------------------
    // property: isRequired
    //-------------------------------------

    /**
     * Returns whether this property is expected to be required.
     * The default value is null, which means don't check isRequired
     *
     * @return true if property is expected to be required, false if expected to be not required, null if if we don't care.
     */
    public Boolean isRequired() {
	return mRequired;
    }

    /**
     * Sets whether this property is expected to be required.
     * The default value is null, which means don't check isRequired
     *
     * @param pRequired whether this property is expected to be required
     */
    public void setRequired(Boolean pRequired) {
	mRequired = pRequired;
    }

    //-------------------------------------
    // property: isMultiValued
    //-------------------------------------

    /**
     * Returns whether this property is expected to be mulit-valued.
     * The default value is null, which means don't check isMultiValued
     *
     * @return true if property is expected to be multi-valued, false if expected to be not multi-valued, null if if we don't care.
     */
    public Boolean isMultiValued() {
	return mMultivalued;
    }

    /**
     * Sets whether this property is expected to be multi-valued.
     * The default value is null, which means don't check isMultiValued
     *
     * @param pMultivalued whether this property is expected to be multi-valued
     */
    public void setMultiValued(Boolean pMultivalued) {
	mMultivalued = pMultivalued;
    }

    //-------------------------------------
    // property: getCascadeDelete
    //-------------------------------------

    /**
     * Returns whether this property is expected to be cascade-delete.
     * The default value is null, which means don't check isCascadeDelete
     *
     * @return true if property is expected to be cascade-delete, false if expected to be not cascade-delete, null if if we don't care.
     */
    public Boolean isCascadeDelete() {
	return mCascadeDelete;
    }

    /**
     * Sets whether this property is expected to be cascade-delete.
     * The default value is null, which means don't check isCascadeDelete
     *
     * @param pCascadeDelete whether this property is expected to be cascade-delete
     */
    public void setCascadeDelete(Boolean pCascadeDelete) {
	mCascadeDelete = pCascadeDelete;
    }

    //-------------------------------------
    // property: getCascadeUpdate
    //-------------------------------------

    /**
     * Returns whether this property is expected to be cascade-update.
     * The default value is null, which means don't check isCascadeUpdate
     *
     * @return true if property is expected to be cascade-update, false if expected to be not cascade-update, null if if we don't care.
     */
    public Boolean isCascadeUpdate() {
	return mCascadeUpdate;
    }

    /**
     * Sets whether this property is expected to be cascade-update.
     * The default value is null, which means don't check isCascadeUpdate
     *
     * @param pCascadeUpdate whether this property is expected to be cascade-update
     */
    public void setCascadeUpdate(Boolean pCascadeUpdate) {
	mCascadeUpdate = pCascadeUpdate;
    }

    //-------------------------------------
    // property: getCascadeInsert
    //-------------------------------------
    
    /**
     * Returns whether this property is expected to be cascade-insert.
     * The default value is null, which means don't check isCascadeInsert
     *
     * @return true if property is expected to be cascade-insert, false if expected to be not cascade-insert, null if if we don't care.
     */
    public Boolean isCascadeInsert() {
	return mCascadeInsert;
    }

    /**
     * Sets whether this property is expected to be cascade-insert.
     * The default value is null, which means don't check isCascadeInsert
     *
     * @param pCascadeInsert whether this property is expected to be cascade-insert
     */
    public void setCascadeInsert(Boolean pCascadeInsert) {
	mCascadeInsert = pCascadeInsert;
    }

    //-------------------------------------
    // property: isCacheable
    //-------------------------------------

    /**
     * Returns whether this property is expected to be cacheable.
     * The default value is null, which means don't check isCacheable
     *
     * @return true if property is expected to be cacheable, false if expected to be not cacheable, null if if we don't care.
     */
    public Boolean isCacheable() {
	return mCacheable;
    }

    /**
     * Sets whether this property is expected to be cacheable.
     * The default value is null, which means don't check isCacheable
     *
     * @param pCacheable whether this property is expected to be cacheable
     */
    public void setCacheable(Boolean pCacheable) {
	mCacheable = pCacheable;
    }

    //-------------------------------------
    // property: isDerived
    //-------------------------------------

    /**
     * Returns whether this property is expected to be derived.
     * The default value is null, which means don't check isDerived
     *
     * @return true if property is expected to be derived, false if expected to be not derived, null if if we don't care.
     */
    public Boolean isDerived() {
	return mDerived;
    }
    
    /**
     * Sets whether this property is expected to be derived.
     * The default value is null, which means don't check isDerived
     *
     * @param pDerived whether this property is expected to be derived
     */
    public void setDerived(Boolean pDerived) {
	mDerived = pDerived;
    }

    //-------------------------------------
    // property: isCollectionOrMap
    //-------------------------------------

    /**
     * Returns whether this property is expected to be collectionOrMap.
     * The default value is null, which means don't check isCollectionOrMap
     *
     * @return true if property is expected to be collectionOrMap, false if expected to be not collectionOrMap, null if if we don't care.
     */
    public Boolean isCollectionOrMap() {
	return mCollectionOrMap;
    }

    /**
     * Sets whether this property is expected to be collectionOrMap.
     * The default value is null, which means don't check isCollectionOrMap
     *
     * @param pCollectionOrMap whether this property is expected to be collectionOrMap
     */
    public void setCollectionOrMap(Boolean pCollectionOrMap) {
	mCollectionOrMap = pCollectionOrMap;
    }

    //-------------------------------------
    // property: isIdProperty
    //-------------------------------------

    /**
     * Returns whether this property is expected to be idProperty.
     * The default value is null, which means don't check isIdProperty
     *
     * @return true if property is expected to be idProperty, false if expected to be not idProperty, null if if we don't care.
     */
    public Boolean isIdProperty() {
	return mIdProperty;
    }
    
    /**
     * Sets whether this property is expected to be idProperty.
     * The default value is null, which means don't check isIdProperty
     *
     * @param pIdProperty whether this property is expected to be idProperty
     */
    public void setIdProperty(Boolean pIdProperty) {
	mIdProperty = pIdProperty;
    }

    //-------------------------------------
    // property: isQueryable
    //-------------------------------------
    
    /**
     * Returns whether this property is expected to be queryable
     * The default value is null, which means don't check isQueryable
     *
     * @return true if property is expected to be queryable, false if expected to be not queryable, null if if we don't care.
     */
    public Boolean isQueryable() {
	return mQueryable;
    }

    /**
     * Sets whether this property is expected to be queryable
     * The default value is null, which means don't check isQueryable
     *
     * @param pQueryable whether this property is expected to be queryable
     */
    public void setQueryable(Boolean pQueryable) {
	mQueryable = pQueryable;
    }

    //-------------------------------------
    // property: defaultValueString
    //-------------------------------------
    
    /**
     * Returns the default value string
     * The default value is null, which means don't check this
     *
     * @return the default value string
     */
    public String getDefaultValueString() {
	return mDefaultValue;
    }

    /**
     * Sets the default value string
     * The default value is null, which means don't check this
     *
     * @param pValue the default value string
     */
    public void setDefaultValueString(String pValue) {
	// Setting the value, even to null, turns on the default value comparison in validate.
	mDefaultValue = pValue;
	mSpecifiedDefaultValue = true;
    }

    
    //-------------------------------------
    // private methods
    //-------------------------------------

    private void checkProp(boolean pActual, Boolean pExpected, String pDesc) throws ValidationException {

	// if they could care less, then return
	if (pExpected == null)
	    return;
	
	// did the match?
	if (pExpected.booleanValue() != pActual) {
	    // The values already differ, so an actual true means the property has the attribute but
	    // should not; otherwise it lacks an expected attribute.
	    if (pActual && !pExpected) { 
		throw new ValidationException("The property '" + getName() + "' is not expected to be " + pDesc + ", but is.");
	    }
	    else {
		throw new ValidationException("The property '" + getName() + "' is expected to be " + pDesc + ", but is not.");
	    }		
	}
    }

    /**
     * Two nulls count as a match; exactly one null is a mismatch and is reported with both values
     * in the message.
     */
    private void checkProp(String pActual, String pExpected, String pDesc) throws ValidationException {

	// both null, so they match
	if (pActual == null && pExpected == null) {
	    return;
	}
	
	// did the match?
	if (pActual == null || pExpected == null || !pActual.equals(pExpected)) {
	    throw new ValidationException("The property '" + getName() + "' is expected to have value '" + pExpected + "' for attribute '" + pDesc + "', but it is '" + pActual + "'.");	
	}
    }


}
