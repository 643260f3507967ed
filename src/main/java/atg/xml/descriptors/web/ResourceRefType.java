package atg.xml.descriptors.web;

/**
 * Java content interface for the ResourceRefType of the binding.
 */
public interface ResourceRefType {

    /**
     * Every member is a single object with a setter; there are no lists here.
     */
    atg.xml.descriptors.web.ResTypeType getResType();

    void setResType(atg.xml.descriptors.web.ResTypeType value);

    atg.xml.descriptors.web.ResAuthType getResAuth();

    void setResAuth(atg.xml.descriptors.web.ResAuthType value);

    java.lang.String getId();

    void setId(java.lang.String value);

    /**
     * Sharing scope and auth are separate leaves, and this interface ties no rule between them.
     */
    atg.xml.descriptors.web.ResSharingScopeType getResSharingScope();

    void setResSharingScope(atg.xml.descriptors.web.ResSharingScopeType value);

    atg.xml.descriptors.web.ResRefNameType getResRefName();

    void setResRefName(atg.xml.descriptors.web.ResRefNameType value);

    atg.xml.descriptors.web.DescriptionType getDescription();

    void setDescription(atg.xml.descriptors.web.DescriptionType value);

}
