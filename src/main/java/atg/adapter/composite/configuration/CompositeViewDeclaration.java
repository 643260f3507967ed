/*
 * Holds the configuration of one composite view: its name, default flag, display settings, two
 * policy strings, link method, attribute declarations, one primary view and an array of
 * contributing views. Setters store what they receive without checks, and getters hand back those
 * same references, including arrays, so callers share them with this bean. toString creates a
 * StringBuffer and passes it to the package-private print at indent zero. print writes the scalar
 * fields, then recurses into each attribute, the primary view and every contributing view four
 * spaces deeper, so nested output indents by 4, 8 and so on.
 */
package atg.adapter.composite.configuration;

import java.io.Serializable;

/**
 * Bean representation of a composite view declaration
 */

public class CompositeViewDeclaration implements Serializable {
    public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/adapter/composite/configuration/CompositeViewDeclaration.java#2 $$Change: 878943 $";     
 
    /**
     * The constructor
     */
    public CompositeViewDeclaration() {
    }

    // -------------------------------------
    // property: compositeViewName
    // -------------------------------------
    String mCompositeViewName;

    /**
     * Set method
     * 
     * @beanp.attribute 
     */

    public void setCompositeViewName(String pCompositeViewName) {
        // Stored as given; print tests it for null to choose between a not-configured message and
        // a label line followed by the name.
        mCompositeViewName = pCompositeViewName;
    }

    /**
     * Get method
     */

    public String getCompositeViewName() {
        return mCompositeViewName;
    }

    // -------------------------------------
    // property: default
    // -------------------------------------
    boolean mDefault;

    /**
     * Set method
     * 
     * @beanp.attribute 
     */

    public void setDefault(boolean pDefault) {
        // Primitive, so a bean never set reads false; print always writes it.
        mDefault = pDefault;
    }

    /**
     * Get method
     */

    public boolean isDefault() {
        return mDefault;
    }
    
    
    //   -------------------------------------
    //   property: displayProperty   
    //   -------------------------------------
     String mDisplayProperty;

    /**
     * Set method
     * 
     * @beanp.attribute 
     */
    public void setDisplayProperty(String pDisplayProperty) {
	mDisplayProperty = pDisplayProperty;
    }

    /**
     * Get method
     */
    public String getDisplayProperty() {
	return mDisplayProperty;
    }
    
    
    //   -------------------------------------
    //   property: displayNameResource   
    //   -------------------------------------
    String mDisplayNameResource;

    /**
     * Set method
     * 
     * @beanp.attribute 
     */
    public void setDisplayNameResource(String pDisplayNameResource) {
	mDisplayNameResource = pDisplayNameResource;
    }

    /**
     * Get method
     */
    public String getDisplayNameResource() {
 	return mDisplayNameResource;
    }
    
    //   -------------------------------------
    //   property: contributingItemCreationPolicy   
    //   -------------------------------------
    String mContributingItemCreationPolicy;
    
    /**
     * Set method
     * 
     * @beanp.attribute 
     */
    public void setContributingItemCreationPolicy(String pContributingItemCreationPolicy) {
	// Any string is accepted here; print writes it even when null, which concatenation turns into
	// the text null.
	mContributingItemCreationPolicy = pContributingItemCreationPolicy;
    }
    /**
     * Get method
     */
    public String getContributingItemCreationPolicy() {
 	return mContributingItemCreationPolicy;
    }
    
    //   -------------------------------------
    //   property: nullContributingItemPolicy   
    //   -------------------------------------
    String mNullContributingItemPolicy;
    /**
     * Set method
     * 
     * @beanp.attribute
     */
    public void setNullContributingItemPolicy(String pNullContributingItemPolicy) {
	mNullContributingItemPolicy = pNullContributingItemPolicy;
    }
    /**
     * Get method
     */
    public String getNullContributingItemPolicy() {
 	return mNullContributingItemPolicy;
    }
    
    //-------------------------------------
    //    property: linkMethod
    //-------------------------------------

    String mLinkMethod;

    /**
     * Set method
     * 
     * @beanp.attribute 
     */

    public void setLinkMethod(String pLinkMethod) {
        mLinkMethod = pLinkMethod;
    }

    /**
     * Get method
     */

    public String getLinkMethod() {
        return mLinkMethod;
    }

    // -------------------------------------
    // property: attributes
    // -------------------------------------
    AttributeDeclaration mAttributes[];

    /**
     * Set method
     * 
     * @beanp.attribute 
     */

    public void setAttributes(AttributeDeclaration[] pAttributes) {
        // Keeps the caller's array itself, so later changes to its elements show through
        // getAttributes and print.
        mAttributes = pAttributes;
    }

