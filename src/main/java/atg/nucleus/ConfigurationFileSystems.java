package atg.nucleus;

import atg.core.io.FileUtils;
import atg.core.util.StringUtils;
import atg.nucleus.vfs.VirtualFileSystemWrapper;
import atg.vfs.VirtualFile;
import atg.vfs.VirtualFileSystem;
import atg.vfs.VirtualFileUtils;
import atg.vfs.VirtualPath;
import atg.vfs.file.LocalFileSystem;
import atg.vfs.file.MountedLocalFileSystem;
import atg.vfs.zip.ZipFileSystem;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

//--------------------------------------------------------------------------------
/**
 * This class represents a set of file systems that make up a configuration
 * path. The order of files systems is an 'update' order -- files will be saved
 * to the file system with a particular name, or if no name is specified, then
 * the one that has the attribute defaultForUpdates=true, or if none is
 * specified then the last writeable system is assumed.
 *
 *
 * <p>The path can take several elements:
 * <UL>
 * <LI>Names can contain separators to describe the full configuration path.
 * The platform path separator is used; ";" (semicolon) is accepted as a
 * separator on every platform.</LI>
 *
 * <LI>Each name can be a directory or jar/zip file. These files will be
 * accessed as if they were a configuration root herarchy.</LI>
 *
 * <LI>No wildcards are supported for file names.</LI>
 *
 * <LI>The list can be stored in a file by using an '@' before the file name.
 * The file contents are parsed as a configuration path themselves, so such
 * files may be nested.
 *
 * </UL>
 */

@SuppressWarnings("rawtypes")
public class ConfigurationFileSystems {
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/nucleus/ConfigurationFileSystems.java#3 $$Change: 882941 $";


  /** Special attribute stored within the file system descriptors.
      If this attribute is true (case insensitive) then it means that this
      component should be used preferentially for write operations. */
  public static final String DEFAULT_FOR_UPDATES = "defaultForUpdates";

  /** Prefix specifying a VFS component path */
  public static final String VFS_COMPONENT_PATH_PREFIX = "vfs=";
  public static final int VFS_COMPONENT_PATH_PREFIX_LEN = VFS_COMPONENT_PATH_PREFIX.length();


  /** Component path with an index */
  public static final String VFS_COMPONENT_INDEX_PATH_PREFIX = "vfs[";
  /** Closing index */
  public static final String VFS_COMPONENT_INDEX_PATH_CLOSE = "]=";


  //--------------------------------------------------------------------------------
  // Members

  /** Names of all the file systems we consist of */
  String[] mFileNames; // array

  /** VirtualFileSystem objects */
  VirtualFileSystem[] mSystems; // array

  /** Index of the file system used by default for updates; -1 until
      it has been computed. */
  int mDefaultUpdateIndex = -1;

  /** The file system that maps to the document root directory. */
  MountedLocalFileSystem mMountedFileSystem;




  //--------------------------------------------------------------------------------
  /** Creates the file systems for the given configuration path elements. */

  public ConfigurationFileSystems(String[] pFileSystemNames, boolean pCheckCaseNames)
    throws IOException
  {
    // Indexed vfs[N]= entries are rewritten into plain vfs= entries at their target position
    // before anything is built, so mFileNames and mSystems share the same order.
    mFileNames = reorderFileSystems(pFileSystemNames);

    // The extra slot leaves room for the document root file system appended after the loop.
    List<VirtualFileSystem> listSystems = new ArrayList<VirtualFileSystem>(mFileNames.length + 1);

    for (int i=0; i<mFileNames.length; i++) {

      // If the component path starts with a vfs= directive, then handle that differently

      if (mFileNames[i].startsWith(VFS_COMPONENT_PATH_PREFIX)) {
        String path = mFileNames[i].substring(VFS_COMPONENT_PATH_PREFIX_LEN);

        // A null wrapper is skipped, so mSystems can end up shorter than mFileNames and the two
        // arrays no longer line up by index.
        VirtualFileSystem wrapper = createVirtualFileSystemWrapper(path);
        if (wrapper != null) {
          listSystems.add(wrapper);
        }
      }
      else {

        //--------------------------------------------------------------------------------
        // If it's a jar or zip file --- and not a directory named like a jar or .zip
        if ((mFileNames[i].endsWith(".jar") || mFileNames[i].endsWith(".zip")) &&
            !(new File(mFileNames[i])).isDirectory()) {
          // A name ending in .jar or .zip is read as an archive only when it is not a directory,
          // so a directory called "x.jar" is still mounted as a local tree.
          listSystems.add(new ZipFileSystem(new File(mFileNames[i])));
        }

        //--------------------------------------------------------------------------------
        // Otherwise, assume it's a directory
        else {
          listSystems.add(new LocalFileSystem(new File(mFileNames[i]), false, pCheckCaseNames));
        }
      }
    }



    //--------------------------------------------------------------------------------
    // If we should include a builtin document root, then do so
    if (isIncludeDocRoot()) {
      // The document root always comes last, after every configured element, and its root
      // directory stays null until setDocumentRoot is called.
      mMountedFileSystem = new MountedLocalFileSystem(null, false, pCheckCaseNames, new VirtualPath("/docroot", "/"));
      mMountedFileSystem.getDescriptor().setDisplayName("Document Root");
      // not a configuration layer: updates default to the last writable layer before it
      mMountedFileSystem.getDescriptor().setReadOnly(true);
      listSystems.add(mMountedFileSystem);
    }

    //--------------------------------------------------------------------------------
    // Finish up
    mSystems = listSystems.toArray(new VirtualFileSystem[0]);
  }  // end of public ConfigurationFileSystems()


