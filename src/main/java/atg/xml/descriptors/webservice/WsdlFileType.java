package atg.xml.descriptors.webservice;

/**
 * Java content interface for the WsdlFileType of the binding.
 */
public interface WsdlFileType {

    /**
     * Accessors for the id attribute and the file text, set independently.
     */
    String getId();

    void setId(String value);

    String getValue();

    void setValue(String value);

}
