package atg.repository.query;

import java.io.Serializable;

/**
 * Which kinds of query a repository can run, all by default. An item
 * descriptor publishes it as the value of its bean descriptor named by
 * this class's name; QueryBuilderImpl refuses the kinds switched off.
 */
public class SupportedQueries implements Serializable
{
  public static String CLASS_VERSION =
    "$Id$";

  /**
   * A new instance supports every kind; only a setter turns one off.
   */
  boolean mIncludesAllQuerySupported = true;
  boolean mElementAtQueryExpressionSupported = true;
  boolean mIndexOfQueryExpressionSupported = true;
  boolean mCountQueryExpressionSupported = true;
  boolean mPropertyOfExpressionQueryExpressionSupported = true;

  /**
   * Each set/is pair is a boolean bean property, e.g. includesAllQuerySupported, so it can be
   * configured by name.
   */
  public void setIncludesAllQuerySupported(boolean pSupported) { mIncludesAllQuerySupported = pSupported; }
  public boolean isIncludesAllQuerySupported() { return mIncludesAllQuerySupported; }

  public void setElementAtQueryExpressionSupported(boolean pSupported) { mElementAtQueryExpressionSupported = pSupported; }
  public boolean isElementAtQueryExpressionSupported() { return mElementAtQueryExpressionSupported; }

  public void setIndexOfQueryExpressionSupported(boolean pSupported) { mIndexOfQueryExpressionSupported = pSupported; }
  public boolean isIndexOfQueryExpressionSupported() { return mIndexOfQueryExpressionSupported; }

  public void setCountQueryExpressionSupported(boolean pSupported) { mCountQueryExpressionSupported = pSupported; }
  public boolean isCountQueryExpressionSupported() { return mCountQueryExpressionSupported; }

  /** Whether a property of the value of another expression ("a.b") may be queried */
  public void setPropertyOfExpressionQueryExpressionSupported(boolean pSupported) { mPropertyOfExpressionQueryExpressionSupported = pSupported; }
  /**
   * False refuses a property path applied to another expression's value, such as "a.b".
   */
  public boolean isPropertyOfExpressionQueryExpressionSupported() { return mPropertyOfExpressionQueryExpressionSupported; }
}
