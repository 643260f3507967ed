package atg.xml.beans;

import atg.xml.ParsedTag;

import java.beans.IntrospectionException;
import java.lang.reflect.Constructor;
import java.text.MessageFormat;

import org.xml.sax.SAXException;

/**
 * Maps an element holding text to an object made by the String
 * constructor of a class (String, Integer, Boolean...), and prints it with
 * toString.
 */
public class ElemToAtom
  extends ElemHandler
{
  /** The class of the values */
  Class mElementClass;

  /** Its String constructor */
  Constructor mConstructor;

  /**
   * Creates a handler.
   * @param pElementName the element name
   * @param pElementClass the class of the values
   * @exception IntrospectionException if the class has no public
   *   constructor taking a String
   */
  public ElemToAtom(String pElementName, Class pElementClass) throws IntrospectionException
  {
    super(pElementName);
    mElementClass = pElementClass;
    try {
      // getConstructor finds public constructors only, so a class without a public String
      // constructor is refused here, at setup.
      mConstructor = pElementClass.getConstructor(new Class[] { String.class });
    }
    catch (NoSuchMethodException exc) {
      throw new IntrospectionException(MessageFormat.format
        (Constants.ELEM_TO_ATOM_NO_CONSTRUCTOR, pElementName, pElementClass.getName()));
    }
  }

  /** Returns the class of the values */
  public Class getElementClass() { return mElementClass; }

  protected Object processTag(ParsedTag pParsedTag) throws SAXException
  {
    String val = getStringValue(pParsedTag);
    // A tag with no content is taken as an empty string, which e.g. Integer rejects; the failure
    // is reported as a SAXException.
    if (val == null) val = "";
    Object ret;
    // Strings are used directly, without reflection.
    if (mElementClass == String.class) {
      ret = val;
    }
    else {
      try {
        ret = mConstructor.newInstance(new Object[] { val });
      }
      catch (Exception exc) {
        // The constructor's own exception is reported instead of its reflective wrapper.
        Throwable cause = (exc instanceof java.lang.reflect.InvocationTargetException) ?
          exc.getCause() : exc;
        throw new SAXException(Constants.formatErrorMessage
          (pParsedTag, Constants.CANT_INSTANTIATE_ATOM_CLASS,
           new Object[] { mElementClass.getName(), val, "" + cause }));
      }
    }
    return new ParsedElement(pParsedTag.getName(), ret);
  }

  protected Object printTag(Object pValue, ElemHandlerTagProcessor pProcessor) throws SAXException
  {
    // A null value prints as the text "null".
    return createAtomTag(String.valueOf(pValue), pProcessor);
  }
}
