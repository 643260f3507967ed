package atg.xml.descriptors.web;

/**
 * Java content interface for the WebResourceNameType of the binding.
 */
public interface WebResourceNameType {

    String getId();

    void setId(String value);

    /**
     * String leaf; WebResourceCollectionType holds one as its name.
     */
    String getValue();

    void setValue(String value);

}
