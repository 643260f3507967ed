package atg.service.pipeline;

/**
 * The result of one run of a pipeline chain: the errors the processors
 * added, by key.
 */
public interface PipelineResult
{
  /** Adds (or replaces) the error of a key */
  public void addError(Object pKey, Object pError);

  /** Returns the error of a key, or null */
  public Object getError(Object pKey);

  /** Removes the error of a key */
  public void removeError(Object pKey);

  /** Returns true if any error was added */
  public boolean hasErrors();

  /** Returns the keys of the errors, in the order they were added */
  public Object[] getErrorKeys();

  /** Returns the errors, in the order they were added */
  public Object[] getErrors();
}
