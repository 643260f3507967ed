package atg.nucleus;

import atg.naming.NameContext;

/**
 * Makes the object Nucleus binds in place of a newly created component (for
 * example a proxy around it).
 */
public interface ComponentProxyFactory {
  /** Returns true if the factory is in use. */
  public boolean isEnabled();

  /**
   * Returns the object to bind for the component: the instance itself, a
   * proxy for it, or null to bind nothing.
   * @param pConfig the configuration of the component
   * @param pContext the context it is bound into
   * @param pName the name of the component
   * @param pInstance the new instance (may be null if none could be made)
   */
  public Object getProxy(Configuration pConfig, NameContext pContext, String pName, Object pInstance);
}
