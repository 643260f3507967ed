package atg.nucleus.naming;

import atg.naming.NameResolver;

/**
 * A NameResolver that also resolves pre-parsed ComponentNames.
 */
public interface ComponentNameResolver extends NameResolver {
  /** Returns the component the name refers to, or null. */
  public Object resolveName(ComponentName pName);
}
