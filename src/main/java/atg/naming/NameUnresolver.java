package atg.naming;

/**
 * The reverse of a {@link NameResolver}: finds the name of an object.
 */
public interface NameUnresolver {
  /** Returns the absolute name of the object, or null if it is not known. */
  public String unresolveName(Object pObject);
}
