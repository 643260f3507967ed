package atg.webservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import atg.nucleus.Nucleus;
import atg.security.SecurityException;
import atg.security.SerializedAccountManager;
import atg.security.ThreadSecurityManager;
import atg.security.User;
import atg.service.ServiceTestSupport;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The shipped NucleusSecurityManager grants and refuses calls of
 * components by the ACLs of the functional areas kept in its repository on
 * PostgreSQL, for the users of an account manager of the test.
 */
public class NucleusSecurityManagerTest {
  @Rule public TemporaryFolder tmp = new TemporaryFolder();
  Nucleus mNucleus;
  NucleusSecurityManager mManager;
  User mAlice = new User(), mBob = new User();

  /**
   * Extra statements run after the four schema statements, so they fill freshly made tables.
   */
  static void tables(String... pMore) throws Exception {
    String[] all = new String[4 + pMore.length];
    all[0] = "-DROP TABLE das_nucl_sec";
    all[1] = "-DROP TABLE das_nucl_sec_acl";
    all[2] = "CREATE TABLE das_nucl_sec (func_name VARCHAR(254) NOT NULL PRIMARY KEY, policy VARCHAR(254))";
    all[3] = "CREATE TABLE das_nucl_sec_acl (func_name VARCHAR(254) NOT NULL, seq INTEGER NOT NULL," +
      " acl VARCHAR(254), PRIMARY KEY (func_name, seq))";
    System.arraycopy(pMore, 0, all, 4, pMore.length);
    ServiceTestSupport.sql(ServiceTestSupport.PG_URL, "postgres", all);
  }

  NucleusSecurityManager start(String pManagerSettings) throws Exception {
    // Alice belongs to clerks and bob to no group; the manager's userAuthority points at these
    // accounts.
    File layer = ServiceTestSupport.dir(tmp.newFolder(),
      "test/Accounts.properties", "$class=atg.security.SerializedAccountManager\n" +
        "fileName=" + new File(tmp.getRoot(), "accounts.ser").getPath() + "\n" +
        "initialGroups=clerks\ninitialUsers=alice=a,bob=b\ninitialMemberships=alice=clerks\n",
      "atg/webservice/security/NucleusSecurityManager.properties",
        "userAuthority=/test/Accounts\n" + pManagerSettings);
    mNucleus = ServiceTestSupport.start(tmp.getRoot(),
      new File(new File("config").getAbsolutePath() + File.pathSeparator + layer.getPath()));
    SerializedAccountManager accounts = (SerializedAccountManager)mNucleus.resolveName("/test/Accounts");
    // Both logins must succeed, or every access check below would test an anonymous user.
    assertTrue(accounts.login(mAlice, "alice", "a", null) && accounts.login(mBob, "bob", "b", null));
    return mManager = (NucleusSecurityManager)mNucleus.resolveName("/atg/webservice/security/NucleusSecurityManager");
  }

  @Before
  public void create() throws Exception {
    // Each test starts on empty tables; a test that needs rows calls tables again before start.
    tables();
  }

  @After
  public void stop() throws Exception {
    // Clears the user set by call, so it does not carry over to the next test on this thread.
    ThreadSecurityManager.clearThreadUser();
    if (mNucleus != null)
      mNucleus.stopService();
    ServiceTestSupport.sql(ServiceTestSupport.PG_URL, "postgres", "DROP TABLE das_nucl_sec", "DROP TABLE das_nucl_sec_acl");
  }

  boolean call(User pUser, String pArea) {
    // hasAccess gets no user argument; it checks the thread user set here.
    ThreadSecurityManager.setThreadUser(pUser);
    return mManager.hasAccess(pArea, "/test/Orders", "getOrder", null);
  }

  @Test
  public void grantsByTheAclOfTheFunctionalArea() throws Exception {
    start("");
    NucleusSecuredObject orders = mManager.createSecuredObject("orders", null, "clerks:execute");
    // With no policy given, the area gets the default security policy.
    assertEquals("/atg/webservice/security/NucleusSecurityPolicy", orders.getPolicyName());
    assertTrue(call(mAlice, "orders"));
    assertFalse(call(mBob, "orders"));
    // the ACL changed in the repository counts once the caches are dropped
    orders.setAclAsString("clerks:execute;bob:execute");
    mManager.invalidateCaches();
    assertTrue(call(mBob, "orders"));
    // a denial outranks a grant
    mManager.getSecuredObject("orders").setAclAsString("clerks:execute;deny{alice:execute}");
    mManager.invalidateCaches();
    assertFalse(call(mAlice, "orders"));
    mManager.deleteSecuredObject("orders");
    // A deleted area is refused just like an area that was never defined.
    assertFalse(call(mAlice, "orders"));
  }

  @Test
  public void unknownAreasAndPoliciesFollowDefaultGrantAccess() throws Exception {
    // Runs again after @Before so the tables hold an area whose policy names no component.
    tables("INSERT INTO das_nucl_sec VALUES ('open', '/no/such/Policy')");
    start("defaultGrantAccess=true\nvalidateOnStartup=false\n");
    assertTrue(call(mBob, "nowhere"));
    assertTrue(call(mBob, "open"));
    mManager.setDefaultGrantAccess(false);
    // The caches are dropped so that the new default applies to both areas.
    mManager.invalidateCaches();
    assertFalse(call(mBob, "nowhere"));
    assertFalse(call(mBob, "open"));
  }

  @Test
  public void validationReportsBadAreas() throws Exception {
    // The ACL of 'good' is split over seq 0 and 1 and is only valid when read in order and joined.
    // The -2 below counts the other two areas, one with no policy and one with an unknown policy.
    tables("INSERT INTO das_nucl_sec VALUES ('good', '/atg/webservice/security/NucleusSecurityPolicy')," +
           " ('nopolicy', NULL), ('badpolicy', '/no/such/Policy')",
           "INSERT INTO das_nucl_sec_acl VALUES ('good', 0, 'clerks:exe'), ('good', 1, 'cute')");
    start("validateOnStartup=false\n");
    assertEquals(-2, mManager.validate());
    assertNull(mManager.validateFuncName("a/b.c-d_e"));
    // Letters, slashes, dots, hyphens and underscores pass; the space at offset 1 does not.
    assertTrue(mManager.validateFuncName("a b").contains("offset 1"));
    assertNull(mManager.validateACL("clerks:execute", "x"));
    // A principal unknown to the account manager yields a message rather than null.
    assertNotNull(mManager.validateACL("nobody:execute", "x"));
    try {
      mManager.createSecuredObject("new", null, "clerks:fly");
      fail();
    }
    catch (SecurityException exc) {
      // an unknown right
    }
  }
}
