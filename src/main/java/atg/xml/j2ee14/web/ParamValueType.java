package atg.xml.j2ee14.web;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAnyElement;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import org.w3c.dom.Element;

/**
 * A name and value pair, such as a context-param; its descriptions are kept as they were read.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "param-valueType", propOrder = {"description", "paramName", "paramValue"})
public class ParamValueType {

  // Descriptions are kept as raw DOM elements and written back as they were read. The list is
  // created eagerly and has no accessor.
  @XmlAnyElement
  protected List<Element> description = new ArrayList<Element>();
  // The name uses the package's String type, while the value uses XsdStringType.
  @XmlElement(name = "param-name", required = true)
  protected String paramName;
  @XmlElement(name = "param-value", required = true)
  protected XsdStringType paramValue;
  @XmlAttribute(name = "id")
  protected java.lang.String id;

  public String getParamName() {
    return paramName;
  }

  public void setParamName(String pValue) {
    paramName = pValue;
  }

  public XsdStringType getParamValue() {
    return paramValue;
  }

  public void setParamValue(XsdStringType pValue) {
    paramValue = pValue;
  }
}
