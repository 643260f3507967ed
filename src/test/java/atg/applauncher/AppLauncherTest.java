/*
 * Builds module trees under a temporary folder, one directory per module holding
 * META-INF/MANIFEST.MF, and checks how the module managers, AppLauncher and the config-path
 * reporter read them. The module helper writes each manifest, and makeRoot uses it to lay out
 * three modules and a compiled demo.Hello main class. Each test compares the modules, class paths
 * or config paths it gets back with absolute paths under the same root, so results do not depend
 * on where the folder lives.
 */
package atg.applauncher;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.List;
import java.util.jar.Attributes;
import java.util.jar.Manifest;

import javax.tools.ToolProvider;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Launches a main class from modules found as <root>/<Module>/META-INF/MANIFEST.MF.
 */
public class AppLauncherTest {
  @Rule public TemporaryFolder mTmp = new TemporaryFolder();

  /**
   * pAttrs are name/value pairs read two at a time; an odd count makes pAttrs[i + 1] run past the
   * end of the array.
   */
  static void module (File pRoot, String pName, String... pAttrs) throws Exception {
    Manifest m = new Manifest();
    m.getMainAttributes().put(Attributes.Name.MANIFEST_VERSION, "1.0");
    for (int i = 0; i < pAttrs.length; i += 2)
      m.getMainAttributes().putValue(pAttrs[i], pAttrs[i + 1]);
    // Dots in the module name become directories, so "Shop.Web" is written to
    // <root>/Shop/Web/META-INF/MANIFEST.MF.
    File mf = new File(pRoot, pName.replace('.', '/') + "/META-INF/MANIFEST.MF");
    mf.getParentFile().mkdirs();
    try (OutputStream out = new FileOutputStream(mf)) { m.write(out); }
  }

