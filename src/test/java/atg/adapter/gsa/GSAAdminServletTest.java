package atg.adapter.gsa;

import static org.junit.Assert.*;

import atg.nucleus.Nucleus;
import atg.servlet.GenericHttpServletRequest;
import atg.servlet.GenericHttpServletResponse;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import javax.servlet.http.HttpServlet;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The admin page of a SQL repository shows each item descriptor, its tables and its cache through their BeanInfos. */
public class GSAAdminServletTest {
  @Rule public TemporaryFolder tmp = new TemporaryFolder();
  Nucleus mNucleus;

  @After
  public void stop() throws Exception {
    if (mNucleus != null) mNucleus.stopService();
    // Drop the tag table before the doc table. The leading '-' lets the drop fail when the table
    // is absent.
    GSATestSupport.sql("-DROP TABLE gsaadm_tag", "-DROP TABLE gsaadm_doc");
  }

  @Test
  public void adminPageShowsItemDescriptorsTablesAndCaches() throws Exception {
    // Drop first so that tables left by an aborted run don't make the CREATE fail.
    GSATestSupport.sql("-DROP TABLE gsaadm_tag", "-DROP TABLE gsaadm_doc",
      "CREATE TABLE gsaadm_doc (id VARCHAR(40) PRIMARY KEY, title VARCHAR(40))",
      "CREATE TABLE gsaadm_tag (doc_id VARCHAR(40), tag VARCHAR(40))");
    mNucleus = GSATestSupport.start(tmp.newFolder(), " <item-descriptor name=\"doc\" item-cache-size=\"7\">\n" +
      "  <table name=\"gsaadm_doc\" type=\"primary\" id-column-names=\"id\">\n   <property name=\"title\" column-names=\"title\"/>\n" +
      "  </table>\n  <table name=\"gsaadm_tag\" type=\"multi\" id-column-names=\"doc_id\">\n" +
      "   <property name=\"tags\" column-names=\"tag\" data-type=\"set\" component-data-type=\"string\"/>\n  </table>\n" +
      " </item-descriptor>\n", "");
    GSARepository repo = (GSARepository) mNucleus.resolveName("/test/Repo");
    GenericHttpServletRequest req = new GenericHttpServletRequest();
    // The path names the repository component, and the parameter picks the item descriptor to
    // show.
    req.setPathInfo("/test/Repo/");
    req.addParameter(GSAAdminServlet.GSA_ITEM_DESCRIPTOR_PARAM, "doc");
    GenericHttpServletResponse res = new GenericHttpServletResponse();
    // The servlet's complaints go to System.err, and the test requires them to be empty. The old
    // stream is restored in finally so later tests write to it again.
    PrintStream err = System.err;
    ByteArrayOutputStream errors = new ByteArrayOutputStream();
    System.setErr(new PrintStream(errors, true));
    try {
      ((HttpServlet) repo.getAdminServlet()).service(req, res);
    }
    finally {
      System.setErr(err);
    }
    String page = res.getContentAsString();
    assertEquals("", errors.toString());                                         // every descriptor named exists
    assertTrue(page, page.contains("Item descriptor doc") && page.contains("Table gsaadm_doc")
      && page.contains("Table gsaadm_tag") && page.contains("Item cache of doc"));
    // Split with -1 keeps trailing empty pieces, so the count of matches is the length minus 1.
    // Both the descriptor and its cache report size 7.
    assertEquals(page, 2, page.split("<td>itemCacheSize</td><td>7</td>", -1).length - 1);   // descriptor and cache
    // The set property lives in gsaadm_tag, a multi table.
    assertTrue(page, page.contains("<td>multiTable</td><td>true</td>"));
  }
}
