package atg.nucleus;

import java.util.EventListener;

/**
 * Told when Nucleus registers or unregisters a component.
 */
public interface ComponentListener extends EventListener {
  /** Called after a component was registered under the absolute name. */
  public void componentAdded(String pName, Object pComponent);

  /** Called after a component was unregistered. */
  public void componentRemoved(String pName, Object pComponent);
}
