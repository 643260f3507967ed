package atg.nucleus;

import atg.vfs.VirtualFileSystemDescriptor;

/**
 * Where one layer of a configuration was read from: the descriptor of the
 * config file system and the file path in it.
 */
public class ConfigurationSource implements java.io.Serializable {
  static final long serialVersionUID = 1L;

  VirtualFileSystemDescriptor mFileSystemDescriptor;
  String mPath;
  boolean mSpecific;

  /**
   * @param pFileSystemDescriptor describes the config file system
   * @param pPath the path of the file
   * @param pSpecific true for the component's own file, false for a
   * GLOBAL.properties
   */
  public ConfigurationSource(VirtualFileSystemDescriptor pFileSystemDescriptor, String pPath, boolean pSpecific) {
    mFileSystemDescriptor = pFileSystemDescriptor;
    mPath = pPath;
    mSpecific = pSpecific;
  }

  public String getPath() {
    return mPath;
  }

  public boolean isSpecific() {
    return mSpecific;
  }

  public String toString() {
    // Written as descriptor, colon, path. E.g. path "/atg/Foo.properties" gives
    // "<descriptor>:/atg/Foo.properties".
    return mFileSystemDescriptor + ":" + mPath;
  }
}
