package atg.vfs;

/**
 * This file system is used to represent file system that is unavaliable
 *
 */
public class DummyVirtualFileSystem 
extends VirtualFileSystemImpl 
{

  //---------------------------------------------------------
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/vfs/DummyVirtualFileSystem.java#2 $$Change: 878943 $";

  //---------------------------------------------------------
  /**
   * Default name if no overridden
   * @see #getDefaultName()
   */
  private static final String UNAVAILABLE = "Unavailable File System";
  
  /**
   * The name of filesystem
   */
  private String mDefaultName = UNAVAILABLE;
  
  /**
   * The sparator of filesystem
   */
  private String mSeparator = "/";
  //---------------------------------------------------------
  /**
   * Default constructor
   */
  public DummyVirtualFileSystem() {
    
  }
  //---------------------------------------------------------
  /**
   * Constructor with custom name
   * @param pDefaultName filesystem name
   */
  public DummyVirtualFileSystem(String pDefaultName) {
    // mSeparator stays "/" here. Only the name changes.
    super();
    mDefaultName = pDefaultName;
  }
  
  /*
   * (non-Javadoc)
   * @see atg.vfs.VirtualFileSystemImpl#getFile(java.lang.String)
   */
  public VirtualFile getFile(String pPath) {
    // The separator is guessed from the path itself, not from this file system's mSeparator.
    String separator = getPathSepararator(pPath);
    VirtualPath vpath = new VirtualPath(pPath, separator);
    return getFile(vpath);
  }

  /*
   * (non-Javadoc)
   * @see atg.vfs.VirtualFileSystemImpl#getFile(atg.vfs.VirtualPath)
   */
  public VirtualFile getFile(VirtualPath pPath) {
    return new DummyVirtualFile(this, pPath);
  }

  /*
   * (non-Javadoc)
   * @see atg.vfs.VirtualFileSystemImpl#separator()
   */
  public String separator() {
    return mSeparator;
  }
  
  /*
   * (non-Javadoc)
   * @see atg.vfs.VirtualFileSystemImpl#getDefaultName()
   */
  public String getDefaultName() {
    return mDefaultName;
  }

  //---------------------------------------------------------
  /**
   * Return path seperator by default support only '/' or '\' seperators
   * @param pPath the pattern to check
   */
  public static String getPathSepararator(String pPath) {
    // "/" wins if both separators appear. A path with neither, such as a bare name, defaults to
    // "/". A null path throws NullPointerException.
    if (pPath.indexOf("/") != -1) {
      return "/";
    } else if (pPath.indexOf("\\") != -1) {
      return "\\";
    } else {
      return "/";
    }
  }
  //---------------------------------------------------------
  /**
   * Set the serparator of pattren that this filesystem is recognize
   * 
   * @param pSeparator the filesystem separator
   * 
   * @beaninfo
   *   description:  Set the serparator of pattren that this filesystem is recognize
   */
  public void setSeparator(String pSeparator) {
    mSeparator = pSeparator;
  }

}
