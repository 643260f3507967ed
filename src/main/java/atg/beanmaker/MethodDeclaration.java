/*
 * Holds one parsed method declaration: its result Type, method name, a single throws string, the
 * descriptive members required by FeatureDeclaration, and ordered lists of attribute and parameter
 * declarations. The constructor sets the values once, and they are only read afterwards, with the
 * parameter list read by index after getParameterDeclarationCount.
 */
package atg.beanmaker;

import java.util.Vector;

class
MethodDeclaration implements FeatureDeclaration
{
  //-------------------------------------
  // public constants
  //-------------------------------------

  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/beanmaker/MethodDeclaration.java#2 $$Change: 878943 $";

  //-------------------------------------
  // member variables
  //-------------------------------------

  Type                  mResultType;
  String                mMethodName;
  /**
   * This is a single String, not a list, so any throws clause is carried as one piece of text.
   */
  String                mThrows;
  String                mDisplayName;
  String                mName;
  String                mShortDescription;
  boolean               mExpert;
  boolean               mHidden;
  Vector                mAttributeDeclarations;
  Vector                mParameterDeclarations;

  //-------------------------------------
  // public accessors (readers only)
  //-------------------------------------

  public Type          getResultType             () { return mResultType; }
  public String        getMethodName             () { return mMethodName; }
  public String        getThrows                 () { return mThrows; }

  public String        getDisplayName            () { return mDisplayName; }
  public String        getName                   () { return mName; }
  public String        getShortDescription       () { return mShortDescription; }
  public boolean       isExpert                  () { return mExpert; }
  public boolean       isHidden                  () { return mHidden; }
  public int           getAttributeDeclarationCount
                                                 () { return mAttributeDeclarations.size (); }
  public AttributeDeclaration
                       getAttributeDeclaration   (int pIndex)
                                                   { return (AttributeDeclaration)
                              mAttributeDeclarations.elementAt (pIndex); }

  /**
   * Reads the Vector directly, so mParameterDeclarations must be non-null and hold
   * ParameterDeclaration objects, and pIndex must lie between 0 and count minus one.
   */
  public int            getParameterDeclarationCount
                                      () { return mParameterDeclarations.size (); }
  public ParameterDeclaration
                       getParameterDeclaration   (int pIndex)
         { return (ParameterDeclaration)
                  mParameterDeclarations.elementAt (pIndex); }

  /**
   * Stores each argument as given, without defaults for null names or text, and keeps both Vectors
   * by reference rather than copying them.
   */
  public
  MethodDeclaration (Type    pResultType,
                     String  pMethodName,
                     String  pThrows,
                     String  pDisplayName, 
                     String  pName,
                     String  pShortDescription,
                     boolean pExpert,
                     boolean pHidden,
                     Vector  pAttributeDeclarations,
                     Vector  pParameterDeclarations)
  {
    mResultType = pResultType;
    mMethodName = pMethodName;
    mThrows = pThrows;
    mDisplayName = pDisplayName;
    mName = pName;
    mShortDescription = pShortDescription;
    mExpert = pExpert;
    mHidden = pHidden;
    mAttributeDeclarations = pAttributeDeclarations;
    mParameterDeclarations = pParameterDeclarations;
  }
}
