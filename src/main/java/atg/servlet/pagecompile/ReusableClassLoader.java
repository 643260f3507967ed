package atg.servlet.pagecompile;

import atg.vfs.VirtualFile;
import atg.vfs.VirtualFileOpener;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * The class loader of compiled pages. It defines classes from class files
 * given to it with setFiles, or, for names not among them, from the file
 * that its VirtualFileOpener opens for the class name
 * (<code>a/b/C.class</code>). Calling setFiles again makes it load the new
 * files, which is how a recompiled page is picked up.
 */
public class ReusableClassLoader
  extends ClassLoader
{
  public static String CLASS_VERSION =
    "$Id$";

  /** Opens class files by path; may be null */
  VirtualFileOpener mVirtualFileOpener;

  /** The class files set with setFiles, by class file path */
  Map mFilesByPath = new HashMap();

  /** Defines the classes of the files set; setFiles makes a new one, as a
   * loader cannot define a class name twice */
  Definer mDefiner = new Definer();

  /** The loader that defines this loader's classes from one set of files */
  class Definer
    extends ClassLoader
  {
    Definer()
    {
      super(ReusableClassLoader.this);
    }

    Class define(String pName, byte[] pData)
    {
      Class cl = findLoadedClass(pName);
      return (cl != null) ? cl : defineClass(pName, pData, 0, pData.length);
    }
  }

  /**
   * Construct a loader whose parent is the system class loader.
   */
  public ReusableClassLoader(VirtualFileOpener pVirtualFileOpener)
  {
    this(ReusableClassLoader.class.getClassLoader(), pVirtualFileOpener);
  }

  /**
   * Construct a loader that asks pParent first.
   */
  public ReusableClassLoader(ClassLoader pParent, VirtualFileOpener pVirtualFileOpener)
  {
    super(pParent == null ? ReusableClassLoader.class.getClassLoader() : pParent);
    mVirtualFileOpener = pVirtualFileOpener;
  }

  /**
   * Set the class files this loader defines classes from. A file is
   * matched to a class by the end of its path, <code>a/b/C.class</code>
   * for class a.b.C.
   */
  public synchronized void setFiles(VirtualFile[] pFiles)
  {
    Map files = new HashMap();
    if (pFiles != null) {
      for (int i = 0; i < pFiles.length; i++) {
        String path = pFiles[i].getPath();
        if (path != null)
          files.put(path.replace('\\', '/'), pFiles[i]);
      }
    }
    mFilesByPath = files;
    mDefiner = new Definer();
  }

  /**
   * Find the class file for pName among the files, or through the opener.
   */
  protected VirtualFile findClassFile(String pName) throws IOException
  {
    String path = pName.replace('.', '/') + ".class";
    Map files = mFilesByPath;
    VirtualFile file = (VirtualFile) files.get(path);
    if (file == null) {
      for (java.util.Iterator i = files.entrySet().iterator(); i.hasNext(); ) {
        Map.Entry e = (Map.Entry) i.next();
        if (((String) e.getKey()).endsWith("/" + path)) {
          file = (VirtualFile) e.getValue();
          break;
        }
      }
    }
    if (file == null && mVirtualFileOpener != null)
      file = mVirtualFileOpener.openVirtualFile(path);
    return (file != null && file.exists()) ? file : null;
  }

  /**
   * Define the class from its class file.
   */
  protected Class findClass(String pName)
    throws ClassNotFoundException
  {
    try {
      VirtualFile file = findClassFile(pName);
      if (file == null)
        throw new ClassNotFoundException(pName);
      ByteArrayOutputStream bytes = new ByteArrayOutputStream();
      InputStream in = file.getInputStream();
      try {
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0)
          bytes.write(buf, 0, n);
      }
      finally {
        in.close();
      }
      byte[] data = bytes.toByteArray();
      return mDefiner.define(pName, data);
    }
    catch (IOException exc) {
      throw new ClassNotFoundException(pName, exc);
    }
  }
}
