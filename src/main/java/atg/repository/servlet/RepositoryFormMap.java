package atg.repository.servlet;

import atg.repository.RepositoryItem;
import atg.repository.RepositoryPropertyDescriptor;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The entries a form gives a map property, edited as a list of strings
 * "key", separator, "value" (the form handler's mapKeyValueSeparator).
 */
public class RepositoryFormMap extends ArrayList
{
  public static String CLASS_VERSION = "$Id$";

  final RepositoryFormData mFormData;
  final RepositoryPropertyDescriptor mPropertyDescriptor;

  /** The entries of the property of pItem */
  public RepositoryFormMap(RepositoryFormData pFormData, RepositoryPropertyDescriptor pPropertyDescriptor, RepositoryItem pItem) {
    this(pFormData, pPropertyDescriptor, pItem,
         (pItem == null) ? null : pItem.getPropertyValue(pPropertyDescriptor.getName()));
  }

  /** The entries of pValue, the value of the property of pItem */
  public RepositoryFormMap(RepositoryFormData pFormData, RepositoryPropertyDescriptor pPropertyDescriptor,
                           RepositoryItem pItem, Object pValue) {
    mFormData = pFormData;
    mPropertyDescriptor = pPropertyDescriptor;
    if (pValue instanceof Map)
      for (Iterator i = ((Map) pValue).entrySet().iterator(); i.hasNext(); ) {
        Map.Entry e = (Map.Entry) i.next();
        Object v = e.getValue();
        // An item value is written as its id, so posting the entry back converts it to the item by
        // id. With separator "=" and item id "c1", key "color" gives "color=c1".
        add(e.getKey() + pFormData.getMapKeyValueSeparator()
            + ((v instanceof RepositoryItem) ? ((RepositoryItem) v).getRepositoryId() : v));
      }
  }

  public RepositoryPropertyDescriptor getPropertyDescriptor() { return mPropertyDescriptor; }

  /** Replaces the entries by those posted; empty strings are left out */
  public void setValues(Object[] pValues) {
    // Cleared first so that entries no longer posted are dropped; a null array leaves the list
    // empty.
    clear();
    for (int i = 0; pValues != null && i < pValues.length; i++)
      if (pValues[i] != null && !"".equals(pValues[i]))
        add(pValues[i]);
  }

  /**
   * The entries as a map of keys to the (unconverted) values; an entry
   * without a key is an error when keys are required, else its key is "".
   */
  public Map toMap() {
    Map map = new LinkedHashMap();
    String separator = mFormData.getMapKeyValueSeparator();
    for (Iterator i = iterator(); i.hasNext(); ) {
      String entry = String.valueOf(i.next());
      // Only the first separator splits, so a value may hold the separator but a key may not. With
      // "=", "a=b=c" gives key "a" and value "b=c".
      int at = entry.indexOf(separator);
      if (at < 0 && mFormData.isRequireMapKeys()) {
        mFormData.getErrorHandler().errorMissingMapKey(mPropertyDescriptor, entry);
        // The reported entry is skipped; the other entries still fill the map.
        continue;
      }
      // A repeated key keeps its first position, but its value is replaced by the later one.
      map.put((at < 0) ? "" : entry.substring(0, at), (at < 0) ? entry : entry.substring(at + separator.length()));
    }
    return map;
  }
}
