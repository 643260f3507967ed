package atg.xml.descriptors.jaxrpc;

/**
 * Java content interface for the ExceptionMappingType of the binding.
 */
public interface ExceptionMappingType {

    String getId();

    void setId(String value);

    WsdlMessageType getWsdlMessage();

    void setWsdlMessage(WsdlMessageType value);

    /**
     * Holds the list of element names for the constructor, through ConstructorParameterOrderType.
     */
    ConstructorParameterOrderType getConstructorParameterOrder();

    void setConstructorParameterOrder(ConstructorParameterOrderType value);

    ExceptionTypeType getExceptionType();

    void setExceptionType(ExceptionTypeType value);

}
