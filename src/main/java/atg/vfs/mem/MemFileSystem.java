package atg.vfs.mem;

import atg.vfs.VirtualFile;
import atg.vfs.VirtualFileUtils;
import atg.vfs.VirtualFileSystemDescriptor;
import atg.vfs.VirtualFileSystemImpl;
import atg.vfs.VirtualPath;
import atg.vfs.zip.ZipFileSystem;
import atg.vfs.zipout.ZipOutFileSystem;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

//------------------------------------------------------------------------

//------------------------------------------------------------------------
public class MemFileSystem
  extends VirtualFileSystemImpl
{
  //---------------------------------------- 
  // class variables
  //---------------------------------------- 
  static public String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/vfs/mem/MemFileSystem.java#3 $$Change: 882941 $";

  /**
   * The root path has no elements; it is stored under the key "/".
   */
  public static final VirtualPath EMPTY_VIRTUAL_PATH = new VirtualPath("", "/");

  static final boolean kDebug = false;

  /**
   * Keys are "/"-joined paths with "/" for the root; all content is stored here.
   */
  ConcurrentMap<String, MemContent> mEntriesHash = new ConcurrentHashMap<String, MemContent>();

  String mName;

  //---------------------------------------- 
  // Constructors 
  //---------------------------------------- 

  public MemFileSystem(String pName)
    throws IOException
  {
    mName = pName;
    MemContentImpl mci = new MemContentImpl(this, EMPTY_VIRTUAL_PATH);
    // The root must be in the map before mkdir so its wrapper can find it and report that it
    // exists.
    getEntriesMap().put("/", mci);
    mci.mkdir();
    if(!mci.getVirtualFile().exists())
      throw new RuntimeException("Top directory does not exist");
      
  } // end of <init>(String)

  //---------------------------------------- 
  //---------------------------------------- 

  /** 
   * Marks this file system as writable.
   */

  public VirtualFileSystemDescriptor getDescriptor()
  {
    VirtualFileSystemDescriptor vfsd = super.getDescriptor();
    vfsd.setReadOnly(false);
    return vfsd;
  } // end of getDescriptor()

  //---------------------------------------- 
  //---------------------------------------- 
  
  public void newGetFile(VirtualPath pVirtualPath)
  {
    String strPath;
    int len = pVirtualPath.size();

    if(len == 0)
      strPath = "/";
    else
      strPath = pVirtualPath.getPath("/");
    
    MemVirtualFile mvfFound = getEntry(strPath);

    if(mvfFound == null)
      {
	String strParentPath;
	if(len == 1)
	  strParentPath = "/";
	else pVirtualPath.getPathPrefix(len - 1, "/");
      }
  } // end of newGetFile(VirtualPath)

  //---------------------------------------- 

  MemVirtualFile getDirectory(VirtualPath pPath, boolean pCreateVirtual)
    throws IOException
  {
    int len = pPath.size();

    // get the highest parent that we have
    MemVirtualFile mvf = null;
    int i;
    
    // Searches from the full path down to the root for the deepest entry that exists; the root is
    // always found.
    for(i = len; i >= 0; i--)
      {
	String strCurPath;
	if(i == 0)
	  strCurPath = "/";
	else if(i == len)
	  strCurPath = pPath.getPath("/");
	else strCurPath = pPath.getPathPrefix(i, "/");

	mvf = getEntry(strCurPath);
	if(mvf != null)
	  break;
      } // end for
    
    // The full path is already stored, so it is returned as it is.
    if(i == len)
      return mvf;
    
    // Missing parts are filled in only beneath a link or when creation was asked for.
    if(!mvf.isLink() && !pCreateVirtual)
      return null;

    // at this point, we know that i < len
    // meaning that the last uri didn't match
    synchronized(this)
      {
	// Each missing part from the deepest existing one down is created under the lock, so two
	// threads cannot add the same entry; a part another thread has just added is reused.
	for(i++;i <= len; i++)
	  {
	    MemVirtualFile mvfExisting = getEntry(pPath.getPathPrefix(i, "/"));
	    if(null != mvfExisting)
	      {
		mvf = mvfExisting;
		continue;
	      }
	 
	    MemVirtualFile mvfParent = mvf;
	    mvf = null;
	    
	    if(mvfParent.isLink())
	      {
		VirtualFile vfTarget = ((MemVirtualFileLink)mvfParent).getTargetChild(pPath.getElement(i - 1));
		// If the link target lacks this child, a link with a null target (a placeholder that does
		// not exist) is returned at once, and the rest of the path is not created.
		if(!vfTarget.exists())
		  {            
		    mvf = new MemVirtualFileLink(null, this, pPath);  // the returned link has a null target
		    return mvf;
		  } 
                VirtualPath vpTemp = pPath.getPrefix(i);
		mvf = new MemVirtualFileLink(vfTarget, this, vpTemp);
		addContent(vpTemp, (MemContent)mvf);
	      }
	    else
	      {
                VirtualPath vpTemp = pPath.getPrefix(i);
		MemContentImpl mci = new MemContentImpl(this, vpTemp);
		addContent(vpTemp, mci);
		// The content must be registered before mkdir so the wrapper it returns finds it and
		// reports that it exists.
		mci.mkdir();
		mvf = mci.getVirtualFile();
	      }
	    // Each new part is added to its parent so that list() on the parent includes it.
	    mvfParent.addChildFile(mvf);
	  } // end for each new parent element
	return mvf;
      } // end synchronized adding the new directory structure
  } // end of getDirectory(VirtualPath, boolean)

  //---------------------------------------- 

  public VirtualFile addFile(VirtualPath pPath, 
			     boolean pMakeParentDirs,
                             byte[] pBytes)
    throws IOException
  {
    VirtualFile vfile = getFile(pPath);
    VirtualFile vfileParent = vfile.getParentFile();
    // If parents are to be made, mkdirs creates them; otherwise a missing parent is an error.
    if(!vfileParent.exists())
      if(!pMakeParentDirs)
	throw new IOException("Parent directory does not exist: " + vfileParent);
      else vfileParent.mkdirs();

    // This never overwrites an existing file.
    if(vfile.exists())
      throw new IOException("File already exists.");

    ((MemPotentialVirtualFile)vfile).setContentBytes(pBytes);

    return vfile;
  } // end of addFile()

  //---------------------------------------- 
  //---------------------------------------- 
  // interface VirtualFileSystem 
  //---------------------------------------- 

  public VirtualFile getFile(VirtualPath pPath)
  {
    MemVirtualFile mvfResult = null;
    int sizePath = pPath.size();

    if(sizePath == 0)
      {
	// The root entry is put in by the constructor, so this lookup never returns null.
	mvfResult = getEntriesMap().get("/").getVirtualFile();
	return mvfResult;
      } // end we want the top of the file system

    String strPath = pPath.getPath("/");

    // return what we got, if we got it
    MemContent mcTemp = getEntriesMap().get(strPath);
    if(mcTemp != null)
      return mcTemp.getVirtualFile();

    // get the parent's path
    String pathParent;
    if(sizePath ==1)
      pathParent = "/";
    else pPath.getPathPrefix(sizePath - 1, "/");

    // check if the parent is a link
    MemVirtualFile mvfParent = null;

    try
    {
      // Only a parent that is a link can create entries here; when the parent is missing this
      // returns null.
      mvfParent = getDirectory(pPath.getParent(), false);
    }
    catch(IOException ioExcp)
    { 
      ioExcp.printStackTrace(); 
      mvfParent = null; 
    }

    if(null != mvfParent && mvfParent.isLink())
      {                                                 
        synchronized(this)
          {
            // see if someone added the mcTemp object while we were trying to acquire the lock
            mcTemp = getEntriesMap().get(strPath);
            // Checked again under the lock because another thread may have added this path since
            // the first lookup.
            if(mcTemp == null)
              {
                VirtualFile vfTarget =
                  ((MemVirtualFileLink)mvfParent).getTargetChild(pPath.getName());
                if(vfTarget.exists())
                  {
                    mvfResult = new MemVirtualFileLink(vfTarget, this, pPath);
                    addContent(pPath, (MemContent)mvfResult);
                  }
                else mvfResult = new MemPotentialVirtualFile(this, pPath); // we fail to store
                return mvfResult;
              } // end if nobody added the mem content
            else mvfResult = mcTemp.getVirtualFile();
          } // end synchronized getting and perhaps adding Mem things
      } // end if parent was a link
    else mvfResult = new MemPotentialVirtualFile(this, pPath);
    
    return mvfResult;
  }

  //---------------------------------------- 

  public String separator()
  {
    return "/";
  }

  //---------------------------------------- 

   long mLastModified = System.currentTimeMillis();
   
   public long lastModified() {
   
     return mLastModified;
   }
    
  void updateLastModified() {
  
     mLastModified = System.currentTimeMillis();
   }

/**
 * @return virtual file from name
 */
protected VirtualFile getVirtualFile(String pName)
{
    return (VirtualFile) getEntriesMap().get (pName);
}

/**
 * handle subclasses needs' to list its entries
 */
protected static final String[] NO_ENTRIES = new String[0];
protected String[] listEntries(String name)
{
    MemContent mc = getEntriesMap().get(name);
    if (mc == null)
        return NO_ENTRIES;

    return mc.getVirtualFile().list();
}

  //---------------------------------------- 

protected String toLocalPath(VirtualPath path)
{
    return path.getPath(separator());
}

  /**
   * @return the name given in the constructor
   */
protected String getDefaultName ()
{
    return mName;
}


  public MemVirtualFile getEntry(String pPath)
  {
    MemContent mc = getEntriesMap().get(pPath);
    if (mc != null)
      return mc.getVirtualFile();
    return null;
  }

  MemContent getContent(String pPath)
  {
    return getEntriesMap().get(pPath);
  }

  void addContent(VirtualPath pPath, MemContent pContent)
  {
    // Links that are not directories are never stored, so they do not appear in the map.
    if (pContent.isLink() && !pContent.isDirectory())
      return ;

    String strPath;
    if(pPath.size() == 0)
      strPath = "/";
    else strPath = pPath.getPath("/");

    // An existing entry is an error; the later putIfAbsent handles any race left after this check.
    if(null != getEntriesMap().get(strPath))
      throw new RuntimeException(strPath +" already has an entry here: " + getEntriesMap().get(strPath));

    MemContent contentExisting = 
        getEntriesMap().putIfAbsent (strPath, pContent);

    if (contentExisting == null)
    {
        // No MemContent associated with file entry in path map, so update timestamp
        updateLastModified();
    }
  }

  //---------------------------------------- 

  public static void main(String[] pArgs) throws IOException
  {
    if(pArgs.length < 2)
      {
        System.out.println("zip file [file2 [file 3 [etc]]] output");
        System.exit(1);
      }

    String strOutput = pArgs[pArgs.length - 1];
    File fileOutput = new File(strOutput);
    if(fileOutput.exists())
      System.out.println("Output file " + strOutput + " already exists.");
    boolean bFinished = false;
    // Each top-level name of each zip is linked (a plain file copied) into memory unless an earlier
    // zip gave it, and the tree is written to the output zip.
    MemFileSystem mfs = new MemFileSystem(strOutput);
    List<ZipFileSystem> listZips = new ArrayList<ZipFileSystem>();
    try {
      for (int i = 0; i < pArgs.length - 1; i++) {
        ZipFileSystem zfs = new ZipFileSystem(new File(pArgs[i]));
        listZips.add(zfs);
        VirtualFile vfRoot = zfs.getFile(VirtualPath.ROOT_PATH);
        String[] names = vfRoot.list();
        for (int j = 0; j < names.length; j++) {
          MemVirtualFile mvf = (MemVirtualFile) mfs.getFile(new VirtualPath(names, j, j + 1));
          VirtualFile vfZip = vfRoot.getChild(mvf.getVirtualPath());
          if (mvf.exists())
            continue;
          if (vfZip.isDirectory())
            mvf.linkTo(vfZip);
          else
            mfs.addFile(mvf.getVirtualPath(), false, VirtualFileUtils.readBytes(vfZip));
        }
      }
      ZipOutFileSystem zofs = new ZipOutFileSystem(fileOutput);
      VirtualFileUtils.copyDirectory(mfs.getFile(VirtualPath.ROOT_PATH), zofs.getFile(VirtualPath.ROOT_PATH));
      zofs.close();
      bFinished = true;
    }
    finally {
      for (ZipFileSystem zfs : listZips)
        zfs.close();
      System.out.println(bFinished ? "Wrote " + strOutput : "Failed to write " + strOutput);
    }
  }

    /**
     * Subclasses can override this to use a different map; most methods read entries through it.
     */
    protected ConcurrentMap<String, MemContent> getEntriesMap()
    {
        return mEntriesHash;
    }

    /**
     * Counts every stored entry, files and links included, not only directories.
     */
    public int getNumberOfDirectories()
    {
        return mEntriesHash.size();
    }
    
    /**
     * Debugging support
     */
    public void dump()
    {
        System.out.println(this + ": " + mEntriesHash);
    }

} // end of class MemFileSystem
