package atg.repository.xml;

import atg.beans.DynamicPropertyDescriptor;
import atg.dtm.TransactionDemarcation;
import atg.dtm.TransactionDemarcationException;
import atg.nucleus.GenericService;
import atg.repository.MutableRepository;
import atg.repository.RepositoryException;
import atg.repository.RepositoryItem;
import atg.repository.RepositoryItemDescriptor;
import atg.repository.RepositoryPropertyDescriptor;
import atg.service.perfmonitor.PerfStackMismatchException;
import atg.service.perfmonitor.PerformanceMonitor;

import java.io.InputStream;
import java.io.Reader;
import java.io.StringReader;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.transaction.TransactionManager;

import org.xml.sax.InputSource;

/**
 * <p>
 *  RemoveService.java
 *
 */
public class RemoveService extends GenericService {

    //-------------------------------------
  /**
   * Revision string
   */
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/repository/xml/RemoveService.java#3 $$Change: 882941 $";

  /**
   * Not referenced anywhere in this class; kept as a public constant so other code can tag work
   * with this name.
   */
  public static final String CHECKOUT_TAG = "RemoveService";

  /** the performance monitor operation name */
  public static final String REMOVE_SERVICE_OP_NAME = "XMLRemoveService:RemoveItemFromXML";

  /**
   * Must be set before any removeItems call; it parses the XML and decides which repository items
   * match.
   */
  RepositoryXMLTools mRepositoryXMLTools;
  /**
   * A negative value disables the limit; zero or more caps how many matched items may be removed
   * in one call.
   */
  int mMaxSelectedItems;
  TransactionManager mTransactionManager;
  String[] mMatchProperties;
  /**
   * Used only by updateCache, which dereferences it without a null check, so it must be
   * configured.
   */
  AddService mAddService;

  //-------------------------------------
  /**
   * Set and get methods for <code>RepositoryXMLTools</code> property.
   */
  public RepositoryXMLTools getRepositoryXMLTools() {
    return mRepositoryXMLTools;
  }
  
  public void setRepositoryXMLTools(RepositoryXMLTools pRepositoryXMLTools) {
    mRepositoryXMLTools = pRepositoryXMLTools;
  }

  //-------------------------------------
  /**
   * Set and get methods for <code>MaxSelectedItems</code> property.
   */
  public int getMaxSelectedItems() {
    return mMaxSelectedItems;
  }

  public void setMaxSelectedItems(int pMaxSelectedItems) {
    mMaxSelectedItems = pMaxSelectedItems;
  }

  //-------------------------------------
  /**
   * Set and get methods for <code>TransactionManager</code> property.
   */
  public TransactionManager getTransactionManager() {
    return mTransactionManager;
  }

  public void setTransactionManager(TransactionManager pTransactionManager) {
    mTransactionManager = pTransactionManager;
  }

  //-------------------------------------
  /**
   * Set and get methods for <code>MatchProperties</code> property.
   */
  public String[] getMatchProperties() {
    return mMatchProperties;
  }

  public void setMatchProperties(String[] pMatchProperties) {
    mMatchProperties = pMatchProperties;
  }

  //-------------------------------------
  /**
   * Set and get methods for <code>AddService</code> property.
   */
  public AddService getAddService() {
    return mAddService;
  }

  public void setAddService(AddService pAddService) {
    mAddService = pAddService;
  }

