package atg.service.filter.bean;

import atg.nucleus.ServiceException;

/**
 * The base of RegisterableBeanFilters that are components: with a
 * beanFilterRegistry set, the filter registers itself when it starts and
 * removes its registrations when it stops. Subclasses implement register
 * and doApplyFilter.
 */
public abstract class RegisterableBeanFilterImpl
  extends BeanFilterImpl
  implements RegisterableBeanFilter
{
  BeanFilterRegistry mBeanFilterRegistry;
  /** Sets the registry the filter registers with when it starts */
  public void setBeanFilterRegistry(BeanFilterRegistry pRegistry) { mBeanFilterRegistry = pRegistry; }
  public BeanFilterRegistry getBeanFilterRegistry() { return mBeanFilterRegistry; }

  /** Removes every registration of this filter's class from the registry */
  public void unregister(BeanFilterRegistry pRegistry) throws BeanFilterException
  {
    // getClass() is the concrete subclass, so removal is keyed on that class rather than on
    // RegisterableBeanFilterImpl.
    pRegistry.unregisterFilter(getClass());
  }

  public void doStartService() throws ServiceException
  {
    // With no registry set, the filter starts without registering anywhere.
    if (getBeanFilterRegistry() == null) return;
    try {
      register(getBeanFilterRegistry());
    }
    catch (BeanFilterException exc) {
      // A failed registration fails the start of the component, wrapped as a ServiceException.
      throw new ServiceException(exc);
    }
  }

  public void doStopService() throws ServiceException
  {
    // As at start, nothing is done when no registry is set.
    if (getBeanFilterRegistry() == null) return;
    try {
      unregister(getBeanFilterRegistry());
    }
    catch (BeanFilterException exc) {
      throw new ServiceException(exc);
    }
  }
}
