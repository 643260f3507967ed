/*
 * Holds shared string constants for repository item editing templates: names, the marker that
 * PlaceholderReplacementService searches for in ui-description text, and message resource keys.
 */
package atg.repository.editingtemplate;

/**
 * This class is for the constants that are used in the RepositoryItemEditingTemplate.
 */
public class RepositoryItemEditingTemplateConstants
{
  // ---------------------------------------
  /** Class version string. */
  public static String
    CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/repository/editingtemplate/RepositoryItemEditingTemplateConstants.java#2 $$Change: 878943 $";


  public static final String PROPERTY = "property";
  public static final String NAME_ATTRIBUTE = "name";
  public static final String ITEM_PROPERTIES = "item-properties";
  public static final String ITEM_TYPE = "item-type";
  public static final String TEMPLATE = "template";
  public static final String UI_DESCRIPTION = "ui-description";
  public static final String GROUP_INFO = "group-info";
  public static final String AVAILABLE_IN_UI = "available-in-ui";

  /**
   * getUIDescriptionPlaceholderNames finds this text, skips it plus one character for the opening
   * quote, and reads up to the next double quote, so placeholder-name="price" yields price.
   */
  public static final String UI_PLACEHOLDER = "placeholder-name=";

  // Resource strings
  public static final String INVALID_NODE = "invalidNode";
  /**
   * These keys name messages in the RepositoryItemEditingTemplateResources bundle.
   * PlaceholderReplacementService passes the same keys as literal strings, so renaming a constant
   * here leaves its lookups unchanged.
   */
  public static final String NO_TEMPLATE_DOCUMENT = "noTemplateDocument";
  public static final String MISSING_TEMPLATE_ELEMENT = "missingTemplateElement";
  public static final String NO_CHILD_ELEMENTS = "noChildElements";
  public static final String NO_PROPERTY_NAME = "noPropertyName";
  public static final String NO_PLACEHOLDER_REPLACEMENT_IN_STRING = "noPlaceholderReplacementInString";
  public static final String NO_TEMPLATE_UI_DESCRIPTION = "noTemplateUIDescription";
  public static final String NO_PLACEHOLDER_STRING = "noPlaceholderString";
  public static final String NO_XML_STRING = "noXMLString";
  public static final String NO_PLACEHOLDER_REPLACEMENT_NAME = "noPlaceholderReplacementName";
  public static final String NO_PLACEHOLDER_REPLACEMENT_VALUE = "noPlaceholderReplacementValue";
}
