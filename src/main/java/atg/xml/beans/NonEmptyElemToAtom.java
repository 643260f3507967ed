package atg.xml.beans;

import atg.xml.ParsedTag;

import java.beans.IntrospectionException;

import org.xml.sax.SAXException;

/**
 *
 * Build and print Java objects from non-empty XML tags
 *
 */
public class NonEmptyElemToAtom
  extends ElemToAtom
{
  /**
   * Class version string
   */

  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/xml/beans/NonEmptyElemToAtom.java#2 $" +
    "$Change: 878943 $";

  /**
   * Create a NonEmptyElemToAtom object
   */
  public NonEmptyElemToAtom(String pElementName, Class pElementClass) throws IntrospectionException {
    // This constructor only passes its arguments to the superclass. The difference in behaviour is
    // all in processTag.
    super(pElementName, pElementClass);
    }

  /**
   * Process an element
   */
  @Override
  protected Object processTag(ParsedTag pParsedTag) throws SAXException {
    // Get the value
    String val = getStringValue(pParsedTag);

    // If the tag was not empty, process normally.
    if(val != null && !val.equals("")) return super.processTag(pParsedTag);
    
    // This tag was empty.  Create a null so that the parent bean won't
    // be built with this (empty) property set.  This allows the bean
    // parser to override bean property defaults.
    else return null;
    }
  }
