/*
 * Wraps a Method as a MethodSignatureImpl whose exception list can be replaced, which MethodUtils
 * relies on when merging methods that share a signature.
 */
package atg.core.reflect;

import java.lang.reflect.Method;

/**
 * A subclass of MethodSignatureImpl whose exception types
 * can be replaced.
 *
 **/

public class WrappingMethodSignature
    extends MethodSignatureImpl
{
  //-------------------------------------
  /** Class version string */
  public static String  CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/core/reflect/WrappingMethodSignature.java#2 $$Change: 878943 $";
  //-------------------------------------

  Class[]         mExceptionTypes;

  //-------------------------------------
  public WrappingMethodSignature (Method pMethod)
  {
    super (pMethod);
  }

  //-------------------------------------
  public Class[] getExceptionTypes ()
  {
    // A null override falls back to the exception types of mMethod; an empty array means no
    // exceptions, so only null restores the fallback.
    if (null != mExceptionTypes)
      return  mExceptionTypes;

    return  mMethod.getExceptionTypes();
  }

  //-------------------------------------
  public void setExceptionTypes (Class[] pExceptionTypes)
  {
    // Passing null restores the fallback to the wrapped method's own exception types.
    mExceptionTypes = pExceptionTypes;
  }
}
