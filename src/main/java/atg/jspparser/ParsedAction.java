package atg.jspparser;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
* This class represents a JSP action tag, for example 
* <code>&lt;jsp:getProperty&gt;</code>.
*
*/
public class ParsedAction extends ParsedElement 
{
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/jspparser/ParsedAction.java#2 $$Change: 878943 $";


  /**
   * The prefix in the action name, for example it is
   * <code>jsp</code> for <code>&lt;jsp:getProperty&gt;</code>.
   */
  String mPrefix;

  /**
   * The name in the action name, for example it is
   * <code>getProperty</code> for <code>&lt;jsp:getProperty&gt;</code>.
   */
  String mName;

  /**
   * If true, then this is an empty tag, for example 
   * <code>&lt;jsp:include/&gt;</code>.  Otherwise it is an open tag,
   * for example <code>&lt;jsp:useBean&gt;</code>.
   */
  boolean mEndTag;

  /**
   * A list of attributes of the action tag.  For example
   * <code>&lt;jsp:getProperty property="x" name="y"&gt;</code>
   * has a list of 2 attributes, <code>property="x"</code> and 
   * <code>name="y"</code>.
   */
  List mAttributes;


  /**
   * Return the prefix in the action tag.  For example it returns
   * "jsp" for "<jsp:getProperty>".
   */
  public String getPrefix ()
  {
    return mPrefix;
  }


  /**
   * Return the name in the action tag.  For example it returns
   * "getProperty" for "<jsp:getProperty>".
   */
  public String getName ()
  {
    return mName;
  }


  /**
   * Return the qualified name, ie. the prefix, a colon, and then the
   * name.  For example it returns "jsp:getProperty" for
   * "<jsp:getProperty>".
   */
  public String getQName ()
  {
    return mPrefix + ":" + mName;
  }


  /**
   * If true, then this is an empty tag, for example <code>
   * &lt;jsp:getProperty/&gt;</code>.  Otherwise it is an open tag, 
   * for example <code>&lt;jsp:useBean&gt;</code>.
   */
  public boolean isEndTag ()
  {
    return mEndTag;
  }


  /**
   * A shared empty, unmodifiable list, so mAttributes is never null and callers need no null
   * check.
   */
  static final List sNoAttributes = 
    Collections.unmodifiableList(new ArrayList(0));


  /**
   * Construct a ParsedAction.
   */
  ParsedAction (String pPrefix, 
                String pName, 
                ArrayList pAttributes,
                boolean pEndTag, 
                LocationRange pRange)
  {
    super(pRange);
    mPrefix = pPrefix;
    mName = pName;
    // Wraps the caller's list without copying, so later changes to pAttributes show through this
    // view.
    mAttributes = 
      pAttributes == null ? sNoAttributes : 
      Collections.unmodifiableList(pAttributes);
    mEndTag = pEndTag;
  }


  /**
   * Return the number of attributes in the action tag.  For example 
   * <code>&lt;jsp:getProperty property="x" name="y"&gt;</code> returns
   * 2.
   */
  public int getAttributeCount ()
  {
    return mAttributes.size();
  }


  /**
   * Return the n'th attribute in the action tag.  For example 
   * <code>&lt;jsp:getProperty property="x" name="y"&gt;</code> returns
   * <code>property="x"</code> for <code>pAttributeNumber</code> 0.
   */
  public ParsedAttribute getAttribute (int pAttributeNumber)
  {
    // Out-of-range indexes give null instead of an exception.
    if (pAttributeNumber < 0 || pAttributeNumber >= getAttributeCount())
      return null;
    else 
      return (ParsedAttribute) mAttributes.get(pAttributeNumber);
  }


  /**
   * Get an attribute of the given name from this action.
   */
  public ParsedAttribute getAttribute (String pAttributeName)
  {
    for (int i = 0; i < mAttributes.size(); i++) {
      ParsedAttribute attr = (ParsedAttribute) mAttributes.get(i);

      // Attributes with a null name are skipped; the first match wins when names repeat.
      if (attr.getName() != null && attr.getName().equals(pAttributeName))
        return attr;
    }

    return null;
  }


  /**
   * Returns a String representation of the parsed action.
   */
  @Override
  public String toString ()
  {
    StringBuffer buf = new StringBuffer();
    
    buf.append("(action:  " + mRange + "  prefix: \"" + getPrefix() + "\"" +
               "  name: \"" + getName() + "\"");
      
    if (isEndTag()) {
      buf.append("  endTag");
    }
      
    if (mAttributes.size() > 0) {
      buf.append("  attributes: [");
      
      for (int i = 0; i < getAttributeCount(); i++) {
        ParsedAttribute attr = getAttribute(i);
        // Commas go between attributes.
        if (i > 0) buf.append(",");
        buf.append(attr);
      }

      buf.append("]");
    }

    buf.append(")");

    return buf.toString();
  }



  /**
   * An action prints itself in jsp syntax.
   */
  @Override
  public void printJsp (PrintStream out)
  {
    out.print("<" + getPrefix() + ":" + getName());

    for (int i = 0; i < getAttributeCount(); i++) {
      ParsedAttribute attr = getAttribute(i);
      attr.printJsp(out);
    }

    // mEndTag means a self-closing empty tag, not a closing tag; otherwise only the open tag is
    // printed here.
    if (isEndTag()) out.print("/>"); else out.print(">");
  }
  

  /**
   * An action prints itself in xml jsp syntax.
   */
  @Override
  public void printXmlJsp (XmlJspPrintWriter out, boolean pExpandIncludes)
  {
    // pExpandIncludes has no effect on an action.
    if (isEndTag()) {
      out.writeEmptyTag(getPrefix() + ":" + getName(),
                        mAttributes);
    }
    
    else {
      out.writeOpenTag(getPrefix() + ":" + getName(),
                       mAttributes);
    }
  }
}
