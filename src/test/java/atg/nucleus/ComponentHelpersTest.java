package atg.nucleus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.io.File;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** NUC-9: GenericReference, StaticMethodReference and an instance factory as components. */
public class ComponentHelpersTest {
  @Rule public TemporaryFolder tmp = new TemporaryFolder();

  @Test
  public void helpersBindWhatTheyReferTo() throws Exception {
    File l1 = ConfigTree.dir(tmp.newFolder("l1"),
      "t/Real.properties", "$class=atg.nucleus.TestService\nival=1\n",
      "t/Alias.properties", "$class=atg.nucleus.GenericReference\ncomponentPath=Real\n",
      "t/Runtime.properties", "$class=atg.nucleus.StaticMethodReference\nstaticMethodName=java.lang.Runtime.getRuntime\n",
      "f/Alt.properties", "$class=atg.nucleus.factory.instance.AlternativeClassInstanceFactory\n"
        + "alternativeClassBooleanPropertyName=$useAlternative\nalternativeClassPropertyName=$alternativeClass\n",
      "t/Made.properties", "$class=atg.nucleus.GenericService\n$instanceFactory=/f/Alt\n"
        + "$useAlternative=true\n$alternativeClass=atg.nucleus.TestService\nival=9\n");
    Nucleus n = ConfigTree.start(tmp.getRoot(), l1);
    try {
      Object real = n.resolveName("/t/Real");
      assertSame(real, n.resolveName("/t/Alias"));
      assertSame(real, ((GenericContext) n.resolveName("/t")).getElement("Alias"));
      assertSame(Runtime.getRuntime(), n.resolveName("/t/Runtime"));
      assertEquals(9, ((TestService) n.resolveName("/t/Made")).getIval());
    }
    finally {
      n.stopService();
    }
  }
}
