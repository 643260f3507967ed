package atg.taglib.dspjsp;

import atg.core.util.StringUtils;
import atg.servlet.DynamoHttpServletRequest;
import atg.servlet.ServletUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.DynamicAttributes;
import javax.servlet.jsp.tagext.Tag;

/**
 * JSP tag that writes an iframe element. It has typed setters for known iframe attributes and
 * takes any other attribute through DynamicAttributes. The start tag writes the opening element
 * and lets the body through, and the end tag closes it. State set by attributes lasts on the
 * instance until resetAdditionalAttributes or release clears it, so a reused instance depends on
 * those resets.
 */
public class IframeTag implements Tag, DynamicAttributes {
    public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/templates/DAS/taglib/dspjspTaglib/1.0/todafsrc/atg/taglib/dspjsp/IframeTag.java#2 $$Change: 878943 $";

    //-------------------------------------
    // member variables
    //-------------------------------------

    Tag mParent;

    PageContext mPageContext;

    /**
     * Null means the XML flag has not been read yet for this instance. isXML fills it on first
     * use, and performPerTagCleanup clears it again.
     */
    Boolean mIsXML;

    // Map to keep extra attributes not supported
    Map<String, Object> mAdditionalAttributes;
    /**
     * Sentinel stored in mAdditionalAttributes for a dynamic attribute given with a null value.
     * HashMap allows null values, but the sentinel marks such entries plainly, and
     * renderAdditionalAttributes skips them by identity. The attribute name is still recorded.
     */
    private static final Object NULL_OBJECT = new Object();

    String mPage;

    boolean mPageSpecified;

    /**
     * Returns true if the JSP output is to generate XML
     **/
    boolean isXML() {
        // The request attribute is read once and cached, so every escape call during one tag pass
        // uses the same XML or HTML mode. If the attribute is missing, the tag falls back to
        // Constants.DEFAULT_IS_XML.
        if (mIsXML == null) {
            // The cast expects a Boolean under this key. A value of any other type would throw
            // ClassCastException here.
            mIsXML = (Boolean) mPageContext.getRequest().getAttribute("atg.taglib.dspjsp.OutputIsXML");
            if (null == mIsXML) {
                mIsXML = Constants.DEFAULT_IS_XML;
            }
        }
        return mIsXML;
    }

    //-------------------------------------
    // property: Page
    //-------------------------------------

    public String getPage() {
        return mPage;
    }

    /** The page you would like to place in your iframe **/
    public void setPage(String pPage) {
        // Setting page to null still marks it as specified. doStartTag branches on the value, not
        // on this flag.
        mPage = pPage;
        mPageSpecified = true;
    }

    /**
     * True if the page attribute was set.
     **/
    public boolean getPageSpecified() {
        return mPageSpecified;
    }

    //-------------------------------------
    // Property: Parent
    //-------------------------------------

    public Tag getParent() {
        return mParent;
    }

    public void setParent(Tag pParent) {
        mParent = pParent;
    }

    //-------------------------------------
    // Property: PageContext
    //-------------------------------------

    public void setPageContext(PageContext pPageContext) {
        mPageContext = pPageContext;
    }

    //-------------------------------------
    // method: doStartTag
    //-------------------------------------

    public int doStartTag() throws JspException {
        try {
            // The request is wrapped as a Dynamo request because the encodeURL overloads below
            // belong to DynamoHttpServletRequest.
            DynamoHttpServletRequest request = Utils.getDynamoRequest(mPageContext.getRequest());
            JspWriter out = mPageContext.getOut();
            String encodedSrc = null;
            // Page and src cannot both be given. This check runs before anything is written, so a
            // bad tag produces no partial iframe markup.
            if (mPage != null && mSrc != null)
                throw new JspException(Constants.IFRAME_SRC_AND_PAGE_SPECIFIED);

            // An absolute page goes through the overload with the trailing argument and the
            // substitution flag. A relative page uses the shorter overload. The two must stay
            // separate, as the comment below explains.
            if (mPage != null && mPage.startsWith("/")) {
                // The page string was passed in as an absolute path. We assume
                // that the page string already includes the app root, furthermore
                // we assume that the page string has not been encoded yet and does
                // not have session-id information appended to it. To make absolute
                // paths work in this case we needed to override encodeURL's default
                // behavior of using the relative path (i.e. _DYNSESS_APP_CONTEXT_PATH)
                // if the supplied string begins with a "/" and the substitutePrefix
                // parameter is set to true. The alwaysEncodeSession flag makes sure
                // that the uri gets session-id info appended to it.
                encodedSrc = request.encodeURL(mPage, true, // use absolute paths
                        true, // prepend context path
                        false, // do not prepend servlet path
                        true, // always encode session
                        true, // substitute _DYNSESS_APP_CONTEXT_PATH
                        // if it exists
                        1);


            } else if (mPage != null && !mPage.startsWith("/")) {
                // Relative page: the same encoding flags as the src branch, without the extra
                // substitution behaviour used for absolute paths.
                encodedSrc = request.encodeURL(mPage, true, true,
                        false, true);
            } else {
                // Src is used only when its setter was called and the value is non-null. If
                // neither page nor src applies, encodedSrc stays null.
                if (mSrcSpecified && mSrc != null)
                    encodedSrc = request.encodeURL(mSrc, true, true,
                            false, true);
            }
            // The opening tag is written before any attribute. Every later print appends to this
            // open tag until the closing ">" below.
            out.print("<iframe");
            // Escape the src to guard against XSS
            encodedSrc = ServletUtil.escapeHtmlString(encodedSrc,isXML());
            // When no URL was produced, the src attribute is left out entirely rather than written
            // empty.
            if (encodedSrc != null) {
                out.print(" src=\"");
                out.print(encodedSrc);
                out.print("\"");
            }

            // The additional attributes must be written between the src and the closing ">".
            // Moving this call after line 143 would put them outside the tag.
            renderAdditionalAttributes(out);

            out.print(">");

            // The tag body is written straight to the page, inside the iframe element, between
            // this start tag and the "</iframe>" from doEndTag.
            return EVAL_BODY_INCLUDE;
        } catch (IOException exc) {
            // If this handler returns instead of throwing, the body is skipped. Part of the
            // opening tag may already have been written by then.
            ServletUtil.handleJspTagIOException(exc);
        }

        return SKIP_BODY;
    }

