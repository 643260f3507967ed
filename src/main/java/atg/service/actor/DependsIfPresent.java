package atg.service.actor;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * Names an actor of the same chain that must run before the actor that holds it, if the chain has it.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "depends-if-present")
public class DependsIfPresent
{
  /**
   * The id is trimmed; if no actor in the chain has it, the dependency is ignored.
   */
  @XmlAttribute(required = true)
  @XmlJavaTypeAdapter(TrimStringAdapter.class)
  protected String id;

  public String getId() { return id; }
  public void setId(String pId) { id = pId; }

  public String toString() { return id; }
}
