package atg.core.util;

/**
 * <pre>
 * This interface is used to provide thread independent keys that
 * can be used allow for storing thread specific objects in
 * the DictionaryThread's thread dictionary.
 * </pre>
 *
 */
public interface DictionaryThreadKey {

  //--------------------------------------------------
  // Constants
  //--------------------------------------------------
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/core/util/DictionaryThreadKey.java#2 $$Change: 878943 $";

  //--------------------------------------------------
  // Accessors
  //--------------------------------------------------

  //--------------------------------------------------
  /**
   * When the object is not found in the thread dictionary, instances of 
   * the key class will be used to instanciate the objects and store 
   * them in the thread dictionary.
   */

  public Object createObject();

}
