package atg.xml.descriptors.webservice;

/**
 * Java content interface for the SoapHeaderType of the binding.
 */
public interface SoapHeaderType {

    String getId();

    void setId(String value);

    /**
     * The header name is held as two typed parts, a namespace URI and a local part.
     */
    NamespaceURIType getNamespaceURI();

    void setNamespaceURI(NamespaceURIType value);

    LocalpartType getLocalpart();

    void setLocalpart(LocalpartType value);

}
