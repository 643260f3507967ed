package atg.versionmanager;

import static org.junit.Assert.*;

import atg.adapter.version.RepositoryVersionItem;
import atg.adapter.version.VersionRepository;
import atg.nucleus.Nucleus;
import atg.repository.MutableRepositoryItem;
import atg.repository.RepositoryItem;
import atg.service.ServiceTestSupport;
import atg.versionmanager.exceptions.VersionException;

import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The shipped version manager versions the documents of the shipped VersionedRepository. */
public class VersionManagerTest {
  @Rule public TemporaryFolder tmp = new TemporaryFolder();
  Nucleus n;
  VersionManager vm;
  VersionRepository repo;

  /**
   * The view comes first, because PostgreSQL won't drop a table a view depends on without CASCADE.
   * The list also holds the avt_ and _live tables some tests create, so each run starts without
   * them.
   */
  static final String[] DROP = { "-DROP VIEW avm_devline", "-DROP TABLE avm_branch", "-DROP TABLE avm_snapshot",
    "-DROP TABLE avm_workspace", "-DROP TABLE avm_asset_lock", "-DROP TABLE avr_document", "-DROP TABLE avr_document_tag",
    "-DROP TABLE avr_document_related", "-DROP TABLE avr_document_live", "-DROP TABLE avr_document_tag_live",
    "-DROP TABLE avr_document_related_live", "-DROP TABLE avf_folder", "-DROP TABLE avf_file",
    "-DROP TABLE avt_doc", "-DROP TABLE avt_memo" };

  /**
   * Comment lines are removed before the caller splits on ';', so a ';' in a comment can't break a
   * statement.
   */
  static String ddl(String pFile) throws Exception {
    return new String(Files.readAllBytes(new File("config/atg/versionmanager/" + pFile).toPath()), "UTF-8")
      .replaceAll("(?m)^--.*$", "");
  }

  Connection mLock;