  //-------------------------------------
  /**
   * This method is used to read in XML from a Reader and remove items.
   * If the XML file given to the method contains a <code>matchProperties</code>
   * element then only those properties will be used for all matches	of all
   * items. If no <code>matchProperties</code> element is specified then the
   * default properties will be used.
   *
   * @param pReader Reader with XML to use to remove items
   * @param pMatchProperties String array containing properties to be matched
   *   when removing items
   * @param pInOneTransaction if true then a single transaction will be used
   *   to remove items; otherwise a transaction if used for each item.
   *
   * @return an array of strings of Item IDs that were removed.
   *
   * @throws RemoveException if errors occur when attempting to
   *   remove the items.
   * @throws MaxNumberItemsException if number of items found is
   *   greater than the number of items that will be removed.
   * @throws DetailedRemoveException enumerates repository items
   *   which could not be removed.
   * @see #removeItems(InputSource pInputSource, String[] pMatchProperties,
   *   boolean pInOneTransaction)
   * @see DetailedRemoveException
   * @see MaxNumberItemsException
   */
  public String[] removeItems(Reader pReader,
                              String[] pMatchProperties,
                              boolean pInOneTransaction) 
    throws RemoveException, DetailedRemoveException, MaxNumberItemsException,
    MatchException {
    return removeItems(new InputSource(pReader), pMatchProperties,
                       pInOneTransaction);
  }
  
  //-------------------------------------
  /**
   * This method is used to read in XML from an InputStream and remove
   * items. If the XML file given to the method contains a
   * <code>matchProperties</code> element then only those properties
   * will be used for all matches of all items. If no
   * <code>matchProperties</code> element is specified then the
   * default properties will be used.
   *
   * @param pInputStream InputStream with XML to use to remove items
   * @param pMatchProperties String array containing properties to be
   *   matched when removing items
   * @param pInOneTransaction if true then a single transaction will be
   *   used to remove items; otherwise a transaction if used for each
   *   item.
   *
   * @return an array of strings of Item IDs that were removed.
   *
   * @throws RemoveException if errors occur when attempting to
   *   remove the items.
   * @throws DetailedRemoveException enumerates repository items
   *   which could not be removed.
   * @throws MaxNumberItemsException if number of items found is
   *   greater than the number of items that will be removed.
   * @see #removeItems(InputSource pInputSource, String[] pMatchProperties,
   *   boolean pInOneTransaction)
   * @see DetailedRemoveException
   * @see MaxNumberItemsException
   */
  public String[] removeItems(InputStream pInputStream,
                              String[] pMatchProperties,
                              boolean pInOneTransaction) 
    throws RemoveException, DetailedRemoveException, MaxNumberItemsException,
    MatchException {
 	return removeItems(new InputSource(pInputStream), pMatchProperties,
                       pInOneTransaction);
  }

  //-------------------------------------
  /**
   * This method is used to read in XML from a String and remove
   * items. If the XML file given to the method contains a
   * <code>matchProperties</code> element then only those properties
   * will be used for all matches of all items. If no
   * <code>matchProperties</code> element is specified then the
   * default properties will be used.
   * 
   * @param pXMLString String with XML to use to remove items
   * @param pMatchProperties String array containing properties to be
   *   matched when removing items
   * @param pInOneTransaction if true then a single transaction will be
   *   used to remove items; otherwise a transaction if used for each
   *   item.
   *
   * @return an array of strings of Item IDs that were removed.
   * 
   * @throws RemoveException if errors occur when attempting to
   *   remove the items.
   * @throws DetailedRemoveException enumerates repository items
   *   which could not be removed.
   * @throws MaxNumberItemsException if number of items found is
   *   greater than the number of items that will be removed.
   * @see #removeItems(InputSource pInputSource, String[] pMatchProperties,
   *   boolean pInOneTransaction)
   * @see DetailedRemoveException
   * @see MaxNumberItemsException
   */
  public String[] removeItems(String pXMLString,
                              String[] pMatchProperties,
                              boolean pInOneTransaction) 
    throws RemoveException, DetailedRemoveException, MaxNumberItemsException,
    MatchException {
    return removeItems(new InputSource(new StringReader(pXMLString)),
                       pMatchProperties, pInOneTransaction);
  }

