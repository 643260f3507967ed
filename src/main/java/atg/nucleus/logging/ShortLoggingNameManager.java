package atg.nucleus.logging;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Contains a map of shorter names to longer versions of logging strings.
 */
public abstract class ShortLoggingNameManager {

  //-------------------------------------
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/nucleus/logging/ShortLoggingNameManager.java#2 $$Change: 878943 $";

  //---------------------------------------------------------------------------
  // instance variables
  //---------------------------------------------------------------------------

  /*
   * Mapping of long --> short
   */
  private Map mLongToShortName;

  /*
   * Mapping of short --> long
   */
  private Map mShortToLongName;

  /**
   * Both maps are concurrent so getShortName can read them without the lock on the fast path.
   */
  public ShortLoggingNameManager() {
    mLongToShortName = new ConcurrentHashMap();
    mShortToLongName = new ConcurrentHashMap();
  } // <method>


  //---------------------------------------------------------------------------
  // properties
  //---------------------------------------------------------------------------


  public Map getShortToLongNames() {
    return mShortToLongName;
  } // <method>

  public Map getLongToShortNames() {
    return mLongToShortName;
  } // <method>


  //---------------------------------------------------------------------------
  // methods
  //---------------------------------------------------------------------------

  public String getShortName(String pLongName) {
    Map mapLongToShort = getLongToShortNames();

    // Lock-free lookup. Only a miss takes the lock below. A null pLongName fails on this
    // concurrent map.
    String strShortName = (String) mapLongToShort.get(pLongName);
    if(null == strShortName) {
      // not found so far so acquire a lock
      synchronized(this) {
        Map mapShortToLong = getShortToLongNames();

        // The short name is the text after the last '/'. For example, "/atg/dynamo/Foo" becomes
        // "Foo", and a name with no '/' is used whole.
        int idxLastSlash = pLongName.lastIndexOf("/");
        if(idxLastSlash != -1) {
          // found so use the portion after the last /
          strShortName = pLongName.substring(idxLastSlash+1);
        } // if
        else {
          strShortName = pLongName;
        } // else

      /*
       * Check to see if has already been used.
       */
      if(null != mapShortToLong.get(strShortName)) {
        /*
         * Append a counter until the short name is unique.
         */
        int count = 2;
        // A clash gets a counter that starts at 2. If "Foo" is taken, the next is "Foo(2)". Later
        // candidates are built as "Foo(3 )", with a space before ')'.
        String strNewShortName =  strShortName+ "(" + count + ")";
        while(null != mapShortToLong.get(strNewShortName)) {
          ++count;
          strNewShortName =  strShortName+ "(" + count + " )";
        }
        strShortName = strNewShortName;
      }

      // update our mapping.
      mapShortToLong.put(strShortName, pLongName);
      // Both directions are updated under the lock, so two long names never get the same short
      // name.
      mapLongToShort.put(pLongName, strShortName);
    } // synchronized

    /*
     * Announce the new mapping.
     */
    printNewMapping(strShortName, pLongName);
    } // <if>
  // A thread that missed the fast path may create the mapping again after another thread already
  // did. The lock does not recheck mLongToShortName.
  return strShortName;
  } // <method>

  /**
   * Called when a new short name mapping has been created.
   */
  protected abstract void printNewMapping(String pShortName, String pLongName);


} // </ShortLoggingNameManager>
