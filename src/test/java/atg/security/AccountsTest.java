package atg.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import atg.nucleus.Nucleus;

import java.io.File;
import java.util.Collections;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Accounts, logins, personae, ACLs and policies, with a serialized account manager in Nucleus. */
public class AccountsTest {
  @Rule public TemporaryFolder tmp = new TemporaryFolder();

  File layer() throws Exception {
    String sec = "atg/dynamo/security/";
    return SecTree.dir(tmp.newFolder("config"),
      sec + "PasswordHasher.properties", "$class=atg.security.DigestPasswordHasher\n",
      sec + "AccountManager.properties", "$class=atg.security.SerializedAccountManager\n"
        + "fileName=" + new File(tmp.getRoot(), "data/accounts.ser").getPath().replace('\\', '/') + "\n"
        + "passwordHasher=/atg/dynamo/security/PasswordHasher\n"
        + "initialGroups=admins,staff\ninitialUsers=alice=secret,bob=pw\n"
        + "initialMemberships=alice=admins,admins=staff\n",
      sec + "AdminPolicy.properties", "$class=atg.security.IdentitySecurityPolicy\n"
        + "userAuthority=/atg/dynamo/security/AccountManager\nallowed=admins\n");
  }

  @Test
  public void accountsLoginAclsAndReload() throws Exception {
    File config = layer();
    Nucleus n = SecTree.start(tmp.getRoot(), config);
    try {
      SerializedAccountManager am = (SerializedAccountManager) n.resolveName("/atg/dynamo/security/AccountManager");
      assertNotEquals("secret", am.getAccount("alice").getAttribute("password"));
      User alice = new User();
      assertTrue(am.login(alice, "alice", "secret", null));
      // the groups of groups count: alice is in admins, admins in staff
      assertTrue(alice.hasPersona(am.getPersona("admins")) && alice.hasPersona(am.getPersona("staff")));
      assertFalse(am.login(new User(), "alice", "wrong", null));
      assertFalse("a group cannot log in", am.login(new User(), "admins", "", null));
      User bob = new User();
      assertTrue(am.login(bob, "bob", "pw", null));

      IdentitySecurityPolicy policy = (IdentitySecurityPolicy) n.resolveName("/atg/dynamo/security/AdminPolicy");
      GenericSecuredObject doc = new GenericSecuredObject(new SecurityContext(policy, am, null, null, null));
      // no ACL: the identity rule (admins only) decides
      assertTrue(policy.hasAccess(doc, alice, StandardAccessRights.READ));
      assertFalse(policy.hasAccess(doc, bob, StandardAccessRights.READ));
      AccessControlList acl = AccessControlList.parse("bob:read;deny{staff:write}", doc.getSecurityContext());
      assertEquals("bob:read;deny{staff:write}", acl.toString());
      doc.unsecuredSetAccessControlList(acl);
      assertTrue(policy.hasAccess(doc, bob, StandardAccessRights.READ));
      assertFalse("denied through staff", policy.hasAccess(doc, alice, StandardAccessRights.WRITE));
      assertTrue("no entry: identity rule", policy.hasAccess(doc, alice, StandardAccessRights.READ));
      // a null user is the thread's user
      ThreadSecurityManager.setThreadUser(bob);
      try {
        assertTrue(doc.hasAccess(StandardAccessRights.READ));
        assertFalse(doc.hasAccess(StandardAccessRights.WRITE));
        try {
          doc.getAccessControlList();
          fail("bob may not read the ACL");
        } catch (PermissionDeniedException expected) {
        }
      } finally {
        ThreadSecurityManager.clearThreadUser();
      }

      // registered users: any persona of the authority; the ACL can still deny
      RegisteredUsersSecurityPolicy registered = new RegisteredUsersSecurityPolicy();
      registered.setUserAuthority(am);
      assertTrue(registered.hasAccess(doc, bob, StandardAccessRights.WRITE));
      assertFalse(registered.hasAccess(doc, alice, StandardAccessRights.WRITE));
      assertFalse(registered.hasAccess(doc, new User(), StandardAccessRights.READ));

      am.createAccount("carol", Account.TYPE_USER, Collections.singletonMap("password", "c"));
      am.getAccount("carol").addGroup("admins");
      am.removeAccount("bob");
    } finally {
      n.stopService();
    }
    assertTrue(new File(tmp.getRoot(), "data/accounts.ser").isFile());

    Nucleus n2 = SecTree.start(tmp.getRoot(), config);
    try {
      GenericAccountManager am = (GenericAccountManager) n2.resolveName("/atg/dynamo/security/AccountManager");
      assertNull(am.getAccount("bob"));
      User carol = new User();
      assertTrue(am.login(carol, "carol", "c", null));
      assertTrue(carol.hasPersona(am.getPersona("staff")));
    } finally {
      n2.stopService();
    }
  }

  static void assertNotEquals(Object pA, Object pB) {
    assertFalse(String.valueOf(pB), pA.equals(pB));
  }
}
