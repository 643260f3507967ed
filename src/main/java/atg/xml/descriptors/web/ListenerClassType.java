package atg.xml.descriptors.web;

/**
 * Java content interface for the ListenerClassType of the binding.
 */
public interface ListenerClassType {

    String getId();

    void setId(String value);

    /**
     * The value is a plain string; ListenerType wraps one of these.
     */
    String getValue();

    void setValue(String value);

}
