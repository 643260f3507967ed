package atg.beans.propertycollector;

import atg.beans.DynamicBeans;
import atg.beans.DynamicPropertyDescriptor;
import atg.beans.PropertyNotFoundException;

import java.beans.IntrospectionException;
import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Collects the values at the end of a property path through a graph of
 * beans, maps, arrays and collections.
 * <p>
 * A path is a list of property names separated by dots, for example
 * "testObject.testString". A name followed by the content specifier "[]"
 * stands for the contents of the map, array, list or set the property
 * holds: "testList[]" collects each element of the list, rather than the
 * list. A map, array or collection met in the middle of a path is always
 * walked element by element, so "testMap.testString" collects testString
 * of each value of the map. Each value is returned as a
 * {@link CollectedProperty} whose path names the map keys and indexes it
 * went through: testMap["key0"].testString, testArray[2] (set elements
 * have no position and show as testSet[]). A null value in the middle of
 * a path ends that branch; a null value at the end is collected.
 * <p>
 * With ignoreFinalContentSpecifier set, a "[]" on the last name of a path
 * is ignored, so "testList[]" collects the list itself.
 */
public class PropertyCollector
{
  /** The content specifier */
  static final String CONTENTS = "[]";

  /** True if a content specifier on the last name is ignored */
  boolean mIgnoreFinalContentSpecifier;

  //-------------------------------------
  /**
   * Sets whether a content specifier on the last name of a path is ignored.
   */
  public void setIgnoreFinalContentSpecifier(boolean pIgnoreFinalContentSpecifier)
  {
    mIgnoreFinalContentSpecifier = pIgnoreFinalContentSpecifier;
  }

  //-------------------------------------
  /**
   * Returns the values at the end of the property path, starting from the
   * given bean, in the order of the maps and collections walked.
   *
   * @exception PropertyCollectorException if the path is malformed or a
   * property on it cannot be read
   */
  public List<CollectedProperty> getPropertyValues(Object pBean, String pPropertyPath)
    throws PropertyCollectorException
  {
    if (pPropertyPath == null || pPropertyPath.length() == 0)
      throw new PropertyCollectorException("Empty property path");
    // The -1 limit keeps trailing empty names, so "a." or "a..b" yields an empty name that the
    // check below rejects as malformed rather than silently dropping it.
    String[] names = pPropertyPath.split("\\.", -1);

    // the objects to read the next name from, and their concrete paths
    List<Object> beans = new ArrayList<Object>();
    // beans and paths are parallel lists: entry j of paths is the concrete path of entry j of
    // beans, and both are always added to and cleared together.
    List<String> paths = new ArrayList<String>();
    beans.add(pBean);
    // The empty starting path keeps the first name from getting a leading dot.
    paths.add("");
    List<CollectedProperty> results = new ArrayList<CollectedProperty>();

    for (int i = 0; i < names.length; i++) {
      String name = names[i];
      boolean contents = name.endsWith(CONTENTS);
      if (contents)
        name = name.substring(0, name.length() - CONTENTS.length());
      // A name of only "[]" is empty after stripping, and any other bracket (as in "a[][]" or
      // "a[0]") is left in the name, so both are malformed.
      if (name.length() == 0 || name.indexOf('[') != -1 || name.indexOf(']') != -1)
        throw new PropertyCollectorException("Malformed property path \"" + pPropertyPath + "\"");
      boolean last = (i == names.length - 1);
      // Only the last name is affected; a "[]" in the middle of the path is always honoured.
      if (last && mIgnoreFinalContentSpecifier)
        contents = false;

      List<CollectedProperty> step = new ArrayList<CollectedProperty>();
      for (int j = 0; j < beans.size(); j++) {
        Object bean = beans.get(j);
        String prefix = paths.get(j);
        String path = (prefix.length() == 0) ? name : prefix + "." + name;
        DynamicPropertyDescriptor pd = getDescriptor(bean, name);
        Object value = getValue(bean, name);
        // A null container under "[]" is collected as one null value rather than failing; a
        // non-null value that is not a container throws in addContents.
        if (contents && value != null)
          addContents(step, name, value, path, pd);
        else
          step.add(new CollectedProperty(name, value, bean, path, null, -1, pd));
      }

      // If every branch ended at a null before the last name, the steps stay empty and an empty
      // list is returned rather than an error.
      if (last) {
        results = step;
        break;
      }
      // the values become the beans of the next name; containers are
      // walked element by element, nulls end their branch
      beans.clear();
      paths.clear();
      // Elements already expanded by "[]" pass through addBeans too, so an element that is itself
      // a container is walked again.
      for (CollectedProperty cp : step)
        addBeans(beans, paths, cp.getPropertyValue(), cp.getPropertyPath());
    }
    return results;
  }

