package atg.adapter.gsa;

import static org.junit.Assert.*;

import atg.nucleus.Nucleus;
import atg.repository.MutableRepositoryItem;
import atg.repository.RepositoryItem;
import atg.service.ServiceTestSupport;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** List, set, array and map properties round-trip through their tables, on PostgreSQL and MariaDB. */
public class MultiValuedPropertyTest {
  @Rule public TemporaryFolder tmp = new TemporaryFolder();

  /**
   * The shelf keeps one multi table per collection kind. The list and array tables carry a seq
   * column so that order survives. The set table has no multi-column-name, and its key (shelf_id,
   * code) allows no duplicate code per shelf. The map tables are keyed by lkey and pkey. "books"
   * and "picks" store book ids, so books must exist before a shelf refers to them.
   */
  static final String DEF =
    " <item-descriptor name=\"book\">\n  <table name=\"gsamv_book\" type=\"primary\" id-column-names=\"id\">\n" +
    "   <property name=\"title\" column-names=\"title\"/>\n  </table>\n </item-descriptor>\n" +
    " <item-descriptor name=\"shelf\">\n  <table name=\"gsamv_shelf\" type=\"primary\" id-column-names=\"id\">\n" +
    "   <property name=\"name\" column-names=\"name\"/>\n  </table>\n" +
    "  <table name=\"gsamv_tag\" type=\"multi\" id-column-names=\"shelf_id\" multi-column-name=\"seq\">\n" +
    "   <property name=\"tags\" column-names=\"tag\" data-type=\"list\" component-data-type=\"string\"/>\n  </table>\n" +
    "  <table name=\"gsamv_code\" type=\"multi\" id-column-names=\"shelf_id\">\n" +
    "   <property name=\"codes\" column-names=\"code\" data-type=\"set\" component-data-type=\"int\"/>\n  </table>\n" +
    "  <table name=\"gsamv_slot\" type=\"multi\" id-column-names=\"shelf_id\" multi-column-name=\"seq\">\n" +
    "   <property name=\"books\" column-names=\"book_id\" data-type=\"array\" component-item-type=\"book\"/>\n  </table>\n" +
    "  <table name=\"gsamv_label\" type=\"multi\" id-column-names=\"shelf_id\" multi-column-name=\"lkey\">\n" +
    "   <property name=\"labels\" column-names=\"label\" data-type=\"map\" component-data-type=\"string\"/>\n  </table>\n" +
    "  <table name=\"gsamv_pick\" type=\"multi\" id-column-names=\"shelf_id\" multi-column-name=\"pkey\">\n" +
    "   <property name=\"picks\" column-names=\"book_id\" data-type=\"map\" component-item-type=\"book\"/>\n  </table>\n" +
    " </item-descriptor>\n";

  /**
   * The multi tables come before gsamv_shelf and gsamv_book. The same list serves as cleanup in
   * the finally block of roundTrip.
   */
  static final String[] DROP = { "-DROP TABLE gsamv_tag", "-DROP TABLE gsamv_code", "-DROP TABLE gsamv_slot",
    "-DROP TABLE gsamv_label", "-DROP TABLE gsamv_pick", "-DROP TABLE gsamv_shelf", "-DROP TABLE gsamv_book" };
  /**
   * Each primary key matches the definition: (shelf_id, seq) for the list and array, (shelf_id,
   * code) for the set, and (shelf_id, key column) for each map.
   */
  static final String[] CREATE = {
    "CREATE TABLE gsamv_book (id VARCHAR(40) PRIMARY KEY, title VARCHAR(100))",
    "CREATE TABLE gsamv_shelf (id VARCHAR(40) PRIMARY KEY, name VARCHAR(100))",
    "CREATE TABLE gsamv_tag (shelf_id VARCHAR(40), seq INTEGER, tag VARCHAR(40), PRIMARY KEY (shelf_id, seq))",
    "CREATE TABLE gsamv_code (shelf_id VARCHAR(40), code INTEGER, PRIMARY KEY (shelf_id, code))",
    "CREATE TABLE gsamv_slot (shelf_id VARCHAR(40), seq INTEGER, book_id VARCHAR(40), PRIMARY KEY (shelf_id, seq))",
    "CREATE TABLE gsamv_label (shelf_id VARCHAR(40), lkey VARCHAR(40), label VARCHAR(40), PRIMARY KEY (shelf_id, lkey))",
    "CREATE TABLE gsamv_pick (shelf_id VARCHAR(40), pkey VARCHAR(40), book_id VARCHAR(40), PRIMARY KEY (shelf_id, pkey))" };

