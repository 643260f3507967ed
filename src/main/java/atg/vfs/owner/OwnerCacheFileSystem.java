package atg.vfs.owner;

/**
 * This interface signifies that a file system uses an OwnerCache, or may
 * be configured by setting/getting cache objects.  The OwnerCacheConfigurableFileSystem
 * interface may be used to easily configure an implementor.
 * @see OwnerCacheConfigurableFileSystem
 */
public interface OwnerCacheFileSystem 
{
  /**
   * Constant. CVS version identification
   */ 
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/vfs/owner/OwnerCacheFileSystem.java#2 $$Change: 878943 $";


  /** Returns the owner cache used by this file system */
  public OwnerCache getOwnerCache ();

  /** Sets the owner cache used by this file system */
  public void setOwnerCache (OwnerCache pCache);

}
