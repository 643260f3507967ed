package atg.multisite;

import atg.core.util.ResourceUtils;
import atg.core.util.StringUtils;
import atg.nucleus.ServiceException;
import atg.service.dynamo.LangLicense;
import atg.service.preview.PreviewServletContextParams;
import atg.servlet.DynamoHttpServletRequest;
import atg.servlet.DynamoHttpServletResponse;
import atg.servlet.PostRequestProcessor;
import atg.servlet.ServletUtil;
import atg.servlet.pipeline.InsertableServletImpl;

import java.io.IOException;
import java.util.ResourceBundle;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletResponse;

/**
 * The pipelined servlet that establishes the site context on which the rest
 * of the request processing will execute.
 */
public class SiteContextPipelineServlet extends InsertableServletImpl    {
    //---------------------------------------
    /** Class version string. */
    public static String CLASS_VERSION =
      "$Id: //product/DAS/version/11.1/Java/atg/multisite/SiteContextPipelineServlet.java#2 $$Change: 878943 $";

    //---------------------------------------
    /**
     * SiteContextPipelineServlet constructor.
     */
    public SiteContextPipelineServlet() {
        super();
    }

    
    // Property:  ResourceBundle
    
    /** Resource file. */
    static final String RESOURCE_NAME =
        "atg.multisite.Resources";
    
    /** Static exception resource file. */
    static ResourceBundle sResourceBundle = ResourceBundle.getBundle(RESOURCE_NAME, LangLicense
      .getLicensedDefault());

    //---------------------------------------
    /** Stored reference to an instance of the site context manager. */
    private SiteContextManager mSiteContextManager;
  
    /**
     * Method to set the site context manager on the servlet.
     * @param pSiteContextManager The site context manager.
     */
    public void setSiteContextManager(SiteContextManager pSiteContextManager) {
        mSiteContextManager = pSiteContextManager;
    }

    /**
     * Method to retrieve the site context manager for this servlet.
     * @return The site context manager.
     */
    public SiteContextManager getSiteContextManager() {
        return mSiteContextManager;
    }

    //---------------------------------------
    /** Property:  RuleFilters - The rule filter objects for this servlet.*/
    private SiteContextRuleFilter[] mRuleFilters;

    /**
     * Method to set the rule filters for the servlet.
     * @param pRuleFilters An array of rule filter objects.
     */
    public void setRuleFilters(SiteContextRuleFilter[] pRuleFilters) {
          if (getPrependRuleFilter() != null) {
              // The prepend filter is read when the rule filters are set, so it must be set first;
              // set afterwards, it is not added. With a prepend filter and three rule filters the
              // array holds four, the prepend at index 0.
              SiteContextRuleFilter  [] newFilterArray = new SiteContextRuleFilter  [pRuleFilters.length + 1];
              newFilterArray[0] = getPrependRuleFilter();
              // Each rule filter moves up one slot, so pRuleFilters[0] lands at index 1. A null
              // pRuleFilters fails here with a prepend filter set, but is stored as null without
              // one.
              for (int i = 1 ; i <= pRuleFilters.length; i++) {
                  newFilterArray[i] = pRuleFilters[i-1];
              }
              mRuleFilters = newFilterArray;
          } else {
              // Without a prepend filter the caller's array is kept as given, not copied.
              this.mRuleFilters = pRuleFilters;
          }
    }

    /**
     * Method to get the rule filters for the servlet.
     * @return pRuleFilters An array of rule filter objects.
     */
    public SiteContextRuleFilter[] getRuleFilters() {
        return mRuleFilters;
    }

    //---------------------------------------
    /** Property:  PrependRuleFilter */
    private SiteContextRuleFilter mPrependRuleFilter = null;

