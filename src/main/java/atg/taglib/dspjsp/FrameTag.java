package atg.taglib.dspjsp;

import atg.servlet.DynamoHttpServletRequest;
import atg.servlet.ServletUtil;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.Tag;

/**
 * Tag handler that writes one frame element. The src attribute comes from an encoded page or src
 * URL, followed by any pass-through HTML attributes. Each attribute has a value field and a
 * Specified flag. The flag is set by the setter even when the value is null, and an attribute is
 * rendered only when both the flag is set and the value is non-null.
 */
public class FrameTag
  implements Tag
{
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/templates/DAS/taglib/dspjspTaglib/1.0/todafsrc/atg/taglib/dspjsp/FrameTag.java#2 $$Change: 878943 $";

  //--------------------
  // MEMBER VARIABLES
  //--------------------

  // Member variables to link page, parent
  Tag         mParent;
  /**
   * Required by doEndTag and isXML. It is null after performPerTagCleanup, so those methods must
   * not run between cleanup and the next setPageContext.
   */
  PageContext mPageContext;

  // Used to cache our determination of whether or not to output XML
  Boolean mIsXML;

  String mPage;
  /**
   * This is set by setPage and is not cleared by either reset method shown here.
   */
  boolean mPageSpecified;

  // Additional attributes for this tag.
  String mAlign;
  boolean mAlignSpecified;

  String mApplication;
  boolean mApplicationSpecified;

  String mAtomicselection;
  boolean mAtomicselectionSpecified;

  String mBorder;
  boolean mBorderSpecified;

  String mBordercolor;
  boolean mBordercolorSpecified;

  String mClass;
  boolean mClassSpecified;

  String mDatafld;
  boolean mDatafldSpecified;

  String mDatasrc;
  boolean mDatasrcSpecified;

  String mDisabled;
  boolean mDisabledSpecified;

  String mFrameborder;
  boolean mFrameborderSpecified;

  String mFramespacing;
  boolean mFramespacingSpecified;

  String mHeight;
  boolean mHeightSpecified;

  String mHspace;
  boolean mHspaceSpecified;

  String mId;
  boolean mIdSpecified;

  String mLang;
  boolean mLangSpecified;

  String mLanguage;
  boolean mLanguageSpecified;

  String mLongdesc;
  boolean mLongdescSpecified;

  String mMarginheight;
  boolean mMarginheightSpecified;

  String mMarginwidth;
  boolean mMarginwidthSpecified;

  String mName;
  boolean mNameSpecified;

  String mScrolling;
  boolean mScrollingSpecified;

  String mSrc;
  boolean mSrcSpecified;

  String mStyle;
  boolean mStyleSpecified;

  String mTabindex;
  boolean mTabindexSpecified;

  String mTitle;
  boolean mTitleSpecified;

  String mUnselectable;
  boolean mUnselectableSpecified;

  String mVspace;
  boolean mVspaceSpecified;

  String mWidth;
  boolean mWidthSpecified;

  String mOnafterupdate;
  boolean mOnafterupdateSpecified;

  String mOnbeforedeactivate;
  boolean mOnbeforedeactivateSpecified;

  String mOnbeforeupdate;
  boolean mOnbeforeupdateSpecified;

  String mOnblur;
  boolean mOnblurSpecified;

  String mOnclick;
  boolean mOnclickSpecified;

  String mOncontrolselect;
  boolean mOncontrolselectSpecified;

  String mOndeactivate;
  boolean mOndeactivateSpecified;

  String mOndblclick;
  boolean mOndblclickSpecified;

  String mOndragstart;
  boolean mOndragstartSpecified;

  String mOnfocus;
  boolean mOnfocusSpecified;

  String mOnkeydown;
  boolean mOnkeydownSpecified;

  String mOnkeypress;
  boolean mOnkeypressSpecified;

  String mOnload;
  boolean mOnloadSpecified;

  String mOnmousedown;
  boolean mOnmousedownSpecified;

  String mOnmousemove;
  boolean mOnmousemoveSpecified;

  String mOnmouseout;
  boolean mOnmouseoutSpecified;

  String mOnmouseover;
  boolean mOnmouseoverSpecified;

  String mOnmouseup;
  boolean mOnmouseupSpecified;

  String mOnreadystatechange;
  boolean mOnreadystatechangeSpecified;

  String mOnresize;
  boolean mOnresizeSpecified;

  String mOnresizeend;
  boolean mOnresizeendSpecified;

  String mOnresizestart;
  boolean mOnresizestartSpecified;

  String mOnrowenter;
  boolean mOnrowenterSpecified;

  String mOnrowexit;
  boolean mOnrowexitSpecified;

  String mOnselectstart;
  boolean mOnselectstartSpecified;

  String mOnunload;
  boolean mOnunloadSpecified;

  String mNoresize;
  boolean mNoresizeSpecified;

  //-------------------------------------
  /**
   * This method returns page.
   * @return String
   **/
  public String getPage()
  {
    return mPage;
  } // end of getPage()

  //-------------------------------------
  /**
   * This method sets page.
   * @param pPage java.lang.String
   * @return void
   * @beaninfo
   *   description: The name of the servlet or JSP page the frame points to.
   *  required: false
   *        rtexprvalue: true
   *            default: null
   **/
  public void setPage(String pPage)
  {
    // Setting page also marks it as specified. Only the value is checked in doEndTag.
    mPage = pPage;
    mPageSpecified = true;
  } // end of setPage(String pPage)

  //-------------------------------------
  /**
   * This method returns page specified.
   * @return boolean
   **/
  public boolean getPageSpecified()
  {
    return mPageSpecified;
  } // end of getPageSpecified()

  //-------------------------------------
  /**
   * This method returns the parent, or null if the tag handler 
   * is not nested within a cooperating tag handler.
   * @return Tag
   **/
  public Tag getParent()
  {
    return mParent;
  } // end of getParent()

  //-------------------------------------
  /**
   * This method sets the parent Tag for this class.
   * @param pParent javax.servlet.jsp.tagext.Tag
   * @return void
   **/
  public void setParent(Tag pParent)
  {
    mParent = pParent;
  } // end of setParent(Tag pParent)

  //-------------------------------------
  /**
   * This method sets the page context object.
   * @param pPageContext javax.servlet.jsp.PageContext
   * @return void
   **/
  public void setPageContext(PageContext pPageContext)
  {
    mPageContext = pPageContext;
  } // end of setPageContext(PageContext pPageContext)

  //-------------------------------------
  /**
   * This method Evaluates the start tag of this object.
   * @return int
   **/
  public int doStartTag()
    throws JspException
  {
    // The body is never evaluated. All output is produced in doEndTag.
    return Tag.SKIP_BODY;
  } // end of doStartTag()

  //-------------------------------------
  /**
   * This method Evaluates the end tag of this object.  We construct a
   * URL based on the 'page' parameter, and then use <code>EncodeURL</code>
   * to ensure that the URL we include is correct.
   * 
   * @return int
   * @throws JspException if both the src and page attributes are specified
   **/
  public int doEndTag()
    throws JspException
  {
    // Only IOException is caught below, so the JspException for conflicting src and page
    // attributes reaches the caller, and nothing has been written for this tag by then.
    try {
      DynamoHttpServletRequest request = Utils.getDynamoRequest
        (mPageContext.getRequest());
      JspWriter out = mPageContext.getOut();
      String encodedSrc = null;

      // If both the SRC and PAGE attributes are specified, throw
      // an exception:

      if ((mPage != null) && (mSrc != null))
        throw new JspException (Constants.FRAME_SRC_AND_PAGE_SPECIFIED);

      // If PAGE is an absolute path, encode it as a web-app URL:
      
      if ((mPage != null) && mPage.startsWith("/")) {
        // Absolute page paths go through the longer encodeURL overload with extra arguments;
        // relative paths and src use the five-argument form.
        encodedSrc = request.encodeURL (mPage, true, true, false,
                                        true, true, 1);
      } // end of if ((mPage is an absolute path...

      else if ((mPage != null) && (! mPage.startsWith("/"))) {
        encodedSrc = request.encodeURL(mPage, true, true, false, true);
      } // end of if ((mPage is a relative path...


      // If SRC is specified, set that:

      else if (mSrcSpecified && (mSrc != null)) {
        encodedSrc = request.encodeURL (mSrc, true, true, false, true);
      } // end of if (mSrcSpecified...

      // Otherwise we fall thru with no SRC setting

      // Now output the results:

      out.print("<frame");

      // When neither page nor src produced a URL, the frame is written without a src attribute and
      // no error is raised.
      if (encodedSrc != null) {
        out.print(" src=\"");
        out.print(encodedSrc);
        out.print ("\"");
      } // end of if (encodedSrc != null...

      // Additional attributes always follow src, in the fixed order given in
      // renderAdditionalAttributes.
      renderAdditionalAttributes (out);

      // XML output needs a self-closing tag. HTML output uses an explicit closing tag instead.
      if (isXML ())
        out.print(" />");
      else
        out.print("></frame>");      
    } // end of try...

    // Printing errors are handed to ServletUtil:
    catch (IOException exc) {
      // Write failures are handed off here, and the method still returns EVAL_PAGE.
      ServletUtil.handleJspTagIOException(exc);
    }
    // The rest of the page is always evaluated after this tag.
    return Tag.EVAL_PAGE;
  } // end of doEndTag()

  //-------------------------------------
  /**
   * This method releases all allocated resources and lets go of all nested Tag resources.
   * @return void
   **/
  public void release()
  {
    // Attribute state is cleared before per-tag state. The two methods touch disjoint fields, so
    // the order does not change the result.
    resetAdditionalAttributes();
    performPerTagCleanup();
  } // end of release()

  //-------------------------------------
  /**
   * This method performs the required clean up.
   * @return void
   **/
  public void performPerTagCleanup()
  {
    // Only the context, parent, page and cached XML flag are cleared here. The pass-through
    // attributes and src are cleared in resetAdditionalAttributes.
    mPageContext = null;
    mParent = null;
    mPage = null;
    // Clearing the cache makes the next isXML() call read the request attribute again.
    mIsXML = null;
  } // end of performPerTagCleanup()

  //------------------------------------

  /**
   * Resets the additional attributes, this method is called from release.
   **/

  void resetAdditionalAttributes () 
  {
    mAlign = null;
    mAlignSpecified = false;

    mApplication = null;
    mApplicationSpecified = false;

    mAtomicselection = null;
    mAtomicselectionSpecified = false;

    mBorder = null;
    mBorderSpecified = false;

    mBordercolor = null;
    mBordercolorSpecified = false;

    mClass = null;
    mClassSpecified = false;

    mDatafld = null;
    mDatafldSpecified = false;

    mDatasrc = null;
    mDatasrcSpecified = false;

    mDisabled = null;
    mDisabledSpecified = false;

    mFrameborder = null;
    mFrameborderSpecified = false;

    mFramespacing = null;
    mFramespacingSpecified = false;

    mHeight = null;
    mHeightSpecified = false;

    mHspace = null;
    mHspaceSpecified = false;

    mId = null;
    mIdSpecified = false;

    mLang = null;
    mLangSpecified = false;

    mLanguage = null;
    mLanguageSpecified = false;

    mLongdesc = null;
    mLongdescSpecified = false;

    mMarginheight = null;
    mMarginheightSpecified = false;

    mMarginwidth = null;
    mMarginwidthSpecified = false;

    mName = null;
    mNameSpecified = false;

    mScrolling = null;
    mScrollingSpecified = false;

    // src is reset here together with the pass-through attributes, even though doEndTag also uses
    // it to build the URL.
    mSrc = null;
    mSrcSpecified = false;

    mStyle = null;
    mStyleSpecified = false;

    mTabindex = null;
    mTabindexSpecified = false;

    mTitle = null;
    mTitleSpecified = false;

    mUnselectable = null;
    mUnselectableSpecified = false;

    mVspace = null;
    mVspaceSpecified = false;

    mWidth = null;
    mWidthSpecified = false;

    mOnafterupdate = null;
    mOnafterupdateSpecified = false;

    mOnbeforedeactivate = null;
    mOnbeforedeactivateSpecified = false;

    mOnbeforeupdate = null;
    mOnbeforeupdateSpecified = false;

    mOnblur = null;
    mOnblurSpecified = false;

    mOnclick = null;
    mOnclickSpecified = false;

    mOncontrolselect = null;
    mOncontrolselectSpecified = false;

    mOndeactivate = null;
    mOndeactivateSpecified = false;

    mOndblclick = null;
    mOndblclickSpecified = false;

    mOndragstart = null;
    mOndragstartSpecified = false;

    mOnfocus = null;
    mOnfocusSpecified = false;

    mOnkeydown = null;
    mOnkeydownSpecified = false;

    mOnkeypress = null;
    mOnkeypressSpecified = false;

    mOnload = null;
    mOnloadSpecified = false;

    mOnmousedown = null;
    mOnmousedownSpecified = false;

    mOnmousemove = null;
    mOnmousemoveSpecified = false;

    mOnmouseout = null;
    mOnmouseoutSpecified = false;

    mOnmouseover = null;
    mOnmouseoverSpecified = false;

    mOnmouseup = null;
    mOnmouseupSpecified = false;

    mOnreadystatechange = null;
    mOnreadystatechangeSpecified = false;

    mOnresize = null;
    mOnresizeSpecified = false;

    mOnresizeend = null;
    mOnresizeendSpecified = false;

    mOnresizestart = null;
    mOnresizestartSpecified = false;

    mOnrowenter = null;
    mOnrowenterSpecified = false;

    mOnrowexit = null;
    mOnrowexitSpecified = false;

    mOnselectstart = null;
    mOnselectstartSpecified = false;

    mOnunload = null;
    mOnunloadSpecified = false;

    mNoresize = null;
    mNoresizeSpecified = false;

  } // end of resetAdditionalAttributes ()

  //------------------------------------

  /**
   * This method is called to do the actual work of rendering the additional attributes.
   * @param pOut The JspWriter to render to
   * @throws IOException if unable to write to stream
   **/

  void renderAdditionalAttributes (JspWriter pOut) 
    throws IOException
  {
    if (mAlignSpecified && (mAlign != null))    {
      pOut.print (" align=\"");
      pOut.print (mAlign);
      pOut.print ("\"");
    } // end of if (mAlign != null...
    if (mApplicationSpecified && (mApplication != null))    {
      pOut.print (" application=\"");
      pOut.print (mApplication);
      pOut.print ("\"");
    } // end of if (mApplication != null...
    if (mAtomicselectionSpecified && (mAtomicselection != null))    {
      pOut.print (" atomicselection=\"");
      pOut.print (mAtomicselection);
      pOut.print ("\"");
    } // end of if (mAtomicselection != null...
    if (mBorderSpecified && (mBorder != null))    {
      pOut.print (" border=\"");
      pOut.print (mBorder);
      pOut.print ("\"");
    } // end of if (mBorder != null...
    if (mBordercolorSpecified && (mBordercolor != null))    {
      pOut.print (" bordercolor=\"");
      pOut.print (mBordercolor);
      pOut.print ("\"");
    } // end of if (mBordercolor != null...
    // The class attribute is backed by setIclass/getIclass. Its flag getter is named
    // getClassSpecified.
    if (mClassSpecified && (mClass != null))    {
      pOut.print (" class=\"");
      pOut.print (mClass);
      pOut.print ("\"");
    } // end of if (mClass != null...
    if (mDatafldSpecified && (mDatafld != null))    {
      pOut.print (" datafld=\"");
      pOut.print (mDatafld);
      pOut.print ("\"");
    } // end of if (mDatafld != null...
    if (mDatasrcSpecified && (mDatasrc != null))    {
      pOut.print (" datasrc=\"");
      pOut.print (mDatasrc);
      pOut.print ("\"");
    } // end of if (mDatasrc != null...
    if (mDisabledSpecified && (mDisabled != null))    {
      pOut.print (" disabled=\"");
      pOut.print (mDisabled);
      pOut.print ("\"");
    } // end of if (mDisabled != null...
    if (mFrameborderSpecified && (mFrameborder != null))    {
      pOut.print (" frameborder=\"");
      pOut.print (mFrameborder);
      pOut.print ("\"");
    } // end of if (mFrameborder != null...
    if (mFramespacingSpecified && (mFramespacing != null))    {
      pOut.print (" framespacing=\"");
      pOut.print (mFramespacing);
      pOut.print ("\"");
    } // end of if (mFramespacing != null...
    if (mHeightSpecified && (mHeight != null))    {
      pOut.print (" height=\"");
      pOut.print (mHeight);
      pOut.print ("\"");
    } // end of if (mHeight != null...
    if (mHspaceSpecified && (mHspace != null))    {
      pOut.print (" hspace=\"");
      pOut.print (mHspace);
      pOut.print ("\"");
    } // end of if (mHspace != null...
    if (mIdSpecified && (mId != null))    {
      pOut.print (" id=\"");
      pOut.print (mId);
      pOut.print ("\"");
    } // end of if (mId != null...
    if (mLangSpecified && (mLang != null))    {
      pOut.print (" lang=\"");
      pOut.print (mLang);
      pOut.print ("\"");
    } // end of if (mLang != null...
    if (mLanguageSpecified && (mLanguage != null))    {
      pOut.print (" language=\"");
      pOut.print (mLanguage);
      pOut.print ("\"");
    } // end of if (mLanguage != null...
    if (mLongdescSpecified && (mLongdesc != null))    {
      pOut.print (" longdesc=\"");
      pOut.print (mLongdesc);
      pOut.print ("\"");
    } // end of if (mLongdesc != null...
    if (mMarginheightSpecified && (mMarginheight != null))    {
      pOut.print (" marginheight=\"");
      pOut.print (mMarginheight);
      pOut.print ("\"");
    } // end of if (mMarginheight != null...
    if (mMarginwidthSpecified && (mMarginwidth != null))    {
      pOut.print (" marginwidth=\"");
      pOut.print (mMarginwidth);
      pOut.print ("\"");
    } // end of if (mMarginwidth != null...
    if (mNameSpecified && (mName != null))    {
      pOut.print (" name=\"");
      pOut.print (mName);
      pOut.print ("\"");
    } // end of if (mName != null...
    if (mScrollingSpecified && (mScrolling != null))    {
      pOut.print (" scrolling=\"");
      pOut.print (mScrolling);
      pOut.print ("\"");
    } // end of if (mScrolling != null...
    if (mStyleSpecified && (mStyle != null))    {
      pOut.print (" style=\"");
      pOut.print (mStyle);
      pOut.print ("\"");
    } // end of if (mStyle != null...
    if (mTabindexSpecified && (mTabindex != null))    {
      pOut.print (" tabindex=\"");
      pOut.print (mTabindex);
      pOut.print ("\"");
    } // end of if (mTabindex != null...
    if (mTitleSpecified && (mTitle != null))    {
      pOut.print (" title=\"");
      pOut.print (mTitle);
      pOut.print ("\"");
    } // end of if (mTitle != null...
    if (mUnselectableSpecified && (mUnselectable != null))    {
      pOut.print (" unselectable=\"");
      pOut.print (mUnselectable);
      pOut.print ("\"");
    } // end of if (mUnselectable != null...
    if (mVspaceSpecified && (mVspace != null))    {
      pOut.print (" vspace=\"");
      pOut.print (mVspace);
      pOut.print ("\"");
    } // end of if (mVspace != null...
    if (mWidthSpecified && (mWidth != null))    {
      pOut.print (" width=\"");
      pOut.print (mWidth);
      pOut.print ("\"");
    } // end of if (mWidth != null...
    if (mOnafterupdateSpecified && (mOnafterupdate != null))    {
      pOut.print (" onafterupdate=\"");
      pOut.print (mOnafterupdate);
      pOut.print ("\"");
    } // end of if (mOnafterupdate != null...
    if (mOnbeforedeactivateSpecified && (mOnbeforedeactivate != null))    {
      pOut.print (" onbeforedeactivate=\"");
      pOut.print (mOnbeforedeactivate);
      pOut.print ("\"");
    } // end of if (mOnbeforedeactivate != null...
    if (mOnbeforeupdateSpecified && (mOnbeforeupdate != null))    {
      pOut.print (" onbeforeupdate=\"");
      pOut.print (mOnbeforeupdate);
      pOut.print ("\"");
    } // end of if (mOnbeforeupdate != null...
    if (mOnblurSpecified && (mOnblur != null))    {
      pOut.print (" onblur=\"");
      pOut.print (mOnblur);
      pOut.print ("\"");
    } // end of if (mOnblur != null...
    if (mOnclickSpecified && (mOnclick != null))    {
      pOut.print (" onclick=\"");
      pOut.print (mOnclick);
      pOut.print ("\"");
    } // end of if (mOnclick != null...
    if (mOncontrolselectSpecified && (mOncontrolselect != null))    {
      pOut.print (" oncontrolselect=\"");
      pOut.print (mOncontrolselect);
      pOut.print ("\"");
    } // end of if (mOncontrolselect != null...
    if (mOndeactivateSpecified && (mOndeactivate != null))    {
      pOut.print (" ondeactivate=\"");
      pOut.print (mOndeactivate);
      pOut.print ("\"");
    } // end of if (mOndeactivate != null...
    if (mOndblclickSpecified && (mOndblclick != null))    {
      pOut.print (" ondblclick=\"");
      pOut.print (mOndblclick);
      pOut.print ("\"");
    } // end of if (mOndblclick != null...
    if (mOndragstartSpecified && (mOndragstart != null))    {
      pOut.print (" ondragstart=\"");
      pOut.print (mOndragstart);
      pOut.print ("\"");
    } // end of if (mOndragstart != null...
    if (mOnfocusSpecified && (mOnfocus != null))    {
      pOut.print (" onfocus=\"");
      pOut.print (mOnfocus);
      pOut.print ("\"");
    } // end of if (mOnfocus != null...
    if (mOnkeydownSpecified && (mOnkeydown != null))    {
      pOut.print (" onkeydown=\"");
      pOut.print (mOnkeydown);
      pOut.print ("\"");
    } // end of if (mOnkeydown != null...
    if (mOnkeypressSpecified && (mOnkeypress != null))    {
      pOut.print (" onkeypress=\"");
      pOut.print (mOnkeypress);
      pOut.print ("\"");
    } // end of if (mOnkeypress != null...
    if (mOnloadSpecified && (mOnload != null))    {
      pOut.print (" onload=\"");
      pOut.print (mOnload);
      pOut.print ("\"");
    } // end of if (mOnload != null...
    if (mOnmousedownSpecified && (mOnmousedown != null))    {
      pOut.print (" onmousedown=\"");
      pOut.print (mOnmousedown);
      pOut.print ("\"");
    } // end of if (mOnmousedown != null...
    if (mOnmousemoveSpecified && (mOnmousemove != null))    {
      pOut.print (" onmousemove=\"");
      pOut.print (mOnmousemove);
      pOut.print ("\"");
    } // end of if (mOnmousemove != null...
    if (mOnmouseoutSpecified && (mOnmouseout != null))    {
      pOut.print (" onmouseout=\"");
      pOut.print (mOnmouseout);
      pOut.print ("\"");
    } // end of if (mOnmouseout != null...
    if (mOnmouseoverSpecified && (mOnmouseover != null))    {
      pOut.print (" onmouseover=\"");
      pOut.print (mOnmouseover);
      pOut.print ("\"");
    } // end of if (mOnmouseover != null...
    if (mOnmouseupSpecified && (mOnmouseup != null))    {
      pOut.print (" onmouseup=\"");
      pOut.print (mOnmouseup);
      pOut.print ("\"");
    } // end of if (mOnmouseup != null...
    if (mOnreadystatechangeSpecified && (mOnreadystatechange != null))    {
      pOut.print (" onreadystatechange=\"");
      pOut.print (mOnreadystatechange);
      pOut.print ("\"");
    } // end of if (mOnreadystatechange != null...
    if (mOnresizeSpecified && (mOnresize != null))    {
      pOut.print (" onresize=\"");
      pOut.print (mOnresize);
      pOut.print ("\"");
    } // end of if (mOnresize != null...
    if (mOnresizeendSpecified && (mOnresizeend != null))    {
      pOut.print (" onresizeend=\"");
      pOut.print (mOnresizeend);
      pOut.print ("\"");
    } // end of if (mOnresizeend != null...
    if (mOnresizestartSpecified && (mOnresizestart != null))    {
      pOut.print (" onresizestart=\"");
      pOut.print (mOnresizestart);
      pOut.print ("\"");
    } // end of if (mOnresizestart != null...
    if (mOnrowenterSpecified && (mOnrowenter != null))    {
      pOut.print (" onrowenter=\"");
      pOut.print (mOnrowenter);
      pOut.print ("\"");
    } // end of if (mOnrowenter != null...
    if (mOnrowexitSpecified && (mOnrowexit != null))    {
      pOut.print (" onrowexit=\"");
      pOut.print (mOnrowexit);
      pOut.print ("\"");
    } // end of if (mOnrowexit != null...
    if (mOnselectstartSpecified && (mOnselectstart != null))    {
      pOut.print (" onselectstart=\"");
      pOut.print (mOnselectstart);
      pOut.print ("\"");
    } // end of if (mOnselectstart != null...
    if (mOnunloadSpecified && (mOnunload != null))    {
      pOut.print (" onunload=\"");
      pOut.print (mOnunload);
      pOut.print ("\"");
    } // end of if (mOnunload != null...

    // The noresize value itself is never printed; only its presence matters. For example,
    // setNoresize("false") still emits noresize.
    if (mNoresizeSpecified && (mNoresize != null))    {
      // XML output needs an attribute value; HTML uses the bare attribute
      if (isXML ())
        pOut.print (" noresize=\"true\"");
      else
        pOut.print (" noresize");
    } // end of if (mNoresize != null...
  } // end of renderAdditionalAttributes (JspWriter pOut)

  //-------------------------------------
  /**
   * This method returns align.
   * @return String
   **/
  public String getAlign()
  {
    return mAlign;
  } // end of getAlign()

  //-------------------------------------
  /**
   * This method sets align.
   * @param pAlign java.lang.String
   * @return void
   * @beaninfo
   *   description: An HTML attribute...
   *  required: false
   *        rtexprvalue: true
   *            default: null
   **/
  public void setAlign(String pAlign)
  {
    mAlign = pAlign;
    mAlignSpecified = true;
  } // end of setAlign(String pAlign)

  //-------------------------------------
  /**
   * This method returns align specified.
   * @return boolean
   **/
  public boolean getAlignSpecified()
  {
    return mAlignSpecified;
  } // end of getAlignSpecified()

  //-------------------------------------
  /**
   * This method returns application.
   * @return String
   **/
  public String getApplication()
  {
    return mApplication;
  } // end of getApplication()

  //-------------------------------------
  /**
   * This method sets application.
   * @param pApplication java.lang.String
   * @return void
   * @beaninfo
   *   description: An HTML attribute...
   *  required: false
   *        rtexprvalue: true
   *            default: null
   **/
  public void setApplication(String pApplication)
  {
    mApplication = pApplication;
    mApplicationSpecified = true;
  } // end of setApplication(String pApplication)

  //-------------------------------------
  /**
   * This method returns application specified.
   * @return boolean
   **/
  public boolean getApplicationSpecified()
  {
    return mApplicationSpecified;
  } // end of getApplicationSpecified()

  //-------------------------------------
  /**
   * This method returns atomicselection.
   * @return String
   **/
  public String getAtomicselection()
  {
    return mAtomicselection;
  } // end of getAtomicselection()

  //-------------------------------------
  /**
   * This method sets atomicselection.
   * @param pAtomicselection java.lang.String
   * @return void
   * @beaninfo
   *   description: An HTML attribute...
   *  required: false
   *        rtexprvalue: true
   *            default: null
   **/
  public void setAtomicselection(String pAtomicselection)
  {
    mAtomicselection = pAtomicselection;
    mAtomicselectionSpecified = true;
  } // end of setAtomicselection(String pAtomicselection)

  //-------------------------------------
  /**
   * This method returns atomicselection specified.
   * @return boolean
   **/
  public boolean getAtomicselectionSpecified()
  {
    return mAtomicselectionSpecified;
  } // end of getAtomicselectionSpecified()

  //-------------------------------------
  /**
   * This method returns border.
   * @return String
   **/
  public String getBorder()
  {
    return mBorder;
  } // end of getBorder()

  //-------------------------------------
  /**
   * This method sets border.
   * @param pBorder java.lang.String
   * @return void
   * @beaninfo
   *   description: An HTML attribute...
   *  required: false
   *        rtexprvalue: true
   *            default: null
   **/
  public void setBorder(String pBorder)
  {
    mBorder = pBorder;
    mBorderSpecified = true;
  } // end of setBorder(String pBorder)

  //-------------------------------------
  /**
   * This method returns border specified.
   * @return boolean
   **/
  public boolean getBorderSpecified()
  {
    return mBorderSpecified;
  } // end of getBorderSpecified()

  //-------------------------------------
  /**
   * This method returns bordercolor.
   * @return String
   **/
  public String getBordercolor()
  {
    return mBordercolor;
  } // end of getBordercolor()

  //-------------------------------------
  /**
   * This method sets bordercolor.
   * @param pBordercolor java.lang.String
   * @return void
   * @beaninfo
   *   description: An HTML attribute...
   *  required: false
   *        rtexprvalue: true
   *            default: null
   **/
  public void setBordercolor(String pBordercolor)
  {
    mBordercolor = pBordercolor;
    mBordercolorSpecified = true;
  } // end of setBordercolor(String pBordercolor)

  //-------------------------------------
  /**
   * This method returns bordercolor specified.
   * @return boolean
   **/
  public boolean getBordercolorSpecified()
  {
    return mBordercolorSpecified;
  } // end of getBordercolorSpecified()

  //-------------------------------------
  /**
   * This method returns class.
   * @return String
   **/
  public String getIclass()
  {
    return mClass;
  } // end of getIclass()

  //-------------------------------------
  /**
   * This method sets class.
   * @param pClass java.lang.String
   * @return void
   * @beaninfo
   *   description: An HTML attribute...
   *  required: false
   *        rtexprvalue: true
   *            default: null
   **/
  public void setIclass(String pClass)
  {
    // The value is written out as the HTML class attribute.
    mClass = pClass;
    mClassSpecified = true;
  } // end of setIclass(String pClass)

  //-------------------------------------
  /**
   * This method returns class specified.
   * @return boolean
   **/
  public boolean getClassSpecified()
  {
    return mClassSpecified;
  } // end of getClassSpecified()

  //-------------------------------------
  /**
   * This method returns datafld.
   * @return String
   **/
  public String getDatafld()
  {
    return mDatafld;
  } // end of getDatafld()

  //-------------------------------------
  /**
   * This method sets datafld.
   * @param pDatafld java.lang.String
   * @return void
   * @beaninfo
   *   description: An HTML attribute...
   *  required: false
   *        rtexprvalue: true
   *            default: null
   **/
  public void setDatafld(String pDatafld)
  {
    mDatafld = pDatafld;
    mDatafldSpecified = true;
  } // end of setDatafld(String pDatafld)

  //-------------------------------------
  /**
   * This method returns datafld specified.
   * @return boolean
   **/
  public boolean getDatafldSpecified()
  {
    return mDatafldSpecified;
  } // end of getDatafldSpecified()

  //-------------------------------------
  /**
   * This method returns datasrc.
   * @return String
   **/
  public String getDatasrc()
  {
    return mDatasrc;
  } // end of getDatasrc()

  //-------------------------------------
  /**
   * This method sets datasrc.
   * @param pDatasrc java.lang.String
   * @return void
   * @beaninfo
   *   description: An HTML attribute...
   *  required: false
   *        rtexprvalue: true
   *            default: null
   **/
  public void setDatasrc(String pDatasrc)
  {
    mDatasrc = pDatasrc;
    mDatasrcSpecified = true;
  } // end of setDatasrc(String pDatasrc)

  //-------------------------------------
  /**
   * This method returns datasrc specified.
   * @return boolean
   **/
  public boolean getDatasrcSpecified()
  {
    return mDatasrcSpecified;
  } // end of getDatasrcSpecified()

  //-------------------------------------
  /**
   * This method returns disabled.
   * @return String
   **/
  public String getDisabled()
  {
    return mDisabled;
  } // end of getDisabled()

  //-------------------------------------
  /**
   * This method sets disabled.
   * @param pDisabled java.lang.String
   * @return void
   * @beaninfo
   *   description: An HTML attribute...
   *  required: false
   *        rtexprvalue: true
   *            default: null
   **/
  public void setDisabled(String pDisabled)
  {
    mDisabled = pDisabled;
    mDisabledSpecified = true;
  } // end of setDisabled(String pDisabled)

  //-------------------------------------
  /**
   * This method returns disabled specified.
   * @return boolean
   **/
  public boolean getDisabledSpecified()
  {
    return mDisabledSpecified;
  } // end of getDisabledSpecified()

  //-------------------------------------
  /**
   * This method returns frameborder.
   * @return String
   **/
  public String getFrameborder()
  {
    return mFrameborder;
  } // end of getFrameborder()

  //-------------------------------------
  /**
   * This method sets frameborder.
   * @param pFrameborder java.lang.String
   * @return void
   * @beaninfo
   *   description: An HTML attribute...
   *  required: false
   *        rtexprvalue: true
   *            default: null
   **/
  public void setFrameborder(String pFrameborder)
  {
    mFrameborder = pFrameborder;
    mFrameborderSpecified = true;
  } // end of setFrameborder(String pFrameborder)

  //-------------------------------------
  /**
   * This method returns frameborder specified.
   * @return boolean
   **/
  public boolean getFrameborderSpecified()
  {
    return mFrameborderSpecified;
  } // end of getFrameborderSpecified()

  //-------------------------------------
  /**
   * This method returns framespacing.
   * @return String
   **/
  public String getFramespacing()
  {
    return mFramespacing;
  } // end of getFramespacing()

  //-------------------------------------
  /**
   * This method sets framespacing.
   * @param pFramespacing java.lang.String
   * @return void
   * @beaninfo
   *   description: An HTML attribute...
   *  required: false
   *        rtexprvalue: true
   *            default: null
   **/
  public void setFramespacing(String pFramespacing)
  {
    mFramespacing = pFramespacing;
    mFramespacingSpecified = true;
  } // end of setFramespacing(String pFramespacing)

  //-------------------------------------
  /**
   * This method returns framespacing specified.
   * @return boolean
   **/
  public boolean getFramespacingSpecified()
  {
    return mFramespacingSpecified;
  } // end of getFramespacingSpecified()

  //-------------------------------------
  /**
   * This method returns height.
   * @return String
   **/
  public String getHeight()
  {
    return mHeight;
  } // end of getHeight()

  //-------------------------------------
  /**
   * This method sets height.
   * @param pHeight java.lang.String
   * @return void
   * @beaninfo
   *   description: An HTML attribute...
   *  required: false
   *        rtexprvalue: true
   *            default: null
   **/
  public void setHeight(String pHeight)
  {
    mHeight = pHeight;
    mHeightSpecified = true;
  } // end of setHeight(String pHeight)

  //-------------------------------------
  /**
   * This method returns height specified.
   * @return boolean
   **/
  public boolean getHeightSpecified()
  {
    return mHeightSpecified;
  } // end of getHeightSpecified()

  //-------------------------------------
  /**
   * This method returns hspace.
   * @return String
   **/
  public String getHspace()
  {
    return mHspace;
  } // end of getHspace()

  //-------------------------------------
  /**
   * This method sets hspace.
   * @param pHspace java.lang.String
   * @return void
   * @beaninfo
   *   description: An HTML attribute...
   *  required: false
   *        rtexprvalue: true
   *            default: null
   **/
  public void setHspace(String pHspace)
  {
    mHspace = pHspace;
    mHspaceSpecified = true;
  } // end of setHspace(String pHspace)

  //-------------------------------------
  /**
   * This method returns hspace specified.
   * @return boolean
   **/
  public boolean getHspaceSpecified()
  {
    return mHspaceSpecified;
  } // end of getHspaceSpecified()

  //-------------------------------------
  /**
   * This method returns id.
   * @return String
   **/
  public String getId()
  {
    return mId;
  } // end of getId()

  //-------------------------------------
  /**
   * This method sets id.
   * @param pId java.lang.String
   * @return void
   * @beaninfo
   *   description: An HTML attribute...
   *  required: false
   *        rtexprvalue: true
   *            default: null
   **/
  public void setId(String pId)
  {
    mId = pId;
    mIdSpecified = true;
  } // end of setId(String pId)

  //-------------------------------------
  /**
   * This method returns id specified.
   * @return boolean
   **/
  public boolean getIdSpecified()
  {
    return mIdSpecified;
  } // end of getIdSpecified()

  //-------------------------------------
  /**
   * This method returns lang.
   * @return String
   **/
  public String getLang()
  {
    return mLang;
  } // end of getLang()

  //-------------------------------------
  /**
   * This method sets lang.
   * @param pLang java.lang.String
   * @return void
   * @beaninfo
   *   description: An HTML attribute...
   *  required: false
   *        rtexprvalue: true
   *            default: null
   **/
  public void setLang(String pLang)
  {
    mLang = pLang;
    mLangSpecified = true;
  } // end of setLang(String pLang)

  //-------------------------------------
  /**
   * This method returns lang specified.
   * @return boolean
   **/
  public boolean getLangSpecified()
  {
    return mLangSpecified;
  } // end of getLangSpecified()

  //-------------------------------------
  /**
   * This method returns language.
   * @return String
   **/
  public String getLanguage()
  {
    return mLanguage;
  } // end of getLanguage()

  //-------------------------------------
  /**
   * This method sets language.
   * @param pLanguage java.lang.String
   * @return void
   * @beaninfo
   *   description: An HTML attribute...
   *  required: false
   *        rtexprvalue: true
   *            default: null
   **/
  public void setLanguage(String pLanguage)
  {
    mLanguage = pLanguage;
    mLanguageSpecified = true;
  } // end of setLanguage(String pLanguage)

  //-------------------------------------
  /**
   * This method returns language specified.
   * @return boolean
   **/
  public boolean getLanguageSpecified()
  {
    return mLanguageSpecified;
  } // end of getLanguageSpecified()

  //-------------------------------------
  /**
   * This method returns longdesc.
   * @return String
   **/
  public String getLongdesc()
  {
    return mLongdesc;
  } // end of getLongdesc()

  //-------------------------------------
  /**
   * This method sets longdesc.
   * @param pLongdesc java.lang.String
   * @return void
   * @beaninfo
   *   description: An HTML attribute...
   *  required: false
   *        rtexprvalue: true
   *            default: null
   **/
  public void setLongdesc(String pLongdesc)
  {
    mLongdesc = pLongdesc;
    mLongdescSpecified = true;
  } // end of setLongdesc(String pLongdesc)

  //-------------------------------------
  /**
   * This method returns longdesc specified.
   * @return boolean
   **/
  public boolean getLongdescSpecified()
  {
    return mLongdescSpecified;
  } // end of getLongdescSpecified()

  //-------------------------------------
  /**
   * This method returns marginheight.
   * @return String
   **/
  public String getMarginheight()
  {
    return mMarginheight;
  } // end of getMarginheight()

  //-------------------------------------
  /**
   * This method sets marginheight.
   * @param pMarginheight java.lang.String
   * @return void
   * @beaninfo
   *   description: An HTML attribute...
   *  required: false
   *        rtexprvalue: true
   *            default: null
   **/
  public void setMarginheight(String pMarginheight)
  {
    mMarginheight = pMarginheight;
    mMarginheightSpecified = true;
  } // end of setMarginheight(String pMarginheight)

  //-------------------------------------
  /**
   * This method returns marginheight specified.
   * @return boolean
   **/
  public boolean getMarginheightSpecified()
  {
    return mMarginheightSpecified;
  } // end of getMarginheightSpecified()

  //-------------------------------------
  /**
   * This method returns marginwidth.
   * @return String
   **/
  public String getMarginwidth()
  {
    return mMarginwidth;
  } // end of getMarginwidth()

  //-------------------------------------
  /**
   * This method sets marginwidth.
   * @param pMarginwidth java.lang.String
   * @return void
   * @beaninfo
   *   description: An HTML attribute...
   *  required: false
   *        rtexprvalue: true
   *            default: null
   **/
  public void setMarginwidth(String pMarginwidth)
  {
    mMarginwidth = pMarginwidth;
    mMarginwidthSpecified = true;
  } // end of setMarginwidth(String pMarginwidth)

  //-------------------------------------
  /**
   * This method returns marginwidth specified.
   * @return boolean
   **/
  public boolean getMarginwidthSpecified()
  {
    return mMarginwidthSpecified;
  } // end of getMarginwidthSpecified()

  //-------------------------------------
  /**
   * This method returns name.
   * @return String
   **/
  public String getName()
  {
    return mName;
  } // end of getName()

  //-------------------------------------
  /**
   * This method sets name.
   * @param pName java.lang.String
   * @return void
   * @beaninfo
   *   description: An HTML attribute...
   *  required: false
   *        rtexprvalue: true
   *            default: null
   **/
  public void setName(String pName)
  {
    mName = pName;
    mNameSpecified = true;
  } // end of setName(String pName)

  //-------------------------------------
  /**
   * This method returns name specified.
   * @return boolean
   **/
  public boolean getNameSpecified()
  {
    return mNameSpecified;
  } // end of getNameSpecified()

  //-------------------------------------
  /**
   * This method returns scrolling.
   * @return String
   **/
  public String getScrolling()
  {
    return mScrolling;
  } // end of getScrolling()

  //-------------------------------------
  /**
   * This method sets scrolling.
   * @param pScrolling java.lang.String
   * @return void
   * @beaninfo
   *   description: An HTML attribute...
   *  required: false
   *        rtexprvalue: true
   *            default: null
   **/
  public void setScrolling(String pScrolling)
  {
    mScrolling = pScrolling;
    mScrollingSpecified = true;
  } // end of setScrolling(String pScrolling)

  //-------------------------------------
  /**
   * This method returns scrolling specified.
   * @return boolean
   **/
  public boolean getScrollingSpecified()
  {
    return mScrollingSpecified;
  } // end of getScrollingSpecified()

  //-------------------------------------
  /**
   * This method returns html SRC attribute.
   * @return String
   **/
  public String getSrc()
  {
    return mSrc;
  } // end of getSrc()

  //-------------------------------------
  /**
   * This method sets html SRC attribute.
   * @param pSrc java.lang.String
   * @return void
   * @beaninfo
   *   description: The URL of the frame content
   *   required: false
   *        rtexprvalue: true
   *            default: null
   **/
  public void setSrc(String pSrc)
  {
    // The flag is set even for null. In doEndTag, src is used only when this flag is set and the
    // value is non-null.
    mSrc = pSrc;
    mSrcSpecified = true;
  } // end of setSrc(String pSrc)

  //-------------------------------------
  /**
   * This method returns src specified.
   * @return boolean
   **/
  public boolean getSrcSpecified()
  {
    return mSrcSpecified;
  } // end of getSrcSpecified()

  //-------------------------------------
  /**
   * This method returns style.
   * @return String
   **/
  public String getStyle()
  {
    return mStyle;
  } // end of getStyle()

  //-------------------------------------
  /**
   * This method sets style.
   * @param pStyle java.lang.String
   * @return void
   * @beaninfo
   *   description: An HTML attribute...
   *  required: false
   *        rtexprvalue: true
   *            default: null
   **/
  public void setStyle(String pStyle)
  {
    mStyle = pStyle;
    mStyleSpecified = true;
  } // end of setStyle(String pStyle)

  //-------------------------------------
  /**
   * This method returns style specified.
   * @return boolean
   **/
  public boolean getStyleSpecified()
  {
    return mStyleSpecified;
  } // end of getStyleSpecified()

  //-------------------------------------
  /**
   * This method returns tabindex.
   * @return String
   **/
  public String getTabindex()
  {
    return mTabindex;
  } // end of getTabindex()

  //-------------------------------------
  /**
   * This method sets tabindex.
   * @param pTabindex java.lang.String
   * @return void
   * @beaninfo
   *   description: An HTML attribute...
   *  required: false
   *        rtexprvalue: true
   *            default: null
   **/
  public void setTabindex(String pTabindex)
  {
    mTabindex = pTabindex;
    mTabindexSpecified = true;
  } // end of setTabindex(String pTabindex)

  //-------------------------------------
  /**
   * This method returns tabindex specified.
   * @return boolean
   **/
  public boolean getTabindexSpecified()
  {
    return mTabindexSpecified;
  } // end of getTabindexSpecified()

  //-------------------------------------
  /**
   * This method returns title.
   * @return String
   **/
  public String getTitle()
  {
    return mTitle;
  } // end of getTitle()

  //-------------------------------------
  /**
   * This method sets title.
   * @param pTitle java.lang.String
   * @return void
   * @beaninfo
   *   description: An HTML attribute...
   *  required: false
   *        rtexprvalue: true
   *            default: null
   **/
  public void setTitle(String pTitle)
  {
    mTitle = pTitle;
    mTitleSpecified = true;
  } // end of setTitle(String pTitle)

  //-------------------------------------
  /**
   * This method returns title specified.
   * @return boolean
   **/
  public boolean getTitleSpecified()
  {
    return mTitleSpecified;
  } // end of getTitleSpecified()

  //-------------------------------------
  /**
   * This method returns unselectable.
   * @return String
   **/
  public String getUnselectable()
  {
    return mUnselectable;
  } // end of getUnselectable()

  //-------------------------------------
  /**
   * This method sets unselectable.
   * @param pUnselectable java.lang.String
   * @return void
   * @beaninfo
   *   description: An HTML attribute...
   *  required: false
   *        rtexprvalue: true
   *            default: null
   **/
  public void setUnselectable(String pUnselectable)
  {
    mUnselectable = pUnselectable;
    mUnselectableSpecified = true;
  } // end of setUnselectable(String pUnselectable)

  //-------------------------------------
  /**
   * This method returns unselectable specified.
   * @return boolean
   **/
  public boolean getUnselectableSpecified()
  {
    return mUnselectableSpecified;
  } // end of getUnselectableSpecified()

  //-------------------------------------
  /**
   * This method returns vspace.
   * @return String
   **/
  public String getVspace()
  {
    return mVspace;
  } // end of getVspace()

  //-------------------------------------
  /**
   * This method sets vspace.
   * @param pVspace java.lang.String
   * @return void
   * @beaninfo
   *   description: An HTML attribute...
   *  required: false
   *        rtexprvalue: true
   *            default: null
   **/
  public void setVspace(String pVspace)
  {
    mVspace = pVspace;
    mVspaceSpecified = true;
  } // end of setVspace(String pVspace)

  //-------------------------------------
  /**
   * This method returns vspace specified.
   * @return boolean
   **/
  public boolean getVspaceSpecified()
  {
    return mVspaceSpecified;
  } // end of getVspaceSpecified()

  //-------------------------------------
  /**
   * This method returns width.
   * @return String
   **/
  public String getWidth()
  {
    return mWidth;
  } // end of getWidth()

  //-------------------------------------
  /**
   * This method sets width.
   * @param pWidth java.lang.String
   * @return void
   * @beaninfo
   *   description: An HTML attribute...
   *  required: false
   *        rtexprvalue: true
   *            default: null
   **/
  public void setWidth(String pWidth)
  {
    mWidth = pWidth;
    mWidthSpecified = true;
  } // end of setWidth(String pWidth)

  //-------------------------------------
  /**
   * This method returns width specified.
   * @return boolean
   **/
  public boolean getWidthSpecified()
  {
    return mWidthSpecified;
  } // end of getWidthSpecified()

  //-------------------------------------
  /**
   * This method returns onafterupdate.
   * @return String
   **/
  public String getOnafterupdate()
  {
    return mOnafterupdate;
  } // end of getOnafterupdate()

  //-------------------------------------
  /**
   * This method sets onafterupdate.
   * @param pOnafterupdate java.lang.String
   * @return void
   * @beaninfo
   *   description: An HTML attribute...
   *  required: false
   *        rtexprvalue: true
   *            default: null
   **/
  public void setOnafterupdate(String pOnafterupdate)
  {
    mOnafterupdate = pOnafterupdate;
    mOnafterupdateSpecified = true;
  } // end of setOnafterupdate(String pOnafterupdate)

  //-------------------------------------
  /**
   * This method returns onafterupdate specified.
   * @return boolean
   **/
  public boolean getOnafterupdateSpecified()
  {
    return mOnafterupdateSpecified;
  } // end of getOnafterupdateSpecified()

  //-------------------------------------
  /**
   * This method returns onbeforedeactivate.
   * @return String
   **/
  public String getOnbeforedeactivate()
  {
    return mOnbeforedeactivate;
  } // end of getOnbeforedeactivate()

  //-------------------------------------
  /**
   * This method sets onbeforedeactivate.
   * @param pOnbeforedeactivate java.lang.String
   * @return void
   * @beaninfo
   *   description: An HTML attribute...
   *  required: false
   *        rtexprvalue: true
   *            default: null
   **/
  public void setOnbeforedeactivate(String pOnbeforedeactivate)
  {
    mOnbeforedeactivate = pOnbeforedeactivate;
    mOnbeforedeactivateSpecified = true;
  } // end of setOnbeforedeactivate(String pOnbeforedeactivate)

  //-------------------------------------
  /**
   * This method returns onbeforedeactivate specified.
   * @return boolean
   **/
  public boolean getOnbeforedeactivateSpecified()
  {
    return mOnbeforedeactivateSpecified;
  } // end of getOnbeforedeactivateSpecified()

  //-------------------------------------
  /**
   * This method returns onbeforeupdate.
   * @return String
   **/
  public String getOnbeforeupdate()
  {
    return mOnbeforeupdate;
  } // end of getOnbeforeupdate()

  //-------------------------------------
  /**
   * This method sets onbeforeupdate.
   * @param pOnbeforeupdate java.lang.String
   * @return void
   * @beaninfo
   *   description: An HTML attribute...
   *  required: false
   *        rtexprvalue: true
   *            default: null
   **/
  public void setOnbeforeupdate(String pOnbeforeupdate)
  {
    mOnbeforeupdate = pOnbeforeupdate;
    mOnbeforeupdateSpecified = true;
  } // end of setOnbeforeupdate(String pOnbeforeupdate)

  //-------------------------------------
  /**
   * This method returns onbeforeupdate specified.
   * @return boolean
   **/
  public boolean getOnbeforeupdateSpecified()
  {
    return mOnbeforeupdateSpecified;
  } // end of getOnbeforeupdateSpecified()

  //-------------------------------------
  /**
   * This method returns onblur.
   * @return String
   **/
  public String getOnblur()
  {
    return mOnblur;
  } // end of getOnblur()

  //-------------------------------------
  /**
   * This method sets onblur.
   * @param pOnblur java.lang.String
   * @return void
   * @beaninfo
   *   description: An HTML attribute...
   *  required: false
   *        rtexprvalue: true
   *            default: null
   **/
  public void setOnblur(String pOnblur)
  {
    mOnblur = pOnblur;
    mOnblurSpecified = true;
  } // end of setOnblur(String pOnblur)

  //-------------------------------------
  /**
   * This method returns onblur specified.
   * @return boolean
   **/
  public boolean getOnblurSpecified()
  {
    return mOnblurSpecified;
  } // end of getOnblurSpecified()

  //-------------------------------------
  /**
   * This method returns onclick.
   * @return String
   **/
  public String getOnclick()
  {
    return mOnclick;
  } // end of getOnclick()

  //-------------------------------------
  /**
   * This method sets onclick.
   * @param pOnclick java.lang.String
   * @return void
   * @beaninfo
   *   description: An HTML attribute...
   *  required: false
   *        rtexprvalue: true
   *            default: null
   **/
  public void setOnclick(String pOnclick)
  {
    mOnclick = pOnclick;
    mOnclickSpecified = true;
  } // end of setOnclick(String pOnclick)

  //-------------------------------------
  /**
   * This method returns onclick specified.
   * @return boolean
   **/
  public boolean getOnclickSpecified()
  {
    return mOnclickSpecified;
  } // end of getOnclickSpecified()

  //-------------------------------------
  /**
   * This method returns oncontrolselect.
   * @return String
   **/
  public String getOncontrolselect()
  {
    return mOncontrolselect;
  } // end of getOncontrolselect()

  //-------------------------------------
  /**
   * This method sets oncontrolselect.
   * @param pOncontrolselect java.lang.String
   * @return void
   * @beaninfo
   *   description: An HTML attribute...
   *  required: false
   *        rtexprvalue: true
   *            default: null
   **/
  public void setOncontrolselect(String pOncontrolselect)
  {
    mOncontrolselect = pOncontrolselect;
    mOncontrolselectSpecified = true;
  } // end of setOncontrolselect(String pOncontrolselect)

  //-------------------------------------
  /**
   * This method returns oncontrolselect specified.
   * @return boolean
   **/
  public boolean getOncontrolselectSpecified()
  {
    return mOncontrolselectSpecified;
  } // end of getOncontrolselectSpecified()

  //-------------------------------------
  /**
   * This method returns ondeactivate.
   * @return String
   **/
  public String getOndeactivate()
  {
    return mOndeactivate;
  } // end of getOndeactivate()

  //-------------------------------------
  /**
   * This method sets ondeactivate.
   * @param pOndeactivate java.lang.String
   * @return void
   * @beaninfo
   *   description: An HTML attribute...
   *  required: false
   *        rtexprvalue: true
   *            default: null
   **/
  public void setOndeactivate(String pOndeactivate)
  {
    mOndeactivate = pOndeactivate;
    mOndeactivateSpecified = true;
  } // end of setOndeactivate(String pOndeactivate)

  //-------------------------------------
  /**
   * This method returns ondeactivate specified.
   * @return boolean
   **/
  public boolean getOndeactivateSpecified()
  {
    return mOndeactivateSpecified;
  } // end of getOndeactivateSpecified()

  //-------------------------------------
  /**
   * This method returns ondblclick.
   * @return String
   **/
  public String getOndblclick()
  {
    return mOndblclick;
  } // end of getOndblclick()

  //-------------------------------------
  /**
   * This method sets ondblclick.
   * @param pOndblclick java.lang.String
   * @return void
   * @beaninfo
   *   description: An HTML attribute...
   *  required: false
   *        rtexprvalue: true
   *            default: null
   **/
  public void setOndblclick(String pOndblclick)
  {
    mOndblclick = pOndblclick;
    mOndblclickSpecified = true;
  } // end of setOndblclick(String pOndblclick)

  //-------------------------------------
  /**
   * This method returns ondblclick specified.
   * @return boolean
   **/
  public boolean getOndblclickSpecified()
  {
    return mOndblclickSpecified;
  } // end of getOndblclickSpecified()

  //-------------------------------------
  /**
   * This method returns ondragstart.
   * @return String
   **/
  public String getOndragstart()
  {
    return mOndragstart;
  } // end of getOndragstart()

  //-------------------------------------
  /**
   * This method sets ondragstart.
   * @param pOndragstart java.lang.String
   * @return void
   * @beaninfo
   *   description: An HTML attribute...
   *  required: false
   *        rtexprvalue: true
   *            default: null
   **/
  public void setOndragstart(String pOndragstart)
  {
    mOndragstart = pOndragstart;
    mOndragstartSpecified = true;
  } // end of setOndragstart(String pOndragstart)

  //-------------------------------------
  /**
   * This method returns ondragstart specified.
   * @return boolean
   **/
  public boolean getOndragstartSpecified()
  {
    return mOndragstartSpecified;
  } // end of getOndragstartSpecified()

  //-------------------------------------
  /**
   * This method returns onfocus.
   * @return String
   **/
  public String getOnfocus()
  {
    return mOnfocus;
  } // end of getOnfocus()

  //-------------------------------------
  /**
   * This method sets onfocus.
   * @param pOnfocus java.lang.String
   * @return void
   * @beaninfo
   *   description: An HTML attribute...
   *  required: false
   *        rtexprvalue: true
   *            default: null
   **/
  public void setOnfocus(String pOnfocus)
  {
    mOnfocus = pOnfocus;
    mOnfocusSpecified = true;
  } // end of setOnfocus(String pOnfocus)

  //-------------------------------------
  /**
   * This method returns onfocus specified.
   * @return boolean
   **/
  public boolean getOnfocusSpecified()
  {
    return mOnfocusSpecified;
  } // end of getOnfocusSpecified()

  //-------------------------------------
  /**
   * This method returns onkeydown.
   * @return String
   **/
  public String getOnkeydown()
  {
    return mOnkeydown;
  } // end of getOnkeydown()

  //-------------------------------------
  /**
   * This method sets onkeydown.
   * @param pOnkeydown java.lang.String
   * @return void
   * @beaninfo
   *   description: An HTML attribute...
   *  required: false
   *        rtexprvalue: true
   *            default: null
   **/
  public void setOnkeydown(String pOnkeydown)
  {
    mOnkeydown = pOnkeydown;
    mOnkeydownSpecified = true;
  } // end of setOnkeydown(String pOnkeydown)

  //-------------------------------------
  /**
   * This method returns onkeydown specified.
   * @return boolean
   **/
  public boolean getOnkeydownSpecified()
  {
    return mOnkeydownSpecified;
  } // end of getOnkeydownSpecified()

  //-------------------------------------
  /**
   * This method returns onkeypress.
   * @return String
   **/
  public String getOnkeypress()
  {
    return mOnkeypress;
  } // end of getOnkeypress()

  //-------------------------------------
  /**
   * This method sets onkeypress.
   * @param pOnkeypress java.lang.String
   * @return void
   * @beaninfo
   *   description: An HTML attribute...
   *  required: false
   *        rtexprvalue: true
   *            default: null
   **/
  public void setOnkeypress(String pOnkeypress)
  {
    mOnkeypress = pOnkeypress;
    mOnkeypressSpecified = true;
  } // end of setOnkeypress(String pOnkeypress)

  //-------------------------------------
  /**
   * This method returns onkeypress specified.
   * @return boolean
   **/
  public boolean getOnkeypressSpecified()
  {
    return mOnkeypressSpecified;
  } // end of getOnkeypressSpecified()

  //-------------------------------------
  /**
   * This method returns onload.
   * @return String
   **/
  public String getOnload()
  {
    return mOnload;
  } // end of getOnload()

  //-------------------------------------
  /**
   * This method sets onload.
   * @param pOnload java.lang.String
   * @return void
   * @beaninfo
   *   description: An HTML attribute...
   *  required: false
   *        rtexprvalue: true
   *            default: null
   **/
  public void setOnload(String pOnload)
  {
    mOnload = pOnload;
    mOnloadSpecified = true;
  } // end of setOnload(String pOnload)

  //-------------------------------------
  /**
   * This method returns onload specified.
   * @return boolean
   **/
  public boolean getOnloadSpecified()
  {
    return mOnloadSpecified;
  } // end of getOnloadSpecified()

  //-------------------------------------
  /**
   * This method returns onmousedown.
   * @return String
   **/
  public String getOnmousedown()
  {
    return mOnmousedown;
  } // end of getOnmousedown()

  //-------------------------------------
  /**
   * This method sets onmousedown.
   * @param pOnmousedown java.lang.String
   * @return void
   * @beaninfo
   *   description: An HTML attribute...
   *  required: false
   *        rtexprvalue: true
   *            default: null
   **/
  public void setOnmousedown(String pOnmousedown)
  {
    mOnmousedown = pOnmousedown;
    mOnmousedownSpecified = true;
  } // end of setOnmousedown(String pOnmousedown)

  //-------------------------------------
  /**
   * This method returns onmousedown specified.
   * @return boolean
   **/
  public boolean getOnmousedownSpecified()
  {
    return mOnmousedownSpecified;
  } // end of getOnmousedownSpecified()

  //-------------------------------------
  /**
   * This method returns onmousemove.
   * @return String
   **/
  public String getOnmousemove()
  {
    return mOnmousemove;
  } // end of getOnmousemove()

  //-------------------------------------
  /**
   * This method sets onmousemove.
   * @param pOnmousemove java.lang.String
   * @return void
   * @beaninfo
   *   description: An HTML attribute...
   *  required: false
   *        rtexprvalue: true
   *            default: null
   **/
  public void setOnmousemove(String pOnmousemove)
  {
    mOnmousemove = pOnmousemove;
    mOnmousemoveSpecified = true;
  } // end of setOnmousemove(String pOnmousemove)

  //-------------------------------------
  /**
   * This method returns onmousemove specified.
   * @return boolean
   **/
  public boolean getOnmousemoveSpecified()
  {
    return mOnmousemoveSpecified;
  } // end of getOnmousemoveSpecified()

  //-------------------------------------
  /**
   * This method returns onmouseout.
   * @return String
   **/
  public String getOnmouseout()
  {
    return mOnmouseout;
  } // end of getOnmouseout()

  //-------------------------------------
  /**
   * This method sets onmouseout.
   * @param pOnmouseout java.lang.String
   * @return void
   * @beaninfo
   *   description: An HTML attribute...
   *  required: false
   *        rtexprvalue: true
   *            default: null
   **/
  public void setOnmouseout(String pOnmouseout)
  {
    mOnmouseout = pOnmouseout;
    mOnmouseoutSpecified = true;
  } // end of setOnmouseout(String pOnmouseout)

  //-------------------------------------
  /**
   * This method returns onmouseout specified.
   * @return boolean
   **/
  public boolean getOnmouseoutSpecified()
  {
    return mOnmouseoutSpecified;
  } // end of getOnmouseoutSpecified()

  //-------------------------------------
  /**
   * This method returns onmouseover.
   * @return String
   **/
  public String getOnmouseover()
  {
    return mOnmouseover;
  } // end of getOnmouseover()

  //-------------------------------------
  /**
   * This method sets onmouseover.
   * @param pOnmouseover java.lang.String
   * @return void
   * @beaninfo
   *   description: An HTML attribute...
   *  required: false
   *        rtexprvalue: true
   *            default: null
   **/
  public void setOnmouseover(String pOnmouseover)
  {
    mOnmouseover = pOnmouseover;
    mOnmouseoverSpecified = true;
  } // end of setOnmouseover(String pOnmouseover)

  //-------------------------------------
  /**
   * This method returns onmouseover specified.
   * @return boolean
   **/
  public boolean getOnmouseoverSpecified()
  {
    return mOnmouseoverSpecified;
  } // end of getOnmouseoverSpecified()

  //-------------------------------------
  /**
   * This method returns onmouseup.
   * @return String
   **/
  public String getOnmouseup()
  {
    return mOnmouseup;
  } // end of getOnmouseup()

  //-------------------------------------
  /**
   * This method sets onmouseup.
   * @param pOnmouseup java.lang.String
   * @return void
   * @beaninfo
   *   description: An HTML attribute...
   *  required: false
   *        rtexprvalue: true
   *            default: null
   **/
  public void setOnmouseup(String pOnmouseup)
  {
    mOnmouseup = pOnmouseup;
    mOnmouseupSpecified = true;
  } // end of setOnmouseup(String pOnmouseup)

  //-------------------------------------
  /**
   * This method returns onmouseup specified.
   * @return boolean
   **/
  public boolean getOnmouseupSpecified()
  {
    return mOnmouseupSpecified;
  } // end of getOnmouseupSpecified()

  //-------------------------------------
  /**
   * This method returns onreadystatechange.
   * @return String
   **/
  public String getOnreadystatechange()
  {
    return mOnreadystatechange;
  } // end of getOnreadystatechange()

  //-------------------------------------
  /**
   * This method sets onreadystatechange.
   * @param pOnreadystatechange java.lang.String
   * @return void
   * @beaninfo
   *   description: An HTML attribute...
   *  required: false
   *        rtexprvalue: true
   *            default: null
   **/
  public void setOnreadystatechange(String pOnreadystatechange)
  {
    mOnreadystatechange = pOnreadystatechange;
    mOnreadystatechangeSpecified = true;
  } // end of setOnreadystatechange(String pOnreadystatechange)

  //-------------------------------------
  /**
   * This method returns onreadystatechange specified.
   * @return boolean
   **/
  public boolean getOnreadystatechangeSpecified()
  {
    return mOnreadystatechangeSpecified;
  } // end of getOnreadystatechangeSpecified()

  //-------------------------------------
  /**
   * This method returns onresize.
   * @return String
   **/
  public String getOnresize()
  {
    return mOnresize;
  } // end of getOnresize()

  //-------------------------------------
  /**
   * This method sets onresize.
   * @param pOnresize java.lang.String
   * @return void
   * @beaninfo
   *   description: An HTML attribute...
   *  required: false
   *        rtexprvalue: true
   *            default: null
   **/
  public void setOnresize(String pOnresize)
  {
    mOnresize = pOnresize;
    mOnresizeSpecified = true;
  } // end of setOnresize(String pOnresize)

  //-------------------------------------
  /**
   * This method returns onresize specified.
   * @return boolean
   **/
  public boolean getOnresizeSpecified()
  {
    return mOnresizeSpecified;
  } // end of getOnresizeSpecified()

  //-------------------------------------
  /**
   * This method returns onresizeend.
   * @return String
   **/
  public String getOnresizeend()
  {
    return mOnresizeend;
  } // end of getOnresizeend()

  //-------------------------------------
  /**
   * This method sets onresizeend.
   * @param pOnresizeend java.lang.String
   * @return void
   * @beaninfo
   *   description: An HTML attribute...
   *  required: false
   *        rtexprvalue: true
   *            default: null
   **/
  public void setOnresizeend(String pOnresizeend)
  {
    mOnresizeend = pOnresizeend;
    mOnresizeendSpecified = true;
  } // end of setOnresizeend(String pOnresizeend)

  //-------------------------------------
  /**
   * This method returns onresizeend specified.
   * @return boolean
   **/
  public boolean getOnresizeendSpecified()
  {
    return mOnresizeendSpecified;
  } // end of getOnresizeendSpecified()

  //-------------------------------------
  /**
   * This method returns onresizestart.
   * @return String
   **/
  public String getOnresizestart()
  {
    return mOnresizestart;
  } // end of getOnresizestart()

  //-------------------------------------
  /**
   * This method sets onresizestart.
   * @param pOnresizestart java.lang.String
   * @return void
   * @beaninfo
   *   description: An HTML attribute...
   *  required: false
   *        rtexprvalue: true
   *            default: null
   **/
  public void setOnresizestart(String pOnresizestart)
  {
    mOnresizestart = pOnresizestart;
    mOnresizestartSpecified = true;
  } // end of setOnresizestart(String pOnresizestart)

  //-------------------------------------
  /**
   * This method returns onresizestart specified.
   * @return boolean
   **/
  public boolean getOnresizestartSpecified()
  {
    return mOnresizestartSpecified;
  } // end of getOnresizestartSpecified()

  //-------------------------------------
  /**
   * This method returns onrowenter.
   * @return String
   **/
  public String getOnrowenter()
  {
    return mOnrowenter;
  } // end of getOnrowenter()

  //-------------------------------------
  /**
   * This method sets onrowenter.
   * @param pOnrowenter java.lang.String
   * @return void
   * @beaninfo
   *   description: An HTML attribute...
   *  required: false
   *        rtexprvalue: true
   *            default: null
   **/
  public void setOnrowenter(String pOnrowenter)
  {
    mOnrowenter = pOnrowenter;
    mOnrowenterSpecified = true;
  } // end of setOnrowenter(String pOnrowenter)

  //-------------------------------------
  /**
   * This method returns onrowenter specified.
   * @return boolean
   **/
  public boolean getOnrowenterSpecified()
  {
    return mOnrowenterSpecified;
  } // end of getOnrowenterSpecified()

  //-------------------------------------
  /**
   * This method returns onrowexit.
   * @return String
   **/
  public String getOnrowexit()
  {
    return mOnrowexit;
  } // end of getOnrowexit()

  //-------------------------------------
  /**
   * This method sets onrowexit.
   * @param pOnrowexit java.lang.String
   * @return void
   * @beaninfo
   *   description: An HTML attribute...
   *  required: false
   *        rtexprvalue: true
   *            default: null
   **/
  public void setOnrowexit(String pOnrowexit)
  {
    mOnrowexit = pOnrowexit;
    mOnrowexitSpecified = true;
  } // end of setOnrowexit(String pOnrowexit)

  //-------------------------------------
  /**
   * This method returns onrowexit specified.
   * @return boolean
   **/
  public boolean getOnrowexitSpecified()
  {
    return mOnrowexitSpecified;
  } // end of getOnrowexitSpecified()

  //-------------------------------------
  /**
   * This method returns onselectstart.
   * @return String
   **/
  public String getOnselectstart()
  {
    return mOnselectstart;
  } // end of getOnselectstart()

  //-------------------------------------
  /**
   * This method sets onselectstart.
   * @param pOnselectstart java.lang.String
   * @return void
   * @beaninfo
   *   description: An HTML attribute...
   *  required: false
   *        rtexprvalue: true
   *            default: null
   **/
  public void setOnselectstart(String pOnselectstart)
  {
    mOnselectstart = pOnselectstart;
    mOnselectstartSpecified = true;
  } // end of setOnselectstart(String pOnselectstart)

  //-------------------------------------
  /**
   * This method returns onselectstart specified.
   * @return boolean
   **/
  public boolean getOnselectstartSpecified()
  {
    return mOnselectstartSpecified;
  } // end of getOnselectstartSpecified()

  //-------------------------------------
  /**
   * This method returns onunload.
   * @return String
   **/
  public String getOnunload()
  {
    return mOnunload;
  } // end of getOnunload()

  //-------------------------------------
  /**
   * This method sets onunload.
   * @param pOnunload java.lang.String
   * @return void
   * @beaninfo
   *   description: An HTML attribute...
   *  required: false
   *        rtexprvalue: true
   *            default: null
   **/
  public void setOnunload(String pOnunload)
  {
    mOnunload = pOnunload;
    mOnunloadSpecified = true;
  } // end of setOnunload(String pOnunload)

  //-------------------------------------
  /**
   * This method returns onunload specified.
   * @return boolean
   **/
  public boolean getOnunloadSpecified()
  {
    return mOnunloadSpecified;
  } // end of getOnunloadSpecified()

  //-------------------------------------
  /**
   * This method returns noresize.
   * @return String
   **/
  public String getNoresize()
  {
    return mNoresize;
  } // end of getNoresize()

  //-------------------------------------
  /**
   * This method sets noresize.
   * @param pNoresize java.lang.String
   * @return void
   * @beaninfo
   *   description: An HTML attribute...
   *  required: false
   *        rtexprvalue: true
   *            default: null
   **/
  public void setNoresize(String pNoresize)
  {
    // Any value, including an empty string, enables the bare noresize attribute.
    mNoresize = pNoresize;
    mNoresizeSpecified = true;
  } // end of setNoresize(String pNoresize)

  //-------------------------------------
  /**
   * This method returns noresize specified.
   * @return boolean
   **/
  public boolean getNoresizeSpecified()
  {
    return mNoresizeSpecified;
  } // end of getNoresizeSpecified()

  //-------------------------------------

  /**
   * This property should return true if this rendersAsXML.
   **/

  boolean isXML () {
    // The request attribute is looked up at most once per handler use, and the result is cached in
    // mIsXML.
    if (mIsXML == null) {
      // A missing request attribute gives null here, which falls back to the default below. A
      // non-Boolean value would fail this cast.
      mIsXML = (Boolean) mPageContext.getRequest
        ().getAttribute ("atg.taglib.dspjsp.OutputIsXML");
      if (null == mIsXML)
        mIsXML = Constants.DEFAULT_IS_XML;
    } // end of if (mIsXML == null...
    // This unboxes the cached value. It is non-null here as long as Constants.DEFAULT_IS_XML is
    // non-null.
    return mIsXML;
  } // end of isXML ()
}// end of FrameTag
