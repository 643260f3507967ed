package atg.repository.loader;

import static org.junit.Assert.*;

import atg.nucleus.Nucleus;
import atg.service.ServiceTestSupport;

import java.io.BufferedReader;
import java.io.File;
import java.io.StringReader;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The loader's XSLT step, a chain of stylesheets configured on a component. */
public class XMLTransformerTest {
  @Rule public TemporaryFolder tmp = new TemporaryFolder();
  Nucleus mNucleus;

  /**
   * Wraps a template body in an XSLT 1.0 stylesheet that omits the XML declaration, so the first
   * line of output is the transformed element itself.
   */
  static String xsl(String pBody) {
    return "<xsl:stylesheet version=\"1.0\" xmlns:xsl=\"http://www.w3.org/1999/XSL/Transform\">" +
      "<xsl:output omit-xml-declaration=\"yes\"/>" + pBody + "</xsl:stylesheet>";
  }

  @After
  public void stop() throws Exception {
    if (mNucleus != null) mNucleus.stopService();
  }

  @Test
  public void stylesheetsRunInOrderAndABadOneFails() throws Exception {
    File dir = tmp.newFolder("xsl");
    // bad.xsl is never closed and uses an instruction XSLT does not define, so it cannot compile.
    ServiceTestSupport.dir(dir,
      "a.xsl", xsl("<xsl:template match=\"/doc\"><item><xsl:value-of select=\"@t\"/></item></xsl:template>"),
      "b.xsl", xsl("<xsl:template match=\"/item\"><add title=\"{.}\"/></xsl:template>"),
      "bad.xsl", "<xsl:stylesheet version=\"1.0\" xmlns:xsl=\"http://www.w3.org/1999/XSL/Transform\"><xsl:nonsense/>");
    // Backslash is an escape in a properties value, so Windows paths are written with forward
    // slashes.
    mNucleus = ServiceTestSupport.start(tmp.getRoot(), ServiceTestSupport.dir(tmp.newFolder("config"),
      ServiceTestSupport.base("test/Transformer.properties", "$class=atg.repository.loader.XMLTransformer\n" +
        "styleSheets=" + new File(dir, "a.xsl").getPath().replace('\\', '/') + "," + new File(dir, "b.xsl").getPath().replace('\\', '/') + "\n")));
    XMLTransformer t = (XMLTransformer) mNucleus.resolveName("/test/Transformer");
    // a.xsl turns doc into item with the t attribute as its text, and b.xsl turns that item into
    // add; "Hello" in the title shows b ran on a's output.
    assertEquals("<add title=\"Hello\"/>", new BufferedReader(t.transform(new StringReader("<doc t=\"Hello\"/>"))).readLine());

    // With only the broken stylesheet, transform must throw XMLTransformerException.
    t.setStyleSheets(new File[] { new File(dir, "bad.xsl") });
    try {
      t.transform(new StringReader("<doc/>"));
      fail();
    } catch (XMLTransformerException expected) {
    }
  }
}
