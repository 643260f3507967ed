package atg.xml.j2ee14.web;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * Creates the bound types and the elements of a web-app; WebApp is the document root.
 */
@XmlRegistry
public class ObjectFactory {

  public WebApp createWebApp() {
    return new WebApp();
  }

  /**
   * These nested classes carry their own element name. Their instances can go straight into the
   * list of WebAppType.
   */
  public WebAppType.ContextParam createWebAppTypeContextParam() {
    return new WebAppType.ContextParam();
  }

  public WebAppType.ServletMapping createWebAppTypeServletMapping() {
    return new WebAppType.ServletMapping();
  }

  public WebAppType.Distributable createWebAppTypeDistributable() {
    return new WebAppType.Distributable();
  }

  public ParamValueType createParamValueType() {
    return new ParamValueType();
  }

  public UrlPatternType createUrlPatternType() {
    return new UrlPatternType();
  }

  /**
   * This String is the package's own schema type, not java.lang.String.
   */
  public String createString() {
    return new String();
  }

  public XsdStringType createXsdStringType() {
    return new XsdStringType();
  }
}
