package atg.xml.descriptors.web;

/**
 * Java content interface for the UrlPatternType of the binding.
 */
public interface UrlPatternType {

    String getId();

    void setId(String value);

    /**
     * Single in the mapping types, but WebResourceCollectionType keeps a list of them.
     */
    String getValue();

    void setValue(String value);

}
