package atg.xml.schema;

/**
 * Names used in the XML Schema documents that the XmlSchemaGenerator
 * writes.
 */
public interface XmlSchemaConstants
{
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/xml/schema/XmlSchemaConstants.java#1 $";

  /** The W3C XML Schema namespace */
  public static final String XML_SCHEMA_NAMESPACE = "http://www.w3.org/2001/XMLSchema";

  /** The prefix bound to the XML Schema namespace */
  public static final String XML_SCHEMA_PREFIX = "xsd";
}
