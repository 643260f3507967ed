package atg.adapter.gsa;

import atg.repository.RepositoryPropertyDescriptor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The items one query read together (a batch), with the properties read
 * for all of them at once (the precached properties of its QueryOptions),
 * and the thread that read them.
 */
public class LoadBatchSelector
{
  final List<GSAItem> mItems;
  final List<RepositoryPropertyDescriptor> mProperties = new ArrayList<RepositoryPropertyDescriptor>();
  /**
   * This is the thread that constructs the selector, not the one that later reads it.
   */
  final Thread mThread = Thread.currentThread();

  /** The batch of pItems, read by the current thread */
  public LoadBatchSelector(GSAItem[] pItems)
  {
    // The items are copied, so later changes to the array do not change the batch.
    mItems = new ArrayList<GSAItem>(Arrays.asList(pItems));
  }

  public List<GSAItem> getItems() { return mItems; }

  /** Records that pProperty was read for every item of the batch */
  public void addProperty(RepositoryPropertyDescriptor pProperty) { if (!mProperties.contains(pProperty)) mProperties.add(pProperty); }
  public List<RepositoryPropertyDescriptor> getProperties() { return mProperties; }

  /** Returns the thread that read the batch */
  public Thread getThread() { return mThread; }
}
