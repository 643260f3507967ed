package atg.core.i18n;

import static org.junit.Assert.*;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.util.Locale;
import java.util.ResourceBundle;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Layered, multi-bundle and i18n-service lookups over bundles on the class path. */
public class I18nBundlesTest {
  @Rule public TemporaryFolder tmp = new TemporaryFolder();

  /**
   * Writes the file into a "t" directory so it is bundle "t.<name>", encoded in ISO-8859-1.
   */
  File bundleDir(String pName, String pFile, String pText) throws Exception {
    File dir = tmp.newFolder(pName);
    new File(dir, "t").mkdir();
    Files.write(new File(dir, "t/" + pFile).toPath(), pText.getBytes("ISO-8859-1"));
    return dir;
  }

  @Test
  public void layersLocalesAndFormats() throws Exception {
    File a = bundleDir("a", "Msgs.properties", "one=A1\ntwo=A{0}\n");
    File b = bundleDir("b", "Msgs_fr.properties", "two=B2\n");
    File c = bundleDir("c", "Msgs.properties", "one=C1\nthree=C3\n");
    ClassLoader old = Thread.currentThread().getContextClassLoader();
    // A null parent keeps bundles on the test class path out of these lookups.
    ClassLoader loader = new URLClassLoader(new URL[] {
        a.toURI().toURL(), b.toURI().toURL(), c.toURI().toURL() }, null);
    // The lookups below find bundles through the context loader, which is restored in finally.
    Thread.currentThread().setContextClassLoader(loader);
    try {
      // The first directory wins ("one" is A1, not C1). The French file overrides "two", and
      // "three" exists only in c.
      ResourceBundle layered = LayeredResourceBundle.getBundle("t.Msgs", Locale.FRENCH);
      assertEquals("A1", layered.getString("one"));
      assertEquals("B2", layered.getString("two"));
      assertEquals("C3", layered.getString("three"));
      ResourceBundle multi = new MultiResourceBundle(new ResourceBundle[] {
          layered, ResourceBundle.getBundle("t.Msgs", Locale.ROOT, loader) });
      assertEquals("A{0}", multi.getString("two"));
      assertEquals("C3", multi.getString("three"));
      I18NService service = SimpleI18NService.getInstance("t.Msgs");
      // No de-AT bundle exists, so the root text is used with {0} replaced by "x".
      assertEquals("Ax", service.format("two", "x", LocaleUtils.constructLocale("de-AT")));
      // The French display name of fr_CA, capitalized.
      assertEquals("Fran\u00e7ais (Canada)",
                   LocaleUtils.getCapitalizedDisplayName(LocaleUtils.constructLocale("fr_CA"), Locale.FRENCH));
    } finally {
      Thread.currentThread().setContextClassLoader(old);
    }
  }
}
