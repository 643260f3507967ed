package atg.vfs.owner;

import java.io.File;

/**
 * This interface extends OwnerCacheFileSystem with the methods necessary
 * to easily configure an implementor.
 */
public interface OwnerCacheConfigurableFileSystem 
extends OwnerCacheFileSystem
{
  /**
   * Constant. CVS version identification
   */ 
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/vfs/owner/OwnerCacheConfigurableFileSystem.java#2 $$Change: 878943 $";

  /**
   * @beaninfo description: Set to true if you want this file system to
   *   use an owner cache for files.  This is NOT the same as caching file
   *   content; this is just a persistent record of the last owner of
   *   every file.
   */
  public boolean getOwnerCacheEnabled();

  /** Sets whether this file system uses an owner cache */
  public void setOwnerCacheEnabled(boolean pEnabled);


 /** @return the data file of the owner cache */
  public File getOwnerCacheDataFile();

  /** Sets the data file of the owner cache */
  public void setOwnerCacheDataFile(File pDataFile);
}
