package atg.servlet.pagecompile.taglib;

import javax.servlet.jsp.tagext.TagExtraInfo;

/**
 * Wrapper for TagExtraInfo in the tagext package that allows us
 * to define our own subclass.
 */
class
TagExtraInfoImpl
  extends TagExtraInfo
{
  //---------------------------------------------------------------------------
  // STATICS
  //---------------------------------------------------------------------------

  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/servlet/pagecompile/taglib/TagExtraInfoImpl.java#2 $$Change: 878943 $";

  //---------------------------------------------------------------------------
  // METHODS
  //---------------------------------------------------------------------------


  //---------------------------------------------------------------------------

  public TagExtraInfoImpl()
  {
    // Does nothing beyond the superclass constructor. It exists so this package can create
    // TagExtraInfo instances, and getTagInfo sets the tag info on them afterwards.
    super();
  } // TagExtraInfoImpl

} // class TagExtraInfoImpl
