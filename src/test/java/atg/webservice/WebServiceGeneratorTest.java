package atg.webservice;

import static org.junit.Assert.assertTrue;

import atg.nucleus.Nucleus;
import atg.service.ServiceTestSupport;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Map;
import java.util.TreeMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.junit.Test;

/**
 * XML-5: the shipped WebServiceGenerator (with its WSDLGenerator and the
 * service templates), run from Nucleus over the project's config tree,
 * makes an EAR for one method of a Nucleus component.
 */
public class WebServiceGeneratorTest
{
  /** The component whose method becomes a web service. */
  public static class Calculator {
    public int add(int pA, int pB) { return pA + pB; }
  }

  /** The entries of a zip, by name; a nested archive is read too, its entries as "outer!inner". */
  static void read(InputStream pIn, String pPrefix, Map<String, String> pEntries) throws Exception {
    ZipInputStream zip = new ZipInputStream(pIn);
    for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
      ByteArrayOutputStream bytes = new ByteArrayOutputStream();
      zip.transferTo(bytes);
      if (e.getName().endsWith(".war"))
        read(new java.io.ByteArrayInputStream(bytes.toByteArray()), pPrefix + e.getName() + "!", pEntries);
      else
        pEntries.put(pPrefix + e.getName(), bytes.toString("UTF-8"));
    }
  }

  @Test
  public void earOfAComponentMethod() throws Exception {
    File dir = Files.createTempDirectory("wsgen").toFile();
    File layer = ServiceTestSupport.dir(new File(dir, "layer"),
      "test/Calculator.properties", "$class=" + Calculator.class.getName() + "\n");
    // the installation the dsp tag library is copied from into the EAR
    File root = ServiceTestSupport.dir(new File(dir, "root"),
      "DAS/taglib/dspjspTaglib/1.0/tld/dspjspTaglib1_0.tld",
        new String(getClass().getResourceAsStream("/META-INF/dspjspTaglib1_1.tld").readAllBytes(), "ISO-8859-1"),
      "DAS/taglib/dspjspTaglib/1.0/lib/dspjspTaglib1_0.jar", "");
    System.setProperty("atg.dynamo.root", root.getPath());
    Nucleus nucleus = ServiceTestSupport.start(dir, new File(new File("config").getAbsolutePath() + File.pathSeparator + layer));
    try {
      WebServiceGeneratorImpl generator = (WebServiceGeneratorImpl)nucleus.resolveName("/atg/webservice/WebServiceGenerator");
      File ear = generator.generateWS("/test/Calculator", "add", new File(dir, "calc.ear").getPath(), null, null,
                                      null, null, null, null, null, null, null, null, null,
                                      new String[] { "a", "b" }, false, null, null);
      Map<String, String> entries = new TreeMap<String, String>();
      try (InputStream in = Files.newInputStream(ear.toPath())) {
        read(in, "", entries);
      }
      assertTrue(entries.get("META-INF/application.xml"), entries.get("META-INF/application.xml").contains("<web-uri>add.war</web-uri>"));
      String wsdl = entries.get("add.war!WEB-INF/add.wsdl");
      assertTrue(wsdl, wsdl.contains("<part name=\"a\" type=\"xsd:int\"/>") && wsdl.contains("<portType name=\"WSadd\">"));
      assertTrue(entries.get("add.war!WEB-INF/webservices.xml"),
                 entries.get("add.war!WEB-INF/webservices.xml").contains("<wsdl-file>WEB-INF/add.wsdl</wsdl-file>"));
      assertTrue(entries.get("add.war!WEB-INF/web.xml").contains("<servlet-class>webservice.WSaddImpl</servlet-class>"));
      assertTrue(entries.containsKey("add.war!WEB-INF/classes/webservice/WSaddImpl.class"));
    }
    finally {
      System.clearProperty("atg.dynamo.root");
      nucleus.stopService();
    }
  }
}