  @Before
  public void start() throws Exception {
    // other checkouts of the project run this test on the same tables: one at a time
    mLock = DriverManager.getConnection(ServiceTestSupport.PG_URL, "postgres", "");
    // Every run that locks the same key waits here. The lock is held by this session until mLock
    // closes in stop().
    mLock.createStatement().execute("SELECT pg_advisory_lock(1414)");
    // Tables left by an interrupted run are dropped before they are recreated.
    ServiceTestSupport.sql(ServiceTestSupport.PG_URL, "postgres", DROP);
    for (String file : new String[] { "versionmanager_ddl.sql", "versioned_ddl.sql" })
      for (String st : ddl(file).split(";"))
        if (st.trim().length() > 0) ServiceTestSupport.sql(ServiceTestSupport.PG_URL, "postgres", st);
    File layer = ServiceTestSupport.dir(tmp.newFolder("layer"),
      "Initial.properties", "initialServices+=/atg/dynamo/messaging/MessagingManager\n",
      "atg/versionmanager/VersionManager.properties", "sendCheckinEvents=true\n",
      "test/Sink.properties", "$class=" + atg.dms.patchbay.PatchBayLocalTest.Sink.class.getName() + "\n",
      "test/AccountManager.properties", "$class=atg.security.SerializedAccountManager\nfileName=" +
        new File(tmp.getRoot(), "accounts.ser").getPath().replace('\\', '/') + "\ninitialGroups=admin,manager\n" +
        "initialUsers=alice=a,bob=b\ninitialMemberships=alice=admin,bob=manager\n",
      "test/Policy.properties", "$class=atg.security.IdentitySecurityPolicy\nuserAuthority=AccountManager\n",
      "test/secured.xml", "<?xml version=\"1.0\"?>\n<!DOCTYPE secured-repository-template SYSTEM " +
        "\"dynamosystemresource:/atg/dtds/secured-repository/secured-repository_1.0.dtd\">\n<secured-repository-template>" +
        "<item-descriptor name=\"document\"><descriptor-acl value=\"admin:read,write,create,delete;manager:read,write\"/><default-acl value=\"admin:read,write,list;manager:read,write,list\"/>" +
        "<property name=\"body\"><property-acl value=\"admin:read,write;manager:read\"/></property>" +
        "</item-descriptor></secured-repository-template>\n",
      "test/SecuredVersioned.properties", "$class=atg.adapter.secure.GenericSecuredMutableVersionRepository\n" +
        "repository=/atg/versionmanager/VersionedRepository\nsecurityPolicy=Policy\nuserAuthority=AccountManager\n" +
        "configurationFile=/test/secured.xml\n",
      "test/securedFiles.xml", "<?xml version=\"1.0\"?>\n<!DOCTYPE secured-repository-template SYSTEM " +
        "\"dynamosystemresource:/atg/dtds/secured-repository/secured-repository_1.0.dtd\">\n<secured-repository-template>" +
        "<item-descriptor name=\"file\"><descriptor-acl value=\"admin:read,write;manager:read,write\"/><default-acl value=\"admin:read,write,list;manager:read,write,list\"/>" +
        "<property name=\"data\"><property-acl value=\"admin:read,write;manager:read\"/></property>" +
        "</item-descriptor></secured-repository-template>\n",
      "test/Typed.properties", "$class=atg.adapter.version.VersionRepository\nrepositoryName=Typed\n" +
        "definitionFiles=/test/typed.xml\ndataSource=/atg/dynamo/service/jdbc/DataSource\n" +
        "transactionManager=/atg/dynamo/transaction/TransactionManager\nversionManager=/atg/versionmanager/VersionManager\n",
      "test/typed.xml", "<?xml version=\"1.0\"?>\n<!DOCTYPE gsa-template SYSTEM \"dynamosystemresource:/atg/dtds/gsa/gsa_1.0.dtd\">\n" +
        "<gsa-template><item-descriptor name=\"doc\" sub-type-property=\"kind\" sub-type-value=\"doc\">" +
        "<table name=\"avt_doc\" type=\"primary\" id-column-names=\"id\"><property name=\"kind\" column-names=\"kind\"/></table>" +
        "</item-descriptor><item-descriptor name=\"memo\" super-type=\"doc\" sub-type-value=\"memo\">" +
        "<table name=\"avt_memo\" id-column-names=\"id\"><property name=\"note\" column-names=\"note\"/></table>" +
        "</item-descriptor></gsa-template>\n",
      "test/SecuredFiles.properties", "$class=atg.adapter.secure.GenericSecuredMutableVersionContentRepository\n" +
        "repository=/atg/versionmanager/VersionedFileRepository\nsecurityPolicy=Policy\nuserAuthority=AccountManager\n" +
        "configurationFile=/test/securedFiles.xml\n",
      "atg/dynamo/messaging/dynamoMessagingSystem.xml", "<dynamo-message-system><patchbay><message-source>" +
        "<nucleus-name>/atg/versionmanager/messaging/MessageSender</nucleus-name><output-port><port-name>" +
        "VersionEvents</port-name><output-destination><provider-name>local</provider-name><destination-name>" +
        "localdms:/local/VersionEvents</destination-name><destination-type>Topic</destination-type>" +
        "</output-destination></output-port></message-source><message-sink>" +
        "<nucleus-name>/test/Sink</nucleus-name><input-port><port-name>In</port-name><input-destination>" +
        "<provider-name>local</provider-name><destination-name>localdms:/local/VersionEvents" +
        "</destination-name><destination-type>Topic</destination-type></input-destination></input-port>" +
        "</message-sink></patchbay><local-jms><jndi-prefix>/local</jndi-prefix><topic-name>/VersionEvents" +
        "</topic-name></local-jms></dynamo-message-system>\n");
    // The shipped config comes first on the config path, then the test layer.
    n = ServiceTestSupport.start(tmp.getRoot(), new File(new File("config").getAbsolutePath() + File.pathSeparator + layer));
    vm = (VersionManager) n.resolveName("/atg/versionmanager/VersionManager");
    repo = (VersionRepository) n.resolveName("/atg/versionmanager/VersionedRepository");
  }

  @After
  public void stop() throws Exception {
    // Clears any development line a failed test left pushed on this thread.
    WorkingContext.reset();
    try {
      if (n != null) n.stopService();
      ServiceTestSupport.sql(ServiceTestSupport.PG_URL, "postgres", DROP);
    }
    finally {
      // Closing the session releases the advisory lock. It sits in finally, so a failing stop
      // never blocks other runs.
      mLock.close();
    }
  }

  /** The rows of a document's versions: "version:head:editable", oldest first. */
  static String rows(String pId) throws Exception {
    StringBuilder sb = new StringBuilder();
    try (Connection c = DriverManager.getConnection(ServiceTestSupport.PG_URL, "postgres", "");
         ResultSet rs = c.createStatement().executeQuery("SELECT asset_version, is_head, version_editable FROM avr_document"
           + " WHERE id = '" + pId + "' ORDER BY asset_version")) {
      while (rs.next()) sb.append(sb.length() > 0 ? " " : "").append(rs.getInt(1) + ":" + rs.getBoolean(2) + ":" + rs.getBoolean(3));
    }
    return sb.toString();
  }

