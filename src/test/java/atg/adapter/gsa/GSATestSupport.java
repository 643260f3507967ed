package atg.adapter.gsa;

import atg.nucleus.Nucleus;
import atg.service.ServiceTestSupport;

import java.io.File;
import java.util.Arrays;

/** Test helper: Nucleus over a config tree with the SQL repository /test/Repo of a definition, on PostgreSQL. */
public class GSATestSupport {
  /**
   * HEAD leaves gsa-template open; start closes it after the definition.
   */
  public static final String HEAD = "<?xml version=\"1.0\"?>\n" +
    "<!DOCTYPE gsa-template SYSTEM \"dynamosystemresource:/atg/dtds/gsa/gsa_1.0.dtd\">\n<gsa-template>\n";

  /** Starts Nucleus in pDir with /test/Repo of definition pDefinition (HEAD and the end tag added), its
      properties pRepoProperties, the PostgreSQL data source /test/DataSource and the files pFiles. */
  public static Nucleus start(File pDir, String pDefinition, String pRepoProperties, String... pFiles) throws Exception {
    // pRepoProperties is appended after newline-ended lines, so it must be whole lines; "" adds
    // nothing.
    String[] files = ServiceTestSupport.base(
      "test/repo.xml", HEAD + pDefinition + "</gsa-template>\n",
      "test/IdGenerator.properties", "$class=atg.service.idgen.SQLIdGenerator\ndataSource=DataSource\n" +
        "transactionManager=/atg/dynamo/transaction/TransactionManager\n",
      "test/Repo.properties", "$class=atg.adapter.gsa.GSARepository\nrepositoryName=Repo\ndefinitionFiles=/test/repo.xml\n" +
        "dataSource=DataSource\nidGenerator=IdGenerator\ntransactionManager=/atg/dynamo/transaction/TransactionManager\n"
        + pRepoProperties);
    String[] ds = ServiceTestSupport.pgDataSource("test/");
    // Files go in this order: repository files, the data source, then pFiles, which must pair path
    // and content like the others.
    String[] all = Arrays.copyOf(files, files.length + ds.length + pFiles.length);
    System.arraycopy(ds, 0, all, files.length, ds.length);
    System.arraycopy(pFiles, 0, all, files.length + ds.length, pFiles.length);
    return ServiceTestSupport.start(pDir, ServiceTestSupport.dir(new File(pDir, "config"), all));
  }

  /** Runs statements on PostgreSQL (those starting with '-' may fail) */
  public static void sql(String... pStatements) throws Exception {
    // Statements run as the postgres user.
    ServiceTestSupport.sql(ServiceTestSupport.PG_URL, "postgres", pStatements);
  }
}
