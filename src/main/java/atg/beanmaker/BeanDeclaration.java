/*
 * Carries everything declared for one bean: class modifiers, its name, superclass and interface
 * text, descriptive strings and flags, icon names, and separate Vectors of attribute, property,
 * method, event set and constructor declarations. The constructor stores every value as given. The
 * count and index getters read the Vectors directly and cast each element to its declaration type.
 * Lookups by name scan the property or event set Vector from the start and report the first match,
 * either as an index or as the element itself. Only the event set Vector is added to by a method
 * here after construction.
 */
package atg.beanmaker;

import java.util.Vector;

/**
 * A Bean definition.
 *
 */

//--------------------------------------------------------------------------------

class BeanDeclaration implements FeatureDeclaration {

  //---------------------------------------------------------------------------
  // static members
  //---------------------------------------------------------------------------

  /** Class version string */

  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/beanmaker/BeanDeclaration.java#2 $$Change: 878943 $";

  //---------------------------------------------------------------------------
  // properties
  //---------------------------------------------------------------------------

  boolean mAbstract;
  public boolean isAbstract() { return mAbstract; }

  boolean mPublic;
  public boolean isPublic() { return mPublic; }

  String mBeanName;
  public String getBeanName() { return mBeanName; }

  String mExtends;
  public String getExtends() { return mExtends; }

  String mImplements;
  public String getImplements() { return mImplements; }

  /**
   * These fields, with the attribute count and lookup below, back the methods overridden from
   * FeatureDeclaration.
   */
  String mDisplayName;
  @Override
  public String getDisplayName() { return mDisplayName; }

  String mName;
  @Override
  public String getName() { return mName; }

  String mShortDescription;
  @Override
  public String getShortDescription() { return mShortDescription; }

  boolean mExpert;
  @Override
  public boolean isExpert() { return mExpert; }

  boolean mHidden;
  @Override
  public boolean isHidden() { return mHidden; }

  /**
   * The count and lookup call into the Vector without a null check, so a null attribute Vector
   * makes both throw NullPointerException. An index outside zero to count minus one makes
   * elementAt throw ArrayIndexOutOfBoundsException.
   */
  Vector mAttributeDeclarations;
  @Override
  public int getAttributeDeclarationCount() { return mAttributeDeclarations.size(); }
  @Override
  public AttributeDeclaration getAttributeDeclaration(int pIndex) { return (AttributeDeclaration)mAttributeDeclarations.elementAt(pIndex); }

  String mCustomizerClass;
  public String getCustomizerClass() { return mCustomizerClass; }

  String mDefaultEventSet;
  public String getDefaultEventSet() { return mDefaultEventSet; }

  String mDefaultProperty;
  public String getDefaultProperty() { return mDefaultProperty; }

  String mIconColor16x16;
  public String getIconColor16x16() { return mIconColor16x16; }

  String mIconColor32x32;
  public String getIconColor32x32() { return mIconColor32x32; }

  String mIconMono16x16;
  public String getIconMono16x16() { return mIconMono16x16; }

  String mIconMono32x32;
  public String getIconMono32x32() { return mIconMono32x32; }

  /**
   * The same count and cast pattern holds for the property, method, event set and constructor
   * Vectors that follow, each element cast to the matching declaration type.
   */
  Vector mPropertyDeclarations;
  public int getPropertyDeclarationCount() { return mPropertyDeclarations.size(); }
  public PropertyDeclaration getPropertyDeclaration(int pIndex) { return (PropertyDeclaration)mPropertyDeclarations.elementAt(pIndex); }

  Vector mMethodDeclarations;
  public int getMethodDeclarationCount() { return mMethodDeclarations.size(); }
  public MethodDeclaration getMethodDeclaration(int pIndex) { return (MethodDeclaration)mMethodDeclarations.elementAt(pIndex); }

  Vector mEventSetDeclarations;
  public int getEventSetDeclarationCount() { return mEventSetDeclarations.size(); }
  public EventSetDeclaration getEventSetDeclaration(int pIndex) { return (EventSetDeclaration)mEventSetDeclarations.elementAt(pIndex); }
  /**
   * Appends to the very Vector handed to the constructor, so anyone else holding that Vector sees
   * the new entry too. Names are not checked, so after adding a second event set with an existing
   * name, the name lookups still return the earlier one.
   */
  public void addEventSetDeclaration(EventSetDeclaration pEventSet) { mEventSetDeclarations.addElement(pEventSet); }

  Vector mConstructorDeclarations;
  public int getConstructorDeclarationCount() { return mConstructorDeclarations.size(); }
  public ConstructorDeclaration getConstructorDeclaration(int pIndex) { return (ConstructorDeclaration)mConstructorDeclarations.elementAt(pIndex); }

  /**
   * These three flags are stored and reported as given; nothing in this class reads them.
   */
  boolean mNoEquals;
  public boolean isNoEquals() { return mNoEquals; }

  boolean mNoHashCode;
  public boolean isNoHashCode() { return mNoHashCode; }

  boolean mNoToString;
  public boolean isNoToString() { return mNoToString; }
	
  //---------------------------------------------------------------------------
  // constructors
  //---------------------------------------------------------------------------

