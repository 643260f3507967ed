package atg.adapter.composite.configuration;

/**
 * Bean representation of a header declaration
 */

public class HeaderDeclaration {
     public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/adapter/composite/configuration/HeaderDeclaration.java#2 $$Change: 878943 $";

    // -------------------------------------
    // property: name
    // -------------------------------------
    String mName;

    /**
     * Set method
     * @beanp.attribute
     */

    public void setName(String pName) {
        mName = pName;
    }

    /**
     * Get method
     */

    public String getName() {
	return mName;
    }

  // -------------------------------------
  // property: authors
  // -------------------------------------
    String[] mAuthors;
 
     /**
     * Set method
     *
     * @beanp.attribute 
     */

    public void setAuthors(String[] pAuthors) {
	mAuthors = pAuthors;
    }

    /**
     * Get method
     */

    public String[] getAuthors() {
	return mAuthors;
    }

  // -------------------------------------
  // property: version
  // -------------------------------------
    String mVersion;


    /**
     * Set method
     * @beanp.attribute 
     */

    public void setVersion(String pVersion) {
        mVersion = pVersion;
    }

    /**
     * Get method
     */

    public String getVersion() {
	return mVersion;
    }

  // -------------------------------------
  // property: description
  // -------------------------------------
    String mDescription;


    /**
     * Set method
     * @beanp.attribute 
     */

    public void setDescription(String pDescription) {
        mDescription = pDescription;
    }

    /**
     * Get method
     */

    public String getDescription() {
	return mDescription;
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
	 
	 
	 // Each unset field prints a short "no ..." line instead of "null", so the layout stays
	 // readable.
	 if(getName()==null) {
	     pBuf.append(indent+"no name\n");
	     }
	 else {
	     pBuf.append(indent+"header name:\n");
	     pBuf.append(indent+getName()+"\n");
	    }
	   
	 // A null author list and an empty one are treated the same way.
	 if(getAuthors()==null || getAuthors().length==0) {
	      pBuf.append(indent+"no authors\n");
	 }
	 else {
	  pBuf.append(indent+"authors :\n");
	  for(i=0;i<getAuthors().length;i++){
	    // Each author goes on its own line at the same indent; a null entry prints as "null".
	    pBuf.append(indent+(getAuthors())[i]+"\n");
	  }
	 }
	 if(getVersion()==null) {
	      pBuf.append(indent+"no version\n");
	 }
	 else {
	 pBuf.append(indent+"header version:\n");
	 pBuf.append(indent+ getVersion()+"\n");
	 }

	 if(getDescription()==null) {
	      pBuf.append(indent+"no description\n");
	 }
	 else {
	   pBuf.append(indent+"header description:\n");
	   pBuf.append(indent+getDescription()+"\n");
	 }
 
     }
}
