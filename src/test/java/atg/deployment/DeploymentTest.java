package atg.deployment;

import static org.junit.Assert.*;

import atg.deployment.file.FileDeploymentData;
import atg.deployment.file.FileDeploymentHandlerImpl;
import atg.deployment.manifest.Manifest;
import atg.deployment.repository.RepositoryDeploymentData;
import atg.nucleus.Nucleus;
import atg.repository.MutableRepository;
import atg.repository.MutableRepositoryItem;
import atg.repository.Repository;
import atg.repository.RepositoryItem;
import atg.service.ServiceTestSupport;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The deployment manager of the shipped config runs deployments of repository items from a
 * PostgreSQL repository to one in a second schema, and of files over TCP to a file deployment
 * handler writing into a virtual file system; the change listener turns the markers into events.
 */
public class DeploymentTest {
  @Rule public TemporaryFolder tmp = new TemporaryFolder();

  /**
   * Source tables live in the default schema, and the target copies live in the dep_target schema.
   */
  static final String PG = ServiceTestSupport.PG_URL;
  /**
   * The deployment manager's own tables, dropped before and after each test.
   */
  static final String[] TABLES = { "das_deployment", "das_deploy_option", "das_deploy_repmap", "das_deploy_progress",
    "das_deploy_data", "das_deploy_mark", "das_rep_mark", "das_file_mark", "das_thread_batch", "das_dep_fail_info",
    "das_dep_item_ref" };
  /**
   * %s is the schema prefix, one per table: empty for the source, "dep_target." for the target.
   */
  static final String BOOKS =
    "CREATE TABLE %sdep_author (id VARCHAR(40) PRIMARY KEY, name VARCHAR(20) NOT NULL, kind CHAR(1) NOT NULL);" +
    "CREATE TABLE %sdep_book (id VARCHAR(40) PRIMARY KEY, title VARCHAR(100), author_id VARCHAR(40) NOT NULL);" +
    "CREATE TABLE %sdep_book_tag (book_id VARCHAR(40), seq INTEGER, tag VARCHAR(40), PRIMARY KEY (book_id, seq));" +
    "CREATE TABLE %sdep_book_co (book_id VARCHAR(40), seq INTEGER, author_id VARCHAR(40) NOT NULL, PRIMARY KEY (book_id, seq))";

  /**
   * The manager sends from and receives on the same local topic. The input port is the same text
   * with "output" replaced by "input".
   */
  static final String TOPIC = "<port-name>DeploymentMessage</port-name><output-destination><provider-name>local" +
    "</provider-name><destination-name>localdms:/local/Deployments</destination-name><destination-type>Topic" +
    "</destination-type></output-destination>";

  Nucleus mNucleus;
  DeploymentManager mManager;
  MutableRepository mSource;
  Repository mTarget;
  File mSourceDir, mTargetDir;
  int mPort;
  List<Object> mEvents = new ArrayList<Object>();

