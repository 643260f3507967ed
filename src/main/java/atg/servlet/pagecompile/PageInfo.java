package atg.servlet.pagecompile;

/**
 * What the page processor returns for a page: the servlet class compiled
 * from it and the version record it keeps for the page.
 */
public class PageInfo
{
  /** The servlet class of the page */
  public Class pageClass;

  /** The record of the page's source and class */
  public PageVersionInfo versionInfo;

  /**
   * Both references are stored as given; neither is checked for null.
   */
  public PageInfo(Class pPageClass, PageVersionInfo pVersionInfo)
  {
    pageClass = pPageClass;
    versionInfo = pVersionInfo;
  }
}
