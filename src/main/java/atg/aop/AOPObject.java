package atg.aop;

/**
 * Implemented by a proxy that stands in front of a component, so that the
 * container can reach the component behind it.
 */
public interface AOPObject
{
  /**
   * Returns the invocation handler that the proxy's calls go through.
   */
  public AOPInvocationHandler getInvocationHandler();
}
