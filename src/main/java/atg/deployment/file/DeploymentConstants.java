package atg.deployment.file;

/**
 * The codes of the file operations and the names of the component
 * operations of the file deployment protocol.
 */
public interface DeploymentConstants
{
  /**
   * 400 only compares a target file with its source's size and checksum; on a mismatch the sender
   * then sends the file.
   */
  public static final int OPERATION_ADD = 100;
  public static final int OPERATION_UPDATE = 200;
  public static final int OPERATION_DELETE = 300;
  public static final int OPERATION_CHECKSUM = 400;

  /** The data of a file is sent as it is */
  public static final int COMPRESSION_NONE = 0;

  /**
   * The handler matches these names with equals; any other name is an error of level 4.
   */
  public static final String START_DEPLOYMENT = "startDeployment";
  public static final String CHECK_SWITCHABLE_VFS = "checkSwitchableVFS";
  public static final String DELETE_ALL_IN_VFS = "deleteAllInVFS";
  public static final String DELETE_UNTOUCHED_IN_VFS = "deleteUntouchedInVFS";
  public static final String COPY_LIVE_TO_STAGING = "copyLiveToStaging";
  public static final String CLEANUP_DEPLOYMENT = "cleanupDeployment";
}
