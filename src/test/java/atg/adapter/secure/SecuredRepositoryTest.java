package atg.adapter.secure;

import static org.junit.Assert.*;

import atg.nucleus.Nucleus;
import atg.nucleus.logging.ErrorLogEvent;
import atg.repository.MutableRepositoryItem;
import atg.repository.QueryBuilder;
import atg.repository.RepositoryItem;
import atg.repository.RepositorySecurityException;
import atg.repository.RepositoryView;
import atg.repository.SecuredMutableRepositoryItem;
import atg.security.AccessControlList;
import atg.security.PermissionDeniedException;
import atg.security.RuntimeSecurityException;
import atg.security.SerializedAccountManager;
import atg.security.ThreadSecurityManager;
import atg.security.User;
import atg.service.ServiceTestSupport;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** A secured mutable repository over a SQL repository on PostgreSQL, in a config tree. */
public class SecuredRepositoryTest {
  /**
   * The temporary folder holds both the serialized account file and the generated config tree, so
   * each test starts with fresh accounts.
   */
  @Rule public TemporaryFolder tmp = new TemporaryFolder();

  static final String PG = ServiceTestSupport.PG_URL;
  /**
   * Maps item type doc onto table sectest_doc. owner and acl are plain string columns that the
   * secured layer reads and writes.
   */
  static final String DEF =
    "<?xml version=\"1.0\"?>\n<!DOCTYPE gsa-template SYSTEM \"dynamosystemresource:/atg/dtds/gsa/gsa_1.0.dtd\">\n<gsa-template>\n <item-descriptor name=\"doc\" id-space-name=\"sectest_doc\">\n" +
    "  <table name=\"sectest_doc\" type=\"primary\" id-column-names=\"id\">\n" +
    "   <property name=\"title\" column-names=\"title\"/>\n" +
    "   <property name=\"salary\" column-names=\"salary\" data-type=\"int\"/>\n" +
    "   <property name=\"owner\" column-names=\"owner\"/>\n" +
    "   <property name=\"acl\" column-names=\"acl\"/>\n" +
    "   <property name=\"value\" column-names=\"value\"/>\n" +
    "   <property name=\"unsecured_value\" column-names=\"unsecured_value\"/>\n" +
    "  </table>\n </item-descriptor>\n</gsa-template>\n";
  /**
   * admin gets every right on the type, and manager only read. A new item's ACL is the base entry
   * "manager:read,list" followed by the owner template, with $ replaced by the creator's name.
   * salary is readable only by admin; value is also readable by manager.
   */
  static final String SECURE =
    "<?xml version=\"1.0\"?>\n<!DOCTYPE secured-repository-template SYSTEM " +
    "\"dynamosystemresource:/atg/dtds/secured-repository/secured-repository_1.0.dtd\">\n<secured-repository-template>\n <item-descriptor name=\"doc\">\n" +
    "  <descriptor-acl value=\"admin:read,write,create,delete;manager:read\"/>\n" +
    "  <owner-property name=\"owner\"/>\n  <acl-property name=\"acl\"/>\n" +
    "  <creation-base-acl value=\"manager:read,list\"/>\n" +
    "  <creation-owner-acl-template value=\"$:read,write,list,destroy,read_acl,write_acl,read_owner,write_owner\"/>\n" +
    "  <property name=\"salary\"><property-acl value=\"admin:read,write\"/></property>\n" +
    "  <property name=\"value\"><property-acl value=\"admin:read,write;manager:read\"/></property>\n" +
    " </item-descriptor>\n</secured-repository-template>\n";

  Nucleus mNucleus;
  GenericSecuredMutableRepository mRepository;
  User mAlice = new User(), mBob = new User();

