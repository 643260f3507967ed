package atg.xml.javaee5.web;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

/**
 * The schema's xsdStringType: any string, with an optional id.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "xsdStringType")
public class XsdStringType {

  /**
   * The element's whole text content; id is written only when not null.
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