  @Before
  public void start() throws Exception {
    // Tables left by an earlier failed run are dropped before the creates.
    dropTables();
    List<String> sql = new ArrayList<String>();
    try (InputStream in = getClass().getResourceAsStream("/atg/deployment/deployment_ddl.sql")) {
      // Comments are removed before splitting at semicolons, so a semicolon inside a comment
      // cannot cut a statement. Empty pieces are skipped.
      for (String s : new String(in.readAllBytes(), StandardCharsets.UTF_8).replaceAll("--[^\n]*", "").split(";"))
        if (s.trim().length() > 0) sql.add(s.trim());
    }
    sql.add("-CREATE TABLE das_id_generator (id_space_name VARCHAR(60) NOT NULL PRIMARY KEY, seed BIGINT NOT NULL,"
            + " batch_size INTEGER NOT NULL, prefix VARCHAR(10), suffix VARCHAR(10))");
    sql.add("CREATE SCHEMA dep_target");
    sql.addAll(Arrays.asList(String.format(BOOKS, "", "", "", "").split(";")));
    sql.addAll(Arrays.asList(String.format(BOOKS, "dep_target.", "dep_target.", "dep_target.", "dep_target.").split(";")));
    ServiceTestSupport.sql(PG, "postgres", sql.toArray(new String[0]));
    mSourceDir = tmp.newFolder("src");
    mTargetDir = tmp.newFolder("dst");
    // The properties both repositories share; they differ only in name and data source.
    String repo = "$class=atg.adapter.gsa.GSARepository\ndefinitionFiles=/test/books.xml\n" +
      "transactionManager=/atg/dynamo/transaction/TransactionManager\nidGenerator=/atg/dynamo/service/IdGenerator\n";
    // In the config layer, kind is stored as the codes P and N. The target data source sets
    // currentSchema=dep_target, so the same table names resolve to the target copies. port=0 lets
    // the system pick a free port for the file handler. The change listener watches only book
    // items.
    File layer = ServiceTestSupport.dir(tmp.newFolder("layer"), ServiceTestSupport.base(
      "test/books.xml", "<?xml version=\"1.0\"?>\n<!DOCTYPE gsa-template SYSTEM \"dynamosystemresource:/atg/dtds/gsa/gsa_1.0.dtd\">\n" +
        "<gsa-template><item-descriptor name=\"author\"><table name=\"dep_author\" type=\"primary\" id-column-names=\"id\">" +
        "<property name=\"name\" column-names=\"name\" required=\"true\"/>" +
        "<property name=\"kind\" column-names=\"kind\" required=\"true\" property-type=\"atg.adapter.gsa.StringEnumPropertyDescriptor\">" +
        "<attribute name=\"values\" value=\"poet,novelist\"/><attribute name=\"stringCodes\" value=\"P,N\"/></property>" +
        "</table></item-descriptor>" +
        "<item-descriptor name=\"book\"><table name=\"dep_book\" type=\"primary\" id-column-names=\"id\">" +
        "<property name=\"title\" column-names=\"title\"/>" +
        "<property name=\"author\" column-names=\"author_id\" item-type=\"author\" required=\"true\"/></table>" +
        "<table name=\"dep_book_tag\" type=\"multi\" id-column-names=\"book_id\" multi-column-name=\"seq\">" +
        "<property name=\"tags\" column-names=\"tag\" data-type=\"list\" component-data-type=\"string\"/></table>" +
        "<table name=\"dep_book_co\" type=\"multi\" id-column-names=\"book_id\" multi-column-name=\"seq\">" +
        "<property name=\"coauthors\" column-names=\"author_id\" data-type=\"list\" component-item-type=\"author\" required=\"true\"/>" +
        "</table>" +
        "</item-descriptor></gsa-template>\n",
      "test/Source.properties", repo + "repositoryName=Source\ndataSource=/atg/dynamo/service/jdbc/DataSource\n",
      "test/Target.properties", repo + "repositoryName=Target\ndataSource=TargetDataSource\n",
      "test/TargetDataSource.properties", "$class=atg.service.jdbc.MonitoredDataSource\ndataSource=TargetFakeXA\n" +
        "transactionManager=/atg/dynamo/transaction/TransactionManager\nmin=1\nmax=4\n",
      "test/TargetFakeXA.properties", "$class=atg.service.jdbc.FakeXADataSource\ndriver=org.postgresql.Driver\n" +
        "URL=" + PG + "?currentSchema=dep_target\nuser=postgres\n",
      "test/SourceFiles.properties", "$class=atg.service.vfs.LocalVFSService\nlocalDirectory=" + mSourceDir + "\n",
      "test/TargetFiles.properties", "$class=atg.service.vfs.LocalVFSService\nlocalDirectory=" + mTargetDir + "\n",
      "test/ChangeListener.properties", "$class=atg.deployment.RepositoryChangeDeploymentListener\nenabled=true\n" +
        "sourceRepositoryPathToItemDecriptorNames=/test/Source=book\n",
      "atg/deployment/manifest/ManifestManager.properties", "directory=" + tmp.getRoot() + "/manifests\n",
      "atg/deployment/file/FileDeploymentHandler.properties", "port=0\n",
      "atg/deployment/DeploymentManager.properties", "localDeploymentPhaseCompletePollingInterval=50\n",
      "atg/dynamo/messaging/dynamoMessagingSystem.xml", "<dynamo-message-system><patchbay>" +
        "<message-source><nucleus-name>/atg/deployment/DeploymentManager</nucleus-name><output-port>" + TOPIC +
        "</output-port></message-source><message-sink><nucleus-name>/atg/deployment/DeploymentManager</nucleus-name>" +
        "<input-port>" + TOPIC.replace("output", "input") + "</input-port></message-sink></patchbay><local-jms>" +
        "<jndi-prefix>/local</jndi-prefix><topic-name>/Deployments</topic-name></local-jms></dynamo-message-system>\n"));
    // "config" is resolved against the working directory, so the tests must run from the project
    // root.
    mNucleus = ServiceTestSupport.start(tmp.getRoot(),
      new File(new File("config").getAbsolutePath() + File.pathSeparator + layer.getPath()));
    mManager = (DeploymentManager) mNucleus.resolveName("/atg/deployment/DeploymentManager");
    mSource = (MutableRepository) mNucleus.resolveName("/test/Source");
    mTarget = (Repository) mNucleus.resolveName("/test/Target");
    // The handler was configured with port 0, so the real port is read from the started handler.
    mPort = ((FileDeploymentHandlerImpl) mNucleus.resolveName("/atg/deployment/file/FileDeploymentHandler")).getPort();
    ((RepositoryChangeDeploymentListener) mNucleus.resolveName("/test/ChangeListener")).addDataListener(mEvents::add);
  }

