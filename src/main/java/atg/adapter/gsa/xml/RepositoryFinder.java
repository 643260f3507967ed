package atg.adapter.gsa.xml;

import atg.nucleus.GenericService;

/**
 * A locator for repositories.
 *                        
 * @beta
 */
public interface RepositoryFinder {
  
  /** Keep track of version */
  public final static String CLASS_VERSION =
	  "$Id: //product/DAS/version/11.1/Java/atg/adapter/gsa/xml/RepositoryFinder.java#2 $$Change: 878943 $";
  
  /**
   * locate a repository or null
   * @param pService
   * @param pRepositoryName
   */
  Object locate (GenericService pService,String pRepositoryName);
}
