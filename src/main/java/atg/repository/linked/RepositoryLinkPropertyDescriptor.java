package atg.repository.linked;

import atg.nucleus.logging.ApplicationLogging;
import atg.repository.Query;
import atg.repository.QueryBuilder;
import atg.repository.QueryExpression;
import atg.repository.Repository;
import atg.repository.RepositoryException;
import atg.repository.RepositoryItem;
import atg.repository.RepositoryItemDescriptor;
import atg.repository.RepositoryItemImpl;
import atg.repository.RepositoryPropertyDescriptor;
import atg.repository.RepositoryView;

import java.text.MessageFormat;

/**
 * This class provides a type of property descriptor which knows how to fetch the
 * linked item from another repository.  The linked items are tied by attributes,
 * uniqueIdPropertyLocal and uniqueIdPropertyRemote.
 */

public class RepositoryLinkPropertyDescriptor extends RepositoryPropertyDescriptor
{

  /**
   *  Class version string.
   */
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/repository/linked/RepositoryLinkPropertyDescriptor.java#2 $$Change: 878943 $";

  static
  {
    // register the type name of this descriptor class
    registerPropertyDescriptorClass(
                                    RepositoryLinkConstants.TYPE_NAME,
                                    RepositoryLinkPropertyDescriptor.class);
  }

  String mUniqueIdPropertyLocal = null;
  String mUniqueIdPropertyRemote = null;

  public RepositoryLinkPropertyDescriptor()
  {
    // Not queryable because the value is computed by a query on another repository and has no
    // stored local column.
    setQueryable(false);
  }

  public String getUniqueIdPropertyLocal() {
    return mUniqueIdPropertyLocal;
  }

  public void setUniqueIdPropertyLocal(String pUniqueIdPropertyLocal){
    mUniqueIdPropertyLocal = pUniqueIdPropertyLocal;
  }

  public String getUniqueIdPropertyRemote() {
    return mUniqueIdPropertyRemote;
  }

  public void setUniqueIdPropertyRemote(String pUniqueIdPropertyRemote){
    mUniqueIdPropertyRemote = pUniqueIdPropertyRemote;
  }

  /**
   * Both attributes are required; each missing one is reported with the property name, its item
   * descriptor name and the attribute name.
   */
  void checkAttributes()
  {
    if (getUniqueIdPropertyLocal() == null)
      throw new NullPointerException(
                                     MessageFormat.format
                                     (RepositoryLinkConstants.NO_LINKED_DESCRIPTOR_ATTRIBUTE,
                                      getName(),
                                      getItemDescriptor().getItemDescriptorName(),
                                      RepositoryLinkConstants.UNIQUE_ID_PROPERTY_LOCAL));
    if (getUniqueIdPropertyRemote() == null)
      throw new NullPointerException(
                                     MessageFormat.format
                                     (RepositoryLinkConstants.NO_LINKED_DESCRIPTOR_ATTRIBUTE,
                                      getName(),
                                      getItemDescriptor().getItemDescriptorName(),
                                      RepositoryLinkConstants.UNIQUE_ID_PROPERTY_REMOTE));
  }

  public Class getPropertyType()
  {
    return RepositoryItem.class;
  }

  public String getTypeName()
  {
    return RepositoryLinkConstants.TYPE_NAME;
  }

  /**
   * set the value of attributeName of the descriptor
   *
   * @param pAttributeName - the name of the attribute
   * @param pValue - the value of the attribute
   */
  public void setValue(String pAttributeName, Object pValue){
    super.setValue(pAttributeName, pValue);
    if ((pValue != null) && (pAttributeName != null)){
      if (pAttributeName.equalsIgnoreCase(RepositoryLinkConstants.UNIQUE_ID_PROPERTY_LOCAL))
        setUniqueIdPropertyLocal(pValue.toString());
      else if (pAttributeName.equalsIgnoreCase(RepositoryLinkConstants.UNIQUE_ID_PROPERTY_REMOTE))
        setUniqueIdPropertyRemote(pValue.toString());
    }
  }