  /**
   * Override this to determine whether the document root file system should
   * be included. Default is <CODE>true</CODE>.
   */

  protected boolean isIncludeDocRoot () {
    return true;
  }


  /**
   * Create the filesystem wrapper that represents vfs= and vfs[]= paths
   */

  protected VirtualFileSystemWrapper createVirtualFileSystemWrapper (String pPath) {
    return new VirtualFileSystemWrapper(pPath);
  }


    /**
     * This takes a list of filesystem config path components and reorders them
     * if any of the elements start with a index specifier like <CODE>vfs[5]=path</CODE>
     */

    protected static String[]
    reorderFileSystems (String[] pFileSystems)
    {
      // This avoids doing anything unless the appropriate cases exist
      // This is to avoid copying the lists

      @SuppressWarnings("unchecked")
      ArrayList<String> listFiles = new ArrayList<String>(pFileSystems.length);

      boolean bFoundIndexed = false;

      // The first pass only detects whether any indexed entries exist. The plain entries are
      // collected meanwhile so they can serve as the base list for insertion.
      for (int i=0; i<pFileSystems.length; i++)
        if (pFileSystems[i].startsWith(VFS_COMPONENT_INDEX_PATH_PREFIX) && (-1 != pFileSystems[i].indexOf(VFS_COMPONENT_INDEX_PATH_CLOSE))) {
          bFoundIndexed = true;
        }
        else {
          listFiles.add(pFileSystems[i]);
        }


      // If we found no indices, then just return the inout
      if (bFoundIndexed == false) {
        // When there are no indexed entries, the caller's own array is returned unchanged rather
        // than a copy.
        return pFileSystems;
      }

      // Else, handle adding this to the list relative to others

      for (int i=0; i<pFileSystems.length; i++)
        //--------------------------------------------------------------------------------
        // If the file begins with the vfs[...] marker, handle that
        if (pFileSystems[i].startsWith(VFS_COMPONENT_INDEX_PATH_PREFIX)) {

          int idxCloseEquals = pFileSystems[i].indexOf(VFS_COMPONENT_INDEX_PATH_CLOSE);
          String strNumber = pFileSystems[i].substring(VFS_COMPONENT_INDEX_PATH_PREFIX.length(), idxCloseEquals);
          String strRemainder = pFileSystems[i].substring(idxCloseEquals + 2); // length of "]="

          // Try to parse
          int iIndex;

          strNumber = strNumber.trim();

          if (!strNumber.startsWith("localconfig")) {
            // A non-numeric index throws NumberFormatException out of the constructor and out of
            // parseConfigPath.
            iIndex = Integer.parseInt(strNumber);
          }
          else {
            String strLocalRelative = strNumber.substring("localconfig".length()).trim();

            if (strLocalRelative.startsWith("-")) {
              strLocalRelative = strLocalRelative.substring(1).trim();

              int iRelative = Integer.parseInt(strLocalRelative);

              int beforeLocalConfig = 0;

              // This finds the last entry that does not end in "localconfig". If every entry ends
              // in "localconfig", or the list is empty, it stays at 0.
              for (int j=listFiles.size()-1; j>=0; j--) {
                if (!listFiles.get(j).endsWith("localconfig")) {
                  beforeLocalConfig = j;
                  break;
                }
              }

              // Example: with plain entries [a, b, localconfig], beforeLocalConfig is 1, so
              // "localconfig-1" gives 2 and the new entry goes just before localconfig.
              // "localconfig-2" gives 1.
              iIndex = (beforeLocalConfig + 2) - iRelative;

              if (iIndex < 0) {
                iIndex = 0;
              }
            }
            else {
              System.err.println("Cannot interpret " + pFileSystems[i] + " because localconfig relative indices must be of the form 'localconfig-N' where N is an integer");
              // -2 falls into the from-end rule below and places the entry at size-1, just before
              // the last element.
              iIndex = -2;
            }
          }

          // Negative indices count from the end of the list
          if (iIndex < 0) {
            // Example: with 3 entries, -1 becomes 3 (append) and -2 becomes 2. A value below
            // -(size+1), or any index above size, makes the add below throw
            // IndexOutOfBoundsException.
            iIndex = iIndex + listFiles.size() + 1;
          }

          //--------------------------------------------------------------------------------
          // Parsing finished; just add

          listFiles.add(iIndex, VFS_COMPONENT_PATH_PREFIX + strRemainder);
        }



      return listFiles.toArray(new String[listFiles.size()]);
    }



