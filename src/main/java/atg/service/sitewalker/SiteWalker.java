package atg.service.sitewalker;

import atg.nucleus.GenericService;

import java.net.URL;
import java.util.ResourceBundle;

/**
 * The base of the site walkers: a walk visits the pages of a site (the
 * subclass's doWalkSite decides which) and hands each URL to the URL
 * processor, recording per URL a SiteWalkURLStatus in the walk's
 * SiteWalkStatus, and those with errors apart. walkSite runs a walk, in a
 * thread of its own unless walkInSeparateThread is false; lastStatus is the
 * status of the latest walk.
 */
public abstract class SiteWalker
  extends GenericService
{
  static final String RESOURCE_BUNDLE = "atg.service.sitewalker.SiteWalkerResources";

  SiteWalkURLProcessor mURLProcessor;
  /** Sets what is done with each URL, e.g. a SiteWalkURLProcessorImpl that requests it */
  public void setURLProcessor(SiteWalkURLProcessor pURLProcessor) { mURLProcessor = pURLProcessor; }
  public SiteWalkURLProcessor getURLProcessor() { return mURLProcessor; }

  boolean mSaveContent = false;
  /** Sets whether the content of each URL is kept in its status */
  public void setSaveContent(boolean pSaveContent) { mSaveContent = pSaveContent; }
  public boolean getSaveContent() { return mSaveContent; }

  boolean mWalkInSeparateThread = true;
  /** Sets whether walkSite returns at once, the walk going on in a thread of its own */
  public void setWalkInSeparateThread(boolean pSeparate) { mWalkInSeparateThread = pSeparate; }
  public boolean getWalkInSeparateThread() { return mWalkInSeparateThread; }

  volatile SiteWalkStatus mLastStatus;
  /** Returns the status of the latest walk, or null before the first */
  public SiteWalkStatus getLastStatus() { return mLastStatus; }

  /** Returns the messages of the site walkers */
  public ResourceBundle getResources()
  {
    return ResourceBundle.getBundle(RESOURCE_BUNDLE);
  }

  /** Starts a walk of the site and returns its status */
  public SiteWalkStatus walkSite()
  {
    // The status is final because the anonymous thread reads it. walkSite returns this same object
    // while the walk may still be filling it.
    final SiteWalkStatus status = new SiteWalkStatus(this);
    // The status is published before the walk starts, so getLastStatus shows a walk in progress.
    // The field is volatile so that other threads see the new status.
    mLastStatus = status;
    if (getWalkInSeparateThread()) {
      Thread t = new Thread("SiteWalker " + getAbsoluteName()) {
        public void run() { walk(status); }
      };
      // A daemon thread does not keep the JVM running when a walk is still going at shutdown.
      t.setDaemon(true);
      t.start();
    }
    else {
      walk(status);
    }
    return status;
  }

  void walk(SiteWalkStatus pStatus)
  {
    try {
      doWalkSite(pStatus);
    }
    catch (RuntimeException e) {
      pStatus.setFailed(true);
      pStatus.setStatusMessage(e.toString());
      if (isLoggingError()) logError("The site walk failed", e);
    }
  }

  /** Walks the site, calling processURL for each page */
  public abstract void doWalkSite(SiteWalkStatus pStatus);

  /**
   * Hands a URL to the URL processor and records its status in the walk's
   * results, and in its errors when the processor found any.
   * @return what the processor returned, or 0 when there is no processor
   */
  public int processURL(URL pURL, SiteWalkStatus pStatus)
  {
    String url = pURL.toString();
    SiteWalkURLStatus urlStatus = new SiteWalkURLStatus(pStatus, url);
    // Every URL is put in the results before it is processed, so it appears there even when
    // processing fails.
    pStatus.getURLResults().put(url, urlStatus);
    if (getURLProcessor() == null) {
      // Without a processor, each URL is recorded as an error and the return value is 0.
      urlStatus.addError(getResources().getString("noURLProcessor"));
      pStatus.getURLErrors().put(url, urlStatus);
      return 0;
    }
    int result = getURLProcessor().processURL(pURL, urlStatus);
    // The errors map holds the same status object as the results map, and only for URLs that have
    // at least one error.
    if (urlStatus.getNumErrors() > 0) pStatus.getURLErrors().put(url, urlStatus);
    return result;
  }
}
