package atg.deployment.file;

import atg.vfs.VirtualFile;
import atg.vfs.VirtualFileSystem;

/**
 * The file of the receiving side a file operation works on, its file
 * system, and an error or warning found looking it up, or null.
 */
public class VirtualFileReturn
{
  VirtualFile mFile;
  VirtualFileSystem mFileSystem;
  FileDeploymentError mMessage;

  /**
   * Any of the three may be null; nothing is checked here.
   */
  public VirtualFileReturn(VirtualFile pFile, VirtualFileSystem pFileSystem, FileDeploymentError pMessage)
  {
    mFile = pFile;
    mFileSystem = pFileSystem;
    mMessage = pMessage;
  }

  public VirtualFile getFile() { return mFile; }

  public VirtualFileSystem getFileSystem() { return mFileSystem; }

  public FileDeploymentError getMessage() { return mMessage; }
}
