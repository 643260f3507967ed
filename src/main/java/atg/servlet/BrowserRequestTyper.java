package atg.servlet;

/**
 * The browser type of one request, as a bean: each browser type of the
 * BrowserTyper is a Boolean dynamic property (see BrowserTypeRequestInfo),
 * next to the remote host and address of the request.
 */
public class BrowserRequestTyper
{
  public static String CLASS_VERSION =
    "$Id$";

  DynamoHttpServletRequest mRequest;
  BrowserTyper mBrowserTyper;

  public BrowserRequestTyper(DynamoHttpServletRequest pRequest, BrowserTyper pBrowserTyper) {
    mRequest = pRequest;
    mBrowserTyper = pBrowserTyper;
  }

  public DynamoHttpServletRequest getRequest() { return mRequest; }
  public BrowserTyper getBrowserTyper() { return mBrowserTyper; }

  /** Returns true if the request's browser is of the named type. */
  public boolean isBrowserType(String pType) {
    // Without a typer, every type test answers false rather than failing.
    return mBrowserTyper != null && mBrowserTyper.isBrowserType(pType, mRequest);
  }

  /**
   * Read from the request on each call, so these follow any change to the request.
   */
  public String getRemoteHost() { return mRequest.getRemoteHost(); }
  public String getRemoteAddr() { return mRequest.getRemoteAddr(); }
}
