package atg.xml.descriptors.jaxrpc;

/**
 * Java content interface for the ServiceInterfaceType of the binding.
 */
public interface ServiceInterfaceType {

    /**
     * Carries an optional id and a single string value, nothing else.
     */
    String getId();

    void setId(String value);

    String getValue();

    void setValue(String value);

}