  //-------------------------------------
  /**
   * This method is used to take in the XML to be used to remove
   * items. If the XML file given to the method contains a
   * <code>matchProperties</code> element then only those properties
   * will be used for all matches of all items. If no
   * <code>matchProperties</code> element is specified then the
   * default properties will be used.
   * 
   * @param pInputSource InputSource with XML to use to remove items
   * @param pMatchProperties String array containing properties to be
   *   matched when removing items
   * @param pInOneTransaction if true then a single transaction will be
   *   used to for removing items; otherwise a transaction if used for
   *   each item.
   * 
   * @return an array of strings of Item IDs that were removed.
   *
   * @throws RemoveException if errors occur when attempting to
   *   remove the items.
   * @throws DetailedRemoveException enumerates repository items which
   *   could not be removed.
   * @throws MaxNumberItemsException if number of items found is
   *   greater than the number of items that will be removed.
   * 
   * @see RemoveService#deleteItemsInOneTransaction(RepositoryItem[] pItems)
   * @see RemoveService#deleteItemsInIndTransaction(RepositoryItem[] pItems)
   */
  public String[] removeItems(InputSource pInputSource,
                              String[] pMatchProperties,
                              boolean pInOneTransaction)
    throws RemoveException, MaxNumberItemsException, DetailedRemoveException,
    MatchException {
    // The match list is built only when debug logging is on, so the string concatenation costs
    // nothing otherwise. A null or empty array logs as "null".
    if (isLoggingDebug()) {
      String matchProps = null;
      if (pMatchProperties != null && pMatchProperties.length > 0) {
        matchProps = pMatchProperties[0];
        for (int i = 1; i < pMatchProperties.length; i++) {
          matchProps = matchProps + " " + pMatchProperties[i];
        }
      }
      logDebug("removeItems called with matchProperties: " + matchProps);
    }

    // the repositoryIds that were removed
    RepositoryItem[] items = null;
    String[] repositoryIds = null;
    boolean error = false;
 
    try {
      // Every successful start must be followed by exactly one end or cancel in the finally block,
      // or the monitor's operation stack gets out of step.
      PerformanceMonitor.startOperation(REMOVE_SERVICE_OP_NAME);

      items =
        getRepositoryXMLTools().getRepositoryItemsFromXML(pInputSource,
                                                          pMatchProperties);
      // Example: with maxSelectedItems = 10, 11 matched items throw before anything is deleted,
      // while 10 matched items proceed. A value of -1 never throws.
      if (items != null &&
          getMaxSelectedItems() >= 0 &&
          items.length > getMaxSelectedItems()) {
        throw new MaxNumberItemsException();
      }
      
      if (pInOneTransaction) {
        repositoryIds = deleteItemsInOneTransaction(items);
      }
      else {
        repositoryIds = deleteItemsInIndTransaction(items);
      }
    }
    catch (RemoveException re) {
      // The flag is set only for the four declared checked exceptions. A runtime exception leaves
      // it false, so the finally block still updates the cache and ends the operation normally.
      error = true;
      throw re;
    }
    catch (MaxNumberItemsException me) {
      error = true;
      throw me;
    }
    catch (DetailedRemoveException de) {
      error = true;
      throw de;
    }
    catch (MatchException me) {
      error = true;
      throw me;
    }
    finally {
      try {
        if (!error) {
          // The cache is updated only when no declared exception was thrown, so items from a
          // partly failed removal stay in the AddService cache.
          updateCache(items);

          PerformanceMonitor.endOperation(REMOVE_SERVICE_OP_NAME);
        }
        else {
          PerformanceMonitor.cancelOperation(REMOVE_SERVICE_OP_NAME);
        }
      }
      catch (PerfStackMismatchException pme) {
        if (isLoggingWarning()) {
          logWarning(pme);
        }
      }
    }  

    // Returns null when nothing matched, because the delete helpers return null for a null or
    // empty array.
    return repositoryIds;
  }

