package atg.nucleus;

import atg.vfs.VirtualFile;
import atg.vfs.VirtualFileSystem;
import atg.vfs.VirtualFileUtils;
import java.io.IOException;

/**
 * A file found through the Nucleus config path, such as a template: the
 * topmost layer that has it wins. A property of this type is configured with
 * the file's path in the config path ("/atg/x/Template.java").
 */
public class ConfigPathFile {
  String mPath;

  public ConfigPathFile(String pPath) {
    mPath = pPath;
  }

  /** Returns the path of the file in the config path. */
  public String getPath() {
    return mPath;
  }

  /** Returns the file from the topmost layer that has it, or null. */
  public VirtualFile getFile() {
    Nucleus n = Nucleus.getGlobalNucleus();
    if (n == null || n.getConfigurationFileSystems() == null || mPath == null)
      return null;
    // The path is looked up without its leading slash.
    String path = mPath.startsWith("/") ? mPath.substring(1) : mPath;
    VirtualFileSystem[] systems = n.getConfigurationFileSystems().getFileSystems();
    // Searches from the last file system down, so a later layer of the config path wins over an
    // earlier one.
    for (int i = systems.length - 1; i >= 0; i--) {
      VirtualFile f = systems[i].getFile(path);
      // A file that a system returns but that does not exist is skipped, so a lower layer can
      // still supply it.
      if (f != null && f.exists())
        return f;
    }
    return null;
  }

  /**
   * Returns the contents of the file.
   * @exception ConfigPathFileException if it cannot be found or read
   */
  public byte[] getAsBytes() throws ConfigPathFileException {
    VirtualFile f = getFile();
    if (f == null)
      throw new ConfigPathFileException("File " + mPath + " not found in the config path");
    try {
      return VirtualFileUtils.readBytes(f);
    }
    catch (IOException exc) {
      throw new ConfigPathFileException("Cannot read " + f, exc);
    }
  }

  public String toString() {
    return mPath;
  }
}
