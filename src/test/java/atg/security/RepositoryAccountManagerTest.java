package atg.security;

import static org.junit.Assert.*;

import atg.nucleus.Nucleus;
import atg.repository.RepositoryItem;
import atg.service.ServiceTestSupport;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** SEC: administrator accounts in a SQL repository on PostgreSQL, as configured in config/atg/dynamo/security. */
public class RepositoryAccountManagerTest {
  @Rule public TemporaryFolder tmp = new TemporaryFolder();

  static final String PG = ServiceTestSupport.PG_URL;
  Nucleus mNucleus;
  RepositoryAccountManager mManager;

  static void drop() throws Exception {
    ServiceTestSupport.sql(PG, "postgres", "-DROP TABLE sec_user_prev_pw", "-DROP TABLE sec_user_group",
      "-DROP TABLE sec_group_group", "-DROP TABLE sec_user", "-DROP TABLE sec_group",
      "-DELETE FROM das_id_generator WHERE id_space_name LIKE 'sec_%'");
  }

  @Before
  public void start() throws Exception {
    drop();
    List<String> ddl = new ArrayList<String>();
    ddl.add("-CREATE TABLE das_id_generator (id_space_name VARCHAR(60) NOT NULL PRIMARY KEY, seed BIGINT NOT NULL," +
            " batch_size INTEGER NOT NULL, prefix VARCHAR(10), suffix VARCHAR(10))");
    String sql = new String(Files.readAllBytes(Paths.get("src/main/resources/atg/security/adminAccounts.sql")),
                            StandardCharsets.UTF_8);
    for (String st : sql.replaceAll("(?m)^--.*$", "").split(";"))
      if (st.trim().length() > 0) ddl.add(st.trim());
    ServiceTestSupport.sql(PG, "postgres", ddl.toArray(new String[0]));

    File config = tmp.newFolder("config");
    for (String dir : new String[] { "atg/dynamo/security", "atg/userdirectory/account" })
      for (File f : new File("config/" + dir).listFiles()) {
        Path to = config.toPath().resolve(dir + "/" + f.getName());
        Files.createDirectories(to.getParent());
        Files.copy(f.toPath(), to);
      }
    String[] ds = ServiceTestSupport.pgDataSource("atg/dynamo/service/jdbc/");
    ServiceTestSupport.dir(config, ServiceTestSupport.base(ds[0], ds[1], ds[2], ds[3],
      "atg/dynamo/service/IdGenerator.properties", "$class=atg.service.idgen.SQLIdGenerator\n" +
        "dataSource=/atg/dynamo/service/jdbc/DataSource\ntransactionManager=/atg/dynamo/transaction/TransactionManager\n"));
    mNucleus = ServiceTestSupport.start(tmp.getRoot(), config);
    mManager = (RepositoryAccountManager) mNucleus.resolveName("/atg/dynamo/security/AdminAccountManager");
  }

  @After
  public void stop() throws Exception {
    if (mNucleus != null) mNucleus.stopService();
    drop();
  }

  @Test
  public void accountsInTheRepositoryLogInAndKeepTheirLastPasswords() throws Exception {
    mManager.createAccount("admins", Account.TYPE_GROUP, null);
    Account ann = mManager.createAccount("ann", Account.TYPE_USER, Collections.singletonMap("password", "pw1"));
    ann.addGroup("admins");
    ann.setAttribute("password", "pw2");
    ann.setAttribute("password", "pw3");
    ann.setAttribute("password", "pw4");

    User user = new User();
    assertFalse(mManager.login(user, "ann", "pw3", null));
    assertTrue(mManager.login(user, "ann", "pw4", null));
    HashSet<String> names = new HashSet<String>();
    for (Persona p : user.getPersonae(mManager)) names.add(p.getName());
    assertEquals(new HashSet<String>(Arrays.asList("ann", "admins")), names);
    assertEquals(Arrays.asList("ann"), list(mManager.getAccount("admins").listMembers()));

    RepositoryItem item = mManager.getAccountItem("ann", mManager.getLoginDescriptorName());
    String[] previous = (String[]) item.getPropertyValue("previousPasswords");
    assertEquals(3, previous.length);
    assertTrue(mManager.getPasswordHasher().checkPassword("pw4", previous[0], null));
    assertTrue(mManager.getPasswordHasher().checkPassword("pw2", previous[2], null));

    // the same accounts as a user directory: users, with their groups as roles
    atg.userdirectory.UserDirectory dir =
      (atg.userdirectory.UserDirectory) mNucleus.resolveName("/atg/userdirectory/account/AccountUserDirectory");
    atg.userdirectory.User annUser = dir.findUserByLogin("ann");
    atg.userdirectory.Role admins = dir.getRoleByPath("/admins");
    assertEquals(Arrays.asList(admins), new ArrayList<Object>(annUser.getAssignedRoles()));
    assertEquals(Arrays.asList(annUser), new ArrayList<Object>(admins.getAssigneeUsers()));
    assertSame(dir.getRootOrganization(), annUser.getParentOrganization());
  }

  @Test
  public void accountRulesAndRemoval() throws Exception {
    mManager.createAccount("admins", Account.TYPE_GROUP, null);
    Account bo = mManager.createAccount("bo", Account.TYPE_USER, null);
    try {
      mManager.createAccount("bo", Account.TYPE_GROUP, null);
      fail("a second account named bo");
    }
    catch (AccountExistsException e) {
    }
    try {
      bo.addGroup("nobody");
      fail("joined a group that does not exist");
    }
    catch (NoSuchAccountException e) {
    }
    try {
      bo.setAttribute("shoeSize", "9");
      fail("set an attribute the account item does not have");
    }
    catch (InvalidAttributeException e) {
    }
    bo.addGroup("admins");
    mManager.removeAccount("admins");
    assertNull(mManager.getAccount("admins"));
    assertFalse(bo.listGroups().hasNext());
    assertFalse(mManager.login(new User(), "bo", "", null));   // no password: cannot log in
  }

  static List<Object> list(java.util.Iterator pIt) {
    List<Object> l = new ArrayList<Object>();
    while (pIt.hasNext()) l.add(pIt.next());
    return l;
  }
}
