package atg.vfs.repository;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * The MessageFormat patterns of the messages of the repository-backed file
 * system, read from the bundle atg.vfs.repository.Resources.
 */
public class RVFSConstants {
  public static String CLASS_VERSION = "$Id$";

  /** The name of the bundle */
  public static final String RESOURCE_BUNDLE_NAME = "atg.vfs.repository.Resources";

  /** Returns the pattern of pKey, or the key itself if the bundle lacks it */
  static String getStringResource (String pKey) {
    try {
      // MissingResourceException comes both from getBundle when the bundle is absent and from
      // getString when the key is absent, so either case falls through to the key.
      return ResourceBundle.getBundle(RESOURCE_BUNDLE_NAME).getString(pKey);
    }
    catch (MissingResourceException e) {
      // Returning the key keeps every constant non-null, so it can still be used as a message
      // pattern and the message at least names what went wrong.
      return pKey;
    }
  }

  /**
   * These are set when the class loads, one bundle lookup each; a missing bundle does not stop
   * loading, it just makes each constant equal to its own key. RESOURCE_BUNDLE_NAME is a
   * compile-time constant, so it is already set when these run.
   */
  public static final String REPOSITORY_EXCEPTION_GETTING_FILE = getStringResource("REPOSITORY_EXCEPTION_GETTING_FILE");
  public static final String REPOSITORY_EXCEPTION_OPTIMIZED_DELETE = getStringResource("REPOSITORY_EXCEPTION_OPTIMIZED_DELETE");
  public static final String REPOSITORY_EXCEPTION_GETTING_ITEM_DESC = getStringResource("REPOSITORY_EXCEPTION_GETTING_ITEM_DESC");
  public static final String CHECKSUM_PROPERTY_NOT_FOUND = getStringResource("CHECKSUM_PROPERTY_NOT_FOUND");
  public static final String NO_INPUT_STREAM_FROM_FOLDER = getStringResource("NO_INPUT_STREAM_FROM_FOLDER");
  public static final String NO_INPUT_STREAM_FROM_NON_EXISTANT_FILE = getStringResource("NO_INPUT_STREAM_FROM_NON_EXISTANT_FILE");
  public static final String REPOSITORY_EXCEPTION_GETTING_INPUT_STREAM = getStringResource("REPOSITORY_EXCEPTION_GETTING_INPUT_STREAM");
  public static final String NO_OUTPUT_STREAM_FOR_FOLDER = getStringResource("NO_OUTPUT_STREAM_FOR_FOLDER");
  public static final String NO_OUTPUT_STREAM_FOR_READ_ONLY_FILE = getStringResource("NO_OUTPUT_STREAM_FOR_READ_ONLY_FILE");
  public static final String NO_CONTENT_PROPERTY_DESCRIPTOR = getStringResource("NO_CONTENT_PROPERTY_DESCRIPTOR");
  public static final String REPOSITORY_EXCEPTION_CREATING_OUTPUT_STREAM = getStringResource("REPOSITORY_EXCEPTION_CREATING_OUTPUT_STREAM");
  public static final String UNDEFINED_ITEM_DESCRIPTOR = getStringResource("UNDEFINED_ITEM_DESCRIPTOR");
  public static final String CANT_CREATE_NEW_FILE_UNMUTABLE_REPOSITORY = getStringResource("CANT_CREATE_NEW_FILE_UNMUTABLE_REPOSITORY");
  public static final String CANT_CREATE_NEW_FILE_NO_CONTENT_PROPERTY_DESCRIPTOR = getStringResource("CANT_CREATE_NEW_FILE_NO_CONTENT_PROPERTY_DESCRIPTOR");
  public static final String REPOSITORY_EXCEPTION_CREATING_FILE = getStringResource("REPOSITORY_EXCEPTION_CREATING_FILE");
  public static final String REPOSITORY_EXCEPTION_GETTING_LAST_MODIFIED = getStringResource("REPOSITORY_EXCEPTION_GETTING_LAST_MODIFIED");
  public static final String NO_MOD_TIME_FOR_FOLDER = getStringResource("NO_MOD_TIME_FOR_FOLDER");
  public static final String NO_MOD_TIME_FOR_READ_ONLY_FILE = getStringResource("NO_MOD_TIME_FOR_READ_ONLY_FILE");
  public static final String NO_MOD_TIME_PROPERTY_DESCRIPTOR = getStringResource("NO_MOD_TIME_PROPERTY_DESCRIPTOR");
  public static final String INVALID_MOD_TIME_PROPERTY_TYPE = getStringResource("INVALID_MOD_TIME_PROPERTY_TYPE");
  public static final String REPOSITORY_EXCEPTION_SETTING_MOD_TIME = getStringResource("REPOSITORY_EXCEPTION_SETTING_MOD_TIME");
  public static final String REPOSITORY_EXCEPTION_GETTING_LENGTH = getStringResource("REPOSITORY_EXCEPTION_GETTING_LENGTH");
  public static final String REPOSITORY_EXCEPTION_DELETING_ITEM = getStringResource("REPOSITORY_EXCEPTION_DELETING_ITEM");
  public static final String CHECKSUM_CALL_BEFORE_DATA_SAVED = getStringResource("CHECKSUM_CALL_BEFORE_DATA_SAVED");
  public static final String REPOSITORY_EXCEPTION_GETTING_ITEM_DESC_FROM_ITEM = getStringResource("REPOSITORY_EXCEPTION_GETTING_ITEM_DESC_FROM_ITEM");
}
