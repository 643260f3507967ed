package atg.xml.descriptors.jaxrpc;

import java.util.List;

/**
 * Java content interface for the JavaWsdlMappingType of the binding.
 */
public interface JavaWsdlMappingType {

    java.lang.String getId();

    void setId(java.lang.String value);

    List getExceptionMapping();

    /**
     * One list holds both kinds of mapping. The nested Element interfaces below let its entries be
     * told apart by type.
     */
    List getServiceInterfaceMappingAndServiceEndpointInterfaceMapping();

    List getPackageMapping();

    List getJavaXmlTypeMapping();


    /**
     * Element form of ServiceInterfaceMappingType, used for entries in the mixed list.
     */
    public static interface ServiceInterfaceMapping extends javax.xml.bind.Element, ServiceInterfaceMappingType {
    }

    public static interface ServiceEndpointInterfaceMapping extends javax.xml.bind.Element, ServiceEndpointInterfaceMappingType {
    }

}
