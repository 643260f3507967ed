package atg.xml.descriptors.webservice;

/**
 * Java content interface for the ServiceRefName of the binding.
 */
public interface ServiceRefName extends javax.xml.bind.Element, ServiceRefNameType {

}