  String title(DevelopmentLine pLine, String pId) throws Exception {
    return (String) read(pLine, pId, "title");
  }

  /** A property of a document read in the line. */
  Object read(DevelopmentLine pLine, String pId, String pProperty) throws Exception {
    WorkingContext.pushDevelopmentLine(pLine);
    try {
      RepositoryItem item = repo.getItem(pId, "document");
      return item == null ? null : item.getPropertyValue(pProperty);
    }
    finally {
      WorkingContext.popDevelopmentLine();
    }
  }

  VersionManagerURI uri(String pId) {
    return VersionManagerURI.getURI(vm.getName(), "VersionedRepository", "document", pId, null);
  }

  /** Edits the title of a document in a new workspace of the branch and checks it in. */
  Workspace edit(Branch pBranch, String pWorkspace, String pId, String pTitle) throws Exception {
    Workspace ws = vm.createWorkspace(pWorkspace, pBranch);
    MutableRepositoryItem item = (MutableRepositoryItem) ws.checkOut(uri(pId)).getRepositoryItem();
    item.setPropertyValue("title", pTitle);
    repo.updateItem(item);
    ws.checkInAll("bob", pWorkspace);
    return ws;
  }

  @Test
  public void workspacesCheckInVersionsThatSnapshotsBranchesAndMergesSee() throws Exception {
    Branch main = vm.getMainBranch();
    java.util.List<atg.adapter.version.VersionBatchEvent> batches = new java.util.ArrayList<>();
    repo.addVersionBatchEventListener(batches::add);
    Workspace ws = vm.createWorkspace("add", main);
    WorkingContext.pushDevelopmentLine(ws);
    MutableRepositoryItem doc = repo.createItem("d1", "document");
    doc.setPropertyValue("title", "First");
    repo.addItem(doc);
    WorkingContext.popDevelopmentLine();
    // Before check-in, the added document is visible only in its workspace.
    assertNull(title(main, "d1"));
    ws.checkInAll("alice", "added");
    // One row: version 1, head, no longer editable once checked in.
    assertEquals("1:true:false", rows("d1"));
    assertEquals("[d1:1]", batches.get(0).getTargetGSAIDs().toString());
    // The package prefix and the @hash identity are stripped, so only the port and the message
    // class are compared.
    assertEquals("[In:CheckinMessage]", ((atg.dms.patchbay.PatchBayLocalTest.Sink) n.resolveName("/test/Sink"))
      .mReceived.toString().replaceAll("atg\\.versionmanager\\.messaging\\.|@\\w+", ""));
    assertEquals("First", title(main, "d1"));

    Snapshot first = vm.createSnapshot("first", main);
    // A few milliseconds between the snapshot and the next check-in keep their times apart.
    Thread.sleep(5);
    edit(main, "edit", "d1", "Second");
    assertEquals("1:false:false 2:true:false", rows("d1"));
    assertEquals("Second", title(main, "d1"));
    // The snapshot still sees version 1 after main moved on to version 2.
    assertEquals("First", title(first, "d1"));
    assertEquals("First", repo.getVersionItem("d1", "document", 1).getPropertyValue("title"));

    Branch branch = vm.createBranch("b", main);
    // A new branch starts from main's head.
    assertEquals("Second", title(branch, "d1"));
    Workspace onBranch = edit(branch, "branchEdit", "d1", "Branch");
    // A check-in on the branch leaves main as it was.
    assertEquals("Second", title(main, "d1"));

    Workspace reverted = vm.createWorkspace("reverted", main);
    reverted.checkOut(uri("d1"));
    reverted.revertAll();
    // revertAll drops the checkout, so the workspace no longer has a working version.
    assertNull(reverted.getWorkingVersion(uri("d1")));

    // The merge result is a workspace; main changes only when it is checked in below.
    Workspace merged = main.merge(onBranch);
    assertEquals("Branch", title(merged, "d1"));
    merged.checkInAll("carol", "merged");
    assertEquals("Branch", title(main, "d1"));
    // queries see the versions of the current line: a workspace's working version, a snapshot's
    Workspace open = vm.createWorkspace("open", main);
    MutableRepositoryItem mine = (MutableRepositoryItem) open.checkOut(uri("d1")).getRepositoryItem();
    mine.setPropertyValue("title", "Open");
    repo.updateItem(mine);
    assertEquals("[d1]", titled(main, "Branch"));
    // The open workspace's working version hides main's "Branch" title.
    assertEquals("[]", titled(open, "Branch"));
    assertEquals("[d1]", titled(open, "Open"));
    assertEquals("[d1]", titled(first, "First"));
    assertEquals("[]", titled(first, "Second"));
  }

