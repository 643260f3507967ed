package atg.xml.javaee5.application;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * Creates the bound types; the application element is the document root.
 */
@XmlRegistry
public class ObjectFactory {

  static final QName APPLICATION = new QName("http://java.sun.com/xml/ns/javaee", "application");

  public ApplicationType createApplicationType() {
    return new ApplicationType();
  }

  public ModuleType createModuleType() {
    return new ModuleType();
  }

  public WebType createWebType() {
    return new WebType();
  }

  public PathType createPathType() {
    return new PathType();
  }

  /**
   * Returns this package's String type, not java.lang.String, which the package class shadows
   * throughout.
   */
  public String createString() {
    return new String();
  }

  @XmlElementDecl(namespace = "http://java.sun.com/xml/ns/javaee", name = "application")
  public JAXBElement<ApplicationType> createApplication(ApplicationType pValue) {
    // A null scope makes application a global element, so it can be the document root.
    return new JAXBElement<ApplicationType>(APPLICATION, ApplicationType.class, null, pValue);
  }
}
