package atg.repository;

import java.io.Serializable;

/**
 * A named query of a view: its name, the query and, when it was written in
 * RQL, the RQL text.
 */
public class QueryDescriptor implements Serializable
{
  public static String CLASS_VERSION =
    "$Id$";

  String mQueryName;
  /**
   * Transient: after deserialization only the name and the RQL text remain, and getQuery returns
   * null.
   */
  transient Query mQuery;
  String mQueryString;

  public QueryDescriptor(String pQueryName, Query pQuery, String pQueryString) {
    mQueryName = pQueryName;
    mQuery = pQuery;
    mQueryString = pQueryString;
  }

  public String getQueryName() { return mQueryName; }
  public Query getQuery() { return mQuery; }
  /** Returns the RQL text of the query, or null */
  public String getQueryString() { return mQueryString; }

  public String toString() {
    // The RQL text is preferred. Without it the query's own string form is used, which is "null"
    // after deserialization.
    return mQueryName + "=" + ((mQueryString != null) ? mQueryString : String.valueOf(mQuery));
  }
}
