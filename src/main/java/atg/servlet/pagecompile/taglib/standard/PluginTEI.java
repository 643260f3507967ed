package atg.servlet.pagecompile.taglib.standard;

import javax.servlet.jsp.tagext.TagData;
import javax.servlet.jsp.tagext.TagExtraInfo;
import javax.servlet.jsp.tagext.VariableInfo;

/**
 * Extra information on plugin to make sure the class attributes are correct
 * and defined.
 */
public class PluginTEI
  extends TagExtraInfo
{
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/servlet/pagecompile/taglib/standard/PluginTEI.java#2 $$Change: 878943 $";

  // constructor
  public PluginTEI() {
  }

  // isValid: tag data checks
  public boolean isValid(TagData pTagData) {
    // Verify attributes exist
    if (pTagData.getAttributeString("type") == null)
      return(false);
    // A tag is rejected if type, code or codebase is missing; any non-null value passes.
    if (pTagData.getAttributeString("code") == null)
      return(false);
    if (pTagData.getAttributeString("codebase") == null)
      return(false);
    return(true);
  }

  // getVariableInfo: variable creation check
  public VariableInfo[] getVariableInfo(TagData pTagData) {
    VariableInfo theInfo[];
    String idStr = pTagData.getAttributeString("id");
    String typeStr = pTagData.getAttributeString("type");
    String classStr = pTagData.getAttributeString("class");
    // The declared type takes precedence over class. If both are null, the variable is declared
    // with a null class name.
    String className = typeStr;
    if (className == null)
      className = classStr;
    theInfo = new VariableInfo[1];
    // The scripting variable named by id is declared, available from the start of the tag.
    theInfo[0] = new VariableInfo(idStr, className, true, VariableInfo.AT_BEGIN);
    return(theInfo);
  }
}
