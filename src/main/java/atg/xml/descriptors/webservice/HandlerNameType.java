package atg.xml.descriptors.webservice;

/**
 * Java content interface for the HandlerNameType of the binding.
 */
public interface HandlerNameType {

    /**
     * Mirrors the other simple types in this package: an id and a value.
     */
    String getId();

    void setId(String value);

    String getValue();

    void setValue(String value);

}
