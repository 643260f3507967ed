package atg.xml.descriptors.jaxrpc;

/**
 * Java content interface for the WsdlServiceNameType of the binding.
 */
public interface WsdlServiceNameType {

    /**
     * The qualified name is kept as separate namespace and localpart objects.
     */
    String getId();

    void setId(String value);

    NamespaceURIType getNamespaceURI();

    void setNamespaceURI(NamespaceURIType value);

    LocalpartType getLocalpart();

    void setLocalpart(LocalpartType value);

}
