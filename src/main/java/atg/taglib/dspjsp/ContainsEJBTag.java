/*
 * Tests a values object, inherited from the ContainsEJB base, by passing its contents to the
 * inherited isContains checks, and can publish the Boolean result under a variable in a chosen
 * scope. All the work happens in doStartTag, which never evaluates the body. release restores var
 * and scope so a reused instance starts from the defaults.
 */
package atg.taglib.dspjsp;

import java.util.Collection;
import java.util.Dictionary;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.TagData;
import javax.servlet.jsp.tagext.VariableInfo;

public class ContainsEJBTag extends ContainsEJB
{
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/templates/DAS/taglib/dspjspTaglib/1.0/todafsrc/atg/taglib/dspjsp/ContainsEJBTag.java#2 $$Change: 878943 $";


  String mVar;
  public String getVar() {return mVar;}
  public void setVar (String pVar) {mVar = pVar;}

  /**
   * id is an alias for var, so either attribute names the result variable.
   */
  public String getId() {return getVar();}
  public void setId (String pId) {setVar(pId);}

  /**
   * Defaults to page scope; setScope converts a scope name with Utils.getScopeFromString.
   */
  int mScope = PageContext.PAGE_SCOPE;
  public int getIntScope() {return mScope;}
  public void setScope (String pScope)
    {mScope = Utils.getScopeFromString (pScope);}
 
  //-------------------------------------
  // tag lifecycle:
  //-------------------------------------

  public int doStartTag ()
    throws JspException
  {
    Boolean boolResult = Boolean.FALSE;
    // Order matters: a Hashtable is both a Dictionary and a Map, so it takes this branch. For
    // dictionaries and maps both values and keys are searched, and a null or unlisted type leaves
    // the result FALSE.
    if (getValues() instanceof Dictionary) {
      Dictionary values = (Dictionary) getValues ();
      if (isContains (values.elements()) || 
          isContains (values.keys()))
          boolResult = Boolean.TRUE;
    }
    else if (getValues() instanceof Enumeration) {
      if (isContains ((Enumeration) getValues()))
        boolResult = Boolean.TRUE;
    }
    else if (getValues() instanceof Collection) {
      Collection values = (Collection) getValues ();
      if (isContains (values.iterator()))
        boolResult = Boolean.TRUE;
    }
    else if (getValues() instanceof Map) {
      Map values = (Map) getValues ();
      Set set = values.keySet ();
      Collection collection = values.values ();
      if (isContains (set.iterator()) || isContains (collection.iterator()))
          boolResult = Boolean.TRUE;
    }
    else if (getValues() instanceof Object[]) {
      if (isContains ((Object[]) getValues()))
          boolResult = Boolean.TRUE;
    }
    else if (getValues() instanceof Iterator) {
      if (isContains ((Iterator) getValues()))
          boolResult = Boolean.TRUE;
    }

    // Without var the result is computed and then discarded.
    if (getVar() != null)
      getPageContext().setAttribute (getVar(), boolResult, getIntScope());
    
    return SKIP_BODY;
  }

  public void release () {
    super.release ();
    mVar = null;
    mScope = PageContext.PAGE_SCOPE;
  }

  public static class TEI extends VarIdTEI
  {
    protected String getIdType(TagData pData)
    {
      return "java.lang.Boolean";
    }

    protected boolean isRequired(){
      return true;
    }

    protected String getTagName(){
      return "containsEJB";
    }

    protected int getVarScope(){
      return VariableInfo.AT_END;
    }
  }
}