  @After
  public void stop() throws Exception {
    // mNucleus is null when start failed before the Nucleus came up.
    if (mNucleus != null) mNucleus.stopService();
    dropTables();
  }

  void dropTables() throws Exception {
    List<String> drop = new ArrayList<String>();
    for (String t : TABLES) drop.add("-DROP TABLE " + t);
    drop.addAll(Arrays.asList("-DROP SCHEMA dep_target CASCADE", "-DROP TABLE dep_book_tag", "-DROP TABLE dep_book_co", "-DROP TABLE dep_book",
                              "-DROP TABLE dep_author"));
    ServiceTestSupport.sql(PG, "postgres", drop.toArray(new String[0]));
  }

  RepositoryItem add(String pId, String pType, Object... pValues) throws Exception {
    MutableRepositoryItem item = mSource.createItem(pId, pType);
    // pValues alternates property name and value. An odd count runs past the end of the array.
    for (int i = 0; i < pValues.length; i += 2) item.setPropertyValue((String) pValues[i], pValues[i + 1]);
    return mSource.addItem(item);
  }

  /** Runs a deployment to its end and returns its id */
  String deploy(DeploymentData... pData) throws Exception {
    String id = mManager.deploy(pData, null);
    Deployment running = mManager.getDeployment(id);
    // The join is bounded at 60 seconds, so a hung deployment shows up as a wrong status instead
    // of a stuck test.
    if (running != null) running.join(60000);
    return id;
  }

  String status(String pId) throws Exception {
    // The status is read from the deployment repository, where it remains after the run ends.
    return (String) mManager.getDeploymentRepository().getItem(pId, "deployment").getPropertyValue("status");
  }

