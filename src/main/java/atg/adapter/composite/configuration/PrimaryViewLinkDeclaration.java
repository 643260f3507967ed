package atg.adapter.composite.configuration;

import java.io.Serializable;

/**
 * Bean representation of the link from a contributing view to the primary view
 */

public class PrimaryViewLinkDeclaration implements Serializable {
    public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/adapter/composite/configuration/PrimaryViewLinkDeclaration.java#2 $$Change: 878943 $";

    // -------------------------------------
    // property: idLink
    // -------------------------------------
    IdLinkDeclaration mIdLink;

    /**
     * Set method
     * @beanp.attribute
     */

    public void setIdLink(IdLinkDeclaration pIdLink) {
        mIdLink = pIdLink;
    }

    /**
     * Get method
     */

    public IdLinkDeclaration getIdLink() {
	return mIdLink;
    }

  // -------------------------------------
  // property: propertyLinks
  // -------------------------------------
    PropertyLinkDeclaration mPropertyLinks[];


    /**
     * Set method
     * @beanp.attribute
     */

    public void setPropertyLinks(PropertyLinkDeclaration[] pPropertyLinks) {
        mPropertyLinks = pPropertyLinks;
    }
 
     /**
     * Get method
     */

    public PropertyLinkDeclaration[] getPropertyLinks() {
	return mPropertyLinks;
    }

     /**
     * toString
     *
     * @return a <code>String</code> value
     */
    public String toString() {
	// Output starts at indent level zero; property links are printed four spaces deeper.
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
	 
	 
	// An ID link takes precedence: once it is set, the property links are not printed, even if
	// some are configured.
	if(getIdLink()!=null) {  
	     // Each line starts with a newline because the caller's label is appended without a line
	     // break.
	     pBuf.append("\n"+indent+"link by ID");   
	   }
	 else {
	   pBuf.append("\n"+indent+"property links:");
	   // With no ID link, this array must be non-null, or the loop throws a NullPointerException.
	   PropertyLinkDeclaration[] propLinks = getPropertyLinks();
	   for(int j=0; j<propLinks.length; j++){
	     PropertyLinkDeclaration propLink = propLinks[j];
	     propLink.print(pBuf,pIndent+4);
	   }
	 }
     }

}
