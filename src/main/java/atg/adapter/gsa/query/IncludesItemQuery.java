package atg.adapter.gsa.query;

import atg.repository.Query;

/**
 * A query of the items whose multi-valued item property includes an item matching a sub clause
 * (INCLUDES ITEM); with a reversed property, of the items included in that property of an item
 * matching the sub clause. It is written as a sub-property query on the property's table.
 */
public class IncludesItemQuery extends SubPropertyQuery
{
  public IncludesItemQuery(Builder pBuilder, PropertyExpression pPropertyExpression, Clause pSubClause)
  {
    super(pBuilder, pPropertyExpression, pSubClause);
  }

  public IncludesItemQuery(Builder pBuilder, PropertyExpression pPropertyExpression, Clause pSubClause,
                           boolean pNegated)
  {
    super(pBuilder, pPropertyExpression, pSubClause, pNegated);
  }

  public Query negate()
  {
    // Negation keeps the builder, property and sub clause and only flips the flag.
    return new IncludesItemQuery(mBuilder, mPropertyExpression, mSubClause, !mNegated);
  }

  public String computeStringValue()
  {
    // A reversed property uses the sub-property text form.
    if (isReversed())
      return super.computeStringValue();
    return (isNegated() ? "not " : "") + mPropertyExpression + " INCLUDES ITEM (" + mSubClause + ")";
  }
}