  //--------------------------------------------------------------------------------
  /**
   * Constructor that takes a list of filesystem config path components.
   * 
   */
  public ConfigurationFileSystems(String[] pFileSystemNames) throws IOException {
    this(pFileSystemNames, false);
  }




  //--------------------------------------------------------------------------------
  /**
   * Static helper to parse a list of filesystem names out of a configuration
   * path.
   */
  public static String[] parseConfigPath (String pConfigPath) {
    // ";" is accepted on every platform by turning it into the native separator first. On Unix
    // this means "a;b:c" splits into three entries.
    if (File.pathSeparatorChar != ';') {
      pConfigPath = pConfigPath.replace(';', File.pathSeparatorChar);
    }

    String[] roots = StringUtils.splitStringAtCharacter(pConfigPath, File.pathSeparatorChar);
    ArrayList list = new ArrayList(roots.length);
    for (int i=0; i < roots.length; i++) {
      if (roots[i].startsWith("@")) {
        String fname = roots[i].substring(1);
        File f = new File(fname);
        try {
          // An "@file" entry is replaced by the parsed contents of that file, recursively. A file
          // that refers back to itself recurses without end.
          String s = FileUtils.readFileString(f).trim();
          // Nested configuration files are okay.
          String[] inner = parseConfigPath(s);
          list.addAll(Arrays.asList(inner));
        } catch (IOException e) {
          // If the @file cannot be read, the name without the "@" is kept as an ordinary entry.
          list.add(fname);
        }
      } else {
        list.add(roots[i]);
      }
    }
    String result[] = new String[list.size()];
    list.toArray(result);


    // If the file systems are 'index-aware' they have to be reordered,
    // since they specify absolute indexing rather than relative-next indexing,
    // like -classpath etc do.

    result = reorderFileSystems(result);

    return result;
  }



  //--------------------------------------------------------------------------------
  /**
   * This filters out config path lists so that no vfs= or vfs[]= elements exist.
   * 
   */

  public static String[] filterConfigurationFileSystemsFromPath (String[] pPath) {
    List<String> result = new ArrayList<String>(pPath.length);

    for (String strElem : pPath)
      if (!isFileSystemComponentPath(strElem)) {
        result.add(strElem);
      }

    return result.toArray(new String[0]);
  }





  //--------------------------------------------------------------------------------
  /**
   * Static helper to create a configuration-config file systems from a
   * configuration path.
   * 
   */
  public static ConfigurationFileSystems createFromPath (String pConfigPath)
    throws IOException
  {
    return new ConfigurationFileSystems(parseConfigPath(pConfigPath));
  }

  /**
   * Static helper to create configuration-config file systems from a
   * configuration path and a flag telling whether the case of file names
   * is checked.
   * 
   */
  public static ConfigurationFileSystems createFromPath (String pConfigPath, boolean pCheckCaseNames)
    throws IOException
  {
    return new ConfigurationFileSystems(parseConfigPath(pConfigPath),
                                        pCheckCaseNames);
  }



