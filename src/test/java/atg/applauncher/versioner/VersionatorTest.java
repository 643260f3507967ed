package atg.applauncher.versioner;

import static org.junit.Assert.*;

import atg.applauncher.AppLauncherException;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Picks versioned install units for modules.
 */
public class VersionatorTest {
  @Rule public TemporaryFolder mTmp = new TemporaryFolder();

  static void manifest (File pDir, String pText) throws Exception {
    File mf = new File(pDir, "META-INF/MANIFEST.MF");
    mf.getParentFile().mkdirs();
    // Each attribute line in pText must end with "\n" to be parsed as its own line.
    Files.write(mf.toPath(), ("Manifest-Version: 1.0\n" + pText).getBytes());
  }

  /** Platform 10.1 and 10.2 with module Core; an app needing Platform@10.1 */
  File makeTree () throws Exception {
    File root = mTmp.newFolder("inst");
    // Both Platform units hold an identical Core module, so only the install version tells them
    // apart.
    for (String v : new String[] { "10.1", "10.2" }) {
      File unit = new File(root, "Platform" + v);
      manifest(unit, "ATG-Install-Unit: Platform\nATG-Install-Version: " + v + "\n");
      manifest(new File(unit, "Core"), "ATG-Class-Path: lib/core.jar\n");
    }
    File app = new File(root, "Shop1.0");
    manifest(app, "ATG-Install-Unit: Shop\nATG-Install-Version: 1.0\nATG-Install-Requires: Platform@10.1\n");
    manifest(new File(app, "Store"), "ATG-Required: Core\n");
    return root;
  }

  @Test
  public void mainPrintsUnitsChosenForModules () throws Exception {
    File root = makeTree();
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    PrintStream old = System.out;
    System.setOut(new PrintStream(out, true));
    try {
      Versionator.main(new String[] { root.getPath(), "Store,Core" });
    }
    finally {
      // stdout is restored even if main throws.
      System.setOut(old);
    }
    String text = out.toString();
    // Output lines are "index: unit dir". Store brings in Shop, whose constraint selects 10.1 over
    // the newer 10.2.
    assertTrue(text, text.contains("0: " + new File(root, "Shop1.0")));
    assertTrue(text, text.contains("1: " + new File(root, "Platform10.1")));
    assertFalse(text, text.contains(": " + new File(root, "Platform10.2") + "\n"));
  }

  @Test
  public void newestCompatibleUnitWinsWithoutConstraint () throws Exception {
    Versionator v = new Versionator(new File[] { makeTree() }, new String[] { "Core" });
    // With only Core requested nothing pins Platform, so the newest unit, 10.2, is chosen.
    assertEquals("Platform/10.2", v.getVersionInfo());
  }

  @Test(expected = AppLauncherException.class)
  public void unsatisfiableVersionFails () throws Exception {
    // No Platform unit has a version that satisfies 9.0.
    new Versionator(new File[] { makeTree() }, new String[] { "Core@9.0" });
  }

  @Test
  public void versionNumbersCompareByParts () throws Exception {
    // Trailing zero parts do not affect equality: 10.2 equals 10.2.0.0.
    assertEquals(new VersionNumber("10.2"), new VersionNumber("10.2.0.0"));
    // 10.2.1 is compatible with 10.2, but not the reverse, and 11.0 is not compatible with 10.2.
    assertTrue(new VersionNumber("10.2.1").isCompatibleWith(new VersionNumber("10.2")));
    assertFalse(new VersionNumber("10.2").isCompatibleWith(new VersionNumber("10.2.1")));
    assertFalse(new VersionNumber("11.0").isCompatibleWith(new VersionNumber("10.2")));
  }
}
