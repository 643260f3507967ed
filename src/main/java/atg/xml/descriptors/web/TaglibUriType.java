package atg.xml.descriptors.web;

/**
 * Java content interface for the TaglibUriType of the binding.
 */
public interface TaglibUriType {

    String getId();

    void setId(String value);

    /**
     * String leaf; TaglibType pairs it with a TaglibLocationType.
     */
    String getValue();

    void setValue(String value);

}
