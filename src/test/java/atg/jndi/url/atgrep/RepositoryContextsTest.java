package atg.jndi.url.atgrep;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import atg.jndi.url.atgasset.AssetContext;
import atg.nucleus.Nucleus;
import atg.repository.MutableRepository;
import atg.repository.MutableRepositoryItem;
import atg.repository.RepositoryItem;
import atg.service.ServiceTestSupport;
import atg.service.asset.AssetWrapper;
import java.util.Arrays;
import javax.naming.InitialContext;
import javax.naming.NameNotFoundException;
import javax.naming.NamingException;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The atgrep: and atgasset: names resolve items of a SQL repository on PostgreSQL. */
public class RepositoryContextsTest {
  @Rule public TemporaryFolder tmp = new TemporaryFolder();
  static final String PG = ServiceTestSupport.PG_URL;
  Nucleus mNucleus;
  String mPkgs;
  RepositoryItem mItem;

  @Before
  public void start() throws Exception {
    // setProperty returns the previous value. stop() puts it back, or clears the property when
    // there was none.
    mPkgs = System.setProperty("java.naming.factory.url.pkgs", "atg.jndi.url");
    // Tables left by an earlier run are dropped before the CREATE statements run.
    ServiceTestSupport.sql(PG, "postgres", "-DROP TABLE jnditest_author", "-DROP TABLE jnditest_id_generator",
      "CREATE TABLE jnditest_author (id VARCHAR(40) PRIMARY KEY, name VARCHAR(100))",
      "CREATE TABLE jnditest_id_generator (id_space_name VARCHAR(60) NOT NULL PRIMARY KEY, seed BIGINT NOT NULL," +
        " batch_size INTEGER NOT NULL, prefix VARCHAR(10), suffix VARCHAR(10))");
    // base takes path/content pairs. The registry lists /test/Authors, and names address the
    // repository by its repositoryName, JndiAuthors, not by its Nucleus path.
    String[] files = ServiceTestSupport.base(
      "test/authors.xml", "<?xml version=\"1.0\"?>\n<!DOCTYPE gsa-template SYSTEM " +
        "\"dynamosystemresource:/atg/dtds/gsa/gsa_1.0.dtd\">\n<gsa-template><item-descriptor name=\"author\">" +
        "<table name=\"jnditest_author\" type=\"primary\" id-column-names=\"id\">" +
        "<property name=\"name\" column-names=\"name\" data-type=\"string\"/></table></item-descriptor></gsa-template>\n",
      "test/IdGenerator.properties", "$class=atg.service.idgen.SQLIdGenerator\ndataSource=DataSource\n" +
        "transactionManager=/atg/dynamo/transaction/TransactionManager\ntableName=jnditest_id_generator\n",
      "test/Authors.properties", "$class=atg.adapter.gsa.GSARepository\nrepositoryName=JndiAuthors\n" +
        "definitionFiles=/test/authors.xml\ndataSource=DataSource\nidGenerator=IdGenerator\n" +
        "transactionManager=/atg/dynamo/transaction/TransactionManager\n",
      "atg/registry/ContentRepositories.properties",
        "$class=atg.repository.nucleus.RepositoryRegistryService\ninitialRepositories=/test/Authors\n");
    String[] ds = ServiceTestSupport.pgDataSource("test/");
    String[] all = Arrays.copyOf(files, files.length + ds.length);
    // all holds the layer's pairs followed by the data source's pairs.
    System.arraycopy(ds, 0, all, files.length, ds.length);
    mNucleus = ServiceTestSupport.start(tmp.getRoot(), ServiceTestSupport.dir(tmp.newFolder("config"), all));
    // Resolving the registry first registers the repository before any lookup.
    mNucleus.resolveName("/atg/registry/ContentRepositories");
    MutableRepository r = (MutableRepository) mNucleus.resolveName("/test/Authors");
    // The fixed id a1 is the last part of every name the tests look up.
    MutableRepositoryItem author = r.createItem("a1", "author");
    author.setPropertyValue("name", "Ann");
    mItem = r.addItem(author);
  }

  @After
  public void stop() throws Exception {
    // mNucleus stays null when start() failed before starting it.
    if (mNucleus != null) mNucleus.stopService();
    ServiceTestSupport.sql(PG, "postgres", "-DROP TABLE jnditest_author", "-DROP TABLE jnditest_id_generator");
    if (mPkgs == null) System.clearProperty("java.naming.factory.url.pkgs");
    else System.setProperty("java.naming.factory.url.pkgs", mPkgs);
  }

  @Test
  public void itemsResolveByRepositoryDescriptorAndId() throws Exception {
    InitialContext ic = new InitialContext();
    RepositoryItem item = (RepositoryItem) ic.lookup("atgrep:/JndiAuthors/author/a1");
    assertEquals("Ann", item.getPropertyValue("name"));
    AssetWrapper asset = (AssetWrapper) ic.lookup("atgasset:/JndiAuthors/author/a1");
    assertEquals("atgasset:/JndiAuthors/author/a1", asset.getURI());
    // The asset wraps the same item instance that atgrep: returns.
    assertSame(item, asset.getAsset());
    assertSame(item, AssetContext.lookupRepositoryItem("atgasset:/JndiAuthors/author/a1"));
  }

  @Test
  public void missingAndMalformedNames() throws Exception {
    InitialContext ic = new InitialContext();
    for (String name : new String[] { "atgrep:/JndiAuthors/author/nosuch", "atgrep:/NoRepository/author/a1",
                                      "atgasset:/JndiAuthors/author/nosuch" }) {
      try {
        ic.lookup(name);
        fail(name);
      }
      catch (NameNotFoundException e) {
      }
    }
    // NameNotFoundException extends NamingException, so it is caught first to tell a missing item
    // from a malformed name. A two-part atgasset name must raise some other NamingException.
    try {
      ic.lookup("atgasset:/JndiAuthors/a1");     // not three parts
      fail();
    }
    catch (NameNotFoundException e) {
      fail();
    }
    catch (NamingException e) {
    }
    // A two-part atgrep name throws IllegalArgumentException rather than a NamingException.
    try {
      ic.lookup("atgrep:/JndiAuthors/a1");
      fail();
    }
    catch (IllegalArgumentException e) {
    }
  }
}
