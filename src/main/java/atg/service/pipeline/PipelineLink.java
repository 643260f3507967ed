package atg.service.pipeline;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * One link of a PipelineChain: a processor, the transaction mode it runs
 * in, and for each return code of the processor the next link.
 */
public class PipelineLink
  implements Serializable
{
  String mId;
  /**
   * Not serialized: a deserialized link has no processor until setProcessor is called.
   */
  transient PipelineProcessor mProcessor;
  PipelineChain mParentChain;
  int mTransactionMode = PipelineChain.TX_REQUIRED;
  String mProcessorMode;
  String mProcessorClass;
  int[] mProcessorRetCodes;
  /** Return code to next link */
  Map<Integer, PipelineLink> mNextLinks = new TreeMap<Integer, PipelineLink>();

  //-------------------------------------
  public PipelineLink(String pLinkId)
  {
    mId = pLinkId;
  }

  public String getId() { return mId; }

  public PipelineProcessor getProcessor() { return mProcessor; }
  void setProcessor(PipelineProcessor pProcessor) { mProcessor = pProcessor; }

  public PipelineChain getParentChain() { return mParentChain; }
  void setParentChain(PipelineChain pParentChain) { mParentChain = pParentChain; }

  /** Sets the transaction mode of the link (PipelineChain.TX_*) */
  public void setTransactionMode(int pMode) { mTransactionMode = pMode; }
  public int getTransactionMode() { return mTransactionMode; }

  /** "class" or "jndi": how the processor was obtained */
  public String getProcessorMode() { return mProcessorMode; }
  void setProcessorMode(String pMode) { mProcessorMode = pMode; }

  /** The class or JNDI name the processor was obtained from */
  public String getProcessorClass() { return mProcessorClass; }
  void setProcessorClass(String pClass) { mProcessorClass = pClass; }

  /** Returns the return codes of the link's processor */
  public int[] getRetCodes() { return (mProcessorRetCodes == null) ? new int[0] : mProcessorRetCodes; }
  void setProcessorRetCodes(int[] pRetCodes) { mProcessorRetCodes = pRetCodes; }

  //-------------------------------------
  // Transitions
  //-------------------------------------

  /** Returns the link that follows return code pRetCode, or null */
  public PipelineLink getNextLink(int pRetCode) { return mNextLinks.get(Integer.valueOf(pRetCode)); }

  /**
   * Replaces any earlier transition of the same code.
   */
  void setNextLink(int pRetCode, PipelineLink pLink) { mNextLinks.put(Integer.valueOf(pRetCode), pLink); }

  void clearNextLink(int pRetCode) { mNextLinks.remove(Integer.valueOf(pRetCode)); }

  /** Removes every transition to pLink; returns false if there was none */
  boolean clearNextLink(PipelineLink pLink)
  {
    boolean found = false;
    for (Iterator<PipelineLink> i = mNextLinks.values().iterator(); i.hasNext(); ) {
      // Compares identity: only this link object matches, not another link with the same id.
      // Several codes can lead to one link, so the loop removes every match.
      if (i.next() == pLink) {
        // Removing through the iterator avoids a ConcurrentModificationException.
        i.remove();
        found = true;
      }
    }
    return found;
  }

  /** Returns the number of transitions */
  public int getNextLinkCount() { return mNextLinks.size(); }

  /** Returns the next links of the given return codes that have one */
  public PipelineLink[] getNextLinks(int[] pRetCodes)
  {
    // Codes without a transition are skipped, so the array can be shorter than pRetCodes and its
    // positions need not match the codes. A null pRetCodes gives an empty array.
    List<PipelineLink> list = new ArrayList<PipelineLink>();
    if (pRetCodes != null) {
      for (int code : pRetCodes) {
        PipelineLink next = getNextLink(code);
        if (next != null) list.add(next);
      }
    }
    return list.toArray(new PipelineLink[list.size()]);
  }

  //-------------------------------------
  /**
   * Runs the processor of the link.
   *
   * @return the processor's return code
   */
  int runProcess(Object pParam, PipelineResult pResult) throws Exception
  {
    return mProcessor.runProcess(pParam, pResult);
  }

  public String toString() { return "PipelineLink[" + mId + "]"; }
}
