package atg.nucleus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Arrays;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Nucleus starts on a layered config path and builds its components. */
public class NucleusTest {
  @Rule public TemporaryFolder tmp = new TemporaryFolder();

  @Test
  public void startsFromLayeredConfigPath() throws Exception {
    File l1 = ConfigTree.dir(tmp.newFolder("l1"),
      "Nucleus.properties", "initialServiceName=/Initial\n",
      "Initial.properties", "$class=atg.nucleus.InitialService\ninitialServices=/test/A\n",
      "test/A.properties", "$class=atg.nucleus.TestService\nival=3\ntestPointer=B\n",
      "test/B.properties", "$class=atg.nucleus.TestService\nival=7\ntestPointer=/test/A\n",
      "test/S.properties", "$class=atg.nucleus.TestService\n$scope=session\n");
    // The jar is the upper layer. Its A sets ival to 5 over 3, and += appends /test/C, giving two
    // initial services. ^= links C's ival to B's, which is 7.
    File l2 = ConfigTree.jar(new File(tmp.getRoot(), "l2.jar"),
      "Initial.properties", "initialServices+=/test/C\n",
      "test/A.properties", "ival=5\n",
      "test/C.properties", "$class=atg.nucleus.TestService\n$scope=prototype\nival^=/test/B.ival\n");
    Nucleus n = ConfigTree.start(tmp.getRoot(), l1, l2);
    try {
      // The licence answer is recorded under the root folder, and its first byte is 'y'.
      assertEquals('y', Files.readAllBytes(new File(tmp.getRoot(), "license.read").toPath())[0]);
      // the initial service was started, with the list of both layers
      InitialService initial = (InitialService) n.getElement("Initial");
      assertTrue(initial.isRunning());
      assertEquals(2, initial.getInitialServices().length);
      TestService a = (TestService) n.resolveName("/test/A");
      TestService b = (TestService) n.resolveName("/test/B");
      assertSame(a, initial.getInitialServices()[0]);
      assertEquals(5, a.getIval());                 // the upper layer wins
      assertSame(b, a.getTestPointer());            // relative reference
      assertSame(a, b.getTestPointer());            // reference cycle
      assertEquals("/test/A", a.getAbsoluteName());
      // prototype: a new instance each time, with the linked value
      TestService c = (TestService) initial.getInitialServices()[1];
      assertEquals(7, c.getIval());
      // Prototype scope builds a new instance on every resolve.
      assertNotSame(c, n.resolveName("/test/C"));
      // session scope is not available without a request
      assertNull(n.resolveName("/test/S"));
    }
    finally {
      n.stopService();
    }
  }

  @Test
  public void updaterWritesTopLayer() throws Exception {
    File l1 = ConfigTree.dir(tmp.newFolder("u1"), "t/Real.properties", "$class=atg.nucleus.TestService\n");
    // l2 is the top layer, so it is the one the updater edits. Its leading comment line must
    // survive the rewrite.
    File l2 = ConfigTree.dir(tmp.newFolder("u2"), "t/New.properties", "# kept comment\nival=1\n");
    Nucleus n = ConfigTree.start(tmp.getRoot(), l1, l2);
    try {
      SimpleConfigurationState state = new SimpleConfigurationState(TestService.class);
      state.setProperty("ival", new ConfigurationConstant(Integer.valueOf(11)));
      state.setProperty("testPointer", new ConfigurationRef("/t/Real"));
      // The updater is looked up by the layer's path; the update must succeed and return true.
      assertTrue(n.getConfigurationUpdater(l2.getPath()).updateConfiguration("/t/New", state, this));
      String text = new String(Files.readAllBytes(new File(l2, "t/New.properties").toPath()), "ISO-8859-1");
      // The new value replaces ival=1 in place, directly after the kept comment.
      assertTrue(text, text.startsWith("# kept comment\nival=11\n"));
      TestService made = (TestService) n.resolveName("/t/New");
      assertEquals(11, made.getIval());
      assertSame(n.resolveName("/t/Real"), made.getTestPointer());
    }
    finally {
      n.stopService();
    }
  }

  @Test
  public void licencePromptTakesOnlyYes() throws Exception {
    // Standard input is swapped for canned answers and restored in finally, so later tests read
    // nothing left over.
    InputStream in = System.in;
    try {
      // "y" and "maybe" are not accepted and reading goes on, so only the later "yes" gives true.
      System.setIn(new ByteArrayInputStream("y\nmaybe\nyes\n".getBytes()));
      assertTrue(Nucleus.displayLicenseStdout("terms"));
      System.setIn(new ByteArrayInputStream("no\n".getBytes()));
      assertFalse(Nucleus.displayLicenseStdout("terms"));
      // Input that ends with no answer counts as refusal.
      System.setIn(new ByteArrayInputStream(new byte[0]));
      assertFalse(Nucleus.displayLicenseStdout("terms"));
    }
    finally {
      System.setIn(in);
    }
  }
}
