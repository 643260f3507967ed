package atg.xml;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The XMLFile main combines one XML file across the layers of a
 * configuration path.
 */
public class XMLFileTest
{
  @Rule
  public TemporaryFolder mFolder = new TemporaryFolder();

  /**
   * The DOCTYPE names the DTD by its class path id, so combining the layers reads it through the
   * entity resolver.
   */
  static final String HEAD = "<?xml version=\"1.0\"?>\n<!DOCTYPE web-app SYSTEM " +
    "\"dynamosystemresource:/atg/dtds/j2ee/web-app_2_3.dtd\">\n";

  /**
   * Each layer is a fresh folder holding atg/test/web.xml, so every configpath entry has the file
   * at the same relative path.
   */
  File layer(String pName, String pXml) throws Exception
  {
    File dir = mFolder.newFolder(pName);
    File file = new File(dir, "atg/test/web.xml");
    file.getParentFile().mkdirs();
    FileWriter w = new FileWriter(file);
    w.write(HEAD + pXml);
    w.close();
    return dir;
  }

  @Test
  public void mainCombinesTheFileOfEachConfigLayer() throws Exception
  {
    File base = layer("base", "<web-app><display-name>base</display-name>" +
      "<servlet id='s'><servlet-name>s</servlet-name><servlet-class>x.S</servlet-class></servlet>" +
      "</web-app>");
    // xml-combine='append' on the top layer adds its children to the base servlet with the same
    // id. That gives servlet-name, servlet-class, then load-on-startup.
    File top = layer("top", "<web-app><servlet id='s' xml-combine='append'>" +
      "<load-on-startup>1</load-on-startup></servlet></web-app>");
    File out = new File(mFolder.getRoot(), "out.xml");
    PrintStream saved = System.out;
    // main prints to System.out. The output is discarded here and restored in finally so later
    // tests keep their console.
    System.setOut(new PrintStream(new ByteArrayOutputStream(), true));
    try {
      XMLFile.main(new String[] { "-root", mFolder.getRoot().getPath(),
                                  "-configpath", base + File.pathSeparator + top,
                                  "-o", out.getPath(), "/atg/test/web.xml" });
    }
    finally {
      System.setOut(saved);
    }
    // All whitespace is stripped so the checks do not depend on indentation. That is why the
    // expected text runs its words together.
    String xml = new String(java.nio.file.Files.readAllBytes(out.toPath()), "UTF-8")
      .replaceAll("\\s+", "");
    assertTrue(xml, xml.contains("<servletid=\"s\"><servlet-name>s</servlet-name>" +
                                 "<servlet-class>x.S</servlet-class>" +
                                 "<load-on-startup>1</load-on-startup></servlet>"));
    assertTrue(xml, xml.contains("<display-name>base</display-name>"));
    // The combined file carries a note beginning "result of combining"; its spaces are gone after
    // the stripping above.
    assertTrue(xml, xml.contains("resultofcombining"));
  }

  @Test
  public void getAsStringKeepsCharactersOutsideAscii() throws Exception
  {
    // the layer is written and the combined file printed in the platform's encoding
    org.junit.Assume.assumeTrue("UTF-8".equals(java.nio.charset.Charset.defaultCharset().name()));
    // The comment holds a non-ASCII character that must survive reading the layer and building the
    // string.
    File base = layer("base", "<web-app><!-- caf\u00e9 --><display-name>base</display-name></web-app>");
    XMLFile.NoNucleusXMLFile xmlFile = new XMLFile.NoNucleusXMLFile("/atg/test/web.xml");
    xmlFile.setConfigPath(base.getPath());
    String xml = xmlFile.getAsString();
    assertTrue(xml, xml.contains("caf\u00e9"));
  }
}
