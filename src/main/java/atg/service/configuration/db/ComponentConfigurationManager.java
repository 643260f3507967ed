package atg.service.configuration.db;

import atg.core.util.BeanUtils;
import atg.core.util.StringUtils;
import atg.core.util.callback.Callback2;
import atg.nucleus.Configuration;
import atg.nucleus.ConfigurationEvent;
import atg.nucleus.ConfigurationFinder;
import atg.nucleus.Nucleus;
import atg.nucleus.PropertyEditors;
import atg.nucleus.ServiceException;
import atg.repository.MutableRepository;
import atg.repository.MutableRepositoryItem;
import atg.repository.Query;
import atg.repository.QueryOptions;
import atg.repository.Repository;
import atg.repository.RepositoryException;
import atg.repository.RepositoryItem;
import atg.repository.RepositoryTransactionDemarcation;
import atg.repository.RepositoryUtils;
import atg.repository.RepositoryView;
import atg.repository.SortDirective;
import atg.repository.SortDirectives;
import atg.service.configuration.db.config.ComponentTemplate;
import atg.service.configuration.db.config.ComponentTemplateTagProcessor;
import atg.service.configuration.db.config.CreationParameter;
import atg.service.configuration.db.config.PropertyTemplate;
import atg.service.configuration.db.config.TemplateConfiguration;
import atg.service.scheduler.SchedulableService;
import atg.service.scheduler.ScheduledJob;
import atg.service.scheduler.Scheduler;
import atg.vfs.VirtualFile;
import atg.vfs.VirtualFileSystem;
import atg.vfs.VirtualFileSystemWrapperImpl;
import atg.vfs.zip.MoreVirtualFileUtils.FileChangedType;
import atg.xml.XMLFile;
import atg.xml.XMLFileException;

import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.PropertyEditor;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.servlet.Servlet;
import javax.transaction.RollbackException;
import javax.transaction.Status;
import javax.transaction.Synchronization;
import javax.transaction.SystemException;
import javax.transaction.Transaction;
import javax.transaction.TransactionManager;

import org.xml.sax.SAXException;

