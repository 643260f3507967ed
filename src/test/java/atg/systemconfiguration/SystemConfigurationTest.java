package atg.systemconfiguration;

import static org.junit.Assert.*;

import atg.nucleus.Nucleus;
import atg.service.ServiceTestSupport;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The system configuration store keeps key/value pairs as items of its repository. */
public class SystemConfigurationTest {
  @Rule public TemporaryFolder tmp = new TemporaryFolder();

  @Test
  public void storeKeepsUpdatesAndRemovesEntries() throws Exception {
    // The store keeps each key as an item of descriptor configEntry, whose id is the key and whose
    // value property holds the value.
    java.io.File config = ServiceTestSupport.dir(tmp.newFolder("config"), ServiceTestSupport.base(
      "test/ConfigRepository.properties", "$class=atg.systemconfiguration.MemoryRepository\n",
      "test/SystemConfiguration.properties", "$class=atg.systemconfiguration.SystemConfigurationRepositoryImpl\n" +
        "systemConfigurationRepository=ConfigRepository\nrepositoryDescription=configEntry\nvaluePropertyName=value\n"));
    Nucleus n = ServiceTestSupport.start(tmp.getRoot(), config);
    try {
      SystemConfigurationAdapter store = (SystemConfigurationAdapter) n.resolveName("/test/SystemConfiguration");
      MemoryRepository repository = (MemoryRepository) n.resolveName("/test/ConfigRepository");
      assertNull(store.get("siteName"));
      store.put("siteName", "Shop");
      assertEquals("Shop", store.get("siteName"));
      // The repository item's id is the key itself.
      assertEquals("Shop", repository.getItem("siteName", "configEntry").getPropertyValue("value"));
      // a second put on the key updates the entry rather than adding a duplicate item
      store.put("siteName", "Store");
      assertEquals("Store", store.get("siteName"));
      store.remove("siteName");
      assertNull(store.get("siteName"));
    }
    finally {
      // Stopped in finally so a failed check does not leave the components running.
      n.stopService();
    }
  }
}
