package atg.xml.descriptors.jaxrpc;

/**
 * Java content interface for the MethodParamPartsMappingType of the binding.
 */
public interface MethodParamPartsMappingType {

    String getId();

    void setId(String value);

    WsdlMessageMappingType getWsdlMessageMapping();

    void setWsdlMessageMapping(WsdlMessageMappingType value);

    /**
     * The position is held as text inside ParamPositionType, not as a number, so callers parse it
     * themselves.
     */
    ParamPositionType getParamPosition();

    void setParamPosition(ParamPositionType value);

    ParamTypeType getParamType();

    void setParamType(ParamTypeType value);

}
