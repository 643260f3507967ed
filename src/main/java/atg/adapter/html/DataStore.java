package atg.adapter.html;

import atg.nucleus.ServiceException;
import atg.repository.MutableRepositoryItem;
import atg.repository.RepositoryException;
import atg.repository.RepositoryItemDescriptor;
import atg.repository.RepositoryPropertyDescriptor;
import atg.repository.content.ContentIndex;
import atg.repository.content.ContentRepositoryItem;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * The items of a file repository: one item per file of the monitored files
 * and folders (those filenameFilter accepts), its id the path of the file
 * below relativePathParent ("/dir/page.html"), and a folder per directory.
 * A file's own properties (the intrinsic file properties: name,
 * relativePath, size, lastModified) are set by this class, the others by
 * subclasses that read the file. initialize reads the files (again); a file
 * whose modification time is unchanged is not read again. With a data
 * directory the items read are kept in a data file, which is read back at
 * start when loadDataOnStartUp is set.
 *
 * @see atg.adapter.html.SimpleRepository
 */
public class DataStore extends ContentIndex {
  public static String CLASS_VERSION = "$Id$";

  public static final String NAME = "name";
  public static final String RELATIVE_PATH = "relativePath";
  public static final String SIZE = "size";
  public static final String LAST_MODIFIED = "lastModified";

  /** Repository id to the last-modified time of its file when it was read */
  protected Hashtable mLastModifiedTable = new Hashtable();

  /** The properties taken from the file itself, which can not be written */
  protected String[] mIntrinsicFileProperties = { NAME, RELATIVE_PATH, SIZE, LAST_MODIFIED };
  /**
   * A null list becomes empty, so the loops over these names never meet null.
   */
  public void setIntrinsicFileProperties(String[] pNames) { mIntrinsicFileProperties = (pNames == null) ? new String[0] : pNames; }
  public String[] getIntrinsicFileProperties() { return mIntrinsicFileProperties; }

  String[] mMonitoredFiles = new String[0];
  /** The files and folders whose files are items; relative ones are below relativePathParent */
  public void setMonitoredFiles(String[] pMonitoredFiles) { mMonitoredFiles = (pMonitoredFiles == null) ? new String[0] : pMonitoredFiles; }
  public String[] getMonitoredFiles() { return mMonitoredFiles; }

  File mRelativePathParent = new File(".");
  /** The folder the ids (paths) of the items are relative to */
  public void setRelativePathParent(File pParent) { mRelativePathParent = pParent; }
  public File getRelativePathParent() { return mRelativePathParent; }

  File mDataDirectory;
  public void setDataDirectory(File pDataDirectory) { mDataDirectory = pDataDirectory; }
  public File getDataDirectory() { return mDataDirectory; }

  String mDataFilename = "metadata.ser";
  public void setDataFilename(String pDataFilename) { mDataFilename = pDataFilename; }
  public String getDataFilename() { return mDataFilename; }

  /** The file the items are kept in, or null without a data directory */
  public String getDataFilePath() {
    return (mDataDirectory == null) ? null : new File(mDataDirectory, mDataFilename).getPath();
  }

  FilenameFilter mFilenameFilter;
  /** Which files are items; all without one */
  public void setFilenameFilter(FilenameFilter pFilter) { mFilenameFilter = pFilter; }
  public FilenameFilter getFilenameFilter() { return mFilenameFilter; }

  boolean mLoadDataOnStartUp;
  /** Whether the data file is read when the repository starts */
  public void setLoadDataOnStartUp(boolean pLoad) { mLoadDataOnStartUp = pLoad; }
  public boolean isLoadDataOnStartUp() { return mLoadDataOnStartUp; }

  boolean mIndexFileProperties = true;
  /** Whether queries can use the intrinsic file properties */
  public void setIndexFileProperties(boolean pIndex) { mIndexFileProperties = pIndex; }
  public boolean isIndexFileProperties() { return mIndexFileProperties; }

  boolean mShowIndexingInfo;
  /** Whether each file read is logged (as info) */
  public void setShowIndexingInfo(boolean pShow) { mShowIndexingInfo = pShow; }
  public boolean isShowIndexingInfo() { return mShowIndexingInfo; }

  RepositoryItemDescriptor mItemDescriptor;

  /** The items held, and when their files were read */
  public synchronized IndexedContent getIndexedContent() {
    // Both tables are copied under the lock, so writing them out does not race later reads. The
    // items in them are the same objects, not copies.
    return new IndexedContent(new Hashtable(mIdTable), new Hashtable(mLastModifiedTable));
  }

