package atg.xml.descriptors.webservice;

import java.util.List;

/**
 * Java content interface for the WebservicesType of the binding.
 */
public interface WebservicesType {

    LargeIconType getLargeIcon();

    void setLargeIcon(LargeIconType value);

    DisplayNameType getDisplayName();

    void setDisplayName(DisplayNameType value);

    SmallIconType getSmallIcon();

    void setSmallIcon(SmallIconType value);

    /**
     * This is the only list property and it has no setter, so descriptions are added through the
     * returned untyped List.
     */
    List getWebserviceDescription();

    DescriptionType getDescription();

    void setDescription(DescriptionType value);

}
