package atg.xml.javaee6.application;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

/**
 * The schema's string type: a token with an optional id.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "string")
@XmlSeeAlso({PathType.class})
public class String {

  // The text content of the element; PathType inherits it, so a path is read and written as plain
  // text.
  @XmlValue
  protected java.lang.String value;
  // Written only when not null.
  @XmlAttribute(name = "id")
  protected java.lang.String id;

  public java.lang.String getValue() {
    return value;
  }

  public void setValue(java.lang.String pValue) {
    value = pValue;
  }

  public java.lang.String getId() {
    return id;
  }

  public void setId(java.lang.String pId) {
    id = pId;
  }
}
