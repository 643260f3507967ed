package atg.vfs;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Virtual file whose contents doesn't exists.
 * 
 */
public class DummyVirtualFile extends VirtualFileImpl {
  
  /**
   * Stands in for any path on an unavailable file system. It never exists, and reading, writing or
   * touching it always throws.
   */
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/vfs/DummyVirtualFile.java#2 $$Change: 878943 $";

 
  // Constructors
  //-------------------------------------
  /**
   * Constructs a new DummyVirtualFile.
   *
   * @param pFileSystem 
   *        VirtualFileSystem to which the file belongs
   * @param pPath
   *        The logical path to the file
   */
  public DummyVirtualFile(VirtualFileSystemImpl pFileSystem, VirtualPath pPath) {
    super(pFileSystem,pPath);
  }


  /*
   * (non-Javadoc)
   * @see atg.vfs.VirtualFile#getInputStream()
   */
  public InputStream getInputStream() throws IOException {
    // The exception type is FileNotFoundException, so callers that handle missing files treat this
    // file the same way.
    throw new FileNotFoundException(this.toString());
  }

  /*
   * (non-Javadoc)
   * @see atg.vfs.VirtualFile#getOutputStream()
   */
  public OutputStream getOutputStream() throws IOException {
    throw new IOException(this.toString());
  }

  /*
   * (non-Javadoc)
   * @see atg.vfs.VirtualFile#exists()
   */
  public boolean exists() {
    return false;
  }

  /*
   * (non-Javadoc)
   * @see atg.vfs.VirtualFile#canWrite()
   */
  public boolean canWrite() {
    return false;
  }

  /*
   * (non-Javadoc)
   * @see atg.vfs.VirtualFile#isDirectory()
   */
  public boolean isDirectory() {
    return false;
  }

  /*
   * (non-Javadoc)
   * @see atg.vfs.VirtualFile#isFile()
   */
  public boolean isFile() {
    return false;
  }

  /*
   * (non-Javadoc)
   * @see atg.vfs.VirtualFile#lastModified()
   */
  public long lastModified() {
    return 0l;
  }

  /*
   * (non-Javadoc)
   * @see atg.vfs.VirtualFile#setLastModified(long)
   */
  public void setLastModified(long pTime) throws IOException {
    throw new IOException(this.toString());
  }

  /*
   * (non-Javadoc)
   * @see atg.vfs.VirtualFile#length()
   */
  public long length() {
    return 0;
  }

  /*
   * (non-Javadoc)
   * @see atg.vfs.VirtualFile#list()
   */
  public String[] list() {
    // Returns an empty array rather than null, so callers can iterate without a check.
    return new String[] {};
  }


  /*
   * (non-Javadoc)
   * @see atg.vfs.VirtualFile#toExternalForm()
   */
  public String toExternalForm() {
    // The "nowhere:" prefix marks paths that belong to a dummy file system in external form.
    return "nowhere:" + getVirtualPath();
  }

}
