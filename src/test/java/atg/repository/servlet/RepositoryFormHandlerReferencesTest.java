package atg.repository.servlet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import atg.adapter.gsa.GSARepository;
import atg.adapter.gsa.GSATestSupport;
import atg.nucleus.Nucleus;
import atg.repository.MutableRepositoryItem;
import atg.repository.RepositoryItem;
import atg.service.ServiceTestSupport;
import atg.servlet.DynamoHttpServletRequest;
import atg.servlet.DynamoHttpServletResponse;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * A repository form handler that deletes an item with
 * removeReferencesToDeletedItems takes it out of the array and map
 * properties of the items holding it, on PostgreSQL.
 */
public class RepositoryFormHandlerReferencesTest
{
  @Rule public TemporaryFolder tmp = new TemporaryFolder();

  /**
   * Shelf items keep book ids in two multi tables: the "books" array is ordered by seq and the
   * "picks" map is keyed by pkey.
   */
  static final String DEF =
    " <item-descriptor name=\"book\">\n  <table name=\"rfhr_book\" type=\"primary\" id-column-names=\"id\">\n" +
    "   <property name=\"title\" column-names=\"title\"/>\n  </table>\n </item-descriptor>\n" +
    " <item-descriptor name=\"shelf\">\n  <table name=\"rfhr_shelf\" type=\"primary\" id-column-names=\"id\">\n" +
    "   <property name=\"name\" column-names=\"name\"/>\n  </table>\n" +
    "  <table name=\"rfhr_slot\" type=\"multi\" id-column-names=\"shelf_id\" multi-column-name=\"seq\">\n" +
    "   <property name=\"books\" column-names=\"book_id\" data-type=\"array\" component-item-type=\"book\"/>\n  </table>\n" +
    "  <table name=\"rfhr_pick\" type=\"multi\" id-column-names=\"shelf_id\" multi-column-name=\"pkey\">\n" +
    "   <property name=\"picks\" column-names=\"book_id\" data-type=\"map\" component-item-type=\"book\"/>\n  </table>\n" +
    " </item-descriptor>\n";

  static final String[] DROP = { "-DROP TABLE rfhr_slot", "-DROP TABLE rfhr_pick", "-DROP TABLE rfhr_shelf",
    "-DROP TABLE rfhr_book" };

  /**
   * Returns the first column of each row as a string, in the order the query gives.
   */
  static List<String> rows(String pSql) throws Exception {
    List<String> l = new ArrayList<>();
    try (Connection c = DriverManager.getConnection(ServiceTestSupport.PG_URL, "postgres", "");
         ResultSet r = c.createStatement().executeQuery(pSql)) {
      while (r.next()) l.add(r.getString(1));
    }
    return l;
  }

  @Test
  public void deletingAnItemTakesItOutOfArraysAndMaps() throws Exception {
    // Drops tables left over from an earlier run before creating them again.
    GSATestSupport.sql(DROP);
    GSATestSupport.sql(
      "CREATE TABLE rfhr_book (id VARCHAR(40) PRIMARY KEY, title VARCHAR(100))",
      "CREATE TABLE rfhr_shelf (id VARCHAR(40) PRIMARY KEY, name VARCHAR(100))",
      "CREATE TABLE rfhr_slot (shelf_id VARCHAR(40), seq INTEGER, book_id VARCHAR(40), PRIMARY KEY (shelf_id, seq))",
      "CREATE TABLE rfhr_pick (shelf_id VARCHAR(40), pkey VARCHAR(40), book_id VARCHAR(40), PRIMARY KEY (shelf_id, pkey))");
    Nucleus n = GSATestSupport.start(tmp.newFolder(), DEF, "");
    try {
      GSARepository r = (GSARepository) n.resolveName("/test/Repo");
      RepositoryItem[] books = new RepositoryItem[2];
      for (int i = 0; i < 2; i++) {
        MutableRepositoryItem b = r.createItem("b" + i, "book");
        b.setPropertyValue("title", "T" + i);
        books[i] = r.addItem(b);
      }
      MutableRepositoryItem shelf = r.createItem("s1", "shelf");
      // The books go in as b1, b0, so removing b0 should leave the array holding just b1.
      shelf.setPropertyValue("books", new RepositoryItem[] { books[1], books[0] });
      Map<String, RepositoryItem> picks = new HashMap<String, RepositoryItem>();
      // The map holds b0 under "top" and b1 under "next"; after the delete only the "next" entry
      // should remain.
      picks.put("top", books[0]);
      picks.put("next", books[1]);
      shelf.setPropertyValue("picks", picks);
      r.addItem(shelf);

      RepositoryFormHandler form = new RepositoryFormHandler();
      form.setRepository(r);
      form.setItemDescriptorName("book");
      // This is the flag under test; the asserts below check the slot and pick rows for b0.
      form.setRemoveReferencesToDeletedItems(true);
      form.setRepositoryId("b0");
      DynamoHttpServletRequest request = new DynamoHttpServletRequest();
      request.setResponse(new DynamoHttpServletResponse());
      form.handleDelete(request, request.getResponse());
      // The form handler records errors rather than throwing them, so the message prints the
      // collected form exceptions.
      assertFalse(String.valueOf(form.getFormExceptions()), form.getFormError());

      assertEquals(List.of("b1"), rows("SELECT id FROM rfhr_book"));
      assertEquals(List.of("b1"), rows("SELECT book_id FROM rfhr_slot ORDER BY seq"));
      // The key and the book id are joined into one column so a single list compares both.
      assertEquals(List.of("next=b1"), rows("SELECT pkey || '=' || book_id FROM rfhr_pick"));
    }
    finally {
      // The service is stopped before the tables it uses are dropped.
      n.stopService();
      GSATestSupport.sql(DROP);
    }
  }
}
