package atg.xml.descriptors.jaxrpc;

/**
 * Java content interface for the JavaPortNameType of the binding.
 */
public interface JavaPortNameType {

    String getId();

    void setId(String value);

    /**
     * The element's text content, held separately from its identifier.
     */
    String getValue();

    void setValue(String value);

}
