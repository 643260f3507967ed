package atg.xml.descriptors.webservice;

/**
 * Java content interface for the ServiceRef of the binding.
 */
public interface ServiceRef extends javax.xml.bind.Element, ServiceRefType {

}
