package atg.multisite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import atg.nucleus.Nucleus;
import atg.repository.MutableRepository;
import atg.repository.MutableRepositoryItem;
import atg.service.ServiceTestSupport;
import java.util.Arrays;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Profile realms kept in a SQL repository on PostgreSQL. */
public class ProfileRealmManagerTest {
  @Rule public TemporaryFolder tmp = new TemporaryFolder();
  static final String PG = ServiceTestSupport.PG_URL;
  /**
   * Run in start as well as stop, so tables left by an interrupted run do not make the CREATE
   * statements below fail.
   */
  static final String[] DROP = { "-DROP TABLE realmt_realm", "-DROP TABLE realmt_user", "-DROP TABLE realmt_id_generator" };
  Nucleus mNucleus;
  ProfileRealmManager mManager;

  @Before
  public void start() throws Exception {
    ServiceTestSupport.sql(PG, "postgres", DROP);
    ServiceTestSupport.sql(PG, "postgres",
      "CREATE TABLE realmt_realm (id VARCHAR(40) PRIMARY KEY, name VARCHAR(100), description VARCHAR(200))",
      "CREATE TABLE realmt_user (id VARCHAR(40) PRIMARY KEY, realm_id VARCHAR(40))",
      "CREATE TABLE realmt_id_generator (id_space_name VARCHAR(60) NOT NULL PRIMARY KEY, seed BIGINT NOT NULL," +
        " batch_size INTEGER NOT NULL, prefix VARCHAR(10), suffix VARCHAR(10))");
    // Realms and user profiles share the one repository /test/Realms, because both realmRepository
    // and profileRepository point at it.
    String[] files = ServiceTestSupport.base(
      "test/realms.xml", "<?xml version=\"1.0\"?>\n<!DOCTYPE gsa-template SYSTEM " +
        "\"dynamosystemresource:/atg/dtds/gsa/gsa_1.0.dtd\">\n<gsa-template>" +
        "<item-descriptor name=\"profileRealm\"><table name=\"realmt_realm\" type=\"primary\" id-column-names=\"id\">" +
        "<property name=\"name\" column-names=\"name\"/><property name=\"description\" column-names=\"description\"/>" +
        "</table></item-descriptor><item-descriptor name=\"user\"><table name=\"realmt_user\" type=\"primary\"" +
        " id-column-names=\"id\"><property name=\"realmId\" column-names=\"realm_id\"/></table></item-descriptor>" +
        "</gsa-template>\n",
      "test/IdGenerator.properties", "$class=atg.service.idgen.SQLIdGenerator\ndataSource=DataSource\n" +
        "transactionManager=/atg/dynamo/transaction/TransactionManager\ntableName=realmt_id_generator\n",
      "test/Realms.properties", "$class=atg.adapter.gsa.GSARepository\nrepositoryName=Realms\n" +
        "definitionFiles=/test/realms.xml\ndataSource=DataSource\nidGenerator=IdGenerator\n" +
        "transactionManager=/atg/dynamo/transaction/TransactionManager\n",
      "atg/multisite/ProfileRealmManager.properties", "$class=atg.multisite.ProfileRealmManager\n" +
        "profileRealmsEnabled=true\nrealmRepository=/test/Realms\nprofileRepository=/test/Realms\n");
    String[] ds = ServiceTestSupport.pgDataSource("test/");
    // The two arrays of path/contents pairs are joined so the repository files and the data source
    // all go into the same config folder.
    String[] all = Arrays.copyOf(files, files.length + ds.length);
    System.arraycopy(ds, 0, all, files.length, ds.length);
    mNucleus = ServiceTestSupport.start(tmp.getRoot(), ServiceTestSupport.dir(tmp.newFolder("config"), all));
    mManager = (ProfileRealmManager) mNucleus.resolveName("/atg/multisite/ProfileRealmManager");
  }

  @After
  public void stop() throws Exception {
    // mNucleus stays null if start failed before Nucleus came up; the tables are still dropped.
    if (mNucleus != null) mNucleus.stopService();
    ServiceTestSupport.sql(PG, "postgres", DROP);
  }

  @Test
  public void realmInUseCannotBeDeletedAndCountsFollowProfiles() throws Exception {
    mManager.createRealm("r1", "Realm one", "first");
    MutableRepository r = (MutableRepository) mNucleus.resolveName("/test/Realms");
    // u2 has no realm, so it counts toward DEFAULT_REALM_ID rather than toward r1.
    for (String[] u : new String[][] { { "u1", "r1" }, { "u2", null } }) {
      MutableRepositoryItem user = r.createItem(u[0], "user");
      user.setPropertyValue("realmId", u[1]);
      r.addItem(user);
    }
    assertEquals(1, mManager.getProfileCountForRealm("r1"));
    assertEquals(1, mManager.getProfileCountForRealm(ProfileRealmManager.DEFAULT_REALM_ID));
    // r1 still holds u1, so the delete must be refused with exactly one UI-only error.
    try {
      mManager.deleteRealm("r1");
      fail();
    }
    catch (ProfileRealmManager.ProfileRealmException e) {
      assertTrue(e.isUIErrorOnly());
      assertEquals(1, e.getErrorStrings().size());
    }
    // With its only profile gone, r1 can be renamed and then deleted.
    r.removeItem("u1", "user");
    mManager.updateRealm("r1", "Renamed", "d");
    assertEquals("Renamed", mManager.getRealm("r1").getPropertyValue("name"));
    mManager.deleteRealm("r1");
    assertEquals(0, mManager.getAllRealms().length);
  }

  @Test
  public void onlyExistingRealmsArePushedAndPopsGoInOrder() throws Exception {
    // A null description is accepted; creating the same id a second time must throw.
    mManager.createRealm("r1", "Realm one", null);
    try {
      mManager.createRealm("r1", "again", null);
      fail();
    }
    catch (ProfileRealmManager.ProfileRealmException e) {
    }
    // An unknown id is refused and leaves the stack as it was, so the pops below see only r1 and
    // the default realm.
    assertFalse(mManager.pushRealmId("nosuch"));
    assertTrue(mManager.pushRealmId("r1"));
    assertTrue(mManager.pushRealmId(ProfileRealmManager.DEFAULT_REALM_ID));
    assertNull(ProfileRealmManager.getCurrentRealmId());       // the default realm reads as none
    assertFalse(mManager.popRealmId("r1"));                     // not the current one
    assertTrue(mManager.popRealmId(ProfileRealmManager.DEFAULT_REALM_ID));
    assertEquals("r1", ProfileRealmManager.getCurrentRealmId());
    assertTrue(mManager.popRealmId("r1"));
  }
}
