/*
 * Holds the shared constants of the composite repository adapter: the resource bundle name and the
 * bundle itself, a default query batch size of 1000, the id property name, and a long run of
 * message strings. Each message constant gets its value from one Utils.getStringResource call with
 * a fixed key when the interface is first initialized, so each text is read once and then shared
 * by every class that implements or references the interface. Fields written without modifiers are
 * still public, static and final because they are declared in an interface. The bundle is loaded
 * with the JVM default locale current at that moment, and a later change of the default locale
 * does not reload it. If any initializer throws, initialization of the whole interface fails, and
 * every looked-up constant becomes unusable together; the plain literal constants are compile-time
 * values and are not affected.
 */
package atg.adapter.composite;

import java.util.Locale;
import java.util.ResourceBundle;

/**
 * <P>Description: Constants needed by the adapter.<BR>
 *
 *
 */
public interface CompositeRepositoryConstants  {
  //-------------------------------------
  //	Class version string
  //-------------------------------------
  static final String CLASS_VERSION =
"$Id: //product/DAS/version/11.1/Java/atg/adapter/composite/CompositeRepositoryConstants.java#2 $$Change: 878943 $";

  //-----------------------------------
  // Section: Constants
  //-----------------------------------
    
  /** Name of resource bundle for getting strings. */
  static final String RESOURCE_BUNDLE_NAME = "atg.adapter.composite.CompositeRepositoryResources";

  /**  Resource bundle for getting strings. */
  static final ResourceBundle sResourceBundle =
  ResourceBundle.getBundle (RESOURCE_BUNDLE_NAME, Locale.getDefault());

  /** Default query batch size. */
  public static final int DEFAULT_QUERY_BATCH_SIZE = 1000;
  
  /** Name of the repository item's id property */
  public static final String PROPERTY_ID = "id";
  
  // The resource strings
  // Place holder for null item link
  static final String COMPOSITE_REPOSITORY_NULL_ITEM_LINK =
  Utils.getStringResource ("COMPOSITE_REPOSITORY_NULL_ITEM_LINK");

  /**
   * Each message constant pairs the constant name on the left with a lookup key in quotes, and
   * only the quoted key has to match an entry in the resources, so renaming a constant never
   * changes which text it gets.
   */
  static final String ERR_DUPLICATE_ITEM_DESCRIPTOR =
  Utils.getStringResource ("ERR_DUPLICATE_ITEM_DESCRIPTOR");

  static final String ERR_EXCLUDE_REQUIRED_PROPERTY =
  Utils.getStringResource ("ERR_EXCLUDE_REQUIRED_PROPERTY");

  /**
   * Here the key switches to camel case and no longer equals the constant name; when adding or
   * copying an entry, use the key exactly as it is spelled in the resources, not the constant
   * name.
   */
  static final String ERR_MULTIPLE_DEFAULT_DESCRIPTORS =
  Utils.getStringResource ("errMultipleDefaultDescriptors");

  static final String ERR_NULL_PARAMETER =
  Utils.getStringResource ("errNullParameter");

  static final String INF_NO_COMPOSITE_DESCRIPTOR =
  Utils.getStringResource ("infNoCompositeDescriptor");

  static final String ERR_MULTI_MAPPED_VIEW =
  Utils.getStringResource ("errMultiMappedView");

  static final String INF_EXCLUDE_PROPERTY_NOT_FOUND =
  Utils.getStringResource ("infExcludePropertyNotFound");

  static final String ERR_PROPERTY_LESS_RESTRICTIVE =
  Utils.getStringResource ("errPropertyLessRestrictive");

  static final String ERR_NO_MAPPED_PROPERTY =
  Utils.getStringResource ("errNoMappedProperty");
  
  static final String ERR_DUPLICATE_PROPERTY_DECLARATION =
  Utils.getStringResource ("errDuplicatePropertyDeclaration");
  
  /**
   * From this entry the keys are spelled like their constant names again, up to the camel-case
   * group that starts with errBadParentItemDescriptors.
   */
  static final String MORE_THAN_ONE_ITEM_FOUND =
  Utils.getStringResource ("MORE_THAN_ONE_ITEM_FOUND");

  static final String NO_CONTRIBUTING_ITEM_FOUND_BY_ID =
  Utils.getStringResource ("NO_CONTRIBUTING_ITEM_FOUND_BY_ID");

  static final String NO_PRIMARY_ITEM_FOUND_BY_ID =
  Utils.getStringResource ("NO_PRIMARY_ITEM_FOUND_BY_ID");

  static final String NO_CONTRIBUTING_ITEM_FOUND_BY_PROPERTY =
  Utils.getStringResource ("NO_CONTRIBUTING_ITEM_FOUND_BY_PROPERTY");

  static final String NO_PRIMARY_ITEM_FOUND_BY_PROPERTY =
  Utils.getStringResource ("NO_PRIMARY_ITEM_FOUND_BY_PROPERTY");

