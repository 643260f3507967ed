package atg.repository;

/**
 * A repository that exposes another repository.
 */
public interface ProxyableRepository {
  /**
   * Version marker string. It is not read by the interface's own method.
   */
  static final String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/repository/ProxyableRepository.java#2 $$Change: 878943 $";

  /** Returns the exposed repository.
   * 
   * @return the exposed repository
   */
  public Repository getExposedRepository();
}
