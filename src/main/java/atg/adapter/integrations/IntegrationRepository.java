/*
 * Presents a repository whose item descriptors, views and items wrap those of a local repository,
 * and routes get, add, update and remove through per-descriptor back-office Commands named in an
 * XML definition file before the local copy is touched. doStartService wraps every local
 * descriptor, connects stubs handed out earlier by getItemDescriptor, applies the parsed
 * configuration, copies settings down the descriptor hierarchy and loads mapping files. Each write
 * opens a transaction when a transaction manager is set, runs the remote command, applies the
 * configured timeout response, then changes the local item and sends a change event. Items and
 * values cross between the two repositories through wrap and unwrap helpers that keep one wrapper
 * per local item in a weak cache. The descriptor maps, the view table and the
 * configuration-processed flag are filled during startup and read by every later call.
 */
package atg.adapter.integrations;

import atg.adapter.gsa.GSAItemDescriptor;
import atg.adapter.integrations.configuration.AddItemCommandDeclaration;
import atg.adapter.integrations.configuration.DerivedPropertiesDeclaration;
import atg.adapter.integrations.configuration.DerivedPropertyDeclaration;
import atg.adapter.integrations.configuration.GetItemCommandDeclaration;
import atg.adapter.integrations.configuration.IntegrationRepositoryConfiguration;
import atg.adapter.integrations.configuration.IntegrationRepositoryConfigurationTagProcessor;
import atg.adapter.integrations.configuration.ItemDescriptorDeclaration;
import atg.adapter.integrations.configuration.QueryCommandDeclaration;
import atg.adapter.integrations.configuration.RemoveItemCommandDeclaration;
import atg.adapter.integrations.configuration.UpdateItemCommandDeclaration;
import atg.core.util.StringUtils;
import atg.dtm.TransactionDemarcation;
import atg.dtm.TransactionDemarcationException;
import atg.integrations.Command;
import atg.integrations.CommandInvocationException;
import atg.integrations.CommandTimeoutException;
import atg.nucleus.ServiceException;
import atg.repository.ItemDescriptorImpl;
import atg.repository.MutableRepository;
import atg.repository.MutableRepositoryItem;
import atg.repository.PropertiesChangedEvent;
import atg.repository.PropertiesChangedListener;
import atg.repository.Repository;
import atg.repository.RepositoryChangedItem;
import atg.repository.RepositoryException;
import atg.repository.RepositoryImpl;
import atg.repository.RepositoryItem;
import atg.repository.RepositoryItemDescriptor;
import atg.repository.RepositoryItemDescriptorContainer;
import atg.repository.RepositoryView;
import atg.repository.RepositoryWrapper;
import atg.repository.databinding.ItemMappingElement;
import atg.repository.databinding.MappingException;
import atg.repository.databinding.MappingManager;
import atg.repository.databinding.MappingTools;
import atg.service.perfmonitor.PerfStackMismatchException;
import atg.service.perfmonitor.PerformanceMonitor;
import atg.xml.XMLFile;
import atg.xml.XMLFileException;

import java.io.IOException;
import java.io.InputStream;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.servlet.Servlet;

import org.xml.sax.SAXException;

/**
 * IntegrationRepository is a Repository component that employs another Repository
 * (known as its local repository) to maintain repository items, and delegates to
 * back office systems via Commands to perform get, query, add, remove, and update operations
 * with the integrated system.<p>
 *
 * Each IntegrationRepository reads an XML definition file whose
 * <.item-descriptor> elements name the item descriptors of the local repository
 * that are integrated and the Commands to execute in order to query, get, add,
 * update or remove their items.
 **/
