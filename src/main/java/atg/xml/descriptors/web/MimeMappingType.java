package atg.xml.descriptors.web;

/**
 * Java content interface for the MimeMappingType of the binding.
 */
public interface MimeMappingType {

    java.lang.String getId();

    void setId(java.lang.String value);

    /**
     * Mime type and extension are each a single leaf member.
     */
    MimeTypeType getMimeType();

    void setMimeType(MimeTypeType value);

    ExtensionType getExtension();

    void setExtension(ExtensionType value);

}
