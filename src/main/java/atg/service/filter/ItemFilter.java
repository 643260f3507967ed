package atg.service.filter;

import atg.naming.NameResolver;

/**
 * A generic interface for filtering an array of objects based on a NameResolver.
 */
public interface ItemFilter {
  /**
   * A constant containing the CVS Version string for this class.
   */
  public static final String CLASS_VERSION = 
    "$Id: //product/DAS/version/11.1/Java/atg/service/filter/ItemFilter.java#2 $$Change: 878943 $";

  /**
   * Filters the items array based on the nameresolver param.
   * @param pItems Array of items you want to filter
   * @param pNameResolver  a NameResolver containing the information 
   *        needed for filtering
   * @return A filtered array
   */
  public Object[] filterItems (Object[] pItems, 
                               NameResolver pNameResolver);
}
