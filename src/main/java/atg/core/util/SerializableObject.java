package atg.core.util;

import java.io.Serializable;

/**
 * Compares instances of SerializableObject, so that Sets can be used
 * as keys, etc.  Does not enforce restrictions on further subclassing.
 *
 * Two SerializableObjects are equal iff the other object is an instance of SerializableObject.
 *
 **/
class SerializableObject implements Serializable {
  //-------------------------------------
  /** Class version string.
   **/
  public static final String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/core/util/FastContainsArrayList.java#2 $$Change: 878943 $";


  //-------------------------------------
  // hashCode and equals methods
  //-------------------------------------

  /**
   * Returns 0.  This obeys the hashCode contract with respect to equals.
   **/
  public int hashCode() {
    // A constant hash is the only value consistent with equals, since every instance equals every
    // other; all instances fall into one hash bucket.
    return 0;
  }

  /**
   * Returns (other instanceof SerializableObject).
   **/
  public boolean equals(Object other) {
    // Subclasses inherit this, so instances of different subclasses also compare equal.
    return other instanceof SerializableObject;
  }
  
}
