package atg.xml.javaee6.web;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAnyElement;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlElementRefs;
import javax.xml.bind.annotation.XmlType;

/**
 * The content of a web.xml. Its children stay in one list in document order: context-param,
 * servlet-mapping and distributable as JAXBElements, every other element as it was read.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "web-appType", propOrder = {"moduleNameOrDescriptionAndDisplayName"})
public class WebAppType {

  // Listed names arrive as JAXBElements scoped to WebAppType; any other child is kept by
  // @XmlAnyElement as a DOM Element, so unknown content survives a read and write.
  @XmlElementRefs({
    @XmlElementRef(name = "context-param", namespace = "http://java.sun.com/xml/ns/javaee", type = JAXBElement.class),
    @XmlElementRef(name = "servlet-mapping", namespace = "http://java.sun.com/xml/ns/javaee", type = JAXBElement.class),
    @XmlElementRef(name = "distributable", namespace = "http://java.sun.com/xml/ns/javaee", type = JAXBElement.class)
  })
  @XmlAnyElement
  protected List<Object> moduleNameOrDescriptionAndDisplayName;
  @XmlAttribute(name = "version", required = true)
  protected java.lang.String version;
  @XmlAttribute(name = "metadata-complete")
  protected Boolean metadataComplete;
  @XmlAttribute(name = "id")
  protected java.lang.String id;

  // Returned live and in document order; entries are written where they sit, so insert them at the
  // position the schema allows.
  public List<Object> getModuleNameOrDescriptionAndDisplayName() {
    if (moduleNameOrDescriptionAndDisplayName == null)
      moduleNameOrDescriptionAndDisplayName = new ArrayList<Object>();
    return moduleNameOrDescriptionAndDisplayName;
  }

  public java.lang.String getVersion() {
    return version;
  }

  public void setVersion(java.lang.String pValue) {
    version = pValue;
  }
}
