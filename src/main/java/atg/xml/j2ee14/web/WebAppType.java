package atg.xml.j2ee14.web;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAnyElement;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlElementRefs;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * The content of a web.xml. Its children stay in one list in document order: context-param,
 * servlet-mapping and distributable as the element classes below, every other element as it was
 * read.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "web-appType", propOrder = {"descriptionAndDisplayNameAndIcon"})
@XmlSeeAlso({WebApp.class})
public class WebAppType {

  // One list keeps every child in document order. Children named by these three element refs
  // become the nested classes. All others are kept as DOM elements. The field name does not limit
  // what the list holds.
  @XmlElementRefs({
    @XmlElementRef(type = WebAppType.ContextParam.class),
    @XmlElementRef(type = WebAppType.ServletMapping.class),
    @XmlElementRef(type = WebAppType.Distributable.class)
  })
  @XmlAnyElement
  protected List<Object> descriptionAndDisplayNameAndIcon;
  // Stored as plain text and required, with no default.
  @XmlAttribute(name = "version", required = true)
  protected java.lang.String version;
  @XmlAttribute(name = "id")
  protected java.lang.String id;

  // Returns the live list, created empty on first call, so it is never null.
  public List<Object> getDescriptionAndDisplayNameAndIcon() {
    if (descriptionAndDisplayNameAndIcon == null)
      descriptionAndDisplayNameAndIcon = new ArrayList<Object>();
    return descriptionAndDisplayNameAndIcon;
  }

  public java.lang.String getVersion() {
    return version;
  }

  public void setVersion(java.lang.String pValue) {
    version = pValue;
  }

  /** A context-param of the web application. */
  @XmlRootElement(name = "context-param")
  @XmlType(name = "")
  public static class ContextParam extends ParamValueType {
  }

  /** A servlet-mapping of the web application. */
  @XmlRootElement(name = "servlet-mapping")
  @XmlType(name = "")
  public static class ServletMapping extends ServletMappingType {
  }

  /** Marks the web application as distributable. */
  @XmlRootElement(name = "distributable")
  @XmlType(name = "")
  @XmlAccessorType(XmlAccessType.FIELD)
  public static class Distributable {
    /**
     * Distributable has no content, so its presence alone carries the meaning.
     */
    @XmlAttribute(name = "id")
    protected java.lang.String id;
  }
}
