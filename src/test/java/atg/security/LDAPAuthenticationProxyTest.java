package atg.security;

import static org.junit.Assert.*;

import atg.adapter.ldap.query.LDAPQueryBuilder;
import atg.nucleus.Nucleus;
import atg.repository.rql.RqlStatement;
import atg.service.ServiceTestSupport;

import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import com.unboundid.ldap.listener.InMemoryDirectoryServerConfig;
import com.unboundid.ldap.listener.InMemoryListenerConfig;
import com.unboundid.ldap.sdk.SearchResultEntry;
import com.unboundid.ldap.sdk.SearchScope;

import java.io.File;
import java.net.InetAddress;
import java.nio.file.Files;
import java.util.Properties;
import java.util.TreeSet;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Logins checked by an LDAP server, the UnboundID in-memory directory
 * server serving config/atg/dynamo/security/ldapUsers.ldif on a free port of 127.0.0.1.
 */
public class LDAPAuthenticationProxyTest {
  @Rule public TemporaryFolder tmp = new TemporaryFolder();

  static final String PG = ServiceTestSupport.PG_URL;
  static final String ACCOUNTS =
    "<?xml version=\"1.0\"?>\n<!DOCTYPE gsa-template SYSTEM \"dynamosystemresource:/atg/dtds/gsa/gsa_1.0.dtd\">\n" +
    "<gsa-template>\n <item-descriptor name=\"group\" id-space-name=\"ldaptest_group\">\n" +
    "  <table name=\"ldaptest_group\" type=\"primary\" id-column-names=\"id\">\n" +
    "   <property name=\"name\" column-names=\"name\" data-type=\"string\"/></table>\n" +
    "  <table name=\"ldaptest_group_group\" type=\"multi\" id-column-names=\"group_id\">\n" +
    "   <property name=\"groups\" column-names=\"parent_id\" data-type=\"set\" component-item-type=\"group\"/></table>\n </item-descriptor>\n" +
    " <item-descriptor name=\"user\" id-space-name=\"ldaptest_user\">\n" +
    "  <table name=\"ldaptest_user\" type=\"primary\" id-column-names=\"id\">\n" +
    "   <property name=\"name\" column-names=\"name\" data-type=\"string\"/>\n" +
    "   <property name=\"password\" column-names=\"password\" data-type=\"string\"/></table>\n" +
    "  <table name=\"ldaptest_user_group\" type=\"multi\" id-column-names=\"user_id\">\n" +
    "   <property name=\"groups\" column-names=\"group_id\" data-type=\"set\" component-item-type=\"group\"/></table>\n" +
    " </item-descriptor>\n</gsa-template>\n";

  InMemoryDirectoryServer mServer;
  Nucleus mNucleus;

  @Before
  public void start() throws Exception {
    InMemoryDirectoryServerConfig config = new InMemoryDirectoryServerConfig("dc=example,dc=com");
    config.setListenerConfigs(InMemoryListenerConfig.createLDAPConfig("ldap", InetAddress.getByName("127.0.0.1"), 0, null));
    mServer = new InMemoryDirectoryServer(config);
    mServer.importFromLDIF(true, "config/atg/dynamo/security/ldapUsers.ldif");
    mServer.startListening();
  }

  @After
  public void stop() throws Exception {
    if (mNucleus != null) mNucleus.stopService();
    mServer.shutDown(true);
    ServiceTestSupport.sql(PG, "postgres", "-DROP TABLE ldaptest_user_group", "-DROP TABLE ldaptest_user", "-DROP TABLE ldaptest_group", "-DROP TABLE ldaptest_group_group",
      "-DELETE FROM das_id_generator WHERE id_space_name LIKE 'ldaptest_%'");
  }

  /** The uids of the entries a filter finds */
  TreeSet<String> uids(String pFilter) throws Exception {
    TreeSet<String> uids = new TreeSet<String>();
    for (SearchResultEntry e : mServer.search("dc=example,dc=com", SearchScope.SUB, pFilter).getSearchEntries())
      if (e.getAttributeValue("uid") != null) uids.add(e.getAttributeValue("uid"));
    return uids;
  }

