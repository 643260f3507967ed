package atg.core.util;

import java.util.Dictionary;

/**
 * An object implementing this interface can create dictionaries
 * and use them within other objects.
 *
 */
public interface DictionaryFactory {
  //-------------------------------------
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/core/util/DictionaryFactory.java#2 $$Change: 878943 $";



  //---------------------------------------
  // methods
  //---------------------------------------

  //-------------------------------------
  public Dictionary newDictionary();

}
