package atg.repository.migration;

import atg.adapter.gsa.GSAItemDescriptor;
import atg.adapter.gsa.GSARepository;
import atg.adapter.gsa.xml.GSAExportDescriptor;
import atg.beans.DynamicPropertyDescriptor;
import atg.core.util.StringUtils;
import atg.dtm.TransactionDemarcation;
import atg.dtm.TransactionDemarcationException;
import atg.nucleus.GenericService;
import atg.nucleus.ServiceException;
import atg.repository.MutableRepository;
import atg.repository.Repository;
import atg.repository.RepositoryException;
import atg.repository.RepositoryItem;
import atg.repository.RepositoryItemDescriptor;
import atg.repository.RepositoryPropertyDescriptor;
import atg.repository.RepositoryView;
import atg.repository.rql.RqlStatement;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.servlet.Servlet;
import javax.transaction.TransactionManager;

/**
 * Manager for process of migration of items from one repository into another. Provides services to export items of
 * particular types satisfied to user specified criteria (given in the form of RQL queries) and to load them into
 * another repository.
 * 
 * <pre>
 * Glossary
 * --------
 * The source repository -             The repository where items should be retrieved from.
 * The destination repository -        The repository where items should be placed into.
 * The source descriptor -             Descriptors in the source repository.
 * The destination descriptor -        Descriptors in the destination repository.
 * </pre>
 * 
 * The behavior of the migration manager is configured using the following properties:
 * 
 * <pre>
 * candidateItemQueryMap      descriptors and properties are from the source repository
 * 
 * includedItemReferences     map of descriptors and properties that reference other
 * items that
 * have to be migrated also
 *  
 * excludedProperties         properties that should be excluded from processing.
 * 
 * itemDescriptorMapping      Source to destination descriptor mapping.
 * 							  Should contain all descriptors involved in processing (list of
 * 							  descriptors returned by {@link #getCandidateItemQueryMap()} and
 * 							  descriptors mentioned in includedItemReferences map).
 * </pre>
 * 
 * The migration process consists of 2 parts:
 * <ul>
 * <li>Plan building
 * <li>Plan execution
 * </ul>
 * 
 * The <I>plan</I> phase is responsible for creation of <I>plan</I> of migration. All necessary steps of the
 * <I>plan</I> phase are hidden behind the {@link #buildMigrationPlan()} method. If the <I>plan</I> is successful,
 * the state of the manager now contains the <I>plan</I> of migration. Otherwise the description of problems
 * in the configuration of the manager is presented to the user. This part includes the step that physically
 * retrieves candidate items from the source repository and places them into the manager's memory space.
 * 
 * The <I>execute</I> phase is responsible for execution of <I>plan</I> and creates target items into the
 * specified
 * {@link #getDestinationRepository() destination repository}. The <I>execute</I> phase
 * is hidden behind the {@link #executeMigrationPlan()} method.
 */
