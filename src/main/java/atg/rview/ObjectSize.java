package atg.rview;

import java.lang.reflect.Array;
import java.math.BigDecimal;
import java.math.BigInteger;

/**
 * Estimates the memory taken by objects held in the relational view
 * caches.  The estimates follow a simple model: 8 bytes of object header,
 * 4 bytes per reference, the natural size of each primitive, and arrays
 * of 12 bytes plus their elements.  Cache sizes are only as exact as this
 * model.
 */
abstract class ObjectSize {

  /** Size of an object header */
  static final int OBJECT_HEADER = 8;

  /** Size of an array header (object header plus length) */
  static final int ARRAY_HEADER = 12;

  /** Size of a reference */
  static final int REFERENCE = 4;

  /** The declared type of the objects measured */
  Class mObjectType;

  //-------------------------------------
  /**
   * @param pObjectType the declared type of the objects measured; it
   *   decides the size of values whose size does not depend on their
   *   contents
   */
  public ObjectSize(Class pObjectType) {
    mObjectType = pObjectType;
  }

  /** Returns the declared type of the objects measured */
  public Class getObjectType() {
    return mObjectType;
  }

  //-------------------------------------
  /**
   * Returns the size a field of the given type takes in the object that
   * holds it: the primitive's size, or the size of a reference.
   */
  public static int getFieldSize(Class pType) {
    if (pType == Boolean.TYPE || pType == Byte.TYPE)
      return 1;
    if (pType == Short.TYPE || pType == Character.TYPE)
      return 2;
    if (pType == Integer.TYPE || pType == Float.TYPE)
      return 4;
    if (pType == Long.TYPE || pType == Double.TYPE)
      return 8;
    return REFERENCE;
  }

  //-------------------------------------
  /**
   * Returns the estimated size of the object a field refers to, not
   * counting the reference itself; 0 for null and for primitives (which
   * the field size covers).
   */
  public int calculateObjectSize(Object pValue) {
    // A primitive declared type means the value lives inside the field, which getFieldSize already
    // counts, so a boxed value passed in adds nothing here.
    if (pValue == null || (mObjectType != null && mObjectType.isPrimitive()))
      return 0;
    return sizeOf(pValue);
  }

  /** Returns the estimated size of a (non-null) object */
  static int sizeOf(Object pValue) {
    if (pValue instanceof String)
      return OBJECT_HEADER + 3 * REFERENCE + ARRAY_HEADER + 2 * ((String) pValue).length();
    if (pValue instanceof Boolean || pValue instanceof Byte)
      return OBJECT_HEADER + 1;
    if (pValue instanceof Short || pValue instanceof Character)
      return OBJECT_HEADER + 2;
    if (pValue instanceof Integer || pValue instanceof Float)
      return OBJECT_HEADER + 4;
    if (pValue instanceof Long || pValue instanceof Double)
      return OBJECT_HEADER + 8;
    if (pValue instanceof BigInteger)
      return OBJECT_HEADER + 4 * REFERENCE + ARRAY_HEADER + (((BigInteger) pValue).bitLength() + 7) / 8;
    if (pValue instanceof BigDecimal)
      return OBJECT_HEADER + 2 * REFERENCE + 8 + sizeOf(((BigDecimal) pValue).unscaledValue());
    if (pValue instanceof java.util.Date)
      return OBJECT_HEADER + 8 + REFERENCE + ((pValue instanceof java.sql.Timestamp) ? 4 : 0);
    Class cl = pValue.getClass();
    if (cl.isArray()) {
      int len = Array.getLength(pValue);
      Class component = cl.getComponentType();
      if (component.isPrimitive())
        return ARRAY_HEADER + len * getFieldSize(component);
      // Every slot costs a reference; only non-null elements add their own size.
      int ret = ARRAY_HEADER + len * REFERENCE;
      for (int i = 0; i < len; i++) {
        Object elem = Array.get(pValue, i);
        if (elem != null)
          ret += sizeOf(elem);
      }
      return ret;
    }
    // Any other object is counted as a header and one field.
    return OBJECT_HEADER + REFERENCE;
  }
}
