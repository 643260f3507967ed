/*
 * Extends VirtualFile with what the in-memory file system needs to link handles to external files
 * and to attach children to directories.
 */
package atg.vfs.mem;

import atg.vfs.VirtualFile;

import java.io.IOException;

public interface MemVirtualFile
  extends VirtualFile
{
  static public String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/vfs/mem/MemVirtualFile.java#2 $$Change: 878943 $";
  
  boolean isLink();
  
  void addChildFile(MemVirtualFile pChild) throws IOException;
  
  void linkTo(VirtualFile pExternalVirtualFile) throws IOException;
  
} // end of MemVirtualFile