    /**
     * Method to set the prepend rule filter. This rule filter will be prepended
     * to the rule filter array.
     * @param pPrependRuleFilter The rule filter that will go
     * at the front of the rule filters list.
     */
    public void setPrependRuleFilter(
            SiteContextRuleFilter pPrependRuleFilter) {
        this.mPrependRuleFilter = pPrependRuleFilter;
    }

    /**
     * Method to get the prepend rule filter object.
     * @return The prepend rule filter.
     */
    public SiteContextRuleFilter getPrependRuleFilter() {
        return mPrependRuleFilter;
    }
    
    //---------------------------------------
    /** Property:  The DefaultRuleFilter */
    private SiteContextRuleFilter mDefaultRuleFilter;
  
    /**
     * Method to set a single rule filter.
     * @param pDefaultRuleFilter The rule filter.
     */
    public void setDefaultRuleFilter(SiteContextRuleFilter pDefaultRuleFilter) {
        this.mDefaultRuleFilter = pDefaultRuleFilter;
    }

    /**
     * Method to extract the default rule filter for the servlet.
     * @return The default rule filter.
     */
    public SiteContextRuleFilter getDefaultRuleFilter() {
        return mDefaultRuleFilter;
    }
  
    //---------------------------------------
    /** Property:  OnPreviewServer */
    private boolean mOnPreviewServer;
    
    /**
     * Method to set whether the servlet runs on a preview server.
     * @param pOnPreviewServer <code>boolean</code> indicating whether the
     * servlet operates on a preview server.
     */
    public void setOnPreviewServer(boolean pOnPreviewServer) {
        this.mOnPreviewServer = pOnPreviewServer;
    }

    /**
     * Method to find out whether we're on a preview server.
     * @return <code>boolean</code> indicating whether the
     * servlet is operating on a preview server.
     */
    public boolean isOnPreviewServer() {
        return mOnPreviewServer;
    }
      
    //---------------------------------------
    /** Property: SiteSessionManagerPath */
    private String mSiteSessionManagerPath;
    
    /**
     * Method to set the path to the site session manager on the servlet.
     * @param pSiteSessionManagerPath A nucleus path to the site session 
     * manager object.
     */
    public void setSiteSessionManagerPath(String pSiteSessionManagerPath) {
        this.mSiteSessionManagerPath = pSiteSessionManagerPath;
    }

    /**
     * Method to extract the site session manager path from the servlet.
     * @return The string path to the site session manager component.
     */
    public String getSiteSessionManagerPath() {
        return mSiteSessionManagerPath;
    }
      
    //---------------------------------------
    /** The InactiveSiteHandler. */
    private InactiveSiteHandler mInactiveSiteHandler;
  
    /**
     * Method to set the Inactive Site Handler.
     * @param pInactiveSiteHandler The InactiveSiteHandler
     */
    public void setInactiveSiteHandler(InactiveSiteHandler pInactiveSiteHandler) {
        this.mInactiveSiteHandler = pInactiveSiteHandler;
    }

    /**
     * Method to get the InactiveSiteHandler.
     * @return pInactiveSiteHandler The InactiveSiteHandler
     */
    public InactiveSiteHandler getInactiveSiteHandler() {
        return mInactiveSiteHandler;
    }

    //---------------------------------------
    /** The SiteManager. */
    private SiteManager mSiteManager;
  
    /**
     * Method to set the SiteManager.
     * @param pSiteManager The SiteManager
     */
    public void setSiteManager(SiteManager pSiteManager) {
        this.mSiteManager = pSiteManager;
    }

    /**
     * Method to get the SiteManager.
     * @return pSiteManager The SiteManager
     */
    public SiteManager getSiteManager() {
        return mSiteManager;
    }

    //---------------------------------------
    /** The default error code to use if we can't get one from an
     * inactive site handler, or if one isn't set.
     */
    private int mDefaultErrorCode;
  
    /**
     * Method to set the default error code.
     * @param pDefaultErrorCode The default error code.
     */
    public void setDefaultErrorCode(int pDefaultErrorCode) {
        this.mDefaultErrorCode = pDefaultErrorCode;
    }

