package atg.versionmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import atg.adapter.version.VersionRepository;
import atg.nucleus.Nucleus;
import atg.repository.MutableRepositoryItem;
import atg.service.ServiceTestSupport;
import atg.servlet.JettyStart;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.net.URLEncoder;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Timestamp;
import java.util.Arrays;

import org.eclipse.jetty.server.Server;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The web host's UriVirtualFileServlet serves the files of the shipped versioned file system. */
public class VersionedFileWebTest {
  @Rule public TemporaryFolder tmp = new TemporaryFolder();
  int mPort;

  /** The status and body of the file the URI names. */
  String get(String pUri) throws Exception {
    // The file URI travels as a query parameter, so it is URL-encoded; the "$1" version suffix and
    // the slashes reach the servlet as part of one value.
    HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + mPort + "/_internal/return_mime_type?uri="
      + URLEncoder.encode(pUri, "UTF-8")).openConnection();
    // Statuses of 400 and up are read from the error stream, and only the code and a space are
    // returned, e.g. "404 ".
    InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
    return c.getResponseCode() + " " + (c.getResponseCode() < 400 ? new String(in.readAllBytes(), "UTF-8") : "");
  }

  /**
   * This only builds the item; the caller must still pass it to addItem.
   */
  MutableRepositoryItem add(VersionRepository pRepository, String pId, String pType, String pName, Object pParent)
    throws Exception {
    MutableRepositoryItem item = pRepository.createItem(pId, pType);
    item.setPropertyValue("name", pName);
    item.setPropertyValue("parent", pParent);
    return item;
  }

  @Test
  public void servesTheVersionOfAFileThatTheUriNames() throws Exception {
    Server server = null;
    String home = System.getProperty("atg.dynamo.home");
    InputStream stdin = System.in;
    // PostgreSQL holds this advisory lock while the connection stays open, so other sessions
    // asking for the same key wait until this test ends.
    try (Connection lock = DriverManager.getConnection(ServiceTestSupport.PG_URL, "postgres", "")) {
      lock.createStatement().execute("SELECT pg_advisory_lock(1414)");
      ServiceTestSupport.sql(ServiceTestSupport.PG_URL, "postgres", VersionManagerTest.DROP);
      // Statements are split on ';', so none may contain a semicolon; the blank piece after the
      // last one is skipped.
      for (String file : new String[] { "versionmanager_ddl.sql", "versioned_ddl.sql" })
        for (String st : VersionManagerTest.ddl(file).split(";"))
          if (st.trim().length() > 0) ServiceTestSupport.sql(ServiceTestSupport.PG_URL, "postgres", st);
      // The socket is closed before Jetty binds the port, so the number is free but not reserved.
      try (ServerSocket s = new ServerSocket(0)) {
        mPort = s.getLocalPort();
      }
      // This is restored in the finally block, together with System.in.
      System.setProperty("atg.dynamo.home", tmp.getRoot().getPath());
      // This answers "yes" to anything read from standard input while the server starts.
      System.setIn(new ByteArrayInputStream("yes\n".getBytes("UTF-8")));
      server = JettyStart.start(mPort, "src/main/webapp", "/");
      // The global Nucleus is read only after the server has started.
      Nucleus n = Nucleus.getGlobalNucleus();
      VersionManager vm = (VersionManager) n.resolveName("/atg/versionmanager/VersionManager");
      VersionRepository files = (VersionRepository) n.resolveName("/atg/versionmanager/VersionedFileRepository");

      Workspace ws = vm.createWorkspace("site", vm.getMainBranch());
      // Items are created in the workspace while its line is pushed, and the line is popped before
      // the servlet reads the main branch.
      WorkingContext.pushDevelopmentLine(ws);
      // The root folder has an empty name and no parent, so this folder's path is "/docs".
      Object root = files.addItem(add(files, "root", "folder", "", null));
      Object docs = files.addItem(add(files, "docs", "folder", "docs", root));
      MutableRepositoryItem readme = add(files, "f1", "file", "readme.txt", docs);
      readme.setPropertyValue("data", "first".getBytes("UTF-8"));
      readme.setPropertyValue("modified", new Timestamp(System.currentTimeMillis()));
      files.addItem(readme);
      WorkingContext.popDevelopmentLine();
      // not checked in: the main branch has no such file, and the servlet writes nothing
      assertEquals("200 ", get("atgvfs:///VersionedFiles/docs/readme.txt"));
      ws.checkInAll("alice", "site");
      assertEquals("200 first", get("atgvfs:///VersionedFiles/docs/readme.txt"));

      Workspace edit = vm.createWorkspace("edit", vm.getMainBranch());
      MutableRepositoryItem file = (MutableRepositoryItem) edit.checkOut(
        VersionManagerURI.getURI(vm.getName(), "VersionedFileRepository", "file", "f1", null)).getRepositoryItem();
      file.setPropertyValue("data", "second".getBytes("UTF-8"));
      files.updateItem(file);
      edit.checkInAll("bob", "edit");
      assertEquals("200 second", get("atgvfs:///VersionedFiles/docs/readme.txt"));
      // "$1" names the first checked-in version, which still holds "first".
      assertEquals("200 first", get("atgvfs:///VersionedFiles/docs/readme.txt$1"));

      // paths are read in the current line: a file renamed in a workspace keeps its path elsewhere
      Workspace rename = vm.createWorkspace("rename", vm.getMainBranch());
      WorkingContext.pushDevelopmentLine(rename);
      MutableRepositoryItem renamed = files.getItemForUpdate("f1", "file");
      renamed.setPropertyValue("name", "notes.txt");
      files.updateItem(renamed);
      assertNull(files.getItemByPath("/docs/readme.txt"));
      assertEquals("/docs/notes.txt", files.getItemByPath("/docs/notes.txt").getItemPath());
      assertEquals("[/docs/notes.txt]", Arrays.toString(files.getFolderByPath("/docs").getChildContentPaths()));
      assertEquals("[/, /docs]", Arrays.toString(files.getItemByPath("/docs/notes.txt").getAncestorFolderPaths()));
      WorkingContext.popDevelopmentLine();
      // The rename was never checked in, so the main line keeps the old path.
      assertNull(files.getItemByPath("/docs/notes.txt"));
      assertEquals("200 second", get("atgvfs:///VersionedFiles/docs/readme.txt"));
    }
    finally {
      // This clears any development line a failed assertion left pushed.
      WorkingContext.reset();
      System.setIn(stdin);
      if (home == null) System.clearProperty("atg.dynamo.home");
      else System.setProperty("atg.dynamo.home", home);
      if (server != null) server.stop();
      ServiceTestSupport.sql(ServiceTestSupport.PG_URL, "postgres", VersionManagerTest.DROP);
    }
  }
}
