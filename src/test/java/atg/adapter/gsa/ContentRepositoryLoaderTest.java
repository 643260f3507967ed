package atg.adapter.gsa;

import static org.junit.Assert.*;

import atg.nucleus.Nucleus;
import atg.repository.content.ContentRepositoryFolder;
import atg.repository.content.ContentRepositoryItem;
import atg.service.ServiceTestSupport;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** A SQL content repository on PostgreSQL loaded from a folder of HTML files by ContentRepositoryLoader. */
public class ContentRepositoryLoaderTest {
  @Rule public TemporaryFolder tmp = new TemporaryFolder();

  static final String PG = ServiceTestSupport.PG_URL;
  /**
   * With use-id-for-path, an item id is its path (/docs/a.html) and parent holds the folder path.
   * Hence the VARCHAR(200) id columns.
   */
  static final String DEF = "<?xml version=\"1.0\"?>\n<!DOCTYPE gsa-template SYSTEM " +
    "\"dynamosystemresource:/atg/dtds/gsa/gsa_1.0.dtd\">\n<gsa-template>\n" +
    " <item-descriptor name=\"folder\" folder=\"true\" use-id-for-path=\"true\"" +
    "   content-name-property=\"name\" folder-id-property=\"parent\">\n" +
    "  <table name=\"crl_folder\" type=\"primary\" id-column-names=\"id\">\n" +
    "   <property name=\"name\" column-names=\"name\"/>\n" +
    "   <property name=\"parent\" column-names=\"parent_id\" item-type=\"folder\"/>\n  </table>\n </item-descriptor>\n" +
    " <item-descriptor name=\"page\" content=\"true\" use-id-for-path=\"true\" content-name-property=\"name\"" +
    "   folder-id-property=\"parent\" content-property=\"body\" content-length-property=\"length\"" +
    "   last-modified-property=\"modified\">\n" +
    "  <table name=\"crl_page\" type=\"primary\" id-column-names=\"id\">\n" +
    "   <property name=\"name\" column-names=\"name\"/>\n" +
    "   <property name=\"parent\" column-names=\"parent_id\" item-type=\"folder\"/>\n" +
    "   <property name=\"title\" column-names=\"title\"/>\n" +
    "   <property name=\"body\" column-names=\"body\"/>\n" +
    "   <property name=\"length\" column-names=\"length\" data-type=\"long\"/>\n" +
    "   <property name=\"modified\" column-names=\"modified\" data-type=\"timestamp\"/>\n" +
    "  </table>\n </item-descriptor>\n</gsa-template>\n";

  Nucleus mNucleus;
  File mRoot;
  GSARepository mRepository;

  @Before
  public void start() throws Exception {
    ServiceTestSupport.sql(PG, "postgres", "-DROP TABLE crl_page", "-DROP TABLE crl_folder",
      "CREATE TABLE crl_folder (id VARCHAR(200) PRIMARY KEY, name VARCHAR(80), parent_id VARCHAR(200))",
      "CREATE TABLE crl_page (id VARCHAR(200) PRIMARY KEY, name VARCHAR(80), parent_id VARCHAR(200)," +
        " title VARCHAR(80), body TEXT, length BIGINT, modified TIMESTAMP)");
    mRoot = tmp.newFolder("site");
    // The site starts as index.html at the root and a.html in docs.
    ServiceTestSupport.dir(mRoot, "index.html", page("Home"), "docs/a.html", page("A"));
    File layer = ServiceTestSupport.dir(tmp.newFolder("layer"),
      "test/content.xml", DEF,
      "test/Content.properties", "$class=atg.adapter.gsa.GSARepository\nrepositoryName=Site\n" +
        "definitionFiles=/test/content.xml\ndataSource=/atg/dynamo/service/jdbc/DataSource\n" +
        "transactionManager=/atg/dynamo/transaction/TransactionManager\n",
      "test/Parser.properties", "$class=atg.adapter.html.HTMLMetaTagParser\n",
      "test/Loader.properties", "$class=atg.adapter.gsa.ContentRepositoryLoader\nrepository=Content\n" +
        "repositoryType=HTML\nHTMLMetaTagParser=Parser\ncontentItemDescriptorName=page\n" +
        "relativePathParent=" + mRoot.getPath().replace('\\', '/') + "\nregenerateRepositoryAtStartup=true\nignoreMissingUpdatedStorageFile=true\n" +
        "lastUpdatedStorage=" + new File(tmp.getRoot(), "last.txt").getPath().replace('\\', '/') + "\n",
      "test/Check.properties", "$class=atg.adapter.gsa.LoaderOpTest\nloader=Loader\nupdateTestFilePaths=docs/a.html\n",
      "test/SiteVFS.properties", "$class=atg.vfs.repository.ContentRepositoryVFSService\ncontentRepository=Content\n" +
        "mutableItemDescriptorName=page\nmutableFolderDescriptorName=folder\n");
    // The project config directory comes first on the path and the test layer is layered over it.
    mNucleus = ServiceTestSupport.start(tmp.getRoot(),
      new File(new File("config").getAbsolutePath() + File.pathSeparator + layer.getPath()));
    // Resolving the loader starts it, and regenerateRepositoryAtStartup fills the tables before
    // any test reads them.
    mNucleus.resolveName("/test/Loader");
    mRepository = (GSARepository) mNucleus.resolveName("/test/Content");
  }

