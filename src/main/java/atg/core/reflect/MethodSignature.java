package atg.core.reflect;

import java.lang.reflect.Method;

/**
 * The signature of a method: name, return type, parameter types and
 * declared exception types.
 */
public interface MethodSignature
{
  public String getMethodName();

  public Class getReturnType();

  public Class[] getParameterTypes();

  public Class[] getExceptionTypes();

  /**
   * Makes the signature object for a method, so that callers of
   * MethodUtils.getMethodSignatures can choose its class.
   */
  public static interface SignatureFromMethod
  {
    /**
     * This lets a caller return its own MethodSignature class for each reflected method, for
     * example a MethodSignatureImpl wrapping pMethod.
     */
    public MethodSignature getSignatureFromMethod(Method pMethod);
  }
}
