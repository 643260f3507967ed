package atg.nucleus;

import atg.naming.NameResolver;
import atg.nucleus.naming.ComponentName;
import atg.nucleus.naming.ComponentNameResolver;

/**
 * The resolver a NucleusNameResolver falls back on when it finds nothing
 * (for a spawned Nucleus, its parent's resolver).
 */
public class NameResolverChain implements ComponentNameResolver {
  NameResolver mResolver;

  public NameResolverChain(NameResolver pResolver) {
    mResolver = pResolver;
  }

  public Object resolveName(String pName) {
    return mResolver == null ? null : mResolver.resolveName(pName);
  }

  public Object resolveName(ComponentName pName) {
    // A resolver that understands ComponentName gets the parsed name. Any other resolver, or none,
    // gets the string form, which yields null when no resolver is set.
    if (mResolver instanceof ComponentNameResolver)
      return ((ComponentNameResolver) mResolver).resolveName(pName);
    return resolveName(pName.getName());
  }
}
