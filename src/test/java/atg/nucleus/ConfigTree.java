package atg.nucleus;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

/** Test helper: writes config layers and starts Nucleus on them, answering the licence prompt. */
class ConfigTree {
  /** Writes pairs of (relative path, contents) under pDir. */
  static File dir(File pDir, String... pFiles) throws Exception {
    for (int i = 0; i < pFiles.length; i += 2) {
      File f = new File(pDir, pFiles[i]);
      f.getParentFile().mkdirs();
      // ISO-8859-1 is the encoding of .properties files; characters outside it are written as '?'.
      Files.write(f.toPath(), pFiles[i + 1].getBytes(StandardCharsets.ISO_8859_1));
    }
    return pDir;
  }

  /** Writes pairs of (entry name, contents) into a jar. */
  static File jar(File pJar, String... pFiles) throws Exception {
    try (JarOutputStream out = new JarOutputStream(new FileOutputStream(pJar))) {
      for (int i = 0; i < pFiles.length; i += 2) {
        out.putNextEntry(new JarEntry(pFiles[i]));
        out.write(pFiles[i + 1].getBytes(StandardCharsets.ISO_8859_1));
        out.closeEntry();
      }
    }
    return pJar;
  }

  /**
   * Starts Nucleus on the layers with "yes" typed at the licence prompt;
   * license.read is written into pHome.
   */
  static Nucleus start(File pHome, File... pLayers) {
    StringBuilder path = new StringBuilder();
    for (File f : pLayers)
      path.append(path.length() == 0 ? "" : File.pathSeparator).append(f.getPath());
    // stdin and atg.dynamo.home are restored in finally, so later tests see the originals even if
    // startup throws.
    InputStream in = System.in;
    String home = System.getProperty("atg.dynamo.home");
    System.setIn(new ByteArrayInputStream("yes\n".getBytes(StandardCharsets.US_ASCII)));
    System.setProperty("atg.dynamo.home", pHome.getPath());
    try {
      return Nucleus.startNucleus(new String[] { path.toString() });
    }
    finally {
      System.setIn(in);
      if (home == null)
        System.clearProperty("atg.dynamo.home");
      else
        System.setProperty("atg.dynamo.home", home);
    }
  }
}
