package atg.repository;

import atg.core.util.StringUtils;
import atg.nucleus.GenericService;
import atg.repository.rql.RqlStatement;
import atg.repository.xml.AddException;
import atg.repository.xml.AddService;
import atg.repository.xml.GetException;
import atg.repository.xml.GetService;
import atg.repository.xml.ItemDescriptorMappingManager;
import atg.repository.xml.MatchException;
import atg.repository.xml.MaxNumberItemsException;
import atg.repository.xml.UpdateException;
import atg.repository.xml.UpdateService;
import atg.repository.xml.XMLSchemaConstants;

import java.lang.reflect.Array;
import java.rmi.RemoteException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.transaction.HeuristicMixedException;
import javax.transaction.HeuristicRollbackException;
import javax.transaction.NotSupportedException;
import javax.transaction.RollbackException;
import javax.transaction.Status;
import javax.transaction.SystemException;
import javax.transaction.Transaction;
import javax.transaction.TransactionManager;

/**
 * <p>This component provides various methods which facilitate usage of the 
 * Repository API. It is designed to make using the API easier
 * when data must be moved or transformed to or from XML and Strings.
 * <p>
 * Most public methods in the class are wrapped in a 
 * javax.transaction.TransactionManager transaction if one does not 
 * currently exist.
 * <p>
 * Many of the methods of this class pass the repositoryPath, 
 * itemDescriptorName, and repositoryId parameters, which together identify
 * a repository item.
 *
 * <H3>Examples:</H3>
 * 
 * This example removes a 
 * repository.RepositoryItem associated with a descriptor: browsemap.
 * <PRE>
 *   RepositoryServices repositoryServices = repositoryServicesComponent;
 *   String repositoryPath = 
 *          "atg.service.master.atgcsa.repositories.producttree";
 *   String altProdId = "altprod";
 *   String desc = "browsemap";
 *   try {
 *     repositoryServices.removeRepositoryItem(
 *                            repositoryPath, desc, altProdId);
 *   }
 *   catch (atg.repository.RepositoryException exc) {
 *     logger.error(exc);
 *   }
 * </PRE>
 * 
 * In this example, let's assume that the browseMap descriptor has a 
 * property called isDefault which is of type boolean. This example sets the 
 * isDefault property to true.
 * <PRE>
 *   RepositoryServices repositoryServices = repositoryServicesComponent;
 *   String repositoryPath = 
 *             "atg.service.master.atgcsa.repositories.producttree";
 *   String altProdId = "prod250244";
 *   String desc = "browsemap";
 *   try {
 *     repositoryServices.setPropertyValue(repositoryPath, 
 *                                         desc, 
 *                                         altProdId, 
 *                                         "isDefault", 
 *                                         new Boolean(true));
 *   }
 *   catch (atg.repository.RepositoryException exc) {
 *     logger.error(exc);
 *   }
 * </PRE>
 * 
 * In this example, we perform an RQL query to return a list of
 * repository items from a repository.
 * <PRE>
 *   RepositoryServices repositoryServices = repositoryServicesComponent;
 *   String repositoryPath = 
 *     "atg.service.master.atgcsa.repositories.producttree";
 *   String desc = "sample";
 *   try {
 *     String[] items = repositoryServices.performRQLQuery(
 *                repositoryPath, desc, "ALL"); 
 *   }
 *   catch (atg.repository.RepositoryException exc) {
 *     logger.error(exc);
 *   }
 * </PRE>
 *
 * <H3>Extending this Facade</H3>
 * 
 * This Facade can be extended to add additional methods for invoking repository 
 * functionality. For example, if the repository has custom APIs that 
 * perform more complex behavior, a subclass can be created to delegate to 
 * these repository APIs.
 *
 * @see atg.repository.Repository
 * @see atg.repository.RepositoryItem
 * @see atg.repository.RepositoryException
 * @see atg.repository.rql.RqlStatement
 *
 */

