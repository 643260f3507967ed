package atg.repository.servlet;

import atg.core.util.StringUtils;
import atg.multisite.Site;
import atg.multisite.SiteContextManager;
import atg.nucleus.ServiceMap;
import atg.nucleus.naming.ParameterName;
import atg.repository.Repository;
import atg.repository.RepositoryException;
import atg.repository.RepositoryImpl;
import atg.repository.RepositoryItem;
import atg.servlet.DynamoHttpServletRequest;
import atg.servlet.DynamoHttpServletResponse;
import atg.servlet.DynamoServlet;

import java.io.IOException;
import java.util.Collection;

import javax.servlet.ServletException;
import javax.transaction.HeuristicMixedException;
import javax.transaction.HeuristicRollbackException;
import javax.transaction.NotSupportedException;
import javax.transaction.RollbackException;
import javax.transaction.SystemException;
import javax.transaction.Transaction;
import javax.transaction.TransactionManager;

/**
 * This Dynamo Servlet Bean looks for a RepositoryItem by its id from within a
 * Repository.
 * <p>
 * If the repository item exists the servlet sets the parameter "element", and
 * renders the servlet bean's "output" oparam.
 * <p>
 * If the repository item is not found, the "empty" parameter is rendered
 * instead.
 * <p>
 * If the repository item is found but it is for the wrong site according to the
 * site contex manager's current site, "wrongSite" parameter is rendered
 * instead.
 * <p>
 * If an error occurs (such as a Repository exception), the RepositoryException
 * is set in the optional parameter "error".
 * 
 * @beaninfo description: This Dynamo Servlet Bean looks for a RepositoryItem by
 *           its id from within a Repository.
 * 
 *           <dsp:droplet name="ItemLookup"> <dsp:param name="id"
 *           param="productId"/> <dsp:param
 *           bean="Profile.repositoryComponentName" name="repository"/>
 *           <dsp:param name="itemDescriptor" value="product"/> <dsp:param
 *           name="elementName" value="product"/> <dsp:oparam name="output"> The
 *           product used is <dsp:valueof param="product.name"/> </dsp:oparam>
 *           </dsp:droplet>
 * 
 * @parambeaninfo name: repository description: This is the repository that
 *                contains the repository item being sought. If the property
 *                useParams is true then the request parameter is checked first
 *                and if found the local parameter is not used.
 * 
 * @parambeaninfo name: repositoryKey description: This is the name of the key
 *                mapped to an alternate set of repositories. You should
 *                register the alternateRepositories property with some
 *                repositories. Then when this property is set it will override
 *                the repository. If none of the alternate repositories match
 *                the specified repositoryKey and useDefaultRepository is set to
 *                true then the default repository will be used.
 * 
 * @parambeaninfo name: id required: true description: This is the id of the
 *                repository item to be looked up
 * 
 * @parambeaninfo name: itemDescriptor required: false description: This is the
 *                name of the item's descriptor. If useParams is true then it
 *                will look to the request for parameter value first. If the
 *                item is not found within this descriptor, and getDefaultItem
 *                is true then it will check to verify that the repository parameter
 *                represents a different repository than the default.  If so then
 *                it will try to look in the default repository.
 * 
 * @parambeaninfo name: elementName required: false description: This parameter
 *                can be used to change the default name of the element which is
 *                bound into the scope of the output oparam. If not present then
 *                "element" is the default elementName.
 * 
 * @parambeaninfo name: filterBySite required: false description: Indicates if
 *                the retrieved item should be filtered out if its contextMember
 *                property indicates that it is not part of the current site
 *                context. This parameter can be used to overide the default
 *                behavior on a droplet by droplet basis. If not present then
 *                the default filterBySite property is used.
 * 
 * @parambeaninfo name: sites required: false description: The sites to filter
 *                the retrieved item against. If filterBySite is set to true
 *                then indicates that the query should find items that are part
 *                of the specified sites. If this parameter is not set then the
 *                site on which to filter will be determined by the
 *                SiteContextManager. If the sites parameter is not or the
 *                SiteContextManager does not return a site then the item will
 *                not be filtered by site. This parameter is treated as if it
 *                was a java.util.Collection of Site objects.
 * 
 * @oparambeaninfo name: output description: This parameter is rendered if the
 *                 RepositoryItem is found. The item is bound to the element
 *                 parameter.
 * 
 * @oparambeaninfo name: empty description: This parameter is rendered if the
 *                 RepositoryItem is not found
 * 
 * @oparambeaninfo name: wrongSite description: This parameter is rendered if
 *                 the retrieved item is for a site other than the current (or
 *                 filterBySite site).
 * 
 * @oparambeaninfo name: error description: This is the RepositoryException if
 *                 one occurs while looking up the item.
 */
