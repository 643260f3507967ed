package atg.userdirectory.repository;

import static org.junit.Assert.*;

import atg.nucleus.Nucleus;
import atg.service.ServiceTestSupport;
import atg.userdirectory.Organization;
import atg.userdirectory.Role;
import atg.userdirectory.RoleFolder;
import atg.userdirectory.User;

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

/** The repository user directory of config/atg/userdirectory on PostgreSQL. */
public class RepositoryUserDirectoryImplTest {
  @Rule public TemporaryFolder tmp = new TemporaryFolder();

  static final String PG = ServiceTestSupport.PG_URL;
  Nucleus mNucleus;
  RepositoryUserDirectoryImpl mDirectory;

  /**
   * Comment lines are stripped before splitting on ';', so a ';' inside a comment can't cut a
   * statement. Empty fragments, such as the one after the last ';', are dropped.
   */
  static List<String> ddl() throws Exception {
    List<String> ddl = new ArrayList<String>();
    String sql = new String(Files.readAllBytes(Paths.get("src/main/resources/atg/userdirectory/repository/userDirectory.sql")),
                            StandardCharsets.UTF_8);
    for (String st : sql.replaceAll("(?m)^--.*$", "").split(";"))
      if (st.trim().length() > 0) ddl.add(st.trim());
    return ddl;
  }

  static void drop() throws Exception {
    List<String> drops = new ArrayList<String>();
    for (String st : ddl())
      drops.add("-DROP TABLE " + st.split("\\s+")[2]);
    drops.add("-DELETE FROM das_id_generator WHERE id_space_name LIKE 'ud_%'");
    ServiceTestSupport.sql(PG, "postgres", drops.toArray(new String[0]));
  }

  /** Copies config directories of the project into pConfig. */
  static void copy(File pConfig, String... pPaths) throws Exception {
    for (String p : pPaths) {
      File from = new File("config/" + p);
      // An entry is either a directory, whose files are copied but not its subdirectories, or a
      // single file.
      for (File f : from.isDirectory() ? from.listFiles() : new File[] { from }) {
        if (f.isDirectory()) continue;
        // Files of a directory land under p; a single file keeps its own path p.
        Path to = pConfig.toPath().resolve(from.isDirectory() ? p + "/" + f.getName() : p);
        Files.createDirectories(to.getParent());
        // Files.copy refuses an existing target. Nested entries such as atg/userdirectory and
        // atg/userdirectory/repository never collide, because subdirectories are skipped.
        Files.copy(f.toPath(), to);
      }
    }
  }

  @Before
  public void start() throws Exception {
    // Dropping first clears tables left behind by an interrupted run, so the CREATEs below don't
    // fail.
    drop();
    List<String> ddl = ddl();
    ddl.add(0, "-CREATE TABLE das_id_generator (id_space_name VARCHAR(60) NOT NULL PRIMARY KEY, seed BIGINT NOT NULL," +
            " batch_size INTEGER NOT NULL, prefix VARCHAR(10), suffix VARCHAR(10))");
    ServiceTestSupport.sql(PG, "postgres", ddl.toArray(new String[0]));
    File config = tmp.newFolder("config");
    copy(config, "GLOBAL.properties", "atg/dynamo/service/logging", "atg/userdirectory", "atg/userdirectory/repository", "atg/registry",
         "atg/dynamo/security/AdminPasswordHasher.properties");
    String[] ds = ServiceTestSupport.pgDataSource("atg/dynamo/service/jdbc/");
    ServiceTestSupport.dir(config, ServiceTestSupport.base(ds[0], ds[1], ds[2], ds[3],
      "atg/dynamo/service/IdGenerator.properties", "$class=atg.service.idgen.SQLIdGenerator\n" +
        "dataSource=/atg/dynamo/service/jdbc/DataSource\ntransactionManager=/atg/dynamo/transaction/TransactionManager\n",
      "atg/registry/RepositoryGroups/UserDirectory/Smiths.properties",
        "$class=atg.repository.RepositoryItemGroupImpl\nrepository=/atg/userdirectory/UserDirectoryRepository\n" +
        "repositoryViewName=user\nrule=lastName = \"Smith\"\n",
      "test/Authority.properties", "$class=atg.userdirectory.UserDirectoryUserAuthority\n" +
        "userDirectories=Staff=/atg/userdirectory/repository/RepositoryUserDirectory\n",
      "test/Login.properties", "$class=atg.userdirectory.UserDirectoryLoginUserAuthority\nuserAuthority=Authority\n" +
        "userDirectoryName=Staff\npasswordHasher=/atg/dynamo/security/AdminPasswordHasher\nbadPasswordDelay=0\n"));
    mNucleus = ServiceTestSupport.start(tmp.getRoot(), config);
    mDirectory = (RepositoryUserDirectoryImpl) mNucleus.resolveName("/atg/userdirectory/repository/RepositoryUserDirectory");
  }

  @After
  public void stop() throws Exception {
    // mNucleus is null if start failed before Nucleus came up; the tables are dropped regardless.
    if (mNucleus != null) mNucleus.stopService();
    drop();
  }