    /**
     * Get method
     */

    public AttributeDeclaration[] getAttributes() {
        // May return null; print treats null and a zero-length array alike.
        return mAttributes;
    }
    
    //   -------------------------------------
    //   property: primaryView  
    //   -------------------------------------

     PrimaryViewDeclaration mPrimaryView;
    /**
     * Set method
     * 
     * @beanp.attribute 
     */

    public void setPrimaryView(PrimaryViewDeclaration pPrimaryView) {
	// print calls print on this value without a null test, so it has to be set before toString or
	// print runs.
	mPrimaryView = pPrimaryView;
    }

    /**
     * Get method
     */

    public PrimaryViewDeclaration getPrimaryView() {
	return mPrimaryView;
    }
    //-------------------------------------
    // property: contributingViews
    //-------------------------------------
     ContributingViewDeclaration mContributingViews[]; 

    /**
     * Set method
     * 
     * @beanp.attribute 
     */

    public void setContributingViews(ContributingViewDeclaration[] pContributingViews) {
	// print loops over this array without a null test, so it must be non-null when printing; an
	// empty array prints only the heading.
	mContributingViews = pContributingViews;
    }
 
    /**
     * Get method
     */

    public ContributingViewDeclaration[] getContributingViews() {
	return mContributingViews;
    }   
    
     /**
     * toString
     *
     * @return a <code>String</code> value
     */
    public String toString() {
	StringBuffer buf = new StringBuffer();
	// Starting at indent zero puts this view's lines at column 0 and its nested declarations at 4,
	// 8 and deeper.
	print(buf, 0);
	return buf.toString();
    }

    /**
     * Append a formatted representation of this object into a string buffer.
     *
     * @param pBuf   The StringBuffer to append to
     * @param pIndent   The indent level. 
     */
     void print(StringBuffer pBuf, int pIndent) {
	 // A null buffer is rejected with IllegalArgumentException before anything is appended.
	 if(pBuf == null)
	     throw new IllegalArgumentException("pBuf cannot be null");
	 
	 String indent="";
	 int i;
	 StringBuffer indentBuffer = new StringBuffer();
	 // Builds a prefix of pIndent spaces, for example four spaces for pIndent 4; zero or a
	 // negative value leaves it empty because the loop never runs.
	 for(i=0;i<pIndent;i++) {
	     indentBuffer.append(" "); 
	 }
	 indent = indentBuffer.toString();
	 
	 
	 if(getCompositeViewName()==null) {
	     pBuf.append(indent+"Contributing View not configured with a composite view name\n");
	     }
	 else {
	     pBuf.append(indent+"composite view name:\n");
	     String compViewName = getCompositeViewName();
	     pBuf.append(indent+compViewName+"\n");
	    }
	   
	  // These three lines have no null test, so they always appear, showing null for unset values.
	  pBuf.append(indent+"contributingItemCreation: "+getContributingItemCreationPolicy()+"\n");

         pBuf.append(indent+"nullContributingItemPolicy: "+getNullContributingItemPolicy()+"\n");



	 pBuf.append(indent+"linkMethod: "+getLinkMethod()+"\n");


	 // Label and value go on separate lines, both with the same prefix.
	 pBuf.append(indent+"default:\n");
	 boolean def = isDefault();
	 pBuf.append(indent+def+"\n");

	 
	 // Null and empty both give the not-configured message, so the loop below runs only when there
	 // is at least one element.
	 if(getAttributes()==null || getAttributes().length==0) {
	      pBuf.append(indent+"Composite view not configured with any attributes\n");
	 }
	 else {
	      pBuf.append(indent+"attributes:\n");
	      for(i=0; i<getAttributes().length; i++) {
		AttributeDeclaration att = getAttributes()[i];
		// Each attribute prints itself four spaces deeper; with pIndent 0 the attributes start at
		// column 4.
		att.print(pBuf,pIndent+4);	
	      }
	 }
	 
	 // The label ends without a newline, so whatever the primary view prints first follows on the
	 // same line.
	 pBuf.append(indent+" primary view:");
	 PrimaryViewDeclaration primaryDecl = getPrimaryView();
	 primaryDecl.print(pBuf,pIndent+4);

	 pBuf.append(indent+" contributing views:");
	 ContributingViewDeclaration[] contViews = getContributingViews();
	 // Contributing views print in array order, each at pIndent plus 4, using a counter separate
	 // from the attribute loop's i.
	 for(int j=0; j<contViews.length; j++){
	   ContributingViewDeclaration contView = contViews[j];
	   contView.print(pBuf,pIndent+4);
	 }


     }

}
