package atg.xml.javaee6.web;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * An element without content, such as distributable.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "emptyType")
public class EmptyType {

  /**
   * The only member: the element is written empty, carrying an id at most.
   */
  @XmlAttribute(name = "id")
  protected java.lang.String id;
}