  //-------------------------------------
  /**
   * This is a convenience method that calls removeItems(InputSource
   * pInputSource, Map pMatchValues, boolean pInOneTransaction).
   * 
   * @param pReader Reader containing the XML to use to remove items
   * @param pMatchValues Map containing properties and values to match
   *   on.
   * @param pInOneTransaction if true then a single transaction will be
   *   used to for removing items; otherwise a transaction if used for
   *   each item.
   * 
   * @return an array of strings of Item IDs that were removed.
   * 
   * @exception RemoveException if errors occur when attempting to
   *   remove the items.
   * @exception DetailedRemoveException enumerates repository items
   *   which could not be removed.
   * @exception MaxNumberItemsException if number of items found is
   *   greater than the number of items that will be removed.
   * @see #removeItems(InputSource pInputSource, Map pMatchValues,
   *   boolean pInOneTransaction)
   */
  public String[] removeItems(Reader pReader,
                              Map pMatchValues,
                              boolean pInOneTransaction)
    throws RemoveException, DetailedRemoveException, MaxNumberItemsException,
    MatchException {

    return removeItems(new InputSource(pReader),
                       pMatchValues,
                       pInOneTransaction);
  }

  //-------------------------------------
  /**
   * This is a convenience method that calls removeItems(InputSource
   * pInputSource, Map pMatchValues, boolean pInOneTransaction).
   * 
   * @param pInputStream InputStream containing the XML to use to
   *   remove items
   * @param pMatchValues Map containing properties and values to match
   *   on.
   * @param pInOneTransaction if true then a single transaction will be
   *   used to for removing items; otherwise a transaction if used for
   *   each item.
   * 
   * @return an array of strings of Item IDs that were removed.
   * 
   * @exception RemoveException if errors occur when attempting to
   *   remove the items.
   * @exception DetailedRemoveException enumerates repository items
   *   which could not be removed.
   * @exception MaxNumberItemsException if number of items found is
   *   greater than the number of items that will be removed.
   * @see #removeItems(InputSource pInputSource, Map pMatchValues,
   *   boolean pInOneTransaction)
   */
  public String[] removeItems(InputStream pInputStream,
                              Map pMatchValues,
                              boolean pInOneTransaction)
    throws RemoveException, DetailedRemoveException, MaxNumberItemsException,
    MatchException {

    return removeItems(new InputSource(pInputStream),
                       pMatchValues,
                       pInOneTransaction);
  }

  //-------------------------------------
  /**
   * This is a convenience method that calls removeItems(InputSource
   * pInputSource, Map pMatchValues, boolean pInOneTransaction).
   * 
   * @param pXMLString String containing the XML to use to remove
   *   items
   * @param pMatchValues Map containing properties and values to match
   *   on.
   * @param pInOneTransaction if true then a single transaction will be
   *   used to for removing items; otherwise a transaction if used for
   *   each item.
   * 
   * @return an array of strings of Item IDs that were removed.
   * 
   * @exception RemoveException if errors occur when attempting to
   *   remove the items.
   * @exception DetailedRemoveException enumerates repository items
   *   which could not be removed.
   * @exception MaxNumberItemsException if number of items found is
   *   greater than the number of items that will be removed.
   * @see #removeItems(InputSource pInputSource, Map pMatchValues,
   *   boolean pInOneTransaction)
   */
  public String[] removeItems(String pXMLString,
                              Map pMatchValues,
                              boolean pInOneTransaction)
    throws RemoveException, DetailedRemoveException, MaxNumberItemsException,
    MatchException {

    return removeItems(new InputSource(new StringReader(pXMLString)),
                       pMatchValues,
                       pInOneTransaction);
  }