    //-------------------------------------
    // method: doEndTag
    //-------------------------------------  

    public int doEndTag() throws JspException {
        try {
            JspWriter out = mPageContext.getOut();
            // This closing tag pairs with the "<iframe" written in doStartTag. It is printed even
            // if the start tag failed partway through.
            out.print("</iframe>");

            return EVAL_PAGE;
        } catch (IOException exc) {
            ServletUtil.handleJspTagIOException(exc);
        } finally {
            // On these servers, attribute state is cleared after every use. Elsewhere it is
            // cleared only in release, so the same instance keeps earlier attribute values until
            // the container sets them again.
            if (ServletUtil.isGenericJ2EEServer() || ServletUtil.isJBoss()) {
                // This runs in finally, so the reset also happens when printing the closing tag
                // throws.
                resetAdditionalAttributes();
            }
        }

        // Reached only when the IOException handler returns without throwing.
        return EVAL_PAGE;
    }

    //-------------------------------------
    // method: release
    //-------------------------------------

    public void release() {
        // Attribute state is cleared first, then the context, parent, page and cached XML flag.
        // After this the instance holds no reference into the finished page.
        resetAdditionalAttributes();
        performPerTagCleanup();
    }

    /**
     * <p> Cleans up per-tag, instance specific state. This is the state that
     * is relevant only between calls to doStartTag and doEndTag on the same instance.
     */
    public void performPerTagCleanup() {
        // Dropping the page context and parent lets the finished page be collected. setPageContext
        // must be called again before the next doStartTag.
        mPageContext = null;
        mParent = null;
        mPage = null;
        // Clearing the cache makes the next use read the XML flag from its own request.
        mIsXML = null;
    }

    /**
     * Returns every typed attribute to "not set". Each value is nulled and its Specified flag is
     * cleared, so no attribute from an earlier use is rendered again. Any new typed attribute
     * needs a pair of lines here as well as a block in renderAdditionalAttributes.
     */
    void resetAdditionalAttributes() {
        mAccesskey = null;
        mAccesskeySpecified = false;

        mAlign = null;
        mAlignSpecified = false;
        // allowtransparency has no Specified flag. Nulling it is enough to stop it being rendered.
        mAllowtransparency = null;

        mApplication = null;
        mApplicationSpecified = false;

        mAtomicselection = null;
        mAtomicselectionSpecified = false;

        mBorder = null;
        mBorderSpecified = false;

        mBordercolor = null;
        mBordercolorSpecified = false;

        mBgcolor = null;
        mBgcolorSpecified = false;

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

        // src is reset here along with the others. This is why doStartTag can rely on
        // mSrcSpecified reflecting only the current use.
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

        mNoresize = null;
        mNoresizeSpecified = false;

        mOnactivate = null;
        mOnactivateSpecified = false;

        mOnbeforedeactivate = null;
        mOnbeforedeactivateSpecified = false;

        mOnblur = null;
        mOnblurSpecified = false;

        mOncontrolselect = null;
        mOncontrolselectSpecified = false;

        mOndeactivate = null;
        mOndeactivateSpecified = false;

        mOnfocus = null;
        mOnfocusSpecified = false;

        mOnload = null;
        mOnloadSpecified = false;

        mOnreadystatechange = null;
        mOnreadystatechangeSpecified = false;

        mOnresizeend = null;
        mOnresizeendSpecified = false;

        mOnresizestart = null;
        mOnresizestartSpecified = false;


        // The whole map is dropped rather than cleared. setAdditionalAttribute creates a new one
        // on the next dynamic attribute.
        if (mAdditionalAttributes != null) {
            mAdditionalAttributes = null;
        }
    }

