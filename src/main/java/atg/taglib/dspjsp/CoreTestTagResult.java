package atg.taglib.dspjsp;

import java.util.Collection;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Map;

/**
 * Base class for the test results for all high level core test tags that need it.
 */
public class CoreTestTagResult {

  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/templates/DAS/taglib/dspjspTaglib/1.0/todafsrc/atg/taglib/dspjsp/CoreTestTagResult.java#2 $$Change: 878943 $";

  /**
   * The test value.
   */
  private Object mValue;
  private boolean mArray;         // private so calculated on demand
  /**
   * Each "Set" flag records that its partner field holds a computed answer, so a cached false can
   * be told apart from one not yet computed.
   */
  private boolean mArraySet = false;
  private boolean mCollection;    // private so calculated on demand
  private boolean mCollectionSet = false;
  private boolean mArrayOrCollection;    // private so calculated on demand
  private boolean mArrayOrCollectionSet = false;
  private Class mValueClass;
  private boolean mValueClassSet = false;
  private int mHashcode;
  private boolean mHashcodeSet = false;

  //--------------------------------------------------------------------
  //  Methods below here are public so that the DSP can access them.
  //  They simply access the underlying private properties above.
  //--------------------------------------------------------------------

  /**
   * Convenience accessor to the value.
   */
  public Object getValue() {
    return mValue;
  }

  /**
   * Determines if the test value is null.
   */
  public boolean isNull() {
    return getValue() == null;
  }

  /**
   * Convenience accessor for the DSP to use to avoid confusion with the
   * reserved word 'null'. The DSP is already aware that nullValue is a boolean,
   * so should convert to isNullValue() for method invocation.
   */
  public boolean isNullValue() {
    return isNull();
  }

  /**
   * Determines if the test value is an array.
   */
  public boolean isArray() {
    // Computed once; a null value counts as not an array.
    if (mArraySet)
      return mArray;
    if (mValue == null) {
      mArray = false;
    }
    else if (mValue.getClass().isArray()) {
      mArray = true;
    }
    else {
      mArray = false;
    }
    mArraySet = true;
    return mArray;
  }

  /**
   * Determines if the test value is a collection (implements the
   * {@link Collection} interface).
   */
  public boolean isCollection() {
    // Computed once; a null value counts as not a collection because null fails the instanceof
    // test.
    if (mCollectionSet)
      return mCollection;
    if (mValue == null) {
      mCollection = false;
    }
    else if (mValue instanceof Collection) {
      mCollection = true;
    }
    else {
      mCollection = false;
    }
    mCollectionSet = true;
    return mCollection;
  }

  /**
   * Determines if the test value is an array or a collection (implements the
   * {@link Collection} interface).
   */
  public boolean isArrayOrCollection() {
    // Built from isArray and isCollection, so calling it also fills their caches.
    if (mArrayOrCollectionSet)
      return mArrayOrCollection;
    if (isArray() || isCollection()) {
      mArrayOrCollection = true;
    }
    else {
      mArrayOrCollection = false;
    }
    mArrayOrCollectionSet = true;
    return mArrayOrCollection;
  }

  /**
   * Generic accessor to obtain the size of the test value.
   * @return The size of collection/array, the size of
   *         the {@link Map}, the length of te {@link String}
   *         or -1 if the result cannot be sensibly determined.
   */
  public int getSize() {
    // Arrays must be tested by element type because Object[] does not match primitive arrays; for
    // example an int[3] is only caught by the int[] branch and gives 3.
    if (isArray()) {
      if (mValue instanceof Object[]) {
        return ((Object[])mValue).length;
      }
      else if (mValue instanceof boolean[]) {
        return ((boolean[])mValue).length;
      }
      else if (mValue instanceof byte[]) {
        return ((byte[])mValue).length;
      }
      else if (mValue instanceof char[]) {
        return ((char[])mValue).length;
      }
      else if (mValue instanceof short[]) {
        return ((short[])mValue).length;
      }
      else if (mValue instanceof int[]) {
        return ((int[])mValue).length;
      }
      else if (mValue instanceof long[]) {
        return ((long[])mValue).length;
      }
      else if (mValue instanceof float[]) {
        return ((float[])mValue).length;
      }
      else if (mValue instanceof double[]) {
        return ((double[])mValue).length;
      }
      else {
        // Can't happen since one of the array cases above should be true
        return 0;
      }
    }
    else if (isCollection()) {
      // Size is not cached, so a mutable collection, map or array reports its current length on
      // each call.
      return ((Collection)mValue).size();
    }
    else if (mValue instanceof Map) {
      return ((Map)mValue).size();
    }
    else if (mValue instanceof String) {
      return ((String)mValue).length();
    }
    else {
      // Also returned for null, iterators, enumerations and any other type, so callers must treat
      // -1 as unknown rather than as a count.
      return -1;
    }
  }

