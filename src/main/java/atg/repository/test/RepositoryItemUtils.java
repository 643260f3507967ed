package atg.repository.test;

import atg.beans.DynamicPropertyDescriptor;
import atg.repository.RepositoryException;
import atg.repository.RepositoryItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Compares the property values of repository items with the values a test
 * expects. A match helper returns true or throws a ValidationException
 * telling what differs. Items compare by id; compared as strings, values are
 * their text (an item its id, null "__NULL__").
 */
public class RepositoryItemUtils implements Constants
{
  public static DynamicPropertyDescriptor getPropertyDescriptor(RepositoryItem pItem, String pPropertyName)
    throws RepositoryException
  {
    return pItem.getItemDescriptor().getPropertyDescriptor(pPropertyName);
  }

  public static Object getPropertyValue(RepositoryItem pItem, String pPropertyName) throws ValidationException {
    try {
      // A property the descriptor lacks fails, so a null value always means the property exists
      // and is unset.
      if (getPropertyDescriptor(pItem, pPropertyName) == null)
        throw new ValidationException("Item " + pItem + " has no property " + pPropertyName);
      return pItem.getPropertyValue(pPropertyName);
    }
    catch (RepositoryException exc) {
      // A repository error while reading fails the match as a ValidationException.
      throw new ValidationException(exc);
    }
  }

  /** The number of values of a property: elements of a collection, map or array; 0 or 1 else */
  public static int getPropertyValueCount(RepositoryItem pItem, String pPropertyName) throws ValidationException {
    Object value = getPropertyValue(pItem, pPropertyName);
    if (value instanceof Collection) return ((Collection) value).size();
    if (value instanceof Map) return ((Map) value).size();
    // Only object arrays count their elements; any other non-null value, a primitive array too,
    // counts as 1.
    if (value instanceof Object[]) return ((Object[]) value).length;
    return (value == null) ? 0 : 1;
  }

  static Object comparable(Object pValue, boolean pStringMatch) {
    // Items compare by id in both modes, so an item matches an expected item with the same id or,
    // as strings, its id text.
    if (pValue instanceof RepositoryItem)
      return ((RepositoryItem) pValue).getRepositoryId();
    if (pStringMatch)
      return (pValue == null) ? NULL_VALUE : String.valueOf(pValue);
    // Otherwise values compare by equals, so Integer 5 matches neither Long 5 nor "5".
    return pValue;
  }

  static boolean same(Object pActual, Object pExpected, boolean pStringMatch) {
    Object a = comparable(pActual, pStringMatch), e = comparable(pExpected, pStringMatch);
    // Null only matches null.
    return (a == null) ? e == null : a.equals(e);
  }

  /**
   * A copy, so removing matched elements never touches the property value; a map or any other
   * value becomes a one-element list.
   */
  static List elements(Object pValue) {
    if (pValue instanceof Collection) return new ArrayList((Collection) pValue);
    if (pValue instanceof Object[]) return new ArrayList(Arrays.asList((Object[]) pValue));
    List list = new ArrayList();
    if (pValue != null)
      list.add(pValue);
    return list;
  }

  public static boolean isPropertyMatch(RepositoryItem pItem, String pPropertyName, Object pExpected, boolean pStringMatch)
    throws ValidationException
  {
    Object actual = getPropertyValue(pItem, pPropertyName);
    if (!same(actual, pExpected, pStringMatch))
      throw new ValidationException("Expected " + pExpected + ", found " + actual);
    return true;
  }

  /** Values in order (pOrdered) or in any order; all of them (pMatchAll) or those expected among them */
  public static boolean isPropertyMatch(RepositoryItem pItem, String pPropertyName, Object[] pExpected,
                                        boolean pStringMatch, boolean pMatchAll, boolean pOrdered)
    throws ValidationException
  {
    return isPropertyMatch(pItem, pPropertyName, Arrays.asList(pExpected), pStringMatch, pMatchAll, pOrdered);
  }

  public static boolean isPropertyMatch(RepositoryItem pItem, String pPropertyName, List pExpected,
                                        boolean pStringMatch, boolean pMatchAll, boolean pOrdered)
    throws ValidationException
  {
    List actual = elements(getPropertyValue(pItem, pPropertyName));
    // Comparing sizes first keeps the ordered comparison from indexing past the actual values.
    if (pMatchAll && actual.size() != pExpected.size())
      throw new ValidationException("Expected " + pExpected.size() + " values " + pExpected + ", found " + actual);
    // Each actual value can match one expected value only: expected [a, a] fails against actual
    // [a, b].
    List rest = new ArrayList(actual);
    for (int i = 0; i < pExpected.size(); i++) {
      // Order is checked only together with pMatchAll; pOrdered alone falls through to the search
      // in any order.
      if (pOrdered && pMatchAll) {
        if (!same(actual.get(i), pExpected.get(i), pStringMatch))
          throw new ValidationException("Expected " + pExpected + ", found " + actual + " (value " + i + " differs)");
        continue;
      }
      boolean found = false;
      for (int j = 0; j < rest.size() && !found; j++)
        if (same(rest.get(j), pExpected.get(i), pStringMatch)) {
          rest.remove(j);
          found = true;
        }
      if (!found)
        throw new ValidationException("Expected " + pExpected.get(i) + " among " + actual);
    }
    return true;
  }

  public static boolean isPropertyMatch(RepositoryItem pItem, String pPropertyName, Set pExpected,
                                        boolean pStringMatch, boolean pMatchAll)
    throws ValidationException
  {
    // A set is matched in any order.
    return isPropertyMatch(pItem, pPropertyName, new ArrayList(pExpected), pStringMatch, pMatchAll, false);
  }

  /** Each expected key with its value; all keys (pMatchAll) or those expected */
  public static boolean isPropertyMatch(RepositoryItem pItem, String pPropertyName, Map pExpected,
                                        boolean pStringMatch, boolean pMatchAll)
    throws ValidationException
  {
    Object value = getPropertyValue(pItem, pPropertyName);
    if (!(value instanceof Map))
      throw new ValidationException("Expected the map " + pExpected + ", found " + value);
    Map actual = (Map) value;
    // Keys compare by equals in both modes, so an expected key "1" never matches a key Integer 1.
    if (pMatchAll && !actual.keySet().equals(pExpected.keySet()))
      throw new ValidationException("Expected the keys " + pExpected.keySet() + ", found " + actual.keySet());
    for (Object key : pExpected.keySet())
      if (!actual.containsKey(key) || !same(actual.get(key), pExpected.get(key), pStringMatch))
        throw new ValidationException("Expected " + key + "=" + pExpected.get(key) + ", found " + actual.get(key));
    return true;
  }
}
