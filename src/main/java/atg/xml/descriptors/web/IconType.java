package atg.xml.descriptors.web;

/**
 * Java content interface for the IconType of the binding.
 */
public interface IconType {

    String getId();

    void setId(String value);

    /**
     * Small and large icons are separate leaf members, each with its own setter.
     */
    SmallIconType getSmallIcon();

    void setSmallIcon(SmallIconType value);

    LargeIconType getLargeIcon();

    void setLargeIcon(LargeIconType value);

}
