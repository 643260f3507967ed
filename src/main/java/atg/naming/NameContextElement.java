package atg.naming;

/**
 * An object that may be bound into a {@link NameContext} and can tell
 * which context holds it and under what name.
 */
public interface NameContextElement {
  /** Returns the NameContext this element is bound into, or null. */
  public NameContext getNameContext();

  /** Returns the name this element is bound under, or null. */
  public String getName();
}
