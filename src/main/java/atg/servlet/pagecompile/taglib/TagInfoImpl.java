/*
 * Gives the JSP tag API's TagInfo a concrete subclass that this package can construct.
 * TagManager.getTagInfo creates one on every call, each with a fresh TagExtraInfo, and then hands
 * the new TagInfo to that TagExtraInfo's setTagInfo.
 */
package atg.servlet.pagecompile.taglib;

import javax.servlet.jsp.tagext.TagAttributeInfo;
import javax.servlet.jsp.tagext.TagExtraInfo;
import javax.servlet.jsp.tagext.TagInfo;
import javax.servlet.jsp.tagext.TagLibraryInfo;

/**
 * Wrapper for TagInfo in the tagext package that allows us
 * to define our own subclass.
 */
class
TagInfoImpl
  extends TagInfo
{
  //---------------------------------------------------------------------------
  // STATICS
  //---------------------------------------------------------------------------

  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/servlet/pagecompile/taglib/TagInfoImpl.java#2 $$Change: 878943 $";

  //---------------------------------------------------------------------------
  // METHODS
  //---------------------------------------------------------------------------


  //---------------------------------------------------------------------------

  TagInfoImpl(String pTagName,
              String pTagClassName,
              String pBodyContent,
              String pInfoString,
              TagLibraryInfo pTagLibraryInfo,
              TagExtraInfo pTagExtraInfo,
              TagAttributeInfo[] pTagAttributeInfos)
  {
    // The arguments are forwarded unchanged, in the superclass constructor's order. The
    // TagExtraInfo passed here is linked back to this TagInfo only after construction finishes, by
    // the caller.
    super(pTagName,
          pTagClassName,
          pBodyContent,
          pInfoString,
          pTagLibraryInfo,
          pTagExtraInfo,
          pTagAttributeInfos);
  } // TagInfoImpl

} // class TagInfoImpl
