package atg.repository.loader;

import java.util.EventListener;

/**
 * Told about every repository item a loader job adds, updates or removes.
 */
public interface LoaderEventListener extends EventListener
{
  /**
   * Called once per item; the event's result names the file and the item.
   */
  public void itemAdded(LoaderEvent pEvent);
  public void itemUpdated(LoaderEvent pEvent);
  public void itemRemoved(LoaderEvent pEvent);
}