  //--------------------------------------------------------------------------------
  /**
   * Whether the file is a configuration file
   */
  public static boolean checkConfigurationFile(String pFileName) {
    if (isFileSystemComponentPath(pFileName)) {
      return true;
    }

    File f = new File(pFileName);
    // A path qualifies if it is a directory, or a .jar or .zip file, and in either case is
    // readable. Unlike the constructor, a .jar-named directory passes here too.
    if ((! f.isDirectory()
         && ! f.getName().endsWith(".jar")
         && ! f.getName().endsWith(".zip"))
        || ! f.canRead()) {
      return false;
    } else {
      return true;
    }
  }



  //--------------------------------------------------------------------------------
  /** Whether the given filename specifies a VFS component */

  public static boolean isFileSystemComponentPath (String pFileName) {
    // The "vfs[" form counts only when "]=" also appears. This matches the test reorderFileSystems
    // uses.
    boolean bResult = pFileName.startsWith(VFS_COMPONENT_PATH_PREFIX) ||
      (pFileName.startsWith(VFS_COMPONENT_INDEX_PATH_PREFIX) && (-1 != pFileName.indexOf(VFS_COMPONENT_INDEX_PATH_CLOSE)));

    return bResult;
  }





  //--------------------------------------------------------------------------------
  /** If we have virtual fle system wrappers, we should replace them
      with actual implementations derived from Nucleus */

  public void
  createFileSystemComponents (Nucleus pNucleus)
  {
    // Wrappers built in the constructor are only placeholders until this is called with a Nucleus.
    for (int i=mSystems.length - 1; i>=0; i--)
      if (mSystems[i] instanceof VirtualFileSystemWrapper) {
        ((VirtualFileSystemWrapper) mSystems[i]).createVirtualFileSystem(pNucleus);
      }
  }





  /** Return the VirtualFileSystem objects that make up the system. */
  public VirtualFileSystem[] getFileSystems() { return mSystems; }

  /**
   * Returns the VirtualFileSystem with the given name, or null if there is
   * none.
   */
  public VirtualFileSystem getFileSystemByName(String pName) {
    int i = getIndexByName(pName);
    if (i >= 0)
      return mSystems[i];
    else return null;
  }

  /**
   * Returns the VirtualFileSystems down through the configuration list named
   * by the parameter, or all of them if there is no such name.
   */
  public VirtualFileSystem[] getFileSystemsByName(String pName) {
    int i = getIndexByName(pName);
    if (i >= 0) {
      // The result is a copy of the entries from index 0 through the named one inclusive. For an
      // unknown name, the live mSystems array itself is returned.
      VirtualFileSystem[] ret = new VirtualFileSystem[i+1];
      System.arraycopy(mSystems, 0, ret, 0, i + 1);
      return ret;
    }
    return mSystems;
  }

  /**
   * Returns the VirtualFileSystems up from the configuration list named by the
   * parameter, or an empty array if there is no such name.
   */
  public VirtualFileSystem[] getFileSystemsStartingAtName(String pName) {
    int i = getIndexByName(pName);
    if (i >= 0) {
      VirtualFileSystem[] ret = new VirtualFileSystem[mSystems.length - i];
      System.arraycopy(mSystems, i, ret, 0, ret.length);
      return ret;
    } else return new VirtualFileSystem[] { };
  }



  /**
 * Return the VirtualFileSystems down through the later of the file system
 * named by the parameter and the default update file system.
 * 
 */
  public VirtualFileSystem[] getUpdateFileSystemsByName(String pName) {
    // If neither the name nor a default update system is found, i is -1 and a zero-length array is
    // returned.
    int i = Math.max(getIndexByName(pName), getDefaultUpdateIndex());
    VirtualFileSystem[] ret = new VirtualFileSystem[i+1];
    System.arraycopy(mSystems, 0, ret, 0, i + 1);
    return ret;
  }

  /**
 * Return the VirtualFileSystem for the default update.
 */
  public VirtualFileSystem getDefaultUpdateSystem() {
    // This throws ArrayIndexOutOfBoundsException when no system is marked defaultForUpdates and
    // none is writable.
    return mSystems[getDefaultUpdateIndex()];
  }



  /**
   * Given a VirtualFileSystem name (eg "localconfig") and the name of a file
   * to read, return an byte array with the file contents. Throws
   * FileNotFoundException if there is no file system with that name.
   */
  public byte[] readConfigurationFile(String fileSystemName, String pathname)
    throws IOException
  {
    int idx = getIndexByName(fileSystemName);
    if (idx < 0)
      throw new FileNotFoundException(fileSystemName);

    VirtualFile f = mSystems[idx].getFile(pathname);
    return VirtualFileUtils.readBytes(f);
  }




