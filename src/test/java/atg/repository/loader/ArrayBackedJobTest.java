package atg.repository.loader;

import static org.junit.Assert.*;

import atg.nucleus.Nucleus;
import atg.repository.MutableRepository;
import atg.repository.MutableRepositoryItem;
import atg.repository.RepositoryItem;
import atg.repository.rql.RqlStatement;
import atg.service.ServiceTestSupport;

import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import javax.transaction.TransactionManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Loader jobs storing files as repository items through type mappings on PostgreSQL. */
public class ArrayBackedJobTest {
  @Rule public TemporaryFolder tmp = new TemporaryFolder();

  static final String PG = ServiceTestSupport.PG_URL;
  static final String DEF = "<?xml version=\"1.0\"?>\n<!DOCTYPE gsa-template SYSTEM " +
    "\"dynamosystemresource:/atg/dtds/gsa/gsa_1.0.dtd\">\n<gsa-template>\n" +
    " <item-descriptor name=\"doc\" id-space-name=\"ldr2_doc\">\n" +
    "  <table name=\"ldr2_doc\" type=\"primary\" id-column-names=\"id\">\n" +
    "   <property name=\"title\" column-names=\"title\"/>\n" +
    "   <property name=\"path\" column-names=\"path\"/>\n  </table>\n </item-descriptor>\n</gsa-template>\n";

  /** Stores a file's text as the title of a new item; text FAIL is refused. Remove finds the item by path. */
  public static class LineHandler implements ContentHandler {
    public void processAdd(File pFile, InternalTypeMapping pMapping, InternalJob pJob) throws LoaderException {
      try {
        String text = new String(Files.readAllBytes(pFile.toPath())).trim();
        // Refusing a file this way makes its whole batch roll back in the tests below.
        if (text.equals("FAIL")) throw new LoaderException(pFile.getPath());
        MutableRepository r = pMapping.getRepository();
        MutableRepositoryItem item = r.createItem(pMapping.idValueForFile(pFile), pMapping.getItemDescriptorName());
        item.setPropertyValue("title", text);
        // This sets the path property to the file's path relative to the content root, such as
        // "/sub/b.txt".
        pMapping.assignMetaData(item, pFile);
        r.addItem(item);
        pJob.addResult(pFile.getAbsolutePath(), item.getRepositoryId(), pMapping.getItemDescriptorName(), OperationType.ADD);
      } catch (LoaderException e) { throw e; } catch (Exception e) { throw new LoaderException(pFile.getPath(), e); }
    }
    public void processUpdate(File pFile, InternalTypeMapping pMapping, InternalJob pJob) throws LoaderException {
      // Update jobs are not used here.
      throw new LoaderException("no update");
    }
    public void processRemove(File pFile, InternalTypeMapping pMapping, InternalJob pJob) throws LoaderException {
      try {
        MutableRepository r = pMapping.getRepository();
        // The lookup uses the same root-relative path that assignMetaData stored at add time, and
        // every match is removed and reported.
        RepositoryItem[] items = RqlStatement.parseRqlStatement("path = ?0").executeQuery(
          r.getView(pMapping.getItemDescriptorName()), new Object[] { pMapping.contentRootRelativePath(pFile) });
        for (RepositoryItem i : items) {
          r.removeItem(i.getRepositoryId(), pMapping.getItemDescriptorName());
          pJob.addResult(pFile.getAbsolutePath(), i.getRepositoryId(), pMapping.getItemDescriptorName(), OperationType.REMOVE);
        }
      } catch (Exception e) { throw new LoaderException(pFile.getPath(), e); }
    }
  }

  Nucleus mNucleus;
  File mRoot;

  @Before
  public void start() throws Exception {
    ServiceTestSupport.sql(PG, "postgres",
      "-CREATE TABLE das_id_generator (id_space_name VARCHAR(60) NOT NULL PRIMARY KEY, seed BIGINT NOT NULL," +
        " batch_size INTEGER NOT NULL, prefix VARCHAR(10), suffix VARCHAR(10))",
      "-DROP TABLE ldr2_doc",
      "CREATE TABLE ldr2_doc (id VARCHAR(40) PRIMARY KEY, title VARCHAR(200), path VARCHAR(200))");
    mRoot = tmp.newFolder("content");
    String tm = "transactionManager=/atg/dynamo/transaction/TransactionManager\n";
    // Backslashes in the root path become forward slashes because a properties file reads a
    // backslash as an escape; only .txt files have a type mapping.
    List<String> cfg = new ArrayList<>(List.of(ServiceTestSupport.base(
      "test/docs.xml", DEF,
      "test/IdGenerator.properties", "$class=atg.service.idgen.SQLIdGenerator\ndataSource=DataSource\n" + tm,
      "test/Docs.properties", "$class=atg.adapter.gsa.GSARepository\nrepositoryName=Docs\ndefinitionFiles=/test/docs.xml\n" +
        "dataSource=DataSource\nidGenerator=IdGenerator\n" + tm,
      "test/loader/LineHandler.properties", "$class=" + LineHandler.class.getName() + "\n",
      "test/loader/TextMapping.properties", "$class=atg.repository.loader.TypeMappingImpl\nrepository=/test/Docs\n" +
        "itemDescriptorName=doc\npathPropertyName=path\nupdatePropertyConfiguration=GENERATED_ID_AND_NAMED_PATH_PROP\n" +
        "contentHandler=LineHandler\n" +
        "contentRootPath=" + mRoot.getPath().replace('\\', '/') + "\n",
      "test/loader/TypeMapper.properties", "$class=atg.repository.loader.TypeMapperImpl\n" +
        "extensions=txt\ntypeMappings=TextMapping\n")));
    cfg.addAll(List.of(ServiceTestSupport.pgDataSource("test/")));
    mNucleus = ServiceTestSupport.start(tmp.getRoot(), ServiceTestSupport.dir(tmp.newFolder("config"), cfg.toArray(new String[0])));
  }

