package atg.core.util;

import atg.nucleus.PropertyValueParser;

/**
 * This implementation of PropertyValueParser reads a comma separated
 * list of keys and then values:
 * <pre>
 *   key1=value1, key2=value2, key3=value3
 * </pre>
 */

public class OrderedHashtablePropertyValueParser implements PropertyValueParser {

  /**
   * Class version string
   */
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/core/util/OrderedHashtablePropertyValueParser.java#2 $$Change: 878943 $";

  /**
   * Parse through the pValue string, for each comma found,
   * if a comma is seen not paired with another comma, then there
   * should be no equal sign for the remainder of that string.
   *
   * @param pValue  The incoming asText string representation.
   * @param pClass  The class of the property (ignored)
   * @return the initialized OrderedHashtable
   */


  public Object parsePropertyValue ( String pValue, Class pClass ) {
    OrderedHashtable table = new OrderedHashtable();
    
    // Commas separate pairs, and a doubled comma stays as part of a value, matching the escaping
    // done by getAsText.
    String[] pairs = StringUtils.splitStringAtCharacterWithQuoting ( pValue, ',' );
    for ( int i = 0; i < pairs.length; i++ ) {
      String pair = pairs[i];
      int ix = pair.indexOf ( '=' );
      // Pieces with no '=' are ignored; a repeated key keeps its first position and takes the last
      // value.
      if ( ix < 0 )
        continue;
      // Only the key is trimmed, so leading spaces after '=' remain in the value.
      String key = pair.substring ( 0, ix ).trim();
      String value = pair.substring ( ix + 1 );
      
      table.put ( key, value );
    }
    return( table );
  }

}
