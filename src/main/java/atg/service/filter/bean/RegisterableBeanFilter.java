package atg.service.filter.bean;

/**
 * A BeanFilter that registers itself, for the classes it filters, with a
 * BeanFilterRegistry (e.g. as one of the customBeanFilters of a
 * BeanFilterService).
 */
public interface RegisterableBeanFilter
  extends BeanFilter
{
  /** Registers the filter with the registry for the classes it filters */
  public void register(BeanFilterRegistry pRegistry) throws BeanFilterException;

  /** Removes the filter's registrations from the registry */
  public void unregister(BeanFilterRegistry pRegistry) throws BeanFilterException;
}
