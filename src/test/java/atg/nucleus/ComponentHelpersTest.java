package atg.nucleus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import java.io.File;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicInteger;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** GenericReference, StaticMethodReference, an instance factory, configuration locks, Validator. */
public class ComponentHelpersTest {
  @Rule public TemporaryFolder tmp = new TemporaryFolder();

  @Test
  public void helpersBindWhatTheyReferTo() throws Exception {
    File l1 = ConfigTree.dir(tmp.newFolder("l1"),
      "t/Real.properties", "$class=atg.nucleus.TestService\nival=1\n",
      "t/Alias.properties", "$class=atg.nucleus.GenericReference\ncomponentPath=Real\n",
      "t/Runtime.properties", "$class=atg.nucleus.StaticMethodReference\nstaticMethodName=java.lang.Runtime.getRuntime\n",
      "t/NoMethod.properties", "$class=atg.nucleus.StaticMethodReference\n",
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
      assertNull(n.resolveName("/t/NoMethod"));      // failed to start: resolves to nothing
      assertEquals(9, ((TestService) n.resolveName("/t/Made")).getIval());
    }
    finally {
      n.stopService();
    }
  }

  /** A component that is slow to make and counts how often it is made. */
  public static class Slow extends GenericService {
    /**
     * The counter is static, so it holds for the whole JVM; the count of 1 below assumes nothing
     * else creates a Slow.
     */
    static final AtomicInteger sMade = new AtomicInteger();
    public Slow() throws InterruptedException {
      sMade.incrementAndGet();
      // The delay keeps creation in progress while the other lookups arrive.
      Thread.sleep(100);
    }
  }

  @Test
  public void concurrentLookupsShareOneInstance() throws Exception {
    File l1 = ConfigTree.dir(tmp.newFolder("l1"), "t/Slow.properties", "$class=atg.nucleus.ComponentHelpersTest$Slow\n");
    final Nucleus n = ConfigTree.start(tmp.getRoot(), l1);
    ExecutorService pool = Executors.newFixedThreadPool(6);
    try {
      Set<Future<Object>> results = new HashSet<Future<Object>>();
      for (int i = 0; i < 6; i++)
        results.add(pool.submit((Callable<Object>) () -> n.resolveName("/t/Slow")));
      // The main thread also looks up the component while the pool threads are still running.
      Object first = n.resolveName("/t/Slow");
      for (Future<Object> f : results)
        assertSame(first, f.get());
      assertEquals(1, Slow.sMade.get());
    }
    finally {
      pool.shutdown();
      n.stopService();
    }
  }

  @Test
  public void validatorChecksSignedProperties() throws Exception {
    KeyPairGenerator generator = KeyPairGenerator.getInstance("DSA");
    generator.initialize(1024);                     // the size SHA1withDSA accepts
    KeyPair keys = generator.generateKeyPair();
    TestService bean = new TestService();
    bean.setIval(5);
    String[] props = { "ival", "loggingDebug" };
    // The signature comes back as comma-separated decimal byte values and is parsed back into
    // bytes.
    String[] text = Validator.calculateSignature(bean, props, keys.getPrivate()).split(",");
    byte[] signature = new byte[text.length];
    for (int i = 0; i < text.length; i++)
      signature[i] = Byte.parseByte(text[i].trim());
    Validator.validateProperties(bean, props, signature, keys.getPublic(), "test");
    // Changing a signed property after signing must make validation fail.
    bean.setIval(6);
    try {
      Validator.validateProperties(bean, props, signature, keys.getPublic(), "test");
      fail("changed value passed");
    }
    catch (ValidationException exc) {
      // the signature no longer matches
    }
  }
}
