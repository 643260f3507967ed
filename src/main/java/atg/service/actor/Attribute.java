package atg.service.actor;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * A name and value of a tag converter definition, such as date="dd/MM/yyyy".
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "attribute")
public class Attribute
{
  /**
   * The name is trimmed to match lookups.
   */
  @XmlAttribute(required = true)
  @XmlJavaTypeAdapter(TrimStringAdapter.class)
  protected String name;

  /**
   * The value is not trimmed, so spaces in a pattern such as a date format are kept.
   */
  @XmlAttribute(required = true)
  protected String value;

  public String getName() { return name; }
  public void setName(String pName) { name = pName; }
  public String getValue() { return value; }
  public void setValue(String pValue) { value = pValue; }

  public String toString() { return name + "=" + value; }
}