  //-------------------------------------
  /**
   * Adds a collected property for each element of the container value.
   */
  void addContents(List<CollectedProperty> pList, String pName, Object pValue,
                   String pPath, DynamicPropertyDescriptor pDescriptor)
    throws PropertyCollectorException
  {
    if (pValue instanceof Map) {
      // Entries come in the map's own iteration order, which sets the order of the results.
      for (Iterator it = ((Map) pValue).entrySet().iterator(); it.hasNext(); ) {
        Map.Entry entry = (Map.Entry) it.next();
        pList.add(new CollectedProperty(pName, entry.getValue(), pValue,
                                        pPath + keyPath(entry.getKey()),
                                        entry.getKey(), -1, pDescriptor));
      }
    }
    else if (pValue instanceof List) {
      int index = 0;
      for (Iterator it = ((List) pValue).iterator(); it.hasNext(); index++)
        pList.add(new CollectedProperty(pName, it.next(), pValue, pPath + "[" + index + "]",
                                        null, index, pDescriptor));
    }
    else if (pValue.getClass().isArray()) {
      int length = Array.getLength(pValue);
      for (int index = 0; index < length; index++)
        pList.add(new CollectedProperty(pName, Array.get(pValue, index), pValue,
                                        pPath + "[" + index + "]", null, index, pDescriptor));
    }
    else if (pValue instanceof Collection) {
      for (Iterator it = ((Collection) pValue).iterator(); it.hasNext(); )
        pList.add(new CollectedProperty(pName, it.next(), pValue, pPath + CONTENTS,
                                        null, -1, pDescriptor));
    }
    else
      throw new PropertyCollectorException("Property \"" + pPath + "\" is not a map, array or collection");
  }

  //-------------------------------------
  /**
   * Adds the value as a bean to read the next name from; a map, array or
   * collection reached through a plain property is replaced by its
   * elements (recursively), with their keys or indexes added to the path.
   */
  void addBeans(List<Object> pBeans, List<String> pPaths, Object pValue, String pPath)
  {
    // A null ends this branch: nothing is added, so no later name is read from it.
    if (pValue == null)
      return;
    if (pValue instanceof Map) {
      for (Iterator it = ((Map) pValue).entrySet().iterator(); it.hasNext(); ) {
        Map.Entry entry = (Map.Entry) it.next();
        addBeans(pBeans, pPaths, entry.getValue(), pPath + keyPath(entry.getKey()));
      }
      return;
    }
    if (pValue instanceof List) {
      int index = 0;
      for (Iterator it = ((List) pValue).iterator(); it.hasNext(); index++)
        addBeans(pBeans, pPaths, it.next(), pPath + "[" + index + "]");
      return;
    }
    if (pValue.getClass().isArray()) {
      int length = Array.getLength(pValue);
      for (int index = 0; index < length; index++)
        addBeans(pBeans, pPaths, Array.get(pValue, index), pPath + "[" + index + "]");
      return;
    }
    if (pValue instanceof Collection) {
      for (Iterator it = ((Collection) pValue).iterator(); it.hasNext(); )
        addBeans(pBeans, pPaths, it.next(), pPath + CONTENTS);
      return;
    }
    // Added to both lists together to keep them aligned.
    pBeans.add(pValue);
    pPaths.add(pPath);
  }

  //-------------------------------------
  /**
   * Returns the path part of a map key: ["key"].
   */
  static String keyPath(Object pKey)
  {
    // The key goes through string concatenation: key0 gives ["key0"], and a null key gives
    // ["null"].
    return "[\"" + pKey + "\"]";
  }

  //-------------------------------------
  /**
   * Reads the named property of the bean.
   */
  Object getValue(Object pBean, String pName)
    throws PropertyCollectorException
  {
    try {
      return DynamicBeans.getPropertyValue(pBean, pName);
    }
    catch (PropertyNotFoundException exc) {
      // The cause is kept so the original failure stays reachable.
      throw new PropertyCollectorException("Cannot get property \"" + pName + "\" of " + pBean +
                                           ": " + exc.getMessage(), exc);
    }
  }

  //-------------------------------------
  /**
   * Returns the descriptor of the named property of the bean.
   */
  DynamicPropertyDescriptor getDescriptor(Object pBean, String pName)
    throws PropertyCollectorException
  {
    try {
      return DynamicBeans.getPropertyDescriptor(pBean, pName);
    }
    catch (IntrospectionException exc) {
      throw new PropertyCollectorException("Cannot introspect " + pBean + ": " + exc.getMessage(), exc);
    }
  }
}
