package atg.servlet.jsp;

import javax.servlet.Servlet;
import javax.servlet.ServletContext;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.jsp.JspApplicationContext;
import javax.servlet.jsp.JspEngineInfo;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.PageContext;

/**
 * The JspFactory of compiled pages: it hands each page request a
 * DynamoJspPageContext. The page processor installs it as the default
 * factory.
 */
public class DynamoJspFactory extends JspFactory
{
  /** The JSP version the page runtime implements */
  static final String SPEC_VERSION = "1.2";

  /** The factory made by makeDefaultFactory or getDynamoJspFactory */
  static DynamoJspFactory sFactory;

  /** Returns the factory compiled pages get their page contexts from */
  public static synchronized DynamoJspFactory getDynamoJspFactory()
  {
    // There is one factory, made on first use; synchronization prevents two from being made.
    if (sFactory == null)
      sFactory = new DynamoJspFactory();
    return sFactory;
  }

  /** Makes the factory of compiled pages the default JspFactory */
  public static void makeDefaultFactory()
  {
    JspFactory.setDefaultFactory(getDynamoJspFactory());
  }

  @Override
  public PageContext getPageContext(Servlet pServlet, ServletRequest pRequest,
                                    ServletResponse pResponse, String pErrorPageURL,
                                    boolean pNeedsSession, int pBufferSize, boolean pAutoFlush)
  {
    // Each request gets a new context. releasePageContext only releases it and does not pool it.
    DynamoJspPageContext context = new DynamoJspPageContext();
    try {
      context.initialize(pServlet, pRequest, pResponse, pErrorPageURL, pNeedsSession,
                         pBufferSize, pAutoFlush);
    }
    catch (java.io.IOException exc) {
      // getPageContext cannot throw checked exceptions, so the IOException is wrapped in an
      // unchecked one.
      throw new IllegalStateException("Cannot open the page's output: " + exc, exc);
    }
    return context;
  }

  @Override
  public void releasePageContext(PageContext pContext)
  {
    if (pContext != null)
      pContext.release();
  }

  @Override
  public JspEngineInfo getEngineInfo()
  {
    return new JspEngineInfo() {
        @Override
        public String getSpecificationVersion() { return SPEC_VERSION; }
      };
  }

  /** Expression language is not part of JSP 1.2 pages */
  @Override
  public JspApplicationContext getJspApplicationContext(ServletContext pContext)
  {
    // This throws rather than returning null, so a caller fails at this point.
    throw new UnsupportedOperationException("JSP 2.1 expression language is not supported by compiled JSP 1.2 pages");
  }
}
