package atg.xml.descriptors.webservice;

/**
 * Java content interface for the PortName of the binding.
 */
public interface PortName extends javax.xml.bind.Element, PortNameType {

}
