package atg.service.filter.bean;

import java.util.Map;

/** Interface for registering BeanFilter implementations with respect to
 * <code>Class</code> instances.  The BeanFilterRegistry is responsible
 * for managing
 * <br/>
 * <code>MappingInfo(beanClass --> beanFilterString)</code>
 * <br/>
 * easing the resolution of these beanFilterString instances to 
 * BeanFilter implementations.
 * <br/>
 * This BeanFilterRegistry also manages a 
 * <br/>
 * <code>String<->BeanFilter</code>
 * <br/>
 * mapping. So that many beanFilterString instances may map to the same
 * BeanFilter implementation without duplicating BeanFilter objects.
 */
public interface BeanFilterRegistry {
  public static final String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/service/filter/bean/BeanFilterRegistry.java#2 $$Change: 878943 $";

  /**
   * Registers a BeanFilter to the specified Class. The BeanFilter will be 
   * considered the default filter for the specified class.
   * @param pBeanClass the class for which the specified BeanFilter is the default
   * @param pBeanFilter a BeanFilter
   * @throws BeanFilterException if the BeanFilter could not be registered.
   */

  public abstract void registerFilter(Class pBeanClass, BeanFilter pBeanFilter) throws BeanFilterException;

  /**
   * Registers a BeanFilter to a specified Class, with a named filter identifier. The BeanFilter may 
   * or may not be considered the default filter for the given class. If there is not currently a
   * default filter registered for the class, this filter becomes the default filter
   * @param pClass
   * @param pFilterId
   * @param pFilter
   * @throws BeanFilterException
   */
  public abstract void registerFilter(Class pClass, String pFilterId,
      BeanFilter pFilter) throws BeanFilterException;

  /**
   * 
   * @param pClass the Class to which has a BeanFilter to remove
   * @return true if the BeanFilter is now unregistered. Or if it was already unregistered.
   * @throws BeanFilterException if there is not currently a BeanFilter 
   * registered 
   */
  public abstract boolean unregisterFilter(Class pClass)
    throws BeanFilterException;

  /**
   * These overloads narrow the removal to a given filter class, and in the second form to a filter
   * id as well.
   */
  public abstract boolean unregisterFilter(Class pClass, Class pBeanFilterClass)
    throws BeanFilterException;

  public abstract boolean unregisterFilter(Class pClass, String pFilterId,
      Class pBeanFilterClass) throws BeanFilterException;

  /**
   * 
   * @param pObject The Item for which we are searching for a appropriate BeanFilter.
   * @return the BeanFilter that is appropriate for the ItemDescriptor of the 
   * pObject instance.
   * @throws BeanFilterException 
   */
  public abstract BeanFilter findBeanFilter(Object pObject)
    throws BeanFilterException;

  /**
   * 
   * @param pObject The Item for which we are searching for a BeanFilter. This
   * pObject is *probably* associated with the given pFilterId, return the
   * BeanFilter instance associated with the pFilterId.  A return value of
   * null means that there is no appropriate BeanFilter for the given
   * pObject and filter Id.
   * @param pFilterId the filter id to search for
   * @return the BeanFilter that is appropriate for the ItemDescriptor of the 
   * pObject instance and the pFilterId.  If there is no BeanFilter associated
   * with the pFilterId, return the default BeanFilter for the pObject.  If
   * there is no BeanFilter registered for the pObject with the pFilterId
   * nor is there a default BeanFilter for the pObject, returns null.
   * @throws BeanFilterException 
   */
  public abstract BeanFilter findBeanFilter(Object pObject, String pFilterId)
    throws BeanFilterException;

  /**
   * 
   * @param pObject The object to which this BeanFilterRegistry is to apply
   * the registered BeanFilter.  
   * @param pOptions a Map of name/value pairs to configure the filter.
   * The interpretation of these name/value pairs depends upon the
   * specific BeanFilter implementation being applied.  The bean filtering
   * service should pass these values to the DynamoBeanFilterSet instance
   * applying the filter.
   * @return the pObject reference in the case that a filter does not apply, 
   * or a filtered object if a filter is able to apply.
   * @throws BeanFilterException if an exception occurs during filtering
   */
  public abstract Object applyFilter(Object pObject, 
                                     Map<FilterOptionKey, ?> pOptions)
    throws BeanFilterException;

  /**
   * 
   * @param pObject The object to which this BeanFilterRegistry is to apply
   * the registered BeanFilter.  
   * @param pFilterId the BeanFilter to apply to pObject.
   * @param pOptions a Map of name/value pairs to configure the filter.
   * The interpretation of these name/value pairs depends upon the
   * specific BeanFilter implementation being applied.  The bean filtering
   * service should pass these values to the DynamoBeanFilterSet instance
   * applying the filter.
   * @return the pObject reference in the case that a filter does not apply, 
   * or a filtered object if a filter is able to apply.
   * @throws BeanFilterException if an exception occurs during filtering
   */
  public abstract Object applyFilter(Object pObject, 
      String pFilterId, Map<FilterOptionKey, ?> pOptions)
  throws BeanFilterException;
  
  /** FilterOptionKey are keys that the client may use to control the bean filtering 
   * behavior of the BeanFilterRegistry.  Think of a FilterOptionKey instance
   * as a "command flag" passed to the BeanFilterRegistry.  The options are
   * implemented as immutable commands.  Some of these are interpreted by
   * the BeanFilterRegistry.  Others are interpreted by the BeanFilter implementation.
   */
  public interface FilterOptionKey {
    /**
     * 
     * @return the name key of this FilterOptionKey
     */
    public String getName();
    
    /** In order to avoid Map collisions, we restrict the creation of a FilterOptionKey
     * to the FilterOptionKey itself.
     * 
     * @param pName
     * @return an optionKey instance which represents the pName parameter
     */
    public FilterOptionKey optionKeyFor(String pName);
  }
  
  /**
   * Only MaxNestingDepth exists, so optionKeyFor maps just that name and returns null for any
   * other.
   */
  public enum StandardFilterOptionKey implements FilterOptionKey {
    // This property determines the limit by which a bean filter expands
    // potentially recursive beans.  Specifically, as a nested property of
    // a bean is expanded, the value of this property will be decremented.
    // A value of 0 or negative means no additional recursive expansion
    // is to be performed.  A value of 1 means the property values of first
    // level of properties in the associated item of an item property will
    // be populated.
    MaxNestingDepth("MaxNestingDepth");
    
    private String mName;
    
    private StandardFilterOptionKey(String pName) { mName = pName; }
    
    /** {@inheritDoc} */
    public String getName() { return mName; } 
    
    /** {@inheritDoc} */
    public FilterOptionKey optionKeyFor(String pName) {
      // Matching is exact and case-sensitive, e.g. "maxNestingDepth" returns null.
      if (MaxNestingDepth.getName().equals(pName)) {
        return MaxNestingDepth;
      }
      return null;
    }
    
    /** {@inheritDoc} */
    public String toString() { return mName; }
  }
}
