package atg.xml.descriptors.webservice;

/**
 * Java content interface for the LocalpartType of the binding.
 */
public interface LocalpartType {

    /**
     * Follows the id and value pattern of the other simple types.
     */
    String getId();

    void setId(String value);

    String getValue();

    void setValue(String value);

}
