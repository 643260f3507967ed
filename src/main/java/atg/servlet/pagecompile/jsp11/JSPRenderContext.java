package atg.servlet.pagecompile.jsp11;

import atg.servlet.minimal.WebApplicationInterface;
import atg.servlet.pagecompile.PageProcessor;
import atg.servlet.pagecompile.RenderContext;

import java.io.PrintWriter;
import java.util.Dictionary;

/**
 * The render context of JSP pages: besides the page's, the settings of its
 * page directive (session, buffer, autoFlush, isThreadSafe, info,
 * errorPage, isErrorPage), its tag libraries, the included file being
 * rendered, the temporary variables of its tags, and the class of its out
 * writer and page context.
 */
public class JSPRenderContext
  extends RenderContext
{
  /**
   * These defaults hold until the page directive sets them: session on, the default buffer (-1),
   * autoFlush on, and thread safe.
   */
  boolean mSession = true;
  int mBuffer = -1;
  boolean mAutoFlush = true;
  boolean mIsThreadSafe = true;
  String mInfo;
  boolean mIsErrorPage;
  String mErrorPage;
  Dictionary mTagLibDict;
  /**
   * The index stays -1 while the page itself, not an included file, is rendered.
   */
  int mSubPageIndex = -1;
  int mMaxTempVariables;
  /**
   * This is the class of the out variable unless setJspWriterClass changes it.
   */
  String mJspWriterClass = "ByteBufferedBodyContent";
  boolean mUsingPortableJspFactory;
  boolean mAllowSameQuotesInAttributeExpression = true;

  public JSPRenderContext(JSPPageProcessor pPageProcessor, WebApplicationInterface pWebApplication,
                          PrintWriter pOut, String pInputName, String pInputFile,
                          Class pBaseClass, Dictionary pTagData, String pEncoding,
                          long pLastModifiedTime, String pMethodName)
  {
    super(pPageProcessor, pWebApplication, pOut, pInputName, pInputFile, pBaseClass,
          pTagData, pEncoding, pLastModifiedTime, pMethodName);
  }

  public void setSession(boolean pSession) { mSession = pSession; }
  public boolean getSession() { return mSession; }

  /** Sets the buffer size in bytes: -1 for the default, 0 for none */
  public void setBuffer(long pBuffer) { mBuffer = (int) pBuffer; }
  public long getBuffer() { return mBuffer; }

  public void setAutoFlush(boolean pAutoFlush) { mAutoFlush = pAutoFlush; }
  public boolean getAutoFlush() { return mAutoFlush; }

  /** A page that is not thread safe serves one request at a time */
  public void setIsThreadSafe(boolean pIsThreadSafe)
  {
    mIsThreadSafe = pIsThreadSafe;
    // Implementing SingleThreadModel tells the servlet container to give the page one request at a
    // time.
    if (!pIsThreadSafe)
      addInterfaceImpl("javax.servlet.SingleThreadModel");
  }

  /** Sets what the page's getServletInfo returns */
  public void setInfo(String pInfo) { mInfo = pInfo; }

  public void setIsErrorPage(boolean pIsErrorPage) { mIsErrorPage = pIsErrorPage; }
  public boolean getIsErrorPage() { return mIsErrorPage; }

  public void setErrorPage(String pErrorPage) { mErrorPage = pErrorPage; }

  /** Sets the page's tag libraries, by prefix */
  public void setTagLibDict(Dictionary pTagLibDict) { mTagLibDict = pTagLibDict; }
  public Dictionary getTagLibDict() { return mTagLibDict; }

  /** The index of the included file being rendered, or -1 for the page itself */
  public void setSubPageIndex(int pSubPageIndex) { mSubPageIndex = pSubPageIndex; }
  public int getSubPageIndex() { return mSubPageIndex; }

  /** The most temporary variables the tags of the method being rendered use */
  public void setMaxTempVariables(int pMax) { mMaxTempVariables = pMax; }
  public int getMaxTempVariables() { return mMaxTempVariables; }

  /** The class of the page's out variable */
  public void setJspWriterClass(String pClass) { mJspWriterClass = pClass; }
  public String getJspWriterClass() { return mJspWriterClass; }

  /** The class of the page's pageContext variable */
  public String getPageContextClassName()
  {
    // With the portable factory the page uses the standard PageContext type; otherwise it uses
    // DynamoJspPageContext.
    return mUsingPortableJspFactory ? "PageContext" : "DynamoJspPageContext";
  }

  public void setUsingPortableJspFactory(boolean pUsing) { mUsingPortableJspFactory = pUsing; }
  public boolean isUsingPortableJspFactory() { return mUsingPortableJspFactory; }

  public void setAllowSameQuotesInAttributeExpression(boolean pAllow) { mAllowSameQuotesInAttributeExpression = pAllow; }
  public boolean getAllowSameQuotesInAttributeExpression() { return mAllowSameQuotesInAttributeExpression; }

  public void printPageMembers()
  {
    // getServletInfo is written only when info was set. The value is escaped as a Java string
    // literal, so quotes in it cannot end the literal.
    if (mInfo != null)
      out.println("  public String getServletInfo() { return \"" + PageProcessor.toJavaString(mInfo) + "\"; }");
  }
}