  /** The ids of the documents titled so in the line, by a query of the repository. */
  String titled(DevelopmentLine pLine, String pTitle) throws Exception {
    WorkingContext.pushDevelopmentLine(pLine);
    try {
      atg.repository.RepositoryView view = repo.getView("document");
      atg.repository.QueryBuilder qb = view.getQueryBuilder();
      RepositoryItem[] found = view.executeQuery(qb.createComparisonQuery(qb.createPropertyQueryExpression("title"),
        qb.createConstantQueryExpression(pTitle), atg.repository.QueryBuilder.EQUALS));
      java.util.List<String> ids = new java.util.ArrayList<>();
      // A null result is taken as no match.
      for (int i = 0; found != null && i < found.length; i++) ids.add(found[i].getRepositoryId());
      return ids.toString();
    }
    finally {
      WorkingContext.popDevelopmentLine();
    }
  }

  /** Adds a document in a workspace of the main branch and checks it in. */
  void add(String pId, String pTitle, String pBody) throws Exception {
    Workspace ws = vm.createWorkspace("add" + pId, vm.getMainBranch());
    WorkingContext.pushDevelopmentLine(ws);
    try {
      MutableRepositoryItem doc = repo.createItem(pId, "document");
      doc.setPropertyValue("title", pTitle);
      doc.setPropertyValue("body", pBody);
      repo.addItem(doc);
    }
    finally {
      WorkingContext.popDevelopmentLine();
    }
    ws.checkInAll("alice", "added");
  }

  @Test
  public void changeFindersDiffTwoCheckedInVersions() throws Exception {
    add("d2", "Old", "Same");
    edit(vm.getMainBranch(), "retitle", "d2", "New");
    atg.diff.PropertyChangeList changes = atg.diff.versioned.Diff.getDifferences(
      repo.getVersionItem("d2", "document", 1), repo.getVersionItem("d2", "document", 2));
    assertNotNull(changes.getPropertyChange("title"));
    assertNull(changes.getPropertyChange("body"));
    // The id is the same in both versions, so it is no change.
    assertNull(changes.getPropertyChange("id"));
    atg.repository.RepositoryView view = repo.getView("document");
    atg.repository.QueryBuilder qb = view.getQueryBuilder();
    assertEquals(1, view.executeQuery(qb.createComparisonQuery(qb.createPropertyQueryExpression("body"),
      qb.createConstantQueryExpression("Same"), atg.repository.QueryBuilder.EQUALS)).length);
    // strings sorted by the rules of the locale are sorted in memory, by the values of the versioned items
    add("d3", "apple", "Other");
    repo.setLocaleSensitiveSorting(true);
    // By code point "New" sorts before "apple" ('N' is 78, 'a' is 97). Only locale-sensitive
    // sorting puts d3 first.
    assertEquals("d3", view.executeQuery(qb.createUnconstrainedQuery(),
      new atg.repository.SortDirectives(new atg.repository.SortDirective("title")))[0].getRepositoryId());
  }

  @Test
  public void listOfDocumentsRecordsTheVersionsItReferredTo() throws Exception {
    add("d7", "Seven", "v1");
    edit(vm.getMainBranch(), "seven", "d7", "Seven!");
    Workspace ws = vm.createWorkspace("refs", vm.getMainBranch());
    WorkingContext.pushDevelopmentLine(ws);
    try {
      MutableRepositoryItem doc = repo.createItem("d8", "document");
      // d7 is at version 2 here, after the edit above.
      doc.setPropertyValue("related", java.util.Arrays.asList(repo.getItem("d7", "document")));
      repo.addItem(doc);
    }
    finally {
      WorkingContext.popDevelopmentLine();
    }
    ws.checkInAll("alice", "refs");
    RepositoryItem ref = (RepositoryItem) ((java.util.List) read(vm.getMainBranch(), "d8", "related")).get(0);
    assertEquals("d7", ref.getRepositoryId());
    try (Connection c = DriverManager.getConnection(ServiceTestSupport.PG_URL, "postgres", "");
         ResultSet rs = c.createStatement().executeQuery("SELECT related_id, related_version FROM avr_document_related")) {
      assertTrue(rs.next());
      // The reference records d7 at version 2, the version current when it was checked in.
      assertEquals("d7:2", rs.getString(1) + ":" + rs.getInt(2));
    }
    // a query of the documents whose list includes a document matching a query of its own
    atg.repository.RepositoryView view = repo.getView("document");
    atg.repository.QueryBuilder qb = view.getQueryBuilder();
    RepositoryItem[] referring = view.executeQuery(qb.createIncludesItemQuery(qb.createPropertyQueryExpression("related"),
      qb.createComparisonQuery(qb.createPropertyQueryExpression("title"), qb.createConstantQueryExpression("Seven!"),
                               atg.repository.QueryBuilder.EQUALS)));
    assertEquals("d8", referring[0].getRepositoryId());
  }