public class ItemLookupDroplet
  extends DynamoServlet
{
  //-------------------------------------
  // Class version string

  /** The class version string. */
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/repository/servlet/ItemLookupDroplet.java#4 $$Change: 884634 $";
  

  //-------------------------------------
  // Parameter names:

  /** Parameter to specify an element name used to bind the query results into a request scope parameter. */
  static final ParameterName ELEMENT_NAME = ParameterName.getParameterName("elementName");

  /** Parameter to specify repository. */
  static final ParameterName REPOSITORY_PARAM = ParameterName.getParameterName("repository");

  /** Parameter to specify the id of the RepositoryItem. */
  static final ParameterName ID_PARAM = ParameterName.getParameterName("id");

  /** Parameter to specify the repository's key (or name) */
  static final ParameterName REPOSITORY_KEY_PARAM = ParameterName.getParameterName("repositoryKey");

  /** Parameter to specify the itemDescriptor on which to find the item. */
  static final ParameterName ITEM_DESCRIPTOR_PARAM = ParameterName.getParameterName("itemDescriptor");

  /** Parameter specifying the sites on which the item is being sought. */
  protected static final ParameterName SITES_PARAM = ParameterName.getParameterName("sites");


  /** Parameter to indicate if the retrieved item should be filtered by site. */
  protected static final ParameterName FILTER_BY_SITE_PARAM = ParameterName.getParameterName("filterBySite");

  // open parameters

  /** Parameter which if rendered contains the repository item.
      The repository item will be bound to a request scope Nucleus parameter.  By default the name is "element".
      However, if an elementName parameter is passed to this droplet the name of the Nucleus parameter will be set to the value of that parameter.  */
  static final String ELEMENT = "element";

  /** Parameter which if rendered contains the RepositoryException if one occured. */
  static final String ERROR = "error";

  /** Rendered if an repository item was found and the Nucleus parameter "element" is bound to it. */
  static final String OUTPUT_OPARAM = "output";

  /** Rendered if an item result cannot returned from the query. */
  static final String EMPTY_OPARAM = "empty";

  /** Rendered if an item was found but is not on the correct site. */
  protected static final String WRONG_SITE_OPARAM = "wrongSite";
  
  //-------------------------------------

  /**
   * query will execute on this repository
   */
  Repository mRepository;

  /**
    * Sets the repository on which the query is to be executed.
    * @beaninfo
    *  description: Repository on which the query is executed
    */
  public void setRepository(Repository pRepository) { mRepository = pRepository; }

  /**
   * Returns the repository on which the query is to be executed.
   */
  public Repository getRepository() { return mRepository; }
  
  //-------------------------------------

  /**
   * Specifies which RepositoryItemDescriptor this view is associated with
   */
  String mItemDescriptor;
    
  /**
    * Sets item descriptor for the view within a repository
    * @beaninfo
    *  description: Item Descriptor type
    */
  public void setItemDescriptor(String pItemDescriptor) { mItemDescriptor = pItemDescriptor; }

  /**
   * Returns view's item descriptor
   */
  public String getItemDescriptor() { return mItemDescriptor; }

  //-------------------------------------
  // end of repository, and item descriptor params.
  //-------------------------------------

  
  //-------------------------------------

  /**
   * A set of alternate repositories mapped by the repository key.
   */
   ServiceMap mAlternateRepositories;
   
  /**
    * Sets the alternate repositories, mapped by the repository key.
    * @beaninfo
    *  description: Alternate repositories mapped by the repository key
    */
  public void setAlternateRepositories(ServiceMap pAlternateRepositories) { mAlternateRepositories = pAlternateRepositories; }

  /**
   * Returns the alternate repositories, mapped by the repository key.
   */
  public ServiceMap getAlternateRepositories() { return mAlternateRepositories; }

  //-------------------------------------

  /** The transaction manager to use for executing this query */
  TransactionManager mTransactionManager;

  /**
   * Set the transaction manager on which operations
   * are performed in a transaction.
   * 
   * @beaninfo
   *  description: The transaction manager to use for operations performed
   *  in a transaction
   * 
   * @param pTransactionManager The transaction manager to use
   **/
  
  public void setTransactionManager (TransactionManager pTransactionManager) {
    mTransactionManager = pTransactionManager;
  }

  /**
   * Returns the transaction manager on which operations
   * are performed in a transaction.
   * 
   * @return the transaction manager to use
   **/

  public TransactionManager getTransactionManager () {
    // When no manager was injected, it is taken lazily from the repository if that repository is a
    // RepositoryImpl, and cached in the field so later calls reuse it even if the repository
    // changes afterwards.
    if ((mTransactionManager == null) && (getRepository() instanceof RepositoryImpl)) {
      mTransactionManager = ((RepositoryImpl) getRepository ()).getTransactionManager ();
    }
    return mTransactionManager;
  }

  //-------------------------------------

  /** Ensure that repository operations are run in a transaction. */
  boolean mEnsureTransaction = true;

  /** 
    * Ensure that repository operations are performed within
    * a transaction. If this value is false then 
    * a transaction is not automatically ensured.
    * 
    * @param pEnsureTransaction a <code>boolean</code> value
    */
  public void setEnsureTransaction(boolean pEnsureTransaction) { mEnsureTransaction = pEnsureTransaction; }

  /**
   * return true if repository operations should be performed within a transaction.
   */
  public boolean isEnsureTransaction() { return mEnsureTransaction; }

  //-------------------------------------

  /** Set this flag to true to use parameters repository and itemDescriptor
      rather than using properties */
  boolean mUseParams = false;

  /** 
    * 
    * @beaninfo
    *  description: If true then use parameters to get repository and item
    *  descriptor rather than to get then from the property items.
    *
    */
  public void setUseParams(boolean pUseParams) { mUseParams = pUseParams; }

  /**
   * return true if we should use param to get repository and item descriptor rather than the property items.
   */
  public boolean isUseParams() { return mUseParams; }

  //-------------------------------------
  
  // Default is to use either the alternate repository if a key is set or the default repository
  boolean mUseDefaultRepository = true;
  
  /**
   * Set to true to make the default repository a candidate when searching with alternate repositories.
   * @beaninfo
   *   description: If true then the default repository will be a candidate if
   *   an alternate repository does not work.
   */
  public void setUseDefaultRepository(boolean pUseDefaultRepository) {
    mUseDefaultRepository = pUseDefaultRepository;
  }
  
  /**
   * return true if the default repository may be used when searching with
   * alternate repositories.
   */
  public boolean isUseDefaultRepository() {
    return mUseDefaultRepository;
  }

  //-------------------------------------

  boolean mGetDefaultItem = true;
  
  /**
   * Set to true to make the default repository a candidate when searching with alternate repositories.
   * @beaninfo
   *   description: If true then the default repository will be a candidate if
   *   an item is not found in primary repository.
   */
  public void setGetDefaultItem(boolean pGetDefaultItem) {
    mGetDefaultItem = pGetDefaultItem;
  }
  /**
   * return true if the default repository may be used when searching with
   * alternate repositories.
   */
  public boolean isGetDefaultItem() {
    return mGetDefaultItem;
  }

  //-------------------------------------
  boolean mFilterBySite = true;
  
  /**
   * Indicates if the retrieved item should be filtered by its site.
   * By default the component will look at the contextMember property of the retrieved item
   * and compare it to the current site according to the site context manager.
   * If the item is not for the current site then the "wrongSite" open parameter is rendered.
   *
   * @beaninfo
   *   description: If true then the retrieved item will be checked to
   *   verify that is is for the correct site.
   */
  public void setFilterBySite(boolean pFilterBySite) 
  {
    mFilterBySite = pFilterBySite;
  }

   /**
   * return true if the retrieved item should be filter by its site.
   */
   
  public boolean isFilterBySite() {
    return mFilterBySite;
  }
  

  //-------------------------------------
  
  String mSitesPropertyName;

  /** 
   * Indicates what the name of the property containing the sites on which the item is valid.  
   * Normally this is null/empty in which case the expected behavior is that the items use repository 
   * contextual membership to indicate the sites on which the item is valid.
   * @beaninfo
   *   description: The name of the property containing the sites list on which the item is valid.  
   */
  
  public void setSitesPropertyName(String pSitesPropertyName)  {
      mSitesPropertyName = pSitesPropertyName;
  }

   /**
   * @returns the name of the property containing the sites on which an item is valid.
   */
  public String getSitesPropertyName() {
    return mSitesPropertyName;
  }
  
  //-------------------------------------

  
  //-------------------------------------
  // Misc. helper methods
  //-------------------------------------

  /**
   * If transactions are being ensured, this method will attempt to
   * ensure that a TransactionManager exists for the calling thread and a
   * transaction is initiated on it. This method returns a
   * transaction object if it begins a new transaction. Otherwise it
   * returns null. Callers should pass this Transaction object back to the
   * commitTransaction method when repository operations are complete.
   **/
  
  protected Transaction ensureTransaction () {
    // With ensureTransaction off, null is returned and service never commits anything.
    if (!isEnsureTransaction ()) 
      return null;

    try {
      TransactionManager tm = getTransactionManager ();
      if (tm == null)
        return null;

      // A non-null current transaction belongs to the caller, so null is returned and
      // commitTransaction will leave it alone; only a transaction begun here is handed back for
      // committing.
      Transaction t = tm.getTransaction ();
      if (t == null) {
        tm.begin ();
        return tm.getTransaction ();
      }
    }
    catch (NotSupportedException exc) {
    }
    catch (SystemException exc) {
      if (isLoggingError ()) {
        logError (exc);
      }
    }

    // Reached when a transaction already existed, when begin failed with NotSupportedException
    // (left unlogged), or when a SystemException was logged; in every case the caller commits
    // nothing.
    return null;
  }

  /**
   * Commits the given transaction, if it is not null. This method handles
   * logging and exceptions.
   **/

  protected void commitTransaction (Transaction pTransaction) {
    // A null transaction means this component did not begin one, so there is nothing to finish.
    if (pTransaction != null) {
      try {
        TransactionManager tm = getTransactionManager ();
        if (tm != null) {
          // Commit goes through the manager, which acts on the thread's current transaction, so
          // this relies on the transaction begun in ensureTransaction still being current on this
          // thread.
          tm.commit ();
        }
        else {
          pTransaction.commit ();
        }
      }
      catch (RollbackException exc) {
      }
      catch (HeuristicMixedException exc) {
      }
      catch (HeuristicRollbackException exc) {
      }
      catch (SystemException exc) {
        if (isLoggingError ()) {
          logError (exc);
        }
      }
    }
  }

  /**
   * Looks up a repository item by its id and renders the "output", "wrongSite"
   * or "empty" open parameter accordingly.
   */

  public void service (DynamoHttpServletRequest pRequest, DynamoHttpServletResponse pResponse) 
      throws ServletException, IOException 
  {
    // The transaction is opened before any lookup so that both the item fetch and the rendering of
    // the oparams run inside it; the finally block commits only a transaction begun here.
    Transaction tr = null;
    try {
      tr = ensureTransaction ();

      // first I need to get the Repository & Item Descriptor to execute the query on.
      String id = pRequest.getParameter(ID_PARAM);
      // Resolution order: the configured properties first, then an alternate repository chosen by
      // repositoryKey, then, with useParams on, the repository and itemDescriptor request
      // parameters, which override anything chosen earlier.
      String itemDescriptorName = getItemDescriptor();
      Repository rep = getRepository();


      // If we attempt to set the repository using the alternate repositories
      if(getAlternateRepositories() != null) {
        // Switch to the repository mapped by the request's repository key, if defined.
        String repositoryKey = pRequest.getParameter(REPOSITORY_KEY_PARAM);
        // A missing key, or no alternate map at all, keeps the configured repository.
        if(repositoryKey != null) {

          // Should use the parameter object coverted
          Object obj = getAlternateRepositories().get(repositoryKey);

          // A key that maps to nothing, or to a non-Repository, keeps the default repository
          // unless useDefaultRepository is false.
          if(obj instanceof Repository) {
             // Coverted to the correct resource.
            rep = (Repository)obj;

            if(isLoggingDebug())
              logDebug("Using alternate repository "+rep.getRepositoryName());
            
          } else if (!isUseDefaultRepository()) {
            // A null repository skips the lookup below, so the "empty" oparam is rendered.
            rep = null; // This is not using the default repository and the key isn't found so we can't do anything.
            if (isLoggingDebug())
              logDebug("Alternate repository not found and do not use the default");
          }
        } // Nothing defined for the repository key so continue using the default.
      }

      if (isUseParams ()) {
        // should get repository and item descriptor from the
        // request parameter if possible
        Object obj = pRequest.getObjectParameter (REPOSITORY_PARAM);
        // A repository parameter that is absent or not a Repository is ignored and the repository
        // chosen so far is kept.
        if(obj instanceof Repository) {
           // Coverted to the correct resource.
           rep = (Repository)obj;
           if (isLoggingDebug())
             logDebug("Using parameter repository "+rep.getRepositoryName());

        }

        
        obj = pRequest.getParameter (ITEM_DESCRIPTOR_PARAM);
        // Only a String value replaces the item descriptor; other types are ignored.
        if(obj instanceof String) {
           // Coverted to the correct resource.
           itemDescriptorName = (String)obj;
           if (isLoggingDebug())
             logDebug("Use item descriptor parameter "+itemDescriptorName);

        }
      }
      
      RepositoryItem item = null;
      // A missing id or a null repository leaves the item null and leads to "empty", with no error
      // parameter set.
      if ((rep != null) && (id != null)) {
        try {
          if (isLoggingDebug ())
            logDebug ("Find item: id=" + id + "; type=" + itemDescriptorName);
       
          // Try to find the item
          if (itemDescriptorName != null) {
            item = rep.getItem (id, itemDescriptorName);
          }
          else { // Use the default view.
          	// A null descriptor name falls back to the repository's default view.
          	item = rep.getItem (id, rep.getDefaultViewName());
          }
          // if we didn't find the item in the rep see if we should check the default repository for it.
          if (item == null && isGetDefaultItem() && rep != getRepository() && getRepository() != null) {
            if (isLoggingDebug())
              logDebug("Item not found, look in default repository." + " id=" + id + "; type="+itemDescriptorName);
            if (itemDescriptorName != null) {
              item = getRepository().getItem (id, itemDescriptorName);
            } else {
                item = getRepository().getItem (id, getRepository().getDefaultViewName());
            }
              
          }            
        }
        catch (RepositoryException exc) {
          if (isLoggingError ()) 
            logError (exc);
          // The exception is exposed as the "error" parameter and the item stays null, so "empty"
          // is still rendered; there is no separate error oparam.
          pRequest.setParameter(ERROR, exc);
        }
      }        
      
      // elementName defaults to "element"; the item is bound under this name for both "output" and
      // "wrongSite".
      String elementName = pRequest.getParameter(ELEMENT_NAME);
      if (elementName == null) 
        elementName = ELEMENT;

      if (isLoggingDebug()) {
        logDebug("Item Found:" + item);
      }
      
      // check the site context and render "wrongSite" if the item is not for the expected site.
      if (item != null) {
        
        // Check if the item is valid
        if (isFilterBySite(pRequest)) {

          // This is the sites to check the item against.  If it is null we should just look at
          // what is in the current site context manager.
          Collection<Site> sites = getSites (pRequest);

          if (!isItemInSites(item, sites)) {
            if (isLoggingDebug()) {
              logDebug("Item is not part of the correct site.");
            }
            // The item is still bound for "wrongSite" so the page can show what was found;
            // rendering stops here and "output" is skipped.
            pRequest.setParameter(elementName, item);
            pRequest.serviceLocalParameter(WRONG_SITE_OPARAM, pRequest, pResponse);
            return;
          }
        }
        
        pRequest.setParameter(elementName, item);
        pRequest.serviceLocalParameter(OUTPUT_OPARAM, pRequest, pResponse);
        
      } else {
        pRequest.serviceLocalParameter(EMPTY_OPARAM, pRequest, pResponse);
      }
    } finally {
      // The commit runs even if rendering throws, which ends the transaction begun in
      // ensureTransaction.
      if (tr != null) {
          commitTransaction (tr);
      } 
    }
  }
  
  
  
  /**
   * Returns true if the given item belongs to one of the given sites.  If the sites collection is null then
   * it is assumed that it should check for the prescence of the current site in the item's valid sites.
   */
  
  public boolean isItemInSites(RepositoryItem pItem, Collection<Site> pSites) {

    Collection<String> sites = null;

    String sitesPropertyName = getSitesPropertyName();

    try {
      // A configured sitesPropertyName replaces context membership as the source of the item's
      // site ids; a blank name selects context membership.
      if (!StringUtils.isBlank(sitesPropertyName)) {
        
        if (!pItem.getItemDescriptor().hasProperty(sitesPropertyName)) {
          if (isLoggingDebug())
            logDebug("The given item (" + pItem + ") does not have a \"" + sitesPropertyName + "\" property");
          // An item type without the named property is treated as belonging to every site.
          return true;
        }
        // The property value is cast to a collection of site id strings; a null value leaves sites
        // null and the item counts as outside every site.
        sites = (Collection<String>) pItem.getPropertyValue(sitesPropertyName);        
      }
      else {
        if (!pItem.getItemDescriptor().isContextMembershipEnabled()) {
          if (isLoggingDebug())
            logDebug("ContextMembership is not enabled for the given item (" + pItem + ")");
          // Items whose descriptor has no context membership are never filtered out.
          return true;
        }
        sites = pItem.getContextMemberships();
      }
    
    }
    catch (RepositoryException ex) {
      // After a logged repository error, sites stays null, so the result is true only when there
      // is no current site.
      if (isLoggingError())
        logError(ex);
    }
    
    if (isLoggingDebug()) {
      logDebug("The item belongs to sites " + sites);
    }
    
    // A null or empty sites collection means the item is checked against the current site from
    // SiteContextManager.
    if (pSites == null || pSites.isEmpty()) {
      String currentSiteId = SiteContextManager.getCurrentSiteId();
      // With no current site there is nothing to filter against, so every item passes.
      if (currentSiteId == null)
        return true;
      if (sites != null) {
        for (String siteId: sites) {
          if (siteId.equals(currentSiteId)) {
            if (isLoggingDebug())
              logDebug("Item is a part of the current site " + currentSiteId);
            return true;
          }
        }
      }
    }
    else {
      // The item passes if any one of its site ids equals the id of any given Site; for example,
      // item sites {a, b} against given sites {b} passes.
      if (sites != null) {
        for (String siteId: sites) {
          for (Site site: pSites) {
            if (isLoggingDebug()) 
              logDebug("Is item in site " + site);
            if (site.getId().equals(siteId)) {
              if (isLoggingDebug())
                logDebug("Item is a part of site " + siteId);
              return true;
            }
          }
        }
      }
    }
    return false;
  }
  
  
  protected Collection<Site> getSites(DynamoHttpServletRequest pRequest) {
    Object sitesParam = pRequest.getObjectParameter(SITES_PARAM);
    // Only a Collection is used, and its elements are assumed to be Site objects; a value of any
    // other type is treated as absent, so the current site is used.
    if (sitesParam instanceof Collection) {
      return (Collection<Site>)sitesParam;
    }
    return null;
  }
  
  
   /**
   * returns true if the component should attempt to filter the retrieved items for the correct site.
   * This can be set on the droplet as a parameter or as a property.  The parameter is used if it is set.
   */
  
  public boolean isFilterBySite(DynamoHttpServletRequest pRequest) {
    // The property value is the default; the request parameter overrides it only when useParams is
    // true.
    boolean fiterBySite = isFilterBySite();
    if (isUseParams()) {
      Object obj = pRequest.getObjectParameter(FILTER_BY_SITE_PARAM);
      if (obj instanceof Boolean) {
        fiterBySite = (Boolean) obj;
        if (isLoggingDebug()) {
          logDebug("Use FilterBySite parameter "+fiterBySite);
        }
      }
      else if (obj instanceof String) {
        // Only the exact lowercase strings "true" and "false" are recognised; any other string
        // logs a warning and keeps the property value.
        if (((String)obj).equals("true")) {
          fiterBySite = true;
        }
        else if (((String)obj).equals("false")) {
          fiterBySite = false;
        }
        else {
          if (isLoggingWarning()) {
            logWarning("Cannot parse " + FILTER_BY_SITE_PARAM + " " + obj.toString());
          }
        }
      }
    }
    return fiterBySite;
  }
  
}
