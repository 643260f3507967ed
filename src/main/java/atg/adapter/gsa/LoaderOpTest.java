package atg.adapter.gsa;

import atg.nucleus.GenericService;
import atg.nucleus.ServiceException;
import atg.repository.RepositoryException;

import java.io.File;
import java.util.TreeMap;
import java.util.Vector;

import javax.transaction.TransactionManager;

/**
 * A check of a content repository loader (loader), run when it starts:
 * doConfigure checks its settings (configErrors); doRunTests walks the
 * topFolders (by default the folders the loader monitors) and checks that
 * each folder and file below them is an item of the loader's repository at
 * its path (folders and files, by path), then touches the files of
 * updateTestFilePaths and deletes those of removeTestFilePaths (paths
 * below the loader's root directory), has the loader take the changes and
 * checks that their items were updated and removed (testErrors); doReport
 * logs the errors.
 */
public class LoaderOpTest
  extends GenericService
{
  ContentRepositoryLoader mLoader;
  public void setLoader(ContentRepositoryLoader pLoader) { mLoader = pLoader; }
  public ContentRepositoryLoader getLoader() { return mLoader; }

  GSARepository mRepository;
  /** Sets the repository checked (default: the loader's) */
  public void setRepository(GSARepository pRepository) { mRepository = pRepository; }
  /**
   * The loader's repository is used only when none is set. With neither set, this returns null.
   */
  public GSARepository getRepository() { return (mRepository != null || mLoader == null) ? mRepository : mLoader.getRepository(); }

  TransactionManager mTransactionManager;
  public void setTransactionManager(TransactionManager pTransactionManager) { mTransactionManager = pTransactionManager; }
  public TransactionManager getTransactionManager() { return mTransactionManager; }

  File[] mTopFolders;
  /** Sets the folders walked (default: those the loader monitors) */
  public void setTopFolders(File[] pTopFolders) { mTopFolders = pTopFolders; }
  /**
   * The loader's monitored folders are used only when none are set. With neither set, this is null
   * and no folder is walked.
   */
  public File[] getTopFolders() { return (mTopFolders != null || mLoader == null) ? mTopFolders : mLoader.getRepositorySourceFiles(); }

  String[] mUpdateTestFilePaths, mRemoveTestFilePaths;
  /** Sets the files (below the root directory) touched to check that their items are updated */
  public void setUpdateTestFilePaths(String[] pPaths) { mUpdateTestFilePaths = pPaths; }
  public String[] getUpdateTestFilePaths() { return mUpdateTestFilePaths; }
  /** Sets the files (below the root directory) deleted to check that their items are removed */
  public void setRemoveTestFilePaths(String[] pPaths) { mRemoveTestFilePaths = pPaths; }
  public String[] getRemoveTestFilePaths() { return mRemoveTestFilePaths; }

  /** Returns the directory the item paths start from: the loader's root directory */
  public File getRootDirectory() { return (mLoader == null) ? null : mLoader.getRootDirectory(); }

  Vector mConfigErrors = new Vector(), mTestErrors = new Vector();
  public Vector getConfigErrors() { return mConfigErrors; }
  public Vector getTestErrors() { return mTestErrors; }

  TreeMap mFolders = new TreeMap(), mFiles = new TreeMap();
  /** Returns the folders walked, by item path */
  public TreeMap getFolders() { return mFolders; }
  /** Returns the files walked, by item path */
  public TreeMap getFiles() { return mFiles; }

  public void doStartService() throws ServiceException
  {
    doConfigure();
    // Tests run only when the settings passed, so the root directory, repository and top folders
    // are valid there. The report runs either way.
    if (mConfigErrors.isEmpty()) doRunTests();
    doReport();
  }

  /** Checks the settings */
  public void doConfigure()
  {
    mConfigErrors.clear();
    if (mLoader == null) mConfigErrors.add("no loader");
    else if (getRootDirectory() == null || !getRootDirectory().isDirectory()) mConfigErrors.add("the loader has no root directory");
    if (getRepository() == null) mConfigErrors.add("no repository");
    File[] top = getTopFolders();
    for (int i = 0; top != null && i < top.length; i++)
      if (!top[i].isDirectory()) mConfigErrors.add("top folder " + top[i] + " is not a directory");
  }

  /** Runs the checks; returns true if none failed */
  public boolean doRunTests()
  {
    mTestErrors.clear();
    mFolders.clear();
    mFiles.clear();
    File[] top = getTopFolders();
    // Maps keyed by item path keep paths sorted, so the errors come in path order.
    for (int i = 0; top != null && i < top.length; i++) walk(top[i], mFiles, mFolders, mTestErrors);
    try {
      for (Object path : mFolders.keySet())
        if (getRepository().getFolderByPath((String) path) == null) mTestErrors.add("no folder item " + path);
      for (Object path : mFiles.keySet())
        if (getRepository().getItemByPath((String) path) == null) mTestErrors.add("no content item " + path);
      checkUpdateFile();
    }
    catch (RepositoryException e) {
      mTestErrors.add(e.toString());
    }
    return mTestErrors.isEmpty();
  }

  /**
   * Touches the update test files and deletes the remove test files, has
   * the loader take the changes and checks their items
   */
  public void checkUpdateFile() throws RepositoryException
  {
    String[] update = (mUpdateTestFilePaths == null) ? new String[0] : mUpdateTestFilePaths;
    String[] remove = (mRemoveTestFilePaths == null) ? new String[0] : mRemoveTestFilePaths;
    // With neither list set, no file is changed and the loader is not asked to update.
    if (update.length + remove.length == 0) return;
    // The touch time is a second ahead of the clock. The check below passes an item whose content
    // time is at least the current clock; for example, clock 5000 touches at 6000 and passes from
    // 5000.
    long now = System.currentTimeMillis() + 1000;
    for (int i = 0; i < update.length; i++)
      if (!new File(getRootDirectory(), update[i]).setLastModified(now)) mTestErrors.add("cannot touch " + update[i]);
    for (int i = 0; i < remove.length; i++)
      if (!new File(getRootDirectory(), remove[i]).delete()) mTestErrors.add("cannot delete " + remove[i]);
    // The items are checked only after the loader has taken the changes.
    mLoader.updateContent();
    for (int i = 0; i < update.length; i++) {
      atg.repository.content.ContentRepositoryItem item = getRepository().getItemByPath(itemPath(update[i]));
      if (item == null || item.getContentLastModified(null) < now - 1000)
        mTestErrors.add("the item of " + update[i] + " was not updated");
    }
    for (int i = 0; i < remove.length; i++)
      if (getRepository().getItemByPath(itemPath(remove[i])) != null) mTestErrors.add("the item of " + remove[i] + " was not removed");
  }

  /** Returns the item path of a path below the root directory */
  static String itemPath(String pPath)
  {
    // For example, "docs\a.txt" with a backslash separator gives "/docs/a.txt". A leading slash is
    // kept as is.
    String path = pPath.replace(File.separatorChar, '/');
    return path.startsWith("/") ? path : "/" + path;
  }

  /**
   * Adds pFile and the folders and files below it to pFolders and pFiles,
   * by item path (relative to the root directory); an unreadable one is an
   * error of pErrors.
   */
  public void walk(File pFile, TreeMap pFiles, TreeMap pFolders, Vector pErrors)
  {
    if (!pFile.canRead()) {
      pErrors.add("cannot read " + pFile);
      return;
    }
    String root = getRootDirectory().getAbsolutePath();
    // This strips the root directory's prefix. Math.min keeps substring in range, and the root
    // itself maps to "/".
    String path = pFile.getAbsolutePath().substring(Math.min(root.length(), pFile.getAbsolutePath().length()));
    path = itemPath(path);
    if (!pFile.isDirectory()) {
      pFiles.put(path, pFile);
      return;
    }
    pFolders.put(path, pFile);
    File[] children = pFile.listFiles();
    // listFiles gives null when the folder cannot be listed. Its children are then skipped without
    // an error.
    for (int i = 0; children != null && i < children.length; i++) walk(children[i], pFiles, pFolders, pErrors);
  }

  /** Logs the errors found */
  public void doReport()
  {
    // The errors stay in the vectors even when error logging is off.
    if (!isLoggingError()) return;
    for (Object e : mConfigErrors) logError("configuration: " + e);
    for (Object e : mTestErrors) logError("check: " + e);
  }
}
