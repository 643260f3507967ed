package atg.repository.tojava;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.xml.sax.SAXException;

/** The repository-to-Java config parser main, run as a user runs it. */
public class ConfigParserTest {
  @Rule public TemporaryFolder tmp = new TemporaryFolder();

  static final String CONFIG =
    "<?xml version=\"1.0\"?>\n" +
    "<!DOCTYPE repository-to-java SYSTEM \"dynamosystemresource:/atg/repository/tojava/repositorytojava_1.0.dtd\">\n" +
    "<repository-to-java>\n" +
    " <repository name=\"Books\" package-name=\"com.example.books\">\n" +
    "  <item-descriptor>\n   <name>book</name>\n" +
    "   <object-interface-name>Book</object-interface-name><home-interface-name>BookHome</home-interface-name>\n" +
    "   <property name=\"title\"/>\n" +
    "   <property name=\"pages\" java-property-name=\"pageCount\" use-object-primitive=\"true\"/>\n" +
    "   <query name=\"findByTitle\" expect-one=\"True\">\n" +
    "    <query-arg name=\"title\" arg-class=\"java.lang.String\"/>\n" +
    "    <rql>title = ?0</rql>\n   </query>\n" +
    "  </item-descriptor>\n </repository>\n</repository-to-java>\n";

  /**
   * Writes the config to a temporary file and runs main on it with an output path, then returns
   * what main wrote.
   */
  String run(String pConfig) throws Exception {
    File in = tmp.newFile();
    File out = new File(tmp.getRoot(), "out.txt");
    Files.write(in.toPath(), pConfig.getBytes(StandardCharsets.UTF_8));
    ConfigParser.main(new String[] { in.getPath(), out.getPath() });
    return new String(Files.readAllBytes(out.toPath()), StandardCharsets.UTF_8);
  }

  @Test
  public void mainParsesTheConfigurationAndOpensTheOutput() throws Exception {
    // For this config main leaves the output file empty. The file must still exist, or reading it
    // would throw.
    assertEquals("", run(CONFIG));
  }

  @Test
  public void queryArgsKnowTheirQueryAndUnknownDtdFails() throws Exception {
    ConfigParser parser = new ConfigParser();
    RJRepositoryToJava config = parser.parse(new java.io.StringReader(CONFIG), null);
    RJQuery query = config.getRepositories()[0].getItemDescriptors()[0].getQueries()[0];
    assertSame(query, query.getQueryArgs()[0].getQuery());
    // Index 1 is "pages", the only property declared with use-object-primitive="true".
    assertTrue(config.getRepositories()[0].getItemDescriptors()[0].getProperties()[1].getUseObjectPrimitive());
    try {
      // The SAXException from the missing DTD comes out of main, and its message names that DTD.
      run(CONFIG.replace("repositorytojava_1.0.dtd", "none.dtd"));
      fail();
    }
    catch (SAXException e) {
      assertTrue(e.getMessage(), e.getMessage().contains("none.dtd"));
    }
  }

  @Test
  public void theCreationFilterLeavesOutDataSourcesAndFileSystems() throws Exception {
    File config = atg.service.ServiceTestSupport.dir(tmp.newFolder("config"), atg.service.ServiceTestSupport.base(
      "test/DS.properties", "$class=atg.service.jdbc.MonitoredDataSource\n",
      "test/VFS.properties", "$class=atg.vfs.repository.ContentRepositoryVFSService\n",
      "test/Plain.properties", "$class=atg.nucleus.GenericService\n"));
    java.io.InputStream in = System.in;
    // "yes\n" answers the licence prompt at Nucleus start. stdin is restored even if the start
    // throws.
    System.setIn(new java.io.ByteArrayInputStream("yes\n".getBytes(StandardCharsets.US_ASCII)));
    System.setProperty("atg.dynamo.home", tmp.getRoot().getPath());
    atg.nucleus.Nucleus nucleus;
    try {
      nucleus = atg.nucleus.Nucleus.startNucleus(new String[] { config.getPath(),
        "-creationfilterclass", RepositoryConfigCreationFilter.class.getName() });
    }
    finally {
      System.setIn(in);
    }
    // The creation filter keeps the data source and the VFS service from being created. A plain
    // service still resolves.
    assertNull(nucleus.resolveName("/test/DS"));
    assertNull(nucleus.resolveName("/test/VFS"));
    assertNotNull(nucleus.resolveName("/test/Plain"));
    nucleus.stopService();
  }
}
