package atg.xml.descriptors.webservice;

/**
 * Java content interface for the DisplayNameType of the binding.
 */
public interface DisplayNameType {

    /**
     * Carries a string id and a string value, like DescriptionType.
     */
    String getId();

    void setId(String value);

    String getValue();

    void setValue(String value);

}