  /**
   * Return the linked item.  If the linked item is cached, we return that.
   * Otherwise, we go to the linked repository and fetch the linked item.
   * If the local property is not set (e.g. the item does not have a linked
   * item), we simply return null.
   *
   * @param pItem - Repository Item
   * @param pCachedValue - Cached property value
   * @return the RepositoryItem that corresponds to the link
   */
  public Object getPropertyValue(RepositoryItemImpl pItem, Object pCachedValue)
  {

    if (isLoggingDebug()) {
      logDebug("getting linked repository property of item " + pItem.getRepositoryId());
    }

    // Any non-null cached value is returned as is, without rechecking that the link attributes
    // still match.
    if (pCachedValue != null) {
      if (isLoggingDebug()) {
        logDebug("returning cached value of linked item " + pCachedValue);
      }
      return pCachedValue;
    }

    try {

      // Checked only after the cache test, so a cached value is returned even when the attributes
      // are missing.
      checkAttributes();

      Object localUniqueId =
        pItem.getPropertyValue(getUniqueIdPropertyLocal());

      // An item with no local id has no link; this is an expected case, not an error.
      if (localUniqueId == null)
      {
        // If the local unique id is not set, we simply return null
        return null;
      }

      RepositoryItemDescriptor linkedItemDescriptor = getPropertyItemDescriptor();

      if (linkedItemDescriptor == null) {
        throw new NullPointerException(
                                       MessageFormat.format
                                       (RepositoryLinkConstants.NO_PROPERTY_ITEM_DESCRIPTOR,
                                        getName(),
                                        getItemDescriptor().getItemDescriptorName()));
      }

      // obtain the remote repository and the default repository view
      Repository linkedRepository = linkedItemDescriptor.getRepository();
      RepositoryView linkedView = linkedItemDescriptor.getRepositoryView();
      QueryBuilder linkedQueryBuilder = linkedView.getQueryBuilder();

      // construct the query to be run against the remote repository
      QueryExpression e1 = linkedQueryBuilder.createPropertyQueryExpression(getUniqueIdPropertyRemote());
      QueryExpression e2 = linkedQueryBuilder.createConstantQueryExpression(localUniqueId);
      // Matches remote items whose remote id property equals the local id, for example local
      // "sku42" finds the remote item whose remote id property is "sku42".
      Query linkedQuery = linkedQueryBuilder.createComparisonQuery(e1, e2, QueryBuilder.EQUALS);

      // execute the query
      RepositoryItem[] linkedItems = linkedView.executeQuery(linkedQuery);

      // Null or empty results both mean no linked item.
      if (linkedItems == null || linkedItems.length == 0)
      {
        if (isLoggingDebug())
          logDebug("No item with the link id property " + getUniqueIdPropertyRemote() +
                   " value of " + localUniqueId +
                   " was found in the view " + linkedView.getViewName() +
                   " of the linked repository " + linkedRepository.getRepositoryName());
        return null;
      }

      // Duplicate remote ids are tolerated: a warning is logged and the first item returned wins,
      // so which item is returned depends on the query's result order.
      if (linkedItems.length > 1 && isLoggingWarning())
        logWarning(MessageFormat.format(RepositoryLinkConstants.MULTI_LINKED_UNIQUE_IDS,
                                        linkedRepository.getRepositoryName(),
                                        localUniqueId));

      RepositoryItem linkedItem = linkedItems[0];
      if (isLoggingDebug()) {
        logDebug("Returning the linked item: " + linkedItem.getRepositoryId());	
      }
      return linkedItem;

    } catch (RepositoryException e) {
      if (isLoggingError()) {
        logError(e.toString());
      }
      return null;
    }
  }

  /* (non-Javadoc)
   * The value is not stored; only the cached value of this property is removed
   * from the item.
   *
   * @see atg.repository.RepositoryPropertyDescriptor#setPropertyValue(
   * atg.repository.RepositoryItemImpl, java.lang.Object)
   */
  public void setPropertyValue(RepositoryItemImpl pItem, Object pValue)
  {
    // Writing this property stores nothing; it only drops the cached link so the next read runs
    // the query again.
    pItem.removePropertyValueFromCache(this);
  }

  // Logging methods:
  boolean isLoggingError() {
    // Logging goes through the owning repository; if it does not implement ApplicationLogging,
    // every level reads as disabled and messages are dropped.
    Repository rep = getItemDescriptor().getRepository();
    if (!(rep instanceof ApplicationLogging)) {
      return false;
    }
    return ((ApplicationLogging) rep).isLoggingError();
  }

  void logError(String pError){
    Repository rep = getItemDescriptor().getRepository();
    if (rep instanceof ApplicationLogging) {
      ((ApplicationLogging) rep).logError(pError);
    }
  }

  public boolean isLoggingDebug() {
    Repository rep = getItemDescriptor().getRepository();
    if (!(rep instanceof ApplicationLogging)) {
      return false;
    }
    return ((ApplicationLogging) rep).isLoggingDebug();
  }

  void logDebug(String pDebug){
    Repository rep = getItemDescriptor().getRepository();
    if (rep instanceof ApplicationLogging) {
      ((ApplicationLogging) rep).logDebug(pDebug);
    }
  }

  boolean isLoggingWarning() {
    Repository rep = getItemDescriptor().getRepository();
    if (!(rep instanceof ApplicationLogging)) {
      return false;
    }
    return ((ApplicationLogging) rep).isLoggingWarning();
  }

  void logWarning(String pWarning){
    Repository rep = getItemDescriptor().getRepository();
    if (rep instanceof ApplicationLogging) {
      ((ApplicationLogging) rep).logWarning(pWarning);
    }
  }
}
