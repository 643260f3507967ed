package atg.droplet;

import atg.beans.DynamicBeans;
import atg.beans.PropertyNotFoundException;
import atg.nucleus.naming.ParameterName;
import atg.servlet.DynamoHttpServletRequest;
import atg.servlet.DynamoHttpServletResponse;
import atg.servlet.DynamoServlet;

import java.io.IOException;
import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.Dictionary;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletException;

/**
 * Renders its "output" open parameter once for each element of the
 * "array" parameter (an array, Collection, Iterator, Enumeration, Map or
 * Dictionary). While an element renders, the parameters "element" (or
 * the name in elementName), "index" (0-based, or indexName), "count"
 * (1-based), "size" and, for maps, "key" are set. "outputStart" and
 * "outputEnd" render around the elements, "empty" renders for an empty
 * array and "unset" when there is no array at all.
 * <p>
 * "sortProperties" sorts the elements first: a comma-separated list of
 * property names, each prefixed + (ascending) or - (descending); "+" or
 * "-" alone sorts the elements themselves, and for a map "_key" sorts by
 * the key. "reverseOrder" reverses the order.
 */
public class ForEach extends DynamoServlet
{
  public static final ParameterName ARRAY = ParameterName.getParameterName("array");
  public static final ParameterName OUTPUT = ParameterName.getParameterName("output");
  public static final ParameterName OUTPUT_START = ParameterName.getParameterName("outputStart");
  public static final ParameterName OUTPUT_END = ParameterName.getParameterName("outputEnd");
  public static final ParameterName EMPTY = ParameterName.getParameterName("empty");
  public static final ParameterName UNSET = ParameterName.getParameterName("unset");
  public static final ParameterName SORT_PROPERTIES = ParameterName.getParameterName("sortProperties");
  public static final ParameterName REVERSE_ORDER = ParameterName.getParameterName("reverseOrder");
  public static final ParameterName ELEMENT_NAME = ParameterName.getParameterName("elementName");
  public static final ParameterName INDEX_NAME = ParameterName.getParameterName("indexName");
  public static final String COUNT = "count";
  public static final String SIZE = "size";
  public static final String KEY = "key";

  /** A key and its value, the elements of a Map or Dictionary */
  public static class KeyValue {
    final Object mKey;
    final Object mValue;
    KeyValue(Object pKey, Object pValue) { mKey = pKey; mValue = pValue; }
    public Object getKey() { return mKey; }
    public Object getValue() { return mValue; }
  }

  //-------------------------------------
  /**
   * Returns what to iterate over: the "array" parameter. Subclasses
   * compute it instead.
   */
  public Object getArray(DynamoHttpServletRequest pRequest) {
    return pRequest.getObjectParameter(ARRAY);
  }

  public void service(DynamoHttpServletRequest pRequest, DynamoHttpServletResponse pResponse)
    throws ServletException, IOException
  {
    Object array = getArray(pRequest);
    if (array == null) {
      // Without an "unset" parameter, a missing array renders like an empty one.
      if (!pRequest.serviceLocalParameter(UNSET, pRequest, pResponse))
        pRequest.serviceLocalParameter(EMPTY, pRequest, pResponse);
      return;
    }
    // toArray always returns a new array, so sorting and reversing never reorder the caller's
    // array.
    Object[] elements = getSortedArray(this, array, pRequest);
    String elementName = pRequest.getParameter(ELEMENT_NAME);
    if (elementName == null)
      elementName = "element";
    String indexName = pRequest.getParameter(INDEX_NAME);
    if (indexName == null)
      indexName = "index";
    serviceArray(elements, indexName, elementName, pRequest, pResponse);
  }

  /**
   * Renders the open parameters for the elements.
   */
  public void serviceArray(Object[] pElements, String pIndexName, String pElementName,
                           DynamoHttpServletRequest pRequest, DynamoHttpServletResponse pResponse)
    throws ServletException, IOException
  {
    // Null or no elements render only "empty"; outputStart and outputEnd are skipped.
    if (pElements == null || pElements.length == 0) {
      pRequest.serviceLocalParameter(EMPTY, pRequest, pResponse);
      return;
    }
    // size is set before outputStart so that it can already be used there.
    pRequest.setParameter(SIZE, Integer.valueOf(pElements.length));
    pRequest.serviceLocalParameter(OUTPUT_START, pRequest, pResponse);
    for (int i = 0; i < pElements.length; i++) {
      Object element = pElements[i];
      if (element instanceof KeyValue) {
        // Map and Dictionary entries render their value as the element and their key as "key".
        pRequest.setParameter(KEY, ((KeyValue)element).getKey());
        element = ((KeyValue)element).getValue();
      }
      // index is 0-based and count 1-based: the third element has index 2 and count 3.
      pRequest.setParameter(pIndexName, Integer.valueOf(i));
      pRequest.setParameter(COUNT, Integer.valueOf(i + 1));
      pRequest.setParameter(pElementName, element);
      pRequest.serviceLocalParameter(OUTPUT, pRequest, pResponse);
    }
    pRequest.serviceLocalParameter(OUTPUT_END, pRequest, pResponse);
  }

