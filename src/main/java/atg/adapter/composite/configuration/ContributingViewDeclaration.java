/*
 * Holds one contributing view's configuration: its name, repository nucleus name, view name, two
 * all-properties flags, property declarations and the link back to the primary item descriptor.
 * Setters store values as given and getters return the same references. toString passes a new
 * buffer to print at indent zero, and CompositeViewDeclaration.print calls print four spaces
 * deeper. print writes the three names, each with a message when null, then the link, handing off
 * to PrimaryViewLinkDeclaration.print at pIndent plus 4; the flags and properties are held but not
 * printed.
 */
package atg.adapter.composite.configuration;

import java.io.Serializable;

/**
 * Bean representation of a contributing view declaration
 */

public class ContributingViewDeclaration implements Serializable{
    public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/adapter/composite/configuration/ContributingViewDeclaration.java#2 $$Change: 878943 $";

    // -------------------------------------
    // property: contributingViewName
    // -------------------------------------
    String mContributingViewName;

    /**
     * Set method
     * @beanp.attribute
     */

    public void setContributingViewName(String pContributingViewName) {
        // print tests this for null to pick between the not-configured message and the labelled
        // name.
        mContributingViewName = pContributingViewName;
    }

    /**
     * Get method
     */

    public String getContributingViewName() {
	return mContributingViewName;
    }

  // -------------------------------------
  // property: repositoryNucleusName
  // -------------------------------------
    String mRepositoryNucleusName;


    /**
     * Set method
     * @beanp.attribute
     */

    public void setRepositoryNucleusName(String pRepositoryNucleusName) {
        // Printed with a message in place of the value when null.
        mRepositoryNucleusName = pRepositoryNucleusName;
    }

    /**
     * Get method
     */

    public String getRepositoryNucleusName() {
	return mRepositoryNucleusName;
    }
 
  // -------------------------------------
  // property: viewName
  // -------------------------------------
    String mViewName;


    /**
     * Set method
     * @beanp.attribute
     */

    public void setViewName(String pViewName) {
        // Printed the same way as the repository nucleus name, with a message when null.
        mViewName = pViewName;
    }

    /**
     * Get method
     */

    public String getViewName() {
	return mViewName;
    }

  // -------------------------------------
  // property: allPropertiesPropagate
  // -------------------------------------
    boolean mAllPropertiesPropagate;


    /**
     * Set method
     * @beanp.attribute
     */

    public void setAllPropertiesPropagate(boolean pAllPropertiesPropagate) {
        // Primitive flag that reads false until set; print does not write it.
        mAllPropertiesPropagate = pAllPropertiesPropagate;
    }

    /**
     * Get method
     */
 
    public boolean getAllPropertiesPropagate() {
	return mAllPropertiesPropagate;
    }
  // -------------------------------------
  // property: allPropertiesQueryable
  // -------------------------------------
    boolean mAllPropertiesQueryable;


    /**
     * Set method
     * @beanp.attribute
     */

    public void setAllPropertiesQueryable(boolean pAllPropertiesQueryable) {
        // Primitive flag that reads false until set; not written by print.
        mAllPropertiesQueryable = pAllPropertiesQueryable;
    }

    /**
     * Get method
     */


    public boolean getAllPropertiesQueryable() {
	return mAllPropertiesQueryable;
    }
  // -------------------------------------
  // property: properties
  // -------------------------------------
    PropertyDeclaration mProperties[];
        /**
     * Set method
     * @beanp.attribute
     */

    public void setProperties(PropertyDeclaration[] pProperties) {
        // Keeps the caller's array reference, so element changes made afterwards are seen through
        // getProperties.
        mProperties = pProperties;
    }

    /**
     * Get method
     */

    public PropertyDeclaration[] getProperties() {
	// May return null if never set; nothing in print reads it.
	return mProperties;
    }

  // -------------------------------------
  // property: primaryItemDescriptorLink
  // -------------------------------------
    PrimaryViewLinkDeclaration mPrimaryItemDescriptorLink;

           /**
     * Set method
     * @beanp.attribute
     */

    public void setPrimaryItemDescriptorLink(PrimaryViewLinkDeclaration pPrimaryItemDescriptorLink) {
        // Null is allowed here: print then reports the link as not configured instead of
        // delegating.
        mPrimaryItemDescriptorLink = pPrimaryItemDescriptorLink;
    }

    /**
     * Get method
     */


    public PrimaryViewLinkDeclaration getPrimaryItemDescriptorLink() {
	return mPrimaryItemDescriptorLink;
    }


 

    /**
     * toString
     *
     * @return a <code>String</code> value
     */
    public String toString() {
	StringBuffer buf = new StringBuffer();
	// Indent zero puts this view at column 0 and its link's nested lines at column 4.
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
	 // Builds pIndent spaces, for example four for pIndent 4; zero or negative gives an empty
	 // prefix.
	 for(i=0;i<pIndent;i++) {
	     indentBuffer.append(" "); 
	 }
	 indent = indentBuffer.toString();
	 
	 
	if(getContributingViewName()==null) {
	     pBuf.append(indent+"Contributing View not configured with a contributing view name\n");
	    }
	   else {
	     // Label and name each take the prefix, so with pIndent 4 the line is four spaces, the
	     // label, four more spaces, then the name.
	     pBuf.append(indent+"contributing view contributing view name: ");
	     String contViewName = getContributingViewName();
	     pBuf.append(indent+contViewName+"\n");
	   }

	// Repository nucleus name and view name follow the same pattern: a message line when null,
	// otherwise label and value on one line.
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
	 // This label has no newline; when a link exists, its print opens with a newline of its own,
	 // otherwise the check below ends the line.
	 pBuf.append(indent+"primary view link: ");
	 PrimaryViewLinkDeclaration primaryLink = getPrimaryItemDescriptorLink();
	 // A contributing view with no primary item descriptor link is reported as not configured.
	 if(primaryLink == null)
	     pBuf.append("not configured\n");
	 else
	     primaryLink.print(pBuf,pIndent+4);

     }
        
}
