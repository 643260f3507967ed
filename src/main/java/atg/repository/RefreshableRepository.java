package atg.repository;

/**
 * Implemented by repositories whose contents can be reloaded on demand.
 */
public interface RefreshableRepository {
  //----------------------------------------
  /**
   * Class version string.
   */
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/repository/RefreshableRepository.java#2 $$Change: 878943 $";

  //-------------------------------------------------------------------------
  // Public methods
  //-------------------------------------------------------------------------

  //----------------------------------------
  /**
   * Refresh the contents of the repository.
   */
  public void refresh();
}
