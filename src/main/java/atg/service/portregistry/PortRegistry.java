package atg.service.portregistry;

import atg.nucleus.GenericService;

import java.util.Map;
import java.util.TreeMap;

/**
 * Records which server component listens on which port.
 */
public class PortRegistry
  extends GenericService
{
  /**
   * Sorted by component name, one port per component; adding a component again replaces its port.
   */
  Map<String, Integer> mEntries = new TreeMap<String, Integer>();

  /** Records that the component listens on the port */
  public synchronized void addEntry(String pComponentName, int pPort)
  {
    mEntries.put(pComponentName, Integer.valueOf(pPort));
  }

  /** Forgets the port of the component */
  public synchronized void removeEntry(String pComponentName)
  {
    mEntries.remove(pComponentName);
  }

  /** Returns the ports by component name */
  public synchronized Map<String, Integer> getEntries()
  {
    // A copy, so callers can iterate it without the lock, and changes to it never reach the
    // registry.
    return new TreeMap<String, Integer>(mEntries);
  }
}
