package atg.repository;

import static org.junit.Assert.*;

import atg.adapter.gsa.GSARepository;
import atg.adapter.gsa.GSATestSupport;
import atg.nucleus.Nucleus;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** A change committed in a source repository drops the item from the cache of the repository it is mapped to. */
public class PropertiesChangedListenerServiceTest {
  @Rule public TemporaryFolder tmp = new TemporaryFolder();
  Nucleus mNucleus;

  static final String DEF = " <item-descriptor name=\"note\">\n  <table name=\"gsapcl_note\" type=\"primary\" id-column-names=\"id\">\n" +
    "   <property name=\"text\" column-names=\"text\"/>\n   <property name=\"tag\" column-names=\"tag\"/>\n  </table>\n </item-descriptor>\n";

  @After
  public void stop() throws Exception {
    // Nucleus stops before the table is dropped, so its repositories are no longer using it.
    if (mNucleus != null) mNucleus.stopService();
    GSATestSupport.sql("-DROP TABLE gsapcl_note");
  }

  static void set(GSARepository pRepository, String pProperty, String pValue) throws Exception {
    MutableRepositoryItem item = pRepository.getItemForUpdate("n1", "note");
    item.setPropertyValue(pProperty, pValue);
    pRepository.updateItem(item);
  }

  @Test
  public void aCountedChangeDropsTheMappedRepositorysItem() throws Exception {
    GSATestSupport.sql("-DROP TABLE gsapcl_note", "CREATE TABLE gsapcl_note (id VARCHAR(40) PRIMARY KEY, text VARCHAR(40), tag VARCHAR(40))",
      "INSERT INTO gsapcl_note VALUES ('n1', 'a', 'x')");
    // The mapper ties changes in /test/Repo to /test/Copy. The listener watches only note items,
    // and only the text property.
    mNucleus = GSATestSupport.start(tmp.newFolder(), DEF, "",
      "test/Copy.properties", "$class=atg.adapter.gsa.GSARepository\nrepositoryName=Copy\ndefinitionFiles=/test/repo.xml\n" +
        "dataSource=DataSource\ntransactionManager=/atg/dynamo/transaction/TransactionManager\n",
      "test/Mapper.properties", "$class=atg.repository.RepositoryMapper\nrepositoryMappings=/test/Repo=/test/Copy\n",
      "test/Listener.properties", "$class=atg.repository.PropertiesChangedListenerService\nrepositoryMapper=Mapper\n" +
        "sourceRepositoryPathToItemDescriptorNames=/test/Repo=note\nitemDescriptorToPropertyNames=note=text\n");
    // The listener must exist before any update, or the changes below would go unseen.
    mNucleus.resolveName("/test/Listener");
    GSARepository source = (GSARepository) mNucleus.resolveName("/test/Repo"), copy = (GSARepository) mNucleus.resolveName("/test/Copy");
    // This read caches n1 in the copy with tag x.
    assertEquals("x", copy.getItem("n1", "note").getPropertyValue("tag"));
    set(source, "tag", "y");                               // tag changes do not count: the copy keeps its item
    // The table now holds tag y, but the copy still returns its cached x.
    assertEquals("x", copy.getItem("n1", "note").getPropertyValue("tag"));
    set(source, "text", "b");
    // A text change drops the cached item, so this read fetches fresh values: b, and the earlier
    // y.
    RepositoryItem read = copy.getItem("n1", "note");
    assertEquals("b", read.getPropertyValue("text"));
    assertEquals("y", read.getPropertyValue("tag"));
  }
}
