package atg.core.util.function;

/**
 * A test of two arguments.
 */
public interface BiPredicate<T, U>
{
  /**
   * Implementations decide how null arguments are tested and answered.
   */
  public boolean test(T pArg1, U pArg2);
}
