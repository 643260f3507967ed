package atg.service.registry;

import java.util.Iterator;
import java.util.Map;

/**
 * A Descriptor implementation which returns attribute values
 * from a given Map.
 */
public class MapDescriptor implements Descriptor {

  /**
   * Revision number inserted by versioning system.
   **/
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/service/registry/MapDescriptor.java#2 $$Change: 878943 $";

  /*-------------------------------------------------------------------*
   | Descriptor properties
   *-------------------------------------------------------------------*/

  /** 
   * Id property 
   */
  String mId;

  /**
   * Getter method for the Id property.
   */
  public String getID() {
    return mId;
  }

  /*-----------------------------------------------------------------------*
   | Member Variables
   *-----------------------------------------------------------------------*/

  /** Map containing name/value pairs. */
  Map <String, Object> mValueMap = null;

  /*-----------------------------------------------------------------------*
   | Constructors
   *-----------------------------------------------------------------------*/

  /**
   * Creates a new MapDescriptor with the specified map.
   * @param pId the Id of the descriptor.
   * @param pValueMap name/value pairs stored in a Map
   */
  public MapDescriptor (String pId, 
                        Map<String, Object> pValueMap) 
  {
    // The map is stored by reference, not copied, so later changes by the caller show through this
    // descriptor.
    mId = pId;
    mValueMap = pValueMap;
  }

  /*-----------------------------------------------------------------------*
   | Properties
   *-----------------------------------------------------------------------*/

  //---------------------------------------
  /**
   * Getter method for the ValueMap property.
   */
  protected Map<String, Object> getValueMap() {
    return mValueMap;
  }
  //---------------------------------------
  protected void setValueMap(Map<String, Object> pValueMap) {
    mValueMap = pValueMap;
  }

  /*-----------------------------------------------------------------------*
   | Methods
   *-----------------------------------------------------------------------*/

  //---------------------------------------
  /**
   * Returns an iterator of key values from the Descriptor.
   * @return Iterator of all of the keys in the name/value pairs
   */
  public Iterator getKeys() {
    // Returns null, not an empty iterator, when no map was supplied, so callers must check.
    Iterator iterator = null;
    if (mValueMap != null) {
      iterator = mValueMap.keySet().iterator();
    }
    return iterator;
  }
  //---------------------------------------
  /**
   * Returns the value as a String keyed on the passed in key.
   * @return value associated with the passed in key, 
   *         or null if the key does not exist in the map.
   */
  public String getValue(String pKey) {
    String value = null;
    if (mValueMap != null) {
      // Non-String values are turned into text with toString. A missing key and a null value both
      // give null.
      Object objValue = mValueMap.get(pKey);
      if (objValue instanceof String) {
        value = (String) objValue;
      }
      else if (objValue != null) {
        value = objValue.toString();
      }
    }

    return value;
  }

  /*=======================================================================*
   * Overridden from Object
   *=======================================================================*/

  //---------------------------------------
  /**
   * Returns a debug string for this descriptor
   */
  public String toString() {
    // Begins with Object's class@hash form, then the id and the map contents.
    StringBuilder strbuf = new StringBuilder(super.toString());
    strbuf.append("[");
    strbuf.append("id=").append(mId);
    strbuf.append(", valueMap=").append(mValueMap);
    strbuf.append("]");
    return strbuf.toString();
  }

}
