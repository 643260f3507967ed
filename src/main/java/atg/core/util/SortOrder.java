package atg.core.util;

/**
 * An ordering of objects, as used by {@link ArraySorter} and
 * {@link VectorSorter}.
 */
public interface SortOrder
{
  /**
   * Returns a negative number, zero or a positive number as a sorts
   * before, together with or after b.
   */
  public int order(Object a, Object b);
}
