package atg.servlet.pagecompile.taglib;

/**
 * Class for storing the variable information for the scripting variables to be
 * defined by the custom JSP tag at the runtime. It stores whether the scripting 
 * variable be declared or not, the name of the class of the scripting variable, 
 * etc.
 **/
public class VariableManager {

  /**
   * Revision identifier string kept as a public static field.
   */
  public static String CLASS_VERSION = 
    "$Id: //product/DAS/version/11.1/Java/atg/servlet/pagecompile/taglib/VariableManager.java#2 $$Change: 878943 $";

  /**
   * These initial values are always overwritten by the only constructor.
   */
  String mNameGiven = null;
  String mNameFromAttribute = null;
  String mVariableClassName = null;
  boolean mDeclare = true;
  /**
   * The lexical scope is stored as an opaque int and is never checked or interpreted here.
   */
  int mLexicalScope = 0; // nested scope

  /**
   * State object for storing the scripting variable information that is 
   * assigned while compiling the script.
   */
  VariableManager(String pNameGiven, String pNameFromAttribute,
                  String pVariableClassName, boolean pDeclare,
                  int pLexicalScope) {
    // Values are stored as given with no checks, so any of the strings may be null. This class has
    // no setters, so changes must go through the package-private fields.
    mNameGiven = pNameGiven;
    mNameFromAttribute = pNameFromAttribute;
    mVariableClassName = pVariableClassName;
    mDeclare = pDeclare;
    mLexicalScope = pLexicalScope;
  }

  /**
   * Gets the NameGiven attribute of the VariableManager object
   *
   * @return   The NameGiven value
   */
  public String getNameGiven() {
    return mNameGiven;
  }

  /**
   * Gets the NameFromAttribute attribute of the VariableManager
   * object
   *
   * @return   The NameFromAttribute value
   */
  public String getNameFromAttribute() {
    return mNameFromAttribute;
  }

  /**
   * Gets the VariableClassName attribute of the VariableManager
   * object
   *
   * @return   The VariableClassName value
   */
  public String getVariableClassName() {
    return mVariableClassName;
  }

  /**
   * Gets the declare attribute of the VariableManager object
   *
   * @return   The declare value
   */
  public boolean isDeclare() {
    return mDeclare;
  }

  /**
   * Get the lexical scope information.
   */
  public int getLexicalScope() {
    return mLexicalScope;
  }

}
