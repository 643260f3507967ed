package atg.nucleus;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** GenericService naming, lifecycle and resolveName in its forms. */
public class NucleusNameResolverTest {
  @Rule public TemporaryFolder tmp = new TemporaryFolder();

  @Test
  public void resolvesNamesInAllForms() throws Exception {
    // From context /a/b, "..." searches upward and finds /a/Top. "../Top" names /a/Top directly.
    File l1 = ConfigTree.dir(tmp.newFolder("l1"),
      "a/Top.properties", "$class=atg.nucleus.TestService\n",
      "a/b/Low.properties", "$class=atg.nucleus.TestService\ntestPointer=.../Top\n",
      "a/b/Peer.properties", "$class=atg.nucleus.TestService\ntestPointer=../Top\n");
    Nucleus n = ConfigTree.start(tmp.getRoot(), l1);
    try {
      assertNull(n.resolveName("/a/b/Low", false));           // not created without create
      TestService low = (TestService) n.resolveName("/a/b/Low");
      TestService top = (TestService) n.resolveName("/a/Top");
      assertSame(top, low.getTestPointer());                  // "..." searched up
      assertSame(top, low.resolveName("../Top"));             // relative to the component's context
      assertSame(low, low.resolveName("Low"));
      // Peer's "../Top" is taken relative to /a/b, so it reaches the same /a/Top.
      assertSame(top, ((TestService) low.resolveName("Peer")).getTestPointer());
      assertSame(n, low.getRoot());
      // A relative name from the root has its "." and ".." segments folded: a/./b/../Top is
      // /a/Top.
      assertSame(top, n.resolveName("a/./b/../Top"));
      assertNull(n.resolveName("/a/Missing"));
      assertTrue(low.isRunning());
      n.stopService();                                        // stops the tree below
      assertFalse(low.isRunning());
    }
    finally {
      if (n.isRunning())
        n.stopService();
    }
  }
}
