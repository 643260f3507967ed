package atg.naming;

import java.util.EventListener;

/**
 * Told before an element is bound into or unbound from a NameContext.
 */
public interface NameContextPreBindingListener extends EventListener {
  /** Called before an element is bound. */
  public void nameContextElementPreBound(NameContextBindingEvent pEvent);

  /** Called before an element is unbound. */
  public void nameContextElementPreUnbound(NameContextBindingEvent pEvent);
}