    /**
     * Render additional attributes set to the iframe
     *
     * @param pOut JspWriter to current response
     * @throws IOException
     */
    void renderAdditionalAttributes(JspWriter pOut) throws IOException {
        // Each attribute is written only when its setter was called and the value is non-null.
        // Values pass through escapeHtmlString in the mode given by isXML(). Attributes come out
        // in the fixed order of these blocks, whatever order they had in the JSP.
        if (mAccesskeySpecified && mAccesskey != null) {
            pOut.print(" accesskey=\"");
            pOut.print(ServletUtil.escapeHtmlString(mAccesskey, isXML()));
            pOut.print("\"");
        }
        if (mAlignSpecified && mAlign != null) {
            pOut.print(" align=\"");
            pOut.print(ServletUtil.escapeHtmlString(mAlign, isXML()));
            pOut.print("\"");
        }
        // Driven only by a non-null value, since this property has no Specified flag. The Boolean
        // is printed as "true" or "false".
        if (mAllowtransparency != null) {
            pOut.print(" allowtransparency=\"");
            pOut.print(mAllowtransparency);
            pOut.print("\"");
        }
        if (mApplicationSpecified && mApplication != null) {
            pOut.print(" application=\"");
            pOut.print(ServletUtil.escapeHtmlString(mApplication, isXML()));
            pOut.print("\"");
        }
        if (mAtomicselectionSpecified && mAtomicselection != null) {
            pOut.print(" atomicselection=\"");
            pOut.print(ServletUtil.escapeHtmlString(mAtomicselection, isXML()));
            pOut.print("\"");
        }
        if (mBorderSpecified && mBorder != null) {
            pOut.print(" border=\"");
            pOut.print(ServletUtil.escapeHtmlString(mBorder, isXML()));
            pOut.print("\"");
        }
        if (mBordercolorSpecified && mBordercolor != null) {
            pOut.print(" bordercolor=\"");
            pOut.print(ServletUtil.escapeHtmlString(mBordercolor, isXML()));
            pOut.print("\"");
        }
        if (mBgcolorSpecified && mBgcolor != null) {
            pOut.print(" bgcolor=\"");
            pOut.print(ServletUtil.escapeHtmlString(mBgcolor, isXML()));
            pOut.print("\"");
        }
        // The value comes from the iclass property but is written as the HTML "class" attribute.
        if (mClassSpecified && mClass != null) {
            pOut.print(" class=\"");
            pOut.print(ServletUtil.escapeHtmlString(mClass, isXML()));
            pOut.print("\"");
        }
        if (mDatafldSpecified && mDatafld != null) {
            pOut.print(" datafld=\"");
            pOut.print(ServletUtil.escapeHtmlString(mDatafld, isXML()));
            pOut.print("\"");
        }
        if (mDatasrcSpecified && mDatasrc != null) {
            pOut.print(" datasrc=\"");
            pOut.print(ServletUtil.escapeHtmlString(mDatasrc, isXML()));
            pOut.print("\"");
        }
        if (mDisabledSpecified && mDisabled != null) {
            pOut.print(" disabled=\"");
            pOut.print(ServletUtil.escapeHtmlString(mDisabled, isXML()));
            pOut.print("\"");
        }
        if (mFrameborderSpecified && mFrameborder != null) {
            pOut.print(" frameborder=\"");
            pOut.print(ServletUtil.escapeHtmlString(mFrameborder, isXML()));
            pOut.print("\"");
        }
        if (mFramespacingSpecified && mFramespacing != null) {
            pOut.print(" framespacing=\"");
            pOut.print(ServletUtil.escapeHtmlString(mFramespacing, isXML()));
            pOut.print("\"");
        }
        if (mHeightSpecified && mHeight != null) {
            pOut.print(" height=\"");
            pOut.print(ServletUtil.escapeHtmlString(mHeight, isXML()));
            pOut.print("\"");
        }
        if (mHspaceSpecified && mHspace != null) {
            pOut.print(" hspace=\"");
            pOut.print(ServletUtil.escapeHtmlString(mHspace, isXML()));
            pOut.print("\"");
        }
        if (mIdSpecified && mId != null) {
            pOut.print(" id=\"");
            pOut.print(ServletUtil.escapeHtmlString(mId, isXML()));
            pOut.print("\"");
        }
        if (mLangSpecified && mLang != null) {
            pOut.print(" lang=\"");
            pOut.print(ServletUtil.escapeHtmlString(mLang, isXML()));
            pOut.print("\"");
        }
        if (mLanguageSpecified && mLanguage != null) {
            pOut.print(" language=\"");
            pOut.print(ServletUtil.escapeHtmlString(mLanguage, isXML()));
            pOut.print("\"");
        }
        if (mLongdescSpecified && mLongdesc != null) {
            pOut.print(" longdesc=\"");
            pOut.print(ServletUtil.escapeHtmlString(mLongdesc, isXML()));
            pOut.print("\"");
        }
        if (mMarginheightSpecified && mMarginheight != null) {
            pOut.print(" marginheight=\"");
            pOut.print(ServletUtil.escapeHtmlString(mMarginheight, isXML()));
            pOut.print("\"");
        }
        if (mMarginwidthSpecified && mMarginwidth != null) {
            pOut.print(" marginwidth=\"");
            pOut.print(ServletUtil.escapeHtmlString(mMarginwidth, isXML()));
            pOut.print("\"");
        }
        if (mNameSpecified && mName != null) {
            pOut.print(" name=\"");
            pOut.print(ServletUtil.escapeHtmlString(mName, isXML()));
            pOut.print("\"");
        }
        if (mScrollingSpecified && mScrolling != null) {
            pOut.print(" scrolling=\"");
            pOut.print(ServletUtil.escapeHtmlString(mScrolling, isXML()));
            pOut.print("\"");
        }
        if (mStyleSpecified && mStyle != null) {
            pOut.print(" style=\"");
            pOut.print(ServletUtil.escapeHtmlString(mStyle, isXML()));
            pOut.print("\"");
        }
        if (mTabindexSpecified && mTabindex != null) {
            pOut.print(" tabindex=\"");
            pOut.print(ServletUtil.escapeHtmlString(mTabindex, isXML()));
            pOut.print("\"");
        }
        if (mTitleSpecified && mTitle != null) {
            pOut.print(" title=\"");
            pOut.print(ServletUtil.escapeHtmlString(mTitle, isXML()));
            pOut.print("\"");
        }
        if (mUnselectableSpecified && mUnselectable != null) {
            pOut.print(" unselectable=\"");
            pOut.print(ServletUtil.escapeHtmlString(mUnselectable, isXML()));
            pOut.print("\"");
        }
        if (mVspaceSpecified && mVspace != null) {
            pOut.print(" vspace=\"");
            pOut.print(ServletUtil.escapeHtmlString(mVspace, isXML()));
            pOut.print("\"");
        }
        if (mWidthSpecified && mWidth != null) {
            pOut.print(" width=\"");
            pOut.print(ServletUtil.escapeHtmlString(mWidth, isXML()));
            pOut.print("\"");
        }
        // Only the presence of noresize matters; its value is never printed. XML output needs an
        // attribute value, so it gets noresize="true". HTML output uses the bare minimized form.
        if (mNoresizeSpecified && mNoresize != null) {
            if (isXML())
                pOut.print(" noresize=\"true\"");
            else
                pOut.print(" noresize");
        }
        if (mOnactivateSpecified && mOnactivate != null) {
            pOut.print(" onactivate=\"");
            pOut.print(ServletUtil.escapeHtmlString(mOnactivate, isXML()));
            pOut.print("\"");
        }
        if (mOnbeforedeactivateSpecified && mOnbeforedeactivate != null) {
            pOut.print(" onbeforedeactivate=\"");
            pOut.print(ServletUtil.escapeHtmlString(mOnbeforedeactivate, isXML()));
            pOut.print("\"");
        }
        if (mOnblurSpecified && mOnblur != null) {
            pOut.print(" onblur=\"");
            pOut.print(ServletUtil.escapeHtmlString(mOnblur, isXML()));
            pOut.print("\"");
        }
        if (mOncontrolselectSpecified && mOncontrolselect != null) {
            pOut.print(" oncontrolselect=\"");
            pOut.print(ServletUtil.escapeHtmlString(mOncontrolselect, isXML()));
            pOut.print("\"");
        }
        if (mOndeactivateSpecified && mOndeactivate != null) {
            pOut.print(" ondeactivate=\"");
            pOut.print(ServletUtil.escapeHtmlString(mOndeactivate, isXML()));
            pOut.print("\"");
        }
        if (mOnfocusSpecified && mOnfocus != null) {
            pOut.print(" onfocus=\"");
            pOut.print(ServletUtil.escapeHtmlString(mOnfocus, isXML()));
            pOut.print("\"");
        }
        if (mOnloadSpecified && mOnload != null) {
            pOut.print(" onload=\"");
            pOut.print(ServletUtil.escapeHtmlString(mOnload, isXML()));
            pOut.print("\"");
        }
        if (mOnreadystatechangeSpecified && mOnreadystatechange != null) {
            pOut.print(" onreadystatechange=\"");
            pOut.print(ServletUtil.escapeHtmlString(mOnreadystatechange, isXML()));
            pOut.print("\"");
        }
        if (mOnresizeendSpecified && mOnresizeend != null) {
            pOut.print(" onresizeend=\"");
            pOut.print(ServletUtil.escapeHtmlString(mOnresizeend, isXML()));
            pOut.print("\"");
        }
        if (mOnresizestartSpecified && mOnresizestart != null) {
            pOut.print(" onresizestart=\"");
            pOut.print(ServletUtil.escapeHtmlString(mOnresizestart, isXML()));
            pOut.print("\"");
        }

        // Dynamic attributes come after all the typed ones. HashMap iteration order is
        // unspecified, so their order among themselves can change between runs.
        if (mAdditionalAttributes != null) {
            for (String key : mAdditionalAttributes.keySet()) {
                Object value = mAdditionalAttributes.get(key);
                // Identity check against the sentinel. Attributes given with a null value are left
                // out of the output.
                if (value != NULL_OBJECT) {
                    pOut.print(" ");
                    pOut.print(key);
                    pOut.print("=\"");
                    // Only the value is escaped here. The key is printed as the container supplied
                    // it.
                    pOut.print(ServletUtil.escapeHtmlString(value.toString(), isXML()));
                    pOut.print("\"");
                } 
            }
        }
    }

