package atg.naming;

/**
 * A NameContext that sends binding events to registered listeners.
 */
public interface NameContextBindingEventSource {
  /**
   * Registered listeners are told after each binding and unbinding in the context.
   */
  public void addNameContextBindingListener(NameContextBindingListener pListener);

  public void removeNameContextBindingListener(NameContextBindingListener pListener);
}
