package atg.xml.descriptors.webservice;

import java.util.List;

/**
 * Java content interface for the WebserviceDescriptionType of the binding.
 */
public interface WebserviceDescriptionType {

    atg.xml.descriptors.webservice.LargeIconType getLargeIcon();

    void setLargeIcon(atg.xml.descriptors.webservice.LargeIconType value);

    /**
     * The name is a plain String, while the other single-valued properties are typed element
     * objects.
     */
    java.lang.String getWebserviceDescriptionName();

    void setWebserviceDescriptionName(java.lang.String value);

    atg.xml.descriptors.webservice.DisplayNameType getDisplayName();

    void setDisplayName(atg.xml.descriptors.webservice.DisplayNameType value);

    atg.xml.descriptors.webservice.SmallIconType getSmallIcon();

    void setSmallIcon(atg.xml.descriptors.webservice.SmallIconType value);

    atg.xml.descriptors.webservice.WsdlFileType getWsdlFile();

    void setWsdlFile(atg.xml.descriptors.webservice.WsdlFileType value);

    atg.xml.descriptors.webservice.DescriptionType getDescription();

    void setDescription(atg.xml.descriptors.webservice.DescriptionType value);

    atg.xml.descriptors.webservice.JaxrpcMappingFileType getJaxrpcMappingFile();

    void setJaxrpcMappingFile(atg.xml.descriptors.webservice.JaxrpcMappingFileType value);

    /**
     * Port components have no setter; they are changed only through the returned List, whose
     * element type this interface does not declare.
     */
    List getPortComponent();

}
