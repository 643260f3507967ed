package atg.adapter.html;

import atg.nucleus.Nucleus;
import atg.nucleus.ServiceException;
import atg.repository.MutableRepository;
import atg.repository.MutableRepositoryItem;
import atg.repository.RepositoryException;
import atg.repository.RepositoryItem;
import atg.repository.content.ContentRepositoryService;
import atg.service.idgen.IdGenerator;
import atg.service.idgen.IdGeneratorException;

/**
 * A repository of the files of a folder tree: its item descriptor (a
 * SimpleRepositoryItemDescriptor) names the DataStore that reads the files
 * into items, and the MutableMetaDataStore of a mutable repository writes
 * them back. Items got for update are copies, written by updateItem. A new
 * item is a new file: its id is its path, or, when none is given, a new id
 * from the id generator with defaultFileExtension.
 */
public class SimpleRepository extends ContentRepositoryService implements MutableRepository {
  public static String CLASS_VERSION = "$Id$";

  public static final String DEFAULT_ID_GENERATOR = "/atg/dynamo/service/IdGenerator";

  IdGenerator mIdGenerator;
  public void setIdGenerator(IdGenerator pIdGenerator) { mIdGenerator = pIdGenerator; }
  /** The id generator of new items; the default one unless set */
  public IdGenerator getIdGenerator() { return (mIdGenerator == null) ? getDefaultIdGenerator() : mIdGenerator; }

  /** The id generator of the Nucleus */
  public IdGenerator getDefaultIdGenerator() {
    // The component's own Nucleus is used first, else the global one; with neither there is no
    // generator.
    Nucleus nucleus = (getNucleus() != null) ? getNucleus() : Nucleus.getGlobalNucleus();
    return (nucleus == null) ? null : (IdGenerator) nucleus.resolveName(DEFAULT_ID_GENERATOR);
  }

  String mDefaultFileExtension = ".html";
  /** The extension of the files of items made with generated ids */
  public void setDefaultFileExtension(String pExtension) { mDefaultFileExtension = pExtension; }
  public String getDefaultFileExtension() { return mDefaultFileExtension; }

  DataStore getDataStore() throws RepositoryException {
    // The content index must be a DataStore; anything else is reported as having no data store.
    if (!(getContentIndex() instanceof DataStore))
      throw new RepositoryException("repository " + getRepositoryName() + " has no data store");
    return (DataStore) getContentIndex();
  }

  MutableMetaDataStore getMutableStore() throws RepositoryException {
    // Only a MutableMetaDataStore can write files, so every change goes through here.
    if (!(getContentIndex() instanceof MutableMetaDataStore))
      throw new RepositoryException("the data store of repository " + getRepositoryName() + " can not write");
    return (MutableMetaDataStore) getContentIndex();
  }

  /** Reads the files, after the data file if the store loads it at start */
  @Override
  public void doStartService() throws ServiceException {
    super.doStartService();
    try {
      // The data file is read only here at start, and only if the store asks for it;
      // refreshContent never reads it.
      getDataStore().initialize(getItemDescriptor(), getDataStore().isLoadDataOnStartUp());
    }
    catch (RepositoryException exc) {
      throw new ServiceException(exc);
    }
  }

  /** Reads the files again */
  @Override
  protected void refreshContent() throws RepositoryException {
    getDataStore().initialize(getItemDescriptor(), false);
  }

  //-------------------------------------
  // MutableRepository

  public MutableRepositoryItem getItemForUpdate(String pId) throws RepositoryException {
    RepositoryItem item = getItem(pId);
    // A clone, so changes stay off the held item until updateItem. A missing id or another item
    // type gives null.
    return (item instanceof SimpleRepositoryItem) ? (MutableRepositoryItem) ((SimpleRepositoryItem) item).clone() : null;
  }

  public MutableRepositoryItem getItemForUpdate(String pId, String pDescriptorName) throws RepositoryException {
    checkItemDescriptorName(pDescriptorName);
    return getItemForUpdate(pId);
  }

  public MutableRepositoryItem[] getItemsForUpdate(String[] pIds) throws RepositoryException {
    // The array matches pIds in length, with null where an id has no item.
    MutableRepositoryItem[] items = new MutableRepositoryItem[pIds.length];
    for (int i = 0; i < pIds.length; i++)
      items[i] = getItemForUpdate(pIds[i]);
    return items;
  }

  public MutableRepositoryItem[] getItemsForUpdate(String[] pIds, String pDescriptorName) throws RepositoryException {
    checkItemDescriptorName(pDescriptorName);
    return getItemsForUpdate(pIds);
  }

  public MutableRepositoryItem createItem(String pDescriptorName) throws RepositoryException {
    return createItem(null, pDescriptorName);
  }

  /**
   * A new transient item for the file of path pId (or of a generated id);
   * addItem writes the file.
   */
  public MutableRepositoryItem createItem(String pId, String pDescriptorName) throws RepositoryException {
    checkItemDescriptorName(pDescriptorName);
    String id = pId;
    if (id == null) {
      try {
        // Generated ids are a file path: a generated "123" gives "/123.html".
        id = "/" + getIdGenerator().generateStringId(getItemDescriptor().getItemDescriptorName()) + mDefaultFileExtension;
      }
      catch (IdGeneratorException exc) {
        throw new RepositoryException(exc);
      }
    }
    MutableMetaDataStore store = getMutableStore();
    SimpleRepositoryItem item = store.createItemForStore(id);
    item.setItemDescriptor(getItemDescriptor());
    item.setRepository(this);
    // The item is transient until addItem writes its file.
    item.mTransient = true;
    store.populateDefaultProperties(item);
    return item;
  }

  public RepositoryItem addItem(RepositoryItem pItem, String pDescriptorName) throws RepositoryException {
    // pItem's id becomes the path, and a null id gets a generated one. Only writable, non-null
    // values are copied; the file properties come from the file.
    MutableRepositoryItem item = createItem(pItem.getRepositoryId(), pDescriptorName);
    String[] names = getItemDescriptor().getPropertyNames();
    for (int i = 0; i < names.length; i++) {
      Object value = pItem.getPropertyValue(names[i]);
      if (value != null && getItemDescriptor().getPropertyDescriptor(names[i]).isWritable())
        item.setPropertyValue(names[i], value);
    }
    return addItem(item);
  }

  /** Writes the file of a new item; returns the item read back from it */
  public RepositoryItem addItem(MutableRepositoryItem pItem) throws RepositoryException {
    // Only items created by this repository can be added, since the store writes
    // SimpleRepositoryItems.
    if (!(pItem instanceof SimpleRepositoryItem) || pItem.getRepository() != this)
      throw new RepositoryException("item " + pItem + " was not created by repository " + getRepositoryName());
    // What is returned is the item read back from the written file, not pItem.
    return getMutableStore().addItemToStore((SimpleRepositoryItem) pItem, getItemDescriptor());
  }

  /** Writes the properties of an item got for update to its file */
  public void updateItem(MutableRepositoryItem pItem) throws RepositoryException {
    if (!(pItem instanceof SimpleRepositoryItem) || pItem.getRepository() != this)
      throw new RepositoryException("item " + pItem + " is not an item of repository " + getRepositoryName());
    getMutableStore().updateMetaData((SimpleRepositoryItem) pItem, getItemDescriptor());
  }

  /** Removes an item and deletes its file */
  public void removeItem(String pId) throws RepositoryException {
    getMutableStore().removeItemFromStore(pId);
  }

  public void removeItem(String pId, String pDescriptorName) throws RepositoryException {
    checkItemDescriptorName(pDescriptorName);
    removeItem(pId);
  }
}
