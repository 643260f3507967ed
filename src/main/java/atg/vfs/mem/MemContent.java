/*
 * Declares the operations behind one entry of the in-memory file system: reading and replacing
 * bytes, listing and adding children, timestamps, existence and deletion. MemFileSystem keys these
 * contents by slash-joined path, and MemPotentialVirtualFile forwards its file calls to whatever
 * content it finds there.
 */
package atg.vfs.mem;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

//------------------------------------------------------------------------
//------------------------------------------------------------------------
interface MemContent 
{
  //---------------------------------------- 
  // class variables
  //---------------------------------------- 
  static public String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/vfs/mem/MemContent.java#2 $$Change: 878943 $";

  //---------------------------------------- 

  MemVirtualFile getVirtualFile();

  /**
   * Called on a parent after a new entry is stored, so that the child shows up in list().
   */
  void addChildFile(MemVirtualFile pChild) throws IOException;

  //---------------------------------------- 
  
  boolean exists();

  InputStream getInputStream() throws IOException;
  OutputStream getOutputStream() throws IOException;

  //---------------------------------------- 

  boolean canWrite();

  //---------------------------------------- 

  boolean isDirectory();

  //---------------------------------------- 

  long lastModified();

  void setLastModified(long pTime) throws IOException;

  //---------------------------------------- 

  long length();

  //---------------------------------------- 

  String[] list();

  //---------------------------------------- 

  boolean isLink();

  /**
   * MemPotentialVirtualFile sends a whole-array write here once content exists at its path.
   */
  void setContentBytes(byte[] pByteArray) throws IOException;

  boolean delete();

  //---------------------------------------- 

} // end of MemContent
