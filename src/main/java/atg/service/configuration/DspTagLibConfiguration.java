package atg.service.configuration;

import atg.droplet.FormTag;
import atg.nucleus.GenericService;
import atg.nucleus.ServiceException;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.servlet.Servlet;
import javax.servlet.jsp.PageContext;

/**
 * The configuration component of the DSP tag library
 * (/atg/dynamo/service/DspTagLibConfiguration). The page, droplet and form
 * tags tell it when they begin and end, and it passes that on to its
 * listeners (e.g. the sensors of in-page editing).
 */
public class DspTagLibConfiguration
  extends GenericService
{
  /** Told when a dsp:page tag begins and ends */
  public interface PageTagListener
  {
    public void beginPageTag(PageContext pContext);
    public void endPageTag(PageContext pContext);
  }

  /** Told when a dsp:droplet tag begins and ends */
  public interface DropletTagListener
  {
    public void beginDropletTag(PageContext pContext, Servlet pServlet, boolean pUsingBufferedBodyContent);
    public void endDropletTag(PageContext pContext, Servlet pServlet);
  }

  /** Told when a dsp:form tag begins and ends */
  public interface FormTagListener
  {
    public void beginFormTag(PageContext pContext, FormTag pFormTag);
    public void endFormTag(PageContext pContext);
  }

  /**
   * Volatile so tag threads see the instance stored by doStartService without locking. Null until
   * a start; a later start replaces it.
   */
  static volatile DspTagLibConfiguration sInstance;

  /** Returns the configuration component last started, or null */
  public static DspTagLibConfiguration getInstance() { return sInstance; }

  /**
   * Copy-on-write lists let request threads iterate while listeners are added or removed. A
   * listener added during a dispatch is first called on the next event.
   */
  List<PageTagListener> mPageTagListeners = new CopyOnWriteArrayList<PageTagListener>();
  List<DropletTagListener> mDropletTagListeners = new CopyOnWriteArrayList<DropletTagListener>();
  List<FormTagListener> mFormTagListeners = new CopyOnWriteArrayList<FormTagListener>();

  public void doStartService() throws ServiceException
  {
    sInstance = this;
  }

  /**
   * Adding a listener twice makes it called twice. Remove takes out one occurrence.
   */
  public void addPageTagListener(PageTagListener pListener) { mPageTagListeners.add(pListener); }
  public void removePageTagListener(PageTagListener pListener) { mPageTagListeners.remove(pListener); }
  public void addDropletTagListener(DropletTagListener pListener) { mDropletTagListeners.add(pListener); }
  public void removeDropletTagListener(DropletTagListener pListener) { mDropletTagListeners.remove(pListener); }
  public void addFormTagListener(FormTagListener pListener) { mFormTagListeners.add(pListener); }
  public void removeFormTagListener(FormTagListener pListener) { mFormTagListeners.remove(pListener); }

  public void beginPageTag(PageContext pContext)
  {
    // Listeners are called in the order they were added. An exception from one skips the rest and
    // reaches the tag.
    for (PageTagListener l : mPageTagListeners) l.beginPageTag(pContext);
  }

  public void endPageTag(PageContext pContext)
  {
    for (PageTagListener l : mPageTagListeners) l.endPageTag(pContext);
  }

  public void beginDropletTag(PageContext pContext, Servlet pServlet, boolean pUsingBufferedBodyContent)
  {
    for (DropletTagListener l : mDropletTagListeners) l.beginDropletTag(pContext, pServlet, pUsingBufferedBodyContent);
  }

  public void endDropletTag(PageContext pContext, Servlet pServlet)
  {
    for (DropletTagListener l : mDropletTagListeners) l.endDropletTag(pContext, pServlet);
  }

  public void beginFormTag(PageContext pContext, FormTag pFormTag)
  {
    for (FormTagListener l : mFormTagListeners) l.beginFormTag(pContext, pFormTag);
  }

  public void endFormTag(PageContext pContext)
  {
    for (FormTagListener l : mFormTagListeners) l.endFormTag(pContext);
  }
}
