/*
 * Derives a java.util.Date property from three stored integer properties: year, month of year and
 * day of month. The names of those properties come from attributes on the property descriptor.
 * When the property is written, the Date is split back into the three fields. Reading goes through
 * the three getXxxField helpers into derivePropertyValue, which builds midnight of that day with
 * Joda-Time; writing splits the Date in the default time zone and sets each property.
 * createComparisonQuery rewrites comparisons against the derived date into AND/OR combinations
 * over the three stored properties, but only when the other operand is a constant Date;
 * collection, pattern and text queries throw RepositoryException.
 */
package atg.repository.dp;

import atg.beans.DynamicBeans;
import atg.beans.PropertyNotFoundException;
import atg.repository.Query;
import atg.repository.QueryBuilder;
import atg.repository.QueryExpression;
import atg.repository.RepositoryException;
import atg.repository.RepositoryItemImpl;
import atg.repository.query.ConstantQueryExpression;
import atg.repository.query.PropertyQueryExpression;
import atg.repository.query.QueryExpressionImpl;

import java.util.Date;
import java.util.List;

import org.joda.time.DateMidnight;
import org.joda.time.DateTime;
import org.joda.time.Instant;

public class YearMonthDay
  extends DerivationMethodImpl
  implements YearMonthDayConstants
{
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/repository/dp/YearMonthDay.java#2 $$Change: 878943 $";

  /**
   * Registers this class with Derivation under DERIVATION_NAME when the class is first loaded.
   */
  static
  {
    Derivation.registerDerivationMethod(DERIVATION_NAME, YearMonthDay.class);
  }

  /**
   * Looks up, on each call, the descriptor attribute naming the stored year property; the month
   * and day getters below work the same way with their own attribute keys.
   */
  String getYearPropertyName()
  {
    return (String) getPropertyDescriptor().getValue(ATTR_YEARPROPERTYNAME);
  }

  String getMonthOfYearPropertyName()
  {
    return (String) getPropertyDescriptor().getValue(ATTR_MONTHOFYEARPROPERTYNAME);
  }

  String getDayOfMonthPropertyName()
  {
    return (String) getPropertyDescriptor().getValue(ATTR_DAYOFMONTHPROPERTYNAME);
  }

  public YearMonthDay()
  {
    setName(DERIVATION_NAME);
    setDisplayName(DISPLAY_NAME);
    setShortDescription(SHORT_DESCRIPTION);
  }

  /**
   * Returns the stored year as an int, using -1 both when the value is null and when the bean has
   * no such property. derivePropertyValue can then treat a missing field and an empty one alike.
   */
  int getYearField(Object pBean)
  {
    String yearPropertyName = getYearPropertyName();
    try
    {
      Integer i = (Integer) DynamicBeans.getSubPropertyValue(pBean, yearPropertyName);
      if (i == null)
        return -1;
      else
        return i.intValue();
    }
    catch (PropertyNotFoundException pnfe)
    {
      return -1;
    }
  }

  /**
   * Same -1 convention as getYearField, applied to the month property.
   */
  int getMonthOfYearField(Object pBean)
  {
    String monthOfYearPropertyName = getMonthOfYearPropertyName();
    try
    {
      Integer i = (Integer) DynamicBeans.getSubPropertyValue(pBean, monthOfYearPropertyName);
      if (i == null)
        return -1;
      else
        return i.intValue();
    }
    catch (PropertyNotFoundException pnfe)
    {
      return -1;
    }
  }

  /**
   * Same -1 convention as getYearField, applied to the day property.
   */
  int getDayOfMonthField(Object pBean)
  {
    String dayOfMonthPropertyName = getDayOfMonthPropertyName();
    try
    {
      Integer i = (Integer) DynamicBeans.getSubPropertyValue(pBean, dayOfMonthPropertyName);
      if (i == null)
        return -1;
      else
        return i.intValue();
    }
    catch (PropertyNotFoundException pnfe)
    {
      return -1;
    }
  }

  /**
   * Widens the item to Object so that repository items and plain beans share one implementation.
   */
  public Object derivePropertyValue(RepositoryItemImpl pItem)
    throws RepositoryException
  {
    return derivePropertyValue((Object) pItem);
  }

  public Object derivePropertyValue(Object pBean)
    throws RepositoryException
  {
    int year = -1;
    int monthOfYear = -1;
    int dayOfMonth = -1;

    year = getYearField(pBean);
    monthOfYear = getMonthOfYearField(pBean);
    dayOfMonth = getDayOfMonthField(pBean);

    // A field that is absent (-1), zero or negative makes the derived value null instead of
    // throwing. Example: year 2020, month 2, day 29 gives midnight of 29 Feb 2020; month 0 gives
    // null.
    if (year > 0 && monthOfYear > 0 && dayOfMonth > 0)
    {
      // Joda validates the combination, so a value above its range, such as month 13 or day 31 in
      // April, makes this constructor throw IllegalFieldValueException, which is not caught here.
      org.joda.time.YearMonthDay ymd = new org.joda.time.YearMonthDay(year, monthOfYear, dayOfMonth);
      // toDateMidnight uses the JVM default time zone, so the Date is the instant at which that
      // day starts locally.
      DateMidnight dm = ymd.toDateMidnight();
      return dm.toDate();
    }

    return null;
  }

  public boolean isWritable()
  {
    return true;
  }

  public void setPropertyValue(RepositoryItemImpl pItem, Object pValue)
  {
    setPropertyValue((Object) pItem, pValue);
  }

  /**
   * Only Date values are handled; null or any other type leaves the bean unchanged.
   */
  public void setPropertyValue(Object pBean, Object pValue)
  {
    if (pValue instanceof Date)
    {
      Date d = (Date) pValue;
      Instant i = new Instant(d);
      // Splits the instant in the default time zone, the same zone used when deriving, so a Date
      // read from this property converts back to the same three fields.
      DateTime dt = i.toDateTime();

      int year = dt.getYear();
      int monthOfYear = dt.getMonthOfYear();
      int dayOfMonth = dt.getDayOfMonth();

      try
      {
        // The three writes are not rolled back. If the month or day property is missing, the
        // values already set stay and the exception is swallowed below.
        DynamicBeans.setSubPropertyValue(pBean, getYearPropertyName(), new Integer(year));
        DynamicBeans.setSubPropertyValue(pBean, getMonthOfYearPropertyName(), new Integer(monthOfYear));
        DynamicBeans.setSubPropertyValue(pBean, getDayOfMonthPropertyName(), new Integer(dayOfMonth));
      }
      catch (PropertyNotFoundException pnfe)
      {
        // Do nothing
      }
    }
  }

  public boolean isQueryable()
  {
    return true;
  }

  /**
   * The general createQuery entry point is refused outright; only the comparison and is-null forms
   * below build queries.
   */
  protected Query createQuery(int pQueryType, boolean pDerivedPropertyOnLeft, boolean pCountDerivedProperty, QueryExpression pOther, int pOperator, boolean pIgnoreCase, QueryExpression pMinScore, QueryExpression pSearchStringFormat, Query pItemQuery, QueryBuilder pBuilder, PropertyQueryExpression pParentProperty, List pChildPropertyList)
    throws RepositoryException
  {
    throw new RepositoryException("unsupported query");
  }

  /**
   * Extracts the Date from a constant operand. A property operand, a non-Date constant or a null
   * constant yields null, which each comparison builder turns into an "unsupported query"
   * exception.
   */
  Date getDateFromExpression(QueryExpressionImpl pOtherExpression)
    throws RepositoryException
  {

    Date d = null;

    if (pOtherExpression instanceof ConstantQueryExpression)
    {
      ConstantQueryExpression constantExpression = (ConstantQueryExpression) pOtherExpression;
      Object constantValue = constantExpression.getValue();
      if (constantValue instanceof Date)
      {
        d = (Date) constantValue;
      }
    }

    return d;

  }

  /**
   * Equality becomes year = Y AND month = M AND day = D, with Y/M/D taken from the constant in the
   * default time zone. Example: a Date at 15:30 on 5 Mar 2021 matches every stored 2021/3/5,
   * because the time of day is dropped.
   */
  Query createEqualsComparisonQuery(QueryExpressionImpl pOtherExpression, boolean pDerivedPropertyOnLeft, boolean pCountDerivedProperty,
                                    QueryBuilder pBuilder, PropertyQueryExpression pParentProperty,
                                    List pChildPropertyList)
    throws RepositoryException
  {

    Date d = getDateFromExpression(pOtherExpression);
    if (d != null)
    {
      Instant i = new Instant(d);
      DateTime dt = i.toDateTime();

      int year = dt.getYear();
      int monthOfYear = dt.getMonthOfYear();
      int dayOfMonth = dt.getDayOfMonth();

      QueryExpression yearPropertyExpression;
      QueryExpression monthOfYearPropertyExpression;
      QueryExpression dayOfMonthPropertyExpression;

      // With a parent property, each name is resolved relative to that parent; otherwise it is
      // resolved on the queried item itself.
      yearPropertyExpression = (pParentProperty == null) ? pBuilder.createPropertyQueryExpression(getYearPropertyName()) : pBuilder.createPropertyQueryExpression(pParentProperty, getYearPropertyName());
      monthOfYearPropertyExpression = (pParentProperty == null) ? pBuilder.createPropertyQueryExpression(getMonthOfYearPropertyName()) : pBuilder.createPropertyQueryExpression(pParentProperty, getMonthOfYearPropertyName());
      dayOfMonthPropertyExpression = (pParentProperty == null) ? pBuilder.createPropertyQueryExpression(getDayOfMonthPropertyName()) : pBuilder.createPropertyQueryExpression(pParentProperty, getDayOfMonthPropertyName());

      QueryExpression yearExpression;
      QueryExpression monthOfYearExpression;
      QueryExpression dayOfMonthExpression;

      yearExpression = pBuilder.createConstantQueryExpression(new Integer(year));
      monthOfYearExpression = pBuilder.createConstantQueryExpression(new Integer(monthOfYear));
      dayOfMonthExpression = pBuilder.createConstantQueryExpression(new Integer(dayOfMonth));

      Query[] queryElements = {
        pBuilder.createComparisonQuery(yearPropertyExpression, yearExpression, QueryBuilder.EQUALS),
        pBuilder.createComparisonQuery(monthOfYearPropertyExpression, monthOfYearExpression, QueryBuilder.EQUALS),
        pBuilder.createComparisonQuery(dayOfMonthPropertyExpression, dayOfMonthExpression, QueryBuilder.EQUALS),
      };

      return pBuilder.createAndQuery(queryElements);

    }
    else
    {
      throw new RepositoryException("unsupported query");
    }

  }

  /**
   * Not-equals is the NOT of the equality query, so it matches when any of the three stored fields
   * differs from the constant's.
   */
  Query createNotEqualsComparisonQuery(QueryExpressionImpl pOtherExpression, boolean pDerivedPropertyOnLeft, boolean pCountDerivedProperty, 
                                       QueryBuilder pBuilder, PropertyQueryExpression pParentProperty,
                                       List pChildPropertyList)
    throws RepositoryException
  {

    Query equalsQuery = createEqualsComparisonQuery(pOtherExpression, pDerivedPropertyOnLeft, pCountDerivedProperty, pBuilder, pParentProperty, pChildPropertyList);

    return pBuilder.createNotQuery(equalsQuery);

  }

  /**
   * Lexicographic less-than over (year, month, day): an earlier year, or the same year and an
   * earlier month, or the same year and month and an earlier day. When the derived property is on
   * the right, "C < derived" is rewritten as "derived > C". The call passes true for the side flag
   * so the two builders do not bounce back and forth.
   */
  Query createLessThanComparisonQuery(QueryExpressionImpl pOtherExpression, boolean pDerivedPropertyOnLeft, boolean pCountDerivedProperty, 
                                      QueryBuilder pBuilder, PropertyQueryExpression pParentProperty,
                                      List pChildPropertyList)
    throws RepositoryException
  {

    if (!pDerivedPropertyOnLeft)
    {
      return createGreaterThanComparisonQuery(pOtherExpression, true, pCountDerivedProperty, pBuilder, pParentProperty, pChildPropertyList);
    }

    Date d = getDateFromExpression(pOtherExpression);
    if (d != null)
    {
      Instant i = new Instant(d);
      DateTime dt = i.toDateTime();

      int year = dt.getYear();
      int monthOfYear = dt.getMonthOfYear();
      int dayOfMonth = dt.getDayOfMonth();

      QueryExpression yearPropertyExpression;
      QueryExpression monthOfYearPropertyExpression;
      QueryExpression dayOfMonthPropertyExpression;

      yearPropertyExpression = (pParentProperty == null) ? pBuilder.createPropertyQueryExpression(getYearPropertyName()) : pBuilder.createPropertyQueryExpression(pParentProperty, getYearPropertyName());
      monthOfYearPropertyExpression = (pParentProperty == null) ? pBuilder.createPropertyQueryExpression(getMonthOfYearPropertyName()) : pBuilder.createPropertyQueryExpression(pParentProperty, getMonthOfYearPropertyName());
      dayOfMonthPropertyExpression = (pParentProperty == null) ? pBuilder.createPropertyQueryExpression(getDayOfMonthPropertyName()) : pBuilder.createPropertyQueryExpression(pParentProperty, getDayOfMonthPropertyName());

      QueryExpression yearExpression;
      QueryExpression monthOfYearExpression;
      QueryExpression dayOfMonthExpression;
      QueryExpression zeroExpression;

      yearExpression = pBuilder.createConstantQueryExpression(new Integer(year));
      monthOfYearExpression = pBuilder.createConstantQueryExpression(new Integer(monthOfYear));
      dayOfMonthExpression = pBuilder.createConstantQueryExpression(new Integer(dayOfMonth));
      // Lower bound for the day branch below.
      zeroExpression = pBuilder.createConstantQueryExpression(new Integer(0));

      Query[] queryElements = new Query[3];

      queryElements[0] =
        pBuilder.createComparisonQuery(yearPropertyExpression, yearExpression, QueryBuilder.LESS_THAN);

      queryElements[1] =
        pBuilder.createAndQuery(new Query[] {
          pBuilder.createComparisonQuery(yearPropertyExpression, yearExpression, QueryBuilder.EQUALS),
          pBuilder.createComparisonQuery(monthOfYearPropertyExpression, monthOfYearExpression, QueryBuilder.LESS_THAN)
        });

      // The day branch also requires day > 0, so a stored day of 0 or less in the same year and
      // month is not counted as earlier. Example: for 2021-03-05 this branch matches days 1 to 4
      // of March 2021.
      queryElements[2] =
        pBuilder.createAndQuery(new Query[] {
          pBuilder.createComparisonQuery(yearPropertyExpression, yearExpression, QueryBuilder.EQUALS),
          pBuilder.createComparisonQuery(monthOfYearPropertyExpression, monthOfYearExpression, QueryBuilder.EQUALS),
          pBuilder.createComparisonQuery(dayOfMonthPropertyExpression, zeroExpression, QueryBuilder.GREATER_THAN),
          pBuilder.createComparisonQuery(dayOfMonthPropertyExpression, dayOfMonthExpression, QueryBuilder.LESS_THAN)
        });

      return pBuilder.createOrQuery(queryElements);

    }
    else
    {
      throw new RepositoryException("unsupported query");
    }

  }

  /**
   * Lexicographic greater-than, built the same way as the less-than query. When the derived
   * property is on the right, "C > derived" becomes "derived < C".
   */
  Query createGreaterThanComparisonQuery(QueryExpressionImpl pOtherExpression, boolean pDerivedPropertyOnLeft, boolean pCountDerivedProperty, QueryBuilder pBuilder, PropertyQueryExpression pParentProperty, List pChildPropertyList)
    throws RepositoryException
  {

    if (!pDerivedPropertyOnLeft)
    {
      return createLessThanComparisonQuery(pOtherExpression, true, pCountDerivedProperty, pBuilder, pParentProperty, pChildPropertyList);
    }

    Date d = getDateFromExpression(pOtherExpression);
    if (d != null)
    {
      Instant i = new Instant(d);
      DateTime dt = i.toDateTime();

      int year = dt.getYear();
      int monthOfYear = dt.getMonthOfYear();
      int dayOfMonth = dt.getDayOfMonth();

      QueryExpression yearPropertyExpression;
      QueryExpression monthOfYearPropertyExpression;
      QueryExpression dayOfMonthPropertyExpression;

      yearPropertyExpression = (pParentProperty == null) ? pBuilder.createPropertyQueryExpression(getYearPropertyName()) : pBuilder.createPropertyQueryExpression(pParentProperty, getYearPropertyName());
      monthOfYearPropertyExpression = (pParentProperty == null) ? pBuilder.createPropertyQueryExpression(getMonthOfYearPropertyName()) : pBuilder.createPropertyQueryExpression(pParentProperty, getMonthOfYearPropertyName());
      dayOfMonthPropertyExpression = (pParentProperty == null) ? pBuilder.createPropertyQueryExpression(getDayOfMonthPropertyName()) : pBuilder.createPropertyQueryExpression(pParentProperty, getDayOfMonthPropertyName());

      QueryExpression yearExpression;
      QueryExpression monthOfYearExpression;
      QueryExpression dayOfMonthExpression;
      QueryExpression thirtyOneExpression;

      yearExpression = pBuilder.createConstantQueryExpression(new Integer(year));
      monthOfYearExpression = pBuilder.createConstantQueryExpression(new Integer(monthOfYear));
      dayOfMonthExpression = pBuilder.createConstantQueryExpression(new Integer(dayOfMonth));
      // Upper bound for the day branch below.
      thirtyOneExpression = pBuilder.createConstantQueryExpression(new Integer(31));

      Query[] queryElements = new Query[3];

      queryElements[0] =
        pBuilder.createComparisonQuery(yearPropertyExpression, yearExpression, QueryBuilder.GREATER_THAN);

      queryElements[1] =
        pBuilder.createAndQuery(new Query[] {
          pBuilder.createComparisonQuery(yearPropertyExpression, yearExpression, QueryBuilder.EQUALS),
          pBuilder.createComparisonQuery(monthOfYearPropertyExpression, monthOfYearExpression, QueryBuilder.GREATER_THAN)
        });

      // The day branch caps the stored day at 31. Example: for 2021-03-05 it matches days 6
      // through 31 of March 2021.
      queryElements[2] =
        pBuilder.createAndQuery(new Query[] {
          pBuilder.createComparisonQuery(yearPropertyExpression, yearExpression, QueryBuilder.EQUALS),
          pBuilder.createComparisonQuery(monthOfYearPropertyExpression, monthOfYearExpression, QueryBuilder.EQUALS),
          pBuilder.createComparisonQuery(dayOfMonthPropertyExpression, dayOfMonthExpression, QueryBuilder.GREATER_THAN),
          pBuilder.createComparisonQuery(dayOfMonthPropertyExpression, thirtyOneExpression, QueryBuilder.LESS_THAN_OR_EQUALS)
        });

      return pBuilder.createOrQuery(queryElements);

    }
    else
    {
      throw new RepositoryException("unsupported query");
    }

  }

  /**
   * Less-than-or-equals is less-than OR equals, and the constant is converted in both parts.
   * Equality is symmetric, so the equals part needs no side swap when the derived property is on
   * the right.
   */
  Query createLessThanOrEqualsComparisonQuery(QueryExpressionImpl pOtherExpression, boolean pDerivedPropertyOnLeft, boolean pCountDerivedProperty, QueryBuilder pBuilder, PropertyQueryExpression pParentProperty, List pChildPropertyList)
    throws RepositoryException
  {

    Query lessThanQuery = createLessThanComparisonQuery(pOtherExpression, pDerivedPropertyOnLeft, pCountDerivedProperty, pBuilder, pParentProperty, pChildPropertyList);
    Query equalsQuery = createEqualsComparisonQuery(pOtherExpression, pDerivedPropertyOnLeft, pCountDerivedProperty, pBuilder, pParentProperty, pChildPropertyList);

    Query[] queryElements = {
      lessThanQuery,
      equalsQuery
    };

    return pBuilder.createOrQuery(queryElements);

  }

  /**
   * Greater-than-or-equals is greater-than OR equals, built the same way as the
   * less-than-or-equals query.
   */
  Query createGreaterThanOrEqualsComparisonQuery(QueryExpressionImpl pOtherExpression, boolean pDerivedPropertyOnLeft, boolean pCountDerivedProperty, QueryBuilder pBuilder, PropertyQueryExpression pParentProperty, List pChildPropertyList)
    throws RepositoryException
  {

    Query greaterThanQuery = createGreaterThanComparisonQuery(pOtherExpression, pDerivedPropertyOnLeft, pCountDerivedProperty, pBuilder, pParentProperty, pChildPropertyList);
    Query equalsQuery = createEqualsComparisonQuery(pOtherExpression, pDerivedPropertyOnLeft, pCountDerivedProperty, pBuilder, pParentProperty, pChildPropertyList);

    Query[] queryElements = {
      greaterThanQuery,
      equalsQuery
    };

    return pBuilder.createOrQuery(queryElements);
  }

  /**
   * Dispatches on the operator constant and rejects any other operator. The operand and side flag
   * pass through unchanged, so each builder handles its own operand side.
   */
  public Query createComparisonQuery(QueryExpressionImpl pOtherExpression, int pOperator, boolean pDerivedPropertyOnLeft, boolean pCountDerivedProperty, QueryBuilder pBuilder, PropertyQueryExpression pParentProperty, List pChildPropertyList)
    throws RepositoryException
  {

    if (pOperator == QueryBuilder.EQUALS)
    {

      return createEqualsComparisonQuery(pOtherExpression, pDerivedPropertyOnLeft, pCountDerivedProperty, pBuilder, pParentProperty, pChildPropertyList);

    }
    else if (pOperator == QueryBuilder.NOT_EQUALS)
    {

      return createNotEqualsComparisonQuery(pOtherExpression, pDerivedPropertyOnLeft, pCountDerivedProperty, pBuilder, pParentProperty, pChildPropertyList);

    }
    else if (pOperator == QueryBuilder.LESS_THAN)
    {

      return createLessThanComparisonQuery(pOtherExpression, pDerivedPropertyOnLeft, pCountDerivedProperty, pBuilder, pParentProperty, pChildPropertyList);

    }
    else if (pOperator == QueryBuilder.GREATER_THAN)
    {

      return createGreaterThanComparisonQuery(pOtherExpression, pDerivedPropertyOnLeft, pCountDerivedProperty, pBuilder, pParentProperty, pChildPropertyList);

    }
    else if (pOperator == QueryBuilder.LESS_THAN_OR_EQUALS)
    {

      return createLessThanOrEqualsComparisonQuery(pOtherExpression, pDerivedPropertyOnLeft, pCountDerivedProperty, pBuilder, pParentProperty, pChildPropertyList);

    }
    else if (pOperator == QueryBuilder.GREATER_THAN_OR_EQUALS)
    {

      return createGreaterThanOrEqualsComparisonQuery(pOtherExpression, pDerivedPropertyOnLeft, pCountDerivedProperty, pBuilder, pParentProperty, pChildPropertyList);

    }
    else
    {

      throw new RepositoryException("unsupported query");

    }

  }

  /**
   * Collection, pattern-matching and text-search queries are not supported on this derived date
   * and always throw.
   */
  public Query createIncludesQuery(QueryExpressionImpl pCollectionExpression, boolean pDerivedPropertyOnLeft, QueryBuilder pBuilder, PropertyQueryExpression pParentProperty, List pChildPropertyList)
    throws RepositoryException
  {
    throw new RepositoryException("unsupported query");
  }

  public Query createIncludesAnyQuery(QueryExpressionImpl pOtherExpression, boolean pDerivedPropertyOnLeft, QueryBuilder pBuilder, PropertyQueryExpression pParentProperty, List pChildPropertyList)
    throws RepositoryException
  {
    throw new RepositoryException("unsupported query");
  }

  public Query createIncludesAllQuery(QueryExpressionImpl pOtherExpression, boolean pDerivedPropertyOnLeft, QueryBuilder pBuilder, PropertyQueryExpression pParentProperty, List pChildPropertyList)
    throws RepositoryException
  {
    throw new RepositoryException("unsupported query");
  }

  public Query createIncludesItemQuery(Query pQuery, QueryBuilder pBuilder, PropertyQueryExpression pParentProperty, List pChildPropertyList)
    throws RepositoryException
  {
    throw new RepositoryException("unsupported query");
  }

  public Query createPatternMatchQuery(QueryExpressionImpl pOtherExpression, int pMatchingOperation, boolean pIgnoreCase, boolean pDerivedPropertyOnLeft, QueryBuilder pBuilder, PropertyQueryExpression pParentProperty, List pChildPropertyList)
    throws RepositoryException
  {
    throw new RepositoryException("unsupported query");
  }

  public Query createTextSearchQuery(QueryExpressionImpl pPattern, QueryExpressionImpl pFormat, QueryExpressionImpl pMinScore, QueryBuilder pBuilder, PropertyQueryExpression pParentProperty, List pChildPropertyList)
    throws RepositoryException
  {
    throw new RepositoryException("unsupported query");
  }

  /**
   * Matches an item when any one of the three stored properties is null. A null field makes its
   * getter return -1, so derivePropertyValue returns null for that item.
   */
  public Query createIsNullQuery(QueryBuilder pBuilder, PropertyQueryExpression pParentProperty, List pChildPropertyList)
    throws RepositoryException
  {

    QueryExpression expr1 = (pParentProperty == null) ? pBuilder.createPropertyQueryExpression(getYearPropertyName()) : pBuilder.createPropertyQueryExpression(pParentProperty, getYearPropertyName());
    QueryExpression expr2 = (pParentProperty == null) ? pBuilder.createPropertyQueryExpression(getMonthOfYearPropertyName()) : pBuilder.createPropertyQueryExpression(pParentProperty, getMonthOfYearPropertyName());
    QueryExpression expr3 = (pParentProperty == null) ? pBuilder.createPropertyQueryExpression(getDayOfMonthPropertyName()) : pBuilder.createPropertyQueryExpression(pParentProperty, getDayOfMonthPropertyName());

    Query[] queryElements = {
      pBuilder.createIsNullQuery(expr1),
      pBuilder.createIsNullQuery(expr2),
      pBuilder.createIsNullQuery(expr3)
    };

    return pBuilder.createOrQuery(queryElements);

  }

}
