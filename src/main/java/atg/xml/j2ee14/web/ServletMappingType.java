package atg.xml.j2ee14.web;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Maps a servlet name to a url pattern.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "servlet-mappingType", propOrder = {"servletName", "urlPattern"})
public class ServletMappingType {

  // There is no accessor for this field, so it is set only by unmarshalling. It uses the package's
  // String type.
  @XmlElement(name = "servlet-name", required = true)
  protected String servletName;
  @XmlElement(name = "url-pattern", required = true)
  protected UrlPatternType urlPattern;
  @XmlAttribute(name = "id")
  protected java.lang.String id;

  public UrlPatternType getUrlPattern() {
    return urlPattern;
  }

  public void setUrlPattern(UrlPatternType pValue) {
    urlPattern = pValue;
  }
}
