package atg.adapter.ldap.query;

import atg.adapter.ldap.Utils;
import atg.repository.Query;
import atg.repository.QueryBuilder;
import atg.repository.QueryExpression;
import atg.repository.RepositoryException;
import atg.repository.UnsupportedFeatureException;

import java.util.Map;
import java.util.Properties;

/**
 * Builds repository queries as LDAP queries (RFC 2254 filter strings):
 * comparisons, pattern matches, null tests and includes of a property with a
 * constant, combined with AND, OR and NOT. Properties are matched to LDAP
 * attributes through attributeNames (property=attribute); a property not
 * listed is the attribute of the same name. Id matching gives an
 * LDAPIdMatchingQuery, whose ids are distinguished names.
 */
public class LDAPQueryBuilder
  implements QueryBuilder
{
  /**
   * An empty map by default, so every property is the attribute of the same name.
   */
  Map mAttributeNames = new Properties();

  public LDAPQueryBuilder() {
  }

  public LDAPQueryBuilder(Map pAttributeNames) {
    setAttributeNames(pAttributeNames);
  }

  /** Sets the LDAP attribute of each property, property=attribute */
  public void setAttributeNames(Map pAttributeNames) {
    // Null resets to an empty mapping instead of storing null, so get never fails on a missing
    // map.
    mAttributeNames = (pAttributeNames == null) ? new Properties() : pAttributeNames;
  }
  public Map getAttributeNames() { return mAttributeNames; }

  /** The LDAP attribute of a property */
  public String getAttributeName(String pPropertyName) {
    Object name = mAttributeNames.get(pPropertyName);
    // For example, with email=mail, "email" gives "mail" and "cn" gives "cn".
    return (name == null) ? pPropertyName : name.toString();
  }

  //-------------------------------------

  static LDAPQuery query(Query pQuery) throws RepositoryException {
    // Only queries built by this builder carry a filter string; any other Query is rejected.
    if (!(pQuery instanceof LDAPQuery))
      throw new RepositoryException(Utils.formatResourceString("notSupported", pQuery));
    return (LDAPQuery) pQuery;
  }

  LDAPQuery combine(String pOperation, Query[] pQueries) throws RepositoryException {
    // LDAP uses prefix operators. AND of (a=1) and (b=2) gives "(&(a=1)(b=2))", and an empty array
    // gives "(&)".
    StringBuilder filter = new StringBuilder("(").append(pOperation);
    for (int i = 0; i < pQueries.length; i++)
      filter.append(query(pQueries[i]).getFilterString());
    return new LDAPQuery(pOperation, filter.append(')').toString());
  }

  public Query createAndQuery(Query[] pQueryElements) throws RepositoryException {
    return combine("&", pQueryElements);
  }

  public Query createOrQuery(Query[] pQueryElements) throws RepositoryException {
    return combine("|", pQueryElements);
  }

  public Query createNotQuery(Query pQuery) throws RepositoryException {
    return new LDAPNotQuery(query(pQuery));
  }

  /** "(attribute OP value)" for a property and a constant, in either order */
  public Query createComparisonQuery(QueryExpression pOperand1, QueryExpression pOperand2,
                                     int pComparisonOperator) throws RepositoryException {
    int op = pComparisonOperator;
    // A constant on the left is swapped so the property always comes first. The order operators
    // are mirrored, so 5 < age becomes age > 5.
    if (pOperand1 instanceof LDAPConstantQueryExpression && pOperand2 instanceof LDAPPropertyQueryExpression) {
      QueryExpression swap = pOperand1;
      pOperand1 = pOperand2;
      pOperand2 = swap;
      op = (op == LESS_THAN) ? GREATER_THAN : (op == GREATER_THAN) ? LESS_THAN
        : (op == LESS_THAN_OR_EQUALS) ? GREATER_THAN_OR_EQUALS
        : (op == GREATER_THAN_OR_EQUALS) ? LESS_THAN_OR_EQUALS : op;
    }
    // After the swap there must be exactly one property and one constant; two of either kind are
    // rejected.
    if (!(pOperand1 instanceof LDAPPropertyQueryExpression) || !(pOperand2 instanceof LDAPConstantQueryExpression))
      throw new RepositoryException(Utils.formatResourceString("notComparable", pOperand1 + ", " + pOperand2));
    String attr = ((LDAPQueryExpression) pOperand1).getFilterString();
    String value = ((LDAPQueryExpression) pOperand2).getFilterString();
    switch (op) {
      case EQUALS: return new LDAPQuery("=", "(" + attr + "=" + value + ")");
      case NOT_EQUALS: return new LDAPNotQuery(new LDAPQuery("=", "(" + attr + "=" + value + ")"));
      case LESS_THAN_OR_EQUALS: return new LDAPQuery("<=", "(" + attr + "<=" + value + ")");
      case GREATER_THAN_OR_EQUALS: return new LDAPQuery(">=", "(" + attr + ">=" + value + ")");
      // LDAP filters have only >= and <=, so strict comparisons are negated. For example, age < 5
      // gives "(!(age>=5))" and age > 5 gives "(!(age<=5))".
      case LESS_THAN: return new LDAPNotQuery(new LDAPQuery(">=", "(" + attr + ">=" + value + ")"));
      case GREATER_THAN: return new LDAPNotQuery(new LDAPQuery("<=", "(" + attr + "<=" + value + ")"));
      default: throw new UnsupportedFeatureException(Utils.formatResourceString("notSupported", "operator " + op));
    }
  }

  /** Every entry: "(objectClass=*)" */
  public Query createUnconstrainedQuery() {
    // objectClass is present on every entry, so this presence filter matches them all.
    return new LDAPQuery("ALL", "(objectClass=*)");
  }

  /** An entry without the attribute: "(!(attribute=*))" */
  public Query createIsNullQuery(QueryExpression pExpression) throws RepositoryException {
    if (!(pExpression instanceof LDAPPropertyQueryExpression))
      throw new RepositoryException(Utils.formatResourceString("notComparable", pExpression));
    String attr = ((LDAPQueryExpression) pExpression).getFilterString();
    // "(attr=*)" is LDAP's presence test, so negating it matches entries that lack the attribute.
    return new LDAPNotQuery(new LDAPQuery("PRESENT", "(" + attr + "=*)"));
  }

  public Query createIdMatchingQuery(String[] pIds) {
    return new LDAPIdMatchingQuery(pIds);
  }

  /** A multi-valued attribute holding the value: "(attribute=value)" */
  public Query createIncludesQuery(QueryExpression pCollection, QueryExpression pValue)
    throws RepositoryException {
    // LDAP equality matches if any value of a multi-valued attribute is equal, so includes is
    // equality with the collection as the property.
    return createComparisonQuery(pCollection, pValue, EQUALS);
  }

  public Query createIncludesAnyQuery(QueryExpression pCollection1, QueryExpression pCollection2)
    throws RepositoryException {
    throw new UnsupportedFeatureException(Utils.formatResourceString("notSupported", "INCLUDES ANY"));
  }

  public Query createIncludesAllQuery(QueryExpression pCollection1, QueryExpression pCollection2)
    throws RepositoryException {
    throw new UnsupportedFeatureException(Utils.formatResourceString("notSupported", "INCLUDES ALL"));
  }

  public Query createIncludesItemQuery(QueryExpression pCollection, Query pQuery) throws RepositoryException {
    throw new UnsupportedFeatureException(Utils.formatResourceString("notSupported", "INCLUDES ITEM"));
  }

  public Query createPatternMatchQuery(QueryExpression pExpression, QueryExpression pPattern,
                                       int pOperator) throws RepositoryException {
    // Delegates with pIgnoreCase false.
    return createPatternMatchQuery(pExpression, pPattern, pOperator, false);
  }

  /** CONTAINS "(a=*v*)", STARTS_WITH "(a=v*)", ENDS_WITH "(a=*v)"; LDAP matching rules decide case */
  public Query createPatternMatchQuery(QueryExpression pExpression, QueryExpression pPattern,
                                       int pOperator, boolean pIgnoreCase) throws RepositoryException {
    if (!(pExpression instanceof LDAPPropertyQueryExpression) || !(pPattern instanceof LDAPConstantQueryExpression))
      throw new RepositoryException(Utils.formatResourceString("notComparable", pExpression + ", " + pPattern));
    String attr = ((LDAPQueryExpression) pExpression).getFilterString();
    String value = ((LDAPQueryExpression) pPattern).getFilterString();
    // For example, STARTS_WITH "jo" on cn gives "(cn=jo*)", and CONTAINS gives "(cn=*jo*)".
    String before = (pOperator == CONTAINS || pOperator == ENDS_WITH) ? "*" : "";
    String after = (pOperator == CONTAINS || pOperator == STARTS_WITH) ? "*" : "";
    // Any other operator would produce a filter with no wildcard, so it is rejected before the
    // query is built.
    if (pOperator != CONTAINS && pOperator != STARTS_WITH && pOperator != ENDS_WITH)
      throw new UnsupportedFeatureException(Utils.formatResourceString("notSupported", "pattern " + pOperator));
    return new LDAPQuery("~", "(" + attr + "=" + before + value + after + ")");
  }

  public Query createTextSearchQuery(QueryExpression pTextContent, QueryExpression pTextFormat,
                                     QueryExpression pScore) throws RepositoryException {
    throw new UnsupportedFeatureException(Utils.formatResourceString("notSupported", "text search"));
  }

  public Query createTextSearchQuery(QueryExpression pTextExpression, QueryExpression pTextContent,
                                     QueryExpression pTextFormat, QueryExpression pScore)
    throws RepositoryException {
    throw new UnsupportedFeatureException(Utils.formatResourceString("notSupported", "text search"));
  }

  public QueryExpression createPropertyQueryExpression(String pPropertyName) {
    // The expression keeps both the property name and its mapped LDAP attribute.
    return new LDAPPropertyQueryExpression(pPropertyName, getAttributeName(pPropertyName));
  }

  public QueryExpression createPropertyQueryExpression(QueryExpression pQuery, String pPropertyName)
    throws RepositoryException {
    throw new UnsupportedFeatureException(Utils.formatResourceString("notSupported", "sub-property " + pPropertyName));
  }

  public QueryExpression createConstantQueryExpression(Object pValue) {
    return new LDAPConstantQueryExpression(pValue);
  }

  public QueryExpression createCountQueryExpression(QueryExpression pCollection) throws RepositoryException {
    throw new UnsupportedFeatureException(Utils.formatResourceString("notSupported", "COUNT"));
  }

  public QueryExpression createElementAtQueryExpression(QueryExpression pIndex, QueryExpression pCollection)
    throws RepositoryException {
    throw new UnsupportedFeatureException(Utils.formatResourceString("notSupported", "ELEMENT AT"));
  }

  public QueryExpression createIndexOfQueryExpression(QueryExpression pValue, QueryExpression pCollection)
    throws RepositoryException {
    throw new UnsupportedFeatureException(Utils.formatResourceString("notSupported", "INDEX OF"));
  }
}
