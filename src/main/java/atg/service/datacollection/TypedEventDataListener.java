package atg.service.datacollection;

import atg.nucleus.ServiceMap;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

/**
 * Queues data items and hands each to the data listener of its type: the
 * eventTypeToListenerMap maps an event type (TypedEvent.getEventType, or
 * the class name of another item) to a listener; items of other types go
 * to the defaultListener.  Types listed in disabledTypes are dropped.
 */
public class TypedEventDataListener
  extends DataCollectorQueue
{
  ServiceMap mEventTypeToListenerMap;
  DataListener mDefaultListener;
  String[] mDisabledTypes;
  /**
   * Starts as an empty set so addDataItem can test membership before setDisabledTypes is ever
   * called.
   */
  Collection mDisabledTypesCollection = Collections.EMPTY_SET;
  boolean mLogEvents;

  public void setEventTypeToListenerMap(ServiceMap pMap) { mEventTypeToListenerMap = pMap; }
  public ServiceMap getEventTypeToListenerMap() { return mEventTypeToListenerMap; }
  public void setDefaultListener(DataListener pListener) { mDefaultListener = pListener; }
  public DataListener getDefaultListener() { return mDefaultListener; }

  public void setDisabledTypes(String[] pDisabledTypes)
  {
    mDisabledTypes = pDisabledTypes;
    // The types are copied into a set when set, so later changes to the array are not seen; null
    // clears the list.
    mDisabledTypesCollection = (pDisabledTypes == null) ? Collections.EMPTY_SET
                                                        : new HashSet(Arrays.asList(pDisabledTypes));
  }
  public String[] getDisabledTypes() { return mDisabledTypes; }
  public Collection getDisabledTypesCollection() { return mDisabledTypesCollection; }

  /** True to log each event at debug level as it is handed on */
  public void setLogEvents(boolean pLogEvents) { mLogEvents = pLogEvents; }
  public boolean isLogEvents() { return mLogEvents; }

  /** Queues a typed event */
  public void logEvent(TypedEvent pEvent)
  {
    addDataItem(pEvent);
  }

  static String typeOf(Object pItem)
  {
    // The item must not be null, since getClass would fail; a TypedEvent whose type is null gives
    // a null type.
    return (pItem instanceof TypedEvent) ? ((TypedEvent) pItem).getEventType() : pItem.getClass().getName();
  }

  public void addDataItem(Object pDataItem)
  {
    // Null items and disabled types are dropped here, before queueing, so writeDataItems never
    // sees them.
    if (pDataItem != null && !mDisabledTypesCollection.contains(typeOf(pDataItem)))
      super.addDataItem(pDataItem);
  }

  /** The listener of the type, or the default listener */
  DataListener listenerFor(String pType)
  {
    Object l = (mEventTypeToListenerMap == null) ? null : mEventTypeToListenerMap.get(pType);
    // A missing entry, or a map value that is not a DataListener, falls back to the default
    // listener.
    return (l instanceof DataListener) ? (DataListener) l : mDefaultListener;
  }

  protected boolean writeDataItems(List pItems)
  {
    for (int i = 0; i < pItems.size(); i++) {
      Object item = pItems.get(i);
      String type = typeOf(item);
      DataListener l = listenerFor(type);
      if (mLogEvents && isLoggingDebug())
        logDebug("Event of type " + type + " to " + l + ": " + item);
      // With no typed and no default listener, the item is lost and only a warning is logged.
      if (l != null)
        l.addDataItem(item);
      else if (isLoggingWarning())
        logWarning("No data listener for events of type " + type);
    }
    // The batch counts as written even when some items found no listener.
    return true;
  }
}
