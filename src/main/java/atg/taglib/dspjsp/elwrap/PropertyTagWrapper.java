package atg.taglib.dspjsp.elwrap;

import org.apache.taglibs.standard.lang.support.ExpressionEvaluatorManager;
import atg.core.util.NumberTable;
import atg.taglib.dspjsp.PropertyTag;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.Tag;

/**
 * Adapts PropertyTag for EL: string attributes are held as unevaluated expressions until
 * doStartTag, then evaluated against the page context and pushed into the wrapped tag. Non-string
 * values for Object-typed attributes bypass evaluation and go straight through.
 */
public class PropertyTagWrapper implements Tag {
  /**
   * Construct the wrapped object.
   */
  protected PropertyTag mWrapped = _createWrapped(); 

  /**
   * Returns a new wrapped object.
   * Override this method in a subclass to use a PropertyTag subclass.
   */
  protected PropertyTag _createWrapped() {
    return new PropertyTag();
  }

  /**
   * Kept only so evaluateExpressions can pass it to the evaluator; transient, so it is null after
   * deserialization until setPageContext is called again.
   */
  transient PageContext mPageContext_;
  /**
   * Maps an I_ attribute id, boxed through NumberTable, to the raw expression string. Null until
   * the first expression-bearing setter runs, and reset to null by release.
   */
  HashMap mIdToValue;

  //-------------------------------------
  // Delegating methods
  //-------------------------------------

    /**
   * Forwards to the doEndTag method of the wrapped object.
   */
  public int doEndTag() throws JspException {
    return mWrapped.doEndTag();
  }
  
    /**
   * Evaluates the expressions in the wrapper's attributes and sets them into the wrapped object;
   * returns the return value of calling the wrapped object's doStartTag method.
   */
  public int doStartTag() throws JspException {
    // Expressions must be evaluated before the wrapped tag starts, because doStartTag reads the
    // properties these evaluations set.
    evaluateExpressions();
    return mWrapped.doStartTag();
  }
  
    /**
   * Forwards to the getParent method of the wrapped object.
   */
  public Tag getParent() {
    return mWrapped.getParent();
  }
  
    /**
   * Releases the resources of the wrapped object and releases the wrapper's resources.
   */
  public void release() {
    // Clears the saved expressions so a pooled instance does not re-evaluate attributes from a
    // previous use.
    initWrapper();
    mWrapped.release();
  }
  
    /**
   * Sets the wrapper context into the wrapped object's pageContext property.
   */
  public void setPageContext(PageContext pPageContext) {
    mPageContext_ = pPageContext;
    mWrapped.setPageContext(pPageContext);
  }
  
    /**
   * Sets the given parent tag into the wrapped object's parent property.
   */
  public void setParent(Tag pParent) {
    mWrapped.setParent(pParent);
  }


  //*************************************//
  //          PROPERTIES                 //
  //*************************************//

    /**
   * Saves the incoming string as an expression.
   */
  public void setName(String pValue) {
    if (mIdToValue == null) {
      mIdToValue = new HashMap();
    }
    // A second call for the same attribute replaces the earlier expression, since the key is the
    // same id.
    mIdToValue.put(NumberTable.getInteger(I_name),pValue);
  }

  /**
   * Sets the incoming object in the wrapped object, unless the incoming object is a string.
   * If it is a string, it's saved as an expression.
   */
  public void setValue(Object pValue) {
    // Only strings are treated as expressions; any other object, including null, is set directly
    // and bypasses the map.
    if (!(pValue instanceof String)) {
      mWrapped.setValue(pValue);
      return;
    }
    if (mIdToValue == null) {
      mIdToValue = new HashMap();
    }
    mIdToValue.put(NumberTable.getInteger(I_value),pValue);
  }
  
  /**
   * Saves the incoming string as an expression.
   */
  public void setBeanvalue(String pValue) {
    if (mIdToValue == null) {
      mIdToValue = new HashMap();
    }
    mIdToValue.put(NumberTable.getInteger(I_beanvalue),pValue);
  }

