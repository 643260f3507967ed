package atg.webservice;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Method;

import org.junit.Test;
import org.w3c.dom.Element;

/** The WSDL of a method declares its faults in the portType as in the binding. */
public class WSDLGeneratorImplTest {
  /**
   * Exactly one checked exception, so exactly one fault is expected in each place.
   */
  public interface Greeter { String greet(String pName) throws java.io.IOException; }

  @Test
  public void aSingleCheckedExceptionIsAFaultOfThePortTypeAndTheBinding() throws Exception {
    WSDLGeneratorImpl gen = new WSDLGeneratorImpl();
    gen.setWebServiceTools(new WebServiceTools());
    WSDLInfo info = gen.createWSDLForPackage("com.example", "greet.wsdl");
    Method m = Greeter.class.getMethod("greet", String.class);
    // The port type and binding are both built for the same method before the faults are counted.
    gen.addPortTypesToWSDL(info, m, "com.example.Greeter");
    gen.addBindingToWSDL(info, m, "com.example.Greeter");
    Element root = info.getWSDL().getDocumentElement();
    Element portType = (Element) root.getElementsByTagName("portType").item(0);
    Element binding = (Element) root.getElementsByTagName("binding").item(0);
    assertEquals(1, binding.getElementsByTagName("fault").getLength());
    assertEquals(1, portType.getElementsByTagName("fault").getLength());
    // The fault message is named after the exception's simple name under the tns prefix.
    assertEquals("tns:IOException", ((Element) portType.getElementsByTagName("fault").item(0)).getAttribute("message"));
  }
}
