package atg.dtm;

import atg.droplet.ContextAffectingDropletImpl;
import atg.servlet.DynamoHttpServletRequest;
import atg.servlet.DynamoHttpServletResponse;

import java.io.CharArrayWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.MessageFormat;

import javax.servlet.ServletException;
import javax.transaction.InvalidTransactionException;
import javax.transaction.Status;
import javax.transaction.Transaction;
import javax.transaction.TransactionManager;
import javax.transaction.TransactionRequiredException;

/**
 * <p>
 * The purpose of this servlet is to enclose an area of a page within its own transaction,
 * thus allowing it to be committed or rolled back separately.  This servlet supports the same
 * six transaction behaviors as "container managed transactions" for Enterprise JavaBeans.
 *
 * <P>
 * The servlet has the following parameters:
 *
 * <p><dl>
 * <dt>transAttribute</dt>
 * <dd>
 * (String) = Optional specification of the transaction behavior desired.
 * The valid values are as follows.
 * <p>
 * <ul>
 * <li><b>notSupported</b> - The method in the Droplet will not run within a
 *     transaction context started by the caller. Any transaction context that was
 *     started will be suspended until after the Droplet is finished.
 * <li><b>supports</b> - The method in the Droplet will use the transaction context started by the caller, or will just run non-transactionally if there's no transaction context.
 * <li><b>required</b> - The method in the Droplet will use the transaction context started by the caller, or will start a new transaction context if there's no
 *     transaction context.
 * <li><b>requiresNew</b> - The method in the Droplet will start a new transaction context, overriding any transaction the caller may have started.
 * <li><b>mandatory</b> - The caller must start a transaction and pass it to the Droplet. There will be an error if the caller doesn't start a transaction.
 * <li><b>never</b> - The method in the Droplet will not run within a transaction context started by the caller. There will be an error if the
 *     caller started a transaction.
 * </ul>
 *
 * <p>
 * If this parameter is not supplied, <b>requiresNew</b> is assumed.
 * </dd>
 *
 *
 * <dt>output</dt>
 * <dd>
 * (Open) = The area of the page rendered within the specified transaction behavior.
 * </dd>
 *
 *
 * <dt>errorOutput</dt>
 * <dd>
 * Optional servlet to render the case of an error.
 * Both a String <code>errorMessage</code> and a String <code>errorStackTrace</code> are supplied to this servlet
 * </dd>
 *
 *
 * <dt>successOutput</dt>
 * <dd>
 * Optional servlet to render the case of success.
 * </dd>
 *
 *
 * </dl>
 */

