package atg.xml.descriptors.web;

/**
 * Java content interface for the LargeIconType of the binding.
 */
public interface LargeIconType {

    String getId();

    void setId(String value);

    /**
     * String leaf, paired with SmallIconType inside IconType.
     */
    String getValue();

    void setValue(String value);

}
