package atg.servlet.pagecompile.taglib;

import java.util.ArrayList;
import java.util.Dictionary;
import java.util.Hashtable;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagInfo;
import javax.servlet.jsp.tagext.TagLibraryInfo;

/**
 * This implementation is used to support in-page taglibs
 * by hooking into the infrastructure for looking up tag objects via TagInfo
 * objects.  For the purpose of providing these tags, this class subclasses the
 * public JSP API so that we can take advantage of the current infrastructure.
 * Normally, the information in this subclass would be taken from a tld, but
 * here our goal is to avoid having to generate a tld to support in-page tags.
 */
class TagLibraryInfoImpl
  extends TagLibraryInfo
{
  //---------------------------------------------------------------------------
  // STATICS
  //---------------------------------------------------------------------------

  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/servlet/pagecompile/taglib/TagLibraryInfoImpl.java#2 $$Change: 878943 $";

  //---------------------------------------------------------------------------
  // MEMBERS
  //---------------------------------------------------------------------------

  /**
   * Hash mapping tag names to instances of TagInfo.
   * NOTE!  This is not a standard field in this superclass.
   * When it is null, individual tags are looked up through the
   * TaglibManager.
   */
  Dictionary mTagsByName;

  /**
   * The TaglibManager used to look up tag managers and log errors.
   */
  TaglibManager mTaglibManager;

  //---------------------------------------------------------------------------
  // METHODS
  //---------------------------------------------------------------------------

  //---------------------------------------------------------------------------

  TagLibraryInfoImpl(String pPrefix,
                     String pURI,
                     String pReliableURN,
                     String pShortName,
                     String pInfo,
                     String pJSPVersion,
                     String pTLibVersion,
                     TaglibManager pTaglibManager)
  {
    // Fills in the inherited protected fields directly, since the library details come from the
    // TaglibManager instead of a descriptor file.
    super(pPrefix, pURI);
    this.urn = pReliableURN;
    this.shortname = pShortName;
    this.info = pInfo;
    this.jspversion = pJSPVersion;
    this.tlibversion = pTLibVersion;
    this.mTaglibManager = pTaglibManager;
  } // TagLibraryInfoImpl

  //---------------------------------------------------------------------------

  /**
   * Set the tags field in this instance.
   * NOTE! This method rebuilds mTagsByName from the given tags.
   */
  public void
  setTags(TagInfo[] pTags)
  {
    // Rebuilds the name index on every call, so any entry added earlier by getTags is discarded. A
    // null array leaves an empty index and null tags. A null element throws NullPointerException.
    // A duplicate name keeps the later entry in the index, while the array keeps both.
    mTagsByName = new Hashtable();
    for (int i = 0; pTags != null && i < pTags.length; i++)
    {
      TagInfo tagInfo = pTags[i];
      mTagsByName.put(tagInfo.getTagName(), tagInfo);
    }

    this.tags = pTags;
  } // setTags

  //---------------------------------------------------------------------------

  /**
   * Get an instance of TagInfo[], hitting TaglibManager if necessary.
   * If TaglibManager needs to be called, it puts the tags in the
   * result in the field tags of this TagLibraryInfo instance, and
   * then returns that array.  TaglibManager and Tag exceptions
   * are logged; a JspException results in null being returned.
   */
  public synchronized TagInfo[]
  getTags()
  {
    // The first non-null result is cached, and later calls return the same array.
    if (tags != null)
      return tags;

    //
    // populate the tags field
    //

    mTagsByName = new Hashtable();

    // The index is created before any lookup. After this method runs, getTag answers only from the
    // index and no longer asks the TaglibManager.
    String[] tagNames = null;
    try
    {
      tagNames = mTaglibManager.getTagNames();
      ArrayList alistTagInfos = new ArrayList();
      for (int i = 0; tagNames != null && i < tagNames.length; i++)
      {
        String strName = tagNames[i];
        TagManager tm = mTaglibManager.getTagManager(strName);
        // A name with no manager is silently skipped. A tag whose extra-info class cannot be
        // instantiated is logged and left out, so the result may be shorter than tagNames.
        if (tm != null)
        {
          try
          {
            TagInfo tagInfo = tm.getTagInfo(this);
            alistTagInfos.add(tagInfo);
            mTagsByName.put(tagInfo.getTagName(), tagInfo);
          }
          catch (InstantiationException e)
          { mTaglibManager.getLogger().logError(e); }
          catch (IllegalAccessException e)
          { mTaglibManager.getLogger().logError(e); }
        }
      }

      TagInfo[] taginfos = new TagInfo[alistTagInfos.size()];
      alistTagInfos.toArray(taginfos);

      //
      // put it in field and return
      //
      this.tags = taginfos;
      return this.tags;
    }
    catch (JspException e)
    {
      // Leaves tags null, so the next call tries again. The index keeps whatever entries were
      // added before the failure.
      mTaglibManager.getLogger().logError(e);
      return null;
    }
  } // getTags

  //---------------------------------------------------------------------------

  /**
   * Get an individual tag for a name. If the mTagsByName member is defined
   * (i.e. there is an array of TagInfo's corresponding to it), we derive the
   * result by searching that.  Otherwise, we call TaglibManager's getTagManager
   * and then TagManager's getTagInfo methods, and return that value.  In the
   * latter case, the mTagsByName member is not automatically created or
   * populated with the entry looked-up.
   * TaglibManager and Tag exceptions are logged and null is returned.
   */
  public TagInfo
  getTag(String pTagName)
  {
    // Before the index exists, each call looks the tag up again through the TaglibManager and
    // caches nothing. Every call builds a fresh TagInfo, with a fresh TagExtraInfo.
    if (mTagsByName == null)
    {
      try
      {
        TagManager tm = mTaglibManager.getTagManager(pTagName);
        if (tm == null)
          return null;
        return tm.getTagInfo(this);
      }
      catch (JspException je)
      { mTaglibManager.getLogger().logError(je); }
      catch (InstantiationException ie)
      { mTaglibManager.getLogger().logError(ie); }
      catch (IllegalAccessException ie)
      { mTaglibManager.getLogger().logError(ie); }

      return null;
    }

    // Once the index exists, a name missing from it returns null, with no fallback to the
    // TaglibManager.
    return (TagInfo) mTagsByName.get(pTagName);
  } // getTag

  //---------------------------------------------------------------------------

  public TagLibraryInfo[]
  getTagLibraryInfos()
  {
    // This library reports no other libraries; it always returns null.
    return null;
  } // getTagLibraryInfos

} // class TagLibraryInfoImpl