  /**
   * Saves the incoming string as an expression.
   */
  public void setParamvalue(String pValue) {
    if (mIdToValue == null) {
      mIdToValue = new HashMap();
    }
    mIdToValue.put(NumberTable.getInteger(I_paramvalue),pValue);
  }
  
  /**
   * Saves the incoming string as an expression.
   */
  public void setBean(String pValue) {
    if (mIdToValue == null) {
      mIdToValue = new HashMap();
    }
    mIdToValue.put(NumberTable.getInteger(I_bean),pValue);
  }

  /**
   * Sets the incoming object in the wrapped object, unless the incoming object is a string.
   * If it is a string, it's saved as an expression.
   */
  public void setPriority(Object pValue) throws JspException {
    if (!(pValue instanceof String)) {
      // A non-string priority is coerced to Integer right away; a value that cannot be coerced
      // makes the setter throw JspException instead of failing later in doStartTag.
      Integer temp = (Integer) ExpressionEvaluatorManager.coerce(pValue, Integer.class);
      mWrapped.setPriority(temp);
      return;
    }
    if (mIdToValue == null) {
      mIdToValue = new HashMap();
    }
    // A string priority is kept and evaluated to Integer in doStartTag.
    mIdToValue.put(NumberTable.getInteger(I_priority),pValue);
  }

  /**
   * Saves the incoming string as an expression.
   */
  public void setConverter(String pValue) {
    if (mIdToValue == null) {
      mIdToValue = new HashMap();
    }
    mIdToValue.put(NumberTable.getInteger(I_converter),pValue);
  }

  /**
   * Saves the incoming string as an expression.
   */
  public void setGroupingsize(String pValue) {
    if (mIdToValue == null) {
      mIdToValue = new HashMap();
    }
    mIdToValue.put(NumberTable.getInteger(I_groupingsize),pValue);
  }
  
  /**
   * Saves the incoming string as an expression.
   */
  public void setFormat(String pValue) {
    if (mIdToValue == null) {
      mIdToValue = new HashMap();
    }
    mIdToValue.put(NumberTable.getInteger(I_format),pValue);
  }

  /**
   * Saves the incoming string as an expression.
   */
  public void setDate(String pValue) {
    if (mIdToValue == null) {
      mIdToValue = new HashMap();
    }
    mIdToValue.put(NumberTable.getInteger(I_date),pValue);
  }
  
  /**
   * Saves the incoming string as an expression.
   */
  public void setNumber(String pValue) {
    if (mIdToValue == null) {
      mIdToValue = new HashMap();
    }
    mIdToValue.put(NumberTable.getInteger(I_number),pValue);
  }
  
  /**
   * Saves the incoming string as an expression.
   */
  public void setCurrency(String pValue) {
    if (mIdToValue == null) {
      mIdToValue = new HashMap();
    }
    mIdToValue.put(NumberTable.getInteger(I_currency),pValue);
  }

  /**
   * Sets the incoming object in the wrapped object, unless the incoming object is a string.
   * If it is a string, it's saved as an expression.
   */
  public void setValueishtml(Object pValue) throws JspException {
    if (!(pValue instanceof String)) {
      // Non-string values are coerced to Boolean immediately, as for priority.
      Boolean temp = (Boolean) ExpressionEvaluatorManager.coerce(pValue, Boolean.class);
      mWrapped.setValueishtml(temp);
      return;
    }
    if (mIdToValue == null) {
      mIdToValue = new HashMap();
    }
    mIdToValue.put(NumberTable.getInteger(I_valueishtml),pValue);
  }

  /**
   * Saves the incoming string as an expression.
   */
  public void setMindate(String pValue) {
    if (mIdToValue == null) {
      mIdToValue = new HashMap();
    }
    mIdToValue.put(NumberTable.getInteger(I_mindate),pValue);
  }
  
  /**
   * Saves the incoming string as an expression.
   */
  public void setMaxdate(String pValue) {
    if (mIdToValue == null) {
      mIdToValue = new HashMap();
    }
    mIdToValue.put(NumberTable.getInteger(I_maxdate),pValue);
  }

