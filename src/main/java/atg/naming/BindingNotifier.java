package atg.naming;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Sends the binding and pre-binding events of a NameContext. The element
 * being bound or unbound is told first (if it is a listener itself), then the
 * registered listeners.
 */
public class BindingNotifier {
  /**
   * Shared empty arrays, returned when there are no listeners and passed to toArray for the array
   * type.
   */
  static final NameContextBindingListener[] EMPTY_LISTENERS = new NameContextBindingListener[0];
  static final NameContextPreBindingListener[] EMPTY_PRE_LISTENERS = new NameContextPreBindingListener[0];

  /** The context whose events are sent */
  NameContext mNameContext;

  /**
   * Made on the first add, under the lock. CopyOnWriteArrayList lets the notify methods iterate a
   * snapshot without locking while listeners are added or removed.
   */
  List<NameContextBindingListener> mListeners;
  List<NameContextPreBindingListener> mPreListeners;

  /**
   * Constructs a notifier for the given context.
   */
  public BindingNotifier(NameContext pNameContext) {
    mNameContext = pNameContext;
  }

  public synchronized void addNameContextBindingListener(NameContextBindingListener pListener) {
    if (mListeners == null)
      mListeners = new CopyOnWriteArrayList<NameContextBindingListener>();
    mListeners.add(pListener);
  }

  public synchronized void removeNameContextBindingListener(NameContextBindingListener pListener) {
    if (mListeners != null)
      mListeners.remove(pListener);
  }

  public NameContextBindingListener[] getNameContextBindingListeners() {
    // Read once into a local, so the null check and toArray see the same list.
    List<NameContextBindingListener> l = mListeners;
    return l == null ? EMPTY_LISTENERS : l.toArray(EMPTY_LISTENERS);
  }

  public synchronized void addNameContextPreBindingListener(NameContextPreBindingListener pListener) {
    if (mPreListeners == null)
      mPreListeners = new CopyOnWriteArrayList<NameContextPreBindingListener>();
    mPreListeners.add(pListener);
  }

  public synchronized void removeNameContextPreBindingListener(NameContextPreBindingListener pListener) {
    if (mPreListeners != null)
      mPreListeners.remove(pListener);
  }

  public NameContextPreBindingListener[] getNameContextPreBindingListeners() {
    List<NameContextPreBindingListener> l = mPreListeners;
    return l == null ? EMPTY_PRE_LISTENERS : l.toArray(EMPTY_PRE_LISTENERS);
  }

  /** Tells the element and the listeners that pElement was bound as pName. */
  public void notifyAddedObject(String pName, Object pElement) {
    if (pElement == null)
      return;
    NameContextBindingEvent ev = null;
    // The element itself is told before any registered listener. The event is only made when
    // someone will receive it.
    if (pElement instanceof NameContextBindingListener) {
      ev = new NameContextBindingEvent(pName, pElement, mNameContext);
      ((NameContextBindingListener) pElement).nameContextElementBound(ev);
    }
    // Read once into a local, so the null check and the loop see the same list.
    List<NameContextBindingListener> l = mListeners;
    if (l != null) {
      for (NameContextBindingListener listener : l) {
        // An element that is also a registered listener is skipped, so it is not told twice.
        if (listener == pElement)
          continue;
        // All receivers share one event object.
        if (ev == null)
          ev = new NameContextBindingEvent(pName, pElement, mNameContext);
        listener.nameContextElementBound(ev);
      }
    }
  }

  /** Tells the element and the listeners that pElement was unbound from pName. */
  public void notifyRemovedObject(String pName, Object pElement) {
    if (pElement == null)
      return;
    NameContextBindingEvent ev = null;
    if (pElement instanceof NameContextBindingListener) {
      ev = new NameContextBindingEvent(pName, pElement, mNameContext);
      ((NameContextBindingListener) pElement).nameContextElementUnbound(ev);
    }
    List<NameContextBindingListener> l = mListeners;
    if (l != null) {
      for (NameContextBindingListener listener : l) {
        // An element that is also a registered listener is skipped, so it is not told twice.
        if (listener == pElement)
          continue;
        if (ev == null)
          ev = new NameContextBindingEvent(pName, pElement, mNameContext);
        listener.nameContextElementUnbound(ev);
      }
    }
  }

  /** Tells the pre-binding listeners that pElement is about to be bound. */
  public void preNotifyAddedObject(String pName, Object pElement) {
    List<NameContextPreBindingListener> l = mPreListeners;
    // Unlike notifyAddedObject, the element itself is not told, only the registered pre-binding
    // listeners. No event is made when there are none.
    if (pElement == null || l == null)
      return;
    NameContextBindingEvent ev = new NameContextBindingEvent(pName, pElement, mNameContext);
    for (NameContextPreBindingListener listener : l)
      listener.nameContextElementPreBound(ev);
  }

  /** Tells the pre-binding listeners that pElement is about to be unbound. */
  public void preNotifyRemovedObject(String pName, Object pElement) {
    List<NameContextPreBindingListener> l = mPreListeners;
    // As with pre-binding, only the registered listeners are told, and a null element sends
    // nothing.
    if (pElement == null || l == null)
      return;
    NameContextBindingEvent ev = new NameContextBindingEvent(pName, pElement, mNameContext);
    for (NameContextPreBindingListener listener : l)
      listener.nameContextElementPreUnbound(ev);
  }
}
