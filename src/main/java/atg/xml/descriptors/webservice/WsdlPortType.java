package atg.xml.descriptors.webservice;

/**
 * Java content interface for the WsdlPortType of the binding.
 */
public interface WsdlPortType {

    /**
     * The port name is split into a namespace URI and a local part, each a typed element.
     */
    NamespaceURIType getNamespaceURI();

    void setNamespaceURI(NamespaceURIType value);

    LocalpartType getLocalpart();

    void setLocalpart(LocalpartType value);

}
