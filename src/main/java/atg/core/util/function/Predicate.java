package atg.core.util.function;

/**
 * A test of one argument.
 */
public interface Predicate<T>
{
  /**
   * Implementations decide how a null argument is tested and answered.
   */
  public boolean test(T pArg);
}