public class IntegrationRepository extends RepositoryImpl
  implements MutableRepository, RepositoryWrapper, PropertiesChangedListener {
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/adapter/integrations/IntegrationRepository.java#2 $$Change: 878943 $";

  /**
   * Timeout responses, compared with a command descriptor's timeout response when an add, update
   * or remove command throws CommandTimeoutException: ROLLBACK rethrows and rolls back, UNKNOWN
   * and INVALID record an item state and return without the local change, and any other value,
   * null included, lets the local operation go ahead.
   */
  public static final String ROLLBACK = "ROLLBACK";
  public static final String IGNORE = "IGNORE";
  public static final String INVALID = "INVALID";
  public static final String UNKNOWN = "UNKNOWN";
  /**
   * Starting value of the DefaultTimeoutResponse property; the write methods only fall back to
   * that property when the operation's command descriptor is null.
   */
  public static final String DEFAULT_TIMEOUT_RESPONSE = UNKNOWN;
  public static final String OK = "OK";

  /**
   * Item states handed to PersistentCacheManager.changeItemState: UNKNOWN_VALUE after an UNKNOWN
   * timeout response or after a failed remote get that falls back to the local item, INVALID_VALUE
   * after an INVALID timeout response.
   */
  public static final Integer OK_VALUE = new Integer(0);
  public static final Integer INVALID_VALUE = new Integer(1);
  public static final Integer UNKNOWN_VALUE = new Integer(2);

  /**
   * Holds at most one IntegrationRepositoryItem wrapper per local item;
   * getIntegrationRepositoryItem reads and fills it, and invalidateCaches empties it.
   */
  protected WeakItemCache mIntegrationItemCache = new WeakItemCache();

  //-------------------------------------
  // member variables
  //-------------------------------------
  private Map mDescriptors = new HashMap(11);

  // Prior to processing the configuration file, IntegrationRepositoryItemDescriptors
  // must be lazily created using the getItemDescriptor() method.  These
  // IntegrationRepositoryItemDescriptors by definition have no local
  // RepositoryItemDescriptor.  This map is used to track
  // those descriptors until the configuration file can be processed and/or added into
  // the mDescriptors map.
  private Map mStubItemDescriptors = new HashMap();

  /**
   * Set to true as the first step of doStartService; from then on getItemDescriptor answers
   * unknown names with null instead of creating stubs, including the lookups made during startup
   * itself.
   */
  private boolean mConfigurationProcessed = false;

  /**
   * Sets the Local Repository.
   **/
  public void setLocalRepository(Repository pLocalRepository) {
    this.mLocalRepository = pLocalRepository;
  }

  /**
   * Returns the Local Repository.
   **/
  public Repository getLocalRepository() {
    return mLocalRepository;
  }

  /**
   * Must be set before startup: getDefaultViewName, getItemDescriptorNames, doStartService,
   * createViewWrapper and every local read or write dereference it.
   */
  private Repository mLocalRepository;

  /**
   * Returns the Local Repository as a MutableRepository.
   * @exception RepositoryException
   */
  public MutableRepository getLocalMutableRepository()
    throws RepositoryException {
    // Every write and every getItemForUpdate goes through here, so a read-only local repository
    // makes all of them fail with LOCAL_NOT_MUTABLE.
    if (getLocalRepository() instanceof MutableRepository)
      return (MutableRepository)mLocalRepository;
    throw new RepositoryException(IntegrationRepositoryConstants.LOCAL_NOT_MUTABLE);
  }



  //-------------------------------------
  // Property: DefinitionFile
  //-------------------------------------

  /**
   * Sets the property DefinitionFile.
   **/
  public void setDefinitionFile(XMLFile pDefinitionFile) {
    this.mDefinitionFile = pDefinitionFile;
  }

  /**
   * Returns the property DefinitionFile.
   **/
  public XMLFile getDefinitionFile() {
    return mDefinitionFile;
  }

  /**
   * Read once, by parseDefinitionFile during doStartService; changing it afterwards has no effect
   * until the service starts again.
   */
  private XMLFile mDefinitionFile;



  //-------------------------------------
  // Property: RepositoryName
  //-------------------------------------

  /**
   * Sets the property RepositoryName.
   **/
  public void setRepositoryName(String pRepositoryName) {
    this.mRepositoryName = pRepositoryName;
  }

  /**
   * Returns the property RepositoryName.
   **/
  public String getRepositoryName() {
    return mRepositoryName;
  }

  /**
   * Used as the PerformanceMonitor group name for every timed operation in this class, paired with
   * an operation name such as "addItem(order)".
   */
  private String mRepositoryName;



  //-------------------------------------
  // Property: IntegrationRepositoryTools
  //-------------------------------------

  /**
   * Sets the property IntegrationRepositoryTools.
   **/
  public void setIntegrationRepositoryTools(IntegrationRepositoryTools pIntegrationRepositoryTools) {
    this.mIntegrationRepositoryTools = pIntegrationRepositoryTools;
  }

  /**
   * Returns the property IntegrationRepositoryTools.
   **/
  public IntegrationRepositoryTools getIntegrationRepositoryTools() {
    return mIntegrationRepositoryTools;
  }

  /**
   * Each item descriptor receives this reference during doStartService, so setting it after
   * startup does not reach the existing descriptors.
   */
  private IntegrationRepositoryTools mIntegrationRepositoryTools;

  //-------------------------------------
  // Property: PersistentCacheManager
  //-------------------------------------

  /**
   * Sets the property PersistentCacheManager.
   **/
  public void setPersistentCacheManager(PersistentCacheManager pPersistentCacheManager) {
    this.mPersistentCacheManager = pPersistentCacheManager;
  }

  /**
   * Returns the property PersistentCacheManager.
   **/
  public PersistentCacheManager getPersistentCacheManager() {
    return mPersistentCacheManager;
  }


  /**
   * Passed to each descriptor during startup and also used directly here to decide whether a local
   * item is invalid and to record UNKNOWN or INVALID states after timeouts and failed gets.
   */
  private PersistentCacheManager mPersistentCacheManager;

  //-------------------------------------
  // Property: MappingManager
  //-------------------------------------

  /**
   * Sets the property MappingManager.
   **/
  public void setMappingManager(MappingManager pMappingManager) {
    this.mMappingManager = pMappingManager;
  }

  /**
   * Returns the property MappingManager.
   **/
  public MappingManager getMappingManager() {
    return mMappingManager;
  }


  /**
   * Looked up by mapping file name during startup to produce the ItemMappingElement objects
   * attached to descriptors and to their update and add commands.
   */
  private MappingManager mMappingManager;

  //-------------------------------------
  // Property: MappingTools
  //-------------------------------------

  /**
   * Sets the property MappingTools.
   **/
  public void setMappingTools(MappingTools pMappingTools) {
    this.mMappingTools = pMappingTools;
  }

  /**
   * Returns the property MappingTools.
   **/
  public MappingTools getMappingTools() {
    return mMappingTools;
  }


  /**
   * Initializes a descriptor from each ItemMappingElement loaded during startup.
   */
  private MappingTools mMappingTools;


  //-------------------------------------
  // Property: DefaultViewClass
  //-------------------------------------

  /**
   * Sets the property DefaultViewClass.
   * This view class will be used when a configuration file does
   * not specify one.
   **/
  public void setDefaultViewClass(String pDefaultViewClass) {
    this.mDefaultViewClass = pDefaultViewClass;
  }

  /**
   * Returns the property DefaultViewClass.
   * @see setDefaultViewClass.
   **/
  public String getDefaultViewClass() {
    return mDefaultViewClass;
  }


  /**
   * Fallback for query commands whose declaration names no view class; when both are empty,
   * getRepositoryView throws and startup fails.
   */
  private String mDefaultViewClass;


  //-------------------------------------
  // Property: DefaultTimeoutResponse
  //-------------------------------------
  private String mDefaultTimeoutResponse = DEFAULT_TIMEOUT_RESPONSE;

  /**
   * Sets the property DefaultTimeoutResponse.
   **/
  public void setDefaultTimeoutResponse(String pDefaultTimeoutResponse) {
    this.mDefaultTimeoutResponse = pDefaultTimeoutResponse;
  }

  /**
   * Returns the property DefaultTimeoutResponse.
   **/
  public String getDefaultTimeoutResponse() {
    // The add, update and remove paths take this only when the command descriptor itself is null.
    return mDefaultTimeoutResponse;
  }


  private boolean mSendScenarioEvents = false;

  /**
   * Sets the property SendScenarioEvents.
   */
  public void setSendScenarioEvents(boolean pSendScenarioEvents) {
    mSendScenarioEvents = pSendScenarioEvents;
  }

  /**
   * Returns the property SendScenarioEvents.
   */
  public boolean isSendScenarioEvents() {
    return mSendScenarioEvents;
  }



//-------------------------------------
// Methods from Repository
//-------------------------------------

  /**
   * Gets the item with the given id using the default view name.
   **/
  public RepositoryItem getItem(String pId)
    throws RepositoryException {
    // The local repository's default view name is used directly as the item descriptor name here.
    return getItem(pId, this.getDefaultViewName());
  }

  /**
   * Gets the item with the given id and item descriptor name.
   **/
  public RepositoryItem getItem(String pId, String pDescriptorName)
    throws RepositoryException {
    // Plain reads share the update path, so they also consult the get-item command and always
    // return a mutable wrapper.
    return getItemForUpdate(pId, pDescriptorName);
  }

  /**
   * Gets the items with the given ids using the default view name.
   **/
  public RepositoryItem[] getItems(String[] pIds)
    throws RepositoryException {
    return getItems(pIds, getDefaultViewName());
  }

  /**
   * Gets the items with the given ids and item descriptor name.
   **/
  public RepositoryItem[] getItems(String[] pIds, String pDescriptorName)
    throws RepositoryException {
    // Items that cannot be found are dropped, so the returned array can be shorter than pIds.
    return getItemsForUpdate(pIds, pDescriptorName);
  }

  /**
   * Returns the default view name of the local repository.
   **/
  public String getDefaultViewName() {
    // Views and descriptors share names in this repository, so this name is also passed as a
    // descriptor name by the one-argument get, remove and getItemsForUpdate methods.
    return getLocalRepository().getDefaultViewName();
  }

  /**
   * Returns all of the item descriptor names in the LocalRepository.
   **/
  public String[] getItemDescriptorNames() {
    // Names come straight from the local repository, so they also list descriptors that the
    // definition file does not integrate.
    return getLocalRepository().getItemDescriptorNames();
  }

  /**
   * Returns the item descriptor for a given item descriptor name.
   **/
  public RepositoryItemDescriptor getItemDescriptor(String pName)
    throws RepositoryException {
    if (isLoggingDebug())
      logDebug("getItemDescriptor(" + pName + ")");
    // Descriptors known after startup live in mDescriptors; this map is checked first whatever the
    // startup state.
    IntegrationRepositoryItemDescriptor desc =
      (IntegrationRepositoryItemDescriptor) mDescriptors.get(pName);
    if (desc == null) {
      // After startup an unknown name yields null, which callers such as removeItem then reject
      // because null is not an integration descriptor.
      if (mConfigurationProcessed == true) {
        if (isLoggingDebug())
          logDebug("returning null item descriptor for name: " + pName);
      }
      else {
        // Before startup, the same stub is returned for repeated calls with one name, so
        // references taken early remain the objects that startup later connects to a local
        // descriptor.
        desc = (IntegrationRepositoryItemDescriptor) mStubItemDescriptors.get(pName);
        if (desc != null) {
          if (isLoggingDebug())
            logDebug("returning previously created stub item descriptor for name: " + pName);
        }
        else {
          if (isLoggingDebug())
            logDebug("creating stub item descriptor for name: " + pName);
          // A stub has only its repository and name; doStartService either connects a local
          // descriptor to it or fails startup naming it.
          desc = new IntegrationRepositoryItemDescriptor(this);
          desc.setItemDescriptorName(pName);
          mStubItemDescriptors.put(pName, desc);
        }
      }
    }

    return desc;
  }


  /**
   * Returns the item descriptor with the same name as the given descriptor.
   **/
  public RepositoryItemDescriptor getItemDescriptor(RepositoryItemDescriptor pDesc)
    throws RepositoryException {
    // Only the name of pDesc is used, so a descriptor from another repository maps to this
    // repository's descriptor with the same name.
    return getItemDescriptor(pDesc.getItemDescriptorName());
  }

  //-------------------------------------------------------
  //  View support
  //-------------------------------------------------------

  /** zero-length arrays for when there are no items to return **/
  String[] mViewNames = new String[0];
  /**
   * Kept index-aligned with mViewNames; addView builds new arrays and then assigns them, so a
   * caller holding the old arrays keeps a complete snapshot.
   */
  RepositoryView[] mViews = new RepositoryView[0];

  /** map of view names to views **/
  Map mViewTable = new HashMap();

  /**
   * Returns the names of the views added to this repository.
   **/
  public String[] getViewNames() {
    // Returns the internal array itself, not a copy.
    return mViewNames;
  }

  /**
   * Returns the specific view with the given name.
   **/
  public RepositoryView getView(String pName)
    throws RepositoryException {
    // Unknown names give null rather than an exception.
    return (RepositoryView) mViewTable.get(pName);
  }

  /**
   * Adds or replaces a view in the list of views returned by getViewNames.
   **/
  public void addView(RepositoryView pView) {
    // The table update and array rebuild happen under the table's lock so two concurrent adds
    // cannot both extend from the same old arrays and lose a view.
    synchronized (mViewTable) {
      boolean replacing = false;
      // When the name is already present only the table entry changes, so the name keeps its
      // existing place in mViewNames and no duplicate name is appended.
      if (mViewTable.get(pView.getViewName()) != null)
        replacing = true;
      mViewTable.put(pView.getViewName(), pView);
      if (!replacing) {
        // build arrays with the new last view
        String[] tn = new String[mViewNames.length + 1];
        RepositoryView[] tv = new RepositoryView[mViewNames.length + 1];

        int i;
        for (i = 0; i < mViewNames.length; i++) {
          tn[i] = mViewNames[i];
          tv[i] = mViews[i];
        }
        tn[i] = pView.getViewName();
        tv[i] = pView;

        mViewNames = tn;
        mViews = tv;
      }
    }
  }

  /**
   * Starts the Integration Repository.
   *
   * @exception ServiceException if severe error is thrown while XML file is being parsed
   * @exception ServiceException if invalid item descriptor is referenced
   */
  public void doStartService() throws ServiceException {

    if (isLoggingDebug())
      logDebug("Starting the Integration repository.");

    // Every timed method follows the same pattern: start an operation, set perfCancelled on
    // failure, and in finally either end or cancel it, logging a PerfStackMismatchException as a
    // warning.
    String perfName = "doStartService";
    PerformanceMonitor.startOperation(mRepositoryName, perfName);
    boolean perfCancelled = false;

    // Set before any lookup, so getItemDescriptor calls made while startup runs, for example from
    // configureHeirarchy, return null for unknown names instead of adding stubs that the check
    // below would never see.
    mConfigurationProcessed = true;

    try {


      // First pass: every local descriptor gets an integration descriptor, whether or not the
      // definition file mentions it.
      String[] descs = getLocalRepository().getItemDescriptorNames();

      if (descs != null) {

        if (isLoggingDebug())
          logDebug("Getting item descriptors from local repository.");

        for (int i = 0; i < descs.length; i++) {

          String name = descs[i];

          RepositoryItemDescriptor localDescriptor =
            getLocalRepository().getItemDescriptor(name);

          if (isLoggingDebug())
            logDebug("Found " + localDescriptor);

          // A stub handed out before startup is reused and connected, so code holding that stub
          // now sees a working descriptor.
          IntegrationRepositoryItemDescriptor integrationDescriptor =
            (IntegrationRepositoryItemDescriptor) mStubItemDescriptors.get(name);


          if (integrationDescriptor != null) {
            if (isLoggingDebug())
              logDebug("initializing previously created stub item descriptor for name: " + name);
            integrationDescriptor.connectLocalItemDescriptor(localDescriptor);
          }
          else {
            integrationDescriptor = new IntegrationRepositoryItemDescriptor(this, localDescriptor);
            integrationDescriptor.setItemDescriptorName(name);
          }

          // Starts every descriptor as not integrated; the definition file pass below flips this
          // for the names it declares, and configureHeirarchy can copy it from a parent.
          integrationDescriptor.setIntegrated(false);
          integrationDescriptor.setIntegrationRepositoryTools(getIntegrationRepositoryTools());
          integrationDescriptor.setPersistentCacheManager(getPersistentCacheManager());
          // Property descriptors are created from the local descriptor before any command is
          // known; initializePropertyDescriptors runs later, after the configuration and hierarchy
          // passes.
          integrationDescriptor.createPropertyDescriptors();

          // create a view wrapper
          RepositoryView view = createViewWrapper(name);
          // The default view wraps the local view of the same name; a declared query command
          // replaces it further down.
          integrationDescriptor.setRepositoryView(view);
          addView(view);

          mDescriptors.put(name, integrationDescriptor);

        }
      }


      // Verify that all stub item descriptors got connected.  Otherwise they were
      // created by getItemDescriptor() with a name that could not be found.

      Collection values = mStubItemDescriptors.values();

      // Any stub that got no local descriptor means getItemDescriptor was called before startup
      // with a name the local repository does not have; for example an early lookup of "foo" with
      // no local "foo" makes startup fail with ERROR_INVALID_ITEM_DESCRIPTOR_REFERENCED.
      if (values != null) {
        Iterator valuesIterator = values.iterator();
        while (valuesIterator.hasNext()) {
          IntegrationRepositoryItemDescriptor desc = (IntegrationRepositoryItemDescriptor) valuesIterator.next();
          if (desc.getLocalItemDescriptor() == null) {
            Object[] args = {desc.getItemDescriptorName()};
            throw new ServiceException(MessageFormat.format(IntegrationRepositoryConstants.ERROR_INVALID_ITEM_DESCRIPTOR_REFERENCED, args));
          }
        }
      }

      // Only a warning: without a transaction manager the add, update and remove paths run the
      // remote command and the local change with no transaction of their own.
      if (getTransactionManager() == null) {
        if (isLoggingWarning())
          logWarning(IntegrationRepositoryConstants.NULL_TRANSACTION_MANAGER);
      }

      // Parsing failures surface as ServiceException and stop startup.
      IntegrationRepositoryConfiguration configuration =
        parseDefinitionFile();

      if (isLoggingDebug()) {
        logDebug(configuration.toString());
      }

      // Create the item descriptors.
      Map itemMappings = new HashMap();

      // Second pass: apply each item-descriptor declaration of the definition file to the matching
      // descriptor.
      ItemDescriptorDeclaration[] itemDescDecls =
        configuration.getItemDescriptors();

      // Reused below for the per-item mapping file and again for the update and add mapping files.
      String mappingFile = null;

      IntegrationRepositoryCommandDescriptor commandDesc;
      IntegrationRepositoryItemDescriptor integrationDescriptor;

      if (itemDescDecls != null) {
        for (int i = 0; i < itemDescDecls.length; i++) {

          ItemDescriptorDeclaration itemConfig = itemDescDecls[i];
          String itemName = itemConfig.getName();
          integrationDescriptor =
            (IntegrationRepositoryItemDescriptor) mDescriptors.get(itemName);

          RepositoryItemDescriptor localDescriptor = null;
          if (integrationDescriptor != null)
            localDescriptor = integrationDescriptor.getLocalItemDescriptor();


          // A declaration whose name has no local descriptor is skipped after a warning; it does
          // not stop startup.
          if (integrationDescriptor == null) {
            if (isLoggingWarning()) {
              Object[] args = {itemName};
              logWarning(MessageFormat.format(IntegrationRepositoryConstants.ITEM_DESCRIPTOR_DONT_MATCH, args));
            }
          }
          else {
            // Marks the descriptor as explicitly configured, which also stops configureHeirarchy
            // from overwriting it with a parent's settings.
            integrationDescriptor.setIntegrated(true);
            integrationDescriptor.setExternalIdProperty(itemConfig.getExternalIdProperty());
            integrationDescriptor.setUseExternalId(itemConfig.isUseExternalId());
            integrationDescriptor.setLocalValueTimeout(itemConfig.getLocalValueTimeout());
            integrationDescriptor.setReadOnlyStates(itemConfig.getReadOnlyStatesArray());
            integrationDescriptor.setAllowLocalOperation(itemConfig.isAllowLocalOperation());

            // Recorded by item name and only applied in the mapping pass, after hierarchy and
            // property initialization are complete.
            mappingFile = itemConfig.getMappingFile();
            itemMappings.put(itemName, mappingFile);

            // Set any declared commands.
            if ((itemConfig.getQueryCommand()) != null) {

              QueryCommandDeclaration queryConfig =
                itemConfig.getQueryCommand();

              // getCommand logs and returns null when the path is null or resolves to nothing; the
              // command descriptor is still created around that result.
              Command queryCommand =
                getCommand(itemName, "query", queryConfig.getCommand());

              commandDesc = new IntegrationRepositoryCommandDescriptor(queryCommand);

              integrationDescriptor.setQueryCommand(commandDesc);

              // The query view is built by reflection from the declared or default view class and
              // replaces the local wrapper view; addView below swaps the table entry under the
              // same name.
              IntegrationRepositoryView view = getRepositoryView(integrationDescriptor, queryConfig);
              view.setViewName(itemName);
              view.setRepository(this);
              view.setItemDescriptor(integrationDescriptor);
              integrationDescriptor.setRepositoryView(view);
              integrationDescriptor.setUseLocalRepositoryView(false);

              // Only a GSA local descriptor can report local changes here; registering lets
              // propertiesChanged relay them through the integration descriptor.
              if (localDescriptor instanceof GSAItemDescriptor) {
                ((GSAItemDescriptor) localDescriptor).addPropertiesChangedListener(this);
              }

              // If we have a query cache, enable it.
              if (queryConfig.getQueryCacheSize() > 0) {
                view.setQueryCacheSize(queryConfig.getQueryCacheSize());
                view.setQueryExpireTimeout(queryConfig.getQueryExpireTimeout());
              }

              if (isLoggingDebug())
                logDebug("Use the integration view for " + itemName);

              addView(view);
            }

            // Specify the get-item command locator
            if (itemConfig.getGetItemCommand() != null) {

              GetItemCommandDeclaration getConfig =
                itemConfig.getGetItemCommand();

              // useLocalOnFailure decides in getItemForUpdate whether a failed remote get throws
              // or falls back to the local item.
              Command getCommand =
                getCommand(itemName, "get-item", getConfig.getCommand());

              commandDesc = new IntegrationRepositoryCommandDescriptor(getCommand);

              integrationDescriptor.setGetItemCommand(commandDesc);
              integrationDescriptor.setUseLocalOnFailure(getConfig.isUseLocalOnFailure());
            }


            // Set the update item
            if (itemConfig.getUpdateItemCommand() != null) {

              UpdateItemCommandDeclaration updateConfig = itemConfig.getUpdateItemCommand();

              Command updateCommand = getCommand(itemName, "update-item",
                                                 updateConfig.getCommand());

              commandDesc = new IntegrationRepositoryCommandDescriptor(updateCommand);

              integrationDescriptor.setUpdateItemCommand(commandDesc);
              // Flags for the update path: whether the command result is written back locally,
              // whether external id changes are ignored, and whether only changed properties are
              // sent.
              integrationDescriptor.setUpdateLocalOnUpdate(updateConfig.isUpdateLocalWithResult());
              integrationDescriptor.setIgnoreExternalIdChange(updateConfig.isIgnoreExternalIdChange());

              String timeoutResponse = updateConfig.getTimeoutResponse();

              // Only a declared timeout response overrides the one the command descriptor starts
              // with; the same rule applies to add and remove below.
              if (timeoutResponse != null)
                commandDesc.setTimeoutResponse(timeoutResponse);

              integrationDescriptor.setUpdateChangedPropertiesOnly(updateConfig.isChangedPropertiesOnly());
              String updateMappingFile = updateConfig.getMappingFile();
              commandDesc.setMappingFile(updateMappingFile);


              // Each derived property is registered by its own name together with the property it
              // references, for use by the update command.
              DerivedPropertiesDeclaration derivations = updateConfig.getDerivedProperties();

              if (derivations != null) {
                DerivedPropertyDeclaration[] props = derivations.getDerivedProperties();
                if (props != null) {
                  for (int j = 0; j < props.length; j++) {
                    integrationDescriptor.addDerivedPropertyReference(
                      props[j].getName(),
                      props[j].getReferencedProperty()
                      );
                  }
                }
              }
            }

            // Set the add item command
            if (itemConfig.getAddItemCommand() != null) {

              AddItemCommandDeclaration addConfig = itemConfig.getAddItemCommand();

              Command addCommand = getCommand(itemName, "add-item",
                                              addConfig.getCommand());

              commandDesc = new IntegrationRepositoryCommandDescriptor(addCommand);

              integrationDescriptor.setAddItemCommand(commandDesc);
              // Whether the add command's result is written back into the local item.
              integrationDescriptor.setUpdateLocalOnAdd(addConfig.isUpdateLocalWithResult());

              String timeoutResponse = addConfig.getTimeoutResponse();

              if (timeoutResponse != null)
                commandDesc.setTimeoutResponse(timeoutResponse);

              String addMappingFile = addConfig.getMappingFile();
              commandDesc.setMappingFile(addMappingFile);

            }

            // Set the delete item command
            if (itemConfig.getRemoveItemCommand() != null) {

              // The remove command takes no mapping file, only the timeout response.
              RemoveItemCommandDeclaration removeConfig = itemConfig.getRemoveItemCommand();

              Command removeCommand = getCommand(itemName, "remove-item",
                                                 removeConfig.getCommand());

              commandDesc = new IntegrationRepositoryCommandDescriptor(removeCommand);

              integrationDescriptor.setRemoveItemCommand(commandDesc);

              String timeoutResponse = removeConfig.getTimeoutResponse();

              if (timeoutResponse != null)
                commandDesc.setTimeoutResponse(timeoutResponse);

            }

            mDescriptors.put(itemName, integrationDescriptor);
          }
        }
      }

      // Runs only after every declaration is applied, so when configureHeirarchy copies a parent's
      // settings to an unconfigured child, the parent's own declaration is already in place.
      Iterator descIter = mDescriptors.values().iterator();
      while(descIter.hasNext()) {
        IntegrationRepositoryItemDescriptor descriptor =
          (IntegrationRepositoryItemDescriptor) descIter.next();
        configureHeirarchy(descriptor);
      }


        // Property descriptors are initialized after the hierarchy pass so that children see the
        // commands and flags copied from their parents.
        descIter = mDescriptors.values().iterator();
        while(descIter.hasNext()) {
          IntegrationRepositoryItemDescriptor descriptor =
            (IntegrationRepositoryItemDescriptor) descIter.next();
          descriptor.initializePropertyDescriptors();
      }

      // Initialize the mappings
      if (isLoggingDebug())
        logDebug("Initialize the mappings.");

      descIter = mDescriptors.values().iterator();
      MappingManager mmanager = getMappingManager();
      MappingTools mtools = getMappingTools();

      while(descIter.hasNext()) {
        IntegrationRepositoryItemDescriptor descriptor =
          (IntegrationRepositoryItemDescriptor) descIter.next();
          // Only descriptors named in the definition file have an entry in itemMappings; for the
          // others the file is null and the block is skipped.
          mappingFile = (String) itemMappings.get(descriptor.getItemDescriptorName());
          if (!StringUtils.isEmpty(mappingFile)) {
            try {
              // The item-level mapping is attached to the descriptor before the update and add
              // command mappings are looked at.
              ItemMappingElement itemMapper = mmanager.getMapping(mappingFile);
              descriptor.setItemMappingElement(itemMapper);
              mtools.initializeItemDescriptor(descriptor, itemMapper);

              IntegrationRepositoryCommandDescriptor updateCommand =
                descriptor.getUpdateItemCommand();

              // An update command with its own mapping file gets its own ItemMappingElement,
              // attached to the command descriptor.
              if (updateCommand != null) {
                mappingFile = updateCommand.getMappingFile();

                if (!StringUtils.isEmpty(mappingFile)) {
                  ItemMappingElement updateMapper = mmanager.getMapping(mappingFile);
                  updateCommand.setItemMappingElement(updateMapper);
                  mtools.initializeItemDescriptor(descriptor, itemMapper);
                }
              }

              IntegrationRepositoryCommandDescriptor addCommand =
                descriptor.getAddItemCommand();

              // Same handling for the add command's own mapping file.
              if (addCommand != null) {
                mappingFile = addCommand.getMappingFile();

                if (!StringUtils.isEmpty(mappingFile)) {
                  ItemMappingElement addMapper = mmanager.getMapping(mappingFile);
                  addCommand.setItemMappingElement(addMapper);
                  mtools.initializeItemDescriptor(descriptor, itemMapper);
                }
              }
            }
            catch (MappingException me) {
              if (isLoggingError())
                logError(me);
              perfCancelled = true;
            } catch (RepositoryException repExc) {
              if (isLoggingError())
                logError(repExc);
              perfCancelled = true;
            }
          }
      }

    }
    catch (RepositoryException exc) {
      perfCancelled = true;
      throw new ServiceException(exc);
    }
    finally {
      try {
        if (perfCancelled == false) {
          PerformanceMonitor.endOperation(mRepositoryName, perfName);
        } else {
          PerformanceMonitor.cancelOperation(mRepositoryName, perfName);
        }
      } catch (PerfStackMismatchException psme) {
        if (isLoggingWarning()) logWarning(psme);
      }
    } // finally{}

    // Print a startup message.
    if (isLoggingInfo())
      logInfo(MessageFormat.format(IntegrationRepositoryConstants.STARTUP_COMPLETE, (Object[])null));
  }

  /**
   * Parses the definition file with the IntegrationRepositoryConfigurationTagProcessor.
   **/
  private IntegrationRepositoryConfiguration parseDefinitionFile()
    throws ServiceException {

    String perfName = "parseDefinitionFile";
    PerformanceMonitor.startOperation(mRepositoryName, perfName);
    boolean perfCancelled = false;

    // The definition file property must have been set; its stream is parsed by the shared tag
    // processor into a configuration object.
    XMLFile definitionFile = getDefinitionFile();

    InputStream fin = null;
    try {
      fin = definitionFile.getAsStream();
      return (IntegrationRepositoryConfiguration)
        IntegrationRepositoryConfigurationTagProcessor.SINGLETON.parse(fin);
    }
    catch (XMLFileException e) {
      perfCancelled = true;
      // Only the message text of an XMLFileException is kept in the ServiceException.
      throw new ServiceException(e.toString());
    }
    catch (IOException e) {
      // Read failures name the definition file and the error text through the CANT_READ_CONFIG
      // pattern.
      Object[] args = {definitionFile, e.toString()};
      perfCancelled = true;
      throw new ServiceException(
        MessageFormat.format(IntegrationRepositoryConstants.CANT_READ_CONFIG, args));
    }
    catch (SAXException e) {
      perfCancelled = true;
      throw new ServiceException(e);
    }
    finally {
      try {
        // The stream is closed whether parsing succeeded or not, and a failure while closing is
        // ignored so it cannot hide the result or the original exception.
        if (fin != null) fin.close();
      }
      catch (IOException ignored) { }
      try {
        if (perfCancelled == false) {
          PerformanceMonitor.endOperation(mRepositoryName, perfName);
        } else {
          PerformanceMonitor.cancelOperation(mRepositoryName, perfName);
        }
      } catch (PerfStackMismatchException psme) {
        if (isLoggingWarning()) logWarning(psme);
      }
    } // finally{}
  }

  /**
   * Links an integration descriptor to its children and parent, mirroring the local descriptor
   * tree, and gives an unconfigured child the settings of an integrated parent.
   */
  private void configureHeirarchy(IntegrationRepositoryItemDescriptor pItemDescriptor)
  throws RepositoryException {
    String perfName = "configureHeirarchy";
    PerformanceMonitor.startOperation(mRepositoryName, perfName);
    boolean perfCancelled = false;
    try {

    // The flag is set before recursing, so each descriptor is processed once even though the
    // startup loop visits it and its children recurse into it as a parent; this also ends
    // recursion along cycles.
    if(pItemDescriptor.mHeirarchyConfigured) return;
    pItemDescriptor.mHeirarchyConfigured = true;

    IntegrationRepositoryItemDescriptor child = null;

    // Only descriptors whose local descriptor is a RepositoryItemDescriptorContainer take part; a
    // plain local descriptor has no children or parent here.
    RepositoryItemDescriptor localDesc = pItemDescriptor.getLocalItemDescriptor();
    RepositoryItemDescriptorContainer container = null;

    if(localDesc instanceof RepositoryItemDescriptorContainer)
    {
      container = (RepositoryItemDescriptorContainer) localDesc;
    }

    if(container == null) return;

    // Each child is looked up by name in this repository; since startup has already set the
    // processed flag, a name with no integration descriptor yields null.
    String[] children = container.getItemDescriptorNames();
    if(children != null && children.length > 0)
    {
      for (int i = 0; i < children.length; i++)
      {
        child = (IntegrationRepositoryItemDescriptor) getItemDescriptor(children[i]);
        if (isLoggingDebug())
          logDebug( pItemDescriptor.getItemDescriptorName() + " has child " + children[i]);
        pItemDescriptor.addItemDescriptor(children[i], child);
      }
    }

    // No local parent means this is a root and nothing is inherited.
    RepositoryItemDescriptor localParent = container.getParentItemDescriptor();

    if(localParent == null) return;

    String parentsName = localParent.getItemDescriptorName();

    if (isLoggingDebug())
      logDebug( pItemDescriptor.getItemDescriptorName() + " has parent " + parentsName);

    IntegrationRepositoryItemDescriptor parent
      = (IntegrationRepositoryItemDescriptor)getItemDescriptor(parentsName);

    // The parent is configured first so settings flow down a chain in order: with A integrated, B
    // below A and C below B, handling C first configures B, which copies from A and becomes
    // integrated, and C then copies from B.
    configureHeirarchy(parent);
    pItemDescriptor.setParentItemDescriptor(parent);

    // If the parent descriptor was not marked as integrated,
    // do not configure.
    if(!parent.isIntegrated()) return;

    // If this descriptor had an explicit configuration, then do not
    // override this.

    if(pItemDescriptor.isIntegrated()) return;
    // Reached only when the parent is integrated and this descriptor was not declared in the
    // definition file.
    copyIntegrationConfiguration(parent, pItemDescriptor);
    } finally {
      try {
        if (perfCancelled == false) {
          PerformanceMonitor.endOperation(mRepositoryName, perfName);
        } else {
          PerformanceMonitor.cancelOperation(mRepositoryName, perfName);
        }
      } catch (PerfStackMismatchException psme) {
        if (isLoggingWarning()) logWarning(psme);
      }
    } // finally{}
  }

  /**
   * Copies each integration setting from parent to child through the matching getter and setter,
   * including the integrated flag, the commands, read-only states, mapping file and mapping
   * element, external id settings and the update and add flags; the child's repository view and
   * derived property references are not among them.
   */
  private void copyIntegrationConfiguration(IntegrationRepositoryItemDescriptor pSourceItemDescriptor,
                                            IntegrationRepositoryItemDescriptor pTargetItemDescriptor)
  {
    if (isLoggingDebug())
      logDebug("Copying from " + pSourceItemDescriptor.getItemDescriptorName() +
        " to " + pTargetItemDescriptor.getItemDescriptorName());

    String perfName = "copyIntegrationConfiguration";
    PerformanceMonitor.startOperation(mRepositoryName, perfName);
    boolean perfCancelled = false;
    try {
      // Set configuration flag
      pTargetItemDescriptor.setIntegrated(pSourceItemDescriptor.isIntegrated());

      // Configure local repository/integration view
      pTargetItemDescriptor.setUseLocalRepositoryView(pSourceItemDescriptor.isUseLocalRepositoryView());
      pTargetItemDescriptor.setItemMappingElement(pSourceItemDescriptor.getItemMappingElement());

      // Set any declared commands.

      // Configure query
      pTargetItemDescriptor.setQueryCommand(pSourceItemDescriptor.getQueryCommand());

      // Set the get item command locator
      pTargetItemDescriptor.setGetItemCommand(pSourceItemDescriptor.getGetItemCommand());

      // Update item
      pTargetItemDescriptor.setUpdateItemCommand(pSourceItemDescriptor.getUpdateItemCommand());

      // Add item
      pTargetItemDescriptor.setAddItemCommand(pSourceItemDescriptor.getAddItemCommand());

      // Remove item
      pTargetItemDescriptor.setRemoveItemCommand(pSourceItemDescriptor.getRemoveItemCommand());

      pTargetItemDescriptor.setReadOnlyStates(pSourceItemDescriptor.getReadOnlyStates());
      pTargetItemDescriptor.setAllowLocalOperation(pSourceItemDescriptor.isAllowLocalOperation());

      pTargetItemDescriptor.setMappingFile(pSourceItemDescriptor.getMappingFile());

      pTargetItemDescriptor.setExternalIdProperty
        (pSourceItemDescriptor.getExternalIdProperty());
      pTargetItemDescriptor.setUseExternalId
        (pSourceItemDescriptor.isUseExternalId());
      pTargetItemDescriptor.setUseLocalOnFailure
        (pSourceItemDescriptor.isUseLocalOnFailure());
      pTargetItemDescriptor.setUpdateChangedPropertiesOnly
        (pSourceItemDescriptor.isUpdateChangedPropertiesOnly());

      pTargetItemDescriptor.setUpdateLocalOnUpdate
        (pSourceItemDescriptor.isUpdateLocalOnUpdate());
      pTargetItemDescriptor.setUpdateLocalOnAdd
        (pSourceItemDescriptor.isUpdateLocalOnAdd());
      pTargetItemDescriptor.setIgnoreExternalIdChange(pSourceItemDescriptor.isIgnoreExternalIdChange());
      pTargetItemDescriptor.setLocalValueTimeout
        (pSourceItemDescriptor.getLocalValueTimeout());

    } finally {
      try {
        if (perfCancelled == false) {
          PerformanceMonitor.endOperation(mRepositoryName, perfName);
        } else {
          PerformanceMonitor.cancelOperation(mRepositoryName, perfName);
        }
      } catch (PerfStackMismatchException psme) {
        if (isLoggingWarning()) logWarning(psme);
      }
    } // finally{}
  }

  /**
   * Returns a AdminServlet to use to administrate the IntegrationRepository.
   * @return an IntegrationRepositoryAdminServlet.
   * @see IntegrationRepositoryAdminServlet
   **/
  protected Servlet createAdminServlet() {
    // Served as this repository's administration servlet.
    return new IntegrationRepositoryAdminServlet(this);
  }


  /**
   * Resolves a named component as a Command, logging an error if the
   * path is null or no component is found.
   **/
  private Command getCommand(String pItemName, String pCommand, String pCommandPath) {
    // A null path is logged and yields null; a path is resolved as a component name, a missing
    // component is logged and yields null, and a component that is not a Command fails the cast.
    Command command = null;
    if (pCommandPath == null) {
      if (isLoggingError())
        logError("A null command path was read for '" + pCommand + "' on Integration Repo item descriptor '" + pItemName + "'");
    }
    else {
      command = (Command) resolveName(pCommandPath);
      if (command == null && isLoggingError()) {
        logError("No component exists for '" + pCommand + "' on Integration Repo item descriptor '" + pItemName + "'.  Check the 'command' path.");
      }
    }
    return command;
  }



  /**
   * Instantiates the query view class through its public no-argument constructor; the class must
   * be an IntegrationRepositoryView or the cast fails, and reflection failures are rethrown as
   * RepositoryException.
   */
  public IntegrationRepositoryView getRepositoryView(IntegrationRepositoryItemDescriptor pItemDescriptor, QueryCommandDeclaration pQueryConfig)
    throws RepositoryException {

    try {
      String viewClass = pQueryConfig.getViewClass();

      // An empty view class on the query declaration falls back to the repository's
      // DefaultViewClass.
      if(StringUtils.isEmpty(viewClass))
      {
        if (isLoggingDebug())
          logDebug("View class was empty for " + pItemDescriptor.getItemDescriptorName() + ", using default.");
        viewClass = getDefaultViewClass();
      }

      // With both sources empty there is no way to build the view, so the descriptor name is
      // reported through MISSING_VIEW.
      if (StringUtils.isEmpty(viewClass)) {
        String name = null;
        if(pItemDescriptor != null){
          name = pItemDescriptor.getItemDescriptorName();
        }
        throw new RepositoryException(MessageFormat.format(IntegrationRepositoryConstants.MISSING_VIEW, name));
      }
      else
      {
        if (isLoggingDebug())
          logDebug("Creating view " + viewClass + " for " + pItemDescriptor.getItemDescriptorName());
        IntegrationRepositoryView view = (IntegrationRepositoryView)  Class.forName(viewClass).newInstance();
        return view;
      }
    }
    catch (ClassNotFoundException cnf) {
      throw new RepositoryException(cnf);
    }
    catch (InstantiationException ie) {
      throw new RepositoryException(ie);
    }
    catch (IllegalAccessException iae) {
      throw new RepositoryException(iae);
    }
  }

  //--------------------------------------------------------------------------------
  //    MutableRepository implementation.
  //--------------------------------------------------------------------------------

  /**
   * Gets the item for update using the name returned by getDefaultViewName()
   **/
  public MutableRepositoryItem getItemForUpdate(String pId)
    throws RepositoryException {

    return getItemForUpdate(pId, getDefaultViewName());
  }

  /**
   * If a get-item command is configured and the local item is invalid,
   * the item is fetched with the command; otherwise the local item is
   * used.  The result is wrapped as an integration item.
   * @param pId String
   * @param pDescriptorName the item descriptor name
   * @return MutableRepositoryItem
   **/
  public MutableRepositoryItem getItemForUpdate(String pId, String pDescriptorName)
    throws RepositoryException {

    // Decides between the remote get-item command and the local repository, then returns the
    // result wrapped; a null result stays null.
    if (isLoggingDebug())
      logDebug("getItemForUpdate(" + pId + ", " + pDescriptorName + ")");

    String perfName = "getItemForUpdate(" + pDescriptorName + ")";
    PerformanceMonitor.startOperation(mRepositoryName, perfName);
    boolean perfCancelled = false;

    try {
      MutableRepositoryItem item = null;
      MutableRepositoryItem localItem = null;
      IntegrationRepositoryItemDescriptor intDesc = null;

      // After startup an unknown name yields null, which makes intDesc null and sends the call
      // down the local path.
      RepositoryItemDescriptor desc = getItemDescriptor(pDescriptorName);

      if (desc instanceof IntegrationRepositoryItemDescriptor)
        intDesc = (IntegrationRepositoryItemDescriptor) desc;


      boolean getRemoteItem = false;
      // The remote path is taken only when a get-item command is configured and the persistent
      // cache manager reports the local copy invalid for this id, descriptor and command.
      if (intDesc != null && intDesc.getGetItemCommand() != null) {
        getRemoteItem = getPersistentCacheManager().isLocalItemInvalid(pId, intDesc, intDesc.getGetItemCommand().getCommand());
      }

      if (getRemoteItem) {

        // The local item is fetched for update first, possibly null, and passed to getRemoteItem.
        localItem = getLocalMutableRepository().getItemForUpdate(pId, pDescriptorName);
        if (isLoggingDebug()) {
          logDebug("Got local item: " + localItem);
        }

        if (intDesc != null) {
          try {
            item = (MutableRepositoryItem) intDesc.getRemoteItem(pId, localItem);
            if (isLoggingDebug()) {
              logDebug("Got remote item: " + item);
            }
          }
          catch (CommandInvocationException c) {
            // Without useLocalOnFailure a failed command is rethrown; with it, the error is logged
            // and the local item, if any, is returned after its state is set to UNKNOWN_VALUE.
            if (!intDesc.isUseLocalOnFailure()) {
              perfCancelled = true;
              throw new RepositoryException(c);
            }
            else {
              if (isLoggingError()) {
                Object[] args = {c.toString()};
                logError(MessageFormat.format(IntegrationRepositoryConstants.NO_REMOTE_ITEM, args));
              }
              // With no local copy to fall back on, the failed remote get returns null.
              if (localItem == null) {
                return null;
              }
              else {
                getPersistentCacheManager().changeItemState(localItem.getRepositoryId(), intDesc, UNKNOWN_VALUE);
                item = localItem;
              }
            }
          }
        }
        else {
          if (isLoggingDebug())
            logDebug("The given item descriptor for " + pDescriptorName +
                   " was not an IntegrationRepositoryItemDescriptor.");
          item = localItem;
        }
      }
      else {
        // When no remote get is needed the item comes from the plain local getItem and is cast to
        // mutable.
        item = (MutableRepositoryItem) getLocalMutableRepository().getItem(pId, pDescriptorName);
        if (isLoggingDebug()) {
          logDebug("Using local item: " + localItem);
        }
      }

      return getMutableIntegrationRepositoryItem(item);
    } finally {
      try {
        if (perfCancelled == false) {
          PerformanceMonitor.endOperation(mRepositoryName, perfName);
        } else {
          PerformanceMonitor.cancelOperation(mRepositoryName, perfName);
        }
      } catch (PerfStackMismatchException psme) {
        if (isLoggingWarning()) logWarning(psme);
      }
    } // finally{}
  }

  /**
   * Method MutableRepositoryItem[] getItemsForUpdate(String[] pIds)
   * Delegates to the default item descriptor name.
   */
  public MutableRepositoryItem[] getItemsForUpdate(String[] pIds)
    throws RepositoryException {

    return getItemsForUpdate(pIds, getDefaultViewName());
  }

  /**
   * Gets the MutableRepositoryItems for the given Repository IDs
   **/
  public MutableRepositoryItem[] getItemsForUpdate(String[] pIds,
                                                   String pDescriptorName)
    throws RepositoryException {

    // Calls getItemForUpdate once per id and drops nulls; for ids {a, b, c} with b missing, the
    // result has two items and indexes no longer match pIds.
    String perfName = "getItemsForUpdate(" + pDescriptorName + ")";
    PerformanceMonitor.startOperation(mRepositoryName, perfName);
    boolean perfCancelled = false;
    try {
      if (isLoggingDebug())
        logDebug("getItemsForUpdate(" + pDescriptorName + ")");
      List mutableItems = new ArrayList();

      for (int i = 0 ; i < pIds.length ; i++) {
        MutableRepositoryItem item = getItemForUpdate(pIds[i], pDescriptorName);
        if(item != null)
          mutableItems.add(item);
      }

      return (MutableRepositoryItem[]) mutableItems.toArray(new MutableRepositoryItem[mutableItems.size()]);
    } finally {
      try {
        if (perfCancelled == false) {
          PerformanceMonitor.endOperation(mRepositoryName, perfName);
        } else {
          PerformanceMonitor.cancelOperation(mRepositoryName, perfName);
        }
      } catch (PerfStackMismatchException psme) {
        if (isLoggingWarning()) logWarning(psme);
      }
    } // finally{}
  } // end of getItemsForUpdate(String[], String)

  /**
   * Creates a new MutableRepositoryItem of the given type in the
   * local repository.
   * @param pDescriptorName Descriptor of the type to create
   * @return The new MutableRepositoryItem
   * @exception RepositoryException
   */
  public MutableRepositoryItem createItem(String pDescriptorName)
    throws RepositoryException {
    // Creation only happens locally and no command runs; the remote add happens when the item is
    // passed to addItem.
    if (isLoggingDebug())
      logDebug("createItem(" + pDescriptorName + ")");
    return getMutableIntegrationRepositoryItem(
      getLocalMutableRepository().createItem(pDescriptorName));
  }

  /**
   * Creates a new MutableRepositoryItem with the given ID and type in the
   * local repository.
   * @param pId ID of the item
   * @param pDescriptorName Descriptor of the type to create
   * @return The new MutableRepositoryItem
   * @exception RepositoryException
   */
  public MutableRepositoryItem createItem(String pId,
                                          String pDescriptorName)
    throws RepositoryException {
    if (isLoggingDebug())
      logDebug("createItem(" + pId + ", " + pDescriptorName + ")");
    return getMutableIntegrationRepositoryItem(
      getLocalMutableRepository().createItem(pId, pDescriptorName));
  }

  /**
   * Adds the item using the name of its item descriptor.
   **/
  public RepositoryItem addItem(MutableRepositoryItem pItem)
    throws RepositoryException {

    // The descriptor name comes from the item itself.
    RepositoryItemDescriptor desc = pItem.getItemDescriptor();
    return addItem(pItem, desc.getItemDescriptorName());
  }

  /**
   * First executes the configured add command if one is configured,
   * passing the repository item to it.  If the add is successful,
   * the item is then added to the local repository.
   **/
  public RepositoryItem addItem (RepositoryItem pItem, String pDescriptorName)
    throws RepositoryException{

    // Runs the add command when configured, then adds the item locally if it is still transient,
    // all inside one transaction when a transaction manager is set.
    if (isLoggingDebug())
      logDebug("addItem(" + pItem + ", " + pDescriptorName + ")");

    String perfName = "addItem(" + pDescriptorName + ")";
    PerformanceMonitor.startOperation(mRepositoryName, perfName);
    boolean perfCancelled = false;

    TransactionDemarcation td = new TransactionDemarcation();
    boolean rollback = false;
    boolean transactionStarted = false;
    try{
      // REQUIRED joins a transaction already in progress or starts one; the finally block ends it
      // with the rollback flag only when it was begun here.
      if(getTransactionManager() != null){
        // The add command and the local add share this transaction. With no transaction manager both
        // run without one.
        td.begin(getTransactionManager(), TransactionDemarcation.REQUIRED);
        transactionStarted = true;
      }

      // A wrapper is replaced by its local mutable item, which is what gets added locally unless
      // the remote add returns a different item.
      RepositoryItem item = pItem;
      RepositoryItemDescriptor desc = pItem.getItemDescriptor();

      // A plain local item passed in keeps its own reference here and is handed to the command
      // unchanged.
      if (pItem instanceof IntegrationRepositoryItem) {
         item = ((IntegrationRepositoryItem) pItem).getLocalMutableRepositoryItem();
      }

      if (desc instanceof IntegrationRepositoryItemDescriptor){

        IntegrationRepositoryItemDescriptor idesc =
          (IntegrationRepositoryItemDescriptor)desc;

        // If there is no add item command
        if (idesc.getAddItemCommand() == null) {
          // No add command and no local operation allowed means the add is refused and rolled
          // back.
          if (!idesc.isAllowLocalOperation()) {
            rollback = true;
            perfCancelled = true;
            throw new RepositoryException(MessageFormat.format(IntegrationRepositoryConstants.NULL_ADD_COMMAND, pDescriptorName));
          }
          // If local operation is allowed, fall through to local operation.
        }
        else {
          try {
            // The command receives the original pItem, wrapper included, and whatever it returns
            // becomes the item added and returned.
            item = idesc.addRemoteItem(pItem);
          }
          catch (CommandTimeoutException c) {

            IntegrationRepositoryCommandDescriptor commandDesc = idesc.getAddItemCommand();
            // The command descriptor's own timeout response wins; the repository default applies
            // only if the descriptor is missing.
            String timeoutResponse = getDefaultTimeoutResponse();
            if(commandDesc != null)
              timeoutResponse = commandDesc.getTimeoutResponse();

            if (isLoggingDebug())
              logDebug("Command timed out: " + timeoutResponse);

            // ROLLBACK turns the timeout into a failure with rollback.
            if( ROLLBACK.equals(timeoutResponse) )
            {
              rollback = true;
              perfCancelled = true;
              throw new RepositoryException(c);
            }
            else if( UNKNOWN.equals(timeoutResponse) )
            {
              // UNKNOWN and INVALID only record the item state and return early, so the local add
              // is skipped and the transaction ends without rollback.
              getPersistentCacheManager().changeItemState(pItem.getRepositoryId(), idesc, UNKNOWN_VALUE);
              return item;
            }
            else if( INVALID.equals(timeoutResponse) )
            {
              getPersistentCacheManager().changeItemState(pItem.getRepositoryId(), idesc, INVALID_VALUE);
              return item;
            }

          }
          catch (CommandInvocationException c) {
            // Any other command failure rolls back and is rethrown.
            rollback = true;
            perfCancelled = true;
            throw new RepositoryException(c);
          }
        }

        // At this point, we either have no integration
        // or the insert was successful.

        if (isLoggingDebug())
          logDebug("Add item in the local repository.");
        // Only transient items are added locally; an item that is already persistent, for example
        // one the command returned from the local repository, is returned as is after the steps
        // below.
        if(item.isTransient()){
          if (item instanceof IntegrationRepositoryItem) {
            // A wrapper is unwrapped so the local repository receives its own item, and the stored
            // result is wrapped again before use.
            item = ((IntegrationRepositoryItem) item).getLocalRepositoryItem();
            item = getIntegrationRepositoryItem(
                      getLocalMutableRepository().addItem(item, pDescriptorName));
          }
          else
            item = getIntegrationRepositoryItem(
                   getLocalMutableRepository().addItem(item, pDescriptorName));
        }

        // If the added item differs from the given one,
        // then delete the old item.
        if(!item.equals(pItem)){
          if (isLoggingDebug())
            logDebug("Removing old local item with the wrong id: " + pItem);
          // When the final item is not equal to pItem, the local item with pItem's id is removed
          // under the given descriptor, so only the item returned here stays in the local
          // repository.
          getLocalMutableRepository().removeItem(pItem.getRepositoryId(), pDescriptorName);
        }

        // Send the add event for the returned item.
        if(item instanceof atg.repository.RepositoryChangedItem){
          // An INSERT event is sent only for items that can carry changes; other results are
          // returned without one.
          idesc.sendPropertiesChangedEvent((atg.repository.RepositoryChangedItem) item, PropertiesChangedEvent.INSERT, null);
        }

        return item;
      }
      else {        // the item descriptors was not an integration item
                    // throw an exception.
        perfCancelled = true;
        // Items whose descriptor is not an integration descriptor cannot be added here; the
        // transaction is rolled back.
        rollback = true;
        throw new RepositoryException(MessageFormat.format(IntegrationRepositoryConstants.WRONG_ITEM_CLASS_TYPE, pDescriptorName));
      }
    }
    catch(TransactionDemarcationException tde){
      // A failure to begin the transaction is rethrown as a RepositoryException.
      perfCancelled = true;
      throw new RepositoryException(tde);
    }
    finally{
      try{
        // Ending the transaction runs on every path; an exception thrown here replaces any
        // exception already leaving the try block.
        if(transactionStarted)
          td.end(rollback);
      }
      catch (TransactionDemarcationException tde){
        perfCancelled = true;
        throw new RepositoryException(tde);
      }
      try {
        if (perfCancelled == false) {
          PerformanceMonitor.endOperation(mRepositoryName, perfName);
        } else {
          PerformanceMonitor.cancelOperation(mRepositoryName, perfName);
        }
      } catch (PerfStackMismatchException psme) {
        if (isLoggingWarning()) logWarning(psme);
      }
    } // finally{}
  }

  /**
   * First executes the configured update command if one is configured,
   * passing the repository item to it.  If the update is successful,
   * the item is then updated in the local repository.
   * @param pItem The item to update
   * @exception RepositoryException
   */
  public void updateItem(MutableRepositoryItem pItem) throws RepositoryException {
    // A null child property means the whole item goes to the update command.
    updateItem(pItem, null);
  }

  /**
   * Updates the item, passing only the given child property to the
   * configured update command.
   * @param pItem The item to update
   * @param pChildProperty the name of the updated child property
   * @exception RepositoryException
   */
  public void updateItemChild(MutableRepositoryItem pItem, String pChildProperty) throws RepositoryException {
    // Only the named property is sent to the update command; the local update still stores the
    // whole item.
    updateItem(pItem, pChildProperty);
  }

  /**
   * <p>Helper for updateItem and updateItemChild.  If pChildProperty is
   * empty then the whole item is passed to the update command, otherwise
   * only the given property.  If a command timeout occurs, then behavior
   * is determined according to the configured timeout response.</p>
   **/
  protected void updateItem(MutableRepositoryItem pItem, String pChildProperty)
    throws RepositoryException {

    // Runs the update command, applies the configured timeout response, then updates the local
    // item, sends an UPDATE event and clears the wrapper's changed properties.
    if (isLoggingDebug())
      logDebug("updateItem(" + pItem + ")");

    String perfName = null;
    // The timing name includes the descriptor name when one is available, for example
    // "updateItem(order)".
    if (pItem == null || pItem.getItemDescriptor() == null) {
      perfName = "updateItem";
    } else {
      perfName = new StringBuilder("updateItem(")
                     .append(pItem.getItemDescriptor().getItemDescriptorName())
                     .append(")").toString();
    }
    PerformanceMonitor.startOperation(mRepositoryName, perfName);
    boolean perfCancelled = false;

    TransactionDemarcation td = new TransactionDemarcation();
    boolean rollback = false;
    boolean transactionStarted = false;

    // Captured before the remote call so the UPDATE event can report which properties changed.
    Map changedProperties = null;
    try{
      if(getTransactionManager() != null){
        td.begin(getTransactionManager(), TransactionDemarcation.REQUIRED);
        transactionStarted = true;
      }

      MutableRepositoryItem item = pItem;
      RepositoryItemDescriptor desc = pItem.getItemDescriptor();

      // Only wrappers carry the changed-property state this method needs, so plain local items are
      // rejected.
      if (!(pItem instanceof IntegrationRepositoryItem))
        throw new RepositoryException(MessageFormat.format(IntegrationRepositoryConstants.INVALID_ITEM_FOR_UPDATE, pItem.getClass().toString()));

      // A wrapper whose descriptor is not an integration descriptor is rejected and the
      // transaction rolled back.
      if (!(desc instanceof IntegrationRepositoryItemDescriptor)) {
        rollback = true;
        perfCancelled = true;
        if (isLoggingDebug())
          logDebug("Unexpected item descriptor class type is " + desc.getClass());
        throw new RepositoryException(MessageFormat.format(IntegrationRepositoryConstants.WRONG_ITEM_CLASS_TYPE, desc.getItemDescriptorName()));
      }

      IntegrationRepositoryItemDescriptor idesc =
        (IntegrationRepositoryItemDescriptor)desc;

      if (pItem instanceof IntegrationRepositoryItem) {
        // The local item is what the local repository updates, and the changed properties go into
        // the event.
        item = ((IntegrationRepositoryItem) pItem).getLocalMutableRepositoryItem();
        changedProperties = ((IntegrationRepositoryItem) pItem).getChangedProperties();
      }

      // If there is no update item command
      if (idesc.getUpdateItemCommand() == null) {
        // No update command and no local operation allowed means the update is refused and rolled
        // back.
        if (!idesc.isAllowLocalOperation()) {
          rollback = true;
          throw new RepositoryException(MessageFormat.format(IntegrationRepositoryConstants.NULL_UPDATE_COMMAND,desc.getItemDescriptorName()));
        }
      }
      else {
        try {
          // An empty or null child property sends the whole item; otherwise a one-element list is
          // built, so updateItemChild(order, "lines") calls updateRemoteItem(order, ["lines"]).
          if(StringUtils.isEmpty(pChildProperty)) {
            idesc.updateRemoteItem(pItem);
          } else {
            List props = new ArrayList();
            props.add(pChildProperty);
            idesc.updateRemoteItem(pItem, props);
          }
        }
        catch (CommandTimeoutException c) {

          // Same timeout handling as addItem: the command descriptor's response is used, falling
          // back to the repository default only without a descriptor.
          IntegrationRepositoryCommandDescriptor commandDesc = idesc.getUpdateItemCommand();
          String timeoutResponse = getDefaultTimeoutResponse();
          if(commandDesc != null)
            timeoutResponse = commandDesc.getTimeoutResponse();

          if (isLoggingDebug())
            logDebug("Command timed out: " + timeoutResponse);

          if ( ROLLBACK.equals(timeoutResponse) ) {
            rollback = true;
            perfCancelled = true;
            throw new RepositoryException(c);
          }
          else if ( UNKNOWN.equals(timeoutResponse) ) {
            // UNKNOWN and INVALID record the state and return before the local update and before
            // the changed properties are cleared, so the wrapper stays dirty.
            getPersistentCacheManager().changeItemState(pItem.getRepositoryId(), idesc, UNKNOWN_VALUE);
            return;
          }
          else if ( INVALID.equals(timeoutResponse) ) {
            getPersistentCacheManager().changeItemState(pItem.getRepositoryId(), idesc, INVALID_VALUE);
            return;
          }

        }
        catch (CommandInvocationException c) {
          // Any other command failure rolls back and is rethrown.
          rollback = true;
          perfCancelled = true;
          throw new RepositoryException(c);
        }
      }

      if (isLoggingDebug())
        logDebug("Update item in the local repository.");

      // The local repository receives the unwrapped item, not the wrapper.
      getLocalMutableRepository().updateItem(item);

      if(item instanceof atg.repository.RepositoryChangedItem) {
        // The UPDATE event carries the changed properties captured before the remote call.
        idesc.sendPropertiesChangedEvent((atg.repository.RepositoryChangedItem) item, PropertiesChangedEvent.UPDATE, changedProperties);
      }

      // Clear dirty state after successful updateItem()
      ((IntegrationRepositoryItem) pItem).clearChangedProperties();

    }
    catch(TransactionDemarcationException tde){
      perfCancelled = true;
      throw new RepositoryException(tde);
    }
    finally{
      try{
        if(transactionStarted)
          td.end(rollback);
      }
      catch (TransactionDemarcationException tde){
        // A failure while ending the transaction replaces any exception already leaving the try
        // block.
        throw new RepositoryException(tde);
      }
      try {
        if (perfCancelled == false) {
          PerformanceMonitor.endOperation(mRepositoryName, perfName);
        } else {
          PerformanceMonitor.cancelOperation(mRepositoryName, perfName);
        }
      } catch (PerfStackMismatchException psme) {
        if (isLoggingWarning()) logWarning(psme);
      }
    } // finally{}
  }

  /**
   * Calls removeItem(String, String) using the default view name.
   * @param pId the item being removed
   **/
  public void removeItem(String pId)
    throws RepositoryException {

    // The default view name is used as the descriptor name.
    removeItem(pId, getDefaultViewName());
  }

  /**
   * First executes the configured remove command if one is configured,
   * passing the item id to it.  If the remove is successful,
   * the item is then removed from the local repository.
   * @param pId The id of the item to remove
   * @param pDescriptorName pDescriptorName
   *
   **/
  public void removeItem(String pId, String pDescriptorName)
    throws RepositoryException {

    // Runs the remove command when configured, then removes the item locally and sends a DELETE
    // event, inside one transaction when a transaction manager is set.
    if (isLoggingDebug()) {
      logDebug("removeItem(" + pId + ", " + pDescriptorName + ")");
    }

    String perfName = "removeItem(" + pDescriptorName + ")";
    PerformanceMonitor.startOperation(mRepositoryName, perfName);
    boolean perfCancelled = false;

    TransactionDemarcation td = new TransactionDemarcation();
    boolean rollback = false;
    boolean transactionStarted = false;
    try{
      if(getTransactionManager() != null){
        td.begin(getTransactionManager(), TransactionDemarcation.REQUIRED);
        transactionStarted = true;
      }

      // An unknown name gives null after startup, which fails the check below with
      // WRONG_ITEM_CLASS_TYPE.
      RepositoryItemDescriptor desc = getItemDescriptor(pDescriptorName);

      if (!(desc instanceof IntegrationRepositoryItemDescriptor)) {
        rollback = true;
        perfCancelled = true;
        throw new RepositoryException(MessageFormat.format(IntegrationRepositoryConstants.WRONG_ITEM_CLASS_TYPE, pDescriptorName));
      }

      IntegrationRepositoryItemDescriptor idesc =
        (IntegrationRepositoryItemDescriptor)desc;

      // If there is no remove item command
      if (idesc.getRemoveItemCommand() == null) {
        // No remove command and no local operation allowed means the remove is refused and rolled
        // back.
        if (!idesc.isAllowLocalOperation()) {
          rollback = true;
          perfCancelled = true;
          throw new RepositoryException(MessageFormat.format(IntegrationRepositoryConstants.NULL_REMOVE_COMMAND, pDescriptorName));
        }
        // If local operation is allowed, fall through to local operation.
      }
      else {
        try {
          // The remove command receives only the id, not the item.
          idesc.removeRemoteItem(pId);
        }
        catch (CommandTimeoutException c) {

          // Same timeout handling as addItem; UNKNOWN and INVALID record the state by id and leave
          // the local item in place.
          IntegrationRepositoryCommandDescriptor commandDesc = idesc.getRemoveItemCommand();
          String timeoutResponse = getDefaultTimeoutResponse();
          if(commandDesc != null)
            timeoutResponse = commandDesc.getTimeoutResponse();

          if (isLoggingDebug())
            logDebug("Command timed out: " + timeoutResponse);

          if( ROLLBACK.equals(timeoutResponse) )
          {
            rollback = true;
            perfCancelled = true;
            throw new RepositoryException(c);
          }
          else if( UNKNOWN.equals(timeoutResponse) )
          {
            getPersistentCacheManager().changeItemState(pId, idesc, UNKNOWN_VALUE);
            return;
          }
          else if( INVALID.equals(timeoutResponse) )
          {
            getPersistentCacheManager().changeItemState(pId, idesc, INVALID_VALUE);
            return;
          }

        }
        catch (CommandInvocationException c) {
          // Any other command failure rolls back and is rethrown.
          rollback = true;
          perfCancelled = true;
          throw new RepositoryException(c);
        }
      }

      if (isLoggingDebug())
        logDebug("Remove item from the local repository.");

      // The local item is removed before the event goes out, so listeners reacting to the DELETE
      // no longer find it locally.
      getLocalMutableRepository().removeItem(pId, pDescriptorName);

      idesc.sendPropertiesChangedEvent(pId,
                                      PropertiesChangedEvent.DELETE,
                                      null);

    }
    catch(TransactionDemarcationException tde){
      perfCancelled = true;
      throw new RepositoryException(tde);
    }
    finally{
      try{
        if(transactionStarted)
          td.end(rollback);
      }
      catch (TransactionDemarcationException tde){
        throw new RepositoryException(tde);
      }
      try {
        if (perfCancelled == false) {
          PerformanceMonitor.endOperation(mRepositoryName, perfName);
        } else {
          PerformanceMonitor.cancelOperation(mRepositoryName, perfName);
        }
      } catch (PerfStackMismatchException psme) {
        if (isLoggingWarning()) logWarning(psme);
      }
    } // finally{}
  }


  //--------------------------------------------------------------------------------
  //    Views.
  //--------------------------------------------------------------------------------
  private RepositoryView createViewWrapper( String pViewName )
    throws RepositoryException {

    // Wraps the local view of the same name; it serves as the view of every local descriptor until
    // a declared query command replaces it during startup.
    RepositoryView localView =
      getLocalRepository().getView(pViewName);

    RepositoryView integrationView =
      new LocalRepositoryViewWrapper( this, localView );
    return integrationView;
  }



 /////////////////////////////////////////////////////////////////
  //  Item wrapping methods.  These methods are used when returning/consuming
  //  items to/from local repository methods that are
  //  inner items.  getIntegrationRepositoryItem() is used
  //  to wrap the local items.  getMutableIntegrationRepositoryItem()
  //  used to wrap mutable items.  Similar methods exist
  //  for each of these methods for plural transfers.
  ////////////////////////////////////////////////////////////////

  /**
   * This method returns a transient IntegrationRepositoryItem wrapper
   * around a persistent item.  If the transient wrapper has already been
   * constructed it will be retrieved from the wrapper cache.
   **/
  public RepositoryItem getIntegrationRepositoryItem( RepositoryItem pItem )
    throws RepositoryException{

    // Returns the one wrapper for a local item, building and caching it on first use; null and
    // existing wrappers pass through unchanged.
    if (isLoggingDebug())
      logDebug("Get integration repository item for " + pItem);

    if(pItem == null) return null;
    if (pItem instanceof IntegrationRepositoryItem) return pItem;

    String perfName =
      "getIntegrationRepositoryItem(" +
      pItem.getItemDescriptor().getItemDescriptorName() + ")";
    PerformanceMonitor.startOperation(mRepositoryName, perfName);
    boolean perfCancelled = false;

    try {
      // The first lookup runs without a lock; the second, under the cache's lock, stops two
      // threads from each creating a wrapper for the same local item.
      IntegrationRepositoryItem integrationItem =
        mIntegrationItemCache.getItem(pItem);
      if (integrationItem == null) {
        synchronized (mIntegrationItemCache) {
          integrationItem = mIntegrationItemCache.getItem(pItem);
          if (integrationItem == null) {
            String descName = pItem.getItemDescriptor().getItemDescriptorName();
            // The descriptor is looked up by the local item's descriptor name; the cast requires
            // it to be an ItemDescriptorImpl.
            ItemDescriptorImpl desc = (ItemDescriptorImpl) getItemDescriptor(descName);
            if(desc == null){
              if (isLoggingDebug()){
                logDebug("Couldn't find item descriptor for " + descName);
              }

              // A missing descriptor is an error only for an item that reports this repository as
              // its own; an item from elsewhere is returned unwrapped.
              if(pItem.getRepository() == this)
                throw new RepositoryException(MessageFormat.format(IntegrationRepositoryConstants.MISSING_ITEM_DESC, descName));
              else
                return pItem;
            }
            // The new wrapper is cached before the lock is released, so later calls for the same
            // local item return it.
            integrationItem = new IntegrationRepositoryItem(this, desc, pItem);
            mIntegrationItemCache.putItem(integrationItem);
          }
        }
      }

      return integrationItem;
    } finally {
      try {
        if (perfCancelled == false) {
          PerformanceMonitor.endOperation(mRepositoryName, perfName);
        } else {
          PerformanceMonitor.cancelOperation(mRepositoryName, perfName);
        }
      } catch (PerfStackMismatchException psme) {
        if (isLoggingWarning()) logWarning(psme);
      }
    } // finally{}
  }


   /**
   * Wraps the local instances into integration instances.
   **/
  public RepositoryItem[] getIntegrationRepositoryItems( RepositoryItem[] pItems )
    throws RepositoryException {

    // Keeps length and order; null entries stay null.
    RepositoryItem[] newItems = new RepositoryItem[pItems.length];
    for (int i = 0; i < newItems.length; i++) {
      newItems[i] = getIntegrationRepositoryItem(pItems[i]);
    }
    return newItems;
  }


  /**
   * Calls getIntegrationRepositoryItem as a convenience method
   * that avoids needing to explicitly cast the return type to
   * MutableRepositoryItem.
   **/
  public MutableRepositoryItem getMutableIntegrationRepositoryItem( MutableRepositoryItem pItem )
    throws RepositoryException {

    // Nulls and existing wrappers are returned unchanged; anything else goes through the shared
    // wrapper cache.
    if( pItem == null ) return null;
    if( pItem instanceof IntegrationRepositoryItem ) return pItem;

    return (MutableRepositoryItem) getIntegrationRepositoryItem(pItem);
  }


  /**
   * Wraps each of the given mutable items into integration instances.
   **/
  public MutableRepositoryItem[] getMutableIntegrationRepositoryItems(
    MutableRepositoryItem[] pItems
    )  throws RepositoryException {

    // Same element-by-element wrapping for mutable items, keeping length and order.
    MutableRepositoryItem[] newItems = new MutableRepositoryItem[pItems.length];
    for (int i = 0; i < newItems.length; i++) {
      newItems[i] = getMutableIntegrationRepositoryItem(pItems[i]);
    }
    return newItems;
  }

  //--------------------------------------------------------------------------------
  //    Administration interface
  //--------------------------------------------------------------------------------

  /**
   * Clears the item wrapper cache, the local repository caches and
   * the query caches of the integration views.
   **/
  public void invalidateCaches()
  {
    // Clear the cached item wrappers.
    mIntegrationItemCache.clearWeakReferenceItems();

    // Clear the local cache.
    if(getLocalRepository() instanceof RepositoryImpl)
      ((RepositoryImpl) getLocalRepository()).invalidateCaches();

    // Only views that are IntegrationRepositoryView instances have query caches to clear; local
    // wrapper views are skipped.
    String[] viewNames = getViewNames();

    try {
      RepositoryView view = null;
      for (int i = 0; i < viewNames.length; i++) {
        view = getView(viewNames[i]);
        if(view instanceof IntegrationRepositoryView)
          ((IntegrationRepositoryView) view).invalidateQueryCache();
      }
    }
    catch (RepositoryException exc) {
    }
  }

  /**
   * Receives change events from the GSA local descriptors registered during startup and resends
   * them through the matching integration descriptor.
   */
  public void propertiesChanged(PropertiesChangedEvent pEvent)
  {
    try {
      int type = pEvent.getType();
      String itemDescName = pEvent.getItemDescriptorName();
      IntegrationRepositoryItemDescriptor idesc =
        (IntegrationRepositoryItemDescriptor) getItemDescriptor(itemDescName);
      // Events of type 3 are resent with their properties, as the item when the event carries one
      // and by id otherwise; DELETE events are resent by id without properties; all other types
      // are dropped.
      if(type == 3)
      {
        RepositoryChangedItem item = pEvent.getItem();
        String id = pEvent.getRepositoryId();
        Map props = pEvent.getProperties();

        if(item != null){
          idesc.sendPropertiesChangedEvent(item, type, props);
        }
        else {
          idesc.sendPropertiesChangedEvent(id, type, props);
        }
      }
      else if(type == PropertiesChangedEvent.DELETE)
      {
        idesc.sendPropertiesChangedEvent(pEvent.getRepositoryId(), type, null);
      }
    } catch (Exception e) {
        // Any failure, including a descriptor name with no integration descriptor here, is only
        // logged as a warning so the local repository's event delivery is not interrupted.
        if (isLoggingWarning())
          logWarning(MessageFormat.format(IntegrationRepositoryConstants.CANT_RECEIVE_EVENT, pEvent.toString()));
    }
  }

  /**
   * Wrap and return the indicated value.
   **/

  public Object wrapValue(Object pValue) {
    // Dispatch order matters: items are wrapped through the cache, arrays element by element,
    // maps, lists and sets by wrapper classes, and anything else is returned unchanged.
    String perfName = "wrapValue";
    PerformanceMonitor.startOperation(mRepositoryName, perfName);
    boolean perfCancelled = false;
    try {
      if (pValue == null) {
        return null;
      } else if (pValue instanceof RepositoryItem) {
        return wrapItem((RepositoryItem) pValue);
      } else if (pValue instanceof Object[]) {
        return wrapArray((Object[]) pValue);
      } else if (pValue instanceof Map) {
        return wrapMap((Map) pValue);
      } else if (pValue instanceof List) {
        return wrapList((List) pValue);
      } else if (pValue instanceof Set) {
        return wrapSet((Set) pValue);
      } else {
        return pValue;
      }
    } finally {
      try {
        if (perfCancelled == false) {
          PerformanceMonitor.endOperation(mRepositoryName, perfName);
        } else {
          PerformanceMonitor.cancelOperation(mRepositoryName, perfName);
        }
      } catch (PerfStackMismatchException psme) {
        if (isLoggingWarning()) logWarning(psme);
      }
    } // finally{}
  }

  /**
   * A failure to wrap is logged and the value becomes null.
   */
  private RepositoryItem wrapItem(RepositoryItem pItem) {
    try {
      return getIntegrationRepositoryItem(pItem);
    } catch (RepositoryException r) {
      if (isLoggingError()) logError(r);
      return null;
    }
  }

  /**
   * A RepositoryItem[] gets a fresh array of the same type so wrappers fit; other arrays are
   * cloned, keeping their component type, and each element is wrapped recursively; for example two
   * local items in a RepositoryItem[2] become a new RepositoryItem[2] holding their wrappers.
   */
  private Object[] wrapArray(Object[] pArray) {
    if (pArray == null) return null;

    Object[] newArray = null;
    if (pArray instanceof RepositoryItem[]) {
      newArray = new RepositoryItem[pArray.length];
    } else {
      newArray = pArray.clone();
    }

    for (int j = 0; j < pArray.length; j++) {
      newArray[j] = wrapValue(pArray[j]);
    }

    return newArray;
  }

  /**
   * Lists, maps and sets are handed to wrapper classes together with this repository rather than
   * copied here.
   */
  private List wrapList(List pList) {
    return new IntegrationRepositoryList(this, pList);
  }

  private Map wrapMap(Map pMap) {
    return new IntegrationRepositoryMap(this, pMap);
  }

  private Set wrapSet(Set pSet) {
    return new IntegrationRepositorySet(this, pSet);
  }

  /**
   * Unwrap and return the indicated value.
   **/
  public Object unwrapValue(Object pValue) {
    // Mirrors wrapValue: a wrapper becomes its local item, arrays and collections are converted
    // element by element, and any other value is returned unchanged.
    String perfName = "unwrapValue";
    PerformanceMonitor.startOperation(mRepositoryName, perfName);
    boolean perfCancelled = false;
    try {
      if (pValue == null) {
        return pValue;
      }
      if (pValue instanceof IntegrationRepositoryItem) {
        return ((IntegrationRepositoryItem) pValue).getLocalRepositoryItem();
      } else if (pValue instanceof Object[]) {
        return unwrapArray((Object[]) pValue);
      } else if (pValue instanceof Map) {
        return unwrapMap((Map) pValue);
      } else if (pValue instanceof List) {
        return unwrapList((List) pValue);
      } else if (pValue instanceof Set) {
        return unwrapSet((Set) pValue);
      } else {
        return pValue;
      }
    } finally {
      try {
        if (perfCancelled == false) {
          PerformanceMonitor.endOperation(mRepositoryName, perfName);
        } else {
          PerformanceMonitor.cancelOperation(mRepositoryName, perfName);
        }
      } catch (PerfStackMismatchException psme) {
        if (isLoggingWarning()) logWarning(psme);
      }
    } // finally{}
  }

  private Object[] unwrapArray(Object[] pArray) {
    // The clone keeps the array's component type, and each element is unwrapped recursively in the
    // same position.
    Object[] newArray = pArray.clone();
    for (int i = 0; i < pArray.length; i++) {
      newArray[i] = unwrapValue(pArray[i]);
    }
    return newArray;
  }

  private List unwrapList(List pList) {
    // A list built by wrapList gives back its own local list; any other list is copied into a new
    // ArrayList in the same order with each element unwrapped.
    if (pList instanceof IntegrationRepositoryList) {
      return ((IntegrationRepositoryList) pList).getLocalList();
    }

    List newList = new ArrayList(pList.size());
    Iterator elementIter = pList.iterator();
    while (elementIter.hasNext()) {
      newList.add(unwrapValue(elementIter.next()));
    }

    return newList;
  }

  /**
   * Keys are kept as they are and only values are unwrapped, into a new HashMap.
   */
  private Map unwrapMap(Map pMap) {
    if (pMap instanceof IntegrationRepositoryMap) {
      return ((IntegrationRepositoryMap) pMap).getLocalMap();
    }

    Map newMap = new HashMap();
    Iterator keyIter = pMap.keySet().iterator();
    while (keyIter.hasNext()) {
      Object key = keyIter.next();
      Object value = pMap.get(key);
      newMap.put(key, unwrapValue(value));
    }

    return newMap;
  }

  /**
   * Elements are unwrapped into a new HashSet, so iteration order is not kept.
   */
  private Set unwrapSet(Set pSet) {
    if (pSet instanceof IntegrationRepositorySet) {
      return ((IntegrationRepositorySet) pSet).getLocalSet();
    }

    Set newSet = new HashSet();
    Iterator elementIter = pSet.iterator();
    while (elementIter.hasNext()) {
      newSet.add(unwrapValue(elementIter.next()));
    }

    return newSet;
  }


  /**
   * Returns the wrapped repository.
   * May return null.
   **/
  public Repository getWrappedRepository() {
    // The wrapped repository is the local repository.
    return getLocalRepository();
  }


  /**
   * Built once, on first request, holding only the local repository at that moment; setting a
   * different local repository afterwards does not change it.
   */
  private Collection mWrappedRepositories = null;

  /**
   * Returns a collection holding the wrapped repository.
   **/
  public Collection getWrappedRepositories() {
    if (mWrappedRepositories == null) {
      mWrappedRepositories = new ArrayList();
      mWrappedRepositories.add(getWrappedRepository());
    }
    return mWrappedRepositories;
  }
}
