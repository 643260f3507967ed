package atg.appassembly;

/**
 * Thrown when the progress monitor of an assembly was cancelled.
 */
public class OperationCancelledException extends ApplicationAssemblerException {

  public OperationCancelledException() {
    // The message is fixed and there is no cause.
    super("The assembly was cancelled.");
  }
}
