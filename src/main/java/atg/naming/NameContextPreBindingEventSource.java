package atg.naming;

/**
 * A NameContext that sends pre-binding events to registered listeners.
 */
public interface NameContextPreBindingEventSource {
  /**
   * Registered listeners are told before each binding and unbinding in the context.
   */
  public void addNameContextPreBindingListener(NameContextPreBindingListener pListener);

  public void removeNameContextPreBindingListener(NameContextPreBindingListener pListener);
}
