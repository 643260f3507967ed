package atg.xml.descriptors.webservice;

/**
 * Java content interface for the ServletLink of the binding.
 */
public interface ServletLink extends javax.xml.bind.Element {

    /**
     * Only the text value; ServletLinkImpl writes it inside a servlet-link element.
     */
    String getValue();

    void setValue(String value);

}
