package atg.service.pipeline;

import atg.core.util.ResourceUtils;
import atg.nucleus.GenericService;
import atg.nucleus.ServiceException;
import atg.service.dynamo.LangLicense;
import atg.service.scheduler.Schedulable;
import atg.service.scheduler.Schedule;
import atg.service.scheduler.ScheduledJob;
import atg.service.scheduler.Scheduler;
import atg.xml.XMLFile;

import java.io.InputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.transaction.TransactionManager;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Keeps pipeline chains and runs them. The chains are read from the
 * definition file:
 * <pre>
 * &lt;pipelinemanager&gt;
 *   &lt;pipelinechain name="order" transaction="TX_REQUIRED" headlink="check"
 *                  [classname="..."] [resultclassname="..."]&gt;
 *     &lt;pipelinelink name="check" [transaction="TX_MANDATORY"]&gt;
 *       &lt;processor class="my.CheckProcessor"/&gt;   (or jndi="/my/Component")
 *       &lt;transition returnvalue="1" link="save"/&gt;
 *     &lt;/pipelinelink&gt;
 *     ...
 *   &lt;/pipelinechain&gt;
 * &lt;/pipelinemanager&gt;
 * </pre>
 * runProcess(chainId, param) runs a chain. A chain can also be built or
 * changed at run time between lockChain and unlockChain; runs wait for a
 * change to end (at most chainLockWaitTimeout ms).
 */