  public BeanDeclaration
    (boolean pAbstract,
     boolean pPublic,
     String pBeanName,
     String pExtends,
     String pImplements,
     String pDisplayName,
     String pName,
     String pShortDescription,
     boolean pExpert,
     boolean pHidden,
     Vector pAttributeDeclarations,
     String pCustomizerClass,
     String pDefaultEventSet,
     String pDefaultProperty,
     String pIconColor16x16,
     String pIconColor32x32,
     String pIconMono16x16,
     String pIconMono32x32,
     Vector pPropertyDeclarations,
     Vector pMethodDeclarations,
     Vector pEventSetDeclarations,
     Vector pConstructorDeclarations,
     boolean pNoEquals,
     boolean pNoHashCode,
     boolean pNoToString
     )
  {
    mAbstract = pAbstract;
    mPublic = pPublic;
    mBeanName = pBeanName;
    mExtends = pExtends;
    mImplements = pImplements;
    mDisplayName = pDisplayName;
    mName = pName;
    mShortDescription = pShortDescription;
    mExpert = pExpert;
    mHidden = pHidden;
    // Each Vector is kept by reference rather than copied, so later changes the caller makes to it
    // show through the counts and getters.
    mAttributeDeclarations = pAttributeDeclarations;
    mCustomizerClass = pCustomizerClass;
    mDefaultEventSet = pDefaultEventSet;
    mDefaultProperty = pDefaultProperty;
    mIconColor16x16 = pIconColor16x16;
    mIconColor32x32 = pIconColor32x32;
    mIconMono16x16 = pIconMono16x16;
    mIconMono32x32 = pIconMono32x32;
    mPropertyDeclarations = pPropertyDeclarations;
    mMethodDeclarations = pMethodDeclarations;
    mEventSetDeclarations = pEventSetDeclarations;
    mConstructorDeclarations = pConstructorDeclarations;
    mNoEquals = pNoEquals;
    mNoHashCode = pNoHashCode;
    mNoToString = pNoToString;
  }

  //---------------------------------------------------------------------------
  // methods
  //---------------------------------------------------------------------------

  //---------------------------------------------------------------------------
  /**
   * Searches for a PropertyDeclartion with the given property name.
   *
   * @param pPropertyName Name of property to search for
   * @return PropertyDeclaration if a matching PropertyDeclaration exists, else null
   */

  public PropertyDeclaration findPropertyDeclaration(String pPropertyName)
  {
    // Reuses the index search so both lookups agree on which declaration matches; a negative index
    // means no match and becomes null.
    int ix = findPropertyDeclarationIndex(pPropertyName);
    if (ix < 0)
      return null;
    else
      return getPropertyDeclaration(ix);

  }	// findPropertyDeclaration()

  //---------------------------------------------------------------------------
  /**
   * Searches for the index of a PropertyDeclartion with the given property name.
   *
   * @param pPropertyName Name of property to search for
   * @return index of PropertyDeclaration if a matching PropertyDeclaration exists,
   *         else -1
   */

  public int findPropertyDeclarationIndex(String pPropertyName)
  {
    // The count is read again on each pass and the search stops at the first hit, so with
    // properties named a, b, a, a search for a returns 0.
    for (int i = 0; i < getPropertyDeclarationCount(); i++) {
      PropertyDeclaration property = getPropertyDeclaration(i);

      // Calls equals on the stored name, so a property declaration whose name is null throws
      // NullPointerException once the scan reaches it.
      if (property.getPropertyName().equals(pPropertyName)) {	// found it
        return i;
      }
    }
    // Reached when the Vector is empty or no name matches; findPropertyDeclaration turns this -1
    // into null.
    return -1;
  }	// findPropertyDeclarationIndex()

  //---------------------------------------------------------------------------
  /**
   * Searches for an EventSetDeclartion with the given event set name.
   *
   * @param pEventSetName Name of event set to search for
   * @return EventSetDeclaration if a matching EventSetDeclaration exists,
   *         else null
   */

  public EventSetDeclaration findEventSetDeclaration(String pEventSetName)
  {
    // Same split as the property lookup: a negative index from the scan yields null, otherwise the
    // element at that index is returned.
    int ix = findEventSetDeclarationIndex(pEventSetName);
    if (ix < 0)
      return null;
    else
      return getEventSetDeclaration(ix);

  }	// findEventSetDeclaration()

  //---------------------------------------------------------------------------
  /**
   * Searches for the index of a EventSetDeclartion with the given event set name.
   *
   * @param pEventSetName Name of event set to search for
   * @return index of EventSetDeclaration if a matching EventSetDeclaration exists,
   *         else -1
   */

  public int findEventSetDeclarationIndex(String pEventSetName)
  {
    // Linear scan in Vector order, so an event set appended through addEventSetDeclaration is
    // found only if no earlier entry has the same name.
    for (int i = 0; i < getEventSetDeclarationCount(); i++) {
      EventSetDeclaration eventSet = getEventSetDeclaration(i);

      // A stored event set with a null name throws NullPointerException here once the scan reaches
      // it.
      if (eventSet.getEventSetName().equals(pEventSetName)) {	// found it
        return i;
      }
    }
    // Returned for an empty Vector or no match, and mapped to null by findEventSetDeclaration.
    return -1;
  }	// findEventSetDeclarationIndex()

}	// BeanDeclaration

//--------------------------------------------------------------------------------
// EOF
//--------------------------------------------------------------------------------
