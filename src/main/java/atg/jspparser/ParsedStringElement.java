package atg.jspparser;

/**
 * This is the abstract class for all ParsedElements which can hold
 * a simple String for their value.
 **/
public abstract class ParsedStringElement extends ParsedElement
{
  /** The $Header: //product/DAS/version/11.1/Java/atg/jspparser/ParsedStringElement.java#2 $ string as a CVS revision. */
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/jspparser/ParsedStringElement.java#2 $$Change: 878943 $";

  //-------------------------------------
  // Member variables
  //-------------------------------------

  String mValue;

  //-------------------------------------
  // Properties
  //-------------------------------------

  /** Get the string value associated with this element. */
  public String getValue() { return mValue; }

  //-------------------------------------
  // Constructors
  //-------------------------------------

  /** Create a new ParsedStringElement. */
  ParsedStringElement(String pValue,
                      LocationRange pRange)
  {
    super(pRange);
    // The value is kept exactly as given; subclasses quote it only when printing.
    mValue = pValue;
  }

  //-------------------------------------
  // Methods
  //-------------------------------------

  /** Get the element name for use in toString() output. */
  abstract String getElementName();

  /** Convert this to a String for debugging purposes. */
  public String toString()
  {
    // Control characters in the value are written as backslash escapes so debugging output stays
    // on one line.
    return "(" + getElementName() + " " + mRange + " value: \"" +
      JspParser.formatJavaString(getValue()) + "\")";
  }
}
