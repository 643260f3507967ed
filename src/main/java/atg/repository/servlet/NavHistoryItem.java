package atg.repository.servlet;

/**
 * Simple history entry built from a name and a URL. Entries with the same name are equal, so
 * NavHistory finds an entry made on an earlier request when the page names it again.
 */
public class NavHistoryItem {
  //-------------------------------------
  /**
   * Property:    CLASS_VERSION
   * Description: CVS version info.
   */
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/repository/servlet/NavHistoryItem.java#2 $$Change: 878943 $";


  ///////////////////////////////////////////
  // instance variables

  /**
   * name of this history entry
   */
  String mName;
  public void setName(String pName) {
   mName = pName;
  }
  public String getName() {
    return mName;
  }
  /**
   * the user may need a different, friendlier name for display.
   */
  public String getDisplayName() {
    // Subclasses may override this to show a friendlier label; here it is the plain name.
    return getName();
  }

  ///////////////////////////////////////////

  String mUrl;
  public void setUrl(String pUrl) {
   mUrl = pUrl;
  }
  public String getUrl() {
    return mUrl;
  }

  /**
   * repository id for this item; this simple implementation has none.
   */
public String getRepositoryId() {
   // Fixed placeholder text; this entry type is not tied to a repository item.
   return "none";
}
  ///////////////////////////////////////////
  // ctor and init
  ///////////////////////////////////////////

  public NavHistoryItem(String pName, String pUrl)
  {
    mUrl = pUrl;
    mName = pName;
  }
  /**
   * Entries are equal when their names are equal.
   */
  public boolean equals(Object pOther) {
    if (!(pOther instanceof NavHistoryItem))
      return false;
    String name = ((NavHistoryItem) pOther).getName();
    return (mName == null) ? name == null : mName.equals(name);
  }

  public int hashCode() {
    return (mName == null) ? 0 : mName.hashCode();
  }

  //////////////////////////////////////////////////////////////////////////////
  // String representation

  /**
   * Returns debugging information about this object.
   */
  public String toString() {
   // Used by NavHistory.toString for debug logging, with one line per entry; null fields print as
   // "null".
   return "NavHistoryItem : "+getUrl()+ " "+getName();
  }  

}  // end of class
