package atg.xml.descriptors.jaxrpc;

/**
 * Java content interface for the PackageTypeType of the binding.
 */
public interface PackageTypeType {

    String getId();

    void setId(String id);

    /**
     * The element's text content, held separately from its identifier.
     */
    String getValue();

    void setValue(String value);

}
