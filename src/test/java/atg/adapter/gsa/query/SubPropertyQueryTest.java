package atg.adapter.gsa.query;

import static org.junit.Assert.*;

import atg.adapter.gsa.GSARepository;
import atg.adapter.gsa.GSATestSupport;
import atg.nucleus.Nucleus;
import atg.repository.RepositoryView;
import atg.repository.rql.RqlStatement;

import java.util.Set;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Queries of the properties of referred items (a.b, INCLUDES ITEM), negated, through RQL. */
public class SubPropertyQueryTest {
  @Rule public TemporaryFolder tmp = new TemporaryFolder();
  Nucleus mNucleus;

  @After
  public void stop() throws Exception {
    if (mNucleus != null) mNucleus.stopService();
    GSATestSupport.sql("-DROP TABLE gsasub_friend", "-DROP TABLE gsasub_person", "-DROP TABLE gsasub_city");
  }

  /**
   * Parameters bind in order to ?0, ?1 and so on in the RQL. The ids come back as a set, so result
   * order does not matter.
   */
  Set<String> query(RepositoryView pView, String pRql, Object... pParams) throws Exception {
    return TextQueryTest.ids(RqlStatement.parseRqlStatement(pRql).executeQuery(pView, pParams));
  }

  @Test
  public void subPropertiesSelectTheItemsReferringToMatchingItems() throws Exception {
    // The data: p1 lives in Lyon (FR), p2 in Turin (IT) and p3 has no city. Friends are p1 → {p2,
    // p3}, p2 → {p3} and p3 → {p1}.
    GSATestSupport.sql("-DROP TABLE gsasub_friend", "-DROP TABLE gsasub_person", "-DROP TABLE gsasub_city",
      "CREATE TABLE gsasub_city (id VARCHAR(40) PRIMARY KEY, name VARCHAR(40), country VARCHAR(40))",
      "CREATE TABLE gsasub_person (id VARCHAR(40) PRIMARY KEY, city_id VARCHAR(40))",
      "CREATE TABLE gsasub_friend (person_id VARCHAR(40), friend_id VARCHAR(40), PRIMARY KEY (person_id, friend_id))",
      "INSERT INTO gsasub_city VALUES ('c1', 'Lyon', 'FR'), ('c2', 'Turin', 'IT')",
      "INSERT INTO gsasub_person VALUES ('p1', 'c1'), ('p2', 'c2'), ('p3', NULL)",
      "INSERT INTO gsasub_friend VALUES ('p1', 'p2'), ('p1', 'p3'), ('p2', 'p3'), ('p3', 'p1')");
    mNucleus = GSATestSupport.start(tmp.newFolder(),
      " <item-descriptor name=\"city\">\n  <table name=\"gsasub_city\" type=\"primary\" id-column-names=\"id\">\n" +
      "   <property name=\"name\" column-names=\"name\"/>\n   <property name=\"country\" column-names=\"country\"/>\n" +
      "  </table>\n </item-descriptor>\n" +
      " <item-descriptor name=\"person\">\n  <table name=\"gsasub_person\" type=\"primary\" id-column-names=\"id\">\n" +
      "   <property name=\"city\" column-names=\"city_id\" item-type=\"city\"/>\n  </table>\n" +
      "  <table name=\"gsasub_friend\" type=\"multi\" id-column-names=\"person_id\">\n" +
      "   <property name=\"friends\" column-names=\"friend_id\" data-type=\"set\" component-item-type=\"person\"/>\n" +
      "  </table>\n </item-descriptor>\n", "");
    RepositoryView people = ((GSARepository) mNucleus.resolveName("/test/Repo")).getView("person");
    assertEquals(Set.of("p1"), query(people, "city.name = ?0", "Lyon"));
    // The negation must keep p3, even though its city is null and city.country cannot be compared.
    assertEquals(Set.of("p2", "p3"), query(people, "NOT city.country = \"FR\""));       // p3 has no city
    // p1 matches through its friend p2 in Turin (IT), and p2 matches through its own city. p3's
    // only friend, p1, is in FR.
    assertEquals(Set.of("p1", "p2"), query(people, "friends.city.country STARTS WITH \"I\" OR city.name = \"Turin\""));
    // p1 and p2 both match through their friend p3. The count query below checks that the join
    // repeats neither of them.
    assertEquals(Set.of("p1", "p2"), query(people, "friends INCLUDES ITEM (city IS NULL)"));   // each once
    assertEquals(2, RqlStatement.parseRqlStatement("friends INCLUDES ITEM (city IS NULL)").executeCountQuery(people, null));
    // Only p1 has a friend in Turin (p2), so only p1 drops out.
    assertEquals(Set.of("p2", "p3"), query(people, "NOT friends INCLUDES ITEM (city.name = \"Turin\")"));
  }
}