  /**
   * Returns a new array holding all of a, then all of b. With 7 drops and 7 creates that is 14
   * statements, drops first, so a table left over from an earlier run is replaced.
   */
  static String[] concat(String[] a, String[] b) {
    String[] all = Arrays.copyOf(a, a.length + b.length);
    System.arraycopy(b, 0, all, a.length, b.length);
    return all;
  }

  @Test
  public void collectionsRoundTripOnPostgreSQL() throws Exception {
    roundTrip(ServiceTestSupport.PG_URL, "postgres");
  }

  @Test
  public void collectionsRoundTripOnMariaDB() throws Exception {
    roundTrip(ServiceTestSupport.MARIADB_URL, "root");
  }

  @Test
  public void aBinaryPropertyReadsAsBytesOnMariaDB() throws Exception {
    String my = ServiceTestSupport.MARIADB_URL;
    ServiceTestSupport.sql(my, "root", "-DROP TABLE gsamv_blob",
      "CREATE TABLE gsamv_blob (id VARCHAR(40) PRIMARY KEY, data LONGBLOB)");
    Nucleus n = GSATestSupport.start(tmp.newFolder(), " <item-descriptor name=\"doc\">\n" +
      "  <table name=\"gsamv_blob\" type=\"primary\" id-column-names=\"id\">\n" +
      "   <property name=\"data\" column-names=\"data\" data-type=\"binary\"/>\n  </table>\n </item-descriptor>\n",
      "", "test/FakeXA.properties", "$class=atg.service.jdbc.FakeXADataSource\nURL=" + my + "\nuser=root\n");
    try {
      GSARepository r = (GSARepository) n.resolveName("/test/Repo");
      MutableRepositoryItem d = r.createItem("d1", "doc");
      d.setPropertyValue("data", new byte[] { 1, 2, 3 });
      r.addItem(d);
      // Without this, getItem could return the cached item and the assertion would not prove the
      // bytes came back from the LONGBLOB column.
      r.invalidateCaches();
      // Arrays are compared element by element, because equals on a byte[] is identity.
      assertArrayEquals(new byte[] { 1, 2, 3 }, (byte[]) r.getItem("d1", "doc").getPropertyValue("data"));
    }
    finally {
      // The Nucleus stops before its table is dropped.
      n.stopService();
      ServiceTestSupport.sql(my, "root", "-DROP TABLE gsamv_blob");
    }
  }

