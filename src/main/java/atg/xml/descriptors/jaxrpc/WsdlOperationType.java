package atg.xml.descriptors.jaxrpc;

/**
 * Java content interface for the WsdlOperationType of the binding.
 */
public interface WsdlOperationType {

    /**
     * Unlike the qualified-name types, this holds one plain string value beside the id.
     */
    String getId();

    void setId(String value);

    String getValue();

    void setValue(String value);

}
