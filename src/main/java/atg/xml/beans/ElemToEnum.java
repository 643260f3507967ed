package atg.xml.beans;

import atg.xml.ParsedTag;

import java.text.MessageFormat;
import java.util.Dictionary;
import java.util.Hashtable;

import org.xml.sax.SAXException;

/**
 *
 * Build and print enumerated XML tags from Java bean properties.
 *
 */
public class ElemToEnum
  extends ElemHandler
{
  /**
   * Class version string
   */

  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/xml/beans/ElemToEnum.java#2 $" +
    "$Change: 878943 $";

  //---------------------------------------------------------------------
  // property: EnumerationKeys
  //---------------------------------------------------------------------
  String[] mEnumerationKeys;

  /**
   * Get the list of strings for reading XML
   */
  public String[] getEnumerationKeys() { return mEnumerationKeys; }

  //---------------------------------------------------------------------
  // property: EnumerationValues
  //---------------------------------------------------------------------
  Object[] mEnumerationValues;

  /**
   * Get the list of values
   */
  public Object[] getEnumerationValues() { return mEnumerationValues; }

  //---------------------------------------------------------------------

  // Map keys to values, and vice versa
  Dictionary mKeysToValues;
  /**
   * Both tables are filled in the same loop, so a key that repeats keeps only its last value, and
   * a value that repeats maps back only to its last key.
   */
  Dictionary mValuesToKeys;

  // Comma-delimited list of enumeration values
  String mAllowedValues;

  /**
   * Create an ElemToEnum object
   */
  public ElemToEnum(String pElementName,
                    String[] pEnumerationKeys,
                    Object[] pEnumerationValues
                    ) {
    super(pElementName);
    // Initialize properties
    mEnumerationKeys = pEnumerationKeys;
    mEnumerationValues = pEnumerationValues;

    // Buffer "allowed values" list
    StringBuffer buf = new StringBuffer();

    // Initialize hashtables to map keys to values and vice versa.
    mKeysToValues = new Hashtable();
    mValuesToKeys = new Hashtable();

    // When the two arrays differ in length, the extra entries of the longer one are left out of
    // both tables and out of the allowed-values list. A null key or value throws from
    // Hashtable.put.
    for(int i = 0; i < pEnumerationKeys.length && i < pEnumerationValues.length; i++) {
      String key = pEnumerationKeys[i];
      Object value = pEnumerationValues[i];

      mKeysToValues.put(key, value);
      mValuesToKeys.put(value, key);

      if(i > 0)
        buf.append(",");

      // This builds the list used in the error message, e.g. keys {"a","b","c"} give "a,b,c". A
      // comma goes before every entry except the first, so the list has no trailing comma.
      buf.append(mEnumerationKeys[i]);
    }

    // Dump the list we just created.
    mAllowedValues = buf.toString();
  }

  /**
   * Process an element
   */
  @Override
  protected Object processTag(ParsedTag pParsedTag) throws SAXException {
    // Get the value
    String val = getStringValue(pParsedTag);

    // Get the enumerated value for that key.
    Object ret = mKeysToValues.get(val);

    // If not found, barf a bad value
    if(ret == null) {
      // If the text is absent, the whole tag fails with a message listing every key it would
      // accept. No default value is used.
      throw new SAXException(MessageFormat.format(
	Constants.BAD_ENUMERATION_VALUE, val, mElementName, mAllowedValues));
      }

    // Return the element as a parsed element
    return new ParsedElement(pParsedTag.getName(), ret);
  }

  /**
   * Create a tag from an enumerated value
   */
  @Override
  protected Object printTag(Object pValue, ElemHandlerTagProcessor pProcessor) throws SAXException {
    // Get the value
    Object val = mValuesToKeys.get(pValue);

    // If not found, barf a bad value
    if(val == null) {
      // Printing only accepts values that were given to the constructor, and a null value is
      // rejected here the same way as an unknown one.
      throw new SAXException(MessageFormat.format(
	Constants.NO_SUCH_ENUM_VALUE, mElementName, "" + pValue));
      }

    // Create a new tag
    ParsedTag ret = pProcessor.createEmptyParsedTag(mElementName);

    // Add the value
    ret.addContentElement(val);

    // Set atomicity
    ret.setAtom(true);

    // Return the tag and let the parent stick it where it needs to go
    return ret;
  }
}
