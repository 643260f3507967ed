package atg.nucleus;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The PropertyConfigurationFinder main lists the layers of a component. */
public class PropertyConfigurationFinderTest {
  @Rule public TemporaryFolder tmp = new TemporaryFolder();

  @Test
  public void mainPrintsMergedLayers() throws Exception {
    File l1 = ConfigTree.dir(tmp.newFolder("l1"),
      "GLOBAL.properties", "loggingDebug=true\n",
      "x/Comp.properties", "$class=atg.nucleus.TestService\nnames=a,b\ntestPointer=Peer\n");
    // In l2, += and -= edit the list from l1: a,b plus c minus a gives b,c.
    File l2 = ConfigTree.dir(tmp.newFolder("l2"),
      "x/Comp.properties", "names+=c\nnames-=a\n");
    PrintStream old = System.out;
    ByteArrayOutputStream buf = new ByteArrayOutputStream();
    // main prints to System.out, so output is captured here. The stream is restored before the
    // asserts, so failure messages print normally.
    System.setOut(new PrintStream(buf, true, "UTF-8"));
    try {
      // Layers are joined with the path separator, lowest first, followed by the component name.
      PropertyConfigurationFinder.main(new String[] { l1 + File.pathSeparator + l2, "/x/Comp" });
    }
    finally {
      System.setOut(old);
    }
    String out = buf.toString("UTF-8");
    assertTrue(out, out.contains("Configuration (/x/Comp):"));
    assertTrue(out, out.contains("loggingDebug=true"));
    assertTrue(out, out.contains("names=b,c"));
    // only names of components are made absolute
    String absolute = out.substring(out.indexOf("Absolute properties:"));
    assertTrue(out, absolute.contains("testPointer=/x/Peer"));
    assertTrue(out, absolute.contains("$class=atg.nucleus.TestService") && absolute.contains("loggingDebug=true"));
    // Layers are listed in path order: l1's GLOBAL file comes before l2's component file.
    assertTrue(out, out.indexOf("l1" + File.separator + "GLOBAL.properties") < out.indexOf("l2" + File.separator + "x"));
  }
}