  @Test
  public void usersOrganizationsRolesAndFolders() throws Exception {
    Organization root = mDirectory.getRootOrganization();
    assertEquals("root", root.getName());
    Organization sales = mDirectory.createOrganization("sales", "the sales team", root);
    User ann = mDirectory.createUser("ann", "secret", Collections.singletonMap("lastName", "Smith"));
    User bob = mDirectory.createUser("bob", "other", Collections.singletonMap("lastName", "Jones"));
    assertTrue(sales.addChild(ann));

    RoleFolder admin = mDirectory.getRootRoleFolder().createRoleFolder("admin");
    Role editor = admin.createGlobalRole("editor");
    assertTrue(ann.assignRole(editor));

    // Flushing the cache makes findUserByLogin read from the repository, so the stored parent and
    // role links are checked rather than the cached user.
    mDirectory.getUserCache().flush();
    User found = mDirectory.findUserByLogin("ann");
    assertEquals(ann.getPrimaryKey(), found.getPrimaryKey());
    assertEquals(sales, found.getParentOrganization());
    // Looking up by path returns the very same organization object.
    assertSame(sales, mDirectory.getOrganizationByPath("/sales"));
    assertEquals(editor, mDirectory.getRoleByPath("/admin/editor"));
    assertEquals(Arrays.asList(ann), new ArrayList<Object>(editor.getAssigneeUsers()));
    assertTrue(found.hasAssignedRole(editor));
    assertNull(mDirectory.findUserByLogin("carl"));

    // the group of users named Smith (a component of the group container) is a role of the directory
    Role smiths = null;
    // Smiths comes from the group configured above with the rule lastName = "Smith".
    for (Object role : mDirectory.getRoles())
      if ("Smiths".equals(((Role) role).getName())) smiths = (Role) role;
    // The group roles sit in the folder /Groups.
    assertEquals("/Groups", smiths.getParentFolder().getPathName());
    assertTrue(smiths.isAssignedTo(ann));
    assertFalse(smiths.isAssignedTo(bob));
    assertEquals(Collections.singleton(ann), mDirectory.findUsersByAttribute("lastName", "Smith", 0));
  }

  @Test
  public void loginsRelativeRolesAndRemovals() throws Exception {
    Organization sales = mDirectory.createOrganization("sales", null, mDirectory.getRootOrganization());
    User ann = mDirectory.createUser("ann", "secret", Collections.emptyMap());
    sales.addChild(ann);
    atg.security.LoginUserAuthority login = (atg.security.LoginUserAuthority) mNucleus.resolveName("/test/Login");
    assertTrue(login.login(new atg.security.User(), "ann", "secret", null));
    assertFalse(login.login(new atg.security.User(), "ann", "wrong", null));

    atg.userdirectory.RelativeRole manager = ((OrganizationImpl) sales).createRelativeRole("manager");
    assertEquals("manager", manager.getFunctionName());
    assertEquals(sales, manager.getTargetPrincipal());
    assertTrue(ann.assignRole(manager));

    try {
      mDirectory.deleteOrganization(sales);             // still a child of the root
      fail("deleted an organization that has a parent");
    }
    catch (atg.userdirectory.DirectoryModificationException e) {
      // An unfilled "{0}" would show the message was built without its argument.
      assertFalse(e.getMessage(), e.getMessage().contains("{0}"));
    }
    // Once sales is detached from the root, deleting it is allowed.
    assertTrue(mDirectory.getRootOrganization().removeChild(sales));
    mDirectory.deleteOrganization(sales);
    mDirectory.getUserCache().flush();
    // Deleting the organization unlinks its user instead of deleting the user.
    assertNull(mDirectory.findUserByLogin("ann").getParentOrganization());
    assertNull(mDirectory.getOrganizationByPath("/sales"));
    User bo = mDirectory.createUser("bo", "x", Collections.emptyMap());
    mDirectory.getRootOrganization().addChild(bo);
    assertTrue(mDirectory.getRootOrganization().removeChild(bo));
    mDirectory.deleteUser(bo);                          // no longer a child of its organization
  }

  @Test
  public void removedOrganizationTakesItsDescendantsAlong() throws Exception {
    Organization root = mDirectory.getRootOrganization();
    Organization sales = mDirectory.createOrganization("sales", null, root);
    Organization east = mDirectory.createOrganization("east", null, sales);
    User ann = mDirectory.createUser("ann", "secret", Collections.emptyMap());
    assertTrue(east.addChild(ann));
    // Detached from the root, sales is east's only ancestor.
    assertTrue(root.removeChild(sales));
    assertEquals(Arrays.asList(sales), ((OrganizationImpl) east).getAncestorOrganizations());
    // Ancestors are listed nearest first.
    assertEquals(Arrays.asList(east, sales), ((UserImpl) ann).getAncestorOrganizations());
    Organization north = mDirectory.createOrganization("north", null, root);
    assertTrue(north.addChild(sales));
    // Attaching sales under north extends the ancestors of everything below sales.
    assertEquals(Arrays.asList(east, sales, north, root), ((UserImpl) ann).getAncestorOrganizations());
  }

  @Test
  public void failedOrganizationDeletionKeepsItsUsers() throws Exception {
    Organization sales = mDirectory.createOrganization("sales", null, mDirectory.getRootOrganization());
    User ann = mDirectory.createUser("ann", "secret", Collections.emptyMap());
    sales.addChild(ann);
    assertTrue(mDirectory.getRootOrganization().removeChild(sales));
    // the database keeps its organization rows, so removing the item fails after its users were unlinked
    ServiceTestSupport.sql(PG, "postgres", "CREATE RULE ud_keep_org AS ON DELETE TO ud_org DO INSTEAD NOTHING");
    try {
      mDirectory.deleteOrganization(sales);
      fail("deleted an organization whose row stays");
    }
    catch (atg.repository.RepositoryException e) {
    }
    finally {
      // Dropping the rule in finally lets later deletes and the DROP TABLE in stop work.
      ServiceTestSupport.sql(PG, "postgres", "DROP RULE ud_keep_org ON ud_org");
    }
    mDirectory.getUserCache().flush();
    // The failed deletion leaves ann linked to sales.
    assertEquals(sales, mDirectory.findUserByLogin("ann").getParentOrganization());
  }
}
