package atg.core.parse.jtype;

/**
 * Gives the value of the function calls a {@link JtypeParser} reads.
 */
public interface FunctionCallHandler {

  /** Returns the value that stands for the call in the parsed result. */
  public Object handleFunctionCall(FunctionCall pFunctionCall);
}
