package atg.security;

import atg.nucleus.Nucleus;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** Test helper: writes a config layer and starts Nucleus on it, answering the licence prompt. */
class SecTree {
  /** Writes pairs of (relative path, contents) under pDir. */
  static File dir(File pDir, String... pFiles) throws Exception {
    for (int i = 0; i < pFiles.length; i += 2) {
      File f = new File(pDir, pFiles[i]);
      f.getParentFile().mkdirs();
      Files.write(f.toPath(), pFiles[i + 1].getBytes(StandardCharsets.ISO_8859_1));
    }
    return pDir;
  }

  /** Starts Nucleus on the layer with "yes" typed at the licence prompt; license.read goes into pHome. */
  static Nucleus start(File pHome, File pLayer) {
    java.io.InputStream in = System.in;
    String home = System.getProperty("atg.dynamo.home");
    System.setIn(new ByteArrayInputStream("yes\n".getBytes(StandardCharsets.US_ASCII)));
    System.setProperty("atg.dynamo.home", pHome.getPath());
    try {
      return Nucleus.startNucleus(new String[] { pLayer.getPath() });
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