public class PipelineManager
  extends GenericService
  implements Schedulable
{
  static final String RESOURCE_BUNDLE = PipelineChain.RESOURCE_BUNDLE;
  /**
   * Loaded once for the class, in the licensed default locale.
   */
  static ResourceBundle sResourceBundle =
    ResourceBundle.getBundle(RESOURCE_BUNDLE, LangLicense.getLicensedDefault());

  /** Chain id to PipelineChainContext */
  Hashtable mChainContexts = new Hashtable();
  /**
   * -1 means no scheduled job is registered.
   */
  int mJobId = -1;

  //-------------------------------------
  // Properties
  //-------------------------------------

  XMLFile mDefinitionFile;
  /** Sets the XML file the chains are read from */
  public void setDefinitionFile(XMLFile pFile) { mDefinitionFile = pFile; }
  public XMLFile getDefinitionFile() { return mDefinitionFile; }

  TransactionManager mTransactionManager;
  public void setTransactionManager(TransactionManager pTM) { mTransactionManager = pTM; }
  public TransactionManager getTransactionManager() { return mTransactionManager; }

  /**
   * 15000 ms = 15 seconds.
   */
  long mChainLockWaitTimeout = 15000;
  /** Sets how long (ms) lockChain and runProcess wait for the chain's lock; 0 waits forever */
  public void setChainLockWaitTimeout(long pTimeout) { mChainLockWaitTimeout = pTimeout; }
  public long getChainLockWaitTimeout() { return mChainLockWaitTimeout; }

  boolean mReinitializeOnChainExec;
  /** Sets whether the definition file is read again before each run (for development) */
  public void setReinitializeOnChainExec(boolean pValue) { mReinitializeOnChainExec = pValue; }
  public boolean getReinitializeOnChainExec() { return mReinitializeOnChainExec; }

  boolean mLoggingDebugOnProcessors;
  /** Sets whether debug logging is turned on for processors that are components */
  public void setLoggingDebugOnProcessors(boolean pValue) { mLoggingDebugOnProcessors = pValue; }
  public boolean getLoggingDebugOnProcessors() { return mLoggingDebugOnProcessors; }

  Scheduler mScheduler;
  /** Sets a Scheduler that re-reads the definition file on schedule */
  public void setScheduler(Scheduler pScheduler) { mScheduler = pScheduler; }
  public Scheduler getScheduler() { return mScheduler; }

  Schedule mSchedule;
  public void setSchedule(Schedule pSchedule) { mSchedule = pSchedule; }
  public Schedule getSchedule() { return mSchedule; }

  /** Returns the contexts of the chains, by chain id */
  public Hashtable getChainContexts() { return mChainContexts; }

  String msg(String pKey, Object... pArgs)
  {
    return ResourceUtils.getMsgResource(pKey, RESOURCE_BUNDLE, sResourceBundle, pArgs);
  }

  //-------------------------------------
  // GenericService
  //-------------------------------------

  public void doStartService() throws ServiceException
  {
    // Start fails before any chain is read if no transaction manager is set.
    if (getTransactionManager() == null)
      throw new ServiceException(msg("TransactionMgrConfigError"));
    // Errors in the definition file are only logged, so the service still starts, with whatever
    // chains could be read.
    reinitialize();
    if (getScheduler() != null && getSchedule() != null)
      mJobId = getScheduler().addScheduledJob
        (new ScheduledJob("PipelineManager", "Reads the pipeline definition file again", getAbsoluteName(),
                          getSchedule(), this, ScheduledJob.SCHEDULER_THREAD));
  }

  public void doStopService() throws ServiceException
  {
    if (mJobId != -1 && getScheduler() != null) getScheduler().removeScheduledJob(mJobId);
    // Reset so that a second stop never removes a job id that is no longer ours.
    mJobId = -1;
  }

  public void performScheduledTask(Scheduler pScheduler, ScheduledJob pJob)
  {
    reinitialize();
  }

  //-------------------------------------
  // Reading the definition file
  //-------------------------------------

  /**
   * Reads the definition file again and replaces the chains it defines.
   * Errors are logged; chains that were read before stay in place.
   */
  public synchronized void reinitialize()
  {
    // Without a definition file nothing changes; the registered chains stay.
    if (getDefinitionFile() == null) return;
    try (InputStream in = getDefinitionFile().getAsStream()) {
      DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
      DocumentBuilder b = f.newDocumentBuilder();
      // The DTD is not needed to read the file
      b.setEntityResolver((pPublicId, pSystemId) -> new InputSource(new StringReader("")));
      Document doc = b.parse(in);
      NodeList chains = doc.getElementsByTagName("pipelinechain");
      for (int i = 0; i < chains.getLength(); i++) {
        // A bad chain is logged and skipped while the others still load. Its earlier version stays
        // registered, because readChain registers the new context only at its very end.
        try {
          readChain((Element) chains.item(i));
        }
        catch (Exception exc) {
          if (isLoggingError())
            logError(msg("ChainDefinitionError", ((Element) chains.item(i)).getAttribute("name")), exc);
        }
      }
    }
    catch (Exception exc) {
      if (isLoggingError()) logError(msg("DefinitionFileError", getDefinitionFile()), exc);
    }
  }

  /** Builds one chain from its element and puts it in place of any old one */
  void readChain(Element pChain) throws Exception
  {
    String name = pChain.getAttribute("name");
    PipelineChain chain = instantiateChain(name, attr(pChain, "classname"));
    PipelineChainContext context = new PipelineChainContext(this, chain);
    if (attr(pChain, "resultclassname") != null)
      context.setPipelineResultClassname(pChain.getAttribute("resultclassname"));
    // An unknown mode name throws IllegalArgumentException, which fails only this chain.
    int chainMode = parseTransactionMode(attr(pChain, "transaction"), PipelineChain.TX_REQUIRED);

    Map<String, Element> links = new HashMap<String, Element>();
    NodeList linkElems = pChain.getElementsByTagName("pipelinelink");
    for (int i = 0; i < linkElems.getLength(); i++) {
      Element e = (Element) linkElems.item(i);
      // With two links of the same name the later one wins. getElementsByTagName also finds nested
      // elements.
      links.put(e.getAttribute("name"), e);
    }
    String head = attr(pChain, "headlink");
    // Without a headlink the first pipelinelink in document order is the head. A chain without
    // links is registered with no head.
    if (head == null && linkElems.getLength() > 0) head = ((Element) linkElems.item(0)).getAttribute("name");

    // The context is new and not registered, so nothing else can hold its lock and this returns at
    // once. The chain is built under the lock in the same way as a run-time change.
    context.lock(0);
    try {
      chain.setTransactionMode(chainMode);
      if (head != null) {
        Element headElem = links.get(head);
        if (headElem == null) throw new CreateLinkException(msg("LinkNotDefined", head, name));
        ProcessorConfiguration conf = processorConfiguration(headElem);
        PipelineLink headLink = chain.setHeadLink(head, createProcessor(conf), conf);
        setLinkMode(headLink, headElem, chainMode);
        // Create the other links along the transitions, breadth first
        LinkedList<PipelineLink> todo = new LinkedList<PipelineLink>();
        todo.add(headLink);
        while (!todo.isEmpty()) {
          PipelineLink from = todo.removeFirst();
          NodeList transitions = links.get(from.getId()).getElementsByTagName("transition");
          for (int t = 0; t < transitions.getLength(); t++) {
            Element te = (Element) transitions.item(t);
            // A missing or non-numeric returnvalue throws NumberFormatException and fails the
            // whole chain.
            int ret = Integer.parseInt(te.getAttribute("returnvalue").trim());
            String target = te.getAttribute("link");
            PipelineLink to = chain.getLinkById(target);
            // A link that already exists, such as the head or the target of a loop, only gets the
            // transition. Each link is created and queued once, so cycles end.
            if (to != null) {
              chain.addTransition(from, ret, to);
            }
            else {
              Element toElem = links.get(target);
              if (toElem == null) throw new CreateLinkException(msg("LinkNotDefined", target, name));
              ProcessorConfiguration c = processorConfiguration(toElem);
              to = chain.createLink(target, createProcessor(c), from, ret, c);
              setLinkMode(to, toElem, chainMode);
              todo.add(to);
            }
          }
        }
      }
    }
    finally {
      context.unlock();
    }
    // The old context is replaced as a whole. Runs that hold its run lock finish on the old chain.
    // The enabled state carries over, and a chain read for the first time starts enabled.
    PipelineChainContext old = (PipelineChainContext) mChainContexts.put(name, context);
    if (old != null) context.setEnabled(old.isEnabled());
    if (isLoggingDebug()) logDebug("Loaded pipeline chain " + name);
  }

  static String attr(Element pElem, String pName)
  {
    String v = pElem.getAttribute(pName);
    // DOM's getAttribute gives "" for an absent attribute. Absent and blank values both become
    // null, and other values are trimmed.
    return (v == null || v.trim().length() == 0) ? null : v.trim();
  }

  void setLinkMode(PipelineLink pLink, Element pElem, int pDefault)
  {
    pLink.setTransactionMode(parseTransactionMode(attr(pElem, "transaction"), pDefault));
  }

  /** Returns the TX_* mode of a name (e.g. TX_REQUIRED), or pDefault for null */
  static int parseTransactionMode(String pMode, int pDefault)
  {
    if (pMode == null) return pDefault;
    String[] names = { PipelineChain.TX_REQUIRED_STR, PipelineChain.TX_REQUIRES_NEW_STR,
                       PipelineChain.TX_SUPPORTS_STR, PipelineChain.TX_NOT_SUPPORTED_STR,
                       PipelineChain.TX_MANDATORY_STR };
    for (int i = 0; i < names.length; i++)
      if (names[i].equals(pMode)) return PipelineChain.TX_REQUIRED + i;
    throw new IllegalArgumentException("Unknown transaction mode " + pMode);
  }

  static ProcessorConfiguration processorConfiguration(Element pLink)
  {
    NodeList procs = pLink.getElementsByTagName("processor");
    // A link without a processor element gets a configuration with both values null, and
    // createProcessor returns null for it.
    if (procs.getLength() == 0) return new ProcessorConfiguration(null, null);
    Element p = (Element) procs.item(0);
    // Only the first processor element counts. When it has both class and jndi, createProcessor
    // uses class.
    return new ProcessorConfiguration(attr(p, "class"), attr(p, "jndi"));
  }

  /** Instantiates the processor class, or resolves the processor component */
  PipelineProcessor createProcessor(ProcessorConfiguration pConf) throws Exception
  {
    Object proc = null;
    if (pConf.getProcessorClass() != null)
      proc = Class.forName(pConf.getProcessorClass(), true, getClass().getClassLoader()).getDeclaredConstructor().newInstance();
    else if (pConf.getJNDI() != null)
      proc = resolveName(pConf.getJNDI());
    if (proc instanceof GenericService && getLoggingDebugOnProcessors())
      ((GenericService) proc).setLoggingDebug(true);
    // An object that is not a PipelineProcessor, or no object at all, gives null without any
    // error, and the link then has no processor.
    return (proc instanceof PipelineProcessor) ? (PipelineProcessor) proc : null;
  }

  PipelineChain instantiateChain(String pId, String pClassName) throws Exception
  {
    PipelineChain chain = (pClassName == null) ? new PipelineChain() :
      (PipelineChain) Class.forName(pClassName, true, getClass().getClassLoader()).getDeclaredConstructor().newInstance();
    chain.setId(pId);
    return chain;
  }

  //-------------------------------------
  // Running
  //-------------------------------------

  /**
   * Runs a chain with a parameter and returns its result.
   *
   * @exception RunProcessException if there is no such chain, it is disabled,
   * its lock cannot be had in time, or a processor throws
   */
  public PipelineResult runProcess(String pChainId, Object pParam) throws RunProcessException
  {
    // Reading again happens before the lookup, so the run uses the chain just read. reinitialize
    // is synchronized, so with this flag runs wait on one another while the file is read.
    if (getReinitializeOnChainExec()) reinitialize();
    PipelineChainContext context = (PipelineChainContext) mChainContexts.get(pChainId);
    if (context == null) throw new RunProcessException(msg("ChainNotFound", pChainId));
    // The enabled state is checked before the lock is taken, so a chain disabled while this run
    // waits still runs.
    if (!context.isEnabled()) throw new RunProcessException(msg("ChainDisabled", pChainId));
    try {
      // Runs share the run lock and never wait for each other, only for a change in progress.
      if (!context.lockForRun(getChainLockWaitTimeout()))
        throw new RunProcessException(msg("ChainLockTimeout", pChainId));
    }
    catch (InterruptedException exc) {
      // An interrupt while waiting becomes a RunProcessException with the InterruptedException as
      // its cause.
      throw new RunProcessException(exc);
    }
    try {
      return context.getChain().runProcess(pParam);
    }
    finally {
      // Released on every path, including a processor's exception. The context held in this method
      // is used, not a new lookup, because reinitialize may have registered a new context
      // meanwhile.
      context.unlockForRun();
    }
  }

  //-------------------------------------
  // Changing chains
  //-------------------------------------

  /** Returns true if a chain of that id exists */
  public boolean chainExists(String pChainId) { return mChainContexts.containsKey(pChainId); }

  /** Creates an empty chain, enabled, of the default classes */
  public PipelineChain createChain(String pChainId) throws CreateLinkException
  {
    return createChain(pChainId, null, null);
  }

  /**
   * Creates an empty chain of the given chain and result classes (null for
   * the defaults). Lock it to add links.
   */
  public synchronized PipelineChain createChain(String pChainId, String pChainClass, String pResultClass)
    throws CreateLinkException
  {
    // The check and the put are both inside this synchronized method, so two creates of the same
    // id cannot both succeed.
    if (chainExists(pChainId)) throw new CreateLinkException(msg("ChainAlreadyExists", pChainId));
    try {
      PipelineChainContext context = new PipelineChainContext(this, instantiateChain(pChainId, pChainClass));
      if (pResultClass != null) context.setPipelineResultClassname(pResultClass);
      mChainContexts.put(pChainId, context);
      return context.getChain();
    }
    catch (Exception exc) {
      // Only the cause's toString is kept, not the exception.
      throw new CreateLinkException(exc.toString());
    }
  }

  /** Locks a chain for changes by the calling thread */
  public void lockChain(String pChainId) throws LockChainException
  {
    PipelineChainContext context = getContext(pChainId);
    try {
      // The calling thread must call unlockChain itself; the lock is reentrant, so nested
      // lockChain calls need as many unlockChain calls.
      if (!context.lock(getChainLockWaitTimeout()))
        throw new LockChainException(msg("ChainLockTimeout", pChainId));
    }
    catch (InterruptedException exc) {
      throw new LockChainException(exc.toString());
    }
  }

  /** Ends the changes of the calling thread */
  public void unlockChain(String pChainId) throws LockChainException
  {
    // Does nothing if the calling thread holds no change lock.
    getContext(pChainId).unlock();
  }

  PipelineChainContext getContext(String pChainId) throws LockChainException
  {
    PipelineChainContext context = (PipelineChainContext) mChainContexts.get(pChainId);
    if (context == null) throw new LockChainException(msg("ChainNotFound", pChainId));
    return context;
  }

  public void enableChain(String pChainId) throws LockChainException { getContext(pChainId).setEnabled(true); }

  /** Disabled chains refuse to run */
  public void disableChain(String pChainId) throws LockChainException { getContext(pChainId).setEnabled(false); }

  /**
   * Does not wait for runs; runs already holding the context finish on it.
   */
  public synchronized void removeChain(String pChainId) { mChainContexts.remove(pChainId); }

  /** Returns a new chain, not registered, with the same links as the given one */
  public PipelineChain duplicateChain(String pChainId) throws LockChainException, CreateLinkException, TransitionException
  {
    PipelineChainContext context = getContext(pChainId);
    PipelineChain src = context.getChain();
    PipelineChain copy;
    try {
      // The copy has the source's chain class and id. copyLinks passes it the same processor
      // objects as the source.
      copy = instantiateChain(pChainId, src.getClass() == PipelineChain.class ? null : src.getClass().getName());
    }
    catch (Exception exc) {
      throw new CreateLinkException(exc.toString());
    }
    copyLinks(src, copy);
    return copy;
  }

  /** Registers a copy of chain pFromId under the id pToId */
  public synchronized void copyChain(String pFromId, String pToId)
    throws LockChainException, CreateLinkException, TransitionException
  {
    PipelineChain copy = duplicateChain(pFromId);
    copy.setId(pToId);
    // The new context starts enabled whatever the state of the source. An existing chain of pToId
    // is replaced without a check.
    PipelineChainContext context = new PipelineChainContext(this, copy);
    context.setPipelineResultClassname(getContext(pFromId).getPipelineResultClassname());
    mChainContexts.put(pToId, context);
  }

  /** Puts a chain (e.g. a changed duplicate) in place of the chain of its id */
  public synchronized void replaceChain(PipelineChain pChain) throws LockChainException
  {
    PipelineChainContext context = (PipelineChainContext) mChainContexts.get(pChain.getId());
    if (context == null) {
      // With no chain of that id the new chain is registered at once, enabled and with the default
      // result class.
      mChainContexts.put(pChain.getId(), new PipelineChainContext(this, pChain));
      return;
    }
    // Waits at most chainLockWaitTimeout for running runs, and on timeout throws
    // LockChainException with the old chain still in place. The manager stays locked while it
    // waits, so other synchronized methods wait too.
    lockChain(pChain.getId());
    try {
      // The enabled state and the result class stay with the context.
      context.setChain(pChain);
    }
    finally {
      context.unlock();
    }
  }

  /** Copies the links and transitions of pSrc into the empty chain pDest */
  void copyLinks(PipelineChain pSrc, PipelineChain pDest)
    throws LockChainException, CreateLinkException, TransitionException
  {
    pDest.setTransactionMode(pSrc.getTransactionMode());
    PipelineLink head = pSrc.getHeadLink();
    if (head == null) return;
    PipelineLink newHead = pDest.setHeadLink(head.getId(), head.getProcessor(), configurationOf(head));
    newHead.setTransactionMode(head.getTransactionMode());
    LinkedList<PipelineLink> todo = new LinkedList<PipelineLink>();
    todo.add(head);
    List<PipelineLink> done = new ArrayList<PipelineLink>();
    while (!todo.isEmpty()) {
      PipelineLink from = todo.removeFirst();
      // A link can be queued more than once; done makes sure each is copied once, so cycles end.
      if (done.contains(from)) continue;
      done.add(from);
      PipelineLink newFrom = pDest.getLinkById(from.getId());
      for (Map.Entry<Integer, PipelineLink> e : from.mNextLinks.entrySet()) {
        PipelineLink to = e.getValue();
        // A link that is already copied only gets the transition.
        PipelineLink newTo = pDest.getLinkById(to.getId());
        if (newTo != null) pDest.addTransition(newFrom, e.getKey().intValue(), newTo);
        else {
          newTo = pDest.createLink(to.getId(), to.getProcessor(), newFrom, e.getKey().intValue(), configurationOf(to));
          newTo.setTransactionMode(to.getTransactionMode());
        }
        todo.add(to);
      }
    }
  }

  static ProcessorConfiguration configurationOf(PipelineLink pLink)
  {
    // In "jndi" mode the name is kept in the processor-class field and is mapped back to jndi
    // here. Any other mode, including null, counts as a class.
    boolean jndi = "jndi".equals(pLink.getProcessorMode());
    return new ProcessorConfiguration(jndi ? null : pLink.getProcessorClass(), jndi ? pLink.getProcessorClass() : null);
  }
}
