package atg.xml.descriptors.jaxrpc;

import static org.junit.Assert.assertEquals;

import java.io.StringReader;

import javax.xml.bind.JAXBContext;

import org.junit.Test;

/** The root element hands its content to the mapping type's unmarshaller. */
public class JavaWsdlMappingBindingTest {
  @Test
  public void readsMappingFile() throws Exception {
    // The root has no namespace. There is one package mapping and one service endpoint interface
    // mapping, whose port type and binding are QNames.
    String xml = "<java-wsdl-mapping>"
      + "<package-mapping><package-type>x</package-type><namespaceURI>urn:x</namespaceURI></package-mapping>"
      + "<service-endpoint-interface-mapping><service-endpoint-interface>x.SEI</service-endpoint-interface>"
      + "<wsdl-port-type><namespaceURI>urn:x</namespaceURI><localpart>PT</localpart></wsdl-port-type>"
      + "<wsdl-binding><namespaceURI>urn:x</namespaceURI><localpart>B</localpart></wsdl-binding>"
      + "</service-endpoint-interface-mapping></java-wsdl-mapping>";
    JAXBContext jc = JAXBContext.newInstance("atg.xml.descriptors.jaxrpc");
    JavaWsdlMapping map = (JavaWsdlMapping) jc.createUnmarshaller().unmarshal(new StringReader(xml));
    assertEquals("x", ((PackageMappingType) map.getPackageMapping().get(0)).getPackageType().getValue());
    // Service interface mappings and endpoint interface mappings share one list in document order.
    // There is no service-interface-mapping here, so index 0 is the endpoint mapping.
    ServiceEndpointInterfaceMappingType sei = (ServiceEndpointInterfaceMappingType)
      map.getServiceInterfaceMappingAndServiceEndpointInterfaceMapping().get(0);
    assertEquals("x.SEI", sei.getServiceEndpointInterface().getValue());
    // A QName's namespaceURI and localpart are element types of their own, each read through
    // getValue.
    assertEquals("PT", sei.getWsdlPortType().getLocalpart().getValue());
  }
}
