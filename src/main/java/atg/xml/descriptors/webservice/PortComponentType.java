package atg.xml.descriptors.webservice;

import java.util.List;

/**
 * Java content interface for the PortComponentType of the binding.
 */
public interface PortComponentType {

    DescriptionType getDescription();

    void setDescription(DescriptionType value);

    /**
     * The name is a plain String, while the other single-valued properties are typed objects.
     */
    String getPortComponentName();

    void setPortComponentName(String value);

    DisplayNameType getDisplayName();

    void setDisplayName(DisplayNameType value);

    LargeIconType getLargeIcon();

    void setLargeIcon(LargeIconType value);

    ServiceImplBeanType getServiceImplBean();

    void setServiceImplBean(ServiceImplBeanType value);

    WsdlPortType getWsdlPort();

    void setWsdlPort(WsdlPortType value);

    /**
     * There is no setter, so handlers are changed only through the returned untyped List.
     */
    List getHandler();

    SmallIconType getSmallIcon();

    void setSmallIcon(SmallIconType value);

    ServiceEndpointInterfaceType getServiceEndpointInterface();

    void setServiceEndpointInterface(ServiceEndpointInterfaceType value);

}
