package atg.core.util.function;

/**
 * A function of two arguments.
 */
public interface BiFunction<T, U, R>
{
  /**
   * Implementations set their own rules for null arguments and results.
   */
  public R apply(T pArg1, U pArg2);
}
