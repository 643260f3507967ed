package atg.service.configuration;

import static org.junit.Assert.*;

import atg.nucleus.ConfigurationEvent;
import atg.nucleus.Nucleus;
import atg.nucleus.TestService;
import atg.service.ServiceTestSupport;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Live reconfiguration updates a managed component when its configuration changes. */
public class ReConfigurationServiceTest {
  @Rule public TemporaryFolder tmp = new TemporaryFolder();

  @Test
  public void changedConfigurationIsApplied() throws Exception {
    File config = ServiceTestSupport.dir(tmp.newFolder("config"), ServiceTestSupport.base(
      "test/A.properties", "$class=atg.nucleus.TestService\nival=3\n",
      "test/Other.properties", "$class=atg.nucleus.TestService\nival=3\n",
      "atg/dynamo/service/ReConfigurationService.properties",
        "$class=atg.service.configuration.ReConfigurationService\nenabled=true\n" +
        "managedServicesRegularExpressionString=/test/A\n",
      "Nucleus.properties", "initialServiceName=/Initial\n" +
        "configurationListeners=/atg/dynamo/service/ReConfigurationService\n"));
    Nucleus n = ServiceTestSupport.start(tmp.getRoot(), config);
    try {
      TestService a = (TestService) n.resolveName("/test/A");
      TestService other = (TestService) n.resolveName("/test/Other");
      // Both files get ival=9; only the managed component may pick it up.
      ServiceTestSupport.dir(config, "test/A.properties", "$class=atg.nucleus.TestService\nival=9\n",
                             "test/Other.properties", "$class=atg.nucleus.TestService\nival=9\n");
      // Updates are fired by hand, not found by watching the files.
      n.fireConfigurationUpdated(new ConfigurationEvent(n, ConfigurationEvent.UPDATED, "/test/A"));
      n.fireConfigurationUpdated(new ConfigurationEvent(n, ConfigurationEvent.UPDATED, "/test/Other"));
      assertEquals(9, a.getIval());
      assertEquals(3, other.getIval());                  // not managed
    }
    finally {
      n.stopService();
    }
  }
}
