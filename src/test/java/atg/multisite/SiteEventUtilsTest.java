package atg.multisite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import atg.core.exception.ItemNotFoundException;
import atg.nucleus.GenericService;
import atg.nucleus.Nucleus;
import atg.service.ServiceTestSupport;
import java.io.File;
import java.util.Collections;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Site event utils over the Patch Bay's message registry. */
public class SiteEventUtilsTest {
  @Rule public TemporaryFolder tmp = new TemporaryFolder();
  Nucleus mNucleus;

  @After
  public void stop() throws Exception {
    if (mNucleus != null) {
      ((GenericService) mNucleus.resolveName("/atg/dynamo/messaging/MessagingManager")).stopService();
      mNucleus.stopService();
    }
  }

  @Test
  public void siteAwareEventsAreThoseWithSiteIdProperties() throws Exception {
    // There are three message types: one whose class carries a site id, one whose class does not,
    // and one whose class cannot be loaded.
    File layer = ServiceTestSupport.dir(tmp.newFolder("layer"), ServiceTestSupport.base(
      "atg/dynamo/messaging/dynamoMessagingSystem.xml", "<dynamo-message-system><patchbay/>" +
        "<message-registry><message-family><message-family-name>test</message-family-name>" +
        "<message-type><jms-type>test.Site</jms-type><message-class>atg.nucleus.dms.DASSiteMessage</message-class></message-type>" +
        "<message-type><jms-type>test.Plain</jms-type><message-class>atg.nucleus.dms.DASMessage</message-class></message-type>" +
        "<message-type><jms-type>test.Gone</jms-type><message-class>no.such.Message</message-class></message-type>" +
        "</message-family></message-registry></dynamo-message-system>\n"));
    // The project config comes first and this layer second, so the layer's messaging file applies.
    mNucleus = ServiceTestSupport.start(tmp.getRoot(),
      new File(new File("config").getAbsolutePath() + File.pathSeparator + layer.getPath()));
    SiteEventUtils utils = (SiteEventUtils) mNucleus.resolveName("/atg/multisite/SiteEventUtils");
    assertEquals(Collections.singleton("siteId"), utils.getSiteIdProperties("test.Site"));
    assertTrue(utils.isEventSiteAware("test.Site"));
    assertFalse(utils.isEventSiteAware("test.Plain"));
    // A class that cannot be loaded, an unregistered type and null must all throw
    // ItemNotFoundException, not return false.
    for (String name : new String[] { "test.Gone", "test.Unknown", null }) {
      try {
        utils.isEventSiteAware(name);
        fail(name);
      }
      catch (ItemNotFoundException e) {
      }
    }
  }
}
