/*
 * Decodes request data from a form's character encoding. The String overloads first narrow each
 * char back to a raw byte with getBytes and then decode those bytes with the given encoding. The
 * Dictionary overload builds a new table: it converts every key, String value and String[]
 * element, and renames UploadedFile values in place.
 */
package atg.servlet.pagecompile;

import atg.nucleus.GenericService;
import atg.servlet.UploadedFile;

import java.io.IOException;
import java.util.Dictionary;
import java.util.Enumeration;
import java.util.Hashtable;

public class GenericConverter extends GenericService implements Converter
{
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/servlet/pagecompile/GenericConverter.java#2 $$Change: 878943 $";


  String mFallbackEncoding;
  public void setFallbackEncoding (String value) {mFallbackEncoding = value;}
  public String getFallbackEncoding() {return mFallbackEncoding;}
  //-------------------------------------
  // METHODS
  //-------------------------------------

  /**
   * Converts a series of bytes to a String using the given encoding.
   **/
  public String convert(byte [] bytes, String encoding) throws IOException
  {
    // An encoding name the JVM does not know raises UnsupportedEncodingException, which is an
    // IOException, so it reaches callers of every overload.
    return new String( bytes, 0, bytes.length, encoding );
  }

  /**
   * The chars are treated as raw bytes; for example, chars 0xC3 0xA9 converted with "UTF-8" give
   * the single char é.
   */
  public String convert( String fileData, String encoding) throws IOException
  {
    // convert the string to bytes,
    byte [] data = getBytes (fileData);

    // and then call normal convert.
    return convert (data, encoding);
  }

  public Dictionary convert (Dictionary parameters, String encoding)
       throws IOException
  {
    Dictionary returnTable = new Hashtable();

    // Pairing each key with its value relies on keys() and elements() walking the table in the
    // same order.
    Enumeration keys   = parameters.keys();
    Enumeration values = parameters.elements();
    while (keys.hasMoreElements()) {

      // extract the record
      String key  = (String) keys.nextElement();
      Object value = values.nextElement();

      // convert key first, then value
      key  = convert (key, encoding);
      if (value instanceof String)
        value  = convert ((String)value, encoding);

      else if (value instanceof String[] ) {
        String [] newValue = new String[((String[]) value).length];
        for (int i=0; i<((String[]) value).length; i++)
          newValue[i] = convert (((String[]) value)[i], encoding);
        value = newValue;
      }

      else if (value instanceof UploadedFile ) {
        // The same UploadedFile object goes into the new table, so its renamed filename is also
        // seen through the caller's dictionary.
        UploadedFile valueAsFile = (UploadedFile) value;
        valueAsFile.setFilename (convert (valueAsFile.getFilename(), encoding));
        value = valueAsFile;
      }

      else if (value instanceof UploadedFile[] ) {
        UploadedFile [] valueAsFileArray = (UploadedFile[]) value;
        for (int i=0; i<valueAsFileArray.length; i++) {
          valueAsFileArray[i].setFilename (convert (valueAsFileArray[i].getFilename(), encoding));
        }
        value = valueAsFileArray;

      }
      else {
	// Any other value type stops the whole conversion, and no partly built table is returned.
	throw new IllegalArgumentException("Unexpected parameter type: " + value.getClass());
      }

      //  add to new table
      returnTable.put (key, value);
    }

    return returnTable;
  }


  //----------------------------------------
  // INTERNAL MEthods
  //----------------------------------------

  /**
   * Convert string to bytes, keeping the low byte of each char.
   */
  byte [] getBytes (String str) {
    // Chars above 0xFF lose their high bits; for example, char 0x141 becomes byte 0x41.
    char [] chars = new char [str.length()];
    byte [] bytes = new byte [str.length()];

    str.getChars (0, str.length(), chars, 0);
    for (int i=0; i<chars.length; i++)
      bytes[i] = (byte) chars[i];

    return bytes;
  }
}