  /**
   * Sets the incoming object in the wrapped object, unless the incoming object is a string.
   * If it is a string, it's saved as an expression.
   */
  public void setNullable(Object pValue) throws JspException {
    if (!(pValue instanceof String)) {
      Boolean temp = (Boolean) ExpressionEvaluatorManager.coerce(pValue, Boolean.class);
      mWrapped.setNullable(temp);
      return;
    }
    if (mIdToValue == null) {
      mIdToValue = new HashMap();
    }
    mIdToValue.put(NumberTable.getInteger(I_nullable),pValue);
  }
  
  /**
   * Sets the incoming object in the wrapped object, unless the incoming object is a string.
   * If it is a string, it's saved as an expression.
   */
  public void setLocale(Object pValue) {
    // Unlike the Boolean attributes, a non-string locale is passed through without coercion.
    if (!(pValue instanceof String)) {
      mWrapped.setLocale(pValue);
      return;
    }
    if (mIdToValue == null) {
      mIdToValue = new HashMap();
    }
    mIdToValue.put(NumberTable.getInteger(I_locale),pValue);
  }
  
  /**
   * Saves the incoming string as an expression.
   */
  public void setSymbol(String pValue) {
    if (mIdToValue == null) {
      mIdToValue = new HashMap();
    }
    mIdToValue.put(NumberTable.getInteger(I_symbol),pValue);
  }
  
  /**
   * Saves the incoming string as an expression.
   */
  public void setEuro(String pValue) {
    if (mIdToValue == null) {
      mIdToValue = new HashMap();
    }
    mIdToValue.put(NumberTable.getInteger(I_euro),pValue);
  }
  
  /**
   * Saves the incoming string as an expression.
   */
  public void setCurrencyConversion(String pValue) {
    if (mIdToValue == null) {
      mIdToValue = new HashMap();
    }
    mIdToValue.put(NumberTable.getInteger(I_currencyConversion),pValue);
  }
  
  /**
   * Sets the incoming object in the wrapped object, unless the incoming object is a string.
   * If it is a string, it's saved as an expression.
   */
  public void setRequired(Object pValue) throws JspException {
    if (!(pValue instanceof String)) {
      Boolean temp = (Boolean) ExpressionEvaluatorManager.coerce(pValue, Boolean.class);
      mWrapped.setRequired(temp);
      return;
    }
    if (mIdToValue == null) {
      mIdToValue = new HashMap();
    }
    mIdToValue.put(NumberTable.getInteger(I_required),pValue);
  }
  
  /**
   * Sets the incoming object in the wrapped object, unless the incoming object is a string.
   * If it is a string, it's saved as an expression.
   */
  public void setReverse(Object pValue) throws JspException {
    if (!(pValue instanceof String)) {
      Boolean temp = (Boolean) ExpressionEvaluatorManager.coerce(pValue, Boolean.class);
      mWrapped.setReverse(temp);
      return;
    }
    if (mIdToValue == null) {
      mIdToValue = new HashMap();
    }
    mIdToValue.put(NumberTable.getInteger(I_reverse),pValue);
  }
  
  /**
   * Saves the incoming string as an expression.
   */
  public void setNumcharsunmasked(String pValue) {
    if (mIdToValue == null) {
      mIdToValue = new HashMap();
    }
    mIdToValue.put(NumberTable.getInteger(I_numcharsunmasked),pValue);
  }
  
  /**
   * Saves the incoming string as an expression.
   */
  public void setMaskcharacter(String pValue) {
    if (mIdToValue == null) {
      mIdToValue = new HashMap();
    }
    mIdToValue.put(NumberTable.getInteger(I_maskcharacter),pValue);
  }
  
  /**
   * Saves the incoming string as an expression.
   */
  public void setConverterattributes(String pValue) {
    if (mIdToValue == null) {
      mIdToValue = new HashMap();
    }
    mIdToValue.put(NumberTable.getInteger(I_converterattributes),pValue);
  }


