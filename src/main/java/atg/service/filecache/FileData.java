package atg.service.filecache;

/**
 * This interface provides a simple wrapper for file information.
 *
 */
public interface FileData {
  /** Class version string */
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/service/filecache/FileData.java#2 $$Change: 878943 $";
  
  /**
   * Close the file data object.
   */
  public void close();
}
