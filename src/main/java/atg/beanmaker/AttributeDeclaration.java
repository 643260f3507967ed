/*
 * Holds one attribute as a name and a value, both set by the constructor and read back through two
 * getters.
 */
package atg.beanmaker;

/**
 * An attribute definition in a Bean definition file.
 *
 */

//--------------------------------------------------------------------------------

class AttributeDeclaration {

  //---------------------------------------------------------------------------
  // static members
  //---------------------------------------------------------------------------

  /** Class version string */

  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/beanmaker/AttributeDeclaration.java#2 $$Change: 878943 $";

  //---------------------------------------------------------------------------
  // properties
  //---------------------------------------------------------------------------

  String mAttributeName;
  /**
   * No method here changes either field after construction, though their package-level access lets
   * other classes in this package assign them.
   */
  public String getAttributeName() { return mAttributeName; }

  String mAttributeValue;
  public String getAttributeValue() { return mAttributeValue; }

  //---------------------------------------------------------------------------
  // constructors
  //---------------------------------------------------------------------------


  public AttributeDeclaration
    (String pAttributeName,
     String pAttributeValue)
  {
    // Both values are stored as given, with no null or empty check, so either getter can return
    // null.
    mAttributeName = pAttributeName;
    mAttributeValue = pAttributeValue;
  }
}	// AttributeDeclaration

//--------------------------------------------------------------------------------
// EOF
//--------------------------------------------------------------------------------
