package atg.repository.xml;

/**
 * Names and messages shared by the repository XML services: the XML Schema
 * and instance namespaces, the attribute carrying an item's repository id,
 * the element names of simple values, and the texts of errors (patterns of
 * java.text.MessageFormat).
 */
public interface XMLSchemaConstants {
  public static String CLASS_VERSION = "$Id$";

  /**
   * JAXP parser property for the schema language; setting it to XMLSchema_URI selects W3C XML
   * Schema validation.
   */
  public static final String JAXP_SCHEMA_LANGUAGE = "http://java.sun.com/xml/jaxp/properties/schemaLanguage";
  public static final String XMLSchema_URI = "http://www.w3.org/2001/XMLSchema";
  public static final String XSI_NS = "http://www.w3.org/2001/XMLSchema-instance";
  /**
   * Written as xsi:nil="true" in the XSI_NS namespace, this marks a value that is null rather than
   * empty.
   */
  public static final String XSI_NILL = "nil";
  public static final String TRUE = "true";

  /** Attribute of an item element: the repository id of the item */
  public static final String REPOSITORY_ID = "ID";
  /** Attribute of an item element: an id the document refers to it by */
  public static final String XML_ID = "id";
  /** Attribute of a property element: the document id of the item it holds */
  public static final String IDREF = "idref";

  /** Element names of the values of collections and maps */
  public static final String STRING = "string";
  /**
   * These match the names of XML Schema built-in types, so value elements can be checked against
   * the standard types.
   */
  public static final String DATE = "date";
  public static final String TIMESTAMP = "dateTime";
  public static final String BOOLEAN = "boolean";
  public static final String INTEGER = "int";
  public static final String BINARY = "base64Binary";
  public static final String SHORT = "short";
  public static final String FLOAT = "float";
  public static final String DOUBLE = "double";
  public static final String LONG = "long";
  /** Element name of a map key; the next value element is its value */
  public static final String KEY = "key";

  /** Formats of date and timestamp values */
  public static final String DATE_FORMAT = "yyyy-MM-dd";
  /**
   * SimpleDateFormat pattern; XXX writes the zone offset as +hh:mm, or Z when the offset is zero.
   */
  public static final String TIMESTAMP_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSSXXX";

  /**
   * The messages are MessageFormat patterns, where a single quote starts quoted text, so a literal
   * apostrophe must be written twice.
   */
  public static final String UNABLE_TO_OBTAIN_ITEM_DESC = "Unable to obtain an item descriptor for {0}";
  public static final String UNABLE_TO_CHECKIN_RESOURCE = "Unable to check a resource back into its pool";
  public static final String NO_SAX_PARSER_POOL = "No SAXParserPool is configured";
  public static final String NO_ADD_HANDLER_POOL = "No addHandlerPool is configured";
  public static final String NO_UPDATE_HANDLER_POOL = "No updateHandlerPool is configured";
  public static final String NO_SCHEMA_MGR = "No schemaManager is configured";
  public static final String NO_MATCH_PROPS_DEFINED = "No match properties are defined";
  public static final String NO_MATCHING_ITEM = "No item matches {0}";
  public static final String NOT_SIMPLE_PROPERTIES = "Match properties must be of simple types: {0}";
  public static final String ILLEGAL_SEPARATOR_CHAR = "Illegal property element name separator {0}";
  public static final String ERROR_DECODING_IDENTIFIER = "Error decoding the XML identifier {0}";
  /**
   * The arguments fill {0}, {1} and {2} in the order they are passed to MessageFormat.format.
   */
  public static final String ERROR_DURING_PARSING = "Error while parsing {0} (public id {1}) at column {2}";
  public static final String UNKNOWN_PROPERTY = "Item descriptor {0} has no property {1}";
  public static final String UNPARSABLE_VALUE = "Can not convert \"{0}\" for property {1} of type {2}";
  public static final String UNKNOWN_IDREF = "No element has the id {0}";
}
