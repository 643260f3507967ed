package atg.xml.tools.marshal;

import java.util.HashMap;

/**
 * This is a context that can be passed to methods of BeanHandler.
 * The context has a hashmap that is reused to avoid repeated allocation
 **/
public class BaseHandlerContext extends HashMap {

  /**
   * Class version string
   */
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/xml/tools/marshal/BaseHandlerContext.java#2 $$Change: 878943 $";

  public BaseHandlerContext() {
    // The attribute map lives under the "hashMap" key of this map, so a caller that puts its own
    // "hashMap" entry replaces the map the parser clears and refills for every element.
    setHashMap(new HashMap(11));
  }

  //properties
  //-----------------------------
  public HashMap getHashMap() {
    // Returns null if the "hashMap" entry was removed or replaced by something else, and throws
    // ClassCastException if it holds a non-HashMap.
    return (HashMap)get("hashMap");
  }

  public void setHashMap(HashMap pHashMap) {
    put("hashMap", pHashMap);
  }
}