  //-------------------------------------
  /** 
   * This method is used to take in the XML to be used to remove
   * items. The Map of matchValues is used to determine both
   * properties and values for items being removed.
   * 
   * @param pInputSource InputSource containing the XML to use to
   *   remove items.
   * @param pMatchValues Map containing properties and vlaues to match
   *   when removing items.
   * @param pInOneTransaction if true then a single transaction will be
   *   used to for removing items; otherwise a transaction if used for
   *   each item.
   * 
   * @return an array of strings of Item IDs that were removed.
   * 
   * @exception RemoveException if errors occur when attempting to
   *   remove the items.
   * @exception DetailedRemoveException enumerates repository items
   *   which could not be removed.
   * @exception MaxNumberItemsException if number of items found is
   *   greater than the number of items that will be removed.
   */  
  public String[] removeItems(InputSource pInputSource,
                              Map pMatchValues,
                              boolean pInOneTransaction)
    throws RemoveException, MaxNumberItemsException, DetailedRemoveException,
           MatchException
  {
    // Logs only the keys of the match map, not the values. Calling next() once is safe because the
    // size was checked to be greater than zero.
    if (isLoggingDebug()) {
      String matchProps = null;
      if (pMatchValues != null && pMatchValues.size() > 0) {
        Iterator keys = pMatchValues.keySet().iterator();
        matchProps = keys.next().toString();

        while (keys.hasNext()) {
          matchProps = matchProps + " " + keys.next();
        }
      }
      logDebug("removeItems called with matchValues: " + matchProps);
    }

    // the repositoryIds that were removed
    RepositoryItem[] items = null;
    String[] repositoryIds = null;
    boolean error = false;
 
    try {
      PerformanceMonitor.startOperation(REMOVE_SERVICE_OP_NAME);

      items =
        getRepositoryXMLTools().getRepositoryItems(pInputSource,
                                                   pMatchValues);
      // Applies the same limit and error handling as the matchProperties variant; keep the two in
      // step when changing either.
      if (items != null &&
          getMaxSelectedItems() >= 0 &&
          items.length > getMaxSelectedItems()) {
        throw new MaxNumberItemsException();
      }
      
      if (pInOneTransaction) {
        repositoryIds = deleteItemsInOneTransaction(items);
      }
      else {
        repositoryIds = deleteItemsInIndTransaction(items);
      }
    }
    catch (RemoveException re) {
      error = true;
      throw re;
    }
    catch (MaxNumberItemsException me) {
      error = true;
      throw me;
    }
    catch (DetailedRemoveException de) {
      error = true;
      throw de;
    }
    catch (MatchException me) {
      error = true;
      throw me;
    }
    finally {
      try {
        if (!error) {
          updateCache(items);

          PerformanceMonitor.endOperation(REMOVE_SERVICE_OP_NAME);
        }
        else {
          PerformanceMonitor.cancelOperation(REMOVE_SERVICE_OP_NAME);
        }
      }
      catch (PerfStackMismatchException pme) {
        if (isLoggingWarning()) {
          logWarning(pme);
        }
      }
    }  

    return repositoryIds;
  }

  //-------------------------------------
  /**
   * This methods removes the items passed in from a repository within
   * a single transaction.
   * 
   * @param pItems an array of RepositoryItems to remove
   * 
   * @return array of strings of item ids removed
   *
   * @exception RemoveException if errors occur when attempting to
   *   remove the items.
   * @exception DetailedRemoveException enumerates repository items
   *   which could not be removed.
   */  
  String[] deleteItemsInOneTransaction(RepositoryItem[] pItems)
    throws RemoveException, DetailedRemoveException {

    if (isLoggingDebug())
      logDebug("In RemoveService.deleteItemsInOneTransaction()");

    // Returns null rather than an empty array; callers pass that straight back to their own
    // callers.
    if (pItems == null || pItems.length == 0)
      return null;

    TransactionDemarcation td =
      new TransactionDemarcation();

    boolean rollback = false;
    List list = new ArrayList();

    try {
      // One transaction covers every item, so the first failure rolls back all earlier deletions
      // and no partial list is returned.
      td.begin(getTransactionManager());

      for (int i = 0; i < pItems.length; i++) {
        deleteItem(pItems[i]);
        // The ID is added only after deleteItem returns, so the list holds only items whose
        // removal call succeeded.
        list.add(pItems[i].getRepositoryId());
      } // end for
    }
    catch (RepositoryException re) {
      rollback = true;
      throw new RemoveException(re);
    }
    catch (TransactionDemarcationException tde) {
      rollback = true;
      throw new RemoveException(tde);
    }
    finally {
      try {        
        // td.end runs even when begin failed; a failure while ending replaces any exception
        // already being thrown.
        if (td != null)
          td.end(rollback);
      }
      catch (TransactionDemarcationException tde) {
        throw new RemoveException(tde);
      }
    } // end finally
    
    if (isLoggingDebug()) {
      logDebug("Items removed are: " + list);
    }

    return (String[])list.toArray(new String[list.size()]);
  }
  