  @Override
  public void doStartService() throws ServiceException {
    // idForFile, monitoredFile and the root folder all resolve against this folder, so it must be
    // set before the store starts.
    if (mRelativePathParent == null)
      throw new ServiceException("no relativePathParent");
  }

  @Override
  public synchronized void clear() {
    // The modification times go too, so after a clear every file is read again.
    super.clear();
    mLastModifiedTable.clear();
  }

  /**
   * Gives the item descriptor the intrinsic file properties it lacks and
   * reads the files; the data file first, if pReadPersistentData.
   * @exception RepositoryException if a file can not be read
   */
  public synchronized void initialize(RepositoryItemDescriptor pItemDescriptor, boolean pReadPersistentData)
    throws RepositoryException {
    // Only properties the descriptor lacks are added, read-only; one it already declares is kept
    // as declared.
    mItemDescriptor = pItemDescriptor;
    for (int i = 0; i < mIntrinsicFileProperties.length; i++) {
      String name = mIntrinsicFileProperties[i];
      if (pItemDescriptor.hasProperty(name))
        continue;
      RepositoryPropertyDescriptor pd = new RepositoryPropertyDescriptor(name, intrinsicType(name), "the " + name + " of the file");
      pd.setWritable(false);
      pItemDescriptor.addPropertyDescriptor(pd);
    }
    // The data file is read before the scan, so a file whose time matches its saved time keeps its
    // saved item and is not read again.
    if (pReadPersistentData)
      readPersistentData();
    // Ids of the files seen on this pass. Any held item not among them, including one read from
    // the data file, is dropped below.
    Set found = new HashSet();
    // The root folder "/" exists even when there are no monitored files.
    addFolder("/", mRelativePathParent);
    for (int i = 0; i < mMonitoredFiles.length; i++)
      scan(monitoredFile(mMonitoredFiles[i]), pItemDescriptor, found);
    // Each removal rebuilds the whole folder tree (see removeItem).
    List gone = new ArrayList(mIdTable.keySet());
    gone.removeAll(found);
    for (Iterator i = gone.iterator(); i.hasNext(); )
      removeItem((String) i.next());
    if (isShowIndexingInfo() && isLoggingInfo())
      logInfo(getNumberOfItems() + " items from " + Arrays.asList(mMonitoredFiles));
    // The data file is written after every pass, whether or not anything changed.
    updatePersistentData();
  }

  /**
   * These types must match the values populateProperties sets: size a Long, lastModified a Date,
   * the rest a String.
   */
  static Class intrinsicType(String pName) {
    if (SIZE.equals(pName)) return Long.class;
    if (LAST_MODIFIED.equals(pName)) return Date.class;
    return String.class;
  }

  File monitoredFile(String pPath) {
    File f = new File(pPath);
    // A relative monitored path is taken below relativePathParent, not the working directory.
    return f.isAbsolute() ? f : new File(mRelativePathParent, pPath);
  }

  void scan(File pFile, RepositoryItemDescriptor pItemDescriptor, Set pFound) throws RepositoryException {
    if (pFile.isDirectory()) {
      String id = idForFile(pFile);
      // Folder paths end in "/": "docs" gives id "/docs" and folder "/docs/". relativePathParent
      // itself gives "/", which is kept as is.
      addFolder(id.endsWith("/") ? id : id + "/", pFile);
      File[] files = pFile.listFiles();
      // listFiles gives null on an I/O error; the folder stays, with no children.
      if (files == null)
        return;
      // Sorting makes the scan order the same on every platform.
      Arrays.sort(files);
      // Directories are always descended into; the filter only decides plain files, and is given
      // the parent directory and the name.
      for (int i = 0; i < files.length; i++)
        if (files[i].isDirectory() || mFilenameFilter == null || mFilenameFilter.accept(pFile, files[i].getName()))
          scan(files[i], pItemDescriptor, pFound);
    }
    else if (pFile.isFile()) {
      pFound.add(idForFile(pFile));
      buildMetaData(pFile, pItemDescriptor);
    }
  }

  /** The id of a file: its path below relativePathParent, beginning with "/" */
  protected String idForFile(File pFile) {
    // Both paths are made absolute and normalized before comparing. With parent "/site",
    // "/site/dir/./page.html" gives "/dir/page.html".
    String parent = mRelativePathParent.getAbsoluteFile().toPath().normalize().toString();
    String path = pFile.getAbsoluteFile().toPath().normalize().toString();
    if (path.startsWith(parent))
      path = path.substring(parent.length());
    // Separators become "/" so ids are the same on every platform; a path not below the parent
    // keeps its full path.
    path = path.replace(File.separatorChar, '/');
    return path.startsWith("/") ? path : "/" + path;
  }

