package atg.naming;

/**
 * An element that can find the root of the NameContext tree it lives in.
 */
public interface NameContextParentable {
  /** Returns the root NameContext above this element, or null. */
  public NameContext getRoot();
}
