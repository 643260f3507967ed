package atg.service.actor;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * The base of the actors of a chain: an id, by which other actors name
 * it, and the ids of the actors that must run before it (depends, and
 * depends-if-present for actors the chain may not have).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "base-abstract-actor", propOrder = { "depends", "dependsIfPresent" })
public abstract class BaseAbstractActor implements Actor
{
  // The id is trimmed, because depends and depends-if-present entries must match it exactly.
  @XmlAttribute
  @XmlJavaTypeAdapter(TrimStringAdapter.class)
  protected String id;

  @XmlElement(name = "depends")
  protected List<Depends> depends;

  @XmlElement(name = "depends-if-present")
  protected List<DependsIfPresent> dependsIfPresent;

  public String getId() { return id; }
  public void setId(String pId) { id = pId; }

  /** The actors that must run first */
  public List<Depends> getDepends() {
    // The list is created on first access so that callers can add to it; JAXB leaves it null when
    // the element is absent.
    if (depends == null)
      depends = new ArrayList<Depends>();
    return depends;
  }

  /** The actors that must run first if the chain has them */
  public List<DependsIfPresent> getDependsIfPresent() {
    if (dependsIfPresent == null)
      dependsIfPresent = new ArrayList<DependsIfPresent>();
    return dependsIfPresent;
  }

  public String toString() {
    StringBuilder sb = new StringBuilder("Id: ").append(getId());
    // The fields are read directly so that toString never creates the lists.
    if (depends != null && !depends.isEmpty())
      sb.append(", Depends: ").append(depends);
    if (dependsIfPresent != null && !dependsIfPresent.isEmpty())
      sb.append(", DependsIfPresent: ").append(dependsIfPresent);
    return sb.toString();
  }
}
