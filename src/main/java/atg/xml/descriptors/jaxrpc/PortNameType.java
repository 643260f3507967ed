package atg.xml.descriptors.jaxrpc;

/**
 * Java content interface for the PortNameType of the binding.
 */
public interface PortNameType {

    /**
     * Both the id and the element value are held as plain strings.
     */
    String getId();

    void setId(String id);

    String getValue();

    void setValue(String value);

}
