package atg.core.util.function;

/**
 * A function of one argument.
 */
public interface Function<T, R>
{
  /**
   * Implementations set their own rules for a null argument or result.
   */
  public R apply(T pArg);
}
