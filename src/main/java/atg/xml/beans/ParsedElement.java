package atg.xml.beans;

/**
 *
 * An XML tag parsed from a string
 *
 */
class ParsedElement
{

  /**
   * Class version string
   */

  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/xml/beans/ParsedElement.java#2 $" +
    "$Change: 878943 $";

  //---------------------------------------------------------------------
  // property: ElementName
  //---------------------------------------------------------------------
  String mElementName;

  /**
   * This is the raw tag name passed in by the creator, for example the name of the tag that
   * ElemToEnum processed.
   */
  public String getElementName() { return mElementName; }

  //---------------------------------------------------------------------
  // property: Value
  //---------------------------------------------------------------------
  Object mValue;

  /**
   * Get the object value.
   */
  public Object getValue() { return mValue; }

  //---------------------------------------------------------------------

  /**
   * Create a parsed element
   */
  public ParsedElement(String pElementName, Object pValue) {
    // The value can be any object, including the mapped enum value taken from ElemToEnum.
    mElementName = pElementName;
    mValue = pValue;
    }
  }
