/*
 * Holds one parsed constructor declaration as read-only data: three access flags, an
 * all-properties flag, and ordered lists of property names and exception names that the accessors
 * read back by index.
 */
package atg.beanmaker;

import java.util.Vector;

class
ConstructorDeclaration
{
  //-------------------------------------
  // public constants
  //-------------------------------------

  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/beanmaker/ConstructorDeclaration.java#2 $$Change: 878943 $";

  //-------------------------------------
  // member variables
  //-------------------------------------

  boolean       mPublic;
  boolean       mPrivate;
  boolean       mProtected;
  boolean       mAllProperties;
  Vector        mProperties;
  Vector        mExceptions;

  //-------------------------------------
  // public accessors (readers only)
  //-------------------------------------
  public boolean                isPublic                () { return mPublic; }
  public boolean                isPrivate               () { return mPrivate; }
  public boolean                isProtected             () { return mProtected; }
  public boolean                isAllProperties         () { return mAllProperties; }
  /**
   * The count and indexed accessors read the Vectors directly, so each Vector must be non-null and
   * hold only Strings; a bad index throws ArrayIndexOutOfBoundsException from elementAt.
   */
  public int                    getPropertyCount        () { return mProperties.size(); }
  public String                 getProperty             (int pIndex) { return (String) mProperties.elementAt (pIndex); }
  public int                    getExceptionCount       () { return mExceptions.size(); }
  public String                 getException            (int pIndex) { return (String) mExceptions.elementAt (pIndex); }

  //-------------------------------------
  // public constructors
  //-------------------------------------

  public
  ConstructorDeclaration (boolean   pPublic,
                          boolean   pPrivate,
                          boolean   pProtected,
                          boolean   pAllProperties,
                          Vector    pProperties,
                          Vector    pExceptions)
  {
    // The Vectors are stored by reference, not copied, so later changes made by whoever built them
    // show through these accessors. The three access flags are kept as given, with no check that
    // at most one is set.
    mPublic = pPublic;
    mPrivate = pPrivate;
    mProtected = pProtected;
    mAllProperties = pAllProperties;
    mProperties = pProperties;
    mExceptions = pExceptions;
  }
}
