package atg.servlet.pagecompile;

import atg.vfs.VirtualFile;
import atg.vfs.VirtualFileOpener;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.jar.JarEntry;
import java.util.jar.JarInputStream;

/**
 * A reusable class loader whose files may also be jar files: a class not
 * found as a class file among its files is looked for in the jar files
 * among them.
 */
public class ManifestReusableClassLoader
  extends ReusableClassLoader
{
  /** The jar files among the files set */
  VirtualFile[] mJarFiles = new VirtualFile[0];

  public ManifestReusableClassLoader(VirtualFileOpener pVirtualFileOpener)
  {
    super(pVirtualFileOpener);
  }

  public ManifestReusableClassLoader(ClassLoader pParent, VirtualFileOpener pVirtualFileOpener)
  {
    super(pParent, pVirtualFileOpener);
  }

  public synchronized void setFiles(VirtualFile[] pFiles)
  {
    super.setFiles(pFiles);
    java.util.List jars = new java.util.ArrayList();
    for (int i = 0; pFiles != null && i < pFiles.length; i++)
      if (pFiles[i].getName().toLowerCase().endsWith(".jar"))
        jars.add(pFiles[i]);
    mJarFiles = (VirtualFile[]) jars.toArray(new VirtualFile[jars.size()]);
  }

  protected Class findClass(String pName)
    throws ClassNotFoundException
  {
    try {
      return super.findClass(pName);
    }
    catch (ClassNotFoundException exc) {
      String entryName = pName.replace('.', '/') + ".class";
      VirtualFile[] jars = mJarFiles;
      for (int i = 0; i < jars.length; i++) {
        try {
          JarInputStream in = new JarInputStream(jars[i].getInputStream());
          try {
            for (JarEntry entry; (entry = in.getNextJarEntry()) != null; ) {
              if (entry.getName().equals(entryName)) {
                byte[] data = readAll(in);
                return mDefiner.define(pName, data);
              }
            }
          }
          finally {
            in.close();
          }
        }
        catch (IOException ioe) {
          // an unreadable jar holds no class
        }
      }
      throw exc;
    }
  }

  static byte[] readAll(InputStream pIn) throws IOException
  {
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    byte[] buf = new byte[4096];
    for (int n; (n = pIn.read(buf)) > 0; )
      bytes.write(buf, 0, n);
    return bytes.toByteArray();
  }
}
