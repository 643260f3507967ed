package atg.dtm;

import atg.servlet.DynamoHttpServletRequest;
import atg.servlet.DynamoHttpServletResponse;
import atg.servlet.pipeline.InsertableServletImpl;

import java.io.IOException;
import java.text.MessageFormat;

import javax.servlet.ServletException;
import javax.transaction.TransactionManager;

/**
 * A request pipeline servlet that runs the rest of the pipeline in a
 * transaction demarcated with the transAttribute mode (required by
 * default), for requests whose URL starts with one of the URLPrefixes (all
 * requests if none are set). A transaction the servlet began is committed
 * when the request is done, or rolled back if the request failed; a
 * transaction left open by the request is rolled back.
 */
public class TransactionPipelineServlet
  extends InsertableServletImpl
{
  TransactionManager mTransactionManager;
  public void setTransactionManager(TransactionManager pTM) { mTransactionManager = pTM; }
  public TransactionManager getTransactionManager() { return mTransactionManager; }

  boolean mEnabled = true;
  /** Sets whether requests are demarcated; when off, requests pass through */
  public void setEnabled(boolean pEnabled) { mEnabled = pEnabled; }
  public boolean getEnabled() { return mEnabled; }

  String[] mURLPrefixes;
  /** Sets the URL prefixes of the requests demarcated (null: all) */
  public void setURLPrefixes(String[] pPrefixes) { mURLPrefixes = pPrefixes; }
  public String[] getURLPrefixes() { return mURLPrefixes; }

  String mTransAttribute = "required";
  int mTransAttributeCode = TransactionDemarcation.REQUIRED;

  /** Sets the mode: notSupported, supports, required, requiresNew, mandatory or never */
  public void setTransAttribute(String pTransAttribute)
  {
    // Parsed before anything is stored, so an unknown name throws and leaves both the name and the
    // code as they were.
    mTransAttributeCode = parseTransAttribute(pTransAttribute);
    mTransAttribute = pTransAttribute;
  }
  public String getTransAttribute() { return mTransAttribute; }
  public int getTransAttributeCode() { return mTransAttributeCode; }

  /**
   * Returns the TransactionDemarcation mode of a name.
   *
   * @exception IllegalArgumentException for an unknown name
   */
  public int parseTransAttribute(String pTransAttribute)
  {
    // The list is in TransactionDemarcation code order: index i maps to NOT_SUPPORTED + i, so
    // "required" (index 2) gives NOT_SUPPORTED + 2. Reordering it changes every mode.
    String[] names = { "notSupported", "supports", "required", "requiresNew", "mandatory", "never" };
    for (int i = 0; i < names.length; i++)
      if (names[i].equals(pTransAttribute)) return TransactionDemarcation.NOT_SUPPORTED + i;
    throw new IllegalArgumentException(MessageFormat.format(Constants.INVALID_TRANS_ATTRIBUTE, pTransAttribute));
  }

  boolean appliesTo(DynamoHttpServletRequest pRequest)
  {
    // A null or empty prefix list demarcates every request.
    if (mURLPrefixes == null || mURLPrefixes.length == 0) return true;
    String uri = pRequest.getRequestURI();
    // When prefixes are set, a request with no URI matches none of them.
    if (uri == null) return false;
    for (String p : mURLPrefixes)
      if (uri.startsWith(p)) return true;
    return false;
  }

  public void service(DynamoHttpServletRequest pRequest, DynamoHttpServletResponse pResponse)
    throws IOException, ServletException
  {
    // When disabled, with no transaction manager, or on an unmatched URL, the pipeline runs with
    // no demarcation.
    if (!getEnabled() || getTransactionManager() == null || !appliesTo(pRequest)) {
      passRequest(pRequest, pResponse);
      return;
    }
    TransactionDemarcation td = new TransactionDemarcation();
    try {
      td.begin(getTransactionManager(), getTransAttributeCode());
    }
    catch (TransactionDemarcationException exc) {
      if (isLoggingError())
        logError(MessageFormat.format(Constants.ERROR_CREATING_TRANSACTION_IN_SERVLET, exc.toString()), exc);
      // The rest of the pipeline does not run when the transaction cannot begin.
      throw new ServletException(exc);
    }
    boolean success = false;
    try {
      passRequest(pRequest, pResponse);
      // Set only when passRequest returns normally, so any exception or error leaves it false and
      // end rolls back.
      success = true;
    }
    finally {
      try {
        // A failure here is only logged, so any exception from the request still propagates
        // unchanged.
        td.end(!success);
      }
      catch (TransactionDemarcationException exc) {
        if (isLoggingError())
          logError(MessageFormat.format(success ? Constants.ERROR_COMMITTING_TRANSACTION_IN_SERVLET :
                                        Constants.ERROR_ROLLING_BACK_TRANSACTION_IN_SERVLET, exc.toString()), exc);
      }
    }
  }
}
