package atg.xml.descriptors.webservice;

/**
 * Java content interface for the LargeIconType of the binding.
 */
public interface LargeIconType {

    /**
     * A string id and a string value, like the other simple types here.
     */
    String getId();

    void setId(String __value);

    String getValue();

    void setValue(String __value);

}