  @After
  public void stop() throws Exception {
    if (mNucleus != null) mNucleus.stopService();
    // The id space row is removed so the next test starts its ids from a new row.
    ServiceTestSupport.sql(PG, "postgres", "-DROP TABLE ldr2_doc", "DELETE FROM das_id_generator WHERE id_space_name = 'ldr2_doc'");
  }

  File file(String pPath, String pText) throws Exception {
    File f = new File(mRoot, pPath);
    f.getParentFile().mkdirs();
    Files.write(f.toPath(), pText.getBytes());
    return f;
  }

  ArrayBackedJob job(String pName, OperationType pOp, LoaderExceptionHandler pHandler, File... pFiles) {
    // The 2 is the batch size: files are committed or rolled back two at a time. A null handler
    // lets the job go on after an error.
    ArrayBackedJob job = new ArrayBackedJob(new JobId(pName), (TypeMapper) mNucleus.resolveName("/test/loader/TypeMapper"),
      null, null, pHandler, 2, null, null, true, pOp, pFiles, false);
    // The job commits and rolls back each batch through this transaction manager.
    job.setTransactionManager((TransactionManager) mNucleus.resolveName("/atg/dynamo/transaction/TransactionManager"));
    return job;
  }

  /**
   * Reads the table directly, not through the repository, as "title@path" ordered by path.
   */
  static List<String> rows() throws Exception {
    List<String> l = new ArrayList<>();
    try (Connection c = DriverManager.getConnection(PG, "postgres", "");
         ResultSet r = c.createStatement().executeQuery("SELECT title, path FROM ldr2_doc ORDER BY path")) {
      while (r.next()) l.add(r.getString(1) + "@" + r.getString(2));
    }
    return l;
  }

  @Test
  public void filesAreLoadedAndRemovedThroughTheirTypeMappings() throws Exception {
    File a = file("a.txt", "Alpha"), b = file("sub/b.txt", "Beta"), c = file("c.bin", "binary");
    ArrayBackedJob add = job("add", OperationType.ADD, null, a, b, c);
    add.runJob();
    assertEquals(Arrays.asList("Alpha@/a.txt", "Beta@/sub/b.txt"), rows());
    assertEquals(2, add.getResults().getSize());
    // c.bin has no mapping for its extension; it is reported as an error and the other files are
    // still loaded.
    assertEquals(1, add.getErrors().size());             // no mapping for .bin; the job went on
    assertEquals(c.getAbsolutePath(), ((InternalError) add.getErrors().get(0)).getSourcePath());
    // The results map a source path to an item id and back for the item type.
    assertEquals(a.getAbsolutePath(), add.getResults().pathForId(add.getResults().idForPath(a.getAbsolutePath()), "doc"));

    ArrayBackedJob remove = job("remove", OperationType.REMOVE, null, b);
    remove.runJob();
    assertEquals(Arrays.asList("Alpha@/a.txt"), rows());
    assertEquals(OperationType.REMOVE, ((Result) remove.getResults().getElements().get(0)).getOperationType());
  }

  @Test
  public void aFailingFileRollsBackItsBatchAndTheHandlerMayStopTheJob() throws Exception {
    File a = file("a.txt", "Alpha"), bad = file("bad.txt", "FAIL"), c = file("c.txt", "Gamma"), d = file("d.txt", "Delta");
    ArrayBackedJob going = job("going", OperationType.ADD, null, a, bad, c);
    going.runJob();
    // a and bad share the first batch, so a is lost with it; c forms the second batch alone.
    assertEquals(Arrays.asList("Gamma@/c.txt"), rows());   // batch [a, bad] rolled back, [c] committed
    assertEquals(Arrays.asList(c.getAbsolutePath()), Arrays.asList(going.getResults().getSourcePaths()));

    // A handler returning true stops the job at the first error, leaving later files unread.
    ArrayBackedJob stopping = job("stopping", OperationType.ADD, (j, e) -> true, d, bad, a);
    stopping.runJob();
    assertTrue(stopping.isAbortProcessing());
    assertEquals(Arrays.asList("Gamma@/c.txt"), rows());   // d shared the failed batch, a was never reached
    assertEquals(1, stopping.getNumFilesProcessed());
  }

  /**
   * The file is made in the temporary root, beside the content folder rather than inside it, so it
   * has no root-relative path.
   */
  @Test(expected = NotUnderContentRootPathException.class)
  public void aFileOutsideTheContentRootHasNoPath() throws Exception {
    ((InternalTypeMapping) mNucleus.resolveName("/test/loader/TextMapping")).contentRootRelativePath(tmp.newFile("x.txt"));
  }
}
