package atg.servlet.pagecompile.jsp11;

import java.util.Hashtable;

import javax.servlet.jsp.tagext.TagData;

/**
 * Extends TagData so that it can include other information that is necessary
 * during execution.
 **/
public class ExtendedTagData extends TagData {
  //-------------------------------------
  // Class version string

  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/servlet/pagecompile/jsp11/ExtendedTagData.java#2 $$Change: 878943 $";

  //-------------------------------------
  // Instance variables

  // Web application class loader
  protected ClassLoader mWebClassLoader;

  //-------------------------------------
  // Constructors

  /**
   * Creates a TagData object.
   *  
   * @param pHashtable - A Hashtable containing the attributes for the tag
   **/  
  public ExtendedTagData (Hashtable pHashtable) {
    // The Hashtable supplies the tag attributes; the web class loader stays null until
    // setWebClassLoader is called.
    super (pHashtable);
  } // <init> (Hashtable)


  /**
   * Creates a TagData object.
   * @param pAtts - the attributes as a String[n][2] array. The attribute name is the first 
   * element in the array and the attribute value is the second. To specify an expression, 
   * prepend &lt;%= to the attribute value. 
   **/
  public ExtendedTagData (Object[][] pAtts) {
    // Each row holds a name and a value; the web class loader is not set by this constructor
    // either.
    super (pAtts);
  } // <init> (Object[][])

  //-------------------------------------
  // Accessors

  /** Returns the class loader of the enclosing web application. **/
  public ClassLoader getWebClassLoader () {
    // Returns null if setWebClassLoader has never been called.
    return mWebClassLoader;
  }

  /** Sets the class loader of the enclosing web application. **/
  public void setWebClassLoader (ClassLoader p) {
    mWebClassLoader = p;
  }
}
