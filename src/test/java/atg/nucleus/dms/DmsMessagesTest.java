package atg.nucleus.dms;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import atg.multisite.Site;
import atg.multisite.SiteContext;
import atg.multisite.SiteContextManager;
import atg.multisite.SiteGroup;
import atg.multisite.SiteGroupStorageAdapter;
import atg.nucleus.Nucleus;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collection;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** A form submission message takes the current site and finds its site groups through Nucleus. */
public class DmsMessagesTest {
  @Rule public TemporaryFolder tmp = new TemporaryFolder();

  /** Returns a proxy of the interface whose getId/getSite answer pValue. */
  static <T> T with(Class<T> pClass, final Object pValue) {
    // One proxy answers both getId and getSite with pValue, so it can stand for a Site (by id) or
    // a SiteContext (by site). Every other call returns null.
    return pClass.cast(Proxy.newProxyInstance(pClass.getClassLoader(), new Class[] { pClass },
      (p, m, a) -> m.getName().equals("getId") || m.getName().equals("getSite") ? pValue : null));
  }

  /** The site group storage: site s1 is in groups g1 and g2. */
  public static class Groups implements SiteGroupStorageAdapter {
    public Collection<SiteGroup> getSiteGroupsBySiteId(String pSiteId) {
      // The null entry sits between two groups and is expected to be skipped. Any site other than
      // s1 has no group collection at all.
      return "s1".equals(pSiteId) ? Arrays.asList(with(SiteGroup.class, "g1"), null, with(SiteGroup.class, "g2")) : null;
    }
  }

  @Test
  public void formMessageCarriesSiteAndGroups() throws Exception {
    File cfg = tmp.newFolder("cfg");
    // The message finds the group storage at this Nucleus path, so the test class is configured
    // there.
    File f = new File(cfg, "atg/multisite/RepositorySiteGroupStorageAdapter.properties");
    f.getParentFile().mkdirs();
    Files.write(f.toPath(), ("$class=" + Groups.class.getName() + "\n").getBytes("ISO-8859-1"));
    System.setProperty("atg.dynamo.home", tmp.getRoot().getPath());
    // This answers "yes" to the licence prompt, which reads standard input as Nucleus starts.
    System.setIn(new ByteArrayInputStream("yes\n".getBytes("US-ASCII")));
    Nucleus n = Nucleus.startNucleus(new String[] { cfg.getPath() });
    SiteContextManager manager = new SiteContextManager();
    SiteContext context = with(SiteContext.class, with(Site.class, "s1"));
    // The message constructor takes the site from the pushed context. The context is popped in
    // finally so later code does not see it.
    manager.pushSiteContext(context);
    try {
      FormSubmissionMessage message = new FormSubmissionMessage("contact", true);
      assertEquals("s1", message.getSiteId());
      assertArrayEquals(new String[] { "g1", "g2" }, message.getSiteGroupIds());
      assertEquals(FormSubmissionMessage.class.getName() + "[formName=contact, siteId=s1 isFormSubmitted=true]",
                   message.toString());
      // Group ids follow the current site id: s2 gives no collection, so the ids come back null.
      message.setSiteId("s2");
      assertNull(message.getSiteGroupIds());        // a site in no group
      assertNull(new DASSiteMessage().getSiteGroupIds());  // no site
    }
    finally {
      manager.popSiteContext(context);
      n.stopService();
    }
  }
}
