/*
 * Stands in for a ValueOfTag as a JSP Tag and adds expression language evaluation to its
 * attributes, passing the remaining Tag calls straight through to the wrapped tag. Each
 * String-valued attribute setter only stores the raw text in mIdToValue under a fixed integer id,
 * from 0 for bean to 20 for converterattributes. At doStartTag, evaluateExpressions evaluates each
 * stored text against the page context saved by setPageContext and hands the typed result to the
 * matching setter on the wrapped tag. The value, valueishtml, nullable, locale and reverse setters
 * accept already-built objects, which skip storage and go directly to the wrapped tag. release
 * clears the stored texts and the page context, then releases the wrapped tag.
 */
package atg.taglib.dspjsp.elwrap;

import org.apache.taglibs.standard.lang.support.ExpressionEvaluatorManager;
import atg.core.util.NumberTable;
import atg.taglib.dspjsp.ValueOfTag;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.Tag;

/**
 *
 *  This class provides support for expression language evaluation
 *  for tag attribute values.
 *
 *  This wrapper is a simple extension.
 *  Members that begin with "_" are "protected" 
 *  and are used to facilitate extensibility of this class.
 *  Member variables are not "private" particularly to facilitate 
 *  extensibility as well.
 */
public class ValueOfTagWrapper
  implements Tag
{

  //-------------------------------------
  //  Members

  //-------------------------------------
  /**
   * the wrapped tag
   */
  protected ValueOfTag mWrapped = _createWrapped();
  //-------------------------------------
  /**
   * the page context associated with this tag
   */
  transient PageContext mPageContext_;
  //-------------------------------------
  /**
   * We need a way to remember the original values for tag attributes
   * which may have "${" string in them so we can do their 
   * Expression Language evaluation (or not do their EL evaluation, as the case may be).
   * This stores the raw un-evaluated input value of the tag attribute
   * called out by the Integer key.
   */
  HashMap mIdToValue;

  //-------------------------------------
  private static final long serialVersionUID = 1L;

  //-------------------------------------
  //  Protected methods

  //-------------------------------------
  /**
   * Create and return the wrapped object.
   * This implementation is extended to allow derived
   * classes to substitute a different (extended) 
   * wrapped object type.
   */
  protected ValueOfTag
  _createWrapped ()
  {
    // Called from the mWrapped field initializer while the wrapper is being constructed, so an
    // override runs before any fields declared in a subclass have been initialized and must not
    // depend on them.
    return new ValueOfTag ();
  }

  //-------------------------------------
  //  Public methods

  //-------------------------------------
  //  Tag Interface

  //-------------------------------------
  /**
   * legacy tag interface
   */
  public int
  doEndTag ()
    throws JspException
  {
    // Attributes were already evaluated and pushed at doStartTag, so the end of the tag only needs
    // to delegate.
    return mWrapped.doEndTag ();
  }

  //-------------------------------------
  /**
   * legacy tag interface
   */
  public int
  doStartTag ()
    throws JspException
  {
    // Evaluation must come first so the wrapped tag starts with resolved attribute values rather
    // than raw expression text.
    evaluateExpressions ();
    return mWrapped.doStartTag ();
  }

  //-------------------------------------
  /**
   * legacy tag interface
   */
  public Tag
  getParent ()
  {
    return mWrapped.getParent ();
  }

  //-------------------------------------
  /**
   * legacy tag interface
   */
  public void
  release ()
  {
    // The wrapper's own state is reset here, and the wrapped tag's release is left to reset the
    // wrapped tag's attributes.
    initWrapper ();
    mWrapped.release ();
	}

//-------------------------------------
  /**
   * legacy tag interface
   */
  public void
  setPageContext (PageContext pPageContext)
  {
    // The context is kept because evaluateExpressions resolves every stored expression against it,
    // so this call has to happen before doStartTag.
    mPageContext_ = pPageContext;
    mWrapped.setPageContext (pPageContext);
  }

  //-------------------------------------
  /**
   * legacy tag interface
   */
  public void
  setParent (Tag pParent)
  {
    // The parent is held only by the wrapped tag, and getParent reads it back from there.
    mWrapped.setParent (pParent);
	}

  //-------------------------------------
  //  ValueOfTag Interface

  //-------------------------------------
  public void
  setBean (String pValue)
  {
    // The map is created lazily on the first stored attribute, so it stays null when no attribute
    // needs evaluation and evaluateExpressions can return at once. Id 0 has to match case 0 in
    // evaluateExpressions.
    if (mIdToValue == null) mIdToValue = new HashMap ();
    mIdToValue.put (NumberTable.getInteger (0), pValue);
  }
  
  //-------------------------------------
  public void
  setParam (String pValue)
  {
    if (mIdToValue == null) mIdToValue = new HashMap ();
    mIdToValue.put (NumberTable.getInteger (1), pValue);
  }
  
  //-------------------------------------
  public void
  setValue (Object pValue)
  {
    // A non-String value is already a finished object, so it needs no evaluation and is handed
    // over directly without touching the map.
    if (!(pValue instanceof String))
    {
      mWrapped.setValue (pValue);
      return;
    }
    if (mIdToValue == null) mIdToValue = new HashMap ();
    // A String value is kept under id 2 and later evaluated with Object as the expected type, so
    // an expression can still yield a non-String object.
    mIdToValue.put (NumberTable.getInteger (2), pValue);
  }
  
  //-------------------------------------
  public void
  setConverter (String pValue)
  {
    if (mIdToValue == null) mIdToValue = new HashMap ();
    mIdToValue.put (NumberTable.getInteger (3), pValue);
  }
  
  //-------------------------------------
  public void
  setGroupingsize (String pValue)
  {
    if (mIdToValue == null) mIdToValue = new HashMap ();
    mIdToValue.put (NumberTable.getInteger (4), pValue);
  }
  
  //-------------------------------------
  public void
  setFormat (String pValue)
  {
    if (mIdToValue == null) mIdToValue = new HashMap ();
    mIdToValue.put (NumberTable.getInteger (5), pValue);
  }
  
  //-------------------------------------
  public void
  setDate (String pValue)
  {
    if (mIdToValue == null) mIdToValue = new HashMap ();
    mIdToValue.put (NumberTable.getInteger (6), pValue);
  }
  
  //-------------------------------------
  public void
  setNumber (String pValue)
  {
    if (mIdToValue == null) mIdToValue = new HashMap ();
    mIdToValue.put (NumberTable.getInteger (7), pValue);
  }
  
  //-------------------------------------
  public void
  setCurrency (String pValue)
  {
    if (mIdToValue == null) mIdToValue = new HashMap ();
    mIdToValue.put (NumberTable.getInteger (8), pValue);
  }
  
  //-------------------------------------
  public void
  setValueishtml (Object pValue)
    throws JspException
  {
    if (!(pValue instanceof String))
    {
      // A non-String object is converted to a Boolean by the evaluator's coercion before the
      // wrapped setter sees it. A Boolean such as Boolean.TRUE passes through unchanged.
      Boolean temp = (Boolean)ExpressionEvaluatorManager.coerce (pValue, Boolean.class);
      mWrapped.setValueishtml (temp);
      return;
    }
    if (mIdToValue == null) mIdToValue = new HashMap ();
    // Raw text is held under id 9 and resolved with Boolean as the expected type at doStartTag.
    mIdToValue.put (NumberTable.getInteger (9), pValue);
  }
  
  //-------------------------------------
  public void
  setMindate (String pValue)
  {
    if (mIdToValue == null) mIdToValue = new HashMap ();
    mIdToValue.put (NumberTable.getInteger (10), pValue);
  }
  
  //-------------------------------------
  public void
  setMaxdate (String pValue)
  {
    if (mIdToValue == null) mIdToValue = new HashMap ();
    mIdToValue.put (NumberTable.getInteger (11), pValue);
  }
  
  //-------------------------------------
  public void
  setNullable (Object pValue)
    throws JspException
  {
    if (!(pValue instanceof String))
    {
      // Same coercion path as valueishtml, used for the nullable flag.
      Boolean temp = (Boolean)ExpressionEvaluatorManager.coerce (pValue, Boolean.class);
      mWrapped.setNullable (temp);
      return;
    }
    if (mIdToValue == null) mIdToValue = new HashMap ();
    mIdToValue.put (NumberTable.getInteger (12), pValue);
  }
  
  //-------------------------------------
  public void
  setLocale (Object pValue)
  {
    if (!(pValue instanceof String))
    {
      // A non-String locale object is forwarded as is, with no coercion, because the wrapped
      // setter takes an Object.
      mWrapped.setLocale (pValue);
      return;
    }
    if (mIdToValue == null) mIdToValue = new HashMap ();
    mIdToValue.put (NumberTable.getInteger (13), pValue);
  }
  
  //-------------------------------------
  public void
  setSymbol (String pValue)
  {
    if (mIdToValue == null) mIdToValue = new HashMap ();
    mIdToValue.put (NumberTable.getInteger (14), pValue);
  }
  
  //-------------------------------------
  public void
  setEuro (String pValue)
  {
    if (mIdToValue == null) mIdToValue = new HashMap ();
    mIdToValue.put (NumberTable.getInteger (15), pValue);
  }
  
  //-------------------------------------
  public void
  setCurrencyConversion (String pValue)
  {
    if (mIdToValue == null) mIdToValue = new HashMap ();
    mIdToValue.put (NumberTable.getInteger (16), pValue);
  }
  
  //-------------------------------------
  public void
  setReverse (Object pValue)
    throws JspException
  {
    if (!(pValue instanceof String))
    {
      // Same Boolean coercion path as valueishtml and nullable, used for the reverse flag.
      Boolean temp = (Boolean)ExpressionEvaluatorManager.coerce (pValue, Boolean.class);
      mWrapped.setReverse (temp);
      return;
    }
    if (mIdToValue == null) mIdToValue = new HashMap ();
    mIdToValue.put (NumberTable.getInteger (17), pValue);
  }
  
  //-------------------------------------
  public void
  setNumcharsunmasked (String pValue)
  {
    if (mIdToValue == null) mIdToValue = new HashMap ();
    mIdToValue.put (NumberTable.getInteger (18), pValue);
  }
  
  //-------------------------------------
  public void
  setMaskcharacter (String pValue)
  {
    if (mIdToValue == null) mIdToValue = new HashMap ();
    mIdToValue.put (NumberTable.getInteger (19), pValue);
  }
  
  //-------------------------------------
  public void
  setConverterattributes (String pValue)
  {
    if (mIdToValue == null) mIdToValue = new HashMap ();
    // Id 20 is the highest id, and each id from 0 to 20 appears once in the switch in
    // evaluateExpressions.
    mIdToValue.put (NumberTable.getInteger (20), pValue);
  }
  
  //-------------------------------------
  //  Expression evaluation support

  //-------------------------------------
  /**
   * Called by the "release" method.  It resets 
   * the wrapper to its "as if just constructed" state.
   * Thus, it does not need to reset wrapped.
   */
  private void
  initWrapper ()
  {
    mPageContext_ = null;
    // After this reset a following doStartTag evaluates nothing until setters store new texts.
    // Evaluation itself leaves the map in place, so without a release a second doStartTag
    // evaluates the same texts again.
    mIdToValue = null;
  }
  
  //-------------------------------------
  private void
  evaluateExpressions ()
    throws JspException
  {
    // The context saved by setPageContext is the one every expression in this pass is evaluated
    // against.
    PageContext pc = mPageContext_;
    if (mIdToValue == null)
    {
      //no expression-laden attributes, so we're done already
      return;
    }
    // HashMap iteration order is unspecified, so the wrapped tag's setters are called in no fixed
    // order. Each attribute is set independently, and nothing here relies on an order.
    Iterator iterEntries = mIdToValue.entrySet ().iterator ();
    while (iterEntries.hasNext ())
    {
      Map.Entry entryCur = (Map.Entry) iterEntries.next ();
      // Keys are the Integer values stored by the setters. An id without a matching case falls
      // through the switch and is ignored.
      int idCur = ((Integer) entryCur.getKey ()).intValue ();
      switch (idCur)
      {
      // Each String-typed attribute is evaluated with String as the expected type, named by its
      // tag attribute name, and the result is cast before it is set. For example, the text stored
      // by setBean under id 0 reaches mWrapped.setBean as a String.
      case 0: mWrapped.setBean ((String)ExpressionEvaluatorManager.evaluate ("bean", (String) entryCur.getValue (), String.class, this, pc)); break;
      case 1: mWrapped.setParam ((String)ExpressionEvaluatorManager.evaluate ("param", (String) entryCur.getValue (), String.class, this, pc)); break;
      // Object is the expected type here, so the evaluated result keeps whatever type the
      // expression produces.
      case 2: mWrapped.setValue (ExpressionEvaluatorManager.evaluate ("value", (String) entryCur.getValue (), Object.class, this, pc)); break;
      case 3: mWrapped.setConverter ((String)ExpressionEvaluatorManager.evaluate ("converter", (String) entryCur.getValue (), String.class, this, pc)); break;
      case 4: mWrapped.setGroupingsize ((String)ExpressionEvaluatorManager.evaluate ("groupingsize", (String) entryCur.getValue (), String.class, this, pc)); break;
      case 5: mWrapped.setFormat ((String)ExpressionEvaluatorManager.evaluate ("format", (String) entryCur.getValue (), String.class, this, pc)); break;
      case 6: mWrapped.setDate ((String)ExpressionEvaluatorManager.evaluate ("date", (String) entryCur.getValue (), String.class, this, pc)); break;
      case 7: mWrapped.setNumber ((String)ExpressionEvaluatorManager.evaluate ("number", (String) entryCur.getValue (), String.class, this, pc)); break;
      case 8: mWrapped.setCurrency ((String)ExpressionEvaluatorManager.evaluate ("currency", (String) entryCur.getValue (), String.class, this, pc)); break;
      // Boolean is the expected type, so the evaluator converts the result before the cast to
      // Boolean.
      case 9: mWrapped.setValueishtml ((Boolean)ExpressionEvaluatorManager.evaluate ("valueishtml", (String) entryCur.getValue (), Boolean.class, this, pc)); break;
      case 10: mWrapped.setMindate ((String)ExpressionEvaluatorManager.evaluate ("mindate", (String) entryCur.getValue (), String.class, this, pc)); break;
      case 11: mWrapped.setMaxdate ((String)ExpressionEvaluatorManager.evaluate ("maxdate", (String) entryCur.getValue (), String.class, this, pc)); break;
      case 12: mWrapped.setNullable ((Boolean)ExpressionEvaluatorManager.evaluate ("nullable", (String) entryCur.getValue (), Boolean.class, this, pc)); break;
      // Like value, locale is evaluated with Object as the expected type and passed on without a
      // cast.
      case 13: mWrapped.setLocale (ExpressionEvaluatorManager.evaluate ("locale", (String) entryCur.getValue (), Object.class, this, pc)); break;
      case 14: mWrapped.setSymbol ((String)ExpressionEvaluatorManager.evaluate ("symbol", (String) entryCur.getValue (), String.class, this, pc)); break;
      case 15: mWrapped.setEuro ((String)ExpressionEvaluatorManager.evaluate ("euro", (String) entryCur.getValue (), String.class, this, pc)); break;
      case 16: mWrapped.setCurrencyConversion ((String)ExpressionEvaluatorManager.evaluate ("currencyConversion", (String) entryCur.getValue (), String.class, this, pc)); break;
      // The reverse text is resolved with Boolean as the expected type, matching the coercion used
      // in setReverse for non-String input.
      case 17: mWrapped.setReverse ((Boolean)ExpressionEvaluatorManager.evaluate ("reverse", (String) entryCur.getValue (), Boolean.class, this, pc)); break;
      case 18: mWrapped.setNumcharsunmasked ((String)ExpressionEvaluatorManager.evaluate ("numcharsunmasked", (String) entryCur.getValue (), String.class, this, pc)); break;
      case 19: mWrapped.setMaskcharacter ((String)ExpressionEvaluatorManager.evaluate ("maskcharacter", (String) entryCur.getValue (), String.class, this, pc)); break;
      case 20: mWrapped.setConverterattributes ((String)ExpressionEvaluatorManager.evaluate ("converterattributes", (String) entryCur.getValue (), String.class, this, pc)); break;
      }
    }
  }


} // end class
