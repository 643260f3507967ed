package atg.nucleus;

import java.util.EventListener;

/**
 * Told when Nucleus registers a component.
 */
public interface ComponentListener extends EventListener {
  /** Called after a component was registered under the absolute name. */
  public void componentAdded(String pName, Object pComponent);
}
