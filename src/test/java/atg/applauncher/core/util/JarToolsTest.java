package atg.applauncher.core.util;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.jar.JarFile;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * JarUtils.main jars a directory; JarFileCollapser.main merges the jars of a
 * list file into one jar, the first entry of a name winning.
 */
public class JarToolsTest {
  @Rule public TemporaryFolder mTmp = new TemporaryFolder();

  @Test
  public void jarDirectoryThenCollapseList () throws Exception {
    File dir1 = mTmp.newFolder("d1");
    new File(dir1, "a").mkdirs();
    Files.write(new File(dir1, "a/x.txt").toPath(), "one".getBytes());
    File jar1 = new File(mTmp.getRoot(), "one.jar");
    // Arguments are the jar to write, then the directory; entry names are relative to that
    // directory.
    JarUtils.main(new String[] { jar1.getPath(), dir1.getPath() });
    try (JarFile jf = new JarFile(jar1)) {
      assertNotNull(jf.getEntry("a/x.txt"));
    }

    File dir2 = mTmp.newFolder("d2");
    new File(dir2, "a").mkdirs();
    Files.write(new File(dir2, "a/x.txt").toPath(), "two".getBytes());
    Files.write(new File(dir2, "b.txt").toPath(), "bee".getBytes());
    File jar2 = new File(mTmp.getRoot(), "two.jar");
    JarUtils.main(new String[] { jar2.getPath(), dir2.getPath() });
    File list = new File(mTmp.getRoot(), "list.txt");
    // One jar path per line. jar1 is listed first, so its "one" must beat jar2's "two" for
    // a/x.txt.
    Files.write(list.toPath(), (jar1.getPath() + "\n" + jar2.getPath() + "\n").getBytes());
    File out = new File(mTmp.getRoot(), "all.jar");
    JarFileCollapser.main(new String[] { list.getPath(), out.getPath() });
    try (JarFile jf = new JarFile(out)) {
      assertEquals("one", new String(jf.getInputStream(jf.getEntry("a/x.txt")).readAllBytes()));
      // b.txt exists only in jar2, so unique entries from later jars are kept.
      assertEquals("bee", new String(jf.getInputStream(jf.getEntry("b.txt")).readAllBytes()));
    }
  }
}
