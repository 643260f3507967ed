package atg.xml.descriptors.web;

/**
 * Java content interface for the TaglibLocationType of the binding.
 */
public interface TaglibLocationType {

    String getId();

    void setId(String value);

    /**
     * String leaf; TaglibType pairs it with a TaglibUriType.
     */
    String getValue();

    void setValue(String value);

}
