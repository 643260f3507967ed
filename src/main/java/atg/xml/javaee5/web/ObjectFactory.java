package atg.xml.javaee5.web;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * Creates the bound types and the elements of a web-app; web-app is the document root.
 */
@XmlRegistry
public class ObjectFactory {

  /**
   * java.lang.String, because this package's String class shadows the plain name.
   */
  static final java.lang.String NS = "http://java.sun.com/xml/ns/javaee";

  public WebAppType createWebAppType() {
    return new WebAppType();
  }

  public ParamValueType createParamValueType() {
    return new ParamValueType();
  }

  public ServletMappingType createServletMappingType() {
    return new ServletMappingType();
  }

  public UrlPatternType createUrlPatternType() {
    return new UrlPatternType();
  }

  public EmptyType createEmptyType() {
    return new EmptyType();
  }

  public String createString() {
    return new String();
  }

  public XsdStringType createXsdStringType() {
    return new XsdStringType();
  }

  @XmlElementDecl(namespace = NS, name = "web-app")
  public JAXBElement<WebAppType> createWebApp(WebAppType pValue) {
    // A null scope makes web-app a global element, the document root.
    return new JAXBElement<WebAppType>(new QName(NS, "web-app"), WebAppType.class, null, pValue);
  }

  @XmlElementDecl(namespace = NS, name = "context-param", scope = WebAppType.class)
  public JAXBElement<ParamValueType> createWebAppTypeContextParam(ParamValueType pValue) {
    // Build context-param entries for the web-app list here, so the QName and scope match what
    // WebAppType expects on marshalling.
    return new JAXBElement<ParamValueType>(new QName(NS, "context-param"), ParamValueType.class, WebAppType.class, pValue);
  }

  @XmlElementDecl(namespace = NS, name = "servlet-mapping", scope = WebAppType.class)
  public JAXBElement<ServletMappingType> createWebAppTypeServletMapping(ServletMappingType pValue) {
    return new JAXBElement<ServletMappingType>(new QName(NS, "servlet-mapping"), ServletMappingType.class, WebAppType.class, pValue);
  }

  @XmlElementDecl(namespace = NS, name = "distributable", scope = WebAppType.class)
  public JAXBElement<EmptyType> createWebAppTypeDistributable(EmptyType pValue) {
    return new JAXBElement<EmptyType>(new QName(NS, "distributable"), EmptyType.class, WebAppType.class, pValue);
  }
}