  @Before
  public void start() throws Exception {
    // das_id_generator may be shared with other tests. sectest_doc is dropped and recreated so
    // every test sees an empty table.
    ServiceTestSupport.sql(PG, "postgres",
      "-CREATE TABLE das_id_generator (id_space_name VARCHAR(60) NOT NULL PRIMARY KEY, seed BIGINT NOT NULL," +
        " batch_size INTEGER NOT NULL, prefix VARCHAR(10), suffix VARCHAR(10))",
      "-DROP TABLE sectest_doc",
      "CREATE TABLE sectest_doc (id VARCHAR(40) PRIMARY KEY, title VARCHAR(200), salary INTEGER," +
        " owner VARCHAR(60), acl VARCHAR(2000), value VARCHAR(40), unsecured_value VARCHAR(40))");
    String sec = "atg/dynamo/security/";
    // Backslashes are turned into forward slashes because a backslash is an escape character in a
    // properties file. alice is put in admin and bob in manager.
    String[] files = ServiceTestSupport.base(
      sec + "AccountManager.properties", "$class=atg.security.SerializedAccountManager\n" +
        "fileName=" + new File(tmp.getRoot(), "accounts.ser").getPath().replace('\\', '/') + "\n" +
        "initialGroups=admin,manager\ninitialUsers=alice=a,bob=b\ninitialMemberships=alice=admin,bob=manager\n",
      sec + "Policy.properties", "$class=atg.security.IdentitySecurityPolicy\nuserAuthority=AccountManager\n",
      "test/docs.xml", DEF,
      "test/secured-docs.xml", SECURE,
      "test/IdGenerator.properties", "$class=atg.service.idgen.SQLIdGenerator\ndataSource=DataSource\n" +
        "transactionManager=/atg/dynamo/transaction/TransactionManager\n",
      "test/Docs.properties", "$class=atg.adapter.gsa.GSARepository\nrepositoryName=Docs\ndefinitionFiles=/test/docs.xml\n" +
        "dataSource=DataSource\nidGenerator=IdGenerator\ntransactionManager=/atg/dynamo/transaction/TransactionManager\n",
      "test/SecuredDocs.properties", "$class=atg.adapter.secure.GenericSecuredMutableRepository\nrepository=Docs\n" +
        "securityPolicy=/" + sec + "Policy\nuserAuthority=/" + sec + "AccountManager\n" +
        "configurationFile=/test/secured-docs.xml\n",
      "test/SecureTest.properties", "$class=atg.adapter.secure.Test\nrepository=SecuredDocs\n" +
        "transactionManager=/atg/dynamo/transaction/TransactionManager\nuserAuthority=/" + sec + "AccountManager\n");
    String[] ds = ServiceTestSupport.pgDataSource("test/");
    // The data source component files are appended after the base files so that one config
    // directory holds them all.
    String[] all = Arrays.copyOf(files, files.length + ds.length);
    System.arraycopy(ds, 0, all, files.length, ds.length);
    mNucleus = ServiceTestSupport.start(tmp.getRoot(), ServiceTestSupport.dir(tmp.newFolder("config"), all));
    mRepository = (GenericSecuredMutableRepository) mNucleus.resolveName("/test/SecuredDocs");
    SerializedAccountManager am = (SerializedAccountManager) mNucleus.resolveName("/" + sec + "AccountManager");
    // Both users are logged in once here. Tests switch between them only through the thread user.
    assertTrue(am.login(mAlice, "alice", "a", null) && am.login(mBob, "bob", "b", null));
  }

  @After
  public void stop() throws Exception {
    // Clearing the thread user stops a later test on the same thread from inheriting alice or bob.
    ThreadSecurityManager.clearThreadUser();
    if (mNucleus != null) mNucleus.stopService();
    // Deleting the id space row resets the generator seed for the next run.
    ServiceTestSupport.sql(PG, "postgres", "DROP TABLE sectest_doc",
      "DELETE FROM das_id_generator WHERE id_space_name = 'sectest_doc'");
  }

  /**
   * Runs as alice, because only admin may create. The caller is left as alice.
   */
  String addDoc(String pTitle, int pSalary) throws Exception {
    ThreadSecurityManager.setThreadUser(mAlice);
    MutableRepositoryItem doc = mRepository.createItem("doc");
    doc.setPropertyValue("title", pTitle);
    doc.setPropertyValue("salary", pSalary);
    return mRepository.addItem(doc).getRepositoryId();
  }

  /**
   * Unwraps at most one RuntimeSecurityException and then one RepositorySecurityException, in that
   * order, before checking for PermissionDeniedException.
   */
  static boolean denied(Throwable t) {
    if (t instanceof RuntimeSecurityException) t = ((RuntimeSecurityException) t).getSecurityException();
    if (t instanceof RepositorySecurityException) t = ((RepositorySecurityException) t).getSecurityException();
    return t instanceof PermissionDeniedException;
  }

  @Test
  public void manualTestComponentFindsNoFault() throws Exception {
    atg.adapter.secure.Test test = (atg.adapter.secure.Test) mNucleus.resolveName("/test/SecureTest");
    List<Object> errors = new ArrayList<>();
    // Only error events are collected. An empty list means the component logged no failure.
    test.addLogListener(e -> { if (e instanceof ErrorLogEvent) errors.add(e.getMessage() + " " + e.getThrowable()); });
    test.doTests();
    assertEquals(Collections.emptyList(), errors);
  }

