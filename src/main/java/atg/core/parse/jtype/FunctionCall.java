package atg.core.parse.jtype;

/**
 * A function call written in Jtype text, <code>name(arg, ...)</code>:
 * the function's name and its parsed arguments.
 */
public class FunctionCall {

  String mFunctionName;
  /**
   * The array is kept as given. getArguments returns this same array.
   */
  Object[] mArguments;

  public FunctionCall(String pFunctionName, Object[] pArguments) {
    mFunctionName = pFunctionName;
    mArguments = pArguments;
  }

  public String getFunctionName() {
    return mFunctionName;
  }

  public Object[] getArguments() {
    return mArguments;
  }

  public String toString() {
    // Arguments print through their toString and a null prints as "null", for example "f(1,
    // null)".
    StringBuffer sb = new StringBuffer(mFunctionName).append('(');
    for (int i = 0; i < mArguments.length; i++) {
      if (i > 0)
        sb.append(", ");
      sb.append(mArguments[i]);
    }
    return sb.append(')').toString();
  }
}
