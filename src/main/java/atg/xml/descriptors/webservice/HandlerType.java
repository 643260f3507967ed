package atg.xml.descriptors.webservice;

import java.util.List;

/**
 * Java content interface for the HandlerType of the binding.
 */
public interface HandlerType {

    DescriptionType getDescription();

    void setDescription(DescriptionType value);

    /**
     * soapRole, initParam and soapHeader are lists with only a getter. Unlike the single-valued
     * properties, they have no setter.
     */
    List getSoapRole();

    HandlerClassType getHandlerClass();

    void setHandlerClass(HandlerClassType value);

    DisplayNameType getDisplayName();

    void setDisplayName(DisplayNameType value);

    LargeIconType getLargeIcon();

    void setLargeIcon(LargeIconType value);

    java.lang.String getId();

    void setId(java.lang.String value);

    List getInitParam();

    HandlerNameType getHandlerName();

    void setHandlerName(HandlerNameType value);

    SmallIconType getSmallIcon();

    void setSmallIcon(SmallIconType value);

    List getSoapHeader();

}
