package atg.taglib.dspjsp.elwrap;

import org.apache.taglibs.standard.lang.support.ExpressionEvaluatorManager;
import atg.core.util.NumberTable;
import atg.taglib.dspjsp.TransactionStatusTag;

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
public class TransactionStatusTagWrapper
  implements Tag
{

  //-------------------------------------
  //  Members

  //-------------------------------------
  /**
   * the wrapped tag
   */
  protected TransactionStatusTag mWrapped = _createWrapped();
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
  protected TransactionStatusTag
  _createWrapped ()
  {
    return new TransactionStatusTag ();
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
    // The var attribute is evaluated against the page context just before the wrapped tag starts.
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
    initWrapper ();
    // initWrapper leaves the wrapped tag alone, so its own release does the reset of wrapped
    // state.
    mWrapped.release ();
	}

//-------------------------------------
  /**
   * legacy tag interface
   */
  public void
  setPageContext (PageContext pPageContext)
  {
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
  //  TransactionStatusTag Interface

  //-------------------------------------
  public void
  setVar (String pValue)
  {
    if (mIdToValue == null) mIdToValue = new HashMap ();
    // Key 0 must match the single case in evaluateExpressions; a repeated setVar before doStartTag
    // keeps only the last value.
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
    // Null means no setter that defers evaluation was called since construction or the last
    // release.
    if (mIdToValue == null)
    {
      //no expression-laden attributes, so we're done already
      return;
    }
    Iterator iterEntries = mIdToValue.entrySet ().iterator ();
    while (iterEntries.hasNext ())
    {
      Map.Entry entryCur = (Map.Entry) iterEntries.next ();
      int idCur = ((Integer) entryCur.getKey ()).intValue ();
      switch (idCur)
      {
      // Only key 0 is handled; the id and scope attributes bypass this map and are set directly.
      case 0: mWrapped.setVar ((String)ExpressionEvaluatorManager.evaluate ("var", (String) entryCur.getValue (), String.class, this, pc)); break;
      }
    }
  }


} // end class
