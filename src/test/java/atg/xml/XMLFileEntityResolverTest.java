package atg.xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * DTDs named as dynamosystemresource: ids are read from the class
 * path; the first one is remembered as the DTD of the document.
 */
public class XMLFileEntityResolverTest
{
  @Test
  public void classPathResourceIsResolvedAndRemembered() throws Exception
  {
    XMLFileEntityResolver r = new XMLFileEntityResolver();
    // The system id loses its dynamosystemresource:/ prefix and is read from the class path. The
    // stream is closed here so the resource handle does not stay open.
    InputSource in = r.resolveEntity(null, "dynamosystemresource:/atg/dtds/j2ee/web-app_2_3.dtd");
    assertNotNull(in.getByteStream());
    in.getByteStream().close();
    assertEquals("atg/dtds/j2ee/web-app_2_3.dtd", r.getDtdResourceName());
    assertEquals("dynamosystemresource:/atg/dtds/j2ee/web-app_2_3.dtd", r.getTranslatedSystemId());
    assertEquals(1, r.getAllEntityResourceNames().size());
    // An id without that prefix resolves to null, which leaves it to the parser. It is not added
    // to the remembered names, so the count stays at 1.
    assertNull(r.resolveEntity(null, "file:/tmp/other.dtd"));
    assertEquals(1, r.getAllEntityResourceNames().size());
  }

  @Test
  public void missingResourceIsAnError() throws Exception
  {
    try {
      new XMLFileEntityResolver().resolveEntity(null, "dynamosystemresource:/atg/no/such.dtd");
      fail("missing DTD resolved");
    }
    catch (SAXException exc) {
      // The message must name the missing resource path so the failing DTD can be traced.
      assertTrue(exc.getMessage(), exc.getMessage().contains("atg/no/such.dtd"));
    }
  }
}
