package atg.taglib.dspjsp.elwrap;

import org.apache.taglibs.standard.lang.support.ExpressionEvaluatorManager;
import atg.core.util.NumberTable;
import atg.taglib.dspjsp.UseRepositoryItemTag;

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
public class UseRepositoryItemTagWrapper
  implements Tag
{

  //-------------------------------------
  //  Members

  //-------------------------------------
  /**
   * the wrapped tag
   */
  protected UseRepositoryItemTag mWrapped = _createWrapped();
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
  protected UseRepositoryItemTag
  _createWrapped ()
  {
    return new UseRepositoryItemTag ();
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
    // All three repository attributes are set on the wrapped tag just before it starts, in no
    // fixed order.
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
    mWrapped.release ();
	}

//-------------------------------------
  /**
   * legacy tag interface
   */
  public void
  setPageContext (PageContext pPageContext)
  {
    // The stored context is the one every deferred expression is evaluated against in doStartTag.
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
  //  UseRepositoryItemTag Interface

  //-------------------------------------
  public void
  setId (String pValue)
  {
    //no expression language support needed in this attribute
    mWrapped.setId (pValue);
  }
  
  //-------------------------------------
  public void
  setRepository (String pValue)
  {
    if (mIdToValue == null) mIdToValue = new HashMap ();
    // Keys 1, 2 and 3 pair with the cases in evaluateExpressions; changing one without the other
    // drops that attribute.
    mIdToValue.put (NumberTable.getInteger (1), pValue);
  }
  
  //-------------------------------------
  public void
  setItemDescriptor (String pValue)
  {
    if (mIdToValue == null) mIdToValue = new HashMap ();
    mIdToValue.put (NumberTable.getInteger (2), pValue);
  }
  
  //-------------------------------------
  public void
  setRepositoryId (String pValue)
  {
    if (mIdToValue == null) mIdToValue = new HashMap ();
    mIdToValue.put (NumberTable.getInteger (3), pValue);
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
    // Clearing the map means attributes from an earlier use are never re-applied after release.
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
    // HashMap order is unspecified, so repository, itemDescriptor and repositoryId may reach the
    // wrapped tag in any order.
    Iterator iterEntries = mIdToValue.entrySet ().iterator ();
    while (iterEntries.hasNext ())
    {
      Map.Entry entryCur = (Map.Entry) iterEntries.next ();
      int idCur = ((Integer) entryCur.getKey ()).intValue ();
      switch (idCur)
      {
      // Each raw string is evaluated as a String; the cast relies on the String.class target type
      // passed to evaluate.
      case 1: mWrapped.setRepository ((String)ExpressionEvaluatorManager.evaluate ("repository", (String) entryCur.getValue (), String.class, this, pc)); break;
      case 2: mWrapped.setItemDescriptor ((String)ExpressionEvaluatorManager.evaluate ("itemDescriptor", (String) entryCur.getValue (), String.class, this, pc)); break;
      case 3: mWrapped.setRepositoryId ((String)ExpressionEvaluatorManager.evaluate ("repositoryId", (String) entryCur.getValue (), String.class, this, pc)); break;
      }
    }
  }


} // end class
