package atg.xml.descriptors.jaxrpc;

/**
 * Java content interface for the SoapHeaderType of the binding.
 */
public interface SoapHeaderType {

    /**
     * Declares only an id; there are no value or child accessors here.
     */
    String getId();

    void setId(String value);

}
