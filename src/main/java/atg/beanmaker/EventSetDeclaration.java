/*
 * Holds one parsed event-set declaration: its listener Type, the names and descriptive text
 * required by FeatureDeclaration, three boolean options, and ordered lists of attribute and method
 * declarations. The constructor sets all state once, and read-only accessors expose it, with each
 * list read by index after its count.
 */
package atg.beanmaker;

import java.util.Vector;

class
EventSetDeclaration implements FeatureDeclaration
{
  //-------------------------------------
  // public constants
  //-------------------------------------

  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/beanmaker/EventSetDeclaration.java#2 $$Change: 878943 $";

  //-------------------------------------
  // member variables
  //-------------------------------------

  Type                  mListenerType;
  String                mEventSetName;
  String                mDisplayName;
  String                mName;
  String                mShortDescription;
  boolean               mExpert;
  boolean               mHidden;
  Vector                mAttributeDeclarations;

  /**
   * These three flags are set only by the constructor and returned unchanged by isUnicast,
   * isNoPropertyGetter and isNoEventFirers.
   */
  boolean               mUnicast;
  boolean               mNoPropertyGetter;
  boolean               mNoEventFirers;

  /**
   * Holds MethodDeclaration objects, since getMethodDeclaration casts each element to that type.
   */
  Vector                mMethodDeclarations;

  //-------------------------------------
  // public accessors (readers only)
  //-------------------------------------

  public Type          getListenerType           () { return mListenerType; }
  public String        getEventSetName           () { return mEventSetName; }
  public String        getDisplayName            () { return mDisplayName; }
  public String        getName                   () { return mName; }
  public String        getShortDescription       () { return mShortDescription; }
  public boolean       isExpert                  () { return mExpert; }
  public boolean       isHidden                  () { return mHidden; }
  /**
   * The count and indexed accessors go straight to the Vectors, so mAttributeDeclarations and
   * mMethodDeclarations must be non-null. Valid indexes run from 0 to count minus one, and an
   * element of the wrong type throws ClassCastException.
   */
  public int           getAttributeDeclarationCount
                                                 () { return mAttributeDeclarations.size (); }
  public AttributeDeclaration
                       getAttributeDeclaration   (int pIndex)
                                                   { return (AttributeDeclaration)
                                                       mAttributeDeclarations.elementAt (pIndex); }

  public boolean       isUnicast                 () { return mUnicast; }
  public boolean       isNoPropertyGetter        () { return mNoPropertyGetter; }
  public boolean       isNoEventFirers           () { return mNoEventFirers; }

  public int           getMethodDeclarationCount ()
                                      { return mMethodDeclarations.size (); }
  public MethodDeclaration
                       getMethodDeclaration      (int pIndex)
                                                   { return (MethodDeclaration)
                             mMethodDeclarations.elementAt (pIndex); }

  //-------------------------------------
  // public constructors
  //-------------------------------------

  public
  EventSetDeclaration (Type     pListenerType,
                       String   pEventSetName, 
                       String   pDisplayName, 
                       String   pName,
                       String   pShortDescription,
                       boolean  pExpert,
                       boolean  pHidden,
                       Vector   pAttributeDeclarations,
                       boolean  pUnicast,
                       boolean  pNoPropertyGetter,
                       boolean  pNoEventFirers,
                       Vector   pMethodDeclarations)
  {
    // Every argument, null ones included, is stored as given. Unlike ParameterDeclaration, no
    // default text is filled in, and the Vectors are kept by reference, so later changes to them
    // stay visible.
    mListenerType = pListenerType;
    mEventSetName = pEventSetName;
    mDisplayName = pDisplayName;
    mName = pName;
    mShortDescription = pShortDescription;
    mExpert = pExpert;
    mHidden = pHidden;
    mAttributeDeclarations = pAttributeDeclarations;

    mUnicast                   = pUnicast;
    mNoPropertyGetter          = pNoPropertyGetter;
    mNoEventFirers             = pNoEventFirers;

    mMethodDeclarations        = pMethodDeclarations;
  }
}
