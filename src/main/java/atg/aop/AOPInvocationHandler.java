package atg.aop;

import java.lang.reflect.InvocationHandler;

/**
 * The invocation handler of an {@link AOPObject} proxy: it hands the proxy's
 * calls on to a target object.
 */
public interface AOPInvocationHandler extends InvocationHandler
{
  /**
   * Returns the object that the proxy's calls are handed on to.
   */
  public Object getTarget();
}
