package atg.adapter.gsa.override;

import static org.junit.Assert.*;

import atg.adapter.gsa.GSARepository;
import atg.adapter.gsa.GSATestSupport;
import atg.nucleus.GenericService;
import atg.nucleus.Nucleus;
import atg.repository.MutableRepositoryItem;
import atg.repository.dp.RepositoryKeyService;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** A context override derivation reads a property's value per context key (a site) from override items. */
public class ContextOverrideTest {
  /**
   * Each test gets a fresh folder for its Nucleus configuration, which JUnit deletes afterwards.
   */
  @Rule public TemporaryFolder tmp = new TemporaryFolder();
  Nucleus mNucleus;

  /** A key service whose key the test sets */
  public static class Key extends GenericService implements RepositoryKeyService {
    Object mKey;
    public Object getRepositoryKey() { return mKey; }
  }

  /**
   * The product's title is derived by ContextOverride. It reads the "overrides" set, picks the
   * override whose "site" equals the key from /test/Key, and takes that override's "title". With
   * no such override, the expression "name" supplies the value.
   */
  static final String DEF =
    " <item-descriptor name=\"productOverride\">\n  <table name=\"gsaovr_override\" type=\"primary\" id-column-names=\"id\">\n" +
    "   <property name=\"site\" column-names=\"site\"/>\n   <property name=\"title\" column-names=\"title\"/>\n  </table>\n" +
    "  <table name=\"gsaovr_overridden\" type=\"multi\" id-column-names=\"override_id\">\n" +
    "   <property name=\"overridden\" column-names=\"prop\" data-type=\"set\" component-data-type=\"string\"/>\n  </table>\n" +
    " </item-descriptor>\n" +
    " <item-descriptor name=\"product\">\n  <table name=\"gsaovr_product\" type=\"primary\" id-column-names=\"id\">\n" +
    "   <property name=\"name\" column-names=\"name\"/>\n  </table>\n" +
    "  <table name=\"gsaovr_product_ovr\" type=\"multi\" id-column-names=\"product_id\">\n" +
    "   <property name=\"overrides\" column-names=\"override_id\" data-type=\"set\" component-item-type=\"productOverride\"/>\n" +
    "  </table>\n  <property name=\"title\" data-type=\"string\">\n" +
    "   <attribute name=\"overrideProperty\" value=\"title\"/><attribute name=\"overridesProperty\" value=\"overrides\"/>\n" +
    "   <attribute name=\"overriddenPropertiesSubProperty\" value=\"overridden\"/>\n" +
    "   <attribute name=\"keyService\" value=\"/test/Key\"/><attribute name=\"keySubProperty\" value=\"site\"/>\n" +
    "   <derivation user-method=\"atg.adapter.gsa.override.ContextOverride\"><expression>name</expression></derivation>\n" +
    "  </property>\n </item-descriptor>\n";

  /**
   * These run before the test as well as after it, so tables left over from an interrupted run do
   * not make the CREATE statements fail.
   */
  static final String[] DROP = { "-DROP TABLE gsaovr_product_ovr", "-DROP TABLE gsaovr_overridden", "-DROP TABLE gsaovr_override",
    "-DROP TABLE gsaovr_product" };

  @After
  public void stop() throws Exception {
    if (mNucleus != null) mNucleus.stopService();
    GSATestSupport.sql(DROP);
  }

  @Test
  public void theOverrideOfTheRunningSiteIsRead() throws Exception {
    GSATestSupport.sql(DROP);
    GSATestSupport.sql("CREATE TABLE gsaovr_product (id VARCHAR(40) PRIMARY KEY, name VARCHAR(40))",
      "CREATE TABLE gsaovr_override (id VARCHAR(80) PRIMARY KEY, site VARCHAR(40), title VARCHAR(40))",
      "CREATE TABLE gsaovr_overridden (override_id VARCHAR(80), prop VARCHAR(40), PRIMARY KEY (override_id, prop))",
      "CREATE TABLE gsaovr_product_ovr (product_id VARCHAR(40), override_id VARCHAR(80), PRIMARY KEY (product_id, override_id))",
      "INSERT INTO gsaovr_product VALUES ('p1', 'Kettle')");
    // The "$" in the class name is Java's binary name for the nested Key class.
    mNucleus = GSATestSupport.start(tmp.newFolder(), DEF, "",
      "test/Key.properties", "$class=atg.adapter.gsa.override.ContextOverrideTest$Key\n");
    GSARepository r = (GSARepository) mNucleus.resolveName("/test/Repo");
    Key key = (Key) mNucleus.resolveName("/test/Key");
    // mKey is still null here, so no override is looked for and the title falls back to the name.
    assertEquals("Kettle", r.getItem("p1", "product").getPropertyValue("title"));   // no key: the expression

    // The override only takes effect once it is added and linked through the product's "overrides"
    // set.
    MutableRepositoryItem o = r.createItem("p1:uk", "productOverride");
    o.setPropertyValue("site", "uk");
    o.setPropertyValue("title", "Electric kettle");
    MutableRepositoryItem link = r.getItemForUpdate("p1", "product");
    link.setPropertyValue("overrides", java.util.Collections.singleton(r.addItem(o)));
    r.updateItem(link);
    key.mKey = "uk";
    // The first read cached the product with "Kettle", so the caches are dropped before the title
    // is read again for "uk".
    r.invalidateCaches();
    assertEquals("Electric kettle", r.getItem("p1", "product").getPropertyValue("title"));
    key.mKey = "fr";
    // The "uk" override exists but does not match "fr", so the title falls back to the name.
    assertEquals("Kettle", r.getItem("p1", "product").getPropertyValue("title"));   // no override for this site
  }
}
