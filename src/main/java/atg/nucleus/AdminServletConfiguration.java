package atg.nucleus;

/**
 * A component that configures the Nucleus admin pages (named by
 * Nucleus.adminServletConfigurationPath): the style sheet the pages link
 * and whether property values may be changed from them.
 */
public class AdminServletConfiguration extends GenericService {
  /**
   * Null means the admin pages link no style sheet.
   */
  String mStyleSheetURL;
  /**
   * Property changes from the admin pages are allowed unless this is set to false.
   */
  boolean mAllowPropertyChanges = true;

  /** Sets the URL of a style sheet for the admin pages (none if null). */
  public void setStyleSheetURL(String pStyleSheetURL) {
    mStyleSheetURL = pStyleSheetURL;
  }

  public String getStyleSheetURL() {
    return mStyleSheetURL;
  }

  /** Sets whether the admin pages may change property values. */
  public void setAllowPropertyChanges(boolean pAllow) {
    mAllowPropertyChanges = pAllow;
  }

  public boolean isAllowPropertyChanges() {
    return mAllowPropertyChanges;
  }
}
