package atg.xml.descriptors.webservice;

/**
 * Java content interface for the PortNameType of the binding.
 */
public interface PortNameType {

    /**
     * Only the id attribute is exposed here; there is no text value accessor.
     */
    String getId();

    void setId(String value);

}