  @Test
  public void deploysItemsAndFilesToTheirDestinations() throws Exception {
    RepositoryItem author = add("a1", "author", "name", "Ann", "kind", "novelist");
    RepositoryItem book = add("b1", "book", "title", "One", "author", author, "tags", Arrays.asList("x", "y"));
    Files.write(new File(mSourceDir, "index.html").toPath(), "<p>hi</p>".getBytes());
    new File(mSourceDir, "img").mkdir();
    Files.write(new File(mSourceDir, "img/a.gif").toPath(), new byte[] { 71, 73, 70 });

    // the book comes first: its required author is a temporary item until the reference update phase
    RepositoryDeploymentData items = new RepositoryDeploymentData(mSource, mTarget);
    items.addNewItem(book);
    items.addNewItem(author);
    // Files go over TCP to the handler listening on mPort.
    FileDeploymentData files = new FileDeploymentData("/test/SourceFiles", "/test/TargetFiles", "127.0.0.1:" + mPort);
    files.addNewFile("/index.html");
    files.addNewFile("/img/a.gif");
    String id = deploy(items, files);

    assertEquals(Deployment.DEPLOYMENT_COMPLETE, status(id));
    RepositoryItem copy = mTarget.getItem("b1", "book");
    assertEquals("One", copy.getPropertyValue("title"));
    assertEquals(Arrays.asList("x", "y"), copy.getPropertyValue("tags"));
    assertEquals("Ann", ((RepositoryItem) copy.getPropertyValue("author")).getPropertyValue("name"));
    assertEquals("a1", ((RepositoryItem) copy.getPropertyValue("author")).getRepositoryId());
    // There is only one author on the target: the temporary author was not kept beside the
    // deployed one.
    assertEquals(1, mTarget.getView("author").executeCountQuery(mTarget.getView("author").getQueryBuilder().createUnconstrainedQuery()));
    // The stored code N reads back as novelist.
    assertEquals("novelist", ((RepositoryItem) copy.getPropertyValue("author")).getPropertyValue("kind"));
    assertEquals("<p>hi</p>", new String(Files.readAllBytes(new File(mTargetDir, "index.html").toPath())));
    assertArrayEquals(new byte[] { 71, 73, 70 }, Files.readAllBytes(new File(mTargetDir, "img/a.gif").toPath()));
    // Only the book raised an event, since the listener watches book items alone.
    assertEquals(1, mEvents.size());
    RepositoryChangeEvent event = (RepositoryChangeEvent) mEvents.get(0);
    assertEquals("Add", event.getAction());
    assertEquals("b1", event.getItemId());
    // No markers remain once the deployment has completed.
    assertEquals(0, mManager.getDeploymentRepository().getView("marker").executeCountQuery(
      mManager.getDeploymentRepository().getView("marker").getQueryBuilder().createUnconstrainedQuery()));
    // the deployment's manifest, read back as Manifest's main reads it, lists what it deployed
    File dir = mManager.getManifestManager().getDirectory();
    Manifest manifest = Manifest.readManifest(new File(dir, mManager.getManifestManager().getManifest(id).getSerFileName()), null, dir);
    manifest.openRead();
    assertEquals(2, manifest.getRepositoryAddOperationCount());
    assertEquals(2, manifest.getVirtualFileAddOperationCount());
    String dump = manifest.dumpData(true).toString();
    assertTrue(dump, dump.contains("One") && dump.contains("/img/a.gif"));
    // sorted by references, the author the book refers to comes first
    manifest.sortAdds();
    manifest.openRead();
    assertEquals("a1", manifest.getRepositoryAddOperation(0, false).getRepositoryId());
    manifest.close();

    // update the book, delete the file: the destination follows
    MutableRepositoryItem upd = mSource.getItemForUpdate("b1", "book");
    upd.setPropertyValue("title", "Two");
    mSource.updateItem(upd);
    // This time the deployment data is built from repository paths rather than repository
    // instances.
    items = new RepositoryDeploymentData("/test/Source", "/test/Target");
    items.addItemForUpdate(mSource.getItem("b1", "book"));
    files = new FileDeploymentData("/test/SourceFiles", "/test/TargetFiles", "127.0.0.1:" + mPort);
    files.addFileForDelete("/img/a.gif");
    id = deploy(items, files);
    assertEquals(Deployment.DEPLOYMENT_COMPLETE, status(id));
    assertEquals("Two", mTarget.getItem("b1", "book").getPropertyValue("title"));
    assertFalse(new File(mTargetDir, "img/a.gif").exists());
    // The add event from the first deployment stays at index 0.
    assertEquals("Update", ((RepositoryChangeEvent) mEvents.get(1)).getAction());
  }

  @Test
  public void aRequiredListOfItemsDeployedAfterItsItemIsSetInTheReferenceUpdate() throws Exception {
    RepositoryItem author = add("a1", "author", "name", "Ann", "kind", "poet");
    RepositoryItem book = add("b1", "book", "title", "One", "author", author, "coauthors", Arrays.asList(author));
    RepositoryDeploymentData items = new RepositoryDeploymentData(mSource, mTarget);
    items.addNewItem(book);
    items.addNewItem(author);
    assertEquals(Deployment.DEPLOYMENT_COMPLETE, status(deploy(items)));
    List coauthors = (List) mTarget.getItem("b1", "book").getPropertyValue("coauthors");
    assertEquals(1, coauthors.size());
    assertEquals("a1", ((RepositoryItem) coauthors.get(0)).getRepositoryId());
  }

  @Test
  public void theTargetsListenerKeepsAServerStartedForItRunning() throws Exception {
    // a target started as "Nucleus config -initialService .../FileDeploymentHandler" lives on this thread alone
    for (Thread t : Thread.getAllStackTraces().keySet())
      if (t.getName().equals("FileDeploymentHandler-" + mPort)) assertFalse(t.isDaemon());
  }

