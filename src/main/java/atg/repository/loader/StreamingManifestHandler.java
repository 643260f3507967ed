package atg.repository.loader;

/**
 * Reports how many manifest files a streaming handler knows about.
 */
public interface StreamingManifestHandler
{
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/repository/loader/StreamingManifestHandler.java#2 $$Change: 878943 $";
  
  /**
   * Retrieves the number of manifest files in the system.
   */
  public int getManifestSize();
}
