package atg.xml.descriptors.webservice;

/**
 * Java content interface for the ServiceInterface of the binding.
 */
public interface ServiceInterface extends javax.xml.bind.Element, ServiceInterfaceType {

}
