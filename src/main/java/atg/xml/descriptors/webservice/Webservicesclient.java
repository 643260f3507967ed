package atg.xml.descriptors.webservice;

/**
 * Java content interface for the Webservicesclient of the binding.
 */
public interface Webservicesclient extends javax.xml.bind.Element, WebservicesclientType {

}