  static String page(String pTitle) {
    return "<html><head><title>" + pTitle + "</title></head><body>" + pTitle + " text</body></html>";
  }

  @After
  public void stop() throws Exception {
    if (mNucleus != null) mNucleus.stopService();
    ServiceTestSupport.sql(PG, "postgres", "-DROP TABLE crl_page", "-DROP TABLE crl_folder");
  }

  /**
   * Each row is three columns joined by "|"; string concatenation turns SQL NULL into "null".
   */
  static List<String> rows(String pSql) throws Exception {
    List<String> l = new ArrayList<>();
    try (Connection c = DriverManager.getConnection(PG, "postgres", "");
         ResultSet r = c.createStatement().executeQuery(pSql)) {
      while (r.next()) l.add(r.getString(1) + "|" + r.getString(2) + "|" + r.getString(3));
    }
    return l;
  }

  @Test
  public void filesAreLoadedAsFoldersAndContentItemsAndUpdated() throws Exception {
    // The root folder has id and name "/" and no parent.
    assertEquals(List.of("/|/|null", "/docs|docs|/"), rows("SELECT id, name, parent_id FROM crl_folder ORDER BY id"));
    assertEquals(List.of("/docs/a.html|A|/docs", "/index.html|Home|/"), rows("SELECT id, title, parent_id FROM crl_page ORDER BY id"));

    ContentRepositoryItem a = mRepository.getItemByPath("/docs/a.html");
    assertEquals("A", a.getPropertyValue("title"));
    // The page text is ASCII, so its char count equals the stored byte length.
    assertEquals(page("A").length(), a.getContentLength(null));
    assertArrayEquals(new String[] { "/", "/docs" }, a.getAncestorFolderPaths());
    ContentRepositoryFolder docs = mRepository.getFolderByPath("/docs");
    assertEquals(Arrays.asList("/docs/a.html"), Arrays.asList(docs.getChildContentPaths()));
    assertEquals(Arrays.asList("/docs"), Arrays.asList(mRepository.getRootFolder().getChildFolderPaths()));

    ServiceTestSupport.dir(mRoot, "docs/a.html", page("A2"), "docs/new/b.html", page("B"));
    // The times are set 5 s ahead so that the loader sees these files, and the new folder, as
    // newer than its last recorded update, even within the file system's timestamp resolution.
    long later = System.currentTimeMillis() + 5000;
    new File(mRoot, "docs/a.html").setLastModified(later);
    new File(mRoot, "docs/new/b.html").setLastModified(later);
    new File(mRoot, "docs/new").setLastModified(later);
    ((ContentRepositoryLoader) mNucleus.resolveName("/test/Loader")).updateContent();
    assertEquals(List.of("/docs/a.html|A2|/docs", "/docs/new/b.html|B|/docs/new", "/index.html|Home|/"),
                 rows("SELECT id, title, parent_id FROM crl_page ORDER BY id"));
    assertEquals(Arrays.asList("/docs/new"), Arrays.asList(mRepository.getFolderByPath("/docs").getChildFolderPaths()));
  }