  //---------------------------------------------------
  // Utility methods
  //---------------------------------------------------
  
  //---------------------------------------------------
  /** Initializes the wrapper instance.
    * The page context and the saved expressions are reset to null. */
  private void initWrapper() {
    mPageContext_ = null;
    mIdToValue = null;
  }
  
  //---------------------------------------------------
  /** Evaluates the expressions in the wrapper's attributes
    * and sets the results into the wrapped object's properties.
    */
  private void evaluateExpressions() throws JspException {
    // Null when setPageContext has not been called since construction or release; evaluation then
    // runs without a page context.
    PageContext pc = (PageContext)mPageContext_;
    int idCur;
    
    // No expression setter was called, so there is nothing to evaluate.
    if (mIdToValue == null) return;

    // HashMap iteration order is unspecified, so the wrapped setters must not depend on the order
    // in which attributes are applied.
    for (Iterator iterEntries = mIdToValue.entrySet().iterator(); iterEntries.hasNext();) {
      Map.Entry entryCur = (Map.Entry) iterEntries.next();
      idCur = ((Integer) entryCur.getKey()).intValue();
      // Every id stored by a setter needs a matching case; an id with no case is skipped silently.
      switch (idCur) {
        case I_name:
          mWrapped.setName((String) 
                 ExpressionEvaluatorManager.evaluate("name",(String) entryCur.getValue(),
                    String.class, this, pc));
          break;
    
        case I_value:
          mWrapped.setValue((Object) 
                 ExpressionEvaluatorManager.evaluate("value",(String) entryCur.getValue(),
                    Object.class, this, pc));
          break; 
          
        case I_beanvalue:
          mWrapped.setBeanvalue((String) 
                 ExpressionEvaluatorManager.evaluate("beanvalue",(String) entryCur.getValue(),
                    String.class, this, pc));
          break;
          
        case I_paramvalue:
          mWrapped.setParamvalue((String) 
                 ExpressionEvaluatorManager.evaluate("paramvalue",(String) entryCur.getValue(),
                    String.class, this, pc));
          break;
          
        case I_bean:
          mWrapped.setBean((String) 
                 ExpressionEvaluatorManager.evaluate("bean",(String) entryCur.getValue(),
                    String.class, this, pc));
          break;
          
        case I_priority:
          // The evaluator is asked for Integer, so the cast matches what the non-string path in
          // setPriority produces.
          mWrapped.setPriority((Integer) 
                 ExpressionEvaluatorManager.evaluate("priority",(String) entryCur.getValue(),
                    Integer.class, this, pc));
          break;
          
        case I_converter:
          mWrapped.setConverter((String) 
                 ExpressionEvaluatorManager.evaluate("converter",(String) entryCur.getValue(),
                    String.class, this, pc));
          break;
          
        case I_groupingsize:
          mWrapped.setGroupingsize((String)
                 ExpressionEvaluatorManager.evaluate("groupingsize",(String) entryCur.getValue(),
                    String.class, this, pc));
          break;
          
        case I_format:
          mWrapped.setFormat((String) 
                 ExpressionEvaluatorManager.evaluate("format",(String) entryCur.getValue(),
                    String.class, this, pc));
          break;
          
        case I_date:
          mWrapped.setDate((String) 
                 ExpressionEvaluatorManager.evaluate("date",(String) entryCur.getValue(),
                    String.class, this, pc));
          break;
          
        case I_number:
          mWrapped.setNumber((String) 
                 ExpressionEvaluatorManager.evaluate("number",(String) entryCur.getValue(),
                    String.class, this, pc));
          break;
          
        case I_currency:
          mWrapped.setCurrency((String) 
                 ExpressionEvaluatorManager.evaluate("currency",(String) entryCur.getValue(),
                    String.class, this, pc));
          break;
          
        case I_valueishtml:
          mWrapped.setValueishtml((Boolean) 
                 ExpressionEvaluatorManager.evaluate("valueishtml",(String) entryCur.getValue(),
                    Boolean.class, this, pc));
          break;
        
        case I_mindate:
          mWrapped.setMindate((String) 
                 ExpressionEvaluatorManager.evaluate("mindate",(String) entryCur.getValue(),
                    String.class, this, pc));
          break;
          
        case I_maxdate:
          mWrapped.setMaxdate((String) 
                 ExpressionEvaluatorManager.evaluate("maxdate",(String) entryCur.getValue(),
                    String.class, this, pc));
          break;
        
        case I_nullable:
          mWrapped.setNullable((Boolean) 
                 ExpressionEvaluatorManager.evaluate("nullable",(String) entryCur.getValue(),
                    Boolean.class, this, pc));
          break;
          
        case I_locale:
          // Evaluated as Object so an expression can yield a locale object as well as a string.
          mWrapped.setLocale((Object) 
                 ExpressionEvaluatorManager.evaluate("locale",(String) entryCur.getValue(),
                    Object.class, this, pc));
          break;
          
        case I_symbol:
          mWrapped.setSymbol((String) 
                 ExpressionEvaluatorManager.evaluate("symbol",(String) entryCur.getValue(),
                    String.class, this, pc));
          break;
        
        case I_euro:
          mWrapped.setEuro((String) 
                 ExpressionEvaluatorManager.evaluate("euro",(String) entryCur.getValue(),
                    String.class, this, pc));
          break;
        
        case I_currencyConversion:
          mWrapped.setCurrencyConversion((String) 
                 ExpressionEvaluatorManager.evaluate("currencyConversion",(String) entryCur.getValue(),
                    String.class, this, pc));
          break;
          
        case I_required:
          mWrapped.setRequired((Boolean) 
                 ExpressionEvaluatorManager.evaluate("required",(String) entryCur.getValue(),
                    Boolean.class, this, pc));
          break;
        
        case I_reverse:
          mWrapped.setReverse((Boolean) 
                 ExpressionEvaluatorManager.evaluate("reverse",(String) entryCur.getValue(),
                    Boolean.class, this, pc));
          break;
          
        case I_numcharsunmasked:
          mWrapped.setNumcharsunmasked((String) 
                 ExpressionEvaluatorManager.evaluate("numcharsunmasked",(String) entryCur.getValue(),
                    String.class, this, pc));
          break;
          
        case I_maskcharacter:
          mWrapped.setMaskcharacter((String) 
                 ExpressionEvaluatorManager.evaluate("maskcharacter",(String) entryCur.getValue(),
                    String.class, this, pc));
          break;
        
        case I_converterattributes:
          mWrapped.setConverterattributes((String) 
                 ExpressionEvaluatorManager.evaluate("converterattributes",(String) entryCur.getValue(),
                    String.class, this, pc));
          break;
      } // switch
    } // for
  } // end evaluateExpressions

  /**
   * Ids are only map keys and switch labels; each must be unique within this class but need not be
   * contiguous.
   */
  private final static int I_name = 0;
  private final static int I_value = 1;
  private final static int I_beanvalue = 2;
  private final static int I_paramvalue = 3;
  private final static int I_bean = 4;
  private final static int I_priority = 5;
  private final static int I_converter = 6;
  private final static int I_groupingsize = 7;
  private final static int I_format = 8;
  private final static int I_date = 9;
  private final static int I_number = 10;
  private final static int I_currency = 11;
  private final static int I_valueishtml = 12;
  private final static int I_mindate = 13;
  private final static int I_maxdate = 14;
  private final static int I_nullable = 15;
  private final static int I_locale = 16;
  private final static int I_symbol = 17;
  private final static int I_euro = 18;
  private final static int I_currencyConversion = 19;
  private final static int I_required = 20;
  private final static int I_reverse = 21;
  private final static int I_numcharsunmasked = 22;
  private final static int I_maskcharacter = 23;
  private final static int I_converterattributes = 24;
  
  private static final long serialVersionUID = 1L;
}
