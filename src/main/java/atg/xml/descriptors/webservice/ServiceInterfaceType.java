package atg.xml.descriptors.webservice;

/**
 * Java content interface for the ServiceInterfaceType of the binding.
 */
public interface ServiceInterfaceType {

    /**
     * Only the id attribute is exposed here; there is no text value accessor.
     */
    java.lang.String getId();

    void setId(java.lang.String value);

}
