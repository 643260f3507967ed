package atg.service.random;

import static org.junit.Assert.*;

import atg.nucleus.Nucleus;
import atg.service.ServiceTestSupport;

import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The SecureRandomService component gives random bytes from the configured algorithm. */
public class SecureRandomServiceTest {
  @Rule public TemporaryFolder tmp = new TemporaryFolder();

  @Test
  public void configuredAlgorithmGivesBytes() throws Exception {
    java.io.File config = ServiceTestSupport.dir(tmp.newFolder("config"), ServiceTestSupport.base(
      "test/Config.properties", "$class=atg.service.random.SecureRandomConfiguration\nalgorithm=SHA1PRNG\n",
      "test/Random.properties", "$class=atg.service.random.SecureRandomService\nconfiguration=Config\n"));
    Nucleus n = ServiceTestSupport.start(tmp.getRoot(), config);
    try {
      SecureRandomService r = (SecureRandomService) n.resolveName("/test/Random");
      assertEquals("SHA1PRNG", r.getSecureRandom().getAlgorithm());
      byte[] a = new byte[16], b = new byte[16];
      r.nextBytes(a);
      r.nextBytes(b);
      // Two 16-byte draws from one generator match only by negligible chance, so equal arrays
      // would mean the generator is not advancing.
      assertFalse(Arrays.equals(a, b));
      assertEquals(8, r.generateSeed(8).length);
    }
    finally {
      // Stopped in finally so a failing assertion does not leave Nucleus running.
      n.stopService();
    }
  }

  @Test
  public void fastSeededGeneratorsGiveDifferentBytes() throws Exception {
    SecureRandomConfiguration config = new SecureRandomConfiguration();
    config.setAlgorithm("SHA1PRNG");
    config.setAllowFastSeed(true);
    // Called before either initialize, so both generators are seeded after these nine values have
    // been accumulated.
    for (int i = 0; i < 9; i++)
      SecureRandomService.accumulateRandomness(i);
    SecureRandomService r1 = new SecureRandomService(), r2 = new SecureRandomService();
    r1.setConfiguration(config);
    r2.setConfiguration(config);
    r1.initialize();
    r2.initialize();
    byte[] a = new byte[16], b = new byte[16];
    r1.nextBytes(a);
    r2.nextBytes(b);
    // Both share one configuration and the same accumulated values, yet their first bytes must
    // differ.
    assertFalse(Arrays.equals(a, b));
  }
}