public class TransactionDroplet
  extends ContextAffectingDropletImpl
{
  //-----------------------------------------------------------
  // CONSTANTS
  //-----------------------------------------------------------

  static public String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/dtm/TransactionDroplet.java#2 $$Change: 878943 $";

  // The possible transaction behaviors.
  static public final int TRANS_ATTRIBUTE_UNKNOWN       = 0;
  /**
   * These values are compared only against each other, and 0 is reserved for an unrecognized
   * transAttribute.
   */
  static public final int TRANS_ATTRIBUTE_NOT_SUPPORTED = 1;
  static public final int TRANS_ATTRIBUTE_SUPPORTS      = 2;
  static public final int TRANS_ATTRIBUTE_REQUIRED      = 3;
  static public final int TRANS_ATTRIBUTE_REQUIRES_NEW  = 4;
  static public final int TRANS_ATTRIBUTE_MANDATORY     = 5;
  static public final int TRANS_ATTRIBUTE_NEVER         = 6;

  //-----------------------------------------------------------
  // LOCALS
  //-----------------------------------------------------------

  // These represent all transaction objects that might get involved
  // in transaction demarcation during beforeContent
  class TransactionDropletState
  {
    /**
     * This is set in doService. While it is true, afterContent renders neither errorOutput nor
     * successOutput.
     */
    boolean mBeingCalledFromDropletTag = false;
    Throwable mThrowable = null;           // An exception that was thrown from one of
                                           // the begin/suspend/resume/commit/rollback calls
    Transaction mCreatedTransaction = null; // The transaction created during beforeContent
    /**
     * This stays non-null only while the caller's transaction is suspended. afterContent resumes
     * it even when the commit fails.
     */
    Transaction mSuspendedTransaction = null; // The caller's transaction, if it was suspended.
    /**
     * afterContent compares against this value to detect output that changed the thread's
     * transaction.
     */
    Transaction mCurrentTransaction = null; // The transaction which was in effect after
                                            // beforeContent was run.
  }

  // The Transaction Manager
  TransactionManager mTransactionManager;

  //-----------------------------------------------------------
  // METHODS
  //-----------------------------------------------------------

  //---------------------------------------------------------------------
  /**
   *  Returns the transaction manager
   *  @beaninfo
   *  description: The transaction manager
   *
   */
  public TransactionManager getTransactionManager()
  {
    return mTransactionManager;
  }

  /**
   *  Sets the transaction manager
   *
   */
  public void setTransactionManager(TransactionManager pTransactionManager)
  {
    mTransactionManager = pTransactionManager;
  }

  //---------------------------------------------------------------------

  /**
   * beforeContent
   *
   * This is the first of two calls surrounding the rendering of the body. This
   * prepares for the rendering of transactional content; that is, the rendering to be done
   * within the context of the specified transaction behavior.
   * <p>
   */

  public Object beforeContent(DynamoHttpServletRequest pRequest, DynamoHttpServletResponse pResponse)
    throws ServletException
  {
    // A missing parameter maps to requiresNew, but an unrecognized value maps to UNKNOWN.
    int transAttribute = getTransAttribute( (String) pRequest.getLocalParameter( "transAttribute" ) );
    TransactionDropletState state = new TransactionDropletState();

    // With an unknown attribute no transaction work is done. The empty state then makes
    // afterContent a no-op apart from rendering successOutput.
    if (transAttribute == TRANS_ATTRIBUTE_UNKNOWN) return state;

    try {
      // Get the current transaction, throw an exception if TRANS_ATTRIBUTE_MANDATORY is violated
      // or TRANS_ATTRIBUTE_NEVER is violated.
      state.mCurrentTransaction = getTransactionManager().getTransaction();
      // The mandatory and never checks run before any suspend or begin, so a violation leaves
      // nothing to undo.
      if (transAttribute == TRANS_ATTRIBUTE_MANDATORY) checkMandatory( state.mCurrentTransaction );
      if (transAttribute == TRANS_ATTRIBUTE_NEVER) checkNever( state.mCurrentTransaction );
      // Do we need to suspend the caller's transaction?
      boolean shouldSuspend    = ( state.mCurrentTransaction!=null &&
                                   ( transAttribute==TRANS_ATTRIBUTE_NOT_SUPPORTED ||
                                     transAttribute==TRANS_ATTRIBUTE_REQUIRES_NEW ) );
      // requiresNew always begins a transaction. required begins one only when the caller has
      // none, so it otherwise joins the caller's.
      boolean shouldCreateNew  = ( transAttribute==TRANS_ATTRIBUTE_REQUIRES_NEW ||
                                    ( transAttribute==TRANS_ATTRIBUTE_REQUIRED && state.mCurrentTransaction==null ));
      // The caller's transaction must be suspended before begin, otherwise begin would fail
      // because a transaction is already bound to the thread.
      if (shouldSuspend) state.mSuspendedTransaction = getTransactionManager().suspend(); // Suspend the current transaction
      if (shouldCreateNew)
      {// Cause a new transaction to be started.
        getTransactionManager().begin();
          state.mCreatedTransaction = getTransactionManager().getTransaction();
      }
      // Get the current transaction, should have the status ACTIVE, so we can be absolutely sure
      // that the method will be run.
      state.mCurrentTransaction = getTransactionManager().getTransaction();
    }
    catch ( Throwable exc )
    {
      // remember the exception for later.
      state.mThrowable = exc;
    }
    finally
    {
      // On failure, the created transaction is rolled back before the suspended one is resumed,
      // because resume needs the thread to be free of a transaction.
      if (state.mThrowable!=null)
      {
        undoCreatedTransaction( state.mCreatedTransaction );
        undoSuspendedTransaction( state.mSuspendedTransaction );
      }
    }
    // The state is returned even on error. doService then renders errorOutput from mThrowable
    // instead of output.
    return state;
  }

  //-----------------------------------------------------------

  /**
   * afterContent
   *
   * This is the second of two calls surrounding the rendering of the body.
   * This commits, or rolls back if marked for rollback, the transaction started up in beforeContent.
   * If anything goes wrong, a detailed stack trace is rendered.
   */

  public void afterContent( DynamoHttpServletRequest pRequest, DynamoHttpServletResponse pResponse, Object pBeforeContentResult )
    throws ServletException
  {
    afterContent( pRequest, pResponse, pBeforeContentResult, false );
  }
  public void afterContent( DynamoHttpServletRequest pRequest, DynamoHttpServletResponse pResponse, Object pBeforeContentResult, boolean pThrewException )
    throws ServletException
  {
    // Without a result from beforeContent there is nothing to do.
    TransactionDropletState state = (TransactionDropletState) pBeforeContentResult;
    // If state is null, nothing was begun or suspended, so there is nothing to finish.
    if (state==null) return;
    // Is the current transaction valid at this point? if not, generate an exception
    Transaction afterTrans = null;
    try {
      // Get the current transaction in effect.
      afterTrans = getTransactionManager().getTransaction();
      // Was the current transaction changed out from under us by the output sequences?
      //   Is it the same transaction we saw as being the current one after the beforeContent phase?
      if (afterTrans !=null && !TransactionDemarcation.equalTransactions( afterTrans, state.mCurrentTransaction ))
        throw new InvalidTransactionException( MessageFormat.format(Constants.TRANSACTION_DROPLET_BAD_TRANSACTION_AFTER_OUTPUT,""+afterTrans,""+state.mCurrentTransaction) );
    } catch ( Throwable exc )
    {
      // A mismatch is recorded but does not stop the work below. The created transaction is still
      // completed and the suspended one resumed.
      state.mThrowable = exc;
    }
    // Commit or Rollback the transaction created by this TransactionDroplet in beforeContent
    try {
      // If no transaction is bound to the thread at this point, the created transaction is left
      // neither committed nor rolled back.
      if (state.mCreatedTransaction!=null && afterTrans !=null)
      {
        // A transaction marked for rollback cannot commit, so it is rolled back explicitly rather
        // than letting commit fail.
        if (state.mCreatedTransaction.getStatus() == Status.STATUS_MARKED_ROLLBACK)
        {// Rollback the transaction created in beforeContent
          // If the created transaction is the same as the current transaction, use the transactionManager, else use
          // the one we created; this shouldn't happen since we could have checked that before hand.
          if (TransactionDemarcation.equalTransactions( afterTrans, state.mCreatedTransaction ))
            getTransactionManager().rollback();
          else
            state.mCreatedTransaction.rollback();
        }
        else
        {// Commit the transaction created in beforeContent
          // If the created transaction is the same as the current transaction, use the transactionManager, else use
          // the one we created; this shouldn't happen since we could have checked that before hand.
          if (TransactionDemarcation.equalTransactions( afterTrans, state.mCreatedTransaction ))
            getTransactionManager().commit();
          else
            state.mCreatedTransaction.commit();
        }
      }
    }
    catch ( Throwable exc )
    {
      // Each later failure overwrites mThrowable, so only the last error is reported.
      state.mThrowable = exc;
    }
    // Resume any previously suspended transaction
    try {
      // make sure any caller's transaction is resumed
      if (state.mSuspendedTransaction!=null) getTransactionManager().resume( state.mSuspendedTransaction );
    }catch ( Throwable exc )
    {
      // Resume runs whether or not the commit succeeded, so the caller always gets its transaction
      // back when one was suspended.
      state.mThrowable = exc;
    }

    // was there a problem?
    if (state.mThrowable!=null)
    {
      // Under the droplet tag the error is only logged here. In that case the error was already
      // rendered in doService when beforeContent failed.
      if ( isLoggingError() ) logError( state.mThrowable );
      try {
        // An IOException from rendering is wrapped because this method may throw only
        // ServletException.
        if (!state.mBeingCalledFromDropletTag) renderErrorOutput( pRequest, pResponse, state.mThrowable );
      } catch ( IOException e ) { throw new ServletException( e ); }
    } else {
      // Success output is rendered only after commit and resume have both succeeded.
      if (!state.mBeingCalledFromDropletTag) { /* Did not have an exception, render success ouput */
        try {
          pRequest.serviceLocalParameter( "successOutput", pRequest, pResponse );
        } catch ( IOException e ) { throw new ServletException( e ); }
      }
    }
  }

  //-----------------------------------------------------------

  /**
   * doService
   * Renders the output parameter, or the errorOutput parameter if beforeContent failed.
   * @param pRequest the request
   * @param pResponse the response
   * @param pBeforeContentResult the state returned by beforeContent
   * @exception ServletException
   * @exception IOException
   */

  public void doService( DynamoHttpServletRequest pRequest, DynamoHttpServletResponse pResponse, Object pBeforeContentResult )
    throws ServletException, IOException
  {
    TransactionDropletState state = (TransactionDropletState) pBeforeContentResult;

    // The presence of this request attribute tells afterContent to skip its own error and success
    // rendering.
    if (state!=null) state.mBeingCalledFromDropletTag = pRequest.getAttribute( "atg.taglib.dspjsp.DropletTag.beforeContentResult" ) !=null;

    // When beforeContent failed, the output body is never rendered, so no page content runs
    // outside the requested transaction behavior.
    if (state!=null && state.mThrowable!= null ) renderErrorOutput( pRequest, pResponse, state.mThrowable );
    else pRequest.serviceLocalParameter( "output", pRequest, pResponse );
  }

  //-----------------------------------------------------------

  /**
   * getTransAttribute
   * Maps the transAttribute parameter to one of the TRANS_ATTRIBUTE constants.
   * @param pTransAttributeStr the parameter value, might be null
   * @return the transaction behavior, TRANS_ATTRIBUTE_UNKNOWN if the value is not recognized
   */

  int getTransAttribute( String pTransAttributeStr )
  {
    int transAttribute = TRANS_ATTRIBUTE_UNKNOWN;

    // Null means the parameter was absent. It gets the documented default, requiresNew, rather
    // than UNKNOWN.
    if ( pTransAttributeStr == null ) transAttribute = TRANS_ATTRIBUTE_REQUIRES_NEW;
    else if ( "notSupported".equals( pTransAttributeStr ) ) transAttribute = TRANS_ATTRIBUTE_NOT_SUPPORTED;
    else if ( "supports".equals( pTransAttributeStr ) ) transAttribute = TRANS_ATTRIBUTE_SUPPORTS;
    else if ( "required".equals( pTransAttributeStr ) ) transAttribute = TRANS_ATTRIBUTE_REQUIRED;
    else if ( "requiresNew".equals( pTransAttributeStr ) ) transAttribute = TRANS_ATTRIBUTE_REQUIRES_NEW;
    else if ( "mandatory".equals( pTransAttributeStr ) ) transAttribute = TRANS_ATTRIBUTE_MANDATORY;
    else if ( "never".equals( pTransAttributeStr ) ) transAttribute = TRANS_ATTRIBUTE_NEVER;
    else if (isLoggingError()) logError(MessageFormat.format(Constants.BAD_TRANSACTION_DROPLET_TRANS_ATTRIBUTE,""+pTransAttributeStr));
    // Matching is exact and case-sensitive. For example, "Required" gives UNKNOWN and logs an
    // error.
    return transAttribute;
  }

  //-----------------------------------------------------------

  /**
   * Throw a TransactionRequiredException if TRANS_ATTRIBUTE_MANDATORY is violated.
   * @param pCurrentTransaction The current transaction, might be null.
   * @throws TransactionRequiredException if TRANS_ATTRIBUTE_MANDATORY is violated.
   */

  void checkMandatory( Transaction pCurrentTransaction )
    throws TransactionRequiredException
  {
    // A null transaction means the caller has none, which mandatory does not allow.
    if (pCurrentTransaction==null) throw new TransactionRequiredException
        ( MessageFormat.format(Constants.TRANSACTION_DROPLET_MANDATORY_VIOLATED,new Object[0]) );
  }

  //-----------------------------------------------------------

  /**
   * Throw a <code>InvalidTransactionException</code> if TRANS_ATTRIBUTE_NEVER is violated.
   * @param pCurrentTransaction The current transaction, might be null.
   * @throws InvalidTransactionException
   */

  void checkNever( Transaction pCurrentTransaction )
    throws InvalidTransactionException
  {
    // Any transaction bound to the thread violates never, whatever its status.
    if (pCurrentTransaction !=null ) throw new InvalidTransactionException
        ( MessageFormat.format(Constants.TRANSACTION_DROPLET_NEVER_VIOLATED,""+pCurrentTransaction) );
  }

  //-----------------------------------------------------------

  /**
   * Undo the transaction created by beforeContent in the case of a problem with the beginning of the transaction.
   * We need to undo any transaction we began during beforeContent
   */

  void undoCreatedTransaction( Transaction pCreatedTransaction )
  {
    // When no transaction was created, there is nothing to roll back.
    if (pCreatedTransaction!=null)
    {
      try {
        // If the created transaction is still bound to the thread, it is rolled back through the
        // manager so the thread is disassociated from it. Otherwise it is rolled back directly.
        Transaction createdTrans = getTransactionManager().getTransaction();
        if (createdTrans !=null && TransactionDemarcation.equalTransactions( createdTrans, pCreatedTransaction ))
          getTransactionManager().rollback();
        else
          pCreatedTransaction.rollback();
      } catch ( Throwable exc )
      { if (isLoggingError()) logError(exc); }
    }
  }

  //-----------------------------------------------------------

  /**
   * Undo the transaction suspended by beforeContent in the case of a problem with the beginning of the transaction.
   * We need to resume any caller's transaction we suspended during beforeContent
   * @param pSuspendedTransaction the suspended transaction, might be null.
   */

  void undoSuspendedTransaction( Transaction pSuspendedTransaction )
  {
    // Errors are only logged, so the original error from beforeContent remains the one reported.
    if (pSuspendedTransaction!=null)
    {
      try {
        getTransactionManager().resume( pSuspendedTransaction );
      } catch ( Throwable exc )
      { if (isLoggingError()) logError(exc); }
    }
  }

  //-----------------------------------------------------------

  /**
   * renderErrorOutput
   *
   * Render the errorOutput servlet, supplying an errorMessage and errorStackTrace to it.
   */

  void renderErrorOutput( DynamoHttpServletRequest pRequest, DynamoHttpServletResponse pResponse, Throwable pError )
    throws ServletException, IOException
  {
      // Report the problem in the form of a stack trace sent to the errorStackTrace parameter.
    String errorMessage = pError.toString();
    // The stack trace is captured as text so it can be passed as the string parameter
    // errorStackTrace.
    CharArrayWriter caw = new CharArrayWriter();
    PrintWriter pw = new PrintWriter( caw );
    pError.printStackTrace( pw );
    // The flush is needed before reading caw, otherwise buffered trace text could be missing.
    pw.flush();
    String errorStackTrace = caw.toString();
    pRequest.setParameter( "errorMessage", errorMessage );
    pRequest.setParameter( "errorStackTrace", errorStackTrace );
    // Both parameters must be set before errorOutput is serviced so the rendered content can read
    // them.
    pRequest.serviceLocalParameter( "errorOutput", pRequest, pResponse );
  }

  //-----------------------------------------------------------

}

// EOF
