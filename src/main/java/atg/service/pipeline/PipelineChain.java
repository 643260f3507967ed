package atg.service.pipeline;

import atg.core.util.ResourceUtils;
import atg.nucleus.Nucleus;
import atg.nucleus.logging.ApplicationLogging;
import atg.service.dynamo.LangLicense;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Set;

import javax.transaction.HeuristicMixedException;
import javax.transaction.HeuristicRollbackException;
import javax.transaction.InvalidTransactionException;
import javax.transaction.NotSupportedException;
import javax.transaction.RollbackException;
import javax.transaction.Status;
import javax.transaction.SystemException;
import javax.transaction.Transaction;
import javax.transaction.TransactionManager;

/**
 * A PipelineChain is an object which allows a developer to chain individual
 * PipelineProcessor objects together in order to execute them as a single
 * operation. The order and execution of the PipelineProcessor objects is
 * defined by the return values of the preceding PipelineProcessor objects.
 * Therefore, after individual PipelineProcessor objects are designed and
 * created, they can be chained together with no need for modification of
 * existing code.
 * <p>
 *
 * The chain and each of its links run under a transaction mode, which decides
 * whether a transaction is created, reused, suspended or required.
 * <p>
 *
 * A link's processor can be set up as a class or as a JNDI lookup, as given
 * by the ProcessorConfiguration passed when the link is created.
 */
