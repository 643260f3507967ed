package atg.service.datacollection;

import atg.nucleus.GenericService;

/**
 * A service that sends data items to its DataListeners.
 */
public class GenericDataListenerService
  extends GenericService
{
  DataListener[] mDataListeners;
  /** Sets the listeners the data items go to */
  public synchronized void setDataListeners(DataListener[] pListeners) { mDataListeners = pListeners; }
  public synchronized DataListener[] getDataListeners() { return mDataListeners; }

  public synchronized void addDataListener(DataListener pListener)
  {
    int n = (mDataListeners == null) ? 0 : mDataListeners.length;
    // A new array on every change, so a sender looping over an array it already read is never
    // affected.
    DataListener[] l = new DataListener[n + 1];
    if (n > 0) System.arraycopy(mDataListeners, 0, l, 0, n);
    l[n] = pListener;
    mDataListeners = l;
  }

  public synchronized void removeDataListener(DataListener pListener)
  {
    if (mDataListeners == null) return;
    java.util.List<DataListener> l = new java.util.ArrayList<DataListener>(java.util.Arrays.asList(mDataListeners));
    // Removes only the first equal entry; a listener added twice stays once.
    l.remove(pListener);
    mDataListeners = l.toArray(new DataListener[l.size()]);
  }

  /** Sends a data item to each listener */
  public void sendDataItem(Object pDataItem)
  {
    // The array is read under the lock and looped over without it, so listeners run without
    // holding this service's lock.
    DataListener[] listeners = getDataListeners();
    if (listeners == null) return;
    for (DataListener l : listeners) l.addDataItem(pDataItem);
  }
}
