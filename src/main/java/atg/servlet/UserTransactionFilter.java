package atg.servlet;

import atg.core.util.ResourceUtils;
import atg.core.util.StringUtils;

import java.io.IOException;
import java.util.ResourceBundle;

import javax.naming.NamingException;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.transaction.HeuristicMixedException;
import javax.transaction.HeuristicRollbackException;
import javax.transaction.NotSupportedException;
import javax.transaction.RollbackException;
import javax.transaction.Status;
import javax.transaction.SystemException;
import javax.transaction.UserTransaction;

/**
 * <p>This servlet filter will open an XA/Transaction Manager User Transaction, if its not already opened,
 * during the execution of the filter chain.
 *
 *
 *
 * @see	atg.servlet.DynamoHttpServletResponse
 * @see	atg.servlet.DynamoHttpServletRequest
 *
 */
public class UserTransactionFilter 
	extends GenericFilterService {

	//---------------------------------------
	/** Class version string */
	public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/servlet/UserTransactionFilter.java#2 $$Change: 878943 $";

  /** Resource bundle name */
	static final String sResourceBundleName = "atg.servlet.ServletResources";

  /** Resource bundle */
  static final ResourceBundle sResourceBundle =
      ResourceUtils.getBundle (sResourceBundleName);

	//---------------------------------------
	//
	// property: UserTransactionName
	//
	//---------------------------------------

	/**
	 * <p>The name of the XA/Transaction Manager User Transaction.</p>
	 */
	String mUserTransactionName = null;

	/**
	 * <p>The name of the XA/Transaction Manager User Transaction.</p>
	 */
	public void setUserTransactionName (String pUserTransactionName) 
	{
		mUserTransactionName = pUserTransactionName; 
	}

	/**
	 * @return The name of the XA/Transaction Manager User Transaction.
	 */
	public String getUserTransactionName() 
	{ 
	  return mUserTransactionName; 
	}

	//---------------------------------------	
	//
	// method: startService
	//
	//---------------------------------------	
	
	public void startService(FilterConfig pFilterConfig)
			throws ServletException
	{

	}
	
	//---------------------------------------	
	//
	// method: handleDoFilter
	//
	//---------------------------------------	
	
	/**
	 * <p>This method is called by the doFilter method. It will open a User Transaction, if
	 * it isn't already open, then call the next method in the filter chain. If it
	 * had to start the User Transaction on the way down it will commit the User
	 * Transaction on the way back, or roll it back if it was marked for rollback.
	 * If it didn't have to start the User Transaction on the way down it will not
	 * commit the User Transaction on the way back.<p>
	 *
	 */
	public void handleDoFilter (ServletRequest pServletRequest,
	                            ServletResponse pServletResponse,
	                            FilterChain pFilterChain)
		throws IOException, ServletException 
	{
		// Set only when this filter calls begin, so commit and rollback below only touch a
		// transaction this filter owns; an outer transaction is left for its owner to finish.
		boolean startedTransaction = false;
		boolean chainCompleted = false;
		
		try
		{
			String userTransactionName = getUserTransactionName();
	
			UserTransaction ut = null;
						
			if (!StringUtils.isEmpty(userTransactionName))
			{
				// A configured name wins and is resolved by JNDI lookup; an empty or null name
				// falls back to the servlet utility's transaction.
				ut = (UserTransaction) lookup(getUserTransactionName());
			}
			else
			{
				ut = ServletUtil.getUserTransaction();
			}

			try
			{
				int beginStatus = ut.getStatus();
				
				if (isLoggingDebug()){
					logDebug("begin transaction: status = " + beginStatus);
				}
				
				// Only STATUS_NO_TRANSACTION starts a new transaction; any other status, even
				// STATUS_MARKED_ROLLBACK, joins the current one.
				if (beginStatus == Status.STATUS_NO_TRANSACTION) 
				{
					ut.begin();
					startedTransaction = true;
				}
				// Reached only if getStatus and begin succeeded; a SystemException or
				// NotSupportedException here is logged and the chain is skipped for this request.
				pFilterChain.doFilter (pServletRequest, pServletResponse);
				chainCompleted = true;
			}
			catch (NotSupportedException nse)
			{
				if (isLoggingError()){
					logError(nse);
				}
			}
			catch (SystemException se)
			{
				if (isLoggingError()){
					logError(se);
				}
			}
			finally
			{
				// Runs even when the chain throws, so a transaction started here is always ended;
				// the chain's exception still propagates after this block.
				try
				{
					int endStatus = ut.getStatus();
					
					if (isLoggingDebug()){
						logDebug("end transaction: status = " + endStatus);
					}
					
					// A missing transaction at the end is only a warning; it means something in
					// the chain already ended or suspended it.
					if (endStatus == Status.STATUS_NO_TRANSACTION &&
						isLoggingWarning())
					{
						logWarning("end transaction: status = STATUS_NO_TRANSACTION");
					}
						
					// Commit only when this filter began the transaction, the chain completed
					// normally, and it is still active and not marked for rollback.
					if (endStatus != Status.STATUS_NO_TRANSACTION &&
						endStatus != Status.STATUS_MARKED_ROLLBACK &&
						startedTransaction == true && chainCompleted)
					{
						ut.commit();
					}
					else if (endStatus != Status.STATUS_NO_TRANSACTION &&
						(endStatus == Status.STATUS_MARKED_ROLLBACK || !chainCompleted) &&
						startedTransaction == true)
					{
						ut.rollback();
					}	
				}
				catch (RollbackException rbe)
				{
					if (isLoggingError()){
						logError(rbe);
					}
				}
				catch (HeuristicMixedException hme)
				{
					if (isLoggingError()){
						logError(hme);
					}
				}
				catch (HeuristicRollbackException hre)
				{
					if (isLoggingError()){
						logError(hre);
					}
				}
				catch (SecurityException se)
				{
					if (isLoggingError()){
						logError(se);
					}
				}
				catch (IllegalStateException ise)
				{
					if (isLoggingError()){
						logError(ise);
					}
				}
				catch (SystemException se)
				{
					if (isLoggingError()){
						logError(se);
					}
				}
			}
		}
		catch (NamingException ne)
		{
			if (isLoggingError()){
				logError(ne);
			}
		}
	} //handleDoFilter

}