  @Test
  public void batchReadsAndDatabaseCountsSeeTheItemsOfTheWorkspace() throws Exception {
    add("d5", "T5", "B");
    add("d6", "T6", "B");
    add("d7", "T7", "B");
    Workspace ws = vm.createWorkspace("w", vm.getMainBranch());
    MutableRepositoryItem d5 = (MutableRepositoryItem) ws.checkOut(uri("d5")).getRepositoryItem();
    d5.setPropertyValue("title", "W5");
    repo.updateItem(d5);
    WorkingContext.pushDevelopmentLine(ws);
    try {
      repo.removeItem("d7", "document");
      // Results follow the order of the ids. The removed d7 and the unknown "none" come back as
      // null.
      RepositoryItem[] items = repo.getItems(new String[] { "d5", "d6", "d7", "none" }, "document");
      assertEquals("W5", items[0].getPropertyValue("title"));
      assertEquals("T6", items[1].getPropertyValue("title"));
      assertNull(items[2]);
      assertNull(items[3]);
      // Counting with the not-exists query must give the same total as the default count.
      int counted = repo.getVersionItemCountInLine(ws, true);
      repo.setUseNotExistsCountQuery(true);
      assertEquals(counted, repo.getVersionItemCountInLine(ws, true));
      // With the checkout assertion on, d6, which the workspace never checked out, can't be taken
      // for update.
      repo.setAssertCheckout(true);
      try {
        repo.getItemForUpdate("d6", "document");
        fail("changed an item the workspace has not checked out");
      }
      catch (atg.repository.RepositoryException expected) {
      }
    }
    finally {
      WorkingContext.popDevelopmentLine();
    }
  }

  @Test
  public void editsNeedAnOpenWorkspaceAndAnUpToDateCheckIn() throws Exception {
    add("d3", "T", "B");
    Branch main = vm.getMainBranch();
    try {
      // No development line is pushed, so there is no workspace to change it in.
      repo.getItemForUpdate("d3", "document");
      fail("changed outside a workspace");
    }
    catch (atg.repository.RepositoryException expected) {
    }
    Workspace a = vm.createWorkspace("a", main), b = vm.createWorkspace("b", main);
    assertEquals("d3", a.checkOut(uri("d3")).getRepositoryItem().getRepositoryId());
    // Checking out again returns the same working version.
    assertEquals(a.checkOut(uri("d3")).getURI(), a.getWorkingVersion(uri("d3")).getURI());
    MutableRepositoryItem fromA = (MutableRepositoryItem) a.getWorkingVersion(uri("d3")).getRepositoryItem();
    fromA.setPropertyValue("title", "A");
    repo.updateItem(fromA);
    MutableRepositoryItem fromB = (MutableRepositoryItem) b.checkOut(uri("d3")).getRepositoryItem();
    fromB.setPropertyValue("body", "from b");
    repo.updateItem(fromB);
    a.checkInAll("a", "title");
    // a's check-in made b's base version outdated.
    assertFalse(b.isUpToDate());
    try {
      b.checkInAll("b", "stale");
      fail("checked in over a newer version");
    }
    catch (VersionException expected) {
    }
    // a changed only the title and b only the body, so d3 resolves without conflict.
    assertEquals(1, b.resolveAllNonConflicting());
    b.checkInAll("b", "body");
    WorkingContext.pushDevelopmentLine(main);
    assertEquals("A", repo.getItem("d3", "document").getPropertyValue("title"));
    assertEquals("from b", repo.getItem("d3", "document").getPropertyValue("body"));
    WorkingContext.popDevelopmentLine();

    Snapshot before = vm.createSnapshot("beforeDelete", main);
    Workspace del = vm.createWorkspace("del", main);
    WorkingContext.pushDevelopmentLine(del);
    repo.removeItem("d3", "document");
    WorkingContext.popDevelopmentLine();
    del.checkInAll("c", "removed");
    assertNull(title(main, "d3"));
    // The snapshot taken before the delete still has the document.
    assertEquals("A", title(before, "d3"));

    try {
      vm.removeBranch(main);
      fail("removed the main branch");
    }
    catch (VersionException expected) {
    }
    try {
      main.merge(del);
      fail("merged a workspace into its own branch");
    }
    catch (VersionException expected) {
    }
  }

