package atg.service.filter.bean;

import java.util.Map;

/**
 * BeanFilter is responsible for applying filter logic to convert an item 
 * to a desired filtered version of that item.  A BeanFilter instance is associated with
 * one or more bean types.
 * 
 * @see BeanFilterRegistry for information relating to how BeanFilter instances
 * are associated with bean types.
 * 
 */
public interface BeanFilter 
{
  /** CVS Version */
  public static final String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/service/filter/bean/BeanFilter.java#2 $$Change: 878943 $";
  
  /**
   * Apply the filter to the object in question, and return the filtered object. 
   * 
   * Note: The filtered object may in fact be the same object as the object in 
   * question. For example, filtering may be complete with a performa on the 
   * filtration of the object in question, and thus the object in question is 
   * itself the filtered object.
   * 
   * The BeanFilter may choose to not throw an exception if the filter process
   * cannot be completed, and instead return promptly to the caller. 
   * 
   * @param pTargetObject The object to which to apply the filter
   * @return the filtered object
   * @throws BeanFilterException If the object could not be filtered
   */
  public Object applyFilter (Object pTargetObject, Map<BeanFilterRegistry.FilterOptionKey, ?> pOptions)
    throws BeanFilterException;

  /**
   * Apply the filter to the object in question using the named BeanFilter, and return the filtered object. 
   * 
   * Note: The filtered object may in fact be the same object as the object in 
   * question. For example, filtering may be complete with a performa on the 
   * filtration of the object in question, and thus the object in question is 
   * itself the filtered object.
   * 
   * The BeanFilter may choose to not throw an exception if the filter process
   * cannot be completed, and instead return promptly to the caller. 
   * 
   * @param pTargetObject The object to which to apply the filter
   * @param pFilterId the specific bean filter to apply to the object (the filter must be appropriate for this target object)
   * @return the filtered object
   * @throws BeanFilterException If the object could not be filtered
   */
  public Object applyFilter (Object pTargetObject, String pFilterId, Map<BeanFilterRegistry.FilterOptionKey, ?> pOptions)
    throws BeanFilterException;
}