  @Test
  public void repositoryQueriesBecomeFiltersTheServerAnswers() throws Exception {
    Properties attributes = new Properties();
    attributes.put("login", "uid");
    attributes.put("lastName", "sn");
    LDAPQueryBuilder qb = new LDAPQueryBuilder(attributes);
    String filter = RqlStatement.parseRqlStatement("lastName = \"Smith\" OR NOT login STARTS WITH \"a\"")
      .getQuery(qb, null).getQueryRepresentation();
    assertEquals("(|(sn=Smith)(!(uid=a*)))", filter);
    assertEquals("[ann, bob]", uids(filter).toString());
    filter = RqlStatement.parseRqlStatement("login = ?0 AND lastName != \"Jones\"").getQuery(qb, new Object[] { "a*)(uid=*" })
      .getQueryRepresentation();
    assertEquals("(&(uid=a\\2a\\29\\28uid=\\2a)(!(sn=Jones)))", filter);   // a value cannot widen the filter
    assertEquals("[]", uids(filter).toString());
    assertEquals("[ann, bob]", uids(qb.createUnconstrainedQuery().getQueryRepresentation()).toString());
  }

  @Test
  public void theProxyLogsInWithTheLdapPasswordOnly() throws Exception {
    ServiceTestSupport.sql(PG, "postgres",
      "-CREATE TABLE das_id_generator (id_space_name VARCHAR(60) NOT NULL PRIMARY KEY, seed BIGINT NOT NULL," +
        " batch_size INTEGER NOT NULL, prefix VARCHAR(10), suffix VARCHAR(10))",
      "-DROP TABLE ldaptest_user_group", "-DROP TABLE ldaptest_user", "-DROP TABLE ldaptest_group", "-DROP TABLE ldaptest_group_group",
      "CREATE TABLE ldaptest_group (id VARCHAR(40) PRIMARY KEY, name VARCHAR(100))",
      "CREATE TABLE ldaptest_group_group (group_id VARCHAR(40), parent_id VARCHAR(40))",
      "CREATE TABLE ldaptest_user (id VARCHAR(40) PRIMARY KEY, name VARCHAR(100), password VARCHAR(200))",
      "CREATE TABLE ldaptest_user_group (user_id VARCHAR(40), group_id VARCHAR(40))");
    File shipped = tmp.newFolder("config");
    for (String dir : new String[] { "atg/dynamo/security", "atg/userdirectory/account" })
      for (File f : new File("config/" + dir).listFiles()) {
        new File(shipped, dir).mkdirs();
        Files.copy(f.toPath(), new File(shipped, dir + "/" + f.getName()).toPath());
      }
    String[] ds = ServiceTestSupport.pgDataSource("atg/dynamo/service/jdbc/");
    File layer = ServiceTestSupport.dir(tmp.newFolder("test"), ServiceTestSupport.base(ds[0], ds[1], ds[2], ds[3],
      "atg/dynamo/service/IdGenerator.properties", "$class=atg.service.idgen.SQLIdGenerator\n" +
        "dataSource=/atg/dynamo/service/jdbc/DataSource\ntransactionManager=/atg/dynamo/transaction/TransactionManager\n",
      "test/ldapAccounts.xml", ACCOUNTS,
      "atg/dynamo/security/AdminAccountRepository.properties", "definitionFiles=/test/ldapAccounts.xml\n",
      "atg/dynamo/security/LDAPAccountManager.properties", "providerURL=ldap://127.0.0.1:" + mServer.getListenPort() + "\n",
      "atg/dynamo/security/LDAPAuthenticationProxy.properties", "badPasswordDelay=0\n"));
    mNucleus = ServiceTestSupport.start(tmp.getRoot(), new File(shipped.getPath() + File.pathSeparator + layer.getPath()));
    ((AccountManager) mNucleus.resolveName("/atg/dynamo/security/AdminAccountManager")).createAccount("ann", Account.TYPE_USER, null);
    LDAPAuthenticationProxy proxy = (LDAPAuthenticationProxy) mNucleus.resolveName("/atg/dynamo/security/LDAPAuthenticationProxy");

    User user = new User();
    assertTrue(proxy.login(user, "ann", "secret", null));
    assertEquals(1, user.getPersonae(proxy).length);
    assertTrue(user.getPersonae(proxy)[0].getName().endsWith("ann"));
    assertFalse(proxy.login(new User(), "ann", "wrong", null));
    assertFalse(proxy.login(new User(), "ann", "", null));           // not an anonymous bind
    assertFalse(proxy.login(new User(), "carl", "secret", null));    // no entry
    assertFalse(proxy.login(new User(), "*", "secret", null));       // a pattern finds no entry

    LDAPRepositoryAccountManager ldap = (LDAPRepositoryAccountManager) mNucleus.resolveName("/atg/dynamo/security/LDAPAccountManager");
    ldap.createAccount("editors", Account.TYPE_GROUP, null);
    ldap.getAccount("ann").addGroup("editors");
    User direct = new User();
    assertTrue(ldap.login(direct, "ann", "secret", null) && direct.hasPersona(ldap.getPersona("editors")));   // its groups count
  }
}
