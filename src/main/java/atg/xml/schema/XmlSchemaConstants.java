package atg.xml.schema;

/**
 * Names used in the XML Schema documents that the XmlSchemaGenerator
 * writes.
 */
public interface XmlSchemaConstants
{
}
