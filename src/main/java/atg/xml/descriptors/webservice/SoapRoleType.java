package atg.xml.descriptors.webservice;

/**
 * Java content interface for the SoapRoleType of the binding.
 */
public interface SoapRoleType {

    /**
     * Accessors for the id attribute and the role text, set independently.
     */
    String getId();

    void setId(String value);

    String getValue();

    void setValue(String value);

}
