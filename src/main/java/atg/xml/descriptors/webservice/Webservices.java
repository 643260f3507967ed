package atg.xml.descriptors.webservice;

/**
 * Java content interface for the Webservices of the binding.
 */
public interface Webservices extends javax.xml.bind.Element, WebservicesType {

}
