package atg.core.util;

/**
 * On restoring later to other threads state, whether for snapshotting,
 * restoring or reuse we want to be careful of values that might be kept
 * between request serving calls.  A useful extension point is to pass in an
 * implementation that has deep copy behavior or better.
 *
 * @param <T> the value stored in the threadlocal.
 */
public interface ThreadLocalValueCopier<T> {

  //-------------------------------------
  /**
   *Class version string
   */
  public final static String CLASS_VERSION =
      "$Id: //product/DAS/version/11.1/Java/atg/core/util/ThreadLocalValueCopier.java#2 $$Change: 878943 $";

  /**
   * Copies by value a new object to use from a current value.
   * Non-values like Strings can be returned directly, but if there is risk
   * of cross polination of cached or stored values this should instead
   * be a deep copy or better.
   * @param pCurrentValue stored in the threadlocal.
   * @return a new value that is some sort of 'copy' of the current value.  It can be the current value, or it can be
   * much more, or it can even be null.
   */
  T copyValueForStorage(T pCurrentValue);

}
