package atg.repository.loader;

import static org.junit.Assert.*;

import atg.nucleus.Nucleus;
import atg.service.ServiceTestSupport;
import atg.xml.tools.pools.SaxParserPool;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;
import javax.transaction.TransactionManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** A manifest job loads, updates and removes item documents through Xml2RepositoryContentHandler. */
public class XmlManifestBackedJobTest {
  @Rule public TemporaryFolder tmp = new TemporaryFolder();

  static final String PG = ServiceTestSupport.PG_URL;
  static final String DEF = "<?xml version=\"1.0\"?>\n<!DOCTYPE gsa-template SYSTEM " +
    "\"dynamosystemresource:/atg/dtds/gsa/gsa_1.0.dtd\">\n<gsa-template>\n" +
    " <item-descriptor name=\"doc\">\n" +
    "  <table name=\"ldr3_doc\" type=\"primary\" id-column-names=\"id\">\n" +
    "   <property name=\"title\" column-names=\"title\"/>\n" +
    "   <property name=\"path\" column-names=\"path\"/>\n  </table>\n </item-descriptor>\n</gsa-template>\n";

  Nucleus mNucleus;
  File mRoot;

  @Before
  public void start() throws Exception {
    // The drop comes first so a table left by an earlier run does not stop the CREATE.
    ServiceTestSupport.sql(PG, "postgres", "-DROP TABLE ldr3_doc",
      "CREATE TABLE ldr3_doc (id VARCHAR(40) PRIMARY KEY, title VARCHAR(80), path VARCHAR(200))");
    mRoot = tmp.newFolder("content");
    File layer = ServiceTestSupport.dir(tmp.newFolder("layer"),
      "test/docs.xml", DEF,
      "test/Docs.properties", "$class=atg.adapter.gsa.GSARepository\nrepositoryName=LDocs\ndefinitionFiles=/test/docs.xml\n" +
        "dataSource=/atg/dynamo/service/jdbc/DataSource\ntransactionManager=/atg/dynamo/transaction/TransactionManager\n",
      "atg/registry/ContentRepositories.properties", "initialRepositories+=/test/Docs\n",
      "test/DocMapping.properties", "$class=atg.repository.loader.TypeMappingImpl\nrepository=/test/Docs\n" +
        "itemDescriptorName=doc\npathPropertyName=path\nupdatePropertyConfiguration=CONTENT_DEFINED_ID_AND_NAMED_PATH_PROP\n" +
        "contentHandler=/atg/repository/loader/Xml2RepositoryContentHandler\n" +
        "contentRootPath=" + mRoot.getPath().replace('\\', '/') + "\n",
      "test/TypeMapper.properties", "$class=atg.repository.loader.TypeMapperImpl\nextensions=xml\ntypeMappings=DocMapping\n");
    // The layer comes after the project's config, so its files add to it; initialRepositories+=
    // appends /test/Docs rather than replacing the list.
    mNucleus = ServiceTestSupport.start(tmp.getRoot(),
      new File(new File("config").getAbsolutePath() + File.pathSeparator + layer.getPath()));
  }

  @After
  public void stop() throws Exception {
    if (mNucleus != null) mNucleus.stopService();
    ServiceTestSupport.sql(PG, "postgres", "-DROP TABLE ldr3_doc");
  }

  /**
   * Writes an item document whose ID attribute supplies the repository id; writing the same name
   * again overwrites the file.
   */
  File doc(String pName, String pId, String pTitle) throws Exception {
    ServiceTestSupport.dir(mRoot, pName, "<doc:doc xmlns:doc=\"http://www.atg.com/ns/LDocs/doc\" ID=\"" + pId + "\">" +
      "<doc.title>" + pTitle + "</doc.title></doc:doc>");
    return new File(mRoot, pName);
  }

  XmlManifestBackedJob run(String pName, String pManifest) throws Exception {
    // Each manifest goes into its own new folder, so manifests of the same name never overwrite
    // each other.
    File manifest = new File(ServiceTestSupport.dir(tmp.newFolder(), pName, "<manifest>" + pManifest + "</manifest>"), pName);
    XmlManifestBackedJob job = new XmlManifestBackedJob(new JobId(pName), (TypeMapper) mNucleus.resolveName("/test/TypeMapper"),
      null, null, null, 5, null, null, true, manifest,
      (SaxParserPool) mNucleus.resolveName("/atg/repository/xml/SAXParserPool"));
    // The transaction manager is set before runJob.
    job.setTransactionManager((TransactionManager) mNucleus.resolveName("/atg/dynamo/transaction/TransactionManager"));
    job.runJob();
    return job;
  }

  /**
   * Rows are ordered by id so list comparisons do not depend on insert order; each row reads
   * id|title|path.
   */
  static List<String> rows() throws Exception {
    List<String> l = new ArrayList<>();
    try (Connection c = DriverManager.getConnection(PG, "postgres", "");
         ResultSet r = c.createStatement().executeQuery("SELECT id, title, path FROM ldr3_doc ORDER BY id")) {
      while (r.next()) l.add(r.getString(1) + "|" + r.getString(2) + "|" + r.getString(3));
    }
    return l;
  }

  @Test
  public void aManifestAddsUpdatesAndRemovesItemDocuments() throws Exception {
    File a = doc("a.xml", "a1", "Alpha"), b = doc("sub/b.xml", "b1", "Beta");
    XmlManifestBackedJob add = run("add.xml", "<add>" + a + "</add><add>" + b + "</add>");
    assertEquals(List.of(), add.getErrors());
    // Paths are stored relative to contentRootPath with a leading slash, for example "/sub/b.xml".
    assertEquals(List.of("a1|Alpha|/a.xml", "b1|Beta|/sub/b.xml"), rows());
    assertEquals(2, add.getFileElementsSize());
    assertEquals(JobStatus.COMPLETE, add.getStatus());

    doc("sub/b.xml", "b1", "Bravo");
    XmlManifestBackedJob update = run("update.xml", "<update>" + b + "</update><remove>" + a + "</remove>");
    assertEquals(List.of(), update.getErrors());
    assertEquals(List.of("b1|Bravo|/sub/b.xml"), rows());
    // Results keep manifest order, so element 1 is the remove of a.xml.
    assertEquals(OperationType.REMOVE, ((Result) update.getResults().getElements().get(1)).getOperationType());

    // a file no mapping takes, and a missing manifest, are errors of the job
    XmlManifestBackedJob odd = run("odd.xml", "<add>" + new File(mRoot, "c.txt") + "</add>");
    assertEquals(1, odd.getErrors().size());
    // none.xml does not exist; runJob still returns and the job holds exactly one error.
    XmlManifestBackedJob missing = new XmlManifestBackedJob(new JobId("missing"), null, null, null, null, 5, null, null,
      true, new File(mRoot, "none.xml"), (SaxParserPool) mNucleus.resolveName("/atg/repository/xml/SAXParserPool"));
    missing.runJob();
    assertEquals(1, missing.getErrors().size());
  }
}
