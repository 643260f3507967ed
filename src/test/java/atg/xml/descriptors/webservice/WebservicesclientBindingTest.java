package atg.xml.descriptors.webservice;

import static org.junit.Assert.assertEquals;

import java.io.StringReader;
import java.io.StringWriter;

import javax.xml.bind.JAXBContext;

import org.junit.Test;

/** XML-1: the webservices client root reads its service-ref elements and writes them back. */
public class WebservicesclientBindingTest {
  @Test
  public void readsAndWritesServiceRefs() throws Exception {
    JAXBContext jc = JAXBContext.newInstance("atg.xml.descriptors.webservice");
    Webservicesclient client = (Webservicesclient) jc.createUnmarshaller().unmarshal(
      new StringReader("<webservicesclient><service-ref/><service-ref/></webservicesclient>"));
    assertEquals(2, client.getServiceRef().size());
    StringWriter out = new StringWriter();
    jc.createMarshaller().marshal(client, out);
    assertEquals(2, out.toString().split("<service-ref/>", -1).length - 1);
  }
}
