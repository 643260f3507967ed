package atg.xml.descriptors.jaxrpc;

/**
 * Java content interface for the ParamTypeType of the binding.
 */
public interface ParamTypeType {

    String getId();

    void setId(String Id);

    /**
     * The element's text content, held separately from its identifier.
     */
    String getValue();

    void setValue(String Value);

}
