package atg.xml.javaee5.web;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

/**
 * The schema's string type: a token with an optional id.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "string")
public class String {

  /**
   * Text content of the element; java.lang.String is spelled out because this class's own name
   * shadows it.
   */
  @XmlValue
  protected java.lang.String value;
  @XmlAttribute(name = "id")
  protected java.lang.String id;

  public java.lang.String getValue() {
    return value;
  }

  public void setValue(java.lang.String pValue) {
    value = pValue;
  }
}
