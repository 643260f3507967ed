package atg.core.util.function;

/**
 * Common functions.
 */
public class Functions
{
  /** The function that returns its argument */
  static final Function<Object, Object> IDENTITY = new Function<Object, Object>() {
      public Object apply(Object pArg) {
        return pArg;
      }
    };

  /** Returns the function that returns its argument. */
  @SuppressWarnings("unchecked")
  public static <T> Function<T, T> identity()
  {
    // The unchecked cast holds for every T, since the argument is returned unchanged.
    return (Function<T, T>) (Function) IDENTITY;
  }
}
