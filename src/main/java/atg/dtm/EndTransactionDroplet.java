package atg.dtm;

import atg.servlet.DynamoHttpServletRequest;
import atg.servlet.DynamoHttpServletResponse;
import atg.servlet.DynamoServlet;

import java.io.CharArrayWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.MessageFormat;

import javax.servlet.ServletException;
import javax.transaction.TransactionManager;

/**
 * This servlet is used to terminate a transaction 
 *<p>
 *<p><dl>
 * <dt><b>Input parameters:</b></dt>
 * <dd><dl compact="compact">
 * <dt>op</dt>
 * <dd>the transaction operation to execute. 
 * Either commit or rollback.</dd>
 * </dl></dd>
 * <dt><b>Open parameters:</b></dt>
 * <dd><dl compact="compact">
 * <dt>errorOutput</dt>
 * <dd>rendered if there was a transaction-related error</dd>
 * <dt>successOutput</dt>
 * <dd>rendered if there were no transaction-related errors</dd>
 * </dl></dd>
 * <dt><b>Output parameters:</b></dt>
 * <dd><dl compact="compact">
 * <dt>errorMessage</dt> <dd>text message indicating the error</dd>
 * <dt>errorStackTrace</dt> <dd>full stack trace of the error</dd>
 * </dl></dd>
 * </dl>
 * 
 */
public class EndTransactionDroplet extends DynamoServlet {

  // codes for the transaction operation to perform
    public static final int OP_UNKNOWN = 0;
    public static final int OP_COMMIT = 1;
    public static final int OP_ROLLBACK = 2;

  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/dtm/EndTransactionDroplet.java#2 $$Change: 878943 $";

  TransactionManager mTransactionManager;

  public TransactionManager getTransactionManager() {
    return mTransactionManager;
  }

  public void setTransactionManager(TransactionManager pTransactionManager) {
    mTransactionManager = pTransactionManager;
  }

  /**
   * The method that actually gets called upon a request to the service.
   * Performs either a commit or a rollback on a transaction. <p>
   * Rendering alerts the outcome of the transaction op which will be one of:
   * <ul>
   * <li>error - if there was an error during attempting to commit or rollback
   * the transaction
   * <li>success - if the commit or rollback completed successfully
   * </ul>
   *
   * @param pRequest - the servlet's request
   * @param pResponse - the servlet's response
   */
  @Override
  public void service (DynamoHttpServletRequest pRequest,
                       DynamoHttpServletResponse pResponse)
       throws ServletException, IOException {
    String opStr = null;
    int op = OP_UNKNOWN;

    // determine commit or rollback
    opStr = (String) pRequest.getLocalParameter ("op");
    // Matching is exact and case-sensitive; "Commit" or a missing op is rejected.
    if ("commit".equals(opStr))
      op = OP_COMMIT;
    else if ("rollback".equals(opStr))
      op = OP_ROLLBACK;
    else {
      if (isLoggingError())
        logError (MessageFormat.format(Constants.BAD_END_TRANSACTION_DROPLET_OP, "" + opStr));
      // An unknown op renders neither successOutput nor errorOutput, and the transaction is left
      // as it was.
      return;
    }

    Throwable error = null;
    try {
      switch (op) {
      case OP_COMMIT:
        // Acts on whatever transaction is associated with the current thread; a null manager
        // throws here and is reported through errorOutput.
        getTransactionManager().commit ();
        break;
      case OP_ROLLBACK:
        getTransactionManager().rollback ();
        break;
      }
    } catch (Throwable exc) {
      if (isLoggingError()) {
        logError(exc);
      }
      error = exc;
    }

    if (error == null) {
      pRequest.serviceLocalParameter("successOutput", pRequest, pResponse);
    }
    else {
      // Create an error stack trace
      String errorMessage = error.toString();
      CharArrayWriter caw = new CharArrayWriter();
      PrintWriter pw = new PrintWriter (caw);
      error.printStackTrace (pw);
      // Flush before reading the buffer so the whole trace is in the CharArrayWriter.
      pw.flush();
      String errorStackTrace = caw.toString();
      // Set the error parameters
      pRequest.setParameter ("errorMessage", errorMessage);
      pRequest.setParameter ("errorStackTrace", errorStackTrace);
      pRequest.serviceLocalParameter ("errorOutput", pRequest, pResponse);
    }
  }
}
