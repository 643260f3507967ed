package atg.xml.descriptors.jaxrpc;

/**
 * Java content interface for the JavaVariableNameType of the binding.
 */
public interface JavaVariableNameType {

    String getId();

    void setId(String value);

    /**
     * The element's text content, held separately from its identifier.
     */
    String getValue();

    void setValue(String value);

}