    //-------------------------------------
    // property: allowtransparency
    //-------------------------------------

    private Boolean mAllowtransparency;

    public void setAllowtransparency(Boolean pAllowtransparency) { mAllowtransparency = pAllowtransparency; }

    public Boolean getAllowtransparency() { return mAllowtransparency; }

    //-------------------------------------
    // Property: Accesskey
    //-------------------------------------

    String mAccesskey;

    boolean mAccesskeySpecified;


    public String getAccesskey() {
        return mAccesskey;
    }

    /**
     * This attribute assigns an access key to an element. An access key is a single character from the document
     * character set. Note. : authors should consider input constraints (e.g., keyboard layout) when specifying access
     * keys.
     **/
    public void setAccesskey(String pAccesskey) {
        mAccesskey = pAccesskey;
        mAccesskeySpecified = true;
    }

    /**
     * True if the accesskey attribute was set.
     **/
    public boolean getAccesskeySpecified() {
        return mAccesskeySpecified;
    }

    //-------------------------------------
    // Property: Align
    //-------------------------------------

    String mAlign;

    boolean mAlignSpecified;


    public String getAlign() {
        return mAlign;
    }

    /** Specifies the alignment of an iFrame **/
    public void setAlign(String pAlign) {
        mAlign = pAlign;
        mAlignSpecified = true;
    }

    /**
     * True if the align attribute was set.
     **/
    public boolean getAlignSpecified() {
        return mAlignSpecified;
    }

    //-------------------------------------
    // Property: Application
    //-------------------------------------

    String mApplication;

    boolean mApplicationSpecified;


    public String getApplication() {
        return mApplication;
    }

    /** If set to TRUE renders the iframes as an HTA application **/
    public void setApplication(String pApplication) {
        mApplication = pApplication;
        mApplicationSpecified = true;
    }

    /**
     * True if the application attribute was set.
     **/
    public boolean getApplicationSpecified() {
        return mApplicationSpecified;
    }

    //-------------------------------------
    // Property: Atomicselection
    //-------------------------------------

    String mAtomicselection;

    boolean mAtomicselectionSpecified;


    public String getAtomicselection() {
        return mAtomicselection;
    }

