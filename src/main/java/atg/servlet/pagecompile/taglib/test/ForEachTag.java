package atg.servlet.pagecompile.taglib.test;

import atg.core.util.NumberTable;

import java.io.IOException;
import java.lang.reflect.Array;
import java.util.Dictionary;
import java.util.Enumeration;
import java.util.Vector;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.BodyContent;
import javax.servlet.jsp.tagext.BodyTag;
import javax.servlet.jsp.tagext.BodyTagSupport;
import javax.servlet.jsp.tagext.Tag;

/**
 *
 * This tag iterates over the elements of an array, Vector, Enumeration
 * or Dictionary.
 * The &lt;tt&gt;array&gt;&lt;/tt&gt attributes will be iterated across
 * The components need not be the same type, as each are examined
 *
 * Here's an example of usage: assume you have the following:
 * 
 * Integer arrayToPass[] = new Integer[10];
 * for (int ii = 0; ii < 10; ++ii)
 *   arrayToPass[ii] = new Integer(ii);
 * politicalPartyDictionary.put("a","left");
 * politicalPartyDictionary.put("b","right");
 * politicalPartyDictionary.put("c","center");
 *
 * Then you can call them like this (for example):
 *
 * Integers: <it>array</it>
 * &lt;ForEachTag&gt;: <br/>
 * index: <it>index</it>
 * component: <it>item</it> 
 * &lt;br/&gt;
 * &lt;/ForEachTag&gt;
 * &lt;hr/&gt;
 * Political Parties: <it>array</it>
 * &lt;ForEachTag&gt;: <br/> 
 * key: <it>key</it> party: <it>party</it>
 * &lt;br/&gt;
 * &lt;/ForEachTag&gt;
 *
 * Note that we iterate over the components in the array
 *  by putting the variables into the current
 * scope in the variables [element] [index]
 * <ul>
 * <li>(for arrays, iterators, etc.) [element], the name of the current item
 * <li>[key] (for dictionaries), the name of the current key
 * <li>[index] the count, if you need it.  (starting from 0),
 * </ul>
 *
 * These values may differ depending on the &lt;tt&gt;array&gt;&lt;/tt&gt;
 * being passed in. They are thus specified in the companion TEI (ForEachTEI)
 * The id is also used as the name of the element, if specified.
 *
 * This tag also has an elementClass attribute, the type of
 * the components you have stored in the array. 
 * You must ensure they are all the same
 *
 * Note that elementClass should be a String, referencing a class, not
 * a class itself.
 **/

public class ForEachTag extends BodyTagSupport
{

  //-------------------------------------
  /**
   * CLASS_VERSION identifies the version of this class.
   **/

  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/servlet/pagecompile/taglib/test/ForEachTag.java#2 $$Change: 878943 $";

  // the actual names of the attributes we may expect
  public static final String ELEMENT_ATTRIBUTE = "element";
  public static final String ELEMENT_CLASS_ATTRIBUTE = "elementClass";
  public static final String ARRAY_ATTRIBUTE = "array";  
  public static final String INDEX_ATTRIBUTE = "index";
  public static final String KEY_ATTRIBUTE = "key";
  
  // -----------------
  // Properties

  
  //-------------------------------------
  /**
   * The array being iterated across
   **/

  public void setArray (Object pArray) {
    mArray = pArray;
    // A type outside the handled list leaves mArrayType at its previous value, so a tag reused
    // without release can keep a stale type.
    if (pArray == null)
      mArrayType = TYPE_UNKNOWN;
    else if (mArray.getClass().isArray())
      mArrayType = TYPE_ARRAY;
    else if (mArray instanceof Vector)
      mArrayType = TYPE_VECTOR;
    else if (mArray instanceof Dictionary) 
      mArrayType = TYPE_DICT;
    else if (mArray instanceof Enumeration)
      mArrayType = TYPE_ENUM;
  }

  public Object getArray () {
    return mArray;
  }
  
  Object mArray;

  //-------------------------------------
  /**
   * The index of the current element
   **/

  int mIndex;

  //----------------------
  /**
   * The length of the array, or -1 if unknown
   **/

  int mLength;

  // ---------------------------
  /**
   * Enumeration of dictionary keys
   **/

  Enumeration mEnumKeys;

  //----------------------
  // Array types
  // determined at setArray time, to avoid arrayInstanceOf decisions in
  // the nesting iteration loop
  // The default would be UNKNOWN, in the case we don't handle it

  int mArrayType;
  
  static final int TYPE_UNKNOWN     = 0;
  static final int TYPE_ARRAY       = 1;
  static final int TYPE_VECTOR      = 2;
  static final int TYPE_ENUM        = 3;
  static final int TYPE_DICT        = 4;

  // --------------------------------------
  /**
   * The class of the elements in the array
   */

  public String getElementClass() { return mElementClass; }
  public void   setElementClass(String pElementClass) {
    mElementClass = pElementClass;
  }