public class RepositoryServices 
  extends GenericService
  implements RepositoryServiceConstants
{
  public static String CLASS_VERSION = 
      "$Id: //product/DAS/version/11.1/Java/atg/repository/RepositoryServices.java#2 $" 
    + "$Change: 878943 $";

  //-------------------------------------
  // constants
  //-------------------------------------
  public static final String ADD_ITEM_METHOD         = "addRepositoryItem(java.lang.String)";
  public static final String GET_ITEM_METHOD         = 
    "getRepositoryItem(java.lang.String,java.lang.String,java.lang.String)";
  public static final String REMOVE_ITEM_METHOD      = "removeRepositoryItem";
  public static final String UPDATE_ITEM_METHOD      = "updateRepositoryItem(java.lang.String)";
  public static final String SET_PROPERTY_METHOD     = "setPropertyValue";
  public static final String GET_PROPERTY_METHOD     = "getPropertyValue";
  public static final String ADD_TO_COLLECTION_PROPERTY_METHOD     = "addCollectionPropertyValue";
  public static final String REMOVE_FROM_COLLECTION_PROPERTY_METHOD= "removeCollectionPropertyValue";
  public static final String ADD_TO_MAP_PROPERTY_METHOD            = "addMapPropertyValue";
  public static final String REMOVE_FROM_MAP_PROPERTY_METHOD       = "removeMapPropertyValue";
  public static final String GET_MAP_PROPERTY_METHOD               = "getMapPropertyValue";

  /**
   * for doing things like addListPropertyValueAtIndex, etc
   */
  public static final int NO_POSITION     = -1;                 

  //-------------------------------------
  // member variables
  //-------------------------------------
  ItemDescriptorMappingManager mMappingManager;
  GetService      mXmlGetService;
  AddService      mXmlAddService;
  UpdateService   mXmlUpdateService;
  TransactionManager    mTransactionManager;
  boolean         mUseDefaultMappings;

  //-------------------------------------
  /**
   * Set the TransactionManager
   * @beans.property
   *  filled
   *  description The TransactionManager component.
   */
  public void setTransactionManager (TransactionManager pTransactionManager) {
    mTransactionManager = pTransactionManager;
  }

  public TransactionManager getTransactionManager ()
  {
    return mTransactionManager;
  }

  //-------------------------------------
  /**
   * Set the GetService
   * @beans.property
   *  filled
   *  description The get service for this class.
   */
  public void setXmlGetService(GetService pXmlGetService)
  {
    mXmlGetService = pXmlGetService;
  }

  /**
   * Return the currently set XmlGetService object
   */
  public GetService getXmlGetService()
  {
    return mXmlGetService;
  }

  //-------------------------------------
  /**
   * Set the AddService
   * @beans.property
   *  filled
   *  description The add service for this class.
   */
  public void setXmlAddService(AddService pXmlAddService)
  {
    mXmlAddService = pXmlAddService;
  }

  /**
   * Return the currently set AddService object
   * @see #setXmlAddService
   */
  public AddService getXmlAddService()
  {
    return mXmlAddService;
  }

  //-------------------------------------
  /**
   * Set the service which updates items from XML.
   * @beans.property
   *  filled
   *  description The service which updates items from XML
   */
  public void setXmlUpdateService(UpdateService pXmlUpdateService)
  {
    mXmlUpdateService = pXmlUpdateService;
  }

  /**
   * Return the currently set UpdateService object
   */
  public UpdateService getXmlUpdateService()
  {
    return mXmlUpdateService;
  }

  //-------------------------------------
  /**
   * Set the ItemDescriptorMappingManager
   * @beans.property
   *  filled
   *  description A ItemDescriptorMappingManager object contains mappings between 
   *   repository descriptor names and a mapping file.
   */
  public void setMappingManager(ItemDescriptorMappingManager pMappingManager)
  {
    mMappingManager = pMappingManager;
  }

  /**
   * Return the currently set ItemDescriptorMappingManager object
   * @see #setMappingManager
   */
  public ItemDescriptorMappingManager getMappingManager()
  {
    return mMappingManager;
  }

  //-------------------------------------
  /**
   * Set the UseDefaultMappings
   * @beans.property
   *  filled
   *  description if we use the mapping files specified in 
   *    the ItemDescriptorMappingManager component when no mapping
   *    file is passed in to convert to XML
   */
  public void setUseDefaultMappings(boolean pUseDefaultMappings)
  {
    mUseDefaultMappings = pUseDefaultMappings;
  }

  /**
   * Return if we use the mapping files specified in the 
   * ItemDescriptorMappingManager component when no mapping file is passed
   * in to convert to XML
   * @see #setMappingManager
   */
  public boolean isUseDefaultMappings()
  {
    return mUseDefaultMappings;
  }

  //-------------------------------------
  // repository.RepositoryItem get methods
  //-------------------------------------

  /**
   * <p>Returns the XML representation of a repository.RepositoryItem, or
   * null if no such item exists.
   * @param pRepositoryPath the Nucleus path to a repository
   * i.e. atg.service.master.atgcsa.repositories.producttree.
   * @param pItemDescriptorName the name of the repository.RepositoryItemDescriptor 
   * in the pRepositoryPath.
   * @param pRepositoryId the repository ID of the repository.RepositoryItem.
   */
  public String getRepositoryItem(String pRepositoryPath, 
                                  String pItemDescriptorName, 
                                  String pRepositoryId)
    throws RepositoryException
  {
    return getRepositoryItem (pRepositoryPath, pItemDescriptorName, 
                              pRepositoryId, null);
  }

  //-------------------------------------

  /**
   * <p>Returns the XML representation of a repository.RepositoryItem, or
   * null if no such item exists.
   * @param pRepositoryPath the Nucleus path to a repository
   * i.e. atg.service.master.atgcsa.repositories.producttree.
   * @param pItemDescriptorName the name of the repository.RepositoryItemDescriptor 
   * in the pRepositoryPath.
   * @param pRepositoryId the repository ID of the repository.RepositoryItem.
   * @param pMappingFile a mapping file that translates repository properties to XML.
   * Passing null uses the mapping file of the mapping manager if default
   * mappings are enabled.
   */

  public String getRepositoryItem(String pRepositoryPath, 
                                  String pItemDescriptorName, 
                                  String pRepositoryId,
                                  String pMappingFile)
    throws RepositoryException
  {
    Transaction t = ensureTransaction ();
	try {
	  RepositoryItem item = getItem(pRepositoryPath, pItemDescriptorName, pRepositoryId);
	  return getXMLItem(item, pRepositoryPath, pItemDescriptorName, pMappingFile);
    }
    catch (GetException exc) {
      throw new RepositoryException (exc);
    } finally {
		// Commit only if ensureTransaction began the transaction for this call. A transaction that
		// was already active is left for its owner to finish.
		if (t == null) commitTransaction ();
	}
  }

  //-------------------------------------
  // item add methods
  //-------------------------------------

  /**
   * Use this method to add a new repository.RepositoryItem to the repository 
   * from XML. Note: this method does not
   * return the actual repository.RepositoryItem that was added, but rather an XML 
   * representation of the new object.
   * Please see the addRepositoryItem(java.lang.String,java.lang.String) method 
   * for using a specific mapping file for the returned XML.
   * @param pItemAsXML
   *   an XML string representation of a repository.RepositoryItem. 
   * @throws RepositoryException (can contain other lower level exceptions)
   */
  public String addRepositoryItem(String pItemAsXML) 
    throws RepositoryException
  {
    return addRepositoryItem (pItemAsXML, null);
  }

  //-------------------------------------

  /**
   * <p>Use this method to add a new repository.RepositoryItem to the repository 
   * from XML. Note: this method does not
   * return the actual repository.RepositoryItem that was added, but rather a String (XML)
   * representation of the new object.
   * @param pItemAsXML
   *   an XML string representation of a repository.RepositoryItem. 
   * @param pMappingFile a mapping file that translates repository properties to XML.
   * Passing null uses the mapping file of the mapping manager if default
   * mappings are enabled.
   * @throws RepositoryException (can contain other lower level exceptions)
   */

  public String addRepositoryItem(String pItemAsXML, String pMappingFile) 
    throws RepositoryException
  {
    // Null and empty XML are both rejected before any transaction is begun.
    if (StringUtils.isEmpty (pItemAsXML)) 
      throw new RepositoryException (ADD_ITEM_NULL);

    Transaction t = ensureTransaction ();
	try {
      // The new item is always persisted here, unlike the adds made from translatePropertyValue,
      // which follow whether the owning item is transient.
      RepositoryItem addedItem = addXMLItem (pItemAsXML, true);

      // The repository is taken from the added item itself, because the XML alone identifies where
      // the item went and no path is passed in.
      return getXMLItem (addedItem, 
                         addedItem.getRepository (), 
                         addedItem.getItemDescriptor ().getItemDescriptorName (),
                         pMappingFile);
	}
    catch (GetException exc)  {
      throw new RepositoryException (exc);
   }
   finally 
   {
		if (t == null) commitTransaction ();
   }
  }

  //-------------------------------------
  // item update methods
  //-------------------------------------

  /**
   * <p>Updates the repository.RepositoryItem described by the XML. The
   * item in the XML is matched against the repository by its repository ID.
   * @param pItemAsXML   an XML string representation of a 
   * repository.RepositoryItem. 
   * @throws RepositoryException (can contain other lower level exceptions)
   */
  public void updateRepositoryItem(String pItemAsXML) 
    throws RepositoryException
  {
	Transaction t = ensureTransaction ();
    try {
      // Items are matched on the repository ID alone. Use the two-argument overload to match on
      // other properties.
      String[] matchedProperties = {XMLSchemaConstants.REPOSITORY_ID};
      // The nested overload sees the transaction begun above as active, so it does not commit.
      // This method then commits once in its finally block.
      updateRepositoryItem (pItemAsXML, matchedProperties);
    } finally {
		if (t == null) commitTransaction ();
	}
  }

  //-------------------------------------

  /**
   * <p>Updates the repository.RepositoryItem described by the XML. The
   * item in the XML is matched against the repository by the given properties.
   * @param pItemAsXML   an XML string representation of a 
   * repository.RepositoryItem. 
   * @param pMatchedProperties One or more properties to use to match
   *   an object in XML against an object in the repository.
   * @throws RepositoryException (can contain other lower level exceptions)
   */
  public void updateRepositoryItem(String pItemAsXML, String[] pMatchedProperties) 
    throws RepositoryException
  {
    // parameter checks
    if (StringUtils.isEmpty (pItemAsXML)) 
      throw new RepositoryException (UPDATE_ITEM_NULL);

	Transaction t = ensureTransaction ();
	try {
      // Update, match and item-count failures are all wrapped as a RepositoryException.
      getXmlUpdateService ().updateItem (pItemAsXML, 
                                         pMatchedProperties); // matching properties
    } catch (UpdateException exc) {
      throw new RepositoryException (exc);
    } catch (MatchException exc) {
	  throw new RepositoryException (exc);
    } catch (MaxNumberItemsException exc) {
	  throw new RepositoryException (exc);
	} finally {
		if (t == null) commitTransaction ();
    }
  }

  //-------------------------------------
  // item remove methods
  //-------------------------------------

  //-------------------------------------

  /**
   * <p>Removes a single class implementing repository.RepositoryItem in the
   * repository identified by pRepositoryPath.
   *
   * @param pRepositoryPath the Nucleus path to a repository
   * i.e. atg.service.master.atgcsa.repositories.producttree.
   * @param pItemDescriptorName the name of the repository.RepositoryItemDescriptor 
   * in the pRepositoryPath.
   * @param pRepositoryId the repository ID of the repository.RepositoryItem.
   * <p>
   * If you wish to remove multiple items at a time you must do the loop
   * yourself, preferably within an enclosing transaction.
   *
   * @throws RepositoryException (can contain other lower level exceptions)
   */
  public void removeRepositoryItem(String pRepositoryPath, 
                                   String pItemDescriptorName,
                                   String pRepositoryId) 
    throws RepositoryException
  {
    // parameter checks

    if (StringUtils.isEmpty (pItemDescriptorName)) 
      throw new RepositoryException (NULL_DESC_NAME);

    if (StringUtils.isEmpty (pRepositoryId)) 
      throw new RepositoryException (NULL_ID);

	Transaction t = ensureTransaction ();
	try {
      // The repository is asked to remove the item by ID and descriptor. Only the descriptor name
      // and ID are checked here; the path is checked during lookup.
      getNonNullMutableRepository (pRepositoryPath).removeItem (pRepositoryId, pItemDescriptorName);
    } finally {
		if (t == null) commitTransaction ();
    }
  }

  //-------------------------------------
  // RQL query methods
  //-------------------------------------

  //-------------------------------------

  /**
   * <p>Executes an RQL (Repository Query Language) query and returns the
   * number of items matching it.
   *
   * @param pRepositoryPath the Nucleus path to a repository
   * i.e. atg.service.master.atgcsa.repositories.producttree.
   * @param pItemDescriptorName the name of the repository.RepositoryItemDescriptor 
   * in the pRepositoryPath.
   * @param pRQLQuery a repository RQL (Repository Query Language) query.
   *   Example: ALL
   * @throws RepositoryException (can contain other lower level exceptions)
   * @see atg.repository.rql.RqlStatement
   * @return integer representing the number of items returned from a query.
   */
  public int performRQLCountQuery(String        pRepositoryPath, 
                                  String        pItemDescriptorName,
                                  String        pRQLQuery)
    throws RepositoryException
  {
    // parameter checks
    if (StringUtils.isEmpty (pRQLQuery)) 
      throw new IllegalArgumentException (NULL_RQL);

	Transaction t = ensureTransaction ();
	try {
      RepositoryItemDescriptor    itemDesc = 
      getNonNullItemDescriptor (pRepositoryPath, 
                                pItemDescriptorName);

      RepositoryView         view = itemDesc.getRepositoryView ();
      RqlStatement           rqlStatement = RqlStatement.parseRqlStatement (pRQLQuery);

      // The statement is run with no parameters, so the RQL text must not use parameter
      // placeholders.
      return rqlStatement.executeCountQuery (view, null);
    } finally {
		if (t == null) commitTransaction ();
    }
  }

  //-------------------------------------

  /**
   * <p>Executes an RQL (Repository Query Language) query and returns the
   * XML representations of the matching items, or null if there are none.
   *
   * @param pRepositoryPath the Nucleus path to a repository
   * i.e. atg.service.master.atgcsa.repositories.producttree.
   * @param pItemDescriptorName the name of the repository.RepositoryItemDescriptor 
   * in the pRepositoryPath.
   * @param pRQLQuery a repository RQL (Repository Query Language) query.
   *   Example: ALL
   * @throws RepositoryException (can contain other lower level exceptions)
   * @see atg.repository.rql.RqlStatement
   * @return array of strings representing the XML for a
   *   repository.RepositoryItem.
   */
  public String[] performRQLQuery(String        pRepositoryPath, 
                                  String        pItemDescriptorName,
                                  String        pRQLQuery)
    throws RepositoryException
  {
    return performRQLQuery (pRepositoryPath, 
                            pItemDescriptorName,
                            pRQLQuery, 
                            null);
  }

  //-------------------------------------

  /**
   * <p>Executes an RQL (Repository Query Language) query and returns the
   * XML representations of the matching items, or null if there are none.
   *
   * @param pRepositoryPath the Nucleus path to a repository
   * i.e. atg.service.master.atgcsa.repositories.producttree.
   * @param pItemDescriptorName the name of the repository.RepositoryItemDescriptor 
   * in the pRepositoryPath.
   * @param pRQLQuery a repository RQL (Repository Query Language) query.
   *   Example: ALL
   * @param pMappingFile a mapping file that translates repository properties to XML.
   * Passing null uses the mapping file of the mapping manager if default
   * mappings are enabled.
   * @throws RepositoryException (can contain other lower level exceptions)
   * @see atg.repository.rql.RqlStatement
   * @return array of strings representing the XML for a repository.RepositoryItem.
   */

  public String[] performRQLQuery (String pRepositoryPath, 
                                   String pItemDescriptorName,
                                   String pRQLQuery,
                                   String pMappingFile)
    throws RepositoryException
  {
    // parameter checks
    if (StringUtils.isEmpty (pRQLQuery)) 
      throw new IllegalArgumentException (NULL_RQL);

	Transaction t = ensureTransaction ();
	try
	{
      // execute the query & convert it to an XML
      RepositoryItemDescriptor    itemDesc = getNonNullItemDescriptor (pRepositoryPath, pItemDescriptorName);
      RepositoryView              view = itemDesc.getRepositoryView ();

      RqlStatement           rqlStatement = RqlStatement.parseRqlStatement (pRQLQuery);
      // This query is also run with no parameters.
      RepositoryItem[]       items = rqlStatement.executeQuery (view, null);
      
      return getXMLItems (items, pRepositoryPath, pItemDescriptorName,
                          pMappingFile);
    } catch (GetException exc) {
      throw new RepositoryException (exc);
    } finally {
		if (t == null) commitTransaction ();
	}
  }

  //-------------------------------------
  // repository.RepositoryItem modification methods
  //-------------------------------------

  //-------------------------------------
  /*
   * <p>Adds a value to a list, set, or array property, depending on the
   * type of the property. Nothing happens for other property types.
   * The value is translated to the property's type before it is added.
   *
   * @param pRepositoryPath the Nucleus path to a repository
   *   i.e. atg.service.master.atgcsa.repositories.producttree.
   * @param pItemDescriptorName the name of the repository.RepositoryItemDescriptor 
   *   in the pRepositoryPath (i.e. browsemap).
   * @param pRepositoryId the repository ID of the repository.RepositoryItem.
   * @param pPropertyName the name of the property to add to
   * @param pValueToAdd the value to add to the list, set, or array
   * <P>
   * @see atg.repository.Repository
   * @see atg.repository.RepositoryItem
   * @see atg.repository.RepositoryException
   * @throws RepositoryException (can contain other lower level exceptions)
   */
  public void addCollectionPropertyValue (String pRepositoryPath, 
                                          String pItemDescriptorName, 
                                          String pRepositoryId,
                                          String pPropertyName, 
                                          Object pValueToAdd)
    throws RepositoryException
  {
    RepositoryPropertyDescriptor propDesc = 
        getNonNullPropertyDescriptor (pRepositoryPath, 
                                      pItemDescriptorName, 
                                      pPropertyName);
    Class type = propDesc.getPropertyType ();
    // Lists are checked first, then sets, then arrays. A property of any other type is silently
    // ignored.
    if (List.class.isAssignableFrom (type)) {
      addListPropertyValue (pRepositoryPath, 
                            pItemDescriptorName, 
                            pRepositoryId,
                            pPropertyName, 
                            pValueToAdd);
    } else if (Set.class.isAssignableFrom (type)) {
      addSetPropertyValue (pRepositoryPath, 
                           pItemDescriptorName, 
                           pRepositoryId,
                           pPropertyName, 
                           pValueToAdd);
    } else if (type.isArray ()) {
      addArrayPropertyValue (pRepositoryPath, 
                             pItemDescriptorName, 
                             pRepositoryId,
                             pPropertyName, 
                             pValueToAdd);
    }
  }
  //-------------------------------------
  /**
   * <p>Removes a value from a list, set, or array property, depending on
   * the type of the property. Nothing happens for other property types.
   * @param pRepositoryPath the Nucleus path to a repository
   *   i.e. atg.service.master.atgcsa.repositories.producttree.
   * @param pItemDescriptorName the name of the repository.RepositoryItemDescriptor 
   *   in the pRepositoryPath (like browsemap).
   * @param pRepositoryId the repository ID of the repository.RepositoryItem.
   * @param pPropertyName the name of the property to remove from
   * @param pValueToRemove
   *   the value to remove from the list, set, or array
   * <P>
   * @see atg.repository.Repository
   * @see atg.repository.RepositoryItem
   * @see atg.repository.RepositoryException
   * @throws RepositoryException (can contain other lower level exceptions)
   */
  public void removeCollectionPropertyValue (String pRepositoryPath, 
                                             String pItemDescriptorName, 
                                             String pRepositoryId,
                                             String pPropertyName, 
                                             Object pValueToRemove)
    throws RepositoryException
  {
    RepositoryPropertyDescriptor propDesc = 
      getNonNullPropertyDescriptor (pRepositoryPath, pItemDescriptorName, pPropertyName);
    Class type = propDesc.getPropertyType ();
    if (List.class.isAssignableFrom (type)) {
      removeListPropertyValue (pRepositoryPath, pItemDescriptorName, 
                               pRepositoryId,
                               pPropertyName, 
                               pValueToRemove);
    } else if (Set.class.isAssignableFrom (type)) {
      removeSetPropertyValue (pRepositoryPath, pItemDescriptorName, 
                              pRepositoryId,
                              pPropertyName, 
                              pValueToRemove);
    } else if (Object[].class.isAssignableFrom (type)) {
      removeArrayPropertyValue (pRepositoryPath, pItemDescriptorName, 
                                pRepositoryId, 
                                pPropertyName, 
                                pValueToRemove);
    }
  }

  //-------------------------------------
  // list manipulation methods
  //-------------------------------------  

  //-------------------------------------
  /*
   * <p>Appends a value to a list property. The value is translated to
   * the property's type before it is added. A null value is ignored.
   *
   * @param pRepositoryPath the Nucleus path to a repository
   *   i.e. atg.service.master.atgcsa.repositories.producttree.
   * @param pItemDescriptorName the name of the repository.RepositoryItemDescriptor 
   *   in the pRepositoryPath (i.e. browsemap).
   * @param pRepositoryId the repository ID of the repository.RepositoryItem.
   * @param pPropertyName the name of the property to add to 
   * @param pValueToAdd the value to add to the list
   * <P>
   * @see atg.repository.Repository
   * @see atg.repository.RepositoryItem
   * @see atg.repository.RepositoryException
   * @throws RepositoryException (can contain other lower level exceptions)
   */
  public void addListPropertyValue (String pRepositoryPath, 
                                    String pItemDescriptorName, 
                                    String pRepositoryId,
                                    String pPropertyName, 
                                    Object pValueToAdd)
    throws RepositoryException {

    addListPropertyValueAtIndex (pRepositoryPath, 
                                 pItemDescriptorName, 
                                 pRepositoryId, 
                                 pPropertyName, 
                                 pValueToAdd, 
                                 NO_POSITION);
  }

  //-------------------------------------
  /*
   * <p>Adds a value at a specific index to a list property. The value is
   * translated to the property's type before it is added. A null value
   * is ignored.
   *
   * @param pRepositoryPath the Nucleus path to a repository
   *   i.e. atg.service.master.atgcsa.repositories.producttree.
   * @param pItemDescriptorName the name of the repository.RepositoryItemDescriptor 
   *   in the pRepositoryPath (i.e. browsemap).
   * @param pRepositoryId the repository ID of the repository.RepositoryItem.
   * @param pPropertyName the name of the property to add to 
   * @param pValueToAdd the value to add to the list
   * @param pIndex the zero based index where to add the item, or NO_POSITION
   * to append it. A list that is not set yet only accepts NO_POSITION.
   * One use for an index of 0 is it facilitates inserting one item in front
   * of the list.
   * <P>
   * @see atg.repository.Repository
   * @see atg.repository.RepositoryItem
   * @see atg.repository.RepositoryException
   * @throws RepositoryException (can contain other lower level exceptions)
   */
  public void addListPropertyValueAtIndex (String pRepositoryPath, 
                                           String pItemDescriptorName, 
                                           String pRepositoryId,
                                           String pPropertyName, 
                                           Object pValueToAdd, 
                                           int pIndex)
    throws RepositoryException {
    
    // there is nothing to do if there is no value
    if (pValueToAdd == null) return;

	Transaction t = ensureTransaction ();
    boolean done = false;
	try {
      // perform the cast &  make sure the list really is a list
      RepositoryPropertyDescriptor propDesc = getNonNullPropertyDescriptor (pRepositoryPath, 
          pItemDescriptorName, 
          pPropertyName);
      // The property's declared type is checked before the item is fetched, so a type mismatch
      // fails even when the item does not exist.
      if (! List.class.isAssignableFrom (propDesc.getPropertyType ())) {
        Object[] args = {"java.util.List", 
                         propDesc.getPropertyType ().getName ()};
	    String msg = RepositoryServiceUtils.getMessage 
	                   (INVALID_CLASS, args);
        throw new RepositoryException (msg);
      }
      MutableRepositoryItem item = getNonNullMutableRepositoryItem 
         (pRepositoryPath, pItemDescriptorName, pRepositoryId);
      Object valueToAdd = translatePropertyValue (pRepositoryPath, 
                                                  pItemDescriptorName, 
                                                  pPropertyName, 
                                                  pRepositoryId, 
                                                  pValueToAdd);
      // The property value is cast without copying, so the list the item returned is changed and
      // then written back.
      List currentList = (List) item.getPropertyValue (pPropertyName);
      if (currentList == null) {
        // only appending is allowed to a list that is not set yet
        if (pIndex != NO_POSITION) {
          Object [] args = {pPropertyName, 
                            new Integer (pIndex), new Integer (0)};
	      String msg = RepositoryServiceUtils.getMessage 
                       (INVALID_LIST_ADD_INDEX, args);
          throw new RepositoryException (msg);
        }

        // if the list is blank initialize it to size 1
        currentList = new ArrayList (1);
        currentList.add (valueToAdd);
      } else {
        if (pIndex == NO_POSITION) {
          currentList.add (valueToAdd);
        } else {
          // List insertion shifts the element at pIndex and everything after it one place to the
          // right. An index of 0 puts the value in front.
          currentList.add (pIndex, valueToAdd);
        }
      }
      // The list is always passed back through setPropertyValue, including when it was changed in
      // place.
      item.setPropertyValue (pPropertyName, currentList);
      done = true;
    }
    finally 
    {
      if (t == null) endTransaction (done);
	}
  }
  
  //-------------------------------------
  /*
   * <p>Removes a specific value from a list property. The value is
   * translated to the property's type before it is removed. A null value
   * is ignored; a list that is not set yet causes a RepositoryException.
   *
   * @param pRepositoryPath the Nucleus path to a repository
   *   i.e. atg.service.master.atgcsa.repositories.producttree.
   * @param pItemDescriptorName the name of the repository.RepositoryItemDescriptor 
   *   in the pRepositoryPath (i.e. browsemap).
   * @param pRepositoryId the repository ID of the repository.RepositoryItem.
   * @param pPropertyName the name of the property to remove from 
   * @param pValueToRemove the value to remove from the list
   * <P>
   * @see atg.repository.Repository
   * @see atg.repository.RepositoryItem
   * @see atg.repository.RepositoryException
   * @throws RepositoryException (can contain other lower level exceptions)
   */
  public void removeListPropertyValue (String pRepositoryPath, 
                                       String pItemDescriptorName, 
                                       String pRepositoryId,
                                       String pPropertyName, 
                                       Object pValueToRemove)
    throws RepositoryException 
  {
    // there is nothing to do if there is no value
    if (pValueToRemove == null) return;
	Transaction t = ensureTransaction ();
    boolean done = false;

    try
    {
      // perform the cast &  make sure the list really is a list
      RepositoryPropertyDescriptor propDesc = 
        getNonNullPropertyDescriptor (pRepositoryPath, 
                                      pItemDescriptorName, 
                                      pPropertyName);
      if (! List.class.isAssignableFrom (propDesc.getPropertyType ())) {
        Object[] args = {"java.util.List", 
                         propDesc.getPropertyType ().getName ()};
	    String msg = RepositoryServiceUtils.getMessage 
                     (INVALID_CLASS, args);
        throw new RepositoryException (msg);
      }

      MutableRepositoryItem item = getNonNullMutableRepositoryItem 
                      (pRepositoryPath, pItemDescriptorName, pRepositoryId);
      List currentList = (List) item.getPropertyValue (pPropertyName);
      if (currentList == null) {

        // can not remove an item from null
        Object[] args = {pPropertyName};
	    String msg = RepositoryServiceUtils.getMessage 
                     (INVALID_LIST_REMOVE, args);
        throw new RepositoryException (msg);
      }

      // remove the element
      Object valueToRemove = translatePropertyValue (pRepositoryPath, 
                                pItemDescriptorName, 
                                pPropertyName, 
                                pRepositoryId, 
                                pValueToRemove);
      // List.remove(Object) removes only the first element equal to the translated value.
      currentList.remove (valueToRemove);
      item.setPropertyValue (pPropertyName, currentList);
      done = true;
    }
    finally 
    {
      if (t == null) endTransaction (done);
	}
  }
  
  //-------------------------------------
  /*
   * <p>Removes an item by index from a list property. A list that is not
   * set yet causes a RepositoryException.
   *
   * @param pRepositoryPath the Nucleus path to a repository
   *   i.e. atg.service.master.atgcsa.repositories.producttree.
   * @param pItemDescriptorName the name of the repository.RepositoryItemDescriptor 
   *   in the pRepositoryPath (i.e. browsemap).
   * @param pRepositoryId the repository ID of the repository.RepositoryItem.
   * @param pPropertyName the name of the property to remove from 
   * @param pIndex the index of the item to remove 
   * <P>
   * @see atg.repository.Repository
   * @see atg.repository.RepositoryItem
   * @see atg.repository.RepositoryException
   * @throws RepositoryException (can contain other lower level exceptions)
   */
  public void removeListPropertyValueAtIndex (String pRepositoryPath, 
                                              String pItemDescriptorName, 
                                              String pRepositoryId,
                                              String pPropertyName, 
                                              int pIndex)
    throws RepositoryException {
	Transaction t = ensureTransaction ();

    try {
      // perform the cast &  make sure the list really is a list
      RepositoryPropertyDescriptor propDesc = 
        getNonNullPropertyDescriptor (pRepositoryPath, 
                                      pItemDescriptorName, 
                                      pPropertyName);
      if (! List.class.isAssignableFrom (propDesc.getPropertyType ())) {
        Object[] args = {"java.util.List", 
                         propDesc.getPropertyType ().getName ()};
	    String msg = 
          RepositoryServiceUtils.getMessage (INVALID_CLASS, args);
        throw new RepositoryException (msg);
      }

      MutableRepositoryItem item = getNonNullMutableRepositoryItem 
             (pRepositoryPath, pItemDescriptorName, pRepositoryId);
      List currentList = (List) item.getPropertyValue (pPropertyName);
      
      // can not remove an item from null
      if (currentList == null) {
        Object[] args = {pPropertyName, new Integer (pIndex), 
                         new Integer (0)};
	    String msg = RepositoryServiceUtils.getMessage 
                     (INVALID_LIST_REMOVE_INDEX, args);
        throw new RepositoryException (msg);
        }

      // remove the element
      currentList.remove (pIndex);
      item.setPropertyValue (pPropertyName, currentList);      
    }
    finally {
      if (t == null)
    	commitTransaction ();
    }
  }
  
  //-------------------------------------
  // set manipulation methods
  //-------------------------------------  

  //-------------------------------------
  /*
   * <p>Adds a value to a set property. The value is translated to the
   * property's type before it is added. A null value is ignored.
   *
   * @param pRepositoryPath the Nucleus path to a repository
   *   i.e. atg.service.master.atgcsa.repositories.producttree.
   * @param pItemDescriptorName the name of the repository.RepositoryItemDescriptor 
   *   in the pRepositoryPath (i.e. browsemap).
   * @param pRepositoryId the repository ID of the repository.RepositoryItem.
   * @param pPropertyName the name of the property to add to 
   * @param pValueToAdd the value to add to the set
   * <P>
   * @see atg.repository.Repository
   * @see atg.repository.RepositoryItem
   * @see atg.repository.RepositoryException
   * @throws RepositoryException (can contain other lower level exceptions)
   */
  public void addSetPropertyValue (String pRepositoryPath, 
                                   String pItemDescriptorName, 
                                   String pRepositoryId,
                                   String pPropertyName, 
                                   Object pValueToAdd)
    throws RepositoryException {

    // there is nothing to do if there is no value
    if (pValueToAdd == null) return;
	Transaction t = ensureTransaction ();
    boolean done = false;

    try {
      // perform the cast &  make sure the set really is a set
      RepositoryPropertyDescriptor propDesc = 
        getNonNullPropertyDescriptor (pRepositoryPath, 
                                      pItemDescriptorName, 
                                      pPropertyName);
      if (! Set.class.isAssignableFrom (propDesc.getPropertyType ())) {
        Object[] args = {"java.util.Set", 
                         propDesc.getPropertyType ().getName ()};
	    String msg = RepositoryServiceUtils .getMessage 
                     (INVALID_CLASS, args);
        throw new RepositoryException (msg);
      }
      MutableRepositoryItem item = getNonNullMutableRepositoryItem 
          (pRepositoryPath, pItemDescriptorName, pRepositoryId);

      Set currentSet = (Set) item.getPropertyValue (pPropertyName);
      
      Object valueToAdd = translatePropertyValue (pRepositoryPath, 
                                                  pItemDescriptorName, 
                                                  pPropertyName, 
                                                  pRepositoryId, 
                                                  pValueToAdd);
      if (currentSet == null) {
        // if the set is blank initialize it to size 1
        currentSet = new HashSet (1);
        // A set keeps one copy of each value, so adding a value that is already there leaves the
        // set unchanged, but it is still written back.
        currentSet.add (valueToAdd);
      } else {
        currentSet.add (valueToAdd);
      }
      item.setPropertyValue (pPropertyName, currentSet);
      done = true;
    }
    finally {
      if (t == null) endTransaction (done);
    }
  }
  
  //-------------------------------------
  /*
   * <p>Removes a specific value from a set property. The value is
   * translated to the property's type before it is removed. A null value
   * is ignored; a set that is not set yet causes a RepositoryException.
   *
   * @param pRepositoryPath the Nucleus path to a repository
   *   i.e. atg.service.master.atgcsa.repositories.producttree.
   * @param pItemDescriptorName the name of the repository.RepositoryItemDescriptor 
   *   in the pRepositoryPath (i.e. browsemap).
   * @param pRepositoryId the repository ID of the repository.RepositoryItem.
   * @param pPropertyName the name of the property to remove from 
   * @param pValueToRemove the value to remove from the set
   * <P>
   * @see atg.repository.Repository
   * @see atg.repository.RepositoryItem
   * @see atg.repository.RepositoryException
   * @throws RepositoryException (can contain other lower level exceptions)
   */
  public void removeSetPropertyValue (String pRepositoryPath, 
                                      String pItemDescriptorName, 
                                      String pRepositoryId,
                                      String pPropertyName, 
                                      Object pValueToRemove)
    throws RepositoryException {

    // there is nothing to do if there is no value
    if (pValueToRemove == null) return;
	Transaction t = ensureTransaction ();
    boolean done = false;
    try {
      // perform the cast &  make sure the set really is a set
      RepositoryPropertyDescriptor propDesc = 
        getNonNullPropertyDescriptor (pRepositoryPath, 
                                      pItemDescriptorName,
                                      pPropertyName);
      if (! Set.class.isAssignableFrom (propDesc.getPropertyType ())) {
        Object[] args = {"java.util.Set", 
                         propDesc.getPropertyType ().getName ()};
	    String msg = RepositoryServiceUtils.getMessage 
                     (INVALID_CLASS, args);
        throw new RepositoryException (msg);
      }

      MutableRepositoryItem item = getNonNullMutableRepositoryItem 
          (pRepositoryPath, pItemDescriptorName, pRepositoryId);
      Set currentSet = (Set) item.getPropertyValue (pPropertyName);
      
      // can not remove an item from null
      if (currentSet == null) {
        Object[] args = {pPropertyName};
	    String msg = RepositoryServiceUtils.getMessage 
                     (INVALID_SET_REMOVE, args);
        throw new RepositoryException (msg);
        }

      // remove the element
      Object valueToRemove = translatePropertyValue (pRepositoryPath, 
                                                     pItemDescriptorName, 
                                                     pPropertyName, 
                                                     pRepositoryId, 
                                                     pValueToRemove);
      // The value is translated before removal, so a Calendar or XML argument is compared in the
      // property's stored form.
      currentSet.remove (valueToRemove);
      item.setPropertyValue (pPropertyName, currentSet);
      done = true;
    }
    finally {
      if (t == null) endTransaction (done);
    }
  }  

  //-------------------------------------
  // map manipulation methods
  //-------------------------------------  

  //-------------------------------------
  /*
   * <p>Puts a value into a map property. The value is translated to the
   * property's type before it is added.
   *
   * @param pRepositoryPath the Nucleus path to a repository
   *   i.e. atg.service.master.atgcsa.repositories.producttree.
   * @param pItemDescriptorName the name of the repository.RepositoryItemDescriptor 
   *   in the pRepositoryPath (i.e. browsemap).
   * @param pRepositoryId the repository ID of the repository.RepositoryItem.
   * @param pPropertyName the name of the property to add to
   * @param pMapKey the key which will refer to the value
   * @param pPropertyValue 
   *   the value to add to the Map
   * <P>
   * @see atg.repository.Repository
   * @see atg.repository.RepositoryItem
   * @see atg.repository.RepositoryException
   * @throws RepositoryException (can contain other lower level exceptions)
   */
  public void addMapPropertyValue (String pRepositoryPath, 
                                   String pItemDescriptorName, 
                                   String pRepositoryId,
                                   String pPropertyName, 
                                   String pMapKey,
                                   Object pPropertyValue)
    throws RepositoryException {
    // A null key is rejected before any transaction is begun.
    if (pMapKey == null) throw new RepositoryException (NULL_MAP_KEY);

	Transaction t = ensureTransaction ();
    boolean done = false;

    try {
      // get the property descriptor 
      // perform the cast &  make sure the map really is a map
      RepositoryPropertyDescriptor propDesc = getNonNullPropertyDescriptor 
                (pRepositoryPath, pItemDescriptorName, pPropertyName);
      if (! Map.class.isAssignableFrom (propDesc.getPropertyType ())) {
        Object[] args = {"java.util.Map", 
                         propDesc.getPropertyType ().getName ()};
	    String msg = RepositoryServiceUtils.getMessage 
                     (INVALID_CLASS, args);
        throw new RepositoryException (msg);
      }
      MutableRepositoryItem item = getNonNullMutableRepositoryItem 
             (pRepositoryPath, pItemDescriptorName, pRepositoryId);

      Map currentMap = (Map) item.getPropertyValue (pPropertyName);
      
      Object valueToAdd = translatePropertyValue (pRepositoryPath, 
          pItemDescriptorName, 
          pPropertyName, 
          pRepositoryId, 
          pPropertyValue);
      if (currentMap == null) {
        // if the map is blank initialize it to size 1
        currentMap = new HashMap (1);
      }
      // Putting an existing key replaces its value.
      currentMap.put (pMapKey, valueToAdd);
      item.setPropertyValue (pPropertyName, currentMap);
      done = true;
    }
    finally {
      if (t == null) endTransaction (done);
	}
  }
  //-------------------------------------
  /*
   * <p>Removes a specific key from a map property. 
   *
   * @param pRepositoryPath the Nucleus path to a repository
   *   i.e. atg.service.master.atgcsa.repositories.producttree.
   * @param pItemDescriptorName the name of the repository.RepositoryItemDescriptor 
   *   in the pRepositoryPath (i.e. browsemap).
   * @param pRepositoryId the repository ID of the repository.RepositoryItem.
   * @param pPropertyName the name of the property to remove from 
   * @param pMapKey the key to remove from the map
   * @return the removed value, or null if the map is not set
   * <P>
   * @see atg.repository.Repository
   * @see atg.repository.RepositoryItem
   * @see atg.repository.RepositoryException
   * @throws RepositoryException (can contain other lower level exceptions)
   */
  public Object removeMapPropertyValue (String pRepositoryPath, 
                                        String pItemDescriptorName, 
                                        String pRepositoryId,
                                        String pPropertyName, 
                                        String pMapKey)
    throws RepositoryException 
    {
    if (pMapKey == null) throw new RepositoryException (NULL_MAP_KEY);
	Transaction t = ensureTransaction ();

    try
    {
      // perform the cast &  make sure the map really is a map
      RepositoryPropertyDescriptor propDesc = getNonNullPropertyDescriptor 
        (pRepositoryPath, pItemDescriptorName, pPropertyName);
      if (! Map.class.isAssignableFrom (propDesc.getPropertyType ())) {
        Object[] args = {"java.util.Map", 
                         propDesc.getPropertyType ().getName ()};
	    String msg = RepositoryServiceUtils.getMessage 
                         (INVALID_CLASS, args);
        throw new RepositoryException (msg);
      }

      MutableRepositoryItem item = getNonNullMutableRepositoryItem 
         (pRepositoryPath, pItemDescriptorName, pRepositoryId);
      Map currentMap = (Map) item.getPropertyValue (pPropertyName);
      
      // can not remove an item from null
      if (currentMap == null) return null;

      // remove the element
      Object oldEntry = currentMap.remove (pMapKey);
      item.setPropertyValue (pPropertyName, currentMap);
      return oldEntry;
    }
    finally {
      if (t == null)
    	commitTransaction ();
    }
  }  
  
  //-------------------------------------
  // array manipulation methods
  //-------------------------------------  

  //-------------------------------------
  /*
   * <p>Appends a value to an array property. The value is translated to
   * the property's type before it is added.
   * There is no add operation for primitive arrays (int, float, char, boolean,
   * etc) -- only object arrays
   *
   * @param pRepositoryPath the Nucleus path to a repository
   *   i.e. atg.service.master.atgcsa.repositories.producttree.
   * @param pItemDescriptorName the name of the repository.RepositoryItemDescriptor 
   *   in the pRepositoryPath (i.e. browsemap).
   * @param pRepositoryId the repository ID of the repository.RepositoryItem.
   * @param pPropertyName the name of the property to add to 
   * @param pValueToAdd the value to add to the array
   * <P>
   * @see atg.repository.Repository
   * @see atg.repository.RepositoryItem
   * @see atg.repository.RepositoryException
   * @throws RepositoryException (can contain other lower level exceptions)
   */
  public void addArrayPropertyValue (String pRepositoryPath, 
                                   String pItemDescriptorName, 
                                   String pRepositoryId,
                                   String pPropertyName, 
                                   Object pValueToAdd)
    throws RepositoryException 
  {
    addArrayPropertyValueAtIndex (pRepositoryPath, 
                                  pItemDescriptorName, 
                                  pRepositoryId, 
                                  pPropertyName, 
                                  pValueToAdd,
                                  NO_POSITION);
  }    
  
  //-------------------------------------
  /*
   * <p>Sets a value at a specific position of an array property, or
   * appends it. The value is translated to the property's type first.
   * There is no add operation for primitive arrays (int, float, char, boolean,
   * etc) -- only object arrays
   *
   * @param pRepositoryPath the Nucleus path to a repository
   *   i.e. atg.service.master.atgcsa.repositories.producttree.
   * @param pItemDescriptorName the name of the repository.RepositoryItemDescriptor 
   *   in the pRepositoryPath (i.e. browsemap).
   * @param pRepositoryId the repository ID of the repository.RepositoryItem.
   * @param pPropertyName the name of the property to add to 
   * @param pValueToAdd the value to put into the array
   * @param pIndex the index whose value is replaced, or NO_POSITION to append
   * <P>
   * @see atg.repository.Repository
   * @see atg.repository.RepositoryItem
   * @see atg.repository.RepositoryException
   * @throws RepositoryException (can contain other lower level exceptions)
   */
  public void addArrayPropertyValueAtIndex (String pRepositoryPath, 
                                   String pItemDescriptorName, 
                                   String pRepositoryId,
                                   String pPropertyName, 
                                   Object pValueToAdd,
                                   int pIndex)
    throws RepositoryException 
    {
	Transaction t = ensureTransaction ();
    boolean done = false;

    try {
      // perform the cast &  make sure it really is an array
      RepositoryPropertyDescriptor propDesc = getNonNullPropertyDescriptor 
        (pRepositoryPath, pItemDescriptorName, pPropertyName);
      // Any array type passes this check, but the code below casts to Object[], so only object
      // arrays can be handled.
      if (! propDesc.getPropertyType ().isArray ()) {
        Object[] args = {"java.lang.Object[]", 
                         propDesc.getPropertyType ().getName ()};
	    String msg = RepositoryServiceUtils.getMessage 
                     (INVALID_CLASS, args);
        throw new RepositoryException (msg);
      }
      MutableRepositoryItem item = getNonNullMutableRepositoryItem 
            (pRepositoryPath, pItemDescriptorName, pRepositoryId);
      Object currentArray = item.getPropertyValue (pPropertyName);
      Object valueToAdd = translatePropertyValue 
                  (pRepositoryPath, pItemDescriptorName, pPropertyName, 
                  pRepositoryId, pValueToAdd);

      Class componentType = propDesc.getComponentPropertyType ();
      // An array that is not set yet accepts only an append, just like the list case.
      if (currentArray == null) {
        // only appending is allowed to an array that is not set yet
        if (pIndex != NO_POSITION) {
            Object [] args = {pPropertyName, 
              new Integer (pIndex), new Integer (0)};
	        String msg = RepositoryServiceUtils.getMessage 
                       (INVALID_ARRAY_ADD_INDEX, args);
            throw new RepositoryException (msg);
          }

        // if the array is blank initialize it to size 1
        currentArray = Array.newInstance (componentType, 1);
        ((Object[])currentArray)[0] = valueToAdd;
      } else {
        Object[] curr = (Object[])currentArray;
        if (pIndex == NO_POSITION) {
          // Appending allocates a new array one longer, using the property's component type. For
          // example, a length-2 array becomes length 3 with the new value at index 2.
          Object temp = Array.newInstance (componentType, curr.length+1);
          System.arraycopy (curr, 0, (Object[])temp, 0, curr.length);
          ((Object[])temp)[curr.length] = valueToAdd;
          currentArray = temp;
        } else {
          // With an index, the value replaces the element at that position; nothing shifts and the
          // length stays the same.
          if (pIndex > (curr.length-1)) {
             Object[] args = {new Integer (pIndex)};
             String msg = RepositoryServiceUtils.getMessage
                               (INVALID_ARRAY_INDEX, args);
             throw new RepositoryException (msg);
          }
          // The existing array object is changed in place and then written back through the item.
          curr[pIndex] = valueToAdd;
          currentArray = curr;
        }
      }
      item.setPropertyValue (pPropertyName, currentArray);
      done = true;
    }
    finally {
      if (t == null) endTransaction (done);
    }
  }    
  
  //-------------------------------------
  /*
   * <p>Removes all occurrences of a value from an array property. The value
   * is translated to the property's type before it is removed. An array
   * that is not set yet causes a RepositoryException.
   * There is no remove operation for primitive arrays (int, float, char, boolean,
   * etc) -- only object arrays
   *
   * @param pRepositoryPath the Nucleus path to a repository
   *   i.e. atg.service.master.atgcsa.repositories.producttree.
   * @param pItemDescriptorName the name of the repository.RepositoryItemDescriptor 
   *   in the pRepositoryPath (i.e. browsemap).
   * @param pRepositoryId the repository ID of the repository.RepositoryItem.
   * @param pPropertyName the name of the property to remove from 
   * @param pValueToRemove 
   *   the value to remove (based on object.equals)
   * <P>
   * @see atg.repository.Repository
   * @see atg.repository.RepositoryItem
   * @see atg.repository.RepositoryException
   * @throws RepositoryException (can contain other lower level exceptions)
   */
  public void removeArrayPropertyValue (String pRepositoryPath, 
                                        String pItemDescriptorName, 
                                        String pRepositoryId,
                                        String pPropertyName, 
                                        Object pValueToRemove)
    throws RepositoryException 
    {
	Transaction t = ensureTransaction ();
    boolean done = false;

    try {
      // perform the cast &  make sure it really is an array
      RepositoryPropertyDescriptor propDesc = getNonNullPropertyDescriptor 
        (pRepositoryPath, pItemDescriptorName, pPropertyName);
      if (! propDesc.getPropertyType ().isArray ()) {
        Object[] args = {"java.lang.Object[]", 
                         propDesc.getPropertyType ().getName ()};
	    String msg = RepositoryServiceUtils.getMessage 
          (INVALID_CLASS, args);
        throw new RepositoryException (msg);
      }
      MutableRepositoryItem item = getNonNullMutableRepositoryItem 
        (pRepositoryPath, pItemDescriptorName, pRepositoryId);
      Object currentArray = item.getPropertyValue (pPropertyName);

      // can not remove an item from null
      if (currentArray == null) {
        Object[] args = {pPropertyName};
	    String msg = RepositoryServiceUtils.getMessage 
                     (INVALID_ARRAY_REMOVE, args);
        throw new RepositoryException (msg);
      }
      
      Object valueToRemove = translatePropertyValue (pRepositoryPath, 
                                                     pItemDescriptorName, 
                                                     pPropertyName, 
                                                     pRepositoryId, 
                                                     pValueToRemove);

      Object[] curr = (Object[])currentArray;
      List currList = Arrays.asList (curr);
      // If the value is not present, the method returns without writing anything back to the item.
      if (! currList.contains (valueToRemove)) { done = true; return; }
      
      // since list may be fixed-length, copy into another list
      List temp = new ArrayList (currList.size () - 1);
      Iterator iter = currList.iterator ();
      while (iter.hasNext ()) {
        Object obj = iter.next ();
        // Every element equal to the value is dropped, not just the first. Null elements are kept,
        // and equals is called on the array element rather than on the value.
        if (obj == null || ! obj.equals (valueToRemove)) {
          temp.add (obj);
        }
      }

      // re-instantiate array
      Class componentType = propDesc.getComponentPropertyType ();
      // Passing a zero-length array of the component type makes toArray return that runtime type.
      // For example, a String[3] holding one match becomes a String[2], not an Object[2].
      currentArray = temp.toArray 
        ((Object[])Array.newInstance (componentType, 0));

      item.setPropertyValue (pPropertyName, currentArray);
      done = true;
    }      
    finally {
      if (t == null) endTransaction (done);
	}
  }  
  
  //-------------------------------------
  /*
   * <p>Removes a value at a specific position from an array property.
   * An array that is not set yet or an index out of bounds causes a
   * RepositoryException.
   * There is no remove operation for primitive arrays (int, float, char, boolean,
   * etc) -- only object arrays
   *
   * @param pRepositoryPath the Nucleus path to a repository
   *   i.e. atg.service.master.atgcsa.repositories.producttree.
   * @param pItemDescriptorName the name of the repository.RepositoryItemDescriptor 
   *   in the pRepositoryPath (i.e. browsemap).
   * @param pRepositoryId the repository ID of the repository.RepositoryItem.
   * @param pPropertyName the name of the property to remove from 
   * @param pIndex
   *   the index of the value to remove
   * <P>
   * @see atg.repository.Repository
   * @see atg.repository.RepositoryItem
   * @see atg.repository.RepositoryException
   * @throws RepositoryException (can contain other lower level exceptions)
   */
  public void removeArrayPropertyValueAtIndex (String pRepositoryPath, 
                                               String pItemDescriptorName, 
                                               String pRepositoryId,
                                               String pPropertyName, 
                                               int pIndex)
    throws RepositoryException 
  {
	Transaction t = ensureTransaction ();

    try {
      // perform the cast &  make sure it really is an array
      RepositoryPropertyDescriptor propDesc = getNonNullPropertyDescriptor 
        (pRepositoryPath, pItemDescriptorName, pPropertyName);
      if (! propDesc.getPropertyType ().isArray ()) {
        Object[] args = {"java.lang.Object[]", 
                         propDesc.getPropertyType ().getName ()};
	    String msg = RepositoryServiceUtils.getMessage 
                     (INVALID_CLASS, args);
        throw new RepositoryException (msg);
      }
      MutableRepositoryItem item = getNonNullMutableRepositoryItem 
        (pRepositoryPath, pItemDescriptorName, pRepositoryId);
      Object currentArray = item.getPropertyValue (pPropertyName);
      if (currentArray == null) {
        Object[] args = {pPropertyName, 
                         new Integer (pIndex), new Integer (0)};
	    String msg = RepositoryServiceUtils.getMessage 
                     (INVALID_ARRAY_REMOVE_INDEX, args);
        throw new RepositoryException (msg);
      }

      // perform preliminary bounds check to avoid array copy
      Object[] curr = (Object[])currentArray;
      // Valid indexes are 0 through length minus one. The message carries the current length so
      // the caller can see the range.
      if (pIndex < 0 || pIndex > (curr.length-1)) {
        Object[] args = {pPropertyName, 
                         new Integer (pIndex), new Integer (curr.length)};
	    String msg = RepositoryServiceUtils.getMessage 
                     (INVALID_ARRAY_REMOVE_INDEX, args);
        throw new RepositoryException (msg);
      }

      // The bounds check above guarantees length is at least 1, so this capacity is never
      // negative.
      List temp = new ArrayList (curr.length - 1);
      for (int i = 0; i < curr.length; i++) {
        Object obj = curr[i];
        if (i != pIndex) temp.add (obj);
      }

      // re-instantiate array
      Class componentType = propDesc.getComponentPropertyType ();
      // As in the value-based removal, the result keeps the property's component type. For
      // example, removing index 1 from a length-3 array gives a length-2 array holding the old
      // elements 0 and 2.
      currentArray = temp.toArray 
        ((Object[])Array.newInstance (componentType, 0));

      item.setPropertyValue (pPropertyName, currentArray);
    }      
    finally {
      if (t == null)
    	commitTransaction ();
	}
  }  
  
  //-------------------------------------
  // intermediate methods
  //-------------------------------------  

  //-------------------------------------
  /**
   * Throws a RepositoryException if a repository.RepositoryItem is null after lookup.
   */
  RepositoryItem getNonNullRepositoryItem(String pRepositoryPath, String pItemDescriptorName,
                                          String pRepositoryId)
         throws RepositoryException {
    RepositoryItem item = getItem (pRepositoryPath, 
                                   pItemDescriptorName, 
                                   pRepositoryId);
    if (item == null) {
      Object[] args = {pRepositoryPath, pItemDescriptorName, 
                       pRepositoryId};
      String msg = RepositoryServiceUtils.getMessage 
                       (NULL_ITEM, args);
      throw new RepositoryException (msg);
    }
    return item;
  }

  //-------------------------------------
  /**
   * Throws a RepositoryException if a repository.MutableRepositoryItem is null after lookup.
   * Also this method throws a RepositoryException if the RepositoryItem is not an
   * instanceof MutableRepositoryItem
   */
  MutableRepositoryItem getNonNullMutableRepositoryItem(String pRepositoryPath, 
                                                        String pItemDescriptorName,
                                                        String pRepositoryId)
         throws RepositoryException {
    MutableRepositoryItem item = getMutableRepositoryItem (pRepositoryPath, 
        pItemDescriptorName, pRepositoryId);
    // Null means no item has that ID. A non-mutable item has already caused an exception in
    // getMutableRepositoryItem.
    if (item == null) {
      Object[] args = {pRepositoryPath, pItemDescriptorName, 
        pRepositoryId};
      String msg = RepositoryServiceUtils.getMessage 
                   (NULL_ITEM, args);
      throw new RepositoryException (msg);
    }
    return item;
  }

  //-------------------------------------
  /**
   * Throws a RepositoryException if a repository.RepositoryItemDescriptor is null after lookup.
   */
  RepositoryItemDescriptor getNonNullItemDescriptor (String pRepositoryPath, 
                                                     String pItemDescriptorName)
    throws RepositoryException {

    RepositoryItemDescriptor desc = getNonNullRepository (pRepositoryPath).getItemDescriptor 
        (pItemDescriptorName);

    if (desc == null) {
      Object[] args = {pRepositoryPath, pItemDescriptorName};
      String msg = RepositoryServiceUtils.getMessage 
                       (NULL_DESC, args);
      throw new RepositoryException (msg);
    }
    return desc;
  }

  //-------------------------------------
  /**
   * Throws a RepositoryException if a repository.RepositoryPropertyDescriptor is null after lookup.
   */
  RepositoryPropertyDescriptor getNonNullPropertyDescriptor (String pRepositoryPath, 
                                                             String pItemDescriptorName,
                                                             String pPropertyName)
    throws RepositoryException {

    RepositoryPropertyDescriptor desc = (RepositoryPropertyDescriptor)
       getNonNullItemDescriptor (pRepositoryPath, 
                                 pItemDescriptorName).getPropertyDescriptor (pPropertyName);

    if (desc == null) {
      Object[] args = {pPropertyName, pItemDescriptorName, pRepositoryPath};
      String msg = RepositoryServiceUtils.getMessage 
                       (NULL_PROP_DESC, args);
      throw new RepositoryException (msg);
    }
    return desc;
  }

  //-------------------------------------
  /**
   * Throws a RepositoryException if a repository is null after lookup or
   * is not a repository.
   */
  Repository getNonNullRepository (String pRepositoryPath)
    throws RepositoryException {

    // param check
    if (StringUtils.isEmpty (pRepositoryPath)) 
      throw new RepositoryException (NULL_REP_PATH);

    // use the Nucleus facade to perform this lookup
    Object rep = resolveName (pRepositoryPath);
    // The path is resolved through Nucleus. Null means no component is registered under that path.
    if (rep == null) {
      Object[] args = {pRepositoryPath};
      String msg = RepositoryServiceUtils.getMessage 
                       (NULL_REP, args);
      throw new RepositoryException (msg);
    }
    // A component exists at the path but is not a repository. The message names the actual class.
    if (! (rep instanceof Repository)) {
      Object[] args = {"atg.repository.Repository", 
                       rep.getClass ().getName ()};
      String msg = RepositoryServiceUtils.getMessage 
                       (INVALID_CLASS, args);
      throw new RepositoryException (msg);
    }

    return (Repository)rep;
  }

  //-------------------------------------
  /**
   * Throws a RepositoryException if a repository is not an instanceof
   * atg.repository.MutableRepository
   */
  MutableRepository getNonNullMutableRepository (String pRepositoryPath)
    throws RepositoryException {

    Repository rep = getNonNullRepository (pRepositoryPath);
    // Removal requires a repository that can be changed. A read-only repository is rejected here.
    if (! (rep instanceof MutableRepository)) {
      Object[] args = {"atg.repository.MutableRepository", 
                       rep.getClass ().getName ()};
      String msg = RepositoryServiceUtils.getMessage 
                       (INVALID_CLASS, args);
      throw new RepositoryException (msg);
    }

    return (MutableRepository)rep;
  }

  //-------------------------------------
  /**
   * Returns a repository.RepositoryItem with pRepositoryId for a descriptor within a 
   * repository.Repository named pRepositoryPath. Null may be returned.
   */
  RepositoryItem getItem (String pRepositoryPath, String pItemDescriptorName,
                          String pRepositoryId) 
                   throws RepositoryException {

    return getNonNullRepository (pRepositoryPath).getItem (pRepositoryId, 
                                                           pItemDescriptorName);
  }

  //-------------------------------------
  /**
   * Returns a repository.MutableRepositoryItem if the RepositoryItem is an instance
   * of atg.repository.MutableRepositoryItem, or null if there is no such item.
   * If it is not, a RepositoryException is thrown.
   */
  MutableRepositoryItem getMutableRepositoryItem (String pRepositoryPath, 
                                                  String pItemDescriptorName,
                                                  String pRepositoryId) 
                   throws RepositoryException {

    RepositoryItem item = getNonNullRepository (pRepositoryPath).getItem 
                                  (pRepositoryId, pItemDescriptorName);
    // A missing item returns null here. Only getNonNullMutableRepositoryItem turns it into an
    // exception.
    if (item == null) return null;
    if (! (item instanceof MutableRepositoryItem)) {
      Object[] args = {"atg.repository.MutableRepositoryItem", 
                       item.getClass ().getName ()};
      String msg = RepositoryServiceUtils.getMessage 
                       (INVALID_CLASS, args);
      throw new RepositoryException (msg);
    }
    return (MutableRepositoryItem)item;
  }
  //-------------------------------------
  /**
   * Returns the mapping file for the item descriptor, or null if there is
   * no mapping manager.
   */
  String getMappingFile (String pRepositoryPath, String pItemDescriptorName)
   {
    // With no mapping manager, a null mapping file is handed to the get service.
    if (mMappingManager == null) return null;
    return mMappingManager.getMappingFileName (pRepositoryPath,
                                               pItemDescriptorName);
  }

  //-------------------------------------
  /**
   * Returns the mapping file for the item descriptor, or null if there is
   * no mapping manager.
   */
  String getMappingFile (Repository pRepository, String pItemDescriptorName)
   {
    if (mMappingManager == null) return null;
    return mMappingManager.getMappingFileName (pRepository,
                                               pItemDescriptorName);
  }
  //-------------------------------------
  // retrieval methods
  //-------------------------------------  
 
  /**
   * Retrieve the XML representation of an repository.RepositoryItem. The
   * default mapping file is used if default mappings are enabled.
   */
  String getXMLItem (RepositoryItem pItem, String pRepositoryPath, 
                     String pItemDescriptorName)
    throws GetException
  {
    return getXMLItem (pItem, pRepositoryPath, pItemDescriptorName, null);
  }


  /**
   * Retrieve the XML representation of an repository.RepositoryItem, or null
   * if the item is null. If no mapping file is specified, the default mapping
   * file is used if default mappings are enabled.
   */
  String getXMLItem (RepositoryItem pItem, String pRepositoryPath, 
                     String pItemDescriptorName, String pMappingFile)
    throws GetException
  {
    // A missing item yields null XML, which is how getRepositoryItem reports an item that does not
    // exist.
    if (pItem == null) return null;
    String mappingFile = pMappingFile;
    // A mapping file passed in explicitly always wins. The mapping manager is consulted only when
    // none is given and default mappings are on.
    if (mappingFile == null && mUseDefaultMappings) {
      mappingFile = getMappingFile (pRepositoryPath, pItemDescriptorName);
    }
    return mXmlGetService.getItemAsXML (pItem, mappingFile);
  }

  //-------------------------------------
  /**
   * Retrieve the XML representation of an repository.RepositoryItem. The
   * default mapping file is used if default mappings are enabled.
   */
  String getXMLItem (RepositoryItem pItem, Repository pRepository, 
                     String pItemDescriptorName)
    throws GetException
  {
    return getXMLItem (pItem, pRepository, pItemDescriptorName, null);

  }

  //-------------------------------------
  /**
   * Retrieve the XML representation of an repository.RepositoryItem, or null
   * if the item is null. If no mapping file is specified, the default mapping
   * file is used if default mappings are enabled.
   */
  String getXMLItem (RepositoryItem pItem, Repository pRepository, 
                     String pItemDescriptorName, String pMappingFile)
    throws GetException
  {
    if (pItem == null) return null;
    String mappingFile = pMappingFile;
    if (mappingFile == null && mUseDefaultMappings) {
      mappingFile = getMappingFile (pRepository, pItemDescriptorName);
    }
    return mXmlGetService.getItemAsXML (pItem, mappingFile);
  }

  //-------------------------------------
  /**
   * Retrieve the XML representations of some repository.RepositoryItems. The
   * default mapping file is used if default mappings are enabled.
   */
  String[] getXMLItems (RepositoryItem[] pItems, 
                        String pRepositoryPath, 
                        String pItemDescriptorName)
    throws GetException
  {
    return getXMLItems (pItems, pRepositoryPath, pItemDescriptorName,
                        null);
  }

  //-------------------------------------
  /**
   * Retrieve the XML representations of some repository.RepositoryItems, or
   * null if there are none. If no mapping file is specified, the default
   * mapping file is used if default mappings are enabled.
   */

  String[] getXMLItems (RepositoryItem[] pItems, 
                        String pRepositoryPath, 
                        String pItemDescriptorName,
                        String pMappingFile)
    throws GetException
  {
    // An empty result gives null, not an empty array. Callers of performRQLQuery must check for
    // null.
    if (pItems == null || pItems.length == 0) return null;

    // convert the results to xml
    String[] xmlItems = new String [pItems.length];
    String mappingFile = pMappingFile;
    // The mapping file is resolved once and used for every item in the result.
    if (mappingFile == null && mUseDefaultMappings) {
      mappingFile = getMappingFile (pRepositoryPath, pItemDescriptorName);
    }
    for (int i = 0; i < pItems.length; i++) {
      xmlItems [i] = mXmlGetService.getItemAsXML (pItems [i], 
                                                  mappingFile);
    }
    return xmlItems;    
  }


  //-------------------------------------
  // utility java bean methods
  //-------------------------------------

  /**
   * <p>
   * returns the available property names of an item descriptor.
   * For example, this method can be used
   * to populate the property panel on a jsp page 
   * <P> 
   * @see atg.repository.Repository
   * @see atg.repository.RepositoryItem
   * @see atg.repository.RepositoryException
   * @param        pRepositoryPath the Nucleus path to a repository
   *                       i.e. atg.service.master.atgcsa.repositories.producttree.
   * @param        pItemDescriptorName the name of the repository.RepositoryItemDescriptor 
   *                       in the pRepositoryPath (like browsemap).
   * @throws RepositoryException if the item descriptor is not found
   *   (can contain other lower level exceptions)
   */
  
  public String[] getPropertyNamesForItem(String pRepositoryPath,
                                          String pItemDescriptorName) throws     
                                          RepositoryException, RemoteException {
    Repository rep = getNonNullRepository (pRepositoryPath);
    RepositoryItemDescriptor desc = rep.getItemDescriptor 
      (pItemDescriptorName);
    // A missing descriptor is reported with the descriptor-name message, not the lookup message
    // used elsewhere.
    if(desc != null)
    {
      return desc.getPropertyNames();
    }
    throw new RepositoryException (NULL_DESC_NAME);
  }
  
  //-------------------------------------
  // default conversion methods
  //------------------------------------- 

  /**
   * Looks up the repository item described by the XML by its repository ID.
   * Returns null if the XML is empty or no item matches.
   */
  RepositoryItem getRepositoryItemFromXML (String pItemAsXML)
  throws RepositoryException
  {
    // Empty XML is treated as not found rather than as an error.
    if (StringUtils.isEmpty (pItemAsXML)) return null;

    // see if the repository.RepositoryItem exists
    RepositoryItem[] foundItems = null;
    try {
      String[] props = {XMLSchemaConstants.REPOSITORY_ID};
      foundItems = mXmlGetService.getRepositoryXMLTools 
                   ().getRepositoryItemsFromXML (pItemAsXML, props);
    } catch (MatchException exc) {
      throw new RepositoryException (exc);
    }

    // Only the first matching item is used when the XML matches more than one.
    if (foundItems == null || foundItems.length == 0) return null;

    return foundItems [0];
  }

  //-------------------------------------
  /**
   * <p>
   * Sets a property of a repository item to the specified value.
   * This method is the same as MutableRepositoryItem.setPropertyValue(String,Object)
   * except that the value is first translated to the property's type; 
   * repository items may be passed in as XML.
   *  
   * @param pRepositoryPath the Nucleus path to a repository
   * i.e. atg.service.master.atgcsa.repositories.producttree.
   * @param pItemDescriptorName the name of the repository.RepositoryItemDescriptor 
   * in the pRepositoryPath.
   * @param pRepositoryId the repository ID of the repository.RepositoryItem.
   * @param pPropertyName the name of the property to set 
   * @param pPropertyValue 
   *   the value to set a property to.  For repository.RepositoryItems or
   *   arrays of repository.RepositoryItems the value may 
   *   be formatted as XML.
   * <P>
   * @see atg.repository.Repository
   * @see atg.repository.RepositoryItem
   * @see atg.repository.RepositoryException
   * @throws RepositoryException (can contain other lower level exceptions)
   */
  public void setPropertyValue (String pRepositoryPath, 
    String pItemDescriptorName, 
    String pRepositoryId,
    String pPropertyName,
    Object pPropertyValue)
    throws RepositoryException 
  {

	Transaction t = ensureTransaction ();
    boolean done = false;
    try {
      MutableRepositoryItem item = getNonNullMutableRepositoryItem (pRepositoryPath, pItemDescriptorName, pRepositoryId);
      // The item is looked up before translation. As a result, a missing item fails before any XML
      // value creates new items.
      Object value = translatePropertyValue (pRepositoryPath, pItemDescriptorName, pPropertyName, pRepositoryId, pPropertyValue);
  
      item.setPropertyValue (pPropertyName, value);
      done = true;
    }      
    finally {
      if (t == null) endTransaction (done);
    }
  }

  /**
   * <p>
   * returns a property value given a repository, an itemDescriptor, a repositoryId, and
   * a propertyName
   * @param pRepositoryPath the Nucleus path to a repository
   * i.e. atg.service.master.atgcsa.repositories.producttree.
   * @param pItemDescriptorName the name of the repository.RepositoryItemDescriptor 
   * in the pRepositoryPath (like browsemap).
   * @param pRepositoryId the repository ID of the repository.RepositoryItem.
   * @param pPropertyName the name of the property to read 
   * @throws RepositoryException (can contain other lower level exceptions)
   * @return the value of the property, or null if it was not set before
   */
  public Object getPropertyValue (String pRepositoryPath, 
    String pItemDescriptorName, 
    String pRepositoryId,
    String pPropertyName)
    throws RepositoryException 
  {
	Transaction t = ensureTransaction ();
	try {
      // A missing item throws an exception. An item whose property is not set returns null.
      return getNonNullRepositoryItem (pRepositoryPath, pItemDescriptorName, pRepositoryId).getPropertyValue (pPropertyName);
    } finally {
	  if (t == null) commitTransaction ();
	}
  }

  //-------------------------------------

  /**
   * returns a map value given a repository, an itemDescriptor, a repositoryId,
   * a propertyName, and a key
   *  
   * @param pRepositoryPath the Nucleus path to a repository
   * i.e. atg.service.master.atgcsa.repositories.producttree.
   * @param pItemDescriptorName the name of the repository.RepositoryItemDescriptor 
   * in the pRepositoryPath (like browsemap).
   * @param pRepositoryId the repository ID of the repository.RepositoryItem.
   * @param pPropertyName the name of the map property
   * @param pKey The key to use to look for the value.
   * @throws RepositoryException (can contain other lower level exceptions)
   * @return the object associated with a key in a map property
   */
  public Object getMapPropertyValue (String pRepositoryPath, 
    String pItemDescriptorName, 
    String pRepositoryId,
    String pPropertyName, String pKey)
    throws RepositoryException {

	  Transaction t = ensureTransaction ();
	  try {
        Object value = getPropertyValue (pRepositoryPath, pItemDescriptorName, pRepositoryId, pPropertyName);
        if (value == null) return null;
        // The stored property must be a Map. Any other type is reported with its actual class.
        if (!(value instanceof Map)) {
          Object[] args = {"java.util.Map", 
                           value.getClass ().getName ()};
          String msg = RepositoryServiceUtils.getMessage 
                         (INVALID_CLASS, args);
          throw new RepositoryException (msg);
        }
        Map map = (Map)value;
        // A missing key returns null, the same as a key that maps to null.
        return map.get (pKey);
      } finally {
	    if (t == null) commitTransaction ();
	}
  }

  /**
   * <P>
   * Converts a passed in value to the type of the property: Calendars become
   * Dates or Timestamps, and XML strings become repository items, which are
   * looked up by repository ID or else added.
   *  
   * @param pRepositoryPath the Nucleus path to a repository
   * i.e. atg.service.master.atgcsa.repositories.producttree.
   * @param pItemDescriptorName the name of the repository.RepositoryItemDescriptor 
   * in the pRepositoryPath (like browsemap).
   * @param pPropertyName the name of the property the value is meant for
   * @param pRepositoryId the repository ID of the repository.RepositoryItem.
   * @param pPassedInValue the value to convert
   * @throws RepositoryException
   * @return translated object (i.e. Timestamp, RepositoryItem, etc ...)
   */
  public Object translatePropertyValue (
    String pRepositoryPath, 
    String pItemDescriptorName, 
    String pPropertyName,
    String pRepositoryId,
    Object pPassedInValue)
    throws RepositoryException
  {
    // Null passes through untranslated for every property type.
    if (pPassedInValue == null) return null;

    RepositoryPropertyDescriptor propDesc = getNonNullPropertyDescriptor 
        (pRepositoryPath, pItemDescriptorName, pPropertyName);
    Class propertyType = propDesc.getPropertyType ();
    Class compPropertyType = propDesc.getComponentPropertyType ();

    // Perform a translation of types given the list below
    if (propertyType.equals (Date.class)) 
    {
      if (pPassedInValue instanceof Date)
      {
        return pPassedInValue;
      }
      else if (pPassedInValue instanceof Calendar)
      {
        return ((Calendar)pPassedInValue).getTime ();
      }
      Object[] args = {"java.util.Calendar", 
                       pPassedInValue.getClass ().getName ()};
      String msg = RepositoryServiceUtils.getMessage 
                       (INVALID_CLASS, args);
      throw new RepositoryException (msg);
    }
    else if (propertyType.equals (Timestamp.class)) 
    {
      if (pPassedInValue instanceof Timestamp)
      {
        return pPassedInValue;
      }
      else if (pPassedInValue instanceof Calendar)
      {
        // The Calendar is converted through its millisecond time, so the Timestamp has millisecond
        // precision and zero extra nanoseconds.
        Date date = ((Calendar)pPassedInValue).getTime ();
        return new Timestamp (date.getTime ());
      }
      Object[] args = {"java.util.Calendar", 
                       pPassedInValue.getClass ().getName ()};
      String msg = RepositoryServiceUtils.getMessage 
                       (INVALID_CLASS, args);
      throw new RepositoryException (msg);
    }
     
    // calendar array
    if (compPropertyType != null) 
    {
      if (compPropertyType.equals (Date.class)) 
      {
        if (pPassedInValue instanceof Date[])
        {
          return pPassedInValue;
        }
        else if (pPassedInValue instanceof Calendar[])
        {
          return translateCalendarArrayToDate ((Calendar[])pPassedInValue);
        }
        Object[] args = {"java.util.Calendar[]", 
                         pPassedInValue.getClass ().getName ()};
        String msg = RepositoryServiceUtils.getMessage 
                         (INVALID_CLASS, args);
        throw new RepositoryException (msg);
      }
      else if (compPropertyType.equals (Timestamp.class)) 
      {
        if (pPassedInValue instanceof Timestamp[])
        {
          return pPassedInValue;
        }
        else if (pPassedInValue instanceof Calendar[])
        {
          return translateCalendarArrayToTimestamp 
                       ((Calendar[])pPassedInValue);
        }
        Object[] args = {"java.util.Calendar[]", 
                         pPassedInValue.getClass ().getName ()};
        String msg = RepositoryServiceUtils.getMessage 
                         (INVALID_CLASS, args);
        throw new RepositoryException (msg);
      }
    }

    // single repository.RepositoryItem
    if (propDesc.getPropertyItemDescriptor () != null) 
    {
      RepositoryItem item = getItem (pRepositoryPath, 
                                     pItemDescriptorName,
                                     pRepositoryId);

      // new items are only persisted when the owning item is persistent
      boolean isTransient = true;
      if (item != null) isTransient = item.isTransient ();
      // A RepositoryItem that is already an item passes through unchanged.
      if (pPassedInValue instanceof RepositoryItem) 
      {
        return pPassedInValue;
      }
      else if (pPassedInValue instanceof String)
      {
        // XML is first matched to an existing item by repository ID. A new item is added only when
        // nothing matches.
        RepositoryItem value = getRepositoryItemFromXML 
                                         ((String)pPassedInValue);
        // A new item is persisted only when the owning item is persistent.
        if (value == null) value = addXMLItem ((String)pPassedInValue, 
                                               ! isTransient);
        return value;
      }
      Object[] args = {"java.lang.String", 
                       pPassedInValue.getClass ().getName ()};
      String msg = RepositoryServiceUtils.getMessage 
                       (INVALID_CLASS, args);
      throw new RepositoryException (msg);
    }

    // collection of items
    if (propDesc.getComponentItemDescriptor () != null) 
    {
      RepositoryItem item = getItem (pRepositoryPath, 
                                     pItemDescriptorName,
                                     pRepositoryId);

      // new items are only persisted when the owning item is persistent
      boolean isTransient = true;
      if (item != null) isTransient = item.isTransient ();
      // Collection-of-item properties accept only arrays. Any non-array value, including a single
      // String, is rejected.
      if (pPassedInValue.getClass ().isArray ()) 
      {
        if (pPassedInValue instanceof RepositoryItem[]) 
        {
          return pPassedInValue;
        }
        else if (pPassedInValue instanceof String[])
        {
          // Each String in the array is resolved or added on its own. Null entries stay null in
          // the result.
          return translateRepo2XmlArray ((String[])pPassedInValue, 
                                         ! isTransient);
        }
        Object[] args = {"java.lang.String[]", 
                         pPassedInValue.getClass ().getName ()};
        String msg = RepositoryServiceUtils.getMessage 
                         (INVALID_CLASS, args);
        throw new RepositoryException (msg);
      } 
      Object[] args = {"java.lang.Object[]", 
                       pPassedInValue.getClass ().getName ()};
      String msg = RepositoryServiceUtils.getMessage 
                       (INVALID_CLASS, args);
      throw new RepositoryException (msg);
    }
    // Any value that matches none of the cases above is returned as given, with no type check.
    return pPassedInValue;
  }

  //-------------------------------------

  private RepositoryItem[] translateRepo2XmlArray (String[] pItemsAsXml, 
                           boolean pAddNewItems)
  throws RepositoryException
  {
    // for each string, see if the item exists
    RepositoryItem[] items = new RepositoryItem [pItemsAsXml.length];
    for (int i = 0; i < items.length; i++)
    {
      // null entries stay null
      if (pItemsAsXml [i] == null) continue;

      items [i] = getRepositoryItemFromXML (pItemsAsXml [i]);

      if (items [i] == null) 
      {
        items [i] = addXMLItem (pItemsAsXml [i], pAddNewItems);
      }
    }
    return items;
  }
 
  //-------------------------------------

  private Date[] translateCalendarArrayToDate (Calendar[] pCalendarArray)
  {
    Date[] dates = new Date [pCalendarArray.length];
    for (int i = 0; i < dates.length; i++)
    {
      dates [i] = pCalendarArray [i].getTime ();
    }
    return dates;
  }

  //-------------------------------------

  private Timestamp[] translateCalendarArrayToTimestamp (
                                Calendar[] pCalendarArray)
  {
    Timestamp[] times = new Timestamp [pCalendarArray.length];
    for (int i = 0; i < times.length; i++)
    {
      Date date = pCalendarArray [i].getTime ();
      times [i] = new Timestamp (date.getTime ());
    }
    return times;
  }
 
  //-------------------------------------

  /** 
   * Given XML, we add the resulting repository.RepositoryItem to the repository. 
   */
  private RepositoryItem addXMLItem (String pItemAsXml, boolean pPersist)
  throws RepositoryException
  {
    // param check
    if (StringUtils.isEmpty (pItemAsXml)) return null;

    try {
      // All the parsing flags except persistence come from the add service's own configuration.
      return getXmlAddService ().addItem 
                            (pItemAsXml, 
                             // DTD validate types
                             getXmlAddService ().isValidate (), 
                             // null out empty tags
                             getXmlAddService ().isEmptyTagIsNull (), 
                             // null out missing tags
                             getXmlAddService ().isMissingTagIsNull (),
                             // should we persist?
                             pPersist,
                             // "" equates to empty String for string types
                             getXmlAddService ().isEmptyTagIsEmptyString ());
    }
    catch (AddException exc) {
      throw new RepositoryException (exc);  
    }
  }


  //-------------------------------------
  // transaction control methods
  //-------------------------------------  

  /**
   * Begins a transaction if none is active. Returns the active transaction,
   * or null if a new one was begun (or could not be obtained).
   */

  protected Transaction ensureTransaction ()
  {
    try {
      TransactionManager tm = getTransactionManager ();
      // Runs at the start of every public operation. If a transaction is already active, it is
      // returned, and the caller must leave the commit to whoever began it. If there is none, one
      // is begun here and null is returned, which tells the caller that it owns the commit.
      Transaction t = tm.getTransaction ();
      if (t == null) {
        tm.begin ();
      } else {
        // A non-null return means an outer caller owns this transaction, so the caller skips
        // commitTransaction in its finally block.
        return t;
      }
    } catch (NotSupportedException exc) {

    } catch (SystemException exc) {
      if (isLoggingError ())
        logError (exc);
    }
    // Null is returned both when a transaction was begun here and when begin failed. Callers
    // cannot tell these cases apart, so in both cases they go on to call commitTransaction.
    return null;
  }
 
  //-------------------------------------

  /**
   * Commits the transaction begun by ensureTransaction. Rollback and
   * heuristic exceptions are thrown, except the rollback of a transaction
   * the operation already marked for rollback, whose own failure is the one
   * thrown; system exceptions are logged.
   */

  protected void commitTransaction ()
    throws RepositoryException
  {
    boolean marked = false;
    try
    {
      marked = (getTransactionManager ().getStatus () == Status.STATUS_MARKED_ROLLBACK);
      // Commits whatever transaction is current on this thread. This is only correct because
      // callers invoke it when their own ensureTransaction call returned null.
      getTransactionManager ().commit ();
    }
    catch (RollbackException exc)  {
      if (!marked)
        throw new RepositoryException (exc);
    } catch (HeuristicMixedException exc) {
      throw new RepositoryException (exc);
    } catch (HeuristicRollbackException exc) {
      throw new RepositoryException (exc);
    } catch (SystemException exc) {
      if (isLoggingError ())
        logError (exc);
    }
  }

  //-------------------------------------

  /**
   * Ends the transaction begun by ensureTransaction: commits it when pCommit
   * is true, else rolls it back. System exceptions of the rollback are logged.
   */

  private void endTransaction (boolean pCommit)
    throws RepositoryException
  {
    if (pCommit) {
      commitTransaction ();
      return;
    }
    try
    {
      getTransactionManager ().rollback ();
    }
    catch (SystemException exc) {
      if (isLoggingError ())
        logError (exc);
    }
  }
}