  /**
   * Lays out home with no attributes, Base with a jar on its class path, and Shop.Web, which
   * requires Base and names a classes directory, a main class and a J2EE archive.
   */
  File makeRoot () throws Exception {
    File root = mTmp.newFolder("root");
    module(root, "home");
    module(root, "Base", "ATG-Class-Path", "lib/base.jar");
    module(root, "Shop.Web", "ATG-Required", "Base", "ATG-Class-Path", "classes",
           "Main-Class", "demo.Hello", "ATG-J2EE", "j2ee/shop.ear");
    // Hello's main stores its first argument followed by the simple class name of its own class
    // loader in the demo.hello property, so one assertion shows both that main ran and which
    // loader loaded it.
    File src = new File(root, "Hello.java");
    Files.write(src.toPath(), ("package demo; public class Hello { public static void main(String[] a) {"
      + " System.setProperty(\"demo.hello\", a[0] + Hello.class.getClassLoader().getClass().getSimpleName()); } }").getBytes());
    File classes = new File(root, "Shop/Web/classes");
    classes.mkdirs();
    // The classes go where Shop.Web's ATG-Class-Path entry points; a result of 0 means the compile
    // succeeded, and without a JDK the system compiler is null.
    assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, "-d", classes.getPath(), src.getPath()));
    return root;
  }

  @Test
  public void launchesMainOfModuleWithItsClassPath () throws Exception {
    File root = makeRoot();
    AppModuleManager mgr = new MultiInstallLocalAppModuleManager(root.getPath(), root, "Shop.Web");
    AppLauncher launcher = new AppLauncher(mgr, AppUtils.parseStringList("Shop.Web"),
                                           "ATG-Class-Path", "Main-Class");
    List modules = launcher.getModules();
    // The requested module comes first, then the module it requires; home is absent because
    // nothing names it.
    assertEquals("[Shop.Web, Base]", modules.toString());
    String cp = launcher.getClassPath();
    // Only the tail is checked: each module's entries are resolved against its own directory and
    // joined with the path separator in module order.
    assertTrue(cp, cp.endsWith(new File(root, "Shop/Web/classes").getAbsolutePath() + File.pathSeparator
                              + new File(root, "Base/lib/base.jar").getAbsolutePath()));
    launcher.launch(new String[] { "hi-" });
    assertEquals("hi-AppClassLoader", System.getProperty("demo.hello"));
    // The ATG-J2EE entry is also resolved against the module directory; index 0 is the one archive
    // Shop.Web names.
    assertEquals(new File(root, "Shop/Web/j2ee/shop.ear").getAbsolutePath(),
                 AppUtils.getJ2EEApplications("Shop.Web", root.getPath(), root.getPath())[0]);
  }

  @Test
  public void bootClassPathLeavesClassPathAlone () throws Exception {
    File root = mTmp.newFolder("bootroot");
    module(root, "A", "ATG-Class-Path", "lib/a.jar", "ATG-Boot-Class-Path", "lib/boot.jar");
    AppLauncher launcher = new AppLauncher(new SearchPathLocalAppModuleManager(root.getPath(), root),
                                           AppUtils.parseStringList("A"));
    // With true, only the ATG-Boot-Class-Path entries are returned, and the plain call leaves them
    // out.
    assertEquals(new File(root, "A/lib/boot.jar").getAbsolutePath(), launcher.getClassPath(true));
    assertEquals(new File(root, "A/lib/a.jar").getAbsolutePath(), launcher.getClassPath());
  }

  @Test
  public void reporterBuildsConfigPathBaseModulesFirst () throws Exception {
    File root = mTmp.newFolder("cfgroot");
    module(root, "A", "ATG-Config-Path", "config", "ATG-StagingConfig-Path", "staging");
    module(root, "B", "ATG-Required", "A", "ATG-Config-Path", "config/b.jar");
    new File(root, "A/config/atg").mkdirs();
    atg.applauncher.dynamo.DynamoServerLauncherReporter.Result r =
      new atg.applauncher.dynamo.DynamoServerLauncherReporter().parseArguments
        (new String[] { "-root", root.getPath(), "-m", "B", "-layer", "Staging", "-configpath", "/x" });
    String sep = File.pathSeparator;
    // Config paths run base module first, so A comes before B because B requires A, then the
    // staging path chosen by the Staging layer, and the -configpath value last.
    assertEquals(new File(root, "A/config").getAbsolutePath() + sep + new File(root, "B/config/b.jar").getAbsolutePath()
                 + sep + new File(root, "A/staging").getAbsolutePath() + sep + "/x", r.getConfigPath());
    // A file under A/config comes back relative to that directory; a file outside every config
    // entry gives null.
    assertEquals("atg" + File.separator + "X.properties",
                 r.getRelativeToConfigPath(new File(root, "A/config/atg/X.properties")));
    assertNull(r.getRelativeToConfigPath(new File(root, "B/other.properties")));
  }

  @Test(expected = AppLauncherException.class)
  public void missingRequiredModuleFails () throws Exception {
    File root = makeRoot();
    module(root, "Broken", "ATG-Required", "Nowhere");
    // Broken requires Nowhere, which has no manifest under the root, so building its launcher
    // throws.
    AppLauncher.getLauncher(new SearchPathLocalAppModuleManager(root.getPath(), root), "Broken");
  }

  @Test
  public void updateModuleWritesManifestAndResources () throws Exception {
    File dir = mTmp.newFolder("client");
    SearchPathLocalAppModuleManager mgr = new SearchPathLocalAppModuleManager(dir.getPath(), dir);
    assertNull(mgr.getModule("New.Mod"));
    Manifest m = new Manifest();
    m.getMainAttributes().put(Attributes.Name.MANIFEST_VERSION, "1.0");
    m.getMainAttributes().putValue("ATG-Class-Path", "a.jar b.jar");
    mgr.updateModule("New.Mod", m);
    try (OutputStream out = mgr.getResourceOutputStream("New.Mod", "lib/x.txt")) { out.write(1); }
    assertTrue(mgr.resourceExists("New.Mod", "lib/x.txt"));
    // A fresh manager reads the manifest back from disk, and the list attribute splits on
    // whitespace: "a.jar b.jar" gives two entries.
    assertEquals("[a.jar, b.jar]",
                 new SearchPathLocalAppModuleManager(dir.getPath(), dir).getModule("New.Mod")
                   .getListAttribute("ATG-Class-Path").toString());
  }
}
