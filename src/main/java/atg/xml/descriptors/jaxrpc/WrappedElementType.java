package atg.xml.descriptors.jaxrpc;

/**
 * Java content interface for the WrappedElementType of the binding.
 */
public interface WrappedElementType {

    /**
     * Declares only an id; there are no value or child accessors here.
     */
    String getId();

    void setId(String value);

}
