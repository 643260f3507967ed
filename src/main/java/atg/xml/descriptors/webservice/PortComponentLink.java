package atg.xml.descriptors.webservice;

/**
 * Java content interface for the PortComponentLink of the binding.
 */
public interface PortComponentLink extends javax.xml.bind.Element, PortComponentLinkType {

}
