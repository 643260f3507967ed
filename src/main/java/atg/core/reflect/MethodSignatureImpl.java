package atg.core.reflect;

import java.lang.reflect.Method;

/**
 * The signature of a reflected method.
 */
public class MethodSignatureImpl implements MethodSignature
{
  public static String CLASS_VERSION = "$Id$";

  /** The method */
  protected Method mMethod;

  public MethodSignatureImpl(Method pMethod)
  {
    // The Method is kept, and each getter asks it afresh. Method's array getters return a new
    // array on every call.
    mMethod = pMethod;
  }

  public String getMethodName()
  {
    return mMethod.getName();
  }

  public Class getReturnType()
  {
    return mMethod.getReturnType();
  }

  public Class[] getParameterTypes()
  {
    return mMethod.getParameterTypes();
  }

  public Class[] getExceptionTypes()
  {
    return mMethod.getExceptionTypes();
  }

  public String toString()
  {
    // The string is built from the getters, so a subclass overriding them changes it too.
    return MethodUtils.getMethodSignatureString(this, true);
  }
}
