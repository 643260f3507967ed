package atg.servlet.pagecompile.jsp11;

import atg.servlet.jsp.WebPools;
import atg.servlet.minimal.WebApplicationInterface;
import atg.servlet.pagecompile.taglib.TagManager;
import atg.servlet.pagecompile.taglib.TaglibManager;

import java.util.HashMap;

import javax.servlet.ServletException;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagExtraInfo;

/**
 * A tag library a page's taglib directive names: its prefix, its URI, the
 * line of the directive and the manager of the library's tags.
 */
public class TagLibSpec
{
  String mPrefix;
  String mURI;
  int mLineNumber;
  TaglibManager mTaglibManager;

  /** The TagExtraInfo of each tag looked up, by tag name */
  HashMap mTagExtraInfos = new HashMap();

  public TagLibSpec(String pPrefix, String pURI, int pLineNumber)
  {
    mPrefix = pPrefix;
    mURI = pURI;
    mLineNumber = pLineNumber;
  }

  public String getPrefix() { return mPrefix; }
  public String getURI() { return mURI; }
  public int getLineNumber() { return mLineNumber; }
  public TaglibManager getTaglibManager() { return mTaglibManager; }
  public void setTaglibManager(TaglibManager pTaglibManager) { mTaglibManager = pTaglibManager; }

  /**
   * Loads the library: the web application's, if it has one of this URI,
   * else the one the web pools load from the URI (a resource on the class
   * path, a URL or a file), as JSP 1.2 pages load theirs.
   * @return false if no library of the URI is found
   */
  public boolean load(WebApplicationInterface pWebApplication)
    throws JspException, ServletException
  {
    // The web application's library takes precedence. With no web application, only the web pools
    // are searched.
    if (pWebApplication != null)
      mTaglibManager = pWebApplication.getTaglibManager(mURI);
    // This branch is also reached when the web application has no library of this URI.
    if (mTaglibManager == null)
      mTaglibManager = WebPools.getWebPools().getTaglibManager(mURI);
    return mTaglibManager != null;
  }

  /** Returns the TagExtraInfo of a tag of the library, or null if it has none */
  public TagExtraInfo getTagExtraInfo(String pTagName)
    throws IllegalAccessException, InstantiationException, JspException
  {
    // containsKey is used rather than get, so a tag cached with a null TagExtraInfo is not looked
    // up again.
    if (mTagExtraInfos.containsKey(pTagName))
      return (TagExtraInfo) mTagExtraInfos.get(pTagName);
    // Call this only after load returned true; until then mTaglibManager is null.
    TagManager tagman = mTaglibManager.getTagManager(pTagName);
    // A tag unknown to the library gets null, which is cached like any other result.
    TagExtraInfo info = (tagman == null) ? null : tagman.getTagExtraInfo(mPrefix, mURI);
    mTagExtraInfos.put(pTagName, info);
    return info;
  }

  public String toString()
  {
    return "TagLibSpec[" + mPrefix + ":" + mURI + " at line " + mLineNumber + "]";
  }
}