  @Test
  public void adminWritesManagerReadsAndIsDeniedTheRest() throws Exception {
    // The creator becomes the owner. The stored ACL is the base entry followed by the expanded
    // owner template, e.g. "manager:read,list;alice:read,write,list,destroy,...".
    String id = addDoc("Plan", 5000);
    try (Connection c = DriverManager.getConnection(PG, "postgres", "");
         ResultSet rs = c.createStatement().executeQuery("SELECT owner, acl FROM sectest_doc WHERE id = '" + id + "'")) {
      assertTrue(rs.next());
      assertEquals("alice", rs.getString(1));
      assertTrue(rs.getString(2), rs.getString(2).startsWith("manager:read,list;alice:read,write,list,destroy"));
    }

    // bob is a manager: title has no property ACL and is readable, while salary needs admin.
    ThreadSecurityManager.setThreadUser(mBob);
    RepositoryItem doc = mRepository.getItem(id, "doc");
    assertEquals("Plan", doc.getPropertyValue("title"));
    try {
      doc.getPropertyValue("salary");
      fail("manager may not read the salary");
    } catch (RuntimeSecurityException e) {
      assertTrue(denied(e));
    }
    MutableRepositoryItem upd = mRepository.getItemForUpdate(id, "doc");
    upd.setPropertyValue("title", "Plan B");
    mRepository.updateItem(upd);
    // The checked exceptions are wrapped so the loop can handle both calls alike and pass the
    // cause to denied.
    for (Runnable denied : new Runnable[] {
        () -> { try { mRepository.createItem("doc"); } catch (Exception e) { throw new RuntimeException(e); } },
        () -> { try { mRepository.removeItem(id, "doc"); } catch (Exception e) { throw new RuntimeException(e); } } }) {
      try {
        denied.run();
        fail("manager may not create or remove");
      } catch (RuntimeException e) {
        assertTrue(e.getCause().toString(), denied(e.getCause()));
      }
    }

    // Back as alice, bob's title change is visible and the salary is readable again.
    ThreadSecurityManager.setThreadUser(mAlice);
    doc = mRepository.getItem(id, "doc");
    assertEquals("Plan B", doc.getPropertyValue("title"));
    assertEquals(5000, doc.getPropertyValue("salary"));
    assertEquals("alice", ((SecuredMutableRepositoryItem) doc).getOwner().getName());
    mRepository.removeItem(id, "doc");
    // After removal getItem returns null rather than throwing.
    assertNull(mRepository.getItem(id, "doc"));
  }

  @Test
  public void itemAclHidesItemsAndGuardsItself() throws Exception {
    String open = addDoc("Open", 1), closed = addDoc("Closed", 2);
    SecuredMutableRepositoryItem item = (SecuredMutableRepositoryItem) mRepository.getItemForUpdate(closed, "doc");
    AccessControlList acl = item.getAccessControlList();
    // This relies on the ACL text keeping the stored order, with "manager:read,list;" at the
    // front. Removing it takes list and read away from manager on the closed item only.
    acl = AccessControlList.parse(acl.toString().replace("manager:read,list;", ""), item.getSecurityContext());
    item.setAccessControlList(acl);
    mRepository.updateItem((MutableRepositoryItem) item);
    try {
      // The storage property named in acl-property cannot be reached through the secured item.
      item.getPropertyValue("acl");
      fail("the ACL storage property is hidden");
    } catch (IllegalArgumentException expected) {
    }

    // an entry naming an unknown persona is dropped (and written back), the rest still applies
    atg.repository.MutableRepository raw = (atg.repository.MutableRepository) mRepository.getRepository();
    // The underlying repository is used so the ACL column is written without any check.
    MutableRepositoryItem r = raw.getItemForUpdate(open, "doc");
    r.setPropertyValue("acl", "ghost:read;manager:read,list");
    raw.updateItem(r);

    ThreadSecurityManager.setThreadUser(mBob);
    // Without list on the item, getItem returns null instead of throwing.
    assertNull("bob may not list the closed item", mRepository.getItem(closed, "doc"));
    RepositoryView view = mRepository.getView("doc");
    QueryBuilder qb = view.getQueryBuilder();
    // The unconstrained query and the count query must both leave out the closed item.
    RepositoryItem[] found = view.executeQuery(qb.createUnconstrainedQuery());
    assertEquals(1, found.length);
    assertEquals(open, found[0].getRepositoryId());
    assertEquals(1, view.executeCountQuery(qb.createUnconstrainedQuery()));
    // Reading the item through the secured repository stored the ACL again without the ghost
    // entry.
    assertEquals("corrected ACL written back", "manager:read,list", raw.getItem(open, "doc").getPropertyValue("acl"));
    SecuredMutableRepositoryItem bobs = (SecuredMutableRepositoryItem) mRepository.getItemForUpdate(open, "doc");
    try {
      // bob's entry on the open item carries no write_acl right.
      bobs.setAccessControlList(new AccessControlList());
      fail("manager may not write the ACL");
    } catch (PermissionDeniedException expected) {
    }

    ThreadSecurityManager.clearThreadUser();
    // With no thread user, a view query returns null, not an empty array, while getItem throws.
    assertNull("no user reads nothing through a view", view.executeQuery(qb.createUnconstrainedQuery()));
    try {
      mRepository.getItem(open, "doc");
      fail("no user may read the type");
    } catch (RepositorySecurityException e) {
      assertTrue(denied(e));
    }
  }
}
