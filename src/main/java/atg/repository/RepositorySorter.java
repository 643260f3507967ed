package atg.repository;

import java.util.Arrays;
import java.util.Comparator;

/**
 * Sorts repository items in memory by a set of sort directives.
 */
public class RepositorySorter
{
  /**
   * Returns a sorted copy of the items; null or no directives leave the order unchanged.
   */
  public static RepositoryItem[] sort(RepositoryItem[] pItems, SortDirectives pDirectives)
  {
    if (pItems == null || pDirectives == null || pDirectives.isEmpty())
      return pItems;
    // The caller's array is left untouched. Arrays.sort on objects is stable, so items equal on
    // every directive keep their order.
    RepositoryItem[] ret = pItems.clone();
    Arrays.sort(ret, comparator(pDirectives));
    return ret;
  }

  static Comparator<RepositoryItem> comparator(final SortDirectives pDirectives) {
    return (a, b) -> {
      for (SortDirective d : pDirectives.getDirectives()) {
        Object va = a.getPropertyValue(d.getDirective());
        Object vb = b.getPropertyValue(d.getDirective());
        int c;
        // Nulls sort first ascending and, after the negation below, last descending.
        if (va == vb) c = 0;
        else if (va == null) c = -1;
        else if (vb == null) c = 1;
        else if (va instanceof String && vb instanceof String && !d.isSortCaseSensitive())
          c = ((String)va).compareToIgnoreCase((String)vb);
        else if (va instanceof Comparable) c = ((Comparable)va).compareTo(vb);
        else c = String.valueOf(va).compareTo(String.valueOf(vb));
        if (d.getSortDirection() == SortDirective.DIR_DESCENDING) c = -c;
        // The first directive that differs decides; later directives only break ties.
        if (c != 0) return c;
      }
      return 0;
    };
  }
}
