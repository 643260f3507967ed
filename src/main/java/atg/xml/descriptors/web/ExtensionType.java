package atg.xml.descriptors.web;

/**
 * Java content interface for the ExtensionType of the binding.
 */
public interface ExtensionType {

    String getId();

    void setId(String value);

    /**
     * String leaf; MimeMappingType pairs one with a MimeTypeType.
     */
    String getValue();

    void setValue(String value);

}
