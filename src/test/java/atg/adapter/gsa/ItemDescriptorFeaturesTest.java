package atg.adapter.gsa;

import static org.junit.Assert.*;

import atg.nucleus.Nucleus;
import atg.repository.MutableRepositoryItem;
import atg.repository.RepositoryException;
import atg.repository.RepositoryItem;
import atg.repository.rql.RqlStatement;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Subtypes, cascade deletes, read-only item descriptors and cache expiry of a definition. */
public class ItemDescriptorFeaturesTest {
  @Rule public TemporaryFolder tmp = new TemporaryFolder();
  Nucleus mNucleus;

  /**
   * The kind column tells media from book rows. A book adds a gsafeat_book row under the same id.
   * fixed is a read-only view of gsafeat_note, and media items expire after 200 ms.
   */
  static final String DEF =
    " <item-descriptor name=\"media\" sub-type-property=\"kind\" sub-type-value=\"media\" item-expire-timeout=\"200\">\n" +
    "  <table name=\"gsafeat_media\" type=\"primary\" id-column-names=\"id\">\n" +
    "   <property name=\"kind\" column-names=\"kind\"/>\n   <property name=\"title\" column-names=\"title\"/>\n" +
    "   <property name=\"note\" column-names=\"note_id\" item-type=\"note\" cascade=\"delete\"/>\n  </table>\n </item-descriptor>\n" +
    " <item-descriptor name=\"book\" super-type=\"media\" sub-type-value=\"book\">\n" +
    "  <table name=\"gsafeat_book\" id-column-names=\"id\">\n   <property name=\"pages\" column-names=\"pages\" data-type=\"int\"/>\n" +
    "  </table>\n </item-descriptor>\n" +
    " <item-descriptor name=\"note\">\n  <table name=\"gsafeat_note\" type=\"primary\" id-column-names=\"id\">\n" +
    "   <property name=\"text\" column-names=\"text\"/>\n  </table>\n </item-descriptor>\n" +
    " <item-descriptor name=\"fixed\" writable=\"false\">\n  <table name=\"gsafeat_note\" type=\"primary\" id-column-names=\"id\">\n" +
    "   <property name=\"text\" column-names=\"text\"/>\n  </table>\n </item-descriptor>\n";
  /**
   * Drop book before media and note. The '-' lets a missing table pass.
   */
  static final String[] DROP = { "-DROP TABLE gsafeat_book", "-DROP TABLE gsafeat_media", "-DROP TABLE gsafeat_note" };

  @After
  public void stop() throws Exception {
    if (mNucleus != null) mNucleus.stopService();
    GSATestSupport.sql(DROP);
  }

  @Test
  public void subtypesCascadesAndSettingsOfTheDefinitionHold() throws Exception {
    GSATestSupport.sql(DROP);
    GSATestSupport.sql("CREATE TABLE gsafeat_note (id VARCHAR(40) PRIMARY KEY, text VARCHAR(40))",
      "CREATE TABLE gsafeat_media (id VARCHAR(40) PRIMARY KEY, kind VARCHAR(10), title VARCHAR(40), note_id VARCHAR(40))",
      "CREATE TABLE gsafeat_book (id VARCHAR(40) PRIMARY KEY, pages INTEGER)",
      "INSERT INTO gsafeat_note VALUES ('x1', 'kept')");
    mNucleus = GSATestSupport.start(tmp.newFolder(), DEF, "");
    GSARepository r = (GSARepository) mNucleus.resolveName("/test/Repo");
    MutableRepositoryItem note = r.createItem("n1", "note");
    note.setPropertyValue("text", "about");
    MutableRepositoryItem book = r.createItem("b1", "book");
    book.setPropertyValue("title", "Tables");
    book.setPropertyValue("pages", 100);
    // The book points at the stored note, which cascade="delete" removes with it.
    book.setPropertyValue("note", r.addItem(note));
    r.addItem(book);
    MutableRepositoryItem film = r.createItem("m1", "media");
    film.setPropertyValue("title", "Film");
    r.addItem(film);
    r.invalidateCaches();

    // Reading through the supertype yields an item of the subtype, with the subtype's pages.
    RepositoryItem read = r.getItem("b1", "media");
    assertEquals("book", read.getItemDescriptor().getItemDescriptorName());   // read as the media, an item of the subtype
    assertEquals(100, read.getPropertyValue("pages"));
    assertTrue(r.getItemDescriptor("media").isInstance(read));   // a book is a media
    assertTrue(r.getItemDescriptor("media") instanceof atg.repository.RepositoryItemDescriptorContainer);   // groups of a type take its subtypes
    assertEquals("media", ((atg.repository.RepositoryPropertyDescriptor) r.getItemDescriptor("media").getPropertyDescriptor("title"))
      .getItemDescriptor().getItemDescriptorName());   // names a media's XML elements, not the book's
    // The media view counts the book and the film, while the book view counts only the book.
    assertEquals(2, RqlStatement.parseRqlStatement("ALL").executeCountQuery(r.getView("media"), null));
    assertEquals(1, RqlStatement.parseRqlStatement("ALL").executeCountQuery(r.getView("book"), null));

    assertEquals("Film", r.getItem("m1", "media").getPropertyValue("title"));
    GSATestSupport.sql("UPDATE gsafeat_media SET title = 'Later' WHERE id = 'm1'");
    assertEquals("Film", r.getItem("m1", "media").getPropertyValue("title"));
    // 300 ms exceeds the 200 ms item-expire-timeout, so the title changed by SQL is read anew.
    Thread.sleep(300);
    assertEquals("Later", r.getItem("m1", "media").getPropertyValue("title"));   // expired from the cache

    r.removeItem("b1", "book");
    assertNull(r.getItem("n1", "note"));                  // removed with the book
    try {
      // writable="false" refuses the removal, and the row stays visible through note.
      r.removeItem("x1", "fixed");
      fail("changed a read-only item descriptor");
    }
    catch (RepositoryException e) {}
    assertNotNull(r.getItem("x1", "note"));
  }

