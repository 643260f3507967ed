package atg.service.fluoroscope.listener;

import atg.service.fluoroscope.SensorEvent;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The sensor events of one context (a request, or outside a request the
 * events of one context id), as the caching listener keeps them. A limited
 * context drops its oldest events beyond its maximum size.
 */
public class EventContext
{
  String mContextId;
  int mMaximumEventSize;
  List<SensorEvent> mEvents = new ArrayList<SensorEvent>();
  /**
   * Keys are identity hash codes as strings. Any event whose hash is already held, including the
   * same event added again, is ignored.
   */
  Map<String, SensorEvent> mIdentityHashToSensorEvent = new LinkedHashMap<String, SensorEvent>();
  long mFirstAddedEventTime;
  long mLastAddedEventTime;

  /**
   * @param pContextId the name of the context
   * @param pMaximumEventSize how many events it keeps; -1 for no limit
   */
  public EventContext(String pContextId, int pMaximumEventSize)
  {
    mContextId = pContextId;
    mMaximumEventSize = pMaximumEventSize;
  }

  public String getContextId() { return mContextId; }

  /** The context id as one element of a Nucleus name ('/' becomes '|'). */
  public String getNameForNameContext() { return mContextId.replace('/', '|'); }

  public synchronized void addSensorEvent(SensorEvent pSensorEvent)
  {
    String id = Integer.toString(System.identityHashCode(pSensorEvent));
    if (mIdentityHashToSensorEvent.containsKey(id))
      return;
    mEvents.add(pSensorEvent);
    mIdentityHashToSensorEvent.put(id, pSensorEvent);
    // A negative maximum means no limit. With a maximum of 3, the fourth add drops the first
    // event, leaving events 2 to 4. With 0, every event is dropped at once.
    if (mMaximumEventSize >= 0 && mEvents.size() > mMaximumEventSize) {
      SensorEvent eldest = mEvents.remove(0);
      mIdentityHashToSensorEvent.remove(Integer.toString(System.identityHashCode(eldest)));
    }
    // The times are updated even when the event was trimmed straight away.
    mLastAddedEventTime = System.currentTimeMillis();
    // 0 marks that no event has been added yet.
    if (mFirstAddedEventTime == 0)
      mFirstAddedEventTime = mLastAddedEventTime;
  }

  /** The event with the given identity hash code, or null. */
  public synchronized SensorEvent getSensorEvent(int pIdentityHash)
  {
    return mIdentityHashToSensorEvent.get(Integer.toString(pIdentityHash));
  }

  /** The events by their identity hash code (as a string). */
  public synchronized Map<String, SensorEvent> getIdentityHashToSensorEvent()
  {
    // Returns a copy in insertion order, so callers can iterate without the context's lock.
    return new LinkedHashMap<String, SensorEvent>(mIdentityHashToSensorEvent);
  }

  /** The events in the order they were added. */
  public synchronized SensorEvent[] getSensorEvents()
  {
    return mEvents.toArray(new SensorEvent[mEvents.size()]);
  }

  public long getFirstAddedEventTime() { return mFirstAddedEventTime; }
  public long getLastAddedEventTime() { return mLastAddedEventTime; }

  public String toString()
  {
    return "EventContext[" + mContextId + ", " + mEvents.size() + " events]";
  }
}