  //-------------------------------------
  /**
   * Turns pArray into an Object[] and sorts it as the sortProperties and
   * reverseOrder parameters say.
   * @exception ServletException if pArray can not be iterated, or a sort
   *   property is missing
   */
  public static Object[] getSortedArray(DynamoServlet pServlet, Object pArray,
                                        DynamoHttpServletRequest pRequest)
    throws ServletException
  {
    Object[] elements = toArray(pArray);
    String sort = pRequest.getParameter(SORT_PROPERTIES);
    if (sort != null && sort.trim().length() > 0) {
      try {
        Arrays.sort(elements, createComparator(sort.trim()));
      }
      catch (SortException exc) {
        // A missing sort property escapes Arrays.sort as the unchecked SortException; it is
        // rewrapped with the PropertyNotFoundException as root cause.
        throw new DropletException(exc.getMessage(), exc.getCause(), "sortError");
      }
    }
    String reverse = pRequest.getParameter(REVERSE_ORDER);
    if (reverse != null && Boolean.parseBoolean(reverse.trim())) {
      // Arrays.asList is backed by elements, so reversing the list reverses the array. Reversal
      // comes after sorting: "-age" with reverseOrder gives ascending age.
      List<Object> l = Arrays.asList(elements);
      java.util.Collections.reverse(l);
    }
    return elements;
  }

  /** Returns the elements of an array, Collection, Iterator, Enumeration, Map or Dictionary */
  public static Object[] toArray(Object pArray) throws ServletException {
    // pArray must not be null, or getClass below throws NullPointerException. An Object[] is
    // cloned so the caller's array keeps its order.
    if (pArray instanceof Object[])
      return ((Object[])pArray).clone();
    // Primitive arrays are boxed element by element: int[] {3, 1} becomes an Object[] of Integer 3
    // and 1.
    if (pArray.getClass().isArray()) {
      Object[] a = new Object[Array.getLength(pArray)];
      for (int i = 0; i < a.length; i++)
        a[i] = Array.get(pArray, i);
      return a;
    }
    if (pArray instanceof Collection)
      return ((Collection)pArray).toArray();
    List<Object> l = new ArrayList<Object>();
    if (pArray instanceof Map) {
      for (Object o : ((Map)pArray).entrySet()) {
        Map.Entry e = (Map.Entry)o;
        l.add(new KeyValue(e.getKey(), e.getValue()));
      }
    }
    else if (pArray instanceof Dictionary) {
      Dictionary d = (Dictionary)pArray;
      for (Enumeration e = d.keys(); e.hasMoreElements(); ) {
        Object k = e.nextElement();
        l.add(new KeyValue(k, d.get(k)));
      }
    }
    else if (pArray instanceof Iterator) {
      // An Iterator or Enumeration is used up here and can't be iterated again.
      for (Iterator i = (Iterator)pArray; i.hasNext(); )
        l.add(i.next());
    }
    else if (pArray instanceof Enumeration) {
      for (Enumeration e = (Enumeration)pArray; e.hasMoreElements(); )
        l.add(e.nextElement());
    }
    else
      throw new DropletException("Can't iterate over a " + pArray.getClass().getName(), "notAnArray");
    return l.toArray();
  }

  static class SortException extends RuntimeException {
    SortException(String pMessage, Throwable pCause) { super(pMessage, pCause); }
  }

  /** Builds the comparator of a sortProperties value such as "+lastName,-age" */
  static Comparator<Object> createComparator(String pSort) {
    Comparator<Object> result = null;
    // Properties apply left to right; a later one only breaks ties of the earlier ones. Empty
    // parts, as in "+a,,-b", are skipped.
    for (String part : pSort.split(",")) {
      part = part.trim();
      if (part.length() == 0)
        continue;
      final boolean descending = part.charAt(0) == '-';
      // A bare name sorts ascending; "+" or "-" alone leaves an empty name, which sorts the
      // elements themselves.
      final String property = (part.charAt(0) == '-' || part.charAt(0) == '+') ? part.substring(1) : part;
      Comparator<Object> c = new Comparator<Object>() {
        public int compare(Object a, Object b) {
          int r = compareValues(sortValue(a, property), sortValue(b, property));
          return descending ? -r : r;
        }
      };
      result = (result == null) ? c : result.thenComparing(c);
    }
    // A value of only commas gives a comparator that finds every pair equal, and Arrays.sort on
    // objects is stable, so the order is kept.
    return result == null ? (a, b) -> 0 : result;
  }

  static Object sortValue(Object pElement, String pProperty) {
    if (pElement instanceof KeyValue) {
      // _key applies only to map entries; any other property of an entry is read from its value.
      if ("_key".equals(pProperty))
        return ((KeyValue)pElement).getKey();
      pElement = ((KeyValue)pElement).getValue();
    }
    // A null element is not read; it sorts as null, first when ascending.
    if (pProperty.length() == 0 || pElement == null)
      return pElement;
    try {
      return DynamicBeans.getSubPropertyValue(pElement, pProperty);
    }
    catch (PropertyNotFoundException exc) {
      throw new SortException("Can't sort by \"" + pProperty + "\": " + exc.getMessage(), exc);
    }
  }

  static int compareValues(Object a, Object b) {
    if (a == b) return 0;
    // null sorts before every value.
    if (a == null) return -1;
    if (b == null) return 1;
    // Strings compare ignoring case, so "apple" sorts before "Banana".
    if (a instanceof String && b instanceof String)
      return ((String)a).compareToIgnoreCase((String)b);
    // Comparables of unlike types, such as Integer and String, fall back to their string forms,
    // which compare character by character: "10" sorts before "9".
    if (a instanceof Comparable) {
      try {
        return ((Comparable)a).compareTo(b);
      }
      catch (ClassCastException exc) {
        // compare the string forms below
      }
    }
    return a.toString().compareTo(b.toString());
  }
}
