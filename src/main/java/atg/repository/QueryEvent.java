package atg.repository;

import java.util.Arrays;
import java.util.EventObject;

/**
 * Tells QueryListeners that a query was executed on a view: the query text,
 * whether it was a named query, the range of results asked for and the ids
 * of the items returned. The source is the view.
 */
public class QueryEvent
  extends EventObject
{
  /**
   * Fixed, so serialized events stay readable while the fields stay compatible.
   */
  static final long serialVersionUID = 5218853391236476329L;

  public static String CLASS_VERSION =
    "$Id$";

  //-------------------------------------
  // properties

  transient RepositoryView mView;
  String mQueryString;
  boolean mNamedQuery;
  int mStartingIndex;
  int mEndingIndex;
  String[] mResultIds;

  //-------------------------------------
  /**
   * Constructs an event of a query executed on pView.
   *
   * @param pView the view the query ran on
   * @param pQueryString the text of the query, or the name of a named query
   * @param pNamedQuery true if pQueryString names a named query
   * @param pStartingIndex the index of the first result asked for
   * @param pEndingIndex the index after the last result asked for, or -1 for all
   * @param pResultIds the ids of the items returned, or null if none
   */
  public QueryEvent(RepositoryView pView, String pQueryString, boolean pNamedQuery,
                    int pStartingIndex, int pEndingIndex, String[] pResultIds)
  {
    // EventObject rejects a null source with IllegalArgumentException, so pView must not be null.
    super(pView);
    // The view is also kept in a transient field, so after deserialization getView returns null
    // and toString prints view=null.
    mView = pView;
    mQueryString = pQueryString;
    mNamedQuery = pNamedQuery;
    mStartingIndex = pStartingIndex;
    mEndingIndex = pEndingIndex;
    mResultIds = pResultIds;
  }

  public void setView(RepositoryView pView) { mView = pView; }
  public RepositoryView getView() { return mView; }

  public void setQueryString(String pQueryString) { mQueryString = pQueryString; }
  public String getQueryString() { return mQueryString; }

  public void setNamedQuery(boolean pNamedQuery) { mNamedQuery = pNamedQuery; }
  public boolean isNamedQuery() { return mNamedQuery; }

  public void setStartingIndex(int pStartingIndex) { mStartingIndex = pStartingIndex; }
  public int getStartingIndex() { return mStartingIndex; }

  public void setEndingIndex(int pEndingIndex) { mEndingIndex = pEndingIndex; }
  public int getEndingIndex() { return mEndingIndex; }

  public void setResultIds(String[] pResultIds) { mResultIds = pResultIds; }
  public String[] getResultIds() { return mResultIds; }

  //-------------------------------------
  public String toString()
  {
    // An ending index of -1 means all results, as in "range=0..-1".
    return "QueryEvent[view=" + ((mView == null) ? null : mView.getViewName()) +
      (mNamedQuery ? ", namedQuery=" : ", query=") + mQueryString +
      ", range=" + mStartingIndex + ".." + mEndingIndex +
      ", results=" + ((mResultIds == null) ? "none" : Arrays.asList(mResultIds).toString()) + "]";
  }
}
