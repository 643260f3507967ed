package atg.xml.descriptors.jaxrpc;

/**
 * Java content interface for the JavaWsdlMapping of the binding.
 */
public interface JavaWsdlMapping extends javax.xml.bind.Element, JavaWsdlMappingType {

}
