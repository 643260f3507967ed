package atg.vfs;

import atg.nucleus.logging.ApplicationLogging;

/**
 * A deployable VirtualFileSystem is one that can be treated as a temporary deployment target. It supports the
 * deletion of the deployed files.
 *
 */
public interface DeployableVirtualFileSystem 
extends VirtualFileSystem
{
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/vfs/DeployableVirtualFileSystem.java#2 $$Change: 878943 $";
  
  //-------------------------------------
  /**
   * Delete all files and folders in the deployment cache directory
   *
   * @return
   *      true if all items could be deleted.
   *
   * @beaninfo
   *   description: Delete all files and folders in the deployment cache directory
   */
  public boolean deleteAllFiles();

  //-------------------------------------
  /**
   * Delete all files and folders in the deployment cache directory that are
   * older than a specified date
   *
   * @param pTime
   *        the time in ms which all files will be deleted before
   *
   * @return
   *      true if all items could be deleted.
   *
   * @beaninfo
   *   description: Delete all files and folders in the deployment cache directory that are
   *                older than a specified date
   */
  public boolean deleteAllBeforeDate(long pTime);

  /**
   * Delete folders which contain no files in this vfs which are also
   * older than a specified date. Note no changes to any metadata system
   * is made, this only cleans up files in the temporary file cache.
   *
   * @param pTime
   *        the time in ms which all files will be deleted before if the
   *        folder is empty or contains only old files
   * @param pLogger
   *        an optional logger to log to
   */
  public void deleteOldEmptyFolders(long pTime, ApplicationLogging pLogger);
}
