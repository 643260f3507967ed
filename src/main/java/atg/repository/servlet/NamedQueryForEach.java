package atg.repository.servlet;

import atg.core.util.ResourceUtils;
import atg.core.util.StringUtils;
import atg.droplet.ForEach;
import atg.nucleus.naming.ParameterName;
import atg.repository.NamedQueryView;
import atg.repository.ParameterSupportView;
import atg.repository.Query;
import atg.repository.Repository;
import atg.repository.RepositoryException;
import atg.repository.RepositoryItem;
import atg.repository.RepositoryItemDescriptor;
import atg.repository.RepositoryView;
import atg.service.dynamo.LangLicense;
import atg.servlet.DynamoHttpServletRequest;
import atg.servlet.DynamoHttpServletResponse;
import atg.servlet.DynamoServlet;

import java.io.IOException;
import java.util.ResourceBundle;

import javax.servlet.ServletException;
import javax.transaction.HeuristicMixedException;
import javax.transaction.HeuristicRollbackException;
import javax.transaction.NotSupportedException;
import javax.transaction.RollbackException;
import javax.transaction.SystemException;
import javax.transaction.Transaction;
import javax.transaction.TransactionManager;

/**
 * <p>
 * This variant of the <code>ForEach</code> droplet executes a Named Query 
 * from a <code>NamedQueryView</code>. The Query can be parameterized with 
 * arbitrary literal values and dynamic parameters 
 * (via parameters mapped to Dynamo request scope). 
 * Note that additional transaction management parameters are 
 * supported over the base <code>ForEach</code> droplet.
 * 
 * <p>
 * The <code>repository</code> parameter specifies the <code>Repository</code> 
 * component to be looked up in the Nucleus component hierarchy relative to the
 * current request. The <code>itemDescriptor</code> parameter specifies which
 * one of the <code>RepositoryItemDescriptor</code> named is to be used by
 * the query.  The <code>queryName</code> parameter specifies the name of
 * the stored named Query within the <code>NamedQueryView</code>.
 * The <code>inputParams</code> parameter contains optional literal and 
 * dynamic parameters to be passed to the Query. Input parameter types and positions
 * are sorted according to standard repository APIs. Dynamic parameters must
 * be mapped to Dynamo request scope.
 * 
 * <p>
 * If executing the Query fails with a <code>RepositoryException</code>, a
 * 'repositoryException' parameter containing the exception will be put into the
 * request scope, and the 'error' open parameter will be executed.
 * 
 * <p>
 * If no result is returned from the Query, the open parameter 'empty' will
 * be executed, otherwise the open parameter 'output' will be rendered for each
 * of the matched items.
 *
 * <p>
 * As an example, say you want to find all the products within a certain price
 * range, and then list the product name and price. First, define a named Query
 * in the descriptor for the 'product' item-descriptor. In this example, the
 * name of the stored Query is findByPriceRange. The Query will have
 * two parameters, a lower limit and an upper limit, specifying the price range
 * for the search.  The Query would be written using the range bind parameter 
 * extension, so the parameter types are not defined (or known) within the 
 * descriptor definition itself.
 * <code><pre>
 *   &lt;item-descriptor name="product"&gt;
 *     ...
 *     &lt;named-query name="findByPriceRange"&gt;
 *       &#36;param 0: double&#36;param 1: double&#36;
 *         SELECT * FROM product 
 *         WHERE price &gt;= ?0 and price &lt;= ?1
 *         ORDER BY price;
 *     &lt;/named-query&gt;
 *   &lt;/item-descriptor&gt;
 * </pre></code>
 * <p>
 * The page to search the database for products within the price range is 
 * written as follows, assuming 'myRepository' points to the path to the actual
 * Repository component:
 * <code><pre>
 *   &lt;dsp:droplet name="NamedQueryForEach"&gt;
 *     &lt;dsp:param name="repository" value="myRepository"&gt;
 *     &lt;dsp:param name="itemDescriptor" value="product"&gt;
 *     &lt;dsp:param name="queryName" value="findByPriceRange"&gt;
 *     &lt;dsp:param name="inputParams" value=":lowRange, :hiRange"&gt;
 *     &lt;dsp:oparam name="empty"&gt;
 *       &lt;b&gt;No products found in price range&lt;/b&gt;
 *     &lt;/dsp:oparam&gt;
 *     &lt;dsp:oparam name="error"&gt;
 *       &lt;b&gt;Query execution failed: &lt;dsp:valueof param="repositoryException"&gt;
 *     &lt;/dsp:oparam&gt;
 *     &lt;dsp:oparam name="output"&gt;
 *       &lt;dsp:valueof param="element.product-name"&gt; &lt;br&gt;
 *       price: &lt;dsp:valueof param="element.price"&gt; &lt;br&gt;
 *     &lt;/dsp:oparam&gt;
 *   &lt;/dsp:droplet&gt;
 * </pre></code>
 * <p>
 * Note that if the hiRange or lowRange request scope parameters 
 * are not defined or set, this droplet will throw a ServletException.
 *
 * @beaninfo
 *   description: Executes a Named Query from within a specific Repository View
 * <p>
 * <p>
 * @parambeaninfo name: inputParams description: Optional list of parameters to
 *   be passed to the Query.  These can be comprised of literal text and parameters
 *   mapped to Dynamo request scope variables (list delimited and prepended with a colon).
 * <p>
 * @parambeaninfo name: queryName description: Specifies the stored NamedQuery to be 
 *   executed.  The name matches the named-query tag in the itemDescriptor for the 
 *   corresponding repository component and itemDescriptor.
 * <p>
 * @parambeaninfo name: transactionManager description: The Dynamo request scope
 *   transaction manager to be used for repository operations performed
 *   in a transaction.
 * <p>
 */
