package atg.servlet.pagecompile.taglib.test;

import javax.servlet.jsp.tagext.TagData;
import javax.servlet.jsp.tagext.TagExtraInfo;
import javax.servlet.jsp.tagext.VariableInfo;

/**
 * This tag-extra-info defines the variables introduced by
 * a <tt>&lt;ForEachTag/&gt;&lt;/ForEachTag&gt;</tt> set of tags.
 *
 * The variables introduced:
 * <ul>
 * <li>element: the default object var that we set
 * <li>index: another defined variable is an integer (starting from 0)
 *  and incrementing for each iteration. It always has this name.
 * <li>key: another defined variable for dictionaries is the current key of
 * the dictionary. It always has this name.
 * <li>(id): if an id is specified, the element variable takes that name
 *  instead of element.
 * </ul>
 **/

public class ForEachTEI extends TagExtraInfo 
{

  //-------------------------------------
  /**
   * CLASS_VERSION identifies the version of this class.
   **/

  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/servlet/pagecompile/taglib/test/ForEachTEI.java#2 $$Change: 878943 $";

 // variable names & scopes are final static
static final VariableInfo sVarInfoIndex = new VariableInfo("index",
                                                           "java.lang.Integer",
                                                           true, VariableInfo.NESTED);

/**
 * Shared across calls because VariableInfo entries that never vary by tag usage need not be
 * rebuilt.
 */
static final VariableInfo sVarInfoElement = new VariableInfo("element",
                                                           "java.lang.Object",
                                                           true, VariableInfo.NESTED);

static final VariableInfo sVarInfoKey = new VariableInfo("key",
                                                           "java.lang.Object",
                                                           true, VariableInfo.NESTED);
  
 /**
  * Default constructor
  */

public ForEachTEI() 
{ 
  super(); 
}

 /**
  * Information on the variables introduced during the <tt>&lt;ForEachTag/&gt;</tt>
  *
  * @param pTagData Data about the specific tags.
  * @return List of the variables introduced.
  */

public VariableInfo[] getVariableInfo(TagData pTagData)
{
  String idValue = null;
  
  // A request-time id has no name yet at translation time, so only a literal id renames the
  // element variable.
  if (TagData.REQUEST_TIME_VALUE != pTagData.getAttribute("id"))
    idValue = pTagData.getId();
  
  // Array may be runtime value, or may not be specified -- either way, we
  // don't need to worry about this being specified for doing this information,
  // since it will wind up throwing an error in the tag.
  Object objArray = pTagData.getAttribute(ForEachTag.ARRAY_ATTRIBUTE);
  
  // get array element class here
  String strClass = "java.lang.Object";
  
  // elementClass is used only as the declared type of a renamed element; the default "element"
  // variable stays typed as Object.
  if (pTagData.getAttribute(ForEachTag.ELEMENT_CLASS_ATTRIBUTE) != null)
	  strClass = (String)pTagData.getAttribute(ForEachTag.ELEMENT_CLASS_ATTRIBUTE);
  
  // element is the default var name
  VariableInfo vinfoElement = sVarInfoElement;
  
  // if id is runtime-specified, then it won't reach this processing.
  // If we have an ID, elementVar becomes idValue
  if (idValue != null)
    vinfoElement = new VariableInfo(idValue,
                                    strClass,
                                    true, VariableInfo.NESTED);
  // create the return value
  VariableInfo[] back = { vinfoElement,
                          sVarInfoKey,
                          sVarInfoIndex  };
  // key and index are always declared, even for arrays and Vectors where key is never set, so
  // pages compile either way.
  return back;   
}

  /**
   * This tag requires an attribute 'array'
   *
   * @param pTagData the TagData associated with the ForEachTag
   * @return true if the specified set of attributes is a superset
   * of the required attributes.
   */

  public boolean isValid (TagData pTagData)
  {
    // Only presence is checked; a request-time array passes, and a wrong type fails later in
    // ForEachTag.
    Object objArray = pTagData.getAttribute(ForEachTag.ARRAY_ATTRIBUTE);

    if (objArray == null) {
      return false;
    }
    
    return true;
  }
  
}
