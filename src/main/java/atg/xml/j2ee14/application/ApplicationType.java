package atg.xml.j2ee14.application;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * The content of an application.xml: descriptions, display names and the modules of the ear.
 * Elements not bound here are skipped when read.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "applicationType", propOrder = {"description", "displayName", "module"})
@XmlSeeAlso({Application.class})
public class ApplicationType {

  // The lists stay null until their getter is first called. The getters create them empty, so they
  // never return null and callers change the live list.
  protected List<String> description;
  @XmlElement(name = "display-name")
  protected List<String> displayName;
  // The schema requires at least one module, but the getter does not enforce it.
  @XmlElement(required = true)
  protected List<ModuleType> module;
  // BigDecimal keeps a value such as 1.4 exactly. It is null when not set.
  @XmlAttribute(name = "version", required = true)
  protected BigDecimal version;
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

  public List<ModuleType> getModule() {
    if (module == null)
      module = new ArrayList<ModuleType>();
    return module;
  }

  public BigDecimal getVersion() {
    return version;
  }

  public void setVersion(BigDecimal pValue) {
    version = pValue;
  }
}