  @Test
  public void aBranchWithASnapshotIsNotRemoved() throws Exception {
    Branch release = vm.createBranch("release", vm.getMainBranch());
    vm.createSnapshot("release-1", release);
    try {
      vm.removeBranch(release);
      fail("removed a branch that has a snapshot");
    }
    catch (VersionException expected) {
    }
  }

  @Test
  public void aPurgeRemovesTheOldWorkspacesAndSnapshotsOfTheBranch() throws Exception {
    Branch release = vm.createBranch("release", vm.getMainBranch());
    // An empty workspace, once checked in, still counts as one the purge removes.
    vm.createWorkspace("empty", release).checkInAll("bob", "nothing");
    vm.createSnapshot("release-1", release);
    Thread.sleep(5);
    // With the cutoff set to now, the checked-in workspace and the snapshot made before it are
    // both purged.
    PurgeResult purged = vm.purge(release, System.currentTimeMillis());
    assertEquals(1, purged.getCountOfWorkspacesRemoved());
    assertEquals(1, purged.getCountOfSnapshotsRemoved());
  }

  @Test
  public void aWorkspaceChecksInThroughASecuredVersionManagerRepository() throws Exception {
    Branch main = vm.getMainBranch();
    Workspace ws = vm.createWorkspace("ten", main);
    WorkingContext.pushDevelopmentLine(ws);
    MutableRepositoryItem doc = repo.createItem("d10", "document");
    doc.setPropertyValue("title", "Ten");
    repo.addItem(doc);
    WorkingContext.popDevelopmentLine();
    // This wrapper isn't a Nucleus component, so its service is started by hand.
    atg.adapter.secure.GenericSecuredMutableRepository secured = new atg.adapter.secure.GenericSecuredMutableRepository();
    secured.setRepository(vm.getRepository());
    secured.setSecurityPolicy((atg.security.SecurityPolicy) n.resolveName("/test/Policy"));
    secured.doStartService();
    vm.setRepository(secured);
    vm.setUnlockAllAssetsOptimizationThresholdCount(0);
    ws.checkInAll("alice", "ten");
    assertEquals("Ten", title(main, "d10"));
  }

  @Test
  public void aChildBranchRevertsAWorkspaceOfItsParent() throws Exception {
    add("d9", "Nine", "B");
    Workspace ws = edit(vm.getMainBranch(), "nine", "d9", "Nine!");
    Branch fix = vm.createBranch("fix", vm.getMainBranch());
    assertNotNull(fix.revertToWorkspace(ws));
  }

  @Test
  public void securedVersionedRepositoryChecksPropertyAccessInWorkspaces() throws Exception {
    add("d4", "Plan", "draft");
    atg.adapter.secure.GenericSecuredMutableVersionRepository secured =
      (atg.adapter.secure.GenericSecuredMutableVersionRepository) n.resolveName("/test/SecuredVersioned");
    atg.security.SerializedAccountManager am = (atg.security.SerializedAccountManager) n.resolveName("/test/AccountManager");
    atg.security.User alice = new atg.security.User(), bob = new atg.security.User();
    assertTrue(am.login(alice, "alice", "a", null) && am.login(bob, "bob", "b", null));
    Workspace ws = vm.createWorkspace("secured", vm.getMainBranch());
    WorkingContext.pushDevelopmentLine(ws);
    try {
      // bob is a manager, and the manager ACL on body is read only.
      atg.security.ThreadSecurityManager.setThreadUser(bob);
      MutableRepositoryItem item = secured.getItemForUpdate("d4", "document");
      // The secured repository still hands out version items.
      assertTrue(item instanceof RepositoryVersionItem);
      try {
        item.setPropertyValue("body", "bob's");
        fail("a manager changed the body");
      }
      catch (atg.security.RuntimeSecurityException expected) {
      }
      atg.security.ThreadSecurityManager.setThreadUser(alice);
      item = secured.getItemForUpdate("d4", "document");
      item.setPropertyValue("body", "final");
      secured.updateItem(item);
    }
    finally {
      // Popped and cleared in finally, so neither the line nor the user leaks to later code on
      // this thread.
      WorkingContext.popDevelopmentLine();
      atg.security.ThreadSecurityManager.clearThreadUser();
    }
    ws.checkInAll("alice", "body");
    // alice's change becomes version 2 of d4.
    assertEquals("final", repo.getVersionItem("d4", "document", 2).getPropertyValue("body"));
  }

