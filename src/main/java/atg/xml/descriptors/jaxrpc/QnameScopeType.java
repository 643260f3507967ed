package atg.xml.descriptors.jaxrpc;

/**
 * Java content interface for the QnameScopeType of the binding.
 */
public interface QnameScopeType {

    /**
     * Carries an optional id and a single string value, nothing else.
     */
    String getId();

    void setId(String id);

    String getValue();

    void setValue(String value);

}
