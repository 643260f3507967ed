package atg.naming;

import java.util.EventListener;

/**
 * Told when an element is bound into or unbound from a NameContext. A
 * NameContext sends these events to an element that implements this
 * interface when the element itself is bound or unbound, and to the
 * listeners registered with a {@link NameContextBindingEventSource}.
 */
public interface NameContextBindingListener extends EventListener {
  /** Called after an element was bound. */
  public void nameContextElementBound(NameContextBindingEvent pEvent);

  /** Called after an element was unbound. */
  public void nameContextElementUnbound(NameContextBindingEvent pEvent);
}
