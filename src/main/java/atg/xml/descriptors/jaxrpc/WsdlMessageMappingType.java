package atg.xml.descriptors.jaxrpc;

/**
 * Java content interface for the WsdlMessageMappingType of the binding.
 */
public interface WsdlMessageMappingType {

    /**
     * Apart from the id, every child here is its own content object, including the soap header.
     */
    String getId();

    void setId(String value);

    ParameterModeType getParameterMode();

    void setParameterMode(ParameterModeType value);

    WsdlMessageType getWsdlMessage();

    void setWsdlMessage(WsdlMessageType value);

    SoapHeaderType getSoapHeader();

    void setSoapHeader(SoapHeaderType value);

    WsdlMessagePartNameType getWsdlMessagePartName();

    void setWsdlMessagePartName(WsdlMessagePartNameType value);

}
