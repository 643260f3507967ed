package atg.xml.descriptors.jaxrpc;

import java.util.List;

/**
 * Java content interface for the ServiceEndpointInterfaceMappingType of the binding.
 */
public interface ServiceEndpointInterfaceMappingType {

    ServiceEndpointInterfaceType getServiceEndpointInterface();

    void setServiceEndpointInterface(ServiceEndpointInterfaceType value);

    String getId();

    void setId(String value);

    WsdlPortTypeType getWsdlPortType();

    void setWsdlPortType(WsdlPortTypeType value);

    WsdlBindingType getWsdlBinding();

    void setWsdlBinding(WsdlBindingType value);

    /**
     * No setter is declared, so method mappings can only be reached through this raw List.
     */
    List getServiceEndpointMethodMapping();

}
