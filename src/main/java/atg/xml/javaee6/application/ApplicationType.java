package atg.xml.javaee6.application;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The root of an application.xml: descriptions, display names and the modules of the ear.
 * Elements not bound here are skipped when read.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "applicationType", propOrder = {"description", "displayName", "module"})
public class ApplicationType {

  // Without @XmlElement the element name is the field name, description.
  protected List<String> description;
  @XmlElement(name = "display-name")
  protected List<String> displayName;
  @XmlElement(required = true)
  protected List<ModuleType> module;
  @XmlAttribute(name = "version", required = true)
  protected java.lang.String version;
  @XmlAttribute(name = "id")
  protected java.lang.String id;

  public List<String> getDescription() {
    if (description == null)
      description = new ArrayList<String>();
    return description;
  }

  public List<String> getDisplayName() {
    if (displayName == null)
      displayName = new ArrayList<String>();
    return displayName;
  }

  // Lists are created on first access and returned live, so callers add modules to this list
  // directly. The schema requires at least one module.
  public List<ModuleType> getModule() {
    if (module == null)
      module = new ArrayList<ModuleType>();
    return module;
  }

  public java.lang.String getVersion() {
    return version;
  }

  public void setVersion(java.lang.String pValue) {
    version = pValue;
  }
}
