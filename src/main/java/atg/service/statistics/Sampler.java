package atg.service.statistics;

import atg.beans.DynamicBeans;
import atg.nucleus.GenericService;
import atg.nucleus.ServiceException;
import atg.service.scheduler.Schedulable;
import atg.service.scheduler.Schedule;
import atg.service.scheduler.ScheduledJob;
import atg.service.scheduler.Scheduler;

import java.util.ArrayList;
import java.util.List;

/**
 * Samples properties of components on a schedule and sends the samples to
 * its SampleListeners. Each sample source is a component name and a
 * property, e.g. <code>/atg/dynamo/service/Scheduler.jobCount</code>; each
 * sample also has the change since the previous sample of that source.
 */
public class Sampler
  extends GenericService
  implements Schedulable
{
  String[] mSampleSources;
  Object[] mSourceComponents;
  String[] mSourceProperties;
  Sample[] mPreviousSamples;
  List<SampleListener> mSampleListeners = new ArrayList<SampleListener>();
  /**
   * -1 means no job is scheduled, either because the service is not started or because it has no
   * scheduler or schedule.
   */
  int mJobId = -1;

  //-------------------------------------
  // Properties
  //-------------------------------------

  /** Sets the sources: component name, a dot, and a property (path) */
  public synchronized void setSampleSources(String[] pSources)
  {
    mSampleSources = pSources;
    // Clearing the components makes the next sample call initSources, which resolves the new
    // sources.
    mSourceComponents = null;
  }
  public String[] getSampleSources() { return mSampleSources; }

  Scheduler mScheduler;
  public void setScheduler(Scheduler pScheduler) { mScheduler = pScheduler; }
  public Scheduler getScheduler() { return mScheduler; }

  Schedule mSchedule;
  /** Sets when samples are taken */
  public void setSchedule(Schedule pSchedule) { mSchedule = pSchedule; }
  public Schedule getSchedule() { return mSchedule; }

  //-------------------------------------
  // Listeners
  //-------------------------------------

  public synchronized void addSampleListener(SampleListener pListener)
  {
    // A listener that is already registered is not added again, so it gets each event once.
    if (!mSampleListeners.contains(pListener)) mSampleListeners.add(pListener);
  }

  public synchronized void removeSampleListener(SampleListener pListener)
  {
    mSampleListeners.remove(pListener);
  }

  public synchronized SampleListener[] getSampleListeners()
  {
    // The array is a copy, so listeners can be notified outside the lock and may add or remove
    // listeners while being notified.
    return mSampleListeners.toArray(new SampleListener[mSampleListeners.size()]);
  }

  public synchronized int getSampleListenerCount() { return mSampleListeners.size(); }

  //-------------------------------------
  // GenericService
  //-------------------------------------

  public void doStartService() throws ServiceException
  {
    initSources();
    // Without both a scheduler and a schedule, samples are taken only by explicit calls to sample.
    if (getScheduler() != null && getSchedule() != null)
      mJobId = getScheduler().addScheduledJob
        (new ScheduledJob("Sampler", "Samples " + getAbsoluteName(), getAbsoluteName(),
                          getSchedule(), this, ScheduledJob.SCHEDULER_THREAD));
  }

  public void doStopService() throws ServiceException
  {
    if (mJobId != -1 && getScheduler() != null) getScheduler().removeScheduledJob(mJobId);
    mJobId = -1;
  }

  public void performScheduledTask(Scheduler pScheduler, ScheduledJob pJob)
  {
    sample(true);
  }

  //-------------------------------------
  // Sampling
  //-------------------------------------

  /**
   * Resolves the components of the sample sources. A source whose component
   * cannot be found is logged and sampled as null; one naming no property is
   * logged and left out (its sample is null).
   */
  public synchronized void initSources()
  {
    int n = (mSampleSources == null) ? 0 : mSampleSources.length;
    mSourceComponents = new Object[n];
    mSourceProperties = new String[n];
    mPreviousSamples = new Sample[n];
    for (int i = 0; i < n; i++) {
      String source = mSampleSources[i].trim();
      // The dot is searched for only after the last slash, so dots in folder names are not taken
      // as the property. For example, "/atg/dynamo/service/Scheduler.jobCount" gives the component
      // "/atg/dynamo/service/Scheduler" and the property "jobCount". In "/x/Y.a.b" the property
      // path is "a.b".
      int slash = source.lastIndexOf('/');
      int dot = source.indexOf('.', slash + 1);
      if (dot < 0) {
        if (isLoggingError()) logError("Sample source " + source + " names no property");
        // Such a source keeps a null component and a null property, which makes sample skip it.
        continue;
      }
      mSourceComponents[i] = resolveName(source.substring(0, dot));
      mSourceProperties[i] = source.substring(dot + 1);
      // The property is still set here, so a source whose component is missing yields a sample
      // with a null value rather than no sample.
      if (mSourceComponents[i] == null && isLoggingError())
        logError("Component of sample source " + source + " not found");
    }
  }

  /** Takes one sample of every source and sends it to the listeners */
  public Sample[] sample()
  {
    return sample(true);
  }

  /**
   * Takes one sample of every source.
   *
   * @param pNotifyListeners whether the samples are sent to the listeners
   */
  public Sample[] sample(boolean pNotifyListeners)
  {
    Sample[] samples;
    synchronized (this) {
      // The sources are resolved lazily here after setSampleSources has reset them.
      if (mSourceComponents == null) initSources();
      // All samples of one call share this one timestamp.
      long now = System.currentTimeMillis();
      samples = new Sample[mSourceComponents.length];
      for (int i = 0; i < samples.length; i++) {
        if (mSourceProperties[i] == null) continue; // a source naming no property gives no sample
        Object value = null;
        if (mSourceComponents[i] != null) {
          try {
            value = DynamicBeans.getSubPropertyValue(mSourceComponents[i], mSourceProperties[i]);
          }
          catch (Exception exc) {
            // A read failure is logged and sampled as null, so one bad source does not stop the
            // others.
            if (isLoggingError()) logError("Error sampling " + mSampleSources[i], exc);
          }
        }
        // The component name is the source minus ".property". For "/x/Y.a.b" that is 8 - 3 - 1 = 4
        // characters, "/x/Y". The previous sample is passed so the Sample can compute the change
        // since it.
        samples[i] = new Sample(now, mSampleSources[i].substring(0, mSampleSources[i].length() - mSourceProperties[i].length() - 1),
                                mSourceProperties[i], value, mPreviousSamples[i]);
        mPreviousSamples[i] = samples[i];
      }
    }
    // Listeners run outside the lock, so other synchronized calls are not blocked while they work.
    if (pNotifyListeners) {
      SampleEvent event = new SampleEvent(this, samples);
      for (SampleListener l : getSampleListeners()) l.acceptSample(event);
    }
    return samples;
  }
}