  @Test
  public void siblingFoldersWhoseNamesShareAPrefixMayBothBeMonitored() throws Exception {
    ServiceTestSupport.dir(mRoot, "docs2/b.html", page("B"));
    ContentRepositoryLoader loader = (ContentRepositoryLoader) mNucleus.resolveName("/test/Loader");
    // docs and docs2 share a name prefix but are not nested, so both stay and give one source file
    // each.
    loader.setMonitoredPaths(new String[] { "docs", "docs2" });
    loader.doPathConfiguration();                                    // they do not overlap
    assertEquals(2, loader.getRepositorySourceFiles().length);
  }

  @Test
  public void loaderOpTestChecksThatEachFileIsAnItem() throws Exception {
    // Check tests docs/a.html as an update file path (updateTestFilePaths).
    LoaderOpTest check = (LoaderOpTest) mNucleus.resolveName("/test/Check");
    assertEquals(List.of(), check.getConfigErrors());
    assertEquals(List.of(), check.getTestErrors());
    assertEquals(List.of("/docs/a.html", "/index.html"), new ArrayList<>(check.getFiles().keySet()));
    ServiceTestSupport.dir(mRoot, "docs/b.html", page("B"));
    // A file added after loading has no item, so the run fails and reports it.
    assertFalse(check.doRunTests());
    assertEquals(List.of("no content item /docs/b.html"), check.getTestErrors());
  }

  @Test
  public void theFilesOfTheContentRepositoryAreReadAndWrittenThroughItsFileSystem() throws Exception {
    atg.vfs.VirtualFileSystem vfs = (atg.vfs.VirtualFileSystem) mNucleus.resolveName("/test/SiteVFS");
    atg.vfs.VirtualFile a = vfs.getFile("/docs/a.html");
    assertTrue(a.exists());
    assertFalse(a.isDirectory());
    try (java.io.InputStream in = a.getInputStream()) {
      assertEquals(page("A"), new String(in.readAllBytes(), "UTF-8"));
    }
    assertArrayEquals(new String[] { "a.html" }, vfs.getFile("/docs").list());
    atg.vfs.VirtualFile c = vfs.getFile("/docs/c.html");
    assertFalse(c.exists());
    // Writing through the VFS creates a page row whose body is the bytes written and whose parent
    // is /docs.
    try (java.io.OutputStream out = c.getOutputStream()) {
      out.write("<html>C</html>".getBytes("UTF-8"));
    }
    assertEquals(List.of("/docs/c.html|<html>C</html>|/docs"), rows("SELECT id, body, parent_id FROM crl_page WHERE name = 'c.html'"));
    assertTrue(c.delete());
    assertEquals(List.of(), rows("SELECT id, body, parent_id FROM crl_page WHERE name = 'c.html'"));
  }

  @Test
  public void missingPathsAreNoItemsAndMissingFilesCannotBeRead() throws Exception {
    assertNull(mRepository.getItemByPath("/docs/none.html"));
    assertNull(mRepository.getFolderByPath("/none"));
    assertNull(mRepository.getItemByPath("/docs"));          // a folder is no content item
    atg.vfs.VirtualFileSystem vfs = (atg.vfs.VirtualFileSystem) mNucleus.resolveName("/test/SiteVFS");
    atg.vfs.VirtualFile none = vfs.getFile("/docs/none.html");
    assertFalse(none.exists());
    try {
      none.getInputStream().close();
      fail("no such file");
    } catch (java.io.IOException e) {
      // expected
    }
    assertFalse(none.delete());
    // an unchanged tree loads nothing again
    ((ContentRepositoryLoader) mNucleus.resolveName("/test/Loader")).updateContent();
    assertEquals(List.of("/docs/a.html|A|/docs", "/index.html|Home|/"), rows("SELECT id, title, parent_id FROM crl_page ORDER BY id"));
  }
}
