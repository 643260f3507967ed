package atg.xml.descriptors.jaxrpc;

/**
 * Java content interface for the ClassTypeType of the binding.
 */
public interface ClassTypeType {

    String getId();

    void setId(String value);

    /**
     * The element's text content, held separately from its identifier.
     */
    String getValue();

    void setValue(String value);

}
