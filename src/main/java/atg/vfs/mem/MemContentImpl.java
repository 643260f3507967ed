/*
 * Holds the state of one in-memory entry: either a file with a byte array or a directory with a
 * vector of child handles. The shown methods keep at most one of the two non-null, because mkdir
 * refuses once bytes are set and setContentBytes refuses once children exist. Writes go through
 * MemByteOutputStream, which buffers the bytes and passes them to setContentBytes on close, so
 * written data appears only after close. Most accessors are synchronized on the instance. The
 * paired MemPotentialVirtualFile, built in the constructor, is the handle that MemFileSystem
 * returns for this content.
 */
package atg.vfs.mem;

import atg.vfs.VirtualFileSystemImpl;
import atg.vfs.VirtualPath;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Vector;

//------------------------------------------------------------------------
//------------------------------------------------------------------------
public class MemContentImpl
  implements MemContent
{
  //---------------------------------------- 
  // class variables
  //---------------------------------------- 
  static public String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/vfs/mem/MemContentImpl.java#2 $$Change: 878943 $";

  static final boolean kDebug = false;

  //---------------------------------------- 
  // instance variables
  //---------------------------------------- 

  boolean mExists = true;
  /**
   * Non-null only for a file with data. It is null for directories and for deleted or
   * never-written files, which length() then reports as 0.
   */
  byte[] mBytesContent;
  /**
   * Holds the children as MemVirtualFile handles. A non-null vector, even an empty one, is what
   * makes this content a directory.
   */
  Vector mChildrenVector;
  /**
   * Starts at 0. Only addChildFile and setLastModified change it, so writing bytes leaves it as it
   * was.
   */
  long mLastModified;
  MemPotentialVirtualFile mVirtualFile;

  //---------------------------------------- 
  // Constructors 
  //---------------------------------------- 

  public MemContentImpl(VirtualFileSystemImpl pFileSystem, VirtualPath pPath)
  { 
    // Each content owns one handle for its own path, and getVirtualFile returns that same object
    // every time.
    mVirtualFile = new MemPotentialVirtualFile(pFileSystem, pPath);
  }

  /**
   * Repeated calls keep the existing children. Calling it on a deleted directory revives it with
   * an empty vector, because delete set the vector to null.
   */
  synchronized void mkdir() throws IOException
  {      
    if(mBytesContent != null)
      throw new IOException("Cannot create directory " + mVirtualFile);

    if(mChildrenVector == null)
      mChildrenVector = new Vector();
    mExists = true;
  } 

  //---------------------------------------- 
  //---------------------------------------- 

  public MemVirtualFile getVirtualFile()
  {
    return mVirtualFile;
  }

  //---------------------------------------- 
  //---------------------------------------- 

  public synchronized  String[] list()
  {
    // Names come from each child's getName, in insertion order; a replaced child keeps its slot.
    if(mChildrenVector == null)
      return EMPTY_STRING_ARRAY;
    int size = mChildrenVector.size();
    String[] rgstrChildren = new String[size];
    for(int i = 0; i < size;i++)
      {
	rgstrChildren[i] = ((MemVirtualFile)mChildrenVector.elementAt(i)).getName();
      }
    return rgstrChildren;
  }

  //---------------------------------------- 
  //---------------------------------------- 

  public synchronized InputStream getInputStream() throws IOException
  {
    // The field is read once under the lock. An unwritten file or a directory yields an empty
    // stream rather than an error. The stream wraps the current array, so a later setContentBytes
    // that installs another array does not affect a stream already open.
    byte[] rgbytes = mBytesContent;
    if(rgbytes == null)
      rgbytes = EMPTY_BYTE_ARRAY;
    return new ByteArrayInputStream(rgbytes);
  }

  //---------------------------------------- 
  
  public synchronized OutputStream getOutputStream() throws IOException
  {
    // Only a directory is refused. A deleted or unwritten file can still be written, and closing
    // the stream makes it exist again.
    if(isDirectory())
      throw new IOException("Cannot write a directory " + mVirtualFile + " as an OutputStream!");

    return new MemByteOutputStream(this);
  }

  /**
   * A null array clears the bytes and marks the entry as not existing; any other array, even an
   * empty one, marks it as existing. The array is stored as given, so later changes made by the
   * caller show through.
   */
  public synchronized void setContentBytes(byte[] pByteArray) throws IOException
  {
    if(isDirectory())
      throw new IOException("Can't turn a directory into a file.");
    
    mBytesContent = pByteArray;
    if(pByteArray != null)
      mExists = true;
    else
      mExists = false;
  }

  //---------------------------------------- 
  // 
  //---------------------------------------- 
  protected static class MemByteOutputStream extends java.io.ByteArrayOutputStream
  {
    //----
    
    MemContentImpl mMemFileOwner;

    //----

    public MemByteOutputStream(MemContentImpl pMemFileOwner)
    { 
      mMemFileOwner = pMemFileOwner;
    } 

    /**
     * pSize is the initial buffer capacity given to ByteArrayOutputStream; the buffer grows as
     * needed.
     */
    public MemByteOutputStream(MemContentImpl pMemFileOwner, int pSize)
    { 
      super(pSize);
      mMemFileOwner =  pMemFileOwner;
    } 

    //---------------------------------------- 

    public void close() throws IOException
    {
      // ByteArrayOutputStream.close has no effect, so toByteArray still returns everything
      // written.
      super.close();
      
      // The owner is cleared after the first hand-off. Closing twice therefore stores the bytes
      // only once, and anything written after the first close is never stored.
      if(mMemFileOwner != null)
	{
	  // If the owner has become a directory in the meantime, this throws the IOException before
	  // the owner field is cleared.
	  mMemFileOwner.setContentBytes(toByteArray());
	  mMemFileOwner = null;
	}
    }

    //---------------------------------------- 

  } // end of [inner] class MemByteOutputStream

  //---------------------------------------- 
  //---------------------------------------- 

  public synchronized boolean exists()
  {
    return mExists;
    
  } // end of exists()

  //---------------------------------------- 

  public boolean canWrite()
  {
    return true;
  } // end of canWrite()

  //---------------------------------------- 

  /** 
   * just checks to see if this content has a list of children
   * @return true if this content is a directory
   */

  public synchronized boolean isDirectory()
  {
    return mChildrenVector != null;
  } // end of isDirectory()

  //---------------------------------------- 

  public synchronized  long lastModified()
  {
    return mLastModified;
  } // end of lastModified()

  //---------------------------------------- 

  public synchronized  long length()
  {
    if(mBytesContent == null)
      return 0;
    return mBytesContent.length;
  }

  /**
   * Shared arrays returned for a content with no children or no bytes. Being zero-length, callers
   * cannot change them.
   */
  static final String[] EMPTY_STRING_ARRAY = new String[0];
  static final byte[] EMPTY_BYTE_ARRAY = new byte[0];

  //---------------------------------------- 

  public String getName()
  {
    return mVirtualFile.getName();
  } 

  //---------------------------------------- 

  public synchronized void setLastModified(long pTime) throws IOException
  {
    mLastModified = pTime;
  }

  //---------------------------------------- 
  //---------------------------------------- 

  public synchronized void addChildFile(MemVirtualFile pContent)
  {
    
    // Only existing children are accepted. A handle must therefore already see its stored content
    // before it is attached here.
    if(!pContent.exists())
      throw new RuntimeException("Can only add existent children");

    // The first child creates the vector, which makes this content a directory.
    if(mChildrenVector == null)
      mChildrenVector = new Vector();
    else if(mChildrenVector.size() > 0)
      {
	// Children are matched by name only. A child whose name is already listed replaces that entry
	// in place and returns without touching mLastModified; for example, with children [a, b],
	// adding a new b keeps the order [a, b].
	String strName = pContent.getName();
	for(int i = 0; i < mChildrenVector.size(); i++)
	  {
	    MemVirtualFile mfsCur =
	      (MemVirtualFile)mChildrenVector.elementAt(i);
	    if(strName.equals(mfsCur.getName()))
	      {
		mChildrenVector.set(i, pContent);
		return;
	      } // end if already has this child
	  } // end for we haven't already added this child
      }
    
    mChildrenVector.add(pContent);
    // Only a name not yet listed refreshes the timestamp.
    mLastModified = System.currentTimeMillis();
  }

  //---------------------------------------- 

  public String toString()
  {
    // The result is the identity string from Object, then " dir" or " file", then the handle's own
    // string.
    StringBuffer strbuf = new StringBuffer(super.toString());
    if(isDirectory())
      strbuf.append(" dir");
    else
      strbuf.append(" file");
    strbuf.append(" ").append(mVirtualFile);
    return strbuf.toString();
  }

  //---------------------------------------- 

  public boolean isLink()
  {
    // Content of this class is never a link. MemPotentialVirtualFile.isLink only asks content that
    // is also a MemVirtualFile.
    return false;
  }

  //---------------------------------------- 

  public synchronized boolean delete()
  {
    // A directory that still has children is kept, and false is returned. Otherwise the vector or
    // the bytes are dropped and the entry stops existing. Only this object's fields change: the
    // path stays in MemFileSystem's map and in the parent's child list, so later lookups find a
    // content that does not exist.
    if(isDirectory())
      if(mChildrenVector.size() > 0)
	return false;
      else mChildrenVector = null;
    else
      mBytesContent = null;
    mExists = false;
    return true;
  }

  //---------------------------------------- 

} // end of MemContentImpl
