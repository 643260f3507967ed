package atg.xml.descriptors.webservice;

/**
 * Java content interface for the PortComponentLinkType of the binding.
 */
public interface PortComponentLinkType {

    /**
     * Only the id attribute is exposed here; there is no text value accessor.
     */
    String getId();

    void setId(String value);

}