    /**
     * Method to get the default error code.
     * @return The error code.
     */
    public int getDefaultErrorCode() {
        return mDefaultErrorCode;
    }

    //---------------------------------------
    /** Controls whether we check for a context parameter indicating
     * that the webapp using this servlet has disabled it, version of
     * the webapp where this servlet IS the preview servlet. */
    private boolean mUsePreviewContextParamForEnableFlag = true;

    /**
     * Method to set whether we check for the disable flag when we're
     * the webapp controlling preview functionality, for use where this
     * servlet IS the preview servlet.
     * @param pUsePreviewContextParamForEnableFlag whether to check for the
     * disable flag
     */
    public void setUsePreviewContextParamForEnableFlag(boolean
            pUsePreviewContextParamForEnableFlag) {
        this.mUsePreviewContextParamForEnableFlag = pUsePreviewContextParamForEnableFlag;
    }

    /**
     * Method to find out whether we check for the preview disable flag.
     * @return <code>boolean</code> indicating whether we check for a context
     * parameter indicating that the webapp using this servlet has disabled it, for use where this
     * servlet IS the preview servlet.
     */
    public boolean isUsePreviewContextParamForEnableFlag() {
        return mUsePreviewContextParamForEnableFlag;
    }

    //---------------------------------------
    /** Name of a context parameter indicating whether to disable
     * the webapp using this servlet. */
    private String mContextParamEnableFlagName;

    /**
     * Method to set the name of a context parameter. If the named parameter
     * exists and its value is false, this webapp will be disabled.
     * @param pContextParamEnableFlagName the name of a context parameter
     * indicating that the webapp using this servlet has disabled it, version of
     * the webapp where this servlet isNOT the preview servlet.
     */
    public void setContextParamEnableFlagName(String
            pContextParamEnableFlagName) {
        this.mContextParamEnableFlagName = pContextParamEnableFlagName;
    }

    /**
     * Method to get the name of the context parameter used to disable/enable it
     * @return context param name
     */
    public String getContextParamEnableFlagName() {
        return mContextParamEnableFlagName;
    }

    //---------------------------------------
    /** Controls whether we are enabled or disabled. */
    private boolean mEnabled = true;

    /**
     * Method to set whether Multisite is enabled or disabled for this servlet
     * @param pEnabled whether to use disable/enable multisite functionality
     */
    public void setEnabled(boolean pEnabled) {
        this.mEnabled = pEnabled;
    }

    /**
     * Method to find out if we're enabled or disabled for multisite functionality
     * @return <code>boolean</code> whether we're enabled
     */
    public boolean isEnabled() {
        return mEnabled;
    }

    //---------------------------------------
    /** The Preview Servlet Context Params class which has the name of the param that
     * controls whether or not to disable us.
     */
    private PreviewServletContextParams mPreviewServletContextParams;

    /**
     * Method to set the object holding the name of the context param that would be set for disabling.
     * If present and false, we are disabled.
     * @param pPreviewServletContextParams - A reference to the Preview Servlet Context Params object
     */
    public void setPreviewServletContextParams(
            PreviewServletContextParams pPreviewServletContextParams) {
        this.mPreviewServletContextParams = pPreviewServletContextParams;
    }

    /**
     * Method to get the object holding the name of the context param that would be set for disabling.
     * @return The Preview Servlet Context Params object.
     */
    public PreviewServletContextParams getPreviewServletContextParams() {
        return mPreviewServletContextParams;
    }

    //---------------------------------------
    /**
    * Start the service.
    * @see atg.nucleus.GenericService#doStartService
    */
    @Override
    public void doStartService()
        throws ServiceException {
    super.doStartService();
    
    // Zero means no error code was configured; 404 is used so an inactive site never gets sent
    // status 0.
    if(getDefaultErrorCode() == 0) {
        setDefaultErrorCode(HttpServletResponse.SC_NOT_FOUND);
    }
    }

    /**
     * The servlet service method.
     * @param pRequest The client request.
     * @param pResponse The response from the servlet.
     * @exception IOException If an I/O error occurs during processing.
     * @exception ServletException When a servlet exception occurs.
     */
    @Override
    public void service(DynamoHttpServletRequest pRequest,
            DynamoHttpServletResponse pResponse)
            throws IOException,
            ServletException {
      
        //proceed only if multisite functionality enabled.
        if (isEnabled() && !disabledViaWebapp(pRequest)) {
            String siteId = null;
            SiteSessionManager sessionManager = null;

            // Without a session manager path the request still goes down the pipeline, only with
            // no site context.
            if (StringUtils.isBlank(getSiteSessionManagerPath())) {
                logError(ResourceUtils.getUserMsgResource(
                        "siteContextPipelineServletNoSiteSessionManagerPath",
                        RESOURCE_NAME,
                        sResourceBundle));
                passRequest(pRequest, pResponse);
                return;
            }

            boolean alreadyGotSiteSessionManager = false;

            // With profile realms off, the session manager is resolved before the filters run so
            // they can use it; with realms on, the filters get null and it is resolved only after
            // a site is found.
            if (!getSiteContextManager().isProfileRealmsEnabled()) {
                sessionManager = (SiteSessionManager) pRequest.resolveName(getSiteSessionManagerPath());

                if (sessionManager == null) {
                    logError(ResourceUtils.getUserMsgResource(
                            "siteContextPipelineServletNoSiteSessionManager",
                            RESOURCE_NAME,
                            sResourceBundle));
                    passRequest(pRequest, pResponse);
                    return;
                }

                alreadyGotSiteSessionManager = true;
            }

            if (mRuleFilters != null) {
                // The first filter that returns a non-null site id wins; the later ones are not
                // called. Null entries in the array are skipped.
                for (int i = 0; i < mRuleFilters.length && siteId == null; i++) {
                    if (mRuleFilters[i] != null) {
                        siteId = mRuleFilters[i].filter(pRequest, sessionManager);
                    }
                }
            }
      
            //Use rule filter
            if (siteId == null && getDefaultRuleFilter() != null) {
                // The default filter runs only when every rule filter returned null.
                siteId = getDefaultRuleFilter().filter(pRequest, sessionManager);
            }
            
            //No siteId found by the rule filters.
            if (siteId == null) {
                if (isLoggingDebug()) {
                    logDebug("Rule filters returned no site Id for current request: " + pRequest.getRequestURI());
                }
                // See if we can also push a Realm id.
                String realmId = null;
                ProfileRealmManager prManager = null; 
                // A realm is looked up only when there is a realm manager, and only the
                // "pushRealm" request parameter names it.
                if (getSiteContextManager() != null && getSiteContextManager().getProfileRealmManager() != null){
                    prManager = getSiteContextManager().getProfileRealmManager();
                    realmId = determineRealmIdForRequest(pRequest);
                }
                boolean pushedRealm = false;
                if (realmId != null && prManager != null){
                    // pushedRealm records whether the push took effect, so a pop is only scheduled
                    // for a realm that was really pushed.
                    pushedRealm = prManager.pushRealmId(realmId);
                }
                try{
                    passRequest(pRequest, pResponse);
                } finally {
                    // The pop runs as a post-request processor rather than here, so the realm
                    // stays in place for any work that follows this pipeline pass.
                    if (pushedRealm){
                        final ProfileRealmManager oPrManager = prManager;
                        final String oRealmId = realmId;
                        // Add a post-request processor to pop the realm.
                        ServletUtil.addPostRequestProcessor(pRequest, pResponse, new PostRequestProcessor(){
                            public void afterRequest(DynamoHttpServletRequest req, DynamoHttpServletResponse res) throws ServletException, IOException {
                                oPrManager.popRealmId(oRealmId);
                            }
                        }, getAbsoluteName());
                    }
                }
                return;
            } // End no site Id found.
                


            // A siteId was found by the rule filters.
            SiteContext oSiteContext = null;
            try {
                // A failure to build the context is logged and treated like a missing context, so
                // the request still passes on without a site.
                oSiteContext = getSiteContextManager().getSiteContext(siteId);
            }catch (SiteContextException e){
                logError(e);
            }
            if (oSiteContext == null) {
                if (isLoggingDebug()) {
                    logDebug("SiteSessionManager produced no SiteContext for this request: " + pRequest.getRequestURI());
                }
                passRequest(pRequest, pResponse);
                return;
            } 
            
            // The stack is cleared before the push, so this request starts with only its own site
            // context.
            getSiteContextManager().clearSiteContextStack();
            
            try{
                // Everything from here on is inside the try whose finally schedules
                // popSiteContext, so every path after the push, including early returns, gets a
                // matching pop.
                getSiteContextManager().pushSiteContext(oSiteContext);
              
                if (!alreadyGotSiteSessionManager) {                  
                    // With profile realms on, the session manager is resolved only now, after the
                    // site context has been pushed.
                    sessionManager = (SiteSessionManager) pRequest.resolveName(getSiteSessionManagerPath());

                    if (sessionManager == null) {
                        logError(ResourceUtils.getUserMsgResource(
                          "siteContextPipelineServletNoSiteSessionManager",
                          RESOURCE_NAME,
                          sResourceBundle));
                        passRequest(pRequest, pResponse);
                        return;
                    }
                }

                // After the SiteContext has been established, we perform any additional
                // processing required in order to set up the session.
                sessionManager.handleSiteRequest(oSiteContext, pRequest);
              
                try{
                  // If the site is not active, we skip the rest of the pipeline.
                  boolean keepProcessing = handleSiteEnablement(oSiteContext, pRequest, pResponse);
                  if (!keepProcessing){
                    if (isLoggingDebug()) {
                        logDebug("Site " + siteId + " is not active. Processing stopped for this request: " + pRequest.getRequestURI());
                    }
                    // An inactive site stops the pipeline here; the handler or sendError has
                    // already written the response.
                    return;
                  }
                } catch(IllegalStateException ex) {
                  // An IllegalStateException from the enablement check is swallowed; on JBoss the
                  // request passes on, elsewhere nothing further is sent for it.
                  if(ServletUtil.isJBoss() ) {
                    passRequest(pRequest, pResponse);
                    return;
                  }
                }
              // Pass the request down the pipeline.
              passRequest(pRequest, pResponse);
              return;
              
            }catch (SiteContextException e){
                logError(e);
                // A SiteContextException from the push or later steps ends the request with no
                // passRequest.
                return;
            } finally {
                final SiteContext fSiteContext = oSiteContext;
                ServletUtil.addPostRequestProcessor(pRequest, pResponse, new PostRequestProcessor(){
                    public void afterRequest(DynamoHttpServletRequest req, DynamoHttpServletResponse res) throws ServletException, IOException {
                        getSiteContextManager().popSiteContext(fSiteContext);
                    }
                }, getAbsoluteName());
            }
        }
      
        // Reached only when multisite is disabled, by the property or by the webapp.
        passRequest(pRequest, pResponse);
    }
  
    //---------------------------------------
    /**
     * Hook for processing when a site context has been identified. It is
     * only used on websites. On preview servers we're not worried about 
     * activeness of sites. 
     * 
     * @param pSiteContext the SiteContext
     * @param pRequest  the DynamoHttpServletRequest
     * @param pResponse  the DynamoHttpServletResponse
     * 
     * @return <code>boolean</code> indicating whether processing should continue
     */
    protected boolean handleSiteEnablement(
        SiteContext pSiteContext,
        DynamoHttpServletRequest pRequest,
        DynamoHttpServletResponse pResponse
        ){
      // Any null argument means there is nothing to check, so processing continues.
      if (pSiteContext == null || pRequest == null || pResponse == null){
        return true;
      }

      boolean oReturnValue = true;
      // Preview servers skip the activeness check. A missing site or site manager also counts as
      // active.
      if (!isOnPreviewServer() && pSiteContext.getSite () != null && getSiteManager() != null && !getSiteManager().isSiteActive(pSiteContext.getSite())){
        if (isLoggingDebug()) {
          logDebug("Site " + pSiteContext.getSite().getId() + " is not active.");
        }
        // Dispatch to the inactive site handlers.
        oReturnValue = false;
        boolean success = false;
        if (getInactiveSiteHandler() != null){
          try{
            success = getInactiveSiteHandler().handleInactiveSite(pSiteContext.getSite(), pRequest, pResponse);
          }catch (IOException e){
            logError(e);
          }
        } else if (isLoggingDebug()){
          logDebug("The InactiveSiteHandler is null");
        }
        // The default error is sent when there is no handler, when the handler returns false, or
        // when it throws IOException.
        if (!success){
          if (isLoggingDebug()) {
            logDebug("The InactiveSiteHandler was unsuccessful in dealing with inactive site " +
                pSiteContext.getSite().getId() + ". " +
                "Sending default error code: " + getDefaultErrorCode());
          }
          // Send back an error code.
          if (pResponse != null){
            try{
              pResponse.sendError(getDefaultErrorCode());
            }catch (IOException e){
              logError(e);
            }
          } 
        }
      }
      return oReturnValue;
    }
    
