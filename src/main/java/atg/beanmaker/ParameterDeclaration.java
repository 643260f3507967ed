/*
 * Holds one parsed method parameter: its Type, its name, and the descriptive members required by
 * FeatureDeclaration. The constructor fills any missing descriptive text from the parameter name.
 */
package atg.beanmaker;

import java.util.Vector;

class ParameterDeclaration implements FeatureDeclaration {
    
    public Type getType() {
        return mType;
    }
    
    public java.lang.String getParameterName() {
        return mParameterName;
    }
    
    public String getDisplayName() {
        return mDisplayName;
    }
    
    public String getName() {
        return mName;
    }
    
    public String getShortDescription() {
        return mShortDescription;
    }
    
    /** Indicate if this is an 'expert' feature or not.
     */
    public boolean isExpert() {
        return mExpert;
    }
    
    /** Indicate if this feature should be hidden from human users or not.
     */
    public boolean isHidden() {
        return mHidden;
    }
    
    public int getAttributeDeclarationCount() {
        return mAttributeDeclarations.size();
    }
    
    /**
     * Indexes mAttributeDeclarations directly, so that Vector must be non-null and pIndex must be
     * between 0 and count minus one.
     */
    public AttributeDeclaration getAttributeDeclaration(int pIndex) {
        return (AttributeDeclaration) mAttributeDeclarations.elementAt(pIndex);
    }

  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/beanmaker/ParameterDeclaration.java#2 $$Change: 878943 $";
        
  Type                  mType;
  String                mParameterName;
  String                mDisplayName;
  String                mName;
  String                mShortDescription;
  boolean               mExpert;
  boolean               mHidden;
  Vector                mAttributeDeclarations;

  public
  ParameterDeclaration (Type     pType,
                        String   pParameterName,
                        String   pDisplayName, 
                        String   pName,
                        String   pShortDescription,
                        boolean  pExpert,
                        boolean  pHidden,
                        Vector   pAttributeDeclarations)
  {
    mType = pType;
    mParameterName = pParameterName;
    mDisplayName = pDisplayName;
    mName = pName;
    mShortDescription = pShortDescription;
    mExpert = pExpert;
    mHidden = pHidden;
    mAttributeDeclarations = pAttributeDeclarations;

    // Each missing text field defaults to the parameter name wrapped in double-quote characters,
    // so a parameter named count yields the seven-character string "count" with its quotes. The
    // char operand joins as text because the other operand is a String. A null parameter name
    // gives null inside quotes.
    if (mDisplayName == null)
      mDisplayName = '"' + mParameterName + '"';

    if (mName == null)
      mName = '"' + mParameterName + '"';

    if (mShortDescription == null)
      mShortDescription = '"' + mParameterName + '"';
  }
}