  @Test
  public void securedVersionedContentRepositorySecuresWorkingFiles() throws Exception {
    VersionRepository files = (VersionRepository) n.resolveName("/atg/versionmanager/VersionedFileRepository");
    Workspace ws = vm.createWorkspace("files", vm.getMainBranch());
    WorkingContext.pushDevelopmentLine(ws);
    try {
      MutableRepositoryItem root = files.createItem("r", "folder"), file = files.createItem("a", "file");
      root.setPropertyValue("name", "");
      file.setPropertyValue("name", "a.txt");
      file.setPropertyValue("parent", files.addItem(root));
      file.setPropertyValue("data", "text".getBytes("UTF-8"));
      files.addItem(file);
      atg.adapter.secure.GenericSecuredMutableVersionContentRepository secured =
        (atg.adapter.secure.GenericSecuredMutableVersionContentRepository) n.resolveName("/test/SecuredFiles");
      atg.security.User bob = new atg.security.User();
      ((atg.security.SerializedAccountManager) n.resolveName("/test/AccountManager")).login(bob, "bob", "b", null);
      atg.security.ThreadSecurityManager.setThreadUser(bob);
      atg.repository.content.ContentRepositoryItem item =
        (atg.repository.content.ContentRepositoryItem) secured.getItemForUpdate("a", "file");
      assertTrue(item instanceof atg.adapter.secure.GenericSecuredMutableVersionContentItem);
      // The path joins the parent folder's name and the file's name.
      assertEquals("/a.txt", item.getItemPath());
      // "text" in UTF-8 is 4 bytes.
      assertEquals(4, item.getContentLength(null));
      assertEquals("/a.txt", secured.getItemByPath("/a.txt").getItemPath());
      try {
        ((MutableRepositoryItem) item).setPropertyValue("data", new byte[0]);
        fail("a manager changed a file's data");
      }
      catch (atg.security.RuntimeSecurityException expected) {
      }
    }
    finally {
      WorkingContext.popDevelopmentLine();
      atg.security.ThreadSecurityManager.clearThreadUser();
    }
  }

  @Test
  public void aSnapshotListsTheFilesOfAFolder() throws Exception {
    VersionRepository files = (VersionRepository) n.resolveName("/atg/versionmanager/VersionedFileRepository");
    Workspace ws = vm.createWorkspace("files", vm.getMainBranch());
    WorkingContext.pushDevelopmentLine(ws);
    try {
      MutableRepositoryItem root = files.createItem("r", "folder"), file = files.createItem("a", "file");
      root.setPropertyValue("name", "");
      file.setPropertyValue("name", "a.txt");
      file.setPropertyValue("parent", files.addItem(root));
      files.addItem(file);
    }
    finally {
      WorkingContext.popDevelopmentLine();
    }
    ws.checkInAll("alice", "files");
    // The snapshot is taken after the check-in, so it holds a.txt.
    WorkingContext.pushDevelopmentLine(vm.createSnapshot("listed", vm.getMainBranch()));
    try {
      assertEquals("[a.txt]", java.util.Arrays.toString(
        ((atg.vfs.VirtualFileSystem) n.resolveName("/atg/versionmanager/VersionedFiles")).getFile("/").list()));
    }
    finally {
      WorkingContext.popDevelopmentLine();
    }
  }

  @Test
  public void aVersionedRepositoryKeepsTheSubTypesOfItsDefinition() throws Exception {
    // Versioning columns plus kind, which tells the subtypes apart; avt_memo holds only the memo's
    // own column. Both tables are in DROP, so stop removes them.
    ServiceTestSupport.sql(ServiceTestSupport.PG_URL, "postgres", "CREATE TABLE avt_doc (id VARCHAR(40), asset_version INTEGER, " +
      "workspace_id VARCHAR(40), branch_id VARCHAR(40), is_head BOOLEAN, version_deleted BOOLEAN, version_editable BOOLEAN, " +
      "pred_version INTEGER, checkin_date TIMESTAMP, kind VARCHAR(10))",
      "CREATE TABLE avt_memo (id VARCHAR(40), asset_version INTEGER, note VARCHAR(40))");
    VersionRepository typed = (VersionRepository) n.resolveName("/test/Typed");
    Workspace ws = vm.createWorkspace("typed", vm.getMainBranch());
    WorkingContext.pushDevelopmentLine(ws);
    try {
      MutableRepositoryItem memo = typed.createItem("m1", "memo");
      memo.setPropertyValue("note", "N");
      typed.addItem(memo);
      typed.addItem(typed.createItem("d1", "doc"));
      assertEquals("N", typed.getItem("m1", "memo").getPropertyValue("note"));
      typedAsMemo(typed);
      java.util.List<String> working = new java.util.ArrayList<>();
      for (Object item : typed.getWorkingVersions(ws, 10))
        working.add(((RepositoryItem) item).getRepositoryId() + ":" + ((RepositoryItem) item).getItemDescriptor().getItemDescriptorName());
      assertEquals("[d1:doc, m1:memo]", working.toString());
    }
    finally {
      WorkingContext.popDevelopmentLine();
    }
    typed.checkIn(ws);
    // as for an absent id: d1 is a doc, not a memo
    assertNull(typed.getVersionItem("d1", "memo", 1));
    assertTrue(typed.getVersionHistory("d1", "memo").isEmpty());
    try {
      typed.checkOut("d1", "memo", 1, vm.createWorkspace("memo", vm.getMainBranch()));
      fail("checked a doc out as a memo");
    }
    catch (atg.repository.RepositoryException e) {}
    Branch branch = vm.createBranch("typedBranch", vm.getMainBranch());
    // The typed repository is given the new branch separately, so m1 can be read on it below.
    typed.createBranch(branch, vm.getMainBranch());
    for (DevelopmentLine line : new DevelopmentLine[] { vm.getMainBranch(), vm.createSnapshot("typedSnapshot", vm.getMainBranch()), branch }) {
      WorkingContext.pushDevelopmentLine(line);
      try {
        typedAsMemo(typed);
        assertEquals("N", typed.getItem("m1", "memo").getPropertyValue("note"));
      }
      finally {
        WorkingContext.popDevelopmentLine();
      }
    }
  }

