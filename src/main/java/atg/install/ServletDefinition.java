package atg.install;

/**
 * The values of a servlet element to add to a web.xml: name, display name, description,
 * class and load-on-startup.
 */
public class ServletDefinition {

  /**
   * Every value is held as given: nothing is checked, trimmed or defaulted, and unset ones stay
   * null.
   */
  String mServletName;
  String mDisplayName;
  String mDescription;
  String mServletClass;
  /**
   * A string, so the value is kept unparsed.
   */
  String mLoadOnStartup;

  public void setServletName(String pServletName) {
    mServletName = pServletName;
  }

  public String getServletName() {
    return mServletName;
  }

  public void setDisplayName(String pDisplayName) {
    mDisplayName = pDisplayName;
  }

  public String getDisplayName() {
    return mDisplayName;
  }

  public void setDescription(String pDescription) {
    mDescription = pDescription;
  }

  public String getDescription() {
    return mDescription;
  }

  public void setServletClass(String pServletClass) {
    mServletClass = pServletClass;
  }

  public String getServletClass() {
    return mServletClass;
  }

  public void setLoadOnStartup(String pLoadOnStartup) {
    mLoadOnStartup = pLoadOnStartup;
  }

  public String getLoadOnStartup() {
    return mLoadOnStartup;
  }
}
