package atg.xml.descriptors.jaxrpc;

/**
 * Java content interface for the ParameterModeType of the binding.
 */
public interface ParameterModeType {

    String getId();

    void setId(String Id);

    /**
     * The mode is held as text, with no fixed set of values in this interface.
     */
    String getValue();

    void setValue(String Value);

}