  @Test
  public void anItemIsNotHandedOutAsASubtypeItIsNotOf() throws Exception {
    GSATestSupport.sql(DROP);
    GSATestSupport.sql("CREATE TABLE gsafeat_media (id VARCHAR(40) PRIMARY KEY, kind VARCHAR(10), title VARCHAR(40), note_id VARCHAR(40))",
      "CREATE TABLE gsafeat_book (id VARCHAR(40) PRIMARY KEY, pages INTEGER)", "INSERT INTO gsafeat_media VALUES ('m1', 'media', 'Film', NULL)");
    mNucleus = GSATestSupport.start(tmp.newFolder(), DEF, "");
    // Row m1 has kind "media", so asking for it as a book returns null, as for an unknown id.
    assertNull(((GSARepository) mNucleus.resolveName("/test/Repo")).getItem("m1", "book"));   // a media is no book: as an absent id
  }

  @Test
  public void aSubtypeTakesItsIdsFromTheIdSpaceOfItsSuperType() throws Exception {
    GSATestSupport.sql(DROP);
    // Clearing the id spaces named media and book lets the ids start afresh. The '-' tolerates a
    // missing table.
    GSATestSupport.sql("CREATE TABLE gsafeat_media (id VARCHAR(40) PRIMARY KEY, kind VARCHAR(10), title VARCHAR(40), note_id VARCHAR(40))",
      "CREATE TABLE gsafeat_book (id VARCHAR(40) PRIMARY KEY, pages INTEGER)", "-DELETE FROM das_id_generator WHERE id_space_name IN ('media', 'book')");
    mNucleus = GSATestSupport.start(tmp.newFolder(), DEF, "");
    GSARepository r = (GSARepository) mNucleus.resolveName("/test/Repo");
    r.addItem(r.createItem("media"));
    // Two adds give two media rows, since a book is also stored in gsafeat_media.
    r.addItem(r.createItem("book"));   // its row goes into the table of the media too
    assertEquals(2, RqlStatement.parseRqlStatement("ALL").executeCountQuery(r.getView("media"), null));
  }

  @Test
  public void aSubtypeHasTheDerivedPropertiesOfItsSuperType() throws Exception {
    // The derived label is put at the end of media, just before the book descriptor begins. Only
    // the definition is checked, so no tables are created.
    mNucleus = GSATestSupport.start(tmp.newFolder(), DEF.replace("</table>\n </item-descriptor>\n <item-descriptor name=\"book\"",
      "</table>\n  <property name=\"label\"><derivation><expression>title</expression></derivation></property>\n" +
      " </item-descriptor>\n <item-descriptor name=\"book\""), "");
    GSARepository r = (GSARepository) mNucleus.resolveName("/test/Repo");
    assertNotNull(r.getItemDescriptor("book").getPropertyDescriptor("label"));
  }
}
