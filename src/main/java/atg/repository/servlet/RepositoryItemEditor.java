package atg.repository.servlet;

import atg.beans.DynamicPropertyDescriptor;
import atg.core.util.StringUtils;
import atg.repository.MutableRepository;
import atg.repository.MutableRepositoryItem;
import atg.repository.RepositoryException;
import atg.repository.RepositoryItem;
import atg.repository.RepositoryItemDescriptor;
import atg.repository.RepositoryPropertyDescriptor;

import java.beans.PropertyEditor;
import java.lang.reflect.Array;
import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Dictionary;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * Sets the properties of a repository item from the values a form posted
 * (a RepositoryFormHashtable): it converts text to the property types,
 * ids to items, form lists and maps to collections, and reports required,
 * read-only and unconvertible values through the form's error handler.
 */
public class RepositoryItemEditor
{
  public static String CLASS_VERSION = "$Id$";

  /**
   * Tried in this order and the first that parses wins; parsing is not lenient, so out-of-range
   * fields such as month 13 fail instead of rolling over.
   */
  static final String[] DATE_FORMATS = { "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd", "MM/dd/yyyy" };

  /** Marks a value that could not be converted */
  static final Object INVALID = new Object();

  /**
   * Sets the properties of pItem that pValues holds (by upper-case name).
   * @param pNew whether the item is new, so that its missing required properties are errors
   * @return false if an error was reported
   */
  public boolean setPropertyValues(RepositoryFormHandler pHandler, MutableRepositoryItem pItem, Dictionary pValues,
                                   boolean pNew) throws RepositoryException {
    RepositoryEditorErrorHandler errors = pHandler.getErrorHandler();
    boolean ok = true;
    DynamicPropertyDescriptor[] pds = pItem.getItemDescriptor().getPropertyDescriptors();
    for (int i = 0; i < pds.length; i++) {
      if (!(pds[i] instanceof RepositoryPropertyDescriptor))
        continue;
      RepositoryPropertyDescriptor pd = (RepositoryPropertyDescriptor) pds[i];
      String name = pd.getName();
      // The form table keys properties by upper-case name.
      Object raw = pValues.get(StringUtils.toUpperCase(name));
      if (raw == null) {
        // An absent value is an error only for a new item whose property has neither a default nor
        // a value yet; on an existing item it leaves the current value.
        if (pNew && pHandler.getCheckForRequiredProperties() && pd.isRequired() && pd.getDefaultValue() == null
            && pItem.getPropertyValue(name) == null) {
          errors.errorMissingRequiredProperty(pd);
          ok = false;
        }
        continue;
      }
      // Checked before writability, so a table is applied even to a read-only property.
      if (raw instanceof RepositoryFormHashtable) {
        ok &= setSubItem(pHandler, pItem, pd, (RepositoryFormHashtable) raw);
        continue;
      }
      if (!pd.isWritable()) {
        if (pHandler.getCheckForReadOnlyProperties()) {
          errors.errorReadOnlyProperty(pd);
          ok = false;
        }
        continue;
      }
      // The text "null" clears the property.
      Object value = "null".equals(raw) ? null : raw;
      if (value instanceof String && pHandler.isTrimProperty(name))
        value = ((String) value).trim();
      value = convert(pHandler, pd, value);
      if (value == INVALID) {
        // The loop goes on after an error, so every bad value is reported and the valid ones are
        // still set.
        ok = false;
        continue;
      }
      // A value posted empty is an error for a required property on new and existing items alike,
      // unlike an absent one.
      if ((value == null || "".equals(value)) && pd.isRequired() && pHandler.getCheckForRequiredProperties()) {
        errors.errorMissingRequiredProperty(pd);
        ok = false;
        continue;
      }
      pItem.setPropertyValue(name, value);
    }
    return ok;
  }

  /**
   * An item-valued property whose form values are a table: its REPOSITORYID
   * names the item it holds; else the table's values update the item it
   * holds.
   */
  boolean setSubItem(RepositoryFormHandler pHandler, MutableRepositoryItem pItem, RepositoryPropertyDescriptor pPd,
                     RepositoryFormHashtable pValues) throws RepositoryException {
    // An id replaces the item the property holds instead of editing it.
    Object id = pValues.get("REPOSITORYID");
    if (id != null) {
      Object value = convert(pHandler, pPd, "null".equals(id) ? null : id);
      if (value == INVALID)
        return false;
      pItem.setPropertyValue(pPd.getName(), value);
      return true;
    }
    RepositoryItem sub = pValues.getRepositoryItem();
    // Nothing to update when the property holds no item or the table holds no values.
    if (sub == null || pValues.isEmpty())
      return true;
    MutableRepository repository = (MutableRepository) sub.getRepository();
    MutableRepositoryItem mutable = repository.getItemForUpdate(sub.getRepositoryId(),
                                                                sub.getItemDescriptor().getItemDescriptorName());
    // False because the held item exists, so its absent required properties are not errors; on any
    // error the item is not written.
    if (!setPropertyValues(pHandler, mutable, pValues, false))
      return false;
    repository.updateItem(mutable);
    return true;
  }

