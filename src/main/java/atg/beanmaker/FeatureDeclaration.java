/*
 * Declares the read-only descriptive members shared by event-set, method and parameter
 * declarations: display name, name, short description, expert and hidden flags, and an indexed
 * list of AttributeDeclaration objects read after getAttributeDeclarationCount.
 */
package atg.beanmaker;

interface
FeatureDeclaration
{
  //-------------------------------------
  // public constants
  //-------------------------------------

  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/beanmaker/FeatureDeclaration.java#2 $$Change: 878943 $";

  //-------------------------------------
  // public methods
  //-------------------------------------
  public String        getDisplayName
                           ();
  public String        getName          ();
  public String        getShortDescription
                           ();
  public boolean       isExpert        ();
  public boolean       isHidden        ();
  public int           getAttributeDeclarationCount
                           ();
  public AttributeDeclaration
                       getAttributeDeclaration
                           (int pIndex);
}