    /** Sets a Boolean value that indicates whether the object's content is all selected as a single entity **/
    public void setAtomicselection(String pAtomicselection) {
        mAtomicselection = pAtomicselection;
        mAtomicselectionSpecified = true;
    }

    /**
     * True if the atomicselection attribute was set.
     **/
    public boolean getAtomicselectionSpecified() {
        return mAtomicselectionSpecified;
    }

    //-------------------------------------
    // Property: Border
    //-------------------------------------

    String mBorder;

    boolean mBorderSpecified;


    public String getBorder() {
        return mBorder;
    }

    /** Specifies the width of the frame border in pixels **/
    public void setBorder(String pBorder) {
        mBorder = pBorder;
        mBorderSpecified = true;
    }

    /**
     * True if the border attribute was set.
     **/
    public boolean getBorderSpecified() {
        return mBorderSpecified;
    }

    //-------------------------------------
    // Property: Bordercolor
    //-------------------------------------

    String mBordercolor;

    boolean mBordercolorSpecified;


    public String getBordercolor() {
        return mBordercolor;
    }

    /** Sets the color of the frame border **/
    public void setBordercolor(String pBordercolor) {
        mBordercolor = pBordercolor;
        mBordercolorSpecified = true;
    }

    /**
     * True if the bordercolor attribute was set.
     **/
    public boolean getBordercolorSpecified() {
        return mBordercolorSpecified;
    }

    //-------------------------------------
    // Property: Bgcolor
    //-------------------------------------

    String mBgcolor;

    boolean mBgcolorSpecified;


    public String getBgcolor() {
        return mBgcolor;
    }

    /** Sets or retrieves the background color behind the object **/
    public void setBgcolor(String pBgcolor) {
        mBgcolor = pBgcolor;
        mBgcolorSpecified = true;
    }

    /**
     * True if the bgcolor attribute was set.
     **/
    public boolean getBgcolorSpecified() {
        return mBgcolorSpecified;
    }

    //-------------------------------------
    // Property: Class
    //-------------------------------------

    String mClass;

    boolean mClassSpecified;


    /**
     * The property is named iclass because Object.getClass() is final and cannot be replaced by a
     * getter for a "class" property. The Specified getter keeps the plain name.
     */
    public String getIclass() {
        return mClass;
    }

    /** Allows the author to classify elements by attribute and assign class-specific style sheet rules **/
    public void setIclass(String pClass) {
        mClass = pClass;
        mClassSpecified = true;
    }

    /**
     * True if the class attribute was set.
     **/
    public boolean getClassSpecified() {
        return mClassSpecified;
    }

    //-------------------------------------
    // Property: Datafld
    //-------------------------------------

    String mDatafld;

    boolean mDatafldSpecified;


    public String getDatafld() {
        return mDatafld;
    }

    /** Specifies the name of the data field in the data source object that is bound to the data consumer object **/
    public void setDatafld(String pDatafld) {
        mDatafld = pDatafld;
        mDatafldSpecified = true;
    }

    /**
     * True if the datafld attribute was set.
     **/
    public boolean getDatafldSpecified() {
        return mDatafldSpecified;
    }

    //-------------------------------------
    // Property: Datasrc
    //-------------------------------------

    String mDatasrc;

    boolean mDatasrcSpecified;


    public String getDatasrc() {
        return mDatasrc;
    }

    /** Specifies the data source object that supplies the data bound to the element **/
    public void setDatasrc(String pDatasrc) {
        mDatasrc = pDatasrc;
        mDatasrcSpecified = true;
    }

    /**
     * True if the datasrc attribute was set.
     **/
    public boolean getDatasrcSpecified() {
        return mDatasrcSpecified;
    }

    //-------------------------------------
    // Property: Disabled
    //-------------------------------------

    String mDisabled;

    boolean mDisabledSpecified;


    public String getDisabled() {
        return mDisabled;
    }

    /** Sets or retrieves whether the object is disabled (boolean) **/
    public void setDisabled(String pDisabled) {
        mDisabled = pDisabled;
        mDisabledSpecified = true;
    }

    /**
     * True if the disabled attribute was set.
     **/
    public boolean getDisabledSpecified() {
        return mDisabledSpecified;
    }

    //-------------------------------------
    // Property: Frameborder
    //-------------------------------------

    String mFrameborder;

    boolean mFrameborderSpecified;


    public String getFrameborder() {
        return mFrameborder;
    }

    /**
     * Sets or retrieves whether to display a border for the frame (value can be 1= yes, or 0 = no)
     **/
    public void setFrameborder(String pFrameborder) {
        mFrameborder = pFrameborder;
        mFrameborderSpecified = true;
    }

    /**
     * True if the frameborder attribute was set.
     **/
    public boolean getFrameborderSpecified() {
        return mFrameborderSpecified;
    }

    //-------------------------------------
    // Property: Framespacing
    //-------------------------------------

    String mFramespacing;

    boolean mFramespacingSpecified;


    public String getFramespacing() {
        return mFramespacing;
    }

    /**
     * Sets or retrieves the spacing between frames, overriding the browser's default spacing
     **/
    public void setFramespacing(String pFramespacing) {
        mFramespacing = pFramespacing;
        mFramespacingSpecified = true;
    }

    /**
     * True if the framespacing attribute was set.
     **/
    public boolean getFramespacingSpecified() {
        return mFramespacingSpecified;
    }

    //-------------------------------------
    // Property: Height
    //-------------------------------------

    String mHeight;

    boolean mHeightSpecified;


    public String getHeight() {
        return mHeight;
    }

    /**
     * This attribute is used to set the height of the iframe in pixels.
     **/
    public void setHeight(String pHeight) {
        mHeight = pHeight;
        mHeightSpecified = true;
    }