  /** The value of a property from what the form gave it, or INVALID after reporting why not */
  public Object convert(RepositoryFormHandler pHandler, RepositoryPropertyDescriptor pPd, Object pValue) {
    Class type = pPd.getPropertyType();
    if (pValue instanceof RepositoryFormMap || (pValue != null && Map.class.isAssignableFrom(type))) {
      Map entries = (pValue instanceof RepositoryFormMap) ? ((RepositoryFormMap) pValue).toMap() : (Map) pValue;
      Map map = new LinkedHashMap();
      for (Iterator i = entries.entrySet().iterator(); i.hasNext(); ) {
        Map.Entry e = (Map.Entry) i.next();
        Object v = element(pHandler, pPd, e.getValue());
        if (v == INVALID)
          return INVALID;
        map.put(e.getKey(), v);
      }
      return map;
    }
    // byte[] is left out so that binary data is converted as one value; a single non-collection
    // value becomes a one-element list.
    if (pValue != null && (type.isArray() && type != byte[].class || Collection.class.isAssignableFrom(type))) {
      List elements = new ArrayList();
      if (pValue instanceof Collection)
        elements.addAll((Collection) pValue);
      else if (pValue.getClass().isArray())
        for (int i = 0; i < Array.getLength(pValue); i++)
          elements.add(Array.get(pValue, i));
      else
        elements.add(pValue);
      List values = new ArrayList();
      for (Iterator i = elements.iterator(); i.hasNext(); ) {
        Object v = element(pHandler, pPd, i.next());
        if (v == INVALID)
          return INVALID;
        values.add(v);
      }
      if (type.isArray()) {
        // Array.set unwraps into a primitive component type, so int[] takes Integer elements.
        Object array = Array.newInstance(type.getComponentType(), values.size());
        for (int i = 0; i < values.size(); i++)
          Array.set(array, i, values.get(i));
        return array;
      }
      if (Set.class.isAssignableFrom(type)) {
        // Keyed by id in string order, so an item given twice is kept once, and ids "10" and "9"
        // come out as "10" first.
        if (pHandler.isSortRepositoryItemSets() && pPd.getComponentItemDescriptor() != null) {
          TreeMap byId = new TreeMap();
          for (Iterator i = values.iterator(); i.hasNext(); ) {
            RepositoryItem item = (RepositoryItem) i.next();
            byId.put(item.getRepositoryId(), item);
          }
          return new LinkedHashSet(byId.values());
        }
        // Duplicates are dropped; the posted order is kept.
        return new LinkedHashSet(values);
      }
      return values;
    }
    return single(pHandler, pPd, type, pPd.getPropertyItemDescriptor(), pValue);
  }

  /** An element of a multi-valued property */
  Object element(RepositoryFormHandler pHandler, RepositoryPropertyDescriptor pPd, Object pValue) {
    Class type = pPd.getComponentPropertyType();
    // The component type falls back to that of the array, then to String.
    if (type == null && pPd.getPropertyType().isArray())
      type = pPd.getPropertyType().getComponentType();
    return single(pHandler, pPd, (type == null) ? String.class : type, pPd.getComponentItemDescriptor(), pValue);
  }

  /** A single value of pType, or the item of pItems whose id pValue is */
  Object single(RepositoryFormHandler pHandler, RepositoryPropertyDescriptor pPd, Class pType,
                RepositoryItemDescriptor pItems, Object pValue) {
    // A value already of the type needs no conversion and no lookup.
    if (pValue == null || pType.isInstance(pValue))
      return pValue;
    String text = pValue.toString();
    // Empty text clears a property that is not a String instead of failing to parse.
    if (text.length() == 0 && pType != String.class)
      return null;
    try {
      if (pItems != null) {
        // An id with no item is reported here and gives INVALID.
        RepositoryItem item = pItems.getRepository().getItem(text, pItems.getItemDescriptorName());
        if (item == null)
          pHandler.getErrorHandler().errorNoItem(pItems.getItemDescriptorName(), text);
        return (item == null) ? INVALID : item;
      }
      if (pType == String.class) return text;
      // Numbers are trimmed here; strings are trimmed only where isTrimProperty asks.
      if (pType == Integer.class || pType == int.class) return Integer.valueOf(text.trim());
      if (pType == Long.class || pType == long.class) return Long.valueOf(text.trim());
      if (pType == Short.class || pType == short.class) return Short.valueOf(text.trim());
      if (pType == Double.class || pType == double.class) return Double.valueOf(text.trim());
      if (pType == Float.class || pType == float.class) return Float.valueOf(text.trim());
      // Never fails: any text other than "true", ignoring case, is false.
      if (pType == Boolean.class || pType == boolean.class) return Boolean.valueOf(text.trim());
      if (pType == BigDecimal.class) return new BigDecimal(text.trim());
      if (java.util.Date.class.isAssignableFrom(pType)) {
        long time = parseDate(text.trim()).getTime();
        if (pType == java.sql.Timestamp.class) return new java.sql.Timestamp(time);
        if (pType == java.sql.Date.class) return new java.sql.Date(time);
        return new java.util.Date(time);
      }
      // Other types go through the property's editor.
      PropertyEditor editor = pPd.createPropertyEditor();
      if (editor != null) {
        editor.setAsText(text);
        return editor.getValue();
      }
      // Thrown so the catch below reports it like any other failure.
      throw new IllegalArgumentException("no editor");
    }
    catch (RepositoryException | RuntimeException | ParseException exc) {
      pHandler.getErrorHandler().errorConvertingValue(pPd, pValue, exc);
      return INVALID;
    }
  }

  static java.util.Date parseDate(String pText) throws ParseException {
    ParseException last = null;
    for (int i = 0; i < DATE_FORMATS.length; i++) {
      try {
        // A new format for each attempt, since SimpleDateFormat keeps state and cannot be shared
        // between threads.
        SimpleDateFormat format = new SimpleDateFormat(DATE_FORMATS[i]);
        format.setLenient(false);
        return format.parse(pText);
      }
      catch (ParseException exc) {
        last = exc;
      }
    }
    // Only the error of the last format is kept.
    throw last;
  }
}
