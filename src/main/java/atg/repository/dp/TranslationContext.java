package atg.repository.dp;

import atg.repository.QueryBuilder;

/**
 * What a query is translated into when it is rebuilt: the query builder of
 * the view (or the wrapping builder) the rebuilt query is for.
 */
public class TranslationContext
{
  public static String CLASS_VERSION =
    "$Id$";

  /**
   * Not final: setBuilder can retarget a context, so read it through getBuilder.
   */
  QueryBuilder mBuilder;

  public TranslationContext(QueryBuilder pBuilder) {
    mBuilder = pBuilder;
  }

  /** Returns the builder the rebuilt query is made with */
  public QueryBuilder getBuilder() { return mBuilder; }
  public void setBuilder(QueryBuilder pBuilder) { mBuilder = pBuilder; }

  public String toString() {
    return "TranslationContext[" + mBuilder + "]";
  }
}