    /**
     * True if the height attribute was set.
     **/
    public boolean getHeightSpecified() {
        return mHeightSpecified;
    }

    //-------------------------------------
    // Property: Hspace
    //-------------------------------------

    String mHspace;

    boolean mHspaceSpecified;


    public String getHspace() {
        return mHspace;
    }

    /**
     * This is the horizontal margin on each side of the iframe
     **/
    public void setHspace(String pHspace) {
        mHspace = pHspace;
        mHspaceSpecified = true;
    }

    /**
     * True if the hspace attribute was set.
     **/
    public boolean getHspaceSpecified() {
        return mHspaceSpecified;
    }

    //-------------------------------------
    // Property: Id
    //-------------------------------------

    String mId;

    boolean mIdSpecified;


    public String getId() {
        return mId;
    }

    /**
     * This attribute assigns a name to an element. This name must be the only value of the id attribute on the document.
     * Its value must conform to "Name" as specified in XML 1.0.
     **/
    public void setId(String pId) {
        mId = pId;
        mIdSpecified = true;
    }

    /**
     * True if the id attribute was set.
     **/
    public boolean getIdSpecified() {
        return mIdSpecified;
    }

    //-------------------------------------
    // Property: Lang
    //-------------------------------------

    String mLang;

    boolean mLangSpecified;


    public String getLang() {
        return mLang;
    }

    /**
     * This attribute specifies the language code of the element's content and attribute values.
     **/
    public void setLang(String pLang) {
        mLang = pLang;
        mLangSpecified = true;
    }

    /**
     * True if the lang attribute was set.
     **/
    public boolean getLangSpecified() {
        return mLangSpecified;
    }

    //-------------------------------------
    // Property: Language
    //-------------------------------------

    String mLanguage;

    boolean mLanguageSpecified;


    public String getLanguage() {
        return mLanguage;
    }

    /**
     * This attribute specifies the scripting language of this element
     **/
    public void setLanguage(String pLanguage) {
        mLanguage = pLanguage;
        mLanguageSpecified = true;
    }

    /**
     * True if the language attribute was set.
     **/
    public boolean getLanguageSpecified() {
        return mLanguageSpecified;
    }

    //-------------------------------------
    // Property: Longdesc
    //-------------------------------------

    String mLongdesc;

    boolean mLongdescSpecified;


    public String getLongdesc() {
        return mLongdesc;
    }

    /** Indicates the long description of the multimedia object. Can be either an URN or an URL **/
    public void setLongdesc(String pLongdesc) {
        mLongdesc = pLongdesc;
        mLongdescSpecified = true;
    }

    /**
     * True if the longdesc attribute was set.
     **/
    public boolean getLongdescSpecified() {
        return mLongdescSpecified;
    }

    //-------------------------------------
    // Property: Marginheight
    //-------------------------------------

    String mMarginheight;

    boolean mMarginheightSpecified;


    public String getMarginheight() {
        return mMarginheight;
    }

    /** Sets or retrieves the size of the vertical margins within a frame **/
    public void setMarginheight(String pMarginheight) {
        mMarginheight = pMarginheight;
        mMarginheightSpecified = true;
    }

    /**
     * True if the marginheight attribute was set.
     **/
    public boolean getMarginheightSpecified() {
        return mMarginheightSpecified;
    }

    //-------------------------------------
    // Property: Marginwidth
    //-------------------------------------

    String mMarginwidth;

    boolean mMarginwidthSpecified;


    public String getMarginwidth() {
        return mMarginwidth;
    }

    /** Sets or retrieves the size of the horizontal margins within a frame **/
    public void setMarginwidth(String pMarginwidth) {
        mMarginwidth = pMarginwidth;
        mMarginwidthSpecified = true;
    }

    /**
     * True if the marginwidth attribute was set.
     **/
    public boolean getMarginwidthSpecified() {
        return mMarginwidthSpecified;
    }

    //-------------------------------------
    // Property: Name
    //-------------------------------------

    String mName;

    boolean mNameSpecified;


    public String getName() {
        return mName;
    }

    /**
     * The name of the iframe.
     **/
    public void setName(String pName) {
        mName = pName;
        mNameSpecified = true;
    }

    /**
     * True if the name attribute was set.
     **/
    public boolean getNameSpecified() {
        return mNameSpecified;
    }

    //-------------------------------------
    // Property: Scrolling
    //-------------------------------------

    String mScrolling;

    boolean mScrollingSpecified;


    public String getScrolling() {
        return mScrolling;
    }

    /**
     * This attribute determines whether the scroll bars will be present or not for each frame of the iframe. The values
     * can be YES, NO or AUTO.
     **/
    public void setScrolling(String pScrolling) {
        mScrolling = pScrolling;
        mScrollingSpecified = true;
    }

    /**
     * True if the scrolling attribute was set.
     **/
    public boolean getScrollingSpecified() {
        return mScrollingSpecified;
    }

    //-------------------------------------
    // Property: Src
    //-------------------------------------

    String mSrc;

    boolean mSrcSpecified;


    public String getSrc() {
        return mSrc;
    }

    /** The location and name of a source file associated with this object **/
    public void setSrc(String pSrc) {
        mSrc = pSrc;
        mSrcSpecified = true;
    }

    /**
     * True if the src attribute was set.
     **/
    public boolean getSrcSpecified() {
        return mSrcSpecified;
    }

    //-------------------------------------
    // Property: Style
    //-------------------------------------

    String mStyle;

    boolean mStyleSpecified;


    public String getStyle() {
        return mStyle;
    }

    /**
     * This attribute specifies style information for the current element. The syntax of the value of the style attribute
     * is determined by the default style sheet language.
     **/
    public void setStyle(String pStyle) {
        mStyle = pStyle;
        mStyleSpecified = true;
    }