  void roundTrip(String pUrl, String pUser) throws Exception {
    ServiceTestSupport.sql(pUrl, pUser, concat(DROP, CREATE));
    Nucleus n = GSATestSupport.start(tmp.newFolder(), DEF, "", "test/FakeXA.properties",
      "$class=atg.service.jdbc.FakeXADataSource\nURL=" + pUrl + "\nuser=" + pUser + "\n");
    try {
      GSARepository r = (GSARepository) n.resolveName("/test/Repo");
      // Books b0 (T0) and b1 (T1) are added first, because the array and map properties store
      // their ids.
      RepositoryItem[] books = new RepositoryItem[2];
      for (int i = 0; i < 2; i++) {
        MutableRepositoryItem b = r.createItem("b" + i, "book");
        b.setPropertyValue("title", "T" + i);
        books[i] = r.addItem(b);
      }
      MutableRepositoryItem shelf = r.createItem("s1", "shelf");
      // The duplicate "x" checks that a list keeps both repeats and their order, which the seq
      // column allows.
      shelf.setPropertyValue("tags", Arrays.asList("x", "y", "x"));
      shelf.setPropertyValue("codes", new HashSet<Integer>(Arrays.asList(1, 2)));
      // Stored in reverse order (b1, then b0), so reading T1 before T0 shows that order comes from
      // seq, not from the ids.
      shelf.setPropertyValue("books", new RepositoryItem[] { books[1], books[0] });
      Map<String, String> labels = new HashMap<String, String>();
      labels.put("a", "A");
      labels.put("b", "B");
      shelf.setPropertyValue("labels", labels);
      shelf.setPropertyValue("picks", java.util.Collections.singletonMap("top", books[1]));
      r.addItem(shelf);
      // Forces the reads below to come from the tables, not from the shelf just written.
      r.invalidateCaches();

      RepositoryItem read = r.getItem("s1", "shelf");
      assertEquals(Arrays.asList("x", "y", "x"), read.getPropertyValue("tags"));
      assertEquals(new HashSet<Integer>(Arrays.asList(1, 2)), read.getPropertyValue("codes"));
      RepositoryItem[] shelved = (RepositoryItem[]) read.getPropertyValue("books");
      assertEquals("T1", shelved[0].getPropertyValue("title"));
      assertEquals("T0", shelved[1].getPropertyValue("title"));
      assertEquals(labels, read.getPropertyValue("labels"));
      assertEquals("T1", ((RepositoryItem) ((Map) read.getPropertyValue("picks")).get("top")).getPropertyValue("title"));

      // The list shrinks from three rows to one and the map is emptied. An emptied map must read
      // back as an empty map, not null.
      MutableRepositoryItem upd = r.getItemForUpdate("s1", "shelf");
      upd.setPropertyValue("tags", Arrays.asList("y"));
      upd.setPropertyValue("labels", new HashMap<String, String>());
      r.updateItem(upd);
      r.invalidateCaches();
      read = r.getItem("s1", "shelf");
      assertEquals(Arrays.asList("y"), read.getPropertyValue("tags"));
      assertTrue(((Map) read.getPropertyValue("labels")).isEmpty());

      // a set changed in place in a transaction is written (its changes alone) when it commits
      r.getTransactionManager().begin();
      // The set is changed in place, with no setPropertyValue call, so only the commit can write
      // it.
      java.util.Set codes = (java.util.Set) r.getItemForUpdate("s1", "shelf").getPropertyValue("codes");
      codes.remove(1);
      codes.add(3);
      r.getTransactionManager().commit();
      // {1, 2} with 1 removed and 3 added gives {2, 3}.
      assertEquals(new HashSet<Integer>(Arrays.asList(2, 3)), r.getItem("s1", "shelf").getPropertyValue("codes"));
      r.removeItem("s1", "shelf");

      // a new item's map holds no entry, not null; what is put in it after addItem is written at commit
      javax.transaction.TransactionManager tm = r.getTransactionManager();
      tm.begin();
      try {
        // The shelf is created with no labels, yet its map can be filled directly after addItem.
        MutableRepositoryItem added = (MutableRepositoryItem) r.addItem(r.createItem("s2", "shelf"));
        ((Map) added.getPropertyValue("labels")).put("k", "K");
        tm.commit();
      }
      finally {
        // After a commit that completes, the thread has no transaction. The rollback runs only
        // when the commit was not reached or failed.
        if (tm.getTransaction() != null) tm.rollback();
      }
      r.invalidateCaches();
      assertEquals(java.util.Collections.singletonMap("k", "K"), r.getItem("s2", "shelf").getPropertyValue("labels"));
      r.removeItem("s2", "shelf");
    }
    finally {
      n.stopService();
      ServiceTestSupport.sql(pUrl, pUser, DROP);
    }
  }
}
