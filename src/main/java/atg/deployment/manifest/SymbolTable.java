package atg.deployment.manifest;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This class captures the idea of a _compressed_ set of objects, which
 * is a handy type of structure for archiving purposes.
 *
 * <p> We take a set of (typically, repetitious) objects and squeeze them
 * down into a single List of unique objects.  You simply add objects to the
 * SymbolTable, and you reference the entries by their corresponding
 * Integer code.
 *
 *
 */
public final class SymbolTable implements Serializable {

  /** Class version string. */
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/deployment/manifest/SymbolTable.java#2 $$Change: 878943 $";

  /**
   * Changing this value breaks deserialization of tables that were serialized earlier.
   */
  static final long serialVersionUID = 121624125688602491L;
  
  // Maps Object --> Integer
  Map mCodes;

  // List of objects
  List mObjects;


  /**
   * Rule kept by this class: every object at index i in mObjects maps to Integer i in mCodes, and
   * both grow only together.
   */
  public SymbolTable() {
    mCodes = new HashMap(89);
    mObjects = new ArrayList();
  }


  /**
   * Adds an object to the table and returns its code number.
   *
   */
  public Integer getOrAddCode(Object pObject) {

    // Lookup relies on equals and hashCode, so equal objects share one code; a null key is allowed
    // by HashMap and gets a code like any other object.
    Integer code = (Integer)(mCodes.get(pObject));
    if (code == null) {
      int size = mObjects.size();
      // Codes are dense and start at 0: adding A, B, A yields codes 0, 1, 0 and a size of 2.
      code = new Integer(size);
      mObjects.add(pObject);
      mCodes.put(pObject, code);
    }
    return code;
  }


  /**
   * Find the code associated with an object.
   *
   * @return null if the object is not in the symbol table
   */
  public Integer getCode(Object pObject) {
    return (Integer)(mCodes.get(pObject));
  }


  /**
   * Returns an Object given its access code
   */
  Object getObject(int pCode) {
    // An unknown code throws IndexOutOfBoundsException rather than returning null.
    return mObjects.get(pCode);
  }


  Object getObject(Integer pCode) {
    return getObject(pCode.intValue());
  }


  public int size() {
    return mObjects.size();
  }
  
  
  public String toString() {
    StringBuffer b = new StringBuffer();
    b.append("(symbol table)\n");
    int size = size();
    if (size == 0) {
      b.append("-empty-\n");
    }
    else {
      for (int i = 0; i < size; i++) {
        Object val = mObjects.get(i);
        // Output looks like "0$ --> foo" for each entry in code order.
        b.append(i).append("$ --> ").append(val).append('\n');
      }
    }
    return b.toString();
  }
}
