package atg.servlet.pagecompile;

import atg.servlet.CgiServlet;
import atg.servlet.DynamoHttpServletRequest;
import atg.servlet.MimeTyper;
import atg.servlet.pipeline.PipelineableServletImpl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.servlet.Servlet;

/**
 * The pipeline servlet of pages. It holds the settings the page runtime
 * reads while pages run (the MIME typer that tells which included files
 * are pages, the CGI servlet for exec commands, the query parameter
 * delimiter of each MIME type, error reporting) and tells its
 * ServletListeners when a page or an embedded servlet begins and ends.
 * <p>
 * ServletUtil finds it in a request under the attribute
 * <code>atg.servlet.pagecompile.PageCompileServlet</code>, or as the
 * component /atg/dynamo/servlet/pagecompile/PageCompileServlet.
 */
public class PageCompileServlet
  extends PipelineableServletImpl
{
  public static String CLASS_VERSION =
    "$Id$";

  //-------------------------------------
  // property: mimeTyper
  MimeTyper mMimeTyper;

  public void setMimeTyper(MimeTyper pMimeTyper) { mMimeTyper = pMimeTyper; }
  /** Returns the MIME typer that tells the type of included files */
  public MimeTyper getMimeTyper() { return mMimeTyper; }

  //-------------------------------------
  // property: mimeTypeMap
  Properties mMimeTypeMap = new Properties();

  /** Sets the MIME types of the pages this servlet serves, by extension */
  public void setMimeTypeMap(Properties pMimeTypeMap) {
    mMimeTypeMap = (pMimeTypeMap == null) ? new Properties() : pMimeTypeMap;
  }
  public Properties getMimeTypeMap() { return mMimeTypeMap; }

  //-------------------------------------
  // property: includePagesByMimeType
  boolean mIncludePagesByMimeType;

  /**
   * If true, an included file whose MIME type is text/html or text/plain
   * is served as a page.
   */
  public void setIncludePagesByMimeType(boolean pInclude) { mIncludePagesByMimeType = pInclude; }
  public boolean isIncludePagesByMimeType() { return mIncludePagesByMimeType; }

  //-------------------------------------
  // property: cgiServlet
  CgiServlet mCgiServlet;

  /** Sets the servlet that runs the CGI programs pages exec */
  public void setCgiServlet(CgiServlet pCgiServlet) { mCgiServlet = pCgiServlet; }
  public CgiServlet getCgiServlet() { return mCgiServlet; }

  //-------------------------------------
  // property: mimeToParamDelimiterMap
  Properties mMimeToParamDelimiterMap = new Properties();
  Map mMimeToParamDelimiters = Collections.EMPTY_MAP;

  /**
   * Sets the query parameter delimiter used in URLs of each response MIME
   * type, such as <code>text/vnd.wap.wml=&amp;amp;</code>.
   */
  public void setMimeToParamDelimiterMap(Properties pMap) {
    mMimeToParamDelimiterMap = (pMap == null) ? new Properties() : pMap;
    Map delimiters = new HashMap();
    for (Enumeration e = mMimeToParamDelimiterMap.propertyNames(); e.hasMoreElements(); ) {
      String mimeType = (String) e.nextElement();
      delimiters.put(mimeType, mMimeToParamDelimiterMap.getProperty(mimeType));
    }
    mMimeToParamDelimiters = Collections.unmodifiableMap(delimiters);
  }
  public Properties getMimeToParamDelimiterMap() { return mMimeToParamDelimiterMap; }

  /** Returns the query parameter delimiters by MIME type */
  public Map getMimeToParamDelimiters() { return mMimeToParamDelimiters; }

  //-------------------------------------
  // property: errorURL
  String mErrorURL;

  /** Sets the page shown when a page fails */
  public void setErrorURL(String pErrorURL) { mErrorURL = pErrorURL; }
  public String getErrorURL() { return mErrorURL; }

  //-------------------------------------
  // property: sendErrorsToBrowser
  boolean mSendErrorsToBrowser = true;

  /** If true, page errors are written into the response */
  public void setSendErrorsToBrowser(boolean pSend) { mSendErrorsToBrowser = pSend; }
  public boolean getSendErrorsToBrowser() { return mSendErrorsToBrowser; }

  //-------------------------------------
  // property: setDefaultContentType
  boolean mSetDefaultContentType = true;

  /** If true, a page that sets no content type is sent as text/html */
  public void setSetDefaultContentType(boolean pSet) { mSetDefaultContentType = pSet; }
  public boolean getSetDefaultContentType() { return mSetDefaultContentType; }

  //-------------------------------------
  // property: putCharsetInContentType
  boolean mPutCharsetInContentType = true;

  /** If true, the page's charset is added to its content type */
  public void setPutCharsetInContentType(boolean pSetCharset) { mPutCharsetInContentType = pSetCharset; }
  public boolean getPutCharsetInContentType() { return mPutCharsetInContentType; }

  //-------------------------------------
  // property: servletListeners
  List mServletListeners = new ArrayList();
  ServletListener[] mListenerArray = new ServletListener[0];

  public synchronized void addServletListener(ServletListener pServletListener) {
    if (pServletListener != null && !mServletListeners.contains(pServletListener)) {
      mServletListeners.add(pServletListener);
      mListenerArray = (ServletListener[]) mServletListeners.toArray(new ServletListener[0]);
    }
  }

  public synchronized void removeServletListener(ServletListener pServletListener) {
    if (mServletListeners.remove(pServletListener))
      mListenerArray = (ServletListener[]) mServletListeners.toArray(new ServletListener[0]);
  }

  public synchronized void setServletListeners(ServletListener[] pServletListeners) {
    mServletListeners = new ArrayList();
    for (int i = 0; pServletListeners != null && i < pServletListeners.length; i++)
      addServletListener(pServletListeners[i]);
    mListenerArray = (ServletListener[]) mServletListeners.toArray(new ServletListener[0]);
  }

  public ServletListener[] getServletListeners() { return mListenerArray; }

  //-------------------------------------
  /**
   * Tells the listeners that pServlet is about to serve pRequest.
   */
  public void notifyServletBegin(DynamoHttpServletRequest pRequest, Servlet pServlet)
  {
    ServletListener[] listeners = mListenerArray;
    for (int i = 0; i < listeners.length; i++)
      listeners[i].servletBegin(pRequest, pServlet);
  }

  /**
   * Tells the listeners that pServlet has served pRequest.
   */
  public void notifyServletEnd(DynamoHttpServletRequest pRequest, Servlet pServlet)
  {
    ServletListener[] listeners = mListenerArray;
    for (int i = listeners.length - 1; i >= 0; i--)
      listeners[i].servletEnd(pRequest, pServlet);
  }
}
