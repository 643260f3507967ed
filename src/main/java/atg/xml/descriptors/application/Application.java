package atg.xml.descriptors.application;

/**
 * Java content interface for the Application of the binding.
 */
public interface Application extends javax.xml.bind.Element, ApplicationType {

}
