package atg.xml.descriptors.jaxrpc;

/**
 * Java content interface for the WsdlBindingType of the binding.
 */
public interface WsdlBindingType {

    /**
     * Uses fully qualified type names; the qualified name is split into namespace and localpart
     * objects.
     */
    java.lang.String getId();

    void setId(java.lang.String value);

    atg.xml.descriptors.jaxrpc.NamespaceURIType getNamespaceURI();

    void setNamespaceURI(atg.xml.descriptors.jaxrpc.NamespaceURIType value);

    atg.xml.descriptors.jaxrpc.LocalpartType getLocalpart();

    void setLocalpart(atg.xml.descriptors.jaxrpc.LocalpartType value);

}