  /**
   * Writes a configuration file within one of the configuration vfs'es
   */
  public void writeConfigurationFile(String fileSystemName, String pathname, byte[] contents)
    throws IOException
  {
    int idx = getIndexByName(fileSystemName);
    if (idx < 0)
      throw new FileNotFoundException(fileSystemName);

    VirtualFile f = mSystems[idx].getFile(pathname);
    VirtualFileUtils.writeBytes(f, contents);
  }



  /**
   * Delete a configuration file within one of the configuration vfs'es
   */

  public void deleteConfigurationFile(String fileSystemName, String pathname) throws IOException {
    int idx = getIndexByName(fileSystemName);
    if (idx < 0) {
      throw new FileNotFoundException(fileSystemName);
    }

    VirtualFile f = mSystems[idx].getFile(pathname);
    if (f.exists()) {
      f.delete();
    }
  }



  //--------------------------------------------------------------------------------
  /**
   * Return the virtual file systems that contain the specified pathname
   * as a directory
   */
  public VirtualFileSystem[] getDirectoryFileSystems(String pathname) {
    VirtualPath vp = new VirtualPath(pathname, "/");
    Vector systems = new Vector();
    for (int i=0; i < mSystems.length; i++) {
      if (mSystems[i].getFile(vp).isDirectory())
        systems.addElement(mSystems[i]);
    }
    VirtualFileSystem[] vfs = new VirtualFileSystem[systems.size()];
    systems.copyInto(vfs);
    return vfs;
  }



  //--------------------------------------------------------------------------------
  /** Sets the root directory for the mount file system. */

  void setDocumentRoot (File pPath) {
    mMountedFileSystem.setRootDirectory(pPath);
  }





  //--------------------------------------------------------------------------------
  /** Sets the enable links. */
  void setEnableLinks (boolean pFlag) {
    for (int i=0; i<mSystems.length; i++)
      if (mSystems[i] instanceof LocalFileSystem) {
        ((LocalFileSystem) mSystems[i]).setEnableLinks(pFlag);
      }
  }



  //--------------------------------------------------------------------------------
  /** Sets the check case of path names. */
  void setCheckFileNameCase (boolean pFlag) {
    for (int i=0; i<mSystems.length; i++) {
      if (mSystems[i] instanceof LocalFileSystem) {
        ((LocalFileSystem) mSystems[i]).setCheckFileNameCase(pFlag);
      }
    }
  }


  //--------------------------------------------------------------------------------
  private int getIndexByName(String pName) {
    for (int i=0; i<mSystems.length; i++)
      if (mSystems[i].getDescriptor().getName().equals(pName))
        return i;
    return -1;
  }


  //--------------------------------------------------------------------------------
  /** Returns the index of the default file system upon which
      updates should take place. */

  private int getDefaultUpdateIndex() {

    // When several systems are marked, the last marked one wins. The result is cached once found.
    if (mDefaultUpdateIndex == -1) {
      for (int i=0; i<mSystems.length; i++) {
        String defaulted = (String)
          mSystems[i].getDescriptor().getAttribute(DEFAULT_FOR_UPDATES);
        if (defaulted != null && defaulted.equalsIgnoreCase("true")) {
          mDefaultUpdateIndex = i;
        }
      }
    }

    // Default to the last writeable system
    if (mDefaultUpdateIndex == -1) {
      // A -1 result is not cached, so every call repeats both scans until a candidate exists.
      for (int i=0; i<mSystems.length; i++)
        if (mSystems[i].getDescriptor().isReadOnly() == false) {
          mDefaultUpdateIndex = i;
        }
    }

    return mDefaultUpdateIndex;
  }




  //--------------------------------------------------------------------------------
  /** Returns the virtual file systems as a path */

  @Override
  public String toString () {
    if ((mFileNames == null) || (mFileNames.length == 0)) {
      return "(no file systems)";
    }

    else {
      StringBuilder sb = new StringBuilder();

      for (int i=0; i<mFileNames.length; i++) {
        sb.append(mFileNames[i]);

        // Indexes mFileNames, which omits the document root and can diverge from mSystems when a
        // wrapper was skipped.
        if (i == getDefaultUpdateIndex()) {
          sb.append(" (default for updates)");
        }

        if (i != mFileNames.length - 1) {
          // The separator is always ":" whatever the platform.
          sb.append(":");
        }
      }

      return sb.toString();
    }
  }
}