  /**
   * NULL_PROPERTY_VALUE_FOR_LINK is a separate key from COMPOSITE_REPOSITORY_NULL_ITEM_LINK above,
   * so the two texts can differ even though both names mention a link.
   */
  static final String NULL_PROPERTY_VALUE_FOR_LINK =
  Utils.getStringResource ("NULL_PROPERTY_VALUE_FOR_LINK");

  static final String NULL_PRIMARY_ITEM =
  Utils.getStringResource ("NULL_PRIMARY_ITEM");

  static final String NULL_ITEM_DESCRIPTOR =
  Utils.getStringResource ("NULL_ITEM_DESCRIPTOR");

  static final String INVALID_PROPERTY_NAME =
  Utils.getStringResource ("INVALID_PROPERTY_NAME");

  /**
   * This run, through compositeRepositoryCantParseConfigFile, again uses camel-case keys that
   * differ from the constant names, for example errBadRepositoryPath for ERR_BAD_REPOSITORY_PATH.
   */
  static final String ERR_BAD_PARENT_ITEM_DESCRIPTORS =
  Utils.getStringResource ("errBadParentItemDescriptors");

  static final String ERR_BAD_CONTRIBUTING_VIEW_NAME =
  Utils.getStringResource ("errBadContributingViewName");

  static final String ERR_BAD_PRIMARY_VIEW_NAME =
  Utils.getStringResource ("errBadPrimaryViewName");

  static final String ERR_BAD_REPOSITORY_PATH =
  Utils.getStringResource ("errBadRepositoryPath");
  
  static final String ERR_INVALID_VALUE_FOR_TYPE =
  Utils.getStringResource ("errInvalidValueForType");
  
  static final String ERR_INVALID_DATA_TYPE =
  Utils.getStringResource ("errInvalidDataType");
  
  static final String ERR_NO_DESCRIPTOR_NAME =
  Utils.getStringResource ("errNoDescriptorName");

  static final String ERR_INVALID_ITEM_DESCRIPTOR_NAME =
  Utils.getStringResource ("errInvalidItemDescriptorName");
  
  static final String ERR_INVALID_ITEM_DESCRIPTOR_REFERENCED =
  Utils.getStringResource ("errInvalidItemDescriptorReferenced");
  
  static final String COMPOSITE_REPOSITORY_PROPERTY_NOT_SET =
  Utils.getStringResource ("compositeRepositoryPropertyNotSet");

  static final String COMPOSITE_REPOSITORY_CANT_READ_CONFIG_FILE =
  Utils.getStringResource ("compositeRepositoryCantReadConfigFile");

  static final String COMPOSITE_REPOSITORY_CANT_PARSE_CONFIG_FILE =
  Utils.getStringResource ("compositeRepositoryCantParseConfigFile");

  /**
   * From here to the end of the interface each key is spelled exactly like its constant name.
   */
  static final String PROPERTY_NOT_READABLE =
  Utils.getStringResource ("PROPERTY_NOT_READABLE");

  static final String PROPERTY_NOT_WRITABLE =
  Utils.getStringResource ("PROPERTY_NOT_WRITABLE");

  static final String NULL_NEW_CONTRIBUTING_ITEM =
  Utils.getStringResource ("NULL_NEW_CONTRIBUTING_ITEM");

  static final String SETVALUE_NULL_NEW_ITEM =
  Utils.getStringResource ("SETVALUE_NULL_NEW_ITEM");

  static final String SETVALUE_IMMUTABLE_ITEM =
  Utils.getStringResource ("SETVALUE_IMMUTABLE_ITEM");
  
  static final String SETVALUE_BAD_LINKING_PROPERTY =
  Utils.getStringResource ("SETVALUE_BAD_LINKING_PROPERTY");
  
  static final String GETVALUE_NULL_CONTRIBUTING_ITEM =
  Utils.getStringResource ("GETVALUE_NULL_CONTRIBUTING_ITEM");
  
  /**
   * The messages from here on are grouped by the operation in their name prefix (ADD_ITEM,
   * CREATE_ITEM, UPDATE_ITEM, REMOVE_ITEM), so a new message for one of these operations belongs
   * beside the others with the same prefix.
   */
  static final String ADD_ITEM_NULL_ITEM =
  Utils.getStringResource ("ADD_ITEM_NULL_ITEM");

  static final String ADD_ITEM_INCORRECT_TYPE =
  Utils.getStringResource ("ADD_ITEM_INCORRECT_TYPE");
  
  static final String ADD_ITEM_CONTRIBUTING_ERROR =
  Utils.getStringResource ("ADD_ITEM_CONTRIBUTING_ERROR");

  static final String ADD_ITEM_PRIMARY_ERROR =
  Utils.getStringResource ("ADD_ITEM_PRIMARY_ERROR");
  
  static final String ADD_ITEM_ALREADY_PERSISTED =
  Utils.getStringResource ("ADD_ITEM_ALREADY_PERSISTED");
  