public class PipelineChain
  implements Serializable
{

// Class version string
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/service/pipeline/PipelineChain.java#2 $$Change: 878943 $";


// Constants

  static final String RESOURCE_BUNDLE = "atg.service.pipeline.PipelineManagerResources";
  /**
   * The bundle is loaded once per class for the licensed default locale and is shared by every
   * message this class builds.
   */
  private static transient ResourceBundle sResourceBundle = ResourceBundle.getBundle(RESOURCE_BUNDLE,
                                                                                    LangLicense.getLicensedDefault());

// Transaction execution modes

  /**
   * TX_REQUIRED means that if there is no transaction currently associated
   * with the current thread, a new transaction will first be started.
   */
  public static final int TX_REQUIRED = 1;

  /**
   * TX_REQUIRES_NEW means that a new transaction is started regardless, and
   * if there is a transaction currently associated with the thread, it is
   * suspended.
   */
  public static final int TX_REQUIRES_NEW = 2;

  /**
   * TX_SUPPORTS means that the chain will not create a transaction. If a
   * transaction is currently active, it is used.
   */
  public static final int TX_SUPPORTS = 3;

  /**
   * TX_NOT_SUPPORTED means that the chain will not create a transaction. If a
   * transaction is currently active this transaction will be suspended.
   */
  public static final int TX_NOT_SUPPORTED = 4;

  /**
   * TX_MANDATORY means that a transaction must already exist. If one does
   * not, an exception is thrown. If one does exist, it is used.
   */
  public static final int TX_MANDATORY = 5;

  public final static String TX_REQUIRED_STR = "TX_REQUIRED";
  public final static String TX_REQUIRES_NEW_STR = "TX_REQUIRES_NEW";
  public final static String TX_SUPPORTS_STR = "TX_SUPPORTS";
  public final static String TX_NOT_SUPPORTED_STR = "TX_NOT_SUPPORTED";
  public final static String TX_MANDATORY_STR = "TX_MANDATORY";

// Static data

  private static transient TransactionManager sTransactionMgr = null;

// Members

  // Hashtable used to hold all PipelineLinks in this PipelineChain.
  private Hashtable mLinkTable = new Hashtable(7);

// Since this class is serializable, these need to be transient

  private transient Hashtable mCreatedChainTransactions = new Hashtable(7);
  /**
   * Per-thread records of transactions this chain began or suspended at chain and link level.
   * Entries are added in the pre steps and removed in the post or cancel steps.
   */
  private transient Hashtable mCreatedLinkTransactions = new Hashtable(7);
  private transient Hashtable mSuspendedChainTransactions = new Hashtable(7);
  private transient Hashtable mSuspendedLinkTransactions = new Hashtable(7);

  /**
   * Set by either constructor or setId. Used in messages and debug output.
   */
  private String mChainId;

// Construction

  /**
   * Constructs a PipelineChain object.
   */
  PipelineChain()

  {
  } // PipelineChain()

  /**
   * Constructs a PipelineChain object with the given chain Id .
   * @param pChainId String containing the Id of the PipelineChain to be created
   */
  PipelineChain(String pChainId)

  {
    mChainId = pChainId;
  } // PipelineChain(String)

  // ///////////////////////////////////////////////
  // Instantiate a Pipeline link.    
  // Hook for subclasses to supply their own PipelineLink implementation.
  protected PipelineLink instantiatePipelineLink(String pLinkId)

  {
    // Subclasses can override this to supply their own link type. Every link is created through
    // this method.
    return (new PipelineLink(pLinkId));
  }// end of method

  // ///////////////////////////////////////////////
  // Chain Id Handling
  // ///////////////////////////////////////////////

  /**
   * Sets this chain's id. This method allows internal access to set the id
   * and is not meant to be part of the outside API.
   * @param pId String containing the id of the PipelineChain
   */
  final void setId(String pId)

  {
    mChainId = pId;
  } // setId(String)

  /**
   * Returns this chain's id.
   * @return the id of the PipelineChain
   */
  public final String getId()

  {
    return mChainId;
  } // getId()

  /**
   * Logging facility for this chain.
   * @see atg.nucleus.logging.ApplicationLogging
   */
  private transient ApplicationLogging mLogging = null;

  /**
   * A reference to the parent PipelineChainContext which contains
   * this chain.
   */
  private PipelineChainContext mParentChainContext;

  /**
   * Returns the logging facility for this PipelineChain.
   */
  public ApplicationLogging getLogging()

  {
    return mLogging;
  } // getLogging()

  /**
   * Sets the logging facility for this PipelineChain.
   * @see atg.nucleus.logging.ApplicationLogging
   * @see atg.service.pipeline.PipelineChain#getLogging
   */
  public void setLogging(ApplicationLogging pLogging)

  {
    mLogging = pLogging;
  } // setLogging(ApplicationLogging)

  /**
   * Sets the parent chain context - this is a package method.
   * @param pParentChainContext the PipelineChainContext to be set to the
   *          PipelineChain
   */
  final void setParentChainContext(PipelineChainContext pParentChainContext)

  {
    mParentChainContext = pParentChainContext;
  } // setParentChainContext(PipelineChainContext)

  /**
   * Returns the parent chain context that is associated with this
   * PipelineChain.
   * @return the PipelineChainContext this PipelineChain is part of
   */
  final PipelineChainContext getParentChainContext()

  {
    return mParentChainContext;
  } // getParentChainContext()

  // ///////////////////////////////////////////////
  // Head Link Handling
  // ///////////////////////////////////////////////

  /**
   * The PipelineLink that represents the head of this PipelineChain.
   */
  private PipelineLink mHeadLink;

  /**
   * Returns the head link to this PipelineChain.
   * @return the PipelineLink that is the head of the PipelineChain
   */
  public PipelineLink getHeadLink()

  {
    return mHeadLink;
  } // getHeadLink()

  /**
   * Sets the head link for this PipelineChain.
   * @param pLinkId String containing the id of the new head PipelineLink
   * @param pProc the PipelineProcessor to be put in the head PipelineLink
   * @param pProcConfig a ProcessorConfiguration object that specifies how the PipelineProcessor will be configured
   * @return the newly created head PipelineLink
   * @exception CreateLinkException thrown if there is a problem creating a link
   * @exception LockChainException if this chain is not locked by this thread
   * @see #clearHeadLink
   */
  public PipelineLink setHeadLink(String pLinkId,
                                  PipelineProcessor pProc,
                                  ProcessorConfiguration pProcConfig)
    throws CreateLinkException, LockChainException
  {
    if (pProc == null)
    {
      String[] args = { pLinkId };
      throw new CreateLinkException(ResourceUtils.
                                    getMsgResource("InvalidPipelineProcessor",
                                                   RESOURCE_BUNDLE,
                                                   sResourceBundle,
                                                   args));
    }

    // Lock checks apply only once the chain belongs to a context. A chain that is not attached can
    // be built freely.
    if (mParentChainContext != null) {
      if (!mParentChainContext.isChainLockedByThread()) {
        String args[] = { getId()};
        throw new LockChainException(ResourceUtils.getMsgResource("ChainNotLocked",
                                     RESOURCE_BUNDLE,
                                     sResourceBundle,
                                     args));
      }
    }
    PipelineLink pl = instantiatePipelineLink(pLinkId);
    pl.setProcessor(pProc);
    pl.setParentChain(this);
    // The new link copies the chain's mode as it is now. A later setTransactionMode leaves this
    // link unchanged.
    pl.setTransactionMode(mTransactionMode);
    mHeadLink = pl;
    if (pProcConfig != null)
    {
      String pc = pProcConfig.getProcessorClass();
      String pjndi = pProcConfig.getJNDI();
      // A class name takes precedence over a JNDI name. A blank value counts as absent. If both
      // are absent, no processor mode is set.
      if ((pc  != null) && (pc.trim().length() != 0))
      {
        pl.setProcessorMode("class");
        pl.setProcessorClass(pc);
      }
      else if ((pjndi != null) && (pjndi.trim().length() != 0))
      {
        pl.setProcessorMode("jndi");
        // The JNDI name is kept in the processor class property. The mode set above tells the two
        // apart.
        pl.setProcessorClass(pjndi);
      }
    }
    // The codes are copied from the processor onto the link when the link is created.
    pl.setProcessorRetCodes(pProc.getRetCodes());
    // Because the new head has no transitions yet, the rebuilt table holds only this link. Links
    // that were reachable from the old head leave the table.
    addToLinkTable(pl);
    return pl;
  } // setHeadLink(String, PipelineProcessor, ProcessorConfiguration)


  /**
   * Clears the head link for this PipelineChain.
   * @exception LockChainException if this chain is not locked by this thread
   * @see #setHeadLink
   */
  public void clearHeadLink()
    throws LockChainException
  {
    if (mParentChainContext != null) {
      if (!mParentChainContext.isChainLockedByThread()) {
        String args[] = { getId()};
        throw new LockChainException(ResourceUtils.getMsgResource("ChainNotLocked",
                                     RESOURCE_BUNDLE,
                                     sResourceBundle,
                                     args));
      }
    }
    // Clearing the head also empties the lookup table, so getLinkById returns null for every id
    // afterwards.
    mHeadLink = null;
    clearLinkTable();
  } // clearHeadLink()

  // ///////////////////////////////////////////////
  // Default Transaction Mode Handling
  // ///////////////////////////////////////////////

  /**
   * Default transaction mode for this PipelineChain. The default is set to
   * TX_REQUIRED.
   */
  private int mTransactionMode = TX_REQUIRED;

  /**
   * Sets the transaction mode of this PipelineChain, which is also the
   * default for new PipelineLinks created in it. The transaction mode
   * determines how a PipelineChain or PipelineLink participates in
   * transactions. Links that already exist keep their mode.
   * <p>
   *
   * The possible transaction modes are:
   * <ul>
   * <li><code>TX_REQUIRED</code>
   * <li><code>TX_REQUIRES_NEW</code>
   * <li><code>TX_SUPPORTS</code>
   * <li><code>TX_NOT_SUPPORTED</code>
   * <li><code>TX_MANDATORY</code>
   * </ul>
   * @param pMode int with value representing the desired behavior
   * @exception LockChainException if this chain is not locked by this thread
   * @see #TX_REQUIRED
   * @see #TX_REQUIRES_NEW
   * @see #TX_SUPPORTS
   * @see #TX_NOT_SUPPORTED
   * @see #TX_MANDATORY
   * @see #getTransactionMode
   */
  public void setTransactionMode(int pMode)
    throws LockChainException
  {
    if (mParentChainContext != null) {
      if (!mParentChainContext.isChainLockedByThread()) {
        String args[] = { getId()};
        throw new LockChainException(ResourceUtils.getMsgResource("ChainNotLocked",
                                     RESOURCE_BUNDLE,
                                     sResourceBundle,
                                     args));
      }
    }
    // Only the chain's own mode and the default for links created later change here. Links that
    // already exist keep their mode.
    mTransactionMode = pMode;
  } // setTransactionMode(int)

  /**
   * Gets the default transaction mode of the PipelineChain.
   * @return int representing default transaction mode
   * @see #setTransactionMode
   */
  public int getTransactionMode()

  {
    return mTransactionMode;
  } // getTransactionMode()

  // ///////////////////////////////////////////////
  // runProcess Handling
  // ///////////////////////////////////////////////

  /**
   * Executes this PipelineChain starting at the head link. Returns a
   * PipelineResult containing the result of the chain execution. The chain
   * will execute until the last processor is run or until a processor returns
   * 0 (stop) or -1 (stop and roll back).
   * @param pParam Object containing any input parameter for the PipelineChain
   * @return a PipelineResult containing the PipelineResultElements created as
   *         a result of executing this PipelineChain
   * @exception RunProcessException thrown if there is an exception while
   *              executing the chain
   * @see #setHeadLink
   */
  protected PipelineResult runProcess(Object pParam)
    throws RunProcessException
  {
    // Logging must be set before running. Every transaction helper also reads it without a null
    // check.
    boolean isLoggingDebug = this.getLogging().isLoggingDebug();
    ApplicationLogging logging = this.getLogging();
    if (isLoggingDebug)
      logging.logDebug("Executing Chain: " + this.getId());

    PipelineResult pr;
    try {
      // The result class is named by the parent context, so a chain must be attached to a context
      // before it runs. Each run gets a fresh instance.
      pr = (PipelineResult)Nucleus.loadClass(mParentChainContext.getPipelineResultClassname()).newInstance();
    }
    catch (ClassNotFoundException e) {
      throw new RunProcessException(e);
    }
    catch (InstantiationException e) {
      throw new RunProcessException(e);
    }
    catch (IllegalAccessException e) {
      throw new RunProcessException(e);
    }
    PipelineLink pl = mHeadLink;
    PipelineLink prevLink = null;
    // An empty chain returns an empty result before the transaction manager is touched, so no
    // transaction is started, suspended or required.
    if (pl == null)
    {
      return pr;
    }

    ensureTransactionManager();
    try
    {
      preChainTransaction();
    }
    catch (RunProcessException exc)
    {
      throw exc;
    }

    // Process all links linearly handling transaction behavior and
    // falling out of the loop with a return code defining whether to
    // commit or rollback and fill out the PipelineResult.

    while (true)
    {
      if (isLoggingDebug)
        logging.logDebug("Executing link: " + pl.getId());
        
      try
      {
        preLinkTransaction(pl);
      }
      catch (RunProcessException exc)
      {
        try
        {
          cancelChainTransaction();
        }
        catch (RunProcessException exc0)
        {
          throw exc0;
        }
        throw exc;
      }
      int ret;
      try
      {
        ret = pl.runProcess(pParam, pr);
        if (isLoggingDebug)
          logging.logDebug("Link " + pl.getId() + " return value: " + ret);
      }
      catch (Throwable exc)
      {
        if (isLoggingDebug)
          logging.logDebug("Link " + pl.getId() + " threw exception: " + exc, exc);
      
        // Failures while cancelling are logged and not thrown, so the exception from the processor
        // is the one reported to the caller.
        try
        {
          cancelLinkTransaction(pl);
        }
        catch (RunProcessException exc0)
        {
          if (this.getLogging().isLoggingError())
            this.getLogging().logError(exc0);
        }
        try
        {
          cancelChainTransaction();
        }
        catch (RunProcessException exc0)
        {
          if (this.getLogging().isLoggingError())
            this.getLogging().logError(exc0);
        }

        String[] msgArgs = { pl.getId() };
        String msg = ResourceUtils.getMsgResource("ExceptionThrownFromLink",
                                                  RESOURCE_BUNDLE, sResourceBundle,
                                                  msgArgs);

        throw new RunProcessException(msg, exc);
      }

      // -1 stops the chain and rolls back
      if (ret == -1)
      {
        if (isLoggingDebug)
          logging.logDebug("Rolling back link execution for link: " + this.getId());
  
        // The transaction is only marked here. The rollback itself happens in postLinkTransaction
        // or postChainTransaction, whichever owns the transaction, so this step must come before
        // postLinkTransaction. A link that ran without a transaction (TX_NOT_SUPPORTED, or
        // TX_SUPPORTS with none bound) has nothing to mark.
        if (getTransaction() != null)
          setRollbackOnly();
      }
      
      try
      {
        // The link's transaction is closed before the return code is acted on, so a link that
        // stops the chain with 0 or -1 still has its own transaction committed or rolled back
        // first.
        postLinkTransaction(pl);
      }
      catch (RunProcessException exc)
      {
        // As for a failing processor, failures while cancelling are logged and not thrown, so the
        // chain is still cancelled and the failure of the link's transaction reaches the caller.
        try
        {
          cancelLinkTransaction(pl);
        }
        catch (RunProcessException exc0)
        {
          if (this.getLogging().isLoggingError())
            this.getLogging().logError(exc0);
        }
        try
        {
          cancelChainTransaction();
        }
        catch (RunProcessException exc0)
        {
          if (this.getLogging().isLoggingError())
            this.getLogging().logError(exc0);
        }
        throw exc;
      }

      // 0 stops the chain and commits
      if (ret == 0)
      {
        if (isLoggingDebug)
          logging.logDebug("Stopping and committing chain execution for chain: " + this.getId());
        
        break;
      }
      
      if (ret == -1)
      {
        if (isLoggingDebug)
          logging.logDebug("Stopping chain execution for chain: " + this.getId());
        
        break;
      }

      if (pl.getNextLinkCount() == 0)
      {
        if (isLoggingDebug)
          logging.logDebug("Last processor in chain, stopping chain execution for chain: " + this.getId());
        
        break;
      }

      prevLink = pl;
      // The link's return value picks the next link. Codes 0 and -1 never reach here because they
      // stop the chain above.
      pl = pl.getNextLink(ret);
      // The link's own transaction was already ended by postLinkTransaction, so only the
      // chain-level transaction needs cancelling before the chain fails.
      if (pl == null)
      {
        if (isLoggingDebug)
          logging.logDebug("No link mapped to return code " + ret + " for link " + prevLink.getId());
        
        try
        {
          cancelChainTransaction();
        }
        catch (RunProcessException exc0)
        {
          throw exc0;
        }
        String[] msgArgs = { prevLink.getId() };
        String msg = ResourceUtils.getMsgResource("UnmappedReturnValueWasReturned",
                                                  RESOURCE_BUNDLE, sResourceBundle, msgArgs);
        throw new RunProcessException(msg);
      }
    }

    try
    {
      // The loop exits only by break, with every link transaction already closed, so only the
      // chain-level state remains to end here.
      postChainTransaction();
    }
    catch (RunProcessException exc)
    {
      try
      {
        cancelChainTransaction();
      }
      catch (RunProcessException exc0)
      {
        throw exc0;
      }
      throw exc;
    }
    
    if (isLoggingDebug)
      logging.logDebug("Done Executing Chain: " + this.getId());

    return pr;
  } // runProcess(Object)

  // ///////////////////////////////////////////////
  // Link Information Handling
  // ///////////////////////////////////////////////

  /**
   * Gets the PipelineLink associated with this PipelineChain that corresponds
   * to pLinkId. Returns null if there is no link which matches pLinkId.
   * @param pLinkId the id of the desired link
   * @return the PipelineLink corresponding to pLinkId
   */
  public PipelineLink getLinkById(String pLinkId)

  {
    return (PipelineLink) mLinkTable.get(pLinkId);
  } // getLinkById(String)

  /**
   * Package access gives the live table, not a copy.
   */
  Hashtable getLinkTable()
  {
    return mLinkTable;
  }

  /**
   * Called after every transition change, so the table always holds exactly the links reachable
   * from the head.
   */
  private void regenerateLinkTable()

  {
    mLinkTable.clear();
    addToLinkTable(mHeadLink);
  } // regenerateLinkTable()

  private void clearLinkTable()

  {
    mLinkTable.clear();
  }// clearLinkTable()

  /**
   * Walks every link reachable from pLink through its mapped return codes. The containsKey check
   * keeps cycles and shared targets from being visited twice.
   */
  private void addToLinkTable(PipelineLink pLink)

  {
    if (pLink == null)
    {
      return;
    }

    // Starting from the head rebuilds the table, so links no longer reachable from the head are
    // dropped.
    if (pLink == mHeadLink)
    {
      mLinkTable.clear();
    }
    mLinkTable.put(pLink.getId(), pLink);

    // Only return codes with a mapped link are followed.
    PipelineLink[] plArray = pLink.getNextLinks(pLink.getRetCodes());

    for (int i = 0; i < plArray.length; i++)
    {
      if (mLinkTable.containsKey(plArray[i].getId()) == false)
      {
        addToLinkTable(plArray[i]);
      }
    }
  } // addToLinkTable(PipelineLink)

  private void removeFromLinkTable(PipelineLink pLink)

  {
    if (pLink == null)
    {
      return;
    }

    // Removing the head empties the table. The walk below then removes entries that are already
    // gone.
    if (pLink == mHeadLink)
    {
      mLinkTable.clear();
    }
    else
    {
      mLinkTable.remove(pLink.getId());
    }

    PipelineLink[] plArray = pLink.getNextLinks(pLink.getRetCodes());
    for (int i = 0; i < plArray.length; i++)
    {
      removeFromLinkTable(plArray[i]);
    }
  } // removeFromLinkTable(PipelineLink)

  /**
   * Returns true if pLink, or any link reachable from it, has an id already taken by a different
   * link object in this chain. The same object under its own id is not a conflict. pChecked holds
   * the links already walked, so a loop of links is walked once.
   */
  private boolean checkForLinkIdConflict(PipelineLink pLink, Set pChecked)

  {
    if (pChecked.add(pLink) == false)
    {
      return false;
    }
    PipelineLink pl = this.getLinkById(pLink.getId());
    if (pl != null && pl != pLink)
    {
      return true;
    }

    PipelineLink[] plArray = pLink.getNextLinks(pLink.getRetCodes());
    for (int i = 0; i < plArray.length; i++)
    {
      if (checkForLinkIdConflict(plArray[i], pChecked))
        return true;
    }
    return false;
  } // checkForLinkIdConflict(PipelineLink)

  // ///////////////////////////////////////////////
  // Generic Link Handling
  // ///////////////////////////////////////////////

  /**
   * Creates a new PipelineLink in this PipelineChain with the provided link
   * id, containing the given PipelineProcessor. If this PipelineLink is the
   * head of the chain, then pFromLink should be null. Otherwise sets the
   * destination of pFromLink for the return code pRetCode to the newly
   * created PipelineLink.
   * @param pLinkId String containing the id of the new PipelineLink
   * @param pProc the PipelineProcessor to be put in the PipelineLink
   * @param pFromLink the PipelineLink from which the new PipelineLink will
   *          specify as its preceding node
   * @param pRetCode the return code coming from pFromLink that will specify
   *          this PipelineLink as its destination
   * @param pProcConfiguration the ProcessorConfiguration info that defines the link's PipelineProcessor execution mode
   * @exception CreateLinkException thrown if there is a problem creating the
   *              PipelineLink
   * @exception TransitionException thrown if there is a problem creating the
   *              PipelineLink transition.
   * @exception LockChainException if this chain is not locked by this thread
   * @see #removeTransition
   * @see #addTransition
   */
  public PipelineLink createLink(String pLinkId,
                                 PipelineProcessor pProc,
                                 PipelineLink pFromLink,
                                 int pRetCode,
                                 ProcessorConfiguration pProcConfiguration)
    throws CreateLinkException, TransitionException, LockChainException

  {
    if (pProc == null)
    {
      String[] args = { pLinkId };
      throw new CreateLinkException(ResourceUtils.
                                    getMsgResource("InvalidPipelineProcessor",
                                                   RESOURCE_BUNDLE,
                                                   sResourceBundle,
                                                   args));
    }

    if (mParentChainContext != null) {
      if (!mParentChainContext.isChainLockedByThread()) {
        String args[] = { getId()};
        throw new LockChainException(ResourceUtils.getMsgResource("ChainNotLocked",
                                     RESOURCE_BUNDLE,
                                     sResourceBundle,
                                     args));
      }
    }

    // Ids are unique among the links reachable from the head. A link that is no longer reachable
    // frees its id.
    if (getLinkById(pLinkId) != null)
    {
      String[] args = { pLinkId };
      throw new CreateLinkException(ResourceUtils.
                                    getMsgResource("LinkIdAlreadyExists",
                                                   RESOURCE_BUNDLE,
                                                   sResourceBundle,
                                                   args));
    }

    if (pFromLink != null)
    {
      // The return code must be one the source processor declares. For example, codes {0, 1, 2}
      // accept a pRetCode of 1 but reject 3.
      int[] retcodes = pFromLink.getProcessor().getRetCodes();
      int i;
      for (i = 0; i < retcodes.length; i++)
      {
        if (retcodes[i] == pRetCode)
        {
          break;
        }
      }
      if (i >= retcodes.length)
      {
        String[] args = { Integer.toString(pRetCode) };
        throw new CreateLinkException(ResourceUtils.
                                      getMsgResource("InvalidReturnCodeInProcessor",
                                                     RESOURCE_BUNDLE,
                                                     sResourceBundle,
                                                     args));
      }

      // createLink never replaces an existing mapping. Use addTransition with pRemoveExisting to
      // replace one.
      if (pFromLink.getNextLink(pRetCode) != null)
      {
        String[] args = { Integer.toString(pRetCode),
                              pFromLink.getId() };
        throw new TransitionException(ResourceUtils.
                                      getMsgResource("ReturnCodeAlreadyMapped",
                                                     RESOURCE_BUNDLE,
                                                     sResourceBundle,
                                                     args));
      }
    }

    PipelineLink pl = instantiatePipelineLink(pLinkId);
    pl.setProcessor(pProc);
    pl.setParentChain(this);
    pl.setTransactionMode(mTransactionMode);
    // check for jndi configuration
    if (pProcConfiguration != null)
    {
    	String pc = pProcConfiguration.getProcessorClass();
    	String pjndi = pProcConfiguration.getJNDI();
        if ((pc  != null) && (pc.trim().length() != 0))
        {
        	pl.setProcessorMode("class");
        	pl.setProcessorClass(pc);
        }
        else if ((pjndi != null) && (pjndi.trim().length() != 0))
        {
        	pl.setProcessorMode("jndi");
        	pl.setProcessorClass(pjndi);
        }        
    }
    
    pl.setProcessorRetCodes(pProc.getRetCodes());

    // A null source makes the new link the head, replacing any earlier head.
    if (pFromLink == null)
    {
      mHeadLink = pl;
    }
    else
    {
      pFromLink.setNextLink(pRetCode, pl);
    }

    // Only the new link and what it reaches are added. A link with no transitions adds just
    // itself.
    addToLinkTable(pl);

    return pl;
  } // createLink(String, PipelineProcessor, PipelineLink, int,
 // ProcessorConfiguration)

  /**
 * Adds a transition to this PipelineChain from the given PipelineLink,
 * using pRetCode as the code of the return value. The new transition's
 * destination will be pToLink. This method throws an exception if pRetCode
 * is already mapped for pFromLink; use {@link #addTransition(PipelineLink,
 * int, PipelineLink, boolean)} to replace an existing mapping.
 * @param pFromLink the PipelineLink into which the new pToLink is added
 * @param pRetCode the return code coming from pFromLink that will specify
 *          pToLink as its destination
 * @param pToLink the PipelineLink to which the new code mapping will point
 * @exception TransitionException if the transition cannot be added
 * @exception LockChainException if this chain is not locked by this thread
 * @see #setHeadLink
 * @see #createLink
 * @see #addTransition(PipelineLink, int, PipelineLink, boolean)
 * @see #removeTransition
 */
  public void addTransition(PipelineLink pFromLink,
                            int pRetCode,
                            PipelineLink pToLink)
    throws TransitionException, LockChainException
  {
    addTransition(pFromLink, pRetCode, pToLink, false);
  }


  /**
   * Adds a transition to this PipelineChain from the given
   * PipelineLink with pRetCode defined as the return value. The transition's destination will be pToLink. If
   * pRetCode is already mapped, an exception is thrown unless
   * <code>pRemoveExisting</code> is true, in which case the existing
   * mapping is replaced by pToLink.
   * @param pFromLink the PipelineLink into which the new pToLink is added
   * @param pRetCode the return code coming from pFromLink that will specify
   *          pToLink as its destination
   * @param pToLink the PipelineLink to which the new code mapping will point
   * @param pRemoveExisting the boolean representing whether to replace an
   *          existing mapping
   * @exception TransitionException if the transition cannot be added
   * @exception LockChainException if this chain is not locked by this thread
   * @see #setHeadLink
   * @see #createLink
   * @see #addTransition(PipelineLink, int, PipelineLink)
   * @see #removeTransition
   */
  public void addTransition(PipelineLink pFromLink,
                            int pRetCode,
                            PipelineLink pToLink,
                            boolean pRemoveExisting)
    throws TransitionException, LockChainException

  {
    // Both ends must be given. The code check that follows relies on pFromLink not being null.
    if (pFromLink == null || pToLink == null)
    {
      throw new TransitionException(ResourceUtils.
                                    getMsgResource("InvalidLinkParameter",
                                                   RESOURCE_BUNDLE,
                                                   sResourceBundle));
    }

// Check to see if pRetCode exists in pFromLink's Processor's return code list

    if (pFromLink != null)
    {
      int[] retcodes = pFromLink.getProcessor().getRetCodes();
      int i;
      for (i = 0; i < retcodes.length; i++)
      {
        if (retcodes[i] == pRetCode)
        {
          break;
        }
      }
      if (i >= retcodes.length)
      {
        String[] args = { Integer.toString(pRetCode) };
        throw new TransitionException(ResourceUtils.
                                      getMsgResource("InvalidReturnCodeInProcessor",
                                                     RESOURCE_BUNDLE,
                                                     sResourceBundle,
                                                     args));
      }
    }

    if (mParentChainContext != null) {
      if (!mParentChainContext.isChainLockedByThread()) {
        String args[] = { getId()};
        throw new LockChainException(ResourceUtils.getMsgResource("ChainNotLocked",
                                     RESOURCE_BUNDLE,
                                     sResourceBundle,
                                     args));
      }
    }

    if ((pRemoveExisting == false) && (pFromLink.getNextLink(pRetCode) != null))
    {
      String[] args = { Integer.toString(pRetCode), pFromLink.getId() };
      throw new TransitionException(ResourceUtils.
                                    getMsgResource("ReturnCodeAlreadyMapped",
                                                   RESOURCE_BUNDLE,
                                                   sResourceBundle,
                                                   args));
    }

    // Links from another chain are refused, so the link table and the transaction mode handling
    // only ever see this chain's links.
    if (pFromLink.getParentChain() != this)
    {
      throw new TransitionException(ResourceUtils.
                                    getMsgResource("FromLinkNotCreatedByChain",
                                                   RESOURCE_BUNDLE,
                                                   sResourceBundle));
    }

    if (pToLink.getParentChain() != this)
    {
      throw new TransitionException(ResourceUtils.
                                    getMsgResource("ToLinkNotCreatedByChain",
                                                   RESOURCE_BUNDLE,
                                                   sResourceBundle));
    }

    // Prevents the target, or anything it reaches, from bringing in an id already used by a
    // different link object.
    if (checkForLinkIdConflict(pToLink, new HashSet()))
    {
      String[] args = { pToLink.getId() };
      throw new TransitionException(ResourceUtils.
                                    getMsgResource("LinkIdAlreadyExists",
                                                   RESOURCE_BUNDLE,
                                                   sResourceBundle,
                                                   args));
    }

    // With pRemoveExisting, any earlier target for this code is replaced. The table rebuild below
    // drops that target if nothing else reaches it.
    pFromLink.setNextLink(pRetCode, pToLink);
    regenerateLinkTable();
  } // addTransition(PipelineLink, int, PipelineLink, boolean)

  /**
   * Removes a transition from this PipelineChain for the given
   * PipelineLink and return code. An exception is thrown if the return code is not mapped.
   * @param pFromLink the PipelineLink from which the pRetCode is defined
   * @param pRetCode the return code whose mapping is removed
   * @exception TransitionException if pFromLink is invalid or pRetCode is not mapped
   * @exception LockChainException if this chain is not locked by this thread
   * @see #setHeadLink
   * @see #createLink
   * @see #addTransition(PipelineLink, int, PipelineLink)
   * @see #removeTransition
   */
  public void removeTransition(PipelineLink pFromLink, int pRetCode)
    throws TransitionException, LockChainException

  {
    if (pFromLink == null)
    {
      throw new TransitionException(ResourceUtils.
                                    getMsgResource("InvalidLinkParameter",
                                                   RESOURCE_BUNDLE,
                                                   sResourceBundle));
    }

    if (mParentChainContext != null) {
      if (!mParentChainContext.isChainLockedByThread()) {
        String args[] = { getId()};
        throw new LockChainException(ResourceUtils.getMsgResource("ChainNotLocked",
                                     RESOURCE_BUNDLE,
                                     sResourceBundle,
                                     args));
      }
    }

    // Removing a code that was never mapped is reported as an error, not ignored.
    if (pFromLink.getNextLink(pRetCode) == null)
    {
      String[] args = { Integer.toString(pRetCode) };
      throw new TransitionException(ResourceUtils.
                                    getMsgResource("ReturnCodeNotMapped",
                                                   RESOURCE_BUNDLE,
                                                   sResourceBundle,
                                                   args));
    }

    if (pFromLink.getParentChain() != this)
    {
      throw new TransitionException(ResourceUtils.
                                    getMsgResource("FromLinkNotCreatedByChain",
                                                   RESOURCE_BUNDLE,
                                                   sResourceBundle));
    }

    pFromLink.clearNextLink(pRetCode);
    
    regenerateLinkTable();
  } // removeTransition(PipelineLink, int)

  /**
   * Removes the transition from pFromLink to pToLink in this PipelineChain.
   * An exception is thrown if no such transition exists.
   * @param pFromLink the PipelineLink from which the transition starts
   * @param pToLink the PipelineLink the transition leads to
   * @exception TransitionException if either pFromLink or pToLink are invalid
   * @exception LockChainException if this chain is not locked by this thread
   * @see #setHeadLink
   * @see #createLink
   * @see #addTransition(PipelineLink, int, PipelineLink)
   * @see #removeTransition
   */
  public void removeTransition(PipelineLink pFromLink, PipelineLink pToLink)
    throws TransitionException, LockChainException

  {
    if (pFromLink == null || pToLink == null)
    {
      throw new TransitionException(ResourceUtils.
                                    getMsgResource("InvalidLinkParameter",
                                                   RESOURCE_BUNDLE,
                                                   sResourceBundle));
    }

    if (mParentChainContext != null) {
          if (!mParentChainContext.isChainLockedByThread()) {
            String args[] = { getId()};
            throw new LockChainException(ResourceUtils.getMsgResource("ChainNotLocked",
                                         RESOURCE_BUNDLE,
                                         sResourceBundle,
                                         args));
          }
        }

    if (pFromLink.getParentChain() != this)
    {
      throw new TransitionException(ResourceUtils.
                                    getMsgResource("FromLinkNotCreatedByChain",
                                                   RESOURCE_BUNDLE,
                                                   sResourceBundle));
    }

    if (pToLink.getParentChain() != this)
    {
      throw new TransitionException(ResourceUtils.
                                    getMsgResource("ToLinkNotCreatedByChain",
                                                   RESOURCE_BUNDLE,
                                                   sResourceBundle));
    }

    // clearNextLink reports whether any mapping to pToLink was found and cleared.
    boolean found = pFromLink.clearNextLink(pToLink);
    
    if (found == false)
    {
      throw new TransitionException(ResourceUtils.
              getMsgResource("UnableToRemoveLink",
                             RESOURCE_BUNDLE,
                             sResourceBundle));
    }
    
    regenerateLinkTable();
  } // removeTransition(PipelineLink, PipelineLink)



  // ///////////////////////////////////////////////
  // Transaction Handling
  // ///////////////////////////////////////////////

  void ensureTransactionManager()
    throws RunProcessException
  {
    if (sTransactionMgr == null)
    {
      // The manager is cached in a static field, so the first chain to run supplies it for every
      // chain in this JVM. Later changes to a pipeline manager's transaction manager are not seen
      // here.
      sTransactionMgr = mParentChainContext.getPipelineManager().getTransactionManager();
      if (sTransactionMgr == null) {
        throw new RunProcessException(ResourceUtils.getMsgResource("TransactionMgrConfigError", RESOURCE_BUNDLE, sResourceBundle));
      }
    }
  } // ensureTransactionManager()

  protected void preChainTransaction()
    throws RunProcessException
  {
    boolean isLoggingDebug = this.getLogging().isLoggingDebug();
    ApplicationLogging logging = this.getLogging();
    if (isLoggingDebug)
      logging.logDebug("Pre Chain Transaction");
    
    Transaction transaction = null;

    // The chain's mode decides what happens to the caller's transaction for the whole run. Each
    // link's mode is then applied inside it.
    switch (this.getTransactionMode())
    {
      case TX_REQUIRED:
        if (isLoggingDebug)
          logging.logDebug("Transaction is TX_REQUIRED");
        try
        {
          if (this.getTransaction() == null)
          {
            if (isLoggingDebug)
              logging.logDebug("Transaction does not exist. Creating transaction for chain execution.");
            createChainTransaction();
          }
          else
          {
            if (isLoggingDebug)
              logging.logDebug("Transaction does exist. Using existing transaction for chain execution.");
          }
        }
        catch (RunProcessException exc)
        {
          throw exc;
        }
        break;
      case TX_REQUIRES_NEW:
        try
        {
          if (isLoggingDebug)
            logging.logDebug("Transaction is TX_REQUIRES_NEW");
          // suspend() returns null when no transaction is bound to the thread. In that case
          // nothing is stored, and the post and cancel steps find nothing to resume.
          transaction = suspend();
          if (transaction != null) {
            if (isLoggingDebug)
              logging.logDebug("Suspended current transaction");
            // Suspended and created transactions are kept per thread, so one chain object can run
            // on several threads at once without their transactions mixing.
            mSuspendedChainTransactions.put(Thread.currentThread(), transaction);
          }
          else
          {
            if (isLoggingDebug)
              logging.logDebug("Existing transaction does not exist. No need to suspend transaction.");
          }
        }
        catch (RunProcessException exc3)
        {
          throw exc3;
        }

        // After the above is complete, treat it like a TX_REQUIRED mode

        try
        {
          if (isLoggingDebug)
            logging.logDebug("Creating new transaction for chain execution.");
          // If begin fails, the suspended transaction is put back on the thread so the caller's
          // transaction is not lost. A failure to resume is only logged, so that the begin failure
          // is the exception thrown.
          createChainTransaction();
        }
        catch (RunProcessException exc)
        {
          // The entry is removed first so that a later cancel cannot resume the same transaction a
          // second time.
          mSuspendedChainTransactions.remove(Thread.currentThread());
          try
          {
            if (transaction != null)
            {
              if (isLoggingDebug)
                logging.logDebug("Exception thrown. Resuming suspended transaction.");
              resume(transaction);
            }
          }
          catch (RunProcessException exc3)
          {
            if (mLogging != null) {
              if (mLogging.isLoggingError())
              {
                String[] msgArgs = { this.getId() };
                String msg = ResourceUtils.getMsgResource("CreateTransactionResumeSuspendedError",
                                                          RESOURCE_BUNDLE, sResourceBundle,
                                                          msgArgs);
      
                mLogging.logError(msg, exc3);
              }
            }
          }
          throw exc;
        }
        break;
      // Nothing is recorded in this mode, so post and cancel only log or mark rollback-only.
      case TX_SUPPORTS:
        if (isLoggingDebug)
        {
          logging.logDebug("Transaction is TX_SUPPORTS");
          if (this.getTransaction() == null)
            logging.logDebug("Transaction does NOT exist and will not be used");
          else
            logging.logDebug("Transaction does exist and will be used");
        }
        break;
      case TX_NOT_SUPPORTED:
        try
        {
          if (isLoggingDebug)
            logging.logDebug("Transaction is TX_NOT_SUPPORTED");
          transaction = suspend();
          if (transaction != null) {
            if (isLoggingDebug)
              logging.logDebug("Suspended current transaction");
            mSuspendedChainTransactions.put(Thread.currentThread(), transaction);
          }
          else
          {
            if (isLoggingDebug)
              logging.logDebug("Existing transaction does not exist. No need to suspend transaction.");
          }
        }
        catch (RunProcessException exc3)
        {
          throw exc3;
        }
        break;
      // The chain never begins a transaction in this mode. It fails before any link runs if the
      // caller has none.
      case TX_MANDATORY:
        try
        {
          if (isLoggingDebug)
            logging.logDebug("Transaction is TX_MANDATORY");
          if (this.getTransaction() == null)
          {
            String[] msgArgs = { this.getId() };
            String msg = ResourceUtils.getMsgResource("TransactionDoesNotExist",
                                                      RESOURCE_BUNDLE, sResourceBundle,
                                                      msgArgs);
  
            throw new RunProcessException(msg);
          }
          if (isLoggingDebug)
            logging.logDebug("Transaction does exist and will be used");
        }
        catch (RunProcessException exc4)
        {
          throw exc4;
        }
        break;
      // Any mode outside the five constants stops the run before any transaction work.
      default:
        String[] msgArgs = { this.getId() };
        String msg = ResourceUtils.getMsgResource("InvalidTransactionMode",
                                                  RESOURCE_BUNDLE, sResourceBundle,
                                                  msgArgs);
    
        throw new RunProcessException(msg);
    } // switch
  }// preChainTransaction()
  
  protected void postChainTransaction()
    throws RunProcessException
  {
    boolean isLoggingDebug = this.getLogging().isLoggingDebug();
    ApplicationLogging logging = this.getLogging();
    if (isLoggingDebug)
      logging.logDebug("Post Chain Transaction");
  
    Transaction transaction = null;

    switch (this.getTransactionMode())
    {
      case TX_REQUIRED:
        if (isLoggingDebug)
          logging.logDebug("Transaction is TX_REQUIRED");

        // Only a transaction this chain began on this thread is ended here. A transaction that was
        // joined is left to its owner to commit or roll back, so the entry is missing and nothing
        // happens.
        transaction = (Transaction) mCreatedChainTransactions.remove(Thread.currentThread());

        if (transaction != null) {
          try
          {
            // A link returning -1 (or a cancelled link) marks the transaction rollback-only rather
            // than ending it, so the status is checked here to roll back instead of commit.
            if (transaction.getStatus() == Status.STATUS_MARKED_ROLLBACK)
            {
              if (isLoggingDebug)
                logging.logDebug("Rolling back transaction");
              
              rollback();
            }
            else
            {
              if (isLoggingDebug)
                logging.logDebug("Committing transaction");
              
              commit();
            }
          }
          catch (SystemException exc)
          {
            throw new RunProcessException(exc);
          }
          catch (RunProcessException exc2)
          {
            throw exc2;
          }
        }
        break;
      case TX_REQUIRES_NEW:
        if (isLoggingDebug)
          logging.logDebug("Transaction is TX_REQUIRES_NEW");
  
// If the current transaction is marked rollback only, roll back the
// transaction.
// Otherwise, commit the transaction.

        transaction = (Transaction) mCreatedChainTransactions.remove(Thread.currentThread());
        if (transaction != null) {
          try
          {
            if (transaction.getStatus() == Status.STATUS_MARKED_ROLLBACK)
            {
              if (isLoggingDebug)
                logging.logDebug("Rolling back transaction");
              
              rollback();
            }
            else
            {
              if (isLoggingDebug)
                logging.logDebug("Committing transaction");
        
              commit();
            }
          }
          catch (SystemException exc)
          {
            throw new RunProcessException(exc);
          }
          catch (RunProcessException exc2)
          {
            throw exc2;
          }

// And resume the previous transaction.

          transaction = (Transaction) mSuspendedChainTransactions.remove(Thread.currentThread());
  
          if (transaction != null) {
            try
            {
              if (isLoggingDebug)
                logging.logDebug("Resuming previous transaction");
        
              resume(transaction);
            }
            catch (RunProcessException exc)
            {
              throw exc;
            }
          }
  
        }
        else
        {
          // TX_REQUIRES_NEW always begins a transaction in preChainTransaction, so a missing entry
          // means pre and post did not pair up on this thread.
          throw new RunProcessException(ResourceUtils.
              getMsgResource("UnableToFindTransaction",
                             RESOURCE_BUNDLE,
                             sResourceBundle));
        }
        break;
      case TX_SUPPORTS:
        if (isLoggingDebug)
        {
          logging.logDebug("Transaction is TX_SUPPORTS");
          if (this.getTransaction() == null)
            logging.logDebug("Transaction does NOT exist and was not used");
          else
            logging.logDebug("Transaction does exist and was used");
        }
        break;
      case TX_NOT_SUPPORTED:
        if (isLoggingDebug)
          logging.logDebug("Transaction is TX_NOT_SUPPORTED");
  
        // The transaction that was suspended before the chain ran is rebound to the thread. If
        // none was suspended, there is nothing to do.
        transaction = (Transaction) mSuspendedChainTransactions.remove(Thread.currentThread());
  
        if (transaction != null) {
          try
          {
            if (isLoggingDebug)
              logging.logDebug("Resuming transaction");
        
            resume(transaction);
          }
          catch (RunProcessException exc)
          {
            throw exc;
          }
        }
        else
        {
          if (isLoggingDebug)
            logging.logDebug("No chain level transaction to resume");
        }
        break;
      // No work is needed here: preChainTransaction already refused to run without a transaction,
      // and this mode never owns one.
      case TX_MANDATORY:
        if (isLoggingDebug)
        {
          logging.logDebug("Transaction is TX_MANDATORY");
          logging.logDebug("Transaction does exist and was used");
        }
        break;
      default:
        String[] msgArgs = { this.getId() };
        String msg = ResourceUtils.getMsgResource("InvalidTransactionMode",
                                                  RESOURCE_BUNDLE, sResourceBundle,
                                                  msgArgs);

        throw new RunProcessException(msg);
    } // switch
  } // postChainTransaction()

  protected void cancelChainTransaction()
    throws RunProcessException
  {
    boolean isLoggingDebug = this.getLogging().isLoggingDebug();
    ApplicationLogging logging = this.getLogging();
    if (isLoggingDebug)
      logging.logDebug("Cancel Chain Transaction");
  
    Transaction transaction = null;
  
    switch (this.getTransactionMode())
    {
      case TX_REQUIRED:
        if (isLoggingDebug)
          logging.logDebug("Transaction is TX_REQUIRED");

// If a new transaction was previously created, roll it back.
// Otherwise, mark the current transaction rollback only.
  
        transaction = (Transaction) mCreatedChainTransactions.remove(Thread.currentThread());
        if (transaction == null) {
          try
          {
            if (isLoggingDebug)
              logging.logDebug("Setting transaction to rollback");
            
            setRollbackOnly();
          }
          catch (RunProcessException exc3)
          {
            throw exc3;
          }
        }
        else
        {
          try
          {
            if (isLoggingDebug)
              logging.logDebug("Rolling back transaction");
            
            rollback();
          }
          catch (RunProcessException exc)
          {
            throw exc;
          }
        }
        break;
      case TX_REQUIRES_NEW:
        if (isLoggingDebug)
          logging.logDebug("Transaction is TX_REQUIRES_NEW");

// If a new transaction was previously created, roll it back.
// Resume the previous transaction.
  
        transaction = (Transaction) mCreatedChainTransactions.remove(Thread.currentThread());
        if (transaction != null) {
          try
          {
            if (isLoggingDebug)
              logging.logDebug("Rolling back transaction");
            
            rollback();
          }
          catch (RunProcessException exc)
          {
            throw exc;
          }
  
          // The caller's transaction is resumed only after the chain's own transaction has been
          // rolled back, the same order used on the success path.
          transaction = (Transaction) mSuspendedChainTransactions.remove(Thread.currentThread());

          if (transaction != null) {
            try
            {
              if (isLoggingDebug)
                logging.logDebug("Resuming transaction");
          
              resume(transaction);
            }
            catch (RunProcessException exc)
            {
              throw exc;
            }
          }
        }
        else
        {
          throw new RunProcessException(ResourceUtils.
              getMsgResource("UnableToFindTransaction",
                             RESOURCE_BUNDLE,
                             sResourceBundle));
        }
        break;
      case TX_SUPPORTS:
        if (isLoggingDebug)
          logging.logDebug("Transaction is TX_SUPPORTS");
        
        try
        {
          // The chain only marks a transaction that already exists. With no transaction, nothing
          // was done that needs undoing.
          transaction = this.getTransaction();
          if (transaction != null)
          {
            if (isLoggingDebug)
              logging.logDebug("Setting transaction to rollback");
          
            setRollbackOnly();
          }
        }
        catch (RunProcessException exc3)
        {
          throw exc3;
        }
        break;
      case TX_NOT_SUPPORTED:
        if (isLoggingDebug)
          logging.logDebug("Transaction is TX_NOT_SUPPORTED");
  
// If there is a transaction suspended for this thread, resume it.
        transaction = (Transaction) mSuspendedChainTransactions.remove(Thread.currentThread());
        if (transaction != null) {
          try
          {
            if (isLoggingDebug)
              logging.logDebug("Resuming transaction");
          
            resume(transaction);
          }
          catch (RunProcessException exc)
          {
            throw exc;
          }
        }
        break;
      case TX_MANDATORY:
        try
        {
          if (isLoggingDebug)
            logging.logDebug("Transaction is TX_MANDATORY");
          transaction = this.getTransaction();
          if (transaction != null) {
            if (isLoggingDebug)
              logging.logDebug("Setting transaction to rollback");
          
            setRollbackOnly();
          }
          else
          {
            // Reaching cancel with no transaction in this mode means the transaction was ended or
            // unbound during the run.
            throw new RunProcessException(ResourceUtils.
                getMsgResource("UnableToRetrieveMandatoryTransaction",
                               RESOURCE_BUNDLE,
                               sResourceBundle));
          }
        }
        catch (RunProcessException exc3)
        {
          throw exc3;
        }
        break;
      default:
        String[] msgArgs = { this.getId() };
        String msg = ResourceUtils.getMsgResource("InvalidTransactionMode",
                                                  RESOURCE_BUNDLE, sResourceBundle,
                                                  msgArgs);
    
        throw new RunProcessException(msg);
    } // switch
  }// cancelChainTransaction()

  protected void preLinkTransaction(PipelineLink pLink)
    throws RunProcessException
  {
    boolean isLoggingDebug = this.getLogging().isLoggingDebug();
    ApplicationLogging logging = this.getLogging();
    if (isLoggingDebug)
      logging.logDebug("Pre Link Transaction");
    
    Transaction transaction = null;

    // The link's own mode is used here, not the chain's. Links copy the chain's mode when they are
    // created, and later changes to the chain's mode do not reach them.
    switch (pLink.getTransactionMode())
    {
      case TX_REQUIRED:
        if (isLoggingDebug)
          logging.logDebug("Transaction is TX_REQUIRED");
    
        try
        {
          // If the chain already began or joined a transaction, a TX_REQUIRED link joins it. Only
          // then is nothing recorded for postLinkTransaction to end.
          if (this.getTransaction() == null)
          {
            if (isLoggingDebug)
              logging.logDebug("Transaction does not exist. Creating transaction for chain execution.");
            createLinkTransaction();
          }
          else
          {
            if (isLoggingDebug)
              logging.logDebug("Transaction does exist. Using existing transaction for chain execution.");
          }
        }
        catch (RunProcessException exc)
        {
          throw exc;
        }
        break;
      case TX_REQUIRES_NEW:
        if (isLoggingDebug)
          logging.logDebug("Transaction is TX_REQUIRES_NEW");
    
        try
        {
          // For a link, the transaction being suspended is usually the chain's own. It is kept in
          // a separate per-thread table so the chain's records are untouched.
          transaction = suspend();
          if (transaction != null) {
            if (isLoggingDebug)
              logging.logDebug("Suspended current transaction");
            mSuspendedLinkTransactions.put(Thread.currentThread(), transaction);
          }
          else
          {
            if (isLoggingDebug)
              logging.logDebug("Existing transaction does not exist. No need to suspend transaction.");
          }
        }
        catch (RunProcessException exc3)
        {
          throw exc3;
        }
  
        // After the above is complete, treat it like a TX_REQUIRED mode
  
        try
        {
          if (isLoggingDebug)
            logging.logDebug("Creating new transaction for link execution.");
          createLinkTransaction();
        }
        catch (RunProcessException exc)
        {
          mSuspendedLinkTransactions.remove(Thread.currentThread());
          try
          {
            if (transaction != null)
            {
              if (isLoggingDebug)
                logging.logDebug("Exception thrown. Resuming suspended transaction.");
              resume(transaction);
            }
          }
          catch (RunProcessException exc3)
          {
            if (mLogging != null) {
              if (mLogging.isLoggingError())
              {
                String[] msgArgs = { this.getId() };
                String msg = ResourceUtils.getMsgResource("CreateTransactionResumeSuspendedError",
                                                          RESOURCE_BUNDLE, sResourceBundle,
                                                          msgArgs);
      
                mLogging.logError(msg, exc3);
              }
            }
          }
          throw exc;
        }
        break;
      case TX_SUPPORTS:
        if (isLoggingDebug)
        {
          logging.logDebug("Transaction is TX_SUPPORTS");
          if (this.getTransaction() == null)
            logging.logDebug("Transaction does NOT exist and will not be used");
          else
            logging.logDebug("Transaction does exist and will be used");
        }
        break;
      case TX_NOT_SUPPORTED:
        if (isLoggingDebug)
          logging.logDebug("Transaction is TX_NOT_SUPPORTED");
        try
        {
          transaction = suspend();
          if (transaction != null) {
            if (isLoggingDebug)
              logging.logDebug("Suspended current transaction");
            mSuspendedLinkTransactions.put(Thread.currentThread(), transaction);
          }
          else
          {
            if (isLoggingDebug)
              logging.logDebug("Existing transaction does not exist. No need to suspend transaction.");
          }
        }
        catch (RunProcessException exc3)
        {
          throw exc3;
        }
        break;
      case TX_MANDATORY:
        if (isLoggingDebug)
          logging.logDebug("Transaction is TX_MANDATORY");
    
        try
        {
          if (this.getTransaction() == null)
          {
            String[] msgArgs = { this.getId() };
            String msg = ResourceUtils.getMsgResource("TransactionDoesNotExist",
                                                      RESOURCE_BUNDLE, sResourceBundle,
                                                      msgArgs);
  
            throw new RunProcessException(msg);
          }
          if (isLoggingDebug)
            logging.logDebug("Transaction does exist and will be used");
        }
        catch (RunProcessException exc4)
        {
          throw exc4;
        }
        break;
      default:
        String[] msgArgs = { pLink.getId() };
        String msg = ResourceUtils.getMsgResource("InvalidTransactionMode",
                                                  RESOURCE_BUNDLE, sResourceBundle,
                                                  msgArgs);
    
        throw new RunProcessException(msg);
    } // switch
  }// preLinkTransaction(PipelineLink);
  
  protected void postLinkTransaction(PipelineLink pLink)
    throws RunProcessException
  {
    boolean isLoggingDebug = this.getLogging().isLoggingDebug();
    ApplicationLogging logging = this.getLogging();
    if (isLoggingDebug)
      logging.logDebug("Post Link Transaction");
    
    Transaction transaction = null;
  
    switch (pLink.getTransactionMode())
    {
      case TX_REQUIRED:
        if (isLoggingDebug)
          logging.logDebug("Transaction is TX_REQUIRED");
  
        // Only a transaction begun by this link is committed here. A link that joined the chain's
        // transaction leaves it open for postChainTransaction.
        transaction = (Transaction) mCreatedLinkTransactions.remove(Thread.currentThread());
  
        if (transaction != null) {
          try
          {
            if (transaction.getStatus() == Status.STATUS_MARKED_ROLLBACK)
            {
              if (isLoggingDebug)
                logging.logDebug("Rolling back transaction");
              
              rollback();
            }
            else
            {
              if (isLoggingDebug)
                logging.logDebug("Committing transaction");
              
              commit();
            }
          }
          catch (SystemException exc)
          {
            throw new RunProcessException(exc);
          }
          catch (RunProcessException exc2)
          {
            throw exc2;
          }
        }
        break;
      case TX_REQUIRES_NEW:
        if (isLoggingDebug)
          logging.logDebug("Transaction is TX_REQUIRES_NEW");
  
        // If the current transaction is marked rollback only, roll back the
        // transaction.
        // Otherwise, commit the transaction.
  
        transaction = (Transaction) mCreatedLinkTransactions.remove(Thread.currentThread());
        if (transaction != null) {
          try
          {
            if (transaction.getStatus() == Status.STATUS_MARKED_ROLLBACK)
            {
              if (isLoggingDebug)
                logging.logDebug("Rolling back transaction");
              
              rollback();
            }
            else
            {
              if (isLoggingDebug)
                logging.logDebug("Committing transaction");
              
              commit();
            }
          }
          catch (SystemException exc)
          {
            throw new RunProcessException(exc);
          }
          catch (RunProcessException exc2)
          {
            // The failed commit has ended the link's transaction, so the one it suspended is
            // resumed here; otherwise nothing would resume it.
            transaction = (Transaction) mSuspendedLinkTransactions.remove(Thread.currentThread());
            if (transaction != null)
              resume(transaction);
            throw exc2;
          }
  
          // And resume the previous transaction.
  
          transaction = (Transaction) mSuspendedLinkTransactions.remove(Thread.currentThread());
  
          // Resuming puts the chain's, or the caller's, transaction back on the thread before the
          // next link runs.
          if (transaction != null) {
            try
            {
              if (isLoggingDebug)
                logging.logDebug("Resuming transaction");
              resume(transaction);
            }
            catch (RunProcessException exc)
            {
              throw exc;
            }
          }
  
        }
        else
        {
          throw new RunProcessException(ResourceUtils.
              getMsgResource("UnableToFindTransaction",
                             RESOURCE_BUNDLE,
                             sResourceBundle));
        }
        break;
      case TX_SUPPORTS:
        if (isLoggingDebug)
        {
          logging.logDebug("Transaction is TX_SUPPORTS");
          if (this.getTransaction() == null)
            logging.logDebug("Transaction does NOT exist and was not used");
          else
            logging.logDebug("Transaction does exist and was used");
        }
        break;
      case TX_NOT_SUPPORTED:
        if (isLoggingDebug)
          logging.logDebug("Transaction is TX_NOT_SUPPORTED");
  
        transaction = (Transaction) mSuspendedLinkTransactions.remove(Thread.currentThread());
        if (transaction != null) {
          try
          {
            if (isLoggingDebug)
              logging.logDebug("Resuming transaction");
            resume(transaction);
          }
          catch (RunProcessException exc)
          {
            throw exc;
          }
        }
        else
        {
          if (isLoggingDebug)
            logging.logDebug("No link level transaction to resume");
        }
    
        break;
      case TX_MANDATORY:
        if (isLoggingDebug)
        {
          logging.logDebug("Transaction is TX_MANDATORY");
          logging.logDebug("Transaction does exist and was used");
        }
        break;
      default:
        String[] msgArgs = { pLink.getId() };
        String msg = ResourceUtils.getMsgResource("InvalidTransactionMode",
                                                  RESOURCE_BUNDLE, sResourceBundle,
                                                  msgArgs);

        throw new RunProcessException(msg);
    } // switch
  } // postLinkTransaction(PipelineLink);

  protected void cancelLinkTransaction(PipelineLink pLink)
    throws RunProcessException
  {
    boolean isLoggingDebug = this.getLogging().isLoggingDebug();
    ApplicationLogging logging = this.getLogging();
    if (isLoggingDebug)
      logging.logDebug("Cancel Link Transaction");
  
    Transaction transaction = null;
    
    switch (pLink.getTransactionMode())
    {
      case TX_REQUIRED:
        if (isLoggingDebug)
          logging.logDebug("Transaction is TX_REQUIRED");
  
        // If a new transaction was previously created, roll it back.
        // Otherwise, mark the current transaction rollback only.
  
        transaction = (Transaction) mCreatedLinkTransactions.remove(Thread.currentThread());
        // With no link-owned transaction, the shared one is marked rollback-only, so the
        // chain-level post or cancel ends it with a rollback.
        if (transaction == null) {
          try
          {
            if (isLoggingDebug)
              logging.logDebug("Setting transaction to rollback");
            
            setRollbackOnly();
          }
          catch (RunProcessException exc3)
          {
            throw exc3;
          }
        }
        else
        {
          try
          {
            if (isLoggingDebug)
              logging.logDebug("Rolling back transaction");
            
            rollback();
          }
          catch (RunProcessException exc)
          {
            throw exc;
          }
        }
        break;
      case TX_REQUIRES_NEW:
        if (isLoggingDebug)
          logging.logDebug("Transaction is TX_REQUIRES_NEW");
  
        // If a new transaction was previously created, roll it back.
        // Resume the previous transaction.
  
        transaction = (Transaction) mCreatedLinkTransactions.remove(Thread.currentThread());
        if (transaction != null) {
          try
          {
            if (isLoggingDebug)
              logging.logDebug("Rolling back transaction");
            rollback();
          }
          catch (RunProcessException exc)
          {
            throw exc;
          }
  
          transaction = (Transaction) mSuspendedLinkTransactions.remove(Thread.currentThread());
  
          if (transaction != null) {
            try
            {
              if (isLoggingDebug)
                logging.logDebug("Resuming transaction");
              resume(transaction);
            }
            catch (RunProcessException exc)
            {
              throw exc;
            }
          }
        }
        else
        {
          throw new RunProcessException(ResourceUtils.
              getMsgResource("UnableToFindTransaction",
                             RESOURCE_BUNDLE,
                             sResourceBundle));
        }
        break;
      case TX_SUPPORTS:
        if (isLoggingDebug)
          logging.logDebug("Transaction is TX_SUPPORTS");
        
        try
        {
          transaction = this.getTransaction();
          if (transaction != null)
          {
            if (isLoggingDebug)
              logging.logDebug("Setting transaction to rollback");
          
            setRollbackOnly();
          }
        }
        catch (RunProcessException exc3)
        {
          throw exc3;
        }
        break;
      case TX_NOT_SUPPORTED:
        if (isLoggingDebug)
          logging.logDebug("Transaction is TX_NOT_SUPPORTED");

        // If there is a transaction suspended for this thread, resume it.
        transaction = (Transaction) mSuspendedLinkTransactions.remove(Thread.currentThread());
        if (transaction != null) {
          try
          {
            if (isLoggingDebug)
              logging.logDebug("Resuming transaction");
          
            resume(transaction);
          }
          catch (RunProcessException exc)
          {
            throw exc;
          }
        }
        break;
      case TX_MANDATORY:
        if (isLoggingDebug)
          logging.logDebug("Transaction is TX_MANDATORY");
        
        try
        {
          transaction = this.getTransaction();
          if (transaction != null) {
            if (isLoggingDebug)
              logging.logDebug("Setting transaction to rollback");
          
            setRollbackOnly();
          }
          else
          {
            throw new RunProcessException(ResourceUtils.
                getMsgResource("UnableToRetrieveMandatoryTransaction",
                               RESOURCE_BUNDLE,
                               sResourceBundle));
          }
        }
        catch (RunProcessException exc3)
        {
          throw exc3;
        }
        break;
      default:
        String[] msgArgs = { pLink.getId() };
        String msg = ResourceUtils.getMsgResource("InvalidTransactionMode",
                                                  RESOURCE_BUNDLE, sResourceBundle,
                                                  msgArgs);
    
        throw new RunProcessException(msg);
    } // switch
  }// cancelLinkTransaction(PipelineLink);

  private Transaction getTransaction()
    throws RunProcessException
  {
    try
    {
      return sTransactionMgr.getTransaction();
    }
    catch (SystemException e)
    {
      throw new RunProcessException(e);
    }
  } // getTransaction()
  
  private void createLinkTransaction()
    throws RunProcessException
  {
    try
    {
      // begin binds the new transaction to the current thread. It fails if one is already bound,
      // which is why the callers suspend or check first.
      sTransactionMgr.begin();
    }
    catch (SystemException e)
    {
      throw new RunProcessException(e);
    }
    catch (NotSupportedException e2)
    {
      throw new RunProcessException(e2);
    }
    // getTransaction now returns the transaction just begun. It is stored under this thread so
    // post and cancel can tell owned transactions from joined ones.
    mCreatedLinkTransactions.put(Thread.currentThread(),
                                 getTransaction());
  } // createLinkTransaction()

  private void createChainTransaction()
    throws RunProcessException
  {
    try
    {
      sTransactionMgr.begin();
    }
    catch (SystemException e)
    {
      throw new RunProcessException(e);
    }
    catch (NotSupportedException e2)
    {
      throw new RunProcessException(e2);
    }
    // The chain-level table is kept apart from the link table, so a link commit never ends the
    // chain's transaction.
    mCreatedChainTransactions.put(Thread.currentThread(),
                                  getTransaction());
  } // createChainTransaction()

  private void commit()
    throws RunProcessException
  {
    try
    {
      // The manager commits the transaction bound to the current thread, so a caller must make
      // sure the intended transaction is the bound one first.
      sTransactionMgr.commit();
    }
    catch (RollbackException e)
    {
      throw new RunProcessException(e);
    }
    catch (HeuristicMixedException e1)
    {
      throw new RunProcessException(e1);
    }
    catch (HeuristicRollbackException e2)
    {
      throw new RunProcessException(e2);
    }
    catch (SecurityException e3)
    {
      throw new RunProcessException(e3);
    }
    catch (IllegalStateException e4)
    {
      throw new RunProcessException(e4);
    }
    catch (SystemException e5)
    {
      throw new RunProcessException(e5);
    }
  } // commit()

  private void rollback()
    throws RunProcessException
  {
    try
    {
      // This rolls back the transaction bound to the current thread, not a stored reference.
      sTransactionMgr.rollback();
    }
    catch (SecurityException e3)
    {
      throw new RunProcessException(e3);
    }
    catch (IllegalStateException e4)
    {
      throw new RunProcessException(e4);
    }
    catch (SystemException e5)
    {
      throw new RunProcessException(e5);
    }
  } // rollback()

  private void setRollbackOnly()
    throws RunProcessException
  {
    try
    {
      // Marking applies to whichever transaction is bound to the thread. It fails with
      // IllegalStateException when none is bound.
      sTransactionMgr.setRollbackOnly();
    }
    catch (IllegalStateException e4)
    {
      throw new RunProcessException(e4);
    }
    catch (SystemException e5)
    {
      throw new RunProcessException(e5);
    }
  } // setRollbackOnly()

  private Transaction suspend()
    throws RunProcessException
  {
    try
    {
      return sTransactionMgr.suspend();
    }
    catch (SystemException e5)
    {
      throw new RunProcessException(e5);
    }
  } // suspend()

  private void resume(Transaction pTransaction)
    throws RunProcessException
  {
    try
    {
      // A transaction that has already ended, or one resumed while another is still bound, is
      // reported by the manager and rethrown here as RunProcessException.
      sTransactionMgr.resume(pTransaction);
    }
    catch (InvalidTransactionException e0)
    {
      throw new RunProcessException(e0);
    }
    catch (IllegalStateException e4)
    {
      throw new RunProcessException(e4);
    }
    catch (SystemException e5)
    {
      throw new RunProcessException(e5);
    }
  } // resume(Transaction)

  // ///////////////////////////////////////////////
  // Transaction Mode Utilities
  // ///////////////////////////////////////////////

  public static String transactionModeToString(int pMode)

  {
    // Returns null for any value other than the five mode constants.
    switch (pMode)
    {
    case TX_NOT_SUPPORTED:
      return TX_NOT_SUPPORTED_STR;
    case TX_REQUIRED:
      return TX_REQUIRED_STR;
    case TX_REQUIRES_NEW:
      return TX_REQUIRES_NEW_STR;
    case TX_SUPPORTS:
      return TX_SUPPORTS_STR;
    case TX_MANDATORY:
      return TX_MANDATORY_STR;
    }

    return null;
  } // transactionModeToString(int)
  
  public static int stringToTransactionMode(String pMode)
  {
    // The match is exact and case-sensitive. A null argument throws NullPointerException.
    if (pMode.equals(TX_REQUIRED_STR)) {
      return TX_REQUIRED;
    }
    else if (pMode.equals(TX_REQUIRES_NEW_STR)) {
      return TX_REQUIRES_NEW;
    }
    else if (pMode.equals(TX_SUPPORTS_STR)) {
      return TX_SUPPORTS;
    }
    else if (pMode.equals(TX_NOT_SUPPORTED_STR)) {
      return TX_NOT_SUPPORTED;
    }
    else if (pMode.equals(TX_MANDATORY_STR)) {
      return TX_MANDATORY;
    }
  
    // -1 marks an unknown name. Passing it to setTransactionMode is not rejected there, but the
    // first run then fails with InvalidTransactionMode.
    return -1;
  } // stringToTransactionMode(String)

} // PipelineChain
