/*
 * Holds a servlet name and URL pattern pair, set through the two-argument constructor or the
 * setters. The no-argument constructor leaves both fields null until they are set. Neither value
 * is checked, so nulls are stored as given.
 */
package atg.install;

public class ServletMappingDefinition {

  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/install/ServletMappingDefinition.java#2 $$Change: 878943 $";

  String mServletName;
  String mUrlPattern;


  public ServletMappingDefinition() {
  }


  public ServletMappingDefinition(String pServletName, String pUrlPattern) {
    this.mServletName = pServletName;
    this.mUrlPattern = pUrlPattern;
  }

  public void setServletName(String pServletName) {
    this.mServletName = pServletName;
  }

  public String getServletName() {
    return this.mServletName;
  }

  public void setUrlPattern(String pUrlPattern) {
    this.mUrlPattern = pUrlPattern;
  }

  public String getUrlPattern() {
    return this.mUrlPattern;
  }

}
