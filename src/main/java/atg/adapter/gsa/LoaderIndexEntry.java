package atg.adapter.gsa;

/**
 * The kinds of the entries of the index a ContentRepositoryLoader keeps of
 * the files it loaded.
 */
public class LoaderIndexEntry
{
  public static String CLASS_VERSION = "$Id$";

  /**
   * An entry of a folder; FILE_TYPE marks an entry of a file.
   */
  public static final int FOLDER_TYPE = 0;
  public static final int FILE_TYPE = 1;
}
