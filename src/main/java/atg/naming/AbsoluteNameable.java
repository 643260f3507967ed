package atg.naming;

/**
 * An object that knows its absolute name in the name space.
 */
public interface AbsoluteNameable {
  /** Returns the absolute name, or null if not bound. */
  public String getAbsoluteName();
}
