package atg.naming;

/**
 * Resolves a name to an object.
 */
public interface NameResolver {
  /** Returns the object the name refers to, or null. */
  public Object resolveName(String pName);
}
