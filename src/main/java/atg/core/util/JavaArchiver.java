package atg.core.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Packs directories into jar-format archives (jar, war, ear) and
 * unpacks them.
 */
public class JavaArchiver
{
  public static String CLASS_VERSION = "$Id$";

  /**
   * Writes an archive named pName in pDestinationDirectory holding the
   * files under pSourceDirectory (paths relative to it).
   * @return the archive file
   */
  public static File createArchive(String pName, File pDestinationDirectory, File pSourceDirectory)
    throws IOException
  {
    File archive = new File(pDestinationDirectory, pName);
    JarOutputStream out = new JarOutputStream(new FileOutputStream(archive));
    try {
      // The canonical archive path lets addDirectory skip the archive when it is written inside
      // the source directory.
      addDirectory(out, pSourceDirectory, "", archive.getCanonicalFile());
    }
    finally {
      out.close();
    }
    return archive;
  }

  static void addDirectory(JarOutputStream pOut, File pDir, String pPrefix, File pArchive)
    throws IOException
  {
    File[] files = pDir.listFiles();
    if (files == null)
      throw new IOException("Cannot list " + pDir);
    // Sorting gives an entry order independent of the file system's listing order.
    java.util.Arrays.sort(files);
    for (File f : files) {
      if (f.getCanonicalFile().equals(pArchive))
        continue;
      // Entry names use '/' at every level, as the jar format requires, whatever the platform
      // separator.
      String name = pPrefix + f.getName();
      if (f.isDirectory()) {
        // Directories get their own entry, so empty ones survive extraction.
        pOut.putNextEntry(new JarEntry(name + "/"));
        pOut.closeEntry();
        addDirectory(pOut, f, name + "/", pArchive);
      }
      else {
        JarEntry entry = new JarEntry(name);
        entry.setTime(f.lastModified());
        pOut.putNextEntry(entry);
        InputStream in = new FileInputStream(f);
        try {
          copy(in, pOut);
        }
        finally {
          in.close();
        }
        pOut.closeEntry();
      }
    }
  }

  /** Unpacks the archive into the directory (made if needed). */
  public static void extractArchive(String pArchive, String pDestinationDirectory)
    throws IOException
  {
    File dest = new File(pDestinationDirectory).getCanonicalFile();
    ZipFile zip = new ZipFile(pArchive);
    try {
      for (Enumeration<? extends ZipEntry> e = zip.entries(); e.hasMoreElements();) {
        ZipEntry entry = e.nextElement();
        // Canonical paths resolve '..' and links, so the check below compares real locations.
        File f = new File(dest, entry.getName()).getCanonicalFile();
        // An entry resolving outside the destination stops extraction with an IOException. Entries
        // written before it stay.
        if (!f.toPath().startsWith(dest.toPath()))
          throw new IOException("Entry " + entry.getName() + " is outside " + dest);
        if (entry.isDirectory()) {
          f.mkdirs();
          continue;
        }
        // Parents are made here for files whose directory has no entry of its own or whose
        // directory entry comes later.
        f.getParentFile().mkdirs();
        InputStream in = zip.getInputStream(entry);
        OutputStream out = new FileOutputStream(f);
        try {
          copy(in, out);
        }
        finally {
          in.close();
          out.close();
        }
      }
    }
    finally {
      zip.close();
    }
  }

  static void copy(InputStream pIn, OutputStream pOut) throws IOException
  {
    byte[] buf = new byte[8192];
    int n;
    // read returns -1 at end of stream; 0 cannot occur with a non-empty buffer.
    while ((n = pIn.read(buf)) > 0)
      pOut.write(buf, 0, n);
  }
}