  /** The file of an id */
  public File generateFileFromId(String pId) {
    // A child beginning with "/" is still placed below the parent: "/dir/page.html" gives
    // <parent>/dir/page.html.
    return (pId == null) ? null : new File(mRelativePathParent, pId);
  }

  /** Whether pAbsolutePath is a monitored file or below a monitored folder */
  protected boolean isMonitored(String pAbsolutePath) {
    // The argument is only normalized, so it must already be absolute to match the absolute
    // monitored paths.
    String path = new File(pAbsolutePath).toPath().normalize().toString();
    for (int i = 0; i < mMonitoredFiles.length; i++) {
      String monitored = monitoredFile(mMonitoredFiles[i]).getAbsoluteFile().toPath().normalize().toString();
      // The separator suffix keeps "/site/docs2" from counting as below "/site/docs".
      if (path.equals(monitored) || path.startsWith(monitored + File.separator))
        return true;
    }
    return false;
  }

  /** A new item of a file */
  protected ContentRepositoryItem createItem(String pId, File pFile) {
    return new SimpleRepositoryItem(pId, pFile);
  }

  /** The file of an item */
  protected File getFileFromItem(ContentRepositoryItem pItem) {
    // An item with no file of its own falls back to the file its id names.
    File file = (pItem instanceof SimpleRepositoryItem) ? ((SimpleRepositoryItem) pItem).getContent() : null;
    return (file != null) ? file : generateFileFromId(pItem.getRepositoryId());
  }

  /**
   * Reads a file into its item, unless it was read since it was last
   * modified, and holds the item.
   * @exception RepositoryException if the file can not be read
   */
  protected synchronized void buildMetaData(File pFile, RepositoryItemDescriptor pItemDescriptor) throws RepositoryException {
    String id = idForFile(pFile);
    Long modified = Long.valueOf(pFile.lastModified());
    // The file is read again if its time differs or the item is no longer held.
    if (modified.equals(mLastModifiedTable.get(id)) && mIdTable.get(id) != null)
      return;
    if (isShowIndexingInfo() && isLoggingInfo())
      logInfo("reading " + pFile);
    // An override of createItem must return a SimpleRepositoryItem, or this cast fails.
    SimpleRepositoryItem item = (SimpleRepositoryItem) createItem(id, pFile);
    item.setItemDescriptor(pItemDescriptor);
    item.setRepository(pItemDescriptor.getRepository());
    // Properties are set before the item is held, so it is never held half filled.
    populateProperties(pFile, item, pItemDescriptor);
    // The time is recorded only after the properties are set, so a failed read is tried again on
    // the next pass.
    mLastModifiedTable.put(id, modified);
    addItem(item);
    // This registers the item with its folder and creates any missing ancestor folders.
    addFolderOf(id);
  }

  /** Sets the intrinsic file properties of an item */
  protected void populateProperties(File pFile, MutableRepositoryItem pItem, RepositoryItemDescriptor pItemDescriptor)
    throws RepositoryException {
    for (int i = 0; i < mIntrinsicFileProperties.length; i++) {
      String name = mIntrinsicFileProperties[i];
      Object value = null;
      // A configured name that is none of the four is set to null.
      if (NAME.equals(name)) value = pFile.getName();
      else if (RELATIVE_PATH.equals(name)) value = idForFile(pFile);
      else if (SIZE.equals(name)) value = Long.valueOf(pFile.length());
      else if (LAST_MODIFIED.equals(name)) value = new Date(pFile.lastModified());
      pItem.setPropertyValue(name, value);
    }
  }

  /** Gives a new item its first property values; this class sets none */
  protected void populateDefaultProperties(MutableRepositoryItem pItem) throws RepositoryException {
  }

  @Override
  protected boolean isIndexedProperty(String pPropertyName) {
    // With indexing off, only the intrinsic file properties are left out of queries.
    return mIndexFileProperties || !Arrays.asList(mIntrinsicFileProperties).contains(pPropertyName);
  }

  /** Drops the item of an id, and the folders left empty of it */
  @Override
  protected synchronized ContentRepositoryItem removeItem(String pId) {
    ContentRepositoryItem item = super.removeItem(pId);
    mLastModifiedTable.remove(pId);
    // The folder tree is rebuilt only when an item was actually held.
    if (item != null)
      rebuildFolders();
    return item;
  }

