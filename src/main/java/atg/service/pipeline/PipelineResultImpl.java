package atg.service.pipeline;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The PipelineResult a chain run gives unless the chain names another
 * result class.
 */
public class PipelineResultImpl
  implements PipelineResult
{
  /**
   * LinkedHashMap keeps the order the keys were added in; replacing the error of a key keeps its
   * first position.
   */
  Map mErrors = new LinkedHashMap();

  public PipelineResultImpl() {}

  /**
   * Synchronized so processors on different threads can add to the same result.
   */
  public synchronized void addError(Object pKey, Object pError) { mErrors.put(pKey, pError); }
  public synchronized Object getError(Object pKey) { return mErrors.get(pKey); }
  public synchronized void removeError(Object pKey) { mErrors.remove(pKey); }
  public synchronized boolean hasErrors() { return !mErrors.isEmpty(); }
  public synchronized Object[] getErrorKeys() { return mErrors.keySet().toArray(); }
  public synchronized Object[] getErrors() { return mErrors.values().toArray(); }

  public String toString() { return "PipelineResult" + mErrors; }
}
