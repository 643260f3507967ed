package atg.xml.descriptors.webservice;

/**
 * Java content interface for the PortComponentName of the binding.
 */
public interface PortComponentName extends javax.xml.bind.Element {

    /**
     * An element that holds only text, with no id accessor, unlike the type interfaces.
     */
    String getValue();

    void setValue(String value);

}
