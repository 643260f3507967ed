package atg.adapter.composite.configuration;

import java.io.Serializable;

/**
 * Bean representation of a link between a primary and a contributing property
 */

public class PropertyLinkDeclaration implements Serializable {
    public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/adapter/composite/configuration/PropertyLinkDeclaration.java#2 $$Change: 878943 $";

    // -------------------------------------
    // property: primary
    // -------------------------------------
    String mPrimary;

    /**
     * Set method
     * @beanp.attribute
     */

    public void setPrimary(String pPrimary) {
        mPrimary = pPrimary;
    }

    /**
     * Get method
     */

    public String getPrimary() {
	return mPrimary;
    }

  // -------------------------------------
  // property: contributing
  // -------------------------------------
    String mContributing;


    /**
     * Set method
     * @beanp.attribute
     */

    public void setContributing(String pContributing) {
        mContributing = pContributing;
    }

    /**
     * Get method
     */

    public String getContributing() {
	return mContributing;
    }
 
    // -------------------------------------
    // property: sortProperty
    // -------------------------------------
    boolean mSortProperty;

    /**
     * Set method
     * @beanp.attribute
     */

    public void setSortProperty(boolean pSortProperty) {
        mSortProperty = pSortProperty;
    }

    /**
     * Get method
     */

    public boolean isSortProperty() {
	return mSortProperty;
    }



          /**
     * toString
     *
     * @return a <code>String</code> value
     */
    public String toString() {
	StringBuffer buf = new StringBuffer();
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
	 // A null buffer is rejected before any output is written.
	 if(pBuf == null)
	     throw new IllegalArgumentException("pBuf cannot be null");
	 
	 String indent="";
	 int i;
	 StringBuffer indentBuffer = new StringBuffer();
	 for(i=0;i<pIndent;i++) {
	     indentBuffer.append(" "); 
	 }
	 indent = indentBuffer.toString();
	 
	 // Each line begins with a newline so the pair starts below the preceding label; unset names
	 // print as "null".
	 pBuf.append("\n"+indent+"primary: "+getPrimary());
	 pBuf.append("\n"+indent+"contributing: "+getContributing());      
     }
}
