package atg.xml.descriptors.jaxrpc;

import java.util.List;

/**
 * Java content interface for the ServiceInterfaceMappingType of the binding.
 */
public interface ServiceInterfaceMappingType {

    String getId();

    void setId(String value);

    ServiceInterfaceType getServiceInterface();

    void setServiceInterface(ServiceInterfaceType value);

    /**
     * Port mappings are a raw List, and no setter is declared for them.
     */
    List getPortMapping();

    WsdlServiceNameType getWsdlServiceName();

    void setWsdlServiceName(WsdlServiceNameType value);

}
