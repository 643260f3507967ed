package atg.servlet.pagecompile.taglib.test;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.Tag;
import javax.servlet.jsp.tagext.TagSupport;

/* 
 * This tag simply prints out the values of all the attributes, of all the
 * data types.
 */

public class AttrTypesTag extends TagSupport
{

  //-------------------------------------
  /**
   * CLASS_VERSION identifies the version of this class.
   **/

  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/servlet/pagecompile/taglib/test/AttrTypesTag.java#2 $$Change: 878943 $";

  // ------------------------------------
  /** 
   * Default constructor. 
   **/

 public AttrTypesTag()
 { 
   super();
 }


  // -----------------
  // Properties

  //-------------------------------------
  /**
   * The boolean primitive type
   **/

  public void setBool (boolean pBool) {
    mBool = pBool;
  }

  boolean mBool;
  
  //-------------------------------------

  public void setBoolean (Boolean pBoolean) {
    mBoolean = pBoolean;
  }

  Boolean mBoolean;
  
  //-------------------------------------
  /**
   * The int primitive type
   **/

  public void setInt (int pInt) {
    mInt = pInt;
  }

  int mInt;
  
  //-------------------------------------

  public void setInteger (Integer pInteger) {
    mInteger = pInteger;
  }

  Integer mInteger;
  
  //-------------------------------------
  /**
   * The long primitive type
   **/

  public void setLongType (long pLongType) {
    mLongType = pLongType;
  }

  long mLongType;
  
  //-------------------------------------

  public void setLong (Long pLong) {
    mLong = pLong;
  }

  Long mLong;
  
  //-------------------------------------
  /**
   * The float primitive type
   **/

  public void setFloatType (float pFloatType) {
    mFloatType = pFloatType;
  }

  float mFloatType;
  
  //-------------------------------------

  public void setFloat (Float pFloat) {
    mFloat = pFloat;
  }

  Float mFloat;
  
  //-------------------------------------
  /**
   * The double primitive type
   **/

  public void setDoubleType (double pDoubleType) {
    mDoubleType = pDoubleType;
  }

  double mDoubleType;

  //-------------------------------------

  public void setDouble (Double pDouble) {
    mDouble = pDouble;
  }

  Double mDouble;
  
  //-------------------------------------
  /**
   * The character primitive type
   **/

  public void setChar (char pChar) {
    mChar = pChar;
  }

  char mChar;
  
  //-------------------------------------

  public void setCharacter (Character pCharacter) {
    mCharacter = pCharacter;
  }

  Character mCharacter;

  //-------------------------------------
  /**
   * The byte primitive type
   **/

  public void setByteType (byte pByteType) {
    mByteType = pByteType;
  }

  byte mByteType;

  //-------------------------------------

  public void setByte (Byte pByte) {
    mByte = pByte;
  }

  Byte mByte;

  //-------------------------------------

  public void setString (String pStart) {
    mString = pStart;
  }

  String mString;
  
  //-------------------------------------
  /**
   * The Object type.
   **/

  public void setObject (Object pObject) {
    mObject = pObject;
  }

  Object mObject;

  // -----------------------
  // Methods

  //-------------------------------------
  /**
   * Processes the start tag.
   * Note that this gets values BEFORE the body
   * @exception JspException
   * @return EVAL_BODY_INCLUDE signaling us to evaluate the body
   **/

  public int doStartTag () 
       throws JspException {

    JspWriter writerCur = pageContext.getOut();

    try {
      if (false != mBool) 
        writerCur.println("mBool = " + mBool);
      if (null != mBoolean) 
        writerCur.println("mBoolean = " + mBoolean);

      if (0 != mInt) 
        writerCur.println("mInt = " + mInt);
      if (null != mInteger) 
        writerCur.println("mInteger = " + mInteger);

      if (0 != mLongType) 
        writerCur.println("mLongType = " + mLongType);
      if (null != mLong) 
        writerCur.println("mLong = " + mLong);

      if (0 != mFloatType) 
        writerCur.println("mFloatType = " + mFloatType);
      if (null != mFloat) 
        writerCur.println("mFloat = " + mFloat);

      if (0 != mDoubleType) 
        writerCur.println("mDoubleType = " + mDoubleType);
      if (null != mDouble) 
        writerCur.println("mDouble = " + mDouble);

      if ('\u0000' != mChar) 
        writerCur.println("mChar = " + mChar);
      if (null != mCharacter) 
        writerCur.println("mCharacter = " + mCharacter);

      if (0 != mByteType) 
        writerCur.println("mByteType = " + mByteType);
      if (null != mByte) 
        writerCur.println("mByte = " + mByte);

      if (null != mObject) 
        writerCur.println("mObject = " + mObject);
      if (null != mString) 
        writerCur.println("mString = " + mString);
      return(Tag.EVAL_BODY_INCLUDE);

    } catch (IOException e) {
      throw new JspException (e.toString());
    }
  }

  //---------------------------------------
  /**
   * Processes the after the body but before end tag
   * @exception JspException
   * @return SKIP_BODY so the body is not evaluated again
   **/

  public int doAfterBody () 
       throws JspException
  {
    return Tag.SKIP_BODY;
  }

  // -------------------------------------
  /**
   * Handles the end tag
   * @return EVAL_PAGE indicating continuation of page
   **/

  public int doEndTag() {
    return Tag.EVAL_PAGE;
  }
  
  // --------------------
  /**
   * Releases all AttrTypesTag resources
   */

  public void release() {
    mBool = false;
    mBoolean = null;

    mInt = 0;
    mInteger = null;

    mLongType = 0;
    mLong = null;

    mFloatType = 0;
    mFloat = null;

    mDoubleType = 0;
    mDouble = null;

    mChar = '\0';
    mCharacter = null;

    mByteType = 0;
    mByte = null;

    mString = null;
    mObject = null;

    super.release();
  }

}