  static final String ADD_ITEM_EAGER_PROPERTY =
  Utils.getStringResource ("ADD_ITEM_EAGER_PROPERTY");
  
  static final String ADD_ITEM_EAGER_ID =
  Utils.getStringResource ("ADD_ITEM_EAGER_ID");
  
  static final String CREATE_ITEM_IMMUTABLE_REP =
  Utils.getStringResource ("CREATE_ITEM_IMMUTABLE_REP");
  
  static final String CREATE_ITEM_PRIMARY_ERROR =
  Utils.getStringResource ("CREATE_ITEM_PRIMARY_ERROR");

  static final String CREATE_ITEM_CONTRIB_ERROR_ID =
  Utils.getStringResource ("CREATE_ITEM_CONTRIB_ERROR_ID");

  static final String CREATE_ITEM_CONTRIB_ERROR =
  Utils.getStringResource ("CREATE_ITEM_CONTRIB_ERROR");
  
  static final String CREATE_ITEM_CONTRIB_NULL =
  Utils.getStringResource ("CREATE_ITEM_CONTRIB_NULL");

  static final String UPDATE_ITEM_NULL_ID =
  Utils.getStringResource ("UPDATE_ITEM_NULL_ID");

  static final String UPDATE_ITEM_IMMUTABLE_REP =
  Utils.getStringResource ("UPDATE_ITEM_IMMUTABLE_REP");
  
  static final String UPDATE_ITEM_ERROR =
  Utils.getStringResource ("UPDATE_ITEM_ERROR");
  
  static final String UPDATE_ITEMS_NULL =
  Utils.getStringResource ("UPDATE_ITEMS_NULL");
  
  static final String UPDATE_ITEM_NULL =
  Utils.getStringResource ("UPDATE_ITEM_NULL");
  
  static final String UPDATE_ITEM_INCORRECT_TYPE =
  Utils.getStringResource ("UPDATE_ITEM_INCORRECT_TYPE");
  
  static final String UPDATE_ITEM_CONTRIB_ERROR =
  Utils.getStringResource ("UPDATE_ITEM_CONTRIB_ERROR");
  
  static final String REMOVE_ITEM_NULL_ID =
  Utils.getStringResource ("REMOVE_ITEM_NULL_ID");
  
  static final String REMOVE_ITEM_FIND_ERROR =
  Utils.getStringResource ("REMOVE_ITEM_FIND_ERROR");
  
  static final String REMOVE_ITEM_PRIMARY_ERROR =
  Utils.getStringResource ("REMOVE_ITEM_PRIMARY_ERROR");

  static final String REMOVE_ITEM_CONTRIB_ERROR =
  Utils.getStringResource ("REMOVE_ITEM_CONTRIB_ERROR");

  static final String REMOVE_ITEM_IMMUTABLE_REP =
  Utils.getStringResource ("REMOVE_ITEM_IMMUTABLE_REP");  
  
  /**
   * The two startup messages continue onto an indented second line, but the lookup works the same
   * way as for every other constant.
   */
  static final String START_SERVICE_IMMUTABLE_REP =
    Utils.getStringResource ("START_SERVICE_IMMUTABLE_REP");  
  
  
  static final String REP_STARTUP =
    Utils.getStringResource ("REP_STARTUP");  
  
  /**
   * These PERF entries are declared public explicitly, which changes nothing, because interface
   * fields are public anyway; like the rest they are read once, so a changed resource text is not
   * picked up by an interface that has already been initialized.
   */
  public static final String PERF_GET_ITEM = Utils.getStringResource ("PERF_GET_ITEM");
  public static final String PERF_GET_PROPERTY = Utils.getStringResource ("PERF_GET_PROPERTY");
  public static final String PERF_ADD_ITEM = Utils.getStringResource ("PERF_ADD_ITEM");
  public static final String PERF_CREATE_ITEM = Utils.getStringResource ("PERF_CREATE_ITEM");
  public static final String PERF_UPDATE_ITEM = Utils.getStringResource ("PERF_UPDATE_ITEM");
  public static final String PERF_GET_ITEM_UPDATE = Utils.getStringResource ("PERF_GET_ITEM_UPDATE");
  public static final String PERF_GET_ITEMS_UPDATE = Utils.getStringResource ("PERF_GET_ITEMS_UPDATE");
  public static final String PERF_REMOVE_ITEM = Utils.getStringResource ("PERF_REMOVE_ITEM");
  public static final String PERF_SET_PROPERTY = Utils.getStringResource ("PERF_SET_PROPERTY");
  public static final String PERF_EXECUTE_QUERY = Utils.getStringResource ("PERF_EXECUTE_QUERY");
  /**
   * Interface fields are initialized in the order they appear in the source, so a constant added
   * after this one may refer to any of the constants above it, but an earlier constant must not
   * depend on a later one.
   */
  public static final String PERF_EXECUTE_COUNT_QUERY = Utils.getStringResource ("PERF_EXECUTE_COUNT_QUERY");
}
