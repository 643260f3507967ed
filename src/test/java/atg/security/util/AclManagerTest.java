package atg.security.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import atg.repository.MutableRepositoryItem;
import atg.security.AccessControlList;
import atg.security.GenericAccountManager;
import atg.security.SecurityContext;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;
import org.junit.Test;

/** ACLs kept in a repository property, whole or split into fragments. */
public class AclManagerTest {
  /** An item whose properties live in a map. */
  static MutableRepositoryItem item(final Map<String, Object> pValues) {
    return (MutableRepositoryItem) Proxy.newProxyInstance(AclManagerTest.class.getClassLoader(),
      new Class[] { MutableRepositoryItem.class }, (p, m, a) -> {
        if (m.getName().equals("getPropertyValue")) return pValues.get(a[0]);
        if (m.getName().equals("setPropertyValue")) pValues.put((String) a[0], a[1]);
        return null;
      });
  }

  @Test
  public void fragmentsRoundTrip() throws Exception {
    GenericAccountManager am = new GenericAccountManager();
    am.setInitialGroups(new String[] { "editors", "readers" });
    am.doStartService();
    SecurityContext ctx = new SecurityContext(null, am, null, null, null);
    AccessControlList acl = AccessControlList.parse("editors:read,write;deny{readers:write}", ctx);
    Map<String, Object> values = new HashMap<String, Object>();
    MutableRepositoryItem it = item(values);

    new StringFragmentAclManager("acl", 10).setAcl(it, acl);
    String[] fragments = (String[]) values.get("acl");
    // 38 characters in pieces of 10: the last piece holds the rest
    assertArrayEquals(new String[] { "editors:re", "ad,write;d", "eny{reader", "s:write}" }, fragments);
    assertEquals(acl.toString(), new StringFragmentAclManager("acl", 10).getAcl(it, ctx).toString());

    values.put("acl", "readers:read");
    assertEquals("readers:read", new StringAclManager("acl").getAcl(it, ctx).toString());
    values.put("acl", null);
    assertEquals("", new StringAclManager("acl").getAcl(it, ctx).toString());
  }
}
