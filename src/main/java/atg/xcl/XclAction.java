package atg.xcl;

import atg.naming.NameResolver;

/**
 * Something a template builds to be done later, such as a method
 * invocation; the context runs its actions with runActions.
 */
public interface XclAction
{
  /**
   * Does the action.
   * @param pResolver resolves names the action may need, or null
   */
  public void doAction(NameResolver pResolver);
}
