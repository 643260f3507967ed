/*
 * Carries everything declared about one bean property: its modifiers, its Type, its names and
 * description, expert and hidden flags, attribute declarations, flags for each kind of getter and
 * setter, an editor class, bound and constrained flags, a default value and an exception list for
 * each accessor. All values arrive together through the one constructor and are then only read
 * through getters. The class adds no validation or defaults of its own, so whatever the caller
 * passes, including null, is what the getters return.
 */
package atg.beanmaker;

import java.util.Vector;

class PropertyDeclaration implements FeatureDeclaration {
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/beanmaker/PropertyDeclaration.java#2 $$Change: 878943 $";

  /**
   * Modifier flags copied as given; nothing here checks combinations such as abstract together
   * with final.
   */
  boolean mAbstract;
  boolean mStatic;
  boolean mFinal;
  boolean mIndexed;
  boolean mTransient;
  Type mType;
  String mPropertyName;
  String mDisplayName;
  String mName;
  String mShortDescription;
  boolean mExpert;
  boolean mHidden;
  /**
   * Holds AttributeDeclaration elements; the constructor keeps the caller's Vector itself rather
   * than a copy, so later changes to that Vector show through the two attribute accessors.
   */
  Vector mAttributeDeclarations;
  boolean mNoGetter;
  boolean mNoSetter;
  boolean mNoIndexedGetter;
  boolean mNoIndexedSetter;
  String mPropertyEditorClass;
  boolean mBound;
  boolean mConstrained;
  String mDefaultValue;
  /**
   * Exception clauses kept as raw strings, one per accessor kind, with no parsing or checking.
   */
  String mGetterExceptions;
  String mSetterExceptions;
  String mIndexedGetterExceptions;
  String mIndexedSetterExceptions;

  public boolean isAbstract() { return mAbstract; }
  public boolean isStatic() { return mStatic; }
  public boolean isFinal() { return mFinal; }
  public boolean isIndexed() { return mIndexed; }
  public boolean isTransient() { return mTransient; }
  public Type getType() { return mType; }
  public String getPropertyName() { return mPropertyName; }
  public String getDisplayName() { return mDisplayName; }
  public String getName() { return mName; };
  public String getShortDescription() { return mShortDescription; }
  public boolean isExpert() { return mExpert; };
  public boolean isHidden() { return mHidden; }

  /**
   * Calls size on the stored Vector, so a declaration built with a null Vector throws
   * NullPointerException here.
   */
  public int getAttributeDeclarationCount() {
    return mAttributeDeclarations.size();
  }
  /**
   * Casts the element at pIndex; an index outside zero to count minus one throws
   * ArrayIndexOutOfBoundsException, and an element of another type throws ClassCastException.
   */
  public AttributeDeclaration getAttributeDeclaration(int pIndex) {
    return (AttributeDeclaration) mAttributeDeclarations.elementAt(pIndex);
  }

  public boolean isNoGetter() { return mNoGetter; }
  public boolean isNoSetter() { return mNoSetter; }
  public boolean isNoIndexedGetter() { return mNoIndexedGetter; }
  public boolean isNoIndexedSetter() { return mNoIndexedSetter; }
  public String isPropertyEditorClass() { return mPropertyEditorClass; }
  public boolean isBound() { return mBound; }
  public boolean isConstrained() { return mConstrained; }

  public String getDefaultValue() { return mDefaultValue; }

  public String getGetterExceptions() { return mGetterExceptions; }
  public String getSetterExceptions() { return mSetterExceptions; }
  public String getIndexedGetterExceptions() { return mIndexedGetterExceptions; }
  public String getIndexedSetterExceptions() { return mIndexedSetterExceptions; }

  /**
   * Takes the parameters in the same order as the fields are declared and assigns each one
   * directly, so swapping two adjacent boolean arguments compiles without error yet quietly
   * changes the declaration.
   */
  public PropertyDeclaration (
    boolean pAbstract,
    boolean pStatic,
    boolean pFinal,
    boolean pIndexed,
    boolean pTransient,
    Type pType,
    String pPropertyName,
    String pDisplayName,
    String pName,
    String pShortDescription,
    boolean pExpert,
    boolean pHidden,
    Vector pAttributeDeclarations,
    boolean pNoGetter,
    boolean pNoSetter,
    boolean pNoIndexedGetter,
    boolean pNoIndexedSetter,
    String pPropertyEditorClass,
    boolean pBound,
    boolean pConstrained,
    String pDefaultValue,
    String pGetterExceptions,
    String pSetterExceptions,
    String pIndexedGetterExceptions,
    String pIndexedSetterExceptions
      ) {
    mAbstract = pAbstract;
    mStatic = pStatic;
    mFinal = pFinal;
    mIndexed = pIndexed;
    mTransient = pTransient;
    mType = pType;
    mPropertyName = pPropertyName;
    mDisplayName = pDisplayName;
    mName = pName;
    mShortDescription = pShortDescription;
    mExpert = pExpert;
    mHidden = pHidden;
    mAttributeDeclarations = pAttributeDeclarations;
    mNoGetter = pNoGetter;
    mNoSetter = pNoSetter;
    mNoIndexedGetter = pNoIndexedGetter;
    mNoIndexedSetter = pNoIndexedSetter;
    mPropertyEditorClass = pPropertyEditorClass;
    mBound = pBound;
    mConstrained = pConstrained;
    mDefaultValue = pDefaultValue;
    mGetterExceptions = pGetterExceptions;
    mSetterExceptions = pSetterExceptions;
    mIndexedGetterExceptions = pIndexedGetterExceptions;
    mIndexedSetterExceptions = pIndexedSetterExceptions;
  }
}

// Local Variables:
// mode: java
// c-basic-offset: 2
// End:
