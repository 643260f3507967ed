package atg.droplet;

import atg.servlet.pagecompile.taglib.TagNameEncoderService;
import atg.servlet.pipeline.PipelineableServletImpl;

/**
 * The pipeline servlet that receives the events of forms and anchors on
 * pages (the <code>_D:</code> and <code>_DARGS</code> parameters a form
 * sends). It holds the settings of that event handling: which query
 * parameters mark a request as carrying events, session confirmation,
 * form security, the MIME types whose pages are XML, and the handler
 * types that are accepted.
 * <p>
 * ServletUtil finds it as /atg/dynamo/servlet/pagecompile/DropletEventServlet
 * (or DAFDropletEventServlet outside the Dynamo pipeline).
 */
public class DropletEventServlet
  extends PipelineableServletImpl
{
  public static String CLASS_VERSION =
    "$Id$";

  //-------------------------------------
  // property: dynamoHandlerPrefixes
  String[] mDynamoHandlerPrefixes = { "_D:", "_DARGS" };

  /** Sets the query parameter prefixes that mark a request as carrying form events */
  public void setDynamoHandlerPrefixes(String[] pDynamoHandlerPrefixes) {
    mDynamoHandlerPrefixes = pDynamoHandlerPrefixes;
  }
  public String[] getDynamoHandlerPrefixes() { return mDynamoHandlerPrefixes; }

  //-------------------------------------
  // property: skipDynamoFormHandlerParam
  String mSkipDynamoFormHandlerParam;

  /** Sets the request parameter that, when present, makes events be skipped */
  public void setSkipDynamoFormHandlerParam(String pSkip) { mSkipDynamoFormHandlerParam = pSkip; }
  public String getSkipDynamoFormHandlerParam() { return mSkipDynamoFormHandlerParam; }

  //-------------------------------------
  // property: enforceSessionConfirmation
  boolean mEnforceSessionConfirmation = true;

  /** If true, a form must send back the session confirmation number it was given */
  public void setEnforceSessionConfirmation(boolean pEnforce) { mEnforceSessionConfirmation = pEnforce; }
  public boolean isEnforceSessionConfirmation() { return mEnforceSessionConfirmation; }

  //-------------------------------------
  // property: warnOnSessionConfirmationFailure
  boolean mWarnOnSessionConfirmationFailure = true;

  /** If true, a wrong session confirmation number is logged as a warning */
  public void setWarnOnSessionConfirmationFailure(boolean pWarn) { mWarnOnSessionConfirmationFailure = pWarn; }
  public boolean isWarnOnSessionConfirmationFailure() { return mWarnOnSessionConfirmationFailure; }

  //-------------------------------------
  // property: formSecurity
  boolean mFormSecurity = true;

  /** If true, only the properties a form rendered may be set by its submission */
  public void setFormSecurity(boolean pSecurity) { mFormSecurity = pSecurity; }
  public boolean isFormSecurity() { return mFormSecurity; }

  //-------------------------------------
  // property: deferForwardsAndRedirects
  boolean mDeferForwardsAndRedirects;

  /** If true, forwards and redirects of form handlers wait until all events are sent */
  public void setDeferForwardsAndRedirects(boolean pDefer) { mDeferForwardsAndRedirects = pDefer; }
  public boolean isDeferForwardsAndRedirects() { return mDeferForwardsAndRedirects; }

  //-------------------------------------
  // property: reportDropletExceptions
  boolean mReportDropletExceptions = true;

  /** If true, exceptions of droplets are logged */
  public void setReportDropletExceptions(boolean pReport) { mReportDropletExceptions = pReport; }
  public boolean getReportDropletExceptions() { return mReportDropletExceptions; }

  //-------------------------------------
  // property: xmlMimeTypes
  String[] mXmlMimeTypes;

  /** Sets the MIME types of pages whose forms are written as XML */
  public void setXmlMimeTypes(String[] pXmlMimeTypes) { mXmlMimeTypes = pXmlMimeTypes; }
  public String[] getXmlMimeTypes() { return mXmlMimeTypes; }

  //-------------------------------------
  // property: handlerTypes
  String[] mHandlerTypes;

  /** Sets the handler types, besides the standard one, that form parameters may name */
  public void setHandlerTypes(String[] pTypes) { mHandlerTypes = pTypes; }
  public String[] getHandlerTypes() { return mHandlerTypes; }

  /** Returns true if other handler types are configured */
  public boolean hasAlternateHandlerTypes() {
    return mHandlerTypes != null && mHandlerTypes.length > 0;
  }

  //-------------------------------------
  // property: tagNameEncoderService
  TagNameEncoderService mTagNameEncoderService;

  public void setTagNameEncoderService(TagNameEncoderService pService) { mTagNameEncoderService = pService; }
  public TagNameEncoderService getTagNameEncoderService() { return mTagNameEncoderService; }

  //-------------------------------------
  /**
   * Returns true if the query string pArgs holds a parameter whose name
   * starts with one of the dynamoHandlerPrefixes.
   */
  public boolean requestMatchesDynamoPrefixes(String pArgs)
  {
    if (pArgs == null || mDynamoHandlerPrefixes == null)
      return false;
    int start = 0;
    while (start <= pArgs.length()) {
      int end = pArgs.indexOf('&', start);
      if (end == -1)
        end = pArgs.length();
      for (int i = 0; i < mDynamoHandlerPrefixes.length; i++) {
        String prefix = mDynamoHandlerPrefixes[i];
        if (prefix != null && end - start >= prefix.length() && pArgs.startsWith(prefix, start))
          return true;
      }
      start = end + 1;
    }
    return false;
  }
}
