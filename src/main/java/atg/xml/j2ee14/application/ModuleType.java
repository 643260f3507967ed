package atg.xml.j2ee14.application;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * One module of the application: a connector, an ejb jar or a web module.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "moduleType", propOrder = {"connector", "ejb", "web"})
public class ModuleType {

  // The setters do not clear the other two fields. If more than one is set, all are written, in
  // the order connector, ejb, web.
  protected PathType connector;
  protected PathType ejb;
  protected WebType web;
  @XmlAttribute(name = "id")
  protected java.lang.String id;

  public PathType getConnector() {
    return connector;
  }

  public void setConnector(PathType pValue) {
    connector = pValue;
  }

  public PathType getEjb() {
    return ejb;
  }

  public void setEjb(PathType pValue) {
    ejb = pValue;
  }

  public WebType getWeb() {
    return web;
  }

  public void setWeb(WebType pValue) {
    web = pValue;
  }
}