  String mElementClass;

  //
  // Methods
  //

  // ---------------------------------------------------------
  // setNext
  // Puts the next item into the page scope with the appropriate ID.
  // Returns true if there was something to set.
  // use the number 0 for the first iteration
  // If the length is known, and the index is >= the length, then
  // there's nothing to set
  
  boolean setNext() 
    throws JspException {
    // local cache for faster access
    PageContext pc = pageContext;
    // mLength of -1 means unbounded, which is only the Enumeration case; it stops when the
    // Enumeration runs dry.
    if (mLength != -1 &&
        mLength <= mIndex) return false;
    // A null array just yields no iterations, while a non-null array of an unhandled type is an
    // error.
    if (mArrayType == TYPE_UNKNOWN) {
      if (mArray != null)
        throw new JspException(Constants.getStringResource("forEachUknownArrayType"));
      return false;
    }
    // set index in the page scope
    pc.setAttribute(INDEX_ATTRIBUTE,NumberTable.getInteger(mIndex));

    Object objCur = null;
    
    switch (mArrayType) {
    case TYPE_ARRAY:
      // mIndex is advanced after reading, so the index attribute set above holds the position of
      // this element, starting at 0.
      objCur = Array.get(mArray,mIndex++);
      break;
    case TYPE_VECTOR:
      objCur = ((Vector)mArray).elementAt(mIndex++);
      break;
    case TYPE_DICT:
      // A Dictionary holds no null keys, so the null check is an extra guard; iteration normally
      // ends via mLength.
      Object objKey = mEnumKeys.nextElement();
      if (objKey == null)
        return false;
      
      pc.setAttribute(KEY_ATTRIBUTE,objKey);
      objCur = ((Dictionary)mArray).get(objKey);
      ++mIndex;
      break;
    case TYPE_ENUM:
      if (!((Enumeration)mArray).hasMoreElements())
        return false;
      objCur = ((Enumeration)mArray).nextElement();
      // A null element from an Enumeration ends the loop early, like running out of elements.
      if (objCur == null)
        return false;
      ++mIndex;
      break;
    } // switch

    // place that into the 'element' variable for processing in the jsp
    // otherwise, get it from the special variable set up by the tag 
    if (getId() == null)
      pc.setAttribute(ELEMENT_ATTRIBUTE,objCur);  
    else
      pc.setAttribute(getId(), objCur);
    return true;
  }

  //-------------------------------------
  /**
   * <p>
   * Sets the first element to process.
   * <p>
   * @return EVAL_BODY_TAG if there is a first element, or SKIP_BODY otherwise
   **/

  public int doStartTag ()
    throws JspException  {
    // Reset on every start so a reused tag begins counting at 0 again.
    mIndex = 0;
    
    switch (mArrayType) {
    case TYPE_ARRAY: mLength = Array.getLength(mArray);
      break;
    case TYPE_VECTOR: mLength = ((Vector)mArray).size();
      break;
    case TYPE_ENUM:   mLength = -1; // we don't know the length of an Enumeration
      break;
    case TYPE_DICT:
      Dictionary dict = (Dictionary) mArray;
      // Keys are taken once here; setNext advances this same Enumeration on each later pass.
      mEnumKeys = dict.keys();
      mLength = dict.size();
      break;
    case TYPE_UNKNOWN:
      if (mArray != null) 
        throw new JspException("Unknown type of array: " + mArray);
      break;
    } // switch
    // The first element is set before the body so an empty collection skips the body entirely.
    boolean bResult = setNext();
    if (!bResult) return Tag.SKIP_BODY;
    return BodyTag.EVAL_BODY_TAG;
  }
  
  //-------------------------------------
  /**
   * <p>
   * Processes body content of the tag.
   * <p>
   * @return SKIP_BODY if there are no more elements,
   * or EVAL_BODY_TAG if there are.
   **/

  public int doAfterBody () throws JspException {

    BodyContent body = getBodyContent();
    
    try	{
      // Each pass is flushed to the enclosing writer and cleared, so output does not pile up
      // across iterations.
      body.writeOut(getPreviousOut());
    } catch (IOException ex) {
      throw new JspException("unexpected IO error: " + ex);
    }
    body.clearBody();
    // prepare the next iteration.
    if (setNext()) return BodyTag.EVAL_BODY_TAG;
    
    return Tag.SKIP_BODY;
  }

  //------------------------------------------ 
  /**
   * Does nothing, since the content of this tag is not being processed.
   * @return Tag.EVAL_PAGE
   **/

  public int doEndTag () {
    return Tag.EVAL_PAGE;
  }

  // --------------------------
  /**
   * Resets the settings of this tag when returned to the pool
   */

  public void release () {
    // Going through setArray also resets mArrayType to TYPE_UNKNOWN.
    setArray(null); // get rid of all references to array
    mIndex = 0;
    mLength = 0;
    mEnumKeys = null;
    mElementClass = null;
    super.release();
  }

}
