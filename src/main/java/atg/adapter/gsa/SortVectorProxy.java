package atg.adapter.gsa;

import atg.repository.RepositoryItem;
import atg.repository.SortDirective;
import atg.repository.SortDirectives;

/**
 * The sort key of an item for several sort directives: the values of the
 * sorted properties, compared in the order of the directives, each in its
 * direction (null first when ascending). Strings of a directive that is
 * not case sensitive are compared ignoring case (with a collator, when
 * there is one, by the rules of its locale); values that are not
 * Comparable are compared by their string forms.
 */
class SortVectorProxy
  extends SortProxy
{
  Object[] mValues;
  SortDirective[] mDirectives;
  /** Compares the strings when not null (locale-sensitive sorting) */
  java.text.Collator mCollator;

  SortVectorProxy(RepositoryItem pItem, Object[] pValues, SortDirectives pSortDirectives)
  {
    mItem = pItem;
    mValues = pValues;
    mDirectives = pSortDirectives.getDirectives();
  }

  public Object[] getValues()
  {
    return mValues;
  }

  public int compareTo(Object pOther)
  {
    Object[] others = ((SortVectorProxy) pOther).mValues;
    // The other proxy must hold at least as many values as this one.
    for (int i = 0; i < mValues.length; i++) {
      // The NULL_OBJECT marker sorts as a null.
      Object v1 = (mValues[i] == GSAItem.NULL_OBJECT) ? null : mValues[i];
      Object v2 = (others[i] == GSAItem.NULL_OBJECT) ? null : others[i];
      // Values beyond the directives compare ascending and case sensitively.
      SortDirective d = (i < mDirectives.length) ? mDirectives[i] : null;
      int result;
      if (v1 == null)
        result = (v2 == null) ? 0 : -1;
      else if (v2 == null)
        result = 1;
      else if (v1 instanceof String && v2 instanceof String && mCollator != null) {
        // Both strings are lowercased before the collator compares them when case is ignored.
        result = (d != null && !d.isSortCaseSensitive()) ? mCollator.compare(((String) v1).toLowerCase(), ((String) v2).toLowerCase())
          : mCollator.compare(v1, v2);
      }
      else if (v1 instanceof String && v2 instanceof String && d != null && !d.isSortCaseSensitive())
        result = ((String) v1).compareToIgnoreCase((String) v2);
      else if (v1 instanceof Comparable && v1.getClass().isInstance(v2))
        result = ((Comparable) v1).compareTo(v2);
      else
        result = v1.toString().compareTo(v2.toString());
      // The whole result is negated, so nulls come last when descending.
      if (d != null && d.getSortDirection() == SortDirective.DIR_DESCENDING)
        result = -result;
      // The first value that differs decides; values equal in every position compare as 0.
      if (result != 0)
        return result;
    }
    return 0;
  }
}
