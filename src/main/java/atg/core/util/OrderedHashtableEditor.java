package atg.core.util;

import java.beans.PropertyEditorSupport;
import java.util.Enumeration;

/**
 * This is a PropertyEditor for OrderedHashtables. It looks for a
 * comma separated list of keys and then values:
 * <pre>
 *   key1=value1, key2=value2, key3=value3
 * </pre>
 *
 */
public class OrderedHashtableEditor extends PropertyEditorSupport 
{
  public static String CLASS_VERSION = 
    "$Id: //product/DAS/version/11.1/Java/atg/core/util/OrderedHashtableEditor.java#2 $$Change: 878943 $";

  /**
   * Get the Hashtable as a comma separated list.
   *
   * @return asText representation
   */
  public String getAsText ()
  {
    OrderedHashtable table = (OrderedHashtable) getValue();
    StringBuffer sb = new StringBuffer();
    
    // Written in the table's enumeration direction, so setAsText rebuilds the same order only when
    // that direction is oldest to newest.
    Enumeration e = table.keys();
    while ( e.hasMoreElements() ) {
      Object key = e.nextElement();
      
      // escape the comma separator
      String value = StringUtils.replace ( table.get(key).toString(), ",", ",," );
      
      sb.append ( key.toString() ).append ( '=' ).append ( value );
      
      if ( e.hasMoreElements() )
        sb.append ( ',' );
    }
    
    return sb.toString();
  }


  /** 
   * Parse through the pValue string, for each comma found,
   * if a comma is seen not paired with another comma, then there
   * should be no equal sign for the remainder of that string.
   *
   * @param pValue - incoming asText string representation.
   * 
   */
  public void setAsText ( String pValue ) throws IllegalArgumentException
  {
    OrderedHashtable table = new OrderedHashtable();
    
    String[] pairs = StringUtils.splitStringAtCharacterWithQuoting ( pValue, ',' );
    for ( int i = 0; i < pairs.length; i++ ) {
      String pair = pairs[i];
      // Pieces without '=' are skipped silently; only the first '=' splits, so a value may contain
      // '='.
      int ix = pair.indexOf ( '=' );
      if ( ix < 0 )
        continue;
      String key = pair.substring ( 0, ix ).trim();
      // The key is trimmed but the value keeps its spacing, so "a= b" stores " b".
      String value = pair.substring ( ix + 1 );
      
      table.put ( key, value );
    }
    
    setValue ( table );
  }
}
