package atg.service.response.output;

/**
 * The result of following a chain of property names on an object: the last
 * property name, its value, and the object that holds that property.
 */
public class NameValuePair {

  private final String mName;
  private final Object mValue;
  private final Object mContainer;

  /**
   * Private, so pairs are made only through create.
   */
  private NameValuePair(String pName, Object pValue, Object pContainer) {
    mName = pName;
    mValue = pValue;
    mContainer = pContainer;
  }

  /**
   * Creates a pair.
   * @param pName the property name
   * @param pValue the property value, may be null
   * @param pContainer the object holding the property, may be null
   * @return the pair
   */
  public static NameValuePair create(String pName, Object pValue, Object pContainer) {
    return new NameValuePair(pName, pValue, pContainer);
  }

  /** @return the property name */
  public String getName() {
    return mName;
  }

  /** @return the property value */
  public Object getValue() {
    return mValue;
  }

  /** @return the object that holds the property */
  public Object getContainer() {
    return mContainer;
  }

  @Override
  public String toString() {
    // For example, the pair for "color" with value "red" prints "color=red"; a null value prints
    // as "null".
    return mName + "=" + mValue;
  }
}