    /**
     * True if the style attribute was set.
     **/
    public boolean getStyleSpecified() {
        return mStyleSpecified;
    }

    //-------------------------------------
    // Property: Tabindex
    //-------------------------------------

    String mTabindex;

    boolean mTabindexSpecified;


    public String getTabindex() {
        return mTabindex;
    }

    /** Sets or retrieves the tab order of the object **/
    public void setTabindex(String pTabindex) {
        mTabindex = pTabindex;
        mTabindexSpecified = true;
    }

    /**
     * True if the tabindex attribute was set.
     **/
    public boolean getTabindexSpecified() {
        return mTabindexSpecified;
    }

    //-------------------------------------
    // Property: Title
    //-------------------------------------

    String mTitle;

    boolean mTitleSpecified;


    public String getTitle() {
        return mTitle;
    }

    /**
     * This attribute offers advisory information about the element for which it is set. Values of the title attribute may
     * be rendered by user agents in a variety of ways. For instance, squiggly lines in visual user agents or spoken
     * prompts in speech-synthesis user agents.
     **/
    public void setTitle(String pTitle) {
        mTitle = pTitle;
        mTitleSpecified = true;
    }

    /**
     * True if the title attribute was set.
     **/
    public boolean getTitleSpecified() {
        return mTitleSpecified;
    }

    //-------------------------------------
    // Property: Unselectable
    //-------------------------------------

    String mUnselectable;

    boolean mUnselectableSpecified;


    public String getUnselectable() {
        return mUnselectable;
    }

    /** Marks the object as being unselectable on the page **/
    public void setUnselectable(String pUnselectable) {
        mUnselectable = pUnselectable;
        mUnselectableSpecified = true;
    }

    /**
     * True if the unselectable attribute was set.
     **/
    public boolean getUnselectableSpecified() {
        return mUnselectableSpecified;
    }

    //-------------------------------------
    // Property: Vspace
    //-------------------------------------

    String mVspace;

    boolean mVspaceSpecified;


    public String getVspace() {
        return mVspace;
    }

    /**
     * This attribute is used to set the vertical margin on the top and bottom of the iframe.
     **/
    public void setVspace(String pVspace) {
        mVspace = pVspace;
        mVspaceSpecified = true;
    }

    /**
     * True if the vspace attribute was set.
     **/
    public boolean getVspaceSpecified() {
        return mVspaceSpecified;
    }

    //-------------------------------------
    // Property: Width
    //-------------------------------------

    String mWidth;

    boolean mWidthSpecified;


    public String getWidth() {
        return mWidth;
    }

    /** This attributes sets the width of the iframe in pixels **/
    public void setWidth(String pWidth) {
        mWidth = pWidth;
        mWidthSpecified = true;
    }

    /**
     * True if the width attribute was set.
     **/
    public boolean getWidthSpecified() {
        return mWidthSpecified;
    }

    //-------------------------------------
    // Property: Noresize
    //-------------------------------------

    String mNoresize;

    boolean mNoresizeSpecified;


    /**
     * Was the "noresize" attribute specified?
     **/
    public boolean getNoresizeSpecified() {
        return mNoresizeSpecified;
    }

    /**
     * Returns the raw value. Rendering ignores it and looks only at whether it is non-null and
     * specified.
     */
    public String getNoresize() {
        return mNoresize;
    }

    /**
     * If the "noresize" attribute specified, set its value.
     **/
    public void setNoresize(String pNoresize) {
        mNoresize = pNoresize;
        mNoresizeSpecified = true;
    }

    //-------------------------------------
    // Property: Onactivate
    //-------------------------------------

    String mOnactivate;

    boolean mOnactivateSpecified;

    /**
     * event sent to object when one of its ancestors is made document.activeElement
     **/
    public String getOnactivate() {
        return mOnactivate;
    }

    public void setOnactivate(String pOnactivate) {
        mOnactivate = pOnactivate;
        mOnactivateSpecified = true;
    }

    /**
     * True if the onactivate attribute was set.
     **/
    public boolean getOnactivateSpecified() {
        return mOnactivateSpecified;
    }

    //-------------------------------------
    // Property: Onbeforedeactivate
    //-------------------------------------

    String mOnbeforedeactivate;

    boolean mOnbeforedeactivateSpecified;

    /**
     * Fires immediately before the activeElement is changed from the current object to another object in the parent
     * document
     **/
    public String getOnbeforedeactivate() {
        return mOnbeforedeactivate;
    }

    public void setOnbeforedeactivate(String pOnbeforedeactivate) {
        mOnbeforedeactivate = pOnbeforedeactivate;
        mOnbeforedeactivateSpecified = true;
    }

    /**
     * True if the onbeforedeactivate attribute was set.
     **/
    public boolean getOnbeforedeactivateSpecified() {
        return mOnbeforedeactivateSpecified;
    }

    //-------------------------------------
    // Property: Onblur
    //-------------------------------------

    String mOnblur;

    boolean mOnblurSpecified;

    /**
     * Fires when the iframe loses the input focus.
     **/
    public String getOnblur() {
        return mOnblur;
    }

    public void setOnblur(String pOnblur) {
        mOnblur = pOnblur;
        mOnblurSpecified = true;
    }

    /**
     * True if the onblur attribute was set.
     **/
    public boolean getOnblurSpecified() {
        return mOnblurSpecified;
    }

    //-------------------------------------
    // Property: Oncontrolselect
    //-------------------------------------

    String mOncontrolselect;

    boolean mOncontrolselectSpecified;

    /**
     * This event fires when the user selects an object
     **/
    public String getOncontrolselect() {
        return mOncontrolselect;
    }

