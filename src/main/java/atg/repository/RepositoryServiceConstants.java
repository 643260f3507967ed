package atg.repository;

/**
 * The messages of RepositoryServices. Those taking arguments are patterns
 * of java.text.MessageFormat, filled by RepositoryServiceUtils.getMessage.
 */
public interface RepositoryServiceConstants {
  public static String CLASS_VERSION = "$Id$";

  /**
   * Messages without placeholders are used as they stand.
   */
  public static final String ADD_ITEM_NULL = "No item XML was given to add";
  public static final String UPDATE_ITEM_NULL = "No item XML was given to update";
  public static final String NULL_DESC_NAME = "No item descriptor name was given";
  public static final String NULL_ID = "No repository id was given";
  public static final String NULL_RQL = "No RQL query was given";
  public static final String NULL_MAP_KEY = "No map key was given";
  public static final String NULL_REP_PATH = "No repository path was given";
  /**
   * Patterns for MessageFormat: {0} is the first argument. A single apostrophe starts a quote
   * there, so any apostrophe added must be doubled.
   */
  public static final String NULL_REP = "There is no repository at {0}";
  public static final String NULL_DESC = "Repository {0} has no item descriptor {1}";
  /**
   * Arguments in order: repository, item descriptor name, id.
   */
  public static final String NULL_ITEM = "Repository {0} has no {1} item with id {2}";
  public static final String NULL_PROP_DESC = "There is no property {0} in item descriptor {1} of repository {2}";
  public static final String INVALID_CLASS = "Expected a value of class {0}, found {1}";
  /**
   * Number arguments are formatted for the default locale, so in English an index of 1234 shows as
   * "1,234".
   */
  public static final String INVALID_LIST_ADD_INDEX = "Can not add to list property {0} at index {1}; its size is {2}";
  public static final String INVALID_LIST_REMOVE = "List property {0} has no values to remove";
  public static final String INVALID_LIST_REMOVE_INDEX = "Can not remove from list property {0} at index {1}; its size is {2}";
  public static final String INVALID_SET_REMOVE = "Set property {0} has no values to remove";
  public static final String INVALID_ARRAY_ADD_INDEX = "Can not add to array property {0} at index {1}; its length is {2}";
  /**
   * Takes a single argument, the index.
   */
  public static final String INVALID_ARRAY_INDEX = "Invalid array index {0}";
  public static final String INVALID_ARRAY_REMOVE = "Array property {0} has no values to remove";
  public static final String INVALID_ARRAY_REMOVE_INDEX = "Can not remove from array property {0} at index {1}; its length is {2}";
}
