/*
 * Acts as the file handle for a path in a MemFileSystem, whether or not anything is stored there
 * yet. Each query first calls updateContent, which reuses the cached MemContent while it exists
 * and otherwise looks the path up again in the file system's map. With no content, queries answer
 * as for a missing file. Creating operations (getOutputStream, mkdir, linkTo, and setContentBytes
 * when nothing is stored) build a new content and pass it to addContentToFileSystem. That method
 * requires an existing, non-link parent directory, stores the content and attaches this handle to
 * the parent.
 */
package atg.vfs.mem;

import atg.vfs.VirtualFile;
import atg.vfs.VirtualFileImpl;
import atg.vfs.VirtualFileSystemImpl;
import atg.vfs.VirtualPath;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class MemPotentialVirtualFile
  extends VirtualFileImpl
  implements MemVirtualFile
{

  //---------------------------------------- 
  // class variables
  //---------------------------------------- 

  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/vfs/mem/MemPotentialVirtualFile.java#2 $$Change: 878943 $";
  
  static final boolean kDebug = false;
  
  //---------------------------------------- 
  // instance variables
  //---------------------------------------- 

  MemContent mContent; // the content if we have one, otherwise null
  /**
   * Holds the slash-joined path used as the map key. The root's empty path becomes "/" to match
   * the key under which MemFileSystem stores the root.
   */
  String mPath ;

  //---------------------------------------- 
  // Constructors 
  //---------------------------------------- 

  protected MemPotentialVirtualFile(VirtualFileSystemImpl fileSystem, 
                          VirtualPath path)
  {
    super(fileSystem, path);
    if(path.size() == 0)
      mPath = "/";
    else mPath = getPath();
  }

  //---------------------------------------- 
  //---------------------------------------- 

  /**
   * returns the backing Content, or null
   */
  final synchronized MemContent updateContent()
  {
    // A cached content that was deleted is dropped and the map is consulted again, so the handle
    // picks up a new content stored at the same path. If the map still holds the deleted content,
    // it is cached again, and callers see exists() as false.
    if(mContent != null)
      {
        if(mContent.exists())
          return mContent;
        else mContent = null;
      }

    MemFileSystem mfs = (MemFileSystem)getFileSystem();
    mContent = mfs.getContent(mPath);
    return mContent;
  }

  //---------------------------------------- 
  // content methods
  //---------------------------------------- 

  public InputStream getInputStream()
    throws IOException
  {   
    MemContent content;
    if(null != (content = updateContent()))
      return content.getInputStream();
    throw new IOException("File " + mPath + " does not exist");
  }

  //---------------------------------------- 

  public OutputStream getOutputStream()
    throws IOException
  {    
    MemContent content;
    if(null != (content = updateContent()))
      return content.getOutputStream();

    // The new content is added to the map at once; it gains its bytes when the stream is closed.
    MemContentImpl mciNew = new MemContentImpl((VirtualFileSystemImpl)getFileSystem(), getVirtualPath());
    // The content is stored before the stream is returned, already existing and with no bytes, so
    // the file exists with length 0 until close stores the written data. A missing parent makes
    // this throw.
    addContentToFileSystem(mciNew);
    return mciNew.getOutputStream();
  }

  //---------------------------------------- 

  public boolean exists()
  {
    MemContent content;
    if(null != (content = updateContent()))
      return content.exists();

    else return false;
  }

  //---------------------------------------- 

  public boolean canWrite()
  {
    MemContent content;
    if(null != (content = updateContent()))
      return content.canWrite();
    else
      {
        // Without content, the answer comes from the parent path as resolved by the file system.
        VirtualFile fileParent = getFileSystem().getFile(getParent());
        if(fileParent.exists())
          {
            // Returns true only if the parent exists and reports that it can be written;
            // otherwise false.
            if(fileParent.canWrite())
              return true;
          }
      }
    return false;
  }

  //---------------------------------------- 

  public boolean isDirectory()
  {
    MemContent content;
    if(null != (content = updateContent()))
      return content.isDirectory();

    else return false;
  }

  //---------------------------------------- 

  public long lastModified()
  {
    // A missing file reports 0, the same as a content whose timestamp was never set.
    MemContent content;
    if(null != (content = updateContent()))
      return content.lastModified();
    else return 0;
  }

  //---------------------------------------- 

  public void setLastModified(long pTime)
    throws IOException
  {
    MemContent content;
    if(null != (content = updateContent()))
      content.setLastModified(pTime);
    else throw new IOException("File " + mPath + " does not exist");
  }

  //---------------------------------------- 

  public long length()
  {
    
    MemContent content;
    if(null != (content = updateContent()))
      return content.length();
    
    else return 0;
  }

  //---------------------------------------- 

  public String[] list()
  {
    MemContent content;
    if(null != (content = updateContent()))
      return content.list();
    else return new String[0];
  }

   //---------------------------------------- 

  public boolean isLink()
  {
    MemContent content;
    if(null != (content = updateContent()))
      {
        // Only a content that also implements MemVirtualFile can report true here; a
        // MemContentImpl gives false.
        if(content instanceof MemVirtualFile)
          return ((MemVirtualFile)content).isLink();
        else return false;
      }
    return false;
  }

  //---------------------------------------- 

  /** 
   * internal use to associate with the parent
   */

  public synchronized void addChildFile(MemVirtualFile pChild)
    throws IOException
  {
    // Forwards to the stored content so the child lands in its list. A missing directory raises an
    // IOException instead of being created.
    MemContent content = updateContent();
    if(null != content)
      {
        content.addChildFile(pChild);
        return;
      }
    throw new IOException("Can't add a child to something that doesn't exist");
  }

  //---------------------------------------- 

  public boolean mkdir()
  {
    // Missing parents are not created. addContentToFileSystem then throws, the exception is
    // printed, and false is returned.
    return mkdir(false);
  }

  //---------------------------------------- 

  public boolean mkdirs()
  {
    return mkdir(true);
  }
  
  /**
   * Either replaces the bytes of an existing content (an IOException if it is a directory) or
   * creates a content. A new content gets its bytes before it is stored, so it never appears in
   * the map empty.
   */
  public synchronized void setContentBytes(byte[] pByteArray) throws IOException
  {
    MemContent memContent = updateContent();
    if(memContent == null)
      {
        MemFileSystem mfs = (MemFileSystem)getFileSystem();
        MemContentImpl mciNew = new MemContentImpl(mfs, getVirtualPath());
        mciNew.setContentBytes(pByteArray);
        addContentToFileSystem(mciNew);
      }
    else
      {
        memContent.setContentBytes(pByteArray);
      }
    
  }
  
  //---------------------------------------- 
  //---------------------------------------- 
 
  synchronized boolean mkdir(boolean pMakeParentDirs)
  {
    // An existing directory counts as success and an existing file as failure; neither is changed.
    MemContent content = updateContent();
    if(null != content)
      {
        // we do exist
        if(content.isDirectory())
          return true;
        return false;
      }

    try
      {
        MemFileSystem mfs = (MemFileSystem)getFileSystem();
        
        if (pMakeParentDirs) {
          // Missing ancestors are created through getDirectory. For example, for /a/b/c with only
          // /a stored, /a/b is made here and then /a/b/c is added below it.
          MemVirtualFile mvfDirectory = mfs.getDirectory(getVirtualPath().getParent(), pMakeParentDirs);
          // If the parent path already holds a file, or resolves to something that does not exist,
          // nothing is created and false is returned.
          if (mvfDirectory != null && (!mvfDirectory.isDirectory() || !mvfDirectory.exists()))
            return false;
        }
        
        // The content is made a directory before it is stored, so it is never visible in the map
        // as a file.
        MemContentImpl mciNew = new MemContentImpl(mfs, getVirtualPath());
        mciNew.mkdir();
        addContentToFileSystem(mciNew);
        return true;
      }
    catch(IOException e) { e.printStackTrace(); }
    // Reached only after an IOException has been printed, for example when a plain mkdir finds no
    // parent directory.
    return false;
  }

  //---------------------------------------- 
  // internal methods from VirtualFileImpl
  //---------------------------------------- 

  /**
   * Stores a link to the given file in the MemFS
   */

  public synchronized void linkTo(VirtualFile pExternalVirtualFile)
    throws IOException
  {
    // we can't link over something that exists
    if((null != updateContent()) && mContent.exists())
      throw new IOException(mPath + " should not already exist.");

    // The target must exist when the link is made. The check above refuses to cover an existing
    // entry, but a deleted one can be linked over.
    if(!pExternalVirtualFile.exists())
      throw new IOException("Cannot create link to non-existant file " + 
                            pExternalVirtualFile);

    MemContent mcNew = new MemVirtualFileLink(pExternalVirtualFile,
                                 (MemFileSystem)getFileSystem(), 
                                 getVirtualPath());
    
    // MemFileSystem.addContent leaves the map untouched for a link that is not a directory. Such a
    // link is then held only by this handle's cache and the parent's child list.
    addContentToFileSystem(mcNew);
  }

  //---------------------------------------- 

  public MemVirtualFile getParentDirIfExistsAndModifiable(boolean pMakeParentDirs)
    throws IOException
  {
    // Returns the parent only if it resolves to an existing, non-link directory, so content is
    // never stored under a link or a file.
    VirtualPath vpParent = getVirtualPath().getParent();
    MemFileSystem mfs = (MemFileSystem)getFileSystem();
    MemVirtualFile mvfParentDir = mfs.getDirectory(vpParent, pMakeParentDirs);

    if( (mvfParentDir != null) 
        && mvfParentDir.isDirectory() 
        && !mvfParentDir.isLink()
        && mvfParentDir.exists())
      {
        return mvfParentDir;
      }
    else return null;
  }

  //---------------------------------------- 

  MemFileSystem getMemFileSystem()
  {
    return (MemFileSystem)getFileSystem();
  }

  //---------------------------------------- 

  synchronized void addContentToFileSystem(MemContent pContent)
    throws IOException
  {
    MemFileSystem mfs = getMemFileSystem();
    // The order of steps matters. The parent is checked first, so nothing is stored under a
    // missing parent. mContent is set before the map insert and before the parent's addChildFile,
    // because addChildFile accepts only a child whose exists() is true, and this handle answers
    // that through mContent. addContent throws a RuntimeException if the path already has an
    // entry.
    MemVirtualFile mvfParentDir = getParentDirIfExistsAndModifiable(false);
    if(mvfParentDir == null)
      throw new IOException("Parent dir of " + mPath + 
                            " does not exist");

    mContent = pContent;
    mfs.addContent(getVirtualPath(), mContent);
    mvfParentDir.addChildFile(this);
  }

  //---------------------------------------- 

  /**
   * @return a URL of the form mem:filesystem/path for the external
   * representation of this virtual file
   */

  public String toExternalForm()
  {
    // Joins the string forms of the file system and the virtual path with no separator added
    // between them.
    return "mem:" + getFileSystem() + getVirtualPath();
  } // end of toExternalForm()
  
  public boolean delete()
  {
    // A path with no content reports false. Otherwise the content decides, and the map and the
    // parent's list keep the entry.
    MemContent content = updateContent();
    if(null == content)
      return false;
    
    return content.delete();
  }

  } // end of class MemPotentialVirtualFile