  @Test
  public void aFullDeploymentOfItemsLogsNoError() throws Exception {
    List<Object> errors = new ArrayList<Object>();
    // Error log events are collected; a full deployment must leave the list empty.
    mManager.addLogListener(e -> { if (e instanceof atg.nucleus.logging.ErrorLogEvent) errors.add(e.getMessage()); });
    RepositoryDeploymentData items = new RepositoryDeploymentData(mSource, mTarget);
    items.addNewItem(add("a1", "author", "name", "Ann", "kind", "poet"));
    DeploymentOptions full = new DeploymentOptions();
    full.addOption(DeploymentOptions.FULL_DEPLOYMENT, "true");
    mManager.getDeployment(mManager.deploy(new DeploymentData[] { items }, full)).join(60000);
    assertEquals("[]", errors.toString());
  }

  @Test
  public void aFailedBatchIsRolledBackAndTheDeploymentResumes() throws Exception {
    // The target title is narrowed to 5 characters, so "Short" fits and "Far too long" cannot be
    // written. Row old exists so the delete has something to remove.
    ServiceTestSupport.sql(PG, "postgres", "ALTER TABLE dep_target.dep_book ALTER COLUMN title TYPE VARCHAR(5)",
      "INSERT INTO dep_target.dep_author VALUES ('a0', 'Old', 'P')", "INSERT INTO dep_target.dep_book VALUES ('old', 'Old', 'a0')");
    RepositoryItem author = add("a1", "author", "name", "Ann", "kind", "poet");
    add("b1", "book", "title", "Short", "author", author);
    add("b2", "book", "title", "Far too long", "author", author);
    RepositoryDeploymentData items = new RepositoryDeploymentData(mSource, mTarget);
    items.addNewItem(author);
    items.addItem("Add", "book", "b1");
    items.addItem("Add", "book", "b2");
    items.addItem("Delete", "book", "old");
    String id = deploy(items);

    // b2 cannot be written: its batch is rolled back, b2 fails, the rest is written again
    assertEquals(Deployment.FAILURE_COMPLETE, status(id));
    assertNotNull(mTarget.getItem("b1", "book"));
    assertNull(mTarget.getItem("b2", "book"));
    assertNull(mTarget.getItem("old", "book"));
    // An anonymous subclass sets the repository in its instance initializer.
    List failures = new FailureInfo() {{ setDeploymentRepository(mManager.getDeploymentRepository()); }}.getFailures(id);
    assertEquals(1, failures.size());
    DeploymentFailure failure = (DeploymentFailure) failures.get(0);
    assertTrue(failure.isError());
    assertEquals("b2", failure.getSubject().getPropertyValue("itemId"));
    assertTrue(failure.getStackTrace(), failure.getStackTrace().contains("too long"));
    // No events are raised while the deployment has not completed, even though b1 and the delete
    // were written.
    assertTrue(mEvents.isEmpty());

    // with the title shortened the resumed deployment retries only b2 and completes
    MutableRepositoryItem b2 = mSource.getItemForUpdate("b2", "book");
    b2.setPropertyValue("title", "Long");
    mSource.updateItem(b2);
    mManager.resumeDeployment(id).join(60000);
    assertEquals(Deployment.DEPLOYMENT_COMPLETE, status(id));
    assertEquals("Long", mTarget.getItem("b2", "book").getPropertyValue("title"));
    // After completion there is one event each for b1, b2 and old.
    assertEquals(3, mEvents.size());
  }

  /** The error codes of the failures of deployment pId */
  List<String> errorCodes(String pId) throws Exception {
    List<String> codes = new ArrayList<String>();
    FailureInfo info = new FailureInfo();
    info.setDeploymentRepository(mManager.getDeploymentRepository());
    for (Object f : info.getFailures(pId)) codes.add(((DeploymentFailure) f).mErrorCode);
    return codes;
  }