  //-------------------------------------
  /**
   * This method removes each item passed in from the repository
   * passed in within a separate transaction for each item. This
   * method will record failures in trying to remove items but process
   * them all before returning.
   * 
   * @param pItems an array of RepositoryItems to remove
   * 
   * @return array of strings of item ids removed
   *
   * @exception RemoveException if errors occur when attempting to
   *   remove the items.
   * @exception DetailedRemoveException enumerates repository items
   *   which could not be removed.
   */
  public String[] deleteItemsInIndTransaction(RepositoryItem[] pItems)
    throws RemoveException, DetailedRemoveException {

    if (isLoggingDebug())
      logDebug("In RemoveService.deleteItemsInIndTransaction()");

    if (pItems == null || pItems.length == 0)
      return null;

    TransactionDemarcation td =
      new TransactionDemarcation();

    boolean error = false;
    boolean rollback = false;
    String errMsg = null;
    Map map = new HashMap();
    List list = new ArrayList();
    Exception firstException = null;
        
    // The same TransactionDemarcation object is reused for each item; begin and end are paired on
    // every pass through the loop.
    for (int i = 0; i < pItems.length; i++) {
      try {
        td.begin(getTransactionManager());

        deleteItem(pItems[i]);
      }
      catch (RepositoryException re) {
        rollback = true;
        // Failures are keyed by repository ID; a duplicate ID keeps only the last message. The
        // first exception is kept as the cause.
        map.put(pItems[i].getRepositoryId(), re.getMessage());
        if (firstException == null) {
          firstException = re;
        }
      }
      catch (TransactionDemarcationException tde) {
        rollback = true;
        map.put(pItems[i].getRepositoryId(), tde.getMessage());
        if (firstException == null) {
          firstException = tde;
        }
      }
      finally {
        if (rollback) {
          error = true;
        }
        
        try {        
          if (td != null)
            td.end(rollback);
        }
        catch (TransactionDemarcationException tde) {
          // A failure while ending a transaction aborts the whole loop at once, so the remaining
          // items are not attempted and no DetailedRemoveException is built.
          throw new RemoveException(tde);
        }
        finally {
          // update array of repository ids that were deleted
          if (!rollback)
            list.add(pItems[i].getRepositoryId());

          // The flag is reset so one failed item does not roll back the next item's transaction.
          rollback = false;
        }
      } // end finally
    } // end for

    if (error == true) {
      // The repository name and item descriptor are taken from the first item, which assumes every
      // item in the batch shares them.
      DetailedRemoveException exc =
          populateException(map, list, pItems[0], firstException);
        throw exc;
 
    }  // end if

    return (String[])list.toArray(new String[list.size()]);
  }

  /**
   * Builds the exception with no cause.
   */
  protected DetailedRemoveException populateException(Map pMap, List pList, RepositoryItem pItem) {
    return populateException(pMap, pList, pItem, null);
  }

  /**
   * Collects the per-ID error messages, the IDs that were removed, and where the items came from.
   * If the name lookup fails, that is only logged and the exception is still returned without
   * those names.
   */
  protected DetailedRemoveException populateException(Map pMap, List pList, RepositoryItem pItem, Exception pFirstException) {
    DetailedRemoveException exc = new DetailedRemoveException(pFirstException);
    exc.setErrorsMap(pMap);
    exc.setRemovedItemIds((String[])pList.toArray(new String[pList.size()]));

    try {
      exc.setRepositoryName(pItem.getRepository().getRepositoryName());
      exc.setItemDescriptorName(
        pItem.getItemDescriptor().getItemDescriptorName());
    }
    catch (RepositoryException re) {
      if (isLoggingError()) {
        logError(re);
      }
    }
    return exc;
  } // populateException