    public void setOncontrolselect(String pOncontrolselect) {
        mOncontrolselect = pOncontrolselect;
        mOncontrolselectSpecified = true;
    }

    /**
     * True if the oncontrolselect attribute was set.
     **/
    public boolean getOncontrolselectSpecified() {
        return mOncontrolselectSpecified;
    }

    //-------------------------------------
    // Property: Ondeactivate
    //-------------------------------------

    String mOndeactivate;

    boolean mOndeactivateSpecified;

    /**
     * Fires when the activeElement is changed from the current object to another object in the parent document
     **/
    public String getOndeactivate() {
        return mOndeactivate;
    }

    public void setOndeactivate(String pOndeactivate) {
        mOndeactivate = pOndeactivate;
        mOndeactivateSpecified = true;
    }

    /**
     * True if the ondeactivate attribute was set.
     **/
    public boolean getOndeactivateSpecified() {
        return mOndeactivateSpecified;
    }

    //-------------------------------------
    // Property: Onfocus
    //-------------------------------------

    String mOnfocus;

    boolean mOnfocusSpecified;

    /**
     * Fires when the iframe receives focus.
     **/
    public String getOnfocus() {
        return mOnfocus;
    }

    public void setOnfocus(String pOnfocus) {
        mOnfocus = pOnfocus;
        mOnfocusSpecified = true;
    }

    /**
     * True if the onfocus attribute was set.
     **/
    public boolean getOnfocusSpecified() {
        return mOnfocusSpecified;
    }

    //-------------------------------------
    // Property: Onload
    //-------------------------------------

    String mOnload;

    boolean mOnloadSpecified;

    /** Fires when the iframe content has finished loading **/
    public String getOnload() {
        return mOnload;
    }

    public void setOnload(String pOnload) {
        mOnload = pOnload;
        mOnloadSpecified = true;
    }

    /**
     * True if the onload attribute was set.
     **/
    public boolean getOnloadSpecified() {
        return mOnloadSpecified;
    }

    //-------------------------------------
    // Property: Onreadystatechange
    //-------------------------------------

    String mOnreadystatechange;

    boolean mOnreadystatechangeSpecified;

    /**
     * Fires when the state of the object has changed.
     **/
    public String getOnreadystatechange() {
        return mOnreadystatechange;
    }

    public void setOnreadystatechange(String pOnreadystatechange) {
        mOnreadystatechange = pOnreadystatechange;
        mOnreadystatechangeSpecified = true;
    }

    /**
     * True if the onreadystatechange attribute was set.
     **/
    public boolean getOnreadystatechangeSpecified() {
        return mOnreadystatechangeSpecified;
    }

    //-------------------------------------
    // Property: Onresizeend
    //-------------------------------------

    String mOnresizeend;

    boolean mOnresizeendSpecified;

    /** Fires when the user finishes changing the dimensions of the object in a control selection **/
    public String getOnresizeend() {
        return mOnresizeend;
    }

    public void setOnresizeend(String pOnresizeend) {
        mOnresizeend = pOnresizeend;
        mOnresizeendSpecified = true;
    }

    /**
     * True if the onresizeend attribute was set.
     **/
    public boolean getOnresizeendSpecified() {
        return mOnresizeendSpecified;
    }

    //-------------------------------------
    // Property: Onresizestart
    //-------------------------------------

    String mOnresizestart;

    boolean mOnresizestartSpecified;

    /** Fires when the user begins to change the dimensions of the object in a control selection **/
    public String getOnresizestart() {
        return mOnresizestart;
    }

    public void setOnresizestart(String pOnresizestart) {
        mOnresizestart = pOnresizestart;
        mOnresizestartSpecified = true;
    }

    /**
     * True if the onresizestart attribute was set.
     **/
    public boolean getOnresizestartSpecified() {
        return mOnresizestartSpecified;
    }

    //----------------------------------
    // Implementation of Dynamic Attributes
    //----------------------------------
    /**
     * <p> This method is invoked by the web application container after the current IFrame tag's <code> PageContext</code>
     * is made visible to the IFrame tag's <code>Tag</code> instance.
     * <p/>
     * <p> This method is for every additional attribute specified for IFrame JSP tag but not defined.
     *
     * @param pURI the dynamic attribute's namespace, or the empty
     *             string if none.
     * @param pLocalName the dynamic attribute's name.
     * @param pValue the value of the dynamic attribute
     * @see javax.servlet.jsp.tagext.DynamicAttributes
     */
    public void setDynamicAttribute(String pURI, String pLocalName, Object pValue) {
        // Names that StringUtils.isBlank treats as blank are ignored. The namespace URI is not
        // used, so the same local name in two namespaces ends up in one map entry and the later
        // one wins.
        if (!StringUtils.isBlank(pLocalName)) {
            // Non-string values are turned into text here with toString. A null value is passed on
            // as null, which becomes the sentinel.
            setAdditionalAttribute(pLocalName, pValue == null ? null : pValue.toString());
        }
    }

    /**
     * Sets additional non-defined attributes on list set.
     *
     * @param pKey name of the attribute
     * @param pValue String value of the attribute; it could be null
     */
    void setAdditionalAttribute(String pKey, String pValue) {
        // The map is created lazily, so a tag with no dynamic attributes never allocates one.
        if (mAdditionalAttributes == null) {
            mAdditionalAttributes = new HashMap<String, Object>();
        }
        // Null is stored as the sentinel so that renderAdditionalAttributes can skip it while the
        // name stays recorded. Setting the same key again replaces the earlier value.
        if (pValue == null) {
            mAdditionalAttributes.put(pKey, NULL_OBJECT);
        } else {
            mAdditionalAttributes.put(pKey, pValue);
        }
    }

}
