package atg.xml.descriptors.jaxrpc;

/**
 * Java content interface for the DataMemberType of the binding.
 */
public interface DataMemberType {

    String getId();

    /**
     * Exposes only an identifier, with no value or child accessors.
     */
    void setId(String value);

}
