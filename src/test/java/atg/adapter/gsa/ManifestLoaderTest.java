package atg.adapter.gsa;

import static org.junit.Assert.*;

import atg.nucleus.Nucleus;
import atg.repository.RepositoryException;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The manifest loader runs the data tags of a manifest in batches, each its own transaction. */
public class ManifestLoaderTest {
  @Rule public TemporaryFolder tmp = new TemporaryFolder();
  Nucleus mNucleus;

  @After
  public void stop() throws Exception {
    if (mNucleus != null) mNucleus.stopService();
    GSATestSupport.sql("-DROP TABLE gsaman_note");
  }

  static String add(String pId, String pText) {
    // A null text leaves out set-property, which gives an item without its required text.
    return " <add-item item-descriptor=\"note\" id=\"" + pId + "\">" + (pText == null ? "" : "<set-property name=\"text\">" + pText
      + "</set-property>") + "</add-item>\n";
  }

  @Test
  public void batchesBeforeAFailingOneStayLoaded() throws Exception {
    // The column is NOT NULL as well, so the missing text fails in the database too.
    GSATestSupport.sql("-DROP TABLE gsaman_note", "CREATE TABLE gsaman_note (id VARCHAR(40) PRIMARY KEY, text VARCHAR(40) NOT NULL)");
    mNucleus = GSATestSupport.start(tmp.newFolder(), " <item-descriptor name=\"note\">\n  <table name=\"gsaman_note\" " +
      "type=\"primary\" id-column-names=\"id\">\n   <property name=\"text\" column-names=\"text\" required=\"true\"/>\n  </table>\n" +
      " </item-descriptor>\n", "",
      "test/manifest.xml", GSATestSupport.HEAD + add("n1", "a") + add("n2", "b") + add("n3", "c") + add("n4", null) + "</gsa-template>\n",
      "test/Loader.properties", "$class=atg.adapter.gsa.ManifestLoader\nrepository=Repo\nmanifestFile=/test/manifest.xml\nbatchSize=2\n");
    ManifestLoader loader = (ManifestLoader) mNucleus.resolveName("/test/Loader");
    try {
      loader.load();
      fail("loaded an item without its required text");
    }
    catch (RepositoryException e) {}
    GSARepository r = loader.getRepository();
    // The first batch was committed before the second failed.
    assertEquals("b", r.getItem("n2", "note").getPropertyValue("text"));
    // n3 was rolled back along with n4, in the same transaction.
    assertNull(r.getItem("n3", "note"));                  // in the failing batch
  }
}
