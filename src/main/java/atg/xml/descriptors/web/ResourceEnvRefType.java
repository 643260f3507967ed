package atg.xml.descriptors.web;

/**
 * Java content interface for the ResourceEnvRefType of the binding.
 */
public interface ResourceEnvRefType {

    java.lang.String getId();

    void setId(java.lang.String value);

    /**
     * Name and type are separate leaf members here, unlike ResourceRefType, which also has auth
     * and sharing scope.
     */
    atg.xml.descriptors.web.ResourceEnvRefNameType getResourceEnvRefName();

    void setResourceEnvRefName(atg.xml.descriptors.web.ResourceEnvRefNameType value);

    atg.xml.descriptors.web.ResourceEnvRefTypeType getResourceEnvRefType();

    void setResourceEnvRefType(atg.xml.descriptors.web.ResourceEnvRefTypeType value);

    atg.xml.descriptors.web.DescriptionType getDescription();

    void setDescription(atg.xml.descriptors.web.DescriptionType value);

}
