package atg.servlet.pagecompile.jsp11;

import atg.servlet.pagecompile.PageClassInfo;
import atg.servlet.pagecompile.PageSGMLTree;
import atg.servlet.pagecompile.RenderContext;
import atg.sgmlparser.Attribute;
import atg.sgmlparser.Attributes;

import java.io.PrintWriter;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * A JSP page directive (&lt;%@ page ... %&gt;): its attributes go into
 * the page's class info, from which the page processor sets up the page.
 */
public class DirectiveSGMLTree
  extends PageSGMLTree
  implements JSPConstants
{
  /**
   * These are the names renderInit accepts. Any other attribute is reported there as unknown.
   */
  static final String[] ATTRIBUTES = { "import", "extends", "contentType", "language", "session",
                                       "buffer", "autoFlush", "isThreadSafe", "info", "isErrorPage",
                                       "errorPage", "pageEncoding", "interpretAbsoluteURLs" };

  public boolean expectsEndTag() { return false; }

  public void extractClassInfo(PageClassInfo pClassInfo)
  {
    // Other class infos have no fields for these settings, so nothing is taken from the directive.
    if (!(pClassInfo instanceof JSPPageClassInfo))
      return;
    JSPPageClassInfo info = (JSPPageClassInfo) pClassInfo;
    Attributes atts = getAttributes();
    for (int i = 0; i < atts.numAttributes(); i++) {
      Attribute att = atts.getAttribute(i);
      String name = att.getName().getName();
      // An attribute with no value counts as the empty string.
      String value = att.getValue().hasValue() ? att.getValue().getValue() : "";
      if (name.equals("import")) {
        // One import attribute may list several comma-separated names. All of them are appended,
        // so repeated import attributes accumulate.
        for (StringTokenizer t = new StringTokenizer(value, ","); t.hasMoreTokens(); )
          info.mImports.addElement(t.nextToken().trim());
      }
      else if (name.equals("extends"))
        info.mExtends = value.trim();
      else if (name.equals("contentType"))
        info.mContentType = PageClassInfo.addTo(info.mContentType, value);
      else if (name.equals("language"))
        info.mLanguage = PageClassInfo.addTo(info.mLanguage, value);
      else if (name.equals("pageEncoding"))
        info.mPageEncoding = PageClassInfo.addTo(info.mPageEncoding, value);
      else if (name.equals("session"))
        info.mSession = once(info, name, info.mSession, value);
      else if (name.equals("buffer"))
        info.mBuffer = once(info, name, info.mBuffer, value);
      else if (name.equals("autoFlush"))
        info.mAutoFlush = once(info, name, info.mAutoFlush, value);
      else if (name.equals("isThreadSafe"))
        info.mIsThreadSafe = once(info, name, info.mIsThreadSafe, value);
      else if (name.equals("info"))
        info.mInfo = once(info, name, info.mInfo, value);
      else if (name.equals("isErrorPage"))
        info.mIsErrorPage = once(info, name, info.mIsErrorPage, value);
      else if (name.equals("errorPage"))
        info.mErrorPage = once(info, name, info.mErrorPage, value);
      else if (name.equals("interpretAbsoluteURLs"))
        info.mInterpretAbsURIs = once(info, name, info.mInterpretAbsURIs, value);
    }
  }

  /** Returns the value, noting the attribute in mMultipleValueAttrs if it was already declared */
  static String once(JSPPageClassInfo pInfo, String pName, String pOld, String pValue)
  {
    // The new value is always returned, so the last declaration wins. A repeat is noted even when
    // its value is the same, and each name is noted only once.
    if (pOld != null) {
      // The vector is made at the first repeat, so it stays null on a page that has none.
      if (pInfo.mMultipleValueAttrs == null)
        pInfo.mMultipleValueAttrs = new Vector();
      if (!pInfo.mMultipleValueAttrs.contains(pName))
        pInfo.mMultipleValueAttrs.addElement(pName);
    }
    return pValue;
  }

  public void renderInit(PrintWriter pOut, RenderContext pCtx)
  {
    Attributes atts = getAttributes();
    for (int i = 0; i < atts.numAttributes(); i++) {
      String name = atts.getAttribute(i).getName().getName();
      // Names are compared case-sensitively, so "ContentType" is reported as unknown.
      if (!java.util.Arrays.asList(ATTRIBUTES).contains(name))
        pCtx.printError(this, "directiveUnknownAttributeError", name, sResourceBundle);
    }
  }
}
