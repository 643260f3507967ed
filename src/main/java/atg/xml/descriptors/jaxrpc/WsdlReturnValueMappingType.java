package atg.xml.descriptors.jaxrpc;

/**
 * Java content interface for the WsdlReturnValueMappingType of the binding.
 */
public interface WsdlReturnValueMappingType {

    /**
     * Return value, message and part name are separate content objects; only the id is a plain
     * string.
     */
    MethodReturnValueType getMethodReturnValue();

    void setMethodReturnValue(MethodReturnValueType value);

    String getId();

    void setId(String value);

    WsdlMessageType getWsdlMessage();

    void setWsdlMessage(WsdlMessageType value);

    WsdlMessagePartNameType getWsdlMessagePartName();

    void setWsdlMessagePartName(WsdlMessagePartNameType value);

}
