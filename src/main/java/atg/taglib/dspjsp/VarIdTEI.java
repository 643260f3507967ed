package atg.taglib.dspjsp;

import javax.servlet.jsp.tagext.TagData;
import javax.servlet.jsp.tagext.TagExtraInfo;
import javax.servlet.jsp.tagext.VariableInfo;

/**
 * Tag extra info for the dsp: tags that publish their result under the
 * name given by their var (or the older id) attribute. Subclasses say the
 * type of the variable, the tag name, whether a name is required and where
 * the variable is visible.
 */
public abstract class VarIdTEI extends TagExtraInfo
{
  /** The Java type of the scripting variable. */
  protected abstract String getIdType(TagData pData);

  /** The tag name, used in messages. */
  protected abstract String getTagName();

  /** True if the tag must name its variable with var or id. */
  protected abstract boolean isRequired();

  /**
   * Where the variable is visible: VariableInfo.AT_BEGIN unless a subclass
   * says otherwise.
   */
  protected int getVarScope()
  {
    return VariableInfo.AT_BEGIN;
  }

  /** The variable name: var, or id when var is not given. */
  protected String getVarName(TagData pData)
  {
    // var wins over id, though isValid already rejects giving both.
    Object name = pData.getAttribute("var");
    if (name == null)
      name = pData.getAttribute("id");
    // A request-time attribute is TagData.REQUEST_TIME_VALUE, not a String, so it yields no name.
    return (name instanceof String) ? (String) name : null;
  }

  /**
   * A tag may not give both var and id, and must give one of them when
   * isRequired.
   */
  public boolean isValid(TagData pData)
  {
    Object var = pData.getAttribute("var");
    Object id = pData.getAttribute("id");
    // Giving both var and id is invalid.
    if (var != null && id != null)
      return false;
    // Giving neither is invalid only when isRequired.
    return !(isRequired() && var == null && id == null);
  }

  /**
   * One scripting variable when the name is known at translation time;
   * none otherwise (no name, or a request-time name).
   */
  public VariableInfo[] getVariableInfo(TagData pData)
  {
    String name = getVarName(pData);
    // With no name, no scripting variable is declared.
    if (name == null)
      return new VariableInfo[0];
    return new VariableInfo[] {
      new VariableInfo(name, getIdType(pData), true, getVarScope())
    };
  }
}
