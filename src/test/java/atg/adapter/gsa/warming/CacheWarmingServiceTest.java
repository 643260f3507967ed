package atg.adapter.gsa.warming;

import static org.junit.Assert.*;

import atg.adapter.gsa.GSARepository;
import atg.nucleus.Nucleus;
import atg.service.ServiceTestSupport;

import java.util.Arrays;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The cache warming service, started by Nucleus, fills the item caches by priority. */
public class CacheWarmingServiceTest {
  @Rule public TemporaryFolder tmp = new TemporaryFolder();

  /**
   * The template is complete, with its DOCTYPE, because the file is served as it stands from the
   * configuration folder.
   */
  static final String DEF = "<?xml version=\"1.0\"?>\n" +
    "<!DOCTYPE gsa-template SYSTEM \"dynamosystemresource:/atg/dtds/gsa/gsa_1.0.dtd\">\n<gsa-template>\n" +
    " <item-descriptor name=\"author\">\n  <table name=\"gsawarm_author\" type=\"primary\" id-column-names=\"id\">\n" +
    "   <property name=\"name\" column-names=\"name\"/>\n  </table>\n </item-descriptor>\n" +
    " <item-descriptor name=\"book\">\n  <table name=\"gsawarm_book\" type=\"primary\" id-column-names=\"id\">\n" +
    "   <property name=\"title\" column-names=\"title\"/>\n  </table>\n </item-descriptor>\n</gsa-template>\n";

  Nucleus mNucleus;

  GSARepository start(String pConfiguration) throws Exception {
    ServiceTestSupport.sql(ServiceTestSupport.PG_URL, "postgres", "-DROP TABLE gsawarm_author", "-DROP TABLE gsawarm_book",
      "CREATE TABLE gsawarm_author (id VARCHAR(40) PRIMARY KEY, name VARCHAR(100))",
      "CREATE TABLE gsawarm_book (id VARCHAR(40) PRIMARY KEY, title VARCHAR(100))",
      "INSERT INTO gsawarm_author VALUES ('a1', 'Ann'), ('a2', 'Bob'), ('a3', 'Cy')",
      "INSERT INTO gsawarm_book VALUES ('b1', 'One'), ('b2', 'Two'), ('b3', 'Three'), ('b4', 'Four')");
    // Initial.properties starts the warming service along with Nucleus. With
    // backGroundWarming=false, the caches are already filled when start returns.
    String[] files = ServiceTestSupport.base(
      "Initial.properties", "$class=atg.nucleus.InitialService\ninitialServices=/test/CacheWarming\n",
      "test/warm.xml", DEF,
      "test/Warm.properties", "$class=atg.adapter.gsa.GSARepository\nrepositoryName=Warm\ndefinitionFiles=/test/warm.xml\n" +
        "dataSource=DataSource\ntransactionManager=/atg/dynamo/transaction/TransactionManager\n",
      "test/CacheWarmingConfiguration.properties", "$class=atg.adapter.gsa.warming.CacheWarmingServiceConfiguration\n" +
        "backGroundWarming=false\nmaxBatchLoadingSize=2\n" + pConfiguration,
      "test/CacheWarming.properties", "$class=atg.adapter.gsa.warming.CacheWarmingService\n" +
        "configuration=CacheWarmingConfiguration\nrepositories=Warm\ntransactionManager=/atg/dynamo/transaction/TransactionManager\n");
    // The data source files are appended to the component files, so one folder holds both.
    String[] ds = ServiceTestSupport.pgDataSource("test/");
    String[] all = Arrays.copyOf(files, files.length + ds.length);
    System.arraycopy(ds, 0, all, files.length, ds.length);
    mNucleus = ServiceTestSupport.start(tmp.getRoot(), ServiceTestSupport.dir(tmp.newFolder("config"), all));
    return (GSARepository) mNucleus.resolveName("/test/Warm");
  }

  @After
  public void stop() throws Exception {
    if (mNucleus != null) mNucleus.stopService();
    ServiceTestSupport.sql(ServiceTestSupport.PG_URL, "postgres", "-DROP TABLE gsawarm_author", "-DROP TABLE gsawarm_book");
  }

  /**
   * Number of items currently held in the descriptor's item cache.
   */
  int cached(GSARepository pRepository, String pDescriptor) {
    return pRepository.getGSAItemDescriptor(pDescriptor).getItemCache().getEntryCount();
  }

  @Test
  public void theCachesAreWarmedAtStartInPriorityOrderUpToTheItemCount() throws Exception {
    // book has priority, so all 4 books are cached first. The 5-item limit then leaves 1 author.
    // With batches of 2, that takes 2 book batches and 1 author batch, 3 in all.
    GSARepository r = start("repositoryPriorityList=/test/Warm=book\nmaxCacheWarmingItemCount=5\nmaxCacheWarmingThreadCount=2\n");
    assertEquals(4, cached(r, "book"));
    assertEquals(1, cached(r, "author"));
    assertEquals(3, ((CacheWarmingService) mNucleus.resolveName("/test/CacheWarming")).getBatchCount());
  }

  @Test
  public void anExcludedRepositoryIsNotWarmed() throws Exception {
    GSARepository r = start("excludeRepositoryList=/test/Warm\n");
    // An excluded repository gets no warming, so both caches stay empty.
    assertEquals(0, cached(r, "book") + cached(r, "author"));
  }
}
