package atg.adapter.gsa.query;

import static org.junit.Assert.*;

import atg.adapter.gsa.GSARepository;
import atg.adapter.gsa.GSATestSupport;
import atg.nucleus.Nucleus;
import atg.repository.ParameterSupportQueryBuilder;
import atg.repository.QueryBuilder;
import atg.repository.RepositoryException;
import atg.repository.RepositoryItem;
import atg.repository.RepositoryView;
import atg.repository.rql.RqlStatement;

import java.util.Set;
import java.util.TreeSet;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Full-text queries: on a text index table of the Sybase layout (a PostgreSQL view here), else as a match. */
public class TextQueryTest {
  @Rule public TemporaryFolder tmp = new TemporaryFolder();
  Nucleus mNucleus;

  @After
  public void stop() throws Exception {
    if (mNucleus != null) mNucleus.stopService();
    GSATestSupport.sql("-DROP VIEW gsatext_tidx", "-DROP TABLE gsatext_note");
  }

  /**
   * A null array gives an empty set. The TreeSet keeps the ids sorted and removes duplicates.
   */
  static Set<String> ids(RepositoryItem[] pItems) {
    Set<String> ids = new TreeSet<String>();
    for (int i = 0; pItems != null && i < pItems.length; i++) ids.add(pItems[i].getRepositoryId());
    return ids;
  }

  @Test
  public void textSearchReturnsTheItemsHoldingTheWord() throws Exception {
    // The view imitates a Sybase-style text index table. It holds one row per lowercased word of
    // body, keyed by syb_identity and stored in index_any. "green pineapple" becomes the rows
    // "green" and "pineapple".
    GSATestSupport.sql("-DROP VIEW gsatext_tidx", "-DROP TABLE gsatext_note",
      "CREATE TABLE gsatext_note (id VARCHAR(40) PRIMARY KEY, body VARCHAR(200), title VARCHAR(40), syb_identity SERIAL)",
      "CREATE VIEW gsatext_tidx AS SELECT syb_identity AS id, regexp_split_to_table(lower(body), '\\s+') AS index_any FROM gsatext_note",
      "INSERT INTO gsatext_note (id, body, title) VALUES ('n1', 'red apple pie', 'Pie'), ('n2', 'green pineapple', 'Fruit'),"
        + " ('n3', 'an apple a day', 'Apples')");
    mNucleus = GSATestSupport.start(tmp.newFolder(), " <item-descriptor name=\"note\" text-search-properties=\"title\">\n" +
      "  <table name=\"gsatext_note\" type=\"primary\" id-column-names=\"id\">\n   <property name=\"body\" column-names=\"body\">\n" +
      "    <attribute name=\"textIndexTable\" value=\"gsatext_tidx\"/></property>\n" +
      "   <property name=\"title\" column-names=\"title\"/>\n  </table>\n </item-descriptor>\n", "");
    RepositoryView view = ((GSARepository) mNucleus.resolveName("/test/Repo")).getView("note");
    // Index rows hold whole words, so "apple" finds n1 and n3 but not n2, whose word is
    // "pineapple".
    assertEquals(Set.of("n1", "n3"), ids(RqlStatement.parseRqlStatement("body MATCHES \"apple\"").executeQuery(view, null)));
    assertEquals(Set.of("n1", "n3"), ids(RqlStatement.parseRqlStatement("body MATCHES \"apple\" USING \"SYBASE_SDS\"")
      .executeQuery(view, null)));
    ParameterSupportQueryBuilder qb = (ParameterSupportQueryBuilder) view.getQueryBuilder();
    // The parameter expression is bound to "pineapple" from the Object[] argument.
    assertEquals(Set.of("n2"), ids(((atg.repository.ParameterSupportView) view).executeQuery(qb.createTextSearchQuery(
      qb.createPropertyQueryExpression("body"), qb.createParameterQueryExpression(), null, null), new Object[] { "pineapple" })));
    assertEquals(Set.of("n3"), ids(view.executeQuery(qb.createTextSearchQuery(qb.createConstantQueryExpression("APPLE"),
      null, null))));                                     // the default text search property, without an index: a match
    // title has no textIndexTable attribute, so asking for the Sybase index on it must throw.
    try {
      RqlStatement.parseRqlStatement("title MATCHES \"pie\" USING \"SYBASE_SDS\"").executeQuery(view, null);
      fail("searched a text index that title has not");
    }
    catch (RepositoryException e) {}
  }

  @Test
  public void patternMatchesRunOnMariaDB() throws Exception {
    // Each MariaDB statement runs as root. The FakeXA properties below point the repository's data
    // source at MariaDB in place of the default.
    String my = atg.service.ServiceTestSupport.MARIADB_URL;
    atg.service.ServiceTestSupport.sql(my, "root", "-DROP TABLE gsatext_my",
      "CREATE TABLE gsatext_my (id VARCHAR(40) PRIMARY KEY, title VARCHAR(40))", "INSERT INTO gsatext_my VALUES ('m1', 'Pie')");
    mNucleus = GSATestSupport.start(tmp.newFolder(), " <item-descriptor name=\"note\">\n  <table name=\"gsatext_my\" type=\"primary\"" +
      " id-column-names=\"id\">\n   <property name=\"title\" column-names=\"title\"/>\n  </table>\n </item-descriptor>\n", "",
      "test/FakeXA.properties", "$class=atg.service.jdbc.FakeXADataSource\ndriver=org.mariadb.jdbc.Driver\nURL=" + my + "\nuser=root\n");
    RepositoryView view = ((GSARepository) mNucleus.resolveName("/test/Repo")).getView("note");
    assertEquals(Set.of("m1"), ids(RqlStatement.parseRqlStatement("title STARTS WITH \"Pi\"").executeQuery(view, null)));
  }
}
