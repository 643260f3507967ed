package atg.service.configurationreporter;

import static org.junit.Assert.*;

import atg.nucleus.Nucleus;
import atg.service.ServiceTestSupport;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

import org.junit.*;

/** The reporter main saves configured properties of two config paths, compares them and writes XML. */
public class ConfigurationReaderTest {
  File mDir;

  @Before public void setUp() throws Exception {
    mDir = Files.createTempDirectory("reporter").toFile();
  }

  @After public void tearDown() throws Exception {
    // A test that fails partway can leave a global Nucleus running; it is stopped before the
    // directory it reads from is deleted.
    if (Nucleus.getGlobalNucleus() != null) Nucleus.getGlobalNucleus().stopService();
    atg.core.io.FileUtils.deleteDir(mDir.getPath());
  }

  String path(String pName) { return new File(mDir, pName).getPath(); }

  String read(String pName) throws Exception { return new String(Files.readAllBytes(new File(mDir, pName).toPath())); }

  /** Runs the main as a user does, with "yes" typed at the licence prompt. */
  void main(String... pArgs) throws Exception {
    // The main reads the licence answer from standard input, so the real stream is saved here and
    // restored in the finally block, even when main throws.
    InputStream in = System.in;
    System.setIn(new ByteArrayInputStream("yes\n".getBytes()));
    // The home property points at the temp directory for the run and is cleared afterwards, so it
    // does not carry into other tests.
    System.setProperty("atg.dynamo.home", mDir.getPath());
    try {
      ConfigurationReader.main(pArgs);
    } finally {
      System.setIn(in);
      System.clearProperty("atg.dynamo.home");
      // Each run of main leaves a global Nucleus started; stopping it lets the next run start its
      // own.
      Nucleus.getGlobalNucleus().stopService();
    }
  }

  /** Server config with the reporter writing pSerialized. */
  String server(String pLayer, String pSerialized) throws Exception {
    // The reporter's file names point into mDir, so what main writes lands where read() looks.
    // Both server layers share path.xml and components.xml.
    ServiceTestSupport.dir(new File(mDir, pLayer), ServiceTestSupport.base(
      "atg/dynamo/service/ConfigurationReporter.properties",
        "$class=atg.service.configurationreporter.ConfigurationReader\n" +
        "dynamoConfigurationPathFileName=" + path("path.xml") + "\ncomponentFileName=" + path("components.xml") +
        "\nserializedPropertiesFileName=" + path(pSerialized) + "\n"));
    return path(pLayer);
  }

  @Test public void saveCompareAndOutputPropertyRepresentations() throws Exception {
    ServiceTestSupport.dir(new File(mDir, "a"), "test/Greeter.properties",
      "$class=atg.nucleus.GenericService\nloggingDebug=true\nloggingInfo=a\n");
    ServiceTestSupport.dir(new File(mDir, "b"), "test/Greeter.properties", "loggingDebug=false\nloggingInfo+=b\n");
    ServiceTestSupport.dir(mDir, "components.xml",
      "<directory>/test</directory>\n<component>/test/Greeter</component>\n<component>/test/Missing</component>\n",
      "path.xml", "<configuration_path_item>" + path("a") + "</configuration_path_item>\n");
    main(server("s1", "a.ser"), "-saveProperties");
    // The second snapshot sees layer b on top of a: loggingDebug becomes false, and loggingInfo +=
    // b turns "a" into "a,b".
    ServiceTestSupport.dir(mDir, "path.xml", "<configuration_path_item>" + path("a") + "</configuration_path_item>\n" +
      "<configuration_path_item>" + path("b") + "</configuration_path_item>\n");
    main(server("s2", "b.ser"), "-saveProperties");

    // a.ser is the source and b.ser the target, which is why each property lists the a value
    // first.
    main(path("s1"), "-comparePropertyRepresentations", path("a.ser"), path("b.ser"), path("diff.xml"));
    // Whitespace between tags is dropped, so the assertions do not depend on indentation.
    String diff = read("diff.xml").replaceAll(">\\s+<", "><");
    assertTrue(diff, diff.contains("<property name=\"loggingDebug\"><source>true</source><target>false</target></property>"));
    assertTrue(diff, diff.contains("<property name=\"loggingInfo\"><source>a</source><target>a,b</target></property>"));

    main(path("s1"), "-outputRepresentationToXML", path("b.ser"), path("b.xml"), "true");
    String xml = read("b.xml");
    assertTrue(xml, xml.contains("<component name=\"/test/Greeter\" class=\"atg.nucleus.GenericService\">"));
    // /test/Missing is listed in components.xml but has no properties file in any layer.
    assertTrue(xml, xml.contains("<component name=\"/test/Missing\" found=\"false\"/>"));
    assertTrue(xml, xml.contains("<property name=\"loggingInfo\">a,b</property>"));
  }

  @Test public void runningHierarchyLeavesOutRestrictedAndComparesBeans() throws Exception {
    ServiceTestSupport.dir(mDir, "c/test/One.properties", "$class=atg.nucleus.GenericService\n",
      "c/test/Two.properties", "$class=atg.nucleus.GenericService\nloggingDebug=true\n",
      "c/test/secret/Three.properties", "$class=atg.nucleus.GenericService\n");
    Nucleus n = ServiceTestSupport.start(mDir, new File(server("c", "x.ser")));
    ConfigurationReader reader = (ConfigurationReader)n.resolveName("/atg/dynamo/service/ConfigurationReporter");
    // Only resolved components are in the running hierarchy the reporter walks.
    n.resolveName("/test/One"); n.resolveName("/test/Two"); n.resolveName("/test/secret/Three");
    reader.setComponentStartDirectory("/test");
    // Three is resolved but sits under a restricted path, so it must be left out of
    // components.xml.
    reader.setRestrictedComponents(new String[] { "/test/secret" });
    reader.outputDynamoComponentHierarchy();
    assertEquals("<directory>/test</directory>\n<component>/test/One</component>\n<component>/test/Two</component>\n",
                 read("components.xml").replace("\r", ""));
    reader.setAdminHTMLOutputDirectory(mDir.getPath());
    reader.outputDynamoAdministrationPages();
    // The page file name is the component path with slashes replaced by dots.
    String page = read("test.Two.html");
    assertTrue(page, page.contains("loggingDebug"));
    reader.saveBeanRepresentation(path("one.ser"));
    ((atg.nucleus.GenericService)n.resolveName("/test/Two")).setLoggingDebug(false);
    // Two is changed between the snapshots, so it is the only component that may show a
    // difference.
    reader.saveCurrentBeanRepresentation(path("two.ser"));
    reader.compareBeanRepresentations(path("one.ser"), path("two.ser"), path("beans.xml"));
    String diff = read("beans.xml").replaceAll(">\\s+<", "><");
    assertTrue(diff, diff.contains("<component name=\"/test/Two\"><property name=\"loggingDebug\"><source>true</source><target>false</target>"));
    assertFalse(diff, diff.contains("/test/One\"><property"));

    // nothing.ser does not exist; the comparison still writes a file, marked comparable="false".
    reader.compareBeanRepresentations(path("one.ser"), path("nothing.ser"), path("bad.xml"));
    assertTrue(read("bad.xml").contains("comparable=\"false\""));
  }
}
