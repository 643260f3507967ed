package atg.xml.descriptors.web;

/**
 * Java content interface for the WebApp of the binding.
 */
public interface WebApp extends javax.xml.bind.Element, WebAppType {

}
