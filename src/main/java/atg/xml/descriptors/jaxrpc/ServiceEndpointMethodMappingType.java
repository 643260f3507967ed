package atg.xml.descriptors.jaxrpc;

import java.util.List;

/**
 * Java content interface for the ServiceEndpointMethodMappingType of the binding.
 */
public interface ServiceEndpointMethodMappingType {

    String getId();

    void setId(String value);

    /**
     * Parameter part mappings come back as a raw List with no matching setter; every single-valued
     * child has a getter and setter pair.
     */
    List getMethodParamPartsMapping();

    JavaMethodNameType getJavaMethodName();

    void setJavaMethodName(JavaMethodNameType value);

    WsdlReturnValueMappingType getWsdlReturnValueMapping();

    void setWsdlReturnValueMapping(WsdlReturnValueMappingType value);

    WrappedElementType getWrappedElement();

    void setWrappedElement(WrappedElementType value);

    WsdlOperationType getWsdlOperation();

    void setWsdlOperation(WsdlOperationType value);

}
