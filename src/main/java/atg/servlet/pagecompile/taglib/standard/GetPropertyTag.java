/*
 * Prints one property of a named bean to the page output. doStartTag finds the bean, looking only
 * in the chosen scope when a scope is set and otherwise using PageContext.findAttribute across all
 * scopes. It then gets that class's BeanProperties from the shared BeanInfos cache, looks up the
 * property by name, and calls its getter. The value's toString() is written, or the text "null"
 * for a null value. The set flags track which setters have been called, and release resets them
 * with the fields so a pooled tag instance starts clean. The tag has no body of its own, and
 * doEndTag lets the page continue.
 */
package atg.servlet.pagecompile.taglib.standard;

import java.io.IOException;
import java.text.MessageFormat;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;

//-----------------------------------------------------------------------------
// Class GetPropertyTag
//-----------------------------------------------------------------------------
/**
 * This class writes the value of a bean property to the page.
 */

public class GetPropertyTag extends TagImpl {
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/servlet/pagecompile/taglib/standard/GetPropertyTag.java#2 $$Change: 878943 $";

  //---------------------------------------
  // member variables

  /**
   * The name of the bean
   */
  boolean mNameSet = false;

  public String
    getName ()
    { return mName; }
  public void
    setName (String pName)
    {
      // The flag is set even when pName is null, so it shows the setter was called, not that a
      // name exists.
      mName = pName; mNameSet = true;
    }
  String
    mName;

  //---------------------------------------

  boolean mPropertySet = false;

  /**
   * The name of the property to read
   */

  public String
    getProperty ()
    { return mProperty; }
  public void
    setProperty (String pProperty)
    {
      // Same pattern as the name: the flag records the call, whatever the value.
      mProperty = pProperty; mPropertySet = true;
    }            
  String
    mProperty;

  //-------------------------------------
  // jsp init and destroy methods
  //-------------------------------------

  /**
   * Tag release method
   */
  
  public void release()
    {
      // The parent's state is cleared before this tag's own fields.
      super.release();

      mName          = null;
      mNameSet       = false;
      mProperty      = null; 
      mPropertySet   = false;
    } // release

  //-------------------------------------
  // tag methods
  //-------------------------------------

  public int doEndTag () throws JspException
    {
      return EVAL_PAGE;
    } // doEndTag

  //---------------------------------------

  /**
   * Looks up the bean, reads the property and prints its value.
   */

  public int doStartTag () throws JspException
    {
      // The scope type is read even when no scope was set, because it also feeds the scope name
      // used in error messages.
      int scope = getScopeType ();
      Object obj;

      // An explicit scope searches only that scope; otherwise findAttribute checks page, request,
      // session and application in turn and takes the first match.
      if (isScopeSet())
        obj = mPageContext.getAttribute(getName(), scope);
      else
        obj = mPageContext.findAttribute(getName());

      if (obj == null)
        {
          throw new JspException(MessageFormat.format(Constants.GETPROPERTY_NO_SUCH_BEAN, 
                                                      new Object[] {
                                                        "" + getName (),
                                                        "" + getScopeName (scope)
                                                      }));
        } // if

      // Uses the bean's runtime class, so properties that only a subclass declares can be found
      // too.
      Class cl = obj.getClass();
      BeanProperties bps = BeanInfos.BEAN_INFOS.getBeanProperties(cl);
      // BeanProperties returns null for an unknown name, which gets its own error below.
      BeanProperty bp = bps.getBeanProperty (getProperty ());

      if (bp == null)
        {
          throw new JspException(MessageFormat.format(Constants.GETPROPERTY_NO_SUCH_PROPERTY, 
                                                      new Object[] {
                                                        "" + getProperty (),
                                                        "" + getName (),
                                                        "" + getScopeName (scope)
                                                      }));
        } // if

      Object val = bp.getPropertyValue (getName (),
                                        getScopeName (scope),
                                        obj);

      JspWriter out = getPageContext ().getOut ();
      // A null property value prints as the text "null" instead of printing nothing.
      String valStr = val == null ? "null" : val.toString ();

      try
        {
          out.print (valStr);
        } // try
      catch (IOException exc)
        {
          throw new JspException(MessageFormat.format(Constants.GETPROPERTY_IOEXCEPTION, 
                                                      new Object[] {
                                                        "" + valStr,
                                                        "" + getProperty (),
                                                        "" + getName (),
                                                        "" + getScopeName (scope),
                                                        "" + exc
                                                      }));
        } // catch

      // Everything is done in doStartTag, so any tag body is skipped.
      return SKIP_BODY;
    } // doStartTag

  //---------------------------------------
} // GetPropertyTag