  /**
   * Determines if the test value is null or empty. Iterators and
   * enumerations are empty when they have no more elements.
   */
  public boolean isEmpty() {
    // Null is tested first so that the later casts never run on a null value.
    if (isNull()) {
      return true;
    }
    else if (isArrayOrCollection() || (mValue instanceof String)) {
      // Strings take this branch too, so "" is empty while " " (length 1) is not.
      if (getSize() == 0) {
        return true;
      }
      return false;
    }
    else if (mValue instanceof Iterator) {
      // Only hasNext is called, so no element is consumed, but the answer can change as the
      // iterator is advanced elsewhere, which is why it is never cached.
      if (((Iterator)mValue).hasNext()) {
        return false;
      }
      return true;
    }
    else if (mValue instanceof Enumeration) {
      if (((Enumeration)mValue).hasMoreElements()) {
        return false;
      }
      return true;
    }
    else if (mValue instanceof Map) {
      if (((Map)mValue).isEmpty()) {
        return true;
      }
      return false;
    }
    else {
      // Any other non-null value, for example a number, is reported as not empty.
      return false;
    }
  }

  /**
   * Convenience accessor for the DSP to use to avoid confusion with the
   * reserved word 'empty'. The DSP is already aware that isEmpty is the
   * corresponding accessor, so should convert to isEmptyValue() for
   * method invocation.
   */
  public boolean isEmptyValue() {
    return isEmpty();
  }

  /**
   * Returns the class of the test value, or null if the value is null.
   */
  public Class getValueClass() {
    // Cached on first call; null is cached as the answer for a null value.
    if (mValueClassSet)
      return mValueClass;
    if (mValue ==  null) {
      mValueClass = null;
    }
    else {
      mValueClass = mValue.getClass();
    }
    mValueClassSet = true;
    return mValueClass;
  }

  /**
   * Returns the hash code of the test value, or 0 if the value is null.
   */
  public int getHashcode() {
    // Cached on first call, so later changes to a mutable value's contents do not change the
    // reported hash code.
    if (mHashcodeSet)
      return mHashcode;
    if (mValue ==  null) {
      mHashcode = 0;
    }
    else {
      mHashcode = mValue.hashCode();
    }
    mHashcodeSet = true;
    return mHashcode;
  }

  /**
   * Construct a test result with a specified test value.
   * The other properties are calculated on demand.
   */
  public CoreTestTagResult(Object pValue) {
    mValue = pValue;
  }

  /**
   * Pretty print the result.
   */
  public String toString() {
    // Calls every accessor, so printing the object also fills all of the lazy caches.
    StringBuffer strbuf = new StringBuffer(super.toString());

    strbuf.append("(");
    strbuf.append("nullValue=").append(isNull());
    strbuf.append(", array=").append(isArray());
    strbuf.append(", collection=").append(isCollection());
    strbuf.append(", arrayOrCollection=").append(isArrayOrCollection());
    strbuf.append(", size=").append(getSize());
    strbuf.append(", emptyValue=").append(isEmpty());
    strbuf.append(", valueClass=").append(getValueClass());
    strbuf.append(", hashcode=").append(getHashcode());
    strbuf.append(")");

    return strbuf.toString();
  }


}
