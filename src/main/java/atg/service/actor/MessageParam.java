package atg.service.actor;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * Message param value helper class where the value can be a dynamic expression to be evaluated
 */


@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "message-param")
public class MessageParam {
  /**
   * Holds one message argument; its value is an expression evaluated by Message, not a literal.
   */
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/service/actor/MessageParam.java#2 $$Change: 878943 $";

  ///////////////////////////////////////////////////////////
  // Member Variables
  //
  @XmlAttribute(required = true)
  @XmlJavaTypeAdapter(TrimStringAdapter.class)
  protected String id;
  @XmlAttribute(required = true)
  @XmlJavaTypeAdapter(TrimStringAdapter.class)
  protected String value;

  //-------------------------------------
  // Member functions

  /**
   * Return the id of the message parameter. Usually describes the point in the text
   * where the parameter will be evaluated
   * 
   * @return the id of the message parameter
   */
  public String getId() {
    return this.id;
  }

  /**
   * Set the id of the parameter. Usually describes the point in the text
   * where the parameter will be evaluated
   * 
   * @param value -
   *          the id of the parameter
   */
  public void setId(String value) {
    this.id = value;
  }

  /**
   * Return the expression of the message parameter.
   * 
   * @return the expression of the message parameter
   */
  public String getValue() {
    return this.value;
  }

  /**
   * Set the expression of the message parameter.
   * 
   * @param value -
   *          the expression
   */
  public void setValue(String value) {
    this.value = value;
  }

  /** {@inheritDoc} */
@Override
  public String toString() {
    // Only the value expression is printed; the id is left out.
    StringBuilder result = new StringBuilder();
    result.append("Value: ");
    result.append(this.getValue());

    return result.toString();
  }
}
