package atg.xml.javaee6.web;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Maps a servlet name to one or more url patterns.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "servlet-mappingType", propOrder = {"servletName", "urlPattern"})
public class ServletMappingType {

  @XmlElement(name = "servlet-name", required = true)
  protected String servletName;
  @XmlElement(name = "url-pattern", required = true)
  protected List<UrlPatternType> urlPattern;
  @XmlAttribute(name = "id")
  protected java.lang.String id;

  // Created on first access and returned live: adding to it changes this mapping. The schema needs
  // at least one url-pattern.
  public List<UrlPatternType> getUrlPattern() {
    if (urlPattern == null)
      urlPattern = new ArrayList<UrlPatternType>();
    return urlPattern;
  }
}
