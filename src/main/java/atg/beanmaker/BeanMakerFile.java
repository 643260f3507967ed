/*
 * Holds the contents of one bean definition file: a package name, a Vector of import strings and a
 * Vector of bean declarations. The constructor stores all three, and count and index getters read
 * them back.
 */
package atg.beanmaker;

import java.util.Vector;

/**
 * A Bean definition file.
 *
 */

//--------------------------------------------------------------------------------

class BeanMakerFile {

  //---------------------------------------------------------------------------
  // static members
  //---------------------------------------------------------------------------

  /** Class version string */

  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/beanmaker/BeanMakerFile.java#2 $$Change: 878943 $";

  //---------------------------------------------------------------------------
  // properties
  //---------------------------------------------------------------------------

  String mPackageName;
  public String getPackageName() { return mPackageName; }

  Vector mImports;
  /**
   * The import getter casts each element to String, so a Vector holding anything else fails with
   * ClassCastException on read. A null Vector makes the count throw NullPointerException.
   */
  public int getImportCount() { return mImports.size(); }
  public String getImport(int pIndex) { return (String)mImports.elementAt(pIndex); }

  Vector mBeanDeclarations;
  /**
   * Bean declarations are indexed from zero up to the count minus one; an index outside that range
   * makes elementAt throw ArrayIndexOutOfBoundsException.
   */
  public int getBeanDeclarationCount() { return mBeanDeclarations.size(); }
  public BeanDeclaration getBeanDeclaration(int pIndex) { return (BeanDeclaration)mBeanDeclarations.elementAt(pIndex); }

  //---------------------------------------------------------------------------
  // constructors
  //---------------------------------------------------------------------------

  public BeanMakerFile
    (String pPackageName,
     Vector pImports,
     Vector pBeanDeclarations)
  {
    mPackageName = pPackageName;
    // Both Vectors are kept by reference, so later changes by the caller show through the getters.
    mImports = pImports;
    mBeanDeclarations = pBeanDeclarations;
  }

}	// BeanMakerFile

//--------------------------------------------------------------------------------
// EOF
//--------------------------------------------------------------------------------
