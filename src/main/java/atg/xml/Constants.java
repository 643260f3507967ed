package atg.xml;

/**
 * Message patterns (java.text.MessageFormat) used by the classes of atg.xml.
 */
public class Constants
{
  /** {0}: file name, {1}: the file being read */
  public static final String XML_FILE_EXCEPTION_PARSING =
    "Error parsing XML file {0} from {1}: ";
  /** {0}: file name, {1}: the locations searched */
  public static final String XML_FILE_NO_FILES =
    "No XML file {0} found in {1}";
  /** {0}: which file, {1}: the entity resource names */
  public static final String XML_FILE_INVALID_NUMBER_OF_ENTITY_RESOURCE_NAMES =
    "The {0} file refers to more than one DTD or schema: {1}";
  /** {0}: the files */
  public static final String XML_FILE_NO_ENTITY_RESOURCE_NAMES =
    "No DTD or schema resource found for the files {0}";
  /** {0}: the files */
  public static final String XML_FILE_NO_DTD_OR_XSD =
    "The files {0} name no DTD or schema";
  /** {0}: the xml-combine value, {1}: the tag name */
  public static final String XML_COMBINE_BAD_VALUE =
    "Invalid xml-combine value \"{0}\" on tag <{1}>";
  /** {0}: first root tag, {1}: second root tag */
  public static final String XML_COMBINE_ROOT_MISMATCH =
    "Cannot combine files with different root tags <{0}> and <{1}>";
  /** {0}: the transform location */
  public static final String XML_COMBINE_NO_TRANSFORM =
    "Transform {0} not found";
  /** {0}: the entity system id */
  public static final String XML_FILE_ENTITY_NOT_FOUND =
    "Entity {0} not found in the class path";
}
