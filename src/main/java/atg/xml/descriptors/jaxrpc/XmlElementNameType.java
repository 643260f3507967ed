package atg.xml.descriptors.jaxrpc;

/**
 * Java content interface for the XmlElementNameType of the binding.
 */
public interface XmlElementNameType {

    /**
     * Carries an optional id and a single string value, nothing else.
     */
    String getId();

    void setId(String value);

    String getValue();

    void setValue(String value);

}
