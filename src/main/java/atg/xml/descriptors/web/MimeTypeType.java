package atg.xml.descriptors.web;

/**
 * Java content interface for the MimeTypeType of the binding.
 */
public interface MimeTypeType {

    String getId();

    void setId(String value);

    /**
     * String leaf; MimeMappingType pairs it with an ExtensionType.
     */
    String getValue();

    void setValue(String value);

}
