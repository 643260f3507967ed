package atg.xcl;

import atg.naming.NameResolver;

/**
 * Something a template builds to be done later, such as a method
 * invocation; the context runs its actions with runActions.
 */
public interface XclAction
{
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/xcl/XclAction.java#1 $";

  /**
   * Does the action.
   * @param pResolver resolves names the action may need, or null
   */
  public void doAction(NameResolver pResolver);
}
