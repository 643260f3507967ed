package atg.beans.propertycollector;

import atg.beans.DynamicPropertyDescriptor;

/**
 * One value a PropertyCollector found at the end of a property path: the
 * value, the object it was taken from (a bean, or the map, array, list or
 * set it is an element of), the name and descriptor of the bean property
 * it belongs to, and the concrete path that leads to it, in which map keys
 * and indexes are filled in (testMap["key0"].testString, testList[2]).
 */
public class CollectedProperty
{
  String mPropertyName;
  Object mPropertyValue;
  Object mParent;
  String mPropertyPath;
  Object mMapKey;
  /**
   * An index of -1 means the value is not an array or list element. Map entries carry a key
   * instead, and set elements have neither a key nor an index.
   */
  int mIndex = -1;
  DynamicPropertyDescriptor mPropertyDescriptor;

  //-------------------------------------
  /**
   * Constructs a CollectedProperty.
   *
   * @param pPropertyName the name of the bean property
   * @param pPropertyValue the value found
   * @param pParent the object the value was taken from
   * @param pPropertyPath the concrete path of the value
   * @param pMapKey the map key of a map entry, else null
   * @param pIndex the index of an array or list element, else -1
   * @param pPropertyDescriptor the descriptor of the bean property
   */
  public CollectedProperty(String pPropertyName, Object pPropertyValue, Object pParent,
                           String pPropertyPath, Object pMapKey, int pIndex,
                           DynamicPropertyDescriptor pPropertyDescriptor)
  {
    // Values are stored as given, without checks. Any of them may be null.
    mPropertyName = pPropertyName;
    mPropertyValue = pPropertyValue;
    mParent = pParent;
    mPropertyPath = pPropertyPath;
    mMapKey = pMapKey;
    mIndex = pIndex;
    mPropertyDescriptor = pPropertyDescriptor;
  }

  /** The name of the bean property the value belongs to */
  public String getPropertyName() { return mPropertyName; }

  /** The value found */
  public Object getPropertyValue() { return mPropertyValue; }

  /** The bean, map, array, list or set the value was taken from */
  public Object getParent() { return mParent; }

  /** The concrete path of the value */
  public String getPropertyPath() { return mPropertyPath; }

  /** The map key of a map entry, else null */
  public Object getMapKey() { return mMapKey; }

  /** The index of an array or list element, else -1 */
  public int getIndex() { return mIndex; }

  /** The descriptor of the bean property the value belongs to */
  public DynamicPropertyDescriptor getPropertyDescriptor() { return mPropertyDescriptor; }

  public String toString()
  {
    // This calls toString on the value and the parent. It prints, for example,
    // "CollectedProperty[testList[2]=abc, parent=PCTest[testString=x]@1b6d3586]".
    return "CollectedProperty[" + mPropertyPath + "=" + mPropertyValue +
      ", parent=" + mParent + "]";
  }
}
