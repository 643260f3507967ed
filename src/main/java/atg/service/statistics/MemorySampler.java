package atg.service.statistics;

import atg.nucleus.ServiceException;

import java.util.LinkedList;
import java.util.List;

/**
 * A Sampler that also keeps the last sampleListSize sample events it
 * receives in memory, where an admin page can show them. It listens to its
 * own samples, and can be added as a listener of other samplers.
 */
public class MemorySampler
  extends Sampler
  implements SampleListener
{
  /**
   * The list is guarded by this object and ordered oldest first; removeFirst drops the oldest
   * cheaply.
   */
  LinkedList<SampleEvent> mSampleList = new LinkedList<SampleEvent>();

  int mSampleListSize = 10;
  /** Sets how many sample events are kept */
  public void setSampleListSize(int pSize) { mSampleListSize = pSize; }
  public int getSampleListSize() { return mSampleListSize; }

  /** Returns how many sample events are kept now */
  public synchronized int getSampleCount() { return mSampleList.size(); }

  /** Returns the sample events kept, oldest first */
  public synchronized List<SampleEvent> getSampleList() { return new LinkedList<SampleEvent>(mSampleList); }

  public void doStartService() throws ServiceException
  {
    // The sampler listens to itself before super.doStartService schedules the job, so the first
    // scheduled sample is already kept.
    addSampleListener(this);
    super.doStartService();
  }

  /** Keeps the event, dropping the oldest beyond sampleListSize */
  public synchronized void acceptSample(SampleEvent pSampleEvent)
  {
    // A size of 0 or less keeps nothing. For example, with size 10 the eleventh event pushes out
    // the oldest.
    mSampleList.add(pSampleEvent);
    while (mSampleList.size() > Math.max(mSampleListSize, 0)) mSampleList.removeFirst();
  }
}
