/*
 * Holds the primary view's configuration: its name, repository nucleus name, view name, two
 * all-properties flags and an array of property declarations. Setters keep the values and array
 * reference as given, and getters return them unchanged. toString passes a new buffer to print at
 * indent zero, and CompositeViewDeclaration.print calls print four spaces deeper. print writes
 * only the three names, each null-checked, so the flags and properties never appear in the text.
 */
package atg.adapter.composite.configuration;

import java.io.Serializable;

/**
 * Bean representation of a primary view declaration
 */

public class PrimaryViewDeclaration implements Serializable {
    public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/adapter/composite/configuration/PrimaryViewDeclaration.java#2 $$Change: 878943 $";

    // -------------------------------------
    // property: primaryViewName
    // -------------------------------------
    String  mPrimaryViewName;

    /**
     * Set method
     * @beanp.attribute
     */

    public void  setPrimaryViewName(String  pPrimaryViewName) {
        // print checks this for null before writing either a message or the labelled name.
        mPrimaryViewName = pPrimaryViewName;
    }

    /**
     * Get method
     */

    public String  getPrimaryViewName() {
	return  mPrimaryViewName;
    }

  // -------------------------------------
  // property: repositoryNucleusName
  // -------------------------------------
    String  mRepositoryNucleusName;


    /**
     * Set method
     * @beanp.attribute
     */

    public void  setRepositoryNucleusName(String  pRepositoryNucleusName) {
        // Printed with a not-configured message when null, otherwise with its label.
        mRepositoryNucleusName = pRepositoryNucleusName;
    }

    /**
     * Get method
     */

    public String  getRepositoryNucleusName() {
	return  mRepositoryNucleusName;
    }
 
  // -------------------------------------
  // property: viewName
  // -------------------------------------
    String  mViewName;


    /**
     * Set method
     * @beanp.attribute
     */

    public void  setViewName(String  pViewName) {
        // Printed with a not-configured message when null, otherwise with its label.
        mViewName = pViewName;
    }

    /**
     * Get method
     */

    public String  getViewName() {
	return  mViewName;
    }

  // -------------------------------------
  // property: allPropertiesPropagate
  // -------------------------------------
    boolean  mAllPropertiesPropagate;


    /**
     * Set method
     * @beanp.attribute
     */

    public void  setAllPropertiesPropagate(boolean   pAllPropertiesPropagate) {
        // Primitive, so false until set; print does not include it.
        mAllPropertiesPropagate = pAllPropertiesPropagate;
    }

    /**
     * Get method
     */
 
    public boolean  getAllPropertiesPropagate() {
	return  mAllPropertiesPropagate;
    }
  // -------------------------------------
  // property: allPropertiesQueryable
  // -------------------------------------
    boolean  mAllPropertiesQueryable;


    /**
     * Set method
     * @beanp.attribute
     */

    public void  setAllPropertiesQueryable(boolean   pAllPropertiesQueryable) {
        // Primitive, so false until set; print does not include it.
        mAllPropertiesQueryable = pAllPropertiesQueryable;
    }

    /**
     * Get method
     */


    public boolean  getAllPropertiesQueryable() {
	return  mAllPropertiesQueryable;
    }
  // -------------------------------------
  // property: properties
  // -------------------------------------
    PropertyDeclaration  mProperties[];
        /**
     * Set method
     * @beanp.attribute
     */

    public void  setProperties(PropertyDeclaration[]  pProperties) {
        // Stores the caller's array reference, so element changes made afterwards show through
        // getProperties.
        mProperties =  pProperties;
    }

    /**
     * Get method
     */

    public PropertyDeclaration[]  getProperties() {
	// Returns null if never set; print never reads it.
	return  mProperties;
    }



         /**
     * toString
     *
     * @return a <code>String</code> value
     */
    public String toString() {
	StringBuffer buf = new StringBuffer();
	// Indent zero here; inside a composite view the same output starts at column 4.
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
	 // A null buffer is rejected with IllegalArgumentException before any output.
	 if(pBuf == null)
	     throw new IllegalArgumentException("pBuf cannot be null");
	 
	 String indent="";
	 int i;
	 StringBuffer indentBuffer = new StringBuffer();
	 // Builds pIndent spaces, four for pIndent 4; zero or negative gives an empty prefix.
	 for(i=0;i<pIndent;i++) {
	     indentBuffer.append(" "); 
	 }
	 indent = indentBuffer.toString();
	 
	 
	// Each name gives a message line when null, otherwise its label and value on one line.
	if(getPrimaryViewName()==null) {
	     pBuf.append(indent+"Primary View not configured with a primary view name\n");
	    }
	   else {
	     // Label and value each take the prefix, so with pIndent 4 the value follows the label
	     // after four more spaces.
	     pBuf.append(indent+"Primary view name: ");
	     String pViewName = getPrimaryViewName();
	     pBuf.append(indent+pViewName+"\n");
	   }
	if(getRepositoryNucleusName()==null) {
	     pBuf.append(indent+"Primary View not configured with a repository nucleus name\n");
	    }
	   else {
	     pBuf.append(indent+"Primary view repository nucleus name: ");
	     String repName = getRepositoryNucleusName();
	     pBuf.append(indent+repName+"\n");
	   }
	if(getViewName()==null) {
	     pBuf.append(indent+"Primary View not configured with a view name\n");
	    }
	   else {
	     pBuf.append(indent+"Primary view view name: ");
	     String viewName = getViewName();
	     pBuf.append(indent+viewName+"\n");
	   }
	 
     }
}
