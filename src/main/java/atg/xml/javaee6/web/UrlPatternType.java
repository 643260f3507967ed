package atg.xml.javaee6.web;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

/**
 * A url-pattern of a servlet or filter mapping.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "url-patternType")
public class UrlPatternType {

  /**
   * The pattern is the element's whole text; unlike the other string types it carries no id
   * attribute.
   */
  @XmlValue
  protected java.lang.String value;

  public java.lang.String getValue() {
    return value;
  }

  public void setValue(java.lang.String pValue) {
    value = pValue;
  }
}