  /** Item m1 is a memo, read as a doc and by queries of the doc and memo views; d1 is a doc, not a memo. */
  static void typedAsMemo(VersionRepository pTyped) throws Exception {
    // Reading m1 as a doc still yields the memo subtype.
    assertEquals("memo", pTyped.getItem("m1", "doc").getItemDescriptor().getItemDescriptorName());
    assertNull(pTyped.getItem("d1", "memo"));
    for (String type : new String[] { "doc", "memo" }) {
      atg.repository.RepositoryView view = pTyped.getView(type);
      java.util.Set<String> found = new java.util.TreeSet<>();
      for (RepositoryItem item : view.executeQuery(view.getQueryBuilder().createUnconstrainedQuery()))
        found.add(item.getRepositoryId() + ":" + item.getItemDescriptor().getItemDescriptorName());
      // The doc view also returns memos; the memo view returns only memos. The TreeSet sorts, so
      // the order is fixed.
      assertEquals(type.equals("doc") ? "[d1:doc, m1:memo]" : "[m1:memo]", found.toString());
    }
  }

  @Test
  public void snapshotsDiffAndReplicateIntoLiveTables() throws Exception {
    add("d5", "Five", "v1");
    Branch main = vm.getMainBranch();
    Snapshot before = vm.createSnapshot("before", main);
    Thread.sleep(5);
    add("d6", "Six", "v1");
    edit(main, "five", "d5", "Five!");
    Snapshot after = vm.createSnapshot("after", main);
    // Against "before", d6 is added and d5 changed; nothing was deleted.
    SnapshotDiff diff = after.createSnapshotDiff(before);
    assertEquals(1, diff.getAdded().size());
    assertEquals(1, diff.getChanged().size());
    assertEquals(0, diff.getDeleted().size());

    ServiceTestSupport.sql(ServiceTestSupport.PG_URL, "postgres",
      "CREATE TABLE avr_document_live (id VARCHAR(40) PRIMARY KEY, title VARCHAR(254), body VARCHAR(4000), parent_id VARCHAR(40))",
      "CREATE TABLE avr_document_tag_live (id VARCHAR(40), tag VARCHAR(254))",
      "CREATE TABLE avr_document_related_live (id VARCHAR(40), seq INTEGER, related_id VARCHAR(40))");
    ReplicationContext context = new ReplicationContext(null, after);
    // Replication writes each of repo's tables into its _live copy created above.
    context.setTableNameTranslator(repo, pTable -> pTable + "_live");
    ReplicationStatus status = vm.startReplication(context).waitForCompletion();
    assertNull(status.getError());
    try (Connection c = DriverManager.getConnection(ServiceTestSupport.PG_URL, "postgres", "");
         ResultSet rs = c.createStatement().executeQuery("SELECT id, title FROM avr_document_live ORDER BY id")) {
      StringBuilder live = new StringBuilder();
      while (rs.next()) live.append(rs.getString(1)).append('=').append(rs.getString(2)).append(' ');
      // The live rows hold the snapshot's titles, including d5's newer "Five!".
      assertEquals("d5=Five! d6=Six ", live.toString());
    }
  }
}