public class RepositoryMigrationManager
  extends GenericService
{
  //---------------------------------------------------------------------------
  // class members
  // 

  public static final String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/repository/migration/RepositoryMigrationManager.java#2 $$Change: 878943 $";

  /** Split chars for the list of properties. */
  private static final String PROPERTY_DELIMITER = ","; 
  
  /** Delimiter for the parts of item keys. */
  private static final String KEY_PART_DELIMITER = ":"; 
  
  //---------------------------------------------------------------------------
  // Messages information. It is shown for i18n.
  //
  private static final String MSG_KEY_PLAN_BUILD_STARTED = "PLAN_BUILD_STARTED";
  private static final String MSG_KEY_PLAN_BUILD_FINISHED = "PLAN_BUILD_FINISHED";
  private static final String MSG_KEY_PLAN_BUILD_STOPPED = "PLAN_BUILD_STOPPED";
  private static final String MSG_KEY_PLAN_BUILD_FAILED = "PLAN_BUILD_FAILED";
  private static final String MSG_KEY_PLAN_IS_EMPTY = "PLAN_IS_EMPTY";
  private static final String MSG_KEY_PLAN_EXEC_STARTED = "PLAN_EXECUTION_STARTED";
  private static final String MSG_KEY_PLAN_EXEC_FINISHED = "PLAN_EXECUTION_FINISHED";
  private static final String MSG_KEY_PLAN_EXEC_FAILED = "PLAN_EXECUTION_FAILED";
  private static final String MSG_KEY_DESC_IS_NOT_MAPPED = "DESCRIPTOR_IS_NOT_MAPPED";
  private static final String MSG_KEY_WRONG_PROPERTY = "WRONG_PROPERTY";
  private static final String MSG_KEY_WRONG_DESCRIPTOR = "WRONG_DESCRIPTOR";
  private static final String MSG_KEY_NOT_WRITABLE_PROPERTY = "NOT_WRITABLE_PROPERTY";
  private static final String MSG_KEY_NO_RQL_FOR_DESC = "NO_RQL_FOR_DESCRIPTOR";
  private static final String MSG_KEY_PROPERTY_DIFFERENT_TYPES = "PROPERTY_DIFFERENT_TYPES";
  private static final String MSG_KEY_REFERENCE_PROPERTY_DESCRIPTOR_IS_NOT_MAPPED = 
    "REFERENCE_PROPERTY_DESCRIPTOR_IS_NOT_MAPPED";
  private static final String MSG_KEY_ITEM_EXISTS = "ITEM_EXISTS";
  private static final String MSG_KEY_REFERENCE_DOES_NOT_EXIST = "REFERENCE_DOES_NOT_EXIST";
  private static final String MSG_KEY_SET_OVERWRITE_PROPERTY = "SET_OVERWRITE_PROPERTY";
  private static final String MSG_KEY_EXCEPTION = "EXCEPTION";
  
  //-------------------------------------------------------------------------
  // property: FirstPassPropertiesMap
  /** 
   * Mapping of source descriptors with names of properties that should be added to
   * {@link ItemCommand} on the first pass.
   * <b>Map's key</b>: source descriptor name, <b>Map's value</b>: collection of property names.
   */
  private Map mFirstPassPropertiesMap = new HashMap();
  
  //-------------------------------------------------------------------------
  // property: FirstPassReferencesMap
  /** 
   * Mapping of source descriptors with names of reference properties that should be added to
   * {@link ItemCommand} on the first pass.
   * <b>Map's key</b>: source descriptor name, <b>Map's value</b>: collection of property names.
   */
  private Map mFirstPassReferencesMap = new HashMap();

  //-------------------------------------------------------------------------
  // property: SecondPassPropertiesMap
  /** 
   * Mapping of source descriptors with names of properties that should be added to
   * {@link ItemCommand} on the second pass.
   * <b>Map's key</b>: source descriptor name, <b>Map's value</b>: collection of property names.
   */
  private Map mSecondPassPropertiesMap = new HashMap();
  
  //-------------------------------------------------------------------------
  // property: SecondPassReferencesMap
  /** 
   * Mapping of source descriptors with names of reference properties that should be added to
   * {@link ItemCommand} on the second pass.
   * <b>Map's key</b>: source descriptor name, <b>Map's value</b>: collection of property names.
   */
  private Map mSecondPassReferencesMap = new HashMap();

  private List mDescriptorSequence = null;
  
  private int mSkippedUpdateCommandsQuantity = 0;

  //-------------------------------------------------------------------------
  // property: SourceRepository
  private Repository mSourceRepository;

  //-------------------------------------------------------------------------
  // property: DestinationRepository
  private Repository mDestinationRepository;

  private TransactionManager mTransactionManager;
  
  //-------------------------------------------------------------------------
  // property: OverwriteDestinationRepository
  private boolean mOverwriteDestinationRepository;

  //-------------------------------------------------------------------------
  // property: Messages
  /** Describes the problems found in the configuration of the manager. */
  private List mMessages;

  //-------------------------------------------------------------------------
  // property: ExcludedPropertiesMap
  private Map mExcludedPropertyMap;

  //---------------------------------------------------------------------------
  // property: ExcludedProperties
  private Map mExcludedProperties;

  //-------------------------------------------------------------------------
  // property: ItemDescriptorMapping
  /**
   * Specifies mapping between source and destination descriptors.
   * <b>Map's key</b>: source descriptor name, <b>Map's value</b>: destination descriptor name.
   */
  private Map mItemDescriptorMapping;

  //-------------------------------------------------------------------------
  // property: IncludedItemReferenceMap
  /** Mapping of source descriptors with list of included item references. */
  private Map mIncludedItemReferenceMap;

  //---------------------------------------------------------------------------
  // property: IncludedItemReferences
  private Map mIncludedItemReferences;

  //-------------------------------------------------------------------------
  // property: CandidateItemQueryMap
  /**
   * Lists the source descriptors and RQL queries that should be applied on a source
   * repository in order to obtain collection of items which should be migrated into
   * the destination repository.
   * <b>Map's key</b>: source descriptor name, <b>Map's value</b>: RQL query.
   */
  private Map mCandidateItemQueryMap;

  //-------------------------------------------------------------------------
  // property: CandidateItemMap
  /**
   * Mapping of source descriptors with list of source items that matches to user defined
   * queries {@link #getCandidateItemQueryMap()}.
   * <b>Map's key</b>: source descriptor name, <b>Map's value</b>: collection of source repository items.
   */
  private Map mCandidateItemMap;
    
  //---------------------------------------------------------------------------
  // property: Plan
  private List mPlan;

  //---------------------------------------------------------------------------
  /**
   * Gets the repository the items are migrated from.
   * @return the source repository.
   */
  public Repository getSourceRepository() {
    return mSourceRepository;
  }
  
  /**
   * Sets the repository the items are migrated from.
   * @param pSourceRepository the source repository to set.
   */
  public void setSourceRepository(Repository pSourceRepository) {
    mSourceRepository = pSourceRepository;
  }

  //---------------------------------------------------------------------------
  /**
   * Gets the repository the items are migrated into.
   * @return the destination repository.
   */
  public Repository getDestinationRepository() {
    return mDestinationRepository;
  }

  /**
   * Sets the repository the items are migrated into.
   * @param pDestinationRepository the destination repository to set.
   */
  public void setDestinationRepository(Repository pDestinationRepository) {
    mDestinationRepository = pDestinationRepository;
  } // end: setDestinationRepository()

  //---------------------------------------------------------------------------
  public TransactionManager getTransactionManager() {
    return mTransactionManager;
  }
  
  public void setTransactionManager(TransactionManager pTransactionManager) {
    mTransactionManager = pTransactionManager;
  }

  //---------------------------------------------------------------------------
  /**
   * Gets updates existing items policy for RepositoryMigrationManager. When
   * <code>overwriteDestinationRepository</code> flag is <code>true</code>, items that already
   * exist in the destination repository are updated with the properties of the source items.
   * When the flag is <code>false</code>, update commands for existing items are skipped.<br>
   * Current value of the flag affects the {@link #buildMigrationPlan} creation and it should
   * be set before the buildMigrationPlan step.
   * @return <code>true</code> when existing items of the destination repository should be
   *  overwritten by items from the source repository.
   */
  public boolean isOverwriteDestinationRepository() {
    return mOverwriteDestinationRepository;
  }

  /**
   * Sets updates existing items policy for RepositoryMigrationManager. When
   * <code>overwriteDestinationRepository</code> flag is <code>true</code>, items that already
   * exist in the destination repository are updated with the properties of the source items.
   * When flag is <code>false</code>, update commands for existing items are skipped.<br>
   * Current value of the flag affects the {@link #buildMigrationPlan} creation and it should
   * be set before the buildMigrationPlan step.
   * @param pOverwriteDestinationRepository <code>true</code> if existing items of the
   * destination repository should be overwritten.
   */
  public void setOverwriteDestinationRepository(boolean pOverwriteDestinationRepository) {
    mOverwriteDestinationRepository = pOverwriteDestinationRepository;
  }

  //---------------------------------------------------------------------------
  /**
   * Gets messages describes the <em>problems</em> found in the configuration of the manager
   * or <em>information</em> about the state of the manager and actions performed (and their
   * results).
   *  
   * @return list of {@link Message} objects
   */
  List getMessages() {
    return mMessages;
  }
  
  protected void setMessages(List pMessages) {
    mMessages = pMessages;
  }

  //---------------------------------------------------------------------------
  protected Map getExcludedPropertyMap() {
    return mExcludedPropertyMap;
  }
  
  //---------------------------------------------------------------------------
  /**
   * Gets property excludes mapping of repository descriptors to lists of property names
   * that should be excluded from processing. Comma is used as a delimiter for the property 
   * names.
   * @return mapping descriptors with lists of property names
   */
  public Map getExcludedProperties() {
    return mExcludedProperties;
  }
  
  /**
   * Sets property excludes mapping of repository descriptors to lists of property names
   * that should be excluded from processing. Comma is used as a delimiter for the property 
   * names.
   * @param pExcludedProperties mapping descriptors with lists of property names to be set.
   */
  public void setExcludedProperties(Map pExcludedProperties) {
    mExcludedProperties = pExcludedProperties;
    mExcludedPropertyMap = parsePropertyMap(pExcludedProperties);
  }

  //---------------------------------------------------------------------------
  public Map getItemDescriptorMapping() {
    return mItemDescriptorMapping;
  }
  
  public void setItemDescriptorMapping(Map pItemDescriptorMapping) {
    mItemDescriptorMapping = pItemDescriptorMapping;
  }

  //---------------------------------------------------------------------------
  protected Map getIncludedItemReferenceMap() {
    return mIncludedItemReferenceMap;
  }
  
  /**
   * Getter for property IncludedItemReferences.<p>
   * Maps source descriptor names to comma delimited lists of reference property names.
   * @return mapping of descriptors with lists of reference property names
   */
  public Map getIncludedItemReferences() {
    return mIncludedItemReferences;
  }
  
  /**
   * Setter for property IncludedItemReferences.<br>
   * Maps source descriptor names to comma delimited lists of reference property names.
   * @param pIncludedItemReferences mapping of descriptors with lists of reference property names
   */
  public void setIncludedItemReferences(Map pIncludedItemReferences) {
    mIncludedItemReferences = pIncludedItemReferences;
    mIncludedItemReferenceMap = parsePropertyMap(pIncludedItemReferences);
  } // end: setIncludedItemReferences()

  //---------------------------------------------------------------------------
  public Map getCandidateItemQueryMap() {
    return mCandidateItemQueryMap;
  }
  
  public void setCandidateItemQueryMap(Map pCandidateItemQueryMap) {
    mCandidateItemQueryMap = pCandidateItemQueryMap;
  }
  
  //---------------------------------------------------------------------------
  Map getCandidateItemMap() {
    return mCandidateItemMap;
  } 
  
  protected void setCandidateItemMap(Map pCandidateItemMap) {
    mCandidateItemMap = pCandidateItemMap;
  }

  //---------------------------------------------------------------------------
  List getPlan() {
    return mPlan;
  }
  
  protected void setPlan(List pPlan) {
    mPlan = pPlan;
  } // end: setPlan()

  //---------------------------------------------------------------------------
  /** 
   * Factory method for admin servlet.
   * 
   * @return Servlet specialized for managing RepositoryMigrationManager, never null.
   */
  protected Servlet createAdminServlet(){
    return new RepositoryMigrationManagerAdminServlet(this, getNucleus());
  }

  //---------------------------------------------------------------------------
  /** 
   * Parses delimited string into the <code>Map</code> of <code>List</code>s with property names. 
   * 
   * @param pSourceMap source <code>Map</code>, containing information in format:
   * <code>Map</code><Key,Value> entries, where Key is descriptor name
   * and Value is String containing comma delimited properties names list.
   * 
   * @return <code>null</code> if pSourceMap is <code>null</code>. Returned value otherwise:
   * entry containing collection of property names associated with descriptor.
   */
  private Map parsePropertyMap(Map pSourceMap) {
    if (pSourceMap == null) {
      return null;
    } // end: if block
    
    Map result = new HashMap();
    for (Iterator it = pSourceMap.entrySet().iterator(); it.hasNext(); ) {
      Map.Entry entry = (Map.Entry) it.next();
      String stringValue = (String) entry.getValue();
      // Names are split on commas without trimming, so "a, b" yields " b", which matches no
      // property name.
      List strings = Arrays.asList(stringValue.split(PROPERTY_DELIMITER));
      // Arrays.asList never returns null, so every entry is kept; a null value fails with
      // NullPointerException on split.
      if (strings != null) {
        result.put(entry.getKey(), strings);
      }
    }
    return result;
  }
  
  //---------------------------------------------------------------------------
  /**
   * Starts the service and checks that the required properties are set.
   */
  @Override
  public void doStartService() 
  throws ServiceException
  {
    super.doStartService();
    checkProperties();
  }

  //---------------------------------------------------------------------------
  /** 
   * Performation of <em>analize</em>, <em>applying user
   * restrictions</em>, <em>extracts candidate items</em> and <em>build plan</em> steps.
   * 
   * <p>If any <em>configuration</em> problems occured and {@link #analizeConfiguration()} returns 
   * <code>false</code>, the plan is not built. The messages describe the problems found.</p>
   * 
   * @return number of commands in the plan, or 0 if the plan was not built.
   */
  int buildMigrationPlan() {
    // Reset UI (Candidate Items and Messages, without Plan).
    resetUI();
    
    // Reset previous job (Plan, mFirstPass and mSecondPass Maps)    
    resetJob();

    addMessage(Message.MESSAGE_TYPE_INFO, 
        MSG_KEY_PLAN_BUILD_STARTED, null);
    
    try {
      // Check valuable configuration parameters, 
      if (!analizeConfiguration()) {
        addMessage(Message.MESSAGE_TYPE_ERROR, 
            MSG_KEY_PLAN_BUILD_STOPPED, null);
  
        return 0;
      }

      // Apply user restrictions and resolve candidate items.
      resolveCandidateItems();
      
      // Temporary collection of keys ("<destination descriptor name>:<item id>")
      // of items, added by add commands.
      List addCommandIds = new ArrayList();

      // Add update and add commands for candidate items. 
      // Add "id"s of "add" commands to the list addCommandItemKeys
      // After first pass, addCommandIds should contain item keys:
      // "<destination descriptor name>:<item id>",
      mPlan.addAll(
          buildPassCommands(mDescriptorSequence, mFirstPassPropertiesMap,
                            mFirstPassReferencesMap, addCommandIds));
      // The second pass must follow the first: it turns references to items created by the first
      // pass into update commands, and relies on addCommandIds filled there to avoid a second add
      // for the same item.
      mPlan.addAll(buildPassCommands(mDescriptorSequence, mSecondPassPropertiesMap,
                                     mSecondPassReferencesMap, addCommandIds));

      //---------------------------------------------------------------------------------------
      // Sort candidate items of each descriptor
      sortCandidateItems();
                
      // Migration plan created sucessfully.
      addMessage(Message.MESSAGE_TYPE_INFO, 
            MSG_KEY_PLAN_BUILD_FINISHED, new Object[] {new Integer(mPlan.size()),
                                                       new Integer(addCommandIds.size()),
                                                       new Integer(mPlan.size() - addCommandIds.size())});
      // A warning tells the user how many existing items were left unchanged because overwriting
      // is off.
      if (mSkippedUpdateCommandsQuantity > 0) {
        addMessage(Message.MESSAGE_TYPE_WARNING, 
            MSG_KEY_SET_OVERWRITE_PROPERTY, new Object[] {new Integer(mSkippedUpdateCommandsQuantity)});
      }
    }
    catch (Exception e) {
      if (isLoggingError()) {
        logError(e);
      }
      
      addMessage(Message.MESSAGE_TYPE_ERROR, 
          MSG_KEY_EXCEPTION, null);
      addMessage(Message.MESSAGE_TYPE_ERROR, 
          MSG_KEY_PLAN_BUILD_FAILED, null);

      return 0;
   }
    
    // The plan size includes both passes, so one item can count twice, once for its add and once
    // for a later reference update.
    return mPlan.size();
  }

  //---------------------------------------------------------------------------
  /** 
   * <em>Migrating</em> items. Creates new items in a destination repository and 
   * populates them with the copies of the properties of source items. 
   * Modifications are in the scope of one transaction.
   * 
   * @return Number of commands executed, or 0 if the transaction was rolled back.
   */
  int executeMigrationPlan() {
    // No transaction is opened for an empty or unbuilt plan.
    if ((mPlan == null) || (mPlan.size() == 0)) {
      addMessage(Message.MESSAGE_TYPE_WARNING, 
          MSG_KEY_PLAN_IS_EMPTY, null);
      return 0;
    } // end: if block

    addMessage(Message.MESSAGE_TYPE_INFO, 
        MSG_KEY_PLAN_EXEC_STARTED, null);

    int count = 0;
    boolean rollback = true;
    TransactionDemarcation td = new TransactionDemarcation();
    try {
      // Every command runs in one transaction; any exception rolls back the whole plan and the
      // returned count is forced to 0.
      td.begin(getTransactionManager(), TransactionDemarcation.REQUIRES_NEW);

      for (Iterator it = mPlan.iterator(); it.hasNext(); ) {
        ItemCommand command = (ItemCommand) it.next();
        command.executeCommand();
        
        count++;
      } // end: for (...) block
      
      addMessage(Message.MESSAGE_TYPE_INFO, 
        MSG_KEY_PLAN_EXEC_FINISHED, null);
      
      rollback = false;
    }
    catch (Exception e) {
      if (isLoggingError()) {
        logError(e);
      }
      
      addMessage(Message.MESSAGE_TYPE_ERROR, 
          MSG_KEY_EXCEPTION, null);
      addMessage(Message.MESSAGE_TYPE_ERROR, 
          MSG_KEY_PLAN_EXEC_FAILED, null);
    }
    finally {
      if (rollback) {
        // After a rollback nothing was stored, so the number of commands run before the failure is
        // not reported.
        count = 0;
      } //end: if (rollback) block
    
      // Reset previous job (Plan, mFirstPass and mSecondPass Maps)    
      resetJob();
    
      try {
        td.end(rollback);
      }
      catch (TransactionDemarcationException tde) {
        addMessage(Message.MESSAGE_TYPE_ERROR, 
            MSG_KEY_EXCEPTION, null);
        addMessage(Message.MESSAGE_TYPE_ERROR, 
            MSG_KEY_PLAN_EXEC_FAILED, null);
        if (isLoggingError()) {
          logError(tde);
        }
      }
    }

    return count;
  }

  //---------------------------------------------------------------------------
  /**
   * <em>Resolves</em> the candidate items by executing <code>candidateItemQueryMap</code>
   * queries against source repository. Also resolves (add to <code>candidateItemMap</code>)
   * all the items that are refered from candidate items by included references
   * (see {@link #getIncludedItemReferences() includedItemReferences}).
   * 
   * <p>Extracts source repository items from queries, defined in 
   * {@link #getCandidateItemQueryMap() candidateItemQueryMap}, <b>resolves</b> them and 
   * add all extracted items into the memory <em>storage</em> 
   * (see {@link #getCandidateItemMap() candidateItemMap}).</p>
   * 
   * @return Amount of processed source repository entities.
    * @throws RepositoryException                 // Repository exceptions
   */
  private int resolveCandidateItems() throws RepositoryException {

    // This list contains item keys ("<source repository name>:<source descriptor name>:<item id>")
    // which were processed by this method. Using this list prevents adding the same item twice to
    // candidate items map, which may happen if there are duplicates in included item references or
    // item descriptor query map.
    List processedItemKeys = new ArrayList();

    for (Iterator it = mCandidateItemQueryMap.entrySet().iterator(); 
         it.hasNext();) {
      // Extract descriptor and query.
      Map.Entry entry = (Map.Entry) it.next();
      String descriptorName = (String) entry.getKey();
      String rqlString = ((String) entry.getValue()).trim();
      
      // The view is looked up by source descriptor name; a query result can include sub-type
      // items, which are grouped under their own descriptor.
      RepositoryView view = mSourceRepository.getView(descriptorName);
      RqlStatement statement = RqlStatement.parseRqlStatement(rqlString);
      
      // Execute query and get resultset. 
      RepositoryItem[] items = statement.executeQuery(view, null);
      
      // If the resultset contains result (items satisfied by query),
      // then iterate the set and add items into the memory storage.
      if ((items != null) && (items.length != 0)) {
        for (int i = 0; i < items.length; i++) {
          addToExportMap(items[i], processedItemKeys);
        }
      }
    }
    
    return processedItemKeys.size();
  } // end: resolveCandidateItems()

  //---------------------------------------------------------------------------
  private void addToExportMap(RepositoryItem pItem, List pProcessedItemKeys) throws RepositoryException {
    // Here assume that the "id" of the item is unique among the items of the 
    // one descriptor.
    // Get descriptor name
    String descriptorName = pItem.getItemDescriptor().getItemDescriptorName();
    // If pItem's item-descriptor implements root-descriptor,
    //   get root-descriptor name
    GSAItemDescriptor rootDescriptor = ((GSAItemDescriptor) pItem. getItemDescriptor()).getRootDescriptor();
    // Example key: repository "src", root "product", id "p1" gives "src:product:p1" even when the
    // item's own descriptor is a sub-type.
    String keyDescriptorName = ((rootDescriptor != null) ? rootDescriptor.getItemDescriptorName() : descriptorName);
    // key: <source repository name>":"<root-descriptor name>":"item id
    String itemKey = pItem.getRepository().getRepositoryName() + KEY_PART_DELIMITER + 
                     keyDescriptorName + KEY_PART_DELIMITER + pItem.getRepositoryId();

    // The key uses the root descriptor, so the same item reached through a sub-type and through
    // its root type is counted once, and reference cycles between candidate items end here.
    if (pProcessedItemKeys.contains(itemKey)) {
      return;
    }
    
    // The key is recorded before references are followed, so an item that refers back to itself
    // through included references is not processed again.
    pProcessedItemKeys.add(itemKey);
    
    // Extract recordset from the Candidate Items map.
    List descriptorItems = (List) mCandidateItemMap.get(descriptorName);
    // If mapping doesn't exist,
    //   create it and add pItem to the mapping
    if (descriptorItems == null) {
      descriptorItems = new ArrayList();
      mCandidateItemMap.put(descriptorName, descriptorItems);
    } // end: if block

    // add pItem to the mapping
    descriptorItems.add(pItem);
    if (isLoggingDebug()) {
      logDebug("Added candidate item " + descriptorName + KEY_PART_DELIMITER + 
              pItem.getRepositoryId());
    }    
    
    // Process included references:
    // extract the included references from pItem and
    // add each referenced item to the Candidate Items map. 
    List includedReferenceNames = null;
    if (mIncludedItemReferenceMap != null) {
      includedReferenceNames = (List) mIncludedItemReferenceMap.get(descriptorName);
    }

    if (includedReferenceNames != null) {
      for (int i = 0; i < includedReferenceNames.size(); i++) {
        RepositoryPropertyDescriptor referencePropertyDescriptor =
          (RepositoryPropertyDescriptor) pItem.getItemDescriptor().
                                          getPropertyDescriptor((String) includedReferenceNames.get(i));
        Object property = pItem.getPropertyValue((String) includedReferenceNames.get(i));
        
        // A single-item reference is followed only when its value is non-null; collection
        // references are followed only when the value is a Collection, so array-typed references
        // are not expanded here.
        if (referencePropertyDescriptor.getPropertyItemDescriptor() != null) {
          // single item reference
          if (property != null) {
            addToExportMap ((RepositoryItem) property, pProcessedItemKeys);
          }
        }
        else {
          if (referencePropertyDescriptor.getComponentItemDescriptor() != null) {
          // collection of item references
            if (property instanceof Collection) {
              Iterator it = ((Collection) property).iterator();
              while (it.hasNext()) {
                addToExportMap ((RepositoryItem) it.next(), pProcessedItemKeys);
              }
            }
          } // end: if (... != null) block
        } // end: else block
      } // end: for(...) block
    } // end: if(...) block
  } // end: addToExportMap()

  //---------------------------------------------------------------------------
  /**
   * <b>Removes</b> the items of the memory storage (see {@link #getCandidateItemMap()})
   * from the source repository.
   * 
   * @return      Number of successfully removed items
   */
  int removeCandidateItems() {
    if ((mDescriptorSequence == null) ||
        (mCandidateItemMap == null)) {
        return 0;
    }

    MutableRepository repository = (MutableRepository) mSourceRepository;

    int count = 0;
    boolean rollback = true;
    TransactionDemarcation td = new TransactionDemarcation();
    try {
      // Removal of all candidate items also runs in one transaction and is rolled back as a whole
      // on any exception.
      td.begin(getTransactionManager(), TransactionDemarcation.REQUIRES_NEW);

      // Items are removed in reverse save order, so items that refer to others go before the items
      // they refer to.
      for (int i = mDescriptorSequence.size() - 1; i >= 0; i--) {
        // Descriptor names in the sequence are source names, as are the keys of the candidate map.
        List items = (List) mCandidateItemMap.get(mDescriptorSequence.get(i));

        if (items != null) {  
          for (int j = 0; j < items.size(); j++) {
            repository.removeItem(((RepositoryItem) items.get(j)).
                                  getRepositoryId(),
                                  (String) mDescriptorSequence.get(i));        
            count++;
          }
        }      
      }  
      
      rollback = false;
    }
    catch (Exception e) {
      if (isLoggingError()) {
        logError(e);
      }
      
      addMessage(Message.MESSAGE_TYPE_ERROR, 
          MSG_KEY_EXCEPTION, null);
      addMessage(Message.MESSAGE_TYPE_ERROR, 
          MSG_KEY_PLAN_EXEC_FAILED, null);
    }
    finally {
      if (rollback) {
        count = 0;
      } //end: if (rollback) block

      // Reset previous job (Plan, mFirstPass and mSecondPass Maps)    
      resetJob();

      try {
        td.end(rollback);
      }
      catch (TransactionDemarcationException tde) {
        addMessage(Message.MESSAGE_TYPE_ERROR, 
            MSG_KEY_EXCEPTION, null);
        addMessage(Message.MESSAGE_TYPE_ERROR, 
            MSG_KEY_PLAN_EXEC_FAILED, null);
        if (isLoggingError()) {
          logError(tde);
        }
      }
    }

    return count;
  }

  //---------------------------------------------------------------------------
  /**
   * Builds add and update commands for items exists in the memory storage (see
   * {@link #mCandidateItemMap}). Adds property values from source item to mapped item descriptor. 
   * 
   * @param pDescriptorNames List with descriptor names in "save" first ordering.
   * @param pPassPropertiesMap Map with descriptors and property names (sets)
   * @param pPassReferencesMap Map with descriptors and reference names (sets)
   * @param pAddCommandItemKeys keys of items already added by "add" commands;
   *      buildPassCommands method adds to this list keys of new "add" commands.
   *      
   * @return List of commands to be executed (add commands for new items and
   *         update commands for existed ones).
   *         
   * @throws RepositoryException                  // Repository exceptions
   */
  private List buildPassCommands(List pDescriptorNames, 
                                 Map pPassPropertiesMap,
                                 Map pPassReferencesMap,
                                 List pAddCommandItemKeys) 
  throws RepositoryException 
  {
    
    // Contains commands for one pass 
    List passCommands = new ArrayList();
    
    for (int i = 0; i < pDescriptorNames.size(); i++) {
      String sourceDescriptorName = (String) pDescriptorNames.get(i);

      // Get source repository items of the source descriptor.
      List items = (List) mCandidateItemMap.get(sourceDescriptorName);
      if ((items == null) || (items.size() <= 0)) {
        // no items of this descriptor, skip it
        continue;
      }
            
      String destinationDescriptorName = 
        (String) mItemDescriptorMapping.get(sourceDescriptorName);
      RepositoryItemDescriptor destDesc = 
        mDestinationRepository.getItemDescriptor(destinationDescriptorName);
      
      for (int j = 0; j < items.size(); j++) {
        RepositoryItem item = (RepositoryItem) items.get(j);
        
        // The command to be added to a plan. Stays null if an existing
        // item must not be overwritten.
        ItemCommand command = null;
        // This variable is used as a key of AddItemCommand created in this method
        // It will be used to check that command for this item already
        // created in a previous pass.
        String addItemKey = destinationDescriptorName + KEY_PART_DELIMITER + item.getRepositoryId();
        
        // load item from destination repository
        RepositoryItem existentItem = mDestinationRepository.getItem(item.getRepositoryId(),
                                                                     destinationDescriptorName);
        
        if (existentItem != null) {
          addMessage(Message.MESSAGE_TYPE_WARNING, 
              MSG_KEY_ITEM_EXISTS, new Object[] {destinationDescriptorName, item.getRepositoryId()});
          // Existing destination items get an update only when overwriting is allowed; otherwise
          // they are only counted and reported later as skipped.
          if (mOverwriteDestinationRepository) {
            command = new UpdateItemCommand(item.getRepositoryId(),
                                            destDesc,
                                            mDestinationRepository);
          }
          else {
            // update commands for existing items not necessary
            mSkippedUpdateCommandsQuantity++;
          }
        }
        else {
          // The item was added by an add command in the first pass, so this pass must update it
          // rather than add it twice.
          if (pAddCommandItemKeys.contains(addItemKey)) {
            command = new UpdateItemCommand(item.getRepositoryId(),
                                            destDesc,
                                            mDestinationRepository);            
          }
          else {
            command = new AddItemCommand(item.getRepositoryId(),
                                         destDesc,
                                         mDestinationRepository);            
          }
        } // end: else block

        // A descriptor without simple properties or references for this pass yields null here; the
        // command then gets no properties, which keeps add commands and drops update commands.
        Set properties = (Set) pPassPropertiesMap.get(sourceDescriptorName);
        Set references = (Set) pPassReferencesMap.get(sourceDescriptorName);
        
        if (command != null) {
          if (properties != null) {
            for (Iterator it = properties.iterator(); it.hasNext();) {
              String propertyName = (String) it.next();
              
              Object value = item.getPropertyValue(propertyName);
              if (value != null) {
                command.addProperty(propertyName, value);
              }
            } // end: for (Iterator it...
          } // end: if (properties != null)...
          
          if (references != null) {
            for (Iterator it = references.iterator(); it.hasNext();) {
              String referenceName = (String) it.next();
              
              // Only warns when a referenced item is neither in the destination repository nor
              // scheduled by an earlier add command; the reference value is still added to the
              // command.
              checkReference(item, referenceName, pAddCommandItemKeys);
              Object value = item.getPropertyValue(referenceName);
              if (value != null) {
                command.addProperty(referenceName, value);
              }
            } // end: for (Iterator it...
          } // end: if (references != null)...
        
        // Add commands are always kept even with no properties, so the item is created; update
        // commands without any property would do nothing and are dropped.
        if (command instanceof AddItemCommand) {
          pAddCommandItemKeys.add(addItemKey);

          passCommands.add(command);
        }
        else {
          // update commands should always contain at least one property
          if (!command.getPropertyMap().isEmpty()) {
            passCommands.add(command);
          }
        }
        } // end: if (command != null)
      } // end: for (int j = 0; ...
    } // end: for (int i = 0; ...
    
    return passCommands;
  } // end: buildPassCommands()

  //---------------------------------------------------------------------------
  private void checkReference(RepositoryItem pSrcItem, String pReferenceName,
                              List pAddCommandItemKeys) 
  throws RepositoryException 
  {
    Object srcPropertyValue = pSrcItem.getPropertyValue(pReferenceName);
    
    if (srcPropertyValue == null) {
      // no data to check
      return;
    } // end: if block

    RepositoryPropertyDescriptor propertyDescriptor = 
      (RepositoryPropertyDescriptor) pSrcItem.getItemDescriptor().
                                     getPropertyDescriptor(pReferenceName);
    
    RepositoryItemDescriptor itemDescriptor = 
      propertyDescriptor.getPropertyItemDescriptor();
    
    if (itemDescriptor != null) {
      // Single reference.
      RepositoryItem srcItem = (RepositoryItem) srcPropertyValue;

      String dstPropertyDescriptorName =
        (String) mItemDescriptorMapping.get(itemDescriptor.getItemDescriptorName());
      
      RepositoryItem dstItem = 
        mDestinationRepository.getItem(srcItem.getRepositoryId(),
                                       dstPropertyDescriptorName);

      String addItemKey = dstPropertyDescriptorName + KEY_PART_DELIMITER + srcItem.getRepositoryId();
      if ((dstItem == null) && !pAddCommandItemKeys.contains(addItemKey)) {
          addMessage(Message.MESSAGE_TYPE_WARNING, 
            MSG_KEY_REFERENCE_DOES_NOT_EXIST, new Object[] {dstPropertyDescriptorName, srcItem.getRepositoryId()});
      }
    }
    else {
      // Collection or array reference.
      itemDescriptor = 
        propertyDescriptor.getComponentItemDescriptor();
      if (itemDescriptor != null) {
        Iterator it = null;
        
        if (Collection.class.isAssignableFrom(propertyDescriptor.
                                              getPropertyType())) {
          // Collection reference.
          it = ((Collection) srcPropertyValue).iterator();
        }
        else if (propertyDescriptor.getPropertyType().isArray()) {
          // Array reference.                
          it = Arrays.asList(
              (RepositoryItem[]) srcPropertyValue).iterator();
        }            
        
        if (it != null) {
          String dstPropertyDescriptorName =
            (String) mItemDescriptorMapping.get(itemDescriptor.getItemDescriptorName());
          
          while (it.hasNext()) {
            RepositoryItem srcItem = (RepositoryItem) it.next();
            
            RepositoryItem dstItem = 
              mDestinationRepository.getItem(srcItem.getRepositoryId(),
                                             dstPropertyDescriptorName);

            String addItemKey = dstPropertyDescriptorName + KEY_PART_DELIMITER + srcItem.getRepositoryId();
            if ((dstItem == null) && !pAddCommandItemKeys.contains(addItemKey)) {
              addMessage(Message.MESSAGE_TYPE_WARNING, 
                  MSG_KEY_REFERENCE_DOES_NOT_EXIST, new Object[] {dstPropertyDescriptorName, srcItem.getRepositoryId()});
            }
          } // end: while (it.hasNext()) ...
        } // end: if (it != null) ...
      } // end: if (itemDescriptor != null)
    } // end: else block
  } // end: checkReference()

  //---------------------------------------------------------------------------
  private void sortCandidateItems() {
    // Sort candidate items of each descriptor
    for(Iterator it = mCandidateItemMap.values().iterator(); it.hasNext();) {
       List items = (List)it.next();
       // Sorting requires the candidate items to be Comparable; it runs after the commands are
       // built, so it does not affect plan order.
       Collections.sort(items);
    }
  }

  //---------------------------------------------------------------------------
  /**
   * Analyzes the configuration: checks the candidate item queries and the descriptor
   * mapping, calculates the descriptor sequence and distributes the properties and
   * references of the source descriptors between the first and the second pass.
   * Every problem found is reported as a message.
   * 
   * @return <code>true</code> if no configuration problems were found.
   * @throws RepositoryException                 // repository related exceptions
   */
  private boolean analizeConfiguration() 
  throws RepositoryException
  {
    boolean passedCheck = true;

    Map.Entry entry;

    // Check "include" and "exclude" properties configurations
    // 1. Check source descriptor list
    for (Iterator it = mCandidateItemQueryMap.entrySet().iterator(); 
         it.hasNext();) {
      entry = (Map.Entry) it.next();
      String srcDescriptorName = (String) entry.getKey();
      String rqlString = ((String) entry.getValue()).trim();
      
      // trim() is called before this check, so a null query fails with NullPointerException above
      // and this branch only catches blank queries.
      if ((rqlString == null) || (rqlString.length() == 0)) {
        addMessage(Message.MESSAGE_TYPE_ERROR, 
            MSG_KEY_NO_RQL_FOR_DESC, new Object[] {srcDescriptorName});
        passedCheck = false;
      }

      if (mItemDescriptorMapping.get(srcDescriptorName) == null) {
        addMessage(Message.MESSAGE_TYPE_ERROR, 
            MSG_KEY_DESC_IS_NOT_MAPPED, new Object[] {srcDescriptorName});
        passedCheck = false;
      }
    }

    // 2. Check target descriptor list
    boolean sortingEnabled= true;

    for (Iterator it = mItemDescriptorMapping.values().iterator(); it.hasNext();) {
      String dstDescriptorName = (String) it.next();

      GSAItemDescriptor dstDescriptor = 
        (GSAItemDescriptor) mDestinationRepository.getItemDescriptor(dstDescriptorName);
      if (dstDescriptor == null) {
        addMessage(Message.MESSAGE_TYPE_ERROR, 
            MSG_KEY_WRONG_DESCRIPTOR, new Object[] {dstDescriptorName,
                                                    mDestinationRepository.getRepositoryName()});
        // A missing destination descriptor cannot be wrapped for sorting, so no descriptor
        // sequence is built in this run.
        sortingEnabled = false;
        passedCheck = false;
      }
    }
    
    if (sortingEnabled) {
      // Descriptors may refer to each other, so calculate the sequence
      // in which the items of the descriptors have to be saved.
      List destinationSequence = 
        sortDescriptors(mDestinationRepository, mItemDescriptorMapping.values());
      // Keep the save order, but hold the source descriptor names mapped to each destination.
      mDescriptorSequence = new ArrayList();
      for (int i = 0; i < destinationSequence.size(); i++) {
        for (Iterator it = mItemDescriptorMapping.entrySet().iterator(); it.hasNext();) {
          entry = (Map.Entry) it.next();
          if (destinationSequence.get(i).equals(entry.getValue()) &&
              !mDescriptorSequence.contains(entry.getKey())) {
            mDescriptorSequence.add(entry.getKey());
          }
        }
      }
    }

    // 3. Assume the checks for all matched descriptors are done
    for (Iterator it = mItemDescriptorMapping.entrySet().iterator(); it.hasNext();) {
      // Get source and target descriptors
      entry = (Map.Entry) it.next();
      String srcDescriptorName = (String) entry.getKey();
      
      GSAItemDescriptor srcDescriptor =
        (GSAItemDescriptor) mSourceRepository.getItemDescriptor(srcDescriptorName);
      
      if (srcDescriptor == null) {
        addMessage(Message.MESSAGE_TYPE_ERROR, MSG_KEY_WRONG_DESCRIPTOR, 
            new Object[] {srcDescriptorName, mSourceRepository.getRepositoryName()});
        passedCheck = false;
        
        continue;     
      }
      
      String dstDescriptorName = (String) entry.getValue();
      
      GSAItemDescriptor dstDescriptor = (GSAItemDescriptor) mDestinationRepository.
                                        getItemDescriptor(dstDescriptorName);
      
      // 3.1 Get lists of included and excluded peroperties for source descriptor
      // Excluded properties
      // key: "<source descriptor name>"
      List excludedPropertyNames = null;
      if (mExcludedPropertyMap != null) {
        excludedPropertyNames = (List) mExcludedPropertyMap.get(srcDescriptorName);
      }

      List includedReferenceNames = null;
      // Included reference properties
      if (mIncludedItemReferenceMap != null) {
        includedReferenceNames = (List) mIncludedItemReferenceMap.get(srcDescriptorName);            
      }
            
      // 3.2 Iterate over the source descriptor properties
      RepositoryPropertyDescriptor[] srcItemPropertyDescriptors = 
        (RepositoryPropertyDescriptor[]) srcDescriptor.getPropertyDescriptors();
      
      for (int i = 0; i < srcItemPropertyDescriptors.length; i++) {
        // Property descriptor
        RepositoryPropertyDescriptor srcPropertyDescriptor = srcItemPropertyDescriptors[i];
        // Property name
        String srcPropertyName = srcPropertyDescriptor.getName();
        
        // Item descriptor for a reference (if propery is a reference).
        RepositoryItemDescriptor srcItemDescriptor = 
          srcPropertyDescriptor.getPropertyItemDescriptor();
        if (srcItemDescriptor == null) {
          srcItemDescriptor = srcPropertyDescriptor.getComponentItemDescriptor();
        }
        
        if (srcItemDescriptor == null) {
          // simple property
          if ((excludedPropertyNames != null) && (excludedPropertyNames.contains(srcPropertyName))) {
            // property is excluded, skip it
            if (isLoggingDebug()) {
              logDebug("Property " + srcDescriptorName + "." + srcPropertyName + " is excluded.");        
            }
            
            continue;
          }
          
          // Prepare simple property mapping for further processing.
          if (mFirstPassPropertiesMap.get(srcDescriptorName) == null) {
            mFirstPassPropertiesMap.put(srcDescriptorName, new HashSet());
          }
          ((Set)mFirstPassPropertiesMap.get(srcDescriptorName)).add(srcPropertyName);
        }
        else {
          // reference property
          if ((includedReferenceNames == null) || !includedReferenceNames.contains(srcPropertyName)) {
            // reference is not included, skip it
            if (isLoggingDebug()) {
              logDebug("Reference " + srcDescriptorName + "." + srcPropertyName + " is not included.");      
            }
            
            continue;
          }
          
          // A reference to an unmapped descriptor is reported, but the property is still put into
          // a pass map; the build stops because passedCheck is false.
          if (mItemDescriptorMapping.get(srcItemDescriptor.getItemDescriptorName()) == null) {
            // referenced descriptor is not mapped
            addMessage(Message.MESSAGE_TYPE_ERROR, 
                MSG_KEY_REFERENCE_PROPERTY_DESCRIPTOR_IS_NOT_MAPPED, 
                new Object[] {srcPropertyName, srcDescriptorName, srcItemDescriptor.getItemDescriptorName()});
            passedCheck = false;
          }

          // Prepare reference property mapping for further processing.
          if ((mDescriptorSequence != null) && 
              (mDescriptorSequence.indexOf(srcItemDescriptor.getItemDescriptorName()) < 
               mDescriptorSequence.indexOf(srcDescriptorName))) {
            // The referenced descriptor is saved earlier in the sequence, so its items already
            // exist or are added before this item; the reference can be set in the same pass as
            // the simple properties.
            if (mFirstPassReferencesMap.get(srcDescriptorName) == null) {
              mFirstPassReferencesMap.put(srcDescriptorName, new HashSet());
            }
            ((Set)mFirstPassReferencesMap.get(srcDescriptorName)).add(srcPropertyName);
          }
          else {
            // The referenced descriptor comes later in the sequence, is not in it, or has no
            // sequence at all (indexOf -1 on both sides counts as "not earlier"), so the reference
            // is set by an update in the second pass, after all add commands have run.
            if (mSecondPassReferencesMap.get(srcDescriptorName) == null) {
              mSecondPassReferencesMap.put(srcDescriptorName, new HashSet());
            }
            ((Set)mSecondPassReferencesMap.get(srcDescriptorName)).add(srcPropertyName);
          }
        }
        
        // Simple properties and included references alike must exist in the destination descriptor
        // under the same name, be writable and have the same descriptor class.
        RepositoryPropertyDescriptor
        dstPropertyDescriptor = (RepositoryPropertyDescriptor)
        dstDescriptor.getPropertyDescriptor(srcPropertyName);
        if (dstPropertyDescriptor == null) {
          addMessage(Message.MESSAGE_TYPE_ERROR, 
              MSG_KEY_WRONG_PROPERTY, new Object[] {
              srcPropertyName, dstDescriptorName, mDestinationRepository.getRepositoryName()});
          passedCheck = false;
        }
        else {
          if (!dstPropertyDescriptor.isWritable()) {
            addMessage(Message.MESSAGE_TYPE_ERROR, 
                MSG_KEY_NOT_WRITABLE_PROPERTY, new Object[] {
                srcPropertyName, dstDescriptorName, mDestinationRepository.getRepositoryName()});
            passedCheck = false;
          }
          else {
            // Only the descriptor class is compared, not the value type of the property.
            if (srcPropertyDescriptor.getClass() != dstPropertyDescriptor.getClass()) {
              addMessage(Message.MESSAGE_TYPE_ERROR, 
                  MSG_KEY_PROPERTY_DIFFERENT_TYPES, new Object[] {
                  srcPropertyName, srcDescriptorName, 
                  dstPropertyDescriptor.getClass(), srcPropertyDescriptor.getClass()});
              passedCheck = false;
            }
          }
        } // end: else block
      } // end: for(...) block
    } // end: for(...) block
    
    return passedCheck;
  } // end: analizeConfiguration()

  //---------------------------------------------------------------------------
  
  private List sortDescriptors(Repository pRepository,
                               Collection pDescriptorNames) 
  throws RepositoryException
  {
    List listToSort = new ArrayList();
    for (Iterator it = pDescriptorNames.iterator(); it.hasNext();) {
      listToSort.add(new GSAExportDescriptor(
          (GSARepository) pRepository, (String) it.next()));
    }
    
    // Only reference properties found on any path are used (false), not only the required ones.
    List sortedList = sortExportList(listToSort, false);
     
    List results = new ArrayList();
    for (int i = 0; i < sortedList.size(); i++) {
      GSAExportDescriptor desc = (GSAExportDescriptor) sortedList.get(i);
      // The result holds destination descriptor names in save order.
      results.add(desc.getItemDescriptor().getItemDescriptorName());
    }
    
    return results;
  } // end: sortDescriptors()

  //---------------------------------------------------------------------------
  private void resetUI() {
    // Maps are cleared in place so that the same objects stay in use across builds.
    if (mCandidateItemMap != null) {
      mCandidateItemMap.clear();
    }
    else {
      mCandidateItemMap = new HashMap();
    }
    
    if (mMessages != null) {
      mMessages.clear();
    }
    else {
      mMessages = new ArrayList();
    }
  } // end: resetUI()

  //---------------------------------------------------------------------------
  private void resetJob() {
    // The second-pass properties map is not cleared here; no code adds to it, so it stays empty.
    if (mPlan != null) {
      mPlan.clear();
    }
    else {
      mPlan = new ArrayList();
    }
    
    if (mFirstPassPropertiesMap != null) {
      mFirstPassPropertiesMap.clear();
    }
    else {
      mFirstPassPropertiesMap = new HashMap();
    }

    if (mFirstPassReferencesMap != null) {
      mFirstPassReferencesMap.clear();
    }
    else {
      mFirstPassReferencesMap = new HashMap();
    }

    if (mSecondPassReferencesMap != null) {
      mSecondPassReferencesMap.clear();
    }
    else {
      mSecondPassReferencesMap = new HashMap();
    }
    
    // The skipped count belongs to one build and must restart at 0, or the overwrite warning would
    // add counts from earlier builds.
    mSkippedUpdateCommandsQuantity = 0;
  } // end: resetJob()
  
  //---------------------------------------------------------------------------
  private void addMessage(int pType, String pKey, Object[] pParameters) {
    // Messages may be added before the first build creates the list, for example when a plan is
    // executed while empty.
    if (mMessages == null) {
      mMessages = new ArrayList();
    }
    
    mMessages.add(new Message(pType, pKey, pParameters));
  }
  
  //---------------------------------------------------------------------------
  /**
   * Checks if all necessary properties are set. If any of them are not set,
   * an error is logged and, when error logging is enabled, an exception is raised. 
   * 
   * @throws ServiceException If any property is not set.
   */
  private void checkProperties() 
  throws ServiceException
  {
    ArrayList unsetProperties = new ArrayList();
    
    if (mCandidateItemQueryMap == null) {
      unsetProperties.add("candidateItemQueryMap");
    }
    
    if (mDestinationRepository == null) {
      unsetProperties.add("destinationRepository");
    }
    
    if (mItemDescriptorMapping == null) {
      unsetProperties.add("itemDescriptorMapping");
    }
    
    if (mSourceRepository == null) {
      unsetProperties.add("sourceRepository");
    }
    
    if (mTransactionManager == null) {
      unsetProperties.add("transactionManager");
    }
    
    if (unsetProperties.size() != 0) {
      String message = "Properties are not set: " ;
      // Example: unset source repository and transaction manager give "Properties are not set:
      // sourceRepository, transactionManager".
      message += StringUtils.makeList(unsetProperties.toArray(), ", ");

      // The exception is thrown only when error logging is on; with logging off the service starts
      // even though properties are missing.
      if (isLoggingError()) {
        logError(message);
        throw new ServiceException(message);
      }
    }
  } // end checkProperties()

  //---------------------------------------------------------------------------
  /**
   * <p>Analizes links between each pair of descriptors and sets order for
   * saving items of that types, so that descriptors that are referred from other
   * descriptors appear earlier in the result list.
   * For a descriptor-A and descriptor-B, if A points to B, then B is added to
   * the {@link GSAExportDescriptor#getDependencies()} of A and B is marked with
   * {@link GSAExportDescriptor#setHasDependenciesOn(boolean)}.</p>
   * 
   * @param pExportList list of descriptors for analisis 
   * @param pRequiredDependenciesOnly whether only required dependencies are considered.
   * @return the sorted list, or <code>pExportList</code> if no independent
   * descriptor is found.
   */
  private List sortExportList(List pExportList, boolean pRequiredDependenciesOnly) {
    // - calculate dependancies for each item
    // - check if they are on the same level (both have items which points
    // each other and they are in different routes to the ancestor)
    for (int i = 0; i < pExportList.size(); i++) {
      GSAExportDescriptor exportDescriptor1 = (GSAExportDescriptor) pExportList.get(i);

      GSAItemDescriptor itemDescriptor1 = exportDescriptor1.getItemDescriptor();
      GSAItemDescriptor rootDescriptor1 = itemDescriptor1.getRootDescriptor();
      GSAItemDescriptor superDescriptor1 = itemDescriptor1.getSuperTypeDescriptor();

      for (int j = 0; j < pExportList.size(); j++) {
        if (i == j) {
          continue;
        }
        
        GSAExportDescriptor exportDescriptor2 = (GSAExportDescriptor) pExportList.get(j);
        
        GSAItemDescriptor itemDescriptor2 = exportDescriptor2.getItemDescriptor();
        
        // Root and super-type links are reversed: the sub-type becomes a dependency of its parent,
        // so the parent is added first.
        if ((itemDescriptor2 == rootDescriptor1) || 
            (itemDescriptor2 == superDescriptor1)) {
          
          /*
           * An exported item always depends on its root-descriptor and on its super-type,
           * but this dependency is expected to be reversed, so that the root-descriptor
           * is sorted first, the super-type second and the sub-type third.
           */
          // Add dependancy between supertype descritpors.
          addDependency(exportDescriptor2, exportDescriptor1);
          
          continue;
        }
        
        // First check: there shoud be references from the first type
        // to the second one.
        if (itemDescriptor1.dependsOn(itemDescriptor2, pRequiredDependenciesOnly, false)) {
          // Second check: whether there are references back from the second
          // type to the first one.
          if (itemDescriptor2.dependsOn(itemDescriptor1, pRequiredDependenciesOnly, false)) {
            // Third check: check if link first->second is not of the type
            // whih automatically created from sub->super. This would be if
            // there would be property of type Second inside the First.            
            if (hasReferenceProperty(itemDescriptor1, itemDescriptor2)) {
              // Fourth check: check if link back second->first also not
              // from super-type.
              if (hasReferenceProperty(itemDescriptor2, itemDescriptor1)) {
                // When both descriptors hold reference properties to each other, no dependency is
                // added and their relative order is left to the traversal.
                if (isLoggingError()) {
                  logError(itemDescriptor1.getItemDescriptorName() + " and " +
                          itemDescriptor2.getItemDescriptorName() +
                  		" both have properties which refer to each other.");
                }
              }
              else {
                // equals to dependsOn
                addDependency(exportDescriptor1, exportDescriptor2);
              }
            } // end: if (hasReferenceProperty()) block            
          } // end: if (itemDescriptor2.dependsOn(itemDescriptor1...) block
          else {
            // One-way reference: the referred descriptor must be saved first, so it becomes a
            // dependency of the referring one.
            addDependency(exportDescriptor1, exportDescriptor2);
          } // end: else block
        } // end: if (itemDescriptor1.dependsOn(itemDescriptor2...) block
      } // end: for(...) block
    } // end: for(...) block

    
    // collect descriptors that no other descriptor depends on
    
    List rootNodes = new ArrayList();
    for (int i = 0; i < pExportList.size(); i++) {
      GSAExportDescriptor id = (GSAExportDescriptor) pExportList.get(i);
      if (id.isHasDependenciesOn() == false) {
        rootNodes.add(id);
      }
    }
    
    // for each item on rootNodes preorder,
    // add to result list
    // if item has dependentitems add corresponding item
    if (rootNodes.size() == 0 && pExportList.size() > 0) {
      if (isLoggingError()) {
        logError("Can't find any independent item-descriptors to export... export sorting disabled");
      }
      return pExportList;
    }
    
    List descriptorsToProcess = new ArrayList();
    descriptorsToProcess.addAll(pExportList);
    
    
    List sortedDescriptors = new ArrayList();
    // Descriptors reachable only from a cycle with no independent entry are never visited and do
    // not appear in the result.
    for (int i = 0; i < rootNodes.size(); i++) {
      GSAExportDescriptor id = (GSAExportDescriptor) rootNodes.get(i);
      addToSortList(sortedDescriptors, descriptorsToProcess, id);
    }
    
    return sortedDescriptors;
  } // end: sortExportList()
  
  //---------------------------------------------------------------------------
  private void addDependency(GSAExportDescriptor pOwnerDescriptor, 
                             GSAExportDescriptor pReferredDescriptor) {
    if (pOwnerDescriptor.getDependencies() == null) {
      pOwnerDescriptor.setDependencies(new ArrayList());
      pOwnerDescriptor.getDependencies().add(pReferredDescriptor);
    }
    else {
      if (!pOwnerDescriptor.getDependencies().contains(pReferredDescriptor)) {
        pOwnerDescriptor.getDependencies().add(pReferredDescriptor);
      }
    } // end: else block
    
    // Marks the referred descriptor as having something depend on it, which keeps it out of the
    // start points of the traversal.
    pReferredDescriptor.setHasDependenciesOn(true);
  } // end: addDependency()

  //---------------------------------------------------------------------------
  private boolean hasReferenceProperty(GSAItemDescriptor pOwnerDescriptor,
                                      GSAItemDescriptor pReferredDescriptor) {
    DynamicPropertyDescriptor[] propertyDescriptors = 
      pOwnerDescriptor.getPropertyDescriptors();
    if (propertyDescriptors == null) {
      return false;
    } // end: if block

    for (int i = 0; i < propertyDescriptors.length; i++) {
      RepositoryPropertyDescriptor propertyDescriptor = (RepositoryPropertyDescriptor)
                                                        propertyDescriptors[i];
      RepositoryItemDescriptor referencePropertyDescriptor = 
        propertyDescriptor.getPropertyItemDescriptor();
      // Only single-item references count here; collection references through component
      // descriptors do not.
      if (referencePropertyDescriptor != null) {
        // This is a reference property.
        if (referencePropertyDescriptor == pReferredDescriptor) {
          // Descriptors match, return true.
          return true;
        }
      }
    } // end: for(...) block

    return false;
  } // end: hasReferenceProperty()

  //---------------------------------------------------------------------------
  private void addToSortList(List pSortedDescriptors, 
                             List pDescriptorsToProcess, 
                             GSAExportDescriptor pDescriptor) {
    // A descriptor already placed, or one still on the current recursion path, is skipped, so
    // shared dependencies appear once and a dependency cycle cannot recurse forever.
    if (pDescriptorsToProcess.contains(pDescriptor) == false) {
      return;
    }
    
    // Removal happens before the dependencies are visited; this is what stops recursion on a cycle
    // such as A->B->A.
    pDescriptorsToProcess.remove(pDescriptor);
    
    List dependencies = pDescriptor.getDependencies();
    if (dependencies != null) {
      for (int i = 0; i < dependencies.size(); i++) {
        GSAExportDescriptor referencePropertyDescriptor = 
               (GSAExportDescriptor) dependencies.get(i);
        addToSortList(pSortedDescriptors, pDescriptorsToProcess,
                      referencePropertyDescriptor);
      }
    }
    // Post-order: every dependency is appended before the descriptor that refers to it, so
    // referred descriptors come earlier and their items are saved first.
    pSortedDescriptors.add(pDescriptor);
  } // end: addToSortList()
}
