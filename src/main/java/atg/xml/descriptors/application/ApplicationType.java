package atg.xml.descriptors.application;

import java.util.List;

/**
 * Java content interface for the ApplicationType of the binding.
 */
public interface ApplicationType {

    /**
     * Raw list, so the element type is not enforced by this signature.
     */
    List getSecurityRole();

    String getId();

    void setId(String value);

    IconType getIcon();

    void setIcon(IconType value);

    List getModule();

    DisplayNameType getDisplayName();

    void setDisplayName(DisplayNameType value);

    DescriptionType getDescription();

    void setDescription(DescriptionType value);

}
