package atg.xcl;

import java.io.Serializable;

/**
 * A value built from a template node, with the type it is to be passed
 * as (for example the parameter type of an invoked method).
 */
public class XclValue
  implements Serializable
{
  /** The type */
  public Class type;

  /** The value */
  public Object value;

  public XclValue(Class pType, Object pValue)
  {
    type = pType;
    value = pValue;
  }

  public String toString()
  {
    // A null type prints as "null".
    return "XclValue(" + (type == null ? null : type.getName()) + ", " + value + ")";
  }
}
