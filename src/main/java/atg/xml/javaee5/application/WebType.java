package atg.xml.javaee5.application;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A web module: the war's URI in the ear and its context root.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "webType", propOrder = {"webUri", "contextRoot"})
public class WebType {

  // Both children are required by the schema, so set webUri and contextRoot before marshalling for
  // a valid document; unmarshalling leaves either null when absent.
  @XmlElement(name = "web-uri", required = true)
  protected PathType webUri;
  @XmlElement(name = "context-root", required = true)
  protected String contextRoot;
  @XmlAttribute(name = "id")
  protected java.lang.String id;

  public PathType getWebUri() {
    return webUri;
  }

  public void setWebUri(PathType pValue) {
    webUri = pValue;
  }

  public String getContextRoot() {
    return contextRoot;
  }

  public void setContextRoot(String pValue) {
    contextRoot = pValue;
  }
}