public class ComponentConfigurationManager
  extends SchedulableService {
  // -------------------------------------
  /**
   * Class version string
   */
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/service/configuration/db/ComponentConfigurationManager.java#2 $$Change: 890014 $";

  /** Constant for use in file paths. */
  static final String PROPERTIES_EXTENSION = ".properties";

  /** 
   * The template tag processor.
   */
  ComponentTemplateTagProcessor mTagProcessor = new ComponentTemplateTagProcessor();

  /** 
   * Maps component template names to component templates.
   */
  volatile Map<String, ComponentTemplate> mNameToComponentTemplate = new HashMap<String, ComponentTemplate>();
  
  /**
   * Sort directive object for sorting by last modified (most recent first).
   */
  SortDirectives mSortByMostRecentlyModified = new SortDirectives(new SortDirective("lastModified", SortDirective.DIR_DESCENDING));
  
  /**
   * Mutex for synchronizing VFS operations.
   */
  Object VFS_LOCK = new Object();
  
  /** The component configuration XML file. */
  private XMLFile mDefinitionFile;
  
  /**
   * @param pDefinitionFile
   *          The component descriptor DTD file
   */
  public void setDefinitionFile(XMLFile pDefinitionFile) {
    mDefinitionFile = pDefinitionFile;
  }

  /**
   * @return The component descriptor DTD file
   */
  public XMLFile getDefinitionFile() {
    return mDefinitionFile;
  }

  //---------------------------------------------------------------------
  // property: Repository
  //---------------------------------------------------------------------
  private MutableRepository mRepository;

  /**
   * Sets the value of property Repository.
   * 
   * @param pRepository
   *          a MutableRepository value
   */
  public void setRepository(MutableRepository pRepository) {
    mRepository = pRepository;
  }

  /**
   * @return Repository for storing component configurations
   */
  public MutableRepository getRepository() {
    return mRepository;
  }

  //---------------------------------------------------------------------
  // property: ServerTypeAll
  //---------------------------------------------------------------------
  private String mServerTypeAll = "all";

  /**
   * Sets the value of property serverTypeAll.
   * 
   * @param pServerTypeAll
   *          a String value
   */
  public void setServerTypeAll(String pServerTypeAll) {
    mServerTypeAll = pServerTypeAll;
  }

  /**
   * @return Value to indicate applicability to all server types
   */
  public String getServerTypeAll() {
    return mServerTypeAll;
  }

  //---------------------------------------------------------------------
  // property: TemplateConfiguration
  //---------------------------------------------------------------------
  private TemplateConfiguration mTemplateConfiguration;
  
  /**
   * @return The configuration information parsed out of the DTD
   */
  public TemplateConfiguration getTemplateConfiguration() {
    return mTemplateConfiguration;
  }

  //---------------------------------------------------------------------
  // property: TransactionManager
  //---------------------------------------------------------------------
  private TransactionManager mTransactionManager;

  /**
   * Sets the value of property TransactionManager.
   * 
   * @param pTransactionManager
   *          a TransactionManager value
   */
  public void setTransactionManager(TransactionManager pTransactionManager) {
    mTransactionManager = pTransactionManager;
  }

  /**
   * @return Transaction manager for managing component configurations
   */
  public TransactionManager getTransactionManager() {
    return mTransactionManager;
  }

  //---------------------------------------------------------------------
  // property: LocalServerTypes
  //---------------------------------------------------------------------
  private String[] mLocalServerTypes = new String[0];

  /**
   * Sets the value of property localServerTypes.
   * 
   * @param pLocalServerTypes
   *          a String[] value
   */
  public void setLocalServerTypes(String[] pLocalServerTypes) {
    mLocalServerTypes = pLocalServerTypes;
    // The creator depends on the local server types, so changing them drops it and the next
    // getVfsCreator call builds a new one.
    mVfsCreator = null;
  }

  /**
   * @return Local server types
   */
  public String[] getLocalServerTypes() {
    return mLocalServerTypes;
  }

  //---------------------------------------------------------------------
  // property: SetReverseRelationships
  //---------------------------------------------------------------------
  /** True to set reverse relationships between a component configuration
   *  item and element items when generating a virtual file system.*/
  private boolean mSetReverseRelationships;

  /**
   * Sets whether reverse relationships must be set in repository items in the
   * generated VFS.
   * 
   * @param pSetReverseRelationships
   *          True to set reverse relationships
   */
  public void setSetReverseRelationships(boolean pSetReverseRelationships) {
    mSetReverseRelationships = pSetReverseRelationships;
  }

  /**
   * @return True to set reverse relationships between a component configuration
   *         item and element items when generating a virtual file system.
   */
  public boolean isSetReverseRelationships() {
    return mSetReverseRelationships;
  }

  //---------------------------------------------------------------------
  // property: VfsCreator
  //---------------------------------------------------------------------
  private volatile VfsCreator mVfsCreator;
  
  /**
   * Clears the VFS creator, e.g. for recreation of it.
   */
  public void clearVfsCreator() {
    mVfsCreator = null;
  }

  /**
   * @return The object responsible for creating the VFS that serves the
   *   configuration properties.
   * @throws RepositoryException
   *   if there was a problem initializing the VfsCreator
   */
  public VfsCreator getVfsCreator()
  throws RepositoryException {
    // This is double-checked locking; the field is volatile, so a VfsCreator built under the lock
    // is seen fully initialised by unsynchronised readers.
    VfsCreator vfsc = mVfsCreator;
    
    if (vfsc == null) {
      synchronized(this) {
        vfsc = mVfsCreator;
        
        if (vfsc == null) {
          mVfsCreator = vfsc = new VfsCreator(this);
        }
      }
    }
    
    return vfsc;
  }

  //---------------------------------------------------------------------
  // property: LastTimeChange
  //---------------------------------------------------------------------
  private volatile Date mLastTimeChange;

  /**
   * @return Last time changed as recorded by the scheduled job
   */
  public Date getLastTimeChange() {
    return mLastTimeChange;
  }

  //---------------------------------------------------------------------
  // property: VirtualFileSystem
  //---------------------------------------------------------------------

  /**
   * @return the current virtual file system, i.e. the latest virtual
   *   file system created from the repository.
   */
  public VirtualFileSystem getVirtualFileSystem() {
    return mVirtualFileSystemWrapper.getVirtualFileSystem();
  }

  //---------------------------------------------------------------------
  // property: VirtualFileSystemWrapper
  //---------------------------------------------------------------------
  private VirtualFileSystemWrapperImpl mVirtualFileSystemWrapper;

  /**
   * @param pVirtualFileSystemWrapper
   *          The wrapper for the current virtual file system.
   */
  public void setVirtualFileSystemWrapper(VirtualFileSystemWrapperImpl pVirtualFileSystemWrapper) {
    mVirtualFileSystemWrapper = pVirtualFileSystemWrapper;
  }

  /**
   * @return The wrapper for the current virtual file system.
   */
  public VirtualFileSystemWrapperImpl getVirtualFileSystemWrapper() {
    return mVirtualFileSystemWrapper;
  }

  /**
   * @param pRebuildOnLocalChanges
   *   True to attempt to rebuild instantly if a change is made to 
   *   a component configuration for a local server type.
   */
  public void setRebuildOnLocalChanges(boolean pRebuildOnLocalChanges) {
    mRebuildOnLocalChanges = pRebuildOnLocalChanges;
  }
  
  /**
   * @return True to attempt to rebuild instantly if a change is made to 
   * a component configuration for a local server type.
   */
  public boolean isRebuildOnLocalChanges() {
    return mRebuildOnLocalChanges;
  }

  // -------------------------------------
  /** True to attempt to rebuild instantly if a change is made to 
   * a component configuration for a local server type. */
  private boolean mRebuildOnLocalChanges;

  /**
   * Creates a component configuration instance.
   * 
   * @param pIdentifier The identifier for the component configuration
   * @param pComponentClass The component class, or null if a suitable default
   *   should be used.
   * @param pCreationParams The creation parameters, or null for none
   * @param pValues Property names mapped to initial values. If null or values
   *   are set to null, the initial values will be derived from the template.
   * @return The component configuration
   * @throws ComponentConfigurationException If required properties are missing.
   * @throws IllegalArgumentException If there is no component template for the
   *   given template name.
   */
  public ComponentConfiguration create(ComponentConfigurationIdentifier pIdentifier,
      Class pComponentClass, Map<String, String> pCreationParams,
      Map<String, ?> pValues)
  throws ComponentConfigurationException {
    // A complete identifier is needed both to look up the template and to run the single-item
    // duplicate query further down.
    if (!pIdentifier.isComplete()) {
      throw new IllegalArgumentException("pIdentifier not complete.");
    }
    
    vlogDebug("Creating component configuration for identifier {0} with creation parameters {1} and values {2}",
        pIdentifier, pCreationParams, pValues);
    
    ComponentTemplate tmplCmpn = getComponentTemplateByName(pIdentifier.getTemplateName());
    if(tmplCmpn == null) {
      throw new IllegalArgumentException("Unknown component template: " + pIdentifier.getTemplateName());
    }
    
    // This may return the caller's own map unchanged, and applyInitialValues then writes into it,
    // so a caller's map of OperatorAndValue may be modified. A null pValues gives an empty map here,
    // so the values are derived from the template.
    Map<String, OperatorAndValue> values = convertValuesMap(tmplCmpn, pValues);
    if(values == null) {
      values = new HashMap<String, OperatorAndValue>();
    }
    Map<String, String> creationParams =
      createCreationParamMap(pIdentifier, pCreationParams, tmplCmpn);
    InvalidComponentPropertyValue errors[];
    
    // Initial values are filled in before validation, so template defaults are checked and also
    // count toward required properties.
    applyInitialValues(tmplCmpn, creationParams, values);
    
    errors = validatePropertyValues(pComponentClass, tmplCmpn, null, values,
      pIdentifier.getPath(), false);
    if(errors != null && errors.length > 0) {
      throw new InvalidComponentPropertyValuesException("Invalid property values found for " +
          pIdentifier + ": " + Arrays.toString(errors),
          pIdentifier.getTemplateName(), pIdentifier.getPath(), errors);
    }
    
    ComponentConfiguration cmpnConfig;
    String strContent = null;
   
    if(tmplCmpn.getContent() != null) {
      strContent = 
        expandEntries(creationParams, tmplCmpn.getContent());
      vlogDebug("Content after expansion: {0}", strContent);
    }

    // The existence check and the insert share one transaction, but two concurrent creators can
    // both pass the check; getComponentConfigurationItem later rejects a lookup that finds more
    // than one item.
    try(RepositoryTransactionDemarcation rtd = createTD())
    {
      ComponentConfiguration cmpnConfigExisting = getComponentConfiguration(pIdentifier);
      if(cmpnConfigExisting != null) {
        throw new ComponentConfigurationException(
          "Configuration already exists for identifier: " + pIdentifier);
      }

      MutableRepositoryItem itemCmpnConfig =
        getRepository().createItem("componentConfig");
      cmpnConfig = new ComponentConfiguration(this, itemCmpnConfig);
      
      if(strContent != null) {
        cmpnConfig.setContent(strContent);
      }
      
      pIdentifier.setIdentifyingProperties(cmpnConfig);
      // The config item is added before doUpdateConfiguration, because the new property items
      // point back to it through componentConfiguration.
      getRepository().addItem(getMutableRepositoryItem(cmpnConfig.getRepositoryItem()));

      doUpdateConfiguration(cmpnConfig, values, false);
      
      rtd.setSuccess(true);
    } catch (RepositoryException e) {
      throw new ComponentConfigurationException(e);
    }
    
    // Rebuild the virtual file system if necessary
    if(isRebuildOnLocalChanges() && isLocalServerType(pIdentifier.getServerType())) {
      rebuildVfsSoon();
    }
    
    return cmpnConfig;
  }
  
  /**
   * Schedules the virtual file system to be rebuilt. If currently in a 
   * transaction it will be rebuilt after the transaction is committed, otherwise
   * it will be rebuilt directly.
   */
  protected void rebuildVfsSoon() {
    TransactionManager tm = getTransactionManager();
    Transaction transaction;
    
    try {
      transaction = tm.getTransaction();
    } catch (SystemException e) {
      logError(e);
      return;
    }
    
    // With no active transaction the caller's changes are already visible, so the check and
    // rebuild run synchronously.
    if(transaction == null) {
      // Direct update
      performScheduledTask();
      return;   
    }
    
    try {
      // The rebuild is deferred until after completion so that it reads committed data; it is
      // skipped for the rolled-back and marked-rollback statuses.
      transaction.registerSynchronization(new Synchronization() {
        @Override
        public void afterCompletion(int pStatus) {
          if(pStatus != Status.STATUS_ROLLEDBACK && 
              pStatus != Status.STATUS_ROLLING_BACK &&
              pStatus != Status.STATUS_MARKED_ROLLBACK) {
            // Rebuild in separate thread
            Thread thread = new Thread() {
              @Override
              public void run() {
                performScheduledTask();
              }
            };
            
            thread.start();
            
            try {
              // An interrupt simply stops the wait; the rebuild thread keeps running and the
              // interrupt flag is not restored.
              thread.join();
            } catch (InterruptedException e) {
            }
          }
        }
        @Override
        public void beforeCompletion() {
        }
      });
    } catch (RollbackException e) {
      // Nothing to do
    } catch (SystemException e) {
      if(isLoggingError()) logError(e);
    }
  }
  
  /**
   * Returns true if the given string is a local server type.
   * 
   * @param pServerType
   *   The server type to check.
   * @return True if the server type is either an entry in LocalServerTypes
   *   or is equal to ServerTypeAll.
   */
  protected boolean isLocalServerType(String pServerType) {
    // The value of serverTypeAll counts as local on every server. A null pServerType that does not
    // match serverTypeAll would throw on the equals call below.
    if(getServerTypeAll().equals(pServerType)) {
      return true;
    }
    
    String localTypes[] = getLocalServerTypes();
    if(localTypes != null) {
      for(String typeCur : localTypes) {
        if(pServerType.equals(typeCur)) {
          return true;
        }
      }
    }
    
    return false;
  }
  
  /**
   * Applies the InitialValue property of the component template to properties
   * that don't already have values set.
   * @param pComponentTemplate The component template
   * @param pCreationParams The creation parameters
   * @param pValues The intial property values
   * @throws ComponentConfigurationException on error
   */
  public void applyInitialValues(ComponentTemplate pComponentTemplate, 
    Map<String, String> pCreationParams,
      Map<String, OperatorAndValue> pValues)
  throws ComponentConfigurationException {
    
    if(pComponentTemplate.getCreationParameters() != null) {
      List<String> listMissingParams = null;
      
      // Check for any required params that haven't been specified
      for(CreationParameter creationParam :
          pComponentTemplate.getCreationParameters()) {
        if(creationParam.isRequired()) {
          // This repeats the required-parameter check from createCreationParamMap; on the create
          // path that earlier check has already thrown, so this list is reached only when the
          // method is called directly.
          if(null == pCreationParams ||
            null == pCreationParams.get(creationParam.getName())) {
            if(listMissingParams == null) {
              listMissingParams = new ArrayList<String>();
            }
            
            listMissingParams.add(creationParam.getName());
          }
        }
      }
      
      if(listMissingParams != null) {
        throw new ComponentConfigurationException(
          "Missing the following creation parameters: " + listMissingParams);
      }
    }
    
    if(pComponentTemplate.getPropertyTemplates() != null) {
      for(PropertyTemplate propTmpl : pComponentTemplate.getPropertyTemplates()) {
        if(propTmpl.getInitialValue() != null) {
          OperatorAndValue opAndVal =
            pValues.get(propTmpl.getName());
          String strValue = (opAndVal != null ? opAndVal.getValue() : null);
            
          // A value is filled in only when it is absent or null; an explicit non-null value, even
          // an empty one, is kept. The template's default operator replaces any operator that was
          // supplied.
          if(strValue == null) {
            if(opAndVal == null) {
              opAndVal = new OperatorAndValue(null);
              pValues.put(propTmpl.getName(), opAndVal);
            }
            
            opAndVal.setOperator(propTmpl.getDefaultOperator());
            opAndVal.setValue(
              expandEntries(pCreationParams, propTmpl.getInitialValue()));
          }
        }
      }
    }
    
  }

  /**
   * Expands references to the given entries in the given template text.
   * @param pCreationParams
   *   A map of names to values that may be used in the template.
   * @param pTemplateText
   *   The template text to expand.
   * @return
   *   The expanded version of the template.
   */
  protected String expandEntries(Map<String, String> pCreationParams, String pTemplateText) {
    // A placeholder looks like ${name}; for example "${componentPath}/x" with componentPath=/a
    // gives "/a/x".
    return
      StringUtils.expandEntries(pTemplateText,
        pCreationParams, "${", "}");
  }
  
  /**
   * Sets up the creation parameter map, with values that may be required for
   * expanding parameters used as values of properties in the component template.
   * 
   * @param pIdentifier
   *   The identifiers
   * @param pInputMap
   *   The input creation parameters
   * @param pComponentTemplate
   *   The component template
   * @return
   *   An augmented creation parameters map
   * @throws ComponentConfigurationException
   *   If a required creation parameter is not specified.
   */
  Map<String, String> createCreationParamMap
    (ComponentConfigurationIdentifier pIdentifier,
      Map<String, String> pInputMap, ComponentTemplate pComponentTemplate)
  throws ComponentConfigurationException {
    Map<String, String> result = new HashMap<String, String>();
    
    if(pComponentTemplate.getCreationParameters() != null) {
      vlogDebug("creationParams = {0}", new Object[] { pComponentTemplate.getCreationParameters() });
      
      // Check required creation parameters
      for(CreationParameter paramCur : pComponentTemplate.getCreationParameters()) {
        if(paramCur.isRequired() && (null == pInputMap ||
          null == pInputMap.get(paramCur.getName()))) {
          throw new ComponentConfigurationException("Required creation parameter " + 
            paramCur.getName() + " not specified.");
        }
      }
    }
    
    // Build result map
    result.put("serverType", pIdentifier.getServerType());
    result.put("componentPath", pIdentifier.getPath());
    result.put("templateName", pIdentifier.getTemplateName());
    
    if(pInputMap != null) {
      result.putAll(pInputMap);
    }
    
    return result;
  }
  
  /**
   * Converts a map of values, to OperatorAndValue objects, if necessary, setting
   * the operator value if a template is found for the property.
   * @param pComponentTemplate
   *   The component template.
   * @param pSource
   *   The input map in name to OperatorAndValue or String format.
   * @return
   *   A map of strings to OperatorAndValue instances
   */
  @SuppressWarnings("unchecked")
  protected Map<String, OperatorAndValue> convertValuesMap
    (ComponentTemplate pComponentTemplate, Map<String, ?> pSource) {
    if(pSource == null) {
      return null;
    }
    
    // First look for non-null values that are not OperatorAndValue
    boolean bNeedsConversion = false;
    // The scan does not stop at the first hit, so it always visits the whole map.
    for(Map.Entry<String, ?> entryCur : pSource.entrySet()) {
      final Object val = entryCur.getValue();
      if(val != null && !(val instanceof OperatorAndValue)) {
        bNeedsConversion = true;
      }
    }
    
    // When every value is null or already an OperatorAndValue, the input map itself is returned,
    // and later changes write into it.
    if(!bNeedsConversion) {
      return (Map<String, OperatorAndValue>)pSource;
    } else {
      // Input map has a copy attempt as an optimization
      // so no need to create copy unless necessary
      Map<String, OperatorAndValue> mapCopy =
        new HashMap<String, OperatorAndValue>();
      
      for(Map.Entry<String, ?> entryCur : pSource.entrySet()) {
        final Object val = entryCur.getValue();
        final String key = entryCur.getKey();
        
        if(val == null || val instanceof OperatorAndValue) {
          mapCopy.put(key, (OperatorAndValue)val);
        } else if(val instanceof String) {
          
          // Replace String value with operator and value
          OperatorAndValue opAndVal = new OperatorAndValue((String)val);
          mapCopy.put(key, opAndVal);
          
          // Initialize the operator, if possible, from the template
          PropertyTemplate propTmpl = 
            pComponentTemplate.getPropertyTemplateByName(key);
          
          if(propTmpl != null) {
            opAndVal.setOperator(propTmpl.getDefaultOperator());
          }
        } else {
          throw new IllegalArgumentException(
            "Values in input map must be String or OperatorAndValue" +
            " (bad value for key " + key + ")");
        }
      }
      
      return mapCopy;
    }
  }
  
  /**
   * Returns a repository item for the fully identified component configuration
   * described by the given identifier.
   * 
   * @param pIdentifier
   *   The identifier.
   * @return
   *   The configuration item or null if not found.
   * @throws RepositoryException
   */
  protected RepositoryItem getComponentConfigurationItem
    (ComponentConfigurationIdentifier pIdentifier)
    throws RepositoryException {
    if(!pIdentifier.isComplete()) {
      throw new IllegalArgumentException("pIdentifier not competely specified.");
    }
    
    MutableRepository repo = getRepository();
    RepositoryView view = repo.getView("componentConfig");
    Query query = pIdentifier.generateQuery(view.getQueryBuilder());
    // Fetching up to two items is enough to tell "unique" from "duplicate" without loading every
    // match.
    RepositoryItem results[] = view.executeQuery(query, 0, 2);
    
    if(results == null || results.length == 0) {
      return null;
    } else if (results.length > 1) {
      throw new RepositoryException(
        "More than a single item returned for " + pIdentifier);
    } else {
      return results[0];
    }
  }
  
  /**
   * Gets the component configurations having identifying properties matching
   * the given identifier.
   * @param pIdentifier
   *   The identifier with properties set.
   * @return
   *   Any matching configurations.
   * @throws RepositoryException
   *   On error.
   */
  public ComponentConfiguration[] getComponentConfigurations(ComponentConfigurationIdentifier pIdentifier)
  throws RepositoryException {
    MutableRepository repo = getRepository();
    RepositoryView view = repo.getView("componentConfig");
    Query query = pIdentifier.generateQuery(view.getQueryBuilder());
    RepositoryItem results[] = view.executeQuery(query, 0, -1);
    if(results == null || results.length == 0) {
      return new ComponentConfiguration[0];
    } else {
      ComponentConfiguration configs[] = new ComponentConfiguration[results.length];
      for(int i = 0; i < results.length; i++) {
        configs[i] = new ComponentConfiguration(this, results[i]);
      }
      
      return configs;
    }
  }

  /**
   * Gets the component configuration associated with the given identifier.
   * 
   * @param pIdentifier
   *   The identifier with identifying properties set.
   * @return
   *   The component configuration or null if not found.
   * @throws RepositoryException
   */
  public ComponentConfiguration getComponentConfiguration(ComponentConfigurationIdentifier pIdentifier)
  throws RepositoryException {
    RepositoryItem item = getComponentConfigurationItem(pIdentifier);
    
    if(item == null) {
      return null;
    }
    
    return new ComponentConfiguration(this, getMutableRepositoryItem(item));
  }

  /**
   * Gets the component configuration instance associated with the given
   * repository item id.
   * @param pRepositoryId
   *   The repository item id
   * @return
   *   The component configuration or null if not found.
   * @throws RepositoryException
   */
  public ComponentConfiguration getComponentConfiguration(String pRepositoryId)
  throws RepositoryException {
    RepositoryItem item = getRepository().getItem(pRepositoryId, "componentConfig");
    if(item == null) {
      return null;
    }
    
    ComponentConfiguration config =
      new ComponentConfiguration(this, getMutableRepositoryItem(item));

    return config;
  }
  
  /**
   * Gets a copy of the current values for the given component configuration.
   * 
   * @param pComponentConfig
   *   The component configuration.
   * @return
   *   The values map. Keys are the property names and values are instances
   *   of OperatorAndValue.
   */
  public Map<String, OperatorAndValue> getValuesMap(ComponentConfiguration pComponentConfig) {
    Map<String, OperatorAndValue> mapResult = new HashMap<String, OperatorAndValue>();
    
    for(PropertyConfiguration propConfig : pComponentConfig.getPropertyConfigurations()) {
      mapResult.put(propConfig.getName(),
        new OperatorAndValue(propConfig.getOperator(), propConfig.getPropertyValue()));
    }
    
    return mapResult;
  }

  /**
   * Updates a component configuration specified by the given identifier.
   * Existing values not specified in the given map will be left unchanged.
   * 
   * @param pIdentifier
   *   The identifier for the configuration
   * @param pComponentClass
   *   The explicit component class (null if not known)
   * @param pValues
   *   The new values (an OperatorAndValue or String for each property name).
   * @return
   *   The updated component configuration instance
   * @throws ComponentConfigurationException
   */
  public ComponentConfiguration update
    (ComponentConfigurationIdentifier pIdentifier,
      Class<?> pComponentClass,
      Map<String, ?> pValues)
    throws ComponentConfigurationException {
    try (RepositoryTransactionDemarcation td = createTD())
    {
      ComponentConfiguration config =
        getComponentConfiguration(pIdentifier);
      update(config, pComponentClass, pValues, false);
      td.setSuccess(true);
      
      return config;
    } catch (RepositoryException e) {
      throw new ComponentConfigurationException(e);
    }
  }

  /**
   * Updates an existing a component configuration.
   * 
   * @param pComponentConfiguration
   *   The component configuration to update.
   * @param pComponentClass
   *   The explicit component class (null if not known)
   * @param pValues
   *   The new values (an OperatorAndValue or String for each property name).
   *   Values not specified will be left unchanged.
   * @param pRemoveOthers
   *   True to remove property configurations not specified among the values.
   * @return
   *   The component configuration instance
   * @throws ComponentConfigurationException
   *   On error.
   */
  public ComponentConfiguration update(ComponentConfiguration pComponentConfiguration,
    Class<?> pComponentClass, Map<String, ?> pValues, boolean pRemoveOthers)
  throws ComponentConfigurationException {
    
    if(pComponentConfiguration == null) {
      throw new IllegalArgumentException("pComponentConfiguration == null");
    }
    
    vlogDebug("Updating {0} with values {1}, remove other values is {2}", pComponentConfiguration, pValues,
        Boolean.valueOf(pRemoveOthers));
    
    String serverType;
    try(RepositoryTransactionDemarcation rtd = createTD())
    {
      ComponentConfigurationIdentifier id = new ComponentConfigurationIdentifier();
      id.loadIdentifyingProperties(pComponentConfiguration);
      
      if(!id.isComplete()) {
        throw new ComponentConfigurationException(
          "Required identifying properties of component configuration not set: " + id);
      }
      
      // Check for duplication
      ComponentConfiguration configOther = getComponentConfiguration(id);
      // A match is a conflict only when it is a different item, so updating a configuration with
      // its own identity passes.
      if(configOther != null && !configOther.getRepositoryItem()
          .equals(pComponentConfiguration.getRepositoryItem())) {
        throw new ComponentConfigurationException(
          "Another configuration exist for that template name, path and server type combination.");
      }
      
      // The server type is captured inside the transaction so the rebuild check after commit does
      // not need the item.
      serverType = pComponentConfiguration.getServerType();
      
      Map<String, OperatorAndValue> values =
        convertValuesMap(pComponentConfiguration.getComponentTemplate(), pValues);
      InvalidComponentPropertyValue errors[] =
        validatePropertyValues(
          pComponentClass, null, pComponentConfiguration, values,
          pComponentConfiguration.getPath(), pRemoveOthers);
      if(errors != null && errors.length > 0) {
        throw new InvalidComponentPropertyValuesException(
          "Invalid property values found for " + pComponentConfiguration + ": " +
               Arrays.toString(errors),
               pComponentConfiguration.getTemplateName(),
               pComponentConfiguration.getPath(), errors);
      }
      
      // Update the component configuration
      doUpdateConfiguration(pComponentConfiguration, values, pRemoveOthers);
      rtd.setSuccess(true);
    } catch(RepositoryException e) {
      throw new ComponentConfigurationException(e);
    }
    
    // Rebuild the virtual file system if necessary 
    if(isRebuildOnLocalChanges() && isLocalServerType(serverType)) {
      rebuildVfsSoon();
    }
    
    return pComponentConfiguration;
  }
  
  /**
   * Updates an existing component configuration. Any changes are saved to
   * the repository.
   * 
   * @param pConfiguration
   *   The component configuration
   * @param pValues
   *   The property values
   * @param pRemoveOtherProperties
   *   True to remove existing properties not specified among the values.
   * @throws RepositoryException
   *   On error.
   */
  protected void doUpdateConfiguration
    (ComponentConfiguration pConfiguration, Map<String, OperatorAndValue> pValues,
      boolean pRemoveOtherProperties)
  throws RepositoryException {
    Set<PropertyConfiguration> setPropConfigs = pConfiguration.getPropertyConfigurations();
    Map<String, PropertyConfiguration> propConfigsByName = 
      getPropertyConfigurationsByNameMap(setPropConfigs);
    List<PropertyConfiguration> newPropConfigs =
      new ArrayList<PropertyConfiguration>();
    String strDefaultPath = pConfiguration.getPath();
    Date dateNow = new Date(System.currentTimeMillis());

    // Add/update property configurations
    for(Map.Entry<String, OperatorAndValue> entryCur : pValues.entrySet()) {
      String strName = entryCur.getKey();
      OperatorAndValue opAndVal = entryCur.getValue();
      PropertyConfiguration propConfig = propConfigsByName.get(strName);
      PropertyTemplate propTempl;
      
      // New property items are only collected here; they are added to the repository after the
      // removal pass, and the loop leaves them out because they are absent from setPropConfigs.
      if(propConfig == null) {
        propConfig = new PropertyConfiguration(
          getRepository().createItem("propertyConfig"), pConfiguration);
        newPropConfigs.add(propConfig);
        propConfig.setName(strName);
        propConfigsByName.put(strName, propConfig); 
      
        // Look for entry in property template
        propTempl = propConfig.getPropertyTemplate();
        
        // The template's path, when present, overrides the component path for this property.
        if(propTempl != null && propTempl.getPath() != null) {
          propConfig.setPath(propTempl.getPath());
        } else {
          propConfig.setPath(strDefaultPath);
        }
      } else {
        propTempl = propConfig.getPropertyTemplate();
      }

      propConfig.setOperator(opAndVal.getOperator());
      propConfig.setPropertyValue(opAndVal.getValue());
      // The stored property name comes from the template when there is one, so a template name can
      // map to a different bean property.
      propConfig.setPropertyName(propTempl != null ? propTempl.getPropertyName() : strName);
      propConfig.setLastModified(dateNow);
    }
    
    // Remove any extraneous ones
    if(pRemoveOtherProperties) {
      List<PropertyConfiguration> propConfigsToRemove = new ArrayList<PropertyConfiguration>();
      
      for(PropertyConfiguration propConfig : setPropConfigs) {
        // A key whose value is null counts as not specified, so its configuration is removed.
        if(null == pValues.get(propConfig.getName())) {
          propConfigsToRemove.add(propConfig);
        }
      }
      
      vlogDebug("Removing property configurations: {0}", propConfigsToRemove);
      
      for(PropertyConfiguration propConfig : propConfigsToRemove) {
        setPropConfigs.remove(propConfig);
        
        RepositoryItem item =
          propConfig.getRepositoryItem();
        
        getRepository().removeItem(item.
          getRepositoryId(), "propertyConfig");
      }
    }
    
    // The back-reference to the component configuration is set before addItem, so each new
    // property item is stored already linked.
    for(PropertyConfiguration propConfig : newPropConfigs) {
      MutableRepositoryItem mitem = getMutableRepositoryItem(propConfig.getRepositoryItem());
      mitem.setPropertyValue("componentConfiguration",
        pConfiguration.getRepositoryItem());
      setPropConfigs.add(propConfig);
      getRepository().addItem(mitem);
    }
    
    pConfiguration.setLastModified(dateNow);
    // The component's lastModified is stamped on every update, even when no values changed, so the
    // scheduler will always see a change.
    getRepository().updateItem(getMutableRepositoryItem(pConfiguration.getRepositoryItem()));
  }

  /**
   * Returns a map of property configuration names to their corresponding
   * PropertyConfiguration instances.
   * 
   * @param pPropertyConfigs
   *   The property configurations
   * @return
   *   The map of names to configurations
   */
  protected Map<String, PropertyConfiguration> getPropertyConfigurationsByNameMap
    (Set<PropertyConfiguration> pPropertyConfigs) {
    Map<String, PropertyConfiguration> mapNameToConfig =
      new HashMap<String, PropertyConfiguration>();
    
    if(pPropertyConfigs != null) {
      for(PropertyConfiguration propConfig : pPropertyConfigs) {
        mapNameToConfig.put(propConfig.getName(), propConfig);
      }
    }
    
    return mapNameToConfig;
  }
  
  /**
   * Returns repository item for the property configurations matching the given
   * query and being within the given index range with the given directives
   * and pre-cached property names.
   * 
   * @param pQuery
   *   The query to execute, or null for an unconstrained query.
   * @param pStart
   *   The result start index
   * @param pEnd
   *   The result end index, inclusive (-1 for unlimited)
   * @param pDirectives
   *   The sort directives, or null for no ordering
   * @param pPreCachedPropertyNames
   *   Names of properties to pre-cache
   * @return
   *   The matching items
   * @throws RepositoryException
   *   On error
   */
  RepositoryItem[] getPropertyConfigurationItems
    (Query pQuery, int pStart, int pEnd,
      SortDirectives pDirectives, String... pPreCachedPropertyNames)
    throws RepositoryException {
    try(RepositoryTransactionDemarcation rtd = createTD())
    {
      Repository repo = getRepository();
      RepositoryView view = repo.getView("propertyConfig");
      QueryOptions options = new QueryOptions(pStart, pEnd, pDirectives, pPreCachedPropertyNames);
      
      Query query = pQuery != null ? 
        pQuery : view.getQueryBuilder().createUnconstrainedQuery();
      RepositoryItem items[] = view.executeQuery(query, options);
      
      rtd.setSuccess(true);
      return items;
    }
  }

  /**
   * Returns an array of component configurations matching the give
   * query and being within the given index range with the given directives
   * and pre-cached property names.
   * 
   * @param pQuery
   *   The query to execute, or null for an unconstrained query.
   * @param pStart
   *   The result start index
   * @param pEnd
   *   The result end index, inclusive (-1 for unlimited)
   * @param pDirectives
   *   The sort directives, or null for no ordering
   * @param pPreCachedPropertyNames
   *   Names of properties to pre-cache
   * @return
   *   The matching component configurations, or null on error.
   * @throws RepositoryException
   *   On error
   */
  public ComponentConfiguration[] getComponentConfigurations(Query pQuery,
    int pStart, int pEnd, SortDirectives pDirectives,
    String... pPreCachedPropertyNames)
    throws RepositoryException {
    try(RepositoryTransactionDemarcation rtd = createTD())
    {
      Repository repo = getRepository();
      RepositoryView view = repo.getView("componentConfig");
      QueryOptions options = new QueryOptions(pStart, pEnd, pDirectives, pPreCachedPropertyNames);
      
      Query query = pQuery != null ? pQuery : view.getQueryBuilder().createUnconstrainedQuery();
      RepositoryItem items[] = view.executeQuery(query, options);
      if(items == null) {
        rtd.setSuccess(true);
        return new ComponentConfiguration[0];
      }
      ComponentConfiguration cmpns[] = new ComponentConfiguration[items.length];
      
      for(int i = 0; i < items.length; i++) {
        cmpns[i] = new ComponentConfiguration(this, getMutableRepositoryItem(items[i]));
      }
      
      rtd.setSuccess(true);
      return cmpns;
    }
    catch(Throwable e)
    {
      e.printStackTrace();
    }
    
    return null;
  }

  /**
   * Validates the property values for possible errors. If the explicit bean
   * class is not given, then it will be found.
   * 
   * @param pComponentClass
   *   The default bean class, or null if it should be derived.
   * @param pComponentTemplate
   *   The component template, or null.
   * @param pComponentConfiguration
   *   The existing component configuration
   * @param pValues
   *   The values map
   * @param pComponentPath
   *   The path to the component
   * @param pRemoveOthers
   *   True to remove configurations for properties not specified in values map
   * @return
   *   Property values that are invalid
   */
  public InvalidComponentPropertyValue[] validatePropertyValues
    (Class<?> pComponentClass, ComponentTemplate pComponentTemplate, ComponentConfiguration pComponentConfiguration,
      Map<String, OperatorAndValue> pValues, String pComponentPath,
      boolean pRemoveOthers) {
    ComponentTemplate cmpnTemplate =
     pComponentTemplate != null ? pComponentTemplate : pComponentConfiguration.getComponentTemplate();
    Set<String> setRequired = getRequiredNames(cmpnTemplate);
    Set<PropertyConfiguration> propConfigs =
      (pComponentConfiguration != null) ? pComponentConfiguration.getPropertyConfigurations() : null;
    
    // This branch can never run, because propConfigs is already that same value whenever
    // pComponentConfiguration is non-null.
    if(propConfigs == null && pComponentConfiguration != null) {
      propConfigs = pComponentConfiguration.getPropertyConfigurations();
    }
    
    String strExplicitClassName = null;
    if(pComponentClass == null) {
      // A "$class" value overrides the template class, but only when no explicit class is passed
      // in.
      OperatorAndValue opAndValClass = pValues.get("$class");
      if(opAndValClass != null) {
        strExplicitClassName = opAndValClass.getValue();
      }
      
      if(strExplicitClassName == null) {
        strExplicitClassName = cmpnTemplate.getClassName();
      }
    }
    
    Class<?> cmpnClass =
      pComponentClass != null ? pComponentClass : 
        getNucleusComponentClass(strExplicitClassName, pComponentPath);
    vlogDebug("Validating properties using component class: {0}", cmpnClass);
    
    List<InvalidComponentPropertyValue> listErrors =
      new ArrayList<InvalidComponentPropertyValue>();
    
    // Check existing properties merged with new values
    if(pValues != null) {
      for(Map.Entry<String, OperatorAndValue> entryCur : pValues.entrySet()) {
        OperatorAndValue opAndVal = entryCur.getValue();
        String strName = entryCur.getKey();
        String strPropertyName = strName;
        String strPropertyValue = (opAndVal != null) ? opAndVal.getValue() : null;
        
        // Skip special properties such as $class
        if(strName.startsWith("$")) {
          continue;
        }
        
        if(strPropertyValue != null) {
          setRequired.remove(strName);
        }
        
        PropertyTemplate propTemplate =
          cmpnTemplate.getPropertyTemplateByName(strName);
        
        if(propTemplate == null) {
          // An unknown property is an IllegalArgumentException rather than a collected error, so
          // it aborts validation.
          if(!cmpnTemplate.isAllowAdditionalProperties()) {
            throw new IllegalArgumentException("Property " + strName +
                " not defined in component template and additional properties not allowd");
          }
        } else {
          strPropertyName = propTemplate.getPropertyName();
        }
        
        // Skip missing values and delete operations
        if(opAndVal == null || "^=".equals(opAndVal.getOperator())) {
          continue;
        } else {
          InvalidComponentPropertyValue error = validateValue
            (cmpnClass, pComponentPath,
             propTemplate, strPropertyName, strPropertyValue);
          
          if(error != null) {
            listErrors.add(error);
          }
        }
      }
    }
    
    // Process existing configuration properties
    if(propConfigs != null) {
      for(PropertyConfiguration propConfig : propConfigs) {
        String strName = propConfig.getName();
        String strPropertyName = propConfig.getPropertyName();
        
        if(strPropertyName == null) {
          strPropertyName = strName;
        }

        // An incoming key, even with a null value, hides the stored configuration of the same
        // name.
        if(pValues != null && pValues.containsKey(strName)) {
          // Value overridden by new value
          continue;
        }
        
        String strPropertyValue = propConfig.getPropertyValue();
        
        if(strPropertyValue != null) {
          setRequired.remove(strName);
        }
        
        // Skip delete properties that are pre-existing
        if(strPropertyName.endsWith("^")) {
          continue;
        }

        PropertyTemplate propTemplate = propConfig.getPropertyTemplate();
        InvalidComponentPropertyValue error = validateValue
          (cmpnClass, pComponentPath,
            propTemplate, strPropertyName, strPropertyValue);
        
        if(error != null) {
          listErrors.add(error);
        }
      }
    }
    
    // Add required errors
    if(!setRequired.isEmpty()) {
      for(String requiredName : setRequired) {
        PropertyTemplate propTmpl = cmpnTemplate.getPropertyTemplateByName(requiredName);
        String strProp = requiredName;
        if(propTmpl != null && propTmpl.getPropertyName() != null) {
          strProp = propTmpl.getPropertyName();
        }
        
        // One error is added for each missing required name, and each error's message lists the
        // whole missing set.
        listErrors.add(new InvalidComponentPropertyValue(pComponentPath,
          propTmpl, requiredName, strProp, null,
          "Failed to specify required properties: " + setRequired));
      }
    }
    
    vlogDebug(
        "Validating properties returning the follow errors (may be empty): {0}", listErrors);
    
    return listErrors.toArray(new InvalidComponentPropertyValue[0]);
  }

  /**
   * Gets the names of properties required by the given component template.
   * @param pComponentTemplate
   *   The component template
   * @return
   *   The property names that are required.
   */
  protected Set<String> getRequiredNames(ComponentTemplate pComponentTemplate) {
    Set<String> result = new HashSet<String>();
    
    if(pComponentTemplate.getPropertyTemplates() != null) {
      for(PropertyTemplate propTmpl : pComponentTemplate.getPropertyTemplates()) {
        if(propTmpl.isRequired()) {
          result.add(propTmpl.getName());
        }
      }
    }
    
    return result;
  }
  
  /**
   * Validates a property value.
   * @param pDefaultComponentClass
   *   The default component class. May be null.
   * @param pDefaultComponentPath
   *   The default component path. May be null.
   * @param pTemplate
   *   The property template, or null.
   * @param pPropertyName
   *   The name of the property.
   * @param pPropertyValue
   *   The property value to validate.
   * @return
   *   An instance of InvalidComponentPropertyValue if the property value is
   *   determined to be invalid, otherwise null.
   */
  public InvalidComponentPropertyValue validateValue
    (Class<?> pDefaultComponentClass, String pDefaultComponentPath,
      PropertyTemplate pTemplate, String pPropertyName, String pPropertyValue) {
    
    // Try to get the property class
    Class<?> classBean = pDefaultComponentClass;
    String nucleusPath = null;
    
    // The nucleus path of a component can be specified as an attribute
    // of the property element in the template
    if(pTemplate != null && pTemplate.getPath() != null) {
      nucleusPath = pTemplate.getPath();
    }
    
    // Check for explicit class
    String strExplicitClass =
      pTemplate != null ? pTemplate.getClassName() : null;
    Class<?> classProp = null;
    
    // Try and resolve the class as a Nucleus component class
    if(strExplicitClass != null || nucleusPath != null)
    {
      classProp = getNucleusComponentClass(strExplicitClass, nucleusPath);
      if(classProp == null) {
        vlogWarning("Could not validate property {0} of Nucleus component {1}, because could not resolve class.",
            pPropertyName, nucleusPath);
        return null;
      }
    }
    
    // No bean class object found as of now
    if(classBean == null) {
      vlogDebug("Cannot find bean class, so cannot validate property {0}", pPropertyName);
    } else {
      
      // Get the type of the property, if necessary
      if(classProp == null) {
        try {
          PropertyDescriptor propDesc = BeanUtils.getPropertyDescriptor(classBean, pPropertyName);
          
          if(propDesc != null) {
            classProp = propDesc.getPropertyType();
          }
        } catch (IntrospectionException e) {
          // Not found!
        }
      }
      
      if(classProp == null) {
        vlogWarning("Could not find property descriptor for property {0} of class {1}.", pPropertyName, classBean);
        return null;
      } else {
        PropertyEditor editor = PropertyEditors.getPropertyEditor(classProp);
        boolean bArray = false;
        InvalidComponentPropertyValue errorResult = null;
        
        // When the array type has no editor of its own, each comma-separated element is checked
        // with the element type's editor.
        if(editor == null && classProp.isArray()) {
          bArray = true;
          
          // Get property editor for components, if the property is an array
          editor = PropertyEditors.getPropertyEditor(classProp.getComponentType());
        }
        
        if(editor != null) {  
          
          // The boolean property editor is not good at validation
          if(editor instanceof PropertyEditors.BooleanPropertyEditor) {
            // The stricter editor rejects anything other than "true" or "false".
            editor = new PickyBooleanPropertyEditor();
          }
          
          // Only IllegalArgumentException is reported as invalid; a null value given to a
          // non-array editor can fail in the editor in other ways.
          try {
            if(!bArray) {
              editor.setAsText(pPropertyValue);
              @SuppressWarnings("unused")
              Object oVal = editor.getValue();
            } else {
              String elems[] = 
                StringUtils.splitStringAtCharacter(pPropertyValue, ',');
              
              for(String strElem : elems) {
                
                // Clear any previous value, which may accumulate
                editor.setValue(null);
                
                editor.setAsText(strElem);
                @SuppressWarnings("unused")
                Object oVal = editor.getValue();
              }
            }
          } catch (IllegalArgumentException e) {
            String strError =
              "Invalid property value \"" + pPropertyValue + "\": " +
                e.getMessage();
            errorResult =
              new InvalidComponentPropertyValue(nucleusPath, pTemplate,
                pTemplate != null ? pTemplate.getName() : pPropertyName,
                pPropertyName, pPropertyValue, strError);
          }
        }
        
        return errorResult;
      }
    }

    return null;
  }
  

  
  /**
   * Gets the Nucleus component class for the given Nucleus component, or the
   * default bean class if the component is a POJO.
   * 
   * @param pExplicitClass The explicit class to load
   * @param pComponentPath The path to the component
   * @return A bean class object for the given path
   */
  public Class<?> getNucleusComponentClass(String pExplicitClass, String pComponentPath) {
    
    // First see if an explicit class is given
    Class<?> classCmpn = null;
    String strClassName = pExplicitClass;
    if(strClassName != null)
    {
      try
      {
        // The class is tried with this class's loader first and then with the thread context
        // loader; failures are logged only at debug level.
        classCmpn = getClass().getClassLoader().loadClass(strClassName);
      } catch(Exception e)
      {
        if(isLoggingDebug()) logDebug(e);
      }
      
      // Try loading with thread context class loader
      if(classCmpn == null) {
        ClassLoader clThread =
          Thread.currentThread().getContextClassLoader();
        
        if(clThread != null) {
          try
          {
            classCmpn = clThread.loadClass(strClassName);
          } catch(Exception e)
          {
            if(isLoggingDebug()) logDebug(e);
          }
        }
      }
    }
    
    // Check Nucleus
    if(pComponentPath != null && getNucleus() != null) {
      Configuration config =
        getNucleus().getConfigurationFinder().findConfiguration
        (pComponentPath, false, null, null);
      
      if(config != null) {
        classCmpn = config.getServiceClass();
      }
    }
    
    if(classCmpn == null && strClassName != null) {
      vlogWarning("Unable to resolve component class {0}", strClassName);
    }
    
    return classCmpn;
  }
  
  /**
   * Returns the last modified time from the repository. If no items are found,
   * null is returned.
   * @return The last modified date found in the repository, or null if not found.
   * @throws RepositoryException on error.
   */
  public Date getLastModifiedTimeFromRepository()
  throws RepositoryException {
    // Both the component and the property configuration tables are checked, because
    // doUpdateConfiguration stamps lastModified on each; the later of the two dates wins.
    try(RepositoryTransactionDemarcation rtd = createTD())
    {
      // Find date from component configurations
      ComponentConfiguration cmpnConfigs[] =
        getComponentConfigurations(null, 0, 1, mSortByMostRecentlyModified);
      Date dateResult = null;

      // getComponentConfigurations returns null when it catches an error, so a null here is
      // treated the same as an empty repository.
      if(cmpnConfigs != null && cmpnConfigs.length > 0) {
        dateResult = cmpnConfigs[0].getLastModified();
      }

      // Find date from property configurations
      RepositoryItem itemsPropConfig[] = 
        getPropertyConfigurationItems(null, 0, 1, mSortByMostRecentlyModified);

      if(itemsPropConfig != null && itemsPropConfig.length > 0) {
        RepositoryItem itemPropConfig = itemsPropConfig[0];
        Date dateFromProp = 
          (Date)itemPropConfig.getPropertyValue("lastModified");

        if(dateFromProp != null) {
          if(dateResult == null) {
            dateResult = dateFromProp;
          } else if(dateFromProp.getTime() > dateResult.getTime()) {
            dateResult = dateFromProp;
          }
        }
      }

      rtd.setSuccess(true);
      return dateResult;
    }
  }
  
  /**
   * Test if the repository has changed since the last time change was set.
   * If there has been a change, then the Virtual Filesystem is recreated and
   * the configuration layer's virtual filesystem is updated.
   */
  public void performScheduledTask() {
    
    try {
      Date dateNewLastModified = getLastModifiedTimeFromRepository();

      // The VFS is rebuilt only when the newest lastModified differs from the value seen last
      // time; nullSafeEquals treats two nulls as equal, so an empty repository that stays empty
      // never triggers a rebuild.
      if(!BeanUtils.nullSafeEquals(dateNewLastModified, mLastTimeChange)) {
        vlogDebug("Last modified time changed.");
        // The timestamp is recorded before rebuildVfs runs, so if the rebuild throws, the same
        // timestamp will not trigger another attempt on the next run; only a newer modification
        // will.
        mLastTimeChange = dateNewLastModified;
        rebuildVfs();
      } else {
        vlogDebug("Last modified time unchanged.");
      }
    } catch (RepositoryException e) {
      if(isLoggingError()) logError(e);
    } catch (IOException e) {
      if(isLoggingError()) logError(e);
    }
  }
  
  /**
   * Called when performing a scheduled task. This will 
   * check to see if the property configuration items
   * have been updated since the last check. 
   */
  @Override
  public void performScheduledTask(Scheduler pScheduler, ScheduledJob pJob) {
    performScheduledTask();
  }
  
  /**
   * Gets the ComponentTemplate instance for the given template id.
   * 
   * @param pName
   *   The name of the component template
   * @return
   *   The template or null if not found.
   */
  public ComponentTemplate getComponentTemplateByName(String pName) {
    return mNameToComponentTemplate.get(pName);
  }
  
  /**
   * Parses the definition file and rebuilds the map of component templates
   * by name.
   * 
   * @throws ServiceException if the definition file cannot be parsed
   */
  public void parseConfiguration()
  throws ServiceException {
    XMLFile xmlFile = getDefinitionFile();
    
    try {
      mTemplateConfiguration =
        parseConfiguration(xmlFile.getAsStream());
      
      Map<String, ComponentTemplate> mapCmpns = 
        new HashMap<String, ComponentTemplate>();
      ComponentTemplate cmpns[] =
        mTemplateConfiguration != null ? 
            mTemplateConfiguration.getComponentTemplates() : null;
      
      if(cmpns != null) {
        for(ComponentTemplate cmpnCur : cmpns) {
          String strName = cmpnCur.getName();
          
          // For a duplicate template name the later definition replaces the earlier one after the
          // error is logged.
          if(mapCmpns.get(strName) != null) {
            vlogError("Duplicate component temlate name: \"{0}\".", strName);
          }
          
          mapCmpns.put(strName, cmpnCur);
        }
      }
      
      // The new map is built in full and then published through the volatile field, so readers
      // never see it half-filled.
      mNameToComponentTemplate = mapCmpns;
    } catch (SAXException e) {
      throw new ServiceException("Error parsing " + xmlFile, e);
    } catch (IOException e) {
      throw new ServiceException("Error parsing " + xmlFile, e);
    } catch (XMLFileException e) {
      throw new ServiceException("Error attempting to parse " + xmlFile, e);
    }
  }
  
  /**
   * Parses the tag configuration from the input stream.
   * 
   * @param pInputStream The input stream
   * @return The tag configuration object
   * @throws SAXException on SAX error
   * @throws IOException on I/O error
   */
  protected TemplateConfiguration parseConfiguration(InputStream pInputStream)
  throws SAXException, IOException {
    return (TemplateConfiguration)mTagProcessor.parse(pInputStream);
  }

  /**
   * Sets the virtual file system wrapper's VFS.
   * @param pVirtualFileSystem
   *   The new virtual file system.
   */
  protected void setConfigLayerVfs(VirtualFileSystem pVirtualFileSystem) {
    
    // Putting a wrapper inside the wrapper would nest one wrapper in another, so only an unwrapped
    // VFS is accepted.
    if(pVirtualFileSystem instanceof VirtualFileSystemWrapperImpl) {
      throw new IllegalArgumentException("Can't be instance of VirtualFileSystemWrapperImpl");
    }
    
    getVirtualFileSystemWrapper().setVFS(pVirtualFileSystem);
  }
  
  /**
   * Rebuilds the virtual file system from the repository.
   * @throws RepositoryException
   *   On error
   * @throws IOException
   *   On error
   */
  public synchronized void rebuildVfs()
  throws RepositoryException, IOException {
    // The method is synchronized on this and also on VFS_LOCK, so a rebuild excludes both
    // getVfsCreator initialisation and any other code that holds VFS_LOCK.
    synchronized(VFS_LOCK) {
      // The old VFS must be read before setConfigLayerVfs replaces it, because it is the baseline
      // for the change comparison.
      VirtualFileSystem vfsOld = getVirtualFileSystem();
    
      // Update the virtual file system with a fresh version
      vlogDebug("Rebuilding VFS.");
      VirtualFileSystem vfsNew = getVfsCreator().createVirtualFileSystem();

      vlogDebug("Updating config layer VFS to rebuilt VFS.");
      setConfigLayerVfs(vfsNew);
      
      // On the first build there is no old VFS, so no change events are fired.
      if(vfsOld != null) {
        handleVirtualFileSystemChanges(vfsOld, vfsNew);
      }
    }
  }
  
  /**
   * Fires update events when component configurations are updated and
   * clears the configuration caches for the updated paths.
   * @param pVfsOld
   *   The old VFS
   * @param pVfsNew
   *   The new VFS
   * @return
   *   A map of paths to file changed types.
   */
  protected Map<String, FileChangedType> handleVirtualFileSystemChanges(
    VirtualFileSystem pVfsOld, VirtualFileSystem pVfsNew)
    throws RepositoryException, IOException {
    
    // Compare the old VFS with the new one
    VfsCompareResult compareResult =
      new VfsCompareResult();
    
    getVfsCreator().compareVirtualFileSystems(pVfsOld, pVfsNew, 
      compareResult);
    
    Map<String, FileChangedType> pathToChangeType = compareResult.getPathToChangeType();
    Map<String, FileChangedType> cmpnPathToChangeType = new HashMap<String, FileChangedType>();
    
    vlogDebug("{0} component configurations updated.", Integer.valueOf(pathToChangeType.size()));
    
    // Clear configuration caches and collect component paths
    final Nucleus nucleus = getNucleus();
    final ConfigurationFinder confFinder =
      nucleus != null ? nucleus.getConfigurationFinder() : null;
    // Pass one maps each changed .properties file to its component path and evicts that
    // component's Nucleus configuration cache entry. This must happen before pass two, so that
    // findConfiguration reads fresh data rather than a cached result.
    for(Map.Entry<String, FileChangedType> entryCur : pathToChangeType.entrySet()) {
      String strPath  = entryCur.getKey();
      String strCmpnPath = getComponentPathFromPropertiesPath(strPath);
      FileChangedType changeType = entryCur.getValue();
      
      if(strCmpnPath != null) {
        cmpnPathToChangeType.put(strCmpnPath, changeType);
        
        if(nucleus != null) {
          nucleus.removeConfigurationCacheEntry(strCmpnPath);
        }
      }
    }
    
    
    // Fire configuration events
    for(Map.Entry<String, FileChangedType> entryCur : cmpnPathToChangeType.entrySet()) {
      String strCmpnPath  = entryCur.getKey();
      FileChangedType changeType = entryCur.getValue();
      
      if(strCmpnPath != null && nucleus != null) {
        
        // Must figure out if it's a create or an update
        Configuration conf = confFinder.findConfiguration(strCmpnPath, false, null, null);
        if(conf == null && FileChangedType.DELETED.equals(changeType)) {
          vlogDebug("Firing configuration deleted event for {0}", strCmpnPath);
          // Event type 1 is used for deletion and 0 for update, matching the two fire methods
          // called here.
          nucleus.fireConfigurationDeleted(new ConfigurationEvent(this, 1, strCmpnPath));
        } else {
          // Can't discern create versus update from deleted, so just say updated
          vlogDebug("Firing configuration updated event for {0}", strCmpnPath);
          nucleus.fireConfigurationUpdated(new ConfigurationEvent(this, 0, strCmpnPath));
        }
      }
    }
    
    return cmpnPathToChangeType;
  }
  
  /**
   * Converts a properties path to a component configuration. The path should
   * have a .properties extension, which is removed, as well as having "/" put
   * in front if necessary.
   * 
   * @param pPropertiesPath
   *   The path of the properties file.
   * @return
   *   The component path or null if the input path cannot be a component
   *   configuration (i.e. not .properties file).
   */
  String getComponentPathFromPropertiesPath(String pPropertiesPath) {
    final int lenExtension = PROPERTIES_EXTENSION.length();
    
    // Must be longer than the length of the ".properties" extension
    if(pPropertiesPath.length() <= lenExtension) {
      return null;
    }
    
    if(!pPropertiesPath.endsWith(PROPERTIES_EXTENSION)) {
      return null;
    }
    
    // Capacity is the stripped length plus one for a possible leading slash. For example,
    // "atg/Foo.properties" (18 chars) becomes "/atg/Foo" (8 chars), against a capacity of 8.
    StringBuilder strbuf =
      new StringBuilder(pPropertiesPath.length() - lenExtension + 1);
    
    if(!pPropertiesPath.startsWith("/")) {
      strbuf.append("/");
    }
    
    strbuf.append(pPropertiesPath, 0, pPropertiesPath.length() - PROPERTIES_EXTENSION.length());
    
    return strbuf.toString();
  }
  
  /**
   * Maps file paths to the FileChangedType enum.
   */
  static class VfsCompareResult
    implements Callback2<VirtualFile, FileChangedType> {
    // ---------------------------------------
    /** The results. */
    Map<String, FileChangedType> mPathToChangeType;
    
    /** Creates new instance */
    VfsCompareResult() {
      mPathToChangeType = new HashMap<String, FileChangedType>();
    }
    
    /**
     * @see atg.core.util.callback.Callback2#handleCallback(java.lang.Object,
     *      java.lang.Object)
     */
    @Override
    public void handleCallback(VirtualFile pFile, FileChangedType pType) {
      mPathToChangeType.put(pFile.getPath(), pType);
    }
    
    /**
     * @return The results.
     */
    public Map<String, FileChangedType> getPathToChangeType() { return mPathToChangeType; }
  }

  RepositoryTransactionDemarcation createTD() throws RepositoryException
  {
    return new RepositoryTransactionDemarcation(getTransactionManager());
  }
  
  /**
   * Gets a mutable instance of the given repository item.
   * @param pItem
   *   The repository item
   * @return
   *   A mutable repository item instance.
   * @throws RepositoryException
   *   On error.
   */
  private MutableRepositoryItem getMutableRepositoryItem
    (RepositoryItem pItem) throws RepositoryException {
    RepositoryItem item = pItem;
    
    if(item instanceof MutableRepositoryItem) {
      return (MutableRepositoryItem)item;
    } else {
      return RepositoryUtils.getMutableRepositoryItem(item);
    }
  }

  /** {@inheritDoc} */
  @Override
  public void doStartService()
  throws ServiceException {
    super.doStartService();
    // Templates are parsed before the first rebuild, because building the VFS and validation both
    // depend on them.
    parseConfiguration();
    
    try {
      mLastTimeChange = getLastModifiedTimeFromRepository();
      
      // Without Nucleus no VFS is built at startup; the wrapper check still runs afterwards, but
      // rebuildVfs has already used the wrapper.
      if(getNucleus() != null) {
        rebuildVfs();       
      }
    } catch (RepositoryException e) {
      throw new ServiceException(e);
    } catch (IOException e) {
      throw new ServiceException(e);
    }
    
    if(getVirtualFileSystemWrapper() == null) {
      throw new IllegalArgumentException(
        "VirtualFileSystemWrapper must be non-null.");
    }
  }
  
  @Override
  protected Servlet createAdminServlet() {
    return new ComponentConfigurationAdminServlet((ComponentConfigurationManager) reResolveThis(), getNucleus());
  }


  /**
   * Boolean property editor that accepts only "true" or "false".
   */
  public static class PickyBooleanPropertyEditor
    extends PropertyEditors.BooleanPropertyEditor {
    @Override
    public void setAsText(String pValue) throws IllegalArgumentException {
      // A null value throws NullPointerException from the string switch rather than
      // IllegalArgumentException.
      switch(pValue) {
        case "true" :
        case "false" :
          super.setAsText(pValue);
          break;
        default :
          throw new IllegalArgumentException(pValue);
      }
    }
  }
}
