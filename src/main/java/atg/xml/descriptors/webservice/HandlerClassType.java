package atg.xml.descriptors.webservice;

/**
 * Java content interface for the HandlerClassType of the binding.
 */
public interface HandlerClassType {

    /**
     * A string id plus a string value, matching its sibling types.
     */
    String getId();

    void setId(String value);

    String getValue();

    void setValue(String value);

}
