package atg.xml.j2ee14.application;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * Creates the bound types; Application is the document root.
 */
@XmlRegistry
public class ObjectFactory {

  public Application createApplication() {
    return new Application();
  }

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
   * This String is the package's own schema type, not java.lang.String.
   */
  public String createString() {
    return new String();
  }
}