public class NamedQueryForEach 
  extends ForEach
{
  //-------------------------------------
  // Class version string

  /** The class version string. */
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/repository/servlet/NamedQueryForEach.java#2 $$Change: 878943 $";

  /** parameter name  - base repository */
  public static final ParameterName REPOSITORY = ParameterName.getParameterName("repository");
  /** parameter name - item-descriptor for repository access */
  public static final ParameterName ITEM_DESCRIPTOR = ParameterName.getParameterName("itemDescriptor");
  /** parameter name - name of stored NamedQuery to execute */
  public static final ParameterName QUERY_NAME = ParameterName.getParameterName("queryName");
  /** parameter name - transaction manager to perform repository operations under */
  public static final ParameterName TRANSACTION_MANAGER = ParameterName.getParameterName("transactionManager");
  /** parameter name - error parameter for out-of-band error handling */
  public static final ParameterName ERROR = ParameterName.getParameterName("error");
  /** parameter name - arguments to be passed along to the Query */
  public static final ParameterName INPUT_PARAMS = ParameterName.getParameterName("inputParams");
  /** parameter name - repositor exception raised by action */
  public static final String REPOSITORY_EXCEPTION = "repositoryException";

  /**
   * Used both as the bundle name and as the key source for ResourceUtils messages.
   */
  static final String MY_RESOURCE_NAME = "atg.droplet.DropletResources";
  private static ResourceBundle sResourceBundle = 
    ResourceBundle.getBundle(MY_RESOURCE_NAME, LangLicense.getLicensedDefault());

  //-------------------------------------

  /**
   * The input parameters are:
   * <DL>
   * <DT><code>repository</code></DT>
   * <DD>The repository component in which the named view is accessed.</DD>
   * <DT><code>itemDescriptor</code></DT>
   * <DD>Describes the itemdescriptor associated with the named query.</DD>
   * <DT><code>queryName</code></DT>
   * <DD>The name of the stored named query to be executed.</DD>
   * <DT><code>inputParams</code></DT>
   * <DD>A comma-delimited list of 0 or more parameters to be passed to the query.
   *     If supplied, the number of parameters must match what is expected by the 
   *     stored named query itself.</DD>
   * <DT><code>transactionManager</code></DT>
   * <DD>The transaction manager to be used in wrapping repository calls 
   *     in a transaction.</DD>
   * <DT><code>sortProperties</code></DT>
   * <DD>See <code>ForEach</code> for a more detailed list of inputs.</DD>
   * <DT><code>...</code></DT>
   * <DD>Other inputs supported by the <code>droplet</code> base class.</DD>
   * </DL>
   * <p>
   * The open parameters are:
   * <DL>
   * <DT><code>error</code></DT>
   * <DD>Invoked if an exception happens while executing the query.</DD>
   * <DT><code>empty</code></DT>
   * <DD>DropletEmptyEvent</DD>
   * <DT><code>output</code></DT>
   * <DD>DropletOutputEvent</DD>
   * </DL>
   * <P>
   * The default input parameters are:
   * <DL>
   * <DT><code>array</code></DT>
   * <DD>See <code>ForEach</code> for a more detailed list of inputs.</DD>
   * <DT><code>...</code></DT>
   * <DD>Other inputs supported by the <code>droplet</code> base class.</DD>
   * </DL>
   * <p>
   * The output parameters for each open parameter are:
   * <DL>
   * <DT><code>element</code></DT>
   * <DD>The current element.</DD>
   * <DT><code>key</code></DT>
   * <DD>The current key value, if the array was a map.</DD>
   * <DT><code>count</code></DT>
   * <DD>The index number, from 1 to size.</DD>
   * <DT><code>size</code></DT>
   * <DD>The size of the array.</DD>
   * </DL>
   **/
  public void service (DynamoHttpServletRequest pRequest, DynamoHttpServletResponse pResponse) 
    throws ServletException, IOException
  {
    Object results;
    try{
      // Missing or invalid required parameters surface as ServletException from getResults, while
      // only RepositoryException is turned into the "error" oparam with the "repositoryException"
      // parameter.
      results = getResults(this, pRequest, pResponse);
    }
    catch ( RepositoryException re )
      {
	if (isLoggingError()){
	  logError("Unable to execute query due to RepositoryException: " + re);
	}
	pRequest.setParameter( REPOSITORY_EXCEPTION, re);
        pRequest.serviceLocalParameter(ERROR, pRequest, pResponse);
	return;
      }

    // A query that finds nothing returns null, which renders "empty".
    if (results == null) {
	if (isLoggingDebug())
	  logDebug(ResourceUtils.getMsgResource("noArray", MY_RESOURCE_NAME, sResourceBundle));
    
	pRequest.serviceLocalParameter(EMPTY, pRequest, pResponse);
	return;
    }
    
    // Sorting follows ForEach's sort parameters before iteration; the cast to Object[] below
    // relies on getSortedArray returning an array.
    results = getSortedArray(this, results, pRequest);
    String elementName = pRequest.getParameter(ELEMENT_NAME);
    if (elementName == null) 
      elementName = "element";
    String indexName = pRequest.getParameter(INDEX_NAME);
    if (indexName == null) 
      indexName = "index";
    serviceArray((Object[])results, indexName, elementName, pRequest, pResponse);        
  }

  static RepositoryItem[] getResults(DynamoServlet pServlet, DynamoHttpServletRequest pRequest,  DynamoHttpServletResponse pResponse)
    throws ServletException, RepositoryException, IOException
  {

    Repository rep = null;
    // The repository parameter may be a Repository or a Nucleus path string resolved relative to
    // the request; any other type leaves rep null and fails below.
    Object obj = pRequest.getLocalParameter(REPOSITORY);
    if (obj != null){
      if (obj instanceof Repository)
	rep = (Repository) obj;
      else if (obj instanceof String)
	rep=(Repository)pRequest.resolveName((String)obj);
      if (rep == null)
	throw new ServletException("passed parameter '" + REPOSITORY + "' does not refer to a valid repository");   
    }
    else
      throw new ServletException("required parameter '" + REPOSITORY + "' not passed to droplet");
    
    obj = pRequest.getLocalParameter(ITEM_DESCRIPTOR);
    if (obj == null){
      throw new ServletException("required parameter '" + ITEM_DESCRIPTOR + "' not passed to droplet");
    }

    RepositoryItemDescriptor desc = rep.getItemDescriptor((String)obj);
    if (desc == null){
      throw new ServletException("invalid ItemDescriptor passed" +
                                 " to droplet");
    }

    RepositoryView view = desc.getRepositoryView();
    String queryName = null;
    
    obj = pRequest.getLocalParameter(QUERY_NAME);
    if (obj != null)
      queryName = (String)obj;
    else
      throw new ServletException("required parameter '" + QUERY_NAME
                                   + "' not passed to droplet");
    
    Transaction trx = null;
    try {
      // The transaction is begun only when a transactionManager parameter is given; the finally
      // block commits only a transaction begun here, after all execute paths, including thrown
      // ones.
      trx = ensureTransaction(pServlet, pRequest);
      if(!(view instanceof NamedQueryView)){
        throw new ServletException("view " + 
                                   view.getViewName() + " is not a " +
                                   "NamedQueryView");
      }
      NamedQueryView nView = (NamedQueryView) view;

      Query namedQuery = nView.getNamedQuery(queryName);
      if(namedQuery == null){
        throw new ServletException("Unable to find a query named " + queryName
                                   + " in view " + view.getViewName());
      }

      String inputParamsString = (String)pRequest.getLocalParameter(INPUT_PARAMS);
      
      // Empty or missing inputParams runs the query without arguments through the plain
      // NamedQueryView call.
      if ( StringUtils.isEmpty( inputParamsString ) )
        {
          return nView.executeQuery(namedQuery) ;
        }
      
      // ok, we have parameters to pass in
      String[] inputParams = StringUtils.splitStringAtCharacter(inputParamsString, ',');
      Object rawParams[] = new Object[inputParams.length];
      for(int i = 0; i < rawParams.length; i++) {
        rawParams[i] = convertParams(pRequest, inputParams[i].trim());
      }

      // The parameters are resolved before this type check, so a missing request parameter throws
      // first.
      if ( !(view instanceof ParameterSupportView) )
        {
          throw new ServletException("view " + 
                                     view.getViewName() + " is not a " +
                                     "ParameterSupportView");
        }

      return ((ParameterSupportView)view).executeQuery(namedQuery, rawParams);
    }
    catch ( RepositoryException re ) 
      {
        if ( pServlet.isLoggingError() )
          pServlet.logError( "unable to execute query due to RepositoryException", re );
        throw re ;      
      }
    finally {
        if(trx != null) {
          try {
            // The commit uses the Transaction object directly because only the manager from the
            // request is available; commit failures other than SystemException are not logged.
            trx.commit();
          } 
          catch (RollbackException exc) {
          }
          catch (HeuristicMixedException exc) {
          }
          catch (HeuristicRollbackException exc) {
          }
          catch (SystemException exc) {
            if (pServlet.isLoggingError ()) {
              pServlet.logError ("Failure during transaction commit", exc);
            }
          }
        }
      }
  }

  /**
   * This method will take string based parameters and utilize the request
   * to find the parameter being passed in via ':'.  For those strings not
   * prepended with : it will simply treat as a literal.
   */
  static Object convertParams(DynamoHttpServletRequest pRequest, String pParam) 
    throws ServletException
  {
    if ( pParam == null )
      return null;
    
    // Text without a leading colon is passed to the query as a literal string.
    if ( !pParam.startsWith(":") )
      return pParam ;

    Object raw = pRequest.getObjectParameter( pParam.substring(1) );
    // A referenced request parameter that is not set is an error, so the query never runs with a
    // null bind value.
    if ( raw == null )
      throw new ServletException("parameter [" +
                                 pParam +
                                 "] required by query was not passed to droplet");
    return raw ;
  }

  private static Transaction ensureTransaction (DynamoServlet pServlet, DynamoHttpServletRequest pRequest) 
    throws ServletException
  {
    Object tmp = pRequest.getLocalParameter(TRANSACTION_MANAGER);
    if(tmp == null){
      return null;
    }

    if (tmp instanceof TransactionManager) {

      TransactionManager trxMgr = (TransactionManager) tmp;

      try {
        Transaction trx = trxMgr.getTransaction();
        // An existing transaction is left to its owner: null is returned so the caller will not
        // commit it.
        if(trx == null) {
          trxMgr.begin();
          return trxMgr.getTransaction();
        }                   
      }

      catch (NotSupportedException exc) {
      }
      catch (SystemException exc) {
        if (pServlet.isLoggingError()) {
          pServlet.logError("failure getting transaction: " + exc);
        }
      }
      return null;
    } else {
      // A non-null value that is not a TransactionManager is rejected instead of being silently
      // ignored.
      throw new ServletException( TRANSACTION_MANAGER + " parameter to droplet is not a TransactionManager object");
    }
  }

}
