package atg.vfs.repository;

/**
 * The repository item type of the files the current thread reads or writes
 * through a versioned repository-backed file system, so that a file can be
 * tied to the repository item (and version) that holds it.
 */
public class RepositoryVFSContext {
  public static String CLASS_VERSION = "$Id$";

  /**
   * Each thread sees only its own value, and a value stays until it is set again, so a thread
   * reused from a pool keeps the last item type set on it.
   */
  static final ThreadLocal<String> sItemType = new ThreadLocal<String>();

  /** Sets the item type of the current thread */
  public static void setItemTypeContext (String pItemType) {
    sItemType.set(pItemType);
  }

  /** Returns the item type of the current thread, or null */
  public static String getItemTypeContext () {
    return sItemType.get();
  }
}
