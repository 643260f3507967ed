package atg.filter.dspjsp;

import atg.nucleus.Nucleus;
import atg.service.webappregistry.ServletContextWebAppRegistry;
import atg.servlet.FileUploadController;
import atg.servlet.ServletUtil;
import atg.servlet.minimal.MinimalContainerUtil;
import atg.servlet.minimal.ServletContextWebApplication;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.Servlet;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * The web.xml filter that sends the requests of a web application
 * through the request pipeline. It hands each request to the head
 * pipeline servlet (a Nucleus component, named by the init-param
 * "headPipelineServlet", by default
 * /atg/dynamo/servlet/dafpipeline/DynamoHandler), with the filter chain
 * stored in the request: the TailPipelineServlet at the end of the
 * pipeline hands the request back to the chain. Its requests may upload
 * files (attribute atg.file.upload): the parameter handler of the head
 * pipeline servlet parses their multipart forms.
 * <p>
 * A request that is already in the pipeline (an include or a forward)
 * goes straight on down the chain.
 */
public class PageFilter implements Filter
{
  public static String CLASS_VERSION =
    "$Id$";

  /** The default name of the head pipeline servlet */
  public static final String DEFAULT_HEAD_PIPELINE_SERVLET =
    "/atg/dynamo/servlet/dafpipeline/DynamoHandler";

  String mHeadPipelineServletName = DEFAULT_HEAD_PIPELINE_SERVLET;
  FilterConfig mFilterConfig;

  public void init(FilterConfig pConfig) throws ServletException {
    mFilterConfig = pConfig;
    // Registered under the context path; destroy unregisters it by the same path.
    MinimalContainerUtil.registerServletContext(pConfig.getServletContext().getContextPath(),
                                                pConfig.getServletContext());
    // the pages of the web application see its classes and tag libraries
    MinimalContainerUtil.registerWebApplication(new ServletContextWebApplication(pConfig.getServletContext(),
                                                Thread.currentThread().getContextClassLoader()));
    // Undone in destroy.
    ServletContextWebAppRegistry.register(pConfig.getServletContext());
    String name = pConfig.getInitParameter("headPipelineServlet");
    // A missing or blank init-param keeps the default; a given name is used trimmed.
    if (name != null && name.trim().length() > 0)
      mHeadPipelineServletName = name.trim();
  }

  /**
   * Returns the head pipeline servlet, from the global Nucleus.
   */
  Servlet getHeadPipelineServlet() throws ServletException {
    // Looked up on every request rather than in init, so the filter can start before Nucleus does;
    // until Nucleus runs, each request fails with this message.
    Nucleus nucleus = Nucleus.getGlobalNucleus();
    if (nucleus == null)
      throw new ServletException("Nucleus is not running: PageFilter needs NucleusServlet loaded on startup");
    Object head = nucleus.resolveName(mHeadPipelineServletName);
    // A name that resolves to nothing and one that resolves to a non-Servlet give the same error.
    if (!(head instanceof Servlet))
      throw new ServletException("head pipeline servlet " + mHeadPipelineServletName + " not found");
    return (Servlet)head;
  }

  public void doFilter(ServletRequest pRequest, ServletResponse pResponse, FilterChain pChain)
    throws IOException, ServletException
  {
    // Non-HTTP requests, and requests already marked as being in the pipeline (includes and
    // forwards), go straight down the chain.
    if (!(pRequest instanceof HttpServletRequest) ||
        pRequest.getAttribute("atg.servlet.request") != null) {
      pChain.doFilter(pRequest, pResponse);
      return;
    }
    // The tail pipeline servlet takes the chain from here to hand the request back to it.
    pRequest.setAttribute(ServletUtil.PAGE_FILTER_CHAIN_ATTRIBUTE, pChain);
    pRequest.setAttribute(ServletUtil.PAGE_FILTER_ENABLED, Boolean.TRUE);
    // Lets the head servlet's parameter handler parse multipart uploads for this request.
    pRequest.setAttribute(FileUploadController.ATG_FILE_UPLOAD, FileUploadController.ATG_FILE_UPLOAD_ENABLED);
    try {
      getHeadPipelineServlet().service((HttpServletRequest)pRequest, (HttpServletResponse)pResponse);
    }
    finally {
      // Removed even when the pipeline throws, so the request holds no chain afterwards; the other
      // two attributes stay set.
      pRequest.removeAttribute(ServletUtil.PAGE_FILTER_CHAIN_ATTRIBUTE);
    }
  }

  public void destroy() {
    // Does nothing if init never ran.
    if (mFilterConfig != null) {
      MinimalContainerUtil.unregisterServletContext(mFilterConfig.getServletContext().getContextPath());
      ServletContextWebAppRegistry.unregister(mFilterConfig.getServletContext());
    }
  }
}