  //-------------------------------------
  /**
   * This method removes a single RepositoryItem from the passed in
   * Repository.
   * 
   * @param pItem RepositoryItem to delete
   * 
   * @exception RepositoryException if an error occurs during removal.
   */
  protected void deleteItem(RepositoryItem pItem) throws RepositoryException {
    // Null entries are skipped silently, but the callers then call getRepositoryId() on the same
    // null entry and fail there.
    if (pItem == null) {
      return;
    }

    if (isLoggingDebug()) {
      logDebug("Deleting Item: " + pItem.getRepositoryId());
    }
 
    // The cast fails with ClassCastException if the item's repository is not mutable, and that
    // exception is not caught by the callers.
    MutableRepository mutableRepo = (MutableRepository)pItem.getRepository();
    mutableRepo.removeItem(pItem.getRepositoryId(),
                           pItem.getItemDescriptor().getItemDescriptorName());

    if (isLoggingDebug()) {
      logDebug("Deleting Item: " + pItem.getRepositoryId());
    }
  }  

  //-------------------------------------
  /**
   * This method verifies that all the matchProperties are non-complex.
   * 
   * @param pMatchProperties matchProperties to remove items with.
   * @param pItemDescriptor RepositoryItemDescriptor for the item being removed.
   *
   * @exception RemoveException if match property is not simple, e.g.
   *   not List, Set or Map.
   */
   public void verifyProperties(String[] pMatchProperties, 
                                RepositoryItemDescriptor pItemDescriptor) 
     throws RemoveException {
     // A null or empty array means there is nothing to check, so no exception is thrown.
     if (pMatchProperties == null || pMatchProperties.length == 0) {
       return;
     }

     List unmatchedProps = new ArrayList();
     boolean error = false;

     DynamicPropertyDescriptor[] propDescs = pItemDescriptor.getPropertyDescriptors();
     for (int i = 0; i < propDescs.length; i++) {
       RepositoryPropertyDescriptor propDesc = (RepositoryPropertyDescriptor)propDescs[i];
       // A property is checked when its name appears anywhere in pMatchProperties, in any order.
       if (Arrays.asList(pMatchProperties).contains(propDesc.getName())) {
         if (!getRepositoryXMLTools().isSimpleType(propDesc.getPropertyType())) {
           error = true;
           unmatchedProps.add(propDesc.getName());
         }
       }
     }         
 
     if (error) {
       // The message pattern gets one argument, the list of offending property names.
       String exceptionMsg = XMLSchemaConstants.NOT_SIMPLE_PROPERTIES;
       Object[] args = {unmatchedProps};
       throw new RemoveException(MessageFormat.format(exceptionMsg, args));
     }
  }

  //-------------------------------------
  /**
   * This method will update the repository cache for all of the items that were removed.
   * 
   * @param pItems an array of RepositoryItems to remove
   *
   */      
  private void updateCache(RepositoryItem[] pItems) {
    // Does nothing unless the AddService ID cache is in use. The cache key is
    // "<repositoryName>:<itemDescriptorName>", which must match the key format AddService uses.
    if (pItems == null || !mAddService.isUseGsaIdCache()) {
      return;
    }
 
    String cacheKey = null;
    HashSet repositoryIds = null;
 
    for (int i = 0; i < pItems.length; i++) {
      try {
        cacheKey = pItems[i].getRepository().getRepositoryName() + ":" +
                   pItems[i].getItemDescriptor().getItemDescriptorName();
        // The false argument is passed so a missing cache entry is only looked up, not created; a
        // null result is skipped.
        repositoryIds = mAddService.getCache(cacheKey, false);
        if (repositoryIds != null) {
          repositoryIds.remove(pItems[i].getRepositoryId());  
        }
      }
      catch (RepositoryException re) {
        if (isLoggingError()) {
          logError(re);
        }
      }
    }
  }

} // RemoveService
