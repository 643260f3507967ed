package atg.adapter.gsa.externalcache;

import atg.adapter.gsa.CacheBatchContext;
import atg.servlet.DynamoHttpServletRequest;
import atg.servlet.DynamoHttpServletResponse;
import atg.servlet.pipeline.InsertableServletImpl;

import java.io.IOException;

import javax.servlet.ServletException;

/**
 * This class performs batching operations on an external cache for requests
 * to backend JSP web applications. For each request whose URI ends with one
 * of the batching extensions and does not start with one of the ignored
 * prefixes, a cache batch is started before the rest of the pipeline is
 * serviced and ended afterwards.
 * <p/>
 * This feature can be enabled or disabled through the enabled property.
 * When the servlet is not enabled, requests are passed on without batching.
 * <p/>
 * This servlet should be configured early in the servlet pipeline, before
 * servlets used by product-specific backend web applications.
 */
public class ExternalCacheBatchingServlet extends InsertableServletImpl {

    //-----------------------------------
  /**
   * Class version string
   */
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/adapter/gsa/externalcache/ExternalCacheBatchingServlet.java#2 $$Change: 878943 $";
  //-----------------------------------
  /**
   * enabled property
   */
  boolean mEnabled = true;

  /**
   * Returns true if the servlet is enabled.
   *
   * @return true if the servlet is enabled
   */
  public boolean isEnabled() {
    return mEnabled;
  }

  /**
   * Sets whether the servlet is enabled or disabled.
   *
   * @param pEnabled whether the servlet is enabled
   */
  public void setEnabled(boolean pEnabled) {
    mEnabled = pEnabled;
  }

  //-----------------------------------
  /**
   * batchingExtensions property
   */
  String[] mBatchingExtensions = {"jsp"};

  /**
   * Returns the list of filename extensions that trigger batching operations.
   *
   * @return the list of filename extensions that trigger batching operations
   */
  public String[] getBatchingExtensions() {
    return mBatchingExtensions;
  }

  /**
   * Sets the list of filename extensions that trigger batching operations.
   *
   * @param pBatchingExtensions the list of filename extensions that trigger batching operations
   */
  public void setBatchingExtensions(String[] pBatchingExtensions) {
    mBatchingExtensions = pBatchingExtensions;
  }

  //-----------------------------------
  /**
   * URIPrefixesToIgnore property
   */
  String[] mURIPrefixesToIgnore;

  /**
   * Returns the array of prefixes of paths to ignore. If a request URI
   * starts with any of these prefixes, it is not treated as a case
   * that requires external cache batching.
   *
   * @return the array of prefixes of paths to ignore
   */
  public String[] getURIPrefixesToIgnore() {
    return mURIPrefixesToIgnore;
  }

  /**
   * Sets the array of prefixes of paths to ignore. If a request URI
   * starts with any of these prefixes, it is not treated as a case
   * that requires external cache batching.
   *
   * @param pURIPrefixesToIgnore the array of prefixes of paths to ignore. If a request URI
   *   starts with any of these prefixes, it is not treated as a case
   *   that requires external cache batching.
   */
  public void setURIPrefixesToIgnore(String[] pURIPrefixesToIgnore) {
    mURIPrefixesToIgnore = pURIPrefixesToIgnore;
  }

  //-----------------------------------
  /**
   * Service method that starts a cache batch around the rest of the
   * pipeline for requests that require external cache batching.
   *
   * @param pRequest  DynamoHttpServletRequest request
   * @param pResponse DynamoHttpServletResponse response
   */
  @Override
  public void service(DynamoHttpServletRequest pRequest, DynamoHttpServletResponse pResponse)
    throws IOException, ServletException {

      // if we're disabled, do not do external cache batching
      if (! isEnabled())
      {
        super.service(pRequest, pResponse);
        return;
      }

      String requestURI = pRequest.getRequestURI();
      
      // strip off query string
      int lastQuestionMark = requestURI.lastIndexOf('?');
      // Only positions above 0 are trimmed, so a URI that starts with '?' keeps its whole text.
      if (lastQuestionMark > 0)
        requestURI = requestURI.substring(0, lastQuestionMark);
      
      if (isLoggingDebug())
        logDebug("Checking external cache batching for URI " + requestURI);

      // if we have any extensions to restrict to, check that first
      // note if extensions array property is null or empty, then no checking is performed
      if ((getBatchingExtensions() != null) &&
          (getBatchingExtensions().length > 0))
      {
        String[] batchingExtensions = getBatchingExtensions();
        boolean foundExtension = false;
        
        for (int i=0; i < batchingExtensions.length; i++)
        {
          // The dot is added here, so an entry of "jsp" matches "/a/b.jsp" but not "/a/bjsp".
          if (requestURI.endsWith("." + batchingExtensions[i]))
          {
            foundExtension = true;
            break;
          }
        }
        
        // if we didn't find the proper extension, then treat as okay,
        // and do not perform external cache batching
        if (! foundExtension)
        {
          if (isLoggingDebug())
            logDebug("Did not find proper extension, so skipping cache batching for URI " +
                   requestURI);

          super.service(pRequest, pResponse);
          return;
        }
      }

      // now check if this URI is in the ignore list
      // note if ignore list property is null or empty, then no checking is performed
      if ((getURIPrefixesToIgnore() != null) &&
          (getURIPrefixesToIgnore().length > 0))
      {
        String[] uriPrefixesToIgnore = getURIPrefixesToIgnore();
        
        for (int i=0; i < uriPrefixesToIgnore.length; i++)
        {
          if (requestURI.startsWith(uriPrefixesToIgnore[i]))
          {
            if (isLoggingDebug())
              logDebug("URI was in ignore list, so skipping cache batching for URI " +
                       requestURI);

            super.service(pRequest, pResponse);
            return;
          }
        }
      }

      // The batch key keeps the query string, unlike the URI used for the checks above.
      String requestKey = pRequest.getRequestURIWithQueryString();

      if (isLoggingDebug())
        logDebug("Calling cache batch context service for request URI " + requestKey);

      // The batch ends whether the rest of the pipeline returns normally or throws.
      CacheBatchContext.startCacheBatch(requestKey);
      try {
        super.service(pRequest, pResponse);
      } finally {
        CacheBatchContext.endCacheBatch();
      }
       
  }
}
