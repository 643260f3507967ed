package atg.repository.servlet;

import atg.repository.RepositoryItem;
import atg.repository.RepositoryPropertyDescriptor;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;

/**
 * The elements a form gives a list, set or array property: at first those
 * of the item, then those posted (ids for the items of an item-valued
 * property).
 */
public class RepositoryFormList extends ArrayList
{
  public static String CLASS_VERSION = "$Id$";

  final RepositoryFormData mFormData;
  final RepositoryPropertyDescriptor mPropertyDescriptor;

  /** The elements of the property of pItem */
  public RepositoryFormList(RepositoryFormData pFormData, RepositoryPropertyDescriptor pPropertyDescriptor, RepositoryItem pItem) {
    // A null item gives a null value, so the list starts empty.
    this(pFormData, pPropertyDescriptor, pItem,
         (pItem == null) ? null : pItem.getPropertyValue(pPropertyDescriptor.getName()));
  }

  /** The elements of pValue, the value of the property of pItem */
  public RepositoryFormList(RepositoryFormData pFormData, RepositoryPropertyDescriptor pPropertyDescriptor,
                            RepositoryItem pItem, Object pValue) {
    mFormData = pFormData;
    mPropertyDescriptor = pPropertyDescriptor;
    // A single value that is neither a collection nor an array adds nothing, so the list stays
    // empty.
    if (pValue instanceof Collection)
      addAll((Collection) pValue);
    else if (pValue != null && pValue.getClass().isArray())
      for (int i = 0; i < Array.getLength(pValue); i++)
        add(Array.get(pValue, i));
  }

  public RepositoryPropertyDescriptor getPropertyDescriptor() { return mPropertyDescriptor; }

  /** Replaces the elements by those posted; empty strings are left out */
  public void setValues(Object[] pValues) {
    // Cleared first so that elements no longer posted are dropped; a null array leaves the list
    // empty.
    clear();
    for (int i = 0; pValues != null && i < pValues.length; i++)
      if (pValues[i] != null && !"".equals(pValues[i]))
        add(pValues[i]);
  }

  public Object[] getValues() {
    return toArray();
  }

  public String toString() {
    return Arrays.asList(toArray()).toString();
  }
}
