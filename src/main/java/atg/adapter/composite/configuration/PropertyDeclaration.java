/*
 * Holds the settings of one property: attribute declarations, a name, a mapped property name, two
 * resource strings and seven boolean flags. Each setter stores its argument as given, and the two
 * methods read for each flag, a get form and an is form, return the same field, so a caller or
 * bean introspector gets the same answer whichever it uses. The flags are primitives and read
 * false until set. No check links the fields to each other, and the class has no print or toString
 * method of its own.
 */
package atg.adapter.composite.configuration;

import java.io.Serializable;

/**
 * Bean representation of a property declaration
 */

public class PropertyDeclaration implements Serializable {
    public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/adapter/composite/configuration/PropertyDeclaration.java#2 $$Change: 878943 $";    
 
    // -------------------------------------
    // property: attributes
    // -------------------------------------
    AttributeDeclaration mAttributes[];

    /**
     * Set method
     * @beanp.attribute 
     */

    public void setAttributes(AttributeDeclaration[] pAttributes) {
        // Keeps the caller's array reference, so element changes made afterwards show through
        // getAttributes.
        mAttributes = pAttributes;
    }

    /**
     * Get method
     */

    public AttributeDeclaration[] getAttributes() {
	// Returns null if never set.
	return mAttributes;
    }

    // -------------------------------------
    // property: name
    // -------------------------------------
    String mName;


    /**
     * Set method
     * @beanp.attribute 
     */

    public void setName(String pName) {
        // Stored without checks; null and duplicate names across declarations are not rejected
        // here.
        mName = pName;
    }

    /**
     * Get method
     */

    public String getName() {
	return mName;
    }

 



   
    // -------------------------------------
    // property: mappedPropertyName
    // -------------------------------------
    String mMappedPropertyName;


    /**
     * Set method
     * @beanp.attribute 
     */

    public void setMappedPropertyName(String pMappedPropertyName) {
        // Stored independently of name; nothing here requires the two to match or differ.
        mMappedPropertyName = pMappedPropertyName;
    }

    /**
     * Get method
     */

    public String getMappedPropertyName() {
	return mMappedPropertyName;
    }

  // -------------------------------------
  // property: queryable
  // -------------------------------------
    boolean mQueryable;


    /**
     * Set method
     * @beanp.attribute 
     */

    public void setQueryable(boolean pQueryable) {
        // Backs both getQueryable and isQueryable.
        mQueryable = pQueryable;
    }

    /**
     * Get method
     */
 
    public boolean getQueryable() {
	// Reads the same field as isQueryable.
	return mQueryable;
    }
 
    /**
     * Get method
     */
 
    public boolean isQueryable() {
	// Same value as getQueryable; both forms exist so either accessor name resolves.
	return mQueryable;
    }


    // -------------------------------------
    // property: required
    // -------------------------------------
    boolean mRequired;


    /**
     * Set method
     * @beanp.attribute 
     */

    public void setRequired(boolean pRequired) {
        // Backs both getRequired and isRequired; false until set.
        mRequired = pRequired;
    }

    /**
     * Get method
     */
 
    public boolean getRequired() {
	return mRequired;
    }
 
    /**
     * Get method
     */
 
    public boolean isRequired() {
	return mRequired;
    }


  // -------------------------------------
  // property: expert
  // -------------------------------------
    boolean mExpert;


    /**
     * Set method
     * @beanp.attribute 
     */

    public void setExpert(boolean pExpert) {
        // Backs both getExpert and isExpert; false until set.
        mExpert = pExpert;
    }

    /**
     * Get method
     */


    public boolean getExpert() {
	return mExpert;
    }

    /**
     * Get method
     */


    public boolean isExpert() {
	return mExpert;
    }

 // -------------------------------------
  // property: hidden
  // -------------------------------------
    boolean mHidden;


    /**
     * Set method
     * @beanp.attribute 
     */

    public void setHidden(boolean pHidden) {
        // Backs both getHidden and isHidden; false until set.
        mHidden = pHidden;
    }

    /**
     * Get method
     */

    public boolean getHidden() {
	return mHidden;
    }
    /**
     * Get method
     */

    public boolean isHidden() {
	return mHidden;
    }

  // -------------------------------------
  // property: readable
  // -------------------------------------
    boolean mReadable;


    /**
     * Set method
     * @beanp.attribute 
     */

    public void setReadable(boolean pReadable) {
        // Backs both getReadable and isReadable; stored separately from writable, with no check
        // between them.
        mReadable = pReadable;
    }

    /**
     * Get method
     */

    public boolean getReadable() {
	return mReadable;
    }
    /**
     * Get method
     */

    public boolean isReadable() {
	return mReadable;
    }


  // -------------------------------------
  // property: writable
  // -------------------------------------
    boolean mWritable;


    /**
     * Set method
     * @beanp.attribute 
     */

    public void setWritable(boolean pWritable) {
        // Backs both getWritable and isWritable; false until set.
        mWritable = pWritable;
    }

    /**
     * Get method
     */

    public boolean getWritable() {
	return mWritable;
    }
     /**
     * Get method
     */

    public boolean isWritable() {
	return mWritable;
    }


   // -------------------------------------
  // property: categoryResource
  // -------------------------------------
    String mCategoryResource;


    /**
     * Set method
     * @beanp.attribute 
     */

    public void setCategoryResource(String pCategoryResource) {
        // Stored as given; may be null.
        mCategoryResource = pCategoryResource;
    }

    /**
     * Get method
     */

    public String getCategoryResource() {
	return mCategoryResource;
    }

  // -------------------------------------
  // property: displayNameResource
  // -------------------------------------
    String mDisplayNameResource;


    /**
     * Set method
     * @beanp.attribute 
     */

    public void setDisplayNameResource(String pDisplayNameResource) {
        // Stored as given; may be null.
        mDisplayNameResource = pDisplayNameResource;
    }

    /**
     * Get method
     */

    public String getDisplayNameResource() {
	return mDisplayNameResource;
    }

  // -------------------------------------
  // property: exclude 
  // -------------------------------------
    boolean mExclude;


    /**
     * Set method
     * @beanp.attribute
     */

    public void setExclude(boolean pExclude) {
        // Backs both getExclude and isExclude; false until set.
        mExclude = pExclude;
    }

    /**
     * Get method
     */



    public boolean getExclude() {
	// Reads the same field as isExclude.
	return mExclude;
    }
    /**
     * Get method
     */



    public boolean isExclude() {
	// Same value as getExclude.
	return mExclude;
    }


}
