package atg.xml.descriptors.webservice;

/**
 * Java content interface for the PortComponentRef of the binding.
 */
public interface PortComponentRef extends javax.xml.bind.Element, PortComponentRefType {

}
