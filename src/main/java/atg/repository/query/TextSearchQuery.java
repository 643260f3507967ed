package atg.repository.query;

import atg.beans.DynamicBeanInfo;
import atg.beans.DynamicBeans;
import atg.beans.DynamicPropertyDescriptor;
import atg.repository.Query;
import atg.repository.QueryBuilder;
import atg.repository.QueryExpression;
import atg.repository.RepositoryException;
import atg.repository.RepositoryItem;

/**
 * A full-text search. In memory it matches the items whose text property
 * (or, with no property, any String property of the item) contains every
 * word of the search string, ignoring case. The format and minimum score
 * are kept for the stores that search with an engine.
 */
public class TextSearchQuery extends QueryImpl
{
  public static String CLASS_VERSION =
    "$Id$";

  PropertyQueryExpression mProperty;
  QueryExpressionImpl mSearchString;
  QueryExpressionImpl mSearchStringFormat;
  QueryExpressionImpl mMinScore;

  public TextSearchQuery(QueryBuilderImpl pBuilder, PropertyQueryExpression pProperty,
                         QueryExpressionImpl pSearchString, QueryExpressionImpl pSearchStringFormat,
                         QueryExpressionImpl pMinScore) {
    super(pBuilder);
    mProperty = pProperty;
    mSearchString = pSearchString;
    mSearchStringFormat = pSearchStringFormat;
    mMinScore = pMinScore;
  }

  /** Returns the property searched, or null for the item's text */
  public PropertyQueryExpression getProperty() { return mProperty; }
  public QueryExpressionImpl getSearchString() { return mSearchString; }
  public QueryExpressionImpl getSearchStringFormat() { return mSearchStringFormat; }
  public QueryExpressionImpl getMinScore() { return mMinScore; }

  public Boolean match(Object pTarget) {
    // A null search string, or one evaluating to null, leaves the match unknown.
    Object search = (mSearchString == null) ? null : mSearchString.evaluate(pTarget);
    if (search == null)
      return null;
    // A blank search splits to one empty word, which every text contains, so it matches every
    // item.
    String[] words = search.toString().toLowerCase().trim().split("\\s+");
    StringBuilder text = new StringBuilder();
    if (mProperty != null) {
      // Each value of a multi-valued property is appended; a null value adds nothing, leaving text
      // to which only a blank search matches.
      for (Object value : toList(mProperty.evaluate(pTarget)))
        text.append(value).append(' ');
    }
    else if (pTarget != null) {
      // Without a property, a null target leaves the text empty.
      try {
        // An item is read through its item descriptor, any other bean through its bean info.
        DynamicBeanInfo info = (pTarget instanceof RepositoryItem)
          ? ((RepositoryItem) pTarget).getItemDescriptor() : DynamicBeans.getBeanInfo(pTarget);
        DynamicPropertyDescriptor[] props = (info == null) ? new DynamicPropertyDescriptor[0] : info.getPropertyDescriptors();
        for (int i = 0; i < props.length; i++) {
          // Only properties declared as String are searched; a null value appends "null".
          if (props[i].getPropertyType() == String.class)
            text.append(DynamicBeans.getPropertyValue(pTarget, props[i].getName())).append(' ');
        }
      }
      catch (Exception exc) {
        // Failing to read the properties makes the match unknown rather than false.
        return null;
      }
    }
    // Both sides are lower-cased, so case is ignored.
    String lower = text.toString().toLowerCase();
    for (int i = 0; i < words.length; i++) {
      // A word matches as a substring: "cat" matches "category".
      if (!lower.contains(words[i]))
        return Boolean.FALSE;
    }
    return Boolean.TRUE;
  }

  public String toString() {
    return (mProperty == null ? "" : mProperty + " ") + "TEXT SEARCH " + mSearchString;
  }

  /** Makes this expression again with pBuilder */
  public Query rebuild(QueryBuilder pBuilder) throws RepositoryException {
    // Format and minimum score may be null. The search string may not be null here, unlike in
    // match.
    QueryExpression format = (mSearchStringFormat == null) ? null : mSearchStringFormat.rebuild(pBuilder);
    QueryExpression score = (mMinScore == null) ? null : mMinScore.rebuild(pBuilder);
    // The builder's form without a property searches the item's text.
    if (mProperty == null)
      return pBuilder.createTextSearchQuery(mSearchString.rebuild(pBuilder), format, score);
    return pBuilder.createTextSearchQuery(mProperty.rebuild(pBuilder), mSearchString.rebuild(pBuilder), format, score);
  }
}
