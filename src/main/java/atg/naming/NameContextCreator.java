package atg.naming;

/**
 * A NameContext that can make child contexts of its own kind.
 */
public interface NameContextCreator {
  /** Creates a new, empty child NameContext. */
  public NameContext createChildNameContext();
}