  //-------------------------------------
  // folders

  SimpleContentFolder addFolder(String pPath, File pFile) {
    SimpleContentFolder folder = (SimpleContentFolder) getFolderByPath(pPath);
    // Only a new folder is registered with its parent, so each child is listed once. "/" has no
    // ancestors, which ends the recursion up the tree.
    if (folder == null) {
      String[] ancestors = generateAncesterFolderPaths(pPath);
      String name = pPath.equals("/") ? "/" : generateName(pPath);
      folder = new SimpleContentFolder(pPath, pPath, name, ancestors, ancestors, pFile);
      if (mItemDescriptor != null)
        folder.setRepository(mItemDescriptor.getRepository());
      addFolder(folder);
      if (ancestors.length > 0) {
        // The parent gets the parent directory, or null when this folder has no file.
        SimpleContentFolder parent = addFolder(ancestors[ancestors.length - 1], (pFile == null) ? null : pFile.getParentFile());
        parent.addChildFolderPath(pPath);
        parent.addChildFolderId(pPath);
      }
    }
    return folder;
  }

  void addFolderOf(String pId) {
    String[] ancestors = generateAncesterFolderPaths(pId);
    // An id always has at least the ancestor "/", as "/page.html" does.
    String parentPath = ancestors[ancestors.length - 1];
    SimpleContentFolder parent = addFolder(parentPath, generateFileFromId(parentPath));
    parent.addChildContentPath(pId);
    parent.addChildContentId(pId);
  }

  /** Makes the folders again: those of the monitored directories and of the items */
  void rebuildFolders() {
    // Folders are made anew with empty child lists. A folder is kept only if its directory still
    // exists or an item is still in it.
    List paths = new ArrayList(mFolderPathTable.keySet());
    java.util.Collections.sort(paths);
    Hashtable folders = new Hashtable(mFolderPathTable);
    mFolderIdTable.clear();
    mFolderPathTable.clear();
    addFolder("/", mRelativePathParent);
    for (Iterator i = paths.iterator(); i.hasNext(); ) {
      SimpleContentFolder folder = (SimpleContentFolder) folders.get(i.next());
      if (folder.getFile() != null && folder.getFile().isDirectory())
        addFolder(folder.getItemPath(), folder.getFile());
    }
    // Items are registered again in sorted order, so each folder's child lists are in id order.
    List ids = new ArrayList(mIdTable.keySet());
    java.util.Collections.sort(ids);
    for (Iterator i = ids.iterator(); i.hasNext(); )
      addFolderOf((String) i.next());
  }

  //-------------------------------------
  // the data file

  /** Writes the items to the data file, if there is a data directory */
  public synchronized void updatePersistentData() throws RepositoryException {
    if (mDataDirectory == null)
      return;
    // The result of mkdirs is not checked; a directory that cannot be made shows up as an
    // IOException when the file is opened.
    mDataDirectory.mkdirs();
    try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(getDataFilePath()))) {
      out.writeObject(getIndexedContent());
    }
    catch (IOException exc) {
      throw new RepositoryException("can not write " + getDataFilePath(), exc);
    }
  }

  /** Reads back the items of the data file, if there is one */
  public synchronized void readPersistentData() throws RepositoryException {
    // A missing data file is not an error; the files are simply all read.
    if (getDataFilePath() == null || !new File(getDataFilePath()).isFile())
      return;
    try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(getDataFilePath()))) {
      IndexedContent content = (IndexedContent) in.readObject();
      Hashtable items = content.getItems();
      Hashtable modified = content.getLastModifiedTimes();
      for (Iterator i = items.values().iterator(); i.hasNext(); ) {
        SimpleRepositoryItem item = (SimpleRepositoryItem) i.next();
        // This needs mItemDescriptor, which initialize sets before calling here.
        item.setItemDescriptor(mItemDescriptor);
        item.setRepository(mItemDescriptor.getRepository());
        addItem(item);
        addFolderOf(item.getRepositoryId());
      }
      // Saved times are merged over any already held for the same ids.
      mLastModifiedTable.putAll(modified);
      if (isLoggingDebug())
        logDebug("read " + items.size() + " items from " + getDataFilePath());
    }
    catch (IOException | ClassNotFoundException exc) {
      throw new RepositoryException("can not read " + getDataFilePath(), exc);
    }
  }
}
