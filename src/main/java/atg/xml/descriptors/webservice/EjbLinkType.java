package atg.xml.descriptors.webservice;

/**
 * Java content interface for the EjbLinkType of the binding.
 */
public interface EjbLinkType {

    /**
     * Same id and value string pair as the other simple types here.
     */
    String getId();

    void setId(String value);

    String getValue();

    void setValue(String value);

}
