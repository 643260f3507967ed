package atg.xml.descriptors.webservice;

/**
 * Java content interface for the ServiceEndpointInterfaceType of the binding.
 */
public interface ServiceEndpointInterfaceType {

    /**
     * Accessors for the id attribute and the interface name text, set independently.
     */
    String getId();

    void setId(String value);

    String getValue();

    void setValue(String value);

}