    /**
     * Method that determines whether we're disabled from the webapp context
     * by checking for a context parameter that indicates whether the
     * webapp has disabled us.
     *
     * @param pRequest  the DynamoHttpServletRequest
     *
     * @return <code>boolean</code> indicating whether the context parameter
     * sent from the webapp says we're disabled
     */
    protected boolean disabledViaWebapp(DynamoHttpServletRequest pRequest) {
        // Without a session or servlet context, the servlet counts as enabled.
        if (pRequest == null ||
                pRequest.getSession () == null ||
                pRequest.getSession().getServletContext() == null) {
            return false;
        }

        boolean isDisabled = false;

        if (isUsePreviewContextParamForEnableFlag() && getPreviewServletContextParams() != null &&
                !StringUtils.isBlank(getPreviewServletContextParams().getPreviewEnabledContextParameterName())) {

            String previewParam = pRequest.getSession ().getServletContext ().
                    getInitParameter(getPreviewServletContextParams().getPreviewEnabledContextParameterName());

            if (StringUtils.isBlank(previewParam)) {
                isDisabled = false;
            } else {
                // Only a value equal to "false", after trimming, disables; any other non-blank
                // value enables.
                isDisabled = "false".equals(previewParam.trim());
            }
        }

        // The general enable parameter, when it is named and set, overrides the preview result;
        // when it is unnamed or blank, the preview result stands.
        if (StringUtils.isBlank(getContextParamEnableFlagName())) {
            return isDisabled;
        }

        String parameter = pRequest.getSession ().getServletContext ().
                getInitParameter(getContextParamEnableFlagName());

        if (StringUtils.isBlank(parameter)) {
            return isDisabled;
        } else {
            return "false".equals(parameter.trim());
        }
    }

        //---------------------------------------
        /**
         * This method tries to figure out which profile realm we are in
         * and returns the result.
         * @param pRequest the DynamoHttpServletRequest
         * @return the realm id from the "pushRealm" parameter, or null
         */
        protected String determineRealmIdForRequest(DynamoHttpServletRequest pRequest){
            String realmId = null;
            if (pRequest == null) return realmId;
            // The realm comes from the request parameter alone, so any client can name it.
            realmId = pRequest.getParameter("pushRealm");
            return realmId;
        }
  }
