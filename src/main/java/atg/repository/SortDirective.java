package atg.repository;

import java.io.Serializable;

/**
 * Sorts query results by one property, ascending or descending.
 */
public class SortDirective implements Serializable
{
  public static String CLASS_VERSION =
    "$Id$";

  /** Sort from the least value up */
  public static final int DIR_ASCENDING = 1;
  /** Sort from the greatest value down */
  public static final int DIR_DESCENDING = 2;

  String mDirective;
  int mSortDirection;
  /**
   * Case sensitive unless set otherwise.
   */
  boolean mSortCaseSensitive = true;

  /** Sorts ascending by the property pDirective */
  public SortDirective(String pDirective) {
    this(pDirective, DIR_ASCENDING);
  }

  /** Sorts by the property pDirective in the direction pSortDirection */
  public SortDirective(String pDirective, int pSortDirection) {
    mDirective = pDirective;
    // The direction is not checked. toString reports any value other than DIR_DESCENDING as
    // ascending.
    mSortDirection = pSortDirection;
  }

  /** Returns the name of the property sorted by */
  public String getDirective() { return mDirective; }

  /** Returns DIR_ASCENDING or DIR_DESCENDING */
  public int getSortDirection() { return mSortDirection; }

  public void setSortCaseSensitive(boolean pCaseSensitive) { mSortCaseSensitive = pCaseSensitive; }
  /** Returns false if strings are compared ignoring case */
  public boolean isSortCaseSensitive() { return mSortCaseSensitive; }

  public String toString() {
    return mDirective + (mSortDirection == DIR_DESCENDING ? " descending" : " ascending");
  }
}
