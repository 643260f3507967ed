package atg.taglib.dspjsp.elwrap;

import org.apache.taglibs.standard.lang.support.ExpressionEvaluatorManager;
import atg.core.util.NumberTable;
import atg.taglib.dspjsp.ToMapTag;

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
public class ToMapTagWrapper
  implements Tag
{

  //-------------------------------------
  //  Members

  //-------------------------------------
  /**
   * the wrapped tag
   */
  protected ToMapTag mWrapped = _createWrapped();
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
  protected ToMapTag
  _createWrapped ()
  {
    // Called from the mWrapped field initializer, so it runs before any subclass fields are
    // initialized; an override must not read its own fields here.
    return new ToMapTag ();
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
    // Deferred attributes are pushed into the wrapped tag only now, because the page context
    // needed for evaluation is set before doStartTag.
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
    // The wrapper state is cleared first so that, after release, a later doStartTag finds no stale
    // attributes to re-apply.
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
    // Kept because evaluateExpressions needs the page context; it is null again after release
    // until this is called.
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
    mWrapped.setParent (pParent);
	}

  //-------------------------------------
  //  ToMapTag Interface

  //-------------------------------------
  public void
  setVar (String pValue)
  {
    // The raw string is kept unevaluated until doStartTag; setting var again before then replaces
    // the earlier value under the same key.
    if (mIdToValue == null) mIdToValue = new HashMap ();
    mIdToValue.put (NumberTable.getInteger (0), pValue);
  }
  
  //-------------------------------------
  public void
  setId (String pValue)
  {
    //no expression language support needed in this attribute
    mWrapped.setId (pValue);
  }
  
  //-------------------------------------
  public void
  setScope (String pValue)
  {
    //no expression language support needed in this attribute
    mWrapped.setScope (pValue);
  }
  
  //-------------------------------------
  public void
  setBean (String pValue)
  {
    if (mIdToValue == null) mIdToValue = new HashMap ();
    mIdToValue.put (NumberTable.getInteger (3), pValue);
  }
  
  //-------------------------------------
  public void
  setParam (String pValue)
  {
    if (mIdToValue == null) mIdToValue = new HashMap ();
    mIdToValue.put (NumberTable.getInteger (4), pValue);
  }
  
  //-------------------------------------
  public void
  setValue (Object pValue)
  {
    // Non-String values, such as a runtime expression result, go straight to the wrapped tag and
    // skip evaluation; only strings are stored for later evaluation.
    if (!(pValue instanceof String))
    {
      mWrapped.setValue (pValue);
      return;
    }
    if (mIdToValue == null) mIdToValue = new HashMap ();
    mIdToValue.put (NumberTable.getInteger (5), pValue);
  }
  
  //-------------------------------------
  public void
  setRecursive (boolean pValue)
  {
    //no expression language support needed in this attribute
    mWrapped.setRecursive (pValue);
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
    mIdToValue = null;
  }
  
  //-------------------------------------
  private void
  evaluateExpressions ()
    throws JspException
  {
    PageContext pc = mPageContext_;
    if (mIdToValue == null)
    {
      //no expression-laden attributes, so we're done already
      return;
    }
    // HashMap iteration order is unspecified, so each attribute is set independently; the wrapped
    // setters must not depend on one another's order.
    Iterator iterEntries = mIdToValue.entrySet ().iterator ();
    while (iterEntries.hasNext ())
    {
      Map.Entry entryCur = (Map.Entry) iterEntries.next ();
      int idCur = ((Integer) entryCur.getKey ()).intValue ();
      switch (idCur)
      {
      // Keys 3, 4, 5 and 0 must match the keys used by setBean, setParam, setValue and setVar; a
      // stored key with no case here is silently ignored.
      case 3: mWrapped.setBean ((String)ExpressionEvaluatorManager.evaluate ("bean", (String) entryCur.getValue (), String.class, this, pc)); break;
      case 4: mWrapped.setParam ((String)ExpressionEvaluatorManager.evaluate ("param", (String) entryCur.getValue (), String.class, this, pc)); break;
      // The value attribute evaluates to Object, so an expression may yield any type, not only a
      // String.
      case 5: mWrapped.setValue (ExpressionEvaluatorManager.evaluate ("value", (String) entryCur.getValue (), Object.class, this, pc)); break;
      case 0: mWrapped.setVar ((String)ExpressionEvaluatorManager.evaluate ("var", (String) entryCur.getValue (), String.class, this, pc)); break;
      }
    }
  }


} // end class