  @Test
  public void fileTargetsAreVerifiedByChecksumAndRefuseWhatTheyMust() throws Exception {
    for (String name : new String[] { "same.txt", "changed.txt" })
      Files.write(new File(mSourceDir, name).toPath(), name.getBytes());
    Files.write(new File(mTargetDir, "same.txt").toPath(), "same.txt".getBytes());
    Files.write(new File(mTargetDir, "changed.txt").toPath(), "old".getBytes());
    Files.write(new File(mTargetDir, "extra.txt").toPath(), "extra".getBytes());
    // An old timestamp makes any overwrite of same.txt show as a changed lastModified.
    new File(mTargetDir, "same.txt").setLastModified(1000000000000L);
    String server = "127.0.0.1:" + mPort;

    // a full deployment sends only the files whose checksums differ, and removes the others
    FileDeploymentData files = new FileDeploymentData("/test/SourceFiles", "/test/TargetFiles", server);
    files.addNewFile("/same.txt");
    files.addNewFile("/changed.txt");
    DeploymentOptions full = new DeploymentOptions();
    full.addOption(DeploymentOptions.FULL_DEPLOYMENT, "true");
    String id = mManager.deploy(new DeploymentData[] { files }, full);
    mManager.getDeployment(id).join(60000);
    assertEquals(Deployment.DEPLOYMENT_COMPLETE, status(id));
    // The checksums match, so same.txt was not sent again and keeps its time.
    assertEquals(1000000000000L, new File(mTargetDir, "same.txt").lastModified());
    assertEquals("changed.txt", new String(Files.readAllBytes(new File(mTargetDir, "changed.txt").toPath())));
    // extra.txt is not part of the deployment, so the full deployment removes it.
    assertFalse(new File(mTargetDir, "extra.txt").exists());

    // with strict file operations adding a file the target has fails it
    files = new FileDeploymentData("/test/SourceFiles", "/test/TargetFiles", server);
    files.addNewFile("/same.txt");
    DeploymentOptions strict = new DeploymentOptions();
    strict.addOption(DeploymentOptions.CODE_STRICT_FILE_OPERATIONS, "true");
    id = mManager.deploy(new DeploymentData[] { files }, strict);
    mManager.getDeployment(id).join(60000);
    assertEquals(Deployment.FAILURE_COMPLETE, status(id));
    assertTrue(errorCodes(id).toString(), errorCodes(id).contains("deploymentHandlerAddExists"));

    // a target no one listens at fails the deployment
    java.net.ServerSocket closed = new java.net.ServerSocket(0);
    // Closing the socket leaves a port number with no listener.
    closed.close();
    files = new FileDeploymentData("/test/SourceFiles", "/test/TargetFiles", "127.0.0.1:" + closed.getLocalPort());
    files.addNewFile("/changed.txt");
    id = deploy(files);
    assertEquals(Deployment.FAILURE_COMPLETE, status(id));
  }

  @Test
  public void aDeploymentOfAMissingFileLeavesOnlyReadableManifests() throws Exception {
    FileDeploymentData files = new FileDeploymentData("/test/SourceFiles", "/test/TargetFiles", "127.0.0.1:" + mPort);
    files.addNewFile("/missing.txt");
    assertEquals(Deployment.FAILURE_COMPLETE, status(deploy(files)));
    // each manifest in the directory reads as Manifest's main reads it
    File dir = mManager.getManifestManager().getDirectory();
    // Only the .dmf manifest files are read; any that cannot be read throws and fails the test.
    for (File f : dir.listFiles((d, name) -> name.endsWith(".dmf")))
      Manifest.readManifest(f, null, dir);
  }

  @Test
  public void aDistributedDeploymentTalksThroughPatchBay() throws Exception {
    // Resolving the MessagingManager starts the patch bay that the distributed deployment talks
    // through.
    mNucleus.resolveName("/atg/dynamo/messaging/MessagingManager");
    // A batch size of 1 puts each item in its own thread batch.
    mManager.setThreadBatchSize(1);
    mManager.setPhaseCompletePollingInterval(100);
    RepositoryItem author = add("a1", "author", "name", "Ann", "kind", "poet");
    RepositoryDeploymentData items = new RepositoryDeploymentData(mSource, mTarget);
    items.addNewItem(author);
    items.addNewItem(add("b1", "book", "title", "One", "author", author));
    DeploymentOptions options = new DeploymentOptions();
    options.addOption(DeploymentOptions.USE_DISTRIBUTED_DEPLOYMENT, "true");
    String id = mManager.deploy(new DeploymentData[] { items }, options);
    mManager.getDeployment(id).join(60000);
    assertEquals(Deployment.DEPLOYMENT_COMPLETE, status(id));
    assertEquals("a1", ((RepositoryItem) mTarget.getItem("b1", "book").getPropertyValue("author")).getRepositoryId());
    // The option is stored with the deployment item, so the stored run shows it was distributed.
    assertEquals("true", ((java.util.Map) mManager.getDeploymentRepository().getItem(id, "deployment")
      .getPropertyValue("deploymentOptions")).get(DeploymentOptions.USE_DISTRIBUTED_DEPLOYMENT));
  }
}
