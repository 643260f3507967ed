package atg.xml.descriptors.webservice;

/**
 * Java content interface for the ServiceQname of the binding.
 */
public interface ServiceQname extends javax.xml.bind.Element, ServiceQnameType {

}
