package atg.taglib.dspjsp.elwrap;

import atg.taglib.dspjsp.DeclareParamTag;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.Tag;

/**
  * This class wraps the atg.taglib.dspjsp.DeclareParamTag class. It
  * delays the evaluation of expressions until doStartTag.
  **/
public class DeclareParamTagWrapper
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
  protected DeclareParamTag mWrapped = _createWrapped();

  /**
    * Allow access to the page context.
    *
    * @beaninfo PUBLIC: no
    */
  transient PageContext mPageContext_;
  
  /**
    * The map of the values of attributes that take expressions.
    * The keys are instances of Integer. No attribute of this tag
    * uses it.
    **/
  HashMap mIdToValue;

  //---------------------------------------------------------------------------
  // property: WrappedTag
  //---------------------------------------------------------------------------

  /**
    * Creates the object to be wrapped. Default implementation creates
    * a new instance of the DeclareParamTag class.
    **/
  protected DeclareParamTag _createWrapped()
  {
    // Created once per wrapper at field initialization and kept across release.
    return new DeclareParamTag ();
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
    // The map is never filled by this class's setters, so this call returns at once. The order is
    // kept to match the other wrappers.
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
    // Resets only the wrapper's own fields. The wrapped tag's attribute values are handled by its
    // own release.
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
    // Stored so evaluateExpressions has a context. The wrapped tag receives the same context.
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
  // property: name
  //---------------------------------------------------------------------------

  /**
    * Delegate to the wrapped tag.
    **/
  public void setName (String pValue) {
    // Every attribute of this tag goes straight to the wrapped tag with no deferred evaluation, so
    // a String here is used literally.
    mWrapped.setName(pValue);
  }
    
  //---------------------------------------------------------------------------
  // property: description
  //---------------------------------------------------------------------------

  /**
    * Delegate to the wrapped tag.
    **/
  public void setDescription (String pValue) {
    mWrapped.setDescription(pValue);
  }
    
  //---------------------------------------------------------------------------
  // property: value
  //---------------------------------------------------------------------------

  /**
    * Delegate to the wrapped tag.
    **/
  public void setValue (String pValue) {
    mWrapped.setValue(pValue);
  }
    
  //---------------------------------------------------------------------------
  // property: iclass
  //---------------------------------------------------------------------------

  /**
    * Delegate to the wrapped tag.
    **/
  public void setIclass (String pValue) {
    mWrapped.setIclass(pValue);
  }
    
  //===========================================================================
  // private implementation
  //===========================================================================

  //---------------------------------------------------------------------------
  // method: initWrapper
  //---------------------------------------------------------------------------

  private void initWrapper ()
  {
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
    // No setter in this class creates the map, so it is null unless a subclass fills it.
    if (mIdToValue == null) {
      return;
    }
    for (Iterator iterEntries = mIdToValue.entrySet().iterator();
         iterEntries.hasNext(); ) {
      Map.Entry entryCur = (Map.Entry) iterEntries.next();
      idCur = ((Integer) entryCur.getKey()).intValue();
      // No cases are handled, so any entry present is ignored.
      switch(idCur) {
        default:
      }
    }
  }
}
