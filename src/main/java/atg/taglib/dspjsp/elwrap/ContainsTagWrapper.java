package atg.taglib.dspjsp.elwrap;

import org.apache.taglibs.standard.lang.support.ExpressionEvaluatorManager;
import atg.core.util.NumberTable;
import atg.taglib.dspjsp.ContainsTag;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.Tag;

/**
  * This class wraps the atg.taglib.dspjsp.ContainsTag class. It
  * delays the evaluation of expressions until doStartTag.
  **/
public class ContainsTagWrapper
  implements Tag
{
  //---------------------------------------------------------------------------
  // statics.
  //---------------------------------------------------------------------------
  private static final long serialVersionUID = 1L;
  
  //---------------------------------------------------------------------------
  // Properties
  //---------------------------------------------------------------------------

  /**
    * The tag being wrapped.
    **/
  protected ContainsTag mWrapped = _createWrapped();

  /**
    * Allow access to the page context.
    *
    * @beaninfo PUBLIC: no
    */
  transient PageContext mPageContext_;
  
  /**
    * The map of the values of attributes that take expressions.
    * The keys are instances of Integer, with values as follows:
    * <br/>
    * var = 0,<br/>
    * comparator = 3, <br/>
    * compareElement = 4, <br/>
    * values = 5, <br/>
    * object = 6, <br/>
    * boolean = 7, <br/>
    * byte = 8, <br/>
    * char = 9, <br/>
    * short = 10, <br/>
    * int = 11, <br/>
    * long = 12, <br/>
    * float = 13, <br/>
    * double = 14
    **/
  HashMap mIdToValue;

  //---------------------------------------------------------------------------
  // property: WrappedTag
  //---------------------------------------------------------------------------

  /**
    * Creates the object to be wrapped. Default implementation creates
    * a new instance of the ContainsTag class.
    **/
  protected ContainsTag _createWrapped()
  {
    // Called from the field initializer, so it runs before any constructor body and a subclass
    // override cannot rely on its own fields yet. The instance is kept for the wrapper's whole
    // life; release does not replace it.
    return new ContainsTag ();
  }

  //---------------------------------------------------------------------------
  // Methods: Tag interface
  //---------------------------------------------------------------------------

  /**
    * Delegate to the wrapped tag.
    *
    * @exception JspException if an error occurs
    **/
  public int doEndTag()
    throws JspException
  {
    return mWrapped.doEndTag();
  }

  /**
    * Delegate to the wrapped tag. Evaluate all expressions associated
    * with the attributes first.
    *
    * @exception JspException if an error occurs
    **/
  public int doStartTag()
    throws JspException
  {
    // Pending expressions must be pushed into the wrapped tag before it starts, because the
    // wrapped tag only sees plain values. This relies on setPageContext having been called first,
    // since evaluation uses the stored page context.
    evaluateExpressions();
    return mWrapped.doStartTag();
  }
    
  /**
    * Delegate to the wrapped tag.
    **/
  public Tag getParent()
  {
    return mWrapped.getParent();
  }

  /**
    * Delegate to the wrapped tag.
    **/
  public void release()
  {
    // The wrapper state is cleared before the wrapped tag is released. A reused instance then
    // starts with no pending expressions from the previous use.
    initWrapper();
    mWrapped.release();
  }

  /**
    * Delegate to the wrapped tag.
    *
    * @param pageContext the new page context
    **/
  public void setPageContext(PageContext pageContext)
  {
    // The page context is kept here as well, because evaluateExpressions needs it and reads only
    // this field.
    mPageContext_ = pageContext;
    mWrapped.setPageContext(pageContext);
  }
    
  /**
    * Delegate to the wrapped tag.
    *
    * @param parent the new parent
    **/
  public void setParent(Tag parent)
  {
    mWrapped.setParent(parent);
  }

  //---------------------------------------------------------------------------
  // property: var
  //---------------------------------------------------------------------------

  /**
    * Set the var property.
    *
    * @param pValue the new value
    **/
  public void setVar (String pValue) {
    // The map is created lazily on the first deferred attribute. A tag with no deferred attributes
    // leaves it null, and evaluateExpressions then does nothing.
    if (mIdToValue == null) {
      mIdToValue = new HashMap();
    }
    // var is always deferred, even when it is a literal. Setting it again before doStartTag
    // replaces the earlier entry under key 0.
    mIdToValue.put(NumberTable.getInteger(0), pValue);
  }
    
  //---------------------------------------------------------------------------
  // property: id
  //---------------------------------------------------------------------------

  /**
    * Delegate to the wrapped tag.
    **/
  public void setId (String pValue) {
    mWrapped.setId(pValue);
  }
    
  //---------------------------------------------------------------------------
  // property: scope
  //---------------------------------------------------------------------------

  /**
    * Delegate to the wrapped tag.
    **/
  public void setScope (String pValue) {
    mWrapped.setScope(pValue);
  }
    
  //---------------------------------------------------------------------------
  // property: comparator
  //---------------------------------------------------------------------------

  /**
    * Set the property comparator.
    *
    * @param pValue the new value
    * @exception JspException if an error occurs
    **/
  public void setComparator (Object pValue)
    throws JspException
  {
    // Only a String is treated as an expression to evaluate later. Any other value, including
    // null, is coerced now and set on the wrapped tag directly.
    if (!(pValue instanceof String)) {
      Comparator temp = (Comparator)
        ExpressionEvaluatorManager.coerce
        ( pValue, Comparator.class);
        mWrapped.setComparator(temp);
    }
    else {
      if (mIdToValue == null) {
        mIdToValue = new HashMap();
      }
      // A String set here replaces any earlier String for the same attribute. A direct value set
      // earlier is overwritten when the expression is evaluated at doStartTag.
      mIdToValue.put(NumberTable.getInteger(3), pValue);
    }
  }
    
  //---------------------------------------------------------------------------
  // property: compareElement
  //---------------------------------------------------------------------------

  /**
    * Set the property compareElement.
    *
    * @param pValue the new value
    * @exception JspException if an error occurs
    **/
  public void setCompareElement (Object pValue)
    throws JspException
  {
    // Same split as comparator: a non-String, including null, is coerced to Boolean immediately,
    // and a String waits under key 4.
    if (!(pValue instanceof String)) {
      Boolean temp = (Boolean)
        ExpressionEvaluatorManager.coerce
        ( pValue, Boolean.class);
        mWrapped.setCompareElement(temp);
    }
    else {
      if (mIdToValue == null) {
        mIdToValue = new HashMap();
      }
      mIdToValue.put(NumberTable.getInteger(4), pValue);
    }
  }
    
  //---------------------------------------------------------------------------
  // property: values
  //---------------------------------------------------------------------------

  /**
    * Set the values.
    *
    * @param pValue the new value
    **/
  public void setValues (Object pValue)
  {
    // values is passed through uncoerced because the wrapped setter takes Object. A String is
    // still deferred, so a literal string is evaluated rather than used as is.
    if (!(pValue instanceof String)) {
      mWrapped.setValues(pValue);
    }
    else {
      if (mIdToValue == null) {
        mIdToValue = new HashMap();
      }
      mIdToValue.put(NumberTable.getInteger(5), pValue);
    }
  }
    
  //---------------------------------------------------------------------------
  // property: object
  //---------------------------------------------------------------------------

  /**
    * Set the object.
    *
    * @param pValue the new value
    **/
  public void setObject (Object pValue)
  {
    // Same as values: a non-String goes straight through, and a String waits under key 6 for
    // evaluation.
    if (!(pValue instanceof String)) {
      mWrapped.setObject(pValue);
    }
    else {
      if (mIdToValue == null) {
        mIdToValue = new HashMap();
      }
      mIdToValue.put(NumberTable.getInteger(6), pValue);
    }
  }
    
  //---------------------------------------------------------------------------
  // property: boolean
  //---------------------------------------------------------------------------

  /**
    * Set the boolean value.
    *
    * @param pValue the new value
    * @exception JspException if an error occurs
    **/
  public void setBoolean (Object pValue)
    throws JspException
  {
    // Each typed setter below uses the same rule: coerce a non-String now, defer a String under
    // its own key (7 through 14).
    if (!(pValue instanceof String)) {
      Boolean temp = (Boolean)
        ExpressionEvaluatorManager.coerce
        ( pValue, Boolean.class);
        mWrapped.setBoolean(temp);
    }
    else {
      if (mIdToValue == null) {
        mIdToValue = new HashMap();
      }
      mIdToValue.put(NumberTable.getInteger(7), pValue);
    }
  }
    
  //---------------------------------------------------------------------------
  // property: byte
  //---------------------------------------------------------------------------

  /**
    * Set the byte value.
    *
    * @param pValue the new value
    * @exception JspException if an error occurs
    **/
  public void setByte (Object pValue)
    throws JspException
  {
    if (!(pValue instanceof String)) {
      Byte temp = (Byte)
        ExpressionEvaluatorManager.coerce
        ( pValue, Byte.class);
        mWrapped.setByte(temp);
    }
    else {
      if (mIdToValue == null) {
        mIdToValue = new HashMap();
      }
      mIdToValue.put(NumberTable.getInteger(8), pValue);
    }
  }
    
  //---------------------------------------------------------------------------
  // property: char
  //---------------------------------------------------------------------------

  /**
    * Set the char value.
    *
    * @param pValue the new value
    * @exception JspException if an error occurs
    **/
  public void setChar (Object pValue)
    throws JspException
  {
    if (!(pValue instanceof String)) {
      Character temp = (Character)
        ExpressionEvaluatorManager.coerce
        ( pValue, Character.class);
        mWrapped.setChar(temp);
    }
    else {
      if (mIdToValue == null) {
        mIdToValue = new HashMap();
      }
      mIdToValue.put(NumberTable.getInteger(9), pValue);
    }
  }
    
  //---------------------------------------------------------------------------
  // property: short
  //---------------------------------------------------------------------------

  /**
    * Set the short value.
    *
    * @param pValue the new value
    * @exception JspException if an error occurs
    **/
  public void setShort (Object pValue)
    throws JspException
  {
    if (!(pValue instanceof String)) {
      Short temp = (Short)
        ExpressionEvaluatorManager.coerce
        ( pValue, Short.class);
        mWrapped.setShort(temp);
    }
    else {
      if (mIdToValue == null) {
        mIdToValue = new HashMap();
      }
      mIdToValue.put(NumberTable.getInteger(10), pValue);
    }
  }
    
  //---------------------------------------------------------------------------
  // property: int
  //---------------------------------------------------------------------------

  /**
    * Set the int value.
    *
    * @param pValue the new value
    * @exception JspException if an error occurs
    **/
  public void setInt (Object pValue)
    throws JspException
  {
    if (!(pValue instanceof String)) {
      Integer temp = (Integer)
        ExpressionEvaluatorManager.coerce
        ( pValue, Integer.class);
        mWrapped.setInt(temp);
    }
    else {
      if (mIdToValue == null) {
        mIdToValue = new HashMap();
      }
      mIdToValue.put(NumberTable.getInteger(11), pValue);
    }
  }
    
  //---------------------------------------------------------------------------
  // property: long
  //---------------------------------------------------------------------------

  /**
    * Set the long value.
    *
    * @param pValue the new value
    * @exception JspException if an error occurs
    **/
  public void setLong (Object pValue)
    throws JspException
  {
    if (!(pValue instanceof String)) {
      Long temp = (Long)
        ExpressionEvaluatorManager.coerce
        ( pValue, Long.class);
        mWrapped.setLong(temp);
    }
    else {
      if (mIdToValue == null) {
        mIdToValue = new HashMap();
      }
      mIdToValue.put(NumberTable.getInteger(12), pValue);
    }
  }
    
  //---------------------------------------------------------------------------
  // property: float
  //---------------------------------------------------------------------------

  /**
    * Set the float value.
    *
    * @param pValue the new value
    * @exception JspException if an error occurs
    **/
  public void setFloat (Object pValue)
    throws JspException
  {
    if (!(pValue instanceof String)) {
      Float temp = (Float)
        ExpressionEvaluatorManager.coerce
        ( pValue, Float.class);
        mWrapped.setFloat(temp);
    }
    else {
      if (mIdToValue == null) {
        mIdToValue = new HashMap();
      }
      mIdToValue.put(NumberTable.getInteger(13), pValue);
    }
  }
    
  //---------------------------------------------------------------------------
  // property: double
  //---------------------------------------------------------------------------

  /**
    * Set the double value.
    *
    * @param pValue the new value
    * @exception JspException if an error occurs
    **/
  public void setDouble (Object pValue)
    throws JspException
  {
    if (!(pValue instanceof String)) {
      Double temp = (Double)
        ExpressionEvaluatorManager.coerce
        ( pValue, Double.class);
        mWrapped.setDouble(temp);
    }
    else {
      if (mIdToValue == null) {
        mIdToValue = new HashMap();
      }
      mIdToValue.put(NumberTable.getInteger(14), pValue);
    }
  }
    
  //===========================================================================
  // private implementation
  //===========================================================================

  //---------------------------------------------------------------------------
  // method: initWrapper
  //---------------------------------------------------------------------------

  private void initWrapper ()
  {
    // Clearing the map means every deferred attribute must be set again before the next
    // doStartTag.
    mPageContext_ = null;
    mIdToValue = null;
  }

  //---------------------------------------------------------------------------
  // method: evaluateExpressions
  //---------------------------------------------------------------------------

  /**
    * Evaluate all of the expressions that have been set up.
    *
    * @exception JspException if an error occurs
    **/
  private void evaluateExpressions ()
    throws JspException
  {
    int idCur;

    PageContext pc = mPageContext_;
    // No deferred attributes were set, so the wrapped tag keeps whatever was given to it directly.
    if (mIdToValue == null) {
      return;
    }
    // HashMap order is unspecified, so the wrapped setters are called in no fixed order. Each key
    // maps to a different setter, so the order does not change the result.
    for (Iterator iterEntries = mIdToValue.entrySet().iterator();
         iterEntries.hasNext(); ) {
      Map.Entry entryCur = (Map.Entry) iterEntries.next();
      idCur = ((Integer) entryCur.getKey()).intValue();
      // Each key must match the number used by its setter. An unmatched key falls to default and
      // is ignored.
      switch(idCur) {
        case 0:
          mWrapped.setVar((String)
            ExpressionEvaluatorManager.evaluate
            ("var", (String) entryCur.getValue(), String.class, this, pc));
          break;
        case 3:
          mWrapped.setComparator((Comparator)
            ExpressionEvaluatorManager.evaluate
            ("comparator", (String) entryCur.getValue(), Comparator.class, this, pc));
          break;
        case 4:
          mWrapped.setCompareElement((Boolean)
            ExpressionEvaluatorManager.evaluate
            ("compareElement", (String) entryCur.getValue(), Boolean.class, this, pc));
          break;
        case 5:
          // Evaluated to Object, so the result reaches setValues with no cast.
          mWrapped.setValues(
            ExpressionEvaluatorManager.evaluate
            ("values", (String) entryCur.getValue(), Object.class, this, pc));
          break;
        case 6:
          mWrapped.setObject(
            ExpressionEvaluatorManager.evaluate
            ("object", (String) entryCur.getValue(), Object.class, this, pc));
          break;
        case 7:
          mWrapped.setBoolean((Boolean)
            ExpressionEvaluatorManager.evaluate
            ("boolean", (String) entryCur.getValue(), Boolean.class, this, pc));
          break;
        case 8:
          mWrapped.setByte((Byte)
            ExpressionEvaluatorManager.evaluate
            ("byte", (String) entryCur.getValue(), Byte.class, this, pc));
          break;
        case 9:
          mWrapped.setChar((Character)
            ExpressionEvaluatorManager.evaluate
            ("char", (String) entryCur.getValue(), Character.class, this, pc));
          break;
        case 10:
          mWrapped.setShort((Short)
            ExpressionEvaluatorManager.evaluate
            ("short", (String) entryCur.getValue(), Short.class, this, pc));
          break;
        case 11:
          mWrapped.setInt((Integer)
            ExpressionEvaluatorManager.evaluate
            ("int", (String) entryCur.getValue(), Integer.class, this, pc));
          break;
        case 12:
          mWrapped.setLong((Long)
            ExpressionEvaluatorManager.evaluate
            ("long", (String) entryCur.getValue(), Long.class, this, pc));
          break;
        case 13:
          mWrapped.setFloat((Float)
            ExpressionEvaluatorManager.evaluate
            ("float", (String) entryCur.getValue(), Float.class, this, pc));
          break;
        case 14:
          mWrapped.setDouble((Double)
            ExpressionEvaluatorManager.evaluate
            ("double", (String) entryCur.getValue(), Double.class, this, pc));
          break;
        default:
      }
    }
  }
}
