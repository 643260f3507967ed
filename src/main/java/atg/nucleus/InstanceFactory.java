package atg.nucleus;

import atg.naming.NameResolver;

/**
 * Makes the instances of components whose configuration names it with
 * "$instanceFactory=/path/Factory".
 */
public interface InstanceFactory {
  /**
   * Creates the instance (or returns the Class to instantiate with its
   * no-argument constructor).
   * @param pNucleus the Nucleus creating the component
   * @param pPropertyConfiguration the configuration of the component
   * @param pSubClasser a SubClasser to apply, or null
   * @param pPreviousInstance the instance being replaced, or null
   * @param pResolver the resolver for references in the configuration
   */
  public Object createInstance(Nucleus pNucleus, PropertyConfiguration pPropertyConfiguration,
                               SubClasser pSubClasser, Object pPreviousInstance,
                               NameResolver pResolver) throws InstanceFactoryException;

  /** Returns the class createInstance would make. */
  public Class getServiceClass(Nucleus pNucleus, PropertyConfiguration pPropertyConfiguration)
    throws InstanceFactoryException;

  /** Copies state from a replaced instance into its replacement; returns true if it did. */
  public boolean copyState(Nucleus pNucleus, PropertyConfiguration pPropertyConfiguration,
                           Object pNewInstance, Object pPreviousInstance) throws InstanceFactoryException;

  /** Returns true if the instances of this factory may be replaced at run time. */
  public boolean isReloadable();

  /** Returns true if the named component may be replaced at run time. */
  public boolean isReloadable(String pServiceName);
}
