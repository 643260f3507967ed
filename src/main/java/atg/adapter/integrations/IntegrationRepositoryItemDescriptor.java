package atg.adapter.integrations;

import atg.beans.DynamicBeanInfo;
import atg.beans.DynamicPropertyDescriptor;
import atg.integrations.Command;
import atg.integrations.CommandInvocationException;
import atg.integrations.CommandResult;
import atg.repository.ItemDescriptorImpl;
import atg.repository.MutableRepository;
import atg.repository.MutableRepositoryItem;
import atg.repository.RepositoryException;
import atg.repository.RepositoryItem;
import atg.repository.RepositoryItemDescriptor;
import atg.repository.RepositoryItemDescriptorContainer;
import atg.repository.RepositoryPropertyDescriptor;
import atg.repository.databinding.ItemMappingElement;
import atg.repository.databinding.MappingTools;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * An item descriptor of an integration repository: it stands for the item
 * descriptor of the same name in the local repository and, when integrated
 * (named in the definition file), runs the commands that get, query, add,
 * update and remove the remote data of its items (see
 * IntegrationRepositoryTools for what the commands take and give).
 */
public class IntegrationRepositoryItemDescriptor
  extends ItemDescriptorImpl
  implements RepositoryItemDescriptorContainer
{
  RepositoryItemDescriptor mLocalItemDescriptor;
  boolean mHeirarchyConfigured;
  boolean mIntegrated;
  IntegrationRepositoryTools mIntegrationRepositoryTools;
  PersistentCacheManager mPersistentCacheManager;
  String mExternalIdProperty;
  boolean mUseExternalId = true;
  int mLocalValueTimeout;
  String[] mReadOnlyStates;
  boolean mAllowLocalOperation = true;
  boolean mUseLocalRepositoryView = true;
  boolean mUseLocalOnFailure = true;
  boolean mUpdateLocalOnUpdate;
  boolean mUpdateLocalOnAdd;
  boolean mIgnoreExternalIdChange = true;
  boolean mUpdateChangedPropertiesOnly = true;
  IntegrationRepositoryCommandDescriptor mQueryCommand, mGetItemCommand, mUpdateItemCommand,
    mAddItemCommand, mRemoveItemCommand;
  ItemMappingElement mItemMappingElement;
  String mMappingFile;
  /** The derived properties sent with each referenced property: referenced name -> names */
  final Map<String, Set<String>> mDerivedPropertyReferences = new HashMap<String, Set<String>>();
  final Map<String, IntegrationRepositoryItemDescriptor> mChildren = new LinkedHashMap<String, IntegrationRepositoryItemDescriptor>();
  IntegrationRepositoryItemDescriptor mParentItemDescriptor;

  public IntegrationRepositoryItemDescriptor(IntegrationRepository pRepository) {
    super(pRepository);
  }

  public IntegrationRepositoryItemDescriptor(IntegrationRepository pRepository, RepositoryItemDescriptor pLocal) {
    super(pRepository);
    mLocalItemDescriptor = pLocal;
  }

  /** Joins a descriptor made before the repository started to its local descriptor */
  public void connectLocalItemDescriptor(RepositoryItemDescriptor pLocal) { mLocalItemDescriptor = pLocal; }
  public RepositoryItemDescriptor getLocalItemDescriptor() { return mLocalItemDescriptor; }

  public IntegrationRepository getIntegrationRepository() { return (IntegrationRepository) getRepository(); }

  //-------------------------------------
  // configuration

  public void setIntegrated(boolean pIntegrated) { mIntegrated = pIntegrated; }
  public boolean isIntegrated() { return mIntegrated; }

  public void setIntegrationRepositoryTools(IntegrationRepositoryTools pTools) { mIntegrationRepositoryTools = pTools; }
  public IntegrationRepositoryTools getIntegrationRepositoryTools() {
    // Without tools set, default tools are made once and kept.
    if (mIntegrationRepositoryTools == null)
      mIntegrationRepositoryTools = new IntegrationRepositoryTools();
    return mIntegrationRepositoryTools;
  }

  public void setPersistentCacheManager(PersistentCacheManager pManager) { mPersistentCacheManager = pManager; }
  public PersistentCacheManager getPersistentCacheManager() { return mPersistentCacheManager; }

  /** The local property holding the id the remote system knows an item by */
  public void setExternalIdProperty(String pName) { mExternalIdProperty = pName; }
  public String getExternalIdProperty() { return mExternalIdProperty; }

  public void setUseExternalId(boolean pUse) { mUseExternalId = pUse; }
  public boolean isUseExternalId() { return mUseExternalId; }

  /** Milliseconds an imported item stays valid; under 10, it is got again each time */
  public void setLocalValueTimeout(int pTimeout) { mLocalValueTimeout = pTimeout; }
  public int getLocalValueTimeout() { return mLocalValueTimeout; }

  /** The states (UNKNOWN, INVALID) in which an item cannot be updated */
  public void setReadOnlyStates(String[] pStates) { mReadOnlyStates = pStates; }
  public String[] getReadOnlyStates() { return mReadOnlyStates; }

  /** Whether items are added, updated or removed locally when there is no command for it */
  public void setAllowLocalOperation(boolean pAllow) { mAllowLocalOperation = pAllow; }
  public boolean isAllowLocalOperation() { return mAllowLocalOperation; }

  public void setUseLocalRepositoryView(boolean pUse) { mUseLocalRepositoryView = pUse; }
  public boolean isUseLocalRepositoryView() { return mUseLocalRepositoryView; }

  public void setUseLocalOnFailure(boolean pUse) { mUseLocalOnFailure = pUse; }
  public boolean isUseLocalOnFailure() { return mUseLocalOnFailure; }

  public void setUpdateLocalOnUpdate(boolean pUpdate) { mUpdateLocalOnUpdate = pUpdate; }
  public boolean isUpdateLocalOnUpdate() { return mUpdateLocalOnUpdate; }

  public void setUpdateLocalOnAdd(boolean pUpdate) { mUpdateLocalOnAdd = pUpdate; }
  public boolean isUpdateLocalOnAdd() { return mUpdateLocalOnAdd; }

  public void setIgnoreExternalIdChange(boolean pIgnore) { mIgnoreExternalIdChange = pIgnore; }
  public boolean isIgnoreExternalIdChange() { return mIgnoreExternalIdChange; }

  public void setUpdateChangedPropertiesOnly(boolean pOnly) { mUpdateChangedPropertiesOnly = pOnly; }
  public boolean isUpdateChangedPropertiesOnly() { return mUpdateChangedPropertiesOnly; }

  public void setQueryCommand(IntegrationRepositoryCommandDescriptor pCommand) { mQueryCommand = pCommand; }
  public IntegrationRepositoryCommandDescriptor getQueryCommand() { return mQueryCommand; }
  public void setGetItemCommand(IntegrationRepositoryCommandDescriptor pCommand) { mGetItemCommand = pCommand; }
  public IntegrationRepositoryCommandDescriptor getGetItemCommand() { return mGetItemCommand; }
  public void setUpdateItemCommand(IntegrationRepositoryCommandDescriptor pCommand) { mUpdateItemCommand = pCommand; }
  public IntegrationRepositoryCommandDescriptor getUpdateItemCommand() { return mUpdateItemCommand; }
  public void setAddItemCommand(IntegrationRepositoryCommandDescriptor pCommand) { mAddItemCommand = pCommand; }
  public IntegrationRepositoryCommandDescriptor getAddItemCommand() { return mAddItemCommand; }
  public void setRemoveItemCommand(IntegrationRepositoryCommandDescriptor pCommand) { mRemoveItemCommand = pCommand; }
  public IntegrationRepositoryCommandDescriptor getRemoveItemCommand() { return mRemoveItemCommand; }

  /** Sets the mapping that gives the external names of the properties */
  public void setItemMappingElement(ItemMappingElement pElement) {
    // Each property's external name comes from the mapping; without a mapping it is the property's
    // own name. Every property here must be an IntegrationRepositoryPropertyDescriptor.
    mItemMappingElement = pElement;
    DynamicPropertyDescriptor[] props = getPropertyDescriptors();
    for (int i = 0; props != null && i < props.length; i++)
      ((IntegrationRepositoryPropertyDescriptor) props[i]).setExternalName(
        (pElement == null) ? props[i].getName() : MappingTools.getTargetName(pElement, props[i].getName()));
  }
  public ItemMappingElement getItemMappingElement() { return mItemMappingElement; }

  public void setMappingFile(String pMappingFile) { mMappingFile = pMappingFile; }
  public String getMappingFile() { return mMappingFile; }

  /** Makes an update that sends pReferencedProperty send pDerivedProperty too */
  public void addDerivedPropertyReference(String pDerivedProperty, String pReferencedProperty) throws RepositoryException {
    // Both names must be properties of this descriptor, so a misnamed reference fails when
    // configured, not on update.
    if (!hasProperty(pDerivedProperty))
      throw new RepositoryException(MessageFormat.format(IntegrationRepositoryConstants.INVALID_DERIVED_PROP, pDerivedProperty));
    if (!hasProperty(pReferencedProperty))
      throw new RepositoryException(MessageFormat.format(IntegrationRepositoryConstants.INVALID_REFERENCED_PROP, pReferencedProperty));
    // Referenced name maps to a set, so adding the same pair twice has no effect.
    Set<String> derived = mDerivedPropertyReferences.get(pReferencedProperty);
    if (derived == null)
      mDerivedPropertyReferences.put(pReferencedProperty, derived = new HashSet<String>());
    derived.add(pDerivedProperty);
  }

  //-------------------------------------
  // properties and the type hierarchy

  /** Makes a property for each property of the local descriptor */
  public void createPropertyDescriptors() throws RepositoryException {
    // Only repository property descriptors are copied. Names already present are skipped, so a
    // second call adds nothing.
    DynamicPropertyDescriptor[] local = (mLocalItemDescriptor == null) ? null : mLocalItemDescriptor.getPropertyDescriptors();
    for (int i = 0; local != null && i < local.length; i++)
      if (local[i] instanceof RepositoryPropertyDescriptor && !hasProperty(local[i].getName()))
        addPropertyDescriptor(new IntegrationRepositoryPropertyDescriptor((RepositoryPropertyDescriptor) local[i]));
  }

  /**
   * Points item-valued properties at the integration descriptors of their
   * item types, so their values are items of this repository.
   */
  public void initializePropertyDescriptors() throws RepositoryException {
    DynamicPropertyDescriptor[] props = getPropertyDescriptors();
    for (int i = 0; props != null && i < props.length; i++) {
      IntegrationRepositoryPropertyDescriptor pd = (IntegrationRepositoryPropertyDescriptor) props[i];
      // The local item types are swapped for the descriptors of the same names here. Those
      // descriptors must already be in this repository.
      if (pd.getPropertyItemDescriptor() != null)
        pd.setPropertyItemDescriptor(getRepository().getItemDescriptor(pd.getPropertyItemDescriptor().getItemDescriptorName()));
      if (pd.getComponentItemDescriptor() != null)
        pd.setComponentItemDescriptor(getRepository().getItemDescriptor(pd.getComponentItemDescriptor().getItemDescriptorName()));
    }
  }

  public void addItemDescriptor(String pName, IntegrationRepositoryItemDescriptor pChild) { mChildren.put(pName, pChild); }
  public RepositoryItemDescriptor getItemDescriptor(String pName) { return mChildren.get(pName); }
  public String[] getItemDescriptorNames() { return mChildren.keySet().toArray(new String[mChildren.size()]); }

  public void setParentItemDescriptor(IntegrationRepositoryItemDescriptor pParent) { mParentItemDescriptor = pParent; }
  public RepositoryItemDescriptor getParentItemDescriptor() { return mParentItemDescriptor; }

  /** Items of this type and of its sub-types are instances */
  public boolean areInstances(DynamicBeanInfo pInfo) {
    // The parent chain is walked up from pInfo; a descriptor of another kind is never an instance.
    for (Object d = pInfo; d instanceof IntegrationRepositoryItemDescriptor;
         d = ((IntegrationRepositoryItemDescriptor) d).mParentItemDescriptor)
      if (d == this)
        return true;
    return false;
  }

  //-------------------------------------
  // remote operations

  /** The id the remote system knows pItem by */
  public Object getRemoteId(RepositoryItem pItem) throws CommandInvocationException {
    // The repository id is used when external ids are off or no property names them.
    if (!mUseExternalId || mExternalIdProperty == null)
      return pItem.getRepositoryId();
    Object id = pItem.getPropertyValue(mExternalIdProperty);
    // An item without an external id is refused rather than sent with a null id.
    if (id == null)
      throw new CommandInvocationException(MessageFormat.format(IntegrationRepositoryConstants.MISSING_EXTERNAL_ID,
                                                                getItemDescriptorName(), pItem.getRepositoryId()));
    return id;
  }

  /** Runs a command; a record result is returned, anything else is an error */
  Map run(IntegrationRepositoryCommandDescriptor pCommand, Object pInput, boolean pRecordExpected)
    throws CommandInvocationException
  {
    Command command = pCommand.getCommand();
    if (command == null)
      throw new CommandInvocationException("No command for " + getItemDescriptorName());
    CommandResult result = command.execute(pInput);
    // A null result and a null value both mean no record.
    Object value = (result == null) ? null : result.getResult();
    if (value != null && !(value instanceof Map))
      throw new CommandInvocationException("Command " + command + " gave " + value + ", not a record");
    // Only callers that need a record, such as get, fail on none; add, update and remove accept
    // none.
    if (value == null && pRecordExpected)
      throw new CommandInvocationException(MessageFormat.format(IntegrationRepositoryConstants.GET_COMMAND_RETURNED_NULL,
                                                                getItemDescriptorName(), pInput));
    return (Map) value;
  }

  /**
   * Gets the remote data of the item pId and keeps it in the local item
   * (pLocalItem, or a new one): the local item is returned.
   */
  public RepositoryItem getRemoteItem(String pId, MutableRepositoryItem pLocalItem)
    throws CommandInvocationException, RepositoryException
  {
    IntegrationRepositoryTools tools = getIntegrationRepositoryTools();
    // Without a local item, pId itself is sent as the remote id.
    Object remoteId = (pLocalItem == null) ? pId : getRemoteId(pLocalItem);
    Map input = new LinkedHashMap();
    input.put(tools.getIdKey(), remoteId);
    Map record = run(mGetItemCommand, input, true);
    RepositoryItem local = importRecord(record, pLocalItem, pId);
    mPersistentCacheManager.importedRemoteItem(local, this, mGetItemCommand.getCommand());
    return local;
  }

  /**
   * Keeps a remote record in the local repository: in pLocalItem if given,
   * else in the local item of the record's id (made when missing).
   */
  public MutableRepositoryItem importRecord(Map pRecord, MutableRepositoryItem pLocalItem, String pId)
    throws RepositoryException
  {
    IntegrationRepositoryTools tools = getIntegrationRepositoryTools();
    MutableRepository local = getIntegrationRepository().getLocalMutableRepository();
    // Without pId, the local id is the record's id taken as a string.
    String id = (pId != null) ? pId : String.valueOf(pRecord.get(tools.getIdKey()));
    MutableRepositoryItem item = (pLocalItem != null) ? pLocalItem : local.getItemForUpdate(id, getItemDescriptorName());
    boolean added = item == null;
    // A missing local item is created and added; an existing one is updated.
    if (added)
      item = local.createItem(id, getItemDescriptorName());
    tools.applyRecord(pRecord, item, this);
    // This is set after applyRecord, so the record's id wins over any value mapped to the same
    // property.
    if (mUseExternalId && mExternalIdProperty != null && pRecord.get(tools.getIdKey()) != null)
      item.setPropertyValue(mExternalIdProperty, pRecord.get(tools.getIdKey()));
    // This returns the item the local repository added, which need not be the item passed in.
    if (added)
      return (MutableRepositoryItem) local.addItem(item);
    local.updateItem(item);
    return item;
  }

  /** Adds pItem to the remote system; the item is returned, with what the command gave kept */
  public RepositoryItem addRemoteItem(RepositoryItem pItem) throws CommandInvocationException, RepositoryException {
    IntegrationRepositoryTools tools = getIntegrationRepositoryTools();
    // Unlike getRemoteId, a null external id is sent as is.
    Object remoteId = (mUseExternalId && mExternalIdProperty != null) ? pItem.getPropertyValue(mExternalIdProperty)
      : pItem.getRepositoryId();
    Map result = run(mAddItemCommand, tools.toRecord(pItem, this, mAddItemCommand.getItemMappingElement(), null, remoteId), false);
    if (result != null) {
      // For an integration item, the command's values go to its local copy got for update. Any
      // other item must itself be mutable.
      MutableRepositoryItem local = (pItem instanceof IntegrationRepositoryItem)
        ? ((IntegrationRepositoryItem) pItem).getLocalMutableRepositoryItem() : (MutableRepositoryItem) pItem;
      if (mUpdateLocalOnAdd)
        tools.applyRecord(result, local, this);
      // The external id from the result is kept even when updateLocalOnAdd is off.
      if (mUseExternalId && mExternalIdProperty != null && result.get(tools.getIdKey()) != null)
        local.setPropertyValue(mExternalIdProperty, result.get(tools.getIdKey()));
    }
    mPersistentCacheManager.addedRemoteItem(pItem, this, mAddItemCommand.getCommand());
    return pItem;
  }

  public void updateRemoteItem(RepositoryItem pItem) throws CommandInvocationException, RepositoryException {
    updateRemoteItem(pItem, null);
  }

  /**
   * Sends pItem's properties to the remote system: pProperties if given,
   * else the changed ones (with their derived properties) or all of them.
   */
  public void updateRemoteItem(RepositoryItem pItem, List pProperties) throws CommandInvocationException, RepositoryException {
    Integer state = mPersistentCacheManager.getState(pItem);
    // An item in a read-only state is refused before any command runs.
    if (state != null && mReadOnlyStates != null
        && Arrays.asList(mReadOnlyStates).contains(mPersistentCacheManager.getStringState(state, getIntegrationRepository())))
      throw new CommandInvocationException("Item " + pItem + " cannot be updated in state "
                                           + mPersistentCacheManager.getStringState(state, getIntegrationRepository()));
    Collection names = pProperties;
    // Changed properties are used only when no list is given, the option is on, and the item
    // records its changes.
    if (names == null && mUpdateChangedPropertiesOnly && pItem instanceof IntegrationRepositoryItem) {
      // The changed names are copied so the item's own map is not altered. Derived properties are
      // added one level deep, so a derived property's own derived ones are not sent.
      names = new HashSet(((IntegrationRepositoryItem) pItem).getChangedProperties().keySet());
      for (Object changed : new ArrayList(names))
        if (mDerivedPropertyReferences.containsKey(changed))
          names.addAll(mDerivedPropertyReferences.get(changed));
    }
    IntegrationRepositoryTools tools = getIntegrationRepositoryTools();
    Object remoteId = getRemoteId(pItem);
    Map result = run(mUpdateItemCommand, tools.toRecord(pItem, this, mUpdateItemCommand.getItemMappingElement(), names, remoteId), false);
    if (result != null && pItem instanceof IntegrationRepositoryItem) {
      MutableRepositoryItem local = ((IntegrationRepositoryItem) pItem).getLocalMutableRepositoryItem();
      if (mUpdateLocalOnUpdate)
        tools.applyRecord(result, local, this);
      Object newId = result.get(tools.getIdKey());
      // The external id changes only when such changes are not ignored and the command gave a
      // different id.
      if (!mIgnoreExternalIdChange && mUseExternalId && mExternalIdProperty != null && newId != null && !newId.equals(remoteId))
        local.setPropertyValue(mExternalIdProperty, newId);
    }
    mPersistentCacheManager.updatedRemoteItem(pItem, this, mUpdateItemCommand.getCommand());
  }

  /** Removes the remote data of the item pId */
  public void removeRemoteItem(String pId) throws CommandInvocationException, RepositoryException {
    // The local item is used only to find the external id; without one, pId is sent as is.
    RepositoryItem local = getIntegrationRepository().getLocalRepository().getItem(pId, getItemDescriptorName());
    Map input = new LinkedHashMap();
    input.put(getIntegrationRepositoryTools().getIdKey(), (local == null) ? pId : getRemoteId(local));
    run(mRemoveItemCommand, input, false);
    mPersistentCacheManager.removedRemoteItem(pId, this, mRemoveItemCommand.getCommand());
  }
}
