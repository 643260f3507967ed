package atg.xml.descriptors.webservice;

/**
 * Java content interface for the SmallIconType of the binding.
 */
public interface SmallIconType {

    /**
     * Id attribute and text value; SmallIconTypeImpl writes no id when it is null.
     */
    String getId();

    void setId(String value);

    String getValue();

    void setValue(String value);

}
