/*
 * Declares a registry that hands out one configuration-wide lock, per-component locks that can be
 * cleared, and a table of pending elements keyed by component name.
 */
package atg.nucleus;

import atg.nucleus.naming.ComponentName;

/**
 * Interface responsible for returning the system wide configuration lock.
 * 
 */
public interface ConfigurationLockRegistry
{
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/nucleus/ConfigurationLockRegistry.java#2 $$Change: 878943 $";

  public ConfigurationLock getConfigurationLock();

  public ConfigurationLock getElementLock(ComponentName pName);
  public void clearElementLock (ComponentName pName);

  /**
   * In the shown implementation, this returns null for a name with nothing pending, including
   * before any element was ever put.
   */
  public abstract Object getPendingElement(ComponentName pName);
  public abstract void putPendingElement(ComponentName pName, Object pElement);
  public abstract void removePendingElement(ComponentName pName);
}
