package atg.adapter.gsa.sqlimport;

/**
 * This is a collection of all resources loaded from Resourcebundle
 *
 * 
 */
public interface RConstants {

  /** Used to print out the Change String of the code when running.
  */
  public static final String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/adapter/gsa/sqlimport/RConstants.java#2 $$Change: 878943 $";


  /** Exception message is returned when unable to create a temporary data file.
  */
  public static final String SQLIM_CREATE_TEMP_FILE = ResourceUtil.getStringResource("SQLIM_CREATE_TEMP_FILE");

  /** Error message is returned when there is no Nucleus.
  */
  public static final String SQLIM_NO_NUCLEUS = ResourceUtil.getStringResource("SQLIM_NO_NUCLEUS");

  /** Error message is returned when there is no mark manager.
  */
  public static final String SQLIM_NO_MM = ResourceUtil.getStringResource("SQLIM_NO_MM");

  /** Error message is returned when there is no Transaction Manager instance.
  */
  public static final String SQLIM_NO_TM = ResourceUtil.getStringResource("SQLIM_NO_TM");

  /** Error message is returned when there is no CLM.
  */
  public static final String SQLIM_NO_CLM = ResourceUtil.getStringResource("SQLIM_NO_CLM");

  /** Error message is returned when there is no Version Manager.
  */
  public static final String SQLIM_NO_VM = ResourceUtil.getStringResource("SQLIM_NO_VM");

  /** Error message is returned when there is no repository registry.
  */
  public static final String SQLIM_NO_REPO_REG = ResourceUtil.getStringResource("SQLIM_NO_REPO_REG");

  /** Error message NO Repository
  */
  public static final String SQLIM_NO_REPO = ResourceUtil.getStringResource("SQLIM_NO_REPO");

  /** Exception message is returned when the end row is more than the last row
   */
  public static final String SQLIM_INVALID_END_IDX = ResourceUtil.getStringResource("SQLIM_INVALID_END_IDX");

  /** Exception message is returned when invalid batch size is used
  */
  public static final String SQLIM_INVALID_BATCH_SIZE = ResourceUtil.getStringResource("SQLIM_INVALID_BATCH_SIZE");

  /** Exception message is returned when invalid queue size is used
  */
  public static final String SQLIM_INVALID_QUEUE_SIZE = ResourceUtil.getStringResource("SQLIM_INVALID_QUEUE_SIZE");

  /** Exception message is returned when invalid thread checkout count is used
  */
  public static final String SQLIM_INVALID_CHECKOUT_THREAD_COUNT = ResourceUtil.getStringResource("SQLIM_INVALID_CHECKOUT_THREAD_COUNT");

  /** Exception message is returned when invalid thread add update count is used
   */
  public static final String SQLIM_INVALID_ADD_UPDATE_THREAD_COUNT = ResourceUtil.getStringResource("SQLIM_INVALID_ADD_UPDATE_THREAD_COUNT");

  /** Exception message is returned when command-line arguments are not recognized
  */
  public static final String SQLIM_ARG_UNRECOGNIZED = ResourceUtil.getStringResource("SQLIM_ARG_UNRECOGNIZED");

  /** Exception message is returned when the user does not specify the input data file
  */
  public static final String SQLIM_SPECIFY_DATA_FILE = ResourceUtil.getStringResource("SQLIM_SPECIFY_DATA_FILE");

  /** Exception message is returned when the user does not specify a process, project or workspace
  */
  public static final String SQLIM_MUST_SPECIFY_PROCESS_PROJECT_OR_WORKSPACE = ResourceUtil.getStringResource("SQLIM_MUST_SPECIFY_PROCESS_PROJECT_OR_WORKSPACE");

  /** Exception message is returned when the user does not specify the repository name
  */
  public static final String SQLIM_SPECIFY_REPOSITORY = ResourceUtil.getStringResource("SQLIM_SPECIFY_REPOSITORY");

  /** Exception message is returned when the input data file is missing
  */
  public static final String SQLIM_DATA_FILE_MISSING = ResourceUtil.getStringResource("SQLIM_DATA_FILE_MISSING");

  /** Exception message is returned when the input data file cannot be read
  */
  public static final String SQLIM_DATA_FILE_UNREADABLE = ResourceUtil.getStringResource("SQLIM_DATA_FILE_UNREADABLE");

  /** Exception message is returned when event listener component is not found
  */
  public static final String SQLIM_LISTENER_COMPONENT_NOT_FOUND = ResourceUtil.getStringResource("SQLIM_LISTENER_COMPONENT_NOT_FOUND");

  /** Exception message is returned event listener component is not correct type
  */
  public static final String SQLIM_LISTENER_COMPONENT_NOT_CORRECT_TYPE = ResourceUtil.getStringResource("SQLIM_LISTENER_COMPONENT_NOT_CORRECT_TYPE");

  /** Exception message is returned when the input data file cannot be written
  */
  public static final String SQLIM_DATA_FILE_UNWRITABLE = ResourceUtil.getStringResource("SQLIM_DATA_FILE_UNWRITABLE");

  /** Exception message is returned when the input data file is invalid
  */
  public static final String SQLIM_DATA_FILE_INVALID = ResourceUtil.getStringResource("SQLIM_DATA_FILE_INVALID");

  /** Exception message is returned when an argument value is invalid
  */
  public static final String SQLIM_ARG_VALUE_INVALID = ResourceUtil.getStringResource("SQLIM_ARG_VALUE_INVALID");

  /** Exception message is returned when an id space mismatch occurs
   */
  public static final String SQLIM_ID_SPACE_MISMATCH = ResourceUtil.getStringResource("SQLIM_ID_SPACE_MISMATCH");

  /** Exception message is returned when process project & workspace arguments are used together
   */
  public static final String SQLIM_CANNOT_USE_ARGUMENTS_TOGETHER = ResourceUtil.getStringResource("SQLIM_CANNOT_USE_ARGUMENTS_TOGETHER");

  /** Exception message is returned when process project or workspace arguments are used alone
   */
  public static final String SQLIM_MUST_USE_ARGUMENTS_TOGETHER = ResourceUtil.getStringResource("SQLIM_MUST_USE_ARGUMENTS_TOGETHER");

  /** Exception message is returned when workspace has been checked in.
   */
  public static final String SQLIM_WORKSPACE_CHECKED_IN = ResourceUtil.getStringResource("SQLIM_WORKSPACE_CHECKED_IN");

  /** Exception message is returned when an exclusive checkout cannot be acquired.
   */
  public static final String SQLIM_CANNOT_ACQUIRE_EXCLUSIVE_LOCK = ResourceUtil.getStringResource("SQLIM_CANNOT_ACQUIRE_EXCLUSIVE_LOCK");

}
